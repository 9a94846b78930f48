/*
 * Hosts the shared screen for building and applying a dynamic colour effect on a Wi‑Fi light
 * strip, leaving device commands to subclasses through its abstract methods. After init, users add
 * colour blocks and pick a switching style; applyDynamic turns the blocks into per‑index colour
 * commands and events, sends the mode, follow node and effect, then stores the events for the
 * device. Device replies come back through iotLightDynamicResponse, which rebuilds the blocks
 * through setColorBlock. When no stored effect exists, setDynamicDefaultColorBlock loads a palette
 * chosen by mColorStyle and may queue a guide walkthrough, which is shown only while
 * isVisibleToUser is true. All delayed work runs on mHandler and is cancelled in onDestroy.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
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
import com.library.activity.BaseActivity;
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

public abstract class BaseStripeLightWifiDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {
    public  final static int NORMAL_INFO_ACTION = 255;

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    public AddColorBlockDialog addColorBlockDialog;
    public boolean mInitColorBlockComplete;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isNeedShowGuidePage;
    public boolean isVisibleToUser;
    public boolean isContainFollowLight;
    public String mFollowLightNode;
    protected abstract int getLayout();
    public abstract void initDynamicInfo();
    protected abstract void setswitchSpeedMode(int mode);
    public abstract void setDynamicCctColor(int index, int cct, int brightness);
    public abstract void openLightCCT();
    public abstract void setTemperature(int temp);
    public abstract void setBrightness(int bright);
    public abstract void openLightRGB();
    public abstract void setDynamicRgbColor(int index, int rgbColor, int brightness);
    public abstract void startDynamic();
    public abstract void initImpl();
    protected abstract void setSeekbarProgress(int lum);
    protected abstract int getSeekbarLum();
    public abstract void openLight();
    protected abstract void setDeviceModeDelaytime(int mode, int delayTime);
    protected abstract int getDelayTime();
    protected abstract void hintBrightnessView();
    public abstract void setWifiLightDynamic(List<ColorInfo> mCacheColors,int mCurrentEffectMode, int delayTime);
    public abstract void getDynamicInfo(int index);
    public abstract void setDynamicMode(int mode, int count, int delayTime, boolean isNewVersion);
    public abstract void setFollowLightNode(int groupId);

    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public ColorfulPageStyle mColorStyle;

    public Gson mGson = new Gson();
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;

    /**
     * Loads the default colour blocks when run; it is not posted anywhere in this class.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a current device nothing below runs, so listeners, views and the device fetch
        // stay uninitialised.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Listeners are wired before initView so that callbacks fired during initDynamicInfo reach
        // this fragment.
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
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
     * Fetches the device record only to cache its follow‑light node string; on failure
     * mFollowLightNode stays as it was, and if it is empty applyDynamic skips setFollowLightNode.
     */
    public void getDeviceInfo () {
        DevicelistInfo.DeviceInfo deviceInfo = ((BaseStripeLightWifiActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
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
     * Called by the host when the page becomes visible or hidden; a guide page that was queued
     * while hidden is shown once the page is visible.
     */
    public void setVisible(boolean visible) {
        isVisibleToUser = visible;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    @Override
    public void addColor() {
        // Blocks adding once the list is at its maximum; for example, with a maximum of 8 and 8
        // blocks present, only the toast is shown.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        // A new dialog is built on every call; save() receives the chosen colour.
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto,mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        // Each style button passes its own mode number to the subclass (7, 8, 9 and 10 for these
        // four) and leaves delete mode in the block list.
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
    public void rgbStart(int process) {

    }

    @Override
    public void rgbStop(int process) {

    }

    @Override
    public void rgbChanged(int process) {

    }

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // Clears the panel client queue before sending the value the drag ended on, so that value
        // is sent last.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        // Adds the colour picked in the dialog as a new block.
        colorBlockListView.addColor(colorInfo);
    }

    @Override
    public void addColorComplete(List<ColorInfo> list) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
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
    public void onSeeking(SeekParams seekParams) {
        switch (seekParams.seekBar.getId()) {

        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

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
     * Requires a controllable device and at least two colour blocks. It then opens the light,
     * sends each colour, the mode, the follow node and the Wi‑Fi effect, and finally calls
     * startDynamic, in that order.
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        boolean isNewFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        List<ColorInfo> mCacheColors = colorBlockListView.getColorInfos();
        if (mCacheColors == null || mCacheColors.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        // Reads the selected switching style from the style view; it is used both for the mode
        // commands and the stored record.
        int mCurrentEffectMode = switchStyle.getSwitchStyle();
        showLoading();
        openLight();
        //显示动态颜色
        List<LightBeltDynamicEvent> colorEvents = setDynamicColors(mCacheColors);
        //设置动态模式
        setDynamicMode(mCurrentEffectMode, mCacheColors.size(), getDelayTime(), isNewFirmwareVersion);
        // The follow node is sent only for follow‑light styles with a known node, and the node
        // string must be numeric or parseInt throws NumberFormatException.
        if (MeshLightUtils.isFollowLightStyle(mCurrentEffectMode) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(mCacheColors, mCurrentEffectMode, getDelayTime());
        startDynamic();
        // The loading dialog is dismissed after one send interval per colour plus one second; with
        // 3 colours that is 3 × CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, mCacheColors.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);
        if (colorEvents != null) {
            // A trailing event records the mode, colour count and delay after the per‑colour
            // events, and the whole list is saved as the device's last dynamic effect.
            colorEvents.add(new LightBeltDynamicEvent(200, mCurrentEffectMode, mCacheColors.size(), getDelayTime()));
            //存储数据到常用灯中
            saveDynamicCacheData(colorEvents);
        }
    }

    /**
     * 存储数据到常用灯中
     * @param colorEvents
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> colorEvents) {
        // Serialises the event list to JSON with Gson and stores it under the device code; an
        // empty result is not written.
        if (colorEvents == null) {
            return;
        }
        String colors = mGson.toJson(colorEvents);
        if (StringUtil.isEmpty(colors)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colors);
    }

    private Runnable runnableDismissLoading = new Runnable() {

        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * For each block index, sends one RGB or CCT command and builds the matching event. Brightness
     * comes from the block itself on the DYNAMIC_WHITE page, and from the shared seek bar
     * otherwise.
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> mCacheColors) {
        List<LightBeltDynamicEvent> colorEvents = new ArrayList<>();
        for (int i = 0; i < mCacheColors.size(); i++) {
            ColorInfo colorInfo = mCacheColors.get(i);
            LightBeltDynamicEvent colorEvent;
            int brightness;
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
               brightness = colorInfo.brigValue;
            } else {
                brightness = getSeekbarLum();
            }
            // Type 1 blocks are RGB and are split into channels; for example, colour 0xFF00FF00
            // gives r=0, g=255, b=0 and an event with cct 0. Any other type is sent as a
            // temperature, with the RGB fields set to 0.
            if (colorInfo.colorType == 1) {
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(r, g, b), brightness);
                colorEvent = new LightBeltDynamicEvent(200, i, r, g, b, 0, brightness);
                colorEvents.add(colorEvent);
            } else {
                int temp = colorInfo.tempValue;
                setDynamicCctColor(i, temp, brightness);
                colorEvent = new LightBeltDynamicEvent(200, i, 0, 0, 0, temp, brightness);
                colorEvents.add(colorEvent);
            }
        }
        return colorEvents;
    }

    public int mCurrentMaxColorsNum;

    /**
     * Requests stored colours for indexes 0 to maxColor‑1 after clearing the read buffer. With
     * maxColor 0 no replies are expected, so loading is dismissed at once.
     */
    public synchronized void getDeviceColors(int maxColor) {
        if (maxColor == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = maxColor;
        mReadDynamicColors.clear();
        for (int i = 0; i < maxColor; i++) {
            getDynamicInfo(i);
        }
    }

    public void setSwitchStyle(LightBeltDynamicEvent colorEvent) {
        LogUtil.e("---setSwitchStyle---------"+colorEvent);
        // Maps an older mode number to the current numbering before the style view and the delay
        // are updated.
        colorEvent.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(colorEvent.getMode(), true);
        setDeviceModeDelaytime(colorEvent.getMode(), colorEvent.getDelayTime());
    }

    /**
     * Colour events read back from the device; iotLightDynamicResponse appends to it, and
     * getDeviceColors and setColorBlock clear it.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

    /**
     * Turns colour events back into colour blocks; it returns without doing anything once mDestroy
     * is set.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> colorEvents) {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> cacheColors = new ArrayList<>();
        for (LightBeltDynamicEvent colorEvent : colorEvents) {
            ColorInfo colorInfo;
            // An event with all RGB channels at 0 is taken as white or temperature. A cct of 255
            // selects a white swatch by brightness; other cct values select a warm‑blue or CCT
            // swatch depending on the lamp type.
            if (colorEvent.getRed() == 0 && colorEvent.getGreen() == 0 && colorEvent.getBlue() == 0) {
                if (colorEvent.getCct() == 255) {
                    int id = MeshLightUtils.getWhiteColorByBrig(mContext, colorEvent.getBrightness());
                    colorInfo = new ColorInfo(id, 255, colorEvent.getBrightness());
                } else {
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        //暖蓝灯
                        int id = MeshLightUtils.getWarmBlueColorByTemp(mContext, colorEvent.getCct());
                        colorInfo = new ColorInfo(id, colorEvent.getCct(), colorEvent.getBrightness());
                    } else {
                        int id = MeshLightUtils.getCCTColorByTemp(mContext, colorEvent.getCct());
                        colorInfo = new ColorInfo(id, colorEvent.getCct(), colorEvent.getBrightness());
                    }
                }
            } else {
                // Any non‑zero channel makes it an RGB block built from the three channels;
                // brightness is not kept on RGB blocks.
                int color = ColorUtils.getRgbToColor(colorEvent.getRed(), colorEvent.getGreen(), colorEvent.getBlue());
                colorInfo = new ColorInfo(color);
            }
            cacheColors.add(colorInfo);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(cacheColors);
        }
        // The shared brightness seek bar follows the first colour's brightness.
        if (colorEvents.size()>0) {
            setSeekbarProgress(colorEvents.get(0).getBrightness());
        }
        mReadDynamicColors.clear();
        // Marks the block list as loaded and ends the loading state begun by the read.
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    /**
     * Fills the blocks with a default palette chosen by page style. A null style falls back to the
     * RGB palette, and a style with no case leaves defaultColors null.
     */
    public void setDynamicDefaultColorBlock() {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> defaultColors = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                //彩彩灯
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                    defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    defaultColors = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
            }
        } else {
            defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(defaultColors);
        }
        ((BaseStripeLightWifiActivity) getActivity()).updateCacheColors(defaultColors, 1);
        switchStyle.setModuleViewStyle(7, true);
        setDeviceModeDelaytime(7, ((BaseStripeLightWifiActivity)getActivity()).isMiniLightBelt ? 500 : 5000);
        setSeekbarProgress(100);
        dismissLoading();
        // The guide is queued only for a single device that is not a warm‑blue lamp and has no
        // stored record, or whose record is not yet marked as guided.
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || commonLightInfo != null && !commonLightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }

    /**
     * Shows a two‑step walkthrough, the add‑colour dialog followed by the apply dialog. Finishing
     * the second step marks the device as guided in the database. Both dialogs are created once
     * and reused.
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        boolean isProLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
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
                        }, isProLight);
                    }
                    mGuidePageApplyDialog.show();
                }
            }, isProLight);
        }
        //延迟显示引导页
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser) {
                    return;
                }
                 isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll area leaves delete mode; returning false lets the ScrollView
        // still scroll.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all pending runnables, including the guide and dismiss‑loading ones, so none run
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * May be called before the views are bound; the flag is stored so initView applies it later.
     */
    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    /**
     * Must be set before init for initView to pick it up; a null style makes the defaults and
     * palette fall back to RGB.
     */
    public void setPageStyle(ColorfulPageStyle style) {
        this.mColorStyle = style;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo lightState) {
        if (mDestroy) {
            return;
        }
    }


    /**
     * Handles only effects with id 200. It closes the add‑colour guide if it is open, applies the
     * mode and delay, then converts at most getColorNum entries into events and rebuilds the
     * blocks.
     */
    public void iotLightDynamicResponse(WiFiLightEffect effect) {
        if (mDestroy) {
            return;
        }
        if (effect != null && effect.getEffectId() == 200) {
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
                mGuidePageAddColorDialog.cancel();
            }
            LogUtil.e("---iotLightDynamicResponse---"+effect.toString());
            LightBeltDynamicEvent modeEvent = new LightBeltDynamicEvent();
            modeEvent.setMode(effect.getMode());
            modeEvent.setDelayTime(effect.getTime());
            setSwitchStyle(modeEvent);

            List<WiFiLightEffectColor> mEffectColorList = effect.getEffectColorList();
            for(WiFiLightEffectColor effectColor : mEffectColorList) {
                LogUtil.e("---effectColor---"+effectColor.toString());
                LightBeltDynamicEvent colorEvent = new LightBeltDynamicEvent();
                colorEvent.setRed(effectColor.getRed());
                colorEvent.setGreen(effectColor.getGreen());
                colorEvent.setBlue(effectColor.getBlue());
                colorEvent.setBrightness(effectColor.getLm());
                colorEvent.setCct(effectColor.getCt());
                mReadDynamicColors.add(colorEvent);
                // Counts the total size of the buffer, so entries already in the buffer count
                // toward the limit.
                if (mReadDynamicColors.size() >= effect.getColorNum()) {
                    break;
                }
            }
            setColorBlock(mReadDynamicColors);
        }
    }

}
