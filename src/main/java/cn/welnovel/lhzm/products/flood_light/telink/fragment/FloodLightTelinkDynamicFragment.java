/*
 * Drives the dynamic scene (scene id 200) of a Telink flood light: it loads colour blocks and
 * switch style, then sends dynamic-mode, colour, brightness and on commands. Cached JSON from the
 * local database is used first. Without it, the device is queried, and the LightBeltDynamicEvent
 * replies arriving on the main thread fill mReadDynamicColors. Once enough replies have come, that
 * list is handed to setColorBlock. Writes use the device's own mesh address, and reads use the
 * address from the host activity.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

import com.google.gson.reflect.TypeToken;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloodLightTelinkDynamicFragment extends BaseFloodLightTelinkDynamicFragment {
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;

    private int mSettingMeshAddress;
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
        // The read address is taken before the empty check, so reads still have an address when
        // the setting address is left at 0.
        mReadMeshAddress = ((BaseFloodLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (lightInfo == null || StringUtil.isEmpty(lightInfo.getDynamicInfo())) {
            // A retry runnable is queued 3000 ms ahead, and dynamicEvent cancels it when any
            // usable reply arrives. The 0xFF colour id asks for the switch-style record, which
            // resolveEventData handles apart from colour blocks.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(0xFF);
        } else {
            LogUtil.e("-getDynamicInfo-" + lightInfo.getDynamicInfo());
            List<LightBeltDynamicEvent> events = mGson.fromJson(lightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (events != null) {
                List<LightBeltDynamicEvent> colorBlockEvents = new ArrayList<>();
                // Events that are not colour blocks set the switch style one by one. Colour blocks
                // are collected in order and applied once together, even when the list is empty.
                for (LightBeltDynamicEvent event : events) {
                    if (!event.isColorBlock()) {
                        setSwitchStyle(event);
                        continue;
                    }
                    colorBlockEvents.add(event);
                }
                setColorBlock(colorBlockEvents);
            }
        }
    }

    @Override
    public void getDynamicInfo(int colorId) {
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 200, colorId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress, 200, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicMode(int delayTime, int colorsNum, int speed, boolean inputReverse) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, 200, delayTime, colorsNum, speed, inputReverse, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int offset, int startColor, int endColor) {
        // Only the start colour is split into red, green and blue channels; the end colour is
        // passed as the packed int.
        int redStartColor = Color.red(startColor);
        int greenStartColor = Color.green(startColor);
        int blueStartColor = Color.blue(startColor);
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, 200, offset, redStartColor, greenStartColor, blueStartColor, endColor, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int offset, int startColor, int endColor) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 200, offset, startColor, endColor, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int offset) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress, offset, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int lum) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, lum, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    public void setTemperature(int temp) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temp, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent event) {
        // Replies are ignored after destroy, and also once colour blocks are loaded, so late or
        // repeated replies cannot overwrite them.
        if (mDestroy || mInitColorBlockComplete) {
            return;
        }

        // When the device answers directly, copies relayed by the gateway are dropped so each
        // reply counts once.
        if (mDeviceDto.isDeviceOnLine() && event.isGateway()) {
            return;
        }

        LogUtil.e("-ightBeltDynamicEvent-" + event);
        mHandler.removeCallbacks(getDynamicInforunnable);

        // An empty reply means the device has no stored dynamic data, so defaults are shown and
        // the retry is already cancelled.
        if (event.isEmpty()){
            setDynamicDefaultColorBlock();
            return;
        }
        if (event.getSceneId() == 200) {
            // The switch-style reply (colour id 255) also carries the spot count, which is used to
            // request the device's colours before the reply itself is resolved.
            if (event.getColorId() == 255) {
                getDeviceColors(event.getSpotNumber());
            }
            resolveEventData(event);
        }
    }

    public void resolveEventData(LightBeltDynamicEvent event) {
        if (event.getColorId() == 0xFF) {
            setSwitchStyle(event);
        } else {
            mReadDynamicColors.add(event);
            // Blocks are added without a duplicate check, so a repeated reply counts towards
            // mCurrentMaxColorsNum. For example, with a maximum of 3, replies for ids 0, 0 and 1
            // already trigger setColorBlock.
            if (mReadDynamicColors.size() >= mCurrentMaxColorsNum) {
                setColorBlock(mReadDynamicColors);
            }
        }
    }

    @Override
    protected void setSeekbarProgress(int lightLum) {
        seekbarBrig.setProgress(lightLum);
    }

    @Override
    protected void setswitchSpeedMode(int switchMode) {
        LogUtil.e("---setswitchSpeedMode---mode:" + switchMode);
        switchSpeed.switchingMode(switchMode);
    }

    @Override
    protected int getDelayTime() {
        LKLog.showSevenColorful("getDelayTime value is " + switchSpeed.getDelayTime());
        return switchSpeed.getDelayTime();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colors, int speed, int brightness) {

    }

    @Override
    protected void hintBrightnessView() {
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int switchMode, int delaytime) {
        // The switchMode argument is not passed on: mode 7 is always sent with the given delay.
        switchSpeed.setDeviceMode(7, delaytime);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_floodlight_telink_dynamic;
    }
}
