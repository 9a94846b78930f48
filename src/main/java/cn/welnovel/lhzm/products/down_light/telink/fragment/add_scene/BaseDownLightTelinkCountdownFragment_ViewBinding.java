/*
 * Connects the countdown fragment's fields to views in its inflated layout, and routes clicks on
 * the open, close and main-button views to onViewClicked. The constructor looks up each required
 * view by id and keeps the three clickable views so unbind can detach their listeners. unbind is
 * meant to run once: it clears every field and listener, and a second call throws.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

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

public class BaseDownLightTelinkCountdownFragment_ViewBinding implements Unbinder {
    private BaseDownLightTelinkCountdownFragment target;

    /**
     * Held only so unbind can remove their listeners after the fragment's fields are nulled.
     */
    private View viewLlTaskOpen;
    private View viewLlTaskClose;
    private View viewTvButton;

    public BaseDownLightTelinkCountdownFragment_ViewBinding(final BaseDownLightTelinkCountdownFragment target, View source) {
        this.target = target;

        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
        target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
        target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
        target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);

        View view;

        // The view is found once and then cast, because the same object also receives the
        // listener. The description text names the field and the method for the error raised when
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
        target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
        viewLlTaskOpen = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
        target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
        viewLlTaskClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        viewTvButton = view;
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
        BaseDownLightTelinkCountdownFragment target = this.target;
        // After the first unbind, target is null, so a repeat call throws.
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

        // The anonymous listeners capture target, so removing them ends the views' references to
        // the fragment.
        viewLlTaskOpen.setOnClickListener(null);
        viewLlTaskOpen = null;

        viewLlTaskClose.setOnClickListener(null);
        viewLlTaskClose = null;

        viewTvButton.setOnClickListener(null);
        viewTvButton = null;
    }
}
