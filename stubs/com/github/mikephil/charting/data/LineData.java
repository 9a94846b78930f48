// Replacement of MPAndroidChart 2.x for this app: line chart data (the app creates it empty).
package com.github.mikephil.charting.data;

public class LineData {
}
