/*
 * Binds a BaseBulbLightWifiAddTimerActivity to its layout with ButterKnife. The constructor looks
 * up each required view from the source view and stores it in the activity's fields. It then
 * attaches debounced click listeners to four buttons, and all four forward to the activity's
 * UIClick. The views that carry listeners are also held here so unbind can detach them. unbind may
 * run only once, after binding, and it clears both the activity's fields and the listeners.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseBulbLightWifiAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks bindings that are already released.
     */
    private BaseBulbLightWifiAddTimerActivity target;
    /**
     * Kept only so unbind can remove the back button's click listener; the other three view fields
     * do the same for their buttons.
     */
    private View view7f090c0d;
    private View view7f0900b6;
    private View view7f090a4d;
    private View view7f090900;

    public BaseBulbLightWifiAddTimerActivity_ViewBinding(BaseBulbLightWifiAddTimerActivity target) {
        // With no source view given, lookups run against the activity window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BaseBulbLightWifiAddTimerActivity_ViewBinding(BaseBulbLightWifiAddTimerActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent from the source or the view is not of
        // the given class. The quoted text names the field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
        target.viewMeshLightTiming = Utils.findRequiredViewAsType(source, R.id.view_mesh_light_timing, "field 'viewMeshLightTiming'", MeshLightTimingView.class);
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        target.repeatRecyclerView = Utils.findRequiredViewAsType(source, R.id.repeat_recyclerView, "field 'repeatRecyclerView'", RecyclerView.class);
        target.tvApplicationScenario = Utils.findRequiredViewAsType(source, R.id.tv_application_scenario, "field 'tvApplicationScenario'", TextView.class);
        target.tvRepeatDate = Utils.findRequiredViewAsType(source, R.id.tv_repeat_date, "field 'tvRepeatDate'", TextView.class);
        target.llRepeatDate = Utils.findRequiredViewAsType(source, R.id.ll_repeat_date, "field 'llRepeatDate'", LinearLayout.class);
        target.repeatPprompt = Utils.findRequiredViewAsType(source, R.id.repeat_prompt, "field 'repeatPprompt'", TextView.class);
        view7f090c0d = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        // The debouncing listener drops a click that follows another too closely, so a fast double
        // tap on back or save reaches UIClick only once.
        view7f090c0d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view7f0900b6 = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
        view7f0900b6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view7f090a4d = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        view7f090a4d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view7f090900 = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
        view7f090900.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseBulbLightWifiAddTimerActivity target = this.target;
        // A second unbind call lands here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvTomorrow = null;
        target.viewMeshLightTiming = null;
        target.tvRepeat = null;
        target.repeatRecyclerView = null;
        target.tvApplicationScenario = null;
        target.tvRepeatDate = null;
        target.llRepeatDate = null;
        target.repeatPprompt = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
        view7f0900b6.setOnClickListener(null);
        view7f0900b6 = null;
        view7f090a4d.setOnClickListener(null);
        view7f090a4d = null;
        view7f090900.setOnClickListener(null);
        view7f090900 = null;
    }
}
