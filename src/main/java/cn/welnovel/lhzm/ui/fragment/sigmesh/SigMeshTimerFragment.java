/*
 * Shows and edits the timers stored on the current Sigmesh light or group. init builds the list
 * and sends a read. Replies arrive on the main thread as SigmeshLightTimerEvent and are merged
 * into mTimerInfos, which backs the adapter and decides whether the list, the empty text or the
 * retry text is shown. Reads and deletes first start a timeout through executeTaskTimeout, and
 * incoming data cancels it through removeTimeoutTask; if the timeout fires first, a read shows the
 * retry text and a write shows a toast. Adding and editing open SigmeshLightAddTimerActivity, and
 * its AddTimerCompleteEvent triggers a fresh read.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightAddTimerActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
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

/**
 * Sigmesh灯的定时fragment
 */
public class SigMeshTimerFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;

    public boolean mIsCheckConflictReadCountdown;

    public BaseQuickAdapter mTimerAdapter;

    /**
     * Backs the adapter directly and is also passed as a Serializable extra to the add/edit
     * screen. Because it is copy-on-write, updateTimerInfos can remove entries while it loops over
     * the same list.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    private ConflictCenterDialog mConflictCenterDialog;
    public Dialog mConflictDialog;

    public Handler mHandler = new Handler();

    /**
     * Timeouts in milliseconds: 5 seconds for reading the timer list and 15 seconds for writes
     * such as delete or toggle.
     */
    public static final int SHOWLOADING_TIMEOUT_GET = 5000;
    public static final int SHOWLOADING_TIMEOUT_SET = 15000;
    public enum LoadingType {
        GET, SET,
    }
    /**
     * The pending timeout started by executeTaskTimeout. At most one is live, because starting a
     * new one cancels the previous one.
     */
    public Subscription timeoutSubscription;

    public boolean isVisibleToUser;
    public boolean isInitPage;
    /**
     * Set once a read has answered or timed out. The retry text only re-reads while this is true,
     * so taps made before the first read finishes are ignored.
     */
    private boolean isGetFinish;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * The list item last touched. It is the timer that gets edited, deleted or toggled.
     */
    public MeshLightTimerInfo mEditTimerInfo;

    @Override
    protected void init(Bundle bundle) {
        // With no current device, init returns at once: the list is not built and no read is sent.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        initRecyclerView();

        // The view starts in the empty state until the first reply or timeout changes it.
        setViewEmpty();

        readTimer();
    }

    public void setViewEmpty() {
        if (isDestroy)
            return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if (isDestroy)
            return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * Used when a read times out. It hides the list and shows a retry message, choosing one of two
     * strings depending on whether the device is a pro lamp, and parses the text as HTML.
     */
    private void setViewLoadFailed() {
        if (isDestroy)
            return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        String format = String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500
                : R.string.common_mix_338));
        Spanned span = StringUtil.getFromHtmlString(format);
        retrieveTiming.setText(span);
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
        LinearLayoutManager mliLayoutManager = new LinearLayoutManager(mContext);
        mliLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(mliLayoutManager);

        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = new DownLightTimerAdapter(mTimerInfos, mContext, 1);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);

    }

    @OnClick(R.id.retrieve_timing)
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                // The retry only runs after an earlier read has finished, so a tap does not stack
                // a second request on a pending one.
                if (isGetFinish)
                    readTimer();
                break;
            default:
                break;
        }
    }

    /**
     * The GET timeout starts before the request is sent. Groups need the target node set first;
     * for a single device no setNode call is made here.
     */
    private void readTimer() {
        executeTaskTimeout(BaseTimerFragment.LoadingType.GET, SHOWLOADING_TIMEOUT_GET);
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }
        SigmeshClient.getInstance().getAllTimer();
    }

    /**
     * At most five timers are allowed; with five or more, only a toast is shown. The current list
     * is passed along so the add screen knows which time periods are already in use.
     */
    public void addTimer() {
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        mContext.startActivity(bundle, SigmeshLightAddTimerActivity.class);
    }


    /**
     * Chooses the view from the list contents: an empty list shows the empty text, otherwise the
     * list is shown.
     */
    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    public SettingDeviceButton mSettingDeviceButton;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing happens when the device is not controllable or the tapped position has no item.
        // The view id then decides between toggle (open), edit (ll_conent_click) and delete
        // (tv_delete).
        if (!HomeUtil.isControllable(mDeviceDto,getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null)
            return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                // The switch view is kept so clickTimerItem can show its loading state while the
                // command is pending.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                Bundle bundle = new Bundle();
                // 记录当前添加定时的时段
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                mContext.startActivity(bundle, SigmeshLightAddTimerActivity.class);
                break;
            case R.id.tv_delete:
                // The delete result is not handled here. It comes back as a new timer list through
                // onLightEvent, which also cancels this timeout.
                executeTaskTimeout(BaseTimerFragment.LoadingType.SET, SHOWLOADING_TIMEOUT_SET);
                deleteTimer(mEditTimerInfo);
                break;
            default:
                break;

        }
    }

    private void deleteTimer(MeshLightTimerInfo timerInfo) {
        // The node is always set before the delete, whether the device is a group or a single
        // light.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delTimer(timerInfo.getId());
    }

    /**
     * The timer being switched on. It is read by updateTimerComm and checkTimerCountdownConflict,
     * so clickTimerItem must set it before either one runs.
     */
    public MeshLightTimerInfo mOpenTimerInfo;

    public void clickTimerItem(MeshLightTimerInfo timerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // State 1 means the timer is on, so the tap disables it behind a 15-second loading
        // indicator. Any other state enables it through updateTimerComm.
        if (timerInfo.getState() == 1) {
            showLoading((long) SHOWLOADING_TIMEOUT_SET);
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().updateTimerEnable(timerInfo, false);
        } else {
            mOpenTimerInfo = timerInfo;
            // 检查时间是否符合要求
            mIsCheckConflictReadCountdown = true;
            updateTimerComm();
        }
    }

    /**
     * 设置定时开关
     */
    private void updateTimerComm() {
        // Clears any pending timeout and the loading dialog before the enable command is sent, so
        // no stale failure toast fires later.
        removeTimeoutTask();
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateTimerEnable(mOpenTimerInfo, true);
    }

    /**
     * 检测给定的定時是否冲突
     *
     * @param timerId 设备端定时下标
     * @return 是否冲突
     */
    public boolean checkTimerCountdownConflict(final int timerId) {
        // Passes the start and end hour and minute and the repeat mask of mOpenTimerInfo, together
        // with the device-side timer index, to MeshLightUtils for the overlap check.
        return MeshLightUtils.checkDateConflictPoint(
                false,
                timerId,
                mOpenTimerInfo.getStartHour(),
                mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(),
                mOpenTimerInfo.getEndMin(),
                mOpenTimerInfo.getRepeate(), 1);
    }

    /* 下面是检测页面是否请求超时**************************************** start **********************
     * */
    public void executeTaskTimeout(final BaseTimerFragment.LoadingType type, int mistiming) {
        // Cancels the earlier timeout, so only the latest request can report a failure.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after the given delay, unless removeTimeoutTask or
        // onDestroy unsubscribes it first.
        timeoutSubscription = Observable.timer(mistiming, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (type) {
                            case GET:
                                // A timed-out read also allows the retry text to start a new read.
                                isGetFinish = true;
                                setViewLoadFailed();
                                break;
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /* 下面是通用接收指令数据**************************************** start **********************
     * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroy)
            return;
        // 获取最新的数据列表。
        SigmeshClient.getInstance().getAllTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        // Events for other devices are dropped. WiCom events are matched by destination address,
        // others by source address. The cast requires the host activity to be a SigMeshActivity.
        if (event.param.isWiCom) {
            if (!(((SigMeshActivity) getActivity()).isLegal(event.param.dst))) {
                return;
            }
        } else {
            if (!(((SigMeshActivity) getActivity()).isLegal(event.param.srcAddress))) {
                return;
            }
        }
        isGetFinish = true;

        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> infoList = new ArrayList<>();
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM alarm : mSMVM_mlo_alarms) {

            LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + alarm.toString());
            // 设备的定时是否开启（非0即为开启）
            byte id = alarm.id;
            int enable = alarm.enable == 0 ? 0 : 1;
            // enter and exit are treated as minutes and converted to milliseconds for a Date, from
            // which DateUtils takes the hour and minute. For example, 90 becomes 5,400,000 ms.
            Date startHour = new Date(alarm.enter * 60 * 1000);
            Date endHour = new Date(alarm.exit * 60 * 1000);
            int startTime = DateUtils.getHour(startHour);
            int startMin = DateUtils.getMinute(startHour);
            int endTime = DateUtils.getHour(endHour);
            int endMin = DateUtils.getMinute(endHour);

            // Keeps only the low eight bits as a value from 0 to 255, so a byte value of -1
            // becomes 255.
            int week = alarm.repeat & 255;
            byte func = alarm.func;

            MeshLightTimerInfo temp = new MeshLightTimerInfo(null, id, enable, startTime, startMin, endTime, endMin,
                    week, 100, func);

            infoList.add(temp);
        }
        updateTimerInfos(infoList);
    }

    /**
     * Merges a reply into the list by timer id. A matching entry is updated in place, or removed
     * if the reply marks it empty. Unmatched non-empty entries are appended. Entries missing from
     * the reply are kept. Example: with old ids {1,2} and a reply of {2 empty, 3 set}, the result
     * is {1,3}. Any pending timeout is cancelled first.
     */
    public synchronized void updateTimerInfos(List<MeshLightTimerInfo> currentInfos) {
        removeTimeoutTask();
        List<MeshLightTimerInfo> tempInfos = new ArrayList<>();
        for (MeshLightTimerInfo currentInfo : currentInfos) {
            boolean isReplace = false;
            for (MeshLightTimerInfo oldInfo : mTimerInfos) {
                if (oldInfo.getId() == currentInfo.getId()) {
                    isReplace = true;
                    if (isEmptyTimer(currentInfo)) {
                        mTimerInfos.remove(oldInfo);
                    } else {
                        oldInfo.replaceTimerInfo(currentInfo);
                    }
                    // Ids are treated as unique, so the search stops at the first match.
                    break;
                }
            }
            if (!isReplace && !isEmptyTimer(currentInfo)) {
                tempInfos.add(currentInfo);
            }
        }
        // New entries are added after the loop, so the loop above never compares against them.
        mTimerInfos.addAll(tempInfos);
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    public boolean isEmptyTimer(MeshLightTimerInfo currentInfo) {
        // A timer whose scene id and repeat mask are both zero counts as empty, meaning the slot
        // on the device is unused.
        if (currentInfo.getSceneId() == 0x00 && currentInfo.getRepeate() == 0x00) {
            return true;
        }
        return false;
    }


    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes an open conflict dialog and cancels any pending timeout so its callback does not
        // touch views after destroy.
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



    @Override
    protected int getViewId() {
        return R.layout.fragment_sig_mesh_timer;
    }
}
