package cn.welnovel.lhzm.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneGeocoder;
import cn.welnovel.lhzm.host.PhoneGooglePlayServices;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.jobs.account.Phone;
import com.library.widget.diaglog.ServerUpgradeDialog;
import cn.welnovel.lhzm.ui.activity.family.FamilyAddressActivity;
import cn.welnovel.lhzm.ui.activity.family.RoomManageActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.share.SharePermissionActivity;
import cn.welnovel.lhzm.ui.activity.user.SettingActivity;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;

/** A new user registered and logged in on the app's own screens sees the home family and its rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneGooglePlayServices.class, PhoneGeocoder.class})
public class HomeFamilyTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void newUserSeesHomeFamilyAndRooms() {
        AppHost host = Phone.register(cloud, "home@example.com", "abc123");
        host.settle(1000);
        host.command("tap cancel_but");
        assertEquals("My Home", ((TextView) host.find("tv_home_family_but")).getText().toString());
        assertEquals("My Home", MyApplication.getApp().getFamilyRoomInfo().getName());
        PagerAdapter rooms = ((ViewPager) host.find("viewpager_room")).getAdapter();
        assertEquals(2, rooms.getCount());
        assertEquals("Living room", rooms.getPageTitle(1).toString());

        // the room manager offers to add a room; editing the list hides that until the edit ends
        host.command("tap iv_room_manager_but");
        host.settle(500);
        assertTrue(host.top() instanceof RoomManageActivity);
        assertTrue(host.find("add_room_btn").isShown());
        host.command("tap toolbar_right");
        assertNull(host.find("add_room_btn"));
        host.command("tap toolbar_right");
        assertTrue(host.find("add_room_btn").isShown());
        host.command("back");
        host.settle(500);

        // The family's settings lead to its address: the phone located, the search field shows the place there,
        // which Save keeps for the family, whose settings show it
        host.command("tap tv_home_family_but");
        host.command("tap family_manage_btn");
        host.settle(500);
        host.command("row family_manage_recyclerView 1");
        host.settle(500);
        host.command("tap rl_family_location_btn");
        host.settle(1000);
        assertTrue(host.top() instanceof FamilyAddressActivity);
        host.command("allow"); // the location permission
        host.command("fix 48.8584 2.2945 Eiffel Tower");
        // the geocoder names the place off the main thread: the field shows it once named
        for (int i = 0; i < 50 && !"Eiffel Tower".equals(((TextView) host.find("edit_family_position")).getText().toString()); i++) host.settle(100);
        assertEquals("Eiffel Tower", ((TextView) host.find("edit_family_position")).getText().toString());
        host.command("tap toolbar_right");
        host.settle(1000);
        assertEquals("Eiffel Tower", ((TextView) host.find("tv_family_detailed_address")).getText().toString());
    }

    /** A room added from the room list's footer is listed, and the footer still offers another. */
    @Test
    public void roomAddedFromTheFooterIsListedUnderTheFooter() {
        AppHost host = Phone.register(cloud, "rooms@example.com", "abc123");
        host.settle(1000);
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        host.command("tap iv_room_manager_but");
        host.settle(500);
        host.command("tap add_room_btn");
        host.command("type edit_room_name Study");
        host.command("tap toolbar_right");
        host.settle(1000);
        assertTrue(host.top() instanceof RoomManageActivity);
        assertNotNull(host.find("Study"));
        assertTrue(host.find("add_room_btn").isShown());
    }

    /** The device list shows a user's devices in the order they were added, the first added on top. */
    @Test
    @Config(shadows = PhoneServices.class)
    public void deviceListKeepsTheOrderDevicesWereAdded() throws Exception {
        String first = cloud.addProduct("A4C138700001", "Desk bulb", 18, 1, 1);
        String second = cloud.addProduct("A4C138700002", "Hall bulb", 18, 1, 1);
        AppHost host = Phone.register(cloud, "order@example.com", "abc123");
        DeviceApi api = Http.http.createApi(DeviceApi.class);
        api.addWifiDevice(Http.getUserCode(), second, null).execute();
        api.addWifiDevice(Http.getUserCode(), first, null).execute();
        // The person leaves the app (its screens close), opens it again and waits for the device list's rows; the Bluetooth prompt, which may cover them, not now.
        Phone.until(host, () -> {
            host.command(host.find("cancel_but") != null ? "tap cancel_but" : "back");
            return host.top() == null;
        });
        AppHost again = new AppHost(System.out);
        again.launch(MainActivity.class);
        Phone.until(again, () -> {
            if (again.find("cancel_but") != null) again.command("tap cancel_but");
            return again.find("tv_device_name") != null;
        });
        assertEquals("Hall bulb", ((TextView) again.find("tv_device_name")).getText().toString());
    }

    /** A family created from the family management shows at once in its list and the home screen's switcher, its settings offer to delete it; its name can't be taken twice. */
    @Test
    public void newFamilyShowsInListAndSwitcherAtOnce() {
        AppHost host = Phone.register(cloud, "family@example.com", "abc123");
        host.settle(1000);
        if (host.find("cancel_but") != null) host.command("tap cancel_but");
        host.command("tap tv_home_family_but");
        host.command("tap family_manage_btn");
        host.settle(500);
        host.command("tap add_home_btn");
        host.command("type edit_rename Cabin");
        host.command("tap toolbar_right");
        host.settle(1000);
        assertEquals("FamilyManageActivity", host.top().getClass().getSimpleName());
        assertNotNull(host.find("Cabin"));
        // its owner's settings offer to delete it, and say so
        host.command("row family_manage_recyclerView Cabin");
        for (int i = 0; i < 50 && host.find("unshare_btn") == null; i++) host.settle(100);
        assertEquals("Delete family", ((TextView) host.find("unshare_btn")).getText().toString());
        host.command("back");
        host.command("tap add_home_btn");
        host.command("type edit_rename Cabin");
        host.command("tap toolbar_right");
        host.settle(1000);
        assertEquals("CreateFamilyActivity", host.top().getClass().getSimpleName());
        assertEquals(host.top().getString(R.string.common_group_050), ShadowToast.getTextOfLatestToast());
        host.command("back");
        host.command("back");
        host.command("tap tv_home_family_but");
        assertNotNull(host.find("Cabin"));
    }

    /**
     * The region server's message to the user, once the app's MQTT link is up, shows its dialog on the home screen;
     * also to a user logged in after a log-out, while the link stayed up.
     */
    @Test
    public void regionServerMessageShowsItsDialog() {
        AppHost host = Phone.register(cloud, "region@example.com", "abc123");
        for (int i = 0; i < 50 && !MqttManager.getInstance().getIotConnectStatus(); i++) host.settle(100);
        host.settle(500);
        // type 3: the server is closed from the time in message on (the dialog's confirm leaves the app)
        ShadowBroker.get().publish(AWSIotConfig.subscribeRegionServerTopic(Http.getUserCode()),
                ("{\"type\":3,\"message\":\"" + System.currentTimeMillis() + "\",\"areaCode\":\"1\"}").getBytes(StandardCharsets.UTF_8));
        host.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServerUpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Dialog first = ShadowDialog.getLatestDialog();
        AppHost settings = new AppHost(System.out);
        settings.launch(SettingActivity.class);
        settings.command("tap outlogin");
        settings.settle(1000);
        AppHost second = Phone.register(cloud, "second@example.com", "abc123");
        second.settle(500);
        ShadowBroker.get().publish(AWSIotConfig.subscribeRegionServerTopic(Http.getUserCode()),
                ("{\"type\":3,\"message\":\"" + System.currentTimeMillis() + "\",\"areaCode\":\"1\"}").getBytes(StandardCharsets.UTF_8));
        second.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof ServerUpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Device shares of one family stand apart: each message reads its own share, the first rejected, the others accepted by their keys; a finger on a share's words opens its details;
     *  the shares of a family to one person are one row with all their devices, and its Unshare ends them all. */
    @Test
    @Config(qualifiers = StartApp.PHONE_SCREEN, shadows = PhoneServices.class)
    public void deviceSharesOfOneFamilyStandApart() throws Exception {
        Phone.register(cloud, "owner@example.com", "abc123");
        String owner = Http.getUserCode(), family = MyApplication.getApp().getFamilyRoomInfo().getCode();
        DeviceApi devices = Http.http.createApi(DeviceApi.class);
        String[] codes = new String[3];
        for (int i = 0; i < 3; i++) devices.addWifiDevice(owner, codes[i] = cloud.addProduct("A4C13870010" + i, "Bulb " + i, 18, 1, 1), null).execute();
        AppHost settings = new AppHost(System.out);
        settings.launch(SettingActivity.class);
        settings.command("tap outlogin");
        settings.settle(1000);
        Phone.register(cloud, "third@example.com", "abc123");
        String third = Http.getUserCode();
        settings.launch(SettingActivity.class);
        settings.command("tap outlogin");
        settings.settle(1000);
        AppHost host = Phone.register(cloud, "friend@example.com", "abc123");
        // the owner's phone shares one bulb, then the two others, then the first again
        String[] given = {"[\"" + codes[0] + "\"]", "[\"" + codes[1] + "\",\"" + codes[2] + "\"]", "[\"" + codes[0] + "\"]"};
        for (String g : given)
            Http.http.createApi(RequestApi.class).addFamilyShareV2("{\"mainUserCode\":\"" + owner + "\",\"familyCode\":\"" + family
                    + "\",\"beShareUserCode\":\"" + Http.getUserCode() + "\",\"isWholeTime\":\"1\",\"authType\":\"1\",\"shareType\":3,"
                    + "\"roomInfo\":[{\"deviceCodes\":" + g + "}]}").execute();
        host.command("tap rb_family");
        host.command("tap family_share_message_btn");
        Phone.until(host, () -> host.find("shares devices of the family My Home") != null);
        // a finger on a message's words (the row's middle) opens its own share: the oldest, newest first, one bulb, declined there; the
        // next two bulbs, left with back
        for (int row = 2; row >= 1; row--) {
            host.command("row share_message_recyclerView " + row);
            TextView count = (TextView) host.find("tv_device_number");
            Phone.until(host, () -> count.getText().length() > 0);
            assertEquals(row == 2 ? "1" : "2", count.getText().toString());
            assertTrue(host.find("accept_sharing_btn") != null);
            host.command(row == 2 ? "tap reject_share_btn" : "back");
            host.settle(1000);
        }
        // the pending ones' keys, beside their words, say what they do and accept the shares (the list closes after each)
        Phone.until(host, () -> host.find("message_status_btn") != null);
        assertEquals("Accept", ((TextView) host.find("message_status_btn")).getText().toString());
        for (int row = 0; row < 2; row++) {
            if (row > 0) host.command("tap family_share_message_btn");
            Phone.until(host, () -> host.find("shares devices of the family My Home") != null);
            host.command("row share_message_recyclerView " + row + " message_status_btn");
            host.settle(1000);
            host.command("tap confirm_btn");
            host.settle(500);
        }
        // then it invites the friend into the whole family (share type 2)
        Http.http.createApi(RequestApi.class).addFamilyShareV2("{\"mainUserCode\":\"" + owner + "\",\"familyCode\":\"" + family
                + "\",\"beShareUserCode\":\"" + Http.getUserCode() + "\",\"isWholeTime\":\"1\",\"authType\":\"1\",\"shareType\":2}").execute();
        // and the friend shares two lamps of their own home with the owner, one at a time, and the first with the third person: My shares
        // lists each person once with the lamps shared to them; a finger on a share's words, in My shares and Received shares, opens its details
        String[] lamps = new String[2];
        for (int i = 0; i < 2; i++) devices.addWifiDevice(Http.getUserCode(), lamps[i] = cloud.addProduct("A4C13870020" + i, "Lamp " + i, 18, 1, 1), null).execute();
        for (String[] to : new String[][]{{owner, lamps[0]}, {owner, lamps[1]}, {third, lamps[0]}})
            Http.http.createApi(RequestApi.class).addFamilyShareV2("{\"mainUserCode\":\"" + Http.getUserCode() + "\",\"familyCode\":\"" + MyApplication.getApp().getFamilyRoomInfo().getCode()
                    + "\",\"beShareUserCode\":\"" + to[0] + "\",\"isWholeTime\":\"1\",\"authType\":\"1\",\"shareType\":3,\"roomInfo\":[{\"deviceCodes\":[\"" + to[1] + "\"]}]}").execute();
        host.command("tap rb_user_center");
        host.command("tap share_btn");
        Phone.until(host, () -> rows(host, "share_details_recyclerView").size() > 0);
        assertEquals(List.of("owner@example.com Devices: 2", "third@example.com Devices: 1"), rows(host, "share_details_recyclerView"));
        host.command("row share_details_recyclerView 0");
        Phone.until(host, () -> host.find("Lamp 1") != null);
        assertNotNull(host.find("Lamp 0"));
        host.command("back");
        // the owner's Unshare ends both shares; the third person's row stays, as it does on reopening
        host.command("row share_details_recyclerView 0 unshare_btn");
        host.command("tap confirm_btn");
        Phone.until(host, () -> rows(host, "share_details_recyclerView").size() == 1);
        assertEquals(List.of("third@example.com Devices: 1"), rows(host, "share_details_recyclerView"));
        host.command("back");
        host.command("tap share_btn");
        Phone.until(host, () -> rows(host, "share_details_recyclerView").size() > 0);
        assertEquals(List.of("third@example.com Devices: 1"), rows(host, "share_details_recyclerView"));
        // the friend's Received shares list the owner's three bulbs, shared twice, as one
        host.command("tap toolbar_right");
        Phone.until(host, () -> rows(host, "receive_share_recyclerView").size() > 0);
        assertEquals(List.of("owner@example.com Devices: 3"), rows(host, "receive_share_recyclerView"));
        host.command("row receive_share_recyclerView 0");
        host.settle(1000);
        assertEquals("ShareDetailsActivity", host.top().getClass().getSimpleName());
        host.command("back");
        // leaving the device share leaves the family invitation standing
        host.command("row receive_share_recyclerView 0 unshare_btn");
        host.command("tap confirm_btn");
        host.settle(1000);
        host.command("back");
        host.command("back");
        host.command("tap rb_family");
        host.command("tap family_share_message_btn");
        host.command("row share_message_recyclerView 0");
        Phone.until(host, () -> ((TextView) host.find("tv_device_number")).getText().toString().equals("3"));
    }

    /** The share's own period: the end date's year, month and day wheels each show and turn under a finger. */
    @Test
    public void sharePeriodsDateWheelsEachTakeAFinger() {
        Phone.register(cloud, "period@example.com", "abc123");
        AppHost host = new AppHost(System.out);
        host.launch(SharePermissionActivity.class);
        host.command("tap customize_checkBox");
        host.command("tap rl_end_time_btn");
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        wheels(root, wheels);
        assertEquals(3, wheels.size());
        for (WheelView wheel : wheels) {
            int[] at = new int[2];
            wheel.getLocationInWindow(at);
            float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f;
            assertTrue(wheel.getWidth() > 0 && wheel.getHeight() > 0 && x < root.getWidth() && y < root.getHeight());
            // a finger on its middle moves it up by two items and is lifted
            int before = wheel.getCurrentItem();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y - wheel.getHeight() / 3.5f, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - wheel.getHeight() / 3.5f, 0));
            host.settle(1000);
            assertTrue(wheel.getCurrentItem() != before);
        }
    }

    /** Each row of the share list: its person's name and the devices shared. */
    private static List<String> rows(AppHost host, String list) {
        ViewGroup view = (ViewGroup) host.find(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; view != null && i < view.getChildCount(); i++)
            rows.add(((TextView) view.getChildAt(i).findViewById(R.id.tv_nickname)).getText() + " " + ((TextView) view.getChildAt(i).findViewById(R.id.tv_device_number)).getText());
        return rows;
    }

    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) found.add((WheelView) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
    }
}
