/*
 * Shows and drives the list of light scenes for a pickup-music strip light: a wheel of scene
 * names, a row of category tabs, and brightness and speed sliders whose values go out with each
 * scene command. Scenes come either from lists passed in through setRequestSceneInfo or from the
 * device's cached record in the local database, and sceneDtoList, mModes and sceneTypes hold the
 * scenes, their display names and the tabs. When online, favourites are fetched and cached; when
 * offline, they are read from that cache. Favourites are placed at the front of sceneDtoList and
 * get a tab of their own at index 0. Picking a scene, releasing a slider or pressing random sends
 * a command through MiniLightBeltClient, and the favourite button adds or removes the current
 * scene on the server.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.util.AssetsUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Listens to the scene wheel, the category tab adapter and both sliders, so selection, tab clicks
 * and slider releases all end in the same scene-sending path.
 */
public class StripeLightPickupMusicMirageListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, BaseQuickAdapter.OnItemClickListener, CustomSeekbarView2.OnValueChangeListener {


    @BindView(R.id.rc_types)
    RecyclerView rcTypes;
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 seekbarBrightness;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 seekbarSpeed;
    @BindView(R.id.ll_random)
    LinearLayout llRandom;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    public DevicelistInfo.DeviceInfo mDeviceDto;//设备信息
    /**
     * Every scene the wheel can show, with favourites first; selectModePosition and the wheel
     * positions index straight into it. Being copy-on-write, its iterators work on a snapshot, so
     * the removal inside requestDeleteCollect's loop does not throw
     * ConcurrentModificationException.
     */
    public List<PorLightMirageDao> sceneDtoList;//所有的场景列表
    /**
     * Display names built from sceneDtoList by updateMiragesUI; it is the data handed to the
     * wheel.
     */
    public List<String> mModes;
    /**
     * Set by onItemSelected and shifted by one when a favourite is added or removed at the front,
     * so it keeps pointing at the same scene.
     */
    public int selectModePosition;//当前选择的场景位置
    public SceneTypeAdapter sceneTypeAdapter;
    public LinearLayoutManager sceneTypeLayoutManager;
    /**
     * Tab entries whose type is matched against each scene's getMarqueeTypeMark, both when a tab
     * is clicked and when the wheel moves.
     */
    public ArrayList<SceneListType> sceneTypes;
    /**
     * The highlighted tab; setSelectItemUI only re-scans the tabs when the selected scene's mark
     * differs from this tab's type.
     */
    public SceneListType currentSelectType;
    /**
     * Cached per-device record loaded on an IO thread in getCacheDataList; it supplies the scene
     * JSON and, when offline, the cached favourites.
     */
    public CommonLightInfo mCommonLightInfo;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Turns on the tabs, random button and favourites, and lets isCommonItme report basic scenes.
     */
    private boolean isNewVersion1013;
    private boolean isNewVersion1020;
    // 多彩普通灯时一些变量
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList;
    /**
     * When null, getMiragesList loads scenes from the database cache instead of from these
     * passed-in lists.
     */
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;

    /**
     * Set once the basic-colour tab has been added, so handleScenes adds that tab only once per
     * fragment instance, however many basic entries it meets.
     */
    private boolean isAddBasicType;
    private boolean isFirstSetDefault;
    private Gson gson = new Gson();
    /**
     * Wicom lamps also get the tabs and the common-scene handling, even without isNewVersion1013.
     */
    private boolean isWicomLamp;

    // LED幻彩的几种type
    public static final int EXTRA_MAGICTYPE_COMMON = 200;
    /**
     * Mark used for favourite entries and for their tab; the favourites tab is always inserted at
     * index 0 of sceneTypes.
     */
    public static final int EXTRA_MAGICTYPE_COLLECT = 100;
    /**
     * Mark given to every scene built by getOldVersionDatas.
     */
    public static final int EXTRA_MARQUEE_STREAM = 13;
    public static final int EXTRA_MARQUEE_FLOW = 14;
    public static final int EXTRA_MARQUEE_TRAILING = 15;
    public static final int EXTRA_MARQUEE_SMOOTH = 16;
    public static final int EXTRA_MARQUEE_RUN = 17;
    public static final int EXTRA_MARQUEE_SLIDE = 18;

    // The framework recreates the fragment through this constructor after a state restore.
    public StripeLightPickupMusicMirageListFragment() {
    }

    /**
     * Both flags must come from this constructor; the no-argument one leaves them false, which
     * hides the tabs, random and favourites unless the lamp is a Wicom lamp.
     */
    public StripeLightPickupMusicMirageListFragment(boolean isNewVersion1013, boolean isNewVersion1020) {
        this.isNewVersion1013 = isNewVersion1013;
        this.isNewVersion1020 = isNewVersion1020;
    }

    @Override
    protected int getViewId() {
        return R.layout.stripelight_pickup_mirage_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A set device means setup has already run for this instance, so setup does not run a
        // second time.
        if (mDeviceDto != null) {
            return;
        }
        // Without device info there is no device code for the database or the server, so the
        // fragment stays empty.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
        // The tab adapter must exist before getMiragesList, because handleScenes adds tabs and its
        // callers refresh the adapter.
        initTypesView();
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());

        LogUtil.e("------------isNewVersion-----------" + isNewVersion1013);

        getMiragesList();
        // Older non-Wicom firmware gets only the wheel and sliders; the data still loads, only
        // these views are hidden.
        if (!isWicomLamp && !isNewVersion1013) {
            rcTypes.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
        }
    }

    /**
     * The tab row scrolls horizontally and shares the sceneTypes list with its adapter, so later
     * edits to that list show up after notifyDataSetChanged.
     */
    private void initTypesView() {
        sceneTypes = new ArrayList<>();
        sceneTypeLayoutManager = new LinearLayoutManager(mContext);
        sceneTypeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcTypes.setLayoutManager(sceneTypeLayoutManager);
        sceneTypeAdapter = new SceneTypeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    /**
     * Starts from fresh scene and name lists each time. With passed-in lists the colourful scenes
     * go first and the basic ones after, and the first entry is selected; without them the work
     * moves to getCacheDataList.
     */
    public void getMiragesList() {
        sceneDtoList = new CopyOnWriteArrayList<>();
        mModes = new ArrayList<>();
        if (colorfulList == null) {
            getCacheDataList();
        } else {
            handleScenes(colorfulList, false);
            handleScenes(basicColorList, true);
            sceneTypeAdapter.notifyDataSetChanged();
            updateMiragesUI(0, true);
            if (NetUtils.isNetworkConnected()) {
                // Favourites are requested only after the regular scenes exist, because
                // handleCollectList matches favourites against those scenes.
                requestCollectList();
            }
        }

    }

    //更新幻彩UI页面
    private void updateMiragesUI(int selectPosition, boolean isSetDefaultSpeedType) {
        // With no scenes, the wheel keeps its old data and the loading dialog is left as it is.
        if (ListUtil.isEmpty(sceneDtoList)) {
            return;
        }
        mModes.clear();
        for (int i = 0; i < sceneDtoList.size(); i++) {
            PorLightMirageDao mirageDao = sceneDtoList.get(i);
            if (mirageDao == null) {
                continue;
            }
            // Picks the name for the current language and falls back to the scene's name key when
            // none is found, as with the asset-built scenes that carry only a key.
            String tempName = MeshLightUtils.getNameByLanguage(mirageDao.getNameCn(), mirageDao.getNameEn(), mirageDao.getNameJp(), mirageDao.getNameDe(), mirageDao.getNameFr(), mirageDao.getNameEs(), mirageDao.getNameIt(), mirageDao.getNameRu());
            if (StringUtil.isEmpty(tempName)) {
                tempName = mirageDao.getNameKey();
            }
            mModes.add(tempName);
        }
        // Only the calls that load or rebuild the list set the speed range from the scene at
        // selectPosition; the add and remove favourite paths keep the current range.
        if (isSetDefaultSpeedType) {
            PorLightMirageDao mirageDao = sceneDtoList.get(selectPosition);
            boolean isCommon = isCommonItme(mirageDao);
            //修改速率范围
            seekbarSpeed.updateSpeedType(!isCommon);
        }
        // Posts the selected name and the current brightness through EventBus for the view above
        // this list.
        if (!mModes.isEmpty() && mModes.size() > selectPosition) {
            String tempName = mModes.get(selectPosition);
            updateTopUI(tempName);
        }
        this.isFirstSetDefault = isSetDefaultSpeedType;
        modeWheelView.setData(mModes);
        // The final false is passed along when the wheel is positioned after loading.
        modeWheelView.setSelectedItemPosition(selectPosition, false);
        // Closes any loading dialog, including the one opened by the favourite button, because
        // both add and remove finish here.
        dismissLoading();
    }

    /**
     * Needs a login and a network connection; without a network, checkNetwork shows a toast and
     * closes the loading dialog.
     */
    public void requestCollectList() {
        if (!HomeUtil.isLogin()) {
            return;
        }
        String tempDeviceC = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        if (!checkNetwork()) {
            return;
        }
        String tempUserCode = Http.getUserCode();
        // The server looks favourites up by the user code together with this device's code.
        requestApi.findByUserAndDevice(tempUserCode, tempDeviceC).enqueue(new CallBack<CollectListInfo>() {
            @Override
            public void success(CollectListInfo collectListInfo) {
                List<CollectInfo> list = collectListInfo.getList();
                // Only a non-empty result replaces the cache, so an empty reply leaves the old
                // cached favourites in the database.
                if (!ListUtil.isEmpty(list)) {
                    String json = gson.toJson(list);
                    // 缓存收藏列表
                    String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateCollectList(deviceCodeByDeviceInfo, json);
                }
                getCollectList(list);
            }

            @Override
            public void fail(int i) {
            }
        });

    }

    /**
     * Returns false after closing the loading dialog and showing a no-network toast, so callers
     * can simply return.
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
     * Turns server favourites into scene entries, dropping nulls, and hands them to
     * handleCollectList.
     */
    public void getCollectList(List<CollectInfo> arrayList) {
        List<PorLightMirageDao> tempList = new ArrayList<>();
        for (CollectInfo mirageCollectInfo : arrayList) {
            PorLightMirageDao mirageDao = getCollectMirageDao(mirageCollectInfo);
            if (mirageDao != null) {
                tempList.add(mirageDao);
            }
        }
        handleCollectList(tempList);

    }

    /**
     * Builds a favourite entry with mark 100 and the favourite flag set. The favourite's marquee
     * type is read in the radix given by its scale, and an empty value becomes 0. The scene id is
     * always decimal, so "12" becomes 12.
     */
    public PorLightMirageDao getCollectMirageDao(CollectInfo mirageCollectInfo) {
        String markType = mirageCollectInfo.getMarqueeTypeSecond();
        String sceneId = mirageCollectInfo.getSceneId();
        // Scene id is decimal here to match requestAddCollect, which sends it with String.valueOf.
        PorLightMirageDao mirageDao = new PorLightMirageDao(mirageCollectInfo.getOnlyCode(), mirageCollectInfo.getName(), StringUtil.isEmpty(markType) ? 0 : Integer.parseInt(markType, MeshLightUtils.getRadix(mirageCollectInfo.getScale())), StringUtil.isEmpty(sceneId) ? 0 : Integer.parseInt(sceneId, 10), EXTRA_MAGICTYPE_COLLECT, true);
        mirageDao.setNameCn(mirageCollectInfo.nameCn);
        mirageDao.setNameEn(mirageCollectInfo.nameEn);
        mirageDao.setNameJp(mirageCollectInfo.nameJp);
        mirageDao.setNameDe(mirageCollectInfo.nameDe);
        mirageDao.setNameFr(mirageCollectInfo.nameFr);
        mirageDao.setNameEs(mirageCollectInfo.nameEs);
        mirageDao.setNameIt(mirageCollectInfo.nameIt);
        mirageDao.setNameRu(mirageCollectInfo.nameRu);
        return mirageDao;
    }

    /**
     * An empty list returns at once, so no favourites tab is added and the UI is not refreshed.
     */
    public void handleCollectList(List<PorLightMirageDao> arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        // Matching runs on an IO thread, and the list insert and UI refresh run on the main
        // thread.
        Observable.just(arrayList)
                .observeOn(Schedulers.io())
                .map(new Func1<List<PorLightMirageDao>, String>() {
                    @Override
                    public String call(List<PorLightMirageDao> collectArrayAll) {

                        // For each regular scene, finds the first favourite with the same marquee
                        // type and scene id, then copies its server code and marks the scene as a
                        // favourite.
                        for (PorLightMirageDao porLightMirageDao : sceneDtoList) {
                            for (PorLightMirageDao mirageDao : collectArrayAll) {
                                if (mirageDao == null) {
                                    continue;
                                }
                                if (isSameScene(porLightMirageDao, mirageDao)) {
                                    porLightMirageDao.setOnlyCode(mirageDao.getOnlyCode());
                                    porLightMirageDao.setCollect(true);
                                    // A favourite that matches a basic-colour scene is flagged, so
                                    // isCommonItme later treats it as a basic scene and the speed
                                    // range and command flag match.
                                    if (porLightMirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
                                        mirageDao.setCollectAndCommon(true);
                                    }
                                    break;
                                }
                            }
                        }
                        // The value is ignored; the emission moves the list updates and the UI
                        // refresh onto the main thread.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Favourites go in front of the regular scenes, and their tab goes at
                        // index 0, so the wheel opens on the first favourite.
                        sceneDtoList.addAll(0, arrayList);
                        sceneTypes.add(0, new SceneListType(EXTRA_MAGICTYPE_COLLECT, getContext().getResources().getString(R.string.multicolor034)));
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0, true);
                    }
                });

    }

    /**
     * Keeps the position, sets the speed range and the tab and favourite icon for the chosen
     * scene, sends it to the light, and tells the host activity its switch is on. The host must be
     * a StripeLightPickupMusicActivity or the cast fails.
     */
    @Override
    public void onItemSelected(WheelView wheelView, Object o, int position, boolean isScrolling) {
        selectModePosition = position;

        // Reads straight from sceneDtoList, so the wheel data and the scene list must stay the
        // same length.
        PorLightMirageDao mirageDao = sceneDtoList.get(position);
        LogUtil.e("----------onItemSelected-----------curentSelectType:" + currentSelectType + "---mirageDao:" + mirageDao.toString());
        boolean isCommon = isCommonItme(mirageDao);

        //修改速率范围
        seekbarSpeed.updateSpeedType(!isCommon);
        // Updates the views before sending, so the tab already matches the scene being sent.
        setSelectItemUI(mirageDao, isCommon);
        setSceneMode();
        ((StripeLightPickupMusicActivity) getActivity()).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        ((StripeLightPickupMusicActivity) getActivity()).setButStatus(true);
    }


    //设置场景模式
    private void setSceneMode() {
        // Sends nothing when the device cannot be controlled or the list is empty.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (sceneDtoList.isEmpty()) {
            return;
        }
        PorLightMirageDao mirageDao = sceneDtoList.get(selectModePosition);

        boolean isCommon = isCommonItme(mirageDao);
        // Both branches send the same values as two-digit hex strings; the last argument is false
        // for basic scenes and true for all others.
        if (isCommon) {
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(), getHexValue(mirageDao.getSceneId()), getHexValue(mirageDao.getMarqueeType()), false);
        } else {
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(), getHexValue(mirageDao.getSceneId()), getHexValue(mirageDao.getMarqueeType()), true);
        }
        // Repeats the top-name event after each send so the shown brightness follows the slider.
        if (!mModes.isEmpty() && mModes.size() > selectModePosition) {
            String tempName = mModes.get(selectModePosition);
            updateTopUI(tempName);
        }
    }

    //更新顶部UI
    private void setSelectItemUI(PorLightMirageDao mirageDao, boolean isCommon) {
        // The random button is hidden for basic scenes, and the star shows whether the scene is a
        // favourite.
        if (isNewVersion1013) {
            llRandom.setVisibility(isCommon ? View.GONE : View.VISIBLE);
            ivCollect.setImageResource(mirageDao.isCollect() ? R.mipmap.icon_collect_select : R.mipmap.icon_collect_unselect);
        }
        // The tabs are re-scanned only when the scene's category differs from the highlighted tab,
        // which saves a scroll and a redraw on moves within one category.
        if (currentSelectType == null || currentSelectType.type != mirageDao.getMarqueeTypeMark()) {
            if (isNewVersion1013) {
                setTopTypeSelectView(mirageDao);
            }

        }
    }

    //根据场景判定类别
    public boolean isCommonItme(PorLightMirageDao mirageDao) {
        // Only on 1013 firmware or Wicom lamps can a scene count as basic: mark 200, or a
        // favourite flagged as basic. Every scene is non-basic otherwise.
        if (isNewVersion1013 || isWicomLamp) {
            if (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
                return true;
            }
            if (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                if (mirageDao.isCollectAndCommon()) {
                    return true;
                }
            }
        }
        return false;
    }

    //根据当前幻彩,设置top 类型选择按钮
    private void setTopTypeSelectView(PorLightMirageDao mirageDao) {
        // Highlights every tab whose type equals the scene's mark and clears the rest; the tab is
        // scrolled into view and becomes currentSelectType.
        for (int i = 0; i < sceneTypes.size(); i++) {
            SceneListType listType = sceneTypes.get(i);
            if (listType.type == mirageDao.getMarqueeTypeMark()) {
                rcTypes.smoothScrollToPosition(i);
                listType.isSelect = true;
                currentSelectType = listType;
            } else {
                listType.isSelect = false;
            }
        }
        sceneTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Pads to at least two hex digits: 5 gives "05" and 26 gives "1a". Values above 255 stay
     * longer, so 300 gives "12c".
     */
    public String getHexValue(int value) {
        String hexString = Integer.toHexString(value);
        if (hexString.length() < 2) {
            hexString = "0" + hexString;
        }
        return hexString;
    }

    /**
     * The event carries the name and brightness with a null third value.
     */
    private void updateTopUI(String mName) {
        EventBus.getDefault().post(new ProLightSceneChageEvent(mName, seekbarBrightness.getValue(), null));
    }

    /**
     * A tab click highlights only that tab, then moves the wheel with animation to the first scene
     * whose mark equals the tab's type. If no scene has that type, the wheel does not move.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //选择
        for (SceneListType listType : sceneTypes) {
            listType.isSelect = false;
        }
        SceneListType listType = (SceneListType) adapter.getItem(position);
        listType.isSelect = true;
        adapter.notifyDataSetChanged();
        for (int i = 0; i < sceneDtoList.size(); i++) {
            int type = sceneDtoList.get(i).getMarqueeTypeMark();
            if (listType.type == type) {
                modeWheelView.setSelectedItemPosition(i, true);
                break;
            }
        }
    }


    /**
     * Only stop sends a command, so dragging a slider changes nothing on the light until it is
     * released.
     */
    @Override
    public void onSpeedPer(int progress, boolean fromUser) {

    }

    @Override
    public void onBrightness(int brightness, boolean fromUser) {

    }

    @Override
    public void onSpeed(int speed, boolean fromUser) {

    }

    @Override
    public void onGroup(int group, boolean fromUser) {

    }

    @Override
    public void start(int speed) {

    }

    /**
     * On release, sends the current scene with the new brightness and speed.
     */
    @Override
    public void stop(int speed) {
        setSceneMode();
    }

    /**
     * Both buttons need a controllable device, checked here with the extra false argument.
     */
    @OnClick({R.id.ll_random, R.id.iv_collect})
    public void onViewClicked(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        switch (view.getId()) {
            // Random mode sends only the current brightness and speed, with no scene id.
            case R.id.ll_random:
                MiniLightBeltClient.getInstance().setSceneRandom(seekbarBrightness.getValue(), seekbarSpeed.getValue());
                showToast(R.string.multicolor174);
                break;
            // Guests go to the guide page. Otherwise a loading dialog opens and the current scene
            // is added or removed by its favourite flag; either path ends in updateMiragesUI or in
            // fail, which closes the dialog.
            case R.id.iv_collect:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
                    return;
                }
                showLoading();
                PorLightMirageDao mirageDao = sceneDtoList.get(selectModePosition);
                if (mirageDao.isCollect()) {//已经收藏了,那么取消收藏
                    requestDeleteCollect(mirageDao);
                } else {
                    requestAddCollect(mirageDao);
                }
                break;
        }
    }

    //添加收藏
    private void requestAddCollect(PorLightMirageDao mirageDao) {
        String tempDeviceC = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The marquee type is sent as unpadded hex, so 26 goes out as "1a" while the scene id goes
        // as a decimal string.
        String marqueeType = Integer.toHexString(mirageDao.getMarqueeType());
        if (!checkNetwork()) {
            return;
        }
        requestApi.addCollectMirage(Http.getUserCode(), tempDeviceC, marqueeType, String.valueOf(mirageDao.getSceneId()), mirageDao.getNameCn(), mirageDao.getNameEn(), mirageDao.getNameJp(), mirageDao.getNameDe(), mirageDao.getNameFr(), mirageDao.getNameEs(), mirageDao.getNameIt(), mirageDao.getNameRu(), 2).enqueue(new CallBack<MirageCollectInfo>() {
            @Override
            public void success(MirageCollectInfo mirageCollectInfo) {
                // The server returns the saved favourite, whose code is needed to delete it later.
                addCollectSuccess(mirageDao, mirageCollectInfo.getProDeviceColorFavorites());
            }

            @Override
            public void fail(int i) {
                dismissLoading();
            }
        });
    }

    //添加成功,界面更新
    public void addCollectSuccess(PorLightMirageDao mirageDao, CollectInfo mirageCollectInfo) {
        // Builds the new favourite entry, copying the basic flag from the source scene so it is
        // treated the same way.
        PorLightMirageDao colleMirageDao = getCollectMirageDao(mirageCollectInfo);
        if (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
            colleMirageDao.setCollectAndCommon(true);
        }
        // Inserting at the front shifts every scene down by one.
        sceneDtoList.add(0, colleMirageDao);
        // Marks every entry with the same marquee type and scene id, the new favourite included,
        // and gives each the server code, so any of them can be removed later.
        for (int i = 0; i < sceneDtoList.size(); i++) {
            PorLightMirageDao mirageDao1 = sceneDtoList.get(i);
            if (isSameScene(colleMirageDao, mirageDao1)) {
                mirageDao1.setOnlyCode(mirageCollectInfo.getOnlyCode());
                mirageDao1.setCollect(true);
            }
        }

        // The favourites tab is added only if none is at index 0, the only place it can be.
        if (sceneTypes.get(0).type != EXTRA_MAGICTYPE_COLLECT) {
            sceneTypes.add(0, new SceneListType(EXTRA_MAGICTYPE_COLLECT, getContext().getResources().getString(R.string.multicolor034)));
            sceneTypeAdapter.notifyDataSetChanged();
        }

        // Selection moves down by one to stay on the same scene: position 3 becomes 4 after the
        // insert.
        int selectPosition = selectModePosition + 1;
        updateMiragesUI(selectPosition, false);

    }

    //取消收藏
    private void requestDeleteCollect(PorLightMirageDao mirageDao) {
        if (!checkNetwork()) {
            return;
        }
        requestApi.deleteCollect(mirageDao.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                // Favourite copies of the scene are removed and the regular scene is unmarked.
                Iterator<PorLightMirageDao> mirageDaoIterator = sceneDtoList.iterator();
                while (mirageDaoIterator.hasNext()) {
                    PorLightMirageDao porLightMirageDao = mirageDaoIterator.next();
                    if (isSameScene(porLightMirageDao, mirageDao)) {
                        if (porLightMirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                            sceneDtoList.remove(porLightMirageDao);
                        } else {
                            porLightMirageDao.setCollect(false);
                        }
                    }
                }
                // Counts the favourites at the head of the list and stops at the first regular
                // scene; when none are left, the favourites tab is dropped from index 0.
                int collectMarqeType = 0;
                for (PorLightMirageDao porLightMirageDao : sceneDtoList) {
                    if (porLightMirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                        collectMarqeType++;
                    } else {
                        break;
                    }
                }
                if (collectMarqeType == 0 && sceneTypes.get(0).type == EXTRA_MAGICTYPE_COLLECT) {
                    sceneTypes.remove(0);
                    sceneTypeAdapter.notifyDataSetChanged();
                }
                // Selection moves up by one to follow the removed entry, but position 0 stays at
                // 0.
                int selectPosition = (selectModePosition == 0) ? 0 : selectModePosition - 1;
                updateMiragesUI(selectPosition, false);
            }

            @Override
            public void fail(int i) {
                dismissLoading();
            }
        });
    }

    /**
     * Two entries are the same scene when their marquee type and scene id both match; their marks,
     * names and codes are not compared.
     */
    public boolean isSameScene(PorLightMirageDao mirageDao, PorLightMirageDao mirageDao2) {
        return mirageDao.getMarqueeType() == mirageDao2.getMarqueeType() && mirageDao.getSceneId() == mirageDao2.getSceneId();
    }

    /**
     * Reads the device's cached record on an IO thread, then on the main thread builds scenes from
     * it and refreshes the wheel at index 0. With no record the list stays empty and
     * updateMiragesUI returns early.
     */
    public void getCacheDataList() {
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String list) {
                        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCodeByDeviceInfo);
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (mCommonLightInfo != null) {
                            getScenes();
                        }
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0, true);
                        // Favourites are loaded only for 1013 firmware: from the server when
                        // online, or from the cached JSON when offline.
                        if (isNewVersion1013) {
                            if (NetUtils.isNetworkConnected()) {
                                requestCollectList();//更新收藏页面
                            } else {
                                //从缓存中读取
                                String recentColorDO = mCommonLightInfo == null ? null : mCommonLightInfo.getCollectList();
                                // No cached record or an empty favourites string means no
                                // favourites tab is shown offline.
                                if (StringUtil.isEmpty(recentColorDO)) {
                                    return;
                                }
                                List<CollectInfo> tempList = gson.fromJson(recentColorDO, new TypeToken<List<CollectInfo>>() {
                                }.getType());
                                if (tempList != null) {
                                    getCollectList(tempList);
                                }
                            }
                        }
                    }
                });
    }

    //普通灯获取色彩
    public void getScenes() {
        // Colourful scenes load before basic ones, so the basic tab and its scenes come after all
        // the colourful ones.
        String deviceTypes = mCommonLightInfo.getColorfulList();
        if (!StringUtil.isEmpty(deviceTypes)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> tempList = gson.fromJson(deviceTypes, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (tempList != null) {
                handleScenes(tempList, false);
            }
        }

        String basicColorList = mCommonLightInfo.getBasicColorfulList();
        if (!StringUtil.isEmpty(basicColorList)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> tempList = gson.fromJson(basicColorList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (tempList != null) {
                handleScenes(tempList, true);
            }
        }


    }

    //处理色彩集合
    public void handleScenes(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists, boolean isCommon) {
        // An empty list adds no tabs and no scenes.
        if (colorTypeLists.isEmpty()) {
            return;
        }
        for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList colorTypeList : colorTypeLists) {
            // Basic lists share one tab of type 200. Each colourful group gets its own tab, typed
            // by its decimal marquee type and named for the current language.
            if (isCommon) {
                if (!isAddBasicType) {
                    isAddBasicType = true;
                    sceneTypes.add(new SceneListType(EXTRA_MAGICTYPE_COMMON, getContext().getResources().getString(R.string.multicolor041)));
                }
            } else {
                String tempName = MeshLightUtils.getNameByLanguage(colorTypeList.getTypeName(), colorTypeList.getTypeNameEn(), colorTypeList.getTypeNameJp(), colorTypeList.getTypeNameDe(), colorTypeList.getTypeNameFr(), colorTypeList.getTypeNameEs(), colorTypeList.getTypeNameIt(), colorTypeList.getTypeNameRu());
                sceneTypes.add(new SceneListType(Integer.parseInt(colorTypeList.getMarqueeType(), 10), tempName));
            }
            // Scenes come from getItemList when present and from getColorDOList otherwise; a group
            // with neither still keeps its tab.
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> colorDOList = colorTypeList.getItemList();
            if (colorDOList == null) {
                colorDOList = colorTypeList.getColorDOList();
            }
            if (colorDOList == null) {
                continue;
            }
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList colorDO : colorDOList) {
                int tempMarqueType = Integer.parseInt(colorDO.getMarqueeType(), 10);
                // Basic scene ids are hex and colourful ones are decimal, so "1A" from a basic
                // list gives 26.
                int tempSceneId = Integer.parseInt(colorDO.getSceneId(), isCommon ? 16 : 10);
                // Basic scenes carry mark 200 and colourful ones carry their own marquee type,
                // which is how tab clicks find them; only the Chinese, English and Japanese names
                // are copied.
                PorLightMirageDao mirageDao = new PorLightMirageDao(null, tempMarqueType, tempSceneId, 0, isCommon ? EXTRA_MAGICTYPE_COMMON : tempMarqueType);
                mirageDao.setNameCn(colorDO.nameCn);
                mirageDao.setNameEn(colorDO.nameEn);
                mirageDao.setNameJp(colorDO.nameJp);
                sceneDtoList.add(mirageDao);
            }
        }

    }


    /**
     * Builds scenes from the bundled mirage JSON, where the mark is the entry's marquee type, then
     * adds the extra scenes from a second file, marked as basic.
     */
    public void getNewVersionDatas() {
        String josn1 = AssetsUtil.getFromAssets("HLEMiniMirageScene.json");
        if (!TextUtils.isEmpty(josn1)) {
            List<JosnMirageDao> josnMirageDaos = JSONObject.parseArray(josn1, JosnMirageDao.class);
            for (JosnMirageDao josnMirageDao : josnMirageDaos) {
                if (!isNewVersion1020) {
                    // Entries with ids 201 to 210 are kept only when isNewVersion1020 is set.
                    if (josnMirageDao.getId() == 201 || josnMirageDao.getId() == 202 || josnMirageDao.getId() == 203 || josnMirageDao.getId() == 204 || josnMirageDao.getId() == 205 || josnMirageDao.getId() == 206 || josnMirageDao.getId() == 207 || josnMirageDao.getId() == 208 || josnMirageDao.getId() == 209 || josnMirageDao.getId() == 210) {
                        continue;
                    }
                }
                PorLightMirageDao mirageDao = new PorLightMirageDao(josnMirageDao.getNameKey(), josnMirageDao.getMarqueeType(), josnMirageDao.getSceneId(), josnMirageDao.getSceneType(), josnMirageDao.getMarqueeType());
                sceneDtoList.add(mirageDao);

            }
        }

        //添加额外的场景
        String josn2 = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
        if (!TextUtils.isEmpty(josn2)) {
            List<PorLightSceneDao> josnMirageDaos2 = JSONObject.parseArray(josn2, PorLightSceneDao.class);
            for (PorLightSceneDao josnMirageDao : josnMirageDaos2) {
                // Switch mode and scene id in the extra-scene file are parsed as hex strings.
                PorLightMirageDao mirageDao = new PorLightMirageDao(josnMirageDao.getName(), Integer.parseInt(josnMirageDao.getSwitchMode(), 16), Integer.parseInt(josnMirageDao.getSceneId(), 16), josnMirageDao.getSceneType(), EXTRA_MAGICTYPE_COMMON);
                sceneDtoList.add(mirageDao);

            }
        }
    }

    /**
     * Builds scenes from the older bundled JSON; switch mode and scene id are hex and every entry
     * gets mark 13.
     */
    public void getOldVersionDatas() {
        String josn1 = AssetsUtil.getFromAssets("HLEMiniMirageSceneOld.json");
        if (!TextUtils.isEmpty(josn1)) {
            List<PorLightSceneDao> porLightSceneDaos = JSONObject.parseArray(josn1, PorLightSceneDao.class);
            for (PorLightSceneDao porLightSceneDao : porLightSceneDaos) {
                PorLightMirageDao mirageDao = new PorLightMirageDao(porLightSceneDao.getName(), Integer.parseInt(porLightSceneDao.getSwitchMode(), 16), Integer.parseInt(porLightSceneDao.getSceneId(), 16), porLightSceneDao.getSceneType(), StripeLightPickupMusicMirageListFragment.EXTRA_MARQUEE_STREAM);
                sceneDtoList.add(mirageDao);
            }
        }
    }

    /**
     * Must run before getMiragesList to take effect; colorfulList then decides whether the cache
     * is skipped.
     */
    public void setRequestSceneInfo(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList, List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList) {
        this.colorfulList = colorfulList;
        this.basicColorList = basicColorList;

    }
}
