/*
 * Shows the devices, small groups and collections of one room and lets the user move any of them
 * to another room through a two-level family and room picker. The room arrives in the bundle;
 * getCurrentRoomDeviceList loads and filters its contents into mDeviceList, and notifyData copies
 * that list into mDevices, which backs the adapter. Tapping a row's move button stores the row in
 * mMoveDeviceToRoomBean and opens the picker, whose data removeDevice loads from the local
 * database on first use. A selection goes to prepareRelatedListInfo. For a move within the same
 * family it calls moveRoomDevice directly; for a move to another family it first clears panel and
 * remote links on the server and over the mesh. Each of those async paths ends in moveRoomDevice,
 * reading the target from selectFamily and selectRoom, and on success the row is dropped and any
 * controller configuration is cleared.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RoomDeviceListAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Expects a FamilyRoomInfo under the "family_room_info" extra; without it the list is never
 * loaded, and the move flow relies on mRoomInfo being set.
 */
public class RoomSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_total_number)
    TextView tvRoomTotalNumber;
    @BindView(R.id.ll_have_device)
    LinearLayout llHaveDevice;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rl_view)
    RecyclerView rlView;
    /**
     * Room being shown. Its upCode is sent as the family code when loading devices, its code is
     * the source room in move requests, and deviceRenameEvent keeps its name current.
     */
    private FamilyRoomInfo mRoomInfo;
    /**
     * Snapshot of the app's current family taken in init. It is the source family in device moves
     * and the reference for deciding whether a move crosses families.
     */
    private FamilyRoomInfo mFamilyInfo;
    private RoomDeviceListAdapter mAdapter;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Rows bound to the adapter. The adapter holds this list instance, so it is only ever cleared
     * and refilled, never reassigned.
     */
    private List<SameSeriesDeviceInfo.OwnDeviceListInfo> mDevices = new ArrayList<>();
    /**
     * Row whose move button was tapped last. Every step of the move chain, including the async
     * callbacks, reads it, so it must be set before the picker is shown.
     */
    private SameSeriesDeviceInfo.OwnDeviceListInfo mMoveDeviceToRoomBean;
    private NormalDialog panelDialog;
    /**
     * Picker labels: family names at index i line up with mPickerFamilyBeans[i], and room names in
     * mPickerRoom[i] line up with mPickerRoomBeans[i]. This lets picker indexes map back to
     * FamilyRoomInfo objects.
     */
    private List<String> mPickerFamily = new ArrayList<>();
    private List<List<String>> mPickerRoom = new ArrayList<>();
    private List<FamilyRoomInfo> mPickerFamilyBeans = new ArrayList<>();
    private List<List<FamilyRoomInfo>> mPickerRoomBeans = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel a database load that is still running.
     */
    private Subscription getRoomListSubscription;
    /**
     * Every room read from the database, filled on the io thread and grouped by family in
     * updatePickerData.
     */
    private List<FamilyRoomInfo> mRoomList = new ArrayList<>();
    /**
     * Full room contents after filtering, with group and collection rows appended. The header
     * count uses its size, and mobileSuccess edits it before refreshing.
     */
    private List<SameSeriesDeviceInfo.OwnDeviceListInfo> mDeviceList = new ArrayList<>();
    /**
     * Target family and room chosen in the picker. They are stored as fields because
     * moveRoomDevice is often reached later from a network callback, not from the picker listener
     * itself.
     */
    private FamilyRoomInfo selectFamily;
    private FamilyRoomInfo selectRoom;

    @Override
    protected int getViewId() {
        return R.layout.activity_room_setting;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Leaves mRoomInfo null if the extra is missing; init then skips loading.
        mRoomInfo = (FamilyRoomInfo) bundle.get("family_room_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mFamilyInfo = MyApplication.getApp().getFamilyRoomInfo();
        toolbarTitle.setText(R.string.common_mix_282);
        rlView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RoomDeviceListAdapter(mDevices);
        rlView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(moveClick);
        if (mRoomInfo != null) {
            if (!TextUtils.isEmpty(mRoomInfo.getName())) {
                tvRoomName.setText(mRoomInfo.getName());
            }
            getCurrentRoomDeviceList(mRoomInfo.getCode());
        }
    }

    /**
     * When source is non-empty, the count text is built from mDeviceList.size() and the rows are
     * replaced; otherwise only the empty view is shown and mDevices keeps its old rows behind it.
     * Example: two devices plus one group row gives a count of 3 in the formatted string.
     */
    private void notifyData(List<SameSeriesDeviceInfo.OwnDeviceListInfo> source) {
        Logger.d(source.toString());
        if (source != null && source.size() > 0) {
            Spanned stringFromHtmlString = StringUtil.getFromHtmlString(String.format(getString(R.string.common_mix_288), mDeviceList.size()));
            tvRoomTotalNumber.setText(stringFromHtmlString);
            llHaveDevice.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            mDevices.clear();
            mDevices.addAll(source);
            mAdapter.notifyDataSetChanged();
        } else {
            llHaveDevice.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    //从本地数据库获取家庭列表和房间列表
    public void getFamilyListByMain() {
        mRoomList.clear();
        // The map step runs on the io thread; it fills mRoomList as a side effect and returns the
        // family list, which is then handed to updatePickerData on the main thread.
        getRoomListSubscription = Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, List<FamilyRoomInfo>>() {
                    @Override
                    public List<FamilyRoomInfo> call(Integer roomInfo) {
                        List<FamilyRoomInfo> allRoomListByMain = DBHelper.getInstance().getAllRoomListByMain();
                        if (!ListUtil.isEmpty(allRoomListByMain)) {
                            mRoomList.addAll(allRoomListByMain);
                        }
                        return DBHelper.getInstance().getFamilyListByMain(roomInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FamilyRoomInfo>>() {
                    @Override
                    public void call(List<FamilyRoomInfo> familyRoomInfos) {
                        updatePickerData(familyRoomInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A database error is only logged, so the picker simply does not appear.
                        Logger.e("--getFamilyList--throwable = " + throwable);
                    }
                });
    }

    /**
     * Builds the picker lists and shows the picker. It does nothing when either list is empty.
     * Only the family whose code equals the app's current family is added.
     */
    private void updatePickerData(List<FamilyRoomInfo> familyRoomInfos) {
        if (ListUtil.isEmpty(familyRoomInfos) || ListUtil.isEmpty(mRoomList)) {
            return;
        }
        for (FamilyRoomInfo familyRoomInfo : familyRoomInfos) {
            if (!MyApplication.getApp().getFamilyRoomInfo().getCode().equals(familyRoomInfo.getCode())) {
                continue;
            }
            mPickerFamily.add(familyRoomInfo.getName());
            mPickerFamilyBeans.add(familyRoomInfo);
            List<FamilyRoomInfo> roomInfos = new ArrayList<>();
            List<String> rooms = new ArrayList<>();
            // Rooms are matched to the family by upCode. Example: current family A and rooms
            // r1(A), r2(B), r3(A) give mPickerFamily [A] and mPickerRoom [[r1, r3]].
            for (FamilyRoomInfo roomInfo : mRoomList) {
                if (roomInfo.getUpCode().equals(familyRoomInfo.getCode())) {
                    rooms.add(roomInfo.getName());
                    roomInfos.add(roomInfo);
                }
            }
            mPickerRoom.add(rooms);
            mPickerRoomBeans.add(roomInfos);
        }
        showPickerDialog();
    }

    /**
     * Loads the room's contents from the server and rebuilds mDeviceList from the device, small
     * group and collection parts of the response.
     */
    private void getCurrentRoomDeviceList(String roomCode) {
        showLoading();
        mRequestApi.getRoomGroupAlreadyAddDeviceV2(2, mRoomInfo.getUpCode(), roomCode, null).enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(MeshGroupDeviceInfo response) {
                Logger.d("--MeshGroupDeviceInfo = " + response);
                dismissLoading();
                // mergeOldData runs before any list in the response is read.
                response.mergeOldData();
                mDeviceList.clear();
                List<SameSeriesDeviceInfo.OwnDeviceListInfo> devices = response.getOwnDeviceList();
                if (!ListUtil.isEmpty(devices)) {
                    // mDeviceList is filled after this loop, so it gets only the devices kept
                    // here.
                    Iterator<SameSeriesDeviceInfo.OwnDeviceListInfo> iterator = devices.iterator();
                    while (iterator.hasNext()) {
                        SameSeriesDeviceInfo.OwnDeviceListInfo device = iterator.next();
                        // Devices that can join more groups are always kept as plain rows.
                        if (HomeUtil.isCanBindMoreGroup(device.getConnectModel(), device.getSeriesCategory())) {
                            continue;
                        }
                        // Any other device already in a small group or a collection is removed.
                        // The room's small groups and collections are appended below as their own
                        // rows.
                        if (!StringUtil.isEmpty(device.getSmallGroupCode()) || !ListUtil.isEmpty(device.getCollectCodeList())) {
                            iterator.remove();
                        }
                    }
                    mDeviceList.addAll(devices);
                }
                List<MeshGroupDeviceInfo.SmallGroupListBean> smallGroupList = response.getSmallGroupList();
                if (!ListUtil.isEmpty(smallGroupList)) {
                    for (MeshGroupDeviceInfo.SmallGroupListBean groupListBean : smallGroupList) {
                        // Group and collection rows carry their code and mesh address, so the move
                        // and cleanup steps can treat them like devices.
                        SameSeriesDeviceInfo.OwnDeviceListInfo groupDeviceInfo = new SameSeriesDeviceInfo.OwnDeviceListInfo(groupListBean.getName(), null, groupListBean.getCode());
                        groupDeviceInfo.setMeshAddress(groupListBean.getUserMeshAddress());
                        mDeviceList.add(groupDeviceInfo);
                    }
                }
                List<MeshGroupDeviceInfo.CollectInfo> collectList = response.getCollectList();
                if (!ListUtil.isEmpty(collectList)) {
                    for (MeshGroupDeviceInfo.CollectInfo info : collectList) {
                        SameSeriesDeviceInfo.OwnDeviceListInfo collectInfo = new SameSeriesDeviceInfo.OwnDeviceListInfo(info.getName(), null, info.getOnlyCode());
                        collectInfo.setMeshAddress(info.getUserMeshAddress());
                        mDeviceList.add(collectInfo);
                    }
                }
                notifyData(mDeviceList);
            }

            @Override
            public void fail(int code) {
                // On failure only the loading view is dismissed, and the list keeps whatever it
                // showed before.
                dismissLoading();
            }
        });

    }

    /**
     * The dialog is created once and reused. Confirming starts the same picker flow as the row
     * button, and it is not shown while the activity is finishing or while it is already visible.
     */
    private void showRemovePanelDialog() {
        if (panelDialog == null) {
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch070).setConfirmListener(new NormalDialog.onConfirmListener() {
                @Override
                public void confirmClick() {
                    removeDevice();
                }
            });
        }
        if (!isFinishing()) {
            if (!panelDialog.isShowing()) {
                panelDialog.show();
            }
        }
    }

    /**
     * Builds a fresh picker on each call. The selected family and room indexes go to
     * prepareRelatedListInfo; the third level is not set.
     */
    private void showPickerDialog() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RoomSettingActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Logger.d("--options1 = " + options1 + ", option2 = " + option2);
                prepareRelatedListInfo(options1, option2);
            }
        }).setSubmitText(getString(R.string.common_group_024))//确定按钮文字
                .setCancelText(getString(R.string.common_group_021))//取消按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.color_333333))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvOptions.setPicker(mPickerFamily, mPickerRoom);//设置家庭与房间两级数据
        pvOptions.show();
    }

    /**
     * Moves either one device or one small group, depending on whether the tapped row has a small
     * group code. Every callback dismisses the loading view that prepareRelatedListInfo showed.
     */
    private void moveRoomDevice(FamilyRoomInfo family, FamilyRoomInfo room) {
        Logger.d("--family = " + family);
        Logger.d("--room = " + room);
        if (StringUtil.isEmpty(mMoveDeviceToRoomBean.getSmallGroupCode())) {
            mDeviceApi.userMoveRoomDeviceToOtherRoom(Http.getUserCode(), mFamilyInfo.getCode(), mRoomInfo.getCode(), family.getCode(), room.getCode(), mMoveDeviceToRoomBean.getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo response) {
                    // For a move to another family, local device data is moved too; the last
                    // argument is false for a device and true for a group.
                    if (!mFamilyInfo.getCode().equals(family.getCode())) {
                        DeviceInfoManager.getInstance().moveDeviceOrGroupToOtherFamily(family.getCode(), room.getCode(), mMoveDeviceToRoomBean.getOnlyCode(), false);
                    }
                    dismissLoading();
                    showToast(getString(R.string.common_group_054));
                    // The row is dropped before clearControllerConfigureInfo, which still reads
                    // mMoveDeviceToRoomBean for its mesh address and codes.
                    mobileSuccess(mMoveDeviceToRoomBean);
                    clearControllerConfigureInfo(family);
                }

                @Override
                public void fail(int code) {
                    dismissLoading();
                    showToast(getString(R.string.common_mix_285));
                }
            });
        } else {
            // Groups are moved by small group code only; this request does not send the source
            // family or room.
            mRequestApi.userMoveSmallGroupToOtherRoomV2(2, mMoveDeviceToRoomBean.getSmallGroupCode(), Http.getUserCode(), family.getCode(), room.getCode()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo response) {
                    dismissLoading();
                    if (!mFamilyInfo.getCode().equals(family.getCode())) {
                        DeviceInfoManager.getInstance().moveDeviceOrGroupToOtherFamily(family.getCode(), room.getCode(), mMoveDeviceToRoomBean.getSmallGroupCode(), true);
                    }
                    dismissLoading();
                    showToast(getString(R.string.common_group_054));
                    mobileSuccess(mMoveDeviceToRoomBean);
                    // Updates the group's family and room codes in the local database so local
                    // data matches the server.
                    DBHelper.getInstance().updateGroupFamilyRoomCodeByCode(mMoveDeviceToRoomBean.getSmallGroupCode(), room.getCode(), family.getCode());
                    clearControllerConfigureInfo(family);
                }

                @Override
                public void fail(int code) {
                    dismissLoading();
                    showToast(getString(R.string.common_mix_285));
                }
            });
        }
    }

    /**
     * Runs only when the move crossed families. It removes controller settings tied to the moved
     * item over the mesh.
     */
    private void clearControllerConfigureInfo(FamilyRoomInfo family) {
        if (!family.getCode().equals(mFamilyInfo.getCode())) {
            DevicelistInfo.DeviceInfo deviceInfo = null;
            // Stays 0 when the row has no mesh address, and then no command is sent below.
            int meshAddress = 0;
            if (!TextUtils.isEmpty(mMoveDeviceToRoomBean.getMeshAddress())) {
                meshAddress = Integer.parseInt(mMoveDeviceToRoomBean.getMeshAddress());
            }
            if (!TextUtils.isEmpty(mMoveDeviceToRoomBean.getSmallGroupCode())) {
                // For a group, the first member device supplies the online flags used below.
                List<DevicelistInfo.DeviceInfo> deviceList = MeshLightUtils.getDeviceListByGroupCode(mMoveDeviceToRoomBean.getSmallGroupCode());
                if (!ListUtil.isEmpty(deviceList)) {
                    deviceInfo = deviceList.get(0);
                }
            } else {
                deviceInfo = MeshLightUtils.getDeviceByDeviceCode(mMoveDeviceToRoomBean.getOnlyCode());
            }
            // A panel of type 17 that is not a common panel gets no command in this branch.
            if (mMoveDeviceToRoomBean != null && deviceInfo != null && meshAddress != 0) {
                // 17: 智能面板, 7: 遥控器
                switch (mMoveDeviceToRoomBean.getProductType()) {
                    case 17:
                        if (SmartPanelUtil.isCommonPanel(deviceInfo.getSeriesCategory())) {
                            // Clears keys 1, 2 and 3 on the panel, passing 0 as the switch
                            // address.
                            SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(meshAddress, 1, 0, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                            SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(meshAddress, 2, 0, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                            SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(meshAddress, 3, 0, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                        }
                        break;
                    case 7:
                        PromptUtils.removeRemotePrompt(mMoveDeviceToRoomBean.getOnlyCode(), Integer.parseInt(mMoveDeviceToRoomBean.getMeshAddress()), false, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                        break;
                    default:
                        // Any other product type has its gateway configuration at this mesh
                        // address deleted.
                        GatewayClient.deleteDeviceConfigure(meshAddress, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                        break;
                }
            }
        }

    }

    /**
     * Maps the picker indexes to the target family and room. Example: options1 0 and option2 1
     * select mPickerFamilyBeans[0] and mPickerRoomBeans[0][1].
     */
    private void prepareRelatedListInfo(int options1, int option2) {
        FamilyRoomInfo family = mPickerFamilyBeans.get(options1);
        List<FamilyRoomInfo> rooms = mPickerRoomBeans.get(options1);
        Logger.d("--family = " + family);
        if ((family == null) || ListUtil.isEmpty(rooms) || (mMoveDeviceToRoomBean == null)) {
            showToast(R.string.common_mix_123);
            return;
        }
        // Moving into the room already shown is refused with a toast before any loading view
        // appears.
        if (rooms.get(option2).getCode().equals(mRoomInfo.getCode())) {
            showToast(R.string.common_group_055);
            return;
        }
        // From this point, every branch ends in a call whose callbacks dismiss this loading view.
        showLoading();
        selectFamily = family;
        selectRoom = rooms.get(option2);
        // Within the same family no links are cleared, so the move is requested at once.
        if (family.getCode().equals(mFamilyInfo.getCode())) {
            moveRoomDevice(selectFamily, selectRoom);
        } else {
            // For a move across families, single devices are sorted by product type, and groups
            // always look up their related panels by group code.
            if (TextUtils.isEmpty(mMoveDeviceToRoomBean.getSmallGroupCode())) {
                if (mMoveDeviceToRoomBean.getProductType() == 7 || mMoveDeviceToRoomBean.getProductType() == 17) {
                    DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(mMoveDeviceToRoomBean.getOnlyCode());
                    if (deviceInfo != null) {
                        // A common panel, or a device that cannot be found locally, has its links
                        // deleted on the server by only code; that call then moves it.
                        if (SmartPanelUtil.isCommonPanel(deviceInfo.getSeriesCategory())) {
                            deletePanelDeviceRelated(mMoveDeviceToRoomBean.getOnlyCode(), null, null);
                        } else {
                            // Other panels first fetch the devices bound to them.
                            getPanelRelatedDevice(deviceInfo);
                        }
                    } else {
                        deletePanelDeviceRelated(mMoveDeviceToRoomBean.getOnlyCode(), null, null);
                    }
                } else {
                    // Devices that can be bound to a remote or panel are checked for links first;
                    // others are moved straight away.
                    if (HomeUtil.isCanBoundToRemoteOrPanel(mMoveDeviceToRoomBean.getConnectModel(), mMoveDeviceToRoomBean.getProductType())) {
                        getRelatedListInfo(mMoveDeviceToRoomBean.getOnlyCode(), null);
                    } else {
                        moveRoomDevice(selectFamily, selectRoom);
                    }
                }
            } else {
                getRelatedListInfo(null, mMoveDeviceToRoomBean.getSmallGroupCode());
            }
        }
    }

    /**
     * Looks up panels linked to a device or a group; callers pass one code and leave the other
     * null. With no links it moves at once; otherwise it deletes the links on the server, which
     * moves the item once the delete succeeds.
     */
    private void getRelatedListInfo(String delDeviceCode, String delGroupCode) {
        mDeviceApi.getRelatedListInfo(delDeviceCode, delGroupCode).enqueue(new CallBack<MeshDeviceRelatedPanelInfo>() {
            @Override
            public void success(MeshDeviceRelatedPanelInfo data) {
                Logger.d("--MeshDeviceRelatedPanelInfo = " + data);
                if (isFinishing()) {
                    return;
                }
                if (ListUtil.isEmpty(data.getList())) {
                    moveRoomDevice(selectFamily, selectRoom);
                } else {
                    deletePanelDeviceRelated(null, delDeviceCode, delGroupCode);
                    // Runs while the server delete is still in progress. Each linked panel is told
                    // over the mesh to drop the switch.
                    for (MeshDeviceRelatedPanelInfo.PanelInfo panelInfo : data.getList()) {
                        boolean isCommonPanel = SmartPanelUtil.isCommonPanel(panelInfo.getSeriesCategory());
                        // Both mesh addresses are read with Integer.parseInt, so they must be
                        // decimal integer strings.
                        int panelMeshAddress = Integer.parseInt(panelInfo.getMeshAddress());
                        int switchMeshAddress = Integer.parseInt(mMoveDeviceToRoomBean.getMeshAddress());
                        // A common panel of type 17 that is known locally gets the binding removed
                        // from its specific key; a common panel that cannot be found locally is
                        // skipped.
                        if (panelInfo.getProductType() == 17 && isCommonPanel) {
                            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(panelInfo.getDeviceCode());
                            if (deviceInfo == null) {
                                continue;
                            }
                            int key = Integer.parseInt(panelInfo.getKey());
                            SmartPanelSendCodeClient.getInstance().deleteDeviceToSwitch(panelMeshAddress, key, switchMeshAddress, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                        } else {
                            // Any other linked controller has all of its links to this switch
                            // cleared.
                            LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(switchMeshAddress, panelMeshAddress, false, false);
                        }
                    }
                }
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                // Responses that arrive after the activity is finishing are ignored.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Fetches what the panel is bound to. It then deletes the panel's links on the server, which
     * leads to the move, and clears the bindings locally through SmartPanelUtil.
     */
    private void getPanelRelatedDevice(DevicelistInfo.DeviceInfo deviceInfo) {
        mDeviceApi.getDeviceRelated(deviceInfo.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);
                if (isFinishing()) {
                    return;
                }
                deletePanelDeviceRelated(mMoveDeviceToRoomBean.getOnlyCode(), null, null);
                SmartPanelUtil.removeDeviceToPanelRelated(response, deviceInfo);
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Last step before a move across families: it deletes link records on the server, and only
     * after that succeeds does it call moveRoomDevice. On failure the move is abandoned with an
     * error toast.
     */
    private void deletePanelDeviceRelated(String delOnlyCode, String delDeviceCode, String delGroupCode) {
        mDeviceApi.deleteDeviceRelated(delOnlyCode, delDeviceCode, delGroupCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                moveRoomDevice(selectFamily, selectRoom);
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Every child click records the tapped row, but only the move button starts the flow.
     * onDestroy clears this field.
     */
    private BaseQuickAdapter.OnItemChildClickListener moveClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            mMoveDeviceToRoomBean = (SameSeriesDeviceInfo.OwnDeviceListInfo) adapter.getItem(position);
            if (view.getId() == R.id.tv_mobile) {
                removeDevice();
            }
        }
    };
    /**
     * Removes the moved item from the lists and refreshes them. It returns early when no rows are
     * shown.
     */
    private void mobileSuccess(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo) {
        if (ListUtil.isEmpty(mDevices)) {
            return;
        }
        if (StringUtil.isEmpty(deviceInfo.getSmallGroupCode())) {
            // A device row is removed by equality. For a group, every entry with the same small
            // group code is removed.
            mDeviceList.remove(deviceInfo);
        } else {
            if (!ListUtil.isEmpty(mDeviceList)) {
                Iterator<SameSeriesDeviceInfo.OwnDeviceListInfo> iterator = mDeviceList.iterator();
                while (iterator.hasNext()) {
                    SameSeriesDeviceInfo.OwnDeviceListInfo ownDeviceListInfo = iterator.next();
                    if (deviceInfo.getSmallGroupCode().equals(ownDeviceListInfo.getSmallGroupCode())) {
                        iterator.remove();
                    }
                }
            }
        }
        mDevices.remove(deviceInfo);
        mAdapter.notifyDataSetChanged();
        // notifyData gets a copy of mDeviceList, so mDevices is refilled from it and the count
        // updates. Example: moving one of three rows leaves two; moving the last one shows the
        // empty view.
        List<SameSeriesDeviceInfo.OwnDeviceListInfo> list = new ArrayList<>();
        list.addAll(mDeviceList);
        notifyData(list);
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from AppManager's stack before the normal back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.rl_room_name_btn, R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // Opens the rename screen for this room; the new name comes back through
            // deviceRenameEvent.
            case R.id.rl_room_name_btn:
                Bundle bundle = new Bundle();
                bundle.putSerializable("family_room_info", mRoomInfo);
                startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                break;
        }
    }

    /**
     * Picker data is loaded only once and reused after that. If a load produces nothing, the next
     * tap queries the database again.
     */
    private void removeDevice() {
        if (mPickerFamily.size() > 0 && mPickerRoom.size() > 0) {
            showPickerDialog();
        } else {
            getFamilyListByMain();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        if (deviceRenameEvent != null && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mRoomInfo.setName(deviceRenameEvent.getDeviceName());
            tvRoomName.setText(deviceRenameEvent.getDeviceName());
        }
    }

    @Override
    public void onDestroy() {
        if (panelDialog != null) {
            panelDialog.dismiss();
        }
        unSubscribe(getRoomListSubscription);
        super.onDestroy();
        moveClick = null;
    }
}
