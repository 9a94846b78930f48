/*
 * Calls each receiver's onReceive directly with a hand-built Intent and reads the event it posts
 * on the default EventBus. The three subscriber methods append to one list in arrival order, so a
 * test that sends two broadcasts reads their events at indexes 0 and 1. register and unregister
 * bracket each test because the default bus is shared by the whole process and would otherwise
 * keep delivering to earlier test instances.
 */
package cn.welnovel.lhzm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.HeadsetPlugEvent;
import cn.welnovel.lhzm.event.ScreenStateReceiverEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each receiver turns its system broadcast into the event its screens read. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Holds events of all three types in the order posted; each test gets a fresh list because
     * JUnit creates a new instance for every test method.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(BluetoothStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(HeadsetPlugEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(ScreenStateReceiverEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bluetoothStateChangeCarriesTheAdapterState() {
        new BluetoothReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // The adapter state put in EXTRA_STATE, here STATE_OFF, comes back unchanged from
        // getBlueState.
        assertEquals(BluetoothAdapter.STATE_OFF, ((BluetoothStateEvent) events.get(0)).getBlueState());
    }

    @Test
    public void headsetStateOneIsConnected() {
        HeadsetPlugReceiver receiver = new HeadsetPlugReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // The int extra "state" maps 1 to connected and 0 to disconnected, and the events appear
        // in the order of the two calls.
        assertTrue(((HeadsetPlugEvent) events.get(0)).isHeadsetConnected);
        assertFalse(((HeadsetPlugEvent) events.get(1)).isHeadsetConnected);
    }

    @Test
    public void screenOnAndOffPostTheirState() {
        ScreenOffReceiver receiver = new ScreenOffReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));
        // ACTION_SCREEN_OFF gives state false and ACTION_SCREEN_ON gives true, both through the
        // same ScreenOffReceiver.
        assertFalse(((ScreenStateReceiverEvent) events.get(0)).state);
        assertTrue(((ScreenStateReceiverEvent) events.get(1)).state);
    }
}
