/*
 * Connects the activity's fields and click handlers to its layout. The constructor looks up each
 * required view under the given root, by default the window's decor view, and assigns it to the
 * matching field. Taps on the right-hand text and on the save button go to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners and works only once; a second
 * call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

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

public class BaseStripeLightWicomAddScenesActivity_ViewBinding implements Unbinder {
  private BaseStripeLightWicomAddScenesActivity target;

  /**
   * Kept so unbind can detach its listener; it is the same view stored in target.tvRight.
   */
  private View view7f0802a9;

  private View saveView;

  public BaseStripeLightWicomAddScenesActivity_ViewBinding(
      BaseStripeLightWicomAddScenesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseStripeLightWicomAddScenesActivity_ViewBinding(
      final BaseStripeLightWicomAddScenesActivity target, View source) {
    this.target = target;

    View view;
    target.defaulticonView = Utils.findRequiredViewAsType(source, R.id.defaulticon_view, "field 'defaulticonView'", ScenesDefaultIconView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.editScenesName = Utils.findRequiredViewAsType(source, R.id.edit_scenes_name, "field 'editScenesName'", EditText.class);
    // Throws if the id is not in the layout, with the description naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0802a9 = view;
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
    BaseStripeLightWicomAddScenesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.defaulticonView = null;
    target.tabTitle = null;
    target.viewPager = null;
    target.editScenesName = null;
    target.tvRight = null;

    view7f0802a9.setOnClickListener(null);
    view7f0802a9 = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
