/*
 * A ViewPager that lets a LinearColorPicker under the finger keep horizontal drags instead of
 * paging.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LinearColorConflictViewPager extends ViewPager {
    public LinearColorConflictViewPager(Context context) {
        super(context);
    }

    public LinearColorConflictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 让 LinearColorPicker 优先处理横向滑动
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Matches the exact class name, so subclasses of the picker do not match; returning true
        // in either direction tells the pager that the child can scroll, so it does not take the
        // drag.
        if (v.getClass().getName().equals(LinearColorPicker.class.getName())) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
