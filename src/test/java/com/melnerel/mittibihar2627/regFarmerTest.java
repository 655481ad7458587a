/*
 * Drives the farmer screen under Robolectric. Each test opens it with grid id, test id, user and
 * scheme extras, may take a photo through TakeImages, fills the form and presses save. Outcomes
 * are read from the latest alert dialog, the latest toast, the RegD row count and the SMS that the
 * shadow SmsManager captured.
 */
package com.melnerel.mittibihar2627;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.io.File;

import mivemex.pst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class regFarmerTest {

	static final String NMNF = "National Mission on Natural Farming";
	Context context = RuntimeEnvironment.getApplication();
	DatabaseHandler db = new DatabaseHandler(context);

	@Before
	public void setUp() throws Exception {
		db.createDataBase();
		// Runs AsyncTask work at once on the calling thread, so a save finishes inside the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Registers a stub "isms" service so that SmsManager can be obtained; the shadow then
		// records texts instead of sending them.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			public IBinder asBinder() {
				return new Binder();
			}
		});
	}

	regFarmer open(String scheme) {
		Intent intent = new Intent(context, regFarmer.class).putExtra("gid", "GR000001").putExtra("tid", "2612-40001-001")
				.putExtra("mynum", "U42").putExtra("schNm", scheme);
		regFarmer screen = Robolectric.buildActivity(regFarmer.class, intent).setup().get();
		idle();
		return screen;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Takes the photo through TakeImages, as the Take Image button starts it */
	TakeImages takeImage(regFarmer screen, int result) {
		screen.findViewById(R.id.btnTakeImage).performClick();
		// TakeImages is built from the intent the button started, so it gets the same TestId
		// extra, and its onCreate asks for the camera.
		TakeImages camera = Robolectric.buildActivity(TakeImages.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Hands back a 4x4 bitmap with the given result code; with RESULT_CANCELED, TakeImages
		// stores nothing and the test id is left without a photo.
		shadowOf(camera).receiveResult(capture, result, new Intent().putExtra("data", photo));
		return camera;
	}

	void fill(regFarmer screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	void choose(regFarmer screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		// Selection listeners run through the main looper, so the looper is drained before the
		// next step.
		idle();
	}

	/** Fills every field that the checks ask for with good input */
	void fillGood(regFarmer screen) {
		// Good values are ten digits starting with 9, a size under the 99.9 limit and twelve
		// digits for the Aadhar number; position 1 is chosen in each spinner, since position 0 of
		// the sex spinner is refused.
		fill(screen, R.id.inputFarmer, "Ram Prasad");
		fill(screen, R.id.inputMobile, "9876543210");
		fill(screen, R.id.inputFarmsize, "12.5");
		fill(screen, R.id.inputAadhar, "123456789012");
		choose(screen, R.id.spinnerSex, 1);
		choose(screen, R.id.spinnerCast, 1);
		choose(screen, R.id.spinnerPhoneType, 1);
	}

	String save(regFarmer screen) {
		screen.findViewById(R.id.btnCreateProduct).performClick();
		idle();
		// Null means no dialog has been shown in this test; otherwise this is the latest dialog's
		// message, which may come from an earlier save.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	long farmers() {
		return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "RegD");
	}

	@Test
	public void saveWithThePhotoStoresTheFarmerAndSendsTheSms() {
		regFarmer screen = open("Soil Health Card");
		TakeImages camera = takeImage(screen, Activity.RESULT_OK);
		assertTrue(camera.isFinishing());
		assertTrue(new File(context.getFilesDir(), "IMG2612-40001-001.jpg").length() > 0);
		fillGood(screen);

		assertEquals("Farmer's Details Saved Successfully!", save(screen));
		assertEquals(1, farmers());
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		// The farmer's ten-digit number gets +91 prepended.
		assertEquals("+919876543210", sms.getDestinationAddress());
		assertTrue(sms.getParts().size() > 1);
		// The message is long enough to be split into parts; joined back, it ends with the grid
		// id, a dash and the test id.
		assertTrue(String.join("", sms.getParts()).endsWith("CSDet.php?TGr=GR000001-2612-40001-001"));
	}

	@Test
	public void noPhotoNoSave() {
		regFarmer screen = open("Soil Health Card");
		takeImage(screen, Activity.RESULT_CANCELED);
		fillGood(screen);
		// No dialog is shown at all: the missing photo is reported by a toast, and nothing reaches
		// RegD.
		assertNull(save(screen));
		assertEquals("Image for Selected Test Not Available/Taken, Can Not Save", ShadowToast.getTextOfLatestToast());
		assertEquals(0, farmers());
	}

	@Test
	public void theFormLocksTheIdsAndFollowsSchemeAndIdProof() {
		regFarmer screen = open("Soil Health Card");
		assertEquals("2612-40001-001", ((EditText) screen.findViewById(R.id.inputTestId)).getText().toString());
		// The grid id field is locked, and cow count shows only for the natural farming scheme.
		assertFalse(screen.findViewById(R.id.inputGridId).isEnabled());
		assertEquals(View.GONE, screen.findViewById(R.id.inputCowCount).getVisibility());
		choose(screen, R.id.spinnerIdProff, 1);
		// Choosing id proof position 1 switches the caption to the 12-digit prompt.
		assertEquals("Type 12 Digit National Id (without State Code", ((TextView) screen.findViewById(R.id.TextViewIdCaption)).getText().toString());
		assertEquals(View.VISIBLE, open(NMNF).findViewById(R.id.inputCowCount).getVisibility());
	}

	@Test
	public void eachCheckPutsItsErrorOnItsField() {
		String refused = "Farmer's Details Can Not Be Saved, Check & Correct Errors";
		regFarmer screen = open(NMNF);
		takeImage(screen, Activity.RESULT_OK);
		fillGood(screen);
		// Under the natural farming scheme, the cultivation and livestock fields are checked too;
		// each failing save shows the same refusal dialog, and the error is set on the failing
		// field.
		assertEquals(refused, save(screen));
		assertEquals("Select Cultivation Type", ((TextView) ((Spinner) screen.findViewById(R.id.spinnerCultType)).getSelectedView()).getError().toString());
		choose(screen, R.id.spinnerCultType, 1);
		assertEquals(refused, save(screen));
		assertEquals("Cow Count Must Be A Numeric Value or 0", ((EditText) screen.findViewById(R.id.inputCowCount)).getError().toString());

		fill(screen, R.id.inputCowCount, "2");
		fill(screen, R.id.inputBufCount, "1");
		fill(screen, R.id.inputNFYears, "3");
		fill(screen, R.id.inputFarmsize, "99.9");
		assertEquals(refused, save(screen));
		// 99.9 itself is refused, so the size must stay below it.
		assertEquals("Farm Size (Available Area with Farmer) Canot Not Be More than 99.9", ((EditText) screen.findViewById(R.id.inputFarmsize)).getError().toString());

		fill(screen, R.id.inputFarmsize, "12.5");
		fill(screen, R.id.inputMobile, "5987654321");
		assertEquals(refused, save(screen));
		// A number starting with 5 is refused, and one starting with 6 passes.
		assertEquals("Farmer's Mobile Number is Wrong", ((EditText) screen.findViewById(R.id.inputMobile)).getError().toString());

		fill(screen, R.id.inputMobile, "6987654321");
		choose(screen, R.id.spinnerSex, 0);
		assertEquals(refused, save(screen));
		assertEquals("Select Gender/Sex", ((TextView) ((Spinner) screen.findViewById(R.id.spinnerSex)).getSelectedView()).getError().toString());
		// Four refused saves left RegD empty; the fifth save, with sex at position 2, stores one
		// row.
		assertEquals(0, farmers());

		choose(screen, R.id.spinnerSex, 2);
		assertEquals("Farmer's Details Saved Successfully!", save(screen));
		assertEquals(1, farmers());
	}
}
