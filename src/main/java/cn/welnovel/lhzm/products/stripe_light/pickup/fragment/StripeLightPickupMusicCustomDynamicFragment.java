/*
 * Runs an editor for custom dynamic light scenes. On an IO thread it parses the device's cached
 * mode list from the local database into DynamicSwitchModeInfo entries, filling per-mode defaults,
 * then shows them in switchModeView on the main thread. Selecting a mode reconfigures the color
 * lists, node colors, running style and seek bars, and color edits are written back into
 * cacheDiyInfos, which onPause serializes to the database. Preview and save send a request through
 * ProLampClient. setDiyRespInfo then handles the device's reply, and a successful save updates
 * dynamicInfos and uploads the scene through RequestApi. init reads the fields that
 * setCommonLightInfo, setPageStyle and setEditDynamicInfo fill.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import selsaria.espressif.request.pro_light.BaseReqMode;
import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_SEVEN_REQ;
import selsaria.espressif.response.pro_light.CMD_SET_DIY_DYNAMIC_RESP;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CheckColorInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicCacheInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.bean.DynamicNodeInfo;
import cn.welnovel.lhzm.bean.DynamicSwitchModeInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.PickerColorInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.DynamicCheckColorType;
import cn.welnovel.lhzm.event.DiySceneChangeEvent;
import cn.welnovel.lhzm.event.DiySceneDelEvent;
import cn.welnovel.lhzm.event.DiySceneDeleteEvent;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.EditPickupMusicDiySceneActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorCheckListView;
import cn.welnovel.lhzm.widget.ColorPickerMergeView;
import cn.welnovel.lhzm.widget.ColorPickerView2;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;
import cn.welnovel.lhzm.widget.DynamicNodeColorView;
import cn.welnovel.lhzm.widget.DynamicRunningStyleView;
import cn.welnovel.lhzm.widget.DynamicSwitchModeView;
import cn.welnovel.lhzm.widget.dialog.DiyTipsDialog;
import cn.welnovel.lhzm.widget.dialog.SaveDynamicDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The CustomSeekbarView2.OnValueChangeListener callbacks only log. The sliders in use are
 * CustomSeekbarView4 instances, whose values are read with getValue when saving and pausing.
 */
public class StripeLightPickupMusicCustomDynamicFragment extends BaseFragment implements CustomSeekbarView2.OnValueChangeListener {

    @BindView(R.id.sub_line_one)
    View subLineOne;
    @BindView(R.id.sub_line_two)
    View subLineTwo;
    @BindView(R.id.colorPicker)
    ColorPickerMergeView colorPicker;
    @BindView(R.id.colorPickerBg)
    ColorPickerMergeView colorPickerBg;
    @BindView(R.id.colorCheckListView)
    ColorCheckListView colorCheckListView;
    @BindView(R.id.colorCheckListViewBg)
    ColorCheckListView colorCheckListViewBg;
    @BindView(R.id.switchModeView)
    DynamicSwitchModeView switchModeView;
    @BindView(R.id.seekbar_group_view)
    CustomSeekbarView4 groupView;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView4 brightnessView;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView4 speedView;
    @BindView(R.id.node_color_view)
    DynamicNodeColorView nodeColorView;
    @BindView(R.id.rl_running_style)
    View rlRunningStyle;
    @BindView(R.id.rl_colors)
    View rlColors;
    @BindView(R.id.ll_bg_color)
    LinearLayout llBgColor;
    @BindView(R.id.tv_running_style)
    TextView tvRunningStyle;
    @BindView(R.id.running_style)
    DynamicRunningStyleView runningStyle;
    @BindView(R.id.tv_bg_color)
    TextView tvBgColor;
    @BindView(R.id.tv_set_color)
    TextView tvSetColor;
    /**
     * Mode id that, when isMirage is true, replaces the color list with per-node colors in
     * nodeColorView and hides the speed and running-style rows.
     */
    public static final int DIY_ID_STATIC = 4;
    /**
     * Delay after which a preview's loading dialog closes by itself if no device reply has
     * cancelled it.
     */
    public static final int LOADING_TIME = 2000;
    /**
     * Delay after which a save's loading dialog closes and a failure toast is shown, unless
     * setDiyRespInfo cancels it first.
     */
    public static final int LOADING_TIMEOUT = 5 * 1000;
    /**
     * Holds the pending loading timeout. setDiyRespInfo clears every callback on it with
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set in initInfo from the device series category and read by the mode, color and save paths.
     * handleDefaultInfo uses a local value from commonLightInfo instead.
     */
    public boolean isMirage;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public Gson gson = new Gson();
    /**
     * Per-mode cache parsed from commonLightInfo.getDiyList on the IO thread, so it stays null
     * until that finishes. It holds cached colors, background color, run id, group length, speed
     * and lum per mode, and updateCacheInfo writes the whole list back to the database.
     */
    public List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> cacheDiyInfos;
    public CommonLightInfo commonLightInfo;
    public PageType pageType;
    public ColorfulPageStyle mColorStyle;
    /**
     * Saved scenes, first parsed from the database and then replaced by the server list when
     * getDiyList succeeds. It is used to pick free scene ids and to enforce the limit of six
     * scenes on save.
     */
    public List<DiyDynamicInfo.DynamicInfo> dynamicInfos;
    /**
     * Scene built by a non-preview saveDiyDanamic. setDynamicInfoContent fills its content, and
     * after a successful device reply it is merged into dynamicInfos and uploaded.
     */
    public DiyDynamicInfo.DynamicInfo saveDynamicInfo;
    /**
     * Non-null when an existing scene is being edited. It then supplies the scene id, name and
     * image, exempts the save from the six-scene limit, and routes the upload to updateDiyList.
     */
    public DiyDynamicInfo.DynamicInfo editDynamicInfo;
    /**
     * Kept as a field so the mode listener can remove this exact instance before adding it again,
     * which keeps it registered at most once. Each draw re-applies the picker type derived from
     * mColorStyle.
     */
    private final ViewTreeObserver.OnDrawListener bgPickerDrawListener = () -> colorPickerBg.setPickerType(getPickerType());

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pickup_custom_dynamic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initView();
        initInfo();
    }

    private void initListener() {
        // Main picker changes go to setSelectColor. initComp passes the picker's initial color to
        // nodeColorView with the flag false, whereas user changes pass true.
        colorPicker.setOnSelectListener(new ColorPickerMergeView.OnSelectColorListener() {
            @Override
            public void onColor(PickerColorInfo info, boolean isTouchUp) {
                setSelectColor(info, isTouchUp);
            }

            @Override
            public void initComp(PickerColorInfo info) {
                nodeColorView.setColor(info, false );
            }
        });
        // Background picker changes go to setSelectColorBg. Its initial color is not forwarded
        // anywhere.
        colorPickerBg.setOnSelectListener(new ColorPickerMergeView.OnSelectColorListener() {
            @Override
            public void onColor(PickerColorInfo info, boolean isTouchUp) {
                setSelectColorBg(info, isTouchUp);
            }

            @Override
            public void initComp(PickerColorInfo info) {

            }
        });

        // Reconfigures the page for the mode chosen in switchModeView and loads that mode's stored
        // colors and default slider values into the views.
        switchModeView.setTypeSwitchListener(modeInfo -> {
            if (modeInfo == null) {
                return;
            }
            // In the static mode with isMirage true, only the node color editor is shown. Its
            // nodes are rebuilt from the mode's colors and then given the main picker's current
            // color.
            if (modeInfo.getDiyId() == DIY_ID_STATIC && isMirage) {
                nodeColorView.setVisibility(View.VISIBLE);
                rlColors.setVisibility(View.GONE);
                rlRunningStyle.setVisibility(View.GONE);
                subLineOne.setVisibility(View.GONE);
                subLineTwo.setVisibility(View.GONE);
                speedView.setVisibility(View.GONE);
                runningStyle.setSelect(modeInfo.getRunId());
                nodeColorView.updateNodeColors(modeInfo.getColorInfos());
                nodeColorView.setColor(colorPicker.getColorInfo(), false);
            } else {
                rlColors.setVisibility(View.VISIBLE);
                nodeColorView.setVisibility(View.GONE);
                // Running-style rows are shown only for the Mirage series. For that series the
                // style UI and selection come from the mode.
                if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
                    rlRunningStyle.setVisibility(View.VISIBLE);
                    subLineOne.setVisibility(View.VISIBLE);
                    subLineTwo.setVisibility(View.VISIBLE);
                    runningStyle.setTypeUI(modeInfo.getRunStyle());
                    runningStyle.setSelect(modeInfo.getRunId());
                }
                speedView.setVisibility(View.VISIBLE);
                updateColorList(modeInfo);
            }

            // Ids 1 and 6 count as music modes. Example: with isMirage true, id 6 passes false to
            // updateSpeedType and id 2 passes true, while every mode passes false when isMirage is
            // false.
            if (isMirage) {
                boolean isMusic = (modeInfo.getDiyId() == 1 || modeInfo.getDiyId() == 6);
                speedView.updateSpeedType(!isMusic);
            }else {
                speedView.updateSpeedType(false);
            }

            if (modeInfo.isContainGroup) {
                // For customized code "4", the group slider keeps its own range and progress
                // instead of the mode's. initView likewise gives that code updateGroupType(false).
                if(!mDeviceDto.getCustomizedCode().equalsIgnoreCase("4")){
                    groupView.setSeekbarMax(modeInfo.getGroupMax(), false);
                    groupView.setProgress(modeInfo.getDefaultGroup(), false);
                }
                groupView.setVisibility(View.VISIBLE);
            } else {
                groupView.setVisibility(View.GONE);
            }
            // Speed and brightness are reset to the selected mode's defaults, which are either
            // cached values or the values handleDefaultInfo or setEditPageUI filled in.
            speedView.setProgress(modeInfo.getDefaultSpeed(), false);
            brightnessView.setProgress(modeInfo.getDefaultLum(), false);

            llBgColor.setVisibility(modeInfo.isSupportbgColor ? View.VISIBLE : View.GONE);

            // The draw listener is removed before being added, so switching between modes that
            // support background colors never stacks duplicate listeners.
            if (modeInfo.isSupportbgColor) {
                colorPickerBg.getViewTreeObserver().removeOnDrawListener(bgPickerDrawListener);
                colorPickerBg.getViewTreeObserver().addOnDrawListener(bgPickerDrawListener);
            }
        });

        // Each add, update or delete in the main color list is mirrored into cacheDiyInfos through
        // updateCacheColors(false).
        colorCheckListView.setOnAddColorListener(new ColorCheckListView.OnAddColorListener() {
            @Override
            public void addColor() {
                addSelectColor(false);
            }

            @Override
            public void upUpdateColor() {
                updateCacheColors(false);
            }

            @Override
            public void deleteColor(CheckColorInfo info) {
                updateCacheColors(false);
            }
        });

        // Same syncing for the background list, whose initView limits keep it at exactly one
        // color.
        colorCheckListViewBg.setOnAddColorListener(new ColorCheckListView.OnAddColorListener() {
            @Override
            public void addColor() {
                addSelectColor(true);
            }

            @Override
            public void upUpdateColor() {
                updateCacheColors(true);
            }

            @Override
            public void deleteColor(CheckColorInfo info) {
                updateCacheColors(true);
            }
        });

        // Node color edits are written straight into the static mode's cache entry.
        nodeColorView.setOnNodeColorChangeListener(this::setCacheNodeColors);

        groupView.setOnSeekBarChangeListener(onSeekBarChangeListener);
        speedView.setOnSeekBarChangeListener(onSeekBarChangeListener);
        brightnessView.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Copies node colors into the static mode's entry in cacheDiyInfos. A null list means the
     * current colors are read from nodeColorView, which setSelectColor relies on for bucket-mode
     * touch-ups. When isMirage is false the loop skips every entry and nothing is written.
     */
    private void setCacheNodeColors(List<DynamicNodeInfo> list) {
        if (list == null) {
            list = nodeColorView.getCacheNodeColors();
        }
        for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList typeList : cacheDiyInfos) {
            // Cached mode ids are hex strings. For example, "04" parses to 4 and "0d" parses to
            // 13.
            int diyId = Integer.parseInt(typeList.getDiyId(), 16);
            if (diyId != DIY_ID_STATIC || !isMirage) {
                continue;
            }
            List<PickerColorInfo> infos = new ArrayList<>();
            for (DynamicNodeInfo nodeInfo : list) {
                infos.add(nodeInfo.getColorInfo());
            }
            typeList.setCacheColors(infos);
            break;
        }
    }

    /**
     * Configures the view parts that depend on the device and on the color style. When no page
     * style was set, mColorStyle falls back to the style derived from commonLightInfo's page code.
     */
    private void initView() {
        if (!HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            rlRunningStyle.setVisibility(View.GONE);
        }
        groupView.updateGroupType( !mDeviceDto.getCustomizedCode().equals("4"));
        if (mColorStyle == null) {
            if (commonLightInfo != null) {
                mColorStyle = MeshLightUtils.getColorfulPageStyle(commonLightInfo.getColorfulPageCode());
            }
        }

        // The picker type is re-applied on every draw, so it follows mColorStyle. getPickerType
        // returns null when the style matches none of its cases.
        colorPicker.getViewTreeObserver().addOnDrawListener(() -> colorPicker.setPickerType(getPickerType()));

        // Min and max of 1 keep the background list at a single color, which is why later code
        // reads only its first entry.
        colorCheckListViewBg.setMinSize(1);
        colorCheckListViewBg.setMaxSize(1);
    }

    /**
     * isMirage is assigned before the asynchronous mode load because handleDefaultInfo's callers
     * and the selection handlers read it. When commonLightInfo was not injected, it is loaded from
     * the database by device code.
     */
    private void initInfo() {
        isMirage = HomeUtil.isMirage(mDeviceDto.getSeriesCategory());
        if (commonLightInfo == null) {
            commonLightInfo = DBHelper.getInstance().getCommonLightInfo(mDeviceDto.getDeviceCode());
        }
        getDiyList();
        // Parsing runs on Schedulers.io. Results are delivered on the main thread, where null
        // (nothing cached or unparsable) skips the UI update.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, List<DynamicSwitchModeInfo>>() {
            @Override
            public List<DynamicSwitchModeInfo> call(String s1) {
                if (commonLightInfo != null) {
                    String diyLightString = commonLightInfo.getDiyList();
                    if (!StringUtil.isEmpty(diyLightString)) {
                        cacheDiyInfos = gson.fromJson(diyLightString, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList>>() {
                        }.getType());
                        if (cacheDiyInfos != null) {
                            List<DynamicSwitchModeInfo> modeInfos = new ArrayList<>();
                            for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList diyTypeList : cacheDiyInfos) {
                                LogUtil.e("---DiyTypeList---" + diyTypeList.toString());
                                String name = MeshLightUtils.getNameByLanguage(diyTypeList.getName(), diyTypeList.getNameEn(), diyTypeList.getNameJp(), diyTypeList.getNameDe(), diyTypeList.getNameFr(), diyTypeList.getNameEs(), diyTypeList.getNameIt(), diyTypeList.getNameRu());
                                // The third argument is true only for the first entry, because
                                // modeInfos is empty only before the first add.
                                DynamicSwitchModeInfo modeInfo = new DynamicSwitchModeInfo(name, Integer.parseInt(diyTypeList.getDiyId(), 16), modeInfos.isEmpty());
                                handleDefaultInfo(diyTypeList, modeInfo);
                                modeInfos.add(modeInfo);
                            }
                            return modeInfos;
                        }
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DynamicSwitchModeInfo>>() {
            @Override
            public void call(List<DynamicSwitchModeInfo> modeInfos) {
                if (modeInfos != null) {
                    switchModeView.updateModes(modeInfos);
                    setEditPageUI(modeInfos);
                }
            }
        });
    }

    /**
     * Loads saved scenes in two steps. The database copy fills dynamicInfos at once, and a
     * successful server call then replaces it. On failure the database copy remains.
     */
    private void getDiyList() {
        if (commonLightInfo != null) {
            String diyLightString = commonLightInfo.getDiySceneList();
            if (!StringUtil.isEmpty(diyLightString)) {
                dynamicInfos = gson.fromJson(diyLightString, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>() {
                }.getType());
            }
        }
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mRequestApi.getDiyList(deviceCode).enqueue(new CallBack<DiyDynamicInfo>() {
            @Override
            public void success(DiyDynamicInfo diyDynamicInfo) {
                dynamicInfos = diyDynamicInfo.getList();
            }

            @Override
            public void fail(int i) {

            }
        });
    }

    /**
     * In edit mode, decodes the scene's stored JSON content (the format setDynamicInfoContent
     * writes) and overwrites the matching mode's run id, colors, group, speed and brightness
     * before re-rendering that mode. It does nothing without an edit scene or content, and when no
     * mode id matches.
     */
    public void setEditPageUI(List<DynamicSwitchModeInfo> modeInfos) {
        if (editDynamicInfo == null) {
            return;
        }
        String content = editDynamicInfo.getContent();
        if (StringUtil.isEmpty(content)) {
            return;
        }
        DiyDynamicCacheInfo dynamicCacheInfo = gson.fromJson(content, DiyDynamicCacheInfo.class);
        if (dynamicCacheInfo == null) {
            return;
        }
        LogUtil.e("----setEditPageUI---------------" + editDynamicInfo + "---" + dynamicCacheInfo);
        for (DynamicSwitchModeInfo item : modeInfos) {
            if (dynamicCacheInfo.mode != item.getDiyId()) {
                continue;
            }
            item.setRunId(dynamicCacheInfo.run_mode);
            List<PickerColorInfo> colorInfos = new ArrayList<>();
            int maxLum = 100;
            for (int i = 0; i < dynamicCacheInfo.diyColors.size(); i++) {
                DiyDynamicCacheInfo.Rgblc item2 = dynamicCacheInfo.diyColors.get(i);
                // An entry whose lum is outside 1..100 and not 255 is treated as the background
                // color: lum 200 is read as RGB, lum 201 as CCT or white depending on blue, and
                // any other such value is dropped. Example: lum 201 with blue 50 gives a CCT
                // background from green_ct, and blue 150 gives a LUM one.
                if ((item2.lum < 1 || item2.lum > 100) && item2.lum != 255) {
                    if (item2.lum == 200) {
                        item.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, ColorUtils.getRgbToColor(item2.red_lum, item2.green_ct, item2.blue)));
                    }else if (item2.lum == 201) {
                        if (item2.blue <= 100) {
                            item.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, item2.green_ct));
                        } else {
                            item.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, item2.green_ct));
                        }
                    }
                } else {
                    // Empty slots become black EMPTY placeholders with a 1-based index, so color
                    // positions are kept.
                    if (item2.isEmpty()) {
                        colorInfos.add(new PickerColorInfo(i + 1, DynamicCheckColorType.EMPTY, getContext().getResources().getColor(R.color.black)));
                    } else if (item2.lum == 255) {
                        if (item2.blue <= 100) {
                            colorInfos.add(new PickerColorInfo(i + 1, DynamicCheckColorType.COLOR_CCT, item2.green_ct));
                            maxLum = item2.red_lum;
                        } else {
                            colorInfos.add(new PickerColorInfo(i + 1, DynamicCheckColorType.COLOR_LUM, item2.green_ct));
                            maxLum = item2.blue-100;
                        }
                    } else {
                        colorInfos.add(new PickerColorInfo(i + 1, DynamicCheckColorType.COLOR_RGB, ColorUtils.getRgbToColor(item2.red_lum, item2.green_ct, item2.blue)));
                        // RGB entries carry brightness in lum directly. maxLum ends as the
                        // brightness of the last foreground entry, or stays at 100 when there is
                        // none.
                        maxLum = item2.lum;
                    }
                }
            }
            // For the static Mirage mode, nodeColorView turns the sent color sequence back into
            // node colors before they are stored on the mode.
            if (item.getDiyId() == DIY_ID_STATIC && isMirage) {
                item.setColorInfos(nodeColorView.updateNodeViewBySendColors(colorInfos));
            } else {
                item.setColorInfos(colorInfos);
            }

            item.setDefaultGroup(dynamicCacheInfo.group_len);
            item.setDefaultSpeed(dynamicCacheInfo.speed);
            item.setDefaultLum(maxLum);
            switchModeView.updateMode(item);
            break;
        }
    }

    /**
     * Fills the main and background lists from a mode. A null or empty color list returns early,
     * so neither list is touched.
     */
    public void updateColorList(DynamicSwitchModeInfo modeInfo) {
        List<PickerColorInfo> colorInfos = modeInfo.getColorInfos();
        if (colorInfos == null || colorInfos.isEmpty()) {
            return;
        }
        List<CheckColorInfo> checkColorInfos = new ArrayList<>();
        for (PickerColorInfo info : colorInfos) {
            CheckColorInfo checkColorInfo = getPickerColorTpColorInfo(info);
            if (checkColorInfo != null) {
                checkColorInfos.add(checkColorInfo);
            }
        }
        colorCheckListView.setMinSize(modeInfo.getMinColor());
        colorCheckListView.setMaxSize(modeInfo.getMaxColor());
        colorCheckListView.addColors(checkColorInfos);
        // A mode without a background color passes null here, because getPickerColorTpColorInfo
        // returns null for null input.
        colorCheckListViewBg.addBgColor(getPickerColorTpColorInfo(modeInfo.getBgColorInfo()));
    }

    /**
     * Converts a picker color into a list entry. CCT and LUM entries get a display color derived
     * from their temperature or brightness, and EMPTY becomes a blank entry.
     */
    public CheckColorInfo getPickerColorTpColorInfo(PickerColorInfo info) {
        if (info == null) {
            return null;
        }
        CheckColorInfo checkColorInfo = null;
        switch (info.type) {
            case COLOR_RGB:
                checkColorInfo = new CheckColorInfo(info.rgb, false);
                break;
            case COLOR_CCT:
                int cctColor = MeshLightUtils.getCCTColorByTemp(mContext, info.cct);
                checkColorInfo = new CheckColorInfo(cctColor, info.cct, true,false);
                break;
            case COLOR_LUM:
                int whiteColor = MeshLightUtils.getWhiteColorByBrig(mContext, info.lum);
                checkColorInfo = new CheckColorInfo( whiteColor,info.lum,false,false);
                break;
            case EMPTY:
                checkColorInfo = new CheckColorInfo();
                break;
        }
        return checkColorInfo;
    }

    /**
     * Maps the page style to a picker type, treating each DYNAMIC_ style like its plain
     * counterpart.
     */
    public ColorPickerView2.PickerType getPickerType() {
        ColorPickerView2.PickerType type = null;
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || mColorStyle == ColorfulPageStyle.RGB_CCT) {
            type = ColorPickerView2.PickerType.RGB_CCT;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mColorStyle == ColorfulPageStyle.RGB_WHITE) {
            type = ColorPickerView2.PickerType.RGB_LUM;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB || mColorStyle == ColorfulPageStyle.RGB) {
            type = ColorPickerView2.PickerType.RGB;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_CCT || mColorStyle == ColorfulPageStyle.CCT) {
            type = ColorPickerView2.PickerType.CCT;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE || mColorStyle == ColorfulPageStyle.WHITE) {
            type = ColorPickerView2.PickerType.LUM;
        }
        return type;
    }

    /**
     * Fills a mode's limits and defaults. Every id starts with 2 to 7 colors, run id 1, run style
     * 1, and group and background support on, and the switch adjusts them per id. Example: id 5
     * with isMirage false ends with a 1 to 7 color range, run id 1, and no group or background.
     * Ids not listed keep the base values.
     */
    private void handleDefaultInfo(DeviceFunctionalInfo.FunctionalInfo.DiyTypeList diyTypeList, DynamicSwitchModeInfo modeInfo) {
        boolean isMirage = commonLightInfo.getIsSupportMirage();
        int color1 = Color.parseColor("#FF0000");
        int color2 = Color.parseColor("#00FF00");
        int diyId = Integer.parseInt(diyTypeList.getDiyId(), 16);
        int minSize = 2;
        int maxSize = 7;
        int defaultRunId = 1;
        int runStyle = 1;
        boolean isContainGroup = true;
        boolean isSupportbgColor = true;
        switch (diyId) {
            case 1:
                defaultRunId = 4;
                runStyle = 3;
                isSupportbgColor = false;
                isContainGroup = false;
                break;
            case 2:
                if (!isMirage) {
                    minSize = 1;
                    isSupportbgColor = false;
                    isContainGroup = false;
                }
                break;
            case 3:
                isContainGroup = false;
                isSupportbgColor = false;
                break;
            case DIY_ID_STATIC:
                if (isMirage) {
                    minSize = 1;
                    maxSize = 20;
                    runStyle = 4;
                }
                isContainGroup = false;
                isSupportbgColor = false;
                break;
            case 5:
            case 6:
                if (isMirage) {
                    defaultRunId = 4;
                    runStyle = 3;
                }
                minSize = 1;
                isSupportbgColor = false;
                isContainGroup = false;
                break;
            case 13:
                isContainGroup = true;
                isSupportbgColor = false;
                break;
            case 15:
            case 16:
            case 17:
                minSize = 1;
                break;
            case 18:
                isContainGroup = false;
                isSupportbgColor = false;
                runStyle = 2;
                break;
            case 20:
                isContainGroup = false;
                isSupportbgColor = false;
                break;
            case 22:
                isContainGroup = true;
                isSupportbgColor = false;
                break;
        }
        List<PickerColorInfo> pickerColorInfos;
        // Without cached colors the mode gets two style-dependent default colors and no
        // background. Otherwise both the colors and the background come from the cache.
        if (diyTypeList.getCacheColors() == null) {
            pickerColorInfos = new ArrayList<>();
            modeInfo.setColorInfos(pickerColorInfos);
            setDefaultColors(pickerColorInfos, 50, 100, 0, 100, color1, color2);
        } else {
            modeInfo.setColorInfos(diyTypeList.getCacheColors());
            modeInfo.setBgColorInfo(diyTypeList.getCacheBgColor());
        }
        modeInfo.setMinColor(minSize);
        modeInfo.setMaxColor(maxSize);
        modeInfo.setRunStyle(runStyle);
        // Zero in a cached run id, group length, speed or lum means unset and falls back to the
        // default.
        modeInfo.setRunId(diyTypeList.getRunId() == 0 ? defaultRunId : diyTypeList.getRunId());
        modeInfo.setGroupMin(1);
        modeInfo.setGroupMax(30);
        modeInfo.setDefaultGroup(diyTypeList.getGroupLen() == 0 ? 20 : diyTypeList.getGroupLen());

        boolean isMusic = (modeInfo.getDiyId() == 1 || modeInfo.getDiyId() == 6);
        // The default speed is 50 for non-music modes when isMirage is true, and 500 otherwise.
        // Example: a Mirage mode with id 6 and no cached speed gets 500.
        modeInfo.setDefaultSpeed(diyTypeList.getSpeed() == 0 ? isMirage && !isMusic ? 50 : 500 : diyTypeList.getSpeed());
        modeInfo.setDefaultLum(diyTypeList.getLum() == 0 ? 100 : diyTypeList.getLum());
        modeInfo.setContainGroup(isContainGroup);
        modeInfo.setSupportbgColor(isSupportbgColor);
    }

    /**
     * Appends two colors chosen by mColorStyle: color1 and color2 for the RGB styles, minCct and
     * maxCct for the CCT styles, and minLum and maxLum for the white styles. A style matching none
     * of these leaves the list unchanged.
     */
    public void setDefaultColors(List<PickerColorInfo> pickerColorInfoList, int minLum, int maxLum, int minCct, int maxCct, int color1, int color2) {
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || mColorStyle == ColorfulPageStyle.RGB_CCT) {
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, color1));
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, color2));
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mColorStyle == ColorfulPageStyle.RGB_WHITE) {
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, color1));
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, color2));
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB || mColorStyle == ColorfulPageStyle.RGB) {
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, color1));
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, color2));
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_CCT || mColorStyle == ColorfulPageStyle.CCT) {
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, minCct));
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, maxCct));
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE || mColorStyle == ColorfulPageStyle.WHITE) {
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, minLum));
            pickerColorInfoList.add(new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, maxLum));
        }
    }

    public void setCommonLightInfo(CommonLightInfo commonLightInfo) {
        this.commonLightInfo = commonLightInfo;
    }

    @Override
    public void onGroup(int group, boolean isTouch) {
        LogUtil.e("------CustomSeekbarView2---------------onGroup:" + group);
    }

    @Override
    public void onSpeed(int speed, boolean isTouch) {
        LogUtil.e("------CustomSeekbarView2---------------onSpeed:" + speed);
    }

    @Override
    public void onSpeedPer(int percentage, boolean isTouch) {

    }

    @Override
    public void onBrightness(int brightness, boolean isTouch) {
        LogUtil.e("------CustomSeekbarView2---------------onBrightness:" + brightness);
    }

    @Override
    public void start(int type) {
        LogUtil.e("------CustomSeekbarView2---------------start:" + type);
    }

    @Override
    public void stop(int type) {
        LogUtil.e("------CustomSeekbarView2---------------stop:" + type);
    }

    /**
     * Appends the chosen picker's current color to the main or background list, then syncs that
     * list into the cache. Types other than RGB, CCT and LUM add nothing, but the cache is still
     * synced.
     */
    public void addSelectColor(boolean isBg) {
        PickerColorInfo pickerColorInfo;
        ColorCheckListView colorCheckListView;
        if (isBg) {
            pickerColorInfo = colorPickerBg.getColorInfo();
            colorCheckListView = colorCheckListViewBg;
        } else {
            pickerColorInfo = colorPicker.getColorInfo();
            colorCheckListView = this.colorCheckListView;
        }
        if (pickerColorInfo == null || colorCheckListView == null) {
            return;
        }
        switch (pickerColorInfo.type) {
            case COLOR_RGB:
                colorCheckListView.addRgbColor(pickerColorInfo.rgb);
                break;
            case COLOR_CCT:
                int cctColor = MeshLightUtils.getCCTColorByTemp(mContext, pickerColorInfo.cct);
                colorCheckListView.addCctColor(cctColor, pickerColorInfo.cct);
                break;
            case COLOR_LUM:
                int whiteColor = MeshLightUtils.getWhiteColorByBrig(mContext, pickerColorInfo.lum);
                colorCheckListView.addLumColor(whiteColor, pickerColorInfo.lum);
                break;
            default:
                break;
        }
        updateCacheColors(isBg);
    }

    /**
     * Replaces the selected entry of the chosen list with the picker color. Callers pass isTouchUp
     * as isSmooth.
     */
    public void updateSelectColor(PickerColorInfo info, boolean isBg, boolean isSmooth) {
        CheckColorInfo checkColorInfo = getPickerColorTpColorInfo(info);
        if (isBg) {
            colorCheckListViewBg.updateSelectColor(checkColorInfo, isSmooth);
        } else {
            colorCheckListView.updateSelectColor(checkColorInfo, isSmooth);
        }
    }

    /**
     * Rebuilds the selected mode's cached colors from the list being edited. Entries with a null
     * type or EMPTY type are dropped. For the background only the first color is kept, and an
     * empty list clears it to null. It returns early while the mode list or selection is missing.
     */
    public void updateCacheColors(boolean isBg) {
        DynamicSwitchModeInfo modeInfo = switchModeView.getSelectModeInfo();
        List<CheckColorInfo> checkColorInfos;
        if (isBg) {
            checkColorInfos = colorCheckListViewBg.getColorInfos();
        } else {
            checkColorInfos = colorCheckListView.getColorInfos();
        }
        if (cacheDiyInfos == null || checkColorInfos == null || modeInfo == null) {
            return;
        }
        for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList typeList : cacheDiyInfos) {
            int diyId = Integer.parseInt(typeList.getDiyId(), 16);
            // The static mode on a Mirage device is skipped because its node colors are cached by
            // setCacheNodeColors. Only the selected mode's entry is updated.
            if ((diyId == DIY_ID_STATIC && isMirage) || diyId != modeInfo.getDiyId()) {
                continue;
            }
            List<PickerColorInfo> pickerColorInfos = new ArrayList<>();
            for (CheckColorInfo info : checkColorInfos) {
                if (info.type == null) {
                    continue;
                }
                switch (info.type) {
                    case COLOR_RGB:
                        pickerColorInfos.add(new PickerColorInfo(info.type, info.colorValue));
                        break;
                    case COLOR_CCT:
                        pickerColorInfos.add(new PickerColorInfo(info.type, info.cct));
                        break;
                    case COLOR_LUM:
                        pickerColorInfos.add(new PickerColorInfo(info.type, info.lum));
                        break;
                }
            }
            if (isBg) {
                PickerColorInfo colorInfo = null;
                if (!pickerColorInfos.isEmpty()) {
                    colorInfo = pickerColorInfos.get(0);
                }
                typeList.setCacheBgColor(colorInfo);
                modeInfo.setBgColorInfo(colorInfo);
            } else {
                typeList.setCacheColors(pickerColorInfos);
                modeInfo.setColorInfos(pickerColorInfos);
            }
            break;
        }
    }

    /**
     * The slider callbacks do nothing. Slider values are read through getValue when saving and
     * when onPause persists the cache.
     */
    public CustomSeekbarView4.OnSeekBarChangeListener onSeekBarChangeListener = new CustomSeekbarView4.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(CustomSeekbarView4.TYPE type, SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {
        }
    };

    @OnClick({R.id.btn_preview, R.id.btn_save})
    public void onClick(View view) {
        // Both buttons need a controllable device and a selected mode, and nodeColorsIsEmpty
        // depends on that selection being non-null.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (switchModeView.getSelectModeInfo() == null) return;
        switch (view.getId()) {
            case R.id.btn_save:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                // Adding a new scene is refused once six are stored. Editing an existing one is
                // exempt.
                if (editDynamicInfo == null && dynamicInfos != null && dynamicInfos.size() >= 6) {
                    showToast(R.string.strip_diy_11);
                    return;
                }
                // In the static Mirage mode, a save with every node empty is refused.
                if (nodeColorsIsEmpty()) {
                    showToast(R.string.strip_diy_17);
                    return;
                }

                String name = null;
                int imgId = 0;
                if (editDynamicInfo != null) {
                    name = editDynamicInfo.getName();
                    // The edit scene's image id is stored as a decimal string.
                    imgId = Integer.parseInt(editDynamicInfo.getImg());
                }
                new SaveDynamicDialog(mContext, name, imgId, new SaveDynamicDialog.OnClickListener() {
                    @Override
                    public void onConfirm(String name, int imgId) {
                        LogUtil.e("---------SaveDynamicDialog-------" + name + "-----" + imgId);
                        saveDiyDanamic(name, imgId, false);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
                break;
            case R.id.btn_preview:
                if (nodeColorsIsEmpty()) {
                    showToast(R.string.strip_diy_17);
                    return;
                }
                // Preview sends a temporary scene with no name or image, so saveDynamicInfo is not
                // rebuilt.
                saveDiyDanamic(null, 0, true);
                break;
        }
    }

    /**
     * Only the static Mirage mode can be empty. It is empty when every node sent is EMPTY, and
     * every other mode returns false.
     */
    public boolean nodeColorsIsEmpty() {
        DynamicSwitchModeInfo modeInfo = switchModeView.getSelectModeInfo();
        if (modeInfo.getDiyId() == DIY_ID_STATIC && isMirage) {
            int count = 0;
            List<DynamicNodeInfo> nodeInfos = nodeColorView.getSendNodeColors();
            for (DynamicNodeInfo nodeInfo : nodeInfos) {
                if (nodeInfo.colorInfo.type != DynamicCheckColorType.EMPTY) {
                    count++;
                }
            }
            if (count == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records what the pending device request was for. saveDiyDanamic sets it and setDiyRespInfo
     * consumes and clears it.
     */
    public enum SendAction {
        PREVIEW, SAVE, DELETE
    }

    public SendAction sendAction;

    /**
     * Sends the current editor state to the device. A new scene gets the first free id from
     * getDynamicId, and an edit reuses its hex diyCode. Colors come from the nodes in the static
     * Mirage mode and from the list otherwise, with a background color taken only when the mode
     * supports one.
     */
    private void saveDiyDanamic(String name, int imgId, boolean isTemp) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        sendAction = isTemp ? SendAction.PREVIEW : SendAction.SAVE;
        int dynamicId = 0;
        if (editDynamicInfo == null) {
            dynamicId = getDynamicId(dynamicId);
        } else {
            dynamicId = Integer.parseInt(editDynamicInfo.getDiyCode(), 16);
        }
        DynamicSwitchModeInfo modeInfo = switchModeView.getSelectModeInfo();
        int groupLen = groupView.getValue();
        int speed = speedView.getValue();
        int diyId = modeInfo.getDiyId();
        int runId = runningStyle.getSelectId();
        int lum = brightnessView.getValue();
        List<ColorInfo> colorInfos = new ArrayList<>();
        if (diyId == DIY_ID_STATIC && isMirage) {
            for (DynamicNodeInfo nodeInfo : nodeColorView.getSendNodeColors()) {
                colorInfos.add(getColorInfo(nodeInfo.colorInfo));
            }
        } else {
            for (CheckColorInfo checkColorInfo : colorCheckListView.getColorInfos()) {
                colorInfos.add(getColorInfo(checkColorInfo));
            }
        }

        ColorInfo bgColor = null;
        if (modeInfo.isSupportbgColor) {
            List<CheckColorInfo> colorInfos2 = colorCheckListViewBg.getColorInfos();
            if (colorInfos2 != null && !colorInfos2.isEmpty()) {
                bgColor = getColorInfo(colorInfos2.get(0));
            }
        }
        showLoading();
        // Closes the loading dialog if no reply arrives in time, and for a save also shows the
        // failure toast. setDiyRespInfo cancels this callback when the reply comes first.
        handler.postDelayed(() -> {
            dismissLoading();
            if (!isTemp) {
                showToast(R.string.hz_custom_018);
            }
        }, isTemp ? LOADING_TIME : LOADING_TIMEOUT);
        if (!isTemp) {
            // The id is stored as lowercase hex, so 176 becomes "b0". The content is filled in
            // after the request is built.
            saveDynamicInfo = new DiyDynamicInfo().new DynamicInfo(Integer.toHexString(dynamicId), name, String.valueOf(imgId), null);
        }
        // The Mirage request also carries the run id and group length, which the other request
        // omits. Only a save records the request as the scene content.
        if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            BaseReqMode req = ProLampClient.getInstance().addMirageDynamic(dynamicId, speed, diyId, runId, groupLen, lum, colorInfos, bgColor, isTemp);
            if (!isTemp) setDynamicInfoContent(req, true);
        } else {
            BaseReqMode req = ProLampClient.getInstance().addSevenDynamic(dynamicId, speed, diyId, lum, colorInfos, bgColor, isTemp);
            if (!isTemp) setDynamicInfoContent(req, false);
        }
    }

    /**
     * Serializes the built request to JSON as the scene content that setEditPageUI later parses.
     * The cast follows the flag, so isMirage must match the method that built req.
     */
    public void setDynamicInfoContent(BaseReqMode req, boolean isMirage) {
        if (saveDynamicInfo == null) {
            return;
        }
        DiyDynamicCacheInfo dynamicCacheInfo = new DiyDynamicCacheInfo();
        if (isMirage) {
            dynamicCacheInfo.copyData((CMD_SET_DIY_DYNAMIC_REQ) req);
        } else {
            dynamicCacheInfo.copyData((CMD_SET_DIY_DYNAMIC_SEVEN_REQ) req);
        }
        String json = gson.toJson(dynamicCacheInfo);
        saveDynamicInfo.setContent(json);
    }

    /**
     * Starts at 176 when given 0 and counts up until no stored scene uses the id. Example: with
     * scenes "b0" and "b1" it returns 178, and with no scenes it returns 176.
     */
    private int getDynamicId(int dynamicId) {
        dynamicId = dynamicId == 0 ? 176 : dynamicId;
        if (dynamicInfos != null && !dynamicInfos.isEmpty()) {
            while (screenDiyId(dynamicId)) {
                dynamicId++;
            }
        }
        return dynamicId;
    }

    /**
     * Compares each stored scene's hex diyCode with the candidate id numerically.
     */
    private boolean screenDiyId(int dynamicId) {
        if (dynamicInfos == null) {
            return false;
        }
        for (DiyDynamicInfo.DynamicInfo item : dynamicInfos) {
            if (Integer.parseInt(item.getDiyCode(), 16) == dynamicId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a node color for sending. Types without a case, such as EMPTY, are sent as black.
     */
    private ColorInfo getColorInfo(PickerColorInfo colorInfo) {
        ColorInfo colorInfo2;
        switch (colorInfo.type) {
            case COLOR_RGB:
                colorInfo2 = new ColorInfo(colorInfo.getRgb());
                break;
            case COLOR_CCT:
                colorInfo2 = new ColorInfo(colorInfo.getRgb(), colorInfo.getCct(), colorInfo.getLum());
                break;
            case COLOR_LUM:
                colorInfo2 = new ColorInfo(colorInfo.getRgb(), colorInfo.getLum());
                break;
            default:
                colorInfo2 = new ColorInfo(getContext().getResources().getColor(R.color.black));
                break;
        }
        return colorInfo2;
    }

    /**
     * Same conversion for list entries. Types without a case, such as EMPTY, are sent as black.
     */
    private ColorInfo getColorInfo(CheckColorInfo colorInfo) {
        ColorInfo colorInfo2;
        switch (colorInfo.type) {
            case COLOR_RGB:
                colorInfo2 = new ColorInfo(colorInfo.colorValue);
                break;
            case COLOR_CCT:
                colorInfo2 = new ColorInfo(colorInfo.colorValue, colorInfo.cct, colorInfo.lum);
                break;
            case COLOR_LUM:
                colorInfo2 = new ColorInfo(colorInfo.colorValue, colorInfo.lum);
                break;
            default:
                colorInfo2 = new ColorInfo(getContext().getResources().getColor(R.color.black));
                break;
        }
        return colorInfo2;
    }

    /**
     * Every main-picker change updates nodeColorView. In the static Mirage mode the node colors
     * are cached only on touch-up in bucket mode. In other modes the selected list entry is
     * replaced instead.
     */
    public void setSelectColor(PickerColorInfo info, boolean isTouchUp) {
        nodeColorView.setColor(info, true);
        if (switchModeView.getSelectModeInfo().getDiyId() == DIY_ID_STATIC && isMirage) {
            if (isTouchUp && nodeColorView.getType() == DynamicNodeColorView.Type.bucket) {
                setCacheNodeColors(null);
            }
        } else {
            updateSelectColor(info, false, isTouchUp);
        }
    }

    /**
     * Background picker changes are ignored in the static Mirage mode, where the background row is
     * hidden.
     */
    public void setSelectColorBg(PickerColorInfo info, boolean isTouchUp) {
        if (switchModeView.getSelectModeInfo().getDiyId() != DIY_ID_STATIC || !isMirage) {
            updateSelectColor(info, true, isTouchUp);
        }
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mColorStyle = pageStyle;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("--------onPause-------");
        // Leaving the page persists the current edits to the database.
        updateCacheInfo();
    }

    /**
     * Syncs both color lists, then stores the current run id, group length, speed and brightness
     * in the selected mode's cache entry and writes the whole list to the database under the
     * device code.
     */
    public void updateCacheInfo() {
        updateCacheColors(true);
        updateCacheColors(false);
        DynamicSwitchModeInfo selectModeInfo = switchModeView.getSelectModeInfo();
        // the mode list is loaded asynchronously and may be absent
        if (cacheDiyInfos == null || selectModeInfo == null) {
            return;
        }
        for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList typeList : cacheDiyInfos) {
            int diyId = Integer.parseInt(typeList.getDiyId(), 16);
            if (diyId != selectModeInfo.getDiyId()) {
                continue;
            }
            typeList.setRunId(runningStyle.getSelectId());
            typeList.setGroupLen(groupView.getValue());
            typeList.setSpeed(speedView.getValue());
            typeList.setLum(brightnessView.getValue());
            break;
        }
        String cacheDiyString = gson.toJson(cacheDiyInfos);
        LogUtil.e("--------cacheDiyString--------update--" + cacheDiyString);
        DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), cacheDiyString);
    }

    /**
     * Uploads the scene saved on the device. A new scene goes to addDiyList, which on success
     * shows the tips dialog and posts a change event. An edit goes to updateDiyList by its only
     * code, which on success also closes the edit activity.
     */
    public void saveDynamicInfoToService() {
        if (editDynamicInfo == null) {
            String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
            // Captured so that a failure removes the same object updateDynamicList added, even if
            // a later save has replaced saveDynamicInfo by then.
            final DiyDynamicInfo.DynamicInfo addedInfo = saveDynamicInfo;
            mRequestApi.addDiyList(deviceCode, saveDynamicInfo.getDiyCode(), saveDynamicInfo.getName(), saveDynamicInfo.getImg(), null, saveDynamicInfo.getContent()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                    LogUtil.e("----------保存添加成功----------");
                    showTipsDialog();
                    EventBus.getDefault().post(new DiySceneChangeEvent(saveDynamicInfo.getDiyCode()));
                }

                @Override
                public void fail(int i) {
                    showToast(R.string.hz_custom_018);
                    if (dynamicInfos != null) dynamicInfos.remove(addedInfo);
                }
            });
        } else {
            mRequestApi.updateDiyList(editDynamicInfo.getOnlyCode(), saveDynamicInfo.getName(), saveDynamicInfo.getImg(), null, saveDynamicInfo.getContent()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                    LogUtil.e("----------保存修改成功----------");
                    EventBus.getDefault().post(new DiySceneChangeEvent(saveDynamicInfo.getDiyCode()));
                    AppManager.getAppManager().finishActivity(EditPickupMusicDiySceneActivity.class);
                }

                @Override
                public void fail(int i) {
                    showToast(R.string.hz_custom_018);
                }
            });
        }
    }

    public void showTipsDialog() {
        // The dialog appears after each successful add until the user acknowledges it. The
        // acknowledgement is then kept in commonLightInfo and in the database.
        if (commonLightInfo != null && commonLightInfo.getDiyDialogTips()) {
            return;
        }
        new DiyTipsDialog(mContext, new DiyTipsDialog.OnClickListener() {
            @Override
            public void onkonw() {
                commonLightInfo.setDiyDialogTips(true);
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                DBHelper.getInstance().updateDiySaveTips(deviceCode, true);
            }
        }).show();
    }

    public void setEditDynamicInfo(DiyDynamicInfo.DynamicInfo dynamicInfo) {
        editDynamicInfo = dynamicInfo;
    }

    /**
     * Merges saveDynamicInfo into dynamicInfos after the device confirms a save. An edit copies it
     * over the entry with the same hex id, and a new scene is appended. It must run before
     * saveDynamicInfoToService, whose failure path removes the appended entry.
     */
    public void updateDynamicList() {
        if (dynamicInfos == null) {
            dynamicInfos = new ArrayList<>();
        }
        if (editDynamicInfo != null) {
            for (DiyDynamicInfo.DynamicInfo item : dynamicInfos) {
                if (Integer.parseInt(item.getDiyCode(), 16) == Integer.parseInt(saveDynamicInfo.getDiyCode(), 16)) {
                    item.copyData(saveDynamicInfo);
                    break;
                }
            }
        } else {
            dynamicInfos.add(saveDynamicInfo);
        }
    }

    /**
     * Removes the first stored scene whose hex code equals diyId. It changes nothing when none
     * matches.
     */
    public void delDynamicList(int diyId) {
        DiyDynamicInfo.DynamicInfo info = null;
        for (DiyDynamicInfo.DynamicInfo item : dynamicInfos) {
            if (Integer.parseInt(item.getDiyCode(), 16) == diyId) {
                info = item;
                break;
            }
        }
        if (info != null) {
            dynamicInfos.remove(info);
        }
    }

    /**
     * Handles the device's reply to a sent scene. The loading dialog and timeout are cleared
     * first, whatever the outcome. A reply with no pending action is then ignored.
     */
    public void setDiyRespInfo(CMD_SET_DIY_DYNAMIC_RESP resp) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
        if (sendAction == null) {
            return;
        }
        LogUtil.e("---setDiyRespInfo----------seven--------" + resp);
        int state = 0;
        if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            // The Mirage reply puts its status in the second byte (hex characters 2 to 4), and the
            // other reply puts it in the third byte after a two-byte field. Example: a Mirage
            // respData starting "0100" gives status 0, which counts as success.
            int dynamicState = Integer.parseInt(resp.respData.substring(0, 2), 16);
            int state1 = Integer.parseInt(resp.respData.substring(2, 4), 16);
            state = state1;
        } else {
            short dynamicState = Short.parseShort(resp.respData.substring(0, 4), 16);
            int state1 = Integer.parseInt(resp.respData.substring(4, 6), 16);
            state = state1;
        }
        // Only the low eight bits of the status are compared with zero.
        if ((byte) state == 0) {
            if (sendAction == SendAction.SAVE) {
                showToast(R.string.common_mix_205);
                updateDynamicList();
                saveDynamicInfoToService();
            } else if (sendAction == SendAction.DELETE) {
                EventBus.getDefault().post(new DiySceneDelEvent(true, editDynamicInfo));
            }
        } else {
            showToast(R.string.hz_custom_018);
        }
        // Cleared so that a later reply without a new send is ignored.
        sendAction = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneDeleteEvent(DiySceneDeleteEvent event) {
        // Keeps the local scene list in step when a scene is deleted elsewhere, matching by hex
        // code.
        delDynamicList(Integer.parseInt(event.dynamicInfo.getDiyCode(), 16));
    }

    public enum PageType {
        RGB, CCT, LUM
    }
}
