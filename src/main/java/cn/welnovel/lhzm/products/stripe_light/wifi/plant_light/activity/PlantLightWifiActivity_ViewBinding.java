/*
 * Looks up the plant-light screen's views in a root view, stores them in the activity's fields and
 * sends taps on nine of them to the activity's onViewClicked. All binding happens once, in the
 * constructor. Afterwards unbind clears the same fields, removes every listener and drops the
 * activity reference, so the two must run in that order and unbind only once. This class keeps
 * each click-bound view in a private field so that unbind can reach it, including back_page, which
 * has no activity field.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity;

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

public class PlantLightWifiActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind and null afterwards; a null value is how a second unbind is detected.
   */
  private PlantLightWifiActivity target;

  /**
   * This field and the eight view fields below hold each view that got a listener, so unbind can
   * remove the listener even where the activity has no field for that view.
   */
  private View view7f090575;

  private View view7f090957;

  private View view7f0909f2;

  private View view7f090a0f;

  private View view7f090961;

  private View view7f09019a;

  private View view7f090194;

  private View view7f090093;

  private View view7f0900dd;

  /**
   * The window's decor view is the search root, so the activity's whole content can be reached.
   * The layout must already be set, or the first required lookup throws.
   */
  public PlantLightWifiActivity_ViewBinding(PlantLightWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantLightWifiActivity_ViewBinding(final PlantLightWifiActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is not under source or the view is not of the
    // given class, and the quoted text names the field in that error. A failure part-way leaves
    // the earlier fields assigned and the later ones untouched.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mImageGroupLogo = Utils.findRequiredViewAsType(source, R.id.img_groupLogo, "field 'mImageGroupLogo'", ImageView.class);
    target.mImageFactoryLogo = Utils.findRequiredViewAsType(source, R.id.img_factoryLogo, "field 'mImageFactoryLogo'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, kept here and then given a listener, so one instance serves both roles.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view7f090575 = view;
    // The debouncing listener ignores a rapid repeat tap. It passes the tapped view, so
    // onViewClicked has to tell its nine sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    view7f090957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    view7f0909f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    view7f090a0f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    view7f090961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is cast to the app's SwitchButtonView, but its clicks still go through the shared
    // onViewClicked like the others.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back_page is only a click target with no activity field, so this class's own field is the
    // only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a repeat call throw
    // IllegalStateException instead of touching the activity twice.
    PlantLightWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, and activity code that reads them after
    // unbind gets a NullPointerException.
    target.mRelativeLayout = null;
    target.mImageGroupLogo = null;
    target.mImageFactoryLogo = null;
    target.tvDeviceName = null;
    target.ivSet = null;
    target.hintUpdateImg = null;
    target.flContainer = null;
    target.ivManual = null;
    target.rlColorful = null;
    target.ivScene = null;
    target.rlScene = null;
    target.ivTiming = null;
    target.rlTask = null;
    target.ivCountdown = null;
    target.rlCountdown = null;
    target.butSwitchLoading = null;
    target.butApply = null;
    target.addTiming = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping it reachable.
    view7f090575.setOnClickListener(null);
    view7f090575 = null;
    view7f090957.setOnClickListener(null);
    view7f090957 = null;
    view7f0909f2.setOnClickListener(null);
    view7f0909f2 = null;
    view7f090a0f.setOnClickListener(null);
    view7f090a0f = null;
    view7f090961.setOnClickListener(null);
    view7f090961 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
