/*
 * Displays a fixed screen from the about layout; it reads no preferences and keeps no state.
 */
package gps.speedometer.android.test.online;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows what the app is.
 */
public class about extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
