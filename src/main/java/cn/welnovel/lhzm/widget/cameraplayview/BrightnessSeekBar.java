/*
 * A SeekBar subclass with no behaviour of its own; its four constructors pass their arguments to
 * the matching SeekBar constructors, so it can be created in code or from XML with or without
 * default styles.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 亮度增强滚动条
 *
 */
public class BrightnessSeekBar extends SeekBar {
    public BrightnessSeekBar(Context context) {
        super(context);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
