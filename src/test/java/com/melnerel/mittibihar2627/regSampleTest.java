/*
 * Drives the sample screen under Robolectric with a stubbed last known location: the location
 * helper sets what GPSTracker will read, open starts the screen, and pick walks the cascading
 * spinners. The tests cover a full save that stores a RegM row and a LastEntry row and opens
 * regFarmer, the pin code check, a missing location, grid sample limits, the test id format and
 * the back button. The clock decides the yyMM prefix, so expected ids are built from the date at
 * run time.
 */
package com.melnerel.mittibihar2627;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;

import mivemex.pst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class regSampleTest {

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Must run before open, since GPSTracker reads the last known location only in its
	 * constructor.
	 */
	void giveFix(double lat, double lng) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	regSample open() {
		Intent intent = new Intent(context, regSample.class).putExtra("Uname", "U42").putExtra("Udist", "Patna").putExtra("Ublock", "Bihta");
		// setup runs the screen through resume, so the location is read and the grid is looked up
		// before the test checks them.
		regSample screen = Robolectric.buildActivity(regSample.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	void pick(regSample screen, int spinnerId, String label) {
		Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		// If no label matches, the selection stays as it was without any error; the looper drain
		// then lets each choice refill the next spinner.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(label)) {
				spinner.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void saveStoresTheSampleAndOpensTheFarmerScreen() {
		giveFix(25.57, 84.87);
		regSample screen = open();
		// 25.57, 84.87 lies in GR000001, which has no samples yet, so the bare id is shown.
		assertEquals("25.57", ((EditText) screen.findViewById(R.id.inputLat)).getText().toString());
		assertEquals("GR000001", ((EditText) screen.findViewById(R.id.inputTestId)).getText().toString());
		pick(screen, R.id.spinner2, "Maner");
		pick(screen, R.id.spinner3, "Sherpur");
		pick(screen, R.id.spinner4, "Sherpur");
		// Choosing Others also reveals a free-text scheme field.
		pick(screen, R.id.spinnersch, "Others");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.inputSchemeOthers).getVisibility());
		((EditText) screen.findViewById(R.id.inputPin)).setText("801503");
		screen.findViewById(R.id.btnCreateProduct).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent farmer = shadowOf(screen).getNextStartedActivity();
		assertEquals(regFarmer.class.getName(), farmer.getComponent().getClassName());
		String yyMM = new SimpleDateFormat("yyMM").format(new Date());
		// The test id is the year and month, the village code 40004, and serial 001 for the first
		// sample at this place.
		assertEquals(yyMM + "-40004-001", farmer.getStringExtra("tid"));
		assertEquals("GR000001", farmer.getStringExtra("gid"));
		assertEquals("U42", farmer.getStringExtra("mynum"));
		assertEquals("Others", farmer.getStringExtra("schNm"));
		DatabaseHandler db = new DatabaseHandler(context);
		// One RegM row now sits at district 28, block 202, village 40004.
		assertEquals("1", db.getTestId("28", "202", "40004"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "LastEntry"));
		assertTrue(screen.isFinishing());
		assertEquals("Registration Details Saved Successfully!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPinCodeNotOfSixCharactersIsRefused() {
		giveFix(25.57, 84.87);
		regSample screen = open();
		EditText pin = (EditText) screen.findViewById(R.id.inputPin);
		pin.setText("80150");
		screen.findViewById(R.id.btnCreateProduct).performClick();
		// Five characters are refused at the click itself, with no looper drain, and no screen is
		// started.
		assertEquals("PinCode Must be of 06 Characters", pin.getError().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void noFixOrGpsOffSendsTheUserBackToTheMenu() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		regSample gpsOff = open();
		// With both providers off, the screen returns to the menu and also offers the location
		// settings, whose positive button opens them.
		assertEquals(MainActivity.class.getName(), shadowOf(gpsOff).getNextStartedActivity().getComponent().getClassName());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gpsOff).getNextStartedActivity().getAction());
		assertTrue(gpsOff.isFinishing());

		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		regSample noFix = open();
		// With GPS on but no last known location, the coordinates read 0.0 and the screen still
		// goes back to the menu.
		assertEquals("0.0", ((EditText) noFix.findViewById(R.id.inputLat)).getText().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(noFix).getNextStartedActivity().getComponent().getClassName());
		assertTrue(noFix.isFinishing());
	}

	@Test
	public void aGridWithSamplesIsNotedAndAFullOneRefused() throws Exception {
		DatabaseHandler db = new DatabaseHandler(context);
		db.createDataBase();
		db.addRegM("GR000002", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
		db.addRegM("GR000002", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
		giveFix(25.58, 84.93);
		regSample screen = open();
		// Two stored samples make getGridNumber return "GR000002-2"; the field shows the part
		// before the dash, and the dialog counts this sample as the third.
		assertEquals("GR000002", ((EditText) screen.findViewById(R.id.inputTestId)).getText().toString());
		assertEquals("This is 3 Soil Sample Registration in Same Grid.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		for (int i = 0; i < 20; i++) {
			db.addRegM("GR000003", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
		}
		giveFix(25.62, 84.87);
		regSample full = open();
		// At 20 samples the grid counts as full: the screen shows a toast, leaves the field empty
		// and returns to the menu.
		assertEquals("This Grid Has Already Been Sampled with 20 Records. Move to Another Location & Try Again!!!!", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) full.findViewById(R.id.inputTestId)).getText().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
	}

	String saveIn(String block, String panch, String vill) {
		// Every call uses the same point; only the place choices vary, always with a valid
		// six-character pin.
		giveFix(25.62, 84.92);
		regSample screen = open();
		pick(screen, R.id.spinner2, block);
		pick(screen, R.id.spinner3, panch);
		pick(screen, R.id.spinner4, vill);
		((EditText) screen.findViewById(R.id.inputPin)).setText("803116");
		screen.findViewById(R.id.btnCreateProduct).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The next started intent is regFarmer's, so tid is the id that the save produced.
		return shadowOf(screen).getNextStartedActivity().getStringExtra("tid");
	}

	@Test
	public void theTestIdFallsBackToBlockOrDistrictAndPadsTheSerial() throws Exception {
		DatabaseHandler db = new DatabaseHandler(context);
		db.createDataBase();
		SQLiteDatabase sql = db.getWritableDatabase();
		// Values go in as codes and names for district, block, panchayat and village in turn.
		sql.execSQL("INSERT INTO Location VALUES ('28', 'Patna', '201', 'Bihta', '3002', 'Kanpa', '1', 'Kanpa Tola')");
		sql.execSQL("INSERT INTO Location VALUES ('28', 'Patna', '1', 'Sadar', '3005', 'Nagar', '0', 'Nagar')");
		// Nine samples already sit at 28/201/1, so the save takes serial 10, padded to 010.
		for (int i = 0; i < 9; i++) {
			db.addRegM("", "", "", "", "28", "201", "3002", "1", "", "", "", "", "", "", "", "");
		}
		String yyMM = new SimpleDateFormat("yyMM").format(new Date());
		// Village code 1 yields the block-based 2010; the second place, with block code 1 and
		// village code 0, yields 28000 with serial 001.
		assertEquals(yyMM + "-2010-010", saveIn("Bihta", "Kanpa", "Kanpa Tola"));
		assertEquals(yyMM + "-28000-001", saveIn("Sadar", "Nagar", "Nagar"));
	}

	@Test
	public void backGoesToTheMenuFromEitherScreen() {
		giveFix(25.57, 84.87);
		regSample sample = open();
		sample.findViewById(R.id.btnClearScreen).performClick();
		Intent menu = shadowOf(sample).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
		// Back clears the stack above the menu and finishes the sample screen.
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(sample.isFinishing());

		Intent intent = new Intent(context, regFarmer.class).putExtra("gid", "GR000001").putExtra("tid", "2612-40001-001")
				.putExtra("mynum", "U42").putExtra("schNm", "Others");
		regFarmer farmer = Robolectric.buildActivity(regFarmer.class, intent).setup().get();
		// The farmer screen's back button likewise starts the menu and finishes.
		farmer.findViewById(R.id.btnClearScreen).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(farmer).getNextStartedActivity().getComponent().getClassName());
		assertTrue(farmer.isFinishing());
	}
}
