/*
 * A two-part on/off control. Tapping either half reports true or false to a click callback, and a
 * long press on either half reports to a long-click callback. One shared touch listener swaps each
 * half between pressed and released artwork and hides the divider while a finger is down. Callers
 * show a result by calling setLoadingStart, which swaps the buttons for a spinning indicator that
 * closes itself after five seconds. They then call setLoadingComplete to highlight the chosen
 * half, or setButtonNormal to clear both highlights.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

public class RemoteGroupButton extends RelativeLayout {

    private TextView onButton;
    private TextView offButton;
    private View line;
    private View loadingControl;
    private View button;
    private ImageView loading;

    /**
     * The handler is created on the constructing thread and carries the delayed auto-close of the
     * loading indicator.
     */
    private Handler mHandlerDelay = new Handler();

    /**
     * Holds the pending auto-close task, so a later showModeLoading call can cancel it before
     * scheduling again or closing.
     */
    private Runnable runnable;


    private onButtonClickListener clickListener;
    private onButtonLongClickListener longClickListener;

    /**
     * Set from the styled attributes only in the two-argument constructor; the defaults are dp
     * values converted to pixels for the current display.
     */
    private int width;
    private int height;

    public RemoteGroupButton(Context context) {
        super(context);
        init(context);
    }


    public RemoteGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index from the SettingDeviceButton styleable, so these indices
        // must match the order of that declaration.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingDeviceButton);
        width = typedArray.getInt(2, Dp2PxUtil.dip2px(getContext(), 39));
        height = typedArray.getInt(0, Dp2PxUtil.dip2px(getContext(), 98));
        // The TypedArray is recycled once both values are read, before the layout is inflated.
        typedArray.recycle();
        init(context);
    }

    public RemoteGroupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflating with this view as root attaches the layout's children directly to this
        // RelativeLayout, so the lookups below search that inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_romote_group_button, this);
        onButton = (TextView) view.findViewById(R.id.group_on);
        offButton = (TextView)view.findViewById(R.id.group_off);
        line = view.findViewById(R.id.gh_line);
        loadingControl = view.findViewById(R.id.rl_loading_bg);
        button = view.findViewById(R.id.ll_button);
        loading = (ImageView) view.findViewById(R.id.iv_loading);

        onButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onClick(true);
                }
            }
        });

        offButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onClick(false);
                }
            }
        });

        // Returning true consumes the long press, so the plain click for that half does not also
        // fire. The released look is restored as soon as the long press is reported, but only when
        // a long-click callback is set; otherwise it waits for ACTION_UP.
        onButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.onLongClick();
                    setViewUpState(v);
                }
                return true;
            }
        });

        offButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.onLongClick();
                    setViewUpState(v);
                }
                return true;
            }
        });

        onButton.setOnTouchListener(onTouchListener);

        offButton.setOnTouchListener(onTouchListener);

    }

    /**
     * Returns false so the event still reaches the view's own click and long-click handling; this
     * listener only changes appearance. ACTION_CANCEL is treated like ACTION_UP, so a gesture
     * taken over by a parent still returns to the released look.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            int action = motionEvent.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    setViewDownState(view);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setViewUpState(view);
                    break;
            }

            return false;
        }
    };

    /**
     * The cast expects one of the two TextView halves; the view id picks which pressed image is
     * used.
     */
    private void setViewDownState(View view) {
        line.setVisibility(GONE);
        ((TextView)view).setTextColor(getResources().getColor(R.color.white));
        view.setBackgroundResource(view.getId() == R.id.group_on ? R.mipmap.icon_remote_group_on_pressed : R.mipmap.icon_remote_group_off_pressed);
    }

    private void setViewUpState(View view) {
        line.setVisibility(VISIBLE);
        ((TextView)view).setTextColor(getResources().getColor(R.color.gray_666666));
        view.setBackgroundResource(R.mipmap.icon_remote_group_on);
        // The final background is picked by id: group_on gets the on image and any other view gets
        // the off image.
        view.setBackgroundResource(view.getId() == R.id.group_on ? R.mipmap.icon_remote_group_on : R.mipmap.icon_remote_group_off);
    }

    //点击后状态改变，并且加载中...
    public void setLoadingStart(){
        showModeLoading(true);
    }

    //加载成功 显示结果
    public void setLoadingComplete(boolean state){
        line.setVisibility(GONE);
        onButton.setBackgroundResource(state ? R.mipmap.icon_remote_group_on_pressed : 0);
        offButton.setBackgroundResource(state ? 0 : R.mipmap.icon_remote_group_off_pressed);
        onButton.setTextColor(state ? Color.parseColor("#ffffff") : Color.parseColor("#666666"));
        offButton.setTextColor(state ? Color.parseColor("#666666") : Color.parseColor("#ffffff"));
        onButton.setVisibility(VISIBLE);
        offButton.setVisibility(VISIBLE);
        showModeLoading(false);
    }

    //回到初始状态
    public void setButtonNormal(){
        loadingControl.setVisibility(GONE);
        if (loading.getAnimation() != null)
            loading.clearAnimation();
        line.setVisibility(VISIBLE);
        onButton.setTextColor(Color.parseColor("#666666"));
        offButton.setTextColor(Color.parseColor("#666666"));
        onButton.setBackgroundResource(0);
        offButton.setBackgroundResource(0);
    }

    private void showModeLoading(boolean open){
        // Cancelling first keeps at most one timeout pending.
        if (runnable != null)
            mHandlerDelay.removeCallbacks(runnable);
        // If the indicator is already spinning, a second start falls through to closeLoading. For
        // example, calling setLoadingStart twice in a row hides the indicator on the second call.
        if (open && loading.getAnimation() == null) {
            loadingControl.setVisibility(VISIBLE);
            button.setVisibility(GONE);
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.animation_add_rotate);
            loading.startAnimation(rotate);
            runnable = new Runnable() {
                @Override
                public void run() {
                    closeLoading();
                }
            };
            // After 5000 ms without a completion call, the indicator is removed and the buttons
            // are shown again.
            mHandlerDelay.postDelayed(runnable, 5000);
        } else {
            closeLoading();
        }
    }

    /**
     * Hides the indicator, shows the button row and stops the rotation; the button highlights are
     * left as they are.
     */
    private void closeLoading() {
        loadingControl.setVisibility(GONE);
        button.setVisibility(VISIBLE);
        if (loading.getAnimation() != null)
            loading.clearAnimation();
    }


    public void setButtonClickListener(onButtonClickListener callback){
        this.clickListener = callback;
    }

    public void setButtonLongClickListener(onButtonLongClickListener longClickCallback){
        this.longClickListener = longClickCallback;
    }

    public interface onButtonClickListener{
        public void onClick(boolean state);
    }

    public interface onButtonLongClickListener{
        public void onLongClick();
    }

}
