/*
 * Shows the devices and device groups of one room, or of the whole family, as rows in a
 * RecyclerView nested inside HomeFragment, and keeps each row's online, brightness and upgrade
 * state current. notifyData rebuilds mDeviceList on an io thread from DeviceInfoManager's cached
 * family list and swaps the contents in on the main thread. EventBus subscribers for MQTT,
 * gateway, Wi-Fi light, mesh, network and removal reports change DeviceInfo objects in place and
 * redraw single rows through notifyDeviceItemUI. Taps open a detail screen chosen by product type,
 * series category and connect model, and a long-press drag enters an edit state with delete icons.
 * A delete goes through a confirmation dialog, then a server call picked by product type, and on
 * success clears local caches, resets the device over its own link and removes the row.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.BaseDeviceListAdapter;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItemAdapter;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItemAdapter2;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.BottomFinishStatusChangeEvent;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.event.DeviceDeleteShowEvent;
import cn.welnovel.lhzm.event.HomeRefreshChangeEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.MqttSmartSocketInfoEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.RefreshDeviceListEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.RemoveGatewayUpdateMeshDeviceStatusEvent;
import cn.welnovel.lhzm.event.RemoveSmallGroupEvent;
import cn.welnovel.lhzm.event.RequestTimeOutEvent;
import cn.welnovel.lhzm.event.SigmeshConnCallbackEvent;
import cn.welnovel.lhzm.event.UpdateLocalNetworkEvent;
import cn.welnovel.lhzm.event.WiFiLightOffLineEvent;
import cn.welnovel.lhzm.interf.HomeItemDragAndSwipeCallback;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.inductor_lamp.WicomInductorLampActivity;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantLightActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.views.WiComRemoteControlActivity;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.BarnLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.HighBayLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.InductorLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.LinearLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightCreateGroupOrAddDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshMiniRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.HZCustomizedActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.socket.USBSocketActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.CreateWiFiLightGroupActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.HomeCacheUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.tourist.AutoSearchDeviceManage;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.config.SPConfig;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.widget.DialogRotateLoadingWithText;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceListFragment extends BaseFragment {

    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.device_list_recyclerView)
    RecyclerView deviceListRecyclerView;
    @BindView(R.id.searching_btn)
    ImageView searchingBtn;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.start_searching_gif)
    ImageView startSearching;
    /**
     * Kept so showBluetoothStatusDialog can skip opening a second dialog while one is visible, and
     * so onDestroy can dismiss it.
     */
    private CommonCenterDialog bluetoothDialog;
    /**
     * Server interface used for every removal and related-device query in this fragment; each call
     * is enqueued and answers through the CallBack methods success, fail and, where overridden,
     * onEmpty.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Built in switchLayout as the grid or the linear flavour; both adapters are handed
     * mDeviceList itself, so changes to that list show up after a notify call.
     */
    public BaseDeviceListAdapter deviceListAdapter;

    /**
     * The one list object shared with the adapter, so code replaces its contents with clear and
     * addAll and never assigns a new list. It is a synchronized list, and iterating such a list
     * needs a manual lock on it, which removeDeviceItem and synchOldDeviceBrightness take.
     */
    public List<DeviceListMultipleItem> mDeviceList = Collections.synchronizedList(new ArrayList<DeviceListMultipleItem>());

    /**
     * The pending rebuild from notifyData; a new call cancels the previous one, so only the newest
     * result reaches the list.
     */
    private Subscription notifyDataDeviceListSubscription;

    /**
     * The one-second timer started after a group is removed on the server; onDestroyView cancels
     * it so it cannot fire on a destroyed view.
     */
    private Subscription removeGroupSubscription;

    /**
     * Batching timer for delayNotifyItemChanged: while it is active, further calls only add
     * positions to mNotifyList instead of starting another timer.
     */
    private Subscription delayNotifyItemChangedSubscription;
    /**
     * Row positions waiting for a redraw when the batching timer fires; entries are added only if
     * not already present, so each row is redrawn once per batch.
     */
    private List<Integer> mNotifyList = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * Room or family whose code filters the list; notifyData does nothing while this is null or
     * its code is empty.
     */
    private FamilyRoomInfo roomInfo;

    /**
     * True on the all-devices page: notifyData then skips the room filter, and removeSmallGroupUI
     * matches events by family code instead of room code.
     */
    public boolean mIsAllDevice = false;

    /**
     * True between onResume and onPause; showBluetoothStatusDialog only opens while the page is
     * resumed.
     */
    private boolean isVisibleToUser;


    /**
     * Latch so the offline redraw runs once per loss of network: the first offline event clears
     * it, and the next online event sets it again.
     */
    private boolean isRefreshUI = true;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; removeMeshDevice uses it to close a Bluetooth link after a delay.
     */
    private Handler mHandler = new Handler();
    /**
     * Read once in init; the Bluetooth enabled state, by contrast, is asked again on every tap.
     */
    private boolean bluetoothSupported;

    /**
     * One progress dialog shared by showMsg, setLoadingToMsgAndDrawable and dismissLoading, so a
     * removal flow shows, updates and dismisses the same instance.
     */
    public DialogRotateLoadingWithText mLoadingWithText;

    /**
     * Static, so every instance of this fragment shares it: entering edit mode on one room page
     * blocks taps on every other page until changeDeleteUI(0) clears it.
     */
    private static boolean isEditStatus;

    /**
     * Guards the one-time setup in init; the data reload in prepareDeviceList still runs on every
     * init call.
     */
    private boolean isInitFragment;

    /**
     * Set in onCreateView and cleared in onDestroyView; prepareDeviceList only loads data while it
     * is true.
     */
    private boolean isViewCreated;

    /**
     * Mirrors BottomFinishStatusChangeEvent; while it is true, notifyDeviceItemUI skips single-row
     * redraws.
     */
    private boolean isEditStateDeviceList;

    /**
     * Cached so a second onCreateView returns the same view, keeping the bound views, adapter and
     * layout manager.
     */
    private View mRootView;

    /**
     * Reset on each removeSmallGroup call and filled there only for sigmesh groups.
     */
    private ArrayList<DeviceListMultipleItem> devicesByGroupcode;

    /**
     * Must run before init for anything to load, because notifyData returns early while roomInfo
     * is null or has an empty code.
     */
    public void setArguments(FamilyRoomInfo roomInfo, boolean isAllDevice) {
        mIsAllDevice = isAllDevice;
        this.roomInfo = roomInfo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Bluetooth support, animator, loading dialog and adapter are set up once; later init
        // calls only reload the data.
        if (!isInitFragment) {
            isInitFragment = true;
            //初始化蓝牙状态
            bluetoothSupported = BluetoothManager.isBluetoothSupported();

            //解决刷新UI被闪烁
            ((DefaultItemAnimator) deviceListRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            mLoadingWithText = new DialogRotateLoadingWithText(mContext);
            // Outside touches may cancel it here, but showMsg sets it non-cancelable each time it
            // shows it during a removal.
            mLoadingWithText.setCanceledOnTouchOutside(true);

            // Creates the adapter before prepareDeviceList, since notifyData and updateUI notify
            // and size that adapter.
            switchLayout();
        }
        prepareDeviceList();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_device_list;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("DeviceListFragment onResume");
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }


    /**
     * Turns grow-light IoT reports into a WiFiLightDeviceInfo and sends it to updateWiFiLightUI
     * with update set to true, which marks the IoT path; prepareDeviceList registers it and
     * onDestroy removes it.
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {

        @Override
        public void update(String address, GrowWIFiIotBean data) {
            // A report without a state block is dropped, because everything below reads from
            // state.reported.
            if (data.state == null) {
                return;
            }

            WiFiLightDeviceInfo wiFiLightDeviceInfo = new WiFiLightDeviceInfo();
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = data.state.reported;
            // reported.dst becomes the device code that updateWiFiLightUI matches against a single
            // row's code or a group's member keys.
            wiFiLightDeviceInfo.setDeviceCode(reported.dst);
            wiFiLightDeviceInfo.setConn(reported.conn);
            wiFiLightDeviceInfo.setUp(reported.getUp());
            if (reported.state != null) {
                // Brightness collapses to on or off: 0 when white, warm, r600nm and ir730nm are
                // all at or below zero, else 100. For example white 0, warm 0, r600nm 35, ir730nm
                // 0 gives 100.
                int lum = reported.state.white <= 0 && reported.state.warm <= 0 && reported.state.r600nm <= 0
                        && reported.state.ir730nm <= 0 ? 0 : 100;
                wiFiLightDeviceInfo.setLum(lum);
            }
            updateWiFiLightUI(wiFiLightDeviceInfo, true);
        }

    };

    /**
     * Copies a group's cached on/off state, read from MeshLightUtils by group code, onto each
     * member device's cached state. With an empty code it does this for every Wi-Fi or sigmesh
     * group row in the list; with a code it does it for that group alone, whatever its connect
     * model. Called before group management opens and before a group delete dialog.
     */
    public void syncDeviceStateByGroup(String smallGroupCode) {
        LogUtil.e("DeviceListFragment syncDeviceStateByGroup");
        if (StringUtil.isEmpty(smallGroupCode)) {
            for (DeviceListMultipleItem item : mDeviceList) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                // Only group rows whose connect model is a Wi-Fi lamp or a sigmesh/sigmesh-Wi-Fi
                // lamp take part in the bulk pass.
                if (deviceInfo.isGroup() && (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel()) || HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel()))) {

                    ArrayList<DeviceListMultipleItem> devicesByGroupcode = HomeUtil.getDevicesByGroupcode(deviceInfo.getSmallGroupCode());
                    // A null member list means HomeUtil knows no devices for this group code, so
                    // the group is skipped.
                    if (devicesByGroupcode == null) {
                        continue;
                    }

                    // For example a group cached as on, with members A and B, leaves A and B
                    // cached as on as well, whatever they held before.
                    boolean deviceCacheState = MeshLightUtils.getDeviceCacheState(deviceInfo.getSmallGroupCode());
                    for (DeviceListMultipleItem multipleItem : devicesByGroupcode) {
                        MeshLightUtils.setDeviceCacheState(multipleItem.getDeviceInfo().getDeviceCode(), deviceCacheState);
                    }

                }
            }
        } else {
            ArrayList<DeviceListMultipleItem> devicesByGroupcode = HomeUtil.getDevicesByGroupcode(smallGroupCode);
            if (devicesByGroupcode == null) {
                return;
            }
            boolean deviceCacheState = MeshLightUtils.getDeviceCacheState(smallGroupCode);
            for (DeviceListMultipleItem multipleItem : devicesByGroupcode) {
                MeshLightUtils.setDeviceCacheState(multipleItem.getDeviceInfo().getDeviceCode(), deviceCacheState);
            }
        }

    }


    @OnClick({R.id.add_device, R.id.searching_btn, R.id.bt_old})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.bt_old:
                // Opens the detail page of the first row in the list.
                switchDetailsPage(mDeviceList.get(0).getDeviceInfo());
                break;

            case R.id.searching_btn:
                ((MainActivity) getActivity()).mHomeFragment.updateDeviceListComplete();
                AutoSearchDeviceManage.getInstance((BaseActivity) getActivity()).startScan(null, true);
                break;
            case R.id.add_device:
                // When HomeUtil reports the login-and-empty-family case, only the main user of the
                // current family may open the add-device page; others get common_frame_103. Any
                // exception on this path is swallowed and nothing opens.
                if (HomeUtil.isLoginAndFamilyEmpty()) {
                    try {
                        if (!HomeUtil.isMainUserFamily(MyApplication.getApp().getFamilyRoomInfo())) {
                            showToast(R.string.common_frame_103);
                            return;
                        }
                        // The flag is stored in HomeCacheUtil before SearchDeviceActivity starts.
                        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
                        startActivity(null, SearchDeviceActivity.class);
                    } catch (Exception e) {
                    }
                } else {
                    // Otherwise an auto scan starts with the flag false and a listener that swaps
                    // the empty view for the search animation while scanning, then shows the empty
                    // view again.
                    AutoSearchDeviceManage.getInstance((BaseActivity) getActivity()).startScan(new AutoSearchDeviceManage.SearchDeviceListener() {
                        @Override
                        public void onStart() {
                            // Both callbacks check the bound view for null before touching it.
                            if (startSearching != null) {
                                startSearching.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                                // Glide plays the search GIF in place, with the SOURCE disk cache
                                // strategy.
                                Glide.with(mContext)
                                        .load(R.drawable.gif_search_device_fragment)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(startSearching);
                            }
                        }

                        @Override
                        public void onScanned() {
                            if (startSearching != null) {
                                startSearching.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }, false);
                }
                break;
        }
    }

    /**
     * Marks rows offline after the network is lost, per item type, and redraws each row on its
     * own; while the list is in edit state those single-row redraws are skipped.
     */
    private void noNetWorkRefreshUI() {
        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }
        int count = mDeviceList.size();
        for (int i = 0; i < count; i++) {
            DeviceListMultipleItem multipleItem = mDeviceList.get(i);
            if (multipleItem == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            // Item types 3 and 5 clear the device online flag only for Wi-Fi lamps; types 2, 4 and
            // 6 clear it for every device. All listed types clear the gateway flag, and other item
            // types are left alone but still redrawn.
            switch (multipleItem.getItemType()) {
                case 2:
                    deviceInfo.setDeviceOnLine(false);
                    deviceInfo.setGatewayOnLine(false);
                    break;
                case 3:
                    if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                        deviceInfo.setDeviceOnLine(false);
                    }
                    deviceInfo.setGatewayOnLine(false);
                    break;
                case 4:
                    deviceInfo.setDeviceOnLine(false);
                    deviceInfo.setGatewayOnLine(false);
                    break;
                case 5:
                    if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                        deviceInfo.setDeviceOnLine(false);
                        // For Wi-Fi lamp rows the group online list is made non-null and emptied,
                        // so the count below drops to zero.
                        if (deviceInfo.getGroupOnlineDevice() == null) {
                            List<String> groupOnlineList = new ArrayList<>();
                            deviceInfo.setGroupOnlineDevice(groupOnlineList);
                        } else {
                            deviceInfo.getGroupOnlineDevice().clear();
                        }
                    }
                    deviceInfo.setGatewayOnLine(false);
                    // The gateway online list is emptied for every type-5 row, creating it first
                    // if it is null.
                    if (deviceInfo.getGatewayOnlineDevice() == null) {
                        List<String> gatewayOnlineList = new ArrayList<>();
                        deviceInfo.setGatewayOnlineDevice(gatewayOnlineList);
                    } else {
                        deviceInfo.getGatewayOnlineDevice().clear();
                    }


                    // The count becomes the group online list size: a Wi-Fi lamp row ends at 0,
                    // while a non-Wi-Fi row whose group list still holds 3 entries keeps showing
                    // 3.
                    deviceInfo.setOnLineDeviceNum(deviceInfo.getGroupOnlineDevice() == null ? 0 : deviceInfo.getGroupOnlineDevice().size());
                    break;
                case 6:
                    deviceInfo.setDeviceOnLine(false);
                    deviceInfo.setGatewayOnLine(false);
                    break;
            }
            notifyDeviceItemUI(i);
        }
    }


    /**
     * Chooses the layout from the parent HomeFragment: a two-column grid with
     * DeviceListMultipleItemAdapter and a 10 dp top margin, or a vertical list with
     * DeviceListMultipleItemAdapter2 and a 5 dp margin when rows exist or 10 dp when empty. Both
     * adapters get mDeviceList, mIsAllDevice and the parent's handler. The parent must be a
     * HomeFragment: the cast and the adapter calls after the branch depend on it, since without a
     * parent no adapter is created.
     */
    private void switchLayout() {

        RelativeLayout.LayoutParams deviceListRecyclerViewParams =
                (RelativeLayout.LayoutParams)
                        deviceListRecyclerView.getLayoutParams();
        if (getParentFragment() != null) {
            HomeFragment parentFragment = (HomeFragment) getParentFragment();
            if (parentFragment.isDoubleColumnLayout) {
                deviceListRecyclerViewParams.topMargin = Dp2PxUtil.dip2px(mContext, 10);
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                deviceListRecyclerView.setLayoutManager(layoutManager);
                deviceListAdapter = new DeviceListMultipleItemAdapter(mDeviceList, mContext, mIsAllDevice, parentFragment.mHandler);
            } else {
                if (!ListUtil.isEmpty(mDeviceList)) {
                    deviceListRecyclerViewParams.topMargin = Dp2PxUtil.dip2px(mContext, 5);
                } else {
                    deviceListRecyclerViewParams.topMargin = Dp2PxUtil.dip2px(mContext, 10);
                }
                deviceListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                deviceListAdapter = new DeviceListMultipleItemAdapter2(mDeviceList, mContext, mIsAllDevice, parentFragment.mHandler);
            }
        }

        // Once the adapter exists, the margins are applied, both click listeners and drag support
        // are wired to it, and the empty view is set to match the list.
        deviceListRecyclerView.setLayoutParams(deviceListRecyclerViewParams);
        deviceListRecyclerView.setAdapter(deviceListAdapter);

        deviceListAdapter.setOnItemClickListener(deviceClick);
        deviceListAdapter.setOnItemChildClickListener(childClick);
        enableDrag();
        updateUI();
    }


    /**
     * Opens a device's detail page on a row tap.
     */
    private BaseQuickAdapter.OnItemClickListener deviceClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // In edit mode a row tap does nothing; only the delete icon and other child views
            // react, through childClick.
            if (isEditStatus) {
                return;
            }

            DevicelistInfo.DeviceInfo deviceInfo = ((DeviceListMultipleItem) adapter.getItem(position)).getDeviceInfo();
            if (deviceInfo == null) {
                return;
            }

            // A Bluetooth lamp tapped while Bluetooth is unsupported or off gets its row redrawn
            // and the Bluetooth prompt instead; the detail page opens only if the user picks
            // cancel there.
            if (HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress())) {
                if (!bluetoothSupported || !BluetoothManager.isBluetoothEnabled()) {
                    notifyDeviceItemUI(position);
                    showBluetoothStatusDialog(deviceInfo);
                    return;
                }
            }

            int productType = deviceInfo.getProductType();
            int connectModel = deviceInfo.getConnectModel();
            // A productType 8 WiCom grow lamp goes straight to WicomPlantLightActivity, after the
            // device is stored both on the application and in DownLightWIComClient.mDeviceInfo,
            // with a slide-left transition. Every other device is routed by SwitchPageUtil.
            if (productType == 8 && HomeUtil.isConnectWiCom(connectModel) && HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                MyApplication.getApp().setDeviceInfo(deviceInfo);
                DownLightWIComClient.mDeviceInfo = deviceInfo;

                getActivity().startActivity(new Intent(getActivity(), WicomPlantLightActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

            } else {
                SwitchPageUtil.switchPage(DeviceListFragment.this, deviceInfo);
            }
        }
    };

    /**
     * Asks the user to turn Bluetooth on, and shows only when the family has a Bluetooth device,
     * the page is resumed and no such dialog is already visible. Confirm opens the system
     * Bluetooth settings; cancel opens the detail page by the same rule as deviceClick.
     */
    private void showBluetoothStatusDialog(DevicelistInfo.DeviceInfo deviceInfo) {
        if (!HomeUtil.isContainBluetoothDevice()) {
            return;
        }

        /*没有再当前页面也不提示*/
        if (!isVisibleToUser) {
            return;
        }

        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            return;
        }
        bluetoothDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.hub021),
                getResources().getString(R.string.hub023), getResources().getString(R.string.hub022), new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }

            @Override
            public void onCancel() {
                //只点击了取消才进详情
                int productType = deviceInfo.getProductType();
                int connectModel = deviceInfo.getConnectModel();
                if (productType == 8 && HomeUtil.isConnectWiCom(connectModel) && HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                    MyApplication.getApp().setDeviceInfo(deviceInfo);
                    DownLightWIComClient.mDeviceInfo = deviceInfo;

                    getActivity().startActivity(new Intent(getActivity(), WicomPlantLightActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                } else {
                    SwitchPageUtil.switchPage(DeviceListFragment.this, deviceInfo);
                }
            }
        });

        // Outside touches do not close it, so the user has to pick one of the two buttons.
        bluetoothDialog.setCanceledOnTouchOutside(false);

        bluetoothDialog.show();
    }


    /**
     * Handles taps on views inside a row. The tapped device is stored on the application first, so
     * every branch, delete included, sees it as the current device.
     */
    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Logger.d("DeviceListFragment--childClick--position = " + position);
            DeviceListMultipleItem item = (DeviceListMultipleItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            MyApplication.getApp().setDeviceInfo(deviceInfo);
            switch (view.getId()) {
                // The delete icon; deleteDevice checks main-user ownership and builds the
                // confirmation dialog.
                case R.id.iv_delete_device:
                    deleteDevice(deviceInfo, position);
                    break;

                // The group icon and the online count share one action. It is refused in edit
                // mode, for devices the user does not own as main user (toast common_frame_103),
                // and for tourists, who are sent to the guide page.
                case R.id.iv_device_group:
                case R.id.tv_online_device_number:
                    if (isEditStatus) {
                        return;
                    }

                    //确定是否是主账号
                    if (!HomeUtil.isMainUserDevice(deviceInfo)) {
                        showToast(getString(R.string.common_frame_103));
                        return;
                    }

                    if (!HomeUtil.isLogin()) {
                        HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
                        return;
                    }

                    // A group row opens its management screen; the cached on/off states are synced
                    // afterwards for sigmesh and WiCom groups.
                    if (deviceInfo.isGroup()) {
                        MeshLightGroupManageActivity.startActivity((BaseActivity) getActivity(), deviceInfo);
                        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel()) || HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                            syncDeviceStateByGroup(deviceInfo.getSmallGroupCode());
                        }

                    } else {

                        // A true result means createGroupMaxShowDialog has shown its dialog, given
                        // the connect model and the size of the device's collect code list, so
                        // group creation stops here.
                        boolean dialog = MeshLightUtils.createGroupMaxShowDialog(mContext, deviceInfo.getConnectModel(), deviceInfo.getCollectCodeList().size());
                        if (dialog) {
                            return;
                        }

                        // Sigmesh lamps and the final fallback both open
                        // MeshLightCreateGroupOrAddDeviceActivity with request code 102. Wi-Fi
                        // lamps open CreateWiFiLightGroupActivity with isCreateGroup true and the
                        // device code as extras.
                        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                            MyApplication.getApp().setDeviceInfo(deviceInfo);
                            MeshLightCreateGroupOrAddDeviceActivity.startActivity((BaseActivity) getActivity(), deviceInfo, deviceInfo.getDeviceCode(), 102);
                        } else if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isCreateGroup", true);
                            bundle.putString("device_code", deviceInfo.getDeviceCode());
                            startActivity(bundle, CreateWiFiLightGroupActivity.class);
                        } else {
                            MyApplication.getApp().setDeviceInfo(deviceInfo);
                            MeshLightCreateGroupOrAddDeviceActivity.startActivity((BaseActivity) getActivity(), deviceInfo, deviceInfo.getDeviceCode(), 102);
                        }

                    }

                    break;

                // Besides edit mode, HomeUtil.isAllowWatchCloudVideo can refuse the cloud video
                // page for this device.
                case R.id.iv_play:
                    if (isEditStatus) {
                        return;
                    }
                    if (!HomeUtil.isAllowWatchCloudVideo(deviceInfo, (BaseActivity) getActivity())) {
                        return;
                    }
                    // The unread video count and motion flag are cleared and the row redrawn
                    // before the page opens, so the badge is gone on return.
                    deviceInfo.setDeviceVideoUnread(0);
                    deviceInfo.setMoveDetection(false);
                    notifyDeviceItemUI(position);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("device_info", deviceInfo);
                    startActivity(bundle1, MoveDetectionActivity.class);

                    break;

                default:
                    break;
            }

        }
    };

    private List<DeviceListMultipleItem> devices = new ArrayList<>();

    /**
     * Opens the detail page of one device. The bundle passed to most pages is empty; those pages
     * get the device from the application and DownLightWIComClient.mDeviceInfo, both set first.
     * Many branches return quietly when the mesh address is empty. For example productType 10 with
     * series 11 and a mesh address opens HighBayLightActivity, while series 9 opens nothing.
     */
    private void switchDetailsPage(DevicelistInfo.DeviceInfo mDeviceInfo) {
        Bundle bundle = new Bundle();
        MyApplication.getApp().setDeviceInfo(mDeviceInfo);
        DownLightWIComClient.mDeviceInfo = mDeviceInfo;

        int seriesCategory = mDeviceInfo.getSeriesCategory();

        switch (mDeviceInfo.getProductType()) {
            case 1:
                // Series 3 or 32 under productType 1 opens the WiCom inductor page, or the mesh
                // inductor page when a mesh address is present; other series are cameras.
                if (seriesCategory == 3 || seriesCategory == 32) {
                    if (HomeUtil.isWiCom(mDeviceInfo.getConnectModel())) {
                        startActivity(bundle, WicomInductorLampActivity.class);
                    } else {
                        if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                            return;
                        }
                        startActivity(bundle, InductorLampActivity.class);
                    }
                } else if (HomeUtil.is19Camera(seriesCategory)) {
                    Intent intent = new Intent(getActivity(), SYCameraPlayActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(bundle, CameraPlayActivity.class);
                    ((MainActivity) getActivity()).isDetail = true;
                }
                break;
            case 7://遥控器
                if (HomeUtil.isWiCom(mDeviceInfo.getConnectModel())) {
                    startActivity(bundle, WiComRemoteControlActivity.class);
                } else {
                    if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                        return;
                    }

                    // Only series 6 and 7 have remote-control pages; any other series opens
                    // nothing.
                    if (seriesCategory == 6) {
                        startActivity(bundle, MeshRemoteControlActivity.class);
                    } else if (seriesCategory == 7) {
                        startActivity(bundle, MeshMiniRemoteControlActivity.class);
                    }
                }
                break;
            case 13://网关
                // While updateStatus is 1 the gateway page stays closed and strip095 is shown;
                // Wi-Fi lamps and sockets use the same guard.
                if (mDeviceInfo.getUpdateStatus() == 1) {
                    showToast(R.string.strip095);
                    return;
                }
                startActivity(null, GatewayActivity.class);
                break;
            case 5:
                if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                startActivity(bundle, BarnLampActivity.class);
                break;
            case 12:
                if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                // productType 12 opens a page only for series 8.
                if (seriesCategory == 8) {
                    startActivity(bundle, BarnLampActivity.class);
                }
                break;

            case 10:
                if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                if (seriesCategory == 10 || seriesCategory == 11) {
                    startActivity(bundle, HighBayLightActivity.class);
                } else if (seriesCategory == 8) {
                    startActivity(bundle, BarnLampActivity.class);
                }
                break;

            case 16:
                if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                startActivity(bundle, LinearLampActivity.class);
                break;

            // For lamp types the checks run in a fixed order: WiCom first, then sigmesh, then pro
            // lamp, then Wi-Fi lamp, then the common mesh page as fallback. So a WiCom pro lamp
            // opens MiniLightBeltActivity even though it would also pass the later pro-lamp check.
            case 2:
            case 4:
            case 8:
            case 9:
            case 11:
            case 18:
            case 19:
            case 20:
            case 21:
                if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
                    if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                        startActivity(bundle, MiniLightBeltActivity.class);
                    } else {
                        startActivity(bundle, SigMeshActivity.class);
                    }
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceInfo.getConnectModel())) {
                    startActivity(bundle, SigMeshActivity.class);
                } else if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), seriesCategory)) {
                    // Only a customized code equal to "1" opens HZCustomizedActivity; every other
                    // pro lamp opens MiniLightBeltActivity.
                    if (mDeviceInfo.getCustomizedCode().equals("1")){
                        startActivity(bundle, HZCustomizedActivity.class);
                    }else {
                        startActivity(bundle, MiniLightBeltActivity.class);
                    }
                } else if (HomeUtil.isWiFiLamp(mDeviceInfo.getConnectModel())) {
                    if (mDeviceInfo.getUpdateStatus() == 1) {
                        showToast(R.string.strip095);
                        return;
                    }
                    // Wi-Fi grow lamps open PlantLightActivity; other Wi-Fi lamps open
                    // WifiLightActivity.
                    if  (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), seriesCategory)){
                        startActivity(bundle, PlantLightActivity.class);
                    } else {
                        startActivity(bundle, WifiLightActivity.class);
                    }
                } else {
                    if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                        return;
                    }
                    startActivity(bundle, CommonMeshLightActivity.class);
                }

                break;
            case 6://智能插座
                if (mDeviceInfo.getUpdateStatus() == 1) {
                    showToast(R.string.strip095);
                    return;
                }
                startActivity(null, USBSocketActivity.class);
                break;
            case 17:
                // Both branches open SmartPanelActivity, but only non-WiCom panels need a mesh
                // address first.
                if (HomeUtil.isWicomLamp(mDeviceInfo.getConnectModel())) {
                    startActivity(bundle, SmartPanelActivity.class);

                } else {
                    if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                        return;
                    }
                    startActivity(bundle, SmartPanelActivity.class);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Turns on long-press dragging with an ItemTouchHelper built on HomeItemDragAndSwipeCallback.
     * The first drag outside delete mode switches the page into edit mode.
     */
    private void enableDrag() {
        HomeItemDragAndSwipeCallback itemDragAndSwipeCallback = new HomeItemDragAndSwipeCallback(deviceListAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(deviceListRecyclerView);
        // 开启拖拽
        deviceListAdapter.enableDragItem(itemTouchHelper);
        deviceListAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                //拖动震动效果
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(60);
                }

                // Edit mode is entered only once: when delete icons already show, a new drag only
                // vibrates. BottomFinishStatusChangeEvent(1) also reaches deviceListEditState,
                // which sets isEditStateDeviceList.
                if (!deviceListAdapter.getShowDeleteImg()) {
                    //显示关闭选择功能
                    EventBus.getDefault().post(new BottomFinishStatusChangeEvent(1));

                    //显示搜索换成完成
                    EventBus.getDefault().post(new HomeRefreshChangeEvent(1));

                    //显示操作按钮
                    changeDeleteUI(new DeviceDeleteShowEvent(1));

                }


            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {

            }
        });

    }


    /**
     * Public so other code can trigger a reload; it loads and registers the IoT listener only
     * while the view exists, and before that it does nothing.
     */
    public void prepareDeviceList() {
        if (isViewCreated) {
            notifyData();
            GrowLightManager.getInstance().addIotListener(iotUpdateListener);
        }
    }


    /**
     * Rebuilds the list off the main thread and hands the result to the main thread; synchronized,
     * so two callers cannot both cancel and replace the subscription at once.
     */
    private synchronized void notifyData() {

        if (roomInfo == null || TextUtils.isEmpty(roomInfo.getCode())) {
            return;
        }

        if (notifyDataDeviceListSubscription != null) {
            unSubscribe(notifyDataDeviceListSubscription);
        }

        // observeOn(Schedulers.io()) before map makes the building step run on an io thread, and
        // the later observeOn moves delivery back to the main thread.
        notifyDataDeviceListSubscription = Observable.just("notifyData").observeOn(Schedulers.io()).
                map(new Func1<String, List<DeviceListMultipleItem>>() {
                    @Override
                    public List<DeviceListMultipleItem> call(String s) {
                        // The whole family's cached devices, group rows included; every page
                        // starts from it.
                        ArrayList<DeviceListMultipleItem> familyDeviceList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
                        List<DeviceListMultipleItem> familyDeviceList1 = familyDeviceList;

                        // When HomeFragment.mData or the family list is empty the result is an
                        // empty list, which clears the rows and shows the empty view.
                        if (ListUtil.isEmpty(HomeFragment.mData) || ListUtil.isEmpty(familyDeviceList)) {
                            return new ArrayList<>();
                        } else {
                            List<DeviceListMultipleItem> cacheRoomList = familyDeviceList1;
                            // Room pages filter a shallow clone by room code, so the filter works
                            // on its own list object while the items stay shared.
                            if (!mIsAllDevice) {
                                cacheRoomList = HomeUtil.getRoomDeviceListWithGroup((ArrayList<DeviceListMultipleItem>) familyDeviceList.clone(), roomInfo.getCode());
                            }

                            // clearEmptyGroup returns null only for empty input, and the isEmpty
                            // check below handles that.
                            List<DeviceListMultipleItem> show = clearEmptyGroup(cacheRoomList);

                            if (!ListUtil.isEmpty(show)) {
                                //排序操作
                                DeviceInfoManager.getInstance().deviceListSort(show, mIsAllDevice);
                                //同步旧的设备子设备商量状态
                                synchOldDeviceBrightness(show);
                                // synchOldDeviceBrightness above reads the old entries, so it must
                                // run before the list is replaced (on the main thread, with its adapter told).
                                return show;
                            }
                        }
                        return new ArrayList<>();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DeviceListMultipleItem>>() {
            @Override
            public void call(List<DeviceListMultipleItem> show) {
                // The contents are replaced rather than the list, because the adapter holds this
                // very list object.
                if (show != null) {
                    mDeviceList.clear();
                    mDeviceList.addAll(show);
                }
                updateUI();
                notifyDeviceListUI();
                // The subscription removes itself once the rows are delivered, so the next
                // notifyData has nothing left to cancel.
                unSubscribe(notifyDataDeviceListSubscription);
            }
        });
    }

    /**
     * Full redraw; does nothing before switchLayout has created the adapter.
     */
    public void notifyDeviceListUI() {
        if (deviceListAdapter != null) {
            deviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws one row; skipped while the list is in edit state, when only notifyDeviceListUI
     * redraws.
     */
    public void notifyDeviceItemUI(int position) {
        if (deviceListAdapter == null || isEditStateDeviceList) {
            return;
        }
        DeviceListMultipleItem item = deviceListAdapter.getItem(position);
        deviceListAdapter.notifyItemChanged(position);
    }

    /**
     * Status 1 puts the list in edit state; any other status takes it out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceListEditState(BottomFinishStatusChangeEvent event) {
        if (event != null) {
            isEditStateDeviceList = event.getStatus() == 1;
            LogUtil.e("DeviceListFragment BottomFinishStatusChangeEvent ,isEditStateDeviceList:" + isEditStateDeviceList);
        }
    }


    /**
     * 删除不含设备的组
     */
    public List<DeviceListMultipleItem> clearEmptyGroup(List<DeviceListMultipleItem> rooms) {
        if (ListUtil.isEmpty(rooms)) {
            return null;
        }
        List<DeviceListMultipleItem> temp = new ArrayList<>();
        for (DeviceListMultipleItem item : rooms) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo.isGroup()) {
                if (deviceInfo.getGroupDeviceNum() > 0) {
                    temp.add(item);
                }
            } else {
                temp.add(item);
            }

        }

        return temp;
    }


    /**
     * 主要是同步这些旧的类型的设备的颜色亮度值
     *
     * @param cacheDeviceList 新的设备列表
     */
    public void synchOldDeviceBrightness(List<DeviceListMultipleItem> cacheDeviceList) {
        synchronized (mDeviceList) {
            for (DeviceListMultipleItem item : mDeviceList) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (!deviceInfo.isGroup() || !HomeUtil.isCanBindMoreGroup(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory())) {
                    continue;
                }
                for (DeviceListMultipleItem cacheItem : cacheDeviceList) {
                    DevicelistInfo.DeviceInfo cacheDeviceInfo = cacheItem.getDeviceInfo();
                    if (cacheDeviceInfo.isGroup() && deviceInfo.getSmallGroupCode().equals(cacheDeviceInfo.getSmallGroupCode())) {
                        cacheDeviceInfo.setLightBrightness(deviceInfo.getLightBrightness());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and returned again on recreation, so the bound views
        // keep their state.
        if (mRootView == null) {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        // isViewCreated is set on every call, since onDestroyView clears it.
        isViewCreated = true;
        setCreateViewFlag(true);
        return mRootView;
    }


    /**
     * Shows the empty view when there are no rows, otherwise the list; the list itself is not
     * hidden in the empty case. For tourists the search button shows only when rows exist.
     */
    public void updateUI() {
        if (ListUtil.isEmpty(mDeviceList)) {
            emptyUI();
        } else {
            deviceListRecyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

        if (!HomeUtil.isLogin()) {
            searchingBtn.setVisibility(ListUtil.isEmpty(mDeviceList) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the empty view. If edit mode is on, it first leaves it: posts the bottom-bar and
     * refresh events with status 0 and calls changeDeleteUI(0), which may start a reload through
     * notifyData.
     */
    public void emptyUI() {
        if (isEditStatus) {
            //关闭选择功能
            EventBus.getDefault().post(new BottomFinishStatusChangeEvent(0));

            //关闭删除操作
            changeDeleteUI(new DeviceDeleteShowEvent(0));

            //显示刷新
            EventBus.getDefault().post(new HomeRefreshChangeEvent(0));
        }

        llEmpty.setVisibility(View.VISIBLE);
    }


    /**
     * Status 0 leaves edit mode and, when delete icons were showing, hides them and reloads the
     * list from the cache; status 1 enters edit mode and shows them. Any other status changes
     * nothing. It is called directly as well as through the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDeleteUI(DeviceDeleteShowEvent event) {
        if (event.getStatus() == 0) {
            isEditStatus = false;

            if (deviceListAdapter.getShowDeleteImg()) {
                deviceListAdapter.setShowDeleteImg(false);
                notifyData();
            }

        }
        if (event.getStatus() == 1) {
            isEditStatus = true;
            deviceListAdapter.setShowDeleteImg(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDeviceList(RefreshDeviceListEvent event) {
        // A refresh request is ignored when the page is finishing or has no rows.
        if (isFinishing() || ListUtil.isEmpty(mDeviceList)) {
            return;
        }
        delayRefreshDeviceListStatus();
    }

    /**
     * Recomputes online flags for every row, synchronously on the calling thread, and ends with
     * one full redraw.
     */
    private synchronized void delayRefreshDeviceListStatus() {

        for (int i = 0; i < mDeviceList.size(); i++) {
            DeviceListMultipleItem multipleItem = mDeviceList.get(i);
            if (multipleItem == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();

            if (deviceInfo == null) {
                continue;
            }

            //非Wicom的Pro灯不处理虚拟离线
            if (HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())
                    && !HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                continue;
            }

            // The virtual online flag, which delayNotifyItemChanged sets on groups while a search
            // is running, is cleared for every other row.
            deviceInfo.setVirtualOnLine(false);

            if (deviceInfo.isGroup()) {
                int groupOnlineCount = 0;
                int gatewayOnlineCount = 0;
                if (!ListUtil.isEmpty(deviceInfo.getGroupOnlineDevice())) {
                    groupOnlineCount = deviceInfo.getGroupOnlineDevice().size();
                }

                if (!ListUtil.isEmpty(deviceInfo.getGatewayOnlineDevice())) {
                    gatewayOnlineCount = deviceInfo.getGatewayOnlineDevice().size();
                }
                // A group's count prefers its group online list over its gateway list: 2 group and
                // 3 gateway entries give count 2, online true, gateway online true; 0 and 3 give
                // count 3, online false, gateway online true.
                deviceInfo.setOnLineDeviceNum(groupOnlineCount > 0 ? groupOnlineCount : gatewayOnlineCount);
                deviceInfo.setDeviceOnLine(groupOnlineCount > 0);
                deviceInfo.setGatewayOnLine(gatewayOnlineCount > 0);
            } else {
                // Single rows only change when they are low-power devices, through
                // updateLPWDeviceOnLine.
                updateLPWDeviceOnLine(deviceInfo);
            }
        }
        notifyDeviceListUI();
    }


    /**
     * Picks the text of the delete confirmation; only the main user of the device may delete.
     * Groups sync their cached member states first and use common_group_032 with the
     * common_group_024 confirm label.
     */
    private void deleteDevice(DevicelistInfo.DeviceInfo deviceInfo, int position) {

        if (deviceInfo == null) {
            return;
        }

        //确定是否是主账号
        if (!HomeUtil.isMainUserDevice(deviceInfo)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }

        String tip = getString(R.string.common_group_024);
        if (deviceInfo.isGroup()) {
            syncDeviceStateByGroup(deviceInfo.getSmallGroupCode());
            showDeleteDeviceDialog(R.string.common_group_032, tip, deviceInfo, position);
        } else {
            int contentId = 0;
            // A series-1 or series-19 camera whose userBuyOrder is 1 gets the safe392 message with
            // the safe393 confirm label.
            if ((deviceInfo.getSeriesCategory() == 1 || HomeUtil.is19Camera(deviceInfo.getSeriesCategory())) && deviceInfo.getUserBuyOrder() == 1) {
                contentId = R.string.safe392;
                tip = getString(R.string.safe393);
            } else {
                // A sigmesh lamp with collect codes gets downlight076; every other single device
                // gets downlight075.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel()) &&
                        !ListUtil.isEmpty(deviceInfo.getCollectCodeList())) {
                    contentId = R.string.downlight076;
                } else {
                    contentId = R.string.downlight075;
                }
            }

            showDeleteDeviceDialog(contentId, tip, deviceInfo, position);
        }
    }


    /**
     * 删除设备确认框
     */
    private void showDeleteDeviceDialog(int tip, String confirmTxt, DevicelistInfo.DeviceInfo deviceInfo, int position) {
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setContent(getString(tip))
                .setConfirmTxt(confirmTxt)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        Logger.d("--deviceInfo.getProductType() = " + deviceInfo.getProductType());

                        // Tourists remove locally only: the row and the cached device go, the
                        // auto-search record is deleted by serial number, and a pro lamp is reset
                        // over WiCom or has its Bluetooth link closed by MAC. No server call is
                        // made.
                        if (!HomeUtil.isLogin()) {
                            dismissLoading();
                            removeDeviceUI(deviceInfo.getDeviceCode());
                            AutoSearchDeviceManage.getInstance(mContext).deleteAddedDevice(deviceInfo.getSerialNum(), false, null);
                            //重置处理
                            if (HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                                if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                                    DownLightWIComClient.getInstance().reset(deviceInfo.getDeviceMac());
                                } else if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {

                                    BluManager.getInstance().closeBlu(deviceInfo.getDeviceMac());
                                }
                            }
                            return;
                        }
                        /*过滤掉无线去Wifi配网的标识*/
                        CommonCenterDialog9.cleanShowingWifiConfigFlag(deviceInfo.getDeviceCode());
                        /*过滤掉无线连接后的敏感设备值*/
                        SPConfig.clearSensitiveValue(deviceInfo.getDeviceCode());

                        Hawk.put("has_uploaded_version" + deviceInfo.getDeviceMac(), false);
                        switch (deviceInfo.getProductType()) {
                            case 1:
                                // Series 3 or 32 devices are mesh lamps: singles are removed from
                                // the mesh through the gateway, then getRelatedListInfo cleans
                                // panels and deletes on the server. Other productType 1 devices
                                // take the Wi-Fi path.
                                if (deviceInfo.getSeriesCategory() == 3 || deviceInfo.getSeriesCategory() == 32) {
                                    if (!deviceInfo.isGroup()) {
                                        GatewayClient.eliminateDeviceMesh(MeshLightUtils.getMeshAddress(deviceInfo.getMeshAddress()), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                    }
                                    getRelatedListInfo(deviceInfo, position);
                                } else {
                                    removeWifiDevice(deviceInfo, position);
                                }
                                break;
                            case 2:
                            case 4:
                            case 5:
                            case 7://遥控器
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                // Wi-Fi lamp groups show the loading dialog themselves and go to
                                // removeSmallGroup; Wi-Fi singles go to removeWifiDevice. Mesh
                                // singles with an address are removed from the mesh first, then
                                // every mesh row goes through getRelatedListInfo.
                                if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                                    if (deviceInfo.isGroup()) {
                                        showMsg(null, getString(R.string.server005));
                                        removeSmallGroup(deviceInfo, position);
                                    } else {
                                        removeWifiDevice(deviceInfo, position);
                                    }

                                } else {
                                    if (!deviceInfo.isGroup() && !StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                                        GatewayClient.eliminateDeviceMesh(MeshLightUtils.getMeshAddress(deviceInfo.getMeshAddress()), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                    }
                                    getRelatedListInfo(deviceInfo, position);
                                }
                                break;

                            // Sockets and gateways both take the Wi-Fi path; product types not
                            // listed fall out of the switch and nothing is removed.
                            case 6://智能插座
                            case 13://网关
                                removeWifiDevice(deviceInfo, position);
                                break;
                        }
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Runs after a successful Wi-Fi removal: a success icon for 1000 ms, a toast, and deletion of
     * the media cache folder named by the device uiid. Sockets and gateways drop their MQTT
     * subscription, and a gateway also updates the mesh lamps behind it; Wi-Fi lamps are reset and
     * unsubscribed.
     */
    private void removeWifiDeviceResult(DevicelistInfo.DeviceInfo deviceDto, int position) {
        setLoadingToMsgAndDrawable(mContext.getResources().getDrawable(R.drawable.ic_device_sucess),
                getString(R.string.server004), 1000);
        showToast(R.string.common_group_045);
        if (deviceDto == null) {
            return;
        }

        FileUtil.deleteFile(Constant.getMediaCachePath(deviceDto.getDeviceUiid()));

        switch (deviceDto.getProductType()) {
            case 6://智能插座
                MqttManager.getInstance().unsubscribeDevice(deviceDto.getDeviceCode());
                break;

            case 13://网关
                MqttManager.getInstance().unsubscribeDevice(deviceDto.getDeviceCode());
                GatewayUtils.getInstance().gatewayRemoveOrOfflineChangeMeshLampStatus(deviceDto.getDeviceCode());
                break;

            default:
                if (HomeUtil.isWiFiLamp(deviceDto.getProductType(), deviceDto.getSeriesCategory(), deviceDto.getConnectModel())) {
                    WiFiLightManager.getInstance().resetDevice(deviceDto.getDeviceCode());
                    MqttManager.getInstance().unsubscribeDevice(deviceDto.getDeviceCode());
                }
                break;

        }
        // Removes the row that holds this device, wherever it is now.
        removeDeviceItem(deviceDto);

        // Other pages drop the device by code through onRemoveDeviceEvent, which also removes it
        // from any group row that lists it.
        EventBus.getDefault().post(new RemoveDeviceEvent(deviceDto.getDeviceCode()));

        if (ListUtil.isEmpty(mDeviceList)) {
            emptyUI();
        }
        deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by object identity, not by device code, and removes only the first match; the lock
     * on the synchronized list is held while its iterator runs.
     */
    private void removeDeviceItem(DevicelistInfo.DeviceInfo deviceInfo) {
        synchronized (mDeviceList) {
            Iterator<DeviceListMultipleItem> iterator = mDeviceList.iterator();
            while (iterator.hasNext()) {
                DeviceListMultipleItem item = iterator.next();
                if (item != null && item.getDeviceInfo() == deviceInfo) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Shows the failure icon with server003 for 1000 ms and a toast built from the error code;
     * error is only logged. Nothing is shown when the page is finishing.
     */
    private synchronized void removeFailed(String error, int code) {
        Logger.d("-error = " + error + ", code = " + code);
        if (isFinishing()) {
            return;
        }
        setLoadingToMsgAndDrawable(mContext.getResources().getDrawable(R.drawable.ic_device_fail), mContext.getResources().getString(R.string.server003), 1000);
        ToastUtils.showToast(mContext, code);
    }

    /**
     * 删除wifi设备
     */
    private void removeWifiDevice(DevicelistInfo.DeviceInfo deviceDto, int position) {
        showMsg(null, getString(R.string.server005));
        mRequestApi.removeWifiDeviceV2(Http.getUserCode(), deviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                Logger.d("--removeWifiDevice---success = " + deviceDto);
                removeWifiDeviceResult(deviceDto, position);
                // On success, series-19 and series-30 cameras that still have a camera connection
                // are told to restore, and the synced-device records are deleted under the code
                // from getDeviceCodeByDeviceInfo.
                if (HomeUtil.is19Camera(deviceDto.getSeriesCategory()) || HomeUtil.is30Camera(deviceDto.getSeriesCategory())) {
                    SYConnectCamera syConnectCamera = ConnectTuTkClient.getInstance().foundSYConnectCamera(deviceDto);
                    if (syConnectCamera != null) {
                        syConnectCamera.restoreDevice();
                    }
                }
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceDto));

            }

            @Override
            public void fail(int errorType) {
                removeFailed("fail--removeWifiDevice", errorType);
            }

            @Override
            public void onEmpty(int errorType) {
                removeFailed("onEmpty--removeWifiDevice", errorType);
            }
        });
    }

    /**
     * Deletes a mesh device on the server, or shows failure at once when the application has no
     * family info. On success the row goes, the device is reset over its own link, and its caches,
     * database rows and preferences are cleared.
     */
    private void removeMeshDevice(DevicelistInfo.DeviceInfo deviceInfo, int position) {
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            setLoadingToMsgAndDrawable(mContext.getResources().getDrawable(R.drawable.ic_device_fail), getString(R.string.server003), 1000);
            return;
        }
        mRequestApi.removeMeshDevicevV2(Http.getUserCode(), deviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                Logger.d("--removeMeshDevice--success-");
                setLoadingToMsgAndDrawable(mContext.getResources().getDrawable(R.drawable.ic_device_sucess),
                        getString(R.string.server004), 1000);
                removeDeviceItem(deviceInfo);

                EventBus.getDefault().post(new RemoveDeviceEvent(deviceInfo.getDeviceCode()));

                if (ListUtil.isEmpty(mDeviceList)) {
                    emptyUI();
                }
                deviceListAdapter.notifyDataSetChanged();

                //mesh重置处理
                if (HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(deviceInfo.getDeviceMac());
                    } else if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(deviceInfo.getDeviceMac());
                        // The Bluetooth link is closed 1000 ms after unBindDevice is called,
                        // through mHandler.
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(deviceInfo.getDeviceMac()),1000);
                    }
                } else if (HomeUtil.isRemote(deviceInfo.getProductType())) {
                    if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                        PanelSwitchClient.getInstance().clearData(deviceInfo.getDeviceMac());
                    } else {
                        PromptUtils.removeRemotePrompt(deviceInfo.getDeviceCode(), MeshLightUtils.getMeshAddress(deviceInfo.getMeshAddress()), true, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                } else if (HomeUtil.isLightBelt(deviceInfo.getProductType())) {
                    // Series-26 light belts are reset over WiCom, three per-MAC preferences are
                    // cleared, and an empty config is sent for the group code or the device code;
                    // the result of that call is ignored.
                    if (26 == deviceInfo.getSeriesCategory()) {
                        DownLightWIComClient.getInstance().reset(deviceInfo.getDeviceMac());
                        SPUtils.getInstance().put(deviceInfo.getDeviceMac() + "_scenes", "");
                        SPUtils.getInstance().put(deviceInfo.getDeviceMac() + "_isShow_long_click_to_edit", false);
                        SPUtils.getInstance().put(deviceInfo.getDeviceMac() + "_isFirstComeInDone", false);
                        String deviceCode;
                        if (deviceInfo.isGroup()) {
                            deviceCode = deviceInfo.getSmallGroupCode();
                        } else {
                            deviceCode = deviceInfo.getDeviceCode();
                        }

                        mRequestApi.setDeviceConfigItemV2(deviceCode, "", null).enqueue(new CallBack<EmptyInfo>() {
                            @Override
                            public void success(EmptyInfo result) {
                                //do nothing
                            }

                            @Override
                            public void fail(int errId) {
                                //do nothing

                            }
                        });
                    } else {
                        MeshLightUtils.deleteLightBeltSceneConfigureInfo(deviceInfo.getDeviceCode(), null);
                    }
                } else if (HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.getMeshAddress(deviceInfo.getMeshAddress()), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                    // The sigmesh node is deleted and the mesh config uploaded; downlight077 is
                    // shown when collect codes remain, matching the downlight076 text of the
                    // delete dialog.
                    SigmeshUtils.deleteNode(deviceInfo.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                    if (!ListUtil.isEmpty(deviceInfo.getCollectCodeList())) {
                        showToast(getResources().getString(R.string.downlight077));
                    }
                } else if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                    if (HomeUtil.isPanel(deviceInfo.getProductType())) {
                        PanelSwitchClient.getInstance().clearData(deviceInfo.getDeviceMac());
                    } else {
                        DownLightWIComClient.getInstance().reset(deviceInfo.getDeviceMac());
                    }
                }
                // These clear-outs run for every mesh device, whichever branch ran above.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(deviceInfo.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + deviceInfo.getDeviceCode(), false);

                DBHelper.getInstance().deleteCommonLightInfo(deviceInfo.getDeviceCode());
                DBHelper.getInstance().deleteDeviceSynchDevices(deviceInfo.getDeviceCode());
                DBHelper.getInstance().deleteMiniLightbBeltCountdown(deviceInfo.getDeviceCode());
                SPUtils.getInstance().put("sigmesh_downlight_swith" + deviceInfo.getDeviceMac(), true);
                SPUtils.getInstance().put("currentTiemForShowingUpgradeDialog" + deviceInfo.getDeviceMac(), 0);


            }

            @Override
            public void fail(int errorType) {
                removeFailed("fail--removeMeshDevice", errorType);
            }

            @Override
            public void onEmpty(int errorType) {
                removeFailed("onEmpty--removeMeshDevice", errorType);
            }
        });
    }

    /**
     * 删除小组
     *
     * @param deviceDto 设备信息
     */
    private void removeSmallGroup(DevicelistInfo.DeviceInfo deviceDto, final int positon) {
        devicesByGroupcode = null;
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceDto.getConnectModel())) {
            devicesByGroupcode = HomeUtil.getDevicesByGroupcode(deviceDto.getSmallGroupCode());
        }
        int type = 1;
        if (deviceDto.isCollectInfo()) {
            type = 2;
        }
        if (HomeUtil.isConnectWiCom(deviceDto.getConnectModel()) && HomeUtil.isGrowLamp(deviceDto.getProductType(), deviceDto.getSeriesCategory())) {
            mRequestApi.userRemoveSmallGroup4CopyConfigV2(type, Http.getUserCode(), deviceDto.getSmallGroupCode()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo response) {
                    if (!TextUtils.isEmpty(deviceDto.getSmallGroupCode())) {
                        DBHelper.getInstance().deleteGroup(deviceDto.getSmallGroupCode());
                    }

                    // A pool thread clears the group's data for its MAC, then removes each member
                    // MAC from the group with 300 ms between commands, so 4 members take about 1.2
                    // s. An interrupt stops the remaining commands.
                    ThreadPoolManager.getInstance().execute(() -> {
                        try {
                            DownLightWIComClient.getInstance().clearData(deviceDto.getDeviceMac());
                            for (String mac : deviceDto.getGroupDevice().keySet()) {
                                DownLightWIComClient.getInstance().delGroupDevice(mac, deviceDto.getDeviceMac());
                                Thread.sleep(300);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    });
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.getMeshAddress(deviceDto.getMeshAddress()), deviceDto.isDeviceOnLine(), deviceDto.isGatewayOnLine());
                    removeMeshGroupAddDevice(deviceDto, positon);
                }

                @Override
                public void fail(int errorType) {
                    removeFailed("DeviceListFragment fail ,code:", errorType);
                }
            });
        } else {
            mRequestApi.userRemoveSmallGroupV2(type, Http.getUserCode(), deviceDto.getSmallGroupCode()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo response) {
                    if (!TextUtils.isEmpty(deviceDto.getSmallGroupCode())) {
                        DBHelper.getInstance().deleteGroup(deviceDto.getSmallGroupCode());
                    }
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceDto.getConnectModel())) {
                        // setNode is given the group before delGroup runs, and the sigmesh config
                        // is uploaded afterwards.
                        SigmeshUtils.setNode(deviceDto);
                        SigMeshManager.getInstance().delGroup();

                        SigmeshUtils.uploadSigmeshConfig(null);

                        LogUtil.e("删除节点 组设备");
                    } else if (HomeUtil.isWiCom(deviceDto.getConnectModel())) {
                        // WiCom groups use the same cleanup on a pool thread: clear the group
                        // data, then remove each member MAC 300 ms apart.
                        ThreadPoolManager.getInstance().execute(() -> {
                            try {
                                DownLightWIComClient.getInstance().clearData(deviceDto.getDeviceMac());
                                for (String mac : deviceDto.getGroupDevice().keySet()) {
                                    DownLightWIComClient.getInstance().delGroupDevice(mac, deviceDto.getDeviceMac());
                                    Thread.sleep(300);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        });
                    } else if (HomeUtil.isBluetoothLamp(deviceDto.getMeshAddress())){

                        // Bluetooth-lamp groups send deleteGroupsAll to each member that has a
                        // mesh address, 300 ms apart, using the group row's online flags.
                        ThreadPoolManager.getInstance().execute(() -> {
                            try {
                                List<DevicelistInfo.DeviceInfo> meshAddressList = MeshLightUtils.getDeviceListByGroupCode(deviceDto.getSmallGroupCode());
                                for (DevicelistInfo.DeviceInfo info :
                                        meshAddressList) {
                                    if (info != null && !StringUtil.isEmpty(info.getMeshAddress())) {
                                        GatewayClient.deleteGroupsAll(MeshLightUtils.getMeshAddress(info.getMeshAddress()), deviceDto.isDeviceOnLine(), deviceDto.isGatewayOnLine());
                                        Thread.sleep(300);
                                    }

                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.getMeshAddress(deviceDto.getMeshAddress()), deviceDto.isDeviceOnLine(), deviceDto.isGatewayOnLine());
                    removeMeshGroupAddDevice(deviceDto, positon);
                }

                @Override
                public void fail(int errorType) {
                    removeFailed("DeviceListFragment fail ,code:", errorType);
                }
            });
        }
    }

    /**
     * 删除mesh组element 通知更新数据
     *
     * @param deviceDto 设备信息
     */
    private void removeMeshGroupAddDevice(DevicelistInfo.DeviceInfo deviceDto, int position) {
        try {
            removeGroupSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showToast(R.string.common_group_035);
                            setLoadingToMsgAndDrawable(mContext.getResources().getDrawable(R.drawable.ic_device_sucess),
                                    getString(R.string.server004), 1000);
                            mDeviceList.remove(position);
                            addUngroupDeviceToList(deviceDto);
                        }
                    });
        } catch (Exception e) {
            setLoadingToMsgAndDrawable(mContext.getResources().getDrawable(R.drawable.ic_device_fail), getString(R.string.server003), 1000);
            e.printStackTrace();
        }
    }

    /**
     * 将未分组的单个添加到列表中
     */
    private void addUngroupDeviceToList(DevicelistInfo.DeviceInfo deviceDto) {
        //1。先将未分组的添加到列表中

        if (!HomeUtil.isCanBindMoreGroup(deviceDto.getConnectModel(), deviceDto.getSeriesCategory())) {
            // Only groups whose devices cannot belong to more than one group bring their members
            // back, appended at the end. The RemoveSmallGroupEvent lets other pages swap their row
            // for this group with the same members.
            ArrayList<DeviceListMultipleItem> unGroupList = HomeUtil.getDevicesByGroupcode(deviceDto.getSmallGroupCode());
            if (!ListUtil.isEmpty(unGroupList)) {
                mDeviceList.addAll(unGroupList);
                //添加至主界面设备列表
                EventBus.getDefault().post(new RemoveSmallGroupEvent(unGroupList, deviceDto.getFamilyCode(), deviceDto.getRoomCode(), deviceDto.getSmallGroupCode()));
            }
        }

        //2.处理列表列表为空的情况
        DeviceInfoManager.getInstance().removeMeshGroup(deviceDto);
        if (ListUtil.isEmpty(mDeviceList)) {
            emptyUI();
        }
        deviceListAdapter.notifyDataSetChanged();

    }

    /**
     * Applies a group removal made on another page. On the all-devices page roomInfo's code is
     * compared with the event's family code, on a room page with its room code.
     */
    private void removeSmallGroupUI(RemoveSmallGroupEvent event) {
        Logger.d("DeviceListFragment--removeSmallGroupUI--mIsAllDevice = " + mIsAllDevice);
        if (mIsAllDevice) {//全部设备
            if (roomInfo.getCode().equals(event.getFamilyCode())) {
                foundRemoveSmallGroup(event);
            }

        } else {//分房
            if (roomInfo.getCode().equals(event.getRoomCode())) {
                foundRemoveSmallGroup(event);
            }
        }
    }

    /**
     * Replaces the first row whose small-group code matches with the event's members, appended at
     * the end. For example [lamp 1, G, lamp 2] with members A and B becomes [lamp 1, lamp 2, A,
     * B]. When no row matches, nothing changes.
     */
    private void foundRemoveSmallGroup(RemoveSmallGroupEvent event) {
        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }
        int position = -1;
        int count = mDeviceList.size();
        for (int i = 0; i < count; i++) {
            DeviceListMultipleItem multipleItem = mDeviceList.get(i);
            if (multipleItem == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if (!TextUtils.isEmpty(deviceInfo.getSmallGroupCode()) && deviceInfo.getSmallGroupCode().equals(event.getSmallGroupCode())) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            mDeviceList.remove(position);
            if (!ListUtil.isEmpty(event.getMultipleItemList())) {
                mDeviceList.addAll(event.getMultipleItemList());
            }
            if (ListUtil.isEmpty(mDeviceList)) {
                emptyUI();
            }
            notifyDeviceListUI();

        }
    }

    /**
     * Removes a device by code: from the cache for the current family, from every group row that
     * lists it, and as a single row. Groups left with no devices are dropped too.
     */
    public void removeDeviceUI(String deviceCode) {
        DeviceInfoManager.getInstance().removeDevice(MyApplication.getApp().getFamilyRoomInfo().getCode(), deviceCode);
        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }

        List<DeviceListMultipleItem> needRemoveGroups = null;
        int position = -1;
        int count = mDeviceList.size();
        for (int i = 0; i < count; i++) {
            DeviceListMultipleItem multipleItem = mDeviceList.get(i);
            if (multipleItem == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }

            if (deviceInfo.isGroup()) {
                List<String> mTempDeviceList = deviceInfo.getGroupContaindeviceList();
                if (mTempDeviceList == null) {
                    continue;
                }

                // The group's device count follows the new size of its contained list, and the
                // online count is recomputed from both online lists, preferring the group list.
                // For example, contained [A, B], group online [A], gateway [B]: removing A leaves
                // count 1 from the gateway list.
                if (mTempDeviceList.contains(deviceCode)) {
                    mTempDeviceList.remove(deviceCode);
                    deviceInfo.setGroupDeviceNum(mTempDeviceList.size());

                    List<String> gLineDeviceList = deviceInfo.getGroupOnlineDevice();
                    List<String> gatewayOnlineDevice = deviceInfo.getGatewayOnlineDevice();
                    if ((gLineDeviceList != null && gLineDeviceList.contains(deviceCode)) || (gatewayOnlineDevice != null && gatewayOnlineDevice.contains(deviceCode))) {
                        if (gLineDeviceList != null) {
                            gLineDeviceList.remove(deviceCode);
                        }
                        if (gatewayOnlineDevice != null) {
                            gatewayOnlineDevice.remove(deviceCode);
                        }
                        int groupOnlineCount = gLineDeviceList != null ? gLineDeviceList.size() : 0;
                        int gatewayOnlineCount = gatewayOnlineDevice != null ? gatewayOnlineDevice.size() : 0;
                        deviceInfo.setOnLineDeviceNum(groupOnlineCount > 0 ? groupOnlineCount : gatewayOnlineCount);
                    }
                }

                if (ListUtil.isEmpty(mTempDeviceList)) {
                    if (needRemoveGroups == null) {
                        needRemoveGroups = new ArrayList<>();
                    }
                    needRemoveGroups.add(multipleItem);
                }
            } else if (!TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
                // The position found last wins, so if two single rows share the code, only the
                // later one is removed.
                if (deviceInfo.getDeviceCode().equals(deviceCode)) {
                    position = i;
                }
            }
        }
        // The single row is removed by index before the groups are removed by object, because the
        // index was taken from the unchanged list and would be wrong after earlier rows left.
        if (position >= 0) {
            mDeviceList.remove(position);
        }

        if (!ListUtil.isEmpty(needRemoveGroups)) {
            for (DeviceListMultipleItem multipleItem : needRemoveGroups) {
                mDeviceList.remove(multipleItem);
            }
        }
        if (deviceListAdapter != null) {
            deviceListAdapter.notifyDataSetChanged();
        }

        if (ListUtil.isEmpty(mDeviceList)) {
            emptyUI();
        }

    }

    /**
     * Returns true when it has already started the removal, so getRelatedListInfo skips its own
     * server query. Remote controls always go through getPanelRelatedDevice. Common smart panels
     * are removed directly, as a group or as a mesh device, and other panels go through
     * getPanelRelatedDevice.
     */
    private boolean prepareRelatedListInfo(DevicelistInfo.DeviceInfo deviceInfo, int position) {
        switch (deviceInfo.getProductType()) {
            case 7://遥控器

                getPanelRelatedDevice(deviceInfo, position);
                return true;
            case 17:
                int SeriesCategory = deviceInfo.getSeriesCategory();

                if (SmartPanelUtil.isCommonPanel(SeriesCategory)) {
                    if (deviceInfo.isGroup()) {
                        removeSmallGroup(deviceInfo, position);
                    } else {

                        removeMeshDevice(deviceInfo, position);
                    }
                } else {
                    getPanelRelatedDevice(deviceInfo, position);
                }
                return true;

        }
        return false;
    }

    /**
     * Shows the loading dialog first. For types that prepareRelatedListInfo does not handle, it
     * fetches the panels bound to this device or group, removes those bindings, then removes the
     * group or the device.
     */
    private void getRelatedListInfo(DevicelistInfo.DeviceInfo deviceInfo, int position) {
        showMsg(null, getString(R.string.server005));

        if (prepareRelatedListInfo(deviceInfo, position)) {

        } else {
            mRequestApi.getRelatedListInfoV2(deviceInfo.getDeviceCode(), deviceInfo.getSmallGroupCode()).enqueue(new CallBack<MeshDeviceRelatedPanelInfo>() {
                @Override
                public void success(MeshDeviceRelatedPanelInfo response) {
                    Logger.d("DeviceListFragment--MeshDeviceRelatedPanelInfo = " + response);
                    if (isFinishing()) {
                        return;
                    }
                    removePanelDevice(deviceInfo, response);
                    if (deviceInfo.isGroup()) {
                        removeSmallGroup(deviceInfo, position);
                    } else {
                        removeMeshDevice(deviceInfo, position);
                    }
                }

                @Override
                public void fail(int errorType) {
                    removeFailed("fail--getRelatedListInfo", errorType);

                }

                @Override
                public void onEmpty(int errorType) {
                    removeFailed("onEmpty--getRelatedListInfo", errorType);
                }
            });
        }
    }

    /**
     * 从面板中移除设备的引用
     */
    private void getPanelRelatedDevice(DevicelistInfo.DeviceInfo deviceInfo, int position) {
        // The server lists what the device is bound to; SmartPanelUtil removes those bindings
        // before the group or device removal starts. The remote-control configuration and
        // first_config preferences are cleared as soon as that removal is started, before the
        // server answers.
        mRequestApi.getDeviceRelatedV2(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);
                if (isFinishing()) {
                    return;
                }

                SmartPanelUtil.removeDeviceToPanelRelated(response, deviceInfo);
                if (deviceInfo.isGroup()) {
                    removeSmallGroup(deviceInfo, position);
                } else {
                    removeMeshDevice(deviceInfo, position);
                }
                SPUtils.getInstance().remove(SPConfig.MESH_REMOTECONTROL_CONFIGURE + deviceInfo.getDeviceCode());
                SPUtils.getInstance().remove(deviceInfo.getDeviceCode() + "first_config");

            }

            @Override
            public void fail(int errorType) {
                removeFailed("fail--getPanelRelatedDevice", errorType);
            }

            @Override
            public void onEmpty(int errorType) {
                removeFailed("onEmpty--getPanelRelatedDevice", errorType);
            }
        });
    }

    /**
     * 删除面板中的引用
     */
    private void removePanelDevice(DevicelistInfo.DeviceInfo deviceInfo, MeshDeviceRelatedPanelInfo meshDeviceRelatedPanelInfo) {
        // For a common smart panel (productType 17), the key is parsed as an integer and the panel
        // must exist in the local list; the group or device is then removed from that key using
        // the panel's own online flags. Other panels are cleared only when a group is deleted,
        // with both online flags passed as false.
        if (ListUtil.isEmpty(meshDeviceRelatedPanelInfo.getList())) {
            return;
        }
        for (MeshDeviceRelatedPanelInfo.PanelInfo panelInfo : meshDeviceRelatedPanelInfo.getList()) {
            boolean commonPanel = SmartPanelUtil.isCommonPanel(panelInfo.getSeriesCategory());
            int panelMeshAddress = MeshLightUtils.getMeshAddress(panelInfo.getMeshAddress());
            int meshAddress = MeshLightUtils.getMeshAddress(deviceInfo.getMeshAddress());
            if (panelInfo.getProductType() == 17 && commonPanel) {
                //删除普通面板
                int key = Integer.parseInt(panelInfo.getKey());
                DevicelistInfo.DeviceInfo panelDeviceInfo = HomeUtil.foundDeviceInfo(panelInfo.getDeviceCode());
                if (panelDeviceInfo == null) {
                    continue;
                }
                if (deviceInfo.isGroup()) {
                    SmartPanelSendCodeClient.getInstance().deleteGroupToSwitch(panelMeshAddress, key, meshAddress,
                            panelDeviceInfo.isDeviceOnLine(), panelDeviceInfo.isGatewayOnLine());
                } else {
                    SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(panelMeshAddress, key, meshAddress,
                            panelDeviceInfo.isDeviceOnLine(), panelDeviceInfo.isGatewayOnLine());
                }

            } else {

                if (deviceInfo.isGroup()) {
                    LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(meshAddress, panelMeshAddress, false, false);
                }

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectionEvent(DetectionEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        String uuid = event.getUuid();
        // The position comes from the uuid with the flag true; -1 means no row matched, and
        // nothing is redrawn.
        int position = HomeUtil.foundDeviceInfoByUUid(mDeviceList, uuid, true);

        if (position != -1) {
            notifyDeviceItemUI(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestTimeOutEvent(RequestTimeOutEvent event) {
        if (isFinishing() || event == null) {
            return;
        }

        if (TextUtils.isEmpty(event.getDeviceCode())) {
            return;
        }

        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }

        // The timeout toast shows whenever the event has a device code and this page has rows,
        // even if the device is not among them; only the first matching row is redrawn.
        showToast(R.string.common_mix_123);

        Logger.d("event.getDeviceCode() = " + event.getDeviceCode());
        for (int i = 0; i < mDeviceList.size(); i++) {
            DeviceListMultipleItem item = mDeviceList.get(i);
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if (deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
                notifyDeviceItemUI(i);
                return;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent event) {
        if (isFinishing() || event == null) {
            return;
        }

        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }

        for (int i = 0; i < mDeviceList.size(); i++) {
            DeviceListMultipleItem item = mDeviceList.get(i);
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if (TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
                continue;
            }

            if (deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
                deviceInfo.setDeviceOnLine(event.isDeviceOnLine());
                // Connect status becomes 2 when online and 0 when offline, with 1 as the second
                // argument in both cases.
                deviceInfo.setDeviceConnectStatus((event.isDeviceOnLine()) ? 2 : 0, 1);
                notifyDeviceItemUI(i);
                return;
            }
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing() || event == null) {
            return;
        }

        //表明联网
        if (event.isNetWorkStatus()) {
            isRefreshUI = true;
            netWorkRefreshUI();
        } else {
            //公用判断，界面刷新后不在刷新
            if (isRefreshUI) {
                isRefreshUI = false;
                noNetWorkRefreshUI();
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDeviceEvent(RemoveDeviceEvent event) {
        if (isFinishing() || event == null) {
            return;
        }

        if (TextUtils.isEmpty(event.getDeviceCode())) {
            return;
        }
        // removeDeviceUI also updates group rows that list the device, even when its single row is
        // already gone.
        removeDeviceUI(event.getDeviceCode());
        /*游客删除的处理*/
        if (!HomeUtil.isLogin()) {
            AutoSearchDeviceManage.getInstance(mContext).deleteAddedDevice(event.getSerialNum(), false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveSmallGroupEvent(RemoveSmallGroupEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null || ListUtil.isEmpty(event.getMultipleItemList())) {
            return;
        }
        // Group removals from other pages need a member list, a family code and a room code, or
        // they are ignored.
        if (TextUtils.isEmpty(event.getFamilyCode()) || TextUtils.isEmpty(event.getRoomCode())) {
            return;
        }

        removeSmallGroupUI(event);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshConnCallbackEvent(SigmeshConnCallbackEvent event) {
        // A failed sigmesh connection marks every sigmesh row offline with count 0 and a null
        // group online list; gateway flags are kept.
        if (!event.success) {
            for (DeviceListMultipleItem item : mDeviceList) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                    deviceInfo.setDeviceOnLine(false);
                    deviceInfo.setOnLineDeviceNum(0);
                    deviceInfo.setGroupOnlineDevice(null);
                }
            }
            notifyDeviceListUI();
        }
    }

    /**
     * telink或者sigmesh更新mesh设备信息
     */
    private void updateMeshDeviceInfo(OnlineStatusEvent event, DevicelistInfo.DeviceInfo deviceInfo) {
        if ((event.getBrightness() == 0) && MeshConfig.meshLightRhythmList.contains(deviceInfo)) {
            MeshConfig.meshLightRhythmList.remove(deviceInfo);
        }

        if (event.isConnected()) {
            deviceInfo.setLightBrightness(event.getBrightness());
            deviceInfo.setTemperature(event.getTemperature());
            deviceInfo.setSceneMode(event.getSceneMode());
            deviceInfo.setTenTimingId(event.getTenId());
            if (event.getBrightness() > 0)
                deviceInfo.setDownLightRgb(event.getRgb());
        } else {
            if (!deviceInfo.isGroup()) {
                updateLPWDeviceOnLine(deviceInfo);
            }
        }


    }

    /**
     * After reconnection only low-power rows change: their gateway flag follows
     * NetworkUtils.isConnected, and each changed row is redrawn on its own.
     */
    private synchronized void netWorkRefreshUI() {
        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }

        int count = mDeviceList.size();
        for (int i = 0; i < count; i++) {
            DeviceListMultipleItem multipleItem = mDeviceList.get(i);
            if (multipleItem == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();

            if (deviceInfo == null) {
                continue;
            }

            if (HomeUtil.isLPWDevice(deviceInfo)) {
                deviceInfo.setGatewayOnLine(NetworkUtils.isConnected());
                notifyDeviceItemUI(i);
            }
        }
    }

    /**
     * 更新低功耗设备在线状态
     */
    private synchronized void updateLPWDeviceOnLine(DevicelistInfo.DeviceInfo deviceInfo) {
        // A low-power device counts as online when Bluetooth is both supported and enabled, and
        // its gateway as online when the phone has a network; other devices are left unchanged.
        if (HomeUtil.isLPWDevice(deviceInfo)) {
            boolean gatewayOnline = NetworkUtils.isConnected();
            deviceInfo.setDeviceOnLine(BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported());
            deviceInfo.setGatewayOnLine(gatewayOnline);
        }
    }

    /*更新插座状态*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttSmartSocketInfoEvent(MqttSmartSocketInfoEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        updateSocketUI(event.getSocketInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttGatewayInfoEvent(MqttGatewayInfoEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        updateGatewayUI(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        updateWiFiLightUI(event.getDeviceInfo(), event.isFromIot());
    }

    /**
     * Any local network change triggers a full rebuild through notifyData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalNetworkEvent(UpdateLocalNetworkEvent event) {

        notifyData();
    }


    /**
     * Clears gateway online state for Wi-Fi lamp rows. The copy holds the same item objects, so
     * changes land in mDeviceList directly; the clear-and-refill keeps the order and the full
     * redraw runs only if some row was gateway online before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiFiLightOffLineEvent(WiFiLightOffLineEvent event) {

        LogUtil.e("onWiFiLightOffLineEvent");
        if (isFinishing() || event == null) {
            return;
        }

        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }

        List<DeviceListMultipleItem> cache = new ArrayList<>();
        cache.addAll(mDeviceList);
        boolean needRefresh = false;
        for (DeviceListMultipleItem item : cache) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if (!HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                continue;
            }
            switch (item.getItemType()) {
                // Item type 3 rows lose the gateway flag; item type 5 rows get an empty gateway
                // list and a count equal to their group online list size.
                case 3:
                    if (deviceInfo.isGatewayOnLine()) {
                        needRefresh = true;
                    }
                    deviceInfo.setGatewayOnLine(false);
                    break;
                case 5:
                    if (deviceInfo.getGatewayOnlineDevice() != null && deviceInfo.getGatewayOnlineDevice().size() > 0) {
                        needRefresh = true;
                    }
                    if (deviceInfo.getGatewayOnlineDevice() == null) {
                        List<String> gatewayOnlineList = new ArrayList<>();
                        deviceInfo.setGatewayOnlineDevice(gatewayOnlineList);
                    } else {
                        deviceInfo.getGatewayOnlineDevice().clear();
                    }
                    deviceInfo.setOnLineDeviceNum(deviceInfo.getGroupOnlineDevice().size());
                    break;
            }
        }

        if (needRefresh) {
            mDeviceList.clear();
            mDeviceList.addAll(cache);
            notifyDeviceListUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceStatusEvent(RemoveGatewayUpdateMeshDeviceStatusEvent event) {
        if (isFinishing() || ListUtil.isEmpty(mDeviceList)) {
            return;
        }
        // Bluetooth mesh lamps take the gateway flag from the event, except low-power devices,
        // which keep theirs.
        for (DeviceListMultipleItem item : mDeviceList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress())) {
                if (HomeUtil.isLPWDevice(deviceInfo)) {
                    continue;
                }
                item.getDeviceInfo().setGatewayOnLine(event.status);
            }
        }
        notifyDeviceListUI();
    }


    /**
     * Updates the matching productType 6 row: the update field is parsed as an integer, connected
     * as a boolean, and socket as brightness 1 for "on" and 0 for anything else. Empty fields
     * leave the old values; only the first match is redrawn.
     */
    private synchronized void updateSocketUI(SmartSocketInfo socketInfo) {
        if (socketInfo == null) {
            return;
        }
        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }
        for (int i = 0; i < mDeviceList.size(); i++) {
            DeviceListMultipleItem item = mDeviceList.get(i);
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }

            if (deviceInfo.getProductType() == 6) {
                if (deviceInfo.getDeviceCode().equals(socketInfo.getDeviceCode())) {

                    if (!TextUtils.isEmpty(socketInfo.getUpdate())) {
                        deviceInfo.setUpdateStatus(Integer.parseInt(socketInfo.getUpdate()));
                    }

                    if (!TextUtils.isEmpty(socketInfo.getConnected())) {
                        deviceInfo.setDeviceOnLine(Boolean.parseBoolean(socketInfo.getConnected()));
                    }

                    if (!TextUtils.isEmpty(socketInfo.getSocket())) {
                        deviceInfo.setLightBrightness(socketInfo.getSocket().equals("on")?1:0);
                    }
                    notifyDeviceItemUI(i);
                    return;
                }
            }

        }
    }


    /*更新网关状态*/
    private void updateGatewayUI(MqttGatewayInfoEvent event) {
        // Applies a gateway shadow report. A report with no conn and up equal to -1 carries
        // nothing and is dropped.
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(shadowInfo.getConn()) && shadowInfo.getUp() == -1) {
            return;
        }

        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }
        //只更新设备升级
        if (TextUtils.isEmpty(shadowInfo.getConn())) {
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfoByDeviceCode(mDeviceList, shadowInfo.getDeviceCode());
            if (deviceInfo != null && shadowInfo.getUp() != -1) {
                deviceInfo.setUpdateStatus(shadowInfo.getUp());
            }
            return;
        }

        boolean connected = Boolean.parseBoolean(shadowInfo.getConn());

        String meshInfoStr = shadowInfo.getMesh();
        List<Integer> onLineMeshAddress = null;
        // The mesh string is split into status events, but online addresses are collected only
        // when the report answers a get-shadow request; each event is marked as coming from the
        // gateway and as disconnected when the gateway is offline.
        if (!StringUtil.isEmpty(meshInfoStr)) {
            List<OnlineStatusEvent> statusEvents = MeshUtil.splitStringByMeshInfos(meshInfoStr);
            if (!ListUtil.isEmpty(statusEvents) && event.isGetShadow()) {
                onLineMeshAddress = new ArrayList<>();
                for (OnlineStatusEvent statusEvent : statusEvents) {
                    onLineMeshAddress.add(statusEvent.getMeshAddress());
                    if (!connected) {
                        statusEvent.setConnected(false);
                    }
                    statusEvent.setGateway(true);
                }
            }
        }

        for (int i = 0; i < mDeviceList.size(); i++) {
            DeviceListMultipleItem item = mDeviceList.get(i);
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            //更新本地设备数据列表中的mesh设备的mesh在线状态
            if (!ListUtil.isEmpty(onLineMeshAddress) && !TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
                // A group's gateway list of mesh addresses, kept as strings, is cut down to those
                // in the report: ["5", "9"] against [5, 7] leaves ["5"] with gateway online true.
                // A group with an empty gateway list is not touched.
                if (deviceInfo.isGroup()) {
                    List<String> gLineDeviceList = new ArrayList<>();
                    if (deviceInfo.getGatewayOnlineDevice() != null) {
                        gLineDeviceList.addAll(deviceInfo.getGatewayOnlineDevice());
                    }
                    if (!ListUtil.isEmpty(gLineDeviceList)) {
                        for (String gLineOneDevice : deviceInfo.getGatewayOnlineDevice()) {
                            int meshAddress = Integer.parseInt(gLineOneDevice);
                            if (!onLineMeshAddress.contains(meshAddress)) {
                                gLineDeviceList.remove(gLineOneDevice);
                            }
                        }
                        deviceInfo.setGatewayOnlineDevice(gLineDeviceList);
                        deviceInfo.setGatewayOnLine(gLineDeviceList.size() > 0);
                        notifyDeviceItemUI(i);
                    }
                } else {
                    // A single non-low-power device missing from the report loses its gateway
                    // flag; devices present in the report are not set online here.
                    int meshAddress = MeshLightUtils.getMeshAddress(deviceInfo.getMeshAddress());
                    if (!onLineMeshAddress.contains(meshAddress) && !HomeUtil.isLPWDevice(deviceInfo)) {
                        deviceInfo.setGatewayOnLine(false);
                        notifyDeviceItemUI(i);
                    }

                }
            }

            /*更新网关的状态*/
            if (deviceInfo.getProductType() == 13) {
                if (deviceInfo.getDeviceCode().equals(shadowInfo.getDeviceCode())) {
                    if (shadowInfo.getUp() != -1)
                        deviceInfo.setUpdateStatus(shadowInfo.getUp());

                    deviceInfo.setDeviceOnLine(connected);
                    notifyDeviceItemUI(i);
                    if (ListUtil.isEmpty(onLineMeshAddress)) {
                        break;//网关更新数据没有mesh跳出循环
                    }
                }
            }

        }
        //处理网关掉线后小灯的掉线
        if (!connected) {
            GatewayUtils.getInstance().gatewayRemoveOrOfflineChangeMeshLampStatus(shadowInfo.getDeviceCode());
        }
    }


    /**
     * Merges a Wi-Fi light report into the first row it concerns: a group that has the device code
     * as a member key, or the single row with that code. With update true the report came from IoT
     * and changes the device-side state; with false it came from the gateway and changes the
     * gateway side. A report with no conn, lum -1 and up -1 is dropped.
     */
    private void updateWiFiLightUI(WiFiLightDeviceInfo deviceInfo, boolean update) {

        if (deviceInfo == null) {
            return;
        }
        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }

        if (TextUtils.isEmpty(deviceInfo.getConn()) && deviceInfo.getLum() == -1 && deviceInfo.getUp() == -1) {
            return;
        }


        for (int i = 0; i < mDeviceList.size(); i++) {
            DeviceListMultipleItem item = mDeviceList.get(i);
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo info = item.getDeviceInfo();
            if (info == null) {
                continue;
            }

            if (!HomeUtil.isWiFiLamp(info.getConnectModel())) {
                continue;
            }

            boolean isChanged = false;

            if (info.isGroup()) {
                List<String> groupOnlineDevice = new ArrayList<>();
                Map<String, Integer> groupDevice = info.getGroupDevice();
                // Groups with no members in their group device map are skipped.
                if (groupDevice.size() == 0) {
                    continue;
                }
                if (!ListUtil.isEmpty(info.getGroupOnlineDevice())) {
                    groupOnlineDevice.addAll(info.getGroupOnlineDevice());
                }
                List<String> gatewayOnlineDevice = new ArrayList<>();
                if (!ListUtil.isEmpty(info.getGatewayOnlineDevice())) {
                    gatewayOnlineDevice.addAll(info.getGatewayOnlineDevice());
                }
                String subAddress = deviceInfo.getDeviceCode();
                if (groupDevice.keySet().contains(subAddress)) {
                    // With no conn, upgrade status and brightness are applied only if the member
                    // is in the group online list.
                    if (TextUtils.isEmpty(deviceInfo.getConn())) {
                        if (groupOnlineDevice.contains(subAddress)) {
                            if (deviceInfo.getUp() != -1) {
                                info.setUpdateStatus(deviceInfo.getUp());
                            }

                            if (deviceInfo.getLum() != -1) {
                                isChanged = true;
                                info.setLightBrightness(deviceInfo.getLum());
                            }
                        }

                    } else {
                        // A connected report adds the member to the IoT or gateway list; a
                        // disconnected one removes it. For example, members {a, b} with group
                        // online [a] and an IoT report that b is connected give [a, b], online
                        // true and count 2.
                        if (Boolean.parseBoolean(deviceInfo.getConn())) {
                            if (update) {
                                if (!groupOnlineDevice.contains(subAddress)) {
                                    groupOnlineDevice.add(subAddress);
                                    isChanged = true;
                                }
                            } else {
                                if (!gatewayOnlineDevice.contains(subAddress)) {
                                    gatewayOnlineDevice.add(subAddress);
                                    isChanged = true;
                                }
                            }

                            if (deviceInfo.getUp() != -1) {
                                info.setUpdateStatus(deviceInfo.getUp());
                            }

                            if (deviceInfo.getLum() != -1) {
                                isChanged = true;
                                info.setLightBrightness(deviceInfo.getLum());
                            }

                        } else {
                            if (update) {
                                if (groupOnlineDevice.contains(subAddress)) {
                                    groupOnlineDevice.remove(subAddress);
                                    isChanged = true;
                                }
                            } else {
                                if (gatewayOnlineDevice.contains(subAddress)) {
                                    gatewayOnlineDevice.remove(subAddress);
                                    isChanged = true;
                                }
                            }
                        }
                    }

                    // The counts prefer the group online list; the gateway list counts only when
                    // no member is online through IoT.
                    info.setDeviceOnLine(groupOnlineDevice.size() > 0);
                    info.setOnLineDeviceNum(groupOnlineDevice.size() > 0 ? groupOnlineDevice.size() : gatewayOnlineDevice.size());
                    info.setGroupOnlineDevice(groupOnlineDevice);
                    info.setGatewayOnlineDevice(gatewayOnlineDevice);
                    info.setGatewayOnLine(gatewayOnlineDevice.size() > 0);

                    if (deviceListAdapter != null) {
                        // The row is redrawn only on a list or brightness change; an
                        // upgrade-status change alone is stored without redraw.
                        if (isChanged) {
                            notifyDeviceItemUI(i);
                        }
                    }
                    // Returns after the first matching row, so a second group holding the same
                    // member is not updated.
                    return;
                }
            } else {
                if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    if (deviceInfo.getUp() != -1) {
                        info.setUpdateStatus(deviceInfo.getUp());
                    }
                    if (!TextUtils.isEmpty(deviceInfo.getConn())) {
                        boolean connected = Boolean.parseBoolean(deviceInfo.getConn());
                        if (update) {//来自iot
                            info.setDeviceOnLine(connected);
                        } else {//来自网关
                            info.setGatewayOnLine(connected);
                        }
                        isChanged = true;
                    }

                    if (deviceInfo.getLum() != -1) {
                        isChanged = true;
                        info.setLightBrightness(deviceInfo.getLum());
                    }

                    if (deviceListAdapter != null) {
                        if (isChanged) {
                            notifyDeviceItemUI(i);
                        }
                    }

                    return;
                }
            }

        }
    }


    /**
     * Changes the icon and message of the dialog opened by showMsg and dismisses it after the
     * delay, using an RxJava 2 timer delivered on the main thread. It does not show the dialog
     * itself, and does nothing while the dialog is null.
     */
    public void setLoadingToMsgAndDrawable(Drawable drawable, CharSequence msg, long delayDismissTime) {
        if (mLoadingWithText != null) {
            if (drawable != null) {
                mLoadingWithText.clearAnimation();
                mLoadingWithText.setImageView(drawable);
            }
            if (msg != null)
                mLoadingWithText.setMsg(msg);
            Single.timer(delayDismissTime, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mLoadingWithText.dismiss();
                        }
                    });
        }
    }

    /**
     * Sets the icon and message and shows the dialog on the UI thread as non-cancelable. A null
     * drawable selects the loading icon with setMode(true). Nothing is shown after destruction,
     * while finishing, or when the dialog is already showing.
     */
    public void showMsg(Drawable drawable, CharSequence msg) {
        if (mLoadingWithText != null) {

            if (drawable != null) {
                mLoadingWithText = mLoadingWithText.setImageView(drawable);
                mLoadingWithText.clearAnimation();
            } else {
                mLoadingWithText.setImageView(mContext.getResources().getDrawable(R.mipmap.icon_loading_down));
                mLoadingWithText.setMode(true);
            }

            if (msg != null)
                mLoadingWithText = mLoadingWithText.setMsg(msg);
            if (mDestroy || isFinishing()) {
                return;
            }
            if (mLoadingWithText != null && !mLoadingWithText.isShowing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingWithText.setCancelable(false);
                        mLoadingWithText.show();
                    }
                });
            }
        }
    }

    @Override
    public void dismissLoading() {
        // The dismiss runs on the UI thread, is skipped after destruction or while finishing, and
        // any exception is only printed.
        if (!mDestroy) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        if (mLoadingWithText != null) {
                            mLoadingWithText.clearAnimation();
                            if (mLoadingWithText.isShowing())
                                mLoadingWithText.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Folds a mesh online report into the matching rows and redraws them together one second
     * later. Matching rows are those isSameMeshDevice accepts for the event's Telink, sigmesh,
     * pro-lamp and WiCom flags.
     */
    public synchronized void delayNotifyItemChanged(DevicelistInfo.DeviceInfo connectedDevice, OnlineStatusEvent event) {
        if (ListUtil.isEmpty(mDeviceList)) {
            return;
        }
        for (int i = 0; i < mDeviceList.size() && i < mDeviceList.size(); i++) {
            DeviceListMultipleItem multipleItem = mDeviceList.get(i);
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (MeshLightUtils.isSameMeshDevice(deviceInfo, event.isTelink(), event.isSigMesh(), event.isProLamp(), event.isWicom())) {
                if (deviceInfo.isGroup()) {

                    Map<String, Integer> groupElements;

                    if ((groupElements = deviceInfo.getGroupDevice()) == null || groupElements.isEmpty()) {
                        continue;
                    }

                    // A group changes only when the report comes from one of its elements; while a
                    // search is running it is also marked virtually online.
                    if (!MeshLightUtils.isGroupDeviceWhitResp(event, groupElements, event.isProLamp(), event.isWicom())) {
                        continue;
                    }

                    if (HomeCacheUtil.getInstance().isIsFromSearchDevice()) {
                        deviceInfo.setVirtualOnLine(true);
                    }

                    List<String> gLineDeviceList = new ArrayList<>();
                    List<String> gatewayOnlineDevice = new ArrayList<>();
                    if (!ListUtil.isEmpty(deviceInfo.getGroupOnlineDevice())) {
                        gLineDeviceList.addAll(deviceInfo.getGroupOnlineDevice());
                    }
                    if (!ListUtil.isEmpty(deviceInfo.getGatewayOnlineDevice())) {
                        gatewayOnlineDevice.addAll(deviceInfo.getGatewayOnlineDevice());
                    }

                    // Group members are keyed by the lower-case MAC for WiCom reports and by the
                    // mesh address as text for the others, matching the entries in both online
                    // lists.
                    String key = null;
                    if (event.isWicom()) {
                        key = event.getMac().toLowerCase();
                    } else {
                        key = String.valueOf(event.getMeshAddress());
                    }

                    // An all-offline report removes the key from both lists; other reports change
                    // the gateway list or the group list depending on where they came from.
                    if (event.isAllOffline()) {
                        if (gLineDeviceList.contains(key)) {
                            gLineDeviceList.remove(key);
                        }

                        if (gatewayOnlineDevice.contains(key)) {
                            gatewayOnlineDevice.remove(key);
                        }
                    } else {
                        if (event.isGateway()) {
                            if (event.isConnected()) {
                                if (!gatewayOnlineDevice.contains(key)) {
                                    gatewayOnlineDevice.add(key);
                                }
                            } else {
                                if (gatewayOnlineDevice.contains(key)) {
                                    gatewayOnlineDevice.remove(key);
                                }
                            }

                        } else {
                            if (event.isConnected()) {
                                if (!gLineDeviceList.contains(key)) {
                                    gLineDeviceList.add(key);
                                }
                            } else {
                                if (gLineDeviceList.contains(key)) {
                                    gLineDeviceList.remove(key);
                                }
                            }
                        }
                    }

                    deviceInfo.setGatewayOnlineDevice(gatewayOnlineDevice);
                    deviceInfo.setGatewayOnLine(gatewayOnlineDevice.size() > 0);
                    deviceInfo.setDeviceOnLine(gLineDeviceList.size() > 0);
                    deviceInfo.setGroupOnlineDevice(gLineDeviceList);
                    // The count is the union of both lists: group [3, 5] with gateway [5, 8] gives
                    // {3, 5, 8}, count 3.
                    List<String> allList = new ArrayList<>();
                    allList.addAll(gLineDeviceList);
                    allList.removeAll(gatewayOnlineDevice);
                    allList.addAll(gatewayOnlineDevice);

                    deviceInfo.setOnLineDeviceNum(allList.size());
                    DevicelistInfo.DeviceInfo currentSwitchSigmeshInfo = SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo;

                    // While a sigmesh device is being switched, only that row takes the reported
                    // state; otherwise every matching group takes it.
                    if (currentSwitchSigmeshInfo != null && HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                        if (currentSwitchSigmeshInfo.equals(deviceInfo)) {
                            updateMeshDeviceInfo(event, deviceInfo);
                        }
                    } else {
                        updateMeshDeviceInfo(event, deviceInfo);
                    }

                    if (HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                        LogUtil.e("DeviceListFragment ProLamp  isReverse：" + event.isReverse() + " Mac:" + deviceInfo.getDeviceMac() + "   Brightness:" + deviceInfo.getLightBrightness() + "   deviceName:" + deviceInfo.getDeviceName());
                    }

                    if (event.isWicom()) {
                        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                        // WiCom reports also store the cached on/off state, on when brightness is
                        // above zero.
                        MeshLightUtils.setDeviceCacheState(deviceCodeByDeviceInfo, event.getBrightness() > 0);
                    }

                    if (!mNotifyList.contains(i)) {
                        mNotifyList.add(i);
                    }
                } else {
                    DevicelistInfo.DeviceInfo currentSwitchSigmeshInfo = SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo;
                    // A single sigmesh row takes the report when the group being switched contains
                    // its lower-case sigmesh address, unless a state query is running for a
                    // different single address.
                    if (currentSwitchSigmeshInfo != null && currentSwitchSigmeshInfo.isGroup() && HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {

                        if (currentSwitchSigmeshInfo.getGroupDevice().keySet().contains(deviceInfo.getSigmeshAddress().toLowerCase())) {

                            if (SigmeshUtils.isGetDeviceState && SigmeshClient.getInstance().onlineSingleAddressByGroup != Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                                continue;
                            }
                            updateMeshDeviceInfo(event, deviceInfo);
                            if (!mNotifyList.contains(i)) {
                                mNotifyList.add(i);
                            }
                        }
                    } else {
                        // Other single rows are only queued for redraw when they equal the
                        // connected device; their state is not copied here.
                        if (connectedDevice.equals(deviceInfo)) {
                            if (!mNotifyList.contains(i)) {
                                mNotifyList.add(i);
                            }
                        }
                    }

                }
            }
        }

        // While a timer is already waiting, the positions just queued wait for it instead of
        // starting a second timer.
        if (delayNotifyItemChangedSubscription != null && !delayNotifyItemChangedSubscription.isUnsubscribed()) {
            return;
        }

        delayNotifyItemChangedSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        synchronized (mNotifyList) {
                            Iterator<Integer> iterator = mNotifyList.iterator();
                            while (iterator.hasNext()) {
                                int position = iterator.next();
                                // Positions past the end of the list, for example after rows were
                                // removed during the wait, are dropped without a redraw.
                                if (deviceListAdapter != null && position < mDeviceList.size()) {
                                    notifyDeviceItemUI(position);
                                }
                                iterator.remove();
                            }
                            unSubscribe(delayNotifyItemChangedSubscription);
                        }
                    }
                });
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Cancels the three subscriptions and closes the dialog, and clears isViewCreated so
     * prepareDeviceList loads nothing until the view exists again.
     */
    @Override
    public void onDestroyView() {
        unSubscribe(removeGroupSubscription);
        unSubscribe(delayNotifyItemChangedSubscription);
        unSubscribe(notifyDataDeviceListSubscription);
        if (mLoadingWithText != null && mLoadingWithText.isShowing()) {
            mLoadingWithText.dismiss();
        }
        isViewCreated = false;
        super.onDestroyView();

    }

    /**
     * Empties the shared list, closes the Bluetooth prompt and unregisters the IoT listener that
     * prepareDeviceList added.
     */
    @Override
    public void onDestroy() {
        if (mDeviceList != null) {
            mDeviceList.clear();
        }
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
        }
        if (iotUpdateListener != null) {
            GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
        }

        super.onDestroy();

    }
}
