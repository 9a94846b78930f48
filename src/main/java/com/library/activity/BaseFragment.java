/*
 * Base for fragments hosted by a BaseActivity. onCreate takes the host and builds a loading
 * dialog; onCreateView inflates getViewId once and reuses that view; onViewCreated binds
 * ButterKnife and registers on EventBus; onActivityCreated calls init. onDestroyView undoes the
 * binding and the registration, and UmengUtils page calls bracket onCreate and onDestroy.
 * Navigation, toast and finish helpers hand off to the host, and the loading helpers check
 * mDestroy and the host state before touching the dialog.
 */
package com.library.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.R;
import com.library.utils.UmengUtils;
import com.library.widget.DialogRotateLoading;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Cast in onCreate; a host that is not a BaseActivity throws ClassCastException there.
     */
    protected BaseActivity mContext;
    private Unbinder unbinder;
    /**
     * Inflated once and kept across view recreations; setContentView detaches it from any old
     * parent before returning it.
     */
    protected View rootView;
    public DialogRotateLoading mLoading;
    /**
     * True between onDestroyView and the next onCreateView; showLoading() and dismissLoading() do
     * nothing while it is true.
     */
    public boolean mDestroy = false;
    public boolean isCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (BaseActivity) getActivity();
        isCreated = true;
        mLoading = new DialogRotateLoading(mContext);
        mLoading.setCanceledOnTouchOutside(true);
        UmengUtils.onPageStart(getClass());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater, getViewId());
        mDestroy = false;
        return view;
    }

    /**
     * Sets mDestroy directly: passing true marks the view as live.
     */
    public void setCreateViewFlag(boolean iscreateView) {
        mDestroy = !iscreateView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registered for each new view and unregistered in onDestroyView, so a fragment coming
        // back from the back stack registers again without a duplicate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs after the view exists and is bound, since onActivityCreated follows
        // onViewCreated.
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
        mDestroy = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UmengUtils.onPageEnd(getClass());
    }

    //fragment的布局
    protected abstract int getViewId();

    //初始化
    protected abstract void init(Bundle savedInstanceState);

    /**
     * Defaults to false; subclasses override it to report that they handled the back key.
     */
    protected boolean onBackKeyPressed() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Removing the view from an old parent is required because Android throws when a view that
     * already has a parent is added again.
     */
    public View setContentView(LayoutInflater inflater, int id) {
        if (rootView == null) {
            rootView = inflater.inflate(id, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void finish() {
        mContext.finish();
    }

    protected void finishSimple() {
        mContext.finishSimple();
    }

    public void finishResult(Intent data) {
        mContext.finishResult(data);
    }

    public void finishResult() {
        mContext.finishResult();
    }

    public void stopService(Bundle data, Class<?> cls) {
        mContext.stopService(data, cls);
    }

    public void startActivity(Bundle data, Class<?> cls) {
        mContext.startActivity(data, cls);
    }

    /**
     * Uses the fragment's own startActivityForResult so the result returns to this fragment's
     * onActivityResult, while startActivity hands off to the host.
     */
    public void startForResult(Bundle data, int request, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, request);
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    public void showToast(final Object message) {
        mContext.showToast(message);
    }

    /**
     * True when detached, finishing or already destroyed; isDestroyed is checked only on API 17
     * and up.
     */
    public boolean isFinishing() {
        return getActivity() == null ||
                getActivity().isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed());
    }

    public void showLoading() {
        if (!mDestroy) {
            showLoading(true);
        }
    }

    /**
     * 显示加载loading
     */
    public void showLoading(long dismissTimer) {
        // Unlike the activity version, earlier timers are not removed, so each call adds another
        // delayed dismissLoading.
        showLoading(true);
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, dismissTimer);
    }

    public Handler loadingHandler = new Handler();

    /**
     * Skips when the host is gone or the dialog is already visible, so a visible dialog keeps its
     * earlier cancelable flag.
     */
    public void showLoading(final boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mLoading != null && !mLoading.isShowing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading.setCancelable(cancelable);
                    mLoading.show();
                }
            });
        }
    }

    /**
     * Checked in two steps: mDestroy before posting, then isFinishing and a null check on the UI
     * thread, because the host can finish in between.
     */
    public void dismissLoading() {
        if (!mDestroy) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isFinishing() || mLoading == null) {
                            return;
                        }
                        mLoading.clearAnimation();
                        if (mLoading.isShowing()) {
                            mLoading.dismiss();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
