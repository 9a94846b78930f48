/*
 * Base fragment for building a dynamic, multi-colour scene. init takes the current device, lets
 * the subclass prepare itself and wires every widget to this fragment. It then reads the edited
 * scene and colour style from the arguments, shows the follow-light option from the device's
 * database record, and fills the colour list with either defaults or the edited scene. Style
 * buttons set a mode code on the speed bar, and colour-dialog callbacks route RGB, temperature and
 * brightness values to abstract methods, with intermediate RGB values throttled by setSendRGB.
 * packageSceneinfo copies the widget state into a scene object for the subclass to save.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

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

public abstract class BaseStringLightTelinkAddScenesDynamicFragment extends BaseFragment
        implements ColorBlockListView.ColorBlockListener,SwitchDynamicStyleView.ModuleClickListener
        ,AddColorBlockDialog.AddColorBlockListener,LightSwitchSpeedSeekBarView.ProgressChangedListener
        ,LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener
        ,CommonSwitchSpeedSeekBarView.ProgressChangedListener {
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

    //编辑时默认显示的数据
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    //是否对用户可见
    public boolean isVisibleToUser;
    public Handler mHandler = new Handler();
    /**
     * Time of the last intermediate RGB send; it starts at 0, so the first colour change always
     * goes out.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between intermediate RGB sends in setSendRGB.
     */
    private long mDelayTime = 300;


    //颜色控制模块样式
    public ColorfulPageStyle mColorStyle;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @Override
    protected int getViewId() {
        return R.layout.fragment_stringlight_telink_add_scenes_dynamic;
    }

    @Override
    protected void init(Bundle bundle) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device the fragment stays unwired: no initImpl, no listeners, and no colour
        // blocks.
        if(mDeviceDto == null)return;
        // The subclass prepares itself before the listeners and the edit data, so it cannot rely
        // on either here.
        initImpl();
        initListener();
        Bundle bundles = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundles.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle)bundles.getSerializable(
                "bundle_key_choose_color_style");
        // The per-device record is looked up by device code; the follow-light option is only
        // changed when a record exists.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(
                MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo!=null){
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        //----设置控件状态---
        if(mEditScenesInfo==null){
            // New scene: the colour list is seeded from the colour style instead of from saved
            // data.
            ininDefaultColors();
        }else{//初始化编辑时预设的数据
            setEditScenesView(mEditScenesInfo);
        }
    }

    /**
     * 根据颜色控制模块样式添加默认颜色块
     */
    private void ininDefaultColors(){
        List<ColorInfo> colorInfos=null;
        if(mColorStyle!=null){
            // The three styles containing RGB share the RGB default blocks, DYNAMIC_WHITE gets
            // white blocks, and DYNAMIC_CCT picks the CCT set by lamp type. With no style at all,
            // RGB defaults are used.
            switch (mColorStyle){
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfos =MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos =  MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    //---判断是否是暖蓝灯----
                    if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())){
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext,true);
                    }else{
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext,false);
                    }
                    break;
            }
        }else{
            colorInfos =MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        colorBlockListView.addColorInfos(colorInfos);
    }

    public abstract void initImpl();

    private void initListener() {
        // The fragment is the single listener for all of its widgets; the content layout's touch
        // listener only cancels the colour list's delete state.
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
        // Inverse of the hidden flag, kept in sync on every hide or show.
        isVisibleToUser = !hidden;
    }

    public abstract void openLightCCT();

    public abstract void openLightRGB();



    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {}

    public abstract void addScenes(int type, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    @Override
    public void addColor() {
        // When the list already holds its maximum, the delete state is cancelled and a toast is
        // shown instead of the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()){
            colorBlockListView.setUnDeleteStatus();

            showToast(R.string.strip0011);
            return;
        }
        // The fragment passes itself as the dialog's listener, so the dialog's save and colour
        // callbacks come back to the methods below.
        AddColorBlockDialog addColorBlockDialog = new AddColorBlockDialog(mContext,mDeviceDto,mColorStyle,
                true,this);
        CommonLightInfo commonLightInfo= DBHelper.getInstance().getCommonLightInfo(
                MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo!=null){
            // Colourful support is applied only when the device has a database record; otherwise
            // the dialog keeps its own setting.
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfolist) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfolist) {

    }

    @Override
    public void colorClick(ColorInfo colorInfos, View view) {
    }

    @Override
    public void streamer() {
        // Streamer, flash, jump and follow hand mode codes 7, 8, 9 and 10 to the speed bar, and
        // each also cancels the colour list's delete state.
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
    public void rgbStart(int progress) {
        // Unlike rgbStop, the start does not clear the queue; it only switches the light to RGB
        // mode.
        openLightRGB();
    }

    @Override
    public void rgbStop(int color) {
        // The queue is cleared and the final colour is sent straight away, bypassing the throttle
        // in setSendRGB.
        PanelClient.getInstance().clearQueue();
        setSendRGB(color, true);
    }

    @Override
    public void rgbChanged(int color) {
        setSendRGB(color, false);
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        // The temperature start only switches to CCT mode; the queue is cleared at stop, before
        // the final value.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress( ), true);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress( ), false);
    }

    @Override
    public void brigStart(SeekBar seekBar) {
        // Brightness from the dialog also switches the light to CCT mode.
        openLightCCT();

    }

    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress( ), true);
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress( ), false);
    }

    @Override
    public void save(ColorInfo colorInfo) {
        // A colour confirmed in the dialog is appended to the block list.
        colorBlockListView.addColor(colorInfo);
    }



    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is "+seekBar.getProgress());
        // Speed changes are not sent live; the speed is read from the bars only when
        // packageSceneinfo builds the scene.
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
        // Scene brightness is not sent while dragging; packageSceneinfo reads the bar's position
        // later.
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    //改变RGB
    public abstract void setRGB(int color);

    //改变TEMP
    public abstract void setTemperature(int cct,boolean isFinal);
    //改变亮度——lightBrightnessSeekBar
    public abstract void setBrightness(int brig, boolean isFinal);

    /**
     * Fills the given scene in place: the scene type is fixed at 1 and the type argument becomes
     * the dynamic id. The speed comes from the common bar for Wicom lamps, judged by connect
     * model, and from the light speed bar for all others. The colour list is stored as passed in.
     */
    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int type,  List<ColorInfo> colorInfos){
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        }else {
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }

        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(type);
        packageSceneInfo.setColors(colorInfos);
    }
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo){
        //对界面的初始化情况
        switchStyle.setModuleViewStyle(packageSceneInfo.getSwitchMode(),true);
        switchSpeed.setDeviceMode(packageSceneInfo.getSwitchMode(),packageSceneInfo.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(packageSceneInfo.getSwitchSpeed());

        seekbarBrig.setProgress(packageSceneInfo.getDynamicBri());

        // Saved colours are appended to the list and then logged one by one.
        colorBlockListView.addColorInfos(packageSceneInfo.getColors());
        for(ColorInfo colorInfo_:packageSceneInfo.getColors()){
            LogUtil.e("======setEditScenesViewa========="+colorInfo_);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so the content layout still handles it
        // after the delete state is cancelled.
        return false;
    }

    /**
     * Final values go out at once and do not reset the timer. An intermediate value is sent only
     * if at least mDelayTime has passed since the last intermediate send. With the timer last set
     * at 1000 ms, a change at 1200 is dropped and one at 1300 is sent and becomes the new mark.
     * Before sending, RGB mode is opened if the device is not in RGB state or its brightness is 0.
     */
    public void setSendRGB(int args2,boolean isFinish){
        if(isFinish){
            setRGB(args2);
        }else{
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastSetTime >= mDelayTime){
                LogUtil.e("-sendColor-");
                mLastSetTime = currentTime;
                if (!mDeviceDto.isRGBState()|| mDeviceDto.getLightBrightness() == 0) {
                    openLightRGB();
                }
                setRGB(args2);

            }
        }

    }
}
