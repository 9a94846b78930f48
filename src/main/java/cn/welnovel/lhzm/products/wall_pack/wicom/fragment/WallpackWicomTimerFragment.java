/*
 * Shows the timers stored on the current mesh light, lets the user delete, enable, disable or edit
 * them, and sends new ones to an add-timer screen. Reads and writes go through SigmeshClient after
 * SigmeshUtils.setNode selects the device, and each request starts a loading timeout that a reply
 * or a local update cancels. Device replies arrive as SigmeshLightTimerEvent and are merged by id
 * into mTimerInfos, the list the adapter shows. Local edits change that list about one second
 * after the command is sent, without waiting for a reply.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomAddTimerActivity;
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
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

public class WallpackWicomTimerFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Backing list shared with the adapter. Copy-on-write, so a for-each loop over it sees a
     * snapshot and is not broken by adds or removes made during the loop.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Item the user last touched in the list, set before any delete, switch or edit branch runs.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    /**
     * Timer being switched on, kept so checkTimerCountdownConflict can read its times. It is only
     * set on the enable path of clickTimerItem.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    public Handler mHandler = new Handler();
    /**
     * False until a timer reply or a read timeout has happened, so the retry text cannot start a
     * second read while one is still pending.
     */
    private boolean isGetFinish;
    public boolean isVisibleToUser;
    public SettingDeviceButton mSettingDeviceButton;
    private ConflictCenterDialog mConflictCenterDialog;
    public Dialog mConflictDialog;
    public boolean mIsCheckConflictReadCountdown;
    public boolean isInitPage;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_timer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a cached device nothing is built or requested, and the views stay as the layout
        // defines them.
        if (mDeviceDto == null) return;
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    /**
     * Empty state: the list is hidden and the "no timers" text is shown in place of the retry
     * text.
     */
    public void setViewEmpty() {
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

    /**
     * Failure state: the retry text replaces the empty text. Its wording depends on whether
     * HomeUtil treats the product type and series as a pro lamp.
     */
    private void setViewLoadFailed() {
        if (isDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        Spanned timerLoadFailed = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ?
                R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(timerLoadFailed);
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
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        // The adapter holds the same list object, so later changes to mTimerInfos only need
        // notifyDataSetChanged.
        mTimerAdapter = new DownLightTimerAdapter(mTimerInfos, mContext, 1);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                // Ignored while the first read is still waiting for a reply or a timeout.
                if (isGetFinish) {
                    readTimer();
                }
                break;
        }
    }

    private void readTimer() {
        // Starts the 5-second GET timeout first. If no reply comes, the failed view with the retry
        // text is shown.
        executeTaskTimeout(BaseTimerFragment.LoadingType.GET, SHOWLOADING_TIMEOUT_GET);
        // Only groups select their node here. For a single device, the node is taken to be
        // selected already.
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }
        SigmeshClient.getInstance().getAllTimer();
    }

    public void addTimer() {
        // At most five timers. With five already listed, a toast is shown and the add screen does
        // not open.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The add screen gets the current list, and the same key is used for editing.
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
        // Taps are ignored while HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);

        switch (view.getId()) {
            case R.id.tv_delete: //删除定时
                // Uses the 15-second SET timeout. The local removal one second later cancels it
                // through removeTimeoutTask.
                executeTaskTimeout(BaseTimerFragment.LoadingType.SET, SHOWLOADING_TIMEOUT_SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.open: //定时开关
                LKLog.debug("lk_debug_timer_switch == 111");
                // The switch view is kept so clickTimerItem can show its loading state.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                mContext.startActivity(bundle, DownLightWicomAddTimerActivity.class);
                break;
        }
    }

    /**
     * Sends the delete, then removes the entry locally after 1000 ms whatever the device answers.
     */
    private void deleteTimer(MeshLightTimerInfo timerInfo) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delTimer(timerInfo.getId());
        mHandler.postDelayed(() -> {
            dismissLoading();
            deletOnlyTimer(timerInfo);
        }, 1000);
    }

    /**
     * State 1 means enabled, so a tap on an enabled timer disables it. Any other state enables it
     * and first records it for the conflict check.
     */
    public void clickTimerItem(MeshLightTimerInfo mOpenTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        mSettingDeviceButton.setLoadingStart();
        if (mOpenTimerInfo.getState() == 1) {
            updateTimerComm(mOpenTimerInfo, false);
        } else {
            this.mOpenTimerInfo = mOpenTimerInfo;
            mIsCheckConflictReadCountdown = true;
            updateTimerComm(mOpenTimerInfo, true);
        }
    }

    /**
     * The boolean is the new enabled value passed to updateTimerEnable. The local state is set to
     * match at once (true → 1, false → 0), and the list is refreshed after 1000 ms.
     */
    private void updateTimerComm(MeshLightTimerInfo mOpenTimerInfo, boolean checkAddress) {
        // The SET timeout started by a delete or edit is cancelled here, so the toggle itself has
        // no timeout.
        removeTimeoutTask();
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateTimerEnable(mOpenTimerInfo, checkAddress);
        mOpenTimerInfo.setState(checkAddress ? 1 : 0);
        LKLog.debug("lk_debug_timer_switch == 2--1 = " + checkAddress);
        mHandler.postDelayed(() -> {
            dismissLoading();
            updateOnlyTimer(mOpenTimerInfo);
        }, 1000);
    }

    /**
     * Precondition: mOpenTimerInfo must be set, which only happens after a timer has been switched
     * on. The check passes the timer's start and end time and its repeat value to MeshLightUtils.
     */
    public boolean checkTimerCountdownConflict(int groudId) {
        return MeshLightUtils.checkDateConflictPoint(false, groudId, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    /**
     * Pending loading timeout. At most one is active, because each new one cancels the one before
     * it.
     */
    public Subscription timeoutSubscription;
    // 超时时间
    public static final int SHOWLOADING_TIMEOUT_SET = 15 * 1000;
    public static final int SHOWLOADING_TIMEOUT_GET = 5 * 1000;

    public enum LoadingType {
        GET,
        SET
    }

    /**
     * Shows loading and starts a one-shot RxJava timer on the main thread. Replies call
     * removeTimeoutTask to cancel it before it fires.
     */
    public void executeTaskTimeout(BaseTimerFragment.LoadingType type, int longTime) {
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(longTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        // A SET timeout only shows a toast. A GET timeout also unlocks the retry
                        // text and shows the failed view.
                        switch (type) {
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                            case GET:
                                isGetFinish = true;
                                setViewLoadFailed();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending timeout is also cancelled here, so its callback cannot touch views after
        // destroy.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent completeEvent) {
        if (isDestroy) {
            return;
        }
        // After a timer is added elsewhere, the whole list is read again, and the merge picks up
        // the new entry.
        SigmeshClient.getInstance().getAllTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        // Events from a WiCom module are matched on the destination address, others on the source
        // address. Events for other devices are dropped, and the host must be a
        // WallpackWicomActivity for the cast to work.
        if (event.param.isWiCom) { // WiCOM模块设备
            if (!((WallpackWicomActivity) getActivity()).isLegal(event.param.dst)) { // 不属于当前设备,不处理
                return;
            }
        } else {
            if (!((WallpackWicomActivity) getActivity()).isLegal(event.param.srcAddress)) {
                return;
            }
        }
        // Any reply for this device, even an empty one, unlocks the retry text.
        isGetFinish = true;
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mAlarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> timerInfos = new ArrayList<>();
        MeshLightTimerInfo timerInfo;
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM alarm : mAlarms) {
            LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + alarm.toString());
            byte timerId = alarm.id;
            // Any nonzero enable value maps to state 1.
            int state = alarm.enable == 0 ? 0 : 1;
            // Enter and exit are counted in minutes and turned into millisecond Dates. For
            // example, 90 gives 5,400,000 ms, from which DateUtils takes the hour and minute.
            Date startDate = new Date(alarm.enter * 60 * 1000);
            Date endDate = new Date(alarm.exit * 60 * 1000);
            int startHour = DateUtils.getHour(startDate);
            int startMinute = DateUtils.getMinute(startDate);
            int endHour = DateUtils.getHour(endDate);
            int endMinute = DateUtils.getMinute(endDate);
            // Masking keeps the low eight bits, so a byte read as -1 becomes 255 rather than a
            // negative day mask.
            int repeate = alarm.repeat & 0xFF;
            byte action = alarm.func;
            timerInfo = new MeshLightTimerInfo(null, timerId, state, startHour, startMinute, endHour, endMinute, repeate, 100, action);
            timerInfos.add(timerInfo);
        }
        updateTimerInfos(timerInfos);
    }

    /**
     * 更新定时
     *
     * @param timerInfoList timerInfoList
     */
    public synchronized void updateTimerInfos(List<MeshLightTimerInfo> timerInfoList) {
        // Merges by timer id. A match with an empty timer is removed, and any other match is
        // updated in place. New ids are appended unless empty, and listed timers missing from the
        // reply are kept. Example: list {1, 2} and reply {2 empty, 3} give {1, 3}.
        removeTimeoutTask();
        boolean hasTimerId;
        List<MeshLightTimerInfo> timerInfoListTemp = new ArrayList<>();
        MeshLightTimerInfo timerInfo;
        for (MeshLightTimerInfo timerInfoDto : timerInfoList) {
            hasTimerId = false;
            for (int i = 0; i < mTimerInfos.size(); i++) {
                timerInfo = mTimerInfos.get(i);
                if (timerInfo.getId() == timerInfoDto.getId()) {
                    hasTimerId = true;
                    if (isEmptyTimer(timerInfoDto)) {
                        // Removing then breaking at once keeps the index loop valid.
                        mTimerInfos.remove(timerInfo);
                    } else {
                        timerInfo.replaceTimerInfo(timerInfoDto);
                    }
                    break;
                }
            }
            if (!hasTimerId && !isEmptyTimer(timerInfoDto)) {
                timerInfoListTemp.add(timerInfoDto);
            }
        }
        // New entries are added after the loop so they are not scanned against the rest of the
        // reply.
        mTimerInfos.addAll(timerInfoListTemp);
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Upserts one timer after a toggle. Empty timers are ignored rather than removed.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfoDto) {
        removeTimeoutTask();
        if (timerInfoDto == null) {
            return;
        }
        if (timerInfoDto.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean hasTimerId = false;
        for (MeshLightTimerInfo timerInfoRemote : mTimerInfos) {
            if (timerInfoDto.getId() == timerInfoRemote.getId()) {
                timerInfoRemote.replaceTimerInfo(timerInfoDto);
                hasTimerId = true;
                break;
            }
        }
        if (!hasTimerId) {
            mTimerInfos.add(timerInfoDto);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();

    }

    /**
     * Removes the entry with the same id. An id that is not listed leaves the list unchanged, but
     * the view is still refreshed.
     */
    public synchronized void deletOnlyTimer(MeshLightTimerInfo timerInfoDto) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        MeshLightTimerInfo timerInfoTemp = null;
        for (MeshLightTimerInfo timerInfoRemote : mTimerInfos) {
            if (timerInfoDto.getId() == timerInfoRemote.getId()) {
                timerInfoTemp = timerInfoRemote;
                break;
            }
        }
        if (timerInfoTemp != null) {
            mTimerInfos.remove(timerInfoTemp);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * A timer counts as empty only when both its scene id and its repeat mask are 0.
     */
    public boolean isEmptyTimer(MeshLightTimerInfo timerInfo) {
        return timerInfo.getSceneId() == 0 && timerInfo.getRepeate() == 0;
    }

    /**
     * Hides loading and cancels any pending timeout. Every list update calls it first.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

}
