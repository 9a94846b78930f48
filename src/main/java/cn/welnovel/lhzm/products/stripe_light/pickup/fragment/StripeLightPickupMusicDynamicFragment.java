/*
 * Runs the dynamic-mode screen for a music-pickup light strip. On start it restores the last
 * dynamic setup from the per-device CommonLightInfo cache; when nothing is cached, it asks the
 * device for its mode through MiniLightBeltClient.getLightMode. Device replies arrive on the main
 * thread as OnBleLowcostCallbackEvent, and an "A3" echo is turned into LightBeltDynamicEvent
 * objects that feed the base class's setSwitchStyle and setColorBlock. startDynamic works in the
 * other direction: it packs the color blocks, the switch style and both seekbar values into one
 * senDynamicCommon call. The host activity must be StripeLightPickupMusicActivity, because init
 * casts to it and the event handler asks it which device is current.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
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

/**
 * Both seekbars report to this class, but its value callbacks are empty, so moving a seekbar sends
 * nothing by itself; the seekbar values are read only when startDynamic, getDelayTime or
 * getSeekbarLum run.
 */
public class StripeLightPickupMusicDynamicFragment extends BaseStripeLightPickupMusicDynamicFragment implements CustomSeekbarView2.OnValueChangeListener {

    /**
     * Set in init and later used by onBleLowcostCallbackEvent to drop replies that belong to
     * another device.
     */
    private StripeLightPickupMusicActivity miniLightBeltActivity;

    @BindView(R.id.seekbar_speed_view)
    public CustomSeekbarView2 seekbarSpeed;

    @BindView(R.id.seekbar_brightness_view)
    public CustomSeekbarView2 seekbarBrightness;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        miniLightBeltActivity = ((StripeLightPickupMusicActivity) getActivity());
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The same listener instance serves both seekbars; the callbacks do not receive the view,
        // so they cannot tell the two apart.
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
    }

    @Override
    public void initDynamicInfo() {
        // Cached state is keyed by the device code, so each device restores only its own dynamic
        // setup.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            // With no cached JSON, the base class's getDynamicInforunnable is scheduled 3000 ms
            // ahead and a mode request goes out at once; the answer comes back through
            // onBleLowcostCallbackEvent.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(255);
        } else {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            // The cache holds a JSON array of LightBeltDynamicEvent. If it parses to null, the UI
            // is left unchanged.
            List<LightBeltDynamicEvent> lightBeltDynamicEvents = mGson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (lightBeltDynamicEvents != null) {
                List<LightBeltDynamicEvent> colorList = new ArrayList<>();
                for (LightBeltDynamicEvent lightBeltDynamicEvent : lightBeltDynamicEvents) {
                    // Entries that are not color blocks set the switch style, and each one
                    // overrides the previous one, so the last such entry wins; color-block entries
                    // are kept in their cached order.
                    if (!lightBeltDynamicEvent.isColorBlock()) {
                        setSwitchStyle(lightBeltDynamicEvent);
                    } else colorList.add(lightBeltDynamicEvent);

                }
                setColorBlock(colorList);
            }

        }

    }

    @Override
    public void getDynamicInfo(int delayTime) {
        MiniLightBeltClient.getInstance().getLightMode();
    }

    @Override
    public void startDynamic() {
        // If the color block list is null or empty, nothing is sent, the cache switch is not
        // changed and loading is not dismissed here.
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        if (colorInfos != null && !colorInfos.isEmpty()) {
            senDynamicCommon(getColorList(colorInfos));
            //打开全部缓存
            ((StripeLightPickupMusicActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
            // The loading indicator is hidden after a fixed 1000 ms rather than on a device reply.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 1000);
        }

    }

    /**
     * Builds the device command from the current switch style, both seekbars and the given RGB
     * values. For example, with switch style 8, three colors, brightness 80 and speed 50, this
     * sends mode value 8, rgbMode "02", 80, 50 and the three RGB ints.
     */
    private void senDynamicCommon(List<Integer> rgbList) {
        int modeValue = switchStyle.getSwitchStyle();
        int type = switchStyle.getSwitchStyle();
        // switch styles 8 and 9 map to device modes "02" and "03", everything else to "01"
        String rgbMode;
        switch (type) {
            case 8:
                rgbMode = "02";
                break;
            case 9:
                rgbMode = "03";
                break;
            default:
                rgbMode = "01";
                break;
        }
        MiniLightBeltClient.getInstance().senDynamicCommon(191, "01", rgbMode, modeValue, seekbarBrightness.getValue(), seekbarSpeed.getValue(), rgbList);
    }

    /**
     * Keeps the order of the color blocks, so the device gets its colors in the same order the
     * list shows them.
     */
    private List<Integer> getColorList(List<ColorInfo> colorInfos) {
        List<Integer> colorLists = new ArrayList<>();
        for (ColorInfo colorInfo : colorInfos) {
            colorLists.add(colorInfo.colorValue);
        }
        return colorLists;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_stripelight_pickup_dynamic;
    }

    @Override
    public void initImpl() {
    }

    @Override
    public void start(int type) {
    }

    @Override
    public void stop(int type) {

    }

    @Override
    public void onGroup(int lightNodeId, boolean isOpen) {

    }

    @Override
    public void onBrightness(int progress, boolean isDrag) {

    }

    @Override
    public void onSpeed(int progress, boolean isDrag) {

    }

    @Override
    public void onSpeedPer(int progress, boolean isDrag) {
    }

    @Override
    public void openLight() {
    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorInfos, int currentSwitch, int speed) {

    }

    @Override
    public void setBrightness(int progress) {

    }

    @Override
    public void setDynamicMode(int modeValue, int rgbValue, int speed, boolean isCircle) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent mOnBleLowcostCallbackEvent) {
        if (isFinishing()) return;
        BaseRespMode baseRespMode = mOnBleLowcostCallbackEvent.baseRespMode;
        if (!miniLightBeltActivity.isCurrentDeviceCallBack(baseRespMode.deviceCode)) return;
        switch (baseRespMode.cmdResponse) {
            case "A3":
                // Only the "A3" reply is handled, and the cast relies on that response code always
                // arriving as a CMD_GET_DEV_MODE_ECHO.
                CMD_GET_DEV_MODE_ECHO cmd_get_dev_mode_echo = (CMD_GET_DEV_MODE_ECHO) baseRespMode;
                LogUtil.e("CMD_GET_DEV_MODE_ECHO:" + cmd_get_dev_mode_echo);
                LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
                // The device's switch mode and speed become the switch style and delay time shown.
                // For example, RGB_sw_mode "3" with RGB_speed 40 gives switch style 9 and delay
                // 40.
                lightBeltDynamicEvent.setMode(getModeCode(cmd_get_dev_mode_echo.RGB_sw_mode));
                lightBeltDynamicEvent.setDelayTime(cmd_get_dev_mode_echo.RGB_speed);
                setSwitchStyle(lightBeltDynamicEvent);
                if (!StringUtil.isEmpty(cmd_get_dev_mode_echo.RGB_value0)) {
                    // The colors are read in this order: RGB_value0 first, then RGB_value1 and
                    // RGB_value2 of each append echo in the TreeSet's sorted order. Every color
                    // takes the main echo's RGB_brightness, and empty strings are skipped, so
                    // convertColor never returns null here.
                    mReadDynamicColors.add(convertColor(cmd_get_dev_mode_echo.RGB_value0, cmd_get_dev_mode_echo.RGB_brightness));
                }
                TreeSet<CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO> cmd_get_dev_mode_append_echoes = cmd_get_dev_mode_echo.mCMD_get_dev_mode_append_echoArra;
                if (cmd_get_dev_mode_append_echoes != null && !cmd_get_dev_mode_append_echoes.isEmpty()) {
                    for (CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO cmd_get_dev_mode_append_echo : cmd_get_dev_mode_append_echoes) {
                        if (!StringUtil.isEmpty(cmd_get_dev_mode_append_echo.RGB_value1)) {
                            mReadDynamicColors.add(convertColor(cmd_get_dev_mode_append_echo.RGB_value1, cmd_get_dev_mode_echo.RGB_brightness));
                        }
                        if (!StringUtil.isEmpty(cmd_get_dev_mode_append_echo.RGB_value2)) {
                            mReadDynamicColors.add(convertColor(cmd_get_dev_mode_append_echo.RGB_value2, cmd_get_dev_mode_echo.RGB_brightness));
                        }
                    }
                }

                // mReadDynamicColors is a base-class list, and it is passed whole to setColorBlock
                // after this reply's colors are appended to it.
                setColorBlock(mReadDynamicColors);
                break;
            default:
                break;
        }
    }

    // device switch modes 1..3 map to switch styles 7..9
    private int getModeCode(String sw_mode) {
        // An empty or null mode gives 0. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        if (StringUtil.isEmpty(sw_mode)) return 0;
        int mode = Integer.parseInt(sw_mode);
        switch (mode) {
            case 1:
                return 7;
            case 2:
                return 8;
            case 3:
                return 9;
            default:
                return 0;
        }
    }

    private LightBeltDynamicEvent convertColor(String rgb, int brightness) {
        if (StringUtil.isEmpty(rgb)) return null;
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // any other string. For example, "#FF8000" gives red 255, green 128 and blue 0.
        int colorInt = Color.parseColor(rgb);
        LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
        lightBeltDynamicEvent.setRed(Color.red(colorInt));
        lightBeltDynamicEvent.setGreen(Color.green(colorInt));
        lightBeltDynamicEvent.setBlue(Color.blue(colorInt));
        lightBeltDynamicEvent.setBrightness(brightness);
        return lightBeltDynamicEvent;
    }

    @Override
    protected void setSeekbarProgress(int progress) {
        seekbarBrightness.setProgress(progress, false);
    }

    @Override
    protected int getDelayTime() {
        // The base class takes the speed seekbar's value as the dynamic delay time.
        return seekbarSpeed.getValue();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrightness.getValue();
    }

    @Override
    protected void hintBrightnessView() {
        // GONE removes the brightness seekbar from the layout, but getSeekbarLum still returns its
        // last value.
        seekbarBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setSwitchSpeedMode(int speed) {

    }

    @Override
    protected void setDeviceModeDelaytime(int sceneMode, int ctrlSpeed) {
        // Only ctrlSpeed is shown; sceneMode does not affect the speed seekbar.
        seekbarSpeed.updateSpeedValue(false, ctrlSpeed);
    }

    @Override
    public void setDynamicRgbColor(int dynamicColor, int delayTime, int lightness) {

    }

    @Override
    public void setTemperature(int temperature) {

    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setDynamicCctColor(int dynamicColor, int delayTime, int lightness) {

    }

    @Override
    public void setFollowLightNode(int followLightNode) {

    }

}
