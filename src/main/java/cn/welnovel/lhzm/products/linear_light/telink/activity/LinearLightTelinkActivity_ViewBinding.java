/*
 * Binds the main linear light control screen: the constructor finds about forty required views
 * under a root view, assigns them to the activity's fields, and routes twelve clickable views to
 * the activity's shared UIClick handler through debounced listeners. The screen's views cover
 * auto, manual and timing mode sections, each with a switch and edit button, plus sliders, a timer
 * list and three colour temperature choices. Each clickable view is also stored in a private field
 * of this binding so that unbind can detach its listener. unbind clears target first, then nulls
 * every view field on the activity, then removes the twelve listeners, and may be called only
 * once.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.HorizontalSeekBarView;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class LinearLightTelinkActivity_ViewBinding implements Unbinder {
    private LinearLightTelinkActivity target;

    /**
     * One reference per view that received a listener; these are the only views unbind needs to
     * reach besides the activity's own fields.
     */
    private View ivBackView;
    private View ivMoreView;
    private View autoModeSwitchView;
    private View luxExplainView;
    private View autoModeEditView;
    private View manualModeSwitchView;
    private View manualModeEditView;
    private View timingModeSwitchView;
    private View addTimingView;
    /**
     * Holds the rl_manual_cct_column1 container, not the manual_cct_column1 text view assigned to
     * the activity.
     */
    private View manualCctColumn1View;
    private View manualCctColumn2View;
    private View manualCctColumn3View;

    public LinearLightTelinkActivity_ViewBinding(LinearLightTelinkActivity target) {
        // Searches from the window's decor view, so this form only works once the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws
     * IllegalStateException, and the description string names the field or method in that message.
     */
    public LinearLightTelinkActivity_ViewBinding(final LinearLightTelinkActivity target, View source) {
        this.target = target;
        // One local view variable is reused for each clickable view: looked up once, cast into the
        // activity field, saved for unbind, then given a listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'UIClick'");
        // castView checks the found view against ImageView and throws with the field description
        // if the layout uses another type.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so
        // UIClick is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twelve listeners call the same UIClick, which must tell the clicks apart by
                // the view passed in.
                target.UIClick(v);
            }
        });
        // Views that need no click handler are found and cast in one call and are not kept by this
        // binding.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'UIClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.updateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'updateImg'", ImageView.class);
        target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
        target.ivLinearLamp = Utils.findRequiredViewAsType(source, R.id.iv_linear_lamp, "field 'ivLinearLamp'", ImageView.class);
        target.tvLinearlampStatus = Utils.findRequiredViewAsType(source, R.id.tv_linear_lamp_status, "field 'tvLinearlampStatus'", TextView.class);
        target.tvLinearLampMode = Utils.findRequiredViewAsType(source, R.id.tv_linear_lamp_mode, "field 'tvLinearLampMode'", TextView.class);
        target.tvAutoMode = Utils.findRequiredViewAsType(source, R.id.tv_auto_mode, "field 'tvAutoMode'", TextView.class);
        target.ivAutoMode = Utils.findRequiredViewAsType(source, R.id.iv_auto_mode, "field 'ivAutoMode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.auto_mode_switch, "field 'autoModeSwitch' and method 'UIClick'");
        // The switch must be a SettingDeviceButton in the layout, otherwise the cast fails while
        // the screen is being bound.
        target.autoModeSwitch = Utils.castView(view, R.id.auto_mode_switch, "field 'autoModeSwitch'", SettingDeviceButton.class);
        autoModeSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rlAutoModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_auto_mode_item_bg, "field 'rlAutoModeItemBg'", RelativeLayout.class);
        target.tvLux = Utils.findRequiredViewAsType(source, R.id.tv_lux, "field 'tvLux'", TextView.class);
        // The lux explanation icon is both an activity field and a click source, so it gets a
        // field, a saved reference and a listener.
        view = Utils.findRequiredView(source, R.id.lux_explain, "field 'luxExplain' and method 'UIClick'");
        target.luxExplain = Utils.castView(view, R.id.lux_explain, "field 'luxExplain'", ImageView.class);
        luxExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_mode_edit, "field 'autoModeEdit' and method 'UIClick'");
        target.autoModeEdit = Utils.castView(view, R.id.auto_mode_edit, "field 'autoModeEdit'", TextView.class);
        autoModeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The five auto mode sliders are only assigned here; no listener is attached by this
        // binding, so any slider callbacks are set up elsewhere.
        target.seekbarAutoLux = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_lux, "field 'seekbarAutoLux'", HorizontalSeekBarView.class);
        target.seekbarAutoPowerFull = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_power_full, "field 'seekbarAutoPowerFull'", HorizontalSeekBarView.class);
        target.seekbarAutoDelayFull = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_delay_full, "field 'seekbarAutoDelayFull'", HorizontalSeekBarView.class);
        target.seekbarAutoPowerMicro = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_power_micro, "field 'seekbarAutoPowerMicro'", HorizontalSeekBarView.class);
        target.seekbarAutoDelayMicro = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_delay_micro, "field 'seekbarAutoDelayMicro'", HorizontalSeekBarView.class);
        target.llAutoBody = Utils.findRequiredViewAsType(source, R.id.ll_auto_body, "field 'llAutoBody'", LinearLayout.class);
        target.llyAutoModeBg = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_bg, "field 'llyAutoModeBg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.manual_mode_switch, "field 'manualModeSwitch' and method 'UIClick'");
        target.manualModeSwitch = Utils.castView(view, R.id.manual_mode_switch, "field 'manualModeSwitch'", SettingDeviceButton.class);
        manualModeSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rlManualModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_manual_mode_item_bg, "field 'rlManualModeItemBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.manual_mode_edit, "field 'manualModeEdit' and method 'UIClick'");
        target.manualModeEdit = Utils.castView(view, R.id.manual_mode_edit, "field 'manualModeEdit'", TextView.class);
        manualModeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.seekbarManualLum = Utils.findRequiredViewAsType(source, R.id.seekbar_manual_lum, "field 'seekbarManualLum'", HorizontalSeekBarView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.llyManualBody = Utils.findRequiredViewAsType(source, R.id.lly_manual_body, "field 'llyManualBody'", LinearLayout.class);
        // The timing body is looked up among the manual mode views, but binding order does not
        // matter because each lookup is independent.
        target.llTimingBody = Utils.findRequiredViewAsType(source, R.id.ll_timing_body, "field 'llTimingBody'", LinearLayout.class);
        target.llyManualModeBg = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_bg, "field 'llyManualModeBg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.timing_mode_switch, "field 'timingModeSwitch' and method 'UIClick'");
        target.timingModeSwitch = Utils.castView(view, R.id.timing_mode_switch, "field 'timingModeSwitch'", SettingDeviceButton.class);
        timingModeSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The timer list RecyclerView is only assigned; its adapter and layout manager are not set
        // here.
        target.rcTiming = Utils.findRequiredViewAsType(source, R.id.rc_timing, "field 'rcTiming'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'UIClick'");
        target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", TextView.class);
        addTimingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.llyTimingModeBg = Utils.findRequiredViewAsType(source, R.id.lly_timing_mode_bg, "field 'llyTimingModeBg'", LinearLayout.class);
        target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
        target.llyInductorLampBg = Utils.findRequiredViewAsType(source, R.id.lly_inductor_lamp_bg, "field 'llyInductorLampBg'", LinearLayout.class);
        target.rlTimingModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_timing_mode_item_bg, "field 'rlTimingModeItemBg'", RelativeLayout.class);
        // These three text views are the labels inside the clickable rl_manual_cct_column
        // containers bound further down.
        target.manualCctColumn1 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column1, "field 'manualCctColumn1'", TextView.class);
        target.manualCctColumn2 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column2, "field 'manualCctColumn2'", TextView.class);
        target.manualCctColumn3 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column3, "field 'manualCctColumn3'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // The colour temperature containers have no activity field; only their click goes to
        // UIClick, and the reference exists solely for unbind.
        view = Utils.findRequiredView(source, R.id.rl_manual_cct_column1, "method 'UIClick'");
        manualCctColumn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_manual_cct_column2, "method 'UIClick'");
        manualCctColumn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_manual_cct_column3, "method 'UIClick'");
        manualCctColumn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LinearLightTelinkActivity target = this.target;
        // Calling unbind a second time fails here because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the teardown steps, so even if a step below failed, a later
        // call would still be rejected.
        this.target = null;

        // Nulling the activity's fields stops it from holding views after teardown; code that
        // reads these fields after unbind will see null.
        target.ivBack = null;
        target.tvDeviceName = null;
        target.ivMore = null;
        target.updateImg = null;
        target.tvDeviceTime = null;
        target.ivLinearLamp = null;
        target.tvLinearlampStatus = null;
        target.tvLinearLampMode = null;
        target.tvAutoMode = null;
        target.ivAutoMode = null;
        target.autoModeSwitch = null;
        target.rlAutoModeItemBg = null;
        target.tvLux = null;
        target.luxExplain = null;
        target.autoModeEdit = null;
        target.seekbarAutoLux = null;
        target.seekbarAutoPowerFull = null;
        target.seekbarAutoDelayFull = null;
        target.seekbarAutoPowerMicro = null;
        target.seekbarAutoDelayMicro = null;
        target.llAutoBody = null;
        target.llyAutoModeBg = null;
        target.manualModeSwitch = null;
        target.rlManualModeItemBg = null;
        target.manualModeEdit = null;
        target.seekbarManualLum = null;
        target.tvTemp = null;
        target.llyManualBody = null;
        target.llTimingBody = null;
        target.llyManualModeBg = null;
        target.timingModeSwitch = null;
        target.rcTiming = null;
        target.addTiming = null;
        target.llyTimingModeBg = null;
        target.tvDialogProgress = null;
        target.llyInductorLampBg = null;
        target.rlTimingModeItemBg = null;
        target.manualCctColumn1 = null;
        target.manualCctColumn2 = null;
        target.manualCctColumn3 = null;
        target.scrollView = null;

        // Each listener captured the activity, so removing them stops any view that outlives the
        // screen from keeping the activity alive.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        autoModeSwitchView.setOnClickListener(null);
        autoModeSwitchView = null;
        luxExplainView.setOnClickListener(null);
        luxExplainView = null;
        autoModeEditView.setOnClickListener(null);
        autoModeEditView = null;
        manualModeSwitchView.setOnClickListener(null);
        manualModeSwitchView = null;
        manualModeEditView.setOnClickListener(null);
        manualModeEditView = null;
        timingModeSwitchView.setOnClickListener(null);
        timingModeSwitchView = null;
        addTimingView.setOnClickListener(null);
        addTimingView = null;
        // The three containers are released last, matching the order their listeners were attached
        // in the constructor.
        manualCctColumn1View.setOnClickListener(null);
        manualCctColumn1View = null;
        manualCctColumn2View.setOnClickListener(null);
        manualCctColumn2View = null;
        manualCctColumn3View.setOnClickListener(null);
        manualCctColumn3View = null;
    }
}
