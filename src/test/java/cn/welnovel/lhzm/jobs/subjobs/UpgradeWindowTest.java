/*
 * Tests the upgrade-time picker screen: each test starts it with a window's start and end hour and
 * minute, then checks the shown times, the "tomorrow" label and the result saved.
 */
package cn.welnovel.lhzm.jobs.subjobs;

import static cn.welnovel.lhzm.jobs.subjobs.Screens.start;
import static cn.welnovel.lhzm.jobs.subjobs.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.mesh.NetworkUpgradeSeletTimeActivity;

/** The time window of a scheduled mesh upgrade. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeWindowTest {

    /**
     * Each value goes in as an int extra under the keys the screen reads.
     */
    private static NetworkUpgradeSeletTimeActivity open(int sh, int sm, int eh, int em) {
        return start(NetworkUpgradeSeletTimeActivity.class, new Intent().putExtra("upgrade_time_start_hour", sh)
                .putExtra("upgrade_time_start_minute", sm).putExtra("upgrade_time_end_hour", eh).putExtra("upgrade_time_end_minute", em));
    }

    @Test
    public void windowPastMidnightEndsTomorrowAndIsReturned() {
        // The end, 06:05, comes before the start, 22:00, so the window crosses midnight; minute 5
        // shows padded as "05".
        NetworkUpgradeSeletTimeActivity a = open(22, 0, 6, 5);
        assertEquals("22:00", ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("06:05", ((TextView) a.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tomorrow).getVisibility());
        // Saving returns the window, its end hour still 6, not shifted to a next-day value.
        tap(a, R.id.save_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(6, shadowOf(a).getResultIntent().getIntExtra("upgrade_time_end_hour", -1));
    }

    @Test
    public void windowWithinOneNightIsNotTomorrow() {
        // From 01:00 to 05:00 the end follows the start, so the label stays gone.
        assertEquals(View.GONE, open(1, 0, 5, 0).findViewById(R.id.tv_tomorrow).getVisibility());
    }
}
