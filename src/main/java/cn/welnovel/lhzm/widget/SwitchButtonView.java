/*
 * A compound on/off switch that shows an icon for its state and can swap that icon for a spinning
 * loader while a request is pending. The caller calls showLoading() when a request starts and
 * dismissLoading(status) when the result arrives; dismissLoading stores the new state and redraws.
 * If dismissLoading is not called within eight seconds, a delayed task stops the spinner and
 * redraws the last known state. The type attribute picks one of four icon sets, which both
 * inflation and every redraw use.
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

import com.library.utils.Dp2PxUtil;

public class SwitchButtonView extends RelativeLayout {

    private static final String TAG = "SwitchButtonView";
    private Context mContext;
    /**
     * Selects the icon set from XML: 1, 2 and 3 have their own images, and any other value uses
     * the gray set. The one-argument constructor never reads attributes, so there it stays 0.
     */
    private int type;//界面显示类型
    private boolean currentStatus;//当前开关是否开的状态值
    private boolean isLoading;  //是否请求中
    private ImageView ivSwitch;    //开关图标
    private ImageView ivLoading;
    /**
     * Created on the constructing thread, so the loading timeout runs there. The same handler's
     * queue is cleared when loading is dismissed.
     */
    private Handler mHandlerDelay = new Handler();

    public SwitchButtonView(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    //初始化属性数据
    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        // Only index 0 of the styleable is read, defaulting to 0. ta.recycle() returns the
        // TypedArray once the value has been copied out.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButtonView);
        type = ta.getInt(0, 0);//初始化状态-》type值
        ta.recycle();
    }

    //初始化方法
    private void init(Context context) {
        // currentStatus is still false here, so the closed icon of the chosen set shows until
        // dismissLoading supplies a real state.
        this.mContext = context;
        //加载添加用户界面
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_switch_button, this, true);
        ivSwitch = view.findViewById(R.id.iv_switch);
        ivLoading = view.findViewById(R.id.iv_loading);
        ivLoading.setImageResource(R.mipmap.icon_mini_light_loading);
        //根据type不同值显示不同样式
        if (type == 1) {//不同界面样式
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_open_new_light : R.mipmap.icon_close_new_light);
        } else if (type == 2) {
            //设置强制占位
            LayoutParams params = (LayoutParams) ivSwitch.getLayoutParams();
            params.width = params.height = Dp2PxUtil.dip2px(mContext, 45f);
            ivSwitch.setLayoutParams(params);
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_lamp_open_round : R.mipmap.icon_lamp_close_round);
            ivSwitch.setBackgroundResource(currentStatus ? R.drawable.shape_oval_fill_theme : R.drawable.shape_oval_fill_242738);
        } else if (type == 3) {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_sigmesh_follow_light_open : R.mipmap.icon_sigmesh_follow_light_close);
        } else {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_open_new_light_gray : R.mipmap.icon_close_new_light_gray);
        }
    }

    //展示可旋转加载页面
    public void showLoading() {
        // The flag is set before the animation check in showLoading(true). A second call while
        // already spinning therefore keeps isLoading true without posting another timeout.
        isLoading = true;
        showLoading(true);
    }

    //取消加载页面，并显示开关状态
    public void dismissLoading(boolean status) {
        isLoading = false;
        // Stores the state, then stops the timeout and spinner before redrawing, so the pending
        // timeout cannot redraw again later.
        currentStatus = status;
        showLoading(false);
        updateSwitch();
    }

    private void updateSwitch() {
        // Called from dismissLoading and from the timeout. It hides the loader and picks the image
        // from type and currentStatus, as init does, but without the type 2 resize.
        ivLoading.setVisibility(GONE);
        if (type == 1) {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_open_new_light : R.mipmap.icon_close_new_light);
        } else if (type == 2) {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_lamp_open_round : R.mipmap.icon_lamp_close_round);
            ivSwitch.setBackgroundResource(currentStatus ? R.drawable.shape_oval_fill_theme : R.drawable.shape_oval_fill_242738);
        } else if (type == 3) {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_sigmesh_follow_light_open : R.mipmap.icon_sigmesh_follow_light_close);
        } else {
            ivSwitch.setImageResource(currentStatus ? R.mipmap.icon_open_new_light_gray : R.mipmap.icon_close_new_light_gray);
        }
    }

    public boolean switchStatus() {
        return currentStatus;
    }

    public boolean isLoading() {
        return isLoading;
    }


    private void showLoading(boolean isShow) {
        // getAnimation() is null unless a spin is running, because clearAnimation resets it. This
        // prevents duplicate animations and duplicate timeouts.
        if (isShow && ivLoading.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_add_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            if (type == 2) {
                // During loading the switch icon is replaced: type 2 gets a transparent image so
                // only its round background shows under the loader, and the other types get a
                // buffer image.
                ivSwitch.setImageResource(R.color.transparent);
            } else {
                ivSwitch.setImageResource(R.drawable.ic_buffer_blue);
            }
            ivLoading.setVisibility(VISIBLE);
            ivLoading.startAnimation(animation);
            //超时后自动结束加载
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoading = false;
                    ivLoading.clearAnimation();
                    updateSwitch();
                }
            }, 8 * 1000);
        } else if (!isShow) {
            // Removes every callback and message on this handler, which here is only the pending
            // timeout.
            if (mHandlerDelay != null) {
                mHandlerDelay.removeCallbacksAndMessages(null);
            }
            ivLoading.clearAnimation();
        }
    }
}
