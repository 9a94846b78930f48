/*
 * Lets the user build a dynamic lighting effect for one lamp or group from a list of color blocks,
 * a switching style, a speed and a brightness, sends it over the Sig mesh, and caches it per
 * device as JSON in the database. On init the device comes from the application, then
 * showCacheDynamicInfo either restores the cached blocks, style and brightness or falls back to
 * defaults chosen by mColorStyle, which may also queue a delayed guide dialog. applyDynamic reads
 * the widgets, hands them to startDynamic and saves them back through getCacheColorBeans and
 * saveDynamicCacheData. mColorStyle is read during init, so a style set with setPageStyle only
 * affects the defaults if it arrives before init.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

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
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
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

public class TableLampDynamicFragment extends SigMeshBaseFragment {
    @BindView(R.id.switch_style)
    public SwitchDynamicStyleView switchStyle;
    @BindView(R.id.colorBlockListView)
    public ColorBlockListView colorBlockListView;
    @BindView(R.id.sv_content)
    public ScrollView svContent;
    @BindView(R.id.set_color_desc)
    public TextView setColorDesc;
    @BindView(R.id.switchSpeed)
    public LightBrightnessSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;//亮度布局

    /**
     * Device the screen controls, taken from the application in init; its connect model, product
     * type, group flag and device code drive view visibility, guide handling and the database key.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * Database row for this device, loaded in showCacheDynamicInfo and read again when the
     * add-color dialog opens to pass on colorful support.
     */
    private CommonLightInfo commonLightInfo;
    /**
     * Set only when default blocks are shown for a single device that was never guided; cleared
     * when the delayed guide dialog actually shows.
     */
    public boolean isNeedShowGuidePage;//是否需要展示引导页
    /**
     * Page style that picks the default block set and hides brightness for white pages; null falls
     * back to the RGB defaults.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * Handler used for the 3-second guide delay and the 1-second delay before running the dynamic.
     */
    public Handler mHandler = new Handler();
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device must be fetched first because showCacheDynamicInfo and initView both read it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        showCacheDynamicInfo();
        initView();
        initListener();

    }

    private void initView() {
        // The speed bar is only switched to visible for Sig mesh, Sig mesh Wi-Fi or Wicom lamps;
        // for other models it keeps its layout visibility.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            switchSpeed.setVisibility(View.VISIBLE);
        }
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            switchSpeed.setVisibility(View.VISIBLE);
        }
    }


    public void initListener(){
        switchStyle.setModuleClickListener(moduleClickListener);
        colorBlockListView.setColorBlockListener(colorBlockListener);
        svContent.setOnTouchListener(onTouchListener);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_dynamic;
    }
    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mColorStyle = pageStyle;
    }



    /**
     * If the JSON parses to null, neither the restore nor the defaults run, so the list stays as
     * the layout left it.
     */
    public void showCacheDynamicInfo() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            Gson gson = new Gson();
            // The cache is a JSON array of LightBeltDynamicEvent mixing color blocks with entries
            // that carry only the style.
            List<LightBeltDynamicEvent> dynamicList = gson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {}.getType());
            if (dynamicList != null) {
                List<LightBeltDynamicEvent> colorBlockList = new ArrayList();
                for (LightBeltDynamicEvent colorDynamic : dynamicList) {
                    // Each non-block entry sets the style view, so if several are present the last
                    // one decides the shown style.
                    if (!colorDynamic.isColorBlock()) {
                        setSwitchStyle(colorDynamic);
                    } else {
                        colorBlockList.add(colorDynamic);
                    }
                }
                // Called even when no block entries were found, so an empty cached block list
                // gives an empty list view.
                setColorBlock(colorBlockList);
            }
        }else {
            setDynamicDefaultColorBlock();
        }
    }


    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---" + event);
        // The stored mode is converted in place before getMode is read, so older cached mode
        // numbers map onto the current style view.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
        HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
    }


    /**
     * Rebuilds ColorInfo objects from cached entries and shows them; returns early once the
     * fragment is destroyed so views are not touched.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> colorBlockList) {
        if (isDestroy){
            return;
        }
        List<ColorInfo> colorBlocks = new ArrayList<ColorInfo>();
        for (LightBeltDynamicEvent colorBean : colorBlockList) {
            ColorInfo colorInfo = null;

            // Type 1 rebuilds an RGB color, type 2 a color-temperature block (e.g. cct 4000 gives
            // the color getCCTColorByTemp returns for 4000, keeping 4000 and the brightness), type
            // 3 a white block from brightness alone.
            switch (colorBean.getColorType()) {
                case 1:
                    colorInfo = new ColorInfo(ColorUtils.getRgbToColor(colorBean.getRed(), colorBean.getGreen(), colorBean.getBlue()));
                    break;
                case 2:
                    int cct = colorBean.getCct();
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, cct), colorBean.getCct(), colorBean.getBrightness());
                    break;
                case 3:
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, colorBean.getBrightness()), colorBean.getBrightness());
                    break;
                default:
                    break;
            }
            colorBlocks.add(colorInfo);
        }

        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorBlocks);
        }


        // The slider takes the first block's brightness; getCacheColorBeans writes the same slider
        // value into every block, so on reload they all agree.
        if (colorBlockList.size() >0){
            LightBeltDynamicEvent colorBean0 = colorBlockList.get(0);
            seekbarBrig.setProgress(colorBean0.getBrightness());
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            //隐藏掉亮度
            llBrightness.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the default block set for the page style, stores it in the activity, resets style and
     * brightness, and decides whether the guide is needed.
     */
    public void setDynamicDefaultColorBlock() {
        if (isDestroy){
            return;
        }
        List<ColorInfo> colorBlocks = null;
        // Only the five listed styles set a block list; any other style leaves colorBlocks null
        // before it is passed on.
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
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
        } else {
            colorBlocks = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }


        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorBlocks);
        }
        ((TableLampActivity)getActivity()).updateCacheColors(colorBlocks,1);

        // Default style index 7 is selected whenever no cached dynamic exists.
        switchStyle.setModuleViewStyle(7,true);
        HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());

        // Brightness starts at full, 100, for the defaults.
        seekbarBrig.setProgress(100);

        dismissLoading();
        // Guides are skipped for groups and for devices whose row already records that guiding
        // happened.
        if (!mDeviceDto.isGroup()) {
            //如果未指导过，就先指导
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || (!commonLightInfo.getIsGuided())) {
                isNeedShowGuidePage = true;
                // When the page is hidden, the flag stays set so the guide can be shown later.
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }


    /**
     * Queues the two-step guide: the add-color dialog opens after 3 seconds, its callback opens
     * the apply dialog, and that dialog's callback marks the device as guided so later defaults
     * skip it. Both dialogs are built once and reused.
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
                                //指导过更新数据库，防止再次更新
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                            }
                        }, isProLight);
                    }
                    mGuidePageApplyDialog.show();
                }
            }, isProLight);

        }
        // Visibility is checked again when the delay expires, since the user may have left the
        // page within the 3 seconds.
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
     * Only dismisses the loading indicator, and only for events whose destination the activity
     * accepts as this device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WiocmLightEffectEvent event) {
        if(!((TableLampActivity)getActivity()).isLegal(event.effect_param.dst)){
            return;
        }
        dismissLoading();
        LogUtil.e("------WiocmLightEffectEvent----"+event.effect_param.toString());
    }


    public void onStateChange(int state) {
    }

    public void setFollowLightState(boolean isAutoFollow) {

    }
    /**
     * Sends and caches the current effect. It stops if the device can't be controlled or fewer
     * than two blocks exist; one block shows a toast and sends nothing.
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
        if (colorInfos == null || colorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        ((TableLampActivity)getActivity()).btnApply();
        // Style and speed are read from the widgets once and reused for both the command and the
        // cache entry.
        int switchStyleResult = switchStyle.getSwitchStyle();
        int switchSpeedResult = switchSpeed.getProgress();
        startDynamic(switchSpeedResult, switchStyleResult, colorInfos);

        // The cache holds one entry per block plus a trailing entry with style, block count and
        // speed, so three blocks are stored as four entries.
        List<LightBeltDynamicEvent> colorBlockList = getCacheColorBeans(colorInfos);
        if (colorBlockList != null) {
            colorBlockList.add(new LightBeltDynamicEvent(200, switchStyleResult, colorInfos.size(), switchSpeedResult));
            saveDynamicCacheData(colorBlockList);
        }

        return;
    }
    /**
     * 启动动态
     */
    public void startDynamic(int speed, int switchStyle, List<ColorInfo> colorInfos) {
        // The node must be set before the client calls so they address this device.
        SigmeshUtils.setNode(mDeviceDto);
        // Id 191 is used for both adding and running; brightness comes from the slider, not from
        // the blocks.
        SigmeshClient.getInstance().addDynamic(191,speed,switchStyle,seekbarBrig.getProgress(),colorInfos,false);
        // Running is delayed one second after adding, on the main handler.
        mHandler.postDelayed(() -> SigmeshClient.getInstance().runDynamic(191), 1000);

        ((TableLampActivity)getActivity()).setSwitch(true,false);
    }


    /**
     * 转成缓存颜色数据
     */
    public List<LightBeltDynamicEvent> getCacheColorBeans(List<ColorInfo> colorInfos) {
        // Type 1 colors are split with Color.red, green and blue, e.g. 0xFFFF8000 becomes 255,
        // 128, 0. Other types store tempValue in the cct slot with zero RGB. Each entry takes its
        // list index and the current slider brightness, and keeps the color type so setColorBlock
        // can rebuild it.
        List<LightBeltDynamicEvent> colorBlock = new ArrayList<>();
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo colorInfo = colorInfos.get(i);
            LightBeltDynamicEvent colorBean = null;
            int brig = seekbarBrig.getProgress();
            if (colorInfo.colorType == 1) {
                int red = Color.red(colorInfo.colorValue);
                int green = Color.green(colorInfo.colorValue);
                int blue = Color.blue(colorInfo.colorValue);
                colorBean = new LightBeltDynamicEvent(200, i, red, green, blue, 0, brig);
            } else {
                int cctBrig = colorInfo.tempValue;
                colorBean = new LightBeltDynamicEvent(200, i, 0, 0, 0, cctBrig, brig);
            }
            colorBean.setColorType(colorInfo.getColorType());
            colorBlock.add(colorBean);
        }
        return colorBlock;
    }

    /**
     * 保存动态设置缓存
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> colorBlockList) {
        // Null lists and empty JSON are dropped; otherwise the JSON replaces the device's dynamic
        // info keyed by its device code.
        if (colorBlockList == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(colorBlockList);
        if (StringUtil.isEmpty(json)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    /**
     * Tapping any style only leaves the block list's delete mode; the style itself is read later
     * in applyDynamic.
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
            // At the list's maximum count a toast is shown instead of the dialog; otherwise a new
            // dialog is built each time.
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
                return;
            }

            addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, addColorBlockListener);

            // Without a cached row, colorful support is left at the dialog's own setting.
            if (commonLightInfo != null) {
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

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {

        }
    };
    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
        @Override
        public void save(ColorInfo colorInfo) {
            // A color saved in the dialog is appended to the block list; the live preview
            // callbacks below do nothing.
            colorBlockListView.addColor(colorInfo);
        }

        @Override
        public void rgbChanged(int value) {

        }

        @Override
        public void cctChanged(SeekBar seekbar) {

        }

        @Override
        public void brigChanged(SeekBar seekBar) {

        }

        @Override
        public void rgbStart(int color) {

        }

        @Override
        public void cctStart(SeekBar seekBar) {

        }

        @Override
        public void brigStart(SeekBar seekBar) {

        }

        @Override
        public void rgbStop(int color) {

        }

        @Override
        public void cctStop(SeekBar seekBar) {

        }

        @Override
        public void brigStop(SeekBar seekBar) {

        }
    };
    /**
     * Any touch on the scroll view leaves delete mode; returning false lets the scroll view still
     * handle the touch.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            colorBlockListView.setUnDeleteStatus();
            return false;
        }
    };
}
