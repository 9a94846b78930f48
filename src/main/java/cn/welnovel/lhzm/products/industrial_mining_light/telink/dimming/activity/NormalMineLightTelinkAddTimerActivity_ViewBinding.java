/*
 * Connects the add-timer activity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it in the activity. It also attaches click listeners
 * that forward to UIClick. unbind reverses both steps, clearing the fields and removing the
 * listeners, and it may be called only once per binding.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;

public class NormalMineLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
    private NormalMineLightTelinkAddTimerActivity target;

    /**
     * The four clickable views, kept so unbind can remove their listeners. The save button has no
     * field in the activity and is held only here.
     */
    private View view2131299341;
    private View view2131298749;
    private View view2131298642;
    private View view2131298893;

    @UiThread
    public NormalMineLightTelinkAddTimerActivity_ViewBinding(NormalMineLightTelinkAddTimerActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalMineLightTelinkAddTimerActivity_ViewBinding(final NormalMineLightTelinkAddTimerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the quoted field and method, if
        // the id is absent. A layout change therefore fails at bind time.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        view2131299341 = view;
        // DebouncingOnClickListener drops a click that follows one it has just handled, so a
        // double tap does not open two pickers or send two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_opening_time, "field 'tvOpeningTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_opening_time_btn, "field 'rlOpeningTimeBtn' and method 'UIClick'");
        target.rlOpeningTimeBtn = Utils.castView(view, R.id.rl_opening_time_btn, "field 'rlOpeningTimeBtn'", RelativeLayout.class);
        view2131298749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvClosingTime = Utils.findRequiredViewAsType(source, R.id.tv_closing_time, "field 'tvClosingTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn' and method 'UIClick'");
        target.rlClosingTimeBtn = Utils.castView(view, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn'", RelativeLayout.class);
        view2131298642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.rlBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlBrightnessSeekBar'", SeekBarRelativeLayout.class);
        target.rlColorTempSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_color_temperature_seek_bar, "field 'rlColorTempSeekBar'", SeekBarRelativeLayout.class);
        target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
        // The save button is bound for its click only, with no field assignment.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        view2131298893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NormalMineLightTelinkAddTimerActivity target = this.target;
        // The target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.tvOpeningTime = null;
        target.rlOpeningTimeBtn = null;
        target.tvClosingTime = null;
        target.rlClosingTimeBtn = null;
        target.rlBrightnessSeekBar = null;
        target.rlColorTempSeekBar = null;
        target.tvDialogProgress = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbind.
        view2131299341.setOnClickListener(null);
        view2131299341 = null;
        view2131298749.setOnClickListener(null);
        view2131298749 = null;
        view2131298642.setOnClickListener(null);
        view2131298642 = null;
        view2131298893.setOnClickListener(null);
        view2131298893 = null;
    }
}
