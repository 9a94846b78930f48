/*
 * Binds the nine view fields of DownLightSigMeshCctFragment to views found by id under a root
 * view, and clears them again on unbind. The constructor resolves every id through Butterknife's
 * findRequiredViewAsType, which throws if a view is absent or of the wrong type, so the layout
 * must contain all nine. unbind drops its own reference first, so a second call throws, then nulls
 * each field so the fragment stops holding the views.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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

public class DownLightSigMeshCctFragment_ViewBinding implements Unbinder {
    private DownLightSigMeshCctFragment target;

    public DownLightSigMeshCctFragment_ViewBinding(DownLightSigMeshCctFragment target, View source) {
        this.target = target;

        // The quoted text only names the field in the exception message when the lookup fails.
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.bottomModule = Utils.findRequiredViewAsType(source, R.id.bottom_module, "field 'bottomModule'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivLightBulb = Utils.findRequiredViewAsType(source, R.id.iv_light_bulb, "field 'ivLightBulb'", ImageView.class);
        target.tvCctTips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tvCctTips'", TextView.class);
        // The layout id here is cct_seekbarBrig, which does not follow the field name, so search
        // the layout for this id rather than for seekbarBrig.
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.cct_seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DownLightSigMeshCctFragment target = this.target;
        // A null target means an earlier unbind already ran, so repeated calls fail loudly instead
        // of silently doing nothing.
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
        target.seekbarBrig = null;
        target.llTempCenter = null;
    }
}
