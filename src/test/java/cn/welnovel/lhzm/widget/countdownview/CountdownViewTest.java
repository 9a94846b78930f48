/*
 * Tests CountdownView's static helpers for the time left and for its text. It then runs a real
 * countdown on Robolectric's main looper, whose clock the test advances by hand.
 */
package cn.welnovel.lhzm.widget.countdownview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The countdown ticks the time left, then ends once at zero. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Test
    public void remainingIsEndMinusNowAndNeverNegative() {
        // remainAt takes the end time and the current time in milliseconds: 10000 minus 8500
        // leaves 1500.
        assertEquals(1500, CountdownView.remainAt(10_000, 8_500));
        // Two seconds past the end gives 0 rather than -2000.
        assertEquals(0, CountdownView.remainAt(10_000, 12_000));
    }

    @Test
    public void displayRoundsPartSecondsUp() {
        // 3661000 ms is 3661 s, which is 1 h, 1 min and 1 s.
        assertEquals("01:01:01", CountdownView.format(3_661_000));
        // A single remaining millisecond shows as one second, not as zero.
        assertEquals("00:00:01", CountdownView.format(1));
    }

    @Test
    public void ticksThenEnds() {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        long[] lastTick = {-1};
        CountdownView[] ended = {null};
        view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onTick(long time) {
                lastTick[0] = time;
            }

            @Override
            public void onEnd(CountdownView cv) {
                ended[0] = cv;
            }
        });
        view.start(3000);
        // Advancing the main looper by one second runs the ticks due by then; the last of them
        // reports 2000 ms left.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2000, lastTick[0]);
        // Two more seconds reach zero, where the end listener is expected to be called with this
        // view.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNotNull(ended[0]);
    }
}
