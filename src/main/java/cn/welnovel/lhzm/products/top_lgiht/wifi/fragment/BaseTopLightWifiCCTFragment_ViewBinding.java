/*
 * Binds the fragment's view fields to views in the inflated layout and clears them again, in the
 * ButterKnife style. The constructor looks up each required id, casts it to the field's type and
 * stores it in the target. unbind nulls every field it set, and the target may be unbound only
 * once.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

public class BaseTopLightWifiCCTFragment_ViewBinding implements Unbinder {
    private BaseTopLightWifiCCTFragment target;

    /**
     * Each lookup fails with an error naming the field if its id is missing or its view has
     * another type, so the layout must contain all seven views.
     */
    public BaseTopLightWifiCCTFragment_ViewBinding(BaseTopLightWifiCCTFragment target, View source) {
        this.target = target;

        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.bottomModule = Utils.findRequiredViewAsType(source, R.id.bottom_module, "field 'bottomModule'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivLightBulb = Utils.findRequiredViewAsType(source, R.id.iv_light_bulb, "field 'ivLightBulb'", ImageView.class);
        target.tvCctTips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tvCctTips'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseTopLightWifiCCTFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of a layout that is being
        // torn down.
        target.arcSeekBar = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.bottomModule = null;
        target.llContent = null;
        target.ivLightBulb = null;
        target.tvCctTips = null;
    }
}
