/*
 * Attaches one SigLamp to BleLamps, starts a scan through the SigMeshManager singleton and checks
 * the serial numbers the scan callback lists. tearDown stops the scan and detaches the lamps,
 * because the singleton and BleLamps keep their state between tests.
 */
package com.cyvelia.sigmeshlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.cyvelia.sigmeshlib.scan.SigScanCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.welnovel.lhzm.host.BleLamps;
import standin.ble.SigLamp;

/** A scan for new mesh lamps lists each unprovisioned lamp in range under the address its advertisement carries. */
@RunWith(RobolectricTestRunner.class)
public class SigMeshManagerTest {

    @After
    public void tearDown() {
        SigMeshManager.getInstance().stopScan();
        BleLamps.detachAll();
    }

    @Test
    public void scanListsUnprovisionedLampBySerial() {
        // device UUID bytes 8 to 13 carry the lamp's address
        UUID uuid = new UUID(0x0102030405060708L, 0xA4C1381A2B3C0000L);
        BleLamps.attach(new SigLamp("A4:C1:38:1A:2B:3C", uuid, 0x0211, 1), "MK-MESHLIGHT1");
        List<String> serials = new ArrayList<>();
        SigMeshManager manager = SigMeshManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), false, "abcd");
        manager.setSigScanCallback(new SigScanCallback() {
            @Override
            public void onScanDevice(List<ExtendedBluetoothDevice> devices, boolean scanMode) {
                // Each report replaces the list, so after the scan it holds only the latest set of
                // devices.
                serials.clear();
                for (ExtendedBluetoothDevice d : devices) serials.add(d.getSerialNumber());
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        });
        manager.scan(true);
        // Advances the looper over two advertising intervals so that at least one advertisement is
        // seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * BleLamps.ADVERTISE_MS));
        assertEquals(List.of("A4:C1:38:1A:2B:3C"), serials);
    }
}
