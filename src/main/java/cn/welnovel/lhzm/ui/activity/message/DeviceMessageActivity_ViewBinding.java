/*
 * Binds the title, refresh layout and list of `DeviceMessageActivity` and routes back-button
 * clicks to `UIClick`. The back button is not stored in an activity field; it is kept only here so
 * `unbind` can remove its listener. `unbind` nulls `target` before clearing the three activity
 * fields, so a second call throws `IllegalStateException`. After `unbind`, `smartRefreshLayout` in
 * the activity is null, which its reset method checks for.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceMessageActivity_ViewBinding implements Unbinder {
    private DeviceMessageActivity target;

    /**
     * The back button, held only so its click listener can be removed in `unbind`.
     */
    private View view7f090c0d;

    public DeviceMessageActivity_ViewBinding(DeviceMessageActivity target) {
        // The decor view is the search root, so this must run after the content view is set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceMessageActivity_ViewBinding(final DeviceMessageActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has the wrong type; the string names the
        // field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.share_message_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.deviceMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_message_recyclerView, "field 'deviceMsgRecyclerView'", RecyclerView.class);
        // The description names only the method because this view has no activity field.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        // The debouncing listener ignores a click that arrives right after another, so one quick
        // double tap does not run `onBackPressed` twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.smartRefreshLayout = null;
        target.deviceMsgRecyclerView = null;

        // Clearing the listener drops the anonymous object that still references the activity.
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
