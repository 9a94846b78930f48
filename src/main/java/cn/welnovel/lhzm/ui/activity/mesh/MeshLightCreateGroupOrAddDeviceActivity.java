/*
 * Runs the screen where the user picks lights of the same series and either creates a new group
 * from them or adds them to an existing group, then tells both the server and the lights
 * themselves. Control flows from init through a server query for candidate devices, row selection,
 * a confirm dialog, a server create or add request, and then per-device join commands sent on a
 * pool thread with sleeps between them. Replies arrive as EventBus events and fill success lists;
 * handleAddResult then runs, either on a delayed timeout or once every selected device has
 * answered. It reconciles mSelectedList and mNotAddedList, removes failed devices on the server,
 * shows a toast, sets group defaults and moves on. The connect model of the page device picks the
 * transport every time: Sigmesh, WiCom, Pro, or the CommonLightClient mesh path.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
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
import cn.welnovel.lhzm.api.mesh.InductorLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AddDeviceToGroupInfo;
import cn.welnovel.lhzm.bean.CreateGroupInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.FamilyShareMessageEvent;
import cn.welnovel.lhzm.event.MeshLightGroupEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.SigmeshConnCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightBindGroupEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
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
import cn.welnovel.lhzm.service.SendMeshConfigurationInfoService;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.EditUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.util.CollectionUtils;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.utils.Utils;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.mesh.Group;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * PRO Mesh 创建分组或添加到分组没上报指令，默认全部成功
 */

public class MeshLightCreateGroupOrAddDeviceActivity extends BaseActivity {
    private static final String TAG = "MeshLightCreateGroupOrAddDeviceActivity";
    @BindView(R.id.top_prompt)
    TextView topPrompt;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_group_name)
    LoginAutoCompleteEdit etGroupName;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.btn_add_complete)
    TextView btnAddComplete;
    @BindView(R.id.btn_add_continue)
    TextView btnAddContinue;
    //wicom下灯提示语句
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_paraphrase)
    ImageView ivParaphrase;
    @BindView(R.id.btn_add_next)
    TextView btnAddNext;
    /**
     * Entry mode taken from the "grouping_page" extra, with GROUP_ADD_DEVICE as the default; only
     * GROUP_CREATE turns on create mode through isCreateGroup.
     */
    private int mGroupingPage;
    public static final int GROUP_ADD_DEVICE = 101;
    public static final int GROUP_CREATE = 102;
    /**
     * Drives the label of the right title button and decides whether the next tap selects or
     * clears every row; it is also set to true when create mode finds exactly one candidate.
     */
    private boolean isAllSelected = false;
    /**
     * Built on the main thread, so the delayed handleAddResult timeouts posted here run on the UI
     * thread. removeCallbacksAndMessages(null) cancels every pending timeout at once when all
     * acknowledgements arrive early.
     */
    private Handler mHandler = new Handler();
    private boolean isCreateGroup;

    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Backing list of the adapter and the candidate devices. It is copy-on-write because pool
     * threads iterate the selection while the main thread removes entries, and because
     * handleAddResult removes items from these lists inside its own for-each loop; with a plain
     * ArrayList that removal would throw ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> mNotAddedList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> mSelectedList = new CopyOnWriteArrayList<>();
    private MeshLightGroupManageAdapter mAdapter;
    /**
     * Code of a device to preselect, taken from "device_code". When set, it replaces the page
     * device code in the candidate query and is the Wi-Fi reference in add mode.
     */
    private String mSingleDeviceCode;
    private String mActionGroupCode;
    /**
     * Complete needs at least two selected devices in create mode and one in add mode, while
     * continue needs just one; both flags are recalculated after every list load and every
     * selection change.
     */
    private boolean isCanCompleteBut;//是否可以点击完成
    private boolean isCanContinueBut;//是否可以点击继续
    /**
     * Family devices keyed by only-code. They supply online flags, product data and Wi-Fi info
     * that overlay the rows the server returns.
     */
    private Map<String, DevicelistInfo.DeviceInfo> mDeviceMapState;
    private CommonCenterDialog mConfirmSaveEditDialog;
    /**
     * The device or group that opened the page; its connect model, product type and series decide
     * every transport branch below.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set by setButtonState after a partly failed create. From then on the group exists, so
     * handleAddResult accepts a single success and the toasts and navigation follow the add
     * wording.
     */
    private boolean isCreateGroupContinueAddDevice = false;
    /**
     * 外面监听的通信成功的发送的flag地址
     */
    private byte[] mMeshAddessByte;
    private FamilyRoomInfo mFamilyRoomInfo;
    private String mEditTextContent;
    /**
     * Group built by createGroupInfo from the create response. In create mode the add paths return
     * at once while it is null, so continue-adding works only after a group has been created.
     */
    private FamilyRoomInfo mGroupInfo;
    /**
     * Parsed group mesh address, reused by initializeDownLight, initializeHighbaylight and
     * getGroupConfigInfo; initializeDownLight does nothing while it is 0.
     */
    private int mGroupMeshAddressInt;
    private List<FamilyRoomInfo> groupList;
    private String mProseriesPicture;
    /**
     * Mesh or Sigmesh addresses of devices that confirmed joining. Entries are deduplicated, so
     * its size counts distinct confirmed devices.
     */
    private CopyOnWriteArrayList<Integer> mAddSuccessMeshAddress = new CopyOnWriteArrayList<>();
    /**
     * Sigmesh group made locally before the server call. It is selected again for default
     * brightness, or deleted when a create keeps only one member.
     */
    private Group createSigmeshGroup;
    //Wicom所用
    private ArrayList<MeshGroupDeviceInfo.DeviceListBean> mGroupDeviceList;
    /**
     * WiCom group address string. It comes from the page device MAC in add mode, or from
     * getWicomGroup when a group is created.
     */
    private String mWicomGroupId;
    /**
     * Source addresses taken from WiCom bind acknowledgements. handleAddResult compares them with
     * upper-cased row MACs.
     */
    private CopyOnWriteArrayList<String> mAddSuccessWiComAddress = new CopyOnWriteArrayList<>();

    /**
     * Packs the page device, an optional device to preselect and the entry mode into the bundle
     * that onGetBundle reads back.
     */
    public static void startActivity(BaseActivity activity, DevicelistInfo.DeviceInfo deviceInfo, String singleDeviceCode, int groupingPage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_info", deviceInfo);
        bundle.putString("device_code", singleDeviceCode);
        bundle.putInt("grouping_page", groupingPage);
        activity.startActivity(bundle, MeshLightCreateGroupOrAddDeviceActivity.class);
    }

    /**
     * Same as the shorter overload, but also passes the group's current members under
     * "light_group" so the Pro limit check can count them.
     */
    public static void startActivity(BaseActivity activity, DevicelistInfo.DeviceInfo deviceInfo, String singleDeviceCode, int groupingPage, ArrayList<SameSeriesDeviceInfo.OwnDeviceListInfo> groupDeviceList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_info", deviceInfo);
        bundle.putString("device_code", singleDeviceCode);
        bundle.putInt("grouping_page", groupingPage);
        bundle.putSerializable("light_group", groupDeviceList);
        activity.startActivity(bundle, MeshLightCreateGroupOrAddDeviceActivity.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_group_create_or_add;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupingPage = bundle.getInt("grouping_page", GROUP_ADD_DEVICE);
        mSingleDeviceCode = bundle.getString("device_code");
        mDeviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("light_info");
        mDeviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("light_info");
        mGroupDeviceList = (ArrayList<MeshGroupDeviceInfo.DeviceListBean>) bundle.getSerializable("light_group");
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        // Clears the group code shared through the application; only initSigMeshGroup sets it
        // again, after a Sigmesh group succeeds.
        MyApplication.getApp().actionGroupCode = null;
        isCreateGroup = (mGroupingPage == GROUP_CREATE);//是否是创建分组页进来的
        mFamilyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        // Binds the adapter to mNotAddedList before any list load starts, so updateDeviceListUI
        // only has to notify the adapter.
        initView();
        mDeviceMapState = MeshLightUtils.getFamilyDevicesToMap();
        if (mDeviceDto != null) {
            if (!isCreateGroup) {
                mActionGroupCode = mDeviceDto.getSmallGroupCode();
            }
            // In add mode a WiCom group's device MAC is the group address, which initWiComGroup
            // and chooseGroupRoom use later.
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && !isCreateGroup) {
                mWicomGroupId = mDeviceDto.getDeviceMac();
            }

            showLoading();
            // Create mode loads the family's groups first, because the default name generator
            // compares against them.
            if (isCreateGroup) {
                getFamilyAllRooms();
            } else {
                getDeviceListNotAdded();
            }
        }
    }

    private void initView() {
        setTitle(getString(isCreateGroup ? R.string.common_group_040 : R.string.common_frame_019));
//Wicom 显示说明
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            ivParaphrase.setVisibility(View.VISIBLE);
            tvPrompt.setText(mContext.getResources().getString(R.string.common_frame_414));
        }
        topPrompt.setVisibility(isCreateGroup ? View.VISIBLE : View.GONE);
        etGroupName.setVisibility(isCreateGroup ? View.VISIBLE : View.GONE);
        tvRight.setText(R.string.safe231);
        tvRight.setVisibility(View.VISIBLE);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcList.setLayoutManager(layoutManager);
        //是pro并且不是下灯wicom显示光环打开关闭
        boolean isProLamp = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        mAdapter = new MeshLightGroupManageAdapter(mNotAddedList, this, false, isProLamp);
        rcList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(childClickListener);
        etGroupName.addTextChangedListener(textWatcher);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * groupList has to be filled before setCreateGroupName runs, since screenGroupName iterates it
     * on the io thread.
     */
    public void getFamilyAllRooms() {
        groupList = DBHelper.getInstance().getGroupListByCode(mFamilyRoomInfo.getCode());
        setCreateGroupName();
        getDeviceListNotAdded();
    }

    private void setCreateGroupName() {
        // Tries names made of the common_mix_487 prefix plus 1, 2, 3 and so on until
        // screenGroupName reports no clash. Example: if prefix1 and prefix2 already exist in this
        // family, the loop returns prefix3, which is put in the field with the cursor at the end.
        createGroupNameSubscription = Observable.just("").observeOn(Schedulers.io()).map(s -> {
            String name = getResources().getString(R.string.common_mix_487) + 1;
            int i = 1;
            while (true) { //,遍历更新分组名字，手动创建添加的
                boolean partName = screenGroupName(name);
                if (!partName) return name;
                i++;
                name = getResources().getString(R.string.common_mix_487) + i;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(name -> {
            if (!TextUtils.isEmpty(name)) {
                etGroupName.setText(name);
                etGroupName.setSelection(name.length());
            }
        });

    }

    /**
     * Kept so onDestroy can cancel the name search if the page closes first.
     */
    private Subscription createGroupNameSubscription;

    private void getDeviceListNotAdded() {
        String smallGroupCode = mDeviceDto.getSmallGroupCode();
        // Candidates are looked up against the preselected device when there is one, and otherwise
        // against the page device.
        String deviceCode = StringUtil.isEmpty(mSingleDeviceCode) ? mDeviceDto.getDeviceCode() : mSingleDeviceCode;

        mRequestApi.getUserRoomGroupNotAddDeviceV2(getRequestVersion(), smallGroupCode, Http.getUserCode(), mDeviceDto.getFamilyCode(), getMianRoomCode(), deviceCode).enqueue(new CallBack<SameSeriesDeviceInfo>() {
            @Override
            public void success(SameSeriesDeviceInfo info) {
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                // mergeOldData is called before the list is read, so older response fields end up
                // in getOwnDeviceList.
                info.mergeOldData();
                List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceList = info.getOwnDeviceList();
                if (ownDeviceList != null) {
                    updateDeviceListUI(ownDeviceList);
                }
            }

            @Override
            public void fail(int error) {
                ToastUtils.showToast(mContext, error);
                dismissLoading();
            }
        });
    }

    private Subscription handleDeviceListSubscription;


    private void updateDeviceListUI(List<SameSeriesDeviceInfo.OwnDeviceListInfo> ownDeviceList) {
        // Sorts by userSortNum in ascending order, for example 3, 1, 2 becomes 1, 2, 3. A row is
        // kept if its type can belong to several groups, or if it has no group code and no collect
        // codes. Rows present in the family map take their online state and type from it.
        handleDeviceListSubscription = Observable.just(ownDeviceList).observeOn(Schedulers.io()).map(list -> {
            Collections.sort(list, new Comparator<SameSeriesDeviceInfo.OwnDeviceListInfo>() {
                @Override
                public int compare(SameSeriesDeviceInfo.OwnDeviceListInfo t1, SameSeriesDeviceInfo.OwnDeviceListInfo t2) {
                    return t1.getUserSortNum() - t2.getUserSortNum();
                }
            });
            List<SameSeriesDeviceInfo.OwnDeviceListInfo> deviceList = new ArrayList<>();
            Iterator<SameSeriesDeviceInfo.OwnDeviceListInfo> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                SameSeriesDeviceInfo.OwnDeviceListInfo deviceListInfo = iterator2.next();
                if (HomeUtil.isCanBindMoreGroup(deviceListInfo.getConnectModel(), deviceListInfo.getSeriesCategory()) || (StringUtil.isEmpty(deviceListInfo.getSmallGroupCode()) && ListUtil.isEmpty(deviceListInfo.getCollectCodeList()))) {
                    DevicelistInfo.DeviceInfo deviceInfo = mDeviceMapState.get(deviceListInfo.getOnlyCode());
                    if (deviceInfo != null) {
                        // The "not bound" exception is checked through HomeUtil.isUnboundGroup on
                        // the family record, not on the server row.
                        if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel()) && HomeUtil.isInductionLight(deviceInfo.getSeriesCategory()) && !HomeUtil.isUnboundGroup(deviceInfo)) { //Wicom感应灯不能添加到分组，除非是未绑定灯组的
                            continue;
                        }
                        deviceListInfo.setMeshOnline(deviceInfo.isDeviceOnLine());//离线状态
                        deviceListInfo.setGatewayOnline(deviceInfo.isGatewayOnLine());
                        deviceListInfo.setProductType(deviceInfo.getProductType());
                        deviceListInfo.setSeriesCategory(deviceInfo.getSeriesCategory());
                        deviceListInfo.setConnectModel(deviceInfo.getConnectModel());
                    }
                    // Without a preset device nothing is preselected. With one, only that row is
                    // ticked, and only if it is reachable by mesh, gateway or the always-online
                    // rule.
                    if (StringUtil.isEmpty(mSingleDeviceCode)) {//默认不选中，所有设备
                    } else {
                        if (deviceListInfo.getOnlyCode().equals(mSingleDeviceCode) && (deviceListInfo.isMeshOnline() || deviceListInfo.isGatewayOnline() || MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto))) {//选中单个设备
                            deviceListInfo.setSelect(true);
                            mSelectedList.add(deviceListInfo);
                        }
                    }
                    deviceList.add(deviceListInfo);
                }
            }
            return deviceList;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // The list is swapped on the main thread after the io work, and button states and
            // labels are recalculated from whatever was preselected.
            mNotAddedList.clear();
            mNotAddedList.addAll(list);
            if (isCreateGroup && mNotAddedList.size() == 1) {
                isAllSelected = true;
            }
            setRightContent();
            isCanCompleteBut = (mSelectedList.size() >= (isCreateGroup ? 2 : 1));
            isCanContinueBut = (!mSelectedList.isEmpty());
            btnAddComplete.setBackground(getResources().getDrawable(isCanCompleteBut ? R.drawable.shape_theme_color_r4_btn : R.drawable.shape_c2c2c2_r4_btn));
            btnAddContinue.setBackground(getResources().getDrawable(isCanContinueBut ? R.drawable.shape_theme_color_r4_btn : R.drawable.shape_c2c2c2_r4_btn));

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 获取主房间的房间号
     *
     * @return
     */
    private String getMianRoomCode() {
        // Returns the first room flagged isDefault == 1 in the device's family, and falls back to
        // the device's own room code when none is flagged.
        List<FamilyRoomInfo> roomList = DBHelper.getInstance().getRoomList(mDeviceDto.getFamilyCode());
        for (FamilyRoomInfo roomInfo : roomList) {
            if (roomInfo.getIsDefault() == 1) {//默认的房间
                return roomInfo.getCode();
            }
        }
        return mDeviceDto.getRoomCode();
    }

    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            SameSeriesDeviceInfo.OwnDeviceListInfo deviceDto = (SameSeriesDeviceInfo.OwnDeviceListInfo) baseQuickAdapter.getItem(position);
            if (deviceDto == null) {
                return;
            }
            // Taps on unreachable rows are dropped. The always-online test uses the page device,
            // so it opens every row for such devices.
            boolean deviceOnLine = deviceDto.isMeshOnline() || deviceDto.isGatewayOnline() || MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto);
            if (!deviceOnLine) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_position:
                    // The locate command is picked by testing the page device in a set order. The
                    // Pro WiCom test has to come before the plain Pro test, because the plain Pro
                    // branch sends nothing.
                    setPostion(deviceDto);
                    if (HomeUtil.isProWiconLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory(), mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().setLocation(deviceDto.getMac());
                    } else if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                        //Pro灯不发送寻位指令
                    } else if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                            DownLightWIComClient.getInstance().setLocation(deviceDto.getMac());
                        } else {
                            GrowLightManager.getInstance().positionLight(deviceDto.getOnlyCode());
                        }
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        // The target node is set first because setLocation takes no address.
                        SigmeshUtils.setNode(deviceDto.getSigmeshAddress());
                        SigmeshClient.getInstance().setLocation();
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().setLocation(deviceDto.getMac());
                    } else {
                        CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    }
                    break;
                case R.id.iv_select:

                    // Returns when the row's current group count hits the limit for its connect
                    // model; createGroupMaxShowDialog shows the dialog itself.
                    if (MeshLightUtils.createGroupMaxShowDialog(mContext, deviceDto.getConnectModel(),deviceDto.getCollectCodeList().size())) {
                        return;
                    }
                    //Wicom才判断
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        if (!checkWifiChannelSame(deviceDto.getOnlyCode())) {
                            showToast(R.string.common_frame_402);
                            return;
                        }
                    }
                    // Passes the row's current state; setItemSelectState flips it and adds or
                    // removes the row to match.
                    setItemSelectState(false, deviceDto.isSelect(), deviceDto);
                    break;
            }
        }
    };

    /**
     * Saves the text before each edit and puts it back when getsStringLength goes over 40. The
     * setText call fires the watcher again, but the restored text is within the limit, so it does
     * not loop.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mEditTextContent = etGroupName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.getsStringLength(etGroupName.getText().toString()) > 40) {//超过长度则恢复之前的名称
                etGroupName.setText(mEditTextContent);
                etGroupName.setSelection(etGroupName.getText().toString().length());
            }
        }
    };

    /**
     * 检查wifi通道是否相同
     */
    public boolean checkWifiChannelSame(String deviceCode) {
        // Returns true when there is no family map. Without real Wi-Fi info on either side it also
        // returns true; if only one side has info, it returns false. Otherwise the part before the
        // first '#' is compared: "6#a" and "6#b" match, while "6#a" and "11#a" fall through to
        // full equality, which is then false. The final equality check only decides when a split
        // yields no parts, for example "##".
        if (mDeviceMapState == null) {
            return true;
        }
        String wifiInfo = null;
        DevicelistInfo.DeviceInfo deviceInfo = mDeviceMapState.get(deviceCode);
        if (deviceInfo != null) {
            wifiInfo = deviceInfo.getWifiInfo();
        }
        String memberWifiInfo = null;
        // Reference Wi-Fi info is the page device when creating and the preset single device when
        // adding; without a preset device, a device already in the group is used.
        if (isCreateGroup) {
            memberWifiInfo = mDeviceDto.getWifiInfo();
        } else {
            DevicelistInfo.DeviceInfo memberInfo = StringUtil.isEmpty(mSingleDeviceCode) ? MeshLightUtils.getSingleDeviceByGroupCode(mDeviceDto.getSmallGroupCode()) : mDeviceMapState.get(mSingleDeviceCode);
            if (memberInfo != null) {
                memberWifiInfo = memberInfo.getWifiInfo();
            }
        }
        if ((!StringUtil.isEmpty(wifiInfo) && !wifiInfo.contains(MeshConfig.WIIF_INFO_EMPTY_MARK)) || (!StringUtil.isEmpty(memberWifiInfo) && !memberWifiInfo.contains(MeshConfig.WIIF_INFO_EMPTY_MARK))) { //至少有一个有wifi信息
            if (StringUtil.isEmpty(wifiInfo) || StringUtil.isEmpty(memberWifiInfo)) {
                return false;
            }

            String[] wifiArray = wifiInfo.split("#");
            String[] memberWifiArray = memberWifiInfo.split("#");
            if (wifiArray.length > 0 && memberWifiArray.length > 0) {
                if (wifiArray[0].equals(memberWifiArray[0])) {//频道相同
                    return true;
                }
            }

            return wifiInfo.equals(memberWifiInfo);
        }
        return true;
    }


    /**
     * 设置设备位置
     */
    public void setPostion(SameSeriesDeviceInfo.OwnDeviceListInfo data) {
        // An already highlighted row only skips the highlight; the caller still sends the locate
        // command.
        if (data.isPostion()) {
            return;
        }
        for (SameSeriesDeviceInfo.OwnDeviceListInfo listBean : mNotAddedList) {
            listBean.setPostion(false);
        }
        data.setPostion(true);
        mAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        // Cancels the previous timer so only the latest row keeps a 20 second highlight; the timer
        // then clears the flag and redraws.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                data.setPostion(false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private Subscription observablePostion;

    @OnClick({R.id.tv_right, R.id.iv_paraphrase, R.id.btn_add_complete, R.id.btn_add_continue, R.id.btn_add_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_next:
                chooseGroupRoom();
                break;
            // 布局 显示操作说明页面
            case R.id.iv_paraphrase:
                startActivity((Bundle) null, WicomCreateGroupPromptActivity.class);
                break;

            case R.id.tv_right:
                // The toggle does nothing on an empty list. Select-all only ticks reachable rows.
                if (mNotAddedList.isEmpty()) {
                    return;
                }
                isAllSelected = !isAllSelected;
                setItemSelectState(true, isAllSelected, null);
                break;
            case R.id.btn_add_complete:
                // Success lists are emptied before each attempt so acknowledgements from an
                // earlier round do not count.
                mAddSuccessMeshAddress.clear();
                mAddSuccessWiComAddress.clear();
                if (mSelectedList.isEmpty()) {
                    return;
                }
                mProseriesPicture = mSelectedList.get(0).getLogo();
                int selectedSize = mSelectedList.size();
                // Existing members count toward the limit: three members plus two selected gives
                // five, which is over four, so the add is refused.
                selectedSize += (CollectionUtils.isEmpty(mGroupDeviceList) ? 0 : mGroupDeviceList.size());
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (selectedSize > 4) {
                        //一组最多可放4个pro灯
                        com.cyvelia.paylib.utils.ToastUtil.showToast(this, getString(R.string.multicolor032));
                        return;
                    }
                }
                if (isCanCompleteBut) {
                    checkAddDevice(false);
                }
                break;
            case R.id.btn_add_continue:
                mAddSuccessMeshAddress.clear();
                mAddSuccessWiComAddress.clear();
                if (mSelectedList.isEmpty()) {
                    return;
                }
                if (isCanContinueBut) { //继续添加
                    // Continue always goes through the add requests, even in create mode. There
                    // they need mGroupInfo, so they only work after a group has been created.
                    checkAddDevice(true);
                }
                break;
        }
    }

    /**
     * 创建分组或添加分组
     *
     * @param isContinueAdd
     */
    private void checkAddDevice(boolean isContinueAdd) {
        String groupName = etGroupName.getText().toString().trim();
        // Only create mode needs a name; add mode passes the text unchecked.
        if (isCreateGroup && StringUtil.isEmpty(groupName)) {
            showToast(R.string.common_mix_286);
            return;
        }
        showConfirmSaveDialog(groupName, isContinueAdd);
    }

    /**
     * Builds a one-entry list describing the group: its code from mGroupInfo when present, plus
     * the page device's type data. It then opens room selection and closes this page and every
     * product page.
     */
    private void chooseGroupRoom() {
        Bundle bundle = new Bundle();

        ArrayList<DevicelightInfo.ResultBean> addSuccessList = new ArrayList<>();
        DevicelightInfo.ResultBean resultBean = new DevicelightInfo.ResultBean();
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = new DevicelightInfo.ResultBean.DeviceInfoBean();
        if (mGroupInfo != null) {
            deviceInfo.setOnlyCode(mGroupInfo.getCode());
        }
        deviceInfo.setProductType(mDeviceDto.getProductType());
        deviceInfo.setSeriesCategory(mDeviceDto.getSeriesCategory());
        deviceInfo.setConnectModel(mDeviceDto.getConnectModel());
        resultBean.setDeviceInfo(deviceInfo);
        addSuccessList.add(resultBean);
        bundle.putSerializable("add_success_list", addSuccessList);
        bundle.putBoolean("move_group_to_room", true);
        bundle.putString("device_ProSeries_picture", mProseriesPicture);
        //操作集所需参数，增灯/移灯到房间
        if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && HomeUtil.isConnectWiCom(mDeviceDto.getConnectModel())) {
            bundle.putString("bundle_key_wicom_group", mWicomGroupId);
        }
        // Clears the Pro series held by the application before the room page opens.
        MyApplication.getApp().setProSeries(null);
        startActivity(bundle, ChooseRoomActivity.class);
        AppManager.getAppManager().finishActivity(MeshLightCreateGroupOrAddDeviceActivity.class);
        finishActivity();
    }

    /**
     * 弹框确定创建分组或者取消
     *
     * @param groupName
     */
    private void showConfirmSaveDialog(String groupName, boolean isContinueAdd) {
        String title = getString(R.string.common_group_020);
        String cancel = getString(R.string.common_group_022);
        String confirm = getString(R.string.common_group_021);
        mConfirmSaveEditDialog = new CommonCenterDialog(mContext, title, cancel, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                //创建分组并添加成员请求
                String deviceCodes = getSelectDeviceCodes();
                // Only a fresh create uses the create requests; continue-adding in create mode and
                // add mode both use the add requests, split by transport.
                if (isCreateGroup && !isContinueAdd) {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        createSigmeshGroupAddDevices(groupName, deviceCodes);
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        createWiComGroupAddDevices(groupName, deviceCodes);
                    } else {
                        createGroupAddDevices(groupName, deviceCodes);
                    }
                } else {
                    //添加分组成员请求
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        addSigmeshDeviceToGroup(deviceCodes);
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        addWiComToGroup(deviceCodes);
                    } else {
                        addDeviceToGroup(deviceCodes);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        mConfirmSaveEditDialog.show();
    }

    /**
     * 添加设备到Wicom灯组中
     */
    private void addWiComToGroup(String deviceCodes) {
        // The group address comes from the created group's WiCom id in create mode and from the
        // page group MAC in add mode. The server reply gives each device a member number, which is
        // used as its index in the bind command.
        if (isCreateGroup && (mGroupInfo == null)) {
            return;
        }
        String wicomGroupString = null;
        if (isCreateGroup) {
            wicomGroupString = getWicomGroup(mGroupInfo.getWicomId());//获取wicom分组地址
        } else {
            wicomGroupString = mDeviceDto.getDeviceMac();
        }
        if (StringUtil.isEmpty(wicomGroupString)) {
            return;
        }
        showLoading();
        String groupCode = isCreateGroup ? mGroupInfo.getCode() : mDeviceDto.getSmallGroupCode();


        String groupAddress = wicomGroupString;
        mRequestApi.userAddSmallGroupDeviceV2(getRequestVersion(), groupCode, deviceCodes).enqueue(new CallBack<AddDeviceToGroupInfo>() {
            @Override
            public void success(AddDeviceToGroupInfo addDeviceToGroupInfo) {
                List<AddDeviceToGroupInfo.CollectDevice> collectDeviceList = addDeviceToGroupInfo.getCollectDeviceList();
                HashMap<String, Integer> map = new HashMap<>();
                if (!ListUtil.isEmpty(collectDeviceList)) {
                    for (AddDeviceToGroupInfo.CollectDevice collectDevice : collectDeviceList) {
                        map.put(collectDevice.getDeviceCode(), collectDevice.getMemberNo());
                    }
                }
                // false sends the group configuration again after the bind commands, because this
                // path adds to an existing group.
                setWiComCreateGroupName(groupAddress, false, map);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                showToast(R.string.socket019);
            }
        });
    }

    /**
     * 创建分组Wicom灯组并添加设备
     *
     * @param groupName   分组名称
     * @param deviceCodes 需要绑定的设备code串联字符串
     */
    private void createWiComGroupAddDevices(String groupName, String deviceCodes) {
        if (!prepareGroupName(groupName)) {
            return;
        }
        showLoading();

        mRequestApi.userAddSmallGroupWicomV2(getRequestVersion(), Http.getUserCode(), deviceCodes, mDeviceDto.getFamilyCode(), getMianRoomCode(), groupName).enqueue(new CallBack<CreateGroupInfo>() {
            @Override
            public void success(CreateGroupInfo addSmallGroupInfo) {
                CreateGroupInfo.CollectInfo collectInfo = addSmallGroupInfo.getCollect();
                createGroupInfo(collectInfo);

                // The id arrives as a decimal string. When it is missing, mWicomGroupId keeps its
                // old value, and setWiComCreateGroupName does nothing while that is empty.
                if (!StringUtil.isEmpty(collectInfo.getWicomId())) {
                    mWicomGroupId = getWicomGroup(Integer.parseInt(collectInfo.getWicomId()));//获取wicom分组地址
                }
                List<CreateGroupInfo.CollectDevice> collectDeviceList = addSmallGroupInfo.getCollectDeviceList();
                HashMap<String, Integer> map = new HashMap<>();
                if (!ListUtil.isEmpty(collectDeviceList)) {
                    for (CreateGroupInfo.CollectDevice collectDevice : collectDeviceList) {
                        map.put(collectDevice.getDeviceCode(), collectDevice.getMemberNo());
                    }
                }
                //延时发送
                setWiComCreateGroupName(mWicomGroupId, true, map);

            }

            @Override
            public void fail(int error) {
                dismissLoading();
                showToast(R.string.socket019);
            }
        });
    }

    /**
     * Version 2 is used for creates and for collect-info page devices; plain add mode uses version
     * 1.
     */
    public int getRequestVersion() {
        return (isCreateGroup || mDeviceDto.isCollectInfo()) ? 2 : 1;
    }

    /**
     * 组上Wicom配网信息
     *
     * @param wicomGroupString
     * @param map
     */
    private void setWiComCreateGroupName(String wicomGroupString, boolean isCreate, HashMap<String, Integer> map) {
        if (StringUtil.isEmpty(wicomGroupString)) {
            return;
        }
        // The timeout is posted before the sends start so it covers them: three devices give 3 ×
        // 400 + 5000 = 6200 ms. Bind commands go out 400 ms apart on a pool thread.
        mHandler.postDelayed(this::handleAddResult, mSelectedList.size() * 400 + 5000);
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mSelectedList) {
                    String deviceMac = deviceInfo.getMac();
                    // The index is the member number the server returned for this device code.
                    int index = map.get(deviceInfo.getOnlyCode());
                    DownLightWIComClient.getInstance().addGroupDevice(deviceMac, wicomGroupString, index);
                    LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity setWiComCreateGroupName joinGroup groupAddress:" + wicomGroupString + ",deviceMac:" + deviceMac + " ,DeviceName:" + deviceInfo.getName() + " ,index:" + index);
                    Thread.sleep(400);
                }
                if (!isCreate) {
                    getGroupConfigInfo();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wiComGroup(SMVM_MLO_BIND_GROUP_ACK ack) {
        LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity setWiComCreateGroupName smvm_mlo_bind_group_ack:" + ack);
        // Only cmd 1 with ack 0 counts. Sources are deduplicated, and when their count reaches the
        // selection size the timeout is dropped and the result is handled at once.
        if (ack.cmd == 1 && ack.ack == 0) {
            if (!mAddSuccessWiComAddress.contains(ack.src)) {
                mAddSuccessWiComAddress.add(ack.src);
            }
            if (mSelectedList.size() == mAddSuccessWiComAddress.size()) {
                mHandler.removeCallbacksAndMessages(null);
                handleAddResult();
            }
        }
    }

    /**
     * Prefixes "FFFFFF" to the low 24 bits in big-endian order; for address 258 the bytes are
     * 0x00, 0x01, 0x02. Any bits above 24 are dropped.
     */
    private String getWicomGroup(int address) {
        LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity getWicomGroup ,id:" + address);
        return "FFFFFF" + Utils.bytesToHex(new byte[]{
                (byte) ((address >> 16) & 0xFF),
                (byte) ((address >> 8) & 0xFF),
                (byte) (address & 0xFF)
        });
    }

    /**
     * 获取选中要添加的设备
     */
    private String getSelectDeviceCodes() {
        // Only rows still flagged as selected are added; each code gets a trailing comma.
        StringBuilder stringBuilder = new StringBuilder();
        for (SameSeriesDeviceInfo.OwnDeviceListInfo listBean : mSelectedList) {
            if (listBean.isSelect()) {
                stringBuilder.append(listBean.getOnlyCode() + ",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 创建分组，并添加成员
     * 把mesh地址给设备
     *
     * @param groupName
     * @param deviceCodes
     */
    private void createGroupAddDevices(String groupName, String deviceCodes) {
        // The server assigns the group mesh address. Pro groups then go straight to
        // addMiniDeviceToGroup, which sends no join commands, while other models run the mesh join
        // sequence. If the address is empty, nothing further happens.
        if (!prepareGroupName(groupName)) {
            return;
        }
        showLoading();
        mRequestApi.userAddSmallGroupV2(getRequestVersion(), Http.getUserCode(), mDeviceDto.getFamilyCode(), getMianRoomCode(), groupName, deviceCodes).enqueue(new CallBack<CreateGroupInfo>() {
            @Override
            public void success(CreateGroupInfo addSmallGroupInfo) {
                if (isFinishing())
                    return;
                CreateGroupInfo.CollectInfo collectInfo = addSmallGroupInfo.getCollect();
                createGroupInfo(collectInfo);
                String userMeshAddress = collectInfo.getUserMeshAddress();//分组mesh地址
                if (!StringUtil.isEmpty(userMeshAddress)) {//分组地址不为空
                    mGroupMeshAddressInt = Integer.parseInt(userMeshAddress);
                    mMeshAddessByte = ByteUtil.intToByteArray_Little(mGroupMeshAddressInt);
                    if (mMeshAddessByte == null) return;


                    if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                        addMiniDeviceToGroup();
                    } else { //蓝牙才执行
                        addTelinkDeviceToGroup();
                    }
                }

            }

            @Override
            public void fail(int error) {
                if (isFinishing())
                    return;
                dismissLoading();
                showToast(R.string.socket019);
            }
        });

    }

    /**
     * 创建分组，并添加成员
     *
     * @param groupName
     * @param deviceCodes
     */
    private void createSigmeshGroupAddDevices(String groupName, String deviceCodes) {
        if (!prepareGroupName(groupName)) {
            return;
        }
        showLoading();
        // The Sigmesh group is created locally first so its address can be sent with the create
        // request.
        createSigmeshGroup = SigMeshManager.getInstance().createGroup();
        if (createSigmeshGroup == null) {
            return;
        }
        int groupAddress = createSigmeshGroup.getAddress();
        mRequestApi.userAddSmallGroup4SigmeshV2(getRequestVersion(), Http.getUserCode(), mDeviceDto.getFamilyCode(), getMianRoomCode(), groupName, deviceCodes, String.valueOf(groupAddress)).enqueue(new CallBack<CreateGroupInfo>() {
            @Override
            public void success(CreateGroupInfo addSmallGroupInfo) {
                CreateGroupInfo.CollectInfo collectInfo = addSmallGroupInfo.getCollect();
                // Saved so initSigMeshGroup can publish the new group code later.
                mActionGroupCode = collectInfo.getOnlyCode();
                createGroupInfo(collectInfo);
                senSigmeshGroupComm(String.valueOf(groupAddress), true);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                showToast(R.string.socket019);
            }
        });
    }

    /**
     * Waits 1 s before each join. After the loop it posts the result check with a wait of 8000 ms
     * for Sigmesh Wi-Fi lamps and 5000 ms otherwise; three plain devices give about 3 s of sending
     * plus 5 s of waiting. Bind events can finish the process earlier.
     */
    public void senSigmeshGroupComm(String groupAddress, boolean isCreate) {
        if (StringUtil.isEmpty(groupAddress)) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mSelectedList) {
                    Thread.sleep(1000);
                    // The node has to be set before each joinGroup, because joinGroup takes only
                    // the group address.
                    SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                    SigMeshManager.getInstance().joinGroup(Integer.parseInt(groupAddress));
                    LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity joinGroup ,groupAddress:" + groupAddress + " ,SigmeshAddress:" + deviceInfo.getSigmeshAddress() + " ,DeviceName:" + deviceInfo.getName());
                }
                mHandler.postDelayed(() -> runOnUiThread(() -> {
                    handleAddResult();
                }), HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel()) ? 8000 : 5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取到分组信息后的操作
     */
    private void addSigmeshDeviceToGroup(String deviceCodes) {
        // Uses the created group's Sigmesh address in create mode and the page group's address in
        // add mode. Join commands are sent only after the server has accepted the members.
        if (isCreateGroup && (mGroupInfo == null)) {
            return;
        }

        String sigmeshAddress = null;
        if (isCreateGroup) {
            sigmeshAddress = mGroupInfo.getSigmeshAddress();
        } else {
            sigmeshAddress = mDeviceDto.getSigmeshAddress();
        }
        if (StringUtil.isEmpty(sigmeshAddress)) {
            return;
        }
        showLoading();
        String upSCode = isCreateGroup ? mGroupInfo.getUpCode() : mDeviceDto.getRoomCode();//房间Code
        String groupCode = isCreateGroup ? mGroupInfo.getCode() : mDeviceDto.getSmallGroupCode();


        String groupAddress = sigmeshAddress;
        mRequestApi.userAddSmallGroupDeviceV2(getRequestVersion(), groupCode, deviceCodes).enqueue(new CallBack<AddDeviceToGroupInfo>() {
            @Override
            public void success(AddDeviceToGroupInfo addDeviceToGroupInfo) {
                senSigmeshGroupComm(groupAddress, false);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                showToast(R.string.socket019);
            }
        });
    }

    private void addDeviceToGroup(String deviceCodes) {
        showLoading();
        if (isCreateGroup && (mGroupInfo == null)) {
            return;
        }
        String groupCode = isCreateGroup ? mGroupInfo.getCode() : mDeviceDto.getSmallGroupCode();


        mRequestApi.userAddSmallGroupDeviceV2(getRequestVersion(), groupCode, deviceCodes).enqueue(new CallBack<AddDeviceToGroupInfo>() {
            @Override
            public void success(AddDeviceToGroupInfo addDeviceToGroupInfo) {
                // In add mode the page group's mesh address is used as the group address; in
                // create mode the address comes from the created group.
                mGroupMeshAddressInt = Integer.parseInt(isCreateGroup ? mGroupInfo.getUserMeshAddress() : mDeviceDto.getMeshAddress());//第一次创建的分组地址
                mMeshAddessByte = ByteUtil.intToByteArray_Little(mGroupMeshAddressInt);
                //通信成功
                if (mMeshAddessByte != null) {
                    if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {

                        addMiniDeviceToGroup();
                    } else {

                        addTelinkDeviceToGroup();
                    }
                } else {
                    dismissLoading();
                    showToast(R.string.socket019);
                }
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                showToast(R.string.socket019);
            }
        });


    }

    /**
     * UI默认选中
     *
     * @param deviceDto
     */
    private void setItemSelectState(boolean isSelectAll, boolean isSelect, SameSeriesDeviceInfo.OwnDeviceListInfo deviceDto) {
        // With isSelectAll, isSelect is the target state, and only reachable rows get ticked.
        // Otherwise isSelect is the row's state before the flip: true removes the row and false
        // adds it. isAllSelected is then recalculated, so ticking the third of three rows makes it
        // true.
        LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity setItemSelectState ,size:" + mSelectedList.size());
        if (isSelectAll) {
            mSelectedList.clear();
            for (SameSeriesDeviceInfo.OwnDeviceListInfo listBean : mNotAddedList) {
                if (isSelect) {
                    if (listBean.isMeshOnline() || listBean.isGatewayOnline() || MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
                        listBean.setSelect(true);
                        mSelectedList.add(listBean);
                    }
                } else {
                    listBean.setSelect(false);
                }
            }

        } else {
            deviceDto.setSelect(!deviceDto.isSelect());
            if (isSelect) {
                if (mSelectedList.contains(deviceDto)) {
                    mSelectedList.remove(deviceDto);
                }
            } else {
                if (!mSelectedList.contains(deviceDto)) {
                    mSelectedList.add(deviceDto);
                }
            }
            isAllSelected = mSelectedList.size() == mNotAddedList.size();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setRightContent();
        isCanCompleteBut = (mSelectedList.size() >= (isCreateGroup ? 2 : 1));
        isCanContinueBut = (!mSelectedList.isEmpty());

        btnAddComplete.setBackground(getResources().getDrawable(isCanCompleteBut ? R.drawable.shape_theme_color_r4_btn : R.drawable.shape_c2c2c2_r4_btn));
        btnAddContinue.setBackground(getResources().getDrawable(isCanContinueBut ? R.drawable.shape_theme_color_r4_btn : R.drawable.shape_c2c2c2_r4_btn));
    }

    /**
     * Adds the count in full-width parentheses, for example "label（2）", and only to buttons that
     * are currently visible.
     */
    public void setRightContent() {
        if (btnAddComplete.getVisibility() == View.VISIBLE) {
            if (mSelectedList.size() == 0) {
                btnAddComplete.setText(getResources().getString(R.string.strip071));
            } else {
                String completeText = getResources().getString(R.string.strip071) + "\uff08" + mSelectedList.size() + "\uff09";
                btnAddComplete.setText(completeText);
            }
        }
        if (btnAddContinue.getVisibility() == View.VISIBLE) {
            if (mSelectedList.size() == 0) {
                btnAddContinue.setText(getResources().getString(R.string.remote030));
            } else {
                String continueText = getResources().getString(R.string.remote030) + "\uff08" + mSelectedList.size() + "\uff09";
                btnAddContinue.setText(continueText);
            }
        }
        tvRight.setText(getResources().getString(isAllSelected ? R.string.downlight054 : R.string.safe231));
    }

    /**
     * 判断分组名称是否有重复
     *
     * @return true-重复 false-没重复
     */
    private boolean screenGroupName(String name) {//判断分组名称是否有重复 true-重复 false-没重复
        // Only entries of grade 3 whose upSCode equals the current family code are compared. A
        // missing family means no clash.
        if (mFamilyRoomInfo == null) {
            return false;
        }
        for (FamilyRoomInfo group : groupList) {
            if (group.getGrade() == 3) {//分组
                if (!TextUtils.isEmpty(group.getUpSCode()) && mFamilyRoomInfo.getCode().equals(group.getUpSCode())) {//家庭id相同--如果当前房间分组名称有重复
                    if (name.equals(group.getName())) {//分组名称有重复
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 添加绑定完成之后直接直接绑定不要后台的回调
     */
    private void addTelinkDeviceToGroup() {
        // For each device it sends five commands, one CODE_SEND_INTERVAL apart: clear remote
        // configuration, scenes (0xff), timers (0xff), countdowns (0xf0), then add to the group
        // using both address bytes. The wait after the loop is five intervals per device, so two
        // devices give ten. Only this timeout ends the wait, because MeshLightGroupEvent records
        // successes but never calls handleAddResult.
        if (mSelectedList.isEmpty()) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            int count = 0;
            try {
                EventBus.getDefault().post(new FamilyShareMessageEvent(0));
                for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceDto : mSelectedList) {
                    if (deviceDto == null) {
                        continue;
                    }
                    int meshAddress = Integer.parseInt(deviceDto.getMeshAddress());
                    RemoteControlClient.getInstance().deleteDeviceConfigure(meshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                    CommonLightClient.getInstance().deleteScenes(meshAddress, 0xff, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                    CommonLightClient.getInstance().deleteTimer(meshAddress, 0xff, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                    CommonLightClient.getInstance().deleteCountdown(meshAddress, 0xf0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    count += 5;
                    Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                    CommonLightClient.getInstance().addDevieToGroup(meshAddress, mMeshAddessByte[0], mMeshAddessByte[1], mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                }
                LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity" + "---intervalTime---" + PanelClient.CODE_SEND_INTERVAL + "---" + mDeviceDto.isDeviceOnLine());
                int intervalTime = (int) (count * PanelClient.CODE_SEND_INTERVAL);
                mHandler.postDelayed(() -> handleAddResult(), intervalTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });


    }

    private Subscription addTelinkDeviceSubscription;

    /**
     * 获取到分组信息后的操作
     */
    private void addMiniDeviceToGroup() {
        // Pro lights send no acknowledgement, so success is reported right away. handleAddResult
        // is not used and the success lists stay empty; create mode moves on to room selection and
        // the page always finishes.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                StringBuilder stringBuilder = new StringBuilder();
                for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mSelectedList) {
                    stringBuilder.append(deviceInfo.getOnlyCode()).append(",");
                }
                return stringBuilder.toString();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String deviceCodes) {
                dismissLoading();
                showToast(R.string.remote031);
                if (isCreateGroup) {
                    chooseGroupRoom();
                }
                AppManager.getAppManager().finishActivity(MeshLightCreateGroupOrAddDeviceActivity.class);
            }
        });
    }

    /**
     * Checks the network first, then a non-empty field, then a regex length between 1 and 40; each
     * failure shows its own toast.
     */
    private boolean prepareGroupName(String name) {
        if (!NetUtils.isNetworkConnected()) {
            showToast(R.string.common_mix_330);//连接不到服务器，暂时无法操作
            return false;
        } else if (EditUtil.isEmpty(etGroupName)) {
            showToast(R.string.common_group_049);
            return false;
        }
        int stringSize = com.library.utils.StringUtil.getRegExpLength(name);
        if (stringSize < 1 || stringSize > 40) {
            showToast(R.string.common_mix_277);
            return false;
        }
        return true;
    }

    /***
     * 保存创建的分组信息
     *
     * @param collectInfo
     */
    public void createGroupInfo(CreateGroupInfo.CollectInfo collectInfo) {
        // Does nothing for a null collect block. The WiCom id is parsed only when present, so it
        // keeps its default otherwise.
        if (collectInfo == null) {
            return;
        }
        mGroupInfo = new FamilyRoomInfo();
        mGroupInfo.setUpSCode(collectInfo.getFamilyCode());
        mGroupInfo.setUpCode(collectInfo.getRoomCode());
        mGroupInfo.setCode(collectInfo.getOnlyCode());
        mGroupInfo.setUserMeshAddress(collectInfo.getUserMeshAddress());
        if (!StringUtil.isEmpty(collectInfo.getWicomId())) {
            mGroupInfo.setWicomId(Integer.parseInt(collectInfo.getWicomId()));
        }
        mGroupInfo.setSigmeshAddress(collectInfo.getSigmeshAddress());
    }

    /**
     * 从分组中移除设备
     *
     * @param deviceCodes
     */
    private void removeSmallGroupDevice(String deviceCodes) {
        // Uses the created group's code when there is one, and otherwise the page group's code.
        String code;
        if (mGroupInfo == null) {
            code = mDeviceDto.getSmallGroupCode();
        } else {
            code = mGroupInfo.getCode();
        }

        String upSCode = MyApplication.getApp().getFamilyRoomInfo().getCode();
        String upCode = mDeviceDto.getRoomCode();//房间Code
        mRequestApi.userRemoveSmallGroupDeviceV2(getRequestVersion(), Http.getUserCode(), code, deviceCodes, upSCode, upCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {     //移除分组信息
                EventBus.getDefault().post(new FamilyShareMessageEvent(0));
            }

            @Override
            public void fail(int error) {
                ToastUtils.showToast(mContext, error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightBindGroupEvent event) {
        // Only successful binds are recorded, but the completion check runs on every event.
        if (event.result && !mAddSuccessMeshAddress.contains(event.getMeshaddress())) {
            mAddSuccessMeshAddress.add(event.getMeshaddress());
        }
        if (mSelectedList.size() == mAddSuccessMeshAddress.size()) {
            mHandler.removeCallbacksAndMessages(null);
            handleAddResult();
        }
    }

    /**
     * 本页面使用
     *
     * @param meshLightEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightGroupEvent meshLightEvent) {
        // Ignored until the group address bytes exist. A device counts as joined when any group it
        // reports equals byte 0 of the group address.
        if (mMeshAddessByte == null) {
            return;
        }
        LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity" + " MeshLightGroupEvent " + "Meshaddress：" + meshLightEvent.getMeshAddress() + " ,groupAddress:" + mGroupMeshAddressInt + " ,byte0:" + mMeshAddessByte[0] + "---" + meshLightEvent.getInfo());
        for (Integer info1 : meshLightEvent.getInfo()) {
            if (info1 == (mMeshAddessByte[0] & 0xff)) {
                if (!mAddSuccessMeshAddress.contains(meshLightEvent.getMeshAddress())) {
                    mAddSuccessMeshAddress.add(meshLightEvent.getMeshAddress());
                }
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent onLineEvent) {
        for (SameSeriesDeviceInfo.OwnDeviceListInfo listBean : mNotAddedList) {
            if (listBean != null && !StringUtil.isEmpty(listBean.getMeshAddress()) && onLineEvent.getMeshAddress() == Integer.parseInt(listBean.getMeshAddress())) {
                listBean.setMeshOnline(onLineEvent.isConnected());
                break;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent offLineEvent) {
        for (SameSeriesDeviceInfo.OwnDeviceListInfo listBean : mNotAddedList) {
            HomeUtil.isSigmeshOrSigmeshWifiLamp(listBean.getConnectModel());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent bean) {
        int address = bean.light_state.srcAddress;
        for (SameSeriesDeviceInfo.OwnDeviceListInfo listBean : mNotAddedList) {
            //SigmeshLightStateEvent  更新
            if (!StringUtil.isEmpty(listBean.getSigmeshAddress()) && listBean.getSigmeshAddress().equals(String.valueOf(address)) && !listBean.isMeshOnline()) { //内部通知
                listBean.setMeshOnline(true);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshConnCallbackEvent(SigmeshConnCallbackEvent bean) {
        if (!bean.success) {
            for (SameSeriesDeviceInfo.OwnDeviceListInfo listBean : mNotAddedList) {
                HomeUtil.isSigmeshOrSigmeshWifiLamp(listBean.getConnectModel());
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Only Bluetooth turning off is handled; every row becomes offline until later status
        // events mark rows online again.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {

            setDeviceListOnLineState(false);
        }
    }

    private void setDeviceListOnLineState(boolean isBlueOn) {
        for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mNotAddedList) {
            deviceInfo.setMeshOnline(isBlueOn);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 处理添加到分组的结果
     */
    private void handleAddResult() {
        dismissLoading();
        boolean isSuccess = false;
        // Captured before successful rows are removed, so comparing it with the remaining size
        // later shows whether anything succeeded.
        final int TOTAL_NUM = mSelectedList.size();
        // The larger of the two lists is used because each transport fills only one of them.
        int maxSuccessNum = Math.max(mAddSuccessMeshAddress.size(), mAddSuccessWiComAddress.size());
        // && binds tighter than ||. A fresh create needs at least two confirmed devices; add mode
        // and continue-adding need one. Example: a create with three selected and one confirmed
        // fails, and the single member is rolled back by transport.
        if (isCreateGroup && ((mAddSuccessMeshAddress.size() >= 2) || (mAddSuccessWiComAddress.size() >= 2)) || (!isCreateGroup || isCreateGroupContinueAddDevice) && ((mAddSuccessMeshAddress.size() >= 1) || (mAddSuccessWiComAddress.size() >= 1))) {//成功的不为0，即有添加到分组
            for (SameSeriesDeviceInfo.OwnDeviceListInfo info : mSelectedList) {

                String address;
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    address = info.getSigmeshAddress();
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    address = info.getMac();
                } else {
                    address = info.getMeshAddress();
                }

                boolean isAddGroupSuccess = false;
                if (info != null) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        // WiCom sources are compared with the upper-cased MAC; other transports
                        // compare the parsed integer address.
                        isAddGroupSuccess = mAddSuccessWiComAddress.contains(address.toUpperCase());
                    } else {
                        isAddGroupSuccess = mAddSuccessMeshAddress.contains(Integer.parseInt(address));
                    }
                }

                if (info != null && isAddGroupSuccess) {
                    info.getOnlyCode();
                    mSelectedList.remove(info);
                    mNotAddedList.remove(info);

                }

            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            isSuccess = true;
        } else {
            if (isCreateGroup && !isCreateGroupContinueAddDevice && ((mAddSuccessMeshAddress.size() == 1) || (mAddSuccessWiComAddress.size() == 1))) {
                //创建分组失败，只成功了一个，提示添加分组失败
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    if (createSigmeshGroup != null) {
                        SigMeshManager.getInstance().setSelectedGroup(createSigmeshGroup);
                        SigMeshManager.getInstance().delGroup();
                    }
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    if (!TextUtils.isEmpty(mWicomGroupId)) {
                        for (String address : mAddSuccessWiComAddress) {
                            DownLightWIComClient.getInstance().delGroupDevice(address, mWicomGroupId);
                        }
                    }
                } else {
                    CommonLightClient.getInstance().deleteDeviceGroup(mAddSuccessMeshAddress.get(0), mMeshAddessByte[0], mMeshAddessByte[1], mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
            }
        }
        // Whatever is still selected failed. Mesh rows are told to leave all groups, and the
        // server is asked to remove them.
        if (!mSelectedList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (SameSeriesDeviceInfo.OwnDeviceListInfo info : mSelectedList) {


                if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    CommonLightClient.getInstance().deleteDeviceAllGroup(Integer.parseInt(info.getMeshAddress()), info.isMeshOnline(), info.isGatewayOnline());
                }
                stringBuilder.append(info.getOnlyCode() + ",");
            }
            //后台移除请求删除
            removeSmallGroupDevice(stringBuilder.toString());
            if (TOTAL_NUM > 0 && maxSuccessNum == 0) {//全部失败
                showToast(getString(R.string.socket019));
            }

            // When no device succeeded in a fresh create, the group is also deleted from the local
            // database.
            if (isCreateGroup && (mGroupInfo != null) && !isCreateGroupContinueAddDevice && (TOTAL_NUM == mSelectedList.size())) {//创建分组，并添加设备失败，并且没有成功添加，就删除去掉分组
                DBHelper.getInstance().deleteGroup(mGroupInfo.getCode());
            }
            // true means no row left the selection, so only the selection is cleared. A partial
            // success switches the page to continue-adding.
            setButtonState((TOTAL_NUM == mSelectedList.size()));
        }

        LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity handleAddResult , selectTotalNum:" + TOTAL_NUM + " ,successSize:" + maxSuccessNum + " ,currentThread:" + Thread.currentThread().getName());

        //判断是否全部成功和回调
        addResultToast(TOTAL_NUM, maxSuccessNum);
        if (isSuccess) {

            addResultInit(TOTAL_NUM, maxSuccessNum);
        }
    }

    /**
     * 添加分组回调处理
     *
     * @param TOTAL_NUM
     * @param maxSuccessNum
     */
    public void addResultToast(int TOTAL_NUM, int maxSuccessNum) {
        // In create mode, all confirmed gives common_frame_195, or remote031 when continuing. A
        // partial result gives common_frame_234 with the count when two or more succeeded, and
        // common_frame_196 otherwise. When continuing, zero gives socket019 and a partial count
        // gives common_frame_233. Add mode uses remote031, socket019 or common_frame_233 with the
        // count.
        if (isCreateGroup) {
            String toastText;
            if (TOTAL_NUM == maxSuccessNum) {
                String string = getResources().getString(R.string.common_frame_195);//已创建
                if (isCreateGroupContinueAddDevice) {
                    string = getResources().getString(R.string.remote031);//已添加
                }
                toastText = string;
            } else {
                String string;
                if (maxSuccessNum >= 2) {
                    string = String.format(getResources().getString(R.string.common_frame_234), maxSuccessNum);
                } else {

                    string = getResources().getString(R.string.common_frame_196);//分组已创建
                }
                if (isCreateGroupContinueAddDevice) {
                    if (maxSuccessNum == 0) {
                        string = getResources().getString(R.string.socket019);//操作失败
                    } else {
                        string = String.format(getResources().getString(R.string.common_frame_233), maxSuccessNum);
                    }
                }
                toastText = string;
            }
            showToast(toastText);
        } else {
            String toastText;
            if (TOTAL_NUM == maxSuccessNum) {
                toastText = getResources().getString(R.string.remote031);//已添加
            } else {
                String string;
                if (maxSuccessNum == 0) {
                    string = getResources().getString(R.string.socket019);//操作失败
                } else {
                    string = String.format(getResources().getString(R.string.common_frame_233), maxSuccessNum);
                }
                toastText = string;
            }
            showToast(toastText);
        }
    }

    /**
     * 添加分组 回调处理
     *
     * @param TOTAL_NUM
     * @param maxSuccessNum
     */
    public void addResultInit(int TOTAL_NUM, int maxSuccessNum) {
        // Counts as full success when every device confirmed or no candidates remain. The Sigmesh
        // branch returns early because initSigMeshGroup navigates after its pool work.
        boolean isAllSuccess = (TOTAL_NUM == maxSuccessNum) || mNotAddedList.isEmpty();
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            initSigMeshGroup(isAllSuccess);
            return;
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().mDeviceInfo = mDeviceDto;
            initWiComGroup();
        } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
            LogUtil.e("MeshLightCreateGroupOrAddDeviceActivity initTelinkGroup");
            initTelinkGroup();
        }
        if (isAllSuccess) {
            addAllSuccessSwitchPage();
        }
    }

    /**
     * 添加完成之后进入页面
     */
    public void addAllSuccessSwitchPage() {
        // Create and continue-adding go on to room selection; a plain add only closes this page.
        if (isCreateGroup || isCreateGroupContinueAddDevice) {
            chooseGroupRoom();
        } else {
            AppManager.getAppManager().finishActivity(MeshLightCreateGroupOrAddDeviceActivity.class);
        }
    }

    /**
     * 发送Sigmesh默认指令
     *
     * @param isAllSuccess
     */
    private void initSigMeshGroup(boolean isAllSuccess) {
        // Brightness defaults are sent only when a Sigmesh group was created on this page, because
        // in add mode createSigmeshGroup stays null. The configuration is uploaded in either case.
        showLoading();
        showToast(R.string.w_sigmesh034);
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                if (createSigmeshGroup != null) {
                    SigmeshClient.getInstance().isGroup = true;
                    SigMeshManager.getInstance().setSelectedGroup(createSigmeshGroup);
                    Thread.sleep(500);
                    SigmeshClient.getInstance().setLightCtLum(100, 100);
                }

                SigmeshUtils.uploadCurrentConfig(MyApplication.getApp().mFamilyRoomInfo);


                runOnUiThread(() -> {
                    dismissLoading();
                    MyApplication.getApp().actionGroupCode = mActionGroupCode;
                    LogUtil.e("actionGroupCode_action_group:" + mActionGroupCode);
                    if (isAllSuccess) {
                        addAllSuccessSwitchPage();
                    }
                });

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 分组成功则初始化数据
     */
    private void initWiComGroup() {
        // Sends CT mode and full brightness to the group; the time sync is skipped for series
        // categories 32 and 3.
        DownLightWIComClient.getInstance().switchOpenCT(mWicomGroupId);
        DownLightWIComClient.getInstance().setLightCtLum(mWicomGroupId, 100);

        if (!(mDeviceDto.getSeriesCategory() == 32 || mDeviceDto.getSeriesCategory() == 3)) {
            DownLightWIComClient.getInstance().syncTime(mWicomGroupId);
        }

    }

    /**
     * Picks the default-state routine by product type; any type not listed gets no defaults.
     */
    private void initTelinkGroup() {
        switch (mDeviceDto.getProductType()) {
            case 4:
            case 8:
            case 18:
            case 19:
            case 20:
            case 21:
                initializeDownLight();
                break;
            case 10:
            case 12:
                initializeHighbaylight();
                break;
        }
    }

    /**
     * finish所有页面
     */
    private void finishActivity() {
        // Closes every product and settings page that could have started this flow, so none of
        // them stay on the back stack after room selection.
        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
        AppManager.getAppManager().finishActivity(SigMeshActivity.class);
        AppManager.getAppManager().finishActivity(InductorLampActivity.class);
        AppManager.getAppManager().finishActivity(PlantLightActivity.class);
        AppManager.getAppManager().finishActivity(LinearLampActivity.class);
        AppManager.getAppManager().finishActivity(MeshLightSetActivity.class);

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
        AppManager.getAppManager().finishActivity(WicomPassiveInfraredSetActivity.class);
        AppManager.getAppManager().finishActivity(WicomInductorLampActivity.class);

        AppManager.getAppManager().finishActivity(WicomPlantLightActivity.class);
        AppManager.getAppManager().finishActivity(WicomPlantLightWifiSetActivity.class); // 设置页面
        AppManager.getAppManager().finishActivity(StripeLightPickupMusicActivity.class);
        AppManager.getAppManager().finishActivity(StripeLightPickupMusicSetActivity.class);
    }

    /**
     * 设置按钮的状态
     *
     * @param isAllSuccess
     */
    private void setButtonState(boolean isAllSuccess) {
        // On a partial success it closes the product pages, switches a create into
        // continue-adding, and shows continue, plus next in create mode. The selection is always
        // cleared.
        if (!isAllSuccess) {
            finishActivity();
            if (isCreateGroup) {
                isCreateGroupContinueAddDevice = true;
            }
            btnAddComplete.setVisibility(View.GONE);
            btnAddContinue.setVisibility(View.VISIBLE);
            //显示下一步
            if (isCreateGroup) {
                btnAddNext.setVisibility(View.VISIBLE);
            }
        }
        mSelectedList.clear();
        btnAddContinue.setBackground(getResources().getDrawable(R.drawable.shape_c2c2c2_r4_btn));
        for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceItem : mNotAddedList) {
            deviceItem.setSelect(false);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        isAllSelected = false;
        // Clears the selection through the select-all path so labels and button colours are
        // recalculated.
        setItemSelectState(true, false, null);

    }

    /**
     * 初始化Light状态数据
     */
    private void initializeDownLight() {
        // A new group gets CCT on, brightness 100, temperature 50 and a power state in mode 2 for
        // product type 8 and mode 0 otherwise, with the blue resource colour. When adding, the
        // state of an existing member is copied to the whole group, either RGB or CCT.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                if (mGroupMeshAddressInt == 0) {
                    return;
                }
                if (isCreateGroup) {//创建分组默认值
                    CommonLightClient.getInstance().openCCT(mGroupMeshAddressInt, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                    CommonLightClient.getInstance().setBrightness(mGroupMeshAddressInt, 100, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                    CommonLightClient.getInstance().setTemperature(mGroupMeshAddressInt, 50, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    if (mDeviceDto != null) {
                        int lightMode = mDeviceDto.getProductType() == 8 ? 2 : 0;
                        int rgb = getResources().getColor(R.color.color_blue);
                        Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                        CommonLightClient.getInstance().setPowerState(mGroupMeshAddressInt, lightMode, 50, 100, 100, Color.red(rgb), Color.green(rgb), Color.blue(rgb), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    }
                } else {
                    DevicelistInfo.DeviceInfo originalDevice = MeshLightUtils.getSingleDeviceByGroupCode(mDeviceDto.getSmallGroupCode());
                    if (originalDevice != null) {
                        if (originalDevice.isRGBState()) {
                            int rgbValue = originalDevice.getDownLightRgb();
                            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                            CommonLightClient.getInstance().openRGB(mGroupMeshAddressInt, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                            CommonLightClient.getInstance().setRGB(mGroupMeshAddressInt, rgbValue, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                            CommonLightClient.getInstance().setBrightness(mGroupMeshAddressInt, originalDevice.getLightBrightness(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        } else {
                            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                            CommonLightClient.getInstance().openCCT(mGroupMeshAddressInt, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                            CommonLightClient.getInstance().setBrightness(mGroupMeshAddressInt, originalDevice.getLightBrightness(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
                            CommonLightClient.getInstance().setTemperature(mGroupMeshAddressInt, originalDevice.getTemperature(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 获取分组关联配置并下发
     */
    private void getGroupConfigInfo() {
        // Fetches the group's related panel configuration and starts the service that sends it,
        // with the group mesh address and the page device MAC.
        mRequestApi.getRelatedListInfoV2(null, mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<MeshDeviceRelatedPanelInfo>() {
            @Override
            public void success(MeshDeviceRelatedPanelInfo info) {
                SendMeshConfigurationInfoService.start(mContext, mGroupMeshAddressInt, mDeviceDto.getDeviceMac(), info.getList());
            }

            @Override
            public void fail(int error) {

            }
        });
    }

    /**
     * 初始化Highbaylight状态数据
     */
    private void initializeHighbaylight() {
        // Runs on a pool thread, sleeping CODE_SEND_INTERVAL between commands.
        ThreadPoolManager.getInstance().execute(() -> {
        // Sends five inductor-lamp parameter and mode commands to the group address in a fixed
        // order.
        try {
            InductorLampMeshClient.getInstance().setAutoParm(mGroupMeshAddressInt, 18, 0, 7, 0, 1, 100, 50, 50, 1, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
            InductorLampMeshClient.getInstance().setManualParm(mGroupMeshAddressInt, (byte) 0x01, 100, 50, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
            InductorLampMeshClient.getInstance().setMicroLightParm(mGroupMeshAddressInt, 18, 0, 7, 0, 1, 20, 50, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
            InductorLampMeshClient.getInstance().setTimingParm(mGroupMeshAddressInt, 18, 0, 7, 0, 100, 50, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            Thread.sleep(PanelClient.CODE_SEND_INTERVAL);
            InductorLampMeshClient.getInstance().switchMode(mGroupMeshAddressInt, 1, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the Rx subscriptions and every pending handler callback, so no delayed
        // handleAddResult runs after the page is destroyed.
        unSubscribe(addSmallGroupSubscription);
        unSubscribe(createGroupNameSubscription);
        unSubscribe(handleDeviceListSubscription);
        unSubscribe(addTelinkDeviceSubscription);
        unSubscribe(observablePostion);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private Subscription addSmallGroupSubscription;
}
