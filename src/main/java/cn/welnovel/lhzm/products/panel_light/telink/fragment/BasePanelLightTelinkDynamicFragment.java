/*
 * Drives a light's dynamic-effect page. The user builds a list of color blocks and picks a
 * switching style, and the fragment turns these into device commands through abstract hooks that
 * each subclass implements. init reads the device from the application, wires the listeners, sets
 * up the view, calls initImpl, then fetches server info for the follow-light node. applyDynamic
 * checks the blocks, sends the per-color commands, mode, optional follow node, the Wi-Fi form and
 * start, then caches the program as JSON in the database. The reading path goes the other way:
 * setColorBlock rebuilds blocks from read events, and setDynamicDefaultColorBlock fills in
 * defaults and may queue a guide dialog on mHandler.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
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

public abstract class BasePanelLightTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {
    public static final int NORMAL_INFO_ACTION = 0xff;


    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;

    /**
     * Set in init from the application; if it is null, init returns before any listener, view or
     * hook is set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Created without a looper, so it posts to the looper of the constructing thread. It holds the
     * guide-page and loading-dismiss tasks, all of which onDestroy removes.
     */
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Becomes true only after setColorBlock has filled the block list from read data.
     */
    public boolean mInitColorBlockComplete;

    protected abstract int getDelayTime();

    protected abstract int getSeekbarLum();

    /**
     * Set by setVisible and checked twice: once when the guide page is requested and again when
     * its delayed task fires.
     */
    public boolean isVisibleToUser;
    public AddColorBlockDialog addColorBlockDialog;

    public boolean isContainFollowLight;
    /**
     * Node string from the server. It stays null if the request fails, and applyDynamic then skips
     * setting a follow node.
     */
    public String mFollowLightNode;

    public ColorfulPageStyle mColorStyle;
    public Gson mGson = new Gson();
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    public int mCurrentMaxColorsNum;
    /**
     * Collects read color events. It is cleared by getDeviceColors before a read and by
     * setColorBlock after conversion.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

    /**
     * Raised when default blocks are used on an unguided device. It is cleared only when the first
     * guide dialog actually shows, so a later setVisible(true) retries.
     */
    public boolean isNeedShowGuidePage;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract void setSeekbarProgress(int value);

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initListener();

        initView();

        initImpl();
        getDeviceInfo();
    }

    public abstract void initImpl();

    //进入页面先获取动态信息
    public abstract void initDynamicInfo();

    /**
     * In DYNAMIC_WHITE each block carries its own brightness, as setDynamicColors shows, so the
     * shared brightness control is hidden.
     */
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
     * Uses the hosting activity's group-or-device info rather than mDeviceDto, so the fragment
     * must sit in a BasePanelLightTelinkActivity. On failure mFollowLightNode keeps its previous
     * value.
     */
    public void getDeviceInfo() {
        DevicelistInfo.DeviceInfo deviceInfo = ((BasePanelLightTelinkActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo aVoid) {
                mFollowLightNode = aVoid.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * If a guide page is pending, it is retried each time visibility is reported; showGuidePage
     * itself rejects the call when the page is not visible.
     */
    public void setVisible(boolean visible) {
        isVisibleToUser = visible;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    /**
     * When the block count has reached getMaxNum(), the dialog is not opened; delete mode is left
     * and a toast is shown instead.
     */
    @Override
    public void addColor() {
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        // Colorful support comes from the cached per-device info. With no cached row, the dialog
        // keeps its own default.
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info != null) {
            addColorBlockDialog.setSupportColorful(info.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View mView) {

    }

    /**
     * Each style button sends a fixed speed-mode code to the subclass (streamer 7, flash 8, jump
     * 9, follow 10) and leaves block delete mode.
     */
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
    public void rgbChanged(int lastProgress) {

    }

    @Override
    public void rgbStart(int lastProgress) {

    }

    @Override
    public void rgbStop(int lastProgress) {

    }

    /**
     * Both the temperature and the brightness sliders switch the light to CCT mode when a drag
     * begins.
     */
    @Override
    public void cctStart(SeekBar mView) {
        openLightCCT();
    }

    /**
     * The PanelClient queue is cleared before the final value is sent, so the release position
     * goes out without waiting behind values queued by cctChanged during the drag.
     */
    @Override
    public void cctStop(SeekBar mView) {
        PanelClient.getInstance().clearQueue();
        setTemperature(mView.getProgress());
    }

    @Override
    public void cctChanged(SeekBar mView) {
        setTemperature(mView.getProgress());
    }

    @Override
    public void brigStart(SeekBar mView) {
        openLightCCT();
    }

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    /**
     * Same pattern as cctStop: pending queued brightness values are dropped, then the final
     * progress is sent.
     */
    @Override
    public void brigStop(SeekBar mView) {
        PanelClient.getInstance().clearQueue();
        setBrightness(mView.getProgress());
    }

    @Override
    public void brigChanged(SeekBar mView) {
        setBrightness(mView.getProgress());
    }

    /**
     * Callback from AddColorBlockDialog: the chosen color is appended to the list view.
     */
    @Override
    public void save(ColorInfo color) {
        LogUtil.e("-choose color-" + color);
        colorBlockListView.addColor(color);
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar mView) {

    }

    /**
     * Touching any slider or the scroll area leaves block delete mode, as do the other start
     * callbacks below.
     */
    @Override
    public void onSwitchSpeedStart(SeekBar mView) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSwitchSpeedStop(SeekBar mView) {

    }

    @Override
    public void onBrigChanged(SeekBar mView, boolean isToast) {

    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        seekParams.seekBar.getId();
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar mView) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar mView) {

    }

    /**
     * 1. 根据模块设置动态颜色以及延时；
     * 2. 发对应动态指令；
     * 3. 存数据库
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        // 兼容旧版本固件
        boolean isNewFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);

        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity()))
            return;

        List<ColorInfo> apply = colorBlockListView.getColorInfos();
        // An effect needs at least two blocks; an empty, null or single-block list only shows a
        // toast.
        if (apply == null || apply.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        int checkedStyle = switchStyle.getSwitchStyle();
        // The light is turned on before the colors are sent. setDynamicColors sends one command
        // per block and returns the matching events for the cache.
        showLoading();
        openLight();
        List<LightBeltDynamicEvent> list = setDynamicColors(apply);

        setDynamicMode(checkedStyle, apply.size(), getDelayTime(), isNewFirmwareVersion);


        // The follow node is sent only for follow-light styles and only when a node string is
        // known. Integer.parseInt throws NumberFormatException if that string is not numeric.
        if (MeshLightUtils.isFollowLightStyle(checkedStyle) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(apply, checkedStyle, getDelayTime());

        startDynamic();
        // Loading lasts one send interval per block plus one second. For example, 4 blocks give 4
        // × CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, apply.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);
        if (list != null) {
            // A mode record (effect 200, style, block count, delay) is appended after the color
            // records, so 3 blocks cache 4 entries.
            list.add(new LightBeltDynamicEvent(200, checkedStyle, apply.size(), getDelayTime()));
            saveDynamicCacheData(list);
        }
    }

    /**
     * The JSON is stored under the device code from mDeviceDto, replacing whatever dynamic info
     * was cached for that device.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> lightBeltDynamicEvents) {
        if (lightBeltDynamicEvents == null) return;
        String json = mGson.toJson(lightBeltDynamicEvents);
        if (StringUtil.isEmpty(json)) return;
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    /**
     * Sends each block at its list index and records the same values. Brightness is the block's
     * own value in DYNAMIC_WHITE and the shared slider value otherwise. RGB blocks (colorType 1)
     * record r, g, b with cct 0, and other blocks record cct with r, g, b all 0. setColorBlock
     * relies on this zero-RGB encoding to tell the two kinds apart.
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> list) {
        List<LightBeltDynamicEvent> lightBeltDynamicEventList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColorInfo colorInfo = list.get(i);
            int realBrightValue = (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) ? colorInfo.brigValue : getSeekbarLum();
            if (colorInfo.colorType == 1) {
                final int red = Color.red(colorInfo.colorValue);
                final int green = Color.green(colorInfo.colorValue);
                final int blue = Color.blue(colorInfo.colorValue);
                // Alpha is stripped by splitting the channels and rebuilding the color from red,
                // green and blue only.
                int rgbColor = ColorUtils.getRgbToColor(red, green, blue);
                setDynamicRgbColor(i, rgbColor, realBrightValue);
                LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent(200, i, red, green, blue, 0, realBrightValue);
                lightBeltDynamicEventList.add(lightBeltDynamicEvent);
            } else {
                int cctColor = colorInfo.tempValue;
                setDynamicCctColor(i, cctColor, realBrightValue);
                LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent(200, i, 0, 0, 0, cctColor, realBrightValue);
                lightBeltDynamicEventList.add(lightBeltDynamicEvent);
            }
        }
        return lightBeltDynamicEventList;
    }


    public abstract void setDynamicRgbColor(int index, int color, int brightness);

    public abstract void setDynamicCctColor(int index, int temp, int brightness);

    public abstract void setDynamicMode(int checkedStyle, int colorBlockNum, int delayTime, boolean isNewFirmwareVersion);

    /**
     * 设置跟随节点
     */
    public abstract void setFollowLightNode(int followLightNode);

    public abstract void startDynamic();

    protected abstract void setswitchSpeedMode(int speed);

    protected abstract void hintBrightnessView();

    protected abstract void setDeviceModeDelaytime(int style, int delayTime);

    public abstract void setBrightness(int value);

    public abstract void setTemperature(int value);

    public abstract void openLight();

    public abstract void setWifiLightDynamic(List<ColorInfo> list, int style, int delayTime);

    /**
     * 按颜色数量逐个读取设备的动态颜色
     */
    public synchronized void getDeviceColors(int maxColorsNum) {
        if (maxColorsNum == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = maxColorsNum;
        mReadDynamicColors.clear();
        for (int i = 0; i < maxColorsNum; i++) {
            getDynamicInfo(i);
        }
    }

    public abstract void getDynamicInfo(int colorsIndex);


    /**
     * Old mode numbers are converted to the current scheme before the style view and delay are
     * updated.
     */
    public void setSwitchStyle(LightBeltDynamicEvent lightBeltDynamicEvent) {
        LogUtil.e("---setSwitchStyle---------" + lightBeltDynamicEvent);
        lightBeltDynamicEvent.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(lightBeltDynamicEvent.getMode(), true);
        setDeviceModeDelaytime(lightBeltDynamicEvent.getMode(), lightBeltDynamicEvent.getDelayTime());
    }

    /**
     * Decodes read events into blocks. When r, g and b are all 0, a cct of 0xff gives a white
     * block and any other cct gives a CCT block; both keep the event brightness. Otherwise the
     * event is an RGB block with no brightness. For example, r0 g0 b0 cct 0xff brightness 60
     * becomes a white block at 60.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> mReadDynamicColors) {
        if (mDestroy) return;
        List<ColorInfo> list = new ArrayList<>();
        for (LightBeltDynamicEvent event : mReadDynamicColors) {
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                if (event.getCct() == 0xff) {
                    ColorInfo colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 0xff, event.getBrightness());
                    list.add(colorInfo);
                } else {
                    ColorInfo colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                    list.add(colorInfo);
                }
            } else {
                int rgb = ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue());
                ColorInfo colorInfo = new ColorInfo(rgb);
                list.add(colorInfo);
            }
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(list);
        }
        // The shared slider takes the first event's brightness.
        if (mReadDynamicColors.size() > 0) {
            setSeekbarProgress(mReadDynamicColors.get(0).getBrightness());
        }
        // This clears the passed list; when the caller passes the mReadDynamicColors field, that
        // shared buffer is emptied here.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    /**
     * 设置默认的色块
     */

    public void setDynamicDefaultColorBlock() {

        if (mDestroy) return;
        List<ColorInfo> list = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                    list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    // CCT defaults have a separate variant for warm-blue lamps.
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    list = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
            }
        } else {
            list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(list);
        }
        ((BasePanelLightTelinkActivity) getActivity()).updateCacheColors(list, 1);
        // 切换动态类型
        int switchingMode = 7;
        switchStyle.setModuleViewStyle(switchingMode, true);
        /**
         * 迷你灯带的动态延时为500ms
         */
        int totalDelay;
        if (((BasePanelLightTelinkActivity) getActivity()).isMiniLightBelt) {
            totalDelay = 500;
        } else {
            totalDelay = 5000;
        }
        setDeviceModeDelaytime(switchingMode, totalDelay);
        LogUtil.e("----------switchingMode----------555555--" + totalDelay);
        setSeekbarProgress(100);
        dismissLoading();
        // The guide is offered only for a single, non-warm-blue device whose cached info is
        // missing or not yet marked as guided.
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
     * Pro lamps return at once, so every dialog built below gets isProLight false. The add-color
     * dialog is built once and reused. Its onGuide opens the apply dialog, whose onGuide marks the
     * device as guided in the database. Showing is delayed 3 s and rechecks visibility, so hiding
     * the page within that time keeps the guide pending.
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
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser) {
                    return;
                }
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000L);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    /**
     * A public task that falls back to the default blocks when run, for example from a delayed
     * post on mHandler.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * All pending mHandler tasks are removed after super.onDestroy, so a queued guide dialog or
     * loading dismissal cannot run on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 移除所有延时任务
         */
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * May be called before the views are bound. The flag is stored and applied later in initView,
     * and the view is updated now only if it exists.
     */
    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        if (switchStyle != null) {
            this.switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    /**
     * Must be set before init for initView and setDynamicColors to see the style.
     */
    public void setPageStyle(ColorfulPageStyle colorStyle) {
        this.mColorStyle = colorStyle;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
    }

    /**
     * Only effect 200, the id applyDynamic caches, is handled. The open guide dialog is cancelled,
     * the mode and delay are applied, and then colors are appended until colorNum is reached. For
     * example, colorNum 3 with 5 entries yields 3 blocks. Because the check runs after each add, a
     * colorNum of 0 still yields the first entry.
     */
    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        if (mDestroy) {
            return;
        }
        if (wiFiLightEffect == null) {
            return;
        }
        if (wiFiLightEffect.getEffectId() == 200) {
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
                mGuidePageAddColorDialog.cancel();
            }
            LogUtil.e("---iotLightDynamicResponse---" + wiFiLightEffect.toString());
            LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
            lightBeltDynamicEvent.setMode(wiFiLightEffect.getMode());
            lightBeltDynamicEvent.setDelayTime(wiFiLightEffect.getTime());
            setSwitchStyle(lightBeltDynamicEvent);
            List<WiFiLightEffectColor> effectColorList = wiFiLightEffect.getEffectColorList();
            for (WiFiLightEffectColor effectColor : effectColorList) {
                LogUtil.e("---effectColor---" + effectColor.toString());
                LightBeltDynamicEvent colorBlock = new LightBeltDynamicEvent();
                colorBlock.setRed(effectColor.getRed());
                colorBlock.setGreen(effectColor.getGreen());
                colorBlock.setBlue(effectColor.getBlue());
                colorBlock.setBrightness(effectColor.getLm());
                colorBlock.setCct(effectColor.getCt());
                mReadDynamicColors.add(colorBlock);
                if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum()) {
                    break;
                }
            }
            setColorBlock(mReadDynamicColors);
        }
    }
}
