/*
 * Holds nothing: the constructor takes a context and ignores it.
 */
package com.melnerel.mittibihar2627;

import android.content.Context;

/** Created by both screens with the application context; they call nothing on it. */
public class ConnectionDetector {
	public ConnectionDetector(Context context) {
	}
}
