package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import standin.ble.TelinkLamp;
import standin.cloud.CloudServer;

/**
 * A tourist's auto search (the device list's add button, not logged in) lists the factory-new Telink lamps
 * around the phone within 10 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class})
public class TouristSearchTest {
    private CloudServer cloud;
    private AppHost host;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        com.library.http.Http.setBaseUrl(cloud.url());
        for (int i = 1; i <= 2; i++) {
            String mac = "A4:C1:38:10:00:0" + i;
            // The lamps' MACs end in 01 and 02. Their serial is the MAC without colons, for
            // example A4C138100001, and the cloud product is keyed by that same string.
            BleLamps.attach(new TelinkLamp(mac, mac.replace(":", ""), "telink_mesh1", "123", 0, "V1.0"));
            cloud.addProduct(mac.replace(":", ""), mac.replace(":", ""), "Tourist lamp " + i, 4, 2, 2);
        }
        // Command output goes to an in-memory stream that is never read, so the host's log is
        // discarded.
        host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
    }

    @After
    public void tearDown() {
        PanelClient.getInstance().release();
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void autoSearchListsTheTelinkLamps() throws Exception {
        host.launch(StartApp.launcher());
        host.settle(500);
        host.command("tap confirm_but");
        host.settle(500);
        // Swipes the guide at most five times and stops as soon as its start key appears.
        for (int page = 0; page < 5 && host.find("guide_ib_start") == null; page++) host.command("row vp_guide 2");
        host.command("tap guide_ib_start");
        host.command("allow");
        host.command("tap add_device");
        host.command("tap confirm_but");
        host.command("allow");
        host.command("tap confirm_but");
        host.command("allow");
        host.command("tap add_device");
        // Polls every 200 ms until a 10 s deadline. If the list never appears, `found` is null and
        // assertNotNull fails.
        long end = System.currentTimeMillis() + 10000;
        while (host.find("recyclerView") == null && System.currentTimeMillis() < end) host.settle(200);
        RecyclerView found = (RecyclerView) host.find("recyclerView");
        assertNotNull(found);
        // Two rows, one for each lamp attached in setUp.
        assertEquals(2, found.getAdapter().getItemCount());
        assertNotNull(host.find("Tourist lamp"));
    }
}
