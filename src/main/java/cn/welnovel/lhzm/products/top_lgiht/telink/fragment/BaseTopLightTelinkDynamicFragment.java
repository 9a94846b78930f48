/*
 * Base class for a page that plays several colors in turn on a light. init reads the current
 * device from the application, wires the listeners and lets the subclass build its view and load
 * stored colors. It then asks the server for the follow-light node. The user builds color blocks
 * in colorBlockListView and picks a switch style. applyDynamic turns each block into per-position
 * RGB or CCT commands through the abstract hooks, sends mode, follow node and start, then caches
 * the result as JSON in the database. Device readback goes through getDeviceColors and
 * setColorBlock, while setDynamicDefaultColorBlock fills defaults and may queue the guide dialogs.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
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

/**
 * Implements the callbacks of the color list, the style switcher, the add-color dialog, both
 * seek-bar views, the scroll view's touch and the indicator seek bar, so this one instance
 * receives all of them; many of them only take the block list out of delete mode.
 */
public abstract class BaseTopLightTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener
        , AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener
        , View.OnTouchListener, OnSeekChangeListener {
    public static final int NORMAL_INFO_ACTION = 0xff;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;

    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;

    @BindView(R.id.sv_content)
    public ScrollView svContent;

    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    /**
     * Set through setFollowLightState; initView passes it to switchStyle, so a value set before
     * the views exist still takes effect.
     */
    public boolean isContainFollowLight;
    public AddColorBlockDialog addColorBlockDialog;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Page style set through setPageStyle before init. When it is null,
     * setDynamicDefaultColorBlock uses RGB defaults and setDynamicColors uses the slider
     * brightness.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * Set by setDynamicDefaultColorBlock and cleared only when the delayed add-color guide
     * actually shows; setVisible retries while it stays true.
     */
    public boolean isNeedShowGuidePage;//是否需要显示动感模式引导界面
    /**
     * Updated by setVisible; the guide is checked against it both when it is scheduled and again
     * when the 3 s delay ends.
     */
    public boolean isVisibleToUser;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;

    /**
     * Runs the loading-dismiss and guide delays; onDestroy removes all of its pending callbacks.
     */
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public Gson mGson = new Gson();
    /**
     * Buffer for entries read back from the device; getDeviceColors clears it before a read and
     * setColorBlock clears it after rebuilding.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();
    /**
     * Becomes true once setColorBlock has rebuilt the blocks from device data.
     */
    public boolean mInitColorBlockComplete = false;
    /**
     * Number of positions requested by the latest getDeviceColors call.
     */
    public int mCurrentMaxColorsNum;

    /**
     * Node string from the server's device class info; applyDynamic parses it as an int only for
     * follow-light styles and only when it is non-empty.
     */
    public String mFollowLightNode;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceDto) {
            return;
        }
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
        // White-only pages hide the shared brightness control, because setDynamicColors uses each
        // block's own brightness for that style.
        if (null != mColorStyle && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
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
        // Requires the host activity to be a BaseTopLightTelinkActivity. Only the follow-light
        // node is kept from the reply, and a failure leaves mFollowLightNode as it was, so follow
        // mode then skips setFollowLightNode.
        DevicelistInfo.DeviceInfo deviceInfo = ((BaseTopLightTelinkActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo response) {
                mFollowLightNode = response.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    public abstract void initDynamicInfo();

    /**
     * Called by the host when the page's visibility changes; a guide queued while the page was
     * hidden is retried here.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    protected abstract int getLayout();

    protected abstract int getSeekbarLum();

    protected abstract int getDelayTime();

    protected abstract void hintBrightnessView();

    protected abstract void setDeviceModeDelaytime(int mode, int delaytime);

    protected abstract void setSeekbarProgress(int progress);

    protected abstract void setswitchSpeedMode(int mode);

    public abstract void initImpl();

    public abstract void getDynamicInfo(int position);

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    @Override
    public void addColor() {
        int colorNum = colorBlockListView.getColorInfos().size();
        if (colorNum >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void rgbStart(int color) {

    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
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
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // On release the panel client's queue is cleared before the final value is sent, dropping
        // pending updates left from dragging.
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
    public void rgbStop(int color) {
    }

    @Override
    public void rgbChanged(int color) {

    }

    @Override
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        colorBlockListView.addColor(colorInfo);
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
        seekParams.seekBar.getId();
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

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
     * Needs a controllable target and at least two color blocks; with fewer it shows a toast.
     * Steps run in order: power on, load each color, set mode with count and delay, set the follow
     * node for follow styles, push the WiFi variant, then start.
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // Passed to setDynamicMode as its newfirmware flag.
        boolean moreThanV162 = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        List<ColorInfo> list = colorBlockListView.getColorInfos();
        if (null == list || list.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        int switchMode = switchStyle.getSwitchStyle();
        showLoading();
        openLight();
        List<LightBeltDynamicEvent> eventArray = setDynamicColors(list);
        setDynamicMode(switchMode, list.size(), getDelayTime(), moreThanV162);
        if (MeshLightUtils.isFollowLightStyle(switchMode) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(list, switchMode, getDelayTime());//wifi Light
        startDynamic();
        // Loading waits one send interval per color plus 1 s, so 3 colors take 3 ×
        // CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, list.size() * (PanelClient.CODE_SEND_INTERVAL) + 1000);
        if (null != eventArray) {
            // A closing entry with mode, color count and delay follows the per-color entries, so
            // the cache holds list.size() + 1 events.
            eventArray.add(new LightBeltDynamicEvent(200, switchMode, list.size(), getDelayTime()));
            saveDynamicCacheData(eventArray);
        }
    }

    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * Writes the Gson JSON of the events under the device code through updateDynamicInfo; null
     * input or empty JSON writes nothing.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> eventArray) {
        if (null == eventArray) return;
        String json = mGson.toJson(eventArray);
        if (StringUtil.isEmpty(json)) return;
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    public abstract void setFollowLightNode(int followNode);

    public abstract void setDynamicMode(int mode, int colorNum, int delaytime, boolean newfirmware);

    public abstract void startDynamic();

    public abstract void setDynamicRgbColor(int position, int rgbColor, int brightness);

    public abstract void setDynamicCctColor(int position, int cctColor, int brightness);

    /**
     * Sends each block with its list index as position and returns one event per block. Brightness
     * is the block's own value on white-only pages and the shared slider value otherwise.
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> list) {
        List<LightBeltDynamicEvent> eventArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColorInfo colorInfo = list.get(i);
            int brightness = (null != mColorStyle && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE)
                    ? colorInfo.brigValue : getSeekbarLum();
            // RGB blocks (colorType 1) are split into channels and rebuilt into a color for the
            // subclass, recorded with cct 0. Any other type sends its temperature with zero
            // channels; a 4000 temperature block at index 2 gives an event with position 2,
            // r=g=b=0 and cct 4000.
            if (colorInfo.colorType == 1) {
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(r, g, b), brightness);
                eventArray.add(new LightBeltDynamicEvent(200, i, r, g, b, 0, brightness));
            } else {
                int temp = colorInfo.tempValue;
                setDynamicCctColor(i, temp, brightness);
                eventArray.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, temp, brightness));
            }
        }
        return eventArray;
    }

    public abstract void setWifiLightDynamic(List<ColorInfo> list, int mode, int diff);

    public abstract void openLightRGB();

    public abstract void openLight();

    public abstract void openLightCCT();

    public abstract void setTemperature(int seekbarProgress);

    public abstract void setBrightness(int brightness);

    /**
     * Clears the read buffer and requests getDynamicInfo for positions 0 to maxColorNum-1. With 0
     * no request is made and loading is dismissed at once.
     */
    public synchronized void getDeviceColors(int maxColorNum) {
        if (0 == maxColorNum) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = maxColorNum;
        mReadDynamicColors.clear();
        for (int i = 0; i < maxColorNum; i++) {
            getDynamicInfo(i);
        }
    }

    /**
     * oldModeTransformNewMode changes the passed event in place before its mode selects the style
     * button and its delay is applied.
     */
    public void setSwitchStyle(LightBeltDynamicEvent normalInfo) {
        LogUtil.e("---setSwitchStyle---------" + normalInfo);
        normalInfo.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(normalInfo.getMode(), true);
        setDeviceModeDelaytime(normalInfo.getMode(), normalInfo.getDelayTime());
    }

    /**
     * Does nothing after destroy. Otherwise it rebuilds the blocks from the read events, sets the
     * slider from the first event's brightness, clears the read buffer, marks initialization
     * complete and dismisses loading.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> readDynamicColors) {
        if (mDestroy) return;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent info : readDynamicColors) {
            ColorInfo colorInfo;
            // All channels zero means white or CCT: cct 255 gives a white block shaded by
            // brightness, and any other cct gives its temperature color. Otherwise the channels
            // form an RGB block; r=255, g=0, b=0 gives red whatever the cct.
            if (info.getRed() == 0 && info.getGreen() == 0 && info.getBlue() == 0) {
                if (info.getCct() == 255) {
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, info.getBrightness()), 255, info.getBrightness());
                } else {
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, info.getCct()), info.getCct(), info.getBrightness());
                }
            } else {
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(info.getRed(), info.getGreen(), info.getBlue()));
            }
            colorInfos.add(colorInfo);
        }
        if (null != colorBlockListView) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        // An empty read leaves the slider unchanged but still completes initialization.
        if (readDynamicColors.size() > 0) {
            setSeekbarProgress(readDynamicColors.get(0).getBrightness());
        }
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    /**
     * Wraps the default-block setup so a handler can post or cancel it.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    //设置默认模式色块
    public void setDynamicDefaultColorBlock() {
        // Does nothing after destroy. RGB-capable styles and a null style get RGB defaults; CCT
        // pages get CCT defaults that vary with the warm-blue lamp check; white pages get white
        // defaults and hide brightness.
        if (mDestroy) return;
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()));
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        int delaytime;
        if (null != colorBlockListView) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        ((BaseTopLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 1);
        // Defaults always use mode 7 at brightness 100. The delay is 500 ms when the host reports
        // a mini light belt and 5000 ms otherwise.
        switchStyle.setModuleViewStyle(7, true);
        if (((BaseTopLightTelinkActivity) getActivity()).isMiniLightBelt) {
            delaytime = 500;
        } else {
            delaytime = 5000;
        }
        setDeviceModeDelaytime(7, delaytime);
        LogUtil.e("----------switchingMode----------555555--" + delaytime);
        setSeekbarProgress(100);
        dismissLoading();
        // Only single devices that are not warm-blue lamps and lack a stored guided flag queue the
        // guide, never groups. It shows now if the page is visible, otherwise on the next
        // setVisible(true).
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

    /**
     * Pro lamps skip the guide. Both dialogs are created once and chained: finishing the add-color
     * guide opens the apply guide, and finishing that stores the guided flag, so
     * setDynamicDefaultColorBlock stops queuing it. The add-color dialog appears 3 s later, only
     * if the page is still visible.
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) return;
        if (!isVisibleToUser) return;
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
                        }, isProLight);
                    }
                    mGuidePageApplyDialog.show();
                }
            }, isProLight);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser) return;
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * May be called before the views are bound; in that case initView applies the flag later.
     */
    public void setFollowLightState(boolean isContain) {
        isContainFollowLight = isContain;
        if (null != switchStyle) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    public void setPageStyle(ColorfulPageStyle colorfulPageStyle) {
        mColorStyle = colorfulPageStyle;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) return;
    }
}
