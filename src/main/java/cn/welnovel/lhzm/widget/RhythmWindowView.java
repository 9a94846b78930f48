/*
 * A draggable floating panel with a rhythm toggle button, a close button and a status label,
 * inflated into this RelativeLayout. On the first global layout it places itself at half the
 * screen width and a third of the screen height. After that, onTouchEvent moves it by rewriting
 * its margins, clamped to the display size recorded in onMeasure, and sets isDrag so callers can
 * tell a drag from a tap. A tap on the toggle flips isRhythmOpen through setViewStats, shows a
 * spinning loading icon through butLoading and reports the new state to onControl; the close icon
 * calls onClose.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 设置小声音悬浮窗
 */
public class RhythmWindowView extends RelativeLayout implements View.OnClickListener {

    private ImageView ivSoundDecibels, ivClearRhythm;
    private TextView tvStateDescribe;
    /**
     * Raw screen point of ACTION_DOWN, kept for the whole gesture so ACTION_UP can measure the
     * total movement.
     */
    private float x, y;

    private Context context;
    /**
     * Measured size of this view and display size in pixels, refreshed on every measure pass and
     * used as drag bounds.
     */
    private int width;
    private int height;
    private int maxWidth;
    private int maxHeight;
    /**
     * Raw point of the previous touch event, moved forward on every ACTION_MOVE so each offset is
     * incremental.
     */
    private float downX, downY;
    private boolean isDrag = false;
    private boolean isRhythmOpen;//节奏灯是否开启
    private boolean isLoading;//在设置节奏的加载状态
    /**
     * Makes the initial placement run once, because the global layout listener stays registered
     * and fires on every layout.
     */
    private boolean isInitialized;
    private FloatWindowClickListener listener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler handler = new Handler();

    public RhythmWindowView(Context context) {
        super(context);
        init(context);
    }

    public RhythmWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RhythmWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isDrag() {
        return isDrag;
    }

    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_rhythm_window, this, true);
        ivSoundDecibels = rootView.findViewById(R.id.iv_sound_decibels);
        ivClearRhythm = rootView.findViewById(R.id.iv_clear_rhythm);
        tvStateDescribe = rootView.findViewById(R.id.tv_state_describe);
        ivSoundDecibels.setOnClickListener(this);
        ivClearRhythm.setOnClickListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isInitialized) return;
                isInitialized = true;
                // The parent must give this view RelativeLayout.LayoutParams, or this cast throws
                // ClassCastException.
                RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
                lp.leftMargin = ScreenUtils.getScreenWidth() / 2;
                lp.topMargin = ScreenUtils.getScreenHeight() / 3;
                setLayoutParams(lp);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = getMaxWidth(context);
        maxHeight = getMaxHeight(context);
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimen by name; if the lookup returns 0, getDimensionPixelSize
        // throws Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public int getNavigationBarHeight() {
        int result = 0;
        // Returns 0 when the platform has no config_showNavigationBar resource or it is false.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0 && getResources().getBoolean(id)) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while enabled claims the whole gesture, so MOVE and UP events keep
        // arriving; a disabled view returns false and gets no more events for it.
        super.onTouchEvent(event);
        if (isEnabled()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN://手指触屏动作开始
                    isDrag = false;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    x = event.getRawX();
                    y = event.getRawY();
                    // Raises the panel above its siblings in the parent so it is not drawn under
                    // them while dragged.
                    bringToFront();
                    break;
                case MotionEvent.ACTION_MOVE://手指在屏幕上滑动，这个事件会一直触发
                    // 计算偏移量，刷新视图
                    int offsetX = (int) (event.getRawX() - downX);
                    int offsetY = (int) (event.getRawY() - downY);
                    // Shifts all four edges by the same offset and then pins them inside the
                    // display. Example: width 200, maxWidth 1080, left 900 and offsetX +20 give r
                    // = 1120, so l becomes 880 and r 1080.
                    int l = getLeft() + offsetX;
                    int r = getRight() + offsetX;
                    int t = getTop() + offsetY;
                    int b = getBottom() + offsetY;
                    if (l < 0) {
                        l = 0;
                        r = l + width;
                    } else if (r > maxWidth) {
                        l = maxWidth - width;
                        r = maxWidth;
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + height;
                    } else if (b > maxHeight) {
                        b = maxHeight;
                        t = maxHeight - height;
                    }
                    setRelativeViewLocation(l, t, r, b);
                    // Resetting the anchor makes the next offset relative to this event rather
                    // than to the start of the gesture.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP: // 抬起
                    // Measures against x and y from ACTION_DOWN, not the moving anchor, so a drag
                    // that ends where it began counts as a tap.
                    int px = (int) (event.getRawX() - x);
                    int py = (int) (event.getRawY() - y);
                    // isDrag is false only when both axes moved less than 10 px. A move of (30, 4)
                    // sets isDrag true.
                    if (Math.abs(px) < 10 && Math.abs(py) < 10) {
                        isDrag = false;
                    } else {
                        isDrag = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:  //事件被上层拦截
                    // A cancelled gesture only clears the pressed state and leaves isDrag
                    // unchanged.
                    setPressed(false);
                    break;
            }
            return true;
        }
        return false;
    }

    public int getMaxWidth(Context c) {
        // Both bounds are the default display's DisplayMetrics in pixels; status and navigation
        // bar heights are not subtracted here.
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getMaxHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    // 设置相对布局的情况下的位置
    private void setRelativeViewLocation(int l, int t, int r, int b) {
        // Keeps the current size; the four parent-edge rules pin the view to the parent, so only
        // the margins set its position.
        LayoutParams layoutParams = new LayoutParams(r - l, b - t);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // getParent is cast to View and its current size is used, so the parent must already be
        // laid out. Example: parent width 1080, l 100 and r 300 give a right margin of 780.
        View parentView = (View) getParent();
        // because of using RelativeLayout, you need set left\top\right\bottom to
        // avoid parent size change then position reset
        layoutParams.setMargins(l, t, parentView.getWidth() - r, parentView.getHeight()
                - b);
        setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_rhythm:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.iv_sound_decibels:
                // Taps on the toggle are ignored while a loading state is shown.
                if (isLoading) return;
                // The state is flipped first so that butLoading and onControl both receive the new
                // value.
                setViewStats(!isRhythmOpen);
                butLoading(isRhythmOpen);
                if (listener != null) {
                    listener.onControl(isRhythmOpen);
                }
                break;
        }
    }

    /**
     * Shows the rotating loading icon and sets isLoading. The runnable is posted with a delay of
     * 0, so it runs on the next turn of the handler's looper; it then stops the rotation, shows
     * the start or stop icon for resultStart and clears isLoading.
     */
    private void butLoading(boolean resultStart) {
        isLoading = true;
        ivSoundDecibels.setImageResource(R.mipmap.icon_light_loading);
        Animation connectAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animation_add_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        connectAnim.setInterpolator(interpolator);
        ivSoundDecibels.startAnimation(connectAnim);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivSoundDecibels.clearAnimation();
                ivSoundDecibels.setImageResource(resultStart ? R.mipmap.icon_sound_decibels_start : R.mipmap.icon_sound_decibels_stop);
                isLoading = false;
            }
        }, 0);
    }

    /**
     * Updates the toggle icon and the status text without calling the listener, so an owner can
     * sync the panel to an outside state.
     */
    public void setViewStats(boolean isRhythmOpen) {
        this.isRhythmOpen = isRhythmOpen;
        ivSoundDecibels.setImageResource(this.isRhythmOpen ? R.mipmap.icon_sound_decibels_start : R.mipmap.icon_sound_decibels_stop);
        tvStateDescribe.setText(this.isRhythmOpen ? R.string.strip066 : R.string.strip067);
    }

    public void setFloatWindowClickListener(FloatWindowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the panel's actions: onClose comes from the close icon, and onControl comes after
     * each accepted toggle tap with the new open state.
     */
    public interface FloatWindowClickListener {
        /**
         * 关闭小窗
         */
        void onClose();

        /**
         * 控制
         */
        void onControl(boolean status);
    }
}
