/*
 * Looks up the add-timer screen's views inside a given root view and stores them in the activity's
 * fields. It also wires four buttons (back, application scenario, save and repeat date) so that
 * each click goes to the activity's single UIClick handler. This follows ButterKnife's Unbinder
 * contract: construct it once after the layout is set, and call unbind once when the views are no
 * longer needed.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseStringLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect that the bindings were
     * already cleared.
     */
    private BaseStringLightTelinkAddTimerActivity target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners; the activity
     * holds no fields for them.
     */
    private View toolbarBackView;
    private View applicationScenarioBtnView;
    private View saveBtnView;
    private View repeatDateBtnView;

    /**
     * Searches the window's decor view, so it must run after the activity's content view is set,
     * or the required lookups below throw.
     */
    public BaseStringLightTelinkAddTimerActivity_ViewBinding(BaseStringLightTelinkAddTimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseStringLightTelinkAddTimerActivity_ViewBinding(final BaseStringLightTelinkAddTimerActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has a different type; the
        // quoted field name appears in that error message.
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
        View view;
        // All four buttons share UIClick, so the handler must tell them apart by the clicked
        // view's id.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        // ButterKnife's debouncing listener drops further clicks on any debounced view until the
        // main thread re-enables clicks, so a double tap on save triggers UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
        applicationScenarioBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
        repeatDateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStringLightTelinkAddTimerActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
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

        // Removing the listeners stops the views' anonymous listeners, which capture the activity,
        // from keeping it reachable after unbinding.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        applicationScenarioBtnView.setOnClickListener(null);
        applicationScenarioBtnView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        repeatDateBtnView.setOnClickListener(null);
        repeatDateBtnView = null;
    }
}
