/*
 * Sizes a ColorPickerView to 200 by 200 pixels and subscribes to its colour reports. It then
 * checks the colour reported for a touch on the rim and the colour pickAt gives at the centre.
 */
package cn.welnovel.lhzm.widget.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wheel reports the colour under the touch: hue by angle, white at the centre. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {

    @Test
    public void touchOnRimGivesHueByAngle() {
        ColorPickerView picker = new ColorPickerView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(picker);
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 200, 200);
        // One-element arrays let the lambda store results that the test method reads afterwards,
        // since captured locals must be effectively final.
        int[] reported = {0};
        boolean[] fromUser = {false};
        picker.subscribe((color, user, propagate) -> {
            reported[0] = color;
            fromUser[0] = user;
        });
        // (200, 100) lies on the right edge at the centre's height, angle zero from the centre,
        // where the hue is expected to be red.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        assertEquals(Color.RED, reported[0]);
        assertTrue(fromUser[0]);
        // (100, 100) is the centre itself.
        assertEquals(Color.WHITE, picker.pickAt(100, 100));
    }
}
