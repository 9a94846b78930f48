/*
 * Lets the user set a switching delay with a SeekBar and shows that delay as text. Delay and
 * progress run opposite ways: delay = (max - progress) * ratio milliseconds, with 0 raised to
 * ratio, so the right end is the shortest delay. setDeviceMode maps a delay back to a progress and
 * getDelayTime maps the progress to a delay. Every SeekBar callback refreshes the text and then
 * notifies the ProgressChangedListener. The mode read from XML decides whether the text is
 * written.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MathUtils;

import com.library.utils.LogUtil;

public class CommonSwitchSpeedSeekBarView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private Context mContext;

    private TextView tvSpeed;
    private SeekBar seekBar;
    public final static int SPEEDMODE_COMMON = 1;
    public final static int SPEEDMODE_WICOM = 2;
    /**
     * Milliseconds per SeekBar step.
     */
    private int ratio = 100;
    /**
     * SeekBar maximum read from the inflated layout in init; every conversion counts steps back
     * from it.
     */
    private int maxPro;

    private int mMode = SPEEDMODE_COMMON;

    /**
     * 监听进度和刷新的Listener类
     */
    public interface ProgressChangedListener {
        void onSwitchSpeedChanged(SeekBar seekBar);
        void onSwitchSpeedStart(SeekBar seekBar);
        void onSwitchSpeedStop(SeekBar seekBar);
    }

    /**
     * 监听刷新SeekBar的Listener类变量
     */
    public ProgressChangedListener listener = null;


    public CommonSwitchSpeedSeekBarView(Context context) {
        super(context);
        init(context);
    }

    public CommonSwitchSpeedSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    public CommonSwitchSpeedSeekBarView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsAndDefault(context, attrs);
        init(context);
    }

    /**
     * 初始化通过XML声明的属性
     */
    private void initAttrsAndDefault(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.WicomSwitchSpeedSeekBarView);
        // Mode is read from XML in the constructors that take attributes. Without attributes it
        // stays SPEEDMODE_COMMON.
        mMode = ta.getInt(0, SPEEDMODE_COMMON);
        ta.recycle();
    }

    /**
     * 初始化View
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_common_switch_speed_seekbar, this, true);
        seekBar = view.findViewById(R.id.seekbar_speed);
        LKLog.showSevenColorful("getMax is " + seekBar.getMax());
        maxPro = seekBar.getMax();
        tvSpeed =  view.findViewById(R.id.tv_speed);
        // The view listens to its own SeekBar, so the setProgress below goes through
        // onProgressChanged and fills the text when it changes the value.
        seekBar.setOnSeekBarChangeListener(this);
        // Starts at maximum progress, which is the shortest delay.
        seekBar.setProgress(maxPro);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        setProgressText(mMode);
        if (listener != null) {
            listener.onSwitchSpeedChanged(seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setProgressText(mMode);
        if (listener != null) {
            listener.onSwitchSpeedStart(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setProgressText(mMode);
        if (listener != null) {
            listener.onSwitchSpeedStop(seekBar);
        }
    }

    /**
     * 刷新text和seekbar
     */
    public void setDeviceMode(int delayTime) {
        LKLog.showSevenColorful("delayTime value is " + delayTime);
        // A delay of 0 is treated as one step (ratio), the same floor that getDelayTime applies.
        if(delayTime==0){
            delayTime = ratio;
        }
        if(seekBar!=null){
            // Integer division drops partial steps: with ratio 100 a delay of 250 gives max - 2,
            // and a delay of 0, turned into 100, gives max - 1.
            seekBar.setProgress(maxPro - delayTime/ratio);
        }
    }

    /**
     * 设置text文字
     */
    public void setProgressText(int mode) {
        LogUtil.e("------setProgressTexta------"+getDelayTime());
        if (seekBar != null && tvSpeed != null) {
            // Only SPEEDMODE_COMMON writes text; with any other mode tvSpeed keeps its previous
            // text.
            switch (mode){
                case SPEEDMODE_COMMON:
                    LKLog.showSevenColorful(" text value is " + MathUtils.msTos((maxPro - seekBar.getProgress())*ratio));
                    int time = (maxPro - seekBar.getProgress())*ratio;
                    // At full progress the product is 0, so the shown delay is raised to one step.
                    if(time == 0){
                        time = ratio;
                    }
                    tvSpeed.setText(MathUtils.msTos(time));
                    break;
            }

        }
    }

    /**
     * 获得延迟时间
     */
    public int getDelayTime() {
        // E.g. with ratio 100 and a maximum of 20, progress 17 gives (20 - 17) * 100 = 300 ms, and
        // progress 20 gives 0, which is returned as 100.
        int time = (maxPro - seekBar.getProgress())*ratio;
        if(time == 0){
            time = ratio;
        }
        return time;
    }

    /**
     * 设置ProgressChangedListener监听器
     */
    public void setProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }
}
