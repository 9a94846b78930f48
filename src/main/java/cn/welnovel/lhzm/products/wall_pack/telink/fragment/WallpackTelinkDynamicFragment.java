/*
 * Connects the dynamic-mode page of a wall pack light to mesh commands. Setters forward to the
 * CommonLightClient singleton with the device address and the device and gateway online flags; the
 * dynamic calls also add the fixed value 200. Reads use the address from the host activity, and
 * writes use the address parsed from the device record. On init, saved dynamic data in the local
 * database is applied. Without saved data, a request goes out and LightBeltDynamicEvent replies,
 * delivered on the main thread, fill in the switch style and colour blocks.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.telink.activity.BaseWallpackTelinkActivity;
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

public class WallpackTelinkDynamicFragment extends BaseWallpackTelinkDynamicFragment {
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    /**
     * The read address comes from the host activity, and the write address comes from the device's
     * own mesh address. The two can differ, so queries and commands may target different nodes.
     */
    private int mReadMeshAddress;
    private int mSettingMeshAddress;


    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
        // The read address is set before the empty check, so queries still work when the device
        // has no mesh address. Writes then go to address 0.
        mReadMeshAddress = ((BaseWallpackTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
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
        // The cache is looked up by the device code. A missing row or an empty dynamicInfo string
        // counts as no cache.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            // Posts the base class's retry runnable 3000 ms ahead before sending the request.
            // dynamicEvent removes that runnable as soon as a reply arrives.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(255);
        } else {
            //数据库中有数据，则更新数据
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            // The cached JSON holds a list of events. If it parses to null, nothing is applied and
            // no request is sent.
            List<LightBeltDynamicEvent> beltDynamicEvents = mGson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (beltDynamicEvents != null) {
                List<LightBeltDynamicEvent> events = new ArrayList<>();
                for (LightBeltDynamicEvent event : beltDynamicEvents) {
                    // Entries that are not colour blocks set the switch style, and the rest are
                    // collected. From three entries with one non-block, setSwitchStyle runs once
                    // and setColorBlock gets two.
                    if (!event.isColorBlock()) {
                        setSwitchStyle(event);
                    } else {
                        events.add(event);
                    }
                }
                setColorBlock(events);
            }

        }
    }

    @Override
    public void getDynamicInfo(int no) {
        // Requests use 200, and dynamicEvent only accepts replies with scene id 200.
        // initDynamicInfo passes 255, and replies with colour id 255 go to setSwitchStyle.
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 200, no,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress, 200,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicMode(int mode, int brightness, int ms, boolean isRegular) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, 200, mode, brightness, ms, isRegular,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int index, int color, int brightness) {
        // The packed colour int is split into red, green and blue, and alpha is dropped. For
        // example, 0xFF336699 is sent as 51, 102, 153.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, 200, index, Color.red(color), Color.green(color), Color.blue(color), brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int index, int temperature, int brightness) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 200, index, temperature, brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int brightness) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress,brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress,brightness,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    //暖白
    @Override
    public void setTemperature(int temperature) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress,temperature,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colorInfoList, int mode, int speed) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent event) {
        // Replies are dropped after destroy and once the colour blocks are complete. While the
        // device itself is online, replies flagged as coming from the gateway are also dropped, so
        // only one path fills the page.
        if (mDestroy) return;
        if (mInitColorBlockComplete) return;
        if (mDeviceDto.isDeviceOnLine() && event.isGateway()) return;
        LogUtil.e("-ightBeltDynamicEvent-" + event);

        // Any reply that gets this far cancels the pending retry, including an empty reply, which
        // falls back to the default colour blocks.
        mHandler.removeCallbacks(getDynamicInforunnable);
        if (event.isEmpty()) {
            setDynamicDefaultColorBlock();
            return;
        }
        if (event.getSceneId() == 200) {
            if (event.getColorId() == 255) {
                // A colour id 255 reply first sends getDeviceColors with the reported spot number.
                // It is then resolved like any other reply.
                getDeviceColors(event.getSpotNumber());
            }
            resolveEventData(event);
        }
    }

    public void resolveEventData(LightBeltDynamicEvent event) {
        // Colour id 255 sets the switch style. Other replies pile up in mReadDynamicColors, and
        // setColorBlock runs once the count reaches mCurrentMaxColorsNum. With a maximum of 4, the
        // fourth reply applies all four.
        if (event.getColorId() == 255) {
            setSwitchStyle(event);
        } else {
            mReadDynamicColors.add(event);
            if (mReadDynamicColors.size() >= mCurrentMaxColorsNum) {
                setColorBlock(mReadDynamicColors);
            }
        }
    }


    /*************************************************
     *
     * UI变化相关
     *
     *************************************************/

    @Override
    protected void hintBrightnessView() {
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setSeekbarProgress(int progress) {
        seekbarBrig.setProgress(progress);

    }

    @Override
    protected void setswitchSpeedMode(int switchStyle) {
        LogUtil.e("---setswitchSpeedMode---mode:" + switchStyle);
        // The speed bar is switched to the style number given, so it matches the style the device
        // reports.
        switchSpeed.switchingMode(switchStyle);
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
    protected void setDeviceModeDelaytime(int switchStyle, int delayTime) {
        // The speed bar is set with mode 7 and the given delay.
        switchSpeed.setDeviceMode(7, delayTime);

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_wallpack_telink_dynamic;
    }

}
