/*
 * Looks up a fragment's views by id in an inflated layout and assigns them to the fragment's
 * fields, then clears those fields again. The constructor does all twelve lookups at once, and
 * `unbind` nulls the same twelve fields. The order is construct, then unbind once; a second unbind
 * throws.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public class DownLightWicomRgbFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null afterwards marks the bindings as
     * cleared.
     */
    private DownLightWicomRgbFragment target;

    /**
     * `source` must be a view whose tree holds every listed id. Each lookup is required, so a
     * layout missing any id makes construction fail, with an error quoting the field description
     * string.
     */
    public DownLightWicomRgbFragment_ViewBinding(DownLightWicomRgbFragment target, View source) {
        this.target = target;

        target.ivPickColor = Utils.findRequiredViewAsType(source, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.test_rgb = Utils.findRequiredViewAsType(source, R.id.test_rgb, "field 'test_rgb'", TextView.class);
        // `llTest` is bound as a plain View, so no type cast is checked for it.
        target.llTest = Utils.findRequiredView(source, R.id.ll_test, "field 'llTest'");
        target.editR = Utils.findRequiredViewAsType(source, R.id.edit_r, "field 'editR'", EditText.class);
        target.editG = Utils.findRequiredViewAsType(source, R.id.edit_g, "field 'editG'", EditText.class);
        target.editB = Utils.findRequiredViewAsType(source, R.id.edit_b, "field 'editB'", EditText.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before nulling the field, so the view fields below can
        // still be cleared through it.
        DownLightWicomRgbFragment target = this.target;
        // A repeated unbind finds null here and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field drops the fragment's references to the layout's views.
        target.ivPickColor = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.colorPickerView = null;
        target.arcSeekBar = null;
        target.llContent = null;
        target.seekbarBrig = null;
        target.test_rgb = null;
        target.llTest = null;
        target.editR = null;
        target.editG = null;
        target.editB = null;
    }
}
