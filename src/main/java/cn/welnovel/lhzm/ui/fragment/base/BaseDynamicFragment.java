/*
 * Drives a light's dynamic colour-effect page. The user builds a list of colour blocks, picks a
 * switching style and speed, and applies them, while subclasses send the actual device commands
 * through the abstract methods. init runs only when device info exists: it wires the listeners and
 * then lets the subclass read the device's current effect. Readings arrive either per colour index
 * into mReadDynamicColors or as one Wi-Fi effect, and setColorBlock turns them into blocks;
 * setDynamicDefaultColorBlock fills in defaults and may schedule the first-use guide dialogs.
 * applyDynamic sends the effect and caches it as JSON in the local database.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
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
 * Listens to the block list, style selector, seek bars, add-colour dialog and scroll view itself,
 * so every callback below runs on this fragment.
 */
public abstract class BaseDynamicFragment extends BaseFragment
        implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener,
        AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {

    /**
     * Set true in setColorBlock once blocks have been rebuilt from read-back values; filling in
     * defaults does not set it.
     */
    public boolean mInitColorBlockComplete;
    /**
     * Created when the fragment is constructed; in this class only getDeviceInfo uses it.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    /**
     * Shared by the loading timeout and the guide delay; onDestroy removes every pending callback
     * on it.
     */
    public Handler mHandler = new Handler();
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * Taken from MyApplication in init; if it is null there, init stops early and the fragment
     * stays unwired.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Gson mGson = new Gson();
    /**
     * Buffer of colour events read back from the device; getDeviceColors and setColorBlock empty
     * it, iotLightDynamicResponse fills it.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    //当前最大颜色色块个数
    public int mCurrentMaxColorsNum;
    /**
     * Set through setPageStyle. Null is treated as RGB when choosing defaults, and as "use the
     * seek bar" for brightness.
     */
    public ColorfulPageStyle mColorStyle;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Marks a guide that should appear but is waiting for setVisible to report the page visible;
     * it is cleared only when the add-colour guide is actually shown.
     */
    public boolean isNeedShowGuidePage;
    public boolean isVisibleToUser;
    public boolean isContainFollowLight;
    /**
     * Kept as a string from the server reply; it stays null until getDeviceInfo succeeds.
     */
    public String mFollowLightNode;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    public static final int NORMAL_INFO_ACTION = 255;//普通信息获取

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // Everything below depends on mDeviceDto, so a missing device leaves the listeners unset
        // and nothing is read.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Listeners are attached before initView triggers the subclass's initDynamicInfo, and the
        // server request goes out last.
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
        // mColorStyle is read here, so setPageStyle must run before init for a white-only page to
        // hide its brightness control.
        if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            hintBrightnessView();
        }
        // Applies the flag from setFollowLightState, which may have arrived before the views were
        // bound.
        switchStyle.showFollowLight(isContainFollowLight);
        //动态读取信息后处理
        initDynamicInfo();
    }

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    public void getDeviceInfo() {
        // Looks up the activity's group-or-device code rather than mDeviceDto's; the cast requires
        // the host to be a BaseCommonLightActivity.
        DevicelistInfo.DeviceInfo groupOrDeviceInfo = ((BaseCommonLightActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(groupOrDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo response) {
                // The reply is asynchronous. Until it arrives, or if it fails, mFollowLightNode
                // keeps its old value and applyDynamic skips the follow-node step.
                mFollowLightNode = response.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * A guide deferred by setDynamicDefaultColorBlock is retried here; showGuidePage returns at
     * once when the page is not visible, so passing false only records the state.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }

    }

    @Override
    public void addColor() {
        // Blocks are capped at the list's maximum: at or above it the user gets only a toast and
        // delete mode is left. A fresh dialog is built per tap, and the chosen colour comes back
        // through save.
        int maxNum = colorBlockListView.getMaxNum();
        List<ColorInfo> selColorInfos = colorBlockListView.getColorInfos();
        if (selColorInfos.size() >= maxNum) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCodeByDeviceInfo);
        if (commonLightInfo != null) {
            // Without cached light info, the dialog keeps its own default for colourful support.
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();

    }

    public abstract void initDynamicInfo();


    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        // Each style button passes its own mode number; 7 is also the default mode set in
        // setDynamicDefaultColorBlock.
        setswitchSpeedMode(7);
        // Touching any other control takes the block list out of delete mode; the same call recurs
        // in the seek-bar, touch and apply handlers.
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

    protected abstract void setswitchSpeedMode(int mode);


    @Override
    public void rgbStart(int progress) {
    }

    @Override
    public void rgbStop(int progress) {
    }

    @Override
    public void rgbChanged(int color) {
    }

    @Override
    public void cctStart(SeekBar seekBar) {
        // Starting a temperature or brightness drag first calls openLightCCT; each move then sends
        // the current progress.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // Empties the PanelClient queue before sending the final progress; brigStop follows the
        // same order.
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
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        // Callback from AddColorBlockDialog: the picked colour is appended to the block list.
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
     * Sends the block list as a dynamic effect. It needs a controllable device and at least two
     * blocks; with one block or none it only shows a toast. The light is opened before any colour
     * is sent.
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

        List<ColorInfo> selColorInfos = colorBlockListView.getColorInfos();
        if (selColorInfos == null || selColorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        int switchingStyle = switchStyle.getSwitchStyle();

        //设置颜色之前先打开灯
        showLoading();
        openLight();
        List<LightBeltDynamicEvent> lightBeltDynamicEvents = setDynamicColors(selColorInfos);
        // Sends the style, block count and delay; getDelayTime is read again for the Wi-Fi call
        // and for the cache entry.
        setDynamicMode(switchingStyle, selColorInfos.size(), getDelayTime(), isNewFirmwareVersion);
        // The follow node is sent only for a follow style and only once getDeviceInfo has filled
        // mFollowLightNode; the string is parsed as a decimal integer.
        if (MeshLightUtils.isFollowLightStyle(switchingStyle) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(selColorInfos, switchingStyle, getDelayTime());
        startDynamic();
        // Loading is dismissed after one send interval per block plus one second; with 4 blocks
        // that is 4 × CODE_SEND_INTERVAL + 1000 ms. Using the single runnable lets onDestroy
        // cancel it.
        mHandler.postDelayed(runnableDismissLoading, selColorInfos.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);

        if (lightBeltDynamicEvents == null) {
            return;
        }
        // The mode entry goes after the colour entries, so the cached list holds one event per
        // block followed by one style event, all with id 200.
        lightBeltDynamicEvents.add(new LightBeltDynamicEvent(200, switchingStyle, selColorInfos.size(), getDelayTime()));
        //保存动态信息
        saveDynamicCacheData(lightBeltDynamicEvents);

    }

    /**
     * Stores the events as Gson JSON under the device code; a null list or empty JSON writes
     * nothing.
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

    protected abstract int getDelayTime();

    public abstract void setDynamicMode(int mode, int colorNum, int delayTIme, boolean newVersion);

    public abstract void setDynamicRgbColor(int colorIndex, int rgbToColor, int brightness);

    /**
     * Sends each block by its list index and returns the matching events for the cache. Brightness
     * comes from each block on a white-only page and from the shared seek bar otherwise.
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> selColorInfos) {
        List<LightBeltDynamicEvent> lightBeltDynamicEvents = new ArrayList<>();
        for (int i = 0; i < selColorInfos.size(); i++) {
            ColorInfo colorInfo = selColorInfos.get(i);
            int brightness = 0;
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                brightness = colorInfo.brigValue;
            } else {
                brightness = getSeekbarLum();
            }
            // colorType 1: RGB colour, otherwise colour temperature
            if (colorInfo.colorType == 1) {
                // Android's Color splits the packed colour: 0xFFFF8000 gives red 255, green 128,
                // blue 0. These are repacked by ColorUtils for the device and stored unpacked in
                // the event.
                int redValue = Color.red(colorInfo.colorValue);
                int greenValue = Color.green(colorInfo.colorValue);
                int blueValue = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(redValue, greenValue, blueValue), brightness);
                lightBeltDynamicEvents.add(new LightBeltDynamicEvent(200, i, redValue, greenValue, blueValue, 0, brightness));
            } else {
                int tempValue = colorInfo.tempValue;
                setDynamicCctColor(i, tempValue, brightness);
                // Temperature entries store zero RGB, which is how setColorBlock later tells them
                // apart from RGB entries.
                lightBeltDynamicEvents.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, tempValue, brightness));
            }

        }
        return lightBeltDynamicEvents;
    }


    protected abstract int getSeekbarLum();


    public abstract void setDynamicCctColor(int colorIndex, int color, int brightness);

    public abstract void setFollowLightNode(int followLightID);

    public abstract void setWifiLightDynamic(List<ColorInfo> selColorInfos, int switchingStyle, int delayTIme);

    public abstract void startDynamic();


    public abstract void setBrightness(int value);

    public abstract void setTemperature(int temp);

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    public abstract void openLight();

    public abstract void getDynamicInfo(int index);

    /**
     * Calls oldModeTransformNewMode before reading the mode, so the style view and
     * setDeviceModeDelaytime both get the value after that call.
     */
    public void setSwitchStyle(LightBeltDynamicEvent lightBeltDynamicEvent) {
        LogUtil.e("---setSwitchStyle---------" + lightBeltDynamicEvent);
        lightBeltDynamicEvent.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(lightBeltDynamicEvent.getMode(), true);
        setDeviceModeDelaytime(lightBeltDynamicEvent.getMode(), lightBeltDynamicEvent.getDelayTime());
    }

    /**
     * Rebuilds the block list from read-back events and ends the loading state; it does nothing
     * after destroy.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> lightBeltDynamicEvents) {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> datas = new ArrayList<>();
        for (LightBeltDynamicEvent dimmingEvent : lightBeltDynamicEvents) {
            final ColorInfo colorInfo;
            // Any non-zero channel makes an RGB block. With all three at zero it falls through to
            // the white or temperature branches: red 0, green 0, blue 0, cct 0xff and brightness
            // 60 give a white block at brightness 60.
            if (dimmingEvent.getRed() != 0 || dimmingEvent.getGreen() != 0 || dimmingEvent.getBlue() != 0) {
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(dimmingEvent.getRed(), dimmingEvent.getGreen(), dimmingEvent.getBlue()));
            } else {
                // cct 0xff marks a white block
                if (dimmingEvent.getCct() == 0xff) {
                    int whiteColorByBrig = MeshLightUtils.getWhiteColorByBrig(mContext, dimmingEvent.getBrightness());
                    colorInfo = new ColorInfo(whiteColorByBrig, 255, dimmingEvent.getBrightness());
                } else {
                    int cctColorByTemp = MeshLightUtils.getCCTColorByTemp(mContext, dimmingEvent.getCct());
                    colorInfo = new ColorInfo(cctColorByTemp, dimmingEvent.getCct(), dimmingEvent.getBrightness());
                }
            }
            datas.add(colorInfo);
        }

        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(datas);
        }
        if (lightBeltDynamicEvents.size() > 0) {
            // The seek bar takes the first event's brightness; an empty list leaves it unchanged.
            setSeekbarProgress(lightBeltDynamicEvents.get(0).getBrightness());
        }
        // Cleared only after datas is built, because iotLightDynamicResponse passes this same
        // buffer in as the argument.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();

    }

    protected abstract void setSeekbarProgress(int brightness);

    protected abstract void setDeviceModeDelaytime(int mode, int delaytime);

    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * Starts one read per colour index through the subclass. Zero colours starts no reads, so
     * loading is dismissed here at once.
     */
    public synchronized void getDeviceColors(int colorNum) {
        if (colorNum == 0) {
            dismissLoading();
        }
        this.mCurrentMaxColorsNum = colorNum;
        mReadDynamicColors.clear();
        for (int i = 0; i < colorNum; i++) {
            getDynamicInfo(i);
        }
    }

    /**
     * Fills the list with defaults chosen by page style and caches them in the activity. It then
     * selects mode 7 with a default speed, sets brightness to 100 and may queue the guide.
     */
    public void setDynamicDefaultColorBlock() {//动态默认初始化颜色设置
        if (mDestroy) {
            return;
        }
        List<ColorInfo> defaultColors = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    // Warm-blue lamps get their own CCT default set.
                    boolean isWarmBlueLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
                    if (isWarmBlueLamp) {
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
                case DYNAMIC_WHITE:
                    defaultColors = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
                // Any other style leaves defaultColors null, which is still passed to the list and
                // to the activity cache.
                default:
                    break;
            }
        } else {
            defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(defaultColors);
        }
        ((BaseCommonLightActivity) getActivity()).updateCacheColors(defaultColors, 0x01);   //默认也一并缓存后面调用使用
        //设置默认的切换动态模式为流动
        switchStyle.setModuleViewStyle(7, true);
        //设置默认切换速度
        int switchingSpeed;
        // Mini light belts default to 500 and other lights to 5000, in whatever unit
        // setDeviceModeDelaytime takes.
        if (((BaseCommonLightActivity) getActivity()).isMiniLightBelt) {
            switchingSpeed = 500;
        } else {
            switchingSpeed = 5000;
        }
        setDeviceModeDelaytime(7, switchingSpeed);
        LogUtil.e("----------switchingMode----------555555--" + switchingSpeed);
        setSeekbarProgress(100);
        dismissLoading();

        // The guide is offered only for a single, non-warm-blue device whose cached info is absent
        // or not yet marked guided; if the page is hidden now, setVisible shows it later.
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCodeByDeviceInfo);
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }

    }

    protected abstract void hintBrightnessView();

    /**
     * Shows the add-colour guide after 3 seconds. It then chains the apply guide, whose completion
     * marks the device guided in the database so later defaults no longer set the pending flag.
     * Pro lamps and hidden pages get nothing, and both dialogs are built once and reused.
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
                                String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                                DBHelper.getInstance().updateDynamicGuide(deviceCodeByDeviceInfo, true);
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
                // Visibility is checked again because the page may have been hidden during the
                // delay; the pending flag then stays set, so setVisible can retry.
                if (!isVisibleToUser) {
                    return;
                }
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }

    public abstract void initImpl();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the scroll view, so scrolling still works while
        // delete mode is cleared.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending loading dismissal and guide display so neither runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Wraps setDynamicDefaultColorBlock as one Runnable instance, so the same object can be posted
     * and later removed.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    /**
     * This may run before the views are bound, so the flag is kept and initView applies it later.
     */
    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }


    public void setPageStyle(ColorfulPageStyle mColorStyle) {
        this.mColorStyle = mColorStyle;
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

    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        if (mDestroy) {
            return;
        }
        // Only effect id 200 is handled, the same id applyDynamic tags its events with; null and
        // other effects are ignored.
        if (wiFiLightEffect == null || wiFiLightEffect.getEffectId() != 200) {
            return;
        }
        // An open add-colour guide is cancelled once the device reports its effect.
        if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
            mGuidePageAddColorDialog.cancel();
        }
        LogUtil.e("---iotLightDynamicResponse---" + wiFiLightEffect.toString());
        LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
        lightBeltDynamicEvent.setMode(wiFiLightEffect.getMode());
        lightBeltDynamicEvent.setDelayTime(wiFiLightEffect.getTime());
        setSwitchStyle(lightBeltDynamicEvent);
        // Colours are appended to mReadDynamicColors, and the loop stops when its size reaches
        // colorNum, so entries already in the buffer count towards that limit.
        for (WiFiLightEffectColor effectColor : wiFiLightEffect.getEffectColorList()) {
            LogUtil.e("---effectColor---" + effectColor.toString());
            LightBeltDynamicEvent dimmingEvent = new LightBeltDynamicEvent();
            dimmingEvent.setRed(effectColor.getRed());
            dimmingEvent.setGreen(effectColor.getGreen());
            dimmingEvent.setBlue(effectColor.getBlue());
            dimmingEvent.setBrightness(effectColor.getLm());
            dimmingEvent.setCct(effectColor.getCt());
            mReadDynamicColors.add(dimmingEvent);
            if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum()) {
                break;
            }
        }
        setColorBlock(mReadDynamicColors);

    }

}
