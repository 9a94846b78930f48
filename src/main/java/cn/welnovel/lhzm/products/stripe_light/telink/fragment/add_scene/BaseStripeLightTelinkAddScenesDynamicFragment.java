/*
 * Holds the dynamic page of the add-scene flow: a style switcher, a colour block list, two speed
 * sliders and a brightness slider. init loads the current device, runs initImpl and wires this
 * fragment as listener to every widget. It then restores a scene under edit, or seeds the colour
 * list with defaults chosen by the colour-style argument. Colour, temperature and brightness
 * gestures go to abstract hooks for the subclass to send, and RGB changes during a drag are
 * throttled. packageSceneinfo copies widget state into a scene object. Style switches, speed and
 * brightness drag starts, and content touches take the colour list out of its delete state.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;
import cn.welnovel.lhzm.widget.dialog.AddColorBlockDialog;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.List;

/**
 * Function Description: Add a DynamicFragment.
 *
 */
public abstract class BaseStripeLightTelinkAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener,
        SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener,
        LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Time of the last throttled RGB send, compared with mDelayTime in setSendRGB. It starts at 0,
     * so the first intermediate colour is sent at once.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between intermediate RGB sends, matching
     * System.currentTimeMillis units.
     */
    private long mDelayTime = 300;

    public Handler mHandler = new Handler();

    public ColorfulPageStyle mColorStyle;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Written only by onHiddenChanged, so it stays false until the first show/hide change.
     */
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_telink_add_scenes_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the fragment stays uninitialised: no listeners and no colour blocks.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        Bundle arguments = getArguments();
        // getArguments() is dereferenced, so arguments are required; either entry may be absent
        // and then reads as null.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) arguments.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) arguments.getSerializable("bundle_key_choose_color_style");
        // The stored light record decides whether the style switcher offers the follow option;
        // with no record the switcher keeps its default.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null){
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }

        // A scene under edit supplies its own colours; otherwise default blocks are loaded.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }

    private void ininDefaultColors() {
        List<ColorInfo> list = null;
        // Defaults depend on the style: white blocks for DYNAMIC_WHITE, RGB blocks for the three
        // RGB styles and for a missing style, and CCT blocks for DYNAMIC_CCT, flagged by
        // isWarmBlueLamp.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_WHITE:
                    list = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
            }
        } else {
            list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        // A style outside the listed cases leaves list null, which is passed to addColorInfos as
        // is.
        colorBlockListView.addColorInfos(list);
    }

    private void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        switchSpeed.setProgressChangedListener(this);
        switchspeedCommon.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
        // Content-area touches go to onTouch, which returns false so the touch is not consumed.
        llContent.setOnTouchListener(this);
    }

    public abstract void addScenes(int dynamicId, CommonLightScenesInfo.PackageSceneInfo infoDTO);
    public abstract void initImpl();

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
    }

    @Override
    public void addColor() {
        // Once the list holds getMaxNum blocks, adding is refused with a toast and the list leaves
        // its delete state.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        // The dialog returns its colour through save, which adds it to the block list.
        AddColorBlockDialog colorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null){
            colorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        colorBlockDialog.show();
    }

    @Override
    public void streamer() {
        // Each style button gives the speed slider its own mode number: 7 streamer, 8 flash, 9
        // jump, 10 follow.
        switchSpeed.switchingMode(7);
        LKLog.showSevenColorful("switch streamer tag");
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        switchSpeed.switchingMode(8);
        LKLog.showSevenColorful("switch flash tag");
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        switchSpeed.switchingMode(9);
        LKLog.showSevenColorful("switch jump tag");
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {
        switchSpeed.switchingMode(10);
        colorBlockListView.setUnDeleteStatus();
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {

    }

    @Override
    public void rgbStart(int rgb) {
        // RGB mode is switched on at drag start; the stop then sends the final colour without
        // throttling.
        openLightRGB();
    }

    public abstract void setRGB(int rgb);

    @Override
    public void rgbStop(int rgb) {
        // Pending PanelClient commands are dropped before the final colour goes out.
        PanelClient.getInstance().clearQueue();
        setSendRGB(rgb, true);
    }

    @Override
    public void rgbChanged(int rgb) {
        // Intermediate colours pass through the time throttle in setSendRGB.
        setSendRGB(rgb, false);
    }

    @Override
    public void cctStart(SeekBar sb) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar sb) {
        PanelClient.getInstance().clearQueue();
        setTemperature(sb.getProgress(), true);
    }

    @Override
    public void cctChanged(SeekBar sb) {
        // Temperature changes are not throttled; each one is forwarded with complete false.
        setTemperature(sb.getProgress(), false);
    }
    public abstract void openLightCCT();
    public abstract void openLightRGB();
    public abstract void setTemperature(int progress, boolean complete);

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {

    }

    @Override
    public void addColorComplete(List<ColorInfo> list) {

    }

    @Override
    public void brigStart(SeekBar sb) {
        // Brightness drags from this callback set also start by switching the light to CCT, as
        // cctStart does.
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar sb) {
        PanelClient.getInstance().clearQueue();
        setBrightness(sb.getProgress(), true);
    }

    public abstract void setBrightness(int progress, boolean complete);

    @Override
    public void brigChanged(SeekBar sb) {
        setBrightness(sb.getProgress(), false);
    }

    @Override
    public void save(ColorInfo colorInfo) {
        colorBlockListView.addColor(colorInfo);
    }

    /**
     * Speed is not sent on release; packageSceneinfo reads it from the slider when the scene is
     * packaged.
     */
    @Override
    public void onSwitchSpeedStop(SeekBar sb) {
    }

    @Override
    public void onSwitchSpeedStart(SeekBar sb) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is " + sb.getProgress());
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar sb) {

    }

    @Override
    public void onBrigStart(SeekBar sb) {
        // These onBrig callbacks come from seekbarBrig's listener and only leave the delete state.
        // The brightness itself is read later by packageSceneinfo.
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar sb, boolean fromUser) {

    }

    @Override
    public void onBrigStop(SeekBar sb) {

    }

    /**
     * Packaging to save dynamic info
     *
     * @param dynamicSceneInfo PresetSceneInfo
     * @param dynamicId        dynamicID
     * @param colors           colors
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo dynamicSceneInfo,
                                    int dynamicId, List<ColorInfo> colors) {
        // Every scene packaged here gets scene type 1.
        dynamicSceneInfo.setSceneType(1);
        int switchMode = switchStyle.getSwitchStyle();
        dynamicSceneInfo.setSwitchMode(switchMode);
        // isWicomLamp picks the speed source: switchspeedCommon for those lamps, switchSpeed
        // otherwise. The other slider's value is not stored.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            dynamicSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        } else{
            dynamicSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }
        dynamicSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        dynamicSceneInfo.setDynamicId(dynamicId);
        dynamicSceneInfo.setColors(colors);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfoDTO) {
        // The stored switch mode sets both the style view and the mode-dependent speed slider; the
        // colours are handed to addColorInfos.
        switchStyle.setModuleViewStyle(sceneInfoDTO.getSwitchMode(), true);
        switchSpeed.setDeviceMode(sceneInfoDTO.getSwitchMode(), sceneInfoDTO.getSwitchSpeed());
        // Both speed sliders are restored, matching packageSceneinfo, which reads one or the other
        // by lamp type.
        switchspeedCommon.setDeviceMode(sceneInfoDTO.getSwitchSpeed());
        seekbarBrig.setProgress(sceneInfoDTO.getDynamicBri());
        colorBlockListView.addColorInfos(sceneInfoDTO.getColors());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    public void setSendRGB(int rgb,boolean complete) {
        // Final colours bypass both the throttle and the RGB/brightness check.
        if (complete){
            setRGB(rgb);
        } else {
            long curTime = System.currentTimeMillis();
            // With mDelayTime 300, a change 200 ms after the last send is dropped. One 300 ms or
            // more later is sent and becomes the new mLastSetTime. Dropped values are not resent.
            if (curTime - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = curTime;
                // Before an intermediate colour, RGB mode is reopened when the device record shows
                // RGB off or brightness 0.
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(rgb);
            }
        }
    }




}
