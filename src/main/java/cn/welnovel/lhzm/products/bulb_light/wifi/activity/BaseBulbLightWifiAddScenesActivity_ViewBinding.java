/*
 * Binds the activity's annotated views by resource id into its fields and routes taps on tv_right
 * and save to onViewClicked through debouncing listeners. unbind clears those fields and listeners
 * again and may run only once.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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

public class BaseBulbLightWifiAddScenesActivity_ViewBinding implements Unbinder {
  private BaseBulbLightWifiAddScenesActivity target;

  private View tvRightView;
  private View saveView;

  public BaseBulbLightWifiAddScenesActivity_ViewBinding(BaseBulbLightWifiAddScenesActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BaseBulbLightWifiAddScenesActivity_ViewBinding(final BaseBulbLightWifiAddScenesActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // missing from the layout or the view has the wrong type.
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Save is bound only for its click; the activity has no field for it, so only the listener is
    // kept here to be cleared later.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseBulbLightWifiAddScenesActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing the
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
