/*
 * Binds the views of the inductor lamp model-setting screen into fields of
 * InductorLampModelSettingActivity, and sends clicks on the back and save buttons to its
 * topOnClick method. The constructor looks up every view by id under one root view, first filling
 * the fields and then attaching the two click listeners. unbind reverses all of it: it clears the
 * fields, detaches the listeners and drops the binding's own references. One binding can be
 * unbound only once. Both buttons share topOnClick, which receives the clicked view.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.WheelView;

public class InductorLampModelSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, and that null is how a second
     * unbind call is detected.
     */
    private InductorLampModelSettingActivity target;

    /**
     * Back button kept here only so unbind can remove its listener; the activity has no field for
     * it.
     */
    private View view7f090c15;
    /**
     * Save button, kept for the same reason as the back button above.
     */
    private View view7f090c18;

    public InductorLampModelSettingActivity_ViewBinding(InductorLampModelSettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root view, so the lookups can search any inflated hierarchy, not only the
     * activity window.
     */
    public InductorLampModelSettingActivity_ViewBinding(final InductorLampModelSettingActivity target, View source) {
        this.target = target;

        // Reused for both click targets, which are stored in the binding's fields rather than in
        // the activity.
        View view;
        // Each lookup finds the view by id and casts it to the given class; the quoted text names
        // the field in the exception thrown when the id is absent or the view has another type.
        target.lamp_radio_time_view = Utils.findRequiredViewAsType(source, R.id.lamp_radio_time_view, "field 'lamp_radio_time_view'", LinearLayout.class);
        target.lamp_radio_view = Utils.findRequiredViewAsType(source, R.id.lamp_radio_view, "field 'lamp_radio_view'", LinearLayout.class);
        target.lamp_time_view = Utils.findRequiredViewAsType(source, R.id.lamp_time_view, "field 'lamp_time_view'", LinearLayout.class);
        target.lamp_lux_view = Utils.findRequiredViewAsType(source, R.id.lamp_lux_view, "field 'lamp_lux_view'", LinearLayout.class);
        target.lamp_delay_view = Utils.findRequiredViewAsType(source, R.id.lamp_delay_view, "field 'lamp_delay_view'", LinearLayout.class);
        target.lamp_kb_view = Utils.findRequiredViewAsType(source, R.id.lamp_kb_view, "field 'lamp_kb_view'", LinearLayout.class);
        target.lamp_brightness_view = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_view, "field 'lamp_brightness_view'", LinearLayout.class);
        target.lamp_slightly_view = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_view, "field 'lamp_slightly_view'", LinearLayout.class);
        target.lamp_allbright_view = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_view, "field 'lamp_allbright_view'", LinearLayout.class);
        // The two radio choices are RelativeLayout containers, each with its own indicator image
        // bound right after it.
        target.lamp_radio_lux = Utils.findRequiredViewAsType(source, R.id.lamp_radio_lux, "field 'lamp_radio_lux'", RelativeLayout.class);
        target.radio_lux_img = Utils.findRequiredViewAsType(source, R.id.radio_lux_img, "field 'radio_lux_img'", ImageView.class);
        target.lamp_radio_time = Utils.findRequiredViewAsType(source, R.id.lamp_radio_time, "field 'lamp_radio_time'", RelativeLayout.class);
        target.radio_time_img = Utils.findRequiredViewAsType(source, R.id.radio_time_img, "field 'radio_time_img'", ImageView.class);
        // The field is named title but is bound from the top_title id, so renaming the id in the
        // layout must be matched here.
        target.title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'title'", TextView.class);
        // The four time pickers use the project's WheelView, so the layout must declare that exact
        // widget class for the cast to succeed.
        target.startTimeHoure = Utils.findRequiredViewAsType(source, R.id.lamp_start_time_houre, "field 'startTimeHoure'", WheelView.class);
        target.startTimeMinute = Utils.findRequiredViewAsType(source, R.id.lamp_start_time_minute, "field 'startTimeMinute'", WheelView.class);
        target.endTimeHoure = Utils.findRequiredViewAsType(source, R.id.lamp_end_time_houre, "field 'endTimeHoure'", WheelView.class);
        target.endTimeMinute = Utils.findRequiredViewAsType(source, R.id.lamp_end_time_minute, "field 'endTimeMinute'", WheelView.class);
        // Each of the six settings (lux, delay, kb, brightness, slightly, allbright) binds the
        // same four views in the same order: value text, minus image, plus image and seekbar.
        target.lamp_lux_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_lux_value_text, "field 'lamp_lux_value_text'", TextView.class);
        target.lamp_lux_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_lux_value_sub, "field 'lamp_lux_value_sub'", ImageView.class);
        target.lamp_lux_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_lux_value_plus, "field 'lamp_lux_value_plus'", ImageView.class);
        target.lamp_lux_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_lux_seekbar, "field 'lamp_lux_seekbar'", SeekBar.class);
        target.lamp_delay_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_delay_value_text, "field 'lamp_delay_value_text'", TextView.class);
        target.lamp_delay_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_delay_value_sub, "field 'lamp_delay_value_sub'", ImageView.class);
        target.lamp_delay_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_delay_value_plus, "field 'lamp_delay_value_plus'", ImageView.class);
        target.lamp_delay_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_delay_seekbar, "field 'lamp_delay_seekbar'", SeekBar.class);
        target.lamp_kb_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_kb_value_text, "field 'lamp_kb_value_text'", TextView.class);
        target.lamp_kb_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_kb_value_sub, "field 'lamp_kb_value_sub'", ImageView.class);
        target.lamp_kb_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_kb_value_plus, "field 'lamp_kb_value_plus'", ImageView.class);
        target.lamp_kb_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_kb_seekbar, "field 'lamp_kb_seekbar'", SeekBar.class);
        target.lamp_brightness_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_value_text, "field 'lamp_brightness_value_text'", TextView.class);
        target.lamp_brightness_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_value_sub, "field 'lamp_brightness_value_sub'", ImageView.class);
        target.lamp_brightness_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_value_plus, "field 'lamp_brightness_value_plus'", ImageView.class);
        target.lamp_brightness_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_brightness_seekbar, "field 'lamp_brightness_seekbar'", SeekBar.class);
        target.lamp_slightly_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_value_text, "field 'lamp_slightly_value_text'", TextView.class);
        target.lamp_slightly_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_value_sub, "field 'lamp_slightly_value_sub'", ImageView.class);
        target.lamp_slightly_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_value_plus, "field 'lamp_slightly_value_plus'", ImageView.class);
        target.lamp_slightly_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_slightly_seekbar, "field 'lamp_slightly_seekbar'", SeekBar.class);
        target.lamp_allbright_value_text = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_value_text, "field 'lamp_allbright_value_text'", TextView.class);
        target.lamp_allbright_value_sub = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_value_sub, "field 'lamp_allbright_value_sub'", ImageView.class);
        target.lamp_allbright_value_plus = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_value_plus, "field 'lamp_allbright_value_plus'", ImageView.class);
        target.lamp_allbright_seekbar = Utils.findRequiredViewAsType(source, R.id.lamp_allbright_seekbar, "field 'lamp_allbright_seekbar'", SeekBar.class);
        // Looked up without a type, since only a plain View is needed to attach a click listener.
        view = Utils.findRequiredView(source, R.id.top_back, "method 'topOnClick'");
        view7f090c15 = view;
        // The debouncing listener ignores rapid repeated taps, so one quick double tap does not
        // run topOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured activity, which is why unbind must detach this
                // listener to release that reference.
                target.topOnClick(p0);
            }
        });
        // Save goes to the same topOnClick as back; the passed view is the only thing telling the
        // two apart.
        view = Utils.findRequiredView(source, R.id.top_save, "method 'topOnClick'");
        view7f090c18 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InductorLampModelSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was already
        // nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the guard above fails on any later call.
        this.target = null;

        // Clears every field set in the constructor, so the activity no longer holds views after
        // it is unbound.
        target.lamp_radio_time_view = null;
        target.lamp_radio_view = null;
        target.lamp_time_view = null;
        target.lamp_lux_view = null;
        target.lamp_delay_view = null;
        target.lamp_kb_view = null;
        target.lamp_brightness_view = null;
        target.lamp_slightly_view = null;
        target.lamp_allbright_view = null;
        target.lamp_radio_lux = null;
        target.radio_lux_img = null;
        target.lamp_radio_time = null;
        target.radio_time_img = null;
        target.title = null;
        target.startTimeHoure = null;
        target.startTimeMinute = null;
        target.endTimeHoure = null;
        target.endTimeMinute = null;
        target.lamp_lux_value_text = null;
        target.lamp_lux_value_sub = null;
        target.lamp_lux_value_plus = null;
        target.lamp_lux_seekbar = null;
        target.lamp_delay_value_text = null;
        target.lamp_delay_value_sub = null;
        target.lamp_delay_value_plus = null;
        target.lamp_delay_seekbar = null;
        target.lamp_kb_value_text = null;
        target.lamp_kb_value_sub = null;
        target.lamp_kb_value_plus = null;
        target.lamp_kb_seekbar = null;
        target.lamp_brightness_value_text = null;
        target.lamp_brightness_value_sub = null;
        target.lamp_brightness_value_plus = null;
        target.lamp_brightness_seekbar = null;
        target.lamp_slightly_value_text = null;
        target.lamp_slightly_value_sub = null;
        target.lamp_slightly_value_plus = null;
        target.lamp_slightly_seekbar = null;
        target.lamp_allbright_value_text = null;
        target.lamp_allbright_value_sub = null;
        target.lamp_allbright_value_plus = null;
        target.lamp_allbright_seekbar = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        view7f090c15.setOnClickListener(null);
        view7f090c15 = null;
        view7f090c18.setOnClickListener(null);
        view7f090c18 = null;
    }
}
