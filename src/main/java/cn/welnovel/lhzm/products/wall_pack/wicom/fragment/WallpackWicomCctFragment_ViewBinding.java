/*
 * Looks up the nine annotated views of the CCT fragment by id in the given root view and assigns
 * them to the fragment's public fields; unbind sets all of them back to null. Binding must happen
 * before the fragment's init uses these fields, and unbind may be called only once.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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

public class WallpackWicomCctFragment_ViewBinding implements Unbinder {
    private WallpackWicomCctFragment target;

    public WallpackWicomCctFragment_ViewBinding(WallpackWicomCctFragment target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the layout or the view has a different
        // class, so the layout has to contain all nine ids with these types. The quoted field name
        // identifies the failing field in the error.
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.bottomModule = Utils.findRequiredViewAsType(source, R.id.bottom_module, "field 'bottomModule'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivLightBulb = Utils.findRequiredViewAsType(source, R.id.iv_light_bulb, "field 'ivLightBulb'", ImageView.class);
        target.tvCctTips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tvCctTips'", TextView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WallpackWicomCctFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call hits the check above
        // instead of clearing the fields again.
        this.target = null;

        // Nulling every view field releases the fragment's references to its views after
        // unbinding.
        target.arcSeekBar = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.bottomModule = null;
        target.llContent = null;
        target.ivLightBulb = null;
        target.tvCctTips = null;
        target.seekbarBrig = null;
        target.llTempCenter = null;
    }
}
