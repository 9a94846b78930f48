// Replacement of AndroidPicker (cn.qqtheme.framework) for this app: one wheel of text options.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

public class OptionPicker extends WheelPicker {
    private final List<String> options;
    private int selected;
    private OnOptionPickListener listener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        selected = Math.max(0, Math.min(index, options.size() - 1));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    void makeWheels() {
        wheel(options, selected, null).setOnItemSelectedListener(index -> selected = index);
    }

    @Override
    void onSubmit() {
        if (listener != null && !options.isEmpty()) listener.onOptionPicked(selected, options.get(selected));
    }
}
