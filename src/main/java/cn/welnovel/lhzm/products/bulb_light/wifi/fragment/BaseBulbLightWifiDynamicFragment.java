/*
 * Runs the dynamic-color page for a WiFi bulb light. The page holds a list of color blocks and a
 * switch-style picker, and the user adds colors through a dialog. On apply it sends the colors,
 * the mode and the delay time through abstract hooks that subclasses fill in for the device. init
 * reads the current device from the application, wires the listeners, runs subclass setup and
 * fetches the follow-light node over HTTP. Colors read back from the device collect in
 * mReadDynamicColors and reach the list through setColorBlock. When nothing is known,
 * setDynamicDefaultColorBlock fills in defaults and may queue a guide dialog, and every applied
 * effect is cached locally as JSON.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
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

public abstract class BaseBulbLightWifiDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener,
        SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {
    /**
     * Created with no Looper, so it posts to the thread that builds the fragment. It carries the
     * loading-dismiss and guide-dialog delays, and onDestroy clears all of its callbacks.
     */
    public Handler mHandler = new Handler();
    public static final int NORMAL_INFO_ACTION = 0xFF;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Read from MyApplication in init. If it is null, init stops before wiring any listener.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    /**
     * Set through setFollowLightState. initView applies it when the view is built, and it is
     * applied at once if the view is already bound.
     */
    public boolean isContainFollowLight;
    /**
     * getDeviceColors sets this to the number of indices it reads.
     */
    public int mCurrentMaxColorsNum;   //当前渐变颜色的个数
    public Gson mGson = new Gson();
    /**
     * Holds the colors read back from the device. getDeviceColors and setColorBlock clear it, and
     * iotLightDynamicResponse appends to it.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();
    /**
     * A new dialog is built on each addColor call, so this always refers to the latest one.
     */
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * Becomes true only after setColorBlock has filled the list from device data.
     */
    public boolean mInitColorBlockComplete;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Built once in showGuidePage. Its guide callback creates the apply guide dialog lazily.
     */
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public ColorfulPageStyle mColorStyle;
    /**
     * Text from the server. applyDynamic parses it to an int only when it is non-empty.
     */
    public String mFollowLightNode;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    protected abstract int getLayout();

    protected abstract void setSeekbarProgress(int progress);

    protected abstract void hintBrightnessView();

    protected abstract int getSeekbarLum();

    protected abstract int getDelayTime();

    protected abstract void setDeviceModeDelaytime(int mode, int delayTime);

    protected abstract void setswitchSpeedMode(int mode);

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

        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
        // In DYNAMIC_WHITE each block carries its own brightness (see setDynamicColors), so the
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

    public void getDeviceInfo() {
        // Uses the activity's group-or-device info, not the mDeviceDto field. The host must be a
        // BaseBulbLightWifiActivity, or the cast throws ClassCastException.
        DevicelistInfo.DeviceInfo mDeviceDto = ((BaseBulbLightWifiActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(mDeviceDto.getDeviceCode()).
                enqueue(new CallBack<DeviceSingleInfo>() {
                    @Override
                    public void success(DeviceSingleInfo bean) {
                        // On failure nothing is set, so mFollowLightNode stays null and
                        // applyDynamic skips the follow node.
                        mFollowLightNode = bean.getDeviceClassInfo().getFollowLightNode();
                    }

                    @Override
                    public void fail(int errCode) {
                    }
                });

    }

    public abstract void initImpl();

    public abstract void initDynamicInfo();

    public abstract void getDynamicInfo(int index);

    public abstract void setDynamicRgbColor(int index, int rgb, int max);

    public abstract void setDynamicCctColor(int index, int cct, int max);

    public abstract void setDynamicMode(int mode, int colorNum, int time, boolean isOpenDuration);

    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        // This can be called before view binding, so the view is touched only when present;
        // initView applies the flag later.
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    public void setPageStyle(ColorfulPageStyle colorStyle) {
        mColorStyle = colorStyle;
    }

    public boolean isVisibleToUser;
    public boolean isNeedShowGuidePage;

    /**
     * When a guide is pending, showGuidePage does its own visibility check, so hiding the page
     * only defers the guide.
     */
    public void setVisible(boolean visible) {
        isVisibleToUser = visible;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    @Override
    public void addColor() {
        // At capacity it leaves delete mode and shows a toast instead of opening the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        boolean isCanChangeCCT = true;
        // This fragment is the dialog's listener, so a chosen color comes back through save.
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, isCanChangeCCT, this);
        // The colorful-support flag comes from the local DB entry for the device; with no entry
        // the dialog keeps its own default.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View itemView) {
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfoList) {
    }

    /**
     * Each style click passes its mode number (7 to 10 across these four) to setswitchSpeedMode
     * and takes the color list out of delete mode.
     */
    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        setswitchSpeedMode(7);//流水
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void flash() {
        LogUtil.e("-----------flash----------------");
        setswitchSpeedMode(8);//频闪
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void jump() {
        LogUtil.e("-----------jump----------------");
        setswitchSpeedMode(9);//跳变
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void follow() {
        LogUtil.e("-----------follow----------------");
        setswitchSpeedMode(10);//跟随
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // On release the PanelClient queue is cleared and then the final progress is sent; while
        // dragging, cctChanged sends each intermediate value.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress());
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
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        // Same release pattern as cctStop: clear the queue, then send the final brightness.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress());
    }

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    public abstract void openLight();

    public abstract void startDynamic();

    public abstract void setTemperature(int progress);

    public abstract void setBrightness(int progress);


    @Override
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        // Appends the color picked in AddColorBlockDialog to the visible list; nothing is sent to
        // the device until applyDynamic.
        colorBlockListView.addColor(colorInfo);
    }

    public abstract void setWifiLightDynamic(List<ColorInfo> colors, int mode, int delayTime);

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
    public void onBrigChanged(SeekBar seekBar, boolean isByHand) {
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    public abstract void setFollowLightNode(int followLightNode);

    /**
     * Sends the current blocks as a dynamic effect, then caches it. The order of calls below is
     * the order the subclass hooks receive them.
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        boolean isNewVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }

        List<ColorInfo> colors = colorBlockListView.getColorInfos();
        // Fewer than two colors, or no list at all, is rejected with a toast before anything is
        // sent.
        if (colors == null || colors.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        int mode = switchStyle.getSwitchStyle();
        showLoading();
        // The light is opened before any color command goes out.
        openLight();
        // Sends one color command per block and returns the matching event records for the cache.
        List<LightBeltDynamicEvent> events = setDynamicColors(colors);
        // The firmware-version check is passed as isOpenDuration.
        setDynamicMode(mode, colors.size(), getDelayTime(), isNewVersion);
        // The follow node is sent only for follow-type modes with a known node. Integer.parseInt
        // throws NumberFormatException on non-numeric text.
        if (MeshLightUtils.isFollowLightStyle(mode) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(colors, mode, getDelayTime());
        startDynamic();
        // The loading delay grows with the color count: one CODE_SEND_INTERVAL per color plus 1000
        // ms, so three colors wait three intervals plus one second.
        mHandler.postDelayed(runnableDismissLoading, PanelClient.CODE_SEND_INTERVAL * colors.size() + 1000);


        if (events != null) {
            // A mode record (mode, color count, delay) follows the per-color records, so the
            // cached list is the colors followed by one mode entry, all with effect id 200.
            events.add(new LightBeltDynamicEvent(200, mode, colors.size(), getDelayTime()));
            saveDynamicCacheData(events);
        }
    }

    //本地持久化灯条当前动态数据
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> events) {
        if (events == null)
            return;
        // Gson serializes the whole list; an empty result is not written.
        String jsonarray = mGson.toJson(events);
        if (StringUtil.isEmpty(jsonarray))
            return;
        // Stored under the device code, replacing any earlier cached effect for that device.
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), jsonarray);
    }

    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colors) {
        List<LightBeltDynamicEvent> events = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            ColorInfo colorInfo = colors.get(i);

            // Brightness is the block's own brigValue only in DYNAMIC_WHITE; a null or any other
            // style uses the shared seekbar value.
            int seekbarLum = mColorStyle == null || mColorStyle != ColorfulPageStyle.DYNAMIC_WHITE ? getSeekbarLum() : colorInfo.brigValue;
            // colorType 1 is RGB; every other type is treated as CCT.
            if (colorInfo.colorType == 1) {
                //rgb
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                // The color is split into channels and rebuilt with ColorUtils for the subclass.
                // The event keeps the separate channels with cct 0.
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(r, g, b), seekbarLum);
                events.add(new LightBeltDynamicEvent(200, i, r, g, b, 0, seekbarLum));


            } else {
                //cct
                setDynamicCctColor(i, colorInfo.tempValue, seekbarLum);
                // The CCT record has zero RGB, which is how setColorBlock tells CCT blocks from
                // RGB blocks on the way back.
                events.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, colorInfo.tempValue, seekbarLum));
            }
        }
        return events;
    }


    //读取彩光灯条动态配置信息
    public synchronized void getDeviceColors(int num) {
        // With zero colors no read will follow, so loading is dismissed here. The buffer is
        // cleared before the reads go out so results collect from empty.
        if (num == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = num;
        mReadDynamicColors.clear();
        for (int i = 0; i < num; i++) {
            getDynamicInfo(i);
        }
    }


    //设置切换模式
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // The mode is read only after oldModeTransformNewMode has run on the event, so the view
        // and the delay both use the converted value.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    //设置当前的动态颜色列表
    public void setColorBlock(List<LightBeltDynamicEvent> events) {
        if (mDestroy)
            return;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent changeEvent : events) {
            ColorInfo colorInfo = null;
            // All-zero RGB means a white or CCT block. cct 255 gives a white color derived from
            // brightness, keeping 255, and any other cct gives a color derived from the
            // temperature. For example, (0,0,0, cct 255, brightness 80) becomes a white block at
            // 80, and (255,0,0) becomes a plain RGB block without a brightness.
            if (changeEvent.getRed() == 0 && changeEvent.getGreen() == 0 && changeEvent.getBlue() == 0) {
                if (changeEvent.getCct() == 255) {
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, changeEvent.getBrightness()), 255, changeEvent.getBrightness());
                } else {
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, changeEvent.getCct()), changeEvent.getCct(), changeEvent.getBrightness());
                }
            } else {
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(changeEvent.getRed(), changeEvent.getGreen(), changeEvent.getBlue()));
            }
            colorInfos.add(colorInfo);
        }
        if (colorBlockListView != null)
            colorBlockListView.addColorInfos(colorInfos);
        // The shared brightness bar takes the first event's brightness; an empty list leaves it
        // unchanged.
        if (events.size() > 0) {
            //初始化亮度条
            setSeekbarProgress(events.get(0).getBrightness());
        }
        // Clearing the buffer lets the next response start fresh; the page then counts as
        // initialized and loading ends.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();

    }

    //设置动态默认颜色盘
    public void setDynamicDefaultColorBlock() {
        // Skipped after destroy, since this may run from a posted runnable.
        if (mDestroy)
            return;
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            // All three RGB styles share the RGB default, the CCT style picks the warm-blue
            // variant for that lamp type, and a null style falls back to RGB. Any other style
            // leaves colorInfos null.
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_RGB_CCT:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_RGB_WHITE:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()))
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    else
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null)
            colorBlockListView.addColorInfos(colorInfos);

        ((BaseBulbLightWifiActivity) getActivity()).updateCacheColors(colorInfos, 1);

        //默认流水模式
        switchStyle.setModuleViewStyle(7, true);
        // The default delay is 500 for a mini light belt and 5000 otherwise, paired with default
        // mode 7.
        int delayTime = ((BaseBulbLightWifiActivity)getActivity()).isMiniLightBelt ? 500 : 5000;
        setDeviceModeDelaytime(7, delayTime);
        LogUtil.e("----------switchingMode----------555555--" + delayTime);

        //初始化亮度条
        setSeekbarProgress(100);
        // The brightness bar starts at 100 before loading ends.
        dismissLoading();

        //初始没有引导则弹出引导框
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            // The guide is offered only for single devices that are not warm-blue lamps, and only
            // when the DB has no entry or the entry is not marked as guided.
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                if (isVisibleToUser)
                    showGuidePage();
            }
        }

    }

    /**
     * Pro lamps never get the guide. When the page is hidden, isNeedShowGuidePage stays set, so
     * setVisible retries later.
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()))
            return;
        if (!isVisibleToUser)
            return;
        final boolean isProLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        if (mGuidePageAddColorDialog == null) {
            // Accepting the add-color guide opens the apply guide, and accepting that records the
            // device as guided in the DB, so the guide is not offered again.
            mGuidePageAddColorDialog = new GuidePageAddColorDialog(mContext, mColorStyle, new GuidePageAddColorDialog.GuideListener() {
                @Override
                public void onGuide() {
                    if (mGuidePageApplyDialog == null)
                        mGuidePageApplyDialog = new GuidePageApplyDialog(mContext, new GuidePageApplyDialog.GuideListener() {
                            @Override
                            public void onGuide() {
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                            }
                        }, isProLight);
                    mGuidePageApplyDialog.show();
                }
            }, isProLight);

        }
        // The guide shows after 3000 ms and only if the page is still visible. The pending flag is
        // cleared only when the dialog is actually shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser)
                    return;
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view leaves delete mode. Returning false lets the scroll view
        // still handle the touch.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }


    /**
     * Posted by applyDynamic to end loading after the send window.
     */
    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * Wraps setDynamicDefaultColorBlock so it can be posted with a delay; if it is posted on
     * mHandler, onDestroy removes it.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending runnables so no guide dialog or loading dismissal fires after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy)
            return;
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy)
            return;
    }

    /**
     * Only effect id 200 is handled, the same id written into the cached events. An incoming
     * effect cancels a showing add-color guide.
     */
    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        if (mDestroy || wiFiLightEffect == null)
            return;
        if (wiFiLightEffect.getEffectId() == 200) {
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing())
                mGuidePageAddColorDialog.cancel();
            LogUtil.e("---iotLightDynamicResponse---" + wiFiLightEffect.toString());
            LightBeltDynamicEvent switchEvent = new LightBeltDynamicEvent();
            switchEvent.setMode(wiFiLightEffect.getMode());
            switchEvent.setDelayTime(wiFiLightEffect.getTime());
            // Mode and delay are applied before the colors are rebuilt.
            setSwitchStyle(switchEvent);
            for (WiFiLightEffectColor wiFiLightEffectColor : wiFiLightEffect.getEffectColorList()) {
                LogUtil.e("---effectColor---" + wiFiLightEffectColor.toString());
                LightBeltDynamicEvent changeEvent = new LightBeltDynamicEvent();
                changeEvent.setRed(wiFiLightEffectColor.getRed());
                changeEvent.setGreen(wiFiLightEffectColor.getGreen());
                changeEvent.setBlue(wiFiLightEffectColor.getBlue());
                changeEvent.setBrightness(wiFiLightEffectColor.getLm());
                changeEvent.setCct(wiFiLightEffectColor.getCt());
                // Appends to the shared buffer without clearing it first; setColorBlock clears it
                // afterwards.
                mReadDynamicColors.add(changeEvent);
                // Stops once the buffer holds colorNum entries. Starting from empty, a colorNum of
                // 3 with five list entries keeps the first three.
                if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum())
                    break;
            }
            setColorBlock(mReadDynamicColors);
        }

    }


}
