package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.PhoneClock;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.HZCustomizedActivity;
import cn.welnovel.lhzm.widget.LampNumberView;
import selsaria.espressif.BluManager;
import standin.ble.ProStripLamp;
import standin.cloud.CloudServer;

/** Pro strip: the add screens find a strip by the serial number it advertises, bind it, send it the colour order the cloud lists for it and place it in a room; its row opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneBluetoothDevice.class, PhoneClock.class})
public class StripAddJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        BluManager.getInstance().closeBlu(null); // the app's process ends: its strip links (and their send loops) with it
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void foundStripIsBoundPlacedAndOpensFromTheList() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:50:00:21", "BTL-PRO-2021"));
        ProStripLamp other = BleLamps.attach(new ProStripLamp("A4:C1:38:50:00:22", "BTL-PRO-2022"));
        String code = cloud.addProduct(strip.serialNumber, strip.mac, "Strip", 8, 25, 2);
        String otherCode = cloud.addProduct(other.serialNumber, other.mac, "Strip", 8, 25, 2);
        AppHost host = LampOwner.start(cloud, "stripadd@example.com");

        addBoth(host, strip, other);
        // the first strip's colour order (GRB), which the cloud lists for it, is sent to it as it is added; the second keeps its own (RGB)
        assertTrue(LampOwner.await(() -> strip.order() == 2));
        assertEquals(0, other.order());
        for (long end = System.currentTimeMillis() + 10000; LampOwner.listed(otherCode) == null && System.currentTimeMillis() < end; ) host.settle(200);
        // the name typed in the first row goes to one of the two
        DevicelistInfo.DeviceInfo device = LampOwner.listed(code);
        if (!"Shelf strip".equals(device.getDeviceName())) device = LampOwner.listed(otherCode);
        assertEquals("Shelf strip", device.getDeviceName());

        host.command("tap Shelf strip");
        assertTrue(LampOwner.await(() -> host.top() instanceof StripeLightProActivity));
    }

    /** Two HZ mini strips (pro strips the cloud knows by customized code 1) are added; the row opens the HZ screen, whose switch, colour brightness and auto loop's mode order reach the strip. */
    @Test
    @Config(qualifiers = StartApp.PHONE_SCREEN)   // the loop's list shows its three modes
    public void hzMiniStripIsAddedAndControlled() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:90:00:21", "BTL-PRO-2091"));
        ProStripLamp other = BleLamps.attach(new ProStripLamp("A4:C1:38:90:00:22", "BTL-PRO-2092"));
        cloud.setCustomizedCode(cloud.addProduct(strip.serialNumber, strip.mac, "HZ strip", 8, 25, 2), "1");
        cloud.setCustomizedCode(cloud.addProduct(other.serialNumber, other.mac, "HZ strip", 8, 25, 2), "1");
        AppHost host = LampOwner.start(cloud, "hzstrip@example.com");
        addBoth(host, strip, other);
        host.settle(1000);
        host.command("tap Shelf strip");
        assertTrue(LampOwner.await(() -> host.top() instanceof HZCustomizedActivity));
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        HZCustomizedActivity screen = (HZCustomizedActivity) host.top();
        // the blocks of the strip's coloured light, read from the strip
        RecyclerView blocks = screen.coloredLightFragment.lampNumberView.findViewById(R.id.rc_colors);
        assertTrue(LampOwner.await(() -> blocks.getAdapter().getItemCount() == 3));

        host.command("tap but_switch_loading");
        assertTrue(LampOwner.await(() -> !strip.on || !other.on));
        assertTrue(LampOwner.await(() -> !screen.butSwitchLoading.switchStatus()));
        host.command("slide seekbar_brightness 50");
        assertTrue(LampOwner.await(() -> strip.colourLight.get(1).endsWith("32") || other.colourLight.get(1).endsWith("32")));
        assertTrue(LampOwner.await(() -> ((LampNumberView.ColorInfo) ((BaseQuickAdapter<?, ?>) blocks.getAdapter()).getItem(0)).getLum() == 50));

        // its auto loop (Sunrise, Evening) edited: a third mode added, held and dragged to the first place, at the list's top
        // edge (it scrolls while the row is held there), a fourth added; taps on the first and fourth chosen names add nothing;
        // saved on the strip, the new order is read back from the strip when opened again
        host.command("row view_page 1");
        assertTrue(LampOwner.await(() -> host.find("tv_arrow") != null));   // the mode page's guide, shown once
        for (String line : new String[]{"tap tv_arrow", "tap iv_edit", "row recyclerview 0 iv_edit", "row recyclerview_normal Study",
                "drag recyclerview_select#2@50,90 recyclerview_select#0@50,20 1000", "row recyclerview_normal Sunrise",
                "row recyclerview_select 0 tv_mode_name", "row recyclerview_select 3 tv_mode_name"}) host.command(line);
        assertEquals(4, ((RecyclerView) host.find("recyclerview_select")).getAdapter().getItemCount());
        host.command("tap tv_but");
        assertTrue(LampOwner.await(() -> "040503010201".equals(strip.hzCycles.get(1)) || "040503010201".equals(other.hzCycles.get(1))));
        for (String line : new String[]{"back", "back", "tap Shelf strip"}) host.command(line);
        assertTrue(LampOwner.await(() -> host.top() instanceof HZCustomizedActivity && host.find("view_page") != null));
        host.command("row view_page 1");
        host.command("tap iv_edit");
        assertTrue(LampOwner.await(() -> host.find("tv_modes") != null && "Study, Sunrise, Evening, Sunrise".equals(((TextView) host.find("tv_modes")).getText().toString())));
    }

    /** Both strips found by the add screen's search, bound, the first row named Shelf strip, placed in the first room. */
    private static void addBoth(AppHost host, ProStripLamp strip, ProStripLamp other) {
        host.command("tap add_device");
        // the app asks for Bluetooth, then for its permissions
        for (int i = 0; i < 2 && host.find("confirm_but") != null; i++) {
            host.command("tap confirm_but");
            host.command("allow");
            host.settle(300);
        }
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && host.find("iv_go_add") == null; ) host.settle(200);
        host.command("row rv_device_list 0 iv_go_add");
        host.settle(500);
        host.command("tap toolbar_right");
        host.command("tap to_connect");
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && host.find("next") == null; ) host.settle(200);
        // bound to the user: the strips take only the user's rolling code now
        assertTrue(strip.nrc != null);
        assertTrue(other.nrc != null);
        host.command("tap next");
        host.settle(300);
        host.command("type eidt_device_name Shelf strip");
        host.command("tap next");
        host.settle(500);
        host.command("row rc_list 0");
        host.command("tap confirm_btn");
        host.settle(500);
    }
}
