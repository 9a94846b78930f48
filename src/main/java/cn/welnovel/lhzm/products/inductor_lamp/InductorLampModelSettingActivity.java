/*
 * Screen for adjusting one motion-sensor lamp mode: the caller passes a mode index in the bundle,
 * onGetBundle builds hour and minute lists, and init shows only the setting rows that mode uses,
 * wires their seek bars and plus/minus buttons, then asks InductorLampWiComClient to read the
 * device's current mode. Each seek bar change updates its value label and logs. The lux-or-time
 * radio pair toggles which of the lux row and the time wheels is visible, using the shared
 * check_mode flag. Device replies arrive as WiComInductorLampEvent on the main thread; a mode-get
 * reply is stored in the pirmode_config_t field and dispatched by its mode code.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.pirmode_config_t;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.widget.WheelView;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人体传感器灯-调节模式
 */

public class InductorLampModelSettingActivity extends BaseActivity {
    public static final String TAG = "LampModelSetting";
    /**
     * Screen mode index taken from the bundle. It is -1 until onGetBundle replaces it, and any
     * value outside 0–3 falls to the default branch in initMode.
     */
    private int mode = -1;
    /**
     * Screen mode indices start at 0, while the device mode codes handled in
     * turnOnModeViewWithDataForCurrentMode start at 0x01 for the same modes in the same order:
     * auto, slightly bright, light control, timer.
     */
    private static final int CHOOSE_MODE_AUTO = 0;
    private static final int CHOOSE_MODE_SLIGHTLY = 1;
    private static final int CHOOSE_MODE_LIGHT = 2;
    private static final int CHOOSE_MODE_TIME = 3;
    /**
     * Wheel contents built by buildData: 0–23 for hours and 0–59 for minutes. The start and end
     * wheels share these lists.
     */
    private List<Integer> houreItemList;
    private List<Integer> minuteItemList;

    @BindView(R.id.top_title)
    public TextView title;

    @BindView(R.id.lamp_radio_view)
    public LinearLayout lamp_radio_view;

    @BindView(R.id.radio_lux_img)
    public ImageView radio_lux_img;
    @BindView(R.id.radio_time_img)
    public ImageView radio_time_img;

    /**
     * The lux and time layouts work as a two-way radio; checkLuxOrTime keeps their check images in
     * step with check_mode.
     */
    @BindView(R.id.lamp_radio_lux)
    public RelativeLayout lamp_radio_lux;
    @BindView(R.id.lamp_radio_time)
    public RelativeLayout lamp_radio_time;

    @BindView(R.id.lamp_radio_time_view)
    public LinearLayout lamp_radio_time_view;

    @BindView(R.id.lamp_time_view)
    public LinearLayout lamp_time_view;

    @BindView(R.id.lamp_start_time_houre)
    public WheelView startTimeHoure;
    @BindView(R.id.lamp_start_time_minute)
    public WheelView startTimeMinute;

    @BindView(R.id.lamp_end_time_houre)
    public WheelView endTimeHoure;

    @BindView(R.id.lamp_end_time_minute)
    public WheelView endTimeMinute;


    @BindView(R.id.lamp_lux_view)
    public LinearLayout lamp_lux_view;

    @BindView(R.id.lamp_kb_view)
    public LinearLayout lamp_kb_view;

    @BindView(R.id.lamp_slightly_view)
    public LinearLayout lamp_slightly_view;

    @BindView(R.id.lamp_delay_view)
    public LinearLayout lamp_delay_view;

    @BindView(R.id.lamp_brightness_view)
    public LinearLayout lamp_brightness_view;

    @BindView(R.id.lamp_allbright_view)
    public LinearLayout lamp_allbright_view;


    /**
     * Each setting row has a seek bar, a value label and minus/plus images, and initSettingItem
     * wires all four for a row.
     */
    @BindView(R.id.lamp_lux_seekbar)
    public SeekBar lamp_lux_seekbar;

    @BindView(R.id.lamp_lux_value_text)
    public TextView lamp_lux_value_text;

    @BindView(R.id.lamp_lux_value_sub)
    public ImageView lamp_lux_value_sub;
    @BindView(R.id.lamp_lux_value_plus)
    public ImageView lamp_lux_value_plus;

    @BindView(R.id.lamp_kb_seekbar)
    public SeekBar lamp_kb_seekbar;

    @BindView(R.id.lamp_kb_value_text)
    public TextView lamp_kb_value_text;

    @BindView(R.id.lamp_kb_value_sub)
    public ImageView lamp_kb_value_sub;
    @BindView(R.id.lamp_kb_value_plus)
    public ImageView lamp_kb_value_plus;


    @BindView(R.id.lamp_slightly_seekbar)
    public SeekBar lamp_slightly_seekbar;

    @BindView(R.id.lamp_slightly_value_text)
    public TextView lamp_slightly_value_text;

    @BindView(R.id.lamp_slightly_value_sub)
    public ImageView lamp_slightly_value_sub;
    @BindView(R.id.lamp_slightly_value_plus)
    public ImageView lamp_slightly_value_plus;


    @BindView(R.id.lamp_delay_seekbar)
    public SeekBar lamp_delay_seekbar;

    @BindView(R.id.lamp_delay_value_text)
    public TextView lamp_delay_value_text;

    @BindView(R.id.lamp_delay_value_sub)
    public ImageView lamp_delay_value_sub;
    @BindView(R.id.lamp_delay_value_plus)
    public ImageView lamp_delay_value_plus;


    @BindView(R.id.lamp_brightness_seekbar)
    public SeekBar lamp_brightness_seekbar;

    @BindView(R.id.lamp_brightness_value_text)
    public TextView lamp_brightness_value_text;

    @BindView(R.id.lamp_brightness_value_sub)
    public ImageView lamp_brightness_value_sub;
    @BindView(R.id.lamp_brightness_value_plus)
    public ImageView lamp_brightness_value_plus;


    @BindView(R.id.lamp_allbright_seekbar)
    public SeekBar lamp_allbright_seekbar;

    @BindView(R.id.lamp_allbright_value_text)
    public TextView lamp_allbright_value_text;

    @BindView(R.id.lamp_allbright_value_sub)
    public ImageView lamp_allbright_value_sub;
    @BindView(R.id.lamp_allbright_value_plus)
    public ImageView lamp_allbright_value_plus;
    /**
     * Last mode configuration read from the device, set only by a mode-get reply in
     * onInductorLampWiComCallback and null until then; the field shares its name with its type.
     */
    pirmode_config_t pirmode_config_t;

    /**
     * Back closes the screen; save hands off to saveModel.
     */
    @OnClick({R.id.top_back, R.id.top_save})
    public void topOnClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_save:
                saveModel();
                break;
        }

    }

    private void saveModel() {

    }

    /**
     * getInt yields 0 when the key is absent, so a missing mode opens auto mode. The wheel lists
     * are built here because initMode needs them before it calls initTimeWheelView.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mode = bundle.getInt("InductorLampModel");
        //小时数据
        houreItemList = buildData(24);
        //分钟数据
        minuteItemList = buildData(60);
    }

    /**
     * Current device taken from the application in init; its MAC addresses the readMode request,
     * so it must not be null there.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * initMode configures the rows before readMode is sent, so a reply handled in
     * onInductorLampWiComCallback finds the views already set up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        StatusBarUtils.StatusBarLightMode(this);
        initMode();
        InductorLampWiComClient.getInstance().readMode(mDeviceDto.getDeviceMac());
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_lampmodel_setting;
    }

    /**
     * True while the lux radio is chosen, false for the time radio. It starts true, so
     * checkLuxOrTime first shows the lux row and hides the time wheels.
     */
    private boolean check_mode = true;

    /**
     * Returns the integers 0 to len-1 in order; for example, 24 gives 0…23. A len of 0 or less
     * gives an empty list.
     */
    private List<Integer> buildData(int len) {
        List<Integer> date_array = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            date_array.add(i);

        }
        return date_array;
    }

    /**
     * Shows the rows each mode uses; rows not made visible here keep the visibility set in the
     * layout. Auto and slightly-bright modes show the lux/time radio, timer mode shows the time
     * wheels directly, and light-control mode shows neither.
     */
    private void initMode() {
        switch (mode) {
            case CHOOSE_MODE_AUTO:
                title.setText(getResources().getString(R.string.auto_mode_for_induction_lamp));
                lamp_radio_time_view.setVisibility(View.VISIBLE);
                lamp_radio_view.setVisibility(View.VISIBLE);
                initTimeWheelView();
                // In auto mode the lux row's visibility is left to checkLuxOrTime, so it follows
                // the radio choice.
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
                // This is set visible after checkLuxOrTime, so in this mode the lux row stays
                // shown whatever the radio says; the time radio's listener likewise leaves it
                // shown for this mode.
                lamp_lux_view.setVisibility(View.VISIBLE);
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

                lamp_lux_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_lux_view);
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_slightly_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_slightly_view);
                break;
            case CHOOSE_MODE_TIME:
                title.setText(getResources().getString(R.string.timer_mode_for_induction_lamp));

                lamp_radio_time_view.setVisibility(View.VISIBLE);
                // Timer mode has no radio, so the time wheels are shown outright.
                lamp_time_view.setVisibility(View.VISIBLE);
                initTimeWheelView();
                lamp_kb_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_kb_view);
                lamp_brightness_view.setVisibility(View.VISIBLE);
                initSettingItem(lamp_brightness_view);
                break;
            default:
                // Any other index only sets this title; no row is shown or wired.
                title.setText("default");
                break;
        }
    }

    /**
     * Loads the shared hour list into both hour wheels and the shared minute list into both minute
     * wheels. It relies on onGetBundle having filled both lists.
     */
    private void initTimeWheelView() {
        startTimeHoure.setData(houreItemList);
        endTimeHoure.setData(houreItemList);
        startTimeMinute.setData(minuteItemList);
        endTimeMinute.setData(minuteItemList);
        startTimeHoure.setOnItemSelectedListener((wheelView, o, i, b) -> {
        });
        startTimeMinute.setOnItemSelectedListener((wheelView, o, i, b) -> {
        });
        endTimeHoure.setOnItemSelectedListener((wheelView, o, i, b) -> {
        });
        endTimeMinute.setOnItemSelectedListener((wheelView, o, i, b) -> {
        });
    }

    /**
     * Applies check_mode to the radio images and the lux and time rows, then installs the click
     * listeners that flip it. Each listener acts only when its option is not already chosen, so a
     * repeat tap changes nothing. Example: in auto mode with lux chosen, tapping time sets
     * check_mode false, shows the time wheels and hides the lux row.
     */
    private void checkLuxOrTime() {
        if (check_mode) {
            radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_check);
            radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
            lamp_time_view.setVisibility(View.GONE);
            lamp_lux_view.setVisibility(View.VISIBLE);
        } else {
            radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
            radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_check);
            lamp_time_view.setVisibility(View.VISIBLE);
            lamp_lux_view.setVisibility(View.GONE);
        }
        lamp_radio_lux.setOnClickListener(view -> {
            LKLog.debug("lk_dev_wicom_pir --- lamp_radio_lux.setOnClickListener -- ");
            if (!check_mode) {
                check_mode = true;
                radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_check);
                radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
                lamp_time_view.setVisibility(View.GONE);
                lamp_lux_view.setVisibility(View.VISIBLE);
            }
        });
        lamp_radio_time.setOnClickListener(view -> {
            LKLog.debug("lk_dev_wicom_pir --- lamp_radio_time.setOnClickListener -- ");
            if (check_mode) {
                check_mode = false;
                radio_lux_img.setImageResource(R.mipmap.ic_lamp_radio_uncheck);
                radio_time_img.setImageResource(R.mipmap.ic_lamp_radio_check);
                lamp_time_view.setVisibility(View.VISIBLE);
                // Slightly-bright mode keeps the lux row shown beside the time wheels.
                if (mode != CHOOSE_MODE_SLIGHTLY) {
                    lamp_lux_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Wires one setting row, chosen by the layout's id; an id with no case does nothing. Each seek
     * bar listener writes the progress with its unit into the row's label (Lux, K, %, S). The plus
     * and minus images step the bar by 5 for lux and colour temperature, and by 1 for the rest.
     */
    private void initSettingItem(LinearLayout layout) {
        switch (layout.getId()) {
            case R.id.lamp_lux_view:
                lamp_lux_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // This fires both for drags and for the plus/minus steps. b tells them
                        // apart, and the label is refreshed either way.
                        Log.i(TAG, "照度lux: " + i + " fromUser:" + b);
                        lamp_lux_value_text.setText(i + "Lux");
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
                    public void onClick(View view) {
                        // Plus moves lux up by 5. At the maximum, SeekBar clamps setProgress, so
                        // the value stays where it is.
                        lamp_lux_seekbar.setProgress(lamp_lux_seekbar.getProgress() + 5);
                    }
                });
                lamp_lux_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SeekBar clamps setProgress to its range, so a progress of 3 minus 5
                        // lands on the minimum rather than -2. The change then reaches
                        // onProgressChanged with fromUser false, and the label updates.
                        lamp_lux_seekbar.setProgress(lamp_lux_seekbar.getProgress() - 5);
                    }
                });
                break;
            case R.id.lamp_kb_view:
                lamp_kb_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "色温k: " + i + " fromUser:" + b);
                        lamp_kb_value_text.setText(i + "K");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                lamp_kb_value_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Colour temperature steps by 5, like lux, and the label shows the value
                        // followed by K.
                        lamp_kb_seekbar.setProgress(lamp_kb_seekbar.getProgress() + 5);
                    }
                });
                lamp_kb_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lamp_kb_seekbar.setProgress(lamp_kb_seekbar.getProgress() - 5);
                    }
                });
                break;
            case R.id.lamp_slightly_view:
                lamp_slightly_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "微亮slightly: " + i + " fromUser:" + b);
                        lamp_slightly_value_text.setText(i + "%");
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
                    public void onClick(View view) {
                        // The slightly-bright level moves in steps of 1, so one tap changes the
                        // label by 1%.
                        lamp_slightly_seekbar.setProgress(lamp_slightly_seekbar.getProgress() + 1);
                    }
                });
                lamp_slightly_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lamp_slightly_seekbar.setProgress(lamp_slightly_seekbar.getProgress() - 1);
                    }
                });
                break;
            case R.id.lamp_delay_view:
                lamp_delay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "延时delay: " + i + " fromUser:" + b);
                        lamp_delay_value_text.setText(i + "S");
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
                    public void onClick(View view) {
                        // Delay moves one unit per tap, and its label carries the suffix S.
                        lamp_delay_seekbar.setProgress(lamp_delay_seekbar.getProgress() + 1);
                    }
                });
                lamp_delay_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lamp_delay_seekbar.setProgress(lamp_delay_seekbar.getProgress() - 1);
                    }
                });
                break;
            case R.id.lamp_brightness_view:
                lamp_brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Log.i(TAG, "亮度brightness: " + i + " fromUser:" + b);
                        lamp_brightness_value_text.setText(i + "%");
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
                    public void onClick(View view) {
                        // Brightness steps by 1 and is labelled as a percentage.
                        lamp_brightness_seekbar.setProgress(lamp_brightness_seekbar.getProgress() + 1);
                    }
                });
                lamp_brightness_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lamp_brightness_seekbar.setProgress(lamp_brightness_seekbar.getProgress() - 1);
                    }
                });
                break;
            case R.id.lamp_allbright_view:
                lamp_allbright_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // The full-brightness level is labelled as a percentage, like brightness
                        // and the slightly-bright level.
                        Log.i(TAG, "全亮allbright: " + i + " fromUser:" + b);
                        lamp_allbright_value_text.setText(i + "%");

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
                    public void onClick(View view) {
                        // Full brightness steps by 1. Clamping keeps it within the bar's range at
                        // either end.
                        lamp_allbright_seekbar.setProgress(lamp_allbright_seekbar.getProgress() + 1);
                    }
                });
                lamp_allbright_value_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lamp_allbright_seekbar.setProgress(lamp_allbright_seekbar.getProgress() - 1);
                    }
                });
                break;
        }
    }

    /**
     * Picks the view set-up for the device's mode code. Codes 0x01–0x04 match screen modes 0–3 in
     * the same order, and any other code is ignored. pirConfig must not be null, because its mode
     * is read directly.
     */
    void turnOnModeViewWithDataForCurrentMode(pirmode_config_t pirConfig) {
        switch (pirConfig.mode) {
            case 0x01:// 自动模式
            {
                initAutoModeViewWithData();
                break;
            }
            case 0x02:// 微亮模式
            {
                initALittleBitBrightModeViewWithData();
                break;
            }
            case 0x03:// 照度控制模式
            {
                initLightControlModeViewWithData();
                break;
            }
            case 0x04:// 定时模式
            {
                initScheduleTimeModeViewWithData();
                break;
            }
            default:
                break;
        }
    }

    void initAutoModeViewWithData() {

    }

    void initALittleBitBrightModeViewWithData() {

    }

    void initLightControlModeViewWithData() {

    }

    void initScheduleTimeModeViewWithData() {

    }


    /**
     * EventBus delivers this on the main thread, so it may touch views. An event without a PIR
     * payload is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback -- " + event.toString());
        if (event.smvm_mlo_pir == null) {
            return;
        }
        SMVM_MLO_PIR pir = event.smvm_mlo_pir;
        // Arrow cases do not fall through. Command 1, mode get, stores the configuration and
        // dispatches it; command 11, state, is only logged; other commands are ignored.
        switch (pir.cmd) {
            case 1 -> { // MLO_SUBCMD_PL_MODE_GET
                LKLog.debug("lk_dev_wicom_pir --- InductorLampModelSettingActivity_onInductorLampWiComCallback_MLO_SUBCMD_PL_MODE_GET");
                //获取不同模式
                pirmode_config_t = pir.pirmode_config_t;
                turnOnModeViewWithDataForCurrentMode(pirmode_config_t);
            }
            case 11 -> { // MLO_SUBCMD_PL_STATE
                LKLog.debug("lk_dev_wicom_pir --- InductorLampModelSettingActivity_onInductorLampWiComCallback_MLO_SUBCMD_PL_STATE");
            }
            default -> {
            }
        }
    }
}
