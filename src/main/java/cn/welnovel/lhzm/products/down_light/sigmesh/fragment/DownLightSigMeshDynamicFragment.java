/*
 * Restores, edits and applies a dynamic color effect for a SIG Mesh down light. On init it takes
 * the device from the application and restores the last applied color blocks, switching style and
 * speed from a JSON list cached in the database. With no cache it falls back to default blocks
 * chosen by the page style and may schedule a guide dialog. applyDynamic sends the blocks, style,
 * speed and brightness through SigmeshClient, starts the effect two seconds later, and writes the
 * list back to the cache. Style clicks and scroll touches only clear the block list's delete
 * state; the chosen values are read when the effect is applied.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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
import cn.welnovel.lhzm.event.SigmeshLightEffectEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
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

public class DownLightSigMeshDynamicFragment extends SigMeshBaseFragment{

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;  /** 动态模式视图 */

    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;  /** 动态颜色模式色块视图 */

    @BindView(R.id.sv_content)
    public ScrollView svContent;  //    内容视图

    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;  //    动态颜色模式下设置颜色描述

    @BindView(R.id.dynamic_switchSpeed)
    public LightBrightnessSeekBarView switchSpeed;  /** 切换速度SeekBar */

    @BindView(R.id.dynamic_switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;  /** 通用切换速度SeekBar */

    @BindView(R.id.dynamic_seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;  /** 亮度SeekBar */

    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;  /** 亮度布局 */

    /**
     * Set through setPageStyle, and it only affects the defaults if it is set before init runs.
     * When it is null, the default blocks are the RGB set, and every cached block takes the
     * brightness slider value.
     */
    public ColorfulPageStyle mColorStyle;

    public DevicelistInfo.DeviceInfo mDeviceDto;  //  设备

    /**
     * Set to true when defaults are shown for an ungrouped device that has not been guided yet,
     * and cleared when the delayed guide dialog actually appears.
     */
    public boolean isNeedShowGuidePage;  //  是否需要显示引导图

    public GuidePageAddColorDialog mGuidePageAddColorDialog;

    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment. It runs the delayed guide dialog and the delayed effect start.
     */
    public Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: the device must be set before showCacheDynamicInfo, which derives the
        // database key from it, and initView does nothing when it is null.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        showCacheDynamicInfo();
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        // Sets this device as the mesh target node on every resume, so later commands from this
        // page go to it.
        SigmeshUtils.setNode(mDeviceDto);
    }

    public void setPageStyle(ColorfulPageStyle colorStyle) {
        mColorStyle = colorStyle;
    }

    private void initView() {
        if (mDeviceDto == null) {
            return;
        }

        // Each lamp family gets its own speed control, and applyDynamic makes the same choice: the
        // progress of switchSpeed, or the delay time of the common view for Wicom lamps.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            switchSpeed.setVisibility(View.VISIBLE);
        }

        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A style click changes no state here; applyDynamic reads the selected style from switchStyle
     * when the effect is applied.
     */
    private SwitchDynamicStyleView.ModuleClickListener moduleClickListener = new SwitchDynamicStyleView.ModuleClickListener() {
        @Override
        public void streamer() {
            colorBlockListView.setUnDeleteStatus();
        }

        @Override
        public void flash() {
            colorBlockListView.setUnDeleteStatus();
        }

        @Override
        public void jump() {
            colorBlockListView.setUnDeleteStatus();
        }

        @Override
        public void follow() {
            colorBlockListView.setUnDeleteStatus();
        }
    };

    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            // Stops at the limit. For example, with a maximum of 8 and 8 blocks present, it shows
            // a toast and no dialog opens.
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
                return;
            }

            // A new dialog is built on each add. commonLightInfo comes from showCacheDynamicInfo
            // and may be null when the device has no record, so the colorful-support flag is set
            // only when a record exists.
            addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle,true,addColorBlockListener);

            if(commonLightInfo != null)
            {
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
        public void colorClick(ColorInfo colorInfo, View colorView) {
        }
    };

    /**
     * Only save acts, appending the chosen color to the block list; the preview callbacks are
     * empty, so moving the dialog's sliders sends nothing to the lamp.
     */
    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
        @Override
        public void save(ColorInfo colorInfo) {
            colorBlockListView.addColor(colorInfo);
        }

        @Override
        public void rgbStart(int progress) {

        }

        @Override
        public void rgbChanged(int progress) {

        }

        @Override
        public void rgbStop(int progress) {

        }

        @Override
        public void cctStart(SeekBar seekBar) {

        }

        @Override
        public void cctChanged(SeekBar seekBar) {

        }

        @Override
        public void cctStop(SeekBar seekBar) {

        }

        @Override
        public void brigStart(SeekBar seekBar) {

        }

        @Override
        public void brigChanged(SeekBar seekBar) {

        }

        @Override
        public void brigStop(SeekBar seekBar) {

        }
    };
    public AddColorBlockDialog addColorBlockDialog;  // 添加色块对话框

    private CommonLightInfo commonLightInfo;
    public void showCacheDynamicInfo()
    {
        // The record is kept in commonLightInfo so that addColor can read its colorful-support
        // flag later.
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        commonLightInfo = info;
        if(info == null || StringUtil.isEmpty(info.getDynamicInfo())) {
            setDynamicDefaultColorBlock();
        }else{
            LogUtil.e("-getDynamicInfo-"+info.getDynamicInfo());
            // The JSON is the list that applyDynamic saves: one event per block followed by a
            // style record. Entries that are not color blocks go to setSwitchStyle, and the rest
            // are collected in their saved order. A null parse result shows nothing.
            List<LightBeltDynamicEvent> events = new Gson().fromJson(info.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (events != null) {

                List<LightBeltDynamicEvent> colorinfos = new ArrayList<>();

                for (LightBeltDynamicEvent event:events) {
                    if(!event.isColorBlock())
                    {
                        setSwitchStyle(event);
                    }else{
                        colorinfos.add(event);
                    }
                }

                setColorBlock(colorinfos);
            }
        }
    }

    /**
     * 设置切换模式
     *
     * @param event 灯条动态事件
     */
    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---"+event);
        // Converts a mode saved under the older numbering before it is applied to the style view;
        // the saved delay time is used only for Wicom lamps.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
        {
            switchspeedCommon.setDeviceMode(event.getDelayTime());
        }
    }

    /**
     * 设置添加的颜色块
     *
     * @param lightEvents 灯条动态事件
     */
    public void setColorBlock(List<LightBeltDynamicEvent> lightEvents) {
        if (isDestroy) {
            return;
        }
        List<ColorInfo> colors = new ArrayList<>();
        for (LightBeltDynamicEvent lightBeltEvent : lightEvents) {
            ColorInfo colorInfo;
            // All-zero RGB marks a white or CCT block, because getCacheColorBeans saves those with
            // zero RGB. For example, cct 255 with brightness 80 becomes a white block with
            // brightness 80, cct 40 becomes a temperature color, and any nonzero channel becomes
            // an RGB block.
            if ((lightBeltEvent.getRed() == 0) && (lightBeltEvent.getGreen() == 0) && (lightBeltEvent.getBlue() == 0)) {
                if (lightBeltEvent.getCct() == 255) {
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, lightBeltEvent.getBrightness()), 255, lightBeltEvent.getBrightness());
                } else {
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, lightBeltEvent.getCct()), lightBeltEvent.getCct(), lightBeltEvent.getBrightness());
                }
                colors.add(colorInfo);
            } else {
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(lightBeltEvent.getRed(), lightBeltEvent.getGreen(), lightBeltEvent.getBlue()));
                colors.add(colorInfo);
            }
        }
        if(colorBlockListView != null) {
            colorBlockListView.addColorInfos(colors);
        }
//      设置亮度
        if (lightEvents.size() > 0) {
            // The slider takes the first block's brightness. When the page style is not
            // DYNAMIC_WHITE, getCacheColorBeans saves the same slider value for every block.
            seekbarBrig.setProgress(lightEvents.get(0).getBrightness());
        }
    }

    /**
     * 没有缓存时按页面样式设置默认色块
     */
    public void setDynamicDefaultColorBlock() {
        if (isDestroy) {
            return;
        }
        List<ColorInfo> colors = null;
        // The three RGB page styles share one RGB default set. DYNAMIC_WHITE hides the brightness
        // row because each white block keeps its own brigValue. Any other style leaves colors
        // null.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    colors = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    colors = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    llBrightness.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            colors = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colors);
        }
        ((DownLightSigMeshActivity) getActivity()).updateCacheColors(colors, 1);
        // The defaults are style 7, a delay of 5000 for Wicom lamps and brightness 100. The device
        // null check comes after the style is set, so with no device only the style and blocks are
        // reset.
        switchStyle.setModuleViewStyle(7, true);
        if (mDeviceDto == null) {
            return;
        }
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setDeviceMode(5000);
        }
        seekbarBrig.setProgress(100);
        dismissLoading();
        // 单灯且未看过引导时显示引导页
        if (!mDeviceDto.isGroup()) {
            CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            // The guide is wanted when there is no record or its guided flag is false. It opens
            // now only if the page is visible; otherwise only the flag is set.
            if (info == null || !info.getIsGuided()) {
                isNeedShowGuidePage = true;
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }

    public void initListener() {
        switchStyle.setModuleClickListener(moduleClickListener);
        colorBlockListView.setColorBlockListener(colorBlockListener);
        svContent.setOnTouchListener(onTouchListener);
    }

    /**
     * Any touch on the scroll content clears the block list's delete state. Returning false leaves
     * the touch to the ScrollView, so scrolling still works.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            colorBlockListView.setUnDeleteStatus();
            return false;
        }
    };

    private synchronized void showGuidePage() {
        // Pro lamps get no guide. The add-color guide's callback opens the apply guide, and that
        // guide's callback marks the device as guided in the database. Both dialogs are created
        // once and reused.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        final boolean isProMode = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());

        if (mGuidePageAddColorDialog == null) {
            mGuidePageAddColorDialog = new GuidePageAddColorDialog(mContext, mColorStyle, new GuidePageAddColorDialog.GuideListener() {
                @Override
                public void onGuide() {
                    if (mGuidePageApplyDialog == null) {
                        mGuidePageApplyDialog = new GuidePageApplyDialog(mContext, new GuidePageApplyDialog.GuideListener() {
                            @Override
                            public void onGuide() {
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),true);
                            }
                        }, isProMode);
                    }
                    mGuidePageApplyDialog.show();
                }
            }, isProMode);
        }
        // The dialog shows after 3000 ms, and only if the page is still visible then; otherwise
        // isNeedShowGuidePage stays true.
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
     * 应用颜色动态
     */
    public void applyDynamic() {
        // Requires a controllable device and at least two blocks. For example, a single block only
        // shows the strip0022 toast, and nothing is sent or cached.
        colorBlockListView.setUnDeleteStatus();
        if(!HomeUtil.isControllable(mDeviceDto,mContext))
            return;
        colorBlockListView.setUnDeleteStatus();

        if(!HomeUtil.isControllable(mDeviceDto,getActivity()))
            return;
        // 获取定义的颜色块集合
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();

        if (colorInfos != null && colorInfos.size() >= 2) {
            // The 2000 ms loading matches the delay before startDynamic starts the effect.
            showLoading(2000);

            // 获取切换模式
            int currentStyle = switchStyle.getSwitchStyle();
            int speed = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())
                    ? switchspeedCommon.getDelayTime() : switchSpeed.getProgress();
            // 设置模式、速度、亮度、色块
            startDynamic(speed, currentStyle, colorInfos);

            // The cache lists the blocks in order and then a record with the style, block count
            // and speed. showCacheDynamicInfo passes that record to setSwitchStyle on the next
            // load.
            List<LightBeltDynamicEvent> beans = getCacheColorBeans(colorInfos);
            if (beans != null) {
                // 最后一条记录切换模式、色块数量和速度
                beans.add(new LightBeltDynamicEvent(200, currentStyle, colorInfos.size(),speed));
                saveDynamicCacheData(beans);
            }
        } else {
            showToast(R.string.strip0022);
        }
    }

    public void startDynamic(int speed, int currentStyle, List<ColorInfo> colorInfos) {
        // Sends the blocks, style, speed and current brightness under id 191. After 2000 ms it
        // starts that id and calls switchLight(false, false) on the host activity, if it is still
        // attached.
        SigmeshClient.getInstance().applDynamic(191, speed, currentStyle, seekbarBrig.getProgress(), colorInfos, false);
        mHandler.postDelayed(() -> {
            SigmeshClient.getInstance().runDynamic(191);
            DownLightSigMeshActivity activity = (DownLightSigMeshActivity) getActivity();
            if (activity != null) {
                activity.switchLight(false, false);
            }
        }, 2000);
    }


    /**
     * 获取缓存颜色的Bean
     *
     * @param colorInfos 当前选中色值的集合
     * @return 颜色动态事件集合
     */
    public List<LightBeltDynamicEvent> getCacheColorBeans(List<ColorInfo> colorInfos) {
        List<LightBeltDynamicEvent> beans = new ArrayList<>();
        int cct;
        int brightness;
        int red;
        int green;
        int blue;
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo colorInfo = colorInfos.get(i);
            // Brightness is each block's own brigValue only on DYNAMIC_WHITE pages; otherwise the
            // slider value is used for all blocks. For example, with colorType 1 and colorValue
            // 0xFF3366, the block is saved as red 255, green 51, blue 102 and cct 0. Other types
            // are saved with zero RGB and their tempValue.
            brightness = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? colorInfo.brigValue : seekbarBrig.getProgress();
            if (colorInfo.colorType == 1) {
                red = Color.red(colorInfo.colorValue);
                green = Color.green(colorInfo.colorValue);
                blue = Color.blue(colorInfo.colorValue);
                beans.add(new LightBeltDynamicEvent(200, i, red, green, blue, 0, brightness));
            } else {
                cct = colorInfo.tempValue;
                beans.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, cct, brightness));
            }
        }
        return beans;
    }

    private void saveDynamicCacheData(List<LightBeltDynamicEvent> lightBeltDynamicEvents) {
        // Skips null input and empty JSON; otherwise the string replaces the device's dynamic
        // info, keyed by the device code.
        if(lightBeltDynamicEvents == null)
            return;
        String dynamicInfo = new Gson().toJson(lightBeltDynamicEvents);

        if(StringUtil.isEmpty(dynamicInfo))
            return;
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),dynamicInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightEffectEvent event) {
        // Ends the loading indicator when the host activity's isLegal check fails for the event's
        // source address; the effect parameters are logged in every case.
        if (!((DownLightSigMeshActivity)getActivity()).isLegal(event.effect_param.srcAddress)) {
            dismissLoading();
        }
        LogUtil.e("------SigmeshLightEffectEvent----"+event.effect_param.toString());
    }

    public void onStateChange(SigmeshLightStateEvent event) {
        if (isDestroy) {
            return;
        }

    }

    public void setFollowLightState(boolean close) {
    }

}
