/*
 * A swipe list item that lets code turn swiping off per item and close an open menu.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可关掉侧滑的列表项(默认房间、定时项)
 */
public class SwipeMenuLayout extends cn.welnovel.lhzm.widget.swipelayout.SwipeMenuLayout {

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        // This sets the base class's mSwipeEnable flag. Disabling also snaps the content back to
        // scroll 0 at once, so a menu left open is hidden.
        mSwipeEnable = swipeEnable;
        if (!swipeEnable)
            scrollTo(0, 0);
    }

    public void smoothClose() {
        resetStatus();
    }
}
