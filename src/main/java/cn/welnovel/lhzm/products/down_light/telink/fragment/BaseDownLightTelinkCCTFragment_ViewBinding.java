/*
 * Binds and releases the eight view fields of BaseDownLightTelinkCCTFragment. The constructor
 * looks up each view by id under the given root and assigns it to the fragment's field, and unbind
 * sets those fields back to null. Each binding can be unbound once.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseDownLightTelinkCCTFragment_ViewBinding implements Unbinder {
    private BaseDownLightTelinkCCTFragment target;

    public BaseDownLightTelinkCCTFragment_ViewBinding(BaseDownLightTelinkCCTFragment target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws, naming the field, when the id is absent or the
        // view has another type, so the layout must contain all eight views.
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.bottomModule = Utils.findRequiredViewAsType(source, R.id.bottom_module, "field 'bottomModule'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivLightBulb = Utils.findRequiredViewAsType(source, R.id.iv_light_bulb, "field 'ivLightBulb'", ImageView.class);
        target.tvCctTips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tvCctTips'", TextView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseDownLightTelinkCCTFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code running after unbinding
        // must not touch them.
        target.arcSeekBar = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.bottomModule = null;
        target.llContent = null;
        target.ivLightBulb = null;
        target.tvCctTips = null;
        target.seekbarBrig = null;
    }
}
