/*
 * Binds views from a stripe light scenes layout into fields of a StripeLightProScenesFragment and
 * sends clicks on five views to the fragment's single onViewClicked method. The constructor looks
 * up each id in source, stores the views into the target's fields, and attaches debouncing
 * listeners. unbind undoes this by clearing those fields and detaching every listener. It may run
 * only once, because it nulls target and a second call throws.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightProScenesFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private StripeLightProScenesFragment target;

  /**
   * This field and the next four keep the clickable views so that unbind can detach their
   * listeners, separately from clearing the target's fields.
   */
  private View modeButView;

  private View sceneButView;

  private View diyButView;

  private View mirageButView;

  private View reloadView;

  public StripeLightProScenesFragment_ViewBinding(final StripeLightProScenesFragment target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type; the quoted description appears in that error message.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    // The local view is reused for each clickable view: it is found, cast into the target field,
    // kept for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_mode_but, "field 'tvModeBut' and method 'onViewClicked'");
    target.tvModeBut = Utils.castView(view, R.id.tv_mode_but, "field 'tvModeBut'", TextView.class);
    modeButView = view;
    // Every listener forwards to the same onViewClicked, so that method must tell the sources
    // apart from the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_but, "field 'tvSceneBut' and method 'onViewClicked'");
    target.tvSceneBut = Utils.castView(view, R.id.tv_scene_but, "field 'tvSceneBut'", TextView.class);
    sceneButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diy_but, "field 'tvDiyBut' and method 'onViewClicked'");
    target.tvDiyBut = Utils.castView(view, R.id.tv_diy_but, "field 'tvDiyBut'", TextView.class);
    diyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mirage_but, "field 'tvMirageBut' and method 'onViewClicked'");
    target.tvMirageBut = Utils.castView(view, R.id.tv_mirage_but, "field 'tvMirageBut'", TextView.class);
    mirageButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    // The split lines are bound as plain View, so no cast is checked.
    target.splitLine1 = Utils.findRequiredView(source, R.id.split_line1, "field 'splitLine1'");
    target.splitLine2 = Utils.findRequiredView(source, R.id.split_line2, "field 'splitLine2'");
    target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    // The reload view has only a click binding and no target field, so unbind clears nothing for
    // it except the listener and its stored reference.
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightProScenesFragment target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tvModeBut = null;
    target.tvSceneBut = null;
    target.tvDiyBut = null;
    target.scenesName = null;
    target.scenesContent = null;
    target.tvMirageBut = null;
    target.llLoadFail = null;
    target.splitLine1 = null;
    target.splitLine2 = null;
    target.llScene = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the fragment reachable.
    modeButView.setOnClickListener(null);
    modeButView = null;
    sceneButView.setOnClickListener(null);
    sceneButView = null;
    diyButView.setOnClickListener(null);
    diyButView = null;
    mirageButView.setOnClickListener(null);
    mirageButView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
