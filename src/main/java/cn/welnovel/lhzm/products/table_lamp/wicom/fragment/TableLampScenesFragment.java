/*
 * Shows a table lamp's lighting scenes in two two-column grids, lets the user switch, add and edit
 * them, and keeps the scene list in step between a local database cache, a server config item and
 * the mesh node. On init the cached JSON list is drawn first; when the network is up, the server
 * copy then replaces it, and an empty or reset server value falls back to default scenes, which
 * are saved back. mScenesInfos is the master list, and loadDataSource refills mScenesInfos1 and
 * mScenesInfos2 from it in place, so every change rebuilds through loadDataSource and then
 * notifies both adapters. A checkbox toggles a custom-scene flag over WiCom, and its first shown
 * state comes from a mesh scene event that a handler message debounces. Tapping a scene sends a
 * mesh switch command and refreshes the selected scene after a fixed delay.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo.PackageSceneInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo.DeviceInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo.ConfigItemInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.SigmeshLightSceneEvent;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE;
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
 * Serves as the child click and long-click listener for both scene adapters, so a tap in either
 * grid goes through the same handling.
 */
public class TableLampScenesFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * Milliseconds, used both as the loading-dialog timeout and as the delay before a tapped scene
     * is shown as selected.
     */
    public static final int LOADING_SCENE_TIMEOUT = 1000;
    public static final int LOADING_TIMER_TIMEOUT = 1000;
    @BindView(R.id.default_imageview)
    ImageView default_imageview;
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.rc_scenes_2)
    RecyclerView rc_scenes_2;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.scenes_content)
    TextView scenesContent;
    @BindView(R.id.scenes_name)
    TextView scenesName;
    @BindView(R.id.select_box)
    RelativeLayout select_box;
    @BindView(R.id.selected_imageview)
    ImageView selected_imageview;

    /**
     * Placeholder item with scene id 1000 that is appended to the first grid as the add button;
     * the click handlers recognise it by that id.
     */
    public PackageSceneInfo mAddScenesBut;
    /**
     * Checkbox state; it is both drawn by setSelectBoxState and sent to the lamp as the
     * custom-scene flag.
     */
    boolean isSelect = false;

    /**
     * Returns true exactly when the product type equals 21; a null argument would throw a
     * NullPointerException.
     */
    public static boolean isTableLampDevice(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo.getProductType() == 21) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the delayed callback that marks a tapped scene as selected once LOADING_SCENE_TIMEOUT
     * has passed.
     */
    public Handler mHandler = new Handler();
    /**
     * Loaded lazily by longPressPromptEdit and kept afterwards, so the one-time prompt flag is
     * read from the database at most once while it is non-null.
     */
    public CommonLightInfo mCommonLightInfo;

    public void updateConfigure() {

    }

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public CommonLightScenesAdapter mSceneAdapter;
    public CommonLightScenesAdapter mSceneAdapter2;
    /**
     * Master scene list without the add placeholder; it is what gets saved, counted against limits
     * and passed to the add/edit screen.
     */
    public ArrayList<PackageSceneInfo> mScenesInfos = new ArrayList<>();
    public ArrayList<PackageSceneInfo> mScenesInfos1 = new ArrayList<>();
    public ArrayList<PackageSceneInfo> mScenesInfos2 = new ArrayList<>();
    /**
     * Device or group taken from the application at init; every code, connect-model check and mesh
     * node below is derived from it.
     */
    public DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_scenes;
    }

    /**
     * Stays true until the first debounced scene event has been applied, so only events arriving
     * before then can change the checkbox.
     */
    boolean isTouchCheckBox=true;
    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("TableLampScenesFragment invoke init ==> "+isTouchCheckBox);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
        initScenesData();
        // The node is set to this device before each SigmeshClient call here and in
        // onItemChildClick.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getScenes();
        DownLightWIComClient.getInstance().readCustomScene(mDeviceDto.getDeviceMac());
        // Draws the unchecked state until a scene event or a tap changes it.
        setSelectBoxState(isSelect);
        select_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the local state, redraws it and sends it at once, without waiting for a
                // reply from the lamp.
                isSelect = !isSelect;
                setSelectBoxState(isSelect);
                DownLightWIComClient.getInstance().customScene(mDeviceDto.getDeviceMac(), isSelect);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. For a group the box is always cleared; for a
     * single lamp it is checked when the reported scene id is non-zero. Each scene restarts the
     * one-second message, so the last scene in a burst wins: ids 3 then 0 leave the box unchecked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightSceneEvent event) {
        LKLog.debug("SigmeshLightSceneEvent -> " + event.toString());
        for (SMVM_MLO_SCENE scene : event.param.smvm_mlo_scene) {
            LKLog.debug("result -> " + scene.toString());
            if (isTouchCheckBox) {
                if ( mDeviceDto.isGroup()) {
                    isSelect = false;
                } else {
                    isSelect = scene.id != 0;
                }
                // Removing the pending message before sending again debounces events, so the box
                // is redrawn only once, one second after the last event.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            LogUtil.e("-------SigmeshLightSceneEvent--------" + scene.toString());
        }

    }

    /**
     * Applies the state chosen by onLightEvent, unless the fragment is destroyed, and then turns
     * off further event-driven updates by clearing isTouchCheckBox.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroy) return;
            setSelectBoxState(isSelect);
            isTouchCheckBox=false;
        }
    };
    /**
     * Switches between the two check images and the matching background drawable; the parameter
     * shadows the field, so callers pass the value to draw.
     */
    private void setSelectBoxState(boolean isSelect){
        if(isSelect){
            selected_imageview.setVisibility(View.VISIBLE);
            default_imageview.setVisibility(View.GONE);
            select_box.setBackground(getResources().getDrawable(R.drawable.shape_select_box));
        }else{
            selected_imageview.setVisibility(View.GONE);
            default_imageview.setVisibility(View.VISIBLE);
            select_box.setBackground(getResources().getDrawable(R.drawable.shape_select_box_default));
        }
    }
    /**
     * Retry button on the failure panel: both success and failure of the request dismiss the
     * loading dialog again.
     */
    @OnClick(R.id.tv_request_again)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_request_again) {
            showLoading();
            getScenesFromServer();
        }
    }

    /**
     * Both grids use two columns and a 10dp top margin. loadDataSource runs here on the empty
     * master list, so both lists start empty until cached or server data arrives.
     */
    private void initRecyclerView() {
        ((RelativeLayout.LayoutParams) rcScenes.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(mGridLayoutManager);
        mScenesInfos = new ArrayList<>();
        loadDataSource();
        mSceneAdapter = new CommonLightScenesAdapter(mScenesInfos1, 1);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);

        ((RelativeLayout.LayoutParams) rc_scenes_2.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager gridLayoutMan = new GridLayoutManager(mContext, 2);
        mScenesInfos2 = new ArrayList<>();
        mSceneAdapter2 = new CommonLightScenesAdapter(mScenesInfos2, 1);
        rc_scenes_2.setLayoutManager(gridLayoutMan);
        rc_scenes_2.setAdapter(mSceneAdapter2);
        mSceneAdapter2.setOnItemChildClickListener(this);
        mSceneAdapter2.setOnItemChildLongClickListener(this);
    }

    // 指定名称的场景放到第二个列表，其余放到第一个列表
    public void loadDataSource() {
        // Both lists are cleared first, so repeated calls never duplicate items; this also drops
        // the add placeholder, which callers re-append afterwards.
        mScenesInfos1.clear();
        mScenesInfos2.clear();
        for (PackageSceneInfo packageSceneInfo : mScenesInfos) {
            LKLog.debug("loadDataSource ===> " + packageSceneInfo.getSceneName());
            // Names are matched exactly against four scene names, each in three language forms;
            // every other name, including the placeholder's, goes to the first grid, and order
            // within each list is kept.
            if ("斑斓".equals(packageSceneInfo.getSceneName()) || "游戏".equals(packageSceneInfo.getSceneName()) || "浪漫".equals(packageSceneInfo.getSceneName()) ||
                    "聚会".equals(packageSceneInfo.getSceneName()) || "Gorgeous".equals(packageSceneInfo.getSceneName()) || "Games".equals(packageSceneInfo.getSceneName()) ||
                    "Romance".equals(packageSceneInfo.getSceneName()) || "Party".equals(packageSceneInfo.getSceneName()) || "ゴージャス".equals(packageSceneInfo.getSceneName()) ||
                    "ゲーム".equals(packageSceneInfo.getSceneName()) || "ロマンチック".equals(packageSceneInfo.getSceneName()) || "パーティー".equals(packageSceneInfo.getSceneName())) {
                mScenesInfos2.add(packageSceneInfo);
            } else {
                mScenesInfos1.add(packageSceneInfo);
            }
        }
    }

    /**
     * The cache is shown immediately and the server result overwrites it later; a cached value
     * equal to either delete sentinel is treated as having no cache.
     */
    private void initScenesData() {
        // PackageSceneInfo is an inner class, so it is created through a new CommonLightScenesInfo
        // instance.
        mAddScenesBut = new CommonLightScenesInfo().new PackageSceneInfo(1000);
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info != null) {
            if (!StringUtil.isEmpty(info.getSceneList()) && !info.getSceneList().equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)
                    && !info.getSceneList().equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                LKLog.debug("TableLampScenesFragment ==> getSceneList = " + info.getSceneList());
                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(info.getSceneList(), CommonLightScenesInfo.class);
                LogUtil.e("场景列表适配---------本地缓存列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                updateScenesView(commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes(), true);
            }
        }
        LKLog.debug("TableLampScenesFragment ==> 1");
        if (NetworkUtils.isConnected()) {
            getScenesFromServer();
        }
    }

    //更新场景界面
    public void updateScenesView(List<PackageSceneInfo> scenesInfoList, boolean isAdd) {
        LogUtil.e("----------updateScenesView---------" + scenesInfoList);
        LKLog.debug("==> updateScenesView <==");
        dismissLoading();
        mScenesInfos.clear();
        if (scenesInfoList != null) {
            for (PackageSceneInfo sceneInfo : scenesInfoList) {
                if (sceneInfo.getSceneId() == mDeviceDto.getSceneMode()) {
                    updateScenesTopUI(sceneInfo);
                    break;
                }
            }
            mScenesInfos.addAll(scenesInfoList);
        }
        loadDataSource();
        // The add button goes last in the first grid and only while the non-default scene count is
        // under five.
        if (isAdd && isShowAddBtn()) {
            mScenesInfos1.add(mAddScenesBut);
        }
        LKLog.debug("call this blocking 1");
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
        if (mSceneAdapter2 != null) mSceneAdapter2.notifyDataSetChanged();
    }

    public boolean isShowAddBtn() {
        // Counts every scene except the placeholder, because the placeholder lives only in
        // mScenesInfos1, and except WiCom default scenes. At five counted scenes or more, the
        // add button is hidden.
        int count = 0;
        for (PackageSceneInfo info : mScenesInfos) {
            if (!(HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && info.isDefaultScene())) count++;
        }
        return count < 5;
    }

    //更新场景
    public void updateScenesTopUI(PackageSceneInfo packageSceneInfo) {
        LogUtil.e("===updateScenesTopUI==" + packageSceneInfo);
        LKLog.debug("==> updateScenesTopUI <===" + packageSceneInfo.getSceneName() + " --- " + packageSceneInfo.isChoose());
        // A null name passes this check because "".equals(null) is false; only an empty name skips
        // the adapter update.
        if (!"".equals(packageSceneInfo.getSceneName())) {
            mSceneAdapter.setSelectSceneName(packageSceneInfo.getSceneName());
            mSceneAdapter2.setSelectSceneName(packageSceneInfo.getSceneName());
            mSceneAdapter.notifyDataSetChanged();
            mSceneAdapter2.notifyDataSetChanged();
        }
        int value = 0;
        switch (packageSceneInfo.getSceneType()) {
            case 1:
                value = packageSceneInfo.getDynamicBri();
                getResources().getString(R.string.strip002);
                break;
            case 2:
                value = packageSceneInfo.getCctBri();
                List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
                int minTemperature = temperatureRange.get(0);
                // Integer arithmetic: with a range of 2700 to 6500 and cct 50, (6500-2700)/100 is
                // 38, times 50 is 1900, giving 4600.
                int temperature = minTemperature + (temperatureRange.get(1) - minTemperature) / 100 * packageSceneInfo.getCct();
                String temperatureStr = getResources().getString(R.string.strip004);
                String.format(temperatureStr + ":%dk", temperature);
                break;
            case 3:
                value = packageSceneInfo.getRgbBri();
                getResources().getString(R.string.strip003);
                break;
            case 4:
                value = packageSceneInfo.getWhiteLightBri();
                break;
        }
        String.format(getResources().getString(R.string.remote042) + ":%d", value);
    }

    /**
     * A group is looked up by its small group code and a single lamp by its device code. Logged-in
     * users go through DeviceApi, guests through the tourist endpoint of RequestApi; both
     * callbacks behave the same.
     */
    private void getScenesFromServer() {
        String baseCode = null;
        if (mDeviceDto.isGroup()) {
            baseCode = mDeviceDto.getSmallGroupCode();
        } else {
            baseCode = mDeviceDto.getDeviceCode();
        }
        LKLog.debug("TableLampScenesFragment ==> 2");
        if (!StringUtil.isEmpty(baseCode)) {
            LKLog.showSevenColorful("enter the method block at 191 of line");
            LKLog.debug("TableLampScenesFragment ==> 3");
            if (HomeUtil.isLogin()) {
                mDeviceApi.getDeviceConfigItem(baseCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        LKLog.debug("TableLampScenesFragment ==> 4");
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------success---");
                        // The list is shown and the failure panel hidden before the response is
                        // parsed, so even a reset response leaves the list visible with default
                        // scenes.
                        setRequestdViewState(true, false);
                        resolveData(meshRemoteConfigureInfo);
                    }

                    @Override
                    public void fail(int code) {
                        LKLog.debug("TableLampScenesFragment ==> 5");
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------fail---");
                        setRequestdViewState(false, true);
                        showToast(R.string.strip0030);
                    }
                });
            } else {
                mRequestApi.getTouristDeviceConfigItem(baseCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        LKLog.debug("TableLampScenesFragment ==> 4");
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------success---");
                        setRequestdViewState(true, false);
                        resolveData(meshRemoteConfigureInfo);
                    }

                    @Override
                    public void fail(int code) {
                        LKLog.debug("TableLampScenesFragment ==> 5");
                        dismissLoading();
                        LogUtil.e("------findScenesFromServer-------fail---");
                        setRequestdViewState(false, true);
                        showToast(R.string.strip0030);
                    }
                });
            }
        } else {
            // With no code, the failure panel is shown without a toast and no request is made.
            dismissLoading();
            setRequestdViewState(false, true);
        }
    }

    /**
     * The isDestroy guard is needed because this runs from an asynchronous callback. The raw
     * server string is written to the database before it is interpreted, so the cache mirrors the
     * server even when the value is empty or a sentinel.
     */
    private void resolveData(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        if (isDestroy) return;
        ConfigItemInfo configItemInfo = meshRemoteConfigureInfo.getConfigItemInfo();
        LKLog.debug("TableLampScenesFragment ==> 5 = " + configItemInfo);
        if (configItemInfo != null) {
            String sceneJsonString = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            //  去更新本地数据库
            DBHelper.getInstance().updateSceneList(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode(), sceneJsonString);
            // An empty value or the device-reset sentinel means the lamp has no stored list, which
            // falls through to default scenes; the scenes-deleted sentinel means the user removed
            // all scenes and shows an empty list.
            if (!StringUtil.isEmpty(sceneJsonString) && !sceneJsonString.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
                LKLog.debug("TableLampScenesFragment ==> 7");
                // 有数据返回
                if (sceneJsonString.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    LKLog.debug("TableLampScenesFragment ==> 8");
                    LogUtil.e("场景列表适配---------设备场景全部删除--------");
                    updateScenesView(null, true);
                } else {
                    LKLog.debug("TableLampScenesFragment ==> 9");
                    List<PackageSceneInfo> scenesInfoList = null;
                    // If Gson yields null for the string, updateScenesView is handed null and
                    // shows only the add button.
                    CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(sceneJsonString, CommonLightScenesInfo.class);
                    LogUtil.e("场景列表适配---------获取到设备场景列表--------" + (commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes()));
                    scenesInfoList = commonLightScenesInfo == null ? null : commonLightScenesInfo.getScenes();
                    updateScenesView(scenesInfoList, true);
                }
            } else {
                LKLog.debug("TableLampScenesFragment ==> 6");
                LogUtil.e("---------设备重置再添加--------");
                setDefauleScenes();
            }
        } else {
            LKLog.debug("TableLampScenesFragment ==> 10");
            setDefauleScenes();
        }
    }

    /**
     * Switches only the first grid and the failure panel; with dismiss true it also closes the
     * loading dialog.
     */
    public void setRequestdViewState(boolean success, boolean dismiss) {
        if (isDestroy) return;
        if (dismiss) dismissLoading();
        rcScenes.setVisibility(success ? View.VISIBLE : View.GONE);
        rlFailed.setVisibility(success ? View.GONE : View.VISIBLE);
    }


    /**
     * Defaults depend on the page style, which may be null. On WiCom devices they are marked as
     * default scenes, so they are not counted against the add limit and skip the long-press
     * prompt.
     */
    private void setDefauleScenes() {
        LKLog.debug("TableLampScenesFragment ==> 11 = " + mDeviceDto.getConnectModel());
        ColorfulPageStyle pageStyle = getPageStyle();
        LKLog.debug("TableLampScenesFragment ==> 12");
        List<PackageSceneInfo> packageSceneInfos = MeshLightUtils.getDefaultScenes(mContext, MeshLightUtils.getSigmeshScenesIds(pageStyle), pageStyle);
        LKLog.debug("TableLampScenesFragment ==> 13");
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            LKLog.debug("TableLampScenesFragment ==> 14");
            for (PackageSceneInfo info : packageSceneInfos) {
                LKLog.debug("TableLampScenesFragment ==> 15");
                info.setDefaultScene();
            }
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(packageSceneInfos);
        loadDataSource();
        if (isShowAddBtn()) {
            mScenesInfos1.add(mAddScenesBut);
        }
        LKLog.debug("call this blocking 2");
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();

        if (mSceneAdapter2 != null) mSceneAdapter2.notifyDataSetChanged();
        //自动创建场景保存服务器
        saveScenesToServer(packageSceneInfos, "----setDefauleScenes---");
    }


    /**
     * A null or empty list is stored as the scenes-deleted sentinel, so a later load shows no
     * scenes rather than regenerating defaults. The local cache is written first and the server
     * call runs asynchronously with empty callbacks, so a server failure leaves the cache ahead of
     * the server. Nothing is saved when the device or group code is empty; mode is only logged.
     */
    public void saveScenesToServer(List<PackageSceneInfo> sceneList, String mode) {
        LogUtil.e("-----------saveScenesToServer----------" + mode);
        String sceneStr;
        if (sceneList == null || sceneList.isEmpty()) {
            sceneStr = MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL;
        } else {
            CommonLightScenesInfo commonLightScenesInfo = new CommonLightScenesInfo();
            commonLightScenesInfo.setScenes(sceneList);
            sceneStr = new Gson().toJson(commonLightScenesInfo);
        }
        LogUtil.e("场景列表适配-保存场景数据到服务器-" + sceneStr);
        String code = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        if (!StringUtil.isEmpty(code)) {
            DBHelper.getInstance().updateSceneList(code, sceneStr);
            if (HomeUtil.isLogin()) {
                mDeviceApi.setDeviceConfigItem(code, sceneStr, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {

                    }

                    @Override
                    public void fail(int code) {

                    }
                });
            } else {
                mRequestApi.setTouristDeviceConfigItem(code, sceneStr, null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {

                    }

                    @Override
                    public void fail(int code) {

                    }
                });
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (!HomeUtil.isControllable(mDeviceDto, getActivity()))
            return;
        PackageSceneInfo packageSceneInfo = (PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) return;
        LogUtil.e("-PackageSceneInfo-" + packageSceneInfo);
        LKLog.debug("lk_choose_long_time == 111");
        if (view.getId() == R.id.rl_container) {
            LKLog.debug("lk_choose_long_time == 222");
            if (packageSceneInfo.getSceneId() == 1000) {
                LKLog.debug("lk_choose_long_time == 333");
                if (isMaximumAddScene()) return;
                LKLog.debug("lk_choose_long_time == 444");
                Bundle params = new Bundle();
                params.putSerializable("scenes_list_info", mScenesInfos);
                params.putSerializable("bundle_key_choose_color_style", getPageStyle());
                startForResult(params, 1, SigmeshLightAddScenesActivity.class);
                LKLog.debug("lk_choose_long_time == 555");
            } else {
                LKLog.debug("lk_choose_long_time == 666");
                LKLog.debug("trigger the method of onItemChildClick");
                LogUtil.e("-onItemChildClick-" + packageSceneInfo.getSceneId() + "--" + mDeviceDto.getSceneMode());
                // Selection is not taken from a reply: after the fixed delay the tapped id is
                // marked selected, whether or not the lamp confirmed the switch.
                showLoading(LOADING_SCENE_TIMEOUT);
                mHandler.postDelayed(()->{
                    if (isDestroy) return;
                    dismissLoading();
                    switchSceneResult(packageSceneInfo.getSceneId());
                },LOADING_SCENE_TIMEOUT);
                longPressPromptEdit(packageSceneInfo);
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().switchLightScene(packageSceneInfo.getSceneId());

                ((TableLampActivity) getActivity()).setSwitch(true, false);
                LKLog.debug("lk_choose_long_time == 777");
            }
        }
    }

    // 判断创建的场景是否达到各自的上限
    public boolean isMaximumAddScene() {

        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            int total = 0;
            for (PackageSceneInfo packageSceneInfo : mScenesInfos) {
                LKLog.debug("name is " + packageSceneInfo.getSceneName());
                if (!(packageSceneInfo.isDefaultScene())) {
                    total++;
                }
            }
            LKLog.debug("total equals " + total);
            if (total >= 5) {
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
     * Every matching scene calls updateScenesTopUI, so the last match decides the highlight. For a
     * group, an id up to 100 also matches the scene whose id equals its remainder by 5: id 12
     * selects scene 2.
     */
    public void switchSceneResult(int sceneId) {
        if (mScenesInfos != null) {
            for (PackageSceneInfo mPackageSceneInfo : mScenesInfos) {
                if (sceneId == mPackageSceneInfo.getSceneId()) {
                    updateScenesTopUI(mPackageSceneInfo);
                } else {
                    if (mDeviceDto.isGroup() && (sceneId <= 100) &&
                            (sceneId % 5 == mPackageSceneInfo.getSceneId())) {
                        updateScenesTopUI(mPackageSceneInfo);
                    }
                }
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceDto, getActivity()))
            return true;
        PackageSceneInfo packageSceneInfo = (PackageSceneInfo) adapter.getItem(position);
        if (packageSceneInfo == null) return true;
        if (packageSceneInfo.getSceneId() == 1000) {
            if (isMaximumAddScene()) return true;
        }
        Bundle params = new Bundle();
        params.putSerializable("choose_scenes_info", packageSceneInfo);
        params.putSerializable("scenes_list_info", mScenesInfos);
        params.putSerializable("bundle_key_choose_color_style", getPageStyle());
        startForResult(params, 1, SigmeshLightAddScenesActivity.class);
        return true;
    }

    /**
     * The activity's page style is used first; otherwise it is built from the comma-separated page
     * code in the database and stored on the activity for later calls. Returns null when neither
     * is available.
     */
    private ColorfulPageStyle getPageStyle() {
        ColorfulPageStyle pageStyle = ((TableLampActivity) getActivity()).mPageStyle;
        if (pageStyle != null) return pageStyle;
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) return null;
        String pageCode = info.getColorfulPageCode();
        if (StringUtil.isEmpty(pageCode)) return null;
        pageStyle = MeshLightUtils.getPageStyle(Arrays.asList(pageCode.split(",")));
        ((TableLampActivity) getActivity()).setPageStyle(pageStyle);
        return pageStyle;
    }

    //长按提示修改
    private void longPressPromptEdit(PackageSceneInfo packageSceneInfo) {
        //WiCom设备的默认场景不提示
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && packageSceneInfo.isDefaultScene()) return;
        // The hint toast is shown at most once per device: the flag is set in memory and in the
        // database, so it is not shown again.
        if (mCommonLightInfo == null)
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo == null) return;
        if (!mCommonLightInfo.getIsLongPressPromptEdit()) {
            showToast(R.string.remote083);
            mCommonLightInfo.setIsLongPressPromptEdit(true);
            DBHelper.getInstance().updateLongPressPromptEdit(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
        }
    }

    /**
     * Edits the master list by scene id. With isAdd a match is replaced and a new id appended;
     * without it a match is removed, and an unknown id changes nothing. The list is saved, the
     * grids rebuilt and the add button re-added under the limit.
     */
    public void updateScenes(PackageSceneInfo sceneInfo, boolean isAdd) {
        boolean isUpdate = false;
        for (int i = 0; i < mScenesInfos.size(); i++) {
            PackageSceneInfo packageSceneInfo = mScenesInfos.get(i);
            if (sceneInfo.getSceneId() == packageSceneInfo.getSceneId()) {
                if (isAdd) {
                    mScenesInfos.set(i, sceneInfo);
                } else {
                    mScenesInfos.remove(packageSceneInfo);
                }
                isUpdate = true;
                break;
            }
        }
        if (!isUpdate && isAdd) {
            mScenesInfos.add(sceneInfo);
        }
        // mScenesInfos is not meant to hold the placeholder; removing it before saving keeps it
        // out of the stored JSON if it was ever added.
        mScenesInfos.remove(mAddScenesBut);
        saveScenesToServer(mScenesInfos, "----updateScenes---");
        loadDataSource();
        if (isShowAddBtn()) mScenesInfos1.add(mAddScenesBut);
        LKLog.debug("call this blocking 3");
        if (mSceneAdapter != null) mSceneAdapter.notifyDataSetChanged();
        if (mSceneAdapter2 != null) mSceneAdapter2.notifyDataSetChanged();
    }

}
