/*
 * Binds a SwitchRhytmEffectView's four menu containers and four effect labels from a source view
 * into the target's fields. Clicks on each menu container go to the target's viewClick through
 * debouncing listeners. All lookups happen in the constructor, so a missing or wrongly typed view
 * fails binding at once rather than at first use. The four clickable views are also kept in
 * private fields, which unbind uses to detach their listeners after it has nulled the target's
 * fields; unbind may run only once.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SwitchRhytmEffectView_ViewBinding implements Unbinder {
    /**
     * Set for the life of the binding; unbind nulls it, and that null is how a second unbind is
     * detected.
     */
    private SwitchRhytmEffectView target;

    /**
     * Held apart from the target's fields so unbind can still reach these views to remove their
     * listeners.
     */
    private View view7f0906ef;
    private View view7f0906f1;
    private View view7f0906f3;
    private View view7f0906f5;

    /**
     * Searches the target itself, so the menu and label views must already be its descendants when
     * this runs.
     */
    public SwitchRhytmEffectView_ViewBinding(SwitchRhytmEffectView target) {
        this(target, target);
    }

    public SwitchRhytmEffectView_ViewBinding(final SwitchRhytmEffectView target, View source) {
        this.target = target;

        View view;
        // Fails at once if no view with this id lies under source; the description string names
        // the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.menu_one, "field 'menu_one' and method 'viewClick'");
        target.menu_one = Utils.castView(view, R.id.menu_one, "field 'menu_one'", RelativeLayout.class);
        view7f0906ef = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four menus call the same handler, which must tell them apart by the id of
                // the view passed in.
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_two, "field 'menu_two' and method 'viewClick'");
        target.menu_two = Utils.castView(view, R.id.menu_two, "field 'menu_two'", RelativeLayout.class);
        view7f0906f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_three, "field 'menu_three' and method 'viewClick'");
        target.menu_three = Utils.castView(view, R.id.menu_three, "field 'menu_three'", RelativeLayout.class);
        view7f0906f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_four, "field 'menu_four' and method 'viewClick'");
        target.menu_four = Utils.castView(view, R.id.menu_four, "field 'menu_four'", RelativeLayout.class);
        view7f0906f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // The labels get no listeners, so unbind only has to null them.
        target.tv_effect1 = Utils.findRequiredViewAsType(source, R.id.tv_effect1, "field 'tv_effect1'", TextView.class);
        target.tv_effect2 = Utils.findRequiredViewAsType(source, R.id.tv_effect2, "field 'tv_effect2'", TextView.class);
        target.tv_effect3 = Utils.findRequiredViewAsType(source, R.id.tv_effect3, "field 'tv_effect3'", TextView.class);
        target.tv_effect4 = Utils.findRequiredViewAsType(source, R.id.tv_effect4, "field 'tv_effect4'", TextView.class);
    }

    @Override
    public void unbind() {
        SwitchRhytmEffectView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu_one = null;
        target.menu_two = null;
        target.menu_three = null;
        target.menu_four = null;

        target.tv_effect1 = null;
        target.tv_effect2 = null;
        target.tv_effect3 = null;
        target.tv_effect4 = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the target.
        view7f0906ef.setOnClickListener(null);
        view7f0906ef = null;
        view7f0906f1.setOnClickListener(null);
        view7f0906f1 = null;
        view7f0906f3.setOnClickListener(null);
        view7f0906f3 = null;
        view7f0906f5.setOnClickListener(null);
        view7f0906f5 = null;
    }
}
