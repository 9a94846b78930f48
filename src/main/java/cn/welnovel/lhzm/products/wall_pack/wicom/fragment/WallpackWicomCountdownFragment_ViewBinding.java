/*
 * Connects the countdown fragment's view fields to views in its inflated layout and routes clicks
 * on three of them to the fragment's single onViewClicked handler. The constructor looks up each
 * required view by id and checks its type, and it keeps the clickable views in its own fields.
 * unbind reverses this by clearing the fragment's fields and detaching the listeners, and it may
 * run only once per binding.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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

public class WallpackWicomCountdownFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; afterwards it is null, which is how a second unbind
     * call is detected.
     */
    private WallpackWicomCountdownFragment target;

    /**
     * Clickable views are kept here as well as in the fragment, so unbind can still reach them to
     * remove their listeners after the fragment's fields are nulled.
     */
    private View llTaskOpenView;
    private View llTaskCloseView;
    private View tvButtonView;

    public WallpackWicomCountdownFragment_ViewBinding(WallpackWicomCountdownFragment target, View source) {
        this.target = target;

        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
        target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
        target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
        target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
        // Clickable views are found untyped first and then cast, so a missing id and a wrong view
        // type each fail with a message naming both the field and the click method.
        View view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
        target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
        llTaskOpenView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three click targets share this handler, so the fragment must tell them apart
                // by the view passed in, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
        target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
        llTaskCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        tvButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlAbroadBut = Utils.findRequiredViewAsType(source, R.id.rl_abroad_but, "field 'rlAbroadBut'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WallpackWicomCountdownFragment target = this.target;
        // The local copy is checked before the field is cleared, so a second call throws instead
        // of nulling views a second time.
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

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // capture the fragment.
        llTaskOpenView.setOnClickListener(null);
        llTaskOpenView = null;
        llTaskCloseView.setOnClickListener(null);
        llTaskCloseView = null;
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
