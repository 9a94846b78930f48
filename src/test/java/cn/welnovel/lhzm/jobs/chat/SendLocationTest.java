package cn.welnovel.lhzm.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseGoogleMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import cn.welnovel.lhzm.host.AppHost;

/** Job 113: the chat's send-location screen locates the phone before it goes on to the map. */
@RunWith(RobolectricTestRunner.class)
public class SendLocationTest {

    @Test
    public void sendLocationEndsItsLoadingOnThePhonesFix() {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.launch(EaseGoogleMapActivity.class);
        assertEquals(1, showing().size());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(here);
        host.settle(300);

        // The loading dialog is gone; this phone has no Google Play services, which the screen asks for.
        List<Dialog> dialogs = showing();
        assertEquals(1, dialogs.size());
        TextView message = dialogs.get(0).findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("google services"));
    }

    private static List<Dialog> showing() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }
}
