/*
 * Connects PlantLightActivity to its layout with Butter Knife. The constructor looks up each view
 * by id, stores it in the activity's matching field and gives nine of those views a debounced
 * click listener. Every listener forwards to the same target.onViewClicked, so the activity tells
 * buttons apart by view id. The clicked views are also kept here so that unbind, which must run at
 * most once, can detach their listeners and clear every field it filled.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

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

public class PlantLightActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind. Null after unbind, which is how a second
   * unbind is detected.
   */
  private PlantLightActivity target;

  /**
   * This and the following eight view fields keep each clicked view so unbind can remove its
   * listener. For back_page this is the only reference, since the activity has no field for it.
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
   * Searches the window's decor view, so the activity's content view must already be set, or every
   * required lookup below fails.
   */
  public PlantLightActivity_ViewBinding(PlantLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Any view may be passed, as long as all ids listed
   * below are inside it.
   */
  public PlantLightActivity_ViewBinding(final PlantLightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mImageGroupLogo = Utils.findRequiredViewAsType(source, R.id.img_groupLogo, "field 'mImageGroupLogo'", ImageView.class);
    target.mImageFactoryLogo = Utils.findRequiredViewAsType(source, R.id.img_factoryLogo, "field 'mImageFactoryLogo'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // Clickable views follow one pattern: find as a plain View, cast to the field's type, keep the
    // View in a field here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view7f090575 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click on any
    // debouncing listener is still being dispatched. A double tap therefore reaches onViewClicked
    // once.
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
    view7f090957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    view7f0909f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    view7f090a0f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    view7f090961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // butSwitchLoading is cast to the app's own SwitchButtonView. A layout change of that widget's
    // type would make this cast throw.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_page is bound only for its click. Nothing on the activity receives it, so unbind has no
    // activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlantLightActivity target = this.target;
    // A second call throws instead of silently doing nothing. target is cleared first, so that
    // check holds from here on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set by the constructor so the activity no longer holds its views
    // after unbinding.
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

    // Each anonymous listener captured target. Removing the listeners breaks the view-to-activity
    // chain, and nulling the fields drops this object's own references.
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
