/*
 * Custom view that shows and edits one camera light's settings for its current mode: brightness
 * through a RangeSeekBar, color temperature and delay through plain SeekBars, and open and close
 * times through time-picker popups. updateUI has to run first: it stores the received
 * CameraLightInfo, keeps the object returned by its clone() in setLightInfo, picks slider ranges
 * and visible rows from getMode(), and fills the controls. Each finished user edit is written into
 * setLightInfo by a mode-specific setter, which also picks an integer setType code.
 * setLightParameter then hands the object, the value and that code to the registered
 * LightParameterChangListener.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CameraLightInfo;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentLinearLayout;
import cn.welnovel.lhzm.widget.SelectTimerPopupView2;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.orhanobut.logger.Logger;

import java.util.Date;

/**
 * Registers itself as the change listener of both the color temperature and delay seek bars, so
 * onStopTrackingTouch tells them apart by view id.
 */
public class LightModeView extends MyViewParentLinearLayout implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "LightModeView";
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.rl_open_light_btn)
    RelativeLayout rlOpenLightBtn;
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;
    @BindView(R.id.rl_close_light_btn)
    RelativeLayout rlCloseLightBtn;
    @BindView(R.id.brightness_seek_bar)
    RangeSeekBar brightnessSeekBar;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.color_temp_seek_bar)
    SeekBar colorTempSeekBar;
    @BindView(R.id.tv_color_temp)
    TextView tvColorTemp;
    @BindView(R.id.delay_time_seek_bar)
    SeekBar delayTimeSeekBar;
    @BindView(R.id.tv_delay_time)
    TextView tvDelayTime;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.delay_time_hint)
    TextView delayTimeHint;
    @BindView(R.id.ll_delay_time)
    LinearLayout llDelayTime;
    @BindView(R.id.tv_title_brightness)
    TextView tv_title_brightness;
    @BindView(R.id.ll_brightness)
    LinearLayout ll_brightness;
    @BindView(R.id.tv_title_temp)
    TextView tv_title_temp;
    @BindView(R.id.ll_temp)
    LinearLayout ll_temp;

    private Context mContext;
    private SelectTimerPopupView2 closePopupView;
    private SelectTimerPopupView2 openTimePopupView;
    /**
     * Working object that every setter edits and that listener callbacks receive; null until
     * updateUI runs, and while null the setters only log and return -1.
     */
    private CameraLightInfo setLightInfo;
    /**
     * Hour and minute of the open time, taken from the picker or derived from openTimestamp by
     * setStartTime; used to preset the picker wheels.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Open and close times in seconds after midnight, e.g. 18:30 is (18 * 60 + 30) * 60 = 66600.
     */
    private int openTimestamp;
    private int closeTimestamp;
    /**
     * View the time popups are shown against; it is set through setAnchor and must be in place
     * before a time button is tapped.
     */
    private View anchorView;
    /**
     * Object last passed to updateUI; showOrGoneView and updateUIBrightnessSeekBar read its mode,
     * so it must be assigned before they run.
     */
    private CameraLightInfo mCameraLightInfo;
    /**
     * Series category of the last updateUI object, used to apply the 30-series minimum brightness.
     */
    private int seriesCategory;
    private LightParameterChangListener mParameterChangListener;

    public LightModeView(Context context) {
        super(context);
    }

    public LightModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LightModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_base_light_mode;
    }

    /**
     * Hides the brightness and color temperature rows for customized cameras, then attaches
     * listeners. Brightness is reported only when a drag ends, and only the left thumb of the
     * RangeSeekBar is read.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        if(HomeUtil.isCustomizedCamera()){
            hideLumAndTemp();
        }
        brightnessSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
                if (rangeSeekBar == null) {
                    return;
                }
                final com.jaygoo.widget.SeekBar seekBar = rangeSeekBar.getLeftSeekBar();
                if (seekBar == null) {
                    return;
                }
                // getProgress returns a float; the cast truncates it, e.g. 42.7 becomes 42.
                int progress = (int) seekBar.getProgress();
                Logger.d("LightModeView--seekBar.getProgress() = " + progress);
                int setType = setBrightness(progress);
                setLightParameter(progress, setType);
            }
        });
        colorTempSeekBar.setOnSeekBarChangeListener(this);
        delayTimeSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setAnchor(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 开灯时间选择弹窗
     */
    private void initOpenTimePopupView() {
        // The popup is created once and reused, so its listener is registered only on first use.
        if (openTimePopupView == null) {
            openTimePopupView = new SelectTimerPopupView2(mContext);
            openTimePopupView.setOnClickListener(new SelectTimerPopupView2.OnClickListener() {
                @Override
                public void onClick(int hour, int minure) {
                    startHour = hour;
                    startMinute = minure;
                    Logger.d("LightModeView--initOpenTimePopupView--hour = " + hour + ", minute = " + minure);
                    // Same unit that updateUI reads, e.g. 7:05 gives (7 * 60 + 5) * 60 = 25500.
                    openTimestamp = (hour * 60 + minure) * 60;
                    String time = MeshUtil.getTimeText(mContext, hour, minure);
                    tvOpenTime.setText(time);
                    setOpenTime();
                }
            });
        }
        // The wheels are preset only for a nonzero time; for 00:00 the popup keeps whatever
        // position it had before.
        if (startHour != 0 || startMinute != 0) {
            openTimePopupView.notifyHourWheelView(startHour);
            openTimePopupView.notifyMinuteWheelView(startMinute);
        }
        openTimePopupView.showPop(anchorView);
    }

    /**
     * 隐藏色温参数
     */
    public void hintCCTView(){
        tv_title_temp.setVisibility(GONE);
        ll_temp.setVisibility(GONE);
    }

    /**
     * 关灯时间选择弹窗
     */
    private void initCloseTimePopupView() {
        // Close-time counterpart of initOpenTimePopupView, feeding endHour, endMinute and
        // closeTimestamp.
        if (closePopupView == null) {
            closePopupView = new SelectTimerPopupView2(mContext);
            closePopupView.setOnClickListener(new SelectTimerPopupView2.OnClickListener() {
                @Override
                public void onClick(int hour, int minure) {
                    endHour = hour;
                    endMinute = minure;
                    Logger.d("LightModeView--initCloseTimePopupView--hour = " + hour + ", minute = " + minure);
                    closeTimestamp = (hour * 60 + minure) * 60;

                    String time = MeshUtil.getTimeText(mContext, hour, minure);
                    tvCloseTime.setText(time);
                    setCloseTime();
                }
            });
        }
        // As with the open picker, 00:00 leaves the wheels where they were.
        if (endHour != 0 || endMinute != 0) {
            closePopupView.notifyHourWheelView(endHour);
            closePopupView.notifyMinuteWheelView(endMinute);
        }
        closePopupView.showPop(anchorView);
    }

    /**
     * Loads a light's settings into the controls; a null argument changes nothing. Fields are
     * picked by getMode(): 0 reads the Auto_ values, 1 Manual_, 2 Lunar_, 3 Timing_. Any other
     * mode leaves brightness, color temperature and delay at 0.
     */
    public void updateUI(CameraLightInfo cameraLightInfo) {
        if (cameraLightInfo != null) {
            seriesCategory = cameraLightInfo.getSeriesCategory();
            // Assigned before the switch because showOrGoneView and updateUIBrightnessSeekBar read
            // its mode.
            mCameraLightInfo = cameraLightInfo;
            setLightInfo = (CameraLightInfo) cameraLightInfo.clone();
            Logger.d("LightModeView--updateUI--cameraLightInfo = " + cameraLightInfo);
            int brightness = 0;
            int colorTemp = 0;
            // Stays 0 in modes 1 and 3, which read no delay value; the delay row is hidden in
            // those modes.
            int delayTime = 0;
            switch (cameraLightInfo.getMode()) {
                case 0:
                    showOrGoneView(true);
                    //自动模式 亮度范围 1-100
                    brightnessSeekBar.setRange(1, 100);
                    brightness = cameraLightInfo.getAuto_brightness();
                    colorTemp = cameraLightInfo.getAuto_CCT();
                    delayTime = cameraLightInfo.getAuto_delay_time();
                    openTimestamp = cameraLightInfo.getAuto_open_time();
                    closeTimestamp = cameraLightInfo.getAuto_close_time();
                    //亮度数据变化
                    updateUIBrightnessSeekBar(brightness);
                    break;
                case 1:
                    // Hides the time buttons and the delay row; both times are cleared below, so
                    // the time labels are not refreshed in this mode.
                    showOrGoneView(false);
                    int min = 0;
                    if (HomeUtil.is30Camera(cameraLightInfo.getSeriesCategory())) {
                        min = 1;
                    }
                    //手动模式 亮度范围 0-100，30系列最小为1
                    brightnessSeekBar.setRange(min, 100);
                    brightness = cameraLightInfo.getManual_brightness();
                    colorTemp = cameraLightInfo.getManual_CCT();
                    openTimestamp = 0;
                    closeTimestamp = 0;
                    //亮度数据变化
                    updateUIBrightnessSeekBar(brightness);
                    break;
                case 2:
                    showOrGoneView(true);
                    // 最小1
                    brightnessSeekBar.setRange(1, 50);
                    brightness = cameraLightInfo.getLunar_brightness();
                    colorTemp = cameraLightInfo.getLunar_CCT();
                    delayTime = cameraLightInfo.getLunar_delay_time();
                    openTimestamp = cameraLightInfo.getLunar_open_time();
                    closeTimestamp = cameraLightInfo.getLunar_close_time();
                    //亮度数据变化
                    updateUIBrightnessSeekBar(brightness);
                    break;
                case 3:
                    showOrGoneView(true);
                    //定时模式 亮度范围 1-100
                    brightnessSeekBar.setRange(1, 100);
                    brightness = cameraLightInfo.getTiming_brightness();
                    colorTemp = cameraLightInfo.getTiming_CCT();
                    openTimestamp = cameraLightInfo.getTiming_open_time();
                    closeTimestamp = cameraLightInfo.getTiming_close_time();
                    //亮度数据变化
                    updateUIBrightnessSeekBar(brightness);
                    break;
                default:
                    break;
            }

            tvBrightness.setText(brightness + "%");
            tvColorTemp.setText(colorTemp + "K");
            tvDelayTime.setText(delayTime + "S");
            // The color temperature seek bar counts from 3000 K, e.g. 4500 K becomes progress
            // 1500; values under 3000 K clamp to 0.
            colorTemp -= 3000;
            colorTemp = colorTemp < 0 ? 0 : colorTemp;
            colorTempSeekBar.setProgress(colorTemp);
            // The delay seek bar counts from 5 seconds, e.g. 35 S becomes progress 30.
            delayTime -= 5;
            delayTime = delayTime < 0 ? 0 : delayTime;
            delayTimeSeekBar.setProgress(delayTime);
            // When both times are 0, the time labels and startHour, startMinute, endHour and
            // endMinute keep their previous values.
            if (openTimestamp != 0 || closeTimestamp != 0) {
                tvOpenTime.setText(getFormatTime(openTimestamp));
                StringBuffer st = new StringBuffer();
                // A close time at or before the open time, e.g. open 66600 and close 25200, is
                // prefixed with the common_mix_217 string and a space.
                if (closeTimestamp <= openTimestamp) {
                    st.append(MyApplication.getApp().getString(R.string.common_mix_217));
                    st.append(" ");
                }
                st.append(getFormatTime(closeTimestamp));
                tvCloseTime.setText(st.toString());

                setStartTime(openTimestamp);
                setEndTime(closeTimestamp);
            }
        }
    }

    /**
     * 亮度数据变化
     */
    private void updateUIBrightnessSeekBar(int brightness){
        // Every mode except 1 raises a brightness below 1 to 1; the 30-series rule then also lifts
        // 0 to 1 in mode 1. For example, brightness 0 in mode 1 stays 0 on any other series.
        int type = mCameraLightInfo.getMode();
        if(type != 1){
            if(brightness < 1){
                brightness = 1;
            }
        }
        //30系列亮度最小为1
        if(HomeUtil.is30Camera(seriesCategory)){
            if(brightness==0){
                brightness = 1;
            }
        }
        brightnessSeekBar.setProgress(brightness);
    }

    /**
     * The time buttons and divider lines follow the flag, while the delay row takes the opposite
     * of the flag in mode 3. As called from updateUI, the delay row shows only in modes 0 and 2.
     */
    private void showOrGoneView(boolean isVisiblity) {
        rlOpenLightBtn.setVisibility(isVisiblity ? VISIBLE : GONE);
        rlCloseLightBtn.setVisibility(isVisiblity ? VISIBLE : GONE);
        line1.setVisibility(isVisiblity ? VISIBLE : GONE);
        line2.setVisibility(isVisiblity ? VISIBLE : GONE);
        isVisiblity = mCameraLightInfo.getMode() == 3 ? !isVisiblity : isVisiblity;
        delayTimeHint.setVisibility(isVisiblity ? VISIBLE : GONE);
        llDelayTime.setVisibility(isVisiblity ? VISIBLE : GONE);
    }

    /**
     * Adds the stored offset to the timestamp DateUtils returns for the current date, then formats
     * the result as hour and minute.
     */
    private String getFormatTime(int time) {
        //默认是本年本月本日
        long timeStampNowTimeZero = DateUtils.getCurrentYearMonthDayTimeStamp(new Date());
        return SmartSocketUtil.formatHourMinute((timeStampNowTimeZero + time));
    }

    /**
     * Reverses the picker conversion: 66600 gives 66600 / 3600 = 18 hours and (66600 % 3600) / 60
     * = 30 minutes.
     */
    private void setStartTime(int openTimestamp) {
        startHour = openTimestamp / 3600;
        startMinute = (openTimestamp % 3600) / 60;
    }

    private void setEndTime(int closeTimestamp) {
        endHour = closeTimestamp / 3600;
        endMinute = (closeTimestamp % 3600) / 60;
    }

    /**
     * Bound to both time buttons; each button opens its own time picker.
     */
    @OnClick({R.id.rl_open_light_btn, R.id.rl_close_light_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.rl_open_light_btn:
                initOpenTimePopupView();
                break;

            case R.id.rl_close_light_btn:
                initCloseTimePopupView();
                break;
        }
    }

    @Override
    public void setDestroy() {
        if (openTimePopupView != null) {
            openTimePopupView.dismiss();
        }
        if (closePopupView != null) {
            closePopupView.dismiss();
        }
        super.setDestroy();
        setLightParameterChangListener(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.d("LightModeView--seekBar.getProgress() = " + seekBar.getProgress());
        int progress = seekBar.getProgress();
        int setType = -1;
        switch (seekBar.getId()) {
            case R.id.color_temp_seek_bar:
                progress = progress + 3000;
                setType = setColorTemp(progress);
                break;
            case R.id.delay_time_seek_bar:
                //5 - 65
                progress = progress + 5;
                setType = setDelayTime(progress);
                break;
        }
        setLightParameter(progress, setType);
    }

    /**
     * 按当前模式写入亮度，返回设置类型
     */
    private int setBrightness(int brightness) {
        int setType = -1;
        if (setLightInfo == null) {
            Logger.d("LightModeView--setBrightness--设置失败");
            return setType;
        }
        switch (setLightInfo.getMode()) {
            case 0:
                setType = 3;
                setLightInfo.setAuto_brightness(brightness);
                break;
            case 1:
                setType = 6;
                setLightInfo.setManual_brightness(brightness);
                break;
            case 2:
                setType = 10;
                setLightInfo.setLunar_brightness(brightness);
                break;
            case 3:
                setType = 15;
                setLightInfo.setTiming_brightness(brightness);
                break;
        }
        return setType;
    }

    /**
     * Same pattern for color temperature in Kelvin, returning 4, 7, 11 or 16 for modes 0 to 3.
     */
    private int setColorTemp(int colorTemp) {
        int setType = -1;
        if (setLightInfo == null) {
            Logger.d("LightModeView--setColorTemp--设置失败");
            return setType;
        }
        switch (setLightInfo.getMode()) {
            case 0:
                setType = 4;
                setLightInfo.setAuto_CCT(colorTemp);
                break;
            case 1:
                setType = 7;
                setLightInfo.setManual_CCT(colorTemp);
                break;
            case 2:
                setType = 11;
                setLightInfo.setLunar_CCT(colorTemp);
                break;
            case 3:
                setType = 16;
                setLightInfo.setTiming_CCT(colorTemp);
                break;
        }
        return setType;
    }

    /**
     * Only modes 0 and 2 store a delay (codes 5 and 12); modes 1 and 3 return -1 without changing
     * setLightInfo.
     */
    private int setDelayTime(int delayTime) {
        int setType = -1;
        if (setLightInfo == null) {
            Logger.d("LightModeView--setDelayTime--设置失败");
            return setType;
        }
        switch (setLightInfo.getMode()) {
            case 0:
                setType = 5;
                setLightInfo.setAuto_delay_time(delayTime);
                break;
            case 2:
                setType = 12;
                setLightInfo.setLunar_delay_time(delayTime);
                break;
            case 1:
                break;
            case 3:
                break;
        }
        return setType;
    }

    /**
     * Stores openTimestamp in the current mode's open-time field (codes 1, 8, 13). Mode 1 has no
     * such field, so the listener receives setType -1.
     */
    private void setOpenTime() {
        int setType = -1;
        if (setLightInfo == null) {
            Logger.d("LightModeView--setOpenTime--设置失败");
            return;
        }
        switch (setLightInfo.getMode()) {
            case 0:
                setType = 1;
                setLightInfo.setAuto_open_time(openTimestamp);
                break;
            case 1:
                break;
            case 2:
                setType = 8;
                setLightInfo.setLunar_open_time(openTimestamp);
                break;
            case 3:
                setType = 13;
                setLightInfo.setTiming_open_time(openTimestamp);
                break;
        }
        setLightParameter(openTimestamp, setType);
    }

    /**
     * Counterpart for the close time, with codes 2, 9 and 14.
     */
    private void setCloseTime() {
        int setType = -1;
        if (setLightInfo == null) {
            Logger.d("LightModeView--setCloseTime--设置失败");
            return;
        }
        switch (setLightInfo.getMode()) {
            case 0:
                setType = 2;
                setLightInfo.setAuto_close_time(closeTimestamp);
                break;
            case 1:
                break;
            case 2:
                setType = 9;
                setLightInfo.setLunar_close_time(closeTimestamp);
                break;
            case 3:
                setType = 14;
                setLightInfo.setTiming_close_time(closeTimestamp);
                break;
        }
        setLightParameter(closeTimestamp, setType);
    }

    /**
     * Single path to the listener. A setType of -1 is passed on unfiltered, and nothing is sent
     * when no listener is registered.
     */
    private void setLightParameter(int parameter, int setType) {
        if (mParameterChangListener != null) {
            mParameterChangListener.onParameterChang(setLightInfo, parameter, setType);
        }
    }
    /**
     * Hides both the brightness and color temperature rows and forces brightness to 100 and color
     * temperature progress to 0, which is 3000 K in updateUI's offset; a later updateUI overwrites
     * both.
     */
    public void hideLumAndTemp(){
        tv_title_brightness.setVisibility(GONE);
        ll_brightness.setVisibility(GONE);
        tv_title_temp.setVisibility(GONE);
        ll_temp.setVisibility(GONE);

        brightnessSeekBar.setProgress(100);
        colorTempSeekBar.setProgress(0);
    }
    public void setLightParameterChangListener(LightParameterChangListener parameterChangListener) {
        mParameterChangListener = parameterChangListener;
    }

    /**
     * Receives the edited setLightInfo, the value in its stored unit (percent, Kelvin, seconds, or
     * seconds after midnight) and the setType code chosen by the setters.
     */
    public interface LightParameterChangListener {
        void onParameterChang(CameraLightInfo setInfo, int progress, int setType);
    }
}
