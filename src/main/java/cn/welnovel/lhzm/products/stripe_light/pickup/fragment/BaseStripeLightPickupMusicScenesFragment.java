/*
 * Shows a device's saved lighting scenes as a two-column grid and keeps that list in step with the
 * local database, the server and the device. After init, a subclass loads scenes through
 * getSceneList. checkDeviceHaveDefaultScenes then either reads a stored list (readSceneList, then
 * updateScenesView) or builds defaults from the colorful page code (setDefauleScenes). The shared
 * mScenesInfos list always ends with the add tile mAddScenesBut while scenes are shown. Every
 * change is saved with that tile removed. Taps on a scene load it on the device; taps on the add
 * tile, and long presses, open the add/edit screen through switchAddSceneActivity.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.BaseStripeLightPickupMusicActivity;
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

/**
 * Subclasses supply the layout, the adapter and the device-specific reading, loading and sending
 * of scenes; the host activity must be a BaseStripeLightPickupMusicActivity, because several
 * methods cast getActivity() to it.
 */
public abstract class BaseStripeLightPickupMusicScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Time limit passed to showLoading when a scene is tapped.
     */
    public static final int LOADING_SCENE_TIMEOUT = 5000;
    /**
     * Delay before mRunnableLoadingTimeOut dismisses the dialog, so the spinner closes after 3000
     * ms even though showLoading was given 5000 ms.
     */
    public static final int LOADING_TIMER_TIMEOUT = 3000;
    public static final int REQUEST_TIMER_TIMEOUT = 5000;

    public BaseQuickAdapter mSceneAdapter;
    /**
     * Add tile: an entry whose scene id is 1000, which the click handlers treat as "add a scene"
     * rather than as a real scene.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    /**
     * Backing list of the adapter; the add tile is kept as its last element.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    public Handler mHandler = new Handler();
    /**
     * Set to true once a list has been shown by updateScenesView or setDefauleScenes; it stays
     * false if getColorfulPages returns early.
     */
    public boolean isInitScenesCompleted;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");

        // Without device info nothing is set up, and rcScenes stays without an adapter.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        // Runs before initRecyclerView, so overrides must not use mScenesInfos or mSceneAdapter,
        // which are still null here.
        initImpl();

        initRecyclerView();
        initScenesData();
    }

    public abstract void initImpl();

    private void initRecyclerView() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        lp.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        // Two columns of scene tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);

        // Created before getAdapter() so the subclass adapter can be built over this same list.
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 初始化数据
     */
    private void initScenesData() {
        // Built before getSceneList so that any result path can append the add tile.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    /**
     * Shows either the scene grid or the failure layout (with its retry button), never both.
     */
    public void setRequestdViewState(boolean isShow, boolean isDismissLoading) {
        if (isFinishing()) {
            return;
        }
        if (isDismissLoading) {
            dismissLoading();
        }
        rcScenes.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public abstract void getSceneList();

    public void checkDeviceHaveDefaultScenes() {
        // Only devices that fail all three checks read a stored scene list; everything else gets
        // defaults derived from the colorful page code.
        if (mDeviceDto.getProductType() != 8 && !HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())
                && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        } else {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        }
    }


    /***
     * 读取场景列表数据
     */
    public abstract void readSceneList();

    /**
     * Rebuilds the list from a loaded result; an empty or null result still marks loading complete
     * and, if requested, leaves just the add tile.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> datas, boolean isAddSceneButton) {
        LogUtil.e("----------updateScenesView---------" + datas);
        dismissLoading();
        mScenesInfos.clear();
        if (datas != null && !datas.isEmpty()) {
            boolean isTransform = false;
            boolean isChosen = false;
            // Every entry goes through transformOldToNewMold. Only the first scene that matches
            // the current mode is chosen.
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : datas) {
                // Every entry is converted, not only until the chosen one, so that the saved copy
                // below is fully in the new format.
                boolean isTransforms = sceneInfo.transformOldToNewMold();
                if (isTransforms) {
                    isTransform = true;
                }
                if (!isChosen && sceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    sceneInfo.setChoose(true);
                    updateScenesTopUI(sceneInfo);
                    isChosen = true;
                }
            }
            // Writes back only when at least one entry was actually converted, avoiding a save on
            // every load.
            if (isTransform) {
                saveScenesToServer(datas, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isTransform);
            mScenesInfos.addAll(datas);
        }
        if (isAddSceneButton) {
            mScenesInfos.add(mAddScenesBut);
        }

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }

    public CommonLightInfo mCommonLightInfo;

    /***
     * 默认显示场景
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return;
        }
        setDefauleScenes(colorfulPageCode);

    }

    /**
     * Turns the comma-separated page code into a page style, picks the scene ids for the lamp
     * family, and then replaces the list with the resulting defaults plus the add tile. It
     * persists them and sends them all to the device.
     */
    private void setDefauleScenes(String colorfulPageCode) {
        dismissLoading();
        List<String> asList = Arrays.asList(colorfulPageCode.split(","));
        if (asList == null) {
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(asList);

        List<Integer> scenesIds;
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            scenesIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            scenesIds = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }

        List<CommonLightScenesInfo.PackageSceneInfo> defaultScenes = MeshLightUtils.getDefaultScenes(mContext, scenesIds, pageStyle);
        // On WiCom devices defaults are flagged so that long press refuses to edit them and
        // isMaximumAddScene does not count them.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : defaultScenes) {
                packageSceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(defaultScenes);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;

        // Saves defaultScenes rather than mScenesInfos, so the add tile is not stored.
        saveScenesToServer(defaultScenes, "----setDefauleScenes---");

        sendAllCommandToDevice();
    }

    public abstract void sendAllCommandToDevice();

    /**
     * Persists the given list as JSON under the group code for groups, or the device code
     * otherwise. A null or empty list is stored as MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL.
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> datas, String tag) {
        LogUtil.e("-----------saveScenesToServer----------" + tag);
        String scenesJson = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if (datas != null && !datas.isEmpty()) {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(datas);
            scenesJson = new Gson().toJson(commonLightScenesInfo);
        }

        LogUtil.e("场景列表适配-保存场景数据到服务器-" + scenesJson);
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        // Without a code neither the local database nor the server is updated.
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        // The local copy is written before the request, and both callbacks ignore the outcome, so
        // a failed upload leaves only the local database updated.
        DBHelper.getInstance().updateSceneList(deviceCode, scenesJson);

        // Logged-in users and tourists use different endpoints with the same arguments.
        if (HomeUtil.isLogin()) {
            mDeviceApi.setDeviceConfigItem(deviceCode, scenesJson, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo entityInfo) {
                }

                @Override
                public void fail(int errorCode) {
                }
            });
        } else {
            mRequestApi.setTouristDeviceConfigItem(deviceCode, scenesJson, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo entityInfo) {
                }

                @Override
                public void fail(int errorCode) {
                }
            });
        }
    }

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        // Retry button on the failure layout reruns the subclass load.
        if (view.getId() == R.id.tv_request_again) {
            getSceneList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto,(BaseActivity) getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-" + packageSceneInfo);
        if (view.getId() == R.id.rl_container) {
            if (packageSceneInfo.getSceneId() == 1000) {
                // A full list shows a toast inside isMaximumAddScene and opens nothing.
                if (isMaximumAddScene()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("scenes_list_info",mScenesInfos);
                ColorfulPageStyle pageStyle = getPageStyle();
                bundle.putSerializable("bundle_key_choose_color_style", pageStyle);
                switchAddSceneActivity(bundle);
            } else {
                LogUtil.e("-onItemChildClick-" + packageSceneInfo.getSceneId());
                // On ProWicon lamps no loading dialog is shown, and mLoadingScenes is not updated.
                if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                    mLoadingScenes = packageSceneInfo;
                }
                loadClickScene(packageSceneInfo);
                longPressPromptEdit();
            }
        }
    }

    /**
     * Limit check for adding a scene. WiCom devices count the entries in mScenesInfos not flagged
     * as default and block above 5. Other devices block once the list, which includes the add
     * tile, has more than 9 entries; with 9 scenes plus the tile the size is 10, so adding is
     * refused.
     */
    public boolean isMaximumAddScene() {
        int addScene = 0;
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (!packageSceneInfo.isDefaultScene()) {
                    addScene++;
                }
            }

            if(addScene > 5){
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

    protected abstract void setCheckSceneUI(String title, String msg);

    /**
     * Shows the long-press-to-edit hint once per device: the flag is set in memory and in the
     * database, so later taps skip the toast. It is skipped entirely for mini light belts.
     */
    private void longPressPromptEdit() {
        if(((BaseStripeLightPickupMusicActivity)getActivity()).isMiniLightBelt){
            return;
        }
        // The database record is cached in mCommonLightInfo after the first successful read.
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        if(!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),true);
        }
    }

    /**
     * Always returns true, so the long press is consumed even when it is refused.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto,(BaseActivity) getActivity())) {
            return true;
        }
        // Pro lamps that are not WiCom lamps cannot edit scenes.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            return true;
        }
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return true;
        }
        // Long-pressing the add tile opens the editor only while there is room for another scene.
        if (packageSceneInfo.getSceneId() == 1000) {
            if (isMaximumAddScene()) {
                return true;
            }
        }
        // Flagged default scenes cannot be edited, only reported with a toast.
        if (packageSceneInfo.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", packageSceneInfo);
        bundle.putSerializable("scenes_list_info",mScenesInfos);
        ColorfulPageStyle pageStyle = getPageStyle();
        bundle.putSerializable("bundle_key_choose_color_style", pageStyle);
        switchAddSceneActivity(bundle);
        return true;
    }

    public abstract void switchAddSceneActivity(Bundle bundle);

    /**
     * Uses the page style cached on the activity; otherwise derives it from the stored page code
     * and caches it on the activity. It returns null when there is no record or no code.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle pageStyle = ((BaseStripeLightPickupMusicActivity) getActivity()).mPageStyle;
        if (pageStyle != null) {
            return pageStyle;
        }
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return null;
        }
        List<String> asList = Arrays.asList(colorfulPageCode.split(","));
        pageStyle = MeshLightUtils.getPageStyle(asList);
        ((BaseStripeLightPickupMusicActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    /**
     * Builds the header for the chosen scene: a brightness line taken from the getter matching the
     * scene type, followed by a mode text. Unknown types leave the brightness at 0 and the mode
     * text null.
     */
    public void  updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + packageSceneInfo);
        String modeStr = null;
        int bri = 0;
        switch (packageSceneInfo.getSceneType()) {
            case 1:
                modeStr = getContext().getResources().getString(R.string.strip002);
                bri = packageSceneInfo.getDynamicBri();
                break;
            case 2:
                bri = packageSceneInfo.getCctBri();
                // Warm/blue lamps show the cct value as a percentage rather than in kelvin.
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    modeStr = getContext().getResources().getString(R.string.remote043) + ":%1$d%%";
                    modeStr = String.format(modeStr, packageSceneInfo.getCct());
                } else {
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int from = temperatureRange.get(0);
                    int to = temperatureRange.get(1);
                    // Kelvin per step of cct, using integer division by 100. For a range of 2700
                    // to 6500, (6500 - 2700) / 100 = 38, so a cct of 50 shows 2700 + 50 * 38 =
                    // 4600k.
                    int temperature = (to - from) / 0x64;
                    modeStr = getContext().getResources().getString(R.string.strip004) + ":%dk";
                    modeStr = String.format(modeStr, from + packageSceneInfo.getCct() * temperature);
                }
                break;
            case 3:
                bri = packageSceneInfo.getRgbBri();
                modeStr = getContext().getResources().getString(R.string.strip003);
                break;
            case 4:
                bri = packageSceneInfo.getWhiteLightBri();
                modeStr = "";
                break;
        }
        String title = getContext().getResources().getString(R.string.remote042) + ":%1$d%%";
        title = String.format(title, bri);
        setCheckSceneUI(packageSceneInfo.getSceneName(), title + modeStr);
    }

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo scenes);

    /**
     * Closes the loading dialog after LOADING_TIMER_TIMEOUT, unless the fragment is finishing.
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            dismissLoading();
        }
    };

    /**
     * Adds, replaces or deletes one scene by id. It then saves and refreshes the list.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, boolean isAdd) {
        if (mScenesInfos == null) {
            return;
        }
        boolean isOld = false;
        CommonLightScenesInfo.PackageSceneInfo scenesInfos = null;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo mScenesInfo = mScenesInfos.get(i);
            if (packageSceneInfo.getSceneId() == mScenesInfo.getSceneId()) {
                if (isAdd) {
                    // On add, a matching id is replaced in place, and the old object is then
                    // unchosen by the check below.
                    mScenesInfos.set(i, packageSceneInfo);
                } else {
                    // On delete, the match is only remembered, so the list is not changed while it
                    // is being indexed; the last match wins.
                    scenesInfos = mScenesInfo;
                    setCheckSceneUI("", "");
                }
                isOld = true;
            }
            if (isAdd) {
                mScenesInfo.setChoose(false);
            }
        }
        if (scenesInfos != null) {
            mScenesInfos.remove(scenesInfos);
        }
        if (isAdd) {
            // The added or edited scene becomes the only chosen one.
            packageSceneInfo.setChoose(true);
        }
        // A new id is appended here, before the add tile is moved back to the end.
        if (!isOld && isAdd) {
            mScenesInfos.add(packageSceneInfo);
        }
        // The add tile is taken out so the saved list holds only scenes, and put back afterwards
        // so it stays last.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);

        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }
}
