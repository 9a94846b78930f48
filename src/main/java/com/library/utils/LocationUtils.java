/*
 * Wraps one LocationManager shared through static fields. Each entry point fetches it lazily from
 * the given context. startLocation keeps at most one listener and asks for a single network fix,
 * and stopLocation removes that listener and drops the manager so the next call fetches it again.
 * getLocationAddress geocodes the most accurate cached fix without requesting a new one.
 */
package com.library.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import com.library.listener.LocationAddressListener;

import java.io.IOException;
import java.util.List;

public class LocationUtils {

    private static LocationManager mLocationManager;
    private static LocationListener mLocationListener;

    public static final boolean isOPen(Context context) {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The result depends on the GPS provider alone.
        return gps;
    }

    public static void startLocation(Context context, LocationListener locationListener) {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // Removing the previous listener first means a new call replaces the old request instead
        // of adding a second one.
        if (mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationListener = locationListener;
        // Both fine and coarse permissions must be granted. Otherwise nothing is requested and the
        // stored listener is never called.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A null looper delivers the single callback on the calling thread's looper.
            mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mLocationListener, null);
        }
    }

    public static void stopLocation() {
        if (mLocationManager != null) {
            if (mLocationListener != null) {
                mLocationManager.removeUpdates(mLocationListener);
            }
            mLocationManager = null;
            mLocationListener = null;
        }
    }

    public static void getLocationAddress(Context context,LocationAddressListener listener){
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only enabled providers are scanned, and their cached last-known fixes are compared.
            List<String> providers = mLocationManager.getProviders(true);
            Location bestLocation = null;
            for (String provider : providers) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // A lower accuracy value is a tighter radius in metres, so for example a 12 m fix
                // replaces a 40 m one. Providers with no cached fix are skipped.
                if (bestLocation == null
                        || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
            if (bestLocation != null) {
                Geocoder geocoder = new Geocoder(context);
                try {
                    // This lookup runs synchronously. Up to 10 results are asked for, but only the
                    // first reaches the listener, so with no fix, no result or an IOException the
                    // listener is never called.
                    List<Address> addresses = geocoder.getFromLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), 10);
                    if (addresses != null && addresses.size() > 0) {
                        if (listener != null){
                            listener.onAddressReceive(addresses.get(0));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
