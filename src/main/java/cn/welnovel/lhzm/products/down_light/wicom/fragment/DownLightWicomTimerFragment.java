/*
 * Shows and edits the list of mesh light timers for the current device or group, keeping a local
 * CopyOnWriteArrayList that backs the RecyclerView adapter. readTimer asks the mesh client for all
 * timers and starts a loading timeout. Replies arrive as SigmeshLightTimerEvent, are converted in
 * onLightEvent and merged by id in updateTimerInfos. Toggle and delete send a mesh command, then
 * patch the local list one second later through updateOnlyTimer or deletOnlyTimer. Every list
 * update first cancels the pending timeout through removeTimeoutTask, then picks the empty view or
 * the list view from the list size.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.event.AddTimerCompleteEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomAddTimerActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownLightWicomTimerFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isInitPage;
    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    /**
     * Shared by the adapter and the merge methods. A copy-on-write list lets updateTimerInfos
     * remove entries while looping over it, because each loop walks a snapshot.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public BaseQuickAdapter mTimerAdapter;
    public MeshLightTimerInfo mEditTimerInfo;
    public SettingDeviceButton mSettingDeviceButton;

    /**
     * Loading timeouts in milliseconds: 5,000 for reading timers and 15,000 for a delete.
     */
    public static final int SHOWLOADING_TIMEOUT_GET = 1000 * 5;
    public static final int SHOWLOADING_TIMEOUT_SET = 1000 * 15;
    /**
     * Pending timeout from executeTaskTimeout. It is replaced on each new request and cancelled
     * when a result is applied or the fragment is destroyed.
     */
    public Subscription timeoutSubscription;
    public Handler mHandler = new Handler();
    /**
     * Timer being switched on, kept for checkTimerCountdownConflict.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * False only until the first read reply or read timeout; while it is false, the retry link
     * does nothing.
     */
    private boolean isGetFinish;
    public Dialog mConflictDialog;
    public boolean mIsCheckConflictReadCountdown;
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_timer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up and no read is sent.
        if (mDeviceDto == null) return;

        initRecyclerView();
        // Starts on the empty view until the first reply or timeout changes it.
        setViewEmpty();
        readTimer();
    }

    public void setViewEmpty() {
        // isDestroy keeps these view setters from touching views after teardown, since timers and
        // delayed callbacks call them.
        if (isDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if (isDestroy) return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    private void setViewLoadFailed() {
        if (isDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);

        // Picks one of two retry texts by whether the device is a pro lamp. Format with no
        // arguments leaves the text as it is, and the result is parsed as HTML into styled text.
        String beTimersRetrieved = String.format(getString(!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_338 : R.string.common_mix_500));
        Spanned html = StringUtil.getFromHtmlString(beTimersRetrieved);
        retrieveTiming.setText(html);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // 默认是Vertical，可以不写
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();

        // The adapter holds the same list object, so changes to mTimerInfos show after
        // notifyDataSetChanged.
        mTimerAdapter = new DownLightTimerAdapter(mTimerInfos, mContext, 1);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    @OnClick({R.id.retrieve_timing})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_timing:
                if (isGetFinish) {
                    readTimer();
                }

                break;
            default:
                break;
        }
    }

    private void readTimer() {
        executeTaskTimeout(BaseTimerFragment.LoadingType.GET, SHOWLOADING_TIMEOUT_GET);
        // Only group devices get their node set before the read, whereas toggle and delete set it
        // every time.
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }

        // Nothing is returned here; the list is filled when onLightEvent receives timers.
        SigmeshClient.getInstance().getAllTimer();
    }

    public void addTimer() {
        // At most five timers: with five or more, a toast is shown and the add screen does not
        // open.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the current list under "light_timers"; the edit path below uses the same key plus
        // "edit_timer_info".
        bundle.putSerializable("light_timers", mTimerInfos);
        mContext.startActivity(bundle, DownLightWicomAddTimerActivity.class);
    }

    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are ignored when the device is not controllable. The clicked item is kept in
        // mEditTimerInfo for the action chosen below.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);

        switch (view.getId()) {
            case R.id.open: {
                LKLog.debug("lk_debug_timer_switch == 111");
                // The clicked switch view is kept so clickTimerItem can put it into its loading
                // state.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
                break;
            }
            case R.id.ll_conent_click: {//进入编辑页面
                Bundle bd = new Bundle();
                bd.putSerializable("light_timers", mTimerInfos);
                bd.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                mContext.startActivity(bd, DownLightWicomAddTimerActivity.class);
                break;
            }
            case R.id.tv_delete: {
                // Delete uses the 15-second SET timeout; deletOnlyTimer calls removeTimeoutTask
                // when the delayed removal runs.
                executeTaskTimeout(BaseTimerFragment.LoadingType.SET, SHOWLOADING_TIMEOUT_SET);

                deleteTimer(mEditTimerInfo);
                break;
            }


        }
    }

    private void deleteTimer(MeshLightTimerInfo timerInfo) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delTimer(timerInfo.getId());
        // The local entry is removed one second after sending, without waiting for a reply from
        // the device.
        mHandler.postDelayed(() -> {
            dismissLoading();
            deletOnlyTimer(timerInfo);
        }, 1000);

    }

    public void clickTimerItem(MeshLightTimerInfo meshLightTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        mSettingDeviceButton.setLoadingStart();
        // State 1 means enabled. An enabled timer is switched off; any other state is switched on
        // and remembered for the conflict check.
        if (meshLightTimerInfo.getState() == 1) {//关闭定时器
            updateTimerComm(meshLightTimerInfo, false);
        } else {

            mOpenTimerInfo = meshLightTimerInfo;
            mIsCheckConflictReadCountdown = true;
            updateTimerComm(meshLightTimerInfo, true);
        }

    }

    private void updateTimerComm(MeshLightTimerInfo meshLightTimerInfo, boolean enable) {
        // Cancels any running timeout, including a read timeout, before sending.
        removeTimeoutTask();
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateTimerEnable(meshLightTimerInfo, enable);
        // Local state changes right after sending, so the list shows the new value before the
        // device answers; the delayed updateOnlyTimer then refreshes the adapter.
        meshLightTimerInfo.setState(enable ? 1 : 0);
        LKLog.debug("lk_debug_timer_switch == 2--1 = " + enable);
        mHandler.postDelayed(() -> {
            dismissLoading();
            updateOnlyTimer(meshLightTimerInfo);
        }, 1000);
    }

    /**
     * Needs mOpenTimerInfo, which clickTimerItem sets. Passes that timer's start time, end time
     * and repeat mask, together with size, to MeshLightUtils.checkDateConflictPoint.
     */
    public boolean checkTimerCountdownConflict(int size) {
        return MeshLightUtils.checkDateConflictPoint(false,
                size,
                mOpenTimerInfo.getStartHour(),
                mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(),
                mOpenTimerInfo.getEndMin(),
                mOpenTimerInfo.getRepeate(), 1);
    }


    public enum LoadingType {
        GET,//获取定时
        SET,//设置或编辑定时
    }

    /**
     * 加载超时处理
     */
    public void executeTaskTimeout(BaseTimerFragment.LoadingType type, int timeout) {
        //先移除上一个计时器
        unSubscribe(timeoutSubscription);

        showLoading();
        // Fires once, timeout ms later, on the main thread. If a result arrives first,
        // removeTimeoutTask unsubscribes it and this never runs.
        timeoutSubscription = Observable.timer(timeout, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (type) {
                            case GET:
                                //超時自動取消
                                isGetFinish = true;
                                setViewLoadFailed();
                                break;
                            case SET://超时处理
                                showToast(R.string.common_mix_123);
                                break;
                            default:
                                break;
                        }

                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroy) return;
        // Rereads every timer after the add screen reports completion, without starting a loading
        // timeout.
        SigmeshClient.getInstance().getAllTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
//        设备的广播，优先 dst， 其次srcAddress
        if (event.param.isWiCom) {
            // Events for other nodes are dropped. WiCom events are matched by destination address
            // and all others by source address, through the host activity's isLegal, so the host
            // must be DownLightWicomActivity.
            if (!((DownLightWicomActivity) getActivity()).isLegal(event.param.dst)) return;
        } else {
            if (!((DownLightWicomActivity) getActivity()).isLegal(event.param.srcAddress)) return;
        }


        // Any accepted reply, even one with no alarms, re-enables the retry link.
        isGetFinish = true;
        List<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> lightTimerInfos = new ArrayList<>();

        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM mlo_alarm : mSMVM_mlo_alarms) {

            LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + mlo_alarm.toString());
            byte index = mlo_alarm.id;
            // Any non-zero enable value counts as on (1).
            int state = mlo_alarm.enable == 0 ? 0 : 1;
            // enter and exit are minute counts turned into epoch milliseconds; for example, 90
            // becomes 5,400,000. DateUtils then reads the hour and minute back from that Date.
            Date openTime = new Date(mlo_alarm.enter * 60 * 1000);
            Date closeTime = new Date(mlo_alarm.exit * 60 * 1000);
            int startHour = DateUtils.getHour(openTime);
            int startMinusePoint = DateUtils.getMinute(openTime);
            int endHour = DateUtils.getHour(closeTime);
            int endMinusePoint = DateUtils.getMinute(closeTime);
            // Keeps only the low 8 bits, so a byte value of -1 becomes 255.
            int repeat = mlo_alarm.repeat & 0xff;

            byte func = mlo_alarm.func;
            MeshLightTimerInfo lightTimerInfo = new MeshLightTimerInfo(null, index, state, startHour, startMinusePoint, endHour, endMinusePoint, repeat, 100, func);
            lightTimerInfos.add(lightTimerInfo);
        }
        updateTimerInfos(lightTimerInfos);

    }


    /**
     * Merges a reply into the local list by id instead of replacing it. A matching empty timer
     * deletes the local entry, a matching non-empty timer overwrites it in place, and unmatched
     * non-empty timers are appended in reply order. Local entries absent from the reply are kept.
     * Example: local ids 1 and 2 with a reply of {1 empty, 3} leave ids 2 and 3.
     */
    public synchronized void updateTimerInfos(List<MeshLightTimerInfo> meshLightTimerInfo) {
        removeTimeoutTask();

        List<MeshLightTimerInfo> items = new ArrayList<>();
        for (MeshLightTimerInfo LightTimer : meshLightTimerInfo) {
            boolean isExistence = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                if (timerInfo.getId() == LightTimer.getId()) {//存在的定时存在
                    isExistence = true;

                    if (isEmptyTimer(LightTimer)) {//空定时，就是删除定时操作
                        mTimerInfos.remove(timerInfo);
                    } else {
                        timerInfo.replaceTimerInfo(LightTimer);
                    }
                    break;
                }
            }
            if (!isExistence && !isEmptyTimer(LightTimer)) {
                items.add(LightTimer);

            }
        }
        // New timers are appended after the loop so that the inner matching only compares against
        // entries that existed before this reply.
        mTimerInfos.addAll(items);
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();

    }


    /**
     * Applies one changed timer, replacing the entry with the same id or appending it if none
     * matches. Null or empty input only cancels the timeout and hides loading.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        removeTimeoutTask();

        if (meshLightTimerInfo == null || meshLightTimerInfo.isEmptyTimer()) {
            return;
        }

        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        boolean updateTimer = false;
        for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == lightTimerInfo.getId()) {
                updateTimer = true;
                lightTimerInfo.replaceTimerInfo(meshLightTimerInfo);
                break;
            }
        }
        if (!updateTimer)
            mTimerInfos.add(meshLightTimerInfo);

        if (mTimerAdapter != null)
            mTimerAdapter.notifyDataSetChanged();

        setInterfaceUI();
    }

    /**
     * Removes the entry with the same id if there is one; an unknown id only refreshes the view.
     */
    public synchronized void deletOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        removeTimeoutTask();


        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        MeshLightTimerInfo delTimerInfo = null;
        for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == lightTimerInfo.getId()) {
                delTimerInfo = lightTimerInfo;
                break;
            }
        }
        if (delTimerInfo != null)
            mTimerInfos.remove(delTimerInfo);

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }


    /**
     * A timer counts as empty when both its scene id and its repeat mask are 0; updateTimerInfos
     * treats such entries as deletions.
     */
    public boolean isEmptyTimer(MeshLightTimerInfo lightTimer) {

        return lightTimer.getSceneId() == 0 && lightTimer.getRepeate() == 0;
    }


    /**
     * Hides the loading indicator and cancels the pending timeout; every list update calls this
     * first.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        // Cancels the timeout so its callback cannot run against destroyed views.
        unSubscribe(timeoutSubscription);

    }

    @Override
    public void unSubscribe(Subscription subscription) {
        // Accepts null and skips subscriptions already finished, so repeated calls are harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
