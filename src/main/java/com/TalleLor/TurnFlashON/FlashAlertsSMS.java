package com.TalleLor.TurnFlashON;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preference screen inflated from the flash_sms XML, with no other behavior.
 */
public class FlashAlertsSMS extends PreferenceActivity {
	
	/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		   
			addPreferencesFromResource(R.xml.flash_sms); 
		}

}
