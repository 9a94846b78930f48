package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.dropdownview.DropdownButton;
import cn.welnovel.lhzm.widget.dropdownview.DropdownListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MoveDetectionFragment's views. The three clickable views are kept in fields so unbind()
 * can detach their listeners.
 */
public class MoveDetectionFragment_ViewBinding implements Unbinder {
    private MoveDetectionFragment target;

    private View view7f0907bc;

    private View view7f090d98;

    private View view7f09023c;

    public MoveDetectionFragment_ViewBinding(final MoveDetectionFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout, and the description
        // string names the field and method.
        target.moveDateBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.move_date_btn, "field 'moveDateBtn' and method 'UIClick'"), R.id.move_date_btn, "field 'moveDateBtn'", DropdownButton.class);
        view7f0907bc = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.moveDetectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.move_detection_recyclerView, "field 'moveDetectionRecyclerView'", RecyclerView.class);
        target.deviceRefresh = Utils.findRequiredViewAsType(source, R.id.device_refresh, "field 'deviceRefresh'", SmartRefreshLayout.class);
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.dropdownCalendarView = Utils.findRequiredViewAsType(source, R.id.dropdownCalendarView, "field 'dropdownCalendarView'", DropdownListView.class);
        target.tvRemainingTime = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_remaining_time, "field 'tvRemainingTime' and method 'UIClick'"), R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
        view7f090d98 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.rlCloudServiceRemainingTimeHint = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_remaining_time_hint, "field 'rlCloudServiceRemainingTimeHint'", RelativeLayout.class);
        // close_hint_btn gets only a click listener. No field on the target is bound to it.
        view = Utils.findRequiredView(source, R.id.close_hint_btn, "method 'UIClick'");
        view7f09023c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MoveDetectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moveDateBtn = null;
        target.moveDetectionRecyclerView = null;
        target.deviceRefresh = null;
        target.mask = null;
        target.dropdownCalendarView = null;
        target.tvRemainingTime = null;
        target.rlCloudServiceRemainingTimeHint = null;

        view7f0907bc.setOnClickListener(null);
        view7f0907bc = null;
        view7f090d98.setOnClickListener(null);
        view7f090d98 = null;
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
    }
}
