/*
 * Binds the views of ConfigureCompatibleModeActivity's layout to its annotated fields and routes
 * clicks on four of them to UIClick, in the Butter Knife binding pattern. The constructor looks
 * each id up under a source view, assigns the result to the target's field, and for each clickable
 * view keeps a private reference and attaches a listener. unbind undoes that state: it clears the
 * target's fields, then detaches the four listeners. It can run only once per binding.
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

public class ConfigureCompatibleModeActivity_ViewBinding implements Unbinder {
  /**
   * Lets unbind reach the activity. unbind sets it to null, which also marks the binding as
   * already cleared.
   */
  private ConfigureCompatibleModeActivity target;

  /**
   * view7f090c0d, view7f090c0e, view7f09060b and view7f090807 hold the toolbar_back,
   * toolbar_right, light_not_flashing_btn and next_step_btn views, so unbind can still remove
   * their listeners after the target's fields are nulled.
   */
  private View view7f090c0d;

  private View view7f090c0e;

  private View view7f09060b;

  private View view7f090807;

  public ConfigureCompatibleModeActivity_ViewBinding(ConfigureCompatibleModeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigureCompatibleModeActivity_ViewBinding(final ConfigureCompatibleModeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error. castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view7f090c0d = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap reaches UIClick only once and does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference.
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
    // The remaining lookups are all required too, so the layout must contain every one of these
    // ids with the matching view type.
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
    target.ivIndicatorFlashFast = Utils.findRequiredViewAsType(source, R.id.iv_indicator_flash_fast, "field 'ivIndicatorFlashFast'", ImageView.class);
    target.ivIndicatorFlashSlow = Utils.findRequiredViewAsType(source, R.id.iv_indicator_flash_slow, "field 'ivIndicatorFlashSlow'", ImageView.class);
    target.tvResetDesc = Utils.findRequiredViewAsType(source, R.id.tv_reset_desc, "field 'tvResetDesc'", TextView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.llIndicatorDesc = Utils.findRequiredViewAsType(source, R.id.ll_indicator_desc, "field 'llIndicatorDesc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfigureCompatibleModeActivity target = this.target;
    // A second unbind fails here, before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the views from being reachable through the activity after
    // unbinding.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.lightNotFlashingBtn = null;
    target.nextStepBtn = null;
    target.tvPrompt = null;
    target.titleIcon = null;
    target.ivIndicatorFlashFast = null;
    target.ivIndicatorFlashSlow = null;
    target.tvResetDesc = null;
    target.llIndicator = null;
    target.llIndicatorDesc = null;

    // Each anonymous listener captures the target. Clearing them drops the activity reference the
    // views would otherwise still hold.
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
