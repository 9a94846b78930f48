/*
 * A pull-to-refresh header for SmartRefreshLayout that inflates a layout holding a spinner image
 * and a title. The layout calls back as the pull changes state, and the title switches between
 * string resources for pulling, release and refreshing. The spinner starts on release and is
 * stopped and hidden on finish, after which the title reports success or failure. onFinish returns
 * a 500 ms delay before the header retracts.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyHeaderView extends InternalAbstract {
    protected ImageView mProgressView;
    protected TextView mTitleText;
    private Context mContext;

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View thisView = LayoutInflater.from(context).inflate(R.layout.view_refresh_head, this);
        mProgressView = thisView.findViewById(R.id.iv_loading);
        mTitleText = thisView.findViewById(R.id.tv_title);

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

        // Starts only while the spinner is not visible, so a repeated call does not restart it.
        View thisView = mProgressView;
        if (thisView.getVisibility() != VISIBLE) {
            thisView.setVisibility(VISIBLE);
            Drawable progress = mProgressView.getDrawable();
            if (progress instanceof Animatable) {
                ((Animatable) progress).start();
            } else {
                // A drawable that is not Animatable is rotated instead: 36000 degrees over 100 s
                // is one turn per second for 100 turns.
                mProgressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        // Starting the spinner on release means it runs for the whole refresh.
        onStartAnimator(refreshLayout, height, extendHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        ImageView thisView = mProgressView;
        Drawable progress = thisView.getDrawable();
        if (progress instanceof Animatable) {
            Animatable animatable = (Animatable) progress;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            // Resets the rotation at once. Hiding the view below is what lets the next
            // onStartAnimator start the spinner again.
            thisView.animate().rotation(0).setDuration(0);
        }
        thisView.setVisibility(GONE);
        if (success)
            mTitleText.setText(mContext.getString(R.string.safe340));
        else
            mTitleText.setText(mContext.getString(R.string.safe341));
        super.onFinish(refreshLayout, success);
        //延迟500毫秒之后再弹回
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states leave the title as it is.
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText(mContext.getString(R.string.safe338));
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mContext.getString(R.string.safe339));
                break;
            case Refreshing:
                mTitleText.setText(mContext.getString(R.string.safe323));
                break;
        }
    }

    /**
     * An Animatable drawable set here is started with start() on refresh; any other drawable is
     * rotated.
     */
    public void setProgressDrawable(Drawable drawable) {
        mProgressView.setImageDrawable(drawable);
    }

    public void setProgressResource(int resId) {
        mProgressView.setImageResource(resId);
    }
}
