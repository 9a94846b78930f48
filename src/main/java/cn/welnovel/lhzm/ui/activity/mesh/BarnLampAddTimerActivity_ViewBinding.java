/*
 * Connects the views of the timer layout to the activity's fields and sends clicks on the back
 * arrow, the two time rows and the save button to UIClick. Each required view is looked up by id
 * in the source view, and the description string names the field or method in the error raised
 * when that view is missing. The four clickable views are also kept here so unbind can detach
 * their listeners. unbind nulls every field set here and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;

public class BarnLampAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind clears it and uses null to detect a second call.
     */
    private BarnLampAddTimerActivity target;

    private View toolbarBackView;
    private View openingTimeBtnView;
    private View closingTimeBtnView;
    private View saveBtnView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    public BarnLampAddTimerActivity_ViewBinding(BarnLampAddTimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BarnLampAddTimerActivity_ViewBinding(final BarnLampAddTimerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        toolbarBackView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into a single UIClick call.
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
        openingTimeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvClosingTime = Utils.findRequiredViewAsType(source, R.id.tv_closing_time, "field 'tvClosingTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn' and method 'UIClick'");
        target.rlClosingTimeBtn = Utils.castView(view, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn'", RelativeLayout.class);
        closingTimeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.rlBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlBrightnessSeekBar'", SeekBarRelativeLayout.class);
        target.rlColorTempSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_color_temperature_seek_bar, "field 'rlColorTempSeekBar'", SeekBarRelativeLayout.class);
        target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
        // The save button has no field in the activity, only the click handler, so it is kept only
        // in this class.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    /**
     * Clears the target first, so a second call throws. It then nulls the activity's view fields
     * and removes the four click listeners, so the views no longer call into the activity.
     */
    @Override
    public void unbind() {
        BarnLampAddTimerActivity target = this.target;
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

        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        openingTimeBtnView.setOnClickListener(null);
        openingTimeBtnView = null;
        closingTimeBtnView.setOnClickListener(null);
        closingTimeBtnView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
