/*
 * Base for the dynamic scene editor page, where the user picks colour blocks, a switching style, a
 * speed and a brightness, and subclasses send values to the light and save the scene. init loads
 * the current device and stops if there is none. Otherwise it runs initImpl, wires every widget to
 * this fragment, reads the edited scene and colour style from the arguments, and fills the block
 * list from the scene or from style defaults. Widget and dialog callbacks funnel into the abstract
 * openLight, setRGB, setBrightness and setTemperature methods. packageSceneinfo gathers the widget
 * state into a scene, and many callbacks also end the block list's delete mode.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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

public abstract class BaseScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    /**
     * Changed only by onHiddenChanged, so it tracks show and hide transitions and starts false.
     */
    public boolean isVisibleToUser;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    public ColorfulPageStyle mColorStyle;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public Handler mHandler;
    /**
     * Time in milliseconds of the last RGB send during a drag; with mDelayTime it throttles
     * setSendRGB. Starting at 0 lets the first drag update through at once.
     */
    private long mLastSetTime;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;
    /**
     * Minimum gap in milliseconds between RGB sends while dragging.
     */
    private long mDelayTime = 300;

    public abstract void addScenes(int i, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    public abstract void setBrightness(int progress, boolean isOk);

    public abstract void setRGB(int color);

    public abstract void setTemperature(int progress, boolean isOk);

    @Override
    public void onBrigChanged(SeekBar seekbar, boolean isUser) {
    }

    @Override
    public void onBrigStop(SeekBar seekbar) {
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekbar) {
    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekbar) {
    }

    public BaseScenesDynamicFragment() {
        // A no-argument Handler binds to the Looper of the thread constructing the fragment.
        this.mHandler = new Handler();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        this.mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (this.mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        Bundle arguments = getArguments();
        // Both values may be absent: a null scene selects default blocks, and a null style falls
        // back to the RGB defaults.
        this.mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) arguments.getSerializable("common_light_edit_scene");
        this.mColorStyle = (ColorfulPageStyle) arguments.getSerializable("bundle_key_choose_color_style");
        // The stored per-device record, when present, decides whether the follow option is shown
        // in the style switcher.
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(this.mDeviceDto));
        if (info != null) {
            this.switchStyle.showFollowLight(info.getIsFollowLight());
        }
        if (this.mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(this.mEditScenesInfo);
        }
    }

    private void ininDefaultColors() {
        ColorfulPageStyle colorfulPageStyle = this.mColorStyle;
        List<ColorInfo> infos = null;
        if (colorfulPageStyle != null) {
            // The three RGB styles share the RGB default set, white uses the white set, and CCT
            // picks one of two CCT sets by whether HomeUtil.isWarmBlueLamp accepts the device. A
            // style not listed leaves infos null, and that null is what reaches addColorInfos.
            switch (colorfulPageStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    infos = MeshLightUtils.getRGBDefaultColorBlock(this.mContext);
                    break;
                case DYNAMIC_WHITE:
                    infos = MeshLightUtils.getWhiteDefaultColorBlock(this.mContext);
                    break;
                case DYNAMIC_CCT:
                    infos = HomeUtil.isWarmBlueLamp(this.mDeviceDto.getConnectModel(), this.mDeviceDto.getSeriesCategory()) ? MeshLightUtils.getCCTDefaultColorBlock(this.mContext, true) : MeshLightUtils.getCCTDefaultColorBlock(this.mContext, false);
                    break;
            }
        } else {
            // No style at all is treated as RGB.
            infos = MeshLightUtils.getRGBDefaultColorBlock(this.mContext);
        }
        this.colorBlockListView.addColorInfos(infos);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_scenes_dynamic;
    }

    public abstract void initImpl();

    private void initListener() {
        this.switchStyle.setModuleClickListener(this);
        this.colorBlockListView.setColorBlockListener(this);
        this.switchSpeed.setProgressChangedListener(this);
        this.switchspeedCommon.setProgressChangedListener(this);
        this.seekbarBrig.setProgressChangedListener(this);
        this.llContent.setOnTouchListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisibleToUser = !hidden;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
    }

    @Override
    public void colorClick(ColorInfo info, View view) {
    }

    @Override
    public void addColor() {
        // At the block limit the dialog is not opened; the list leaves delete mode and a toast is
        // shown instead.
        if (this.colorBlockListView.getColorInfos().size() >= this.colorBlockListView.getMaxNum()) {
            this.colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        // This fragment is passed as the dialog's listener, so the dialog's results arrive through
        // this fragment's callbacks.
        AddColorBlockDialog dialog = new AddColorBlockDialog(this.mContext, this.mDeviceDto, this.mColorStyle, true, this);
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(this.mDeviceDto));
        // Colorful support is copied to the dialog only when a stored record exists; otherwise the
        // dialog keeps its own setting.
        if (info != null) {
            dialog.setSupportColorful(info.getIsSupportColorful());
        }
        dialog.show();
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void streamer() {
        // Streamer, flash, jump and follow pass modes 7, 8, 9 and 10 in turn to the speed slider,
        // and each ends delete mode.
        this.switchSpeed.switchingMode(7);
        LKLog.showSevenColorful("switch streamer tag");
        this.colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        this.switchSpeed.switchingMode(8);
        LKLog.showSevenColorful("switch flash tag");
        this.colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        this.switchSpeed.switchingMode(9);
        LKLog.showSevenColorful("switch jump tag");
        this.colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {
        this.switchSpeed.switchingMode(10);
        this.colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void rgbStart(int color) {
        // Starting an RGB pick only opens the light in RGB mode; the colour itself goes out
        // through rgbChanged and rgbStop.
        openLightRGB();
    }

    @Override
    public void rgbStop(int color) {
        // On release, pending panel commands are cleared and the final colour is sent with isStop
        // true, which skips the throttle.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
        setSendRGB(color, false);
    }

    @Override
    public void cctStart(SeekBar seekbar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekbar) {
        // As with RGB, release clears pending commands and sends the final temperature with isOk
        // true, while drag updates carry false.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekbar.getProgress(), true);
    }

    @Override
    public void cctChanged(SeekBar seekbar) {
        setTemperature(seekbar.getProgress(), false);
    }

    @Override
    public void brigStart(SeekBar seekbar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekbar) {
        // Release clears pending commands and sends the final brightness with isOk true, while
        // drag updates carry false.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekbar.getProgress(), true);
    }

    @Override
    public void brigChanged(SeekBar seekbar) {
        setBrightness(seekbar.getProgress(), false);
    }

    @Override
    public void save(ColorInfo info) {
        this.colorBlockListView.addColor(info);
    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekbar) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is " + seekbar.getProgress());
        this.colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigStart(SeekBar seekbar) {
        this.colorBlockListView.setUnDeleteStatus();
    }

    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo info, int sceneId, List<ColorInfo> colorInfos) {
        // Fills the given scene in place with type 1, the style switcher's mode, a speed, the
        // brightness, the id and the colour list. The speed comes from switchspeedCommon for
        // devices HomeUtil.isWicomLamp accepts and from switchSpeed otherwise.
        info.setSceneType(1);
        info.setSwitchMode(this.switchStyle.getSwitchStyle());
        if (HomeUtil.isWicomLamp(this.mDeviceDto.getConnectModel())) {
            info.setSwitchSpeed(this.switchspeedCommon.getDelayTime());
        } else {
            info.setSwitchSpeed(this.switchSpeed.getDelayTime());
        }
        info.setDynamicBri(this.seekbarBrig.getProgress());
        info.setDynamicId(sceneId);
        info.setColors(colorInfos);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        this.switchStyle.setModuleViewStyle(info.getSwitchMode(), true);
        // The speed is restored into both speed widgets, so whichever one packageSceneinfo later
        // reads holds the scene's value.
        this.switchSpeed.setDeviceMode(info.getSwitchMode(), info.getSwitchSpeed());
        this.switchspeedCommon.setDeviceMode(info.getSwitchSpeed());
        this.seekbarBrig.setProgress(info.getDynamicBri());
        // getColors must be non-null here, since the loop below iterates the same list.
        this.colorBlockListView.addColorInfos(info.getColors());
        for (ColorInfo colorInfo : info.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + colorInfo);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area ends delete mode; returning false lets the touch go on to
        // other handlers.
        this.colorBlockListView.setUnDeleteStatus();
        return false;
    }

    /**
     * A release sends at once, while drag updates go out at most once per mDelayTime. With the 300
     * ms gap, changes at 0, 120 and 310 ms send at 0 and 310 only, and the one at 120 is dropped.
     */
    public void setSendRGB(int color, boolean isStop) {
        if (isStop) {
            setRGB(color);
            return;
        }
        // Throttle color updates while dragging
        long current = System.currentTimeMillis();
        if (current - this.mLastSetTime >= this.mDelayTime) {
            LogUtil.e("-sendColor-");
            this.mLastSetTime = current;
            // Before a throttled send, the light is first opened in RGB mode if the device is not
            // in RGB state or its brightness is 0; the release path skips this check.
            if (!this.mDeviceDto.isRGBState() || this.mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }
}
