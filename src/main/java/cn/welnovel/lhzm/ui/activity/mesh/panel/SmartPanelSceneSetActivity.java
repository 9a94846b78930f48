/*
 * Shows one scene of a smart panel as a list of editable rows, one for each bound light or group,
 * and saves scene renames to the server. init picks a row source by panel type: for XINCHIP
 * panels, the global device list, filtered on a pool thread; otherwise, the panel config's switch
 * entries. Both paths merge in the scene's stored per-device settings. mSceneInfoConfigList is the
 * single list shared with the adapter; online, mesh and network events change its rows in place
 * and refresh it. A row click records mSelectPos, and a later SmartPanelConfigInfo event refreshes
 * only that row through updateUI.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.adapter.mesh.SmartPanelSceneSetAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.SceneInfoConfig;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 场景设置
 */
public class SmartPanelSceneSetActivity extends PanelBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.device_recyclerView)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_scene_image)
    ImageView ivSceneImage;
    @BindView(R.id.scene_desc)
    TextView sceneDesc;
    /**
     * Client for the server call that stores the whole panel configuration; setDeviceConfigItem is
     * its only user here.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    // 开关设备
    private List<SceneInfoConfig> mSceneInfoConfigList = new ArrayList<>();
    /**
     * Wraps mSceneInfoConfigList itself, so every addAll or clear on that list must be followed by
     * a notify call for the rows to redraw.
     */
    private SmartPanelSceneSetAdapter mSceneSetAdapter;

    /**
     * Index of the last clicked row, read by updateUI; it starts at 0, so updateUI touches row 0
     * if no row was clicked yet.
     */
    private int mSelectPos = 0;
    /**
     * Scene being edited, taken from the bundle; updateUI may swap it for the entry with the same
     * scene id in a newer config.
     */
    private SmartPanelConfigInfo.Scene mScene;
    /**
     * Request code that pairs the image picker launch in UIClick with its result in
     * onActivityResult.
     */
    private static final int SCENE_IMAGE_REQUEST = 10011;
    private SmartPanelConfigInfo mSmartPanelConfigInfo;
    /**
     * Stays COMMON unless init finds mDeviceInfo, and decides both the row source and the locate
     * command used.
     */
    private PanelType lampType = PanelType.COMMON;
    /**
     * Row whose locate flag is currently on, so setPostion can switch it off when another row is
     * located.
     */
    private SceneInfoConfig lastPositionItem;

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_scene_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
            mScene = (SmartPanelConfigInfo.Scene) bundle.getSerializable("Scene");
        }
    }


    /**
     * The adapter is built and attached before initData, because the XINCHIP path later notifies
     * it from the UI thread and setEmpty needs it to hold the empty view.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(this.getString(R.string.switch020));
        // mDeviceInfo is the panel itself, inherited from the base activity; when it is null, the
        // type stays COMMON and switch entries are used.
        if (mDeviceInfo != null) {
            lampType = SmartPanelUtil.getType(mDeviceInfo);
        }
        if (mScene != null && !TextUtils.isEmpty(mScene.getSceneName())) {
            tvSceneName.setText(mScene.getSceneName());
        }
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSceneSetAdapter = new SmartPanelSceneSetAdapter(mSceneInfoConfigList);
        deviceRecyclerView.setAdapter(mSceneSetAdapter);
        mSceneSetAdapter.setOnItemClickListener(this);
        mSceneSetAdapter.setOnItemChildClickListener(positionChild);
        initData();
        setEmpty();
    }

    /**
     * Chooses the row source: XINCHIP panels list matching devices and groups from the current
     * home, all other types list the panel's own switch entries.
     */
    private void initData() {
        if (lampType == PanelType.XINCHIP) {
            getWicomProSigmeshDeviceList();
        } else {
            getBoundDeivceList();
        }
    }

    /**
     * Builds a row for each device or group that has a room code and passes isXinchipBindDevices.
     * Group rows carry the small group code and their online address lists. Scene settings are
     * merged by matching the bound device code, ignoring case.
     */
    private void getWicomProSigmeshDeviceList() {
        // The list is built on a pool thread into a local list. Adding the rows, the image and
        // the adapter refresh are posted back to the UI thread.
        ThreadPoolManager.getInstance().execute(() -> {
            List<SceneInfoConfig> list1 = new ArrayList<>();
            List<DeviceListMultipleItem> deviceList1 = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
            for (DeviceListMultipleItem item : deviceList1) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                // Items without a room code are skipped, so a device not placed in any room never
                // appears as a row.
                if (TextUtils.isEmpty(deviceInfo.getRoomCode()))
                    continue;
                if (HomeUtil.isXinchipBindDevices(deviceInfo.getConnectModel(), deviceInfo.getProductType(),deviceInfo.getSeriesCategory())) {
                    SceneInfoConfig sceneInfoConfig = new SceneInfoConfig();
                    sceneInfoConfig.setConnectModel(deviceInfo.getConnectModel());
                    sceneInfoConfig.setDeviceName(deviceInfo.getDeviceName());
                    sceneInfoConfig.setRoomName(deviceInfo.getRoomName());
                    sceneInfoConfig.setMac(deviceInfo.getDeviceMac());
                    sceneInfoConfig.setConnectModel(deviceInfo.getConnectModel());
                    sceneInfoConfig.setProductType(deviceInfo.getProductType());
                    sceneInfoConfig.setSeriesCategory(deviceInfo.getSeriesCategory());
                    sceneInfoConfig.setSigmeshAddress(deviceInfo.getSigmeshAddress());
                    if (deviceInfo.isGroup()) {
                        sceneInfoConfig.setDeviceCode(deviceInfo.getSmallGroupCode());
                        sceneInfoConfig.setGroup(true);
                        sceneInfoConfig.setGatewayOnlineAddress(deviceInfo.getGatewayOnlineDevice());
                        // Group online flags come from list sizes: a group with two online gateway
                        // addresses and none of its own is gateway-online but device-offline.
                        sceneInfoConfig.setGatewayOnLine(deviceInfo.getGatewayOnlineDevice().size() > 0);
                        sceneInfoConfig.setDeviceOnLine(deviceInfo.getGroupOnlineDevice().size() > 0);
                        sceneInfoConfig.setGroupOnlineAddress(deviceInfo.getGroupOnlineDevice());
                    } else {
                        sceneInfoConfig.setDeviceCode(deviceInfo.getDeviceCode());
                        sceneInfoConfig.setGroup(false);
                        sceneInfoConfig.setGatewayOnLine(deviceInfo.isGatewayOnLine());
                        sceneInfoConfig.setDeviceOnLine(deviceInfo.isDeviceOnLine());
                    }
                    sceneInfoConfig.setSeriesCategory(deviceInfo.getSeriesCategory());

                    // The colour temperature bounds are set only when the range has exactly two
                    // values, min then max; other sizes leave the row's defaults.
                    List<Integer> list = MeshLightUtils.getTemperatureRange(deviceInfo);
                    if (list.size() == 2) {
                        sceneInfoConfig.setCctMin(list.get(0));
                        sceneInfoConfig.setCctMax(list.get(1));
                    }
                    // Task type 0 is the default for devices the scene does not mention; a
                    // matching scene entry below overrides it.
                    sceneInfoConfig.setTaskType(0);

                    List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfoList = mScene != null ? mScene.getSceneInfo() : null;
                    if (null != sceneInfoList) {
                        for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : sceneInfoList) {
                            // For a group row the device code is the small group code, so scene
                            // entries for groups match on that code.
                            if (sceneInfo.getBoundDeviceCode().equalsIgnoreCase(sceneInfoConfig.getDeviceCode())) {
                                sceneInfoConfig.setTaskType(sceneInfo.getTaskType());
                                sceneInfoConfig.setRGB(sceneInfo.getIsRGB());
                                sceneInfoConfig.setBrightness(sceneInfo.getBrightness());
                                sceneInfoConfig.setCct(sceneInfo.getCct());
                                sceneInfoConfig.setDeviceCct(sceneInfo.getDeviceCct());
                                sceneInfoConfig.setRgb(sceneInfo.getRgb());
                                sceneInfoConfig.setColorPercentage(sceneInfo.getColorPercentage());
                                sceneInfoConfig.setCompile(sceneInfo.getIsCompile());
                                break;
                            }
                        }
                    }
                    Logger.d("--sceneInfoConfig = " + sceneInfoConfig);
                    list1.add(sceneInfoConfig);
                }
            }

            // Rows, image and refresh are applied together on the UI thread; the rows are
            // appended, so a second run would list each device twice.
            runOnUiThread(() -> {
                mSceneInfoConfigList.addAll(list1);
                if (mScene != null) {
                    ivSceneImage.setImageResource(SmartPanelUtil.getSceneImageByType(mScene.getImageType()));
                }
                if (mSceneSetAdapter != null)
                    mSceneSetAdapter.notifyDataSetChanged();
            });
        });
    }


    /**
     * 获取绑定的设备
     */
    private void getBoundDeivceList() {
        // Runs on the calling thread. When there is no config or no switch entries, it returns
        // without rows, so the adapter keeps showing the empty view.
        Logger.d("--mSmartPanelConfigInfo = " + mSmartPanelConfigInfo);
        if (mSmartPanelConfigInfo == null) return;
        List<SmartPanelConfigInfo.SwitchInfo> boundDeviceList = null;
        if (mSmartPanelConfigInfo != null && !ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
            boundDeviceList = mSmartPanelConfigInfo.getSwitchInfo();
        } else {
            return;
        }
        /***************************** 剔除房间编码为空的设备 ********************************/
        List<SceneInfoConfig> list1 = new ArrayList<>();
        List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfoList = null;
        if (mScene != null) {
            sceneInfoList = mScene.getSceneInfo();
            // In this path the scene image is set before the rows are built, while the XINCHIP
            // path sets it only after its background work.
            ivSceneImage.setImageResource(SmartPanelUtil.getSceneImageByType(mScene.getImageType()));
        }

        // Each switch entry becomes its own row, and takes the scene settings stored under its
        // switch key.
        for (SmartPanelConfigInfo.SwitchInfo info : boundDeviceList) {
            if (TextUtils.isEmpty(info.getRoomCode()))
                continue;
            SceneInfoConfig sceneInfoConfig = new SceneInfoConfig();
            sceneInfoConfig.setDeviceName(info.getDeviceName());
            sceneInfoConfig.setRoomName(info.getRoomName());
            sceneInfoConfig.setMeshAddress(info.getMeshAddress());
            sceneInfoConfig.setMac(info.getMac());
            sceneInfoConfig.setSwitchInfo_key(info.getKey());
            // An entry with a device code is a single device using its own online flags; otherwise
            // it is a group keyed by group code, whose online addresses the SmartPanelUtil helpers
            // fill in.
            if (!TextUtils.isEmpty(info.getDeviceCode())) {
                sceneInfoConfig.setDeviceCode(info.getDeviceCode());
                sceneInfoConfig.setGroup(false);
                sceneInfoConfig.setGatewayOnLine(info.isGatewayOnLine());
                sceneInfoConfig.setDeviceOnLine(info.isDeviceOnLine());
            } else {
                sceneInfoConfig.setDeviceCode(info.getGroupCode());
                sceneInfoConfig.setGroup(true);
                SmartPanelUtil.getGroupOnlineAddress(sceneInfoConfig, info);
                SmartPanelUtil.getGroupOnlineMacs(sceneInfoConfig, info);
            }
            sceneInfoConfig.setSeriesCategory(info.getSeriesCategory());

            sceneInfoConfig.setCctMin(info.getCctMin());
            sceneInfoConfig.setCctMax(info.getCctMax());
            sceneInfoConfig.setTaskType(0);

            // Matching is by switch key, not device code, which keeps two keys bound to the same
            // light apart.
            if (!ListUtil.isEmpty(sceneInfoList)) {
                for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : sceneInfoList) {
                    if (sceneInfo.getSwitchInfo_key() == info.getKey()) {
                        sceneInfoConfig.setTaskType(sceneInfo.getTaskType());
                        sceneInfoConfig.setRGB(sceneInfo.getIsRGB());
                        sceneInfoConfig.setBrightness(sceneInfo.getBrightness());
                        sceneInfoConfig.setCct(sceneInfo.getCct());
                        sceneInfoConfig.setDeviceCct(sceneInfo.getDeviceCct());
                        sceneInfoConfig.setRgb(sceneInfo.getRgb());
                        sceneInfoConfig.setColorPercentage(sceneInfo.getColorPercentage());
                        sceneInfoConfig.setCompile(sceneInfo.getIsCompile());
                        break;
                    }
                }
            }
            Logger.d("--sceneInfoConfig = " + sceneInfoConfig);
            list1.add(sceneInfoConfig);
        }

        /******************************************************************************/
        mSceneInfoConfigList.addAll(list1);
        if (mSceneSetAdapter != null)
            mSceneSetAdapter.notifyDataSetChanged();
    }

    /**
     * 选择设备返回结果
     */
    private void updateUI() {
        if (mSmartPanelConfigInfo == null || ListUtil.isEmpty(mSmartPanelConfigInfo.getScene())) {
            return;
        }
        for (SmartPanelConfigInfo.Scene scene : mSmartPanelConfigInfo.getScene()) {
            if (mScene != null && scene.getSceneId() == mScene.getSceneId()) {
                mScene = scene;
                break;
            }
        }
        // Also covers an empty list, where mSelectPos 0 is already out of range.
        if (mSelectPos >= mSceneInfoConfigList.size() || mScene == null) return;
        List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfoList = mScene.getSceneInfo();
        SceneInfoConfig sceneInfoConfig = mSceneInfoConfigList.get(mSelectPos);
        SmartPanelConfigInfo.SwitchInfo switchInfo = null;
        // Finds the switch entry for the selected row by device code on XINCHIP panels, and by
        // switch key otherwise.
        if (!ListUtil.isEmpty(sceneInfoList)) {
            // 获取开关信息
            for (SmartPanelConfigInfo.SwitchInfo info : mSmartPanelConfigInfo.getSwitchInfo()) {
                if (lampType == PanelType.XINCHIP) {
                    if (info.getDeviceCode() != null && info.getDeviceCode().equals(sceneInfoConfig.getDeviceCode())) {
                        switchInfo = info;
                        break;
                    }
                } else {
                    if (info.getKey() == sceneInfoConfig.getSwitchInfo_key()) {
                        switchInfo = info;
                        break;
                    }
                }
            }
            // The loop does not break, so if several scene entries match the row, the last one's
            // values stay.
            for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : sceneInfoList) {
                if (lampType == PanelType.XINCHIP) {
                    if (sceneInfo.getBoundDeviceCode().equals(sceneInfoConfig.getDeviceCode())) {
                        sceneInfoConfig.setTaskType(sceneInfo.getTaskType());
                        sceneInfoConfig.setRgb(sceneInfo.getRgb());
                        sceneInfoConfig.setColorPercentage(sceneInfo.getColorPercentage());
                        sceneInfoConfig.setBrightness(sceneInfo.getBrightness());
                        sceneInfoConfig.setRGB(sceneInfo.getIsRGB());
                        sceneInfoConfig.setCct(sceneInfo.getCct());
                        sceneInfoConfig.setDeviceCct(sceneInfo.getDeviceCct());
                        sceneInfoConfig.setCompile(sceneInfo.getIsCompile());
                        // Cct bounds are updated only when a switch entry was found; otherwise the
                        // row keeps the bounds from the initial build.
                        if (switchInfo != null) {
                            sceneInfoConfig.setCctMin(switchInfo.getCctMin());
                            sceneInfoConfig.setCctMax(switchInfo.getCctMax());
                        }
                    }
                } else {
                    if (sceneInfo.getSwitchInfo_key() == sceneInfoConfig.getSwitchInfo_key()) {
                        sceneInfoConfig.setTaskType(sceneInfo.getTaskType());
                        sceneInfoConfig.setRgb(sceneInfo.getRgb());
                        sceneInfoConfig.setColorPercentage(sceneInfo.getColorPercentage());
                        sceneInfoConfig.setBrightness(sceneInfo.getBrightness());
                        sceneInfoConfig.setRGB(sceneInfo.getIsRGB());
                        sceneInfoConfig.setCct(sceneInfo.getCct());
                        sceneInfoConfig.setDeviceCct(sceneInfo.getDeviceCct());
                        sceneInfoConfig.setCompile(sceneInfo.getIsCompile());
                        if (switchInfo != null) {
                            sceneInfoConfig.setCctMin(switchInfo.getCctMin());
                            sceneInfoConfig.setCctMax(switchInfo.getCctMax());
                        }
                    }
                }
            }
        } else {
            // A scene with no entries resets the row to task 0 and non-RGB, leaving its other
            // values as they were.
            sceneInfoConfig.setTaskType(0);
            sceneInfoConfig.setRGB(false);
        }
        mSceneSetAdapter.notifyItemChanged(mSelectPos);
    }

    /**
     * 设置默认空视图
     */
    private void setEmpty() {
        View emptyView = View.inflate(this, R.layout.empty_scene_set, null);
        TextView tvEmptyConfig = emptyView.findViewById(R.id.empty_btn);
        updateEmptyUI(tvEmptyConfig, this.getString(R.string.switch022));
        tvEmptyConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                startActivity(bundle, SmartPanelConfigActivity.class);
                onBackPressed();
            }
        });
        mSceneSetAdapter.setEmptyView(emptyView);
    }

    /**
     * update empty ui content from html text
     *
     * @param tv
     * @param content
     */
    private void updateEmptyUI(TextView tv, String content) {
        // The string is treated as HTML; API 24 and later use the compact mode flag, while older
        // releases only have the single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(content));
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this screen from the AppManager stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.rl_scene_image_btn, R.id.rl_scene_name_btn})
    public void UIClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.rl_scene_image_btn: {
                bundle = new Bundle();
                // 14 is the image type sent when there is no scene to read one from.
                int sceneImageType = 14;
                if (mScene != null) {
                    sceneImageType = mScene.getImageType();
                }
                bundle.putInt("scene_image_type", sceneImageType);
                bundle.putSerializable("Scene", mScene);
                bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                // The picker's answer comes back through onActivityResult under
                // SCENE_IMAGE_REQUEST.
                startForResult(bundle, SCENE_IMAGE_REQUEST, SmartPanelSceneImageActivity.class);
            }
            break;
            case R.id.rl_scene_name_btn: {
                showSceneNameDialog();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCENE_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A missing key yields 0 from getInt. The new type is shown and stored on
                    // mScene only; no request is sent from here.
                    int sceneImageType = bundle.getInt("scene_image_type");
                    ivSceneImage.setImageResource(SmartPanelUtil.getSceneImageByType(sceneImageType));
                    if (mScene != null)
                        mScene.setImageType(sceneImageType);
                }
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The index is stored before the online check, so even a rejected click on an offline row
        // changes which row updateUI refreshes.
        this.mSelectPos = position;
        SceneInfoConfig sceneInfoConfig = mSceneInfoConfigList.get(position);
        // 不在线
        if (!(sceneInfoConfig.isDeviceOnLine() || sceneInfoConfig.isGatewayOnLine())) {
            showToast(R.string.common_mix_142);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("SceneInfoConfig", sceneInfoConfig);
        bundle.putSerializable("Scene", mScene);
        bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
        // The device editor gets the row, the scene and the full config; its changes come back as
        // a SmartPanelConfigInfo event.
        startActivity(bundle, SmartPanelSceneSetDeviceActivity.class);
    }

    /**
     * Kept in a field so onDestroy can detach it from the adapter and drop it.
     */
    private BaseQuickAdapter.OnItemChildClickListener positionChild = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.positioning_btn:
                    SceneInfoConfig sceneInfoConfig = mSceneInfoConfigList.get(position);
                    // 不在线
                    if (!(sceneInfoConfig.isDeviceOnLine() || sceneInfoConfig.isGatewayOnLine())) {
                        showToast(R.string.common_mix_142);
                        return;
                    }
                    // The row is flagged as locating before the command is sent, whichever branch
                    // below runs.
                    SmartPanelSceneSetActivity.this.setPostion(sceneInfoConfig, position);
                    if (lampType == PanelType.WICOM) {
                        PanelSwitchClient.getInstance().setLocation(sceneInfoConfig.getMac());
                    } else if (lampType == PanelType.XINCHIP) {
                        // On XINCHIP panels the locate path follows the row's own connect model; a
                        // model that is neither Wicom nor sigmesh sends no command.
                        if (HomeUtil.isWicomLamp(sceneInfoConfig.getConnectModel())) {
                            PanelSwitchClient.getInstance().setLocation(sceneInfoConfig.getMac());
                        } else {
                            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(sceneInfoConfig.getConnectModel())) {
                                // setNode has to come first, because setLocation takes no
                                // arguments and acts on the node set here.
                                SigmeshUtils.setNode(sceneInfoConfig.getSigmeshAddress(), sceneInfoConfig.isGroup());
                                SigmeshClient.getInstance().setLocation();
                            }
                        }
                    } else {
                        // 定位
                        SmartPanelSendCodeClient.getInstance().findLightLocation(
                                sceneInfoConfig.getMeshAddress(), sceneInfoConfig.isDeviceOnLine(), sceneInfoConfig.isGatewayOnLine());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Subscription observablePostion;

    /**
     * Marks one row as being located for 20 seconds. A repeat tap while the flag is on is ignored,
     * and the previous row's flag is cleared. The earlier timer is released, so only one timer
     * runs: tapping row A and then row B five seconds later turns A off at once and keeps B on for
     * 20 seconds from its tap.
     */
    public void setPostion(final SceneInfoConfig sceneInfoConfig, final int position) {
        if (sceneInfoConfig.isPostion()) return;
        if (lastPositionItem != null) {
            lastPositionItem.setPostion(false);
        }
        lastPositionItem = sceneInfoConfig;
        sceneInfoConfig.setPostion(true);
        mSceneSetAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        // The timer fires on the main thread, so it can clear the flag and redraw the captured
        // position directly.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                sceneInfoConfig.setPostion(false);
                mSceneSetAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Does nothing without a scene. Whatever text the dialog reports through TextChanged is saved
     * at once through setDeviceConfigItem.
     */
    private void showSceneNameDialog() {
        if (mScene == null) {
            return;
        }
        NormalDialog dialog = new NormalDialog(this);
        dialog.setDialogTitle(R.string.switch043)
                .setName(mScene.getSceneName())
                .setEditType(1)
                .setEditTextChangedListener(new NormalDialog.onEditTextChangedListener() {
                    @Override
                    public void TextChanged(String text) {
                        Logger.d("--text = " + text);
                        setDeviceConfigItem(text);
                    }
                });
        // Not shown while the activity is finishing, since a dialog on a finishing window would
        // not be displayed.
        if (!isFinishing())
            dialog.show();

    }

    /**
     * Renames the entry with mScene's id inside the config so that the serialized config carries
     * the new name. Callers must have checked that both mScene and the config are non-null.
     */
    private void updateSceneName(String name) {
        for (SmartPanelConfigInfo.Scene scene : mSmartPanelConfigInfo.getScene()) {
            if (scene.getSceneId() == mScene.getSceneId()) {
                scene.setSceneName(name);
                break;
            }
        }
    }

    /**
     * Saves a scene rename by uploading the whole panel config under the panel's device code. The
     * config is renamed before the request, but mScene and the label change only on success. After
     * a failure the config holds the new name while the screen shows the old one.
     */
    private void setDeviceConfigItem(String sceneName) {
        if (mDeviceInfo == null || mScene == null || mSmartPanelConfigInfo == null){
            showToast(R.string.common_mix_123);
            return;
        }
        // Without a connection it returns before the loading indicator appears, so there is
        // nothing to dismiss.
        if (!isNetworkConnected()) return;
        showLoading();
        // 更新名字
        updateSceneName(sceneName);
        String configItem = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        LogUtil.e("onItemLongClick ,mSmartPanelConfigInfo:" + configItem);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), configItem, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo result) {
                        if (isFinishing())
                            return;
                        dismissLoading();
                        // Posts the saved config so that subscribers, including
                        // onSmartPanelConfigInfo here, work from the updated copy.
                        EventBus.getDefault().post(mSmartPanelConfigInfo);
                        mScene.setSceneName(sceneName);
                        tvSceneName.setText(sceneName);
                    }

                    @Override
                    public void fail(int errorCode) {
                        Logger.d("--code = " + errorCode);
                        if (isFinishing())
                            return;
                        dismissLoading();
                        showToast(R.string.common_mix_123);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo) {
        LogUtil.e("--onSmartPanelConfigInfo--" + smartPanelConfigInfo.getScene());
        mSmartPanelConfigInfo = smartPanelConfigInfo;
        updateUI();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        super.onlineStatusEvent(onlineStatusEvent);
        if (isFinishing() || onlineStatusEvent == null) return;
        onOnlineStatusNotify(onlineStatusEvent);

    }

    /**
     * Mesh断开通知
     *
     * @param meshEvent
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent meshEvent) {
        super.onMeshDeviceEvent(meshEvent);
        if (isFinishing()) return;
        if (meshEvent == null
                || meshEvent.getDeviceEvent() == null
                || meshEvent.getDeviceEvent().getArgs() == null)
            return;

        DeviceInfo deviceInfo = (DeviceInfo) meshEvent.getDeviceEvent().getArgs();
        // Status 4 clears the device flag of every row and leaves gateway flags as they were.
        if (deviceInfo.status == 4) {
            // 设置所有设备不在线
            allDeviceOffLine(false);
        }
    }

    /**
     * 网络状态通知
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent netWorkChangEvent) {
        super.onNetWorkChangEvent(netWorkChangEvent);
        if (isFinishing())
            return;
        // Losing the network clears only the gateway flags, and the gateway address lists of group
        // rows; device flags stay.
        if (netWorkChangEvent != null && !netWorkChangEvent.isNetWorkStatus()) {
            // 设置所有设备不在线
            allDeviceOffLine(true);
        }
    }

    /**
     * 在线状态改变
     *
     * @param onlineStatusEvent
     */
    private void onOnlineStatusNotify(OnlineStatusEvent onlineStatusEvent) {
        // Ignores events about the panel itself and handles all of them when mDeviceInfo is null.
        // Works on a copy of the list, but the row objects are shared, so changes made to them
        // show in mSceneInfoConfigList.
        if (mDeviceInfo == null || Integer.parseInt(mDeviceInfo.getMeshAddress()) != onlineStatusEvent.getMeshAddress()) {
            if (ListUtil.isEmpty(mSceneInfoConfigList))
                return;
            List<SceneInfoConfig> deviceInfoList = new ArrayList<>();
            deviceInfoList.addAll(mSceneInfoConfigList);
            for (SceneInfoConfig sceneInfoConfig : deviceInfoList) {
                // The first row whose mesh address equals the event's gets the new device flag,
                // and the loop stops there.
                if (onlineStatusEvent.getMeshAddress() == sceneInfoConfig.getMeshAddress()) {
                    sceneInfoConfig.setDeviceOnLine(onlineStatusEvent.isConnected());
                    updateDeviceState(deviceInfoList);
                    break;
                }
                if (sceneInfoConfig.isGroup()) {
                    String meshAddressStr = String.valueOf(onlineStatusEvent.getMeshAddress());
                    // A group row is affected when its member addresses contain the event's
                    // address in string form, for example "12" for address 12.
                    if (sceneInfoConfig.getGroupDeviceAddress().contains(meshAddressStr)) {
                        List<String> groupList = sceneInfoConfig.getGroupOnlineAddress();
                        List<String> gatewayList = sceneInfoConfig.getGatewayOnlineAddress();
                        if (onlineStatusEvent.isGateway()) {
                            // 网关状态改变
                            if (onlineStatusEvent.isConnected()) {
                                // 在线
                                if (gatewayList.contains(meshAddressStr)) {
                                    // An event that changes nothing returns from the whole method,
                                    // so rows after this one are not checked.
                                    return;
                                } else {
                                    gatewayList.add(meshAddressStr);
                                }
                            } else {
                                // 不在线
                                if (ListUtil.isEmpty(gatewayList)) {
                                    return;
                                } else {
                                    // remove takes the String object here, so it drops the
                                    // matching address rather than an index.
                                    gatewayList.remove(meshAddressStr);
                                }
                            }
                        } else {
                            // 设备状态改变
                            if (onlineStatusEvent.isConnected()) {
                                // 在线
                                if (groupList.contains(meshAddressStr)) {
                                    return;
                                } else {
                                    groupList.add(meshAddressStr);
                                }
                            } else {
                                // 不在线
                                if (ListUtil.isEmpty(groupList)) {
                                    return;
                                } else {
                                    // Example: a group whose online list is only "12" gets an
                                    // offline event for 12, the list becomes empty and the row
                                    // turns device-offline below.
                                    groupList.remove(meshAddressStr);
                                }
                            }
                        }
                        // Both flags are recomputed from the list sizes, so a group stays online
                        // while any member or gateway address remains.
                        sceneInfoConfig.setGatewayOnLine(gatewayList.size() > 0);
                        sceneInfoConfig.setDeviceOnLine(groupList.size() > 0);
                        updateDeviceState(deviceInfoList);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置所有设备不在线
     *
     * @param onlyGateway 是否是网关
     */
    private void allDeviceOffLine(boolean onlyGateway) {
        // With onlyGateway true it clears gateway flags and the gateway lists of group rows; with
        // false it clears device flags and group online lists. Either way all rows are refreshed.
        if (ListUtil.isEmpty(mSceneInfoConfigList))
            return;
        List<SceneInfoConfig> deviceInfoList = new ArrayList<>();
        deviceInfoList.addAll(mSceneInfoConfigList);
        for (SceneInfoConfig sceneInfoConfig : deviceInfoList) {
            if (onlyGateway) {
                if (sceneInfoConfig.isGroup()) {
                    sceneInfoConfig.getGatewayOnlineAddress().clear();
                }
                sceneInfoConfig.setGatewayOnLine(false);
            } else {
                if (sceneInfoConfig.isGroup()) {
                    sceneInfoConfig.getGroupOnlineAddress().clear();
                }
                sceneInfoConfig.setDeviceOnLine(false);
            }
        }
        updateDeviceState(deviceInfoList);
    }

    /**
     * Replaces the shared list's contents with the given rows. Callers pass a copy, because
     * passing mSceneInfoConfigList itself would be emptied by clear before addAll.
     */
    private void updateDeviceState(List<SceneInfoConfig> deviceInfoList) {
        // 更新状态
        mSceneInfoConfigList.clear();
        mSceneInfoConfigList.addAll(deviceInfoList);
        if (mSceneSetAdapter != null) {
            mSceneSetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the child click listener and hands the locate timer to unSubscribe, as
        // setPostion does, before the base teardown.
        if (mSceneSetAdapter != null)
            mSceneSetAdapter.setOnItemChildClickListener(null);
        positionChild = null;
        unSubscribe(observablePostion);
        super.onDestroy();
    }
}
