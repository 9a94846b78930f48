/*
 * Checks which pairing-guide link the RF-remote pairing list passes on for a light. guideFor
 * stores a device in MyApplication, records its mirage flag through DBHelper, opens
 * HowPairListActivity, taps one remote entry and returns the "pair_url" extra of the
 * HowPariActivity Intent that the tap starts.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.ui.activity.mesh.HowPairListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.HowPariActivity;
import standin.cloud.CloudServer;

/** The RF-remote pairing guide chosen for a light. */
@RunWith(RobolectricTestRunner.class)
public class PairGuideTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Screens.online();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static String guideFor(int seriesCategory, boolean mirage) {
        DevicelistInfo.DeviceInfo device = new DevicelistInfo().new DeviceInfo();
        device.setDeviceCode("D9");
        device.setSeriesCategory(seriesCategory);
        MyApplication.getApp().setDeviceInfo(device);
        // The flag is keyed by the same device code "D9", so the list finds it in the database.
        DBHelper.getInstance().updateMirage("D9", mirage);
        HowPairListActivity a = start(HowPairListActivity.class, new Intent().putExtra("device_info", device));
        tap(a, R.id.rl_romote_16);
        // Robolectric records started activities instead of launching them; the next one must be
        // the guide screen, or the assertion fails before any URL is read.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HowPariActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("pair_url");
    }

    @Test
    public void mirageStripGetsTheMirageGuide() {
        // Both the series category and the mirage flag differ between the two tests, so each pins
        // one combination rather than either input alone.
        assertEquals("https://pcn.red/1-R22HRH", guideFor(27, true));
    }

    @Test
    public void otherLightsGetThePlainGuide() {
        assertEquals("https://pcn.red/1-R22HRG", guideFor(4, false));
    }
}
