/*
 * ViewPager whose swiping can be turned off with setNoScroll(true). Both touch hooks then return
 * false, so the pager ignores drags and leaves gestures to its pages, while page changes made from
 * code are untouched.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class SettableViewPager extends ViewPager {

    /**
     * Defaults to false, so the pager swipes normally until told otherwise.
     */
    private boolean noScroll = false;

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public SettableViewPager(@NonNull Context context) {
        super(context);
    }

    public SettableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Returning false while disabled means the pager never takes part in the drag.
     */
    public boolean onTouchEvent(MotionEvent e) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(e);
        }
    }

    /**
     * Not intercepting lets child views keep the whole gesture while swiping is off.
     */
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }
}
