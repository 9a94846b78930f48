// Replacement of AndroidPicker (cn.qqtheme.framework) for this app: a bottom dialog with cancel/confirm, a row of wheels with labels, and an optional footer view.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    private int cancelTextColor = 0xFF0288CE, submitTextColor = 0xFF0288CE, pressedTextColor = 0xFF0288CE;
    private int cancelTextSize = 15, submitTextSize = 15, textSize = 16;
    private int textColor = 0xFF0288CE, labelTextColor = 0xFF0288CE, dividerColor = 0xFF83CDE6;
    private int topLineColor = 0xFFDDDDDD;
    private boolean topLineVisible = true;
    private boolean useWeight = true;
    private boolean cycleDisable = true;
    private boolean canceledOnTouchOutside = true;
    private int textPadding;
    private int gravity = Gravity.BOTTOM;
    private View footerView;
    private LinearLayout row;
    private Dialog dialog;

    WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCancelTextColor(int color) { cancelTextColor = color; }

    public void setSubmitTextColor(int color) { submitTextColor = color; }

    public void setPressedTextColor(int color) { pressedTextColor = color; }

    public void setCancelTextSize(int sp) { cancelTextSize = sp; }

    public void setSubmitTextSize(int sp) { submitTextSize = sp; }

    public void setTextSize(int sp) { textSize = sp; }

    /** Colour of the picked item of each wheel. */
    public void setTextColor(int color) { textColor = color; }

    public void setLabelTextColor(int color) { labelTextColor = color; }

    public void setDividerColor(int color) { dividerColor = color; }

    public void setTopLineVisible(boolean visible) { topLineVisible = visible; }

    public void setTopLineColor(int color) { topLineColor = color; }

    /** With true the wheels share the width; with false each takes what it needs. */
    public void setUseWeight(boolean useWeight) { this.useWeight = useWeight; }

    /** With true the wheels stop at their ends instead of wrapping around. */
    public void setCycleDisable(boolean cycleDisable) { this.cycleDisable = cycleDisable; }

    public void setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; }

    public void setTextPadding(int px) { textPadding = px; }

    public void setGravity(int gravity) { this.gravity = gravity; }

    public void setFooterView(View footerView) { this.footerView = footerView; }

    /** Fills the row with this picker's wheels. */
    abstract void makeWheels();

    /** Reports the picked values to the listener. */
    abstract void onSubmit();

    /** Adds a wheel of items at selected, with a label after it when the label is not empty. */
    WheelView wheel(List<String> items, int selected, String label) {
        WheelView wheel = new WheelView(activity);
        wheel.setTextSize(textSize);
        wheel.setTextColorCenter(textColor);
        wheel.setDividerColor(dividerColor);
        wheel.setCyclic(!cycleDisable);
        wheel.setPadding(textPadding, 0, textPadding, 0);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(selected);
        if (useWeight) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            wheel.setMinimumWidth((int) (textSize * 4 * activity.getResources().getDisplayMetrics().scaledDensity) + 2 * textPadding);
            row.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (label != null && !label.isEmpty()) {
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(labelTextColor);
            text.setTextSize(textSize);
            row.addView(text);
        }
        return wheel;
    }

    /** Replaces a wheel's items and keeps its pick inside them. */
    static void refill(WheelView wheel, List<String> items, int selected) {
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(Math.max(0, Math.min(selected, items.size() - 1)));
    }

    private TextView button(String text, int color, int size) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(size);
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, color}));
        button.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        // The button texts are always the platform's cancel and OK strings, and no title is shown;
        // AndroidPicker's confirm popup lets callers set the cancel, submit and title texts.
        TextView cancel = button(activity.getString(android.R.string.cancel), cancelTextColor, cancelTextSize);
        TextView submit = button(activity.getString(android.R.string.ok), submitTextColor, submitTextSize);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        }
        row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        makeWheels();
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (footerView != null) {
            if (footerView.getParent() instanceof ViewGroup) ((ViewGroup) footerView.getParent()).removeView(footerView);
            root.addView(footerView);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        dialog.show();
    }
}
