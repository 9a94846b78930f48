/*
 * Fills the view fields of an InductorLampActivity from its layout and sends clicks on six views
 * to the activity's UIClick method; unbind undoes both. The constructor looks up every view by
 * resource ID under one root and casts it to the field's widget type, so a missing or mistyped
 * view fails at bind time instead of leaving a null field. The six clickable views are also stored
 * in this object, because unbind needs them to detach listeners after the activity's fields are
 * cleared. The constructor runs once and unbind at most once afterwards, since a second unbind
 * throws.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.InductorLampView.BaseModeView;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class InductorLampActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled in; unbind sets this to null, and that null is how a repeated unbind
     * is detected.
     */
    private InductorLampActivity target;

    /**
     * Views carrying a click listener, held here apart from the activity's fields so unbind can
     * still reach them; ivBack and ivMore have no activity field, so these are the only references
     * to them.
     */
    private View autoModeSwitchClick;
    private View manualModeSwitchClick;
    private View microLightModeSwitchClick;
    private View timingModeSwitchClick;
    private View ivBackClick;
    private View ivMoreClick;

    /**
     * Searches the activity's window decor view, so the layout must already be set on the window,
     * or the required lookups below throw.
     */
    public InductorLampActivity_ViewBinding(InductorLampActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so the anonymous listeners can capture it; source is the root searched
     * for every ID.
     */
    public InductorLampActivity_ViewBinding(final InductorLampActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is not found under source or the view is not of
        // the given class, and the quoted field text is used only in that error message.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivInductorLamp = Utils.findRequiredViewAsType(source, R.id.iv_inductor_lamp, "field 'ivInductorLamp'", ImageView.class);
        target.tvInductorLampStatus = Utils.findRequiredViewAsType(source, R.id.tv_inductor_lamp_status, "field 'tvInductorLampStatus'", TextView.class);
        target.tvInductorLampStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_inductor_lamp_status_2, "field 'tvInductorLampStatus2'", TextView.class);
        // The switch is both a field and a click source: it is looked up once as a plain View,
        // cast to SettingDeviceButton for the activity, and the uncast reference is kept for
        // unbind.
        View autoModeSwitchView = Utils.findRequiredView(source, R.id.auto_mode_switch, "field 'autoModeSwitch' and method 'UIClick'");
        target.autoModeSwitch = Utils.castView(autoModeSwitchView, R.id.auto_mode_switch, "field 'autoModeSwitch'", SettingDeviceButton.class);
        autoModeSwitchClick = autoModeSwitchView;
        // The debouncing listener keeps a rapid repeat tap from reaching UIClick twice; the
        // clicked view is passed through so UIClick can tell the sources apart by their IDs.
        autoModeSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // BaseModeView is the nested type from InductorLampView, so the auto, micro light and
        // timing mode views all share that one class.
        target.autoModeView = Utils.findRequiredViewAsType(source, R.id.auto_mode_view, "field 'autoModeView'", BaseModeView.class);
        target.llyAutoModeBg = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_bg, "field 'llyAutoModeBg'", LinearLayout.class);
        View manualModeSwitchView = Utils.findRequiredView(source, R.id.manual_mode_switch, "field 'manualModeSwitch' and method 'UIClick'");
        target.manualModeSwitch = Utils.castView(manualModeSwitchView, R.id.manual_mode_switch, "field 'manualModeSwitch'", SettingDeviceButton.class);
        manualModeSwitchClick = manualModeSwitchView;
        manualModeSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // Brightness and colour temperature controls are both SeekBarRelativeLayout and are bound
        // only as fields, with no listener here.
        target.rlManualBrightness = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlManualBrightness'", SeekBarRelativeLayout.class);
        target.rlManualColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_manual_color_temp, "field 'rlManualColorTemp'", SeekBarRelativeLayout.class);
        target.llyManualParameter = Utils.findRequiredViewAsType(source, R.id.lly_manual_parameter, "field 'llyManualParameter'", LinearLayout.class);
        target.llyManualModeBg = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_bg, "field 'llyManualModeBg'", LinearLayout.class);
        View microLightModeSwitchView = Utils.findRequiredView(source, R.id.micro_light_mode_switch, "field 'microLightModeSwitch' and method 'UIClick'");
        target.microLightModeSwitch = Utils.castView(microLightModeSwitchView, R.id.micro_light_mode_switch, "field 'microLightModeSwitch'", SettingDeviceButton.class);
        microLightModeSwitchClick = microLightModeSwitchView;
        microLightModeSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.microLightModeView = Utils.findRequiredViewAsType(source, R.id.micro_light_mode_view, "field 'microLightModeView'", BaseModeView.class);
        target.llyMicroLightModeBg = Utils.findRequiredViewAsType(source, R.id.lly_micro_light_mode_bg, "field 'llyMicroLightModeBg'", LinearLayout.class);
        View timingModeSwitchView = Utils.findRequiredView(source, R.id.timing_mode_switch, "field 'timingModeSwitch' and method 'UIClick'");
        target.timingModeSwitch = Utils.castView(timingModeSwitchView, R.id.timing_mode_switch, "field 'timingModeSwitch'", SettingDeviceButton.class);
        timingModeSwitchClick = timingModeSwitchView;
        timingModeSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.timingModeView = Utils.findRequiredViewAsType(source, R.id.timing_mode_view, "field 'timingModeView'", BaseModeView.class);
        target.llyTimingModeBg = Utils.findRequiredViewAsType(source, R.id.lly_timing_mode_bg, "field 'llyTimingModeBg'", LinearLayout.class);
        target.llyInductorLampBg = Utils.findRequiredViewAsType(source, R.id.lly_inductor_lamp_bg, "field 'llyInductorLampBg'", LinearLayout.class);
        target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
        target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // Back and more are click sources with no activity field, so one scratch View variable is
        // reused for both lookups.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'UIClick'");
        ivBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'UIClick'");
        ivMoreClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared before any other work, so a second call finds
        // null and throws instead of clearing again.
        InductorLampActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to the layout; activity code that reads these fields
        // after unbind will see null.
        target.tvDeviceName = null;
        target.ivInductorLamp = null;
        target.tvInductorLampStatus = null;
        target.tvInductorLampStatus2 = null;
        target.autoModeSwitch = null;
        target.autoModeView = null;
        target.llyAutoModeBg = null;
        target.manualModeSwitch = null;
        target.rlManualBrightness = null;
        target.rlManualColorTemp = null;
        target.llyManualParameter = null;
        target.llyManualModeBg = null;
        target.microLightModeSwitch = null;
        target.microLightModeView = null;
        target.llyMicroLightModeBg = null;
        target.timingModeSwitch = null;
        target.timingModeView = null;
        target.llyTimingModeBg = null;
        target.llyInductorLampBg = null;
        target.tvDialogProgress = null;
        target.tvDeviceTime = null;
        target.hintUpdateImg = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the activity, and a view that outlives the activity would otherwise keep it
        // reachable.
        autoModeSwitchClick.setOnClickListener(null);
        autoModeSwitchClick = null;
        manualModeSwitchClick.setOnClickListener(null);
        manualModeSwitchClick = null;
        microLightModeSwitchClick.setOnClickListener(null);
        microLightModeSwitchClick = null;
        timingModeSwitchClick.setOnClickListener(null);
        timingModeSwitchClick = null;
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        ivMoreClick.setOnClickListener(null);
        ivMoreClick = null;
    }
}
