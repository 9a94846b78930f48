/*
 * A slider view in four modes chosen by the seekbar_type attribute: 0 brightness percent, 1 speed
 * shown in seconds, 2 group number, 3 speed percent. Each DiySeekBarView callback passes the bar
 * position through getProgressValue, which turns 0 into 1 or converts a speed, then updates the
 * label through setProgressTpis and calls the matching OnValueChangeListener method. Speed mode
 * stores an inverted index, position = seekbarMax − value/speedInterval, and getSpeed maps it
 * back, so a fuller bar means a smaller value. setSeekbarMax can wait for the first draw and then
 * replays curentSetProgress; speed values can be converted only after setSpeedType has set
 * speedInterval.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.library.utils.LogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 自定义拖动条：亮度、速度、分组
 */
public class CustomSeekbarView2 extends MyViewParentRelativeLayout {

    /**
     * A null speedType is treated like Seven wherever the two are compared.
     */
    private enum SpeedType {
        Mirage,
        Seven
    }

    /**
     * These three fields are assigned by CustomSeekbarView2_ViewBinding and must be bound before
     * init uses them.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @BindView(R.id.seekbar)
    DiySeekBarView seekbar;

    /**
     * 单位
     */
    private String tail;

    /**
     * 标题
     */
    private String title;

    /**
     * seekbar 实际的最大值
     */
    private int seekbarMax;

    /**
     * 是否已经初始化
     */
    public boolean isInitSeebarMax;

    /**
     * 当前设置的值
     */
    public int curentSetProgress;

    /**
     * Milliseconds per bar step: 50 for Mirage, 100 for Seven. It stays 0 until setSpeedType runs,
     * and speed conversions that divide by it throw ArithmeticException in that state.
     */
    private int speedInterval;

    private SpeedType speedType;

    /**
     * Mode from attribute index 0, defaulting to brightness; it drives every switch in this class.
     */
    private int seekbar_type;
    private int speed_type;

    private OnValueChangeListener onValueChangeListener;

    /**
     * mContext is the inherited field that init reads resources from.
     */
    public CustomSeekbarView2(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public CustomSeekbarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public CustomSeekbarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_seekbar2;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekbarView2);
        seekbar_type = typedArray.getInt(0, 0);
        speed_type = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    @Override
    public void init(Context context) {
        // Passes the mode on to the bar before the listener is installed.
        seekbar.setType(seekbar_type);

        seekbar.setOnChangeListener(new DiySeekBarView.OnChangeListener() {
            @Override
            public void onChanged(boolean isUser) {
                int progress = getProgressValue(seekbar.getProgress(), isUser);
                setProgressTpis(progress);
                // The value is dispatched by mode; mode values outside 0..3 reach no callback.
                switch (seekbar_type) {
                    case 0:
                        if (onValueChangeListener != null)
                            onValueChangeListener.onBrightness(progress, isUser);
                        break;
                    case 1:
                        if (onValueChangeListener != null)
                            onValueChangeListener.onSpeed(progress, isUser);
                        break;
                    case 2:
                        if (onValueChangeListener != null)
                            onValueChangeListener.onGroup(progress, isUser);
                        break;
                    case 3:
                        if (onValueChangeListener != null)
                            onValueChangeListener.onSpeedPer(progress, isUser);
                        break;

                }
            }

            @Override
            public void start() {
                // Start and stop count as user input, so in modes 0 and 3 a zero is written back
                // to the bar as 1.
                int progress = getProgressValue(seekbar.getProgress(), true);
                setProgressTpis(progress);
                if (onValueChangeListener != null)
                    onValueChangeListener.start(progress);
            }

            @Override
            public void stop() {
                int progress = getProgressValue(seekbar.getProgress(), true);
                setProgressTpis(progress);
                if (onValueChangeListener != null)
                    onValueChangeListener.stop(progress);
            }
        });

        // Modes 0 and 3 set max 100 after the first draw; mode 1 waits for setSpeedType and mode 2
        // for updateGroupType to supply a max.
        switch (seekbar_type) {
            case 0:
                setSeekbarMax(100, true);
                title = mContext.getResources().getString(R.string.remote042);
                tail = "%";
                break;
            case 1:
                title = mContext.getResources().getString(R.string.hz_custom_007);
                tail = "s";
                break;
            case 2:
                title = mContext.getResources().getString(R.string.strip_diy_03);
                tail = "";
                break;
            case 3:
                setSeekbarMax(100, true);
                title = mContext.getResources().getString(R.string.hz_custom_007);
                tail = "%";
                break;
        }
        tv_title.setText(title);
        setProgressTpis(getProgressValue(seekbar.getProgress(), true));
    }

    /**
     * Modes 0, 2 and 3 report 1 instead of 0 without changing the bar; mode 1 converts through
     * getSpeed; any other mode gives 0.
     */
    public int getValue() {
        int progress = seekbar.getProgress();
        switch (seekbar_type) {
            case 0:
            case 2:
            case 3:
                return progress == 0 ? 1 : progress;
            case 1:
                return getSpeed();
        }
        return 0;
    }

    /**
     * The deferred branch waits for a draw. The draw listener is never removed, so the flag keeps
     * it from acting more than once; once the flag is set, later deferred calls apply the max at
     * once.
     */
    public void setSeekbarMax(int seekbarMax, boolean isUseInitCallBack) {
        this.seekbarMax = seekbarMax;
        if (isUseInitCallBack && !isInitSeebarMax) {
            seekbar.getViewTreeObserver().addOnDrawListener(() -> {
                //防止多次调用
                if (!isInitSeebarMax) {
                    seekbar.setMax(seekbarMax);
                    // The bar starts full; in speed mode that is value 0. Example: Seven, max 50,
                    // default 500 gives position 50 − 500/100 = 45.
                    seekbar.setProgress(seekbarMax);
                    // A saved 0 counts as nothing saved, so speed mode falls back to its default
                    // instead.
                    if (curentSetProgress != 0) {
                        setProgress(curentSetProgress);
                    } else if (seekbar_type == 1) {
                        int progress = speedType == SpeedType.Mirage ? 50 : 500;
                        setProgress(progress);
                    }
                }
                isInitSeebarMax = true;
            });
        } else {
            // The immediate branch does not replay curentSetProgress; only speed mode gets its
            // default value.
            seekbar.setMax(seekbarMax);
            seekbar.setProgress(seekbarMax);
            if (seekbar_type == 1) {
                int progress = speedType == SpeedType.Mirage ? 50 : 500;
                setProgress(progress);
            }
        }
    }

    public void setProgress(int progress, boolean isUser) {
        //当前设置的值保存起来
        curentSetProgress = progress;
        switch (seekbar_type) {
            case 1:
                // Mirage, max 20, interval 50: a value of 250 gives position 20 − 5 = 15; 275 also
                // gives 15 because the division truncates.
                progress = seekbarMax - progress / speedInterval;
                seekbar.setProgress(progress);
                break;
            case 0:
            case 3:
                // Modes 0 and 3 raise 0 to 1 only for user input; mode 2 always does.
                if (progress == 0 && isUser) progress = 1;
                seekbar.setProgress(progress);
                break;
            case 2:
                if (progress == 0)
                    progress = 1;
                seekbar.setProgress(progress);
                break;
        }
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public void setProgressTpis(int progress) {
        String progressTips = "";
        switch (seekbar_type) {
            case 0:
            case 2:
            case 3:
                progressTips = String.valueOf(progress);
                break;
            case 1:
                // Speed values are milliseconds: 500 becomes "0.5" and 1000 becomes "1.0".
                progressTips = decimal(progress, 1000);
                break;

        }
        tv_progress.setText(progressTips + tail);
    }

    public int getProgressValue(int progress, boolean isUser) {
        switch (seekbar_type) {
            case 0:
            case 3:
                // The corrected value is also written back to the bar, so it moves off 0.
                if (progress == 0 && isUser) {
                    progress = 1;
                    seekbar.setProgress(progress);
                }
                break;
            case 1:
                // Speed mode ignores the argument and recomputes from the bar's current position.
                progress = getSpeed();
                break;
            case 2:
                if (progress == 0) {
                    progress = 1;
                    seekbar.setProgress(progress);
                }
                break;
        }
        return progress;
    }

    private int getSpeed() {
        // A computed 0 becomes a floor of 25 for Mirage or 100 for Seven. Example: Mirage, max 20,
        // position 15 gives 5 × 50 = 250.
        int value = seekbarMax - seekbar.getProgress();
        if (speedType == SpeedType.Mirage) {
            return value == 0 ? 25 : value * speedInterval;
        } else {
            return value == 0 ? 100 : value * speedInterval;
        }
    }

    /**
     * @param data        整数部分由显示的数据最小单位（例如秒或者毫秒）决定，小数部分则是呈一定的步进。
     * @param denominator 显示的数据最小单位（例如秒或者毫秒）
     * @return 最多保留三位小数的字符串
     */
    public static String decimal(float data, int denominator) {
        LogUtil.e("decimal member:" + data + " ,denominator:" + denominator);
        String decimal;

        // Exact multiples go through String.valueOf, so 2000 gives "2.0"; other values are
        // formatted to three decimals with '.' and trailing zeros are stripped, so 250 gives
        // "0.250", then "0.25".
        float res = data % denominator;
        try {
            if (res == 0)
                decimal = String.valueOf(data / denominator);
            else {

                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                //保留三位小数
                DecimalFormat df = new DecimalFormat("0.000", symbols);
                decimal = df.format(data / (float) denominator).replace(",", "");

                decimal = new BigDecimal(decimal).stripTrailingZeros().toPlainString();
            }
        } catch (NumberFormatException e) {
            // BigDecimal rejecting the formatted text yields the fixed "0.000".
            return "0.000";
        }

        return decimal;
    }

    public void setInitSpeedType(boolean isMirage) {
        setSpeedType(isMirage, true);
        // Sets the position directly instead of through setProgress: Mirage 19 is value 1 × 50 =
        // 50 and Seven 45 is value 5 × 100 = 500, the same positions the deferred speed defaults
        // reach.
        seekbar.setProgress(isMirage ? 19 : 45);
    }

    public void updateGroupType(boolean isRGB) {
        // Max 30 or 12; the saved value lets the deferred setup restore 20 or 12 after it fills
        // the bar.
        setSeekbarMax(isRGB ? 30 : 12, true);
        curentSetProgress = isRGB ? 20 : 12;
        seekbar.setProgress(isRGB ? 20 : 12);
    }

    public void updateSpeedType(boolean isMirage) {
        // Acts only in speed mode and only when the type changes. The reconfiguration runs
        // immediately, so the speed resets to its default of 50 or 500 before the label refreshes.
        if (seekbar_type != 1) return;
        if (speedType != null) {
            SpeedType st = isMirage ? SpeedType.Mirage : SpeedType.Seven;
            if (speedType == st) return;
        }
        speedType = isMirage ? SpeedType.Mirage : SpeedType.Seven;
        setSpeedType(isMirage, false);
        int progress = getProgressValue(seekbar.getProgress(), false);
        setProgressTpis(progress);
    }

    /**
     * setSpeedType first resets to the default, then the given value overwrites the position;
     * curentSetProgress is not updated.
     */
    public void updateSpeedValue(boolean isMirage, int value) {
        if (seekbar_type == 1) {
            setSpeedType(isMirage, false);
            value = seekbarMax - value / speedInterval;
            seekbar.setProgress(value);
        } else {
            seekbar.setProgress(value);
        }
    }


    public void setSpeedType(boolean isMirage, boolean isUseInitCallBack) {
        // Mirage uses 20 steps of 50 ms and Seven uses 50 steps of 100 ms; any other mode ignores
        // the call.
        if (seekbar_type != 1) return;
        speedType = isMirage ? SpeedType.Mirage : SpeedType.Seven;
        speedInterval = isMirage ? 50 : 100;
        setSeekbarMax(isMirage ? 20 : 50, isUseInitCallBack);
    }

    /**
     * onChanged reaches exactly one of the four value callbacks, chosen by mode; start and stop
     * fire in every mode.
     */
    public interface OnValueChangeListener {
        /**
         * 亮度
         *
         * @param v      值
         * @param isUser 是否是用户手动改变
         */
        void onBrightness(int v, boolean isUser);

        /**
         * 速度
         *
         * @param v      值
         * @param isUser 是否是用户手动改变
         */
        void onSpeed(int v, boolean isUser);

        /**
         * 速度 (%)
         *
         * @param v      值
         * @param isUser 是否是用户手动改变
         */
        void onSpeedPer(int v, boolean isUser);

        /**
         * 分组
         *
         * @param v      值
         * @param isUser 是否是用户手动改变
         */
        void onGroup(int v, boolean isUser);

        /**
         * 开始拖动
         *
         * @param v
         */
        void start(int v);

        /**
         * 结束拖动
         *
         * @param v
         */
        void stop(int v);

    }

    /**
     * A null listener turns every callback off, since each call site checks for it.
     */
    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }


}
