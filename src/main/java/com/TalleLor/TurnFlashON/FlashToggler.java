/*
 * Lights the camera torch briefly. flash opens the camera, sets torch mode and starts the preview,
 * then posts offRunnable FLASH_TIME ms later. offRunnable turns the mode off, stops the preview,
 * releases the camera and clears the field. While that camera field is non-null, flash ignores
 * calls.
 */
package com.TalleLor.TurnFlashON;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Flashes the camera torch for a short set time. One instance serves the whole app, and a call
 * while a flash is on does nothing.
 */
public class FlashToggler {

	// Shorter than the 300 ms sampling interval of FlashLightService.
	static final long FLASH_TIME = 100;
	private static FlashToggler instance;
	private Camera camera;
	/**
	 * Created by the constructor, so offRunnable runs on the looper of the thread that first calls
	 * getInstance.
	 */
	private Handler handler = new Handler();
	private final Runnable offRunnable = new Runnable() {
		public void run() {
			try {
				Camera.Parameters params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.stopPreview();
				camera.release();
			} catch (Exception e) {
			}
			// Cleared even when the calls above throw, so a failed turn-off still lets the next
			// flash open the camera.
			camera = null;
		}
	};

	/**
	 * The context is never read, so callers may pass null.
	 */
	public static synchronized FlashToggler getInstance(Context context) {
		if (instance == null)
			instance = new FlashToggler();
		return instance;
	}

	public void flash(Context context) {
		if (camera != null || !context.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
			return;
		try {
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			camera.startPreview();
		} catch (Exception e) {
		}
		handler.postDelayed(offRunnable, FLASH_TIME);
	}
}
