/*
 * Checks the secondary screens: the hud and car digit displays, the about text, and the settings
 * check boxes with their effect on the main gauge. Screens are started either from the intent the
 * main menu records or directly, and GPS fixes and preferences come from GPSspeedoTest's helpers.
 * Preferences are therefore set before each screen is built. Every speed assertion uses a 10 m/s
 * fix, which gives 36 km/h or 22 mph.
 */
package gps.speedometer.android.test.online;

import static gps.speedometer.android.test.online.GPSspeedoTest.app;
import static gps.speedometer.android.test.online.GPSspeedoTest.fix;
import static gps.speedometer.android.test.online.GPSspeedoTest.imageOf;
import static gps.speedometer.android.test.online.GPSspeedoTest.kmh;
import static gps.speedometer.android.test.online.GPSspeedoTest.launch;
import static gps.speedometer.android.test.online.GPSspeedoTest.prefs;
import static gps.speedometer.android.test.online.GPSspeedoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Starts a screen with the intent that the main screen's menu item starts. */
	static <T extends Activity> T fromMenu(Class<T> screen, int item) {
		GPSspeedo main = launch().get();
		shadowOf(main).clickMenuItem(item);
		// The recorded intent is replayed into a new activity, so the screen starts with whatever
		// extras and flags the menu handler set.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Checks the hundreds, tens and ones digit images and the unit image; the unit view id differs
	 * between the hud and car layouts.
	 */
	static void assertDigits(Activity activity, int hundreds, int tens, int ones, int unit, int unitView) {
		assertEquals(hundreds, imageOf(activity, R.id.imageView1));
		assertEquals(tens, imageOf(activity, R.id.imageView2));
		assertEquals(ones, imageOf(activity, R.id.imageView3));
		assertEquals(unit, imageOf(activity, unitView));
	}

	@Test
	public void hudShowsSpeedDigitsInKmhOrMph() {
		kmh();
		// Built after kmh, so the hud reads km/h when it is created.
		hud kmhHud = fromMenu(hud.class, R.id.hud);
		fix(10);
		// 36 km/h splits into the digit images 0, 3 and 6.
		assertDigits(kmhHud, R.drawable.zero, R.drawable.three, R.drawable.six, R.drawable.kmh, R.id.imageView4);
		assertEquals(" Lat: 52.52\n Long: 13.405\n Alt: 62 m\n Top speed: 36 km/h", text(kmhHud, R.id.text));

		// Clearing restores the mph default, and a new hud is built because units are read at
		// creation.
		prefs().edit().clear().commit();
		hud mphHud = Robolectric.buildActivity(hud.class).setup().get();
		fix(10);
		// 10 m/s × 2.23694 is about 22.4 mph, shown as 0, 2, 2.
		assertDigits(mphHud, R.drawable.zero, R.drawable.two, R.drawable.two, R.drawable.mph, R.id.imageView4);
		assertTrue(text(mphHud, R.id.text).endsWith("Top speed: 22 mph"));
	}

	@Test
	public void hudCarButtonOpensCarScreen() {
		hud screen = Robolectric.buildActivity(hud.class).setup().get();
		assertEquals(R.drawable.car, imageOf(screen, R.id.imageView6));
		// The car image also serves as the button that opens the car screen.
		screen.findViewById(R.id.imageView6).performClick();
		assertEquals(car.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void carWaitsForFixThenShowsDigitsInKmhOrMph() {
		kmh();
		car kmhCar = Robolectric.buildActivity(car.class).setup().get();
		// Before any fix the car screen shows only a waiting message, which the first fix clears.
		assertEquals("\n Waiting for coordinates", text(kmhCar, R.id.text));
		fix(10);
		assertEquals("", text(kmhCar, R.id.text));
		// The car screen uses its own image set, with names ending in 1, for the same 36 km/h.
		assertDigits(kmhCar, R.drawable.zero1, R.drawable.three1, R.drawable.six1, R.drawable.kmh1, R.id.ImageView01);

		prefs().edit().clear().commit();
		car mphCar = Robolectric.buildActivity(car.class).setup().get();
		fix(10);
		assertDigits(mphCar, R.drawable.zero1, R.drawable.two1, R.drawable.two1, R.drawable.mph1, R.id.ImageView01);
	}

	@Test
	public void aboutShowsWhatTheAppIs() {
		about screen = fromMenu(about.class, R.id.about);
		// The about text is read as the first child of the content root, the layout's top
		// TextView.
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("speed from GPS"));
	}

	@Test
	public void settingsCheckBoxesStoreUnitsThatMainScreenApplies() {
		GPSspeedo main = launch().get();
		// Unset preferences give the mph face before any change is made.
		assertEquals(R.drawable.speedoom1, imageOf(main, R.id.imageView1));
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Settings is built from the intent the menu started for a result, as the system would
		// build it.
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, started.intent).setup().get();

		@SuppressWarnings("deprecation")
		PreferenceScreen screen = settings.getPreferenceScreen();
		CheckBoxPreference mph = (CheckBoxPreference) screen.findPreference("prefSendReport");
		CheckBoxPreference screenOn = (CheckBoxPreference) screen.findPreference("screenOn");
		assertEquals(app().getString(R.string.pref_send_report), mph.getTitle());
		assertEquals(app().getString(R.string.pref_send_report_summary), mph.getSummary());
		assertEquals(app().getString(R.string.kso), screenOn.getTitle());
		assertEquals(app().getString(R.string.kso_summary), screenOn.getSummary());
		// Both boxes start checked because the stored defaults are true.
		assertTrue(mph.isChecked());
		assertTrue(screenOn.isChecked());

		// Clicking list position 1 toggles the mph box, as the next line confirms by reading it
		// back as false.
		screen.onItemClick(null, null, 1, 1);
		assertFalse(prefs().getBoolean("prefSendReport", true));
		// Returning the result, even a cancelled one, makes the main screen switch to the km/h
		// face.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.speedoo1, imageOf(main, R.id.imageView1));
	}
}
