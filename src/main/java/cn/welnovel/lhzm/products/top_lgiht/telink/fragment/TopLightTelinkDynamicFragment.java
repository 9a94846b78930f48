/*
 * Drives the dynamic page, scene 200, of a Telink top light. It restores switch-style and
 * color-block settings from a JSON cache in the local database, or asks the device for them when
 * the cache is empty. It sends dynamic-mode, color, brightness and on/off commands through
 * CommonLightClient: writes go to the device's own mesh address, reads to the activity's read
 * address. Replies arrive as LightBeltDynamicEvent on the main thread. A colorId 255 reply carries
 * the switch style; other replies collect in mReadDynamicColors until enough arrive to draw the
 * color blocks.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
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

public class TopLightTelinkDynamicFragment extends BaseTopLightTelinkDynamicFragment {

    /**
     * These three views are assigned by TopLightTelinkDynamicFragment_ViewBinding, not looked up
     * here.
     */
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    /**
     * mSettingMeshAddress is the target of every write and stays 0 when the device has no mesh
     * address. mReadMeshAddress is used only by getDynamicInfo.
     */
    private int mSettingMeshAddress;
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        switchSpeed.setVisibility(View.VISIBLE);

        // The read address is fetched before the empty-address check, so it is set even when the
        // early return skips the write address.
        mReadMeshAddress = ((TopLightTelinkActivity) getActivity()).getReadMeshAddress();

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        this.mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        super.initListener();
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void initDynamicInfo() {
        // The cache row is keyed by the device code. A missing row or empty dynamic info sends
        // control to the device request below.
        String code = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(code);
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            // Entries with isColorBlock false are applied one by one with setSwitchStyle.
            // Color-block entries are gathered and passed in a single setColorBlock call, which
            // runs even when the list holds no blocks.
            List<LightBeltDynamicEvent> list = mGson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (list != null) {
                List<LightBeltDynamicEvent> blockLists = new ArrayList<>();
                for (LightBeltDynamicEvent event : list) {
                    if (!event.isColorBlock()) {
                        setSwitchStyle(event);
                    } else {
                        blockLists.add(event);
                    }
                }
                setColorBlock(blockLists);
            }
        } else {

            // The timeout runnable is posted for 3 * 1000 = 3000 ms before the request with
            // colorId 255 is sent. The first accepted reply in dynamicEvent removes it.
            mHandler.postDelayed(getDynamicInforunnable, 3 * 1000);
            getDynamicInfo(255);
        }

    }

    @Override
    public void getDynamicInfo(int colorId) {
        // Scene id 200 here is the same value dynamicEvent checks on each reply.
        CommonLightClient.getInstance().getDynamicInfo(mReadMeshAddress, 200, colorId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void startDynamic() {
        CommonLightClient.getInstance().startDynamic(mSettingMeshAddress, 200, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicMode(int mode, int speed, int brightness, boolean isPlung) {
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, 200, mode, speed, brightness, isPlung, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicRgbColor(int lightId, int color, int brightness) {
        // Android's Color helpers split the packed color into channels. For example, 0xFF336699
        // gives red 51, green 102 and blue 153; alpha is dropped.
        CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, 200, lightId, Color.red(color), Color.green(color), Color.blue(color), brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setDynamicCctColor(int lightId, int tmpValue, int brightness) {
        CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, 200, lightId, tmpValue, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setFollowLightNode(int lightId) {
        CommonLightClient.getInstance().setFollowLightNode(mSettingMeshAddress, lightId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temprature) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temprature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * On this page openLightRGB sends nothing.
     */
    @Override
    public void openLightRGB() {

    }

    @Override
    public void setWifiLightDynamic(List<ColorInfo> colors, int speed, int saturation) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicEvent(final LightBeltDynamicEvent lightBeltDynamicEvent) {
        // Replies are ignored once the fragment is destroyed or the color blocks have been
        // initialized.
        if (mDestroy || mInitColorBlockComplete) {
            return;
        }
        // While the device is online directly, replies relayed by a gateway are dropped and only
        // direct ones are used.
        if (mDeviceDto.isDeviceOnLine() && lightBeltDynamicEvent.isGateway()) {
            return;
        }
        LogUtil.e("-lightBeltDynamicEvent-" + lightBeltDynamicEvent);
        // Every accepted reply cancels the pending timeout, including empty ones and ones with a
        // scene id other than 200.
        mHandler.removeCallbacks(getDynamicInforunnable);
        // An empty reply loads the default color blocks. Non-empty replies with a scene id other
        // than 200 are otherwise ignored.
        if (lightBeltDynamicEvent.isEmpty()) {
            setDynamicDefaultColorBlock();
        } else {
            if (lightBeltDynamicEvent.getSceneId() == 200) {
                if (lightBeltDynamicEvent.getColorId() == 255) {
                    // A style reply (colorId 255) also triggers getDeviceColors with its spot
                    // number, before resolveEventData applies the style.
                    this.getDeviceColors(lightBeltDynamicEvent.getSpotNumber());
                }
                resolveEventData(lightBeltDynamicEvent);
            }
        }


    }

    /**
     * Splits a scene-200 reply into either the switch style or one cached color block.
     */
    public void resolveEventData(final LightBeltDynamicEvent lightBeltDynamicEvent) {
        if (lightBeltDynamicEvent.getColorId() == 255) {
            setSwitchStyle(lightBeltDynamicEvent);
        } else {
            mReadDynamicColors.add(lightBeltDynamicEvent);
            // The check uses >=, so with mCurrentMaxColorsNum at 4 the fourth reply draws all four
            // cached blocks at once.
            if (mReadDynamicColors.size() >= mCurrentMaxColorsNum) {
                //缓存中的颜色块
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
        // The delay is read from the switchSpeed widget twice, once for the log line and once for
        // the return.
        LKLog.showSevenColorful("getDelayTime value is " + switchSpeed.getDelayTime());
        return switchSpeed.getDelayTime();
    }

    @Override
    protected int getSeekbarLum() {
        return seekbarBrig.getProgress();
    }

    /**
     * Hides the whole brightness row, not only the seek bar.
     */
    @Override
    protected void hintBrightnessView() {
        llBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void setDeviceModeDelaytime(int deviceMode, int value) {
        // The switchSpeed widget always receives mode 7 here, whatever deviceMode is passed; only
        // value is forwarded.
        switchSpeed.setDeviceMode(7, value);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_toplight_telink_dynamic;
    }


}
