/*
 * Binds SigmeshLampSetActivity to its layout. The cb_lan check box and the tv_step text view are
 * stored in the activity's fields. cb_lan and the continue-upgrade button both send their clicks
 * to the activity's onViewClicked. Each clicked view is also kept here so unbind can remove its
 * listener.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SigmeshLampSetActivity_ViewBinding implements Unbinder {
    private SigmeshLampSetActivity target;

    private View view2131296898;
    private View view2131296732;

    public SigmeshLampSetActivity_ViewBinding(SigmeshLampSetActivity target) {
        // Looks up every id under the window's decor view, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public SigmeshLampSetActivity_ViewBinding(final SigmeshLampSetActivity target, View source) {
        this.target = target;

        View view;
        // cb_lan is both a field and a click source, so one required lookup feeds castView, which
        // checks its type, and the listener as well.
        view = Utils.findRequiredView(source, R.id.cb_lan, "field 'cbLan' and method 'onViewClicked'");
        target.cbLan = Utils.castView(view, R.id.cb_lan, "field 'cbLan'", CheckBox.class);
        view2131296898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
        view = Utils.findRequiredView(source, R.id.continue_upgrade_button, "method 'onViewClicked'");
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind throw rather than touch views already
        // released.
        SigmeshLampSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cbLan = null;
        target.tv_step = null;

        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
    }
}
