/*
 * Lets the user pick which single device or light group one key of a smart panel controls, then
 * sends the binding to the panel and saves it to the server. init reads the panel type from the
 * inherited mDeviceInfo, attaches the fragment for that type and builds, off the main thread, an
 * expandable list of rooms whose children are the devices and groups that pass isCanBindDevice and
 * are not bound to another key. Taps toggle a single selection held in mLastDeviceInfo, while
 * online, mesh and network events update each entry's online flags in place. Saving sends unbind
 * or bind commands through the client for the panel type and shows loading guarded by a 6-second
 * timeout. setDeviceConfigItem then updates the in-memory config, uploads it and posts it on
 * EventBus, relying on the mSmartPanelConfigInfo and mSwitchInfo that onGetBundle reads from the
 * launch bundle.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import cn.welnovel.lhzm.ui.fragment.panel.LPWPanelTelinkSwitchSetFragment;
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
 * mDeviceInfo (the panel being configured), isDeviceOnLine, isNetworkConnected, unSubscribe,
 * showLoading, dismissLoading and the event handlers overridden below come from the parent
 * activity.
 */
public class PanelSwitchTelinkSwitchSetActivity extends BasePanelSwitchTelinkActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.device_recyclerView)
    RecyclerView deviceRecyclerView;
    /**
     * Created when the activity is constructed and used for three server calls: the config upload
     * and adding or deleting a panel-to-device relation.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Current family taken in init; when it is null getRoomList does nothing, so the list stays
     * empty and the hint stays visible.
     */
    private FamilyRoomInfo mFamilyInfo;
    @BindView(R.id.tv_switch_set_hint)
    TextView tvSwitchSetHint;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    private SmartPanelSwitchSetAdapter mSwitchSetAdapter;
    /**
     * The same list object is handed to the adapter, so every refresh clears and refills it in
     * place and then notifies. Items of type 0 are SmartPanelSwitchInfo room headers whose
     * sub-items are SmartPanelDeviceInfo entries.
     */
    private List<MultiItemEntity> mSwitchInfoList = new ArrayList<>();
    /**
     * The key being edited. Its device code or group code marks the current binding, and its key
     * number is matched against the config's switch, scene and countdown entries.
     */
    private SmartPanelConfigInfo.SwitchInfo mSwitchInfo;
    /**
     * Only the fragment matching lampType is created in initFragment; the other two fields stay
     * null, so code that reaches them must first branch on lampType.
     */
    private CommonPanelSwitchSetFragment mCommonPanelFragment;
    private LPWPanelTelinkSwitchSetFragment mLPWPanelFragment;
    private WiComPanelSwitchSetFragment mWiComPanelFragment;
    private Subscription getRoomListSubscription;
    /**
     * Device and group codes already bound to other keys of this panel, filled by the first pass
     * of getSwitchInfoList and used to hide those entries from the list.
     */
    private List<String> selectedDeviceCode = new ArrayList<>();
    /**
     * Cleared at the start of every save and read by the timeout in addDeviceDelay and by
     * setSwitchInfo; this class itself only clears and reads it.
     */
    public List<String> mGroupDeviceAddressList = new ArrayList<>();
    /**
     * Adapter position of the room header to expand after loading, or -1 when no room has an
     * entry. The first room with any entry sets it, and the room holding the current binding
     * overrides it.
     */
    private int mSelectGroup = -1;
    /**
     * Stays COMMON until init reads the real type; it then picks the fragment, the filtering rules
     * and the command client used everywhere below.
     */
    protected PanelType lampType = PanelType.COMMON;
    public SmartPanelConfigInfo mSmartPanelConfigInfo;
    /**
     * The entry that held this key's binding when the list was built; the LPW bind path clears
     * that light's relation before binding the new one.
     */
    private SmartPanelDeviceInfo mOldDeviceInfo;
    /**
     * Last entry the user tapped, whether the tap selected or deselected it; null means no tap,
     * and saving then just closes the screen.
     */
    public SmartPanelDeviceInfo mLastDeviceInfo;
    /**
     * Per-room counter: reset before each room, raised by traverseDevice and traverseGroup for
     * every entry added, then stored on the room header.
     */
    private int deviceNum;
    /**
     * Six-second save timeout started by addDeviceDelay.
     */
    private Subscription delaySubscription;
    /**
     * Twenty-second timer that clears the locate highlight set by setPostion.
     */
    private Subscription observablePostion;
    /**
     * Entry whose locate highlight is currently on, so a new locate can switch the old one off.
     */
    private SmartPanelDeviceInfo lastPositionItem;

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
        // The title is the string resource followed by the number SmartPanelUtil.getSwitchShowKey
        // returns for the raw key.
        if (mSwitchInfo != null) {
            String title = getString(R.string.switch032);
            int key = SmartPanelUtil.getSwitchShowKey(mSwitchInfo.getKey());
            toolbarTitle.setText(title + key);
        }
        // Without a panel device nothing past the title is set up: no fragment, no list and a null
        // adapter, which updateSelectUI and updateDeviceState check for.
        if (mDeviceInfo == null) {
            return;
        }
        lampType = SmartPanelUtil.getType(mDeviceInfo);
        initFragment();
        Logger.d("--mSwitchInfo = " + mSwitchInfo);
        toolbarRight.setText(R.string.switch035);
        mFamilyInfo = MyApplication.getApp().getFamilyRoomInfo();
        updateUI();
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwitchSetAdapter = new SmartPanelSwitchSetAdapter(mSwitchInfoList);
        deviceRecyclerView.setAdapter(mSwitchSetAdapter);
        // Child-view clicks inside rows (select, row body, locate) all go to childClick.
        mSwitchSetAdapter.setOnItemChildClickListener(childClick);
        // Called last because the background work and its result need mFamilyInfo and the adapter
        // set up just above.
        getRoomList();
    }

    /**
     * Passes the panel device and the key to whichever fragment fits lampType; for any other type
     * no fragment is created and nothing is committed.
     */
    private void initFragment() {
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);
        bundle.putSerializable("SwitchInfo", mSwitchInfo);
        if (lampType == PanelType.COMMON) {
            mCommonPanelFragment = new CommonPanelSwitchSetFragment();
            mCommonPanelFragment.setArguments(bundle);
            fragment = mCommonPanelFragment;
        } else if (lampType == PanelType.LPW) {
            mLPWPanelFragment = new LPWPanelTelinkSwitchSetFragment();
            mLPWPanelFragment.setArguments(bundle);
            fragment = mLPWPanelFragment;
        } else if (lampType == PanelType.WICOM) {
            mWiComPanelFragment = new WiComPanelSwitchSetFragment();
            mWiComPanelFragment.setArguments(bundle);
            fragment = mWiComPanelFragment;
        }
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace rather than add, so only one panel fragment sits in the container.
            fragmentTransaction.replace(R.id.panel_fragment_content, fragment);
            fragmentTransaction.commit();
        }
    }

    private void updateUI() {
        String quit = getString(R.string.switch033);
        // The two-argument fromHtml exists from API 24; older systems use the one-argument form.
        // Either way the hint string is parsed as HTML.
        if (Build.VERSION.SDK_INT >= 24) {
            tvSwitchSetHint.setText(Html.fromHtml(quit, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvSwitchSetHint.setText(Html.fromHtml(quit));
        }
    }

    /**
     * An empty or null result (no rooms) leaves the current list untouched. While every header is
     * still collapsed, each room's position in the adapter equals its index, which is why
     * mSelectGroup, set from room indexes, can be passed to expand. The hint is hidden only when
     * some room has an entry to show.
     */
    private void notifyData(List<SmartPanelSwitchInfo> smartPanelSwitchInfo) {
        if (!ListUtil.isEmpty(smartPanelSwitchInfo)) {
            mSwitchInfoList.clear();
            mSwitchInfoList.addAll(smartPanelSwitchInfo);
            mSwitchSetAdapter.notifyDataSetChanged();
            if (mSelectGroup != -1) {
                tvSwitchSetHint.setVisibility(View.GONE);
                mSwitchSetAdapter.expand(mSelectGroup);
            }
        }
    }

    /**
     * Shows loading, builds the list on an io thread, then delivers it on the main thread; results
     * arriving after the activity starts finishing are dropped.
     */
    private void getRoomList() {
        if (mFamilyInfo == null) {
            return;
        }
        showLoading();
        // observeOn(Schedulers.io()) directly after just moves the map step, with its database
        // reads, onto an io thread.
        getRoomListSubscription = Observable.just("getRoomList")
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<SmartPanelSwitchInfo>>() {
                    @Override
                    public List<SmartPanelSwitchInfo> call(String s) {
                        List<FamilyRoomInfo> roomList = DBHelper.getInstance().getRoomList(mFamilyInfo.getCode());
                        return getSwitchInfoList(roomList);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SmartPanelSwitchInfo>>() {
                    @Override
                    public void call(List<SmartPanelSwitchInfo> smartPanelSwitchInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        notifyData(smartPanelSwitchInfo);
                    }
                });
    }

    /**
     * Works in two passes: first it collects codes bound to other keys, then it builds one header
     * per room with that room's bindable devices and groups. Example: editing key 1 bound to group
     * G1 while key 2 is bound to device D5 gives selectedDeviceCode [D5]; G1 stays visible because
     * it equals this key's own group code.
     */
    private List<SmartPanelSwitchInfo> getSwitchInfoList(List<FamilyRoomInfo> roomList) {
        if (ListUtil.isEmpty(roomList)) {
            return null;
        }
        List<SmartPanelSwitchInfo> switchInfoList = new ArrayList<>();
        List<SmartPanelConfigInfo.SwitchInfo> switchInfos = mSmartPanelConfigInfo.getSwitchInfo();
        for (SmartPanelConfigInfo.SwitchInfo item : switchInfos) {
            // Entries without a room code are treated as unbound and ignore both checks.
            if (TextUtils.isEmpty(item.getRoomCode())) {
                continue;
            }
            // A group bound to a different key is recorded and the device check is skipped for
            // that entry, because continue moves on to the next entry.
            if (!TextUtils.isEmpty(item.getGroupCode())
                    && !(item.getGroupCode().equals(mSwitchInfo.getGroupCode()))) {
                selectedDeviceCode.add(item.getGroupCode());
                continue;
            }
            if (!TextUtils.isEmpty(item.getDeviceCode())
                    && !(item.getDeviceCode().equals(mSwitchInfo.getDeviceCode()))) {
                selectedDeviceCode.add(item.getDeviceCode());
            }
        }


        // Counts every room, including rooms that end up with no entries, so it matches the
        // header's position in the adapter.
        int groupIndex = 0;
        for (FamilyRoomInfo roomItem : roomList) {
            // Devices come from the home screen's static data list filtered by room code; groups
            // come from the local database by parent code.
            List<DeviceListMultipleItem> deviceList = HomeUtil.getRoomDeviceList(HomeFragment.mData, roomItem.getCode());
            List<FamilyRoomInfo> groupList = DBHelper.getInstance().getGroupListByUpCode(roomItem.getCode());
            SmartPanelSwitchInfo smartPanelSwitchInfo = new SmartPanelSwitchInfo.Builder()
                    .roomCode(roomItem.getCode())
                    .roomName(roomItem.getName())
                    .build();
            // Reset per room so each header gets only its own count.
            deviceNum = 0;
            if (!ListUtil.isEmpty(deviceList)) {
                traverseDevice(smartPanelSwitchInfo, deviceList, groupIndex);
            }
            if (!ListUtil.isEmpty(groupList)) {
                traverseGroup(smartPanelSwitchInfo, groupList, groupIndex);
            }
            // Rooms with zero bindable entries are still added, showing a count of 0.
            smartPanelSwitchInfo.setDeviceNum(deviceNum);
            switchInfoList.add(smartPanelSwitchInfo);
            groupIndex += 1;
        }
        return switchInfoList;
    }

    /**
     * Skips null rows, rows without device info and devices rejected by isCanBindDevice; each
     * remaining device becomes a child entry of the room header.
     */
    private void traverseDevice(SmartPanelSwitchInfo smartSwitchInfo, List<DeviceListMultipleItem> deviceList, int groupIndex) {
        for (DeviceListMultipleItem item : deviceList) {
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if (!isCanBindDevice(deviceInfo)) {
                continue;
            }
            deviceNum += 1;
            SmartPanelDeviceInfo panelDeviceInfo = new SmartPanelDeviceInfo.Builder()
                    .deviceCode(deviceInfo.getDeviceCode())
                    .deviceName(deviceInfo.getDeviceName())
                    .roomCode(deviceInfo.getRoomCode())
                    .roomName(deviceInfo.getRoomName())
                    .imgUrl(deviceInfo.getLogo())
                    .isGroup(false)
                    .isDeviceOnLine(deviceInfo.isDeviceOnLine())
                    .seriesCategory(deviceInfo.getSeriesCategory())
                    .isGatewayOnLine(deviceInfo.isGatewayOnLine()).isStatus(deviceInfo.getLightBrightness() > 0).build();
            // WICOM panels address lights by MAC; the other types use the mesh address, which is
            // parsed from its string into an int.
            if (lampType == PanelType.WICOM) {
                panelDeviceInfo.setMac(deviceInfo.getDeviceMac());
            } else {
                panelDeviceInfo.setMeshAddress(Integer.parseInt(deviceInfo.getMeshAddress()));
            }
            // The first room that yields any entry becomes the default room to expand.
            if (mSelectGroup < 0) {
                mSelectGroup = groupIndex;
            }
            // The device currently bound to this key starts out selected, marks its room header,
            // makes that room the one to expand and is remembered as the old binding.
            if (!TextUtils.isEmpty(mSwitchInfo.getDeviceCode())
                    && deviceInfo.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                panelDeviceInfo.setSelect(true);
                smartSwitchInfo.setSelect(true);
                mSelectGroup = groupIndex;
                mOldDeviceInfo = panelDeviceInfo;
            }
            smartSwitchInfo.addSubItem(panelDeviceInfo);
            Logger.d("--traverseDevice--panelDeviceInfo = " + panelDeviceInfo);
        }
    }

    /**
     * Panels, remotes and sigmesh lamps are always rejected. For non-WICOM panels, pro lamps,
     * WiCom lamps and devices the HomeUtil check says cannot be bound are rejected; a WICOM panel
     * accepts only WiCom lamps. A device passing these rules is still rejected when its code is
     * bound to another key.
     */
    private boolean isCanBindDevice(DevicelistInfo.DeviceInfo deviceInfo) {
        if (HomeUtil.isPanel(deviceInfo.getProductType())
                || HomeUtil.isRemote(deviceInfo.getProductType())) {
            return false;
        }
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
            return false;
        }
        if (lampType != PanelType.WICOM
                && HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
            return false;
        }
        if (lampType != PanelType.WICOM
                && !HomeUtil.isCanBoundToRemoteOrPanel(deviceInfo.getConnectModel(), deviceInfo.getProductType())) {
            return false;
        }
        if (lampType == PanelType.WICOM
                && !HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
            return false;
        }
        if (lampType != PanelType.WICOM
                && HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
            return false;
        }
        // isEmpty short-circuits the check, so contains is only reached when the list has codes.
        return ListUtil.isEmpty(selectedDeviceCode) || !selectedDeviceCode.contains(deviceInfo.getDeviceCode());
    }

    /**
     * Groups bound to another key are skipped first. Each remaining group is judged through the
     * device info HomeUtil returns for its group code, so a group is bindable exactly when that
     * device passes isCanBindDevice.
     */
    private void traverseGroup(SmartPanelSwitchInfo smartSwitchInfo, List<FamilyRoomInfo> groupList, int groupIndex) {
        for (FamilyRoomInfo groupRoomInfo : groupList) {
            if (!ListUtil.isEmpty(selectedDeviceCode) && selectedDeviceCode.contains(groupRoomInfo.getCode())) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceInfoByGroupCode(groupRoomInfo.getCode());
            if (deviceInfo == null) {
                continue;
            }
            if (!isCanBindDevice(deviceInfo)) {
                continue;
            }
            deviceNum += 1;

            // Online flags and status are not set by the builder; HomeUtil.getSmartPanelDeviceInfo
            // fills further fields of the entry from the group code once its address is set.
            SmartPanelDeviceInfo panelDeviceInfo = new SmartPanelDeviceInfo.Builder()
                    .deviceCode(groupRoomInfo.getCode())
                    .deviceName(groupRoomInfo.getName())
                    .roomCode(smartSwitchInfo.getRoomCode())
                    .roomName(smartSwitchInfo.getRoomName())
                    .isGroup(true)
                    .build();
            // WICOM groups are addressed by the MAC found for the group's wicom id, others by the
            // group's user mesh address parsed to an int.
            if (lampType == PanelType.WICOM) {
                panelDeviceInfo.setMac(WiComUtil.getMacById(groupRoomInfo.getWicomId()));
            } else {
                panelDeviceInfo.setMeshAddress(Integer.parseInt(groupRoomInfo.getUserMeshAddress()));
            }
            HomeUtil.getSmartPanelDeviceInfo(panelDeviceInfo, groupRoomInfo.getCode());
            Logger.d("--traverseGroup--panelDeviceInfo = " + panelDeviceInfo);
            if (mSelectGroup < 0) {
                mSelectGroup = groupIndex;
            }

            // A group counts as the current binding only when the key has no device code, so a
            // device binding takes precedence over a group code.
            if (TextUtils.isEmpty(mSwitchInfo.getDeviceCode())
                    && !TextUtils.isEmpty(mSwitchInfo.getGroupCode())
                    && groupRoomInfo.getCode().equals(mSwitchInfo.getGroupCode())) {
                panelDeviceInfo.setSelect(true);
                smartSwitchInfo.setSelect(true);
                mSelectGroup = groupIndex;
                mOldDeviceInfo = panelDeviceInfo;
            }
            // The representative device's logo replaces the entry image only when it is not empty.
            if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
                panelDeviceInfo.setImgUrl(deviceInfo.getLogo());
            }
            panelDeviceInfo.setSeriesCategory(deviceInfo.getSeriesCategory());
            smartSwitchInfo.addSubItem(panelDeviceInfo);
        }
    }


    /**
     * Select taps on LPW and WICOM panels need the light online through the device itself or a
     * gateway; COMMON panels accept offline lights. Locate taps need the light online for every
     * panel type: the row is highlighted, then a locate command goes to the light's MAC on WICOM
     * or to its mesh address otherwise.
     */
    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // These child views belong to device rows, so the item at this position is cast to a
            // child entry.
            SmartPanelDeviceInfo item = (SmartPanelDeviceInfo) adapter.getItem(position);
            boolean isOnline = item.isDeviceOnLine() || item.isGatewayOnLine();
            switch (view.getId()) {
                case R.id.device_select_btn:
                case R.id.cy_switch_set_child:
                    Logger.d("--position = " + position);
                    if ((lampType == PanelType.LPW || lampType == PanelType.WICOM) && !isOnline) {
                        showToast(R.string.common_mix_142);
                    } else {
                        updateSelectUI(position);
                    }
                    break;
                case R.id.positioning_btn:
                    if (isOnline) {
                        setPostion(item, position);
                        if (lampType == PanelType.WICOM) {
                            PanelSwitchClient.getInstance().setLocation(item.getMac());
                        } else {
                            SmartPanelSendCodeClient.getInstance().findLightLocation(item.getMeshAddress(), item.isDeviceOnLine(), item.isGatewayOnLine());
                        }
                    } else {
                        showToast(R.string.common_mix_142);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the device search screen, closes any PanelSwitchTelinkActivity instances and then
     * closes this screen.
     */
    private void quit() {
        startActivity(SearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(PanelSwitchTelinkActivity.class);
        onBackPressed();
    }


    /**
     * Removes this activity from AppManager's stack before the default back handling finishes it.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * ButterKnife binds these four views to this handler.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.tv_switch_set_hint, R.id.save_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                startActivity(SmartPanelConfigGuideActivity.class);
                break;
            case R.id.tv_switch_set_hint:
                quit();
                break;
            case R.id.save_btn:
                saveBtn();
                break;
        }
    }

    /**
     * If the tapped entry is the key's current binding, keeping it selected just closes the
     * screen, while deselecting it sends an unbind. Any other selected entry is bound, and a
     * deselected one closes the screen without sending. With no tap or no panel the screen closes;
     * when the panel is offline or there is no network the method returns without sending
     * anything.
     */
    private void saveBtn() {
        // Cleared first so the timeout and setSwitchInfo see only addresses collected during this
        // save.
        mGroupDeviceAddressList.clear();
        if (mLastDeviceInfo != null && mDeviceInfo != null) {
            if (!isDeviceOnLine()) {
                return;
            }
            if (!isNetworkConnected()) {
                return;
            }
            // The panel's own mesh address, passed as the gateway argument to every command below.
            int gatewayAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
            // The chosen entry is handed to the active fragment before any command is sent.
            if (lampType == PanelType.COMMON) {
                mCommonPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
            } else if (lampType == PanelType.LPW) {
                mLPWPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
            } else if (lampType == PanelType.WICOM) {
                mWiComPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
            }

            // Only an entry whose code equals the key's stored group code (for groups) or device
            // code (for devices) takes this unbind-or-keep path; others fall through to the bind
            // path below.
            if (mLastDeviceInfo.isGroup()) {
                if (mLastDeviceInfo.getDeviceCode().equals(mSwitchInfo.getGroupCode())) {
                    if (mLastDeviceInfo.isSelect()) {
                        onBackPressed();
                    } else {
                        // COMMON arms the timeout, deletes the key's binding at the panel using
                        // the key's stored mesh address, then reads the key back. LPW clears the
                        // light's relations and uploads the config at once with no timeout. WICOM
                        // arms the timeout and unbinds using the light's MAC, the panel's MAC and
                        // the key.
                        if (lampType == PanelType.COMMON) {
                            addDeviceDelay();
                            SmartPanelSendCodeClient.getInstance().deleteGroupToSwitch(gatewayAddress, mSwitchInfo.getKey(), mSwitchInfo.getMeshAddress(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                            SmartPanelSendCodeClient.getInstance().readGroupToSwitch(gatewayAddress, mSwitchInfo.getKey(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        } else if (lampType == PanelType.LPW) {
                            LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mLastDeviceInfo.getMeshAddress(), gatewayAddress, mLastDeviceInfo.isDeviceOnLine(), mLastDeviceInfo.isGatewayOnLine());
                            setDeviceConfigItem();
                        } else if (lampType == PanelType.WICOM) {
                            addDeviceDelay();
                            PanelSwitchClient.getInstance().unBindGroup(mLastDeviceInfo.getMac(),
                                    mDeviceInfo.getDeviceMac(),
                                    mSwitchInfo.getKey());
                        }
                        // Loading is shown after sending; on LPW the config upload is already in
                        // flight and its callback dismisses it.
                        showLoading();
                    }
                    return;
                }
            } else {
                if (mLastDeviceInfo.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                    if (mLastDeviceInfo.isSelect()) {
                        onBackPressed();
                    } else {
                        // Same three branches as the group case, with the device delete and read
                        // commands for COMMON; WICOM uses the same unBindGroup call here.
                        if (lampType == PanelType.COMMON) {
                            addDeviceDelay();
                            SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(gatewayAddress, mSwitchInfo.getKey(), mSwitchInfo.getMeshAddress(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                            SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(gatewayAddress, mSwitchInfo.getKey(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        } else if (lampType == PanelType.LPW) {
                            LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mLastDeviceInfo.getMeshAddress(), gatewayAddress, mLastDeviceInfo.isDeviceOnLine(), mLastDeviceInfo.isGatewayOnLine());
                            setDeviceConfigItem();
                        } else if (lampType == PanelType.WICOM) {
                            addDeviceDelay();
                            PanelSwitchClient.getInstance().unBindGroup(mLastDeviceInfo.getMac(),
                                    mDeviceInfo.getDeviceMac(),
                                    mSwitchInfo.getKey());
                        }
                        showLoading();
                    }
                    return;
                }
            }
            // A newly selected entry is bound; an entry tapped on and then off again, which never
            // was the binding, just closes the screen.
            if (mLastDeviceInfo.isSelect()) {
                addDeviceDelay();
                if (lampType == PanelType.COMMON) {
                    // Adds the light's mesh address to the key at the panel, then reads the key
                    // back.
                    SmartPanelSendCodeClient.getInstance().addDeviceToSwitch(gatewayAddress, mSwitchInfo.getKey(), mLastDeviceInfo.getMeshAddress(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(gatewayAddress, mSwitchInfo.getKey(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                } else if (lampType == PanelType.LPW) {
                    // The previous light's relations are cleared first so it no longer answers
                    // this key.
                    if (mOldDeviceInfo != null) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(
                                mOldDeviceInfo.getMeshAddress(), gatewayAddress,
                                mOldDeviceInfo.isDeviceOnLine(), mOldDeviceInfo.isGatewayOnLine());
                    }

                    LPWPanelSendCodeClient.getInstance().addKeyToSwitchLight(
                            mLastDeviceInfo.getMeshAddress(), mSwitchInfo.getKey(), gatewayAddress,
                            mLastDeviceInfo.isDeviceOnLine(), mLastDeviceInfo.isGatewayOnLine());

                    // Read back through an online group member first, then an online gateway, else the device itself
                    int selectSRCAddress = mLastDeviceInfo.getMeshAddress();
                    if (!ListUtil.isEmpty(mLastDeviceInfo.getGatewayOnlineAddress())) {
                        selectSRCAddress = Integer.parseInt(mLastDeviceInfo.getGatewayOnlineAddress().get(0));
                    }
                    // Example: gateway list ["12"] and group list ["34", "35"] give 34, because
                    // the group list is checked last and wins.
                    if (!ListUtil.isEmpty(mLastDeviceInfo.getGroupOnlineAddress())) {
                        selectSRCAddress = Integer.parseInt(mLastDeviceInfo.getGroupOnlineAddress().get(0));
                    }
                    // The fragment is told which address the key-data reply will come from before
                    // the read request is sent.
                    mLPWPanelFragment.setReadMeshAddress(selectSRCAddress);
                    LPWPanelSendCodeClient.getInstance().getPanelKeyData(selectSRCAddress, mSwitchInfo.getKey(), gatewayAddress, mLastDeviceInfo.isDeviceOnLine(), mLastDeviceInfo.isGatewayOnLine());
                } else if (lampType == PanelType.WICOM) {
                    PanelSwitchClient.getInstance().bindGroup(
                            mLastDeviceInfo.getMac(),
                            mDeviceInfo.getDeviceMac(), mSwitchInfo.getKey());
                }
                // The WICOM bind sends the light's MAC, the panel's MAC and the key; for all types
                // loading is then shown until the timeout or a reply handler ends it.
                showLoading();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }

    }

    /**
     * Tapping an entry that is already highlighted does nothing and does not restart its timer.
     * Otherwise the old highlight is switched off, the new one on, and any running timer is
     * cancelled so only this item's 20-second timer is pending. The timer later clears the flag
     * and refreshes the row at the position captured at tap time.
     */
    public void setPostion(SmartPanelDeviceInfo panelDeviceInfo, int position) {
        if (panelDeviceInfo.isPostion()) {
            return;
        }
        if (lastPositionItem != null) {
            lastPositionItem.setPostion(false);
        }
        lastPositionItem = panelDeviceInfo;
        panelDeviceInfo.setPostion(true);
        mSwitchSetAdapter.notifyDataSetChanged();

        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        panelDeviceInfo.setPostion(false);
                        mSwitchSetAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Keeps a single selection: the tapped entry is toggled and becomes mLastDeviceInfo, and every
     * entry with a different code in every room is deselected. Example: tap A (A on), tap B (A
     * off, B on), tap B again (B off, mLastDeviceInfo is B, unselected).
     */
    private void updateSelectUI(int position) {
        if (mSwitchSetAdapter == null) {
            return;
        }
        SmartPanelDeviceInfo item = (SmartPanelDeviceInfo) mSwitchSetAdapter.getItem(position);
        if (item != null) {
            mLastDeviceInfo = item;
            item.setSelect(!item.isSelect());
            for (MultiItemEntity multiItemEntity : mSwitchInfoList) {
                // Walks headers and reaches children through getSubItems, so entries in collapsed
                // rooms are deselected too.
                if (multiItemEntity.getItemType() == 0) {
                    SmartPanelSwitchInfo smartPanelSwitchInfo = (SmartPanelSwitchInfo) multiItemEntity;
                    List<SmartPanelDeviceInfo> mDeviceInfoList = smartPanelSwitchInfo.getSubItems();
                    if (!ListUtil.isEmpty(mDeviceInfoList)) {
                        for (SmartPanelDeviceInfo smartPanelDeviceInfo : mDeviceInfoList) {
                            if (!item.getDeviceCode().equals(smartPanelDeviceInfo.getDeviceCode())) {
                                smartPanelDeviceInfo.setSelect(false);
                            }
                        }
                    }
                }
            }
            mSwitchSetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Events about the panel itself are ignored. Only the first matching entry is updated: a group
     * whose member addresses contain the event address, or an entry with the same mesh address. A
     * gateway event edits the gateway list and other events the group member list; a connect adds
     * the address and a disconnect removes it. A repeated connect, or a disconnect on an empty
     * list, returns with no refresh.
     */
    private void onOnlineStatusNotify(OnlineStatusEvent event) {
        if (mDeviceInfo != null) {
            if (Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
                return;
            }
        }
        // Shallow copy: the entries are the same objects, so the changes below also show in
        // mSwitchInfoList; updateDeviceState then refills the adapter list from this copy.
        List<MultiItemEntity> list = new ArrayList<>();
        list.addAll(mSwitchInfoList);
        for (MultiItemEntity item : list) {
            if (item.getItemType() != 0) {
                continue;
            }
            SmartPanelSwitchInfo smartPanelSwitchInfo = (SmartPanelSwitchInfo) item;
            List<SmartPanelDeviceInfo> mDeviceInfoList = smartPanelSwitchInfo.getSubItems();
            if (ListUtil.isEmpty(mDeviceInfoList)) {
                continue;
            }
            for (SmartPanelDeviceInfo mPanelDeviceInfo : mDeviceInfoList) {
                if (mPanelDeviceInfo.isGroup()) {
                    String event_mesh = String.valueOf(event.getMeshAddress());
                    if (mPanelDeviceInfo.getGroupDeviceAddress().contains(event_mesh)) {
                        List<String> groupOnlineAddress = mPanelDeviceInfo.getGroupOnlineAddress();
                        List<String> gatewayOnlineAddress = mPanelDeviceInfo.getGatewayOnlineAddress();
                        if (event.isGateway()) {
                            if (event.isConnected()) {
                                if (gatewayOnlineAddress.contains(event_mesh)) {
                                    return;
                                }
                                gatewayOnlineAddress.add(event_mesh);
                            } else {
                                if (ListUtil.isEmpty(gatewayOnlineAddress)) {
                                    return;
                                }
                                gatewayOnlineAddress.remove(event_mesh);
                            }
                        } else {
                            if (event.isConnected()) {
                                if (groupOnlineAddress.contains(event_mesh)) {
                                    return;
                                }
                                groupOnlineAddress.add(event_mesh);
                            } else {
                                if (ListUtil.isEmpty(groupOnlineAddress)) {
                                    return;
                                }
                                groupOnlineAddress.remove(event_mesh);
                            }
                        }
                        // Example: members "5" and "6", online list ["5"]; a non-gateway connect
                        // from 6 gives ["5", "6"], an online count of 2 and device online; a later
                        // disconnect from 5 leaves ["6"], still online.
                        mPanelDeviceInfo.setStatus(event.getBrightness() > 0);
                        mPanelDeviceInfo.setOnLineDeviceNum(groupOnlineAddress.size());
                        mPanelDeviceInfo.setDeviceOnLine(groupOnlineAddress.size() > 0);
                        mPanelDeviceInfo.setGatewayOnLine(gatewayOnlineAddress.size() > 0);
                        updateDeviceState(list);
                        return;
                    }
                }
                // A group entry whose members do not include the address is still compared here
                // against the group's own mesh address.
                if (event.getMeshAddress() == mPanelDeviceInfo.getMeshAddress()) {
                    if (event.isGateway()) {
                        mPanelDeviceInfo.setGatewayOnLine(event.isConnected());
                    } else {
                        mPanelDeviceInfo.setDeviceOnLine(event.isConnected());
                    }
                    mPanelDeviceInfo.setStatus(event.getBrightness() > 0);
                    updateDeviceState(list);
                    return;
                }
            }
        }
    }

    /**
     * Used by every status update to refill the adapter's list and redraw it; the adapter is null
     * when init stopped early.
     */
    private void updateDeviceState(List<MultiItemEntity> list) {
        mSwitchInfoList.clear();
        mSwitchInfoList.addAll(list);
        if (mSwitchSetAdapter != null) {
            mSwitchSetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every child offline on one side: the gateway side when isGateway is true, the device
     * side otherwise. Online counts are reset to 0 on every child either way. Groups also have
     * their address list on that side cleared.
     */
    private void allDeviceOffLine(boolean isGateway) {
        // Same shallow-copy pattern as onOnlineStatusNotify; the entries themselves are edited in
        // place.
        List<MultiItemEntity> list = new ArrayList<>();
        list.addAll(mSwitchInfoList);
        for (MultiItemEntity item : list) {
            if (item.getItemType() != 0) {
                continue;
            }
            SmartPanelSwitchInfo smartPanelSwitchInfo = (SmartPanelSwitchInfo) item;
            List<SmartPanelDeviceInfo> mDeviceInfoList = smartPanelSwitchInfo.getSubItems();
            if (ListUtil.isEmpty(mDeviceInfoList)) {
                continue;
            }
            for (SmartPanelDeviceInfo smartPanelDeviceInfo : mDeviceInfoList) {
                smartPanelDeviceInfo.setOnLineDeviceNum(0);
                if (isGateway) {
                    if (smartPanelDeviceInfo.isGroup()) {
                        smartPanelDeviceInfo.getGatewayOnlineAddress().clear();
                    }
                    smartPanelDeviceInfo.setGatewayOnLine(false);
                } else {
                    if (smartPanelDeviceInfo.isGroup()) {
                        smartPanelDeviceInfo.getGroupOnlineAddress().clear();
                    }
                    smartPanelDeviceInfo.setDeviceOnLine(false);
                }
            }
        }
        updateDeviceState(list);
    }

    /**
     * Parent handling runs first; events arriving while finishing, or null events, are then
     * ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        super.onlineStatusEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            onOnlineStatusNotify(event);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        super.onMeshDeviceEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event != null && event.getDeviceEvent() != null && event.getDeviceEvent().getArgs() != null) {
            if (((DeviceInfo) event.getDeviceEvent().getArgs()).status != 4) {
                return;
            }
            allDeviceOffLine(false);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        super.onNetWorkChangEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            if (!event.isNetWorkStatus()) {
                allDeviceOffLine(true);
            }
        }
    }

    /**
     * Called by saveBtn on the LPW unbind path and by the timeout for a selected group. It sends
     * the relation call, rewrites this key's switch entry, sends scene and countdown commands,
     * then uploads the whole config as JSON. On success the updated config is posted on EventBus,
     * SmartPanelConfigActivity is finished and this screen closes; on failure only the loading is
     * dismissed and the in-memory config keeps its changes.
     */
    public void setDeviceConfigItem() {
        if (mLastDeviceInfo == null || mDeviceInfo == null) {
            dismissLoading();
            showToast(R.string.common_mix_123);
            return;
        }
        Logger.d("--setDeviceConfigItem--");
        // The relation call is fire-and-forget; its result does not hold back the upload below.
        upDeviceRelatedInfo(mLastDeviceInfo);
        setSwitchInfo(mLastDeviceInfo);
        setSceneInfo(mLastDeviceInfo);
        setCountdown(mLastDeviceInfo);
        // Serialized only after the switch, scene and countdown changes above, so the upload
        // includes them.
        String json = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), json, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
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
     * Edits the first config entry whose key equals the edited key. After a device binding every
     * group list on the entry is empty but not null, reusing existing lists where present. A
     * deselected item resets the entry through SmartPanelUtil.setEmptySwitchInfo.
     */
    private void setSwitchInfo(SmartPanelDeviceInfo deviceInfo) {
        SmartPanelConfigInfo.SwitchInfo switchInfo = null;
        for (SmartPanelConfigInfo.SwitchInfo item : mSmartPanelConfigInfo.getSwitchInfo()) {
            if (item.getKey() == mSwitchInfo.getKey()) {
                switchInfo = item;
                break;
            }
        }
        if (deviceInfo.isSelect()) {
            if (deviceInfo.isGroup()) {
                // A group binding clears the device code and copies the group's online and MAC
                // lists; its member mesh addresses come from mGroupDeviceAddressList as gathered
                // during this save.
                switchInfo.setSmallGroup(true);
                switchInfo.setDeviceCode("");
                switchInfo.setGatewayOnlineAddress(deviceInfo.getGatewayOnlineAddress());
                switchInfo.setGroupCode(deviceInfo.getDeviceCode());
                switchInfo.setGroupDeviceMeshAddress(mGroupDeviceAddressList);
                switchInfo.setDeviceOnLine(deviceInfo.isDeviceOnLine());
                switchInfo.setGroupOnlineAddress(deviceInfo.getGroupOnlineAddress());
                switchInfo.setGroupDeviceMacs(deviceInfo.getGroupDeviceMacs());
                switchInfo.setGroupOnlineMacs(deviceInfo.getGroupOnlineMacs());
                switchInfo.setGatewayOnlineMacs(deviceInfo.getGatewayOnlineMacs());
            } else {
                switchInfo.setSmallGroup(false);
                switchInfo.setDeviceCode(deviceInfo.getDeviceCode());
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
            // Fields shared by device and group bindings come from the chosen entry; the colour
            // temperature limits are reset to 0.
            switchInfo.setStatus(deviceInfo.isStatus());
            switchInfo.setGatewayOnLine(deviceInfo.isGatewayOnLine());
            switchInfo.setDeviceOnLine(deviceInfo.isDeviceOnLine());
            switchInfo.setDeviceName(deviceInfo.getDeviceName());
            switchInfo.setRoomName(deviceInfo.getRoomName());
            switchInfo.setRoomCode(deviceInfo.getRoomCode());
            switchInfo.setMeshAddress(deviceInfo.getMeshAddress());
            switchInfo.setSigmeshAddress(deviceInfo.getSigmeshAddress());
            switchInfo.setMac(deviceInfo.getMac());
            switchInfo.setConnectModel(deviceInfo.getConnectModel());
            switchInfo.setProductType(deviceInfo.getProductType());
            switchInfo.setSeriesCategory(deviceInfo.getSeriesCategory());
            switchInfo.setCctMax(0);
            switchInfo.setCctMin(0);
        } else {
            SmartPanelUtil.setEmptySwitchInfo(switchInfo);
        }

        Logger.d("--switchInfo = " + switchInfo);
    }

    /**
     * Does nothing for a deselected item, since the inner loop breaks at once. For each scene only
     * the first scene info on this key is updated: task type 1 when the scene id is 4, 0x68 or
     * 0x10, type 2 for any other id, then the command for the panel type is sent. WICOM panels
     * only get the task type.
     */
    private void setSceneInfo(SmartPanelDeviceInfo deviceInfo) {
        List<SmartPanelConfigInfo.Scene> mSceneList = mSmartPanelConfigInfo.getScene();
        if (ListUtil.isEmpty(mSceneList)) {
            return;
        }
        for (SmartPanelConfigInfo.Scene scene : mSceneList) {
            List<SmartPanelConfigInfo.Scene.SceneInfo> mSceneInfoList = scene.getSceneInfo();
            if (ListUtil.isEmpty(mSceneInfoList)) {
                continue;
            }
            for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : mSceneInfoList) {
                LogUtil.e("-------SceneInfoa----------" + sceneInfo + "-----key:" + mSwitchInfo.getKey());
                if (!deviceInfo.isSelect()) {
                    break;
                }
                if (sceneInfo.getSwitchInfo_key() == mSwitchInfo.getKey()) {
                    sceneInfo.getIsCompile();
                    if (scene.getSceneId() == 4 || scene.getSceneId() == 0x68 || scene.getSceneId() == 0x10) {
                        sceneInfo.setTaskType(1);
                    } else {
                        sceneInfo.setTaskType(2);
                    }
                    if (lampType == PanelType.COMMON) {
                        setCommonPanelScene(deviceInfo, scene, sceneInfo);
                    } else if (lampType == PanelType.LPW) {
                        setLPWPanelScene(deviceInfo, scene, sceneInfo);
                    } else if (lampType == PanelType.WICOM) {

                    }
                    break;
                }
            }
        }
    }

    /**
     * Entries in series category 0x02 are left alone. For others, a scene flagged RGB is resent
     * through the panel with an RGB value of 0, and the flag is cleared either way.
     */
    private void setCommonPanelScene(SmartPanelDeviceInfo deviceInfo, SmartPanelConfigInfo.Scene scene, SmartPanelConfigInfo.Scene.SceneInfo sceneInfo) {
        if (deviceInfo.getSeriesCategory() != 0x02) {
            if (sceneInfo.getIsRGB()) {
                int gatewayAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                SmartPanelSendCodeClient.getInstance().setScene(gatewayAddress, scene.getSceneId(), sceneInfo.getBrightness(), 0, sceneInfo.getDeviceCct(), sceneInfo.getSwitchInfo_key(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
            sceneInfo.setRGB(false);
        }
    }

    /**
     * Task type 1 sends the scene key with mode 0 and type 2 with mode 1; type 0 and unknown types
     * send nothing. Type 3 adds the key to the scene, then writes the scene values to the light:
     * category 0x02 lights get the stored RGB when flagged, else 0; other lights get a write only
     * when flagged, always with RGB 0, and the flag is cleared.
     */
    private void setLPWPanelScene(SmartPanelDeviceInfo deviceInfo, SmartPanelConfigInfo.Scene scene, SmartPanelConfigInfo.Scene.SceneInfo sceneInfo) {
        int gatewayAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        switch (sceneInfo.getTaskType()) {
            case 0:
                break;
            case 1:
                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(deviceInfo.getMeshAddress(), scene.getPanelKey(), gatewayAddress, 0, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                break;
            case 2:
                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(deviceInfo.getMeshAddress(), scene.getPanelKey(), gatewayAddress, 1, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                break;
            case 3:
                LPWPanelSendCodeClient.getInstance().addKeyToScene(deviceInfo.getMeshAddress(), scene.getPanelKey(), gatewayAddress, 8, scene.getSceneId(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                if (deviceInfo.getSeriesCategory() == 0x02) {
                    if (sceneInfo.getIsRGB()) {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(deviceInfo.getMeshAddress(), scene.getSceneId(), sceneInfo.getBrightness(), sceneInfo.getRgb(), sceneInfo.getDeviceCct(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    } else {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(deviceInfo.getMeshAddress(), scene.getSceneId(), sceneInfo.getBrightness(), 0, sceneInfo.getDeviceCct(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                } else {
                    if (sceneInfo.getIsRGB()) {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(deviceInfo.getMeshAddress(), scene.getSceneId(), sceneInfo.getBrightness(), 0, sceneInfo.getDeviceCct(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                    sceneInfo.setRGB(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first countdown entry on this key is examined, and only an executing one sends
     * anything, and only for a selected item. The commands go through the LPW client whatever the panel type, with the panel's
     * own mesh address as the gateway.
     */
    private void setCountdown(SmartPanelDeviceInfo deviceInfo) {
        SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
        if (countdown == null) {
            return;
        }
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> mCountDownInfoList = countdown.getCountDownInfo();
        if (ListUtil.isEmpty(mCountDownInfoList)) {
            return;
        }
        for (SmartPanelConfigInfo.Countdown.CountdownInfo countDownInfo : mCountDownInfoList) {
            if (countDownInfo.getSwitchInfo_key() != mSwitchInfo.getKey()) {
                continue;
            }

            if (countDownInfo.getIsExecute() && deviceInfo.isSelect()) {
                int gatewayAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                // Both calls target the chosen light's mesh address; the fixed constants are sent
                // as they are, and the delay comes from the shared countdown object rather than
                // from the entry.
                LPWPanelSendCodeClient.getInstance().addKeyToCountdown(deviceInfo.getMeshAddress(), 24, gatewayAddress, 0x65, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().lpwPanelAddCountdown(deviceInfo.getMeshAddress(), 0x65, 0xff, countdown.getDelay(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
            }

            break;
        }


    }

    /**
     * Picks the server call by the entry's state after the user's last tap: selected adds the
     * relation, deselected deletes it.
     */
    private void upDeviceRelatedInfo(SmartPanelDeviceInfo deviceInfo) {
        if (deviceInfo.isSelect()) {
            addDeviceRelated(deviceInfo);
        } else {
            deleteDeviceRelated(deviceInfo);
        }
    }

    private void addDeviceRelated(SmartPanelDeviceInfo deviceInfo) {
        String oldDeviceCode = null;
        if (mOldDeviceInfo != null) {
            if (mOldDeviceInfo.isGroup()) {
                oldDeviceCode = mOldDeviceInfo.getDeviceCode();
            } else {
                oldDeviceCode = mOldDeviceInfo.getDeviceCode();
            }
        }

        String deviceCode = null;
        String groupCode = null;
        if (deviceInfo.isGroup()) {
            groupCode = deviceInfo.getDeviceCode();
        } else {
            deviceCode = deviceInfo.getDeviceCode();
        }
        // Exactly one of the device code and group code is non-null, chosen by isGroup; the key is
        // sent as a decimal string. Success and failure only log, and neither changes state.
        mDeviceApi.addDeviceRelatedV2(mDeviceInfo.getDeviceCode(), deviceCode, groupCode, String.valueOf(mSwitchInfo.getKey()))
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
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
     * Unlike the add call no key is sent: the relation is removed by panel code and device or
     * group code alone. Results are only logged.
     */
    private void deleteDeviceRelated(SmartPanelDeviceInfo deviceInfo) {
        String deviceCode = null;
        String groupCode = null;
        if (deviceInfo.isGroup()) {
            groupCode = deviceInfo.getDeviceCode();
        } else {
            deviceCode = deviceInfo.getDeviceCode();
        }
        mDeviceApi.deleteDeviceRelated(mDeviceInfo.getDeviceCode(), deviceCode, groupCode)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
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
     * When the six seconds pass on the main thread, loading is dismissed. Only a selected
     * non-WICOM group with collected member addresses goes on to setDeviceConfigItem; every other
     * case, including all WICOM saves, shows the failure toast.
     */
    public void addDeviceDelay() {
        delaySubscription = Observable.timer(6000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (lampType == PanelType.WICOM) {
                            showToast(R.string.common_mix_123);
                        } else {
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
                            } else {
                                showToast(R.string.common_mix_123);
                            }
                        }
                    }
                });
    }

    /**
     * Cancels the pending save timeout, so neither its toast nor its config upload runs.
     */
    public void unDelaySubscription() {
        unSubscribe(delaySubscription);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_telink_switch_set;
    }


    /**
     * All three subscriptions are cancelled before teardown so no pending callback touches this
     * screen's views or adapter afterwards.
     */
    @Override
    public void onDestroy() {
        unSubscribe(getRoomListSubscription);
        unSubscribe(delaySubscription);
        unSubscribe(observablePostion);
        super.onDestroy();
    }

}
