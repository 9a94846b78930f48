/*
 * Runs a bulb's dynamic-scene page, sending mode, colour, brightness and temperature changes as
 * mesh commands tagged with scene 200. initDynamicInfo first looks for saved dynamic settings in
 * the local database and parses them from JSON. If none are saved, it posts a delayed runnable and
 * asks the device for id 255. Device replies arrive on the main thread as LightBeltDynamicEvent
 * through EventBus and cancel that runnable. Each reply then becomes either the switch style
 * (colour id 255) or a colour block, and blocks are collected until the expected count is reached.
 * Writes use the address from the device record; reads use the activity's read address.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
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

public class BulbLightTelinkDynamicFragment extends BaseBulbLightTelinkDynamicFragment {
    /**
     * Write address parsed in initImpl; it stays 0 when the device record has none.
     */
    private int mSettingMeshAddress;
    private int mReadMeshAddress;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
        // Fetched before the empty-address check, so reads still have an address when the device
        // record lacks one; the cast requires the host to be BulbLightTelinkActivity.
        mReadMeshAddress = ((BulbLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bulblight_telink_dynamic;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both bars report progress back to this fragment through the listener interfaces it
        // inherits.
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo dbInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);

        // With no stored record or empty dynamic info, the page asks the device instead. The 3000
        // ms runnable is posted first, then the read for id 255 is sent, and dynamicEvent removes
        // that runnable as soon as a reply is accepted.
        if (dbInfo == null || StringUtil.isEmpty(dbInfo.getDynamicInfo())) {
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(255);
            return;
        }

        LogUtil.e("-getDynamicInfo-" + dbInfo.getDynamicInfo());
        // The stored JSON holds a list of events. Entries not flagged as colour blocks set the
        // switch style, and the rest are gathered and applied in one setColorBlock call, even when
        // that list is empty.
        List<LightBeltDynamicEvent> events = mGson.fromJson(dbInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
        }.getType());
        // Gson returns null for a JSON null literal; the page is then left unchanged.
        if (events == null) {
            return;
        }

        List<LightBeltDynamicEvent> colorBlocks = new ArrayList<>();
        for(LightBeltDynamicEvent event : events){
            if(!event.isColorBlock()){
                setSwitchStyle(event);
            }else {
                colorBlocks.add(event);
            }
        }
        setColorBlock(colorBlocks);
    }

    @Override
    public void getDynamicInfo(int id) {
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 200, id, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress, 200, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicMode(int mode, int delyTime, int brightness, boolean isAddColor) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, 200,
                mode, delyTime, brightness, isAddColor, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int id, int color, int brightness) {
        // The packed colour int is split into red, green and blue components before sending; its
        // alpha is not passed on.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, 200, id,
                Color.red(color), Color.green(color), Color.blue(color), brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int id, int temperature, int brightness) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 200, id, temperature, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int colorId) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress, colorId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int progress) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
    public void openLightRGB() {

    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> infos, int modeIndex, int speed) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent event) {
        // Replies are ignored once the fragment is destroyed or the colour blocks are fully
        // initialised, so a late reply cannot overwrite the page.
        if (mDestroy || mInitColorBlockComplete) return;

        // While the device itself is online, replies flagged as coming through the gateway are
        // dropped, leaving the direct replies to drive the page.
        if(mDeviceDto.isDeviceOnLine() && event.isGateway()){
            return;
        }

        LogUtil.e("-ightBeltDynamicEvent-" + event);
        // Any accepted reply cancels the fallback runnable posted in initDynamicInfo.
        mHandler.removeCallbacks(getDynamicInforunnable);

        // An empty reply installs the default colour blocks instead of being parsed.
        if(event.isEmpty()){
            setDynamicDefaultColorBlock();
            return;
        }

        if (event.getSceneId() == 200) {
            // A reply with colour id 255 first triggers getDeviceColors with its spot number, and
            // resolveEventData then applies it as the switch style; replies for any scene other
            // than 200 are ignored.
            if (event.getColorId() == 255) {
                getDeviceColors(event.getSpotNumber());
            }
            resolveEventData(event);
        }
    }


    /**
     * 批量处理
     */
    public void resolveEventData(LightBeltDynamicEvent event) {
        // Colour replies accumulate in mReadDynamicColors and the list is applied once its size
        // reaches mCurrentMaxColorsNum. For example, with a maximum of 4, the fourth colour reply
        // triggers setColorBlock, as does every later reply while the list stays at or above that
        // size.
        if (event.getColorId() == 255) {
            setSwitchStyle(event);
        } else {
            mReadDynamicColors.add(event);
            if (mReadDynamicColors.size() >= mCurrentMaxColorsNum) {
                setColorBlock(mReadDynamicColors);
            }
        }
    }


    @Override
    protected void setSeekbarProgress(int value) {
        seekbarBrig.setProgress(value);
    }

    @Override
    protected void setswitchSpeedMode(int mode) {
        LogUtil.e("---setswitchSpeedMode---mode:" + mode);
        switchSpeed.switchingMode(mode);
    }

    @Override
    protected int getDelayTime() {
        // Reads the speed bar's delay twice, once for the log and once for the returned value used
        // by mode commands.
        LKLog.showSevenColorful("getDelayTime value is " + switchSpeed.getDelayTime());
        return switchSpeed.getDelayTime();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
    }

    @Override
    protected void hintBrightnessView() {
        // Hides the whole brightness row, not just the seek bar.
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int mode, int delaytime) {
        switchSpeed.setDeviceMode(7,delaytime);
    }

}
