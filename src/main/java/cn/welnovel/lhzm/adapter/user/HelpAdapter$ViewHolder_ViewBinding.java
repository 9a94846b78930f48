/*
 * Attaches a help-row holder to its title view by id in the constructor and clears that reference
 * in unbind. Calling unbind twice throws IllegalStateException because the target is already null.
 */
package cn.welnovel.lhzm.adapter.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HelpAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HelpAdapter.ViewHolder target;

    @UiThread
    public HelpAdapter$ViewHolder_ViewBinding(HelpAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fails, quoting the field name, when tv_title is missing or is not a TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
