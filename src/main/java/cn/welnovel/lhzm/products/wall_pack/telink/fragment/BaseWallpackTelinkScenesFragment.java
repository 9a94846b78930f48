/*
 * Backs a device's scene list screen. It shows the scenes in a two-column grid, keeps a trailing
 * add entry at the end and shows a summary of the selected scene at the top. init reads the
 * current device from the application, lets the subclass set up in initImpl, builds the grid and
 * then calls getSceneList. The subclass fills the list through updateScenesView or
 * checkDeviceHaveDefaultScenes. Each change to the list goes to the local database and the server
 * through saveScenesToServer. Taps hand a scene to loadClickScene or open the add screen, and long
 * presses open the edit screen through switchAddSceneActivity.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.telink.activity.BaseWallpackTelinkActivity;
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

public abstract class BaseWallpackTelinkScenesFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    public static final int REQUEST_TIMER_TIMEOUT = 1000 * 5;
    /**
     * Timeout in milliseconds passed to showLoading when a scene is tapped; the 3000 ms
     * LOADING_TIMER_TIMEOUT below fires first and dismisses the indicator through
     * mRunnableLoadingTimeOut.
     */
    public static final int LOADING_SCENE_TIMEOUT = 1000 * 5;
    public static final int LOADING_TIMER_TIMEOUT = 1000 * 3;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public BaseQuickAdapter mSceneAdapter;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Entry with scene id 1000 that stands for the add button; every id check against 1000 in this
     * class refers to it, and it is stripped from the list before saving.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    public Handler mHandler = new Handler();

    public DeviceApi mDeviceApi;
    public CommonLightInfo mCommonLightInfo;
    /**
     * Scene most recently tapped while the loading indicator is up; it is set only for lamps that
     * are not ProWicon lamps.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    /**
     * Becomes true once either updateScenesView or setDefauleScenes has filled the list.
     */
    public boolean isInitScenesCompleted;

    public BaseWallpackTelinkScenesFragment() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract void setCheckSceneUI(String sceneName, String sceneDesc);

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract int getLayout();

    public abstract void initImpl();



    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, nothing else is set up: the grid gets no adapter and
        // mScenesInfos stays null, which is why updateScenes checks for null.
        if (mDeviceDto == null) return;
        // initImpl runs before the grid is built, so mScenesInfos and mSceneAdapter are still
        // unset while it runs.
        initImpl();
        initRecyclerView();

        // This must come after initRecyclerView, because the scene fetch writes into mScenesInfos
        // and notifies mSceneAdapter.
        initScenesData();
    }

    private void initRecyclerView() {
        // The cast requires the grid's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        // The fragment itself handles child taps and long presses, routing them to
        // onItemChildClick and onItemChildLongClick.
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    private void initScenesData() {
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    public abstract void getSceneList();

    /**
     * Shows either the grid or the failure panel and never both. It does nothing once the host is
     * finishing.
     */
    public void setRequestdViewState(boolean isContainerVisisble, boolean dismissLoading){
        if (isFinishing()) return;
        if (dismissLoading) dismissLoading();
        rcScenes.setVisibility(isContainerVisisble ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isContainerVisisble ? View.GONE : View.VISIBLE);
    }

    /**
     * Product type 8, WiFi lamps and devices with new firmware get default scenes built from the
     * stored colorful page code. Other devices read their saved list through readSceneList.
     */
    public void checkDeviceHaveDefaultScenes() {
        if (mDeviceDto.getProductType() == 8
                || HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())
                ||MeshLightUtils.isNewFirmwareVersion(mDeviceDto)){
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
            return;
        }

        LogUtil.e("场景列表适配-非灯带查询场景数据-");
        readSceneList();
    }

    /**
     * Rebuilds the list from scenesList. Only the first scene whose id equals the device's
     * sceneMode is marked chosen and shown at the top. If transformOldToNewMold reports a
     * conversion for any scene, the whole list is saved back. A null or empty list leaves only the
     * add entry when hasAddBut is true, and otherwise leaves the list empty.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesList, boolean hasAddBut) {
        LogUtil.e("----------updateScenesView---------" + scenesList);
        dismissLoading();
        // Clearing first keeps repeated calls from duplicating entries.
        mScenesInfos.clear();
        if (scenesList != null && !scenesList.isEmpty()) {
            boolean isChangeServerData = false;
            boolean chosen = false;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : scenesList) {
                if (sceneInfo.transformOldToNewMold()) isChangeServerData = true;
                if (!chosen && sceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    sceneInfo.setChoose(true);
                    updateScenesTopUI(sceneInfo);
                    chosen = true;
                }
            }
            if (isChangeServerData) saveScenesToServer(scenesList, "----updateScenesView---");
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-"+isChangeServerData);
            mScenesInfos.addAll(scenesList);
        }

        if (hasAddBut) mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
        isInitScenesCompleted = true;
    }

    public abstract void readSceneList();

    /**
     * Does nothing when there is no stored light info for the device or its colorful page code is
     * empty.
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return;
        if (!StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setDefauleScenes(commonLightInfo.getColorfulPageCode());
        }
    }

    /**
     * Splits the comma-separated page code into a page style. It then picks the Sigmesh id set for
     * ProWicon lamps and the Telink set for other lamps, and builds default scenes from those ids.
     * These scenes replace the list. They are saved and then all sent to the device.
     */
    private void setDefauleScenes(String colorfulPageCode) {
        dismissLoading();
        List<String> dataList = Arrays.asList(colorfulPageCode.split(","));
        if (dataList == null) {
            return;
        }
        ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(dataList);
        List<Integer> scenesIdList;
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())){
            scenesIdList = MeshLightUtils.getSigmeshScenesIds(colorfulPageStyle);
        }else {
            scenesIdList = MeshLightUtils.getTelinkScenesIds(colorfulPageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, scenesIdList, colorfulPageStyle);
        // On WiCom connections every default is flagged as a default scene, so isMaximumAddScene
        // does not count it and a long press refuses to edit it.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
            for (CommonLightScenesInfo.PackageSceneInfo info : packageSceneInfos) {
                info.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneInfos);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
        isInitScenesCompleted = true;
        // packageSceneInfos is a separate list, so the add entry appended above is not saved.
        saveScenesToServer(packageSceneInfos, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }


    public abstract void sendAllCommandToDevice();

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * Wraps the list in a CommonLightScenesInfo and serializes it with Gson. A null or empty list
     * is sent as MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL instead. The key is the small group
     * code for groups and the device code otherwise. When that code is empty, nothing is written
     * locally or remotely.
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> scenesList, String log) {
        LogUtil.e("-----------saveScenesToServer----------"+log);
        String scenesJson;
        if (scenesList != null && !scenesList.isEmpty()) {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(scenesList);
            scenesJson = new Gson().toJson(commonLightScenesInfo);
        } else {
            scenesJson = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-"+scenesJson);
        String deviceOrGroupCode = mDeviceDto.isGroup()?mDeviceDto.getSmallGroupCode():mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(deviceOrGroupCode)) {
            DBHelper.getInstance().updateSceneList(deviceOrGroupCode, scenesJson);
            // The local database has already been updated at this point, and both request
            // callbacks are empty.
            mDeviceApi.setDeviceConfigItem(deviceOrGroupCode, scenesJson, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo response) {
                }

                @Override
                public void fail(int errCode) {
                }
            });
        }
    }


    /**
     * The retry button on the failure panel runs the whole fetch again.
     */
    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                getSceneList();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when HomeUtil.isControllable rejects the device.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) {
            return;
        }
        LogUtil.e("-PackageSceneInfo-"+packageSceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                if (packageSceneInfo.getSceneId() == 1000) {
                    if (isMaximumAddScene()) return;
                    Bundle args = new Bundle();
                    // The list passed on still contains the add entry and is passed together with
                    // the page style.
                    args.putSerializable("scenes_list_info", mScenesInfos);
                    args.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    switchAddSceneActivity(args);
                } else {
                    LogUtil.e("-onItemChildClick-"+packageSceneInfo.getSceneId());
                    // Lamps other than ProWicon lamps show a loading indicator, which the runnable
                    // clears after 3 s. ProWicon lamps skip the indicator and go straight to
                    // loadClickScene.
                    if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                        showLoading(LOADING_SCENE_TIMEOUT);
                        mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                        mLoadingScenes = packageSceneInfo;
                    }
                    loadClickScene(packageSceneInfo);

                    // 长按提示编辑，只提示一次
                    longPressPromptEdit();
                }
                break;
        }
    }

    public abstract void switchAddSceneActivity(Bundle args);

    /**
     * On WiCom connections, only entries that are not default scenes are counted, and adding is
     * blocked once that count passes 5. On other connections, the full list size is checked,
     * including the add entry. For example, 9 scenes plus the entry gives 10 > 9, so adding is
     * blocked, while 8 scenes plus the entry gives 9 and is allowed.
     */
    public boolean isMaximumAddScene() {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int count = 0;
            for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : mScenesInfos) {
                if (!sceneInfo.isDefaultScene()) count++;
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

    /**
     * 长按提示编辑提示一次
     */
    private void longPressPromptEdit() {
        // Skipped for mini light belts. The cast requires the host activity to be a
        // BaseWallpackTelinkActivity.
        if(((BaseWallpackTelinkActivity)getActivity()).isMiniLightBelt)return;
        // The light info is read from the database once and cached on the fragment.
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        CommonLightInfo commonLightInfo = mCommonLightInfo;
        if (null == commonLightInfo) {
            return;
        }
        // The flag is set both in memory and in the database, so the toast appears only once per
        // device.
        if (!commonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * Always returns true, so the long press is always consumed. Editing is offered only to lamps
     * that are not Pro lamps, or to WiCom lamps. The add entry is ignored, and default scenes are
     * refused with a toast. Passing choose_scenes_info is what separates an edit from an add.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return true;
        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                || HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
            if (packageSceneInfo == null) return true;
            if (packageSceneInfo.getSceneId() != 1000) {
                if (packageSceneInfo.isDefaultScene()) {
                    showToast(R.string.wicom_103);
                    return true;
                }
                Bundle args = new Bundle();
                args.putSerializable("choose_scenes_info", packageSceneInfo);
                args.putSerializable("scenes_list_info", mScenesInfos);
                args.putSerializable("bundle_key_choose_color_style", getPageStyle());
                switchAddSceneActivity(args);
            }
        }
        return true;
    }

    /**
     * Prefers the style cached on the host activity. Otherwise it parses the stored page code and
     * caches the result on the activity. Returns null when there is no light info or the code is
     * empty.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle colorfulPageStyle = ((BaseWallpackTelinkActivity) getActivity()).mPageStyle;
        if (colorfulPageStyle != null) return colorfulPageStyle;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) return null;
        List<String> dataList = Arrays.asList(colorfulPageCode.split(","));
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(dataList);
        ((BaseWallpackTelinkActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    /**
     * Builds the top summary as a brightness percentage followed by a suffix for the scene type.
     * Type 1 is dynamic, 2 is colour temperature, 3 is RGB and 4 is white light.
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo chooseSceneInfo) {
        LogUtil.e("===updateScenesTopUI=="+chooseSceneInfo);
        int percentage = 0;
        String unit = null;
        switch (chooseSceneInfo.getSceneType()) {
            case 1:
                unit = getResources().getString(R.string.strip002);
                percentage = chooseSceneInfo.getDynamicBri();
                break;
            case 2:
                percentage = chooseSceneInfo.getCctBri();
                //暖蓝灯显示cct百分比
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    // Warm-blue lamps show the cct value as a percentage instead of kelvin.
                    unit = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", chooseSceneInfo.getCct());
                } else {
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int minTemperature = temperatureRange.get(0);
                    int maxTemperature = temperatureRange.get(1);
                    // The kelvin step per cct point uses integer division. For example, a range of
                    // 2700 to 6500 gives 3800/100 = 38, so cct 50 shows 2700 + 38 × 50 = 4600k.
                    // When the span is not a multiple of 100, cct 100 falls short of the maximum.
                    int unitRatioValue = (maxTemperature-minTemperature)/100;
                    unit = String.format(getResources().getString(R.string.strip004) + ":%dk", (minTemperature+unitRatioValue * chooseSceneInfo.getCct()));
                }
                break;
            case 3:
                unit = getResources().getString(R.string.strip003);
                percentage = chooseSceneInfo.getRgbBri();
                break;
            case 4:
                unit = "";
                percentage = chooseSceneInfo.getWhiteLightBri();
                break;
        }
        String bri = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", percentage);
        setCheckSceneUI(chooseSceneInfo.getSceneName(), bri + unit);
    }

    /**
     * With isChooseScenes set, the scene with the same id is replaced, or appended if none
     * matches. Every existing entry is unchosen, and the given scene is then marked chosen.
     * Without it, the matching scene is removed and the top summary is cleared. Either way, the
     * list is saved and the grid is refreshed.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo chooseSceneInfo, boolean isChooseScenes) {
        if (mScenesInfos == null) return;
        boolean isContainScenes = false;
        CommonLightScenesInfo.PackageSceneInfo remmoveSceneInfo = null;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            CommonLightScenesInfo.PackageSceneInfo sceneInfo = mScenesInfos.get(i);
            if (chooseSceneInfo.getSceneId() == sceneInfo.getSceneId()) {
                if (isChooseScenes) {
                    mScenesInfos.set(i, chooseSceneInfo);
                } else {
                    setCheckSceneUI("", "");
                    remmoveSceneInfo = sceneInfo;
                }
                isContainScenes = true;
            }
            if (isChooseScenes) sceneInfo.setChoose(false);
        }
        if (remmoveSceneInfo != null) mScenesInfos.remove(remmoveSceneInfo);
        if (isChooseScenes) chooseSceneInfo.setChoose(true);
        // The scene is appended while the add entry is still in the list, so the removal and
        // re-add below move the add entry back to the end.
        if (!isContainScenes && isChooseScenes) mScenesInfos.add(chooseSceneInfo);
        // 保存到服务器的列表不包含添加按钮
        mScenesInfos.remove(mAddScenesBut);
        // The save uses the list while it lacks the add entry, then the entry is put back as the
        // last item.
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the loading indicator after LOADING_TIMER_TIMEOUT, unless the host is already
     * finishing.
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            dismissLoading();
        }
    };

}
