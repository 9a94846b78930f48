/*
 * Binds the views of the add-timer screen to fields of BaseDownLightTelinkAddTimerActivity. The
 * constructor looks up each required view by resource id under a root view and stores it in the
 * activity's fields. It then puts click listeners on four buttons, and every listener forwards to
 * the same target.UIClick. unbind reverses this by nulling the fields and removing the listeners,
 * and it may run only once per binding.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseDownLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value here means the bindings were already
     * cleared.
     */
    private BaseDownLightTelinkAddTimerActivity target;

    /**
     * These four fields keep the clickable views so that unbind can later remove their listeners.
     */
    private View view7f090c0d;
    private View view7f0900b6;
    private View view7f090a4d;
    private View view7f090900;

    public BaseDownLightTelinkAddTimerActivity_ViewBinding(BaseDownLightTelinkAddTimerActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set or the required lookups below fail.
        this(target, target.getWindow()
                .getDecorView());
    }

    public BaseDownLightTelinkAddTimerActivity_ViewBinding(final BaseDownLightTelinkAddTimerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // field name is used in that error.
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
        // Binding this view only for its click, not to a field, so the view is kept only in
        // view7f090c0d for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        // The debouncing listener suppresses rapid repeat clicks. All four buttons share UIClick,
        // so the activity must tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
        view7f0900b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        view7f090a4d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
        view7f090900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseDownLightTelinkAddTimerActivity target = this.target;
        // A second unbind on the same instance fails here instead of nulling fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first so that any later unbind call is rejected.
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
        // Removing the listeners drops the references they hold to the target activity.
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
