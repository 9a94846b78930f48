/*
 * Custom switch view that inflates a switch icon and a loading spinner over a rounded background,
 * and shows one or the other. Callers call showLoading to spin the loader, then dismissLoading
 * with the resulting on/off state, which stores the state, stops the spin and recolors the
 * background. If no dismiss comes, a handler callback posted for eight seconds ends the spin and
 * redraws with the last known state. isLoading records which of the two is showing.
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

public class SwitchButton extends RelativeLayout {
    private static final String TAG = SwitchButton.class.getSimpleName();
    private static final int DEVICE_CONTROL = 0;
    private static final int HOME = 0;
    private int mMode;

    private ImageView ivSwitch;
    private ImageView ivLoading;
    private RelativeLayout rlSwitchBut;
    private Context mContext;
    private boolean isOpen;

    private boolean isLoading;
    private Handler mHandlerDelay = new Handler();

    public SwitchButton(Context context) {
        super(context);
        init(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //获取自定义属性
    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        // Reads the first SwitchButton styleable attribute as the mode, falling back to HOME (0);
        // only the two-argument constructor, the one used for XML inflation, reaches this.
        mMode = ta.getInt(0, HOME);
        ta.recycle();
    }

    private void init(Context context) {

        this.mContext = context;
        // Passing true attaches the layout to this view, so the returned view is the SwitchButton
        // itself and the lookups below search its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_device_switch_button, this, true);
        rlSwitchBut = view.findViewById(R.id.rl_switch_but);
        ivSwitch = view.findViewById(R.id.iv_switch);
        ivLoading = view.findViewById(R.id.iv_loading);
    }


    public void showLoading() {
        showLoading(true);
    }

    public void dismissLoading(boolean isOpen) {
        // The state is stored before redrawing because updateSwitch picks the background from
        // isOpen.
        this.isOpen = isOpen;
        showLoading(false);
        updateSwitch();
    }

    private void updateSwitch() {
        ivLoading.setVisibility(GONE);
        ivSwitch.setVisibility(VISIBLE);
        // An open state gives the theme-colored oval and a closed state the grey one.
        rlSwitchBut.setBackground(mContext.getResources().getDrawable(isOpen ? R.drawable.shape_theme_fill_oval : R.drawable.shape_grey_fill_oval));
    }

    public boolean isLoading() {
        return isLoading;
    }

    private void showLoading(boolean show) {
        isLoading = show;
        ivSwitch.setVisibility(show ? GONE : VISIBLE);
        ivLoading.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // Any running rotation is cleared first so the new one starts from the beginning.
            if (ivLoading.getAnimation() != null) {
                ivLoading.clearAnimation();
            }
            Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.animation_add_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();  //匀速
            circle_anim.setInterpolator(interpolator);
            ivLoading.startAnimation(circle_anim);
            // Dropping every pending callback first keeps only one timeout, so repeated calls
            // restart the eight seconds from the latest call.
            mHandlerDelay.removeCallbacksAndMessages(null);
            //超时后自动结束加载
            mHandlerDelay.postDelayed(() -> {
                // After 8 * 1000 = 8000 ms the spin stops and the switch reappears in whatever
                // state isOpen last held, which is false if dismissLoading was never called.
                ivLoading.clearAnimation();
                isLoading = false;
                updateSwitch();
            }, 8 * 1000);
        } else {
            if (mHandlerDelay != null) {
                mHandlerDelay.removeMessages(0);
            }
            ivLoading.clearAnimation();
        }
    }
}
