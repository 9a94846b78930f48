/*
 * Binds the ViewPager, tab strip, functional-page layout and load-fail layout of the colourful
 * page to the fields of SigMeshColorfulFragment, and clears them on unbind. Each view is looked up
 * by id in the source view with its expected type. unbind nulls those fields and the target
 * reference.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class SigMeshColorfulFragment_ViewBinding implements Unbinder {
  private SigMeshColorfulFragment target;

  public SigMeshColorfulFragment_ViewBinding(SigMeshColorfulFragment target, View source) {
    this.target = target;

    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
    target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
    target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SigMeshColorfulFragment target = this.target;
    // The target reference is cleared before the fields, so any second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabTitle = null;
    target.llFunctionalPage = null;
    target.llLoadFail = null;
  }
}
