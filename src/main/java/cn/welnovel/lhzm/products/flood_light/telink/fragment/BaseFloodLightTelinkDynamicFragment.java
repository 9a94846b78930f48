/*
 * Abstract base fragment for a page where the user builds a list of color blocks, picks a
 * switching mode and speed, and applies them to a light as a dynamic effect. Subclasses supply the
 * layout and every device command: brightness, temperature, per-index RGB or CCT colors, dynamic
 * mode, start, follow-light node and the Wi-Fi send. This class decides the order of those calls
 * and caches what was applied in the local database. Colors read back from the device, or from a
 * Wi-Fi effect response, collect in mReadDynamicColors and become color blocks through
 * setColorBlock. When no effect exists, setDynamicDefaultColorBlock fills defaults by page style
 * and can start the two-step first-use guide.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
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

public abstract class BaseFloodLightTelinkDynamicFragment extends BaseFragment implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener, AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener, LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener, OnSeekChangeListener {
    /**
     * Page style set through setPageStyle. A null style falls back to RGB defaults. DYNAMIC_WHITE
     * hides the brightness bar and makes each block carry its own brightness.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * Color count requested by the most recent getDeviceColors call.
     */
    public int mCurrentMaxColorsNum;
    /**
     * Main-thread handler for the delayed loading dismissal and the delayed guide dialog.
     * onDestroy removes everything posted to it.
     */
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public Gson mGson = new Gson();
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Whether the follow mode is offered. setFollowLightState may set it before views are bound,
     * and initView applies it.
     */
    public boolean isContainFollowLight;
    /**
     * Filled only by a successful getDeviceInfo response. applyDynamic parses it as an int only
     * when it is non-empty and the chosen mode is a follow style.
     */
    public String mFollowLightNode;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * The guide is pending until shown. It is shown only while isVisibleToUser is also true, and
     * setVisible replays it once the page becomes visible.
     */
    public boolean isNeedShowGuidePage;
    public boolean isVisibleToUser;
    /**
     * Becomes true once setColorBlock has filled the list from read-back data.
     */
    public boolean mInitColorBlockComplete;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    public AddColorBlockDialog addColorBlockDialog;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    /**
     * Buffer of colors read back from the device. It is cleared at the start of getDeviceColors
     * and after setColorBlock consumes it.
     */
    public List<LightBeltDynamicEvent> mReadDynamicColors = new ArrayList<>();
    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info the fragment stays inert: no listeners, no view setup, no subclass
        // init and no server fetch.
        if(mDeviceDto == null) return;
        // Listeners are attached before initView, so the style view and color list are wired
        // before the subclass's initDynamicInfo runs.
        initListener();
        initView();
        initImpl();
        getDeviceInfo();
    }

    public abstract void initImpl();

    private void initView() {
        if(mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE){
            //仅支持变化的白光不显示亮度条
            hintBrightnessView();
        }
        // Follow mode is shown according to the flag held at init time; later changes go through
        // setFollowLightState.
        switchStyle.showFollowLight(isContainFollowLight);
        initDynamicInfo();
    }

    public abstract void initDynamicInfo();

    protected abstract void hintBrightnessView();

    public void initListener(){
        switchStyle.setModuleClickListener(this);
        colorBlockListView.setColorBlockListener(this);
        svContent.setOnTouchListener(this);
    }

    /**
     * --获取设备详情--
     */
    public void getDeviceInfo(){
        // Assumes the host is a BaseFloodLightTelinkActivity and queries by the activity's group
        // or device code, not by mDeviceDto.
        DevicelistInfo.DeviceInfo deviceInfo = ((BaseFloodLightTelinkActivity)getActivity()).getGroupOrDeviceInfo();//获取设备信息
        mDeviceApi.getDeviceInfo(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                // On failure nothing is stored, so mFollowLightNode keeps its previous value (null
                // at first) and applyDynamic skips the follow-node command.
                mFollowLightNode = deviceSingleInfo.getDeviceClassInfo().getFollowLightNode();
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    /**
     * Called by the host when page visibility changes; a guide deferred while the page was hidden
     * is shown here.
     */
    public void setVisible(boolean isVisibleToUser){
        this.isVisibleToUser = isVisibleToUser;
        if(isNeedShowGuidePage){
            showGuidePage();
        }
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
    }

    @Override
    public void addColor() {
        // When the list already holds the maximum, the list leaves delete mode and a toast is
        // shown instead of the dialog.
        if(colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()){
            colorBlockListView.setUnDeleteStatus();
            showToast(R.string.strip045);
            return;
        }
        // Passes this fragment as the listener, so a confirmed choice comes back through save()
        // and is appended to the list.
        addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Colorful support is set only when cached light info exists; otherwise the dialog keeps
        // its own default.
        if(commonLightInfo != null) {
            addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
        }
        addColorBlockDialog.show();
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
    }

    /**
     * The four style callbacks map to mode codes 7 (streamer), 8 (flash), 9 (jump) and 10
     * (follow). Each passes its code to setswitchSpeedMode and takes the color list out of delete
     * mode.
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

    /**
     * Touching any slider or the scroll area cancels the color list's delete mode.
     */
    @Override
    public void onSwitchSpeedStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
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
    public void onSwitchSpeedStop(SeekBar seekBar) {
    }

    @Override
    public void onSwitchSpeedChanged(SeekBar seekBar) {
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        colorBlockListView.setUnDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isFromUser) {
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }

    /**
     * Starting a CCT drag first switches the light into CCT mode, so the temperature values that
     * follow take effect.
     */
    @Override
    public void cctStart(SeekBar seekBar) {
        openLightCCT();
    }

    /**
     * Clears commands still queued from dragging before sending the release value, so the final
     * temperature is what the light ends on; brigStop does the same for brightness.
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

    /**
     * Confirmed color from AddColorBlockDialog; it is appended to the block list.
     */
    @Override
    public void save(ColorInfo colorInfo) {
        LogUtil.e("-choose color-" + colorInfo);
        colorBlockListView.addColor(colorInfo);
    }

    /**
     * 设置亮度
     */
    public abstract void setBrightness(int brightness);

    /**
     * 设置色温
     */
    public abstract void setTemperature(int temperature);

    /**
     * 多个颜色信息下发
     */
    public abstract void setDynamicMode(int switchingMode, int size, int delaytime, boolean isNewFirmware);

    /**
     * 打开灯（普通光源）
     */
    public abstract void openLight();

    /**
     * 打开灯（RGB）
     */
    public abstract void openLightRGB();

    /**
     * 打开灯（CCT）
     */
    public abstract void openLightCCT();

    /**
     * 设置RGB
     * @param index
     * @param color
     * @param lum
     */
    public abstract void setDynamicRgbColor(int index, int color, int lum);

    /**
     * 设置cct
     * @param index
     * @param cct
     * @param lum
     */
    public abstract void setDynamicCctColor(int index, int cct, int lum);

    /**
     * 获取动态信息
     * @param index
     */
    public abstract void getDynamicInfo(int index);

    /**
     * Applies the edited effect in this order: switch the light on, send each color, send mode and
     * count, optionally send the follow node, send the Wi-Fi form, start the effect, then cache
     * locally.
     */
    public void applyDynamic(){
        colorBlockListView.setUnDeleteStatus();
        if(!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // Firmware generation is read once and only changes how setDynamicMode encodes its
        // command.
        boolean isNewFirmware = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        colorBlockListView.setUnDeleteStatus();
        if(!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // An effect needs at least two colors; with a single block only the toast is shown and
        // nothing is sent.
        if(colorInfos == null || colorInfos.size() < 2){
            showToast(R.string.strip0022);
            return;
        }
        int switchingMode = switchStyle.getSwitchStyle();
        showLoading();
        openLight();//防止设备关灯灯效无法生效

        //设置rgb
        List<LightBeltDynamicEvent> dynamicEvents = setDynamicColors(colorInfos);
        setDynamicMode(switchingMode, colorInfos.size(), getDelayTime(), isNewFirmware);
        // The follow node is sent only for follow-style modes and only after the server has
        // supplied a node id.
        if(MeshLightUtils.isFollowLightStyle(switchingMode) && !StringUtil.isEmpty(mFollowLightNode)){
            setFollowLightNode(Integer.parseInt(mFollowLightNode));
        }
        setWifiLightDynamic(colorInfos, switchingMode, getDelayTime());
        startDynamic();
        // Loading stays up for one send interval per color plus one second; for example, 4 colors
        // wait 4 × CODE_SEND_INTERVAL + 1000 ms.
        mHandler.postDelayed(runnableDismissLoading, colorInfos.size() * PanelClient.CODE_SEND_INTERVAL + 1000L);

        //先保存到本地，模式+点数+时间/速度
        if(dynamicEvents != null) {
            // A summary record with mode, color count and delay is appended after the per-color
            // records, using the same 200 that iotLightDynamicResponse accepts as the effect id.
            dynamicEvents.add(new LightBeltDynamicEvent(200, switchingMode, colorInfos.size(), getDelayTime()));
            saveDynamicCacheData(dynamicEvents);
        }
    }

    public abstract void setFollowLightNode(int nodeId);

    /**
     * 设置动态颜色
     * @param colorInfos
     * @return 数据保存
     */
    public List<LightBeltDynamicEvent> setDynamicColors(List<ColorInfo> colorInfos) {
        List<LightBeltDynamicEvent> dynamicEvents = new ArrayList<>();
        int lum;
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo colorInfo = colorInfos.get(i);
            // White-only pages use each block's own brightness; every other style uses the single
            // brightness slider value for all colors.
            lum = (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? colorInfo.brigValue : getSeekbarLum());
            // colorType 1 marks RGB. For example, a colorValue of 0xFFFF8000 splits into red 255,
            // green 128, blue 0 and is re-packed before sending.
            if(colorInfo.colorType == 1){//RGB
                int red = Color.red(colorInfo.colorValue);
                int green = Color.green(colorInfo.colorValue);
                int blue = Color.blue(colorInfo.colorValue);
                setDynamicRgbColor(i, ColorUtils.getRgbToColor(red, green, blue), lum);
                dynamicEvents.add(new LightBeltDynamicEvent(200, i, red, green, blue, 0, lum));
            }else{
                int mCct = colorInfo.tempValue;
                setDynamicCctColor(i, mCct, lum);
                // CCT records carry zero red, green and blue; setColorBlock uses an all-zero RGB
                // to tell a CCT entry apart when reading back.
                dynamicEvents.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, mCct, lum));
            }
        }
        return dynamicEvents;
    }

    /**
     * wifi动态模式数据下发
     * @param colorInfos
     * @param mode
     * @param time
     */
    public abstract void setWifiLightDynamic(List<ColorInfo> colorInfos, int mode, int time);
    /**
     * Serializes the records to JSON and stores them under the device code. Null input or an empty
     * JSON result leaves the database untouched.
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> dynamicEvents){
        if(dynamicEvents == null){
            return;
        }
        //1：序列化
        String effectListStr = mGson.toJson(dynamicEvents);
        if(StringUtil.isEmpty(effectListStr)){
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), effectListStr);
    }

    /**
     * 开始应用动画效果。
     */
    public abstract void startDynamic();

    /**
     * 灯带部分flag对象，接收设备返回的结果使用
     */
    public static final int NORMAL_INFO_ACTION = 0xFF;

    /**
     * Clears the read buffer and asks for each stored color by index, from 0 to num-1. With num 0
     * no request is made, so loading is dismissed right away.
     */
    public synchronized void getDeviceColors(int num) {
        if(num == 0){
            dismissLoading();
        }
        mCurrentMaxColorsNum = num;
        mReadDynamicColors.clear();
        for (int i = 0; i < num; i++) {
            getDynamicInfo(i);
        }
    }

    protected abstract int getDelayTime();
    protected abstract int getSeekbarLum();

    /**
     * Converts an old-style mode code to the current scheme before updating the style view and the
     * device delay, so both use the converted mode.
     */
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---------" + event);
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        setDeviceModeDelaytime(event.getMode(), event.getDelayTime());
    }

    /**
     * Rebuilds color blocks from read-back records and is ignored once the fragment is destroyed.
     * An all-zero RGB selects the white or CCT branch; any other value becomes an RGB block.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> events) {
        if(mDestroy) return;
        List<ColorInfo> dynamicColors = new ArrayList<>();
        for (LightBeltDynamicEvent event : events) {
            ColorInfo colorInfo;
            if(event.getRed() == 0 && event.getGreen() == 0 && event.getBlue() == 0){//color为0，取色温结果
                // A cct of 255 produces a white block shaded by brightness; any other value
                // becomes a color derived from that temperature.
                if(event.getCct() == 255){
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), 0xFF, event.getBrightness());
                }else{
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                }
            }else{//RGB色
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue()));
            }
            dynamicColors.add(colorInfo);
        }
        if(colorBlockListView != null) {
            colorBlockListView.addColorInfos(dynamicColors);
        }
        // The brightness slider takes its value from the first record only.
        if(events.size() > 0) {
            setSeekbarProgress(events.get(0).getBrightness());
        }
        // Emptied here so the next read or Wi-Fi response starts from zero.
        mReadDynamicColors.clear();
        mInitColorBlockComplete = true;
        dismissLoading();
    }
    protected abstract void setSeekbarProgress(int t);

    /**
     * 通过pageStyle设置色块
     * 1、七彩灯的默认点数、亮度
     * 2、普通灯RGB
     * 3、普通灯CCT
     * 4、WIFI的灯
     */
    public void setDynamicDefaultColorBlock() {
        if(mDestroy) return;
        List<ColorInfo> defaultColors = null;
        if(mColorStyle != null){
            switch (mColorStyle){
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_WHITE:
                    defaultColors = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    hintBrightnessView();
                    break;
                case DYNAMIC_CCT:
                    if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())){
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
                    }else{
                        defaultColors = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    }
                    break;
            }
        }else{
            defaultColors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if(colorBlockListView != null) {
            colorBlockListView.addColorInfos(defaultColors);
        }
        ((BaseFloodLightTelinkActivity)getActivity()).updateCacheColors(defaultColors, 1);

        // Default effect is mode 7 (streamer) with a 5000 ms delay, or 500 ms when the host
        // reports a mini light belt.
        switchStyle.setModuleViewStyle(7, true);
        int delayTime = 5000;
        if (((BaseFloodLightTelinkActivity)getActivity()).isMiniLightBelt) {
            delayTime = 500;
        }
        setDeviceModeDelaytime(7, delayTime);
        LogUtil.e("----------switchingMode----------555555--" + delayTime);
        // Defaults start at full brightness on the slider.
        setSeekbarProgress(100);
        dismissLoading();
        // The first-use guide applies only to single devices that are not warm-blue lamps and have
        // not been marked as guided. If the page is hidden, the flag waits for setVisible.
        if(!mDeviceDto.isGroup() && !HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
                //首次引导
                isNeedShowGuidePage = true;
                if(isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }

    protected abstract void setDeviceModeDelaytime(int switchingMode, int delaytime);

    protected abstract void setswitchSpeedMode(int switchingMode);

    /**
     * Pro lamps and hidden pages get no guide. The add-color dialog is created once; its callback
     * opens the apply dialog, and that dialog's callback marks the device as guided in the
     * database.
     */
    private synchronized void showGuidePage() {
        //灯带Pro,不显示引导页
        if(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) return;
        if(!isVisibleToUser) return;
        boolean isProLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        if(mGuidePageAddColorDialog == null){
            mGuidePageAddColorDialog = new GuidePageAddColorDialog(mContext, mColorStyle, new GuidePageAddColorDialog.GuideListener() {
                @Override
                public void onGuide() {
                    if(mGuidePageApplyDialog == null) {
                        mGuidePageApplyDialog = new GuidePageApplyDialog(mContext, new GuidePageApplyDialog.GuideListener() {
                            @Override
                            public void onGuide() {
                                //标记已引导
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                            }
                        }, isProLight);
                    }
                    mGuidePageApplyDialog.show();
                }
            }, isProLight);
        }

        // The dialog appears after 3 seconds, and visibility is checked again at that point. The
        // pending flag is cleared only when the dialog is actually shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isVisibleToUser) return;
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000L);

    }
    /**
     * Any touch on the scroll area leaves delete mode. Returning false lets the ScrollView still
     * handle the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        colorBlockListView.setUnDeleteStatus();
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending loading dismissal and guide runnables so they cannot touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null); // 移除所有的任务
    }

    /**
     * Wraps setDynamicDefaultColorBlock so it can be posted to a handler, for example as a
     * fallback when no effect data arrives.
     */
    public Runnable getDynamicInforunnable = new Runnable() {
        @Override
        public void run() {
            setDynamicDefaultColorBlock();
        }
    };

    /**
     * Safe to call before views are bound; the flag alone is kept, and initView applies it later.
     */
    public void setFollowLightState(boolean containFollowLight) {
        isContainFollowLight = containFollowLight;
        if(switchStyle != null) {
            switchStyle.showFollowLight(isContainFollowLight);
        }
    }

    /**
     * Only stores the style; initView, setDynamicColors and the defaults read it when they run, so
     * it must be set before init to affect the initial view.
     */
    public void setPageStyle(ColorfulPageStyle styleType) {
        this.mColorStyle = styleType;
    }

    private Runnable runnableDismissLoading = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    public void onlineStatusEvent(OnlineStatusEvent statusEvent){
        if(mDestroy) return;
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo){
        if(mDestroy) return;
    }

    /**
     * Accepts only effect id 200 while the fragment is alive and closes the add-color guide if it
     * is open. The mode and time are applied first, then the colors.
     */
    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect){
        if(mDestroy || wiFiLightEffect == null || wiFiLightEffect.getEffectId() != 200) return;
        if (mGuidePageAddColorDialog != null && mGuidePageAddColorDialog.isShowing()) {
            mGuidePageAddColorDialog.cancel();
        }
        LogUtil.e("---iotLightDynamicResponse---" + wiFiLightEffect.toString());
        //模式
        LightBeltDynamicEvent event = new LightBeltDynamicEvent();
        event.setMode(wiFiLightEffect.getMode());
        event.setDelayTime(wiFiLightEffect.getTime());
        setSwitchStyle(event);
        List<WiFiLightEffectColor> effectColorList = wiFiLightEffect.getEffectColorList();
        // Appends colors until the buffer reaches colorNum; for example, colorNum 3 with 5 entries
        // keeps the first three.
        for (WiFiLightEffectColor effectColor : effectColorList) {
            LogUtil.e("---effectColor---" + effectColor.toString());
            event = new LightBeltDynamicEvent();
            event.setRed(effectColor.getRed());
            event.setGreen(effectColor.getGreen());
            event.setBlue(effectColor.getBlue());
            event.setBrightness(effectColor.getLm());
            event.setCct(effectColor.getCt());
            mReadDynamicColors.add(event);
            if (mReadDynamicColors.size() >= wiFiLightEffect.getColorNum()) {//已读取全部颜色
                break;
            }
        }
        setColorBlock(mReadDynamicColors);
    }
}
