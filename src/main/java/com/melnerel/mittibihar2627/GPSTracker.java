/*
 * The constructor does all the work: it tries GPS, then network, and for each enabled provider
 * asks for one update and takes the last known location, stopping at the first provider that has
 * one. The update is requested with a null looper, so it arrives on the calling thread's looper,
 * and construction belongs on a thread that has one, such as the main thread. Afterwards
 * onLocationChanged may replace the location, and callers read canGetLocation and the coordinates.
 */
package com.melnerel.mittibihar2627;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The device's location fix, from the GPS provider or else the network provider.
 * Latitude and longitude read 0.0 when there is no fix.
 */
public class GPSTracker implements LocationListener {

	private final Context mContext;
	private boolean canGetLocation = false;
	private Location location;

	public GPSTracker(Context context) {
		mContext = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.isProviderEnabled(provider)) {
				// This is set as soon as a provider is on, even if no provider yields a location,
				// so canGetLocation can be true while the coordinates read 0.0.
				canGetLocation = true;
				// One update keeps the device's fix fresh for the next reading, and then lets go of this screen
				locationManager.requestSingleUpdate(provider, this, null);
				location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					break;
				}
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return location == null ? 0.0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0.0 : location.getLongitude();
	}

	/** Offers the location settings when neither provider is on */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS Settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	public void onLocationChanged(Location location) {
		// Overwrites whatever last known location the constructor took, whichever provider the
		// update comes from.
		this.location = location;
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
