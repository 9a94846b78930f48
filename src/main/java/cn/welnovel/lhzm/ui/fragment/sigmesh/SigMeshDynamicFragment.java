/*
 * Screen for a mesh light's flowing "dynamic" effect. On init it loads the current device from the
 * application, restores the effect cached in the database or falls back to defaults for the page
 * style, shows the speed control that fits the lamp type, and wires the style, color-block and
 * scroll listeners. applyDynamic reads the color blocks, style and speed, sends them through
 * SigmeshClient (add now, run one second later) and stores them as JSON, which
 * showCacheDynamicInfo parses on a later init. On first use of a single device it shows two guide
 * dialogs in a row and marks the device as guided after the second one.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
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

public class SigMeshDynamicFragment extends SigMeshBaseFragment {

    @BindView(R.id.sv_content)
    public ScrollView svContent;

    @Override
    protected int getViewId() {
        return R.layout.fragment_common_dynamic;
    }

    //开启引导动画的标识
    public boolean isNeedShowGuidePage;

    /**
     * Set from MyApplication in init. Almost every method below dereferences it without a null
     * check.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;

    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;

    @BindView(R.id.switchSpeed)
    public LightSwitchSpeedSeekBarView switchSpeed;

    @BindView(R.id.switchspeed_common)
    public CommonSwitchSpeedSeekBarView switchspeedCommon;

    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;

    /**
     * Read by setDynamicDefaultColorBlock and getCacheColorBeans. Null is treated as an RGB page
     * with slider brightness, so setPageStyle only changes the defaults if it is called before
     * init.
     */
    public ColorfulPageStyle mColorStyle;

    /**
     * Database row loaded in showCacheDynamicInfo. addColor copies its colorful flag into the
     * dialog only when the row exists.
     */
    private CommonLightInfo commonLightInfo;

    public Handler mHandler = new Handler();

    /**
     * mDeviceDto must be assigned first, because showCacheDynamicInfo needs the device code to
     * look up the cache.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        showCacheDynamicInfo();
        initView();
        initListener();
    }

    /**
     * Sigmesh lamps show switchSpeed and Wicom lamps show switchspeedCommon. Any other lamp keeps
     * both at their layout visibility.
     */
    private void initView() {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            switchSpeed.setVisibility(View.VISIBLE);
        }
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setVisibility(View.VISIBLE);
        }
    }

    public void initListener() {
        switchStyle.setModuleClickListener(moduleClickListener);
        colorBlockListView.setColorBlockListener(colorBlockListener);
        svContent.setOnTouchListener(onTouchListener);
    }

    /**
     * Each style button passes a fixed mode number to switchSpeed: streamer 7, flash 8, jump 9,
     * follow 10. Each also takes the block list out of delete mode. The default setup selects 7,
     * which is streamer.
     */
    private SwitchDynamicStyleView.ModuleClickListener moduleClickListener = new SwitchDynamicStyleView.ModuleClickListener() {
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

    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            // At the block limit no dialog opens. For example, with a limit of 8 and 8 blocks
            // present, only the toast is shown.
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
                return;
            }
            // The dialog reports a chosen color through addColorBlockListener.save, which appends
            // it to the list.
            addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, addColorBlockListener);
            if (commonLightInfo != null) {
                addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
            }
            addColorBlockDialog.show();
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {

        }

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {

        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {

        }
    };

    /**
     * Only save is handled. The live RGB, CCT and brightness callbacks are empty, so this fragment
     * sends nothing while the user adjusts a color in the dialog.
     */
    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
        @Override
        public void save(ColorInfo colorInfo) {
            colorBlockListView.addColor(colorInfo);
        }

        @Override
        public void rgbChanged(int color) {

        }

        @Override
        public void rgbStart(int color) {
        }

        @Override
        public void rgbStop(int color) {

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

    /**
     * Any touch on the scroll area leaves delete mode. Returning false lets the ScrollView still
     * handle the touch itself.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            colorBlockListView.setUnDeleteStatus();
            return false;
        }
    };

    public void setPageStyle(ColorfulPageStyle mStyle) {
        mColorStyle = mStyle;
    }

    /**
     * The cached JSON is the list that applyDynamic stored: one entry per color block plus one
     * entry holding the style and speed. With no row or empty JSON the defaults are used. If Gson
     * yields null, nothing is restored.
     */
    public void showCacheDynamicInfo() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            //设置默认流光属性
            setDynamicDefaultColorBlock();
        } else {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            List<LightBeltDynamicEvent> cacheColorBeans = new Gson().fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (cacheColorBeans == null) {
                return;
            }
            List<LightBeltDynamicEvent> ColorEventList = new ArrayList<>();
            // Entries that are not color blocks set the style and speed. Color-block entries keep
            // their order for setColorBlock.
            for (LightBeltDynamicEvent event : cacheColorBeans) {
                if (!event.isColorBlock()) {
                    setSwitchStyle(event);
                } else {
                    ColorEventList.add(event);
                }
            }
            setColorBlock(ColorEventList);
        }
    }

    public void setSwitchStyle(LightBeltDynamicEvent bean) {
        LogUtil.e("---setSwitchStyle---" + bean);
        // The mode is read only after oldModeTransformNewMode has run on the bean.
        bean.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(bean.getMode(), true);
        // Wicom lamps take only the delay. Other lamps take the mode and the delay, matching how
        // applyDynamic reads the speed back.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setDeviceMode(bean.getDelayTime());
        } else {
            switchSpeed.setDeviceMode(bean.getMode(), bean.getDelayTime());
        }

    }

    /**
     * Does nothing once the fragment is destroyed.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> cacheColorBeans) {
        if (isDestroy) return;
        List<ColorInfo> colorBlocks = new ArrayList<>();
        for (LightBeltDynamicEvent cacheColorBean : cacheColorBeans) {
            ColorInfo colorInfo;
            // All-zero RGB marks a white-type block, which is how getCacheColorBeans stores
            // non-RGB blocks. For example, cct 255 with brightness 80 gives a pure-white block at
            // 80. cct 120 gives a CCT block from that temperature. A red value of 255 gives an RGB
            // block.
            if (cacheColorBean.getRed() == 0 && cacheColorBean.getGreen() == 0 && cacheColorBean.getBlue() == 0) {
                if (cacheColorBean.getCct() == 255)
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, cacheColorBean.getBrightness()), 255, cacheColorBean.getBrightness());
                else
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, cacheColorBean.getCct()), cacheColorBean.getCct(), cacheColorBean.getBrightness());
            } else {
                colorInfo = new ColorInfo(ColorUtils.getRgbToColor(cacheColorBean.getRed(), cacheColorBean.getGreen(), cacheColorBean.getBlue()));
            }
            colorBlocks.add(colorInfo);
        }
        if (colorBlockListView != null) colorBlockListView.addColorInfos(colorBlocks);
        // Every saved block carries the same slider value except on the white page, so the first
        // entry's brightness restores the slider.
        if (cacheColorBeans.size() > 0) {
            seekbarBrig.setProgress(cacheColorBeans.get(0).getBrightness());
        }
    }

    /**
     * Defaults are streamer style (7), a delay of 5000 and brightness 100. The white style also
     * hides the brightness row, because white blocks carry their own brightness.
     */
    public void setDynamicDefaultColorBlock() {
        if (isDestroy) return;
        List<ColorInfo> colorBlocks = null;
        if (mColorStyle == null) {
            colorBlocks = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        } else {

            switch (mColorStyle) {
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB:
                    colorBlocks = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    colorBlocks = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    colorBlocks = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    llBrightness.setVisibility(View.GONE);
                    break;
            }
        }
        if (colorBlockListView != null) colorBlockListView.addColorInfos(colorBlocks);
        ((SigMeshActivity) getActivity()).updateCacheColors(colorBlocks, 1);
        switchStyle.setModuleViewStyle(7, true);
        int delayTime = 5000;
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setDeviceMode(5000);
        } else {
            switchSpeed.setDeviceMode(7, delayTime);
        }
        seekbarBrig.setProgress(100);
        dismissLoading();
        // The guide is only for single devices, never groups, and only until the device is marked
        // as guided. If the fragment is not visible, the flag stays set so the guide can be shown
        // later.
        if (!mDeviceDto.isGroup()) {
            CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (lightInfo == null || !lightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                if (isVisibleToUser) showGuidePage();
            }
        }

    }

    public GuidePageApplyDialog mGuidePageApplyDialog;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;

    /**
     * Synchronized and with lazily created dialogs, so repeated calls reuse the same two dialog
     * objects. Pro lamps never get the guide.
     */
    private synchronized void showGuidePage() {

        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()))
            return;
        if (!isVisibleToUser) return;
        boolean isProLight = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());

        if (mGuidePageAddColorDialog == null) {
            // Dialogs are chained: finishing the add-color guide opens the apply guide, and
            // finishing that stores the guided flag so setDynamicDefaultColorBlock will not
            // request the guide again.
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
        // After 3000 ms the dialog is shown only if the fragment is still visible. Otherwise
        // isNeedShowGuidePage stays true.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser) return;
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000);
    }

    // 发送流光指令，并缓存本次的流光数据
    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        // At least two blocks are required. With one block only a toast appears and nothing is
        // sent or cached.
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        if (colorInfos == null || colorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        // The loading indicator is cleared by onLightEvent when an accepted effect event comes
        // back.
        showLoading(5000L);
        //流光模式
        int styleMode = switchStyle.getSwitchStyle();
        int delayTime;
        // The delay comes from whichever speed control initView made visible for this lamp type.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            delayTime = switchspeedCommon.getDelayTime();
        } else {
            delayTime = switchSpeed.getDelayTime();
        }
        startDynamic(delayTime, styleMode, colorInfos); //开始发送流光数据
        //保存发送数据
        List<LightBeltDynamicEvent> cacheColorBeans = getCacheColorBeans(colorInfos);
        if (cacheColorBeans != null) {
            cacheColorBeans.add(new LightBeltDynamicEvent(200, styleMode, colorInfos.size(), delayTime));
            saveDynamicCacheData(cacheColorBeans);
        }

    }

    /**
     * The node is set before the add call. The same effect id is used for add and run, and run is
     * posted 1000 ms later on mHandler. Brightness is taken from the slider at send time.
     */
    public void startDynamic(int delayTime, int styleMode, List<ColorInfo> colorInfos) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addDynamic(191, delayTime, styleMode, seekbarBrig.getProgress(), colorInfos, false);
        mHandler.postDelayed(() -> SigmeshClient.getInstance().runDynamic(191), 1000L);
    }

    public List<LightBeltDynamicEvent> getCacheColorBeans(List<ColorInfo> colorInfos) {
        List<LightBeltDynamicEvent> cacheColorBeans = new ArrayList<>();
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo item = colorInfos.get(i);
            // 白光页面取色块自身亮度，其余取亮度条的进度
            int controlBrig = seekbarBrig.getProgress();
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                controlBrig = item.brigValue;
            }
            // colorType 1 is split into channels, for example 0xFFFF8000 gives red 255, green 128,
            // blue 0, with cct 0. Other types store zero RGB plus the temperature, which is the
            // zero-RGB marker setColorBlock checks.
            if (item.colorType == 1) {
                int red = Color.red(item.colorValue);
                int green = Color.green(item.colorValue);
                int blue = Color.blue(item.colorValue);
                cacheColorBeans.add(new LightBeltDynamicEvent(200, i, red, green, blue, 0, controlBrig));
            } else {
                int tempValue = item.tempValue;
                cacheColorBeans.add(new LightBeltDynamicEvent(200, i, 0, 0, 0, tempValue, controlBrig));
            }
        }
        return cacheColorBeans;
    }

    /**
     * 保存发送动态数据->保存到本地到设备表中
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> cacheColorBeans) {
        // Writes the JSON under the device code, so the next showCacheDynamicInfo for that device
        // reads this list.
        if (cacheColorBeans == null) return;
        String cacheColorJson = new Gson().toJson(cacheColorBeans);
        if (StringUtil.isEmpty(cacheColorJson)) return;
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), cacheColorJson);
    }

    public AddColorBlockDialog addColorBlockDialog;

    /**
     * Runs on the main thread. Non-WiCom events are checked by source address and WiCom events by
     * destination, so only events the activity accepts for this device clear the loading
     * indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightEffectEvent effectEvent) {
        if (!effectEvent.effect_param.isWiCom) {
            if (!((SigMeshActivity) getActivity()).isLegal(effectEvent.effect_param.srcAddress)) {
                return;
            }
        } else {
            if (!((SigMeshActivity) getActivity()).isLegal(effectEvent.effect_param.dst)) {
                return;
            }
        }
        dismissLoading();

        LogUtil.e("------SigmeshLightEffectEvent----" + effectEvent.effect_param.toString());
    }

    public void setFollowLightState(boolean open) {

    }

    public void onStateChange(SigmeshLightStateEvent event) {

    }

}
