/*
 * A wheel of strings that exposes WheelView's committed selection index.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字滚轮，取当前停住的下标
 */
public class PickerView extends WheelView<String> {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the index as of the last release or programmatic select; it is 0 right after
     * setData.
     */
    public int getCurIndex() {
        return mSelectedPosition;
    }
}
