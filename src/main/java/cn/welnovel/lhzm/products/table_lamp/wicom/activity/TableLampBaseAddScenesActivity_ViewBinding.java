/*
 * Connects a TableLampBaseAddScenesActivity to its layout: the constructor looks up the required
 * views, stores them in the activity's fields, and routes clicks on tv_right and save to
 * onViewClicked. unbind nulls those fields, detaches both click listeners and clears the target,
 * so calling it twice throws.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScenesDefaultIconView;

import com.flyco.tablayout.SlidingTabLayout;

public class TableLampBaseAddScenesActivity_ViewBinding implements Unbinder {
  private TableLampBaseAddScenesActivity target;

  /**
   * Click views are kept so unbind can detach their listeners after the activity's fields are
   * cleared.
   */
  private View tvRightView;

  private View saveView;

  @UiThread
  public TableLampBaseAddScenesActivity_ViewBinding(TableLampBaseAddScenesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableLampBaseAddScenesActivity_ViewBinding(final TableLampBaseAddScenesActivity target,
      View source) {
    this.target = target;

    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    View view;
    // tv_right is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // save has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TableLampBaseAddScenesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
