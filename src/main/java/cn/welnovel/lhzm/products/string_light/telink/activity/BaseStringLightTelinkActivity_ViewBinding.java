/*
 * Connects the views of a string light activity layout to that activity's fields with
 * ButterKnife's Utils helpers, and sends clicks on ten of those views to the activity's single
 * onViewClicked method. The constructor finds each required view inside the given source view and
 * casts it to its field's type. For each clickable view it also keeps the View in a private field
 * and attaches a DebouncingOnClickListener. After construction, unbind may run only once: it
 * clears the activity's view fields and detaches every listener so the activity and its views can
 * be released. The one-argument constructor uses the activity window's decor view as the source.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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

public class BaseStringLightTelinkActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and a null value is how a second unbind
   * call is detected.
   */
  private BaseStringLightTelinkActivity target;

  /**
   * This field and the nine like it each keep one clickable view found in the constructor, so that
   * unbind can later remove its click listener.
   */
  private View view7f0a0139;

  private View view7f0a010a;

  private View view7f0a012f;

  private View view7f0a0122;

  private View view7f0a00cb;

  private View view7f0a015e;

  private View view7f0a00d3;

  private View view7f0a0085;

  private View view7f0a0042;

  private View view7f0a001c;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups will not find their views.
   */
  public BaseStringLightTelinkActivity_ViewBinding(BaseStringLightTelinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted strings passed to each lookup name the field and method that need the view, for use
   * in the error message when a view is absent or has the wrong type.
   */
  public BaseStringLightTelinkActivity_ViewBinding(final BaseStringLightTelinkActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its activity field, stored
    // for unbind, and then given a listener.
    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view7f0a0139 = view;
    // Every listener in this constructor forwards to the same onViewClicked, so that method must
    // tell the sources apart by the View argument it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call, and nothing is stored for
    // unbind apart from the activity field itself.
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    view7f0a010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    view7f0a012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
    target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
    view7f0a0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    view7f0a015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    view7f0a00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast checks that the view found under this id really is a SwitchButtonView, and fails if
    // it is not, before the click listener is attached.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    view7f0a0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    view7f0a0042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    view7f0a001c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a click listener but has no activity field, so the private reference is the
    // only thing that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a repeated
    // call throws instead of working on stale fields.
    BaseStringLightTelinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, both clickable and non-clickable, so the
    // activity holds no view references after unbinding.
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

    // Each listener captures the activity, so removing them stops the views from keeping it
    // reachable and from calling onViewClicked after unbind.
    view7f0a0139.setOnClickListener(null);
    view7f0a0139 = null;
    view7f0a010a.setOnClickListener(null);
    view7f0a010a = null;
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
    view7f0a0122.setOnClickListener(null);
    view7f0a0122 = null;
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
    view7f0a015e.setOnClickListener(null);
    view7f0a015e = null;
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
    view7f0a0085.setOnClickListener(null);
    view7f0a0085 = null;
    view7f0a0042.setOnClickListener(null);
    view7f0a0042 = null;
    view7f0a001c.setOnClickListener(null);
    view7f0a001c = null;
  }
}
