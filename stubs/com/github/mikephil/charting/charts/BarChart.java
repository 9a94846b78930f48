// Replacement of MPAndroidChart 2.x for this app: a bar chart drawn in code, with axes, legend, description, horizontal zoom and drag, and a marker over the tapped bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * This axis is kept for setup calls only and no right axis is ever drawn, while MPAndroidChart
     * shows it by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private BarChartRenderer renderer = new BarChartRenderer(this, animator, viewPort);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private BarData data;
    private MarkerView marker;
    private String description = "Description";
    private String noDataTextDescription;
    private float descriptionX = Float.NaN, descriptionY = Float.NaN;
    private int descriptionColor = 0xFF000000;
    private float descriptionTextSize;
    private boolean drawBorders, drawGridBackground = true, drawBarShadow, drawValueAboveBar = true;
    private int gridBackgroundColor = 0xFFF0F0F0;
    private boolean touchEnabled = true, dragEnabled = true;
    private int highlighted = -1;
    private float downX, lastX;
    private boolean dragging;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default starts at 9 sp (scaledDensity), while setDescriptionTextSize and
        // MPAndroidChart's own default use dp, so the two agree only at a font scale of 1.
        descriptionTextSize = 9 * getResources().getDisplayMetrics().scaledDensity;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPort;
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionPosition(float x, float y) {
        descriptionX = x;
        descriptionY = y;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setDescriptionTextSize(float size) {
        descriptionTextSize = dp(Math.max(6f, Math.min(16f, size)));
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Scaling and pinch zoom by gesture are not offered; zoom() sets the horizontal zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * This call is ignored, while MPAndroidChart zooms in on a double tap by default.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Multiplies the horizontal zoom by scaleX (the vertical zoom stays 1). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // x and y are ignored, so the zoom is not centred on that point as it is in
        // MPAndroidChart, and a scaleX of zero or less leaves the zoom unchanged.
        viewPort.setScaleX(viewPort.getScaleX() * (scaleX <= 0 ? 1f : scaleX));
        invalidate();
    }

    /** Scrolls so that the slot of xIndex starts at the left edge, as far as the content allows. */
    public void moveViewToX(float xIndex) {
        viewPort.setScrollX(xIndex * slotWidth());
        invalidate();
    }

    public int getHighlightedIndex() {
        return highlighted;
    }

    private float slotWidth() {
        int count = data == null ? 0 : Math.max(data.getXValCount(), data.getDataSet().getYVals().size());
        return count == 0 ? 0f : viewPort.getContentRect().width() * viewPort.getScaleX() / count;
    }

    private float yMax() {
        float max = axisLeft.getAxisMaxValue();
        if (Float.isNaN(max) && data != null) max = data.getDataSet().getYMax();
        // Without a set axis maximum, the tallest bar reaches the top of the content area, while
        // MPAndroidChart leaves 10 percent of space above by default.
        return Float.isNaN(max) || max <= 0 ? 1f : max;
    }

    /** The rectangle of entry's bar on screen. */
    public void getBarBounds(BarEntry entry, RectF out) {
        RectF content = viewPort.getContentRect();
        float slot = slotWidth();
        float space = data.getDataSet().getBarSpace() * slot / 2f;
        float left = content.left + entry.getXIndex() * slot - viewPort.getScrollX();
        float top = content.bottom - content.height() * Math.min(1f, entry.getVal() / yMax()) * animator.getPhaseY();
        out.set(left + space, top, left + slot - space, content.bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float pad = dp(8), labels = dp(16);
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        viewPort.setContent(pad + (leftLabels ? dp(32) : 0), pad + labels, w - pad, h - pad - labels);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF content = viewPort.getContentRect();
        paint.setTextSize(dp(10));
        if (data == null || data.getDataSet() == null) {
            if (noDataTextDescription != null) {
                paint.setColor(descriptionColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, content);
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        BarDataSet set = data.getDataSet();
        if (drawBarShadow) {
            paint.setColor(0x20000000);
            for (BarEntry e : set.getYVals()) {
                getBarBounds(e, bar);
                canvas.drawRect(bar.left, content.top, bar.right, content.bottom, paint);
            }
        }
        renderer.drawData(canvas);
        if (set.isDrawValuesEnabled()) {
            paint.setColor(0xFF333333);
            paint.setTextAlign(Paint.Align.CENTER);
            for (BarEntry e : set.getYVals()) {
                getBarBounds(e, bar);
                float y = drawValueAboveBar ? bar.top - dp(4) : bar.top + dp(12);
                // Values are formatted with the left axis formatter, while MPAndroidChart formats
                // them with the data set's own value formatter.
                canvas.drawText(axisLeft.getFormattedLabel(e.getVal()), bar.centerX(), y, paint);
            }
        }
        drawXAxis(canvas, content);
        if (marker != null && highlighted >= 0) {
            for (BarEntry e : set.getYVals()) {
                if (e.getXIndex() != highlighted) continue;
                marker.refreshContent(e, 0);
                getBarBounds(e, bar);
                marker.draw(canvas, bar.centerX(), bar.top);
            }
        }
        canvas.restore();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        drawLegendAndDescription(canvas, set);
    }

    private void drawYAxis(Canvas canvas, RectF content) {
        if (!axisLeft.isEnabled()) return;
        float max = yMax();
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float y = content.bottom - content.height() * i / 4f;
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getFormattedLabel(max * i / 4f), content.left - dp(4), y + dp(4), paint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
        List<String> labels = data.getXVals();
        if (labels == null) return;
        float slot = slotWidth();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.size(); i += xAxis.getLabelsToSkip() + 1) {
            float x = content.left + (i + 0.5f) * slot - viewPort.getScrollX();
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(labels.get(i), x, bottom ? content.bottom + dp(12) : content.top - dp(4), paint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas, BarDataSet set) {
        if (legend.isEnabled() && set.getLabel() != null && !set.getLabel().isEmpty()) {
            float box = dp(8);
            float y = getHeight() - dp(4);
            boolean right = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT;
            float textWidth = paint.measureText(set.getLabel());
            float x = right ? getWidth() - dp(8) - box - dp(4) - textWidth : dp(8);
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, paint);
            paint.setColor(legend.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x + box + dp(4), y, paint);
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(descriptionColor);
            paint.setTextSize(descriptionTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            // A position of (0,0) counts as unset and the default corner is used, while
            // MPAndroidChart uses any position once one is set.
            boolean custom = !Float.isNaN(descriptionX) && (descriptionX != 0f || descriptionY != 0f);
            canvas.drawText(description, custom ? descriptionX : getWidth() - dp(8), custom ? descriptionY : getHeight() - dp(4), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging && dragEnabled) {
                    viewPort.setScrollX(viewPort.getScrollX() - (event.getX() - lastX));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float slot = slotWidth();
                    int index = slot <= 0 ? -1 : (int) ((event.getX() - viewPort.getContentRect().left + viewPort.getScrollX()) / slot);
                    highlighted = index == highlighted ? -1 : index;
                    invalidate();
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
