/*
 * Base for compound views that inflate their own layout into themselves, bind it with ButterKnife
 * and then hand control to the subclass. The attribute-taking constructors call initAttrs and then
 * initView, which inflates getLayoutId, binds and calls init. setDestroy reverses the binding.
 */
package cn.welnovel.lhzm.widget.InductorLampView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.Subscription;

public abstract class MyViewParentLinearLayout extends LinearLayout {

    protected Context mContext;
    private Unbinder unbind;

    /**
     * Without an AttributeSet, initAttrs is not called.
     */
    public MyViewParentLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public MyViewParentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public MyViewParentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    public MyViewParentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        initView(context);
    }

    /**
     * getLayoutId, initAttrs and init run inside the superclass constructor, before the subclass's
     * own field initializers.
     */
    private void initView(Context context) {
        this.mContext = context;
        // With this as the root, inflate attaches the layout to this view and returns this view,
        // so the binding is made against this.
        View v = View.inflate(mContext, getLayoutId(), this);
        unbind = ButterKnife.bind(this, v);
        init(mContext);
    }


    public abstract int getLayoutId();

    public abstract void initAttrs(Context context, AttributeSet attrs);

    public abstract void init(Context context);

    /**
     * Unbinds the views and drops the context.
     */
    public void setDestroy() {
        if (unbind != null) unbind.unbind();
        mContext = null;
    }

    /**
     * Does nothing for a null or already-unsubscribed subscription.
     */
    public void unSubscribe(Subscription subscription) {
        if (subscription == null) return;
        if (!subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
