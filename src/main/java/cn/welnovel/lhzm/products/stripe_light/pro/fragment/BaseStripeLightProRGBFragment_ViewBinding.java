/*
 * Connects BaseStripeLightProRGBFragment's annotated fields to views found under the given root.
 * It routes clicks on the pick-colour icon and the two tab labels to onViewClicked. The
 * constructor needs the inflated layout as source. unbind reverses every assignment and detaches
 * the three click listeners, and it may run only once.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public class BaseStripeLightProRGBFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private BaseStripeLightProRGBFragment target;

    /**
     * These three fields hold the clickable views, in order the pick icon, the DIY tab and the
     * common tab, so unbind can remove their listeners.
     */
    private View view7f09053b;
    private View view7f090c6b;
    private View view7f090c6a;

    public BaseStripeLightProRGBFragment_ViewBinding(final BaseStripeLightProRGBFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field and method when the id is absent
        // under source; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
        target.ivPickColor = Utils.castView(view, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
        view7f09053b = view;
        // The debouncing listener drops a repeat click that arrives in quick succession, so a
        // double tap cannot open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click binding are looked up and type-checked in one call.
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_color_diy, "field 'tvColorDiy' and method 'onViewClicked'");
        target.tvColorDiy = Utils.castView(view, R.id.tv_color_diy, "field 'tvColorDiy'", TextView.class);
        view7f090c6b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color_common, "field 'tvColorCommon' and method 'onViewClicked'");
        target.tvColorCommon = Utils.castView(view, R.id.tv_color_common, "field 'tvColorCommon'", TextView.class);
        view7f090c6a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStripeLightProRGBFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after its layout is gone.
        target.ivPickColor = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.colorPickerView = null;
        target.arcSeekBar = null;
        target.llContent = null;
        target.tvColorDiy = null;
        target.tvColorCommon = null;

        // The listeners are removed because each anonymous listener holds the fragment, which
        // would keep it reachable from the views.
        view7f09053b.setOnClickListener(null);
        view7f09053b = null;
        view7f090c6b.setOnClickListener(null);
        view7f090c6b = null;
        view7f090c6a.setOnClickListener(null);
        view7f090c6a = null;
    }
}
