/*
 * ButterKnife binding for SeekBarBrightnessView: the constructor finds the title and the seek bar
 * by id inside the source view and stores them in the target's fields, and unbind clears those
 * fields once.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class SeekBarBrightnessView_ViewBinding implements Unbinder {
    private SeekBarBrightnessView target;

    public SeekBarBrightnessView_ViewBinding(SeekBarBrightnessView target) {
        this(target, target);
    }

    public SeekBarBrightnessView_ViewBinding(SeekBarBrightnessView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, naming the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.indicatorSeekbarBrightness = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_brightness, "field 'indicatorSeekbarBrightness'", IndicatorSeekBar.class);
    }

    @Override
    public void unbind() {
        SeekBarBrightnessView target = this.target;
        if (target == null) {
            // A second unbind throws, because the first set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.indicatorSeekbarBrightness = null;
    }
}
