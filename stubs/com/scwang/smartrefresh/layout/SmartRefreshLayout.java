// Replacement of SmartRefreshLayout 1.x for this app: a layout around one content view; pulling the content down past the header calls the refresh listener, pulling it up past the footer calls the load-more listener, and finishRefresh/finishLoadMore spring it back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private InternalAbstract header;
    private View footer;
    private View content;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByHand;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;
    private float offset;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener autoLoad = () -> {
        if (enableAutoLoadMore && canLoadMore() && content != null && !content.canScrollVertically(1)
                && content.canScrollVertically(-1)) {
            startLoading();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (100 * density);
        footerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof InternalAbstract && header == null) {
                header = (InternalAbstract) child;
            } else if (content == null) {
                content = child;
            }
        }
        ensureParts();
    }

    /**
     * With no header child, a WaterDropHeader is added, and the footer is always a progress bar in
     * a frame; the library's default header and footer are its BezierRadarHeader and
     * BallPulseFooter.
     */
    private void ensureParts() {
        if (header == null) {
            setRefreshHeader(new WaterDropHeader(getContext()));
        }
        if (footer == null) {
            FrameLayout frame = new FrameLayout(getContext());
            ProgressBar progress = new ProgressBar(getContext());
            frame.addView(progress, new FrameLayout.LayoutParams(footerHeight / 2, footerHeight / 2, Gravity.CENTER));
            footer = frame;
            addView(footer);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != header && child != footer && content == null && !(child instanceof InternalAbstract)) {
            content = child;
        }
    }

    public void setRefreshHeader(InternalAbstract newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        addView(newHeader);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!loadMoreSetByHand) enableLoadMore = true;
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.loadMoreSetByHand = true;
        this.enableLoadMore = enabled;
    }

    /** With true, scrolling the content to its end starts loading more without a pull. */
    public void setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
    }

    public void finishRefresh(int delayed) {
        finish(delayed, true, RefreshState.Refreshing);
    }

    public void finishRefresh(boolean success) {
        finish(0, success, RefreshState.Refreshing);
    }

    public void finishLoadMore() {
        finish(0, true, RefreshState.Loading);
    }

    public void finishLoadMore(int delayed) {
        finish(delayed, true, RefreshState.Loading);
    }

    private void finish(int delayed, final boolean success, final RefreshState from) {
        postDelayed(() -> {
            if (state != from) return;
            int stay = 0;
            if (from == RefreshState.Refreshing) {
                setState(RefreshState.RefreshFinish);
                stay = header.onFinish(this, success);
            } else {
                setState(RefreshState.LoadFinish);
            }
            postDelayed(() -> animateTo(0, RefreshState.None), Math.max(0, stay));
        }, Math.max(0, delayed));
    }

    private boolean canRefresh() {
        return isEnabled() && enableRefresh && state == RefreshState.None;
    }

    private boolean canLoadMore() {
        return isEnabled() && enableLoadMore && state == RefreshState.None;
    }

    private void setState(RefreshState newState) {
        if (newState == state) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private void moveTo(float value) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) {
            header.setTranslationY(Math.max(0f, value));
            header.invalidate();
        }
        if (footer != null) footer.setTranslationY(Math.min(0f, value));
    }

    private void animateTo(float target, final RefreshState endState) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (endState != null) setState(endState);
            }
        });
        animator.start();
    }

    private void startRefreshing() {
        setState(RefreshState.Refreshing);
        animateTo(headerHeight, null);
        header.onReleased(this, headerHeight, headerHeight);
        header.onStartAnimator(this, headerHeight, headerHeight);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        animateTo(-footerHeight, null);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /**
     * Pulls start here only from intercepted touch events; the library also takes them from the
     * content's nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startsDrag(ev);
                break;
        }
        return dragging;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!dragging && content != null && Math.abs(dy) > touchSlop) {
            if (dy > 0 && canRefresh() && !content.canScrollVertically(-1)
                    || dy < 0 && canLoadMore() && !content.canScrollVertically(1)) {
                dragging = true;
                downY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startsDrag(ev)) return true;
                // The pull moves half the finger's distance and stops hard at twice the header or
                // footer height; the library instead damps it smoothly toward its maximum.
                float pull = (ev.getY() - downY) / 2f;
                if (pull > 0 && enableRefresh) {
                    moveTo(Math.min(pull, headerHeight * 2f));
                    setState(pull >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (pull < 0 && enableLoadMore) {
                    moveTo(Math.max(pull, -footerHeight * 2f));
                    setState(-pull >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefreshing();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoading();
                } else {
                    animateTo(0, RefreshState.None);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
        getViewTreeObserver().addOnScrollChangedListener(autoLoad);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoad);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) width = content.getMeasuredWidth();
        }
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (header != null) header.measure(w, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        if (footer != null) footer.measure(w, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        if (content != null) {
            content.measure(w, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        if (content != null) content.layout(0, 0, width, height);
        if (header != null) header.layout(0, -headerHeight, width, 0);
        if (footer != null) footer.layout(0, height, width, height + footerHeight);
    }
}
