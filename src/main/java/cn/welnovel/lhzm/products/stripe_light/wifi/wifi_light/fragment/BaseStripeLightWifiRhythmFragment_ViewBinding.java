/*
 * Connects the views of an inflated rhythm layout to the fields of a
 * BaseStripeLightWifiRhythmFragment and sends clicks on four of those views to the fragment's
 * onViewClicked. The constructor fills the fields and attaches the click listeners. unbind clears
 * them again, and it can be called once per binding.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

public class BaseStripeLightWifiRhythmFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWifiRhythmFragment target;

    /**
     * These four views are kept only so unbind can detach their click listeners. The last three
     * have no matching field on the fragment.
     */
    private View viewIvDescription;
    private View viewLlPhone;
    private View viewLlController;
    private View viewRlRhythmDetails;

    /**
     * Call this with the layout root before the fragment reads any bound field. Each required
     * lookup throws if the id is missing from source or the view has the wrong type, and the
     * quoted text is used in that error message.
     */
    public BaseStripeLightWifiRhythmFragment_ViewBinding(final BaseStripeLightWifiRhythmFragment target, View source) {
        this.target = target;

        View view;
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivController = Utils.findRequiredViewAsType(source, R.id.iv_controller, "field 'ivController'", ImageView.class);
        target.rhythmAnimation = Utils.findRequiredViewAsType(source, R.id.rhythm_animation, "field 'rhythmAnimation'", RhythmAnimationView.class);
        target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        // iv_description is both a field and a click target, so it is looked up once as a plain
        // View and then cast.
        view = Utils.findRequiredView(source, R.id.iv_description, "field 'ivDescription' and method 'onViewClicked'");
        target.ivDescription = Utils.castView(view, R.id.iv_description, "field 'ivDescription'", ImageView.class);
        viewIvDescription = view;
        // A debouncing listener drops clicks that arrive too soon after one it has already
        // handled. This keeps one tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHythmNumber = Utils.findRequiredViewAsType(source, R.id.tv_hythm_number, "field 'tvHythmNumber'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // ll_phone, ll_controller and rl_rhythm_details are bound for clicks only, so only the
        // view reference is kept.
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
        viewLlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_controller, "method 'onViewClicked'");
        viewLlController = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_rhythm_details, "method 'onViewClicked'");
        viewRlRhythmDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStripeLightWifiRhythmFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target reference is cleared before the fields so that any later call fails at the
        // check above.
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

        // The listeners are removed because each anonymous listener holds the fragment as target.
        // Removing them stops the views from keeping the fragment reachable.
        viewIvDescription.setOnClickListener(null);
        viewIvDescription = null;
        viewLlPhone.setOnClickListener(null);
        viewLlPhone = null;
        viewLlController.setOnClickListener(null);
        viewLlController = null;
        viewRlRhythmDetails.setOnClickListener(null);
        viewRlRhythmDetails = null;
    }
}
