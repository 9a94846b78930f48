package cn.welnovel.lhzm.jobs.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.library.http.Http;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
import cn.welnovel.lhzm.widget.WheelView;
import selsaria.espressif.BluManager;
import standin.ble.ProStripLamp;
import standin.cloud.CloudServer;

/** The owner of a mirage light strip opens it on the generic mini strip screen, whose Mirage wheel lists the product's effects, and its mirage setup, whose chip types the cloud answers for the product and whose Done checks the bead count. */
@RunWith(RobolectricTestRunner.class)
public class MirageChipsTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
        BluManager.getInstance().closeBlu(null);
        BleLamps.detachAll();
        // the app's strip client and BLE link were made on this test's phone; the next phone makes its own
        for (Class<?> c : new Class<?>[]{ProLampClient.class, BluManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void mirageSetupListsTheChipsOfTheProduct() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:53", "BTL-PRO-53"));
        strip.mirageStrip = true;
        String code = cloud.addProduct("A4:C1:38:00:00:53", "Mirage strip", 8, 27, 2);
        AppHost host = Phone.register(cloud, "mirage@example.com", "abc123");
        // the add path's last call: the cloud gives the strip to the user
        Http.http.createApi(DeviceApi.class).addWifiDevice(Http.getUserCode(), code, null).execute();
        // the home list reloads when shown again
        for (String c : new String[]{"tap rb_user_center", "tap setting_btn", "back", "tap rb_device", "tap bt_old", "tap cancel_but",
                "tap cancel_guide", "tap iv_set", "tap mirage_set"}) {
            if (c.equals("tap iv_set")) { // the generic mini strip screen's Mirage wheel lists the product's effects
                assertEquals("Rainbow", ((WheelView<?>) host.find("mode_wheelView")).getSelectedItemData());
                // the Mirage page's speed and brightness bars, below its wheel, move with a slide, which runs the effect on
                // the strip at the speed (15 of 50 steps: 3.5 s) and brightness set
                host.command("tap tv_mirage_but");
                host.settle(500);
                host.command("slide indicator_seekbar_speed 30");
                assertTrue(await(host, () -> strip.speed == 3500));
                host.command("slide indicator_seekbar_brightness 60");
                assertTrue(await(host, () -> strip.brightness == 60 && strip.speed == 3500));
                // the Mode page's speed bar (50 steps) moves with a slide and with a finger's drag along it
                host.command("tap tv_mode_but");
                host.settle(500);
                host.command("slide indicator_seekbar_speed 30");
                assertEquals(15, ((IndicatorSeekBar) host.find("indicator_seekbar_speed")).getProgress());
                host.command("drag indicator_seekbar_speed@30,50 indicator_seekbar_speed@80,50");
                assertEquals(40, ((IndicatorSeekBar) host.find("indicator_seekbar_speed")).getProgress(), 1);
            }
            host.command(c);
            host.settle(c.equals("tap bt_old") ? 2000 : 500);
        }
        host.settle(1000);
        MirageSetActivity screen = (MirageSetActivity) host.top();
        assertEquals("WS2811", ((TextView) screen.findViewById(R.id.tv_select_mdoe)).getText().toString());
        assertEquals(Arrays.asList("WS2811", "SK6812", "SM16825"), screen.modeDatas);
        // The strip answers the read; outside the set-up guide its rows show and take taps, and Done checks the
        // bead count (10, below 20)
        assertTrue(await(host, () -> host.find("tv_select_signal") != null));
        host.command("type et_lamp_beads 10");
        host.command("tap tv_right");
        assertEquals(screen.getString(R.string.multicolor007), ShadowToast.getTextOfLatestToast());
    }

    /** Lets the app run until the condition holds, at most 5 s. */
    private static boolean await(AppHost host, BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) host.settle(100);
        return condition.getAsBoolean();
    }
}
