/*
 * Shows a light strip's scenes in a two-column grid with a trailing add tile, and keeps the shown
 * list, the local database and the server copy in step. init reads the current device, lets the
 * subclass prepare, builds the grid, creates the add tile and then asks the subclass for the scene
 * list. Results come back through updateScenesView, or through checkDeviceHaveDefaultScenes, which
 * either builds default scenes from the stored colorful page code or asks the subclass to read
 * scenes from the device. A tap plays a scene through loadClickScene; a long press or the add tile
 * opens the editor, and updateScenes folds the editor's result back into mScenesInfos, the list
 * every path shares.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.ProLightSceneChageEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the layout, the adapter, fetching and reading scenes, sending commands and
 * opening the editor; this class owns the list and the choose state.
 */
public abstract class BaseStripeLightWicomScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    //请求超时时间5s
    public static final int REQUEST_TIMER_TIMEOUT = 5000;
    //loading界面超时时间3s
    public static final int LOADING_TIMER_TIMEOUT = 3000;
    //加载场景界面超时时间5s
    public static final int LOADING_SCENE_TIMEOUT = 5000;

    /**
     * Both API clients are created once in the constructor; saveScenesToServer picks one depending
     * on whether the user is logged in.
     */
    public DeviceApi mDeviceApi;
    public RequestApi mRequestApi;

    /**
     * Created with no looper argument, so it runs posted work on the thread that constructed the
     * fragment; used for the one second delayed click UI update.
     */
    public Handler mHandler;

    /**
     * Filled by the view binding class; the grid is shown or hidden against rlFailed by
     * setRequestdViewState.
     */
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;



    //适配器
    public BaseQuickAdapter mSceneAdapter;
    //设备基本信息
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Backs the grid and is cleared and refilled in place rather than replaced; the same instance
     * is put in the editor bundle, with the add tile last when present.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Marker tile with scene id 1000; the click handlers treat id 1000 as "add" rather than as a
     * real scene.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    /**
     * Set to the scene just tapped, before loadClickScene is called for it.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;

    /**
     * Loaded lazily by longPressPromptEdit and kept so the first-tap hint is looked up in the
     * database only once.
     */
    public CommonLightInfo mCommonLightInfo;

    public BaseStripeLightWicomScenesFragment() {
        // Without a looper argument the handler binds to the constructing thread.
        mHandler = new Handler();
        mDeviceApi = Http.http.createApi(DeviceApi.class);
        mRequestApi = Http.http.createApi(RequestApi.class);
    }

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no current device nothing else is set up, leaving the grid without an adapter and
        // mScenesInfos null.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;

        //初始化
        initImpl();
        initRecyclerView();

        //布局框架初始化完成后初始化 场景信息 查询完成后刷新UI
        initScenesData();
    }

    private void initRecyclerView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        // Changes the existing layout params object in place to add a 10dp top margin above the
        // grid.
        layoutParams.topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);
        //列表初始化
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);

        //数据初始化
        mScenesInfos = new ArrayList<>();

        //rcview初始化 设置适配器
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    protected abstract int getLayout();

    protected abstract BaseQuickAdapter getAdapter();

    public abstract void initImpl();

    private void initScenesData() {

        //增加按钮
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);

        //获取场景列表
        getSceneList();
    }

    public abstract void getSceneList();

    /**
     * Shows exactly one of the grid or the failure panel, optionally closing the loading view
     * first; skipped once the host is finishing.
     */
    public void setRequestdViewState(boolean requestSuccess, boolean setDismiss) {
        if (isFinishing()) return;

        if (setDismiss) {
            dismissLoading();
        }

        rcScenes.setVisibility(requestSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(requestSuccess ? View.GONE : View.VISIBLE);
    }

    //场景界面未拉取到数据 那就去先去查看本地存储的信息 确认场景的情况
    public void checkDeviceHaveDefaultScenes() {
        // Product type 8, WiFi lamps and devices on the new firmware get default scenes built from
        // the stored colorful page code; the rest read scenes from the device through the
        // subclass.
        if (mDeviceDto.getProductType() == 8 ||
                HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            //读取设备上的场景数据
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }

    public abstract void readSceneList();

    //更新场景列表
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean isAddAddBut) {
        //重新设置场景列表 新的列表
        LogUtil.e("----------updateScenesView---------" + scenesInfos);

        //界面消失
        dismissLoading();

        //清楚原先列表
        mScenesInfos.clear();

        // A null or empty result leaves the list empty, so only the add tile can be shown.
        if (scenesInfos != null && !scenesInfos.isEmpty()) {
            boolean isConvertOldToNewScenes = false;
            boolean isSceneFound = false;

            // Each scene is first moved to the new model; any conversion means the stored copy is
            // out of date and is saved again below.
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : scenesInfos) {
                //转化一次
                if (packageSceneInfo.transformOldToNewMold()) {
                    isConvertOldToNewScenes = true;
                }
                //记录选中场景 更新界面
                int deviceSceneId = mDeviceDto.getSceneMode();
                // The first scene matching the device's current scene mode is marked chosen and
                // shown at the top.
                if (!isSceneFound && packageSceneInfo.getSceneId() == deviceSceneId){
                    packageSceneInfo.setChoose(true);
                    updateScenesTopUI(packageSceneInfo);
                    isSceneFound = true;
                }
            }

            if (isConvertOldToNewScenes) {
                // The list is saved without the add tile, since the tile is only appended
                // afterwards.
                saveScenesToServer(scenesInfos, "----updateScenesView---");
            }

            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isConvertOldToNewScenes);

            mScenesInfos.addAll(scenesInfos);
        }

        //为列表增加添加按钮
        if (isAddAddBut && isShowAddBtn()) {
            mScenesInfos.add(mAddScenesBut);
        }

        //只是用来选择的
        setSceneListOnlyChoose();

        if ((mSceneAdapter != null)) {
            mSceneAdapter.notifyDataSetChanged();
        }

        // Set only after the list and the adapter are refreshed.
        isInitScenesCompleted = true;
    }

    /**
     * Walks in order and clears every chosen flag after the first; flags false, true, true become
     * false, true, false.
     */
    public void setSceneListOnlyChoose() {
        boolean isChoose = false;

        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
            if (isChoose) {
                packageSceneInfo.setChoose(false);
            }
            if (packageSceneInfo.isChoose()) {
                isChoose = true;
            }
        }
    }

    public boolean isInitScenesCompleted;

    /**
     * Counts whatever is in the list at that moment, so callers clear it or remove the add tile
     * before asking.
     */
    public boolean isShowAddBtn() {
        return mScenesInfos.size() < 5;
    }

    /**
     * 获取查询当前调光类型灯带型号支持的默认场景
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            //设置默认场景
            setDefauleScenes(commonLightInfo.getColorfulPageCode());
        }
    }

    //设置默认从从本地查询到的场景数据
    private void setDefauleScenes(String colorfulPageCode) {
        dismissLoading();
        // The comma-separated page code is turned into a page style, which decides the default
        // scene ids.
        List<String> colorfulPages = Arrays.asList(colorfulPageCode.split(","));
        if (colorfulPages == null) return;

        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPages);
        List<Integer> scenesids;

        //mesh设备pro灯带
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            scenesids = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            scenesids = MeshLightUtils.getWicomScenesIds(pageStyle);
        }

        //生成默认场景列表
        List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos = MeshLightUtils.getDefaultScenes(mContext, scenesids, pageStyle);

        //判断是否是WiCom设备，WiCom设备的场景标记为默认场景
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : scenesInfos) {
                packageSceneInfo.setDefaultScene();
            }
        }

        mScenesInfos.clear();
        mScenesInfos.addAll(scenesInfos);

        if (isShowAddBtn()) {
            //最后再添加一个添加按钮
            mScenesInfos.add(mAddScenesBut);
        }

        //只是用来选择的
        setSceneListOnlyChoose();

        if ((mSceneAdapter != null)) {
            mSceneAdapter.notifyDataSetChanged();
        }

        isInitScenesCompleted = true;

        //先保存默认场景 再下发所有场景指令
        saveScenesToServer(scenesInfos, " setDefauleScenes");
        sendAllCommandToDevice();
    }

    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> list, String info) {
        String scenesConfigureInfo;
        //列表为空时保存空配置
        if (list == null || list.isEmpty()) {
            scenesConfigureInfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            // Otherwise the scenes are wrapped in a CommonLightScenesInfo and serialised with
            // Gson.
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(list);
            scenesConfigureInfo = (new Gson()).toJson(commonLightScenesInfo);
        }

        LogUtil.e("场景列表适配-保存场景数据到服务器-" + scenesConfigureInfo);

        String deviceCode;
        // Groups are stored under their small group code, single devices under their device code.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }

        // Without a code nothing is written, either locally or to the server.
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }

        // The local copy is written before the upload, and both callbacks ignore the outcome, so a
        // failed upload leaves the local copy as written.
        DBHelper.getInstance().updateSceneList(deviceCode, scenesConfigureInfo);

        //上传服务器
        if (HomeUtil.isLogin()) {
            mDeviceApi.setDeviceConfigItem(deviceCode, scenesConfigureInfo, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo deviceApiResponse) {

                }

                @Override
                public void fail(int errorCode) {

                }
            });
        } else {
            mRequestApi.setTouristDeviceConfigItem(deviceCode, scenesConfigureInfo, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo deviceApiResponse) {

                }

                @Override
                public void fail(int errorCode) {

                }
            });
        }

    }

    /////////////////////////////////////添加/修改场景UI
    protected abstract void setCheckSceneUI(String currentSceneName, String s);

    ///////////////////////////////////////点击场景列表
    @OnClick({
            R.id.tv_request_again})
    public void onViewClicked(View view) {
        // The failure panel's retry button simply fetches the scene list again.
        switch (view.getId()) {
            case R.id.tv_request_again:
                getSceneList();
                break;
            default:
                break;
        }
    }

    //点击列表处理
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when the device is not controllable for the current user.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }

        //可能点击太快 此处为null 做个保护
        CommonLightScenesInfo.PackageSceneInfo scenesInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (scenesInfo == null) {
            return;
        }

        LogUtil.e("-PackageSceneInfo-" + scenesInfo);

        switch (view.getId()) {
            case R.id.rl_container:
                //点击rlcontain 播放场景

                if (scenesInfo.getSceneId() == 1000) {
                    //最后一个是添加按钮
                    if (isMaximumAddScene()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // 去添加或修改场景 需要把已经存在的场景列表传递下去
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    switchAddSceneActivity(bundle);
                } else {
                    //判断是否可控制,拥有权限
                    if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                        return;
                    }

                    LogUtil.e("-onItemChildClick-" + scenesInfo.getSceneId());

                    //显示加载 1s后更新选中场景的UI
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(() -> {
                        if (getContext() == null) return;
                        dismissLoading();
                        updateClickUI(scenesInfo);
                    }, 1000L);

                    mLoadingScenes = scenesInfo;

                    //加载场景
                    loadClickScene(scenesInfo);
                    //首次点击时提示长按可编辑
                    longPressPromptEdit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击时 UI上先更新一下
     */
    private void updateClickUI(CommonLightScenesInfo.PackageSceneInfo commonScenesInfo) {
        // Scene types 1, 2 and 3 get their own mode title; any other type keeps the strip002
        // default.
        String title = getContext().getResources().getString(R.string.strip002);
        switch (commonScenesInfo.getSceneType()) {
            case 1:
                title = getContext().getResources().getString(R.string.strip002);
                break;
            case 2:
                title = getContext().getResources().getString(R.string.strip004);
                break;
            case 3:
                title = getContext().getResources().getString(R.string.strip003);
                break;
        }
        // The event carries the scene name, its RGB brightness and the mode title for listeners
        // outside this fragment.
        EventBus.getDefault().post(new ProLightSceneChageEvent(commonScenesInfo.getSceneName(), commonScenesInfo.getRgbBri(), title));

        // All flags are cleared before the tapped scene is marked, so exactly one scene ends up
        // chosen.
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
            packageSceneInfo.setChoose(false);
        }

        commonScenesInfo.setChoose(true);
        setSceneListOnlyChoose();
        mSceneAdapter.notifyDataSetChanged();
    }

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo scenesInfo);


    //长按编辑场景
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return true;
        }

        //可能点击太快 此处为null 做个保护
        CommonLightScenesInfo.PackageSceneInfo scenesInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (scenesInfo == null) {
            return true;
        }

        //添加按钮需检查场景数量上限
        if ((scenesInfo.getSceneId() == 1000) && isMaximumAddScene()) {
            return true;
        }

        Bundle bundle = new Bundle();
        //长按编辑一个场景
        // 去添加或修改场景 需要把已经存在的场景列表传递下去
        //设置选中场景
        bundle.putSerializable("choose_scenes_info", scenesInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);
        return true;
    }

    public boolean isMaximumAddScene() {
        // WiCom devices count only entries not flagged as default and block above 5; other devices
        // block when the whole list, add tile included, has more than 9 entries, for example 10
        // entries.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int count = 0;
            //如果超过设置的最大值，不能添加
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (!packageSceneInfo.isDefaultScene()) {
                    count++;
                }
            }
            if (count > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else {
            if (mScenesInfos.size() > 9) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                return true;
            }
        }

        return false;
    }

    public abstract void switchAddSceneActivity(Bundle bundle);

    /**
     * 长按前提示
     */
    private void longPressPromptEdit() {
        // Mini belt hosts never show the hint; the cast requires the host to be a
        // BaseStripeLightWicomActivity.
        if (((BaseStripeLightWicomActivity) getActivity()).isMiniLightBelt) return;

        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) return;


        // The hint shows once per device: the flag is set in memory and in the database, so later
        // taps and later sessions skip it.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo mScenesInfo);

    public abstract void sendAllCommandToDevice();

    private ColorfulPageStyle getPageStyle() {

        // The activity's cached style wins; otherwise it is built from the stored page code and
        // cached on the activity. The method returns null when there is no record or no code.
        ColorfulPageStyle mPageStyle = ((BaseStripeLightWicomActivity) getActivity()).mPageStyle;
        if (mPageStyle != null) {
            return mPageStyle;
        }

        //从本地数据库查询
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();

        if (StringUtil.isEmpty(colorfulPageCode)) return null;

        List<String> colorfulPages = Arrays.asList(colorfulPageCode.split(","));

        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPages);

        ((BaseStripeLightWicomActivity) getActivity()).setPageStyle(pageStyle);

        return pageStyle;
    }

    /**
     * Builds the top line as brightness percent plus a mode title; a scene type outside 1 to 4
     * shows brightness 0 and no title.
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        //按场景类型更新顶部亮度和模式信息 1:动态；2:色温；3:彩光；4:白光
        int brig = 0;
        String title = "";

        LogUtil.e("===updateScenesTopUI==" + packageSceneInfo);

            switch (packageSceneInfo.getSceneType()) {
                case 1:
                    brig = packageSceneInfo.getDynamicBri();
                    title = getContext().getResources().getString(R.string.strip002);
                    break;
                case 3:
                    brig = packageSceneInfo.getRgbBri();
                    title = getContext().getResources().getString(R.string.strip003);
                    break;
                case 2:
                    brig = packageSceneInfo.getCctBri();

                    //白蓝灯单色温
                    if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                        // Warm blue lamps show colour temperature as a percentage instead of
                        // kelvin.
                        title = String.format(getContext().getResources().getString(R.string.remote043) + ":%1$d%%", packageSceneInfo.getCct());
                    } else {
                        List<Integer> list = MeshLightUtils.getTemperatureRange(mDeviceDto);
                        int min = list.get(0);
                        // The range's first element is the minimum, and the integer division gives
                        // kelvin per step; for a range of 2700 and 6500 the step is 38, so cct 50
                        // shows 50*38+2700 = 4600k.
                        int step = (list.get(1) - min) / 100;
                        title = String.format(getContext().getResources().getString(R.string.strip004) + ":%dk", packageSceneInfo.getCct() * step + min);
                    }
                    break;
                case 4:
                    brig = packageSceneInfo.getWhiteLightBri();
                    title = "";
                    break;
            }
            String titl1 = String.format(getContext().getResources().getString(R.string.remote042) + ":%1$d%%", brig);

            setCheckSceneUI(packageSceneInfo.getSceneName(), titl1 + title);
    }

    /**
     * With isAddOrEdit true the scene with the same id is replaced, or appended if none has it,
     * and becomes the only chosen one; with false the matching scene is removed and the top UI
     * cleared.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo tarPackageScenes, boolean isAddOrEdit) {
        if (mScenesInfos == null) return;
        boolean isExit = false;
        CommonLightScenesInfo.PackageSceneInfo removePackageSceneInfo = null;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = mScenesInfos.get(i);
            //找到相同的替换
            if (tarPackageScenes.getSceneId() == packageSceneInfo.getSceneId()) {
                if (isAddOrEdit) {
                    mScenesInfos.set(i, tarPackageScenes);
                } else {
                    //先把相同的集合中删除
                    removePackageSceneInfo = packageSceneInfo;
                    //顶部UI场景信息也要清除
                    setCheckSceneUI("", "");
                }
                isExit = true;
            }

            if (isAddOrEdit) {
                // This clears the old element at each index, including a replaced one; the target
                // is marked chosen after the loop.
                packageSceneInfo.setChoose(false);
            }
        }

        // Removal waits until after the loop so the indexed walk is not disturbed.
        if (removePackageSceneInfo != null) {
            mScenesInfos.remove(removePackageSceneInfo);
        }

        //设置为选中场景
        if (isAddOrEdit) {
            tarPackageScenes.setChoose(true);
        }

        //没有发现需要添加到最后 只对添加或者编辑结果处理
        if (!isExit && isAddOrEdit) {
            mScenesInfos.add(tarPackageScenes);
        }

        //移除添加按钮
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, " updateScenes");
        //重新添加到底部
        if (isShowAddBtn()) {
            mScenesInfos.add(mAddScenesBut);//最后再添加一个添加按钮
        }

        //只是用来选择的
        setSceneListOnlyChoose();

        //刷新界面
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the loading view when run, unless the host is already finishing.
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;

            dismissLoading();
        }
    };

}
