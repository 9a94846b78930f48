/*
 * Drives the time-zone picker for a Wi-Fi device held in MyApplication. open() stores a device of
 * the given product type and starts the screen; rows are picked through the adapter's item-click
 * listener, saving asks for confirmation in a dialog, and the confirmed zone comes back as a
 * Serializable TimeZoneDto under "time_zone". The last test shows saving refused for product type
 * 13.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.ui.activity.camera.TimeZoneChooseActivity;

/** Pick a time zone for a Wi-Fi device. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneChooseTest {

    private static TimeZoneChooseActivity open(int productType) {
        DevicelistInfo.DeviceInfo device = new DevicelistInfo().new DeviceInfo();
        device.setProductType(productType);
        // The screen reads its device from the application, so this has to precede start.
        MyApplication.getApp().setDeviceInfo(device);
        return start(TimeZoneChooseActivity.class, new Intent());
    }

    /** A tap on a row, as the list's click listener receives it. */
    private static void pickRow(Activity a, int position) throws ReflectiveOperationException {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.time_zone_recyclerView)).getAdapter();
        // BaseQuickAdapter keeps its listener in a private field, reached here by reflection; if
        // the library renames the field, getDeclaredField throws and every test using pickRow
        // fails.
        Field f = BaseQuickAdapter.class.getDeclaredField("onItemClickListener");
        f.setAccessible(true);
        ((BaseQuickAdapter.OnItemClickListener) f.get(adapter)).onItemClick(adapter, null, position);
        Screens.idle();
    }

    @Test
    public void anotherZoneIsReturnedAfterConfirming() throws ReflectiveOperationException {
        TimeZoneChooseActivity a = open(6);
        RecyclerView list = a.findViewById(R.id.time_zone_recyclerView);
        // Row 0 repeats the preselected zone (America/New_York) ahead of the whole list.
        assertEquals("America/New_York", ((TimeZoneDto) ((BaseQuickAdapter<?, ?>) list.getAdapter())
                .getItem(0)).getTimeZoneID());
        pickRow(a, 2);
        // Position 2 is read back after the pick, so the expected zone is whatever the list holds
        // there.
        TimeZoneDto picked = (TimeZoneDto) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(2);
        tap(a, R.id.toolbar_right);
        // Saving does not return yet; it shows a dialog, and only its confirm button sets the
        // result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.confirm_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(picked.getTimeZoneID(),
                ((TimeZoneDto) shadowOf(a).getResultIntent().getSerializableExtra("time_zone")).getTimeZoneID());
        assertTrue(a.isFinishing());
    }

    @Test
    public void zonePickedInASearchIsReturnedAfterTheSearchIsCleared() throws ReflectiveOperationException {
        TimeZoneChooseActivity a = open(6);
        RecyclerView list = a.findViewById(R.id.time_zone_recyclerView);
        ((EditText) a.findViewById(R.id.et_search)).setText("Japan");
        // Runs the main-looper tasks due within 300 ms of simulated time, so any filtering posted
        // after the text change has run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TimeZoneDto picked = (TimeZoneDto) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        // After the "Japan" search, row 0 is the Japanese zone.
        assertEquals("Japan", picked.getEnCountry());
        pickRow(a, 0);
        // Clearing the search refills the list; the zone picked while filtered must survive that,
        // which the result check proves.
        tap(a, R.id.iv_clear_icon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tap(a, R.id.toolbar_right);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertEquals(picked.getTimeZoneID(),
                ((TimeZoneDto) shadowOf(a).getResultIntent().getSerializableExtra("time_zone")).getTimeZoneID());
    }

    @Test
    public void gatewayOfflineCannotSave() {
        // No CloudServer and no online() call here; with product type 13 a save shows the hub020
        // toast, sets no result and keeps the screen open.
        TimeZoneChooseActivity a = open(13);
        tap(a, R.id.toolbar_right);
        assertEquals(a.getString(R.string.hub020), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getResultIntent());
        assertFalse(a.isFinishing());
    }
}
