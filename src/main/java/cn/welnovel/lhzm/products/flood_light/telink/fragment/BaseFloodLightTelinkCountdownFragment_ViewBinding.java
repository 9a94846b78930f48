package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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

/**
 * Assigns the fragment's bound views from the layout and routes the three clickable views to
 * onViewClicked, which switches on the view id. A missing id makes the findRequired calls throw.
 */
public class BaseFloodLightTelinkCountdownFragment_ViewBinding implements Unbinder {
    private BaseFloodLightTelinkCountdownFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View view7f0906dc;
    private View view7f0906db;
    private View view7f090c51;

    public BaseFloodLightTelinkCountdownFragment_ViewBinding(final BaseFloodLightTelinkCountdownFragment target, View source) {
        this.target = target;

        View view;
        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
        target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
        target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
        target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
        target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
        view7f0906dc = view;
        // ButterKnife's debouncing listener drops taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
        target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
        view7f0906db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        view7f090c51 = view;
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
        BaseFloodLightTelinkCountdownFragment target = this.target;
        // A second unbind throws; target is cleared before the fields so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the fragment holds no view references, so its view fields are null.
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

        // Removing listeners stops the views from keeping this binding and the fragment reachable.
        view7f0906dc.setOnClickListener(null);
        view7f0906dc = null;
        view7f0906db.setOnClickListener(null);
        view7f0906db = null;
        view7f090c51.setOnClickListener(null);
        view7f090c51 = null;
    }
}
