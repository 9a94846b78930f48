/*
 * Abstract base for a Wi-Fi light's scene grid. init reads the current device from the application
 * and runs the subclass's initImpl. It then builds a two-column RecyclerView over mScenesInfos,
 * creates the add-scene tile with id 1000 and asks the subclass for the scene list. Lists arrive
 * through updateScenesView, or as default scenes built from the device's colorful-page code, and
 * each can append the add tile last. Taps open the add/edit screen or pass a scene to
 * loadClickScene. Edits come back through updateScenes, which saves the list, without the add
 * tile, to the local database and the server. Handlers assume init got past its device check,
 * since that check is what creates mScenesInfos, mSceneAdapter and mAddScenesBut.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the adapter's child click and long-click listener. Both handlers read the tapped item by
 * position as a PackageSceneInfo.
 */
public abstract class BaseTopLightWifiScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    /**
     * The device or group on screen, set once in init. Almost every method reads its product type,
     * series, connect model or codes from it.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public BaseQuickAdapter mSceneAdapter;//场景适配器
    /**
     * Created before getAdapter is called, so a subclass can build its adapter over this list.
     * Each change here is followed by notifyDataSetChanged.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;//场景集合
    /**
     * The add-scene tile, with scene id 1000. It sits in mScenesInfos for display, but
     * updateScenes takes it out while saving.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    /**
     * Set to the tapped scene only when the loading dialog is shown for it, that is, for
     * non-ProWicon lamps.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;

    //---------- 网络请求超时 --------------
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public static final int REQUEST_TIMER_TIMEOUT = 5 * 1000;//超时时间 5s
    /**
     * Delay before mRunnableLoadingTimeOut dismisses the dialog after a scene tap, shorter than
     * the 5 s value passed to showLoading for the same tap.
     */
    public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;//加载框超时 3s
    public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;//加载场景超时 5s
    /**
     * Set true by updateScenesView and setDefauleScenes once the list has been filled.
     */
    public boolean isInitScenesCompleted;//场景数据是否设置完成

    protected abstract int getLayout();

    protected abstract BaseQuickAdapter getAdapter();

    @Override
    protected int getViewId() {
        return getLayout();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init stops here, so the list, adapter and add tile are never created.
        if (mDeviceDto == null) {
            return;
        }

        // initImpl runs before the list is built and getSceneList runs last. By the time the
        // subclass fetches scenes, the adapter, the list and the add tile all exist.
        initImpl();
        initRecyclerView();

        initScenesData();
    }

    public abstract void initImpl();

    private void initRecyclerView() {
        ((RelativeLayout.LayoutParams) rcScenes.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    private void initScenesData() {
        //初始化添加场景按钮，场景ID 1000
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();//获取场景列表
    }

    /**
     * 设置场景数据显示状态
     *
     * @param state             是否设置了服务器场景请求返回的结果
     * @param isDismissLoading
     */
    public void setRequestdViewState(boolean state, boolean isDismissLoading) {
        // This guard keeps a late callback from touching views after the host has started
        // finishing.
        if (isFinishing()) {
            return;
        }

        if (isDismissLoading) {
            dismissLoading();
        }
        // true shows the grid and hides the retry panel; false does the reverse.
        rcScenes.setVisibility(state ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    /**
     * 非灯带设备读取场景列表，灯带设备使用默认场景
     */
    public void checkDeviceHaveDefaultScenes() {
        // The scene list is read from the device only if the product type is not 8, the lamp is
        // not a Wi-Fi lamp and the firmware is not the new version. If any one of these fails,
        // default scenes are built from the colorful-page code instead.
        if (mDeviceDto.getProductType() != 8 && !HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())
                && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        } else {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every branch returns true, so the long press is always consumed and never also fires a
        // normal click.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {//是否可控
            return true;
        }
        // Pro lamps whose connection is not WiCom cannot edit scenes.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {//WICOM
            if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                return true;
            }
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return true;
        }
        // A long press on the add tile, when under the limit, falls through to the edit path. The
        // tile itself is then passed as choose_scenes_info.
        if (packageSceneInfo.getSceneId() == 1000) {//添加场景按钮
            if (isMaximumAddScene()) {
                return true;
            }
        }

        if (packageSceneInfo.isDefaultScene()) {
            showToast(R.string.wicom_103);//默认场景不可编辑
            return true;
        }
        // The whole list is passed along as well, so the add/edit screen sees the current scenes.
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", packageSceneInfo);//拿到长按后的场景信息
        bundle.putSerializable("scenes_list_info", mScenesInfos);//场景集合
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());//取页面样式
        switchAddSceneActivity(bundle);

        return true;
    }

    public abstract void switchAddSceneActivity(Bundle bundle);

    /**
     * 获取页面样式
     *
     * @return
     */
    private ColorfulPageStyle getPageStyle() {
        // The cast requires the host to be a BaseTopLightWifiActivity. The activity's cached style
        // is used first.
        ColorfulPageStyle pageStyle = ((BaseTopLightWifiActivity) getActivity()).mPageStyle;

        if (pageStyle != null) {
            return pageStyle;
        }
        // On a cache miss, the comma-separated colorful-page code is read from the database and
        // parsed. The result is stored back on the activity so later calls skip the lookup. The
        // method returns null when there is no record or no code.
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (lightInfo == null) {
            return null;
        }
        String colorfulPageStyle = lightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageStyle)) {
            return null;
        }
        //处理得到的样式---模式，色盘
        pageStyle = MeshLightUtils.getPageStyle(Arrays.asList(colorfulPageStyle.split(",")));
        ((BaseTopLightWifiActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //是否可控
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        final CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return;
        }

        LogUtil.e("-PackageSceneInfo-" + packageSceneInfo);
        // Only taps on the tile's rl_container act; other child views are ignored.
        if (view.getId() == R.id.rl_container) {
            if (packageSceneInfo.getSceneId() == 1000) {//添加场景按钮
                if (isMaximumAddScene()) {//判断最大数量\目前是9个，wicom5个
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("scenes_list_info", mScenesInfos);//场景集合
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                switchAddSceneActivity(bundle);
            } else {
                LogUtil.e("-onItemChildClick-" + packageSceneInfo.getSceneId());

                //非ProWicon灯显示加载框
                if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                    showLoading(LOADING_SCENE_TIMEOUT);//点击加载5s
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                    mLoadingScenes = packageSceneInfo;
                }

                loadClickScene(packageSceneInfo);

                // Runs after every scene tap, but the hint shows at most once per device code.
                longPressPromptEdit();//长按提示可编辑状态
            }
        }
    }

    /**
     * Loaded lazily by longPressPromptEdit and kept so the database is not read on every tap.
     */
    public CommonLightInfo mCommonLightInfo;

    /**
     * 长按PromptEdit 编辑
     */
    private void longPressPromptEdit() {
        // Mini light belts never get the hint.
        if (((BaseTopLightWifiActivity) getActivity()).isMiniLightBelt) {
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        // The flag is set on the cached object and written to the database, so later taps,
        // including after a restart, skip the toast.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    /**
     * 加载点击的场景需要在子类实现
     *
     * @param packageSceneInfo
     */
    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * Shows a toast and returns true when the list is already full. For WiCom lamps, only entries
     * not flagged as default count, and six or more such entries block. For other lamps, the whole
     * list counts, add tile included. For example, 9 scenes plus the tile make 10 entries, which
     * blocks; 8 plus the tile make 9, which does not.
     */
    public boolean isMaximumAddScene() {
        //如果是WiCom 灯， 最多添加5个场景
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int scenesCount = 0;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (!scenesInfo.isDefaultScene()) {
                    scenesCount += 1;
                }
            }

            if (scenesCount > 5) {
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

    /**
     * 获取设备的场景列表
     */
    public abstract void getSceneList();

    /**
     * Posted by onItemChildClick. It skips dismissing once the host is finishing.
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {//加载框超时
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }

            dismissLoading();
        }
    };

    public abstract void readSceneList();

    protected abstract void setCheckSceneUI(String sceneName ,String debugInfo);

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * 更新Top UI
     *
     * @param scenesInfo
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        LogUtil.e("===updateScenesTopUI==" + scenesInfo);
        //更新展示
        int brightness = 0;
        String title = null;
        int sceneType = scenesInfo.getSceneType();
        switch (sceneType) {
            case 1: {//动态场景
                brightness = scenesInfo.getDynamicBri();
                title = getResources().getString(R.string.strip002);
            }
            break;
            case 2: {//色温场景
                brightness = scenesInfo.getCctBri();
                // Warm-blue lamps show the raw CCT value as a percentage instead of in kelvin.
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    title = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", scenesInfo.getCct());
                } else {
                    List<Integer> colorTemperatureValue = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int startCCT = colorTemperatureValue.get(0);
                    int endCCT = colorTemperatureValue.get(1);
                    // The 0–100 CCT value is mapped linearly onto the device's range using integer
                    // division. For 2700–6500, the coefficient is 3800/100 = 38, so CCT 50 shows
                    // 2700 + 38·50 = 4600k.
                    int temperatureCoefficient = (endCCT - startCCT) / 100;//温度系数

                    title = String.format(getResources().getString(R.string.strip004) + ":%dk", startCCT + temperatureCoefficient * scenesInfo.getCct());
                }
            }
            break;
            case 3: {//RGB场景
                brightness = scenesInfo.getRgbBri();
                title = getResources().getString(R.string.strip003);
            }
            break;
            case 4: {//白光场景
                brightness = scenesInfo.getWhiteLightBri();
                title = "";
            }
            break;
            default:
                break;
        }

        // The brightness part comes first, for example ":80%", and the type text is appended after
        // it.
        title = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", brightness) + title;
        final String sceneName = scenesInfo.getSceneName();
        setCheckSceneUI(sceneName, title);
    }

    /**
     * 更新场景列表，isUpdate 为 false 时删除该场景
     *
     * @param scenesInfo
     * @param isUpdate
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scenesInfo, boolean isUpdate) {
        if (mScenesInfos == null) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo removeInfo = null;
        boolean isExist = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo info = mScenesInfos.get(i);
            if (scenesInfo.getSceneId() == info.getSceneId()) {
                if (isUpdate) {
                    mScenesInfos.set(i, scenesInfo);
                } else {
                    setCheckSceneUI("", "");
                    removeInfo = info;
                }
                isExist = true;
            }
            // Choose is cleared on each existing object. A replaced entry's old object is cleared,
            // and the new one is marked chosen after the loop.
            if (isUpdate) {
                info.setChoose(false);
            }
        }
        // Removal happens after the loop so the index walk is not disturbed.
        if (removeInfo != null) {
            mScenesInfos.remove(removeInfo);
        }
        if (isUpdate) {
            scenesInfo.setChoose(true);
        }
        if (!isExist && isUpdate) {
            mScenesInfos.add(scenesInfo);
        }
        //上报时不包含添加场景按钮
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list's contents. The first scene whose id equals the device's current scene
     * mode is marked chosen and shown at the top. Choose flags on the other scenes are left as
     * they came in.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean isNeedAdd) {
        LogUtil.e("----------updateScenesView---------" + scenesInfos);
        dismissLoading();
        mScenesInfos.clear();
        if (scenesInfos != null && !scenesInfos.isEmpty()) {
            boolean transform = false;
            boolean chosen = false;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : scenesInfos) {
                // Each scene converts itself to the new model if needed. If any did, the converted
                // list is saved back before it is shown.
                boolean isTransform = scenesInfo.transformOldToNewMold();
                if (isTransform) {
                    transform = true;
                }
                if (!chosen && scenesInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    scenesInfo.setChoose(true);
                    updateScenesTopUI(scenesInfo);
                    chosen = true;
                }
            }
            if (transform) {
                saveScenesToServer(scenesInfos, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + transform);
            mScenesInfos.addAll(scenesInfos);
        }

        // Callers pass false when the add tile should not be offered.
        if (isNeedAdd) {
            mScenesInfos.add(mAddScenesBut);
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }

    /**
     * 设置默认场景
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null == commonLightInfo || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return;
        }
        setDefauleScenes(commonLightInfo.getColorfulPageCode());
    }

    /**
     * 设置默认场景
     */
    private void setDefauleScenes(String colorfulPageStyleCode) {
        dismissLoading();
        List<String> modelList = Arrays.asList(colorfulPageStyleCode.split(","));
        if (modelList == null) {
            return;
        }
        ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(modelList);//取页面样式
        List<Integer> sceneIdList;
        // ProWicon lamps take scene ids from the SigMesh rule, and all other lamps from the Telink
        // rule.
        boolean isNeedSetSigMeshSceneStripLength = HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel());

        if (isNeedSetSigMeshSceneStripLength) {
            sceneIdList = MeshLightUtils.getSigmeshScenesIds(colorfulPageStyle);//产生SceneId
        } else {
            sceneIdList = MeshLightUtils.getTelinkScenesIds(colorfulPageStyle);
        }

        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, sceneIdList, colorfulPageStyle);
        // On WiCom lamps, the defaults are flagged so a long press refuses to edit them and they
        // do not count toward the limit of five.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {//是否是WiCOM灯
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageSceneInfos) {//标记为默认场景
                packageSceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneInfos);//默認場景
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;

        //保存到本地数据库并上报服务器
        saveScenesToServer(packageSceneInfos, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }

    public abstract void sendAllCommandToDevice();

    /**
     * 同步场景列表到服务器
     *
     * @param scenesInfos
     * @param tag
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, String tag) {
        LogUtil.e("-----------saveScenesToServer----------" + tag);
        String configInfo = "";
        if (scenesInfos != null && !scenesInfos.isEmpty()) {
            CommonLightScenesInfo lightScenesInfo = new CommonLightScenesInfo();
            lightScenesInfo.setScenes(scenesInfos);
            Gson gson = new Gson();
            configInfo = gson.toJson(lightScenesInfo);
        } else {
            configInfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        }

        LogUtil.e("场景列表适配-保存场景数据到服务器-" + configInfo);


        // Groups are stored under their small group code and single devices under their device
        // code. With no code, nothing is written locally or sent.
        String deviceCode = "";
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }

        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }

        // The local database is written before the server call. The callbacks do nothing, so a
        // failed upload leaves the local copy as the only change.
        DBHelper.getInstance().updateSceneList(deviceCode, configInfo);

        // 提交服务器
        mDeviceApi.setDeviceConfigItem(deviceCode, configInfo, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo object) {

            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {

        // The retry button only calls getSceneList again. Showing the grid again is left to
        // setRequestdViewState.
        if (view.getId() == R.id.tv_request_again) {
            getSceneList();
        }
    }
}
