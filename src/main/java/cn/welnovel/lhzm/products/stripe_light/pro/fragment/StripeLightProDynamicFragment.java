/*
 * Drives the dynamic, colour-cycling mode of the Pro light strip. It restores the last dynamic
 * setup from the local database, or asks the device for it, and shows it in the inherited
 * switch-style and colour-block views. It sends a new setup when startDynamic runs. Reading has
 * two steps: getDynamicInfo sends a light-mode query through MiniLightBeltClient, and the answer
 * comes back as an OnBleLowcostCallbackEvent whose "A3" response is turned into a switch style and
 * a list of colours. Sending combines the switch style, the speed and brightness seekbars and the
 * colour blocks into one MiniLightBeltClient command. The mode mapping is consistent both ways:
 * reported mode "2" becomes style 8, which is sent back as type "02".
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_MODE_ECHO;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

import com.google.gson.reflect.TypeToken;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightProDynamicFragment extends BaseStripeLightProDynamicFragment implements CustomSeekbarView2.OnValueChangeListener {
    @BindView(R.id.dynamic_seekbar_speed_view)
    public CustomSeekbarView2 seekbarSpeed;
    @BindView(R.id.dynamic_seekbar_brightness_view)
    public CustomSeekbarView2 seekbarBrightness;
    /**
     * Host activity, cast in init; the fragment must be attached to a StripeLightProActivity or
     * that cast throws ClassCastException. It is used to filter BLE callbacks to the current
     * device.
     */
    private StripeLightProActivity miniLightBeltActivity;
    @Override
    public int getLayout() {
        return R.layout.fragment_stripelight_pro_dynamic;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        miniLightBeltActivity = (StripeLightProActivity) getActivity();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
    }

    @Override
    public void initDynamicInfo() {
        // Cached dynamic info is looked up by the device code of mDeviceDto; a missing or empty
        // cache falls through to asking the device instead.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" +commonLightInfo.getDynamicInfo());
            // The cache holds a JSON array of LightBeltDynamicEvent. Each non-colour-block entry
            // is passed to setSwitchStyle, and colour-block entries are collected in their stored
            // order and handed to setColorBlock in one call. A null parse result leaves the views
            // as they are.
            List<LightBeltDynamicEvent> lightBeltDynamicEvents = mGson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (lightBeltDynamicEvents!=null) {
                List<LightBeltDynamicEvent> colorBlockInfos = new ArrayList<>();
                for (LightBeltDynamicEvent btDynamicEvent : lightBeltDynamicEvents) {
                    if (!btDynamicEvent.isColorBlock()) {
                        setSwitchStyle(btDynamicEvent);
                    }else {
                        colorBlockInfos.add(btDynamicEvent);
                    }
                }
                setColorBlock(colorBlockInfos);
            }
        } else {
            // The runnable is posted 3000 ms ahead, then the query is sent at once.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(0xFF);
        }
    }

    @Override
    public void getDynamicInfo(int mode) {
        // Every call sends the same MiniLightBeltClient light-mode query, whatever mode is passed.
        MiniLightBeltClient.getInstance().getLightMode();
    }

    @Override
    protected void setSwitchSpeedMode(int switchMode) {
    }

    @Override
    public void setFollowLightNode(int value) {

    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorInfos, int lightIndex, int delaytime) {

    }

    @Override
    public void openLight() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setBrightness(int brightness) {

    }

    @Override
    public void setTemperature(int temperature) {

    }

    @Override
    public void setDynamicMode(int switchStyle, int delayTimer, int seekBarProgress, boolean isClickFlag) {

    }

    @Override
    public void setDynamicRgbColor(int switchStyle, int delayTimer, int seekBarProgress) {

    }

    @Override
    public void setDynamicCctColor(int switchStyle, int delayTimer, int seekBarProgress) {

    }

    @Override
    public void stop(int interval) {

    }

    @Override
    public void start(int interval) {

    }

    @Override
    public void startDynamic() {
        // Nothing is sent when the colour-block view holds no colours.
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        if (colorInfos == null || colorInfos.isEmpty()) {
            return;
        }
        // After sending, the activity records the strip as switched on for this device code, and
        // the loading indicator is dismissed 1000 ms later through mHandler.
        senDynamicCommon(getColorList(colorInfos));
        //标记sp缓存灯带开关
        ((StripeLightProActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 1000);
    }


    /**
     * Maps the current switch style to the command's type field: 8 gives "02", 9 gives "03", and
     * any other style keeps "01". The style itself, the brightness value, the speed value and the
     * colour ints follow in that order, after the fixed leading arguments 0xBF and "01".
     */
    private void senDynamicCommon(List<Integer> colorInfos) {
        int switchStyle = this.switchStyle.getSwitchStyle();
        String s_type = "01";
        switch (switchStyle) {
            case 8:
                s_type = "02";
                break;
            case 9:
                s_type = "03";
                break;
        }
        MiniLightBeltClient.getInstance().senDynamicCommon(0xBF, "01", s_type, switchStyle, seekbarBrightness.getValue(), seekbarSpeed.getValue(), colorInfos);
    }


    @Override
    protected void hintBrightnessView() {
        seekbarBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setSeekbarProgress(int lum) {
        seekbarBrightness.setProgress(lum, false);
    }

    @Override
    public void onSpeedPer(int value, boolean isBtuuon) {

    }

    @Override
    public void onSpeed(int delayTime, boolean isOnresp) {

    }

    @Override
    public void onBrightness(int brightness, boolean isOnresp) {

    }

    @Override
    public void onGroup(int lightNodeGroup, boolean isOnresp) {

    }

    /**
     * Extracts colorValue from each block in list order; an empty input gives an empty list.
     */
    private List<Integer> getColorList(List<ColorInfo> colorInfos) {
        List<Integer> mColors = new ArrayList<>();
        for (ColorInfo colorInfo : colorInfos) {
            mColors.add(colorInfo.colorValue);
        }
        return mColors;
    }

    @Override
    protected int getDelayTime() {
        // The speed seekbar's value serves as the delay time.
        return seekbarSpeed.getValue();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrightness.getValue();
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int delayTime) {
        // Shows a device-reported delay time on the speed seekbar.
        seekbarSpeed.updateSpeedValue(false, delayTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent callbackEvent) {
        // Events arrive on the main thread. They are dropped once the fragment is finishing, or
        // when the response comes from a device other than the one shown.
        if (isFinishing()) {
            return;
        }
        BaseRespMode baseRespMode = callbackEvent.baseRespMode;
        if (!miniLightBeltActivity.isCurrentDeviceCallBack(baseRespMode.deviceCode)) {
            return;
        }
        String cmdResponse = baseRespMode.cmdResponse;
        switch (cmdResponse) {
            // Only the "A3" response is handled, and the cast assumes every "A3" response object
            // is a CMD_GET_DEV_MODE_ECHO; other responses are ignored.
            case "A3":
                CMD_GET_DEV_MODE_ECHO dev_mode_echo = (CMD_GET_DEV_MODE_ECHO) baseRespMode;
                LightBeltDynamicEvent beltDynamicEvent = new LightBeltDynamicEvent();
                beltDynamicEvent.setMode(getModeCode(dev_mode_echo.RGB_sw_mode));
                beltDynamicEvent.setDelayTime(dev_mode_echo.RGB_speed);
                setSwitchStyle(beltDynamicEvent);
                // Colours are appended to the inherited mReadDynamicColors in this order:
                // RGB_value0, then RGB_value1 and RGB_value2 of each appended echo in the
                // TreeSet's sorted order. Empty strings are skipped, and every colour carries the
                // same RGB_brightness.
                String rgbValue0 = dev_mode_echo.RGB_value0;
                if (!StringUtil.isEmpty(rgbValue0)) {
                    mReadDynamicColors.add(convertColor(rgbValue0, dev_mode_echo.RGB_brightness));
                }
                TreeSet<CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO> cmd_get_dev_mode_append_echoArra = dev_mode_echo.mCMD_get_dev_mode_append_echoArra;
                if (cmd_get_dev_mode_append_echoArra != null && !cmd_get_dev_mode_append_echoArra.isEmpty()) {
                    for (CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO cmd_get_dev_mode_append_echo : cmd_get_dev_mode_append_echoArra) {
                        String rgbValue1 = cmd_get_dev_mode_append_echo.RGB_value1;
                        if (!StringUtil.isEmpty(rgbValue1)) {
                            mReadDynamicColors.add(convertColor(rgbValue1, dev_mode_echo.RGB_brightness));
                        }
                        String rgbValue2 = cmd_get_dev_mode_append_echo.RGB_value2;
                        if (!StringUtil.isEmpty(rgbValue2)) {
                            mReadDynamicColors.add(convertColor(rgbValue2, dev_mode_echo.RGB_brightness));
                        }
                    }
                }
                setColorBlock(mReadDynamicColors);
                break;
        }
    }


    /**
     * Converts the device's decimal switch-mode string to the switch-style code used here: "1"
     * gives 7, "2" gives 8, "3" gives 9, and any other number or an empty string gives 0. A
     * non-numeric string throws NumberFormatException.
     */
    private int getModeCode(String rgbSwMode) {
        if (StringUtil.isEmpty(rgbSwMode)) {
            return 0;
        }
        int intvalue = Integer.parseInt(rgbSwMode);
        int code = 0;
        switch (intvalue) {
            case 1:
                code = 7;
                break;
            case 2:
                code = 8;
                break;
            case 3:
                code = 9;
                break;
        }
        return code;
    }

    /**
     * Splits a colour string such as "#FF8000" into red 255, green 128 and blue 0, and attaches
     * the given brightness unchanged. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private LightBeltDynamicEvent convertColor(String colValue, int brightness) {
        if (StringUtil.isEmpty(colValue)) {
            return null;
        }
        int color = Color.parseColor(colValue);
        LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
        lightBeltDynamicEvent.setRed(Color.red(color));
        lightBeltDynamicEvent.setGreen(Color.green(color));
        lightBeltDynamicEvent.setBlue(Color.blue(color));
        lightBeltDynamicEvent.setBrightness(brightness);
        return lightBeltDynamicEvent;
    }
}
