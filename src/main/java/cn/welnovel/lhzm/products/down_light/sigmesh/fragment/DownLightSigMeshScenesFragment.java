/*
 * Shows a light's or small group's scenes in a two-column grid, switches the light to a scene when
 * its tile is tapped, and opens the add/edit scene screen from the add tile or from a long press
 * on a scene. On init the grid is first filled from the scene JSON cached in the local database,
 * then, when the network is connected, replaced by the server copy. The server copy is written
 * back to the cache and then parsed, replaced by default scenes, or shown as empty, depending on
 * which sentinel string it holds. Edits return through updateScenes, which rewrites the shared
 * mScenesInfos list, saves it locally and remotely, and refreshes the adapter. The add tile (scene
 * id 1000) lives in the same list but is left out of what gets saved.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigmeshLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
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
 * 单灯场景
 */
public class DownLightSigMeshScenesFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    private static final String TAG = "DownLightSigMeshScenesFragment";
    /**
     * Both values are milliseconds and are used together in onItemChildClick: the loading
     * indicator gets the 5000 ms limit, and a dismiss is also posted after 3000 ms.
     */
    public static final int LOADING_TIMER_TIMEOUT = 3 * 1000;
    public static final int LOADING_SCENE_TIMEOUT = 5 * 1000;
    /**
     * Taken from the application in init. It decides which code (small group or device) is read
     * and saved, and which scene counts as current through getSceneMode.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public CommonLightScenesAdapter mSceneAdapter;
    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged. When present, the add tile is one of its entries.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * One shared instance, so the add tile can be found and removed from mScenesInfos by identity.
     * Its follow mode is also read in updateScenesTopUI.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    /**
     * Loaded on first use in longPressPromptEdit, then kept so the database is not queried again.
     */
    public CommonLightInfo mCommonLightInfo;
    public Handler mHandler = new Handler();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // This must run before initScenesData, because updateScenesView clears mScenesInfos, and
        // that list is only created here.
        initRecyclerView();
        initScenesData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this device with SigmeshUtils on every resume, not only once in init.
        SigmeshUtils.setNode(mDeviceDto);
    }

    private void initScenesData() {
        // 1000 marks the "add scene" button entry
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The cache is skipped when it is empty or holds either sentinel. In those cases the grid
        // stays empty until the server answer arrives.
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getSceneList()) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) && !commonLightInfo.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
            CommonLightScenesInfo localConfigureInfo = new Gson().fromJson(commonLightInfo.getSceneList(), CommonLightScenesInfo.class);
            LogUtil.e(TAG + " 场景列表适配 本地缓存列表:" + (localConfigureInfo == null ? null : localConfigureInfo.getScenes()));
            updateScenesView(localConfigureInfo == null ? null : localConfigureInfo.getScenes(), true);
        }
        // The server fetch runs after the cache fill. When it succeeds, it replaces whatever the
        // cache showed.
        if (NetworkUtils.isConnected()) {
            getScenesFromServer();
        }
    }

    private void initRecyclerView() {
        ((RelativeLayout.LayoutParams) rcScenes.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(manager);
        mScenesInfos = new ArrayList<>();
        // The second argument, 1, is passed through to CommonLightScenesAdapter unchanged.
        mSceneAdapter = new CommonLightScenesAdapter(mScenesInfos, 1);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_request_again) {
            showLoading();
            getScenesFromServer();
        }
    }

    /**
     * Rebuilds the grid from sceneInfos. A null list gives an empty grid. When isNotify is true,
     * the add tile is appended through showAddBut, which adds it only while fewer than 5 entries
     * exist.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos, boolean isNotify) {
        LogUtil.e("DownLightSigMeshScenesFragmentupdateScenesView ,sceneInfos：" + sceneInfos);
        dismissLoading();
        mScenesInfos.clear();
        if (sceneInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : sceneInfos) {
                // Only the first scene whose id equals the device's current scene mode fills the
                // top area. If none matches, the top area keeps its previous text.
                if (sceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    updateScenesTopUI(sceneInfo);
                    break;
                }
            }
            mScenesInfos.addAll(sceneInfos);
        }
        if (isNotify) {
            showAddBut();
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新场景顶部UI
     *
     * @param sceneInfo
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + sceneInfo);
        // scenesContext stays null for any type not handled below.
        String scenesContext = null;
        int brightness = 0;
        scenesName.setText(sceneInfo.getSceneName());
        /**
         * 类型 1动态 2冷暖 3彩光 4白光 6跟随光效场景
         */
        switch (sceneInfo.getSceneType()) {
            case 1:
                brightness = sceneInfo.getDynamicBri();
                scenesContext = getResources().getString(R.string.strip002);
                break;

            case 2:
                brightness = sceneInfo.getCctBri();
                List<Integer> temperatureList = MeshLightUtils.getTemperatureRange(mDeviceDto);
                if (temperatureList == null) {
                    // With no temperature range, the method returns here. The name has already
                    // changed, but the content line keeps its old text.
                    return;
                }
                int mCctMin = temperatureList.get(0);
                // The scene's cct is treated as a 0–100 step across the device's range. For
                // example, with a range of 2700–6500, the step is (6500-2700)/100 = 38, and cct 50
                // shows 2700+50*38 = 4600k.
                int cctStep = (temperatureList.get(1) - mCctMin) / 100;
                scenesContext = String.format(getResources().getString(R.string.strip004) + ":%dk", mCctMin + sceneInfo.getCct() * cctStep);
                break;
            case 3:
                brightness = sceneInfo.getRgbBri();
                scenesContext = getResources().getString(R.string.strip003);
                break;

            case 4:
                brightness = sceneInfo.getWhiteLightBri();
                scenesContext = "";
                break;

            case 6:
                // The follow mode is read from the add tile, not from sceneInfo. A mode other than
                // 0 or 1 leaves the brightness at 0.
                if (mAddScenesBut.getFollowAddScenesTypeMode() == 0) {
                    brightness = sceneInfo.getFollowLightColorfulBri();
                } else if (mAddScenesBut.getFollowAddScenesTypeMode() == 1) {
                    brightness = sceneInfo.getFollowLightDIYBri();
                }
                scenesContext = getResources().getString(R.string.downlight083);
                break;

            default:
                break;
        }
        // For example, brightness 80 gives the brightness label, then ":80% ", then the type text.
        String bri = String.format(getResources().getString(R.string.remote042) + ":%d", brightness) + "% ";
        scenesContent.setText(bri + scenesContext);
    }

    /**
     * 从服务器获取场景列表适配
     */
    private void getScenesFromServer() {
        // Groups are addressed by their small group code and single lights by their device code.
        // The same choice is made again in resolveData and saveScenesToServer.
        String code = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        // Without a code, no request is made, and the failure layout with its retry button is
        // shown instead.
        if (StringUtil.isEmpty(code)) {
            dismissLoading();
            setRequestdViewState(false, true);
            return;
        }
        mDeviceApi.getDeviceConfigItem(code).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo configureInfo) {
                // Once the fragment is destroyed, the answer is dropped so that no views are
                // touched.
                if (isDestroy) {
                    return;
                }
                dismissLoading();
                setRequestdViewState(true, false);
                resolveData(configureInfo);
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                setRequestdViewState(false, true);
                showToast(R.string.strip0030);
            }
        });
    }

    /**
     * 场景数据处理
     *
     * @param configureInfo
     */
    private void resolveData(MeshRemoteConfigureInfo configureInfo) {
        // The raw config string is cached before it is interpreted, so the next init sees exactly
        // what the server returned, sentinels included.
        if (configureInfo.getConfigItemInfo() != null) {
            String dataJson = configureInfo.getConfigItemInfo().getConfigItem();
            String code = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
            DBHelper.getInstance().updateSceneList(code, dataJson);
            // An empty value, or the device-deleted sentinel, falls back to default scenes.
            // setDefauleScenes then saves those defaults back to the server.
            if (StringUtil.isEmpty(dataJson) || dataJson.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                LogUtil.e(TAG + " 设备重置再添加");
                setDefauleScenes();
            } else if (dataJson.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                LogUtil.e(TAG + " 场景列表适配 设备场景全部删除");
                updateScenesView(null, true);
            } else {
                CommonLightScenesInfo cloudConfigureInfo = new Gson().fromJson(dataJson, CommonLightScenesInfo.class);
                LogUtil.e(TAG + " 场景列表适配 获取到设备场景列表" + (cloudConfigureInfo == null ? null : cloudConfigureInfo.getScenes()));
                updateScenesView(cloudConfigureInfo == null ? null : cloudConfigureInfo.getScenes(), true);
            }
        } else {
            setDefauleScenes();
        }
    }

    /**
     * @param isSuccess   是否成功
     * @param isFromCloud 是否请求后台出错
     */
    public void setRequestdViewState(boolean isSuccess, boolean isFromCloud) {
        if (isDestroy) {
            return;
        }
        if (isFromCloud) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the default scene list from the page style. For WiCom devices every default is marked
     * with setDefaultScene, which keeps it out of the add limit and the long-press hint. The list
     * is then shown with the add tile and saved. The saved list is defaultSceneInfos, not
     * mScenesInfos, so the add tile is not included.
     */
    private void setDefauleScenes() {
        ColorfulPageStyle pageStyle = getPageStyle();
        List<CommonLightScenesInfo.PackageSceneInfo> defaultSceneInfos = MeshLightUtils.getDefaultScenes(mContext, MeshLightUtils.getSigmeshScenesIds(pageStyle), pageStyle);
        boolean isWicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        if (isWicom) {
            for (CommonLightScenesInfo.PackageSceneInfo defaultSceneInfo : defaultSceneInfos) {
                defaultSceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(defaultSceneInfos);
        showAddBut();

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }

        saveScenesToServer(defaultSceneInfos, "----setDefauleScenes---");
    }

    /**
     * 数据保存
     *
     * @param sceneInfos
     * @param str
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos, String str) {
        LogUtil.e(" saveScenesToServer " + str);
        // A null or empty list is saved as the scenes-deleted sentinel. initScenesData and
        // resolveData both recognise this value and treat it as "no scenes" instead of parsing it.
        String configureInfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if (sceneInfos != null && !sceneInfos.isEmpty()) {
            CommonLightScenesInfo scenesInfo = new CommonLightScenesInfo();
            scenesInfo.setScenes(sceneInfos);
            configureInfo = new Gson().toJson(scenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + configureInfo);
        String code = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        // Without a code nothing is saved, not even to the local cache.
        if (StringUtil.isEmpty(code)) {
            return;
        }
        // The local cache is updated before the request is sent. Because both callbacks are empty,
        // a failed upload leaves the cache and the server out of step.
        DBHelper.getInstance().updateSceneList(code, configureInfo);
        mDeviceApi.setDeviceConfigItem(code, configureInfo, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
            }

            @Override
            public void fail(int code) {
            }
        });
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
        if (view.getId() == R.id.rl_container) {
            if (sceneInfo.getSceneId() == 1000) {
                if (isMaximumAddScene()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("scenes_list_info", mScenesInfos);
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                startForResult(bundle, 1, DownLightSigmeshLightAddScenesActivity.class);
            } else {

                LogUtil.e("-onItemChildClick-" + sceneInfo.getSceneId() + "--" + mDeviceDto.getSceneMode());
                // The loading shown here is dismissed again by switchSceneResult a few lines
                // below, as well as by the delayed post.
                showLoading(LOADING_SCENE_TIMEOUT);
                mHandler.postDelayed(() -> dismissLoading(), LOADING_TIMER_TIMEOUT);
                longPressPromptEdit(sceneInfo);
                // The selection and top area are updated right away in switchSceneResult, without
                // waiting for any reply from the mesh.
                SigmeshClient.getInstance().switchLightScene(sceneInfo.getSceneId());
                switchSceneResult(sceneInfo.getSceneId());
                ((DownLightSigMeshActivity) getActivity()).switchLight(false, false);
            }
        }
    }


    /**
     * For WiCom devices, only entries not marked as default are counted, and 6 or more block
     * adding. For other devices, 10 or more list entries block it. The entries counted include the
     * add tile when it is present. When the limit is hit, a toast is shown and true is returned.
     */
    public boolean isMaximumAddScene() {
        boolean isWicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        if (isWicom) {
            int size = 0;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (!scenesInfo.isDefaultScene()) {
                    size++;
                }
            }
            if (size > 5) {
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
     * Marks the scene with a matching id as chosen and shows it in the top area, and deselects all
     * others. For groups with sceneId up to 100, an entry whose id equals sceneId % 5 also
     * matches. For example, sceneId 7 selects the entry with id 2.
     */
    public void switchSceneResult(int sceneId) {
        dismissLoading();
        if (mScenesInfos != null) {
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (sceneId == scenesInfo.getSceneId()) {
                    updateScenesTopUI(scenesInfo);
                    scenesInfo.setChoose(true);
                } else {
                    if (mDeviceDto.isGroup() && sceneId <= 100) {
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
        if (sceneInfo.getSceneId() != 1000) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("choose_scenes_info", sceneInfo);
            bundle.putSerializable("scenes_list_info", mScenesInfos);
            bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
            startForResult(bundle, 1, DownLightSigmeshLightAddScenesActivity.class);
        }
        return true;
    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_scenes;
    }


    /**
     * Prefers the style already cached on the hosting activity. Otherwise it builds the style from
     * the comma-separated codes in the database and stores it on the activity. It returns null
     * when neither source has a value. The casts require the host to be a
     * DownLightSigMeshActivity.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle mPageStyle = ((DownLightSigMeshActivity) getActivity()).mPageStyle;
        if (mPageStyle != null) {
            return mPageStyle;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String code = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(code)) {
            return null;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(Arrays.asList(code.split(",")));
        ((DownLightSigMeshActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    /**
     * Shows the edit hint toast once per device. The shown flag is set both in memory and in the
     * database, so the hint does not come back in later sessions. Default scenes on WiCom devices
     * never trigger it.
     */
    private void longPressPromptEdit(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        boolean isWicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        if (isWicom && sceneInfo.isDefaultScene()) {
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        for (Object scene : event.param.smvm_mlo_scene) {
            LogUtil.e("-------SigmeshLightSceneEvent--------" + ((SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE) scene).toString());
        }
    }

    /**
     * 更新场景
     *
     * @param scenesInfo
     * @param isUpdate   true 保存  false 删除
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scenesInfo, boolean isUpdate) {
        boolean isNewScene = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo info = mScenesInfos.get(i);
            if (scenesInfo.getSceneId() == info.getSceneId()) {
                if (isUpdate) {
                    mScenesInfos.set(i, scenesInfo);
                } else {
                    mScenesInfos.remove(info);
                    // This compensates for the removal, so the entry that shifts into index i is
                    // not skipped.
                    i--;
                    scenesName.setText("");
                    scenesContent.setText("");
                }
                isNewScene = true;
            } else {
                info.setChoose(false);
            }
        }
        if (isUpdate) {
            scenesInfo.setChoose(true);
        }
        if (!isNewScene && isUpdate) {
            mScenesInfos.add(scenesInfo);
        }
        // The add tile is removed so that it is not saved. showAddBut appends it again after the
        // save.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "updateScenes");
        showAddBut();
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 追加添加场景按钮
     */
    public void showAddBut() {
        // The add tile is appended only while the list has fewer than 5 entries. For example, 4
        // scenes become 5 entries including the add tile, while 5 scenes get no add tile.
        if (mScenesInfos.size() < 5) {
            mScenesInfos.add(mAddScenesBut);
        }

    }

    public void updateConfigure() {

    }
}
