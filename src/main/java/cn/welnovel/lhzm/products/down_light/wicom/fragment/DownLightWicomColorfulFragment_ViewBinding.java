/*
 * Connects the colorful fragment's four view fields to the views with the matching ids under the
 * given root view, typed and required. unbind nulls those fields and throws IllegalStateException
 * if it is called a second time.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class DownLightWicomColorfulFragment_ViewBinding implements Unbinder {
    private DownLightWicomColorfulFragment target;

    public DownLightWicomColorfulFragment_ViewBinding(DownLightWicomColorfulFragment target, View source) {
        this.target = target;

        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DownLightWicomColorfulFragment target = this.target;
        // The target is cleared before the fields, so a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPage = null;
        target.tabTitle = null;
        target.llFunctionalPage = null;
        target.llLoadFail = null;
    }
}
