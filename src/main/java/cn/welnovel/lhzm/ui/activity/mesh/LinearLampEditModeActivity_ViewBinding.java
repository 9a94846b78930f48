/*
 * Connects the edit-mode activity's annotated fields to views in its layout in ButterKnife style.
 * The constructor looks up each id under the source view, casts it and stores it in the target's
 * field. It also routes save-button clicks to the target's OnClick through a debouncing listener.
 * unbind reverses this: it clears the fields, detaches the click listener and drops the target, so
 * the binding can be cleared only once.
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
import cn.welnovel.lhzm.widget.EditModeEditTextView;

public class LinearLampEditModeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private LinearLampEditModeActivity target;

    /**
     * Holds the save button so that unbind can remove the click listener it set.
     */
    private View view7f090a4d;

    public LinearLampEditModeActivity_ViewBinding(LinearLampEditModeActivity target) {
        // The one-argument form searches from the window's decor view, so any view in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public LinearLampEditModeActivity_ViewBinding(final LinearLampEditModeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the requested type, naming the field in the message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.autoEditLux = Utils.findRequiredViewAsType(source, R.id.auto_edit_lux, "field 'autoEditLux'", EditModeEditTextView.class);
        target.autoEditPowerFull = Utils.findRequiredViewAsType(source, R.id.auto_edit_power_full, "field 'autoEditPowerFull'", EditModeEditTextView.class);
        target.autoEditDelayFull = Utils.findRequiredViewAsType(source, R.id.auto_edit_delay_full, "field 'autoEditDelayFull'", EditModeEditTextView.class);
        target.autoEditPowerMicro = Utils.findRequiredViewAsType(source, R.id.auto_edit_power_micro, "field 'autoEditPowerMicro'", EditModeEditTextView.class);
        target.autoEditDelayMicro = Utils.findRequiredViewAsType(source, R.id.auto_edit_delay_micro, "field 'autoEditDelayMicro'", EditModeEditTextView.class);
        target.editAutoMode = Utils.findRequiredViewAsType(source, R.id.edit_auto_mode, "field 'editAutoMode'", LinearLayout.class);
        target.editManualModeLum = Utils.findRequiredViewAsType(source, R.id.edit_manual_mode_lum, "field 'editManualModeLum'", EditModeEditTextView.class);
        // The save button is looked up once as a plain View because it serves both a field and the
        // click method, and then cast separately.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'OnClick'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        view7f090a4d = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap leads to at most
        // one OnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LinearLampEditModeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the guard above trips on any later unbind.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.autoEditLux = null;
        target.autoEditPowerFull = null;
        target.autoEditDelayFull = null;
        target.autoEditPowerMicro = null;
        target.autoEditDelayMicro = null;
        target.editAutoMode = null;
        target.editManualModeLum = null;
        target.saveBtn = null;

        // Detaches the listener so the button no longer holds a reference to the activity through
        // the anonymous class.
        view7f090a4d.setOnClickListener(null);
        view7f090a4d = null;
    }
}
