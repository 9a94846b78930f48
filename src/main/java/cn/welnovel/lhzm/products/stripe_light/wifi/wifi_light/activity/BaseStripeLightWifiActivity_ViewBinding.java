/*
 * Wires the views of a stripe-light Wi-Fi screen into a BaseStripeLightWifiActivity and later
 * releases them. The constructor looks up each view by resource id under a root view and stores it
 * in the activity's fields. Clickable views get a debounced listener that forwards to the
 * activity's single onViewClicked handler. unbind() then nulls those fields and removes each
 * listener, and it may run only once per binding.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

public class BaseStripeLightWifiActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); a null value here marks the binding as already
     * cleared.
     */
    private BaseStripeLightWifiActivity target;

    /**
     * These fields keep each view that got a click listener, so unbind() can detach the listener
     * even where the activity has no field for that view, as with back_page.
     */
    private View ivSetView;
    private View rlColorfulView;
    private View rlSceneView;
    private View rlRhythmView;
    private View rlTaskView;
    private View rlCountdownView;
    private View butSwitchLoadingView;
    private View butApplyView;
    private View addTimingView;
    private View backPageView;

    /**
     * Uses the window's decor view as the search root, so every lookup covers the whole window;
     * the activity's content must already be set or the required lookups will fail.
     */
    public BaseStripeLightWifiActivity_ViewBinding(BaseStripeLightWifiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException if the id is absent under source, so a
     * layout missing any of these views makes construction fail instead of leaving a null field.
     */
    public BaseStripeLightWifiActivity_ViewBinding(final BaseStripeLightWifiActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description only feeds the exception message when the view is missing or of
        // the wrong type; it has no effect on binding.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        // Lookup and cast are split here because the raw view is needed twice: as the typed field
        // and as the listener owner kept in ivSetView.
        view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
        target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
        ivSetView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so fast double taps on any of these views trigger onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All clickable views share this one handler, so onViewClicked must tell them
                // apart by the id of clickedView.
                target.onViewClicked(clickedView);
            }
        });
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
        target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
        rlColorfulView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
        target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
        rlSceneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
        target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
        rlRhythmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
        target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
        rlTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
        target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
        rlCountdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The cast to SwitchButtonView fails at bind time if the layout declares
        // but_switch_loading as a different view class.
        view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
        target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
        butSwitchLoadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
        target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
        butApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
        target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
        addTimingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // back_page gets only a click listener and no activity field, so it appears in unbind()
        // only as a listener to remove.
        view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
        backPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Takes a local copy before clearing this.target, so the fields below can still be reached
        // after the binding is marked cleared.
        BaseStripeLightWifiActivity target = this.target;
        // Calling unbind() a second time throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields read as null, so code that runs after
        // unbind() must not assume they are set.
        target.tvDeviceName = null;
        target.ivSet = null;
        target.hintUpdateImg = null;
        target.flContainer = null;
        target.ivManual = null;
        target.rlColorful = null;
        target.ivScene = null;
        target.rlScene = null;
        target.ivRhythm = null;
        target.rlRhythm = null;
        target.ivTiming = null;
        target.rlTask = null;
        target.ivCountdown = null;
        target.rlCountdown = null;
        target.butSwitchLoading = null;
        target.butApply = null;
        target.addTiming = null;

        // Each anonymous listener captures the activity, so a view that outlives it would keep it
        // reachable; clearing the listener breaks that link before the stored view reference is
        // dropped.
        ivSetView.setOnClickListener(null);
        ivSetView = null;
        rlColorfulView.setOnClickListener(null);
        rlColorfulView = null;
        rlSceneView.setOnClickListener(null);
        rlSceneView = null;
        rlRhythmView.setOnClickListener(null);
        rlRhythmView = null;
        rlTaskView.setOnClickListener(null);
        rlTaskView = null;
        rlCountdownView.setOnClickListener(null);
        rlCountdownView = null;
        butSwitchLoadingView.setOnClickListener(null);
        butSwitchLoadingView = null;
        butApplyView.setOnClickListener(null);
        butApplyView = null;
        addTimingView.setOnClickListener(null);
        addTimingView = null;
        // Cleared last, matching the order in which the listeners were attached in the
        // constructor.
        backPageView.setOnClickListener(null);
        backPageView = null;
    }
}
