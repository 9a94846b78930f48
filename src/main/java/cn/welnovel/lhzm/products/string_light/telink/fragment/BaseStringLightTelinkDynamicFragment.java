/*
 * Abstract base fragment for editing and sending a multi-color dynamic effect to a string light.
 * init loads the current device from the application, then runs these in order: listener wiring,
 * view setup, the subclass hook and an asynchronous fetch of the follow-light node. applyDynamic
 * takes the color blocks, sends each color and then the mode through abstract hooks, starts the
 * effect and stores the sent data as JSON in the database. Read-back goes the other way: colors
 * collect in mReadDynamicColors and setColorBlock turns them into blocks, while
 * setDynamicDefaultColorBlock fills defaults and may queue the guide dialogs.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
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

public abstract class BaseStringLightTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {
    public static final int NORMAL_INFO_ACTION = 0x00FF;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    /**
     * Set when defaults were applied but the guide has not been shown yet; setVisible checks it so
     * the guide still appears once the page becomes visible.
     */
    public boolean isNeedShowGuidePage;
    /**
     * Changed only through setVisible; showGuidePage and its delayed runnable both return early
     * while this is false.
     */
    public boolean isVisibleToUser;
    /**
     * Pending posts (loading dismissal, guide popup) are all removed in onDestroy.
     */
    public Handler mHandler = new Handler();
    /**
     * Set only by setPageStyle. It picks the default blocks, hides the brightness view for
     * DYNAMIC_WHITE and decides whether each block's own brightness replaces the seek bar value;
     * null falls back to RGB defaults.
     */
    public ColorfulPageStyle mColorStyle;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public Gson mGson = new Gson();
    /**
     * Posted by applyDynamic to close the loading indicator after the estimated send time.
     */
    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * Kept by setFollowLightState even before views are bound; initView then applies it to the
     * style switcher.
     */
    public boolean isContainFollowLight;
    /**
     * Filled asynchronously by getDeviceInfo. It stays null until the request returns, so an apply
     * before then skips setFollowLightNode.
     */
    public String mFollowLightNode;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up: no listeners, no view state, no subclass
        // hook and no network fetch.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs after initView, so subclass setup sees the follow-light flag and style
        // already applied to the views.
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    protected abstract int getLayout();

    private void initView() {
        // mColorStyle must be given through setPageStyle before init for the white style to hide
        // brightness here.
        if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            hintBrightnessView();
        }
        switchStyle.showFollowLight(isContainFollowLight);

        initDynamicInfo();
    }

    public abstract void initDynamicInfo();

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    public void getDeviceInfo() {
        // Casts the host activity, so a host of any other type throws ClassCastException. The code
        // fetched is the activity's group-or-device entry, not necessarily mDeviceDto.
        DevicelistInfo.DeviceInfo groupOrDeviceInfo = ((BaseStringLightTelinkActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(groupOrDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo data) {
                // Arrives on the callback, possibly after the user has already opened the page; a
                // failed request leaves the previous value.
                mFollowLightNode = data.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    public abstract void initImpl();

    /**
     * When defaults have requested the guide, becoming visible shows it now; showGuidePage itself
     * ignores calls while hidden.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    /**
     * Subclass request for one stored color by index; getDeviceColors calls it for indexes 0 to
     * size-1.
     */
    public abstract void getDynamicInfo(int index);

    //接口回调
    @Override
    public void addColor() {
        // When the list already holds getMaxNum() blocks, a toast is shown and no dialog opens.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        // The dialog gets this fragment as its listener; save() appends the color picked there.
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Colorful support comes from the locally stored light info; with no record the dialog
        // keeps its own default.
        if (commonLightInfo != null)
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        addColorBlockDialog.show();
    }

    @Override
    public void addColorComplete(List<ColorInfo> infos) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> infos) {

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {

    }

    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        // The codes 7 to 10 set by these four callbacks go straight to the subclass; each callback
        // also leaves delete mode in the block list.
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

    /**
     * One event per block read back from the device. The list is cleared when a read starts and
     * again after setColorBlock has used it.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

    @Override
    public void cctStart(SeekBar seekBar) {
        // A temperature drag calls openLightCCT before any temperature value is sent.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // Drops panel commands still queued from the drag, so the final value is not stuck behind
        // the backlog.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress());
    }

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    @Override
    public void cctChanged(SeekBar seekBar) {
        // Values are sent live during the drag; cctStop resends the final one.
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void brigStart(SeekBar seekBar) {
        // Brightness drags also open the light through openLightCCT.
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
        // The block limit was already checked in addColor before the dialog opened.
        colorBlockListView.addColor(colorInfo);
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        int id = seekParams.seekBar.getId();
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

    //切换动态模式
    protected abstract void setswitchSpeedMode(int switchMode);

    //颜色动画数据下发
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        // Controllability is checked before anything is sent or shown.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // The firmware flag is read once and handed to setDynamicMode.
        boolean isNewFm = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        List<ColorInfo> infos = colorBlockListView.getColorInfos();
        // An effect needs at least two blocks; with zero or one, a toast is shown and nothing is
        // sent.
        if (infos == null || infos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        // Send order is: open the light, each color by index, the mode with block count and delay,
        // the optional follow node, the Wi-Fi form of the effect, then start.
        int mode = switchStyle.getSwitchStyle();
        showLoading();
        openLight();
        List<LightBeltDynamicEvent> dynamicColors = setDynamicColors(infos);
        setDynamicMode(mode, infos.size(), getDelayTime(), isNewFm);
        if (MeshLightUtils.isFollowLightStyle(mode) && !StringUtil.isEmpty(mFollowLightNode)) {
            // parseInt throws if the stored node is not a decimal integer.
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(infos, mode, getDelayTime());

        startDynamic();
        // Loading stays up one send interval per block plus one second; for 3 blocks that is 3 *
        // CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, infos.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);
        //保存动态颜色数据到数据库中
        if (dynamicColors != null) {
            // A trailing event with the same id 200 holds the mode, block count and delay, so the
            // cache restores the settings along with the colors.
            dynamicColors.add(new LightBeltDynamicEvent(200, mode, infos.size(), getDelayTime()));
            saveDynamicCacheData(dynamicColors);
        }
    }

    public abstract void openLight();

    public abstract void setTemperature(int temperature);

    public abstract void setBrightness(int brightness);

    public abstract void setDynamicRgbColor(int i, int color, int progress);

    public abstract void setDynamicCctColor(int i, int temp, int progress);

    public abstract void setDynamicMode(int mode, int colorSize, int delaytimes, boolean isNewFm);

    /**
     * Converts the events to JSON with Gson and stores the JSON under the device code. A null list
     * or empty JSON stores nothing.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> dynamicColors) {
        if (dynamicColors == null) {
            return;
        }
        String strings = mGson.toJson(dynamicColors);
        if (StringUtil.isEmpty(strings)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), strings);
    }

    protected abstract int getDelayTime();

    protected abstract int getSeekbarLum();

    public abstract void setFollowLightNode(int i);

    //下发颜色到面板
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colorInfos) {
        // Sends every block to the subclass by its position and returns matching events for the
        // cache. colorType 1 blocks carry their red, green and blue values with cct 0; the others
        // carry zero RGB and their temperature.
        List<LightBeltDynamicEvent> lists = new ArrayList<>();
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo info = colorInfos.get(i);
            //白光样式使用单个色块亮度，其他使用进度条亮度
            int lum = getSeekbarLum();
            // For DYNAMIC_WHITE, a block with brigValue 40 is sent at 40 whatever the bar shows.
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                lum = info.brigValue;
            }

            if (info.colorType == 1) {
                int red = Color.red(info.colorValue);
                int green = Color.green(info.colorValue);
                int blue = Color.blue(info.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(red, green, blue), lum);
                lists.add(new LightBeltDynamicEvent(200, i, red, green, blue, 0, lum));
            } else {
                int temp = info.tempValue;
                setDynamicCctColor(i, temp, lum);
                lists.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, temp, lum));
            }
        }
        return lists;
    }

    public abstract void setWifiLightDynamic(List<ColorInfo> colorInfos, int mode, int time);

    public abstract void startDynamic();

    protected abstract void setSeekbarProgress(int value);

    protected abstract void hintBrightnessView();

    //获取到的颜色总数
    public int mCurrentMaxColorsNum;
    /**
     * Set once setColorBlock has filled the list from read-back data; nothing here resets it.
     */
    public boolean mInitColorBlockComplete;

    /**
     * Starts a read of size colors by clearing the buffer and requesting each index. With size 0
     * no request is made, so loading is closed right away.
     */
    public synchronized void getDeviceColors(int size) {
        if (size == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = size;
        mReadDynamicColors.clear();
        for (int i = 0; i < size; i++) {
            getDynamicInfo(i);
        }
    }

    //设置默认色块
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // The event's mode is transformed in place first; the switcher and setDeviceModeDelaytime
        // then both read the transformed mode.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    public void setColorBlock(List<LightBeltDynamicEvent> lists) {
        // mDestroy guards late callbacks that arrive after the fragment is gone.
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent event : lists) {
            ColorInfo colorInfo = null;
            // All-zero RGB marks a white or CCT block, the same encoding setDynamicColors uses.
            // cct 255 builds a white block from its brightness, and any other cct builds a
            // temperature block; nonzero RGB builds a plain color block with no brightness.
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                //白光
                if (event.getCct() == 255) {
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 255, event.getBrightness());
                } else {
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                }
            } else {
                int rgbColor = ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue());
                colorInfo = new ColorInfo(rgbColor);
            }
            colorInfos.add(colorInfo);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        // The seek bar takes the first block's brightness; an empty list leaves it unchanged.
        if (lists.size() > 0) {
            setSeekbarProgress(lists.get(0).getBrightness());
        }
        // Cleared after use so the next read starts from an empty buffer.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    //设置默认色块
    public void setDynamicDefaultColorBlock() {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> list = null;
        // With no page style, RGB defaults are used.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    // Warm-blue lamps get a different CCT default set.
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
        ((BaseStringLightTelinkActivity) getActivity()).updateCacheColors(list, 1);

        // Defaults always start in mode 7, the same code streamer() sends.
        switchStyle.setModuleViewStyle(7, true);
        //mini灯带默认切换速度为500ms，其他为5000ms
        int times = 500;
        if (!((BaseStringLightTelinkActivity) getActivity()).isMiniLightBelt) {
            times = 5000;
        }
        // The same mode 7 and time are sent through the subclass so the device matches the
        // switcher.
        setDeviceModeDelaytime(7, times);
        LogUtil.e("----------switchingMode----------555555--" + times);
        setSeekbarProgress(100);
        dismissLoading();

        // The guide is offered only for a single device that is not a warm-blue lamp, and only
        // when its stored light info is missing or not yet marked guided.
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                // While the page is hidden, the flag lets setVisible show the guide later.
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }

    protected abstract void setDeviceModeDelaytime(int mode, int times);

    /**
     * Builds the two guide dialogs lazily. The add-color guide's onGuide opens the apply guide,
     * and that dialog's onGuide marks the device as guided in the database. The add-color guide
     * shows after 3000 ms only if the page is still visible.
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        if (!isVisibleToUser) return;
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
                // The flag is cleared only here, so the guide stays pending if the user leaves
                // during the delay.
                if (!isVisibleToUser) return;
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending loading dismissal and guide popups so they cannot run on a destroyed
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Works before or after binding: the flag is always kept, and the switcher is updated only
     * when it exists.
     */
    public void setFollowLightState(boolean isHaveFollowLight) {
        isContainFollowLight = isHaveFollowLight;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isHaveFollowLight);
        }
    }

    /**
     * Must be called before init for initView and the default blocks to use the style.
     */
    public void setPageStyle(ColorfulPageStyle colorStyle) {
        mColorStyle = colorStyle;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
    }

    //响应wifiData提供的状态
    public void iotLightStateResponse(WiFiLightDeviceInfo event) {
        if (mDestroy) {
            return;
        }

    }

    //响应wifiData提供的动态数据
    public void iotLightDynamicResponse(WiFiLightEffect event) {
        // Only effect id 200 is handled, the same id used for the cached events.
        if (mDestroy) return;
        if (event == null) return;
        if (event.getEffectId() == 200) {
            // An incoming effect closes an open add-color guide.
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
                mGuidePageAddColorDialog.cancel();
            }
            LogUtil.e("---iotLightDynamicResponse---" + event.toString());
            LightBeltDynamicEvent lightDynamicEvent = new LightBeltDynamicEvent();
            lightDynamicEvent.setMode(event.getMode());
            lightDynamicEvent.setDelayTime(event.getTime());

            setSwitchStyle(lightDynamicEvent);
            // Colors are appended to the shared buffer, and copying stops once it holds
            // getColorNum() entries. A shorter color list is passed on as it is.
            for (WiFiLightEffectColor effectColor : event.getEffectColorList()) {
                LogUtil.e("---effectColor---" + effectColor.toString());
                LightBeltDynamicEvent lightDynamicEvent1 = new LightBeltDynamicEvent();
                lightDynamicEvent1.setRed(effectColor.getRed());
                lightDynamicEvent1.setGreen(effectColor.getGreen());
                lightDynamicEvent1.setBlue(effectColor.getBlue());
                lightDynamicEvent1.setBrightness(effectColor.getLm());
                lightDynamicEvent1.setCct(effectColor.getCt());
                mReadDynamicColors.add(lightDynamicEvent1);
                if (mReadDynamicColors.size() >= event.getColorNum()) {
                    break;
                }
            }
            setColorBlock(mReadDynamicColors);
        }
    }
}
