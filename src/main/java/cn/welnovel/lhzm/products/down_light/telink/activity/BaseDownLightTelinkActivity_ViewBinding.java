/*
 * Binds the views of a BaseDownLightTelinkActivity layout to the activity's fields and routes
 * their clicks to it, using ButterKnife's Unbinder contract. The constructor looks up each view
 * under a root view, assigns it to the matching activity field and, for clickable views, keeps a
 * private reference and installs a debouncing listener. Every listener calls the same
 * target.onViewClicked, so that method must tell the views apart by the View it receives. unbind
 * reverses this: it clears the activity's fields, detaches every listener and drops the kept
 * references, and may run only once per binding.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

public class BaseDownLightTelinkActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * released, which is what makes a second unbind fail.
   */
  private BaseDownLightTelinkActivity target;

  /**
   * Each viewNNN field holds a clickable view only so unbind can remove its listener later; the
   * back_page view is kept this way although the activity has no field for it.
   */
  private View view2131297653;

  private View view2131298647;

  private View view2131298802;

  private View view2131298791;

  private View view2131298831;

  private View view2131298657;

  private View view2131296666;

  private View view2131296660;

  private View view2131296403;

  private View view2131296477;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups fail.
   */
  public BaseDownLightTelinkActivity_ViewBinding(BaseDownLightTelinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseDownLightTelinkActivity_ViewBinding(final BaseDownLightTelinkActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted description only feeds that error message.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // Found as a plain View first so the same instance can be cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view2131297653 = view;
    // DebouncingOnClickListener passes clicks to doClick but ignores further clicks until the main
    // thread has handled the previous one, which guards onViewClicked against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    view2131298647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    view2131298802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
    target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
    view2131298791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    view2131298831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    view2131298657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to the app's SwitchButtonView, so the layout must declare that class for this id or the
    // cast check throws.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only wired for clicks: no activity field receives this view, so its sole reference is
    // view2131296477.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing the field so the rest of the method can still reach the
    // activity.
    BaseDownLightTelinkActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching views after release; any later use of
    // them in the activity then sees null.
    target.tvDeviceName = null;
    target.ivSet = null;
    target.hintUpdateImg = null;
    target.flContainer = null;
    target.ivManual = null;
    target.rlColorful = null;
    target.ivScene = null;
    target.rlScene = null;
    target.ivRhythm = null;
    target.rlRhythm = null;
    target.ivTiming = null;
    target.rlTask = null;
    target.ivCountdown = null;
    target.rlCountdown = null;
    target.butSwitchLoading = null;
    target.butApply = null;
    target.addTiming = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; the reference is then dropped so this object no longer holds the
    // view.
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131298647.setOnClickListener(null);
    view2131298647 = null;
    view2131298802.setOnClickListener(null);
    view2131298802 = null;
    view2131298791.setOnClickListener(null);
    view2131298791 = null;
    view2131298831.setOnClickListener(null);
    view2131298831 = null;
    view2131298657.setOnClickListener(null);
    view2131298657 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
  }
}
