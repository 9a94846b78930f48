/*
 * Drives the follow-light screen for a sigmesh down light, where one device makes the lights of
 * its group follow a colorful or white scene. On its first resume it fetches the group's devices
 * from the server, then their sort numbers, and sends each light a follow-light command every 600
 * ms on a CountDownTimer. After the last light it points the mesh node back at the main device.
 * Scene modes come from JSON cached in the local database, read on an io thread, and fill two
 * lists: sceneDtoList for colorful and whiteList for white. selectedOption (1 colorful, 2 white)
 * picks which list the wheel indexes. Picking a wheel item, ending a seekbar drag or finishing the
 * adjust sequence sends the current mode with the brightness and speed seekbar values.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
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
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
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

public class DownLightSigmeshFollowLightColorfulFragment extends SigMeshBaseFragment implements WheelView.OnItemSelectedListener, BaseQuickAdapter.OnItemClickListener, LightBrightnessSeekBarView.ProgressChangedListener {

    private static final String TAG = "DownLightSigmeshFollowLightColorfulFragment";

    //选择颜色的编码（1有色，2无色）
    private int selectedOption = 1;
    /**
     * Static so that the static isHaveRGB can read it; it is refreshed from the application in
     * init, so isHaveRGB must not run before init.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Retrofit-style API whose calls return objects that are enqueued with library CallBack
     * handlers.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    @BindView(R.id.iv_colorful)
    ImageView ivColorFul;
    @BindView(R.id.rc_types)
    RecyclerView rcTypes;
    @BindView(R.id.mode_wheelView)
    WheelView modeWheelView;
    @BindView(R.id.seekbarBrig)
    LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.switchSpeed)
    LightBrightnessSeekBarView switchSpeed;

    /**
     * Tabs built from the colorful JSON groups; each tab's type is matched against a scene's
     * marquee type mark to link tab and wheel.
     */
    public ArrayList<SceneListType> sceneTypes;//模式tab
    /**
     * Last wheel index chosen in white mode, restored when the toggle switches back to white.
     */
    public int selectWhitePosition;//白
    /**
     * Last wheel index chosen in colorful mode, restored when the toggle switches back to
     * colorful.
     */
    public int selectColorfulPosition;//彩
    /**
     * Display names currently on the wheel, rebuilt each time the wheel is filled, so an index
     * here matches the wheel position.
     */
    public List<String> mModes;//模式名
    /**
     * CopyOnWriteArrayList, because it is filled on an io thread and read on the UI thread.
     */
    public List<PorLightMirageDao> sceneDtoList;
    public List<PorLightMirageDao> whiteList = new ArrayList<>();//白模式名
    /**
     * Wheel index of the mode in use for whichever list selectedOption points at; setSceneMode and
     * setNode read it.
     */
    public int selectModePosition;//选择正在使用的模式
    private CommonLightInfo mCommonLightInfo;//数据库里读取的默认数据
    public DownLightSigMeshSceneTypeAdapter sceneTypeAdapter;
    public LinearLayoutManager sceneTypeLayoutManager;
    public SceneListType currentSelectType;
    private Gson gson = new Gson();
    /**
     * Group members that must be told to follow this device, in sort-number order once sorted;
     * built on a pool thread and read by the timers.
     */
    private List<FollowLightItemInfo> followLightItemInfoList;
    /**
     * One field is shared by setNodeFirst and setNode, so starting one sequence replaces the
     * reference to the other.
     */
    private CountDownTimer timer;
    /**
     * Total light count sent with each follow-light command; set from the fetched list size or
     * from a FollowLightListSizeEvent.
     */
    private int listSizeNum;
    /**
     * Makes the server fetch and first follow-light sequence run on the first onResume only.
     */
    private boolean isSetNodeFirst = true;

    @Override
    protected int getViewId() {
        return R.layout.fragment_followlight_colorful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come first: every later step, including the static isHaveRGB, reads mDeviceDto.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        setImage();
        initTypesView();
        // Loads the cached scene lists asynchronously; the wheel is filled when that finishes, not
        // before init returns.
        getMiragesList();
        initListener();
    }

    private void initListener() {
        modeWheelView.setOnItemSelectedListener(this);
        // Both seekbars share this listener, so ending a drag on either one resends the mode with
        // both current values.
        switchSpeed.setProgressChangedListener(this);//结束滑动
        seekbarBrig.setProgressChangedListener(this);//结束滑动
    }

    private void initTypesView() {
        sceneTypes = new ArrayList<>();
        // Horizontal list for the scene-type tabs; the adapter holds the same sceneTypes list that
        // getScenes fills later.
        sceneTypeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rcTypes.setLayoutManager(sceneTypeLayoutManager);
        sceneTypeAdapter = new DownLightSigMeshSceneTypeAdapter(sceneTypes, mContext);
        sceneTypeAdapter.setOnItemClickListener(this);
        rcTypes.setAdapter(sceneTypeAdapter);
    }

    /**
     * Both branches pass the current value to setSelectedOption, so this just syncs the toggle
     * icon with selectedOption (1 by default).
     */
    private void setImage() {
        int i = selectedOption;
        //默认选中有色
        if (i != 1) {
            setSelectedOption(i);
        } else {
            setSelectedOption(1);
        }
    }

    @OnClick({R.id.but_adjust, R.id.iv_colorful})
    public void onViewClicked(View view) {
        // The toggle flips between colorful and white and resends the mode; the adjust button
        // restarts the follow-light sequence after its checks pass.
        switch (view.getId()) {
            case R.id.iv_colorful:
                // Made visible first, then hidden again only when switching to white, so the tabs
                // show only in colorful mode.
                rcTypes.setVisibility(View.VISIBLE);
                if (selectedOption == 1) {
                    //切换成白光
                    selectedOption = 2;
                    selectModePosition = selectWhitePosition;
                    rcTypes.setVisibility(View.INVISIBLE);
                } else if (selectedOption == 2) {
                    //切换成有色
                    selectedOption = 1;
                    selectModePosition = selectColorfulPosition;
                }
                // Refills the wheel only if at least one list has data; with both empty only the
                // icon and option change.
                if (!ListUtil.isEmpty(sceneDtoList) || !ListUtil.isEmpty(whiteList)) {
                    List<PorLightMirageDao> scenes = null;
                    if (selectedOption == 1) {
                        scenes = sceneDtoList;
                    } else {
                        scenes = whiteList;
                    }
                    setMairagesUI(scenes);
                }
                sceneTypeAdapter.notifyDataSetChanged();
                // Resends at once with the position remembered for the mode just chosen, e.g.
                // switching to white restores selectWhitePosition.
                setSceneMode(selectModePosition);
                break;
            case R.id.but_adjust:
                // No modes or tabs loaded means there is nothing to apply, so the same prompt as
                // an empty light list is shown.
                if (ListUtil.isEmpty(sceneTypes) || ListUtil.isEmpty(mModes)) {
                    showToast(R.string.common_mix_123);
                    return;
                }
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.safe481);
                    return;
                }
                //跟随灯列表为空时提示
                if (followLightItemInfoList == null || ListUtil.isEmpty(followLightItemInfoList)) {
                    showToast(R.string.common_mix_123);
                    return;
                }
                setNode();
                break;
        }
        // Runs after both cases so the toggle icon always matches selectedOption after a click.
        setSelectedOption(selectedOption);
    }

    /**
     * Stores the option as well as setting the icon, so callers may use it to change the mode too.
     */
    private void setSelectedOption(int option) {
        //OPTION是1显示彩色图标，否则显示白光图标
        ivColorFul.setImageResource(option == 1 ? R.drawable.icon_pro_mirage_toggle_colorful_nor : R.drawable.icon_pro_mirage_toggle_white_nor);
        this.selectedOption = option;
    }

    //获取组合内已经添加灯去设置跟随灯
    private void getGroupAlreadyAddDevice() {
        // A new empty list is made before the request so the pool thread adds only this response's
        // devices.
        showLoading();
        followLightItemInfoList = new ArrayList<>();
        mRequestApi.getRoomGroupAlreadyAddDeviceV2(getRequestVersion(), mDeviceDto.getFamilyCode(), mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(final MeshGroupDeviceInfo response) {
                // The callback's work runs on a pool thread; setNodeFirst later posts its timer to
                // the UI thread.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (SameSeriesDeviceInfo.OldDeviceInfo deviceInfo : response.getDeviceList()) {
                            // Each member starts with the controlling device's brightness; its
                            // sort number is filled in by getSigMeshFollowLight.
                            followLightItemInfoList.add(new FollowLightItemInfo(deviceInfo.getDeviceName(), deviceInfo.getDeviceCode(), deviceInfo.getSigmeshAddress(), mDeviceDto.getLightBrightness()));
                        }
                        // Chained here, so sort numbers are asked for only after the member list
                        // is built.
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

    /**
     * Version 2 for a collect-info device, otherwise 1; passed as the first argument of the group
     * device request.
     */
    public int getRequestVersion() {
        return mDeviceDto.isCollectInfo() ? 2 : 1;
    }

    private void getSigMeshFollowLight() {
        // Asks for each device's sort number within the small group; the result orders the
        // follow-light commands.
        mRequestApi.getSigMeshfindDeviceSortNum(mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<SigMeshFollowLightInfo>() {
            @Override
            public void success(SigMeshFollowLightInfo response) {
                if (response != null) {
                    List<SigMeshFollowLightInfo.SortNumItem> sortNumList = response.getSortNumList();
                    // Matches by device code and stops at the first member found; members with no
                    // match keep whatever sort number they had.
                    for (int i = 0; i < sortNumList.size(); i++) {
                        for (FollowLightItemInfo followLightItemInfo : followLightItemInfoList) {
                            if (sortNumList.get(i).getDeviceCode().equals(followLightItemInfo.getDeviceCode())) {
                                followLightItemInfo.setSortNum(sortNumList.get(i).getSortNum());
                                break;
                            }
                        }
                    }
                    // The Comparator API needs Android N; on older systems the list stays in the
                    // order the group request returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Ascending sort number, e.g. sort numbers 3, 1, 2 are sent in the order
                        // 1, 2, 3.
                        Collections.sort(followLightItemInfoList, Comparator.comparingInt(FollowLightItemInfo::getSortNum));
                    }
                    // The fetched count becomes the total sent with each command, unless a later
                    // FollowLightListSizeEvent replaces it.
                    listSizeNum = followLightItemInfoList.size();
                    LogUtil.e(TAG + "：" + followLightItemInfoList.toString());
                }
                // Called even for a null response, then with whatever list was built, unsorted.
                setNodeFirst();
            }

            @Override
            public void fail(int code) {
                dismissLoading();
            }
        });
    }

    /**
     * 发送设置跟随灯命令
     **/
    private void setNodeFirst() {
        // With no members there is nothing to send and no timer is made.
        if (ListUtil.isEmpty(followLightItemInfoList)) {
            return;
        }
        // 600 ms per light, e.g. 4 lights give 2400 ms, one tick per command at the 600 ms
        // interval.
        int duration = (int) (followLightItemInfoList.size() * 0.6 * 1000.0);

        // CountDownTimer posts through a Handler on the thread that makes it, and this method is
        // reached from a network callback, so it must be built on the UI thread.
        mContext.runOnUiThread(() -> {
            timer = new CountDownTimer(duration, 600L) {
                // Index of the next light to command; it lives in the timer, so each new sequence
                // starts again at 0.
                int currentIndex = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("CountDownTimer", "onTick: " + millisUntilFinished);
                    // Ticks can outlast the list because of rounding, so the index is checked, and
                    // reaching the end finishes early.
                    if (currentIndex < followLightItemInfoList.size()) {
                        //发送调光消息
                        LogUtil.e(TAG + "---setNode---", "名字：" + followLightItemInfoList.get(currentIndex).getDeviceName() + "，" + "当前下标：" + followLightItemInfoList.get(currentIndex).getSortNum());

                        // The target light is made the node before the command, so the command
                        // goes to that light.
                        SigmeshUtils.setNode(followLightItemInfoList.get(currentIndex).getSigmeshAddr());
                        // Sends the controlling device's address, the light's zero-based position
                        // (sort number 1 becomes 0) and the total count.
                        SigmeshClient.getInstance().setFollowLight(mDeviceDto.getSigmeshAddress(), followLightItemInfoList.get(currentIndex).getSortNum() - 1, listSizeNum);
                        currentIndex++;
                    } else {
                        // Calling onFinish directly ends the sequence at once; cancelTimer then
                        // stops any later onFinish from the timer.
                        onFinish();
                        cancelTimer(); // 达到list长度则取消定时器
                    }
                }

                @Override
                public void onFinish() {
                    LogUtil.e("CountDownTimer", "onFinish");
                    dismissLoading();
                    cancelTimer();
                    // Selects the main device as the node again so later mode commands reach it,
                    // not the last light.
                    SigmeshUtils.setNode(mDeviceDto);
                    if (selectedOption == 1) {//默认进入有色
                        rcTypes.setVisibility(View.VISIBLE);
                    } else {
                        rcTypes.setVisibility(View.GONE);
                    }
                    LogUtil.e("selectedOption：" + selectedOption);
                }
            };
            timer.start();
        });
    }

    /**
     * 获取模式
     */
    public void getMiragesList() {
        // New lists each load; sceneDtoList is thread-safe because the io thread fills it while
        // the UI may read it.
        sceneDtoList = new CopyOnWriteArrayList<>();
        mModes = new ArrayList<>();
        //获取缓存模式
        getCacheDataList();
    }

    /**
     * 获取缓存模式
     */
    public void getCacheDataList() {
        // Just emits a dummy value so the database read runs on an io thread and the UI refresh
        // runs on the main thread after it.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Looks up by the code MeshLightUtils derives from the device; without a
                        // cached record no scenes are loaded and the wheel stays empty.
                        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));//选中灯的属性
                        if (mCommonLightInfo != null) {
                            getScenes();
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        sceneTypeAdapter.notifyDataSetChanged();
                        // Fills the wheel from sceneDtoList at the current position;
                        // updateMiragesUI returns at once if the list is empty.
                        updateMiragesUI(selectModePosition == 0 ? 0 : selectModePosition, true);
                    }
                });

    }

    /**
     * 根据db表获取模式
     */
    public void getScenes() {
        // With colorful support both lists are parsed; otherwise only the white list is, and the
        // toggle is hidden.
        if (isHaveRGB() == 1) {
            String colorList = mCommonLightInfo.getSigmeshColorfulList();
            if (!StringUtil.isEmpty(colorList)) {
                // Gson parses the cached JSON string into typed lists via TypeToken; a null result
                // is skipped.
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists = gson.fromJson(colorList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList>>() {
                }.getType());
                if (colorTypeLists != null) {
                    handleScenes(colorTypeLists);
                }
            }
            String whiteList = mCommonLightInfo.getSigmeshWhiteList();
            if (!StringUtil.isEmpty(whiteList)) {
                List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whitelist = gson.fromJson(whiteList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.Whitelist>>() {
                }.getType());
                if (whitelist != null) {
                    handleScenesWhite(whitelist);
                }
            }
        } else {
            String whiteList = mCommonLightInfo.getSigmeshWhiteList();
            if (!StringUtil.isEmpty(whiteList)) {
                List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whitelist = gson.fromJson(whiteList, new TypeToken<List<DeviceFunctionalInfo.FunctionalInfo.Whitelist>>() {
                }.getType());
                if (whitelist != null) {
                    handleScenesWhite(whitelist);
                }
            }
            // This runs on the io thread, so the view change is posted to the UI thread.
            mContext.runOnUiThread(() -> ivColorFul.setVisibility(View.GONE));
        }
    }

    public boolean isSameScene(PorLightMirageDao dao, PorLightMirageDao dao1) {
        // Two scenes are equal when both marquee type and scene id match; other fields are
        // ignored.
        if (dao.getMarqueeType() == dao1.getMarqueeType() && dao.getSceneId() == dao1.getSceneId()) {
            return true;
        }
        return false;
    }

    /**
     * 检测网络，网络未连接提示
     */
    public boolean checkNetwork() {
        // Offline: the loading dialog is closed and a prompt shown, and false tells the caller not
        // to make requests.
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            showToast(R.string.safe448);
            return false;
        }
        return true;
    }

    /**
     * 根据db表獲取彩色模式
     */
    public void handleScenes(List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> functionalInfoList) {
        // An empty list adds no tabs or scenes.
        if (functionalInfoList.isEmpty()) {
            return;
        }
        for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList functionInfo : functionalInfoList) {
            String typeName = MeshLightUtils.getNameByLanguage(functionInfo.getTypeName(), functionInfo.getTypeNameEn(), functionInfo.getTypeNameJp(),
                    functionInfo.getTypeNameDe(), functionInfo.getTypeNameFr(), functionInfo.getTypeNameEs(), functionInfo.getTypeNameIt(), functionInfo.getTypeNameRu());
            // Marquee type is read as hex and scene id as decimal, e.g. "0A" gives tab type 10; a
            // string that is not a number makes parseInt throw.
            sceneTypes.add(new SceneListType(Integer.parseInt(functionInfo.getMarqueeType(),16), typeName));
            List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList> light = functionInfo.getItemList();
            // Scene items come from the item list, or the color list when that is null; a group
            // with neither keeps its tab but adds no scenes.
            if (light == null) {
                light = functionInfo.getColorDOList();
            }
            if (light == null) {
                continue;
            }
            for (DeviceFunctionalInfo.FunctionalInfo.ColorTypeList.ColorDOList colorDOLists : light) {
                int colorDOSceneId = Integer.parseInt(colorDOLists.getMarqueeType(),16);
                int color = Integer.parseInt(colorDOLists.getSceneId(), 10);
                //将json里的部分数据，存为dao
                PorLightMirageDao porLightMirageDao = new PorLightMirageDao(null, colorDOSceneId, color, 0, colorDOSceneId);
                porLightMirageDao.setNameCn(colorDOLists.nameCn);
                porLightMirageDao.setNameEn(colorDOLists.nameEn);
                porLightMirageDao.setNameJp(colorDOLists.nameJp);
                porLightMirageDao.setNameFr(colorDOLists.nameFr);
                porLightMirageDao.setNameDe(colorDOLists.nameDe);
                porLightMirageDao.setNameEs(colorDOLists.nameEs);
                porLightMirageDao.setNameIt(colorDOLists.nameIt);
                porLightMirageDao.setNameRu(colorDOLists.nameRu);
                sceneDtoList.add(porLightMirageDao);
            }
        }
    }

    /**
     * 根据db表获取白色模式
     */
    public void handleScenesWhite(List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> functionalInfoList) {
        if (functionalInfoList.isEmpty()) {
            return;
        }
        for (DeviceFunctionalInfo.FunctionalInfo.Whitelist functionInfo : functionalInfoList) {
            int whiteListTypeSceneId = Integer.parseInt(functionInfo.getMarqueeType(),16);
            int whiteSceneId = Integer.parseInt(functionInfo.getSceneId(), 10);
            // Each white entry gets the fixed value 13 as its last constructor argument, unlike
            // colorful entries, which pass their marquee type there.
            PorLightMirageDao porLightWhiteMirageDao = new PorLightMirageDao(null, whiteListTypeSceneId, whiteSceneId, 0, 13);
            porLightWhiteMirageDao.setNameCn(functionInfo.nameCn);
            porLightWhiteMirageDao.setNameEn(functionInfo.nameEn);
            porLightWhiteMirageDao.setNameJp(functionInfo.nameJp);
            porLightWhiteMirageDao.setNameFr(functionInfo.nameFr);
            porLightWhiteMirageDao.setNameDe(functionInfo.nameDe);
            porLightWhiteMirageDao.setNameEs(functionInfo.nameEs);
            porLightWhiteMirageDao.setNameIt(functionInfo.nameIt);
            porLightWhiteMirageDao.setNameRu(functionInfo.nameRu);

            whiteList.add(porLightWhiteMirageDao);
            // Without colorful support the wheel list is replaced by the white list after each
            // add, so both lists hold the same entries.
            if (isHaveRGB() != 1) {
                sceneDtoList.clear();
                sceneDtoList.addAll(whiteList);
            }
        }
    }

    /**
     * 更新滑轮模式UI
     */
    private void updateMiragesUI(int singleion, boolean isScroll) {
        // Nothing is shown until sceneDtoList has entries, so the loading dialog stays open in
        // that case.
        if (ListUtil.isEmpty(sceneDtoList)) {
            return;
        }
        mModes.clear();
        for (PorLightMirageDao mMirageDao : sceneDtoList) {
            if (mMirageDao == null) {
                continue;
            }
            String name = MeshLightUtils.getNameByLanguage(mMirageDao.getNameCn(), mMirageDao.getNameEn(), mMirageDao.getNameJp(), mMirageDao.getNameDe(),
                    mMirageDao.getNameFr(), mMirageDao.getNameEs(), mMirageDao.getNameIt(), mMirageDao.getNameRu());
            // Falls back to the dao's name key when no name exists for the current language.
            if (StringUtil.isEmpty(name)) {
                name = mMirageDao.getNameKey();
            }
            mModes.add(name);
        }
        modeWheelView.setData(mModes);
        // Selects without animation; the wheel gets the same index, so it must be within mModes.
        modeWheelView.setSelectedItemPosition(singleion, false);
        dismissLoading();

    }

    /**
     * 获取当前选择的模式和选择的编号
     */
    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean isSelectTve) {
        // The wheel index is read from whiteList in white mode, otherwise from sceneDtoList, so
        // each list must match the wheel contents.
        PorLightMirageDao mirageDao = selectedOption == 2 ? whiteList.get(position) : sceneDtoList.get(position);
        LogUtil.e("----------onItemSelected-----------" + "curentSelectType:" + currentSelectType + "---" + "mirageDao:" + mirageDao.toString());
        setTopUi(mirageDao);
        // The index is stored both as the current position and in the option's remembered slot
        // used when switching modes.
        if (selectedOption == 1) {
            selectColorfulPosition = position;
            selectModePosition = position;
        }
        if (selectedOption == 2) {
            selectWhitePosition = position;
            selectModePosition = position;
        }
        // The command is sent only when the WheelView passes true in its last argument; other
        // calls just update state and tabs.
        if (isSelectTve) {
            setSceneMode(selectModePosition);
        }
    }

    /**
     * 设置上面的类型UI
     */
    private void setTopUi(PorLightMirageDao mirageDao) {
        // Highlights the tab whose type equals the scene's marquee type mark and scrolls to it; if
        // none match, currentSelectType keeps its old value.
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
     * 切换彩色/白光后刷新滑轮模式UI
     */
    private void setMairagesUI(List<PorLightMirageDao> mirages) {
        // A null list leaves the wheel as it was.
        if (mirages == null) {
            return;
        }

        mModes.clear();
        for (PorLightMirageDao mMirageDao : mirages) {
            if (mMirageDao == null) {
                continue;
            }
            String name = MeshLightUtils.getNameByLanguage(mMirageDao.getNameCn(), mMirageDao.getNameEn(), mMirageDao.getNameJp(), mMirageDao.getNameDe(),
                    mMirageDao.getNameFr(), mMirageDao.getNameEs(), mMirageDao.getNameIt(), mMirageDao.getNameRu());
            if (StringUtil.isEmpty(name)) {
                name = mMirageDao.getNameKey();
            }
            mModes.add(name);
            // Run for each item, so the tab left highlighted is the one for the list's last entry.
            setTopUi(mMirageDao);
        }

        modeWheelView.setData(mModes);
        // Restores the remembered position for the option just chosen, set by the toggle before
        // this call.
        modeWheelView.setSelectedItemPosition(selectModePosition, false);
        dismissLoading();
    }

    /**
     * 发送模式命令
     */
    private void setSceneMode(int position) {
        // Sends nothing when HomeUtil says the device can't be controlled now.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The list checked is the one for the current option, so get(position) below indexes a
        // non-empty list.
        if (this.selectedOption == 1 ? sceneDtoList.isEmpty() : whiteList.isEmpty()) {
            return;
        }
        // The main device is selected as the node before the command, in case a follow-light
        // sequence left another light selected.
        SigmeshUtils.setNode(mDeviceDto);
        if (this.selectedOption == 1) {
            //有色
            PorLightMirageDao porLightMirageDao = sceneDtoList.get(position);
            // Brightness and speed come straight from the seekbar progress values; the colorful
            // command carries the scene's own marquee type.
            SigmeshClient.getInstance().setFollowLightColorful(seekbarBrig.getProgress(), porLightMirageDao.getMarqueeType(), porLightMirageDao.getSceneId(),switchSpeed.getProgress());
        } else {
            //白
            PorLightMirageDao porLightMirageDao = whiteList.get(position);
            // White scenes always send 215 as the type, whatever type their dao holds.
            SigmeshClient.getInstance().setFollowLightColorful(seekbarBrig.getProgress(), 215, porLightMirageDao.getSceneId(),switchSpeed.getProgress());
        }
        ((DownLightSigMeshActivity) getActivity()).switchLight(false, false);
    }


    /**
     * Recyclerview点击监听
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tabs act as single choice: all are cleared before the tapped one is set.
        for (SceneListType sceneListType : sceneTypes) {
            sceneListType.isSelect = false;
        }
        SceneListType item = (SceneListType) adapter.getItem(position);
        item.isSelect = true;
        adapter.notifyDataSetChanged();
        //更新之后，滑轮跟着到具体的模式上面去
        for (int i = 0; i < sceneDtoList.size(); i++) {
            if (item.type == (sceneDtoList.get(i).getMarqueeTypeMark())) {
                modeWheelView.setSelectedItemPosition(i, true);
                return;
            }
        }
        // Reached only when no scene matched the tab; the current position is stored as the
        // remembered one for the current option.
        if (this.selectedOption == 1) {
            selectColorfulPosition = selectModePosition;
        }
        if (this.selectedOption == 2) {
            selectWhitePosition = selectModePosition;
        }
    }

    /**
     * 10进制转16进制 带0
     */
    public String getHexValue(int value) {
        // Pads to at least two hex digits, e.g. 5 gives "05" and 171 gives "ab"; 300 gives "12c",
        // longer than two digits.
        String hexString = Integer.toHexString(value);
        if (hexString.length() < 2) {
            hexString = "0" + hexString;
        }
        return hexString;
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        ((DownLightSigMeshActivity) getActivity()).switchLight(false, false);
        // Resends the current mode so the new brightness or speed takes effect.
        setSceneMode(selectModePosition);
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

    }

    @Override
    public void onBrigStart(SeekBar seekBar) {

    }

    /**
     * 当前组是否有彩色灯
     */
    public static int isHaveRGB() {
        // Offline, a device is always treated as having no colorful support.
        if (!NetUtils.isNetworkConnected()) {
            return 0;
        }
        // Groups are looked up by small group code and single devices by device code; the record's
        // colorful page code list must not be null.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode());
        // The codes are a comma-separated list, e.g. "1,3" gives 1 because it holds "3", while
        // "1,4" gives 0.
        List<String> colorfulPageCode = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
        String colorful = String.valueOf(1);
        String white = String.valueOf(2);
        String CW = String.valueOf(3);
        String RGBCW = String.valueOf(4);
        if (colorfulPageCode.contains(CW)) {
            return 1;
        }
        return 0;
    }

    /**
     * Same paced sequence as setNodeFirst, but started by the adjust button, with a loading dialog
     * for the whole duration and the mode resent at the end.
     */
    public void setNode() {
        if (ListUtil.isEmpty(followLightItemInfoList)) {
            return;
        }
        // 600 ms per light, e.g. 5 lights give 3000 ms of loading and ticks.
        int duration = (int) (followLightItemInfoList.size() * 0.6 * 1000.0);

        showLoading((long) duration);
        showToast(getResources().getString(R.string.downlight070));
        mContext.runOnUiThread(() -> {
            timer = new CountDownTimer(duration, 600L) {
                int currentIndex = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("CountDownTimer", "onTick: " + millisUntilFinished);
                    // The log line reads mModes at selectModePosition, so the wheel's names must
                    // be loaded; the adjust click checks that before calling here.
                    if (currentIndex < followLightItemInfoList.size()) {
                        //发送调光消息
                        LogUtil.e(TAG + "------" + "名字:" + followLightItemInfoList.get(currentIndex).getDeviceName() + "---" + "下标:" + followLightItemInfoList.get(currentIndex).getSortNum()+"---"+"执行模式："+mModes.get(selectModePosition));                        SigmeshUtils.setNode(followLightItemInfoList.get(currentIndex).getSigmeshAddr());
                        // Same command as the first sequence: the controlling device's address,
                        // zero-based position from the sort number, and the total count.
                        SigmeshClient.getInstance().setFollowLight(mDeviceDto.getSigmeshAddress(), followLightItemInfoList.get(currentIndex).getSortNum() - 1, listSizeNum);
                        currentIndex++;
                    } else {
                        onFinish();
                        cancelTimer(); // 达到list长度则取消定时器
                    }
                }

                @Override
                public void onFinish() {
                    LogUtil.e("CountDownTimer", "onFinish");
                    dismissLoading();
                    SigmeshUtils.setNode(mDeviceDto);
                    // After the node is back on the main device, the current mode is applied so
                    // the group picks up the new follow setup.
                    setSceneMode(selectModePosition);
                    cancelTimer();
                }
            };
            timer.start();
        });
    }

    private void cancelTimer() {
        // Nulling the field makes repeated calls harmless, since the tick and finish paths both
        // call this.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before views go so pending ticks can't touch destroyed views or keep
        // sending commands.
        cancelTimer();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSetNodeFirst) {
            // Loading is shown for up to 20 s while the device list, sort numbers and first
            // sequence run.
            showLoading(20000L);
            // Cleared before the network check, so an offline first resume won't fetch again on
            // later resumes.
            isSetNodeFirst = false;
            if (checkNetwork()) {
                getGroupAlreadyAddDevice();
            }
        } else {
            // On later resumes the main device is reselected as the node and the tab visibility
            // restored, with no refetch.
            SigmeshUtils.setNode(mDeviceDto);
            if (selectedOption == 1) {
                // 默认进入有色
                rcTypes.setVisibility(View.VISIBLE);
            } else {
                rcTypes.setVisibility(View.GONE);
            }
            LogUtil.e("selectedOption：" + selectedOption);
        }
    }

    /**
     * Delivered on the main thread; overrides the total count sent with later follow-light
     * commands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListSize(FollowLightListSizeEvent event) {
        listSizeNum = event.listSize;
    }


}
