/*
 * Builds a dynamic light scene from a list of color blocks, a switch style, a switch speed and a
 * brightness. It also forwards color, temperature and brightness drags to abstract hooks that a
 * subclass implements for the device. init reads the current device, lets the subclass set up and
 * registers listeners. It then reads the edited scene and color style from the arguments and
 * either fills in default colors or restores the edited scene. Many interactions outside the color
 * list, including touches on the content area, put the list back into its non-deleting state.
 * packageSceneinfo copies the widget state into a scene object for a subclass's addScenes.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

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

public abstract class BaseHighVoltageWicomAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Starts false and changes only when onHiddenChanged reports a hide or a show.
     */
    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public Handler mHandler = new Handler();
    public ColorfulPageStyle mColorStyle;

    public abstract void setRGB(int rgb);

    public abstract void openLightRGB();

    public abstract void setTemperature(int progress, boolean isStop);

    public abstract void openLightCCT();

    public abstract void setBrightness(int progress, boolean isStop);


    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_add_scenes_dynamic;
    }

    public abstract void initImpl();

    @Override
    protected void init(Bundle savedInitBundle) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing is set up: no listeners, no colors, no restored scene.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        // The stored light record for this device, looked up by device code, decides whether the
        // follow option is shown; without a record the style view keeps its default.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        // A new scene starts from default color blocks, while an edited scene restores its saved
        // style, speed, brightness and colors instead.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }


    /**
     * 初始化默认色块
     */

    private void ininDefaultColors() {
        // The color style from the arguments picks the default set; with no style the RGB defaults
        // are used.
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    // The lamp check, based on connect model and series category, decides the
                    // boolean passed to getCCTDefaultColorBlock.
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);//蓝光冷暖色默认色块
                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }

        colorBlockListView.addColorInfos(colorInfos);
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
        List<ColorInfo> colorInfoList = colorBlockListView.getColorInfos();
        // At the list's maximum no dialog opens; the list leaves delete mode and a toast is shown
        // instead.
        if (colorInfoList.size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
        } else {

            // The dialog receives the device, the color style and this fragment as listener; its
            // colorful support comes from the stored light record when one exists.
            final AddColorBlockDialog dialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo != null) {
                dialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
            }
            dialog.show();
        }
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfo) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void streamer() {
        // Each style callback passes its own mode code to the speed bar (7 to 10 across streamer,
        // flash, jump and follow) and ends delete mode in the color list.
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
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    @Override
    public void rgbStart(int progress) {
        // RGB mode is opened at drag start, and the queue is cleared only at stop, just before the
        // final color is sent.
        openLightRGB();
    }

    @Override
    public void rgbStop(int progress) {
        // Queued intermediate colors are dropped before the final send, which bypasses the
        // throttle.
        PanelClient.getInstance().clearQueue();
        setSendRGB(progress, true);
    }

    @Override
    public void rgbChanged(int progress) {
        setSendRGB(progress, false);
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        // Temperature and brightness drags both switch the light to CCT mode at start and clear
        // the queue before the final value with isStop true; intermediate values go out with
        // isStop false on every change, with no throttle.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        int temperture = seekBar.getProgress();
        setTemperature(temperture, true);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        int temperture = seekBar.getProgress();
        setTemperature(temperture, false);
    }

    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        int brightness = seekBar.getProgress();
        setBrightness(brightness, true);
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        int brightness = seekBar.getProgress();
        setBrightness(brightness, false);
    }


    @Override
    public void save(ColorInfo colorInfo) {
        // Appends the color block handed back to this listener to the color list.
        colorBlockListView.addColor(colorInfo);
    }

    /**
     * Time of the last throttled RGB send; the final send on release does not update it.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between intermediate RGB sends.
     */
    private long mDelayTime = 300L;

    /**
     * Intermediate colors are throttled: with the 300 ms gap, calls 120 ms and 310 ms after a sent
     * one drop the first and send the second. Before a throttled send the light is switched to RGB
     * mode if the device is not in RGB state or its brightness is zero.
     */
    public void setSendRGB(int color, boolean isStop) {
        if (isStop) {
            setRGB(color);
        } else {
            long now = System.currentTimeMillis();
            if (now - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = now;
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(color);
            }
        }
    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is " + seekBar.getProgress());
        // Starting a speed drag only ends delete mode; the speed is read from the bar later, when
        // the scene is packaged.
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    public abstract void addScenes(int sceneType, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    @Override
    public void onBrigStart(SeekBar seekBar) {
        //颜色列表设置状态为不可删除
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int sceneType, List<ColorInfo> colors) {
        // The scene type is set to 1 here, while the sceneType argument is stored as the dynamic
        // id further down.
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        // Wicom lamps, judged by connect model, take their speed from the common speed bar, and
        // other lamps from the light speed bar.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        } else {
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }
        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(sceneType);
        packageSceneInfo.setColors(colors);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // The caller must pass a non-null scene whose color list is also non-null, since the list
        // is iterated below; init calls this only when a scene was supplied.
        switchStyle.setModuleViewStyle(packageSceneInfo.getSwitchMode(), true);
        switchSpeed.setDeviceMode(packageSceneInfo.getSwitchMode(), packageSceneInfo.getSwitchSpeed());
        // Both speed bars receive the saved speed, so whichever one packageSceneinfo later reads
        // matches the edited scene.
        switchspeedCommon.setDeviceMode(packageSceneInfo.getSwitchSpeed());
        seekbarBrig.setProgress(packageSceneInfo.getDynamicBri());
        // Saved colors are appended to whatever the list already holds.
        colorBlockListView.addColorInfos(packageSceneInfo.getColors());
        for (ColorInfo colorInfo : packageSceneInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + colorInfo);
        }

    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so the content area's normal handling still
        // runs.
        return false;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {

    }


}
