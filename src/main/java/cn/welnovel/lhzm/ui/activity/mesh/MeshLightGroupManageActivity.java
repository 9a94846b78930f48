/*
 * Shows the members of a light group and lets the user locate one member, remove one member, add
 * members or disband the whole group. onResume loads the member list from the server into
 * mGroupDeviceInfo, the list that backs the RecyclerView adapter, and the @Subscribe handlers keep
 * each row's online flags up to date. Member and group removal branch on the group's connect
 * model: some paths send a mesh command and call the server only after an acknowledgement event
 * names opDeviceInfo, while others clear related panel bindings and then call the server directly.
 * mHandler holds both the timeout fallbacks and the delayed finish, and isBreakingGroup mutes the
 * event handlers while a disband runs.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.wicom.bean.SMVM_MLO_BIND_GROUP_ACK;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MeshLightGroupManageAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceListChangeEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.SigmeshConnCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightBindGroupEvent;
import cn.welnovel.lhzm.event.SigmeshLightDelGroupEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.manger.WrapContentLinearLayoutManager;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkSetActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiSetActivity;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigmeshSetActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkSetActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomSetActivity;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightTelinkActivity;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightTelinkSetActivity;
import cn.welnovel.lhzm.products.inductor_lamp.InductorLampLogFragment;
import cn.welnovel.lhzm.products.inductor_lamp.InductorLampSettingActivity;
import cn.welnovel.lhzm.products.inductor_lamp.WicomInductorLampActivity;
import cn.welnovel.lhzm.products.inductor_lamp.WicomPassiveInfraredSetActivity;
import cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity.NormalMineLightTelinkActivity;
import cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity.NormalMineLightTelinkSetActivity;
import cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity.MicrowaveMineLightTelinkActivity;
import cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity.MicrowaveMineLightTelinkSetActivity;
import cn.welnovel.lhzm.products.linear_high_bay.telink.activity.LinearHighBayTelinkActivity;
import cn.welnovel.lhzm.products.linear_high_bay.telink.activity.LinearHighBayTelinkSetActivity;
import cn.welnovel.lhzm.products.linear_light.telink.activity.LinearLightTelinkActivity;
import cn.welnovel.lhzm.products.linear_light.telink.activity.LinearLightTelinkSetActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkSetActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiSetActivity;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantLightActivity;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantLightWifiSetActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkSetActivity;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicSetActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProSetActivity;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkSetActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomSetActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomSetActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiSetActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiSetActivity;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampSettingActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkSetActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiSetActivity;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkActivity;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.CreateWiFiLightGroupActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WiFiLightSetActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.paylib.utils.ToastUtil;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.library.activity.BaseActivity;
import com.library.config.SPConfig;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the adapter's item-child listener so the per-row locate and delete buttons both
 * arrive in onItemChildClick with the row position. The group described by mDeviceDto decides
 * which protocol each action uses; a member's own connect model is consulted only in a few
 * branches, such as grow lamps and the disband loop.
 */
public class MeshLightGroupManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "MeshLightGroupManageActivity";
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.device_added)
    TextView deviceAdded;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.btn_dissolution)
    TextView btnDissolution;
    @BindView(R.id.group_management)
    LinearLayout groupManagement;
    /**
     * Created in initView only when mDeviceDto is non-null; event handlers check it for null,
     * while the click paths and setPostion use it directly.
     */
    private MeshLightGroupManageAdapter mAdapter;
    /**
     * The group entry passed in under the "light_info" bundle key. Its connect model, product type
     * and series category choose every protocol branch, and its small group code identifies the
     * group in every server request.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Family devices keyed by only code, rebuilt on every onResume before the member list is
     * fetched, so the response handler always reads the current online flags.
     */
    private Map<String, DevicelistInfo.DeviceInfo> mDeviceMapState;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Shared by the disband confirmation and by the extra confirmation shown before removing a
     * sigmesh member from a group of several; onBackPressed checks whichever was created last.
     */
    private CommonCenterDialog mDisbandGroupDialog;
    /**
     * Carries the timeout toasts and the delayed finish posted by removeComplete. Every
     * removeCallbacksAndMessages(null) on it, in onDestroy and in both acknowledgement handlers,
     * drops all of them at once, including a pending finish.
     */
    private Handler mHandler = new Handler();
    /**
     * The same list instance is handed to the adapter, so it is refilled in place with clear and
     * addAll and never reassigned; replacing it would leave the adapter showing the old list.
     */
    private ArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> mGroupDeviceInfo = new ArrayList<>();
    /**
     * The 20-second timer that clears the location highlight; it is kept so a newer highlight or
     * onDestroy can cancel it.
     */
    private Subscription observablePostion;
    /**
     * Set to true only when a non-WiFi group is disbanded and back to false only at the start of
     * onItemChildClick. While true, the online-state and acknowledgement handlers return early, so
     * per-member acks during a disband do not start single-member server removals.
     */
    private boolean isBreakingGroup;
    /**
     * The member whose removal was last confirmed; the sigmesh and WiCom acknowledgement handlers
     * compare the event's address with it before calling delSingleDeviceByGroup.
     */
    private SameSeriesDeviceInfo.OwnDeviceListInfo opDeviceInfo;

    /**
     * The "light_info" key written here must match the one read in onGetBundle, or mDeviceDto
     * stays null and the screen never builds its list.
     */
    public static void startActivity(BaseActivity activity, DevicelistInfo.DeviceInfo deviceDtoState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_info", deviceDtoState);
        activity.startActivity(bundle, MeshLightGroupManageActivity.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_group_manage;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Left null when the key is missing, in which case init skips initView and onResume skips
        // the fetch.
        mDeviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("light_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Without a group entry there is nothing to title or query, so the list and adapter are
        // never set up.
        if (mDeviceDto != null) {
            initView();
        }
    }


    private void initView() {
        setTitle(mDeviceDto.getDeviceName());
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcList.setLayoutManager(manager);

        // Battery display is on for Pro lamps unless their connect model is WiCom;
        // getGroupAlreadyAddDevice applies the same test to mark every Pro member online.
        boolean showBattery = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        // The adapter receives mGroupDeviceInfo itself, so every later change to that list must be
        // followed by a notify call.
        mAdapter = new MeshLightGroupManageAdapter(mGroupDeviceInfo, this, true, showBattery);
        rcList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the highlight timer and every pending handler callback so no toast, loading
        // change or finishActivity runs after the screen is gone.
        unSubscribe(observablePostion);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any row tap ends the muted state left by an earlier disband, so the event handlers react
        // again.
        isBreakingGroup = false;
        SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo = (SameSeriesDeviceInfo.OwnDeviceListInfo) adapter.getItem(position);
        if (deviceInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_position:  // locate the device
                // Locating needs a direct mesh link or a gateway link; an offline row ignores the
                // tap.
                if (!(deviceInfo.isMeshOnline() || deviceInfo.isGatewayOnline())) {
                    return;
                }
                // The row is highlighted before the command is chosen. The checks below run in
                // order, so a WiFi group never reaches the Pro branches; a Pro group not matched
                // by isProWiconLamp gets the highlight but no command.
                setPostion(deviceInfo);
                if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    WiFiLightManager.getInstance().positionLight(deviceInfo.getOnlyCode());
                } else if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().setLocation(deviceInfo.getMac());
                } else if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    // no location command is sent for Pro lamps
                } else if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    // Grow lamps are the one branch that looks at the member's own connect model,
                    // because a grow group can hold WiCom members, which are addressed by MAC,
                    // alongside others, which are addressed by only code.
                    if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                        DownLightWIComClient.getInstance().setLocation(deviceInfo.getMac());
                    } else {
                        GrowLightManager.getInstance().positionLight(deviceInfo.getOnlyCode());
                    }

                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    // setLocation takes no address, so the member's sigmesh address must be
                    // selected as the current node first.
                    SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                    SigmeshClient.getInstance().setLocation();
                } else if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                    DownLightWIComClient.getInstance().setLocation(deviceInfo.getMac());
                } else {
                    // Fallback mesh path: the member's mesh address is parsed as a decimal int,
                    // while the online and gateway flags passed along are the group's, not the
                    // member's.
                    CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
            case R.id.iv_delete: // remove the device from the group
                // Removal is offered only to members that are reachable or that MeshLightUtils
                // treats as always online; any other member ignores the delete tap.
                if ((deviceInfo.isMeshOnline() || deviceInfo.isGatewayOnline() ||
                        MeshLightUtils.isAlwaysOnlineMeshDevice(deviceInfo.getProductType(), deviceInfo.getSeriesCategory(), deviceInfo.getConnectModel()))) {
                    DialogUtil.showBottomConfirmDialog(this, new DialogUtil.OnBtnClickListener() {

                        @Override
                        public void onPositive() {
                            showLoading();
                            // Remembered so the sigmesh or WiCom acknowledgement can be matched to
                            // this member before its server removal runs.
                            opDeviceInfo = deviceInfo;
                            if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                                delSingleDeviceByGroup(deviceInfo);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                                // In a sigmesh group of more than one member a second confirmation
                                // is shown and the loading indicator stays up until it is
                                // answered; a lone member is removed without asking again.
                                if (mGroupDeviceInfo.size() > 1) {
                                    mDisbandGroupDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.downlight076), new CommonCenterDialog.OnClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The network check happens here, after the user
                                            // confirms, because the removal finishes with a server
                                            // call once the mesh acknowledges it.
                                            if (!NetUtils.isNetworkConnected()) {
                                                showToast(R.string.safe481);
                                                dismissLoading();
                                                return;
                                            }
                                            // Arms the 10-second timeout; the server removal
                                            // happens later in
                                            // onLightEvent(SigmeshLightBindGroupEvent) when the
                                            // matching acknowledgement arrives.
                                            removeSigmeshDevice(deviceInfo, false);
                                        }

                                        @Override
                                        public void onCancel() {
                                            dismissLoading();
                                        }
                                    });
                                    if (!mDisbandGroupDialog.isShowing()) {
                                        mDisbandGroupDialog.show();
                                    }
                                } else {
                                    // No second dialog for a single-member group, but the same
                                    // timeout and acknowledgement flow apply.
                                    removeSigmeshDevice(deviceInfo, false);
                                }
                            } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                                // Completion comes through wiComGroup, which matches the
                                // acknowledgement's source against opDeviceInfo's MAC.
                                removeWicomDevice(deviceInfo);
                            } else {
                                // Remaining mesh groups: panel bindings that point at this member
                                // are cleared first, then the server removal runs without waiting
                                // for any acknowledgement.
                                getRelatedListInfo(deviceInfo);
                            }
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }
                break;

        }
    }

    /**
     * Posts a 10-second fallback toast that also hides the loading indicator; wiComGroup clears it
     * as soon as any acknowledgement arrives. The member's panel is reset and a delete command is
     * sent that carries both the member's MAC and the group's MAC.
     */
    public void removeWicomDevice(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        mHandler.postDelayed(() -> {
            showToast(R.string.common_mix_270);
            dismissLoading();
        }, 10 * 1000);
        PanelSwitchClient.getInstance().resetPanel(deviceInfo.getMac());
        DownLightWIComClient.getInstance().delGroupDevice(deviceInfo.getMac(), mDeviceDto.getDeviceMac());
    }

    /**
     * isNotDelay is true only when called from the disband loop, which has already posted one
     * timeout for the whole run, so no per-member timeout is stacked.
     */
    public void removeSigmeshDevice(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo, boolean isNotDelay) {
        if (!isNotDelay) {
            mHandler.postDelayed(() -> {
                showToast(R.string.common_mix_270);
                dismissLoading();
            }, 10 * 1000);
        }

        // The member is selected as the current node so that leaveGroup, which takes only the
        // group address, acts on it. The group's sigmesh address is parsed as a decimal int; when
        // it is empty no leave command is sent.
        SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
        String sigMeshAddress = mDeviceDto.getSigmeshAddress();
        if (!StringUtil.isEmpty(sigMeshAddress)) {
            SigMeshManager.getInstance().leaveGroup(Integer.parseInt(sigMeshAddress));
        }
    }

    public void setPostion(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        // Returning early keeps the running 20-second timer; the caller still resends the location
        // command, so repeated taps on a highlighted row do not extend the highlight.
        if (deviceInfo.isPostion()) {
            return;
        }
        // Only one row is highlighted at a time, so every other row's flag is cleared before this
        // one is set.
        for (SameSeriesDeviceInfo.OwnDeviceListInfo item : mGroupDeviceInfo) {
            item.setPostion(false);
        }
        deviceInfo.setPostion(true);
        mAdapter.notifyDataSetChanged();
        // The previous timer is cancelled so only one clear-highlight timer is ever pending.
        unSubscribe(observablePostion);
        // The timer fires on the main thread, so the adapter can be notified directly; it clears
        // only the row captured here.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                deviceInfo.setPostion(false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device map is rebuilt and the members are fetched again each time the screen comes
        // back, for example after the add-device screen closes.
        mDeviceMapState = MeshLightUtils.getFamilyDevicesToMap();
        if (mDeviceDto != null) {
            getGroupAlreadyAddDevice();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent onlineStatusEvent) {
        if (isBreakingGroup) {
            return;
        }
        if (isFinishing() || mDeviceDto == null || HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            return;
        }
        for (int i = 0; i < mGroupDeviceInfo.size(); i++) {
            SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo = mGroupDeviceInfo.get(i);
            if (deviceInfo == null || StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                continue;
            }
            if (onlineStatusEvent.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                deviceInfo.setMeshOnline(onlineStatusEvent.isConnected());
                break;
            }

        }
        // The adapter is refreshed even when no member matched.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent offLineNotifyEvent) {
        if (isBreakingGroup) {
            return;
        }
        if (isFinishing() || mDeviceDto == null || HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            return;
        }
        for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mGroupDeviceInfo) {
            deviceInfo.setMeshOnline(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fetches the group's members using the group's family, room and small group codes.
     * mergeOldData runs before getOwnDeviceList is read. Pro groups mark every member online; for
     * other groups a member found in mDeviceMapState copies that entry's device and gateway flags,
     * and a member missing from the map keeps the flags the response gave it.
     */
    private void getGroupAlreadyAddDevice() {
        showLoading();
        mRequestApi.getRoomGroupAlreadyAddDeviceV2(getRequestVersion(), mDeviceDto.getFamilyCode(), mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(MeshGroupDeviceInfo groupDeviceInfo) {
                dismissLoading();
                boolean isPro = (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()));
                groupDeviceInfo.mergeOldData();
                List<SameSeriesDeviceInfo.OwnDeviceListInfo> devices = groupDeviceInfo.getOwnDeviceList();
                for (SameSeriesDeviceInfo.OwnDeviceListInfo item : devices) {
                    if (isPro) {
                        item.setMeshOnline(true);
                    } else {
                        if (mDeviceMapState.containsKey(item.getOnlyCode())) {
                            DevicelistInfo.DeviceInfo deviceInfo = mDeviceMapState.get(item.getOnlyCode());
                            item.setMeshOnline(deviceInfo.isDeviceOnLine());
                            item.setGatewayOnline(deviceInfo.isGatewayOnLine());
                        }
                    }
                }
                // The list is refilled in place so the adapter, which holds this same list, sees
                // the new members.
                mGroupDeviceInfo.clear();
                mGroupDeviceInfo.addAll(devices);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Loads the panels related to the group, clears their bindings and then removes
     * the given device, or the whole group when deviceInfo is null.
     *
     * @param deviceInfo
     */
    private void getRelatedListInfo(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        String smallGroupCode = mDeviceDto.getSmallGroupCode();
        // The panels are looked up by the group's small group code alone; the first argument is
        // passed as null.
        mRequestApi.getRelatedListInfoV2(null, smallGroupCode).enqueue(new CallBack<MeshDeviceRelatedPanelInfo>() {
            @Override
            public void success(MeshDeviceRelatedPanelInfo groupPanelInfo) {
                if (isFinishing()) return;
                // The panel unbinding commands are only sent here and not awaited; the server
                // deletion below starts straight after them.
                removePanelDevice(groupPanelInfo, deviceInfo);

                // A null device means the whole group is being disbanded, which is how
                // delAllDeviceByGroup ends its loop.
                if (deviceInfo == null) {
                    delSmallGroup();
                } else {
                    delSingleDeviceByGroup(deviceInfo);
                }
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }

    /**
     * @param groupPanelInfo
     */
    private void removePanelDevice(MeshDeviceRelatedPanelInfo groupPanelInfo, SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        // An empty or missing panel list leaves nothing to unbind.
        if (ListUtil.isEmpty(groupPanelInfo.getList())) {
            return;
        }
        for (MeshDeviceRelatedPanelInfo.PanelInfo panelInfo : groupPanelInfo.getList()) {
            // Each related panel takes one of two command paths: product type 17 panels that
            // SmartPanelUtil counts as common panels are unbound key by key, and every other panel
            // has all its relations to the target address cleared.
            boolean isSmartPanel = SmartPanelUtil.isCommonPanel(panelInfo.getSeriesCategory());
            int panelMeshAddress = MeshLightUtils.getMeshAddress(panelInfo.getMeshAddress());
            if (panelInfo.getProductType() == 17 && isSmartPanel) {
                // The panel's key string is parsed as the key number; panels whose device record
                // HomeUtil cannot find are skipped so their online flags are never read from a
                // null entry.
                int keyNumber = Integer.parseInt(panelInfo.getKey());
                DevicelistInfo.DeviceInfo deviceInfoState = HomeUtil.foundDeviceInfo(panelInfo.getDeviceCode());
                if (deviceInfoState == null) {
                    continue;
                }
                if (deviceInfo == null) {
                    // Disbanding sends the group's mesh address with the group-level delete;
                    // removing one member sends that member's address with the device-level
                    // delete.
                    int groupMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
                    SmartPanelSendCodeClient.getInstance().deleteGroupToSwitch(panelMeshAddress, keyNumber, groupMeshAddress, deviceInfoState.isDeviceOnLine(), deviceInfoState.isGatewayOnLine());
                } else {
                    int groupMeshAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                    SmartPanelSendCodeClient.getInstance().deleteGroupDeviceToSwitch(panelMeshAddress, keyNumber, groupMeshAddress, deviceInfoState.isDeviceOnLine(), deviceInfoState.isGatewayOnLine());
                }
            } else {
                // The 0 is always overwritten below; the target is the group's mesh address when
                // disbanding and the member's otherwise.
                int groupMeshAddress = 0;
                if (deviceInfo == null) {
                    groupMeshAddress = MeshLightUtils.getMeshAddress(mDeviceDto.getMeshAddress());
                } else {
                    groupMeshAddress = MeshLightUtils.getMeshAddress(deviceInfo.getMeshAddress());
                }
                // Both flags are passed as false for every panel on this path, whatever the
                // panel's actual online state.
                LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(groupMeshAddress, panelMeshAddress, false, false);
            }

        }

    }

    /**
     * Copies the group's cached Pro settings to the removed device, or to every
     * device of the group when deviceInfo is null.
     *
     * @param deviceInfo
     */
    private void synchProCacheInfo(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        // The group's three cached Pro values are read once and then written under each target's
        // only code; whatever getInt returns for a key that was never stored is copied as it is.
        int sensitive = SPUtils.getInstance().getInt(SPConfig.buildSensitiveKey(mDeviceDto.getSmallGroupCode()));
        int rhmySpeed = SPUtils.getInstance().getInt(SPConfig.buildRhymSpeedKey(mDeviceDto.getSmallGroupCode()));
        int rhmyLum = SPUtils.getInstance().getInt(SPConfig.buildRhymLumKey(mDeviceDto.getSmallGroupCode()));
        if (deviceInfo == null) {
            for (SameSeriesDeviceInfo.OwnDeviceListInfo item : mGroupDeviceInfo) {
                String onlycode = item.getOnlyCode();
                SPUtils.getInstance().put(SPConfig.buildSensitiveKey(onlycode), sensitive);
                SPUtils.getInstance().put(SPConfig.buildRhymSpeedKey(onlycode), rhmySpeed);
                SPUtils.getInstance().put(SPConfig.buildRhymLumKey(onlycode), rhmyLum);
            }
        } else {
            String onlycode = deviceInfo.getOnlyCode();
            SPUtils.getInstance().put(SPConfig.buildSensitiveKey(onlycode), sensitive);
            SPUtils.getInstance().put(SPConfig.buildRhymSpeedKey(onlycode), rhmySpeed);
            SPUtils.getInstance().put(SPConfig.buildRhymLumKey(onlycode), rhmyLum);
        }
    }

    private void delSingleDeviceByGroup(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        // WiCom grow lamps use the copy-config removal request, which sends no family or room code
        // and skips the mesh clean-up and finish steps of the general path below.
        if (HomeUtil.isConnectWiCom(deviceInfo.getConnectModel())
                && HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) { // WiCom grow lamp
            mRequestApi.userRemoveSmallGroupDevice4CopyConfigV2(getRequestVersion(), Http.getUserCode(), mDeviceDto.getSmallGroupCode(), deviceInfo.getOnlyCode())
                    .enqueue(new CallBack<EmptyInfo>() {
                        @Override
                        public void success(EmptyInfo o) {
                            if (isFinishing()) return;
                            EventBus.getDefault().post(new DeviceListChangeEvent());
                            showToast(R.string.common_group_045);
                            mGroupDeviceInfo.remove(deviceInfo);
                            mAdapter.notifyDataSetChanged();
                            // When this removal empties the list, the local group record is
                            // deleted and the device manager is told the group is gone as well.
                            if (ListUtil.isEmpty(mGroupDeviceInfo)) { // last device removed, drop the group
                                DBHelper.getInstance().deleteGroup(mDeviceDto.getSmallGroupCode());
                                DeviceInfoManager.getInstance().removeDeviceFromGroup(deviceInfo.getOnlyCode(), true);
                            } else {
                                DeviceInfoManager.getInstance().removeDeviceFromGroup(deviceInfo.getOnlyCode(), false);
                            }
                        }

                        @Override
                        public void fail(int errorCode) {
                            if (isFinishing()) return;
                            dismissLoading();
                        }
                    });
            return;
        }

        // The family code is taken from the application's current family, not from mDeviceDto as
        // in getGroupAlreadyAddDevice.
        String familyCode = MyApplication.getApp().getFamilyRoomInfo().getCode();
        String roomCode = mDeviceDto.getRoomCode();
        mRequestApi.userRemoveSmallGroupDeviceV2(getRequestVersion(), Http.getUserCode(), mDeviceDto.getSmallGroupCode(), deviceInfo.getOnlyCode(), familyCode, roomCode)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo o) {
                        if (isFinishing()) return;
                        EventBus.getDefault().post(new DeviceListChangeEvent());
                        // The list size is checked before the removal below, so a sigmesh group
                        // that still had more than one member gets the other message.
                        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && mGroupDeviceInfo.size() > 1) {
                            showToast(getResources().getString(R.string.downlight077));
                        } else {
                            showToast(R.string.common_group_045);
                        }

                        // Removes the member from the shared list; this is what eventually empties
                        // the list during a disband and what the emptiness checks below rely on.
                        mGroupDeviceInfo.remove(deviceInfo);
                        mAdapter.notifyDataSetChanged();

                        if (ListUtil.isEmpty(mGroupDeviceInfo)) { // last device removed, drop the group
                            DBHelper.getInstance().deleteGroup(mDeviceDto.getSmallGroupCode());
                            DeviceInfoManager.getInstance().removeDeviceFromGroup(deviceInfo.getOnlyCode(), true);
                        } else {
                            DeviceInfoManager.getInstance().removeDeviceFromGroup(deviceInfo.getOnlyCode(), false);
                        }
                        // Follow-up depends on the group type: WiFi groups drop the member from
                        // the group shadow; non-Pro, non-sigmesh mesh groups delete the member's
                        // remote configuration and all its group bindings and then copy the
                        // group's stored configuration to it; sigmesh groups need none of these.
                        if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                            WiFiLightManager.getInstance().removeDeviceToGroupShadow(deviceInfo.getOnlyCode());
                        } else if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) &&
                                !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        ) {
                            RemoteControlClient.getInstance().deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), deviceInfo.isMeshOnline(), deviceInfo.isGatewayOnline());
                            CommonLightClient.getInstance().deleteDeviceAllGroup(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), deviceInfo.isMeshOnline(), deviceInfo.isGatewayOnline());
                            queryGroupSceneListFromBackgroundData(deviceInfo); // copy the group's scenes to the removed device
                        }
                        // Pro members keep the group's cached settings under their own only code
                        // after leaving.
                        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            synchProCacheInfo(deviceInfo);
                        }

                        dismissLoading();
                        // An empty group no longer exists, so the screen and every device screen
                        // are closed. During a disband the group deletion closes them instead.
                        if (mGroupDeviceInfo.isEmpty() && !isBreakingGroup) {
                            finishActivity();
                            return;
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        if (isFinishing()) return;
                        dismissLoading();
                    }
                });
    }

    /**
     * Sent as the first argument of every versioned request here: 2 when the group entry is marked
     * as collected, otherwise 1.
     */
    public int getRequestVersion() {
        return mDeviceDto.isCollectInfo() ? 2 : 1;
    }

    private void delSmallGroup() {
        // Product type 8 groups with WiCom connection use the copy-config disband request and
        // reset the panel by the group's MAC; all other groups use the plain request and branch on
        // type afterwards.
        if (mDeviceDto.getProductType() == 8 && HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            mRequestApi.userRemoveSmallGroup4CopyConfigV2(getRequestVersion(), Http.getUserCode(), mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo bean) {
                    if (isFinishing()) return;
                    // The local group record is deleted only when a small group code exists.
                    if (!TextUtils.isEmpty(mDeviceDto.getSmallGroupCode())) {
                        DBHelper.getInstance().deleteGroup(mDeviceDto.getSmallGroupCode());
                    }
                    PanelSwitchClient.getInstance().resetPanel(mDeviceDto.getDeviceMac());
                    // The finish is scheduled for one second later and the clean-up below runs
                    // right away, before the screens close.
                    removeComplete(1 * 1000);
                    removeCacheInfo();
                    if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                        synchProCacheInfo(null);
                    }
                    DeviceInfoManager.getInstance().removeMeshGroup(mDeviceDto);
                }

                @Override
                public void fail(int errorCode) {
                    if (isFinishing()) return;
                    dismissLoading();
                    showToast(R.string.strip0037);
                }
            });
        } else {
            // After a successful disband each type schedules its finish differently: Pro groups
            // after one second, sigmesh groups once the mesh group is deleted, and other mesh
            // groups after a delay that grows with the number of commands sent.
            mRequestApi.userRemoveSmallGroupV2(getRequestVersion(), Http.getUserCode(), mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo bean) {
                    if (isFinishing()) return;
                    if (!TextUtils.isEmpty(mDeviceDto.getSmallGroupCode())) {
                        DBHelper.getInstance().deleteGroup(mDeviceDto.getSmallGroupCode());
                    }

                    if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                        removeComplete(1 * 1000);
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        delSigmeshGroup();
                    } else {
                        removeMeshGroupAddDevice();
                    }
                    // Cached local data and the manager's entry are dropped on every branch,
                    // before any scheduled finish runs.
                    removeCacheInfo();
                    DeviceInfoManager.getInstance().removeMeshGroup(mDeviceDto);
                }

                @Override
                public void fail(int errorCode) {
                    if (isFinishing()) return;
                    dismissLoading();
                    showToast(R.string.strip0037);
                }
            });
        }

    }

    /**
     * The mesh delete runs on the thread pool with the group entry selected as the current node;
     * only after delGroup returns does the UI thread upload the sigmesh configuration and schedule
     * the finish.
     */
    private void delSigmeshGroup() {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                SigmeshUtils.setNode(mDeviceDto);
                SigMeshManager.getInstance().delGroup();

                runOnUiThread(() -> {
                    SigmeshUtils.uploadSigmeshConfig(null);
                    removeComplete(1 * 1000);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelGroupEvent(SigmeshLightDelGroupEvent event) {
        // Only logs the result; the disband flow does not wait for this event.
        if (isFinishing()) return;
        LogUtil.e(TAG + " SigmeshLightDelGroupEvent ,result:" + event.isResult());
    }

    /**
     * Deletes the group on the server only, uploads the sigmesh configuration with a null argument
     * and schedules the finish one second later.
     */
    private void requestUngroupSigMesh() {
        mRequestApi.userRemoveSmallGroupV2(getRequestVersion(), Http.getUserCode(), mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo bean) {
                if (isFinishing()) return;
                SigmeshUtils.uploadSigmeshConfig(null);
                LogUtil.e(TAG + " \u5220\u9664\u8282\u70b9 \u7ec4\u8bbe\u5907");
                removeComplete(1 * 1000);
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) return;
                dismissLoading();
                showToast(R.string.strip0037);
            }
        });
    }

    /**
     * The cache key uses the small group code for a group entry and the device code otherwise, and
     * both variants of the local date key, true and false, are removed.
     */
    private void removeCacheInfo() {
        String codeValue;
        if (mDeviceDto.isGroup()) {
            codeValue = mDeviceDto.getSmallGroupCode();
        } else {
            codeValue = mDeviceDto.getDeviceCode();
        }

        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(codeValue, true));
        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(codeValue, false));
    }

    private void removeMeshGroupAddDevice() {
        // WiFi groups send no mesh commands, so the finish is simply scheduled three seconds
        // later.
        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            removeComplete(3 * 1000);
            return;
        }
        // Counts the commands sent so the finish waits long enough for them: one for the group's
        // remote configuration plus one per non-null member. Example: three members give complete
        // = 4 and a delay of 4 × CODE_SEND_INTERVAL + 3000 ms.
        int complete = 1;
        // remote control configuration of the group
        RemoteControlClient.getInstance().deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // group bindings of every device
        for (SameSeriesDeviceInfo.OwnDeviceListInfo item : mGroupDeviceInfo) {
            if (item != null) {
                complete++;
                CommonLightClient.getInstance().deleteDeviceAllGroup(MeshLightUtils.transformMeshAddress(item.getMeshAddress()), item.isMeshOnline(), item.isGatewayOnline());
            }
        }
        // Product type 8 groups also copy the group's stored configuration to every remaining
        // member.
        if (mDeviceDto.getProductType() == 8) {
            queryGroupSceneListFromBackgroundData(null);
        }

        removeComplete(PanelClient.CODE_SEND_INTERVAL * complete + 3 * 1000);
    }

    /**
     * Posted on mHandler, so a removeCallbacksAndMessages(null) from an acknowledgement handler or
     * from onDestroy that runs before the delay ends cancels both the toast and the finish.
     */
    private void removeComplete(long delay) {
        mHandler.postDelayed(() -> {
            dismissLoading();
            showToast(R.string.common_group_035);
            finishActivity();
        }, delay);
    }

    @OnClick({R.id.btn_add, R.id.btn_dissolution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Pro groups are capped at four members; a fifth add is refused with a toast.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && mGroupDeviceInfo.size() == 4) {
                    ToastUtil.showToast(this, getString(R.string.multicolor032));
                    return;
                }
                // The first member's only code is passed as the reference device, or an empty
                // string when the group has no members.
                String deviceCode = "";
                // the first device of the group is used as the reference device
                if (mGroupDeviceInfo != null && mGroupDeviceInfo.size() > 0) {
                    deviceCode = mGroupDeviceInfo.get(0).getOnlyCode();
                }
                // WiFi groups open the WiFi group screen in add mode (isCreateGroup false); other
                // groups open the mesh add screen with request code 101 and the current member
                // list.
                if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCreateGroup", false);
                    bundle.putString("device_code", deviceCode);
                    startActivity(bundle, CreateWiFiLightGroupActivity.class);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, deviceCode, 101, mGroupDeviceInfo);
                }
                break;
            case R.id.btn_dissolution:
                // Disband needs the group entry, because every step below reads its codes and
                // connect model.
                if (mDeviceDto == null) {
                    return;
                }
                String title = getString(R.string.common_group_043);
                String hint = getString(R.string.common_group_044);
                String confirm = getString(R.string.common_group_021);
                mDisbandGroupDialog = new CommonCenterDialog(mContext, title, hint, confirm, new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // WiFi groups skip the per-member loop and go straight to the server
                        // disband; other groups mute the event handlers and remove each member
                        // first.
                        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                            showLoading();
                            delSmallGroup();
                        } else {
                            isBreakingGroup = true;
                            delAllDeviceByGroup();
                        }
                        // Runs as soon as the user confirms, before any removal has finished, and
                        // also runs if the removal later fails.
                        InductorLampLogFragment.clearGroupDataForPIR(mDeviceDto);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mDisbandGroupDialog.show();
                break;

        }
    }

    private void delAllDeviceByGroup() {
        // The timeout grows with group size: 500 ms per member plus 10 seconds. Example: four
        // members give 4 × 500 + 10000 = 12000 ms before the fallback toast, unless a handler
        // clears it first.
        if (mGroupDeviceInfo == null) return;
        showLoading();
        mHandler.postDelayed(() -> {
            showToast(R.string.common_mix_270);
            dismissLoading();
        }, mGroupDeviceInfo.size() * 500 + 10 * 1000);
        // The per-member loop sleeps between commands, so it runs on the thread pool and keeps the
        // UI thread free.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                // Iterates over a copy because a successful delSingleDeviceByGroup removes its
                // device from mGroupDeviceInfo while this loop is still running.
                ArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> deviceInfos = new ArrayList<>(mGroupDeviceInfo);
                for (SameSeriesDeviceInfo.OwnDeviceListInfo device : deviceInfos) {
                    // Each member is handled by its own connect model after a short pause: 200 ms
                    // for most and 500 ms for sigmesh. Sigmesh members only leave the mesh group
                    // here; their acknowledgements are ignored while isBreakingGroup is set, so
                    // they are removed on the server by the final group deletion.
                    if (HomeUtil.isWiFiLamp(device.getConnectModel())) {
                        Thread.sleep(200);
                        delSingleDeviceByGroup(device);
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(device.getConnectModel())) {
                        Thread.sleep(500);
                        removeSigmeshDevice(device, true);
                    } else if (HomeUtil.isWiCom(device.getConnectModel())) {
                        Thread.sleep(200);
                        PanelSwitchClient.getInstance().resetPanel(device.getMac());
                        DownLightWIComClient.getInstance().delGroupDevice(device.getMac(), mDeviceDto.getDeviceMac());
                    } else {
                        Thread.sleep(200);
                        getRelatedListInfo(device);
                    }
                }
                // With a null device, getRelatedListInfo clears the group-level panel bindings and
                // then calls delSmallGroup.
                getRelatedListInfo(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads the group's stored configuration and saves it to the given device,
     * or to every device of the group when deviceInfo is null.
     */
    private void queryGroupSceneListFromBackgroundData(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        showLoading();
        String codeValue;
        // Same code choice as removeCacheInfo: the small group code for a group entry, the device
        // code otherwise; with no code the request is not made.
        if (mDeviceDto.isGroup()) {
            codeValue = mDeviceDto.getSmallGroupCode();
        } else {
            codeValue = mDeviceDto.getDeviceCode();
        }
        if (!StringUtil.isEmpty(codeValue)) {
            mRequestApi.getDeviceConfigItemV2(codeValue).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo remoteConfigureInfo) {
                    // A non-empty configuration is written to the given member, or to every member
                    // still in the list when deviceInfo is null; an empty one or a failed request
                    // changes nothing.
                    String configItem = remoteConfigureInfo.getConfigItemInfo().getConfigItem();
                    if (mGroupDeviceInfo != null && !StringUtil.isEmpty(configItem)) {
                        if (deviceInfo == null) {
                            for (SameSeriesDeviceInfo.OwnDeviceListInfo item : mGroupDeviceInfo) {
                                saveSceneListToSingleDevice(item.getOnlyCode(), configItem);
                            }
                        } else {
                            saveSceneListToSingleDevice(deviceInfo.getOnlyCode(), configItem);
                        }
                    }

                }

                @Override
                public void fail(int errorCode) {
                }
            });
        }
    }

    private void saveSceneListToSingleDevice(String deviceCode, String configItem) {
        // Both codes must be non-empty; the write is only sent, and neither its success nor its
        // failure is acted on.
        if (StringUtil.isEmpty(deviceCode) || StringUtil.isEmpty(configItem)) {
            return;
        }
        mRequestApi.setDeviceConfigItemV2(deviceCode, configItem, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Ignored while disbanding and for WiFi groups, which do not depend on the phone's
        // Bluetooth.
        if (isBreakingGroup) {
            return;
        }
        if (isFinishing() || HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            return;
        }

        if (event == null) {
            return;
        }

        Logger.d(TAG + "--onBluetoothStateEvent = " + event.getBlueState());

        // Only BluetoothAdapter.STATE_OFF is acted on, marking every member offline; other states
        // leave the flags as they are until a later event sets them.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            setDeviceListOnLineState(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) { // online state of WiFi lamps via MQTT
        if (isBreakingGroup) {
            return;
        }
        // Only WiFi groups with members react, and only to events marked as coming from IoT.
        if (isFinishing() || event == null || event.getDeviceInfo() == null ||
                !HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) || ListUtil.isEmpty(mGroupDeviceInfo)
        ) {
            return;
        }
        if (event != null && event.isFromIot()) {
            WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
            if (TextUtils.isEmpty(deviceInfo.getConn())) {
                return;
            }
            for (int i = 0; i < mGroupDeviceInfo.size(); i++) {
                SameSeriesDeviceInfo.OwnDeviceListInfo item = mGroupDeviceInfo.get(i);
                if (item == null) {
                    continue;
                }
                if ((item.getOnlyCode().equals(deviceInfo.getDeviceCode()))) {
                    // The conn string goes through Boolean.parseBoolean, so "true" in any letter
                    // case means online and anything else, such as "1", means offline. Only the
                    // matching row is redrawn.
                    boolean isConn = Boolean.parseBoolean(deviceInfo.getConn());
                    item.setMeshOnline(isConn);
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        if (isBreakingGroup) {
            return;
        }
        // State reports only ever mark a member online, never offline. Non-WiCom reports compare
        // the member's sigmesh address with the decimal source address, so a source of 5 matches
        // "5" but not "05"; WiCom reports compare the upper-cased address with dst as a string.
        SMVM_MLA_LIGHT_STATE light_state = event.light_state;
        if (!light_state.isWiCom) {
            int meshAddress = light_state.srcAddress;
            for (SameSeriesDeviceInfo.OwnDeviceListInfo item : mGroupDeviceInfo) {
                if (StringUtil.isEmpty(item.getSigmeshAddress())) {
                    continue;
                }
                // The adapter is notified only when a flag actually changes from offline to
                // online.
                if (item.getSigmeshAddress().equals(String.valueOf(meshAddress)) && !item.isMeshOnline()) {
                    item.setMeshOnline(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        } else {
            String dst = light_state.dst;
            for (SameSeriesDeviceInfo.OwnDeviceListInfo item : mGroupDeviceInfo) {
                if (StringUtil.isEmpty(item.getSigmeshAddress())) {
                    continue;
                }
                if (item.getSigmeshAddress().toUpperCase().equals(dst) && !item.isMeshOnline()) {
                    item.setMeshOnline(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshConnCallbackEvent(SigmeshConnCallbackEvent event) {
        if (isBreakingGroup) {
            return;
        }
        // A failed connection marks only the sigmesh members offline; a successful one changes
        // nothing here, since the state events bring members back online one by one.
        if (!event.success) {
            for (SameSeriesDeviceInfo.OwnDeviceListInfo item : mGroupDeviceInfo) {
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(item.getConnectModel())) {
                    item.setMeshOnline(false);
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightBindGroupEvent event) { // response to removing a sigmesh device from the group
        if (isBreakingGroup) {
            return;
        }
        // The loading indicator is hidden for every such event outside a disband, even when this
        // screen is not in front or the address does not match.
        dismissLoading();
        if (!MeshLightGroupManageActivity.this.isFront) {
            return;
        }
        LogUtil.e(TAG + " \u5220\u9664\u8282\u70b9\u5355\u8bbe\u5907\u54cd\u5e94:" + event.toString() + " ,sigmeshAddress:" + (opDeviceInfo == null ? null : opDeviceInfo.getSigmeshAddress()) + " ,meshaddress:" + event.meshaddress);
        // The acknowledgement must name opDeviceInfo's sigmesh address as a decimal number. All
        // handler callbacks are cleared first so the 10-second timeout cannot fire after the
        // answer; a positive result uploads the sigmesh configuration and then removes the member
        // on the server.
        if (opDeviceInfo != null && opDeviceInfo.getSigmeshAddress().equals(String.valueOf(event.meshaddress))) {
            dismissLoading();
            mHandler.removeCallbacksAndMessages(null);
            if (event.result) {
                SigmeshUtils.uploadSigmeshConfig(null);
                delSingleDeviceByGroup(opDeviceInfo);
            } else {
                showToast(R.string.common_mix_270);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wiComGroup(SMVM_MLO_BIND_GROUP_ACK group_mlo_ack) {
        if (isBreakingGroup) {
            return;
        }
        // Every such acknowledgement outside a disband hides the loading indicator and clears all
        // handler callbacks, whatever its cmd value, before cmd and ack are checked.
        dismissLoading();
        mHandler.removeCallbacksAndMessages(null);
        // Only cmd 2 is handled: ack 0 from this screen, with a source equal to opDeviceInfo's
        // upper-cased MAC, leads to the server removal; any other ack for cmd 2 shows the failure
        // toast.
        if (group_mlo_ack.cmd == 2 && group_mlo_ack.ack == 0) {
            if (!MeshLightGroupManageActivity.this.isFront) {
                return;
            }
            LogUtil.e(" \u5220\u9664\u8282\u70b9 \u5355\u8bbe\u5907 \u54cd\u5e94:" + group_mlo_ack.toString() + "---" + (opDeviceInfo == null ? null : opDeviceInfo.getMac()) + "---" + group_mlo_ack.dst);
            if (opDeviceInfo != null && opDeviceInfo.getMac().toUpperCase().equals(group_mlo_ack.src)) {
                dismissLoading();
                delSingleDeviceByGroup(opDeviceInfo);
            }
        } else if (group_mlo_ack.cmd == 2 && group_mlo_ack.ack != 0) {
            showToast(R.string.common_mix_270);
        }
    }


    /**
     * Sets the same flag on every member and redraws the whole list.
     */
    private void setDeviceListOnLineState(boolean isConn) {
        for (SameSeriesDeviceInfo.OwnDeviceListInfo ownDeviceListInfo : mGroupDeviceInfo) {
            ownDeviceListInfo.setMeshOnline(isConn);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Closes this screen together with each device and settings screen class listed below, so that
     * no screen for a group that no longer exists stays open; each class is finished through
     * AppManager by its class.
     */
    private void finishActivity() {
        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
        AppManager.getAppManager().finishActivity(SigMeshActivity.class);
        AppManager.getAppManager().finishActivity(InductorLampActivity.class);
        AppManager.getAppManager().finishActivity(PlantLightActivity.class);
        AppManager.getAppManager().finishActivity(LinearLampActivity.class);
        AppManager.getAppManager().finishActivity(MeshLightSetActivity.class);
        AppManager.getAppManager().finishActivity(WiFiLightSetActivity.class);
        AppManager.getAppManager().finishActivity(MeshLightGroupManageActivity.class);
        AppManager.getAppManager().finishActivity(WifiLightActivity.class);

        AppManager.getAppManager().finishActivity(BulbLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(BulbLightWifiActivity.class);
        AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
        AppManager.getAppManager().finishActivity(DownLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(DownLightWicomActivity.class);
        AppManager.getAppManager().finishActivity(FloodLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(NormalMineLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(MicrowaveMineLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(LinearHighBayTelinkActivity.class);
        AppManager.getAppManager().finishActivity(LinearLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(PanelLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(PanelLightWifiActivity.class);
        AppManager.getAppManager().finishActivity(StringLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightProActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightWicomActivity.class);
        AppManager.getAppManager().finishActivity(HighVoltageWicomActivity.class);
        AppManager.getAppManager().finishActivity(PlantLightWifiActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightWifiActivity.class);
        AppManager.getAppManager().finishActivity(TableLampActivity.class);
        AppManager.getAppManager().finishActivity(TopLightTelinkActivity.class);
        AppManager.getAppManager().finishActivity(TopLightWifiActivity.class);
        AppManager.getAppManager().finishActivity(WallpackTelinkActivity.class);

        AppManager.getAppManager().finishActivity(BulbLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(BulbLightWifiSetActivity.class);
        AppManager.getAppManager().finishActivity(DownLightSigmeshSetActivity.class);
        AppManager.getAppManager().finishActivity(DownLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(DownLightWicomSetActivity.class);
        AppManager.getAppManager().finishActivity(FloodLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(InductorLampSettingActivity.class);
        AppManager.getAppManager().finishActivity(NormalMineLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(MicrowaveMineLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(LinearHighBayTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(LinearLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(PanelLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(PanelLightWifiSetActivity.class);
        AppManager.getAppManager().finishActivity(StringLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightProSetActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightWicomSetActivity.class);
        AppManager.getAppManager().finishActivity(HighVoltageWicomSetActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightWifiSetActivity.class);
        AppManager.getAppManager().finishActivity(TableLampSettingActivity.class);
        AppManager.getAppManager().finishActivity(TopLightTelinkSetActivity.class);
        AppManager.getAppManager().finishActivity(TopLightWifiSetActivity.class);
        AppManager.getAppManager().finishActivity(WallpackTelinkSetActivity.class);

        AppManager.getAppManager().finishActivity(PlantLightWifiSetActivity.class);


        AppManager.getAppManager().finishActivity(WicomPassiveInfraredSetActivity.class);
        AppManager.getAppManager().finishActivity(WicomInductorLampActivity.class);
        AppManager.getAppManager().finishActivity(WicomPlantLightActivity.class);
        AppManager.getAppManager().finishActivity(WicomPlantLightWifiSetActivity.class);

        AppManager.getAppManager().finishActivity(StripeLightPickupMusicActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightPickupMusicSetActivity.class);
    }

    @Override
    public void onBackPressed() {
        // While the last created confirmation dialog is showing, back only hides the loading
        // indicator and the activity stays open.
        if (mDisbandGroupDialog != null && mDisbandGroupDialog.isShowing()) {
            dismissLoading();
            return;
        }
        super.onBackPressed();
    }
}
