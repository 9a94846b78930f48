// Replacement of MPAndroidChart 2.x for this app: the x axis (labels of the x values, top or bottom).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelsToSkip;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    /** Draws every (skip + 1)-th label. */
    public void setLabelsToSkip(int skip) {
        this.labelsToSkip = Math.max(0, skip);
    }
}
