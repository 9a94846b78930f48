/*
 * Drives a panel light's dynamic page, scene id 200. It binds the speed and brightness bars,
 * restores saved dynamic settings, and sends dynamic, colour, brightness and temperature commands
 * through CommonLightClient. initDynamicInfo first tries the JSON stored in the local database.
 * Without it, initDynamicInfo asks the device with colour id 0xff and posts a 3-second fallback
 * runnable. Replies arrive in dynamicEvent, which cancels that runnable and passes each reply to
 * resolveEventData. That method applies colour id 255 entries as the switch style and collects the
 * others as colour blocks. Reads use the address from the host activity; writes use the device's
 * parsed mesh address.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;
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

public class PanelLightTelinkDynamicFragment extends BasePanelLightTelinkDynamicFragment {
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    /**
     * Address for reads, taken from the host activity.
     */
    private int mReadMeshAddress;
    /**
     * Address for writes. It stays 0 if the device has no mesh address.
     */
    private int mSettingMeshAddress;

    @Override
    public void openLightRGB() {
    }


    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorInfos, int mode, int progress) {

    }

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
        // Set before the blank-address check, so reads still get an address when the write address
        // is left at 0.
        mReadMeshAddress=((PanelLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))return;
        mSettingMeshAddress= Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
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
    protected void hintBrightnessView() {
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int delaytime) {
        switchSpeed.setDeviceMode(7, delaytime);
    }

    @Override
    protected int getDelayTime() {
        LKLog.showSevenColorful("getDelayTime value is " + switchSpeed.getDelayTime());
        return switchSpeed.getDelayTime();
    }

    @Override
    public void initListener() {
        super.initListener();
        // This fragment receives progress changes from both bars.
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {
        // The stored record is looked up by the device code derived from the device data.
        CommonLightInfo light= DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (light!=null&&!StringUtil.isEmpty(light.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + light.getDynamicInfo());
            // The TypeToken gives Gson the generic List type, so each element is built as a
            // LightBeltDynamicEvent.
            List<LightBeltDynamicEvent> result= mGson.fromJson(light.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (result!=null){
                List<LightBeltDynamicEvent> colorList=new ArrayList<>();
                // Entries that are not colour blocks set the switch style directly. setColorBlock
                // then runs with the collected blocks, even when that list is empty.
                for (LightBeltDynamicEvent item:result){
                    if (!item.isColorBlock()){
                        setSwitchStyle(item);
                    }else {
                        colorList.add(item);
                    }
                }
                setColorBlock(colorList);
            }
        }else {
            // The 3000 ms runnable is posted before the request goes out, so dynamicEvent's
            // removeCallbacks can cancel it when a reply comes back.
            mHandler.postDelayed(getDynamicInforunnable,3*1000);
            getDynamicInfo(0xff);
        }


    }

    /**
     * EventBus calls this on the main thread. Replies are dropped after destroy, once colour
     * blocks are complete, and when they came through the gateway while the device itself is
     * online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent event) {
        if (mDestroy)return;
        if (mInitColorBlockComplete)return;
        if (mDeviceDto.isDeviceOnLine()&&event.isGateway()){
            return;
        }
        LogUtil.e("-ightBeltDynamicEvent-"+event);
        mHandler.removeCallbacks(getDynamicInforunnable);
        // An empty reply falls back to the default colour blocks, with the timeout already
        // cancelled.
        if (event.isEmpty()){
            setDynamicDefaultColorBlock();
            return;
        }
        // Only scene 200 replies are used. A colour id 255 reply also triggers a request for the
        // device colours, sized by its spot number.
        if (event.getSceneId() == 200){
            if (event.getColorId()==255){
               getDeviceColors(event.getSpotNumber());
            }
            resolveEventData(event);

        }

    }

    @Override
    public void getDynamicInfo(int colorId) {
        // Scene id 200 is fixed here and in every dynamic command below.
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress,200,colorId,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress,200,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void setDynamicMode(int mode, int delayTime, int brightness, boolean Isdefault) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress,200,mode,delayTime,brightness,Isdefault,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int colorId, int color, int delay) {
        // Color.red, green and blue split the packed ARGB int into separate 0-255 channel values
        // for the client.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress,200,colorId,Color.red(color),Color.green(color),Color.blue(color),delay,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int colorId, int cct, int delay) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress,200,colorId,cct,delay,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int node) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress,node,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress,brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void setTemperature(int temperature) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress,temperature,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    /**
     * Colour replies build up in mReadDynamicColors. With mCurrentMaxColorsNum of 4, the fourth
     * reply triggers setColorBlock, and each later reply calls it again with the growing list.
     */
    public void resolveEventData(LightBeltDynamicEvent event) {
        if (event.getColorId()==255){
            setSwitchStyle(event);
        }else {
            mReadDynamicColors.add(event);
            if (mReadDynamicColors.size()>=mCurrentMaxColorsNum){
                setColorBlock(mReadDynamicColors);
            }
        }
    }
    @Override
    public int getLayout() {
        return R.layout.fragment_panellight_telink_dynamic;
    }
}
