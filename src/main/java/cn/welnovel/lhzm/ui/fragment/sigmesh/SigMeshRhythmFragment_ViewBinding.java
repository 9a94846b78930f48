/*
 * Fills the fragment's view fields from a layout root and routes clicks on four views to
 * onViewClicked, then undoes both in unbind. The constructor looks up each required view by id
 * with its expected type. It keeps the clickable views so that unbind can detach their listeners,
 * including the details row, which has no field on the fragment. unbind works once; a second call
 * throws because target has already been cleared.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class SigMeshRhythmFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private SigMeshRhythmFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View ivDescriptionView;
    private View llPhoneView;
    private View llControllerView;
    private View rlRhythmDetailsView;

    public SigMeshRhythmFragment_ViewBinding(final SigMeshRhythmFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, with a message naming the
        // field.
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
        target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
        target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
        target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
        ivDescriptionView = view;
        // The debouncing listener ignores clicks that arrive right after another one, so rapid
        // taps run onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.llRhythmDetails = Utils.findRequiredViewAsType(source, R.id.ll_rhythm_details, "field 'llRhythmDetails'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        llPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_controller, "field 'llController' and method 'onViewClicked'");
        target.llController = Utils.castView(view, R.id.ll_controller, "field 'llController'", LinearLayout.class);
        llControllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This row is bound only for its click and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
        rlRhythmDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SigMeshRhythmFragment target = this.target;
        // A second unbind throws IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, the fragment's getRhythmState returns false.
        target.ivPhone = null;
        target.ivController = null;
        target.rhythmAnimation = null;
        target.llSelector = null;
        target.tvRhythmicCues = null;
        target.ivDescription = null;
        target.tvHythmNumber = null;
        target.llContent = null;
        target.ivArrow = null;
        target.llRhythmDetails = null;
        target.llPhone = null;
        target.llController = null;

        // Removing the listeners stops the views from calling back into the fragment after unbind.
        ivDescriptionView.setOnClickListener(null);
        ivDescriptionView = null;
        llPhoneView.setOnClickListener(null);
        llPhoneView = null;
        llControllerView.setOnClickListener(null);
        llControllerView = null;
        rlRhythmDetailsView.setOnClickListener(null);
        rlRhythmDetailsView = null;
    }
}
