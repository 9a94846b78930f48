// Replacement of MPAndroidChart 2.x for this app: a bar's value at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
