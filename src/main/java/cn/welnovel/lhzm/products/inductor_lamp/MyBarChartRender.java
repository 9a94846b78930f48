/*
 * Replaces the library's bar drawing with one pass over each set's entries. Each positive entry's
 * bounds are painted as a rounded rectangle, in the set's color or in its highlight color.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the log chart's bars with round ends (radius half the bar width); empty hours draw nothing.
 */
public class MyBarChartRender extends BarChartRenderer {

    public MyBarChartRender(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {
        for (BarEntry entry : dataSet.getYVals()) {
            // Zero and negative values are skipped, so no stub or downward bar is drawn.
            if (entry.getVal() <= 0) continue;
            mChart.getBarBounds(entry, mBarRect);
            // Only the entry whose x index equals the chart's highlighted index gets the highlight
            // color.
            mRenderPaint.setColor(entry.getXIndex() == mChart.getHighlightedIndex() ? dataSet.getHighLightColor() : dataSet.getColor());
            // For example, a bar 20 px wide and 80 px tall gets radius 10, which gives it
            // semicircular top and bottom ends.
            float radius = mBarRect.width() / 2f;
            c.drawRoundRect(mBarRect, radius, radius, mRenderPaint);
        }
    }
}
