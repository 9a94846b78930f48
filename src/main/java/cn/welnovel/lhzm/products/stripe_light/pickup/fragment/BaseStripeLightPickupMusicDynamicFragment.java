/*
 * Abstract fragment for the pickup-music dynamic mode of a light strip: the user builds a list of
 * colour blocks, picks a switch style (streamer, flash, jump, follow) and applies them to the
 * device. init loads the current device and calls the subclass set-up. Subclasses read stored
 * colours through getDynamicInfo, and replies become blocks via setColorBlock or
 * iotLightDynamicResponse; getDynamicInforunnable falls back to default blocks through
 * setDynamicDefaultColorBlock. applyDynamic turns the blocks into per-address commands through
 * setDynamicColors and the abstract send methods, then caches them as JSON. mHandler sequences the
 * delayed loading dismissal and the guide dialogs.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.BaseStripeLightPickupMusicActivity;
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
 * 拾音动感模式
 */
public abstract class BaseStripeLightPickupMusicDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener,
        LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;

    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    /**
     * A null style is treated like an RGB page in setDynamicDefaultColorBlock; DYNAMIC_WHITE hides
     * brightness and makes each block carry its own brightness in setDynamicColors.
     */
    public ColorfulPageStyle mColorStyle;//开放给activity的变量，每个类型都是一个状态
    public int mCurrentMaxColorsNum;//当前颜色数量
    /**
     * Whether the follow-light style is offered; initView and setFollowLightState push it into
     * switchStyle.
     */
    public boolean isContainFollowLight;


    /**
     * Node string from the server's device-class info, filled asynchronously by getDeviceInfo;
     * applyDynamic parses it as an int only when a follow style is chosen and the string is
     * non-empty.
     */
    public String mFollowLightNode;

    public static final int NORMAL_INFO_ACTION = 0xFF;//普通命令表现

    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;

    /**
     * Every runnable posted here is removed in onDestroy.
     */
    public Handler mHandler = new Handler();

    public AddColorBlockDialog addColorBlockDialog;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public DevicelistInfo.DeviceInfo mDeviceDto;

    public Gson mGson = new Gson();
    /**
     * Set by setVisible; guide dialogs are shown only while it is true, and it is checked again
     * after the 3 s delay.
     */
    public boolean isVisibleToUser;
    /**
     * Set when defaults are shown for a device not yet guided; cleared once the add-colour guide
     * is shown, so setVisible keeps retrying until then.
     */
    public boolean isNeedShowGuidePage;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a current device from the application the method returns before any listener,
        // view or request is set up, so later steps can assume mDeviceDto is non-null.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    public void initView() {
        // White-only pages hide the brightness control, because each white block carries its own
        // brightness (see setDynamicColors).
        if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE)
            hintBrightnessView();
        switchStyle.showFollowLight(isContainFollowLight);
        initDynamicInfo();
    }

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    public void getDeviceInfo() {
        // Takes the device code from the host activity's group-or-device info; the cast requires
        // the host to be a BaseStripeLightPickupMusicActivity.
        DevicelistInfo.DeviceInfo mDeviceDto = ((BaseStripeLightPickupMusicActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo
                >() {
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
     * Queries addresses 0 to maxColors-1, each through the subclass's getDynamicInfo, after
     * emptying mReadDynamicColors so replies from an earlier read do not mix in. With maxColors 0
     * no request is made, so loading is dismissed here.
     */
    public synchronized void getDeviceColors(int maxColors) {
        if (maxColors == 0) dismissLoading();
        mCurrentMaxColorsNum = maxColors;
        mReadDynamicColors.clear();
        for (int i = 0; i < maxColors; i++)
            getDynamicInfo(i);
    }

    /**
     * Buffer of device colour replies; iotLightDynamicResponse appends to it and setColorBlock
     * clears it after building the blocks.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

    public abstract void getDynamicInfo(int addrId);

    public abstract void initImpl();

    public abstract void setTemperature(int temp);

    public abstract void setBrightness(int brig);

    protected abstract void setSeekbarProgress(int progress);

    public abstract void openLight();

    protected abstract void setSwitchSpeedMode(int mode);

    /**
     * Becomes true once setColorBlock has turned device data into blocks.
     */
    public boolean mInitColorBlockComplete;

    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Retries a guide that setDynamicDefaultColorBlock deferred because the page was hidden.
        if (isNeedShowGuidePage)
            showGuidePage();
    }

    public abstract void initDynamicInfo();

    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    private void saveDynamicCacheData(List<LightBeltDynamicEvent> colorInfos) {
        // A null list or an empty JSON string leaves the stored value untouched; otherwise the
        // JSON replaces the cached value for the device code.
        if (colorInfos == null) return;
        String value = mGson.toJson(colorInfos);
        if (StringUtil.isEmpty(value)) return;
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), value);
    }

    /**
     * 背景音乐 流光 闪烁
     */
    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        // The style callbacks map to mode codes 7 (streamer), 8 (flash), 9 (jump) and 10 (follow),
        // and each also ends the list's delete mode.
        setSwitchSpeedMode(7);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        LogUtil.e("-----------flash----------------");
        setSwitchSpeedMode(8);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        LogUtil.e("-----------jump----------------");
        setSwitchSpeedMode(9);
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {
        LogUtil.e("-----------follow----------------");
        setSwitchSpeedMode(10);
        colorBlockListView.setUnDeleteStatus();
    }

    public abstract void setDynamicMode(int style, int num, int time, boolean isDefaultAddres);

    public abstract void setFollowLightNode(int addr);

    protected abstract int getSeekbarLum();

    /**
     * 选择色块
     */
    @Override
    public void addColor() {
        // Once the list holds its maximum number of blocks, the method leaves delete mode and
        // shows a toast instead of opening the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        //初始化色块dialog
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Colourful support is set only when a cached light record exists for the device;
        // otherwise the dialog keeps its own default.
        if (commonLightInfo != null)
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        addColorBlockDialog.show();
    }

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
    }


    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
    }

    /**
     * 选择完rgb
     *
     * @param rgbColor
     */
    @Override
    public void save(ColorInfo rgbColor) {
        LogUtil.e("-choose color-" + rgbColor);
        // The chosen colour only becomes a new block; nothing is sent to the device until
        // applyDynamic.
        colorBlockListView.addColor(rgbColor);
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // Clears PanelClient's queue before sending the final value, so queued drag updates are
        // dropped in favour of the release position.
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

    protected abstract void setDeviceModeDelaytime(int delayTime, int time);

    protected abstract int getDelayTime();


    /**
     * 设置色块,from 脏数据解析
     */
    public void setColorBlock(List<LightBeltDynamicEvent> values) {
        // Ignored after destroy. A record whose red, green and blue are all zero is white or
        // colour temperature: cct 255 means plain white shown by brightness, and any other cct a
        // temperature block. Otherwise the RGB values give the colour; e.g. (0,0,0, cct 255, brig
        // 80) gives a white block at 80, while (255,0,0) gives red whatever its cct.
        if (mDestroy) return;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent info : values) {
            ColorInfo color;
            if (info.getRed() == 0 && info.getGreen() == 0 && info.getBlue() == 0) {
                if (info.getCct() == 255)
                    color = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, info.getBrightness()), 255, info.getBrightness());
                else
                    color = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, info.getCct()), info.getCct(), info.getBrightness());
            } else
                color = new ColorInfo(ColorUtils.getRgbToColor(info.getRed(), info.getGreen(), info.getBlue()));
            colorInfos.add(color);
        }
        if (colorBlockListView != null)
            colorBlockListView.addColorInfos(colorInfos);
        // The brightness slider takes the first record's brightness; an empty list leaves it
        // unchanged.
        if (values.size() > 0) {
            LightBeltDynamicEvent info = values.get(0);
            setSeekbarProgress(info.getBrightness());
        }
        // Cleared only after colorInfos is built, because iotLightDynamicResponse passes this very
        // buffer in as values.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    @Override
    public void colorClick(final ColorInfo color, View v) {
    }

    @Override
    public void rgbStart(int rgb) {

    }

    @Override
    public void rgbChanged(int rgb) {

    }

    @Override
    public void rgbStop(int rgb) {

    }

    public abstract void setDynamicRgbColor(int addr, int color, int brig);

    public abstract void setDynamicCctColor(int addr, int temp, int brig);

    /**
     * 切换style
     *
     * @param event
     */
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // The mode is normalised before it is read, so the style view and the delay setter see the
        // same value.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    /**
     * 应用按钮
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        // The firmware check decides the addressing flag passed to setDynamicMode.
        boolean isDefualtAddr = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);

        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity()))
            return;
        List<ColorInfo> list = colorBlockListView.getColorInfos();
        // At least two blocks are needed; with fewer, a toast is shown and nothing is sent.
        if (list == null || list.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        int style = switchStyle.getSwitchStyle();
        // Send order: switch the light on, write each block to addresses 0..n-1, set mode, count
        // and delay, optionally the follow node, then the Wi-Fi effect, and finally start.
        showLoading();
        openLight();
        List<LightBeltDynamicEvent> dynamicInfos = setDynamicColors(list);
        setDynamicMode(style, list.size(), getDelayTime(), isDefualtAddr);
        if (MeshLightUtils.isFollowLightStyle(style) && !StringUtil.isEmpty(mFollowLightNode))
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        setWifiLightDynamic(list, style, getDelayTime());
        startDynamic();

        // Loading is dismissed after one send interval per block plus one second; e.g. 4 blocks
        // wait 4 × CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, list.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);
        if (dynamicInfos != null) {
            // A trailing record built from style, block count and delay is appended, so the cache
            // holds the mode settings along with the colours.
            dynamicInfos.add(new LightBeltDynamicEvent(200, style, list.size(), getDelayTime()));
            saveDynamicCacheData(dynamicInfos);
        }
    }

    public abstract void setWifiLightDynamic(List<ColorInfo> list, int mode, int delayTime);

    public abstract void startDynamic();

    /**
     * 颜色套餐
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> list) {
        List<LightBeltDynamicEvent> infos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColorInfo info = list.get(i);
            LightBeltDynamicEvent event;
            // White pages use each block's own brightness; other pages use the shared slider value
            // from getSeekbarLum.
            int brightness = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE
                    ? info.brigValue : getSeekbarLum();
            // colorType 1 is an RGB block, anything else a colour temperature block
            if (info.colorType == 1) {
                // The cached RGB record is stored with cct 0, so setColorBlock reads it back
                // through its RGB branch.
                int rValue = Color.red(info.colorValue);
                int gValue = Color.green(info.colorValue);
                int bValue = Color.blue(info.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(rValue, gValue, bValue), brightness);
                event = new LightBeltDynamicEvent(200, i, rValue, gValue, bValue, 0, brightness);
            } else {
                int colorTemp = info.tempValue;
                setDynamicCctColor(i, colorTemp, brightness);
                // Temperature records carry zero RGB, which is how setColorBlock recognises them
                // when it reads them back.
                event = new LightBeltDynamicEvent(200, i, 0, 0, 0, colorTemp, brightness);
            }
            event.setColorType(info.getColorType());
            infos.add(event);
        }
        return infos;
    }

    protected abstract void hintBrightnessView();

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

    }

    public void setFollowLightState(boolean isContain) {
        isContainFollowLight = isContain;
        // switchStyle may be null before binding; the flag is still kept and initView applies it
        // later.
        if (switchStyle != null)
            switchStyle.showFollowLight(isContainFollowLight);
    }


    public void setPageStyle(ColorfulPageStyle style) {
        mColorStyle = style;
    }


    private synchronized void showGuidePage() {
        // Guides are never shown for pro lamps or while the page is hidden.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()))
            return;
        if (!isVisibleToUser) {
            return;
        }
        final boolean isProLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        // Dialogs are created once and reused; finishing the add-colour guide opens the apply
        // guide, and finishing that stores the guided flag for this device.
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
        // Shown after 3 s only if the page is still visible then; otherwise isNeedShowGuidePage
        // stays true for the next setVisible.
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


    /**
     * Public runnable that callers can post to fall back to the default blocks.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    public void setDynamicDefaultColorBlock() {
        if (mDestroy) return;
        List<ColorInfo> defaultColorBlock = null;
        // RGB variants and a null style get RGB defaults, and CCT gets temperature defaults
        // (warm-blue lamps get their own set). White gets white defaults and hides brightness. Any
        // other style leaves the list null.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    boolean isWarmBlue = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
                    defaultColorBlock = MeshLightUtils.getCCTDefaultColorBlock(mContext, isWarmBlue);
                    break;
                case DYNAMIC_WHITE:
                    defaultColorBlock = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
                default:
                    break;
            }
        } else {
            defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null)
            colorBlockListView.addColorInfos(defaultColorBlock);
        ((BaseStripeLightPickupMusicActivity) getActivity()).updateCacheColors(defaultColorBlock, 1);
        // Defaults use mode 7 (streamer) with a delay of 5000, or 500 for mini belts, and full
        // brightness.
        switchStyle.setModuleViewStyle(7, true);
        int time = 5000;
        if (((BaseStripeLightPickupMusicActivity) getActivity()).isMiniLightBelt)
            time = 500;
        setDeviceModeDelaytime(7, time);
        LogUtil.e("----------switchingMode----------555555--" + time);
        setSeekbarProgress(100);

        dismissLoading();
        // Groups, warm-blue lamps and devices with a stored guided flag skip the guide. Otherwise
        // the guide is flagged, then shown now if the page is visible or on a later setVisible.
        if (mDeviceDto.isGroup() || HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()))
            return;
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if (info != null && info.getIsGuided())
            return;
        isNeedShowGuidePage = true;
        if (isVisibleToUser)
            showGuidePage();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view leaves delete mode; returning false lets the ScrollView
        // still scroll.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback cancels the loading dismissal and the delayed guide, so neither
        // runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) return;
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo event) {
        if (mDestroy) return;
    }


    public void iotLightDynamicResponse(WiFiLightEffect effect) {
        if (mDestroy) return;
        // Only effects with id 200, the id this class writes for dynamic records, are handled; an
        // open add-colour guide is cancelled first.
        if (effect != null && effect.getEffectId() == 200) {
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing())
                mGuidePageAddColorDialog.cancel();
            LogUtil.e("---iotLightDynamicResponse---" + effect.toString());
            LightBeltDynamicEvent event = new LightBeltDynamicEvent();
            event.setMode(effect.getMode());
            event.setDelayTime(effect.getTime());
            setSwitchStyle(event);
            // Colours are appended until the buffer reaches the effect's colour count; e.g.
            // colorNum 3 with 5 listed colours keeps 3, and entries already buffered count toward
            // that limit.
            for (WiFiLightEffectColor effectColor : effect.getEffectColorList()) {
                LogUtil.e("---effectColor---" + effectColor.toString());
                LightBeltDynamicEvent dynamicEvent = new LightBeltDynamicEvent();
                dynamicEvent.setRed(effectColor.getRed());
                dynamicEvent.setGreen(effectColor.getGreen());
                dynamicEvent.setBlue(effectColor.getBlue());
                // Lm maps to brightness and Ct to cct, the fields setColorBlock reads.
                dynamicEvent.setBrightness(effectColor.getLm());
                dynamicEvent.setCct(effectColor.getCt());
                mReadDynamicColors.add(dynamicEvent);
                if (mReadDynamicColors.size() >= effect.getColorNum())
                    break;
            }
            setColorBlock(mReadDynamicColors);
        }
    }

}
