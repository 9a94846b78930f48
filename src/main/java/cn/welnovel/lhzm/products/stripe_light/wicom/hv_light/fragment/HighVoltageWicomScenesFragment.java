/*
 * Shows a device's or group's lighting scenes in a two-column grid that ends in an add tile, and
 * keeps them in step with a local database cache and a remote config item. init fills the grid
 * from the cached scene JSON first. It then fetches the remote copy, through the logged-in or the
 * tourist endpoint, and that copy overwrites both the cache and the grid; a missing or reset reply
 * seeds default scenes and uploads them. Tapping a scene sends the switch command over the mesh
 * and marks that scene chosen, while the add tile or a long press opens the add/edit screen, whose
 * result updateScenes folds back in and saves. mScenesInfos is the adapter's own backing list, so
 * it is changed in place and each change is followed by notifyDataSetChanged.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomAddScenesActivity;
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

public class HighVoltageWicomScenesFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    public CommonLightScenesAdapter mSceneAdapter;

    /**
     * Created with the fragment, so it posts to the thread that built the fragment; the scene
     * click uses it to dismiss the loading dialog after a delay.
     */
    public Handler mHandler = new Handler();
    //加载场景的超时时间为5s
    public static final int LOADING_SCENE_TIMEOUT = 5000;
    /**
     * Delay after which the scene click dismisses the loading dialog, shorter than the 5 s dialog
     * timeout it is shown with.
     */
    public static final int LOADING_TIMER_TIMEOUT = 3000;

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    /**
     * Sentinel add tile with scene id 1000, the id the click handlers test for. It is kept last in
     * mScenesInfos and left out of every list passed to saveScenesToServer, so it is never
     * serialised.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    //云端operate
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Same list instance the adapter was built with; clearing and refilling it instead of
     * reassigning keeps the adapter showing current data.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Loaded lazily by longPressPromptEdit and used only for the one-time long-press hint flag.
     */
    public CommonLightInfo mCommonLightInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("SigMeshScenesFragment invoke init");
        // Device info must be read first, since initScenesData and every click handler read
        // mDeviceDto; the recycler comes before the data because updateScenesView fills the list
        // that initRecyclerView creates.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
        initScenesData();

        SigmeshUtils.setNode(mDeviceDto);
        // Asks the device for its scenes over the mesh; the reply arrives as a
        // SigmeshLightSceneEvent, which onLightEvent only logs.
        SigmeshClient.getInstance().getScenes();
    }

    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        // Retry button on the failure panel shown when the fetch fails or there is no config code.
        if (view.getId() == R.id.tv_request_again) {
            showLoading();
            getScenesFromServer();
        }
    }

    private void initRecyclerView() {
        ((RelativeLayout.LayoutParams) rcScenes.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10f);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = new CommonLightScenesAdapter(mScenesInfos, 1);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);

    }

    private void initScenesData() {
        // Id 1000 is what onItemChildClick and onItemChildLongClick compare against to tell the
        // add tile from a real scene.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        //本地服务器缓存场景列表
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cache is used only when it holds real scene JSON, not empty and neither of the two
        // deletion markers; otherwise the grid stays empty until the server replies.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
            updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
        }
        // Offline, only the cached list is shown and the failure panel is not raised.
        if (NetworkUtils.isConnected()) {
            //从服务器获取场景列表
            getScenesFromServer();
        }
    }

    public void updateConfigure() {
    }

    /**
     * @param scenesInfos
     * @Explain 界面刷新
     * @说明 新增加或者删除场景后刷新
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean isUpdateVersion) {
        LogUtil.e("----------updateScenesView---------" + scenesInfos);
        dismissLoading();

        mScenesInfos.clear();
        if (scenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : scenesInfos) {
                if (packageSceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    //label显示选中的场景
                    updateScenesTopUI(packageSceneInfo);
                    break;
                }
            }
            mScenesInfos.addAll(scenesInfos);
        }
        if (isUpdateVersion) {
            mScenesInfos.add(mAddScenesBut);
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the top label with the scene name and a line of brightness percent plus a mode
     * description chosen by scene type 1 to 4; any other type leaves the percent at 0.
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + packageSceneInfo);
        scenesName.setText(packageSceneInfo.getSceneName());

        int percent = 0;

        String relByModelString = null;
        switch (packageSceneInfo.getSceneType()) {
            case 1:
                percent = packageSceneInfo.getDynamicBri();
                relByModelString = getResources().getString(R.string.strip002);
                break;
            case 2:
                percent = packageSceneInfo.getCctBri();
                List<Integer> list = MeshLightUtils.getTemperatureRange(mDeviceDto);
                int temp = list.get(0);
                // Kelvin per scale step, using integer division. Example: a range of 2700 to 6500
                // gives (6500-2700)/100 = 38, so a stored cct of 50 shows 50*38+2700 = 4600k.
                int division = (list.get(1) - temp) / 100;
                int templateScale = packageSceneInfo.getCct();
                relByModelString = String.format(getResources().getString(R.string.strip004) + ":%dk", templateScale * division + temp);
                break;
            case 3:
                percent = packageSceneInfo.getRgbBri();
                relByModelString = getResources().getString(R.string.strip003);
                break;
            case 4:
                percent = packageSceneInfo.getWhiteLightBri();
                relByModelString = "";
                break;
        }
        String light = String.format(getResources().getString(R.string.remote042) + ":%d", percent) + "% ";
        scenesContent.setText(light + relByModelString);
    }

    /**
     * @Explain
     * @说明 更新列表数据
     */
    private void getScenesFromServer() {
        String configCode;
        if (mDeviceDto.isGroup()) {
            configCode = mDeviceDto.getSmallGroupCode();
        } else {
            configCode = mDeviceDto.getDeviceCode();
        }
        if (StringUtil.isEmpty(configCode)) {
            dismissLoading();
            setRequestdViewState(false, true);
            return;
        }
        //登录状态查询、游客状态查询----
        LKLog.showSevenColorful("enter the method block at 191 of line");
        if (HomeUtil.isLogin()) {
            // On success the list is revealed before resolveData runs. On failure the list is
            // hidden, the retry panel is shown and a toast is raised.
            mDeviceApi.getDeviceConfigItem(configCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    dismissLoading();
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int i) {
                    dismissLoading();
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(configCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    dismissLoading();
                    LogUtil.e("------findScenesFromServer-------success---");
                    setRequestdViewState(true, false);
                    resolveData(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int i) {
                    dismissLoading();
                    LogUtil.e("------findScenesFromServer-------fail---");
                    setRequestdViewState(false, true);
                    showToast(R.string.strip0030);
                }
            });
        }

    }

    /**
     * Routes the reply. A missing config item, empty JSON or the device-deleted marker seeds and
     * uploads the defaults. The scenes-deleted marker shows only the add tile, and anything else
     * is parsed as the scene list.
     */
    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // A reply that arrives after the view is destroyed must not touch the unbound views.
        if (isDestroy) return;
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String json = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            String deviceCode;
            if (mDeviceDto.isGroup()) {
                deviceCode = mDeviceDto.getSmallGroupCode();
            } else {
                deviceCode = mDeviceDto.getDeviceCode();
            }
            // Cached before any branch, markers included, so the next init starts from this reply.
            DBHelper.getInstance().updateSceneList(deviceCode, json);//先缓存到数据库

            if (!StringUtil.isEmpty(json) && !json.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                if (json.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null, true);
                    return;
                }
                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(json, CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);

            } else {
                //设备重置后，重新添加默认场景到云端
                LogUtil.e("---------设备重置再添加--------");
                setDefauleScenes();
            }
        } else {
            setDefauleScenes();
        }

    }

    /**
     * Swaps the grid and the failure panel; the isDestroy guard keeps late callbacks from touching
     * unbound views.
     */
    public void setRequestdViewState(boolean isSuccess, boolean isLoading) {
        if (isDestroy)
            return;
        if (isLoading) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the default scenes for the current page style; on a WiCom connection each is flagged
     * default, which blocks editing it and keeps it out of the custom-scene limit.
     */
    private void setDefauleScenes() {
        ColorfulPageStyle pageStyle = getPageStyle();
        List<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos2 = MeshLightUtils.getDefaultScenes(mContext, MeshLightUtils.getSigmeshScenesIds(pageStyle), pageStyle);
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo p : mScenesInfos2) {
                p.setDefaultScene();//wicom添加默认场景
            }
        }

        mScenesInfos.clear();
        mScenesInfos.addAll(mScenesInfos2);
        mScenesInfos.add(mAddScenesBut);

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }

        // The list passed here lacks the add tile, so the tile is not uploaded.
        saveScenesToServer(mScenesInfos2, "----setDefauleScenes---");
    }

    /**
     * An empty or null list is saved as the scenes-deleted marker, which lets readers tell "all
     * scenes deleted" apart from "never configured". The cache is written before the upload, and
     * the upload result is ignored; an empty key skips both.
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos, String tag) {
        LogUtil.e("-----------saveScenesToServer----------" + tag);
        String jsonNew = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if (mScenesInfos != null && !mScenesInfos.isEmpty()) {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(mScenesInfos);
            jsonNew = new Gson().toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + jsonNew);
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }

        if (!StringUtil.isEmpty(deviceCode)) {
            //存缓存
            DBHelper.getInstance().updateSceneList(deviceCode, jsonNew);
            if (HomeUtil.isLogin()) {
                mDeviceApi.setDeviceConfigItem(deviceCode, jsonNew, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                    }

                    @Override
                    public void fail(int i) {
                    }
                });
            } else {
                mRequestApi.setTouristDeviceConfigItem(deviceCode, jsonNew, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo info) {

                    }

                    @Override
                    public void fail(int i) {
                    }
                });
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + sceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                if (sceneInfo.getSceneId() == 1000)//添加按钮
                {
                    if (isMaximumAddScene())
                        return;

                    Bundle bundle = new Bundle();
                    // The whole list, add tile included, is passed to the add screen; request code
                    // 1 is shared with the long-press edit path.
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    startForResult(bundle, 1, HighVoltageWicomAddScenesActivity.class);     //添加自定义场景

                } else {//场景按钮
                    LogUtil.e("-onItemChildClick-" + sceneInfo.getSceneId() + "--" + mDeviceDto.getSceneMode());
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(() -> dismissLoading(), LOADING_TIMER_TIMEOUT);
                    longPressPromptEdit(sceneInfo);

                    //Sigmesh --- 点击选择场景
                    SigmeshUtils.setNode(mDeviceDto);
                    // The switch command is sent, then the chosen mark and top label are updated
                    // at once, without waiting for a reply from the device.
                    SigmeshClient.getInstance().switchLightScene(sceneInfo.getSceneId());
                    switchSceneResult(sceneInfo.getSceneId());
                    ((HighVoltageWicomActivity) getActivity()).setSwitch(true, false);
                }
                break;
        }
    }

    /**
     * For WiCom it refuses when more than 5 entries are not flagged default. Otherwise it refuses
     * when the list, add tile included, exceeds 9: 8 scenes plus the tile (9) may add, but 9 plus
     * the tile (10) may not.
     */
    public boolean isMaximumAddScene() {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int customNum = 0;
            for (CommonLightScenesInfo.PackageSceneInfo p : mScenesInfos) {
                if (!p.isDefaultScene()) {
                    customNum++;
                }
            }
            if (customNum > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        } else {
            if (mScenesInfos.size() > 9) {
                //场景最多添加个数为
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the scene with the given id as chosen and shows it in the label. For groups, ids up to
     * 100 also match any scene whose id equals sceneId % 5; for example, 12 selects scene 2. If
     * several entries match, the last one sets the label.
     */
    public void switchSceneResult(int sceneId) {
        dismissLoading();
        if (mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (sceneId == packageSceneInfo.getSceneId()) {
                    updateScenesTopUI(packageSceneInfo);
                    packageSceneInfo.setChoose(true);
                } else if (mDeviceDto.isGroup() && sceneId <= 100) {
                    if (sceneId % 5 == packageSceneInfo.getSceneId()) {
                        updateScenesTopUI(packageSceneInfo);
                        packageSceneInfo.setChoose(true);
                    } else {
                        packageSceneInfo.setChoose(false);
                    }
                } else {
                    packageSceneInfo.setChoose(false);
                }
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return true;
        }

        CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (sceneInfo == null) {
            return true;
        }
        if (sceneInfo.getSceneId() == 1000 && isMaximumAddScene()) {
            return true;
        }

        if (sceneInfo.isDefaultScene()) {//wicom 默认场景不给编辑
            showToast(R.string.wicom_103);
            return true;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", sceneInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        startForResult(bundle, 1, HighVoltageWicomAddScenesActivity.class);

        //编辑场景
        return true;
    }

    /**
     * Uses the style cached on the host activity; otherwise it parses the comma-separated codes
     * from the cached device record and stores the result back on the activity. It returns null
     * when neither source has one, and requires the host to be HighVoltageWicomActivity.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle mPageStyle = ((HighVoltageWicomActivity) getActivity()).mPageStyle;
        if (mPageStyle != null) {
            return mPageStyle;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String ids = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(ids)) {
            return null;
        }
        mPageStyle = MeshLightUtils.getPageStyle(Arrays.asList(ids.split(",")));
        ((HighVoltageWicomActivity) getActivity()).setPageStyle(mPageStyle);
        return mPageStyle;
    }

    /**
     * 只提示一次长按编辑
     */
    private void longPressPromptEdit(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        // WiCom default scenes cannot be edited, so the hint is not shown for them.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && sceneInfo.isDefaultScene())
            return;
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        // The flag is set both in memory and in the database, so the hint appears once per device
        // across restarts.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        //获取场景信息
        for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE mlo_scene : event.param.smvm_mlo_scene) {
            LogUtil.e("-------SigmeshLightSceneEvent--------" + mlo_scene.toString());
        }

    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_sig_mesh_scenes;
    }

    /**
     * @param scenesInfo 被操作的场景
     * @param isUpdate   是否编辑保存场景或者添加场景
     * @Explain 不管是成功还是失败数据都需要保存缓存数据库
     * @说明
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scenesInfo, boolean isUpdate) {
        boolean isEdit = false;
        for (int j = 0; j < mScenesInfos.size(); j++) {
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = mScenesInfos.get(j);
            if (scenesInfo.getSceneId() == packageSceneInfo.getSceneId()) {
                isEdit = true;
                if (isUpdate) {
                    mScenesInfos.set(j, scenesInfo);
                } else {
                    //当删除的时候同时把文字删除
                    mScenesInfos.remove(packageSceneInfo);
                    scenesName.setText("");
                    scenesContent.setText("");
                }
            } else {
                packageSceneInfo.setChoose(false);
            }
        }
        if (isUpdate) {
            scenesInfo.setChoose(true);
        }
        if (!isEdit && isUpdate) {
            mScenesInfos.add(scenesInfo);
        }
        // The add tile is taken out before saving so it is not serialised, then appended again so
        // it stays last in the grid.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

}
