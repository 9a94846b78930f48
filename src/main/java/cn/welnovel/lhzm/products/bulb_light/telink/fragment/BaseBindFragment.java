/*
 * Base fragment that inflates a data-binding layout, binds ButterKnife views and registers with
 * EventBus for as long as its view exists, then calls init once the host activity is created. The
 * lifecycle order matters: onCreateView inflates, onViewCreated binds and registers,
 * onActivityCreated runs init, and onDestroyView undoes the binding and registration and sets
 * isDestroy so the loading helpers stop. It also owns one rotating loading dialog and forwards
 * navigation and toasts to the host BaseActivity.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.UmengUtils;
import com.library.widget.DialogRotateLoading;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBindFragment extends Fragment {

    public BaseActivity mContext;
    public Handler mHandler = new Handler();
    public ViewDataBinding mBinding;
    public DialogRotateLoading mLoading;
    public boolean isDestroy;
    private Unbinder unbinder;
    public boolean isVisibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity or this cast throws; mContext also backs the
        // loading dialog, navigation and toasts.
        mContext = (BaseActivity) getActivity();
        mLoading = new DialogRotateLoading(mContext);
        mLoading.setCanceledOnTouchOutside(true);
        // Paired with onPageEnd in onDestroy, so page tracking spans the whole fragment rather
        // than just its view.
        UmengUtils.onPageStart(getClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getViewId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so ButterKnife fields are bound and EventBus is registered by
        // the time a subclass's init runs.
        init(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        isDestroy = false;
        // EventBus rejects a second register of the same object, so this relies on onDestroyView
        // unregistering before a new view is created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
        // Set when the view is gone and reset in onViewCreated, so showLoading(long) and
        // dismissLoading do nothing while there is no view.
        isDestroy = true;
    }

    protected abstract int getViewId();

    protected abstract void init(@Nullable Bundle savedInstanceState);

    /**
     * Unchecked cast: the caller chooses T, and a type that does not match the layout's binding
     * fails with ClassCastException at the call site.
     */
    public <T extends ViewDataBinding> T getDataBinding() {
        return (T) mBinding;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UmengUtils.onPageEnd(getClass());
    }

    public void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing first restarts a dialog that is already up instead of calling show on
                // it again.
                if (mLoading.isShowing())
                    mLoading.dismiss();
                mLoading.setCancelable(true);
                mLoading.show();
            }
        });
    }

    public void showLoading(long delayMillis) {
        if (isDestroy) return;
        showLoading();
        // Auto-dismiss after delayMillis; if the view is gone by then, dismissLoading returns
        // without touching the dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, delayMillis);
    }

    public void dismissLoading() {
        if (isDestroy) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Errors from dismissing, for example when the window is already gone, are printed
                // rather than thrown.
                try {
                    mLoading.clearAnimation();
                    if (mLoading.isShowing()) mLoading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void startActivity(Bundle extras, Class<?> cls) {
        mContext.startActivity(extras, cls);
    }

    public void startForResult(Bundle extras, int requestCode, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Started from the fragment, so the result arrives in this fragment's onActivityResult;
        // the slide transition is applied to the host activity.
        startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void showToast(int res) {
        String s = getString(res);
        showToast(s);
    }

    public void showToast(Object msg) {
        mContext.showToast(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

}
