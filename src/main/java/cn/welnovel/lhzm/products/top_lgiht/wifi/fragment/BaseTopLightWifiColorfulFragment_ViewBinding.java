/*
 * Connects a colorful-mode fragment to its inflated layout. The constructor finds the pager, the
 * tab strip, the functional page and the load-fail views by id and stores them in the fragment's
 * fields. Clicks on the reload view go to the fragment's onViewClicked. unbind undoes this, and a
 * second call throws.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class BaseTopLightWifiColorfulFragment_ViewBinding implements Unbinder {
    private BaseTopLightWifiColorfulFragment target;
    /**
     * Only the reload view's listener is kept here, so that unbind can detach it; the fragment
     * itself has no field for the reload view.
     */
    private View view7f0908fa;

    public BaseTopLightWifiColorfulFragment_ViewBinding(final BaseTopLightWifiColorfulFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has a different type, the lookup fails and the error
        // quotes the field description given here.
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
        BaseTopLightWifiColorfulFragment target = this.target;
        // target also serves as the "still bound" flag; it is cleared before the fields are, so a
        // repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPage = null;
        target.tabTitle = null;
        target.llFunctionalPage = null;
        target.llLoadFail = null;

        view7f0908fa.setOnClickListener(null);
        view7f0908fa = null;
    }
}
