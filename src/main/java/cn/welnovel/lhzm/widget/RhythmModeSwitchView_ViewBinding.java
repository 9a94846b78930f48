/*
 * Binds RhythmModeSwitchView's annotated fields by looking up each view by id in a source view and
 * assigning it. unbind() releases those references and may run only once per binder.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RhythmModeSwitchView_ViewBinding implements Unbinder {
    private RhythmModeSwitchView target;

    public RhythmModeSwitchView_ViewBinding(RhythmModeSwitchView target) {
        // Uses the target itself as the source, so the ids are searched within the view's own
        // hierarchy.
        this(target, target);
    }

    public RhythmModeSwitchView_ViewBinding(RhythmModeSwitchView target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the field when the id is absent, instead of
        // leaving the field null.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'",
                ViewPager.class);
        target.indicatorLine1 = Utils.findRequiredView(source, R.id.indicator_line1, "field " +
                "'indicatorLine1'");
        target.indicatorLine2 = Utils.findRequiredView(source, R.id.indicator_line2, "field " +
                "'indicatorLine2'");
        target.llIndicator = Utils.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    }

    @Override
    public void unbind() {
        RhythmModeSwitchView target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.indicatorLine1 = null;
        target.indicatorLine2 = null;
        target.llIndicator = null;
    }
}
