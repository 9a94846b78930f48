/*
 * Binds the colourful fragment's view fields and its reload button from a root view, and releases
 * them in unbind. The constructor looks up each required view by id, assigns it onto the target
 * fragment, and routes reload clicks to the fragment's onViewClicked. Unbind clears those fields
 * and detaches the listener, and works only once per binding.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseDownLightTelinkColorfulFragment_ViewBinding implements Unbinder {
    private BaseDownLightTelinkColorfulFragment target;

    /**
     * Holds the reload view so unbind can remove its click listener afterwards.
     */
    private View view7f0908fa;

    public BaseDownLightTelinkColorfulFragment_ViewBinding(final BaseDownLightTelinkColorfulFragment target, View source) {
        this.target = target;

        View view;
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
        view7f0908fa = view;
        // The debouncing listener passes the clicked view to target.onViewClicked, so one handler
        // can tell views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseDownLightTelinkColorfulFragment target = this.target;
        // The first unbind nulls target, so a second call fails here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPage = null;
        target.tabTitle = null;
        target.llFunctionalPage = null;
        target.llLoadFail = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        view7f0908fa.setOnClickListener(null);
        view7f0908fa = null;
    }
}
