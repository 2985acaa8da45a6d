/*
 * Shows a GPS speedometer with a rotating needle, position text and top speed, plus two tilt
 * gauges driven by the orientation sensor and a torch toggle that uses the camera flash. onCreate
 * looks up the views, registers the GPS and orientation listeners, and reads default shared
 * preferences for the gauge face, a one-time compass store link and keep-screen-on. Each GPS fix
 * updates the text and redraws the needle by rotating a freshly decoded bitmap, and each sensor
 * event does the same for the two gauge images. onPause removes the listeners and releases the
 * camera, and onResume reopens the camera and registers the listeners again. The options menu
 * starts other activities or the settings screen, and returning from settings reapplies the gauge
 * face.
 */
package gps.speedometer.android.test.online;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Activity that is also the orientation SensorEventListener. Its fields are shared between the
 * lifecycle callbacks, the location listener and the click handlers.
 */
@TargetApi(5)
public class GPSspeedo extends Activity implements SensorEventListener  {
	public Button button;
	public Camera camera;
	public boolean m=false;
	public boolean isLightOn=false;
	private boolean leaveCalled = false;
	/**
	 * Highest speed seen, in km/h. It only grows, and it starts again from zero when the activity
	 * is created anew.
	 */
	public float topSpeed = 0;
	/**
	 * True selects the speedoom1 gauge face and false selects speedoo1. It is set in onCreate and
	 * again in showUserSettings.
	 */
	public boolean units=false;
	/**
	 * Editor for the default preferences, kept in a field so the compass click handler can persist
	 * the clicked flag.
	 */
	public SharedPreferences.Editor editor;
	
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int RESULT_SETTINGS = 1;
    private SensorManager sensorManager;
    TextView Speed1;  
    private ImageView img;
    private ImageView range;
    private ImageView rrr;
    public TextView pitchText;
    public TextView rollText;
    public TextView t1;
    public TextView t2;
    public TextView t3;
    double speed = -35;
    private LocationManager locmgr = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gpsspeedo);
		locmgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
       
        sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        // SENSOR_ORIENTATION is a deprecated sensor type. onSensorChanged checks the event's type
        // before reading values.
        sensorManager.registerListener(this,
            sensorManager.getDefaultSensor(SensorManager.SENSOR_ORIENTATION),
            SensorManager.SENSOR_DELAY_NORMAL);
			
		Speed1= (TextView)findViewById(R.id.Speed1);
		// A minimum time of 0 and a minimum distance of 0 ask for every fix the GPS provider
		// delivers.
		locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, onLocationChange);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor=sharedPrefs.edit();
		// A stored 0 means the compass image has never been tapped. After one tap, 1 is committed
		// and later launches skip the image and its listener.
		isClicked=sharedPrefs.getInt("someValue",0);
		if (isClicked==0){
		ImageView compass = (ImageView) findViewById(R.id.compass);
		compass.setImageResource(R.drawable.compass);
		compass.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View view) {
	            Intent i = new Intent(Intent.ACTION_VIEW);
	            i.setData(Uri.parse("market://details?id=klb.example.pirate.compass"));  
	            startActivity(i);
	            isClicked=1;
	            Log.e("CLICKED", "Clicked");
	            editor.putInt("someValue",1);
	            editor.commit();
	        }
	    });}
		// The two checks use opposite defaults. Stored true runs only the second block, stored
		// false runs only the first, and an unset key runs both, so it ends with units true and
		// speedoom1.
		if (sharedPrefs.getBoolean("prefSendReport", false)==false){
			units=false;ImageView image2 = (ImageView) findViewById(R.id.imageView1); 
			image2.setImageResource(R.drawable.speedoo1); }
    	if (sharedPrefs.getBoolean("prefSendReport", true)==true) {
			units=true; 
			ImageView image2 = (ImageView) findViewById(R.id.imageView1); 
			image2.setImageResource(R.drawable.speedoom1);
			}
 
    	
    	t1 = (TextView)findViewById(R.id.t1);
    	t2 = (TextView)findViewById(R.id.t2);
    	t3 = (TextView)findViewById(R.id.t3);
    	t1.setText("\n Waiting for coordinates");


		
    	img = (ImageView) findViewById(R.id.imageView2);
        // Draws the needle at -22 degrees, its zero-speed position, before any fix arrives.
        // onLocationChanged adds one degree per km/h to this base.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.speed2);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Matrix mtx = new Matrix();
        
        //anti-clockwise rotation
       mtx.postRotate(-22);
        Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
       
        BitmapDrawable bmd = new BitmapDrawable(rotatedBMP);

        img.setImageDrawable(bmd); 
		
		PackageManager pm = getPackageManager();
		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))  
		{
			Log.e("err", "Device has no camera!");

		} else 
		{
		
		// onResume, which follows onCreate, opens the camera that the torch button switches, and
		// onPause releases it.
		ImageView image = (ImageView) findViewById(R.id.test); 
		image.setImageResource(R.drawable.glossy_green_button);  
        image.setOnClickListener(new OnClickListener() {
        	
    	    @Override
    		public void onClick(View view) {
    			
    	 
    			// camera is null when opening failed in onResume or after onPause released it, so
    			// a tap then does nothing.
    			if(camera == null) return;
    			Camera.Parameters p = camera.getParameters();
    			if(isLightOn){
    		 
    				Log.i("info", "TORCH IS OFF!");
    		 
    				p.setFlashMode(Parameters.FLASH_MODE_OFF);
    				camera.setParameters(p);
    				camera.stopPreview();
    				isLightOn = false;
    				ImageView image = (ImageView) findViewById(R.id.test); 
				    image.setImageResource(R.drawable.glossy_green_button);

    		 
    			}else{
    		 
    				Log.i("info", "TORCH IS ON!");
    		 
    				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
    				camera.setParameters(p);
    				camera.startPreview();
    				isLightOn = true;
    				ImageView image = (ImageView) findViewById(R.id.test);
    		        image.setImageResource(R.drawable.glossy_red_button);
    		 
    			}
    		}
    		});
		
        }
		// The preference defaults to on when unset.
		if (sharedPrefs.getBoolean("screenOn", true)) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
		
	}
	
	LocationListener onLocationChange=new LocationListener() {
		@Override
		public void onLocationChanged (Location loc) {
			
			// "#" rounds to a whole number and "#.###" keeps up to three decimals, for example
			// 51.50734 becomes 51.507.
			DecimalFormat df = new DecimalFormat("#");
			DecimalFormat df1 = new DecimalFormat("#.###");
			 
			// getSpeed is in m/s and *3600/1000 converts it to km/h, for example 12.5 m/s gives 45
			// km/h, which replaces topSpeed if it is larger.
			if(loc.getSpeed()*3600/1000 > topSpeed) topSpeed = (loc.getSpeed()*3600/1000); 
			String latlong = " Lat: " + df1.format(loc.getLatitude())
			+"\n Long: "+df1.format(loc.getLongitude())+"\n Alt: "+df.format(loc.getAltitude())+" m"+"\n Top speed: "+df.format (topSpeed)+" km/h";
							
			t1.setText(latlong); 
			String speedText = df.format (loc.getSpeed()*3600/1000)+" km/h";
			t2.setText(speedText);
			
			locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, onLocationChange);
			// Dividing m/s by 0.277 gives roughly km/h. For example 10 m/s gives 36.101, round
			// truncates this to 36.1, and the needle is rotated -22+36.1 = 14.1 degrees.
			float kmh = round ((float) (loc.getSpeed()/0.277));
			img = (ImageView) findViewById(R.id.imageView2);
	        // The bitmap is decoded again for each fix, so each rotation is measured from the
	        // unrotated image and does not add to the previous one.
	        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.speed2);
	        int w = bmp.getWidth();
	        int h = bmp.getHeight();
	        Matrix mtx = new Matrix();
	        mtx.postRotate(-22+kmh);
	        Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
	
	        BitmapDrawable bmd = new BitmapDrawable(rotatedBMP);
	
	        img.setImageDrawable(bmd);	
		}  
	    
		@Override
		public void onProviderDisabled(String provider) {
			Toast.makeText(getApplicationContext(),"Gps Disabled",Toast.LENGTH_SHORT).show();
			
		}

		@Override
		public void onProviderEnabled(String provider) {
	       
		}
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

    // Truncates to one decimal place
    private float round(float toRound) {
        // The cast truncates toward zero: 36.19 becomes 361 and then 36.1, and -1.25 becomes -12
        // and then -1.2. A float beyond the int range saturates at the int limit.
        int tenths = (int) (toRound*10);
        return tenths/10.0f;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Turns the flash off, stops the preview and resets the torch flag and the button image,
		// but does not release the camera.
		if(camera != null){
			
			Camera.Parameters p = camera.getParameters();
		
		 
			Log.i("info", "TORCH IS OFF!");
	 
			p.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
			camera.stopPreview();
			isLightOn = false;
			ImageView image = (ImageView) findViewById(R.id.test); 
		    image.setImageResource(R.drawable.glossy_green_button);}
	}

	@Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
	
	@Override
	@SuppressWarnings("deprecation")
	public void onSensorChanged(SensorEvent event) {
        // values[2] and values[0] are each scaled by 10 into degrees. For example values[2] = 3
        // gives a pitch of 30, and the rr image is drawn rotated -30 degrees.
        if (event.sensor.getType()==SensorManager.SENSOR_ORIENTATION) {
            float zaxis = event.values[2];  
            float  xaxis = event.values[0]; 
           
            float pitch = 10*zaxis;   
            float roll = xaxis*10; 
        	
        	 pitchText=(TextView)findViewById(R.id.pitch);
        	 rollText=(TextView)findViewById(R.id.roll);
        	 range = (ImageView)findViewById(R.id.range);
             // As with the needle, each event decodes the original image, so the rotation is
             // absolute rather than cumulative.
             Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.rr);
             int w = bmp.getWidth();
             int h = bmp.getHeight();
             Matrix mtx = new Matrix();
             mtx.postRotate(-pitch);
             
             Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
     
             BitmapDrawable bmd = new BitmapDrawable(rotatedBMP);
     
             range.setImageDrawable(bmd); 
        	 
        	 rrr = (ImageView)findViewById(R.id.rrr);
             Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),R.drawable.rrr);
             int w1 = bmp1.getWidth();
             int h1 = bmp1.getHeight();
             Matrix mtx1 = new Matrix();
             mtx1.postRotate(-roll);
             
             Bitmap rotatedBMP1 = Bitmap.createBitmap(bmp1, 0, 0, w1, h1, mtx1, true);
     
             BitmapDrawable bmd1 = new BitmapDrawable(rotatedBMP1);
     
             rrr.setImageDrawable(bmd1); 


            DecimalFormat df = new DecimalFormat("#");
               // The angles are shown rounded to whole degrees.
               pitchText.setText("\n Pitch: \n "+df.format(pitch)+"° ");
               rollText.setText("\n Roll: \n "+df.format(roll)+"° ");
         
                 
        }
              
        
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.hud:
			intent = new Intent(this, hud.class);
			startActivity(intent);
			return true;
		case R.id.about:
			intent = new Intent(this, about.class);
			startActivity(intent);
			return true;
		// System.exit ends the process, so no statement after it in this case runs.
		case R.id.exit:
			finish(); 
			System.exit( 0 );
			super.onDestroy(); 
			return true;
		case R.id.menu_settings:
			Intent i = new Intent(this, UserSettingActivity.class);
	        // The settings screen is started for a result, and its return is handled in
	        // onActivityResult through RESULT_SETTINGS.
	        startActivityForResult(i, RESULT_SETTINGS);
	        break;
		default:
			break;
		}
		// Reports every item as handled, including ids not matched above.
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {       
	        super.onActivityResult(requestCode, resultCode, data);
	        switch (requestCode) {
	        // The settings are reapplied whatever the result code, including when the user backs
	        // out.
	        case RESULT_SETTINGS:
	            showUserSettings();
	            break;

	        }
	    }
	public int isClicked = 0;
	 private void showUserSettings() {
		 
	 	// Repeats the onCreate preference logic, so an unset key again ends with units true and
	 	// the speedoom1 face.
	 	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	 	if (sharedPrefs.getBoolean("prefSendReport", false)==false){
	 		units=false;
	 		// The default "NULL" has length 4. Either branch sets the same drawable.
	 		if(sharedPrefs.getString("gauge", "NULL").length() == 2){ 
	 		ImageView image = (ImageView) findViewById(R.id.imageView1); 
			image.setImageResource(R.drawable.speedoo1);  
	 		}else{
		        ImageView image = (ImageView) findViewById(R.id.imageView1); 
		        image.setImageResource(R.drawable.speedoo1); 
		 	}
	 	}
	 	if (sharedPrefs.getBoolean("prefSendReport", true)==true) {
	 		units=true;
	 		if(sharedPrefs.getString("gauge", "NULL").length() == 2){ 
 	 		ImageView image = (ImageView) findViewById(R.id.imageView1); 
 			image.setImageResource(R.drawable.speedoom1);  
 	 		}else{
 		        ImageView image = (ImageView) findViewById(R.id.imageView1); 
 		        image.setImageResource(R.drawable.speedoom1); 
 		 	}
	 	}
	}
@Override
	    public void onPause() {
		 super.onPause();
		
		 
		 // GPS and orientation updates stop while paused and are registered again in onResume.
		 locmgr.removeUpdates(onLocationChange);
		 sensorManager.unregisterListener(this);
			if(camera != null){
				
				// Releasing the camera frees it for other apps while paused. Nulling the field
				// lets onResume open it again and makes the click handler ignore taps.
				camera.release();
				camera = null;
				
				
				isLightOn=false;
				ImageView image = (ImageView) findViewById(R.id.test); 
			    image.setImageResource(R.drawable.glossy_green_button);}
	}


    @Override
    public void onResume() {
    	super.onResume();
    	// The camera is null at start and after onPause released it. If opening fails, a toast is
    	// shown and camera stays null, so the null checks in onPause and onStop skip it.
    	if(camera == null) { // open and init camera 
		try {      
			// create camera instance 
			camera = Camera.open();
			Camera.Parameters p1 = camera.getParameters();
			
			
			} catch (Exception e) { 
				Toast.makeText(getApplicationContext(), "Can't initialize camera",
						Toast.LENGTH_SHORT).show();
				} 
		}
    	// Registration uses the locmgr obtained in onCreate. The next line then fetches the same
    	// system service again.
    	locmgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, onLocationChange);
       locmgr=(LocationManager)getSystemService(LOCATION_SERVICE);
       
       sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
       // Registers the orientation listener again, pairing with the unregister in onPause.
       sensorManager.registerListener(this,
           sensorManager.getDefaultSensor(SensorManager.SENSOR_ORIENTATION),
           SensorManager.SENSOR_DELAY_NORMAL);
       }

}
