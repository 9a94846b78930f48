// Replacement of MPAndroidChart 2.x for this app: the x labels and the bar series of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public int getXValCount() {
        return xVals == null ? 0 : xVals.size();
    }
}
