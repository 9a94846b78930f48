/*
 * Shows and edits a light's dynamic mode, turning each user action into a CommonLightClient mesh
 * command that carries 200 and the device's online flags. On start, initDynamicInfo either
 * restores the mode from JSON cached in the local database or asks the light for it, arming
 * getDynamicInforunnable as a 3-second fallback. Replies arrive as LightBeltDynamicEvent posts
 * handled on the main thread by dynamicEvent. Entries with colorId 255 set the switch style, while
 * the rest collect in mReadDynamicColors until mCurrentMaxColorsNum are present and then become
 * colour blocks. Commands target the setting address and queries the read address.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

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
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseDynamicFragment;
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

public class CommonDynamicFragment extends BaseDynamicFragment {

    /**
     * The read address comes from the host activity and is set even when the device has no mesh
     * address; in that case the setting address stays 0.
     */
    private int mSettingMeshAddress, mReadMeshAddress;

    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);
        mReadMeshAddress = ((BaseCommonLightActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        super.initListener();
        // The fragment itself listens to both seek bars, so speed and brightness drags reach the
        // base-class callbacks.
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {
        // The cache is keyed by the device code derived from mDeviceDto.
        CommonLightInfo DBCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (DBCommonLightInfo == null || StringUtil.isEmpty(DBCommonLightInfo.getDynamicInfo())) {
            // The fallback timer is armed before the query, and dynamicEvent cancels it as soon as
            // a qualifying reply arrives; 255 is the same colorId that dynamicEvent later routes
            // to setSwitchStyle.
            mHandler.postDelayed(getDynamicInforunnable, 3000);
            getDynamicInfo(255);
        } else {
            LogUtil.e("-getDynamicInfo-" + DBCommonLightInfo.getDynamicInfo());
            final List<LightBeltDynamicEvent> list = mGson.fromJson(DBCommonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (list != null) {
                List<LightBeltDynamicEvent> cacheEvents = new ArrayList<>();
                for (LightBeltDynamicEvent event : list) {
                    // Cached entries are split the same way as live replies. Non-colour-block
                    // events restore the switch style at once, and colour-block events are
                    // gathered and applied in a single setColorBlock call, which runs even when
                    // that list is empty.
                    if (!event.isColorBlock()){
                        setSwitchStyle(event);
                    }else {
                        cacheEvents.add(event);
                    }
                }
                setColorBlock(cacheEvents);
            }
        }

    }

    @Override
    public void getDynamicInfo(int colorId) {
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 200, colorId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress, 200,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicMode(int mode, int time, int brightness, boolean isLastSate) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, 200,mode, time, brightness,
                isLastSate,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int colorId, int color, int time) {
        // The packed ARGB colour is split into its channel bytes; for example, 0xFF3366CC becomes
        // red 51, green 102 and blue 204.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, 200, colorId, Color.red(color), Color.green(color), Color.blue(color), time,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int colorId, int coldWarm, int time) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 200, colorId, coldWarm, time,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int address) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress,address,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int progress) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, progress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> mColors, int curProgress, int precursor) {
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public int getLayout() {
        LKLog.showSevenColorful("enter CommonDynamicFragment class");
        return R.layout.fragment_common_dynamic;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(LightBeltDynamicEvent event) {
        // Once the fragment is destroyed or the colour blocks have been built, further replies are
        // ignored, so late events cannot rebuild them.
        if (mDestroy || mInitColorBlockComplete) return;
        if (mDeviceDto.isDeviceOnLine() && event.isGateway()) {//内网控制时，发现来自网关的，不处理
            return;
        }
        LogUtil.e("-ightBeltDynamicEvent-" + event);
        // Any reply that passes the filters above cancels the delayed fallback, even if its scene
        // does not match below.
        mHandler.removeCallbacks(getDynamicInforunnable);
        if (event.isEmpty()) {
            setDynamicDefaultColorBlock();
            return;
        }
        // Only replies for 200, the value this fragment sends in every dynamic call, are used.
        if (event.getSceneId() == 200) {
            if (event.getColorId() == 255) {
                // The 255 entry carries the spot count, which is used to load the device colours
                // before its style is applied.
                getDeviceColors(event.getSpotNumber());
            }
            resolveEventData(event);
        }
    }

    public void resolveEventData(LightBeltDynamicEvent event) {
        if (event.getColorId() == 255) {
            setSwitchStyle(event);
        } else {
            mReadDynamicColors.add(event);
            // Colour entries accumulate across events; with mCurrentMaxColorsNum at 3, the third
            // event calls setColorBlock with all three. The check uses >=, so a count above the
            // maximum still triggers it.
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
        LogUtil.e("---setswitchSpeedMode---mode:"+mode);
        switchSpeed.switchingMode(mode);
    }

    @Override
    protected int getDelayTime() {
        LKLog.showSevenColorful("getDelayTime value is "+switchSpeed.getDelayTime());
        return switchSpeed.getDelayTime();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
    }

    @Override
    protected void hintBrightnessView() {
        // Hides the whole brightness row, not only the seek bar.
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int dynamicMode, int delaytime) {
        switchSpeed.setDeviceMode( 7, delaytime);
    }
}
