package cn.welnovel.lhzm.jobs.sigwicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.library.http.Http;
import com.library.utils.AppManager;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.wicom.prolight.WicomLampClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ColorCheckListView;
import cn.welnovel.lhzm.widget.ColorPickerView2;
import cn.welnovel.lhzm.widget.CustomSeekbarView3;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.host.BleLamps;
import cn.welnovel.lhzm.host.DevicesAround;
import cn.welnovel.lhzm.host.PhoneClock;
import cn.welnovel.lhzm.host.PhoneEvents;
import cn.welnovel.lhzm.host.PhoneMicrophone;
import cn.welnovel.lhzm.host.PhoneMusic;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicSetActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProSetActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProScenesFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseDynamicFragment;
import cn.welnovel.lhzm.ui.fragment.music.ImportMusicDialog;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.HZCustomizedActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSet2Activity;
import cn.welnovel.lhzm.widget.WheelView;
import cn.welnovel.lhzm.host.AppHost;
import selsaria.espressif.BluManager;
import standin.ble.ProStripLamp;
import standin.cloud.CloudServer;

/**
 * The pro, pickup-music and HZ strips' screens, opened from the device list, switch the strip, save a
 * DIY scene it holds and run the effects and modes of its scene and mode pages; the first pro strip's White light page sets its brightness,
 * read back on reopening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneClock.class, PhoneServices.class, PhoneMusic.class})
public class ProStripJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        LampOwner.login(cloud, "strip@example.com");
        PhoneMusic.prepare();
        // a new start of the app, in which the person added a WiCom lamp first: its add screen leaves the lamp type WiCom, no lamp addressed
        MiniLightBeltClient.mType = ProType.WICOM;
        WicomLampClient.getInstance().dst = null;
    }

    @After
    public void tearDown() {
        BluManager.getInstance().closeBlu(null); // the app's process ends: its strip links (and their send loops) with it
        BleLamps.detachAll();
        cloud.stop();
    }

    @Test
    public void switchAndCountdownReachTheStripAndTheScreenShowsItsAnswer() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:45", "BTL-PRO-45"));
        strip.on = false;
        DevicelistInfo.DeviceInfo device = LampOwner.listed(LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2));
        StripeLightProActivity screen = LampOwner.open(device, StripeLightProActivity.class);
        SwitchButtonView button = screen.findViewById(R.id.but_switch_loading);
        AppHost.reachable(button).performClick();
        assertTrue(LampOwner.await(() -> strip.on));
        assertTrue(LampOwner.await(() -> !button.isLoading() && button.switchStatus()));

        // the countdown page starts the default 30 minutes; the strip's echo shows it running. The person first waits for the
        // screen to open its first page (the colourful page, once the strip's functions are known), else that page opening
        // later would cover the countdown page they turned to
        assertTrue(LampOwner.await(() -> screen.mColorfulFragment != null && screen.mColorfulFragment.getView() != null
                && screen.mColorfulFragment.getView().isShown()));
        AppHost.reachable(screen.findViewById(R.id.rl_countdown)).performClick();
        LampOwner.await(() -> screen.mCountdownFragment != null && screen.mCountdownFragment.getView() != null);
        TextView start = screen.mCountdownFragment.getView().findViewById(R.id.tv_button);
        AppHost.reachable(start).performClick();
        // running, the button cancels it
        assertTrue(LampOwner.await(() -> start.getText().toString().equals(screen.getString(R.string.common_group_021))));
        long left = strip.countdownEnd() - System.currentTimeMillis() / 1000;
        assertTrue(String.valueOf(left), left > 1790 && left <= 1800);

        // the Rhythm tab (the microphone allowed) opens in Phone mode with its mode pages; a sound around the phone drives the strip
        // (scene 0B)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.rl_rhythm).performClick();
        assertTrue(LampOwner.await(() -> screen.mMusicFragment != null && screen.mMusicFragment.musicModes.isShown()));
        StripeLightProMusicRhythmFragment rhythm = screen.mMusicFragment;
        PhoneMicrophone.sound(true);
        assertTrue(LampOwner.await(() -> strip.scene == 0xB));
        // the player's keys stay hidden in Phone mode
        for (int id : new int[]{R.id.play_bt, R.id.play_mode, R.id.previous_bt, R.id.next_bt, R.id.play_more, R.id.import_musics_bt})
            assertFalse(rhythm.getView().findViewById(id).isShown());
        // Controller mode shows the mode page (this firmware hides it in Phone mode); a finger on its third slot, which shows
        // its name, runs mode 03 on the strip; on the white page its fourth slot runs mode 33
        rhythm.musicModes.findViewById(R.id.rl_control).performClick();
        assertTrue(LampOwner.await(() -> strip.scene == 0xA && rhythm.rhythmModeSwitchView.isShown()));
        assertNull(AppHost.reach(rhythm.rhythmModeSwitchView.findViewById(R.id.colored_mode_name_3)));
        AppHost.finger(rhythm.rhythmModeSwitchView.findViewById(R.id.ll_colored_mode_3));
        assertTrue(LampOwner.await(() -> strip.scene == 0xA && strip.switchMode.equals("03") && rhythm.rhythmModeSwitchView.getEffectMode() == 3));
        ((ViewPager) rhythm.rhythmModeSwitchView.findViewById(R.id.view_page)).setCurrentItem(1);   // the person swipes to it
        assertNull(AppHost.reach(rhythm.rhythmModeSwitchView.findViewById(R.id.white_mode_name_4)));
        AppHost.finger(rhythm.rhythmModeSwitchView.findViewById(R.id.ll_white_mode_4));
        assertTrue(LampOwner.await(() -> strip.scene == 0xA && strip.switchMode.equals("33") && rhythm.rhythmModeSwitchView.getEffectMode() == 0x33));
        PhoneMicrophone.sound(false);
    }

    /**
     * The first pro strip, at the firmware it leaves the factory with (the app offers a pro strip no upgrade), is new to
     * the rhythm page: its Phone mode shows the mode page and the sensitivity bar; a finger on the third mode, then a sound around
     * the phone, drives the strip in that mode (scene 0B, mode 03) at the sound's loudest colour levels.
     */
    @Test
    public void newerStripsPhoneModeRunsAChosenRhythmMode() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:44", "BTL-PRO-44"));
        strip.firmware = "V" + DevicesAround.PRO_STRIP_FIRMWARE;
        String code = LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2);
        cloud.setFirmwareVersion(code, DevicesAround.PRO_STRIP_FIRMWARE);
        StripeLightProActivity screen = LampOwner.open(LampOwner.listed(code), StripeLightProActivity.class);
        assertTrue(LampOwner.await(() -> screen.mColorfulFragment != null && screen.mColorfulFragment.getView() != null
                && screen.mColorfulFragment.getView().isShown()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.reachable(screen.findViewById(R.id.rl_rhythm)).performClick();
        assertTrue(LampOwner.await(() -> screen.mMusicFragment != null && screen.mMusicFragment.musicModes.isShown()));
        StripeLightProMusicRhythmFragment rhythm = screen.mMusicFragment;
        assertNull(AppHost.reach(rhythm.layout_sensitivity));
        assertNull(AppHost.reach(rhythm.rhythmModeSwitchView.findViewById(R.id.colored_mode_name_3)));
        AppHost.finger(rhythm.rhythmModeSwitchView.findViewById(R.id.ll_colored_mode_3));
        PhoneMicrophone.sound(true);
        assertTrue(LampOwner.await(() -> strip.scene == 0xB && strip.switchMode.equals("03") && strip.colors.get(0).equals("644A64")));
        PhoneMicrophone.sound(false);
    }

    @Test
    public void diySceneSavedOnTheColourfulPageIsHeldByTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:47", "BTL-PRO-47"));
        DevicelistInfo.DeviceInfo device = LampOwner.listed(LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2));
        StripeLightProActivity screen = LampOwner.open(device, StripeLightProActivity.class);
        // the strip's functions include DIY scenes: the colourful page opens on the DIY editor
        assertTrue(LampOwner.await(() -> {
            View save = screen.findViewById(R.id.btn_save);
            return save != null && save.isShown();
        }));
        View editor = screen.findViewById(R.id.btn_save);
        while (!(editor instanceof ViewPager)) editor = (View) editor.getParent();
        ((ViewPager) editor).setCurrentItem(0);   // the person turns to the DIY editor, the first page (the colourful page opens on RGB)
        String[] picked = pickTwoColoursOnTheWheel(screen.mColorfulFragment.dynamicCustomFragment.getView());
        AppHost.reachable(screen.findViewById(R.id.btn_save)).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("Evening");
        AppHost.reachable(name.findViewById(R.id.confirm)).performClick();
        assertTrue(LampOwner.await(() -> strip.diyScenes.size() == 1));
        String held = strip.diyScenes.values().iterator().next().toUpperCase();
        assertTrue(held, held.contains(picked[0]) && held.contains(picked[1]));
        // the strip confirmed it: the app keeps the scene in the cloud under the strip
        assertTrue(LampOwner.await(() -> kept(device.getDeviceCode()).contains("Evening")));
        // the scene page's DIY tab runs it: the strip runs it at its own brightness, which its report shows on the colour page
        String id = String.format("%02X", strip.diyScenes.keySet().iterator().next());
        AppHost.reachable(screen.findViewById(R.id.rl_scene)).performClick();
        assertTrue(LampOwner.await(() -> screen.mMiniLightBeltScenesFragment != null && screen.mMiniLightBeltScenesFragment.tvDiyBut.isShown()));
        StripeLightProScenesFragment page = screen.mMiniLightBeltScenesFragment;
        AppHost.reachable(page.tvDiyBut).performClick();
        RecyclerView rows = page.fragments.get(page.fragments.size() - 1).getView().findViewById(R.id.rc_scenes);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1800);
        AppHost.reachable(rows.findViewHolderForAdapterPosition(0).itemView).performClick();
        assertTrue(LampOwner.await(() -> strip.extraScene.equals(id) && strip.brightness > 0 && strip.colors.get(0).equalsIgnoreCase(picked[0])));
        assertTrue(LampOwner.await(() -> screen.mColorfulFragment.rgbFragment.seekbarBrightnessView.getValue() == strip.brightness));
    }

    /**
     * The device list's older screen for a pro strip (the generic mini strip screen), on its Colorful tab's Dynamic
     * page: its colours, applied, all reach the strip (the first in the mode frame, the others two to an append frame); opened
     * again, the page shows them as the colours they are.
     */
    @Test
    public void miniStripDynamicPageSendsEveryColourAndShowsThemAgain() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:53", "BTL-PRO-53"));
        LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2);
        AppHost host = new AppHost(System.out);
        host.launch(MainActivity.class);   // the app opened again, its user logged in
        // with the family loaded the home screen asks to turn Bluetooth on (as on registering); not now
        assertTrue(LampOwner.await(() -> host.find("cancel_but") != null));
        host.command("tap cancel_but");
        BaseDynamicFragment page = miniStripDynamicPage(host);
        List<String> shown = new ArrayList<>();
        for (ColorInfo block : page.colorBlockListView.getColorInfos()) shown.add(String.format("%06X", block.colorValue & 0xFFFFFF));
        host.command("tap but_apply");
        LampOwner.await(() -> strip.colors.size() >= 6 && strip.colors.subList(0, 6).equals(shown));
        assertEquals(shown, strip.colors.subList(0, Math.min(6, strip.colors.size())));
        host.command("back");
        BaseDynamicFragment again = miniStripDynamicPage(host);
        for (int i = 0; i < 6; i++) {
            ColorInfo block = again.colorBlockListView.getColorInfos().get(i);
            assertEquals(shown.get(i), block.colorType == 1 ? String.format("%06X", block.colorValue & 0xFFFFFF) : "type " + block.colorType);
        }
    }

    /**
     * The device list's older screen (`tap bt_old`) of its first device, the strip, on its Colorful tab's Dynamic page. The
     * person waits for the screen to open its first page, the scene page, once it has read the strip's functions from the cloud
     * (a Colorful tab opened before that, under the screen's loading, stays without pages).
     */
    private static BaseDynamicFragment miniStripDynamicPage(AppHost host) {
        assertTrue(LampOwner.await(() -> host.find("bt_old") != null));
        host.command("tap bt_old");
        assertTrue(LampOwner.await(() -> host.top() instanceof MiniLightBeltActivity));
        MiniLightBeltActivity screen = (MiniLightBeltActivity) host.top();
        if (host.find("cancel_but") != null) host.command("tap cancel_but");   // its offline help, until the strip has answered
        assertTrue(LampOwner.await(() -> screen.mMiniLightBeltScenesFragment != null && screen.mMiniLightBeltScenesFragment.getView() != null
                && screen.mMiniLightBeltScenesFragment.getView().isShown()));
        host.command("tap rl_colorful");
        host.command("tap " + screen.getString(R.string.strip002));
        assertTrue(LampOwner.await(() -> screen.mColorfulFragment != null && screen.mColorfulFragment.dynamicFragment != null
                && screen.mColorfulFragment.dynamicFragment.colorBlockListView.isShown()
                && screen.mColorfulFragment.dynamicFragment.colorBlockListView.getColorInfos().size() == 6));
        return screen.mColorfulFragment.dynamicFragment;
    }

    /**
     * The first pro strip's White light page, its last tab as the cloud lists it: a finger on its dial's arc sets the
     * strip's white light (mode 3) at that brightness, which the page's label shows; opened again, the screen asks the strip its
     * state and the page reads the level back (the device list keeps a lit strip at 100).
     */
    @Test
    public void whiteLightPageSetsTheStripsBrightness() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:43", "BTL-PRO-43"));
        String code = LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2);
        StripeLightProActivity screen = whiteLightPageOpened(code);
        AppHost.finger(screen.findViewById(R.id.ic_skinchange));   // the title bar's switch shows the dial in place of the upright bar
        View dial = screen.mColorfulFragment.whiteLightFragment.getView().findViewById(R.id.brightnesscontrolview);
        touch(dial, 0.64f, 0.41f);
        int set = ((BrightnessControlView) dial).getProgress();
        assertTrue(String.valueOf(set), set != 100 && LampOwner.await(() -> strip.mode == 3 && strip.brightness == set));
        assertEquals(set + "", screen.mColorfulFragment.whiteLightFragment.tvProgressTwo.getText().toString());
        screen.finish();
        StripeLightProActivity again = whiteLightPageOpened(code);
        BrightnessControlView dialAgain = again.mColorfulFragment.whiteLightFragment.getView().findViewById(R.id.brightnesscontrolview);
        assertTrue(set + " set, read " + dialAgain.getProgress(), LampOwner.await(() -> dialAgain.isShown() && dialAgain.getProgress() == set
                && again.mColorfulFragment.whiteLightFragment.tvProgressTwo.getText().toString().equals(set + "")));
    }

    /** The strip's screen opened from the device list, turned to its last tab, White light. */
    private static StripeLightProActivity whiteLightPageOpened(String code) throws Exception {
        StripeLightProActivity screen = LampOwner.open(LampOwner.listed(code), StripeLightProActivity.class);
        assertTrue(LampOwner.await(() -> screen.mColorfulFragment != null && screen.mColorfulFragment.whiteLightFragment != null
                && screen.mColorfulFragment.whiteLightFragment.getView() != null));
        ViewGroup tabs = (ViewGroup) screen.mColorfulFragment.tabTitle.getChildAt(0);
        View tab = tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals(screen.getString(R.string.pickup_light063), ((TextView) tab).getText().toString());
        AppHost.finger(tab);
        return screen;
    }

    /** The scene page's Mirage tab lists the product's effects; turning its wheel to one runs it on the strip. Its mirage set-up takes the colour order. */
    @Test
    public void mirageTabRunsAnEffectOnTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:49", "BTL-PRO-49"));
        strip.mirageStrip = true;
        StripeLightProScenesFragment page = scenePage(strip, 27);
        AppHost.reachable(page.tvMirageBut).performClick();
        // the second effect of the first type: Ocean, marquee type 01, scene 02, run as a mirage effect (mode 4)
        WheelView<?> wheel = page.fragments.get(0).getView().findViewById(R.id.mode_wheelView);
        assertTrue(LampOwner.await(() -> "Rainbow".equals(wheel.getSelectedItemData())));
        turn(wheel, 1);
        assertTrue(LampOwner.await(() -> strip.mode == 4 && strip.switchMode.equals("01") && strip.extraScene.equals("02")));
        // its settings' mirage set-up (the second, its colour pages being 3 and 2) asks the colour order in a dialog of an RGB
        // strip's three tiles; a finger on a letter picks its tile, which goes with its letter
        StripeLightProActivity screen = (StripeLightProActivity) page.getActivity();
        AppHost.reachable(screen.findViewById(R.id.iv_set)).performClick();
        StripeLightProSetActivity settings = AppHost.opened(screen, StripeLightProSetActivity.class);
        AppHost.reachable(settings.findViewById(R.id.mirage_set)).performClick();
        MirageSet2Activity mirage = AppHost.opened(settings, MirageSet2Activity.class);
        // the screen shows the chip the strip holds once it has read it
        assertTrue(LampOwner.await(() -> mirage.findViewById(R.id.ll_signal).isShown()
                && ((TextView) mirage.findViewById(R.id.tv_select_chip)).getText().length() > 0));
        AppHost.reachable(mirage.findViewById(R.id.ll_signal)).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        LampOwner.await(() -> order.findViewById(R.id.tv_g).getHeight() > 0);
        assertTrue(order.findViewById(R.id.tv_r).isShown() && !order.findViewById(R.id.tv_c).isShown() && !order.findViewById(R.id.tv_w).isShown());
        AppHost.finger(order.findViewById(R.id.tv_g));
        assertTrue(LampOwner.await(() -> !order.findViewById(R.id.tv_g).isShown()));
        AppHost.finger(order.findViewById(R.id.tv_r));
        assertTrue(LampOwner.await(() -> ((TextView) mirage.findViewById(R.id.tv_select_signal)).getText().toString().equals("GRB")));
    }

    /** A mirage strip's screen made anew (the phone turned) on its scene page opens again on the scene page, its Mirage tab's effects listed. */
    @Test
    public void scenePageShowsAgainWhenTheScreenIsMadeAnew() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:55", "BTL-PRO-55"));
        strip.mirageStrip = true;
        StripeLightProActivity screen = (StripeLightProActivity) scenePage(strip, 27).getActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the person stays on the page a moment
        screen.recreate();
        assertTrue(LampOwner.await(() -> screen.isDestroyed() && AppManager.getAppManager().currentActivity() instanceof StripeLightProActivity
                && AppManager.getAppManager().currentActivity() != screen));
        StripeLightProActivity again = (StripeLightProActivity) AppManager.getAppManager().currentActivity();
        assertTrue(LampOwner.await(() -> {
            for (Fragment f : again.getSupportFragmentManager().getFragments())
                if (f instanceof StripeLightProScenesFragment && f.getView() != null && f.getView().isShown()) {
                    View wheel = f.getView().findViewById(R.id.mode_wheelView);
                    return wheel != null && wheel.isShown() && "Rainbow".equals(((WheelView<?>) wheel).getSelectedItemData());
                }
            return false;
        }));
    }

    /** A mirage strip's scene page, its Mirage tab built while online; once the phone's network is gone, a finger on the Mirage button still turns the page to that tab. */
    @Test
    public void mirageButtonTurnsToTheMirageTabWithoutNetwork() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:54", "BTL-PRO-54"));
        strip.mirageStrip = true;
        StripeLightProScenesFragment page = scenePage(strip, 27);
        AppHost.reachable(page.tvModeBut).performClick();
        assertTrue(LampOwner.await(() -> page.viewPage.getCurrentItem() == 1));
        PhoneEvents.wifi(false);
        try {
            AppHost.reachable(page.tvMirageBut).performClick();
            assertTrue(LampOwner.await(() -> page.viewPage.getCurrentItem() == 0));
        } finally {
            PhoneEvents.wifi(true);
        }
    }

    /** A mirage strip's screen opens on its set-up guide; a finger on "Guide next" opens the settings in guide mode. */
    @Test
    public void guideNextOpensTheSettingsInGuideMode() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:48", "BTL-PRO-48"));
        StripeLightProActivity screen = LampOwner.open(LampOwner.listed(LampOwner.add(cloud, strip.mac, "Strip", 8, 27, 2)), StripeLightProActivity.class);
        View next = screen.findViewById(R.id.tv_guide_next);
        assertTrue(LampOwner.await(next::isShown));
        AppHost.finger(next);
        LampOwner.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(settings), settings != null && settings.getComponent().getClassName().equals(StripeLightProSetActivity.class.getName())
                && settings.getBooleanExtra("setting_guide", false));
    }

    /** The settings of a pro strip whose firmware has the rhythm page show its music sensitivity bar; a finger on it sets the strip's sensitivity. */
    @Test
    public void settingsSensitivityBarSetsTheStripsSensitivity() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:51", "BTL-PRO-51"));
        strip.firmware = "V" + DevicesAround.PRO_STRIP_FIRMWARE;
        String code = LampOwner.add(cloud, strip.mac, "Strip", 8, 25, 2);
        cloud.setFirmwareVersion(code, DevicesAround.PRO_STRIP_FIRMWARE);
        StripeLightProActivity screen = LampOwner.open(LampOwner.listed(code), StripeLightProActivity.class);
        assertTrue(LampOwner.await(() -> screen.mColorfulFragment != null && screen.mColorfulFragment.getView() != null
                && screen.mColorfulFragment.getView().isShown()));
        AppHost.reachable(screen.findViewById(R.id.iv_set)).performClick();
        StripeLightProSetActivity settings = AppHost.opened(screen, StripeLightProSetActivity.class);
        IndicatorSeekBar bar = settings.findViewById(R.id.indicator_seekbar_speed);
        AppHost.finger(bar);
        assertTrue(LampOwner.await(() -> bar.getProgress() != 46 && strip.sensitivity == bar.getProgress()));
    }

    /** The scene page's Mode tab lists the product's effects (its own scene table); turning its wheel to one runs it on the strip as a mode. */
    @Test
    public void modeTabRunsAModeOnTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:50", "BTL-PRO-50"));
        StripeLightProScenesFragment page = scenePage(strip, 25);
        AppHost.reachable(page.tvModeBut).performClick();
        // the fifth: Meteor, marquee type 02, scene 02, run by hand (mode 1) at the speed slider's first speed, 500 ms
        WheelView<?> wheel = page.fragments.get(1).getView().findViewById(R.id.mode_wheelView);
        assertTrue(LampOwner.await(() -> "Rainbow".equals(wheel.getSelectedItemData())));
        turn(wheel, 4);
        assertTrue(LampOwner.await(() -> strip.mode == 1 && strip.switchMode.equals("02") && strip.extraScene.equals("02") && strip.speed == 500));
    }

    /** The HZ strip's mode page lists the modes the strip holds; turning its wheel to one runs it on the strip. */
    @Test
    public void hzModePageRunsAModeOfTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:52", "BTL-PRO-52"));
        String code = cloud.addProduct(strip.serialNumber, strip.mac, "HZ strip", 8, 25, 2);
        cloud.setCustomizedCode(code, "1");
        Http.http.createApi(DeviceApi.class).addWifiDevice(Http.getUserCode(), code, null).execute();
        HZCustomizedActivity screen = LampOwner.open(LampOwner.listed(code), HZCustomizedActivity.class);
        screen.viewPage.setCurrentItem(1);
        WheelView<?> wheel = screen.modelFragment.getView().findViewById(R.id.mode_wheelView);
        // its auto cycle first, then its modes; once loaded the page runs the first on the strip
        assertTrue(LampOwner.await(() -> "Auto1".equals(wheel.getSelectedItemData()) && strip.hzCycle == 1));
        turn(wheel, 2);
        assertTrue(LampOwner.await(() -> strip.hzMode == 2 && strip.hzCycle == 0));
    }

    /** The strip's screen with its functions read (the colourful page opens on the DIY editor), on its scene page with its Mode tab (and a mirage strip's Mirage tab), reaching the strip. */
    private StripeLightProScenesFragment scenePage(ProStripLamp strip, int series) throws Exception {
        DevicelistInfo.DeviceInfo device = LampOwner.listed(LampOwner.add(cloud, strip.mac, "Strip", 8, series, 2));
        StripeLightProActivity screen = LampOwner.open(device, StripeLightProActivity.class);
        assertTrue(LampOwner.await(() -> {
            View save = screen.findViewById(R.id.btn_save);
            return save != null && save.isShown();
        }));
        AppHost.reachable(screen.findViewById(R.id.rl_scene)).performClick();
        assertTrue(LampOwner.await(() -> screen.mMiniLightBeltScenesFragment != null && screen.mMiniLightBeltScenesFragment.tvModeBut.isShown()
                && (series != 27 || screen.mMiniLightBeltScenesFragment.tvMirageBut.isShown())));
        // the page runs its first effect (scene 0C) as it opens: the link to the strip is up
        assertTrue(LampOwner.await(() -> strip.scene == 12));
        return screen.mMiniLightBeltScenesFragment;
    }

    /** A finger turns the wheel from its first item by n items: down at its centre, moved up n items, lifted. */
    private static void turn(WheelView<?> wheel, int n) {
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, item = Math.max(1, wheel.getHeight()) / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - n * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - n * item, 0));
    }

    /**
     * On the DIY editor's colour wheel a finger picks the checked (last) colour; a finger on the first colour checks it,
     * and on the wheel further along picks it too. Returns the two colours (RRGGBB), the first colour's first.
     */
    private static String[] pickTwoColoursOnTheWheel(View editor) {
        ColorCheckListView colours = editor.findViewById(R.id.colorCheckListView);
        ColorPickerView2 wheel = editor.findViewById(R.id.colorPicker).findViewById(R.id.colorPickerView);
        RecyclerView rows = colours.findViewById(R.id.rc_colors);
        int last = colours.getColorInfos().size() - 1;
        touch(wheel, 0.15f);
        int second = wheel.getColor();
        assertTrue(LampOwner.await(() -> colours.getColorInfos().get(last).colorValue == second));
        AppHost.finger(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(LampOwner.await(() -> colours.getColorInfos().get(0).isCheck));
        touch(wheel, 0.6f);
        int first = wheel.getColor();
        assertTrue(first != second);
        assertTrue(LampOwner.await(() -> colours.getColorInfos().get(0).colorValue == first && colours.getColorInfos().get(last).colorValue == second));
        return new String[]{String.format("%06X", first & 0xFFFFFF), String.format("%06X", second & 0xFFFFFF)};
    }

    /** A finger put on the view (scrolled onto the screen, where it has room) at x across it, halfway down, and lifted. */
    private static void touch(View view, float x) {
        touch(view, x, 0.5f);
    }

    /** A finger put on the view (scrolled onto the screen, where it has room) at x across it and y down it, and lifted. */
    private static void touch(View view, float x, float y) {
        AppHost.reachable(view);
        float px = view.getWidth() * x, py = view.getHeight() * y;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, px, py, 0));
    }

    /** The names of the DIY scenes the cloud keeps for the device. */
    private static String kept(String deviceCode) {
        try {
            DiyDynamicInfo diys = Http.http.createApi(RequestApi.class).getDiyList(deviceCode).execute().body().model;
            StringBuilder names = new StringBuilder();
            if (diys != null && diys.getList() != null) for (DiyDynamicInfo.DynamicInfo d : diys.getList()) names.append(d.getName()).append(';');
            return names.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pickupStripOpensItsScreenWhichSwitchesTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:46", "BTL-PRO-46"));
        strip.firmware = "V1.0.28";
        String code = cloud.addProduct(strip.serialNumber, strip.mac, "Pickup", 8, 25, 2);
        cloud.setCustomizedCode(code, "5");
        cloud.setFirmwareVersion(code, "1.0.28");
        Http.http.createApi(DeviceApi.class).addWifiDevice(Http.getUserCode(), code, null).execute();
        StripeLightPickupMusicActivity screen = LampOwner.open(LampOwner.listed(code), StripeLightPickupMusicActivity.class);
        SwitchButtonView button = screen.findViewById(R.id.but_switch_loading);
        // the screen reads the strip first (its answer heard, the link is up); then the switch turns the shining strip off
        assertTrue(LampOwner.await(() -> screen.isSchoolTime && !button.isLoading()));
        AppHost.reachable(button).performClick();
        assertTrue(LampOwner.await(() -> !strip.on));
        // From firmware 1.0.28 the rhythm page (the microphone allowed) shows its sensitivity slider; a finger sets it and the strip keeps it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppHost.reachable(screen.findViewById(R.id.rl_rhythm)).performClick();
        assertTrue(LampOwner.await(() -> screen.mPickupMusicFragment != null && screen.mPickupMusicFragment.sensitivity_seekbar.isShown()));
        // the strip of this firmware offers the phone's and the controller's microphones and its player; the page starts in the
        // first, whose music source's radio rows stay hidden
        View modes = screen.mPickupMusicFragment.musicModes;
        assertTrue(modes.findViewById(R.id.rl_phone).isShown() && modes.findViewById(R.id.rl_controller).isShown()
                && modes.findViewById(R.id.rl_player).isShown() && !screen.mPickupMusicFragment.radioMicroPhoneView.isShown());
        // in the phone's mode the player's keys and its speed and brightness bars stay hidden
        View page = screen.mPickupMusicFragment.getView();
        for (int id : new int[]{R.id.play_bt, R.id.next_bt, R.id.import_musics_bt, R.id.seekbar_speed_view, R.id.seekbar_brightness_view})
            assertFalse(page.findViewById(id).isShown());
        SeekBar bar = screen.mPickupMusicFragment.sensitivity_seekbar.findViewById(R.id.seekbar_view);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.8f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertTrue(LampOwner.await(() -> strip.sensitivity == bar.getProgress() && strip.sensitivity != 46));
        // the rhythm mode key opens the mode wheel, which has room in its dialog
        screen.mPickupMusicFragment.getView().findViewById(R.id.iv_rhythm_mode).performClick();
        Dialog modeDialog = ShadowDialog.getLatestDialog();
        assertTrue(LampOwner.await(() -> AppHost.reach(modeDialog.findViewById(R.id.mode_wheelView)) == null));
        modeDialog.dismiss();
        // the quiet room: Phone mode's start frame runs the rhythm at the page's brightness and speed
        View rhythm = screen.mPickupMusicFragment.getView();
        int lum = ((CustomSeekbarView3) rhythm.findViewById(R.id.seekbar_brightness_view)).getValue();
        int speed = ((CustomSeekbarView3) rhythm.findViewById(R.id.seekbar_speed_view)).getValue();
        assertTrue(LampOwner.await(() -> strip.scene == 0xB && strip.brightness == lum && strip.speed == speed));
        // A sound around the phone drives the strip in its first rhythm mode (scene 0B), its loudest colour levels
        PhoneMicrophone.sound(true);
        assertTrue(LampOwner.await(() -> strip.scene == 0xB && strip.switchMode.equals("01") && strip.colors.get(0).equals("644A64")));
        screen.onBackPressed();
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(stop != null && stop.isShowing() && ((TextView) stop.findViewById(R.id.tv_content)).getText().toString().equals(screen.getString(R.string.strip068)));
        stop.cancel();
        // the controller's microphone: the strip hears the sound itself (scene 0A)
        AppHost.reachable(modes.findViewById(R.id.rl_controller)).performClick();
        assertTrue(LampOwner.await(() -> strip.scene == 0xA && strip.switchMode.equals("01")));

        // the player: with no song the page offers only its import key (the code hides the player's keys while the list is empty),
        // so nothing plays; the person puts a song (a swelling tone) on the phone, the page imports it from the
        // phone's storage and plays it, its sound driving the strip (scene 0B); pausing stops it
        AppHost.reachable(modes.findViewById(R.id.rl_player)).performClick();
        assertTrue(LampOwner.await(() -> screen.mPickupMusicFragment.import_musics_bt.isShown()));
        assertFalse(rhythm.findViewById(R.id.play_bt).isShown());
        assertFalse(LampOwner.await(() -> strip.scene == 0xB));
        File tone = new File(Files.createTempDirectory("songs").toFile(), "Tone.mp3");
        byte[] pcm = new byte[2 * 22050];
        for (int i = 0; i < pcm.length / 2; i++) pcm[2 * i + 1] = (byte) (Math.sin(i * 2 * Math.PI * 440 / 22050) * i / 220); // swelling
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(22050, 16, 1, true, false), pcm.length / 2), AudioFileFormat.Type.WAVE, tone);
        PhoneMusic.put(tone);
        AppHost.reachable(screen.mPickupMusicFragment.import_musics_bt).performClick();
        AppHost.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.import_local_bt)).performClick();
        assertTrue(LampOwner.await(() -> ShadowDialog.getLatestDialog() instanceof ImportMusicDialog && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).isShown()));
        AppHost.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)).performClick();
        AppHost.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.music_confirm)).performClick();
        Set<String> heard = new HashSet<>(); // a sound's colours, where silence's would stay one
        assertTrue(LampOwner.await(() -> strip.scene == 0xB && heard.add(strip.colors.get(0)) && heard.size() > 1));
        AppHost.reachable(rhythm.findViewById(R.id.play_bt)).performClick();
        assertTrue(LampOwner.await(() -> strip.scene != 0xB));
        assertFalse(LampOwner.await(() -> strip.scene == 0xB));
        // A finger on the song's name (its row's tap area) plays it again; the Delete key at the row's end deletes it
        RecyclerView songs = rhythm.findViewById(R.id.music_recycleView);
        AppHost.finger(songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name));
        assertTrue(LampOwner.await(() -> strip.scene == 0xB));
        // the list, redrawn for the song playing, is laid out again before the finger comes
        assertTrue(LampOwner.await(() -> AppHost.reach(songs) == null && songs.findViewHolderForAdapterPosition(0) != null));
        AppHost.reachable(songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete)).performClick();
        AppHost.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_but)).performClick();
        assertTrue(LampOwner.await(() -> songs.getAdapter().getItemCount() == 0));
    }

    /** The settings of a pickup-music strip of firmware 1.0.28 show its music sensitivity bar; a finger on it sets the strip's sensitivity. */
    @Test
    public void pickupStripSettingsSensitivityBarReachesTheStrip() throws Exception {
        ProStripLamp strip = BleLamps.attach(new ProStripLamp("A4:C1:38:00:00:4A", "BTL-PRO-4A"));
        strip.firmware = "V1.0.28";
        String code = cloud.addProduct(strip.serialNumber, strip.mac, "Pickup", 8, 25, 2);
        cloud.setCustomizedCode(code, "5");
        cloud.setFirmwareVersion(code, "1.0.28");
        Http.http.createApi(DeviceApi.class).addWifiDevice(Http.getUserCode(), code, null).execute();
        StripeLightPickupMusicActivity screen = LampOwner.open(LampOwner.listed(code), StripeLightPickupMusicActivity.class);
        assertTrue(LampOwner.await(() -> screen.isSchoolTime));
        AppHost.reachable(screen.findViewById(R.id.iv_set)).performClick();
        StripeLightPickupMusicSetActivity settings = AppHost.opened(screen, StripeLightPickupMusicSetActivity.class);
        IndicatorSeekBar bar = settings.findViewById(R.id.indicator_seekbar_speed);
        AppHost.finger(bar);
        assertTrue(LampOwner.await(() -> bar.getProgress() != 46 && strip.sensitivity == bar.getProgress()));
    }
}
