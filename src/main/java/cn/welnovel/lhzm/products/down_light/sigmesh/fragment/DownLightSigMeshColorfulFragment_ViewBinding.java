/*
 * Binds the four view fields of DownLightSigMeshColorfulFragment, namely the pager, the tab strip,
 * the page container and the failure panel, to views found by id, and clears them on unbind. Every
 * lookup is required, so a layout without one of these ids or with the wrong view type throws at
 * bind time. unbind nulls its own reference before the fields, so a second call throws instead of
 * running twice.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class DownLightSigMeshColorfulFragment_ViewBinding implements Unbinder {
    private DownLightSigMeshColorfulFragment target;

    public DownLightSigMeshColorfulFragment_ViewBinding(DownLightSigMeshColorfulFragment target, View source) {
        this.target = target;

        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.llFunctionalPage = Utils.findRequiredViewAsType(source, R.id.ll_functional_page, "field 'llFunctionalPage'", LinearLayout.class);
        target.llLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'llLoadFail'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DownLightSigMeshColorfulFragment target = this.target;
        // The target is null only after an earlier unbind has cleared it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPage = null;
        target.tabTitle = null;
        target.llFunctionalPage = null;
        target.llLoadFail = null;
    }
}
