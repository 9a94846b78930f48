/*
 * Lets the user pick a colorful or white lighting scene for a follow-light group and sends it to
 * the mesh device with the current brightness and speed. Scene tabs and wheel entries are parsed
 * from JSON cached on a CommonLightInfo on an io thread, then shown on the main thread, with
 * selectedOption choosing whether sceneDtoList or whiteList backs the wheel. A wheel pick, a tab
 * tap, a toggle tap or releasing a seek bar all end in setSceneMode, which reads the active list
 * at selectModePosition. On each resume the fragment also fetches the group's devices, then their
 * sort numbers, and records how many follow lights there are.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightSigMeshSceneTypeAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.bean.SceneListType;
import cn.welnovel.lhzm.bean.SigMeshFollowLightInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dto.PorLightMirageDao;
import cn.welnovel.lhzm.event.FollowLightListSizeEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.WheelView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as listener for the mode wheel, the tab adapter and both seek bars, so every user input
 * returns to this class.
 */
public class DownLightSigmeshFollowLightAddScenesColorfulFragment extends BaseFragment implements WheelView.OnItemSelectedListener, BaseQuickAdapter.OnItemClickListener, LightBrightnessSeekBarView.ProgressChangedListener {
    private static final String TAG = "DownLightSigmeshFollowLightAddScenesColorfulFragment";
    private CountDownTimer timer;
    /**
     * Set by setTopUi to the tab whose type matches the marquee type mark of the shown scene.
     */
    public SceneListType currentSelectType;
    /**
     * Static and overwritten by every constructor call; the static isHaveRGB reads it, so a
     * constructor must have run first.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.iv_colorful)
    ImageView ivColorFul;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * 1 shows the colorful list and 2 shows the white list; every list choice in this class
     * follows this value.
     */
    public int selectedOption = 1;
    public List<PorLightMirageDao> whiteList = new ArrayList<>();
    /**
     * Display names for the wheel, rebuilt in setMairagesUI in the same order as the active list.
     */
    public List<String> mModes = new ArrayList<>();
    /**
     * Filled on an io scheduler thread by getScenes while the main thread reads it; the
     * copy-on-write list keeps those iterations from throwing ConcurrentModificationException.
     */
    public List<PorLightMirageDao> sceneDtoList = new CopyOnWriteArrayList<>();
    private CommonLightInfo mCommonLightInfo;
    private Gson gson = new Gson();
    /**
     * Backs sceneTypeAdapter, so it is only appended to through a post to the main looper.
     */
    public ArrayList<SceneListType> sceneTypes = new ArrayList<>();
    public DownLightSigMeshSceneTypeAdapter sceneTypeAdapter;
    @BindView(R.id.rc_types)
    RecyclerView rcTypes;

    public LinearLayoutManager sceneTypeLayoutManager;
    /**
     * Index into the active list that setSceneMode sends; selectColorfulPosition and
     * selectWhitePosition keep each option's last index so that toggling brings it back.
     */
    public int selectModePosition;
    @BindView(R.id.seekbarBrig)
    LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.switchSpeed)
    LightBrightnessSeekBarView switchSpeed;
    /**
     * When set and carrying a colorful tag, setImage restores its mode, position, brightness and
     * speed instead of the defaults.
     */
    private CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public int selectColorfulPosition;
    public int selectWhitePosition;

    public DownLightSigmeshFollowLightAddScenesColorfulFragment(DevicelistInfo.DeviceInfo deviceDto, CommonLightInfo mCommonLightInfo, CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo) {
        this.mDeviceDto = deviceDto;
        this.mCommonLightInfo = mCommonLightInfo;
        this.mEditScenesInfo = mEditScenesInfo;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_followlight_add_colorful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter must exist before getCacheDataList, whose main thread callback calls
        // notifyDataSetChanged on it.
        initTypesView();//布局初始化
        initListener();//监听事件的初始化
        getCacheDataList();
        // Runs while the io work from getCacheDataList may still be going, so the lists can be
        // empty here; the wheel is filled again once that work ends.
        setImage();
    }

    private void initListener() {
        modeWheelView.setOnItemSelectedListener(this);
        switchSpeed.setProgressChangedListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    private void initTypesView() {
        //布局处理
        sceneTypeLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rcTypes.setLayoutManager(sceneTypeLayoutManager);
        sceneTypeAdapter = new DownLightSigMeshSceneTypeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    private void setImage() {
        // Editing an existing scene restores its saved values; a new scene starts on colorful,
        // position 0, brightness 100 and speed 100.
        if (mEditScenesInfo != null && !StringUtil.isEmpty(mEditScenesInfo.getFollowLightAddScenesColorfulTag())) {
            int followAddScenesColorfulTypeMode = mEditScenesInfo.getFollowAddScenesColorfulTypeMode();
            int followColorfulSelectPosition = mEditScenesInfo.getFollowColorfulSelectPosition();
            selectedOption = followAddScenesColorfulTypeMode;
            setSelectedOption(selectedOption);
            selectModePosition = followColorfulSelectPosition;
            seekbarBrig.setProgress(mEditScenesInfo.getFollowLightColorfulBri());
            switchSpeed.setProgress(mEditScenesInfo.getFollowLightColorfulspped());
        } else {
            selectedOption = 1;
            selectModePosition = 0;
            seekbarBrig.setProgress(100);
            switchSpeed.setProgress(100);
            setSelectedOption(selectedOption);
        }
        if (!ListUtil.isEmpty(sceneDtoList) || !ListUtil.isEmpty(whiteList)) {
            setMairagesUI(selectedOption == 1 ? sceneDtoList : whiteList);

        }
    }


    @OnClick(R.id.iv_colorful)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_colorful:
                // Toggles between the two options and swaps in that option's remembered position;
                // the tabs apply to colorful scenes only, so they are hidden for white.
                if (selectedOption == 1) {
                    //转换成白光
                    selectedOption = 2;
                    selectModePosition = selectWhitePosition;
                    rcTypes.setVisibility(View.INVISIBLE);
                } else if (selectedOption == 2) {
                    selectedOption = 1;
                    selectModePosition = selectColorfulPosition;
                    rcTypes.setVisibility(View.VISIBLE);
                }
                if (!ListUtil.isEmpty(sceneDtoList) || !ListUtil.isEmpty(whiteList)) {
                    // The wheel is rebuilt before setSceneMode so that the index sent matches the
                    // entry shown.
                    setMairagesUI(selectedOption == 1 ? sceneDtoList : whiteList);
                }
                sceneTypeAdapter.notifyDataSetChanged();
                setSceneMode(selectModePosition);
                break;
        }
        setSelectedOption(selectedOption);
    }

    /**
     * Updates both the toggle icon and the field, so callers can pass the current value just to
     * refresh the icon.
     */
    private void setSelectedOption(int selectedOption) {
        // 1.彩淼  2：白淼
        ivColorFul.setImageResource(selectedOption == 1 ?
                R.drawable.icon_pro_mirage_toggle_colorful_nor : R.drawable.icon_pro_mirage_toggle_white_nor);
        this.selectedOption = selectedOption;

    }

    /**
     * Volatile because a pool thread replaces it while the callback of the second request reads
     * it.
     */
    private volatile List<FollowLightItemInfo> followLightItemInfoList;
    /**
     * Follow-light count, set after the sort numbers arrive or by a FollowLightListSizeEvent,
     * whichever comes last.
     */
    private int listSizeNum;

    /**
     * 更新房间或分组下在线已添加设备
     */
    private void getGroupAlreadyAddDevice() {
        // Starts a two-step chain: this request lists the group's devices, then
        // getSigMeshFollowLight adds sort numbers and dismisses the loading view; a failure at
        // either step dismisses it too.
        showLoading();
        followLightItemInfoList = new ArrayList<>();
        mRequestApi.getRoomGroupAlreadyAddDeviceV2(getRequestVersion(), mDeviceDto.getFamilyCode(),
                mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode())
                .enqueue(new CallBack<MeshGroupDeviceInfo>() {
                    @Override
                    public void success(MeshGroupDeviceInfo oldDeviceInfo) {
                        // Builds the items off the callback thread, each taking the device's
                        // brightness, and publishes the list in one assignment before starting the
                        // second request.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<FollowLightItemInfo> builtList = new ArrayList<>();
                                for (SameSeriesDeviceInfo.OldDeviceInfo devicesItem : oldDeviceInfo.getDeviceList()) {
                                    FollowLightItemInfo followLightItemInfo = new FollowLightItemInfo(devicesItem.getDeviceName(), devicesItem.getDeviceCode(), devicesItem.getSigmeshAddress(), mDeviceDto.getLightBrightness());
                                    builtList.add(followLightItemInfo);
                                }
                                followLightItemInfoList = builtList;
                                getSigMeshFollowLight();
                            }
                        });
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();

                    }
                });
    }


    public int getRequestVersion() {
        // Collected devices use request version 2, all others version 1.
        return mDeviceDto.isCollectInfo() ? 2 : 1;
    }


    private void getSigMeshFollowLight() {
        mRequestApi.getSigMeshfindDeviceSortNum(mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<SigMeshFollowLightInfo>() {
            @Override
            public void success(SigMeshFollowLightInfo infoData) {
                dismissLoading();
                if (infoData != null) {
                    List<SigMeshFollowLightInfo.SortNumItem> sortNumList = infoData.getSortNumList();
                    // Gives each sort entry's number to the first item with the same device code;
                    // items with no entry keep whatever sort number they were built with.
                    for (int i = 0; i < sortNumList.size(); i++) {
                        for (FollowLightItemInfo followLightItemInfo : followLightItemInfoList) {
                            if (sortNumList.get(i).getDeviceCode().equals(followLightItemInfo.getDeviceCode())) {
                                followLightItemInfo.setSortNum(sortNumList.get(i).getSortNum());
                                break;
                            }
                        }
                    }
                    // Comparator.comparingInt needs API 24, so on older devices the items stay in
                    // server order; for example entries A=3 and B=1 become B, A on API 24 and up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Collections.sort(followLightItemInfoList, Comparator.comparingInt(FollowLightItemInfo::getSortNum));
                    }
                    listSizeNum = followLightItemInfoList.size();
                    LogUtil.e("DownLightSigmeshFollowLightAddScenesColorfulFragment：" + followLightItemInfoList.toString());
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();

            }
        });
    }


    public void getCacheDataList() {
        // Runs getScenes on an io thread, then rebuilds the wheel and tabs on the main thread; the
        // value passed down the chain is not used.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (mCommonLightInfo != null) {
                    getScenes();
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!ListUtil.isEmpty(sceneDtoList) || !ListUtil.isEmpty(whiteList)) {
                    setMairagesUI(selectedOption == 1 ? sceneDtoList : whiteList);
                }
                sceneTypeAdapter.notifyDataSetChanged();
            }
        });

    }


    public void getScenes() {
        // Devices with RGB load both colorful and white scenes; the rest load white only, and the
        // toggle is hidden through the main looper because this runs on an io thread.
        if (isHaveRGB() == 1) {
            String sigmeshColorfulList = mCommonLightInfo.getSigmeshColorfulList();
            if (!StringUtil.isEmpty(sigmeshColorfulList)) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> data = gson.fromJson(sigmeshColorfulList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
                }.getType());
                if (data != null) {
                    handleScenes(data);
                }
            }
            String sigmeshWhiteList = mCommonLightInfo.getSigmeshWhiteList();
            if (!StringUtil.isEmpty(sigmeshWhiteList)) {
                List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> data = gson.fromJson(sigmeshWhiteList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.Whitelist>>() {
                }.getType());
                if (data != null) {
                    handleScenesWhite(data);
                }
            }
        } else {
            String sigmeshWhiteList = mCommonLightInfo.getSigmeshWhiteList();
            if (!StringUtil.isEmpty(sigmeshWhiteList)) {
                List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> data = gson.fromJson(sigmeshWhiteList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.Whitelist>>() {
                }.getType());
                if (data != null) {
                    handleScenesWhite(data);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> ivColorFul.setVisibility(View.GONE));
        }
    }

    public boolean isSameScene(PorLightMirageDao mirage1, PorLightMirageDao mirage2) {
        // Two scenes match when both marquee type and scene id are equal; names are not compared.
        return mirage1.getMarqueeType() == mirage2.getMarqueeType() && mirage1.getSceneId() == mirage2.getSceneId();
    }


    public boolean checkNetwork() {
        // When offline it also dismisses the loading view and shows a toast, so callers only need
        // to skip their request.
        if (NetUtils.isNetworkConnected()) {
            return true;
        }
        dismissLoading();
        showToast(R.string.safe448);
        return false;
    }


    //处理解析到的数据 生成PorLightMirageDao
    public void handleScenes(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> result) {
        // Each type becomes a tab whose type is its marquee type read as hex, so "0A" gives 10,
        // and its entries join sceneDtoList with their own type passed twice to the constructor. A
        // type without itemList falls back to colorDOList. A non-numeric type or scene id makes
        // Integer.parseInt throw NumberFormatException, which stops the rest of the parse.
        if (result.isEmpty()) {
            return;
        }
        final List<SceneListType> parsedTypes = new ArrayList<>();
        for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList mColorTypeList : result) {
            String name = MeshLightUtils.getNameByLanguage(mColorTypeList.getTypeName(), mColorTypeList.getTypeNameEn(),
                    mColorTypeList.getTypeNameJp(), mColorTypeList.getTypeNameDe(), mColorTypeList.getTypeNameFr()
                    , mColorTypeList.getTypeNameEs(), mColorTypeList.getTypeNameIt(), mColorTypeList.getTypeNameRu());
            parsedTypes.add(new SceneListType(Integer.parseInt(mColorTypeList.getMarqueeType(), 16), name));
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> mColorDoList = mColorTypeList.getItemList();
            //itemList 为空时改用 colorDOList
            if (mColorDoList == null) {
                mColorDoList = mColorTypeList.getColorDOList();
            }
            if (mColorDoList != null) {
                for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList mColorDOList : mColorDoList) {
                    int marqueeType = Integer.parseInt(mColorDOList.getMarqueeType(), 16);//类型
                    int sceneId = Integer.parseInt(mColorDOList.getSceneId(), 10);
                    PorLightMirageDao porLightMirageDao = new PorLightMirageDao(null, marqueeType, sceneId, 0, marqueeType);
                    porLightMirageDao.setNameCn(mColorDOList.nameCn);
                    porLightMirageDao.setNameEn(mColorDOList.nameEn);
                    porLightMirageDao.setNameJp(mColorDOList.nameJp);
                    porLightMirageDao.setNameFr(mColorDOList.nameFr);
                    porLightMirageDao.setNameDe(mColorDOList.nameDe);
                    porLightMirageDao.setNameEs(mColorDOList.nameEs);
                    porLightMirageDao.setNameIt(mColorDOList.nameIt);
                    porLightMirageDao.setNameRu(mColorDOList.nameRu);
                    sceneDtoList.add(porLightMirageDao);
                }
            }
        }
        // Tabs are gathered in a local list and added in one main thread post, because sceneTypes
        // backs the adapter.
        new Handler(Looper.getMainLooper()).post(() -> {
            sceneTypes.addAll(parsedTypes);
            sceneTypeAdapter.notifyDataSetChanged();
        });
    }

    public void handleScenesWhite(List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> result) {
        if (result.isEmpty()) {
            return;
        }
        // White scenes read the type as hex and the scene id as decimal, and pass 13 as the last
        // constructor argument in place of the type. Without RGB, sceneDtoList is replaced with a
        // copy of whiteList after each entry, so option 1 also shows the white scenes.
        for (DeviceFunctionalInfo.FunctionalInfo.Whitelist mWhitelist : result) {
            int marqueeType = Integer.parseInt(mWhitelist.getMarqueeType(), 16);//类型
            int sceneId = Integer.parseInt(mWhitelist.getSceneId(), 10);
            PorLightMirageDao porLightMirageDao = new PorLightMirageDao(null, marqueeType, sceneId, 0, 13);
            porLightMirageDao.setNameCn(mWhitelist.nameCn);
            porLightMirageDao.setNameEn(mWhitelist.nameEn);
            porLightMirageDao.setNameJp(mWhitelist.nameJp);
            porLightMirageDao.setNameFr(mWhitelist.nameFr);
            porLightMirageDao.setNameDe(mWhitelist.nameDe);
            porLightMirageDao.setNameEs(mWhitelist.nameEs);
            porLightMirageDao.setNameIt(mWhitelist.nameIt);
            porLightMirageDao.setNameRu(mWhitelist.nameRu);
            whiteList.add(porLightMirageDao);
            // 其他模式只有白光
            if (isHaveRGB() != 1) {
                sceneDtoList.clear();
                sceneDtoList.addAll(whiteList);
            }

        }
    }

    // 模式wheelView选中回调
    @Override
    public void onItemSelected(WheelView wheelView, Object o, int position, boolean b) {
        // The position indexes the list of the current option, the same list setMairagesUI used
        // for the names.
        PorLightMirageDao mirageDao = (selectedOption == 1 ? sceneDtoList : whiteList).get(position);
        LogUtil.e("----------onItemSelected-----------curentSelectType:" + currentSelectType + "---mirageDao:" + mirageDao.toString());
        setTopUi(mirageDao);
        if (selectedOption == 1) {
            selectColorfulPosition = position;
            selectModePosition = position;
        }
        if (selectedOption == 2) {
            selectWhitePosition = position;
            selectModePosition = position;
        }
        //点击模式才发送模式信息
        if (b) {
            setSceneMode(selectModePosition);
        }
    }

    /**
     * Selects and scrolls to every tab whose type equals the scene's mark and deselects the rest;
     * if several match, currentSelectType keeps the last one.
     */
    private void setTopUi(PorLightMirageDao mirageDao) {
        for (int i = 0; i < sceneTypes.size(); i++) {
            SceneListType mSceneListType = sceneTypes.get(i);
            if (mSceneListType.type == mirageDao.getMarqueeTypeMark()) {
                rcTypes.smoothScrollToPosition(i);
                mSceneListType.isSelect = true;
                currentSelectType = mSceneListType;
            } else {
                mSceneListType.isSelect = false;
            }
        }
        sceneTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Null entries are skipped. A name comes from the language specific fields, falling back to
     * the name key when they give an empty result. setTopUi runs for each entry, so after the loop
     * the highlighted tab is that of the last entry; the wheel then goes to selectModePosition.
     */
    private void setMairagesUI(List<PorLightMirageDao> lightMiragList) {
        if (lightMiragList == null) {
            return;
        }
        mModes.clear();
        for (PorLightMirageDao mirageDao : lightMiragList) {
            if (mirageDao == null) {
                continue;
            }
            String nameExchange = MeshLightUtils.getNameByLanguage(mirageDao.getNameCn(), mirageDao.getNameEn(), mirageDao.getNameJp()
                    , mirageDao.getNameDe(), mirageDao.getNameFr(), mirageDao.getNameEs(), mirageDao.getNameIt(), mirageDao.getNameRu());
            String name = StringUtil.isEmpty(nameExchange) ? mirageDao.getNameKey() : nameExchange;
            mModes.add(name);
            setTopUi(mirageDao);
        }
        modeWheelView.setData(mModes);
        modeWheelView.setSelectedItemPosition(selectModePosition, false);
        dismissLoading();
    }

    //选中灯条样式后，样式设置给灯
    private void setSceneMode(int index) {
        // Sends nothing when the device is not controllable or the active list is empty; otherwise
        // it points the mesh client at this device and sends brightness, marquee type, scene id
        // and speed, for example 100 and 100 for brightness and speed by default.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if ((selectedOption == 1 ? sceneDtoList : whiteList).isEmpty()) {
            return;
        }
        SigmeshUtils.setNode(mDeviceDto);
        PorLightMirageDao porLightMirageDao = null;
        if (selectedOption == 1) {
            porLightMirageDao = sceneDtoList.get(index);
        } else {
            porLightMirageDao = whiteList.get(index);
        }

        SigmeshClient.getInstance().setFollowLightColorful(seekbarBrig.getProgress(), porLightMirageDao.getMarqueeType(), porLightMirageDao.getSceneId(), switchSpeed.getProgress());
    }


    //选中title后模式滚动到指定位置
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights only the tapped tab and moves the wheel, with animation, to the first
        // colorful scene of that type, then returns. When no scene matches, the tab's own position
        // is stored as the mode position for the current option.
        for (SceneListType listType : sceneTypes) {
            listType.isSelect = false;
        }
        SceneListType listType = (SceneListType) adapter.getItem(position);
        listType.isSelect = true;
        adapter.notifyDataSetChanged();
        int size = sceneDtoList.size();
        for (int i = 0; i < size; i++) {
            if (listType.type == sceneDtoList.get(i).getMarqueeTypeMark()) {
                modeWheelView.setSelectedItemPosition(i, true);
                return;
            }
        }
        if (selectedOption == 1) {
            selectColorfulPosition = position;
            selectModePosition = position;
        }
        if (selectedOption == 2) {
            selectWhitePosition = position;
            selectModePosition = position;
        }
    }


    @Override
    public void onBrigStart(SeekBar seekBar) {

    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Both seek bars share this listener, so releasing either one sends the current scene
        // again with the new values.
        setSceneMode(selectModePosition);
    }


    public String getHexValue(int value) {
        // Pads to at least two hex digits: 5 gives "05" and 255 gives "ff"; values above 255 give
        // more digits.
        String hex = Integer.toHexString(value);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The node is set again here because it is shared client state that other screens may have
        // moved, and the device list is refreshed only when online.
        SigmeshUtils.setNode(mDeviceDto);
        if (checkNetwork()) {
            getGroupAlreadyAddDevice();
        }
        if (selectedOption == 1) {
            rcTypes.setVisibility(View.VISIBLE);
        } else {
            rcTypes.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and replaces the count taken from the last server response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListSize(FollowLightListSizeEvent followLightListSizeEvent) {
        listSizeNum = followLightListSizeEvent.listSize;
    }

    public static int isHaveRGB() {
        // Offline counts as no RGB. Otherwise it looks up the cached light by group code for
        // groups or by device code, splits its comma separated page codes and returns 1 when code
        // 3 is present, so "1,3" gives 1 and "1,2" gives 0.
        if (!NetUtils.isNetworkConnected()) {
            return 0;
        }
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        List<String> split = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
        String TYPE_1 = String.valueOf(1);
        String TYPE_2 = String.valueOf(2);
        String TYPE_3 = String.valueOf(3); // 有RGB
        String TYPE_4 = String.valueOf(4);
        return split.contains(TYPE_3) ? 1 : 0;
    }


}
