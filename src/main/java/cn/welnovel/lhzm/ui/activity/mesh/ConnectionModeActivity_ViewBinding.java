/*
 * Binds the connection-mode screen's two text views and sends clicks on both buttons to
 * onViewClicked through debouncing listeners. The constructor runs on the UI thread before the
 * activity uses its fields. unbind clears the fields and listeners and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ConnectionModeActivity_ViewBinding implements Unbinder {
    private ConnectionModeActivity target;

    private View btnWifiBtView;
    private View btnBtView;

    @UiThread
    public ConnectionModeActivity_ViewBinding(ConnectionModeActivity target) {
        // The one-argument form searches the activity's whole decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectionModeActivity_ViewBinding(final ConnectionModeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.tvWifiBt = Utils.findRequiredViewAsType(source, R.id.tv_wifi_bt, "field 'tvWifiBt'", TextView.class);
        target.tvBt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tvBt'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_wifi_bt, "method 'onViewClicked'");
        // The button views are kept so that unbind can detach their listeners.
        btnWifiBtView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bt, "method 'onViewClicked'");
        btnBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectionModeActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWifiBt = null;
        target.tvBt = null;

        btnWifiBtView.setOnClickListener(null);
        btnWifiBtView = null;
        btnBtView.setOnClickListener(null);
        btnBtView = null;
    }
}
