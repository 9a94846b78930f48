/*
 * Lets the user edit a list of color blocks, choose a dynamic style and speed, and send that
 * effect to a wall-pack light. On init it takes the current device from the application and
 * restores the last applied setting from the database, stored as a JSON list of
 * LightBeltDynamicEvent, or loads default blocks chosen by the page style. applyDynamic validates
 * the blocks, sends them, and writes them back together with a mode entry, so the next load
 * restores the same page. setPageStyle should be called before init, because a null style makes
 * the defaults fall back to the RGB set. Devices that are not groups and not yet marked as guided
 * get a two-step guide dialog.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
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

public class WallpackWicomDynamicFragment extends SigMeshBaseFragment {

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

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the 3000 ms guide
     * delay and the 1000 ms run-command delay.
     */
    public Handler mHandler = new Handler();
    /**
     * The device this page controls; its device code is also the database key for the cached
     * setting and the guide flag.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public AddColorBlockDialog addColorBlockDialog;
    public GuidePageAddColorDialog mGuidePageAddColorDialog;
    public GuidePageApplyDialog mGuidePageApplyDialog;
    /**
     * Set when defaults were loaded for a device that is not a group and has not been guided;
     * cleared when the first guide dialog is actually shown.
     */
    public boolean isNeedShowGuidePage;
    /**
     * Chooses the default block set, is passed to the add-color and guide dialogs, and with
     * DYNAMIC_WHITE hides the brightness row.
     */
    public ColorfulPageStyle mColorStyle;
    /**
     * Database record for this device, loaded by showCacheDynamicInfo; when null, the add-color
     * dialog keeps its own colorful-support setting.
     */
    private CommonLightInfo commonLightInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device must be read first, because showCacheDynamicInfo derives its database key
        // from it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        showCacheDynamicInfo();
        initView();
        initListener();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_dynamic;
    }

    public void initListener() {
        switchStyle.setModuleClickListener(moduleClickListener);
        colorBlockListView.setColorBlockListener(colorBlockListener);
        svContent.setOnTouchListener(onTouchListener);
    }

    private void initView() {
    }

    public void setPageStyle(ColorfulPageStyle style) {
        mColorStyle = style;
    }

    /**
     * If the record is missing or its JSON is empty, defaults are loaded. Otherwise each parsed
     * entry that is not a color block sets the style, and the color-block entries become blocks in
     * their saved order. For example, a saved list of [block, block, mode entry] yields two blocks
     * plus the saved style. If the JSON parses to null, neither blocks nor defaults are shown.
     */
    public void showCacheDynamicInfo() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDynamicInfo())) {
            setDynamicDefaultColorBlock();
        } else {
            LogUtil.e("-getDynamicInfo-" + commonLightInfo.getDynamicInfo());
            Gson gson = new Gson();
            // A TypeToken is needed so Gson builds a List of LightBeltDynamicEvent rather than a
            // list of generic maps.
            List<LightBeltDynamicEvent> lightBeltDynamicEvents = gson.fromJson(commonLightInfo.getDynamicInfo(), new TypeToken<List<LightBeltDynamicEvent>>() {
            }.getType());
            if (lightBeltDynamicEvents != null) {
                List<LightBeltDynamicEvent> colorBlockList = new ArrayList<>();
                for (LightBeltDynamicEvent temp : lightBeltDynamicEvents) {
                    if (!temp.isColorBlock()) {
                        //设置大功能模式
                        setSwitchStyle(temp);
                    } else {
                        colorBlockList.add(temp);
                    }
                }

                //设置当前模式下的色块数据
                setColorBlock(colorBlockList);
            }
        }


    }

    /**
     * Any style tap takes the block list out of delete mode; the style itself is read later by
     * applyDynamic.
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
            // The block count is capped at the list's maximum; at the cap the user gets a toast
            // instead of the dialog.
            if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
                colorBlockListView.setUnDeleteStatus();
                showToast(R.string.strip045);
                return;
            }

            // A new dialog is built on each tap; the color the user saves comes back through
            // addColorBlockListener.save.
            addColorBlockDialog = new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, addColorBlockListener);
            if(commonLightInfo != null) {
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
        public void colorClick(ColorInfo colorInfos, View view) {

        }
    };

    /**
     * Only save acts, by appending the chosen color to the list; the live rgb, cct and brightness
     * callbacks do nothing, so nothing is sent to the device while the user picks a color.
     */
    private AddColorBlockDialog.AddColorBlockListener addColorBlockListener = new AddColorBlockDialog.AddColorBlockListener() {
        @Override
        public void save(ColorInfo colorInfo) {
            //保存色块
            colorBlockListView.addColor(colorInfo);

        }

        @Override
        public void rgbStart(int rgb) {

        }

        @Override
        public void rgbStop(int rgb) {

        }

        @Override
        public void rgbChanged(int rgb) {

        }

        @Override
        public void cctStart(SeekBar bar) {

        }

        @Override
        public void cctStop(SeekBar bar) {

        }

        @Override
        public void cctChanged(SeekBar bar) {

        }

        @Override
        public void brigStart(SeekBar bar) {

        }

        @Override
        public void brigStop(SeekBar bar) {

        }

        @Override
        public void brigChanged(SeekBar bar) {

        }
    };

    public void setSwitchStyle(LightBeltDynamicEvent temp) {
        LogUtil.e("---setSwitchStyle---" + temp);
        // The entry is normalised before its mode selects the highlighted style.
        temp.oldModeTransformNewMode();
        switchStyle.setModuleViewStyle(temp.getMode(), true);
    }

    /**
     * Converts saved entries to blocks by colorType: 1 builds a color from red, green and blue; 2
     * builds one from cct and keeps cct and brightness; 3 builds a white color from brightness.
     * The slider takes the first entry's brightness, because getCacheColorBeans writes the same
     * slider value into every entry.
     */
    public void setColorBlock(List<LightBeltDynamicEvent> colorBlockList) {
        // Skipped once the fragment is destroyed, since its views may already be released.
        if (isDestroy) {
            return;
        }
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (LightBeltDynamicEvent temp : colorBlockList) {
            ColorInfo colorInfo = null;
            switch (temp.getColorType()) {
                case 1:
                    colorInfo = new ColorInfo(ColorUtils.getRgbToColor(temp.getRed(), temp.getGreen(), temp.getBlue()));
                    break;
                case 2:
                    colorInfo = new ColorInfo(MeshLightUtils.getCCTColorByTemp(mContext, temp.getCct()), temp.getCct(), temp.getBrightness());
                    break;
                case 3:
                    colorInfo = new ColorInfo(MeshLightUtils.getWhiteColorByBrig(mContext, temp.getBrightness()), temp.getBrightness());
                    break;
            }

            colorInfoList.add(colorInfo);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfoList);
        }

        //初始化亮度
        if (colorBlockList.size() > 0) {
            seekbarBrig.setProgress(colorBlockList.get(0).getBrightness());
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
            //隐藏掉亮度
            llBrightness.setVisibility(View.GONE);
        }
    }

    /**
     * With no saved setting, the page shows the RGB block set for the three RGB styles and for a
     * null style, the CCT set for DYNAMIC_CCT, and the white set for DYNAMIC_WHITE. It then pushes
     * these blocks to the activity cache, selects style 7, sets brightness to 100 and ends
     * loading.
     */
    public void setDynamicDefaultColorBlock() {

        if (isDestroy) {
            return;
        }

        List<ColorInfo> colorInfoList = null;
        if (mColorStyle != null) {
            switch (mColorStyle) {
                case DYNAMIC_RGB_CCT:
                case DYNAMIC_RGB_WHITE:
                case DYNAMIC_RGB:
                    colorInfoList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
                    break;
                case DYNAMIC_CCT:
                    colorInfoList = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
                    break;

                case DYNAMIC_WHITE:
                    colorInfoList = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
                    //隐藏掉亮度
                    llBrightness.setVisibility(View.GONE);

                    break;
            }
        } else {
            colorInfoList = MeshLightUtils.getRGBDefaultColorBlock(mContext);
        }
        if (colorBlockListView != null) {
            colorBlockListView.addColorInfos(colorInfoList);
        }

        ((WallpackWicomActivity) getActivity()).updateCacheColors(colorInfoList, 1);

        //默认颜色后
        switchStyle.setModuleViewStyle(7, true);

        seekbarBrig.setProgress(100);


        dismissLoading();

        // The guide applies only to single devices; if the page is not visible now, the flag stays
        // set.
        if (!mDeviceDto.isGroup()) {
            //默认动态，未引导过时展示动态引导页
            CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (lightInfo == null || !lightInfo.getIsGuided()) {
                isNeedShowGuidePage = true;
                if (isVisibleToUser) {
                    showGuidePage();
                }
            }
        }
    }


    /**
     * The first dialog appears after 3000 ms; its onGuide opens the apply dialog, whose onGuide
     * marks the device as guided in the database, so later default loads skip the guide. Both
     * dialogs are created once and then reused.
     */
    private synchronized void showGuidePage() {
        // Pro lamps never get the guide.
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
                                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                            }
                        }, isProLight);
                    }
                    mGuidePageApplyDialog.show();

                }
            }, isProLight);
        }


        // Visibility is checked again when the delayed task runs, because the user may have left
        // the page during the 3000 ms wait.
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
     * Order matters: leave delete mode, check the device is controllable, require at least two
     * blocks, notify the activity, send, then save. With only one block the user gets a toast and
     * nothing is sent or saved.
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

        List<ColorInfo> cacheColors = colorBlockListView.getColorInfos();
        if (cacheColors == null || cacheColors.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        ((WallpackWicomActivity)getActivity()).btnApply();

        int dynamicStyle = switchStyle.getSwitchStyle();
        // The speed slider's progress is sent as the rhythm value.
        int rhythm = switchSpeed.getProgress();

        //发送动态数据
        startDynamic(rhythm, dynamicStyle, cacheColors);

        //保存当前颜色块
        List<LightBeltDynamicEvent> datas = getCacheColorBeans(cacheColors);

        if (datas == null) {
            return;
        }
        //保存当前动态模式
        datas.add(new LightBeltDynamicEvent(200, dynamicStyle, cacheColors.size(), rhythm));
        saveDynamicCacheData(datas);
    }

    /**
     * Selects the device node, then sends the blocks with rhythm, style and the current
     * brightness. The run command follows 1000 ms later, at which point loading ends. The
     * activity's switch is set to on immediately.
     */
    public void startDynamic(int rhythm, int dynamicStyle, List<ColorInfo> colorInfoList) {
        for (ColorInfo colorInfo : colorInfoList) {
            LogUtil.e("------startDynamic-------" + colorInfo.toString());
        }
        SigmeshUtils.setNode(mDeviceDto);
        DownLightWIComClient.getInstance().addDynamic(mDeviceDto.getDeviceMac(), 0xBF, rhythm, dynamicStyle, seekbarBrig.getProgress(), colorInfoList, true, false);
        mHandler.postDelayed(()->{
            SigmeshClient.getInstance().runDynamic(0xBF);
            dismissLoading();
        }, 1000);

        ((WallpackWicomActivity) getActivity()).setSwitch(true, false);
    }

    /**
     * Each block becomes an entry holding its list index and the current slider brightness.
     * colorType 1 is split into channels with cct 0; for example, a color with channels 255, 128,
     * 0 stores r=255, g=128, b=0. Any other type stores tempValue as cct with zero channels, and
     * the original type is then copied onto the entry.
     */
    public List<LightBeltDynamicEvent> getCacheColorBeans(List<ColorInfo> infoList) {
        List<LightBeltDynamicEvent> cacheColors = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            ColorInfo info = infoList.get(i);
            LightBeltDynamicEvent temp = null;
            int brig = seekbarBrig.getProgress();
            if (info.colorType == 1) {
                int r = Color.red(info.colorValue);
                int g = Color.green(info.colorValue);
                int b = Color.blue(info.colorValue);
                temp = new LightBeltDynamicEvent(200, i, r, g, b, 0, brig);
            } else {
                int cct = info.tempValue;
                temp = new LightBeltDynamicEvent(200, i, 0, 0, 0, cct, brig);
            }

            temp.setColorType(info.getColorType());
            cacheColors.add(temp);
        }
        return cacheColors;
    }


    /**
     * 保存动态颜色色块
     */
    private void saveDynamicCacheData(List<LightBeltDynamicEvent> list) {
        // Null input or an empty JSON string returns early, so the stored record is never
        // overwritten with nothing.
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        String dynamicInfo = gson.toJson(list);
        if (StringUtil.isEmpty(dynamicInfo)) {
            return;
        }
        DBHelper.getInstance().updateDynamicInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), dynamicInfo);
    }

    /**
     * Touching the scroll area leaves delete mode; returning false lets the scroll view handle the
     * touch as usual.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            colorBlockListView.setUnDeleteStatus();
            return false;
        }
    };

    public void setFollowLightState(boolean isFollowLightAlive) {

    }

    /**
     * EventBus delivers this on the main thread. Events for other destinations are ignored via the
     * activity's isLegal, and a matching event ends the loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WiocmLightEffectEvent effectEvent) {
        if (!((WallpackWicomActivity) getActivity()).isLegal(effectEvent.effect_param.dst)) {
            return;
        }
        dismissLoading();
        LogUtil.e("------WiocmLightEffectEvent----" + effectEvent.effect_param.toString());
    }

    public void onStateChange(int state) {
        boolean update = !isDestroy;

    }
}
