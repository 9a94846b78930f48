/*
 * Looks up the configuration prompt screen's views inside a root view and stores them in the
 * activity's fields. It also routes taps on the back icon and the confirm button to the activity's
 * UIClick. The one-argument constructor searches the activity's window, so the layout must already
 * be set before binding. unbind reverses all of this, clearing every field and both click
 * listeners. It can run only once per binding, because a second call finds target null and throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ConfigurePromptActivity_ViewBinding implements Unbinder {
  private ConfigurePromptActivity target;

  /**
   * Kept only so unbind can detach the click listener; the field on the activity is cleared
   * separately.
   */
  private View toolbarBackView;

  private View confirmFlashingBtnView;

  /**
   * Uses the window's decor view as the root, so lookups cover the activity's whole view
   * hierarchy.
   */
  public ConfigurePromptActivity_ViewBinding(ConfigurePromptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigurePromptActivity_ViewBinding(final ConfigurePromptActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // names the field and method that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    // castView checks that the found view is an ImageView, and fails with the field name
    // otherwise.
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvConfigureHint1 = Utils.findRequiredViewAsType(source, R.id.tv_configure_hint_1, "field 'tvConfigureHint1'", TextView.class);
    target.tvConfigureStep1 = Utils.findRequiredViewAsType(source, R.id.tv_configure_step_1, "field 'tvConfigureStep1'", TextView.class);
    target.tvConfigureStep2 = Utils.findRequiredViewAsType(source, R.id.tv_configure_step_2, "field 'tvConfigureStep2'", TextView.class);
    target.tvConfigureStep3 = Utils.findRequiredViewAsType(source, R.id.tv_configure_step_3, "field 'tvConfigureStep3'", TextView.class);
    target.tvConfigureStep4 = Utils.findRequiredViewAsType(source, R.id.tv_configure_step_4, "field 'tvConfigureStep4'", TextView.class);
    target.llyConfigureStep4 = Utils.findRequiredViewAsType(source, R.id.lly_configure_step_4, "field 'llyConfigureStep4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_flashing_btn, "field 'confirmFlashingBtn' and method 'UIClick'");
    target.confirmFlashingBtn = Utils.castView(view, R.id.confirm_flashing_btn, "field 'confirmFlashingBtn'", TextView.class);
    confirmFlashingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The four prompt icons are looked up one by one; each lookup fails if its id is missing from
    // the layout.
    target.promptIcon1 = Utils.findRequiredViewAsType(source, R.id.prompt_icon1, "field 'promptIcon1'", ImageView.class);
    target.promptIcon2 = Utils.findRequiredViewAsType(source, R.id.prompt_icon2, "field 'promptIcon2'", ImageView.class);
    target.promptIcon3 = Utils.findRequiredViewAsType(source, R.id.prompt_icon3, "field 'promptIcon3'", ImageView.class);
    target.promptIcon4 = Utils.findRequiredViewAsType(source, R.id.prompt_icon4, "field 'promptIcon4'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfigurePromptActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.tvConfigureHint1 = null;
    target.tvConfigureStep1 = null;
    target.tvConfigureStep2 = null;
    target.tvConfigureStep3 = null;
    target.tvConfigureStep4 = null;
    target.llyConfigureStep4 = null;
    target.confirmFlashingBtn = null;
    target.promptIcon1 = null;
    target.promptIcon2 = null;
    target.promptIcon3 = null;
    target.promptIcon4 = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views stop
    // referring to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    confirmFlashingBtnView.setOnClickListener(null);
    confirmFlashingBtnView = null;
  }
}
