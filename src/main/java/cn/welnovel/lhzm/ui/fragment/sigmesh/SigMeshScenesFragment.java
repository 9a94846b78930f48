/*
 * Shows a device's or group's light scenes in a two-column grid with a trailing "+" tile, and
 * switches, adds and edits them. On init the list is filled from the locally cached scene JSON,
 * then refreshed from the server config item when the network is up. Both sources pass through
 * updateScenesView, which also fills the top name and brightness labels for the device's current
 * scene mode. Edits come back through updateScenes, which rewrites the shared mScenesInfos list
 * and saves it to the local database and the server. The "+" tile is removed before saving so that
 * it is never stored.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightAddScenesActivity;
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

public class SigMeshScenesFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Only used to dismiss the scene-switch loading dialog LOADING_TIMER_TIMEOUT after a scene
     * tap.
     */
    public Handler mHandler = new Handler();
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    public CommonLightScenesAdapter mSceneAdapter;
    /**
     * Backing list shared with mSceneAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    /**
     * Sentinel tile with scene id 1000; click handlers test for that id to open the add screen
     * instead of switching scenes.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    //用于判断是否长按过提示，只长按提示一次，后面不再提示
    public CommonLightInfo mCommonLightInfo;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Timeout handed to showLoading when a scene is tapped; the handler in onItemChildClick
     * dismisses the dialog earlier, after LOADING_TIMER_TIMEOUT.
     */
    public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;
    public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;

    /**
     * Taken from the application on init; every lookup picks its key from it, using the small
     * group code for groups and the device code otherwise.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;// 设备信息;

    @Override
    protected int getViewId() {
        return R.layout.fragment_sig_mesh_scenes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initRecyclerView must run before initScenesData, because updateScenesView writes into
        // mScenesInfos and the adapter that it creates.
        LKLog.debug("SigMeshScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
        initScenesData();
        // The node is set before asking the client for the scenes; onItemChildClick does the same
        // before every switch.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getScenes();
    }

    private void initRecyclerView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        // Two columns: scenes and the "+" tile fill rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);
        mScenesInfos = new ArrayList<>();
        // The adapter is given mScenesInfos itself, so later in-place changes to the list show
        // after a notify.
        mSceneAdapter = new CommonLightScenesAdapter(mScenesInfos, 1);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }


    /**
     * 初始化场景模式UI数据
     */
    private void initScenesData() {
        //场景列表末尾的"+"添加按钮
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        //上次保存的数据
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cache is skipped when it is empty or holds the DELETE_SCENES_CONFIGUREINFO_NULL or device-reset
        // marker. In that case the grid stays empty, without "+", until the server answers.
        if (lightInfo != null) {
            // The string checks only run when a cache row exists; a null sceneList is caught by
            // isEmpty before equals is called.
            if (!StringUtil.isEmpty(lightInfo.getSceneList())
                    && !lightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !lightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                Gson gson = new Gson();
                CommonLightScenesInfo scenesInfo = gson.fromJson(lightInfo.getSceneList(), CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------本地缓存列表--------" + (scenesInfo == null ? null : scenesInfo.getScenes()));
                // Passing true appends the "+" tile even if the parsed JSON has no scenes, so a
                // cached empty scene array still shows the add button.
                updateScenesView(scenesInfo == null ? null : scenesInfo.getScenes(), true);
            }
        }
        //获取设备场景列表配置参数
        if (NetworkUtils.isConnected()) {
            // Without a network the fragment shows only the cached list, or an empty grid when
            // there is none.
            getScenesFromServer();
        }
    }

    /**
     * 更新列表数据
     *
     * @param scenesInfos
     * @param isUpdateUI  是否在列表末尾添加添加按钮
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean isUpdateUI) {
        LogUtil.e("----------updateScenesView---------" + scenesInfos);
        // The loading dialog is dismissed here as well, so every path that lists scenes ends any
        // pending spinner.
        dismissLoading();
        mScenesInfos.clear();
        if (scenesInfos != null && scenesInfos.size() > 0) {
            //更新顶部界面使用的数据
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : scenesInfos) {
                // Only the first scene whose id equals the device's stored scene mode updates the
                // top labels; if none matches, the labels keep their old text.
                if (scenesInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    updateScenesTopUI(scenesInfo);
                    break;
                }
            }
            mScenesInfos.addAll(scenesInfos);
        }
        // False leaves the list without "+", so nothing can be added from it.
        if (isUpdateUI) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 更新顶部界面数据
     *
     * @param scenesInfo
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        LogUtil.e("===updateScenesTopUI==" + scenesInfo);
        scenesName.setText(scenesInfo.getSceneName());
        int bright = 0;
        String content = null;
        // Type 1 uses the dynamic brightness, 2 the colour-temperature brightness, 3 the RGB
        // brightness, 4 the white brightness; any other type leaves bright 0 and content null,
        // which prints as "null" after the percentage.
        switch (scenesInfo.getSceneType()) {
            case 1:
                bright = scenesInfo.getDynamicBri();
                content = getResources().getString(R.string.strip002);
                break;
            case 2:
                bright = scenesInfo.getCctBri();
                List<Integer> range = MeshLightUtils.getTemperatureRange(mDeviceDto);
                int min = range.get(0);
                int max = range.get(1);
                // Kelvin per step of the 0–100 cct value, using integer division; for a range of
                // 2700 to 6500 the step is 38, so cct 50 shows 2700 + 50 × 38 = 4600k.
                int rang = (max - min) / 100;
                content = String.format(getResources().getString(R.string.strip004) + ":%dk", min + scenesInfo.getCct() * rang);
                break;
            case 3:
                bright = scenesInfo.getRgbBri();
                content = getResources().getString(R.string.strip003);
                break;
            case 4:
                bright = scenesInfo.getWhiteLightBri();
                content = "";
                break;
            default:
                break;
        }
        // Final text is the brightness label, the value with a percent sign, a space, then the
        // type-specific part, for example "…:80% " followed by the temperature text.
        content = String.format(getResources().getString(R.string.remote042) + ":%d", bright) + '%' + " " + content;
        scenesContent.setText(content);
    }

    /**
     * 获取服务器出场数据
     */
    private void getScenesFromServer() {
        // Groups are looked up by their small group code and single devices by device code; the
        // same key is used when saving.
        String smallImei = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(smallImei)) {
            LKLog.showSevenColorful("enter the method block at 191 of line");
            mDeviceApi.getDeviceConfigItem(smallImei).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo data) {
                    dismissLoading();
                    LogUtil.e("------findScenesFromServer-------success---");
                    // The grid is made visible before the destroy check, but setRequestdViewState
                    // checks isDestroy itself and returns early once the fragment is destroyed.
                    setRequestdViewState(true, false);
                    if (isDestroy) {
                        return;
                    }
                    resolveData(data);
                }

                @Override
                public void fail(int responerr) {
                    dismissLoading();
                    LogUtil.e("------findScenesFromServer-------fail---");
                    // On failure the grid is hidden and the retry panel shown; tv_request_again
                    // calls this method again.
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            // With no key, no request is made and the retry panel is shown at once.
            dismissLoading();
            setRequestdViewState(false, true);
        }
    }

    private void resolveData(MeshRemoteConfigureInfo configureInfo) {
        // A missing config item is treated like a reset device: defaults are built and saved back.
        if (configureInfo.getConfigItemInfo() == null) {
            setDefauleScenes();
            return;
        }
        String configItem = configureInfo.getConfigItemInfo().getConfigItem();
        // The raw server value, including either marker string, is stored in the local cache
        // before it is interpreted, so initScenesData sees the same value next time.
        DBHelper.getInstance().updateSceneList((mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode()), configItem);
        // An empty value or the device-reset marker means no scenes were ever saved, so defaults
        // are built; the scenes-deleted marker means the user deleted them all, so only the "+"
        // tile is shown.
        if (StringUtil.isEmpty(configItem) || configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            //设备重置的情况,再次添加默认的几个,区分场景参数为null的情况
            LogUtil.e("---------设备重置再添加--------");
            setDefauleScenes();
        } else if (configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
            LogUtil.e("场景列表适配---------设备场景全部删除--------");
            updateScenesView(null, true);
        } else {
            Gson gson = new Gson();
            CommonLightScenesInfo scenesInfo = gson.fromJson(configItem, CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (scenesInfo == null ? null : scenesInfo.getScenes()));
            updateScenesView(scenesInfo == null ? null : scenesInfo.getScenes(), true);
        }
    }


    /**
     * 得到服务器出场数据的结果
     */
    public void setRequestdViewState(boolean isSuccess, boolean isDismishLoad) {
        // Server callbacks can arrive after the fragment is destroyed; this guard keeps them from
        // touching unbound views.
        if (isDestroy) {
            return;
        }
        if (isDismishLoad) {
            dismissLoading();
        }
        // The grid and the failure panel are always shown in opposite states.
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * 给设备设置默认的几个场景
     */
    private void setDefauleScenes() {
        ColorfulPageStyle style = getPageStyle();
        // The default scene ids depend on the page style, which may be null when neither the
        // activity nor the cache holds one.
        List<CommonLightScenesInfo.PackageSceneInfo> defauleScenesList = MeshLightUtils.getDefaultScenes(mContext,
                MeshLightUtils.getSigmeshScenesIds(style), style);
        //如果是wicom设备，把这些场景都标记为默认场景
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : defauleScenesList) {
                scenesInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(defauleScenesList);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        //保存到本地和服务器
        saveScenesToServer(defauleScenesList, "----setDefauleScenes---");
    }

    /**
     * 保存场景列表到服务器
     *
     * @param scenesList 需要保存的场景列表
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesList, String from) {
        LogUtil.e("-----------saveScenesToServer----------" + from);
        // An empty or null list is stored as the scenes-deleted marker rather than as JSON, and
        // resolveData and initScenesData read that marker as "show only +".
        String setScenesBy = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if ((null != scenesList) && !scenesList.isEmpty()) {
            CommonLightScenesInfo scenesInfo = new CommonLightScenesInfo();
            scenesInfo.setScenes(scenesList);
            Gson gson = new Gson();
            setScenesBy = gson.toJson(scenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + setScenesBy);
        String smallImei = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(smallImei)) {
            // The local cache is written before the request and whether or not it succeeds; the
            // callbacks ignore the result, so a failed upload leaves local and server copies
            // different.
            DBHelper.getInstance().updateSceneList(smallImei, setScenesBy);
            mDeviceApi.setDeviceConfigItem(smallImei, setScenesBy, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo data) {

                }

                @Override
                public void fail(int responerr) {

                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // When the device is not controllable the tap is ignored.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + sceneInfo);
        switch (view.getId()) {
            case R.id.rl_container://跳转场景页面，添加或者编辑场景
                if (sceneInfo.getSceneId() == 1000) {
                    //校验最多添加场景数量
                    if (isMaximumAddScene()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The current list, "+" tile included, is passed to the add screen.
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    startForResult(bundle, 1, SigmeshLightAddScenesActivity.class);
                } else {
                    LogUtil.e("-onItemChildClick-" + sceneInfo.getSceneId() + "--" + mDeviceDto.getSceneMode());
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(() -> {
                            dismissLoading();
                    }, LOADING_TIMER_TIMEOUT);
                    // May show the one-time hint that scenes can be edited by long press.
                    longPressPromptEdit(sceneInfo);
                    SigmeshUtils.setNode(mDeviceDto);
                    SigmeshClient.getInstance().switchLightScene(sceneInfo.getSceneId());
                    // The UI marks the scene as chosen right after sending the switch command and
                    // does not wait for a reply.
                    switchSceneResult(sceneInfo.getSceneId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验最多添加场景数量
     *
     * @return 是否已达到上限
     */
    public boolean isMaximumAddScene() {
        // Returns true and shows a toast when adding another scene would exceed the limit.
        boolean maximum = false;
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int check = 0;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                // Counts every item not flagged as a default scene, including the "+" tile unless
                // it carries that flag; six or more such items block adding.
                check = scenesInfo.isDefaultScene() ? check : check + 1;
            }
            if (check > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                maximum = true;
            }
        } else {
            // Counts every item in the list, "+" tile included; ten or more block adding.
            if (mScenesInfos.size() > 9) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                maximum = true;
            }
        }
        return maximum;
    }

    /**
     * 蓝牙切换场景的结果
     *
     * @param sceneId 场景ID,区分单个组成员的模式
     */
    public void switchSceneResult(int sceneId) {
        dismissLoading();
        if (mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (sceneId == info.getSceneId()) {
                    updateScenesTopUI(info);
                    info.setChoose(true);
                } else {
                    // For a group, an id of 100 or below also selects the scene whose id equals
                    // sceneId % 5; for example sceneId 7 selects scene 2. Several items can end up
                    // chosen this way, and the last match sets the top labels.
                    if (mDeviceDto.isGroup() && sceneId <= 100) {
                        if (sceneId % 5 == info.getSceneId()) {
                            updateScenesTopUI(info);
                            info.setChoose(true);
                        } else {
                            info.setChoose(false);
                        }
                    } else {
                        info.setChoose(false);
                    }
                }
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            // Returning true in every branch consumes the long press, so no click follows it.
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) {
            return true;
        }
        //跳转场景页面，添加或者编辑场景
        if (sceneInfo.getSceneId() == 1000 && isMaximumAddScene()) {
            return true;
        }
        // Default scenes can't be edited; a toast explains this.
        if (sceneInfo.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", sceneInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        startForResult(bundle, 1, SigmeshLightAddScenesActivity.class);
        return true;
    }

    private ColorfulPageStyle getPageStyle() {
        // The activity's style is used first; otherwise it is rebuilt from the cached
        // comma-separated page codes and stored back on the activity. The result is null when
        // neither source has one. The cast assumes the host is a SigMeshActivity.
        ColorfulPageStyle style = ((SigMeshActivity)getActivity()).mPageStyle;
        if (style != null) {
            return style;
        }
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (lightInfo == null) {
            return null;
        }
        String colorfulPageCode = lightInfo.getColorfulPageCode();
        if (!StringUtil.isEmpty(colorfulPageCode)) {//获取设备页面样式
            String[] colorfulPageCodes = colorfulPageCode.split(",");
            style = MeshLightUtils.getPageStyle(Arrays.asList(colorfulPageCodes));
            ((SigMeshActivity)getActivity()).setPageStyle(style);
            return style;
        }
        return null;
    }


    /**
     * 长按提示编辑
     */
    private void longPressPromptEdit(CommonLightScenesInfo.PackageSceneInfo sceneSelf) {
        // Tapping a WiCom default scene never shows the hint, since those scenes can't be edited.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && sceneSelf.isDefaultScene()) {
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        // The flag is set in memory and in the database, so the hint appears only once per device,
        // even after a restart.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                // Retry path from the failure panel: getScenesFromServer dismisses this loading
                // dialog in each of its outcomes.
                showLoading();
                getScenesFromServer();
                break;
        }
    }

    public void updateConfigure() {
    }

    /**
     * Delivered on the main thread; each scene entry in the event is only logged and the list is
     * not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        Iterator iterator = event.param.smvm_mlo_scene.iterator();
        while (iterator.hasNext()) {
            SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE smvm_mlo_scene = (SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE) iterator.next();
            LogUtil.e("-------SigmeshLightSceneEvent--------" + smvm_mlo_scene.toString());
        }

    }

    /**
     * isAdd true replaces the scene with the same id or appends it as new and marks it chosen;
     * false removes it and clears the top labels.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, boolean isAdd) {
        int found = 0;
        //使用更新的场景替换列表中同ID的场景
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo scenesInfo = mScenesInfos.get(i);
            // Any item matching the id is handled, so duplicates are all replaced or all removed.
            if (packageSceneInfo.getSceneId() == scenesInfo.getSceneId()) {
                if (isAdd) {//添加或者编辑场景，还是删除场景
                    mScenesInfos.set(i, packageSceneInfo);
                } else {
                    mScenesInfos.remove(scenesInfo);
                    // Stepping back after a removal keeps the loop from skipping the item that
                    // moved into slot i.
                    i--;
                    scenesName.setText("");
                    scenesContent.setText("");
                }
                found = 1;
            } else {

                // Every other item is unchosen, so after an add or edit only the given scene is
                // marked chosen.
                scenesInfo.setChoose(false);
            }
        }
        if (isAdd) {
            packageSceneInfo.setChoose(true);
        }
        //添加一个新的场景
        if (found == 0 && isAdd) {
            mScenesInfos.add(packageSceneInfo);
        }
        //先移除添加的"+"，保存数据之后再添加回来
        mScenesInfos.remove(mAddScenesBut);
        //保存到本地和服务器中
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        //添加添加的"+"按钮
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

}
