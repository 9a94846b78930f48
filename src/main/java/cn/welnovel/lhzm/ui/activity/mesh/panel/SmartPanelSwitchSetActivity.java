/*
 * Lets the user choose one light or light group from the current family's rooms and bind it to a
 * single key of a smart panel, or remove that key's existing binding. init reads the panel config
 * and key from the bundle, adds the fragment for the panel type and builds an expandable list of
 * rooms and bindable items on an io thread. Tapping an item makes it the only selected one and
 * stores it in mLastDeviceInfo. The save button sends unbind, bind or replace commands for the
 * panel type and starts timeouts. setDeviceConfigItem then writes the key, scene and countdown
 * data into the shared config and uploads it, while online, mesh and network events update the
 * list's online flags.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo.Countdown;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo.Countdown.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo.Scene;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo.Scene.SceneInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo.SwitchInfo;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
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
import cn.welnovel.lhzm.products.panel_switch.xinchip.fragment.XinchipPanelSwitchSetFragment;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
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

/*
 * @描述: 面板开关设置页面
 */
public class SmartPanelSwitchSetActivity extends PanelBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView                toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView                toolbarRight;
    @BindView(R.id.tv_switch_set_hint)
    TextView                tvSwitchSetHint;
    @BindView(R.id.device_recyclerView)
    RecyclerView            deviceRecyclerView;
    @BindView(R.id.save_btn)
    TextView                saveBtn;

    /**
     * Built once per activity from the shared Http instance; used for the relation calls and for
     * uploading the panel's config item.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * The whole panel configuration from the bundle. setSwitchInfo, setSceneInfo and setCountdown
     * change it in place, and after a successful upload the same object is posted on EventBus.
     */
    public SmartPanelConfigInfo mSmartPanelConfigInfo;

    private FamilyRoomInfo            mFamilyInfo;
    /**
     * The key being edited. Its getKey selects the matching entries in the switch, scene and
     * countdown lists, and its device or group code marks which item is bound now.
     */
    private SwitchInfo                mSwitchInfo;
    private SmartPanelSwitchSetAdapter mSwitchSetAdapter;
    /**
     * Adapter data: SmartPanelSwitchInfo room headers whose sub-items are SmartPanelDeviceInfo
     * rows. The loops below treat item type 0 as a header and cast only those.
     */
    private List<MultiItemEntity> mSwitchInfoList    = new ArrayList<>();
    /**
     * Device and group codes bound to other keys of this panel, filled by getSwitchInfoList; items
     * whose code is in it are left out of the list.
     */
    private List<String>          selectedDeviceCode = new ArrayList<>();

    /**
     * The item last tapped in the list, whether that tap selected or deselected it; saveBtn,
     * addDeviceDelay and setDeviceConfigItem act on it.
     */
    public SmartPanelDeviceInfo mLastDeviceInfo;
    /**
     * The item already bound to this key when the list was built. When it is non-null, saving a
     * different selection is a replacement: the old binding is removed first and the new bind is
     * delayed.
     */
    private SmartPanelDeviceInfo mOldDeviceInfo;

    /**
     * Cleared at the start of each save. For a selected group, addDeviceDelay uploads only if this
     * list is non-empty, and setSwitchInfo stores it as the group's mesh addresses.
     */
    public List<String> mGroupDeviceAddressList = new ArrayList<>();
    /**
     * Index of the room to expand once loaded. It is set to the first room with a listed item,
     * then overwritten by the room holding the bound item; -1 means no room is expanded.
     */
    private int  mSelectGroup = -1;
    /**
     * Per-room count of listed devices and groups. getSwitchInfoList resets it for each room and
     * the two traverse methods add to it.
     */
    private int  deviceNum;
    /**
     * 面板类型
     */
    public PanelType lampType = PanelType.COMMON;
    /**
     * Set by saveBtn: true when a new binding is sent, false when the current binding is being
     * removed.
     */
    public boolean isNewBindDevice;

    /**
     * Only the fragment matching lampType is created in initFragment; the other three stay null,
     * and saveBtn calls only the current type's fragment.
     */
    private CommonPanelSwitchSetFragment mCommonPanelFragment;
    private LPWPanelSwitchSetFragment    mLPWPanelFragment;
    private WiComPanelSwitchSetFragment  mWiComPanelFragment;
    private XinchipPanelSwitchSetFragment mXinchipPanelFragment;


    /**
     * Created on the main thread, so its delayed bind, clear and timeout posts run there. All of
     * them are removed on a successful upload and in onDestroy.
     */
    private Handler        mHandler = new Handler();
    /**
     * Room-load subscription, the 6-second save fallback timer and the 20-second locate timer;
     * onDestroy unsubscribes all three.
     */
    private Subscription   delaySubscription, getRoomListSubscription, observablePostion;
    /**
     * The one item showing its locate state, kept so the next locate tap can clear it first.
     */
    private SmartPanelDeviceInfo lastPositionItem;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras are read as Serializable; a missing extra leaves that field null.
        if (null != bundle) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
            mSwitchInfo = (SwitchInfo) bundle.getSerializable("SwitchInfo");
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_switch_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);
        if (null != mSwitchInfo) {
            String titleStr = getString(R.string.switch032);
            // The title ends with the key number mapped by SmartPanelUtil, not the raw key value.
            int showKey = SmartPanelUtil.getSwitchShowKey(mSwitchInfo.getKey());
            toolbarTitle.setText(titleStr + showKey);
        }

        // mDeviceInfo comes from PanelBaseActivity. Without it no fragment, adapter or room load
        // is set up and only the title is shown.
        if(null == mDeviceInfo){
            return;
        }

        // The panel type chosen here controls the fragment, which devices qualify, which address
        // each row stores and which command client saveBtn uses.
        this.lampType = SmartPanelUtil.getType(mDeviceInfo);

        initFragment();

        Logger.d("--mSwitchInfo = " + mSwitchInfo);

        toolbarRight.setText(R.string.switch035);
        mFamilyInfo = MyApplication.getApp().getFamilyRoomInfo();
        updateUI();
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before getRoomList, because notifyData refreshes it and expands a
        // room through it.
        mSwitchSetAdapter = new SmartPanelSwitchSetAdapter(mSwitchInfoList);
        deviceRecyclerView.setAdapter(mSwitchSetAdapter);
        mSwitchSetAdapter.setOnItemChildClickListener(childClick);
        getRoomList();
    }

    private void initFragment(){
        BaseFragment fragment = null;
        // Every fragment type receives the same two bundle keys: the panel device and the key
        // being edited.
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info",mDeviceInfo);
        bundle.putSerializable("SwitchInfo",mSwitchInfo);

        if (lampType == PanelType.COMMON) {
            mCommonPanelFragment = new CommonPanelSwitchSetFragment();
            mCommonPanelFragment.setArguments(bundle);
            fragment = mCommonPanelFragment;
        }else if (lampType == PanelType.LPW) {
            mLPWPanelFragment = new LPWPanelSwitchSetFragment();
            mLPWPanelFragment.setArguments(bundle);
            fragment = mLPWPanelFragment;
        } else if (lampType == PanelType.WICOM) {
            mWiComPanelFragment = new WiComPanelSwitchSetFragment();
            mWiComPanelFragment.setArguments(bundle);
            fragment = mWiComPanelFragment;
        } else if (lampType == PanelType.XINCHIP) {
            mXinchipPanelFragment = new XinchipPanelSwitchSetFragment();
            mXinchipPanelFragment.setArguments(bundle);
            fragment = mXinchipPanelFragment;
        }

        // A panel type outside the four handled ones adds no fragment.
        if(null != fragment){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.panel_fragment_content,fragment);
            transaction.commit();
        }

    }

    private void updateUI() {
        if (lampType == PanelType.XINCHIP) {
            String str = "";
            // XINCHIP hints depend on the key: keys 19, 20 and 21 each have their own string, and
            // any other key leaves the hint empty.
            switch (mSwitchInfo.getKey()) {
                case 19:
                    str = mContext.getResources().getString(R.string.switch1006);
                    break;
                case 20:
                    str = mContext.getResources().getString(R.string.switch1007);
                    break;
                case 21:
                    str = mContext.getResources().getString(R.string.switch1008);
                    break;
            }
            tvSwitchSetHint.setText(str);
        } else {
            String titleStr = getString(R.string.switch033);
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24; older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSwitchSetHint.setText(Html.fromHtml(titleStr, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSwitchSetHint.setText(Html.fromHtml(titleStr));
            }
        }
    }

    private void notifyData(List<SmartPanelSwitchInfo> list) {
        // A null list (no rooms) or an empty one leaves the current list as it is.
        if (!ListUtil.isEmpty(list)) {
            mSwitchInfoList.clear();
            mSwitchInfoList.addAll(list);
            mSwitchSetAdapter.notifyDataSetChanged();
            // Expands the chosen room. The general hint is hidden then, but the XINCHIP hint stays
            // because it describes the key.
            if (mSelectGroup != -1) {
                if (lampType != PanelType.XINCHIP) {
                    tvSwitchSetHint.setVisibility(View.GONE);
                }
                mSwitchSetAdapter.expand(mSelectGroup);
            }
        }
    }

    private void getRoomList() {
        if (null == mFamilyInfo) {
            return;
        }
        showLoading();
        // Reading rooms from the database and building the list, including the traverse methods'
        // writes to mSelectGroup and selectedDeviceCode, happen on the io scheduler. notifyData
        // runs after that on the main thread.
        getRoomListSubscription = Observable.just("getRoomList")
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<SmartPanelSwitchInfo>>() {
                    @Override
                    public List<SmartPanelSwitchInfo> call(String s) {
                        return getSwitchInfoList(DBHelper.getInstance().getRoomList(mFamilyInfo.getCode()));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SmartPanelSwitchInfo>>() {
                    @Override
                    public void call(List<SmartPanelSwitchInfo> infoList) {
                        // Stops here if the screen is closing, so the list is not updated after
                        // finish.
                        if(isFinishing()){
                            return;
                        }
                        dismissLoading();
                        notifyData(infoList);
                    }
                });

    }

    /**
     * 房间列表
     *
     * @param roomList
     */
    private List<SmartPanelSwitchInfo> getSwitchInfoList(List<FamilyRoomInfo> roomList) {
        // No rooms gives null rather than an empty list; notifyData ignores both.
        if (ListUtil.isEmpty(roomList)) {
            return null;
        }
        List<SmartPanelSwitchInfo> switchInfoList = new ArrayList<>();
        // Collects codes bound to other keys. Entries without a room code count as unbound and are
        // skipped.
        List<SwitchInfo> list = mSmartPanelConfigInfo.getSwitchInfo();
        for (SwitchInfo configInfo : list) {
            if (TextUtils.isEmpty(configInfo.getRoomCode())) {
                continue;
            }
            // The group code is checked before the device code, and this key's own binding is not
            // added, so it stays visible and selectable. Example: editing key 1 bound to device D
            // while key 2 is bound to group G adds G and not D.
            if (!TextUtils.isEmpty(configInfo.getGroupCode())
                    && !configInfo.getGroupCode().equals(mSwitchInfo.getGroupCode())) {
                selectedDeviceCode.add(configInfo.getGroupCode());
            } else if (!TextUtils.isEmpty(configInfo.getDeviceCode())
                    && !configInfo.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                selectedDeviceCode.add(configInfo.getDeviceCode());
            }
        }

        for (int i = 0; i < roomList.size(); i++) {
            FamilyRoomInfo roomInfo = roomList.get(i);

            // Devices come from HomeFragment's static data filtered by room code; groups come from
            // the database by their parent room code.
            List<DeviceListMultipleItem> deviceInfoList = HomeUtil.getRoomDeviceList(HomeFragment.mData, roomInfo.getCode());
            List<FamilyRoomInfo> groupList = DBHelper.getInstance().getGroupListByUpCode(roomInfo.getCode());

            SmartPanelSwitchInfo switchInfo = new SmartPanelSwitchInfo.Builder()
                    .roomCode(roomInfo.getCode())
                    .roomName(roomInfo.getName())
                    .build();
            // Reset before each room so setDeviceNum holds that room's count only.
            deviceNum = 0;
            if (!ListUtil.isEmpty(deviceInfoList)) {
                traverseDevice(switchInfo, deviceInfoList, i);
            }
            if (!ListUtil.isEmpty(groupList)) {
                traverseGroup(switchInfo, groupList, i);
            }
            switchInfo.setDeviceNum(deviceNum);
            switchInfoList.add(switchInfo);
        }

        return switchInfoList;
    }

    /**
     * 设备
     *
     * @param switchInfo
     * @param deviceInfoList
     * @param pos
     */
    private void traverseDevice(SmartPanelSwitchInfo switchInfo, List<DeviceListMultipleItem> deviceInfoList, int pos) {
        for (DeviceListMultipleItem multipleItem : deviceInfoList) {
            if(null == multipleItem){
                continue;
            }
            DevicelistInfo.DeviceInfo info = multipleItem.getDeviceInfo();
            if (null == info) {
                continue;
            }
            // Skips devices bound to other keys, panels, remotes and models the current panel type
            // cannot drive.
            if (!isCanBindDevice(info, info.getDeviceCode())) {
                continue;
            }
            deviceNum += 1;
            SmartPanelDeviceInfo panelInfo = new SmartPanelDeviceInfo.Builder()
                    .deviceCode(info.getDeviceCode())
                    .deviceName(info.getDeviceName())
                    .roomCode(info.getRoomCode())
                    .roomName(info.getRoomName())
                    .imgUrl(info.getLogo())
                    .isGroup(false)
                    .isDeviceOnLine(info.isDeviceOnLine())
                    .connectModel(info.getConnectModel())
                    .productType(info.getProductType())
                    .seriesCategory(info.getSeriesCategory())
                    .isGatewayOnLine(info.isGatewayOnLine())
                    .isStatus(info.getLightBrightness() > 0 ? true : false)
                    .build();
            // Each row stores one address kind: a MAC for WICOM, a MAC or sigmesh address for
            // XINCHIP depending on the connect model, otherwise the mesh address. Integer.parseInt
            // throws NumberFormatException on a non-numeric address. XINCHIP devices of other
            // models are not added.
            if(lampType == PanelType.WICOM){
                panelInfo.setMac(info.getDeviceMac());
            }else if(lampType == PanelType.XINCHIP){
                if(HomeUtil.isWicomLamp(info.getConnectModel())){
                    panelInfo.setMac(info.getDeviceMac());
                }else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(info.getConnectModel())){
                    panelInfo.setSigmeshAddress(Integer.parseInt(info.getSigmeshAddress()));
                }else{
                    continue;
                }
            }else{
                panelInfo.setMeshAddress(Integer.parseInt(info.getMeshAddress()));
            }
            // The first room with a listed device becomes the room to expand unless the bound item
            // is found later.
            if (mSelectGroup < 0) {
                mSelectGroup = pos;
            }
            // If the device matches the key's bound device code, the row and its room are marked
            // selected, that room is expanded and the row becomes mOldDeviceInfo.
            if (!TextUtils.isEmpty(mSwitchInfo.getDeviceCode()) && info.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                panelInfo.setSelect(true);
                switchInfo.setSelect(true);
                mSelectGroup = pos;
                mOldDeviceInfo = panelInfo;
            }
            switchInfo.addSubItem(panelInfo);
            Logger.d("--traverseDevice--panelDeviceInfo = " + panelInfo);
        }
    }

    private boolean isCanBindDevice(DevicelistInfo.DeviceInfo info,String deviceCode){
        // Rejects codes bound to other keys, then panels and remotes. After that, WICOM accepts
        // only WiCom lamps and XINCHIP asks HomeUtil; other panel types reject sigmesh lamps, pro
        // lamps and WiCom lamps, and then ask HomeUtil whether the model can be bound to a remote
        // or panel.
        if(!ListUtil.isEmpty(selectedDeviceCode) && selectedDeviceCode.contains(deviceCode)){
            return false;
        }
        if(HomeUtil.isPanel(info.getProductType()) || HomeUtil.isRemote(info.getProductType())){
            return false;
        }else{
            if(lampType == PanelType.WICOM){
                return HomeUtil.isWicomLamp(info.getConnectModel());
            }else if(lampType == PanelType.XINCHIP){
                return HomeUtil.isXinchipBindDevices(info.getConnectModel(),info.getProductType(),info.getSeriesCategory());
            }else{
                if(HomeUtil.isSigmeshOrSigmeshWifiLamp(info.getConnectModel())){
                    return false;
                }
                int seriesCtg=info.getSeriesCategory();
                int productType=info.getProductType();
                if(HomeUtil.isProLamp(productType,seriesCtg)) {
                    return false;
                }else{
                    if(HomeUtil.isWicomLamp(info.getConnectModel()))
                        return false;
                    else
                        return HomeUtil.isCanBoundToRemoteOrPanel(info.getConnectModel(), productType);
                }
            }
        }
    }

    /**
     * 组别
     *
     * @param switchInfo
     * @param groupList
     * @param pos
     */
    private void traverseGroup(SmartPanelSwitchInfo switchInfo, List<FamilyRoomInfo> groupList, int pos) {

        int groupSize = groupList.size();
        for (int i = 0; i < groupSize; i++) {
            FamilyRoomInfo familyRoomInfo = groupList.get(i);
            // Groups bound to other keys are skipped before any lookup.
            if (!ListUtil.isEmpty(selectedDeviceCode) && selectedDeviceCode.contains(familyRoomInfo.getCode())) {
                continue;
            }

            // A group is judged through the device info HomeUtil returns for the group code; a
            // group without one is not listed.
            DevicelistInfo.DeviceInfo upDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(familyRoomInfo.getCode());
            if (null == upDeviceInfo) {
                continue;
            }
            // Uses that device's product and connect model but checks the group code against
            // selectedDeviceCode.
            if(!isCanBindDevice(upDeviceInfo, familyRoomInfo.getCode())){
                continue;
            }
            deviceNum += 1;
            SmartPanelDeviceInfo panelInfo = new SmartPanelDeviceInfo.Builder()
                    .deviceCode(familyRoomInfo.getCode())
                    .deviceName(familyRoomInfo.getName())
                    .roomCode(switchInfo.getRoomCode())
                    .roomName(switchInfo.getRoomName())
                    .isGroup(true)
                    .build();
            // Same address choice as for devices, taken from the group record. A XINCHIP group
            // whose device is neither WiCom nor sigmesh is still listed, without an address.
            if(lampType == PanelType.WICOM){
                panelInfo.setMac(WiComUtil.getMacById(familyRoomInfo.getWicomId()));
            }else if(lampType == PanelType.XINCHIP){
                if(HomeUtil.isWicomLamp(upDeviceInfo.getConnectModel())){
                    panelInfo.setMac(WiComUtil.getMacById(familyRoomInfo.getWicomId()));
                }else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(upDeviceInfo.getConnectModel())){
                    panelInfo.setSigmeshAddress(Integer.parseInt(familyRoomInfo.getSigmeshAddress()));
                }
            }else{
                panelInfo.setMeshAddress(Integer.parseInt(familyRoomInfo.getUserMeshAddress()));
            }
            // HomeUtil is given the row and the group code before the row is added.
            HomeUtil.getSmartPanelDeviceInfo(panelInfo,familyRoomInfo.getCode());
            Logger.d("--traverseGroup--panelDeviceInfo = " + panelInfo);


            if (mSelectGroup < 0) {
                mSelectGroup = pos;
            }
            // A group is matched only when the key has no device code, so a bound device takes
            // precedence over a bound group.
            if (TextUtils.isEmpty(mSwitchInfo.getDeviceCode()) && !TextUtils.isEmpty(mSwitchInfo.getGroupCode())) {
                if (familyRoomInfo.getCode().equals(mSwitchInfo.getGroupCode())) {
                    panelInfo.setSelect(true);
                    switchInfo.setSelect(true);
                    mSelectGroup = pos;
                    mOldDeviceInfo = panelInfo;
                }
            }

            // Groups use the logo of the device HomeUtil returned, when it has one, and always
            // take its series category.
            if(!TextUtils.isEmpty(upDeviceInfo.getLogo())){
                panelInfo.setImgUrl(upDeviceInfo.getLogo());
            }
            panelInfo.setSeriesCategory(upDeviceInfo.getSeriesCategory());


            switchInfo.addSubItem(panelInfo);


        }
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the AppManager stack before the normal back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.save_btn, R.id.tv_switch_set_hint})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                startActivity(SmartPanelConfigGuideActivity.class);
                break;
            case R.id.save_btn:
                saveBtn();
                break;
            // Tapping the hint text leaves through quit.
            case R.id.tv_switch_set_hint:
                quit();
                break;
        }
    }


    private void quit(){
        // Opens the device search screen and closes the panel config and panel screens before
        // leaving this one.
        startActivity(SearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(SmartPanelConfigActivity.class);
        AppManager.getAppManager().finishActivity(SmartPanelActivity.class);
        onBackPressed();
    }

    private void saveBtn() {

        // Emptied on every save, before any timer that reads it is started.
        mGroupDeviceAddressList.clear();

        // Without a tapped item or a panel device there is nothing to send, and the code falls
        // through to leaving the screen.
        if (null != mLastDeviceInfo && (null != mDeviceInfo)) {

            // The save stops here, without leaving, if either base-class check for device online
            // state or network fails.
            if(!isDeviceOnLine()){
                return;
            }

            if(!isNetworkConnected()){
                return;
            }

            //公版逻辑 上层设备
            final int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());

            // The active fragment is given the target item before any command is sent.
            if (lampType == PanelType.COMMON) {
                mCommonPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
            }else if (lampType == PanelType.LPW) {
                mLPWPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
            } else if (lampType == PanelType.WICOM) {
                mWiComPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
            } else if(lampType == PanelType.XINCHIP){
                mXinchipPanelFragment.setSmartPanelDeviceInfo(mLastDeviceInfo);
            }



            /**
             * 1.未改动，不作任何处理
             * 2.删除组，然后回调设置空数据
             * */
            if (mLastDeviceInfo.isGroup()) {
                // The tapped item is the group already bound. Tapping it twice leaves it selected,
                // which means no change, so the screen closes. Tapping it once deselects it and
                // sends an unbind. Example: key bound to group G, G tapped once, so isSelect is
                // false and the unbind branch runs.
                if (mLastDeviceInfo.getDeviceCode().equals(mSwitchInfo.getGroupCode())) {
                    if (mLastDeviceInfo.isSelect()) {
                        onBackPressed();
                        return;
                    }
                    isNewBindDevice = false;
                    // COMMON starts the 6-second fallback, sends the delete and reads the key
                    // back. LPW clears the relation and uploads at once, with no fallback timer.
                    // WICOM starts the fallback and unbinds by MAC. XINCHIP unbinds by MAC or
                    // through sigmesh, depending on the item's connect model.
                    if (lampType == PanelType.COMMON) {
                        addDeviceDelay();
                        SmartPanelSendCodeClient.getInstance().deleteGroupToSwitch(meshAddress, mSwitchInfo.getKey(), mSwitchInfo.getMeshAddress(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
                        SmartPanelSendCodeClient.getInstance().readGroupToSwitch(meshAddress, mSwitchInfo.getKey(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mLastDeviceInfo.getMeshAddress(),meshAddress,mLastDeviceInfo.isDeviceOnLine(),mLastDeviceInfo.isGatewayOnLine());
                        setDeviceConfigItem();
                    } else if (lampType == PanelType.WICOM) {
                        addDeviceDelay();
                        PanelSwitchClient.getInstance().unBindGroup(mLastDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey());
                    } else if(lampType == PanelType.XINCHIP){
                        if(HomeUtil.isConnectWiCom(mLastDeviceInfo.getConnectModel())){
                            PanelSwitchClient.getInstance().delBind(mLastDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey());
                        }else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mLastDeviceInfo.getConnectModel())){
                            SigmeshUtils.setNode(String.valueOf(mLastDeviceInfo.getSigmeshAddress()),mLastDeviceInfo.isGroup());
                            SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), mSwitchInfo.getKey());
                        }
                    }

                    // The 8-second timeout toast is started for every type in this branch.
                    showLoadingTimeout();
                    return;
                }
            } else {
                // Same handling as the group case, for a directly bound device.
                if (mLastDeviceInfo.getDeviceCode().equals(mSwitchInfo.getDeviceCode())) {
                    if (mLastDeviceInfo.isSelect()) {
                        onBackPressed();
                        return;
                    }
                    isNewBindDevice = false;
                    if (lampType == PanelType.COMMON) {
                        addDeviceDelay();
                        SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(meshAddress, mSwitchInfo.getKey(), mSwitchInfo.getMeshAddress(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
                        SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(meshAddress, mSwitchInfo.getKey(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW){
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mLastDeviceInfo.getMeshAddress(),meshAddress,mLastDeviceInfo.isDeviceOnLine(),mLastDeviceInfo.isGatewayOnLine());
                        setDeviceConfigItem();
                    } else if (lampType == PanelType.WICOM) {
                        addDeviceDelay();
                        PanelSwitchClient.getInstance().unBindGroup(mLastDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey());
                    } else if(lampType == PanelType.XINCHIP){
                        if(HomeUtil.isConnectWiCom(mLastDeviceInfo.getConnectModel())){
                            PanelSwitchClient.getInstance().delBind(mLastDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey());
                        }else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mLastDeviceInfo.getConnectModel())){
                            SigmeshUtils.setNode(String.valueOf(mLastDeviceInfo.getSigmeshAddress()),mLastDeviceInfo.isGroup());
                            SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), mSwitchInfo.getKey());
                        }
                    }

                    showLoadingTimeout();
                    return;
                }
            }

            // Reached when the tapped item is not the current binding. Selected means bind or
            // replace; deselected means nothing changed, so the screen closes.
            if (mLastDeviceInfo.isSelect()) {
                // 判断是新增还是替换设备
                final int delayMillis = null != mOldDeviceInfo ? 1000 : 0;
                isNewBindDevice = true;
                // The 6-second fallback is started for every panel type here.
                addDeviceDelay();
                if (lampType == PanelType.COMMON) {
                    // COMMON adds the new device's mesh address to the key and reads the key back.
                    SmartPanelSendCodeClient.getInstance().addDeviceToSwitch(meshAddress, mSwitchInfo.getKey(), mLastDeviceInfo.getMeshAddress(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
                    SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(meshAddress, mSwitchInfo.getKey(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
                } else if (lampType == PanelType.LPW) {
                    if(null != mOldDeviceInfo){
                        // LPW removes the old device's relation to the panel before linking the
                        // key to the new device.
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(mOldDeviceInfo.getMeshAddress(),meshAddress,mOldDeviceInfo.isDeviceOnLine(),mOldDeviceInfo.isGatewayOnLine());
                    }
                    LPWPanelSendCodeClient.getInstance().addKeyToSwitchLight(mLastDeviceInfo.getMeshAddress(), mSwitchInfo.getKey(), meshAddress,mLastDeviceInfo.isDeviceOnLine(),mLastDeviceInfo.isGatewayOnLine());

                    int readAddress;
                    // Read address: the first group-online address if any, otherwise the first
                    // gateway-online address, otherwise the item's mesh address. Example: group
                    // online ["12","15"] reads from 12.
                    int gatewayMeshAddress = mLastDeviceInfo.getMeshAddress();

                    if (!ListUtil.isEmpty(mLastDeviceInfo.getGatewayOnlineAddress())) {
                        int size = mLastDeviceInfo.getGatewayOnlineAddress().size();
                        if (size == 1) {
                            gatewayMeshAddress = Integer.parseInt(mLastDeviceInfo.getGatewayOnlineAddress().get(0));
                        } else {
                            gatewayMeshAddress = Integer.parseInt(mLastDeviceInfo.getGatewayOnlineAddress().get(0));
                        }
                    }

                    if (!ListUtil.isEmpty(mLastDeviceInfo.getGroupOnlineAddress())) {
                        int size = mLastDeviceInfo.getGroupOnlineAddress().size();
                        if (size == 1) {
                            readAddress = Integer.parseInt(mLastDeviceInfo.getGroupOnlineAddress().get(0));
                        } else {
                            readAddress = Integer.parseInt(mLastDeviceInfo.getGroupOnlineAddress().get(0));
                        }
                    } else {
                        readAddress = gatewayMeshAddress;
                    }

                    // The fragment is given the read address before the key data is requested from
                    // it.
                    mLPWPanelFragment.setReadMeshAddress(readAddress);
                    LPWPanelSendCodeClient.getInstance().getPanelKeyData(readAddress, mSwitchInfo.getKey(), meshAddress,mLastDeviceInfo.isDeviceOnLine(),mLastDeviceInfo.isGatewayOnLine());
                } else if (lampType == PanelType.WICOM) {
                    if(null != mOldDeviceInfo){
                        // WICOM deletes the old binding right away; the new bind runs after
                        // delayMillis.
                        PanelSwitchClient.getInstance().delBind(mOldDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey());
                    }
                    // 延时删除新增
                    mHandler.postDelayed(() -> PanelSwitchClient.getInstance().bindGroup(mLastDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey()),delayMillis);
                } else if(lampType == PanelType.XINCHIP){
                    if(null != mOldDeviceInfo){
                        if(HomeUtil.isConnectWiCom(mOldDeviceInfo.getConnectModel())){
                            PanelSwitchClient.getInstance().delBind(mOldDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey());
                        }else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mOldDeviceInfo.getConnectModel())){
                            SigmeshUtils.setNode(String.valueOf(mOldDeviceInfo.getSigmeshAddress()),mOldDeviceInfo.isGroup());
                            SigmeshClient.getInstance().delBind(mDeviceInfo.getDeviceMac(), mSwitchInfo.getKey());
                        }
                        if(null != mXinchipPanelFragment){
                            // The fragment clears the old item's data 400 ms later.
                            mHandler.postDelayed(()->mXinchipPanelFragment.setClearData(mOldDeviceInfo),400);
                        }
                    }

                    // The lambda reads mLastDeviceInfo when it runs, not when it is posted, so it
                    // binds whatever item is stored then.
                    mHandler.postDelayed(() ->{
                        if(HomeUtil.isConnectWiCom(mLastDeviceInfo.getConnectModel())){
                            PanelSwitchClient.getInstance().bindSwitch(mLastDeviceInfo.getMac(),mDeviceInfo.getDeviceMac(),mSwitchInfo.getKey());
                        }else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mLastDeviceInfo.getConnectModel())){
                            SigmeshUtils.setNode(String.valueOf(mLastDeviceInfo.getSigmeshAddress()),mLastDeviceInfo.isGroup());
                            SigmeshClient.getInstance().addBind(mDeviceInfo.getDeviceMac(), mSwitchInfo.getKey());
                        }
                    },delayMillis);
                }

                // The 8-second timeout runs alongside the 6-second fallback started above.
                showLoadingTimeout();


            } else {
                onBackPressed();
            }
            return;
        }
        // Without a tapped item or a panel device, saving just leaves the screen.
        onBackPressed();
    }

    /**
     * 显示加载框，8s 后关闭加载框并提示
     */
    public void showLoadingTimeout(){
        // Nothing cancels this post but removeCallbacksAndMessages, which runs on a successful
        // upload and in onDestroy. Otherwise the toast shows 8 s later even if loading was already
        // dismissed.
        showLoading();

        mHandler.postDelayed(() -> {
            dismissLoading();
            showToast(R.string.common_mix_123);
        },8000);

    }

    public List<String> getDeviceMacs(SmartPanelDeviceInfo deviceInfo){
        // A group returns its own member MAC list; a device returns a new list holding its single
        // MAC.
        if(deviceInfo.isGroup()){
            return deviceInfo.getGroupDeviceMacs();
        }else{
            List<String> list = new ArrayList<>();
            list.add(deviceInfo.getMac());
            return list;
        }
    }

    public boolean isOpDeviceResp(SmartPanelDeviceInfo deviceInfo,String mac){
        if(deviceInfo.isGroup()){
            // For a group the incoming MAC is lowercased and must match a member exactly, so
            // "AA:BB" matches a member stored as "aa:bb". For a device the comparison ignores
            // case.
            return deviceInfo.getGroupDeviceMacs().contains(mac.toLowerCase());
        } else{
            return deviceInfo.getMac().equalsIgnoreCase(mac);
        }
    }

    public boolean isOpPanelResp(String respAddr){
        // Colons are removed from both sides and case is ignored, so "AA:BB:CC" matches "aabbcc".
        String respAddr1 = respAddr.replace(":", "");
        String panelAddr = mDeviceInfo.getDeviceMac().replace(":", "");
        LogUtil.e("isOpPanelResp  respAddr:" + respAddr1 + ",   deviceAddr:" + panelAddr);
        return respAddr1.equalsIgnoreCase(panelAddr);
    }

    // 连续多次点击会导致定位时间会变长，重新计时
    public void setPostion(SmartPanelDeviceInfo item, final int pos) {
        // A tap on an item that is already locating is ignored.
        if (item.isPostion()) {
            return;
        }
        // Only one item shows the locate state at a time; the previous one is cleared first.
        if(null != lastPositionItem){
            lastPositionItem.setPostion(false);
        }
        lastPositionItem = item;
        item.setPostion(true);
        mSwitchSetAdapter.notifyDataSetChanged();

        // Cancels the earlier timer so the 20-second window starts again from this tap.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // When the window ends, only the row at the position captured when tapped is
                // refreshed.
                item.setPostion(false);
                mSwitchSetAdapter.notifyItemChanged(pos);
            }
        });
    }

    private void updateSelectUI(int pos) {
        if(mSwitchSetAdapter == null) {
            return;
        }
        // getItem uses the adapter's flat position; the cast relies on the child-click listener
        // only calling this for device rows.
        SmartPanelDeviceInfo item = (SmartPanelDeviceInfo) mSwitchSetAdapter.getItem(pos);
        if(null == item){
            return;
        }
        // An item with both device and gateway offline cannot be selected or deselected.
        if(!item.isDeviceOnLine() && !item.isGatewayOnLine()){
            showToast(R.string.mesh_upgrade034);
            return;
        }

        // Recorded even when this tap deselects, because saveBtn uses that case to unbind.
        mLastDeviceInfo = item;
        item.setSelect(!item.isSelect());
        for (MultiItemEntity multipleItem : mSwitchInfoList) {
            if (multipleItem.getItemType() != 0) {
                continue;
            }
            SmartPanelSwitchInfo info = (SmartPanelSwitchInfo) multipleItem;
            List<SmartPanelDeviceInfo> deviceInfoList = info.getSubItems();
            if (ListUtil.isEmpty(deviceInfoList)) {
                continue;
            }
            for (SmartPanelDeviceInfo deviceInfo : deviceInfoList) {
                // Every other item in every room is deselected; items with the same code keep
                // their state. Room header selection flags are not changed here.
                if (item.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    continue;
                }
                deviceInfo.setSelect(false);
            }
        }

        mSwitchSetAdapter.notifyDataSetChanged();
    }

    private void onOnlineStatusNotify(OnlineStatusEvent event) {
        // Events about the panel itself are ignored; only bindable items are updated.
        if (mDeviceInfo != null && Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
            return;
        }else{
            // Works on a copy because updateDeviceState clears mSwitchInfoList before refilling
            // it.
            List<MultiItemEntity> list = new ArrayList<>();
            list.addAll(mSwitchInfoList);
            for (MultiItemEntity multipleItem : list) {
                if (multipleItem.getItemType() != 0) {
                    continue;
                }
                SmartPanelSwitchInfo info = (SmartPanelSwitchInfo) multipleItem;
                List<SmartPanelDeviceInfo> deviceInfoList = info.getSubItems();
                if (ListUtil.isEmpty(deviceInfoList)) {
                    continue;
                }
                for (SmartPanelDeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfo.isGroup()) {
                        // Group membership is checked with the event's mesh address as a decimal
                        // string. Example: device 33 connects directly and group members are "33"
                        // and "34": "33" is added to the online list, the count becomes 1 and the
                        // group shows online.
                        if (deviceInfo.getGroupDeviceAddress().contains(event.getMeshAddress() + "")) {
                            List<String> onLineAddressList = deviceInfo.getGroupOnlineAddress();
                            List<String> gatewayOnLineAddressList = deviceInfo.getGatewayOnlineAddress();
                            if (event.isGateway()) {
                                if (event.isConnected()) {
                                    // A duplicate connect or a disconnect on an empty list returns
                                    // without refreshing.
                                    if (gatewayOnLineAddressList.contains("" + event.getMeshAddress())) {
                                        return;
                                    }
                                    gatewayOnLineAddressList.add("" + event.getMeshAddress());
                                } else {
                                    if (ListUtil.isEmpty(gatewayOnLineAddressList)) {
                                        return;
                                    }
                                    gatewayOnLineAddressList.remove(event.getMeshAddress() + "");
                                }
                            } else {
                                if (event.isConnected()) {
                                    if (onLineAddressList.contains("" + event.getMeshAddress())) {
                                        return;
                                    }
                                    onLineAddressList.add("" + event.getMeshAddress());
                                } else {
                                    if (ListUtil.isEmpty(onLineAddressList)) {
                                        return;
                                    }
                                    onLineAddressList.remove(event.getMeshAddress() + "");
                                }
                            }

                            // The event's brightness sets the on state of the whole group.
                            deviceInfo.setStatus(event.getBrightness() > 0 ? true : false);
                            deviceInfo.setOnLineDeviceNum(onLineAddressList.size());
                            deviceInfo.setDeviceOnLine(onLineAddressList.size() > 0 ? true : false);
                            deviceInfo.setGatewayOnLine(gatewayOnLineAddressList.size() > 0 ? true : false);
                            updateDeviceState(list);
                            // Only the first matching item is updated; the method returns after
                            // it.
                            return;
                        }
                    }
                    // Rows not matched as a group member are compared by mesh address. Gateway
                    // events set the gateway flag and other events set the direct online flag.
                    if (event.getMeshAddress() == deviceInfo.getMeshAddress()) {
                        if (event.isGateway()) {
                            deviceInfo.setGatewayOnLine(event.isConnected());
                        } else {
                            deviceInfo.setDeviceOnLine(event.isConnected());
                        }
                        deviceInfo.setStatus(event.getBrightness() > 0 ? true : false);
                        updateDeviceState(list);
                        return;
                    }
                }
            }
        }
    }

    private void updateDeviceState(List<MultiItemEntity> list) {
        // Callers must pass a copy: if mSwitchInfoList itself were passed, clear() would empty it
        // before addAll.
        mSwitchInfoList.clear();
        mSwitchInfoList.addAll(list);
        if (null != mSwitchSetAdapter) {
            mSwitchSetAdapter.notifyDataSetChanged();
        }
    }


    /**
     * isGatewayNet true clears gateway state, false clears direct-device state. For groups the
     * address lists are cleared and the matching online flag is reset. The online count is reset
     * to 0 for every item either way.
     */
    private void allDeviceOffLine(boolean isGatewayNet) {
        List<MultiItemEntity> list = new ArrayList<>();
        // Copied for the same reason as in onOnlineStatusNotify.
        list.addAll(mSwitchInfoList);
        for (MultiItemEntity multipleItem : list) {
            if (multipleItem.getItemType() != 0) {
                continue;
            }
            SmartPanelSwitchInfo info = (SmartPanelSwitchInfo) multipleItem;
            List<SmartPanelDeviceInfo> deviceInfoList = info.getSubItems();
            if (ListUtil.isEmpty(deviceInfoList)) {
                continue;
            }
            for (SmartPanelDeviceInfo deviceInfo : deviceInfoList) {
                deviceInfo.setOnLineDeviceNum(0);
                if (isGatewayNet) {
                    if (deviceInfo.isGroup()) {
                        deviceInfo.getGatewayOnlineAddress().clear();
                        deviceInfo.setGatewayOnLine(false);
                    } else {
                        deviceInfo.setGatewayOnLine(false);
                    }
                } else {
                    if (deviceInfo.isGroup()) {
                        deviceInfo.getGroupOnlineAddress().clear();
                        deviceInfo.setDeviceOnLine(false);
                    } else {
                        deviceInfo.setDeviceOnLine(false);
                    }
                }
            }
        }
        updateDeviceState(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Base-class handling runs first; this screen then updates its own list.
        super.onlineStatusEvent(event);
        if (isFinishing() || null == event) {
            return;
        }
        //更新状态信息
        onOnlineStatusNotify(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        super.onMeshDeviceEvent(event);
        if (isFinishing() || null == event) {
            return;
        }
        if (null == event.getDeviceEvent() || null == event.getDeviceEvent().getArgs()) {
            return;
        }
        // The event's args are cast to the Telink DeviceInfo; any other type throws
        // ClassCastException.
        int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;

        // 状态为 4 时将所有设备置为离线
        if(status != 4){
            return;
        }

        // false resets the direct-device state, not the gateway state.
        allDeviceOffLine(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        super.onNetWorkChangEvent(event);
        if (isFinishing() || null == event) {
            return;
        }
        boolean isNetWorkConnect = event.isNetWorkStatus();
        // Only a lost connection changes the list; a restored network waits for status events to
        // bring items back online.
        if (isNetWorkConnect == false) {
            allDeviceOffLine(true);
        }
    }

    public void setDeviceConfigItem() {
        // The fallback timer can reach here after state is gone; the user gets the failure toast
        // instead of an upload.
        if (null == mLastDeviceInfo||(null == mDeviceInfo) ) {
            dismissLoading();
            showToast(R.string.common_mix_123);
            return;
        }

        LogUtil.e("setDeviceConfigItem");

        // The relation call and the three setters run before serializing, because setSwitchInfo,
        // setSceneInfo and setCountdown change mSmartPanelConfigInfo, and getPanelConfigItem reads
        // it afterwards.
        SmartPanelDeviceInfo deviceInfo = mLastDeviceInfo;

        // 绑定或者取消绑定设备
        upDeviceRelatedInfo(deviceInfo);
        // 设置面板数据
        setSwitchInfo(deviceInfo);
        // 设置情景数据
        setSceneInfo(deviceInfo);
        // 设置倒计时数据
        setCountdown(deviceInfo);

        String switchInfoText = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);

        LogUtil.e("setDeviceConfigItem ,configItem:" + switchInfoText);
        // Uploads the serialized config for the panel device; the third argument is passed as
        // null.
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), switchInfoText, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo entityInfo) {
                if(isFinishing()){
                    return;
                }
                dismissLoading();
                // 删除定时器
                mHandler.removeCallbacksAndMessages(null);
                EventBus.getDefault().post(mSmartPanelConfigInfo);
                // Closes the config screen and then this one, so the user goes back past both.
                AppManager.getAppManager().finishActivity(SmartPanelConfigActivity.class);
                onBackPressed();
            }

            @Override
            public void fail(int errorCode) {

                Logger.d("--code = " + errorCode);
                if(isFinishing()){
                    return;
                }
                // On failure the screen stays open; the 8-second timeout toast is still pending
                // and will show.
                dismissLoading();
            }
        });

    }


    /**
     * 配置面板数据
     *
     * @param info
     */
    private void setSwitchInfo(SmartPanelDeviceInfo info) {

        List<SwitchInfo> switchInfoList = mSmartPanelConfigInfo.getSwitchInfo();
        SwitchInfo switchInfo = null;
        for (SwitchInfo info2 : switchInfoList) {
            // Uses the first entry with the same key; if none exists the config is left unchanged.
            if (info2.getKey() == mSwitchInfo.getKey()) {
                switchInfo = info2;
                break;
            }
        }
        if (null == switchInfo) {
            return;
        }

        // 选中则写入设备数据，否则清空
        if (info.isSelect()) {
            // A group stores its group code with an empty device code and copies the group's
            // address and MAC lists into the entry.
            if (info.isGroup()) {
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
                switchInfo.setGroupDeviceSigmeshAddress(info.getGroupDeviceSigmesh());
                switchInfo.setGroupOnlineSigmesh(info.getGroupOnlineSigmesh());
                switchInfo.setGatewayOnlineSigmesh(info.getGatewayOnlineSigmesh());
                switchInfo.setMainShareDevice(true);
            } else {
                // A device stores its own code with an empty group code. Each group list is
                // cleared in place, or set to a new empty list if it was null, so later readers
                // never see null.
                switchInfo.setSmallGroup(false);
                switchInfo.setDeviceCode(info.getDeviceCode());
                switchInfo.setGroupCode("");
                if (null != switchInfo.getGatewayOnlineAddress()) {
                    switchInfo.getGatewayOnlineAddress().clear();
                } else {
                    switchInfo.setGatewayOnlineAddress(new ArrayList<>());
                }
                if (null != switchInfo.getGroupDeviceMeshAddress()) {
                    switchInfo.getGroupDeviceMeshAddress().clear();
                } else {
                    switchInfo.setGroupDeviceMeshAddress(new ArrayList<>());
                }
                if (null != switchInfo.getGroupOnlineAddress()) {
                    switchInfo.getGroupOnlineAddress().clear();
                } else {
                    switchInfo.setGroupOnlineAddress(new ArrayList<>());
                }

                if (null != switchInfo.getGroupDeviceMacs()) {
                    switchInfo.getGroupDeviceMacs().clear();
                } else {
                    switchInfo.setGroupDeviceMacs(new ArrayList<>());
                }

                if (null != switchInfo.getGroupOnlineMacs()) {
                    switchInfo.getGroupOnlineMacs().clear();
                } else {
                    switchInfo.setGroupOnlineMacs(new ArrayList<>());
                }

                if (null != switchInfo.getGatewayOnlineMacs()) {
                    switchInfo.getGatewayOnlineMacs().clear();
                } else {
                    switchInfo.setGatewayOnlineMacs(new ArrayList<>());
                }
            }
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
            // Colour temperature limits are reset to 0 for every new binding.
            switchInfo.setCctMax(0);
            switchInfo.setCctMin(0);
            switchInfo.setMainShareDevice(true);

        } else {
            // A deselected item means the key's binding is removed, so SmartPanelUtil empties the
            // entry.
            SmartPanelUtil.setEmptySwitchInfo(switchInfo);
        }
        LogUtil.e("--switchInfo:" + switchInfo + " , last_deviceInfo:" + info);
    }

    /**
     * 设置情景数据
     *
     * @param deviceInfo
     */
    private void setSceneInfo(SmartPanelDeviceInfo deviceInfo) {
        List<Scene> sceneList = mSmartPanelConfigInfo.getScene();
        if (ListUtil.isEmpty(sceneList)) {
            return;
        }
        for (Scene scene : sceneList) {
            List<SceneInfo> sceneInfoList = scene.getSceneInfo();
            if (ListUtil.isEmpty(sceneInfoList)) {
                continue;
            }

            for (SceneInfo sceneInfo : sceneInfoList) {
                LogUtil.e("setSceneInfo, sceneInfo:" + sceneInfo + ", key:" + mSwitchInfo.getKey());
                // 当前不是被选择设备
                if (!deviceInfo.isSelect()) {
                    break;
                }
                // Within each scene only the first entry for this key is handled; the inner loop
                // breaks after it.
                if (sceneInfo.getSwitchInfo_key() == mSwitchInfo.getKey()) {
                    sceneInfo.getIsCompile();
                    // Scene ids 4, 104 and 16 get task type 1 and all other scenes get 2. Commands
                    // follow only for COMMON and LPW panels; other types only get the task type
                    // change.
                    if (scene.getSceneId() != 4 && scene.getSceneId() != 104 && scene.getSceneId() != 16) {
                        sceneInfo.setTaskType(2);
                    } else {
                        sceneInfo.setTaskType(1);
                    }
                    if (lampType == PanelType.COMMON) {
                        setCommonPanelScene(deviceInfo, scene, sceneInfo);
                    } else if (lampType == PanelType.LPW) {
                        setLPWPanelScene(deviceInfo, scene, sceneInfo);
                    }
                    break;
                }
            }
        }
    }

    private void setCommonPanelScene(SmartPanelDeviceInfo info, Scene scene, SceneInfo sceneInfo) {
        // Items of series category 2 are left as they are. For others, an RGB scene is resent to
        // the panel with colour 0 and its RGB flag is cleared.
        if (info.getSeriesCategory() != 2) {
            if (sceneInfo.getIsRGB()) {
                final int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                SmartPanelSendCodeClient.getInstance().setScene(meshAddress, scene.getSceneId(), sceneInfo.getBrightness(), 0, sceneInfo.getDeviceCct(), sceneInfo.getSwitchInfo_key(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
            }
            sceneInfo.setRGB(false);
        }
    }

    private void setLPWPanelScene(SmartPanelDeviceInfo info, Scene scene, SceneInfo sceneInfo) {
        final int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        // Task types 1 and 2 link the scene key to the light, passing 0 or 1 as the fourth
        // argument. Type 3 links the key to the scene and writes the scene values to the device,
        // with colour only for series category 2.
        switch (sceneInfo.getTaskType()) {
            case 1:
                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(info.getMeshAddress(), scene.getPanelKey(), meshAddress, 0,info.isDeviceOnLine(),info.isGatewayOnLine());
                break;
            case 2:
                LPWPanelSendCodeClient.getInstance().addSceneKeyToSwitchLight(info.getMeshAddress(), scene.getPanelKey(), meshAddress, 1,info.isDeviceOnLine(),info.isGatewayOnLine());
                break;
            case 3:
                LPWPanelSendCodeClient.getInstance().addKeyToScene(info.getMeshAddress(), scene.getPanelKey(), meshAddress, 8,scene.getSceneId(),info.isDeviceOnLine(),info.isGatewayOnLine());
                if (info.getSeriesCategory() == 2) {
                    if (sceneInfo.getIsRGB()) {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(info.getMeshAddress(), scene.getSceneId(), sceneInfo.getBrightness(), sceneInfo.getRgb(), sceneInfo.getDeviceCct(),info.isDeviceOnLine(),info.isGatewayOnLine());
                    } else {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(info.getMeshAddress(), scene.getSceneId(), sceneInfo.getBrightness(), 0, sceneInfo.getDeviceCct(),info.isDeviceOnLine(),info.isGatewayOnLine());
                    }
                } else {
                    if (sceneInfo.getIsRGB()) {
                        LPWPanelSendCodeClient.getInstance().addSceneInfoToDevice(info.getMeshAddress(), scene.getSceneId(), sceneInfo.getBrightness(), 0, sceneInfo.getDeviceCct(),info.isDeviceOnLine(),info.isGatewayOnLine());
                    }
                    sceneInfo.setRGB(false);
                }
                break;
        }
    }

    /**
     * Only the first countdown entry with this key is considered, and commands go out only when it
     * is marked to execute and the item is selected.
     */
    private void setCountdown(SmartPanelDeviceInfo info) {
        Countdown countdown = mSmartPanelConfigInfo.getCountdown();
        if (null == countdown) {
            return;
        }
        List<CountdownInfo> countdownInfoList = countdown.getCountDownInfo();
        if (ListUtil.isEmpty(countdownInfoList)) {
            return;
        }

        for (CountdownInfo countdownInfo : countdownInfoList) {
            if (countdownInfo.getSwitchInfo_key() != mSwitchInfo.getKey()) {
                continue;
            }
            if (countdownInfo.getIsExecute() && info.isSelect()) {
                final int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                // Both countdown commands go to the selected item's mesh address, together with
                // the panel address and the countdown delay from the config.
                LPWPanelSendCodeClient.getInstance().addKeyToCountdown(info.getMeshAddress(), 0x18, meshAddress, 0x65,info.isDeviceOnLine(),info.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().lpwPanelAddCountdown(info.getMeshAddress(), 0x65, 0xff, countdown.getDelay(),info.isDeviceOnLine(),info.isGatewayOnLine());
            }
            break;
        }
    }


    /**
     * 设备关联信息
     *
     * @param info
     */
    private void upDeviceRelatedInfo(SmartPanelDeviceInfo info) {
        // Selected means the server relation is added; deselected means it is deleted.
        if (info.isSelect()) {
            addDeviceRelated(info);
        } else {
            deleteDeviceRelated(info);
        }
    }

    /**
     * 添加设备关联信息
     *
     * @param info
     */
    private void addDeviceRelated(SmartPanelDeviceInfo info) {
        // Exactly one of the device code or group code is sent; the other stays null. The key is
        // sent as a string.
        String lightDeviceCode = null, groupCode = null;
        if (info.isGroup()) {
            groupCode = info.getDeviceCode();
        } else {
            lightDeviceCode = info.getDeviceCode();
        }
        // 新增设备
        mDeviceApi.addDeviceRelatedV2(mDeviceInfo.getDeviceCode(), lightDeviceCode, groupCode, String.valueOf(mSwitchInfo.getKey())).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo entityInfo) {
                isFinishing();
            }

            @Override
            public void fail(int errorCode) {

                Logger.d("--code = " + errorCode);
                isFinishing();
            }
        });

    }

    /**
     * 删除设备关联信息
     *
     * @param info
     */
    private void deleteDeviceRelated(SmartPanelDeviceInfo info) {
        // Same split as addDeviceRelated, but the delete call sends no key.
        String lightDeviceCode = null, groupCode = null;
        if (info.isGroup()) {
            groupCode = info.getDeviceCode();
        } else {
            lightDeviceCode = info.getDeviceCode();
        }

        mDeviceApi.deleteDeviceRelated(mDeviceInfo.getDeviceCode(), lightDeviceCode, groupCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo entityInfo) {
                isFinishing();
            }

            @Override
            public void fail(int errorCode) {

                Logger.d("--code = " + errorCode);
                isFinishing();
            }
        });

    }

    public void addDeviceDelay() {
        // A 6-second fallback. WICOM always gets the failure toast. Other types upload anyway only
        // when the tapped item is a selected group with a non-empty mGroupDeviceAddressList; every
        // other case gets the failure toast.
        delaySubscription = Observable.timer(6000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if(isFinishing()){
                    return;
                }
                dismissLoading();
                if (lampType == PanelType.WICOM) {
                    showToast(R.string.common_mix_123);
                } else {
                    if (null == mLastDeviceInfo || !mLastDeviceInfo.isSelect()) {
                        showToast(R.string.common_mix_123);
                        return;
                    }
                    if (mLastDeviceInfo.isGroup()) {
                        if (ListUtil.isEmpty(mGroupDeviceAddressList)) {
                            showToast(R.string.common_mix_123);
                            return;
                        }
                        setDeviceConfigItem();
                    } else {
                        showToast(R.string.common_mix_123);
                    }
                }
            }
        });
    }

    public void unDelaySubscription() {
        // Cancels the pending 6-second fallback.
        unSubscribe(delaySubscription);
    }


    @Override
    public void onDestroy() {
        // Cancels the room load, both timers and pending handler callbacks so none of them runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        unSubscribe(getRoomListSubscription);
        unSubscribe(delaySubscription);
        unSubscribe(observablePostion);
        super.onDestroy();
    }

    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast relies on child clicks coming only from device rows.
            SmartPanelDeviceInfo item = (SmartPanelDeviceInfo) adapter.getItem(position);
            boolean isOnLine = false;
            if(item.isDeviceOnLine() || item.isGatewayOnLine()) {
                isOnLine = true;
            }

            switch (view.getId()) {
                case R.id.cy_switch_set_child:
                case R.id.device_select_btn:
                    Logger.d("--position = " + position);
                    // LPW and WICOM refuse offline items here with their own toast; for other
                    // types updateSelectUI does the online check.
                    if( (lampType == PanelType.LPW || lampType == PanelType.WICOM )&& !isOnLine){
                        showToast(R.string.common_mix_142);
                        return;
                    }

                    updateSelectUI(position);
                    break;
                case R.id.positioning_btn:
                    if( !isOnLine){
                        showToast(R.string.common_mix_142);
                    }else{
                        // Starts the 20-second locate state, then sends a locate command: by MAC
                        // for WiCom lamps, through the sigmesh node for sigmesh lamps on XINCHIP,
                        // and by mesh address for other panel types.
                        setPostion(item,position);
                        if(lampType == PanelType.XINCHIP){
                            if(HomeUtil.isWicomLamp(item.getConnectModel())){
                                PanelSwitchClient.getInstance().setLocation(item.getMac());
                            }else if(HomeUtil.isSigmeshLamp(item.getConnectModel())){
                                SigmeshUtils.setNode(String.valueOf(item.getSigmeshAddress()),item.isGroup());
                                SigmeshClient.getInstance().setLocation();
                            }
                        }else if(lampType == PanelType.WICOM){
                            PanelSwitchClient.getInstance().setLocation(item.getMac());
                        }else{
                            SmartPanelSendCodeClient.getInstance().findLightLocation(item.getMeshAddress(),item.isDeviceOnLine(),item.isGatewayOnLine());
                        }
                    }
                    break;
            }
        }
    };
}
