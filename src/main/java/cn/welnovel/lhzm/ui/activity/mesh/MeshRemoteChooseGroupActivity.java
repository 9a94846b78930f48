/*
 * Lets the user pick one lamp or lamp group and bind it to one key of the current mesh remote
 * control, then reports whether the remote confirmed the binding. onGetBundle reads the key
 * number, the page the user came from and the remote's existing key bindings. init takes the
 * current device from the application and derives its panel type. initData then builds room
 * sections on an io thread, and the adapter shows them. A tap on done writes the binding and reads
 * it back. MeshLightRemoteEvent replies set addSuccess, which the write's main-thread subscriber
 * checks after a fixed wait. Online-status, mesh and Bluetooth events update the same items and
 * refresh the list through the handler.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MeshRemoteChooseGroupAdapter;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceGroupExpandInfo;
import cn.welnovel.lhzm.bean.DevicelistExpandInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.RemoteGroupBindEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.WiComUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * State is shared between the io-thread loader, the pool thread for status events and main-thread
 * event handlers. multiItemList, checkExpandInfo, bindExpandInfo and addSuccess are the fields
 * that connect them.
 */
public class MeshRemoteChooseGroupActivity extends BaseActivity {

    /**
     * Compared with pageFrom after a successful bind; when the page came from settings, no
     * group-settings page is opened.
     */
    public static final int PAGE_FROM_SETTING = 0x01;

    /**
     * Like PAGE_FROM_SETTING, this origin skips opening the group-settings page after a successful
     * bind.
     */
    public static final int PAGE_FROM_CONFIGURE = 0x02;

    /**
     * Milliseconds to wait after the read-back request before the result is judged; a reply
     * arriving later does not count.
     */
    public static final int sleep_lone_time = 2000;
    /**
     * Milliseconds between writing the binding and asking the remote to read it back.
     */
    public static final int sleep_short_time = 1000;

    public static final int sleep_short_time_mesh = 200;

    private FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private MeshRemoteChooseGroupAdapter mDeviceAdapter;
    /**
     * Room sections shown by the adapter, each holding the items of one room. Loading and the
     * online-status update lock on this list so they don't walk it at the same time.
     */
    private List<DevicelistExpandInfo> multiItemList = new ArrayList<>();
    /**
     * Flat list of every candidate item, single lamps and lamp groups alike. Room sections and the
     * already-bound item are both drawn from it.
     */
    private ArrayList<DeviceGroupExpandInfo> allExpandDeviceList = new ArrayList<>();
    /**
     * Label for the chosen key, set in initView and inserted into the status texts.
     */
    private String groupName = "";
    @BindView(R.id.binded_device)
    TextView bindedDevice;
    @BindView(R.id.done)
    TextView done;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Item currently ticked, and the target of a bind; null when nothing is ticked.
     */
    private DeviceGroupExpandInfo checkExpandInfo;

    /**
     * Item that configureListInfo already binds to this key. After a successful new bind it is the
     * one that gets unbound.
     */
    private DeviceGroupExpandInfo bindExpandInfo;
    /**
     * Passed through to setRemoteDataToDevice, and derived from the remote's product number.
     */
    private boolean isOldVersion = false;

    /**
     * WICOM panels identify lamps and groups by MAC; every other type uses numeric mesh addresses.
     * This choice is made again in each loading and binding step.
     */
    protected PanelType lampType = PanelType.COMMON;
    private int keyNumber;
    /**
     * addSuccess is set on the main thread by setBindResult while the bind's io-thread sleeps run,
     * and is read once those sleeps end.
     */
    private boolean addSuccess, unBindSuccess;
    /**
     * Timer that clears the locate highlight after 20 seconds; each new locate replaces it.
     */
    private Subscription observablePostion;
    private int pageFrom;
    /**
     * Existing key bindings of the remote, passed in by the caller. An entry is appended here
     * after a successful bind before it is handed to the settings page.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_choose_group;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Keys must match the sender exactly; a missing int gives 0, which matches neither PAGE
        // constant.
        pageFrom = bundle.getInt("page_form");
        keyNumber = bundle.getInt("bundle_key_remotecontro_key_number");
        // May be null when the caller put no list in the bundle; loading checks for that before
        // using it.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle
                .getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device neither the view nor the data is set up, so the page stays
        // empty.
        if (mDeviceDto == null) {
            return;
        }
        // Panel type decides MAC versus mesh-address handling for the rest of the page.
        lampType = SmartPanelUtil.getType(mDeviceDto);
        isOldVersion = MeshLightUtils.isOldVersionRemoteControl(mDeviceDto.getProductNum());
        initView();
        initData();
    }

    private void initView() {
        String titleStr = getResources().getString(R.string.safe029);
        groupName = getResources().getString(R.string.remote122);
        // Keys 2 to 5 choose the title and key label. Any other value keeps the defaults safe029
        // and remote122. For example, keyNumber 3 gives title remote123 and label remote105.
        switch (keyNumber) {
            case 2:
                titleStr = getResources().getString(R.string.remote122);
                groupName = getResources().getString(R.string.remote122);
                break;
            case 3:
                titleStr = getResources().getString(R.string.remote123);
                groupName = getResources().getString(R.string.remote105);
                break;
            case 4:
                titleStr = getResources().getString(R.string.remote124);
                groupName = getResources().getString(R.string.remote106);
                break;
            case 5:
                titleStr = getResources().getString(R.string.remote125);
                groupName = getResources().getString(R.string.remote107);
                break;
        }
        setTitle(titleStr);
        CharSequence text = StringUtil.getFromHtmlString(String.format(getString(R.string.remote131), groupName));
        String text1 = getResources().getString(R.string.remote132);
        // Remotes of series category 6 get the text with the key label filled in, and all others a
        // fixed text. The same category test returns after loading and after a successful bind.
        bindedDevice.setText(mDeviceDto.getSeriesCategory() == 6 ? text : text1);

        LinearLayoutManager layoutManage = new LinearLayoutManager(mContext);
        layoutManage.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManage);


        mDeviceAdapter = new MeshRemoteChooseGroupAdapter(multiItemList, this);
        mDeviceAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mDeviceAdapter.setOnAdapterItemClickListener(onItemClickListener);
        rvList.setAdapter(mDeviceAdapter);

    }

    /**
     * Created during field setup on the main thread, so handleMessage runs there. Background
     * threads use it to refresh the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMsg(msg);
        }
    };

    /**
     * Message 100 carries a boolean; true also closes the loading dialog. Every caller here passes
     * false, so only the refresh happens.
     */
    private void handlerMsg(Message msg) {
        switch (msg.what) {
            case 100:
                if ((boolean) msg.obj) {
                    dismissLoading();
                }
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.notifyDataSetChanged();
                }

                break;

        }
    }


    @OnClick({R.id.done})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.done:

                // Acts only when something is ticked and it differs from the current binding. For
                // example, if the loaded binding is still the only tick, the click does nothing.
                if (checkExpandInfo != null && (bindExpandInfo == null || !checkExpandInfo.equals(bindExpandInfo))) {
                    if (!NetUtils.isNetworkConnected()) {
                        showToast(R.string.common_mix_330);
                        return;
                    }
                    // The loading dialog closes by itself after 10 s if no result closes it first.
                    // That is longer than the 3 s of waits on the mesh path.
                    showLoading(10 * 1000);
                    if (lampType == PanelType.WICOM) {
                        addWicomRemoteelinkToDevice();
                    } else {
                        addTelinkRemoteelinkToDevice();
                    }
                }
                break;

        }

    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {


        }
    };

    private MeshRemoteChooseGroupAdapter.OnItemClickListener onItemClickListener = new MeshRemoteChooseGroupAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int groupPosition, int childPosition) {
            // groupPosition indexes the room section and childPosition the item inside it.
            final DeviceGroupExpandInfo combinationInfo = multiItemList.get(groupPosition).getExpandInfos().get(childPosition);

            boolean isClick = false;
            // A group can be ticked when at least one member is marked online in its map. For
            // example, {5:false, 9:true} stops at 9 and allows it. A single lamp needs mesh or
            // gateway presence.
            if (combinationInfo.isGroup()) {
                Map<Integer, Boolean> meshAddressList = combinationInfo.getMeshAddressList();
                if (meshAddressList != null) {
                    for (int address : meshAddressList.keySet()) {
                        isClick = meshAddressList.get(address);
                        if (isClick) {
                            break;
                        }
                    }
                }
            } else {
                isClick = combinationInfo.isOnLine() || combinationInfo.isGatewayOnLine();
            }

            if (isClick) {
                // Toggling gives single selection. Ticking a new item unticks the old one, and
                // unticking the current item leaves checkExpandInfo null.
                combinationInfo.setCheck(!combinationInfo.isCheck());

                if (checkExpandInfo != null && !checkExpandInfo.equals(combinationInfo)) {
                    checkExpandInfo.setCheck(false);
                }
                checkExpandInfo = combinationInfo.isCheck() ? combinationInfo : null;
                // Done turns blue under exactly the condition onViewClick checks, and grey
                // otherwise.
                done.setBackgroundColor(checkExpandInfo != null && (bindExpandInfo == null
                        || !checkExpandInfo.equals(bindExpandInfo)) ? getResources().getColor(R.color.color_519DFC) :
                        getResources().getColor(R.color.color_C2C2C2));
                mDeviceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemPostionClick(final DeviceGroupExpandInfo combinationInfo) {
            int address = combinationInfo.getDeviceMeshAddress();
            // The locate command goes out on every tap, even when this item is already
            // highlighted; only the highlight and timer are skipped then.
            GatewayClient.sendFindLocation(address, combinationInfo.isOnLine(), combinationInfo.isGatewayOnLine());
            if (combinationInfo.isPostion()) {
                return;
            }
            // Clears every highlight so that at most one item shows as being located.
            for (DevicelistExpandInfo expandInfo : multiItemList) {
                for (DeviceGroupExpandInfo info : expandInfo.getExpandInfos()) {
                    info.setPostion(false);
                }
            }

            combinationInfo.setPostion(true);
            mDeviceAdapter.notifyDataSetChanged();
            // Cancels any earlier timer so it cannot clear this new highlight before its own 20
            // seconds are up.
            unSubscribe(observablePostion);
            observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            combinationInfo.setPostion(false);
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    });
        }
    };


    private void initData() {
        // Closed in the subscriber, which also runs when the loader returns early with null.
        showLoading();

        Observable
                .just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        // Held for the whole load so the status-event thread cannot walk
                        // multiItemList while sections are being added.
                        synchronized (multiItemList) {
                        List<FamilyRoomInfo> familyRoomInfoList = DBHelper.getInstance().getGroupListByCode(MyApplication
                                .getApp().getFamilyRoomInfo().getCode());
                        List<DevicelistInfo.DeviceInfo> deviceInfoList = MeshLightUtils.getMeshLightListByFamilyCode(mDeviceDto.getFamilyCode());
                        // Without group records or lamps nothing is listed; returning null still
                        // reaches the subscriber, so loading closes.
                        if (familyRoomInfoList == null || deviceInfoList == null) {
                            return null;
                        }
                        // Identity of this remote, stored in every item: its MAC for WICOM,
                        // otherwise its mesh address parsed as decimal. The address stays 0 when
                        // the remote has none.
                        int address = 0;
                        String mac = null;
                        if (lampType == PanelType.WICOM) {
                            mac = mDeviceDto.getDeviceMac();
                        } else if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
                            address = Integer.parseInt(mDeviceDto.getMeshAddress());
                        }
                        for (DevicelistInfo.DeviceInfo info : deviceInfoList) {

                            // Single lamps skip sig-mesh, induction and street lights, and any
                            // lamp for which isUnboundGroup is false.
                            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(info.getConnectModel()) || HomeUtil.isInductionLight(info.getSeriesCategory())
                                    || HomeUtil.isStreetLight(info.getProductType())
                                    || !HomeUtil.isUnboundGroup(info)) {
                                continue;
                            }

                            if (StringUtil.isEmpty(info.getMeshAddress())) {
                                //如果没有mesh地址，则无法设置摇控
                                continue;
                            }

                            int remoteMesh = 0;
                            String remoteMac = null;
                            // Each lamp is keyed like the remote: by MAC for WICOM, by decimal
                            // mesh address otherwise.
                            if (lampType == PanelType.WICOM) {
                                remoteMac = info.getDeviceMac();
                            } else {
                                remoteMesh = Integer.parseInt(info.getMeshAddress());
                            }
                            DeviceGroupExpandInfo expandInfo = new DeviceGroupExpandInfo(info.getDeviceCode(),
                                    info.getDeviceName(), info.getLogo(), remoteMesh, address,
                                    remoteMac, mac, null, null, false);
                            // The lamp's room code and name later decide which section it appears
                            // in.
                            FamilyRoomInfo roomInfo = DBHelper.getInstance().getRoomInfo(info.getRoomCode());
                            expandInfo.setRoomCode(roomInfo.getCode());
                            expandInfo.setRoomName(roomInfo.getName());
                            expandInfo.setBrightness(info.getLightBrightness());
                            expandInfo.setOnLine(info.isDeviceOnLine());
                            expandInfo.setGatewayOnLine(info.isGatewayOnLine());
                            allExpandDeviceList.add(expandInfo);
                        }

                        // Second pass turns group records into group items, keeping only groups
                        // whose group device can be bound to a remote or panel.
                        for (FamilyRoomInfo familyRoomInfo : familyRoomInfoList) {
                            if (familyRoomInfo == null) {
                                continue;
                            }
                            DevicelistInfo.DeviceInfo groupInfo = HomeUtil.getDeviceInfoByGroupCode(familyRoomInfo.getCode());
                            if (groupInfo == null) {
                                continue;
                            }

                            if (!HomeUtil.isCanBoundToRemoteOrPanel(groupInfo.getConnectModel(), groupInfo.getProductType())) {
                                continue;
                            }

                            List<DeviceListMultipleItem> list = HomeUtil.getDevicesByGroupcode(familyRoomInfo.getCode());
                            if (list == null) {
                                continue;
                            }
                            DevicelistInfo.DeviceInfo info = null;
                            Map<Integer, Boolean> myLightsMap = new HashMap<>();
                            Map<String, Boolean> myWiLightsMap = new HashMap<>();
                            boolean isOnLine = false, isGatewayOnLine = false;
                            // Builds the member map, keyed by mesh address, or by MAC in
                            // myWiLightsMap for WICOM. A value is true when the member is online
                            // by mesh or gateway. The first member supplies logo and brightness;
                            // the group flags are ORs over all members.
                            for (DeviceListMultipleItem item : list) {
                                DevicelistInfo.DeviceInfo  deviceInfo = item.getDeviceInfo();
                                if (lampType == PanelType.WICOM) {
                                    myWiLightsMap.put(deviceInfo.getDeviceMac(),
                                            deviceInfo.isDeviceOnLine()||deviceInfo.isGatewayOnLine());
                                } else {
                                    // On the mesh path, members without an address and sig-mesh,
                                    // induction or street lights are left out of the map and the
                                    // flags. WICOM members are all kept.
                                    if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                                        continue;
                                    }

                                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel()) || HomeUtil.isInductionLight(deviceInfo.getSeriesCategory())
                                            || HomeUtil.isStreetLight(deviceInfo.getProductType())) {
                                        continue;
                                    }
                                    myLightsMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo.isDeviceOnLine()||deviceInfo.isGatewayOnLine());
                                }
                                if (info == null) {
                                    info = deviceInfo;
                                }
                                if (!isOnLine&&deviceInfo.isDeviceOnLine()) {
                                    isOnLine = true;
                                }
                                if (!isGatewayOnLine&&deviceInfo.isGatewayOnLine()) {
                                    isGatewayOnLine = true;
                                }
                            }

                            // A group left with no usable member is not listed.
                            if (info == null) {
                                continue;
                            }

                            int mesh = 0;
                            String groupMac = null;
                            if (lampType == PanelType.WICOM) {
                                // WICOM groups are addressed by the MAC looked up from their wicom
                                // id. Other groups use their user mesh address, and a group
                                // without one is skipped.
                                groupMac = WiComUtil.getMacById(familyRoomInfo.getWicomId());
                            } else {
                                if (StringUtil.isEmpty(familyRoomInfo.getUserMeshAddress())) {
                                    continue;
                                }
                                mesh = Integer.parseInt(familyRoomInfo.getUserMeshAddress());
                            }
                            DeviceGroupExpandInfo expandInfo = new DeviceGroupExpandInfo(familyRoomInfo.getCode(),
                                    familyRoomInfo.getName(), info.getLogo(), mesh, address, groupMac, mac, myLightsMap, myWiLightsMap, true);

                            expandInfo.setBrightness(info.getLightBrightness());
                            // A group's section comes from its up-code record, not from a room
                            // code of its own.
                            FamilyRoomInfo roomInfo = DBHelper.getInstance().getRoomInfo(familyRoomInfo.getUpCode());
                            expandInfo.setRoomCode(roomInfo.getCode());
                            expandInfo.setRoomName(roomInfo.getName());
                            expandInfo.setOnLine(isOnLine);
                            expandInfo.setGatewayOnLine(isGatewayOnLine);
                            allExpandDeviceList.add(expandInfo);
                        }

                        // Sections are built only for rooms of grade 2. Items join the section
                        // whose code equals their room code.
                        List<FamilyRoomInfo> roomList = DBHelper.getInstance().getRoomList(mDeviceDto.getFamilyCode());
                        if (roomList == null) {
                            return null;
                        }
                        for (FamilyRoomInfo room : roomList) {
                            if (room.getGrade() == 2) {
                                DevicelistExpandInfo expandInfo = new DevicelistExpandInfo(room.getName(), new ArrayList<>());
                                if (bindExpandInfo != null && bindExpandInfo.getRoomCode().equals(room.getCode())) {
                                    expandInfo.setExpand(true);
                                    expandInfo.getExpandInfos().add(bindExpandInfo);
                                }

                                if (allExpandDeviceList != null) {
                                    for (DeviceGroupExpandInfo groupInfo : allExpandDeviceList) {
                                        boolean isBinding=false;
                                         // isBinding is true when configureListInfo has no entry
                                         // for this item's mesh address or MAC. Only such items
                                         // are added to a section.
                                         ControllerConfigureInfo.PackageControllerInfo configureInfo =
                                                 MeshLightUtils.getControllerInfoByAddress(configureListInfo, groupInfo.getDeviceMeshAddress(),groupInfo.getDeviceMac());
                                         if(configureInfo==null){
                                            isBinding=true;
                                         }
                                        if (room.getCode().equals(groupInfo.getRoomCode()) &&isBinding) {
                                            expandInfo.getExpandInfos().add(groupInfo);
                                        }
                                    }
                                }
                                // Rooms with no listed item produce no section.
                                if (expandInfo.getExpandInfos().size() > 0) {
                                    multiItemList.add(expandInfo);
                                }

                            }

                        }

                        // Looks for the binding stored for this key, then the item with the same
                        // MAC (case-insensitive, WICOM) or group mesh address. The first match
                        // becomes both ticked and bound, so done stays grey until another item is
                        // chosen.
                        if (configureListInfo != null) {
                            for (ControllerConfigureInfo.PackageControllerInfo  info : configureListInfo) {
                                if (info.getKeymap() == keyNumber) {
                                    DeviceGroupExpandInfo realGroupInfo = null;
                                    for (DeviceGroupExpandInfo groupInfo : allExpandDeviceList) {
                                        if (lampType == PanelType.WICOM) {
                                            if (groupInfo.getDeviceMac().equalsIgnoreCase(info.getDeviceMac())) {
                                                realGroupInfo = groupInfo;
                                                break;
                                            }
                                        } else {
                                            if (groupInfo.getDeviceMeshAddress() == info.getGroupMeshAddress()) {
                                                realGroupInfo = groupInfo;
                                                break;
                                            }
                                        }
                                    }

                                    if (realGroupInfo != null) {
                                        checkExpandInfo = realGroupInfo;
                                        bindExpandInfo = realGroupInfo;
                                        bindExpandInfo.setCheck(true);
                                        break;
                                    }
                                }
                            }
                        }
                        return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();

                        // Once a binding is known, the status text names the bound item, worded by
                        // the same series-category test as initView.
                        if (bindExpandInfo != null) {
                            CharSequence chargeText = StringUtil.getFromHtmlString(String.format(getString(R.string.remote129),
                                    groupName, bindExpandInfo.getDeviceName()));
                            CharSequence text = StringUtil.getFromHtmlString(String.format(getString(R.string.remote130), bindExpandInfo.getDeviceName()));
                            bindedDevice.setText(mDeviceDto.getSeriesCategory() == 6 ? chargeText : text);
                        }

                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    /**
     * Usable from any thread: the message is delivered to the main-thread handler, which refreshes
     * the list.
     */
    private void sendNotifyHandle(boolean isAll) {
        Message msg = handler.obtainMessage(100);
        msg.obj = isAll;
        msg.sendToTarget();
    }

    private void addWicomRemoteelinkToDevice() {
        if (StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
            return;
        }

        String groupMac = checkExpandInfo.getDeviceMac();
        String remoterMac = mDeviceDto.getDeviceMac();

    }

    /**
     * Writes the binding, waits 1 s, asks the remote to read back this key, waits 2 s, then checks
     * addSuccess. Any MeshLightRemoteEvent reply in those 3 s can set it; a slower reply leads to
     * the failure toast.
     */
    private void addTelinkRemoteelinkToDevice() {
        addSuccess = false;
        // Reset first so that only a reply to this attempt can count as success.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }

        // Values are captured on the main thread before the work moves to the io thread.
        final int groupAddress = checkExpandInfo.getDeviceMeshAddress();
        final int remoteAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        final boolean meshOnLine = checkExpandInfo.isOnLine();
        final boolean gatewayOnLine = checkExpandInfo.isGatewayOnLine();
        Observable.just(groupAddress)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer integer) {
                        try {
                            MeshLightUtils.setRemoteDataToDevice(groupAddress, remoteAddress, keyNumber, meshOnLine, gatewayOnLine, isOldVersion, null);

                            Thread.sleep(1 * sleep_short_time);
                            // For a group the read-back goes to the first member marked online, or
                            // to address 0 when none is. A single lamp uses its own address.
                            int groupMesh = getGroupOnlineAddress(checkExpandInfo);
                            RemoteControlClient.getInstance().readRemoter(groupMesh, keyNumber, remoteAddress, meshOnLine, gatewayOnLine);

                            Thread.sleep(sleep_lone_time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (addSuccess) {
                            dismissLoading();
                            showToast(R.string.remote053);
                            if (checkExpandInfo != null) {
                                setAddGroupState(true, checkExpandInfo);
                            }
                            // A category 6 remote that did not come from settings or configure
                            // gets the new binding appended to the list. It then moves on to the
                            // group-settings page with the key and the list.
                            if(mDeviceDto.getSeriesCategory()==6&&pageFrom!=PAGE_FROM_SETTING
                                    &&pageFrom!=PAGE_FROM_CONFIGURE){
                                ControllerConfigureInfo  controllerConfigureInfo=new ControllerConfigureInfo();
                                ControllerConfigureInfo.PackageControllerInfo configureInfo=controllerConfigureInfo.new PackageControllerInfo();
                                configureInfo.setGroupMeshAddress(checkExpandInfo.getDeviceMeshAddress());
                                // The key is taken from the confirming reply that setBindResult
                                // stored on the item.
                                configureInfo.setKeymap(checkExpandInfo.getGroupinfo().getKey());
                                configureInfo.setGroupName(checkExpandInfo.getDeviceName());
                                configureInfo.setGroupCode(checkExpandInfo.getDeviceCode());
                                configureInfo.setGroupLogo(checkExpandInfo.getDeviceImage());
                                configureInfo.setRoomName(checkExpandInfo.getRoomName());
                                configureInfo.setRoomCode(checkExpandInfo.getRoomCode());
                                configureInfo.setGroup(checkExpandInfo.isGroup());
                                configureListInfo.add(configureInfo);
                                Bundle bundle = new Bundle();
                                bundle.putInt("bundle_key_remotecontro_key_number", keyNumber);
                                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                                startActivity(bundle, MeshRemoteGroupSettingActivity.class);
                            }
                            // Closes this page whether or not the settings page was opened.
                            AppManager.getAppManager().finishActivity(MeshRemoteChooseGroupActivity.class);
                        } else {
                            showToast(R.string.remote052);
                        }
                    }
                });
    }



    /**
     * Group: first member whose map value is true, in the map's own key order; 0 when the map is
     * null or none is online. Single lamp: its own mesh address.
     */
    private int getGroupOnlineAddress(DeviceGroupExpandInfo expandInfo) {
        int mesh = 0;
        if (expandInfo.isGroup()) {
            Map<Integer, Boolean> meshAddressList = expandInfo.getMeshAddressList();
            if (meshAddressList != null) {
                for (int address : meshAddressList.keySet()) {
                    boolean isOnLine = meshAddressList.get(address);
                    if (isOnLine) {
                        mesh = address;
                        break;
                    }
                }
            }
        } else {
            mesh = expandInfo.getDeviceMeshAddress();
        }

        return mesh;
    }

    /**
     * Announces a bind (true) or unbind (false) for this key, with the item's identity and member
     * addresses. The address list is empty when the item has no member map.
     */
    private void setAddGroupState(boolean isADD, DeviceGroupExpandInfo expandInfo) {
        List<Integer> addressList = new ArrayList<>();
        if (expandInfo.getMeshAddressList() != null) {
            addressList.addAll(new ArrayList<>(expandInfo.getMeshAddressList().keySet()));
        }

        EventBus.getDefault().post(new RemoteGroupBindEvent(isADD, keyNumber, expandInfo.getDeviceMeshAddress(), expandInfo.getDeviceName(),
                expandInfo.getDeviceCode(), expandInfo.getDeviceImage(), expandInfo.getRoomName(), expandInfo.getRoomCode(),
                expandInfo.isGroup(), addressList));
    }


    /**
     * Runs on the main thread but hands the scan to a pool thread. Only the first item whose
     * address matches is updated, and then the scan returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent info) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                synchronized (multiItemList) {
                for (DevicelistExpandInfo expandInfo : multiItemList) {
                    for (DeviceGroupExpandInfo groupInfo : expandInfo.getExpandInfos()) {
                        // For groups, only the member's flag follows the event. The group's online
                        // or gateway flag is set when a member connects, but is not cleared here.
                        if (groupInfo.isGroup()) {
                            if (groupInfo.getMeshAddressList().containsKey(info.getMeshAddress())) {
                                groupInfo.getMeshAddressList().put(info.getMeshAddress(), info.isConnected());
                                sendNotifyHandle(false);
                                if(info.isConnected()){
                                    if(info.isGateway()){
                                        groupInfo.setGatewayOnLine(true);
                                    }else {
                                        groupInfo.setOnLine(true);
                                    }
                                }
                                return;
                            }
                        } else {
                            // For single lamps, the mesh online flag follows the event and the
                            // gateway flag is left as it was.
                            if (groupInfo.getDeviceMeshAddress() == info.getMeshAddress()) {
                                groupInfo.setOnLine(info.isConnected());
                                sendNotifyHandle(false);
                                return;
                            }
                        }
                    }
                }
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        // Replies without remote info, or arriving before a current device is known, are ignored.
        RemoteInfo remoteInfo = event.getInfo();
        if (remoteInfo == null || mDeviceDto == null) {
            return;
        }

        // A reply with key 0 from this remote is handled as an unbind result. Otherwise only
        // replies for this key and from this remote count as bind results.
        if (remoteInfo.getKey() == 0) {
            if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())
                    && remoteInfo.getRemoteAddr() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
                setBindResult(remoteInfo, false);
            }
        } else if (checkExpandInfo != null && remoteInfo.getKey() == keyNumber) {
            int remoterAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            if (remoteInfo.getRemoteAddr() == remoterAddress) {
                setBindResult(remoteInfo, true);
            }
        }
    }

    /**
     * For a bind, the reply must name a member of the ticked group, or the ticked lamp itself. It
     * then counts as success, its reply is stored on the item, and any previously bound item is
     * announced as removed and deleted from the remote.
     */
    private void setBindResult(RemoteInfo remoteInfo, boolean isADD) {
        if (isADD) {
            if (checkExpandInfo.isGroup()) {
                if (checkExpandInfo.getMeshAddressList().containsKey(remoteInfo.getDeviceAddr())) {
                    addSuccess = true;
                    remoteInfo.setGroup(true);
                    checkExpandInfo.setGroupinfo(remoteInfo);
                    if (bindExpandInfo != null) {
                        setAddGroupState(false, bindExpandInfo);
                        RemoteControlClient.getInstance().deleteDeviceSingleRemoteConfigure(bindExpandInfo.getDeviceMeshAddress(), bindExpandInfo.getRemotrMeshAddress(),
                                bindExpandInfo.isOnLine(),bindExpandInfo.isGatewayOnLine());
                    }
                }
            } else {
                int address = remoteInfo.getDeviceAddr();
                if (address == checkExpandInfo.getDeviceMeshAddress()) {
                    addSuccess = true;
                    remoteInfo.setGroup(false);
                    checkExpandInfo.setGroupinfo(remoteInfo);
                    if (bindExpandInfo != null) {
                        setAddGroupState(false, bindExpandInfo);
                        RemoteControlClient.getInstance().deleteDeviceSingleRemoteConfigure(bindExpandInfo.getDeviceMeshAddress(), bindExpandInfo.getRemotrMeshAddress(),
                                bindExpandInfo.isOnLine(),bindExpandInfo.isGatewayOnLine());
                    }
                }
            }
        } else if (bindExpandInfo != null) {
            unBindSuccess = true;
            setAddGroupState(false, bindExpandInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        // Only events carrying a telink DeviceInfo in their args are looked at.
        if (event == null || event.getDeviceEvent() == null || event.getDeviceEvent().getArgs() == null) {
            return;
        }

        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        // Status 4 is handled as the whole mesh going offline.
        if (deviceInfo.status == 4) {
            meshOffLine();
        }
    }

    /**
     * Marks every group member and every single lamp offline, so none of them can be ticked. Group
     * online and gateway flags are not reset here.
     */
    private void meshOffLine() {
        for (DevicelistExpandInfo expandInfo : multiItemList) {
            for (DeviceGroupExpandInfo groupInfo : expandInfo.getExpandInfos()) {
                if (groupInfo.isGroup()) {
                    Map<Integer, Boolean> meshAddressList = groupInfo.getMeshAddressList();
                    for (int address : meshAddressList.keySet()) {
                        meshAddressList.put(address, false);
                    }
                } else {
                    groupInfo.setOnLine(false);
                }
            }
        }
        sendNotifyHandle(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }

        if (event == null) {
            return;
        }

        // Bluetooth switching off is handled the same way as the mesh going offline.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            meshOffLine();
        }
    }
}
