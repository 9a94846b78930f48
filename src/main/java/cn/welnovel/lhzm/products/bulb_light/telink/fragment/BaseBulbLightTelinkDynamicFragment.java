/*
 * Abstract base for a bulb light's multi-colour effect page: it takes the colour blocks from the
 * list view, the style from the style switcher and the delay from the subclass, and sends them
 * through abstract hooks that subclasses implement for the actual device commands. init reads the
 * current device from the application, wires the listeners, sets up the view, calls initImpl and
 * then requests the device's follow-light node from the server. Colours read back from the device
 * or the cloud collect in mReadDynamicColors, and setColorBlock turns them into colour blocks.
 * When no colours exist, setDynamicDefaultColorBlock loads defaults and may schedule the guide
 * dialogs. mHandler carries the delayed loading dismissal and the guide display, and onDestroy
 * clears it.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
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
 * Implements the listener interfaces of its child widgets and dialogs so that their callbacks land
 * here; several callbacks are left empty for subclasses to override.
 */
public abstract class BaseBulbLightTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {

    public static final int NORMAL_INFO_ACTION =255;
    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroy removes all its
     * pending runnables so the loading dismissal and guide display cannot run after destruction.
     */
    public Handler mHandler = new Handler();
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * Number of colours last requested from the device through getDeviceColors.
     */
    public int mCurrentMaxColorsNum;
    public ColorfulPageStyle mColorStyle;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set once setColorBlock has filled the list from read-back data; nothing in this class resets
     * it.
     */
    public boolean mInitColorBlockComplete;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    //是否需要显示引导页
    public boolean isNeedShowGuidePage;
    public DeviceApi mDeviceApi=Http.http.createApi(DeviceApi.class);
    /**
     * Updated by setVisible; the guide is shown only while this is true, checked both when it is
     * scheduled and when the delayed runnable fires.
     */
    public boolean isVisibleToUser;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Filled asynchronously by getDeviceInfo and stays null until that request succeeds; while it
     * is empty, applyDynamic skips setFollowLightNode.
     */
    public String mFollowLightNode;
    /**
     * Stored by setFollowLightState, which can run before the views exist, and applied to the
     * switcher in initView.
     */
    public boolean isContainFollowLight;
    public Gson mGson = new Gson();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    /**
     * Returns before any wiring when the application holds no current device, so no listeners,
     * view setup or server request happen then. The order is listeners, then view setup (which
     * calls initDynamicInfo), then initImpl, then the network request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(null == mDeviceDto){
            return;
        }
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    private void initView() {
        // Only DYNAMIC_WHITE hides the brightness control, because in that style each block
        // carries its own brightness (see setDynamicColors).
        if (mColorStyle!=null&&mColorStyle== ColorfulPageStyle.DYNAMIC_WHITE) {
            hintBrightnessView();
        }
        switchStyle.showFollowLight(isContainFollowLight);
        initDynamicInfo();
    }

    public void initListener(){
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    /**
     * Asks the device API about the group or device reported by the host activity and keeps its
     * follow-light node on success; a failure is ignored and leaves the previous value. The host
     * must be a BaseBulbLightTelinkActivity, or the cast throws ClassCastException.
     */
    public void getDeviceInfo() {
        DevicelistInfo.DeviceInfo deviceInfo = ((BaseBulbLightTelinkActivity)getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo info) {
                mFollowLightNode = info.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * Called when page visibility changes; if a guide was deferred earlier because the page was
     * hidden, this retries it.
     */
    public void setVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if(isNeedShowGuidePage){
            showGuidePage();
        }
    }

    /**************ColorBlockListener************************/
    @Override
    public void colorClick(ColorInfo info, View view) {
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> datas) {

    }

    @Override
    public void addColorComplete(List<ColorInfo> datas) {
    }


    /**************ModuleClickListener************************/
    @Override
    public void addColor() {
        // When the list is already at its maximum, this leaves delete mode and shows a toast
        // instead of opening the dialog.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        // The dialog returns the chosen colour through save(). The colourful flag is set only when
        // a cached light record exists for the device code; otherwise the dialog keeps its own
        // default.
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle,true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo!=null){
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    /**
     * Each style button passes its own mode number (7 to 10) to the subclass and takes the colour
     * list out of delete mode.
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


    /**************LightSwitchSpeedSeekBarViewListener************************/
    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {

    }

    @Override
    public void onSwitchSpeedStop(SeekBar seekBar) {

    }

    @Override
    public void cctStart(SeekBar seekBar) {
        // Calls openLightCCT before the first temperature value is sent; brigStart does the same
        // for brightness drags.
        openLightCCT();
    }

    @Override
    public void cctStop(SeekBar seekBar) {
        // Clearing the panel queue first drops commands still pending from the drag, so the
        // released position is sent without waiting behind them.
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
    public void rgbStart(int color) {
    }

    @Override
    public void rgbStop(int color) {
    }

    @Override
    public void rgbChanged(int color) {
    }

    /**************AddColorBlockListener************************/
    @Override
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        colorBlockListView.addColor(colorInfo);
    }



    /**
     * Any touch on the scroll view leaves delete mode; returning false lets the ScrollView still
     * handle the event and scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    /**
     * 设置流水配置动态
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)){
            return;
        }
        // The firmware check is done once and forwarded to setDynamicMode.
        boolean isNewVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);

        colorBlockListView.setUnDeleteStatus();
        if (HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())){
            List<ColorInfo> list = colorBlockListView.getColorInfos();
            // At least two colours are needed; a null or shorter list shows a toast and nothing is
            // sent.
            if (list == null || list.size()  < 2) {
                showToast(R.string.strip0022);
                return;
            }
            // The order is: show loading, turn the light on, send each colour, send the mode with
            // the colour count and delay, optionally send the follow-light node, send the Wi-Fi
            // variant, and finally call startDynamic.
            int mode = switchStyle.getSwitchStyle();
            showLoading();
            openLight();
            List<LightBeltDynamicEvent> lightBeltDynamicEvents = setDynamicColors(list);
            setDynamicMode(mode, list.size(), getDelayTime(), isNewVersion);

            if (MeshLightUtils.isFollowLightStyle(mode) && !StringUtil.isEmpty(mFollowLightNode))
            {
                setFollowLightNode(Integer.parseInt(mFollowLightNode));
            }
            // wifi灯光
            setWifiLightDynamic(list, mode, getDelayTime());

            startDynamic();
            // Loading is dismissed after one send interval per colour plus one second; with 4
            // colours it waits 4 × CODE_SEND_INTERVAL + 1000 ms.
            mHandler.postDelayed(runnableDismissLoading, PanelClient.CODE_SEND_INTERVAL * list.size() + 1000);

            //保存在数据库
            if(lightBeltDynamicEvents!=null) {
                // After the per-colour records, one more record is appended, built from 200, the
                // mode, the colour count and the delay. The whole list is then cached as JSON for
                // this device.
                lightBeltDynamicEvents.add(new LightBeltDynamicEvent(200, mode, list.size(), getDelayTime()));
                saveDynamicCacheData(lightBeltDynamicEvents);
            }
        }
    }

    /**
     * Serialises the records with Gson and stores the string under the device code; a null list or
     * an empty JSON string stores nothing.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent>mDynamicEvents) {
        if (mDynamicEvents == null) {
            return;
        }
        String resultStr = mGson.toJson(mDynamicEvents);
        if (StringUtil.isEmpty(resultStr)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), resultStr);
    }

    /**
     * Sends each colour by its index through the abstract setters and returns a matching record
     * list for caching. Brightness comes from the block itself for DYNAMIC_WHITE and from the
     * shared seekbar otherwise. Blocks whose colorType is not 1 are sent as colour temperature and
     * recorded with RGB 0,0,0. Type 1 blocks are split into channels and recorded with cct 0. For
     * example, block 0xFF8000 at seekbar 60 gives the record (200, i, 255, 128, 0, 0, 60).
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> list) {
        List<LightBeltDynamicEvent>lightBeltDynamicEvents=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColorInfo info = list.get(i);
            int lum=0;
            if(mColorStyle!=null&&mColorStyle== ColorfulPageStyle.DYNAMIC_WHITE){
                lum=info.brigValue;
            }else{
                lum=getSeekbarLum();
            }
            if (info.colorType != 1) {
                int ct=info.tempValue;
                setDynamicCctColor(i, ct, lum);
                lightBeltDynamicEvents.add(new LightBeltDynamicEvent(200,i,0,0,0,info.tempValue,lum));

            } else {
                int red = Color.red(info.colorValue);
                int green = Color.green(info.colorValue);
                int blue = Color.blue(info.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(red, green, blue), lum);
                lightBeltDynamicEvents.add(new LightBeltDynamicEvent(200,i,red,green,blue,0,lum));
            }
        }
        return lightBeltDynamicEvents;
    }

    protected abstract int getDelayTime();

    /**
     * Posted by applyDynamic; onDestroy removes it along with every other callback.
     */
    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * Runs setDynamicDefaultColorBlock; it is public so subclasses can post it on mHandler, where
     * onDestroy's removal also cancels it.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    protected abstract int getSeekbarLum();

    public abstract void setDynamicRgbColor(int position, int rgb, int seekbarLum);

    public abstract void setDynamicCctColor(int position, int cctTempMir, int seekbarLum);

    //设置动态模式,注意，需要指定延时的id和动态颜色个数
    public abstract void setDynamicMode(int mode,int count, int delayTime, boolean isNewVersion);

    public abstract void setFollowLightNode(int lightDevNodeId);

    public abstract void setWifiLightDynamic(List<ColorInfo> list, int mode, int delayTime);

    public abstract void startDynamic();

    public abstract void setTemperature(int seekBarProgress);

    public abstract void setBrightness(int seekBarProgress);

    public abstract void openLightCCT();

    public abstract void openLight();

    public abstract void openLightRGB();

    /**
     * Starts the read-back: stores the count, empties the buffer and requests each index through
     * getDynamicInfo. A count of zero requests nothing and dismisses the loading at once.
     * Synchronized on the fragment so that one call's reset and requests do not interleave with
     * another's.
     */
    public synchronized void getDeviceColors(int deiceCount) {
        if(deiceCount==0){
            dismissLoading();
        }
        mCurrentMaxColorsNum = deiceCount;
        mReadDynamicColors.clear();
        for (int i = 0; i < deiceCount; i++) {
            getDynamicInfo(i);
        }
    }

    public abstract void getDynamicInfo(int deviceColorsNum);

    /**
     * Buffer of colours read back from the device or cloud; getDeviceColors empties it, and
     * setColorBlock empties it again after use.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();

    /**
     * The mode is read only after oldModeTransformNewMode is called on the event, so any
     * conversion it applies reaches both the switcher and the delay setter.
     */
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    protected abstract void setDeviceModeDelaytime(int mode, int delayTime);

    protected abstract void setSeekbarProgress(int seekbarProgress);

    //把list设置到页面
    public void setColorBlock(List<LightBeltDynamicEvent> list) {
        // Skips all UI work once the fragment is destroyed.
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent event : list) {
            ColorInfo colorInfo;
            // A record with red, green and blue all zero becomes a white block: cct 255 gives a
            // white swatch shaded by brightness, and any other cct gives a colour-temperature
            // swatch. Otherwise the RGB values form the swatch, with no brightness.
            if (event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0) {
                if (event.getCct() == 255) {
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 255, event.getBrightness());
                } else  {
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
        // The seekbar takes the first record's brightness; an empty list leaves it unchanged but
        // still marks loading as done.
        if (list.size() > 0) {
            setSeekbarProgress(list.get(0).getBrightness());
        }
        // Clearing here also empties the argument itself when it is mReadDynamicColors, as it is
        // when called from iotLightDynamicResponse.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    //把list设置到页面
    public  void setDynamicDefaultColorBlock() {
        if (mDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = null;
        // Defaults depend on the style: the RGB variants share the RGB defaults, CCT picks a
        // variant for warm-blue lamps, and white also hides the brightness control. A null style
        // falls back to RGB.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_WHITE:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())){
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else {
                        colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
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
        ((BaseBulbLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 1);
        //得到流动模式
        switchStyle.setModuleViewStyle(7, true);
        //得到延时时间
        int delayTime = 5000;
        // The delay is 5000 ms by default and drops to 500 ms when the host activity sets
        // isMiniLightBelt.
        if(((BaseBulbLightTelinkActivity) getActivity()).isMiniLightBelt) {
            delayTime = 500;
        }
        setDeviceModeDelaytime(7, delayTime);
        LogUtil.e("----------switchingMode----------555555--"+delayTime);
        //得到亮度进度
        setSeekbarProgress(100);
        dismissLoading();
        // For single devices that are not warm-blue lamps, the guide is wanted until the cached
        // light record says the device was guided. It shows now if the page is visible; otherwise
        // setVisible shows it later.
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

    protected abstract void hintBrightnessView();

    /**
     * Pro lamps get no guide. Otherwise the add-colour guide is created once and reused. Finishing
     * it opens the apply guide, and finishing that marks the device as guided in the database,
     * which stops setDynamicDefaultColorBlock from requesting the guide again.
     */
    private synchronized void showGuidePage() {
        if(HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())){
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        boolean isProLight=HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory());
        if (mGuidePageAddColorDialog == null) {
            mGuidePageAddColorDialog = new GuidePageAddColorDialog(mContext, mColorStyle, new GuidePageAddColorDialog.GuideListener() {
                @Override
                public void onGuide() {
                    if (mGuidePageApplyDialog == null) {
                        mGuidePageApplyDialog = new GuidePageApplyDialog(mContext, new GuidePageApplyDialog.GuideListener() {
                            @Override
                            public void onGuide() {
                                //修改本地数据库，标记该设备已经引导过了
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                            }
                        }, isProLight);
                    }
                    mGuidePageApplyDialog.show();
                }
            },isProLight);
        }
        // Showing waits 3 s and rechecks visibility; if the page is hidden by then,
        // isNeedShowGuidePage stays true so the next setVisible tries again.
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
     * Starting to drag an indicator seekbar leaves delete mode, as do the speed and brightness
     * starts below.
     */
    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        switch (seekParams.seekBar.getId()) {

        }
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {


    }

    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar,boolean fromUser) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
    }

    /**
     * Removes every pending runnable, including any posted by subclasses, so none runs against a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract void setswitchSpeedMode(int mode);

    /**
     * Can be called before the views are bound; the null check skips the switcher then, and
     * initView applies the stored flag later.
     */
    public void setFollowLightState(boolean containFollowLight) {
        isContainFollowLight = containFollowLight;
        if (switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    public abstract void initImpl();

    public abstract void initDynamicInfo();

    /**
     * Reaches initView's white-style check only if set before init runs; setDynamicColors and
     * setDynamicDefaultColorBlock read the field when they run.
     */
    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mColorStyle = pageStyle;
    }

    /**
     * This handler and iotLightStateResponse only guard against a destroyed fragment here;
     * subclasses can override them to react.
     */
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

    //云端的更改
    public void iotLightDynamicResponse(WiFiLightEffect event) {
        if (mDestroy) {
            return;
        }
        if (event == null) {
            return;
        }
        // Only effect id 200 is handled, and an open add-colour guide is cancelled first.
        if (event.getEffectId() == 200) {
            if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
                mGuidePageAddColorDialog.cancel();
            }
            LogUtil.e("---iotLightDynamicResponse---" + event.toString());
            //把数据放到此处进行处理
            LightBeltDynamicEvent lastEvent = new LightBeltDynamicEvent();
            lastEvent.setMode(event.getMode());
            lastEvent.setDelayTime(event.getTime());
            setSwitchStyle(lastEvent);
            List<WiFiLightEffectColor> effectColorList =event.getEffectColorList();
            // Colours are appended until the buffer holds getColorNum() entries; for example, with
            // colorNum 3, five cloud colours and an empty buffer, only the first three are kept.
            for (int i = 0; i < effectColorList.size(); i++) {
                WiFiLightEffectColor effectColor=effectColorList.get(i);
                LogUtil.e("---effectColor---" + effectColor.toString());
                LightBeltDynamicEvent event1 = new LightBeltDynamicEvent();
                event1.setRed(effectColor.getRed());
                event1.setGreen(effectColor.getGreen());
                event1.setBlue(effectColor.getBlue());
                event1.setBrightness(effectColor.getLm());
                event1.setCct(effectColor.getCt());
                mReadDynamicColors.add(event1);
                if(mReadDynamicColors.size()>=event.getColorNum()){
                    break;
                }
            }
            // setColorBlock shows the collected colours and then clears the buffer.
            setColorBlock(mReadDynamicColors);
        }
    }

}
