// Replacement of SmartRefreshLayout 1.x for this app: base of a refresh header; the layout tells it the pull states, the release, the refresh start and the finish.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /** Returns how long (ms) the finished header stays before the layout springs back. */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
