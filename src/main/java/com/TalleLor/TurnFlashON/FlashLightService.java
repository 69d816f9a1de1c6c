package com.TalleLor.TurnFlashON;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import noise.NoiseMeter;

/**
 * Samples a NoiseMeter every 300 ms and triggers a flash when the amplitude is above 3. A wake
 * lock is held while monitoring runs.
 */
public class FlashLightService extends Service {

	private PowerManager.WakeLock wakeLock;

	private NoiseMeter noiseMeter;

	private boolean hasFlash;
	/*
	 * Whether the noise monitoring has already been started.
	 */
	private boolean started = false;
	private FlashToggler toggler;

	int mode = Service.START_STICKY;

	private Handler handler = new Handler();

	private boolean monitoring = false;
	private Runnable startRunnable = new Runnable() {
		public void run() {
			startMonitoring();
		}
	};
	private Runnable sampleRunnable = new Runnable() {
		public void run() {
			try {

				double amp = noiseMeter.getAmplitude();

				// With a 300 ms interval, this triggers at most about three flashes per second.
				if (amp > 3) {
					try {
						triggerFlash();
					} catch (Exception e) {
					}
				}
				// The next sample is scheduled only here. If getAmplitude throws, this line is
				// skipped and sampling stops.
				handler.postDelayed(sampleRunnable, 300);
			} catch (Exception e) {
			}
		}
	};

	private void startMonitoring() {
		noiseMeter.start();
		// Wake locks are reference counted by default, so acquiring twice would need two releases.
		// The isHeld check keeps the count at one.
		if (!wakeLock.isHeld())
			wakeLock.acquire();
		handler.postDelayed(sampleRunnable, 300);

	}

	private void stopMonitoring() {
		try {
			Log.i("Noise", "==== Stop Noise Monitoring===");
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			// Both runnables are removed so no queued sample restarts the meter after it stops.
			handler.removeCallbacks(startRunnable);
			handler.removeCallbacks(sampleRunnable);
			noiseMeter.stop();
			started = false;
		} catch (Exception t) {
		}
	}

	/**
	 * Called when service is no longer in use
	 */
	public void onDestroy() {
		// Indicate that the service is turned off
		try {
			Toast toast = Toast.makeText(FlashLightService.this,
					"Flash Light is OFF", Toast.LENGTH_LONG);

			View view = toast.getView();
			TextView text = new TextView(FlashLightService.this);
			text.setTextSize(25);
			text.setTextColor(Color.parseColor("#ffffff"));
			text.setGravity(Gravity.CENTER);

			text.setCompoundDrawablePadding(16);
			view.setBackgroundColor(Color.parseColor("#fb042d"));
			toast.show();
		} catch (Exception t) {
		}
		stopSelf();
		try {
			stopMonitoring();
		} catch (Exception e) {
		}

		// Call super method

		super.onDestroy();

	}

	@SuppressLint("InvalidWakeLockTag")
	/**
	 * Called when a new intent is received when the service is already running
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {

		toggler = FlashToggler.getInstance(this);

		// Indicate that the service is turned on

		try {
			Toast toast = Toast.makeText(FlashLightService.this,
					"Flash Light is ON", Toast.LENGTH_LONG);

			View view = toast.getView();
			TextView text = new TextView(FlashLightService.this);
			text.setTextSize(25);
			text.setTextColor(Color.parseColor("#ffffff"));
			text.setGravity(Gravity.CENTER);

			text.setCompoundDrawablePadding(16);
			view.setBackgroundColor(Color.parseColor("#fb042d"));
			toast.show();
		} catch (Exception t) {
		}
		hasFlash = getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		if (!started) // Check if it's already running
		{
			// The NoiseMeter and wake lock are made once, for the monitoring that stop ends.
			noiseMeter = new NoiseMeter(getApplicationContext());

			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"NoiseAlert");
			started = true; // Assign as running and start it
			startMonitoring();
		}
		// START_STICKY has the system recreate the service after it is killed, possibly with a
		// null intent. The intent is not read here.
		return START_STICKY; // Post sticky to keep it as background process

	}

	private void triggerFlash() {
		toggler.flash(this);// Toggle flash during set time

		
	}
	/**
	 * Called when the activity binds to the service
	 * 
	 * @param intent
	 */
	@Override
	public IBinder onBind(Intent intent) {
		 // Returning null means clients cannot bind to this service.
		 return null;
		
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onRebind(Intent intent) {

		super.onRebind(intent);

	}

}
