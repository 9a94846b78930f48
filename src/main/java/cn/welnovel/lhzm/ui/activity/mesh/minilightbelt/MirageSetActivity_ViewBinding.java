/*
 * Connects the MirageSetActivity layout to the activity. The constructor finds each required view
 * under a root view and stores 21 of them in the activity's fields. It also attaches debounced
 * click listeners to six views, and each of them forwards to the activity's onViewClicked. The
 * binder keeps its own references to the activity and to those six clickable views; unbind uses
 * them once to null the activity's fields and detach every listener. Binding needs the layout to
 * exist first.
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

public class MirageSetActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set from construction until unbind, and null afterwards marks the
     * bindings as cleared.
     */
    private MirageSetActivity target;

    /**
     * Each view that received a click listener is kept so unbind can detach it. The three guide
     * buttons at the end have no activity field, so only the binder holds them.
     */
    private View llModeView;
    private View llSignalView;
    private View tvRightView;
    private View tvGuideNextTypeView;
    private View tvGuideNextRgbView;
    private View tvGuideNextNumberView;

    /**
     * Searches the window's decor view, so it works only after the content view is set; otherwise
     * the first lookup throws.
     */
    public MirageSetActivity_ViewBinding(MirageSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id, or a view of the wrong class, throws IllegalStateException naming the quoted
     * field or method. Lookups run in order, so a failure partway leaves the earlier bindings and
     * listeners attached.
     */
    public MirageSetActivity_ViewBinding(final MirageSetActivity target, View source) {
        this.target = target;

        View view;
        target.ivSelectMode = Utils.findRequiredViewAsType(source, R.id.iv_select_mode, "field 'ivSelectMode'", ImageView.class);
        target.ivSelectSignal = Utils.findRequiredViewAsType(source, R.id.iv_select_signal, "field 'ivSelectSignal'", ImageView.class);
        // The view is found once, cast for the llMode field, and the uncast reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_mode, "field 'llMode' and method 'onViewClicked'");
        target.llMode = Utils.castView(view, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        llModeView = view;
        // The debounced listener ignores repeat clicks until it re-enables on a later main-thread
        // pass. It captures target, so the view refers back to the activity until unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All six listeners share this one onViewClicked, which receives the clicked view;
                // telling the sources apart happens in the activity.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_signal, "field 'llSignal' and method 'onViewClicked'");
        target.llSignal = Utils.castView(view, R.id.ll_signal, "field 'llSignal'", LinearLayout.class);
        llSignalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvControlType = Utils.findRequiredViewAsType(source, R.id.tv_control_type, "field 'tvControlType'", TextView.class);
        target.tvLampBeads = Utils.findRequiredViewAsType(source, R.id.tv_lamp_beads, "field 'tvLampBeads'", TextView.class);
        target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
        target.tvSelectMdoe = Utils.findRequiredViewAsType(source, R.id.tv_select_mdoe, "field 'tvSelectMdoe'", TextView.class);
        target.tvSelectSignal = Utils.findRequiredViewAsType(source, R.id.tv_select_signal, "field 'tvSelectSignal'", TextView.class);
        target.etLampBeads = Utils.findRequiredViewAsType(source, R.id.et_lamp_beads, "field 'etLampBeads'", EditText.class);

        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlGuideType = Utils.findRequiredViewAsType(source, R.id.rl_guide_type, "field 'rlGuideType'", RelativeLayout.class);
        target.rlGuideRgb = Utils.findRequiredViewAsType(source, R.id.rl_guide_rgb, "field 'rlGuideRgb'", RelativeLayout.class);
        target.rlGuideNumber = Utils.findRequiredViewAsType(source, R.id.rl_guide_number, "field 'rlGuideNumber'", RelativeLayout.class);
        target.rlControlType = Utils.findRequiredViewAsType(source, R.id.rl_control_type, "field 'rlControlType'", RelativeLayout.class);
        target.rlGuideItemRgb = Utils.findRequiredViewAsType(source, R.id.rl_guide_item_rgb, "field 'rlGuideItemRgb'", RelativeLayout.class);
        target.rlGuideItemRgbBg = Utils.findRequiredViewAsType(source, R.id.rl_guide_item_rgb_bg, "field 'rlGuideItemRgbBg'", RelativeLayout.class);
        target.rlGuideItemNumber = Utils.findRequiredViewAsType(source, R.id.rl_guide_item_number, "field 'rlGuideItemNumber'", RelativeLayout.class);
        target.rlGuideItemNumberBg = Utils.findRequiredViewAsType(source, R.id.rl_guide_item_number_bg, "field 'rlGuideItemNumberBg'", RelativeLayout.class);
        target.rlSignalSequence = Utils.findRequiredViewAsType(source, R.id.rl_signal_sequence, "field 'rlSignalSequence'", RelativeLayout.class);
        target.tvGuideItemNumber = Utils.findRequiredViewAsType(source, R.id.tv_guide_item_number, "field 'tvGuideItemNumber'", TextView.class);

        // The guide buttons are click sources only: they have no cast and no activity field.
        view = Utils.findRequiredView(source, R.id.tv_guide_next_type, "method 'onViewClicked'");
        tvGuideNextTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_guide_next_rgb, "method 'onViewClicked'");
        tvGuideNextRgbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_guide_next_number, "method 'onViewClicked'");
        tvGuideNextNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing it, so calling unbind again throws this clear
        // error instead of dereferencing the already-nulled view fields below.
        MirageSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 21 fields the constructor assigned, so the activity stops holding views from
        // its layout.
        target.ivSelectMode = null;
        target.ivSelectSignal = null;
        target.llMode = null;
        target.llSignal = null;
        target.tvControlType = null;
        target.tvLampBeads = null;
        target.tvSignal = null;
        target.tvSelectMdoe = null;
        target.tvSelectSignal = null;
        target.etLampBeads = null;
        target.tvRight = null;
        target.rlGuideType = null;
        target.rlGuideRgb = null;
        target.rlGuideNumber = null;
        target.rlControlType = null;
        target.rlGuideItemRgb = null;
        target.rlGuideItemRgbBg = null;
        target.rlGuideItemNumber = null;
        target.rlGuideItemNumberBg = null;
        target.rlSignalSequence = null;
        target.tvGuideItemNumber = null;

        // Detaching each listener drops the view's reference to the captured activity. The
        // binder's own view field is then cleared.
        llModeView.setOnClickListener(null);
        llModeView = null;
        llSignalView.setOnClickListener(null);
        llSignalView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvGuideNextTypeView.setOnClickListener(null);
        tvGuideNextTypeView = null;
        tvGuideNextRgbView.setOnClickListener(null);
        tvGuideNextRgbView = null;
        tvGuideNextNumberView.setOnClickListener(null);
        tvGuideNextNumberView = null;
    }
}
