/*
 * Base screen for choosing what a mesh light or light group does at power-on: either restore its
 * previous state or apply a stored default brightness, colour or temperature. init resolves the
 * current device from the application and picks the device to query, which for a group is an
 * online member. It then runs initImpl, derives the colour page style from the local database, and
 * only then calls showDefaultDataUI and getPowerState. The mode rows and the default-settings row
 * reach abstract hooks through onViewClicked. showDialog opens an editor whose callbacks write the
 * chosen colour, brightness and temperature into shared fields before saveDialogData.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import cn.welnovel.lhzm.widget.dialog.MeshlightPowerStateDataDialog;

import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public abstract class BasePowerStateActivity extends BaseActivity {
    /**
     * Mode codes stored in currentState: 2 shows the default-settings row and 1 shows the
     * restore-last-state text.
     */
    public static final int DEFAULT_STATE = 2;
    public static final int LASTTIME_STATE = 1;
    /**
     * Brightness sliders start at zero, so every slider progress is offset by this value, and
     * progress 0 means 30%. It also seeds incrementValue before a temperature range is known.
     */
    public static final int BRIGHTNESS_START_VALUE = 30;
    public static final int GET_TIMEOUT = 15000;
    public static final int SETTING_TIMEOUT = 6000;

    @BindView(R.id.check_model_1)
    public ImageView checkModel1;
    @BindView(R.id.check_model_2)
    public ImageView checkModel2;
    @BindView(R.id.iv_color_block)
    public ImageView ivColorBlock;
    @BindView(R.id.tv_last_state)
    public TextView tvLastState;
    @BindView(R.id.rl_setting_default)
    public LinearLayout rlSettingDefault;
    @BindView(R.id.tv_appoint_data)
    public TextView tvAppointData;

    /**
     * Holds one of the two mode codes once setModeSelected runs. It starts at 0, which matches
     * neither, so the first tap on either mode row is not ignored.
     */
    public int currentState;
    public int queryMeshAddress;
    public int settingMeshAddress;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public MeshlightPowerStateDataDialog mPowerStateDialog;


    /**
     * Colour channels are kept as signed bytes with the same bit pattern: a channel of 200 is
     * stored as -56.
     */
    public byte mLightRed;
    public byte mLightGreen;
    public byte mLightBlue;

    //对于在组里，查询需要走特定的在线设备
    public DevicelistInfo.DeviceInfo queryDeviceInfo;


    //颜色色盘模型
    public ColorfulPageStyle mDeviceStyle;
    private CommonLightInfo commonLightInfo;

    /**
     * Current values set by setCCTUI and setRGBUI or edited in the dialog. Brightness values
     * include the 30 offset, while mCctTemperature is a raw slider step.
     */
    public int mCctbrightness;
    public int colorRgb;
    public int mWhiteLightbrightness;
    public int mCctTemperature;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DeviceSingleInfo singleInfo;

    /**
     * Kelvin per slider step and kelvin at step 0. getDeviceInfo replaces both when the device
     * reports a two-element range.
     */
    public int incrementValue = BRIGHTNESS_START_VALUE;
    public int startValue = 2700;
    public Handler mHandler = new Handler();

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.strip0036);

        // With no current device, no style is computed and neither showDefaultDataUI nor
        // getPowerState runs. mDeviceStyle then stays null, so the null-guarded methods below do
        // nothing.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        if (mDeviceDto.isGroup()) {
            //组内查询数据需要走特定的在线灯具
            queryDeviceInfo = MeshLightUtils.foundOnlineDevice(
                    MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode()), mDeviceDto);
        } else {
            queryDeviceInfo = mDeviceDto;
        }
        // The connection model chooses which of two strings the last-state hint shows.
        boolean ifWiFi = HomeUtil.isConnectWiCom(mDeviceDto.getConnectModel());
        tvLastState.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(ifWiFi ? R.string.save_parameters024 : R.string.downlight063))));
        // initImpl runs before getDeviceStyle, so mDeviceStyle and commonLightInfo are still null
        // inside it.
        initImpl();
        getDeviceStyle();
        getDeviceInfo();

    }

    public void getDeviceInfo() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (temperatureRange != null && temperatureRange.size() == 2) {
            // Splits the range into 100 steps with integer division. A range of 2700 to 6500 gives
            // (6500-2700)/100 = 38 K per step, so step 50 maps to 4600 K. The remainder is
            // dropped, so step 100 can fall short of the upper bound.
            incrementValue = (temperatureRange.get(1) - temperatureRange.get(0)) / 100;//一格的值
            startValue = temperatureRange.get(0);
        }
        // showDefaultDataUI runs after the range is applied, so the default text already uses the
        // device's increment and start.
        showDefaultDataUI();
        getPowerState();
    }

    private void getDeviceStyle() {
        // The style comes from the database record for this device code. A missing record or an
        // empty page code falls back to plain dynamic RGB.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            //没拿到，默认用普通模型，就是RGB
            mDeviceStyle = ColorfulPageStyle.DYNAMIC_RGB;
        } else {
            // The page code is a comma-separated list, and its entries are passed to getPageStyle
            // as one list.
            List<String> codeList = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
            if (codeList == null)
                return;
            mDeviceStyle = MeshLightUtils.getPageStyle(codeList);
        }
    }

    /**
     * currentState is set before the switch, so a value other than the two codes is stored but
     * leaves the checkboxes and rows unchanged.
     */
    public void setModeSelected(int mode) {
        currentState = mode;
        switch (currentState) {
            case DEFAULT_STATE:
                checkModel1.setImageResource(R.drawable.ic_checkbox_select);
                checkModel2.setImageResource(R.drawable.ic_unselect);
                rlSettingDefault.setVisibility(View.VISIBLE);
                tvLastState.setVisibility(View.GONE);
                break;
            case LASTTIME_STATE:
                checkModel1.setImageResource(R.drawable.ic_unselect);
                checkModel2.setImageResource(R.drawable.ic_checkbox_select);
                rlSettingDefault.setVisibility(View.GONE);
                tvLastState.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Subclass hooks. init calls initImpl directly and reaches showDefaultDataUI and getPowerState
     * through getDeviceInfo; onViewClicked calls the two check hooks and settingDefaultData.
     */
    protected abstract void getPowerState();

    protected abstract void showDefaultDataUI();

    protected abstract void checkDefaultState();

    protected abstract void checkLastState();

    protected abstract void settingDefaultData();

    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return R.layout.activity_power_state;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    /**
     * Blue-lamp devices show the temperature step as a percent and others as kelvin. With the
     * defaults of 30 K and 2700 K, step 10 gives 30*10+2700 = 3000k. Only CCT-style pages show
     * temperature; the others show brightness alone. The colour block is hidden for these values.
     */
    public void setCCTUI(int brightness, int progressColor) {
        if (mDeviceStyle == null) {
            return;
        }
        mCctbrightness = brightness;
        mWhiteLightbrightness = brightness;
        mCctTemperature = progressColor;
        String value = brightness + "%";
        Spanned spanned = null;
        String temperatureData = null;
        boolean isBlueLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        if (isBlueLamp) {
            temperatureData = progressColor + "%";
        } else {
            temperatureData = (incrementValue * progressColor + startValue) + "k";
        }
        boolean isCCT = mDeviceStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT ||
                mDeviceStyle == ColorfulPageStyle.DYNAMIC_CCT || mDeviceStyle == ColorfulPageStyle.RGB_CCT ||
                mDeviceStyle == ColorfulPageStyle.CCT;
        if (isCCT) {
            spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight053), value, temperatureData));
        } else {
            spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip083), value));
        }
        tvAppointData.setText(spanned);
        ivColorBlock.setVisibility(View.GONE);
    }

    /**
     * When isRgbDynamic is true a fixed label replaces the brightness text, but the swatch and the
     * stored channels are still updated from r, g and b.
     */
    public void setRGBUI(int brightness, int r, int g, int b, boolean isRgbDynamic) {
        if (isRgbDynamic) {
            tvAppointData.setText(getResources().getString(R.string.multicolor1000));
        } else {
            String value = brightness + "%";
            Spanned spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.downlight062), value));
            tvAppointData.setText(spanned);


        }
        // The colour block's background must be a GradientDrawable; any other drawable type throws
        // ClassCastException here.
        GradientDrawable background = (GradientDrawable) ivColorBlock.getBackground();
        background.setColor(ColorUtils.getRgbToColor(r, g, b));
        ivColorBlock.setVisibility(View.VISIBLE);

        mLightRed = (byte) r;
        mLightGreen = (byte) g;
        mLightBlue = (byte) b;
    }

    @OnClick({R.id.rl_mode_1, R.id.rl_mode_2, R.id.rl_setting_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mode_1:
            // rl_mode_1 selects the default mode. Taps are ignored when that mode is already
            // selected or when no page style was resolved.
            if (currentState == DEFAULT_STATE || mDeviceStyle == null)
                return;
            checkDefaultState();
            break;
            case R.id.rl_mode_2:
            // Tapping the mode that is already selected is ignored, so the hook runs only on a
            // real change.
            if (currentState == LASTTIME_STATE)
                return;
            checkLastState();
            break;
            case R.id.rl_setting_default:
            // The settings row has no state guard here; setModeSelected shows it only in the
            // default mode.
            settingDefaultData();
            break;
        }
    }

    public void showDialog(MeshLightSceneDto meshLightSceneDto) {
        if (mDeviceStyle == null) {
            return;
        }
        // Each call builds a new dialog from the device's temperature range, the database record
        // and the style resolved at init.
        mPowerStateDialog = new MeshlightPowerStateDataDialog(this,
                mDeviceDto, MeshLightUtils.getTemperatureRange(mDeviceDto),
                meshLightSceneDto, commonLightInfo,
                mDeviceStyle, new MeshlightPowerStateDataDialog.LightDataChangeListener() {
            @Override
            public void save(int timeValue) {
                saveDialogData(timeValue);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onColorPickerStart(LinearColorPicker colorPicker) {
                // Both the start and change callbacks copy the picked colour into the byte
                // channels and colorRgb, so saveDialogData sees the last drag position.
                int color = colorPicker.getColor();
                mLightRed = (byte) Color.red(color);
                mLightGreen = (byte) Color.green(color);
                mLightBlue = (byte) Color.blue(color);
                colorRgb = color;

            }

            @Override
            public void onColorPickerChange(LinearColorPicker colorPicker, int color) {
                mLightRed = (byte) Color.red(color);
                mLightGreen = (byte) Color.green(color);
                mLightBlue = (byte) Color.blue(color);
                colorRgb = color;
            }

            @Override
            public void onColorPickerStop(LinearColorPicker colorPicker) {

            }

            @Override
            public void onWhiteLightBriStart(SeekBar seekBar, int progress) {


            }

            @Override
            public void onWhiteLightProgress(SeekBar seekBar, int progress) {
                // Slider progress plus 30 gives the brightness percent, so progress 0 sends 30.
                setBrightness(seekBar.getProgress() + BRIGHTNESS_START_VALUE);
                mWhiteLightbrightness = seekBar.getProgress() + BRIGHTNESS_START_VALUE;
            }

            @Override
            public void onWhiteLightStop(SeekBar seekBar, int progress) {
                setBrightness(seekBar.getProgress() + BRIGHTNESS_START_VALUE);
                mWhiteLightbrightness = seekBar.getProgress() + BRIGHTNESS_START_VALUE;
            }

            @Override
            public void onCCTBriStart(SeekBar seekBar, int progress) {

            }

            @Override
            public void onCCTBriProgress(SeekBar seekBar, int progress) {
                setBrightness(seekBar.getProgress() + BRIGHTNESS_START_VALUE);
                mCctbrightness = seekBar.getProgress() + BRIGHTNESS_START_VALUE;
            }

            @Override
            public void onCCTBriStop(SeekBar seekBar, int progress) {
                setBrightness(seekBar.getProgress() + BRIGHTNESS_START_VALUE);
                mCctbrightness = seekBar.getProgress() + BRIGHTNESS_START_VALUE;
            }


            @Override
            public void onCCTTemStart(SeekBar seekBar, int progress) {

            }

            @Override
            public void onCCTTemProgress(SeekBar seekBar, int progress) {
                LogUtil.e("-onCCTTemProgress-" + seekBar.getProgress());
                // The temperature is passed and stored as a raw step; setCCTUI is where a step is
                // turned into kelvin.
                setTemperature(seekBar.getProgress());
                mCctTemperature = seekBar.getProgress();
            }

            @Override
            public void onCCTTemStop(SeekBar seekBar, int progress) {
                setTemperature(seekBar.getProgress());
            }

        });
        mPowerStateDialog.show();
    }

    /**
     * Live-preview and save hooks: setBrightness receives the offset percent, setTemperature a raw
     * step, and saveDialogData the dialog's time value.
     */
    protected abstract void setBrightness(int brightness);

    protected abstract void setTemperature(int progressColor);

    protected abstract void saveDialogData(int timeValue);
}
