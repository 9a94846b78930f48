/*
 * Abstract base for the dynamic-scene page, where the user picks a switch style, a list of colour
 * blocks, a switch speed and a brightness; packageSceneinfo packs these into a PackageSceneInfo
 * for subclasses to save through addScenes. On init it fetches the current device, runs initImpl
 * and wires listeners. It then either restores a scene passed in the arguments or fills the colour
 * list with defaults chosen by the page's colour style. Colour, temperature and brightness
 * gestures from the colour widgets go to abstract send hooks, with intermediate colours throttled
 * by time. Style changes, speed and brightness starts, and touches on the content area reset the
 * colour list's delete status.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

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

public abstract class BaseBulbLightTelinkAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener , CommonSwitchSpeedSeekBarView.ProgressChangedListener {


    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Colour style from the arguments, which may be null; it chooses the default colour blocks and
     * is passed to AddColorBlockDialog.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * 标记查看详情页 界面是否可见
     */
    public boolean isVisibleToUser = false;

    public Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_telink_add_scenes_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device nothing is wired and no colours are loaded.
        if (mDeviceDto == null) return;
        initImpl();
        // Unlike the colour-temperature page, listeners are attached here, before the saved scene
        // is restored below.
        initListener();

        Bundle bundle = getArguments();

        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        // Follow-light availability is read from the locally stored record for this device's code;
        // with no record showFollowLight is not called.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo != null)
        switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        // A new scene starts from default colour blocks; an edited scene restores its style,
        // speeds, brightness and colours.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Starts false and changes only here, so it follows hide and show transitions, not the
        // first display.
        isVisibleToUser = !hidden;
    }

    private void ininDefaultColors() {
        List<ColorInfo> list = null;
        // A null colour style falls back to the RGB default blocks.
        if(mColorStyle!=null)
        {
            switch (mColorStyle)
            {
                // The three RGB-capable styles share the RGB default blocks.
                case  DYNAMIC_RGB_WHITE:
                case  DYNAMIC_RGB_CCT:
                case  DYNAMIC_RGB:
                    list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case  DYNAMIC_CCT:
                    // The colour-temperature defaults depend on whether HomeUtil counts the
                    // device's connect model and series as a warm-blue lamp.
                    if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory()))
                    {

                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext,true);

                    }else {
                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext,false);
                    }
                        break;
                case  DYNAMIC_WHITE:
                    list = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
            }
        }else {
            list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }

        colorBlockListView.addColorInfos(list);
    }

    private void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        switchSpeed.setProgressChangedListener(this);
        switchspeedCommon.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
        llContent.setOnTouchListener(this);
    }


    @Override
    public void addColor() {

        // At the list's maximum the dialog is not opened; instead the delete status is reset and a
        // toast is shown.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        // The fragment passes itself as the dialog's listener.
        AddColorBlockDialog addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The colourful option is set only when a stored record exists for the device.
        if(commonLightInfo != null)
        addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        addColorBlockDialog.show();
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View colorBlockView) {

    }

    /**
     * Each style callback passes its own mode code to switchSpeed and resets the colour list's
     * delete status.
     */
    @Override
    public void streamer() {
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

    @Override
    public void rgbStart(int color) {
        // A colour drag start only opens RGB mode; the queue is cleared on release instead.
        openLightRGB();
    }

    /**
     * A release (state true) sends at once, skipping the time gate, the RGB-mode check and the
     * mLastSetTime update. An intermediate colour is sent at most once per mDelayTime, and
     * mLastSetTime starts at 0, so the first drag event always passes. With 300 ms, events at 500,
     * 700 and 850 send at 500 and 850.
     */
    public void setSendRGB(final int RGB,boolean state)
    {
        if(state){
            setRGB(RGB);
            return;
        }
        long now = System.currentTimeMillis();
        if(now-mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = now;
            // Before an intermediate send, RGB mode is opened if the device is not in RGB state or
            // its brightness is 0.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(RGB);
        }
    }
    /**
     * Throttle window in milliseconds for intermediate colours, followed by the time of the last
     * gated send.
     */
    private long mDelayTime= 300;
    private long mLastSetTime;

    @Override
    public void rgbStop(final int color) {
        // The queue is cleared first, then the released colour goes out without the gate.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color,true);
    }

    @Override
    public void rgbChanged(final int color) {
        setSendRGB(color,false);
    }

    public abstract void openLightRGB();

    public abstract void setRGB(int color);

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    /**
     * On this page temperature and brightness clear the queue on release, whereas the
     * colour-temperature page clears it on start.
     */
    @Override
    public void cctStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress(),true);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        // Temperature and brightness drags are not throttled; each change calls its hook with
        // state false.
        setTemperature(seekBar.getProgress(),false);
    }

    public abstract void openLightCCT();

    public abstract void setTemperature(int progress,boolean state);

    @Override
    public void brigStart(SeekBar seekBar) {
        // A brightness start opens CCT mode, the same hook a temperature start uses.
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(),true);
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(),false);
    }

    public abstract void setBrightness(int progress,boolean state);

    public abstract void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo scenesInfo);


    public abstract void initImpl();

    @Override
    public void save(ColorInfo colorInfo) {
        // Appends the given colour to the block list.
        colorBlockListView.addColor(colorInfo);
    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is "+seekBar.getProgress());
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    /**
     * Fills the caller's scene with sceneType 1, the chosen switch style, the brightness bar's
     * value, and the caller's dynamicId and colour list. Speed is read from the common bar when
     * HomeUtil.isWicomLamp accepts the device's connect model, and from switchSpeed otherwise.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo scenesInfo, int dynamicId, List<ColorInfo> list) {

        scenesInfo.setSceneType(1);
        scenesInfo.setSwitchMode(switchStyle.getSwitchStyle());
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            scenesInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        }else {
            scenesInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }
        scenesInfo.setDynamicBri(seekbarBrig.getProgress());
        scenesInfo.setDynamicId(dynamicId);
        scenesInfo.setColors(list);
    }

    /**
     * init calls this only with a non-null info, and info.getColors must also be non-null for the
     * logging loop. Both speed bars get the saved speed, so the bar that packageSceneinfo later
     * reads is already set.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {

        switchStyle.setModuleViewStyle(info.getSwitchMode(), true);
        switchSpeed.setDeviceMode(info.getSwitchMode(), info.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(info.getSwitchSpeed());
        seekbarBrig.setProgress(info.getDynamicBri());
        colorBlockListView.addColorInfos(info.getColors());
        for (ColorInfo colroinfo : info.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + colroinfo);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so the layout still handles it; the
        // listener only resets the delete status.
        return false;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
    }
}
