/*
 * Checks the Wi-Fi grow lamp screen against a thing shadow served by a local broker and a cloud
 * server that is started fresh for each test. Every test follows the same order: add a device,
 * join its shadow, open the screen, subscribe to the accepted topic, and wait until the offline
 * prompt is gone. Only then does it tap views or publish shadow documents. The result is read
 * either from the lamp's reported state or from what the app parsed into GrowLightManager.
 */
package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightAddScenesActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightPowerStateActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/**
 * The Wi-Fi grow lamp's screen reads its shadow (the offline prompt closes) and starts a countdown the shadow
 * holds; its scene page lists the lamp's scenes and its add tile opens the scene editor. Its power-on page opens
 * on the lamp's state and reads the levels saved back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class PlantLightWifiTest {
    // A new server is created for each test in setUp and stopped in tearDown, so accounts and
    // devices do not carry over between tests.
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        // Every test needs this login first, because WifiOwner.add and WifiOwner.open act for the
        // logged-in owner.
        WifiOwner.login(cloud, "growlamp@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void countdownStartsInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100050", 8, 26);
        // The countdown tests join with ThingShadow.LIGHT and the others with GROW_LAMP. The
        // shadow object is kept so the test can read what the app reports to it.
        ThingShadow lamp = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        PlantLightWifiActivity screen = WifiOwner.open(device);
        // The subscription is made after the screen opens. The await that follows depends on the
        // screen receiving the shadow through it.
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        // A null or hidden offline prompt means the screen has taken the shadow's state. Tapping
        // before this point would act on a device the screen still treats as offline.
        assertTrue(await(() -> screen.mOfflineHelpDialog == null || !screen.mOfflineHelpDialog.isShowing()));

        // The first tap opens the countdown panel, and the second starts the countdown with the
        // panel's default values.
        WifiOwner.tap(screen.findViewById(R.id.rl_countdown));
        WifiOwner.tap(screen.findViewById(R.id.tv_button));
        TextView button = screen.findViewById(R.id.tv_button);
        assertTrue(await(() -> lamp.reported().containsKey("timer")));
        // The reported "timer" object has to exist before its "op" field can be read, which is why
        // the await above runs first.
        assertEquals("on", lamp.reported().getJSONObject("timer").getString("op"));
        // The button's label changes only after the shadow answers, so it is polled rather than
        // read once.
        assertTrue(await(() -> screen.getString(R.string.common_group_021).contentEquals(button.getText())));
    }

    @Test
    public void scenePageListsTheLampsScenesAndAddsOne() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100051", 8, 26);
        ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.GROW_LAMP);
        PlantLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mOfflineHelpDialog == null || !screen.mOfflineHelpDialog.isShowing()));

        WifiOwner.tap(screen.findViewById(R.id.rl_scene));
        RecyclerView scenes = screen.scenesFragment.getView().findViewById(R.id.rc_scenes);
        // The add tile is the last adapter item. Requiring an index above 0 proves at least one of
        // the lamp's scenes is listed before it.
        int addTile = scenes.getAdapter().getItemCount() - 1;
        assertTrue(addTile > 0);
        // scrolled to the add tile, as a person does, and the window laid out again
        scenes.scrollToPosition(addTile);
        cn.welnovel.lhzm.host.AppHost.reach(scenes);
        // findViewHolderForAdapterPosition returns a holder only for a row that has been laid out,
        // so the scroll above must come first.
        WifiOwner.tap(scenes.findViewHolderForAdapterPosition(addTile).itemView.findViewById(R.id.rl_container));
        // The shadow of the activity records the intent that the tile's click started, without
        // actually launching the editor.
        assertEquals(PlantLightAddScenesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void powerOnPageReadsTheLampsStateAndTheLevelsSaved() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100052", 8, 26);
        ThingShadow lamp = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.GROW_LAMP);
        PlantLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mOfflineHelpDialog == null || !screen.mOfflineHelpDialog.isShowing()));

        // The page is built directly and gets no extras, so it can only take the lamp's state from
        // shared app data.
        PlantLightPowerStateActivity page = Robolectric.buildActivity(PlantLightPowerStateActivity.class).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        assertTrue(await(() -> title.getVisibility() == View.VISIBLE && title.getText().toString().equals(page.getString(R.string.strip0036))));
        ImageView lastState = page.findViewById(R.id.check_model_2);
        // Option 2 shows the selected checkbox drawable, which shows the page opened on the state
        // the lamp reports.
        assertTrue(await(() -> shadowOf(lastState.getDrawable()).getCreatedFromResId() == R.drawable.ic_checkbox_select));
        WifiOwner.tap(page.findViewById(R.id.rl_mode_1));
        // The default-levels row appears only after mode 1 is chosen, so it is awaited before
        // being tapped.
        assertTrue(await(() -> page.findViewById(R.id.rl_setting_default).getVisibility() == View.VISIBLE));
        WifiOwner.tap(page.findViewById(R.id.rl_setting_default));
        // The levels dialog is the most recent one shown, so it is fetched right after the tap
        // that opens it.
        Dialog levels = ShadowDialog.getLatestDialog();
        ((SeekBar) levels.findViewById(R.id.progressbar_white)).setProgress(60);
        ((SeekBar) levels.findViewById(R.id.progressbar_orange)).setProgress(30);
        WifiOwner.tap(levels.findViewById(R.id.save));
        // The reported "poweron" value is comma-separated. The test checks only that it starts
        // with "1," followed by the 60 set on the white bar.
        assertTrue(await(() -> lamp.reported().getString("poweron").startsWith("1,60,")));

        // A second instance of the page must read back both saved levels. The text is expected to
        // show 60% and then 30%.
        PlantLightPowerStateActivity again = Robolectric.buildActivity(PlantLightPowerStateActivity.class).setup().get();
        TextView saved = again.findViewById(R.id.tv_appoint_data);
        assertTrue(await(() -> saved.getText().toString().startsWith("Channels: 60%, 30%,")));
    }

    @Test
    public void shadowStampedInMillisecondsIsTaken() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100053", 8, 26);
        String code = device.getDeviceCode();
        ShadowBroker.get().thing(code).join(ThingShadow.GROW_LAMP);
        PlantLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(code);
        assertTrue(await(() -> screen.mOfflineHelpDialog == null || !screen.mOfflineHelpDialog.isShowing()));

        // the shadow's document, stamped with a millisecond epoch time
        String doc = "{\"state\":{\"reported\":{\"conn\":\"true\",\"ver\":\"1.0.1\"}},\"version\":9,\"timestamp\":" + System.currentTimeMillis() + "}";
        // The document goes to the AWS IoT shadow get/accepted topic for this device. Its 13-digit
        // millisecond timestamp must not stop the app from parsing it.
        ShadowBroker.get().publish("$aws/things/" + code + "/shadow/get/accepted", doc.getBytes(StandardCharsets.UTF_8));
        assertTrue(await(() -> {
            GrowWIFiIotBean lamp = GrowLightManager.getInstance().getGrowLightData(code);
            // A null result means the app has not stored the lamp yet. Seeing the published
            // version proves the document was taken.
            return lamp != null && "1.0.1".equals(lamp.state.reported.ver);
        }));
    }

    @Test
    public void weeklyTimerOverlappingADatedOneIsNotTurnedOn() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100054", 8, 26);
        ThingShadow lamp = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.GROW_LAMP);
        PlantLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mOfflineHelpDialog == null || !screen.mOfflineHelpDialog.isShowing()));

        // timer 1 on, 10:00-12:00 for 60 days from today; timer 2 off, 11:00-13:00 every day of the week
        java.util.Calendar today = java.util.Calendar.getInstance();
        // The month field is built as (YEAR − 2021) × 12 + MONTH. For example, three years after
        // 2021 with Calendar.MONTH 2 gives 38, formatted as "26", and day 5 is formatted as "05".
        String dated = String.format("010A000C008001%02X%02X3C", (today.get(java.util.Calendar.YEAR) - 2021) * 12 + today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        lamp.deviceReports("{\"alarm\":{\"1\":\"" + dated + "\",\"2\":\"000B000D007F01000000\"}}");
        WifiOwner.tap(screen.findViewById(R.id.rl_task));
        RecyclerView timers = screen.timerFragment.getView().findViewById(R.id.rv_timers);
        assertTrue(await(() -> timers.getAdapter().getItemCount() == 2));
        // The list can hold the two timers in either order. If the first entry has id 2, the
        // weekly row is at position 0; otherwise it is at position 1.
        int weekly = screen.timerFragment.mTimerInfos.get(0).getId() == 2 ? 0 : 1;
        // This runs before findViewHolderForAdapterPosition so the weekly row's holder can be
        // found and tapped.
        cn.welnovel.lhzm.host.AppHost.reach(timers);
        WifiOwner.tap(timers.findViewHolderForAdapterPosition(weekly).itemView.findViewById(R.id.open));
        // The expected toast text is built by the app's own conflict describer from the dated
        // timer's 10:00–12:00 window, so it follows the app's wording.
        assertEquals(cn.welnovel.lhzm.util.MeshLightUtils.getConflictDescribe(screen, 10, 0, 12, 0), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Timer 2's reported entry still begins with the "00" it was reported with, so turning it
        // on was not sent.
        assertTrue(lamp.reported().getJSONObject("alarm").getString("2").startsWith("00"));
    }

    @Test
    public void countdownKeepsTickingAfterAReportWithoutTimer() throws Exception {
        // This test reuses the device code from the weekly-timer test. The cloud server is new for
        // each test, so they do not collide.
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100054", 8, 26);
        String code = device.getDeviceCode();
        ShadowBroker.get().thing(code).join(ThingShadow.LIGHT);
        PlantLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(code);
        assertTrue(await(() -> screen.mOfflineHelpDialog == null || !screen.mOfflineHelpDialog.isShowing()));
        WifiOwner.tap(screen.findViewById(R.id.rl_countdown));
        WifiOwner.tap(screen.findViewById(R.id.tv_button));
        TextView time = screen.findViewById(R.id.tv_countdown_time);
        assertTrue(await(() -> time.getVisibility() == View.VISIBLE));
        // The published report carries no "timer" key. The countdown must survive a state that
        // leaves the timer out.
        String doc = "{\"state\":{\"reported\":{\"ver\":\"1.0.7\"}},\"version\":9,\"timestamp\":" + System.currentTimeMillis() + "}";
        ShadowBroker.get().publish("$aws/things/" + code + "/shadow/get/accepted", doc.getBytes(StandardCharsets.UTF_8));
        // This await makes sure the timer-less report has been parsed before the time text is
        // sampled.
        assertTrue(await(() -> "1.0.7".equals(GrowLightManager.getInstance().getGrowLightData(code).state.reported.ver)));
        String shown = time.getText().toString();
        // The text captured just before must change later, which shows the countdown is still
        // ticking after the report.
        assertTrue(await(() -> !shown.contentEquals(time.getText())));
    }

    /** The device reports its upgrade state as status/time text. */
    @Test
    public void upReportedAsStatusAndTimeIsTaken() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100055", 8, 26);
        String code = device.getDeviceCode();
        ShadowBroker.get().thing(code).join(ThingShadow.GROW_LAMP);
        // The screen is opened only so the app subscribes and parses. No view is checked
        // afterwards.
        WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(code);
        // The "up" field is sent as status and time separated by a slash.
        String doc = "{\"state\":{\"reported\":{\"up\":\"1/1570157248\",\"ver\":\"1.0.1\"}},\"version\":9,\"timestamp\":" + System.currentTimeMillis() + "}";
        ShadowBroker.get().publish("$aws/things/" + code + "/shadow/get/accepted", doc.getBytes(StandardCharsets.UTF_8));
        assertTrue(await(() -> {
            GrowWIFiIotBean lamp = GrowLightManager.getInstance().getGrowLightData(code);
            // getUp() must give the status part, 1, which is the part before the slash.
            return lamp != null && lamp.state.reported.getUp() == 1;
        }));
    }
}
