/*
 * onCreate reads the TestId and CalledFrom extras and hands off to the camera at once.
 * onActivityResult does the saving and always finishes, so the calling screen comes back to the
 * front whether or not a photo was returned.
 */
package com.melnerel.mittibihar2627;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Asks the device's camera app for the sample's photo, keeps it as IMG<TestId>.jpg in the app's
 * storage and records it for the test, then goes back to the screen that called it.
 */
public class TakeImages extends Activity {

	private static final int CAPTURE_IMAGE = 1;
	String TestId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras; without them getExtras() returns null and this line
		// throws.
		TestId = getIntent().getExtras().getString("TestId");
		Log.e("Image", "For " + TestId + " from " + getIntent().getExtras().getString("CalledFrom"));
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK && data != null) {
			String fileName = "IMG" + TestId + ".jpg";
			// No output location is requested, so the camera returns only a small bitmap in the
			// "data" extra, and that bitmap is what gets stored.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			try {
				FileOutputStream out = new FileOutputStream(new File(getFilesDir(), fileName));
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				new DatabaseHandler(this).addImageFile(fileName, TestId);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Image Could Not Be Saved", Toast.LENGTH_LONG).show();
			}
		}
		finish();
	}
}
