/*
 * Base screen for editing the dynamic part of a scene: a list of colour blocks, a switch style, a
 * switch speed and a brightness. init loads the current device, runs the subclass's initImpl and
 * registers listeners. It then fills the widgets either from the scene passed for editing or from
 * default colour blocks chosen by the colour style argument. The listener callbacks forward
 * colour, temperature and brightness drags to abstract commands that subclasses implement, and
 * most interactions also call setUnDeleteStatus on the colour list. packageSceneinfo copies the
 * widgets' state back into a scene object.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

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

public abstract class BaseTopLightTelinkAddScenesDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener,
        AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener,
        LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, CommonSwitchSpeedSeekBarView.ProgressChangedListener {


    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;

    public ColorfulPageStyle mColorStyle;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public Handler mHandler = new Handler();

    /**
     * Time of the last throttled colour send. It starts at 0, so the first drag update is sent.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between colour sends while dragging.
     */
    private long mDelayTime = 300l;

    /**
     * Updated only in onHiddenChanged, so it stays false until that callback first runs.
     */
    public boolean isVisibleToUser;

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null)
            return;
        initImpl();
        initListener();
        Bundle bundle = getArguments();
        // Either argument may be null: no scene means default colours are loaded, and no style
        // selects the RGB defaults.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        mColorStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        // The stored light record, looked up by device code, sets whether the follow option is
        // shown; without a record the view is left as it is.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo != null){
            switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
        }
        if(mEditScenesInfo == null){
            ininDefaultColors();
        }else{
            setEditScenesView(mEditScenesInfo);
        }
    }

    /**
     * Sends the color; while dragging, sends are throttled to one per mDelayTime ms.
     */
    public void setSendRGB(int rgb, boolean isStop) {
        // The final value skips the throttle, does not call openLightRGB and does not update
        // mLastSetTime.
        if(isStop){
            setRGB(rgb);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // With mDelayTime at 300 and a last send at t=1000, an update at 1100 is dropped and one
        // at 1350 is sent and becomes the new mLastSetTime.
        if(currentTime - mLastSetTime >= mDelayTime){
            LogUtil.e("-sendColor-");
            mLastSetTime = currentTime;
            // openLightRGB runs first when the device record is not in RGB state or has brightness
            // 0.
            if(!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0){
                openLightRGB();
            }
            setRGB(rgb);
        }
    }

    public abstract void setRGB(int rgb);

    public abstract void openLightRGB();

    public abstract void setBrightness(int progress, boolean isStop);

    public abstract void setTemperature(int progress, boolean isStop);

    public abstract void openLightCCT();

    public abstract void initImpl();

    public abstract void addScenes(int style, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    private void ininDefaultColors(){
        List<ColorInfo> colorInfos = null;
        if(mColorStyle != null){
            // DYNAMIC_CCT picks one of two CCT default sets by HomeUtil.isWarmBlueLamp, and the
            // three RGB styles share one set. Any style not listed leaves colorInfos null when it
            // is passed to the list.
            switch (mColorStyle){
                case DYNAMIC_CCT:
                    if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())){
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    }else{
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    break;
            }
        }else{
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        colorBlockListView.addColorInfos(colorInfos);
    }

    private void initListener(){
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
        this.isVisibleToUser = !hidden;
    }

    @Override
    public void addColor() {
        // When the list is at its maximum, the dialog is not opened; instead the list's delete
        // status is cleared and a toast is shown.
        if(colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()){
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip0011);
            return;
        }
        AddColorBlockDialog dialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo != null){
            // Colourful support is set on the dialog only when a stored light record exists.
            dialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        dialog.show();
    }

    /**
     * Block clicks and add or delete completions take no action here; subclasses can override
     * them.
     */
    @Override
    public void colorClick(ColorInfo colorInfo, View v) {

    }

    @Override
    public void addColorComplete(List<ColorInfo> list) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {

    }

    @Override
    public void streamer() {
        // The four style callbacks pass mode numbers 7 to 10 to the speed bar unchanged.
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
        // Starting an RGB drag switches the light to RGB once, before any colour is sent.
        openLightRGB();
    }

    @Override
    public void rgbStop(int color) {
        // The PanelClient queue is cleared before the final send here and in cctStop and brigStop;
        // the start callbacks do not clear it.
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

    /**
     * A brightness drag reported through this listener opens CCT mode, not RGB.
     */
    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    /**
     * Speed changes send nothing while dragging; the speed is read back in packageSceneinfo.
     */
    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {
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
        LKLog.showSevenColorful("enter onSwitchSpeedStart method");
        LKLog.showSevenColorful("the seekBar value is " + seekBar.getProgress());
        colorBlockListView.setUnDeleteStatus();
    }

    /**
     * These brightness-bar callbacks send nothing; the bar's value is read in packageSceneinfo as
     * the dynamic brightness.
     */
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

    public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, int faceStyle, List<ColorInfo> lightColorInfos){
        // Every dynamic scene packaged here gets scene type 1.
        packageSceneInfo.setSceneType(1);
        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        // The connect model chooses which speed bar supplies the delay; setEditScenesView sets
        // both bars from the same stored speed.
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            packageSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
        }else{
            packageSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
        }
        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfo.setDynamicId(faceStyle);
        packageSceneInfo.setColors(lightColorInfos);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo){
        // Editing needs a scene with a non-null colour list, because the colours are both added to
        // the list and iterated.
        switchStyle.setModuleViewStyle(packageSceneInfo.getSwitchMode(), true);
        switchSpeed.setDeviceMode(packageSceneInfo.getSwitchMode(), packageSceneInfo.getSwitchSpeed());
        switchspeedCommon.setDeviceMode(packageSceneInfo.getSwitchSpeed());
        seekbarBrig.setProgress(packageSceneInfo.getDynamicBri());
        colorBlockListView.addColorInfos(packageSceneInfo.getColors());
        for(ColorInfo cc: packageSceneInfo.getColors()){
            LogUtil.e("======setEditScenesViewa=========" + cc);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplight_telink_add_scenes_dynamic;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so llContent's normal touch handling still
        // runs.
        return false;
    }

    /**
     * Accepts online status events but does nothing with them here.
     */
    public void onlineStatusEvent(OnlineStatusEvent e) {
    }


}
