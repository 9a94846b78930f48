// Replacement of MPAndroidChart 2.x for this app: a line series (the app only names the type).
package com.github.mikephil.charting.data;

public class LineDataSet {
}
