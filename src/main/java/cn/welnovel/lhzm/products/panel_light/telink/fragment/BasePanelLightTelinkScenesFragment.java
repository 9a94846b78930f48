/*
 * Base fragment for a panel light's scene grid. It shows the device's scenes plus a trailing "add"
 * tile in two columns, applies a scene on tap and opens the edit screen on long press, and keeps
 * the list in step with the local database and the server. init reads the current device from the
 * application, lets the subclass set up, builds the list and then calls getSceneList. Scene data
 * reaches the grid through updateScenesView, setDefauleScenes or updateScenes; each rebuilds
 * mScenesInfos, appends the add tile where it applies and refreshes the adapter. Subclasses supply
 * the layout, the adapter, device reads and the commands sent to the light.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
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

public abstract class BasePanelLightTelinkScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    public static final int REQUEST_TIMER_TIMEOUT = 5000;
    /**
     * LOADING_TIMER_TIMEOUT is the delay before mRunnableLoadingTimeOut hides the loading
     * indicator after a scene tap; LOADING_SCENE_TIMEOUT is passed to showLoading at the same
     * moment.
     */
    public static final int LOADING_TIMER_TIMEOUT = 3000;
    public static final int LOADING_SCENE_TIMEOUT = 5000;

    /**
     * 场景的适配器
     */
    public BaseQuickAdapter mSceneAdapter;
    /**
     * 数据
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * 添加
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;

    /**
     * Taken from the application in init; when it is null, init stops early, and the rest of the
     * class assumes it is non-null.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Used only to post and cancel mRunnableLoadingTimeOut.
     */
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Scene whose tap started the loading timeout; this class only writes it.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    /**
     * Becomes true once setDefauleScenes or updateScenesView has filled the list; nothing here
     * resets it.
     */
    public boolean isInitScenesCompleted;

    /**
     * Runs after mDeviceDto is set but before mScenesInfos and the adapter exist, so it must not
     * touch the list.
     */
    public abstract void initImpl();

    /**
     * Called once from initRecyclerView just after mScenesInfos is created, so an adapter built
     * over that list sees later changes when notifyDataSetChanged runs.
     */
    protected abstract BaseQuickAdapter getAdapter();

    protected abstract int getLayout();

    /**
     * Called once at init and again each time the retry button is tapped.
     */
    public abstract void getSceneList();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing is set up: rcScenes gets no adapter and mScenesInfos stays
        // null.
        if (mDeviceDto == null) return;
        initImpl();
        // initRecyclerView must come first because it creates mScenesInfos and the adapter, which
        // getSceneList may fill through the update methods.
        initRecyclerView();
        initScenesData();
    }

    private void initRecyclerView() {
        // The cast requires rcScenes to sit inside a RelativeLayout; the 10 dp top margin is
        // converted to pixels for the current screen.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        p.topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    private void initScenesData() {
        // 1000 marks the "add scene" item
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        // The add tile must exist before the list loads, because setDefauleScenes,
        // updateScenesView and updateScenes append it.
        getSceneList();

    }


    /**
     * Shows the grid on success and the failure panel otherwise; it returns early while the host
     * is finishing so that hidden views are not touched.
     */
    public void setRequestdViewState(boolean isRequestSuccess, boolean isDismissLoading) {
        if (isFinishing()) return;
        if (isDismissLoading) {
            dismissLoading();
        }
        rcScenes.setVisibility(isRequestSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(!isRequestSuccess ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                getSceneList();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        CommonLightScenesInfo.PackageSceneInfo selectSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (selectSceneInfo == null) return;
        LogUtil.e("-PackageSceneInfo-" + selectSceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                // Id 1000 is the add tile: after the limit check, the current list and page style
                // are handed to the add-scene screen.
                if (selectSceneInfo.getSceneId() == 1000) {
                    //新增场景
                    if (isMaximumAddScene()) return;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    switchAddSceneActivity(bundle);
                } else {
                    LogUtil.e("-onItemChildClick-" + selectSceneInfo.getSceneId());
                    // For devices that are not Pro Wicon lamps, a loading indicator is shown;
                    // removing the pending timeout first makes repeated taps restart the 3000 ms
                    // timer instead of stacking several.
                    if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                        showLoading(LOADING_SCENE_TIMEOUT);
                        mHandler.removeCallbacks(mRunnableLoadingTimeOut);
                        mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                        mLoadingScenes = selectSceneInfo;
                    }
                    // The scene is applied first, then the one-time long-press hint may appear.
                    loadClickScene(selectSceneInfo);
                    longPressPromptEdit();
                }
                break;
        }
    }

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo selectSceneInfo);

    protected abstract void setCheckSceneUI(String sceneTitile, String sceneInfo);

    /**
     * For WiCom connections, only entries not marked default are counted, and six or more block
     * adding; for example, six custom scenes give sum 6 > 5. Otherwise the whole list, including
     * the add tile, is counted, so nine scenes plus the tile (size 10) block it. The toast shows
     * the limit, 5 or 9.
     */
    public boolean isMaximumAddScene() {
        if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
            int sum = 0;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
                if (!scenesInfo.isDefaultScene()) sum += 1;
            }
            if (sum > 5) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)));
                return true;
            }
        }else if (mScenesInfos.size() > 9) {
            showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
            return true;
        }
        return false;
    }

    /**
     * Posted on each scene tap; it hides the loading indicator unless the host is finishing.
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            dismissLoading();
        }
    };


    /**
     * Device record cached by longPressPromptEdit so the database is queried only until a record
     * is found.
     */
    public CommonLightInfo mCommonLightInfo;

    /**
     * Shows the long-press edit hint once per device: on the first tap it shows a toast and sets
     * the flag both in the cached record and in the database, so later taps skip it. It is skipped
     * for mini light belt hosts, and the host must be a BasePanelLightTelinkActivity for the cast.
     */
    private void longPressPromptEdit() {
        if (((BasePanelLightTelinkActivity) getActivity()).isMiniLightBelt) {
            return;
        }
        if (mCommonLightInfo == null)
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo == null) return;
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }


    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every branch returns true. Non-controllable devices, Pro lamps not on Wicom, the add
        // tile and default scenes never open the editor.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return true;
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
            return true;
        CommonLightScenesInfo.PackageSceneInfo selectSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (selectSceneInfo == null) return true;
        if (selectSceneInfo.getSceneId() == 1000) {
            return true;
        } else {
            if (selectSceneInfo.isDefaultScene()) {
                showToast(R.string.wicom_103);
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("choose_scenes_info", selectSceneInfo);
            bundle.putSerializable("scenes_list_info", mScenesInfos);
            bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
            switchAddSceneActivity(bundle);
            return true;
        }
    }

    /**
     * Prefers the style cached on the host activity. Otherwise it parses the stored
     * comma-separated page code, caches the result on the activity, and returns null if there is
     * no record or the code is empty.
     */
    private ColorfulPageStyle getPageStyle() {
        //telink 页面颜色
        ColorfulPageStyle pageStyle = ((BasePanelLightTelinkActivity) getActivity()).mPageStyle;
        if (pageStyle != null)
            return pageStyle;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) return null;
        List<String> pageList = Arrays.asList(colorfulPageCode.split(","));
        pageStyle = MeshLightUtils.getPageStyle(pageList);
        ((BasePanelLightTelinkActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    public abstract void switchAddSceneActivity(Bundle bundle);

    /**
     * Product type 8, WiFi lamps and new firmware versions build their list from default scenes;
     * other devices read their scenes through the subclass's readSceneList.
     */
    public void checkDeviceHaveDefaultScenes() {
        if (mDeviceDto.getProductType() == 8 || HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }


    /**
     * If there is no stored record or page code, this returns without changing the list.
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return;
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) return;
        setDefauleScenes(colorfulPageCode);
    }

    /**
     * Derives the default scene ids from the page style, using the Sigmesh set for Pro Wicon lamps
     * and the Telink set otherwise. It replaces the list, with the add tile last, saves it and
     * then sends every scene to the device.
     */
    private void setDefauleScenes(String pageCode) {
        dismissLoading();
        List<String> pageList = Arrays.asList(pageCode.split(","));
        if (pageList == null)
            return;
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageList);

        List<Integer> scenesIdList = null;
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            scenesIdList = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            scenesIdList = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> scenesList = MeshLightUtils.getDefaultScenes(mContext, scenesIdList, pageStyle);
        // Under WiCom, default scenes are flagged so that long press refuses to edit them and
        // isMaximumAddScene leaves them out of its count.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo info : scenesList) {
                info.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(scenesList);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        // scenesList lacks the add tile, so the tile is never stored.
        saveScenesToServer(scenesList, "----setDefauleScenes---");

        sendAllCommandToDevice();
    }

    /**
     * 保存场景列表到服务器
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesList, String interface_type) {
        LogUtil.e("-----------saveScenesToServer----------" + interface_type);
        String configureinfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if (scenesList != null && !scenesList.isEmpty()) {
            CommonLightScenesInfo sceneLighInfo = new CommonLightScenesInfo();
            sceneLighInfo.setScenes(scenesList);
            Gson gson = new Gson();
            configureinfo = gson.toJson(sceneLighInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + configureinfo);
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (StringUtil.isEmpty(deviceCode)) return;
        DBHelper.getInstance().updateSceneList(deviceCode, configureinfo);
        mDeviceApi.setDeviceConfigItem(deviceCode, configureinfo, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    public abstract void readSceneList();

    /**
     * Converts old-format entries, marks the entry whose id equals the device's current scene mode
     * as chosen and shows its summary, and saves back only when a conversion happened.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfoList, boolean isAddScenes) {
        LogUtil.e("----------updateScenesView---------" + scenesInfoList);
        dismissLoading();
        mScenesInfos.clear();
        boolean saveScenesToServer = false;
        if (scenesInfoList != null && !scenesInfoList.isEmpty()) {
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : scenesInfoList) {
                if (scenesInfo.transformOldToNewMold())
                    saveScenesToServer = true;
                // If several entries match, each updates the top summary in turn and the last one
                // wins.
                if (scenesInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    scenesInfo.setChoose(true);
                    updateScenesTopUI(scenesInfo);
                } else {
                    scenesInfo.setChoose(false);
                }
            }
            if (saveScenesToServer) {
                //场景列表转化为新的模型
                saveScenesToServer(scenesInfoList, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + saveScenesToServer);
            mScenesInfos.addAll(scenesInfoList);
        }
        // The add tile is appended only when isAddScenes is true, so callers can leave it out.
        if (isAddScenes)
            mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }


    public abstract void sendAllCommandToDevice();


    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo scene);


    /**
     * Builds a brightness line plus a type suffix for the selected scene. Type 0 keeps brightness
     * 0 with no suffix, and unknown types fall through the same way.
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo scene) {
        LogUtil.e("===updateScenesTopUI==" + scene);
        String skipType = "";
        int sceneName = 0;
        switch (scene.getSceneType()) {
            case 0:
                break;
            case 1://"动态"
                skipType = getResources().getString(R.string.strip002);
                sceneName = scene.getDynamicBri();
                break;
            case 2://"白光"
                sceneName = scene.getCctBri();
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    skipType = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", scene.getCct());
                } else {
                    // The CCT percentage is mapped to kelvin with step = (max - min) / 100 in
                    // integer division; for example, a range of 2700 to 6500 gives step 38, so cct
                    // 50 shows 50 * 38 + 2700 = 4600k.
                    List<Integer> ModelReferenceRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int tNumberOffset = ModelReferenceRange.get(0);
                    int tNumberDifference = (ModelReferenceRange.get(1) - tNumberOffset) / 100;
                    skipType = String.format(getResources().getString(R.string.strip004) + ":%dk", (scene.getCct() * tNumberDifference + tNumberOffset));
                }
                break;
            case 3://场景是"彩光"
                sceneName = scene.getRgbBri();
                skipType = getResources().getString(R.string.strip003);
                break;

            case 4:
                sceneName = scene.getWhiteLightBri();
                skipType = "";
                break;
        }
        String sceneContent = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", sceneName);
        setCheckSceneUI(scene.getSceneName(), sceneContent + skipType);
    }

    /**
     * With isChoose set, this replaces entries with the same id, clears the chosen flag on every
     * entry, marks the scene chosen and appends it if it was absent. Without it, it removes the
     * matching entry and clears the top summary.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo scene, boolean isChoose) {
        if (mScenesInfos == null) return;
        CommonLightScenesInfo.PackageSceneInfo deleteScene = null;
        boolean isContains = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo sceneInfo = mScenesInfos.get(i);
            if (scene.getSceneId() == sceneInfo.getSceneId()) {
                isContains = true;
                if (isChoose) {
                    mScenesInfos.set(i, scene);
                } else {
                    setCheckSceneUI("", "");
                    deleteScene = sceneInfo;
                }
            }
            if (isChoose) {
                // This clears the object read before the replacement, so the replaced entry loses
                // its flag while the new one is marked chosen further down.
                sceneInfo.setChoose(false);
            }
        }
        if (deleteScene != null) {
            // If several entries share the id, only the one recorded last is passed to remove.
            mScenesInfos.remove(deleteScene);
        }
        if (isChoose) {
            scene.setChoose(true);
        }
        if (!isContains && isChoose) {
            mScenesInfos.add(scene);
        }
        // The add tile is taken out before saving and put back afterwards, so it is stored nowhere
        // and stays last in the grid.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }


}
