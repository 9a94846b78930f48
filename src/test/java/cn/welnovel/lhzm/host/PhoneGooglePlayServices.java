package cn.welnovel.lhzm.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone has Google Play services, up to date, as a phone outside China does: the availability check answers
 * success (the services' maps, which only they draw, stay blank here).
 */
@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class PhoneGooglePlayServices {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
