/*
 * Wires the views and click handlers of BasePanelLightWifiAddTimerActivity through ButterKnife.
 * The constructor looks up eleven views by id, stores them in the activity's fields, and routes
 * clicks on four buttons to the activity's UIClick. unbind reverses this: it nulls those fields
 * and detaches the listeners. The activity must call the constructor before touching its bound
 * fields, and must call unbind at most once.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BasePanelLightWifiAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value here marks bindings that have already been cleared.
     */
    private BasePanelLightWifiAddTimerActivity target;

    /**
     * The four clickable views are held here only so unbind can later remove their listeners.
     */
    private View view7f090c0d;
    private View view7f0900b6;
    private View view7f090a4d;
    private View view7f090900;

    public BasePanelLightWifiAddTimerActivity_ViewBinding(BasePanelLightWifiAddTimerActivity target) {
        // When only the activity is given, its window decor view is the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public BasePanelLightWifiAddTimerActivity_ViewBinding(final BasePanelLightWifiAddTimerActivity target, View source) {
        this.target = target;

        // Each string names the field or method being bound, for ButterKnife's error message when
        // a required view cannot be found.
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
        // All four buttons share the one UIClick handler, so UIClick must tell them apart by the
        // clicked view's id.
        view7f090c0d = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another
        // one, which keeps a double tap from saving twice.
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
        BasePanelLightWifiAddTimerActivity target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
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

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity through these anonymous classes.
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
