/*
 * Base screen for building or editing a dynamic scene on a light strip: the user picks a switch
 * style, a speed, a brightness and a list of colour blocks. init reads the current device from the
 * application, lets the subclass prepare its views, wires every view listener to this fragment,
 * and then fills the colour list either from the scene being edited or from defaults chosen by the
 * colour style. Live previews from the colour and brightness callbacks go through abstract send
 * methods, with the RGB path throttled by time. packageSceneinfo copies the view state into a
 * scene object, which subclasses pass to addScenes.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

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
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;
import cn.welnovel.lhzm.widget.dialog.AddColorBlockDialog;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.List;

public abstract class BaseStripeLightWicomAddScenesDynamicFragment extends BaseFragment implements
        ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener,
        View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switchspeed_common)
    public LightBrightnessSeekBarView switchspeedCommon;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;


    /**
     * Taken from the application in init; when it is null, init returns at once, so no listener is
     * attached and the colour list stays empty.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Handler mHandler = new Handler();
    public ColorfulPageStyle mColorStyle;
    /**
     * Time of the last throttled RGB send; only non-tracking sends in setSendRGB update it.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between two throttled RGB sends.
     */
    private long mDelayTime = 300;
    /**
     * Set only by onHiddenChanged, so it stays false until the fragment has been hidden or shown
     * once.
     */
    public boolean isVisibleToUser;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;


    @Override
    protected void init(Bundle savedInstanceState) {
        // init runs the subclass hook before attaching listeners, and both run before the
        // arguments are read, so initImpl cannot see mEditScenesInfo or mColorStyle.
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        Bundle bundle = getArguments();
        // A null value here means a new scene, which selects the default colours below.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // With no stored light record for the device, the follow-light option is left as the view
        // has it.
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
     * Picks the starting colour blocks from mColorStyle: the RGB, RGB-white and RGB-CCT styles and
     * a null style all use the RGB defaults, the CCT styles ask whether the lamp is warm-blue, and
     * the white styles use the white defaults. A style not listed leaves colors null, and that
     * null is handed to addColorInfos as is.
     */
    private void ininDefaultColors() {
        List<ColorInfo> colors = null;

        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case RGB:
                case DYNAMIC_RGB_WHITE:
                case RGB_WHITE:
                case DYNAMIC_RGB_CCT:
                case RGB_CCT:
                    colors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                case CCT: {
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()))
                        colors = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    else
                        colors = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                }
                break;
                case DYNAMIC_WHITE:
                case WHITE:
                    colors = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;

            }
        } else {
            colors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }


        colorBlockListView.addColorInfos(colors);
    }

    private void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        switchspeedCommon.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
        llContent.setOnTouchListener(this);
    }

    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_add_scenes_dynamic;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    /**
     * Refuses a new block when the list already holds getMaxNum entries, for example 8 of 8,
     * leaving delete mode and showing a toast; otherwise it opens the add dialog with this
     * fragment as its listener, so a chosen colour comes back through save.
     */
    @Override
    public void addColor() {
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        AddColorBlockDialog addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    /**
     * streamer, flash, jump and follow only take the colour list out of delete mode; the chosen
     * style is read later from switchStyle in packageSceneinfo.
     */
    @Override
    public void streamer() {
        LKLog.showSevenColorful("switch streamer tag");
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        LKLog.showSevenColorful("switch flash tag");
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        LKLog.showSevenColorful("switch jump tag");
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {
        colorBlockListView.setUnDeleteStatus();
    }


    /**
     * The rgb, cct and brig callbacks each open the light on start, send on every change, and on
     * stop clear the panel client queue before sending the final value with the stop flag true.
     */
    @Override
    public void rgbStart(int progress) {
        openLightRGB();
    }

    @Override
    public void rgbStop(int progress) {
        PanelClient.getInstance().clearQueue();
        // Passing true sends straight to setRGB, skipping both the throttle and the light-state
        // check.
        setSendRGB(progress, true);
    }

    @Override
    public void rgbChanged(int progress) {
        setSendRGB(progress, false);
    }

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
        // Brightness changes open the light through the CCT path as well.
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
        // Adds the colour chosen in the add dialog to the end of the block list.
        colorBlockListView.addColor(colorInfo);
    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }


    /**
     * Fills a scene from the live views: switch mode, speed progress, brightness progress, the
     * given id and colours, with scene type 1, while the CCT subclass uses 2. The caller supplies
     * the colour list, so it may differ from what the list view shows.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int scenesId, List<ColorInfo> currColorInfos) {
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        packageSceneInfo.setSwitchSpeed(switchspeedCommon.getProgress());
        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(scenesId);
        packageSceneInfo.setColors(currColorInfos);
    }


    /**
     * Restores the views of a scene being edited; the colours are appended to whatever the list
     * already holds, so it is meant to run on an empty list as init does.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        switchStyle.setModuleViewStyle(editScenesInfo.getSwitchMode(), true);
        switchspeedCommon.setProgress(editScenesInfo.getSwitchSpeed());
        seekbarBrig.setProgress(editScenesInfo.getDynamicBri());
        colorBlockListView.addColorInfos(editScenesInfo.getColors());
        for (ColorInfo info : editScenesInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + info);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the layout still handles it after delete
        // mode is cleared.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    /**
     * Throttles live RGB previews to one send per mDelayTime: with calls at 1000, 1100 and 1350 ms
     * after a send at 1000, the 1100 call is dropped (100 < 300) and the 1350 call is sent (350 >=
     * 300). Before a throttled send the light is switched to RGB when the device is not in RGB
     * state or its brightness is 0.
     */
    public void setSendRGB(int color, boolean isTracking) {
        if (isTracking) {
            setRGB(color);
        } else {
            long currTime = System.currentTimeMillis();
            if (currTime - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = currTime;
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(color);
            }
        }
    }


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

    public void onlineStatusEvent(OnlineStatusEvent event) {

    }


    public abstract void openLightRGB();

    public abstract void setRGB(int colorInt);

    public abstract void openLightCCT();

    public abstract void setBrightness(int brightness, boolean isStopTracking);

    public abstract void setTemperature(int progress, boolean isStopTracking);

    public abstract void addScenes(int scenesID, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);


}
