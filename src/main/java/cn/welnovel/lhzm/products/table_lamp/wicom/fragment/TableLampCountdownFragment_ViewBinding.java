/*
 * Looks up the fragment's views by id, stores them in its fields, and sends clicks on the four
 * clickable views to onViewClicked. The constructor binds, and unbind clears the fields and
 * detaches the listeners. The views that carry listeners are kept here so unbind can detach them.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.WheelView;

public class TableLampCountdownFragment_ViewBinding implements Unbinder {
    private TableLampCountdownFragment target;

    /**
     * Each lookup fails with an exception naming the field when the id is missing from the layout
     * or has another type, so a layout change must keep these ids and types.
     */
    public TableLampCountdownFragment_ViewBinding(TableLampCountdownFragment target, View source) {
        this.target = target;

        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
        target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
        target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
        target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
        View view;
        // The click target is looked up first, cast for the field, then remembered for unbind;
        // DebouncingOnClickListener suppresses rapid repeat clicks before onViewClicked runs.
        view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
        target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
        llTaskOpenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
        target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
        llTaskCloseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        tvButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlAbroadBut = Utils.findRequiredViewAsType(source, R.id.rl_abroad_but, "field 'rlAbroadBut'", RelativeLayout.class);
        target.text_model_time_day_4_4 = Utils.findRequiredViewAsType(source, R.id.text_model_time_day_4_4, "field 'text_model_time_day_4_4'", TextView.class);
        // This area has no field in the fragment, so only its listener is kept.
        view = Utils.findRequiredView(source, R.id.chose_time_area_for_the_table_light_count_down, "method 'onViewClicked'");
        chooseTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws because the target is cleared on the first. Clearing the fields and
     * listeners stops the fragment and the views from holding each other after the view is
     * destroyed.
     */
    @Override
    public void unbind() {
        TableLampCountdownFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCountdownTime = null;
        target.hourWheelView = null;
        target.minuteWheelView = null;
        target.llWheel = null;
        target.ivTaskOpen = null;
        target.llTaskOpen = null;
        target.ivTaskClose = null;
        target.llTaskClose = null;
        target.llTimingTask = null;
        target.tvButton = null;
        target.rlAbroadBut = null;
        target.text_model_time_day_4_4 = null;

        llTaskOpenClickView.setOnClickListener(null);
        llTaskOpenClickView = null;
        llTaskCloseClickView.setOnClickListener(null);
        llTaskCloseClickView = null;
        tvButtonClickView.setOnClickListener(null);
        tvButtonClickView = null;
        chooseTimeClickView.setOnClickListener(null);
        chooseTimeClickView = null;
    }

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View llTaskOpenClickView;
    private View llTaskCloseClickView;
    private View tvButtonClickView;
    private View chooseTimeClickView;
}
