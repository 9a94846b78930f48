/*
 * Links the fragment's annotated view fields to views found by id under the given root, and routes
 * clicks on the pick-colour icon and the two tab labels to onViewClicked. The three clickable
 * views are also kept here so unbind can detach their listeners. unbind then nulls every bound
 * field and may run only once.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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

public class BaseStripeLightPickupMusicRGBFragment_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null value means the bindings were already released.
     */
    private BaseStripeLightPickupMusicRGBFragment target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View ivPickColorView;
    private View tvColorDiyView;
    private View tvColorCommonView;

    public BaseStripeLightPickupMusicRGBFragment_ViewBinding(BaseStripeLightPickupMusicRGBFragment target, View view) {
        this.target = target;


        // findRequiredView throws if the id is absent from the layout, naming the field and method
        // in its message; castView then checks the type.
        View pickColor = Utils.findRequiredView(view, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
        target.ivPickColor = Utils.castView(pickColor, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
        ivPickColorView = pickColor;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double
        // tap reaches onViewClicked once.
        pickColor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views without click handlers are found and type-checked in one call.
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(view, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);

        target.colorBlockListViewVary = Utils.findRequiredViewAsType(view, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.colorPickerView = Utils.findRequiredViewAsType(view, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
        target.arcSeekBar = Utils.findRequiredViewAsType(view, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);

        target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);

        View colorDiy = Utils.findRequiredView(view, R.id.tv_color_diy, "field 'tvColorDiy' and method 'onViewClicked'");
        target.tvColorDiy = Utils.castView(colorDiy, R.id.tv_color_diy, "field 'tvColorDiy'", TextView.class);
        tvColorDiyView = colorDiy;
        colorDiy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View colorCommon = Utils.findRequiredView(view, R.id.tv_color_common, "field 'tvColorCommon' and method 'onViewClicked'");
        target.tvColorCommon = Utils.castView(colorCommon, R.id.tv_color_common, "field 'tvColorCommon'", TextView.class);
        tvColorCommonView = colorCommon;
        colorCommon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of touching released views.
        BaseStripeLightPickupMusicRGBFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPickColor = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.colorPickerView = null;
        target.arcSeekBar = null;
        target.llContent = null;
        target.tvColorDiy = null;
        target.tvColorCommon = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the fragment.
        ivPickColorView.setOnClickListener(null);
        ivPickColorView = null;
        tvColorDiyView.setOnClickListener(null);
        tvColorDiyView = null;
        tvColorCommonView.setOnClickListener(null);
        tvColorCommonView = null;

    }
}
