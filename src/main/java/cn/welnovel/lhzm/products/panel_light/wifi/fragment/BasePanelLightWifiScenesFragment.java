/*
 * Base fragment for a Wi-Fi panel light's scene grid, whose subclasses supply the layout, the
 * adapter and the device commands. `init` reads the current device, builds a two-column grid over
 * `mScenesInfos` and asks the subclass for the scene list. The data comes back through
 * `updateScenesView`, or through `checkDeviceHaveDefaultScenes`, which builds default scenes from
 * the stored page-style code. Clicks and long clicks either open the add/edit screen or apply a
 * scene, and `updateScenes` merges edits back into the list. Every change to the list is written
 * to the local database and the server through `saveScenesToServer`, with the add-button entry
 * `mAddScenesBut` kept out of the saved data and placed last.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BasePanelLightWifiScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Adapter returned by the subclass; it renders `mScenesInfos` and reports item-child clicks
     * back to this fragment.
     */
    public BaseQuickAdapter mSceneAdapter;
    /**
     * Runs the loading timeout on the thread that created the fragment.
     */
    public Handler mHandler = new Handler();
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public ArrayList<CommonLightScenesInfo.PackageSceneInfo> mScenesInfos;
    /**
     * Sentinel entry with scene id 1000 that draws the "add scene" tile; click handling recognises
     * it by that id.
     */
    public CommonLightScenesInfo.PackageSceneInfo mAddScenesBut;
    /**
     * Passed to `showLoading` when a scene is applied; `LOADING_TIMER_TIMEOUT` is the shorter
     * delay after which `mRunnableLoadingTimeOut` dismisses the dialog anyway.
     */
    public static final int LOADING_SCENE_TIMEOUT = 5000;
    public static final int LOADING_TIMER_TIMEOUT = 3000;
    public static final int REQUEST_TIMER_TIMEOUT = 1000 * 5;
    /**
     * Set to true once either `updateScenesView` or `setDefauleScenes` has filled the list.
     */
    public boolean isInitScenesCompleted;
    /**
     * Remembers the scene whose click started the loading dialog, for devices that get one.
     */
    public CommonLightScenesInfo.PackageSceneInfo mLoadingScenes;
    /**
     * Cached database row for the device, loaded lazily by `longPressPromptEdit`.
     */
    public CommonLightInfo mCommonLightInfo;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    protected abstract void setCheckSceneUI(String sceneName, String time);

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("BaseScenesFragment invoke init");
        // With no current device the method returns before any view setup, so `mScenesInfos` and
        // `mSceneAdapter` stay null.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Order matters: the subclass setup runs first. `initRecyclerView` then creates
        // `mScenesInfos` and the adapter before `initScenesData` calls `getSceneList`, so the load
        // path finds both in place.
        initImpl();
        initRecyclerView();
        initScenesData();
    }

    public abstract void initImpl();

    private void initRecyclerView() {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        layoutParams1.topMargin = Dp2PxUtil.dip2px(mContext, 10);
        // Two columns, so scenes appear as a grid even though the variable name says linear.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(linearLayoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = getAdapter();
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    protected abstract BaseQuickAdapter getAdapter();

    private void initScenesData() {
        // Builds the add-button entry before the list is requested, because both
        // `updateScenesView` and `setDefauleScenes` append it.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        getSceneList();
    }

    public abstract void getSceneList();

    public Runnable mRunnableLoadingTimeOut = new Runnable() {
        @Override
        public void run() {
            // Guard so a delayed post arriving after the host is finishing does not touch the
            // dialog.
            if (isFinishing()) return;
            dismissLoading();
        }
    };

    /**
     * Shows the scene grid on success and the failure panel with its retry button otherwise; the
     * loading dialog is closed only when `isDismiss` is true.
     */
    public void setRequestdViewState(boolean isSuccess, boolean isDismiss) {
        if (isFinishing()) return;
        if (isDismiss) {
            dismissLoading();
        }
        rcScenes.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    //非灯带设备查询场景列表数据，否则使用默认场景数据。
    public void checkDeviceHaveDefaultScenes() {
        // Product type 8, Wi-Fi lamps and devices on new firmware use the locally stored default
        // scenes; all others read their list from the device through the subclass.
        if (mDeviceDto.getProductType() == 8 || HomeUtil.isWiFiLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel()) || MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            LogUtil.e("场景列表适配-灯带设备默认场景数据-");
            getColorfulPages();
        } else {
            LogUtil.e("场景列表适配-非灯带查询场景数据-");
            readSceneList();
        }
    }

    public abstract void readSceneList();

    /**
     * Replaces the whole list with `scenesList`; a null or empty list leaves only the add button,
     * and only when `isAddUpdate` is true.
     */
    public void updateScenesView(List<CommonLightScenesInfo.PackageSceneInfo> scenesList, boolean isAddUpdate) {
        LogUtil.e("----------updateScenesView---------" + scenesList);
        dismissLoading();
        mScenesInfos.clear();
        if (scenesList != null && !scenesList.isEmpty()) {
            boolean flag = false;
            boolean chosen = false;
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : scenesList) {
                // Every entry is converted, even after one returns true, so the whole list is in
                // the new model before it is saved.
                if (packageSceneInfo.transformOldToNewMold()) {
                    flag = true;
                }
                // Only the first scene whose id equals the device's current scene mode is marked
                // chosen and shown in the top bar; later duplicates stay unmarked.
                if (!chosen && packageSceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    packageSceneInfo.setChoose(true);
                    //如果有选中的情景模式，更新顶部布局UI
                    updateScenesTopUI(packageSceneInfo);
                    chosen = true;
                }
            }
            if (flag) {//如果场景列表数据已经由旧模型转为新模型，则更新保存场景列表数据到服务器；
                // The save happens before the add button is appended, so the sentinel never
                // reaches the server.
                saveScenesToServer(scenesList, "----updateScenesView---");
            }
            LogUtil.e("场景列表适配-场景列表转化为新的模型数据列表-" + flag);
            mScenesInfos.addAll(scenesList);
        }
        if (isAddUpdate) {
            mScenesInfos.add(mAddScenesBut);
        }
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
    }

    public abstract void loadClickScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public abstract void sendAllCommandToDevice();

    public abstract void switchAddSceneActivity(Bundle bundle);

    public abstract void sendSingleToDevice(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * 获取默认的场景定制数据
     */
    public synchronized void getColorfulPages() {
        // `synchronized` on the fragment so two calls cannot build and save default scenes at the
        // same time. Nothing happens when the database has no page-style code for the device.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            setDefauleScenes(commonLightInfo.getColorfulPageCode());
        }
    }

    /**
     * 设置默认场景列表
     **/
    private void setDefauleScenes(String style) {
        dismissLoading();
        List<String> codeList = Arrays.asList(style.split(","));
        if (codeList == null) return;
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(codeList);
        List<Integer> defaultScenesIds;
        if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
            defaultScenesIds = MeshLightUtils.getSigmeshScenesIds(pageStyle);
        } else {
            defaultScenesIds = MeshLightUtils.getTelinkScenesIds(pageStyle);
        }
        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneList = MeshLightUtils.getDefaultScenes(mContext, defaultScenesIds, pageStyle);
        // For WiCom devices each generated scene is flagged as default. Such scenes are excluded
        // from the WiCom scene limit and refused by long-press editing.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageSceneList) {
                packageSceneInfo.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneList);
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
        isInitScenesCompleted = true;
        //保存数据到服务器，并且发送全局指令到设备
        saveScenesToServer(packageSceneList, "----setDefauleScenes---");
        sendAllCommandToDevice();
    }

    /**
     * A null or empty list is saved as the `DELETE_SCENES_CONFIGUREINFO_NULL` marker; otherwise
     * the list is wrapped in `CommonLightScenesInfo` and serialised with Gson.
     */
    public void saveScenesToServer(List<CommonLightScenesInfo.PackageSceneInfo> packageSceneList, String invokeFlag) {
        LogUtil.e("-----------saveScenesToServer----------" + invokeFlag);
        String scenesConfigInfo;
        if (packageSceneList == null || packageSceneList.isEmpty()) {
            scenesConfigInfo = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(packageSceneList);
            scenesConfigInfo = new Gson().toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + scenesConfigInfo);
        String deviceCode;
        // Groups are stored under their small-group code and single devices under their device
        // code; if the chosen code is empty nothing is saved anywhere.
        if (mDeviceDto.isGroup()) {
            deviceCode = mDeviceDto.getSmallGroupCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(deviceCode)) {
            //更新数据到本地数据库，并且保存到服务器
            DBHelper.getInstance().updateSceneList(deviceCode, scenesConfigInfo);
            mDeviceApi.setDeviceConfigItem(deviceCode, scenesConfigInfo, null).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo model) {

                }

                @Override
                public void fail(int code) {

                }
            });
        }
    }

    @OnClick({R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:
                // The retry button on the failure panel simply re-runs the subclass's list
                // request.
                getSceneList();
                break;
        }
    }

    /**
     * 判断最大应该添加的情景模式数量
     */
    public boolean isMaximumAddScene() {
        // WiCom devices count only non-default entries and block at more than 5. For example, 6
        // user scenes give count 6 > 5, so the toast shows and true is returned.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int count = 0;
            for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : mScenesInfos) {
                if (!packageSceneInfo.isDefaultScene()) {
                    count++;
                }
            }
            //限制最大场景数量:除默认加的场景数据
            int maximum = 5;
            if (count > maximum) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip00281), maximum)));
                return true;
            }
        } else {
            int maximum = 9;
            // Other devices compare the full list size, which includes the add-button entry when
            // it has been appended, against 9.
            if (mScenesInfos.size() > maximum) {
                showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), maximum)));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when the device is not currently controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) return;
        LogUtil.e("-PackageSceneInfo-" + packageSceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                // Tapping the add tile passes the current list and page style on to the add
                // screen, unless the scene limit has been reached.
                if (packageSceneInfo.getSceneId() == 1000) {//添加情景模式
                    if (isMaximumAddScene()) return;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scenes_list_info", mScenesInfos);
                    bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
                    switchAddSceneActivity(bundle);
                } else {
                    LogUtil.e("-onItemChildClick-" + packageSceneInfo.getSceneId());
                    //被点击按钮加载处理
                    if (!HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                        // Non-ProWicon lamps get a loading dialog. The posted runnable closes it
                        // after 3000 ms even if no reply dismisses it earlier.
                        showLoading(LOADING_SCENE_TIMEOUT);
                        mHandler.postDelayed(mRunnableLoadingTimeOut, LOADING_TIMER_TIMEOUT);
                        mLoadingScenes = packageSceneInfo;
                    }
                    loadClickScene(packageSceneInfo);
                    //长按提示编辑
                    longPressPromptEdit();
                }
                break;
        }
    }

    private void longPressPromptEdit() {
        // Mini light belt hosts never get the hint.
        if (((BasePanelLightWifiActivity) getActivity()).isMiniLightBelt) {//迷你灯带
            return;
        }
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) return;
        // The hint shows at most once per device: the flag is set in memory and persisted, so
        // later taps skip it.
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every path returns true, so a long press is always consumed and never also fires the
        // normal click.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity()))
            return true;
        // Pro lamps that are not WiCom lamps cannot edit scenes by long press.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
            return true;
        CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) return true;
        // A long press on the add tile falls through to the editor with `choose_scenes_info` set
        // to the add entry itself, unless the limit has been reached.
        if (packageSceneInfo.getSceneId() == 1000 && isMaximumAddScene())
            return true;
        if (packageSceneInfo.isDefaultScene()) {//默认添加的场景不允许编辑
            showToast(R.string.wicom_103);
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_scenes_info", packageSceneInfo);
        bundle.putSerializable("scenes_list_info", mScenesInfos);
        bundle.putSerializable("bundle_key_choose_color_style", getPageStyle());
        switchAddSceneActivity(bundle);
        return true;
    }

    /**
     * Prefers the style cached on the host activity; otherwise it parses the stored page-style
     * code, caches the result on the activity and returns it, or returns null when no code is
     * stored.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle colorfulPageStyle = ((BasePanelLightWifiActivity) getActivity()).mPageStyle;
        if (colorfulPageStyle != null) return colorfulPageStyle;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String style = commonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(style)) return null;
        List<String> codeList = Arrays.asList(style.split(","));
        colorfulPageStyle = MeshLightUtils.getPageStyle(codeList);
        ((BasePanelLightWifiActivity) getActivity()).setPageStyle(colorfulPageStyle);
        return colorfulPageStyle;
    }

    /**
     * 根据场景类型刷新顶部节目的UI
     */
    public void updateScenesTopUI(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + packageSceneInfo);
        int brightness = 0;
        String sceneType = null;
        // The brightness shown depends on the scene type (1 to 4); an unknown type leaves
        // brightness 0 and `sceneType` null, which then prints as "null" after the brightness
        // text.
        switch (packageSceneInfo.getSceneType()) {
            case 1:
                brightness = packageSceneInfo.getDynamicBri();
                sceneType = getResources().getString(R.string.strip002);
                break;
            case 2:
                brightness = packageSceneInfo.getCctBri();
                if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
                    sceneType = String.format(getResources().getString(R.string.remote043) + ":%1$d%%", packageSceneInfo.getCct());
                } else {
                    List<Integer> list = MeshLightUtils.getTemperatureRange(mDeviceDto);
                    int min = list.get(0);
                    int max = list.get(1);
                    // Maps a 0–100 cct value into the device's range, truncating the step. For
                    // example, min 2000 and max 7000 give a step of 50, so cct 40 gives 4000.
                    int ctRange = (max - min) / 100;
                    int ctConversion = ctRange * packageSceneInfo.getCct() + min;
                    sceneType = String.format(getResources().getString(R.string.strip004) + ":%dk", ctConversion);
                }
                break;
            case 3:
                brightness = packageSceneInfo.getRgbBri();
                sceneType = getResources().getString(R.string.strip003);
                break;
            case 4:
                brightness = packageSceneInfo.getWhiteLightBri();
                sceneType = "";
                break;
        }
        // The brightness text is prefixed to the type text, so the top bar reads brightness first,
        // then type or temperature.
        sceneType = String.format(getResources().getString(R.string.remote042) + ":%1$d%%", brightness) + sceneType;
        setCheckSceneUI(packageSceneInfo.getSceneName(), sceneType);
    }

    /**
     * @param isChecked        是否添加或者修改情景模式
     */
    public void updateScenes(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo, boolean isChecked) {
        if (mScenesInfos == null) return;
        boolean isExist = false;
        CommonLightScenesInfo.PackageSceneInfo mCheckPackageSceneInfo = null;
        for (int position = 0; position < mScenesInfos.size(); position++) {
            CommonLightScenesInfo.PackageSceneInfo info = mScenesInfos.get(position);
            // Matching is by scene id only. With `isChecked` the matching entry is replaced and
            // every entry's chosen flag is cleared; without it the matching entry is marked for
            // removal and the top bar is emptied.
            if (packageSceneInfo.getSceneId() == info.getSceneId()) {
                if (isChecked) {
                    mScenesInfos.set(position, packageSceneInfo);
                } else {
                    //清空信息
                    setCheckSceneUI("", "");
                    mCheckPackageSceneInfo = info;
                }
                isExist = true;
            }
            if (isChecked) {
                info.setChoose(false);
            }
        }
        if (mCheckPackageSceneInfo != null) {
            // The removal happens after the loop so the list is not changed while it is being
            // indexed.
            mScenesInfos.remove(mCheckPackageSceneInfo);
        }
        if (isChecked) {
            packageSceneInfo.setChoose(true);
        }
        if (!isExist && isChecked) {//添加情景模式
            // A new scene may land after the add button here; removing the button and re-adding it
            // below moves the button back to the end.
            mScenesInfos.add(packageSceneInfo);
        }
        //更新保存数据到APP服务器
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        mScenesInfos.add(mAddScenesBut);
        if (mSceneAdapter != null) {
            mSceneAdapter.notifyDataSetChanged();
        }
    }
}
