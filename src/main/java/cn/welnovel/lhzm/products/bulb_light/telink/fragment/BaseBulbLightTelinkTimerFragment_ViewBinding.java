/*
 * ButterKnife binding for BaseBulbLightTelinkTimerFragment. The constructor looks up its four
 * required views in source, assigns them to the fragment fields, and routes the retry text's
 * debounced clicks to UIClick. unbind clears those fields and the listener, and works only once; a
 * second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseBulbLightTelinkTimerFragment_ViewBinding implements Unbinder {
    private BaseBulbLightTelinkTimerFragment target;

    /**
     * Keeps the retry view so that unbind can remove the click listener set on it.
     */
    private View view2131298589;

    public BaseBulbLightTelinkTimerFragment_ViewBinding(final BaseBulbLightTelinkTimerFragment target, View source) {
        this.target = target;

        View view;
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
        // One lookup both fills retrieveTiming and receives the listener, so a missing view is
        // reported with the field and the method.
        view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
        target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
        view2131298589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.UIClick(clickedView);
            }
        });
        target.rlUnsetTiming = Utils.findRequiredViewAsType(source, R.id.rl_unset_timing, "field 'rlUnsetTiming'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseBulbLightTelinkTimerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimers = null;
        target.emptyTiming = null;
        target.retrieveTiming = null;
        target.rlUnsetTiming = null;

        view2131298589.setOnClickListener(null);
        view2131298589 = null;
    }
}
