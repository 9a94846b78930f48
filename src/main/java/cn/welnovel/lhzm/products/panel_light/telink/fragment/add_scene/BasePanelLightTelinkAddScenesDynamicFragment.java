/*
 * Abstract base fragment for the dynamic scene page, made up of a switch-style selector, a list of
 * colour blocks, two speed sliders and a brightness slider. init loads the device, runs initImpl,
 * attaches listeners, reads the edited scene and the colour style from the arguments, and shows
 * the follow-light option from the stored light record. It then fills the colour list from the
 * edited scene or from defaults for the style. Colour-dialog callbacks preview RGB, CCT and
 * brightness through the abstract setters, clearing the PanelClient queue just before the final
 * send on release. packageSceneinfo collects the current view state into a PackageSceneInfo for
 * the subclass's addScenes.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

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

public abstract class BasePanelLightTelinkAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener
        , SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener,
        LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener,
        View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Set only by onHiddenChanged and false until the first hide or show change.
     */
    public boolean isVisibleToUser;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    public ColorfulPageStyle mColorStyle;

    public Handler mHandler = new Handler();


    @Override
    protected int getViewId() {
        return R.layout.fragment_panellight_telink_add_scenes_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, nothing is initialised and no listeners are attached.
        if (mDeviceDto == null) {
            return;
        }

        initImpl();

        // Listeners are attached before the edited scene is restored. The brightness and speed
        // change callbacks here do nothing, so the restore sends no commands.
        initListener();

        Bundle bundle = getArguments();
        // A missing "common_light_edit_scene" entry yields null, meaning a new scene that gets
        // default colours.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");

        // May be null. ininDefaultColors then falls back to the RGB default blocks.
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");

        // The stored light record is looked up by device code. With no record, the follow-light
        // option keeps the view's default.
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (lightInfo != null) {
            switchStyle.showFollowLight(lightInfo.getIsFollowLight());
        }

        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }

    }

    public abstract void initImpl();

    /**
     * Chooses the default colour blocks by page style, and the two CCT branches differ only in the
     * warm-blue flag. A style matched by no case leaves defaultColorInfoList null when it reaches
     * addColorInfos.
     */
    private void ininDefaultColors() {
        List<ColorInfo> defaultColorInfoList = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {

                case DYNAMIC_WHITE:
                    defaultColorInfoList = MeshLightUtils.getWhiteDefaultColorBlock(mContext);

                    break;
                case DYNAMIC_CCT:

                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        defaultColorInfoList = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        defaultColorInfoList = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB_CCT:
                    defaultColorInfoList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
            }
        } else {
            // With no style argument, the RGB defaults are used.
            defaultColorInfoList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        colorBlockListView.addColorInfos(defaultColorInfoList);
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
        isVisibleToUser = !hidden;
    }

    @Override
    public void addColor() {

        // At or above the list's maximum, delete mode is cancelled and a toast is shown instead of
        // opening the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {

            colorBlockListView.setUnDeleteStatus();

            showToast(R.string.strip0011);
            return;
        }

        // This fragment is the dialog's listener, so the colour and slider callbacks below, and
        // save, are driven by this dialog.
        AddColorBlockDialog dialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);

        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if (lightInfo != null) {
            // The colourful-support flag comes from the stored light record. With no record, the
            // dialog keeps its default.
            dialog.setSupportColorful(lightInfo.getIsSupportColorful());
        }

        dialog.show();
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfoList) {
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfoList) {
    }

    /**
     * Each of the four style callbacks passes its own code to the speed slider (7 streamer, 8
     * flash, 9 jump, 10 follow) and cancels colour-block delete mode.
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

    /**
     * Start only switches the lamp to RGB. The queue is cleared at release rather than here.
     */
    @Override
    public void rgbStart(int color) {
        openLightRGB();
    }

    @Override
    public void rgbStop(int color) {
        // Clearing first discards queued drag updates, and the true flag makes setSendRGB send the
        // final colour without throttling.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
        // Drag updates go through the 300 ms throttle in setSendRGB.
        setSendRGB(color, false);
    }

    /**
     * The dialog's CCT and brightness callbacks share one pattern: start calls openLightCCT,
     * changes send with isSendDelay false, and stop clears the queue and then sends the final
     * progress with true.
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

    /**
     * The dialog's brightness start also calls openLightCCT, not openLightRGB.
     */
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
     * Appends the colour confirmed in the add-colour dialog to the block list.
     */
    @Override
    public void save(ColorInfo colorInfo) {
        colorBlockListView.addColor(colorInfo);
    }


    /**
     * The page's own speed and brightness sliders send nothing while moving. Their values are read
     * later by packageSceneinfo, and the start callbacks only cancel delete mode.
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
     * Subclass contract: isSendDelay is false for intermediate values and true for the final value
     * on release.
     */
    public abstract void setTemperature(int progress, boolean isSendDelay);

    public abstract void setBrightness(int progress, boolean isSendDelay);

    public abstract void setRGB(int color);

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    public abstract void addScenes(int type, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * Fills the given object in place. sceneType is always 1, the switch mode comes from the style
     * selector, and type is stored as the dynamic id. The speed is read from switchspeedCommon
     * when HomeUtil.isWicomLamp accepts the connect model, otherwise from switchSpeed.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int type, List<ColorInfo> colorInfoList) {

        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());

        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        } else {
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }

        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(type);
        packageSceneInfo.setColors(colorInfoList);
    }

    /**
     * Expects a non-null scene with a non-null colour list; init calls it only when
     * mEditScenesInfo is non-null. The saved speed is applied to both speed sliders, so whichever
     * one packageSceneinfo later reads holds it.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {


        switchStyle.setModuleViewStyle(packageSceneInfo.getSwitchMode(), true);

        switchSpeed.setDeviceMode(packageSceneInfo.getSwitchMode(), packageSceneInfo.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(packageSceneInfo.getSwitchSpeed());

        seekbarBrig.setProgress(packageSceneInfo.getDynamicBri());

        colorBlockListView.addColorInfos(packageSceneInfo.getColors());

        for (ColorInfo colorInfo : packageSceneInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + colorInfo);
        }
    }

    /**
     * Any touch on the content area cancels delete mode. Returning false leaves the touch to
     * normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }


    /**
     * Time of the last throttled send. Starting at 0 lets the first drag update go out at once.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between drag sends.
     */
    private long mDelayTime = 300;

    /**
     * With isSendDelay true, the colour is sent at once and mLastSetTime is left unchanged.
     * Otherwise, at most one send goes out per 300 ms window; for example, calls at 0, 200 and 350
     * ms send at 0 and 350.
     */
    public void setSendRGB(int color, boolean isSendDelay) {

        if (isSendDelay) {

            setRGB(color);
        } else {

            long time = System.currentTimeMillis();

            if (time - mLastSetTime >= mDelayTime) {

                LogUtil.e("-sendColor-");
                mLastSetTime = time;
                // The lamp is switched to RGB first unless the device info already reports RGB
                // state with non-zero brightness.
                if (!(mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0)) {
                    openLightRGB();
                }
                setRGB(color);
            }
        }
    }

    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
    }
}
