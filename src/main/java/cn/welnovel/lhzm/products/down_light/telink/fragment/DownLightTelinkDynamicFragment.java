/*
 * Drives the dynamic mode of a down light over the mesh. It loads the device's stored dynamic
 * settings from the local database, or asks the light for them when none are stored, and it sends
 * mode, color, speed and brightness commands. initImpl sets two addresses: reads use the one taken
 * from DownLightTelinkActivity, and writes use the one parsed from the device record. Replies
 * arrive on the main thread as LightBeltDynamicEvent. A reply with color id 0xff carries the
 * switch style, and any other reply carries one color block; blocks are collected until
 * mCurrentMaxColorsNum have arrived. Every dynamic command passes 0xc8 as the scene id.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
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

public class DownLightTelinkDynamicFragment extends BaseDownLightTelinkDynamicFragment {
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    private int mSettingMeshAddress;
    private int mReadMeshAddress;


    @Override
    public void initImpl() {
        // Shown before the address check, so the speed bar is visible even when the device has no
        // mesh address.
        switchSpeed.setVisibility(View.VISIBLE);
        // The read address is set before the empty check, so reads have it even when the write
        // address is missing. The cast needs a DownLightTelinkActivity host.
        mReadMeshAddress = ((DownLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both bars report to this fragment, so it must implement each bar's progress listener
        // interface.
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void initDynamicInfo() {
        // Stored settings are found by device code. Each entry without the color-block flag sets
        // the switch style, and all the others go to setColorBlock together. For example, a stored
        // list of one style entry and three blocks gives three color blocks.
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info != null && !StringUtil.isEmpty(info.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + info.getDynamicInfo());
            List<LightBeltDynamicEvent> lightBeltBean = mGson.fromJson(info.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (lightBeltBean != null) {
                List<LightBeltDynamicEvent> readDynamicColors = new ArrayList<>();
                for (LightBeltDynamicEvent item : lightBeltBean) {
                    if (!item.isColorBlock()) {
                        setSwitchStyle(item);
                    } else {
                        readDynamicColors.add(item);
                    }
                }
                setColorBlock(readDynamicColors);
            }
        } else {
            // Nothing is stored, so getDynamicInforunnable is scheduled for 3000 ms and then a
            // read with color id 0xff is sent. dynamicEvent cancels the runnable when a reply is
            // accepted.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(0xff);
        }
    }

    @Override
    public void getDynamicInfo(int colorId) {
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 0xc8, colorId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress, 0xc8, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicMode(int model, int index, int delay, boolean color) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, 0xc8, model, index, delay, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int index, int color, int brig) {
        // The packed color is split into red, green and blue bytes, and alpha is not sent. For
        // example, 0xFF336699 sends 0x33, 0x66, 0x99.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, 0xc8, index, Color.red(color), Color.green(color), Color.blue(color), brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int index, int temperature, int brig) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 0xc8, index, temperature, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> list, int i, int step) {

    }

    @Override
    public void setFollowLightNode(int meshId) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress, meshId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public int getLayout() {
        LKLog.showSevenColorful("enter CommonDynamicFragment class");
        return R.layout.fragment_downlight_telink_dynamic;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent lightBeltEvent) {
        // Replies are ignored after the fragment is destroyed or once the color blocks are
        // complete.
        if (mDestroy || mInitColorBlockComplete) return;
        // While the device is online, replies marked as coming from the gateway are dropped.
        if (mDeviceDto.isDeviceOnLine()) {//设备在线
            if (lightBeltEvent.isGateway()) return;
        }
        LogUtil.e("-ightBeltDynamicEvent-" + lightBeltEvent);
        // Any reply that gets this far cancels the runnable scheduled in initDynamicInfo.
        mHandler.removeCallbacks(getDynamicInforunnable);
        // An empty reply shows the default color blocks and ends handling.
        if (lightBeltEvent.isEmpty()) {
            setDynamicDefaultColorBlock();
            return;
        }
        if (lightBeltEvent.getSceneId() == 0xc8) {
            // A color id of 255 also calls getDeviceColors with the spot number before the event
            // is handled as the switch style.
            if (lightBeltEvent.getColorId() == 255) {
                getDeviceColors(lightBeltEvent.getSpotNumber());
            }
            resolveEventData(lightBeltEvent);

        }
    }

    public void resolveEventData(LightBeltDynamicEvent lightBeltEvent) {
        // Color id 0xff (255) marks the style entry, and any other id is a color block. Blocks
        // collect in mReadDynamicColors, and setColorBlock runs once the count reaches
        // mCurrentMaxColorsNum. For example, with a maximum of 4 it runs on the fourth block. The
        // list is not cleared here, so any later block triggers setColorBlock again.
        if (lightBeltEvent.getColorId() == 0xff) {
            setSwitchStyle(lightBeltEvent);
        } else {
            mReadDynamicColors.add(lightBeltEvent);
            if (mReadDynamicColors.size() >= mCurrentMaxColorsNum) {
                setColorBlock(mReadDynamicColors);
            }
        }
    }

    @Override
    protected void setSeekbarProgress(int progress) {
        seekbarBrig.setProgress(progress);
    }

    @Override
    protected void setswitchSpeedMode(int mode) {
        LogUtil.e("---setswitchSpeedMode---mode:" + mode);
        switchSpeed.switchingMode(mode);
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
    protected void hintBrightnessView() {
        // Hides the whole brightness row, seekbarBrig included.
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int light, int time) {
        // The speed bar gets the fixed mode 7 together with the given time.
        switchSpeed.setDeviceMode(7, time);
    }
}
