/*
 * Connects the countdown fragment's bound fields to views in its layout. Clicks on the open row,
 * the close row and the start button are sent to onViewClicked through debouncing listeners.
 * unbind clears the same fields and listeners.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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

public class BaseTopLightTelinkCountdownFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkCountdownFragment target;
    /**
     * The three stored views are the click targets, kept so unbind can remove their listeners.
     */
    private View view7f0a01a9;
    private View view7f0a0011;
    private View view7f0a0004;

    public BaseTopLightTelinkCountdownFragment_ViewBinding(final BaseTopLightTelinkCountdownFragment target, View source) {
        this.target = target;
        // A required lookup throws, naming the field, if the id is missing or the view has another
        // type.
        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
        target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
        target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
        target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
        // A view that is both a field and a click target is found once, cast into the field,
        // stored for unbind and then given a listener.
        View view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
        // castView throws if the found view is not a LinearLayout.
        target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
        this.view7f0a01a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
        target.llTaskClose = Utils.castView(view2, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
        this.view7f0a0011 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llTimingTask is bound as a field only and gets no click listener.
        target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        // Clicks on this button reach startButClick through onViewClicked.
        target.tvButton = Utils.castView(view3, R.id.tv_button, "field 'tvButton'", TextView.class);
        this.view7f0a0004 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlAbroadBut is bound as a field only, with no listener.
        target.rlAbroadBut = Utils.findRequiredViewAsType(source, R.id.rl_abroad_but, "field 'rlAbroadBut'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseTopLightTelinkCountdownFragment target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The fields are nulled so the fragment stops referring to views of the old layout.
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
        // Removing each listener stops the views from holding listeners that reference the
        // fragment.
        this.view7f0a01a9.setOnClickListener(null);
        this.view7f0a01a9 = null;
        this.view7f0a0011.setOnClickListener(null);
        this.view7f0a0011 = null;
        this.view7f0a0004.setOnClickListener(null);
        this.view7f0a0004 = null;
    }
}
