/*
 * Edits a custom dynamic light effect for a strip light device. initInfo parses the device's
 * cached effect types from the local light record on an IO thread, and the result fills the mode
 * switcher. Each mode pick then rebuilds the colour lists, node colours and sliders from that
 * mode's cached data, and edits in the pickers and lists are written back into cacheDiyInfos.
 * Preview and save send the effect through DownLightWIComClient, show a timed loading state and
 * wait for a device acknowledgement event; a save acknowledgement stores the scene in dynamicInfos
 * and sends it to the server. onPause writes the cached types back to the database, and the
 * setters only take effect if called before init.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CheckColorInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo.FunctionalInfo.DiyTypeList;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicCacheInfo;
import cn.welnovel.lhzm.bean.DiyDynamicCacheInfo.Rgblc;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo.DynamicInfo;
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
import cn.welnovel.lhzm.event.WicomDiyMirageEvent;
import cn.welnovel.lhzm.event.WiocmLightEffectEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.EditDiySceneActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ColorCheckListView;
import cn.welnovel.lhzm.widget.ColorPickerMergeView;
import cn.welnovel.lhzm.widget.ColorPickerView2;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static cn.welnovel.lhzm.enums.DynamicCheckColorType.COLOR_CCT;
import static cn.welnovel.lhzm.enums.DynamicCheckColorType.COLOR_LUM;
import static cn.welnovel.lhzm.enums.DynamicCheckColorType.COLOR_RGB;

public class StripeLightWicomCustomDynamicFragment extends BaseFragment implements CustomSeekbarView2.OnValueChangeListener {
    /**
     * Delay in milliseconds before the loading state is dismissed for a preview; LOADING_TIMEOUT
     * is the longer delay used for a save, after which a failure toast is shown unless an
     * acknowledgement event clears the handler first.
     */
    public static final int LOADING_TIME = 2000;
    public static final int LOADING_TIMEOUT = 5000;
    /**
     * Effect type 209, which is 0xd1, is handled per node through nodeColorView rather than
     * through the colour check list; it is always compared against diy ids parsed from hex
     * strings.
     */
    public static final int DIY_ID_STATIC = 209;

    @BindView(R.id.tv_set_color)
    TextView tvSetColor;
    @BindView(R.id.colorPicker)
    ColorPickerMergeView colorPicker;

    @BindView(R.id.colorCheckListView)
    ColorCheckListView colorCheckListView;
    @BindView(R.id.colorCheckListViewBg)
    ColorCheckListView colorCheckListViewBg;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 brightnessView;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 speedView;
    @BindView(R.id.seekbar_group_view)
    CustomSeekbarView2 groupView;
    @BindView(R.id.switchModeView)
    DynamicSwitchModeView switchModeView;
    @BindView(R.id.colorPickerBg)
    ColorPickerMergeView colorPickerBg;
    @BindView(R.id.ll_bg_color)
    LinearLayout llBgColor;
    @BindView(R.id.tv_bg_color)
    TextView tvBgColor;
    @BindView(R.id.tv_running_style)
    TextView tvRunningStyle;
    @BindView(R.id.running_style)
    DynamicRunningStyleView runningStyle;
    @BindView(R.id.node_color_view)
    DynamicNodeColorView nodeColorView;

    /**
     * Set in initInfo from the device series. It chooses addMirageDynamic or addDynamic when
     * sending, changes the speed slider type, and changes some per-type defaults in
     * handleDefaultInfo.
     */
    public boolean isMirage;

    /**
     * When non-null, this value is returned by getDevicePageType ahead of anything derived from
     * mColorStyle.
     */
    public PageType pageType;

    public enum PageType {
        RGB, CCT, LUM
    }

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightInfo commonLightInfo;
    public ColorfulPageStyle mColorStyle;
    /**
     * Per-type cached settings parsed from commonLightInfo.getDiyList JSON on an IO thread:
     * colours, background colour, run id, group length, speed and brightness. It stays null until
     * that parse finishes, which is why updateCacheColors and updateCacheInfo check for null.
     */
    public List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> cacheDiyInfos;
    /**
     * Saved scenes for the device. The list is first filled from the local JSON and is then
     * replaced by the server list if that request succeeds; it is used to find a free diy code and
     * to enforce the six-scene limit.
     */
    public List<DynamicInfo> dynamicInfos;
    /**
     * A non-null value means an existing saved scene is being edited. This reuses its diy code,
     * skips openSwitch and the scene count limit, and routes the server sync to updateDiyList
     * instead of addDiyList.
     */
    public DynamicInfo editDynamicInfo;
    /**
     * Built in saveDiyDanamic for saves only. Its content is filled from the device echo in the
     * acknowledgement handlers before updateDynamicList and saveDynamicInfoToService read it.
     */
    public DynamicInfo saveDynamicInfo;
    /**
     * Holds the single delayed loading-timeout task; both acknowledgement handlers clear every
     * callback on it.
     */
    public Handler handler = new Handler();
    /**
     * Records which send is waiting for a device acknowledgement. While it is null the
     * acknowledgement events are ignored, and it is reset to null after each one is handled.
     */
    public SendAction sendAction;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public Gson gson = new Gson();
    /**
     * The mode listener runs on every mode change, so this flag keeps the background picker's draw
     * listener from being registered more than once.
     */
    private boolean bgPickerDrawListenerAdded;


    /**
     * 设置界面状态
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // initInfo must run before initView because initView reads mDeviceDto and commonLightInfo,
        // which initInfo assigns.
        initListener();
        initInfo();
        initView();
    }

    /**
     * 监听器
     */
    private void initListener() {
        //颜色选择
        colorPicker.setOnSelectListener(new ColorPickerMergeView.OnSelectColorListener() {
            @Override
            public void onColor(PickerColorInfo colorInfo, boolean canOpera) {
                // canOpera is passed through so setSelectColor can decide whether the node cache
                // or the list selection is updated.
                setSelectColor(colorInfo, canOpera);
            }

            @Override
            public void initComp(PickerColorInfo colorInfo) {
                // Pushes the picker's initial colour into the node view with the flag false,
                // unlike the true passed by setSelectColor.
                nodeColorView.setColor(colorInfo, false);
            }
        });

        //背景色选择
        colorPickerBg.setOnSelectListener(new ColorPickerMergeView.OnSelectColorListener() {
            @Override
            public void onColor(PickerColorInfo colorInfo, boolean changed) {
                setSelectColorBg(colorInfo, changed);
            }

            // The background picker needs no initial sync, so this callback is left empty.
            @Override
            public void initComp(PickerColorInfo colorInfo) {
            }
        });

        //动态模式选择
        switchModeView.setTypeSwitchListener(modeInfo -> {
            // A null mode is ignored, leaving the whole UI as it was.
            if (modeInfo == null) {
                return;
            }

            int diyId = modeInfo.getDiyId();
            // Any type other than the static one uses the colour check list and the speed slider,
            // and hides the node view; the static type shows only the node view.
            if (diyId != DIY_ID_STATIC) {
                //普通模式
                colorCheckListView.setVisibility(View.VISIBLE);
                tvSetColor.setVisibility(View.VISIBLE);
                nodeColorView.setVisibility(View.GONE);

                // The running style row is shown only for mirage series devices, using the mode's
                // run style and its selected run id.
                if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
                    runningStyle.setVisibility(View.VISIBLE);
                    runningStyle.setTypeUI(modeInfo.getRunStyle());
                    runningStyle.setSelect(modeInfo.getRunId());
                }
                speedView.setVisibility(View.VISIBLE);
            } else {
                //自由编辑
                nodeColorView.setVisibility(View.VISIBLE);
                colorCheckListView.setVisibility(View.GONE);
                tvSetColor.setVisibility(View.GONE);
                runningStyle.setVisibility(View.GONE);
                speedView.setVisibility(View.GONE);
            }

            //速度类型
            if (isMirage) {
                //幻彩效果
                boolean isSpecialType = modeInfo.getDiyId() == 0x07 || modeInfo.getDiyId() == 0xc7;
                // For mirage devices, ids 0x07 and 0xc7 get updateSpeedType(false) and every other
                // id gets true; for example 0xc7 (199) gives false. Non-mirage devices always get
                // false.
                speedView.updateSpeedType(!isSpecialType);
            } else {
                speedView.updateSpeedType(false);
            }

            //分组控制
            if (modeInfo.isContainGroup) {
                // The maximum comes from setGroupMax(30) in handleDefaultInfo, and the default
                // comes from the cached group length, or 20 when none is stored.
                groupView.setSeekbarMax(modeInfo.getGroupMax(), false);
                groupView.setProgress(modeInfo.getDefaultGroup(), false);
                groupView.setVisibility(View.VISIBLE);
            } else {
                groupView.setVisibility(View.GONE);
            }

            //默认值控制
            speedView.setProgress(modeInfo.getDefaultSpeed(), false);
            // The defaults come from handleDefaultInfo, or from setEditPageUI when an existing
            // scene is being edited.
            brightnessView.setProgress(modeInfo.getDefaultLum(), false);

            //背景颜色
            llBgColor.setVisibility(modeInfo.isSupportbgColor ? View.VISIBLE : View.GONE);
            // The draw listener reapplies the picker type from mColorStyle on every draw of the
            // background picker, and the flag stops it being added again on later mode changes.
            if (modeInfo.isSupportbgColor) {
                if (!bgPickerDrawListenerAdded) {
                    bgPickerDrawListenerAdded = true;
                    colorPickerBg.getViewTreeObserver().addOnDrawListener(() -> colorPickerBg.setPickerType(getPickerType()));
                }
            }

            //更新节点列表
            nodeColorView.updateNodeColors(modeInfo.getColorInfos());
            //更新颜色选择器
            nodeColorView.setColor(colorPicker.getColorInfo(), false);

            //更新所有颜色列表
            updateColorList(modeInfo);
        });


        //颜色列表回调
        colorCheckListView.setOnAddColorListener(new ColorCheckListView.OnAddColorListener() {
            //加号被点击
            @Override
            public void addColor() {
                // The plus button adds the main picker's current colour and then mirrors the list
                // into the cache.
                addSelectColor(false);
            }

            //更新颜色
            @Override
            public void upUpdateColor() {
                // Update and delete both resync the whole list into the cache instead of patching
                // a single entry.
                updateCacheColors(false);
            }

            //删除颜色
            @Override
            public void deleteColor(CheckColorInfo checkColorInfo) {
                updateCacheColors(false);
            }
        });

        //颜色列表回调
        colorCheckListViewBg.setOnAddColorListener(new ColorCheckListView.OnAddColorListener() {
            //加号被点击
            @Override
            public void addColor() {
                // Same flow for the background list, which initView limits to exactly one colour.
                addSelectColor(true);
            }

            //更新颜色
            @Override
            public void upUpdateColor() {
                updateCacheColors(true);
            }

            //删除颜色
            @Override
            public void deleteColor(CheckColorInfo checkColorInfo) {
                updateCacheColors(true);
            }
        });

        //节点颜色更改回调
        nodeColorView.setOnNodeColorChangeListener(list -> setCacheNodeColors(list));


        // The callbacks only log; the slider values are read later through getValue in
        // saveDiyDanamic and updateCacheInfo.
        groupView.setOnValueChangeListener(this);
        speedView.setOnValueChangeListener(this);
        brightnessView.setOnValueChangeListener(this);
    }

    /**
     * 设置缓存的节点颜色
     *
     * @param list
     */
    private void setCacheNodeColors(List<DynamicNodeInfo> list) {
        // A null list means the current node colours are pulled from the view; setSelectColor
        // calls it this way in bucket mode.
        if (list == null) {
            //更新节点颜色数据
            list = nodeColorView.getCacheNodeColors();
        }

        //设备缓存的diy数据
        for (DiyTypeList entity : cacheDiyInfos) {
            // Ids are hex strings; for example "d1" parses to 209, which matches DIY_ID_STATIC.
            int diyId = Integer.parseInt(entity.getDiyId(), 16);
            //判断该Diy类型是否是自由编辑
            if (diyId != DIY_ID_STATIC) {
                // Only the static type keeps node colours, so every other entry is skipped.
                continue;
            }

            // Node colours are copied in node order onto the first static entry only, because the
            // loop breaks right after.
            List<PickerColorInfo> pickerColorInfos = new ArrayList<>();
            for (DynamicNodeInfo nodeInfo : list) {
                pickerColorInfos.add(nodeInfo.getColorInfo());
            }
            entity.setCacheColors(pickerColorInfos);
            break;
        }
    }

    private void initView() {
        // Non-mirage devices hide the running style label and view; the mode listener likewise
        // shows runningStyle only for mirage devices.
        if (!HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            tvRunningStyle.setVisibility(View.GONE);
            runningStyle.setVisibility(View.GONE);
        }

        //组的数量
        groupView.updateGroupType(true);

        // The style is derived from the page code only when setPageStyle has not been called and a
        // light record exists; otherwise mColorStyle can stay null, and getPickerType then returns
        // null.
        if (mColorStyle == null) {
            if (commonLightInfo != null) {
                mColorStyle = MeshLightUtils.getColorfulPageStyle(commonLightInfo.getColorfulPageCode());
            }
        }

        // The picker type is reapplied on every draw, so it reflects the mColorStyle set just
        // above.
        colorPicker.getViewTreeObserver().addOnDrawListener(() -> colorPicker.setPickerType(getPickerType()));

        //背景色 默认一个颜色
        colorCheckListViewBg.setMinSize(1);
        // Setting the minimum and the maximum both to 1 gives the background list exactly one
        // colour slot.
        colorCheckListViewBg.setMaxSize(1);
    }

    /**
     * An explicit pageType takes precedence. CCT styles map to CCT and white styles to LUM; every
     * other style, including null, maps to RGB.
     */
    public PageType getDevicePageType() {
        if (pageType != null) {
            return pageType;
        }

        if (mColorStyle == ColorfulPageStyle.DYNAMIC_CCT || mColorStyle == ColorfulPageStyle.CCT) {
            return PageType.CCT;
        }

        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE || mColorStyle == ColorfulPageStyle.WHITE) {
            return PageType.LUM;
        }

        return PageType.RGB;

    }

    private void initInfo() {
        // The device comes from the application's current device, and its series decides the
        // mirage flag used throughout.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        isMirage = HomeUtil.isMirage(mDeviceDto.getSeriesCategory());

        if (commonLightInfo == null) {
            // The record is loaded from the database by device code only when none was injected
            // through setCommonLightInfo.
            commonLightInfo = DBHelper.getInstance().getCommonLightInfo(mDeviceDto.getDeviceCode());
        }

        //获取到diy数据
        getDiyList();

        // The emitted value is only a trigger. The JSON parse runs in map on an IO thread, and the
        // result is delivered on the main thread.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, List<DynamicSwitchModeInfo>>() {
            @Override
            public List<DynamicSwitchModeInfo> call(String s) {
                if (commonLightInfo != null) {
                    String diyDetailts = commonLightInfo.getDiyList();
                    if (!StringUtil.isEmpty(diyDetailts)) {
                        // cacheDiyInfos is assigned on the IO thread, so main-thread code sees
                        // null until this completes.
                        cacheDiyInfos = gson.fromJson(diyDetailts, new TypeToken<List<DiyTypeList>>() {
                        }.getType());
                        if (cacheDiyInfos != null) {
                            List<DynamicSwitchModeInfo> infos = new ArrayList<>();
                            //diy数据描述
                            for (DiyTypeList diyTypeList : cacheDiyInfos) {
                                LogUtil.e("---DiyTypeList---" + diyTypeList.toString());

                                String name = MeshLightUtils.getNameByLanguage(diyTypeList.getName(), diyTypeList.getNameEn(), diyTypeList.getNameJp()
                                        , diyTypeList.getNameDe(), diyTypeList.getNameFr(), diyTypeList.getNameEs()
                                        , diyTypeList.getNameIt(), diyTypeList.getNameRu());
                                // The id is parsed from hex, and the third argument is true only
                                // for the first type in the list.
                                DynamicSwitchModeInfo itemInfo = new DynamicSwitchModeInfo(name, Integer.parseInt(diyTypeList.getDiyId(), 16), infos.isEmpty());
                                // Fills the colours, colour limits, run style and default slider
                                // values for this type.
                                handleDefaultInfo(diyTypeList, itemInfo);
                                infos.add(itemInfo);
                            }
                            return infos;
                        }
                    }

                }
                // Null is returned when there is no record, when the JSON is empty, or when it
                // parses to null; the subscriber then does nothing.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DynamicSwitchModeInfo>>() {
            @Override
            public void call(List<DynamicSwitchModeInfo> infos) {
                // Only a parsed list updates the switcher and then applies the state of the scene
                // being edited.
                if (infos != null) {
                    //更新动态类型列表
                    switchModeView.updateModes(infos);

                    //编辑界面UI初始化
                    setEditPageUI(infos);
                }
            }
        });

    }


    /**
     * 获取已保存的diy列表
     */
    private void getDiyList() {
        if (commonLightInfo != null) {
            // The locally stored scenes are parsed first, so dynamicInfos is usable before the
            // server answers.
            String content = commonLightInfo.getDiySceneList();
            if (!StringUtil.isEmpty(content)) {
                dynamicInfos = gson.fromJson(content, new TypeToken<List<DynamicInfo>>() {
                }.getType());
            }
        }

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The server fetch is asynchronous; success replaces the list wholesale and failure keeps
        // the local copy.
        mRequestApi.getDiyList(deviceCode).enqueue(new CallBack<DiyDynamicInfo>() {
            @Override
            public void success(DiyDynamicInfo diyDynamicInfo) {
                dynamicInfos = diyDynamicInfo.getList();
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    /**
     * 编辑页面UI初始化
     */
    public void setEditPageUI(List<DynamicSwitchModeInfo> infos) {
        // Returns quietly when no scene is being edited, when it has no content, or when the
        // content parses to null.
        if (editDynamicInfo == null) {
            return;
        }

        String contentInfo = editDynamicInfo.getContent();
        if (StringUtil.isEmpty(contentInfo)) {
            return;
        }

        DiyDynamicCacheInfo cacheInfo = gson.fromJson(contentInfo, DiyDynamicCacheInfo.class);
        if (cacheInfo == null) {
            return;
        }

        LogUtil.e("----setEditPageUI---------------" + editDynamicInfo + "---" + cacheInfo);

        // The cached content's mode is matched against each type's id, and only the first match is
        // restored.
        for (DynamicSwitchModeInfo info : infos) {
            //找到对应id的diy类型
            if (cacheInfo.mode != info.getDiyId()) {
                continue;
            }

            //运行类型
            info.setRunId(cacheInfo.run_mode);

            //模式颜色
            //跳过背景色
            List<PickerColorInfo> infoList = new ArrayList<>();

            // Stays 100 when there are no foreground entries; otherwise it ends up holding the
            // last foreground entry's brightness.
            int lum = 100;
            Rgblc rgblc;

            //颜色模式判断列表
            int index = 1;
            // When the type supports a background, entry 0 is the background colour and every
            // other entry is a foreground colour numbered from 1.
            for (int i = 0; i < cacheInfo.diyColors.size(); i++) {
                rgblc = cacheInfo.diyColors.get(i);

                //是否是背景色
                if (info.isSupportbgColor && i == 0) {
                    //数据列表第0位为背景颜色 且有背景颜色

                    if (!rgblc.isEmpty()) {
                        // A lum field of 0xff marks a white entry. For it, blue at or below 100
                        // gives CCT from green_ct, and a higher blue gives LUM from red_lum; for
                        // example lum 0xff, blue 50, green_ct 30 gives CCT 30. Any other lum value
                        // gives an RGB colour from the three channels.
                        if (rgblc.lum == 0xff) {
                            //白光
                            if (rgblc.blue <= 100) {
                                //冷暖色
                                info.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, rgblc.green_ct));
                            } else {
                                //单色
                                info.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, rgblc.red_lum));
                            }
                        } else {
                            //彩光
                            info.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, ColorUtils.getRgbToColor(rgblc.red_lum, rgblc.green_ct, rgblc.blue)));
                        }
                    }
                } else {
                    //数据列表不是第0位为背景颜色 或者 数据列表第0位不是背景颜色。无背景颜色
                    if (rgblc.lum == 0xff) {
                        //白光
                        if (rgblc.blue <= 100) {
                            //冷暖色
                            infoList.add(new PickerColorInfo(index, DynamicCheckColorType.COLOR_CCT, rgblc.green_ct));
                        } else {
                            //单色
                            infoList.add(new PickerColorInfo(index, DynamicCheckColorType.COLOR_LUM, rgblc.green_ct));
                        }

                        //亮度
                        lum = rgblc.red_lum;
                    } else {
                        //彩光
                        //rgb颜色
                        infoList.add(new PickerColorInfo(index, DynamicCheckColorType.COLOR_RGB, ColorUtils.getRgbToColor(rgblc.red_lum, rgblc.green_ct, rgblc.blue)));

                        //亮度
                        lum = rgblc.lum;
                    }
                    // index advances only for foreground entries. For example, with a background
                    // and three entries, the two foreground colours get indices 1 and 2.
                    index++;
                }

            }

            //自由灯效
            if (info.getDiyId() == DIY_ID_STATIC) {
                // For the static type the colours pass through the node view, and the list it
                // returns becomes the mode's colour list.
                info.setColorInfos(nodeColorView.updateNodeViewBySendColors(infoList));
            } else {
                info.setColorInfos(infoList);
            }

            //分组
            info.setDefaultGroup(cacheInfo.group_len);
            //速度
            info.setDefaultSpeed(cacheInfo.speed);
            //亮度 取最后一个色块的亮度
            info.setDefaultLum(lum);

            //更新diy模式
            switchModeView.updateMode(info);
            // Only the matched mode is pushed back to the switcher, then the loop stops.
            break;
        }
    }

    /**
     * When there are no colours the method returns before touching the background list as well.
     */
    public void updateColorList(DynamicSwitchModeInfo modeInfo) {
        List<PickerColorInfo> infos = modeInfo.getColorInfos();
        if (infos == null || infos.isEmpty()) {
            return;
        }

        List<CheckColorInfo> colorInfos = new ArrayList<>();
        for (PickerColorInfo info : infos) {
            // Colours that convert to null are left out of the list.
            CheckColorInfo baseColorInfo = getPickerColorTpColorInfo(info);
            if (baseColorInfo != null) {
                colorInfos.add(baseColorInfo);
            }
        }

        // The limits are set before the colours are added.
        colorCheckListView.setMinSize(modeInfo.getMinColor());
        colorCheckListView.setMaxSize(modeInfo.getMaxColor());
        colorCheckListView.addColors(colorInfos);

        //更新颜色选择器背景颜色
        colorCheckListViewBg.addBgColor(getPickerColorTpColorInfo(modeInfo.getBgColorInfo()));
    }


    /**
     * RGB keeps its rgb value; CCT and LUM get a display colour computed from the temperature or
     * the brightness by MeshLightUtils. Any other type, such as EMPTY, or a null input, gives
     * null.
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
                int colorValue = MeshLightUtils.getCCTColorByTemp(mContext, info.cct);
                checkColorInfo = new CheckColorInfo(colorValue, info.cct, true, false);
                break;
            case COLOR_LUM:
                int whiteColorByBrig = MeshLightUtils.getWhiteColorByBrig(mContext, info.lum);
                checkColorInfo = new CheckColorInfo(whiteColorByBrig, info.lum, false, false);
                break;
            default:
                break;
        }

        return checkColorInfo;
    }

    /**
     * The dynamic and plain variant of each style map to the same picker type; a null or unmatched
     * style gives null.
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
     * 处理默认数据
     */
    private void handleDefaultInfo(DiyTypeList diyTypeList, DynamicSwitchModeInfo itemInfo) {
        // Starts from defaults of 2 to 7 colours, background and grouping enabled, and run style
        // and run id 1, then overrides them by hex id.
        LogUtil.e("------updateCacheInfoa--222222---" + diyTypeList.toString());

        // The two seed colours used by setDefaultColors for RGB styles.
        int color1 = Color.parseColor("#FF0000");
        int color2 = Color.parseColor("#00FF00");

        //最小最大颜色数量
        int minColor = 2, maxColor = 7;
        //最小组数量
        int groupMin = 1;
        //默认颜色值
        int speed = 0, defaultLum1 = 50, defaultLum2 = 100, def10Lum = 0, def20Lum = 100;
        //运行风格及默认运行id
        int runStyle = 1, defaultRunId = 1;
        //动态类型
        int diyId = Integer.parseInt(diyTypeList.getDiyId(), 16);
        //是否包含分组
        boolean containGroup = true;
        //是否显示背景色
        boolean isSupportbgColor = true;

        // For example, 0xc5 turns off the background and grouping and sets run style 2, while
        // keeping the 2 to 7 colour limit.
        switch (diyId) {
            case 0xc0:
            case 0xd0:
                isSupportbgColor = false;
                break;
            case 0xc2:
            case 0xc3:
            case 0xc4:
                minColor = 1;
                break;
            case 0xc5:
                isSupportbgColor = false;
                runStyle = 2;
                containGroup = false;
                break;
            case 0xc6:
            case 0xd3:
                isSupportbgColor = false;
                runStyle = 3;
                defaultRunId = 4;
                containGroup = false;
                break;
            case 0xc7:
            case 0xd2:
                minColor = 1;
                isSupportbgColor = false;
                containGroup = false;
                // The run style and run id override for these ids applies only to mirage devices.
                if (isMirage) {
                    runStyle = 3;
                    defaultRunId = 4;
                }
                break;
            case 0xc8:
                // For mirage devices 0xc8 keeps all defaults; the restrictions apply only to other
                // devices.
                if (!isMirage) {
                    minColor = 1;
                    isSupportbgColor = false;
                    containGroup = false;
                }
                break;
            case 0xc9:
            case 0xca:
            case 0xce:
                isSupportbgColor = false;
                containGroup = false;
                break;
            case DIY_ID_STATIC:
                //自由编辑
                minColor = 1;
                // The static type allows 1 to 20 colours and uses run style 4.
                maxColor = 20;
                isSupportbgColor = false;
                runStyle = 4;
                containGroup = false;
                break;
            default:
                break;
        }

        //重置缓存色块
        if (diyTypeList.getCacheColors() == null) {
            // The fresh list is attached to the item before it is filled, so the seeds land in the
            // item's own list; with a null style it stays empty.
            List<PickerColorInfo> infos = new ArrayList<>();
            itemInfo.setColorInfos(infos);
            //设置默认颜色
            setDefaultColors(infos, defaultLum1, defaultLum2, def10Lum, def20Lum, color1, color2);
        } else {
            // Cached colours and the cached background colour from an earlier session are reused
            // instead of seeds.
            itemInfo.setColorInfos(diyTypeList.getCacheColors());
            itemInfo.setBgColorInfo(diyTypeList.getCacheBgColor());
        }

        itemInfo.setMinColor(minColor);
        itemInfo.setMaxColor(maxColor);
        itemInfo.setRunStyle(runStyle);
        // A run id of 0 is treated as unset; for example 0xc6 with a stored 0 gets 4.
        int runId = diyTypeList.getRunId() == 0 ? defaultRunId : diyTypeList.getRunId();
        itemInfo.setRunId(runId);

        //分组
        itemInfo.setGroupMin(groupMin);
        itemInfo.setGroupMax(30);
        // The group maximum is fixed at 30, and a stored length of 0 becomes 20.
        itemInfo.setDefaultGroup(diyTypeList.getGroupLen() == 0 ? 20 : diyTypeList.getGroupLen());

        //速度
        if (itemInfo.getDiyId() == 0x01 || itemInfo.getDiyId() == 0xc7) {
            // In either branch a stored speed of 0 becomes 100.
            speed = diyTypeList.getSpeed() == 0 ? 100 : diyTypeList.getSpeed();
        } else {
            //其他类型
            speed = diyTypeList.getSpeed() == 0 ? 100 : diyTypeList.getSpeed();
        }

        itemInfo.setDefaultSpeed(speed);
        // A stored brightness of 0 becomes 100.
        itemInfo.setDefaultLum(diyTypeList.getLum() == 0 ? 100 : diyTypeList.getLum());
        itemInfo.setContainGroup(containGroup);
        itemInfo.setSupportbgColor(isSupportbgColor);

    }

    /**
     * Each style block adds two seeds, and the style checks do not overlap, so at most two colours
     * are added. RGB styles add color1 and color2; CCT adds def10Lum and def20Lum as temperatures
     * (0 and 100 from handleDefaultInfo); white adds defaultLum1 and defaultLum2 (50 and 100) as
     * brightness.
     */
    public void setDefaultColors(List<PickerColorInfo> pickerColorInfos, int defaultLum1,
                                 int defaultLum2, int def10Lum, int def20Lum, int color1, int color2) {

        //全彩（rgb+cct）
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || mColorStyle == ColorfulPageStyle.RGB_CCT) {
            pickerColorInfos.add(new PickerColorInfo(COLOR_RGB, color1));
            pickerColorInfos.add(new PickerColorInfo(COLOR_RGB, color2));
        }

        //彩白
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mColorStyle == ColorfulPageStyle.RGB_WHITE) {
            pickerColorInfos.add(new PickerColorInfo(COLOR_RGB, color1));
            pickerColorInfos.add(new PickerColorInfo(COLOR_RGB, color2));
        }

        //rgb
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB || mColorStyle == ColorfulPageStyle.RGB) {
            pickerColorInfos.add(new PickerColorInfo(COLOR_RGB, color1));
            pickerColorInfos.add(new PickerColorInfo(COLOR_RGB, color2));
        }

        //cct
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_CCT || mColorStyle == ColorfulPageStyle.CCT) {
            pickerColorInfos.add(new PickerColorInfo(COLOR_CCT, def10Lum));
            pickerColorInfos.add(new PickerColorInfo(COLOR_CCT, def20Lum));
        }

        //白光  lum
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE || mColorStyle == ColorfulPageStyle.WHITE) {
            pickerColorInfos.add(new PickerColorInfo(COLOR_LUM, defaultLum1));
            pickerColorInfos.add(new PickerColorInfo(COLOR_LUM, defaultLum2));
        }

    }

    public void setCommonLightInfo(CommonLightInfo commonLightInfo) {
        // Setting this before init stops initInfo from loading the record from the database.
        this.commonLightInfo = commonLightInfo;
    }

    @Override
    public void onGroup(int value, boolean fromUser) {
        // Slider changes are only logged here; their values are read when sending or caching.
        LogUtil.e("------CustomSeekbarView2---------------onGroup:" + value);
    }

    @Override
    public void onSpeed(int value, boolean fromUser) {
        LogUtil.e("------CustomSeekbarView2---------------onSpeed:" + value);
    }

    @Override
    public void onSpeedPer(int value, boolean fromUser) {
        LogUtil.e("------CustomSeekbarView2---------------onSpeedPer:" + value);
    }

    @Override
    public void onBrightness(int value, boolean fromUser) {
        LogUtil.e("------CustomSeekbarView2---------------onBrightness:" + value);
    }

    /**
     * 颜色选择 添加颜色
     */
    public void addSelectColor(boolean isBg) {
        // Reads the chosen picker's current colour and adds it by type; CCT and LUM also get a
        // display colour computed from their value.
        PickerColorInfo colorInfo = isBg ? colorPickerBg.getColorInfo() : colorPicker.getColorInfo();
        ColorCheckListView showCheckListView = isBg ? colorCheckListViewBg : colorCheckListView;
        switch (colorInfo.type) {
            case COLOR_RGB:
                showCheckListView.addRgbColor(colorInfo.rgb);
                break;
            case COLOR_CCT:
                int cctColorByTemp = MeshLightUtils.getCCTColorByTemp(mContext, colorInfo.cct);
                showCheckListView.addCctColor(cctColorByTemp, colorInfo.cct);
                break;
            case COLOR_LUM:
                int rgb = MeshLightUtils.getWhiteColorByBrig(mContext, colorInfo.lum);
                showCheckListView.addLumColor(rgb, colorInfo.lum);
                break;
            default:
                break;
        }
        //更新灯效数据
        updateCacheColors(isBg);
    }


    /**
     * 颜色选择 更新选中
     */
    public void updateSelectColor(PickerColorInfo colorInfo, boolean isBg, boolean canOpera) {
        // The converted colour can be null, for example for an EMPTY type, and is passed to the
        // list as is.
        CheckColorInfo checkColorInfo = getPickerColorTpColorInfo(colorInfo);
        ColorCheckListView showCheckListView = isBg ? colorCheckListViewBg : colorCheckListView;
        showCheckListView.updateSelectColor(checkColorInfo, canOpera);
    }

    /**
     * 更新缓存颜色
     *
     * @param isBg
     */
    public void updateCacheColors(boolean isBg) {
        //当前的动态模式
        DynamicSwitchModeInfo cacheModeInfo = switchModeView.getSelectModeInfo();
        //缓存色列表
        List<CheckColorInfo> cacheCheckColor = isBg ? colorCheckListViewBg.getColorInfos() : colorCheckListView.getColorInfos();

        // Nothing is cached until the types are parsed, a mode is selected and the list has
        // colours.
        if (cacheDiyInfos == null || cacheCheckColor == null || cacheModeInfo == null) {
            return;
        }


        //设备缓存的diy数据
        for (DiyTypeList entity : cacheDiyInfos) {
            int diyId = Integer.parseInt(entity.getDiyId(), 16);
            //判断该Diy类型是否是自由编辑
            if (diyId == DIY_ID_STATIC) {
                // Static colours are kept through setCacheNodeColors instead, so they are skipped
                // here.
                continue;
            }

            //如果是相同的动态效果
            if (diyId == cacheModeInfo.getDiyId()) {
                // List entries with no type are skipped; RGB keeps colourValue, CCT keeps cct and
                // LUM keeps lum.
                List<PickerColorInfo> pickerColorInfos = new ArrayList<>();
                for (CheckColorInfo info : cacheCheckColor) {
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
                    //背景颜色
                    PickerColorInfo cacheBgColor = pickerColorInfos.isEmpty() ? null : pickerColorInfos.get(0);
                    entity.setCacheBgColor(cacheBgColor);
                    cacheModeInfo.setBgColorInfo(cacheBgColor);
                } else {
                    // The same list object is stored on the cache entry and on the selected mode.
                    entity.setCacheColors(pickerColorInfos);
                    cacheModeInfo.setColorInfos(pickerColorInfos);
                }
                // Stops at the first entry with the same id.
                break;
            }
        }
    }


    @OnClick({R.id.btn_preview, R.id.btn_save})
    public void onClick(View view) {
        // Both buttons do nothing when the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_save:
                //保存

                if (!HomeUtil.isLogin()) {
                    // Guests are sent to the guide page instead of saving.
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }

                //添加判断
                if (editDynamicInfo == null && dynamicInfos != null && dynamicInfos.size() >= 6) {
                    // A new scene is blocked once six or more are saved; editing an existing scene
                    // skips this check.
                    showToast(R.string.strip_diy_11);
                    return;
                }

                // Empty means every node is EMPTY on the static type of a mirage device; see
                // nodeColorsIsEmpty.
                if (nodeColorsIsEmpty()) {
                    showToast(R.string.strip_diy_17);
                    return;
                }

                String name = null;
                int imgId = 0;
                if (editDynamicInfo != null) {
                    //编辑的数据
                    name = editDynamicInfo.getName();
                    // The image id is stored as a string and parsed to an int for the dialog.
                    imgId = Integer.parseInt(editDynamicInfo.getImg());
                }
                SaveDynamicDialog dialog = new SaveDynamicDialog(mContext, name, imgId, new SaveDynamicDialog.OnClickListener() {
                    @Override
                    public void onConfirm(String name, int imgId) {
                        LogUtil.e("---------SaveDynamicDialog-------" + name + "-----" + imgId);
                        // Confirming the dialog performs the save send with the entered name and
                        // image.
                        saveDiyDanamic(name, imgId, false);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
                break;
            case R.id.btn_preview:
                //预览

                if (nodeColorsIsEmpty()) {
                    showToast(R.string.strip_diy_17);
                    return;
                }

                // A preview sends with no name and image 0, and saveDiyDanamic builds no
                // saveDynamicInfo for it.
                saveDiyDanamic(null, 0, true);
                break;
        }
    }

    public boolean nodeColorsIsEmpty() {
        // Only the static type on a mirage device can count as empty; every other case returns
        // false.
        int diyId = switchModeView.getSelectModeInfo().getDiyId();
        boolean isEmpty = false;
        if (diyId == DIY_ID_STATIC && isMirage) {
            int size = 0;
            for (DynamicNodeInfo nodeInfo : nodeColorView.getSendNodeColors()) {
                if (nodeInfo.colorInfo.type != DynamicCheckColorType.EMPTY) {
                    size++;
                }
            }
            isEmpty = size == 0;
        }
        return isEmpty;
    }

    /**
     * Collects the type, sliders, run id and colours, starts the loading timeout, sends to the
     * device, and for saves records the scene pending acknowledgement.
     */
    private void saveDiyDanamic(String name, int imgId, boolean isPreview) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if (editDynamicInfo == null) {
            ((StripeLightWicomActivity) getActivity()).openSwitch();
        }
        // Set before sending so the acknowledgement handlers know whether a save or a preview is
        // pending. A new scene gets a free code from getDynamicId, and an edited one reuses its
        // hex code.
        sendAction = isPreview ? SendAction.PREVIEW : SendAction.SAVE;

        //diy码
        int diyCode = editDynamicInfo == null ? getDynamicId(0) : Integer.parseInt(editDynamicInfo.getDiyCode(), 16);
        //当前的动态模式
        DynamicSwitchModeInfo cacheModeInfo = switchModeView.getSelectModeInfo();
        //分组
        int group = groupView.getValue();
        //速度
        int speed = speedView.getValue();
        //模式
        int type = cacheModeInfo.getDiyId();
        //运行id
        int runId = runningStyle.getSelectId();
        //亮度
        int lum = brightnessView.getValue();

        //发送颜色列表
        List<ColorInfo> sendColors = new ArrayList<>();

        // The static type sends every node colour, EMPTY ones included, which getColorInfo turns
        // into black; other types send the check list.
        if (type == DIY_ID_STATIC) {
            //自由灯效
            for (DynamicNodeInfo info : nodeColorView.getSendNodeColors()) {
                sendColors.add(getColorInfo(info.colorInfo));
            }
        } else {
            //普通灯效
            List<CheckColorInfo> checkColors = colorCheckListView.getColorInfos();
            for (CheckColorInfo colorInfo : checkColors) {
                sendColors.add(getColorInfo(colorInfo));
            }
        }

        //发送的背景颜色
        ColorInfo sendBgInfo = null;
        // Background colour is sent only for types that support it.
        if (cacheModeInfo.isSupportbgColor) {
            //DIY支持背景色
            List<CheckColorInfo> checkBgColors = colorCheckListViewBg.getColorInfos();
            if (checkBgColors == null || checkBgColors.isEmpty()) {
                // An empty background list sends ColorInfo(0).
                sendBgInfo = new ColorInfo(0);
            } else {
                sendBgInfo = getColorInfo(checkBgColors.get(0));
            }
        }

        //控制发送
        showLoading();
        // A preview's task just hides the loading state after 2 s; a save's task also shows the
        // failure toast after 5 s. An acknowledgement that arrives first clears this task.
        handler.postDelayed(() -> {
            dismissLoading();
            if (!isPreview) {
                showToast(R.string.hz_custom_018);
            }
        }, isPreview ? LOADING_TIME : LOADING_TIMEOUT);

        // The mirage send carries the run id and group length; the plain send omits both.
        if (isMirage) {
            //幻彩
            DownLightWIComClient.getInstance().addMirageDynamic(mDeviceDto.getDeviceMac(), diyCode,
                    speed, type, runId, group, lum, sendColors, sendBgInfo, true, isPreview);
        } else {
            //普通
            DownLightWIComClient.getInstance().addDynamic(mDeviceDto.getDeviceMac(), diyCode,
                    speed, type, lum, sendColors, true, isPreview);
        }

        //保存缓存描述
        if (!isPreview) {
            //保存的动态
            saveDynamicInfo = new DiyDynamicInfo().new DynamicInfo(Integer.toHexString(diyCode), name, String.valueOf(imgId), null);
        }
    }

    /**
     * 获取diy的id
     *
     * @param minId
     * @return
     */
    private int getDynamicId(int minId) {
        // Zero means start the search at 0xb0.
        if (minId == 0) {
            minId = 0xb0;
        }
        if (dynamicInfos == null || dynamicInfos.isEmpty()) {
            //列表为空，直接返回
            return minId;
        }

        int tempId = minId;
        // Probes upward until the code is unused; for example with saved codes "b0" and "b1", the
        // result is 0xb2.
        while (screenDiyId(tempId)) {
            tempId++;
        }

        return tempId;
    }

    /**
     * 筛选id
     *
     * @param tempId
     * @return
     */
    private boolean screenDiyId(int tempId) {
        // Saved codes are hex strings, so each one is parsed before comparing.
        for (DynamicInfo info : dynamicInfos) {
            if (Integer.parseInt(info.getDiyCode(), 16) == tempId) {
                return true;
            }
        }

        return false;
    }


    /**
     * Types other than RGB, CCT and LUM, for example EMPTY nodes, are sent as the black resource
     * colour.
     */
    private ColorInfo getColorInfo(PickerColorInfo pickerColorInfo) {
        ColorInfo sendColorInfo = null;
        switch (pickerColorInfo.type) {
            default:
                sendColorInfo = new ColorInfo(getContext().getResources().getColor(R.color.black));
                break;
            case COLOR_RGB:
                sendColorInfo = new ColorInfo(pickerColorInfo.getRgb());
                break;
            case COLOR_CCT:
                sendColorInfo = new ColorInfo(pickerColorInfo.getRgb(), pickerColorInfo.getCct(), pickerColorInfo.getLum());
                break;
            case COLOR_LUM:
                sendColorInfo = new ColorInfo(pickerColorInfo.getRgb(), pickerColorInfo.getLum());
                break;
        }
        return sendColorInfo;
    }

    /**
     * Same mapping for list entries, taking the colour value, cct and lum fields.
     */
    private ColorInfo getColorInfo(CheckColorInfo checkColorInfo) {
        ColorInfo sendColorInfo = null;
        switch (checkColorInfo.type) {
            default:
                sendColorInfo = new ColorInfo(getContext().getResources().getColor(R.color.black));
                break;
            case COLOR_RGB:
                sendColorInfo = new ColorInfo(checkColorInfo.colorValue);
                break;
            case COLOR_CCT:
                sendColorInfo = new ColorInfo(checkColorInfo.colorValue, checkColorInfo.cct, checkColorInfo.lum);
                break;
            case COLOR_LUM:
                sendColorInfo = new ColorInfo(checkColorInfo.colorValue, checkColorInfo.lum);
                break;
        }
        return sendColorInfo;
    }

    /**
     * 设置颜色
     */
    public void setSelectColor(PickerColorInfo colorInfo, boolean canOpera) {
        //颜色设置
        nodeColorView.setColor(colorInfo, true);

        DynamicSwitchModeInfo modeInfo = switchModeView.getSelectModeInfo();
        // For the static type on a mirage device, the node cache is refreshed only when canOpera
        // is set and the node view is in bucket mode; otherwise the main list's selection is
        // updated.
        if (modeInfo.getDiyId() == DIY_ID_STATIC && isMirage) {
            //自由灯效
            if (canOpera) {
                //填充模式下，更新缓存的节点颜色
                if (nodeColorView.getType() == DynamicNodeColorView.Type.bucket) {
                    setCacheNodeColors(null);
                }
            }
        } else {
            //普通灯效
            updateSelectColor(colorInfo, false, canOpera);
        }
    }

    public void setSelectColorBg(PickerColorInfo colorInfo, boolean canOpera) {
        DynamicSwitchModeInfo cacheModeInfo = switchModeView.getSelectModeInfo();
        // Background colour selection is ignored while the static type is selected.
        if (cacheModeInfo.getDiyId() != DIY_ID_STATIC) {
            updateSelectColor(colorInfo, true, canOpera);
        }
    }

    public void setPageStyle(ColorfulPageStyle mColorStyle) {
        // Calling this before init keeps initView from deriving the style from the page code.
        this.mColorStyle = mColorStyle;
    }


    /**
     * Nothing is done here.
     */
    @Override
    public void start(int which) {

    }

    /**
     * Nothing is done here either.
     */
    @Override
    public void stop(int which) {

    }

    @Override
    public void onPause() {
        // Leaving the page persists the current slider values to the cached types.
        super.onPause();
        LogUtil.e("--------onPause-------");

        //离开界面更新当前参数到缓存列表
        updateCacheInfo();
    }

    /**
     * 更新缓存数据
     */
    public void updateCacheInfo() {
        // Nothing is written until the types have been parsed.
        if (cacheDiyInfos == null) {
            return;
        }

        //修改当前选中的diy类型的参数
        for (DiyTypeList typeList : cacheDiyInfos) {
            // Only the selected type takes the current run id, group length, speed and brightness;
            // the others keep their earlier values.
            int diyId = Integer.parseInt(typeList.getDiyId(), 16);
            //找到选择diy模式
            if (diyId != switchModeView.getSelectModeInfo().getDiyId()) {
                continue;
            }

            //数据更新
            typeList.setRunId(runningStyle.getSelectId());
            typeList.setGroupLen(groupView.getValue());
            typeList.setSpeed(speedView.getValue());
            typeList.setLum(brightnessView.getValue());
            break;
        }

        // The whole list is serialised and stored under the device code, so initInfo reads it back
        // next time.
        String cacheDiyString = gson.toJson(cacheDiyInfos);
        LogUtil.e("--------cacheDiyString--------update--" + cacheDiyString);

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        DBHelper.getInstance().updateDiyList(deviceCode, cacheDiyString);
    }

    public void saveDynamicInfoToService() {
        // A new scene goes to the add call, and its success shows the tips dialog; an edit goes to
        // the update call, and its success closes EditDiySceneActivity. Both post
        // DiySceneChangeEvent on success, and failures are silent.
        if (editDynamicInfo == null) {
            //添加接口
            String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
            // The device echo stored in the content is sent with the code, name and image.
            mRequestApi.addDiyList(deviceCode, saveDynamicInfo.getDiyCode(), saveDynamicInfo.getName(), saveDynamicInfo.getImg(), null, saveDynamicInfo.getContent()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                    LogUtil.e("----------保存添加成功----------");
                    //弹出说明弹框
                    showTipsDialog();
                    //保存成功刷新
                    EventBus.getDefault().post(new DiySceneChangeEvent(saveDynamicInfo.getDiyCode()));
                }

                @Override
                public void fail(int errCode) {

                }
            });
        } else {
            //修改接口
            LogUtil.e("saveDynamicInfoToService ，Content：" + saveDynamicInfo.getContent());
            // An update is keyed by the edited scene's unique code.
            mRequestApi.updateDiyList(editDynamicInfo.getOnlyCode(), saveDynamicInfo.getName(), saveDynamicInfo.getImg(), null, saveDynamicInfo.getContent()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                    LogUtil.e("----------保存修改成功----------");
                    //保存成功刷新
                    EventBus.getDefault().post(new DiySceneChangeEvent(saveDynamicInfo.getDiyCode()));

                    //自由编辑页面 关闭
                    AppManager.getAppManager().finishActivity(EditDiySceneActivity.class);
                }

                @Override
                public void fail(int errCode) {

                }
            });

        }

    }

    public void showTipsDialog() {
        // The tips dialog appears once per device; dismissing it sets the flag on the record and
        // in the database.
        if (commonLightInfo != null && commonLightInfo.getDiyDialogTips()) {
            //弹过了不用再弹了
            return;
        }
        DiyTipsDialog dialog = new DiyTipsDialog(mContext, new DiyTipsDialog.OnClickListener() {
            @Override
            public void onkonw() {
                //记录已提示
                commonLightInfo.setDiyDialogTips(true);
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                DBHelper.getInstance().updateDiySaveTips(deviceCode, true);
            }
        });
        dialog.show();
    }

    /**
     * Must be set before the asynchronous mode parse finishes for setEditPageUI to restore this
     * scene.
     */
    public void setEditDynamicInfo(DynamicInfo editDynamicInfo) {
        this.editDynamicInfo = editDynamicInfo;
    }

    public void updateDynamicList() {
        // An edit copies the saved data into the entry with the matching hex code; a new scene is
        // appended, and the list is created if needed.
        if (editDynamicInfo != null) {
            DynamicInfo changeInfo = null;
            for (DynamicInfo info : dynamicInfos) {
                //找到对应的数据
                if (Integer.parseInt(info.getDiyCode(), 16) == Integer.parseInt(saveDynamicInfo.getDiyCode(), 16)) {
                    changeInfo = info;
                    break;
                }
            }

            if (changeInfo != null) {
                changeInfo.copyData(saveDynamicInfo);
            }
        } else {
            if (dynamicInfos == null) {
                dynamicInfos = new ArrayList<>();
            }
            dynamicInfos.add(saveDynamicInfo);
        }
    }

    /**
     * Removes only the first entry whose hex code matches.
     */
    public void delDynamicList(int diyCode) {
        DynamicInfo delInfo = null;
        for (DynamicInfo info : dynamicInfos) {
            if (Integer.parseInt(info.getDiyCode(), 16) == diyCode) {
                delInfo = info;
                break;
            }
        }

        if (delInfo != null) {
            dynamicInfos.remove(delInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomDiyMirageEvent(WicomDiyMirageEvent event) {
        // Loading is dismissed first. With no send pending, the method returns before the timeout
        // is cleared, and the timeout is cleared only for a pending send.
        if (isFinishing()) return;
        dismissLoading();
        if (sendAction == null) {
            return;
        }

        //收到透传，取消之前的超时事件
        handler.removeCallbacksAndMessages(null);
        LogUtil.e("---WicomDiyMirageEvent---" + event.effect_param);
        // An ack of 0 is success. On a save, the echoed parameters become the JSON content that
        // setEditPageUI later parses back into colours and sliders.
        if (event.effect_param.ack == 0) {
            if (sendAction == SendAction.SAVE) {
                showToast(R.string.common_mix_205);

                DiyDynamicCacheInfo cacheInfo = new DiyDynamicCacheInfo();
                cacheInfo.copyData(event.effect_param);
                String cacheInfoString = gson.toJson(cacheInfo);
                //设置发送内容内容
                saveDynamicInfo.setContent(cacheInfoString);

                //保存数据-反馈成功
                updateDynamicList();

                //同步服务器
                saveDynamicInfoToService();

            } else if (sendAction == SendAction.DELETE) {
                // On a confirmed delete, the edited scene is announced through DiySceneDelEvent.
                EventBus.getDefault().post(new DiySceneDelEvent(true, editDynamicInfo));
            }
        } else {
            showToast(R.string.hz_custom_018);
        }
        // Cleared so that later acknowledgement events are ignored until the next send.
        sendAction = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomDiySevenEvent(WiocmLightEffectEvent event) {
        // Unlike the mirage handler, this one clears the timeout before checking for a pending
        // send.
        if (isFinishing()) return;
        dismissLoading();
        //收到透传，取消之前的超时事件
        handler.removeCallbacksAndMessages(null);
        if (sendAction == null) {
            return;
        }
        LogUtil.e("---SigmeshLightEffectEvent---" + event.effect_param);
        // On success the same save and delete flow as the mirage handler runs; any other ack shows
        // the failure toast.
        if (event.effect_param.ack == 0) {
            if (sendAction == SendAction.SAVE) {
                showToast(R.string.common_mix_205);

                DiyDynamicCacheInfo cacheInfo = new DiyDynamicCacheInfo();
                cacheInfo.copyData(event.effect_param);
                String cacheInfoString = gson.toJson(cacheInfo);
                //设置发送内容内容
                saveDynamicInfo.setContent(cacheInfoString);

                //保存数据-反馈成功
                updateDynamicList();

                //同步服务器
                saveDynamicInfoToService();

            } else if (sendAction == SendAction.DELETE) {
                EventBus.getDefault().post(new DiySceneDelEvent(true, editDynamicInfo));
            }
        } else {
            showToast(R.string.hz_custom_018);
        }
        sendAction = null;
    }

    /**
     * PREVIEW and SAVE are assigned in saveDiyDanamic, and the acknowledgement handlers branch on
     * SAVE and DELETE.
     */
    public enum SendAction {
        PREVIEW, SAVE, DELETE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneDeleteEvent(DiySceneDeleteEvent event) {
        // Keeps the local scene list in step when a scene is deleted elsewhere, matching on the
        // parsed hex code.
        delDynamicList(Integer.parseInt(event.dynamicInfo.getDiyCode(), 16));
    }

    @Override
    protected int getViewId() {
        // The layout that supplies the views bound by the BindView fields.
        return R.layout.fragment_stripelight_wicom_custom_dynamic;
    }


}
