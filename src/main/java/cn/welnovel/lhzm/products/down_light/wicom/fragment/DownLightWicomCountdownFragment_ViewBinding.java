/*
 * Connects a countdown fragment's fields to the views in a given root view and sends clicks on
 * three of those views to the fragment's onViewClicked. The constructor looks up each view by its
 * resource id and casts it to the field's type. The three clickable views are also kept in this
 * class's own fields so that unbind can detach their listeners. unbind clears the fields and
 * listeners and may run only once, because a second call finds target already null and throws.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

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

public class DownLightWicomCountdownFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null so a repeated unbind can be detected.
     */
    private DownLightWicomCountdownFragment target;

    /**
     * The view2131298117, view2131298107 and view2131298369 fields keep the clickable views so
     * unbind can remove their listeners after the target's fields are cleared.
     */
    private View view2131298117;
    private View view2131298107;
    private View view2131298369;

    public DownLightWicomCountdownFragment_ViewBinding(final DownLightWicomCountdownFragment target, View source) {
        this.target = target;

        View view;
        // If a required view is missing, ButterKnife throws an exception whose message includes
        // the quoted field description.
        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
        target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
        target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
        target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
        // The view is looked up and cast in two steps because the same view fills a field and also
        // receives a click listener.
        view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
        target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
        view2131298117 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onViewClicked, so the fragment must tell the
                // views apart from the View passed in.
                target.onViewClicked(p0);
            }
        });
        target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
        target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
        view2131298107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        view2131298369 = view;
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
        // The local copy lets this.target be cleared first while the old target's fields are still
        // reset below.
        DownLightWicomCountdownFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields stops the fragment from holding views after its layout is gone.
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

        // Removing the listeners drops the anonymous classes' references to target.
        view2131298117.setOnClickListener(null);
        view2131298117 = null;
        view2131298107.setOnClickListener(null);
        view2131298107 = null;
        view2131298369.setOnClickListener(null);
        view2131298369 = null;
    }
}
