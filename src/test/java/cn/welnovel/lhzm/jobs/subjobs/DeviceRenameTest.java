/*
 * Exercises the device-rename screen against a local CloudServer, with the device to rename stored
 * in MyApplication beforehand. Saving sends the new name to the server, and after it is accepted
 * the screen returns it in its result and updates the app's device. An over-long name is refused
 * with a toast before anything changes, and the back button either closes at once or asks to save,
 * depending on the typed name.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.jobs.subjobs.Screens;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import standin.cloud.CloudServer;

/** Rename the device held by the app, on the cloud first. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRenameTest {
    private CloudServer cloud;
    private DevicelistInfo.DeviceInfo device;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Screens.online();
        device = new DevicelistInfo().new DeviceInfo();
        device.setDeviceCode(cloud.addProduct("A4C138000001", "Lamp", 4, 1, 1));
        device.setDeviceName("Lamp");
        // Every test starts the screen with an empty Intent, so this application-held device is
        // the one it renames; the refusal test checks this same object afterwards.
        MyApplication.getApp().setDeviceInfo(device);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static void waitForCloud() {
        // Forty rounds of 50 ms, up to about 2 s, let the rename request reach the server and its
        // callback run on the main looper.
        for (int i = 0; i < 40; i++) {
            Screens.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void savedNameComesBackTrimmedAfterTheCloudTookIt() {
        DeviceRenameActivity a = start(DeviceRenameActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edit_rename)).setText("  Desk lamp ");
        tap(a, R.id.toolbar_right);
        waitForCloud();
        // RESULT_OK and the "device_name" extra are what a calling screen reads back.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Desk lamp", shadowOf(a).getResultIntent().getStringExtra("device_name"));
        assertEquals("Desk lamp", MyApplication.getApp().getDeviceInfo().getDeviceName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nameOverFortyMeasuredCharactersIsRefused() {
        DeviceRenameActivity a = start(DeviceRenameActivity.class, new Intent());
        // 21 wide characters measure 42.
        ((EditText) a.findViewById(R.id.edit_rename)).setText("灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯灯");
        tap(a, R.id.toolbar_right);
        waitForCloud();
        assertEquals(a.getString(R.string.common_mix_277), ShadowToast.getTextOfLatestToast());
        // No result, and the device object from setUp still says "Lamp", so the refused name never
        // reached the app's state.
        assertNull(shadowOf(a).getResultIntent());
        assertEquals("Lamp", device.getDeviceName());
    }

    @Test
    public void backAsksToSaveOnlyForAnotherName() {
        DeviceRenameActivity a = start(DeviceRenameActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edit_rename)).setText("LAMP");
        // "LAMP" differs from "Lamp" only in case, yet the screen closes without asking, so its
        // comparison with the current name ignores case.
        tap(a, R.id.toolbar_back);
        assertTrue(a.isFinishing());

        DeviceRenameActivity b = start(DeviceRenameActivity.class, new Intent());
        ((EditText) b.findViewById(R.id.edit_rename)).setText("Hall");
        tap(b, R.id.toolbar_back);
        // A truly different name keeps the screen open behind a confirmation dialog.
        assertFalse(b.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.edit_name).isShown()); // a question, no name box
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_minute).isShown()); // nor a minute word
    }
}
