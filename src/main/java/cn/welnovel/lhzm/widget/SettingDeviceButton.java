/*
 * Switch-style button that shows an on/off state icon and, while a setting is being applied, swaps
 * it for a spinning loading image. Callers call setLoadingStart when a request begins and one of
 * the setLoadingComplete overloads when the result arrives; these store the on/off state and pick
 * the icon. A 15-second timer posted on mHandlerDelay puts the icon back if no completion arrives,
 * and a completion cancels that timer.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

public class SettingDeviceButton extends RelativeLayout {
    private ImageView state;//右上logo
    private RelativeLayout loadingControl;// 设置中...
    private ImageView loading;//动画
    /**
     * Changed only by setLoadingComplete; the 15-second timeout leaves it at its last value.
     */
    private boolean buttonState;
    private boolean isProLight;
    /**
     * Created with no looper argument, so it posts to the thread that builds the view. It is used
     * only for the loading timeout.
     */
    private Handler mHandlerDelay = new Handler();

    private int width; // 按钮宽
    private int height;// 按钮高
    /**
     * Read from the layout attributes in the two-argument constructor; a value of 2 selects a
     * separate icon pair in setLoadingComplete.
     */
    private int buttonStyle;//样式

    public SettingDeviceButton(Context context) {
        super(context);
        init(context);
    }

    public SettingDeviceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the attributes are absent, size defaults to 47dp by 28dp converted to pixels, and
        // style defaults to 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingDeviceButton);
        // styleable indices: 2 = width, 0 = height, 1 = style
        width = typedArray.getInt(2, Dp2PxUtil.dip2px(getContext(), 47));
        height = typedArray.getInt(0, Dp2PxUtil.dip2px(getContext(), 28));
        buttonStyle = typedArray.getInt(1, 0);
        typedArray.recycle();
        init(context);
    }

    /**
     * This constructor does not read the attributes, so buttonStyle keeps its default of 0.
     */
    public SettingDeviceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this layout makes the returned view this RelativeLayout itself, and the
        // lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_set_device_button, this, true);
        state = (ImageView) view.findViewById(R.id.iv_switch_state);
        loadingControl = (RelativeLayout) view.findViewById(R.id.rl_loading_bg);
        loading = (ImageView) view.findViewById(R.id.iv_loading);
    }

    /**
     * Only affects the one-argument setLoadingComplete, and only when buttonStyle is not 2.
     */
    public void setProLight(boolean proLight) {
        isProLight = proLight;
    }


    public void setLoadingStart() {
        showModeLoading(true);
    }

    public void setLoadingComplete(boolean isOpen) {
        buttonState = isOpen;
        showModeLoading(false);
        // Style 2 uses its own icon pair and ignores isProLight.
        if (buttonStyle == 2) {
            state.setImageResource(isOpen ? R.mipmap.icon_btn_open : R.mipmap.icon_btn_close_grey);
        } else {
            int openButton = isProLight ? R.mipmap.icon_timer_but_open : R.mipmap.icon_button_open;
            int closeButton = isProLight ? R.mipmap.icon_timer_but_close : R.mipmap.icon_button_close;
            state.setImageResource(isOpen ? openButton : closeButton);
        }
    }

    /**
     * Uses caller-supplied drawable ids, so buttonStyle and isProLight play no part here.
     */
    public void setLoadingComplete(boolean isOpen, int openButton, int closeButton) {
        buttonState = isOpen;
        state.setImageResource(isOpen ? openButton : closeButton);
        showModeLoading(false);
    }

    public boolean getButtonState() {
        return buttonState;
    }

    private void showModeLoading(boolean status) {
        // The loading view is shown only when loading is requested and no animation is already
        // attached to the spinner image.
        if (status && loading.getAnimation() == null) {
            state.setVisibility(GONE);
            loadingControl.setVisibility(VISIBLE);

            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.animation_add_rotate);
            loading.startAnimation(rotate);

            // Fallback: after 15000 ms the state icon comes back and the spinner stops, even if no
            // result has arrived.
            mHandlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    state.setVisibility(VISIBLE);
                    loadingControl.setVisibility(GONE);
                    if (loading.getAnimation() != null)
                        loading.clearAnimation();
                }
            }, 15000);

        } else {
            // Clears every pending callback on this handler, which here is just the timeout, so an
            // old timer cannot fire after completion.
            mHandlerDelay.removeCallbacksAndMessages(null);
            state.setVisibility(VISIBLE);
            loadingControl.setVisibility(GONE);
            if (loading.getAnimation() != null)
                loading.clearAnimation();
        }
    }
}
