/*
 * Blinks the camera flash when an SMS arrives, following the same settings as the call path.
 * onReceive reloads the default shared preferences. If the action is SMS_RECEIVED, "sms" is on and
 * the current ringer mode's setting is on, it calls startFlashAlert at once. That method opens the
 * camera and posts blinkRunnable, which toggles the torch every blinkInterval milliseconds for
 * blinkCount blinks and then releases the camera. Unlike the call path, nothing in this class
 * stops the blinking early; it runs until the count is reached.
 */
package com.TalleLor.TurnFlashON;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

public class Smsalert extends BroadcastReceiver {

	private Camera camera;
	private boolean hasFlash;
	private boolean flashOn;
	private Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	Boolean  callEnabled, smsEnabled, ringEnabled, vibrateEnabled, silentEnabled;
	String blinkTimeSetting, blinkCountSetting;
	String flashType;
	
	
	AudioManager audioManager;

	
	
	Camera.Parameters cameraParams;

	long blinkInterval;
	int blinkCount;
	
	private Handler handler = new Handler();
	private boolean blinking = false;
	private boolean enabledFlagN = true;
	private boolean enabledFlagQ = true;
	
	


	private void openCamera() {
		if (camera == null) {
			try {
				
				camera = Camera.open();
				cameraParams = camera.getParameters();
			} catch (Exception e) {
				Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
			}
		}
	}

	private void startBlinking() {
		try {
			
			// The counter is not reset here; onReceive resets it before any alert starts.
			blinking = true;
			handler.post(blinkRunnable);
		} catch (Exception e) {			
		}
		
	}

	private void turnFlashOff() {
		try {
			
			if (!flashOn) {
				return;
			}

			if (camera == null || cameraParams == null) {
				return;
			}
			
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);
			camera.stopPreview();

			flashOn = false;
		} catch (Exception e) {			
		}
		
	}

	private void turnFlashOn() {
		try {

			if (flashOn) {
				return;
			}

			if (camera == null || cameraParams == null) {
				return;
			}
			
			cameraParams = camera.getParameters();
			if (flashType.equals("2")) {
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			} else if (flashType.equals("3")) {
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			} else
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

			camera.setParameters(cameraParams);
			camera.startPreview();
			flashOn = true;
		} catch (Exception e) {			
		}
		
	}

	public void startFlashAlert() 
	{
		try {
			
		
		
			hasFlash = context.getPackageManager().hasSystemFeature(
				          PackageManager.FEATURE_CAMERA_FLASH); 

		if (!hasFlash) {
			// device doesn't support flash
			// Show alert message
			AlertDialog alert = new AlertDialog.Builder(context)
					.create();
			alert.setTitle("Error");
			alert.setMessage("Sorry, your device doesn't support flash light!");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alert.show();
			return;
		}
		else {
			openCamera();
			startBlinking();
			return;
		}
		}catch (Exception e) {			
		}
	}

	int blinkCounter=0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
		
		
		// Resetting here gives each message the full blink count.
		blinkCounter=0;
		this.context = context;
		
		
		try {
			
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			prefsEditor = prefs.edit();
			callEnabled = prefs.getBoolean("call", true);
			smsEnabled = prefs.getBoolean("sms", true);
			blinkTimeSetting = prefs.getString("blinktime", "200");
			blinkCountSetting = prefs.getString("noofblinks", "5");
			ringEnabled = prefs.getBoolean("ring", true);
			vibrateEnabled = prefs.getBoolean("vibrate", true);
			silentEnabled = prefs.getBoolean("silent", true);
			flashType = prefs.getString("flashtype", "1");
			// A non-numeric setting throws here, and the catch skips the rest of this block, so
			// blinkInterval and blinkCount keep their earlier values.
			blinkInterval = Long.parseLong(blinkTimeSetting);
			blinkCount = Integer.parseInt(blinkCountSetting);
		} catch (Exception e) {			
		}

		
		// A broadcast with a null action throws here, and the outer catch swallows it.
		if (intent.getAction().equals(smsAction)) 
		{			
			
			if (smsEnabled)
			{
			// Each check pairs one ringer mode with its own setting. For example, silent mode with
			// "silent" off skips the flash even when "ring" is on.
			if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT && silentEnabled)
					startFlashAlert();
			if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE && vibrateEnabled)
					startFlashAlert();
			if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL && ringEnabled)
					startFlashAlert();	
			}
		}
		
		
		}catch (Exception e) {			
		}
	}
	
	/**
	 * This is the platform's broadcast action for an incoming SMS.
	 */
	String smsAction="android.provider.Telephony.SMS_RECEIVED";
	
	private final Runnable blinkRunnable = new Runnable() {
		@Override
		public void run() {
			
			try {
				blinkCounter++;
			} catch (Exception e) {
			}
			
			if (blinking) {
								
				// With the default count of 5, tick 10 ends the run after 5 on/off blinks.
				if (blinkCounter>=(blinkCount*2)){
					try {
						handler.removeCallbacks(blinkRunnable);
						turnFlashOff();
						// The camera is released after the final off so that other apps can open
						// it.
						camera.release();
					} catch (Exception e) {
					}
					return;
					
				}
				if (flashOn) {
					turnFlashOff();
				} else {
					turnFlashOn();
				}
				try {
					handler.postDelayed(blinkRunnable, blinkInterval);
				} catch (Exception e) {
				}				
			}
		}
	};

}
