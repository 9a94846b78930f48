/*
 * Base fragment for a wall pack light's dynamic-effect page. The user builds a list of color
 * blocks, picks a switching style and speed, and applyDynamic sends colors, mode and delay to the
 * device through abstract hooks that subclasses implement. init wires listeners, sets up views,
 * runs the subclass setup, then asynchronously fetches the follow-light node. The current effect
 * is read back through getDeviceColors/getDynamicInfo or iotLightDynamicResponse, and both rebuild
 * the block list via setColorBlock. getDynamicInforunnable instead fills default blocks by page
 * style and may queue the guide dialogs; mHandler carries these delayed tasks, and onDestroy
 * removes them.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.telink.activity.BaseWallpackTelinkActivity;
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
 * Implements the color list, style switch, add-color dialog, speed and brightness seek bar, scroll
 * touch and indicator seek bar callbacks itself. Many of these are left empty, and most of the
 * others first take the block list out of delete mode.
 */
public abstract class BaseWallpackTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener,
        AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener
        , View.OnTouchListener
        , OnSeekChangeListener {

/**
 * Set from the application's current device in init; if it is null, init returns before any
 * listener, view or network setup.
 */
public    DevicelistInfo.DeviceInfo mDeviceDto;
public    Handler                   mHandler              = new Handler();
@BindView(R.id.switch_style)
   public SwitchDynamicStyleView                    switchStyle;
@BindView(R.id.colorBlockListView)
   public ColorBlockListView                        colorBlockListView;
@BindView(R.id.sv_content)
   public ScrollView                                svContent;
@BindView(R.id.set_color_desc)
   public TextView                                  setColorDesc;
public    DeviceApi               mDeviceApi            = Http.http.createApi(DeviceApi.class);
/**
 * Set through setPageStyle; null makes setDynamicDefaultColorBlock fall back to RGB defaults and
 * setDynamicColors use the shared seek bar brightness.
 */
public    ColorfulPageStyle       mColorStyle;    //这个是设置背景风格的
public    Gson                    mGson                 = new Gson();
/**
 * Count of colors requested by the last getDeviceColors call.
 */
public    int                                              mCurrentMaxColorsNum;
public    GuidePageAddColorDialog                       mGuidePageAddColorDialog;
public    GuidePageApplyDialog                          mGuidePageApplyDialog;
public    boolean                 isVisibleToUser;//切换页面标志位
/**
 * Set by setDynamicDefaultColorBlock for unguided devices and cleared only when the delayed guide
 * runnable actually shows the dialog, so every setVisible call retries until then.
 */
public    boolean                 isNeedShowGuidePage;
/**
 * Becomes true once setColorBlock has filled the list from device data.
 */
public    boolean mInitColorBlockComplete;
/**
 * Collects colors read back from the device; cleared at the start of getDeviceColors and again
 * after setColorBlock has converted it.
 */
public    List<LightBeltDynamicEvent> mReadDynamicColors    = new ArrayList<>();
public    boolean isContainFollowLight;
/**
 * Filled by getDeviceInfo on success; stays null otherwise, and applyDynamic then skips
 * setFollowLightNode.
 */
public    String  mFollowLightNode;
public static final int                                              NORMAL_INFO_ACTION   = 0xFF;
public              AddColorBlockDialog addColorBlockDialog;


   /**
    * Resets the page to default blocks, mode and brightness when posted.
    */
   public Runnable getDynamicInforunnable = new Runnable() {
    @Override
    public void run() {
           setDynamicDefaultColorBlock();
    }
};

    @Override
    protected int getViewId() {
        return getLayout();
    }


    protected abstract int getLayout();

    /**
     * Listeners are attached before initView and the subclass hooks, and the device request is
     * sent last, so mFollowLightNode may still be null while the page is already usable.
     */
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
        // White style hides the shared brightness slider because setDynamicColors then takes each
        // block's own brightness.
        if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            hintBrightnessView();
        }
        switchStyle.showFollowLight(isContainFollowLight);
        initDynamicInfo();
    }

  public abstract void initDynamicInfo();

  public abstract void initImpl();

    protected abstract void hintBrightnessView();

    public void initListener() {
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    public void getDeviceInfo() {
        // Assumes the host is a BaseWallpackTelinkActivity and queries by its group-or-device
        // code, which can differ from mDeviceDto.
        DevicelistInfo.DeviceInfo groupOrDeviceInfo = ((BaseWallpackTelinkActivity) getActivity()).getGroupOrDeviceInfo();
        mDeviceApi.getDeviceInfo(groupOrDeviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                mFollowLightNode = deviceSingleInfo.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int code) {
             }
        });
    }

    //切换页面的时候调用，提供是否显示引导页的控制
    public void setVisible(boolean visible) {
        // Records page visibility so showGuidePage and its delayed runnable show nothing while
        // another page is in front.
        isVisibleToUser = visible;
        if (isNeedShowGuidePage) {
            showGuidePage();
        }
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    @Override
    public void addColor() {
        // A full list does not open the dialog: with a max of 8 and 8 blocks present, it leaves
        // delete mode and shows a toast.
        if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }

        // The chosen color comes back through save(), which appends it to the block list.
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        // The colorful-support flag is set only when a stored light record exists; otherwise the
        // dialog keeps its own default.
        if (commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }

        addColorBlockDialog.show();
    }


    //渐变
    @Override
    public void streamer() {
        LogUtil.e("-----------streamer----------------");
        // Each style button passes its own mode number to setswitchSpeedMode (7 gradient, 8 flash,
        // 9 jump, 10 follow) and then exits delete mode.
        setswitchSpeedMode(7);
        colorBlockListView.setUnDeleteStatus();

    }

    //闪烁
    @Override
    public void flash() {
        LogUtil.e("-----------flash----------------");
        setswitchSpeedMode(8);
        colorBlockListView.setUnDeleteStatus();

    }

    //跳变
    @Override
    public void jump() {
        LogUtil.e("-----------jump----------------");
        setswitchSpeedMode(9);
        colorBlockListView.setUnDeleteStatus();

    }

    //随光
    @Override
    public void follow() {
        LogUtil.e("-----------follow----------------");
        setswitchSpeedMode(10);
        colorBlockListView.setUnDeleteStatus();

    }

    @Override
    public void rgbStart(int red) {

    }

    @Override
    public void rgbChanged(int red) {

    }

        @Override
        public void rgbStop(int red) {
        }


    @Override
    public void cctStart(SeekBar seekBar) {
        // Switches the light on in CCT before the drag starts, so the changed values act on a lit
        // lamp.
        openLightCCT();
    }

    public abstract void openLightCCT();

    public abstract void setTemperature(int progress);

    @Override
    public void cctStop(SeekBar seekBar) {
        // The PanelClient queue is cleared before the final progress is sent, so the stop value is
        // not queued behind values sent by cctChanged during the drag.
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
        // Same pattern as cctStop: clear the queue, then send the final brightness.
        PanelClient.getInstance().clearQueue();
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void brigChanged(SeekBar seekBar) {
        setBrightness(seekBar.getProgress());

    }

    @Override
    public void save(ColorInfo colorInfo) {
        // Called by AddColorBlockDialog with the chosen color.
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


    protected abstract int getSeekbarLum();

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        // Touching any indicator seek bar exits delete mode in the block list.
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {


    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        seekParams.seekBar.getId();
    }

    protected abstract void setswitchSpeedMode(int pos);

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
     * Needs a controllable device and at least two blocks. It sends, in order: light on, per-block
     * colors, then mode, count and delay, then the follow-light node when relevant, then the WiFi
     * variant, then start. Loading is dismissed after CODE_SEND_INTERVAL per color plus 1000 ms;
     * with 4 colors that is 4 intervals plus one second. Finally the sent effect is cached in the
     * database.
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        boolean newFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // With fewer than two blocks nothing is sent and a toast is shown.
        if (colorInfos == null || colorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        // This local shadows the view field, so the view is reached through this.switchStyle.
        int switchStyle = this.switchStyle.getSwitchStyle();
        showLoading();
        //收集设置的颜色
        openLight();
        List<LightBeltDynamicEvent> dynamicEvents = setDynamicColors(colorInfos);
        //设置模式和颜色个数以及delay time
        setDynamicMode(switchStyle, colorInfos.size(), getDelayTime(),newFirmwareVersion);

        // The node is sent only for follow-light styles with a stored node; a non-numeric node
        // string would make Integer.parseInt throw here.
        if (MeshLightUtils.isFollowLightStyle(switchStyle) && !StringUtil.isEmpty(mFollowLightNode))
            setFollowLightNode(Integer.parseInt(mFollowLightNode));

        setWifiLightDynamic(colorInfos,switchStyle,getDelayTime());




        //开始动态。
        startDynamic();
        //按颜色个数延迟去掉加载框
        mHandler.postDelayed(runnableDismissLoading, PanelClient.CODE_SEND_INTERVAL * colorInfos.size() + 1000L);

        if (dynamicEvents != null) {
            // Appends a mode record (effect 200, style, color count, delay) after the per-color
            // records, so the cached list ends with the mode entry.
            dynamicEvents.add(new LightBeltDynamicEvent(200, switchStyle, colorInfos.size(), getDelayTime()));
            //持久化
            saveDynamicCacheData(dynamicEvents);
        }
    }

    /**
     * Serializes the event list with Gson and stores it under the device code; a null list or
     * empty JSON stores nothing.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> list) {
        if (list == null) return;

        String json = mGson.toJson(list);
        if (StringUtil.isEmpty(json)) return;
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    public abstract void setFollowLightNode(int status) ;

    /**
     * Sends one command per block index and mirrors it as an effect-200 event. RGB blocks
     * (colorType 1) are split into channels: a color of 0xFFFF8000 gives red 255, green 128, blue
     * 0 and the event (200, i, 255, 128, 0, 0, lum). Any other type is sent as CCT with zero RGB
     * and the block's temperature.
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colorInfos) {
        List<LightBeltDynamicEvent> list = new ArrayList<>();
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo colorInfo = colorInfos.get(i);
            // White style uses each block's own brightness; every other style, including null,
            // uses the shared slider value.
            int lum = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? colorInfo.brigValue
                    : getSeekbarLum();
            if (colorInfo.colorType == 1) {
                int red = Color.red(colorInfo.colorValue);
                int green = Color.green(colorInfo.colorValue);
                int blue = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(red, green, blue), lum);
                list.add(new LightBeltDynamicEvent(200, i, red, green, blue, 0, lum));
            } else {
                int temp = colorInfo.tempValue;
                setDynamicCctColor(i, temp, lum);
                list.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, temp, lum));
            }

        }
        return list;
    }

    /**
     * A request for zero colors dismisses loading at once, because no reply will arrive to do it;
     * otherwise one getDynamicInfo request is made per index 0..maxColorsNum-1.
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



    //读取动态参数和颜色，颜色的顺序有要求
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        // Converts the event's mode to the current numbering before it drives the style view and
        // the delay time.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());

    }



    /**
     * Rebuilds blocks from device data. All-zero RGB marks a white or CCT entry: a cct of 255
     * gives a white block, and red 0, green 0, blue 0, cct 255, brightness 60 becomes a white
     * block at 60. Any other cct gives a CCT block from that temperature, and any non-zero channel
     * gives an RGB block.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> dynamicColors) {
        if (mDestroy) return;
        List<ColorInfo> infos = new ArrayList<>();
        for (LightBeltDynamicEvent devices : dynamicColors) {
           ColorInfo model;
            if (devices.getRed() == 0 && devices.getGreen() == 0 && devices.getBlue() == 0) {
                if (devices.getCct() == 255) {
                    model = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext,devices.getBrightness()),255,devices.getBrightness());
                } else {
                    model = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext,devices.getCct()),devices.getCct(),devices.getBrightness());
                }

            } else {
                model = new ColorInfo(ColorUtils.getRgbToColor(devices.getRed(), devices.getGreen(), devices.getBlue()));
            }
            infos.add(model);
        }
        if (colorBlockListView != null)
            colorBlockListView.addColorInfos(infos);
        // The shared slider follows the first entry's brightness; an empty list leaves it
        // unchanged.
        if (dynamicColors.size() > 0)
        setSeekbarProgress(dynamicColors.get(0).getBrightness());
        // The list is cleared after conversion, so the same list object can be passed in, as
        // iotLightDynamicResponse does.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }

    protected abstract void setSeekbarProgress(int lum);

    //按页面风格设置默认颜色块，没有风格时用RGB
    public void setDynamicDefaultColorBlock() {
        if (mDestroy) return;
        List<ColorInfo> list = null;
        // Default blocks depend on the page style: all RGB variants use the RGB set, CCT picks a
        // set by lamp type, and white also hides the shared brightness slider.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    list = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    } else
                        list = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    list = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
            }
        }
        else list = MeshLightUtils.getRGBDefaultColorBlock(mContext);

        if (colorBlockListView != null)
            colorBlockListView.addColorInfos(list);

        //保存到缓存
        ((BaseWallpackTelinkActivity)getActivity()).updateCacheColors(list,1);

        // Defaults to mode 7 (gradient) with a 5000 ms delay, or 500 ms when the host is a mini
        // light belt.
        switchStyle.setModuleViewStyle(7, true);

        int switchingTime = 5000;
        if (((BaseWallpackTelinkActivity)getActivity()).isMiniLightBelt)
            switchingTime = 500;
        setDeviceModeDelaytime(7, switchingTime);
        LogUtil.e("----------switchingMode----------555555--" + switchingTime);

        //默认亮度设为最亮
        setSeekbarProgress(100);
        // The loading shown while reading is dismissed here, since defaults replace the read
        // result.
        dismissLoading();

        // The guide is offered only for single devices that are not warm-blue lamps and whose
        // stored record is not marked guided; with no record it is offered.
        if (!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo != null && commonLightInfo.getIsGuided()) return;
            isNeedShowGuidePage = true;
            if (isVisibleToUser)
                showGuidePage();
        }

    }

    /**
     * Pro lamps never get the guide. Both dialogs are created once and reused: the add-color
     * dialog's onGuide opens the apply dialog, and the apply dialog's onGuide marks the device
     * guided in the database, which stops later offers.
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

        // After 3 s visibility is checked again; if the user left the page, the flag stays set and
        // the next setVisible retries.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser) return;
                //重置标志位
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the scroll view exits delete mode; returning false lets the scroll view
        // still handle the gesture.
        colorBlockListView.setUnDeleteStatus();
        return false;
    }

    protected abstract void setDeviceModeDelaytime(int mode,int delayTime);

    public abstract void getDynamicInfo(int index);

    protected abstract int getDelayTime();

    public abstract void setDynamicMode(int mode, int count, int delaytime,boolean gp);

    public abstract void setWifiLightDynamic(List<ColorInfo> colorInfos, int mode, int delaytime);

    public abstract void setDynamicRgbColor(int index, int color,int brightness);

    public abstract void setDynamicCctColor(int index, int temp,int brightness);

    public abstract void setBrightness(int lum);

    public abstract void startDynamic() ;

    public abstract void openLightRGB() ;

    public abstract void openLight();

    public void setPageStyle(ColorfulPageStyle colorfulPageStyle) {
        mColorStyle = colorfulPageStyle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending loading, guide and default-block runnables so none of them runs on a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setFollowLightState(boolean containFollowLight) {
        // May run before views are bound; the flag is stored either way and initView applies it
        // later.
        isContainFollowLight = containFollowLight;
        if (switchStyle != null)
        switchStyle.showFollowLight(isContainFollowLight);
    }

    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };


    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;

    }

    public void iotLightStateResponse(WiFiLightDeviceInfo iotLightStatus) {
        if (mDestroy) return;
    }

    public void iotLightDynamicResponse(WiFiLightEffect eventReadDynamic) {
        if (mDestroy) return;
        // Only effect 200, the id used for the dynamic effect here, is handled; other effects and
        // null are ignored.
        if (eventReadDynamic == null) return;
        if (eventReadDynamic.getEffectId() != 200) return;
        // A reply means the device already has an effect, so a guide dialog still on screen is
        // dismissed.
        if(mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing())
            mGuidePageAddColorDialog.cancel();

        LogUtil.e("---iotLightDynamicResponse---" + eventReadDynamic.toString());


        // Mode and delay are applied first through setSwitchStyle, then the colors are collected.
        LightBeltDynamicEvent event = new LightBeltDynamicEvent();
        event.setMode(eventReadDynamic.getMode());
        event.setDelayTime(eventReadDynamic.getTime());
        setSwitchStyle(event);
        //读取颜色
        for (WiFiLightEffectColor effectColor : eventReadDynamic.getEffectColorList()) {
            LogUtil.e("---effectColor---" + effectColor.toString());
            LightBeltDynamicEvent lightBeltDynamicEvent = new LightBeltDynamicEvent();
            lightBeltDynamicEvent.setRed(effectColor.getRed());
            lightBeltDynamicEvent.setGreen(effectColor.getGreen());
            lightBeltDynamicEvent.setBlue(effectColor.getBlue());
            lightBeltDynamicEvent.setBrightness(effectColor.getLm());
            lightBeltDynamicEvent.setCct(effectColor.getCt());

            mReadDynamicColors.add(lightBeltDynamicEvent);

            // Stops at the reported color count, so a reply listing 5 colors with a count of 3
            // uses only the first 3.
            if (mReadDynamicColors.size() >= eventReadDynamic.getColorNum())
                break;
        }
        setColorBlock(mReadDynamicColors);
    }
}
