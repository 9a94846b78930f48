// Replacement of MPAndroidChart 2.x for this app: the share (0..1) of the bars' height drawn while animating; the app draws them whole.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseY() {
        return 1f;
    }
}
