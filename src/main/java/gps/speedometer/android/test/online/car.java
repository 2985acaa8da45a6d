/*
 * Shows live GPS speed as three digit images, in km/h or mph depending on a saved preference.
 * onCreate loads the layout, gets the location service, starts GPS updates, then reads preferences
 * to pick the unit and whether to keep the screen on. Each fix reaches the anonymous listener,
 * which converts metres per second to the chosen unit, raises topSpeed, rounds to a whole number
 * and sets one drawable each for the hundreds, tens and ones digits. onPause detaches the listener
 * and onResume attaches it again. The listener uses locmgr, t1 and units, which onCreate sets.
 */
package gps.speedometer.android.test.online;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class car extends Activity  {
public int HUD1 = 123;
private SensorManager sensorManager; //obiekt obslugujacy czujniki
/** Variables to keep records */
   public float topSpeed = 0;

	/**
	 * Null until onCreate assigns it; the listener, onPause and onResume all dereference it.
	 */
	private LocationManager locmgr = null;
   /**
    * Receives GPS fixes and redraws the speed digits; only onLocationChanged and
    * onProviderDisabled do any work.
    */
   LocationListener onLocationChange = new LocationListener() {
        @Override
        public void onLocationChanged(Location loc) {
		
// poniżej odpowiada za wartosci w km/h
        	
if(units==false) {

    ((ImageView) findViewById(R.id.ImageView01)).setImageResource(R.drawable.kmh1);	
        	
// The "#" pattern keeps no fraction digits, so the speed is rounded to a whole number before it is
// split into digits.
DecimalFormat df = new DecimalFormat(
"#");


       // getSpeed is in metres per second; times 3600 over 1000 gives km/h, so 25 m/s is 90 km/h.
       if((loc.getSpeed()*3600/1000) > topSpeed)
        topSpeed = (loc.getSpeed()*3600/1000);
       
			  // Clears the waiting text that onCreate set, once a real fix arrives.
			  t1.setText("");

		// The same listener is passed again, so after the first fix it is registered with a 1000
		// ms and 10 m minimum instead of the 0 and 0 used in onCreate and onResume.
		locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, onLocationChange);
		
		// Example: 13.4 m/s becomes 48.24 km/h, formats as "48" and parses to 48.
		int HUD = Integer.parseInt(df.format(loc.getSpeed()*3600/1000));
		
	// Splits the rounded speed into its last three decimal digits, so 123 gives ones 3, tens 2 and
	// hundreds 1; from 1000 upward the thousands digit is dropped.
	int ones = HUD%10;
	int tens = HUD/10%10;
	int hundreds = HUD/100%10;

	// Each chain maps one digit from 0 to 9 to its drawable; imageView3 shows the ones digit.
	if(ones == 0) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.zero1); }
	if(ones == 1) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.one1);	}
	if(ones == 2) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.two1);} 
	if(ones == 3) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.three1);}
	if(ones == 4) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.four1);}
	if(ones == 5) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.five1);} 
	if(ones == 6) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.six1);} 
	if(ones == 7) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.seven1);}
	if(ones == 8) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.eight1);}
	if(ones == 9) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.nine1);}
	
			// imageView2 shows the tens digit.
			if(tens == 0) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.zero1);}
	if(tens == 1) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.one1);}
	if(tens == 2) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.two1);}
	if(tens == 3) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.three1);}
	if(tens == 4) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.four1);}
	if(tens == 5) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.five1);}
	if(tens == 6) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.six1); }
	if(tens == 7) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.seven1);}
	if(tens == 8) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.eight1);}
	if(tens == 9) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.nine1);}

	// imageView1 shows the hundreds digit, so speeds under 100 show a leading zero, as 48 shows 0,
	// 4, 8.
	if(hundreds == 0) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.zero1);}
	if(hundreds == 1) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.one1);}
	if(hundreds == 2) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.two1);}
	if(hundreds == 3) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.three1);}
	if(hundreds == 4) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.four1);}
	if(hundreds == 5) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.five1);}
	if(hundreds == 6) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.six1);} 
	if(hundreds == 7) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.seven1);}
	if(hundreds == 8) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.eight1);}
	if(hundreds == 9) {( (ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.nine1);}

}

// po czym zaczyna domyslne MPH 


if(units==true) 

{ ((ImageView) findViewById(R.id.ImageView01)).setImageResource(R.drawable.mph1);
	// The mph branch repeats the km/h steps with a different conversion factor.
	DecimalFormat df = new DecimalFormat(
"#");


       // 22369 over 10000 is 2.2369 mph per metre per second, so 25 m/s gives 55.92, which rounds
       // to 56.
       if((loc.getSpeed()*22369/10000) > topSpeed)
        topSpeed = (loc.getSpeed()*22369/10000);
       
			  t1.setText("");

		// Same re-registration with 1000 ms and 10 m as in the km/h branch.
		locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, onLocationChange);
		
		int HUD = Integer.parseInt(df.format(loc.getSpeed()*22369/10000));
		
	int ones = HUD%10;
	int tens = HUD/10%10;
	int hundreds = HUD/100%10;

	if(ones == 0) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.zero1);	}
	if(ones == 1) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.one1);	}
	if(ones == 2) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.two1);	}
	if(ones == 3) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.three1);	}
	if(ones == 4) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.four1);	}
	if(ones == 5) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.five1);	}
	if(ones == 6) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.six1);	}
	if(ones == 7) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.seven1);}
	if(ones == 8) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.eight1);}
	if(ones == 9) { ((ImageView) findViewById(R.id.imageView3)).setImageResource(R.drawable.nine1);}
	
			if(tens == 0) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.zero1);}
	if(tens == 1) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.one1);}
	if(tens == 2) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.two1);}
	if(tens == 3) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.three1);}
	if(tens == 4) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.four1);}
	if(tens == 5) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.five1);}
	if(tens == 6) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.six1);}
	if(tens == 7) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.seven1);}
	if(tens == 8) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.eight1);}
	if(tens == 9) { ((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.nine1);}

	if(hundreds == 0) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.zero1);}
	if(hundreds == 1) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.one1);	}
	if(hundreds == 2) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.two1);	}
	if(hundreds == 3) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.three1);	}
	if(hundreds == 4) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.four1);	}
	if(hundreds == 5) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.five1);	}
	if(hundreds == 6) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.six1);	}
	if(hundreds == 7) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.seven1);}
	if(hundreds == 8) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.eight1);}
	if(hundreds == 9) { ((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.nine1);}

}	
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Tells the user with a short toast; the digits keep their last values.
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
   };
	/**
	 * Status text, found in onCreate, which shows the waiting message until the first fix.
	 */
	public TextView t1;
	/**
	 * false means km/h and true means mph; onCreate sets it from preferences and every fix reads
	 * it.
	 */
	public boolean units = false;
	
/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call, or the image and text lookups find no views.
        setContentView(R.layout.car);
        locmgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Zero time and distance ask for every update until the first fix tightens the request.
        locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, onLocationChange);
			
   		  t1 = (TextView)findViewById(R.id.text);
   	
  t1.setText("\n Waiting for coordinates");
	
SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

	// With no saved value this sets km/h, but the next check defaults to true and switches to mph.
	// So an absent key ends in mph, a saved false in km/h and a saved true in mph.
	if(prefs.getBoolean("prefSendReport", false)==false)	
	{units = false;
	((ImageView) findViewById(R.id.ImageView01)).setImageResource(R.drawable.kmh1);
			}
	
	// Uses a default of true, unlike the check above, so it decides the unit whenever the key is
	// missing.
	if(prefs.getBoolean("prefSendReport", true)==true)	
	{units = true;
	((ImageView) findViewById(R.id.ImageView01)).setImageResource(R.drawable.mph1);
			}
	// The screen stays on unless the preference is saved as false.
	if((prefs.getBoolean("screenOn", true))==true)
	
	{getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
	
	}

        @Override
        public void onPause() {
               super.onPause();
            // Paired with onResume; the listener updates views, so it is detached while the
            // activity is paused.
            locmgr.removeUpdates(onLocationChange); //zakoncz nasluch
        }

        @Override
        public void onResume() {
               super.onResume();
               // On first start onCreate has already registered this listener, so this call
               // registers the same listener again with 0 and 0.
               locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, onLocationChange); //wznow nasluch
        }

    }
