/*
 * Shows a light strip's scenes on a wheel and lets the user switch between three lists: coloured
 * scenes, white scenes and collected scenes. Picking a scene or releasing a slider sends it to the
 * strip through MiniLightBeltClient, and collected scenes are kept in step with the server. `init`
 * calls `getMiragesList`, which builds `sceneDtoList`, `whiteList` and the type chips in
 * `sceneTypes`. It uses lists from `setRequestSceneInfo` if given, otherwise the JSON cached in
 * the local database. Then `getCollectList` and `handleCollectList` mark the collected scenes. The
 * active list is read from the toggle image's drawable state, and `selectModePosition` indexes
 * into whichever list that image names.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SceneTypeAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CollectInfo;
import cn.welnovel.lhzm.bean.CollectListInfo;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MirageCollectInfo;
import cn.welnovel.lhzm.bean.SceneListType;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dto.PorLightMirageDao;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 灯条 pro
 */
public class StripeLightProMirageListFragment2
        extends BaseFragment
        implements WheelView.OnItemSelectedListener, BaseQuickAdapter.OnItemClickListener, CustomSeekbarView2.OnValueChangeListener {
    /**
     * Lists the display names in `mModes`, and the position picked on it becomes
     * `selectModePosition`.
     */
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    /**
     * Horizontal row of type chips backed by `sceneTypes`; clicking a chip jumps the wheel to the
     * first scene of that type.
     */
    @BindView(R.id.rc_types)
    RecyclerView rcTypes;
    /**
     * These stay false when the fragment is built through the no-argument constructor.
     * `isNewVersion1013` turns on the type row, the random and collect controls, and the
     * common-scene check in `isCommonItme`.
     */
    private boolean isNewVersion1013 = false;
    private boolean isNewVersion1020 = false;

    /**
     * Values compared against `getMarqueeTypeMark()`. Coloured scenes carry their own marquee type
     * as the mark, so the marks and the chip types share one key space with these two values.
     */
    public static final int EXTRA_MAGICTYPE_COLLECT = 100;  // 幻彩模式 收藏类型
    public static final int EXTRA_MAGICTYPE_COMMON = 200;  // 幻彩模式 常用类型
    /**
     * White scenes built in `handleScenesWhite` all receive `EXTRA_MARQUEE_STREAM` as their mark.
     */
    public static final int EXTRA_MARQUEE_STREAM = 13;   //整体  类型
    public static final int EXTRA_MARQUEE_FLOW = 14;   // 流转 类型
    public static final int EXTRA_MARQUEE_TRAILING = 15;   // 拖尾 类型
    public static final int EXTRA_MARQUEE_SMOOTH = 16;   // 平滑 类型
    public static final int EXTRA_MARQUEE_RUN = 17;   // 跳动  类型
    public static final int EXTRA_MARQUEE_SLIDE = 18;   // 渐滑  类型
    /**
     * Both slider values are read each time a scene or random mode is sent. Only the `stop`
     * callback resends, so dragging does not flood the strip.
     */
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 seekbarBrightness;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 seekbarSpeed;
    @BindView(R.id.ll_random)
    LinearLayout llRandom;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_pro_mirage_tab_toggle)
    ImageView ivProMirageTabToggle;
    /**
     * Set true the first time a non-empty white list is handled. `isAddBasicType` keeps the single
     * common chip from being added twice across calls to `handleScenes`.
     */
    public boolean isAddWhite;
    private boolean isAddBasicType;
    /**
     * One API proxy per fragment instance, used for the collect list, add and delete calls.
     */
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private boolean isWicomLamp; // 是否是 Wicom 灯
    /**
     * Once `init` has filled this, later `init` calls return at once, so views and lists are set
     * up only once per instance.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Written on an io thread in `getCacheDataList` and read on the main thread after `observeOn`
     * switches back.
     */
    public CommonLightInfo mCommonLightInfo;
    /**
     * Coloured scenes come first, then common scenes, in the order `handleScenes` is called. With
     * no null entries, index i here matches index i in `mModes` on the coloured tab.
     */
    public List<PorLightMirageDao> sceneDtoList;
    /**
     * 当前选择模式坐标
     */
    public int selectModePosition;
    /**
     * Wheel labels, cleared and refilled by each UI rebuild. On an empty tab it holds a single
     * "add" placeholder.
     */
    public List<String> mModes;
    private Gson gson = new Gson();
    public LinearLayoutManager sceneTypeLayoutManager;
    public SceneTypeAdapter sceneTypeAdapter;
    /**
     * Chip models. A coloured type gets its own marquee type; the common group gets
     * `EXTRA_MAGICTYPE_COMMON`.
     */
    public ArrayList<SceneListType> sceneTypes;
    /**
     * The chip last chosen by `setTopTypeSelectView`. `setSelectItemUI` compares it with a scene's
     * mark to decide whether the row must scroll.
     */
    public SceneListType currentSelectType;
    private boolean isFirstSetDefault;
    /**
     * Backs the white tab. `collEctList` backs the collect tab: `handleCollectList` replaces it
     * whole, and the add and delete callbacks change it in place.
     */
    public List<PorLightMirageDao> whiteList = new ArrayList<>();
    public List<PorLightMirageDao> collEctList = new ArrayList<>();

    /**
     * Filled only by `setRequestSceneInfo`. A null `colorfulList` sends `getMiragesList` to the
     * database cache instead.
     */
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
    private List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteLighteffectList;
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList;


    // The framework recreates the fragment through this constructor after a state restore.
    public StripeLightProMirageListFragment2() {
    }

    /**
     * Carries the two version flags. Fragments built this way lose them when the framework
     * recreates the fragment through the empty constructor.
     */
    public StripeLightProMirageListFragment2(boolean isNewVersion1013, boolean isNewVersion1020) {
        this.isNewVersion1013 = isNewVersion1013;
        this.isNewVersion1020 = isNewVersion1020;
    }

    /**
     * Layout that holds the wheel, the two sliders, the chip row, the toggle, and the collect and
     * random controls.
     */
    @Override
    protected int getViewId() {
        return R.layout.stripelight_pro_mirage_list2;
    }

    /**
     * When the application holds no device info, this returns before listeners, chips or lists are
     * set up, and the fragment stays empty.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        if (mDeviceDto != null) {
            return;
        }
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
        // Must run before `getMiragesList`, because `handleScenes` adds to `sceneTypes` and the
        // caller then notifies `sceneTypeAdapter`.
        initTypesView();
        // Read before `getMiragesList`, because on the passed-list path `updateMiragesUI` calls
        // `isCommonItme` synchronously, and that check reads `isWicomLamp`.
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        getMiragesList();
        // On older lamps that are not Wicom, the type row, random and collect controls are hidden,
        // so only the wheel and sliders remain.
        if (!isWicomLamp && !isNewVersion1013) {
            rcTypes.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
        }
    }

    private void initTypesView() {
        sceneTypes = new ArrayList<>();
        sceneTypeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rcTypes.setLayoutManager(sceneTypeLayoutManager);
        sceneTypeAdapter = new SceneTypeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    public void getMiragesList() {
        // Fresh lists on every call; `whiteList`, `sceneTypes` and `collEctList` are not reset
        // here.
        sceneDtoList = new CopyOnWriteArrayList<>();
        mModes = new ArrayList<>();
        // Lists passed in through setRequestSceneInfo take precedence. Without them the scene
        // lists are rebuilt from the local device cache after a background database read.
        if (colorfulList == null) {
            getCacheDataList();
        } else {
            // colorfulList
            handleScenes(colorfulList, false);
            // The basic list goes through the same parser with `isCommon` true, so its scenes are
            // appended after the coloured ones and parsed with radix 16.
            handleScenes(basicColorList, true);
            // Substituting an empty list makes `handleScenesWhite` return at once instead of
            // reading a null list.
            if (ListUtil.isEmpty(whiteLighteffectList)) {
                whiteLighteffectList = new ArrayList<>();
            }
            handleScenesWhite(whiteLighteffectList);
            sceneTypeAdapter.notifyDataSetChanged();
            // Shows the coloured list at position 0, and with `isFirst` set the speed slider takes
            // the mode of that first scene.
            updateMiragesUI(0, true);
            // This path asks the server for collected scenes only when online; unlike the cache
            // path, it has no offline fallback to the stored JSON.
            if (NetUtils.isNetworkConnected()) {
                requestCollectList();
            }
        }
    }


    /**
     * Rebuilds the wheel from `sceneDtoList`. Each name comes from
     * `MeshLightUtils.getNameByLanguage`, falling back to the name key when that is empty. An
     * empty list returns early and leaves the wheel and loading state as they were.
     */
    private void updateMiragesUI(int position, boolean isFirst) {
        if (ListUtil.isEmpty(sceneDtoList)) {
            return;
        }
        mModes.clear();
        String nameByLanguage;
        for (PorLightMirageDao mirageDao : sceneDtoList) {
            if (mirageDao == null) {
                continue;
            }
            nameByLanguage = MeshLightUtils.getNameByLanguage(mirageDao.getNameCn(), mirageDao.getNameEn(),
                    mirageDao.getNameJp(), mirageDao.getNameDe(), mirageDao.getNameFr(), mirageDao.getNameEs(),
                    mirageDao.getNameIt(), mirageDao.getNameRu());
            if (StringUtil.isEmpty(nameByLanguage)) {
                nameByLanguage = mirageDao.getNameKey();
            }
            mModes.add(nameByLanguage);
        }
        // Only first-time builds switch the slider; afterwards `onItemSelected` updates it for
        // each picked scene.
        if (isFirst) {
            boolean commonItme = isCommonItme(sceneDtoList.get(position));
            seekbarSpeed.updateSpeedType(!commonItme);

        }
        if (!mModes.isEmpty()) {
            // Guards against a position past the end, for example position 0 when every entry was
            // null and `mModes` stayed empty.
            if (mModes.size() > position) {
                updateTopUI(mModes.get(position));
            }
        }
        // Stored as a field; the shown code does not read it back.
        isFirstSetDefault = isFirst;
        modeWheelView.setData(mModes);
        modeWheelView.setSelectedItemPosition(position, false);
        dismissLoading();
    }

    /**
     * 收藏的幻彩列表
     */
    public void requestCollectList() {
        // Guests have no server collection, so nothing is requested and the collect marks stay as
        // they are.
        if (!HomeUtil.isLogin()) {
            return;
        }
        // The same device code keys both the server query and the database row updated in
        // `success`.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        if (!checkNetwork()) {
            return;
        }
        requestApi.findByUserAndDevice(Http.getUserCode(), deviceCode).enqueue(new CallBack<CollectListInfo>() {
            @Override
            public void success(CollectListInfo data) {
                List<CollectInfo> list = data.getList();
                // Only a non-empty result overwrites the cached JSON, so an empty reply keeps the
                // last stored list for offline use.
                if (!ListUtil.isEmpty(list)) {
                    // 刷新收藏列表本地缓存
                    String mCollectListJson = gson.toJson(list);
                    DBHelper.getInstance().updateCollectList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mCollectListJson);
                }
                // 显示数据
                getCollectList(list);
            }

            // Failures are ignored; the lists keep whatever marks they had.
            @Override
            public void fail(int code) {
            }
        });
    }


    /**
     * When offline, this hides the loading indicator and shows a toast, so callers can simply
     * return on false.
     */
    public boolean checkNetwork() {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            showToast(R.string.safe448);
            return false;
        }
        return true;
    }

    /**
     * Converts each server record into a collect-tab scene, dropping any null conversions, and
     * hands the result to `handleCollectList`.
     */
    public void getCollectList(List<CollectInfo> list) {
        List<PorLightMirageDao> collectMirages = new ArrayList<>();
        PorLightMirageDao collectMirageDao;
        for (CollectInfo collectInfo : list) {
            collectMirageDao = getCollectMirageDao(collectInfo);
            if (collectMirageDao != null) {
                collectMirages.add(collectMirageDao);
            }
        }
        handleCollectList(collectMirages);
    }

    /**
     * Builds a collect-tab entry with mark `EXTRA_MAGICTYPE_COLLECT` and the collected flag set.
     * The second-type string is parsed with the radix `MeshLightUtils.getRadix` returns for the
     * record's scale, and the scene id is parsed in base 10, for example "12" gives 12. An empty
     * string gives 0. A non-numeric string throws `NumberFormatException`.
     */
    public PorLightMirageDao getCollectMirageDao(CollectInfo collectInfo) {
        String colorHex = collectInfo.getMarqueeTypeSecond();
        String scene = collectInfo.getSceneId();
        PorLightMirageDao porLightMirageDao = new PorLightMirageDao(collectInfo.getOnlyCode(),
                collectInfo.getName(),
                StringUtil.isEmpty(colorHex) ? 0 : Integer.parseInt(colorHex, MeshLightUtils.getRadix(collectInfo.getScale())),
                StringUtil.isEmpty(scene) ? 0 : Integer.parseInt(scene, 10), EXTRA_MAGICTYPE_COLLECT, true);
        // Only the Chinese, English and Japanese names are carried over from the record.
        porLightMirageDao.setNameCn(collectInfo.nameCn);
        porLightMirageDao.setNameEn(collectInfo.nameEn);
        porLightMirageDao.setNameJp(collectInfo.nameJp);
        return porLightMirageDao;
    }

    /**
     * 对收藏列表数据处理
     */
    public void handleCollectList(List<PorLightMirageDao> collectMirages) {
        if (collectMirages.isEmpty()) {
            return;
        }
        Observable.just(collectMirages).observeOn(Schedulers.io())
                .map(new Func1<List<PorLightMirageDao>, String>() {
                    @Override
                    public String call(List<PorLightMirageDao> list) {
                        // 设置整个收藏列表
                        for (PorLightMirageDao mirageDao : sceneDtoList) {
                            for (PorLightMirageDao dao : list) {
                                if (dao == null) {
                                    continue;
                                }
                                if (isSameScene(mirageDao, dao)) {
                                    mirageDao.setOnlyCode(dao.getOnlyCode());
                                    mirageDao.setCollect(true);
                                    if (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
                                        dao.setCollectAndCommon(true);
                                    }
                                    break;
                                }
                            }
                        }

                        for (PorLightMirageDao mirageDao : whiteList) {
                            for (PorLightMirageDao dao : list) {
                                if (mirageDao.getSceneId() == dao.getSceneId()) {
                                    if (dao == null) {
                                        continue;
                                    }
                                    if (isSameScene(mirageDao, dao)) {
                                        mirageDao.setOnlyCode(dao.getOnlyCode());
                                        mirageDao.setCollect(true);
                                        break;
                                    }
                                }
                            }
                        }
                        // The collect tab is replaced by the converted list, so its order follows
                        // the server or cache order.
                        collEctList = list;
                        // The value passed downstream is ignored; the map step is used only to do
                        // the matching off the main thread.
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0, true);
                    }
                });
    }

    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean isUser) {
        PorLightMirageDao mirageDao = null;
        // `getCurrent()` resolves the drawable actually shown. Comparing `ConstantState`s then
        // tells which of the three toggle images is displayed, and that is the only record of the
        // active tab.
        Drawable.ConstantState constantState = ivProMirageTabToggle.getDrawable().getCurrent().getConstantState();
        selectModePosition = position;
        if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_colorful).getConstantState())) {
            mirageDao = sceneDtoList.get(selectModePosition);
        } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_white).getConstantState())) {
            mirageDao = whiteList.get(selectModePosition);
        } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_collect).getConstantState())) {
            // An empty collect tab shows only the "add" placeholder, so selecting it must not
            // index into the list.
            if (collEctList.isEmpty()) {
                return;
            }
            mirageDao = collEctList.get(selectModePosition);
        }
        LogUtil.e("----------onItemSelected-----------curentSelectType:" + currentSelectType + "---mirageDao:" + mirageDao.toString());
        // Common scenes make `updateSpeedType` receive false; every other scene gets true.
        boolean commonItme = isCommonItme(mirageDao);
        seekbarSpeed.updateSpeedType(!commonItme);
        setSelectItemUI(mirageDao, commonItme);
        // Sends the scene first, then tells the host activity that the strip is on, caching that
        // switch state under the device code.
        setSceneMode();
        ((StripeLightProActivity) getActivity()).setCacheSwitchState(MeshLightUtils.
                getDeviceCodeByDeviceInfo(mDeviceDto), true);
        ((StripeLightProActivity) getActivity()).setButStatus(true);
    }


    /**
     * 控制灯条进入对应模式
     */
    private void setSceneMode() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The check looks at the coloured list even when the white or collect tab is active, so
        // with no coloured scenes nothing is sent from any tab.
        if (sceneDtoList.isEmpty()) {
            return;
        }
        PorLightMirageDao mirageDao = null;
        Drawable.ConstantState constantState = ivProMirageTabToggle.getDrawable().getCurrent().getConstantState();
        if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_colorful).getConstantState())) {
            mirageDao = sceneDtoList.get(selectModePosition);
        } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_white).getConstantState())) {
            mirageDao = whiteList.get(selectModePosition);
        } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_collect).getConstantState())) {
            if (collEctList.isEmpty()) {
                return;
            }
            mirageDao = collEctList.get(selectModePosition);
        }
        // 分为二种模式   常规      幻彩模式
        if (isCommonItme(mirageDao)) {
            // 常规模式
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(),
                    getHexValue(mirageDao.getSceneId()), getHexValue(mirageDao.getMarqueeType()), false);
        } else { // 进入幻彩模式
            // Ids are sent as at least two hex digits, for example scene id 5 becomes "05" and
            // marquee type 26 becomes "1a".
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(),
                    getHexValue(mirageDao.getSceneId()), getHexValue(mirageDao.getMarqueeType()), true);
            LogUtil.e("stringValue---SceneId：" + mirageDao.getSceneId() + "  ---MarqueeType：" +
                    mirageDao.getMarqueeType() + "\n转16进制分别为：" + getHexValue(mirageDao.getSceneId()) + "和：" + getHexValue(mirageDao.getMarqueeType()));
        }
        // Posts the picked name and brightness so the screen header follows the scene just sent.
        if (!mModes.isEmpty()) {
            if (mModes.size() > selectModePosition) {
                updateTopUI(mModes.get(selectModePosition));
            }
        }
    }

    /**
     * 设置控件选中或未选中状态
     */
    private void setSelectItemUI(PorLightMirageDao mirageDao, boolean isCommonItme) {
        if (mirageDao == null) {
            ivCollect.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
        }
        // 显示随机与收藏按钮
        if (isNewVersion1013) {
            llRandom.setVisibility(isCommonItme ? View.GONE : View.VISIBLE);
            ivCollect.setImageResource(
                    mirageDao.isCollect() ? R.mipmap.icon_collect_select : R.mipmap.icon_collect_unselect);
        }

        // The chip row is resynced only when the scene's mark differs from the chip already
        // selected, which avoids a scroll on every wheel move inside one type.
        if (currentSelectType == null || currentSelectType.type != mirageDao.getMarqueeTypeMark()) {
            if (isNewVersion1013) {
                setTopTypeSelectView(mirageDao);
            }
        }
    }

    /**
     * 是否是常用模式
     */
    public boolean isCommonItme(PorLightMirageDao mirageDao) {
        if (isNewVersion1013 || isWicomLamp) {
            return mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON ||
                    mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT && mirageDao.isCollectAndCommon();
        } else {
            return false;
        }
    }

    /**
     * Single pass over the chips: matching chips are selected and scrolled to, others cleared. If
     * several chips share the mark, the last one becomes `currentSelectType`; if none match, all
     * are cleared and `currentSelectType` keeps its old value.
     */
    private void setTopTypeSelectView(PorLightMirageDao mirageDao) {
        SceneListType mSceneType = null;
        for (int i = 0; i < sceneTypes.size(); i++) {
            mSceneType = sceneTypes.get(i);
            if (mSceneType.type == mirageDao.getMarqueeTypeMark()) {
                rcTypes.smoothScrollToPosition(i);
                mSceneType.isSelect = true;
                currentSelectType = mSceneType;
                continue;
            }
            mSceneType.isSelect = false;
        }
        sceneTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Pads to two characters: 10 gives "0a" and 255 gives "ff". Values above 255 give three or
     * more digits, for example 300 gives "12c", and negatives give eight.
     */
    public String getHexValue(int value) {
        String hexString = Integer.toHexString(value);
        return hexString.length() < 2 ? "0" + hexString : hexString;
    }

    /**
     * Brightness and speed changes while dragging are ignored; only `stop` sends them.
     */
    @Override
    public void onBrightness(int value, boolean stop) {
    }

    @Override
    public void onSpeed(int value, boolean stop) {
    }

    @Override
    public void onGroup(int group, boolean stop) {
    }

    @Override
    public void onSpeedPer(int value, boolean stop) {
    }

    @Override
    public void start(int value) {
    }

    /**
     * Releasing either slider resends the selected scene, so the new brightness or speed reaches
     * the strip.
     */
    @Override
    public void stop(int value) {
        setSceneMode();
    }

    /**
     * The event carries the scene name and current brightness; its third value is left null.
     */
    private void updateTopUI(String name) {
        EventBus.getDefault().post(new ProLightSceneChageEvent(name,
                seekbarBrightness.getValue(), null));
    }


    /**
     * Selects the clicked chip alone, then moves the wheel to the first coloured scene whose mark
     * equals the chip type. If no scene has that type, the wheel stays where it is.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (SceneListType sceneType : sceneTypes) {
            sceneType.isSelect = false;
        }
        SceneListType mSceneType = (SceneListType) adapter.getItem(position);
        mSceneType.isSelect = true;
        adapter.notifyDataSetChanged();
        for (int i = 0; i < sceneDtoList.size(); i++) {
            if (mSceneType.type == sceneDtoList.get(i).getMarqueeTypeMark()) {
                modeWheelView.setSelectedItemPosition(i, true);
                return;
            }
        }
    }

    @OnClick({R.id.iv_collect, R.id.iv_pro_mirage_tab_toggle, R.id.ll_random})
    public void onViewClicked(View view) {
        // Every control here is ignored while the device cannot be controlled.
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_collect) {
            if (!HomeUtil.isLogin()) { // 游客模式
                HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
                return;
            }
            // The loading indicator is cleared by `checkNetwork` when offline, or by the add or
            // delete callbacks.
            showLoading();
            Drawable.ConstantState constantState = ivProMirageTabToggle.getDrawable().getCurrent().getConstantState();
            PorLightMirageDao preMirageDao = null;
            if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_colorful).getConstantState())) {
                preMirageDao = sceneDtoList.get(selectModePosition);
            } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_white).getConstantState())) {
                preMirageDao = whiteList.get(selectModePosition);
            } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_collect).getConstantState())) {
                preMirageDao = collEctList.get(selectModePosition);
            }
            if (preMirageDao == null) {
                return;
            }

            // The star toggles: a scene already collected is deleted by its server code, otherwise
            // it is added.
            if (preMirageDao.isCollect()) { // 删除收藏
                requestDeleteCollect(preMirageDao);
            } else { // 添加收藏
                requestAddCollect(preMirageDao);
            }
        } else if (i == R.id.iv_pro_mirage_tab_toggle) {
            // 我的收藏 -》有色彩模式-》白光模式
            // 有色彩 -》白光 -》收藏
            // 白光 -》收藏 -》有色彩
            switchOwnership();
        } else if (i == R.id.ll_random) {
            // 随机模式
            MiniLightBeltClient.getInstance().setSceneRandom(seekbarBrightness.getValue(), seekbarSpeed.getValue());
            showToast(R.string.multicolor174);
        }
    }


    /**
     * 切换了有色、白光、我的收藏
     * 基于图片变化来判断当前显示的模式列表
     */
    private void switchOwnership() {
        Drawable.ConstantState constantState = ivProMirageTabToggle.getDrawable().getCurrent().getConstantState();
        if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_colorful).getConstantState())) {
            // 切换于 ”白光“ 模式
            ivProMirageTabToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_pro_mirage_toggle_white));
            // An empty tab goes through `setMairagesUI`'s empty branch, which shows the "add"
            // placeholder instead of scenes.
            setMairagesUI(whiteList.isEmpty() ? Collections.emptyList() : whiteList);
            sceneTypeAdapter.notifyDataSetChanged();
            rcTypes.setVisibility(View.INVISIBLE);
        }
        if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_white).getConstantState())) {
            // 切换于 ”收藏“ 模式
            ivProMirageTabToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_pro_mirage_toggle_collect));
            setMairagesUI(collEctList.isEmpty() ? Collections.emptyList() : collEctList);
            sceneTypeAdapter.notifyDataSetChanged();
            rcTypes.setVisibility(View.INVISIBLE);
        }
        if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_collect).getConstantState())) {
            // 切换于 ”有色“ 模式
            ivProMirageTabToggle.setImageDrawable(getResources().getDrawable(R.drawable.icon_pro_mirage_toggle_colorful));
            setMairagesUI(sceneDtoList.isEmpty() ? Collections.emptyList() : sceneDtoList);
            sceneTypeAdapter.notifyDataSetChanged();
            rcTypes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更改列表为对应模式
     */
    private void setMairagesUI(List<PorLightMirageDao> mirages) {
        if (mirages == null) {
            return;
        }
        mModes.clear();
        // `ListUtil.isEmpty` is checked alongside `size()`, and either one being empty takes the
        // placeholder branch.
        if (ListUtil.isEmpty(mirages) || mirages.size() == 0) { // 为空
            ivCollect.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
            mModes.add(getString(R.string.add43)); // 添加
        } else {
            ivCollect.setVisibility(View.VISIBLE);
            llRandom.setVisibility(View.VISIBLE);
        }
        for (PorLightMirageDao porLightMirageDao : mirages) {
            if (porLightMirageDao == null) {
                continue;
            }
            String nameByLanguage = MeshLightUtils.getNameByLanguage(porLightMirageDao.getNameCn(), porLightMirageDao.getNameEn(),
                    porLightMirageDao.getNameJp(), porLightMirageDao.getNameDe(), porLightMirageDao.getNameFr(),
                    porLightMirageDao.getNameEs(), porLightMirageDao.getNameIt(), porLightMirageDao.getNameRu());
            if (StringUtil.isEmpty(nameByLanguage)) {
                nameByLanguage = porLightMirageDao.getNameKey();
            }
            mModes.add(nameByLanguage);
            setSelectItemUI(porLightMirageDao, false);
        }
        modeWheelView.setData(mModes);
        modeWheelView.setSelectedItemPosition(0, false);
        dismissLoading();
    }

    /**
     * Sends the marquee type as unpadded hex, for example 26 as "1a", and the scene id as decimal,
     * with all eight localised names. The last argument is the fixed value 2.
     */
    private void requestAddCollect(PorLightMirageDao mirageDao) {
        //调用添加收藏接口
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        String hexValue = Integer.toHexString(mirageDao.getMarqueeType());
        if (!checkNetwork()) {
            return;
        }
        requestApi.addCollectMirage(
                Http.getUserCode(),
                deviceCode,
                hexValue,
                String.valueOf(mirageDao.getSceneId()),
                mirageDao.getNameCn(),
                mirageDao.getNameEn(),
                mirageDao.getNameJp(),
                mirageDao.getNameDe(),
                mirageDao.getNameFr(),
                mirageDao.getNameEs(),
                mirageDao.getNameIt(),
                mirageDao.getNameRu(),
                2
        ).enqueue(new CallBack<MirageCollectInfo>() {
            @Override
            public void success(MirageCollectInfo data) {
                // The server returns the stored favourite, and `addCollectSuccess` uses it to
                // confirm which scene was stored before marking anything.
                addCollectSuccess(mirageDao, data.getProDeviceColorFavorites());
            }

            // On failure nothing is marked; only the loading indicator is cleared.
            @Override
            public void fail(int code) {
                dismissLoading();
            }
        });
    }

    /**
     * 添加收藏成功后处理
     */
    public void addCollectSuccess(PorLightMirageDao mirageDao, CollectInfo data) {
        PorLightMirageDao collectMirageDao = getCollectMirageDao(data);
        Drawable.ConstantState constantState = ivProMirageTabToggle.getDrawable().getCurrent().getConstantState();
        if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_colorful).getConstantState())) {
            PorLightMirageDao mirageDao2 = sceneDtoList.get(selectModePosition);
            if (isSameScene(mirageDao2, collectMirageDao)) { // 在有色模式显示真正被收藏到的那个幻彩
                sceneDtoList.get(selectModePosition).setOnlyCode(data.onlyCode);
                sceneDtoList.get(selectModePosition).setCollect(true);
                setSelectItemUI(mirageDao2, false);
                collEctList.add(0, mirageDao2);
            }
        } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_white).getConstantState())) {
            PorLightMirageDao mirageDao2 = whiteList.get(selectModePosition);
            if (isSameScene(mirageDao2, collectMirageDao)) {
                whiteList.get(selectModePosition).setOnlyCode(data.onlyCode);
                whiteList.get(selectModePosition).setCollect(true);
                setSelectItemUI(mirageDao2, false);
                collEctList.add(0, mirageDao2);
            }
        }
        dismissLoading();
    }

    /**
     * Deletes by the server code stored on the scene, then mirrors the change locally for the tab
     * that is showing.
     */
    private void requestDeleteCollect(PorLightMirageDao mirageDao) {
        if (!checkNetwork()) {
            return;
        }
        requestApi.deleteCollect(mirageDao.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
                Drawable.ConstantState constantState = ivProMirageTabToggle.getDrawable().getCurrent().getConstantState();
                if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_colorful).getConstantState())) { //有色模式那里收藏显示
                    // On the coloured or white tab, the first scene with the same ids is unstarred
                    // and removed from the collect list with `List.remove(Object)`, which matches
                    // by `equals`.
                    for (PorLightMirageDao porLightMirageDao : sceneDtoList) {
                        if (isSameScene(porLightMirageDao, mirageDao)) {
                            porLightMirageDao.setCollect(false);
                            collEctList.remove(porLightMirageDao);
                            setSelectItemUI(porLightMirageDao, false);
                            dismissLoading();
                            break;
                        }
                    }

                } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_white).getConstantState())) { //白光幻彩 那里收藏显示
                    for (PorLightMirageDao porLightMirageDao : whiteList) {
                        if (isSameScene(porLightMirageDao, mirageDao)) {
                            porLightMirageDao.setCollect(false);
                            collEctList.remove(porLightMirageDao);
                            setSelectItemUI(porLightMirageDao, false);
                            dismissLoading();
                            break;
                        }
                    }
                } else if (constantState.equals(getActivity().getDrawable(R.drawable.icon_pro_mirage_toggle_collect).getConstantState())) { //收藏模式那里收藏显示
                    // On the collect tab, the scene is unstarred in both source lists so the
                    // coloured and white tabs show the change later.
                    mirageDao.setCollect(false);
                    // 1.同步有色、白光列表的收藏状态
                    for (PorLightMirageDao porLightMirageDao : sceneDtoList) {
                        if (isSameScene(porLightMirageDao, mirageDao)) {
                            porLightMirageDao.setCollect(false);
                            dismissLoading();
                            break;
                        }
                    }
                    for (PorLightMirageDao porLightMirageDao : whiteList) {
                        if (isSameScene(porLightMirageDao, mirageDao)) {
                            porLightMirageDao.setCollect(false);
                            dismissLoading();
                            break;
                        }
                    }
                    // 2.刷新收藏列表
                    PorLightMirageDao porLightMirageDao = collEctList.get(selectModePosition);
                    if (isSameScene(porLightMirageDao, mirageDao)) {
                        collEctList.remove(selectModePosition);
                    }
                    if (selectModePosition > 0) {
                        selectModePosition -= 1;
                    }
                    updateUIAfterRemovingItem();
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
            }
        });
    }

    /**
     * Rebuilds the collect tab's labels from `collEctList` after a deletion and restores the wheel
     * to `selectModePosition`. When the list is now empty, the collect and random controls are
     * hidden instead.
     */
    private void updateUIAfterRemovingItem() {
        mModes.clear();
        String nameByLanguage;
        for (PorLightMirageDao mirageDao : collEctList) {
            nameByLanguage = MeshLightUtils.getNameByLanguage(mirageDao.getNameCn(), mirageDao.getNameEn(),
                    mirageDao.getNameJp(), mirageDao.getNameDe(), mirageDao.getNameFr(), mirageDao.getNameEs(),
                    mirageDao.getNameIt(), mirageDao.getNameRu());
            mModes.add(nameByLanguage);
        }
        modeWheelView.setData(mModes);
        if (ListUtil.isEmpty(collEctList)) {
            ivCollect.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
            mModes.add(getString(R.string.add43)); // 添加
        } else {
            modeWheelView.setSelectedItemPosition(selectModePosition);
            setSelectItemUI(collEctList.get(selectModePosition), false);
        }
        dismissLoading();
    }

    /**
     * Two scenes count as the same when both marquee type and scene id match; server code, names
     * and marks are not compared.
     */
    public boolean isSameScene(PorLightMirageDao dao1, PorLightMirageDao dao2) {
        return dao1.getMarqueeType() == dao2.getMarqueeType() && dao1.getSceneId() == dao2.getSceneId();
    }


    /**
     * Reads the device's cached row on an io thread, then builds the lists on the main thread. The
     * emitted value only starts the chain. Collected scenes are loaded only for new-version lamps:
     * from the server when online, otherwise from the JSON that `requestCollectList` last stored.
     */
    public void getCacheDataList() {
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Without a cached row, no scenes are added, and `updateMiragesUI` returns
                        // early on the empty list.
                        if (mCommonLightInfo != null) {
                            getScenes();
                        }
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0, true);
                        if (isNewVersion1013) {
                            if (NetUtils.isNetworkConnected()) {
                                requestCollectList();
                            } else {
                                // 获取本地缓存的收藏列表
                                if (mCommonLightInfo == null) {
                                    return;
                                }
                                String collectListJson = mCommonLightInfo.getCollectList();
                                if (StringUtil.isEmpty(collectListJson)) {
                                    return;
                                }
                                List<CollectInfo> list = gson.fromJson(collectListJson, new TypeToken<List<CollectInfo>>() {
                                }.getType());
                                if (list != null) {
                                    getCollectList(list);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Parses the three JSON columns of the cached row with Gson type tokens: coloured types, basic
     * types, then white scenes. An empty column is skipped. The local `colorfulList` hides the
     * field of the same name, so this path leaves the fields untouched except
     * `whiteLighteffectList` when the white JSON parses to null.
     */
    public void getScenes() {
        String sceneInfos;
        List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
        sceneInfos = mCommonLightInfo.getColorfulList();
        if (!StringUtil.isEmpty(sceneInfos)) {
            colorfulList = gson.fromJson(sceneInfos, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (colorfulList != null) {
                handleScenes(colorfulList, false);
            }
        }
        // 单基色集合 basicColorList
        sceneInfos = mCommonLightInfo.getBasicColorfulList();
        if (!StringUtil.isEmpty(sceneInfos)) {
            colorfulList = gson.fromJson(sceneInfos, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (colorfulList != null) {
                handleScenes(colorfulList, true);
            }
        }
        sceneInfos = mCommonLightInfo.getWhiteList();
        if (!StringUtil.isEmpty(sceneInfos)) {
            List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteLighteffectList;
            whiteLighteffectList = gson.fromJson(sceneInfos, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.Whitelist>>() {
            }.getType());
            if (whiteLighteffectList != null) {
                handleScenesWhite(whiteLighteffectList);
            } else {
                this.whiteLighteffectList = new ArrayList<>();
            }
        }
    }

    /**
     * Common types add one chip with mark `EXTRA_MAGICTYPE_COMMON` for the whole fragment and read
     * scene ids in base 16. Coloured types add one chip per type, keyed by its decimal marquee
     * type, and read scene ids in base 10. So "1f" in the common list gives 31, while "31" in the
     * coloured list also gives 31.
     */
    public void handleScenes(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> list, boolean isCommon) {
        if (list.isEmpty()) {
            return;
        }
        String nameByLanguage;
        int radix = 10;
        for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList colorfulInfo : list) {
            if (isCommon) {
                if (!isAddBasicType) {
                    isAddBasicType = true;
                    sceneTypes.add(new SceneListType(EXTRA_MAGICTYPE_COMMON, getContext().getResources().getString(R.string.multicolor041)));
                }
                radix = 16;
            } else {
                // 幻彩类型
                nameByLanguage = MeshLightUtils.getNameByLanguage(colorfulInfo.getTypeName(), colorfulInfo.getTypeNameEn(),
                        colorfulInfo.getTypeNameJp(), colorfulInfo.getTypeNameDe(), colorfulInfo.getTypeNameFr(),
                        colorfulInfo.getTypeNameEs(), colorfulInfo.getTypeNameIt(), colorfulInfo.getTypeNameRu());
                sceneTypes.add(new SceneListType(Integer.parseInt(colorfulInfo.getMarqueeType(), 10), nameByLanguage));
                //是 幻彩
                radix = 10;
            }
            // itemList 为空时使用 colorDOList
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> ColorDOList;
            // Scenes come from `itemList`, falling back to `colorDOList`. A type with neither
            // still gets its chip but adds no scenes.
            ColorDOList = colorfulInfo.getItemList();
            if (ColorDOList == null) {
                ColorDOList = colorfulInfo.getColorDOList();
            }
            if (ColorDOList == null) {
                continue;
            }
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList colorListInfo : ColorDOList) {
                int marqueeType = Integer.parseInt(colorListInfo.getMarqueeType(), 10);
                int sceneId = Integer.parseInt(colorListInfo.getSceneId(), radix);
                // The mark is `EXTRA_MAGICTYPE_COMMON` for common scenes, otherwise the scene's
                // own marquee type, so it matches a chip type for `onItemClick` and
                // `setTopTypeSelectView`.
                PorLightMirageDao mirage = new PorLightMirageDao(null, marqueeType, sceneId, 0,
                        isCommon ? EXTRA_MAGICTYPE_COMMON : marqueeType);
                mirage.setNameCn(colorListInfo.nameCn);
                mirage.setNameEn(colorListInfo.nameEn);
                mirage.setNameJp(colorListInfo.nameJp);
                mirage.setNameDe(colorListInfo.nameDe);
                mirage.setNameFr(colorListInfo.nameFr);
                mirage.setNameEs(colorListInfo.nameEs);
                mirage.setNameIt(colorListInfo.nameIt);
                mirage.setNameRu(colorListInfo.nameRu);
                sceneDtoList.add(mirage);
            }
        }
    }

    /**
     * Appends one white scene per entry to `whiteList`, with marquee type and scene id both parsed
     * in base 10 and mark `EXTRA_MARQUEE_STREAM`. No chip is added for white scenes.
     */
    public void handleScenesWhite(List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> list) {
        if (list.isEmpty()) {
            return;
        }
        if (!isAddWhite) {
            isAddWhite = true;
        }
        for (DeviceFunctionalInfo.FunctionalInfo.Whitelist whitelist : list) {
            int marqueeType = Integer.parseInt(whitelist.getMarqueeType(), 10);
            int sceneId = Integer.parseInt(whitelist.getSceneId(), 10);
            PorLightMirageDao mirage = new PorLightMirageDao(null, marqueeType, sceneId, 0,
                    EXTRA_MARQUEE_STREAM);
            mirage.setNameCn(whitelist.nameCn);
            mirage.setNameEn(whitelist.nameEn);
            mirage.setNameJp(whitelist.nameJp);
            mirage.setNameDe(whitelist.nameDe);
            mirage.setNameFr(whitelist.nameFr);
            mirage.setNameEs(whitelist.nameEs);
            mirage.setNameIt(whitelist.nameIt);
            mirage.setNameRu(whitelist.nameRu);
            whiteList.add(mirage);
        }
    }

    /**
     * Stores the lists for the next `getMiragesList`. Since `init` builds the lists only once,
     * this must be called before the fragment's `init` for the passed lists to replace the cached
     * ones.
     */
    public void setRequestSceneInfo(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList,
                                    List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList,
                                    List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteLighteffectList) {
        this.colorfulList = colorfulList;
        this.basicColorList = basicColorList;
        this.whiteLighteffectList = whiteLighteffectList;
    }
}
