/*
 * Connects SelectShareDeviceActivity's view fields to the layout and sends clicks on
 * toolbar_right, next_btn and toolbar_back to its UIClick. The constructor looks up each required
 * view, keeps the three clickable ones in its own View fields and attaches a
 * DebouncingOnClickListener to each. unbind later nulls the activity's fields and detaches those
 * listeners, and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SelectShareDeviceActivity_ViewBinding implements Unbinder {
    private SelectShareDeviceActivity target;

    private View view7f090c0e;
    private View view7f090803;
    private View view7f090c0d;

    public SelectShareDeviceActivity_ViewBinding(SelectShareDeviceActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectShareDeviceActivity_ViewBinding(final SelectShareDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // findRequiredView throws when the id is not in the layout; the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view7f090c0e = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to UIClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.roomDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.room_device_recyclerView, "field 'roomDeviceRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'UIClick'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
        view7f090803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // toolbar_back has no field in the activity, only the click route, so this binding keeps
        // the view itself for unbinding.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectShareDeviceActivity target = this.target;
        // A second call throws instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.roomDeviceRecyclerView = null;
        target.nextBtn = null;

        view7f090c0e.setOnClickListener(null);
        view7f090c0e = null;
        view7f090803.setOnClickListener(null);
        view7f090803 = null;
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
