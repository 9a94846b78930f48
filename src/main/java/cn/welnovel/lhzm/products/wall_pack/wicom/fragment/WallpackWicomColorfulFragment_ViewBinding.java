/*
 * Butter Knife binding for the colourful fragment: the constructor finds four views in the
 * inflated layout and stores them in the fragment's fields, and unbind clears those fields again.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class WallpackWicomColorfulFragment_ViewBinding implements Unbinder {
  private WallpackWicomColorfulFragment target;

  public WallpackWicomColorfulFragment_ViewBinding(WallpackWicomColorfulFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and the field types must agree.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WallpackWicomColorfulFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;
  }
}
