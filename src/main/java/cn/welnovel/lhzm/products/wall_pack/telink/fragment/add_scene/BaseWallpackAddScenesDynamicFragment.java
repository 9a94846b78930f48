/*
 * Base for the dynamic page of the add or edit scene screen. init loads the device and arguments,
 * then either fills in default color blocks for the chosen color style or restores a scene being
 * edited. Style buttons, the speed bars, the brightness bar and the color dialog all report back
 * here. Color, temperature and brightness changes are forwarded to abstract methods that
 * subclasses implement. RGB changes during a drag are throttled to one send per 300 ms.
 * packageSceneinfo copies the current controls into a scene object for the abstract addScenes to
 * save.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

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

public abstract class BaseWallpackAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {
    
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Created when the fragment is constructed, so it is bound to the looper of the constructing
     * thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Updated only from onHiddenChanged, so it stays false until the fragment has been hidden or
     * shown once.
     */
    public boolean isVisibleToUser;
    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * The color style from the arguments. It picks the default blocks and is passed to the
     * add-color dialog.
     */
    public ColorfulPageStyle mColorStyle;
    
    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_add_scenes_dynamic;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Listeners are registered before the arguments are read, so the views already report to
        // this fragment when they are filled below.
        initImpl();
        initListener();
    
        // getArguments() must be non-null, or the next line throws NullPointerException.
        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle
                .getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
    
        // The follow-light option is shown only when a stored light record exists for this device
        // code.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
    
        // No scene to edit means a new scene, which starts with default color blocks.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }
    
    public abstract void initImpl();
    
    /**
     * 初始化默认的颜色块信息数据
     */
    private void ininDefaultColors() {
        List<ColorInfo> colorInfos = null;
        // A null style falls back to the RGB defaults. A style outside the listed cases leaves
        // colorInfos null, and it is passed on as null.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_CCT:
                    // For CCT styles, the warm-blue lamp check picks between the two CCT default
                    // block sets.
                    boolean isWarmBlueLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
                    if (isWarmBlueLamp) {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
                default:
                    break;
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        colorBlockListView.addColorInfos(colorInfos);
    }
    
    /**
     * 初始化监听事件
     */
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
        // When the list is already at its maximum, delete mode is turned off and a toast is shown
        // instead of the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        AddColorBlockDialog addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
    
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            // Colorful support is set only when a stored light record exists. Otherwise the dialog
            // keeps its own default.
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
    
    @Override
    public void streamer() {
        // Each style button passes its own mode number to the speed bar and turns off the blocks'
        // delete mode.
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
    public void rgbStart(int color) {
        openLightRGB();
    }
    
    public abstract void openLightRGB();
    
    @Override
    public void rgbStop(int color) {
        // The final color clears queued panel commands, then goes out unthrottled through
        // setSendRGB.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }
    
    @Override
    public void rgbChanged(int color) {
        setSendRGB(color, false);
    }
    
    /**
     * Time in ms of the last throttled RGB send. It starts at 0, so the first drag value always
     * goes out.
     */
    private long mLastSetTime;
    private long mDelayTime = 300;
    
    public void setSendRGB(int color, boolean isFinal) {
        // Final values skip the throttle and the RGB-mode check.
        if (isFinal) {
            setRGB(color);
        } else {
            long nowTime = System.currentTimeMillis();
            // Example: a last send at 1000 ms makes a change at 1250 ms (250 < 300) get dropped. A
            // change at 1300 ms is sent, and the send time becomes 1300.
            if (nowTime - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = nowTime;
                // During a drag, RGB mode is turned on first if the device is not in RGB state or
                // its brightness is 0.
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(color);
            }
        }
    }
    
    public abstract void setRGB(int color);
    
    @Override
    public void cctStart(SeekBar seekbar) {
        openLightCCT();
    }
    
    public abstract void openLightCCT();
    
    @Override
    public void cctStop(SeekBar seekbar) {
        PanelClient.getInstance().clearQueue();
        setTemperature(seekbar.getProgress(), true);
    }
    
    @Override
    public void cctChanged(SeekBar seekbar) {
        // Temperature and brightness drag values are not throttled. Each change is forwarded.
        setTemperature(seekbar.getProgress(), false);
    }
    
    public abstract void setTemperature(int temperature, boolean isFinal);
    
    @Override
    public void brigStart(SeekBar seekbar) {
        openLightCCT();
    }
    
    /**
     * The LightBrightnessSeekBarView callbacks only turn off delete mode. The brigStart,
     * brigChanged and brigStop callbacks send the commands.
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }
    
    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouch) {
    }
    
    @Override
    public void onBrigStop(SeekBar seekBar) {
    }
    
    @Override
    public void brigStop(SeekBar seekbar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekbar.getProgress(), true);
    }
    
    @Override
    public void brigChanged(SeekBar seekbar) {
        setBrightness(seekbar.getProgress(), false);
    }
    
    public abstract void setBrightness(int brightness, boolean isFinal);
    
    @Override
    public void save(ColorInfo colorInfo) {
        // A color saved in the add dialog is appended to the block list.
        colorBlockListView.addColor(colorInfo);
    }
    
    /**
     * The caller passes the id and colors. Mode, speed and brightness come from the current
     * controls.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int dynamicId,
                                 List<ColorInfo> colorInfos) {
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        // Wicom lamps take their speed from the common speed bar, and every other lamp from the
        // light speed bar.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        } else {
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }
        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(dynamicId);
        packageSceneInfo.setColors(colorInfos);
    }
    
    public void onlineStatusEvent(OnlineStatusEvent event) {
    }
    
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // Both speed bars are set from the stored speed, so each is correct whichever one
        // packageSceneinfo later reads.
        switchStyle.setModuleViewStyle(packageSceneInfo.getSwitchMode(), true);
        switchSpeed.setDeviceMode(packageSceneInfo.getSwitchMode(), packageSceneInfo.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(packageSceneInfo.getSwitchSpeed());
        seekbarBrig.setProgress(packageSceneInfo.getDynamicBri());
        colorBlockListView.addColorInfos(packageSceneInfo.getColors());
        // getColors() must not be null here, or the loop throws NullPointerException.
        for (ColorInfo colorInfo : packageSceneInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + colorInfo);
        }
    }
    
    public abstract void addScenes(int type, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);
    
    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area turns off the color blocks' delete mode.
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so the views under it still get it.
        return false;
    }
}
