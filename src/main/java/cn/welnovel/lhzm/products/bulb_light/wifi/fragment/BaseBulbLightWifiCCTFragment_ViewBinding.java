/*
 * Connects the CCT fragment's seven view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

public class BaseBulbLightWifiCCTFragment_ViewBinding implements Unbinder {

    private BaseBulbLightWifiCCTFragment target;

    /**
     * Each lookup fails with an exception naming the field if its view is missing or has the wrong
     * type.
     */
    public BaseBulbLightWifiCCTFragment_ViewBinding(BaseBulbLightWifiCCTFragment target, View source) {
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
        // A second call to unbind throws, because the target reference is cleared on the first
        // call.
        BaseBulbLightWifiCCTFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.arcSeekBar = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.bottomModule = null;
        target.llContent = null;
        target.ivLightBulb = null;
        target.tvCctTips = null;
    }
}
