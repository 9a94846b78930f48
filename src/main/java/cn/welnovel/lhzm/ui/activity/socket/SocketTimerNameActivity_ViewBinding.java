/*
 * Connects SocketTimerNameActivity's fields and click handlers to its layout, and detaches them
 * later. The constructor fills toolbarTitle, toolbarRight and editRename, and routes clicks on
 * toolbar_right and toolbar_back through debouncing listeners to UIClick. Both clicked views are
 * kept so that unbind can remove their listeners and clear the activity's fields.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class SocketTimerNameActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind finds null and throws.
     */
    private SocketTimerNameActivity target;

    private View view7f090c0e;
    private View view7f090c0d;

    public SocketTimerNameActivity_ViewBinding(SocketTimerNameActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SocketTimerNameActivity_ViewBinding(final SocketTimerNameActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // toolbar_right is both a field and a click source, so the raw view is fetched once, cast
        // for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view7f090c0e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.editRename = Utils.findRequiredViewAsType(source, R.id.edit_rename, "field 'editRename'", LoginAutoCompleteEdit.class);
        // toolbar_back has no field on the activity. It is kept here only so its listener can be
        // removed.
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
        SocketTimerNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.editRename = null;

        // Removing the listeners drops their references to the activity, which the anonymous
        // classes captured as target.
        view7f090c0e.setOnClickListener(null);
        view7f090c0e = null;
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
