/*
 * Abstract base for a light strip's dynamic-effect page, where the user builds a list of color
 * blocks, picks an effect style and applies them, while subclasses send the actual device commands
 * through the abstract methods. init reads the current device from the application, wires
 * listeners, runs initView, the subclass initImpl, then an asynchronous fetch of the follow-light
 * node. applyDynamic sends each color, then the mode, the follow-light node when relevant and the
 * start command, and caches the result as JSON in the database. Colors read back from the device
 * collect in mReadDynamicColors and are drawn by setColorBlock; setDynamicDefaultColorBlock fills
 * defaults instead and may schedule the guide dialogs.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 灯带-动态页
 *
 */
public abstract class BaseStripeLightWicomDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, View.OnTouchListener {

    public static final int NORMAL_INFO_ACTION = 0xff;

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;

    /**
     * Set through setVisible; gates the guide dialogs both when showGuidePage is called and again
     * when its delayed runnable fires.
     */
    public boolean isVisibleToUser;

    public AddColorBlockDialog addColorBlockDialog;

    /**
     * Created with no looper argument, so it runs on the creating thread's looper; it carries the
     * delayed guide runnable, and onDestroy removes all of its callbacks.
     */
    public Handler mHandler = new Handler();
    /**
     * Filled in init from the application; when it is null, init returns before any listener or
     * view is set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Stays null until getDeviceInfo succeeds; while empty, applyDynamic skips setFollowLightNode
     * even for follow-style modes.
     */
    public String mFollowLightNode;
    /**
     * Count of colors most recently requested from the device by getDeviceColors.
     */
    public int mCurrentMaxColorsNum;
    public boolean isContainFollowLight;
    public ColorfulPageStyle mColorStyle;

    /**
     * Set by setDynamicDefaultColorBlock for a device not yet guided; while true, each setVisible
     * call retries showGuidePage, and it is cleared only when the delayed dialog really shows.
     */
    public boolean isNeedShowGuidePage;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;

    public boolean mInitColorBlockComplete;
    public Gson mGson = new Gson();
    /**
     * Buffer of colors read back from the device; getDeviceColors clears it before new reads, and
     * setColorBlock clears it after drawing.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    /**
     * Wraps the default-block fallback; setDynamicDefaultColorBlock checks mDestroy itself, and
     * onDestroy removes anything still posted on mHandler.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    /**
     * Only start reacts: touching any slider takes the color list out of delete mode, while the
     * value callbacks do nothing here.
     */
    public CustomSeekbarView2.OnValueChangeListener changeListener = new CustomSeekbarView2.OnValueChangeListener() {
        @Override
        public void start(int value) {
            colorBlockListView.setUnDeleteStatus();
        }

        @Override
        public void onBrightness(int value, boolean isStop) {
        }

        @Override
        public void onGroup(int value, boolean isStop) {
        }

        @Override
        public void onSpeed(int value, boolean isStop) {
        }

        @Override
        public void onSpeedPer(int value, boolean isStop) {
        }

        @Override
        public void stop(int value) {
        }
    };

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a device nothing else is initialised, so listeners, views and the follow-node
        // request all stay unset.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // initView reads mColorStyle and isContainFollowLight, so setPageStyle and
        // setFollowLightState must run before init for them to take effect.
        initListener();
        initView();
        initImpl();
        getDeviceInfo();

    }

    /**
     * A white-only page hides the brightness control, the follow-light option is shown or hidden,
     * and the subclass then loads its dynamic info.
     */
    private void initView() {
        if (mColorStyle != null) {
            if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                hintBrightnessView();
            }
        }
        //      判断是否不含跟灯
        switchStyle.showFollowLight(isContainFollowLight);
        initDynamicInfo();
    }

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    /**
     * Requests the device class of the host activity's group or device; the cast means the
     * fragment must live in a BaseStripeLightWicomActivity, and a failed request leaves
     * mFollowLightNode unchanged.
     */
    public void getDeviceInfo() {
        DevicelistInfo.DeviceInfo groupOrDeviceInfo = ((BaseStripeLightWicomActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(groupOrDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo result) {
                mFollowLightNode = result.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    public abstract void initDynamicInfo();

    public abstract void startDynamic();

    public abstract void setBrightness(int pro);

    public abstract void setTemperature(int pro);

    public abstract void getDynamicInfo(int i);

    public abstract void setDynamicMode(int mode, int colorNum, int delayTime,boolean isNewVersion);

    public abstract void setDynamicRgbColor(int index, int color, int brig);

    public abstract void setDynamicCctColor(int index, int cct, int brig);

    public abstract void openLight();

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    public abstract void setFollowLightNode(int followLightNode);

    /**
     * A guide page that was requested while the page was hidden is retried each time visibility is
     * reported.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    protected abstract void setSeekbarProgress(int percentage);

    protected abstract int getSeekbarLum();

    protected abstract void setswitchSpeedMode(int mode);

    protected abstract void setDeviceModeDelaytime(int mode, int delayTime);

    protected abstract int getDelayTime();

    protected abstract void hintBrightnessView();

    @Override
    public void addColor() {
        // When the list is already full, delete mode is left and a toast is shown instead of
        // opening the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        // A new dialog is built on each call with this fragment as listener, so the chosen color
        // returns through save.
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The colorful-support flag is passed only when a local record exists for this device;
        // otherwise the dialog keeps its own setting.
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View ivColor) {
    }

    @Override
    public void rgbStart(int color) {

    }

    @Override
    public void rgbChanged(int color) {

    }

    @Override
    public void rgbStop(int color) {

    }

    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        // Style buttons map to mode codes: streamer 7, flash 8, jump 9 and follow 10, each also
        // leaving delete mode.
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
    public void cctStart(SeekBar seek) {
        // Switches the light to CCT output before the slider starts sending values.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seek) {
        // Pending commands queued while dragging are dropped before the final progress is sent.
        PanelClient.getInstance().clearQueue();
        setTemperature(seek.getProgress());
    }

    @Override
    public void cctChanged(SeekBar seek) {
        setTemperature(seek.getProgress());
    }

    @Override
    public void brigStart(SeekBar seek) {
        // Brightness dragging also switches the light to CCT output first.
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seek) {
        // As with temperature, queued drag commands are dropped so the final brightness is sent.
        PanelClient.getInstance().clearQueue();
        setBrightness(seek.getProgress());
    }

    @Override
    public void brigChanged(SeekBar seek) {
        setBrightness(seek.getProgress());
    }

    @Override
    public void save(ColorInfo color) {
        LogUtil.e("-choose color-" + color);
        // A null color is ignored and the list is left unchanged.
        if (color != null) {
            colorBlockListView.addColor(color);
        }
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfoList) {

    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
    }

    /**
     * Needs at least two colors; with one color the strip0022 toast is shown and nothing is sent.
     * Send order: the activity's btnApply, openLight, each color by index, the mode with color
     * count and delay, the follow-light node for follow styles, then startDynamic.
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        boolean isNewVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        List<ColorInfo> colors = colorBlockListView.getColorInfos();
        if (colors == null || colors.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        int mode = switchStyle.getSwitchStyle();
        ((StripeLightWicomActivity) getActivity()).btnApply();
        openLight();
        List<LightBeltDynamicEvent> cacheColors = setDynamicColors(colors);
        setDynamicMode(mode, colors.size(), getDelayTime(), isNewVersion);
        if (MeshLightUtils.isFollowLightStyle(mode) && !StringUtil.isEmpty(mFollowLightNode)) {
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        startDynamic();
        if (cacheColors != null) {
            // After the per-color entries a final entry is appended from 200, the mode, the color
            // count and the delay, so three colors cache four entries.
            LightBeltDynamicEvent event = new LightBeltDynamicEvent(200, mode, colors.size(), getDelayTime());
            cacheColors.add(event);
            saveDynamicCacheData(cacheColors);
        }
    }

    /**
     * 保存缓存
     *
     * @param cacheColors
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> cacheColors) {
        // Serialises the list with Gson and stores it under the device code; a null list or empty
        // JSON writes nothing.
        if (cacheColors == null) {
            return;
        }
        String json = mGson.toJson(cacheColors);
        if (StringUtil.isEmpty(json)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    /**
     * Sends each color at its list index and returns matching cache events. For RGB, colorValue is
     * split into channels and rebuilt by ColorUtils.getRgbToColor, so 0xFFFF8000 gives r 255, g
     * 128, b 0 and a cache event with cct 0. Every other type, white included, goes through the
     * CCT path using tempValue, with zero channels cached.
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colors) {
        List<LightBeltDynamicEvent> cacheColors = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            ColorInfo color = colors.get(i);
            int brig = color.brigValue;
            LightBeltDynamicEvent event;
            if (color.colorType == COLOR_TYPE_RGB) {

                int r = Color.red(color.colorValue);
                int g = Color.green(color.colorValue);
                int b = Color.blue(color.colorValue);
                int rgb = ColorUtils.getRgbToColor(r, g, b);
                setDynamicRgbColor(i, rgb, brig);

                event = new LightBeltDynamicEvent(200, i, r, g, b, 0, brig);
            } else {
                int cct = color.tempValue;
                setDynamicCctColor(i, cct, brig);
                event = new LightBeltDynamicEvent(200, i, 0, 0, 0, cct, brig);
            }
            event.setColorType(color.getColorType());
            cacheColors.add(event);
        }
        return cacheColors;
    }

    /**
     * With zero colors no read will follow, so loading is dismissed at once; otherwise the buffer
     * is cleared and one getDynamicInfo request is made for each index.
     */
    public synchronized void getDeviceColors(int colorNum) {
        if (colorNum == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = colorNum;
        mReadDynamicColors.clear();
        for (int i = 0; i < colorNum; i++) {
            getDynamicInfo(i);
        }
    }

    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // The event's mode is converted in place before being read, so the view style and delay
        // use the converted mode.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    /**
     * Turns read-back events into color blocks by colorType: RGB blocks keep only the color, CCT
     * keeps temperature and brightness, white keeps brightness, and unknown types are dropped. The
     * slider takes the first event's brightness, so an empty list leaves it unchanged while still
     * marking the blocks complete and dismissing loading. Callers passing mReadDynamicColors find
     * it empty afterwards.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> dynamicColors) {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent event : dynamicColors) {
            ColorInfo info = null;
            int colorType = event.getColorType();
            switch (colorType) {
                case COLOR_TYPE_RGB:
                    info = new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue()));
                    break;
                case COLOR_TYPE_CCT:
                    info = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                    break;
                case COLOR_TYPE_WHITE:
                    info = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), event.getBrightness());
                    break;
                default:
                    break;
            }
            if (info != null) {
                colorInfos.add(info);
            }
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        if (dynamicColors.size() > 0) {
            LightBeltDynamicEvent brightnessEvent = dynamicColors.get(0);
            setSeekbarProgress(brightnessEvent.getBrightness());
        }

        mReadDynamicColors.clear();

        mInitColorBlockComplete = true;

        dismissLoading();
    }

    /**
     * Default blocks depend on the page style: CCT blocks vary for warm blue lamps, the three RGB
     * styles share RGB blocks, white also hides brightness, and a null style falls back to RGB. A
     * style outside these cases leaves colorInfos null.
     */
    public void setDynamicDefaultColorBlock() {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_CCT:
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
                default:
                    break;

            }
        } else {
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }


        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }

        ((BaseStripeLightWicomActivity) getActivity()).updateCacheColors(colorInfos, 1);


        // Defaults always select mode 7 (streamer), with a 500 delay on mini strips and 5000
        // otherwise, and full brightness.
        switchStyle.setModuleViewStyle(7, true);
        setDeviceModeDelaytime(7, ((BaseStripeLightWicomActivity) getActivity()).isMiniLightBelt ? 500 : 5000);

        setSeekbarProgress(100);

        dismissLoading();

        // Groups, warm blue lamps and devices already marked as guided never get the guide page.
        if (mDeviceDto.isGroup() || HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && commonLightInfo.getIsGuided()) {
            return;
        }
        // The flag is set first so a page that is not visible yet shows the guide on a later
        // setVisible(true).
        isNeedShowGuidePage = true;
        if (isVisibleToUser) {
            showGuidePage();
        }
    }


    /**
     * Pro lamps never get the guide. Each dialog is built once and reused: finishing the add-color
     * guide opens the apply guide, and finishing that records the device as guided in the
     * database. The first dialog shows after 3000 ms, only if the page is still visible, and only
     * then is the pending flag cleared.
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        boolean isProLamp = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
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
        colorBlockListView.setUnDeleteStatus();
        // Returning false lets the scroll view keep handling the touch; the call only leaves
        // delete mode.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending guide runnable so no dialog opens after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * May run before views are bound; the value is kept and applied later in initView, and the
     * view is updated now only when already bound.
     */
    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    /**
     * Must be called before init for initView and the default blocks to use the style.
     */
    public void setPageStyle(ColorfulPageStyle colorStyle) {
        this.mColorStyle = colorStyle;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
    }

    public abstract void setWifiLightDynamic(List<ColorInfo> colors, int mode, int delay);

    /**
     * Color type codes shared by the cache events, setColorBlock and the parsing of device
     * responses.
     */
    protected static final int COLOR_TYPE_RGB = 1;
    protected static final int COLOR_TYPE_CCT = 2;
    protected static final int COLOR_TYPE_WHITE = 3;

    public void iotLightStateResponse(WiFiLightDeviceInfo event) {
        if (mDestroy) {
            return;
        }
    }

    /**
     * Handles only effect id 200; an add-color guide still on screen is cancelled because the
     * device already reports an effect. Mode and delay are applied first, then each color is
     * typed: any nonzero channel means RGB, otherwise white on a white page and CCT elsewhere, so
     * 0,0,0 with ct 4000 on a CCT page becomes CCT.
     */
    public void iotLightDynamicResponse(WiFiLightEffect event) {
        if (mDestroy) {
            return;
        }
        if (event != null && event.getEffectId() == 200) {
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
                mGuidePageAddColorDialog.cancel();
            }
            LogUtil.e("---iotLightDynamicResponse---" + event.toString());
            List<WiFiLightEffectColor> effectColors = event.getEffectColorList();
            LightBeltDynamicEvent event1 = new LightBeltDynamicEvent();
            event1.setMode(event.getMode());
            event1.setDelayTime(event.getTime());
            setSwitchStyle(event1);
            for (WiFiLightEffectColor effectColor : effectColors) {
                LogUtil.e("---effectColor---" + effectColor.toString());
                LightBeltDynamicEvent event2 = new LightBeltDynamicEvent();
                event2.setRed(effectColor.getRed());
                event2.setGreen(effectColor.getGreen());
                event2.setBlue(effectColor.getBlue());
                event2.setBrightness(effectColor.getLm());
                event2.setCct(effectColor.getCt());
                if (effectColor.getRed() != 0 || effectColor.getGreen() != 0 || effectColor.getBlue() != 0) {
                    event2.setColorType(COLOR_TYPE_RGB);
                } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                    event2.setColorType(COLOR_TYPE_WHITE);
                } else {
                    event2.setColorType(COLOR_TYPE_CCT);
                }
                // The buffer is not cleared here, so entries add to what is already in it; reading
                // stops once it holds getColorNum entries, so 3 of 5 listed colors are taken when
                // the count is 3.
                mReadDynamicColors.add(event2);
                if (mReadDynamicColors.size() >= event.getColorNum()) {
                    break;
                }
            }
            setColorBlock(mReadDynamicColors);

        }
    }
}
