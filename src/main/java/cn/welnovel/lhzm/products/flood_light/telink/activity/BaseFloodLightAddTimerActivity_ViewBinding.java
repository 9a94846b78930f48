/*
 * Binds the add-timer screen's views to fields of a BaseFloodLightAddTimerActivity and sends
 * clicks on four views to its single UIClick method, then reverses both in unbind. The constructor
 * needs the activity's layout already in place, because every lookup is required and throws if the
 * id is missing or, for typed lookups, if the view has another class. unbind clears the activity's
 * fields and detaches the listeners. It may run only once per binding; a second call throws.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseFloodLightAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the sign that the bindings were
     * already cleared.
     */
    private BaseFloodLightAddTimerActivity target;
    /**
     * These four fields keep the views that were given listeners, in binding order: back button,
     * application scenario button, save button and repeat-date button, so unbind can detach them.
     */
    private View view7f090c0d;
    private View view7f0900b6;
    private View view7f090a4d;
    private View view7f090900;

    /**
     * Uses the window's decor view as the root, so ids are searched across the activity's whole
     * view tree.
     */
    public BaseFloodLightAddTimerActivity_ViewBinding(BaseFloodLightAddTimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root every id is looked up under; target is final so the anonymous listeners
     * can call it.
     */
    public BaseFloodLightAddTimerActivity_ViewBinding(final BaseFloodLightAddTimerActivity target, View source) {
        this.target = target;

        View view;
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
        // The back, scenario, save and repeat-date views have no activity field and all call the
        // same UIClick, which has to tell them apart by the view it is passed.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        // DebouncingOnClickListener ignores a click that arrives while the previous one is still
        // being handled, so a fast double tap reaches UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
        view7f0900b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        view7f090a4d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
        view7f090900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local and nulls the field before clearing anything, so a repeated
        // unbind throws before touching any view.
        BaseFloodLightAddTimerActivity target = this.target;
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

        // Each listener is set to null before its view is dropped, so the views no longer reach
        // the activity through the anonymous listeners.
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
