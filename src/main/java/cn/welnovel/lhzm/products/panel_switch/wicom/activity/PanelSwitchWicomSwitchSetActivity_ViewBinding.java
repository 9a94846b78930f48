/*
 * Connects PanelSwitchWicomSwitchSetActivity to its layout with ButterKnife. The constructor looks
 * up five views into the activity's fields and sends clicks on four views to the activity's
 * UIClick. It keeps those four views in its own fields. unbind undoes this once, clearing the
 * activity's fields and the listeners, so the activity must not read the bound fields afterwards.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * @ClassName PanelSwitchWicomSwitchSetActivity_ViewBinding
 */
public class PanelSwitchWicomSwitchSetActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private PanelSwitchWicomSwitchSetActivity target;

    /**
     * Holds the clickable views only so unbind can remove their listeners; the numeric names do
     * not follow binding order, e.g. view2131298585 holds toolbar_right.
     */
    private View view2131297496;
    private View view2131298585;
    private View view2131297144;
    private View view2131296909;

    /**
     * Binds against the window's decor view, so the content view must already be set or the
     * required lookups fail.
     */
    public PanelSwitchWicomSwitchSetActivity_ViewBinding(PanelSwitchWicomSwitchSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PanelSwitchWicomSwitchSetActivity_ViewBinding(final PanelSwitchWicomSwitchSetActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // findRequiredView throws IllegalStateException, quoting this description, if the id is
        // absent; castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view2131298585 = view;
        // The debouncing listener drops rapid repeat clicks; all four clickable views share the
        // one UIClick, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_set_hint, "field 'tvSwitchSetHint' and method 'UIClick'");
        target.tvSwitchSetHint = Utils.castView(view, R.id.tv_switch_set_hint, "field 'tvSwitchSetHint'", TextView.class);
        view2131297496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'UIClick'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        view2131297144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // toolbar_back has no activity field, only a click handler, so the binding's own field is
        // the only reference to it.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view2131296909 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PanelSwitchWicomSwitchSetActivity target = this.target;
        // A second unbind fails here instead of calling methods on view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.tvSwitchSetHint = null;
        target.deviceRecyclerView = null;
        target.saveBtn = null;

        // Listeners are removed because each anonymous listener holds the activity, which would
        // otherwise stay reachable from the views.
        view2131298585.setOnClickListener(null);
        view2131298585 = null;
        view2131297496.setOnClickListener(null);
        view2131297496 = null;
        view2131297144.setOnClickListener(null);
        view2131297144 = null;
        view2131296909.setOnClickListener(null);
        view2131296909 = null;
    }
}
