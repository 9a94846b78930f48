/*
 * Shows a lamp's lighting scenes as a two-column grid with a summary header, and lets the user
 * switch, add and edit them. At start it shows the locally cached scene list at once, then fetches
 * the configuration from the server, writes it back to the local cache and redraws. mScenesInfos
 * is the list the adapter holds, so every rebuild clears and refills it in place, removes the nine
 * hidden scene names, appends the add tile while fewer than five entries remain, and then notifies
 * the adapter. Tapping a scene sends a mesh scene switch and marks it chosen one second later;
 * tapping the add tile or long-pressing opens the add/edit screen. Edits go through updateScenes,
 * which saves the whole list to the local cache and the server.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommonLightScenesAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's child click and long-click callbacks; initRecyclerView registers this
 * fragment as both listeners.
 */
public class TableLampWicomScenesFragmentV2 extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {
    // 场景 界面
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Every server read and write picks mDeviceApi when HomeUtil.isLogin() is true and mRequestApi
     * otherwise.
     */
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    /**
     * setRequestdViewState shows this panel in place of the grid after any failed or skipped
     * fetch.
     */
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed; // 场景界面后台接口请求失败


    /**
     * Loaded lazily by longPressPromptEdit and kept so the edit hint is checked against memory
     * after the first database read.
     */
    public CommonLightInfo mCommonLightInfo;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    // sig-mesh
    public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;//加载场景界面的超时时间
    public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;
    /**
     * Created when the fragment is constructed; onItemChildClick uses it to apply a chosen scene
     * locally 1000 ms after the tap.
     */
    public Handler mHandler = new Handler();


    public CommonLightScenesAdapter mSceneAdapter;
    /**
     * This instance is handed to the adapter once, so code mutates it and calls
     * notifyDataSetChanged rather than assigning a new list.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    // 添加场景的按钮
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;

    // 初始化

    @Override
    protected void init(Bundle savedInstanceState) {
        // initRecyclerView must run before initScenesData, because initScenesData can reach
        // updateScenesView, which clears mScenesInfos, and mScenesInfos is created in
        // initRecyclerView.
        LKLog.debug("SigMeshScenesFragment invoke init");

        // Every later step reads the device or group from mDeviceDto, taken here from the
        // application object.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // 初始化数据
        initRecyclerView();
        initScenesData();

        // 查询当前选中的场景
        SigmeshUtils.setNode(mDeviceDto);
        // setNode targets this device before the mesh query; the replies arrive as
        // SigmeshLightSceneEvent in onLightEvent.
        SigmeshClient.getInstance().getScenes();
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The cast only succeeds while the RecyclerView's parent in the layout is a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        // Two columns, so each row of the grid holds two scene tiles.
        GridLayoutManager rcLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(rcLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = new CommonLightScenesAdapter(mScenesInfos, 1);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }


    /**
     * 初始化本地场景列表数据
     */
    private void initScenesData() {
        // Scene id 1000 marks the add tile; both click handlers test for it. One instance is
        // reused so that updateScenes can remove it by reference before saving.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        // 加载场景列表的本地保存数据
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cache is used only when it holds real content; either MeshConfig deletion marker
        // stored in place of JSON is skipped instead of being parsed.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
            // 更新本地显示的列表
            updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
        }
        // 从服务器获取场景列表
        if (NetworkUtils.isConnected()) {
            getScenesFromServer();
        }
    }


    /**
     * Rebuilds the grid from a scene list. A null list still clears the grid, and the add tile is
     * then added if isNeedAddScene is true.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenes, boolean isNeedAddScene) {
        LogUtil.e("----------updateScenesView---------" + scenes);
        dismissLoading();
        mScenesInfos.clear();
        if (scenes != null) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : scenes) {
                // The header shows the first scene whose id equals the device's current sceneMode;
                // if none matches, the header keeps its earlier text.
                if (packageSceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    updateScenesTopUI(packageSceneInfo);
                    break;
                }
            }
            // Filtering runs after the copy, so the size check below counts only visible scenes.
            mScenesInfos.addAll(scenes);
            //筛选掉部分场景
            loadDataSource();
        }
        // With 4 visible scenes the add tile makes 5 entries; with 5 or more visible scenes no add
        // tile is shown.
        if (mScenesInfos.size() < 5 && isNeedAddScene) { // 需要增加添加场景的按钮
            mScenesInfos.add(mAddScenesBut);
        }
        // The adapter is created in initRecyclerView; the null check covers calls made before it
        // exists.
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
    }


    public void updateConfigure() {

    }


    //更新场景顶部UI
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        // Sets the header name, then builds the content line from the brightness field and type
        // label that belong to the scene type.
        LogUtil.e("===updateScenesTopUI==" + scenesInfo);
        scenesName.setText(scenesInfo.getSceneName());
        // A scene type outside 1 to 4 leaves brightness at 0 and sceneType at null.
        int brightness = 0;
        String sceneType = null;
        switch (scenesInfo.getSceneType()) {
            case 1: // 动态色
                brightness = scenesInfo.getDynamicBri();
                sceneType = getResources().getString(R.string.strip002);
                break;
            case 2: // 白光
                brightness = scenesInfo.getCctBri();
                List<Integer> cctTemperature = MeshLightUtils.getTemperatureRange(mDeviceDto);
                int minTemperature = cctTemperature.get(0);
                int maxTemperature = cctTemperature.get(1);
                // cct is scaled as a 0 to 100 position in the device's range. Example: range 3000
                // to 6000 gives step 30, and cct 40 gives 3000 + 30 × 40 = 4200k. Integer division
                // drops any remainder of the span.
                int cctStep = (maxTemperature - minTemperature) / 100;
                int k = minTemperature + cctStep * scenesInfo.getCct();
                sceneType = String.format(getResources().getString(R.string.strip004) + ":%dk", k);
                break;
            case 3: // RGB
                brightness = scenesInfo.getRgbBri();
                sceneType = getResources().getString(R.string.strip003);
                break;
            case 4:
                brightness = scenesInfo.getWhiteLightBri();
                sceneType = "";
                break;
        }
        // Produces the brightness label, a colon, the number, then "% " followed by the type text,
        // e.g. label:80% plus the type.
        String sceneNameText = String.format(getResources().getString(R.string.remote042) + ":%d", brightness) + "% ";
        scenesContent.setText(sceneNameText + sceneType);
    }


    private void getScenesFromServer() {
        // 服务器获取列表失败 显示按钮
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        // With no code, no request is sent and the failure panel is shown at once.
        if (!StringUtil.isEmpty(deviceCode)) {
            LKLog.showSevenColorful("enter the method block at 191 of line");
            if (HomeUtil.isLogin()) {
                // Both branches handle the result the same way; only the endpoint differs, by
                // login state.
                mDeviceApi.getDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo result) {
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------success---");
                        // The grid is made visible before resolveData fills it.
                        setRequestdViewState(true, false);
                        resolveData(result);
                    }

                    @Override
                    public void fail(int errCode) {
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------fail---");
                        setRequestdViewState(false, true);
                        // On failure the retry panel appears; tv_request_again repeats this fetch.
                        showToast(R.string.strip0030);
                    }
                });
            } else {
                mRequestApi.getTouristDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo result) {
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------success---");
                        setRequestdViewState(true, false);
                        resolveData(result);
                    }

                    @Override
                    public void fail(int errCode) {
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------fail---");
                        setRequestdViewState(false, true);
                        showToast(R.string.strip0030);
                    }
                });
            }
        } else {
            dismissLoading();
            setRequestdViewState(false, true);
        }
    }

    /**
     * 解析后台返回数据，更新本地场景列表
     *
     * @param result
     */
    private void resolveData(MeshRemoteConfigureInfo result) {
        // Network callbacks can arrive after the fragment is destroyed; returning early avoids
        // touching views that are gone.
        if (isDestroy) return;
        if (result.getConfigItemInfo() != null) {
            String config = result.getConfigItemInfo().getConfigItem();
            // 更新设备列表缓存
            String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
            // The raw config is cached before it is interpreted, markers included, so
            // initScenesData applies the same marker checks on the next start.
            DBHelper.getInstance().updateSceneList(deviceCode, config);

            if (!StringUtil.isEmpty(config) && !config.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                // The all-scenes-deleted marker shows an empty grid with only the add tile; no
                // defaults are restored.
                if (config.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) { // 设备场景被全部删除
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    // 更新设备ui
                    updateScenesView(null, true);

                } else {
                    CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(config, CommonLightScenesInfo.class);
                    LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                    // 更新ui
                    updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
                }
            } else { // 后台配置为空，加入默认场景
                LogUtil.e("---------设备重置再添加--------");
                // An empty config or the device-deleted marker is treated like a reset device:
                // defaults are rebuilt and saved back.
                setDefauleScenes();
            }
        } else { // 说明当前设备初次进入
            // No config item at all is treated as the device's first use, which also installs the
            // defaults.
            setDefauleScenes();
        }

    }

    /**
     * isSuccess toggles the grid against the retry panel; isTimeOut only decides whether the
     * loading dialog is dismissed.
     */
    public void setRequestdViewState(boolean isSuccess, boolean isTimeOut) {
        if (isDestroy) return;
        if (isTimeOut) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }


    /**
     * 设备初次进入时，加入默认场景
     */
    private void setDefauleScenes() {
        // 加入默认场景
        ColorfulPageStyle mPageStyle = getPageStyle();
        // Default scenes depend on the page style, which getPageStyle may return as null when
        // neither the activity nor the cache has one.
        List<CommonLightScenesInfo.PackageSceneInfo> scenes = MeshLightUtils.getDefaultScenes(mContext, MeshLightUtils.getSigmeshScenesIds(mPageStyle), mPageStyle);
        // On WiCom devices each default is flagged, which isMaximumAddScene and
        // longPressPromptEdit later rely on.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : scenes) {
                sceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(scenes);
        //筛选掉部分场景
        loadDataSource();
        // 加入添加按钮
        if (mScenesInfos.size() < 5) {
            // Same add-tile rule as updateScenesView: shown only while fewer than five entries
            // remain after filtering.
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
        // 重新保存到服务器
        saveScenesToServer(scenes, "----setDefauleScenes---");
    }


    /**
     * 筛选本地场景
     */
    public void loadDataSource() {
        // Filters into a new list and copies it back, so the adapter keeps the same list instance.
        List<CommonLightScenesInfo.PackageSceneInfo> products = new ArrayList<>();
        for (CommonLightScenesInfo.PackageSceneInfo product : mScenesInfos) {
            LKLog.debug("loadDataSource ===> " + product.getSceneName());
            // Drops scenes whose name exactly matches one of nine fixed names, three scenes in
            // three languages. The match is case-sensitive, and a null name is kept.
            if (!"斑斓".equals(product.getSceneName()) && !"游戏".equals(product.getSceneName()) && !"聚会".equals(product.getSceneName())
                    && !"Gorgeous".equals(product.getSceneName()) && !"Games".equals(product.getSceneName()) && !"Party".equals(product.getSceneName())
                    && !"ゴージャス".equals(product.getSceneName()) && !"ゲーム".equals(product.getSceneName()) && !"パーティー".equals(product.getSceneName())) {
                products.add(product);
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(products);
    }


    /**
     * 将场景列表保存到服务器
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenes, String message) {
        LogUtil.e("-----------saveScenesToServer----------" + message);
        String config;
        // A null or empty list is stored as the all-scenes-deleted marker, which resolveData later
        // reads as an empty grid with the add tile.
        if (scenes != null && !scenes.isEmpty()) {
            CommonLightScenesInfo info = new CommonLightScenesInfo();
            info.setScenes(scenes);
            config = new Gson().toJson(info);
        } else {
            config = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + config);
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        // Without a device or group code nothing is saved, neither locally nor remotely.
        if (!StringUtil.isEmpty(deviceCode)) {
            // 保存到到本地缓存
            DBHelper.getInstance().updateSceneList(deviceCode, config);
            // 服务器同步
            if (HomeUtil.isLogin()) {
                // The callbacks do nothing, so the server's answer changes neither the UI nor the
                // cache.
                mDeviceApi.setDeviceConfigItem(deviceCode, config, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo result) {

                    }

                    @Override
                    public void fail(int errCode) {

                    }
                });
            } else {
                mRequestApi.setTouristDeviceConfigItem(deviceCode, config, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo result) {

                    }

                    @Override
                    public void fail(int errCode) {

                    }
                });
            }
        }
    }


    // 单击事件

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored unless HomeUtil.isControllable accepts the device for the current
        // activity.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        CommonLightScenesInfo.PackageSceneInfo scenesInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (scenesInfo == null) return;
        LogUtil.e("-PackageSceneInfo-" + scenesInfo);
        if (view.getId() == R.id.rl_container) {
            // The add tile first checks the scene limit; when the limit is reached,
            // isMaximumAddScene shows its own toast.
            if (scenesInfo.getSceneId() == 1000) { // 点击的时添加场景按钮
                if (isMaximumAddScene()) return;
                Bundle bundle = new Bundle();
                // The list is passed as currently shown, so it includes the add tile when one is
                // present.
                bundle.putSerializable("scenes_list_info", mScenesInfos);
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                startForResult(bundle, 1, TableLampAddScenesActivity.class);
            } else {
                LogUtil.e("-onItemChildClick-" + scenesInfo.getSceneId() + "--" + mDeviceDto.getSceneMode());
                // 切换场景列表的选择
                showLoading(LOADING_SCENE_TIMEOUT);
                mHandler.postDelayed(() -> {
                    if (isDestroy) return;
                    dismissLoading();
                    switchSceneResult(scenesInfo.getSceneId());
                }, 1000);
                // 提示编辑
                longPressPromptEdit(scenesInfo);
                // setNode targets this device again before the switch command is sent over the
                // mesh.
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().switchLightScene(scenesInfo.getSceneId());
                ((TableLampActivity) getActivity()).setSwitch(true, false);
            }
        }

    }

    /**
     * 判断是否到达添加场景的最大值
     */
    public boolean isMaximumAddScene() {
        // 达到添加场景的最大值的处理
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            // WiCom devices count only entries not flagged as default; more than 5 such entries
            // blocks adding. Example: 6 counted entries shows the 5-scene limit toast.
            int sceneNumber = 0;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (!scenesInfo.isDefaultScene()) {
                    sceneNumber++;
                }
            }
            if (sceneNumber > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else {
            // Other devices count every entry; 10 or more entries blocks adding with the 9-scene
            // limit toast.
            if (mScenesInfos.size() > 9) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                return true;
            }
        }
        return false;
    }

    /**
     * 选择场景切换结果
     *
     * @param sceneId
     */
    public void switchSceneResult(int sceneId) {
        // Marks each entry chosen or not and refreshes the header for each match; if several
        // entries match, the last one checked sets the header.
        if (mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (sceneId == scenesInfo.getSceneId()) {
                    updateScenesTopUI(scenesInfo);
                    scenesInfo.setChoose(true);
                } else {
                    // For groups, a chosen id up to 100 is reduced modulo 5 before comparing.
                    // Example: id 7 gives 7 % 5 = 2, so the entry with id 2 is marked chosen.
                    if (mDeviceDto.isGroup() && sceneId <= 100) { // 组播时，切换后台配置的场景时，需要模5后改变显示UI
                        // 模5后比较
                        if (sceneId % 5 == scenesInfo.getSceneId()) {
                            updateScenesTopUI(scenesInfo);
                            scenesInfo.setChoose(true);
                        } else {
                            scenesInfo.setChoose(false);
                        }

                    } else {
                        scenesInfo.setChoose(false);
                    }

                }
            }
            // Unlike other callers, this line relies on mSceneAdapter being non-null.
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    // 长按事件
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns true on every path, so the long press is always consumed.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return true;
        CommonLightScenesInfo.PackageSceneInfo scenesInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (scenesInfo == null) return true;
        // On the add tile the limit is checked, then the code falls through and opens the editor
        // with the add tile as the chosen scene.
        if (scenesInfo.getSceneId() == 1000) {
            // 添加场景
            if (isMaximumAddScene()) return true;
        }
        //  空白场景的处理---点击添加场景
        //  其余正常场景的处理
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", scenesInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        startForResult(bundle, 1, TableLampAddScenesActivity.class);
        return true;
    }

    /**
     * Prefers the style cached on the host activity. Otherwise it builds the style from the
     * comma-separated page code in the database and stores it on the activity for later calls.
     * Returns null when there is no database entry or the code is empty.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle mPageStyle = ((TableLampActivity) getActivity()).mPageStyle;
        if (mPageStyle != null) return mPageStyle;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return null;
        }
        // The stored code is split on commas, so "a,b" becomes the list [a, b] for
        // MeshLightUtils.getPageStyle.
        mPageStyle = MeshLightUtils.getPageStyle(Arrays.asList(colorfulPageCode.split(",")));
        ((TableLampActivity) getActivity()).setPageStyle(mPageStyle);
        return mPageStyle;
    }

    /**
     * Shows the edit hint at most once per device: the flag is set in memory and written to the
     * database right after the toast.
     */
    private void longPressPromptEdit(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (scenesInfo.isDefaultScene()) return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) return;
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }


    /**
     * sigmesh回调event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        // Only logs each scene in the event; the list and the header are not changed here.
        Iterator<SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE> smvm_mlo_scene_list = event.param.smvm_mlo_scene.iterator();
        while (smvm_mlo_scene_list.hasNext()) {
            LogUtil.e("-------SigmeshLightSceneEvent--------" + smvm_mlo_scene_list.next().toString());
        }

    }

    /**
     * 更新场景缓存数据
     *
     * @param scenesInfo
     * @param isNew
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scenesInfo, boolean isNew) {
        // With isNew true, an entry with the same id is replaced, or the scene is appended, and it
        // becomes the only chosen entry. With isNew false, the matching entry is removed and the
        // header texts are cleared.
        boolean isExist = false;
        // 更新
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo scenes = mScenesInfos.get(i);
            if (scenesInfo.getSceneId() == scenes.getSceneId()) {
                isExist = true;
                if (isNew) {
                    mScenesInfos.set(i, scenesInfo);
                } else {
                    mScenesInfos.remove(scenes);
                    // 重置UI
                    scenesName.setText("");
                    scenesContent.setText("");
                }
            } else {
                if (isNew) {
                    scenes.setChoose(false);
                }
            }
        }
        if (isNew) {
            scenesInfo.setChoose(true);
        }
        // 增加
        if (!isExist && isNew) {
            mScenesInfos.add(scenesInfo);
        }
        // The add tile is removed before saving so it is never stored with the scenes.
        mScenesInfos.remove(mAddScenesBut);
        // 保存到服务端
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        //筛选掉部分场景
        loadDataSource();
        // 加入添加按钮
        if (mScenesInfos.size() < 5) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null)
            mSceneAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_scenes;
    }

    /**
     * The retry button shows the loading dialog and repeats the server fetch; the callbacks then
     * dismiss the dialog.
     */
    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                showLoading();
                getScenesFromServer();
                break;
        }
    }

}
