/*
 * Abstract fragment that shows a device's lighting scenes in a two-column grid, with an "add"
 * entry (scene id 1000) placed after the scenes. init reads the current device from the
 * application, lets the subclass set up, builds the grid, and then calls getSceneList. The list
 * comes back through updateScenesView, or through getColorfulPages and setDefauleScenes for
 * default scenes. mScenesInfos is created before getAdapter is called, and each change to it is
 * followed by notifyDataSetChanged. A chosen scene gets its choose flag set and its brightness and
 * type text sent to setCheckSceneUI. Edits save the list without the add entry to the local
 * database and the server.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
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

public abstract class BaseStripeLightWifiScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    public BaseQuickAdapter mSceneAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightInfo mCommonLightInfo;
    /**
     * This handler only schedules mRunnableLoadingTimeOut, which is posted on a scene tap and
     * removed in updateSceneUI.
     */
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Hides the loading indicator when the delay ends, unless the fragment is already finishing.
     */
    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            dismissLoading();
        }
    };
    /**
     * The add entry, marked by scene id 1000 wherever a tap or long press is handled. It is kept
     * last in mScenesInfos and taken out before each save.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    /**
     * Set once any scene list, even an empty one, has been put into the grid.
     */
    public boolean isInitScenesCompleted;
    /**
     * LOADING_SCENE_TIMEOUT is passed to showLoading. LOADING_TIMER_TIMEOUT is the delay before
     * mRunnableLoadingTimeOut runs.
     */
    public static final int LOADING_SCENE_TIMEOUT = 5000;
    public static final int LOADING_TIMER_TIMEOUT = 3000;
    public static final int REQUEST_TIMER_TIMEOUT = 5000;
    /**
     * The last scene tapped while a device reply is awaited. It is set only when isProWiconLamp is
     * false.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle bundle) {
        LKLog.debug("BaseScenesFragment invoke init");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info, nothing is set up, including mScenesInfos. The order below matters:
        // initImpl runs before getAdapter, and initScenesData runs last because getSceneList may
        // call updateScenesView, which needs mScenesInfos and mAddScenesBut.
        if (mDeviceDto == null) return;
        initImpl();
        initRecyclerView();
        initScenesData();
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 点击加载情景
     *
     * @param info 情景信息
     */
    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo info);

    /**
     * 发送全部指令
     */
    public abstract void sendAllCommandToDevice();

    /**
     * 发送单个情景指令
     */
    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo info);

    /**
     * 点击跳转至新增情景界面
     */
    public abstract void switchAddSceneActivity(Bundle bundle);

    /**
     * The callers pass the scene name and the formatted brightness text, or two empty strings to
     * clear the display.
     */
    protected abstract void setCheckSceneUI(String colorType, String configSetting);

    /**
     * WiFi设备查询场景列表
     */
    public abstract void getSceneList();

    /**
     * 读取设备场景列表
     */
    public abstract void readSceneList();

    private void initRecyclerView() {
        // The cast assumes the grid's parent is a RelativeLayout. The 10dp top margin is applied
        // before the layout manager and adapter are set.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        params.topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        // The list exists before getAdapter is called, so the subclass can hand it to its adapter.
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    private void initScenesData() {
        // 1000: 新增情景按钮
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    /**
     * isSuccess shows either the grid or the failure panel with its retry button. The second flag
     * only decides whether the loading indicator is dismissed first.
     */
    public void setRequestdViewState(boolean isSuccess, boolean isForbugRSOP) {
        if (isFinishing()) return;
        if (isForbugRSOP) dismissLoading();

        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    /**
     * 场景列表适配-查询设备场景数据
     */
    public void checkDeviceHaveDefaultScenes() {
        // 非灯带查询场景数据
        if (mDeviceDto.getProductType() != 8
              && !HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())
              && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        } else {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        }
    }

    /**
     * A null or empty list leaves only the add entry, and only if addButton is set. The first scene
     * matching the device's scene mode is chosen; every scene is checked for conversion.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfos, boolean addButton) {
        LogUtil.e("----------updateScenesView---------" + scenesInfos);
        dismissLoading();
        // The old contents are cleared even when the new list is null or empty.
        mScenesInfos.clear();
        if (scenesInfos != null && !scenesInfos.isEmpty()) {
            // 是否转化为新的模型数据
            boolean isTransformOldToNewMold = false;
            boolean chosen = false;
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : scenesInfos) {
                // transformOldToNewMold runs on every scene, so the loop does not stop at the
                // first match. Flags on scenes that do not match the device's scene mode are left
                // as they came in.
                boolean is = scenesInfo.transformOldToNewMold();
                if (is) isTransformOldToNewMold = true;
                if (!chosen && scenesInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    scenesInfo.setChoose(true);
                    updateScenesTopUI(scenesInfo);
                    chosen = true;
                }
            }
            // 转化为新的模型数据后同步场景到服务器
            if (isTransformOldToNewMold) saveScenesToServer(scenesInfos, "----updateScenesView---");
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + isTransformOldToNewMold);
            mScenesInfos.addAll(scenesInfos);
        }
        if (addButton) mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
        isInitScenesCompleted = true;
    }

    /**
     * 获取缺省场景列表
     */
    public synchronized void getColorfulPages() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return;
        }
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        if (!StringUtil.isEmpty(colorfulPageCode)) {
            setDefauleScenes(colorfulPageCode);
        }
    }

    /**
     * 根据颜色风格编码生成缺省场景列表
     */
    private void setDefauleScenes(String str) {
        dismissLoading();
        // The stored code is a comma-separated list. Two codes joined by one comma become a
        // two-element list.
        String[] codes = str.split(",");
        List<String> pageCodes = Arrays.asList(codes);
        if (pageCodes == null) {
            return;
        }
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodes);
        List<Integer> scenesIds = null;
        // isProWiconLamp picks the Sigmesh id set, and every other device gets the Telink id set.
        // The ids then build the default scenes for the page style.
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            scenesIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            scenesIds = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, scenesIds, pageStyle);
        // On WiCom devices every generated scene is marked default. Long pressing such a scene
        // only shows a toast, and the scene is not counted toward the limit of five in
        // isMaximumAddScene.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : packageSceneInfos) {
                scenesInfo.setDefaultScene();
            }
        }
        // The list is replaced, not merged. The defaults are then saved without the add entry and
        // sent to the device in full.
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneInfos);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        saveScenesToServer(packageSceneInfos, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }

    /**
     * 保存场景到服务器数据
     *
     * @param packageSceneInfos 场景信息
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos, String from) {
        LogUtil.e("-----------saveScenesToServer----------" + from);
        // A null or empty list is saved as the MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL
        // constant instead of as JSON.
        String deleteSceneModeString = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        if (packageSceneInfos != null && !packageSceneInfos.isEmpty()) {
            CommonLightScenesInfo lightScenesInfo = new CommonLightScenesInfo();
            lightScenesInfo.setScenes(packageSceneInfos);
            Gson gson = new Gson();
            deleteSceneModeString = gson.toJson(lightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + deleteSceneModeString);

        String deviceCode;
        // Groups are stored under their small group code, and single devices under their device
        // code.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        // With an empty code, neither the database nor the server is updated.
        if (StringUtil.isEmpty(deviceCode)) return;

        // 本地保存场景列表
        DBHelper.getInstance().updateSceneList(deviceCode, deleteSceneModeString);
        // 服务器保存场景列表
        mDeviceApi.setDeviceConfigItem(deviceCode, deleteSceneModeString, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        // The retry button in the failure panel asks for the scene list again.
        if (view.getId() == R.id.tv_request_again) {
            getSceneList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the device cannot be controlled.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        CommonLightScenesInfo.PackageSceneInfo scenesInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (scenesInfo == null) return;

        LogUtil.e("-PackageSceneInfo-" + scenesInfo);
        if (view.getId() == R.id.rl_container) {
            // The add entry opens the editor with the full list, which includes the add entry, and
            // the page style. This happens only if the limit is not reached.
            if (scenesInfo.getSceneId() == 1000) {
                if (isMaximumAddScene()) return;
                // 点击跳转至新增情景界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("scenes_list_info", mScenesInfos);
                bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                switchAddSceneActivity(bundle);
            } else {
                LogUtil.e("-onItemChildClick-" + scenesInfo.getSceneId());
                // 点击加载情景
                // 不是WiCon灯带
                if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                    // 等待设备回包超时管理
                    showLoading((long) LOADING_SCENE_TIMEOUT);
                    mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                    mLoadingScenes = scenesInfo;
                }
                loadClickScene(scenesInfo);
                longPressPromptEdit();
                // If the tapped id is in mScenesInfos, this call cancels the timeout and dismisses
                // the loading indicator right away, then marks the scene as chosen.
                updateSceneUI(scenesInfo.getSceneId());
            }
        }
    }

    /**
     * 更新当前情景选中状态并刷新到面板上
     */
    public void updateSceneUI(int sceneId) {
        // Every entry whose id matches is chosen and has the top text updated, and every other
        // entry is cleared.
        for (CommonLightScenesInfo.PackageSceneInfo scenesInfo : mScenesInfos) {
            if (sceneId == scenesInfo.getSceneId()) {
                mHandler.removeCallbacks(mRunnableLoadingTimeOut);
                dismissLoading();
                scenesInfo.setChoose(true);
                updateScenesTopUI(scenesInfo);
            } else {
                scenesInfo.setChoose(false);
            }
        }
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
    }

    public boolean isMaximumAddScene() {
        // On WiCom devices only non-default entries are counted. Six of them gives 6 > 5, so a
        // toast is shown and true is returned. Other devices count every entry, including the add
        // entry, so ten entries (nine scenes plus the button) are enough to block adding.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int count = 0;
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (!packageSceneInfo.isDefaultScene()) {
                    count++;
                }
            }
            if (count > 5) {
                String string = StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), 5)).toString();
                showToast(string);
                return true;
            }
        } else {
            if (mScenesInfos.size() > 9) {
                String string = StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)).toString();
                showToast(string);
                return true;
            }
        }
        return false;
    }

    /**
     * 长按提示编辑提示
     */
    private void longPressPromptEdit() {
        // This is skipped for mini light belts. The prompt is shown once per device, and the flag
        // is then stored in memory and in the database.
        if (((BaseStripeLightWifiActivity) getActivity()).isMiniLightBelt) return;
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) return;
        boolean longPressPromptEdit = mCommonLightInfo.getIsLongPressPromptEdit();
        if (!longPressPromptEdit) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return true;
        }
        // A pro lamp only allows editing when it is connected over WiCom.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                return true;
            }
        }
        CommonLightScenesInfo.PackageSceneInfo scenesInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (scenesInfo == null) return true;
        if (scenesInfo.getSceneId() == 1000) {
            if (isMaximumAddScene()) return true;
        }
        // Default scenes cannot be edited. Any other scene, including the add entry when under the
        // limit, opens the editor with that scene preselected.
        if (scenesInfo.isDefaultScene()) {
            showToast(R.string.wicom_103);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("choose_scenes_info", scenesInfo);
            bundle.putSerializable("scenes_list_info", mScenesInfos);
            bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
            switchAddSceneActivity(bundle);
        }

        return true;
    }

    /**
     * 获取灯带颜色风格
     */
    private ColorfulPageStyle getPageStyle() {
        // The activity's cached style is used first. Otherwise the style is built from the stored
        // page code and cached back on the activity. Null is returned when there is no record or
        // the code is empty.
        ColorfulPageStyle pageStyle = ((BaseStripeLightWifiActivity) getActivity()).mPageStyle;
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
        pageStyle = MeshLightUtils.getPageStyle(Arrays.asList(colorfulPageCode.split(",")));
        ((BaseStripeLightWifiActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    /**
     * 更新顶部选中情景信息
     *
     * @param choose 选中的情景模式模型
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo choose) {
        LogUtil.e("===updateScenesTopUI==" + choose);
        // Type 2 uses CCT brightness, 3 RGB, 1 dynamic and 4 white light. Any other type leaves
        // the brightness at 0.
        int sceneType = choose.getSceneType();
        int electricity = 0;
        String sceneTypeStr = null;
        // 进入界面，初始化加载顶部文字
        switch (sceneType) {
            case 2:
                electricity = choose.getCctBri();
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    int cct = choose.getCct();
                    sceneTypeStr = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", cct);
                } else {
                    List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int minTemperature = temperatureRange.get(0);
                    int maxTemperature = temperatureRange.get(1);
                    // The CCT value is mapped from 0 to 100 onto the device's range, with integer
                    // division. For a range of 2700 to 6500, scope is 38, so a cct of 50 gives
                    // 2700 + 1900 = 4600k.
                    int scope = (maxTemperature - minTemperature) / 100;
                    int cct = choose.getCct();
                    int ctValue = minTemperature + cct * scope;
                    sceneTypeStr = String.format(getResources().getString(R.string.strip004) + ":%dk", ctValue);
                }

                break;
            case 3:
                electricity = choose.getRgbBri();
                sceneTypeStr = getResources().getString(R.string.strip003);
                break;
            case 1:
                electricity = choose.getDynamicBri();
                sceneTypeStr = getResources().getString(R.string.strip002);
                break;
            case 4:
                electricity = choose.getWhiteLightBri();
                sceneTypeStr = "";
                break;
            default:
                break;
        }
        // %% prints a literal percent sign. The type text is appended after the brightness.
        String elect = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", electricity);
        elect = elect + sceneTypeStr;
        setCheckSceneUI(choose.getSceneName(), elect);
    }

    /**
     * When isChoose is true, the matching entry is replaced or the scene is appended, and it
     * becomes the only chosen one. When false, the matching entry is removed and the top text is
     * cleared.
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo pSceneInfo, boolean isChoose) {
        if (mScenesInfos == null) return;
        CommonLightScenesInfo.PackageSceneInfo modify = null;
        boolean isEquals = false;
        CommonLightScenesInfo.PackageSceneInfo scenesInfo;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            scenesInfo = mScenesInfos.get(i);
            if (pSceneInfo.getSceneId() == scenesInfo.getSceneId()) {
                isEquals = true;
                if (isChoose) {
                    mScenesInfos.set(i, pSceneInfo);
                } else {
                    setCheckSceneUI("", "");
                    modify = scenesInfo;
                }
            }
            if (isChoose) scenesInfo.setChoose(false);
        }
        // The entry is removed after the index loop, so the loop is not affected by the list
        // shrinking.
        if (modify != null) mScenesInfos.remove(modify);
        if (isChoose) pSceneInfo.setChoose(true);
        if (!isEquals && isChoose) {
            mScenesInfos.add(pSceneInfo);
        }
        // The add entry is taken out for the save and put back last, so it stays at the end and is
        // never stored.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
    }
}
