/*
 * Drives the dynamic colour mode of a stripe light. It restores saved dynamic settings or asks the
 * device for them, and it turns speed, brightness and colour choices into CommonLightClient
 * commands. Commands go to the address parsed from the device record; reads go to the address from
 * the hosting activity. initDynamicInfo first tries the JSON cached in the database. Without it,
 * it arms a retry runnable and sends a read with block id 0xFF. Replies arrive on dynamicEvent,
 * which cancels that runnable, applies the switch style and collects colour blocks until enough
 * have arrived.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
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

public class StripeLightTelinkDynamicFragment extends BaseStripeLightTelinkDynamicFragment {
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    //---------组播 or 单播---------
    private int mReadMeshAddress;
    /**
     * Stays 0 when the device record has no mesh address. A non-numeric address makes parseInt
     * throw NumberFormatException.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
        // The read address is fetched before the empty-address check, so reads still have a target
        // even when no setting address can be parsed.
        mReadMeshAddress = ((BaseStripeLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // The base listeners are attached first, then this fragment registers itself on the speed
        // bar and the brightness bar.
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {
        // The cached row is looked up by the device code derived from mDeviceDto. A missing row or
        // empty JSON falls through to reading from the device.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            List<LightBeltDynamicEvent> events = mGson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (events != null) {
                List<LightBeltDynamicEvent> colorBlockEvents = new ArrayList<>();
                // Events that are not colour blocks set the switch style at once. Colour blocks
                // are gathered so setColorBlock receives them all in one call, even when the list
                // is empty.
                for (LightBeltDynamicEvent event : events) {
                    if (!event.isColorBlock()) {
                        setSwitchStyle(event);
                    } else {
                        colorBlockEvents.add(event);
                    }
                }
                setColorBlock(colorBlockEvents);
            }
        } else {
            // The runnable is posted before the read is sent, which gives the reply three seconds.
            // dynamicEvent removes the runnable as soon as an accepted reply arrives.
            mHandler.postDelayed(getDynamicInforunnable, 3 * 1000);
            getDynamicInfo(0xFF);
        }
    }

    @Override
    public void getDynamicInfo(int blockId) {
        // Reads go to mReadMeshAddress. The fixed value 200 is the same scene id that dynamicEvent
        // accepts replies for.
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 200,
                blockId, mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress,
                200, mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicMode(int speed, int delayId, int mType, boolean isUseGradient) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress,
                200, speed, delayId, mType, isUseGradient,
                mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int colorId, int sCurrentColor, int paramId) {
        // The packed colour int is split into its components. For example, 0xFF336699 sends red
        // 0x33, green 0x66 and blue 0x99.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress,
                200, colorId,
                Color.red(sCurrentColor),
                Color.green(sCurrentColor),
                Color.blue(sCurrentColor),
                paramId, mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int colorId, int cctValue, int paramId) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 200,
                colorId, cctValue, paramId,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int followNodeAddress) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress,
                followNodeAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperature,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorList, int mType, int speedValue) {
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarProgress(int brightness) {
        seekbarBrig.setProgress(brightness);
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
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int mCurrentColorGradientMode, int delayTime) {
        switchSpeed.setDeviceMode(7, delayTime);
    }

    @Override
    public int getLayout() {
        LKLog.showSevenColorful("enter CommonDynamicFragment class");
        return R.layout.fragment_stripelight_telink_dynamic;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent dynamicEvent) {
        // Events are dropped once the fragment is destroyed or the colour blocks are already
        // built, so late replies cannot replace them.
        if (mDestroy||mInitColorBlockComplete) return;
        // While the device itself is online, replies relayed through the gateway are ignored and
        // only direct ones are handled.
        if (mDeviceDto.isDeviceOnLine() && dynamicEvent.isGateway()) return;
        LogUtil.e("-ightBeltDynamicEvent-" + dynamicEvent);
        mHandler.removeCallbacks(getDynamicInforunnable);
        // An empty reply sets the default colour blocks and ends handling before any scene check.
        if (dynamicEvent.isEmpty()){
            setDynamicDefaultColorBlock();
            return;
        }

        // Replies for any other scene id are ignored. A reply whose colorId is 0xFF first passes
        // its spot number to getDeviceColors and is then resolved.
        if (dynamicEvent.getSceneId() == 200) {
            if (dynamicEvent.getColorId() == 0xFF) {
                getDeviceColors(dynamicEvent.getSpotNumber());
            }
            resolveEventData(dynamicEvent);
        }
    }

    public void resolveEventData(LightBeltDynamicEvent dynamicEvent) {
        // colorId 0xFF carries the switch style. Any other colorId is a single colour block and is
        // added to mReadDynamicColors.
        if (dynamicEvent.getColorId() == 0xFF) {
            setSwitchStyle(dynamicEvent);
        } else {
            mReadDynamicColors.add(dynamicEvent);
            // With mCurrentMaxColorsNum at 3, the third block triggers setColorBlock. Because the
            // test is >=, each further block calls it again with the longer list.
            if (mReadDynamicColors.size() >= mCurrentMaxColorsNum) {
                setColorBlock(mReadDynamicColors);
            }
        }
    }
}
