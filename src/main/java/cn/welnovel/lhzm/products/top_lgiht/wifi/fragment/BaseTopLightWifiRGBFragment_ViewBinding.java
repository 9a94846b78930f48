/*
 * Wires a BaseTopLightWifiRGBFragment to its layout by looking up its six view fields in a root
 * view and routing clicks on iv_pick_color to onViewClicked. unbind reverses this by nulling the
 * fields and detaching the click listener, and it may run only once.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public class BaseTopLightWifiRGBFragment_ViewBinding implements Unbinder {
    private BaseTopLightWifiRGBFragment target;

    /**
     * Kept so that unbind can remove the click listener after the target's own field has been
     * nulled.
     */
    private View ivPickColorView;

    public BaseTopLightWifiRGBFragment_ViewBinding(final BaseTopLightWifiRGBFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source; the description string only
        // labels that error.
        view = Utils.findRequiredView(source, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
        target.ivPickColor = Utils.castView(view, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
        ivPickColorView = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so a
        // rapid double tap opens the picker flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseTopLightWifiRGBFragment target = this.target;
        // A second unbind finds target already null and fails, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPickColor = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.colorPickerView = null;
        target.arcSeekBar = null;
        target.llContent = null;

        // Detaching the listener drops the anonymous class's reference to the fragment held by the
        // view.
        ivPickColorView.setOnClickListener(null);
        ivPickColorView = null;
    }
}
