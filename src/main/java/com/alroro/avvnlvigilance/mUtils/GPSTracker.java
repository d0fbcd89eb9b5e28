/*
 * Keeps the latest device position from Android's LocationManager. startUsingGPS registers this
 * object on each enabled provider, network then GPS, and seeds the position from each provider's
 * last known fix. Every later callback overwrites both coordinates, and the getters return
 * whatever was stored last. stopUsingGPS unregisters, so each start needs a matching stop. Until a
 * fix arrives, both values stay 0.0.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.DialogActionListener;

/** The device position from GPS or the network; 0 until a fix is known. */
public class GPSTracker implements LocationListener {

    private final Context context;
    private final LocationManager locationManager;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Takes the last known fix and listens for new ones (permission was granted at start). */
    @SuppressLint("MissingPermission")
    public void startUsingGPS() {
        if (locationManager == null) {
            return;
        }
        try {
            // Network is handled before GPS, so when both have a last known fix, the GPS one is
            // the one kept.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Asks for updates at most once a second and only after at least one metre of
                    // movement.
                    locationManager.requestLocationUpdates(provider, 1000, 1, this);
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Stops listening for new fixes. */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * True when either provider is switched on; this says nothing about whether a fix has arrived
     * yet.
     */
    public boolean canGetLocation() {
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Asks the user to turn location on in the settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context).setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogActionListener(context, 4))
                .setNegativeButton("Cancel", new DialogActionListener(null, 1)).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces the last one with no accuracy check, so a rougher network fix can
        // overwrite a GPS one.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
