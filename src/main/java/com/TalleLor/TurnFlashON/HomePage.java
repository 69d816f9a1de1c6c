/*
 * Shows the home layout and wires its controls. The torch and alerts views share one click
 * listener that picks the activity to start from the clicked view's id. The soundFlash check box
 * starts FlashLightService when checked and stops it when unchecked.
 */
package com.TalleLor.TurnFlashON;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.checkbox.MaterialCheckBox;

/**
 * Launcher screen. It opens the torch screen and the flash alerts menu, and its check box starts
 * and stops the sound flash service.
 */
public class HomePage extends Activity {

	/**
	 * Package-private; the tests click it and read its tint through this field.
	 */
	MaterialCheckBox soundFlashBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		View.OnClickListener opener = new View.OnClickListener() {
			public void onClick(View v) {
				// Any id other than torch opens FlashAlertsActivity, so another view given this
				// listener would open the alerts menu too.
				startActivity(new Intent(HomePage.this,
						v.getId() == R.id.torch ? FlashLightActivity.class
								: FlashAlertsActivity.class));
			}
		};
		findViewById(R.id.torch).setOnClickListener(opener);
		findViewById(R.id.alerts).setOnClickListener(opener);

		soundFlashBox = (MaterialCheckBox) findViewById(R.id.soundFlash);
		soundFlashBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent service = new Intent(HomePage.this, FlashLightService.class);
				if (isChecked)
					startService(service);
				else
					stopService(service);
			}
		});
	}
}
