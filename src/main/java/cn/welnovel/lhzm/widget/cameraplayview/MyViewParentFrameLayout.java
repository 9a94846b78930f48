/*
 * Abstract FrameLayout base that inflates a layout chosen by the subclass into itself, binds
 * ButterKnife views, then calls the subclass init hook. Every constructor except the one-argument
 * one calls initAttrs before initView, so attributes can be read before the layout exists.
 * setDestroy undoes the binding.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.Subscription;

public abstract class MyViewParentFrameLayout extends FrameLayout {

    protected Context mContext;
    private Unbinder unbinder;

    public MyViewParentFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public MyViewParentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public MyViewParentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    public MyViewParentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        initView(context);
    }

    public abstract void initAttrs(Context context, AttributeSet attrs);

    public abstract int getLayoutId();

    public abstract void init(Context context);

    /**
     * This runs inside the superclass constructor chain, so subclass field initializers have not
     * yet run when getLayoutId and init are called. Binding must follow inflation so the bound
     * views already exist.
     */
    private void initView(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        unbinder = ButterKnife.bind(this);
        init(context);

    }

    /**
     * Releases the ButterKnife binding and drops the stored context once the view is finished
     * with.
     */
    public void setDestroy() {
        if (unbinder != null)
            unbinder.unbind();
        mContext = null;
    }

    /**
     * The null and state checks let callers pass a subscription that was never created or has
     * already ended.
     */
    public void unSubscribe(Subscription mSubscription) {
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }
}
