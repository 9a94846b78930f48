/*
 * Larger switch view whose loading icon spins beside a switch image, with the on/off state shown
 * by swapping that image rather than a background. showLoading starts the rotation and posts an
 * eight-second callback that stops it and redraws. dismissLoading stores the state, stops the
 * rotation and sets the open or closed image. A start request does nothing while an animation is
 * already attached, and the switch image is never hidden here.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welnovel.lhzm.R;

public class SwitchButtonBig extends RelativeLayout {
    private static final String TAG = SwitchButtonBig.class.getSimpleName();
    private ImageView ivSwitch;
    private ImageView ivLoading;
    private Context mContext;
    private boolean currentStatus;

    private Handler mHandlerDelay = new Handler();

    public SwitchButtonBig(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public SwitchButtonBig(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
    }

    private void init(Context context) {

        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_device_switch_button_big, this, true);
        ivSwitch = view.findViewById(R.id.iv_switch);
        ivLoading = view.findViewById(R.id.iv_loading);
        // The spinner picture is set in code, so it replaces whatever the layout gives iv_loading.
        ivLoading.setImageResource(R.mipmap.ic_big_switch_loading);
    }


    public void showLoading() {
        showLoading(true);
    }

    public void dismissLoading(boolean currentStatus) {
        // The state is stored first because updateSwitch chooses the image from currentStatus.
        this.currentStatus = currentStatus;
        showLoading(false);
        updateSwitch();
    }

    private void updateSwitch() {
        ivLoading.setVisibility(GONE);
        // Only the loader is hidden; the switch image becomes the open icon when currentStatus is
        // true and the closed icon otherwise.
        ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_light_open_but : R.mipmap.icon_light_close_but);
    }

    /**
     * 显示或结束加载中
     */
    private void showLoading(boolean show) {
        // Starting only when no animation is attached means that after clearAnimation, from
        // dismissLoading or the timeout, a later call can spin again.
        if (show && ivLoading.getAnimation() == null) {
            Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.animation_add_rotate);  //加载动画资源文件
            LinearInterpolator interpolator = new LinearInterpolator();  //不断匀速旋转
            circle_anim.setInterpolator(interpolator);
            ivLoading.setVisibility(VISIBLE);
            ivLoading.startAnimation(circle_anim);
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timeout redraws with the stored currentStatus, which stays false until
                    // dismissLoading has set it.
                    ivLoading.clearAnimation();
                    updateSwitch();
                }
            }, 8 * 1000);
        } else if (!show) {
            // A call with show true while an animation is attached leaves the spin and its
            // timeout running.
            if (mHandlerDelay != null) {
                mHandlerDelay.removeMessages(0);
            }
            ivLoading.clearAnimation();
        }
    }
}
