/*
 * Lets the user choose one device or group from the family's rooms to bind to a single key of a
 * panel switch, then sends the bind or unbind commands and saves the result. init reads the panel
 * type from mDeviceInfo, adds the matching fragment and builds a room-by-room list of bindable
 * items on an IO thread. Row taps update mLastDeviceInfo, and the save button compares that item
 * with the key's current binding to pick unbind, bind or plain exit. Online, mesh and network
 * events patch the shown items in place. A 6-second timer ends the wait when no reply arrives, and
 * setDeviceConfigItem posts the relation and the rebuilt panel config to the server.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.adapter.mesh.SmartPanelSwitchSetAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.bean.SmartPanelSwitchInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelConfigActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelConfigGuideActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.ui.fragment.panel.CommonPanelSwitchSetFragment;
import cn.welnovel.lhzm.ui.fragment.panel.LPWPanelSwitchSetFragment;
import cn.welnovel.lhzm.ui.fragment.panel.WiComPanelSwitchSetFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.WiComUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.activity.BaseFragment;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Relies on the inherited mDeviceInfo, which is the panel itself, and on the inherited checks
 * isDeviceOnLine, isNetworkConnected and unSubscribe. When mDeviceInfo is null, init sets only the
 * title, and no fragment, adapter or list is created.
 */
public class PanelSwitchWicomSwitchSetActivity extends BasePanelSwitchWicomActivity {

    @BindView(R.id.device_recyclerView)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.tv_switch_set_hint)
    TextView tvSwitchSetHint;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * Created when the activity is constructed, from the shared Http instance. Used for the config
     * save and for adding or deleting the panel-to-device relation on the server.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private SmartPanelSwitchSetAdapter mSwitchSetAdapter;
    /**
     * Backing list shared with mSwitchSetAdapter, which was built on this same list object. It is
     * always changed in place and then notified, never replaced. Top-level entries are room
     * headers of item type 0, and their sub-items are SmartPanelDeviceInfo rows.
     */
    private List<MultiItemEntity> mSwitchInfoList = new ArrayList<>();
    /**
     * Only the fragment that matches lampType is created in initFragment. The other two stay null,
     * so saveBtn only calls the one for the current type.
     */
    private CommonPanelSwitchSetFragment mCommonPanelFragment;
    private LPWPanelSwitchSetFragment mLPWPanelFragment;
    private WiComPanelSwitchSetFragment mWiComPanelFragment;
    /**
     * Whole-panel config passed in through the bundle. setDeviceConfigItem rewrites its switch,
     * scene and countdown entries for the edited key, then serialises and uploads it.
     */
    public SmartPanelConfigInfo mSmartPanelConfigInfo;
    private FamilyRoomInfo mFamilyInfo;
    /**
     * Per-room counter of bindable items. getSwitchInfoList resets it for each room,
     * traverseDevice and traverseGroup increment it, and its value is copied into the room header
     * once both have run.
     */
    private int deviceNum;
    /**
     * Item whose locate highlight is on now, so that the next locate tap can turn it off first.
     */
    private SmartPanelDeviceInfo lastPositionItem;
    /**
     * The key being edited. Its key number selects the matching config entries, and its device or
     * group code names what the key is bound to now.
     */
    private SmartPanelConfigInfo.SwitchInfo mSwitchInfo;
    private Subscription getRoomListSubscription, delaySubscription, observablePostion;
    /**
     * Device and group codes already bound to other keys of this panel. getSwitchInfoList fills it
     * so that those items are left out of the list.
     */
    private List<String> selectedDeviceCode = new ArrayList<>();
    /**
     * Mesh addresses of the members of a selected group. Cleared at each save. This class only
     * reads it otherwise: addDeviceDelay saves a group binding only when the list is non-empty,
     * and setSwitchInfo stores it as the group's member addresses.
     */
    public List<String> mGroupDeviceAddressList = new ArrayList<>();
    /**
     * Index of the room to expand after loading, and -1 while no bindable item has been seen. It
     * becomes the first room that has a bindable item, then the room that holds the key's current
     * binding if there is one.
     */
    private int mSelectGroup = -1;
    /**
     * Last row the user tapped, whether the tap selected or deselected it. saveBtn and
     * setDeviceConfigItem act only on this item.
     */
    public SmartPanelDeviceInfo mLastDeviceInfo;
    /**
     * Row matching the key's existing binding, found while the list is built. An LPW bind clears
     * this row's panel relations before binding the new one.
     */
    private SmartPanelDeviceInfo mOldDeviceInfo;
    /**
     * Default used until init reads the real type from the panel. The type decides the fragment,
     * the bindable devices, mac or mesh addressing, and the client that sends commands.
     */
    protected PanelType lampType = PanelType.COMMON;

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_wicom_switch_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
            mSwitchInfo = (SmartPanelConfigInfo.SwitchInfo) bundle.getSerializable("SwitchInfo");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);
        if (mSwitchInfo != null) {
            String switch_txt = getString(R.string.switch032);
            // Converts the raw key number into the number shown to the user. The title is the
            // switch032 text with that number appended.
            int key = SmartPanelUtil.getSwitchShowKey(mSwitchInfo.getKey());
            toolbarTitle.setText(switch_txt + key);
        }
        // Everything below needs the panel device, so without it the screen keeps only its title.
        if (mDeviceInfo == null) {
            return;
        }
        // Must run before initFragment and getRoomList, because both branch on lampType.
        lampType = SmartPanelUtil.getType(mDeviceInfo);
        initFragment();
        Logger.d("--mSwitchInfo = " + mSwitchInfo);
        toolbarRight.setText(R.string.switch035);
        // When no family is set, getRoomList returns at once and the list stays empty.
        mFamilyInfo = MyApplication.getApp().getFamilyRoomInfo();
        updateUI();
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mSwitchInfoList itself, so later clear/addAll calls on that list
        // change what it shows.
        mSwitchSetAdapter = new SmartPanelSwitchSetAdapter(mSwitchInfoList);
        deviceRecyclerView.setAdapter(mSwitchSetAdapter);
        mSwitchSetAdapter.setOnItemChildClickListener(childClick);
        // Called last, because the result callback uses mSwitchSetAdapter through notifyData and
        // so needs it set.
        getRoomList();
    }

    /**
     * Passes the panel and the key to the type-specific fragment under the bundle keys device_info
     * and SwitchInfo. For a lampType other than the three handled here, no fragment is added.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);
        bundle.putSerializable("SwitchInfo", mSwitchInfo);
        BaseFragment fragment = null;
        if (lampType == PanelType.COMMON) {
            mCommonPanelFragment = new CommonPanelSwitchSetFragment();
            mCommonPanelFragment.setArguments(bundle);
            fragment = mCommonPanelFragment;
        } else if (lampType == PanelType.LPW) {
            mLPWPanelFragment = new LPWPanelSwitchSetFragment();
            mLPWPanelFragment.setArguments(bundle);
            fragment = mLPWPanelFragment;
        } else if (lampType == PanelType.WICOM) {
            mWiComPanelFragment = new WiComPanelSwitchSetFragment();
            mWiComPanelFragment.setArguments(bundle);
            fragment = mWiComPanelFragment;
        }
        if (fragment != null) {
            FragmentManager childFragmentManager = getSupportFragmentManager();
            FragmentTransaction childFragmentManagerTransaction = childFragmentManager.beginTransaction();
            // replace keeps a single panel fragment in the container, even if this method runs
            // again.
            childFragmentManagerTransaction.replace(R.id.panel_fragment_content, fragment);
            childFragmentManagerTransaction.commit();
        }
    }

    private void updateUI() {
        String hintText = getString(R.string.switch033);
        // 用来判断sdk版本，对应采用不同的API。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The hint string holds HTML markup. API 24 and later need the two-argument call with
            // a mode flag, and older versions only have the one-argument form.
            tvSwitchSetHint.setText(Html.fromHtml(hintText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvSwitchSetHint.setText(Html.fromHtml(hintText));
        }
    }

    /**
     * Replaces the shown rooms with the newly built list. A null or empty list leaves the current
     * content as it is; getSwitchInfoList returns null when there are no rooms.
     */
    private void notifyData(List<SmartPanelSwitchInfo> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }
        mSwitchInfoList.clear();
        mSwitchInfoList.addAll(list);
        mSwitchSetAdapter.notifyDataSetChanged();
        // Before this expand the list holds only room headers, so the room index in mSelectGroup
        // equals the adapter position. The hint stays visible only when no bindable item was
        // found.
        if (mSelectGroup != -1) {
            tvSwitchSetHint.setVisibility(View.GONE);
            mSwitchSetAdapter.expand(mSelectGroup);
        }
    }

    private void getRoomList() {
        if (mFamilyInfo == null) {
            return;
        }
        showLoading();
        // just, then observeOn(io), makes the database read and the list building in map run off
        // the main thread. The second observeOn returns the result to the main thread for the UI
        // work.
        getRoomListSubscription = Observable.just("getRoomList")
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<SmartPanelSwitchInfo>>() {
                    @Override
                    public List<SmartPanelSwitchInfo> call(String s) {
                        List<FamilyRoomInfo> list = DBHelper.getInstance().getRoomList(mFamilyInfo.getCode());
                        return getSwitchInfoList(list);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SmartPanelSwitchInfo>>() {
                    @Override
                    public void call(List<SmartPanelSwitchInfo> list) {
                        // The query can finish after the user has left, so the loading dialog and
                        // the list are not touched then.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        notifyData(list);
                    }
                });
    }

    /**
     * Works in two passes. The first collects codes bound to other keys, and the second builds one
     * header per room with its bindable devices and groups. Example: key 1 bound to device D1, key
     * 2 to group G1, editing key 2, gives the exclusion list [D1], and G1 stays listed.
     */
    private List<SmartPanelSwitchInfo> getSwitchInfoList(List<FamilyRoomInfo> roomList) {
        if (ListUtil.isEmpty(roomList)) {
            return null;
        }
        List<SmartPanelSwitchInfo> list = new ArrayList<>();
        // Expects getSwitchInfo to return the panel's key entries, and mSwitchInfo to be set.
        for (SmartPanelConfigInfo.SwitchInfo info : mSmartPanelConfigInfo.getSwitchInfo()) {
            // An entry without a room code counts as unbound, so its codes are not excluded.
            if (TextUtils.isEmpty(info.getRoomCode())) {
                continue;
            }
            // A group bound to a different key is excluded and the device check is skipped. A
            // group equal to the edited key's group falls through to the device comparison.
            if (!TextUtils.isEmpty(info.getGroupCode())) {
                if (!info.getGroupCode().equals(mSwitchInfo.getGroupCode())) {
                    selectedDeviceCode.add(info.getGroupCode());
                    continue;
                }
            }
            if (!TextUtils.isEmpty(info.getDeviceCode())) {
                if (!info.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                    selectedDeviceCode.add(info.getDeviceCode());
                }
            }
        }
        // index is the room's position both in roomList and in the returned list, which is why it
        // can serve as mSelectGroup.
        int index = 0;
        for (FamilyRoomInfo familyRoomInfo : roomList) {
            // Devices come from the in-memory home list HomeFragment.mData, filtered by room code.
            // Groups come from the database by room code.
            List<DeviceListMultipleItem> deviceInfos = HomeUtil.getRoomDeviceList(HomeFragment.mData, familyRoomInfo.getCode());
            List<FamilyRoomInfo> groupInfos = DBHelper.getInstance().getGroupListByUpCode(familyRoomInfo.getCode());
            SmartPanelSwitchInfo smartPanelSwitchInfo = new SmartPanelSwitchInfo.Builder()
                    .roomCode(familyRoomInfo.getCode())
                    .roomName(familyRoomInfo.getName())
                    .build();
            // Reset for each room before the traversals add to it, because deviceNum is a field
            // shared across rooms.
            deviceNum = 0;
            if (!ListUtil.isEmpty(deviceInfos)) {
                traverseDevice(smartPanelSwitchInfo, deviceInfos, index);
            }
            if (!ListUtil.isEmpty(groupInfos)) {
                traverseGroup(smartPanelSwitchInfo, groupInfos, index);
            }
            smartPanelSwitchInfo.setDeviceNum(deviceNum);
            list.add(smartPanelSwitchInfo);
            index++;
        }
        return list;
    }


    /**
     * Adds one row per bindable device to the room header. Null items and items without device
     * info are skipped. The on/off status comes from brightness, so any brightness above 0 counts
     * as on.
     */
    private void traverseDevice(SmartPanelSwitchInfo smartPanelSwitchInfo, List<DeviceListMultipleItem> deviceInfos, int index) {
        for (DeviceListMultipleItem item : deviceInfos) {
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo info = item.getDeviceInfo();
            if (info == null) {
                continue;
            }
            if (!isCanBindDevice(info)) {
                continue;
            }
            // Counted only after the filter passes, so the room's number shows bindable devices
            // only.
            deviceNum += 1;
            SmartPanelDeviceInfo panelDeviceInfo = new SmartPanelDeviceInfo.Builder()
                    .deviceCode(info.getDeviceCode())
                    .deviceName(info.getDeviceName())
                    .roomCode(info.getRoomCode())
                    .roomName(info.getRoomName())
                    .imgUrl(info.getLogo())
                    .isGroup(false)
                    .isDeviceOnLine(info.isDeviceOnLine())
                    .seriesCategory(info.getSeriesCategory())
                    .isGatewayOnLine(info.isGatewayOnLine())
                    .isStatus(info.getLightBrightness() > 0)
                    .build();
            // WiCom items are addressed by mac, and all other types by mesh address. The mesh
            // address string must parse as an integer here.
            if (lampType == PanelType.WICOM) {
                panelDeviceInfo.setMac(info.getDeviceMac());
            } else {
                panelDeviceInfo.setMeshAddress(Integer.parseInt(info.getMeshAddress()));
            }
            // The first room that yields any bindable item becomes the default room to expand.
            if (mSelectGroup < 0) {
                mSelectGroup = index;
            }
            // A device matching the key's current device binding is preselected together with its
            // room, that room is expanded, and the device is remembered as the old binding.
            if (!TextUtils.isEmpty(mSwitchInfo.getDeviceCode())) {
                if (info.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                    panelDeviceInfo.setSelect(true);
                    smartPanelSwitchInfo.setSelect(true);
                    mSelectGroup = index;
                    mOldDeviceInfo = panelDeviceInfo;
                }
            }
            smartPanelSwitchInfo.addSubItem(panelDeviceInfo);
            Logger.d("--traverseDevice--panelDeviceInfo = " + panelDeviceInfo);
        }
    }

    /**
     * Runs the filters in order and rejects an item at the first failure. For WiCom panels only
     * WiCom lamps pass. For other panels, WiCom lamps, professional direct-drive lamps and devices
     * that cannot bind to a panel are rejected. Panels, remotes and SIG mesh devices are rejected
     * for every type.
     */
    private boolean isCanBindDevice(DevicelistInfo.DeviceInfo info) {
        // 过滤遥控器、面板
        if (HomeUtil.isPanel(info.getProductType()) || HomeUtil.isRemote(info.getProductType())) {
            // Other panels and remotes are never offered as bind targets.
            return false;
        }
        // 过滤MESH SIG_MESH设备
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(info.getConnectModel())) {
            return false;
        }
        // 过滤专业直驱灯
        if (lampType != PanelType.WICOM) {
            // This filter and the next apply only to non-WiCom panels.
            if (HomeUtil.isProLamp(info.getProductType(), info.getSeriesCategory())) {
                return false;
            }
        }
        // 过滤不支持与遥控器、面板绑定的设备
        if (lampType != PanelType.WICOM) {
            if (!HomeUtil.isCanBoundToRemoteOrPanel(info.getConnectModel(), info.getProductType())) {
                return false;
            }
        }
        // WiCom panels accept WiCom lamps only. The block after this one excludes those same lamps
        // from the other panel types.
        if (lampType == PanelType.WICOM) {
            if (!HomeUtil.isWicomLamp(info.getConnectModel())) {
                return false;
            }
        }
        if (lampType != PanelType.WICOM) {
            if (HomeUtil.isWicomLamp(info.getConnectModel())) {
                return false;
            }
        }
        // Items already bound to another key of the panel are dropped. For groups, this runs on
        // the device found for the group, while traverseGroup checks the group code itself.
        if (!ListUtil.isEmpty(selectedDeviceCode)) {
            if (selectedDeviceCode.contains(info.getDeviceCode())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds one row per bindable group. A group counts as bindable when the device found for it by
     * group code passes isCanBindDevice, and that device also supplies the row's logo and series
     * category.
     */
    private void traverseGroup(SmartPanelSwitchInfo smartPanelSwitchInfo, List<FamilyRoomInfo> groupInfos, int index) {
        for (FamilyRoomInfo info : groupInfos) {
            // Groups already bound to another key are dropped before any lookup.
            if (!ListUtil.isEmpty(selectedDeviceCode)) {
                if (selectedDeviceCode.contains(info.getCode())) {
                    continue;
                }
            }
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceInfoByGroupCode(info.getCode());
            // A group with no device found for it is left out.
            if (deviceInfo == null) {
                continue;
            }
            if (!isCanBindDevice(deviceInfo)) {
                continue;
            }
            deviceNum += 1;
            SmartPanelDeviceInfo panelDeviceInfo = new SmartPanelDeviceInfo.Builder()
                    .deviceCode(info.getCode())
                    .deviceName(info.getName())
                    .roomCode(smartPanelSwitchInfo.getRoomCode())
                    .roomName(smartPanelSwitchInfo.getRoomName())
                    .isGroup(true)
                    .build();
            // WiCom groups get a mac derived from the group's WiCom id. Other types get the
            // group's user mesh address, which must parse as an integer.
            if (lampType == PanelType.WICOM) {
                panelDeviceInfo.setMac(WiComUtil.getMacById(info.getWicomId()));
            } else {
                panelDeviceInfo.setMeshAddress(Integer.parseInt(info.getUserMeshAddress()));
            }
            // Fills further fields of the row from data stored under the group code.
            HomeUtil.getSmartPanelDeviceInfo(panelDeviceInfo, info.getCode());
            Logger.d("--traverseGroup--panelDeviceInfo = " + panelDeviceInfo);
            if (mSelectGroup < 0) {
                mSelectGroup = index;
            }
            // A group is preselected only when the key has no device binding, so a device binding
            // takes precedence over a group binding.
            if (TextUtils.isEmpty(mSwitchInfo.getDeviceCode())) {
                if (!TextUtils.isEmpty(mSwitchInfo.getGroupCode())) {
                    if (info.getCode().equals(mSwitchInfo.getGroupCode())) {
                        panelDeviceInfo.setSelect(true);
                        smartPanelSwitchInfo.setSelect(true);
                        mSelectGroup = index;
                        mOldDeviceInfo = panelDeviceInfo;
                    }
                }
            }
            // The group row keeps its existing image unless the group's device has a non-empty
            // logo.
            if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
                panelDeviceInfo.setImgUrl(deviceInfo.getLogo());
            }
            panelDeviceInfo.setSeriesCategory(deviceInfo.getSeriesCategory());
            smartPanelSwitchInfo.addSubItem(panelDeviceInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the app's own stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.tv_switch_set_hint, R.id.toolbar_right, R.id.save_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                saveBtn();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                startActivity(SmartPanelConfigGuideActivity.class);
                break;
            case R.id.tv_switch_set_hint:
                // The hint text leads to adding a device, for the case where no device can be
                // bound.
                quit();
                break;
        }
    }

    /**
     * Opens the device search, closes the PanelSwitchWicomActivity screen and then this one. The
     * search screen is started first so that it comes up as these two close.
     */
    private void quit() {
        startActivity(SearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(PanelSwitchWicomActivity.class);
        onBackPressed();
    }

    /**
     * Picks the action by comparing the tapped row with the key's current binding. Same item still
     * selected means nothing changed, so it just exits. Same item deselected unbinds it. A
     * different item that is selected gets bound. With no tap or no selection it just exits.
     * Example: key bound to D1 and the user taps D2, so updateSelectUI deselects D1, D2 is
     * selected, and D2 is bound.
     */
    private void saveBtn() {
        mGroupDeviceAddressList.clear();
        // Nothing tapped, or no panel, means there is nothing to send, so the screen is closed.
        if (mLastDeviceInfo == null || mDeviceInfo == null) {
            onBackPressed();
            return;
        }
        // Offline panel or no network stops the save here, and the screen stays open.
        if (!isDeviceOnLine()) {
            return;
        }
        if (!isNetworkConnected()) {
            return;
        }
        // Parsed for every type, WiCom included, so the panel's mesh address must be numeric here.
        int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        // Gives the active fragment the row being saved.
        if (lampType == PanelType.COMMON) {
            mCommonPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
        } else if (lampType == PanelType.LPW) {
            mLPWPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
        } else if (lampType == PanelType.WICOM) {
            mWiComPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
        }
        // Group and device rows are compared with different fields of the key: the group code for
        // groups and the device code for devices.
        if (mLastDeviceInfo.isGroup()) {
            // 解绑旧绑定设备
            if (mLastDeviceInfo.getDeviceCode().equals(mSwitchInfo.getGroupCode())) {
                // Still selected means the user kept the existing binding, so no command is sent.
                if (mLastDeviceInfo.isSelect()) {
                    onBackPressed();
                } else {
                    // COMMON and WiCom start the reply timeout. LPW instead clears the relations
                    // and saves the config at once, without waiting for a reply.
                    if (lampType == PanelType.COMMON) {
                        addDeviceDelay();
                        // The delete is followed by a read-back of the key, so the panel's reply
                        // shows what is left.
                        SmartPanelSendCodeClient.getInstance().deleteGroupToSwitch(meshAddress,
                                mSwitchInfo.getKey(),
                                mSwitchInfo.getMeshAddress(),
                                mDeviceInfo.isDeviceOnLine(),
                                mDeviceInfo.isGatewayOnLine());
                        SmartPanelSendCodeClient.getInstance().readGroupToSwitch(meshAddress,
                                mSwitchInfo.getKey(),
                                mDeviceInfo.isDeviceOnLine(),
                                mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mLastDeviceInfo.getMeshAddress(),
                                meshAddress,
                                mLastDeviceInfo.isDeviceOnLine(),
                                mLastDeviceInfo.isGatewayOnLine());
                        setDeviceConfigItem();
                    } else if (lampType == PanelType.WICOM) {
                        addDeviceDelay();
                        // WiCom uses unBindGroup here, keyed by the light's mac, the panel's mac
                        // and the key.
                        PanelSwitchClient.getInstance().unBindGroup(mLastDeviceInfo.getMac(),
                                mDeviceInfo.getDeviceMac(),
                                mSwitchInfo.getKey());
                    }
                    // The loading dialog stays up until the config save callback or the timeout
                    // closes it.
                    showLoading();
                }
                return;
            }
        } else {
            // Same decision as the group branch, matched on the device code instead.
            if (mLastDeviceInfo.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                if (mLastDeviceInfo.isSelect()) {
                    onBackPressed();
                } else {
                    if (lampType == PanelType.COMMON) {
                        addDeviceDelay();
                        SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(meshAddress,
                                mSwitchInfo.getKey(),
                                mSwitchInfo.getMeshAddress(),
                                mDeviceInfo.isDeviceOnLine(),
                                mDeviceInfo.isGatewayOnLine());
                        SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(meshAddress,
                                mSwitchInfo.getKey(),
                                mDeviceInfo.isDeviceOnLine(),
                                mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mLastDeviceInfo.getMeshAddress(),
                                meshAddress,
                                mLastDeviceInfo.isDeviceOnLine(),
                                mLastDeviceInfo.isGatewayOnLine());
                        setDeviceConfigItem();
                    } else if (lampType == PanelType.WICOM) {
                        addDeviceDelay();
                        // WiCom uses the same unBindGroup call for a single device.
                        PanelSwitchClient.getInstance().unBindGroup(mLastDeviceInfo.getMac(),
                                mDeviceInfo.getDeviceMac(),
                                mSwitchInfo.getKey());
                    }
                    showLoading();
                }
                return;
            }
        }
//        绑定设备
        if (mLastDeviceInfo.isSelect()) {
            // The timeout starts for every type on a bind, LPW included.
            addDeviceDelay();
            if (lampType == PanelType.COMMON) {
                // The bound address is the selected row's mesh address, which for a group row is
                // the group's address. The read-back then confirms the binding.
                SmartPanelSendCodeClient.getInstance().addDeviceToSwitch(meshAddress,
                        mSwitchInfo.getKey(),
                        mLastDeviceInfo.getMeshAddress(),
                        mDeviceInfo.isDeviceOnLine(),
                        mDeviceInfo.isGatewayOnLine());
                SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(meshAddress,
                        mSwitchInfo.getKey(),
                        mDeviceInfo.isDeviceOnLine(),
                        mDeviceInfo.isGatewayOnLine());
            } else if (lampType == PanelType.LPW) {
                // 清除旧绑定设备
                if (mOldDeviceInfo != null) {
                    // An LPW key holds one light, so the previous light's relations to this panel
                    // are cleared before the new bind.
                    LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mOldDeviceInfo.getMeshAddress(),
                            meshAddress,
                            mOldDeviceInfo.isDeviceOnLine(),
                            mOldDeviceInfo.isGatewayOnLine());
                }
                // 绑定设备
                LPWPanelSendCodeClient.getInstance().addKeyToSwitchLight(
                        mLastDeviceInfo.getMeshAddress(),
                        mSwitchInfo.getKey(),
                        meshAddress,
                        mLastDeviceInfo.isDeviceOnLine(),
                        mLastDeviceInfo.isGatewayOnLine());
                // Chooses the address used to read the key back. It starts from the light's own
                // address, a gateway-online member replaces it, and an online group member
                // replaces that. Example: gateway list ["12"] and group list ["7"] give 7.
                int address = mLastDeviceInfo.getMeshAddress();
                if (!ListUtil.isEmpty(mLastDeviceInfo.getGatewayOnlineAddress())) {
                    address = Integer.parseInt(mLastDeviceInfo.getGatewayOnlineAddress().get(0));
                }
                if (!ListUtil.isEmpty(mLastDeviceInfo.getGroupOnlineAddress())) {
                    address = Integer.parseInt(mLastDeviceInfo.getGroupOnlineAddress().get(0));
                }
                // Tells the LPW fragment which address the read-back reply will come from.
                mLPWPanelFragment.setReadMeshAddress(address);
                LPWPanelSendCodeClient.getInstance().getPanelKeyData(address,
                        mSwitchInfo.getKey(),
                        meshAddress,
                        mLastDeviceInfo.isDeviceOnLine(),
                        mLastDeviceInfo.isGatewayOnLine());
            } else if (lampType == PanelType.WICOM) {
                // WiCom binds by mac: the light's, the panel's and the key.
                PanelSwitchClient.getInstance().bindGroup(mLastDeviceInfo.getMac(),
                        mDeviceInfo.getDeviceMac(),
                        mSwitchInfo.getKey());
            }
            showLoading();
        } else {
            // A different row left deselected changes nothing, so the screen just closes.
            onBackPressed();
        }
    }

    /**
     * The select button and the whole child row both toggle selection. LPW and WiCom only allow
     * selecting items that are reachable directly or through a gateway, and COMMON allows offline
     * items as well. Locate needs reachability for every type.
     */
    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast assumes child clicks come only from device rows, never from room headers.
            SmartPanelDeviceInfo info = (SmartPanelDeviceInfo) adapter.getItem(position);
            boolean isAvaliable = info.isDeviceOnLine() || info.isGatewayOnLine();
            switch (view.getId()) {
                case R.id.device_select_btn:
                case R.id.cy_switch_set_child:
                    Logger.d("--position = " + position);
                    if (lampType == PanelType.LPW || lampType == PanelType.WICOM) {
                        if (!isAvaliable) {
                            showToast(R.string.common_mix_142);
                            return;
                        }
                    }
                    updateSelectUI(position);
                    break;
                case R.id.positioning_btn:
                    if (isAvaliable) {
                        // Highlights the row, then asks the light to show itself, by mac for WiCom
                        // and by mesh address for the others.
                        setPostion(info, position);
                        if (lampType == PanelType.WICOM) {
                            PanelSwitchClient.getInstance().setLocation(info.getMac());
                        } else {
                            SmartPanelSendCodeClient.getInstance().findLightLocation(info.getMeshAddress(),
                                    info.isDeviceOnLine(),
                                    info.isGatewayOnLine());
                        }
                    } else {
                        showToast(R.string.common_mix_142);
                    }
                    break;
            }
        }
    };

    /**
     * Keeps at most one row highlighted. Tapping the row that is already highlighted does nothing,
     * the previous row is cleared at once, and a 20-second main-thread timer clears the new row.
     * The old timer is cancelled first so that it cannot clear the new highlight early.
     */
    public void setPostion(SmartPanelDeviceInfo info, int position) {
        if (info.isPostion()) {
            return;
        }
        if (lastPositionItem != null) {
            lastPositionItem.setPostion(false);
        }
        lastPositionItem = info;
        info.setPostion(true);
        mSwitchSetAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        info.setPostion(false);
                        // Refreshes only the stored position, which is the position of the row at
                        // the time of the tap.
                        mSwitchSetAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Toggles the tapped row and deselects every other row in all rooms, collapsed ones too, by
     * device code, so at most one row stays selected. mLastDeviceInfo is set even when the tap
     * deselects, which lets saveBtn tell an unbind from no change.
     */
    private void updateSelectUI(int position) {
        if (mSwitchSetAdapter == null) {
            return;
        }
        SmartPanelDeviceInfo info = (SmartPanelDeviceInfo) mSwitchSetAdapter.getItem(position);
        if (info == null) {
            return;
        }
        mLastDeviceInfo = info;
        info.setSelect(!info.isSelect());
        for (MultiItemEntity multiItemEntity : mSwitchInfoList) {
            if (multiItemEntity.getItemType() == 0) {
                SmartPanelSwitchInfo smartPanelSwitchInfo = (SmartPanelSwitchInfo) multiItemEntity;
                List<SmartPanelDeviceInfo> deviceList = smartPanelSwitchInfo.getSubItems();
                if (ListUtil.isEmpty(deviceList)) {
                    continue;
                }
                for (SmartPanelDeviceInfo deviceInfo : deviceList) {
                    if (!info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        deviceInfo.setSelect(false);
                    }
                }
            }
        }
        mSwitchSetAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the online state of the first row, in list order, that the event's mesh address
     * belongs to, then redraws. Events from the panel itself are ignored. A group row matches when
     * the address is one of its members. Since group rows are checked first, a matching group ends
     * the search before any later single-device row.
     */
    private void onOnlineStatusNotify(OnlineStatusEvent event) {
        if (mDeviceInfo != null) {
            if (Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
                return;
            }
        }
        // Works on a copy, and updateDeviceState later puts the same row objects back into the
        // shared list.
        List<MultiItemEntity> list = new ArrayList<>();
        list.addAll(mSwitchInfoList);
        for (MultiItemEntity multiItemEntity : list) {
            if (multiItemEntity.getItemType() != 0) {
                continue;
            }
            SmartPanelSwitchInfo smartPanelSwitchInfo = (SmartPanelSwitchInfo) multiItemEntity;
            List<SmartPanelDeviceInfo> deviceList = smartPanelSwitchInfo.getSubItems();
            if (ListUtil.isEmpty(deviceList)) {
                continue;
            }
            for (SmartPanelDeviceInfo deviceInfo : deviceList) {
                if (deviceInfo.isGroup()) {
                    // The member lists hold strings, so the address is compared as text. remove
                    // then picks remove(Object), not remove(int), and drops the address rather
                    // than an index.
                    String meshAddress = String.valueOf(event.getMeshAddress());
                    List<String> deviceAddress = deviceInfo.getGroupDeviceAddress();
                    if (deviceAddress.contains(meshAddress)) {
                        List<String> groupOnlineAddress = deviceInfo.getGroupOnlineAddress();
                        List<String> gatewayOnlineAddress = deviceInfo.getGatewayOnlineAddress();
                        if (event.isGateway()) {
                            if (event.isConnected()) {
                                // A connect for an address already listed, or a disconnect when
                                // the list is empty, returns without any refresh.
                                if (gatewayOnlineAddress.contains(meshAddress)) {
                                    return;
                                }
                                gatewayOnlineAddress.add(meshAddress);
                            } else {
                                if (ListUtil.isEmpty(gatewayOnlineAddress)) {
                                    return;
                                }
                                gatewayOnlineAddress.remove(meshAddress);
                            }
                        } else {
                            if (event.isConnected()) {
                                if (groupOnlineAddress.contains(meshAddress)) {
                                    return;
                                }
                                groupOnlineAddress.add(meshAddress);
                            } else {
                                if (ListUtil.isEmpty(groupOnlineAddress)) {
                                    return;
                                }
                                groupOnlineAddress.remove(meshAddress);
                            }
                        }
                        // Recomputes the group flags from the lists. Example: members ["5","6"],
                        // online ["5"], and a direct connect for 6 give online ["5","6"], a count
                        // of 2 and device online true.
                        deviceInfo.setStatus(event.getBrightness() > 0);
                        deviceInfo.setOnLineDeviceNum(groupOnlineAddress.size());
                        deviceInfo.setDeviceOnLine(groupOnlineAddress.size() > 0);
                        deviceInfo.setGatewayOnLine(gatewayOnlineAddress.size() > 0);
                        updateDeviceState(list);
                        return;
                    }
                }
                // Single devices match on their own mesh address. The gateway flag and the direct
                // flag are stored separately.
                if (event.getMeshAddress() == deviceInfo.getMeshAddress()) {
                    if (event.isGateway()) {
                        deviceInfo.setGatewayOnLine(event.isConnected());
                    } else {
                        deviceInfo.setDeviceOnLine(event.isConnected());
                    }
                    deviceInfo.setStatus(event.getBrightness() > 0);
                    updateDeviceState(list);
                    return;
                }
            }
        }
    }

    /**
     * Puts the updated rows back into the list the adapter shares and redraws. The null check
     * covers events that arrive before the adapter exists.
     */
    private void updateDeviceState(List<MultiItemEntity> list) {
        mSwitchInfoList.clear();
        mSwitchInfoList.addAll(list);
        if (mSwitchSetAdapter != null) {
            mSwitchSetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears one kind of online state for every row: gateway state when isGateway is true, direct
     * state otherwise. Group rows have the matching address list cleared. Every row's online count
     * is set to 0.
     */
    private void allDeviceOffLine(boolean isGateway) {
        List<MultiItemEntity> list = new ArrayList<>();
        list.addAll(mSwitchInfoList);
        for (MultiItemEntity multiItemEntity : list) {
            if (multiItemEntity.getItemType() != 0) {
                continue;
            }
            SmartPanelSwitchInfo smartPanelSwitchInfo = (SmartPanelSwitchInfo) multiItemEntity;
            List<SmartPanelDeviceInfo> deviceList = smartPanelSwitchInfo.getSubItems();
            if (ListUtil.isEmpty(deviceList)) {
                continue;
            }
            for (SmartPanelDeviceInfo deviceInfo : deviceList) {
                deviceInfo.setOnLineDeviceNum(0);
                if (isGateway) {
                    if (deviceInfo.isGroup()) {
                        deviceInfo.getGatewayOnlineAddress().clear();
                    } else {
                        deviceInfo.setGatewayOnLine(false);
                    }
                } else {
                    if (deviceInfo.isGroup()) {
                        deviceInfo.getGroupOnlineAddress().clear();
                    } else {
                        deviceInfo.setDeviceOnLine(false);
                    }
                }
            }
        }
        updateDeviceState(list);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // The base class handles the event first, and this screen's list is updated only while it
        // is not finishing.
        super.onlineStatusEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        onOnlineStatusNotify(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        super.onMeshDeviceEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event == null || event.getDeviceEvent() == null || event.getDeviceEvent().getArgs() == null) {
            return;
        }
        // The event arguments are taken as the mesh library's device info. Only status 4 goes on,
        // and it marks every row as not directly online.
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        if (deviceInfo.status != 4) {
            return;
        }
        allDeviceOffLine(false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        super.onNetWorkChangEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        // A restored network is ignored. Only a loss clears the gateway-online state of every row.
        if (event.isNetWorkStatus()) {
            return;
        }
        allDeviceOffLine(true);
    }

    /**
     * 更新开关、场景、延时,用于创建面板开关设置
     */
    public void setDeviceConfigItem() {
        // Starts the server relation change, rewrites the key, scene and countdown entries in
        // mSmartPanelConfigInfo, then uploads the config as JSON. On success it broadcasts the
        // config, closes SmartPanelConfigActivity and this screen. On failure it only hides the
        // loading dialog, so the user stays here.
        if (mLastDeviceInfo == null || mDeviceInfo == null) {
            dismissLoading();
            showToast(R.string.common_mix_123);
            return;
        }
        // 操作之后，需要上传服务器保存数据
        Logger.d("--setDeviceConfigItem--");
        // The relation request is not awaited, and its outcome does not affect the config upload
        // below.
        upDeviceRelatedInfo(mLastDeviceInfo);
//        开关更新
        setSwitchInfo(mLastDeviceInfo);
//         场景更新
        setSceneInfo(mLastDeviceInfo);
//         延时更新
        setCountdown(mLastDeviceInfo);
        // Serialised only after the three updates above, so the JSON carries the new key binding.
        String json = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), json, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        // Posts the updated config object so that subscribers can refresh before
                        // both screens close.
                        EventBus.getDefault().post(mSmartPanelConfigInfo);
                        AppManager.getAppManager().finishActivity(SmartPanelConfigActivity.class);
                        onBackPressed();
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Finds the config entry with the edited key's number, because the entries in
     * mSmartPanelConfigInfo are what get uploaded. An entry with that key is expected to exist. A
     * deselected item resets the entry through setEmptySwitchInfo.
     */
    private void setSwitchInfo(SmartPanelDeviceInfo info) {
        SmartPanelConfigInfo.SwitchInfo switchInfo = null;
        for (SmartPanelConfigInfo.SwitchInfo sInfo : mSmartPanelConfigInfo.getSwitchInfo()) {
            if (sInfo.getKey() == mSwitchInfo.getKey()) {
                switchInfo = sInfo;
                break;
            }
        }
        if (info.isSelect()) {
            // 小组
            if (info.isGroup()) {
                // A group binding clears the device code and stores the group's code, its member
                // addresses from mGroupDeviceAddressList, and its online lists.
                switchInfo.setSmallGroup(true);
                switchInfo.setDeviceCode("");
                switchInfo.setGatewayOnlineAddress(info.getGatewayOnlineAddress());
                switchInfo.setGroupCode(info.getDeviceCode());
                switchInfo.setGroupDeviceMeshAddress(mGroupDeviceAddressList);
                switchInfo.setDeviceOnLine(info.isDeviceOnLine());
                switchInfo.setGroupOnlineAddress(info.getGroupOnlineAddress());
                switchInfo.setGroupDeviceMacs(info.getGroupDeviceMacs());
                switchInfo.setGroupOnlineMacs(info.getGroupOnlineMacs());
                switchInfo.setGatewayOnlineMacs(info.getGatewayOnlineMacs());
            } else {
                // A device binding clears the group code and empties all six group and gateway
                // lists, creating any that are null, so the uploaded entry carries empty lists.
                switchInfo.setSmallGroup(false);
                switchInfo.setDeviceCode(info.getDeviceCode());
                switchInfo.setGroupCode("");
                if (switchInfo.getGatewayOnlineAddress() == null) {
                    switchInfo.setGatewayOnlineAddress(new ArrayList<>());
                } else {
                    switchInfo.getGatewayOnlineAddress().clear();
                }
                if (switchInfo.getGroupDeviceMeshAddress() == null) {
                    switchInfo.setGroupDeviceMeshAddress(new ArrayList<>());
                } else {
                    switchInfo.getGroupDeviceMeshAddress().clear();
                }
                if (switchInfo.getGroupOnlineAddress() == null) {
                    switchInfo.setGroupOnlineAddress(new ArrayList<>());
                } else {
                    switchInfo.getGroupOnlineAddress().clear();
                }
                if (switchInfo.getGroupDeviceMacs() == null) {
                    switchInfo.setGroupDeviceMacs(new ArrayList<>());
                } else {
                    switchInfo.getGroupDeviceMacs().clear();
                }
                if (switchInfo.getGroupOnlineMacs() == null) {
                    switchInfo.setGroupOnlineMacs(new ArrayList<>());
                } else {
                    switchInfo.getGroupOnlineMacs().clear();
                }
                if (switchInfo.getGatewayOnlineMacs() == null) {
                    switchInfo.setGatewayOnlineMacs(new ArrayList<>());
                } else {
                    switchInfo.getGatewayOnlineMacs().clear();
                }
            }
            // Fields shared by group and device bindings are copied from the selected row. Both
            // colour-temperature limits are set to 0.
            switchInfo.setStatus(info.isStatus());
            switchInfo.setGatewayOnLine(info.isGatewayOnLine());
            switchInfo.setDeviceOnLine(info.isDeviceOnLine());
            switchInfo.setDeviceName(info.getDeviceName());
            switchInfo.setRoomName(info.getRoomName());
            switchInfo.setRoomCode(info.getRoomCode());
            switchInfo.setMeshAddress(info.getMeshAddress());
            switchInfo.setSigmeshAddress(info.getSigmeshAddress());
            switchInfo.setMac(info.getMac());
            switchInfo.setConnectModel(info.getConnectModel());
            switchInfo.setProductType(info.getProductType());
            switchInfo.setSeriesCategory(info.getSeriesCategory());
            switchInfo.setCctMax(0);
            switchInfo.setCctMin(0);
        } else {
            SmartPanelUtil.setEmptySwitchInfo(switchInfo);
        }
        Logger.d("--switchInfo = " + switchInfo);
    }

    /**
     * For each scene, only the first scene entry with the edited key's number is handled. Its task
     * type is set to 1 for scene ids 4, 104 and 16 and to 2 for the rest, then the type-specific
     * command is sent. WiCom sends nothing. When the item is not selected, nothing changes.
     */
    private void setSceneInfo(SmartPanelDeviceInfo info) {
        List<SmartPanelConfigInfo.Scene> sceneList = mSmartPanelConfigInfo.getScene();
        if (ListUtil.isEmpty(sceneList)) {
            return;
        }
        for (SmartPanelConfigInfo.Scene scene : sceneList) {
            List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfoList = scene.getSceneInfo();
            if (ListUtil.isEmpty(sceneInfoList)) {
                continue;
            }
            for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : sceneInfoList) {
                LogUtil.e("-------SceneInfoa----------" + sceneInfo + "-----key:" + mSwitchInfo.getKey());
                if (!info.isSelect()) {
                    break;
                } else {
                    if (sceneInfo.getSwitchInfo_key() == mSwitchInfo.getKey()) {
                        sceneInfo.getIsCompile();
                        if (scene.getSceneId() == 4 || scene.getSceneId() == 104 || scene.getSceneId() == 16) {
                            sceneInfo.setTaskType(1);
                        } else {
                            sceneInfo.setTaskType(2);
                        }
                        if (lampType == PanelType.COMMON) {
                            setCommonPanelScene(info, scene, sceneInfo);
                        } else if (lampType == PanelType.LPW) {
                            setLPWPanelScene(info, scene, sceneInfo);
                        } else if (lampType == PanelType.WICOM) {

                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Series category 2 gets nothing. For other categories, a scene entry flagged RGB is sent to
     * the panel with rgb 0 and its stored brightness and colour temperature, and then the flag is
     * cleared in the config.
     */
    private void setCommonPanelScene(SmartPanelDeviceInfo info, SmartPanelConfigInfo.Scene scene, SmartPanelConfigInfo.Scene.SceneInfo sceneInfo) {
        if (info.getSeriesCategory() == 2) {
        } else {
            if (sceneInfo.getIsRGB()) {
                int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                SmartPanelSendCodeClient.getInstance().setScene(meshAddress,
                        scene.getSceneId(),
                        sceneInfo.getBrightness(),
                        0,
                        sceneInfo.getDeviceCct(),
                        sceneInfo.getSwitchInfo_key(),
                        mDeviceInfo.isDeviceOnLine(),
                        mDeviceInfo.isGatewayOnLine());
            }
            sceneInfo.setRGB(false);
        }
    }

    /**
     * Sends the scene setup to the bound light, naming the panel by its mesh address. Task types 1
     * and 2 send the same command and differ only in the fourth argument, 0 or 1.
     */
    private void setLPWPanelScene(SmartPanelDeviceInfo info, SmartPanelConfigInfo.Scene scene, SmartPanelConfigInfo.Scene.SceneInfo sceneInfo) {
        int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        switch (sceneInfo.getTaskType()) {
            // The value 1 comes from the scene ids listed in setSceneInfo.
            case 1:
                // 创建开关任务
                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(info.getMeshAddress(),
                        scene.getPanelKey(),
                        meshAddress,
                        0,
                        info.isDeviceOnLine(),
                        info.isGatewayOnLine());
                break;
            case 2:
                // 创建开
                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(info.getMeshAddress(),
                        scene.getPanelKey(),
                        meshAddress,
                        1,
                        info.isDeviceOnLine(),
                        info.isGatewayOnLine());
                break;
            case 3:
                // 创建场景任务
                LPWPanelSendCodeClient.getInstance().addKeyToScene(info.getMeshAddress(),
                        scene.getPanelKey(),
                        meshAddress,
                        8,
                        scene.getSceneId(),
                        info.isDeviceOnLine(),
                        info.isGatewayOnLine());
                // Only series category 2 with the RGB flag passes its real rgb value. Every other
                // case sends 0.
                if (info.getSeriesCategory() == 2) {
                    if (sceneInfo.getIsRGB()) {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(
                                info.getMeshAddress(),
                                scene.getSceneId(),
                                sceneInfo.getBrightness(),
                                sceneInfo.getRgb(),
                                sceneInfo.getDeviceCct(),
                                info.isDeviceOnLine(),
                                info.isGatewayOnLine());
                    } else {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(
                                info.getMeshAddress(),
                                scene.getSceneId(),
                                sceneInfo.getBrightness(),
                                0,
                                sceneInfo.getDeviceCct(),
                                info.isDeviceOnLine(),
                                info.isGatewayOnLine());
                    }
                } else {
                    if (sceneInfo.getIsRGB()) {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(
                                info.getMeshAddress(),
                                scene.getSceneId(),
                                sceneInfo.getBrightness(),
                                0,
                                sceneInfo.getDeviceCct(),
                                info.isDeviceOnLine(),
                                info.isGatewayOnLine());
                    }
                    sceneInfo.setRGB(false);
                }

                break;
        }
    }

    /**
     * Handles only the first countdown entry with the edited key's number, then stops. When that
     * entry is active and the item is selected, two commands go to the bound light through the LPW
     * client, whatever lampType is: one links the key to the countdown with fixed codes, the other
     * sets the configured delay.
     */
    private void setCountdown(SmartPanelDeviceInfo info) {
        SmartPanelConfigInfo.Countdown countDown = mSmartPanelConfigInfo.getCountdown();
        if (countDown == null) {
            return;
        }
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countDownList = countDown.getCountDownInfo();
        if (ListUtil.isEmpty(countDownList)) {
            return;
        }
        for (SmartPanelConfigInfo.Countdown.CountdownInfo countdownInfo : countDownList) {
            if (countdownInfo.getSwitchInfo_key() != mSwitchInfo.getKey()) {
                continue;
            }
            if (countdownInfo.getIsExecute() && info.isSelect()) {
                int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                // 创建倒计时任务[绑定场景 || 开关]
                LPWPanelSendCodeClient.getInstance().addKeyToCountdown(
                        info.getMeshAddress(),
                        24,
                        meshAddress,
                        101,
                        info.isDeviceOnLine(),
                        info.isGatewayOnLine());
                // 倒计时时间
                LPWPanelSendCodeClient.getInstance().lpwPanelAddCountdown(
                        info.getMeshAddress(),
                        0x65,
                        0xff,
                        countDown.getDelay(),
                        info.isDeviceOnLine(),
                        info.isGatewayOnLine());
            }
            break;
        }
    }

    private void upDeviceRelatedInfo(SmartPanelDeviceInfo info) {
        // Mirrors the on-screen selection: selected adds the server relation, and deselected
        // deletes it.
        if (info.isSelect()) {
            // 创建
            addDeviceRelated(info);
        } else {
            // 删除
            deleteDeviceRelated(info);
        }
    }

    private void addDeviceRelated(SmartPanelDeviceInfo info) {
        if (mOldDeviceInfo != null) {
            if (mOldDeviceInfo.isGroup()) {
                String oldGroupId = mOldDeviceInfo.getDeviceCode();
            } else {
                String oldSingleId = mOldDeviceInfo.getDeviceCode();
            }
        }

//        添加绑定关系
        String singleDeviceCode = null, groupId = null;
        // Exactly one of the two codes is filled, depending on whether the row is a group. The key
        // number is sent as a decimal string.
        if (info.isGroup()) {
            groupId = info.getDeviceCode();
        } else {
            singleDeviceCode = info.getDeviceCode();
        }
        mDeviceApi.addDeviceRelatedV2(mDeviceInfo.getDeviceCode(),
                        singleDeviceCode,
                        groupId,
                        String.valueOf(mSwitchInfo.getKey()))
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo deviceInfo) {
                        if (isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Same group/device split as addDeviceRelated. The delete request sends no key number, only
     * the panel and the device or group code.
     */
    private void deleteDeviceRelated(SmartPanelDeviceInfo info) {
        String singleDeviceCode = null, groupId = null;
        if (info.isGroup()) {
            groupId = info.getDeviceCode();
        } else {
            singleDeviceCode = info.getDeviceCode();
        }
        mDeviceApi.deleteDeviceRelated(mDeviceInfo.getDeviceCode(), singleDeviceCode, groupId)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo deviceInfo) {
                        if (isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    public void addDeviceDelay() {
        // Fires once after 6000 ms on the main thread and closes the wait. WiCom always ends with
        // the failure toast. For other types, only a selected group with collected member
        // addresses goes on to save the config, and every other case shows the toast.
        delaySubscription = Observable.timer(6000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        // Hidden before the branches so that every outcome clears the dialog.
                        dismissLoading();
                        if (lampType == PanelType.WICOM) {
                            showToast(R.string.common_mix_123);
                            return;
                        }
                        if (mLastDeviceInfo != null && mLastDeviceInfo.isSelect()) {
                            if (mLastDeviceInfo.isGroup()) {
                                if (ListUtil.isEmpty(mGroupDeviceAddressList)) {
                                    showToast(R.string.common_mix_123);
                                } else {
                                    setDeviceConfigItem();
                                }
                            } else {
                                showToast(R.string.common_mix_123);
                            }
                            return;
                        }
                        showToast(R.string.common_mix_123);
                    }
                });
    }

    public void unDelaySubscription() {
        // Cancels the pending timeout, so neither its toast nor its save runs.
        unSubscribe(delaySubscription);
    }

    @Override
    public void onDestroy() {
        // All three timers and the room query are cancelled before the base teardown, so none of
        // their callbacks touch the adapter or views after destruction.
        unSubscribe(getRoomListSubscription);
        unSubscribe(delaySubscription);
        unSubscribe(observablePostion);
        super.onDestroy();
    }
}
