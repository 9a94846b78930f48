// Replacement of AndroidPicker (cn.qqtheme.framework) for this app: hour/minute wheels (mode 4: hours 0..11, the caller adds AM/PM; mode 3: 0..23).
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class TimePicker extends DateTimePicker {
    private OnTimePickListener listener;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    public TimePicker(Activity activity, int mode) {
        super(activity, false, mode);
    }

    public void setLabel(String hourLabel, String minuteLabel) {
        setLabels(3, hourLabel, minuteLabel);
    }

    public void setSelectedItem(int hour, int minute) {
        setSelectedItem(0, 1, 1, hour, minute);
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    void onSubmit() {
        if (listener != null) listener.onTimePicked(hourText(), minuteText());
    }
}
