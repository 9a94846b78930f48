/*
 * Abstract base for a dynamic scene page where the user picks a switch style, a speed, a
 * brightness and a list of colour blocks. Subclasses send the commands through the abstract open,
 * set and addScenes methods. init loads the device, runs initImpl, and wires every control to this
 * class. It then either fills default colour blocks for a new scene or restores an edited one.
 * Colour, CCT and brightness callbacks from the colour block dialog are relayed to the subclass.
 * RGB sends made while dragging are throttled by time, and most interactions take the block list
 * out of delete mode. packageSceneinfo copies the controls back into a scene object.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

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

public abstract class BaseStripeLightWifiAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener,
        SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {
    @BindView(R.id.switch_style)
    public           SwitchDynamicStyleView           switchStyle;
    @BindView(R.id.colorBlockListView)
    public           ColorBlockListView               colorBlockListView;
    @BindView(R.id.switchSpeed)
    public           LightSwitchSpeedSeekBarView      switchSpeed;
    @BindView(R.id.switchspeed_common)
    public           CommonSwitchSpeedSeekBarView        switchspeedCommon;
    @BindView(R.id.seekbarBrig)
    public           LightBrightnessSeekBarView       seekbarBrig;
    @BindView(R.id.ll_content)
    public           LinearLayout                     llContent;
    /**
     * Current device from the application. Throttled sends read its RGB state and brightness.
     */
    public           DevicelistInfo.DeviceInfo        mDeviceDto;
    /**
     * Mirrors onHiddenChanged only. It stays false until the first hide or show change.
     */
    public           boolean                          isVisibleToUser;
    public           CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Colour style chosen for the page, read from the arguments. It selects the default colour
     * blocks and is passed to the add-colour dialog.
     */
    public           ColorfulPageStyle mColorStyle;
    /**
     * Handler bound to the looper of the thread that constructs the fragment.
     */
    public           Handler                          mHandler       = new Handler();
    /**
     * Time of the last RGB send made while dragging. It starts at 0, so the first move always
     * passes the throttle.
     */
    private          long                             mLastSetTime;
    /**
     * Minimum gap in milliseconds between RGB sends made while dragging.
     */
    private          long                             mDelayTime     = 300;

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init stops before initImpl and listener setup, so none of the controls
        // call back into this class.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();

        Bundle extras = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) extras.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) extras.getSerializable("bundle_key_choose_color_style");


        // The follow-light option is shown from the stored record for this device code. If there
        // is no record, the style view keeps its default.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }


        // A new scene gets default colour blocks, and an edited scene has all its controls
        // restored. setEditScenesView is therefore only called with a non-null scene.
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }

    private void ininDefaultColors() {
        List<ColorInfo> colorInfos = null;
        // A null style falls back to RGB defaults. A style the switch does not list leaves
        // colorInfos null, and that null is passed to addColorInfos.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_CCT:
                    // CCT defaults take a flag from isWarmBlueLamp, computed from the device's
                    // connect model and series category.
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }

                    break;
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_RGB_CCT:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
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

    private void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        switchSpeed.setProgressChangedListener(this);
        switchspeedCommon.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
        llContent.setOnTouchListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_scenes_dynamic;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        isVisibleToUser = !isHidden;
    }

    /**
     * 添加颜色
     */
    @Override
    public void addColor() {
        // Refuses once the list is full. For example, with a maximum of 8 and 8 blocks present, it
        // leaves delete mode and shows a toast instead of opening the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);

            return;
        }

        // The dialog reports back to this fragment. A saved colour arrives in save and is appended
        // to the list.
        AddColorBlockDialog colorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            // Colourful support is set only when a stored record exists. Otherwise the dialog
            // keeps its own default.
            colorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        colorBlockDialog.show();
    }

    /**
     * 流光
     */
    @Override
    public void streamer() {
        // Each style callback passes its own fixed mode code to the speed bar and leaves delete
        // mode. follow does the same without logging.
        switchSpeed.switchingMode(7);
        LKLog.showSevenColorful("switch streamer tag");
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 爆闪
     */
    @Override
    public void flash() {
        switchSpeed.switchingMode(8);
        LKLog.showSevenColorful("switch flash tag");
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 跳变
     */
    @Override
    public void jump() {
        switchSpeed.switchingMode(9);
        LKLog.showSevenColorful("switch jump tag");
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 跟随灯光
     */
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
        // In this class the queue is cleared on release, not at drag start. The final colour then
        // goes out at once, past the throttle.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
        // Moves while dragging go through the time throttle in setSendRGB.
        setSendRGB(color,false);
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // Clears the queue and sends the final temperature. Moves during the drag are sent on
        // every callback, with no throttle.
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
        // Clears the queue and sends the final brightness, marked as finished.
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
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {

    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View rootColorView) {

    }

    /**
     * 当拖动自定义滚动条时，回调此处，速度
     * @param seekBar 自定义滚动条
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
     * 动态亮度开始拖动
     * @param seekBar 亮度滚动条
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        // The page's own brightness bar only leaves delete mode. Its changes are read later by
        // packageSceneinfo rather than being sent live.
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 动态亮度进度改变
     * @param seekBar 亮度滚动条
     */
    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouchStopped) {

    }

    /**
     * 动态亮度停止拖动
     * @param seekBar 亮度滚动条
     */
    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    /**
     * 设置亮度
     * @param progress 亮度
     * @param isFinish 是否手指松开
     */
    public abstract void setBrightness(int progress, boolean isFinish);

    /**
     * 设置色温
     * @param kelvin 色温
     * @param isTouchStopped 是否手指松开
     */
    public abstract void setTemperature(int kelvin, boolean isTouchStopped);

    /**
     * RGB
     * @param rgb RGB
     */
    public abstract void setRGB(int rgb);


    public abstract void addScenes(int key, CommonLightScenesInfo.PackageSceneInfo item);

    public abstract void initImpl();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false lets the layout's normal touch handling go on; the touch is used only to
        // leave delete mode.
        return false;
    }

    /**
     * A release always sends through setRGB and does not update mLastSetTime. Moves are sent only
     * when at least mDelayTime has passed since the last one. For example, with the last send at
     * 1000 ms, a move at 1200 ms is dropped and one at 1300 ms is sent, which resets the clock to
     * 1300.
     */
    public void setSendRGB(final int color, boolean isFinish) {
        if (isFinish) { //手指离开时进行设置
            setRGB(color);
        } else {
            long millis = System.currentTimeMillis();
            if (millis - mLastSetTime >= mDelayTime) { //手指按下滑动时进行设置
                LogUtil.e("-sendColor-");
                mLastSetTime = millis;
                // 灯不在RGB状态或亮度为0时先开灯
                if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(color);
            }

        }
    }

    /**
     * Fills the caller's scene object in place. sceneType is always 1, and progress is stored as
     * the dynamic id. The colour list given is stored, not the list view's own.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int progress, List<ColorInfo> colors) {
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        // The speed value comes from the common speed bar when isWicomLamp is true for the connect
        // model, and from the light speed bar otherwise.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        }else{
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }

        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(progress);
        packageSceneInfo.setColors(colors);
    }

    /**
     * Expects a non-null scene. The same mode and speed go to both speed bars, whichever one
     * packageSceneinfo later reads. The scene's colours are appended to the block list and logged
     * one by one.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        switchStyle.setModuleViewStyle(scenesInfo.getSwitchMode(), true);
        switchSpeed.setDeviceMode(scenesInfo.getSwitchMode(), scenesInfo.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(scenesInfo.getSwitchSpeed());
        seekbarBrig.setProgress(scenesInfo.getDynamicBri());
        colorBlockListView.addColorInfos(scenesInfo.getColors());
        for (ColorInfo color : scenesInfo.getColors()) {
            LogUtil.e("======setEditScenesViewa=========" + color);
        }
    }
}
