/*
 * Base class for mesh-control fragments. It stores the host BindMeshBaseActivity as mContext and
 * inflates the getViewId() layout through data binding. Once the view exists, it binds ButterKnife
 * views and registers with EventBus. It then calls init after the activity is created.
 * onDestroyView reverses the binding and registration, sets isDestroy and closes the loading
 * dialog, while page analytics start in onCreate and end in onDestroy. The shared
 * DialogRotateLoading is shown and hidden on the UI thread, with an optional timed dismiss through
 * mHandler, and isDestroy stops the timed and dismiss paths once the view has been torn down.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.welnovel.lhzm.R;

import com.library.activity.BindMeshBaseActivity;
import com.library.utils.UmengUtils;
import com.library.widget.DialogRotateLoading;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public abstract class SigMeshBaseFragment extends Fragment {
    public BindMeshBaseActivity mContext;
    public ViewDataBinding mBinding;
    /**
     * This handler is created when the fragment is constructed, and it is used only to post the
     * delayed dismiss in showLoading(long).
     */
    public Handler mHandler = new Handler();
    private Unbinder unbinder;

    public DialogRotateLoading mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host is not a BindMeshBaseActivity. The
        // dialog is created here so that it exists before any view callback can call showLoading.
        mContext = (BindMeshBaseActivity) getActivity();
        mLoading = new DialogRotateLoading(mContext);
        mLoading.setCanceledOnTouchOutside(true);

        UmengUtils.onPageStart(this.getClass());
    }
    /**
     * This flag is true between onResume and onPause, and false otherwise.
     */
    public boolean isVisibleToUser;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attach leaves adding the root to the container to the fragment
        // manager.
        mBinding = DataBindingUtil.inflate(inflater, getViewId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs after onViewCreated, so subclasses can already use mBinding and their
        // ButterKnife fields inside it.
        init(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        isDestroy = false;
        // Registration follows the view's lifecycle and is undone in onDestroyView, so a fragment
        // whose view is recreated registers again each time.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object baseEvent)
    {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);

        // This flag is set before the dialog is dismissed, so any dismissLoading runnable still
        // queued by showLoading(long) returns without acting.
        isDestroy = true;
        // Dismissing can throw once the window is gone, so the exception is caught and only
        // logged.
        try {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract int getViewId();

    /**
     * The cast is unchecked, so asking for the wrong binding type fails with ClassCastException at
     * the caller's assignment.
     */
    public <T extends ViewDataBinding> T getDataBinding() {
        return (T) mBinding;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UmengUtils.onPageEnd(this.getClass());
    }

    public void showLoading() {
        // The fragment must be attached, because getActivity() is dereferenced directly. A dialog
        // that is already showing is dismissed and shown again.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                mLoading.setCancelable(true);
                mLoading.show();
            }
        });
    }

    public boolean isDestroy;
    /**
     * For example, showLoading(3000) shows the dialog now and runs dismissLoading 3000 ms later
     * through mHandler.
     */
    public void showLoading(long time) {
        if (isDestroy)
            return;

        showLoading();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, time);
    }

    public void dismissLoading() {
        if (isDestroy)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The animation is cleared before the dismiss, inside the same try block, so
                    // failures in either step are only logged.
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

    public void unSubscribe(Subscription subscription) {
        // A null subscription, or one already unsubscribed, is ignored, so repeated calls do
        // nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void startActivity(Bundle bundle, Class<?> cls) {
        mContext.startActivity(bundle, cls);
    }

    public void startForResult(Bundle bundle, int code, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Launching from the fragment sends the result to this fragment's onActivityResult with
        // the same code. The slide transition is then applied on the host.
        startActivityForResult(intent, code);
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void showToast(int resId) {
        // The string is resolved first, so the host's showToast gets text rather than the bare
        // resource id.
        showToast(getString(resId));
    }

    public void showToast(final Object msg) {
        mContext.showToast(msg);
    }
}
