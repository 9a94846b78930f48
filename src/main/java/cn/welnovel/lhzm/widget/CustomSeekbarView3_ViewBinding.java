/*
 * Binds the three child views of CustomSeekbarView3 by resource id into its package-visible
 * fields, and clears them again in unbind.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CustomSeekbarView3_ViewBinding implements Unbinder {
    private CustomSeekbarView3 target;

    public CustomSeekbarView3_ViewBinding(CustomSeekbarView3 target) {
        this(target, target);
    }

    /**
     * findRequiredViewAsType throws when an id is missing from source or holds another view type,
     * so the layout must contain all three ids.
     */
    public CustomSeekbarView3_ViewBinding(CustomSeekbarView3 target, View source) {
        this.target = target;

        target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_view, "field 'seekbar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        CustomSeekbarView3 target = this.target;
        // A second unbind throws because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProgress = null;
        target.tvProgress = null;
        target.seekbar = null;
    }
}
