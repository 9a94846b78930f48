// Replacement of MPAndroidChart 2.x for this app: what an axis draws and in which colours.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    boolean enabled = true;
    boolean drawLabels = true;
    boolean drawAxisLine = true;
    boolean drawGridLines = true;
    int textColor = 0xFF000000;
    int axisLineColor = 0xFF888888;
    /**
     * Grid lines default to 0xFFDDDDDD here, which is lighter than the library's default of
     * Color.GRAY.
     */
    int gridColor = 0xFFDDDDDD;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }
}
