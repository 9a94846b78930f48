/*
 * Gets one location fix from the network provider and turns it into place names for the whole app
 * through a lazily created shared instance. startLocation registers the listener. The fix's
 * coordinates are stored on the main thread, the reverse geocoding runs on a pool thread, and the
 * callback is posted back to the main thread. The result fields are shared state that the getters
 * read afterwards. Call stopLocation to cancel a pending request, and release to stop being
 * notified.
 */
package com.library.utils.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.library.utils.LogUtil;
import com.library.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.List;

public class AMapLocationUtil {
    private static final String TAG = AMapLocationUtil.class.getSimpleName();

    /**
     * Created on the first getInstance call, so every caller reads and overwrites the same result
     * fields.
     */
    private static AMapLocationUtil instance;

    /**
     * Stays at -1 until a fix arrives, so getGeoLat and getGeoLng report -1 before then.
     */
    private double geoLat = -1; //纬度
    private double geoLng = -1; //经度

    private String city; //城市
    private String cityCode;
    private String locationDescribe; //位置描述
    private String district;

    private String address; //详细地址
    private String province; //省
    private String country; //国

    private int errorCode;
    private String errorInfo;

    /**
     * Set by startLocation and cleared by release, so it is null-checked before each notification.
     */
    private AMapLocationCallback aMapLocationCallback;

    private LocationManager locationManager;
    private Context context;
    /**
     * Bound to the main looper, so the callback runs on the main thread even though naming happens
     * on a pool thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The coordinates are stored before geocoding, so they stay valid even when no place
            // name is found.
            geoLat = location.getLatitude();
            geoLng = location.getLongitude();
            // the geocoder blocks: it names the place off the main thread, the caller hears of it on the main thread
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    nameFix();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // release may run between the fix and this post, which leaves the
                            // fields updated but nobody notified.
                            if (aMapLocationCallback != null) {
                                aMapLocationCallback.onCallback(true);
                            }
                        }
                    });
                }
            });
        }
    };

    public static AMapLocationUtil getInstance() {
        if (instance == null) {
            instance = new AMapLocationUtil();
        }
        return instance;
    }

    private AMapLocationUtil() {
    }

    //一次定位，结果交给回调
    public void startLocation(Context context, final AMapLocationCallback listener) {
        LogUtil.e(TAG + "--开始定位");
        this.aMapLocationCallback = listener;
        // The application context is kept because the singleton outlives any Activity, and nameFix
        // uses it later on a pool thread.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // At most one fix is delivered, on the main looper. A second call replaces the stored
        // callback but reuses the same listener.
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, Looper.getMainLooper());
    }


    /** The fix's place as the phone's geocoder names it; none found leaves the place fields empty. */
    private void nameFix() {
        // place stays null on an IOException or an empty result. All five fields then become null,
        // wiping names left from an earlier fix.
        Address place = null;
        try {
            // Only the first, best-ranked match is requested.
            List<Address> found = new Geocoder(context).getFromLocation(geoLat, geoLng, 1);
            if (found != null && !found.isEmpty()) place = found.get(0);
        } catch (IOException e) {
            LogUtil.e(TAG + "--" + e);
        }
        country = place == null ? null : place.getCountryName();
        province = place == null ? null : place.getAdminArea();
        city = place == null ? null : place.getLocality();
        district = place == null ? null : place.getSubLocality();
        address = place == null ? null : place.getAddressLine(0);
    }

    public interface AMapLocationCallback {
        void onCallback(boolean isOk);
    }

    public void stopLocation() {
        // locationManager is null before the first startLocation, so a call then does nothing.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public Double getGeoLat() {
        return geoLat;
    }

    public Double getGeoLng() {
        return geoLng;
    }

    public String getCity() {
        // This returns "" for a missing city, while getProvince, getCountry, getAddress and
        // getDistrict return null.
        return city == null ? "" : city;
    }

    public String getLocationDescribe() {
        return locationDescribe == null ? "" : locationDescribe;
    }


    public boolean isInstallGoogleServices(Context context) {
        // This is true only for SUCCESS. Any other status, such as missing or outdated services,
        // gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public boolean isChina() {
        return false;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }


    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public void release() {
        LogUtil.e(TAG + "--release");
        // Only the callback is dropped. A pending request keeps running until stopLocation, and
        // its fix still fills the fields.
        aMapLocationCallback = null;
    }
}
