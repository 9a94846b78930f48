/*
 * Binds the four mode TextViews of a RhythmModeView to its fields and sends a click on any of them
 * to the view's onViewClicked. The constructor finds each view in source by id, casts it, stores
 * it in the target and in a private field, then attaches a debouncing click listener; unbind
 * undoes all of this. unbind can succeed only once, because it clears target first and a second
 * call finds it null and throws.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RhythmModeView_ViewBinding implements Unbinder {
    private RhythmModeView target;

    private View view7f090d47;
    private View view7f090d48;
    private View view7f090d49;
    private View view7f090d4a;

    /**
     * Uses the target itself as the root in which the four ids are looked up.
     */
    public RhythmModeView_ViewBinding(RhythmModeView target) {
        this(target, target);
    }

    public RhythmModeView_ViewBinding(final RhythmModeView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id; the description string is
        // what that error message reports.
        view = Utils.findRequiredView(source, R.id.tv_mode1, "field 'tvMode1' and method 'onViewClicked'");
        target.tvMode1 = Utils.castView(view, R.id.tv_mode1, "field 'tvMode1'", TextView.class);
        // Keeps its own reference so unbind can remove the listener after the target's field has
        // been cleared.
        view7f090d47 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode2, "field 'tvMode2' and method 'onViewClicked'");
        target.tvMode2 = Utils.castView(view, R.id.tv_mode2, "field 'tvMode2'", TextView.class);
        view7f090d48 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode3, "field 'tvMode3' and method 'onViewClicked'");
        target.tvMode3 = Utils.castView(view, R.id.tv_mode3, "field 'tvMode3'", TextView.class);
        view7f090d49 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode4, "field 'tvMode4' and method 'onViewClicked'");
        target.tvMode4 = Utils.castView(view, R.id.tv_mode4, "field 'tvMode4'", TextView.class);
        view7f090d4a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else is what makes a second unbind throw instead of
        // touching nulled fields.
        RhythmModeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMode1 = null;
        target.tvMode2 = null;
        target.tvMode3 = null;
        target.tvMode4 = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the target.
        view7f090d47.setOnClickListener(null);
        view7f090d47 = null;
        view7f090d48.setOnClickListener(null);
        view7f090d48 = null;
        view7f090d49.setOnClickListener(null);
        view7f090d49 = null;
        view7f090d4a.setOnClickListener(null);
        view7f090d4a = null;
    }
}
