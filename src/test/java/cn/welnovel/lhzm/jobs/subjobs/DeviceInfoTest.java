/*
 * Opens the mesh device-details screen for one device registered on a local CloudServer and checks
 * the texts it shows. setUp starts the server, points Http at it and marks the phone online before
 * building the device, so every screen opened later talks to this server; tearDown stops it.
 * open() hands the device over in the Intent, then waits for the screen's cloud replies before the
 * tests read its TextViews.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import standin.cloud.CloudServer;

/** Device details as the cloud knows them (a visitor, not logged in). */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private CloudServer cloud;
    private DevicelistInfo.DeviceInfo device;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Screens.online();
        device = new DevicelistInfo().new DeviceInfo();
        // The device code comes from the server, so the screen's lookups find this registered
        // record.
        device.setDeviceCode(cloud.addProduct("SN0001", "Remote", 7, 1, 1));
        device.setProductType(7);
        device.setSeriesCategory(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private MeshDeviceInfoActivity open(Intent intent) {
        // The device is added to the caller's Intent, so any extras a test already put there
        // travel with it.
        MeshDeviceInfoActivity a = start(MeshDeviceInfoActivity.class, intent.putExtra("device_info", device));
        // Thirty rounds of running the main looper with 50 ms pauses give the background HTTP
        // replies up to about 1.5 s to arrive, and their posted callbacks a chance to run, before
        // any assertion.
        for (int i = 0; i < 30; i++) {
            Screens.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the waiting loop itself
                // carries on.
                Thread.currentThread().interrupt();
            }
        }
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsComeFromTheCloudAndRemotesShowTheirCell() {
        MeshDeviceInfoActivity a = open(new Intent());
        assertEquals("P7-1", text(a, R.id.tv_model));
        assertEquals("SN0001", text(a, R.id.tv_serial_number));
        assertEquals("1.0.0", text(a, R.id.tv_version));
        assertEquals("CR2032", text(a, R.id.tv_voltage));
        assertFalse(a.findViewById(R.id.tv_node).isShown());   // the follow-light node, its word with it, is a follow light's alone
    }

    @Test
    public void versionAndSerialFromTheCallerCountOnlyAsAPair() {
        // A version without a serial number is ignored: the screen keeps the server's version and
        // serial.
        MeshDeviceInfoActivity a = open(new Intent().putExtra("device_version", "2.0.0"));
        assertEquals("1.0.0", text(a, R.id.tv_version));
        assertEquals("SN0001", text(a, R.id.tv_serial_number));

        MeshDeviceInfoActivity b = open(new Intent().putExtra("device_version", "2.0.0").putExtra("serial_number", "X9"));
        assertEquals("2.0.0", text(b, R.id.tv_version));
        assertEquals("X9", text(b, R.id.tv_serial_number));
    }
}
