// Replacement of MPAndroidChart 2.x for this app: a candle's entry; its value is its high.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(int xIndex, float high) {
        super(high, xIndex);
    }

    public float getHigh() {
        return getVal();
    }
}
