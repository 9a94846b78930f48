/*
 * Abstract base for a table lamp's dynamic-scene page. It collects a colour-block list, a switch
 * style and a brightness, and it forwards slider drags to abstract light-control methods that
 * subclasses implement. init reads the current device, runs initImpl, wires the listeners, and
 * then fills the colour list either from the scene being edited or from defaults for the chosen
 * colour style. Style switches, touches on the content area and the start of a slider drag call
 * setUnDeleteStatus on the colour list. RGB slider changes are throttled to one send per 300 ms
 * during a drag, followed by an unthrottled send on release.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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

public abstract class TableLampBaseScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener,
    SwitchDynamicStyleView.ModuleClickListener,AddColorBlockDialog.AddColorBlockListener,
    LightSwitchSpeedSeekBarView.ProgressChangedListener,
    LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {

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
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Updated only by onHiddenChanged and false until the first change.
     */
    public boolean isVisibleToUser;

    public Handler mHandler = new Handler();
    /**
     * Minimum gap in milliseconds between throttled RGB sends in setSendRGB.
     */
    private long mDelayTime = 300;
    /**
     * Time of the last throttled RGB send. It starts at 0, so the first drag event always passes
     * the 300 ms check.
     */
    private long mLastSetTime;

    /**
     * Scene passed in for editing, or null when a new scene is being created.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public ColorfulPageStyle mColorStyle;



    @Override
    protected int getViewId() {
        return R.layout.table_lamp_fragment_scenes_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info, init stops here, so no listeners are attached and the colour list
        // stays empty.
        if (mDeviceDto == null) return;
        initImpl();
        initListener();
        // The fragment must be created with an arguments bundle; either key may be absent, which
        // leaves the matching field null.
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        // 跟随灯带
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The follow-light option is shown only when a stored record exists for this device code.
        if (null != commonLightInfo) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }


    /**
     * Chooses default colour blocks by style: CCT defaults depend on whether the lamp is a
     * warm-blue model, and the three RGB styles and a null style all get RGB defaults. Any style
     * not listed here leaves colorInfos null when it reaches addColorInfos.
     */
    private void ininDefaultColors() {
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);

                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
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
        // When the list already holds its maximum, this shows a toast and returns without opening
        // the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        // This fragment is passed as the dialog's listener, so the dialog reports its results back
        // here.
        AddColorBlockDialog addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle,true,this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != commonLightInfo) {
            // The colourful-support flag is set only when a stored record exists; otherwise the
            // dialog keeps its own default.
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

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
     * The add, delete and click notifications from the colour list are accepted but ignored.
     */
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
    public void rgbStart(int Brightness) {
        openLightRGB();
    }

    @Override
    public void rgbStop(int Brightness) {
        // Clears PanelClient's queue before the final value is sent with isStop true, which
        // setSendRGB passes on without throttling.
        PanelClient.getInstance().clearQueue();
        setSendRGB(Brightness, true);
    }

    @Override
    public void rgbChanged(int Brightness) {

        setSendRGB(Brightness,false);
    }



    @Override
    public void cctStart(SeekBar seekBar) {
        // Opens the light in CCT mode when a drag starts, and brigStart below does the same for
        // the brightness slider.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        // Sends the released position with isStop true, and the subclass decides how to treat
        // final versus intermediate values.
        setTemperature(seekBar.getProgress(), true);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress(),false);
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
        setBrightness(seekBar.getProgress(),false);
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

    /**
     * Subclasses implement the light commands and scene saving for their lamp type.
     */
    public abstract void initImpl();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public abstract void openLightRGB();

    public abstract void setRGB(int progress);

    public abstract void openLightCCT();

    public abstract void setTemperature(int progress,boolean isStop);

    public abstract void setBrightness(int progress,boolean isStop);

    /**
     * Fills the scene with type 1, the current switch mode and the brightness slider value, and
     * stores the colour list it is given.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int dynamicId, List<ColorInfo> colors) {
        packageSceneInfo.setSceneType(1);
        int switchMode = switchStyle.getSwitchStyle();
        packageSceneInfo.setSwitchMode(switchMode);
        HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(dynamicId);
        packageSceneInfo.setColors(colors);
    }

    /**
     * Restores switch mode, brightness and colours from the scene, and getColors must be non-null
     * because it is also iterated for logging.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        switchStyle.setModuleViewStyle(editScenesInfo.getSwitchMode(), true);
        seekbarBrig.setProgress(editScenesInfo.getDynamicBri());
        colorBlockListView.addColorInfos(editScenesInfo.getColors());
        for (ColorInfo colors : editScenesInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa========="+colors);
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so the content area and its children still
        // handle it normally.
        return false;
    }
    public void onlineStatusEvent(OnlineStatusEvent event)
    {
    }

    /**
     * Sends a final value at once. Intermediate values are sent only when 300 ms or more have
     * passed since the last throttled send. For example, events at 1000, 1200 and 1350 ms send at
     * 1000, skip 1200 (only 200 ms later) and send at 1350. A final send does not update
     * mLastSetTime.
     */
    public void setSendRGB(int Brightness,boolean isStop){
        if (isStop){
            setRGB(Brightness);
        }else {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-" );
                mLastSetTime = currentTimeMillis;
                // Before a throttled colour is sent, the light is reopened in RGB mode if the
                // device is not in RGB state or its brightness is 0.
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(Brightness);
            }
        }

    }
}
