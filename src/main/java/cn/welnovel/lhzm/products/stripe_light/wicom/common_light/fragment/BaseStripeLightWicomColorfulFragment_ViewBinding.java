/*
 * Butter Knife binding that assigns the fragment's four views and routes the reload button to
 * onViewClicked. The constructor performs the binding and unbind clears it.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseStripeLightWicomColorfulFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWicomColorfulFragment target;

    private View view7f0908fa;

    /**
     * Each required lookup throws if the view is missing or of the wrong type, so the layout must
     * contain all five ids.
     */
    public BaseStripeLightWicomColorfulFragment_ViewBinding(final BaseStripeLightWicomColorfulFragment target, View source) {
        this.target = target;

        View view;
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
        view7f0908fa = view;
        // The debouncing listener ignores taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStripeLightWicomColorfulFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPage = null;
        target.tabTitle = null;
        target.llFunctionalPage = null;
        target.llLoadFail = null;

        // Removing the listener stops the reload view from holding a reference to the fragment.
        view7f0908fa.setOnClickListener(null);
        view7f0908fa = null;
    }
}
