package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiAddScenesActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** A scene and then a timer saved on the Wi-Fi bulb's screens are held in the bulb's shadow; the scene runs and is marked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class WifiLightSceneTimerTest {
    // A new cloud is started for each test and stopped in tearDown, so both tests can reuse the
    // same MAC.
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        // The two-argument login keeps the cloud link on and fails unless MQTT connects.
        WifiOwner.login(cloud, "bulbscene@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    // Measure specs of 0 are UNSPECIFIED; layout to 1080x1800 makes the RecyclerView bind holders
    // for its visible rows. It is called inside await, so each poll lays the list out again after
    // the adapter changes.
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    @Test
    public void sceneThenTimerAreHeldInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138400039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        BulbLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));

        WifiOwner.tap(screen.findViewById(R.id.rl_scene));
        RecyclerView scenes = screen.mSceneFragment.getView().findViewById(R.id.rc_scenes);
        assertTrue(await(() -> laidOut(scenes).getAdapter().getItemCount() > 0));
        // The last row is the one tapped to add a scene; with 4 rows, last is 3.
        int last = scenes.getAdapter().getItemCount() - 1;
        WifiOwner.tap(scenes.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.rl_container));
        Intent adding = shadowOf(screen).getNextStartedActivity();
        Activity add = start(adding);
        ((EditText) add.findViewById(R.id.edit_scenes_name)).setText("Reading");
        RecyclerView icons = add.findViewById(R.id.defaulticon_view).findViewById(R.id.rc_colors);
        WifiOwner.tap(laidOut(icons).findViewHolderForAdapterPosition(0).itemView);
        WifiOwner.tap(add.findViewById(R.id.save));
        assertTrue(await(add::isFinishing));
        // Slot "1" of the reported scene object must be non-empty once the save finishes.
        assertTrue(bulb.reported().getJSONObject("scene").getString("1").length() > 0);
        // The scene saved runs from its row, and the bulb's report marks it as the running scene.
        shadowOf(screen).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The list must grow past its old size: with last = 3 (4 rows), at least 5 rows are
        // needed.
        assertTrue(await(() -> laidOut(scenes).getAdapter().getItemCount() > last + 1));
        WifiOwner.tap(scenes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container));
        assertTrue(await(() -> screen.mSceneFragment.mScenesInfos.get(0).isChoose()));

        WifiOwner.tap(screen.findViewById(R.id.rl_task));
        WifiOwner.tap(screen.findViewById(R.id.add_timing));
        Activity timer = start(shadowOf(screen).getNextStartedActivity());
        WifiOwner.tap(timer.findViewById(R.id.application_scenario_btn));
        Intent choose = shadowOf(timer).getNextStartedActivity();
        Activity chooser = start(choose);
        RecyclerView saved = chooser.findViewById(R.id.rcScenes);
        WifiOwner.tap(laidOut(saved).findViewHolderForAdapterPosition(0).itemView);
        WifiOwner.tap(chooser.findViewById(R.id.tv_right));
        // The chooser's result is handed to the timer screen by hand before saving, so the timer
        // carries the chosen scene.
        shadowOf(timer).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        WifiOwner.tap(timer.findViewById(R.id.save_btn));
        assertTrue(await(timer::isFinishing));
        // The timer is held in slot "1" of the reported alarm object.
        assertTrue(bulb.reported().getJSONObject("alarm").getString("1").length() > 0);
    }

    @Test
    public void colourLetGoOnTheNewScenePageReachesTheBulb() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138400039", 18, 1);
        ThingShadow bulb = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.LIGHT);
        BulbLightWifiActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertTrue(await(() -> screen.mDeviceDto.getLightBrightness() == 100));

        WifiOwner.tap(screen.findViewById(R.id.rl_scene));
        RecyclerView scenes = screen.mSceneFragment.getView().findViewById(R.id.rc_scenes);
        assertTrue(await(() -> laidOut(scenes).getAdapter().getItemCount() > 0));
        int last = scenes.getAdapter().getItemCount() - 1;
        WifiOwner.tap(scenes.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.rl_container));
        // Cast to reach the rgbFragment field.
        BulbLightWifiAddScenesActivity add = (BulbLightWifiAddScenesActivity) start(shadowOf(screen).getNextStartedActivity());
        ViewPager pager = add.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The match is by identity, so it only succeeds if the adapter returns the same
            // fragment instance the activity holds.
            if (((FragmentPagerAdapter) pager.getAdapter()).getItem(i) == add.rgbFragment) pager.setCurrentItem(i);
        }
        // Runs the page change and the fragment's view creation before the picker is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the finger moves red, then on to blue at once, and lets go there: the bulb ends blue
        LinearColorPicker picker = add.rgbFragment.colorPiclerRgb;
        add.rgbFragment.onStartTrackingTouch(picker);
        picker.setHorizontalPosition(Color.RED);
        add.rgbFragment.onColorChanged(picker, picker.getColor());
        picker.setHorizontalPosition(Color.BLUE);
        add.rgbFragment.onColorChanged(picker, picker.getColor());
        add.rgbFragment.onStopTrackingTouch(picker);
        // Both values are required together, so a report still carrying the red from the first
        // move fails the check.
        assertTrue(await(() -> bulb.reported().getJSONObject("state").getIntValue("blue") == 255
                && bulb.reported().getJSONObject("state").getIntValue("red") == 0));
    }

    /** Starts the screen with its extras passed through a parcel, as the phone hands them over (a list comes back an ArrayList). */
    private static Activity start(Intent next) throws ClassNotFoundException {
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The rebuilt intent replaces the original, so the activity gets unparcelled copies of the
        // extras rather than the test's own objects.
        next = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // asSubclass throws ClassCastException if the component is not an Activity; setup() runs
        // the lifecycle through resume.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
