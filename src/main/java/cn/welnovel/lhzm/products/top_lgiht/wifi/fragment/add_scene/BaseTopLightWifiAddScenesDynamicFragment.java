/*
 * Supplies the shared screen for building or editing a dynamic light scene: a switch-style
 * selector, a list of colour blocks, two speed bars and a brightness bar. `init` reads the current
 * device, runs the subclass's `initImpl`, wires every listener, then either fills default colour
 * blocks for the chosen style or restores an edited scene. Colour, temperature and brightness
 * callbacks from the colour blocks and the add dialog forward to abstract device methods. Drag
 * colours are throttled through `setSendRGB`. Most interactions take the colour list out of its
 * delete state. `packageSceneinfo` copies the controls back into a scene object for the subclass's
 * `addScenes`.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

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

public abstract class BaseTopLightWifiAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener,CommonSwitchSpeedSeekBarView.ProgressChangedListener {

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

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    public Handler mHandler = new Handler();
    public boolean isVisibleToUser;
    public ColorfulPageStyle mColorStyle;

    /**
     * Together these throttle drag colour sends: `mLastSetTime` holds the time of the last
     * throttled send and `mDelayTime` is the minimum gap in milliseconds. Because the time starts
     * at 0, the first throttled call always sends.
     */
    private long mLastSetTime;
    private long mDelayTime = 300;

    /**
     * Unlike the temperature-only screen, listeners are attached before an edited scene is
     * restored. The edit bundle entry decides the branch: when it is null, default colour blocks
     * are added; otherwise the saved scene fills every control.
     */
    @Override
    protected void init(Bundle saveInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        Bundle args = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) args.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) args.getSerializable("bundle_key_choose_color_style");
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }

    /**
     * The null check comes first because a Java switch on a null enum throws; a null style falls
     * back to RGB defaults. A style outside the five listed cases leaves `defaultColors` null, and
     * that null is what `addColorInfos` receives.
     */
    private void ininDefaultColors() {
        List<ColorInfo> defaultColors = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB_CCT:
                    defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_WHITE:
                    defaultColors = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
            }
        } else {
            defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        colorBlockListView.addColorInfos(defaultColors);
    }

    public abstract void initImpl();

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);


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
        isVisibleToUser = !hidden;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplightwifi_add_scenes_dynamic;
    }


    @Override
    public void colorClick(ColorInfo colorInfo, View v) {

    }

    /**
     * When the list already holds `getMaxNum()` blocks, the method leaves delete mode, shows a
     * toast and opens no dialog. Otherwise the dialog gets this fragment as its listener, so a
     * saved colour returns through `save` and is appended to the list.
     */
    @Override
    public void addColor() {
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        AddColorBlockDialog createDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            createDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        createDialog.show();
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    /**
     * Each switch-style callback passes its own mode code to `switchSpeed` and takes the colour
     * list out of delete mode; `flash`, `jump` and `follow` below follow the same pattern.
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
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    /**
     * In the colour-block callbacks the order is reversed from the temperature-only screen: a
     * start only opens the light, while a stop clears the panel queue before sending the final
     * value with the flag true.
     */
    @Override
    public void rgbStart(int color) {
        openLightRGB();
    }

    @Override
    public void rgbStop(int color) {
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
        setSendRGB(color, false);
    }

    /**
     * Temperature and brightness from colour blocks use the same pattern: start opens temperature
     * mode, changes send with the flag false, and a stop clears the queue and sends with the flag
     * true.
     */
    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress(), true);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(), false);
    }

    @Override
    public void brigStart(SeekBar seekBar) {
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

    /**
     * Called by the add-colour dialog; appends the chosen colour to the list.
     */
    @Override
    public void save(ColorInfo colorInfo) {
        colorBlockListView.addColor(colorInfo);
    }

    /**
     * Only the start of a speed drag has an effect here: it logs the value and leaves delete mode.
     */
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

    /**
     * Fills the caller's object rather than returning a new one. It sets scene type 1 and reads
     * the speed from `switchspeedCommon` when `HomeUtil.isWicomLamp` is true, otherwise from
     * `switchSpeed`. It also sets the current brightness, the supplied `brigPos` and the supplied
     * colour list.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int brigPos, List<ColorInfo> colors) {
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        } else {
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }
        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(brigPos);
        packageSceneInfo.setColors(colors);
    }

    /**
     * Needs a non-null scene; `init` calls it only in that case. The saved speed is given to both
     * speed bars, matching `packageSceneinfo`, which reads it from one bar or the other depending
     * on the lamp type.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        switchStyle.setModuleViewStyle(scenesInfo.getSwitchMode(), true);
        switchSpeed.setDeviceMode(scenesInfo.getSwitchMode(), scenesInfo.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(scenesInfo.getSwitchSpeed());
        seekbarBrig.setProgress(scenesInfo.getDynamicBri());
        colorBlockListView.addColorInfos(scenesInfo.getColors());
        for (ColorInfo colorInfo : scenesInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + colorInfo);
        }
    }

    public abstract void openLightRGB();

    public abstract void setRGB(int color);

    public abstract void openLightCCT();

    public abstract void setTemperature(int brig, boolean valueUpdateServer);

    public abstract void setBrightness(int brig, boolean valueUpdateServer);

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    /**
     * Any touch on the content area leaves delete mode. Returning false leaves the event
     * unconsumed, so the views inside still receive it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    /**
     * A true flag sends the colour at once, with no throttle check and without opening RGB mode. A
     * false flag sends only when at least `mDelayTime` (300 ms) has passed since the last
     * throttled send, opening RGB mode first if the device is not in RGB state or its brightness
     * is 0. For example, calls at 0, 200 and 350 ms send at 0 and 350.
     */
    public void setSendRGB(int progress, boolean isNeedUpdate) {
        if (isNeedUpdate) {
            setRGB(progress);
        } else {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = curTime;
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(progress);
            }
        }
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {

    }
}
