// Replacement of MPAndroidChart 2.x for this app: turns an axis value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
