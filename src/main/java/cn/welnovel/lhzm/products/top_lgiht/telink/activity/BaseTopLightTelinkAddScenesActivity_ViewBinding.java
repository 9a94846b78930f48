/*
 * Binds the activity's layout views to its fields and routes clicks on the save and right-hand
 * buttons to onViewClicked. The one-argument constructor binds against the window's decor view.
 * The two-argument constructor looks up each view by ID and fails if a required view is missing or
 * has the wrong type. unbind nulls the fields and detaches both listeners, and a second call
 * throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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

public class BaseTopLightTelinkAddScenesActivity_ViewBinding implements Unbinder {
  private BaseTopLightTelinkAddScenesActivity target;

  /**
   * Kept so that unbind can detach the click listener from the right-hand text view.
   */
  private View view7f090dab;

  /**
   * Kept so that unbind can detach the click listener from the save view.
   */
  private View view7f090a4c;

  public BaseTopLightTelinkAddScenesActivity_ViewBinding(BaseTopLightTelinkAddScenesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseTopLightTelinkAddScenesActivity_ViewBinding(final BaseTopLightTelinkAddScenesActivity target,
      View source) {
    this.target = target;

    View view;
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap does not trigger
    // save or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    BaseTopLightTelinkAddScenesActivity target = this.target;
    // Clearing target first makes unbind work only once.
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
