package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.socket.SocketAddTimerActivity;
import cn.welnovel.lhzm.ui.activity.socket.SocketTimerActivity;
import cn.welnovel.lhzm.ui.activity.socket.USBSocketActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** The socket opened from the device list switches each of its two outlets in its shadow, and a timer saved on it (once, or every day) is kept there and its row's switch turns it off and on; its countdown shows its time running. */
@RunWith(RobolectricTestRunner.class)
public class SocketControlTest {
    private CloudServer cloud;

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        // the phone's zone is one where it is now between 2 and 3 PM, so a timer's 4:00 PM end is later today
        int hour = (int) (System.currentTimeMillis() / 3600_000L % 24);
        TimeZone.setDefault(new SimpleTimeZone(((14 - hour + 36) % 24 - 12) * 3600_000, "phone"));
    }

    @After
    public void tearDown() {
        cloud.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void outletSwitchesOnAndATimerIsKeptInTheShadow() throws Exception {
        WifiOwner.newApp(cloud, true);
        AppHost host = Phone.register(cloud, "socket@example.com", "secret1");
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100068", 6, 1);
        ThingShadow socket = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.SOCKET);
        // Pulled down, the home screen's device list loads the socket and learns from its shadow that it is online;
        // the socket's row opens it.
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) ((HomeFragment) f).onRefresh(host.top().findViewById(R.id.device_refresh));
        assertTrue(await(() -> online(device.getDeviceCode())));
        host.command("tap " + device.getDeviceName());
        host.settle(500);
        USBSocketActivity screen = (USBSocketActivity) host.top();
        TextView status = screen.findViewById(R.id.tv_socket_status);
        assertTrue(await(() -> screen.getString(R.string.socket027).contentEquals(status.getText())));

        host.command("tap iv_socket_status");
        assertTrue(await(() -> screen.getString(R.string.socket060).contentEquals(status.getText())));
        assertEquals("on", socket.reported().getJSONObject("firmwave").getString("socket"));

        host.command("tap timer_btn");
        host.settle(500);
        host.command("tap add_timer_btn");
        host.settle(500);
        // A socket with USB offers its ports in the timer editor; this timer is for its USB port.
        assertTrue(host.find("usb_checkBox") != null && host.find("socket_usb_checkBox") != null);
        host.command("tap usb_checkBox");
        host.command("tap rl_timer_name_btn");
        host.settle(500);
        host.command("type edit_rename Night");
        host.command("tap toolbar_right");
        host.settle(500);
        pickTime(host, "rl_opening_time_btn", "AM", 1);
        pickTime(host, "rl_closing_time_btn", "PM", 1);
        host.command("tap save_btn");
        assertTrue(await(() -> host.top() instanceof SocketTimerActivity));
        // The socket keeps its first timer (id 0): for the USB port (256), active.
        assertTrue(socket.reported().getJSONObject("timer").getString("0").startsWith("256;1;"));
        // Its row, switch and all, leaves the list's Add timer on screen.
        assertTrue(await(() -> host.find("add_timer_btn") != null));
        // A finger on the row's switch turns the timer off, which the socket keeps, and on again.
        AppHost.finger(host.find("task_active_switch"));
        assertTrue(await(() -> socket.reported().getJSONObject("timer").getString("0").startsWith("256;0;")));
        AppHost.finger(host.find("task_active_switch"));
        assertTrue(await(() -> socket.reported().getJSONObject("timer").getString("0").startsWith("256;1;")));
        // A timer repeating every day, ending later today (4:00 PM; it is 2 PM here), turns off and on again the same.
        host.command("tap add_timer_btn");
        host.settle(500);
        host.command("tap rl_timer_name_btn");
        host.settle(500);
        host.command("type edit_rename Day");
        host.command("tap toolbar_right");
        host.settle(500);
        host.command("tap rl_repeat_btn");
        host.command("tap every_day_btn");
        pickTime(host, "rl_opening_time_btn", "PM", 3);
        pickTime(host, "rl_closing_time_btn", "PM", 4);
        host.command("tap save_btn");
        assertTrue(await(() -> String.valueOf(socket.reported().getJSONObject("timer").getString("1")).matches("1;1;\\d+;\\d+;127;.*")));
        RecyclerView timers = host.top().findViewById(R.id.timer_recyclerView);
        assertTrue(await(() -> timers.findViewHolderForAdapterPosition(1) != null));
        AppHost.finger(timers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.task_active_switch));
        assertTrue(await(() -> socket.reported().getJSONObject("timer").getString("1").startsWith("1;0;")));
        AppHost.finger(timers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.task_active_switch));
        assertTrue(await(() -> socket.reported().getJSONObject("timer").getString("1").startsWith("1;1;")));
        // Reopened, the list reads both on (an inactive timer's row is dimmed).
        host.command("back");
        host.command("tap timer_btn");
        assertTrue(await(() -> host.top() instanceof SocketTimerActivity));
        RecyclerView reopened = host.top().findViewById(R.id.timer_recyclerView);
        assertTrue(await(() -> reopened.findViewHolderForAdapterPosition(1) != null
                && reopened.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).getAlpha() == 1f
                && reopened.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).getAlpha() == 1f));
        // A finger on a timer's time opens its editor with its values.
        host.command("row timer_recyclerView 1 tv_execution_time");
        assertTrue(await(() -> host.top() instanceof SocketAddTimerActivity
                && "Day".contentEquals(((TextView) host.top().findViewById(R.id.tv_timer_name)).getText())));
        host.command("back");

        // A countdown of a minute started on its page shows its time there, ticking down.
        host.command("back");
        host.command("tap countdown_btn");
        host.command("slide minute_wheelView 01");
        host.command("tap iv_start_time");
        assertTrue(await(() -> host.find("countdownView") != null
                && String.valueOf(AppHost.drawnText(host.find("countdownView"))).startsWith("00:00:5")));
        // The socket's page ticks its words alone; cancelled, it shows no time but the next timer's.
        host.command("back");
        TextView words = screen.findViewById(R.id.tv_timer);
        assertTrue(await(() -> words.getText().length() > 0 && host.find("countdownView") == null));
        host.command("tap countdown_btn");
        host.command("tap iv_start_time");
        host.command("back");
        assertTrue(await(() -> words.getText().toString().startsWith("15:00~16:00") && host.find("countdownView") == null));
    }

    /** Turns the time wheels the row opens to hour:00 AM or PM with the finger and confirms. */
    private static void pickTime(AppHost host, String row, String amPm, int hour) {
        host.command("tap " + row);
        host.command("slide time_system_wheelView " + amPm);
        host.command("slide hour_wheelView " + hour);
        host.command("slide minute_wheelView 0");
        host.command("tap confirm_btn");
    }

    private static boolean online(String code) {
        for (DeviceListMultipleItem item : new ArrayList<>(HomeFragment.mData))
            if (code.equals(item.getDeviceInfo().getDeviceCode())) return item.getDeviceInfo().isDeviceOnLine();
        return false;
    }

    @Test
    public void plainSocketShowsNoUsbTab() throws Exception {
        WifiOwner.login(cloud, "plain@example.com");
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138300068", 6, 5);
        ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.SOCKET);
        USBSocketActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        assertFalse(screen.findViewById(R.id.tab_usb).isShown());
        // Its timer editor offers no port: the socket outlet is all it has.
        TextView status = screen.findViewById(R.id.tv_socket_status);
        assertTrue(await(() -> screen.getString(R.string.socket027).contentEquals(status.getText())));
        WifiOwner.tap(screen.findViewById(R.id.timer_btn));
        SocketTimerActivity timers = Robolectric.buildActivity(SocketTimerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        WifiOwner.tap(timers.findViewById(R.id.add_timer_btn));
        Activity editor = Robolectric.buildActivity(SocketAddTimerActivity.class, shadowOf(timers).getNextStartedActivity()).setup().get();
        assertFalse(editor.findViewById(R.id.usb_checkBox).isShown() || editor.findViewById(R.id.socket_usb_checkBox).isShown());
    }

    @Test
    public void usbOutletSwitchesOnInTheShadow() throws Exception {
        WifiOwner.login(cloud, "usb@example.com");
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138200068", 6, 1);
        ThingShadow socket = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.SOCKET);
        USBSocketActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);   // the person swipes to the USB page (its tab takes no tap)
        ImageView usb = screen.findViewById(R.id.iv_usb_status);
        assertTrue(await(() -> usb.getDrawable() != null && shadowOf(usb.getDrawable()).getCreatedFromResId() == R.drawable.usb_off_selector));

        WifiOwner.tap(screen.findViewById(R.id.iv_usb_status));
        assertTrue(await(() -> "on".equals(socket.reported().getJSONObject("firmwave").getString("usb"))));
        assertEquals("off", socket.reported().getJSONObject("firmwave").getString("socket"));
    }
}
