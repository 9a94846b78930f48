/*
 * Binds the progress label, the title label and the bar of CustomSeekbarView4 by resource id into
 * its package-visible fields, and clears them again in unbind.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CustomSeekbarView4_ViewBinding implements Unbinder {
    private CustomSeekbarView4 target;

    public CustomSeekbarView4_ViewBinding(CustomSeekbarView4 target) {
        this(target, target);
    }

    /**
     * Each lookup throws when the id is missing from source or the view has another type, so the
     * layout must provide all three.
     */
    public CustomSeekbarView4_ViewBinding(CustomSeekbarView4 target, View source) {
        this.target = target;

        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_view, "field 'seekbar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        CustomSeekbarView4 target = this.target;
        // Guards against a second unbind, which would otherwise null the fields of a view whose
        // binding has already been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgress = null;
        target.tvTitle = null;
        target.seekbar = null;
    }
}
