// Replacement of Android-PickerView for this app: a two-level linked options picker (the second wheel lists the options under the first wheel's pick).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder.Options options;
    private final WheelView first;
    private final WheelView second;
    private List<List<T>> secondItems;

    public OptionsPickerView(OptionsPickerBuilder.Options options) {
        super(options.context, options.cancelText, options.submitText, options.cancelColor, options.submitColor,
                options.subCalSize, options.titleBgColor, options.bgColor);
        this.options = options;
        first = addWheel(null, options.contentTextSize, options.lineSpacingMultiplier);
        second = addWheel(null, options.contentTextSize, options.lineSpacingMultiplier);
        first.setCyclic(false);
        second.setCyclic(false);
        first.setOnItemSelectedListener(index -> {
            second.setAdapter(new ArrayWheelAdapter<>(secondFor(index)));
            second.setCurrentItem(0);
        });
    }

    public void setPicker(List<T> firstItems, List<List<T>> secondItems) {
        this.secondItems = secondItems;
        first.setAdapter(new ArrayWheelAdapter<>(firstItems));
        first.setCurrentItem(0);
        second.setAdapter(new ArrayWheelAdapter<>(secondFor(0)));
        second.setCurrentItem(0);
    }

    private List<T> secondFor(int index) {
        return secondItems != null && index >= 0 && index < secondItems.size() ? secondItems.get(index) : new ArrayList<T>();
    }

    @Override
    protected void onSubmit(View v) {
        // The third index is always 0 here, and setPicker takes only two levels; the library links
        // a third wheel as well and has one-list and three-list setPicker overloads.
        if (options.listener != null) options.listener.onOptionsSelect(first.getCurrentItem(), second.getCurrentItem(), 0, v);
    }
}
