/*
 * Shows a strip light's flowing-light scenes on a wheel with type tabs above it, and sends the
 * chosen scene, with the brightness and speed seekbar values, to the device through
 * MiniLightBeltClient. init reads the device's cached cloud scene lists from the database on an IO
 * thread. It then fills sceneDtoList and the tab list sceneTypes on the main thread and shows
 * them. After that it merges collected scenes, from the server when online or from the cached
 * collect JSON when offline. Collected scenes are inserted as separate copies at the front of
 * sceneDtoList and flagged on their source entries, and adding or removing a collect shifts the
 * selected index to follow. The isFirstSetDefault flag links updateMiragesUI to onItemSelected so
 * that a default selection made by code is not sent to the device.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The fragment is itself the wheel, tab and seekbar listener, so all three work on the same
 * sceneDtoList, sceneTypes and selectModePosition state.
 */
public class StripeLightWicomMirageListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, BaseQuickAdapter.OnItemClickListener, CustomSeekbarView2.OnValueChangeListener {
    //Type mark of collected scenes
    public static final int EXTRA_MAGICTYPE_COLLECT = 100;
    //Type mark of common scenes
    public static final int EXTRA_MAGICTYPE_COMMON = 200;
    //Marquee type ids
    public static final int EXTRA_MARQUEE_STREAM = 0x0d;
    public static final int EXTRA_MARQUEE_FLOW = 0x0e;
    public static final int EXTRA_MARQUEE_TRAILING = 0x0f;
    public static final int EXTRA_MARQUEE_SMOOTH = 0x10;
    public static final int EXTRA_MARQUEE_RUN = 0x11;
    public static final int EXTRA_MARQUEE_SLIDE = 0x12;
    /**
     * Gates the collect icon, the random button, tab highlighting from the wheel and the
     * common-scene check in isCommonItme; when it is false and isWicomLamp is false, init hides
     * those views.
     */
    private boolean isNewVersion1013;
    /**
     * Read only in getNewVersionDatas, where false drops the asset scenes with ids 201 to 210.
     */
    private boolean isNewVersion1020;//1.0.20版本的设备支持新增的几条流光

    // The framework recreates the fragment through this constructor after a state restore.
    public StripeLightWicomMirageListFragment() {
    }

    /**
     * Both flags are kept only in fields, so an instance made by the no-argument constructor
     * starts with both false.
     */
    public StripeLightWicomMirageListFragment(boolean isNewVersion1013, boolean isNewVersion1020) {
        this.isNewVersion1013 = isNewVersion1013;
        this.isNewVersion1020 = isNewVersion1020;
    }

    //device info
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.ll_random)
    LinearLayout llRandom;
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.seekbar_brightness_view)
    CustomSeekbarView2 seekbarBrightness;
    @BindView(R.id.seekbar_speed_view)
    CustomSeekbarView2 seekbarSpeed;
    /**
     * The wheel's data source: collected copies (mark EXTRA_MAGICTYPE_COLLECT) first, then cloud
     * scenes in cloud order; mModes holds one name per non-null entry in the same order.
     */
    public List<PorLightMirageDao> sceneDtoList;
    public List<String> mModes;
    /**
     * Index into sceneDtoList of the current wheel item; setSceneMode and the collect click read
     * the scene at this index.
     */
    public int selectModePosition;
    public SceneTypeAdapter sceneTypeAdapter;
    /**
     * Each tab's type is matched against PorLightMirageDao.getMarqueeTypeMark, both to find a
     * tab's first scene and to highlight the tab of the selected scene.
     */
    public ArrayList<SceneListType> sceneTypes;
    /**
     * Last tab highlighted by setTopTypeSelectView; setSelectItemUI compares against it to skip
     * re-highlighting when the new scene has the same mark.
     */
    public SceneListType currentSelectType;
    public LinearLayoutManager sceneTypeLayoutManager;
    //Interface call entry
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Written on an IO thread in getCacheDataList and read afterwards on the main thread; it is
     * null when the database has no record for this device.
     */
    public CommonLightInfo mCommonLightInfo;
    /**
     * Set in init from the connect model; together with isNewVersion1013 it decides whether
     * isCommonItme can ever return true.
     */
    private boolean isWicomLamp;
    private Gson gson = new Gson();
    /**
     * Makes sure handleServerScenes adds only one common tab, even when several common groups
     * arrive.
     */
    private boolean isAddBasicType;
    /**
     * Set by updateMiragesUI and cleared by the next onItemSelected, which then skips sending that
     * selection to the device.
     */
    private boolean isFirstSetDefault;
    @BindView(R.id.rc_types)
    RecyclerView rcTypes;

    @Override
    protected int getViewId() {
        return R.layout.fragment_stripelight_wicom_mirage_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Setup runs once per instance: a set mDeviceDto means init already ran. With no current
        // device nothing is bound and the lists stay null.
        if (mDeviceDto != null) return;
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setOnValueChangeListener(this);
        seekbarBrightness.setOnValueChangeListener(this);
        initTypesView();
        // Computed before getMiragesList so the main-thread callbacks it schedules already see the
        // value in isCommonItme.
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        getMiragesList();
        if (!isWicomLamp && !isNewVersion1013) {
            rcTypes.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the six marquee tabs and the common tab in a fixed order; getContext must be
     * non-null, so the fragment must be attached. The adapter is refreshed only if initTypesView
     * has created it.
     */
    private void getDefaultTypes() {
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_STREAM, getContext().getResources().getString(R.string.multicolor035)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_FLOW, getContext().getResources().getString(R.string.multicolor036)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_TRAILING, getContext().getResources().getString(R.string.multicolor037)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_SMOOTH, getContext().getResources().getString(R.string.multicolor038)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_RUN, getContext().getResources().getString(R.string.multicolor039)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_SLIDE, getContext().getResources().getString(R.string.multicolor040)));
        sceneTypes.add(new SceneListType(StripeLightWicomMirageListFragment.EXTRA_MAGICTYPE_COMMON, getContext().getResources().getString(R.string.multicolor041)));
        if (sceneTypeAdapter != null)
            sceneTypeAdapter.notifyDataSetChanged();
    }

    private void initTypesView() {
        sceneTypes = new ArrayList<>();
        sceneTypeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rcTypes.setLayoutManager(sceneTypeLayoutManager);
        // The adapter holds this same sceneTypes list, so later adds and removes show up after
        // notifyDataSetChanged.
        sceneTypeAdapter = new SceneTypeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    /**
     * Entry method for getting flow lists
     */
    private void getMiragesList() {
        // sceneDtoList is a CopyOnWriteArrayList because requestDeleteCollect removes from it
        // inside a for-each loop, which this list allows because each iterator walks a snapshot
        // taken when it started.
        sceneDtoList = new CopyOnWriteArrayList<>();
        mModes = new ArrayList<>();
        //From local cache to get the cloud synchronization data and system data, and if the network is good, then request cloud collect data
        getCacheDataList();
    }

    /**
     * @param selectPosition The default is 0, the position of the currently selected item
     */
    private void updateMiragesUI(int selectPosition, boolean isFirstSetDefault) {
        //Update flow list data
        if (ListUtil.isEmpty(sceneDtoList)) return;
        // Names are rebuilt from scratch on each call; a null entry is skipped, and an empty
        // localized name falls back to the name key.
        mModes.clear();
        for (PorLightMirageDao mirageDao : sceneDtoList) {
            if (mirageDao == null) continue;
            String sceneName = MeshLightUtils.getNameByLanguage(mirageDao.getNameCn(), mirageDao.getNameEn(),
                    mirageDao.getNameJp(),mirageDao.getNameDe(), mirageDao.getNameFr(),
                    mirageDao.getNameEs(), mirageDao.getNameIt(), mirageDao.getNameRu());
            if (StringUtil.isEmpty(sceneName)) {
                sceneName = mirageDao.getNameKey();
            }
            mModes.add(sceneName);
        }
        // Only calls that pass true reset the speed seekbar type here; for other selections
        // onItemSelected does it.
        if (isFirstSetDefault) {
            boolean isCommonItme = isCommonItme(sceneDtoList.get(selectPosition));
            //Default first load or re-request data need to set whether the current mode supports speed regulation
            seekbarSpeed.updateSpeedType(!isCommonItme);
        }

        if (!mModes.isEmpty() && mModes.size() > selectPosition)
            updateTopUI(mModes.get(selectPosition));

        //Remember whether the next wheel selection is the default one, which should not be sent to the device
        this.isFirstSetDefault = isFirstSetDefault;
        //First set the scrolling default data, then set the default scrolling position
        modeWheelView.setData(mModes);
        // The selection is set without animation after the data, and dismissLoading then ends the
        // spinner started by a collect click.
        modeWheelView.setSelectedItemPosition(selectPosition, false);
        dismissLoading();
    }

    /**
     * Request collect flow list
     */
    public void requestCollectList() {
        // Logged-out users have no server collects, so nothing is requested and the wheel keeps
        // only cloud scenes.
        if (!HomeUtil.isLogin()) return;
        //Query the current collection list
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        requestApi.findByUserAndDevice(Http.getUserCode(), deviceCode).enqueue(new CallBack<CollectListInfo>() {
            @Override
            public void success(CollectListInfo collectListInfo) {
                List<CollectInfo> list = collectListInfo.getList();
                // A non-empty result replaces the cached collect JSON under the same device code
                // getCacheDataList uses; an empty result leaves the old cache in place.
                if (!ListUtil.isEmpty(list)) {
                    //首先更新本地收藏记录
                    String listJson = gson.toJson(list);
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateCollectList(deviceCode, listJson);
                }
                // Called even for an empty list; handleCollectList then returns without adding the
                // collect tab.
                getCollectList(list);
            }

            @Override
            public void fail(int errorCode) {
                //Request failed
            }
        });
    }

    /**
     * Processing collection records: preferentially analyze the collection list returned by the server, and then refer to the local collection database
     */
    public void getCollectList(List<CollectInfo> list) {
        PorLightMirageDao mirageDao;
        final List<PorLightMirageDao> serverCollectList = new ArrayList<>();
        for (CollectInfo info : list) {
            //Collection Create a Mirror Data Entity Class
            mirageDao = getCollectMirageDao(info);
            if (mirageDao != null) serverCollectList.add(mirageDao);
        }
        handleCollectList(serverCollectList);
    }

    /**
     * @param info to create a mirror data entity class
     * @return
     */
    public PorLightMirageDao getCollectMirageDao(CollectInfo info) {
        //Collection Create a Mirror Data Entity Class
        PorLightMirageDao mirageDao;
        String markingType = info.getMarqueeTypeSecond();
        String sceneId = info.getSceneId();
        // marqueeTypeSecond is parsed in the radix MeshLightUtils.getRadix gives for
        // info.getScale(), and sceneId as decimal; an empty string becomes 0. With radix 16, "0e"
        // becomes 14, the tab id EXTRA_MARQUEE_FLOW.
        int type = StringUtil.isEmpty(markingType) ? 0 : Integer.parseInt(markingType, MeshLightUtils.getRadix(info.getScale()));
        int sceneIdL = StringUtil.isEmpty(sceneId) ? 0 : Integer.parseInt(sceneId);
        // Every entry built here carries the collect mark and collect flag, so it sorts under the
        // collect tab and shows the selected collect icon.
        mirageDao = new PorLightMirageDao(info.getOnlyCode(), info.getName(), type, sceneIdL, StripeLightWicomMirageListFragment.EXTRA_MAGICTYPE_COLLECT, true);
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
     * After parsing the collection results, merge the collection and the default flow list
     *
     * @param list collection flow list
     */
    public void handleCollectList(List<PorLightMirageDao> list) {
        // No collects means no collect tab and no reselection; the view set up by getCacheDataList
        // stays.
        if (list.isEmpty()) return;
        // The matching loop runs on an IO thread; the list inserts and UI update run afterwards on
        // the main thread.
        Observable.just(list).observeOn(Schedulers.io()).map(new Func1<List<PorLightMirageDao>, String>() {
            @Override
            public String call(List<PorLightMirageDao> serverCollectList) {
                //Data Source Contains the Color Flow of Collection and Default
                //要收藏添加到数据源的集合List
                for (PorLightMirageDao sourceDao : sceneDtoList) {
                    for (PorLightMirageDao item : serverCollectList) {
                        if (item == null) continue;
                        // isSameScene ignores marks, so a cloud scene matches its collected copy;
                        // the source takes the server onlyCode, which requestDeleteCollect later
                        // sends.
                        if (isSameScene(sourceDao, item)) {
                            sourceDao.setOnlyCode(item.getOnlyCode());
                            sourceDao.setCollect(true);
                            //如果既是收藏的同时又是常用的只需要获取到sceneDtoList中已经存在的数据,进行标识
                            if (sourceDao.getMarqueeTypeMark() == StripeLightWicomMirageListFragment.EXTRA_MAGICTYPE_COMMON) {
                                // The flag goes on the collected copy so that isCommonItme treats
                                // the copy like its common source.
                                item.setCollectAndCommon(true);
                            }
                            // Each source scene is linked only to the first matching collected
                            // item.
                            break;
                        }
                    }
                }
                // The emitted value is not used; the step exists only to move the loop off the
                // main thread.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                //add collect item;
                sceneDtoList.addAll(0, list);
                // Collected items go to the front in server order and the collect tab goes first,
                // so wheel index 0 and tab 0 are both collect entries. The count loop in
                // requestDeleteCollect relies on this ordering. Both lists change here on the main
                // thread, where the wheel and the tab adapter read them.
                sceneTypes.add(0, new SceneListType(StripeLightWicomMirageListFragment.EXTRA_MAGICTYPE_COLLECT, getContext().getResources().getString(R.string.multicolor034)));
                sceneTypeAdapter.notifyDataSetChanged();
                //Data processing completed
                //为了首次进入收藏的流光为默认选中,第一个位置显示的收藏
                updateMiragesUI(0, true);
            }
        });
    }

    @Override
    public void onItemSelected(WheelView wheelView, Object o, int position, boolean isUserScroll) {
        // position indexes sceneDtoList directly, which relies on mModes having been built from
        // the same list.
        selectModePosition = position;
        final PorLightMirageDao porLightMirageDao = sceneDtoList.get(position);
        LogUtil.e("----------onItemSelected-----------curentSelectType:" + currentSelectType + "---mirageDao:" + porLightMirageDao.toString() + "---selectModePosition:" + selectModePosition);

        // The speed seekbar type and the collect and random UI are updated for every selection,
        // including the default one that is not sent.
        boolean isCommonItme = isCommonItme(porLightMirageDao);
        seekbarSpeed.updateSpeedType(!isCommonItme);
        setSelectItemUI(porLightMirageDao, isCommonItme);
        //首次设置默认选中时不下发场景
        if (isFirstSetDefault) {
            isFirstSetDefault = false;
        } else {
            setSceneMode();
        }
    }

    private void setSceneMode() {
        // Stops when HomeUtil.isControllable refuses the device; an empty list has no scene to
        // send.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (sceneDtoList.isEmpty()) return;
        PorLightMirageDao porLightMirageDao = sceneDtoList.get(selectModePosition);
        ((StripeLightWicomActivity) getActivity()).setSwitchButtonState(true, false);
        // Both branches send brightness, speed, scene id and marquee type as two-digit hex, and
        // only the last argument differs: false for common scenes, true otherwise. Scene id 5 and
        // marquee type 0x0d go out as "05" and "0d".
        if (isCommonItme(porLightMirageDao)) {  //如果是常用流光
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(), getHexValue(porLightMirageDao.getSceneId()), getHexValue(porLightMirageDao.getMarqueeType()), false);
        } else {
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getValue(), seekbarSpeed.getValue(), getHexValue(porLightMirageDao.getSceneId()), getHexValue(porLightMirageDao.getMarqueeType()), true);
        }
        // The top area follows the name of the scene just sent.
        if (!mModes.isEmpty() && mModes.size() > selectModePosition)
            updateTopUI(mModes.get(selectModePosition));
    }

    /**
     * set the ui of the selected wheel item
     *
     * @param porLightMirageDao
     */
    private void setSelectItemUI(PorLightMirageDao porLightMirageDao, boolean isCommonItme) {
        // Without 1.0.13 the random button and collect icon keep their state, and no tab is
        // highlighted from the wheel.
        if (isNewVersion1013) {
            //判断收藏图标和随机按钮的显示隐藏
            llRandom.setVisibility(isCommonItme ? View.GONE : View.VISIBLE);
            int drawable = porLightMirageDao.isCollect() ? R.mipmap.icon_collect_select : R.mipmap.icon_collect_unselect;
            ivCollect.setImageResource(drawable);
        }
        //如果以前没有选择,或者其他类型的流光不是同一种类型渐变流光后才改变,相同类型的不需要改变
        if (currentSelectType == null || currentSelectType.type != porLightMirageDao.getMarqueeTypeMark()) {
            if (isNewVersion1013)
                setTopTypeSelectView(porLightMirageDao);
        }
    }

    /**
     * Before 1.0.13, and when isWicomLamp is false, no scene counts as common. Otherwise a scene
     * is common if its mark is EXTRA_MAGICTYPE_COMMON, or if it is a collected copy flagged
     * collectAndCommon by handleCollectList or addCollectSuccess.
     */
    public boolean isCommonItme(PorLightMirageDao porLightMirageDao) {
        boolean isCommonItme;
        if (isNewVersion1013 || isWicomLamp) {
            isCommonItme = porLightMirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON || (porLightMirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT && porLightMirageDao.isCollectAndCommon());
        } else {
            isCommonItme = false;
        }
        return isCommonItme;
    }

    /**
     * Highlights and scrolls to each tab whose type equals the scene's mark; with duplicates the
     * last one becomes currentSelectType. A mark with no tab clears all highlights and leaves
     * currentSelectType unchanged.
     */
    private void setTopTypeSelectView(PorLightMirageDao porLightMirageDao) {
        for (int i = 0; i < sceneTypes.size(); i++) {
            SceneListType sceneListType = sceneTypes.get(i);
            if (sceneListType.type == porLightMirageDao.getMarqueeTypeMark()) {
                rcTypes.smoothScrollToPosition(i);
                sceneListType.isSelect = true;
                currentSelectType = sceneListType;
            } else {
                sceneListType.isSelect = false;
            }
        }
        sceneTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Lowercase hex padded to at least two characters: 13 gives "0d", 5 gives "05", and 256 stays
     * "100".
     */
    public String getHexValue(int value) {
        String hexValue = Integer.toHexString(value);
        return hexValue.length() < 2 ? "0" + hexValue : hexValue;
    }

    /**
     * The value callbacks are left empty; the device is updated only from stop.
     */
    @Override
    public void onBrightness(int brightness, boolean isUserChange) {

    }

    @Override
    public void onGroup(int group, boolean isUserChange) {

    }

    @Override
    public void onSpeed(int speed, boolean isUserChange) {

    }

    @Override
    public void onSpeedPer(int speedPer, boolean isUserChange) {

    }

    @Override
    public void start(int  start) {

    }

    /**
     * Both seekbars share this listener, so stopping either one resends the current scene with
     * both current values.
     */
    @Override
    public void stop(int  stop) {
        //To modify the flow mode
        setSceneMode();
    }

    /**
     * 同步修改顶部ui
     *
     * @param s 流光名称
     */
    private void updateTopUI(String s) {
        // Posts the name and current brightness on the default EventBus, with null as the third
        // field.
        EventBus.getDefault().post(new ProLightSceneChageEvent(s, seekbarBrightness.getValue(), null));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: every tab is cleared before the clicked one is marked.
        for (SceneListType item : sceneTypes) {
            item.isSelect = false;
        }
        SceneListType item = (SceneListType) adapter.getItem(position);
        item.isSelect = true;
        adapter.notifyDataSetChanged();
        // Moves the wheel, animated, to the first scene whose mark equals the tab type; selection
        // handling and sending happen only if the wheel reports this to onItemSelected. A tab with
        // no scenes changes only the highlight.
        for (int i = 0; i < sceneDtoList.size(); i++) {
            PorLightMirageDao porLightMirageDao = sceneDtoList.get(i);
            if (item.type == porLightMirageDao.getMarqueeTypeMark()) {
                modeWheelView.setSelectedItemPosition(i, true);
                return;
            }
        }
    }

    @OnClick({R.id.ll_random, R.id.iv_collect})
    public void onViewClicked(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false))
            return;
        switch (view.getId()) {
            case R.id.ll_random:
                ((StripeLightWicomActivity) getActivity()).setSwitchButtonState(true, false);
                // Random mode sends the seekbar values with no scene, and selectModePosition is
                // left as it is.
                MiniLightBeltClient.getInstance().setSceneRandom(seekbarBrightness.getValue(), seekbarSpeed.getValue());
                showToast(R.string.multicolor174);
                break;
            case R.id.iv_collect:
                // Logged-out users are sent to the guide page and no spinner is shown.
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
                    return;
                }
                showLoading();//无论是收藏还是取消收藏,先显示动画
                // The current wheel scene decides the direction: a collected one, whether copy or
                // flagged source, is removed, and any other is added.
                PorLightMirageDao porLightMirageDao = sceneDtoList.get(selectModePosition);
                if (porLightMirageDao.isCollect()) {
                    requestDeleteCollect(porLightMirageDao);
                } else {
                    requestAddCollect(porLightMirageDao);
                }
                break;
        }

    }

    private void requestAddCollect(final PorLightMirageDao mirageDao) {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The marquee type is sent as unpadded hex (13 as "d") and the scene id as decimal, the
        // form getCollectMirageDao parses sceneId from.
        String porLightMirageDaoMarqueeType = Integer.toHexString(mirageDao.getMarqueeType());
        requestApi.addCollectMirage(Http.getUserCode(), deviceCode, porLightMirageDaoMarqueeType, String.valueOf(mirageDao.getSceneId()),
                mirageDao.getNameCn(),mirageDao.getNameEn(),mirageDao.getNameJp(),mirageDao.getNameDe(),mirageDao.getNameFr(),mirageDao.getNameEs(),
                mirageDao.getNameIt(),mirageDao.getNameRu(), 2).enqueue(new CallBack<MirageCollectInfo>() {
            @Override
            public void success(MirageCollectInfo o) {
                //收藏成功
                addCollectSuccess(mirageDao, o.getProDeviceColorFavorites());
            }

            @Override
            public void fail(int errorCode) {
                // On failure only the spinner is dismissed; both lists stay unchanged.
                dismissLoading();
            }
        });
    }

    public void addCollectSuccess(PorLightMirageDao mirageDao, CollectInfo info) {
        //收藏成功后刷新列表
        PorLightMirageDao mirageDao1 = getCollectMirageDao(info);
        if (mirageDao.getMarqueeTypeMark() == StripeLightWicomMirageListFragment.EXTRA_MAGICTYPE_COMMON) {
            //设置收藏和常用都有的key值
            mirageDao1.setCollectAndCommon(true);
        }
        // The copy goes to the front, shifting every existing index by one.
        sceneDtoList.add(0, mirageDao1);
        // Every entry with the same marquee type and scene id, the new copy included, takes the
        // onlyCode and collect flag.
        for (PorLightMirageDao item : sceneDtoList) {
            //Collection succeeded, go to data source
            if (isSameScene(mirageDao1, item)) {
                item.setOnlyCode(info.getOnlyCode());
                item.setCollect(true);
            }
        }

        // The collect tab is added only when tab 0 is not already one.
        if (sceneTypes.get(0).type != EXTRA_MAGICTYPE_COLLECT) {
            sceneTypes.add(0, new SceneListType(EXTRA_MAGICTYPE_COLLECT, getContext().getResources().getString(R.string.multicolor034)));
            sceneTypeAdapter.notifyDataSetChanged();
        }

        // selectModePosition + 1 is the same scene after the shift: a scene selected at 3 is now
        // at 4. Passing false keeps the speed type and does not mark the reselection as default.
        updateMiragesUI(selectModePosition + 1, false);
    }

    private void requestDeleteCollect(final PorLightMirageDao mirageDao) {
        //取消收藏
        String onlyCode = mirageDao.getOnlyCode();
        requestApi.deleteCollect(onlyCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo o) {
                //取消收藏成功
                for (PorLightMirageDao item : sceneDtoList) {
                    if (isSameScene(item, mirageDao)) {
                        if (item.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                            //Representation of the only collections
                            sceneDtoList.remove(item);
                            continue;
                        } else {
                            //本来是收藏,又常用的情况
                            item.setCollect(false);
                        }
                    }
                }
                //判断有没有收藏了
                int collectNumber = 0;
                // Counts only the leading run of collect entries and stops at the first other one,
                // relying on collected copies being kept at the front.
                for (PorLightMirageDao item : sceneDtoList) {
                    if (item.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                        collectNumber++;
                        continue;
                    }
                    break;
                }

                // When none are left, the collect tab at index 0 is removed.
                if (collectNumber == 0 && sceneTypes.get(0).type == EXTRA_MAGICTYPE_COLLECT) {
                    sceneTypes.remove(0);
                    sceneTypeAdapter.notifyDataSetChanged();
                }

                // Shifts the selection back by one, with 0 as the floor. A copy at 2 that is
                // removed moves the selection to 1, the copy before it. A source at 5 whose copy
                // at 0 was removed stays on itself, now at 4.
                updateMiragesUI(selectModePosition == 0 ? 0 : (selectModePosition - 1), false);
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Identity is marquee type plus scene id only; marks, names, onlyCode and flags are ignored,
     * which is how a collected copy finds its source.
     */
    public boolean isSameScene(PorLightMirageDao dao0, PorLightMirageDao dao1) {
        return dao0.getMarqueeType() == dao1.getMarqueeType() && dao0.getSceneId() == dao1.getSceneId();
    }

    /**
     * from the local cache mirror data
     */
    public void getCacheDataList() {
        //from the local cache mirror data
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // The database read runs on an IO thread, and its result is handed over through
                // mCommonLightInfo.
                mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Without a cached record sceneDtoList stays empty, so updateMiragesUI below
                // returns early.
                if (mCommonLightInfo != null) {
                    //获取云账号同步回来的数据
                    getScenes();
                }
                sceneTypeAdapter.notifyDataSetChanged();
                //先显示本地缓存的流动列表数据
                updateMiragesUI(0, true);
                // Online, the server collect list is used; offline, the cached collect JSON for
                // this device is parsed and merged instead.
                if (NetUtils.isNetworkConnected()) {
                    //查询收藏请求
                    requestCollectList();
                } else if (mCommonLightInfo != null) {
                    //无网络,使用本地收藏列表
                    String collectList = mCommonLightInfo.getCollectList();
                    if (!StringUtil.isEmpty(collectList)) {
                        // A JSON list of CollectInfo, the shape requestCollectList serialises with
                        // Gson.
                        List<CollectInfo> list = gson.fromJson(collectList, new TypeToken<List<CollectInfo>>() {
                        }.getType());
                        if (list != null) getCollectList(list);
                    }
                }
            }
        });

    }

    public void getScenes() {
        //获取云列表同步过来的流光菜单
        String colorfulList = mCommonLightInfo.getColorfulList();
        if (!StringUtil.isEmpty(colorfulList)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> whiteList = gson.fromJson(colorfulList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (whiteList != null) handleServerScenes(whiteList, false);
        }

        String basicColorfulList = mCommonLightInfo.getBasicColorfulList();
        if (!StringUtil.isEmpty(basicColorfulList)) {
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicList = gson.fromJson(basicColorfulList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
            }.getType());
            if (basicList != null) handleServerScenes(basicList, true);
        }
    }

    public void handleServerScenes(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> list, boolean isCommon) {
        if (list.isEmpty()) return;
        //Fetched from the cloud through the synchronization of the API results
        for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList sceneInfoDTO : list) {
            // Common groups share one common tab, while each regular group gets its own tab keyed
            // by its hex marquee type.
            if (isCommon) {
                //如果是常用流光
                if(!isAddBasicType){
                    isAddBasicType = true;
                    sceneTypes.add(new SceneListType(EXTRA_MAGICTYPE_COMMON, getContext().getResources().getString(R.string.multicolor041)));
                }
            } else {
                //类型名字,根据语言动态显示
                String typeName = MeshLightUtils.getNameByLanguage(sceneInfoDTO.getTypeName(), sceneInfoDTO.getTypeNameEn(), sceneInfoDTO.getTypeNameJp(),
                        sceneInfoDTO.getTypeNameDe(), sceneInfoDTO.getTypeNameFr(), sceneInfoDTO.getTypeNameEs(),
                        sceneInfoDTO.getTypeNameIt(), sceneInfoDTO.getTypeNameRu());
                // A group type of "0d" becomes tab 13, the same id as EXTRA_MARQUEE_STREAM.
                sceneTypes.add(new SceneListType(Integer.parseInt(sceneInfoDTO.getMarqueeType(), 16), typeName));
            }
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> colorDOList = sceneInfoDTO.getItemList();
            if (colorDOList == null) {
                //compatible with the previous old cloud configuration
                colorDOList = sceneInfoDTO.getColorDOList();
            }
            // A group with neither list keeps its tab but adds no scenes.
            if (colorDOList == null) continue;
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList colorDO : colorDOList) {
                PorLightMirageDao mirageDao;
                //常用流光的场景id为十六进制,并统一归入常用类型
                int switchMode;
                int sceneId;
                int sceneType;
                // Common items read the scene id as hex and all get the common mark. Regular items
                // read it as decimal and use their marquee type as the mark, which ties them to
                // that type's tab. Scene id "10" is 16 in a common group and 10 otherwise.
                if (isCommon) {
                    switchMode = Integer.parseInt(colorDO.getMarqueeType(), 16);
                    sceneId = Integer.parseInt(colorDO.getSceneId(), 16);
                    sceneType = EXTRA_MAGICTYPE_COMMON;
                } else {
                    switchMode = Integer.parseInt(colorDO.getMarqueeType(), 16);
                    sceneId = Integer.parseInt(colorDO.getSceneId());
                    sceneType = switchMode;
                }
                // Built with no name key or collect data; the localized names set next are what
                // updateMiragesUI shows.
                mirageDao = new PorLightMirageDao(null, switchMode, sceneId, 0, sceneType);
                mirageDao.setNameCn(colorDO.nameCn);
                mirageDao.setNameEn(colorDO.nameEn);
                mirageDao.setNameJp(colorDO.nameJp);
                mirageDao.setNameDe(colorDO.nameDe);
                mirageDao.setNameFr(colorDO.nameFr);
                mirageDao.setNameEs(colorDO.nameEs);
                mirageDao.setNameIt(colorDO.nameIt);
                mirageDao.setNameRu(colorDO.nameRu);
                sceneDtoList.add(mirageDao);
            }
        }
    }

    public void getNewVersionDatas() {
        // Fills sceneDtoList from bundled assets rather than the cloud; scenes from the mirage
        // JSON use their marquee type as the mark.
        String miniMirageScene = AssetsUtil.getFromAssets("HLEMiniMirageScene.json");
        if (!TextUtils.isEmpty(miniMirageScene)) {
            List<JosnMirageDao> josnMirageDaos = JSONObject.parseArray(miniMirageScene, JosnMirageDao.class);
            for (JosnMirageDao josnMirageDao : josnMirageDaos) {
                //不是支持新的流光版本,过滤掉
                if (!isNewVersion1020)
                    if (josnMirageDao.getId() == 201 || josnMirageDao.getId() == 202 || josnMirageDao.getId() == 203 || josnMirageDao.getId() == 204 || josnMirageDao.getId() == 205 || josnMirageDao.getId() == 206
                            || josnMirageDao.getId() == 207 || josnMirageDao.getId() == 208 || josnMirageDao.getId() == 209 || josnMirageDao.getId() == 210)
                        continue;
                PorLightMirageDao mirageDao = new PorLightMirageDao(josnMirageDao.getNameKey(), josnMirageDao.getMarqueeType(),
                        josnMirageDao.getSceneId(), josnMirageDao.getSceneType(), josnMirageDao.getMarqueeType());
                sceneDtoList.add(mirageDao);
            }

        }
        String miniMirageScene2 = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
        if (!TextUtils.isEmpty(miniMirageScene2)) {
            List<PorLightSceneDao> porLightSceneDaoList = JSONObject.parseArray(miniMirageScene2, PorLightSceneDao.class);
            for (PorLightSceneDao porLightSceneDao : porLightSceneDaoList) {
                // Extra scenes parse switch mode and scene id as hex and all go under the common
                // mark.
                PorLightMirageDao mirageDao = new PorLightMirageDao(porLightSceneDao.getName(),
                        Integer.parseInt(porLightSceneDao.getSwitchMode(), 16), Integer.parseInt(porLightSceneDao.getSceneId(), 16),
                        porLightSceneDao.getSceneType(), EXTRA_MAGICTYPE_COMMON);
                sceneDtoList.add(mirageDao);
            }
        }
    }

    public void getOldVersionDatas() {
        String miniExtraScene = AssetsUtil.getFromAssets("HLEMiniMirageSceneOld.json");
        if (!TextUtils.isEmpty(miniExtraScene)) {
            List<PorLightSceneDao> porLightSceneDaoList = JSONObject.parseArray(miniExtraScene, PorLightSceneDao.class);
            for (PorLightSceneDao porLightSceneDao : porLightSceneDaoList) {
                // The older bundled list parses both values as hex and puts every entry under the
                // EXTRA_MARQUEE_STREAM mark, so one tab reaches them all.
                PorLightMirageDao mirageDao = new PorLightMirageDao(porLightSceneDao.getName(),
                        Integer.parseInt(porLightSceneDao.getSwitchMode(), 16), Integer.parseInt(porLightSceneDao.getSceneId(), 16),
                        porLightSceneDao.getSceneType(), EXTRA_MARQUEE_STREAM);
                sceneDtoList.add(mirageDao);
            }
        }
    }
}
