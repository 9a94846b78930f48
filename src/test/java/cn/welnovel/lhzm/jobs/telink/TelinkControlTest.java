package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkRGBFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkWhiteLightFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.BaseDownLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.BaseDownLightTelinkRGBFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.BaseFloodLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.BaseFloodLightTelinkRGBFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkRGBFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkRGBFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.BaseStripeLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.BaseStripeLightTelinkRGBFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkCCTFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkRGBFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.BaseWallpackTelinkCCTFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.BaseWallpackTelinkRGBFragment;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.ScrollLightView;

/**
 * Each Telink family's control screen, opened from the device list (SwitchPageUtil): the CCT dial (from a colour
 * too, turning the lamp white), the brightness slider, a colour block of the RGB page and the bottom switch reach the stand-in lamp over the
 * family's mesh, and a colour's brightness reads back on the colour temperature and White light pages (each
 * family's colour pages are its own code, shown as the cloud lists them; the bulb's White light upright bar and dial and the
 * string light's White light bar too).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TelinkControlTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "productType {0}")
    public static Collection<Object[]> families() {
        return Arrays.asList(new Object[][]{
                {4, BaseDownLightTelinkCCTFragment.class, BaseDownLightTelinkRGBFragment.class},
                {2, BaseTopLightTelinkCCTFragment.class, BaseTopLightTelinkRGBFragment.class},
                {11, BaseWallpackTelinkCCTFragment.class, BaseWallpackTelinkRGBFragment.class},
                {18, BaseBulbLightTelinkCCTFragment.class, BaseBulbLightTelinkRGBFragment.class},
                {8, BaseStripeLightTelinkCCTFragment.class, BaseStripeLightTelinkRGBFragment.class},
                {9, BaseFloodLightTelinkCCTFragment.class, BaseFloodLightTelinkRGBFragment.class},
                {19, BasePanelLightTelinkCCTFragment.class, BasePanelLightTelinkRGBFragment.class},
                {20, BaseStringLightTelinkCCTFragment.class, BaseStringLightTelinkRGBFragment.class},
        });
    }

    private final int productType;
    private final Class<? extends Fragment> cctPage, rgbPage;
    private final Mesh mesh = new Mesh();
    private AppHost host;

    public TelinkControlTest(int productType, Class<? extends Fragment> cctPage, Class<? extends Fragment> rgbPage) {
        this.productType = productType;
        this.cctPage = cctPage;
        this.rgbPage = rgbPage;
    }

    @Before
    public void setUp() {
        mesh.setUp();
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    public void colourPagesAndSwitchReachTheLamp() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        // the screen takes its colour pages (CCT, RGB) from the functions the cloud lists for the lamp
        DevicelistInfo.DeviceInfo lamp = mesh.registered(productType);
        SwitchPageUtil.switchPage(home, lamp);
        host.settle(600);
        Mesh.tap(host, "rl_colorful");
        host.settle(300);

        Fragment cct = Mesh.fragment((FragmentActivity) host.top(), cctPage);
        ArcSeekBar dial = Mesh.find(cct.getView(), ArcSeekBar.class);
        dial.setProgress(30);
        ((ArcSeekBar.OnProgressChangeListener) cct).onStopTrackingTouch(dial);
        mesh.await(host, () -> mesh.lamp.temperature == 30);
        assertEquals(30, mesh.lamp.temperature);
        LightBrightnessSeekBarView brightness = Mesh.find(cct.getView(), LightBrightnessSeekBarView.class);
        SeekBar seekBar = Mesh.find(brightness, SeekBar.class);
        seekBar.setProgress(40);
        brightness.onStopTrackingTouch(seekBar);
        mesh.await(host, () -> mesh.lamp.brightness == 40);
        assertEquals(40, mesh.lamp.brightness);
        // the lamp's report reads back as set (the colour temperature, not the brightness)
        mesh.await(host, () -> MyApplication.getApp().getDeviceInfo().getTemperature() == 30);
        assertEquals(30, MyApplication.getApp().getDeviceInfo().getTemperature());

        Fragment rgb = Mesh.fragment((FragmentActivity) host.top(), rgbPage);
        host.command("tap " + host.top().getString(R.string.strip003));   // the person turns to the RGB page (its tab: Colour)
        AppHost.reachable(Mesh.find(rgb.getView(), RecyclerView.class).findViewHolderForAdapterPosition(1).itemView).performClick();
        mesh.await(host, () -> mesh.lamp.rgbMode);
        assertTrue(mesh.lamp.rgbMode);
        mesh.await(host, () -> MyApplication.getApp().getDeviceInfo().isRGBState());   // the lamp's report: a block now sends its colour
        // the seventh fixed colour, violet, reaches the lamp, whose report reads back as sent
        AppHost.reachable(Mesh.find(rgb.getView(), RecyclerView.class).findViewHolderForAdapterPosition(6).itemView).performClick();
        mesh.await(host, () -> mesh.lamp.red == 128 && mesh.lamp.green == 0 && mesh.lamp.blue == 255);
        assertEquals(Arrays.asList(128, 0, 255), Arrays.asList(mesh.lamp.red, mesh.lamp.green, mesh.lamp.blue));
        mesh.await(host, () -> MyApplication.getApp().getDeviceInfo().getDownLightRgb() == Color.rgb(128, 0, 255));
        assertEquals(Color.rgb(128, 0, 255), MyApplication.getApp().getDeviceInfo().getDownLightRgb());
        // the colour at 60%: the lamp reports 160 in colour mode, and the colour temperature page reads the lamp's 60
        LightBrightnessSeekBarView rgbBrightness = Mesh.find(rgb.getView(), LightBrightnessSeekBarView.class);
        SeekBar rgbSeekBar = Mesh.find(rgbBrightness, SeekBar.class);
        rgbSeekBar.setProgress(60);
        rgbBrightness.onStopTrackingTouch(rgbSeekBar);
        mesh.await(host, () -> mesh.lamp.rgbMode && mesh.lamp.brightness == 60);
        if (productType != 9) {   // (the flood light's colour temperature page leaves a colour report alone)
            mesh.await(host, () -> seekBar.getProgress() == 60);
            assertEquals(60, seekBar.getProgress());
        }
        // the White light page, and the same page again after the screen is left and opened from the list
        String white = "tap " + host.top().getString(R.string.pickup_light063);
        Runnable reopenWhite = () -> {
            host.command("back");
            SwitchPageUtil.switchPage(home, lamp);
            host.settle(600);
            host.command(white);
        };
        if (Arrays.asList(2, 4, 9, 11, 19).contains(productType)) {   // the White light page reads it too
            host.command(white);
            assertEquals("60%", ((TextView) host.find("tv_progress")).getText().toString());
        }
        // in colour, the colour temperature page's dial let go turns the lamp white at its temperature and the bar's level
        host.command("tap " + host.top().getString(R.string.strip004));   // its tab: White
        host.command("slide arc_seek_bar 70");
        mesh.await(host, () -> !mesh.lamp.rgbMode && mesh.lamp.temperature == 70 && mesh.lamp.brightness == seekBar.getProgress());
        assertEquals(Arrays.asList(false, 70, seekBar.getProgress()), Arrays.asList(mesh.lamp.rgbMode, mesh.lamp.temperature, mesh.lamp.brightness));

        if (productType == 18) {   // the bulb's White light page (4): its upright bar's brightness reaches the lamp, which its "n%" shows
            host.command(white);
            // the bar's knob stands as high as the lamp's level (60%, two fifths down the bar): moved up, it brightens the lamp
            host.command("drag scrollLightView@50,40 scrollLightView@50,15");
            int bar = ((ScrollLightView) AppHost.reachable(host.find("scrollLightView"))).getBrogress();
            assertTrue(bar > 75);
            mesh.await(host, () -> mesh.lamp.brightness == bar);
            assertEquals(bar, mesh.lamp.brightness);
            assertEquals(bar + "%", ((TextView) AppHost.reachable(host.find("tv_progress"))).getText().toString());
            // the title bar's switch shows the dial instead: a finger put on its arc sets the brightness, which its number shows
            host.command("tap ic_skinchange");
            assertEquals(View.GONE, whiteLightPage(host).findViewById(R.id.fl_vertical).getVisibility());
            host.command("drag brightnesscontrolview@5,59 brightnesscontrolview@5,59");
            int set = ((BrightnessControlView) host.find("brightnesscontrolview")).getProgress();
            assertTrue(set > 25 && set < 40);
            mesh.await(host, () -> mesh.lamp.brightness == set);
            assertEquals(set, mesh.lamp.brightness);
            assertEquals(String.valueOf(set), ((TextView) AppHost.reachable(host.find("tv_progress_two"))).getText().toString());
            // opened again, the page shows the dial chosen, at the lamp's level
            reopenWhite.run();
            assertEquals(View.GONE, whiteLightPage(host).findViewById(R.id.fl_vertical).getVisibility());
            assertEquals(set, ((BrightnessControlView) AppHost.reachable(host.find("brightnesscontrolview"))).getProgress());
            assertEquals(String.valueOf(set), ((TextView) AppHost.reachable(host.find("tv_progress_two"))).getText().toString());
        }
        if (productType == 20) {   // the string light's White light page (4): its bar's brightness reaches the lamp and is read on opening again
            host.command(white);
            host.command("drag scrollLightView@50,6 scrollLightView@50,50");
            String shown = String.valueOf(((TextView) host.find("tv_progress")).getText());
            int set = Integer.parseInt(shown.replace("%", ""));
            mesh.await(host, () -> mesh.lamp.brightness == set);
            assertTrue(shown, set > 0 && set < 100 && mesh.lamp.brightness == set);
            reopenWhite.run();
            assertEquals(shown, String.valueOf(((TextView) host.find("tv_progress")).getText()));
        }

        Mesh.tap(host, "but_switch_loading");
        mesh.await(host, () -> !mesh.lamp.on);
        assertFalse(mesh.lamp.on);
    }

    @Test
    public void colourBlockPickedWhileTheLampIsWhiteReachesItInThatColour() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        DevicelistInfo.DeviceInfo lamp = mesh.registered(productType);
        SwitchPageUtil.switchPage(home, lamp);
        host.settle(600);
        Mesh.tap(host, "rl_colorful");
        host.settle(300);

        // the lamp is white; the person turns to the RGB page and picks the seventh fixed colour, violet
        Fragment rgb = Mesh.fragment((FragmentActivity) host.top(), rgbPage);
        host.command("tap " + host.top().getString(R.string.strip003));
        AppHost.reachable(Mesh.find(rgb.getView(), RecyclerView.class).findViewHolderForAdapterPosition(6).itemView).performClick();
        mesh.await(host, () -> mesh.lamp.rgbMode && mesh.lamp.red == 128 && mesh.lamp.green == 0 && mesh.lamp.blue == 255);
        assertEquals(Arrays.asList(true, 128, 0, 255), Arrays.asList(mesh.lamp.rgbMode, mesh.lamp.red, mesh.lamp.green, mesh.lamp.blue));
    }

    @Test
    public void colourBlockPickedWhileTheLampIsWhiteReachesItAtTheColourPagesBrightness() {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.registered(productType));
        host.settle(600);
        Mesh.tap(host, "rl_colorful");
        host.settle(300);

        // the lamp is white; on the RGB page the bar stands at 60 when the person picks violet
        Fragment rgb = Mesh.fragment((FragmentActivity) host.top(), rgbPage);
        host.command("tap " + host.top().getString(R.string.strip003));
        Mesh.find(Mesh.find(rgb.getView(), LightBrightnessSeekBarView.class), SeekBar.class).setProgress(60);
        AppHost.reachable(Mesh.find(rgb.getView(), RecyclerView.class).findViewHolderForAdapterPosition(6).itemView).performClick();
        mesh.await(host, () -> mesh.lamp.rgbMode && mesh.lamp.red == 128 && mesh.lamp.blue == 255);
        assertEquals(60, mesh.lamp.brightness);
    }

    private static View whiteLightPage(AppHost host) {
        return Mesh.fragment((FragmentActivity) host.top(), BaseBulbLightTelinkWhiteLightFragment.class).getView();
    }
}
