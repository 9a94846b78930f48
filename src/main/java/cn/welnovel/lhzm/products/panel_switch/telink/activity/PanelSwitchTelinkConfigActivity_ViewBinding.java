/*
 * Binds PanelSwitchTelinkConfigActivity's title and list views and routes clicks on toolbar_back
 * to UIClick. The constructor must run once before the activity reads those fields. unbind nulls
 * the fields and detaches the click listener, so the activity's views no longer hold a reference
 * to the activity.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelSwitchTelinkConfigActivity_ViewBinding implements Unbinder {
    private PanelSwitchTelinkConfigActivity target;

    /**
     * Kept only so unbind can remove the listener from the back view, which has no field on the
     * activity.
     */
    private View view7f090c0d;

    public PanelSwitchTelinkConfigActivity_ViewBinding(PanelSwitchTelinkConfigActivity target) {
        // Uses the window's decor view as the root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public PanelSwitchTelinkConfigActivity_ViewBinding(final PanelSwitchTelinkConfigActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
        // layout change fails at bind time instead of later.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.switchRecyclerView = Utils.findRequiredViewAsType(source, R.id.switch_recyclerView, "field 'switchRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first is
        // handled, so a double tap calls UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PanelSwitchTelinkConfigActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.switchRecyclerView = null;

        // The anonymous listener captures target, so clearing it stops the view from keeping the
        // activity reachable.
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
