// Replacement of MPAndroidChart 2.x for this app: the chart's content area, horizontal zoom and scroll.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF content = new RectF();
    float scaleX = 1f;
    float scrollX;

    public RectF getContentRect() {
        return content;
    }

    public float getScaleX() {
        return scaleX;
    }

    /** Pixels the content is scrolled to the left. */
    public float getScrollX() {
        return scrollX;
    }

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
        setScrollX(scrollX);
    }

    public void setScaleX(float scaleX) {
        this.scaleX = Math.max(1f, scaleX);
        setScrollX(scrollX);
    }

    public void setScrollX(float scrollX) {
        float max = content.width() * (scaleX - 1f);
        this.scrollX = Math.max(0f, Math.min(max, scrollX));
    }
}
