/*
 * Drives the BluManager singleton against a ProStripLamp attached to BleLamps. Each test registers
 * a listener that stores every parsed echo in heard and sends requests with startAdvertising.
 * await then waits until an echo with the expected command code arrives, and last picks the newest
 * such echo. tearDown closes the link and detaches the lamp, since the singleton outlives each
 * test.
 */
package selsaria.espressif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.welnovel.lhzm.host.BleLamps;
import selsaria.espressif.pro.bean.BluClinentStatu;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_BIND_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_MODE_REQ;
import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_MODE_ECHO;
import standin.ble.ProStripLamp;

/** Strip requests go out through the dispatcher and the strip's GATT link; its echoes come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class BluManagerTest {
    private static final String MAC = "A4:C1:38:10:20:30";
    /**
     * CopyOnWriteArrayList, because echoes may be added from another thread while await reads the
     * list.
     */
    private final List<BaseRespMode> heard = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        BluManager.getInstance().closeBlu(null);
        BleLamps.detachAll();
    }

    @Test
    public void stripBrightnessSetIsReadBack() {
        BleLamps.attach(new ProStripLamp(MAC, "BTL-PRO-2030"));
        BluManager manager = BluManager.getInstance();
        manager.setOnBleLowcostCallbackLisListener(new OnBleLowcostCallbackLisListener() {
            @Override
            public void onScanBleLowCallback(BaseRespMode baseRespMode) {
                heard.add(baseRespMode);
            }

            @Override
            public void onDeviceStatu(BluClinentStatu status) {
            }

            @Override
            public void onWriteStatu(String address, boolean notify) {
            }
        });
        CMD_SET_DEV_MODE_REQ set = new CMD_SET_DEV_MODE_REQ();
        set.reqCmd = "0A";
        set.address = MAC;
        set.mode_id = "02";
        set.scene_id = "02";
        // Brightness 37 and colour FF8000 are the values the read-back below must return.
        set.RGB_brightness = 37;
        set.RGB_value0 = "FF8000";
        // Requests are sent with startAdvertising; the echo code expected for request 0A is 0B.
        manager.startAdvertising(set);
        assertTrue(await("0B"));

        CMD_GET_DEV_MODE_REQ get = new CMD_GET_DEV_MODE_REQ();
        get.reqCmd = "A2";
        get.address = MAC;
        // A2 asks for the mode; its echo is A3.
        manager.startAdvertising(get);
        assertTrue(await("A3"));
        // The newest A3 echo carries the fields that are read back.
        CMD_GET_DEV_MODE_ECHO echo = (CMD_GET_DEV_MODE_ECHO) last("A3");
        assertEquals(37, echo.RGB_brightness);
        assertEquals("FF8000", echo.RGB_value0);
        assertEquals(MAC, echo.macAddress);
    }

    @Test
    public void aSecondBindToTheConnectedStripIsAnswered() {
        BleLamps.attach(new ProStripLamp(MAC, "BTL-PRO-2030"));
        BluManager manager = BluManager.getInstance();
        manager.setOnBleLowcostCallbackLisListener(new OnBleLowcostCallbackLisListener() {
            @Override
            public void onScanBleLowCallback(BaseRespMode baseRespMode) {
                heard.add(baseRespMode);
            }
            @Override
            public void onDeviceStatu(BluClinentStatu status) {
            }
            @Override
            public void onWriteStatu(String address, boolean notify) {
            }
        });
        CMD_GET_DEV_MODE_REQ get = new CMD_GET_DEV_MODE_REQ();
        get.reqCmd = "A2";
        get.address = MAC;
        // Waits for an A3 answer first, so both binds below go to a strip that has already
        // answered.
        manager.startAdvertising(get);
        assertTrue(await("A3"));

        // as ProLampClient.bindDevice builds it; binds go through the controller's worker even when connected
        for (int i = 0; i < 2; i++) {
            // Clearing heard makes the second round wait for a new 1B rather than the first
            // round's.
            heard.clear();
            CMD_SET_BIND_REQ bind = new CMD_SET_BIND_REQ();
            bind.dev_rolling_code = "FFFFFFFF";
            bind.magic = "434D7521";
            bind.nrc = "31323334";
            bind.address = MAC;
            manager.startAdvertising(bind);
            assertTrue(await("1B"));
        }
    }

    private boolean await(String cmd) {
        // Makes up to 200 passes, each moving the main looper 100 ms of virtual time and sleeping
        // 20 ms of real time, so both posted work and other threads can progress; that is about
        // four seconds of real time at most.
        for (int i = 0; i < 200 && last(cmd) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        return last(cmd) != null;
    }

    private BaseRespMode last(String cmd) {
        // Searches newest first, so a repeated code returns the latest echo, and returns null if
        // none matches.
        for (int i = heard.size() - 1; i >= 0; i--) if (cmd.equals(heard.get(i).cmdResponse)) return heard.get(i);
        return null;
    }
}
