/*
 * Shows and edits the four channel levels of a WiCom plant light, or of a group of them, on one
 * ProgressBarBrightnessView. Setup paints the levels the activity reported online, then requests
 * the live state and shows a loading view until the first matching SigmeshLightStateEvent arrives.
 * That event fills light_state and the bars, and later state events are ignored. User drags copy
 * all four bars into light_state, send them with setPlantLight, set the activity's switch and
 * isOpen from whether any channel is non-zero, and cache lit levels in SPUtils under the device
 * MAC.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;

import com.blankj.utilcode.util.SPUtils;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WicomPlantLightDimmingFragment extends BaseFragment {


    /**
     * Assigned by the binding class; this one view carries the white, orange and two red channels
     * that every method here reads or writes.
     */
    @BindView(R.id.ProgressBarBrightness)
    ProgressBarBrightnessView ProgressBarBrightness;

    private DevicelistInfo.DeviceInfo mDeviceDto;
    private WicomPlantLightActivity mActivity;
    private GrowWIFiIotBean mGrowLightData;
    private String mDeviceCode;

    /**
     * Set by the first accepted state event; from then on onLightEvent returns at once, so later
     * reports never overwrite what the user has set.
     */
    boolean isInit = false;

    /**
     * Last known device state, null until a state event is accepted; the slider listeners and the
     * scene handler change or cache levels only while it is non-null.
     */
    public SMVM_MLA_LIGHT_STATE light_state;
    boolean isCloseLight = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Device chosen elsewhere in the app; every SPUtils key and every command below is built
        // from its MAC.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Bars are filled from the activity's online data before the live state request goes out,
        // so values are on screen while the reply is awaited.
        initData();
        initListener();
        DownLightWIComClient.getInstance().getState(mDeviceDto.getDeviceMac());
        showLoading();
    }

    public void hideLoadingView() {
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        // Only the first matching report is applied, because isInit is never reset in this class.
        if (isInit) return;
        if (event.light_state.isWiCom) {
            LKLog.debug("dev_group_for_wicom_plant_light____onLightEvent => " + mDeviceDto.isGroup() + " | "
                    + "address => " + event.light_state.dst);
            // For a group, the event's dst must give a non-null result from
            // WicomPlantLightActivity.isCoverDeviceForGroupLogic with the group device; for a
            // single device, dst must equal the device MAC.
            if (mDeviceDto.isGroup()) {
                if (WicomPlantLightActivity.isCoverDeviceForGroupLogic(mDeviceDto.getGroupDevice(), event.light_state.dst) != null) {
                    LKLog.debug("dev_group_for_wicom_plant_light____onLightEvent => " + "111 ");
                    LKLog.debug("dev_wicom_plant_getPlantLightState_onLightEvent => 3 -> " + event.light_state.dst);
                    LKLog.debug("dev_wicom_plant_getPlantLightState_onLightEvent => 4 -> " + event.light_state.toString());
                    isInit = true;
                    dismissLoading();
                    // Stored even when the bars are zeroed just below, so the slider listeners can
                    // act afterwards.
                    light_state = event.light_state;
                    // A per-device lightOn flag, false if never stored, overrides the reported
                    // levels: the bars show 0, the switch shows off and nothing is cached.
                    if (!SPUtils.getInstance().getBoolean(mDeviceDto.getDeviceMac() + "lightOn", false)) {
                        ProgressBarBrightness.setSeekBarWhite(0);
                        ProgressBarBrightness.setSeekBarOrange(0);
                        ProgressBarBrightness.setSeekBarRed1(0);
                        ProgressBarBrightness.setSeekBarRed2(0);
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                        return;
                    }
                    ProgressBarBrightness.setSeekBarWhite(event.light_state.lum);
                    ProgressBarBrightness.setSeekBarOrange(event.light_state.ct_red);
                    ProgressBarBrightness.setSeekBarRed1(event.light_state.green);
                    ProgressBarBrightness.setSeekBarRed2(event.light_state.blue);
                    // All four channels at 0 counts as off. Any non-zero channel turns the switch
                    // on and caches the levels, so 0,0,0,30 is shown on and stored, while 0,0,0,0
                    // leaves the earlier cache in place.
                    if (event.light_state.lum == 0 && event.light_state.ct_red == 0 && event.light_state.green == 0 && event.light_state.blue == 0) {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                    } else {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(true);
                        saveLightValueToCache();
                    }
                }
            } else {
                // Same steps as the group branch, matched on the device MAC instead.
                if (event.light_state.dst.equals(mDeviceDto.getDeviceMac())) {
                    LKLog.debug("dev_wicom_plant_getPlantLightState_onLightEvent => 3 -> " + event.light_state.dst);
                    LKLog.debug("dev_wicom_plant_getPlantLightState_onLightEvent => 4 -> " + event.light_state.toString());
                    isInit = true;
                    dismissLoading();
                    light_state = event.light_state;
                    if (!SPUtils.getInstance().getBoolean(mDeviceDto.getDeviceMac() + "lightOn", false)) {
                        ProgressBarBrightness.setSeekBarWhite(0);
                        ProgressBarBrightness.setSeekBarOrange(0);
                        ProgressBarBrightness.setSeekBarRed1(0);
                        ProgressBarBrightness.setSeekBarRed2(0);
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                        return;
                    }
                    ProgressBarBrightness.setSeekBarWhite(event.light_state.lum);
                    ProgressBarBrightness.setSeekBarOrange(event.light_state.ct_red);
                    ProgressBarBrightness.setSeekBarRed1(event.light_state.green);
                    ProgressBarBrightness.setSeekBarRed2(event.light_state.blue);
                    if (event.light_state.lum == 0 && event.light_state.ct_red == 0 && event.light_state.green == 0 && event.light_state.blue == 0) {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                    } else {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(true);
                        saveLightValueToCache();
                    }
                }
            }
        }
    }

    /**
     * Repaints the bars with scene levels L1 to L4 and always shows the switch as on, even when
     * all four are 0. The levels go into light_state and the cache only if a state event has
     * already set it; no command is sent from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomPlantSceneChoiceEvent(WicomPlantSceneChoiceEvent event) {
        LKLog.debug("dev_plant_light____onWicomPlantSceneChoiceEvent => " + event.plantLightSceneDto.toString());
        ProgressBarBrightness.setSeekBarWhite(event.plantLightSceneDto.L1);
        ProgressBarBrightness.setSeekBarOrange(event.plantLightSceneDto.L2);
        ProgressBarBrightness.setSeekBarRed1(event.plantLightSceneDto.L3);
        ProgressBarBrightness.setSeekBarRed2(event.plantLightSceneDto.L4);

        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(true);
        if (light_state != null) {
            light_state.lum = (byte) ProgressBarBrightness.getSeekBarWhite();
            light_state.ct_red = (byte) ProgressBarBrightness.getSeekBarOrange();
            light_state.green = (byte) ProgressBarBrightness.getSeekBarRed1();
            light_state.blue = (byte) ProgressBarBrightness.getSeekBarRed2();
            saveLightValueToCache();
        }
    }

    /**
     * When the activity has no online data, the bars keep their defaults and only the later state
     * event fills them.
     */
    private void initData() {
        mActivity = (WicomPlantLightActivity) getActivity();
        mGrowLightData = mActivity.getOnlineData();
        if (mGrowLightData == null) return;
        setSeenkBar(mGrowLightData.state.reported.state);
    }

    /**
     * Maps the reported white, warm, r600nm and ir730nm values onto the four bars in that order.
     */
    public void setSeenkBar(GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean bean) {
        ProgressBarBrightness.setSeekBarWhite(bean.white);
        ProgressBarBrightness.setSeekBarOrange(bean.warm);
        ProgressBarBrightness.setSeekBarRed1(bean.r600nm);
        ProgressBarBrightness.setSeekBarRed2(bean.ir730nm);
    }

    /**
     * Zeroes the display only; light_state and the cached values are left as they were.
     */
    public void setSeekBarToZero() {
        ProgressBarBrightness.setSeekBarWhite(0);
        ProgressBarBrightness.setSeekBarOrange(0);
        ProgressBarBrightness.setSeekBarRed1(0);
        ProgressBarBrightness.setSeekBarRed2(0);
    }

    /**
     * Stores the four light_state levels under the device MAC plus _lum, _ct_red, _green and
     * _blue. The bytes widen to int, so setSeekBarToCacheValue can read them with getInt.
     * light_state must be non-null, which each caller in this class ensures first.
     */
    public void saveLightValueToCache() {
        SPUtils.getInstance().put(mDeviceDto.getDeviceMac() + "_lum", light_state.lum);
        SPUtils.getInstance().put(mDeviceDto.getDeviceMac() + "_ct_red", light_state.ct_red);
        SPUtils.getInstance().put(mDeviceDto.getDeviceMac() + "_green", light_state.green);
        SPUtils.getInstance().put(mDeviceDto.getDeviceMac() + "_blue", light_state.blue);
        LKLog.debug("dev_state_of_plant_light_button____saveLightValueToCache => " + light_state.lum + " | "
                + light_state.ct_red + " | " + light_state.green + " | " + light_state.blue);
    }

    /**
     * Restores the bars from what saveLightValueToCache wrote; a channel never cached reads as 0.
     */
    public void setSeekBarToCacheValue() {
        int lum = SPUtils.getInstance().getInt(mDeviceDto.getDeviceMac() + "_lum", 0);
        int ct_red = SPUtils.getInstance().getInt(mDeviceDto.getDeviceMac() + "_ct_red", 0);
        int green = SPUtils.getInstance().getInt(mDeviceDto.getDeviceMac() + "_green", 0);
        int blue = SPUtils.getInstance().getInt(mDeviceDto.getDeviceMac() + "_blue", 0);
        LKLog.debug("dev_state_of_plant_light_button____setSeekBarToCacheValue => " + lum + " | "
                + ct_red + " | " + green + " | " + blue);
        ProgressBarBrightness.setSeekBarWhite(lum);
        ProgressBarBrightness.setSeekBarOrange(ct_red);
        ProgressBarBrightness.setSeekBarRed1(green);
        ProgressBarBrightness.setSeekBarRed2(blue);
    }

    private void initListener() {
        // The four callbacks differ only in which setPlantLight argument takes the fresh progress
        // value; the other three come from light_state.
        ProgressBarBrightness.setOnSeekBarChangeListener(new ProgressBarBrightnessView.OnSeekBarChangeListener() {
            @Override
            public void onWhiteChanged(int progress, boolean fromUser) {
                LogUtil.e("========正白======== progress：" + progress + fromUser);
                // Only user drags act, so bar changes made by code here send no commands back;
                // before the first state event light_state is null and drags are ignored.
                if (fromUser) if (light_state != null) {
                    // All four bars are re-read, not just this one, so light_state matches the
                    // whole display before it is sent and cached.
                    light_state.lum = (byte) ProgressBarBrightness.getSeekBarWhite();
                    light_state.ct_red = (byte) ProgressBarBrightness.getSeekBarOrange();
                    light_state.green = (byte) ProgressBarBrightness.getSeekBarRed1();
                    light_state.blue = (byte) ProgressBarBrightness.getSeekBarRed2();
                    DownLightWIComClient.getInstance().setPlantLight(mDeviceDto.getDeviceMac(), progress,
                            light_state.ct_red, light_state.green, light_state.blue);
                    // The all-zero test sets both the switch display and the activity's isOpen;
                    // only a non-zero mix is cached, so dragging every channel to 0 keeps the last
                    // lit levels in SPUtils.
                    if (light_state.lum == 0 && light_state.ct_red == 0 && light_state.green == 0 && light_state.blue == 0) {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                        ((WicomPlantLightActivity) getActivity()).isOpen = false;
                    } else {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(true);
                        ((WicomPlantLightActivity) getActivity()).isOpen = true;
                        saveLightValueToCache();
                    }
                }
            }

            @Override
            public void onOrangeChanged(int progress, boolean fromUser) {
                LogUtil.e("========暖白======== progress：" + progress);
                // Same flow as onWhiteChanged, with progress sent as the second level.
                if (fromUser) if (light_state != null) {
                    light_state.lum = (byte) ProgressBarBrightness.getSeekBarWhite();
                    light_state.ct_red = (byte) ProgressBarBrightness.getSeekBarOrange();
                    light_state.green = (byte) ProgressBarBrightness.getSeekBarRed1();
                    light_state.blue = (byte) ProgressBarBrightness.getSeekBarRed2();
                    DownLightWIComClient.getInstance().setPlantLight(mDeviceDto.getDeviceMac(), light_state.lum, progress,
                            light_state.green, light_state.blue);
                    if (light_state.lum == 0 && light_state.ct_red == 0 && light_state.green == 0 && light_state.blue == 0) {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                        ((WicomPlantLightActivity) getActivity()).isOpen = false;
                    } else {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(true);
                        ((WicomPlantLightActivity) getActivity()).isOpen = true;
                        saveLightValueToCache();
                    }
                }
            }

            @Override
            public void onPlantRedChanged(int progress, boolean fromUser) {
                LogUtil.e("========植物红======== progress：" + progress);
                // Same flow as onWhiteChanged, with progress sent as the third level.
                if (fromUser) if (light_state != null) {
                    light_state.lum = (byte) ProgressBarBrightness.getSeekBarWhite();
                    light_state.ct_red = (byte) ProgressBarBrightness.getSeekBarOrange();
                    light_state.green = (byte) ProgressBarBrightness.getSeekBarRed1();
                    light_state.blue = (byte) ProgressBarBrightness.getSeekBarRed2();
                    DownLightWIComClient.getInstance().setPlantLight(mDeviceDto.getDeviceMac(), light_state.lum, light_state.ct_red,
                            progress, light_state.blue);
                    if (light_state.lum == 0 && light_state.ct_red == 0 && light_state.green == 0 && light_state.blue == 0) {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                        ((WicomPlantLightActivity) getActivity()).isOpen = false;
                    } else {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(true);
                        ((WicomPlantLightActivity) getActivity()).isOpen = true;
                        saveLightValueToCache();
                    }
                }
            }

            @Override
            public void onFarRedChanged(int progress, boolean fromUser) {
                LogUtil.e("========远红外======== progress：" + progress);
                // Same flow as onWhiteChanged, with progress sent as the fourth level.
                if (fromUser) if (light_state != null) {
                    light_state.lum = (byte) ProgressBarBrightness.getSeekBarWhite();
                    light_state.ct_red = (byte) ProgressBarBrightness.getSeekBarOrange();
                    light_state.green = (byte) ProgressBarBrightness.getSeekBarRed1();
                    light_state.blue = (byte) ProgressBarBrightness.getSeekBarRed2();
                    DownLightWIComClient.getInstance().setPlantLight(mDeviceDto.getDeviceMac(), light_state.lum,
                            light_state.ct_red, light_state.green, progress);
                    if (light_state.lum == 0 && light_state.ct_red == 0 && light_state.green == 0 && light_state.blue == 0) {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(false);
                        ((WicomPlantLightActivity) getActivity()).isOpen = false;
                    } else {
                        ((WicomPlantLightActivity) getActivity()).butSwitchLoading.dismissLoading(true);
                        ((WicomPlantLightActivity) getActivity()).isOpen = true;
                        saveLightValueToCache();
                    }
                }
            }
        });
    }

    /**
     * Layout for this fragment; the binding class needs it to contain R.id.ProgressBarBrightness.
     */
    @Override
    protected int getViewId() {
        return R.layout.fragment_plantlight_dimming;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
