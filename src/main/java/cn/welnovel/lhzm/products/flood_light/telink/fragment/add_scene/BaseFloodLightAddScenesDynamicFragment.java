/*
 * Abstract screen for setting up a dynamic colour scene, with a style switcher, a list of colour
 * blocks, two switch-speed sliders and a brightness slider. init loads the device from the
 * application, lets the subclass prepare its data and wires all listeners. It then either fills
 * the block list with defaults chosen from the colour-style argument or restores a scene being
 * edited. Colour, temperature and brightness drags call abstract senders: start opens the light,
 * and stop clears the panel client's queue and sends a final value. RGB drag updates are throttled
 * to one send per 300 ms. Many other user actions reset the colour blocks' delete state, and
 * packageSceneinfo copies the current controls back into a scene object.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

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

/**
 * The fragment implements every listener interface itself, and initListener registers this
 * instance with each control.
 */
public abstract class BaseFloodLightAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener,
        LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;

    public Handler mHandler = new Handler();
    /**
     * Time of the last intermediate RGB send; it starts at 0, so the first drag update always
     * passes the throttle.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between intermediate RGB sends in setSendRGB.
     */
    private long  mDelayTime = 300;
    /**
     * Updated only by onHiddenChanged, so it follows show and hide rather than resume and pause.
     */
    public boolean isVisibleToUser; //当前fragment是否显示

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
     * Scene from the common_light_edit_scene argument; null selects add mode with default colours.
     */
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Colour style from the arguments; it chooses the default colour blocks and is handed to the
     * add-colour dialog.
     */
    public ColorfulPageStyle mColorStyle;

    @Override
    protected int getViewId() {
        return R.layout.fragment_floodlight_add_scenes_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();

        // Listeners are attached before the views are filled, so an edited scene is restored with
        // callbacks already in place.
        initListener();

        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        // Per-device stored settings, looked up by device code; when none exist, the follow-light
        // option keeps its default.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null){
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        if (mEditScenesInfo == null) {
            ininDefaultColors();
        } else {
            setEditScenesView(mEditScenesInfo);
        }
    }

    private void ininDefaultColors() {
        // Stays null for a style value not listed in the switch, and that value is still passed to
        // addColorInfos.
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB_CCT:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    //判断是否属于暖蓝灯
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()))
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    else
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
            }
        } else {
            //rgb风格的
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
        // Touching the content area resets delete mode; onTouch returns false, so the event is not
        // consumed.
        llContent.setOnTouchListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility is the plain inverse of the hidden flag.
        isVisibleToUser = !hidden;
    }

    @Override
    public void addColor() {
        // Example: with 8 blocks and a maximum of 8, beyondNum is 0, so the dialog is refused;
        // with 7 blocks it is -1 and the dialog opens.
        final int beyondNum = colorBlockListView.getColorInfos().size() - colorBlockListView.getMaxNum();
        if (beyondNum >= 0){
            //超过了数量，提示关闭删除模块
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        // The dialog hands a new colour back through save, which appends it to the block list.
        AddColorBlockDialog dialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        // Colourful support is set on the dialog only when stored settings exist for this device.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null){
            dialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        dialog.show();
    }

    /**
     * 流光颜色风格改变
     */
    @Override
    public void streamer() {
        // Each style handler passes its own mode code to the speed slider and leaves delete mode.
        switchSpeed.switchingMode(7);
        LKLog.showSevenColorful("switch streamer tag");
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 闪烁颜色风格改变
     */
    @Override
    public void flash() {
        switchSpeed.switchingMode(8);
        LKLog.showSevenColorful("switch flash tag");
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 跳跃颜色风格改变
     */
    @Override
    public void jump() {
        switchSpeed.switchingMode(9);
        LKLog.showSevenColorful("switch jump tag");
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 跟随颜色风格改变
     */
    @Override
    public void follow() {
        switchSpeed.switchingMode(10);
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * 开始滑动RGB
     */
    @Override
    public void rgbStart(int color) {
        // Starting an RGB drag only opens the light; the queue is cleared when the drag stops, not
        // when it starts.
        openLightRGB();
    }

    @Override
    public void rgbStop(int color) {
        // Queued intermediate commands are cleared before the final colour is sent without
        // throttling.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
         // Intermediate colours go through the 300 ms throttle in setSendRGB.
         setSendRGB(color, false);
    }



    @Override
    public void cctStart(SeekBar seekBar) {
        // CCT drags follow the same order as RGB: open on start, intermediate sends with isStop
        // false, and on stop a queue clear and final send.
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
        // Brightness drags also switch the light to CCT on start.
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
     * 添加颜色完毕
     */
    @Override
    public void save(ColorInfo colorInfo) {
        // Called by AddColorBlockDialog when a colour is confirmed.
        colorBlockListView.addColor(colorInfo);
    }

    /******************************Slide Bar*********************/
    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        // Speed changes are not sent live; packageSceneinfo reads the slider value later.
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
        // Drags on this brightness slider send nothing either; packageSceneinfo reads its progress
        // as the dynamic brightness.
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
    }


    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list){

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    /*********************发色值************************/
    /**
     * 打开灯
     */
    public abstract void openLightCCT();

    public abstract void setRGB(int color);

    public  void setSendRGB(int color, boolean isStop){
        // Final values go out at once; intermediate ones only when at least mDelayTime has passed.
        // Example: updates at 1000, 1200 and 1300 ms send at 1000 and 1300, and the one at 1200 is
        // dropped.
        if(isStop) {
            setRGB(color);
        }else {
            // mDeviceDto is non-null here, because init returns before wiring listeners when it is
            // null.
            long time = System.currentTimeMillis();
            if (time - mLastSetTime >= mDelayTime) {
                LogUtil.e("-sendColor-");
                mLastSetTime = time;
                if (!mDeviceDto.isRGBState()||mDeviceDto.getLightBrightness()==0) {//不在RGB状态或亮度为0时先开灯
                     openLightRGB();
                }
                setRGB(color);
            }
        }

    }

    /**
     * 设置色温
     */
    public abstract void setTemperature(int color, boolean isStop);

    /**
     * 设置动亮度
     */
    public abstract void setBrightness(int color, boolean isStop);

    /**
     * 打开RGB灯
     */
    public abstract void openLightRGB();

    /**
     * editScenes must be non-null; init calls this only in edit mode. The loop only logs each
     * restored colour.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenes) {
        switchStyle.setModuleViewStyle(editScenes.getSwitchMode(),true);
        switchSpeed.setDeviceMode(editScenes.getSwitchMode(), editScenes.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(editScenes.getSwitchSpeed());

        seekbarBrig.setProgress(editScenes.getDynamicBri());
        colorBlockListView.addColorInfos(editScenes.getColors());
        for (ColorInfo colorInfo : editScenes.getColors()) {
            LogUtil.e("======setEditScenesViewa========="+colorInfo);
        }
    }

    /**
     * Fills the caller's scene object in place, with sceneType always set to 1. Speed comes from
     * the common slider when isWicomLamp is true for the connect model, and from the light slider
     * otherwise.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo editScenes, int sceneId, List<ColorInfo> colors) {
        editScenes.setSceneType(1);
        editScenes.setSwitchMode(switchStyle.getSwitchStyle());
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
            editScenes.setSwitchSpeed(switchspeedCommon.getDelayTime());
        else
            editScenes.setSwitchSpeed(switchSpeed.getDelayTime());
        editScenes.setDynamicBri(seekbarBrig.getProgress());
        editScenes.setDynamicId(sceneId);
        editScenes.setColors(colors);
    }

    /**添加模式*/
    public abstract void addScenes(int bleAddr, CommonLightScenesInfo.PackageSceneInfo scenesInfo);

    /**初始化数据模块*/
    public abstract void initImpl();


    /*******************************在线状态*****************************/
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch for other handlers after delete mode is reset.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }
}
