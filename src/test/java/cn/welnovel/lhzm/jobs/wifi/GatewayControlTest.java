package cn.welnovel.lhzm.jobs.wifi;

import static cn.welnovel.lhzm.jobs.wifi.WifiOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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

import java.net.InetAddress;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.GatewayDeviceListAdapter;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneBluetoothDevice;
import cn.welnovel.lhzm.host.PhoneGif;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
import cn.welnovel.lhzm.ui.activity.camera.TimeZoneChooseActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayConfigureNetworkActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayFirmwareUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewaySetupActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import cn.welnovel.lhzm.ui.activity.socket.SocketConfigureSuccessActivity;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import cn.welnovel.lhzm.widget.esptouch.EsptouchTask;
import standin.ble.TelinkLamp;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;
import standin.lan.SmartConfigDevice;
import standin.lan.SoftApDevice;

/** The gateway's settings read its shadow; its indicator and time zone are set in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class})
public class GatewayControlTest {
    private CloudServer cloud;
    private ThingShadow gateway;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        host = WifiOwner.login(cloud, "gateway@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The gateway's settings screen, opened from its screen's more button. */
    private GatewaySetupActivity openSettings(String mac) throws Exception {
        DevicelistInfo.DeviceInfo device = WifiOwner.add(cloud, mac, 13, 1);
        gateway = ShadowBroker.get().thing(device.getDeviceCode()).join(ThingShadow.GATEWAY);
        MqttManager.getInstance().subscribeGetAccepted(device.getDeviceCode(), 6);
        GatewayActivity screen = WifiOwner.open(device);
        RecyclerView devices = screen.findViewById(R.id.rc_list);
        devices.post(devices.getAdapter()::notifyDataSetChanged);   // the gateway's answer refreshes its list as the finger comes
        WifiOwner.tap(screen.findViewById(R.id.iv_more));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GatewaySetupActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GatewaySetupActivity.class, next).setup().get();
    }

    @Test
    public void indicatorTurnsOffInTheGatewayShadow() throws Exception {
        GatewaySetupActivity setup = openSettings("A4C138100013");
        SettingDeviceButton indicator = setup.findViewById(R.id.indicator_switch);
        assertTrue(await(indicator::getButtonState));

        WifiOwner.tap(indicator);
        assertTrue(await(() -> !indicator.getButtonState()));
        assertEquals("off", gateway.reported().getString("led"));
    }

    /** A time zone picked for the gateway and confirmed reaches its shadow and shows in its settings. */
    @Test
    public void pickedTimeZoneReachesTheGatewayShadow() throws Exception {
        GatewaySetupActivity setup = openSettings("A4C138200013");
        WifiOwner.tap(setup.findViewById(R.id.rl_time_zone_btn));
        Intent pick = shadowOf(setup).getNextStartedActivity();
        assertEquals(TimeZoneChooseActivity.class.getName(), pick.getComponent().getClassName());
        TimeZoneChooseActivity zones = Robolectric.buildActivity(TimeZoneChooseActivity.class, pick).setup().get();
        RecyclerView rows = zones.findViewById(R.id.time_zone_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        WifiOwner.tap(rows.findViewHolderForAdapterPosition(2).itemView);
        WifiOwner.tap(zones.findViewById(R.id.toolbar_right));
        WifiOwner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        shadowOf(setup).receiveResult(pick, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());

        assertTrue(await(() -> gateway.reported().containsKey("tz")));
        TextView shown = setup.findViewById(R.id.tv_time_zone_name);
        assertEquals("America/Los_Angeles", gateway.reported().getJSONObject("tz").getString("id"));
        assertEquals("United States (Pacific)", shown.getText().toString());
    }

    /** Firmware the cloud offers the gateway, started from its settings, is installed, the screen closes and the device info shows the new version. */
    @Test
    public void offeredFirmwareIsInstalledOnTheGateway() throws Exception {
        GatewaySetupActivity setup = openSettings("A4C138300013");
        cloud.setFirmware(gateway.name, "1.0.1", cloud.url() + "/firmware/gateway.bin");
        WifiOwner.tap(setup.findViewById(R.id.ll_device_update_btn));
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(GatewayFirmwareUpgradeActivity.class.getName(), next.getComponent().getClassName());
        GatewayFirmwareUpgradeActivity upgrade = Robolectric.buildActivity(GatewayFirmwareUpgradeActivity.class, next).setup().get();
        TextView status = upgrade.findViewById(R.id.tv_status);
        assertTrue(await(() -> status.getText().toString().endsWith(" V1.0.1")));

        WifiOwner.tap(upgrade.findViewById(R.id.upgrade_but));
        assertTrue(await(upgrade::isFinishing) || await(upgrade::isFinishing));
        assertEquals("1.0.1", gateway.reported().getString("ver"));

        WifiOwner.tap(setup.findViewById(R.id.rl_device_info_btn));
        Intent info = shadowOf(setup).getNextStartedActivity();
        MeshDeviceInfoActivity device = Robolectric.buildActivity(MeshDeviceInfoActivity.class, info).setup().get();
        TextView version = device.findViewById(R.id.tv_version);
        assertTrue(await(() -> version.getText().toString().equals("1.0.1")));
    }

    /** A gateway found by its series number on the add screen gets the home network by smart config and is added. */
    @Test
    public void gatewayJoinsInSmartConfigMode() throws Exception {
        addBySmartConfig(0x60, "127.0.0.6");
    }

    /**
     * A Telink lamp added on the app's add screens into the family's mesh, out of the phone's reach (its Bluetooth
     * turned off once the gateway is added), shows online in the screen of the gateway the app added (and gave the
     * family's mesh), opens from it, and its switch reaches the lamp through the gateway.
     */
    @Test
    public void meshLampBehindTheGatewayOpensAndSwitches() throws Exception {
        TelinkLamp lamp = TelinkLamp.attach(new TelinkLamp("A4:C1:38:00:00:31", "A4C138000031", "telink_mesh1", "123", 0, "V1.0"));
        try {
            cloud.addProduct("A4C138000031", "A4C138000031", "Bulb", 18, 2, 2);
            // Bluetooth mesh mode (the search scans for Telink lamps only then), then the lamp found, added, named and placed
            for (String line : new String[]{"tap rb_user_center", "tap setting_btn", "tap connect_mode", "tap rl_mode_2", "back", "tap rb_device",
                    "tap add_device"})
                host.command(line);
            assertTrue(WifiLightAddTest.until(host, () -> host.find("iv_go_add") != null));
            for (String line : new String[]{"row rv_device_list 0 iv_go_add", "tap toolbar_right", "tap to_connect"})
                host.command(line);
            assertTrue(WifiLightAddTest.until(host, () -> host.find("next") != null));
            for (String line : new String[]{"tap next", "type eidt_device_name Bulb", "tap next", "wait 2000", "row rc_list 0", "tap confirm_btn"})
                host.command(line);
            // the home screen rebuilds its pages with the new lamp (a key tapped on a page as it is rebuilt loses the tap)
            assertTrue(settle(() -> host.top() instanceof MainActivity && host.find("Bulb") != null));
            host.settle(2000);
            addBySmartConfig(0x70, "127.0.0.7");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            assertTrue(settle(() -> host.top() instanceof SocketConfigureSuccessActivity));
            host.command("tap toolbar_back");
            assertTrue(settle(() -> host.find("Gateway") != null));
            host.command("tap Gateway");
            assertTrue(settle(() -> host.top() instanceof GatewayActivity && host.find("Online") != null && reachedByGateway("Bulb")));

            host.command("tap Bulb");
            assertTrue(settle(() -> host.top() instanceof BulbLightTelinkActivity && host.find("but_switch_loading") instanceof SwitchButtonView
                    && !((SwitchButtonView) host.find("but_switch_loading")).isLoading()));
            host.command("tap but_switch_loading");
            assertTrue(settle(() -> !lamp.on));
        } finally {
            TelinkLamp.detachAll();
        }
    }

    /** Adds the gateway of MAC A4C138xx0013 (at the address given) on the app's add screens by smart config. */
    private void addBySmartConfig(int macByte, String address) throws Exception {
        String mac = String.format("A4C138%02X0013", macByte);
        String code = cloud.addProduct(mac, "Gateway", 13, 1, 1);
        SmartConfigDevice smartConfig = SmartConfigDevice.start(new byte[]{(byte) 0xA4, (byte) 0xC1, 0x38, (byte) macByte, 0x00, 0x13},
                InetAddress.getByName(address));
        EsptouchTask.setTarget(smartConfig.target());
        try (SoftApDevice device = SoftApDevice.start(address, mac.toLowerCase(), code, ThingShadow.GATEWAY, AppHost.WIFI_SSID, "secret13", smartConfig)) {
            for (String line : new String[]{"tap add_device", "tap manual_add", "type et_series P13-1", "tap tv_search", "wait 1000", "tap next",
                    "tap toolbar_right", "tap next_step_btn", "type edit_wifi_password secret13", "tap connection_btn"})
                host.command(line);
            assertEquals(GatewayConfigureNetworkActivity.class, host.top().getClass());
            assertTrue(await(() -> WifiLightAddTest.owned(code)) || await(() -> WifiLightAddTest.owned(code)));
        } finally {
            smartConfig.close();
        }
    }

    /** Whether the gateway screen's row of that name is on line through the gateway. */
    private boolean reachedByGateway(String name) {
        RecyclerView rows = host.top().findViewById(R.id.rc_list);
        for (DevicelistInfo.DeviceInfo row : ((GatewayDeviceListAdapter) rows.getAdapter()).getData())
            if (name.equals(row.getDeviceName()) && row.isGatewayOnLine()) return true;
        return false;
    }

    /** Lets the app run until the condition holds, at most 9 s. */
    private boolean settle(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) host.settle(300);
        return condition.getAsBoolean();
    }
}
