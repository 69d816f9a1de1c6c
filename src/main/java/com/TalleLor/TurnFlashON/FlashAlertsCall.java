/*
 * Settings screen whose entries come from the userpreferences XML resource. Pressing back closes
 * it and clears the shared static isRunning flag.
 */
package com.TalleLor.TurnFlashON;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class FlashAlertsCall extends PreferenceActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   
		addPreferencesFromResource(R.xml.userpreferences); 
	}
	
	 static boolean isRunning;
	 @Override
		public void onBackPressed() {
		 
		 super.onBackPressed(); 
		 isRunning = false;
		}

}
