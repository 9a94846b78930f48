/*
 * Shows the timers stored on a sigmesh downlight: it asks the mesh for them and rebuilds the list
 * from alarm replies that arrive over EventBus. init takes the current device, sets up the
 * RecyclerView over mTimerInfos and schedules the first read 400 ms later. Each request shows a
 * loading dialog guarded by one Rx timer; if no reply cancels it within 10 s, a GET shows the
 * retry text and a SET shows a toast. Reply handlers turn the minute counts into hour/minute pairs
 * and pass them to updateTimerInfos, which merges, dedupes and sorts by id. mHandler holds the
 * delayed reads and state flips and is cleared on every update and on destroy.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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
import cn.welnovel.lhzm.event.SigmeshAddTimerEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.NewSigmeshLightAlarmEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigmeshLightAddTimerActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.bean.MK_ALARM_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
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

public class DownLightSigMeshTimerFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener{

    /**
     * Timeout in milliseconds for a read of all timers, passed to executeTaskTimeout with
     * LoadingType.GET.
     */
    public static final int SHOWLOADING_TIMEOUT_GET = 10 * 1000;//10秒超时
    public Dialog mConflictDialog;
    /**
     * Becomes true once a timer reply arrives or a GET times out, and stays true; until then
     * UIClick ignores taps on the retry text.
     */
    private boolean isGetFinish;
    private ConflictCenterDialog mConflictCenterDialog;
    public boolean isInitPage;
    /**
     * Set true in onResume and false in onPause.
     */
    public boolean isVisibleToUser;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_timer;
    }


    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    public static final String TAG = "SigMeshBaseFragment";
    public BaseQuickAdapter mTimerAdapter;

    /**
     * Backing list shown by the adapter; each change to it is followed by notifyDataSetChanged.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public MeshLightTimerInfo mEditTimerInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Makes the time sync in onResume run once for each fragment instance.
     */
    private boolean isSychTime;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a device the method returns early, before the RecyclerView and list are set up.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initRecyclerView();
        setViewEmpty();
        // The first read is delayed 400 ms, and like any mHandler task it is dropped if
        // updateTimerInfos or onDestroy clears the handler before it runs.
        mHandler.postDelayed(() -> {
            readTimer();
        }, 400);

    }


    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        if (!isSychTime) {//只同步一次时间
            isSychTime = true;
            // setNode receives the device before syncTime is sent.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().syncTime();
        }
    }




    /**
     * Each view-state method returns at once after destruction, so late callbacks don't touch
     * views.
     */
    public void setViewEmpty() {
        if (isDestroy) {
            return;
        }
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

    private void setViewLoadFailed() {
        if (isDestroy)
            return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        Spanned spanned;
        // The retry text depends on the product type and series, and is parsed as HTML before it
        // is shown.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            spanned = StringUtil.getFromHtmlString(String.format( getString(R.string.common_mix_500)));
        } else {
            spanned = StringUtil.getFromHtmlString(String.format( getString(R.string.common_mix_338)));
        }
        retrieveTiming.setText(spanned);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }



    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(mLayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = new DownLightTimerAdapter(mTimerInfos, mContext, 1);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    /**
     * Retry is ignored until isGetFinish is set, so taps during the first load don't start a
     * second read.
     */
    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                if (!isGetFinish) {
                    return;
                }
                readTimer();
                break;
        }
    }
    public static final int SHOWLOADING_TIMEOUT_SET = 10 * 1000;//10秒超时
    public Subscription timeoutSubscription;
    /**
     * Starts the GET timeout before sending, so the dialog shows until a reply reaches
     * updateTimerInfos or the 10 s pass.
     */
    private void readTimer() {
        executeTaskTimeout(BaseTimerFragment.LoadingType.GET,SHOWLOADING_TIMEOUT_GET);
        SigmeshClient.getInstance().getAllTimer();
    }

    public void addTimer() {
        // At most five timers are allowed; with five or more a toast is shown and the add screen
        // is not opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The current list goes to the add screen along with the request.
        bundle.putSerializable("light_timers", mTimerInfos);
        mContext.startActivity(bundle, DownLightSigmeshLightAddTimerActivity.class);
    }

    /**
     * The list is either empty or shown, and never left in the failed state once data exists.
     */
    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    /**
     * Id of the timer whose delete is pending; 0 means none, and updateTimerInfos and onAlarmEvent
     * reset it to 0.
     */
    int removedItemId = 0;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                boolean isOpen = mEditTimerInfo.getState() == 1;
                // An enabled timer (state 1) is turned off; a disabled one is turned on and saved
                // in mOpenTimerInfo so checkTimerCountdownConflict can test it.
                if (isOpen) {
                    updateTimerComm(mEditTimerInfo, false);
                } else {
                    mOpenTimerInfo = mEditTimerInfo;
                    mIsCheckConflictReadCountdown = true;
                    updateTimerComm(mOpenTimerInfo, true);
                }
                mSettingDeviceButton.setLoadingStart();
                // After 1 s the local state is flipped and redrawn, e.g. 0 becomes 1. If a reply
                // reaches updateTimerInfos first, the handler is cleared and the state from the
                // reply stays.
                final MeshLightTimerInfo toggledInfo = mEditTimerInfo;
                mHandler.postDelayed(() -> {
                    toggledInfo.setState(toggledInfo.getState() == 0 ? 1 : 0);
                    if (mTimerAdapter != null) {
                        mTimerAdapter.notifyDataSetChanged();
                    }
                }, 1 * 1000);
                break;
            case R.id.ll_conent_click:
                Bundle bundle = new Bundle();
                // Editing passes both the whole list and the chosen timer to the add screen.
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                mContext.startActivity(bundle, DownLightSigmeshLightAddTimerActivity.class);
                break;
            case R.id.tv_delete:
                // The id is kept so the delete reply can be matched, and the SET timeout shows a
                // toast if nothing answers in 10 s.
                removedItemId = mEditTimerInfo.getId();
                executeTaskTimeout(BaseTimerFragment.LoadingType.SET,SHOWLOADING_TIMEOUT_SET);
                deleteTimer(mEditTimerInfo);
                break;
            default:
                break;
        }
    }


    public enum LoadingType {
        GET,
        SET
    }

    private void deleteTimer(MeshLightTimerInfo timer) {
        SigmeshClient.getInstance().delTimer(timer.getId());
        // 1.5 s after the delete is sent, all timers are read again so the list reflects the
        // device.
        mHandler.postDelayed(() -> {
            SigmeshClient.getInstance().getAllTimer();
        }, 1500);
    }

    private void updateTimerComm(MeshLightTimerInfo mMlTimerInfo, boolean more) {
        // Dismisses any loading dialog and cancels the pending timeout, so a toggle runs without
        // its own timeout.
        removeTimeoutTask();
        SigmeshClient.getInstance().updateTimerEnable(mMlTimerInfo, more);
    }

    public boolean mIsCheckConflictReadCountdown;
    public MeshLightTimerInfo mOpenTimerInfo;

    /**
     * Reads mOpenTimerInfo, so it needs a timer to have been switched on through the open button
     * first.
     */
    public boolean checkTimerCountdownConflict(int type) {
        return MeshLightUtils.checkDateConflictPoint(false,type,mOpenTimerInfo.getStartHour(),mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(),mOpenTimerInfo.getEndMin(),mOpenTimerInfo.getRepeate(), 1);
    }

    public void executeTaskTimeout(BaseTimerFragment.LoadingType loadingType,int timeout) {
        // Only one timeout is pending at a time: the earlier one is cancelled before the new timer
        // starts.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer fires on the main thread, so it can update views and the dialog directly.
        timeoutSubscription = Observable.timer(timeout, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (loadingType) {
                            case GET:
                                isGetFinish = true;
                                setViewLoadFailed();
                                break;
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                        }


                    }
                });
    }

    public SettingDeviceButton mSettingDeviceButton;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        LogUtil.e("SigMeshBaseFragment AddTimerCompleteEvent event:" + event);
        if (isDestroy)
            return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmEvent(NewSigmeshLightAlarmEvent event) {
        LogUtil.e("SigMeshBaseFragment NewSigmeshLightAlarmEvent param:" + event.param);
        // Replies from addresses the host activity rejects are ignored.
        if (!((DownLightSigMeshActivity) getActivity()).isLegal(event.param.srcAddress))
            return;

        isGetFinish = true;
        ArrayList<MK_ALARM_PARAM.manka_alarm_t> alm = event.param.alm;
        List<MeshLightTimerInfo> ginkgoTimerInfos = new ArrayList<>();
        for (MK_ALARM_PARAM.manka_alarm_t alarm : alm) {
            // Entries with repeat 0 are left out of the list.
            if (alarm.repeat == 0) continue;//过滤掉空的定时器

            LogUtil.e(" NewSigmeshLightAlarmEvent, 定时页面 alarm:" + alarm.toString());
            //删除后的应答使用被删除定时器的ID
            int id = alarm.id;
            // When the reply is an ack (cmd_ack 1) while a delete is pending, every entry takes
            // the deleted timer's id instead of its own.
            if (event.param.cmd_ack == 1 && removedItemId != 0) {
                id = removedItemId;
            }
            int state = alarm.enable ? 1 : 0;
            // enter and exit are minute counts. For example, enter 90 gives a Date 90 × 60 × 1000
            // = 5,400,000 ms after the epoch, and DateUtils reads the hour and minute from it.
            Date start = new Date(alarm.enter * 60 * 1000);
            Date end = new Date(alarm.exit * 60 * 1000);
            int startHour = DateUtils.getHour(start);
            int startMinute = DateUtils.getMinute(start);

            int endHour = DateUtils.getHour(end);
            int endMinute = DateUtils.getMinute(end);
            // Masking keeps only the low eight bits of repeat, as an int from 0 to 255.
            int repeat = 0xff & alarm.repeat;
            byte color = 100;

            ginkgoTimerInfos.add(new MeshLightTimerInfo(null, id,
                    state,
                    startHour,
                    startMinute,
                    endHour,
                    endMinute,
                    repeat,
                    color, alarm.func));
        }
        updateTimerInfos(ginkgoTimerInfos);
        // Clears any pending delete once this reply has been merged.
        removedItemId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SigmeshAddTimerEvent event) {
        int id = event.timerId;
        Date start = new Date(event.enter * 60 * 1000);
        Date end = new Date(event.exit * 60 * 1000);
        int startHour = DateUtils.getHour(start);
        int startMinute = DateUtils.getMinute(start);

        int endHour = DateUtils.getHour(end);
        int endMinute = DateUtils.getMinute(end);
        int repeat = 0xff & event.repeate;
        int color = event.sceneId;
        boolean isExit = false;
        MeshLightTimerInfo newTimer = new MeshLightTimerInfo(null,
                id,
                1,
                startHour,
                startMinute,
                endHour,
                endMinute,
                repeat,
                100,
                color);
        // A timer with the same id is updated in place; otherwise the new one goes at the front.
        // No sort is done here, so the order holds until the next updateTimerInfos.
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == id) {
                isExit = true;
                meshLightTimerInfo.replaceTimerInfo(newTimer);
                break;
            }
        }
        if (!isExit) {
            mTimerInfos.add(0, newTimer);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        //定时器数据回调
        if (!((DownLightSigMeshActivity) getActivity()).isLegal(event.param.srcAddress))
            return;
        isGetFinish = true;
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> ginkgoTimerInfos = new ArrayList<>();
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM alarm : mSMVM_mlo_alarms) {
            LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + alarm.toString());
            int id = alarm.id;
            // Any non-zero enable counts as on.
            int state = alarm.enable == 0 ? 0 : 1;
            Date start = new Date(alarm.enter * 60 * 1000);
            Date end = new Date(alarm.exit * 60 * 1000);
            int startHour = DateUtils.getHour(start);
            int startMinute = DateUtils.getMinute(start);

            int endHour = DateUtils.getHour(end);
            int endMinute = DateUtils.getMinute(end);
            int repeat = 0xff & alarm.repeat;
            byte color = 100;
            ginkgoTimerInfos.add(new MeshLightTimerInfo(null, id,
                    state,
                    startHour,
                    startMinute,
                    endHour,
                    endMinute,
                    repeat,
                    color, alarm.func));
        }
        updateTimerInfos(ginkgoTimerInfos);
    }

    /**
     * 更新定时器的数据
     */
    public synchronized void updateTimerInfos(List<MeshLightTimerInfo> timerInfos) {
        // A reply ends the loading state and drops every delayed mHandler task, including pending
        // re-reads and state flips.
        removeTimeoutTask();
        mHandler.removeCallbacksAndMessages(null);
        List<MeshLightTimerInfo> newTimers = new ArrayList<>();
        boolean isExit;
        for (MeshLightTimerInfo timerInfo : timerInfos) {//去重
            // Id 0 entries are dropped, and for repeated ids only the first one in the reply is
            // kept.
            if (timerInfo.getId() == 0) continue;
            isExit = false;
            for (MeshLightTimerInfo lightTimerInfo : newTimers) {
                if (timerInfo.getId() == lightTimerInfo.getId()) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                newTimers.add(timerInfo);
            }
        }
        // Timers already shown but missing from the reply are kept. The first one whose id equals
        // removedItemId is dropped, and removedItemId is reset. Example: shown [1,2,3],
        // removedItemId 2, reply [3,1,3,0] gives [3,1], then 1 and 3 are already there and 2 is
        // dropped, and the sort gives [1,3].
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == removedItemId) {//过滤已被删除的timer
                removedItemId = 0;
                continue;
            }
            isExit = false;
            for (MeshLightTimerInfo ginkgoTimerInfo : newTimers) {
                if (meshLightTimerInfo.getId() == ginkgoTimerInfo.getId()) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                newTimers.add(meshLightTimerInfo);
            }
        }
        /*将定时器按照id的大小进行排列*/
        mTimerInfos.clear();
        mTimerInfos.addAll(newTimers);
        // Sorts ascending by id.
        Collections.sort(mTimerInfos, (oT, nT) -> {
            if (oT.getId() > nT.getId()) {
                return 1;
            } else if (oT.getId() < nT.getId()) {
                return -1;
            }
            return 0;
        });

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * True only when both sceneId and repeat are 0.
     */
    public boolean isEmptyTimer(MeshLightTimerInfo timer) {
        return timer.getSceneId() == 0 && timer.getRepeate() == 0;
    }

    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    /**
     * Handler for the delayed reads, deletes and state flips; on Android this no-argument
     * constructor uses the creating thread's Looper.
     */
    public Handler mHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        // Cancels delayed tasks and the timeout so none of them runs against the destroyed
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        // Accepts null and already-cancelled subscriptions without error.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
