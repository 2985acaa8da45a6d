/*
 * Shows the app's settings screen, whose check boxes are inflated from the settings resource in
 * onCreate; toggling one saves it without further code here.
 */
package gps.speedometer.android.test.online;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: "prefSendReport" (speed in mph) and "screenOn" (keep screen on), stored in
 * the default shared preferences that the other screens read.
 */
public class UserSettingActivity extends PreferenceActivity {

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.settings);
	}
}
