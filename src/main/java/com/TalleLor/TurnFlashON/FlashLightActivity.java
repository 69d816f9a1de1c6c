package com.TalleLor.TurnFlashON;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Torch screen that toggles the camera torch, runs a strobe, and opens ScreenLight. It registers
 * as a surface callback so the camera preview can be attached to the surface.
 */
public class FlashLightActivity extends Activity implements
		SurfaceHolder.Callback {

	Intent screenLightIntent;
	ImageView strobeIcon;
	ImageView flashIcon;
	private Camera camera;
	SurfaceHolder surfaceHolder;
	ImageView screenLightIcon;
	MediaPlayer mediaPlayer;
	protected static final String tag = Location.class.getSimpleName();
	Camera.Parameters cameraParams;
	List<String> ungrantedPermissions;
	SharedPreferences prefs;

	public boolean ready = false;
	private boolean hasFlash;
	/**
	 * Static, so the value outlives this instance. onStop and onDestroy reset it together with
	 * strobeOn.
	 */
	static boolean flashOn; // Is flashlight on?
	private Handler handler = new Handler();
	private boolean strobeRunning = false;
	private boolean strobeActive = true;
	static boolean strobeOn;
	private boolean strobeMode = false;
	// Make continuous flash as strobe
	private final Runnable strobeRunnable = new Runnable() {
		public void run() {
			if (strobeRunning && strobeActive) {
				if (strobeOn)
					stopStrobe();
				else
					startStrobe();
				handler.postDelayed(this, 200);
			}
		}
	};
	SurfaceView previewView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_light);
		
		MobileAds.initialize(this, this.getResources().getString(R.string.admob_app_id));
		hasFlash = getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		// Only a toast is shown here. The click handlers check hasFlash again before using the
		// camera.
		if (!hasFlash) {
			try // Show error if no flash is present
			{
				Toast.makeText(getApplicationContext(),
						"Sorry, your device doesn't support flash light!",
						Toast.LENGTH_LONG).show();
			} catch (Exception t) {
			}
		}

		flashIcon = (ImageView) findViewById(R.id.fl1);
		strobeIcon = (ImageView) findViewById(R.id.strobe);
		screenLightIcon = (ImageView) findViewById(R.id.screen_l);
		prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

		// If the camera cannot be opened, camera stays null. Every torch and strobe method checks
		// for null before using it.
		try {
			this.initCamera();
		} catch (Exception e) {
		}

		flashIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*
				 * Runtime permissions are checked first on Android M and
				 * later.
				 */
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					checkPermissions();
				else
					toggleFlash();
			}

		});
		strobeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (!hasFlash) // Show error if no flash is present
					{
						try {
							Toast.makeText(
									getApplicationContext(),
									"Sorry, your device doesn't support flash light!",
									Toast.LENGTH_LONG).show();
						} catch (Exception t) {
						}
					} else {
						// On Android M and later the camera permission is asked for first. The
						// strobe starts on the next press once it is granted.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
								&& ContextCompat.checkSelfPermission(FlashLightActivity.this,
										android.Manifest.permission.CAMERA)
										!= PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(FlashLightActivity.this,
									new String[] { android.Manifest.permission.CAMERA }, 2);
							return;
						}

						// The strobe always starts from a freshly opened Camera, and the previous
						// one is released first, which also puts the torch out.
						if (camera != null) // Check if camera is null
						{
							camera.release();
							camera = null;
							flashOn = false;
							updateFlashIcon();
						}
						try {
							initCamera();
						} catch (Exception e) {
						}

						updateStrobeIcon();
						try {
							if (!hasFlash) {
								strobeRunning = false;
								handler.removeCallbacks(strobeRunnable);
							}
						} catch (Exception e) {
						}
						// Clearing strobeRunning and removing the pending runnable before
						// stopStrobe keeps a queued run from turning the light back on.
						if (strobeMode) {

							try {
								strobeRunning = false;
								handler.removeCallbacks(strobeRunnable);
								stopStrobe();
								playSwitchSound();
							} catch (Exception e) {
							}
							strobeMode = false;
							updateStrobeIcon();
						} else {

							strobeRunning = true;
							// post only queues the runnable, so startStrobe below runs first. The
							// first run of the runnable then turns the light off.
							handler.post(strobeRunnable);
							startStrobe();
							// Called before strobeMode becomes true, so the switch-on sound plays.
							// When the strobe is turned off, strobeMode is still true at
							// playSwitchSound, so the switch-off sound plays there.
							playSwitchSound();
							strobeMode = true;
							updateStrobeIcon();
						}
					}
				} catch (Exception e) {
				}
			}
		});

		// listening for screen Light icon to be clicked
		screenLightIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				screenLightIntent = new Intent(FlashLightActivity.this,
						ScreenLight.class);
				startActivity(screenLightIntent);

			}

		});

	}// end onCreate

	/*
	 * Start: Confirming permissions
	 */
	private boolean collectUngrantedPermission(List<String> permissionsToRequest,
			String permission) {
		// -1 : Permission denied
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			// Every ungranted permission goes into the list. The method returns false only when
			// the permission is ungranted and no rationale should be shown.
			permissionsToRequest.add(permission);
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
					permission)) {
				return false;
			}
		}
		return true;

	}

	/*
	 * Start: Initialize the camera
	 */

	private void initCamera() {
		// Does nothing if a camera is already open. On failure camera stays null and cameraParams
		// keeps its old value.
		if (camera == null) // Check if camera opt is null
		{
			try {
				camera = Camera.open(); // Open the camera
				cameraParams = camera.getParameters();
			} catch (Exception e) // Catch Exceptions
			{
			}
		}
	}

	/*
	 * Start: Check permission Granted
	 */
	private void checkPermissions() {
		// ungrantedPermissions holds names only for permissions reported false.
		// permissionsToRequest holds every ungranted permission and is what gets requested.
		ungrantedPermissions = new ArrayList<String>();
		List<String> permissionsToRequest = new ArrayList<String>();

		// -1 : Permission denied
		// 0 : Permission Granted

		if (!collectUngrantedPermission(permissionsToRequest,
				android.Manifest.permission.READ_PHONE_STATE))
			ungrantedPermissions.add("READ_PHONE_STATE");

		if (!collectUngrantedPermission(permissionsToRequest,
				android.Manifest.permission.RECORD_AUDIO))
			ungrantedPermissions.add("RECORD_AUDIO");

		if (!collectUngrantedPermission(permissionsToRequest,
				android.Manifest.permission.CAMERA))
			ungrantedPermissions.add("CAMERA");

		if (permissionsToRequest.size() > 0) {
			if (ungrantedPermissions.size() > 0) {
				String message = "You need to grant access to "
						+ ungrantedPermissions.get(0);
				for (int i = 1; i < ungrantedPermissions.size(); i++) {
					message = message + ", " + ungrantedPermissions.get(i);
				}
				String[] permission = permissionsToRequest
						.toArray(new String[permissionsToRequest.size()]);
				// Request code 1 is the code matched in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, permission, 1);
			} else {
				String[] permission = permissionsToRequest
						.toArray(new String[permissionsToRequest.size()]);
				ActivityCompat.requestPermissions(this, permission, 1);
			}

			// Return without toggling, because the toggle happens after the permission result
			// arrives.
			return;
		}

		toggleFlash();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		if (requestCode == 1) {
			int count = 0;

			// Grants are counted only when the result length matches the list. Both branches below
			// call toggleFlash, so the toggle happens whatever the user answered.
			if (grantResults.length == ungrantedPermissions.size()) {
				for (int i = 0; i < ungrantedPermissions.size(); i++) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
						count++;
				}
			}

			if (count == ungrantedPermissions.size())
				toggleFlash();

			else {
				toggleFlash();
			}
		}
	}

	/*
	 * END: Check permission Granted
	 */

	/*
	 * Play audio
	 */
	private void playSwitchSound() {
		try {
			// The switch-on sound plays only when both the flash and strobe mode are off. Callers
			// run this before changing that state.
			if ((!flashOn) && (!strobeMode)) {
				mediaPlayer = MediaPlayer.create(this, R.raw.light_switch_on);
			} else {
				mediaPlayer = MediaPlayer.create(this, R.raw.light_switch_off);
			}
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						public void onCompletion(MediaPlayer mp)
						{
							// Each call creates its own player and releases it on completion. The
							// field only refers to the most recent one.
							mp.release(); // Release media player
						}
					});
			mediaPlayer.start();
		} catch (Exception t) {
		}
	}

	/*
	 * Update flash icon
	 */
	private void updateFlashIcon() {
		try {
			if (flashOn) {
				flashIcon.setBackgroundResource(R.drawable.flashon);
			} else {
				flashIcon.setBackgroundResource(R.drawable.flashoff);
			}
		} catch (Exception t) {
		}
	}

	// Update strobe Icon
	private void updateStrobeIcon() {
		try {
			// Outside strobe mode the icon shows strobelighton, and in strobe mode it shows
			// strobelightoff.
			if (!strobeMode) {
				strobeIcon.setBackgroundResource(R.drawable.strobelighton);
			} else {
				strobeIcon.setBackgroundResource(R.drawable.strobelightoff);
			}
		} catch (Exception t) {
		}
	}

	// Turn flash on
	private void turnFlashOn() {
		try {
			// The flashOn check makes a second turn-on call a no-op, and the null checks skip the
			// call when the camera is unavailable.
			if ((!flashOn) && (camera != null) && cameraParams != null) {
				playSwitchSound();


				// Parameters are read again from the current camera, which may have been reopened
				// since cameraParams was cached.
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				camera.startPreview();

				flashOn = true;
				updateFlashIcon();

			}
		} catch (Exception t) {
		}
	}

	// Turn flash off
	private void turnFlashOff() {
		try {
			if ((flashOn) && (camera != null) && cameraParams != null) {
				playSwitchSound();
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParams);
				camera.stopPreview();
				flashOn = false;
				updateFlashIcon();

			}
		} catch (Exception t) {
		}
	}

	// Start Strobe
	private void startStrobe() {
		try {
			// Strobe state is kept in strobeOn, separate from flashOn. It changes neither the
			// flash icon nor the sound.
			if ((!strobeOn) && (camera != null) && cameraParams != null) {

				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParams);
				camera.startPreview();

				strobeOn = true;

			}
		} catch (Exception t) {
		}
	}

	// Stop strobe
	private void stopStrobe() {
		try {
			if ((strobeOn) && (camera != null) && cameraParams != null) {
				cameraParams = camera.getParameters();
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParams);
				camera.stopPreview();
				strobeOn = false;

			}
		} catch (Exception t) {
		}
	}

	 @Override
		public void onBackPressed() {
		 
		 
		 // super is not called, so this activity is not finished here. RateMe opens until the
		 // isRated preference is true, and HomePage opens after that.
		 if (!prefs.getBoolean("isRated", false))
           {
			 startActivity(new Intent(this, RateMe.class));
           }
           else
           {
        	   startActivity(new Intent(this, HomePage.class)); 
           }
		}
	
	@Override
	protected void onDestroy()
    {
		// Release camera when stopping the app usage
		super.onDestroy();
		// The flags are cleared because the camera they describe has been released.
		try {// remove all the strobe light effect
			
			
			if (camera != null) // Check if camera is null
			{
				camera.release();
				camera = null;
			}
			flashOn = false;
			strobeOn = false;
		} catch (Exception t) {
		}
	}
/**
 * Only the strobe schedule is cancelled here, and strobe mode ends. stopStrobe is not called.
 */
protected void onPause()
{ // Stop the strobe when paused
	super.onPause();
	try {
		strobeRunning = false;
		handler.removeCallbacks(strobeRunnable);
		strobeMode = false;
		updateStrobeIcon();
		
	} catch (Exception t) {
	}
}


protected void onResume()
{
	super.onResume();

	
}

/**
 * Reopens the camera that onStop released. A surface callback is added on every start.
 */
protected void onStart()
{
	super.onStart();
	// Start camera initialization for preview
	try {
		previewView = (SurfaceView) findViewById(R.id.PREVIEW);
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
	} catch (Exception t) {
	}
	try {
		initCamera();
	} catch (Exception t) {}
}
/**
 * The camera is released on every stop so other apps can open it, and the torch goes out with
 * it.
 */
protected void onStop()
{
	super.onStop();
	try {// shut off the camera usage
		if (camera != null) // Check if camera is null
		{
			
			camera.release();
			camera = null;
		}
		flashOn = false;
		strobeOn = false;
		updateFlashIcon();
		
	} catch (Exception t) {
	}
}

/**
 * Opens the camera if needed, then turns the torch off or on depending on flashOn.
 */
public void toggleFlash()
{ // Main method to toggle flash
	try { // Check if device doesn't support flash
		if (!hasFlash) // Show error message
		{
			Toast.makeText(getApplicationContext(),
					"Sorry, your device doesn't support flash light!",
					Toast.LENGTH_LONG).show();
		} else {
			initCamera();

			if (flashOn) // Check if flash is on and try to turn it off
			{
				turnFlashOff();
			} else
				// Check if flash is off and try to turn it on
				turnFlashOn();
		}
	} catch (Exception t) {
	} // Catch exception
}

public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
		int width, int height)
{ // Used for holding surface view

}
@Override
public void surfaceCreated(SurfaceHolder holder) {
	surfaceHolder = holder;
	try {
		Log.i("SurfaceHolder", "setting preview");
		// Throws if camera is null. The exception is caught and logged.
		camera.setPreviewDisplay(surfaceHolder);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
@Override
public void surfaceDestroyed(SurfaceHolder holder) {
	Log.i("SurfaceHolder", "stopping preview");
	try {
		camera.stopPreview();
		surfaceHolder = null;           
	} catch (Exception e) {
	}
}
}// end class
