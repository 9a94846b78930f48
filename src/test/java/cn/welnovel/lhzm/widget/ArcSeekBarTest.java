/*
 * Exercises ArcSeekBar under Robolectric. setUp sizes the bar to 200 by 200 pixels and records the
 * last listener call in fields. Each test then drives the bar by touch, by progressAt or by
 * setProgress, and compares the progress and colour it reports.
 */
package cn.welnovel.lhzm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A touch on the arc sets progress by its angle and reports the colour there to the listener. */
@RunWith(RobolectricTestRunner.class)
public class ArcSeekBarTest {
    private ArcSeekBar bar;
    /**
     * The -1 start lets a missing progress callback fail the check for 50, instead of matching a
     * default zero.
     */
    private int reportedProgress = -1, reportedColor;
    private boolean reportedFromUser;

    @Before
    public void setUp() {
        bar = new ArcSeekBar(RuntimeEnvironment.getApplication());
        // Gives the view a parent before it receives touch events.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measure and layout must run first so the view has its 200 by 200 size; every touch
        // coordinate below depends on it.
        bar.layout(0, 0, 200, 200);
        bar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean fromUser) {
                reportedProgress = progress;
                reportedColor = color;
                reportedFromUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
            }
        });
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // to these tests.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchAtTopOfArcGivesHalfProgress() {
        // Worked value: 100 minus 20 times 1.5 over 2, that is 100 minus 15, gives 85.
        float r = 200 / 2f - 200 / 10f * 1.5f / 2f;
        // Touching straight above the centre at (100, 15), on top of the arc, is expected to give
        // progress 50, flagged as from the user, with the bar's colour at that progress.
        touch(MotionEvent.ACTION_DOWN, 100, 100 - r);
        assertEquals(50, reportedProgress);
        assertTrue(reportedFromUser);
        assertEquals(bar.getColor(), reportedColor);
    }

    @Test
    public void touchInBottomGapSnapsToNearestEnd() {
        // Both points sit on the bottom edge just left and right of the centre line: the left one
        // reads as progress 0 and the right one as 100.
        assertEquals(0, bar.progressAt(80, 199));
        assertEquals(100, bar.progressAt(120, 199));
    }

    @Test
    public void colourFollowsGradientAtProgress() {
        bar.setProgress(0);
        // Both ends give red and the midpoint gives cyan, so the gradient comes back to its start
        // colour at 100.
        assertEquals(Color.RED, bar.getColor());
        bar.setProgress(100);
        assertEquals(Color.RED, bar.getColor());
        bar.setProgress(50);
        assertEquals(Color.CYAN, bar.getColor());
        assertEquals(false, reportedFromUser);
    }
}
