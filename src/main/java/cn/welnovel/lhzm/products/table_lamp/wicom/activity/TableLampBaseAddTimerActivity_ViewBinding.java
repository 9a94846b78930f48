/*
 * Connects a TableLampBaseAddTimerActivity to its inflated views. The constructor looks up eleven
 * views by id and stores them in the activity's fields. It also attaches click listeners to four
 * other views, and each listener forwards its click to the activity's UIClick method. unbind
 * reverses all of this: it clears the fields, detaches the listeners and drops its own references,
 * and it may run only once.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class TableLampBaseAddTimerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it back to null to mark the bindings as cleared.
     */
    private TableLampBaseAddTimerActivity target;
    /**
     * The four click views are kept only so that unbind can remove their listeners later.
     */
    private View toolbarBackView;
    private View applicationScenarioBtnView;
    private View saveBtnView;
    private View repeatDateBtnView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups will fail.
     */
    public TableLampBaseAddTimerActivity_ViewBinding(TableLampBaseAddTimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is missing or the view has another type, and the
     * quoted description names the field in that error.
     */
    public TableLampBaseAddTimerActivity_ViewBinding(TableLampBaseAddTimerActivity target, View source) {
        this.target = target;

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
        toolbarBackView = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        // ButterKnife's debouncing listener ignores further clicks on debounced views until the
        // main thread has handled the first one.
        toolbarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four buttons call the same UIClick, so that method has to tell them apart by
                // the clicked view's id.
                target.UIClick(clickedView);
            }
        });
        applicationScenarioBtnView = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
        applicationScenarioBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.UIClick(clickedView);
            }
        });
        saveBtnView = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
        saveBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.UIClick(clickedView);
            }
        });
        repeatDateBtnView = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
        repeatDateBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.UIClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local so it can be nulled at once, and a second unbind call throws
        // instead of clearing twice.
        TableLampBaseAddTimerActivity target = this.target;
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

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds an anonymous listener that points at the activity.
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
