/*
 * Base screen for composing a dynamic scene on a Wi-Fi bulb from colour blocks, a switching style,
 * a switching speed and a brightness; subclasses supply the device commands and scene saving. init
 * loads the current device, runs subclass setup and attaches every listener. It then reads the
 * edit scene and colour style from the arguments and either restores that scene or fills default
 * colour blocks. The rgb, cct and brig callbacks open the matching lamp mode on start and preview
 * while dragging. On stop they clear the panel queue and send the final value. packageSceneinfo
 * copies the current widget state into a scene object for saving.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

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

public abstract class BaseBulbLightWifiAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener,
        SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener
        , LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener
        , View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {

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

    /**
     * Tracks only hide/show changes reported through onHiddenChanged; it starts false.
     */
    public boolean isVisibleToUser;
    public Handler mHandler = new Handler();
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public ColorfulPageStyle mColorStyle;
    /**
     * Time of the last throttled colour send; because it starts at 0, the first preview goes
     * through at once.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between preview colour sends in setSendRGB.
     */
    private long mDelayTime = 300;

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the fragment stays unwired: no subclass setup, listeners or
        // colours.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        // Arguments must be supplied; a missing edit scene means a new scene, and a missing colour
        // style falls back to the RGB defaults in ininDefaultColors.
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The follow-light option is shown from the stored record for this device code; without a
        // record the style view keeps its default.
        if (commonLightInfo != null) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_wifi_add_scenes_dynamic;
    }

    public abstract void initImpl();

    private void ininDefaultColors() {
        List<ColorInfo> listColorInfo = null;
        // Picks the default blocks by colour style. The three RGB-based styles share the RGB set,
        // CCT uses a set chosen by HomeUtil.isWarmBlueLamp, and white has its own set.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    listColorInfo = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        listColorInfo = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        listColorInfo = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    listColorInfo = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
            }
        } else {
            listColorInfo = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }

        colorBlockListView.addColorInfos(listColorInfo);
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
        // At the list's maximum the dialog is not opened; instead the list leaves delete mode and
        // a message is shown.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }

        AddColorBlockDialog dialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        // Whether the dialog offers colourful colours follows the stored device record; without a
        // record the dialog keeps its own setting.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            dialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        dialog.show();
    }

    @Override
    public void streamer() {
        // Each style button passes its own mode code to the speed slider and takes the colour list
        // out of delete mode.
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
        PanelClient.getInstance().clearQueue(); // 清空队列, 即时发送
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
        // Previews during the drag go through setSendRGB's throttle, while rgbStop clears the
        // queue and sends the final colour straight away.
        setSendRGB(color, false);
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue(); // 清空队列, 即时发送
        setTemperature(seekBar.getProgress(), true);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        // Temperature and brightness previews are not throttled here; each change is passed to the
        // subclass with isClear false.
        setTemperature(seekBar.getProgress(), false);
    }

    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue(); // 清空队列, 即时发送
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
    public void deleteColorComplete(List<ColorInfo> infoList) {
    }

    @Override
    public void addColorComplete(List<ColorInfo> infoList) {
    }


    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is " + seekBar.getProgress());
        // Starting a speed or brightness drag, touching the content area or choosing a style all
        // take the colour list out of delete mode.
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

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    public abstract void setRGB(int rgb);

    public abstract void setBrightness(int brig, boolean isClear);

    public abstract void setTemperature(int seekBarProgress, boolean isClear);

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * Fills a caller-supplied scene with the dynamic settings; position becomes the dynamic id and
     * listColor replaces the scene's colours.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int position, List<ColorInfo> listColor) {
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        // Lamps for which isWicomLamp is true take their speed from the common speed slider, all
        // others from the light speed slider; both sliders are filled on edit, so whichever is
        // read holds the saved speed.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        } else {
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }

        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(position);
        packageSceneInfo.setColors(listColor);
    }


    public void onlineStatusEvent(OnlineStatusEvent event) {

    }

    /**
     * The item must not be null; init calls this only when an edit scene was passed. Colours are
     * appended to the list through addColorInfos, and each one is logged.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo item) {
        switchStyle.setModuleViewStyle(item.getSwitchMode(), true);
        switchSpeed.setDeviceMode(item.getSwitchMode(), item.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(item.getSwitchSpeed());
        seekbarBrig.setProgress(item.getDynamicBri());
        colorBlockListView.addColorInfos(item.getColors());

        for (ColorInfo quickColor : item.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + quickColor);
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so the content area's normal handling still
        // runs.
        return false;
    }

    public void setSendRGB(int color, boolean isStop) {
        // The final colour is sent at once, bypassing both the throttle and the lamp-mode check.
        if (isStop) {
            setRGB(color);
        } else {
            long curTimeMillis = System.currentTimeMillis();
            // Previews closer together than mDelayTime are dropped: with the last send at 1000 ms,
            // a change at 1200 ms is skipped and one at 1300 ms is sent.
            if (curTimeMillis - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = curTimeMillis;
                // Before a preview, the lamp is switched to RGB mode if it is not already in that
                // mode or if its brightness is 0.
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(color);
            }
        }
    }
}
