/*
 * Lets the user build a dynamic light effect for a mesh lamp from a list of color blocks, a switch
 * mode, a speed and a brightness, then sends it to the device and caches it per device. On init it
 * restores the last applied setup from the database JSON, or fills style-based defaults and may
 * schedule the first-use guide dialogs. applyDynamic reads the block list and controls, calls
 * startDynamic to add and then run effect 191 through SigmeshClient, and saves the blocks plus a
 * mode entry back to the cache. Which speed control is used depends on whether the connect model
 * is a Wicom lamp. The host must be a HighVoltageWicomActivity, since several steps cast
 * getActivity() to it.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.WiocmLightEffectEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;
import cn.welnovel.lhzm.widget.dialog.AddColorBlockDialog;
import cn.welnovel.lhzm.widget.dialog.GuidePageAddColorDialog;
import cn.welnovel.lhzm.widget.dialog.GuidePageApplyDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 动态
 */
public class HighVoltageWicomDynamicFragment extends SigMeshBaseFragment {

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    /**
     * Runs the delayed guide dialog and the delayed runDynamic call in startDynamic.
     */
    public Handler mHandler = new Handler();
    public AddColorBlockDialog addColorBlockDialog;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Set when the guide is due but may need to wait for the page to be visible; cleared when the
     * add-color guide actually shows.
     */
    public boolean isNeedShowGuidePage;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Chosen by the host through setPageStyle; when it is still null on init, the defaults fall
     * back to RGB color blocks.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * Database row loaded in showCacheDynamicInfo and reused by addColor to tell the dialog
     * whether colorful mode is supported; may stay null.
     */
    private CommonLightInfo commonLightInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mDeviceDto must be set first, because the cache lookup, view setup and speed-control
        // choice below all read it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        showCacheDynamicInfo();
        initView();
        initListener();
    }

    public void setFollowLightState(boolean isOpen) {
    }

    private void initView() {
        // Only one speed control is made visible per connect model; every later read or write of
        // speed picks the same control with the same Wicom check.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            switchSpeed.setVisibility(View.VISIBLE);
        }
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 设置页面类型
     * @param colorStyle
     */
    public void setPageStyle(ColorfulPageStyle colorStyle) {
        // Must be called before init to affect the defaults chosen in setDynamicDefaultColorBlock
        // and the brightness row hiding.
        this.mColorStyle = colorStyle;
    }

    public void initListener() {
        switchStyle.setModuleClickListener(moduleClickListener);
        colorBlockListView.setColorBlockListener(colorBlockListener);
        svContent.setOnTouchListener(onTouchListener);
    }

    /***
     * 显示动态缓存数据
     */
    public void showCacheDynamicInfo() {
        // The cached JSON is a list where color-block entries and a mode/speed entry share one
        // type; applyDynamic writes N blocks followed by one mode entry.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            List<LightBeltDynamicEvent> cacheData = new Gson().fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (cacheData != null) {
                List<LightBeltDynamicEvent> list = new ArrayList<>();
                for (LightBeltDynamicEvent event : cacheData) {
                    // Entries flagged as color blocks are collected; any other entry sets mode and
                    // speed, so if several exist the last one wins.
                    if (event.isColorBlock()) {
                        list.add(event);
                    } else {
                        setSwitchStyle(event);
                    }
                }
                // If the JSON parses to null, neither blocks nor defaults are shown.
                setColorBlock(list);
            }
        } else {
            setDynamicDefaultColorBlock();
        }
    }

    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---" + event);
        // Old mode values are converted before use, so the style view and speed bar get the new
        // numbering.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            // The Wicom speed bar takes only the delay; the other bar also needs the mode.
            switchspeedCommon.setDeviceMode(event.getDelayTime());
        }else {
            switchSpeed.setDeviceMode(event.getMode(), event.getDelayTime());
        }
    }

    public void setColorBlock(List<LightBeltDynamicEvent> colorList) {
        // isDestroy guards against touching views after the fragment is torn down.
        if (isDestroy) {
            return;
        }
        List<ColorInfo> colorBlocks = new ArrayList<>();
        ColorInfo colorInfo;
        for (LightBeltDynamicEvent event : colorList) {
            colorInfo = null;
            // 1: RGB, 2: CCT, 3: white
            switch (event.getColorType()) {
                case 1:
                    colorInfo = new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue()));
                    break;
                case 2:
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                    break;
                case 3:
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), event.getBrightness());
                    break;
            }
            colorBlocks.add(colorInfo);
        }

        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorBlocks);
        }
        if (colorList.size() > 0) {
            // The brightness slider takes the first cached block's brightness; for example a first
            // block at 80 sets the slider to 80.
            seekbarBrig.setProgress(colorList.get(0).getBrightness());
        }
        // White-only pages hide the brightness row, both here and when defaults are loaded.
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            llBrightness.setVisibility(View.GONE);
        }
    }

    public void setDynamicDefaultColorBlock() {
        if (isDestroy) {
            return;
        }
        List<ColorInfo> colors = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                // All RGB-based styles share the RGB default blocks.
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB_CCT:
                    colors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    colors = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    colors = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    llBrightness.setVisibility(View.GONE);
                    break;
            }
        } else {
            colors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colors);
        }
        ((HighVoltageWicomActivity) getActivity()).updateCacheColors(colors, 1);

        // Default mode 0x7, the value streamer() passes to the speed bar, with a 5000 ms delay and
        // full brightness.
        switchStyle.setModuleViewStyle(0x7, true);
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setDeviceMode(5000);
        }else {
            switchSpeed.setDeviceMode(0x7, 5000);
        }
        seekbarBrig.setProgress(100);
        dismissLoading();

        // The guide is offered only for single devices that the database does not mark as guided.
        if (!mDeviceDto.isGroup()) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                // If the page is hidden now, isNeedShowGuidePage stays true so the guide can be
                // shown later.
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }

    /***
     * 显示引导层
     */
    private synchronized void showGuidePage() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        final boolean isProLight =HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory());
        // The add-color guide dialog is created once and reused. Finishing it opens the apply
        // guide, and finishing that marks the device as guided in the database.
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
        // The guide shows after 3 seconds, and visibility is checked again then because the user
        // may have left the page.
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

    /***
     * 应用
     */
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // At least two color blocks are required; otherwise a toast is shown and nothing is sent
        // or cached.
        if (colorInfos == null || colorInfos.size() < 0x2) {
            showToast(R.string.strip0022);
            return;
        }

        ((HighVoltageWicomActivity) getActivity()).btnApply();
        int switchStyle = this.switchStyle.getSwitchStyle();
        int delayMs = 0;
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            delayMs = switchspeedCommon.getDelayTime();
        }else {
            delayMs = switchSpeed.getDelayTime();
        }
        startDynamic(delayMs, switchStyle, colorInfos);

        List<LightBeltDynamicEvent> datas = getCacheColorBeans(colorInfos);
        if (datas != null) {
            // After the per-block entries, one mode entry is appended with the switch style, block
            // count and delay, matching what showCacheDynamicInfo reads back.
            datas.add(new LightBeltDynamicEvent(200, switchStyle, colorInfos.size(), delayMs));
            saveDynamicCacheData(datas);
        }
    }

    /****
     * 开始动态
     */
    public void startDynamic(int delay, int mode, List<ColorInfo> colorInfos) {
        // Targets the current device node before sending mesh commands.
        SigmeshUtils.setNode(mDeviceDto);
        // Registers effect 191 with the slider brightness and the blocks; runDynamic below must
        // use the same id.
        SigmeshClient.getInstance().addDynamic(191, delay, mode,
                seekbarBrig.getProgress(), colorInfos, false);
        // The run command waits one second after the add command is queued.
        mHandler.postDelayed(() -> SigmeshClient.getInstance().runDynamic(191), 1000);
        ((HighVoltageWicomActivity) getActivity()).setSwitch(true, false);
    }

    /***
     * 获取色块信息
     */
    public List<LightBeltDynamicEvent> getCacheColorBeans(List<ColorInfo> colorInfos) {
        LightBeltDynamicEvent data;
        List<LightBeltDynamicEvent> datas = new ArrayList<>();
        ColorInfo colorInfo;
        int red, green, blue, cct, bright;
        // Index i becomes the block's position in the cached entry, so the order of colorInfos is
        // preserved.
        for (int i = 0; i < colorInfos.size(); i++) {
            colorInfo = colorInfos.get(i);
            bright = colorInfo.brigValue;
            // RGB blocks split colorValue into channels with cct 0; for example colorValue
            // 0xFFFF8000 gives red 255, green 128, blue 0. Every other type stores tempValue as
            // cct with zero RGB.
            if (colorInfo.colorType == 1) {
                red = Color.red(colorInfo.colorValue);
                green = Color.green(colorInfo.colorValue);
                blue = Color.blue(colorInfo.colorValue);
                cct = 0;
                data = new LightBeltDynamicEvent(200, i, red, green, blue, cct, bright);
            } else {
                cct = colorInfo.tempValue;
                red = 0;
                green = 0;
                blue = 0;
                data = new LightBeltDynamicEvent(200, i, red, green, blue, cct, bright);
            }
            datas.add(data);
        }
        return datas;
    }

    /***
     * 保存动态缓存数据
     * @param datas
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> datas) {
        if (datas == null) {
            return;
        }
        String cacheInfo = new Gson().toJson(datas);
        if (StringUtil.isEmpty(cacheInfo)) {
            return;
        }
        // Stored under the same device code used to read it back in showCacheDynamicInfo.
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), cacheInfo);
    }

    /***
     * 模式监听
     */
    private SwitchDynamicStyleView.ModuleClickListener moduleClickListener = new SwitchDynamicStyleView.ModuleClickListener() {
        // Each mode button passes its mode number (7 to 10) to the non-Wicom speed bar and leaves
        // the block list's delete state.
        @Override
        public void streamer() {
            switchSpeed.switchingMode(7);
            colorBlockListView.setUnDeleteStatus();
        }

        @Override
        public void flash() {
            switchSpeed.switchingMode(8);
            colorBlockListView.setUnDeleteStatus();
        }

        @Override
        public void jump() {
            switchSpeed.switchingMode(9);
            colorBlockListView.setUnDeleteStatus();
        }

        @Override
        public void follow() {
            switchSpeed.switchingMode(10);
            colorBlockListView.setUnDeleteStatus();
        }
    };

    /***
     * 色块监听
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            // Adding is refused once the list holds its maximum number of blocks.
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
                return;
            }

            // A new dialog is built on each add; saving it appends the chosen block through
            // addColorBlockListener.
            addColorBlockDialog = new AddColorBlockDialog(mContext,
                    mDeviceDto, mColorStyle, true, addColorBlockListener);
            if (commonLightInfo != null) {
                addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
            }
            addColorBlockDialog.show();
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
        }

        @Override
        public void colorClick(ColorInfo info, View view) {
        }
    };

    /**
     * 添加色块监听器
     */
    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
        @Override
        public void save(ColorInfo colorInfo) {
            // Only save acts on the dialog; live color and slider changes are not sent from this
            // page.
            colorBlockListView.addColor(colorInfo);
        }

        @Override
        public void rgbChanged(int color) {
        }

        @Override
        public void cctChanged(SeekBar seekBar) {
        }

        @Override
        public void brigChanged(SeekBar seekBar) {
        }

        @Override
        public void rgbStart(int color) {
        }


        @Override
        public void rgbStop(int color) {
        }

        @Override
        public void brigStart(SeekBar seekBar) {

        }

        @Override
        public void brigStop(SeekBar seekBar) {
        }

        @Override
        public void cctStart(SeekBar seekBar) {
        }

        @Override
        public void cctStop(SeekBar seekBar) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WiocmLightEffectEvent event) {
        // Events for a destination the activity does not accept are ignored; otherwise the loading
        // indicator set during sending is hidden.
        if(!((HighVoltageWicomActivity) getActivity()).isLegal(event.effect_param.dst)){
            return;
        }
        dismissLoading();
        LogUtil.e("------WiocmLightEffectEvent----" + event.effect_param.toString());
    }

    /***
     * 状态改变
     * @param brig   亮度
     */
    public void onStateChange(int brig) {
        if (isDestroy) {
            return;
        }
        if (seekbarBrig != null) {
            seekbarBrig.setProgress(brig);
        }
    }

    /***
     * 触摸事件监听
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            colorBlockListView.setUnDeleteStatus();
            // Returning false lets the ScrollView still scroll while any touch exits the block
            // list's delete state.
            return false;
        }
    };
}
