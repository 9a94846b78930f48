/*
 * Runs a device's scene grid: loading the scene list, showing it, reacting to taps and
 * long-presses, and saving changes locally and to the server. init() sets up the RecyclerView and
 * creates the add-scene entry with id 1000, then asks the subclass for the list via
 * getSceneList(). Subclasses hand data back through updateScenesView() or
 * checkDeviceHaveDefaultScenes(), which fill mScenesInfos and notify mSceneAdapter. Taps either
 * open the add screen or apply a scene. updateScenes() merges a changed scene and re-saves the
 * list with the add entry removed. The list, the add entry and the adapter are shared state that
 * every path reads.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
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

public abstract class BaseTopLightTelinkScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * LOADING_SCENE_TIMEOUT is passed to showLoading on a scene tap, and LOADING_TIMER_TIMEOUT is
     * the shorter delay after which mRunnableLoadingTimeOut dismisses that loading.
     */
    public static final int LOADING_SCENE_TIMEOUT = 5000;
    public static final int REQUEST_TIMER_TIMEOUT = 5000;
    public static final int LOADING_TIMER_TIMEOUT = 3000;


    /**
     * The grid's entries, edited in place before each notifyDataSetChanged. When present, the add
     * entry mAddScenesBut sits at the end.
     */
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Set true once updateScenesView or setDefauleScenes has filled the list.
     */
    public boolean isInitScenesCompleted;

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    /**
     * Placeholder entry with scene id 1000. Taps on it open the add screen, and it is stripped
     * before saving.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;

    public Handler mHandler = new Handler();


    public BaseQuickAdapter mSceneAdapter;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * The scene last tapped while a loading indicator was shown. It is set in onItemChildClick for
     * devices that are not ProWicon lamps.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;

    /**
     * Cached DB record used by longPressPromptEdit. It is loaded on first use.
     */
    public CommonLightInfo mCommonLightInfo;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle bundle) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info nothing is set up, so mScenesInfos and mSceneAdapter stay null.
        if (mDeviceDto == null) return;
        initImpl();
        // Order matters: the list and adapter must exist before initScenesData triggers
        // getSceneList, which can call back into updateScenesView.
        initRecyclerView();
        initScenesData();
    }


    private void initRecyclerView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        // A margin of 10dp converted to pixels; the two-column grid is set next.
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    protected abstract BaseQuickAdapter getAdapter();

    public abstract void sendAllCommandToDevice();

    private void initScenesData() {
        // The add entry is built before the list is requested so that update methods can append
        // it.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    public abstract void getSceneList();

    public abstract void readSceneList();

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo PackageSceneInfo);

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo scenesInfo);

    public abstract void switchAddSceneActivity(Bundle bundle);

    /**
     * isSuccess shows the grid and hides the failure panel, or the reverse. Nothing happens once
     * the host is finishing.
     */
    public void setRequestdViewState(boolean isSuccess, boolean isDismiss) {
        if (isFinishing()) {
            return;
        }
        if (isDismiss) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    public void checkDeviceHaveDefaultScenes() {
        // Devices of product type 8, WiFi lamps or newer firmware get locally built default
        // scenes. Every other device reads its list through the subclass.
        if ((mDeviceDto.getProductType() == 8) ||
                (HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()))
                || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }


    /**
     * Marks the scene whose id matches the device's scene mode as chosen and shows it in the top
     * UI. If any scene converts to the new model, the whole list is saved back. The add entry is
     * appended only when isReadInBack is true.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenes, boolean isReadInBack) {
        LogUtil.e("----------updateScenesView---------" + scenes);
        dismissLoading();
        mScenesInfos.clear();
        if (scenes != null && !scenes.isEmpty()) {
            boolean isChangeNewSceneData = false;
            for (CommonLightScenesInfo.PackageSceneInfo scene : scenes) {
                // Each scene is converted, not just the first, and the flag records whether any
                // changed.
                boolean transformOldSceneMold = scene.transformOldToNewMold();
                if (transformOldSceneMold) {
                    isChangeNewSceneData = true;
                }
                if (scene.getSceneId() == mDeviceDto.getSceneMode()) {
                    scene.setChoose(true);
                    updateScenesTopUI(scene);
                } else {
                    scene.setChoose(false);
                }
            }
            if (isChangeNewSceneData) {
                saveScenesToServer(scenes, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isChangeNewSceneData);
            mScenesInfos.addAll(scenes);
        }
        if (isReadInBack) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }

    public synchronized void getColorfulPages() {
        // Default scenes come from the colorful page code stored for this device. With no record
        // or an empty code, nothing is loaded.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
        } else {
            setDefauleScenes(commonLightInfo.getColorfulPageCode());
        }
    }


    private void setDefauleScenes(String colorfulPageCode) {
        dismissLoading();
        // The code is a comma-separated list, so "a,b" yields two style entries for getPageStyle.
        List<String> defaultScenesList = Arrays.asList(colorfulPageCode.split(","));
        if (defaultScenesList == null) return;
        ColorfulPageStyle modelStyle = MeshLightUtils.getPageStyle(defaultScenesList);
        // ProWicon lamps map the style to one set of scene ids and all other devices to another.
        List<Integer> defauleScenesCodes = HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) ? MeshLightUtils.getSigmeshScenesIds(modelStyle) : MeshLightUtils.getTelinkScenesIds(modelStyle);
        List<CommonLightScenesInfo.PackageSceneInfo> defaule = MeshLightUtils.getDefaultScenes(mContext, defauleScenesCodes, modelStyle);
        // On WiCom devices every generated scene is flagged as default, which blocks long-press
        // editing and excludes it from the custom-scene limit.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : defaule) {
                packageSceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(defaule);
        // The add entry is added to the grid only; the saved list below is the defaults without
        // it.
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        //场景设置到服务器中
        saveScenesToServer(defaule, "----setDefauleScenes---");
        // After saving, the subclass pushes every scene to the device.
        sendAllCommandToDevice();
    }

    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenes, String tag) {
        LogUtil.e("-----------saveScenesToServer----------" + tag);
        // A null or empty list is saved as the delete marker constant instead of JSON.
        String toJson = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if (scenes != null && !scenes.isEmpty()) {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(scenes);
            Gson gson = new Gson();
            toJson = gson.toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + toJson);
        // Groups are stored under their small group code and single devices under their device
        // code. Without a code, nothing is saved locally or remotely.
        String groupCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (StringUtil.isEmpty(groupCode)) return;
        // The local DB is written before the network call, and the request's success or failure is
        // ignored.
        DBHelper.getInstance().updateSceneList(groupCode, toJson);
        mDeviceApi.setDeviceConfigItem(groupCode, toJson, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void fail(int returnCode) {
            }

            @Override
            public void success(EmptyInfo response) {
            }
        });
    }

    public abstract void initImpl();


    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_request_again) {
            getSceneList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored entirely when the device is not controllable.
        boolean isControllable = HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity());
        if (!isControllable) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo item = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (item == null) return;
        LogUtil.e("-PackageSceneInfo-" + item);
        if (view.getId() == R.id.rl_container) {
            int sceneId = item.getSceneId();
            // Id 1000 is the add entry. It opens the add screen with the current list and page
            // style unless the limit is reached.
            if (sceneId == 1000) {
                //点击添加，添加一个新的场景
                if (isMaximumAddScene()) return;
                //进入添加场景界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("scenes_list_info", mScenesInfos);
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                switchAddSceneActivity(bundle);
            } else {
                LogUtil.e("-onItemChildClick-" + sceneId);
                // ProWicon lamps get no loading indicator. Others show loading for up to 5000 ms,
                // with the runnable dismissing it after 3000 ms.
                if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                    showLoading(LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                    mLoadingScenes = item;
                }
                loadClickScene(item);
                longPressPromptEdit();
            }
        }
    }

    /**
     * On WiCom devices only non-default scenes are counted, and adding is blocked once that count
     * exceeds 5. Elsewhere the whole list, add entry included, is checked: 10 entries exceeds 9
     * and is blocked. A toast explains the limit when it blocks.
     */
    public boolean isMaximumAddScene() {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int customScenesCount = 0;
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (packageSceneInfo.isDefaultScene()) continue;
                customScenesCount++;
            }
            if (customScenesCount > 5) {
                String showStr = StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)).toString();
                showToast(showStr);
                return true;
            }
        } else if (mScenesInfos.size() > 9) {
            String showStr = StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)).toString();
            showToast(showStr);
            return true;
        }
        return false;
    }

    private void longPressPromptEdit() {
        // Mini light belt hosts never get the hint.
        if (((BaseTopLightTelinkActivity) getActivity()).isMiniLightBelt) return;
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) return;
        // The long-press hint is shown at most once per device, recorded both on the cached object
        // and in the DB.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every path returns true, so the long-press is consumed even when nothing is done.
        boolean isControllable = HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity());
        if (!isControllable) {
            return true;
        }
        // Pro lamps allow editing only if they are WiCom lamps.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                return true;
            }
        }
        CommonLightScenesInfo.PackageSceneInfo item = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (item == null) return true;
        int sceneId = item.getSceneId();
        if (sceneId == 1000) return true; //长按添加场景直接不处理
        // Default scenes cannot be edited and only show a toast. Other scenes open the edit screen
        // with the chosen scene, the list and the page style.
        if (item.isDefaultScene()) {
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", item);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);
        return true;
    }

    /**
     * Uses the style cached on the host activity. Otherwise it parses the stored colorful page
     * code and caches the result on the activity, returning null if there is no record or code.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle pageStyle = ((BaseTopLightTelinkActivity) getActivity()).mPageStyle;
        if (pageStyle != null) {
            return pageStyle;
        }

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String colorStyles = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorStyles)) return null;
        ColorfulPageStyle pageStyleParam = MeshLightUtils.getPageStyle(Arrays.asList(colorStyles.split(",")));
        ((BaseTopLightTelinkActivity) getActivity()).setPageStyle(pageStyleParam);
        return pageStyleParam;
    }


    /**
     * 界面上场景和模式更新UI操作
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo changedPackageSceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + changedPackageSceneInfo);
        String modelName = null;
        int brightness = 0;
        // Scene types 1 to 4 choose which brightness and label to show. Any other type leaves
        // brightness 0 and a null label.
        int sceneType = changedPackageSceneInfo.getSceneType();
        switch (sceneType) {
            case 1://动态模式
                brightness = changedPackageSceneInfo.getDynamicBri();
                modelName = getResources().getString(R.string.strip002);
                break;
            case 2://白光模式
                brightness = changedPackageSceneInfo.getCctBri();
                // Warm-blue lamps show the cct value as a percentage. Other lamps map it from
                // 0–100 onto the device's kelvin range.
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    modelName = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", changedPackageSceneInfo.
                            getCct());
                } else {
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int minTemperature = temperatureRange.get(0);
                    int maxTemperature = temperatureRange.get(1);
                    int temperature = changedPackageSceneInfo.getCct();
                    // Integer step: for a range of 2700 to 6500 the step is 38, so a cct of 50
                    // shows 4600k.
                    int step = (maxTemperature - minTemperature) / 100;
                    int tmpTemperature = minTemperature + temperature * step;
                    modelName = String.format(getResources().getString(R.string.strip004) + ":%dk", tmpTemperature);
                }
                break;
            case 3://RGB模式
                brightness = changedPackageSceneInfo.getRgbBri();
                modelName = getResources().getString(R.string.strip003);
                break;
            case 4:
                brightness = changedPackageSceneInfo.getWhiteLightBri();
                modelName = "";
                break;
        }
        String modelDetail = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", brightness);
        // With no label set (unknown type), concatenation appends the text "null".
        modelDetail += modelName;
        setCheckSceneUI(changedPackageSceneInfo.getSceneName(), modelDetail);
    }

    protected abstract void setCheckSceneUI(String sceneName, String modelDetail);


    /**
     * isChoosed true replaces the scene with the same id (or appends it if absent) and makes it
     * the only chosen one. isChoosed false deletes the matching scene and clears the top UI. The
     * result is then saved and the grid refreshed.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo changedPackageSceneInfo, boolean isChoosed) {
        if (mScenesInfos == null)
            return;
        CommonLightScenesInfo.PackageSceneInfo deleteInfo = null;
        boolean isReplaceScene = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = mScenesInfos.get(i);
            // A match marks isReplaceScene, which stops the append below. On deletion the removal
            // waits until after the loop so the index walk is not disturbed.
            if (changedPackageSceneInfo.getSceneId() == packageSceneInfo.getSceneId()) {
                if (isChoosed) {
                    mScenesInfos.set(i, changedPackageSceneInfo);
                } else {
                    setCheckSceneUI("", "");
                    deleteInfo = packageSceneInfo;
                }
                isReplaceScene = true;
            }
            // Every existing entry is unchosen, including the old object that was just replaced,
            // before the new one is marked.
            if (isChoosed) {
                packageSceneInfo.setChoose(false);
            }
        }
        if (deleteInfo != null) {
            mScenesInfos.remove(deleteInfo);
        }
        if (isChoosed) {
            changedPackageSceneInfo.setChoose(true);
        }
        if (!isReplaceScene) {
            if (isChoosed) mScenesInfos.add(changedPackageSceneInfo);
        }
        // The add entry is removed so it is not serialized, then re-appended, leaving it last even
        // if it was absent before.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the loading indicator from onItemChildClick, unless the host is finishing.
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            dismissLoading();
        }
    };
}
