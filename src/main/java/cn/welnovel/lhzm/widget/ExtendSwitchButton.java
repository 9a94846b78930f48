/*
 * A switch image that shows a rotating loading indicator until the device state is known, then
 * shows an on or off image in one of two styles. showLoading starts the rotation once and queues
 * an eight-second fallback that stops it and draws the switch from the last stored status.
 * dismissLoading stores the reported status, stops the rotation and redraws at once. STYLE and
 * currentStatus are the state that updateSwitch reads on both paths.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

//确定设备状态前是loading 显示loading view，确定设备状态后 例如：开 关  显示相应的view（本地显示即可）
public class ExtendSwitchButton extends RelativeLayout {
    private static final String TAG = "SwitchButton";
    private static final int STYLE1 = 0;
    private static final int STYLE2 = 1;

    private Context mContext;

    /**
     * Read from attributes only in the two-argument constructor; the other constructors keep 0,
     * which is STYLE1.
     */
    private int STYLE;
    private ImageView ivSwitch;
    private ImageView ivLoading;

    /**
     * False until dismissLoading stores a status, so a timeout before any reply draws the off
     * image.
     */
    private boolean currentStatus;

    private Handler mHandlerDelay = new Handler();

    public ExtendSwitchButton(Context context) {
        super(context);
        init(context);
    }

    public ExtendSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before inflation so STYLE is set before any updateSwitch call.
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public ExtendSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExtendSwitchButton);
        STYLE = ta.getInt(0, STYLE1);
        ta.recycle();
    }

    private void init(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_extentd_switch_button, this, true);
        ivSwitch = rootView.findViewById(R.id.iv_switch);
        ivLoading = rootView.findViewById(R.id.iv_loading);
        ivLoading.setImageResource(R.drawable.ic_main_switch_loading);
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        showLoading(true);
    }

    public void dismissLoading(boolean currentStatus) {
        // Stored before updateSwitch, which reads this field to choose the image.
        this.currentStatus = currentStatus;
        showLoading(false);
        updateSwitch();
    }

    private void updateSwitch() {
        // Hides the loader on both paths, the explicit dismiss and the eight-second timeout.
        ivLoading.setVisibility(GONE);
        if (STYLE == STYLE1) {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_beltlight_but_open : R.mipmap.icon_beltlight_but_close);
        } else if (STYLE == STYLE2) {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_light_open_but : R.mipmap.icon_light_close_but);
        }
    }

    private void showLoading(boolean show) {
        // The getAnimation check keeps a second call from restarting the rotation or queuing
        // another timeout while one is running.
        if (show && ivLoading.getAnimation() == null) {
            Animation animationDrawable = AnimationUtils.loadAnimation(getContext(), R.anim.animation_add_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            animationDrawable.setInterpolator(interpolator);
            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.startAnimation(animationDrawable);
            //八秒之后：去除 loading   显示控件
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLoading.clearAnimation();
                    updateSwitch();
                }
            }, 8000);
        } else if (!show) {
            if (mHandlerDelay != null) {
                mHandlerDelay.removeMessages(0);
            }
            // Stops only the rotation; dismissLoading then hides the image through updateSwitch.
            ivLoading.clearAnimation();
        }
    }


}
