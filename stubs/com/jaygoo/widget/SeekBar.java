// Replacement of RangeSeekBar for this app: a thumb of a RangeSeekBar and its value.
package com.jaygoo.widget;

public class SeekBar {
    float progress;

    SeekBar() {
    }

    public float getProgress() {
        return progress;
    }
}
