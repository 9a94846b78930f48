/*
 * Drives the stripe light's colour-block dynamic mode, with speed and brightness seekbars on top
 * of the base dynamic fragment. initDynamicInfo first tries a cached JSON list of
 * LightBeltDynamicEvent for the device. If there is none, it asks the device for its mode through
 * MiniLightBeltClient. The reply comes back as an OnBleLowcostCallbackEvent with response "A3" and
 * is turned into a switch style plus colour blocks. startDynamic sends the shown colour blocks,
 * together with the seekbar speed and brightness and the selected switch style, through
 * DownLightWIComClient. It then records the switch as on for this device.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_MODE_ECHO;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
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

public class StripeLightWicomDynamicFragment extends BaseStripeLightWicomDynamicFragment {
    @BindView(R.id.seekbar_speed_view)
    public CustomSeekbarView2 seekbarSpeed;
    @BindView(R.id.seekbar_brightness_view)
    public CustomSeekbarView2 seekbarBrightness;

    /**
     * The host activity is cached after super.init. It filters device callbacks and stores the
     * cached switch state.
     */
    private StripeLightWicomActivity miniLightBeltActivity;


    @Override
    public int getLayout() {
        return R.layout.fragment_stripelight_wicom_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        miniLightBeltActivity = (StripeLightWicomActivity) getActivity();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both seekbars report to the same changeListener.
        seekbarSpeed.setOnValueChangeListener(changeListener);
        seekbarBrightness.setOnValueChangeListener(changeListener);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void initDynamicInfo() {

        // The cache is keyed by the device code derived from mDeviceDto.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != commonLightInfo && !StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + (commonLightInfo.getDynamicInfo()));
            // The TypeToken keeps the generic element type, so Gson builds LightBeltDynamicEvent
            // objects and not maps.
            List<LightBeltDynamicEvent> lightBeltDynamicEvents2 = mGson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (null != lightBeltDynamicEvents2) {
                List<LightBeltDynamicEvent> lightBeltBlockEvents = new ArrayList<>();
                for (LightBeltDynamicEvent lightBeltDynamicEvent : lightBeltDynamicEvents2) {
                    // Entries are split in two. Each non-colour-block entry sets the switch style,
                    // so the last one wins. All colour-block entries are passed to setColorBlock
                    // together, even when there are none.
                    if (!lightBeltDynamicEvent.isColorBlock()) {
                        setSwitchStyle(lightBeltDynamicEvent);
                        continue;
                    }
                    lightBeltBlockEvents.add(lightBeltDynamicEvent);
                }
                setColorBlock(lightBeltBlockEvents);
            }
        } else {

            // With no cache, the runnable is scheduled for 3000 ms later and the device is asked
            // for its mode right away.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(255);
        }
    }

    @Override
    public void setDynamicMode(int type, int mode, int speed, boolean isCCT) {

    }

    @Override
    public void getDynamicInfo(int ledStatus) {
        // Only sends the request; the answer arrives later in onBleLowcostCallbackEvent.
        MiniLightBeltClient.getInstance().getLightMode();
    }

    @Override
    public void setTemperature(int temperature) {

    }

    @Override
    public void setBrightness(int brightness) {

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
    public void startDynamic() {
        List<ColorInfo> resetColorBocks = colorBlockListView.getColorInfos();
        // With no colour blocks nothing is sent and the cached switch state stays as it was.
        if (null == resetColorBocks || resetColorBocks.isEmpty()) {
            return;
        }
        senDynamicCommon(resetColorBocks);
        // Runs only after the command is sent, so the switch is marked on only when something was
        // sent.
        miniLightBeltActivity.setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);

    }

    private void senDynamicCommon(List<ColorInfo> colors) {
        int mode = switchStyle.getSwitchStyle();
        // The brightness, the speed and the switch style are read from the UI at the moment of
        // sending.
        int lum = seekbarBrightness.getValue();
        DownLightWIComClient.getInstance().addDynamic(mDeviceDto.getDeviceMac(), 0xBF, seekbarSpeed.getValue(), mode, lum, colors, true, false);
        ((StripeLightWicomActivity) getActivity()).setSwitchButtonState(true, false);
    }

    @Override
    public void setFollowLightNode(int mode) {

    }

    @Override
    public void setDynamicRgbColor(int red, int green, int blue) {

    }

    @Override
    public void setDynamicCctColor(int temp, int lum, int mode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Events are ignored once the fragment is finishing, and so are responses from devices
        // other than the current one.
        if (isFinishing()) return;
        BaseRespMode baseRespMode = event.baseRespMode;
        if (!miniLightBeltActivity.isCurrentDeviceCallBack(baseRespMode.deviceCode)) {
            return;
        }
        // Only "A3" is handled. The cast assumes that an A3 response is always a
        // CMD_GET_DEV_MODE_ECHO.
        switch (baseRespMode.cmdResponse) {
            case "A3": {
                CMD_GET_DEV_MODE_ECHO cmd_get_dev_mode_echo = (CMD_GET_DEV_MODE_ECHO) baseRespMode;
                LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
                lightBeltDynamicEvent.setMode(getModeCode(cmd_get_dev_mode_echo.RGB_sw_mode));
                lightBeltDynamicEvent.setDelayTime(cmd_get_dev_mode_echo.RGB_speed);
                setSwitchStyle(lightBeltDynamicEvent);

                String rgbValue0 = cmd_get_dev_mode_echo.RGB_value0;
                if (!StringUtil.isEmpty(rgbValue0)) {
                    // Colours are appended to mReadDynamicColors in this order: RGB_value0, then
                    // RGB_value1 and RGB_value2 of each append echo in the TreeSet's sorted order.
                    // All of them take the echo's single RGB_brightness.
                    mReadDynamicColors.add(convertColor(rgbValue0, cmd_get_dev_mode_echo.RGB_brightness));
                }
                TreeSet<CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO> cmd_get_dev_mode_append_echoArra = cmd_get_dev_mode_echo.mCMD_get_dev_mode_append_echoArra;
                if (null != cmd_get_dev_mode_append_echoArra && !cmd_get_dev_mode_append_echoArra.isEmpty()) {
                    for (CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO cmd_get_dev_mode_append_echo : cmd_get_dev_mode_append_echoArra) {
                        String RGBValue1 = cmd_get_dev_mode_append_echo.RGB_value1;
                        if (!StringUtil.isEmpty(RGBValue1)) {
                            mReadDynamicColors.add(convertColor(RGBValue1, cmd_get_dev_mode_echo.RGB_brightness));
                        }
                        String RGBValue2 = cmd_get_dev_mode_append_echo.RGB_value2;
                        if (!StringUtil.isEmpty(RGBValue2)) {
                            mReadDynamicColors.add(convertColor(RGBValue2, cmd_get_dev_mode_echo.RGB_brightness));
                        }
                    }
                }
                setColorBlock(mReadDynamicColors);

                break;
            }
        }
    }

    /**
     * Turns the device's decimal switch mode into the app's mode code: "1" gives 7, "2" gives 8,
     * "3" gives 9. Empty or other values give 0, and non-numeric text throws
     * NumberFormatException.
     */
    private int getModeCode(String sw_mode) {
        if (StringUtil.isEmpty(sw_mode)) {
            return 0;
        }
        int mode = Integer.parseInt(sw_mode);
        switch (mode) {
            case 1:
                return 7;
            case 2:
                return 8;
            case 3:
                return 9;


        }
        return 0;
    }

    /**
     * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
     * text it cannot parse. For example, "#FF8000" gives red 255, green 128 and blue 0. Empty
     * input returns null, which the callers here avoid by checking first.
     */
    private LightBeltDynamicEvent convertColor(String value, int brightness) {
        if (StringUtil.isEmpty(value)) {
            return null;
        }
        int color = Color.parseColor(value);
        LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
        lightBeltDynamicEvent.setRed(Color.red(color));
        lightBeltDynamicEvent.setGreen(Color.green(color));
        lightBeltDynamicEvent.setBlue(Color.blue(color));
        lightBeltDynamicEvent.setBrightness(brightness);

        return lightBeltDynamicEvent;
    }


    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorInfos, int delayTime, int lum) {

    }

    @Override
    protected void setSeekbarProgress(int value) {
        seekbarBrightness.setProgress(value);
    }

    @Override
    protected void setswitchSpeedMode(int mode) {
        seekbarSpeed.updateSpeedType(false);
    }

    /**
     * The speed seekbar's value serves as the delay time sent to the device.
     */
    @Override
    protected int getDelayTime() {
        return seekbarSpeed.getValue();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrightness.getValue();
    }

    @Override
    protected void hintBrightnessView() {
        // GONE removes the bar from layout, so it takes no space.
        seekbarBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int delaytime) {
        // Shows the device's delay time on the speed seekbar.
        seekbarSpeed.updateSpeedValue(true, delaytime);
    }


}
