/*
 * Binds the five child views of a SeekBarCommonView to its package-visible fields and clears them
 * again. Binding must finish before init uses those fields, and unbind may run only once per
 * binder.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SeekBarCommonView_ViewBinding implements Unbinder {
    private SeekBarCommonView target;

    public SeekBarCommonView_ViewBinding(SeekBarCommonView target) {
        // With one argument, the view itself is the root that is searched for the ids.
        this(target, target);
    }

    public SeekBarCommonView_ViewBinding(SeekBarCommonView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        SeekBarCommonView target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.seekbar = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tvProgress = null;
    }
}
