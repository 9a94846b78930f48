/*
 * Binds the views of ConfigureDefaultModeActivity's layout to its annotated fields and sends
 * clicks on four of them to UIClick, in the Butter Knife binding pattern. The constructor finds
 * each id under a source view and assigns it to the target. For the clickable views it also stores
 * the view privately and attaches a listener. unbind reverses this once: it clears the target's
 * fields, then removes the listeners.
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

public class ConfigureDefaultModeActivity_ViewBinding implements Unbinder {
  /**
   * Lets unbind reach the activity. It is nulled there, which also marks the binding as cleared.
   */
  private ConfigureDefaultModeActivity target;

  /**
   * view7f090c0d, view7f090c0e, view7f09060b and view7f090807 keep the toolbar_back,
   * toolbar_right, light_not_flashing_btn and next_step_btn views for detaching their listeners in
   * unbind.
   */
  private View view7f090c0d;

  private View view7f090c0e;

  private View view7f09060b;

  private View view7f090807;

  public ConfigureDefaultModeActivity_ViewBinding(ConfigureDefaultModeActivity target) {
    // Looks views up under the window's decor view, so this must run after the content view is set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigureDefaultModeActivity_ViewBinding(final ConfigureDefaultModeActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the description string naming the field and
    // method in the error. castView then checks the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view7f090c0d = view;
    // The debouncing listener drops clicks that follow before the main thread has handled the
    // previous one, so a fast double tap reaches UIClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which combines lookup and type
    // check and stores nothing extra.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view7f090c0e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_not_flashing_btn, "field 'lightNotFlashingBtn' and method 'UIClick'");
    target.lightNotFlashingBtn = Utils.castView(view, R.id.light_not_flashing_btn, "field 'lightNotFlashingBtn'", TextView.class);
    view7f09060b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn' and method 'UIClick'");
    target.nextStepBtn = Utils.castView(view, R.id.next_step_btn, "field 'nextStepBtn'", TextView.class);
    view7f090807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
    // This binds iv_indicator_flash, not the iv_indicator_flash_fast id used by the compatible
    // screen's binding, so this layout needs that id.
    target.ivIndicatorFlash = Utils.findRequiredViewAsType(source, R.id.iv_indicator_flash, "field 'ivIndicatorFlash'", ImageView.class);
    target.ivIndicatorFlashSlow = Utils.findRequiredViewAsType(source, R.id.iv_indicator_flash_slow, "field 'ivIndicatorFlashSlow'", ImageView.class);
    target.tvResetDesc = Utils.findRequiredViewAsType(source, R.id.tv_reset_desc, "field 'tvResetDesc'", TextView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.llIndicatorDesc = Utils.findRequiredViewAsType(source, R.id.ll_indicator_desc, "field 'llIndicatorDesc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfigureDefaultModeActivity target = this.target;
    // Calling unbind a second time throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds its views after unbinding.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.lightNotFlashingBtn = null;
    target.nextStepBtn = null;
    target.tvPrompt = null;
    target.titleIcon = null;
    target.ivIndicatorFlash = null;
    target.ivIndicatorFlashSlow = null;
    target.tvResetDesc = null;
    target.llIndicator = null;
    target.llIndicatorDesc = null;

    // Each listener captures the target, so removing them drops the activity reference the views
    // would still hold.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f090c0e.setOnClickListener(null);
    view7f090c0e = null;
    view7f09060b.setOnClickListener(null);
    view7f09060b = null;
    view7f090807.setOnClickListener(null);
    view7f090807 = null;
  }
}
