/*
 * Builds the list of light-strip scenes for the current device, shows their names in a wheel with
 * category tabs above it, and sends the selected scene to the strip with the brightness and speed
 * from two seek bars. init calls getMiragesList, which fills sceneDtoList and sceneTypes either
 * from lists handed in through setRequestSceneInfo or from the database cache (read on the io
 * scheduler). It then calls updateMiragesUI and fetches favorites, which handleCollectList puts at
 * the head of both lists. sceneDtoList, mModes and the wheel share indexes, so position i in the
 * wheel is entry i in sceneDtoList. Adding or deleting a favorite shifts those indexes, and the
 * selection is moved by one to match.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.welnovel.lhzm.dto.JosnMirageDao;
import cn.welnovel.lhzm.dto.PorLightMirageDao;
import cn.welnovel.lhzm.dto.PorLightSceneDao;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.util.AssetsUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Listens to the wheel, the tab adapter and both seek bars, and the listeners all route back to
 * setSceneMode or to the wheel selection.
 */
public class StripeLightProMirageListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, BaseQuickAdapter.OnItemClickListener, CustomSeekbarView2.OnValueChangeListener {

    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 seekbarSpeed;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 seekbarBrightness;
    @BindView(R.id.rc_types)
    RecyclerView rcTypes;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_random)
    LinearLayout llRandom;

    /**
     * Mark values kept in an entry's marqueeTypeMark and in a tab's type: 100 marks a favorite and
     * 200 a basic colour entry. Other entries use their own marquee type as the mark, so a tab
     * selects the entries whose mark equals its type.
     */
    public static final int EXTRA_MAGICTYPE_COLLECT = 100;
    public static final int EXTRA_MAGICTYPE_COMMON = 200;
    /**
     * Used as the mark for every entry read by getOldVersionDatas.
     */
    public static final int EXTRA_MARQUEE_STREAM = 13;
    public static final int EXTRA_MARQUEE_FLOW = 14;
    public static final int EXTRA_MARQUEE_TRAILING = 15;
    public static final int EXTRA_MARQUEE_SMOOTH = 16;
    public static final int EXTRA_MARQUEE_RUN = 17;
    public static final int EXTRA_MARQUEE_SLIDE = 18;

    /**
     * true则显示对应灯具的模式
     */
    private boolean isWicomLamp;
    /**
     * When false on a non-Wicom lamp, the tabs, random button and collect icon are hidden, and
     * isCommonItme always returns false.
     */
    private boolean isNewVersion1013;
    private boolean isNewVersion1020;
    /**
     * Set once the basic tab has been added, so several basic groups share one tab; it is never
     * reset.
     */
    private boolean isAddBasicType;
    private boolean isFirstSetDefault;
    /**
     * Index of the wheel's current entry, used both in sceneDtoList and in mModes.
     */
    public int selectModePosition;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightInfo mCommonLightInfo;
    public List<String> mModes;
    /**
     * Favorites come first, then colorful entries, then basic entries.
     */
    public List<PorLightMirageDao> sceneDtoList;
    public LinearLayoutManager sceneTypeLayoutManager;
    public SceneTypeAdapter sceneTypeAdapter;

    /**
     * When any favorites are loaded, index 0 is the collect tab; the later code checks
     * sceneTypes.get(0) against EXTRA_MAGICTYPE_COLLECT for this.
     */
    public ArrayList<SceneListType> sceneTypes;
    public SceneListType currentSelectType;

    /**
     * Filled only by setRequestSceneInfo; while colorfulList is null, getMiragesList reads the
     * database cache instead.
     */
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private Gson gson = new Gson();


    // The framework recreates the fragment through this constructor after a state restore.
    public StripeLightProMirageListFragment() {
    }

    /**
     * The flags select which UI parts and which entries' speed type apply; the no-argument
     * constructor leaves both false.
     */
    public StripeLightProMirageListFragment(boolean isNewVersion1013, boolean isNewVersion1020) {
        this.isNewVersion1013 = isNewVersion1013;
        this.isNewVersion1020 = isNewVersion1020;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A second call does nothing once the device is set, so listeners and data are not loaded
        // twice; with no device the views stay unwired.
        if (mDeviceDto != null) return;
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
        // The tab adapter has to exist before getMiragesList, because handleScenes adds tabs and
        // notifies it.
        initTypesView();
        // Set before getMiragesList because, on the handed-in path, updateMiragesUI runs
        // synchronously and isCommonItme reads this flag.
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());

        getMiragesList();
        //如果是以前的固件版本还是显示原来UI
        if (!isWicomLamp && !isNewVersion1013) {
            rcTypes.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
        }
        // Restores the brightness that setSceneMode saved under the same key; a device seen for
        // the first time starts at 0.
        seekbarBrightness.setProgress(SPUtils.getInstance().getInt("miragefragmen" + mDeviceDto.getDeviceCode(), 0));
    }

    private void initTypesView() {
        sceneTypes = new ArrayList<>();
        sceneTypeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rcTypes.setLayoutManager(sceneTypeLayoutManager);
        sceneTypeAdapter = new SceneTypeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    /**
     * 获取所有流光梦境的数据
     */
    public void getMiragesList() {
        // CopyOnWriteArrayList lets requestDeleteCollect remove entries while it iterates the
        // list, because its iterator walks a snapshot.
        sceneDtoList = new CopyOnWriteArrayList<>();
        mModes = new ArrayList<>();
        // Basic lists are handled after colorful ones, so basic entries and their single tab
        // follow all colorful ones.
        if (colorfulList == null) {
            getCacheDataList();
        } else {
            handleScenes(colorfulList, false);
            handleScenes(basicColorList, true);
            sceneTypeAdapter.notifyDataSetChanged();
            updateMiragesUI(0, true);
            // On this path favorites are fetched whatever the firmware flags, while the cache path
            // fetches them only when isNewVersion1013 is set.
            if (NetUtils.isNetworkConnected()) {
                requestCollectList();
            }
        }

    }

    /**
     * Rebuilds the wheel names from sceneDtoList, tells listeners the name at position and selects
     * it without animation; an empty list returns before any of this, including dismissLoading.
     */
    private void updateMiragesUI(int position, boolean isFirstSetDefault) {
        if (ListUtil.isEmpty(sceneDtoList)) {
            return;
        }
        mModes.clear();
        for (PorLightMirageDao mirageDao : sceneDtoList) {
            if (mirageDao == null) continue;
            String name = MeshLightUtils.getNameByLanguage(mirageDao.getNameCn(), mirageDao.getNameEn(),
                    mirageDao.getNameJp(), mirageDao.getNameDe(), mirageDao.getNameFr(), mirageDao.getNameEs(),
                    mirageDao.getNameIt(), mirageDao.getNameRu());
            // Entries with no name in any language show their name key instead.
            if (StringUtil.isEmpty(name)) name = mirageDao.getNameKey();
            mModes.add(name);
        }
        // The speed bar's type is set from the entry at position only on a first fill; add and
        // delete pass false and leave it as it is.
        if (isFirstSetDefault) {
            boolean isCommonIem = isCommonItme(sceneDtoList.get(position));
            if (seekbarSpeed != null) {
                seekbarSpeed.updateSpeedType(!isCommonIem);
            }
        }
        // Guards against a position past the names, since null entries add no name.
        if (!mModes.isEmpty() && mModes.size() > position) {
            updateTopUI(mModes.get(position));
        }
        this.isFirstSetDefault = isFirstSetDefault;
        modeWheelView.setData(mModes);
        modeWheelView.setSelectedItemPosition(position, false);
        dismissLoading();
    }


    /**
     * 收藏列表
     */
    public void requestCollectList() {
        // Guests are not asked for favorites; without a network checkNetwork shows a toast and
        // nothing is requested.
        if (!HomeUtil.isLogin()) {
            return;
        }
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        if (!checkNetwork()) return;
        requestApi.findByUserAndDevice(Http.getUserCode(), deviceCode).enqueue(new CallBack<CollectListInfo>() {
            @Override
            public void success(CollectListInfo collectListInfo) {
                // A non-empty result is cached as JSON per device, which the offline path in
                // getCacheDataList reads back; an empty result leaves the old cache in place.
                List<CollectInfo> list = collectListInfo.getList();
                if (!ListUtil.isEmpty(list)) {
                    String json = gson.toJson(list);
                    DBHelper.getInstance().updateCollectList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }
                getCollectList(list);
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    /**
     * Returns false after hiding the loading view and showing a toast, so callers only need to
     * return.
     */
    public boolean checkNetwork() {
        if (NetUtils.isNetworkConnected()) return true;
        dismissLoading();
        showToast(R.string.safe448);
        return false;
    }

    /**
     * Turns server favorite records into scene entries and hands them to handleCollectList, which
     * returns at once when there are none.
     */
    public void getCollectList(List<CollectInfo> collectListInfoList) {
        final List<PorLightMirageDao> beans = new ArrayList<>();
        for (CollectInfo info : collectListInfoList) {
            PorLightMirageDao mirageDao = getCollectMirageDao(info);
            if (mirageDao != null) {
                beans.add(mirageDao);
            }
        }
        handleCollectList(beans);
    }

    public PorLightMirageDao getCollectMirageDao(CollectInfo info) {

        // The marquee type is parsed in the radix that MeshLightUtils.getRadix gives for the
        // record's scale; an empty value becomes 0.
        String magicType = info.getMarqueeTypeSecond();
        int marqueeType = StringUtil.isEmpty(magicType) ? 0
                : Integer.parseInt(magicType, MeshLightUtils.getRadix(info.getScale()));
        String sceneIdStr = info.getSceneId();
        // The scene id is always decimal, so "12" gives 12; an empty id gives 0, and a non-numeric
        // one throws NumberFormatException.
        int sceneId = StringUtil.isEmpty(sceneIdStr) ? 0 : Integer.parseInt(sceneIdStr, 10);
        // Every entry built here carries the favorite mark, so the wheel groups it under the
        // collect tab.
        PorLightMirageDao mirageDao = new PorLightMirageDao(info.getOnlyCode(), info.getName(),
                marqueeType, sceneId, EXTRA_MAGICTYPE_COLLECT, true);
        mirageDao.setNameCn(info.nameCn);
        mirageDao.setNameEn(info.nameEn);
        mirageDao.setNameJp(info.nameJp);
        mirageDao.setNameDe(info.nameDe);
        mirageDao.setNameFr(info.nameFr);
        mirageDao.setNameEs(info.nameEs);
        mirageDao.setNameIt(info.nameIt);
        mirageDao.setNameRu(info.nameRu);
        return mirageDao;
    }

    /**
     * Marks loaded scenes as collected, then puts the favorites in front of them; an empty list
     * adds no collect tab.
     */
    public void handleCollectList(List<PorLightMirageDao> collectList) {
        if (collectList.isEmpty()) {
            return;
        }
        Observable.just(collectList)
                .observeOn(Schedulers.io())
                .map(new Func1<List<PorLightMirageDao>, String>() {
                    @Override
                    public String call(List<PorLightMirageDao> porLightMirageDaos) {
                        // For each scene, the first favorite with the same marquee type and scene
                        // id gives it its onlyCode, which requestDeleteCollect later sends to the
                        // server.
                        for (PorLightMirageDao bean : sceneDtoList) {
                            for (PorLightMirageDao bean1 : porLightMirageDaos) {
                                if (bean1 != null && isSameScene(bean, bean1)) {
                                    bean.setOnlyCode(bean1.getOnlyCode());
                                    bean.setCollect(true);
                                    // A favorite of a basic colour entry is flagged so
                                    // isCommonItme treats it as basic and the strip gets the same
                                    // mode flag.
                                    if (bean.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
                                        bean1.setCollectAndCommon(true);
                                    }
                                    break;
                                }
                            }
                        }
                        // The value is never read; the emission only signals the main-thread step
                        // below.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        // Collect entries and the collect tab go in at index 0, on the main thread
                        // where the wheel and the tab adapter read them. Collected scenes are
                        // listed first, and sceneTypes index 0 is the collect tab whenever any
                        // exist.
                        sceneDtoList.addAll(0, collectList);
                        //添加收藏UI
                        sceneTypes.add(0, new SceneListType(EXTRA_MAGICTYPE_COLLECT, mContext.getResources().getString(R.string.multicolor034)));
                        // The wheel is reset to position 0 with a first fill, so the speed bar
                        // type follows the first favorite.
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0, true);
                    }
                });

    }

    @Override
    public void onItemSelected(WheelView wheel, Object currentName, int position, boolean fromUser) {
        // Position indexes sceneDtoList directly, which holds as long as the wheel was filled from
        // the same list.
        selectModePosition = position;
        PorLightMirageDao bean = sceneDtoList.get(position);
        LogUtil.e("----------onItemSelected-----------curentSelectType:" + currentSelectType + "---mirageDao:" + bean.toString());
        boolean isCommonItem = isCommonItme(bean);
        if (seekbarSpeed != null) {
            seekbarSpeed.updateSpeedType(!isCommonItem);
        }
        setSelectItemUI(bean, isCommonItem);

        // Each wheel change is sent to the strip at once, with the seek bars' current values.
        setSceneMode();

    }

    /**
     * Sends the selected entry to the strip, then updates the host activity and saves the
     * brightness; it does nothing if the device is not controllable or the list is empty.
     */
    private void setSceneMode() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (sceneDtoList.isEmpty()) {
            return;
        }
        PorLightMirageDao sceneDto = sceneDtoList.get(selectModePosition);
        // The last argument is false for basic entries and true for all others; scene id and
        // marquee type go as hex strings of at least two digits.
        if (isCommonItme(sceneDto)) {
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(),
                    getHexValue(sceneDto.getSceneId()), getHexValue(sceneDto.getMarqueeType()), false);
        } else {
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(),
                    getHexValue(sceneDto.getSceneId()), getHexValue(sceneDto.getMarqueeType()), true);
        }
        if (!mModes.isEmpty() && mModes.size() > selectModePosition) {
            updateTopUI(mModes.get(selectModePosition));
        }
        ((StripeLightProActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        ((StripeLightProActivity) getActivity()).setButStatus(true);
        ((StripeLightProActivity) getActivity()).setLightProgress();
        SPUtils.getInstance().put("miragefragmen" + mDeviceDto.getDeviceCode(), seekbarBrightness.getValue());
    }

    private void setSelectItemUI(PorLightMirageDao bean, boolean isCommonItem) {
        if (isNewVersion1013) {
            llRandom.setVisibility(isCommonItem ? View.GONE : View.VISIBLE);
            ivCollect.setImageResource(bean.isCollect() ? R.mipmap.icon_collect_select : R.mipmap.icon_collect_unselect);
        }
        // The tabs are scrolled only when the entry's mark differs from the selected tab, so
        // moving within one category leaves the tab bar still.
        if ((currentSelectType == null || currentSelectType.type != bean.getMarqueeTypeMark()) && isNewVersion1013) {
            setTopTypeSelectView(bean);
        }
    }

    /**
     * 是否是基础颜色项
     */
    public boolean isCommonItme(PorLightMirageDao mirageDao) {
        // On old firmware for a non-Wicom lamp every entry counts as non-basic. Otherwise basic
        // entries count, and so do favorites flagged as coming from a basic entry.
        return (!isNewVersion1013 && !isWicomLamp) ? false :
                mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON ||
                        (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT && mirageDao.isCollectAndCommon());
    }

    /**
     * Selects every tab whose type equals the entry's mark and clears the rest; if none match, all
     * are cleared but currentSelectType keeps its old tab.
     */
    private void setTopTypeSelectView(PorLightMirageDao mirageDao) {
        for (int i = 0; i < sceneTypes.size(); i++) {
            SceneListType item = sceneTypes.get(i);
            if (item.type == mirageDao.getMarqueeTypeMark()) {
                rcTypes.smoothScrollToPosition(i);
                item.isSelect = true;
                currentSelectType = item;
            } else {
                item.isSelect = false;
            }
        }
        sceneTypeAdapter.notifyDataSetChanged();
    }


    /**
     * Pads to two hex digits without trimming: 10 gives "0a", 255 gives "ff" and 256 gives "100".
     */
    public String getHexValue(int arg) {
        String result = Integer.toHexString(arg);
        return result.length() < 2 ? "0" + result : result;
    }

    /**
     * Posts the scene name with the current brightness so other screens can show what is playing.
     */
    private void updateTopUI(String name) {
        EventBus.getDefault().post(new ProLightSceneChageEvent(name, seekbarBrightness.getValue(), null));
    }

    @Override
    public void stop(int seekbarId) {
        setSceneMode();
    }

    @Override
    public void start(int seekbarId) {

    }

    @Override
    public void onBrightness(int brightness, boolean stopTracking) {
    }

    @Override
    public void onSpeed(int speed, boolean stopTracking) {
    }

    @Override
    public void onGroup(int index, boolean stopTracking) {

    }

    @Override
    public void onSpeedPer(int per, boolean stopTracking) {

    }

    @Override
    protected int getViewId() {
        return R.layout.stripelight_pro_mirage_list;
    }

    /**
     * Highlights the tapped tab and moves the wheel, with animation, to the first entry carrying
     * that tab's mark; if no entry has it, the wheel stays where it is.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (SceneListType item : sceneTypes) {
            item.isSelect = false;
        }
        SceneListType type = (SceneListType) adapter.getItem(position);
        type.isSelect = true;
        adapter.notifyDataSetChanged();
        for (int i = 0; i < this.sceneDtoList.size(); i++) {
            if (type.type == this.sceneDtoList.get(i).getMarqueeTypeMark()) {
                modeWheelView.setSelectedItemPosition(i, true);
                break;
            }
        }
    }


    /**
     * Both actions need a controllable device; the collect icon also needs a login and otherwise
     * opens the guest guide page.
     */
    @OnClick({R.id.ll_random, R.id.iv_collect})
    public void onViewClicked(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_random:
                ((StripeLightProActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
                ((StripeLightProActivity) getActivity()).setSwitchButtonState(true);
                ((StripeLightProActivity) getActivity()).setLightProgress();
                // Random mode uses the current brightness and speed and needs no selected entry.
                MiniLightBeltClient.getInstance().setSceneRandom(seekbarBrightness.getValue(), seekbarSpeed.getValue());

                showToast(R.string.multicolor174);
                break;
            case R.id.iv_collect:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
                    return;
                }
                showLoading();
                PorLightMirageDao mirageDao = sceneDtoList.get(selectModePosition);
                // Whether the selected entry is already a favorite decides between delete and add;
                // the loading view shown above is hidden by the request callbacks or by
                // checkNetwork.
                if (mirageDao.isCollect()) {
                    requestDeleteCollect(mirageDao);
                } else {
                    requestAddCollect(mirageDao);
                }
                break;
        }
    }

    private void requestAddCollect(final PorLightMirageDao mirageDao) {
        String onlyCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The marquee type goes unpadded in hex, so 10 gives "a", while the scene id goes in
        // decimal.
        String deviceType = Integer.toHexString(mirageDao.getMarqueeType());
        if (!checkNetwork()) return;
        requestApi.addCollectMirage(Http.getUserCode(), onlyCode,
                deviceType, String.valueOf(mirageDao.getSceneId()), mirageDao.getNameCn(), mirageDao.getNameEn(),
                mirageDao.getNameJp(), mirageDao.getNameDe(), mirageDao.getNameFr(), mirageDao.getNameEs(),
                mirageDao.getNameIt(), mirageDao.getNameRu(), 2).enqueue(new CallBack<MirageCollectInfo>() {
            @Override
            public void success(MirageCollectInfo collectInfo) {
                addCollectSuccess(mirageDao, collectInfo.getProDeviceColorFavorites());
            }

            @Override
            public void fail(int code) {
                dismissLoading();
            }
        });
    }

    /**
     * Puts the new favorite first, marks every entry of the same scene as collected with the
     * server's onlyCode, and adds the collect tab if index 0 is not already one.
     */
    public void addCollectSuccess(PorLightMirageDao mirageDao, CollectInfo info) {
        PorLightMirageDao mirageDao1 = getCollectMirageDao(info);
        if (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
            mirageDao1.setCollectAndCommon(true);
        }
        sceneDtoList.add(0, mirageDao1);
        for (PorLightMirageDao dto : sceneDtoList) {
            if (isSameScene(mirageDao1, dto)) {
                dto.setOnlyCode(info.getOnlyCode());
                dto.setCollect(true);
            }
        }
        if (sceneTypes.get(0).type != EXTRA_MAGICTYPE_COLLECT) {
            sceneTypes.add(0, new SceneListType(EXTRA_MAGICTYPE_COLLECT, getContext().getResources().getString(R.string.multicolor034)));
            sceneTypeAdapter.notifyDataSetChanged();
        }
        // Inserting at index 0 moves the selected entry down by one, so selection 3 becomes 4 and
        // the same scene stays selected.
        updateMiragesUI(selectModePosition + 1, false);

    }

    private void requestDeleteCollect(final PorLightMirageDao mirageDao) {
        if (!checkNetwork()) return;
        // The request uses the onlyCode that handleCollectList or addCollectSuccess copied onto
        // the entry.
        requestApi.deleteCollect(mirageDao.getOnlyCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        //描述收藏和基础颜色项都是一样的收藏的也是相同的设置
                        for (PorLightMirageDao collect : sceneDtoList) {
                            if (isSameScene(collect, mirageDao)) {
                                if (collect.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                                    sceneDtoList.remove(collect);
                                } else {
                                    collect.setCollect(false);
                                }
                            }
                        }
                        // Counts the favorites still at the head of the list; when none remain,
                        // the collect tab is dropped.
                        int index = 0;
                        //移除收藏项UI
                        for (PorLightMirageDao collect : sceneDtoList) {
                            if (collect.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                                index++;
                            } else {
                                break;
                            }
                        }
                        if (0 == index && sceneTypes.get(0).type == EXTRA_MAGICTYPE_COLLECT) {
                            sceneTypes.remove(0);
                            sceneTypeAdapter.notifyDataSetChanged();

                        }
                        // The removed favorites sat before the selection, so it moves up by one,
                        // never below 0. With one favorite at 0 and the selection at 5, the same
                        // scene ends up at 4.
                        updateMiragesUI(selectModePosition == 0 ? 0 : selectModePosition - 1, false);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Two entries are the same scene when marquee type and scene id match; mark, names and
     * onlyCode are ignored.
     */
    public boolean isSameScene(PorLightMirageDao first, PorLightMirageDao second) {
        return first.getMarqueeType() == second.getMarqueeType() && first.getSceneId() == second.getSceneId();
    }

    /**
     * 获取数据库中的灯光数据
     */
    public void getCacheDataList() {
        // Builds the lists from the cached device row, refreshes the wheel, and on
        // isNewVersion1013 firmware loads favorites from the server or, offline, from the cached
        // JSON.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // The database read runs on the io scheduler. The scene lists and the UI
                        // refresh below run on the main thread.
                        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // With no cached row, the lists stay empty and updateMiragesUI returns
                        // without touching the wheel.
                        if (mCommonLightInfo != null) {
                            getScenes();
                        }
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0, true);
                        if (isNewVersion1013) {
                            if (NetUtils.isNetworkConnected()) {
                                requestCollectList();
                            } else if (mCommonLightInfo != null) {
                                String list = mCommonLightInfo.getCollectList();
                                if (!StringUtil.isEmpty(list)) {
                                    List<CollectInfo> collectListInfos = gson.fromJson(list, new TypeToken<List<CollectInfo>>() {
                                    }.getType());
                                    if (collectListInfos != null) {
                                        getCollectList(collectListInfos);
                                    }
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Colorful groups are parsed and added before basic groups; a missing or empty JSON string
     * skips that kind.
     */
    public void getScenes() {
        String colorfulLightInfo = mCommonLightInfo.getColorfulList();
        if (!StringUtil.isEmpty(colorfulLightInfo)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeListsPro = gson.fromJson(colorfulLightInfo, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (colorTypeListsPro != null) {
                handleScenes(colorTypeListsPro, false);
            }
        }
        String basicColorLightInfo = mCommonLightInfo.getBasicColorfulList();
        if (!StringUtil.isEmpty(basicColorLightInfo)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorListsPro = gson.fromJson(basicColorLightInfo, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (basicColorListsPro != null)
                handleScenes(basicColorListsPro, true);
        }
    }


    /**
     * Each colorful group adds one tab typed by its own marquee type, while all basic groups share
     * a single basic tab; each item becomes one entry.
     */
    public void handleScenes(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists, boolean isBasic) {
        if (colorTypeLists.isEmpty()) {
            return;
        }
        for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList type : colorTypeLists) {
            if (isBasic) {
                if (!isAddBasicType) {
                    isAddBasicType = true;
                    sceneTypes.add(new SceneListType(EXTRA_MAGICTYPE_COMMON, getContext().getResources().getString(R.string.multicolor041)));
                }
            } else {
                String name = MeshLightUtils.getNameByLanguage(type.getTypeName(), type.getTypeNameEn(),
                        type.getTypeNameJp(), type.getTypeNameDe(), type.getTypeNameFr(), type.getTypeNameEs(),
                        type.getTypeNameIt(), type.getTypeNameRu());
                sceneTypes.add(new SceneListType(Integer.parseInt(type.getMarqueeType(), 10), name));
            }
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> colorDOLists = type.getItemList();
            // Items are taken from itemList, or from colorDOList when that is null; with neither,
            // the group's tab is still added but no entries.
            if (colorDOLists == null) colorDOLists = type.getColorDOList();

            if (colorDOLists == null) continue;
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList dtoListPro : colorDOLists) {
                int marqueed_type = Integer.parseInt(dtoListPro.getMarqueeType(), 10);
                // Basic scene ids are hex and colorful ones decimal, so "1a" in a basic group
                // gives 26 and "12" in a colorful group gives 12; non-numeric text throws
                // NumberFormatException.
                int scene_id = Integer.parseInt(dtoListPro.getSceneId(), isBasic ? 16 : 10);
                // Colorful entries are marked with their own marquee type, so a tab finds them
                // only when its group's marquee type matches.
                int marqueeType_mark = isBasic ? EXTRA_MAGICTYPE_COMMON : marqueed_type;
                PorLightMirageDao item = new PorLightMirageDao(null, marqueed_type, scene_id, 0, marqueeType_mark);
                item.setNameCn(dtoListPro.nameCn);
                item.setNameEn(dtoListPro.nameEn);
                item.setNameJp(dtoListPro.nameJp);
                item.setNameDe(dtoListPro.nameDe);
                item.setNameFr(dtoListPro.nameFr);
                item.setNameEs(dtoListPro.nameEs);
                item.setNameIt(dtoListPro.nameIt);
                item.setNameRu(dtoListPro.nameRu);
                sceneDtoList.add(item);
            }
        }
    }


    /**
     * Builds entries from two bundled asset files; an empty or missing asset string adds nothing.
     */
    public void getNewVersionDatas() {
        String colorData = AssetsUtil.getFromAssets("HLEMiniMirageScene.json");
        if (!TextUtils.isEmpty(colorData)) {
            List<JosnMirageDao> scenelist = JSONObject.parseArray(colorData, JosnMirageDao.class);
            for (JosnMirageDao josnmirage : scenelist) {
                // Unless isNewVersion1020 is set, scenes with ids 201 to 210 are left out.
                if (!isNewVersion1020) {
                    if (josnmirage.getId() == 201 || josnmirage.getId() == 202 || josnmirage.getId() == 203 ||
                            josnmirage.getId() == 204 || josnmirage.getId() == 205 || josnmirage.getId() == 206 ||
                            josnmirage.getId() == 207 || josnmirage.getId() == 208 || josnmirage.getId() == 209 ||
                            josnmirage.getId() == 210) {
                        continue;
                    }
                }
                PorLightMirageDao porLightMirageDao = new PorLightMirageDao(josnmirage.getNameKey(), josnmirage.getMarqueeType(),
                        josnmirage.getSceneId(), josnmirage.getSceneType(), josnmirage.getMarqueeType());
                sceneDtoList.add(porLightMirageDao);
            }
        }
        String newcolorData = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
        if (!TextUtils.isEmpty(newcolorData)) {
            List<PorLightSceneDao> scenelist = JSONObject.parseArray(newcolorData, PorLightSceneDao.class);
            for (PorLightSceneDao lightSceneDao : scenelist) {
                // Extra scenes parse switch mode and scene id as hex and are marked as basic
                // entries.
                PorLightMirageDao porLightMirageDao = new PorLightMirageDao(lightSceneDao.getName(), Integer.parseInt(lightSceneDao.getSwitchMode(), 16),
                        Integer.parseInt(lightSceneDao.getSceneId(), 16), lightSceneDao.getSceneType(), EXTRA_MAGICTYPE_COMMON);
                sceneDtoList.add(porLightMirageDao);
            }
        }
    }


    /**
     * Reads the older bundled scene file, parsing switch mode and scene id as hex.
     */
    public void getOldVersionDatas() {
        String colorData = AssetsUtil.getFromAssets("HLEMiniMirageSceneOld.json");
        if (!TextUtils.isEmpty(colorData)) {
            List<PorLightSceneDao> scenelist = JSONObject.parseArray(colorData, PorLightSceneDao.class);
            for (PorLightSceneDao porLightSceneDao : scenelist) {
                PorLightMirageDao porLightMirageDao = new PorLightMirageDao(porLightSceneDao.getName(), Integer.parseInt(porLightSceneDao.getSwitchMode(), 16),
                        Integer.parseInt(porLightSceneDao.getSceneId(), 16), porLightSceneDao.getSceneType(), EXTRA_MARQUEE_STREAM);
                sceneDtoList.add(porLightMirageDao);
            }
        }
    }


    /**
     * 保存请求到的场景数据
     */
    public void setRequestSceneInfo(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulData, List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList) {
        this.colorfulList = colorfulData;
        this.basicColorList = basicColorList;

    }


}
