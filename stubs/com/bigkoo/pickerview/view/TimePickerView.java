// Replacement of Android-PickerView for this app: a time picker whose wheels (year, month, day, hour, minute, second) are the ones its type turns on.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder.Options options;
    private final WheelView[] wheelViews = new WheelView[6];
    private final Calendar picked = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder.Options options) {
        // The button colors, text size and backgrounds are fixed here, because this builder has no
        // setters for them; the library's TimePickerBuilder lets callers set them.
        super(options.context, options.cancelText, options.submitText, 0xFF057DFF, 0xFF057DFF, 17, 0xFFF5F5F5, 0xFFFFFFFF);
        this.options = options;
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            wheelViews[i] = addWheel(options.labels[i], 18, 1.6f);
            // Every wheel but the year loops here; in the library no wheel loops unless the
            // builder's isCyclic(true) asks for it.
            wheelViews[i].setCyclic(i != 0);
            final int field = i;
            wheelViews[i].setOnItemSelectedListener(index -> pick(field, index));
        }
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        picked.setTimeInMillis(date.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (wheelViews[i] == null) continue;
            wheelViews[i].setAdapter(new ArrayWheelAdapter<>(values(i)));
            int value = picked.get(FIELDS[i]);
            wheelViews[i].setCurrentItem(i == 0 ? value - START_YEAR : i == 2 ? value - 1 : value);
        }
    }

    /** Takes a wheel's pick; the day stays within the picked month, and the day wheel lists that month's days. */
    private void pick(int field, int index) {
        int day = field == 2 ? index + 1 : picked.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, 1);
        if (field != 2) picked.set(FIELDS[field], field == 0 ? START_YEAR + index : index);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (field < 2 && wheelViews[2] != null) {
            wheelViews[2].setAdapter(new ArrayWheelAdapter<>(values(2)));
            wheelViews[2].setCurrentItem(picked.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    private List<String> values(int wheel) {
        List<String> list = new ArrayList<>();
        int from = wheel == 0 ? START_YEAR : wheel == 1 || wheel == 2 ? 1 : 0;
        int to = wheel == 0 ? END_YEAR : wheel == 1 ? 12 : wheel == 2 ? picked.getActualMaximum(Calendar.DAY_OF_MONTH) : wheel == 3 ? 23 : 59;
        for (int v = from; v <= to; v++) list.add(wheel == 0 ? String.valueOf(v) : String.format("%02d", v));
        return list;
    }

    @Override
    protected void onSubmit(View v) {
        if (options.listener != null) options.listener.onTimeSelect(picked.getTime(), v);
    }
}
