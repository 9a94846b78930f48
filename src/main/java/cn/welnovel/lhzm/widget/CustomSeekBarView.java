/*
 * A compound slider view: a title, a floating value label, start and end labels, an optional
 * right-side value label and a SeekBar, with the value text formatted per style as a percent, a
 * Kelvin value, seconds, or a percent offset by 30. init reads the style attribute, inflates the
 * layout, routes the SeekBar callbacks into the private handlers and applies the style through
 * setStyle. While dragging, the start and stop handlers swap the thumb drawable and scale the
 * floating label. Each progress change schedules setTextXY on the Handler to move the label over
 * the thumb and rewrite both value texts, then notifies the ValueChangeListener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.Dp2PxUtil;

/**
 * 自定义SeekBar
 */

public class CustomSeekBarView extends RelativeLayout {
    /*** 样式 */
    public static final int STYLE_BRIGHTNESS = 1; //亮度
    public static final int STYLE_TEMPERATURE = 2; //色温变化
    public static final int STYLE_DELAY = 3; //延时
    public static final int STYLE_BRIGHTNESS_DOWNLIGHT = 4; //带灯效果色值
    /**
     * Power style keeps raw progress 0..70 on the bar (max set to 100-30) and displays raw+30, so
     * the visible range is 30..100.
     */
    public static final int STYLE_POWER_TEMPERATURE = 5; //亮度转功率
    /**
     * 内容样式
     */
    public static final int TEMPERATURE = 1;
    /**
     * Selects how STYLE_TEMPERATURE shows its value: TEMPERATURE gives Kelvin text, PERCENTAGE
     * gives raw progress with "%"; setValue also reads it for the right-side label.
     */
    public static final int PERCENTAGE = 2;
    public int contentStyle = TEMPERATURE;


    /*** 组件 */
    private TextView title, tvProgress, start, end, rightProgress;
    public SeekBar seekbar;

    /**
     * Created on the thread that builds the view, so the posted label updates run on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * False until the first deferred label update has run; it picks a 500 ms delay for that first
     * update and no delay for every later one.
     */
    private boolean seekBarSuccess = false;
    private int leftMarginProgress;
    /**
     * One-shot flag: the next label update caused by code rather than the user shows 0 and clears
     * it.
     */
    private boolean lightClose = false;

    /*** Context */
    private Context context;
    /*** 样式 */
    private int style = STYLE_BRIGHTNESS;
    /*** 默认最小值和最大值 */
    private int defaultPowerState = 30, defaultDownLightBrightnessStart = 0,
            defaultBrightnessStart = 1, defaultBrightnessEnd = 100,
            defaultTemperatureStart = 2700, defaultTemperatureEnd = 5700, incrementTem = 30,
            defaultDelayStart = 5, defaultDelayEnd = 300, incrementDelay = 5;


    /**
     * Receives only the view, not the MotionEvent; its return value becomes the SeekBar touch
     * handler's result, so returning true consumes the touch.
     */
    public interface OnTouchListener {
        boolean onTouch(View view);
    }

    private OnTouchListener touchListener;

    /**
     * Takes this class's own listener type, so it overloads rather than overrides
     * View.setOnTouchListener; the stored listener is consulted by the touch field installed on
     * the SeekBar.
     */
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;

    }

    /**
     * Does not call init, so no layout is inflated and the view fields stay null with this
     * constructor.
     */
    public CustomSeekBarView(Context context) {
        super(context);
    }


    /**
     * Only stores the choice; the texts change at the next setTextXY or setValue call.
     */
    public void setDescContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    /*** 值变化监听 */
    private ValueChangeListener listener;

    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /*** 初始化 */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Index 0 is the first attribute of the styleable; the array is recycled right after
        // reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBarView);
        style = typedArray.getInt(0, STYLE_BRIGHTNESS);
        typedArray.recycle();
        //初始化views
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_seekbar, this, true);
        title = view.findViewById(R.id.title);
        tvProgress = view.findViewById(R.id.tv_progress);
        seekbar = view.findViewById(R.id.seekbar_brightness);
        start = view.findViewById(R.id.tv_start);
        end = view.findViewById(R.id.tv_end);
        rightProgress = view.findViewById(R.id.right_progress);
        //初始化监听
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CustomSeekBarView.this.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                CustomSeekBarView.this.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CustomSeekBarView.this.onStopTrackingTouch(seekBar);
            }
        });

        // The touch field is already set here because field initializers run before the
        // constructor body, even though it is declared further down.
        seekbar.setOnTouchListener(touch);

        // The cast requires tvProgress to sit inside a LinearLayout; setTextXY relies on the same
        // layout params type.
        leftMarginProgress = ((LinearLayout.LayoutParams) tvProgress.getLayoutParams()).leftMargin;
        //刷新UI
        setStyle(style);
    }


    private View.OnTouchListener touch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (touchListener != null)
                return touchListener.onTouch(v);
            return false;
        }
    };

    /*** 开始touch */
    private void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the pressed thumb and enlarges the label for the length of the drag.
        setSliderStyle(seekBar, true);
        setTextAnimation(tvProgress, true);
        if (listener != null)
            listener.onStart(seekBar, style);
    }

    /*** 滑动时 */
    private void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For brightness, downlight and delay a user drag to 0 is pushed back to 1 and this call
        // returns; the programmatic setProgress(1) fires this handler again with fromUser false,
        // so the label and listener see 1, never 0.
        if (style != STYLE_TEMPERATURE && style != STYLE_POWER_TEMPERATURE && seekbar.getProgress() == 0 && fromUser) {
            seekBar.setProgress(1);
            return;
        }
        SeekBarCreateSuccess(seekBar, fromUser);
        if (listener != null)
            listener.onProgress(seekBar, style, fromUser);
    }

    /*** 滑动结束 */
    private void onStopTrackingTouch(SeekBar seekBar) {
        setSliderStyle(seekBar, false);
        setTextAnimation(tvProgress, false);
        // A second check at release, only for brightness and delay; downlight and programmatic
        // zeros are left at 0.
        if (seekBar.getProgress() == 0 && (style == STYLE_BRIGHTNESS || style == STYLE_DELAY)) {
            seekBar.setProgress(1);
        }
        if (listener != null)
            listener.onStop(seekBar, style);
    }


    /*** value 更改监听 */
    public void setValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /*** value 监听接口 */
    public interface ValueChangeListener {
        //开始滑动
        void onStart(SeekBar seekBar, int style);
        //滑动中
        void onProgress(SeekBar seekBar, int style, boolean fromUser);

        //滑动结束
        void onStop(SeekBar seekBar, int style);
    }

    /*** tips字体动画 */
    private void setTextAnimation(View view, boolean begin) {
        // Grows the label from 1 to 1.3 about its centre on start and shrinks it back on stop;
        // fillAfter holds the enlarged scale between the two.
        Animation scaleAnimation;
        if (begin)
            scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        else
            scaleAnimation = new ScaleAnimation(1.3f, 1, 1.3f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    /*** 设置滑块样式 */
    private void setSliderStyle(SeekBar seekBar, boolean touch) {
        // Reuses the current thumb's bounds so the replacement drawable sits where the old one
        // was; temperature style has its own pair of thumb images.
        Rect bounds = seekBar.getThumb().getBounds();
        Drawable drawable;
        if (style == STYLE_TEMPERATURE)
            drawable = getResources().getDrawable(touch ? R.mipmap.icon_seekbar_lump_touch_temperature : R.mipmap.icon_seekbar_lump_temperature);
        else
            drawable = getResources().getDrawable(touch ? R.mipmap.icon_seekbar_lump_touch : R.mipmap.icon_seekbar_lump);
        drawable.setBounds(bounds);
        seekBar.setThumb(drawable);
    }


    /*** 设置seekBar创建后 */
    private void SeekBarCreateSuccess(SeekBar seekBar, boolean fromUser) {
        // The runnable reads the bar's progress when it runs, not when it was posted, so a burst
        // of changes still ends on the latest value.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBarSuccess = true;
                int progress = seekBar.getProgress();
                // A programmatic update consumes the flag and displays 0 whatever the bar holds.
                if (lightClose && !fromUser) {
                    lightClose = false;
                    progress = 0;
                }

                setTextXY(seekBar, tvProgress, progress);
            }
        }, seekBarSuccess ? 0 : 500);

    }

    /**
     * 设置标签当前值的位置
     * @param tv
     */

    private void setTextXY(SeekBar seekBar, TextView tv, int progress) {
        // Skips positioning when either view is missing.
        if (seekBar == null || tv == null) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Usable track width excludes the SeekBar's left and right padding.
        int seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();

        // Power style maps raw 0..70 (shown as 30..100) onto the track: 65 is raw 35, and on a
        // 700 px track gives 35/70*700 = 350. Other styles use progress/max: 50 of 100 on 600 px gives 300.
        params.leftMargin = (int) (style== STYLE_POWER_TEMPERATURE?(((float)progress)/70*seekBarWidth):(((float) progress) / seekBar.getMax() * seekBarWidth));
        int dp = 0;
        // The edge nudges compare raw progress, not a fraction of max: above 95 the label moves 10
        // dp left, below 5 it moves 5 dp right.
        if (progress > 95) {
            dp = -Dp2PxUtil.dip2px(getContext(), 10);
        } else if (progress < 5) {
            dp = Dp2PxUtil.dip2px(getContext(), 5);
        }
        // Subtracting half the label width centres it on the thumb's position; tv.getWidth() is 0
        // before the label is laid out.
        params.leftMargin = params.leftMargin + seekBar.getPaddingRight() - tv.getWidth() / 2 + dp;

        String progressStr = "";
        // Worked values: temperature progress 50 with incrementTem 30 from 2700 gives "4200K";
        // delay progress 12 gives "60s"; power raw 35 gives "65%". Unknown styles leave an empty
        // string.
        switch (style) {
            case STYLE_BRIGHTNESS: //亮度
            case STYLE_BRIGHTNESS_DOWNLIGHT://带灯效果色值
                progressStr = progress + "%";
                break;
            case STYLE_TEMPERATURE://色温
                progressStr = contentStyle == TEMPERATURE ? ((progress * incrementTem) + defaultTemperatureStart) + "K" : progress + "%";
                break;
            case STYLE_DELAY: //延时
                progressStr = (progress * incrementDelay) + "s";
                break;
            case STYLE_POWER_TEMPERATURE://亮度转功率
                progressStr = (progress+30) + "%";
                break;
        }
        tv.setText(progressStr);
        // Both labels get the same text; setRightProgress decides which one is visible.
        rightProgress.setText(progressStr);
        tv.setLayoutParams(params);
    }

    /*** 当前灯处于关闭状态 */
    public void setLightClose(boolean lightClose) {
        this.lightClose = lightClose;
    }


    /*** 设置Progress */
    public void setProgress(int progress) {
        // In power style the value has 30 added before it reaches the bar, whose max is 70; other
        // styles pass it unchanged.
        if(style == STYLE_POWER_TEMPERATURE){
            seekbar.setProgress(progress+30);
        }else{
            seekbar.setProgress(progress);
        }

    }
    /*** 获取Progress */
    public int getProgress() {
        // Power style reports raw progress plus 30, matching the displayed percent.
        if(style == STYLE_POWER_TEMPERATURE){
            return seekbar.getProgress()+30;
        }else{
            return seekbar.getProgress();
        }
    }

    /*** 设置样式 */
    public void setStyle(int myStyle) {
        // Unknown values change nothing. Delay sets max to 300/5 = 60 steps of 5 s; power sets max
        // 70; brightness and downlight keep the bar's current max.
        switch (myStyle) {
            case STYLE_BRIGHTNESS: //亮度
                style = STYLE_BRIGHTNESS;
                setValue(getResources().getString(R.string.remote042), defaultBrightnessStart + "%", String.valueOf(defaultBrightnessStart), String.valueOf(defaultBrightnessEnd));
                break;
            case STYLE_TEMPERATURE://色温
                style = STYLE_TEMPERATURE;
                setValue(getResources().getString(R.string.remote043), defaultTemperatureStart + "k", defaultTemperatureStart + "k", defaultTemperatureEnd + "k");
                seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_layer_ff9602));
                setSliderStyle(seekbar, false);
                break;
            case STYLE_DELAY: //延时
                style = STYLE_DELAY;
                seekbar.setMax(defaultDelayEnd / incrementDelay);
                setValue(getResources().getString(R.string.common_mix_352), defaultDelayStart + "s", String.valueOf(defaultDelayStart), String.valueOf(defaultDelayEnd));
                break;
            case STYLE_BRIGHTNESS_DOWNLIGHT://带灯效果色值
                style = STYLE_BRIGHTNESS_DOWNLIGHT;
                setValue(getResources().getString(R.string.remote042), defaultBrightnessStart + "%", String.valueOf(defaultDownLightBrightnessStart), String.valueOf(defaultBrightnessEnd));
                break;
            case STYLE_POWER_TEMPERATURE://亮度转功率
                style = STYLE_POWER_TEMPERATURE;
                seekbar.setMax(100-30);
                setValue(getResources().getString(R.string.remote042), defaultPowerState + "%", String.valueOf(defaultBrightnessStart), String.valueOf(defaultBrightnessEnd));
                break;
        }
    }



    /*** 设置默认色温 */
    public void setDefaultTemperature(int start, int end) {
        defaultTemperatureStart = start;
        defaultTemperatureEnd = end;

        // Assumes 100 steps and uses integer division: 2700..5700 gives 30, while 2700..6500 gives
        // 38 with the remainder dropped. The bar's max is not changed here.
        incrementTem = (defaultTemperatureEnd - defaultTemperatureStart) / 100;
        setValue(getResources().getString(R.string.remote043), defaultTemperatureStart + "k", defaultTemperatureStart + "k", defaultTemperatureEnd + "k");
    }

    /*** 设置Title */
    public void setTitle(String t) {
        // String concatenation turns a null argument into the text "null".
        if (title != null)
            title.setText("" + t);
    }

    /*** 设置对应值 */
    private void setValue(String t, String progress, String start, String end) {
        title.setText(t);
        tvProgress.setText(progress);
        // With TEMPERATURE content the right label copies the given text; otherwise it shows the
        // bar's raw progress with "%".
        rightProgress.setText(contentStyle==TEMPERATURE?progress:seekbar.getProgress()+"%");
        this.start.setText(start);
        this.end.setText(end);
    }

    /*** 设置Max */
    public void setMax(int max) {
        // The end label shows the plain number with no per-style unit.
        if (seekbar != null)
            seekbar.setMax(max);
        if (end != null)
            end.setText(String.valueOf(max));
    }

    /**
     * 设置右侧进度显示,隐藏当前标签，start ，end 标签
     */
    public void setRightProgress(boolean showRight) {
        // Only the true case does anything; passing false does not restore the hidden labels.
        if (showRight) {
            tvProgress.setVisibility(GONE);
            start.setVisibility(GONE);
            end.setVisibility(GONE);
            rightProgress.setVisibility(VISIBLE);
        }
    }
}
