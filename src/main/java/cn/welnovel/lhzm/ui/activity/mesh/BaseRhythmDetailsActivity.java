/*
 * Shows the devices of the current family that can join the current device's rhythm, grouped into
 * an in-rhythm and a not-in-rhythm category and then by room, and lets the user move them between
 * the two one at a time or as a multi-selection. On start, getInitData builds the
 * category/room/device model in mBaseRhythmList on the io thread from the stored code list, the
 * room list and the device list. updateRhythmList then flattens that model into mRhythmList, the
 * adapter's rows: a category title, room headers and device rows. Every toggle goes through
 * updateSelectedRhythmState, which sends commands through the abstract hooks when mRhythmState is
 * true, moves devices between categories, saves the code list as JSON and posts a
 * RhythmListChangeEvent. Subclasses supply the device-specific sends and lightLocation.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RhythmDeviceListAdapter;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo.DeviceInfo;
import cn.welnovel.lhzm.bean.RhythmCategoryInfo;
import cn.welnovel.lhzm.bean.RhythmDeviceInfo;
import cn.welnovel.lhzm.bean.RhythmInfo;
import cn.welnovel.lhzm.bean.RhythmRoomInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 节奏详情 Basics
 */
public abstract class BaseRhythmDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rc_rhythm)
    RecyclerView rcRhythm;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.ll_synch)
    LinearLayout llSynch;
    @BindView(R.id.tv_synch_stop)
    TextView tvSynchStop;
    @BindView(R.id.tv_synch_start)
    TextView tvSynchStart;
    /**
     * Chooses between openLightRGB and openLightCCT when a device joins the rhythm.
     */
    public boolean isSupportRgb;
    public boolean isPhoneMicrophone;
    /**
     * Device whose rhythm membership list is edited; taken from the application in init, and when
     * it is null no list or data is set up.
     */
    public DeviceInfo mDeviceDto;
    /**
     * True when the current device is a Wi-Fi lamp; it limits candidates to non-grow Wi-Fi lamps
     * and relaxes the address checks in updateSelectedRhythmState.
     */
    private boolean isWifiDevice;
    private RhythmDeviceListAdapter mDeviceListAdapter;
    /**
     * Flat row list shared with the adapter; updateRhythmList clears and refills it in place, so
     * the adapter keeps the same reference.
     */
    private ArrayList<RhythmInfo> mRhythmList;
    private List<DeviceListMultipleItem> mAllDeviceList;
    private List<FamilyRoomInfo> mAllRoomList;
    /**
     * Device code to selected flag; rows are recreated on every rebuild, so selection is carried
     * across rebuilds through this map.
     */
    private Map<String, Boolean> mDeviceSelectedState;
    /**
     * Holds the in-rhythm category first and the not-in-rhythm category second, each with one
     * entry per room; stays null when rooms or devices could not be loaded.
     */
    private CopyOnWriteArrayList<RhythmCategoryInfo> mBaseRhythmList;

    public Handler mHandler = new Handler();
    /**
     * When false, toggles only change the local model, the database and the event, and no commands
     * are sent.
     */
    private boolean mRhythmState;
    private boolean isEditSelected;
    private boolean isAllSelected;
    private Gson mGson;
    /**
     * Codes of devices currently in the rhythm; saved as a JSON array under the current device's
     * code and read back in getInitData.
     */
    private CopyOnWriteArrayList<String> mSynchRhythmDeviceCodes;
    /**
     * True when at least one device row is selected; the start and stop buttons do nothing while
     * it is false.
     */
    private boolean isCanClick;
    /**
     * Pending 20-second timer that clears the location highlight; cancelled when a new one starts
     * and in onDestroy.
     */
    private Subscription observablePostion;


    @Override
    protected int getViewId() {
        return R.layout.activity_rhythm_details;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Missing extras read as false.
        mRhythmState = bundle.getBoolean("rhythm_state");
        isSupportRgb = bundle.getBoolean("is_support_rgb");
        isPhoneMicrophone = bundle.getBoolean("is_phone_rhythm");
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.strip079);
        // Rows are built from this device's family, rooms and compatibility type.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            initRecyclerView();
            isWifiDevice = HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel());
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(RecyclerView.VERTICAL);
        rcRhythm.setLayoutManager(llm);
        mRhythmList = new ArrayList<>();
        mDeviceListAdapter = new RhythmDeviceListAdapter(mContext, mRhythmList);
        rcRhythm.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setOnItemClickListener(this);
        mDeviceListAdapter.setOnItemChildClickListener(this);
        mDeviceSelectedState = new HashMap<>();
        // The matching dismissLoading runs in the subscriber once the data has been loaded.
        showLoading();
        // getInitData reads the database on the io thread; the adapter list is rebuilt and
        // refreshed only on the main thread.
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        getInitData();
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        dismissLoading();
                        // Without rooms or devices the model stays null, so the list stays empty
                        // but the adapter is still refreshed.
                        if (mBaseRhythmList != null) updateRhythmList();
                        mDeviceListAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Runs on the io thread: loads the stored sync codes and then sorts every compatible device of
     * every room into the in-rhythm or not-in-rhythm category.
     */
    private void getInitData() {
        mSynchRhythmDeviceCodes = new CopyOnWriteArrayList<>();
        mGson = new Gson();
        RhythmDeviceCodesInfo devicesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (devicesInfo != null && !StringUtil.isEmpty(devicesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = devicesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            // The stored value is parsed as a JSON array of strings into the code list.
            mSynchRhythmDeviceCodes.addAll(mGson.fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType()));
        }
        mAllRoomList = DBHelper.getInstance().getRoomList(mDeviceDto.getFamilyCode());
        mAllDeviceList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        if (mAllRoomList != null && mAllDeviceList != null) {
            mBaseRhythmList = new CopyOnWriteArrayList<>();
            // Both categories are created up front so that updateSelectedRhythmState can always
            // find both; the in-rhythm one is built with true.
            RhythmCategoryInfo rhythmInList = new RhythmCategoryInfo(true, getResources().getString(R.string.strip072), new ArrayList<>());
            RhythmCategoryInfo rhythmNotList = new RhythmCategoryInfo(false, getResources().getString(R.string.strip077), new ArrayList<>());
            mBaseRhythmList.add(rhythmInList);
            mBaseRhythmList.add(rhythmNotList);
            // Five compatibility families of the current device; a candidate is listed only when
            // it belongs to a family the current device also belongs to.
            boolean isCom = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
            boolean isBlue = HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel());
            boolean isTelink = HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
            boolean isWiCom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
            List<RhythmRoomInfo> rhythmInListInfos = rhythmInList.getRoomInfos();
            List<RhythmRoomInfo> rhythmNotInListInfos = rhythmNotList.getRoomInfos();
            // Each room gets an entry in both categories, even if it stays empty; updateRhythmList
            // hides empty rooms. The device list is scanned once per room.
            for (FamilyRoomInfo familyRoomInfo : mAllRoomList) {
                List<RhythmDeviceInfo> deviceInfoListInList = new ArrayList<>();
                rhythmInListInfos.add(new RhythmRoomInfo(familyRoomInfo, deviceInfoListInList));
                List<RhythmDeviceInfo> deviceInfoListNotList = new ArrayList<>();
                rhythmNotInListInfos.add(new RhythmRoomInfo(familyRoomInfo, deviceInfoListNotList));
                for (DeviceListMultipleItem item : mAllDeviceList) {
                    DeviceInfo deviceInfo = item.getDeviceInfo();
                    if (deviceInfo != null) {
                        // Skips the current device itself, devices whose rhythm support flag is
                        // not 1, and devices from another room.
                        if (MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo).equals(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                                || deviceInfo.getIsSupportRhythm() != 1 || !deviceInfo.getRoomCode().equals(familyRoomInfo.getCode())) {
                            continue;
                        }
                        // For example, when the current device is a Wi-Fi lamp, another Wi-Fi lamp
                        // qualifies unless it is a grow lamp, while a Telink lamp qualifies only
                        // if the current device is also Telink.
                        if ((isTelink && HomeUtil.isTelinkLamp(deviceInfo.getMeshAddress(), deviceInfo.getProductType(), deviceInfo.getSeriesCategory()))
                                || (isWifiDevice && HomeUtil.isWiFiLamp(deviceInfo.getConnectModel()) && !HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory()))
                                || (isCom && HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory()))
                                || (isWiCom && HomeUtil.isWiCom(deviceInfo.getConnectModel()))
                                || (isBlue && HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel()))
                        ) {
                            if (mSynchRhythmDeviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                                deviceInfoListInList.add(new RhythmDeviceInfo(true, deviceInfo));
                            } else {
                                deviceInfoListNotList.add(new RhythmDeviceInfo(false, deviceInfo));
                            }
                            // Every candidate starts unselected.
                            mDeviceSelectedState.put(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo), false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the adapter rows from the model. Example: room A with two in-rhythm devices, room B
     * empty and nothing out of rhythm gives four rows: the in-rhythm title, room A's header and
     * its two devices; the empty category gets no title.
     */
    private void updateRhythmList() {
        mRhythmList.clear();
        for (RhythmCategoryInfo rhythmCategoryInfo : mBaseRhythmList) {
            List<RhythmDeviceInfo> roomDeviceInfos;
            ArrayList<RhythmInfo> roomList = new ArrayList<>();
            for (RhythmRoomInfo rhythmRoomInfo : rhythmCategoryInfo.getRoomInfos()) {
                roomDeviceInfos = rhythmRoomInfo.getDeviceInfos();
                if (roomDeviceInfos.isEmpty()) {
                    continue;
                }
                roomList.add(new RhythmInfo(rhythmRoomInfo.getRoomInfo()));
                for (RhythmDeviceInfo deviceInfo : roomDeviceInfos) {
                    RhythmInfo rhythmInfo = new RhythmInfo(deviceInfo.isInRhythm, deviceInfo.getDeviceInfo());
                    // The row's flag follows the category it sits in, not the flag stored with the
                    // device.
                    rhythmInfo.setInRhythm(rhythmCategoryInfo.isInRhythm);
                    // New rows take the current edit mode, so rebuilding does not leave edit mode.
                    rhythmInfo.setEditState(isEditSelected);
                    rhythmInfo.setSelect(mDeviceSelectedState.get(MeshLightUtils.getDeviceCodeByDeviceInfo(rhythmInfo.getDeviceInfo())));
                    roomList.add(rhythmInfo);
                }
            }

            if (!roomList.isEmpty()) {
                mRhythmList.add(new RhythmInfo(rhythmCategoryInfo.getCategoryTitle()));
                mRhythmList.addAll(roomList);
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles a device row's selection, then recomputes the button states.
        RhythmInfo rhythmInfo = (RhythmInfo) adapter.getItem(position);
        // only device rows (item type 3) are selectable
        if (rhythmInfo.getItemType() != 3) {
            return;
        }
        rhythmInfo.setSelect(!rhythmInfo.isSelect());
        mDeviceListAdapter.notifyDataSetChanged();
        // Stored by device code so that the next rebuild keeps the selection.
        mDeviceSelectedState.put(MeshLightUtils.getDeviceCodeByDeviceInfo(rhythmInfo.getDeviceInfo()), rhythmInfo.isSelect());
        setEditTopBottomBtnUI();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RhythmInfo rhythmInfo = (RhythmInfo) adapter.getItem(position);
        if (rhythmInfo.getItemType() != 3) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_rhythm_state:
                // Flips a single device's membership through the same path as the batch buttons.
                showLoading();
                Observable
                        .just("")
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                try {
                                    rhythmInfo.setInRhythm(!rhythmInfo.isInRhythm());
                                    int sendCount = 0;
                                    List<RhythmInfo> infos = new ArrayList<>();
                                    infos.add(rhythmInfo);
                                    sendCount += updateSelectedRhythmState(infos);
                                    // Keeps the loading view up for one send interval per device
                                    // actually sent; when nothing is sent, sendCount is 0 and
                                    // there is no wait.
                                    Thread.sleep(sendCount * PanelClient.CODE_SEND_INTERVAL);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                dismissLoading();
                                updateRhythmList();
                                mDeviceListAdapter.notifyDataSetChanged();
                                setEditTopBottomBtnUI();
                            }
                        });
                break;
            case R.id.iv_location:
                // The row is highlighted before the null check, so it is highlighted even when no
                // command is sent.
                setPostion(rhythmInfo);
                DeviceInfo deviceMac = rhythmInfo.getDeviceInfo();
                if (deviceMac == null) {
                    return;
                }
                lightLocation(mDeviceDto, deviceMac);
                break;
        }
    }

    /**
     * Highlights one device row for 20 seconds and clears the flag on every other device row.
     * Calling it on a row that is already highlighted returns at once, so its timer is not
     * restarted.
     */
    public void setPostion(RhythmInfo rhythmInfo) {
        if (rhythmInfo.isPostion()) {
            return;
        }
        for (RhythmInfo info : mRhythmList) {
            if (info.getItemType() != 3) {
                continue;
            }
            info.setPostion(false);
        }
        rhythmInfo.setPostion(true);
        mDeviceListAdapter.notifyDataSetChanged();
        // Only one timer is kept pending; the new one captures this row and clears only its flag.
        unSubscribe(observablePostion);
        observablePostion = Observable
                .timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        rhythmInfo.setPostion(false);
                        mDeviceListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Expects each row's isInRhythm to be flipped already; applies the new state to devices,
     * model, selection map and storage. It returns how many devices were sent commands, which is 0
     * whenever mRhythmState is false.
     */
    private int updateSelectedRhythmState(List<RhythmInfo> rhythmInfos) {
        if (mRhythmState) {
            // Pending commands are dropped before the new batch is queued.
            PanelClient.getInstance().clearQueue();
        }
        int sendCount = 0;
        for (RhythmInfo rhythmInfo : rhythmInfos) {
            if (rhythmInfo.getItemType() != 3) {
                continue;
            }
            if (mRhythmState) {
                if (isWifiDevice && StringUtil.isEmpty(MeshLightUtils.getDeviceCodeByDeviceInfo(rhythmInfo.getDeviceInfo()))) {
                    continue;
                }
                String meshAddress = rhythmInfo.getDeviceInfo().getMeshAddress();
                String wiFiAddress = rhythmInfo.getDeviceInfo().getDeviceMac();
                // WiCom devices need a MAC address unless the current device is Wi-Fi; other
                // devices need a mesh or sigmesh address. Devices that fail these checks are
                // skipped for this whole pass, including the local model update below.
                if (HomeUtil.isWiCom(rhythmInfo.getDeviceInfo().getConnectModel())) {
                    if (!isWifiDevice && TextUtils.isEmpty(wiFiAddress)) continue;
                } else {
                    if (!isWifiDevice && StringUtil.isEmpty(meshAddress) && StringUtil.isEmpty(rhythmInfo.getDeviceInfo().getSigmeshAddress())) {
                        continue;
                    }
                }

                // The mesh address is parsed as a decimal int; an empty one, such as on a
                // sigmesh-only device, becomes 0.
                int macAddress = StringUtil.isEmpty(meshAddress) ? 0 : Integer.parseInt(meshAddress);

                // Only a joining device is turned on first, in RGB or CCT mode; synchRhythm is
                // sent for both joining and leaving.
                if (rhythmInfo.isInRhythm()) {
                    if (isSupportRgb) {
                        openLightRGB(macAddress, rhythmInfo.getDeviceInfo());
                    } else {
                        openLightCCT(macAddress);
                    }
                }
                synchRhythm(mDeviceDto, rhythmInfo.getDeviceInfo(), rhythmInfo.isInRhythm());
                sendCount++;
            }

            // Each processed device is deselected, so after a batch the selection map no longer
            // marks it.
            mDeviceSelectedState.put(MeshLightUtils.getDeviceCodeByDeviceInfo(rhythmInfo.getDeviceInfo()), false);
            String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(rhythmInfo.getDeviceInfo());
            // The contains checks keep the code list free of duplicates.
            if (rhythmInfo.isInRhythm()) {
                if (!mSynchRhythmDeviceCodes.contains(deviceCode)) {
                    mSynchRhythmDeviceCodes.add(deviceCode);
                }
            } else {
                if (mSynchRhythmDeviceCodes.contains(deviceCode)) {
                    mSynchRhythmDeviceCodes.remove(deviceCode);
                }
            }
            // For each category, looks up the entry of the device's room (null if the category has
            // none), then adds the device in one category and removes it from the other.
            RhythmRoomInfo rhythmRoomInfo;
            for (RhythmCategoryInfo categoryInfo : mBaseRhythmList) {
                List<RhythmRoomInfo> roomInfos = categoryInfo.getRoomInfos();
                rhythmRoomInfo = null;
                for (RhythmRoomInfo roomInfo : roomInfos) {
                    if (roomInfo.getRoomInfo().getCode().equals(rhythmInfo.getDeviceInfo().getRoomCode())) {
                        rhythmRoomInfo = roomInfo;
                        break;
                    }
                }
                // Example: a device that joins is added under the in-rhythm category and removed
                // from the not-in-rhythm one; leaving does the reverse.
                if (categoryInfo.isInRhythm) {
                    if (rhythmInfo.isInRhythm()) {
                        addDeviceInfo(categoryInfo, rhythmRoomInfo, rhythmInfo);
                    } else {
                        deleteDeviceInfo(rhythmRoomInfo, rhythmInfo);
                    }
                } else {
                    if (rhythmInfo.isInRhythm()) {
                        deleteDeviceInfo(rhythmRoomInfo, rhythmInfo);
                    } else {
                        addDeviceInfo(categoryInfo, rhythmRoomInfo, rhythmInfo);
                    }
                }
            }
        }
        // Saved and announced once per batch, after all rows have been applied.
        DBHelper.getInstance().updateRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mGson.toJson(mSynchRhythmDeviceCodes));
        EventBus.getDefault().post(new RhythmListChangeEvent(mSynchRhythmDeviceCodes));
        return sendCount;
    }

    /**
     * Appends the device to the category's room entry; if the category has no entry for that room,
     * one is created from the database room record.
     */
    private void addDeviceInfo(RhythmCategoryInfo categoryInfo, RhythmRoomInfo rhythmRoomInfo, RhythmInfo rhythmInfo) {
        if (rhythmRoomInfo == null) {
            FamilyRoomInfo roomInfo = DBHelper.getInstance().getRoomInfo(rhythmInfo.getDeviceInfo().getRoomCode());
            rhythmRoomInfo = new RhythmRoomInfo(roomInfo, new ArrayList<>());
            categoryInfo.getRoomInfos().add(rhythmRoomInfo);
        }
        rhythmRoomInfo.getDeviceInfos().add(new RhythmDeviceInfo(rhythmInfo.isInRhythm(), rhythmInfo.getDeviceInfo()));
    }

    /**
     * Called on the io thread for each sent device, with the current device, the target device and
     * the new membership state.
     */
    public abstract void synchRhythm(DeviceInfo dto, DeviceInfo deviceInfo, boolean state);

    /**
     * Called on the io thread before synchRhythm when a device joins and isSupportRgb is false;
     * the address is the parsed mesh address or 0.
     */
    public abstract void openLightCCT(int address);

    /**
     * Same as openLightCCT but used when isSupportRgb is true, with the device also passed.
     */
    public abstract void openLightRGB(int address, DeviceInfo deviceInfo);

    /**
     * Removes the first device in the room entry whose device code matches; does nothing when the
     * room entry is null or holds no match.
     */
    private void deleteDeviceInfo(RhythmRoomInfo rhythmRoomInfo, RhythmInfo rhythmInfo) {
        if (rhythmRoomInfo != null) {
            List<RhythmDeviceInfo> deviceInfoList = rhythmRoomInfo.getDeviceInfos();
            RhythmDeviceInfo deleteDeviceInfo = null;
            for (RhythmDeviceInfo deviceInfo : deviceInfoList) {
                if (MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo.getDeviceInfo()).equals(MeshLightUtils.getDeviceCodeByDeviceInfo(rhythmInfo.getDeviceInfo()))) {
                    deleteDeviceInfo = deviceInfo;
                    break;
                }
            }
            if (deleteDeviceInfo != null) {
                deviceInfoList.remove(deleteDeviceInfo);
            }
        }
    }

    @OnClick({R.id.iv_back_page, R.id.tv_select, R.id.tv_select_all, R.id.tv_synch_stop, R.id.tv_synch_start})
    public void onViewClicked(View view) {
        // Switching edit mode on or off clears every selection and resets the all-selected flag.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.tv_select:
                isEditSelected = !isEditSelected;
                isAllSelected = false;
                setSelectedUI();
                setEditState(isEditSelected, false);
                break;
            case R.id.tv_select_all:
                // The select-all button toggles between selecting and clearing every device row
                // and forces edit state on.
                isAllSelected = !isAllSelected;
                setAllSelectedUI();
                setEditState(true, isAllSelected);
                break;
            case R.id.tv_synch_stop:
                // Start and stop work only while at least one device is selected.
                if (isCanClick) {
                    synchDevicesRhythm(false);
                }
                break;
            case R.id.tv_synch_start:
                if (isCanClick) {
                    synchDevicesRhythm(true);
                }
                break;
        }
    }

    /**
     * Flips only the selected rows whose state differs from the requested one. Example: starting
     * with three selected rows, one already in the rhythm, passes two rows on and waits two send
     * intervals if both are sent.
     */
    private void synchDevicesRhythm(boolean isOpenSynch) {
        showLoading();
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        try {
                            int sendCount = 0;
                            List<RhythmInfo> infos = new ArrayList<>();
                            for (RhythmInfo rhythmInfo : mRhythmList) {
                                if (rhythmInfo.isSelect()) {
                                    if (isOpenSynch) {
                                        if (!rhythmInfo.isInRhythm()) {
                                            rhythmInfo.setInRhythm(true);
                                            infos.add(rhythmInfo);
                                        }
                                    } else {
                                        if (rhythmInfo.isInRhythm()) {
                                            rhythmInfo.setInRhythm(false);
                                            infos.add(rhythmInfo);
                                        }
                                    }
                                }
                            }
                            // Rows of other types in the batch are skipped inside
                            // updateSelectedRhythmState.
                            sendCount += updateSelectedRhythmState(infos);
                            Thread.sleep(sendCount * PanelClient.CODE_SEND_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        dismissLoading();
                        updateRhythmList();
                        mDeviceListAdapter.notifyDataSetChanged();
                        setEditTopBottomBtnUI();
                    }
                });
    }

    /**
     * In edit mode the back arrow is hidden, the select-all button is shown and the select button
     * changes its label.
     */
    private void setSelectedUI() {
        ivBackPage.setVisibility(isEditSelected ? View.GONE : View.VISIBLE);
        tvSelectAll.setVisibility(isEditSelected ? View.VISIBLE : View.GONE);
        tvSelect.setText(isEditSelected ? R.string.common_group_021 : R.string.strip080);
    }

    private void setAllSelectedUI() {
        tvSelectAll.setText(isAllSelected ? R.string.downlight054 : R.string.safe231);
    }

    /**
     * Applies the edit state and selection to every device row and the map alike, then refreshes
     * the list and the buttons.
     */
    private void setEditState(boolean state, boolean allSelect) {
        for (RhythmInfo info : mRhythmList) {
            if (info.getItemType() != 3) {
                continue;
            }
            info.setEditState(state);
            info.setSelect(allSelect);
            mDeviceSelectedState.put(MeshLightUtils.getDeviceCodeByDeviceInfo(info.getDeviceInfo()), allSelect);
        }
        mDeviceListAdapter.notifyDataSetChanged();
        setEditTopBottomBtnUI();
    }

    /**
     * Derives isAllSelected and isCanClick from the device rows. Example: three device rows with
     * one selected gives isCanClick true and isAllSelected false; with no device rows,
     * isAllSelected stays true and isCanClick false.
     */
    private void setEditTopBottomBtnUI() {
        llSynch.setVisibility(isEditSelected ? View.VISIBLE : View.GONE);
        isAllSelected = true;
        isCanClick = false;
        for (RhythmInfo info : mRhythmList) {
            if (info.getItemType() != 3) {
                continue;
            }
            if (info.isSelect()) {
                isCanClick = true;
            } else {
                isAllSelected = false;
            }
        }
        setAllSelectedUI();
        // The three lines below switch the start and stop buttons between their active and
        // inactive looks based on isCanClick.
        tvSynchStop.setBackgroundResource(isCanClick ? R.drawable.button_click_fill_519dfc_r0 : R.drawable.shape_d2e4fe_0dp);
        tvSynchStart.setBackgroundResource(isCanClick ? R.drawable.button_click_fill_white_r0 : R.drawable.shape_white_0dp);
        tvSynchStart.setTextColor(getResources().getColor(isCanClick ? R.color.color_519DFC : R.color.color_dddddd));
    }

    /**
     * Called from the location button with the current device and the tapped device, after the row
     * has been highlighted.
     */
    public abstract void lightLocation(DeviceInfo lightDto, DeviceInfo deviceDto);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending highlight timer so it does not refresh the adapter after the
        // activity is destroyed.
        unSubscribe(observablePostion);
    }
}
