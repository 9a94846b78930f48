// Replacement of MPAndroidChart 2.x for this app: draws the bars of a bar chart (a subclass may draw them otherwise).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer {
    protected final BarChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mBarRect = new RectF();

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getData();
        if (data != null && data.getDataSet() != null && data.getDataSet().isVisible()) {
            drawDataSet(c, data.getDataSet(), 0);
        }
    }

    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {
        // Bars are drawn at full size because the animator's phase is never applied, unlike the
        // library, and the index argument is ignored.
        for (BarEntry entry : dataSet.getYVals()) {
            mChart.getBarBounds(entry, mBarRect);
            mRenderPaint.setColor(entry.getXIndex() == mChart.getHighlightedIndex() ? dataSet.getHighLightColor() : dataSet.getColor());
            c.drawRect(mBarRect, mRenderPaint);
        }
    }
}
