package com.melnerel.mittibihar2627;

import android.content.Context;

/** Created by both screens with the application context; they call nothing on it. */
public class ConnectionDetector {
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}
}
