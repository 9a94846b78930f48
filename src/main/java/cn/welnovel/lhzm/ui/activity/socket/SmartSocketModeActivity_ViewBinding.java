/*
 * Connects the toolbar title of SmartSocketModeActivity, both mode rows with their icons and
 * descriptions, and the save button to the activity's fields. Clicks on the two mode rows, the
 * save button and the back button all go to the activity's single UIClick method, which tells them
 * apart by view id. Each click view is kept in its own field, so unbind can detach exactly the
 * listeners that were attached. All lookups are required, so a missing id or a view of the wrong
 * type makes construction throw.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartSocketModeActivity_ViewBinding implements Unbinder {
    private SmartSocketModeActivity target;

    private View view7f090182;
    private View view7f09016a;
    private View view7f090c0d;
    private View view7f090a4d;

    public SmartSocketModeActivity_ViewBinding(SmartSocketModeActivity target) {
        // Uses the activity's decor view as the default lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public SmartSocketModeActivity_ViewBinding(final SmartSocketModeActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivSafeMode = Utils.findRequiredViewAsType(source, R.id.iv_safe_mode, "field 'ivSafeMode'", ImageView.class);
        // Each mode row is both a field and a click target, so the found view is cast to
        // RelativeLayout and also given a listener.
        view = Utils.findRequiredView(source, R.id.btn_safe_mode, "field 'btnSafeMode' and method 'UIClick'");
        target.btnSafeMode = Utils.castView(view, R.id.btn_safe_mode, "field 'btnSafeMode'", RelativeLayout.class);
        view7f090182 = view;
        // Each listener passes the clicked view itself, so UIClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.tvSafeModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_safe_mode_desc, "field 'tvSafeModeDesc'", TextView.class);
        target.ivMemoryMode = Utils.findRequiredViewAsType(source, R.id.iv_memory_mode, "field 'ivMemoryMode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_memory_mode, "field 'btnMemoryMode' and method 'UIClick'");
        target.btnMemoryMode = Utils.castView(view, R.id.btn_memory_mode, "field 'btnMemoryMode'", RelativeLayout.class);
        view7f09016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.tvMemoryModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_memory_mode_desc, "field 'tvMemoryModeDesc'", TextView.class);
        // The save button is cast to TextView; if the layout has another view type under this id,
        // the cast throws.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'UIClick'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        view7f090a4d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // The back button has no field in the activity and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    public void unbind() {
        SmartSocketModeActivity target = this.target;
        // A second unbind throws here, before any listener field, already null by then, is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivSafeMode = null;
        target.btnSafeMode = null;
        target.tvSafeModeDesc = null;
        target.ivMemoryMode = null;
        target.btnMemoryMode = null;
        target.tvMemoryModeDesc = null;
        target.saveBtn = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous listeners after unbinding.
        view7f090182.setOnClickListener(null);
        view7f090182 = null;
        view7f09016a.setOnClickListener(null);
        view7f09016a = null;
        view7f090a4d.setOnClickListener(null);
        view7f090a4d = null;
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
