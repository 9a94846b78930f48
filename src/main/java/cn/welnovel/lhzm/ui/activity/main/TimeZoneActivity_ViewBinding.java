/*
 * Butter Knife binder for TimeZoneActivity. The constructor looks up each bound field in a root
 * view and routes clicks on the clear button to onViewClicked. unbind reverses this: it nulls the
 * fields, detaches the listener and can run only once.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TimeZoneActivity_ViewBinding implements Unbinder {
    private TimeZoneActivity target;

    private View ivCleanView;

    public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
        // Uses the window's decor view as the root, so all bound ids must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public TimeZoneActivity_ViewBinding(final TimeZoneActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, so a
        // layout change fails at bind time.
        target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
        target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        ivCleanView = view;
        // The debouncing listener collapses rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeZoneActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etArea = null;
        target.tvHint = null;
        target.ivSearch = null;
        target.ivClean = null;
        target.rcList = null;
        target.tvTop = null;

        // Detaching the listener stops the view from keeping the activity reachable after unbind.
        ivCleanView.setOnClickListener(null);
        ivCleanView = null;
    }
}
