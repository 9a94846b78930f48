/*
 * Connects the custom-dynamic fragment's fields and click handlers to views in its layout, and
 * detaches them again. The constructor stores fourteen views into target fields. It also gives the
 * preview and save buttons listeners that both call target.onClick with the clicked view. unbind
 * must follow the constructor once; it clears the fields and removes both listeners.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorCheckListView;
import cn.welnovel.lhzm.widget.ColorPickerMergeView;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.DynamicNodeColorView;
import cn.welnovel.lhzm.widget.DynamicRunningStyleView;
import cn.welnovel.lhzm.widget.DynamicSwitchModeView;

public class StripeLightWicomCustomDynamicFragment_ViewBinding implements Unbinder {
    private StripeLightWicomCustomDynamicFragment target;

    /**
     * The button views are kept here because the fragment has no fields for them, and unbind needs
     * them to remove the listeners.
     */
    private View btnPreview;
    private View btnSave;

    /**
     * target is final so the anonymous click listeners below can capture it.
     */
    public StripeLightWicomCustomDynamicFragment_ViewBinding(final StripeLightWicomCustomDynamicFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has a different type,
        // naming the field or method in the message.
        target.switchModeView = Utils.findRequiredViewAsType(source, R.id.switchModeView, "field 'switchModeView'", DynamicSwitchModeView.class);
        target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", ColorPickerMergeView.class);
        target.nodeColorView = Utils.findRequiredViewAsType(source, R.id.node_color_view, "field 'nodeColorView'", DynamicNodeColorView.class);
        target.tvRunningStyle = Utils.findRequiredViewAsType(source, R.id.tv_running_style, "field 'tvRunningStyle'", TextView.class);
        target.runningStyle = Utils.findRequiredViewAsType(source, R.id.running_style, "field 'runningStyle'", DynamicRunningStyleView.class);
        target.colorCheckListView = Utils.findRequiredViewAsType(source, R.id.colorCheckListView, "field 'colorCheckListView'", ColorCheckListView.class);
        target.tvSetColor = Utils.findRequiredViewAsType(source, R.id.tv_set_color, "field 'tvSetColor'", TextView.class);
        // Field names differ from the ids here: groupView, speedView and brightnessView take the
        // seekbar_group_view, seekbar_speed_view and seekbar_brightness_view views.
        target.groupView = Utils.findRequiredViewAsType(source, R.id.seekbar_group_view, "field 'groupView'", CustomSeekbarView2.class);
        target.speedView = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'speedView'", CustomSeekbarView2.class);
        target.brightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'brightnessView'", CustomSeekbarView2.class);
        target.llBgColor = Utils.findRequiredViewAsType(source, R.id.ll_bg_color, "field 'llBgColor'", LinearLayout.class);
        target.tvBgColor = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tvBgColor'", TextView.class);
        target.colorCheckListViewBg = Utils.findRequiredViewAsType(source, R.id.colorCheckListViewBg, "field 'colorCheckListViewBg'", ColorCheckListView.class);
        target.colorPickerBg = Utils.findRequiredViewAsType(source, R.id.colorPickerBg, "field 'colorPickerBg'", ColorPickerMergeView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_preview, "method 'onClick'");
        btnPreview = view;
        // ButterKnife's debouncing listener lets one click through and ignores further clicks
        // until the main thread's next pass, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons share onClick, which receives the clicked view and so can tell
                // preview from save by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        btnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StripeLightWicomCustomDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchModeView = null;
        target.colorPicker = null;
        target.nodeColorView = null;
        target.tvRunningStyle = null;
        target.runningStyle = null;
        target.colorCheckListView = null;
        target.tvSetColor = null;
        target.groupView = null;
        target.speedView = null;
        target.brightnessView = null;
        target.llBgColor = null;
        target.tvBgColor = null;
        target.colorCheckListViewBg = null;
        target.colorPickerBg = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment; otherwise
        // the fragment would stay reachable from the button views.
        btnPreview.setOnClickListener(null);
        btnPreview = null;
        btnSave.setOnClickListener(null);
        btnSave = null;
    }
}
