/*
 * Line background span that draws a dot centred under a line of text. It swaps in its own colour
 * for the duration of the draw call and then restores the paint's colour.
 */
package cn.welnovel.lhzm.widget.dropdownview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CircleSpan implements LineBackgroundSpan {

    private int color;
    private float radius;

    public CircleSpan(float radius, int color) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lnum) {
        int oldColor = p.getColor();
        // A colour of 0 keeps the paint's current colour instead of drawing transparent.
        if (this.color != 0) {
            p.setColor(this.color);
        }
        // The centre sits radius plus 6 px below the line's bottom. With radius 6 that is 12 px
        // down, so the dot's top clears the text bottom by 6 px.
        c.drawCircle((left + right) / 2, bottom + radius + 6, radius, p);
        p.setColor(oldColor);
    }
}
