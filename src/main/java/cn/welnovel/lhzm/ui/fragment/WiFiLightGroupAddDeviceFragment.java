/*
 * Lists devices that are not yet in the current small group, lets the user tick online rows and
 * adds them to the group through a server call. After a successful call, each selected code gets a
 * shadow update. MQTT and IoT reports naming this group then move codes from the selected list to
 * the success list. addComplete runs once, either when the selected list empties or when a
 * 10-second timer fires. It copies the group device's stored data for the added devices, and any
 * codes still unconfirmed are removed from the group again. The host activity must be a
 * CreateWiFiLightGroupActivity, because several methods cast to it.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MeshLightGroupManageAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AddDeviceToGroupInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightPowerOn;
import cn.welnovel.lhzm.db.WiFiLightTimeZone;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.FamilyShareMessageEvent;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.manger.WrapContentLinearLayoutManager;
import cn.welnovel.lhzm.ui.activity.wifilight.CreateWiFiLightGroupActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StringUtil;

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

public class WiFiLightGroupAddDeviceFragment extends BaseFragment {
    private MeshLightGroupManageAdapter groupManageAdapter;
    private CreateWiFiLightGroupActivity mActivity;
    /**
     * API proxy used for both the add and the remove request; it is created when the fragment
     * object is built.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Taken from the application in init; its small group code identifies the group that every
     * add, remove, shadow and config call targets.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;

    /**
     * Keeps the same list object and replaces only its contents. init builds the adapter with this
     * list, so a full refresh is enough to show the new rows.
     */
    public void notifyData(List<SameSeriesDeviceInfo.OwnDeviceListInfo> info){
        mNotAddedDeviceList.clear();
        mNotAddedDeviceList.addAll(info);
        if (groupManageAdapter != null) {
            groupManageAdapter.notifyDataSetChanged();
        }
    }

    private List<SameSeriesDeviceInfo.OwnDeviceListInfo> mNotAddedDeviceList = new ArrayList<>();
    /**
     * Codes the user has ticked and that have not yet been confirmed as group members. Membership
     * reports remove entries from it, so after a request it holds only the devices still pending.
     */
    private List<String> mSelectedDeviceCodeList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Codes confirmed as members since the last confirm tap. It is iterated on an io thread in
     * getWiFiLightDeviceInfo while holding its own lock.
     */
    private List<String> mAddSuccessDeviceCodeList = Collections.synchronizedList(new ArrayList<>());

    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.add_btn)
    TextView addBtn;

    @OnClick(R.id.add_btn)
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                // With nothing selected, the button does nothing and no dialog appears.
                if(mSelectedDeviceCodeList.isEmpty()) return;
                showSaveDialog();
                break;
            default:
                break;
        }
    }

    private NormalDialog panelDialog;
    private WiFiLightTimeZone timeZone;
    private WiFiLightCountdown wiFiLightCountdown;
    private WiFiLightPowerOn powerOn;
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;

    /**
     * The dialog is built on first use and then reused. Each confirm starts a new add round.
     */
    private void showSaveDialog() {
        if (panelDialog == null) {
            panelDialog = new NormalDialog(getActivity());
            panelDialog.setContent(R.string.common_group_020)
                    .setConfirmTxt(getString(R.string.common_group_022))
                    .setConfirmListener(new NormalDialog.onConfirmListener() {
                        @Override
                        public void confirmClick() {
                            // Resetting the success list and isHandle lets addComplete run again
                            // for this round.
                            mAddSuccessDeviceCodeList.clear();
                            isHandle = false;
                            addDeviceToGroup();
                        }
                    });
        }
        // Skips showing when the host is finishing or the dialog is already up, so repeated taps
        // do not stack dialogs.
        if (!isFinishing() && !panelDialog.isShowing()) {
            panelDialog.show();
        }
    }

    /**
     * Undoes membership for codes still pending after addComplete. disbandGroup runs first and
     * clears the selection and shadow state, even when the server request is then skipped.
     */
    private void removeGroupDevice() {
        String deviceCode = disbandGroup();
        if(mDeviceInfo==null || TextUtils.isEmpty(deviceCode)){
            return;
        }
        // The request version comes from the host activity, so a host of any other type would fail
        // at this cast.
        int requestVersion = ((CreateWiFiLightGroupActivity) getActivity()).getRequestVersion();
        String familyCode = MyApplication.getApp().getFamilyRoomInfo().getCode();
        String roomCode = mDeviceInfo.getRoomCode();
        // Family code comes from the application's current family, room code from the group's
        // device info.
        mRequestApi.userRemoveSmallGroupDeviceV2(requestVersion, Http.getUserCode(), mDeviceInfo.getSmallGroupCode(), deviceCode,familyCode,roomCode)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        EventBus.getDefault().post(new FamilyShareMessageEvent(0));
                    }

                    @Override
                    public void fail(int errorCode) {
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    /**
     * Sends every selected code in one request. Loading stays visible on success until addComplete
     * or the delayed data load dismisses it.
     */
    private void addDeviceToGroup() {
        // For codes A and B this gives "A,B,", with a trailing comma. An empty selection gives
        // null and shows a toast instead.
        String deviceCodes = getSelectedDeviceCodes();
        if (TextUtils.isEmpty(deviceCodes)) {
            showToast(R.string.common_mix_231);
            return;
        }
        showLoading();
        int requestVersion = ((CreateWiFiLightGroupActivity) getActivity()).getRequestVersion();
        mRequestApi.userAddSmallGroupDeviceV2(requestVersion, mDeviceInfo.getSmallGroupCode(), deviceCodes)
                .enqueue(new CallBack<AddDeviceToGroupInfo>() {
                    @Override
                    public void success(AddDeviceToGroupInfo info) {
                        EventBus.getDefault().post(new FamilyShareMessageEvent(0));
                        // Tells each device's shadow about the new group. Devices that accept it
                        // report back, and mqttUpdateEvent or iotUpdateDate then records them.
                        for(String code : mSelectedDeviceCodeList){
                            WiFiLightManager.getInstance().deviceAddToGroupShadow(code,mDeviceInfo.getSmallGroupCode());
                        }
                        // Starts the 10-second wait for membership reports; addComplete runs when
                        // it ends if the reports have not finished first.
                        requestTimeOut();
                    }

                    @Override
                    public void fail(int errorCode) {
                        // On failure, no shadow updates are sent and no timer starts, so the
                        // selection stays as it was.
                        dismissLoading();
                        showToast(R.string.socket019);
                    }
                });
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_wifi_light_group_add_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (CreateWiFiLightGroupActivity)getActivity();
        // Device info of the group being edited, read from application state.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvDeviceList.setLayoutManager(layoutManager);
        groupManageAdapter = new MeshLightGroupManageAdapter(mNotAddedDeviceList, MyApplication.getApp(),false,false);
        rvDeviceList.setAdapter(groupManageAdapter);
        groupManageAdapter.setOnItemChildClickListener(childClick);
        // The list starts empty; notifyData replaces its contents when device data arrives.
        mActivity.showLoading();
        mActivity.getDeviceListNotAdded();
    }

    /**
     * Handles the locate and select icons on each row. Rows that are null or offline are ignored
     * before either case is checked.
     */
    private BaseQuickAdapter.OnItemChildClickListener childClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            SameSeriesDeviceInfo.OwnDeviceListInfo item = (SameSeriesDeviceInfo.OwnDeviceListInfo) adapter.getItem(position);
            //离线设备不能操作
            if (item == null || !item.isMeshOnline()) return;
            switch (view.getId()) {
                case R.id.iv_position:
                    // Asks the device to identify itself and flags the row so the adapter can
                    // redraw it.
                    WiFiLightManager.getInstance().positionLight(item.getOnlyCode());
                    item.setPostion(true);
                    groupManageAdapter.notifyItemChanged(position);
                    break;
                case R.id.iv_select:
                    // Toggles the row. The selected-code list is updated before the row flag, and
                    // the toolbar and button state follow from updateSelectDeviceList.
                    boolean select = !item.isSelect();
                    if (!item.isMeshOnline() && select) return;
                    updateSelectDeviceList(item, select);
                    item.setSelect(select);
                    if(groupManageAdapter != null) {
                        groupManageAdapter.notifyItemChanged(position);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private Subscription getWiFiLightDeviceInfoSubscription, requestTimeOutSubscription;

    /**
     * Any earlier timer is cancelled first, so only one timeout is pending at a time.
     */
    private void requestTimeOut(){
        unSubscribe(requestTimeOutSubscription);
        // 10 * 1000 ms is 10 seconds. The callback runs on the main thread, like the report
        // handlers that also call addComplete.
        requestTimeOutSubscription = Observable.timer(10 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    addComplete();
                });
    }

    /**
     * Set once addComplete has handled the current round, so a late timer or a late report cannot
     * run the completion twice. The confirm listener clears it.
     */
    private boolean isHandle = false;

    /**
     * Runs at most once per round. It cancels the timer, sets up group data when at least one
     * device joined and removes the group membership of devices that never reported.
     */
    private synchronized void addComplete(){
        if(isFinishing()) return;
        unSubscribe(requestTimeOutSubscription);
        if(isHandle) return;
        isHandle = true;
        if (!ListUtil.isEmpty(mAddSuccessDeviceCodeList)) {
            // Grow lamps use clearDefaultConfigAndUp only. Other lights clear the config, get the
            // on and colour commands from onSwitchLight, and then load the data.
            if(HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())){
                WiFiLightManager.getInstance().clearDefaultConfigAndUp(mDeviceInfo.getSmallGroupCode());
                getWiFiLightDeviceInfo();
            }else {
                WiFiLightManager.getInstance().clearDefaultConfig(mDeviceInfo.getSmallGroupCode());
                onSwitchLight();
                getWiFiLightDeviceInfo();
            }
        }
        // A non-empty selected list here means the timer fired before every device reported. Those
        // codes go to removeGroupDevice.
        if(!ListUtil.isEmpty(mSelectedDeviceCodeList)){
            dismissLoading();
            removeGroupDevice();
        }
    }

    /**
     * Builds a stand-alone group DeviceInfo carrying only the group flag and small group code, so
     * the shadow commands go to the whole group.
     */
    public void onSwitchLight(){
        DevicelistInfo.DeviceInfo groupDeviceInfo = new DevicelistInfo().new DeviceInfo();
        groupDeviceInfo.setGroup(true);
        groupDeviceInfo.setSmallGroupCode(mDeviceInfo.getSmallGroupCode());
        // The on command goes out after 500 ms and the "cw" command after 1000 ms. The gap keeps
        // them in that order.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    WiFiLightCountdown countdown = new WiFiLightCountdown();
                    countdown.setType("on");
                    WiFiLightManager.getInstance().switchDeviceShadow(groupDeviceInfo,countdown);
                    });
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    WiFiLightCountdown countdown = new WiFiLightCountdown();
                    countdown.setType("cw");
                    countdown.setRed(100);countdown.setGreen(100);
                    WiFiLightManager.getInstance().switchDeviceShadow(groupDeviceInfo,countdown);
                    });
    }

    /**
     * After 1 second on an io thread, reads the group device's stored scenes, timers, effects,
     * countdown, time zone, device info and power-on setting. It deletes stored data of each newly
     * added device, then hands the collected set to WiFiLightManager on the main thread.
     */
    private void getWiFiLightDeviceInfo() {
        List wiFiLightSceneList = new ArrayList<>();
        List wiFiLightTimerList = new ArrayList<>();
        List wiFiLightEffectList = new ArrayList<>();
        getWiFiLightDeviceInfoSubscription = Observable.timer(1, TimeUnit.SECONDS, Schedulers.io()).map(new Func1<Long, WiFiLightDeviceInfo>() {
            @Override
            public WiFiLightDeviceInfo call(Long test) {
                // Without a host or group device code, the result is null and the later hand-off
                // to WiFiLightManager is skipped.
                if(mActivity != null && !TextUtils.isEmpty(mActivity.groupDeviceDeviceCode)) {
                    wiFiLightSceneList.addAll(DBHelper.getInstance().getWiFiLightSceneList(mActivity.groupDeviceDeviceCode));
                    wiFiLightTimerList.addAll(DBHelper.getInstance().getWiFiLightTimerList(mActivity.groupDeviceDeviceCode));
                    wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(mActivity.groupDeviceDeviceCode);
                    timeZone = DBHelper.getInstance().getWiFiLightTimeZone(mActivity.groupDeviceDeviceCode);
                    wiFiLightEffectList.addAll(DBHelper.getInstance().getWiFiLightEffectList(mActivity.groupDeviceDeviceCode));
                    mWiFiLightDeviceInfo = DBHelper.getInstance().getWiFiLightDeviceInfo(mActivity.groupDeviceDeviceCode);
                    powerOn = DBHelper.getInstance().getWiFiLightPowerOn(mActivity.groupDeviceDeviceCode);
                }else {
                    mWiFiLightDeviceInfo = null;
                }

                // Iterating a synchronized list needs its lock held, because report handlers may
                // add to it on the main thread.
                synchronized (mAddSuccessDeviceCodeList) {
                    for (String code : mAddSuccessDeviceCodeList) {
                        DBHelper.getInstance().clearWiFiLightDeviceDBByDeviceCode(code);
                    }
                }

                return mWiFiLightDeviceInfo;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo mWiFiLightDeviceInfo) {
                        // When the result arrives, it is dropped if the host is finishing.
                        if(isFinishing()) return;
                        dismissLoading();
                        // The check reads the list when the result arrives, so it sees any
                        // clearing that removeGroupDevice did during the 1-second delay.
                        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
                            showToast(R.string.downlight035);
                            if (mActivity != null)
                                mActivity.addComplete();
                        }
                        if(mWiFiLightDeviceInfo != null && mDeviceInfo != null) {
                            WiFiLightManager.getInstance().setGroupDeviceData(mDeviceInfo.getSmallGroupCode(), wiFiLightSceneList, wiFiLightTimerList, wiFiLightEffectList, wiFiLightCountdown, mWiFiLightDeviceInfo, timeZone,powerOn);
                        }
                    }
                });
    }

    /**
     * Drops group shadow state for every pending code, clears the selection, refreshes the toolbar
     * and the list, and shows a toast with the count. For pending codes A and B it returns "A,B,"
     * and the toast gets 2; with none pending it returns null.
     */
    private String disbandGroup(){
        if(ListUtil.isEmpty(mSelectedDeviceCodeList)) return null;
        StringBuilder codeid = new StringBuilder();
        int number = 0;
        for(String code : mSelectedDeviceCodeList){
            WiFiLightManager.getInstance().removeDeviceToGroupShadow(code);
            codeid.append(code).append(",");
            number++;
        }
        // Clearing happens after the loop, so every pending code gets its shadow removal and
        // appears in the returned string.
        mSelectedDeviceCodeList.clear();
        updateToolbarRightUI();
        updateNotAddedDeviceList();
        showToast(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip070), number)).toString());
        return codeid.toString();
    }

    /**
     * Handles a device state report. It updates the row's online flag and, when the report names
     * this group, records the device as added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing() || event == null || TextUtils.isEmpty(event.getDeviceCode())) {
            return;
        }
        // State is read through the manager using the report's device code and accepted update,
        // and nothing is done when it has no info.
        WiFiLightDeviceInfo lightDeviceInfo = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), event.getUpdateAccepted());
        if(lightDeviceInfo == null) return;
        // Boolean.parseBoolean gives true only for "true", ignoring case; any other non-empty
        // value marks the row offline.
        if (!TextUtils.isEmpty(lightDeviceInfo.getConn()))
            updateUI(event.getDeviceCode(), Boolean.parseBoolean(lightDeviceInfo.getConn()));
        // Replies to the user's own get requests are skipped, so only pushed changes count as
        // confirmation of membership.
        if (!event.isUserGetRequest() && !TextUtils.isEmpty(lightDeviceInfo.getGroup())) {
            if (lightDeviceInfo.getGroup().equals(mDeviceInfo.getSmallGroupCode())) {
                mSelectedDeviceCodeList.remove(event.getDeviceCode());
                // The contains check makes a repeated report for the same code a no-op. Only the
                // report that empties the selected list triggers addComplete.
                if(!mAddSuccessDeviceCodeList.contains(event.getDeviceCode())){
                    mAddSuccessDeviceCodeList.add(event.getDeviceCode());
                    if(ListUtil.isEmpty(mSelectedDeviceCodeList)){
                        addComplete();
                    }
                }
            }
        }
    }

    /**
     * Same handling as mqttUpdateEvent for IoT reports, with the device code taken from the
     * reported dst field. There is no user-request filter here.
     */
    public void iotUpdateDate(GrowWIFiIotBean iotBean) {
        if (isFinishing()) return;
        GrowWIFiIotBean.StateBeanX.ReportedBean lightDeviceInfo = iotBean.getState().getReported();
        String deviceCode = lightDeviceInfo.dst;
        if (!TextUtils.isEmpty(lightDeviceInfo.getConn()))
            updateUI(deviceCode, Boolean.parseBoolean(lightDeviceInfo.getConn()));
        if (!TextUtils.isEmpty(lightDeviceInfo.getGroup())) {
            if (lightDeviceInfo.getGroup().equals(mDeviceInfo.getSmallGroupCode())) {
                mSelectedDeviceCodeList.remove(deviceCode);
                if(!mAddSuccessDeviceCodeList.contains(deviceCode)){
                    mAddSuccessDeviceCodeList.add(deviceCode);
                    if(ListUtil.isEmpty(mSelectedDeviceCodeList)){
                        addComplete();
                    }
                }
            }
        }
    }

    /**
     * Changes only the first row whose code matches, and redraws it only when the online flag
     * actually changes.
     */
    private void updateUI(String deviceCode, boolean isline) {
        if (ListUtil.isEmpty(mNotAddedDeviceList)) return;
        for (int i = 0; i < mNotAddedDeviceList.size(); i++) {
            SameSeriesDeviceInfo.OwnDeviceListInfo info = mNotAddedDeviceList.get(i);
            if (info.getOnlyCode().equals(deviceCode)) {
                if (info.isMeshOnline() != isline) {
                    info.setMeshOnline(isline);
                    groupManageAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Clears every row's select flag and drops rows whose codes are in the success list, so
     * devices that joined leave this list.
     */
    private void updateNotAddedDeviceList() {
        for (SameSeriesDeviceInfo.OwnDeviceListInfo info : mNotAddedDeviceList) {
            info.setSelect(false);
        }
        if (!ListUtil.isEmpty(mAddSuccessDeviceCodeList)) {
            Iterator<SameSeriesDeviceInfo.OwnDeviceListInfo> iterator = mNotAddedDeviceList.iterator();
            while (iterator.hasNext()) {
                SameSeriesDeviceInfo.OwnDeviceListInfo livingRoomDeviceListInfo = iterator.next();
                if (mAddSuccessDeviceCodeList.contains(livingRoomDeviceListInfo.getOnlyCode())) {
                    iterator.remove();
                }
            }
        }
        if (groupManageAdapter != null) {
            groupManageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies to online rows only; offline rows are never added to the selection. With 3 online
     * rows and 2 selected, the tap adds the missing one. With no online rows and nothing selected,
     * 0 equals 0, so it clears.
     */
    public void cancelOrSelectAll() {
        // A selected count equal to the online row count counts as everything selected, so a
        // second tap deselects all.
        if (mSelectedDeviceCodeList.size() == getOnlineDeviceCount()) {
            //取消
            for (SameSeriesDeviceInfo.OwnDeviceListInfo info : mNotAddedDeviceList) {
                info.setSelect(false);
            }
            mSelectedDeviceCodeList.clear();
        } else {
            //全选
            for (SameSeriesDeviceInfo.OwnDeviceListInfo info : mNotAddedDeviceList) {
                // The contains check keeps codes that were already selected from being added
                // twice.
                if (info.isMeshOnline()) {
                    info.setSelect(true);
                    if (!mSelectedDeviceCodeList.contains(info.getOnlyCode())) {
                        mSelectedDeviceCodeList.add(info.getOnlyCode());
                    }
                }
            }
        }
        if (groupManageAdapter != null) {
            groupManageAdapter.notifyDataSetChanged();
        }
        updateToolbarRightUI();
    }

    /**
     * Keeps the selected list free of duplicates. A tick adds the code only when it is absent, and
     * an untick removes it only when it is present.
     */
    private void updateSelectDeviceList(SameSeriesDeviceInfo.OwnDeviceListInfo deviceItem, boolean select) {
        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) {
            if (select) mSelectedDeviceCodeList.add(deviceItem.getOnlyCode());
        } else {
            if (mSelectedDeviceCodeList.contains(deviceItem.getOnlyCode())) {
                if (!select) mSelectedDeviceCodeList.remove(deviceItem.getOnlyCode());
                //已经添加过了
            } else {
                //没有添加过
                if (select) mSelectedDeviceCodeList.add(deviceItem.getOnlyCode());
            }
        }

        updateToolbarRightUI();
    }

    private void updateToolbarRightUI() {
        // The toolbar text depends only on whether the selected count equals the online row
        // count. The button style depends on whether anything is selected.
        int resourceId = mSelectedDeviceCodeList.size() == getOnlineDeviceCount() ? R.string.downlight054 : R.string.safe231;
        if (mActivity != null) {
            mActivity.updateToolbarRightUI(resourceId);
        }
        // One drawable is used when nothing is selected and the other when anything is selected.
        addBtn.setBackground(getResources().getDrawable(ListUtil.isEmpty(mSelectedDeviceCodeList) ? R.drawable.shape_c2c2c2_r4_btn : R.drawable.shape_519dfc_r4_btn));
    }

    /**
     * Counted fresh from the rows on each call, so online changes reported by updateUI are
     * reflected in the select-all comparison.
     */
    private int getOnlineDeviceCount() {
        int count = 0;
        for (SameSeriesDeviceInfo.OwnDeviceListInfo info : mNotAddedDeviceList) {
            if (info.isMeshOnline()) count++;
        }
        return count;
    }

    /**
     * Joins the selection with a comma after every code, the same format disbandGroup returns; an
     * empty selection gives null.
     */
    private String getSelectedDeviceCodes() {
        if (ListUtil.isEmpty(mSelectedDeviceCodeList)) return null;
        StringBuilder codeid = new StringBuilder();
        for (String code : mSelectedDeviceCodeList) {
            codeid.append(code).append(",");
        }
        return codeid.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the host reference makes pending delayed callbacks skip the activity calls.
        // Both stored subscriptions are cancelled so their callbacks do not run after the view is
        // gone.
        mActivity = null;
        unSubscribe(getWiFiLightDeviceInfoSubscription);
        unSubscribe(requestTimeOutSubscription);
    }
}
