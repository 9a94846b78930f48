/*
 * Runs the dynamic multi-color effect page of a Wi-Fi panel light. It keeps a list of color
 * blocks, a switch-style selector and brightness and speed controls, and it reaches the device
 * only through abstract hooks that subclasses implement. On init it reads the device from the
 * application, wires listeners, builds the view, runs the subclass setup and fetches the
 * follow-light node from the server. applyDynamic sends the colors, mode and start command, then
 * caches them as JSON. Colors read back from the device, or defaults, are rendered by
 * setColorBlock or setDynamicDefaultColorBlock. mHandler carries the delayed loading dismissal and
 * guide dialog, and all of its callbacks are removed in onDestroy.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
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

/**
 * 炫彩灯彩光
 */
public abstract class BasePanelLightWifiDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {

    /**
     * Set to true once setColorBlock has rendered colors read from the device; nothing in this
     * class resets it.
     */
    public boolean mInitColorBlockComplete;
    /**
     * Built when the fragment is constructed; used only by getDeviceInfo to fetch the follow-light
     * node.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public Gson mGson = new Gson();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * runs the loading timeout and the 3 s guide delay.
     */
    public Handler mHandler = new Handler();
    /**
     * May be set through setFollowLightState before the views are bound; initView applies it to
     * switchStyle again.
     */
    public boolean isContainFollowLight;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    /**
     * Read from the application in init; if it is null, init returns early and no listener or view
     * setup happens.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public AddColorBlockDialog addColorBlockDialog;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Written by the host through setVisible; both showGuidePage and its delayed runnable require
     * it to be true.
     */
    public boolean isVisibleToUser;
    /**
     * Raised by setDynamicDefaultColorBlock for an unguided device and lowered only when the
     * delayed guide dialog actually shows, so a hidden page retries on the next setVisible.
     */
    public boolean isNeedShowGuidePage;

    /**
     * Server value kept as a string; stays null until the fetch succeeds and is parsed to int only
     * when a follow-style mode is applied.
     */
    public String mFollowLightNode;
    public static final int NORMAL_INFO_ACTION = 0xFF;
    /**
     * Chooses the brightness source in setDynamicColors and the default blocks; a null style falls
     * back to the RGB defaults.
     */
    public ColorfulPageStyle mColorStyle;
    public int mCurrentMaxColorsNum;
    /**
     * Buffer of colors read back from the device; cleared before a new read in getDeviceColors and
     * after rendering in setColorBlock.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Listeners are attached before initView, so initDynamicInfo (a subclass hook) runs with
        // the switch and block views already wired; initImpl and the server fetch of the
        // follow-light node follow it.
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
        // The white style hides the shared brightness control because each white block carries its
        // own brightness (see setDynamicColors).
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

    public void getDeviceInfo() {
        // The host must be a BasePanelLightWifiActivity; the code sent is the activity's
        // group-or-device code, not mDeviceDto's. On failure mFollowLightNode keeps its value, and
        // applyDynamic then skips setFollowLightNode while it is empty.
        DevicelistInfo.DeviceInfo groupOrDeviceInfo = ((BasePanelLightWifiActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(groupOrDeviceInfo.getDeviceCode())
                .enqueue(new CallBack<DeviceSingleInfo>() {
                    @Override
                    public void success(DeviceSingleInfo deviceSingleInfo) {
                        mFollowLightNode = deviceSingleInfo.getDeviceClassInfo().getFollowLightNode();
                    }

                    @Override
                    public void fail(int code) {
                    }
                });
    }

    protected abstract int getLayout();

    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // If defaults were shown while the page was hidden, becoming visible retries the guide.
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    @Override
    public void addColor() {
        // When the list already holds getMaxNum blocks, the user gets a toast and no dialog opens.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        //弹出添加颜色对话框
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        // The colorful-support flag comes from the local DB; with no stored record the dialog
        // keeps its own default.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        // The four switch-style callbacks map streamer, flash, jump and follow to mode codes 7, 8,
        // 9 and 10; 7 is also the mode that setDynamicDefaultColorBlock selects.
        setswitchSpeedMode(7);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        LogUtil.e("-----------flash----------------");
        setswitchSpeedMode(8);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        LogUtil.e("-----------jump----------------");
        setswitchSpeedMode(9);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {
        LogUtil.e("-----------follow----------------");
        setswitchSpeedMode(10);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        // Turns the light to CCT output before any temperature or brightness value is sent during
        // the drag.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // clearQueue is called before the release value is sent, so the stop position is the last
        // command issued for this drag.
        PanelClient.getInstance().clearQueue();
        int progress = seekBar.getProgress();
        setTemperature(progress);
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        setTemperature(progress);
    }

    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        int progress = seekBar.getProgress();
        setBrightness(progress);
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        setBrightness(progress);
    }

    @Override
    public void rgbStart(int color) {

    }

    @Override
    public void rgbStop(int color) {

    }

    @Override
    public void rgbChanged(int color) {

    }

    @Override
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        //添加颜色块
        colorBlockListView.addColor(colorInfo);
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        // Every control interaction calls setUnDeleteStatus, which takes the block list out of
        // delete mode.
        colorBlockListView.setUnDeleteStatus();
    }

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

    //亮度
    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
    }


    protected abstract void setswitchSpeedMode(int switchSpeedMode);

    /**
     * 应用动态设置
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        // Returns quietly unless HomeUtil reports the device as controllable.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        boolean isNewFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }

        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // A dynamic effect needs at least two blocks; with zero or one block a toast is shown and
        // nothing is sent.
        if (colorInfos == null || colorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        //获取切换模式
        int moudleMode = switchStyle.getSwitchStyle();
        showLoading();
        // The light is switched on before colors are sent, and all sends use the order: colors,
        // mode, optional follow node, effect data, start.
        openLight();

        // Each block is sent under its list index, and the cache events are built in the same
        // pass.
        List<LightBeltDynamicEvent> events = setDynamicColors(colorInfos);

        setDynamicMode(moudleMode, colorInfos.size(), getDelayTime(), isNewFirmwareVersion);
        // The follow node is sent only for follow styles when the server value is non-empty;
        // Integer.parseInt throws if that value is not a decimal number.
        if (MeshLightUtils.isFollowLightStyle(moudleMode) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(colorInfos, moudleMode, getDelayTime());
        startDynamic();
        //loading超时关闭
        mHandler.postDelayed(runnableDismissLoading, (colorInfos.size() * PanelClient.CODE_SEND_INTERVAL + 1000L));
        //缓存修改
        if (events != null) {
            // The cached list holds N color events followed by one event carrying mode, color
            // count and delay, all under effect id 200.
            events.add(new LightBeltDynamicEvent(200, moudleMode, colorInfos.size(), getDelayTime()));
            saveDynamicCacheData(events);
        }
    }

    /**
     * Stores the events as JSON under the device code; a null list or empty JSON leaves the DB
     * untouched.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> lightBeltDynamicEvents) {
        if (lightBeltDynamicEvents == null) {
            return;
        }
        String json = mGson.toJson(lightBeltDynamicEvents);
        if (StringUtil.isEmpty(json)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    /**
     * 发送动态颜色并构建缓存数据
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colorInfos) {

        List<LightBeltDynamicEvent> dynamicEvents = new ArrayList<>();
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo colorInfo = colorInfos.get(i);
            int brightness;
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                // The white style uses each block's own brightness; the other styles use the
                // shared slider value from getSeekbarLum.
                brightness = colorInfo.brigValue;
            } else {
                brightness = getSeekbarLum();
            }
            if (colorInfo.colorType == 1) {
                int mRed = Color.red(colorInfo.colorValue);
                int mGreen = Color.green(colorInfo.colorValue);
                int mBule = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(mRed, mGreen, mBule), brightness);
                dynamicEvents.add(new LightBeltDynamicEvent(200, i, mRed, mGreen, mBule, 0, brightness));
            } else {
                int temp = colorInfo.tempValue;
                setDynamicCctColor(i, temp, brightness);
                dynamicEvents.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, temp, brightness));
            }
        }
        return dynamicEvents;
    }


    public synchronized void getDeviceColors(int colorNum) {
        // With zero colors no read replies are expected, so loading is dismissed at once.
        if (colorNum == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = colorNum;
        mReadDynamicColors.clear();
        // Requests every index from 0 to colorNum − 1; colorNum 3 calls getDynamicInfo(0), (1) and
        // (2).
        for (int i = 0; i < colorNum; i++) {
            getDynamicInfo(i);
        }
    }

    protected abstract int getSeekbarLum();

    protected abstract void hintBrightnessView();

    public abstract void initImpl();

    public abstract void openLightRGB();

    public abstract void setDynamicMode(int mode, int colorNum, int delay, boolean isNewFirmwareVersion);

    /**
     * 设置RGB颜色
     */
    public abstract void setDynamicRgbColor(int pos, int rgbvalue, int lum);

    public abstract void setDynamicCctColor(int pos, int cct, int lum);

    public abstract void setFollowLightNode(int nodeId);

    public abstract void setTemperature(int temperature);

    public abstract void setBrightness(int brightness);

    public abstract void setWifiLightDynamic(List<ColorInfo> colorInfos, int modeId, int delayTime);

    public abstract void openLightCCT();


    protected abstract int getDelayTime();

    protected abstract void setDeviceModeDelaytime(int mode, int delayTime);

    protected abstract void setSeekbarProgress(int progress);

    public abstract void getDynamicInfo(int num);

    public abstract void initDynamicInfo();


    public abstract void startDynamic();

    public abstract void openLight();

    public void setSwitchStyle(LightBeltDynamicEvent lightBeltDynamicEvent) {
        LogUtil.e("---setSwitchStyle---------" + lightBeltDynamicEvent);
        // Converts the mode to the new numbering first; both the selector and
        // setDeviceModeDelaytime use the converted mode.
        lightBeltDynamicEvent.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(lightBeltDynamicEvent.getMode(), true);
        setDeviceModeDelaytime(lightBeltDynamicEvent.getMode(), lightBeltDynamicEvent.getDelayTime());
    }

    public void setColorBlock(List<LightBeltDynamicEvent> dynamicLampColors) {
        // Replies can arrive after destroy; mDestroy stops any view update then.
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent event : dynamicLampColors) {
            ColorInfo colorInfo;
            // All-zero RGB marks a white or CCT block. A cct of 255 becomes a white block whose
            // color follows the brightness. Any other cct becomes a CCT block, for example cct 40
            // with brightness 80 gives a block with temp 40 and brightness 80. RGB blocks are
            // built without a brightness.
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                if (event.getCct() == 255) {
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 0xFF, event.getBrightness());
                } else {
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                }
            } else {
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue()));
            }
            colorInfos.add(colorInfo);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        if (dynamicLampColors.size() > 0) {
            // The shared slider takes the first color's brightness.
            setSeekbarProgress(dynamicLampColors.get(0).getBrightness());
        }
        // dynamicLampColors may be this same buffer, so it is cleared only after its values have
        // been copied into colorInfos and the slider.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    public void setDynamicDefaultColorBlock() {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            // White, RGB-family and CCT styles each get their own default set; a CCT device that
            // HomeUtil reports as a warm-blue lamp gets the warm-blue variant.
            switch (mColorStyle) {
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }

        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        ((BasePanelLightWifiActivity) getActivity()).updateCacheColors(colorInfos, 1);
        switchStyle.setModuleViewStyle(7, true);
        int switchingMode = ((BasePanelLightWifiActivity) getActivity()).isMiniLightBelt ? 500 : 5000;
        setDeviceModeDelaytime(7, switchingMode);
        LogUtil.e("----------switchingMode----------555555--" + switchingMode);
        setSeekbarProgress(100);
        dismissLoading();

        // The guide is offered only for single devices that are not warm-blue lamps and have no
        // stored guided flag.
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }

    }

    private synchronized void showGuidePage() {

        // Pro lamps never get the guide, so isProLamp below is passed to the dialogs only on the
        // path where that check was false.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }

        if (!isVisibleToUser) {
            return;
        }

        boolean isProLamp = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());

        // Both dialogs are built once and reused. Confirming the add-color guide opens the apply
        // guide, and confirming that one stores the guided flag, so later default loads stop
        // raising isNeedShowGuidePage.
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
                        }, isProLamp);
                    }
                    mGuidePageApplyDialog.show();
                }
            }, isProLamp);

        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Visibility is checked again after 3000 ms; if the page is hidden by then,
                // isNeedShowGuidePage stays true so setVisible can retry.
                if (!isVisibleToUser) {
                    return;
                }
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);

    }

    /**
     * Public so other code can post the default-block fill; if it was posted on mHandler,
     * onDestroy cancels it while it is still pending.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };
    /**
     * Posted by applyDynamic as the loading timeout.
     */
    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch to the scroll view, so scrolling still works after
        // delete mode is cleared.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending runnable on mHandler (loading timeout, delayed guide, default
        // fill) so none runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        // switchStyle is null before binding and after unbind; initView applies the stored flag
        // later.
        if (switchStyle != null) {
            switchStyle.showFollowLight(this.isContainFollowLight);
        }
    }

    public void setPageStyle(ColorfulPageStyle colorStyle) {
        // Must be set before init, since initView and setDynamicDefaultColorBlock read
        // mColorStyle.
        mColorStyle = colorStyle;
    }

    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
    }

    public void iotLightDynamicResponse(WiFiLightEffect lightEffect) {
        if (mDestroy || lightEffect == null) {
            return;
        }
        // Only effect id 200 is handled, the same id applyDynamic caches.
        if (lightEffect.getEffectId() != 200) {
            return;
        }
        // The device already has an effect, so an open add-color guide is cancelled.
        if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
            mGuidePageAddColorDialog.cancel();
        }
        LogUtil.e("---iotLightDynamicResponse---" + lightEffect.toString());
        LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
        lightBeltDynamicEvent.setMode(lightEffect.getMode());
        lightBeltDynamicEvent.setDelayTime(lightEffect.getTime());
        setSwitchStyle(lightBeltDynamicEvent);

        List<WiFiLightEffectColor> effectColorList = lightEffect.getEffectColorList();
        // Colors are appended to mReadDynamicColors until its size reaches getColorNum, and that
        // count includes entries already in the buffer. With colorNum 3 and five reported colors,
        // only the first three are added.
        for (WiFiLightEffectColor effectColor : effectColorList) {
            LogUtil.e("---effectColor---" + effectColor.toString());
            LightBeltDynamicEvent lightDateBean = new LightBeltDynamicEvent();
            lightDateBean.setRed(effectColor.getRed());
            lightDateBean.setGreen(effectColor.getGreen());
            lightDateBean.setBlue(effectColor.getBlue());
            lightDateBean.setBrightness(effectColor.getLm());
            lightDateBean.setCct(effectColor.getCt());
            mReadDynamicColors.add(lightDateBean);
            if (mReadDynamicColors.size() >= lightEffect.getColorNum()) {
                break;
            }
        }
        setColorBlock(mReadDynamicColors);
    }
}
