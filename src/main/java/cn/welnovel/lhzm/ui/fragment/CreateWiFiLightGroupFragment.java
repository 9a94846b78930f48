/*
 * Lets the user pick online, not-yet-grouped Wi-Fi or grow lights, bind them into a new group (or
 * add more to a group made earlier on this screen), and then either continue to room selection or
 * undo devices that never confirmed. init first builds a unique default group name on an IO thread
 * and only then asks the host activity for the ungrouped devices, which arrive through notifyData.
 * A confirmed save goes to createGroup or againAdd, then addDeviceToGroup writes the group code to
 * each selected device and starts a 10 s timeout. Confirmations from update (grow lights) or
 * mqttUpdateEvent (Wi-Fi lights) move codes from mSelectedDeviceCodeList to
 * mAddSuccessDeviceCodeList, and addComplete runs when the selected list empties or the timeout
 * fires. mGroupInfo, isCreateGroup and these two lists are the state every step reads.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MeshLightGroupManageAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AddDeviceToGroupInfo;
import cn.welnovel.lhzm.bean.CreateGroupInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.FamilyShareMessageEvent;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.manger.WrapContentLinearLayoutManager;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.CreateWiFiLightGroupActivity;
import cn.welnovel.lhzm.util.EditUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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

public class CreateWiFiLightGroupFragment extends BaseFragment implements IotUpdateListener {

    /**
     * Static, so it is shared by every instance and keeps its last value after this screen closes.
     * It stays 0 until init sets it. It chooses the manager used for adding devices and locating
     * them, and whether the grow-light listener is registered.
     */
    public static int CURRENT_LIGHT_TYPE = 0;
    public static final int WIFI_LIGHT = 1;
    public static final int GROW_LIGHT = 2;

    @BindView(R.id.et_group_name)
    LoginAutoCompleteEdit etGroupName;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.again_add_btn)
    TextView againAddBtn;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    /**
     * Cleared in onDestroyView, so callbacks that check it for null stop calling into the activity
     * once the view is gone.
     */
    private CreateWiFiLightGroupActivity mActivity;
    private FamilyRoomInfo mFamilyInfo; //家庭
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Set from outside through setProSeriesPicture and passed on to the room screen under
     * "device_ProSeries_picture".
     */
    private String mProSeriesPicture;
    private Subscription getGroupListByCodeSubscription; //根据家庭code 获取 组列表
    private Subscription addSmallGroupSubscription;
    private Subscription requestTimeOutSubscription;//添加设备到组 超时
    /**
     * The 20 s timer that clears the "locating" mark on a row. It is cancelled before each new
     * locate click, so an older timer cannot clear a newer row.
     */
    private Subscription mSubscribe;

    /**
     * A request API created for each fragment instance and used for every group call in this
     * class.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Drives rvDeviceList from mNotAddedDeviceList. The rows are redrawn after each change to
     * selection, online state or locate state.
     */
    private MeshLightGroupManageAdapter groupManageAdapter;
    //未被分组的设备集合
    private List<SameSeriesDeviceInfo.OwnDeviceListInfo> mNotAddedDeviceList = new ArrayList<>();

    //已经被选中的 待分组设备 codeList
    private List<String> mSelectedDeviceCodeList = Collections.synchronizedList(new ArrayList<>());

    //已经分组成功的 设备列表 仅过度用
    private List<String> mAddSuccessDeviceCodeList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Null until the server answers a create request, or when that answer has no collect block.
     * Every add, rename, remove and confirmation path checks it or needs it for the group code.
     */
    private FamilyRoomInfo mGroupInfo;

    //分享设备 点击了 再次添加 改为 false
    private boolean isCreateGroup = true;

    /**
     * The single row currently marked as locating, and its adapter position. Null and -1 mean no
     * row is marked.
     */
    SameSeriesDeviceInfo.OwnDeviceListInfo mTemDeviceInfo = null;
    int mPositon = -1;

    /**
     * Built on first use and then reused. The confirm listener reads isCreateGroup when it is
     * clicked, so a mode change made later still applies.
     */
    private NormalDialog panelDialog;


    @Override
    protected void init(Bundle bundle) {
        // Assumes the host is CreateWiFiLightGroupActivity. Every later cast to that class relies
        // on the same thing.
        mActivity = (CreateWiFiLightGroupActivity) getActivity();
        mFamilyInfo = MyApplication.getApp().getFamilyRoomInfo();
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvDeviceList.setLayoutManager(linearLayoutManager);
        // Built on the field list itself, which notifyData refills in place instead of replacing.
        groupManageAdapter = new MeshLightGroupManageAdapter(mNotAddedDeviceList, MyApplication.getApp(), false, false);
        rvDeviceList.setAdapter(groupManageAdapter);
        groupManageAdapter.setOnItemChildClickListener(childClick);
        etGroupName.addTextChangedListener(textWatcher);
        // The loading indicator stays up while getFamilyGroupList works out a name and then
        // triggers the device-list load.
        mActivity.showLoading();
        getFamilyGroupList();
        // Picks grow-light or Wi-Fi handling from the product type and series category of the
        // device stored on the app. CURRENT_LIGHT_TYPE must be set before onStart runs, because
        // onStart reads it to register the IoT listener.
        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            CURRENT_LIGHT_TYPE = GROW_LIGHT;
        } else {
            CURRENT_LIGHT_TYPE = WIFI_LIGHT;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Grow-light reports are received only while the fragment is started. onStop removes the
        // listener whatever the light type.
        initListenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        GrowLightManager.getInstance().removeIotListener(this);
    }

    private void initListenter() {
        if (CURRENT_LIGHT_TYPE == GROW_LIGHT) {
            GrowLightManager.getInstance().addIotListener(this);
        }

    }

    /**
     * Finds the row whose onlyCode equals deviceId and stops at the first match. It redraws that
     * row only when its online flag really changes, so repeated reports cause no extra redraws.
     * Nothing happens when the list is empty.
     */
    private void updateUI(String deviceId, boolean isOnline) {
        if (ListUtil.isEmpty(mNotAddedDeviceList)) {
            return;
        }
        for (int i = 0; i < mNotAddedDeviceList.size(); i++) {
            SameSeriesDeviceInfo.OwnDeviceListInfo ownDeviceListInfo = mNotAddedDeviceList.get(i);
            if (ownDeviceListInfo.getOnlyCode().equals(deviceId)) {
                if (ownDeviceListInfo.isMeshOnline() != isOnline) {
                    ownDeviceListInfo.setMeshOnline(isOnline);
                    groupManageAdapter.notifyItemChanged(i);
                }
                break;
            }

        }
    }

    /**
     * Replaces the list contents while keeping the same list object. A non-empty deviceCode is
     * appended to the selection without a duplicate check. The adapter null check covers a call
     * made before init.
     */
    public void notifyData(List<SameSeriesDeviceInfo.OwnDeviceListInfo> notAddDeviceInfoList, String deviceCode) {
        mNotAddedDeviceList.clear();
        mNotAddedDeviceList.addAll(notAddDeviceInfoList);
        if (!TextUtils.isEmpty(deviceCode)) {
            mSelectedDeviceCodeList.add(deviceCode);
        }
        if (groupManageAdapter != null) {
            groupManageAdapter.notifyDataSetChanged();
        }
    }

    public String getProSeriesPicture() {
        return mProSeriesPicture;
    }

    public void setProSeriesPicture(String proSeriesPicture) {
        mProSeriesPicture = proSeriesPicture;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_create_wifi_light_group;
    }


    //  家庭code 获取组列表
    public void getFamilyGroupList() {
        if (mFamilyInfo == null) {
            return;
        }

        // The DB lookup and name search run in map on the IO scheduler. The result is applied on
        // the main thread.
        getGroupListByCodeSubscription = Observable.just(mFamilyInfo.getCode()).observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        List<FamilyRoomInfo> familyRoomInfoList = DBHelper.getInstance().getGroupListByCode(s);
                        int index = 1;
                        // Tries the prefix followed by 1, 2, 3 and so on until a name is not among
                        // the family's groups. For example, if groups named prefix1 and prefix2
                        // exist, the loop stops at prefix3. With no groups at all, prefix1 is used
                        // at once.
                        String result = getResources().getString(R.string.common_mix_487) + index;
                        if (!ListUtil.isEmpty(familyRoomInfoList)) {
                            while (screenGroupName(result, familyRoomInfoList)) {
                                index++;
                                result = getResources().getString(R.string.common_mix_487) + index;
                            }
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // Puts the cursor after the suggested name, so the user can type
                            // straight after it.
                            etGroupName.setText(s);
                            etGroupName.setSelection(s.length());
                        }

                        if (mActivity != null) {
                            // The ungrouped device list is requested only after the name step, so
                            // the two never race.
                            mActivity.getDeviceListNotAdded();
                        }
                    }
                });

    }


    /**
     * Returns true when the name exactly matches an existing group name. Matching is
     * case-sensitive and does not trim.
     */
    private boolean screenGroupName(String result, List<FamilyRoomInfo> familyRoomInfoList) {
        for (FamilyRoomInfo familyRoomInfo : familyRoomInfoList) {
            if (result.equals(familyRoomInfo.getName())) {
                return true;
            }
        }
        return false;
    }

    //验证分组名称
    private boolean prepareGroupName(String selectedDeviceCodes) {
        if (!NetUtils.isNetworkConnected()) {
            showToast(R.string.common_mix_330);
            return false;
        }
        if (EditUtil.isEmpty(etGroupName)) {
            showToast(R.string.common_group_049);
            return false;
        }
        int nameLength = com.library.utils.StringUtil.getRegExpLength(etGroupName.getText().toString().trim());
        if (nameLength < 1 || nameLength > 40) {
            showToast(R.string.common_mix_277);
            return false;
        }
        if (TextUtils.isEmpty(selectedDeviceCodes)) {
            showToast(R.string.common_mix_231);
            return false;
        }
        return true;
    }


    //创建组
    private void createGroup() {
        // Gives a comma-joined code list with a trailing comma, for example "a,b,", or null when
        // nothing is selected.
        String selectedDeviceCodes = getSelectedDeviceCodes();
        if (!prepareGroupName(selectedDeviceCodes)) return;
        showLoading();
        int requestVersion = ((CreateWiFiLightGroupActivity) getActivity()).getRequestVersion();
        String mianRoomCode = ((CreateWiFiLightGroupActivity) getActivity()).getMianRoomCode();
        String groupName = etGroupName.getText().toString().trim();
        // Creates the group for the stored device's family and the activity's main room. When that
        // succeeds, the group is saved locally and the devices are told to join it.
        mRequestApi.userAddSmallGroupV2(requestVersion, Http.getUserCode(), mDeviceInfo.getFamilyCode(), mianRoomCode,
                groupName, selectedDeviceCodes).
                enqueue(new CallBack<CreateGroupInfo>() {
                    @Override
                    public void success(CreateGroupInfo createGroupInfo) {
                        // Stops if the screen is finishing, so no UI work is done on a closing
                        // screen.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        showToast(R.string.downlight035);
                        CreateGroupInfo.CollectInfo collectInfo = createGroupInfo.getCollect();
                        // mGroupInfo must be set here before addDeviceToGroup, which reads its
                        // code.
                        createGroupInfo(collectInfo);
                        addDeviceToGroup();

                    }

                    @Override
                    public void fail(int i) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        showToast(R.string.socket019);
                    }
                });
    }


    //把创建的信息 保存本地
    public void createGroupInfo(CreateGroupInfo.CollectInfo groupInfo) {
        if (groupInfo == null) return;
        mGroupInfo = new FamilyRoomInfo();
        mGroupInfo.setUpSCode(groupInfo.getFamilyCode());
        mGroupInfo.setUpCode(groupInfo.getRoomCode());
        mGroupInfo.setCode(groupInfo.getOnlyCode());
        mGroupInfo.setUserMeshAddress(groupInfo.getUserMeshAddress());
        if (!StringUtil.isEmpty(groupInfo.getWicomId())) {
            mGroupInfo.setWicomId(Integer.parseInt(groupInfo.getWicomId()));
        }
        mGroupInfo.setSigmeshAddress(groupInfo.getSigmeshAddress());
    }


    //退出组
    private void removeGroupDevice(boolean isBack) {
        // disbandGroup both builds the code list and clears the group locally on those devices.
        // The server is called only when a group exists and at least one code was gathered.
        String selectedDeviceCodes = disbandGroup(isBack);
        if (mGroupInfo != null && !TextUtils.isEmpty(selectedDeviceCodes)) {
            int requestVersion = ((CreateWiFiLightGroupActivity) getActivity()).getRequestVersion();

            // Takes the family code from the app's current family and the room code from the
            // stored device. createGroup uses the activity's main room code instead.
            String familyCode = MyApplication.getApp().getFamilyRoomInfo().getCode();
            String mianRoomCode = mDeviceInfo.getRoomCode();
            mRequestApi.userRemoveSmallGroupDeviceV2(requestVersion,
                    Http.getUserCode(), mGroupInfo.getCode(), selectedDeviceCodes, familyCode, mianRoomCode).
                    enqueue(new CallBack<EmptyInfo>() {
                        @Override
                        public void success(EmptyInfo empty) {
                            if (isFinishing()) {
                                return;
                            }
                            // Posts the same event that addDeviceToGroup posts after a group
                            // change.
                            EventBus.getDefault().post(new FamilyShareMessageEvent(0));
                        }

                        @Override
                        public void fail(int i) {
                            if (isFinishing()) {
                                return;
                            }
                            ToastUtils.showToast(mContext, i);
                        }
                    });

        }
    }


    /**
     * 点击再次添加 做分组动作
     */
    private void againAdd() {
        String selectedDeviceCodes = getSelectedDeviceCodes();
        String groupName = etGroupName.getText().toString().trim();
        // Same checks as createGroup, plus a group must already exist. Without mGroupInfo there is
        // nothing to add to.
        if (!prepareGroupName(selectedDeviceCodes)) return;
        if (mGroupInfo == null) return;
        showLoading();

        // The rename and the add request are sent independently, so the devices are added even if
        // the rename fails.
        updateGroupName(groupName);

        userAddSmallGroupDevice(selectedDeviceCodes);
    }

    private void userAddSmallGroupDevice(String selectedDeviceCodes) {
        int requestVersion = ((CreateWiFiLightGroupActivity) getActivity()).getRequestVersion();
        // When the server accepts, the same device-side step as a new group follows. The loading
        // indicator stays up until the timeout ends the wait.
        mRequestApi.userAddSmallGroupDeviceV2(requestVersion, mGroupInfo.getCode(), selectedDeviceCodes).
                enqueue(new CallBack<AddDeviceToGroupInfo>() {
                    @Override
                    public void success(AddDeviceToGroupInfo addDeviceToGroupInfo) {
                        addDeviceToGroup();

                    }

                    @Override
                    public void fail(int i) {
                        dismissLoading();
                        showToast(R.string.socket019);
                    }
                });
    }

    //更改分享组名称
    private void updateGroupName(String groupName) {
        // Skips the request when the name equals the cached one. The cached name changes only
        // after the server accepts, and a failure is only logged.
        if (groupName.equals(mGroupInfo.getName())) {
            return;
        }
        mRequestApi.updateUserGroupNmeV2(mGroupInfo.getCode(), groupName).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfoBaseResultInfo) {
                if (isFinishing()) {
                    return;
                }
                mGroupInfo.setName(groupName);
            }

            @Override
            public void fail(int i) {
                Logger.d("---code = " + i);
            }
        });
    }

    //更新 非分组列表 的数据
    private void updateNotAddedDeviceList() {
        // Clears every selection flag. The code list itself is cleared by the callers.
        for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mNotAddedDeviceList) {
            deviceInfo.setSelect(false);
        }

        // The add button is hidden only after a new group kept two or more devices. In that state
        // the confirmed devices are removed from the ungrouped list. The Iterator's remove avoids
        // a ConcurrentModificationException. This must run before disbandGroup clears
        // mAddSuccessDeviceCodeList.
        if (addBtn.getVisibility() == View.GONE && !ListUtil.isEmpty(mAddSuccessDeviceCodeList)) {
            Iterator<SameSeriesDeviceInfo.OwnDeviceListInfo> iterator = mNotAddedDeviceList.iterator();
            while (iterator.hasNext()) {
                SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo = iterator.next();
                if (mAddSuccessDeviceCodeList.contains(deviceInfo.getOnlyCode())) {
                    iterator.remove();
                }
            }

        }
        if (groupManageAdapter != null) {
            groupManageAdapter.notifyDataSetChanged();
        }

    }


    //分享组解散，把添加成功的也删除
    private String getDeviceCodes(StringBuilder codes) {
        if (!ListUtil.isEmpty(mAddSuccessDeviceCodeList)) {
            for (String addSuccessDeviceCode : mAddSuccessDeviceCodeList) {
                codes.append(addSuccessDeviceCode).append(",");

                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    GrowLightManager.getInstance().setGroup(addSuccessDeviceCode, "");
                } else {
                    WiFiLightManager.getInstance().removeDeviceToGroupShadow(addSuccessDeviceCode);
                }
            }
        }
        return codes.toString();
    }

    //解散 分享组
    private String disbandGroup(boolean isBack) {
        // With no unconfirmed devices, leaving returns the confirmed codes so the whole group is
        // removed. Otherwise there is nothing to remove and null is returned.
        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
            if (isBack) {
                StringBuilder codes = new StringBuilder();
                return getDeviceCodes(codes);
            }
            return null;
        }
        StringBuilder codes = new StringBuilder();
        int deviceNum = 0;
        // Clears the group locally on each unconfirmed device and counts it for the toast.
        for (String deviceCode : mSelectedDeviceCodeList) {
            if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                GrowLightManager.getInstance().setGroup(deviceCode, "");
            } else {
                WiFiLightManager.getInstance().removeDeviceToGroupShadow(deviceCode);
            }
            codes.append(deviceCode).append(",");
            deviceNum++;

        }
        mSelectedDeviceCodeList.clear();

        if (isBack) {
            return getDeviceCodes(codes);
        }
        // In add-more mode this block is skipped, so devices that confirmed stay in the existing
        // group.
        if (isCreateGroup) {

            // A new group is kept only if two or more devices confirmed; the buttons then switch
            // to add-more and next. With exactly one confirmed, that device is also removed. For
            // example, if A, B and C are selected and only A confirms, the result is "B,C,A," with
            // a count of 2.
            if (mAddSuccessDeviceCodeList.size() >= 2) {
                addBtn.setVisibility(View.GONE);
                againAddBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                //再次添加 下一步 可 点击
            } else if (mAddSuccessDeviceCodeList.size() == 1) {
                String s = mAddSuccessDeviceCodeList.get(0);
                codes.append(s).append(",");
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    GrowLightManager.getInstance().setGroup(s, "");
                } else {
                    WiFiLightManager.getInstance().removeDeviceToGroupShadow(s);
                }
            }
        }
        Logger.d("--disbandGroup--" + codes.toString());
        updateToolbarRightUI();
        updateNotAddedDeviceList();

        // The toast count is the number of unconfirmed devices, not the total removed.
        showToast(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip070), deviceNum)).toString());
        // Cleared last, because updateNotAddedDeviceList above still needs the confirmed codes.
        mAddSuccessDeviceCodeList.clear();
        return codes.toString();
    }

    //添加设备到组
    private void addDeviceToGroup() {


        // Posted before the devices are told to join.
        EventBus.getDefault().post(new FamilyShareMessageEvent(0));

        // Sends the group code to each selected device: the grow-light manager for grow lights,
        // the device shadow for Wi-Fi lights. The devices answer later through update or
        // mqttUpdateEvent.
        for (String deviceId : mSelectedDeviceCodeList) {
            HomeUtil.getDeviceByDeviceCode(deviceId);
            if (CURRENT_LIGHT_TYPE == GROW_LIGHT) {
                GrowLightManager.getInstance().setGroup(deviceId, mGroupInfo.getCode());
            } else {
                WiFiLightManager.getInstance().deviceAddToGroupShadow(deviceId, mGroupInfo.getCode());
            }
        }
        requestTimeOut();

    }

    //添加设备到组 超时
    private void requestTimeOut() {
        // Cancels any earlier timer, so only one 10 s wait is active at a time.
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(10 * 1000, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (this.isFinishing()) {
                return;
            }
            dismissLoading();
            addComplete();
        });
    }


    /**
     * 分组结束：清理已分组设备的本地缓存，再进入选择房间或撤销未成功的分组
     */
    public synchronized void addComplete() {
        // synchronized because both the timeout and the last confirmation can call this.
        unSubscribe(requestTimeOutSubscription);
        boolean isBack = false;

        if (mActivity != null) {
            isBack = mActivity.isBackPressed;
        }

        // Local Wi-Fi light records are cleared only for devices that stay grouped: two or more
        // confirmed for a new group, any confirmed when adding to an existing one. Nothing is
        // cleared when leaving.
        if (isCreateGroup) {
            if (mAddSuccessDeviceCodeList.size() >= 2 && !isBack) {

                for (String addDeviceId : mAddSuccessDeviceCodeList) {
                    DBHelper.getInstance().clearWiFiLightDeviceDBByDeviceCode(addDeviceId);
                }

            }
        } else {
            if (!ListUtil.isEmpty(mAddSuccessDeviceCodeList) && null != mGroupInfo && !isBack) {
                for (String addDeviceId : mAddSuccessDeviceCodeList) {
                    DBHelper.getInstance().clearWiFiLightDeviceDBByDeviceCode(addDeviceId);
                }

            }
        }


        // Leaving undoes the whole group. Otherwise, with everything confirmed the user goes on to
        // choose a room, and with some unconfirmed only those are removed.
        if (isBack) {
            removeGroupDevice(true);
            return;
        }
        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
            showToast(R.string.downlight035);
            nextToChooseRoomActivity();
        } else {
            removeGroupDevice(false);
        }
    }

    //跳转选择房间
    private void nextToChooseRoomActivity() {
        // Resets the group's defaults, sets its time zone and schedules the first switch-on before
        // the room screen opens.
        if (mGroupInfo != null) {
            WiFiLightManager.getInstance().clearDefaultConfigAndUp(mGroupInfo.getCode());
            WiFiLightManager.getInstance().setGroupTimeZoneAndSwitch(mGroupInfo.getCode());
            onSwitchLight(mGroupInfo.getCode());

        }

        Bundle bundle = new Bundle();
        // Sends the room screen a one-item list that describes the group by its code and the
        // stored device's product type and series category.
        ArrayList<DevicelightInfo.ResultBean> deviceInfos = new ArrayList<>();

        DevicelightInfo.ResultBean resultBean = new DevicelightInfo.ResultBean();
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = new DevicelightInfo.ResultBean.DeviceInfoBean();
        deviceInfoBean.setOnlyCode(mGroupInfo.getCode());
        deviceInfoBean.setProductType(mDeviceInfo.getProductType());
        deviceInfoBean.setSeriesCategory(mDeviceInfo.getSeriesCategory());
        resultBean.setDeviceInfo(deviceInfoBean);

        deviceInfos.add(resultBean);
        bundle.putSerializable("add_success_list", deviceInfos);
        bundle.putBoolean("move_group_to_room", true);
        bundle.putString("device_ProSeries_picture", mProSeriesPicture);

        // Cleared before the room screen starts.
        MyApplication.getApp().setProSeries(null);

        startActivity(bundle, ChooseRoomActivity.class);

        if (mActivity != null) {
            // Tells the host activity the flow is finished after the room screen has been
            // launched.
            mActivity.addComplete();
        }
    }



    /*开灯*/
    public void onSwitchLight(String groupCode) {
        // A group-flagged device object, so the Wi-Fi manager addresses the group code rather than
        // a single device.
        DevicelistInfo.DeviceInfo deviceInfo = new DevicelistInfo().new DeviceInfo();
        deviceInfo.setGroup(true);
        deviceInfo.setSmallGroupCode(groupCode);
        // After 2 s, grow lights get switchLed at 100 on all four channels, and Wi-Fi groups get
        // an "on" command.
        Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
            wiFiLightCountdown.setType("on");
            if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                GrowLightManager.getInstance().switchLed(deviceInfo.getSmallGroupCode(), 100, 100, 100, 100);
            } else {
                WiFiLightManager.getInstance().switchDeviceShadow(deviceInfo, wiFiLightCountdown);
            }
        });


        /*延时设置灯光*/
        Observable.timer(2500, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
            wiFiLightCountdown.setType("cw");
            wiFiLightCountdown.setRed(100);
            wiFiLightCountdown.setGreen(100);
            if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                GrowLightManager.getInstance().switchOn(deviceInfo.getSmallGroupCode());
            } else {
                WiFiLightManager.getInstance().switchDeviceShadow(deviceInfo, wiFiLightCountdown);
            }

        });

    }

    //获取选中的 deviceId 数据
    private String getSelectedDeviceCodes() {
        // Null when nothing is selected; prepareGroupName treats this as "no device chosen".
        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
            return null;
        }
        StringBuilder deviceCodes = new StringBuilder();

        for (String deviceCode : mSelectedDeviceCodeList) {
            deviceCodes.append(deviceCode).append(",");
        }
        return deviceCodes.toString();
    }


    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // 设备分组信息
            SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo = (SameSeriesDeviceInfo.OwnDeviceListInfo) adapter.getItem(position);
            // Taps on offline or missing rows are ignored for both the select and locate buttons.
            if (deviceInfo == null || !deviceInfo.isMeshOnline()) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_select:
                    boolean isSelect = !(deviceInfo.isSelect());
                    if (!deviceInfo.isMeshOnline() && isSelect) { // 没有添加到全局网
                        return;
                    }
                    // The code list is updated before the row flag, and updateSelectDeviceList
                    // also refreshes the toolbar label and button colors.
                    updateSelectDeviceList(deviceInfo, isSelect);
                    deviceInfo.setSelect(isSelect);
                    if (groupManageAdapter != null) {
                        groupManageAdapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.iv_position:


                    // Restarts the 20 s timer on every locate tap. When it fires, it clears the
                    // mark on whichever row is locating at that time and redraws the position
                    // captured by the latest tap.
                    unSubscribe(mSubscribe);
                    mSubscribe = Observable.timer(20, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mTemDeviceInfo.setPostion(false);
                            groupManageAdapter.notifyItemChanged(position);
                            mTemDeviceInfo = null;
                            mPositon = -1;


                        }
                    });
                    // Only one row is marked at a time. Switching rows redraws the whole list so
                    // the old row's mark is cleared too.
                    if (mTemDeviceInfo == null) {
                        mTemDeviceInfo = deviceInfo;
                        mTemDeviceInfo.setPostion(true);
                        mPositon = position;
                        groupManageAdapter.notifyItemChanged(position);
                    } else {
                        mTemDeviceInfo.setPostion(false);
                        mTemDeviceInfo = deviceInfo;
                        mTemDeviceInfo.setPostion(true);
                        mPositon = position;
                        groupManageAdapter.notifyDataSetChanged();

                    }
                    /*根据类型定位灯*/
                    if (CURRENT_LIGHT_TYPE == GROW_LIGHT) {
                        LKLog.debug("dev_plant_light_for_wicom = come in here that location device");
                        // For grow lights, connect model 7 is located by MAC through the WICom
                        // client; other grow lights go through GrowLightManager by code. Wi-Fi
                        // lights always go through WiFiLightManager.
                        if (deviceInfo.getConnectModel() == 7) {
                            LKLog.debug("dev_plant_light_for_wicom = come in here that location device 11111");
                            DownLightWIComClient.getInstance().setLocation(deviceInfo.getMac());
                        } else {
                            LKLog.debug("dev_plant_light_for_wicom = come in here that location device 22222");
                            GrowLightManager.getInstance().positionLight(deviceInfo.getOnlyCode());
                        }
                    } else {
                        WiFiLightManager.getInstance().positionLight(deviceInfo.getOnlyCode());
                    }

                    break;


            }

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the text before each edit so an edit that goes over the limit can be undone.
            mEditTextContent = etGroupName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Over 40 by getsStringLength, the edit is reverted and the cursor moved to the end.
            // This matches the 40 limit in prepareGroupName, although that check measures with
            // getRegExpLength.
            if (StringUtil.getsStringLength(etGroupName.getText().toString()) > 40) {
                etGroupName.setText(mEditTextContent);
                etGroupName.setSelection(etGroupName.getText().toString().length());
            }
        }
    };
    /**
     * Text saved by beforeTextChanged and restored when an edit goes past the length limit.
     */
    private String mEditTextContent;

    @OnClick({R.id.add_btn, R.id.again_add_btn, R.id.next_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn://添加
                // While the add button is visible, at least two devices must be selected.
                if (!isAllowCreateGroup()) return;
                showSaveDialog();

                break;
            case R.id.again_add_btn://再次添加

                // Set before the check. From this tap on, dialog confirmations go to againAdd, and
                // disbandGroup skips its new-group button logic, even if this check fails.
                isCreateGroup = false;
                if (!isAllowCreateGroup()) return;
                showSaveDialog();

                break;
            case R.id.next_btn://下一步
                // Goes to room selection with the group already kept. This button is shown only
                // after a new group kept two or more devices.
                nextToChooseRoomActivity();
                break;
        }
    }


    /**
     * When the selected count equals the online row count, everything is cleared. Otherwise every
     * online device is selected, without duplicates.
     */
    public void cancelOrSelectAll() {
        // Compares counts only. For example, with 3 online rows and 1 selected, all 3 become
        // selected. The next call sees 3 == 3 and clears everything. Offline rows are never
        // selected here.
        if (mSelectedDeviceCodeList.size() == getOnlineDeviceCount()) {
            for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mNotAddedDeviceList) {
                deviceInfo.setSelect(false);
            }
            mSelectedDeviceCodeList.clear();
        } else {
            for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mNotAddedDeviceList) {
                if (deviceInfo.isMeshOnline()) {

                    deviceInfo.setSelect(true);
                    if (!mSelectedDeviceCodeList.contains(deviceInfo.getOnlyCode())) {
                        mSelectedDeviceCodeList.add(deviceInfo.getOnlyCode());
                    }
                }

            }
        }
        if (groupManageAdapter != null) {
            groupManageAdapter.notifyDataSetChanged();
        }
        updateToolbarRightUI();
    }


    //更新被选中 设备列表
    private void updateSelectDeviceList(SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo, boolean isSelect) {
        // Adds the code when it is selected and missing, and removes it when it is deselected and
        // present, so the list never holds duplicates.
        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
            if (isSelect) {
                mSelectedDeviceCodeList.add(deviceInfo.getOnlyCode());
            }
        } else {
            if (mSelectedDeviceCodeList.contains(deviceInfo.getOnlyCode())) {
                if (!isSelect) {
                    mSelectedDeviceCodeList.remove(deviceInfo.getOnlyCode());
                }
            } else {
                if (isSelect) {
                    mSelectedDeviceCodeList.add(deviceInfo.getOnlyCode());
                }

            }
        }
        updateToolbarRightUI();
    }

    /**
     * Counts rows whose mesh-online flag is set. It is the "all selected" target for the toolbar
     * label and for select-all.
     */
    private int getOnlineDeviceCount() {
        int count = 0;
        for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : mNotAddedDeviceList) {
            if (deviceInfo.isMeshOnline()) count++;
        }
        return count;
    }

    //更改右上角全选/取消全选 文字
    private void updateToolbarRightUI() {
        // Uses the first label when every online row is selected, including when there are none at
        // all (0 == 0).
        int textId = mSelectedDeviceCodeList.size() == getOnlineDeviceCount() ?
                R.string.downlight054 : R.string.safe231;
        if (mActivity != null) {
            mActivity.updateToolbarRightUI(textId);
        }
        // Both buttons use the blue shape when isAllowCreateGroup is true and the gray one
        // otherwise. Only their background changes; the click handler checks the rule again.
        addBtn.setBackground(getResources().getDrawable(isAllowCreateGroup() ? R.drawable.shape_519dfc_r4_btn : R.drawable.shape_c2c2c2_r4_btn));
        againAddBtn.setBackground(getResources().getDrawable(!isAllowCreateGroup() ? R.drawable.shape_c2c2c2_r4_btn : R.drawable.shape_519dfc_r4_btn));

    }

    //是否允许创建分享组
    private boolean isAllowCreateGroup() {
        // A new group needs at least two devices. Once the add button is hidden and a group
        // exists, adding one more is enough.
        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
            return false;
        }
        if (addBtn.getVisibility() == View.VISIBLE) {
            return mSelectedDeviceCodeList.size() >= 2;
        } else {
            return mSelectedDeviceCodeList.size() >= 1;
        }

    }

    private void showSaveDialog() {
        if (panelDialog == null) {
            panelDialog = new NormalDialog(getActivity());
            panelDialog.setContent(R.string.common_group_020)
                    .setConfirmTxt(getString(R.string.common_group_022))
                    .setConfirmListener(new NormalDialog.onConfirmListener() {
                        @Override
                        public void confirmClick() {
                            // Clears confirmations from any earlier attempt before a new create or
                            // add starts.
                            mAddSuccessDeviceCodeList.clear();
                            if (isCreateGroup) {
                                createGroup();
                            } else {
                                againAdd();
                            }
                        }
                    });
        }
        if (!isFinishing() && !panelDialog.isShowing()) {
            panelDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        // Grow lights are skipped here because their reports arrive through update.
        if (isFinishing() || event == null ||
                TextUtils.isEmpty(event.getDeviceCode())
                || CURRENT_LIGHT_TYPE == GROW_LIGHT) {
            return;
        }
        WiFiLightDeviceInfo wiFiLightDeviceInfo = WiFiLightManager.getInstance().
                getWiFiLightDeviceInfo(event.getDeviceCode(), event.getUpdateAccepted());
        if (wiFiLightDeviceInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(wiFiLightDeviceInfo.getConn())) {
            // The conn field carries the online state. Boolean.parseBoolean gives false for
            // anything other than "true", ignoring case.
            updateUI(event.getDeviceCode(), Boolean.parseBoolean(wiFiLightDeviceInfo.getConn()));
        }

        // Requests made by the user only refresh the online state and never count as a
        // confirmation.
        if (event.isUserGetRequest()) {
            return;
        }
        if (TextUtils.isEmpty(wiFiLightDeviceInfo.getGroup())) {
            return;
        }

        if (mGroupInfo == null) {
            return;
        }

        if (!wiFiLightDeviceInfo.getGroup().equals(mGroupInfo.getCode())) {
            return;
        }
        // A device reporting our group code moves from pending to confirmed. The contains check
        // ignores repeated reports, and addComplete runs once the last pending device confirms.
        mSelectedDeviceCodeList.remove(event.getDeviceCode());

        if (!mAddSuccessDeviceCodeList.contains(event.getDeviceCode())) {
            mAddSuccessDeviceCodeList.add(event.getDeviceCode());

            if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
                addComplete();
            }       //所有设备分享成功

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared first, so pending callbacks that check mActivity stop calling into it, and then
        // every stored subscription is cancelled.
        mActivity = null;
        unSubscribe(getGroupListByCodeSubscription);
        unSubscribe(addSmallGroupSubscription);
        unSubscribe(requestTimeOutSubscription);
        unSubscribe(mSubscribe);
    }

    @Override
    public void update(String deviceId, GrowWIFiIotBean growWIFiIotBean) {
        // Uses reported.dst as the device code, not the deviceId argument.
        GrowWIFiIotBean.StateBeanX.ReportedBean reported = growWIFiIotBean.state.reported;

        String conn = reported.conn;
        if (!TextUtils.isEmpty(conn)) {
            updateUI(reported.dst, Boolean.parseBoolean(conn));
        }

        if (TextUtils.isEmpty(reported.group)) {
            return;
        }

        if (mGroupInfo == null) {
            return;
        }

        // Same confirmation rule as mqttUpdateEvent, for grow lights: the report must name this
        // group's code, and a group must already exist.
        if (!reported.group.equals(mGroupInfo.getCode())) {
            return;
        }

        mSelectedDeviceCodeList.remove(reported.dst);

        if (!mAddSuccessDeviceCodeList.contains(reported.dst)) {
            mAddSuccessDeviceCodeList.add(reported.dst);

            if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
                addComplete();
            }       //所有设备分享成功

        }
    }
}
