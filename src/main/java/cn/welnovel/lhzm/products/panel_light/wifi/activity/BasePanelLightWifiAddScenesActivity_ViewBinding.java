/*
 * Connects the activity's annotated fields and click handler to views: it looks up five views by
 * id and gives tv_right and save a debouncing listener that forwards to onViewClicked. It keeps
 * both click views so unbind can clear the fields and detach the listeners, and unbind may run
 * only once.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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

public class BasePanelLightWifiAddScenesActivity_ViewBinding implements Unbinder {
  private BasePanelLightWifiAddScenesActivity target;

  private View tvRightView;

  private View saveView;

  public BasePanelLightWifiAddScenesActivity_ViewBinding(BasePanelLightWifiAddScenesActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BasePanelLightWifiAddScenesActivity_ViewBinding(final BasePanelLightWifiAddScenesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all of these views.
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    // tv_right is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save has no field; its view is kept only so unbind can remove the listener.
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
    BasePanelLightWifiAddScenesActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    // Removing the listeners stops these views from calling into the released activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
