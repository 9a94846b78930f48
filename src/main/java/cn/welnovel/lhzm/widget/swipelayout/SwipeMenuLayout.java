/*
 * List item whose first child is the content and whose second is a menu laid out just past the
 * right edge, revealed by scrolling this view left. Touches are intercepted once a horizontal move
 * passes the touch slop. onTouchEvent then scrolls within 0 to the menu width and, on release,
 * animates open or closed through the Scroller and computeScroll. Every animation records this
 * item and its target state in the static cache, and a press on another item closes the one cached
 * as open.
 */
package cn.welnovel.lhzm.widget.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑出菜单的列表项：第一个子 View 是内容，第二个是藏在右边的菜单。左滑超过菜单一半松手则展开，
 * 否则收起。同一时间只有一个展开的，记在静态缓存里供列表页收起它。
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Static and so shared by all instances; it holds the last item that started an animation.
     */
    private static SwipeMenuLayout sViewCache;
    private static State sStateCache;

    protected boolean mSwipeEnable = true;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX, mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 当前展开(或最后一个被操作)的那一项
     */
    public static SwipeMenuLayout getViewCache() {
        return sViewCache;
    }

    public static State getStateCache() {
        return sStateCache;
    }

    /**
     * 收起菜单
     */
    public void resetStatus() {
        // Animates back to scroll 0 and records the state as CLOSE.
        smoothTo(0);
    }

    private int menuWidth() {
        // 0 when there is no menu child, which keeps the content from scrolling.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    private void smoothTo(int scrollX) {
        // Animates over 250 ms; the cache records the target state right away, before the
        // animation finishes.
        mScroller.startScroll(getScrollX(), 0, scrollX - getScrollX(), 0, 250);
        sViewCache = this;
        sStateCache = scrollX == 0 ? State.CLOSE : State.OPEN;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Snaps the cached item shut when it leaves the window, so a reused view does not come
        // back open.
        if (sViewCache == this) {
            mScroller.abortAnimation();
            scrollTo(0, 0);
            sViewCache = null;
            sStateCache = State.CLOSE;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void computeScroll() {
        // Advances the animation one frame and asks for another until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1)
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Width always takes the full size from the spec; height follows the content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0)
            getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1)
            getChildAt(1).layout(width, 0, width + menuWidth(), b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                // 点别的项时先收起已展开的那一项
                if (sViewCache != null && sViewCache != this && sStateCache == State.OPEN)
                    sViewCache.resetStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts, so vertical moves stay with the list.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Once dragging, events stop reaching the children and come to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable)
            return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll, clamped to 0 through menuWidth().
                int scroll = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // With a 200 px menu, releasing at scroll 120 opens fully and releasing at 90
                // closes.
                smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
