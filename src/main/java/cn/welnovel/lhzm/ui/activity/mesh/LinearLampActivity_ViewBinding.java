/*
 * Looks up the linear lamp screen's views in the activity's layout, stores them in the activity's
 * fields, and sends clicks on twelve of them to the activity's single UIClick method, which must
 * tell them apart by the view it receives. The two-argument constructor does all the lookups in
 * one pass. Each clickable view is also kept in a private field here so that unbind can remove its
 * listener later. unbind clears every activity field and listener, and can run only once per
 * binding.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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

/**
 * Only the constructor and unbind touch these fields, so the binding's lifetime runs from
 * construction to the one unbind call.
 */
public class LinearLampActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    private LinearLampActivity target;

    /**
     * Each viewXXXX field holds one view that got a click listener; unbind uses them to remove
     * those listeners.
     */
    private View view7f0a0350;
    private View view7f0a06d2;
    private View view7f0a02f9;
    private View view7f0a04d8;
    private View view7f0a01dd;
    private View view7f0a0106;
    private View view7f0a01b7;
    private View view7f0a040f;
    private View view7f0a06a0;
    private View view7f0a01bc;
    private View view7f0a01bf;
    private View view7f0a01c2;

    public LinearLampActivity_ViewBinding(LinearLampActivity target) {
        // Uses the window's decor view as the search root, so every id below must sit somewhere in
        // the activity's content hierarchy by the time this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in source order and stop at the first failure: a missing id or a view of the
     * wrong class throws, and the fields already assigned stay set on the target.
     */
    public LinearLampActivity_ViewBinding(final LinearLampActivity target, View source) {
        this.target = target;

        // Reused scratch variable for views that need both a field and a listener; plain fields
        // use findRequiredViewAsType directly.
        View view;
        // The description string goes only into the exception message when the id is not found, so
        // it names both the field and the method that would be left unbound.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'UIClick'");
        // castView checks the found view against ImageView and throws if the layout holds a
        // different class under this id.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so unbind can detach this listener; the activity's own ivBack field is nulled
        // separately.
        view7f0a0350 = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable has
        // run, and that block covers all debounced views. A fast double tap on back and more
        // therefore reaches UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // A view without a listener needs only one lookup-and-cast call and no private field here.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'UIClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view7f0a06d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // updateImg is bound to the hint_update_img id, so the field name and the id differ.
        // Layout edits must keep the id, not the name.
        target.updateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'updateImg'", ImageView.class);

        target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
        target.ivLinearLamp = Utils.findRequiredViewAsType(source, R.id.iv_linear_lamp, "field 'ivLinearLamp'", ImageView.class);
        target.tvLinearlampStatus = Utils.findRequiredViewAsType(source, R.id.tv_linear_lamp_status, "field 'tvLinearlampStatus'", TextView.class);
        target.tvLinearLampMode = Utils.findRequiredViewAsType(source, R.id.tv_linear_lamp_mode, "field 'tvLinearLampMode'", TextView.class);
        target.tvAutoMode = Utils.findRequiredViewAsType(source, R.id.tv_auto_mode, "field 'tvAutoMode'", TextView.class);
        target.ivAutoMode = Utils.findRequiredViewAsType(source, R.id.iv_auto_mode, "field 'ivAutoMode'", ImageView.class);
        // The auto, manual and timing mode switches are SettingDeviceButton instances, so the
        // layout must declare that class for these ids or castView throws.
        view = Utils.findRequiredView(source, R.id.auto_mode_switch, "field 'autoModeSwitch' and method 'UIClick'");
        target.autoModeSwitch = Utils.castView(view, R.id.auto_mode_switch, "field 'autoModeSwitch'", SettingDeviceButton.class);
        view7f0a0106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rlAutoModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_auto_mode_item_bg, "field 'rlAutoModeItemBg'", RelativeLayout.class);
        target.tvLux = Utils.findRequiredViewAsType(source, R.id.tv_lux, "field 'tvLux'", TextView.class);
        // luxExplain and autoModeEdit both route to UIClick, so the handler has to branch on v's
        // id to tell the explain icon from the edit action.
        view = Utils.findRequiredView(source, R.id.lux_explain, "field 'luxExplain' and method 'UIClick'");
        target.luxExplain = Utils.castView(view, R.id.lux_explain, "field 'luxExplain'", ImageView.class);
        view7f0a04d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_mode_edit, "field 'autoModeEdit' and method 'UIClick'");
        target.autoModeEdit = Utils.castView(view, R.id.auto_mode_edit, "field 'autoModeEdit'", TextView.class);
        view7f0a02f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The five auto-mode sliders and the manual brightness slider must be
        // HorizontalSeekBarView. They get no click listener here, so any slider callbacks are
        // wired elsewhere.
        target.seekbarAutoLux = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_lux, "field 'seekbarAutoLux'", HorizontalSeekBarView.class);
        target.seekbarAutoPowerFull = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_power_full, "field 'seekbarAutoPowerFull'", HorizontalSeekBarView.class);
        target.seekbarAutoDelayFull = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_delay_full, "field 'seekbarAutoDelayFull'", HorizontalSeekBarView.class);
        target.seekbarAutoPowerMicro = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_power_micro, "field 'seekbarAutoPowerMicro'", HorizontalSeekBarView.class);
        target.seekbarAutoDelayMicro = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_delay_micro, "field 'seekbarAutoDelayMicro'", HorizontalSeekBarView.class);
        target.llAutoBody = Utils.findRequiredViewAsType(source, R.id.ll_auto_body, "field 'llAutoBody'", LinearLayout.class);
        target.llyAutoModeBg = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_bg, "field 'llyAutoModeBg'", LinearLayout.class);
        // The manual mode switch and edit views follow the same pattern as the auto ones; their
        // private fields also exist only for unbind.
        view = Utils.findRequiredView(source, R.id.manual_mode_switch, "field 'manualModeSwitch' and method 'UIClick'");
        target.manualModeSwitch = Utils.castView(view, R.id.manual_mode_switch, "field 'manualModeSwitch'", SettingDeviceButton.class);
        view7f0a01b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rlManualModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_manual_mode_item_bg, "field 'rlManualModeItemBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.manual_mode_edit, "field 'manualModeEdit' and method 'UIClick'");
        target.manualModeEdit = Utils.castView(view, R.id.manual_mode_edit, "field 'manualModeEdit'", TextView.class);
        view7f0a01dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.seekbarManualLum = Utils.findRequiredViewAsType(source, R.id.seekbar_manual_lum, "field 'seekbarManualLum'", HorizontalSeekBarView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.llyManualBody = Utils.findRequiredViewAsType(source, R.id.lly_manual_body, "field 'llyManualBody'", LinearLayout.class);
        target.llTimingBody = Utils.findRequiredViewAsType(source, R.id.ll_timing_body, "field 'llTimingBody'", LinearLayout.class);
        target.llyManualModeBg = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_bg, "field 'llyManualModeBg'", LinearLayout.class);
        // The timing section binds its switch, the timing RecyclerView and the add button. Only
        // the switch and the add button receive clicks here.
        view = Utils.findRequiredView(source, R.id.timing_mode_switch, "field 'timingModeSwitch' and method 'UIClick'");
        target.timingModeSwitch = Utils.castView(view, R.id.timing_mode_switch, "field 'timingModeSwitch'", SettingDeviceButton.class);
        view7f0a040f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rcTiming = Utils.findRequiredViewAsType(source, R.id.rc_timing, "field 'rcTiming'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'UIClick'");
        target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", TextView.class);
        view7f0a01bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.llyTimingModeBg = Utils.findRequiredViewAsType(source, R.id.lly_timing_mode_bg, "field 'llyTimingModeBg'", LinearLayout.class);
        // These remaining plain lookups have no listener. If any id is missing from the layout,
        // construction fails here, after every earlier field has already been set.
        target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
        target.llyInductorLampBg = Utils.findRequiredViewAsType(source, R.id.lly_inductor_lamp_bg, "field 'llyInductorLampBg'", LinearLayout.class);
        target.rlTimingModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_timing_mode_item_bg, "field 'rlTimingModeItemBg'", RelativeLayout.class);
        target.manualCctColumn1 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column1, "field 'manualCctColumn1'", TextView.class);
        target.manualCctColumn2 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column2, "field 'manualCctColumn2'", TextView.class);
        target.manualCctColumn3 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column3, "field 'manualCctColumn3'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // The three rl_manual_cct_column containers get a listener but no activity field, so
        // UIClick sees them only by id. The TextViews inside them were bound just above as
        // manualCctColumn1 to 3.
        view = Utils.findRequiredView(source, R.id.rl_manual_cct_column1, "method 'UIClick'");
        view7f0a06a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Same as column one; the view is kept only in view7f0a01bf so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.rl_manual_cct_column2, "method 'UIClick'");
        view7f0a01bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Last lookup. Reaching the end means every required id was found with the right class.
        view = Utils.findRequiredView(source, R.id.rl_manual_cct_column3, "method 'UIClick'");
        view7f0a01c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local so the clearing below still works after this.target is set
        // to null.
        LinearLampActivity target = this.target;
        // A second call finds target already null and throws, so the binding cannot be released
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means a repeat call fails even if an exception stops the
        // clearing below partway.
        this.target = null;

        // Nulling every view field lets the activity drop its references to the layout. The order
        // is free because nothing reads these fields here.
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

        // The CCT column TextViews are cleared like the rest, but their clickable parent
        // containers are handled only through the private fields below.
        target.manualCctColumn1 = null;
        target.manualCctColumn2 = null;
        target.manualCctColumn3 = null;

        target.scrollView = null;

        // Each listener is an anonymous class that captures the activity. Setting it to null
        // breaks the view-to-activity link, and nulling the field drops this binding's own
        // reference.
        view7f0a0350.setOnClickListener(null);
        view7f0a0350 = null;
        view7f0a06d2.setOnClickListener(null);
        view7f0a06d2 = null;
        view7f0a0106.setOnClickListener(null);
        view7f0a0106 = null;
        view7f0a04d8.setOnClickListener(null);
        view7f0a04d8 = null;
        view7f0a02f9.setOnClickListener(null);
        view7f0a02f9 = null;
        view7f0a01b7.setOnClickListener(null);
        view7f0a01b7 = null;
        view7f0a01dd.setOnClickListener(null);
        view7f0a01dd = null;
        view7f0a040f.setOnClickListener(null);
        view7f0a040f = null;
        view7f0a01bc.setOnClickListener(null);
        view7f0a01bc = null;

        // The three column containers have no activity field, so these private references are the
        // only way to detach their listeners.
        view7f0a06a0.setOnClickListener(null);
        view7f0a06a0 = null;
        view7f0a01bf.setOnClickListener(null);
        view7f0a01bf = null;
        view7f0a01c2.setOnClickListener(null);
        view7f0a01c2 = null;
    }
}
