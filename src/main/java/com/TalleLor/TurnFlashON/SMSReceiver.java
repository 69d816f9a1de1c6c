/*
 * Blinks the camera flash while a phone call rings, following the user's settings. onReceive loads
 * the default shared preferences into fields and registers a new CallStateListener. On RINGING,
 * that listener matches the ringer mode against the ring, vibrate and silent flags and calls
 * startFlashAlert, which opens the camera and posts blinkRunnable. The runnable toggles the torch
 * every blinkInterval milliseconds and releases the camera after blinkCount blinks. Going off-hook
 * or idle cancels the pending tick and releases the camera early. The camera, flash state and
 * counter are fields of this receiver instance, shared by the listener and the runnable.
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
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SMSReceiver extends BroadcastReceiver {

	private Camera camera;
	private boolean hasFlash;
	/**
	 * flashOn records the state last applied to the camera, and both toggles use it to skip a
	 * change that is already in effect.
	 */
	private boolean flashOn;
	private Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Boolean callEnabled, smsEnabled, ringEnabled, vibrateEnabled,
			silentEnabled;
	String blinkTimeSetting, blinkCountSetting, flashType;

	AudioManager audioManager;

	Camera.Parameters cameraParams;

	/**
	 * blinkInterval is the tick delay in milliseconds, parsed from "blinktime". blinkCount is the
	 * number of blinks, parsed from "noofblinks".
	 */
	long blinkInterval;
	int blinkCount;

	private Handler handler = new Handler();
	private boolean blinking = false;
	private boolean enabledFlagN = true;
	private boolean enabledFlagQ = true;
	/**
	 * Each tick toggles the flash once, so one blink takes two ticks.
	 */
	int blinkCounter = 0;

	public class CallStateListener extends PhoneStateListener {
		private Context context;

		public CallStateListener(Context context) {
			// Save the context
			Log.i("CallRecorder", "PhoneListener constructor");
			this.context = context;
		}

		public void onCallStateChanged(int state, String incomingNumber) {
			try {
				switch (state) {
				// Idle or answered: cancel pending ticks before releasing the camera, so no tick
				// touches a released camera afterwards, and the next alert opens it again. Idle
				// also ends this listener, so the next call is left to its own broadcast.
				case TelephonyManager.CALL_STATE_IDLE:
					try {
						handler.removeCallbacks(blinkRunnable);
						if (camera != null)
							camera.release();
						camera = null;
						((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
								.listen(this, PhoneStateListener.LISTEN_NONE);
					} catch (Exception e) {
						try {
							camera.release();
						} catch (Exception ex) {
						}

					}
					break;

				// When call is incoming
				case TelephonyManager.CALL_STATE_RINGING:
					try {
						// If loading the preferences failed, callEnabled or audioManager can be
						// null. The resulting exception is swallowed by the catch, so no flash
						// starts. Each check pairs one ringer mode with its setting: vibrate mode
						// with "vibrate" off skips the alert even when "ring" is on.
						if (callEnabled) {

							if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT && silentEnabled)
									startFlashAlert();
							if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE && vibrateEnabled)
									startFlashAlert();
							if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL && ringEnabled)
									startFlashAlert();
						}
					} catch (Exception e) {
					}

					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:
					try {
						// Unlike idle, this case keeps the listener registered, so the later idle
						// state still reaches it.
						handler.removeCallbacks(blinkRunnable);
						if (camera != null)
							camera.release();
						camera = null;
					} catch (Exception e) {
						try {
							camera.release();
						} catch (Exception ex) {
						}

					}
					break;

				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * The count check comes before the toggle. With blinkCount 5 and blinkInterval 200, ticks 1,
	 * 3, 5, 7 and 9 turn the flash on and ticks 2, 4, 6 and 8 turn it off. Tick 10 reaches 10,
	 * which is at least 5 × 2, so it turns the flash off and releases the camera, about 1.8
	 * seconds after the first tick.
	 */
	private final Runnable blinkRunnable = new Runnable() {
		@Override
		public void run() {

			try {
				blinkCounter++;
			} catch (Exception e) {
			}

			if (blinking) {

				if (blinkCounter >= (blinkCount * 2)) {
					try {
						handler.removeCallbacks(blinkRunnable);
						turnFlashOff();
						camera.release();
						// Setting camera to null lets openCamera open it again on the next alert.
						camera = null;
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

	private void openCamera() {
		// The camera opens when none is open. A failed open leaves camera null, and both
		// toggles then return early.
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

			blinking = true;
			// Each alert gets the full blink count.
			blinkCounter = 0;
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

			// Parameters are re-read from the camera before the flash mode is set. stopPreview
			// ends the preview that turnFlashOn started.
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
			// Torch mode is applied together with a running preview, and turnFlashOff stops that
			// preview again.
			camera.startPreview();
			flashOn = true;
		} catch (Exception e) {
		}

	}

	public void startFlashAlert() {
		try {

			// On a device without the flash feature, an error dialog is shown and the camera is
			// never touched. Otherwise the camera is opened, which does nothing if it is already
			// open, and blinking starts.
			hasFlash = context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);

			if (!hasFlash) {
				// device doesn't support flash
				// Show alert message
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle("Error");
				alert.setMessage("Sorry, your device doesn't support flash light!");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				alert.show();
				return;
			} else {
				openCamera();
				startBlinking();
				return;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			this.context = context;
			blinkCounter = 0;

			try {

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
				// A non-numeric "blinktime" or "noofblinks" throws here. The catch then skips the
				// remaining lines, including audioManager, so the later ringing check throws and
				// is swallowed, and no flash starts.
				blinkInterval = Long.parseLong(blinkTimeSetting);
				blinkCount = Integer.parseInt(blinkCountSetting);
				audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
			} catch (Exception e) {
			}
			CallStateListener phoneListener = new CallStateListener(context);
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Each broadcast registers another listener, which removes itself when the call ends.
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);

		} catch (Exception e) {
		}
	}

}
