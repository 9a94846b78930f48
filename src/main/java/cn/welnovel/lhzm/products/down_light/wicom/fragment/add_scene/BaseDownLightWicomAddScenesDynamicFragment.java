/*
 * Base for the screen that builds a dynamic downlight scene from colour blocks, a switch style, a
 * switch speed and a brightness. init reads the current device and the fragment arguments. It then
 * fills the block list either from an edited scene or from defaults chosen by colour style.
 * Colour, temperature and brightness events from the add-colour dialog are routed to abstract
 * methods that subclasses implement to drive the light. packageSceneinfo later copies the controls
 * back into a scene object. Touches, style switches and slider starts take the block list out of
 * its delete state.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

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

public abstract class BaseDownLightWicomAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener,
        AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener,
        LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo; //编辑状态下 需要传的 通用情景数据
    public ColorfulPageStyle mColorStyle; //选择的颜色风格
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switchSpeed)
    public LightBrightnessSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    /**
     * Updated only from onHiddenChanged; until that first fires it keeps its default false.
     */
    public boolean isVisibleToUser;
    public Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_add_scenes_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter " + "BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops before subclass setup, listeners and the colour list,
        // so the screen stays empty.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        // A null style falls back to the RGB default blocks in ininDefaultColors.
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        // The stored light record is looked up by device code; without one, the follow-light
        // option is left as the view sets it.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo != null){
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        // A new scene gets default blocks and an edited one gets its saved blocks, never both.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }


    }

    private void ininDefaultColors() {
        List<ColorInfo> defaultColorList = null;
        if (mColorStyle == null) {
            defaultColorList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        } else {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    defaultColorList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    // Warm-blue lamps, judged by connect model and series category, get a
                    // different CCT default set.
                    if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())){
                        defaultColorList = MeshLightUtils.getCCTDefaultColorBlock(mContext,true);
                    }else{
                        defaultColorList = MeshLightUtils.getCCTDefaultColorBlock(mContext,false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    defaultColorList = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
            }
        }
        colorBlockListView.addColorInfos(defaultColorList);
    }

    public abstract void initImpl();

    private void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
        llContent.setOnTouchListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisibleToUser = !hidden;
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void addColor() {
        // At capacity the list leaves delete mode and a toast replaces the dialog; with a maximum
        // of 8, for example, the dialog opens only while fewer than 8 blocks exist.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        // The dialog gets this fragment as its AddColorBlockListener; save adds the chosen block
        // to the list.
        AddColorBlockDialog addColorBlockDialog = new AddColorBlockDialog(mContext,mDeviceDto,mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Colorful support is set only when a stored record exists; otherwise the dialog keeps its
        // own setting.
        if(commonLightInfo != null){
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void streamer() {
        LKLog.showSevenColorful("switch streamer tag");
        // Switching style only leaves delete mode here; the chosen style is read later from
        // switchStyle in packageSceneinfo.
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

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is " + seekBar.getProgress());
        // Speed is not sent while sliding; its value is read from switchSpeed when the scene is
        // packaged.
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
    public void rgbStart(int rgb) {
        // Starting a colour drag puts the light in RGB mode; the queue is cleared only when the
        // drag stops.
        openLightRGB();
    }

    @Override
    public void rgbStop(int rgb) {
        // Queued commands are dropped first, then the final colour goes out through setSendRGB
        // with isDown true, which skips the throttle.
        PanelClient.getInstance().clearQueue();
        setSendRGB(rgb, true);
    }

    @Override
    public void rgbChanged(int rgb) {
        // Live colour changes pass through the throttle in setSendRGB.
        setSendRGB(rgb, false);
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
        // Unlike rgbChanged, every temperature change is passed on without throttling.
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
        // Brightness changes from the dialog are also passed on unthrottled, with stop=false until
        // brigStop.
        setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void save(ColorInfo colorInfo) {
        colorBlockListView.addColor(colorInfo);
    }

    /**
     * Fills the given scene in place with sceneType 1, the switch style, speed and brightness read
     * from the views, and the caller's dynamicId and colour list.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo scenesInfo, int dynamicId, List<ColorInfo> colorInfos) {
        scenesInfo.setSceneType(1);
        scenesInfo.setSwitchMode(switchStyle.getSwitchStyle());
        scenesInfo.setSwitchSpeed(switchSpeed.getProgress());
        scenesInfo.setDynamicBri(seekbarBrig.getProgress());
        scenesInfo.setDynamicId(dynamicId);
        scenesInfo.setColors(colorInfos);
    }

    /**
     * editInfo must be non-null, which init ensures by calling this only for an edited scene; its
     * saved colours are passed to addColorInfos.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editInfo) {
        switchStyle.setModuleViewStyle(editInfo.getSwitchMode(), true);
        switchSpeed.setProgress(editInfo.getSwitchSpeed());
        seekbarBrig.setProgress(editInfo.getDynamicBri());
        colorBlockListView.addColorInfos(editInfo.getColors());
    }

    public abstract void addScenes(int devId, CommonLightScenesInfo.PackageSceneInfo sceneInfo);


    public abstract void openLightCCT();

    public abstract void openLightRGB();

    public abstract void setRGB(int rgb);

    public abstract void setTemperature(int progress, boolean stop);

    public abstract void setBrightness(int progress, boolean stop);

    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
    }
    /**
     * Time of the last throttled RGB send; because it starts at 0, the first change always goes
     * through.
     */
    private long mLastSetTime;
    private long mDelayTime = 300;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area leaves delete mode; returning false leaves the event
        // unconsumed for the views below.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }
    /**
     * isDown true sends at once; otherwise a send happens only when at least mDelayTime ms have
     * passed. For example, after a send at 1000 ms a change at 1200 is dropped, and one at 1300 is
     * sent and becomes the new mark.
     */
    public void setSendRGB(int rgb,boolean isDown){
        if(isDown){
            setRGB(rgb);
        }else {
            long now = System.currentTimeMillis();
            if (now - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = now;
                // Before a throttled send, RGB mode is reopened when the cached device is not in
                // RGB state or its brightness is 0.
                if(!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0){
                    openLightRGB();
                }
                setRGB(rgb);
            }
        }
    }
}
