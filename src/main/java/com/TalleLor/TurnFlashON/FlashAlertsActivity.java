package com.TalleLor.TurnFlashON;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;

/**
 * Menu screen with two image buttons. The first opens the call alert preferences and the second
 * opens the SMS alert preferences.
 */
public class FlashAlertsActivity extends Activity {
	
	public boolean enabled = false;
	ImageView callAlertsButton;
	ImageView smsAlertsButton;
	ImageView pictureView;
	protected static final String TAG = Location.class.getSimpleName();
	Intent intent;

	/*
	 * Start: Activity on create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_alerts);
		
		// Needs the admob_app_id string resource to be defined.
		MobileAds.initialize(this, this.getResources().getString(R.string.admob_app_id));
		callAlertsButton = (ImageView) findViewById(R.id.flash1);
		smsAlertsButton = (ImageView) findViewById(R.id.flash3);
		pictureView = (ImageView) findViewById(R.id.idImageViewPic);

		// listen to the call alerts option
		callAlertsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The intent field is overwritten on every click, so it only holds the most recent
				// intent.
				intent = new Intent(FlashAlertsActivity.this,
						FlashAlertsCall.class);
				startActivity(intent);
			}
		});

		// listen to the SMS alerts option
		smsAlertsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				intent = new Intent(FlashAlertsActivity.this, FlashAlertsSMS.class);
				startActivity(intent);
			}
		});
	}

}// end class
