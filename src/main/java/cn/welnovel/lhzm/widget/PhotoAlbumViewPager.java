/*
 * A ViewPager whose swipe paging can be switched off at run time through setScroll; while it is
 * off, the pager consumes no touches.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 相册页的 ViewPager：setScroll(false) 时(多选编辑中)不能滑动换页
 */
public class PhotoAlbumViewPager extends ViewPager {
    private boolean mScroll = true;

    public PhotoAlbumViewPager(Context context) {
        super(context);
    }

    public PhotoAlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When mScroll is false the super call is skipped, so the pager neither takes touches from
        // its children nor tracks a drag.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScroll && super.onTouchEvent(ev);
    }
}
