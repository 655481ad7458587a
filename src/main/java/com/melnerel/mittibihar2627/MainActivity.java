/*
 * Inflates the menu layout and wires one button. Its click copies the three text fields, as typed
 * and even when empty, into the extras Uname, Udist and Ublock and starts regSample. StartTimer is
 * static, so any screen can stamp StartTime without a menu instance.
 */
package com.melnerel.mittibihar2627;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import mivemex.pst.R;

/**
 * The menu and launcher. It takes the user's id, district and block and opens the sample screen
 * with them; both screens come back here.
 */
public class MainActivity extends Activity {

	// When the sample screen last went back to the menu
	static long StartTime;

	EditText inputUname, inputUdist, inputUblock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		inputUname = (EditText) findViewById(R.id.inputUname);
		inputUdist = (EditText) findViewById(R.id.inputUdist);
		inputUblock = (EditText) findViewById(R.id.inputUblock);
		Button btnNewSample = (Button) findViewById(R.id.btnNewSample);
		btnNewSample.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The intent is built from the application context, and the fields are read at
				// click time, not in onCreate.
				Intent i = new Intent(getApplicationContext(), regSample.class);
				i.putExtra("Uname", inputUname.getText().toString());
				i.putExtra("Udist", inputUdist.getText().toString());
				i.putExtra("Ublock", inputUblock.getText().toString());
				startActivity(i);
			}
		});
	}

	public static void StartTimer() {
		StartTime = System.currentTimeMillis();
	}
}
