/*
 * Binds the views of a rhythm fragment's layout into its fields and sends clicks from four views
 * to the fragment's single onViewClicked handler, which tells them apart by the View it receives.
 * The constructor looks up each required view by id and casts it. It keeps the four clickable
 * views in its own fields so unbind can detach their listeners later. unbind is meant to run once:
 * afterwards the fragment's view fields are null, and a second call throws.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseRhythmFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null target marks the binding as already
     * cleared.
     */
    private BaseRhythmFragment target;
    /**
     * The clickable views are held here because three of them (ll_phone, ll_controller,
     * rl_rhythm_details) have no field on the target, yet unbind still has to reach them to remove
     * listeners.
     */
    private View viewIvDescription;
    private View viewLlPhone;
    private View viewLlController;
    private View viewRlRhythmDetails;

    public BaseRhythmFragment_ViewBinding(final BaseRhythmFragment target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field when the id is absent from source or
        // the view has another type, so a layout change shows up at bind time rather than later.
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
        target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
        target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        // iv_description is both a field and a click source, so it is found once untyped, cast for
        // the field, then reused for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
        target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
        this.viewIvDescription = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been released back on the main thread, so a rapid double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // ll_phone only routes clicks; the fragment gets no reference to it.
        View view2 = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
        this.viewLlPhone = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
        this.viewLlController = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
        this.viewRlRhythmDetails = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled before clearing, so the null check
        // doubles as the guard against a second unbind.
        BaseRhythmFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivPhone = null;
        target.ivController = null;
        target.rhythmAnimation = null;
        target.llSelector = null;
        target.tvRhythmicCues = null;
        target.ivDescription = null;
        target.tvHythmNumber = null;
        target.llContent = null;
        target.ivArrow = null;
        // Removing the listeners drops the anonymous listeners' references to the fragment from
        // views that may outlive this binding.
        this.viewIvDescription.setOnClickListener(null);
        this.viewIvDescription = null;
        this.viewLlPhone.setOnClickListener(null);
        this.viewLlPhone = null;
        this.viewLlController.setOnClickListener(null);
        this.viewLlController = null;
        this.viewRlRhythmDetails.setOnClickListener(null);
        this.viewRlRhythmDetails = null;
    }
}
