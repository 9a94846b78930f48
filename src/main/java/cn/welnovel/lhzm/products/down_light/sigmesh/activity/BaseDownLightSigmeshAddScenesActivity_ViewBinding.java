/*
 * Connects the activity's annotated fields to views found under a root view and routes taps on the
 * tv_right and save views to onViewClicked through debouncing listeners. unbind reverses both
 * steps, so the activity holds no views afterwards.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseDownLightSigmeshAddScenesActivity_ViewBinding implements Unbinder {
  private BaseDownLightSigmeshAddScenesActivity target;

  private View view7f090dab;

  private View view7f090a4c;

  public BaseDownLightSigmeshAddScenesActivity_ViewBinding(
      BaseDownLightSigmeshAddScenesActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseDownLightSigmeshAddScenesActivity_ViewBinding(
      final BaseDownLightSigmeshAddScenesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and names the field
    // in the message.
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    // tv_right is both a bound field and a click target. save is a click target only, so only its
    // listener reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view7f090a4c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseDownLightSigmeshAddScenesActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f090a4c.setOnClickListener(null);
    view7f090a4c = null;
  }
}
