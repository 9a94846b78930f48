package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.socket.SocketTimerActivity;
import cn.welnovel.lhzm.ui.activity.socket.USBSocketActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

/** Job 68: each of the socket's two outlets switches in its shadow, and its timers open once the socket has reported. */
@RunWith(RobolectricTestRunner.class)
public class SocketControlTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        WifiOwner.login(cloud, "socket@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void outletSwitchesOnInTheShadowAndTimersOpen() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138100068", 6, 1);
        ThingShadow socket = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.SOCKET);
        USBSocketActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        TextView status = screen.findViewById(R.id.tv_socket_status);
        assertTrue(await(() -> screen.getString(R.string.socket027).contentEquals(status.getText())));

        WifiOwner.tap(screen.findViewById(R.id.iv_socket_status));
        assertTrue(await(() -> screen.getString(R.string.socket060).contentEquals(status.getText())));
        assertEquals("on", socket.reported().getJSONObject("firmwave").getString("socket"));

        WifiOwner.tap(screen.findViewById(R.id.timer_btn));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocketTimerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void usbOutletSwitchesOnInTheShadow() throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, "A4C138200068", 6, 1);
        ThingShadow socket = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.SOCKET);
        USBSocketActivity screen = WifiOwner.open(device);
        SmartSocketUtil.getInstance().subscribeAccepted(device.getDeviceCode());
        WifiOwner.tap(screen.findViewById(R.id.tab_usb));
        ImageView usb = screen.findViewById(R.id.iv_usb_status);
        assertTrue(await(() -> usb.getDrawable() != null && shadowOf(usb.getDrawable()).getCreatedFromResId() == R.drawable.usb_off_selector));

        WifiOwner.tap(screen.findViewById(R.id.iv_usb_status));
        assertTrue(await(() -> "on".equals(socket.reported().getJSONObject("firmwave").getString("usb"))));
        assertEquals("off", socket.reported().getJSONObject("firmwave").getString("socket"));
    }
}
