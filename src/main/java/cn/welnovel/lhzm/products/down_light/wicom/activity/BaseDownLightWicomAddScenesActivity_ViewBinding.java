/*
 * Connects the scene activity's layout to its fields and click handler with ButterKnife helpers:
 * the constructor looks up the icon view, tab strip, pager, name field and right-hand button by id
 * and stores them on the activity. Clicks on tv_right and save both go to onViewClicked through
 * debouncing listeners. unbind undoes all of it and may run only once.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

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

public class BaseDownLightWicomAddScenesActivity_ViewBinding implements Unbinder {
  private BaseDownLightWicomAddScenesActivity target;

  private View tvRightView;
  private View saveView;

  public BaseDownLightWicomAddScenesActivity_ViewBinding(BaseDownLightWicomAddScenesActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseDownLightWicomAddScenesActivity_ViewBinding(final BaseDownLightWicomAddScenesActivity target,
      View source) {
    this.target = target;

    View view;
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    // tv_right is both stored as a field and wired to the click handler, while save is only wired,
    // so a reference to each is kept for unbind to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseDownLightWicomAddScenesActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    // Removing the listeners stops later clicks from reaching the activity after the fields are
    // nulled.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
