/*
 * Binds four views of a fragment's layout to the fragment's fields and forwards clicks on the
 * reload view to its onViewClicked. unbind later clears the fields and the listener.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseTopLightTelinkColorfulFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkColorfulFragment target;
    /**
     * Keeps the reload view so unbind can take its click listener off again.
     */
    private View view7f0a0368;

    public BaseTopLightTelinkColorfulFragment_ViewBinding(final BaseTopLightTelinkColorfulFragment target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, if the id is absent from the layout or
        // the view has a different type, so layout ids and field types must stay in step.
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
        this.view7f0a0368 = view;
        // The debouncing listener drops rapid repeat clicks before forwarding them to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseTopLightTelinkColorfulFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPage = null;
        target.tabTitle = null;
        target.llFunctionalPage = null;
        target.llLoadFail = null;
        // Removing the listener stops the view from holding the anonymous listener, which
        // references the fragment.
        this.view7f0a0368.setOnClickListener(null);
        this.view7f0a0368 = null;
    }
}
