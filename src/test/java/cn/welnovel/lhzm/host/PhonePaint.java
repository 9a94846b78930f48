package cn.welnovel.lhzm.host;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * The phone's text measure: a text's bounds (Paint.getTextBounds) are as wide as the text measures and as tall as the
 * letters drawn at the paint's text size, from a cap's top above the baseline to a descender's foot below it, roughly as
 * a phone's font gives them (Robolectric's leaves them empty, so a view sized by its text has no room).
 */
@Implements(Paint.class)
public class PhonePaint extends ShadowPaint {
    @RealObject
    private Paint real;

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        bounds.set(0, 0, 0, 0);
        if (end <= start) return;
        float size = real.getTextSize();
        bounds.set(0, -Math.round(size * 0.74f), (int) Math.ceil(real.measureText(text, start, end)), Math.round(size * 0.21f));
    }

    @Implementation
    protected void getTextBounds(char[] text, int index, int count, Rect bounds) {
        getTextBounds(new String(text, index, count), 0, count, bounds);
    }
}
