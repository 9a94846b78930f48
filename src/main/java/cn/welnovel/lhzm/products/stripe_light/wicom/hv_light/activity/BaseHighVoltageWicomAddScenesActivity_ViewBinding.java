/*
 * Binds the add-scene activity's views and clicks. The constructor looks up each required view in
 * the source view, which defaults to the window's decor view, and stores it in the activity's
 * fields. It wires tv_right and save to onViewClicked through Butter Knife's debouncing listener,
 * which ignores rapid repeat taps. unbind clears those fields and both listeners, and may run only
 * once.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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

public class BaseHighVoltageWicomAddScenesActivity_ViewBinding implements Unbinder {
  private BaseHighVoltageWicomAddScenesActivity target;

  private View viewTvRight;

  private View viewSave;

  public BaseHighVoltageWicomAddScenesActivity_ViewBinding(
      BaseHighVoltageWicomAddScenesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseHighVoltageWicomAddScenesActivity_ViewBinding(
      final BaseHighVoltageWicomAddScenesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the layout must
    // contain all four ids.
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The save button is kept only as a click source; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseHighVoltageWicomAddScenesActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    // The listeners are removed so the views stop calling into the activity after unbinding.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
