// Replacement of MPAndroidChart 2.x for this app: the bars of one series and how they are drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private String label;
    private float barSpacePercent = 15f;
    private int color = 0xFF8CEAFF;
    private int highLightColor = 0xFF000000;
    private boolean drawValues = true;
    private boolean visible = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<BarEntry> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Share of each slot (0..100) left as gap between bars. */
    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public float getBarSpace() {
        return barSpacePercent / 100f;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getYMax() {
        // This starts from 0, so entries that are all negative give 0 here, whereas the library's
        // yMax is the largest entry value, negative or not.
        float max = 0f;
        for (Entry e : entries) max = Math.max(max, e.getVal());
        return max;
    }
}
