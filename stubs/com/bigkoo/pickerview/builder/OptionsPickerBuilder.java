// Replacement of Android-PickerView for this app: builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public static class Options {
        public final Context context;
        public final OnOptionsSelectListener listener;
        /**
         * The default button texts are fixed English words here; the library takes its defaults
         * from its own string resources.
         */
        public String cancelText = "Cancel", submitText = "OK";
        public int cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF;
        public int titleBgColor = 0xFFF5F5F5, bgColor = 0xFFFFFFFF;
        public float subCalSize = 17, contentTextSize = 18, lineSpacingMultiplier = 1.6f;

        Options(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    private final Options options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new Options(context, listener);
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        options.cancelText = text;
        return this;
    }

    /** Text size (sp) of the cancel and confirm buttons. */
    public OptionsPickerBuilder setSubCalSize(int size) {
        options.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * The built picker gets only the settings above; the library's builder has many more setters,
     * such as a title text and cyclic wheels.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
