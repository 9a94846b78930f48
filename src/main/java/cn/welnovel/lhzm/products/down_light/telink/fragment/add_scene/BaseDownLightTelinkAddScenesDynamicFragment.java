/*
 * Drives the dynamic multi-color scene editor for a down light. On init it reads the current
 * device, runs the subclass's initImpl and wires this fragment as listener for the style switch,
 * color block list, both speed sliders, the brightness slider and the content layout. The color
 * blocks are then filled either from the scene being edited or from defaults chosen by the color
 * style in the arguments. Add-color dialog callbacks preview colors, temperature and brightness on
 * the device through abstract commands, with RGB throttled by setSendRGB. packageSceneinfo copies
 * the current controls into a scene object for the subclass to save.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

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

public abstract class BaseDownLightTelinkAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Handler mHandler = new Handler();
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

    /**
     * Time of the last intermediate RGB send. It starts at 0, so the first drag event always
     * passes the throttle.
     */
    private long mLastSetTime;

    /**
     * Minimum gap in milliseconds between intermediate RGB sends in setSendRGB.
     */
    private long mDelayTime = 300;

    public ColorfulPageStyle mColorStyle;
    public boolean isVisibleToUser;

    @Override
    protected void init(Bundle statedInstance) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device, init returns before listeners are attached or colors are
        // filled.
        if (mDeviceDto == null)
            return;
        initImpl();
        initListener();
        Bundle arguments = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) arguments.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) arguments.getSerializable("bundle_key_choose_color_style");
        // The follow-light option is shown only when stored light info exists for this device's
        // code; otherwise the switch view is left as it is.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        // A null edit scene means a new scene, so default color blocks are loaded; otherwise the
        // saved mode, speed, brightness and colors are restored.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }

    /**
     * With no style in the arguments, RGB defaults are used. A style outside the five listed cases
     * leaves colorInfos null, and that null is still passed to addColorInfos.
     */
    private void ininDefaultColors() {
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    // Warm-blue lamps get the CCT default set with flag true; other lamps get it
                    // with flag false.
                    colorInfos = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()) ? MeshLightUtils.getCCTDefaultColorBlock(mContext, true) : MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        colorBlockListView.addColorInfos(colorInfos);

    }

    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_telink_add_scene_dynamic;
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility is tracked only through hide/show changes, so the field stays false until the
        // first onHiddenChanged call.
        isVisibleToUser = !hidden;
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    @Override
    public void addColor() {
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // When the list is at its maximum, this leaves delete mode and shows a toast instead of
        // opening the dialog.
        if (colorInfos.size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        // The dialog reports back through this fragment: save adds the chosen block, and the rgb,
        // cct and brig callbacks preview it on the device.
        AddColorBlockDialog colorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            colorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        colorBlockDialog.show();
    }

    @Override
    public void streamer() {
        // Each style callback passes its own mode number to the speed slider (streamer 7, flash 8,
        // jump 9, follow 10) and also leaves the color list's delete mode.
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
        openLightRGB();
    }

    @Override
    public void rgbStop(int color) {
        // The queue is cleared before the final color, so the last value is not sent behind
        // leftover previews.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
        setSendRGB(color, false);
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // As with RGB, pending commands are dropped before the final temperature is sent with
        // isStop true.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress(), true);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), false);
    }

    @Override
    public void brigStart(SeekBar seekBar) {
        // Brightness previews from the dialog switch the light to CCT mode, not RGB.
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress(), true);

    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void save(ColorInfo colorInfo) {
        colorBlockListView.addColor(colorInfo);

    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is " + seekBar.getProgress());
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


    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo sceneInfo, int dynamicId, List<ColorInfo> colors) {
        // Overwrites only these fields on the passed object, marking it as scene type 1. Any other
        // fields are left as the caller set them.
        sceneInfo.setSceneType(1);
        sceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        // Wicom lamps take the speed from the common speed slider; all others take it from the
        // light speed slider.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            sceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        } else {
            sceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }
        sceneInfo.setDynamicBri(seekbarBrig.getProgress());
        sceneInfo.setDynamicId(dynamicId);
        sceneInfo.setColors(colors);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editDynamicInfo) {
        // Both speed sliders receive the saved speed, and packageSceneinfo later reads whichever
        // one matches the lamp type. getColors() is iterated below, so a null color list throws.
        switchStyle.setModuleViewStyle(editDynamicInfo.getSwitchMode(), true);
        switchSpeed.setDeviceMode(editDynamicInfo.getSwitchMode(), editDynamicInfo.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(editDynamicInfo.getSwitchSpeed());
        seekbarBrig.setProgress(editDynamicInfo.getDynamicBri());
        colorBlockListView.addColorInfos(editDynamicInfo.getColors());
        for (ColorInfo colorInfo : editDynamicInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa========="+colorInfo);
        }
    }

    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {

    }

    /**
     * The final color is always sent; intermediate colors are throttled to one per mDelayTime ms.
     */
    public void setSendRGB(int rgb, boolean isStop) {
        // The final value skips the throttle and does not update mLastSetTime.
        if (isStop) {
            setRGB(rgb);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // For example, with the last send at 1000 ms, an event at 1200 is dropped and one at 1300
        // is sent. Dropped values are never resent; only the final value on stop is.
        if (currentTime - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = currentTime;
            // Before a throttled send, the light is switched to RGB if the device is not in RGB
            // state or its brightness is 0.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(rgb);
        }
    }

    public abstract void setRGB(int rgb);

    public abstract void setBrightness(int value, boolean isStop);

    public abstract void setTemperature(int value, boolean isStop);

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo sceneInfo);


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so it still reaches normal handling after
        // delete mode is cleared.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }
}
