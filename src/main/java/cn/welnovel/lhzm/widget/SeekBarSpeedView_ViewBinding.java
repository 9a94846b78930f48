/*
 * Binds the two title TextViews and the IndicatorSeekBar of a SeekBarSpeedView to its fields, and
 * clears them in unbind, which may run only once.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class SeekBarSpeedView_ViewBinding implements Unbinder {
    private SeekBarSpeedView target;

    public SeekBarSpeedView_ViewBinding(SeekBarSpeedView target) {
        // The view itself serves as the root that is searched for the ids.
        this(target, target);
    }

    public SeekBarSpeedView_ViewBinding(SeekBarSpeedView target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type.
        target.tvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tvFirstTitle'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
    }

    @Override
    public void unbind() {
        SeekBarSpeedView target = this.target;
        // A second call fails here rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFirstTitle = null;
        target.tvSecondTitle = null;
        target.indicatorSeekbarSpeed = null;
    }
}
