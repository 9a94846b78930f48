/*
 * Lets the user edit one of four lamp modes (auto, slightly bright, light control and timer) and
 * send the result to the device; the bundle integer mode picks which one. init first calls
 * initMode, which draws defaults and fixes the colour-temperature range, then asks the device for
 * its configuration with readMode. The event callback stores the returned pirmode_config_t and
 * redraws the current mode's rows from it. Seek bars, wheels and the lux/time radio keep a set of
 * int fields in step with the screen. saveModel copies those fields into the stored
 * pirmode_config_t and sends the whole struct with setMode. The isSaving flag and a 15-second
 * Handler timeout decide which toast ends a save.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.pirmode_config_t;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LKTools;
import cn.welnovel.lhzm.widget.WheelView;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能灯四个模式设置的activity
 * 
 */

public class InductorLampAutoModelSettingActivity extends BaseActivity {
    /**
     * Log tag for the seek bar listeners, which log through android.util.Log while the rest of the
     * class logs through LKLog.
     */
    public static final String TAG = "LampModelSetting";
    /**
     * Values of mode, read from the InductorLampModel bundle extra. Each value picks which
     * pirmode_config_t fields are read, shown and written; any other value reaches the default
     * branches, which only set the title to "default".
     */
    private static final int CHOOSE_MODE_AUTO = 0;
    private static final int CHOOSE_MODE_SLIGHTLY = 1;
    private static final int CHOOSE_MODE_LIGHT = 2;
    private static final int CHOOSE_MODE_TIME = 3;

    @BindView(R.id.top_title)
    public TextView title;

    //移动端控件
    @BindView(R.id.lamp_slightly_view)
    public LinearLayout lamp_slightly_view;
    @BindView(R.id.lamp_slightly_value_sub)
    public ImageView lamp_slightly_value_sub;
    @BindView(R.id.lamp_slightly_value_text)
    public TextView lamp_slightly_value_text;
    @BindView(R.id.lamp_slightly_value_plus)
    public ImageView lamp_slightly_value_plus;
    /**
     * Each setting row has the same parts: a minus image, a value text, a plus image and a seek
     * bar. initSettingItem wires them together.
     */
    @BindView(R.id.lamp_slightly_seekbar)
    public SeekBar lamp_slightly_seekbar;

    @BindView(R.id.lamp_radio_view)
    public LinearLayout lamp_radio_view;
    /**
     * lamp_radio_time and lamp_radio_lux form a two-way choice. checkLuxOrTime swaps their check
     * images and switches between lamp_time_view and lamp_lux_view.
     */
    @BindView(R.id.lamp_radio_time)
    public RelativeLayout lamp_radio_time;
    @BindView(R.id.lamp_radio_lux)
    public RelativeLayout lamp_radio_lux;
    @BindView(R.id.radio_time_img)
    public ImageView radio_time_img;
    @BindView(R.id.radio_lux_img)
    public ImageView radio_lux_img;
    /**
     * Rewritten with the current lux threshold from inside the lux seek bar listener.
     */
    @BindView(R.id.radio_lux_hint)
    public TextView radio_lux_hint;

    @BindView(R.id.lamp_lux_view)
    public LinearLayout lamp_lux_view;
    @BindView(R.id.lamp_lux_value_sub)
    public ImageView lamp_lux_value_sub;
    @BindView(R.id.lamp_lux_value_text)
    public TextView lamp_lux_value_text;
    @BindView(R.id.lamp_lux_value_plus)
    public ImageView lamp_lux_value_plus;
    @BindView(R.id.lamp_lux_seekbar)
    public SeekBar lamp_lux_seekbar;

    @BindView(R.id.lamp_delay_view)
    public LinearLayout lamp_delay_view;
    @BindView(R.id.lamp_delay_value_sub)
    public ImageView lamp_delay_value_sub;
    @BindView(R.id.lamp_delay_value_text)
    public TextView lamp_delay_value_text;
    @BindView(R.id.lamp_delay_value_plus)
    public ImageView lamp_delay_value_plus;
    @BindView(R.id.lamp_delay_seekbar)
    public SeekBar lamp_delay_seekbar;

    /**
     * Divider that init shows or hides together with the lux/time choice, depending on whether the
     * device has a light sensor.
     */
    @BindView(R.id.opt_layout_line)
    public View opt_layout_line;

    @BindView(R.id.lamp_kb_view)
    public LinearLayout lamp_kb_view;
    @BindView(R.id.lamp_kb_value_sub)
    public ImageView lamp_kb_value_sub;
    @BindView(R.id.lamp_kb_value_text)
    public TextView lamp_kb_value_text;
    @BindView(R.id.lamp_kb_value_plus)
    public ImageView lamp_kb_value_plus;
    /**
     * Unlike the other bars, this one works in kelvin: initSettingItem sets its min and max to
     * kBMinVal and kBMaxVal.
     */
    @BindView(R.id.lamp_kb_seekbar)
    public SeekBar lamp_kb_seekbar;

    @BindView(R.id.lamp_brightness_view)
    public LinearLayout lamp_brightness_view;
    @BindView(R.id.lamp_brightness_value_sub)
    public ImageView lamp_brightness_value_sub;
    @BindView(R.id.lamp_brightness_value_text)
    public TextView lamp_brightness_value_text;
    @BindView(R.id.lamp_brightness_value_plus)
    public ImageView lamp_brightness_value_plus;
    @BindView(R.id.lamp_brightness_seekbar)
    public SeekBar lamp_brightness_seekbar;

    @BindView(R.id.lamp_allbright_view)
    public LinearLayout lamp_allbright_view;
    @BindView(R.id.lamp_allbright_value_sub)
    public ImageView lamp_allbright_value_sub;
    @BindView(R.id.lamp_allbright_value_text)
    public TextView lamp_allbright_value_text;
    @BindView(R.id.lamp_allbright_value_plus)
    public ImageView lamp_allbright_value_plus;
    @BindView(R.id.lamp_allbright_seekbar)
    public SeekBar lamp_allbright_seekbar;

    @BindView(R.id.lamp_time_view)
    public LinearLayout lamp_time_view;

    /**
     * The four wheels hold the start and end of the active period. An item's index equals its hour
     * or minute value because buildData builds the lists in order from zero.
     */
    @BindView(R.id.lamp_start_time_houre)
    public WheelView startTimeHoure;
    @BindView(R.id.lamp_start_time_minute)
    public WheelView startTimeMinute;
    @BindView(R.id.lamp_end_time_houre)
    public WheelView endTimeHoure;
    @BindView(R.id.lamp_end_time_minute)
    public WheelView endTimeMinute;

    /**
     * Shown when the end time is not later than the start time; see updateNextDayTips.
     */
    @BindView(R.id.next_day_notice_tv)
    public TextView next_day_notice_tv;

    /**
     * Container for the time and radio area, made visible in auto, slightly bright and timer
     * modes.
     */
    @BindView(R.id.lamp_radio_time_view)
    public LinearLayout lamp_radio_time_view;

    /**
     * Zero-padded labels "00" to "23" and "00" to "59", built in onGetBundle. initTimeWheelView
     * feeds them to the wheels, so the bundle must be read before initMode runs.
     */
    private List<String> houreItemList;
    private List<String> minuteItemList;


    //数据
    private int mode = -1;

    /**
     * Read from MyApplication in init. Its MAC addresses readMode and setMode, and its
     * colour-temperature text and sensor support shape the rows.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;//wicom 消息下发需要用到该值

    /**
     * initMode resets it to true. It is then taken from the device's tmrOrLux flag, forced to
     * false on devices without a light sensor, and saved back as 1 or 0.
     */
    private boolean check_mode = true;//true lux模式 ，false time模式

    /**
     * Colour-temperature range in kelvin, set in initMode. Both stay 0 when the device has no
     * colour-temperature text and is neither a group nor used while logged out.
     */
    int kBMaxVal;
    int kBMinVal;
    /**
     * Last configuration received from the device, null until the first cmd 0 or 1 event;
     * saveModel refuses to send while it is null. The field has the same name as its type.
     */
    pirmode_config_t pirmode_config_t;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is missing, and 0 selects the auto mode.
        mode = bundle.getInt("InductorLampModel");
        // 24 hour labels and 60 minute labels for the time wheels.
        houreItemList = buildData(24);
        minuteItemList = buildData(60);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_lamp_auto_model_setting;
    }

    @Override
    protected void init(Bundle savedInstanceStat) {
        // The device being edited, shared with the rest of the app through MyApplication.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        LKLog.debug("lk_dev_wicom_pir --- InductorLampAutoModelSettingActivity -- ");
        StatusBarUtils.StatusBarLightMode(this);
        // Defaults are drawn first so the screen is filled while the device read is pending.
        // initMode also fixes the kelvin range that the device's reply is later mapped with.
        initMode();
        // The loading indicator stays up until a cmd 0 or 1 event arrives in
        // onInductorLampWiComCallback.
        showLoading();
        // Requests the device's mode configuration; the answer arrives later as a
        // WiComInductorLampEvent.
        InductorLampWiComClient.getInstance().readMode(mDeviceDto.getDeviceMac());
        LKLog.debug("lk_dev_wicom_pir_InductorLampAutoModelSettingActivity - " + mDeviceDto.getSeriesCategory());
        // Runs after initMode, so on a device without a light sensor it hides the lux/time choice,
        // the lux row and the divider, whatever initMode showed.
        if (WicomInductorLampActivity.isBringLightSensor(mDeviceDto)) {
            lamp_radio_lux.setVisibility(View.VISIBLE);
            lamp_lux_view.setVisibility(View.VISIBLE);
            lamp_radio_time.setVisibility(View.VISIBLE);
            opt_layout_line.setVisibility(View.VISIBLE);
        } else {
            lamp_radio_lux.setVisibility(View.GONE);
            lamp_lux_view.setVisibility(View.GONE);
            lamp_radio_time.setVisibility(View.GONE);
            opt_layout_line.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes the screen without sending anything. Save starts saveModel, whose outcome is
     * reported later by the event callback or by the timeout.
     */
    @OnClick({R.id.top_back, R.id.top_save})
    public void topOnClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();//返回模式设置界面
                break;
            case R.id.top_save:
                saveModel();//保存命令到硬件

                break;
        }

    }

    /**
     * EventBus delivers this on the main thread, so the view updates below need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback -- " + event.toString());

        // Events without an SMVM_MLO_PIR payload are ignored.
        SMVM_MLO_PIR bean = event.smvm_mlo_pir;
        if (bean != null) {
            switch (bean.cmd) {
                // cmd 11 is only logged and changes nothing.
                case 11:
                    LKLog.debug("lk_dev_wicom_pir --- InductorLampModelSettingActivity_onInductorLampWiComCallback_MLO_SUBCMD_PL_STATE");
                    break;
                // cmd 0 and cmd 1 both carry a full pirmode_config_t. Any such reply ends loading,
                // and while a save is pending it also counts as that save's confirmation and shows
                // the common_mix_205 toast.
                case 0:
                case 1://硬件返回的模式数据
                    dismissLoading();
                    if (isSaving) {
                        Toast.makeText(mContext, getResources().getString(R.string.common_mix_205), Toast.LENGTH_SHORT).show();
                    }
                    // Cleared here so that a savingFail timeout that still fires later closes
                    // loading without showing its own toast.
                    isSaving = false;
                    LKLog.debug("lk_dev_wicom_pir --- InductorLampModelSettingActivity_onInductorLampWiComCallback_MLO_SUBCMD_PL_MODE_GET");
                    // Replaces the stored configuration. Later saves edit this object, so the
                    // other modes' fields keep the values the device sent.
                    pirmode_config_t = bean.pirmode_config_t;
                    turnOnModeViewWithDataForCurrentMode(pirmode_config_t);
                    break;
            }
        }

    }

    /**
     * 展示相对应的设置界面
     *
     * @param bean
     */
    void turnOnModeViewWithDataForCurrentMode(pirmode_config_t bean) {
        LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- " + mode);
        // Copies the current mode's fields from the device configuration into the working int
        // fields, then redraws the same rows that initMode shows for that mode.
        switch (mode) {
            case CHOOSE_MODE_AUTO:
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1");
                LKLog.debug("lk_dev_wicom_pir --- " + bean.autoCfg_ct + "InductorLampModelSettingActivity_turnOnModeViewWithDataForCurrentMode");
                // Without a light sensor, the lux branch is forced off and the bean itself is set
                // to 0. A later save from this screen therefore sends time-based operation for
                // this mode.
                if (WicomInductorLampActivity.isBringLightSensor(mDeviceDto)) {
                    check_mode = bean.autoCfg_tmrOrLux == 1;
                } else {
                    check_mode = false;
                    bean.autoCfg_tmrOrLux = 0;
                }
                // Values are only copied into the working fields here; the rows show them once
                // initSettingItem runs below.
                lamp_lux_value = bean.autoCfg_lux;
                lamp_delay_value = bean.autoCfg_delay;
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1_1 ==> autoCfg_tmrOrLux => " + bean.autoCfg_tmrOrLux);
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1_2");
                // The device stores colour temperature as a percentage of the kelvin range. With
                // 3000–5000 K and autoCfg_ct 50, ct = 3000 + 2000 × 0.5 = 4000, and the int cast
                // drops any fraction.
                float ct = kBMinVal + (kBMaxVal - kBMinVal) * (bean.autoCfg_ct / 100.f);//色温的线性映射
                System.out.println(" value ==> " + ct);
                lamp_kb_value = (int) ct;
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1_3");
                lamp_brightness_value = bean.autoCfg_lum;
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1_4");
                // Device times are turned into local hour and minute by commandValueToTimeValue.
                // The results become wheel positions, so they must lie in 0–23 and 0–59.
                int[] in = commandValueToTimeValue(bean.autoCfg_enter);
                startTimeHoure_val = in[0];
                startTimeMinute_val = in[1];
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1_5");
                int[] out = commandValueToTimeValue(bean.autoCfg_exit);
                endTimeHoure_val = out[0];
                endTimeMinute_val = out[1];
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1_6");
                title.setText(getResources().getString(R.string.auto_mode_for_induction_lamp));
                lamp_radio_time_view.setVisibility(View.VISIBLE);
                // The radio row is shown in auto mode; init has already hidden its two choices on
                // devices without a light sensor.
                lamp_radio_view.setVisibility(View.VISIBLE);
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 1_7");
                // The wheels are rebuilt only after the four time fields are set, so they show the
                // device's times. checkLuxOrTime then chooses between the wheels and the lux row
                // from check_mode.
                initTimeWheelView();
                checkLuxOrTime();
                // initSettingItem pushes each freshly copied value into its row's text and seek
                // bar.
                initSettingItem(lamp_lux_view);
                lamp_delay_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_delay_view);
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_brightness_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_brightness_view);
                break;
            case CHOOSE_MODE_SLIGHTLY:
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 2");
                // Same sensor rule as auto mode, applied to the dim-mode flag.
                if (WicomInductorLampActivity.isBringLightSensor(mDeviceDto)) {
                    check_mode = bean.dimCfg_tmrOrLux == 1;
                } else {
                    check_mode = false;
                    bean.dimCfg_tmrOrLux = 0;
                }
                // In this mode the lux, delay and lux-or-time flag come from the dim-mode
                // fields.
                lamp_lux_value = bean.dimCfg_lux;
                lamp_delay_value = bean.dimCfg_delay;
                float ct1 = kBMinVal + (kBMaxVal - kBMinVal) * (bean.dimCfg_ct / 100.f);//色温的线性映射
                System.out.println(" value ==> " + ct1);
                lamp_kb_value = (int) ct1;
                lamp_brightness_value = bean.dimCfg_lum;
                // The slightly bright row takes dimCfg_dim, while both the brightness row and the
                // full-bright row take dimCfg_lum. On save, only the full-bright value is written
                // back to dimCfg_lum.
                lamp_slightly_brightness_value = bean.dimCfg_dim;
                lamp_all_brightness_value = bean.dimCfg_lum;
                int[] in1 = commandValueToTimeValue(bean.dimCfg_enter);
                startTimeHoure_val = in1[0];
                startTimeMinute_val = in1[1];
                int[] out1 = commandValueToTimeValue(bean.dimCfg_exit);
                endTimeHoure_val = out1[0];
                endTimeMinute_val = out1[1];

                title.setText(getResources().getString(R.string.slightly_bright_mode_for_induction_lamp));
                lamp_radio_time_view.setVisibility(View.VISIBLE);
                lamp_radio_view.setVisibility(View.VISIBLE);
                initTimeWheelView();
                checkLuxOrTime();
                initSettingItem(lamp_lux_view);
                lamp_lux_view.setVisibility(check_mode && WicomInductorLampActivity.isBringLightSensor(mDeviceDto) ? View.VISIBLE : View.GONE);
                initSettingItem(lamp_lux_view);
                lamp_delay_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_delay_view);
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_slightly_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_slightly_view);
                lamp_allbright_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_allbright_view);
                break;
            // Light control mode has no delay, no time window and no lux/time choice; only lux,
            // colour temperature and brightness are read.
            case CHOOSE_MODE_LIGHT:
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 3");
                lamp_lux_value = bean.luxCfg_lux;
                float ct2 = kBMinVal + (kBMaxVal - kBMinVal) * (bean.luxCfg_ct / 100.f);//色温的线性映射
                System.out.println(" value ==> " + ct2);
                lamp_kb_value = (int) ct2;
                lamp_brightness_value = bean.luxCfg_lum;
                title.setText(getResources().getString(R.string.light_control_mode_for_induction_lamp));
				/* 如果有光敏传感器则支持光敏 */
                lamp_lux_view.setVisibility(WicomInductorLampActivity.isBringLightSensor(mDeviceDto) ? View.VISIBLE : View.GONE);
                initSettingItem(lamp_lux_view);

                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_brightness_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_brightness_view);
                break;
            // Timer mode always shows the time wheels and has no lux or delay rows.
            case CHOOSE_MODE_TIME:
                LKLog.debug("lk_dev_wicom_pir_test_why_no_show --- 4");
                float ct3 = kBMinVal + (kBMaxVal - kBMinVal) * (bean.tmrCfg_ct / 100.f);//色温的线性映射
                System.out.println(" value ==> " + ct3);
                lamp_kb_value = (int) ct3;
                lamp_brightness_value = bean.tmrCfg_lum;
                int[] in2 = commandValueToTimeValue(bean.tmrCfg_enter);
                startTimeHoure_val = in2[0];
                startTimeMinute_val = in2[1];
                int[] out2 = commandValueToTimeValue(bean.tmrCfg_exit);
                endTimeHoure_val = out2[0];
                endTimeMinute_val = out2[1];
                title.setText(getResources().getString(R.string.timer_mode_for_induction_lamp));
                lamp_radio_time_view.setVisibility(View.VISIBLE);
                lamp_time_view.setVisibility(View.VISIBLE);
                initTimeWheelView();
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_brightness_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_brightness_view);
                break;
            default:
                title.setText("default");
                break;
        }
    }


    /**
     * 初始化模式设置的view，默认的设置信息
     */
    private void initMode() {
        // Defaults used until the device answers: 100 lux, a 5 S delay, brightness 100, slightly
        // bright 20 and full bright 100.
        lamp_lux_value = 100;
        lamp_delay_value = 5;
        // 色温最小值与最大值
        if (mDeviceDto.getColorTemperature() != null) {
            // Parses text such as "3000K-5000K" into 3000 and 5000. The text must contain a '-'
            // with digits on each side once the K is removed; otherwise the index or parseInt
            // throws.
            kBMinVal = Integer.parseInt(mDeviceDto.getColorTemperature().split("-")[0].replace("K", ""));
            kBMaxVal = Integer.parseInt(mDeviceDto.getColorTemperature().split("-")[1].replace("K", ""));
        }
        // Groups and logged-out use ignore the device's text and fall back to 3000–5000 K.
        if (mDeviceDto.isGroup() || !HomeUtil.isLogin()) {
            kBMinVal = 3000;
            kBMaxVal = 5000;
        }
        // Starts in the middle of the range, e.g. (3000 + 5000) / 2 = 4000 K.
        lamp_kb_value = (kBMinVal + kBMaxVal) / 2;
        lamp_brightness_value = 100;
        // Lux-based operation is the shown choice until the device's flag is read.
        check_mode = true;
        lamp_slightly_brightness_value = 20;
        lamp_all_brightness_value = 100;
        // Same rows per mode as turnOnModeViewWithDataForCurrentMode, but filled with the defaults
        // above.
        switch (mode) {
            case CHOOSE_MODE_AUTO:
                title.setText(getResources().getString(R.string.auto_mode_for_induction_lamp));
                lamp_radio_time_view.setVisibility(View.VISIBLE);
                lamp_radio_view.setVisibility(View.VISIBLE);
                initTimeWheelView();
                checkLuxOrTime();
                initSettingItem(lamp_lux_view);
                lamp_delay_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_delay_view);
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_brightness_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_brightness_view);
                break;
            case CHOOSE_MODE_SLIGHTLY:
                title.setText(getResources().getString(R.string.slightly_bright_mode_for_induction_lamp));
                lamp_radio_time_view.setVisibility(View.VISIBLE);
                lamp_radio_view.setVisibility(View.VISIBLE);
                initTimeWheelView();
                checkLuxOrTime();
                lamp_lux_view.setVisibility(WicomInductorLampActivity.isBringLightSensor(mDeviceDto) ? View.VISIBLE : View.GONE);
                initSettingItem(lamp_lux_view);
                lamp_delay_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_delay_view);
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_slightly_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_slightly_view);
                lamp_allbright_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_allbright_view);
                break;
            case CHOOSE_MODE_LIGHT:
                title.setText(getResources().getString(R.string.light_control_mode_for_induction_lamp));
			    /* 如果有光敏传感器则支持光敏 */
                lamp_lux_view.setVisibility(WicomInductorLampActivity.isBringLightSensor(mDeviceDto) ? View.VISIBLE : View.GONE);
                initSettingItem(lamp_lux_view);
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_brightness_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_brightness_view);
                break;
            case CHOOSE_MODE_TIME:
                title.setText(getResources().getString(R.string.timer_mode_for_induction_lamp));
                lamp_radio_time_view.setVisibility(View.VISIBLE);
                lamp_time_view.setVisibility(View.VISIBLE);
                initTimeWheelView();
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_brightness_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_brightness_view);
                break;
            default:
                title.setText("default");
                break;
        }
    }

    /**
     * 通过开始结束的时间常量，刷新开始结束时间空间
     */
    void updataTimeWheelView() {
        // Moves the four wheels to the stored hour and minute fields. Unlike initTimeWheelView, it
        // does not reload the data or the listeners.
        startTimeHoure.setSelectedItemPosition(startTimeHoure_val);
        startTimeMinute.setSelectedItemPosition(startTimeMinute_val);
        endTimeHoure.setSelectedItemPosition(endTimeHoure_val);
        endTimeMinute.setSelectedItemPosition(endTimeMinute_val);
    }

    /**
     * 设置开始结束时间的WheelView
     */
    private void initTimeWheelView() {
        // The data must be set before the positions, because each position indexes into the list
        // just given.
        startTimeHoure.setData(houreItemList);
        endTimeHoure.setData(houreItemList);
        startTimeMinute.setData(minuteItemList);
        endTimeMinute.setData(minuteItemList);
        // Shows 18:00 to 07:00 unless the device configuration has already replaced these fields.
        startTimeHoure.setSelectedItemPosition(startTimeHoure_val);
        startTimeMinute.setSelectedItemPosition(startTimeMinute_val);
        endTimeHoure.setSelectedItemPosition(endTimeHoure_val);
        endTimeMinute.setSelectedItemPosition(endTimeMinute_val);

        LKLog.debug("lk_dev_wicom_pir --- initTimeWheelView " + startTimeHoure.getSelectedItemData() + " : " + startTimeMinute.getSelectedItemData() + " | " + endTimeHoure.getSelectedItemData() + " : " + endTimeMinute.getSelectedItemData() + " --- " + getCurrentTimeZone());

        // Each wheel listener parses the selected zero-padded label back to an int, e.g. "07" to
        // 7. It stores the value and refreshes the next-day notice.
        startTimeHoure.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int position, boolean isSelected) {
                LKLog.debug("lk_dev_wicom_pir_InductorLampAutoModelSettingActivity startTimeHoure -> " + wheelView.getSelectedItemData());
                startTimeHoure_val = Integer.parseInt(wheelView.getSelectedItemData().toString());
                updateNextDayTips();
            }
        });

        startTimeMinute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int position, boolean isSelected) {
                LKLog.debug("lk_dev_wicom_pir_InductorLampAutoModelSettingActivity startTimeMinute -> " + wheelView.getSelectedItemData());
                startTimeMinute_val = Integer.parseInt(wheelView.getSelectedItemData().toString());
                updateNextDayTips();
            }
        });

        endTimeHoure.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int position, boolean isSelected) {
                LKLog.debug("lk_dev_wicom_pir_InductorLampAutoModelSettingActivity endTimeHoure -> " + wheelView.getSelectedItemData());
                endTimeHoure_val = Integer.parseInt(wheelView.getSelectedItemData().toString());
                updateNextDayTips();
            }
        });

        endTimeMinute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int position, boolean isSelected) {
                LKLog.debug("lk_dev_wicom_pir_InductorLampAutoModelSettingActivity endTimeMinute -> " + wheelView.getSelectedItemData());
                endTimeMinute_val = Integer.parseInt(wheelView.getSelectedItemData().toString());
                updateNextDayTips();
            }
        });
    }

    /**
     * 刷新第二天的提示View
     */
    void updateNextDayTips() {
        // Compares minutes since midnight. 18:00 is 1080 and 07:00 is 420, so the period crosses
        // midnight and the notice shows; equal start and end times also count as crossing.
        // INVISIBLE keeps the notice's space in the layout.
        if (hourAndMinuteToStamp(startTimeHoure_val, startTimeMinute_val) >= hourAndMinuteToStamp(endTimeHoure_val, endTimeMinute_val)) {
            next_day_notice_tv.setVisibility(View.VISIBLE);
        } else {
            next_day_notice_tv.setVisibility(View.INVISIBLE);
        }
    }

    //需要调用该方法转换，才能用到硬件上。
    short timeValueToCommandValue(int hour, int minute) {
        // The int from DateUtils.getUTCTimeByHM is narrowed to short, the type of the enter and
        // exit fields it is stored into.
        return (short) DateUtils.getUTCTimeByHM(hour, minute);
    }

    //将UTCCommand转成当地的小时分钟
    int[] commandValueToTimeValue(short utcCommand) {
        // Turns one short back into {hour, minute}, in that order, as expected by the callers that
        // fill the wheel fields.
        return new int[]{DateUtils.getLocalHourByUTC(utcCommand), DateUtils.getLocalMinuterByUTC(utcCommand)};
    }

    /**
     * Builds a label such as GMT+08:00 from the default zone's raw offset, which leaves out
     * daylight saving. It is used only in the wheel log line.
     */
    public String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    public String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division drops the seconds, e.g. -12600000 ms becomes -210 minutes.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        // The sign is split off so the hour and minute parts come from a non-negative number: 210
        // minutes gives 3 and 30, producing GMT-03:30.
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Nine characters hold the longest result, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            // With includeGmt false, the result starts at the sign, e.g. +08:00.
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        // Without the separator, the result looks like GMT+0800.
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        // The remainder gives the minute part, e.g. 210 % 60 = 30.
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * 在value前补0，直到至少count位
     */
    private void appendNumber(StringBuilder builder, int count, int value) {
        // Pads to count digits, e.g. count 2 and value 3 give "03". A value that already has count
        // or more digits is appended unchanged.
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * 修改check_mode对应的view状态
     */
    private void checkLuxOrTime() {
        // Applies the current check_mode to the radio images and rows. The lux row appears only
        // when the device has a light sensor; the time wheels appear whenever time is chosen.
        if (check_mode) {
            radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_check);
            radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
            lamp_time_view.setVisibility(View.GONE);
            lamp_lux_view.setVisibility(WicomInductorLampActivity.isBringLightSensor(mDeviceDto) ? View.VISIBLE : View.GONE);
        } else {
            radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
            radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_check);
            lamp_time_view.setVisibility(View.VISIBLE);
            lamp_lux_view.setVisibility(View.GONE);
        }

        // The click handlers flip check_mode and repeat the same view changes. Setting them on
        // every call replaces the earlier listener instead of adding another.
        lamp_radio_lux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LKLog.debug("lk_dev_wicom_pir ---" + check_mode + " lamp_radio_lux.setOnClickListener in the InductorLampAutoModelSettingActivity -- ");
                check_mode = true;
                radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_check);
                radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
                lamp_time_view.setVisibility(View.GONE);
                lamp_lux_view.setVisibility(WicomInductorLampActivity.isBringLightSensor(mDeviceDto) ? View.VISIBLE : View.GONE);
            }
        });

        lamp_radio_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LKLog.debug("lk_dev_wicom_pir ---" + check_mode + " lamp_radio_time.setOnClickListener in the InductorLampAutoModelSettingActivity -- ");
                check_mode = false;
                radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
                radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_check);
                lamp_time_view.setVisibility(View.VISIBLE);
                lamp_lux_view.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Picks the row by layout id, writes its working value into the text and seek bar, then
     * installs listeners that keep the value in step with the bar. Plus and minus only move the
     * bar and rely on onProgressChanged to update the value and text. SeekBar clamps setProgress
     * to its range, so a step past either end stops at the limit.
     */
    private void initSettingItem(LinearLayout layout) {
        switch (layout.getId()) {
            case R.id.lamp_allbright_view:
                lamp_allbright_value_text.setText(lamp_all_brightness_value + "%");
                lamp_allbright_seekbar.setProgress(lamp_all_brightness_value);
                lamp_allbright_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "全亮allbright: " + i + " fromUser:" + b);
                        lamp_allbright_value_text.setText(i + "%");
                        lamp_all_brightness_value = i;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                lamp_allbright_value_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_allbright_seekbar.setProgress(lamp_allbright_seekbar.getProgress() + 1);
                    }
                });
                lamp_allbright_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_allbright_seekbar.setProgress(lamp_allbright_seekbar.getProgress() - 1);
                    }
                });
                break;
            case R.id.lamp_brightness_view:
                lamp_brightness_value_text.setText(lamp_brightness_value + "%");
                // Percentage rows use the bar range set in the layout; only the kelvin bar gets
                // its range in code.
                lamp_brightness_seekbar.setProgress(lamp_brightness_value);
                lamp_brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "亮度brightness: " + i + " fromUser:" + b);
                        lamp_brightness_value_text.setText(i + "%");
                        lamp_brightness_value = i;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                lamp_brightness_value_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_brightness_seekbar.setProgress(lamp_brightness_seekbar.getProgress() + 1);
                    }
                });
                lamp_brightness_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_brightness_seekbar.setProgress(lamp_brightness_seekbar.getProgress() - 1);
                    }
                });
                break;
            case R.id.lamp_kb_view:
                // The text first shows the stored kelvin value; after any change it mirrors the
                // bar's corrected progress.
                lamp_kb_value_text.setText(lamp_kb_value + "K");
                lamp_kb_seekbar.setMin(kBMinVal);
                lamp_kb_seekbar.setMax(kBMaxVal);
                // Progress holds the kelvin value itself, not a percentage.
                lamp_kb_seekbar.setProgress(lamp_kb_value);
                lamp_kb_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "色温kb: " + i + " fromUser:" + b);
                        LKLog.debug("dev_lamp_kb_seekbar == onProgressChanged");
                        // Each change is passed through LKTools.correctValue with the range bounds
                        // and written back to the bar. The text and lamp_kb_value then read the
                        // bar's resulting progress.
                        lamp_kb_seekbar.setProgress(LKTools.correctValue(kBMaxVal, kBMinVal, i));
                        lamp_kb_value_text.setText(lamp_kb_seekbar.getProgress() + "K");
                        lamp_kb_value = lamp_kb_seekbar.getProgress();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                //设置色温滚动条步进量
                lamp_kb_value_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The step is one hundredth of the range, by integer division: 3000–5000 K
                        // moves 20 K per tap.
                        lamp_kb_seekbar.setProgress(lamp_kb_seekbar.getProgress() + (kBMaxVal - kBMinVal) / 100);
                    }
                });
                lamp_kb_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LKLog.debug("lk_dev_wicom_pir --- lamp_kb_value_sub -- " + lamp_kb_seekbar.getProgress());
                        // Same step downward, e.g. 4000 K becomes 3980 K for a 3000–5000 K range.
                        lamp_kb_seekbar.setProgress(lamp_kb_seekbar.getProgress() - (kBMaxVal - kBMinVal) / 100);
                    }
                });
                break;
            case R.id.lamp_delay_view:
                // Delay is shown with an S suffix and is saved to the current mode's delay field.
                lamp_delay_value_text.setText(lamp_delay_value + "S");
                lamp_delay_seekbar.setProgress(lamp_delay_value);
                lamp_delay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "延时delay: " + i + " fromUser:" + b);
                        lamp_delay_value_text.setText(i + "S");
                        lamp_delay_value = i;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                lamp_delay_value_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_delay_seekbar.setProgress(lamp_delay_seekbar.getProgress() + 1);
                    }
                });
                lamp_delay_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_delay_seekbar.setProgress(lamp_delay_seekbar.getProgress() - 1);
                    }
                });
                break;
            case R.id.lamp_lux_view:
                lamp_lux_value_text.setText(lamp_lux_value + "Lux");
                // The lux bar's range comes from the layout; its plus and minus buttons move it in
                // steps of 5.
                lamp_lux_seekbar.setProgress(lamp_lux_value);
                lamp_lux_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "照度lux: " + i + " fromUser:" + b);
                        lamp_lux_value_text.setText(i + "Lux");
                        lamp_lux_value = i;
                        radio_lux_hint.setText("照度值小于" + lamp_lux_value + "lux时，设备工作");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                lamp_lux_value_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lux moves 5 per tap, while the percentage and delay rows move 1.
                        lamp_lux_seekbar.setProgress(lamp_lux_seekbar.getProgress() + 5);
                    }
                });
                lamp_lux_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_lux_seekbar.setProgress(lamp_lux_seekbar.getProgress() - 5);
                    }
                });
                break;
            case R.id.lamp_slightly_view:
                // Slightly bright level, loaded from and saved to dimCfg_dim.
                lamp_slightly_value_text.setText(lamp_slightly_brightness_value + "%");
                lamp_slightly_seekbar.setProgress(lamp_slightly_brightness_value);
                lamp_slightly_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "微亮slightly: " + i + " fromUser:" + b);
                        lamp_slightly_value_text.setText(i + "%");
                        lamp_slightly_brightness_value = i;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                lamp_slightly_value_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_slightly_seekbar.setProgress(lamp_slightly_seekbar.getProgress() + 1);
                    }
                });
                lamp_slightly_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lamp_slightly_seekbar.setProgress(lamp_slightly_seekbar.getProgress() - 1);
                    }
                });
                break;
        }
    }

    /**
     * Builds zero-padded labels from 0 to day - 1, e.g. 24 gives "00" to "23". Position i
     * therefore holds the label for i, which the wheel code relies on.
     */
    private List<String> buildData(int day) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < day; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }
        return list;
    }


    /**
     * Working values edited through the UI and copied into pirmode_config_t by saveModel.
     * lamp_kb_value is in kelvin, while the device stores a percentage.
     */
    int lamp_lux_value;
    int lamp_delay_value;
    int lamp_kb_value;//色温
    int lamp_brightness_value;//亮度
    int lamp_slightly_brightness_value;//微亮模式
    int lamp_all_brightness_value;//全亮模式

    /**
     * Local-time defaults of 18:00 to 07:00; the device's times replace them once read.
     */
    int startTimeHoure_val = 18;//初始的开始时间
    int startTimeMinute_val = 0;
    int endTimeHoure_val = 7;
    int endTimeMinute_val = 0;


    /**
     * True from a save request until a cmd 0 or 1 reply or the timeout. It decides whether either
     * of those shows a result toast.
     */
    boolean isSaving = false;

    /**
     * 设置模式
     */
    private void saveModel() {
        LKLog.debug("lk_dev_wicom_pir --- saveModel_InductorLampAutoModelSettingActivity -- ");

        isSaving = true;

        // A save needs a configuration already read from the device, because only the current
        // mode's fields are rewritten and the whole struct is sent.
        if (pirmode_config_t == null) {
            Toast.makeText(mContext, getResources().getString(R.string.hz_custom_018), Toast.LENGTH_SHORT).show();
            isSaving = false;
            return;
        }

        // Any earlier timeout is cancelled so that only the latest save is timed: 3 × 5 × 1000 =
        // 15000 ms.
        handler.removeCallbacks(savingFail);
        handler.postDelayed(savingFail, 3 * 5 * 1000);

        showLoading();
        switch (mode) {
            case CHOOSE_MODE_AUTO:
                // The lux/time choice is sent as 1 for lux and 0 for time.
                pirmode_config_t.autoCfg_tmrOrLux = (byte) (check_mode ? 1 : 0);
                pirmode_config_t.autoCfg_lux = (short) lamp_lux_value;
                pirmode_config_t.autoCfg_delay = (short) lamp_delay_value;

                //色温的线性映射
                float ctPercent = (lamp_kb_value - kBMinVal) / (float) (kBMaxVal - kBMinVal) * 100;
                LKLog.debug("lk_dev_wicom_pir --- saveModel_InductorLampAutoModelSettingActivity -- ctPercent -- " + ctPercent);
                // Reverses the load mapping. With 3000–5000 K, 4000 K gives (1000 / 2000) × 100 =
                // 50. The byte cast truncates, so 4010 K (50.5) is sent as 50 and loads back as
                // 4000 K.
                pirmode_config_t.autoCfg_ct = (byte) ctPercent;


                pirmode_config_t.autoCfg_lum = (byte) lamp_brightness_value;
                pirmode_config_t.autoCfg_enter = timeValueToCommandValue(startTimeHoure_val, startTimeMinute_val);
                pirmode_config_t.autoCfg_exit = timeValueToCommandValue(endTimeHoure_val, endTimeMinute_val);
                LKLog.debug("lk_dev_wicom_pir_InductorLampAutoModelSettingActivity enterAndExit--> " + pirmode_config_t.autoCfg_enter + " | " + pirmode_config_t.autoCfg_exit);
                break;
            case CHOOSE_MODE_SLIGHTLY:
                pirmode_config_t.dimCfg_tmrOrLux = (byte) (check_mode ? 1 : 0);
                pirmode_config_t.dimCfg_lux = (short) lamp_lux_value;
                pirmode_config_t.dimCfg_delay = (short) lamp_delay_value;

                ctPercent = (lamp_kb_value - kBMinVal) / (float) (kBMaxVal - kBMinVal) * 100;
                LKLog.debug("lk_dev_wicom_pir --- saveModel_InductorLampAutoModelSettingActivity -- ctPercent -- " + ctPercent);
                pirmode_config_t.dimCfg_ct = (byte) ctPercent;


                // The full-bright value goes to dimCfg_lum and the slightly bright value to
                // dimCfg_dim, matching how they were loaded.
                pirmode_config_t.dimCfg_lum = (byte) lamp_all_brightness_value;
                pirmode_config_t.dimCfg_dim = (byte) lamp_slightly_brightness_value;
                pirmode_config_t.dimCfg_enter = timeValueToCommandValue(startTimeHoure_val, startTimeMinute_val);
                pirmode_config_t.dimCfg_exit = timeValueToCommandValue(endTimeHoure_val, endTimeMinute_val);
                break;
            // Light mode writes no tmrOrLux flag, delay or times; those fields are sent as they
            // were read.
            case CHOOSE_MODE_LIGHT:
                pirmode_config_t.luxCfg_lux = (short) lamp_lux_value;

                ctPercent = (lamp_kb_value - kBMinVal) / (float) (kBMaxVal - kBMinVal) * 100;
                LKLog.debug("lk_dev_wicom_pir --- saveModel_InductorLampAutoModelSettingActivity -- ctPercent -- " + ctPercent);
                pirmode_config_t.luxCfg_ct = (byte) ctPercent;

                pirmode_config_t.luxCfg_lum = (byte) lamp_brightness_value;
                break;
            // Timer mode changes only colour temperature, brightness and the time window.
            case CHOOSE_MODE_TIME:
                ctPercent = (lamp_kb_value - kBMinVal) / (float) (kBMaxVal - kBMinVal) * 100;
                LKLog.debug("lk_dev_wicom_pir --- saveModel_InductorLampAutoModelSettingActivity -- ctPercent -- " + ctPercent);
                pirmode_config_t.tmrCfg_ct = (byte) ctPercent;

                pirmode_config_t.tmrCfg_lum = (byte) lamp_brightness_value;
                pirmode_config_t.tmrCfg_enter = timeValueToCommandValue(startTimeHoure_val, startTimeMinute_val);
                pirmode_config_t.tmrCfg_exit = timeValueToCommandValue(endTimeHoure_val, endTimeMinute_val);
                break;
            default:
                break;
        }
        // The reply is not awaited here; loading ends in onInductorLampWiComCallback or in
        // savingFail.
        InductorLampWiComClient.getInstance().setMode(mDeviceDto.getDeviceMac(), pirmode_config_t);

    }

    /**
     * 一天中的分钟数：hour*60+minute
     */
    short hourAndMinuteToStamp(int hour, int minute) {
        // Minutes since midnight, 0 to 1439 for valid wheel values, which fits in a short.
        return (short) (hour * 60 + minute);
    }

    /**
     * Created along with the activity instance, so it posts to the looper of the thread that built
     * the activity.
     */
    Handler handler = new Handler();
    /**
     * Runs 15 s after a save. It always closes loading, but shows the hz_custom_018 toast only
     * while no reply has cleared isSaving.
     */
    Runnable savingFail = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            if (isSaving) {
                Toast.makeText(mContext, getResources().getString(R.string.hz_custom_018), Toast.LENGTH_SHORT).show();
            }
            isSaving = false;
        }
    };

    @Override
    public void onDestroy() {
        // Drops a pending timeout so it cannot show a toast or touch views after the activity is
        // destroyed.
        handler.removeCallbacks(savingFail);
        super.onDestroy();
    }

}
