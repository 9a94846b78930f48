/*
 * Shows a mini light belt's scene list in a wheel picker, with category tabs, speed and brightness
 * bars, a favourite toggle and a random-scene button. Loading starts in init: the device's stored
 * scene lists are read from the local database on a background thread, then turned into wheel
 * entries and tabs on the main thread. After that, favourites are fetched from the server and put
 * in front, but only for isWicomLamp devices or version 1013. Picking a wheel entry, releasing a
 * seek bar or tapping a tab sends the current scene through MiniLightBeltClient and posts its name
 * on EventBus. Wheel positions index sceneDtoList directly, so every insertion or removal at the
 * front must also adjust selectModePosition.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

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
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo.FunctionalInfo.ColorTypeList;
import cn.welnovel.lhzm.bean.DevicelistInfo.DeviceInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MirageCollectInfo;
import cn.welnovel.lhzm.bean.SceneListType;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dto.JosnMirageDao;
import cn.welnovel.lhzm.dto.PorLightMirageDao;
import cn.welnovel.lhzm.dto.PorLightSceneDao;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.util.AssetsUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;
import cn.welnovel.lhzm.widget.SeekBarSpeedView;
import cn.welnovel.lhzm.widget.WheelView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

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
 * The fragment is the listener for the wheel, both seek bars and the tab list, so all of those
 * callbacks run on the main thread and share the same lists and position.
 */
public class MiniLightBeltMirageListFragment extends BaseFragment implements WheelView.OnItemSelectedListener, OnSeekChangeListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Mark values for favourite and basic entries. They are compared with
     * PorLightMirageDao.getMarqueeTypeMark() and with SceneListType.type, so a tab and the entries
     * it jumps to carry the same number.
     */
    public static final int EXTRA_MAGICTYPE_COLLECT = 100;
    public static final int EXTRA_MAGICTYPE_COMMON = 200;

    /**
     * Fixed tab codes used by getDefaultTypes. getOldVersionDatas tags every entry it builds with
     * EXTRA_MARQUEE_STREAM.
     */
    public static final int EXTRA_MARQUEE_STREAM = 13;
    public static final int EXTRA_MARQUEE_FLOW = 14;
    public static final int EXTRA_MARQUEE_TRAILING = 15;
    public static final int EXTRA_MARQUEE_SMOOTH = 16;
    public static final int EXTRA_MARQUEE_RUN = 17;
    public static final int EXTRA_MARQUEE_SLIDE = 18;


    @BindView(R.id.ll_random)
    LinearLayout llRandom;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbar_speed)
    SeekBarSpeedView seekbarSpeed;
    @BindView(R.id.seekbar_brightness)
    SeekBarBrightnessView seekbarBrightness;
    /**
     * Backing list of the wheel: entry i is shown at wheel position i, and favourites, when
     * present, occupy the leading positions.
     */
    public List<PorLightMirageDao> sceneDtoList;

    @BindView(R.id.rc_types)
    RecyclerView rcTypes;

    public CommonLightInfo mCommonLightInfo;
    public RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private Gson gson = new Gson();
    public DeviceInfo mDeviceDto;
    /**
     * Display names for the wheel, rebuilt from sceneDtoList on each updateMiragesUI call.
     */
    public List<String> mModes;
    /**
     * When true, the next onItemSelected call only clears this flag instead of sending a scene
     * command, so a programmatic reset of the wheel does not drive the device.
     */
    private boolean isFirstSetDefault;
    /**
     * Keeps handleServerScenes to a single basic-scene tab. The field is never reset, so even
     * several basic groups add one tab.
     */
    private boolean isAddBasicType;

    private boolean isNewVersion1013 ;
    private boolean isNewVersion1020 ;
    private boolean isWicomLamp;

    public SceneTypeAdapter sceneTypeAdapter;
    public LinearLayoutManager sceneTypeLayoutManager;
    public ArrayList<SceneListType> sceneTypes;
    /**
     * Tab currently highlighted. setSelectItemUI compares it with the chosen entry's mark, which
     * avoids redrawing the tabs when the wheel stays within one category.
     */
    public SceneListType currentSelectType;

    /**
     * Index into sceneDtoList of the wheel entry last reported by onItemSelected.
     */
    public int selectModePosition;

    // The framework recreates the fragment through this constructor after a state restore.
    public MiniLightBeltMirageListFragment() {
    }

    /**
     * Both version flags are set only here. An instance built through the no-argument constructor
     * has both false and behaves as an old-version device.
     */
    public MiniLightBeltMirageListFragment(boolean isNewVersion1013, boolean isNewVersion1020){
        this.isNewVersion1013 = isNewVersion1013;
        this.isNewVersion1020 = isNewVersion1020;
    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_mini_lightbelt_mirage_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info nothing below runs: no listeners, tab list or scene lists are
        // created.
        if (mDeviceDto == null) {
            return;
        }
        modeWheelView.setOnItemSelectedListener(this);
        seekbarSpeed.setSeekBarChangeListener(this);
        seekbarBrightness.setSeekBarChangeListener(this);
        initTypesView();
        // This is set before getMiragesList starts the load, because the load's completion
        // callback and isCommonItme both read it.
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        LogUtil.e("------------isNewVersion-----------"+isNewVersion1013);
        getMiragesList();
        // Devices that are neither isWicomLamp nor version 1013 get only the wheel and the two
        // bars. Favourites are also never requested for them.
        if (!isWicomLamp&&!isNewVersion1013) {
            rcTypes.setVisibility(View.GONE);
            llRandom.setVisibility(View.GONE);
            ivCollect.setVisibility(View.GONE);
        }
    }


    /**
     * Appends seven tabs in a fixed order, ending with the basic-scene tab. The adapter check
     * allows a call before initTypesView has run.
     */
    private void getDefaultTypes() {
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_STREAM,getResources().getString(R.string.multicolor035)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_FLOW,getResources().getString(R.string.multicolor036)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_TRAILING,getResources().getString(R.string.multicolor037)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_SMOOTH,getResources().getString(R.string.multicolor038)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_RUN,getResources().getString(R.string.multicolor039)));
        sceneTypes.add(new SceneListType(EXTRA_MARQUEE_SLIDE,getResources().getString(R.string.multicolor040)));
        sceneTypes.add(new SceneListType(EXTRA_MAGICTYPE_COMMON,getResources().getString(R.string.multicolor041)));
        if (sceneTypeAdapter!=null){
            sceneTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * sceneTypes is created here, and later code adds or removes tabs in it and then calls
     * notifyDataSetChanged on this adapter.
     */
    private void initTypesView() {
        sceneTypes = new ArrayList<>();
        sceneTypeLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rcTypes.setLayoutManager(sceneTypeLayoutManager);
        sceneTypeAdapter = new SceneTypeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    private void getMiragesList() {
        // Copy-on-write because requestDeleteCollect removes from the list while iterating it.
        sceneDtoList = new CopyOnWriteArrayList<>();
        mModes = new ArrayList<>();
        // The load finishes asynchronously, so both lists stay empty until the database callback
        // in getDefaultDataList runs.
        getDefaultDataList();
    }


    /**
     * Rebuilds the wheel names, optionally resets the speed bar, and moves the wheel to
     * selectModePosition. With an empty list it returns before touching the wheel or dismissing
     * the loading dialog.
     */
    private void updateMiragesUI(int selectModePosition,boolean isFirstSetDefault) {
        if (ListUtil.isEmpty(sceneDtoList)) {
            return;
        }
        mModes.clear();
        for (PorLightMirageDao mirageDao : sceneDtoList) {
            if (mirageDao == null) {
                continue;
            }
            // The localized name is chosen from eight language fields. If it comes back empty, the
            // entry's name key is shown instead.
            String showText = MeshLightUtils.getNameByLanguage(mirageDao.getNameCn(),mirageDao.getNameEn(),mirageDao.getNameJp(),mirageDao.getNameDe()
                    ,mirageDao.getNameFr(),mirageDao.getNameEs(),mirageDao.getNameIt(),mirageDao.getNameRu());
            if (StringUtil.isEmpty(showText)) {
                showText = mirageDao.getNameKey();
            }
            mModes.add(showText);
        }
        // Only the first fill picks the speed-bar range: common entries, and all entries on
        // pre-1013 devices, get 1002 and 500, others 1001 and 50. With isFirstSetDefault true the
        // caller must pass a valid index, since get is called before any bounds check.
        if (isFirstSetDefault) {
            boolean isCommonItem = isCommonItme(sceneDtoList.get(selectModePosition));
            seekbarSpeed.setDeviceMode(isCommonItem||!isNewVersion1013 ? 1002 : 1001,
                    isCommonItem||!isNewVersion1013 ? 500 : 50);
        }
        // The size check guards the name lookup, and the wheel receives the same index right
        // after.
        if (!mModes.isEmpty()&&mModes.size()>selectModePosition) {
            updateTopUI(mModes.get(selectModePosition));
        }
        // The flag is stored before setSelectedItemPosition, so any selection callback that
        // follows sees it.
        this.isFirstSetDefault = isFirstSetDefault;
        modeWheelView.setData(mModes);
        modeWheelView.setSelectedItemPosition(selectModePosition, false);
        dismissLoading();
    }


    public void requestCollectList() {
        final String onlyCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // Favourites are looked up by user code and the same device code that getDefaultDataList
        // uses for the database.
        requestApi.findByUserAndDevice(Http.getUserCode(), onlyCode).enqueue(new CallBack<CollectListInfo>() {
            @Override
            public void success(CollectListInfo collectListInfo) {
                List<PorLightMirageDao> collectList = new ArrayList<>();
                // Each server record becomes a wheel entry tagged EXTRA_MAGICTYPE_COLLECT. The
                // list is then matched and prepended in handleCollectList.
                for (CollectInfo info : collectListInfo.getList()) {
                    PorLightMirageDao collectMirageDao = getCollectMirageDao(info);
                    if (collectMirageDao != null) {
                        collectList.add(collectMirageDao);
                    }
                }
                handleCollectList(collectList);
            }

            // On failure nothing changes and the wheel keeps only the default scenes.
            @Override
            public void fail(int code) {
            }
        });
    }

    /**
     * Converts one favourite record into a wheel entry. Empty marquee type or scene id become 0,
     * and a malformed one throws NumberFormatException from parseInt.
     */
    public PorLightMirageDao getCollectMirageDao(CollectInfo info) {
        String marqueeType = info.getMarqueeTypeSecond();
        String sceneId = info.getSceneId();
        // The marquee type is parsed in the radix that getRadix returns for the record's scale,
        // while the scene id is always decimal.
        PorLightMirageDao mirageDao = new PorLightMirageDao(info.getOnlyCode(), info.getName(),
                StringUtil.isEmpty(marqueeType) ? 0 : Integer.parseInt(marqueeType, MeshLightUtils.getRadix(info.getScale())),
                StringUtil.isEmpty(sceneId) ? 0 : Integer.parseInt(sceneId), EXTRA_MAGICTYPE_COLLECT, true);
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
     * An empty result leaves the lists and the tab bar untouched, so no favourites tab appears.
     */
    public void handleCollectList(List<PorLightMirageDao> collectList) {
        if (collectList.isEmpty()) {
            return;
        }
        // Matching runs off the main thread and only changes flags on existing objects. The list
        // structure is changed only in the main-thread step below.
        Observable.just(collectList)
                .observeOn(Schedulers.io())
                .map(new Func1<List<PorLightMirageDao>, String>() {
                    @Override
                    public String call(List<PorLightMirageDao> collectList) {

                        for (PorLightMirageDao mirageDao : sceneDtoList) {
                            for (PorLightMirageDao collect : collectList) {
                                if (collect == null) {
                                    continue;
                                }
                                // A default entry and a favourite match on marquee type plus scene
                                // id alone. The default entry takes the favourite's onlyCode, so
                                // deleting from either one removes the same server record.
                                if (isSameScene(mirageDao, collect)) {
                                    mirageDao.setOnlyCode(collect.getOnlyCode());
                                    mirageDao.setCollect(true);
                                    // A favourite copied from a basic scene keeps its common
                                    // nature through collectAndCommon, so isCommonItme still
                                    // treats it as basic after it moves to the favourites tab.
                                    if (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
                                        collect.setCollectAndCommon(true);
                                    }
                                    // Only the first matching favourite is linked to each default
                                    // entry.
                                    break;
                                }
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        // Favourites go in front, so indices 0 to n-1 hold them and every default
                        // entry shifts back by n. Wheel positions index sceneDtoList directly, so
                        // the wheel is reset to 0 below. Both lists change here on the main
                        // thread, where the wheel and the tab adapter read them.
                        sceneDtoList.addAll(0, collectList);
                        sceneTypes.add(0,new SceneListType(EXTRA_MAGICTYPE_COLLECT,getResources().getString(R.string.multicolor034)));
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0,true);
                    }
                });
    }


    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean selectedByTouch) {
        // The position is taken as an index into sceneDtoList, which matches the wheel because
        // updateMiragesUI always sets the wheel from the current list.
        selectModePosition = position;
        PorLightMirageDao mirageDao = sceneDtoList.get(position);
        LogUtil.e("----------onItemSelected-----------curentSelectType:"+currentSelectType+"---mirageDao:"+mirageDao.toString());

        boolean isCommonItem = isCommonItme(mirageDao);
        // Same rule as the first fill in updateMiragesUI: 1002 for common entries or old devices,
        // otherwise 1001.
        seekbarSpeed.setDiffSwitchMode(isCommonItem||!isNewVersion1013 ? 1002 : 1001);
        setSelectItemUI(mirageDao,isCommonItem);
        // The first selection after a reset only clears the flag. Every later one sends the scene
        // to the device.
        if (isFirstSetDefault) {
            isFirstSetDefault = false;
        } else {
            setSceneMode();
        }
    }

    /**
     * Sends the selected scene with the current brightness and the speed bar's delay time, then
     * republishes its name.
     */
    private void setSceneMode() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (sceneDtoList.isEmpty()){
            return;
        }
        PorLightMirageDao mirageDao = sceneDtoList.get(selectModePosition);
        // The two branches differ only in the last flag: false for common entries, true for all
        // others.
        if (isCommonItme(mirageDao)) {
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getProgress(), seekbarSpeed.getDelayTime(),
                    getHexValue(mirageDao.getSceneId()), getHexValue(mirageDao.getMarqueeType()), false);
        }else{
            MiniLightBeltClient.getInstance().setSceneMode(seekbarBrightness.getProgress(), seekbarSpeed.getDelayTime(),
                    getHexValue(mirageDao.getSceneId()), getHexValue(mirageDao.getMarqueeType()), true);
        }
        // updateTopUI also carries the brightness, so the event is posted again after each
        // command, including those from seek-bar releases.
        if (!mModes.isEmpty()&&mModes.size()>selectModePosition){
            updateTopUI(mModes.get(selectModePosition));
        }
    }

    /**
     * The random button and favourite icon are updated only on version 1013 devices, where they
     * are visible. The random button is hidden for common entries.
     */
    private void setSelectItemUI(PorLightMirageDao mirageDao,boolean isCommonItem) {
        if (isNewVersion1013) {
            llRandom.setVisibility(isCommonItem?View.GONE:View.VISIBLE);
            ivCollect.setImageResource(mirageDao.isCollect() ? R.mipmap.icon_collect_select : R.mipmap.icon_collect_unselect);
        }
        // Tabs are re-highlighted only when the entry's mark differs from the highlighted tab's
        // type, and only on version 1013.
        if (currentSelectType==null||currentSelectType.type != mirageDao.getMarqueeTypeMark()){
            if (isNewVersion1013){
                setTopTypeSelectView(mirageDao);
            }
        }
    }

    // Basic scenes, including collected ones that came from the basic list, only on devices that support them
    public boolean isCommonItme(PorLightMirageDao mirageDao) {
        // Example: a favourite copied from a basic scene has mark 100 and collectAndCommon true,
        // so it counts as common on a 1013 device but not on a device that is neither 1013 nor
        // isWicomLamp.
        return (isNewVersion1013 || isWicomLamp) &&(mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON || (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT && mirageDao.isCollectAndCommon()));
    }

    /**
     * Highlights every tab whose type equals the entry's mark and clears the rest. If several
     * match, the last one becomes currentSelectType. If none match, currentSelectType keeps its
     * old value.
     */
    private void setTopTypeSelectView(PorLightMirageDao mirageDao){
        for (int i = 0; i <sceneTypes.size(); i++) {
            SceneListType type = sceneTypes.get(i);
            if (type.type==mirageDao.getMarqueeTypeMark()) {
                rcTypes.smoothScrollToPosition(i);
                type.isSelect =true;
                currentSelectType =type;
            }else{
                type.isSelect =false;
            }
        }
        sceneTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Lower-case hex padded to at least two characters: 10 gives "0a", 255 gives "ff", and 300
     * gives "12c" without truncation.
     */
    public String getHexValue(int value) {
        String hexValue = Integer.toHexString(value);
        if (hexValue.length() < 2) {
            hexValue = "0" + hexValue;
        }
        return hexValue;
    }
    private void updateTopUI(String name) {
        EventBus.getDefault().post(new ProLightSceneChageEvent(name,seekbarBrightness.getProgress(),null));
    }


    @Override
    public void onSeeking(SeekParams seekParams) {
        boolean isFromUser = seekParams.fromUser;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**
     * Both seek bars share this listener, so releasing either one resends the selected scene with
     * the new brightness and speed.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        setSceneMode();
    }

    /**
     * A tab tap highlights only the tapped tab, then scrolls the wheel with animation to the first
     * entry carrying that tab's type as its mark.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (SceneListType type:sceneTypes) {
            type.isSelect = false;
        }
        SceneListType type = (SceneListType) adapter.getItem(position);
        type.isSelect =true;
        adapter.notifyDataSetChanged();
        // The first match is used, which relies on entries of one category being grouped. If no
        // entry carries the mark, the wheel does not move.
        for (int i=0;i<sceneDtoList.size();i++) {
            if (type.type==sceneDtoList.get(i).getMarqueeTypeMark()) {
                modeWheelView.setSelectedItemPosition(i, true);
                return;
            }
        }
    }

    @OnClick({R.id.iv_collect, R.id.ll_random})
    public void onViewClicked(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext,false)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_collect:
                // The loading dialog is closed by updateMiragesUI on success, or by the fail
                // callbacks.
                showLoading();
                PorLightMirageDao mirageDao = sceneDtoList.get(selectModePosition);
                if (mirageDao.isCollect()) {
                    requestDeleteCollect(mirageDao);
                } else {
                    requestAddCollect(mirageDao);
                }
                break;
            case R.id.ll_random:
                // The random scene uses the current brightness and speed but no scene id, and it
                // does not change the wheel selection.
                MiniLightBeltClient.getInstance().setSceneRandom(seekbarBrightness.getProgress(),seekbarSpeed.getDelayTime());
                showToast(R.string.multicolor174);
                break;
        }
    }

    /**
     * Adds the selected entry to the server favourites, together with all eight localized names.
     */
    private void requestAddCollect(PorLightMirageDao mirageDao) {
        String onlyCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The marquee type is sent as unpadded hex, while the scene id is sent as decimal,
        // matching how getCollectMirageDao parses them back.
        String marqueeType = Integer.toHexString(mirageDao.getMarqueeType());
        requestApi.addCollectMirage(Http.getUserCode(), onlyCode, marqueeType, String.valueOf(mirageDao.getSceneId()),
                mirageDao.getNameCn(),mirageDao.getNameEn(),mirageDao.getNameJp(),mirageDao.getNameDe(), mirageDao.getNameFr(),mirageDao.getNameEs(),
                mirageDao.getNameIt(),mirageDao.getNameRu(),2).enqueue(new CallBack<MirageCollectInfo>() {
            @Override
            public void success(MirageCollectInfo mirageCollectInfo) {
                // The server returns the stored favourite, including its onlyCode, which later
                // delete requests need.
                addCollectSuccess(mirageDao, mirageCollectInfo.getProDeviceColorFavorites());
            }

            @Override
            public void fail(int code) {

                dismissLoading();
            }
        });
    }

    /**
     * Builds the new favourite from the server record, not from the selected entry, so it carries
     * the server's onlyCode and the EXTRA_MAGICTYPE_COLLECT mark.
     */
    public void addCollectSuccess(PorLightMirageDao mirageDao, CollectInfo collectInfo) {
        PorLightMirageDao collectMirageDao = getCollectMirageDao(collectInfo);
        if (mirageDao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COMMON) {
            collectMirageDao.setCollectAndCommon(true);
        }
        // Putting the favourite in front shifts every existing entry back by one position.
        sceneDtoList.add(0, collectMirageDao);
        // This loop also reaches the new favourite itself and any earlier favourite of the same
        // scene, so all copies end up with the newest onlyCode and the collected flag.
        for (PorLightMirageDao dao : sceneDtoList) {
            if (isSameScene(collectMirageDao, dao)) {
                dao.setOnlyCode(collectInfo.getOnlyCode());
                dao.setCollect(true);
            }
        }
        // The favourites tab is added only when it is not already the first tab.
        if (sceneTypes.get(0).type!=EXTRA_MAGICTYPE_COLLECT){
            sceneTypes.add(0,new SceneListType(EXTRA_MAGICTYPE_COLLECT,getResources().getString(R.string.multicolor034)));
            sceneTypeAdapter.notifyDataSetChanged();
        }
        // The +1 keeps the wheel on the same scene after the shift: if position 3 was selected,
        // that entry is now at 4.
        updateMiragesUI(selectModePosition+1,false);
    }


    /**
     * The request uses the selected entry's onlyCode, which a default entry got from its matching
     * favourite.
     */
    private void requestDeleteCollect(PorLightMirageDao mirageDao) {
        requestApi.deleteCollect(mirageDao.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo mirageCollectInfo) {
                // Favourite copies of the scene are removed and default copies only lose their
                // collected flag. The copy-on-write list lets the loop remove items while it
                // iterates.
                for (PorLightMirageDao dao : sceneDtoList) {
                    if (isSameScene(dao, mirageDao)) {
                        if (dao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                            sceneDtoList.remove(dao);
                        } else {
                            dao.setCollect(false);
                        }
                    }
                }
                // Favourites are always at the front, so counting stops at the first entry that is
                // not a favourite.
                int number = 0;
                for (PorLightMirageDao dao : sceneDtoList) {
                    if (dao.getMarqueeTypeMark() == EXTRA_MAGICTYPE_COLLECT) {
                        number++;
                    } else {
                        break;
                    }
                }
                // Once no favourites remain, the leading favourites tab is dropped.
                if (number==0&&sceneTypes.get(0).type==EXTRA_MAGICTYPE_COLLECT){
                    sceneTypes.remove(0);
                    sceneTypeAdapter.notifyDataSetChanged();
                }
                // One favourite has left the front, so the selection moves back one place: 4
                // becomes 3, while 0 stays 0.
                updateMiragesUI(selectModePosition==0?0:selectModePosition-1,false);
            }

            @Override
            public void fail(int code) {
                dismissLoading();
            }
        });
    }

    /**
     * Identity is marquee type plus scene id only. Names, mark and onlyCode are ignored, so a
     * favourite matches the basic or category entry it was copied from.
     */
    public boolean isSameScene(PorLightMirageDao mirageDao, PorLightMirageDao collect) {
        return mirageDao.getMarqueeType() == collect.getMarqueeType() && mirageDao.getSceneId() == collect.getSceneId();
    }

    /**
     * Reads the device's stored scene data off the main thread, then builds the lists and the
     * wheel on the main thread.
     */
    public void getDefaultDataList(){
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String username) {
                        // The field is written on the io thread and read only in the main-thread
                        // step that Rx runs after this map.
                        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        // With no stored record, no scenes or tabs are built, and updateMiragesUI
                        // below returns early on the empty list.
                        if (mCommonLightInfo != null ) {
                            getScenesByServer();
                        }
                        sceneTypeAdapter.notifyDataSetChanged();
                        updateMiragesUI(0,true);
                        // Favourites are requested only after the defaults are in place, because
                        // handleCollectList matches against them and prepends to them.
                        if (isWicomLamp||isNewVersion1013) {
                            requestCollectList();
                        }
                    }
                });
    }

    /**
     * Category scenes are added first and basic scenes second, so basic entries and the basic tab
     * follow all category entries.
     */
    public void getScenesByServer() {
        String scenes = mCommonLightInfo.getColorfulList();
        if (!StringUtil.isEmpty(scenes)) {
            List<ColorTypeList> colorDOLists = gson.fromJson(scenes, new TypeToken<List<ColorTypeList>>() {
            }.getType());
            if (colorDOLists != null) {
                handleServerScenes(colorDOLists, false);
            }
        }
        // The basic list is parsed the same way, but handleServerScenes builds its entries as
        // common ones.
        String basicScenes = mCommonLightInfo.getBasicColorfulList();
        if (!StringUtil.isEmpty(basicScenes)) {
            List<ColorTypeList> basicColorDOLists = gson.fromJson(basicScenes, new TypeToken<List<ColorTypeList>>() {
            }.getType());
            if (basicColorDOLists != null) {
                handleServerScenes(basicColorDOLists, true);
            }
        }
    }

    /**
     * Adds one tab per category group, or a single basic tab across all basic groups, and appends
     * every item of each group to sceneDtoList.
     */
    public void handleServerScenes(List<ColorTypeList> colorDOLists, boolean isCommon) {
        if (colorDOLists.isEmpty()) {
            return;
        }
        for (ColorTypeList typeList : colorDOLists) {
            if (isCommon){
                // Basic groups share one tab, of type EXTRA_MAGICTYPE_COMMON.
                if (!isAddBasicType){
                    isAddBasicType = true;
                    sceneTypes.add(new SceneListType(EXTRA_MAGICTYPE_COMMON,getResources().getString(R.string.multicolor041)));
                }
            }else {
            // Category tabs take the group's localized name, and their type is the group's marquee
            // type parsed as hex, e.g. "0d" gives 13.
            String name = MeshLightUtils.getNameByLanguage(typeList.getColorTypeName(),typeList.getColorTypeNameEn(), typeList.getColorTypeNameJp(),
                    typeList.getTypeNameDe(),typeList.getTypeNameFr(),typeList.getTypeNameEs(),typeList.getTypeNameIt(),typeList.getTypeNameRu());
            sceneTypes.add(new SceneListType(Integer.parseInt(typeList.getMarqueeType(),16),name));}
            // Items are read from getColorDOList, or from getItemList when that is null. A group
            // with neither contributes its tab but no entries.
            List<ColorTypeList.ColorDOList> colorDOList = typeList.getColorDOList();
            if (colorDOList == null) {
                colorDOList = typeList.getItemList();
            }
            if (colorDOList == null) {
                continue;
            }
            for (ColorTypeList.ColorDOList colorDO : colorDOList) {
                // The marquee type is always hex. Example: a category item with marquee type "0e"
                // and scene id "12" gives 14 and 12, while a basic item with scene id "12" gives
                // 18.
                int marqueeType = Integer.parseInt(colorDO.getMarqueeType(), 16);
                // basic scene ids are hex, the others decimal
                int sceneId = Integer.parseInt(colorDO.getSceneId(),isCommon?16:10);
                // Category entries use their own marquee type as the mark, so a tab finds them
                // only when the item type equals the group type. Basic entries are marked
                // EXTRA_MAGICTYPE_COMMON.
                PorLightMirageDao mirageDao = new PorLightMirageDao(null, marqueeType, sceneId, 0, isCommon?EXTRA_MAGICTYPE_COMMON:marqueeType);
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

    /**
     * Builds entries from two bundled asset files. The scene file's entries are marked with their
     * own marquee type, and the extra file's entries are marked common.
     */
    public void getNewVersionDatas(){
        String config = AssetsUtil.getFromAssets("HLEMiniMirageScene.json");
        if (!TextUtils.isEmpty(config)) {
            List<JosnMirageDao> unfinishedLst = JSONObject.parseArray(config, JosnMirageDao.class);
            for (JosnMirageDao mirageDao : unfinishedLst) {
                // scenes 201-210 are only offered on version 1020 and later
                if (!isNewVersion1020&&(mirageDao.getId() == 201 || mirageDao.getId() == 202 || mirageDao.getId() == 203
                        || mirageDao.getId() == 204 || mirageDao.getId() == 205 || mirageDao.getId() == 206
                        || mirageDao.getId() == 207 || mirageDao.getId() == 208 || mirageDao.getId() == 209
                        || mirageDao.getId() == 210)){
                    continue;
                }
                // The JSON entry provides integers directly, so no radix parsing is needed here.
                PorLightMirageDao dao = new PorLightMirageDao(mirageDao.getNameKey(),mirageDao.getMarqueeType(),
                        mirageDao.getSceneId(),mirageDao.getSceneType(),mirageDao.getMarqueeType());
                sceneDtoList.add(dao);
            }
        }
        String extraConfig = AssetsUtil.getFromAssets("HLEMiniExtraScene.json");
        if (!TextUtils.isEmpty(extraConfig)) {
            List<PorLightSceneDao> unfinishedLst = JSONObject.parseArray(extraConfig, PorLightSceneDao.class);
            for (PorLightSceneDao mirageDao : unfinishedLst) {
                // The extra scenes store switch mode and scene id as hex strings.
                PorLightMirageDao dao = new PorLightMirageDao(mirageDao.getName(), Integer.parseInt(mirageDao.getSwitchMode(),16),
                        Integer.parseInt(mirageDao.getSceneId(),16),mirageDao.getSceneType(),EXTRA_MAGICTYPE_COMMON);
                sceneDtoList.add(dao);
            }
        }
    }

    /**
     * Builds entries from the bundled old-version asset, parsing switch mode and scene id as hex.
     */
    public void getOldVersionDatas(){
        String config = AssetsUtil.getFromAssets("HLEMiniMirageSceneOld.json");
        if (!TextUtils.isEmpty(config)) {
            List<PorLightSceneDao> unfinishedLst = JSONObject.parseArray(config,PorLightSceneDao.class);
            for (PorLightSceneDao mirageDao : unfinishedLst) {
                // Every old-version entry gets the EXTRA_MARQUEE_STREAM mark, so a tab of that
                // type would jump to the first of them.
                PorLightMirageDao dao = new PorLightMirageDao(mirageDao.getName(), Integer.parseInt(mirageDao.getSwitchMode(),16),
                        Integer.parseInt(mirageDao.getSceneId(),16),mirageDao.getSceneType(),EXTRA_MARQUEE_STREAM);
                sceneDtoList.add(dao);
            }
        }
    }
}
