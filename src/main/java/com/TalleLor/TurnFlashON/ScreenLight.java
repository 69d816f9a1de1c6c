/*
 * Turns the screen into a light. Tapping the switch image toggles between on, with 100% window
 * brightness and white backgrounds, and off, with 40% brightness, a dark background and the
 * picture shown. A switch sound plays on each toggle. turnOn and turnOff set brightness and isOn
 * first, because applyBrightness, playSwitchSound and updateBackground all read those fields.
 * Brightness is set on this window's attributes, not the system setting.
 */
package com.TalleLor.TurnFlashON;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScreenLight extends Activity {

	RelativeLayout bottomLayout, topLayout;
	Boolean isOn = false;
	ImageView switchButton;
	MediaPlayer player;
	ImageView picture;
	/**
	 * This is a percentage; applyBrightness divides it by 100, so 40 becomes 0.4.
	 */
	private static int defaultBrightness = 40;
	private int brightness;
	public int mode = 0;

	/** play sound depending on whether it was turn on or off */
	private void playSwitchSound() {
		try {

			// isOn has already been changed by the caller, so turning off plays the off sound.
			// Each call creates a new player, which releases itself when playback completes. If
			// MediaPlayer.create returns null, the next call throws, the exception is caught, and
			// no sound plays.
			if (!isOn) {
				player = MediaPlayer.create(this, R.raw.light_switch_off);
			} else {
				player = MediaPlayer.create(this, R.raw.light_switch_on);
			}

			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});

			player.start();
		} catch (Exception e) {

		}

	}

	/** update the screen brightness */
	private void applyBrightness() {

		try {

			Window mywindow = getWindow();
			WindowManager.LayoutParams lp = mywindow.getAttributes();

			// The cast to float comes before the division, because integer 40/100 would give 0.
			// For example, brightness 40 gives 0.4f, and 0 is raised to the 0.01f floor below.
			lp.screenBrightness = ((float) brightness) / 100;

			// now set to a very low value
			// 0.01f is 1%, 0.1f is 10%, and so on
			if (lp.screenBrightness < .01f)
				lp.screenBrightness = .01f;
			mywindow.setAttributes(lp);
		} catch (Exception e) {
		}
	}

	/** called to update the background color depending on the switch status */
	private void updateBackground() {

		try {

			// The on state hides the picture and paints both halves white. The off state shows the
			// picture, paints the top black and puts the bkg drawable on the bottom.
			if (isOn) {
				switchButton.setImageResource(R.drawable.screenon);
				picture.setVisibility(View.GONE);
				topLayout.setBackgroundColor(Color.WHITE);
				bottomLayout.setBackgroundColor(Color.WHITE);
			} else {
				switchButton.setImageResource(R.drawable.screenoff);
				picture.setVisibility(View.VISIBLE);
				topLayout.setBackgroundColor(Color.BLACK);
				bottomLayout.setBackgroundResource(R.drawable.bkg);
			}
		} catch (Exception e) {
		}
	}

	/** called to turn off */
	protected void turnOff() {
		try {

			brightness = defaultBrightness;
			isOn = false;
			applyBrightness();
			playSwitchSound();
			updateBackground();
		} catch (Exception e) {

		}
	}

	/** called to turn on */
	protected void turnOn() {
		try {

			brightness = 100;
			isOn = true;
			applyBrightness();
			playSwitchSound();
			updateBackground();

		} catch (Exception e) {

		}
	}

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenlight);

		picture = (ImageView) findViewById(R.id.idImageViewPic);

		try {

			// The screen starts at the default 40% with isOn false, matching the off image set on
			// the switch below.
			brightness = defaultBrightness;
			applyBrightness();

			switchButton = (ImageView) findViewById(R.id.screenSwitch);
			topLayout = (RelativeLayout) findViewById(R.id.bkgrnd1);
			bottomLayout = (RelativeLayout) findViewById(R.id.bkgrnd2);

			switchButton.setImageResource(R.drawable.screenoff);
			switchButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (isOn) {
						turnOff();
					} else {
						turnOn();
					}

				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {


		super.onBackPressed();
	}

}
