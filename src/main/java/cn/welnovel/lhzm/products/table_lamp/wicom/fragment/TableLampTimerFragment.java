/*
 * Shows and edits the timers stored on the current mesh lamp or group. init takes the device from
 * the application, sets up the list and asks the device for all its timers. The reply arrives as a
 * SigmeshLightTimerEvent on the main thread and is merged into mTimerInfos, which is the list the
 * adapter renders. Before a device request, an RxJava timeout shows a loading state; any list
 * update cancels it, otherwise a failed read switches to a retry view and a failed write shows a
 * toast. Toggle and delete commands update the local list themselves one second after sending,
 * without waiting for a reply.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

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
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampLightAddTimerActivity;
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

public class TableLampTimerFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    public BaseQuickAdapter mTimerAdapter;
    /**
     * Backing list shared with the adapter, so every change is followed by notifyDataSetChanged.
     * Copy-on-write iteration runs over a snapshot, which lets updateTimerInfos remove entries
     * while looping over the same list.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public SettingDeviceButton mSettingDeviceButton;
    /**
     * Item last tapped in the list; toggle, edit and delete all act on this entry.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    /**
     * Timer being switched on; checkTimerCountdownConflict reads its times, so clickTimerItem must
     * have set it first.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    public boolean isInitPage;
    public boolean isVisibleToUser;
    public Dialog mConflictDialog;
    private ConflictCenterDialog mConflictCenterDialog;

    public boolean mIsCheckConflictReadCountdown;

    public Subscription timeoutSubscription;
    /**
     * Stays false until the first read either returns or times out, and the retry link is ignored
     * until then.
     */
    private boolean isGetFinish;

    /**
     * Timeouts in milliseconds: 5 s for reading the timer list, 15 s for a write command.
     */
    public static final int SHOWLOADING_TIMEOUT_GET = 5 * 1000;
    public static final int SHOWLOADING_TIMEOUT_SET = 15 * 1000;
    public Handler mHandler = new Handler();

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("dev_table_lamp ==> TableLampTimerFragment");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Returning here leaves the list and adapter unset and sends no request.
        if (mDeviceDto == null) return;
        initRecyclerView();
        // The empty view shows until the device answers or the read times out.
        setViewEmpty();
        readTimer();
    }


    public void setViewEmpty() {
        // isDestroy stops view updates after teardown, since these view methods also run from
        // delayed and timeout callbacks.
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
        // Pro lamps get a different retry message; the string holds HTML and is parsed into styled
        // text.
        int resId = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500
                : R.string.common_mix_338;
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(resId)));
        retrieveTiming.setText(spanned);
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(layoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = new DownLightTimerAdapter(mTimerInfos, mContext, 1);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }


    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                // Ignored while the first read is still pending.
                if (!isGetFinish) return;
                readTimer();
                break;
        }
    }

    private void readTimer() {
        // The timeout starts before the request, so even a very quick reply finds a subscription
        // to cancel.
        executeTaskTimeout(BaseTimerFragment.LoadingType.GET, SHOWLOADING_TIMEOUT_GET);
        if (mDeviceDto.isGroup()) {
            // For a group the target node is set before the read; a single device is sent to as
            // is.
            SigmeshUtils.setNode(mDeviceDto);
        }
        SigmeshClient.getInstance().getAllTimer();
    }

    public void addTimer() {
        // At most five timers are allowed; a sixth add is refused with a toast.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The whole current list goes to the add screen so it can see the existing timers.
        bundle.putSerializable("light_timers", mTimerInfos);
        mContext.startActivity(bundle, TableLampLightAddTimerActivity.class);
    }

    //根据是否有定时切换空视图与列表
    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                // The switch view itself is kept so clickTimerItem can show its loading state on
                // it.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
                break;
            // Tapping the row body opens the add screen with the chosen timer passed as the one to
            // edit.
            case R.id.ll_conent_click:
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                mContext.startActivity(bundle, TableLampLightAddTimerActivity.class);
                break;

            case R.id.tv_delete:
                executeTaskTimeout(BaseTimerFragment.LoadingType.SET, SHOWLOADING_TIMEOUT_SET);
                deleteTimer(mEditTimerInfo);
                break;
        }

    }


    /**
     * Sends the delete, then after 1 s drops the timer from the local list whatever the device
     * replied; removeTimeoutTask inside deletOnlyTimer also cancels the 15 s timeout started by
     * the caller.
     */
    private void deleteTimer(MeshLightTimerInfo timerInfo) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delTimer(timerInfo.getId());
        mHandler.postDelayed(() -> {
            dismissLoading();
            deletOnlyTimer(timerInfo);
        }, 1000);
    }


    //切换定时开关
    public void clickTimerItem(MeshLightTimerInfo timerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        mSettingDeviceButton.setLoadingStart();
        // State 1 means enabled, so tapping an enabled timer disables it and any other state
        // enables it.
        if (timerInfo.getState() == 1) {
            updateTimerComm(timerInfo, false);
        } else {
            mOpenTimerInfo = timerInfo;
            mIsCheckConflictReadCountdown = true;
            updateTimerComm(mOpenTimerInfo, true);
        }
    }

    private void updateTimerComm(MeshLightTimerInfo timerInfo, boolean isUpdate) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateTimerEnable(timerInfo, isUpdate);
        // The local state flips right after sending, for example from 0 to 1, and the row is
        // redrawn 1 s later by updateOnlyTimer.
        timerInfo.setState(isUpdate ? 1 : 0);
        mHandler.postDelayed(() -> {
            dismissLoading();
            updateOnlyTimer(timerInfo);
        }, 1000);
    }


    /**
     * Hands the given day and the opening timer's start time, end time and repeat mask to
     * MeshLightUtils; mOpenTimerInfo must be non-null here.
     */
    public boolean checkTimerCountdownConflict(int day) {
        return MeshLightUtils.checkDateConflictPoint(false, day, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    /**
     * 启动设置超时任务
     */
    public void executeTaskTimeout(BaseTimerFragment.LoadingType type, int millis) {
        // Cancelling the previous timeout first keeps only one live, so a new request restarts the
        // countdown.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer fires once on the main thread, so its callback can touch views directly.
        timeoutSubscription = Observable.timer(millis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (type) {
                            case GET:
                                // Marks the read as finished so the retry link becomes active.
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


    public enum LoadingType {
        GET,
        SET
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroy) return;
        // Re-reads without a timeout or loading view; the list refreshes when the device's reply
        // reaches onLightEvent.
        SigmeshClient.getInstance().getAllTimer();//根据设备的回调来刷新数据
    }

    //修改删除定时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        // WiCom replies are matched by destination address, others by source address; replies the
        // activity does not accept for this lamp are dropped.
        if (event.param.isWiCom) {
            if (!((TableLampActivity) getActivity()).isLegal(event.param.dst)) return;
        } else {
            if (!((TableLampActivity) getActivity()).isLegal(event.param.srcAddress)) return;
        }
        // Any accepted reply also enables the retry link.
        isGetFinish = true;
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> infos = new ArrayList<>();
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM alarm : mSMVM_mlo_alarms) {
            LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + alarm.toString());
            byte id = alarm.id;
            int state = alarm.enable == 0 ? 0 : 1;
            // enter and exit are minutes, turned into milliseconds since the epoch so DateUtils
            // can split them into hour and minute; enter 90 becomes 5,400,000 ms.
            Date timeStart = new Date(alarm.enter * 60 * 1000);//获取时间
            Date timeEnd = new Date(alarm.exit * 60 * 1000);
            int startHour = DateUtils.getHour(timeStart);
            int startMin = DateUtils.getMinute(timeStart);
            int endHour = DateUtils.getHour(timeEnd);
            int endMin = DateUtils.getMinute(timeEnd);
            // Masks to the range 0 to 255, so a byte repeat of -1 becomes 255.
            int repeat = alarm.repeat & 0xff;
            byte func = alarm.func;//灯的功能
            //亮度固定为100
            infos.add(new MeshLightTimerInfo(null, id, state, startHour, startMin, endHour, endMin, repeat, 100, func));
        }
        updateTimerInfos(infos);
    }


    /**
     * Merges a device report into the list by id: a match is updated in place, or removed when the
     * report marks the slot empty; unmatched non-empty timers are appended, and local entries
     * missing from the report are kept. Local ids [1,2] with report [2 empty, 3] give [1,3].
     */
    public synchronized void updateTimerInfos(List<MeshLightTimerInfo> infos) {
        // Any reply cancels the pending timeout and hides the loading view.
        removeTimeoutTask();
        List<MeshLightTimerInfo> newInfos = new ArrayList<>();
        for (MeshLightTimerInfo info : infos) {
            boolean isAdd = false;
            for (MeshLightTimerInfo mineInfo : mTimerInfos) {
                if (mineInfo.getId() == info.getId()) {
                    isAdd = true;
                    if (isEmptyTimer(info)) {
                        mTimerInfos.remove(mineInfo);
                    } else {
                        mineInfo.replaceTimerInfo(info);
                    }
                    break;
                }
            }
            if (!isAdd && !isEmptyTimer(info)) {
                newInfos.add(info);
            }
        }
        // New timers are collected apart and appended after the loop, so two new entries with the
        // same id in one report are both added.
        mTimerInfos.addAll(newInfos);
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Inserts or replaces one timer by id; a null or empty timer changes nothing, though the
     * timeout is still cancelled first.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo info) {
        removeTimeoutTask();
        if (info == null || info.isEmptyTimer()) return;
        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        boolean isAdd = false;
        for (MeshLightTimerInfo tinf : mTimerInfos) {
            if (info.getId() == tinf.getId()) {
                isAdd = true;
                tinf.replaceTimerInfo(info);
                break;
            }
        }
        if (!isAdd) {
            mTimerInfos.add(info);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Removes the entry with the same id; an unknown id leaves the list as it was but still
     * refreshes the view.
     */
    public synchronized void deletOnlyTimer(MeshLightTimerInfo info) {
        removeTimeoutTask();
        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        MeshLightTimerInfo delectInfo = null;
        for (MeshLightTimerInfo tinf : mTimerInfos) {
            if (info.getId() == tinf.getId()) {
                delectInfo = tinf;
                break;
            }
        }
        if (delectInfo != null) {
            mTimerInfos.remove(delectInfo);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }


    /**
     * A reported slot with scene id 0 and repeat mask 0 counts as unused, and updateTimerInfos
     * drops it.
     */
    public boolean isEmptyTimer(MeshLightTimerInfo timer) {
        return timer.getSceneId() == 0
                && timer.getRepeate() == 0;
    }

    public void removeTimeoutTask() {
        // Called at the start of every list update so a reply that comes in time suppresses the
        // failure view or toast.
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }


    /**
     * 移除订阅
     */
    @Override
    public void unSubscribe(Subscription subscription) {
        // Null and already cancelled subscriptions are skipped, so callers need not check first.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_timer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        // Cancels the timeout so its callback does not run after destruction.
        unSubscribe(timeoutSubscription);
    }

}
