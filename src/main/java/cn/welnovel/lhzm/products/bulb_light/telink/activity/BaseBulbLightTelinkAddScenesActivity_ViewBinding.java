/*
 * Connects the activity's layout to its fields and clicks. The constructor looks up five views by
 * id and stores them in the activity, then gives the delete text and the save button debouncing
 * listeners that both forward to onViewClicked. unbind reverses this once, nulling the fields and
 * removing the listeners.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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

public class BaseBulbLightTelinkAddScenesActivity_ViewBinding implements Unbinder {
  private BaseBulbLightTelinkAddScenesActivity target;

  private View viewSave;

  private View viewTvRight;

  public BaseBulbLightTelinkAddScenesActivity_ViewBinding(
      BaseBulbLightTelinkAddScenesActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BaseBulbLightTelinkAddScenesActivity_ViewBinding(
      final BaseBulbLightTelinkAddScenesActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is missing or has another type,
    // so a layout without these views fails at bind time.
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept so unbind can detach the listener after the field itself is cleared.
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    BaseBulbLightTelinkAddScenesActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
