/*
 * Base fragment for the mesh screens. It inflates a data-binding layout chosen by the subclass.
 * Once the view exists, it binds ButterKnife views and registers with EventBus, and it calls the
 * subclass init hook after the activity is created. Each fragment owns a rotating loading dialog
 * that can be shown, shown with a timed auto-dismiss, or dismissed, always on the UI thread.
 * isDestroy marks the view as gone, so timed shows and dismiss calls do nothing after that, and
 * onDestroyView undoes the bindings, the EventBus registration and any open dialog. Page start and
 * end are reported to UmengUtils from onCreate and onDestroy.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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

import com.library.activity.BaseActivity;
import com.library.utils.UmengUtils;
import com.library.widget.DialogRotateLoading;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MeshBaseFragment extends Fragment {
    /**
     * Host activity, cast in onCreate; the fragment must be attached to a BaseActivity or the cast
     * throws ClassCastException.
     */
    public BaseActivity mContext;
    private Unbinder unbinder;
    /**
     * Set true in onDestroyView and false again in onViewCreated; the loading calls check it so
     * they do nothing between those two points.
     */
    public boolean isDestroy;
    public ViewDataBinding mBinding;
    /**
     * True only between onResume and onPause.
     */
    public boolean isVisibleToUser;
    /**
     * Handler on the thread that creates the fragment; it runs the timed dismiss of
     * showLoading(long).
     */
    public Handler mHandler = new Handler();
    public DialogRotateLoading mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (BaseActivity) getActivity();
        mLoading = new DialogRotateLoading(mContext);
        mLoading.setCanceledOnTouchOutside(true);
        // Paired with onPageEnd in onDestroy, so the page is tracked for the fragment's whole
        // lifetime rather than per view.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, getViewId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView and onViewCreated, so subclasses can rely on mBinding
        // and the ButterKnife fields being set.
        init(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        isDestroy = false;
        // Registration follows the view lifecycle and is undone in onDestroyView; EventBus throws
        // if the same object registers twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        isDestroy = true;
        // A failure while dismissing during teardown is only printed, so it cannot abort view
        // destruction.
        try {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecked cast: the caller chooses the binding type, and a mismatch shows up as a
     * ClassCastException where the result is assigned.
     */
    public <T extends ViewDataBinding> T getDataBinding() {
        return (T) mBinding;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UmengUtils.onPageEnd(getClass());
    }

    /**
     * 获取视图id
     */
    protected abstract int getViewId();

    /**
     * 初始化
     */
    protected abstract void init(Bundle savedInstanceState);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    public void showLoading() {
        // Posted to the UI thread so callers on other threads can use it; an already showing
        // dialog is dismissed first and then shown again as cancelable.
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

    /**
     * 自动消失
     */
    public void showLoading(long timer) {
        // Once the view is destroyed, nothing is shown or scheduled. Example: showLoading(3000)
        // shows the dialog now and dismisses it about 3 s later, and if the view is destroyed in
        // between, dismissLoading returns early.
        if (isDestroy) {
            return;
        }
        showLoading();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, timer);
    }


    public void dismissLoading() {
        if (isDestroy) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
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

    /**
     * bundle may be null, in which case no extras are added; the result comes back to this
     * fragment's onActivityResult.
     */
    public void startForResult(Bundle bundle, int requestCode, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        // Slide-left transition applied on the host activity right after the launch.
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    public void showToast(int text) {
        // Resolves the string resource and delegates to the Object overload, which forwards to the
        // host activity.
        showToast(getString(text));
    }

    public void showToast(Object object){
        mContext.showToast(object);
    }


}
