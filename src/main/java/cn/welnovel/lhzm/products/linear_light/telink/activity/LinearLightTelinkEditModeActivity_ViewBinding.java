/*
 * Binds the edit-mode screen's views into its activity's fields and sends clicks on the save
 * button to the activity's OnClick method. All lookups are required, so a missing id or a wrong
 * view type stops binding with an exception. The save view is also kept privately so unbind can
 * detach its listener, and unbind clears every field and throws if it is called twice.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.EditModeEditTextView;

public class LinearLightTelinkEditModeActivity_ViewBinding implements Unbinder {
  private LinearLightTelinkEditModeActivity target;

  private View saveBtnView;

  @UiThread
  public LinearLightTelinkEditModeActivity_ViewBinding(LinearLightTelinkEditModeActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinearLightTelinkEditModeActivity_ViewBinding(final LinearLightTelinkEditModeActivity target,
      View source) {
    this.target = target;

    View view;
    // The title-bar views are bound here even though the activity's own code never reads them.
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
    // Fetched once and then cast, so the same instance becomes both the saveBtn field and the
    // stored click source.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'OnClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    saveBtnView = view;
    // Debouncing keeps a rapid double tap from reaching OnClick twice, which would otherwise post
    // a second edit request and start a second timeout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinearLightTelinkEditModeActivity target = this.target;
    // target being null means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaching the listener releases its hold on the activity through the button.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
