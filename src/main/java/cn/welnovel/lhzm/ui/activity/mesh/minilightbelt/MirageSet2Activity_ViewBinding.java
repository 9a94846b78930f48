/*
 * Connects the MirageSet2Activity layout to the activity. The constructor finds each required view
 * under a root view and stores 27 of them in the activity's fields. It also attaches debounced
 * click listeners to nine views, and every one of them forwards to the activity's onViewClicked.
 * The binder keeps its own references to the activity and to those nine clickable views, so unbind
 * can later undo the work: it nulls the activity's fields and detaches every listener. Binding
 * needs the layout to exist first, and unbind may run only once per binder.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and release all its
 * views through one unbind call.
 */
public class MirageSet2Activity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, which uses null as its
     * marker that the bindings are already cleared.
     */
    private MirageSet2Activity target;

    /**
     * Each view that received a click listener is kept here so unbind can detach that listener.
     */
    private View llChipView;
    private View llSignalView;
    private View rlRdinaryModeView;
    private View rlSectionModeView;
    private View tvRightView;
    /**
     * The four guide buttons from here down have no matching field in the activity, so these
     * fields are the binder's only references to them.
     */
    private View tvGuideNextRgbcwView;
    private View tvGuideIKnowView;
    private View tvGuideNextRgbwView;
    private View tvGuideNextChipView;

    /**
     * Uses the window's decor view as the search root. Views are found only if the activity's
     * content view is already set; if this runs earlier, the first required lookup throws.
     */
    public MirageSet2Activity_ViewBinding(MirageSet2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException, naming the quoted field or method, when the id is
     * missing or the view is not of the expected class. So a layout change that drops or retypes
     * any of these ids fails here at startup. Lookups run top to bottom, so a failure partway
     * leaves the earlier fields and listeners in place, and target stays set.
     */
    public MirageSet2Activity_ViewBinding(final MirageSet2Activity target, View source) {
        this.target = target;

        View view;
        target.rlChip = Utils.findRequiredViewAsType(source, R.id.rl_chip, "field 'rlChip'", RelativeLayout.class);
        // A view that is both a field and a click source is found once. It is then cast for the
        // activity field, and the uncast reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_chip, "field 'llChip' and method 'onViewClicked'");
        target.llChip = Utils.castView(view, R.id.ll_chip, "field 'llChip'", LinearLayout.class);
        llChipView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables on a
        // later main-thread pass. The listener captures target, so this view refers back to the
        // activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All nine listeners call the same onViewClicked with the clicked view, so telling
                // the sources apart is left to the activity.
                target.onViewClicked(clickedView);
            }
        });
        target.tvCelectChip = Utils.findRequiredViewAsType(source, R.id.tv_select_chip, "field 'tvCelectChip'", TextView.class);
        target.rlSignalSequence = Utils.findRequiredViewAsType(source, R.id.rl_signal_sequence, "field 'rlSignalSequence'", RelativeLayout.class);
        target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_signal, "field 'llSignal' and method 'onViewClicked'");
        target.llSignal = Utils.castView(view, R.id.ll_signal, "field 'llSignal'", LinearLayout.class);
        llSignalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvSelectSignal = Utils.findRequiredViewAsType(source, R.id.tv_select_signal, "field 'tvSelectSignal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rdinary_mode, "field 'rlRdinaryMode' and method 'onViewClicked'");
        target.rlRdinaryMode = Utils.castView(view, R.id.rl_rdinary_mode, "field 'rlRdinaryMode'", RelativeLayout.class);
        rlRdinaryModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivRdinaryMode = Utils.findRequiredViewAsType(source, R.id.iv_rdinary_mode, "field 'ivRdinaryMode'", ImageView.class);
        target.rlRdinaryModeTotalNode = Utils.findRequiredViewAsType(source, R.id.rl_rdinary_mode_total_node, "field 'rlRdinaryModeTotalNode'", RelativeLayout.class);
        target.etRdinaryModeTotalNodeNum = Utils.findRequiredViewAsType(source, R.id.et_rdinary_mode_total_node_num, "field 'etRdinaryModeTotalNodeNum'", EditText.class);
        target.tvPerSegmentScope = Utils.findRequiredViewAsType(source, R.id.tv_per_segment_scope, "field 'tvPerSegmentScope'", TextView.class);
        // The two mode rows are click sources as well as fields. Their icon, node and segment
        // views are bound as plain fields with no listener.
        view = Utils.findRequiredView(source, R.id.rl_section_mode, "field 'rlSectionMode' and method 'onViewClicked'");
        target.rlSectionMode = Utils.castView(view, R.id.rl_section_mode, "field 'rlSectionMode'", RelativeLayout.class);
        rlSectionModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivSectionMode = Utils.findRequiredViewAsType(source, R.id.iv_section_mode, "field 'ivSectionMode'", ImageView.class);
        target.rlNumberOfSegments = Utils.findRequiredViewAsType(source, R.id.rl_number_of_segments, "field 'rlNumberOfSegments'", RelativeLayout.class);
        target.etNumberOfSegments = Utils.findRequiredViewAsType(source, R.id.et_number_of_segments, "field 'etNumberOfSegments'", EditText.class);
        target.rlPerSegmentNode = Utils.findRequiredViewAsType(source, R.id.rl_per_segment_node, "field 'rlPerSegmentNode'", RelativeLayout.class);
        target.etPerSegmentNode = Utils.findRequiredViewAsType(source, R.id.et_per_segment_node, "field 'etPerSegmentNode'", EditText.class);
        target.rlSectionModeTotalNode = Utils.findRequiredViewAsType(source, R.id.rl_section_mode_total_node, "field 'rlSectionModeTotalNode'", RelativeLayout.class);
        target.tvSectionModeTotalNode = Utils.findRequiredViewAsType(source, R.id.tv_section_mode_total_node, "field 'tvSectionModeTotalNode'", TextView.class);
        target.tvNodeCannotGreaterThan = Utils.findRequiredViewAsType(source, R.id.tv_node_cannot_greater_than, "field 'tvNodeCannotGreaterThan'", TextView.class);
        target.rlGuideChipType = Utils.findRequiredViewAsType(source, R.id.rl_guide_chip_type, "field 'rlGuideChipType'", RelativeLayout.class);
        target.rlGuideRGBCW = Utils.findRequiredViewAsType(source, R.id.rl_guide_rgbcw, "field 'rlGuideRGBCW'", RelativeLayout.class);
        target.rlGuideRGBW = Utils.findRequiredViewAsType(source, R.id.rl_guide_rgbw, "field 'rlGuideRGBW'", RelativeLayout.class);
        target.rlGuideMode = Utils.findRequiredViewAsType(source, R.id.rl_guide_mode, "field 'rlGuideMode'", RelativeLayout.class);

        // tvRight is both a field and a click source, like the rows above.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvLightSetting = Utils.findRequiredViewAsType(source, R.id.tv_light_setting, "field 'tvLightSetting'", TextView.class);

        // The guide buttons are click sources only. They are not cast and not stored in the
        // activity, and their description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_guide_next_rgbcw, "method 'onViewClicked'");
        tvGuideNextRgbcwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_guide_i_know, "method 'onViewClicked'");
        tvGuideIKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_guide_next_rgbw, "method 'onViewClicked'");
        tvGuideNextRgbwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_guide_next_chip, "method 'onViewClicked'");
        tvGuideNextChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field. A second call then fails fast with
        // a clear message instead of reaching the setOnClickListener calls on view fields that are
        // already null.
        MirageSet2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 27 view references the constructor set, so the activity no longer holds its
        // layout's views after unbinding.
        target.rlChip = null;
        target.llChip = null;
        target.tvCelectChip = null;
        target.rlSignalSequence = null;
        target.tvSignal = null;
        target.llSignal = null;
        target.tvSelectSignal = null;
        target.rlRdinaryMode = null;
        target.ivRdinaryMode = null;
        target.rlRdinaryModeTotalNode = null;
        target.etRdinaryModeTotalNodeNum = null;
        target.tvPerSegmentScope = null;
        target.rlSectionMode = null;
        target.ivSectionMode = null;
        target.rlNumberOfSegments = null;
        target.etNumberOfSegments = null;
        target.rlPerSegmentNode = null;
        target.etPerSegmentNode = null;
        target.rlSectionModeTotalNode = null;
        target.tvSectionModeTotalNode = null;
        target.tvNodeCannotGreaterThan = null;
        target.rlGuideChipType = null;
        target.rlGuideRGBCW = null;
        target.rlGuideRGBW = null;
        target.rlGuideMode = null;
        target.tvRight = null;
        target.tvLightSetting = null;

        // Removing each listener breaks the link from the view back to the captured activity. Each
        // binder view field is then nulled, so these nine calls can only run once.
        llChipView.setOnClickListener(null);
        llChipView = null;
        llSignalView.setOnClickListener(null);
        llSignalView = null;
        rlRdinaryModeView.setOnClickListener(null);
        rlRdinaryModeView = null;
        rlSectionModeView.setOnClickListener(null);
        rlSectionModeView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvGuideNextRgbcwView.setOnClickListener(null);
        tvGuideNextRgbcwView = null;
        tvGuideIKnowView.setOnClickListener(null);
        tvGuideIKnowView = null;
        tvGuideNextRgbwView.setOnClickListener(null);
        tvGuideNextRgbwView = null;
        tvGuideNextChipView.setOnClickListener(null);
        tvGuideNextChipView = null;
    }
}
