/*
 * Connects a NormalMineLightTelinkActivity to its inflated layout. The constructor finds each
 * required view by id, stores it in the activity's fields, and gives seven of those views
 * debounced click listeners that all forward to the activity's UIClick method. The one-argument
 * constructor searches the activity window's decor view, while the two-argument form accepts any
 * root view. The views that get listeners are also kept in private fields so that unbind can
 * detach them later. unbind may run only once; it nulls every activity field the constructor set
 * and clears all seven listeners.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class NormalMineLightTelinkActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null and uses that null to detect a second call.
     */
    private NormalMineLightTelinkActivity target;

    /**
     * These views received a click listener and are held only so unbind can remove it;
     * toolbarBackView and moreView have no matching activity field.
     */
    private View autoModeSwitchView;
    private View openLightBtnView;
    private View closeLightBtnView;
    private View manualModeSwitchView;
    private View moreTimerModeSwitchView;
    private View toolbarBackView;
    private View moreView;

    public NormalMineLightTelinkActivity_ViewBinding(NormalMineLightTelinkActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole window; the
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it to forward clicks.
     */
    public NormalMineLightTelinkActivity_ViewBinding(final NormalMineLightTelinkActivity target, View source) {
        this.target = target;

        // Scratch reference reused for every view that needs both a field and a listener.
        View view;
        // Required lookups throw an IllegalStateException naming the quoted field if the id is
        // absent; the typed form also fails when the found view is not of the given class.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivBarnLamp = Utils.findRequiredViewAsType(source, R.id.iv_barn_lamp, "field 'ivBarnLamp'", ImageView.class);
        target.tvBarnLampStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_status, "field 'tvBarnLampStatus'", TextView.class);
        target.tvBarnLampTimerStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_timer_status, "field 'tvBarnLampTimerStatus'", TextView.class);
        // Looked up untyped first so the same View can be cast for the field, remembered for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.auto_mode_switch, "field 'autoModeSwitch' and method 'UIClick'");
        target.autoModeSwitch = Utils.castView(view, R.id.auto_mode_switch, "field 'autoModeSwitch'", SettingDeviceButton.class);
        autoModeSwitchView = view;
        // DebouncingOnClickListener instances share one enabled flag, so after one click, further
        // clicks on any debounced view are ignored until the main thread re-enables it; a quick
        // double tap reaches UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same UIClick, so that method has to tell the
                // sources apart by the view it receives, for example by its id.
                target.UIClick(v);
            }
        });
        target.tvOpenLightTime = Utils.findRequiredViewAsType(source, R.id.tv_open_light_time, "field 'tvOpenLightTime'", TextView.class);
        target.rlAutoModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_auto_mode_item_bg, "field 'rlAutoModeItemBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_open_light_btn, "field 'rlOpenLightBtn' and method 'UIClick'");
        target.rlOpenLightBtn = Utils.castView(view, R.id.rl_open_light_btn, "field 'rlOpenLightBtn'", RelativeLayout.class);
        openLightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.tvCloseLightTime = Utils.findRequiredViewAsType(source, R.id.tv_close_light_time, "field 'tvCloseLightTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_close_light_btn, "field 'rlCloseLightBtn' and method 'UIClick'");
        target.rlCloseLightBtn = Utils.castView(view, R.id.rl_close_light_btn, "field 'rlCloseLightBtn'", RelativeLayout.class);
        closeLightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.llyAutoModeBg = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_bg, "field 'llyAutoModeBg'", LinearLayout.class);
        // The manual switch follows the same pattern as the auto switch: cast for the field,
        // stored for unbind, then wired to UIClick.
        view = Utils.findRequiredView(source, R.id.manual_mode_switch, "field 'manualModeSwitch' and method 'UIClick'");
        target.manualModeSwitch = Utils.castView(view, R.id.manual_mode_switch, "field 'manualModeSwitch'", SettingDeviceButton.class);
        manualModeSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // SeekBarRelativeLayout is a project widget; the cast checks only that the view at this id
        // has that class.
        target.rlManualBrightness = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlManualBrightness'", SeekBarRelativeLayout.class);
        target.rlManualColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_manual_color_temp, "field 'rlManualColorTemp'", SeekBarRelativeLayout.class);
        target.llyManualModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_parameter, "field 'llyManualModeParameter'", LinearLayout.class);
        target.llyManualModeBg = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_bg, "field 'llyManualModeBg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch' and method 'UIClick'");
        target.moreTimerModeSwitch = Utils.castView(view, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch'", SettingDeviceButton.class);
        moreTimerModeSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rlSetTimerBtn = Utils.findRequiredViewAsType(source, R.id.rl_set_timer_btn, "field 'rlSetTimerBtn'", RelativeLayout.class);
        target.llyMoreTimerModeBg = Utils.findRequiredViewAsType(source, R.id.lly_more_timer_mode_bg, "field 'llyMoreTimerModeBg'", LinearLayout.class);
        target.llyBarnLampBg = Utils.findRequiredViewAsType(source, R.id.lly_barn_lamp_bg, "field 'llyBarnLampBg'", LinearLayout.class);
        target.rlManualModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_manual_mode_item_bg, "field 'rlManualModeItemBg'", RelativeLayout.class);
        target.rlMoreTimerMode = Utils.findRequiredViewAsType(source, R.id.rl_more_timer_mode, "field 'rlMoreTimerMode'", RelativeLayout.class);
        target.llyAutoModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_parameter, "field 'llyAutoModeParameter'", LinearLayout.class);
        // The RecyclerView is only bound here; its adapter and layout manager must be set
        // elsewhere before it shows items.
        target.moreTimerRecycleView = Utils.findRequiredViewAsType(source, R.id.more_timer_recycleView, "field 'moreTimerRecycleView'", RecyclerView.class);
        target.rlAutoBrightness = Utils.findRequiredViewAsType(source, R.id.rl_auto_brightness, "field 'rlAutoBrightness'", SeekBarRelativeLayout.class);
        target.rlAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_auto_color_temp, "field 'rlAutoColorTemp'", SeekBarRelativeLayout.class);
        target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
        target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
        target.tvAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_auto_color_temp, "field 'tvAutoColorTemp'", TextView.class);
        target.tvManualColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_manual_color_temp, "field 'tvManualColorTemp'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // The back button and the more icon are bound for clicks only, so no activity field
        // receives them and the description names just the method.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'UIClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local so it can be nulled first; a second unbind then finds null
        // and throws instead of touching views again.
        NormalMineLightTelinkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these 31 references, the same set the constructor assigned, means the activity
        // no longer points at its views once unbind returns.
        target.tvDeviceName = null;
        target.ivBarnLamp = null;
        target.tvBarnLampStatus = null;
        target.tvBarnLampTimerStatus = null;
        target.autoModeSwitch = null;
        target.tvOpenLightTime = null;
        target.rlAutoModeItemBg = null;
        target.rlOpenLightBtn = null;
        target.tvCloseLightTime = null;
        target.rlCloseLightBtn = null;
        target.llyAutoModeBg = null;
        target.manualModeSwitch = null;
        target.rlManualBrightness = null;
        target.rlManualColorTemp = null;
        target.llyManualModeParameter = null;
        target.llyManualModeBg = null;
        target.moreTimerModeSwitch = null;
        target.rlSetTimerBtn = null;
        target.llyMoreTimerModeBg = null;
        target.llyBarnLampBg = null;
        target.rlManualModeItemBg = null;
        target.rlMoreTimerMode = null;
        target.llyAutoModeParameter = null;
        target.moreTimerRecycleView = null;
        target.rlAutoBrightness = null;
        target.rlAutoColorTemp = null;
        target.tvDialogProgress = null;
        target.tvDeviceTime = null;
        target.tvAutoColorTemp = null;
        target.tvManualColorTemp = null;
        target.hintUpdateImg = null;

        // Removing the listeners drops the anonymous instances, each of which holds the activity
        // through the captured target. All seven fields are non-null here because the constructor
        // assigned them and the guard above stops a repeat call.
        autoModeSwitchView.setOnClickListener(null);
        autoModeSwitchView = null;
        openLightBtnView.setOnClickListener(null);
        openLightBtnView = null;
        closeLightBtnView.setOnClickListener(null);
        closeLightBtnView = null;
        manualModeSwitchView.setOnClickListener(null);
        manualModeSwitchView = null;
        moreTimerModeSwitchView.setOnClickListener(null);
        moreTimerModeSwitchView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
