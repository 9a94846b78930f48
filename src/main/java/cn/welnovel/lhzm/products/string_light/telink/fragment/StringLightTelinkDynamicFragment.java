/*
 * Runs the dynamic colour page for a string light: it loads the saved colour blocks and switch
 * style or asks the device for them, and sends dynamic mode, colour, brightness and temperature
 * commands through the shared mesh light client. Writes go to the mesh address parsed from the
 * device record and reads to the address supplied by the hosting activity. Device replies arrive
 * as LightBeltDynamicEvent on the main thread. A header reply sets the switch style and requests
 * the remaining blocks, and block replies build up until the expected count is reached, then the
 * blocks are shown.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;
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

/**
 * - 动态
 */
public class StringLightTelinkDynamicFragment extends BaseStringLightTelinkDynamicFragment {

    @Override
    public int getLayout() {
        return R.layout.fragment_stringlight_telink_dynamic;
    }

    //设备MeshAddress
    private int mSettingMeshAddress;
    //设备MeshAddress
    private int mReadMeshAddress;

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;


    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);


        // The read address is taken before the empty check, so reads still have an address when
        // the device record has no mesh address; in that case the setting address stays 0.
        mReadMeshAddress = ((StringLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // Both sliders report to this fragment, so it must implement their progress listener.
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {

        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // With no cached data, a retry runnable is scheduled 3000 ms out and a read with index 255
        // goes out at once; dynamicEvent cancels the retry when a reply is accepted.
        if (info == null || StringUtil.isEmpty(info.getDynamicInfo())) {
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(255);
        } else {
            LogUtil.e("-getDynamicInfo-" + info.getDynamicInfo());
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // LightBeltDynamicEvent objects rather than maps; a null result applies nothing.
            List<LightBeltDynamicEvent> colors = mGson.fromJson(info.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());

            if (colors != null) {
                LightBeltDynamicEvent eventFirst = null;

                List<LightBeltDynamicEvent> events = new ArrayList<>();

                for (LightBeltDynamicEvent event : colors) {
                    // setSwitchStyle runs for every non-block entry, so the last one in the list
                    // decides the style; block entries keep their list order.
                    if (!event.isColorBlock()) {
                        //非色块数据用于设置切换样式
                        eventFirst = event;
                        setSwitchStyle(eventFirst);
                    } else {
                        events.add(event);
                    }
                }

                // Called even when the list held no blocks, in which case it gets an empty list.
                setColorBlock(events);
            }

        }
    }


    @Override
    public void getDynamicInfo(int index) {
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 0xc8, index, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress, 0xc8, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void setDynamicMode(int mode, int spectrum, int brightness, boolean withUI) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, 0xc8, mode, spectrum, brightness, withUI, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void setDynamicRgbColor(int index, int color, int duration) {
        // The packed colour int is split into red, green and blue bytes, e.g. 0xFF3366 becomes
        // 255, 51 and 102.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, 0xc8, index, Color.red(color), Color.green(color), Color.blue(color), duration, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int index, int temperature, int brightness) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 0xc8, index, temperature, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int follow) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress, follow, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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



    //Mesh动态灯带事件返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent dynamicEvent) {
        // Once the colour blocks are set up, later replies are ignored.
        if (mDestroy) return;
        if (mInitColorBlockComplete) return;

        //如果手机连接设备，接受到网关连接会推送一次，忽略这次推送
        if (mDeviceDto.isDeviceOnLine() && dynamicEvent.isGateway()) return;
        LogUtil.e("-ightBeltDynamicEvent-" + dynamicEvent.toString());
        // Any reply that gets this far cancels the 3 s retry posted by initDynamicInfo.
        mHandler.removeCallbacks(getDynamicInforunnable);
        if (dynamicEvent.isEmpty()) {
            //获取不成功，设置默认色块
            setDynamicDefaultColorBlock();
            return;
        }

        // Only scene 200 replies are used; colorId 255 marks the header, whose spot number drives
        // the request for the remaining blocks before its style is applied.
        if (dynamicEvent.getSceneId() == 200) {
            if (dynamicEvent.getColorId() == 255) {
                //获取其余色块
                getDeviceColors(dynamicEvent.getSpotNumber());
            }
            resolveEventData(dynamicEvent);
        }
    }


    /**
     * 处理ReadColorBlock返回信息
     *
     * @param dynamicEvent
     */
    public void resolveEventData(LightBeltDynamicEvent dynamicEvent) {
        if (dynamicEvent.getColorId() == 255) {
            setSwitchStyle(dynamicEvent);
        } else {
            mReadDynamicColors.add(dynamicEvent);
            // With a target of 3, the third block triggers setColorBlock; because the test is >=,
            // any later block triggers it again with the longer list.
            if (mReadDynamicColors.size() >= mCurrentMaxColorsNum) {
                setColorBlock(mReadDynamicColors);
            }
        }
    }

    @Override
    protected void setSeekbarProgress(int mCurrentBrightness) {
        seekbarBrig.setProgress(mCurrentBrightness);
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
    protected void setDeviceModeDelaytime(int mode, int delaytime) {
        // The switch-speed bar always gets mode 7 here, along with the given delay.
        switchSpeed.setDeviceMode(7, delaytime);
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colors, int mode, int spectrum) {

    }

    @Override
    public void openLightRGB() {

    }
}
