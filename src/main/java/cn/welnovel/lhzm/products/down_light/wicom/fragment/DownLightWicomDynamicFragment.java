/*
 * Lets the user build a list of color blocks, choose an animation style, speed and brightness, and
 * send the result to a downlight as a dynamic effect. init reads the current device from the
 * application, then restores the last applied effect from the database cache as a JSON list of
 * LightBeltDynamicEvent. If no cache exists, it shows default blocks chosen by the page style, and
 * this can start a two-step guide dialog. applyDynamic needs at least two blocks. It sends them
 * through DownLightWIComClient, starts the effect through SigmeshClient one second later, and
 * writes the blocks plus one style record back to the database. setPageStyle should be called
 * before init; if it is not, the RGB defaults are used.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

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
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.WiocmLightEffectEvent;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on isDestroy, isVisibleToUser and mContext from SigMeshBaseFragment to guard late
 * callbacks and build dialogs.
 */
public class DownLightWicomDynamicFragment extends SigMeshBaseFragment {

    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    public AddColorBlockDialog addColorBlockDialog;
    /**
     * Bound to the thread that creates the fragment; it runs the delayed guide dialog and the
     * delayed start command.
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
    @BindView(R.id.switchSpeed)
    public LightBrightnessSeekBarView switchSpeed;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_brightness)
    public LinearLayout llBrightness;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Chooses the default blocks, decides whether the brightness row is hidden, and is passed to
     * the add-color and guide dialogs.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * Database row read during restore; the add-block dialog later uses it to decide whether
     * colorful support is offered.
     */
    private CommonLightInfo commonLightInfo;
    /**
     * Set when defaults are shown for a single device that has not yet been guided, and cleared
     * once the guide dialog actually appears.
     */
    public boolean isNeedShowGuidePage;

    @Override
    protected void init(Bundle savedInstanceState) {

        // The device must be read first, because the cache lookup is keyed by the device code
        // derived from it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        showCacheDynamicInfo();
        initView();
        initListener();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_dynamic;
    }

    private void initView() {
    }

    public void initListener() {
        switchStyle.setModuleClickListener(moduleClickListener);
        colorBlockListView.setColorBlockListener(colorBlockListener);
        svContent.setOnTouchListener(onTouchListener);
    }

    public void setPageStyle(ColorfulPageStyle colorStyle) {
        mColorStyle = colorStyle;
    }

    public void showCacheDynamicInfo() {
        // A missing row or an empty dynamic string both fall back to the default blocks.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            setDynamicDefaultColorBlock();
            return;
        }
        LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
        Gson gson = new Gson();
        Type type = new TypeToken<List<LightBeltDynamicEvent>>() {
        }.getType();
        // Entries that are not color blocks set the style selector; color blocks keep their stored
        // order and rebuild the list. If parsing yields null, neither the blocks nor the defaults
        // are shown.
        List<LightBeltDynamicEvent> eventList = gson.fromJson(commonLightInfo.getDynamicInfo(), type);
        if (eventList != null) {
            List<LightBeltDynamicEvent> colorBeans = new ArrayList<>();
            for (LightBeltDynamicEvent event : eventList) {
                if (!event.isColorBlock()) {
                    setSwitchStyle(event);
                } else {
                    colorBeans.add(event);
                }
            }
            setColorBlock(colorBeans);
        }
    }

    public void setSwitchStyle(LightBeltDynamicEvent event) {
        LogUtil.e("---setSwitchStyle---" + event);
        // Called before getMode so the selector receives the value after this conversion.
        event.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(event.getMode(), true);
    }

    public void setColorBlock(List<LightBeltDynamicEvent> colorBeans) {
        // Skips updating views after the fragment has been destroyed.
        if (isDestroy) {
            return;
        }
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (LightBeltDynamicEvent event : colorBeans) {
            // Unless its type is one of the three handled below, info stays null and is still
            // added, so the list keeps one entry per event.
            ColorInfo info = null;
            // color type: 1 = RGB, 2 = CCT, 3 = white
            switch (event.getColorType()) {
                case 1:
                    info = new ColorInfo(ColorUtils.getRgbToColor(event.getRed(), event.getGreen(), event.getBlue()));
                    break;
                case 2:
                    // CCT blocks keep their temperature and brightness together with the preview
                    // color.
                    info = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, event.getCct()), event.getCct(), event.getBrightness());
                    break;
                case 3:
                    info = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, event.getBrightness()), event.getBrightness());
                    break;
                default:
                    break;
            }
            colorInfos.add(info);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        if (colorBeans.size() > 0) {
            // The slider takes the first block's brightness; getCacheColorBeans saves one shared
            // brightness value for every block.
            seekbarBrig.setProgress(colorBeans.get(0).getBrightness());
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            // White-only blocks hide the brightness row, as the defaults do.
            llBrightness.setVisibility(View.GONE);
        }
    }

    /**
     * 设置默认色块
     */
    public void setDynamicDefaultColorBlock() {
        if (isDestroy) {
            return;
        }
        // If mColorStyle is not one of the listed cases, the list stays null and is passed on as
        // null.
        List<ColorInfo> colorInfos = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB:
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                    colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    colorInfos = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;
                case DYNAMIC_WHITE:
                    colorInfos = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    llBrightness.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // With no page style set, the RGB defaults are used.
            colorInfos = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfos);
        }
        ((DownLightWicomActivity) getActivity()).updateCacheColors(colorInfos, 1);
        // Resets the style selector to mode 7 and brightness to 100 to match the defaults.
        switchStyle.setModuleViewStyle(7, true);
        seekbarBrig.setProgress(100);
        dismissLoading();
        // The guide is offered only to single devices, never to groups, and only when the stored
        // row is missing or not yet marked as guided.
        if (!mDeviceDto.isGroup()) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                // When the page is hidden, only the flag is set and the dialog is not scheduled.
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }

    }

    /**
     * Pro lamps never get the guide. Each dialog is created once and reused; the apply dialog
     * opens from the add-color dialog's callback.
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
                                // Marks the device as guided so later default loads skip the
                                // guide.
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                            }
                        }, isProLight);
                    }
                    mGuidePageApplyDialog.show();
                }
            }, isProLight);
        }
        // Shows the dialog after 3000 ms and checks visibility again at that point; if the page is
        // hidden by then, the flag stays true.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisibleToUser) {
                    return;
                }
                isNeedShowGuidePage = false;
                mGuidePageAddColorDialog.show();
            }
        }, 3000L);
    }

    public void applyDynamic() {
        colorBlockListView.setUnDeleteStatus();
        // If the device cannot be controlled, the method returns after only leaving delete mode.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        colorBlockListView.setUnDeleteStatus();
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // At least two blocks are needed; with fewer, the method shows the strip0022 toast
        // instead.
        if (colorInfos != null && colorInfos.size() >= 2) {
            ((DownLightWicomActivity) getActivity()).btnApply();
            // Style and speed are read once, so the command and the cache get the same values.
            int style = switchStyle.getSwitchStyle();
            int speed = switchSpeed.getProgress();
            startDynamic(speed, style, colorInfos);
            // The cache is built from the list that was sent, and the style record is added last.
            // Three blocks, for example, are saved as four entries.
            List<LightBeltDynamicEvent> cacheColorBeans = getCacheColorBeans(colorInfos);
            if (cacheColorBeans != null) {
                cacheColorBeans.add(new LightBeltDynamicEvent(200, style, colorInfos.size(), speed));
                saveDynamicCacheData(cacheColorBeans);
            }
            return;
        }
        showToast(R.string.strip0022);
    }

    /**
     * The same effect id, 191, is used both to add the effect and to run it.
     */
    public void startDynamic(int speed, int style, List<ColorInfo> colorInfos) {
        for (ColorInfo colorInfo : colorInfos) {
            LogUtil.e("------startDynamic-------" + colorInfo.toString());
        }
        SigmeshUtils.setNode(mDeviceDto);
        // Brightness comes from the slider at send time and applies to the whole effect.
        DownLightWIComClient.getInstance().addDynamic(mDeviceDto.getDeviceMac(), 191, speed, style, seekbarBrig.getProgress(), colorInfos, true, false);
        // The run command and dismissing the loading state wait 1000 ms after the add call.
        mHandler.postDelayed(() -> {
            SigmeshClient.getInstance().runDynamic(191);
            dismissLoading();
        }, 1000L);
        ((DownLightWicomActivity) getActivity()).setSwitch(true, false);
    }

    /**
     * Each block stores its list index, and every block gets the slider's current brightness. For
     * example, colorValue 0xFF336699 splits into red 51, green 102 and blue 153. Blocks of other
     * types store tempValue with zero RGB. The copied color type later picks the restore branch in
     * setColorBlock.
     */
    public List<LightBeltDynamicEvent> getCacheColorBeans(List<ColorInfo> colorInfos) {
        List<LightBeltDynamicEvent> colorBeans = new ArrayList<>();
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo info = colorInfos.get(i);
            int brightness = seekbarBrig.getProgress();
            LightBeltDynamicEvent event;
            if (info.colorType == 1) {
                int red = Color.red(info.colorValue);
                int green = Color.green(info.colorValue);
                int blue = Color.blue(info.colorValue);
                event = new LightBeltDynamicEvent(200, i, red, green, blue, 0, brightness);
            } else {
                event = new LightBeltDynamicEvent(200, i, 0, 0, 0, info.tempValue, brightness);
            }
            event.setColorType(info.getColorType());
            colorBeans.add(event);
        }
        return colorBeans;
    }

    private void saveDynamicCacheData(List<LightBeltDynamicEvent> colorBeans) {
        // A null list or an empty JSON string leaves the stored data unchanged.
        if (colorBeans == null) {
            return;
        }
        String json = new Gson().toJson(colorBeans);
        if (StringUtil.isEmpty(json)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
    }

    /**
     * Only save does anything: it appends the confirmed color to the block list.
     */
    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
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
        public void cctChanged(SeekBar seekBar) {

        }

        @Override
        public void cctStart(SeekBar seekBar) {

        }

        @Override
        public void cctStop(SeekBar seekBar) {

        }

        @Override
        public void brigChanged(SeekBar seekBar) {

        }

        @Override
        public void brigStart(SeekBar seekBar) {

        }

        @Override
        public void brigStop(SeekBar seekBar) {

        }

        @Override
        public void save(ColorInfo colorInfo) {
            colorBlockListView.addColor(colorInfo);
        }
    };

    /**
     * Picking any style takes the block list out of delete mode.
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
            // Adding is refused at the list's maximum size, and the strip045 toast is shown.
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
                return;
            }
            // A new dialog is built each time; colorful support is set only when a cached row
            // exists.
            addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, addColorBlockListener);
            if (commonLightInfo != null) {
                addColorBlockDialog.setSupportColorful(commonLightInfo.getIsSupportColorful());
            }
            addColorBlockDialog.show();
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View bgView) {

        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {

        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {

        }
    };

    /**
     * Any touch on the scroll area ends delete mode; returning false lets scrolling continue.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            colorBlockListView.setUnDeleteStatus();
            return false;
        }
    };


    /**
     * Runs on the main thread and only clears loading for events whose destination the activity
     * accepts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WiocmLightEffectEvent event) {
        if (!((DownLightWicomActivity) getActivity()).isLegal(event.effect_param.dst)) {
            return;
        }
        dismissLoading();
        LogUtil.e("------WiocmLightEffectEvent----" + event.effect_param.toString());
    }


    public void onStateChange(int state) {
        if (isDestroy){
            return;
        }
    }

    public void setFollowLightState(boolean isOpen) {

    }
}
