/*
 * Wraps a SeekBar with a title and a value label for three kinds of setting: brightness, speed and
 * group. Brightness and group map the bar position straight to the value, while speed is stored
 * inverted: the value is (seekbarMax − position) × speedInterval, and setProgress applies the
 * reverse. setSpeedType and updateGroupType choose the scale, and setSeekbarMax can defer applying
 * the maximum to the bar's next draw, then replay the last requested value from curentSetProgress.
 * Each change redraws the label through getProgressValue and setProgressTpis, then forwards the
 * event to the optional outside listener.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import com.library.utils.LogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 自定义的SeekBar
 */
public class CustomSeekbarView4 extends MyViewParentRelativeLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.seekbar_view)
    SeekBar seekbar;
    private int seekbar_type;
    public TYPE type;//lum 亮度调节，speed 速度调节
    private int seekbar_min;
    private String title_name;
    private String unit;
    /**
     * Speed units per bar step: 50 for the Mirage kind, 100 for the Seven kind, set only by
     * setSpeedType. It stays 0 until then, so a speed setProgress made before that call divides by
     * zero.
     */
    private int speedInterval;//速度进度跳跃间距
    private SpeedType speedType;
    /**
     * Bar maximum as last requested. It can differ from the bar's real max while a deferred draw
     * listener is still pending.
     */
    private int seekbarMax;//seekbar最大刻度

    /**
     * Brightness and group report at least 1. For speed, the value is computed from the bar's
     * current position, so it follows the inverted mapping described in getSpeed.
     */
    public int getValue() {
        int progress = seekbar.getProgress();
        int value = progress;
        switch (type) {
            case lum:
            case group:
                value = progress == 0 ? 1 : progress;
                break;
            case speed:
                value = getSpeed();
                break;
        }
        return value;
    }

    public CustomSeekbarView4(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public CustomSeekbarView4(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
    }

    public CustomSeekbarView4(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
    }

    @Override
    public void initAttrs(Context mContext, AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomSeekbarView4);
        seekbar_type = typedArray.getInt(1, 0);
        title_name = typedArray.getString(2);
        seekbar_min = typedArray.getInt(0, 0);
        typedArray.recycle();
        // Styleable index 1 selects the type: 1 is speed, 2 is group, and 0 or any unlisted value
        // falls through to brightness.
        switch (seekbar_type) {
            default:
            case 0:
                type = TYPE.lum;
                break;
            case 1:
                type = TYPE.speed;
                break;
            case 2:
                type = TYPE.group;
                break;
        }
    }

    @Override
    public void init(Context mContext) {
        getUnit();
        if (!StringUtil.isEmpty(title_name)) tvTitle.setText(title_name);
        seekbar.setOnSeekBarChangeListener(this);
        seekbar.setMin(seekbar_min);
    }

    /**
     * init calls this before any label is drawn. unit stays null until it runs, and the label text
     * would then end in the word null.
     */
    public void getUnit() {
        switch (type) {
            default:
            case lum:
                unit = "%";
                break;
            case speed:
                unit = "s";
                break;
            case group:
                unit = "";
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar again instead of using the argument, because getProgressValue may already
        // have moved a 0 up to 1. The listener still receives the original progress argument.
        setProgressTpis(getProgressValue(seekbar.getProgress(), fromUser));
        if (listener != null) listener.onProgressChanged(type, seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStartTrackingTouch(type, seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStopTrackingTouch(type, seekBar);
    }

    /**
     * False between setting up a deferred maximum and the first draw that applies it; true
     * afterwards, so later draws before the removal runs change nothing.
     */
    public boolean isInitSeebarMax;
    /**
     * The last value passed to setProgress, before any speed conversion. The deferred draw
     * re-applies it against the new maximum.
     */
    public int curentSetProgress;
    private ViewTreeObserver.OnDrawListener maxDrawListener;

    /**
     * Removes the listener only while the observer is alive. The field is cleared only when it
     * still points at this listener, so an older listener removing itself leaves a newer one
     * registered.
     */
    private void removeDrawListener(ViewTreeObserver.OnDrawListener drawListener) {
        ViewTreeObserver observer = seekbar.getViewTreeObserver();
        if (observer.isAlive()) observer.removeOnDrawListener(drawListener);
        if (maxDrawListener == drawListener) maxDrawListener = null;
    }

    public void setSeekbarMax(int progress, boolean isdrawn) {
        this.seekbarMax = progress;
        if (isdrawn) {
            // This defers to the next draw, when the bar has a size. The flag lets only that
            // first draw apply the max. The listener then removes itself.
            if (maxDrawListener != null) removeDrawListener(maxDrawListener);
            isInitSeebarMax = false;
            maxDrawListener = new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    if (!isInitSeebarMax) {
                        seekbar.setMax(progress);
                        // Setting the progress to the maximum first means that, for speed, an
                        // unset value starts at the lowest speed position before the default below
                        // is applied.
                        seekbar.setProgress(progress);
                        if (curentSetProgress != 0) {
                            setProgress(curentSetProgress);
                        } else if (type == TYPE.speed) {//设置速度初始值
                            // Defaults, traced through setProgress: Mirage 50 gives 20 − 50/50 =
                            // 19, which reads back as 1 × 50 = 50 and shows 0.05s; Seven 500 gives
                            // 50 − 500/100 = 45, which reads back as 500 and shows 0.5s.
                            int progressSpeedValue = (speedType == SpeedType.Mirage ? 50 : 500);
                            setProgress(progressSpeedValue);
                        }
                    }
                    isInitSeebarMax = true;
                    // Removal is posted so it runs after the current draw pass instead of inside
                    // the observer's dispatch.
                    seekbar.post(() -> removeDrawListener(this));
                }
            };
            seekbar.getViewTreeObserver().addOnDrawListener(maxDrawListener);
        } else {
            // The immediate path never replays curentSetProgress; for speed it always resets to
            // the default value.
            seekbar.setMax(progress);
            seekbar.setProgress(progress);
            if (type == TYPE.speed) {//设置速度初始值
                int progressSpeedValue = (speedType == SpeedType.Mirage ? 50 : 500);
                setProgress(progressSpeedValue);
            }
        }
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public void setProgress(int progress, boolean fromUser) {
        this.curentSetProgress = progress;
        switch (type) {
            default:
            case lum:
                progress = (progress == 0 && fromUser) ? 1 : progress;
                seekbar.setProgress(progress);
                break;
            case speed:
                // Inverse of getSpeed, using integer division. Mirage: 500 gives 20 − 10 = 10.
                // Seven: 500 gives 50 − 5 = 45. Values that are not multiples of the interval
                // round toward the slower end, for example 525 on Mirage gives position 10 as
                // well.
                progress = seekbarMax - (progress / speedInterval);
                String text = "seekbar ,seekbarMax:" + seekbarMax + " ,speedInterval: ,progress:" + progress;
                LogUtil.e(text);
                seekbar.setProgress(progress);
                break;
            case group:
                // Group values never drop below 1, whether or not the user made the change.
                progress = progress == 0 ? 1 : progress;
                seekbar.setProgress(progress);
                break;
        }
    }

    private enum SpeedType {
        Mirage, Seven
    }

    public void setSpeedType(boolean isMirageLamp, boolean isdraw) {
        if (type != TYPE.speed) return;
        this.speedType = isMirageLamp ? SpeedType.Mirage : SpeedType.Seven;
        // Mirage spans 20 × 50 = 1000 speed units and Seven spans 50 × 100 = 5000.
        this.speedInterval = isMirageLamp ? 50 : 100;
        int max = isMirageLamp ? 20 : 50;
        setSeekbarMax(max, isdraw);
    }

    public void updateGroupType(boolean isGroupPb) {
        // The maximum waits for the next draw, but setProgress runs now and records 20 or 12 in
        // curentSetProgress, so the draw listener re-applies that value after setting the new
        // maximum.
        setSeekbarMax(isGroupPb ? 30 : 12, true);
        setProgress(isGroupPb ? 20 : 12);
    }

    public void updateSpeedType(boolean isMirageLamp) {
        if (type != TYPE.speed) return;
        // Returns early when the kind has not changed, so the current position is not reset to the
        // default.
        if (speedType != null && speedType == (isMirageLamp ? SpeedType.Mirage : SpeedType.Seven))
            return;
        speedType = (isMirageLamp ? SpeedType.Mirage : SpeedType.Seven);
        setSpeedType(isMirageLamp, false);
        // Refreshes only the label; the outside listener is not notified of the new scale.
        setProgressTpis(getProgressValue(seekbar.getProgress(), false));
    }

    public int getProgressValue(int progress, boolean fromUser) {
        int value = progress;
        switch (type) {
            default:
            case lum:
                if (progress == 0 && fromUser) {
                    // Pushing the bar to 1 here re-enters onProgressChanged with fromUser false
                    // before this call returns.
                    seekbar.setProgress(1);
                    value = 1;
                }
                break;
            case group:
                if (progress == 0) {
                    seekbar.setProgress(1);
                    value = 1;
                }
                break;
            case speed:
                value = getSpeed();
                break;
        }
        return value;
    }

    public void setProgressTpis(int progress) {
        String content = "";
        switch (type) {
            default:
            case lum:
                content = String.valueOf(progress);
                break;
            case speed:
                // Speed is shown divided by 1000 with the s unit: 500 shows 0.5s and 25 shows
                // 0.025s.
                content = decimal(progress, 1000);
                break;
            case group:
                content = String.valueOf(progress);
                break;
        }
        tvProgress.setText(content + unit);
    }

    /**
     * Exact multiples go through String.valueOf(float) and keep a trailing .0, for example 2000
     * and 1000 give 2.0. Other values are formatted to three decimals and then stripped of
     * trailing zeros, for example 1500 gives 1.500 and then 1.5.
     */
    public static String decimal(float num, int num2) {
        if (num % num2 == 0) {
            return String.valueOf(num / num2);
        } else {
            DecimalFormat df = new DecimalFormat("0.000");
            float x = num / (float) num2;
            String x1 = df.format(x);
            BigDecimal bd = new BigDecimal(x1);
            bd = bd.stripTrailingZeros();
            return bd.toPlainString();
        }
    }

    private int getSpeed() {
        int progress = 0;
        // Number of steps below the maximum. Position 10 on Mirage gives 10 × 50 = 500. A bar at
        // its maximum gives 0 steps, which maps to the floor value of 25 for Mirage or 100 for
        // Seven instead of 0.
        int maxProgress = seekbarMax - seekbar.getProgress();
        if (speedType == SpeedType.Mirage) {
            progress = maxProgress == 0 ? 25 : maxProgress * speedInterval;
        } else {
            progress = maxProgress == 0 ? 100 : maxProgress * speedInterval;
        }
        return progress;
    }

    private OnSeekBarChangeListener listener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_seekbar4;
    }

    public interface OnSeekBarChangeListener {

        void onProgressChanged(TYPE type, SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TYPE type, SeekBar seekBar);

        void onStopTrackingTouch(TYPE type, SeekBar seekBar);

    }

    public enum TYPE {
        speed, lum, group
    }
}
