/*
 * Opens the menu under Robolectric, types a user, district and block, presses New Sample and
 * checks the intent handed to regSample.
 */
package com.melnerel.mittibihar2627;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import mivemex.pst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void newSampleOpensTheSampleScreenWithTheUser() {
		// setupActivity runs the menu through create, start and resume, so the button listener is
		// in place.
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		((EditText) menu.findViewById(R.id.inputUname)).setText("U42");
		((EditText) menu.findViewById(R.id.inputUdist)).setText("Patna");
		((EditText) menu.findViewById(R.id.inputUblock)).setText("Bihta");
		menu.findViewById(R.id.btnNewSample).performClick();

		// The shadow records started intents instead of launching them, so the extras can be read
		// back exactly as sent.
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(regSample.class.getName(), started.getComponent().getClassName());
		assertEquals("U42", started.getStringExtra("Uname"));
		assertEquals("Patna", started.getStringExtra("Udist"));
		assertEquals("Bihta", started.getStringExtra("Ublock"));
	}
}
