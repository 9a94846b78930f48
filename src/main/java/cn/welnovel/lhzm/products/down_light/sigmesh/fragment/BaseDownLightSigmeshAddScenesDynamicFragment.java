/*
 * Lets the user build or edit a dynamic lighting scene for a down light from a style switcher, a
 * color block list, speed sliders and a brightness slider. init takes the current device from the
 * application and the edited scene and color style from the arguments, then fills the color list
 * with style defaults or restores the edited scene's values. Slider and color callbacks turn into
 * light commands through abstract methods that subclasses implement. Intermediate RGB changes are
 * throttled, and final values are sent after clearing the PanelClient queue. packageSceneinfo
 * copies the widget state into a scene object for a subclass's addScenes.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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
 * The fragment is the listener for its own widgets and for the add-color dialog, so all user input
 * arrives through the callbacks below.
 */
public abstract class BaseDownLightSigmeshAddScenesDynamicFragment extends BaseFragment implements
        ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener,
        AddColorBlockDialog.AddColorBlockListener,
        LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;

    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;

    @BindView(R.id.switchSpeed)
    public LightBrightnessSeekBarView switchSpeed;

    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;


    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;


    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set only in onHiddenChanged, so it stays false until the fragment is first hidden or shown.
     */
    public boolean isVisibleToUser;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    public Handler mHandler = new Handler();

    public ColorfulPageStyle mColorStyle;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_add_scene_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing below runs: no subclass setup, no listeners and no colors, and
        // the scene fields stay null.
        if (mDeviceDto == null){
            return;
        }
        // initImpl runs before the edited scene and color style are read from the arguments, so
        // subclasses see those fields unset at that point.
        initImpl();
        initListener();
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The follow-light style option is configured only when a stored record exists for this
        // device's code; otherwise the switcher keeps its own default.
        if (commonLightInfo!=null) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        // A null edited scene means a new scene, which starts from default color blocks. Otherwise
        // every widget is restored from the saved scene.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
        
    }

    /**
     * Picks the starting color blocks from the chosen style. A null style falls back to the RGB
     * defaults, and a style not listed in the switch leaves the list null when it is passed to the
     * color list.
     */
    private void ininDefaultColors() {
        List<ColorInfo> colorInfos = null;
        if(mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    // CCT defaults differ for warm-blue lamps, which are detected from the
                    // device's connect model and series category.
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        colorBlockListView.addColorInfos(colorInfos);
    }

    /**
     * Method for initializing the view
     */
    public abstract void initImpl();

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
        // A new color may be added only while the list is below its maximum. When it is full, the
        // list leaves delete mode and a toast is shown instead.
        if (colorBlockListView.getColorInfos().size() < colorBlockListView.getMaxNum()) {
            // The dialog reports back through save(), which appends the chosen color to the list.
            AddColorBlockDialog dialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true,this);
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo!=null){
                dialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
            }
            dialog.show();
        } else {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
        }
    }

    /**
     * Choosing a style only takes the list out of delete mode. The chosen style is read later
     * through getSwitchStyle in packageSceneinfo.
     */
    @Override
    public void streamer() {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {
        colorBlockListView.setUnDeleteStatus();
    }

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


    @Override
    public void save(ColorInfo colorInfo) {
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
     * rgb
     *
     * @param color   color
     */
    public abstract void setRGB(int color);

    /**
     * Turn on RGB
     */
    public abstract void openLightRGB();

    public abstract void openLightCCT();

    /**
     * Set color temperature
     *
     * @param temperature Temperature Value
     * @param isClose     Whether to end
     */
    public abstract void setTemperature(int temperature, boolean isClose);

    /**
     * Set brightness
     *
     * @param brightness brightness
     * @param isClose    Whether to end
     */
    public abstract void setBrightness(int brightness, boolean isClose);


    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    /**
     * Fills the given scene in place from the current widgets. The scene type is always set to 1,
     * and brightness comes from seekbarBrig's raw progress.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo sceneInfo, int sceneId, List<ColorInfo> colorInfos) {
        sceneInfo.setSceneType(1);
        sceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        //Wicom lamps take the delay time of the common speed bar, the rest take the progress of the speed bar
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            sceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        }else{
            sceneInfo.setSwitchSpeed(switchSpeed.getProgress());
        }
        sceneInfo.setDynamicBri(seekbarBrig.getProgress());
        sceneInfo.setDynamicId(sceneId);
        sceneInfo.setColors(colorInfos);
    }

    /**
     * Called from init when editing. It restores the style, both speed bars, brightness and
     * colors, then logs each restored color.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        switchStyle.setModuleViewStyle(sceneInfo.getSwitchMode(), true);
        // The saved speed is restored as a percent onto switchSpeed, and as a delay onto the
        // common speed bar that Wicom lamps read.
        switchSpeed.setProgress(sceneInfo.getSwitchSpeedPercent());
        switchspeedCommon.setDeviceMode(sceneInfo.getSwitchSpeed());
        seekbarBrig.setProgress(sceneInfo.getDynamicBri());
        colorBlockListView.addColorInfos(sceneInfo.getColors());
        for (ColorInfo colorInfo : sceneInfo.getColors()) {
            LogUtil.e("setEditScenesView colorInfo：" + colorInfo);
        }
    }

    /**
     * Online status change event
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    /**
     * Time of the last intermediate color that was sent. Starting at 0 lets the first change go
     * through.
     */
    private long mLastSetTime = 0;
    private long mDelayTime = 300;
    /**
     * Throttles color commands while dragging. With mDelayTime 300, changes at 1000, 1200 and 1350
     * ms send at 1000, skip at 1200 (200 ms gap) and send at 1350 (350 ms gap). A finished seek
     * always sends at once and does not update mLastSetTime.
     */
    public void setSendRGB(int color , boolean isSeekFinish){
        if(isSeekFinish){
            setRGB(color);
            return;
        }

        long time = System.currentTimeMillis();
        if (time - mLastSetTime >= mDelayTime) {
            mLastSetTime = time;
            LogUtil.e("-sendColor-");

            // Before an intermediate color is sent, the light is first put into RGB mode if it is
            // not in RGB state or its brightness is 0.
            if(!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0 ){
                openLightRGB();
            }

            setRGB(color);

        }

    }

}
