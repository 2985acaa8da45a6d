/*
 * Shows live GPS speed as three digit images, plus a text block with latitude, longitude, altitude
 * and top speed, in km/h or mph depending on a shared preference. onCreate loads the layout,
 * registers a GPS listener, reads the keep-screen-on and unit preferences, and makes one image
 * open another activity. Each fix arrives in onLocationChanged, which converts the speed, raises
 * topSpeed if needed, and redraws the text and digits. onPause and onResume remove and re-add the
 * same listener. All of these share the fields units, topSpeed, t1 and locmgr.
 */
package gps.speedometer.android.test.online;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class hud extends Activity {
	public TextView t1;
	/**
	 * Highest speed seen so far, in whichever unit is active; it only grows and stays at its
	 * starting 0 until the first fix.
	 */
	public float topSpeed = 0;
	/**
	 * false means km/h and true means mph; it is decided once in onCreate and is not changed
	 * afterwards.
	 */
	public boolean units = false;
	/**
	 * Null until onCreate runs; onPause and onResume dereference it, so they depend on onCreate
	 * having run first.
	 */
	private LocationManager locmgr = null;
	private SensorManager sensorManager;
	

	LocationListener onLocationChange = new LocationListener() {
		
		public void onLocationChanged(Location loc) {
			// units is km/h
		
			if( !units) {
				((ImageView) findViewById(R.id.imageView4)).setImageResource(R.drawable.kmh);						
			
				// "#" rounds to a whole number with DecimalFormat's default half-even rounding, so
				// 36.5 becomes "36"; "#.###" keeps up to three decimals and drops trailing zeros.
				final DecimalFormat df = new DecimalFormat( "#" );
				final DecimalFormat df1 = new DecimalFormat("#.###");
				// getSpeed is in metres per second, and multiplying by 3600/1000 gives km/h, so 10
				// m/s becomes 36 km/h.
				if ( loc.getSpeed() * 3600 / 1000 > topSpeed)		// if current speed higher than top speed
					topSpeed = loc.getSpeed() * 3600 / 1000;	// top speed = current speed
				// The altitude has a fixed 38 subtracted before it is rounded and shown in metres.
				final String latlong = " Lat: " + df1.format(loc.getLatitude()) + "\n Long: " + df1.format(loc.getLongitude()) + "\n Alt: " + df.format(loc.getAltitude()-38) + " m" 
				+ "\n Top speed: " + df.format(topSpeed) + " km/h"; 

				 t1.setText(latlong);
				// Registering the same listener again replaces the earlier request, so after the
				// first fix, updates come at most every 1000 ms and only after 10 m of movement,
				// instead of at the 0/0 rate.
				locmgr.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 1000, 10, onLocationChange);
				
				// The speed is formatted to a whole-number string and parsed back to an int; 10
				// m/s gives 36.
				final int HUD = Integer.parseInt(df.format(loc.getSpeed() * 3600 / 1000));
				// Splits the int into units, tens and hundreds: 123 gives first 3, second 2 and
				// third 1; 7 gives 7, 0, 0, so leading zeros are drawn; 1234 gives 4, 3, 2, so
				// only the last three digits appear.
				final int first = HUD % 10;
	            final int second = (HUD / 10) % 10;
	            final int third = (HUD / 100) % 10;
	            
	            // The units digit goes to imageView3, the tens to imageView2 and the hundreds to
	            // imageView1; exactly one branch per digit matches, because each digit is in 0..9.
	            if (first == 0)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.zero);
	            if (first == 1)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.one);
	            if (first == 2)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.two);
	            if (first == 3)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.three);
	            if (first == 4)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.four);
	            if (first == 5)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.five);
	            if (first == 6)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.six);
	            if (first == 7)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.seven);
	            if (first == 8)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.eight);
	            if (first == 9)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.nine);

	            if (second == 0)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.zero);
	            if (second == 1)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.one);
	            if (second == 2)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.two);
	            if (second == 3)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.three);
	            if (second == 4)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.four);
	            if (second == 5)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.five);
	            if (second == 6)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.six);
	            if (second == 7)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.seven);
	            if (second == 8)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.eight);
	            if (second == 9)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.nine);

	            if (third == 0)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.zero);
	            if (third == 1)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.one);
	            if (third == 2)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.two);
	            if (third == 3)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.three);
	            if (third == 4)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.four);
	            if (third == 5)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.five);
	            if (third == 6)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.six);
	            if (third == 7)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.seven);
	            if (third == 8)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.eight);	
	            if (third == 9)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.nine);

			}
			
			// if units is mph
			if( units) {
				((ImageView) findViewById(R.id.imageView4)).setImageResource(R.drawable.mph);						
				
				// Same formatters as the km/h branch; only the conversion factor and the unit
				// label differ.
				final DecimalFormat df = new DecimalFormat( "#" );
				final DecimalFormat df1 = new DecimalFormat("#.###");

				// 22369/10000 converts m/s to mph, so 10 m/s becomes 22.369 mph, which shows as
				// 22.
				if ( loc.getSpeed() * 22369 / 10000 > topSpeed)
					topSpeed = loc.getSpeed() * 22369 / 10000;
				final String latlong = " Lat: " + df1.format(loc.getLatitude()) + "\n Long: " + df1.format(loc.getLongitude()) + "\n Alt: " + df.format(loc.getAltitude()-38) + " m" 
				+ "\n Top speed: " + df.format(topSpeed) + " mph"; 

				 t1.setText(latlong);
				// Same re-registration as in the km/h branch: it throttles later updates to 1000
				// ms and 10 m.
				locmgr.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 1000, 10, onLocationChange);
				
				// Same digit split as the km/h branch, using the mph value instead.
				final int HUD = Integer.parseInt(df.format(loc.getSpeed() * 22369 / 10000));
				final int first = HUD % 10;
	            final int second = (HUD / 10) % 10;
	            final int third = (HUD / 100) % 10;
	       
	            if (first == 0)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.zero);
	            if (first == 1)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.one);
	            if (first == 2)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.two);
	            if (first == 3)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.three);
	            if (first == 4)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.four);
	            if (first == 5)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.five);
	            if (first == 6)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.six);
	            if (first == 7)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.seven);
	            if (first == 8)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.eight);
	            if (first == 9)
	            	((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.nine);

	            if (second == 0)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.zero);
	            if (second == 1)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.one);
	            if (second == 2)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.two);
	            if (second == 3)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.three);
	            if (second == 4)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.four);
	            if (second == 5)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.five);
	            if (second == 6)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.six);
	            if (second == 7)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.seven);
	            if (second == 8)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.eight);
	            if (second == 9)
	            	((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.nine);

	            if (third == 0)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.zero);
	            if (third == 1)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.one);
	            if (third == 2)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.two);
	            if (third == 3)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.three);
	            if (third == 4)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.four);
	            if (third == 5)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.five);
	            if (third == 6)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.six);
	            if (third == 7)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.seven);
	            if (third == 8)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.eight);	
	            if (third == 9)
	            	((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.nine);
			}

		}
		
		// Shows a short toast when the GPS provider is turned off; nothing else changes, and the
		// last values stay on screen.
		public void onProviderDisabled(String provider) {
			Toast.makeText(getApplicationContext(), "Gps Disabled",
					Toast.LENGTH_SHORT).show();
		}
		
		public void onProviderEnabled(String provider) {
		}
		
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.hud);

		// Assigned before any listener registration, because both onLocationChanged and onPause
		// use this manager.
		locmgr = (LocationManager) getSystemService(LOCATION_SERVICE);
	
		
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		
		// A minimum time and distance of 0 asks for every fix the GPS provider produces, until the
		// first fix switches the rate to 1000 ms and 10 m.
		locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				0, 0, onLocationChange);
				
		// t1 is assigned after the listener is registered; updates reach the listener through the
		// main thread's message queue, not during the register call, so t1 is set before
		// onLocationChanged can use it.
		t1 = (TextView)findViewById(R.id.text);
			t1.setText("\n Waiting for coordinates");
		
		Window window = this.getWindow();		
		
		final ImageView carButton = (ImageView) findViewById(R.id.imageView6);
		carButton.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {
				// Tapping imageView6 starts the car activity; this activity stays on the back
				// stack.
				Intent intent = new Intent(hud.this, car.class);
				hud.this.startActivity(intent);
			}
			
		});
		
		final SharedPreferences prefs = PreferenceManager
		.getDefaultSharedPreferences(hud.this);
		
		// Keeping the screen on is the default when the preference has never been saved.
		final boolean screenOn = prefs.getBoolean("screenOn", true);
		
		if (screenOn)
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	
		// The unit choice is stored under the key "prefSendReport"; true means mph.
		final boolean mphChosen = prefs.getBoolean("prefSendReport", false);
		
		if (!mphChosen) {
			units = false;	
			 ((ImageView) findViewById(R.id.imageView4)).setImageResource(R.drawable.kmh);
			
		}
		
		// The same key is read again with default true: if it was saved, both reads agree; if it
		// is absent, the first read sets km/h and this one then sets mph, so mph applies.
		final boolean unitsMPH = prefs.getBoolean("prefSendReport", true);
		
		if (unitsMPH) {
			units = true;
			 ((ImageView) findViewById(R.id.imageView4)).setImageResource(R.drawable.mph);
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
	
		 // Removes the listener while the activity is in the background, so no location callbacks
		 // update the views until onResume.
		 locmgr.removeUpdates(onLocationChange);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		 
		// Registers at the 0/0 rate again; the next fix narrows it back to 1000 ms and 10 m. On
		// first launch this follows the registration in onCreate, which it simply replaces.
		locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, onLocationChange);
		
	}


}
