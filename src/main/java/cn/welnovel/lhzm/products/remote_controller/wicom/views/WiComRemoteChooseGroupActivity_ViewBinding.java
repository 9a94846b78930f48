/*
 * Binds the choose-group screen's list and two text views to activity fields and forwards taps on
 * the done view to onViewClick. The done view is also held privately so that unbind can remove its
 * listener before dropping the reference. unbind clears the three fields and is allowed only once.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteChooseGroupActivity_ViewBinding implements Unbinder {
    private WiComRemoteChooseGroupActivity target;

    /**
     * Holds the done view only so that unbind can detach its click listener.
     */
    private View view7f090317;

    public WiComRemoteChooseGroupActivity_ViewBinding(WiComRemoteChooseGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WiComRemoteChooseGroupActivity_ViewBinding(final WiComRemoteChooseGroupActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // The same done view fills the done field and receives the debouncing listener that calls
        // onViewClick.
        view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClick'");
        target.done = Utils.castView(view, R.id.done, "field 'done'", TextView.class);
        view7f090317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // binded_device is a required lookup and throws if the layout lacks it.
        target.bindedDevice = Utils.findRequiredViewAsType(source, R.id.binded_device, "field 'bindedDevice'", TextView.class);
    }

    @Override
    public void unbind() {
        WiComRemoteChooseGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.done = null;
        target.bindedDevice = null;

        // Removing the listener breaks the link from the done view back to the activity.
        view7f090317.setOnClickListener(null);
        view7f090317 = null;
    }
}
