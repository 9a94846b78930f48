/*
 * Connects an activity's layout views to eighteen of its fields and sends clicks from eleven views
 * to the one handler, onViewClicked. The constructor looks up each view by resource id under a
 * root view, stores it in the activity field, and for clickable views also keeps the view locally
 * and attaches a debouncing listener. unbind is the single teardown call: it nulls every activity
 * field it set and removes each listener. It must run at most once per binding, after
 * construction.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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

public class BaseBulbLightTelinkActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until unbind, and null
   * afterwards marks the bindings as cleared.
   */
  private BaseBulbLightTelinkActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so that unbind can detach
   * their listeners, including back_page, which has no activity field.
   */
  private View ivSetClickView;
  private View rlColorfulClickView;
  private View rlSceneClickView;
  private View rlRhythmClickView;
  private View rlTaskClickView;
  private View rlCountdownClickView;
  private View butSwitchLoadingClickView;
  private View butApplyClickView;
  private View addTimingClickView;
  private View icSkinchangeClickView;
  private View backPageClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set. Otherwise the required lookups below throw.
   */
  public BaseBulbLightTelinkActivity_ViewBinding(BaseBulbLightTelinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches by id under source. Any root that contains all these ids works,
   * not only the activity window.
   */
  public BaseBulbLightTelinkActivity_ViewBinding(final BaseBulbLightTelinkActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view, so it can be both cast into a field and
    // given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // description string only names the field in that error.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // The find and the cast happen in two steps because the uncast view is still needed for the
    // click listener and the stored click reference.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetClickView = view;
    // Debouncing drops clicks that repeat in quick succession. Every listener here passes the
    // clicked view to the same handler, which has to tell the sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target, so the view keeps a reference to the
        // activity until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    rlColorfulClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    rlSceneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
    target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
    rlRhythmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    rlTaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    rlCountdownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to the custom SwitchButtonView. If the layout puts another view type under this id, the
    // cast throws here.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    butSwitchLoadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    butApplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    addTimingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name ic_skinchange is used as it stands, both in the activity and in the error
    // description.
    view = Utils.findRequiredView(source, R.id.ic_skinchange, "field 'ic_skinchange' and method 'onViewClicked'");
    target.ic_skinchange = Utils.castView(view, R.id.ic_skinchange, "field 'ic_skinchange'", ImageView.class);
    icSkinchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back_page gets only a click listener and no activity field, so unbind clears its listener
    // but has no target field to null.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    backPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before any other work. A second call then sees
    // null and throws instead of running teardown again.
    BaseBulbLightTelinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read as null. Code in the activity that runs after
    // unbind must not use them.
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
    target.ic_skinchange = null;

    // Removing each listener releases the anonymous instance and, through it, the captured
    // activity. The stored click views are then nulled so the binding itself holds no views.
    ivSetClickView.setOnClickListener(null);
    ivSetClickView = null;
    rlColorfulClickView.setOnClickListener(null);
    rlColorfulClickView = null;
    rlSceneClickView.setOnClickListener(null);
    rlSceneClickView = null;
    rlRhythmClickView.setOnClickListener(null);
    rlRhythmClickView = null;
    rlTaskClickView.setOnClickListener(null);
    rlTaskClickView = null;
    rlCountdownClickView.setOnClickListener(null);
    rlCountdownClickView = null;
    butSwitchLoadingClickView.setOnClickListener(null);
    butSwitchLoadingClickView = null;
    butApplyClickView.setOnClickListener(null);
    butApplyClickView = null;
    addTimingClickView.setOnClickListener(null);
    addTimingClickView = null;
    icSkinchangeClickView.setOnClickListener(null);
    icSkinchangeClickView = null;
    // back_page is cleared last, in the same way as the other click views, even though no activity
    // field corresponds to it.
    backPageClickView.setOnClickListener(null);
    backPageClickView = null;
  }
}
