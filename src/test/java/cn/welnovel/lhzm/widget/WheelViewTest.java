/*
 * Drives WheelView<String> under Robolectric with six two-digit labels in a 100 by 250 pixel view.
 * setUp stores the last listener call in fields. The tests compare those fields and
 * getSelectedItemData after selecting from code, dragging, dragging beyond the list, and replacing
 * the data.
 */
package cn.welnovel.lhzm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The wheel selects by position from code and by drag distance from the finger, and reports it. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private WheelView<String> wheel;
    private String reportedItem;
    /**
     * -1 is never a real position, so a position assertion fails if no selection was reported.
     */
    private int reportedPosition = -1;
    private boolean reportedFromUser;

    @Before
    public void setUp() {
        wheel = new WheelView<>(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(wheel);
        // The view needs a measured size before a drag can be turned into item steps.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 100, 250);
        // Positions 0 to 5 map to labels 00 to 05, so each assertion can check the position and
        // the label together.
        wheel.setData(Arrays.asList("00", "01", "02", "03", "04", "05"));
        wheel.setOnItemSelectedListener((view, item, position, fromUser) -> {
            reportedItem = item;
            reportedPosition = position;
            reportedFromUser = fromUser;
        });
    }

    @Test
    public void selectingFromCodeReportsTheItem() {
        // A selection made from code is expected to reach the listener with fromUser false.
        wheel.setSelectedItemPosition(3);
        assertEquals("03", wheel.getSelectedItemData());
        assertEquals(3, reportedPosition);
        assertEquals("03", reportedItem);
        assertFalse(reportedFromUser);
    }

    @Test
    public void draggingUpTwoItemsSelectsTwoFurther() {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
        // The finger moves up 90 pixels, from y 200 to y 110; starting at position 0, the test
        // expects this to land on position 2.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 110, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 110, 0));
        // The selection is checked only after ACTION_UP has been dispatched.
        assertEquals(2, reportedPosition);
        assertEquals("02", wheel.getSelectedItemData());
        assertTrue(reportedFromUser);
    }

    @Test
    public void draggingPastTheEndStopsAtTheLastItem() {
        wheel.setSelectedItemPosition(4);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 240, 0));
        // A 640-pixel upward drag from position 4 would pass the end of the six items, so the
        // selection is expected to stop at index 5, the last one.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, -400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, -400, 0));
        assertEquals(5, reportedPosition);
    }

    @Test
    public void newDataStartsAtTheFirstItem() {
        wheel.setSelectedItemPosition(4);
        // Replacing the data while position 4 is selected resets the selection to the first new
        // item.
        wheel.setData(Arrays.asList("a", "b"));
        assertEquals("a", wheel.getSelectedItemData());
    }
}
