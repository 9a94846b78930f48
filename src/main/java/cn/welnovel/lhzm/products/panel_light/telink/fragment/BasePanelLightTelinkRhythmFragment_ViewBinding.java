/*
 * Binds the rhythm fragment's views to its fields and sends clicks from four views to its
 * onViewClicked method, using ButterKnife helpers. The constructor looks up each view by id in the
 * source view and fails if a required view is missing or has the wrong type. It keeps its own
 * references to the clickable views so that unbind can detach their listeners later. unbind may
 * run only once: it clears the target's fields and the listeners, and a second call throws.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BasePanelLightTelinkRhythmFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so null here means the bindings were already
     * released.
     */
    private BasePanelLightTelinkRhythmFragment target;

    private View llPhoneView;
    private View llControllerView;
    private View rlRhythmDetailsView;
    private View ivDescriptionView;

    public BasePanelLightTelinkRhythmFragment_ViewBinding(final BasePanelLightTelinkRhythmFragment target, View source) {
        this.target = target;

        View view;
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
        target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
        target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        // ivDescription is both a bound field and a click source, so the view is fetched once
        // without a type, cast for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
        target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
        ivDescriptionView = view;
        // ButterKnife's debouncing listener ignores a tap that follows the previous one too
        // closely, so quick double taps do not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // ll_phone, ll_controller and rl_rhythm_details get no fields of their own; only their
        // click listeners are bound, and all of them call the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
        llPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
        llControllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
        rlRhythmDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BasePanelLightTelinkRhythmFragment target = this.target;
        // A second unbind would find target already null, so the guard throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        // Removing each listener drops the anonymous listener's reference to the fragment, so the
        // views no longer keep it alive.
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
