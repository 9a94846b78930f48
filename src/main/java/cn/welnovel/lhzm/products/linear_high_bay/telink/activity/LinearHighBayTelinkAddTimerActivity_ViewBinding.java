/*
 * Binds the timer activity's views: it looks each id up in a source view, casts it and stores it
 * in the activity's fields, and sends clicks on four views to UIClick. The clicked views are kept
 * so unbind can remove their listeners, and unbind also clears every bound field on the activity.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;

public class LinearHighBayTelinkAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind call fail.
     */
    private LinearHighBayTelinkAddTimerActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View toolbarBackClick;
    private View rlOpeningTimeBtnClick;
    private View rlClosingTimeBtnClick;
    private View saveBtnClick;

    /**
     * Uses the window's decor view as the source, so every id is looked up in the whole activity
     * layout.
     */
    public LinearHighBayTelinkAddTimerActivity_ViewBinding(LinearHighBayTelinkAddTimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LinearHighBayTelinkAddTimerActivity_ViewBinding(final LinearHighBayTelinkAddTimerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once when the id is missing, with the quoted field and method
        // names in its message.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        toolbarBackClick = view;
        // Each click listener is a DebouncingOnClickListener, which drops rapid repeat clicks
        // before they reach UIClick.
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
        rlOpeningTimeBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvClosingTime = Utils.findRequiredViewAsType(source, R.id.tv_closing_time, "field 'tvClosingTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn' and method 'UIClick'");
        target.rlClosingTimeBtn = Utils.castView(view, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn'", RelativeLayout.class);
        rlClosingTimeBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.rlBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlBrightnessSeekBar'", SeekBarRelativeLayout.class);
        target.rlColorTempSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_color_temperature_seek_bar, "field 'rlColorTempSeekBar'", SeekBarRelativeLayout.class);
        target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
        // The save button gets no field on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        saveBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LinearHighBayTelinkAddTimerActivity target = this.target;
        // A second call throws, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so they no longer point at the layout once bindings
        // are released.
        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.tvOpeningTime = null;
        target.rlOpeningTimeBtn = null;
        target.tvClosingTime = null;
        target.rlClosingTimeBtn = null;
        target.rlBrightnessSeekBar = null;
        target.rlColorTempSeekBar = null;
        target.tvDialogProgress = null;

        // Detaches each listener before dropping the view, so later clicks no longer call into the
        // activity.
        toolbarBackClick.setOnClickListener(null);
        toolbarBackClick = null;
        rlOpeningTimeBtnClick.setOnClickListener(null);
        rlOpeningTimeBtnClick = null;
        rlClosingTimeBtnClick.setOnClickListener(null);
        rlClosingTimeBtnClick = null;
        saveBtnClick.setOnClickListener(null);
        saveBtnClick = null;
    }
}
