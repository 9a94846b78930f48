/*
 * Runs LocalWifiManager against LanWifiDevices on the local network. setUp starts the devices,
 * builds a LocalWifiService and registers its binder so the manager's bind reaches it; init and
 * startService then connect. Each command goes through send, which waits for the reply delivered
 * to the CallBack. tearDown closes the net and the service before closing the devices.
 */
package com.cyvelia.localwifilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.lan.LanWifiDevices;

/** LAN control of a Wi-Fi light: a command sent through the service is applied, and a read gives it back. */
@RunWith(RobolectricTestRunner.class)
public class LocalWifiManagerTest {
    private LanWifiDevices devices;
    private LocalWifiService service;
    /**
     * CopyOnWriteArrayList, since replies may be added on another thread while the test thread
     * polls the size.
     */
    private final List<String> replies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A phone starts each app in a new process: the service an earlier app bound is let go.
        LocalWifiManager.instance_3.stopService();
        // The group address is set before the devices start and the service is created, and it is
        // cleared in tearDown.
        System.setProperty("localwifi.group", LanWifiDevices.ADDRESS);
        devices = LanWifiDevices.start();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(LocalWifiService.class).create().get();
        // Binding to LocalWifiService now returns this service's binder instead of creating
        // another instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalWifiService.class), service.onBind(null));
        LocalWifiManager.instance_3.init(app, false, new CallBack() {
            @Override
            public void onSuccess(String json) {
                replies.add(json);
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onStatus(int statu) {
            }
        });
        LocalWifiManager.instance_3.startService();
        // Runs what startService posted to the main looper before any test sends a command.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        LocalWifiManager.instance_3.closeNet();
        LocalWifiManager.instance_3.stopService();
        devices.close();
        System.clearProperty("localwifi.group");
    }

    private JSONObject send(String command) throws InterruptedException {
        // Replies already received are skipped; only one arriving after this command counts.
        int before = replies.size();
        LocalWifiManager.instance_3.sendCommand(command);
        // Polls up to 100 times, 50 ms apart, about five seconds in all, idling the main looper on
        // each pass so posted callbacks can run.
        for (int i = 0; i < 100 && replies.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns null on timeout; otherwise returns the first reply after the command, parsed as
        // JSON.
        return replies.size() == before ? null : JSON.parseObject(replies.get(before));
    }

    @Test
    public void lightAppliesCommandAndReadsItBack() throws Exception {
        JSONObject set = send("{\"dst\":\"A4CF12000001\",\"src\":\"u1\",\"seq\":1,\"on\":1,\"lum\":80}");
        assertNotNull(set);
        // The reply swaps the addresses: the lamp is its source and the user is its destination.
        assertEquals("A4CF12000001", set.getString("src"));
        assertEquals("u1", set.getString("dst"));

        JSONObject read = send("{\"dst\":\"A4CF12000001\",\"src\":\"u1\",\"seq\":2,\"read\":\"state\"}");
        assertNotNull(read);
        // The read echoes the values the first command set.
        assertEquals(1, read.getIntValue("on"));
        assertEquals(80, read.getIntValue("lum"));
    }
}
