/*
 * Lets the user pick a WiCom device or device group from the current family and bind one key of
 * the current controller device to it. The flow starts when `onGetBundle` reads the page source,
 * the key number and the existing key bindings. Then `init` draws the screen, and `initData`
 * builds the room sections on an io thread. Tapping a list entry keeps a single selection in
 * `checkExpandInfo`. The done button runs `addRemoteToDevice`, which sends one unbind or bind
 * command. Replies arrive as `WiComPanelEvent`s: an unbind reply runs `addRemoteToDevice` again to
 * bind, and a bind reply for keys 2–5 sends the key's follow-up setup, posts bind events and
 * closes the screen. A 15-second `failHandler` message shows a failure toast if no bind reply
 * cancels it.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.WicomRemoteChooseGroupAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.WiComRemoteControlClient;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComBindEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteGroupBindEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceGroupExpandInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.WicomDeviceGroupExpandInfo;
import cn.welnovel.lhzm.bean.WicomDevicelistExpandInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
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
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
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
 * 网关 添加/编辑 筛选 遥控器绑定的群组
 */
public class WiComRemoteChooseGroupActivity extends BaseActivity {
    /**
     * Milliseconds the io thread sleeps after each unbind or bind command in `addRemoteToDevice`,
     * before the next step of the chain can run.
     */
    public static final int sleep_lone_time = 2000;
    public static final int sleep_short_time = 1000;
    public static final int sleep_short_time_mesh = 200;
    /**
     * `pageFrom` is compared with these two values. Any other value, such as 0 when the bundle has
     * no "page_form" entry, takes the last branch of `onWiComPanelEvent`.
     */
    public static final int PAGE_FROM_SETTING = 1;
    public static final int PAGE_FROM_CONFIGURE = 2;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.binded_device)
    TextView bindedDevice;
    @BindView(R.id.done)
    TextView done;

    private FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * 编辑群组默认选中对应群组
     */
    private int keyNumber;
    private WicomRemoteChooseGroupAdapter mDeviceAdapter;
    /**
     * Room sections shown by the adapter. The adapter is built with this same list instance, so
     * `initData` fills it in place and then calls `notifyDataSetChanged` instead of passing a new
     * list.
     */
    private List<WicomDevicelistExpandInfo> multiItemList = new ArrayList<>();
    /**
     * Entries keyed by MAC: a device's own MAC, or for a group the MAC that `WiComUtil.getMacById`
     * returns for the group's WiCom id. Because of this key, each group gets a single entry and
     * its member devices collect in that entry's address map.
     */
    private HashMap<String, WicomDeviceGroupExpandInfo> allExpandDeviceList = new HashMap<>();

    /**
     * The controller being configured, read from the application in `init`. Its MAC is the
     * controller address in every bind and unbind command.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * The entry the user has selected, or null when none is. The done button does nothing while it
     * is null, and the bind reply handlers read its MAC and details.
     */
    private WicomDeviceGroupExpandInfo checkExpandInfo;
    /**
     * The entry already bound to `keyNumber` according to `configureListInfo`. While the selection
     * equals this entry, the done button stays gray and a click returns early.
     */
    private WicomDeviceGroupExpandInfo bindExpandInfo;
    /**
     * Key label inserted into the tip texts. `initView` sets it by key number.
     */
    private String groupName = "";

    private boolean isOldVersion = false;//是否是老遥控器

    /**
     * The binding passed in from the settings page. In settings mode, `addRemoteToDevice` unbinds
     * it first. After the unbind reply, `onWiComPanelEvent` sets it to null so the next pass binds
     * the selected entry.
     */
    private ControllerConfigureInfo.PackageControllerInfo bindControllerInfoFromSetting = null;
    /**
     * 来源于遥控器配置界面，还是设置界面
     */
    private int pageFrom;

    /**
     * Timer that clears the locating flag 20 seconds after the last locate tap. It is unsubscribed
     * and replaced on each new locate.
     */
    private Subscription observablePostion;
    /**
     * Existing bindings of this controller's keys, read from the bundle, so it is null if the
     * bundle lacks them. Reply handlers add or remove entries as binds and unbinds complete, and
     * the list is passed on to the group setting screen.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_choose_group;
    }


    /**
     * Reads the launch extras. `Bundle.getInt` yields 0 for a missing key, so a missing key number
     * leaves the default title.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        pageFrom = bundle.getInt("page_form");
        keyNumber = bundle.getInt("bundle_key_remotecontro_key_number");
        configureListInfo = (ArrayList) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
        // `getSerializable` is called a second time only when the first call returned non-null, so
        // a missing entry leaves the field null instead of attempting a cast.
        bindControllerInfoFromSetting = bundle.getSerializable("bindControllerInfo") != null ? (ControllerConfigureInfo.PackageControllerInfo) bundle.getSerializable("bindControllerInfo") : null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device, nothing else runs: the adapter is never attached and no data
        // is loaded.
        if (null == mDeviceDto)
            return;
        isOldVersion = MeshLightUtils.isOldVersionRemoteControl(mDeviceDto.getProductNum());
        initView();
        initData();
    }

    /**
     * Sets the title and the default tip from `keyNumber`. Keys 0, 1 and anything outside 2–5 keep
     * the `safe029` title and the `remote122` group name. Keys 2–5 each choose their own title
     * string and group-name string.
     */
    private void initView() {
        String key = getResources().getString(R.string.safe029);

        groupName = getResources().getString(R.string.remote122);
        switch (keyNumber) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                key = getResources().getString(R.string.remote122);
                groupName = getResources().getString(R.string.remote122);
                break;
            case 3:
                key = getResources().getString(R.string.remote123);
                groupName = getResources().getString(R.string.remote105);
                break;
            case 4:
                key = getResources().getString(R.string.remote124);
                groupName = getResources().getString(R.string.remote106);
                break;
            case 5:
                key = getResources().getString(R.string.remote125);
                groupName = getResources().getString(R.string.remote107);
                break;
            default:
                break;
        }
        setTitle(key);

        // Series category 6 shows the formatted tip containing `groupName`, and other categories
        // show plain text. `initData` replaces this tip once it finds an existing binding.
        Spanned tip_bind_group = StringUtil.getFromHtmlString(String.format(getString(R.string.remote131), groupName));
        String text = getResources().getString(R.string.remote132);
        bindedDevice.setText(mDeviceDto.getSeriesCategory () == 6 ?  tip_bind_group : text);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        // Registers the entry tap and locate tap listeners below. The child click listener has an
        // empty body.
        mDeviceAdapter = new WicomRemoteChooseGroupAdapter(multiItemList, this);
        mDeviceAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mDeviceAdapter.setOnAdapterItemClickListener(onItemClickListener);
        rvList.setAdapter(mDeviceAdapter);
    }

    /**
     * For a group, returns the first address in the map whose value is true, or 0 when the map is
     * null or has no true value. Which address comes first follows the map's key order. For a
     * single device, returns its own mesh address.
     */
    private int getGroupOnlineAddress(DeviceGroupExpandInfo info) {
        int meshAddress = 0;
        if (info.isGroup()) {
            if (info.getMeshAddressList() != null) {
                Map<Integer, Boolean> stringBooleanMap = info.getMeshAddressList();
                for (Integer address : stringBooleanMap.keySet()) {
                    if (stringBooleanMap.get(address)) {
                        meshAddress = address;
                        break;
                    }
                }
            }
        } else {
            meshAddress = info.getDeviceMeshAddress();
        }
        return meshAddress;
    }

    /**
     * Posts a `RemoteGroupBindEvent` that carries `state`, `keyNumber`, the entry's details and a
     * new list of its member addresses. The list is empty when the entry has no address map.
     */
    private void setAddGroupState(boolean state, DeviceGroupExpandInfo deviceGroupExpandInfo) {
        List<Integer> list = new ArrayList<>();
        if (deviceGroupExpandInfo.getMeshAddressList() != null) {
            list.addAll(new ArrayList<>(deviceGroupExpandInfo.getMeshAddressList().keySet()));
        }
        RemoteGroupBindEvent remoteGroupBindEvent = new RemoteGroupBindEvent(
                state, keyNumber,
                deviceGroupExpandInfo.getDeviceMeshAddress(),
                deviceGroupExpandInfo.getDeviceName(),
                deviceGroupExpandInfo.getDeviceCode(),
                deviceGroupExpandInfo.getDeviceImage(),
                deviceGroupExpandInfo.getRoomName(),
                deviceGroupExpandInfo.getRoomCode(),
                deviceGroupExpandInfo.isGroup(),
                list);
        EventBus.getDefault().post(remoteGroupBindEvent);
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        }
    };

    /**
     * Toggles the entry at child `cPosition` of section `pPosition`, but only if the entry is
     * reachable. A group counts as reachable when any member in its map is marked true. A single
     * device counts when it or its gateway is online. Only one entry stays selected. Example: with
     * A bound and preselected, tapping B checks B and unchecks A, and the button turns blue.
     * Tapping B again unchecks it, `checkExpandInfo` becomes null, and the button turns gray.
     */
    private WicomRemoteChooseGroupAdapter.OnItemClickListener onItemClickListener = new WicomRemoteChooseGroupAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pPosition, int cPosition) {
            WicomDeviceGroupExpandInfo meshDeviceGroupExpandInfo = multiItemList.get(pPosition).getExpandInfos().get(cPosition);
            boolean isOnline = false;

            if (meshDeviceGroupExpandInfo.isGroup()) {
                Map<String, Boolean> maps = meshDeviceGroupExpandInfo.getMeshAddressList();
                if (null != maps) {
                    for (String str : maps.keySet()) {
                        if (maps.get(str)) {
                            isOnline = true;
                            break;
                        }
                    }
                }
            } else {
                isOnline = meshDeviceGroupExpandInfo.isOnLine () || meshDeviceGroupExpandInfo.isGatewayOnLine ();
            }

            if (!isOnline)
                return;

            meshDeviceGroupExpandInfo.setCheck(!meshDeviceGroupExpandInfo.isCheck());

            // Unchecks the previous selection only when it is a different entry. Tapping the
            // selected entry again is handled by the toggle above.
            if(null != checkExpandInfo &&!checkExpandInfo.equals(meshDeviceGroupExpandInfo))
                checkExpandInfo.setCheck(false);
            checkExpandInfo = meshDeviceGroupExpandInfo.isCheck() ? meshDeviceGroupExpandInfo : null;
            // Blue only when there is a selection and it differs from the existing binding.
            // Otherwise the button is gray, matching the early returns in `onViewClick`.
            done.setBackgroundColor(null != checkExpandInfo && (null== bindExpandInfo || !checkExpandInfo.equals(bindExpandInfo))?
                    getResources().getColor(R.color.color_519DFC) : getResources().getColor(R.color.color_C2C2C2));
            mDeviceAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemPostionClick(WicomDeviceGroupExpandInfo wicomDeviceGroupExpandInfo) {
                // 发送定位
                DownLightWIComClient.getInstance().setLocation(wicomDeviceGroupExpandInfo.getDeviceMac());

                    // 已经正在定位
                    if (wicomDeviceGroupExpandInfo.isPostion()) {
                        return;
                    }

                    // 清除设备之前配置的定位
                    for(WicomDevicelistExpandInfo devicelistExpandInfo : multiItemList) {
                        for(WicomDeviceGroupExpandInfo wicomDeviceGroupExpandInfo1 : devicelistExpandInfo.getExpandInfos()) {
                            wicomDeviceGroupExpandInfo1.setPostion(false);
                        }
                    }

                    // 选中该设备定位
                    wicomDeviceGroupExpandInfo.setPostion(true);

                    // 刷新列表
                    mDeviceAdapter.notifyDataSetChanged();

                    // 停止之前的定位
                    unSubscribe(observablePostion);

                    // 停止定位动画
                    observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            wicomDeviceGroupExpandInfo.setPostion(false);
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    });
        }
    };

    /**
     * Receives message 1, queued 15 seconds after a done click, and shows the failure toast. The
     * bind reply handlers remove the message, so the toast appears only when no bind reply arrived
     * in time.
     */
    Handler failHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToast(R.string.remote052);
        }
    };

    /**
     * Handles message 100 from `sendNotifyHandle`. A true flag closes the loading dialog, and the
     * list is refreshed either way.
     */
    private void handlerMsg(Message msg) {
        switch (msg.what) {
            case 100:
                boolean isConnecting = (boolean) msg.obj;
                if (isConnecting) {
                    dismissLoading();
                }
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Three checks come first: a selection must exist, it must differ from the current binding,
     * and the network must be up. The pending timeout message is removed before a new one is
     * queued, so repeated clicks leave only one 15-second timeout.
     */
    @OnClick(R.id.done)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.done:
                if(null == checkExpandInfo)
                    return;
                if (null != bindExpandInfo && checkExpandInfo.equals(bindExpandInfo))
                    return;
                if (!NetUtils.isNetworkConnected()) {
                    showToast(R.string.common_mix_330);
                    return;
                }
                showLoading(15 * 1000);
                    failHandler.removeMessages(1);
                    failHandler.sendEmptyMessageDelayed(1, 15 * 1000);
                    addRemoteToDevice();
                break;
        }
    }

    private void initData() {
        showLoading();

        // Database reads run on the io scheduler. The map returns the built sections, which the
        // main-thread subscriber adds to multiItemList; other results go into fields
        // (allExpandDeviceList, checkExpandInfo, bindExpandInfo), which the subscriber then reads.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String o) {
                            // Groups whose parent code matches the family code, and the mesh
                            // lights of the family. If either query returns null, the map returns
                            // null and the list stays empty.
                            List<FamilyRoomInfo> layerGroupListByUpSCode = DBHelper.getInstance().getGroupListByUpSCode(mDeviceDto.getFamilyCode());
                            List<DevicelistInfo.DeviceInfo> meshDeviceList = MeshLightUtils.getMeshLightListByFamilyCode (mDeviceDto.getFamilyCode());

                            if(null == layerGroupListByUpSCode || null == meshDeviceList)
                                return null;
                            String controllerAddress = mDeviceDto.getDeviceMac();
                            for(DevicelistInfo.DeviceInfo deviceInfo : meshDeviceList){
                                // Only WiCom devices are listed. A device without a small group
                                // code becomes its own entry keyed by its MAC. A grouped device
                                // joins its group's entry instead.
                                if(!HomeUtil.isWiCom (deviceInfo.getConnectModel ()))
                                    continue;
                                Log.e("WicomRemoteChooseGroupActivity", deviceInfo.toString());
                                if(StringUtil.isEmpty(deviceInfo.getSmallGroupCode())){
                                    if(StringUtil.isEmpty(deviceInfo.getDeviceMac()))
                                        continue;
                                    String deviceAddress = deviceInfo.getDeviceMac();
                                    WicomDeviceGroupExpandInfo deviceGroupExpandInfo = new WicomDeviceGroupExpandInfo(
                                            deviceInfo.getDeviceCode(),
                                            deviceInfo.getDeviceName(),
                                            deviceInfo.getLogo(),
                                            deviceAddress,
                                            controllerAddress, false,
                                            null);
                                    // 获取房间信息
                                    FamilyRoomInfo room = DBHelper.getInstance ().getRoomInfo (deviceInfo.getRoomCode ());

                                    // The device's room decides which section the entry appears
                                    // in.
                                    deviceGroupExpandInfo.setRoomCode(room.getCode ());
                                    deviceGroupExpandInfo.setRoomName(room.getName ());

                                    deviceGroupExpandInfo.setBrightness(deviceInfo.getLightBrightness());
                                    deviceGroupExpandInfo.setOnLine(deviceInfo.isDeviceOnLine());
                                    deviceGroupExpandInfo.setGatewayOnLine(deviceInfo.isGatewayOnLine());
                                    LogUtil.e("-------bindExpandInfo----" + deviceAddress + "---" + deviceGroupExpandInfo);

                                    allExpandDeviceList.put(deviceAddress, deviceGroupExpandInfo);
                                } else {
                                    for(FamilyRoomInfo groupInfo : layerGroupListByUpSCode){
                                        // Finds the group that the device belongs to. Groups for
                                        // which `getMacById` gives no MAC are skipped, so their
                                        // members are not listed.
                                        if(groupInfo.getCode().equals(deviceInfo.getSmallGroupCode ())){
                                            if(StringUtil.isEmpty(WiComUtil.getMacById (groupInfo.getWicomId ())))
                                                continue;
                                            String deviceAddress = WiComUtil.getMacById (groupInfo.getWicomId ());
                                            // A later member of an already created group adds its
                                            // MAC and online flag, either device or gateway, to
                                            // the group's map.
                                            if(allExpandDeviceList.containsKey(deviceAddress)){
                                                WicomDeviceGroupExpandInfo deviceGroupExpandInfo = allExpandDeviceList.get(deviceAddress);
                                                deviceGroupExpandInfo.getMeshAddressList().put(deviceInfo.getDeviceMac(),
                                                        deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine ());
                                                // `setGroupOnline` only ever sets flags to true. So
                                                // a group is online if any member is. Example:
                                                // members X (offline) and Y (gateway online) give
                                                // the map {X:false, Y:true} and set the gateway
                                                // flag.
                                                setGroupOnline(deviceGroupExpandInfo, deviceInfo);
                                            } else {
                                                Map<String, Boolean> map = new HashMap<>();
                                                map.put(deviceInfo.getDeviceMac(), deviceInfo.isDeviceOnLine () || deviceInfo.isGatewayOnLine ());

                                                WicomDeviceGroupExpandInfo deviceGroupExpandInfo = new WicomDeviceGroupExpandInfo(
                                                        groupInfo.getCode (),
                                                        groupInfo.getName(),
                                                        deviceInfo.getLogo(),
                                                        deviceAddress,
                                                        controllerAddress, true,
                                                        map);

                                                deviceGroupExpandInfo.setBrightness(deviceInfo.getLightBrightness());

                                                // 获取房间信息
                                                FamilyRoomInfo room = DBHelper.getInstance ().getRoomInfo (groupInfo.getUpCode ());

                                                deviceGroupExpandInfo.setRoomCode(room.getCode ());
                                                deviceGroupExpandInfo.setRoomName(room.getName ());

                                                // 检查本组设备在线状态
                                                setGroupOnline(deviceGroupExpandInfo, deviceInfo);

                                                allExpandDeviceList.put(deviceAddress, deviceGroupExpandInfo);
                                            }
                                            // Stops at the first group whose code matches the
                                            // device's group code.
                                            break;
                                        }
                                    }
                                }
                            }
                            // Takes the first binding for `keyNumber` whose MAC is among the
                            // listed entries. The entry becomes both the selection and the
                            // existing binding, and it is marked checked, so the screen opens with
                            // it selected and the done button gray.
                            if (configureListInfo != null) {
                                for (ControllerConfigureInfo.PackageControllerInfo packageControllerInfo : configureListInfo) {
                                    WicomDeviceGroupExpandInfo expandInfo = allExpandDeviceList.get(packageControllerInfo.getDeviceMac ());
                                    if (packageControllerInfo.getKeymap() == keyNumber && null != expandInfo) {
                                        checkExpandInfo = expandInfo;
                                        bindExpandInfo = expandInfo;
                                        bindExpandInfo.setCheck(true);
                                        break;
                                    }
                                }
                            }
                            // 获取当前的所有组 的房间信息
                            List<FamilyRoomInfo> roomInfoList = DBHelper.getInstance ().getRoomList (mDeviceDto.getFamilyCode ());
                            if(null == roomInfoList)
                                return null;
                            List<WicomDevicelistExpandInfo> sectionList = new ArrayList<>();
                            for(FamilyRoomInfo room : roomInfoList){
                                // Only rooms of grade 2 become sections.
                                if(room.getGrade () == 2){
                                    WicomDevicelistExpandInfo deviceGroupExpandInfo = new WicomDevicelistExpandInfo(room.getName (), new ArrayList<WicomDeviceGroupExpandInfo>());
                                    // The bound entry is placed first in its room's section, and
                                    // that section opens expanded.
                                    if (null != bindExpandInfo && bindExpandInfo.getRoomCode ().equals(room.getCode ())) {
                                        deviceGroupExpandInfo.setExpand(true);
                                        deviceGroupExpandInfo.getExpandInfos().add(bindExpandInfo);
                                    }
                                    if (null != allExpandDeviceList) {
                                        for (String unUsedKey : allExpandDeviceList.keySet()) {
                                            WicomDeviceGroupExpandInfo roomInfo_temp = allExpandDeviceList.get(unUsedKey);
                                            if (room.getCode ().equals(roomInfo_temp.getRoomCode())) {
                                                // Entries of this room are added only when the
                                                // helper returns null for their MAC and `keyNumber`
                                                // against `configureListInfo`.
                                                ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = MeshLightUtils.filterControllerInfoByWiComDevice
                                                        (configureListInfo, roomInfo_temp.getDeviceMac(), keyNumber); //筛选已绑定的设备
                                                if(packageControllerInfo == null) {
                                                    deviceGroupExpandInfo.getExpandInfos().add(roomInfo_temp);
                                                }
                                            }
                                        }
                                    }
                                    // Rooms left with no entries are not shown.
                                    if (deviceGroupExpandInfo.getExpandInfos().size() > 0) {
                                        sectionList.add(deviceGroupExpandInfo);
                                    }
                                }
                            }
                        return sectionList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                        // A null result, returned when a database query gave null, leaves the list
                        // empty but still closes the loading dialog.
                        if (null != o) {
                            multiItemList.addAll((List<WicomDevicelistExpandInfo>) o);
                        }
                        // When a binding was found, the tip names the bound entry. Category 6 also
                        // names the key's group label.
                        if (null != bindExpandInfo) {
                            Spanned tip_bind_switch = StringUtil
                                    .getFromHtmlString
                                            (String.format(getString(R.string.remote129),
                                                    groupName,
                                                    bindExpandInfo.getDeviceName()));
                            Spanned tip_bind_group = StringUtil.getFromHtmlString(String.format(getString(R.string.remote130), bindExpandInfo.getDeviceName()));
                            bindedDevice.setText(mDeviceDto.getSeriesCategory () == 6 ?  tip_bind_switch : tip_bind_group);
                        }
                        if (null != mDeviceAdapter) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 检查是否在线
     */
    private void setGroupOnline(WicomDeviceGroupExpandInfo deviceGroupExpandInfo, DevicelistInfo.DeviceInfo deviceInfo) {
        if(deviceInfo.isDeviceOnLine()) {
            deviceGroupExpandInfo.setOnLine(true);
        }

        if(deviceInfo.isGatewayOnLine()) {
            deviceGroupExpandInfo.setGatewayOnLine(true);
        }

    }

    /**
     * Queues message 100 with the flag. `handler` then passes it to `handlerMsg` on the thread
     * that created the handler.
     */
    private void sendNotifyHandle(boolean bindSuccess) {
        Message objectMessage = handler.obtainMessage(100);
        objectMessage.obj = bindSuccess;
        objectMessage.sendToTarget();
    }

    /**
     * Created while the activity is constructed, so its messages run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMsg(msg);
        }
    };

    private boolean addSuccess;

    /**
     * Sends one command on an io thread. In settings mode with a previous binding, it unbinds that
     * binding at `keyNumber`. Otherwise, if `getBoundDeviceFromOtherKey` finds the selected device
     * bound to another key, it unbinds that key. Otherwise it binds the selection to `keyNumber`.
     * The next step is driven by `WiComPanelEvent`. Example: settings mode, G1 on key 3, G2
     * selected. Pass 1 unbinds G1. Its key 0 / cmd 1 reply nulls `bindControllerInfoFromSetting`
     * and calls this again. Pass 2 binds G2 to key 3. Its key 3 / cmd 0 reply finishes the screen.
     */
    private void addRemoteToDevice() {
        addSuccess = false;
        // With an empty controller MAC, no command is sent. The loading dialog and the 15-second
        // timeout stay, so the failure toast follows.
        if(StringUtil.isEmpty (mDeviceDto.getDeviceMac ()))
            return;
        final String deviceAddress = checkExpandInfo.getDeviceMac ();
        final String controllerAddress = mDeviceDto.getDeviceMac();
        checkExpandInfo.isOnLine();
        checkExpandInfo.isGatewayOnLine();
        Observable.just(deviceAddress)
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        try {
                            // From here on, `onWiComPanelEvent` acts on panel events.
                            isClickedSaveButton = true;
                            //编辑 控制器组更换 取消绑定原来的设备
                            if (pageFrom == PAGE_FROM_SETTING && bindControllerInfoFromSetting != null) {
                                WiComRemoteControlClient
                                        .getInstance ()
                                        .unBindGroup(bindControllerInfoFromSetting.getDeviceMac(), controllerAddress, keyNumber);
                                Thread.sleep(sleep_lone_time);
                            } else {
                                // Stored in a field so the unbind reply handler knows which
                                // binding was removed and can run the bind pass afterward.
                                needUnbindObject = MeshLightUtils.getBoundDeviceFromOtherKey(configureListInfo,deviceAddress);
                                if(needUnbindObject != null) {
                                    Log.e("TestUnbindBug", "unbind " + needUnbindObject.getKeymap() + " of other group");
                                    WiComRemoteControlClient.getInstance ().unBindGroup(needUnbindObject.getDeviceMac (),
                                             controllerAddress, needUnbindObject.getKeymap ());
                                    Thread.sleep(sleep_lone_time);
                                } else {
                                    Log.e("TestUnbindBug", "bind " + keyNumber + " of current group");
                                    WiComRemoteControlClient.getInstance ().bindGroup(deviceAddress, controllerAddress, keyNumber);
                                    Thread.sleep(sleep_lone_time);
                                }
                            }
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
                    }
                });
    }

    /**
     * Panel events are ignored until Save has been clicked. A key 0 / cmd 1 event is handled as an
     * unbind reply. A key 2–5 / cmd 0 event is handled as a bind reply. Which branch runs depends
     * on `needUnbindObject` first, then on `pageFrom`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        Log.e("onWiComPanelEvent", "invoke");
        if(!isClickedSaveButton)
            return;
        if(needUnbindObject != null){
            if (event.key == 0 && event.cmd == 1) {
                    // Besides the unbind at the other key, also sends `unBindGroup` for key 1 of
                    // that device.
                    WiComRemoteControlClient.getInstance ()
                            .unBindGroup(needUnbindObject.getDeviceMac (),
                                    mDeviceDto.getDeviceMac (), 1);

                    EventBus.getDefault().post(new WiComRemoteGroupBindEvent(
                            false,
                            needUnbindObject.getKeymap(),
                            needUnbindObject.getDeviceMac(),
                            needUnbindObject.getGroupName(),
                            needUnbindObject.getGroupCode(),
                            needUnbindObject.getGroupLogo(),
                            needUnbindObject.getRoomName(),
                            needUnbindObject.getRoomName(),
                            needUnbindObject.isGroup(),
                            needUnbindObject.getGroupAddressList()));
                    // Drops the removed binding from `configureListInfo`, which
                    // `getBoundDeviceFromOtherKey` receives on the next pass, and nulls the field.
                    // Together these steps make the repeated `addRemoteToDevice` call reach the
                    // bind path.
                    configureListInfo.remove(needUnbindObject);
                    Log.e("TestUnbindBug","received result of unbinding " + needUnbindObject.getKeymap());
                    needUnbindObject = null;
                    addRemoteToDevice();
                return;
            }
        //编辑 控制器组更换 取消绑定原来的设备
        } else if(pageFrom == PAGE_FROM_SETTING) {
            //遥控器绑定组，发送指令后，监听结果
            if (event.key == 0 && event.cmd == 1 && bindControllerInfoFromSetting != null) {
                WiComRemoteControlClient.getInstance ()
                        .unBindGroup(bindControllerInfoFromSetting.getDeviceMac (),
                                mDeviceDto.getDeviceMac (), 1);

                EventBus.getDefault().post(new WiComRemoteGroupBindEvent(
                        false,
                        keyNumber,
                        bindControllerInfoFromSetting.getDeviceMac(),
                        bindControllerInfoFromSetting.getGroupName(),
                        bindControllerInfoFromSetting.getGroupCode(),
                        bindControllerInfoFromSetting.getGroupLogo(),
                        bindControllerInfoFromSetting.getRoomName(),
                        bindControllerInfoFromSetting.getRoomName(),
                        bindControllerInfoFromSetting.isGroup(),
                        bindControllerInfoFromSetting.getGroupAddressList()));

                bindControllerInfoFromSetting = null;
                addRemoteToDevice();
                return;
            }

            //遥控器绑定组，发送指令后，监听结果
            if (event.key >= 2 && event.key <= 5 && event.cmd == 0 && pageFrom == PAGE_FROM_SETTING) {

                String deviceAddress = checkExpandInfo.getDeviceMac ();
                String controlAddress = mDeviceDto.getDeviceMac();
                WiComRemoteControlClient.getInstance ().bindGroup(deviceAddress, controlAddress, 1);
                WiComRemoteControlClient.getInstance ().addRemoteBasic(deviceAddress, 10, controlAddress, 11, 118);
                DownLightWIComClient.getInstance ().addCTScene(deviceAddress, 118, 20, 10, false);
                WiComRemoteControlClient.getInstance ().addRemoteBasic(deviceAddress, 11, controlAddress, 1, 100, 100);
                WiComRemoteControlClient.getInstance ().addRemoteBasicForTimer(deviceAddress, 12, controlAddress, 12, 900);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 6, mDeviceDto.getDeviceMac(), 125);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 7, mDeviceDto.getDeviceMac(), 123);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 8, mDeviceDto.getDeviceMac(), 121);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 9, mDeviceDto.getDeviceMac(), 120);

                failHandler.removeMessages(1);
                dismissLoading();

                showToast(R.string.remote053);

                if(pageFrom == PAGE_FROM_SETTING) {
                    ControllerConfigureInfo.PackageControllerInfo  packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
                    packageControllerInfo.setDeviceMac(checkExpandInfo.getDeviceMac());
                    packageControllerInfo.setKeymap(event.key);
                    packageControllerInfo.setGroupName(checkExpandInfo.getDeviceName());
                    packageControllerInfo.setGroupCode(checkExpandInfo.getDeviceCode());
                    packageControllerInfo.setGroupLogo(checkExpandInfo.getDeviceImage());
                    packageControllerInfo.setRoomName(checkExpandInfo.getRoomName());
                    packageControllerInfo.setRoomCode(checkExpandInfo.getRoomCode());
                    packageControllerInfo.setGroup(checkExpandInfo.isGroup());
                    configureListInfo.add(packageControllerInfo);
                    // Only the settings flow posts `WiComBindEvent` in addition to
                    // `WiComRemoteGroupBindEvent`.
                    EventBus.getDefault().post(new WiComBindEvent(packageControllerInfo));
                    EventBus.getDefault().post(new WiComRemoteGroupBindEvent(
                            true,
                            keyNumber,
                            packageControllerInfo.getDeviceMac(),
                            packageControllerInfo.getGroupName(),
                            packageControllerInfo.getGroupCode(),
                            packageControllerInfo.getGroupLogo(),
                            packageControllerInfo.getRoomName(),
                            packageControllerInfo.getRoomName(),
                            packageControllerInfo.isGroup(),
                            packageControllerInfo.getGroupAddressList()));
                }
                AppManager.getAppManager().finishActivity(WiComRemoteChooseGroupActivity.class);
            }
        } else {
            //遥控器绑定组，发送指令后，监听结果
            if (event.key >= 2 && event.key <= 5 && event.cmd == 0) {
                String deviceAddress = checkExpandInfo.getDeviceMac();
                String controlAddress = mDeviceDto.getDeviceMac();
                WiComRemoteControlClient.getInstance ().bindGroup(deviceAddress, controlAddress, 1);
                WiComRemoteControlClient.getInstance ().addRemoteBasic(deviceAddress, 10, controlAddress, 11, 118);
                DownLightWIComClient.getInstance ().addCTScene(deviceAddress, 118, 20, 10, false);
                WiComRemoteControlClient.getInstance ().addRemoteBasic(deviceAddress, 11, controlAddress, 1, 100, 100);
                WiComRemoteControlClient.getInstance ().addRemoteBasicForTimer(deviceAddress, 12, controlAddress, 12, 900);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 6, mDeviceDto.getDeviceMac(), 125);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 7, mDeviceDto.getDeviceMac(), 123);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 8, mDeviceDto.getDeviceMac(), 121);
                WiComRemoteControlClient.getInstance ().addRemoteScene(deviceAddress, 9, mDeviceDto.getDeviceMac(), 120);

                  failHandler.removeMessages(1);
                  dismissLoading();

                showToast(R.string.remote053);

                // 不是设置界面 并且 不是配置界面
                if(mDeviceDto.getSeriesCategory () == 6 &&
                        (pageFrom != PAGE_FROM_SETTING && pageFrom != PAGE_FROM_CONFIGURE)) {
                    ControllerConfigureInfo.PackageControllerInfo  packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
                    packageControllerInfo.setDeviceMac(checkExpandInfo.getDeviceMac());
                    packageControllerInfo.setKeymap(event.key);
                    packageControllerInfo.setGroupName(checkExpandInfo.getDeviceName());
                    packageControllerInfo.setGroupCode(checkExpandInfo.getDeviceCode());
                    packageControllerInfo.setGroupLogo(checkExpandInfo.getDeviceImage());
                    packageControllerInfo.setRoomName(checkExpandInfo.getRoomName());
                    packageControllerInfo.setRoomCode(checkExpandInfo.getRoomCode());
                    packageControllerInfo.setGroup(checkExpandInfo.isGroup());
                    configureListInfo.add(packageControllerInfo);

                    EventBus.getDefault().post(new WiComRemoteGroupBindEvent(
                            true,
                            keyNumber,
                            packageControllerInfo.getDeviceMac(),
                            packageControllerInfo.getGroupName(),
                            packageControllerInfo.getGroupCode(),
                            packageControllerInfo.getGroupLogo(),
                            packageControllerInfo.getRoomName(),
                            packageControllerInfo.getRoomName(),
                            packageControllerInfo.isGroup(),
                            packageControllerInfo.getGroupAddressList()));

                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_key_remotecontro_key_number", keyNumber);
                    bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                    Log.e("TestUnbindBug","received result of binding " + keyNumber);
                    // Opens the group setting screen at most once per instance, even if more bind
                    // replies arrive before this screen closes.
                    if(!isEnter) {
                        Log.e("TestUnbindBug","jump activity " + keyNumber);
                        startActivity(bundle, WiComRemoteGroupSettingActivity.class);
                    }
                    isEnter = true;

                    // 配置界面
                } else if (pageFrom == PAGE_FROM_CONFIGURE) {
                    ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
                    packageControllerInfo.setDeviceMac(checkExpandInfo.getDeviceMac());
                    packageControllerInfo.setKeymap(event.key);
                    packageControllerInfo.setGroupName(checkExpandInfo.getDeviceName());
                    packageControllerInfo.setGroupCode(checkExpandInfo.getDeviceCode());
                    packageControllerInfo.setGroupLogo(checkExpandInfo.getDeviceImage());
                    packageControllerInfo.setRoomName(checkExpandInfo.getRoomName());
                    packageControllerInfo.setRoomCode(checkExpandInfo.getRoomCode());
                    packageControllerInfo.setGroup(checkExpandInfo.isGroup());
                    configureListInfo.add(packageControllerInfo);
                    EventBus.getDefault().post(new WiComRemoteGroupBindEvent(
                            true,
                            keyNumber,
                            packageControllerInfo.getDeviceMac(),
                            packageControllerInfo.getGroupName(),
                            packageControllerInfo.getGroupCode(),
                            packageControllerInfo.getGroupLogo(),
                            packageControllerInfo.getRoomName(),
                            packageControllerInfo.getRoomName(),
                            packageControllerInfo.isGroup(),
                            packageControllerInfo.getGroupAddressList()));
                }
                AppManager.getAppManager().finishActivity(WiComRemoteChooseGroupActivity.class);
            }
        }
    }

    private boolean unBindSuccess;
    /**
     * Set on the io thread in `addRemoteToDevice`, and read and nulled on the main thread when the
     * unbind reply arrives.
     */
    private ControllerConfigureInfo.PackageControllerInfo needUnbindObject = null;

    private boolean isEnter = false;

    private boolean isClickedSaveButton = false;

    /**
     * Key 0 results go to `setBindResult` with false. A result for `keyNumber` goes there with
     * true, but only when an entry is selected and the remote address equals the controller MAC
     * parsed as a decimal integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        RemoteInfo remoteInfo = event.getInfo();
        if (remoteInfo == null || mDeviceDto == null) {
            return;
        }
        if (remoteInfo.getKey() == 0) {
            setBindResult(remoteInfo, false);
        } else if (checkExpandInfo != null && remoteInfo.getKey() == keyNumber
                && remoteInfo.getRemoteAddr() == Integer.parseInt(mDeviceDto.getDeviceMac())) {
            setBindResult(remoteInfo, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent keyChangeEvent) {
    }

    /**
     * 监听连接失败状态
     * status == 4;
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent deviceEvent) {
        if (deviceEvent == null || deviceEvent.getDeviceEvent() == null || deviceEvent.getDeviceEvent().getArgs() == null) {
            return;
        }

        int status = ((DeviceInfo) deviceEvent.getDeviceEvent().getArgs()).status;
        //连接状态 4断开
        if (status == 4) {
            meshOffLine();
        }
    }

    /**
     * 蓝牙开关状态更改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (isFinishing()) {
            return;
        }
        if (bluetoothStateEvent != null && bluetoothStateEvent.getBlueState() == BluetoothAdapter.STATE_OFF) {
            meshOffLine();
        }
    }

    /**
     * Both connection-loss handlers call this method. Its body is empty, so those events change
     * nothing on this screen.
     */
    private void meshOffLine() {
    }

    /**
     * Receives mesh bind results from `onLightEvent`. Its body is empty, so the panel event
     * handler is what completes a bind.
     */
    private void setBindResult(RemoteInfo bindBlueDeviceInfo, boolean isCMDResult) {

    }
}
