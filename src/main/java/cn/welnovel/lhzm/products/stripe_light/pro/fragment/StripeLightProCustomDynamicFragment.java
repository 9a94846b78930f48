/*
 * Builds the screen where a user composes a custom dynamic light effect for a strip light and
 * previews or saves it on the lamp. The effect is made of a mode, its colors, a background color,
 * group length, speed, brightness and, on Mirage-series devices, a running style. init wires the
 * listeners and views. initInfo then parses the stored per-mode cache (cacheDiyInfos) on an IO
 * thread, gives each mode its defaults in handleDefaultInfo, and on the main thread fills the mode
 * switcher and, when editing, applies the saved scene through setEditPageUI. Edits to the pickers,
 * color lists and node view flow back into cacheDiyInfos, which onPause writes to the database.
 * Preview and save send a command through ProLampClient and set sendAction, and setDiyRespInfo
 * finishes the work when the lamp's reply is passed in: on a successful save it updates
 * dynamicInfos and uploads the scene.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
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
import cn.welnovel.lhzm.products.stripe_light.pro.activity.EditProDiySceneActivity;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StripeLightProCustomDynamicFragment extends BaseFragment implements CustomSeekbarView2.OnValueChangeListener {

    /**
     * Decides both the picker type (getPickerType) and the two default colors (setDefaultColors);
     * when it is null the picker type is null and no default colors are added.
     */
    public ColorfulPageStyle mColorStyle;

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; it only
     * carries the loading timeout, and setDiyRespInfo clears every callback on it.
     */
    public Handler handler = new Handler();

    public PageType pageType;

    public enum PageType {
        RGB,
        CCT,
        LUM
    }

    /**
     * Holds the list of modes and the current selection; nearly every handler below reads
     * getSelectModeInfo from it, so it must hold a selection before colors are edited or commands
     * are sent.
     */
    @BindView(R.id.switchModeView)
    DynamicSwitchModeView switchModeView;
    @BindView(R.id.running_style)
    DynamicRunningStyleView runningStyle;
    /**
     * The group, speed and brightness seekbars report to this fragment, but their values are only
     * read through getValue when a command is sent and when the cache is saved on pause.
     */
    @BindView(R.id.custom_dynamic_seekbar_group_view)
    CustomSeekbarView2 groupView;
    @BindView(R.id.custom_dynamic_seekbar_speed_view)
    CustomSeekbarView2 speedView;
    @BindView(R.id.custom_dynamic_seekbar_brightness_view)
    CustomSeekbarView2 brightnessView;
    /**
     * Main color list of the selected mode; on Mirage devices it is hidden in the static mode,
     * where nodeColorView takes its place.
     */
    @BindView(R.id.colorCheckListView)
    ColorCheckListView colorCheckListView;
    @BindView(R.id.colorPicker)
    ColorPickerMergeView colorPicker;

    /**
     * Row holding the background color controls, shown only for modes whose isSupportbgColor is
     * set.
     */
    @BindView(R.id.ll_bg_color)
    LinearLayout llBgColor;
    @BindView(R.id.tv_bg_color)
    TextView tvBgColor;
    @BindView(R.id.tv_running_style)
    TextView tvRunningStyle;

    @BindView(R.id.tv_set_color)
    TextView tvSetColor;
    /**
     * Background color list, limited by initView to exactly one entry, which is read as the
     * background color.
     */
    @BindView(R.id.colorCheckListViewBg)
    ColorCheckListView colorCheckListViewBg;
    @BindView(R.id.colorPickerBg)
    ColorPickerMergeView colorPickerBg;

    /**
     * Per-node color editor, used in place of the color list only when the static mode is selected
     * on a Mirage device.
     */
    @BindView(R.id.node_color_view)
    DynamicNodeColorView nodeColorView;

    /**
     * Local database record of the device; it supplies the per-mode cache JSON (getDiyList), the
     * saved scene JSON (getDiySceneList), the color page code and the save-tips flag.
     */
    public CommonLightInfo commonLightInfo;

    /**
     * Device taken from the application in init; if there is none the fragment stays unconfigured.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Saved scenes, first from the local JSON and then replaced by the server list; used to cap
     * new scenes at six and to pick a free scene code.
     */
    public List<DiyDynamicInfo.DynamicInfo> dynamicInfos;
    /**
     * Scene being edited, or null when a new scene is being created; it decides between the add
     * and update requests and how the scene code is chosen.
     */
    public DiyDynamicInfo.DynamicInfo editDynamicInfo;

    /**
     * Scene built by the last save, with its content filled from the request that was sent; it is
     * used only after the lamp confirms the save.
     */
    public DiyDynamicInfo.DynamicInfo saveDynamicInfo;

    /**
     * Id of the static mode; together with isMirage it switches the page from the color list to
     * per-node colors.
     */
    public static final int DIY_ID_STATIC = 0x04;


    /**
     * Set from the series category in initInfo and false before that; the listeners read it to
     * pick the static-node branch.
     */
    public boolean isMirage;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_pro_custom_dynamic;
    }

    /**
     * Returns early when the app has no current device. Listeners are attached before initInfo
     * starts loading modes, so the views are wired by the time the loaded modes are applied.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initListener();

        initView();
        initInfo();
    }

    /**
     * Retrofit-style API built from the shared Http client when the fragment is constructed; used
     * for the server scene list, add and update.
     */
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Connects each widget to the fragment: pickers feed setSelectColor or setSelectColorBg, list
     * edits and node edits rewrite the cache, and a mode switch reconfigures the whole page.
     */
    private void initListener() {
        colorPicker.setOnSelectListener(new ColorPickerMergeView.OnSelectColorListener() {
            @Override
            public void onColor(PickerColorInfo pickerColorInfo, boolean finish) {
                setSelectColor(pickerColorInfo, finish);
            }

            // The picker's starting color becomes the node view's brush color; false is passed
            // here, whereas a user pick in setSelectColor passes true.
            @Override
            public void initComp(PickerColorInfo pickerColorInfo) {
                nodeColorView.setColor(pickerColorInfo, false);
            }
        });

        colorPickerBg.setOnSelectListener(new ColorPickerMergeView.OnSelectColorListener() {
            @Override
            public void onColor(PickerColorInfo pickerColorInfo, boolean finish) {
                setSelectColorBg(pickerColorInfo, finish);
            }

            @Override
            public void initComp(PickerColorInfo pickerColorInfo) {

            }
        });

        switchModeView.setTypeSwitchListener(new DynamicSwitchModeView.OnTypeSwitchListener() {
            @Override
            public void onSwitch(DynamicSwitchModeInfo modeInfo) {
                // A mode switch fully reconfigures visibility, the color source, the speed type,
                // the group limits, the seekbar values and the background picker for the chosen
                // mode.
                if (modeInfo == null) return;

                // In the static mode on Mirage the node view replaces the color list, and speed
                // and running style are hidden; the run id is still applied so that it is sent
                // with the command.
                if (modeInfo.getDiyId() == DIY_ID_STATIC && isMirage) {
                    nodeColorView.setVisibility(View.VISIBLE);
                    colorCheckListView.setVisibility(View.GONE);
                    tvSetColor.setVisibility(View.GONE);

                    runningStyle.setVisibility(View.GONE);
                    speedView.setVisibility(View.GONE);

                    runningStyle.setSelect(modeInfo.getRunId());
                    nodeColorView.updateNodeColors(modeInfo.getColorInfos());
                    // Keeps the node view's brush in step with whatever the main picker currently
                    // shows.
                    nodeColorView.setColor(colorPicker.getColorInfo(), false);


                } else {
                    colorCheckListView.setVisibility(View.VISIBLE);
                    tvSetColor.setVisibility(View.VISIBLE);
                    nodeColorView.setVisibility(View.GONE);

                    // The running style appears only for Mirage-series devices; this check reads
                    // the series category directly rather than the isMirage field.
                    if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
                        runningStyle.setVisibility(View.VISIBLE);
                        runningStyle.setTypeUI(modeInfo.getRunStyle());
                        runningStyle.setSelect(modeInfo.getRunId());
                    }
                    speedView.setVisibility(View.VISIBLE);

                    updateColorList(modeInfo);
                }


                // On Mirage, modes 0x01 and 0x06 pass false like every non-Mirage mode, matching
                // isSpeedPer in handleDefaultInfo, which gives those modes a default speed of 500
                // instead of 50.
                if (isMirage) {
                    if (modeInfo.getDiyId() == 0x01 || modeInfo.getDiyId() == 0x06) {
                        speedView.updateSpeedType(false);
                    } else {
                        speedView.updateSpeedType(true);
                    }
                } else {
                    speedView.updateSpeedType(false);
                }


                if (modeInfo.isContainGroup) {
                    // With customized code "4" the group bar keeps the limits it already has and
                    // only its visibility changes; initView also sets that bar's group type from
                    // the same code.
                    if (!mDeviceDto.getCustomizedCode().equalsIgnoreCase("4")) {
                        groupView.setSeekbarMax(modeInfo.getGroupMax(), false);
                        groupView.setProgress(modeInfo.getDefaultGroup(), false);
                    }

                    groupView.setVisibility(View.VISIBLE);
                } else {
                    groupView.setVisibility(View.GONE);
                }

                speedView.setProgress(modeInfo.getDefaultSpeed(), false);
                brightnessView.setProgress(modeInfo.getDefaultLum(), false);

                llBgColor.setVisibility(modeInfo.isSupportbgColor ? View.VISIBLE : View.GONE);

                // The background picker type is reapplied on every switch because background
                // support differs per mode.
                if (modeInfo.isSupportbgColor) {
                    ColorPickerView2.PickerType pageType = getPickerType();
                    ColorPickerView2.PickerType type;
                    if (mDeviceDto.getCustomizedCode().equals("7") || mDeviceDto.getCustomizedCode().equals("3")) {
                        //定制码 7、3 只使用 RGB 色盘
                        type = ColorPickerView2.PickerType.RGB;
                    } else {
                        type = pageType;
                    }
                    colorPickerBg.setPickerType(type);
                }


            }
        });

        // Adding, updating or deleting an entry in the main list writes the whole list back into
        // the selected mode's cache.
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
            public void deleteColor(CheckColorInfo checkColorInfo) {
                updateCacheColors(false);
            }
        });

        // Same wiring for the single-entry background list, which writes the cached background
        // color instead.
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
            public void deleteColor(CheckColorInfo checkColorInfo) {
                updateCacheColors(true);
            }
        });

        // The node view hands over its full node list, which then replaces the static mode's
        // cached colors.
        nodeColorView.setOnNodeColorChangeListener(new DynamicNodeColorView.OnNodeColorChangeListener() {
            @Override
            public void onColorChange(List<DynamicNodeInfo> list) {
                setCacheNodeColors(list);
            }
        });

        groupView.setOnValueChangeListener(this);
        speedView.setOnValueChangeListener(this);
        brightnessView.setOnValueChangeListener(this);
    }

    /**
     * Passing null means the call did not come from the node view, so the nodes are read from it.
     * Only the static mode's cache entry on a Mirage device changes, and empty nodes keep their
     * place in the list.
     */
    private void setCacheNodeColors(List<DynamicNodeInfo> cacheNodes) {
        if (cacheNodes == null) {
            //非控件触发 获取控件上的所有的点
            cacheNodes = nodeColorView.getCacheNodeColors();
        }

        for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList diyInfo : cacheDiyInfos) {
            // Cache ids are hex strings, so "04" parses to 4 and matches DIY_ID_STATIC.
            if (Integer.parseInt(diyInfo.getDiyId(), 16) == DIY_ID_STATIC && isMirage) {
                List<PickerColorInfo> nodeInfo = new ArrayList<>();
                for (DynamicNodeInfo n : cacheNodes) {
                    nodeInfo.add(n.getColorInfo());
                }
                diyInfo.setCacheColors(nodeInfo);
                break;
            }
        }
    }


    /**
     * Sets up views that depend on the device but not on the loaded modes.
     */
    private void initView() {
        if (mDeviceDto == null) return;
        if (!HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            tvRunningStyle.setVisibility(View.GONE);
            runningStyle.setVisibility(View.GONE);
        }
        // Group type is true for every customized code except "4".
        groupView.updateGroupType(!mDeviceDto.getCustomizedCode().equals("4"));

        // initView runs before initInfo loads commonLightInfo from the database, so this fallback
        // only works when the caller has supplied the record through setCommonLightInfo.
        if (mColorStyle == null) {
            if (commonLightInfo != null) {
                mColorStyle = MeshLightUtils.getColorfulPageStyle(commonLightInfo.getColorfulPageCode());
            }
        }

        // Because it is an OnDrawListener, the picker type is reapplied on every draw of the view
        // tree, not once.
        colorPicker.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                ColorPickerView2.PickerType pageType = getPickerType();
                ColorPickerView2.PickerType type = pageType;
                if (mDeviceDto.getCustomizedCode().equals("7") || mDeviceDto.getCustomizedCode().equals("3")) {
                    //定制码 7、3 只使用 RGB 色盘
                    type = ColorPickerView2.PickerType.RGB;
                } else {
                    type = pageType;
                }
                colorPicker.setPickerType(type);
            }
        });


        // Min and max of one keep exactly one background color in the list.
        colorCheckListViewBg.setMinSize(1);
        colorCheckListViewBg.setMaxSize(1);
    }


    private void initInfo() {
        // Must be set before the modes load, because the listeners and setEditPageUI read it.
        isMirage = HomeUtil.isMirage(mDeviceDto.getSeriesCategory());
        if (commonLightInfo == null) {
            commonLightInfo = DBHelper.getInstance().getCommonLightInfo(mDeviceDto.getDeviceCode());
        }
        // Runs synchronously for the local scene list and starts the server request; the mode list
        // below loads independently of it.
        getDiyList();

        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<DynamicSwitchModeInfo>>() {
                    @Override
                    public List<DynamicSwitchModeInfo> call(String s) {
                        if (commonLightInfo != null) {
                            String diyList = commonLightInfo.getDiyList();
                            if (!StringUtil.isEmpty(diyList)) {
                                cacheDiyInfos = gson.fromJson(diyList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList>>() {
                                }.getType());
                                if (cacheDiyInfos != null) {
                                    List<DynamicSwitchModeInfo> diyInfos = new ArrayList<>();
                                    for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList diy : cacheDiyInfos) {
                                        LogUtil.e("---DiyTypeList---" + diy.toString());
                                        String nameByLanguage = MeshLightUtils.getNameByLanguage(diy.getName(), diy.getNameEn(),
                                                diy.getNameJp(), diy.getNameDe(), diy.getNameFr(), diy.getNameEs(), diy.getNameIt(), diy.getNameRu());

                                        // The third argument is true only for the first entry in
                                        // the list; mode ids are hex strings, so "0f" becomes 15.
                                        DynamicSwitchModeInfo info = new DynamicSwitchModeInfo(nameByLanguage, Integer.parseInt(diy.getDiyId(), 16), diyInfos.isEmpty());

                                        // commonLightInfo is known to be non-null here, which
                                        // handleDefaultInfo relies on when it reads
                                        // getIsSupportMirage.
                                        handleDefaultInfo(diy, info);
                                        diyInfos.add(info);
                                    }
                                    return diyInfos;
                                }
                            }
                        }
                        // With no record or an empty cache string the subscriber receives null and
                        // the switcher stays empty.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DynamicSwitchModeInfo>>() {
                    @Override
                    public void call(List<DynamicSwitchModeInfo> diyInfos) {
                        if (diyInfos != null) {
                            switchModeView.updateModes(diyInfos);
                            // Edit data is applied after the switcher has the modes, so the mode
                            // with the matching id can be found and updated in place.
                            setEditPageUI(diyInfos);
                        }
                    }
                });
    }

    public Gson gson = new Gson();

    public List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> cacheDiyInfos;

    /**
     * 先读本地缓存，再请求云端diy列表
     */
    private void getDiyList() {
        // The server list, on success, replaces the local one entirely; on failure the local list
        // stays, and it is null if both are absent. Until the reply arrives, the six-scene cap and
        // the code choice use the local list.
        if (commonLightInfo != null) {
            String diySceneList = commonLightInfo.getDiySceneList();
            if (!StringUtil.isEmpty(diySceneList)) {
                dynamicInfos = gson.fromJson(diySceneList, new TypeToken<List<DiyDynamicInfo.DynamicInfo>>() {
                }.getType());
            }
        }

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mRequestApi.getDiyList(deviceCode).enqueue(new CallBack<DiyDynamicInfo>() {
            @Override
            public void success(DiyDynamicInfo diyDynamicInfo) {
                StripeLightProCustomDynamicFragment.this.dynamicInfos = diyDynamicInfo.getList();
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    /**
     * Decodes a saved scene's JSON content and writes it back onto the mode with the same id, so
     * the page opens showing that scene. It does nothing unless editing and the content is
     * non-empty.
     */
    public void setEditPageUI(List<DynamicSwitchModeInfo> modeInfos) {
        if (editDynamicInfo == null) return;
        String content = editDynamicInfo.getContent();
        if (StringUtil.isEmpty(content)) return;

        DiyDynamicCacheInfo cacheInfo = gson.fromJson(content, DiyDynamicCacheInfo.class);
        if (cacheInfo == null) return;

        LogUtil.e("----setEditPageUI---------------" + editDynamicInfo + "---" + cacheInfo);

        for (DynamicSwitchModeInfo modeInfo : modeInfos) {
            if (cacheInfo.mode == modeInfo.getDiyId()) {

                modeInfo.setRunId(cacheInfo.run_mode);

                List<PickerColorInfo> pickerColorInfos = new ArrayList<>();

                // After the loop lum holds the brightness of the last decoded color slot, or 100
                // when there is none.
                int lum = 100;
                // Node numbers start at 1 and advance for every entry, background entries
                // included, so each number stays tied to the entry's position.
                int node = 1;
                for (DiyDynamicCacheInfo.Rgblc rgblc : cacheInfo.diyColors) {
                    // lum 1..100 is an RGB slot whose brightness is lum, and lum 0xff is a white
                    // slot. Within 0xff, blue <= 100 gives CCT from green_ct with brightness
                    // red_lum; otherwise it gives a white-brightness slot with brightness blue -
                    // 100, so blue 150 gives 50. lum 200 and 201 are background entries, and any
                    // other lum adds nothing.
                    if ((rgblc.lum >= 1 && rgblc.lum <= 100) || rgblc.lum == 0xff) {

                        if (rgblc.isEmpty()) {
                            pickerColorInfos.add(new PickerColorInfo(node, DynamicCheckColorType.EMPTY, getContext().getResources().getColor(R.color.black)));
                        } else {
                            //区分是灯属于哪一类 来 转换
                            if (rgblc.lum == 0xff) {
                                if (rgblc.blue <= 100) {
                                    pickerColorInfos.add(new PickerColorInfo(node, DynamicCheckColorType.COLOR_CCT, rgblc.green_ct));
                                    lum = rgblc.red_lum;
                                } else {
                                    //白光值
                                    pickerColorInfos.add(new PickerColorInfo(node, DynamicCheckColorType.COLOR_LUM, rgblc.green_ct));
                                    lum = rgblc.blue - 100;
                                }

                            } else {
                                pickerColorInfos.add(new PickerColorInfo(node, DynamicCheckColorType.COLOR_RGB, ColorUtils.getRgbToColor(rgblc.red_lum, rgblc.green_ct, rgblc.blue)));
                                lum = rgblc.lum;
                            }
                        }
                    } else {
                        //背景颜色
                        if (rgblc.lum == 200) {
                            //rgb
                            modeInfo.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, ColorUtils.getRgbToColor(rgblc.red_lum, rgblc.green_ct, rgblc.blue)));
                        } else if (rgblc.lum == 201) {
                            if (rgblc.blue <= 100) {
                                modeInfo.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, rgblc.green_ct));
                            } else {
                                modeInfo.setBgColorInfo(new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, rgblc.green_ct));
                            }
                        }
                    }
                    node++;
                }

                // For the static mode on Mirage the node view turns the flat slot list into its
                // node layout and returns the colors to store on the mode.
                if (modeInfo.getDiyId() == DIY_ID_STATIC && isMirage) {
                    modeInfo.setColorInfos(nodeColorView.updateNodeViewBySendColors(pickerColorInfos));
                } else {
                    modeInfo.setColorInfos(pickerColorInfos);
                }

                modeInfo.setDefaultGroup(cacheInfo.group_len);
                modeInfo.setDefaultSpeed(cacheInfo.speed);
                modeInfo.setDefaultLum(lum);
                // Pushes the rebuilt mode into the switcher so that its UI reflects the saved
                // values.
                switchModeView.updateMode(modeInfo);
                break;
            }
        }
    }

    /**
     * Only when the mode has colors are the limits applied, the list refilled and the background
     * replaced; a mode with none leaves both lists as they are.
     */
    public void updateColorList(DynamicSwitchModeInfo modeInfo) {
        List<PickerColorInfo> colorInfos = modeInfo.getColorInfos();
        if (colorInfos != null && !colorInfos.isEmpty()) {
            List<CheckColorInfo> checkColorInfos = new ArrayList<>();
            for (PickerColorInfo colorInfo : colorInfos) {
                CheckColorInfo colorTpColorInfo = getPickerColorTpColorInfo(colorInfo);
                if (colorTpColorInfo != null) {
                    checkColorInfos.add(colorTpColorInfo);
                }
            }
            colorCheckListView.setMinSize(modeInfo.getMinColor());
            colorCheckListView.setMaxSize(modeInfo.getMaxColor());
            colorCheckListView.addColors(checkColorInfos);

            // A mode without a background color passes null here, since the converter returns null
            // for null.
            colorCheckListViewBg.addBgColor(getPickerColorTpColorInfo(modeInfo.getBgColorInfo()));
        }
    }

    /**
     * Turns a picker color into a list entry. RGB is used directly, CCT gets a display color
     * computed from the temperature, white gets a display color from the brightness, EMPTY gets a
     * blank entry, and null in gives null out.
     */
    public CheckColorInfo getPickerColorTpColorInfo(PickerColorInfo colorInfo) {
        if (colorInfo == null) return null;
        CheckColorInfo checkColorInfo = null;
        switch (colorInfo.type) {
            case COLOR_RGB:
                int colorRgb = colorInfo.rgb;
                checkColorInfo = new CheckColorInfo(colorRgb, false);
                break;
            case COLOR_CCT:
                int colorCct = MeshLightUtils.getCCTColorByTemp(mContext, colorInfo.cct);
                checkColorInfo = new CheckColorInfo(colorCct, colorInfo.cct, true, false);
                break;
            case COLOR_LUM:
                int colorLum = MeshLightUtils.getWhiteColorByBrig(mContext, colorInfo.lum);
                checkColorInfo = new CheckColorInfo(colorLum, colorInfo.lum, false, false);
                break;
            case EMPTY:
                checkColorInfo = new CheckColorInfo();
                break;
        }
        return checkColorInfo;
    }

    public ColorPickerView2.PickerType getPickerType() {

        // Dynamic and plain page styles map to the same picker type, and any other style,
        // including null, gives null.
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || mColorStyle == ColorfulPageStyle.RGB_CCT) {
            return ColorPickerView2.PickerType.RGB_CCT;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mColorStyle == ColorfulPageStyle.RGB_WHITE) {
            return ColorPickerView2.PickerType.RGB_LUM;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB || mColorStyle == ColorfulPageStyle.RGB) {
            return ColorPickerView2.PickerType.RGB;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_CCT || mColorStyle == ColorfulPageStyle.CCT) {
            return ColorPickerView2.PickerType.CCT;
        } else if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE || mColorStyle == ColorfulPageStyle.WHITE) {
            return ColorPickerView2.PickerType.LUM;
        }
        return null;
    }

    private void handleDefaultInfo(DeviceFunctionalInfo.FunctionalInfo.DiyTypeList diyTypeList, DynamicSwitchModeInfo modeInfo) {
        // Reads the record's Mirage-support flag, a separate source from isMirage, which comes
        // from the series category.
        boolean v3y = commonLightInfo.getIsSupportMirage();
        int color1 = Color.parseColor("#FF0000");
        int color2 = Color.parseColor("#00FF00");

        // Defaults for every mode unless its case changes them: 2 to 7 colors, run style 1 and run
        // id 1.
        int minColor = 2;
        int maxColor = 7;
        int runStype = 1;
        int runId = 1;
        boolean containGroup;
        boolean supportBgcolor;

        // For example, mode "04" with v3y allows 1 to 20 colors and run style 4; "0f" allows one
        // color plus a background and a group; unknown ids get a group and a background.
        switch (Integer.parseInt(diyTypeList.getDiyId(), 16)) {

            case 0x01:
                runStype = 3;
                runId = 4;
                containGroup = false;
                supportBgcolor = false;
                break;
            case 0x05:
            case 0x06:
                if (v3y) {
                    runStype = 3;
                    runId = 4;
                }
                minColor = 1;
                containGroup = false;
                supportBgcolor = false;
                break;
            case 0x02:
                if (v3y) {
                    containGroup = true;
                    supportBgcolor = true;
                } else {
                    minColor = 1;
                    containGroup = false;
                    supportBgcolor = false;
                }
                break;
            case 0x03:
                containGroup = false;
                supportBgcolor = false;
                break;
            case 0x0d:
                supportBgcolor = false;
                containGroup = true;
                break;
            case 0x12:
                supportBgcolor = false;
                containGroup = false;
                runStype = 2;
                break;
            case 0x0f:
            case 0x10:
            case 0x11:
                minColor = 1;
                supportBgcolor = true;
                containGroup = true;
                break;
            case DIY_ID_STATIC:
                if (v3y) {
                    minColor = 1;
                    maxColor = 20;
                    runStype = 4;
                    containGroup = false;
                    supportBgcolor = false;
                } else {
                    supportBgcolor = false;
                    containGroup = false;
                }


                break;
            case 0x14:
                containGroup = false;
                supportBgcolor = false;
                break;
            case 0x16:
                supportBgcolor = false;
                containGroup = true;
                break;
            default:
                containGroup = true;
                supportBgcolor = true;
                break;

        }

        // Without cached colors the mode gets two defaults for the page style and no background.
        // The list is attached before it is filled, so the mode ends up holding the filled list.
        if (diyTypeList.getCacheColors() == null) {
            List<PickerColorInfo> diyColors = new ArrayList<>();

            modeInfo.setColorInfos(diyColors);

            // Arguments: white brightness 50 and 100, CCT 0 and 100, and RGB red and green.
            setDefaultColors(diyColors, 50, 100, 0, 100, color1, color2);
        } else {
            modeInfo.setColorInfos(diyTypeList.getCacheColors());
            modeInfo.setBgColorInfo(diyTypeList.getCacheBgColor());
        }

        modeInfo.setMinColor(minColor);
        modeInfo.setMaxColor(maxColor);
        modeInfo.setRunStyle(runStype);
        // A stored zero means unset, so a cached run id of 0 falls back to this mode's default.
        modeInfo.setRunId(diyTypeList.getRunId() == 0 ? runId : diyTypeList.getRunId());
        modeInfo.setGroupMin(1);
        modeInfo.setGroupMax(30);
        // Group length ranges from 1 to 30 and defaults to 20 when the cache holds 0.
        modeInfo.setDefaultGroup(diyTypeList.getGroupLen() == 0 ? 20 : diyTypeList.getGroupLen());

        boolean isSpeedPer = modeInfo.getDiyId() == 0x01 || modeInfo.getDiyId() == 0x06;

        // When no speed is stored, a v3y device gets 50 for every mode except 0x01 and 0x06, which
        // get 500, and a non-v3y device gets 500 for every mode; a stored speed such as 300 is
        // kept.
        modeInfo.setDefaultSpeed(diyTypeList.getSpeed() == 0 ? ((v3y && !isSpeedPer) ? 50 : 500) : diyTypeList.getSpeed());
        modeInfo.setDefaultLum(diyTypeList.getLum() == 0 ? 100 : diyTypeList.getLum());
        modeInfo.setContainGroup(containGroup);

        modeInfo.setSupportbgColor(supportBgcolor);

    }

    /**
     * Adds exactly two colors for a recognised page style and nothing otherwise; the style tests
     * are mutually exclusive, so at most one branch runs.
     */
    public void setDefaultColors(List<PickerColorInfo> diyColors, int colorValue1, int colorValue2, int cct1, int cct2, int rgb1, int rgb2) {
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || mColorStyle == ColorfulPageStyle.RGB_CCT) {
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, rgb1));
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, rgb2));
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || mColorStyle == ColorfulPageStyle.RGB_WHITE) {
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, rgb1));
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, rgb2));
        }
        //三色
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_RGB || mColorStyle == ColorfulPageStyle.RGB) {
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, rgb1));
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_RGB, rgb2));
        }
        //冷暖
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_CCT || mColorStyle == ColorfulPageStyle.CCT) {
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, cct1));
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_CCT, cct2));
        }
        if (mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE || mColorStyle == ColorfulPageStyle.WHITE) {
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, colorValue1));
            diyColors.add(new PickerColorInfo(DynamicCheckColorType.COLOR_LUM, colorValue2));
        }
    }

    /**
     * Must be called before init for the page-style fallback in initView to use this record;
     * otherwise initInfo loads the record from the database.
     */
    public void setCommonLightInfo(CommonLightInfo commonLightInfo) {
        this.commonLightInfo = commonLightInfo;
    }

    /**
     * Group and speed changes are only logged here; the send and cache paths read the bars'
     * current values through getValue instead.
     */
    @Override
    public void onGroup(int progress, boolean stopTrackingTouch) {
        LogUtil.e("------CustomSeekbarView2---------------onGroup:" + progress);
    }

    @Override
    public void onSpeed(int progress, boolean stopTrackingTouch) {
        LogUtil.e("------CustomSeekbarView2---------------onSpeed:" + progress);
    }

    @Override
    public void onSpeedPer(int progress, boolean stopTrackingTouch) {

    }

    @Override
    public void onBrightness(int progress, boolean stopTrackingTouch) {

    }

    @Override
    public void start(int action) {

    }

    @Override
    public void stop(int action) {

    }

    /**
     * Appends the chosen picker's current color to its list according to the color type. A color
     * of another type, such as EMPTY, adds nothing, but the cache is still rewritten from the
     * list.
     */
    public void addSelectColor(boolean isBg) {
        PickerColorInfo pickerColorInfo;
        ColorCheckListView listView;
        if (isBg) {
            pickerColorInfo = colorPickerBg.getColorInfo();
            listView = colorCheckListViewBg;
        } else {
            pickerColorInfo = colorPicker.getColorInfo();
            listView = colorCheckListView;
        }

        if (pickerColorInfo != null) {
            if (listView != null) {
                switch (pickerColorInfo.type) {
                    case COLOR_RGB:
                        listView.addRgbColor(pickerColorInfo.rgb);
                        break;
                    case COLOR_CCT:
                        listView.addCctColor(MeshLightUtils.getCCTColorByTemp(mContext, pickerColorInfo.cct), pickerColorInfo.cct);
                        break;
                    case COLOR_LUM:
                        listView.addLumColor(MeshLightUtils.getWhiteColorByBrig(mContext, pickerColorInfo.lum), pickerColorInfo.lum);
                        break;
                }
                updateCacheColors(isBg);
            }
        }
    }

    /**
     * 把选中的颜色 更新到 diy的列表去
     */
    public void updateSelectColor(PickerColorInfo pickerColorInfo, boolean isBg, boolean finish) {
        // The picker color is converted to a list entry before it replaces the list's selected
        // entry; the finish flag is passed on unchanged.
        CheckColorInfo colorInfo = getPickerColorTpColorInfo(pickerColorInfo);
        ColorCheckListView listView = isBg ? colorCheckListViewBg : colorCheckListView;

        listView.updateSelectColor(colorInfo, finish);
    }


    /**
     * Copies the colors in the main or background list into the selected mode's cache entry and
     * onto the mode itself. On Mirage the static mode is skipped, because setCacheNodeColors
     * caches its colors from the node view.
     */
    public void updateCacheColors(boolean isBg) {

        // Returns without change while the cache, the list or the selection is still missing, for
        // example before initInfo finishes.
        DynamicSwitchModeInfo selectModeInfo = switchModeView.getSelectModeInfo();
        List<CheckColorInfo> colorInfos = isBg ? colorCheckListViewBg.getColorInfos() : colorCheckListView.getColorInfos();
        if (cacheDiyInfos == null || colorInfos == null || selectModeInfo == null) return;

        for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList diyInfo : cacheDiyInfos) {

            int diyId = Integer.parseInt(diyInfo.getDiyId(), 16);

            if (diyId == DIY_ID_STATIC && isMirage) {
                continue;
            }

            if (diyId == selectModeInfo.getDiyId()) {

                List<PickerColorInfo> pickerColorInfos = new ArrayList<>();
                PickerColorInfo pickerColorInfo = null;
                for (CheckColorInfo colorInfo : colorInfos) {
                    // Only RGB, CCT and white entries are copied; entries with a null type and
                    // blank entries are dropped, so blank slots never reach the cache.
                    if (colorInfo.type == null) continue;
                    pickerColorInfo = null;
                    switch (colorInfo.type) {
                        case COLOR_RGB:
                            pickerColorInfo = new PickerColorInfo(colorInfo.type, colorInfo.colorValue);
                            pickerColorInfos.add(pickerColorInfo);
                            break;
                        case COLOR_CCT:
                            pickerColorInfo = new PickerColorInfo(colorInfo.type, colorInfo.cct);
                            pickerColorInfos.add(pickerColorInfo);
                            break;
                        case COLOR_LUM:
                            pickerColorInfo = new PickerColorInfo(colorInfo.type, colorInfo.lum);
                            pickerColorInfos.add(pickerColorInfo);
                            break;
                    }
                }

                if (isBg) {
                    // The background list holds at most one color, so its first entry, or null
                    // when it is empty, becomes the background.
                    diyInfo.setCacheBgColor(pickerColorInfos.isEmpty() ? null : pickerColorInfos.get(0));
                    selectModeInfo.setBgColorInfo(pickerColorInfos.isEmpty() ? null : pickerColorInfos.get(0));
                } else {
                    diyInfo.setCacheColors(pickerColorInfos);
                    selectModeInfo.setColorInfos(pickerColorInfos);
                }
                break;
            }
        }
    }

    /**
     * Both buttons need a controllable device and a selected mode; save also needs a login, allows
     * at most six scenes when creating, and needs at least one colored node in the static Mirage
     * mode.
     */
    @OnClick({R.id.btn_save, R.id.btn_preview})
    public void onClick(View v) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (switchModeView.getSelectModeInfo() == null) return;
        int id = v.getId();
        if (id == R.id.btn_save) {
            if (!HomeUtil.isLogin()) {
                HomeUtil.switchGuideTouristPage(mContext);
                return;
            }

            // The cap of six applies only to new scenes, so an existing scene can still be edited
            // when six are saved.
            if (editDynamicInfo == null && dynamicInfos != null && dynamicInfos.size() >= 6) {
                showToast(R.string.strip_diy_11);
                return;
            }
            if (nodeColorsIsEmpty()) {
                showToast(R.string.strip_diy_17);
                return;
            }
            int diyImg = 0;
            String diyName = null;
            if (editDynamicInfo != null) {
                diyName = editDynamicInfo.getName();
                // The image id is kept as a decimal string and parsed here, so a non-numeric value
                // throws.
                diyImg = Integer.parseInt(editDynamicInfo.getImg());
            }
            new SaveDynamicDialog(mContext, diyName, diyImg, new SaveDynamicDialog.OnClickListener() {
                @Override
                public void onConfirm(String name, int img) {
                    LogUtil.e("---------SaveDynamicDialog-------" + name + "-----" + img);
                    // A save goes through the name dialog first, while a preview sends immediately
                    // with no name.
                    saveDiyDanamic(name, img, false);
                }

                @Override
                public void onCancel() {
                }
            }).show();

        } else if (id == R.id.btn_preview) {
            if (nodeColorsIsEmpty()) {
                showToast(R.string.strip_diy_17);
                return;
            }
            saveDiyDanamic(null, 0, true);
        }
    }

    /**
     * Only the static mode on Mirage can count as empty; it is empty when every node to be sent is
     * blank. The caller must already have a selected mode.
     */
    public boolean nodeColorsIsEmpty() {

        int id = switchModeView.getSelectModeInfo().getDiyId();
        if (id == DIY_ID_STATIC && isMirage) {
            int notEmpty = 0;
            List<DynamicNodeInfo> sendNodeColors = nodeColorView.getSendNodeColors();
            for (DynamicNodeInfo n : sendNodeColors) {
                if (n.colorInfo.type != DynamicCheckColorType.EMPTY) {
                    notEmpty++;
                }
            }
            return notEmpty == 0;
        }
        return false;
    }

    /**
     * Set when a command is sent and cleared once its reply is handled; setDiyRespInfo drops any
     * reply that arrives while it is null.
     */
    public SendAction sendAction;


    public enum SendAction {
        /**
         * 预览
         **/
        PREVIEW,
        /**
         * 保存
         **/
        SAVE,
        DELETE
    }

    /**
     * Delays in milliseconds for the loading timeout: a preview hides the loader after 2 s, and a
     * save hides it after 5 s and reports failure unless a reply cancels it first.
     */
    public static final int LOADING_TIMEOUT = 5000;
    public static final int LOADING_TIME = 2000;

    /**
     * Collects the current settings, starts the loading timeout and sends one command for the
     * device series; for a save it also prepares saveDynamicInfo to be stored once the lamp
     * confirms.
     */
    private void saveDiyDanamic(String diyName, int diyImg, boolean isPreview) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        sendAction = isPreview ? SendAction.PREVIEW : SendAction.SAVE;
        // A new scene takes the first free code from 0xb0, so saved codes "b0" and "b1" give 0xb2;
        // an edited scene reuses its own hex code.
        int code = editDynamicInfo == null ? getDynamicId(0) : Integer.parseInt(editDynamicInfo.getDiyCode(), 16);
        DynamicSwitchModeInfo selectModeInfo = switchModeView.getSelectModeInfo();
        int groupProgress = groupView.getValue();
        int speedProgress = speedView.getValue();
        int type = selectModeInfo.getDiyId();

        int runid = runningStyle.getSelectId();


        int brightnessProgress = brightnessView.getValue();
        List<ColorInfo> diyColors = new ArrayList<>();

        // The static mode on Mirage sends every node, with blank nodes sent as black, while other
        // modes send the list colors in order.
        if (type == DIY_ID_STATIC && isMirage) {
            List<DynamicNodeInfo> colorInfos = nodeColorView.getSendNodeColors();
            for (DynamicNodeInfo colorInfo : colorInfos) {
                diyColors.add(getColorInfo(colorInfo.colorInfo));
            }
        } else {
            List<CheckColorInfo> colorInfos = colorCheckListView.getColorInfos();
            for (CheckColorInfo colorInfo : colorInfos) {
                diyColors.add(getColorInfo(colorInfo));
            }
        }

        ColorInfo bgColorInfo = null;
        if (selectModeInfo.isSupportbgColor) {
            List<CheckColorInfo> colorInfosBg = colorCheckListViewBg.getColorInfos();
            if (colorInfosBg != null && !colorInfosBg.isEmpty()) {
                bgColorInfo = getColorInfo(colorInfosBg.get(0));
            }
        }


        showLoading();
        // Cancelled by setDiyRespInfo when a reply arrives; if it runs, the loader closes and a
        // save is reported as failed.
        handler.postDelayed(() -> {
            dismissLoading();
            if (!isPreview) {
                showToast(R.string.hz_custom_018);
            }
        }, isPreview ? LOADING_TIME : LOADING_TIMEOUT);


        if (!isPreview) {
            // The scene code is stored as lower-case hex, so 0xb2 becomes "b2"; its content is
            // filled right after the command is built.
            saveDynamicInfo = new DiyDynamicInfo().new DynamicInfo(Integer.toHexString(code), diyName, String.valueOf(diyImg), null);
        }
        // The Mirage command also carries the run id and group length; the other command carries
        // neither. The same series test picks the request type that setDynamicInfoContent casts
        // to.
        if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            BaseReqMode reqMode = ProLampClient.getInstance().addMirageDynamic(code, speedProgress, type, runid, groupProgress, brightnessProgress, diyColors, bgColorInfo, isPreview);
            if (!isPreview) setDynamicInfoContent(reqMode, true);
        } else {
            BaseReqMode reqMode = ProLampClient.getInstance().addSevenDynamic(code, speedProgress, type, brightnessProgress, diyColors, bgColorInfo, isPreview);
            if (!isPreview) setDynamicInfoContent(reqMode, false);
        }
    }

    /**
     * Copies the request that was sent into a cache object and stores it as JSON content, the same
     * format that setEditPageUI decodes when the scene is edited again. The cast needs the request
     * type that matches the flag.
     */
    public void setDynamicInfoContent(BaseReqMode reqMode, boolean isMirage) {
        if (saveDynamicInfo == null) return;
        DiyDynamicCacheInfo diyDynamicCacheInfo = new DiyDynamicCacheInfo();
        if (isMirage) {
            CMD_SET_DIY_DYNAMIC_REQ d = (CMD_SET_DIY_DYNAMIC_REQ) reqMode;
            diyDynamicCacheInfo.copyData(d);
        } else {
            CMD_SET_DIY_DYNAMIC_SEVEN_REQ d = (CMD_SET_DIY_DYNAMIC_SEVEN_REQ) reqMode;
            diyDynamicCacheInfo.copyData(d);
        }
        String json = gson.toJson(diyDynamicCacheInfo);
        saveDynamicInfo.setContent(json);
    }


    /**
     * Passing 0 starts the search at 0xb0; the id is then raised by one while a saved scene uses
     * it, which ends because the list is finite. With no saved scenes the start value is returned.
     */
    private int getDynamicId(int id) {
        if (id == 0) {
            id = 0xb0;
        }
        if (dynamicInfos != null && !dynamicInfos.isEmpty()) {
            while (true) {
                //重复判断ID的方法
                boolean isRepan = screenDiyId(id);
                if (isRepan) {
                    id++;
                } else {
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Scene codes are parsed as hex before they are compared, so "B2" and "b2" both match 0xb2.
     */
    private boolean screenDiyId(int id) {
        if (dynamicInfos == null) return false;
        for (DiyDynamicInfo.DynamicInfo dynamicInfo : dynamicInfos) {
            if (Integer.parseInt(dynamicInfo.getDiyCode(), 16) == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a node color for sending; blank nodes and any other type become plain black RGB.
     */
    private ColorInfo getColorInfo(PickerColorInfo pickerColorInfo) {
        ColorInfo colorInfo = null;

        switch (pickerColorInfo.type) {
            case COLOR_RGB:
                colorInfo = new ColorInfo(pickerColorInfo.getRgb());
                break;
            case COLOR_CCT:
                colorInfo = new ColorInfo(pickerColorInfo.getRgb(), pickerColorInfo.getCct(), pickerColorInfo.getLum());
                break;
            case COLOR_LUM:
                colorInfo = new ColorInfo(pickerColorInfo.getRgb(), pickerColorInfo.getLum());
                break;
            default:
                colorInfo = new ColorInfo(getContext().getResources().getColor(R.color.black));
                break;
        }

        return colorInfo;
    }

    /**
     * Converts a list entry for sending, using the stored display color for every type; any type
     * other than RGB, CCT or white becomes black.
     */
    private ColorInfo getColorInfo(CheckColorInfo colorInfo) {
        ColorInfo colorInfo2 = null;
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
     * The node view always takes the new color as its brush. In the static mode on Mirage the
     * cache is rewritten here only when a bucket fill ends; other node edits reach the cache
     * through the node view's change listener. Other modes update the list's selected entry.
     */
    public void setSelectColor(PickerColorInfo pickerColorInfo, boolean finish) {
        nodeColorView.setColor(pickerColorInfo, true);

        DynamicSwitchModeInfo selectModeInfo = switchModeView.getSelectModeInfo();

        if (selectModeInfo.getDiyId() == DIY_ID_STATIC && isMirage) {
            if (finish) {
                if (nodeColorView.getType() == DynamicNodeColorView.Type.bucket) {
                    setCacheNodeColors(null);
                }
            }
        } else {
            updateSelectColor(pickerColorInfo, false, finish);
        }
    }

    public void setSelectColorBg(PickerColorInfo pickerColorInfo, boolean finish) {
        DynamicSwitchModeInfo selectModeInfo = switchModeView.getSelectModeInfo();

        // The background picker has no effect in the static Mirage mode, where no background is
        // used.
        if (selectModeInfo.getDiyId() == DIY_ID_STATIC && isMirage) {
            //不做任何操作
        } else {
            updateSelectColor(pickerColorInfo, true, finish);
        }
    }

    public void setPageStyle(ColorfulPageStyle mColorStyle) {
        this.mColorStyle = mColorStyle;
    }

    /**
     * Persisting on pause keeps the user's unsent edits for the next visit to the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("--------onPause-------");

        updateCacheInfo();
    }

    /**
     * Writes both color lists into the cache, then the running style, group, speed and brightness
     * for the selected mode, and stores the whole cache as the JSON that initInfo parses next
     * time.
     */
    public void updateCacheInfo() {

        updateCacheColors(true);
        updateCacheColors(false);

        if (switchModeView.getSelectModeInfo() != null) {
            for (DeviceFunctionalInfo.FunctionalInfo.DiyTypeList diyInfo : cacheDiyInfos) {
                if (Integer.parseInt(diyInfo.getDiyId(), 16) == switchModeView.getSelectModeInfo().getDiyId()) {
                    diyInfo.setRunId(runningStyle.getSelectId());
                    diyInfo.setGroupLen(groupView.getValue());
                    diyInfo.setSpeed(speedView.getValue());
                    diyInfo.setLum(brightnessView.getValue());
                    break;
                }
            }
        }

        String cacheDiyString = gson.toJson(cacheDiyInfos);

        LogUtil.e("--------cacheDiyString--------update--" + cacheDiyString);
        DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), cacheDiyString);
    }

    /**
     * A new scene is added under the device code, and an edited one is updated by its only code.
     * On add failure the entry that updateDynamicList appended is removed again; on update success
     * the edit activity closes.
     */
    public void saveDynamicInfoToService() {

        if (editDynamicInfo == null) {
            String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
            final DiyDynamicInfo.DynamicInfo addedInfo = saveDynamicInfo;
            mRequestApi.addDiyList(deviceCode, saveDynamicInfo.getDiyCode(), saveDynamicInfo.getName(),
                            saveDynamicInfo.getImg(), null, saveDynamicInfo.getContent())
                    .enqueue(new CallBack<EmptyInfo>() {
                        @Override
                        public void success(EmptyInfo emptyInfo) {
                            LogUtil.e("----------保存添加成功----------");
                            showTipsDialog();
                            EventBus.getDefault().post(new DiySceneChangeEvent(saveDynamicInfo.getDiyCode()));
                        }

                        @Override
                        public void fail(int errCode) {
                            showToast(R.string.hz_custom_018);
                            if (dynamicInfos != null) dynamicInfos.remove(addedInfo);
                        }
                    });
        } else {
            //修改请求
            mRequestApi.updateDiyList(editDynamicInfo.getOnlyCode(), saveDynamicInfo.getName(),
                            saveDynamicInfo.getImg(), null, saveDynamicInfo.getContent())
                    .enqueue(new CallBack<EmptyInfo>() {
                        @Override
                        public void success(EmptyInfo emptyInfo) {
                            LogUtil.e("----------保存修改成功----------");
                            EventBus.getDefault().post(new DiySceneChangeEvent(saveDynamicInfo.getDiyCode()));
                            AppManager.getAppManager().finishActivity(EditProDiySceneActivity.class);
                        }

                        @Override
                        public void fail(int errCode) {
                            showToast(R.string.hz_custom_018);
                        }
                    });
        }
    }

    /**
     * 是否第一次保存diy
     */
    public void showTipsDialog() {
        // Shows the tips dialog only while the record's flag is unset; tapping its acknowledgement
        // sets the flag both in memory and in the database.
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

    public void setEditDynamicInfo(DiyDynamicInfo.DynamicInfo info) {
        this.editDynamicInfo = info;
    }

    /**
     * When editing, the saved data overwrites the entry with the same hex code in place; otherwise
     * the new scene is appended, creating the list first if needed.
     */
    public void updateDynamicList() {
        if (dynamicInfos == null) dynamicInfos = new ArrayList<>();
        if (editDynamicInfo != null) {
            for (DiyDynamicInfo.DynamicInfo dynamicInfo : dynamicInfos) {
                if (Integer.parseInt(dynamicInfo.getDiyCode(), 16) == Integer.parseInt(saveDynamicInfo.getDiyCode(), 16)) {
                    dynamicInfo.copyData(saveDynamicInfo);
                    break;
                }
            }
        } else {
            dynamicInfos.add(saveDynamicInfo);
        }
    }

    /**
     * Removes the first scene whose hex code equals diyId, so its code becomes free and the scene
     * count drops.
     */
    public void delDynamicList(int diyId) {
        DiyDynamicInfo.DynamicInfo tempInfo = null;
        for (DiyDynamicInfo.DynamicInfo dynamicInfo : dynamicInfos) {
            if (Integer.parseInt(dynamicInfo.getDiyCode(), 16) == diyId) {
                tempInfo = dynamicInfo;
                break;
            }
        }

        if (tempInfo != null) {
            dynamicInfos.remove(tempInfo);
        }
    }

    /**
     * Runs on the main thread so that it updates dynamicInfos on the same thread as the save and
     * preview code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiySceneDeleteEvent(DiySceneDeleteEvent event) {
        delDynamicList(Integer.parseInt(event.dynamicInfo.getDiyCode(), 16));
    }

    /**
     * Handles the lamp's reply to the last command. respData is hex text: on Mirage one byte of
     * scene id and then the result byte, otherwise two bytes of id and then the result byte. For
     * example "b200" on Mirage gives result 0, which counts as success.
     */
    public void setDiyRespInfo(CMD_SET_DIY_DYNAMIC_RESP resp) {
        if (isFinishing()) return;
        dismissLoading();
        // Clears the pending timeout so that its failure toast does not follow a reply.
        handler.removeCallbacksAndMessages(null);
        if (sendAction == null) return;
        LogUtil.e("---setDiyRespInfo----------seven--------" + resp);
        int success = 0;
        if (HomeUtil.isMirage(mDeviceDto.getSeriesCategory())) {
            //动态id
            Integer.parseInt(resp.respData.substring(0, 2), 16);
            //result
            String substring = resp.respData.substring(2, 4);
            success = Integer.parseInt(substring, 16);
        } else {
            //动态id
            String s = resp.respData.substring(0, 4);
            short dynamicid = Short.parseShort(s, 16);
            //result
            String substring = resp.respData.substring(4, 6);
            success = Integer.parseInt(substring, 16);
        }

        byte result = (byte) success;
        if (result == 0x00) {
            if (sendAction == SendAction.SAVE) {
                showToast(R.string.common_mix_205);
                // The scene list is updated before the upload because the upload's failure path
                // removes the appended entry.
                updateDynamicList();
                saveDynamicInfoToService();

            } else if (sendAction == SendAction.DELETE) {
                EventBus.getDefault().post(new DiySceneDelEvent(true, editDynamicInfo));
            }

        } else {
            showToast(R.string.hz_custom_018);
        }
        // Clearing the action makes a repeated reply a no-op until the next command is sent.
        this.sendAction = null;
    }
}
