/*
 * Shared base for a light strip's dynamic-effect page. The user builds a list of color blocks,
 * picks an animation mode, speed and brightness, and applies them to the device, while subclasses
 * send the actual device commands through abstract hooks. applyDynamic turns the blocks into
 * per-index RGB or CCT commands, a mode command, an optional follow-light node and a start
 * command, then caches the same data as JSON in the local database. Colors read back from the
 * device, through getDeviceColors or iotLightDynamicResponse, are collected in mReadDynamicColors
 * and shown by setColorBlock. setDynamicDefaultColorBlock fills default blocks and may schedule
 * the first-use guide dialogs.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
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

public abstract class BaseStripeLightProDynamicFragment extends BaseFragment
        implements ColorBlockListView.ColorBlockListener,
        SwitchDynamicStyleView.ModuleClickListener,
        AddColorBlockDialog.AddColorBlockListener,
        LightSwitchSpeedSeekBarView.ProgressChangedListener,
        LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {
    public static final int NORMAL_INFO_ACTION = 255;
    public DeviceApi mDeviceApi;
    /**
     * Set by getDeviceColors to the number of per-index reads it has just issued.
     */
    public int mCurrentMaxColorsNum;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Gson mGson;
    /**
     * Set true once setColorBlock has shown colors read from the device; nothing in this class
     * sets it back to false.
     */
    public boolean mInitColorBlockComplete;
    /**
     * Page style given by setPageStyle. DYNAMIC_WHITE hides brightness and takes each block's own
     * brightness instead of the seek bar value; null falls back to the RGB default blocks.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * Runs the delayed loading dismiss and guide-dialog tasks; onDestroy removes every callback on
     * it.
     */
    public Handler mHandler = new Handler();
    /**
     * Colors gathered from device replies; getDeviceColors clears it before a new read, and
     * setColorBlock clears it after the colors are shown.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    public AddColorBlockDialog addColorBlockDialog;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * isNeedShowGuidePage records that the guide is due while the page may be hidden, so
     * setVisible can show it later; isVisibleToUser holds the last value passed to setVisible.
     */
    public boolean isNeedShowGuidePage, isVisibleToUser;
    /**
     * Follow-light node as a string from the server's device info. applyDynamic parses it with
     * Integer.parseInt only when a follow-light style is chosen and the string is non-empty.
     */
    public String mFollowLightNode;
    public boolean isContainFollowLight;
    /**
     * Wraps setDynamicDefaultColorBlock in a Runnable held by the instance, so the same task
     * object can be posted and removed.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };


    /**
     * Creates the device API client and the Gson used to serialize cached dynamic data; no views
     * are bound yet at this point.
     */
    public BaseStripeLightProDynamicFragment() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
        mGson = new Gson();
    }

    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    /**
     * Returns early, without binding listeners or querying the server, when the application has no
     * current device. Listeners are set first, so views prepared in initView and initImpl already
     * report to this fragment.
     */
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

    public abstract void initImpl();

    /**
     * Reads mColorStyle and isContainFollowLight, so setPageStyle and setFollowLightState must be
     * called before init to take effect here; setFollowLightState can also update the view later.
     */
    public void initView() {
        if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            //白光模式不展示亮度调节
            hintBrightnessView();
        }
        switchStyle.showFollowLight(isContainFollowLight);
        initDynamicInfo();
    }

    protected abstract void hintBrightnessView();

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    /**
     * Casts the host to BaseStripeLightProActivity, so the fragment must live in that activity. On
     * success it stores the follow-light node; on failure mFollowLightNode keeps its previous
     * value, null at first, and applyDynamic then sends no follow-light command.
     */
    public void getDeviceInfo() {
        BaseStripeLightProActivity baseStripeLightProActivity = (BaseStripeLightProActivity) getActivity();
        DevicelistInfo.DeviceInfo deviceInfo = baseStripeLightProActivity.getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo mDeviceSingleInfo) {
                mFollowLightNode = mDeviceSingleInfo.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int i) {

            }
        });
    }


    /**
     * If setDynamicDefaultColorBlock left the guide pending, it is tried again here; showGuidePage
     * itself returns when the page is not visible.
     */
    public void setVisible(boolean visibleToUser) {
        this.isVisibleToUser = visibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }


    /**
     * At the maximum block count it shows a message and opens nothing. Otherwise it opens a new
     * dialog each time and, when cached light info exists, tells the dialog whether the device
     * supports color. The chosen color comes back through save.
     */
    @Override
    public void addColor() {
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle,
                true, this);


        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }

        addColorBlockDialog.show();
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfoList) {
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfoList) {
    }

    protected abstract int getDelayTime();

    protected abstract void setSwitchSpeedMode(int mode);

    protected abstract void setDeviceModeDelaytime(int mode, int second);

    protected abstract void setSeekbarProgress(int progress);

    /**
     * Each of the four style callbacks passes its mode number (7 to 10) to the subclass and leaves
     * the block list's delete state. Mode 7 is also the default chosen in
     * setDynamicDefaultColorBlock.
     */
    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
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

    @Override
    public void rgbStart(int progress) {
    }

    @Override
    public void rgbStop(int progress) {
    }

    @Override
    public void rgbChanged(int progress) {
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    /**
     * On release, pending queued panel commands from the drag are dropped before the final
     * temperature is sent.
     */
    @Override
    public void cctStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress());
    }

    public abstract void setTemperature(int progress);

    protected abstract int getSeekbarLum();

    @Override
    public void brigStart(SeekBar seekBar) {
        openLightCCT();
    }

    public abstract void openLight();

    /**
     * On release, pending queued panel commands from the drag are dropped before the final
     * brightness is sent.
     */
    @Override
    public void brigStop(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress());
    }

    public abstract void setBrightness(int progress);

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
     * Callback from AddColorBlockDialog: the picked color is appended to the block list. The count
     * limit was already checked in addColor before the dialog opened.
     */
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

    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();

        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The firmware flag is read once and passed to setDynamicMode together with the mode,
        // color count and delay.
        boolean isNewFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        List<ColorInfo> colorInfoList = colorBlockListView.getColorInfos();
        // At least two color blocks are needed; a null list or a single block shows a message and
        // sends nothing.
        if (colorInfoList == null || colorInfoList.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }


        int switchStyle = this.switchStyle.getSwitchStyle();

        // Order of sends: light on, one color command per block index, the mode command, the
        // optional follow-light node, the Wi-Fi form of the effect, then start.
        showLoading();
        openLight();
        List<LightBeltDynamicEvent> mColorData = setDynamicColors(colorInfoList);
        setDynamicMode(switchStyle, colorInfoList.size(), getDelayTime(), isNewFirmwareVersion);
        if (MeshLightUtils.isFollowLightStyle(switchStyle) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(colorInfoList, switchStyle, getDelayTime());
        startDynamic();
        // Loading is dismissed after one send interval per block plus one second; for example, 4
        // blocks wait 4 × CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, colorInfoList.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);

        // After the color records, one more record with effect id 200 holds the mode, color count
        // and delay, so the cache holds the colors first and the mode record last.
        if (mColorData != null) {
            mColorData.add(new LightBeltDynamicEvent(200, switchStyle, colorInfoList.size(), getDelayTime()));
        }
        saveDynamicCacheData(mColorData);

    }

    /**
     * Stores the list as JSON under the device code; null input or an empty JSON string writes
     * nothing.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> mColorData) {
        if (mColorData == null) {
            return;
        }
        String jsonString = mGson.toJson(mColorData);
        if (StringUtil.isEmpty(jsonString)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), jsonString);
    }

    /**
     * For each block index it sends one command through the subclass and builds the matching cache
     * record. colorType 1 is RGB: the color is split into channels, rebuilt with ColorUtils and
     * sent, with cct 0 in the record. Any other type sends tempValue, with all RGB channels 0.
     * Brightness comes from each block in DYNAMIC_WHITE and from the shared seek bar otherwise.
     * Example: block 0 colored #FF0000 gives the record (200, 0, 255, 0, 0, 0, lum).
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colorInfoList) {
        List<LightBeltDynamicEvent> colorDataList = new ArrayList<>();
        for (int i = 0; i < colorInfoList.size(); i++) {
            int seekbarLum;
            ColorInfo colorInfo = colorInfoList.get(i);
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                seekbarLum = colorInfo.brigValue;
            } else {
                seekbarLum = getSeekbarLum();
            }
            LightBeltDynamicEvent colorData;
            if (colorInfo.colorType == 1) {
                int red = Color.red(colorInfo.colorValue);
                int green = Color.green(colorInfo.colorValue);
                int blue = Color.blue(colorInfo.colorValue);
                int color = ColorUtils.getRgbToColor(red, green, blue);
                setDynamicRgbColor(i, color, seekbarLum);
                colorData = new LightBeltDynamicEvent(200, i, red, green, blue, 0, seekbarLum);
            } else {
                int temp = colorInfo.tempValue;
                setDynamicCctColor(i, temp, seekbarLum);
                colorData = new LightBeltDynamicEvent(200, i, 0, 0, 0, temp, seekbarLum);
            }
            colorData.setColorType(colorInfo.getColorType());
            colorDataList.add(colorData);
        }
        return colorDataList;
    }

    //获取单个灯球 颜色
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

    public abstract void getDynamicInfo(int index);

    public abstract void initDynamicInfo();

    //设置动画模式
    public void setSwitchStyle(LightBeltDynamicEvent colorData) {
        LogUtil.e("---setSwitchStyle---------" + colorData);
        colorData.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(colorData.getMode(), true);

        setDeviceModeDelaytime(colorData.getMode(), colorData.getDelayTime());
    }

    /**
     * Does nothing after destroy. A record with any nonzero RGB channel becomes a color block.
     * With all channels at zero it is white: cct 255 takes its color from brightness through
     * getWhiteColorByBrig, and any other cct takes a temperature color. Example: RGB (0,0,0), cct
     * 255 and brightness 80 become ColorInfo(white for 80, 255, 80).
     */
    public void setColorBlock(List<LightBeltDynamicEvent> colorDataList) {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (LightBeltDynamicEvent colorData : colorDataList) {
            //rgb颜色
            if (colorData.getRed() != 0 || colorData.getGreen() != 0 || colorData.getBlue() != 0) {
                int rgbColor = ColorUtils.getRgbToColor(colorData.getRed(), colorData.getGreen(), colorData.getBlue());
                colorInfoList.add(new ColorInfo(rgbColor));
            } else {//cct 颜色
                if (colorData.getCct() == 255) {
                    int whiteColor = MeshLightUtils.getWhiteColorByBrig(mContext, colorData.getBrightness());
                    colorInfoList.add(new ColorInfo(whiteColor, 255, colorData.getBrightness()));
                } else {
                    int whiteColor = MeshLightUtils.getCCTColorByTemp(mContext, colorData.getCct());
                    colorInfoList.add(new ColorInfo(whiteColor, colorData.getCct(), colorData.getBrightness()));
                }
            }
        }

        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfoList);
        }

        // The seek bar takes the first record's brightness; an empty list leaves it unchanged.
        if (colorDataList.size() > 0) {
            setSeekbarProgress(colorDataList.get(0).getBrightness());
        }

        // Replies are cleared only after the block list is built from them, so the next read
        // starts empty.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    /**
     * Picks default blocks by page style. The RGB styles and a null style get RGB blocks; CCT gets
     * warm-blue or plain CCT blocks depending on the device; white gets white blocks and hides
     * brightness; any other style leaves the list null. The blocks also go to the activity cache.
     * Mode 7 is then selected with a 500 delay on mini belts and 5000 otherwise, and brightness is
     * set to 100.
     */
    public void setDynamicDefaultColorBlock() {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfoList = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfoList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        //获取暖蓝设备默认渐变色块
                        colorInfoList = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        //cct设备默认渐变色块
                        colorInfoList = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    //白光动态默认色块
                    colorInfoList = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    //不展示亮度调节
                    hintBrightnessView();
                    break;
                default:
                    break;
            }
        } else {
            colorInfoList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfoList);
        }
        BaseStripeLightProActivity lightProActivity = (BaseStripeLightProActivity) getActivity();
        //更新设备色块缓存
        lightProActivity.updateCacheColors(colorInfoList, 1);

        //默认流光
        switchStyle.setModuleViewStyle(7, true);
        int delaySecond;
        if (lightProActivity.isMiniLightBelt) {
            //流光动画间隔
            delaySecond = 500;
        } else {
            delaySecond = 5000;
        }
        setDeviceModeDelaytime(7, delaySecond);
        LogUtil.e("----------switchingMode----------555555--" + delaySecond);
        setSeekbarProgress(100);
        dismissLoading();

        //群组和暖蓝设备不展示引导页
        if (mDeviceDto.isGroup() || HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())) {
            return;
        }
        // The guide becomes due when the device has no cached light info or is not yet marked as
        // guided.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
            isNeedShowGuidePage = true;
            // While the page is hidden only the flag stays set, and setVisible shows the guide
            // later.
            if (isVisibleToUser) {
                showGuidePage();
            }
        }

    }

    /**
     * @desc 首次进入动态引导页
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())) {//pro设备不展示
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        boolean isShowCore = HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory());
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
                        }, isShowCore);
                    }

                    mGuidePageApplyDialog.show();
                }

            }, isShowCore);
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
        }, 3000);
    }


    /**
     * Any touch on the scroll content leaves the block list's delete state; returning false still
     * lets the scroll view handle the touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    public abstract void setDynamicRgbColor(int ledIndex, int rgbColor, int seekbarLum);

    public abstract void setDynamicCctColor(int ledIndex, int cctTemp, int seekbarLum);

    public abstract void setDynamicMode(int mode, int maxColorNum, int delaytime, boolean isNewFirmwareVersion);

    public abstract void setWifiLightDynamic(List<ColorInfo> colorInfoList, int switchStyle, int delayTime);

    public abstract void setFollowLightNode(int followLightNode);

    public abstract void startDynamic();

    /**
     * Posted by applyDynamic; onDestroy removes it along with the other handler tasks.
     */
    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * Removes every pending task on mHandler, so no delayed loading dismiss or guide dialog runs
     * after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Safe to call before views are bound: only the flag is stored then, and initView applies it.
     */
    public void setFollowLightState(boolean containFollowLight) {
        this.isContainFollowLight = containFollowLight;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    public void setPageStyle(ColorfulPageStyle style) {
        this.mColorStyle = style;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo event) {
        if (mDestroy) {
            return;
        }
    }

    /**
     * Handles a Wi-Fi effect report. It is ignored after destroy, for null, and when the effect id
     * is not 200. Any open add-color guide is cancelled, and the mode and time go to
     * setSwitchStyle. Effect colors are then appended to mReadDynamicColors and the whole list is
     * shown.
     */
    public void iotLightDynamicResponse(WiFiLightEffect light) {
        if (mDestroy) {
            return;
        }
        if (light == null) {
            return;
        }
        //非动态消息
        if (light.getEffectId() != 200) {
            return;
        }
        if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
            mGuidePageAddColorDialog.cancel();
        }
        LogUtil.e("---iotLightDynamicResponse---" + light.toString());
        LightBeltDynamicEvent colorData = new LightBeltDynamicEvent();
        colorData.setMode(light.getMode());
        colorData.setDelayTime(light.getTime());
        setSwitchStyle(colorData);


        List<WiFiLightEffectColor> datas = light.getEffectColorList();
        for (WiFiLightEffectColor effectColor : datas) {

            LogUtil.e("---effectColor---" + effectColor.toString());
            LightBeltDynamicEvent colorData2 = new LightBeltDynamicEvent();
            colorData2.setRed(effectColor.getRed());
            colorData2.setGreen(effectColor.getGreen());
            colorData2.setBlue(effectColor.getBlue());
            colorData2.setBrightness(effectColor.getLm());
            colorData2.setCct(effectColor.getCt());
            mReadDynamicColors.add(colorData2);
            // The limit counts the whole list, including entries already there from earlier reads.
            // Example: colorNum 3 with five colors reported keeps the first three when the list
            // started empty.
            if (mReadDynamicColors.size() >= light.getColorNum()) {
                break;
            }
        }
        setColorBlock(mReadDynamicColors);

    }
}
