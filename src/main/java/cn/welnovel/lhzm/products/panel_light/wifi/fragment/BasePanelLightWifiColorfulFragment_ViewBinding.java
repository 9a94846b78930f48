/*
 * Connects the colorful fragment to its layout. The constructor finds the view pager, the tab
 * strip, the functional page container and the load-failure layout in the inflated source view and
 * stores them in the fragment's fields. It also sends clicks on the reload view to the fragment's
 * onViewClicked, and unbind releases all of this once.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BasePanelLightWifiColorfulFragment_ViewBinding implements Unbinder {
    private BasePanelLightWifiColorfulFragment target;

    private View view7f0908fa;

    /**
     * Each lookup requires the id to exist in the source with the given type, and the quoted text
     * names the field or method in the error if it is missing.
     */
    public BasePanelLightWifiColorfulFragment_ViewBinding(final BasePanelLightWifiColorfulFragment target, View source) {
        this.target = target;

        View view;
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
        view7f0908fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BasePanelLightWifiColorfulFragment target = this.target;
        // A second unbind fails here instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPage = null;
        target.tabTitle = null;
        target.llFunctionalPage = null;
        target.llLoadFail = null;

        // The stored reload view is used because the fragment no longer holds it; removing its
        // listener stops taps from reaching the unbound fragment.
        view7f0908fa.setOnClickListener(null);
        view7f0908fa = null;
    }
}
