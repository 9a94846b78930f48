/*
 * Runs the dynamic page of a strip light, where the user builds a list of colour blocks, picks a
 * switching mode and applies the sequence, while subclasses send the actual device commands
 * through the abstract hooks. init takes the current device from the application, wires listeners,
 * sets up the views, calls initImpl and then fetches the follow-light node from the server in the
 * background. applyDynamic turns the blocks into per-index colour commands plus mode, optional
 * follow node, WiFi effect and start, then stores the same sequence as JSON in the database.
 * Readback goes the other way: getDeviceColors requests each slot, and setColorBlock or
 * iotLightDynamicResponse rebuilds the blocks from LightBeltDynamicEvent lists collected in the
 * shared mReadDynamicColors buffer. When setDynamicDefaultColorBlock fills in default blocks, it
 * may also queue the two-step guide dialogs.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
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
 * Listens to the colour block list, the mode switcher, the add-colour dialog and the seek bars,
 * and to touches on the scroll area; most of these callbacks leave the block list's delete mode or
 * forward a value to a hook.
 */
public abstract class BaseStripeLightTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener,
        AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener,
        OnSeekChangeListener {
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;


    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;


    /**
     * Holds the delayed loading dismissal and the delayed guide dialog; onDestroy clears
     * everything posted here.
     */
    public Handler mHandler = new Handler();
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * API proxy created when the fragment is constructed, used only for the device class lookup in
     * getDeviceInfo.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Gson mGson=new Gson();

    public boolean isVisibleToUser;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public ColorfulPageStyle mColorStyle;
    /**
     * Set true once setColorBlock has rebuilt the blocks from device data.
     */
    public boolean mInitColorBlockComplete;

    /**
     * Filled asynchronously by getDeviceInfo; applyDynamic parses it with Integer.parseInt, so
     * when present it must be a decimal integer string.
     */
    public String mFollowLightNode;
    /**
     * Number of slots last requested in getDeviceColors.
     */
    public int mCurrentMaxColorsNum;
    /**
     * Buffer shared by readback paths; getDeviceColors clears it before requesting slots and
     * setColorBlock clears it after rebuilding.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();
    public boolean isContainFollowLight;
    public static final int NORMAL_INFO_ACTION = 0xFF;
    //是否需要显示教程
    public boolean isNeedShowGuidePage;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
        // In the white style each block carries its own brightness (see setDynamicColors), so the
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
        // Looks up the activity's group-or-device info, not mDeviceDto. If applyDynamic runs
        // before the response arrives, or the request fails, mFollowLightNode stays unset and no
        // follow node is sent.
        DevicelistInfo.DeviceInfo deviceInfo = ((BaseStripeLightTelinkActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo data) {
                mFollowLightNode = data.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * Retries a guide page that setDynamicDefaultColorBlock left pending while the page was
     * hidden.
     */
    public void setVisible(boolean visibleToUser) {
        this.isVisibleToUser = visibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }


    @Override
    public void addColorComplete(List<ColorInfo> colorInfo) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfo) {

    }

    @Override
    public void addColor() {
        // At the block limit the dialog is not opened; the list just leaves delete mode and a
        // toast is shown.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        // A new dialog is built on each tap; a picked colour comes back through save().
        addColorBlockDialog = new AddColorBlockDialog(mContext,mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Whether the dialog offers colourful picks comes from the local per-device record;
        // without one the dialog keeps its own default.
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void colorClick(ColorInfo color, View view) {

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
        // Dragging starts by putting the light in CCT mode, then each change sends a temperature.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // On release the PanelClient queue is emptied before the released position is sent.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void rgbStart(int addStyle) {

    }

    @Override
    public void rgbStop(int addStyle) {

    }

    @Override
    public void rgbChanged(int addStyle) {

    }

    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        // Same release order as cctStop: empty the queue, then send the final brightness.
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
        colorBlockListView.addColor(colorInfo);
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {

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


    /**
     * Order of device calls: openLight, per-index colours, mode with block count and delay, follow
     * node if any, WiFi effect, then startDynamic. The loading indicator is shown before the
     * commands go out and removed by a delayed runnable, not by any reply.
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // The firmware flag is read once and passed to setDynamicMode.
        boolean isNewFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        List<ColorInfo> colorBlocks = colorBlockListView.getColorInfos();
        // A dynamic sequence needs at least two blocks; null or a single block only shows a toast.
        if (colorBlocks == null || colorBlocks.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        int mode = switchStyle.getSwitchStyle();
        showLoading();
        openLight();
        List<LightBeltDynamicEvent> dynamicInfoList = setDynamicColors(colorBlocks);
        setDynamicMode(mode, colorBlocks.size(), getDelayTime(), isNewFirmwareVersion);
        // The follow node is sent only for follow-type modes and only once the server value has
        // arrived.
        if (MeshLightUtils.isFollowLightStyle(mode) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(colorBlocks, mode, getDelayTime());
        startDynamic();
        // The loading delay grows with the block count: with 4 blocks it is 4 ×
        // PanelClient.CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, colorBlocks.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);
        if(dynamicInfoList!=null){
            // A trailing summary event (effect 200, mode, block count, delay) is added after the
            // per-colour events so that the cached JSON holds both the colours and the mode.
            dynamicInfoList.add(new LightBeltDynamicEvent(200,mode,colorBlocks.size(),getDelayTime()));
            saveDynamicCacheData(dynamicInfoList);
        }
    }

    /**
     * Serialises the event list with Gson and stores it under the device code; a null list or an
     * empty JSON string is not written.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> dynamicInfoList) {
        if(dynamicInfoList==null)return;
        String info=mGson.toJson(dynamicInfoList);
        if(StringUtil.isEmpty(info))return;
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),info);
    }

    /**
     * Each block is sent at its list index. Brightness is the block's own brigValue in the white
     * style and the shared seek bar value otherwise. colorType 1 is RGB; every other type is sent
     * as CCT using tempValue.
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colorBlocks) {
        List<LightBeltDynamicEvent> dynamicInfoList = new ArrayList<>();
        for (int i = 0; i < colorBlocks.size(); i++) {
            ColorInfo colorInfo = colorBlocks.get(i);
            int brig = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? colorInfo.brigValue : getSeekbarLum();
            if (colorInfo.colorType == 1) {
                // Channels are split and repacked. For example, colorValue 0xFFFF0000 gives r=255,
                // g=0, b=0, and the event records cct 0.
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(r, g, b), brig);
                dynamicInfoList.add(new LightBeltDynamicEvent(200,i,r,g,b,0,brig));
            } else {
                int temp = colorInfo.tempValue;
                setDynamicCctColor(i, temp, brig);
                // CCT events record RGB as all zeros; setColorBlock relies on this to tell them
                // apart from RGB.
                dynamicInfoList.add(new LightBeltDynamicEvent(200,i,0,0,0,temp,brig));
            }
        }
        return dynamicInfoList;
    }

    /**
     * Device-specific hooks implemented by subclasses; applyDynamic calls them in a fixed order.
     */
    public abstract void openLightRGB();

    public abstract void openLightCCT();

    protected abstract void hintBrightnessView();

    protected abstract int getLayout();

    protected abstract int getSeekbarLum();

    protected abstract int getDelayTime();

    protected abstract void setswitchSpeedMode(int value);

    public abstract void setTemperature(int temp);

    public abstract void setBrightness(int brig);

    public abstract void initDynamicInfo();

    public abstract void initImpl();

    public abstract void setWifiLightDynamic(List<ColorInfo> colorBlocks, int mode, int delayTime);

    public abstract void startDynamic();

    public abstract void setFollowLightNode(int followLightNode);

    public abstract void setDynamicMode(int mode, int size, int delayTime, boolean isNewFirmwareVersion);

    public abstract void setDynamicRgbColor(int index, int rgb, int brig);

    public abstract void setDynamicCctColor(int index, int cct, int brig);

    protected abstract void setDeviceModeDelaytime(int style, int delayTime);

    public abstract void openLight();

    /**
     * With zero slots loading is dismissed at once, because no reads follow. Otherwise the buffer
     * is cleared and one getDynamicInfo call is made per index, from 0 to n−1.
     */
    public synchronized void getDeviceColors(int currentMaxColorsNum) {
        if (currentMaxColorsNum == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = currentMaxColorsNum;
        mReadDynamicColors.clear();
        for (int i = 0; i < currentMaxColorsNum; i++) {
            getDynamicInfo(i);
        }
    }

    public abstract void getDynamicInfo(int groupOrDeviceAddress);

    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // Old mode numbers are converted before getMode is read, so the switcher and the delay
        // hook see the new numbering.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    /**
     * Does nothing after destroy. Each event becomes one block: all-zero RGB means a white or CCT
     * block, and any non-zero channel means an RGB block. An RGB colour of pure black is therefore
     * read back as white or CCT.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> dynamicEvents) {
        if(mDestroy)return;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent event : dynamicEvents) {
            final ColorInfo colorInfo;
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                // A cct of 0xFF marks a white block, stored with temperature 255 and its
                // brightness; any other value is a CCT block at that temperature.
                if (event.getCct() == 0xFF) {
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 255, event.getBrightness());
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

        // The first event's brightness drives the seek bar; an empty list leaves it unchanged.
        if (dynamicEvents.size() > 0) {
            setSeekbarProgress(dynamicEvents.get(0).getBrightness());
        }
        // The buffer is cleared only after the loop, because the list passed in may be
        // mReadDynamicColors itself (see iotLightDynamicResponse).
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        // 关掉loading动画
        dismissLoading();
    }

    protected abstract void setSeekbarProgress(int brightness);

    /**
     * 默认色卡设置
     */
    public void setDynamicDefaultColorBlock() {
        // Used when no device data is available: it loads the style's default blocks, caches them
        // in the activity with flag 1, selects mode 7 with a 500 ms delay on mini belts and 5000
        // ms otherwise, and sets brightness to 100.
        if(mDestroy)return;
        List<ColorInfo> colorInfos = null;
        // With no page style set, the RGB defaults are used.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_CCT:
                    // Warm-blue lamps get their own CCT default set.
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_WHITE:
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
        ((BaseStripeLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 1);
        switchStyle.setModuleViewStyle(7, true);
        int delayTime = ((BaseStripeLightTelinkActivity) getActivity()).isMiniLightBelt ? 500 : 5000;
        setDeviceModeDelaytime(7, delayTime);
        LogUtil.e("----------switchingMode----------555555--" + delayTime);
        setSeekbarProgress(100);
        // 关掉loading动画
        dismissLoading();
        // The guide is skipped for groups, for warm-blue lamps and for devices already marked as
        // guided in the database.
        if (mDeviceDto.isGroup())
            return;
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()))
            return;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && commonLightInfo.getIsGuided())
            return;
        // The request stays pending while the page is hidden; setVisible(true) retries it.
        isNeedShowGuidePage = true;
        if (isVisibleToUser) {
            showGuidePage();
        }
    }

    /**
     * Pro lamps never get the guide. Both dialogs are created once and reused. Confirming the
     * add-colour dialog opens the apply dialog, and confirming that marks the device as guided in
     * the database.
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
        // Shown after 3000 ms, with visibility checked again. The pending flag is cleared only
        // when the dialog actually shows, so a page hidden in the meantime keeps the request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser) return;
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }

    /**
     * Wraps setDynamicDefaultColorBlock so it can be posted on a Handler and removed again.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };
    /**
     * Posted by applyDynamic to end the loading indicator after the estimated send time.
     */
    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            // 关掉loading动画
            dismissLoading();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending guide and loading runnables so none of them runs against a destroyed
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The value is kept for initView as well, since this may be called before the views are bound.
     */
    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    /**
     * Takes effect in initView and the readback methods, so it must be set before init for the
     * brightness view to be hidden.
     */
    public void setPageStyle(ColorfulPageStyle colorStyle) {
        mColorStyle = colorStyle;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) return;
    }

    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        // Only effect id 200, the id used for the events written by applyDynamic, is handled; null
        // and other effects are ignored.
        if (mDestroy || wiFiLightEffect == null || wiFiLightEffect.getEffectId() != 200)
            return;
        // A device reply closes an open add-colour guide dialog.
        if(mGuidePageAddColorDialog!=null&&mGuidePageAddColorDialog.isShowing()){
            mGuidePageAddColorDialog.cancel();
        }
        LogUtil.e("---iotLightDynamicResponse---" + wiFiLightEffect.toString());
        LightBeltDynamicEvent dynamicEvent = new LightBeltDynamicEvent();
        dynamicEvent.setMode(wiFiLightEffect.getMode());
        dynamicEvent.setDelayTime(wiFiLightEffect.getTime());
        // Mode and delay are applied before the colours, through the same path as device readback.
        setSwitchStyle(dynamicEvent);
        for (WiFiLightEffectColor effectColor : wiFiLightEffect.getEffectColorList()) {
            LogUtil.e("---effectColor---" + effectColor.toString());
            LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
            lightBeltDynamicEvent.setRed(effectColor.getRed());
            lightBeltDynamicEvent.setGreen(effectColor.getGreen());
            lightBeltDynamicEvent.setBlue(effectColor.getBlue());
            lightBeltDynamicEvent.setBrightness(effectColor.getLm());
            lightBeltDynamicEvent.setCct(effectColor.getCt());
            mReadDynamicColors.add(lightBeltDynamicEvent);
            // Appending stops once the buffer holds colorNum entries. For example, with colorNum
            // 3, an empty buffer and 5 reported colours, only the first 3 are kept.
            if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum())
                break;
        }
        setColorBlock(mReadDynamicColors);
    }
}
