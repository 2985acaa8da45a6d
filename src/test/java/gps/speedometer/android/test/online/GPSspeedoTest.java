/*
 * Drives the main speedometer screen under Robolectric, checking how it reacts to GPS fixes,
 * orientation events, the torch button, menu items, the compass link and stored preferences. The
 * static helpers are shared with ScreensTest: launch starts the screen, fix feeds a location and
 * runs the main looper, kmh and prefs set the stored units, and imageOf, text and assertTurned
 * read back what the views show. Preferences written before launch are read during creation, so
 * tests set them first. Preferences written later only take effect on a new launch or on a return
 * from settings.
 */
package gps.speedometer.android.test.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give real bitmaps with real sizes, which assertTurned needs in order to measure
 * rotated images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPSspeedoTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's launcher activity as Android does. */
	static ActivityController<GPSspeedo> launch() {
		// Builds with the same intent the launcher would send, so the screen sees the action and
		// category of a normal start.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// setup runs create, start, post-create, resume and visible, so anything registered in
		// onResume is active when this returns.
		return Robolectric.buildActivity(GPSspeedo.class, launch).setup();
	}

	static void fix(float metresPerSecond) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.52);
		fix.setLongitude(13.405);
		fix.setAltitude(100);
		fix.setSpeed(metresPerSecond);
		// Hands the fix to every registered location listener, so the screen must already be
		// launched and resumed to receive it.
		shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
		// Runs any work the listener posted to the main thread, so views are updated before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	static void kmh() {
		// commit writes synchronously, so a launch on the next line already reads km/h; false
		// means km/h because true is the mph setting.
		prefs().edit().putBoolean("prefSendReport", false).commit();
	}

	static int imageOf(Activity activity, int id) {
		// Gives the drawable resource id the view's image was made from, so tests compare ids
		// rather than pixels; this needs the image to have been set from a resource.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void withCamera() {
		// The screen checks this feature when it is created, so call this before launch to get a
		// torch button.
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	/** Asserts that the view shows the image's bitmap turned by the given degrees. */
	static void assertTurned(Activity activity, int view, int image, float degrees) {
		// A w×h bitmap turned by θ has a bounding box of w|cos θ|+h|sin θ| by w|sin θ|+h|cos θ|;
		// for 90° a 100×50 bitmap becomes 50×100.
		Bitmap source = ((BitmapDrawable) app().getDrawable(image)).getBitmap();
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(view)).getDrawable()).getBitmap();
		double cos = Math.abs(Math.cos(Math.toRadians(degrees))), sin = Math.abs(Math.sin(Math.toRadians(degrees)));
		// A tolerance of one pixel allows for the rotated size being rounded to whole pixels.
		assertEquals(source.getWidth() * cos + source.getHeight() * sin, shown.getWidth(), 1);
		assertEquals(source.getWidth() * sin + source.getHeight() * cos, shown.getHeight(), 1);
	}

	@Test
	public void gaugeShowsEachFixAndKeepsTopSpeed() {
		GPSspeedo activity = launch().get();
		// 10 m/s is 36 km/h (10 × 3.6), shown both as the big figure and as the first top speed.
		fix(10);
		assertEquals("36 km/h", text(activity, R.id.t2));
		assertEquals(" Lat: 52.52\n Long: 13.405\n Alt: 100 m\n Top speed: 36 km/h", text(activity, R.id.t1));
		// Only the bounding box is checked, so a turn of the opposite sign with the same size
		// would also pass.
		assertTurned(activity, R.id.imageView2, R.drawable.speed2, -22 + 36.1f);

		// A slower fix updates the current speed but leaves the top speed at the earlier 36 km/h.
		fix(5);
		assertEquals("18 km/h", text(activity, R.id.t2));
		assertTrue(text(activity, R.id.t1).endsWith("Top speed: 36 km/h"));
	}

	@Test
	public void orientationEventShowsPitchAndRoll() {
		SensorManager sensors = app().getSystemService(SensorManager.class);
		// The sensor must be added before launch so the screen finds it and registers a listener
		// when it resumes.
		Sensor orientation = ShadowSensor.newInstance(SensorManager.SENSOR_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		GPSspeedo activity = launch().get();
		// No looper idle follows, because the shadow calls listeners directly and the views are
		// updated on return.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {3, 0, 4.5f}).build());
		assertEquals("\n Pitch: \n 45° ", text(activity, R.id.pitch));
		assertEquals("\n Roll: \n 30° ", text(activity, R.id.roll));
		assertTurned(activity, R.id.range, R.drawable.rr, -45);
		assertTurned(activity, R.id.rrr, R.drawable.rrr, -30);

		// A second launch provides a controller to pause, so the listener checks concern that
		// instance and not the first one.
		ActivityController<GPSspeedo> controller = launch().pause();
		assertFalse(shadowOf(sensors).hasListener(controller.get()));
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(controller.get()));
	}

	@Test
	public void torchButtonSwitchesFlashAndLifecycleReleasesCamera() {
		withCamera();
		ActivityController<GPSspeedo> controller = launch();
		GPSspeedo activity = controller.get();
		ImageView torch = activity.findViewById(R.id.test);
		assertEquals(R.drawable.glossy_green_button, imageOf(activity, R.id.test));

		// Each click flips the flash mode between torch and off and swaps the button between red
		// and green.
		torch.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.glossy_red_button, imageOf(activity, R.id.test));
		torch.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.glossy_green_button, imageOf(activity, R.id.test));

		// Turning the torch on before pausing shows that pause also resets the light state and the
		// button, not just the camera.
		torch.performClick();
		// Keeping the old reference lets the test check that it was released after the field is
		// cleared.
		Camera held = activity.camera;
		controller.pause();
		assertTrue(shadowOf(held).isReleased());
		assertNull(activity.camera);
		assertFalse(activity.isLightOn);
		assertEquals(R.drawable.glossy_green_button, imageOf(activity, R.id.test));
		controller.resume();
		// Resume opens a new camera rather than reusing the released one.
		assertNotSame(held, activity.camera);
		assertFalse(shadowOf(activity.camera).isReleased());
	}

	@Test
	public void compassLinkOpensStoreOnce() {
		GPSspeedo activity = launch().get();
		// The click should start the store and record a count of 1 under someValue in the default
		// preferences.
		activity.findViewById(R.id.compass).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=klb.example.pirate.compass", store.getDataString());
		assertEquals(1, prefs().getInt("someValue", 0));

		// Preferences persist within a test, so a second launch sees the stored count and leaves
		// the link without a click listener.
		GPSspeedo again = launch().get();
		assertFalse(again.findViewById(R.id.compass).hasOnClickListeners());
	}

	@Test
	public void gaugeFaceFollowsUnitsAtCreateAndOnSettingsReturn() {
		// Set before launch because the face is chosen while the screen is created.
		kmh();
		GPSspeedo activity = launch().get();
		assertEquals(R.drawable.speedoo1, imageOf(activity, R.id.imageView1));
		assertFalse(activity.units);

		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		// Changed while settings would be open; the main screen only notices when the result
		// arrives.
		prefs().edit().putBoolean("prefSendReport", true).commit();
		// Even a cancelled result makes the screen reread the units and swap to the mph face, so
		// the result code does not gate the reload.
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.speedoom1, imageOf(activity, R.id.imageView1));
		assertTrue(activity.units);
	}

	@Test
	public void optionsMenuOpensTheOtherScreens() {
		GPSspeedo activity = launch().get();
		// A fresh RoboMenu shows exactly what onCreateOptionsMenu inflates, apart from the
		// activity's own menu.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());

		shadowOf(activity).clickMenuItem(R.id.hud);
		assertEquals(hud.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.about);
		assertEquals(about.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Only settings is started for a result, with request code 1; hud and about are plain
		// starts.
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UserSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(1, settings.requestCode);
	}

	static boolean keepsScreenOn(Activity activity) {
		// Masks out the keep-screen-on bit of the window flags; a nonzero result means the flag is
		// set.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void unsetPreferencesGiveMphFaceAndKeepScreenOn() {
		withCamera();
		GPSspeedo activity = launch().get();
		// With nothing stored, both units and screen-on default to true, giving the mph face and a
		// lit screen.
		assertEquals(R.drawable.speedoom1, imageOf(activity, R.id.imageView1));
		assertTrue(keepsScreenOn(activity));
		assertTrue(keepsScreenOn(Robolectric.buildActivity(hud.class).setup().get()));

		// Only new launches read screenOn, so fresh main and hud screens are checked.
		prefs().edit().putBoolean("screenOn", false).commit();
		assertFalse(keepsScreenOn(launch().get()));
		assertFalse(keepsScreenOn(Robolectric.buildActivity(hud.class).setup().get()));
	}

	@Test
	public void deviceWithoutCameraHasNoTorchButKeepsScreenOn() {
		GPSspeedo activity = launch().get();
		// Without the camera feature the torch image is never set and no click handler is
		// attached.
		assertNull(((ImageView) activity.findViewById(R.id.test)).getDrawable());
		assertFalse(activity.findViewById(R.id.test).hasOnClickListeners());
		// Keeping the screen on does not depend on having a camera.
		assertTrue(keepsScreenOn(activity));
	}

	/** A back camera that another app holds: opening it fails as on a device. */
	@Implements(Camera.class)
	public static class BusyCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void busyCameraGivesToastAndTorchDoesNothing() {
		withCamera();
		GPSspeedo activity = launch().get();
		// The failed open is reported as a toast during launch, and the screen keeps running
		// without a camera.
		assertEquals("Can't initialize camera", ShadowToast.getTextOfLatestToast());
		// A click with no camera leaves the light off and the button green instead of throwing.
		activity.findViewById(R.id.test).performClick();
		assertFalse(activity.isLightOn);
		assertEquals(R.drawable.glossy_green_button, imageOf(activity, R.id.test));
	}

	@Test
	public void gpsSwitchedOffShowsToastOnEachGpsScreen() {
		LocationManager locations = app().getSystemService(LocationManager.class);
		// The same steps run for every screen that listens to GPS, and the failure message names
		// the screen.
		for (Class<? extends Activity> screen : new Class[] {GPSspeedo.class, hud.class, car.class}) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// Disabling after setup fires the provider-disabled callback of the listener the
			// screen registered.
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
			// Idling delivers that callback before the toasts are counted.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screen.getName(), 1, ShadowToast.shownToastCount());
			assertEquals("Gps Disabled", ShadowToast.getTextOfLatestToast());
			// Pausing, resetting the toast count and re-enabling GPS give the next screen a clean
			// start, where exactly one toast is expected.
			controller.pause();
			ShadowToast.reset();
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		}
	}
}
