package cn.welnovel.lhzm.host;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's geocoder: a point's address is the place the person named at a fix there (`fix LAT LNG PLACE`),
 * the nearest within a kilometre first; a place's name finds it again. A point with no named place near has none.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {
    private static final List<Address> PLACES = new CopyOnWriteArrayList<>();

    /** The person names the place of the fix at lat, lng. */
    public static void name(double lat, double lng, String place) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setFeatureName(place);
        address.setAddressLine(0, place);
        PLACES.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address place : PLACES) if (metres(place, lat, lng) <= 1000) near.add(place);
        near.sort(Comparator.comparingDouble(place -> metres(place, lat, lng)));
        return new ArrayList<>(near.subList(0, Math.min(maxResults, near.size())));
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES)
            if (found.size() < maxResults && place.getFeatureName().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) found.add(place);
        listener.onGeocode(found);
    }

    private static float metres(Address place, double lat, double lng) {
        float[] result = new float[1];
        Location.distanceBetween(place.getLatitude(), place.getLongitude(), lat, lng, result);
        return result[0];
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }
}
