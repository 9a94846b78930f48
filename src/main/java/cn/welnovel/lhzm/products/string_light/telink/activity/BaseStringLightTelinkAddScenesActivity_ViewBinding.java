/*
 * Butter Knife binding for the add-scene screen: it finds the icon view, tab strip, pager, name
 * field and right-hand button, assigns them to the activity's fields, and sends clicks on the
 * right-hand button and save to onViewClicked through debouncing listeners. unbind clears those
 * fields and detaches both listeners; a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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

public class BaseStringLightTelinkAddScenesActivity_ViewBinding implements Unbinder {
  private BaseStringLightTelinkAddScenesActivity target;

  private View view7f090dab;

  private View view7f090a4c;

  public BaseStringLightTelinkAddScenesActivity_ViewBinding(BaseStringLightTelinkAddScenesActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BaseStringLightTelinkAddScenesActivity_ViewBinding(final BaseStringLightTelinkAddScenesActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is missing or the view
    // has the wrong type.
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    // tv_right is bound both as the tvRight field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Clickable views are kept so unbind can detach their listeners.
    view7f090dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view7f090a4c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStringLightTelinkAddScenesActivity target = this.target;
    // Clearing target makes a second unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f090a4c.setOnClickListener(null);
    view7f090a4c = null;
  }
}
