/*
 * Shows the lighting scenes of one device or group in a two-column grid. It first fills the grid
 * from the scene JSON cached in the database, then refreshes it from the server's config item.
 * When the server holds nothing usable, it generates default scenes and saves them back. Tapping a
 * scene sends a mesh scene switch, and one second later marks that scene chosen in the header.
 * Tapping the add tile or long-pressing a scene opens the add/edit screen, whose edits come back
 * through updateScenes. mScenesInfos is the adapter's backing list, so changes to it are followed
 * by notifyDataSetChanged.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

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
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomAddScenesActivity;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wicom场景列表
 */
public class DownLightWicomScenesFragment extends SigMeshBaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    private final static String TAG = DownLightWicomScenesFragment.class.getSimpleName();
    /**
     * Passed to showLoading when a scene is tapped: 5 * 1000 = 5000 ms, longer than the one-second
     * runnable that dismisses the loading indicator first.
     */
    public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;//等待设备返回场景进行切换的超时时长
    public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    public CommonLightScenesAdapter mSceneAdapter;
    /**
     * Backing list shared with mSceneAdapter. It holds the real scenes, followed by the
     * mAddScenesBut tile when fewer than five items were present before the tile was added.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Placeholder item with scene id 1000 that renders the add tile. The click and long-click
     * handlers recognise it by that id.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    /**
     * Handler created on the fragment's thread. It runs the delayed scene-switch result, and its
     * callbacks are cleared in onDestroyView.
     */
    public Handler mHandler = new Handler();
    /**
     * Database row loaded lazily. Only longPressPromptEdit uses it, to remember that the edit hint
     * was already shown.
     */
    public CommonLightInfo mCommonLightInfo;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_scenes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: the grid and mScenesInfos must exist before initScenesData fills them,
        // and the mesh node is set before the device is asked for its scenes.
        LKLog.debug("SigMeshScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
        initScenesData();
        SigmeshUtils.setNode(mDeviceDto);
        //获取场景id
        SigmeshClient.getInstance().getScenes();
    }


    public void updateConfigure() {

    }

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        // The retry button on the failure view runs the server fetch again, under a loading
        // indicator.
        switch (view.getId()) {
            case R.id.tv_request_again:
                showLoading();
                getScenesFromServer();
                break;
            default:
        }
    }

    private void initRecyclerView() {
        // Binds the adapter directly to mScenesInfos, so later edits to that list only need
        // notifyDataSetChanged.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        layoutParams.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = new CommonLightScenesAdapter(mScenesInfos, 1);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }


    private void initScenesData() {
        // PackageSceneInfo is an inner class, so an outer CommonLightScenesInfo instance is
        // created just to construct the add tile.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        // The cache is used only when it holds real JSON. An empty value, or either of the two
        // deleted markers, falls through to the server fetch alone.
        if (commonLightInfo != null
                && !StringUtil.isEmpty(commonLightInfo.getSceneList())
                && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)
                && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
            String configureInfo = commonLightInfo.getSceneList();
            CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(configureInfo, CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
            List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos = commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes();
            // Cached JSON that parses to null gives a null list. updateScenesView treats that as
            // no scenes, leaving only the add tile.
            updateScenesView(scenesInfos, true);
        }
        // Without a network, the cached list (or an empty grid) is all the user sees until retry.
        if (NetworkUtils.isConnected()) {
            getScenesFromServer();
        }
    }

    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean canShowAdd) {
        // Replaces the list contents. The header shows the first scene whose id equals the
        // device's stored scene mode. The add tile is appended only when canShowAdd is set and
        // fewer than five scenes were added. For example, four scenes give five items including
        // the tile, while five scenes give five items and no tile.
        LogUtil.e("----------updateScenesView---------" + scenesInfos);
        dismissLoading();
        mScenesInfos.clear();
        if (scenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : scenesInfos) {
                if (packageSceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    updateScenesTopUI(packageSceneInfo);
                    break;
                }
            }
            mScenesInfos.addAll(scenesInfos);
        }
        if (canShowAdd && isShowAddBtn()) {
            mScenesInfos.add(mAddScenesBut);
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 场景少于5个时显示添加按钮
     *
     * @return
     */
    public boolean isShowAddBtn() {
        // Counts whatever mScenesInfos holds at call time. Callers therefore clear the list, or
        // remove the add tile, before checking.
        return mScenesInfos.size() < 5;
    }

    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (!StringUtil.isEmpty(packageSceneInfo.getSceneName())) {
            scenesName.setText(packageSceneInfo.getSceneName());
        }
        String mode = null;
        int brightness = 0;
        // Type 1 uses dynamic brightness, type 2 colour temperature, type 3 RGB, and type 4 white
        // light with an empty mode text.
        switch (packageSceneInfo.getSceneType()) {
            case 1:
                brightness = packageSceneInfo.getDynamicBri();
                mode = getResources().getString(R.string.strip002);
                break;
            case 2:
                brightness = packageSceneInfo.getCctBri();
                List<Integer> range = MeshLightUtils.getTemperatureRange(mDeviceDto);
                int min = range.get(0);
                int max = range.get(1);
                // The integer division truncates the step. For example, a range of 2700–6500 gives
                // a step of 38, so cct 50 shows 2700 + 50 * 38 = 4600k.
                int format = (max - min) / 100;
                int realValue = min + packageSceneInfo.getCct() * format;
                mode = String.format(getResources().getString(R.string.strip004) + ":%dk", realValue);
                break;
            case 3:
                brightness = packageSceneInfo.getRgbBri();
                mode = getResources().getString(R.string.strip003);
                break;
            case 4:
                brightness = packageSceneInfo.getWhiteLightBri();
                mode = "";
                break;
        }
        // Produces the brightness label, value and percent sign, then the mode text, for example
        // "label:80% " followed by the RGB label.
        String content = String.format(getResources().getString(R.string.remote042) + ":%d", brightness) + "% ";
        content += mode;
        scenesContent.setText(content);
    }

    /**
     * 获取服务器保存的场景
     */
    private void getScenesFromServer() {
        // Groups are keyed by their small group code and single devices by their device code. The
        // same key is used for the database cache and for saving.
        String groupCode = null;
        if (mDeviceDto.isGroup()) {
            groupCode = mDeviceDto.getSmallGroupCode();
        } else {
            groupCode = mDeviceDto.getDeviceCode();
        }
        // With no key there is nothing to fetch, so the failure view is shown instead of the grid.
        if (StringUtil.isEmpty(groupCode)) {
            dismissLoading();
            setRequestdViewState(false, true);
            return;
        }
        // Logged-in users and tourists call different endpoints but get identical handling.
        // Success shows the grid and parses the result; failure shows the retry view and a toast.
        if (HomeUtil.isLogin()) {
            mDeviceApi.getDeviceConfigItem(groupCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    dismissLoading();
                    setRequestdViewState(true, false);
                    resolveData(meshRemoteConfigureInfo);

                }

                @Override
                public void fail(int errorCode) {
                    dismissLoading();
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(groupCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    dismissLoading();
                    setRequestdViewState(true, false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int errorCode) {
                    dismissLoading();
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        }

    }

    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // The network callback can arrive after the fragment is destroyed, when the views are
        // gone.
        if (isDestroy) {
            return;
        }
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {//有配置，进行配置项处理，没有配置的话，则使用默认场景配置
            String configureInfo = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            // The raw config item overwrites the cache even when it is empty or a marker, so the
            // next init sees the same state as the server.
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), configureInfo);
            if (!StringUtil.isEmpty(configureInfo) && !configureInfo.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                // The scenes-deleted marker means every scene was removed. Only the add tile is
                // shown, and the defaults are not regenerated.
                if (configureInfo.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("DownLightWicomScenesFragment 场景列表适配 设备场景全部删除");
                    updateScenesView(null, true);
                    return;
                }
                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(configureInfo, CommonLightScenesInfo.class);
                LogUtil.e("DownLightWicomScenesFragment 场景列表适配 获取到设备场景列表" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos = commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes();
                updateScenesView(scenesInfos, true);
            } else {
                // An empty value or the device-deleted marker regenerates the defaults, and
                // setDefauleScenes also uploads them.
                LogUtil.e("DownLightWicomScenesFragment   设备重置再添加");
                setDefauleScenes();
            }
        } else {
            setDefauleScenes();
        }
    }

    /**
     * 设置刷新界面的状态
     *
     * @param isSuccess   是否刷新成功
     * @param hidLoading  是否隐藏loading
     */
    public void setRequestdViewState(boolean isSuccess, boolean hidLoading) {
        // Avoids touching views after destruction, since this runs from network callbacks.
        if (isDestroy) {
            return;
        }
        if (hidLoading) {
            dismissLoading();
        }
        // The grid and the failure layout are shown one at a time, never both.
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置设备默认场景
     */
    private void setDefauleScenes() {
        // getPageStyle can return null here when neither the activity nor the database holds a
        // style.
        ColorfulPageStyle colorfulPageStyle = getPageStyle();
        List<CommonLightScenesInfo.PackageSceneInfo> list = MeshLightUtils.getDefaultScenes(mContext, MeshLightUtils.getWicomScenesIds(colorfulPageStyle), colorfulPageStyle);
        //wicom设备标记为默认场景
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : list) {
                // Marked scenes are left out of the WiCom add-limit count, and longPressPromptEdit
                // skips them.
                sceneInfo.setDefaultScene();
            }
        }

        mScenesInfos.clear();
        mScenesInfos.addAll(list);
        if (isShowAddBtn()) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        // The generated list, which never contains the add tile, is saved. From then on, the
        // server and cache return these scenes instead of empty.
        saveScenesToServer(list, "setDefauleScenes");
    }

    /**
     * @param scenesList 場景列表
     * @param tag        日志区分
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesList, String tag) {
        LogUtil.e("DownLightWicomScenesFragment" + "saveScenesToServer " + tag);
        String configureInfo = null;
        // A null or empty list is stored as the scenes-deleted marker instead of JSON. resolveData
        // and initScenesData read that marker back as "no scenes".
        if (scenesList == null || scenesList.isEmpty()) {
            configureInfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(scenesList);
            configureInfo = new Gson().toJson(commonLightScenesInfo);
        }
        LogUtil.e("DownLightWicomScenesFragment场景列表适配 保存场景数据到服务器 configItem:" + configureInfo);
        String groupCode = null;
        if (mDeviceDto.isGroup()) {
            groupCode = mDeviceDto.getSmallGroupCode();
        } else {
            groupCode = mDeviceDto.getDeviceCode();
        }
        // Without a key nothing is saved, not even to the local database.
        if (StringUtil.isEmpty(groupCode)) {
            return;
        }
        // The database is written before the request and both callbacks ignore the outcome, so the
        // local cache keeps the new list whatever the upload result.
        DBHelper.getInstance().updateSceneList(groupCode, configureInfo);
        if (HomeUtil.isLogin()) {
            mDeviceApi.setDeviceConfigItem(groupCode, configureInfo, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo o) {

                }

                @Override
                public void fail(int errorCode) {

                }
            });
        } else {
            mRequestApi.setTouristDeviceConfigItem(groupCode, configureInfo, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo o) {

                }

                @Override
                public void fail(int errorCode) {

                }
            });
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A device that is not controllable ignores taps entirely.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return;
        }
        LogUtil.e("DownLightWicomScenesFragment-PackageSceneInfo-" + packageSceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                // Id 1000 is the add tile. It opens the add screen with the current list and page
                // style, unless the scene limit has been reached.
                if (packageSceneInfo.getSceneId() == 1000) {
                    if (isMaximumAddScene())
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    startForResult(bundle, 1, DownLightWicomAddScenesActivity.class);
                } else {
                    LogUtil.e("DownLightWicomScenesFragment-onItemChildClick-" + packageSceneInfo.getSceneId() + "--" + mDeviceDto.getSceneMode());
                    // The posted runnable dismisses the loading indicator after one second. It
                    // also marks the tapped scene chosen without waiting for any device reply.
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(() -> {
                        dismissLoading();
                        switchSceneResult(packageSceneInfo.getSceneId());

                    }, 1000);

                    // Shows the one-time long-press hint before the switch command is sent.
                    longPressPromptEdit(packageSceneInfo);
                    // Points the mesh client at this device before switching, as init does before
                    // getScenes.
                    SigmeshUtils.setNode(mDeviceDto);
                    //切换场景
                    SigmeshClient.getInstance().switchLightScene(packageSceneInfo.getSceneId());
                    ((DownLightWicomActivity) getActivity()).setSwitch(true, false);
                }
                break;
        }
    }

    public boolean isMaximumAddScene() {
        //wicom只统计非默认场景，其他设备统计全部场景
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int count = 0;
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (!info.isDefaultScene()) {
                    count++;
                }
            }
            if (count > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else if (mScenesInfos.size() > 9) {
            showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
            return true;
        }
        return false;

    }

    public void switchSceneResult(int sceneId) {
        if (mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo info : mScenesInfos) {
                if (sceneId == info.getSceneId()) {
                    updateScenesTopUI(info);
                    info.setChoose(true);
                } else {
                    //组设备按场景id对5取余匹配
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
            // Choose flags were changed in place, so the grid needs a redraw.
            mSceneAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
        // Every branch returns true, so the long press is consumed even when nothing opens.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(i);
        if (packageSceneInfo == null) {
            return true;
        }
        // The add tile has nothing to edit.
        if (packageSceneInfo.getSceneId() == 1000) {
            return true;
        }
        Bundle bundle = new Bundle();
        // Uses the same screen and request code as the add tile, with the pressed scene added
        // under choose_scenes_info.
        bundle.putSerializable("choose_scenes_info", packageSceneInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        startForResult(bundle, 1, DownLightWicomAddScenesActivity.class);
        return true;
    }

    private ColorfulPageStyle getPageStyle() {
        // Casts the host activity, so this fragment must live in DownLightWicomActivity. The
        // activity's style wins when it is set.
        ColorfulPageStyle pageStyle = ((DownLightWicomActivity) getActivity()).mPageStyle;
        if (pageStyle != null) {
            return pageStyle;
        }
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (commonLightInfo == null) {
            return null;
        }
        String styleCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(styleCode)) {
            return null;
        }
        // Parses the comma-separated code stored in the database and caches the result on the
        // activity, so later calls skip the database.
        pageStyle = MeshLightUtils.getPageStyle(Arrays.asList(styleCode.split(",")));
        ((DownLightWicomActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }


    private void longPressPromptEdit(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // WiCom default scenes never trigger the hint.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && packageSceneInfo.isDefaultScene()) {
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        // The hint shows only once per device. The flag is set on the cached row and persisted, so
        // later taps and later screens skip it.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending scene-result runnable so it cannot update views after they are
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Receives the mesh layer's scene reports on the main thread and only logs them. The list is
     * not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE item : event.param.smvm_mlo_scene) {
            LogUtil.e("-------SigmeshLightSceneEvent--------" + item.toString());
        }
    }

    /**
     * Applies an edit (isModify true) or a delete from the edit screen. An edit replaces the item
     * with the same id, marks it chosen and clears the other items' flags, while an unknown id is
     * appended. A delete removes the match and clears the header text.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo modifyInfo, boolean isModify) {
        boolean isUpdate = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo existenceInfo = mScenesInfos.get(i);
            if (modifyInfo.getSceneId() == existenceInfo.getSceneId()) {
                isUpdate = true;
                if (isModify) {
                    mScenesInfos.set(i, modifyInfo);
                } else {
                    mScenesInfos.remove(existenceInfo);
                    scenesName.setText("");
                    scenesContent.setText("");
                }
            } else {
                if (isModify)
                    existenceInfo.setChoose(false);
            }
        }
        if (isModify)
            modifyInfo.setChoose(true);
        if (!isUpdate && isModify) {
            mScenesInfos.add(modifyInfo);
        }

        // The add tile is removed before saving so it never reaches the server. It is added back
        // afterwards if fewer than five scenes remain.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        if (isShowAddBtn()) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }
}
