/*
 * Looks up the RecyclerView and RelativeLayout of a SwitchTabLayout under source and stores them
 * in its fields; a missing or wrongly typed id throws during construction.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SwitchTabLayout_ViewBinding implements Unbinder {
    private SwitchTabLayout target;

    /**
     * Searches the target itself as the root.
     */
    public SwitchTabLayout_ViewBinding(SwitchTabLayout target) {
        this(target, target);
    }

    public SwitchTabLayout_ViewBinding(SwitchTabLayout target, View source) {
        this.target = target;
        target.rc_tabs = Utils.findRequiredViewAsType(source, R.id.rc_tabs, "field 'rc_tabs'", RecyclerView.class);
        target.rl_tabs = Utils.findRequiredViewAsType(source, R.id.rl_tabs, "field 'rl_tabs'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // unbind nulls both fields and throws if called again, since target is already null by
        // then.
        SwitchTabLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rc_tabs = null;
        target.rl_tabs = null;
    }
}
