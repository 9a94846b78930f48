/*
 * Abstract base fragment for the dynamic (multi-colour) effect page of a Wi-Fi top light;
 * subclasses supply the device commands through the abstract methods. init takes the selected
 * device from the application, wires listeners, builds the view, runs the subclass's initImpl,
 * then fetches the follow-light node from the server. The user edits colour blocks in
 * colorBlockListView and picks a mode in switchStyle. applyDynamic sends the colours, mode,
 * optional follow node and Wi-Fi effect, then saves them as JSON. Device state read back, through
 * getDeviceColors or iotLightDynamicResponse, collects in mReadDynamicColors and is rendered by
 * setColorBlock; setDynamicDefaultColorBlock fills defaults instead and may queue the guide
 * dialogs.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;
import cn.welnovel.lhzm.widget.dialog.AddColorBlockDialog;
import cn.welnovel.lhzm.widget.dialog.GuidePageAddColorDialog;
import cn.welnovel.lhzm.widget.dialog.GuidePageApplyDialog;

import com.google.gson.Gson;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTopLightWifiDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {

    public static final int NORMAL_INFO_ACTION = 0XFF;

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    /**
     * Runs the delayed loading dismissal and the delayed guide dialog; onDestroy removes
     * everything still queued on it.
     */
    public Handler mHandler = new Handler();

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public Gson mGson = new Gson();

    public AddColorBlockDialog addColorBlockDialog;

    public ColorfulPageStyle mColorStyle;



    public boolean isContainFollowLight;//是否显示跟随模式

    public int mCurrentMaxColorsNum;//当前灯带支持得最大颜色

    /**
     * Colour events read back from the device, collected until setColorBlock renders them; cleared
     * in getDeviceColors and again after rendering.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();
    /**
     * Follow-light node as text from the server; stays null if the request fails, and applyDynamic
     * then skips sending a node.
     */
    public String mFollowLightNode;

    /**
     * Set to true only in setColorBlock, after device-read colours have been shown.
     */
    public boolean mInitColorBlockComplete;//初始化块儿的成功情况

    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    public boolean isNeedShowGuidePage;//是否需要显示引导页
    public boolean isVisibleToUser;//当前页面是否可见（可见的情况下才能显示）


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a selected device nothing is wired up or requested.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        if (mDeviceDto == null) {
            return;
        }
        initListener();

        // initView calls the subclass's initDynamicInfo, so that runs before initImpl.
        initView();

        initImpl();

        getDeviceInfo();

    }

    private void initView() {
        // In white-only style each block carries its own brightness (see setDynamicColors), so the
        // shared brightness control is hidden.
        if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            hintBrightnessView();
        }

        switchStyle.showFollowLight(isContainFollowLight);

        initDynamicInfo();
    }

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo() {
        // Takes the code from the host activity's group-or-device info, not from mDeviceDto, so
        // the host must be a BaseTopLightWifiActivity or the cast fails.
        DevicelistInfo.DeviceInfo bean = ((BaseTopLightWifiActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(bean.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                mFollowLightNode = deviceSingleInfo.getDeviceClassInfo().getFollowLightNode();

            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * Called by the host when the page's visibility changes; a pending guide page is attempted
     * here, and showGuidePage checks visibility again itself.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    /***********************************颜色系列****************************************/

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    @Override
    public void addColor() {
        // Once the block count reaches the device maximum, the delete mode is left and a toast is
        // shown instead of opening the picker.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {//如果大于设备最大支持的颜色数量
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        // The colourful-support flag comes from locally cached light info; with no cached entry
        // the dialog keeps its own default.
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(lightInfo!=null){
            addColorBlockDialog.setSupportColorful(lightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void addColorComplete(List<ColorInfo> list) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {

    }

    /**************************************模式***************************************/

    @Override
    public void streamer() {
        // Each mode callback passes its mode code to the subclass (streamer 7, flash 8, jump 9,
        // follow 10) and leaves the blocks' delete mode.
        LogUtil.e("-----------streamer----------------");
        //显示流光时间 长短时间控制
        setswitchSpeedMode(7);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        LogUtil.e("-----------flash----------------");
        //显示变条时间 长短时间控制
        setswitchSpeedMode(8);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        LogUtil.e("-----------jump----------------");
        //显示间隔时间 长短时间控制
        setswitchSpeedMode(9);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {

        LogUtil.e("-----------follow----------------");

        setswitchSpeedMode(10);
        colorBlockListView.setUnDeleteStatus();
    }

    /******************************色温****************************************/

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // Clears the panel client's queue before the release value is sent, so the final
        // temperature does not wait behind queued drag updates.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress());
    }

    /******************************亮度****************************************/

    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        // Same queue clearing as for colour temperature, for the final brightness.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress());
    }

    /****************************rgb********************************************/

    @Override
    public void rgbChanged(int color) {

    }

    @Override
    public void rgbStart(int color) {

    }

    @Override
    public void rgbStop(int color) {

    }


    @Override
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        colorBlockListView.addColor(colorInfo);
    }

    /**************************切换速度***********************************/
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


    /**************************动态留光速度***********************************/
    //动态留光速度
    @Override
    public void onSeeking(SeekParams seekParams) {
        seekParams.seekBar.getId();
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**************************动态留光亮度***********************************/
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

    /**************************动态留光操作***********************************/
    //应用动态
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Firmware version decides how setDynamicMode encodes the mode.
        boolean isNewVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {//如果不在线
            return;
        }
        List<ColorInfo> dynamicColorInfos = colorBlockListView.getColorInfos();
        // A dynamic effect needs at least two blocks; with none or one, a toast is shown and
        // nothing is sent.
        if (dynamicColorInfos == null || dynamicColorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        int switchStyleMode = switchStyle.getSwitchStyle();
        showLoading();
        // Send order: light on, per-block colours, mode with colour count and delay, follow node
        // in follow mode, Wi-Fi effect, then start.
        openLight();
        //设置颜色块儿颜色
        List<LightBeltDynamicEvent> events = setDynamicColors(dynamicColorInfos);
        //设置动态模式
        setDynamicMode(switchStyleMode,dynamicColorInfos.size(), getDelayTime(),isNewVersion);
        //如果是跟随模式
        if (MeshLightUtils.isFollowLightStyle(switchStyleMode) && !StringUtil.isEmpty(mFollowLightNode)) {
            // The node string is parsed as a decimal int; a non-numeric value throws
            // NumberFormatException here.
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(dynamicColorInfos, switchStyleMode, getDelayTime());
        startDynamic();

        // Loading is dismissed after one send interval per block plus one second; with 4 blocks
        // that is 4 × CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, dynamicColorInfos.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);

        //保存动态数据本地
        if (events != null) {
            // A trailing mode event (effect 200, mode, block count, delay) follows the colour
            // events, and the whole list is stored as JSON under the device code.
            events.add(new LightBeltDynamicEvent(200, switchStyleMode, dynamicColorInfos.size(), getDelayTime()));
            saveDynamicCacheData(events);
        }
    }

    private void saveDynamicCacheData( List<LightBeltDynamicEvent> events) {
        if (events == null) {
            return;
        }
        String string = mGson.toJson(events);
        if (StringUtil.isEmpty(string)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), string);
    }

    //设置颜色
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colorInfos) {

        List<LightBeltDynamicEvent> dynamicEvents = new ArrayList<>();

        for (int i = 0; i < colorInfos.size(); i++) {
            int currentIndex = i;
            ColorInfo colorInfo = colorInfos.get(i);
            int currentProgress = 0;

            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                currentProgress = colorInfo.brigValue;
            } else {
                currentProgress = getSeekbarLum();
            }

            if (colorInfo.colorType == 1) {//RGB
                int red = Color.red(colorInfo.colorValue);
                int green = Color.green(colorInfo.colorValue);
                int blue = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(currentIndex, ColorUtils.getRgbToColor(red, green, blue), currentProgress);
                dynamicEvents.add(new LightBeltDynamicEvent(200,
                        currentIndex, red, green, blue, 0, currentProgress));
            } else {//色温
                int tempValue = colorInfo.tempValue;
                setDynamicCctColor(currentIndex, tempValue, currentProgress);
                dynamicEvents.add(new LightBeltDynamicEvent(200,
                        currentIndex, 0, 0, 0, tempValue, currentProgress));
            }
        }
        return dynamicEvents;
    }

    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**************************动态获取信息初始化数据***********************************/
    public abstract void initDynamicInfo();

    /**
     * 设置指定支持的最大颜色
     */
    public synchronized void getDeviceColors(int num) {
        if(num==0){
            dismissLoading();
        }
        mCurrentMaxColorsNum = num;
        mReadDynamicColors.clear();
        for (int i = 0; i < num; i++) {
            getDynamicInfo(i);
        }
    }

    /**
     * 设置显示模式
     *
     * @param event
     */
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // The event's mode is converted from the old numbering before the switch view and the
        // device are updated with it.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    /**
     * Turns read-back events into colour blocks, reversing the encoding in setDynamicColors. Zero
     * RGB marks a non-RGB block: cct 0xFF is white light drawn from its brightness, any other cct
     * a temperature colour; non-zero RGB becomes an RGB block. The first event's brightness sets
     * the slider, then the read list is cleared and loading ends.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> events) {
        if (mDestroy){
            return;
        }
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent event : events) {
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                if (event.getCct() == 0xFF) {//白光
                    colorInfos.add(new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 0xFF, event.getBrightness()));
                } else {//根据色温
                    colorInfos.add(new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness()));
                }
            } else {
                colorInfos.add(new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue())));
            }
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        if (events.size() > 0) {
            setSeekbarProgress(events.get(0).getBrightness());
        }
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    /**************************动态设置默认模式下数据**********************************/
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {

            setDynamicDefaultColorBlock();
        }
    };

    /**
     * Fills style-specific default blocks (RGB when no style is set) and applies streamer mode 7
     * with a 5000 ms delay, or 500 ms on a mini light belt, with brightness 100. Single devices
     * that are not warm-blue lamps and have not been guided get the guide page, shown now if
     * visible or later through setVisible.
     */
    public void setDynamicDefaultColorBlock() {
        if (mDestroy){
            return;
        }
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB://RGB
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT://色温
                    // Warm-blue lamps get the dual colour temperature defaults, others the single
                    // colour temperature set.
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) { // 双色温
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {//单色温
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE://白光
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }

        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        //更新值到内存中去
        ((BaseTopLightWifiActivity) getActivity()).updateCacheColors(colorInfos, 1);

        switchStyle.setModuleViewStyle(7, true);
        int delayTime = 5000;
        if (((BaseTopLightWifiActivity) getActivity()).isMiniLightBelt) {
            delayTime = 500;
        }
        setDeviceModeDelaytime(7, delayTime);
        LogUtil.e("----------switchingMode----------555555--" + delayTime);
        setSeekbarProgress(100);
        dismissLoading();

        //引导
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || commonLightInfo.getIsGuided() == false) {//没有显示过引导页
                isNeedShowGuidePage = true;
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }

    /**
     * Returns without showing for pro lamps or while the page is hidden. The add-colour dialog is
     * built once; its guide step opens the apply dialog, whose guide step marks the device as
     * guided in the database. The dialog appears after 3 s only if the page is still visible, and
     * only then is the pending flag cleared.
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }else if(!isVisibleToUser){
            return;
        }
        final boolean isProLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        if (mGuidePageAddColorDialog == null) {
            mGuidePageAddColorDialog = new GuidePageAddColorDialog(mContext, mColorStyle, new GuidePageAddColorDialog.GuideListener() {
                @Override
                public void onGuide() {
                    if (mGuidePageApplyDialog == null) {
                        mGuidePageApplyDialog = new GuidePageApplyDialog(mContext, new GuidePageApplyDialog.GuideListener() {
                            @Override
                            public void onGuide() {
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                            }
                        },isProLight);
                    }
                    mGuidePageApplyDialog.show();
                }
            },isProLight);

        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisibleToUser) {
                    isNeedShowGuidePage = false;
                    mGuidePageAddColorDialog.show();
                }
            }
        }, 3000);
    }


    //触摸内容区域时取消色块的删除状态
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the scroll view still handles the touch.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending loading dismissals and guide dialogs so none fire after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract int getDelayTime();

    protected abstract int getLayout();

    /**
     * 设置色温
     */
    public abstract void setTemperature(int temp);

    /**
     * 设置亮度
     */
    public abstract void setBrightness(int lumin);

    //打开灯带 和 改变灯带模式
    protected abstract void setswitchSpeedMode(int mode);

    //点击开关打开白光
    public abstract void openLight();

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    protected abstract int getSeekbarLum();

    //获取动态的 模式 速度 亮度 色温 rgb 色块信息
    public abstract void getDynamicInfo(int index);

    //设置设备动态模式 和 速度 亮度
    protected abstract void setDeviceModeDelaytime(int mode, int delaytime);
    protected abstract void setSeekbarProgress(int progress);


    //设置动态模式 速度 亮度
    public abstract void setDynamicMode(int mode, int colorNum, int delayTime,boolean isNewVersion);
    //设置动态颜色通道 和 颜色值
    public abstract void setDynamicRgbColor(int index, int colorValue, int currentProgress);
    public abstract void setDynamicCctColor(int index, int cctValue, int currentProgress);
    //开始动态
    public abstract void startDynamic();


    public abstract void setFollowLightNode(int followLightNode);

    /**
     * 初始化入口
     */
    public abstract void initImpl();

    //处理view显示
    protected abstract void hintBrightnessView();

    /**
     * May run before views are bound; the flag is kept either way and initView applies it later.
     */
    public void setFollowLightState(boolean status) {
        isContainFollowLight = status;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mColorStyle = pageStyle;
    }


    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy){
            return;
        }

    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightInfo) {
        if (mDestroy){
            return;
        }
    }

    //WiFi灯带型模式设置

    public abstract void setWifiLightDynamic(List<ColorInfo> colorInfos, int mode, int delayTime);
    /**
     * Handles only effect id 200, the id applyDynamic records. Cancels a showing guide dialog,
     * applies mode and delay, then appends the effect's colours (Lm as brightness, Ct as cct)
     * until mReadDynamicColors holds colorNum entries. With colorNum 3 and five listed colours,
     * starting from an empty list, only the first three are kept. The list is then rendered by
     * setColorBlock.
     */
    public void iotLightDynamicResponse(WiFiLightEffect lightEffect) {
        if (mDestroy){
            return;
        }
        if (lightEffect != null && lightEffect.getEffectId() == 200) {
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
                mGuidePageAddColorDialog.cancel();
            }
            LogUtil.e("---iotLightDynamicResponse---" + lightEffect.toString());
            LightBeltDynamicEvent event = new LightBeltDynamicEvent();
            event.setMode(lightEffect.getMode());
            event.setDelayTime(lightEffect.getTime());
            setSwitchStyle(event);
            for (WiFiLightEffectColor effectColor : lightEffect.getEffectColorList()) {
                LogUtil.e("---effectColor---" + effectColor.toString());
                LightBeltDynamicEvent lbde = new LightBeltDynamicEvent();
                lbde.setRed(effectColor.getRed());
                lbde.setGreen(effectColor.getGreen());
                lbde.setBlue(effectColor.getBlue());
                lbde.setBrightness(effectColor.getLm());
                lbde.setCct(effectColor.getCt());
                mReadDynamicColors.add(lbde);
                if(mReadDynamicColors.size()>=lightEffect.getColorNum()){
                    break;
                }
            }
            setColorBlock(mReadDynamicColors);
        }
    }
}
