/*
 * Provides the shared logic for a down-light dynamic-effect page, where the user builds a list of
 * colour blocks, picks a switching style and applies them to the light. Subclasses supply the
 * layout and the actual commands (colour slots, mode, brightness, temperature), and this class
 * decides their order and persists what was sent as JSON. Device state flows back in two ways.
 * getDeviceColors asks for each slot and the replies collect in mReadDynamicColors until
 * setColorBlock turns them into blocks, while setDynamicDefaultColorBlock installs style defaults
 * instead. The guide dialogs appear only once the page is both pending a guide and visible.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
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

public abstract class BaseDownLightTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener
        , LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {
    public static final int NORMAL_INFO_ACTION = 0xff;

    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * Set when defaults are installed on an unguided device; setVisible checks it so a guide
     * deferred while hidden can still show later.
     */
    public boolean isNeedShowGuidePage;
    public boolean isVisibleToUser;

    public ColorfulPageStyle mColorStyle;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Handler mHandler = new Handler();
    /**
     * Slot count requested by the most recent getDeviceColors call.
     */
    public int mCurrentMaxColorsNum;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public Gson mGson = new Gson();
    public boolean isContainFollowLight;       //是否含有随光的字符串
    /**
     * Filled asynchronously by getDeviceInfo; stays null if that request fails, and applyDynamic
     * then skips sending the node.
     */
    public String mFollowLightNode;            //随光的灯节点
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Becomes true once setColorBlock has filled the list from device data.
     */
    public boolean mInitColorBlockComplete;//是否触发初始化色块完成
    /**
     * Collects decoded colour events from device replies; cleared when a read starts and again
     * after setColorBlock consumes it.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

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
        // Listeners and base view setup run before the subclass's initImpl, and the network
        // request for the follow-light node comes last.
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
        // Dynamic white takes each block's own brightness, see setDynamicColors, so the shared
        // brightness control is hidden.
        if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            hintBrightnessView();
        }
        switchStyle.showFollowLight(isContainFollowLight);
        //初始化动态信息回调
        initDynamicInfo();
    }

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    protected abstract void hintBrightnessView();

    public void getDeviceInfo() {
        // The fragment must be hosted by BaseDownLightTelinkActivity, because this cast supplies
        // the code used for the request.
        DevicelistInfo.DeviceInfo groupOrDeviceInfo = ((BaseDownLightTelinkActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(groupOrDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo data) {
                mFollowLightNode = data.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    public abstract void initDynamicInfo();

    /**
     * Only retries the guide when one is pending; showGuidePage itself returns early while the
     * page is hidden.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    public abstract void initImpl();

    protected abstract int getLayout();

    protected abstract int getSeekbarLum();

    @Override
    public void addColor() {
        // When the list is full, the fragment leaves delete mode and shows a toast instead of the
        // dialog; a chosen colour returns through save, which appends it.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The support-colourful flag is set only when a local record exists for this device code;
        // otherwise the dialog keeps whatever it was constructed with.
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void colorClick(ColorInfo info, View v) {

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
        // Style buttons map to mode numbers: streamer 7, flash 8, jump 9, follow 10. Mode 7 is
        // also the default chosen in setDynamicDefaultColorBlock.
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
        // Starting a temperature drag first puts the light in CCT mode through the subclass.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // On release the PanelClient queue is cleared before the final position is sent;
        // cctChanged sends each intermediate position.
        PanelClient.getInstance().clearQueue();
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void cctChanged(SeekBar seekBar) {
        setTemperature(seekBar.getProgress());
    }

    @Override
    public void rgbStart(int red) {

    }

    @Override
    public void rgbStop(int red) {

    }

    @Override
    public void rgbChanged(int red) {

    }

    @Override
    public void brigStart(SeekBar seekBar) {
        // Brightness drags also switch the light into CCT mode first.
        openLightCCT();
    }

    @Override
    public void brigStop(SeekBar seekBar) {
        // As with temperature, the queue is cleared before the released brightness is sent.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void save(ColorInfo info) {
        LogUtil.e("-choose color-" + info);
        colorBlockListView.addColor(info);
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUp) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        // Touching any slider or the scroll view leaves the block list's delete mode.
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        seekParams.seekBar.getId();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        boolean newFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // At least two blocks are needed for a dynamic effect; with zero or one, only a toast is
        // shown.
        if (colorInfos == null || colorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        int switchStyle = this.switchStyle.getSwitchStyle();
        showLoading();
        // Command order: the light is switched on, each colour slot is sent, then the mode with
        // colour count and delay, and the follow-light node only for follow-style modes.
        openLight();
        List<LightBeltDynamicEvent> dynamicEventList = null;
        dynamicEventList = setDynamicColors(colorInfos);
        setDynamicMode(switchStyle, colorInfos.size(), getDelayTime(), newFirmwareVersion);
        if (MeshLightUtils.isFollowLightStyle(switchStyle) && !StringUtil.isEmpty(mFollowLightNode)) {
            int i = Integer.parseInt(mFollowLightNode);
            setFollowLightNode(i);
        }

        // The Wi-Fi path and the start command are sent after the mesh parameters.
        setWifiLightDynamic(colorInfos, switchStyle, getDelayTime());
        startDynamic();
        // Loading stays up for 1000 ms plus one send interval per colour; for example, four
        // colours wait 1000 + 4 × PanelClient.CODE_SEND_INTERVAL ms.
        mHandler.postDelayed(runnableDismissLoading, 1000 + colorInfos.size() * PanelClient.CODE_SEND_INTERVAL);
        if (dynamicEventList != null) {
            // A summary event with effect id 200, the style, the colour count and the delay is
            // appended after the per-slot events, and the whole list is stored under the device
            // code.
            dynamicEventList.add(new LightBeltDynamicEvent(200, switchStyle, colorInfos.size(), getDelayTime()));
            saveDynamicCacheData(dynamicEventList);
        }
    }

    protected abstract int getDelayTime();

    public abstract void setWifiLightDynamic(List<ColorInfo> colorInfos, int switchStyle, int delaytime);

    public abstract void startDynamic();

    /**
     * 保存动态效果数据
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> dynamicEventList) {
        // Nothing is written for a null list or when Gson yields an empty string.
        if (dynamicEventList == null) {
            return;
        }
        String json = mGson.toJson(dynamicEventList);
        if (StringUtil.isEmpty(json)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    //设置动态参数
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> mADapterList) {
        List<LightBeltDynamicEvent> eventList = new ArrayList<>();
        for (int i = 0; i < mADapterList.size(); i++) {
            ColorInfo colorInfo = mADapterList.get(i);
            // Dynamic white uses each block's brightness, while the other styles give every slot
            // the single seekbar value from getSeekbarLum.
            int brigValue = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? colorInfo.brigValue : getSeekbarLum();//动态白取色块亮度
            // colorType 1 is split into channels, so 0xFFFF8000 gives r=255, g=128, b=0 with cct
            // 0. Any other type sends its temperature and records zero RGB.
            if (colorInfo.colorType == 1) {
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(r, g, b), brigValue);
                eventList.add(new LightBeltDynamicEvent(200, i, r, g, b, 0, brigValue));
            } else {
                int tempValue = colorInfo.tempValue;
                setDynamicCctColor(i, tempValue, brigValue);
                eventList.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, tempValue, brigValue));
            }
        }
        return eventList;
    }

    public abstract void setDynamicRgbColor(int position, int colorValues, int brigValue);

    public abstract void setDynamicCctColor(int position, int tempValue, int brigValue);

    public abstract void getDynamicInfo(int offset);

    public synchronized void getDeviceColors(int maxColorsNum) {
        // With zero slots nothing will reply, so loading is dismissed at once and the loop below
        // does nothing.
        if (maxColorsNum == 0) {
            dismissLoading();
        }
        mCurrentMaxColorsNum = maxColorsNum;
        mReadDynamicColors.clear();
        for (int i = 0; i < maxColorsNum; i++) {
            // Each slot index is requested separately through the subclass; replies are expected
            // to accumulate in mReadDynamicColors.
            getDynamicInfo(i);
        }
    }

    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // Older mode numbers in the event are converted before the style view and the subclass's
        // speed control are updated.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    public void setColorBlock(List<LightBeltDynamicEvent> dynamicEventList) {
        if (mDestroy) return;
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (LightBeltDynamicEvent event : dynamicEventList) {
            // All-zero RGB marks a white entry. A cct of 255 means brightness-only white, matching
            // the 255 temperature used for it, and any other cct becomes a temperature block.
            // Non-zero RGB becomes a colour block.
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                if (event.getCct() != 255) {
                    colorInfoList.add(new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness()));
                } else {
                    colorInfoList.add(new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 255, event.getBrightness()));
                }
            } else {
                colorInfoList.add(new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue())));
            }
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfoList);
        }
        // The brightness of the first event drives the shared seekbar; an empty list leaves the
        // seekbar unchanged.
        if (dynamicEventList.size() > 0) {
            setSeekbarProgress(dynamicEventList.get(0).getBrightness());
        }
        // The buffer is cleared so the next read starts empty, and the initial fill is marked
        // complete.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    public void setDynamicDefaultColorBlock() {
        if (mDestroy) return;
        List<ColorInfo> defaultColorBlock = null;
        // A null style falls back to the RGB defaults; a style not listed in the switch leaves
        // defaultColorBlock null.
        if (mColorStyle != null) {
            switch (mColorStyle) {//彩色单独处理
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory()))
                        defaultColorBlock = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    else
                        defaultColorBlock = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    defaultColorBlock = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();//动态白不要亮度
                    break;
            }
        } else {
            defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(defaultColorBlock);
        }
        ((BaseDownLightTelinkActivity) getActivity()).updateCacheColors(defaultColorBlock, 1);
        switchStyle.setModuleViewStyle(7, true);
        // The default mode 7 uses a 500 ms delay for mini light belts and 5000 ms otherwise.
        int switchingMode = ((BaseDownLightTelinkActivity) getActivity()).isMiniLightBelt ? 500 : 5000;
        setDeviceModeDelaytime(7, switchingMode);
        LogUtil.e("----------switchingMode----------555555--" + switchingMode);
        setSeekbarProgress(100);
        dismissLoading();
        // The guide applies only to single devices that are not warm-blue lamps and have no guided
        // flag in the local record. It shows now if the page is visible, otherwise setVisible
        // picks it up later.
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {//未引导过
                isNeedShowGuidePage = true;
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }

    protected abstract void setSeekbarProgress(int brig);

    protected abstract void setswitchSpeedMode(int num);

    protected abstract void setDeviceModeDelaytime(int mode, int delaytime);

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    public abstract void setTemperature(int cct100);

    public abstract void setBrightness(int brig100);

    public abstract void setDynamicMode(int dynamicStyle, int colour, int delaytime, boolean isNewFw);

    public abstract void openLight();

    public abstract void setFollowLightNode(int followLightNodes);

    private synchronized void showGuidePage() {
        // Pro lamps never get the guide, and a hidden page returns before any dialog is built.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        if (!isVisibleToUser) return;
        boolean isProLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        // The add-colour dialog is built once and reused. Its confirmation opens the apply dialog,
        // and confirming that stores the guided flag so later default loads skip the guide.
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

        // The dialog shows after 3 seconds only if the page is still visible then. Clearing the
        // pending flag at that point stops setVisible from scheduling it again.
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
     * Posted by applyDynamic to end its loading state after the send window.
     */
    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };
    /**
     * Installs the default blocks when run; if it was posted to mHandler, onDestroy removes it
     * with the other callbacks.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback keeps delayed guide dialogs and loading dismissals from
        // running after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置查询出来是否有包含随光字符串的灯
     */
    public void setFollowLightState(boolean isContainFollowLight) {
        this.isContainFollowLight = isContainFollowLight;
        // May be called before views are bound; the stored flag is then applied by initView.
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        // The style is read by initView, addColor, setDynamicColors and the defaults, so it must
        // be set before init to take effect there.
        this.mColorStyle = pageStyle;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) return;
    }

    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        if (mDestroy) return;
        if (wiFiLightEffect == null) return;
        // Only effect id 200 is handled, the same id applyDynamic records for custom effects.
        if (wiFiLightEffect.getEffectId() != 200) return;//不是自定义的动效，不做处理
        // Device data has arrived, so an open add-colour guide is cancelled.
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
            LightBeltDynamicEvent dynamicEvent = new LightBeltDynamicEvent();
            dynamicEvent.setRed(effectColor.getRed());
            dynamicEvent.setGreen(effectColor.getGreen());
            dynamicEvent.setBlue(effectColor.getBlue());
            dynamicEvent.setBrightness(effectColor.getLm());
            dynamicEvent.setCct(effectColor.getCt());
            mReadDynamicColors.add(dynamicEvent);
            // Entries are appended to the shared buffer until it holds getColorNum events; for
            // example, a colour count of 3 with five entries keeps only the first three.
            if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum()) {
                break;
            }
        }
        setColorBlock(mReadDynamicColors);
    }
}
