/*
 * Dynamic colour-cycling page for the mini light belt. initDynamicInfo first reads the cached JSON
 * in CommonLightInfo, applying plain entries as the switch style and gathering colour blocks.
 * Without a cache it asks the device through getLightMode and schedules getDynamicInforunnable 3
 * seconds out. The device answers with an "A3" echo via OnBleLowcostCallbackEvent, which is turned
 * into a switch style, a delay and a colour list for the page. startDynamic sends the chosen
 * colours, style, brightness and speed, then records the device's switch state as on in the host
 * activity. Many base hooks are empty here.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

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
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseDynamicFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;
import cn.welnovel.lhzm.widget.SeekBarSpeedView;

import com.google.gson.reflect.TypeToken;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniLightBeltDynamicFragment extends BaseDynamicFragment {

    @BindView(R.id.seekbar_brightness_view)
    public SeekBarBrightnessView seekbarBrightness;

    @BindView(R.id.seekbar_speed_view)
    public SeekBarSpeedView seekbarSpeed;
    private MiniLightBeltActivity miniLightBeltActivity;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The host must be a MiniLightBeltActivity or this cast fails; the event handler below
        // relies on this field.
        miniLightBeltActivity = (MiniLightBeltActivity) getActivity();
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Both bars report to this fragment through the listener interface the base class
        // provides.
        seekbarSpeed.setSeekBarChangeListener(this);
        seekbarBrightness.setSeekBarChangeListener(this);
    }

    @Override
    public void initDynamicInfo() {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (info != null && !StringUtil.isEmpty(info.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + info.getDynamicInfo());
            // The cache holds a JSON array of LightBeltDynamicEvent. Each entry flagged as a
            // colour block is collected, and every other entry is passed to setSwitchStyle.
            List<LightBeltDynamicEvent> dynamicEvents = mGson.fromJson(info.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (dynamicEvents != null) {
                List<LightBeltDynamicEvent> colorBlocks = new ArrayList<>();
                for (LightBeltDynamicEvent event : dynamicEvents) {
                    if (!event.isColorBlock()) {
                        setSwitchStyle(event);
                    } else {
                        colorBlocks.add(event);
                    }
                }
                // This is called even when no entry is a colour block, with an empty list.
                setColorBlock(colorBlocks);
            }
        } else {
            // The runnable is scheduled before the request is sent. The 0xFF argument has no
            // effect, because getDynamicInfo ignores its parameter.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(0xFF);
        }
    }

    @Override
    public void getDynamicInfo(int modeIndex) {
        MiniLightBeltClient.getInstance().getLightMode();
    }

    @Override
    public void startDynamic() {
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // Without any colour block nothing is sent and the switch state is not touched.
        if (colorInfos == null || colorInfos.isEmpty()) {
            return;
        }
        List<Integer> colorList = getColorList(colorInfos);
        senDynamicCommon(colorList);
        MiniLightBeltActivity activity = (MiniLightBeltActivity) getActivity();
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // Records switch state true for this device in the host activity's cache.
        activity.setCacheSwitchState(deviceCode, true);
        // The loading indicator is closed after a fixed 1000 ms rather than on a device reply.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 1000);
    }

    @Override
    public void setDynamicMode(int index, int lum, int delay, boolean open) {

    }

    @Override
    public void setFollowLightNode(int nodeId) {

    }

    @Override
    public void setDynamicRgbColor(int colorValue, int colorIndex, int lum) {
    }

    @Override
    public void setDynamicCctColor(int brilliance, int temperature, int lum) {

    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colors, int lum, int delay) {

    }

    private void senDynamicCommon(List<Integer> colorList) {
        // style and type hold the same value. The raw style is sent as is, and type chooses the
        // style node: 7, 8 and 9 map to "01", "02" and "03", and anything else keeps "01". This is
        // the reverse of getModeCode.
        int style = switchStyle.getSwitchStyle();
        int type = switchStyle.getSwitchStyle();
        String styleNode = "01";
        switch (type) {
            case 7:
                styleNode = "01";
                break;
            case 8:
                styleNode = "02";
                break;
            case 9:
                styleNode = "03";
                break;
        }
        // Sends 0xBF and "01", the style node, the raw style, the brightness bar's progress, the
        // speed bar's delay time and the colour values in block order.
        MiniLightBeltClient.getInstance().senDynamicCommon(0xBF, "01", styleNode, style, seekbarBrightness.getProgress(), seekbarSpeed.getDelayTime(), colorList);
    }

    private List<Integer> getColorList(List<ColorInfo> colors) {
        List<Integer> colorList = new ArrayList<>();
        for (ColorInfo colorInfo : colors) {
            // Only colorValue is kept from each ColorInfo, in list order.
            colorList.add(colorInfo.colorValue);
        }
        return colorList;
    }

    @Override
    public void openLight() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mini_lightbelt_dynamic;
    }

    @Override
    protected void setSeekbarProgress(int progres) {
        seekbarBrightness.setProgress(progres);
    }

    @Override
    protected void setswitchSpeedMode(int mode) {
        seekbarSpeed.setCommonSwitchingMode(mode);
    }

    @Override
    protected int getDelayTime() {
        return seekbarSpeed.getDelayTime();
    }

    @Override
    public void setBrightness(int brightmess) {

    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setTemperature(int temp) {

    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrightness.getProgress();
    }

    @Override
    protected void hintBrightnessView() {
        seekbarBrightness.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Ignored once the fragment is finishing, and for replies whose deviceCode is not the
        // current device.
        if (isFinishing()) {
            return;
        }
        BaseRespMode data = event.baseRespMode;
        boolean isLegal = miniLightBeltActivity.isCurrentDeviceCallBack(data.deviceCode);
        if (!isLegal) {
            return;
        }

        switch (data.cmdResponse) {
            case "A3":
                // Only "A3" is handled, and this cast relies on that response being a
                // CMD_GET_DEV_MODE_ECHO.
                CMD_GET_DEV_MODE_ECHO info = (CMD_GET_DEV_MODE_ECHO) data;
                LightBeltDynamicEvent event1 = new LightBeltDynamicEvent();
                int dynamicMode = getModeCode(info.RGB_sw_mode);
                event1.setMode(dynamicMode);
                // RGB_speed is stored as the delay time without conversion.
                event1.setDelayTime(info.RGB_speed);
                setSwitchStyle(event1);
                String color1 = info.RGB_value0;
                if (!StringUtil.isEmpty(color1)) {
                    // mReadDynamicColors is appended to, not replaced. RGB_value0 comes first,
                    // then RGB_value1 and RGB_value2 of each appended echo in the TreeSet's order;
                    // empty values are skipped.
                    mReadDynamicColors.add(convertColor(color1, info.RGB_brightness));
                }
                TreeSet<CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO> appendEchos = info.mCMD_get_dev_mode_append_echoArra;
                if (appendEchos != null && !appendEchos.isEmpty()) {
                    for (CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO append : appendEchos) {
                        String color2 = append.RGB_value1;
                        if (!StringUtil.isEmpty(color2)) {
                            // Every colour takes the main echo's RGB_brightness, not a per-colour
                            // value.
                            mReadDynamicColors.add(convertColor(color2, info.RGB_brightness));
                        }
                        String color3 = append.RGB_value2;
                        if (!StringUtil.isEmpty(color3)) {
                            mReadDynamicColors.add(convertColor(color3, info.RGB_brightness));
                        }
                    }
                }
                setColorBlock(mReadDynamicColors);
                break;
        }
    }

    private int getModeCode(String mode) {
        // An empty or null mode yields 0. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        if (StringUtil.isEmpty(mode)) {
            return 0;
        }

        // maps the device's mode value (1-3) to the app's switch style (7-9)
        int modeCode = Integer.parseInt(mode);
        int result = 0;
        switch (modeCode) {
            case 1:
                result = 7;
                break;
            case 2:
                result = 8;
                break;
            case 3:
                result = 9;
                break;
            default:
                result = 0;
        }

        return result;
    }

    private LightBeltDynamicEvent convertColor(String color, int lum) {
        // Returns null for an empty string, although the callers above only pass non-empty ones.
        if (StringUtil.isEmpty(color)) {
            return null;
        }
        // Color.parseColor takes forms such as "#RRGGBB": "#FF8000" yields red 255, green 128,
        // blue 0. An unparseable string throws IllegalArgumentException.
        int colorValue = Color.parseColor(color);
        LightBeltDynamicEvent event = new LightBeltDynamicEvent();
        event.setRed(Color.red(colorValue));
        event.setGreen(Color.green(colorValue));
        event.setBlue(Color.blue(colorValue));
        event.setBrightness(lum);
        return event;
    }

    @Override
    protected void setDeviceModeDelaytime(int deviceMode, int delay) {
        // The speed bar receives the device mode and delay and sets its own display from them.
        seekbarSpeed.setDeviceMode(deviceMode, delay);
    }
}
