/*
 * Shows a device's timer list and keeps it in step with replies from the light. init() loads the
 * current device, asks the subclass for its adapter and read logic, and shows the empty view until
 * timers arrive. Reply handlers update the shared mTimerInfos list: updateTimers replaces the
 * whole list, refreshTimers merges a batch, updateOnlyTimer and deletOnlyTimer change one entry,
 * and updateTimersByIds prunes the list. Each of these handlers then redraws the list and switches
 * between the list, empty and failed views. A send starts a 15 s timeout through
 * executeTaskTimeout, and every one of these handlers cancels it through removeTimeoutTask.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshCheckConflictInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 定时器
 */
public abstract class BaseStripeLightWicomTimerFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the button tapped in the "open" branch of onItemChildClick, so a subclass can reach it
     * while it handles clickTimerItem.
     */
    public SettingDeviceButton mSettingDeviceButton;
    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;

    @BindView(R.id.empty_timing)
    TextView emptyTiming;

    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;


    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * The timer whose row was tapped last; it is set before any click branch runs and is passed to
     * clickTimerItem, the edit screen or deleteTimer.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    private ConflictCenterDialog mConflictCenterDialog;
    public Dialog mConflictDialog;
    /**
     * Is true only between onResume and onPause; updateCountdown drops countdown replies while it
     * is false.
     */
    public boolean isVisibleToUser;

    public enum LoadingType {
        GET,
        SET,
    }

    /**
     * Given in milliseconds to Observable.timer in executeTaskTimeout.
     */
    public static final int SHOWLOADING_TIMEOUT = 15 * 1000; // 设备超时时间，15S
    public Handler mHandler = new Handler();
    /**
     * The loops below remove entries while they iterate; a CopyOnWriteArrayList iterator walks a
     * snapshot, so this does not throw ConcurrentModificationException. The list is also put in
     * Bundles as a Serializable.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Used only by updateTimers, to keep one entry per timer id.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;

    public Subscription timeoutSubscription;
    public BaseQuickAdapter mTimerAdapter;

    /**
     * Unless this is true, updateCountdown ignores countdown replies.
     */
    public boolean mIsCheckConflictReadCountdown;
    /**
     * checkTimerCountdownConflict reads its start, end and repeat fields, so it must be set before
     * updateCountdown gets a positive delay.
     */
    public MeshLightTimerInfo mOpenTimerInfo;  //当前正在执行的定时(可能是周期定时,也可能是非周期定时)

    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    /**
     * Each view-state method returns early once mDestroy is set, so late replies do not touch
     * views after destroy.
     */
    public void setViewEmpty() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * Shown when a GET times out; it hides the list and shows the retry text instead of the empty
     * text.
     */
    private void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        Spanned timerString;
        // Pro lamps get one HTML retry message and other lamps another; the result is turned into
        // styled text.
        timerString = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(timerString);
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

    /**
     * The vertical layout manager and the empty list are set up here; the adapter comes from the
     * subclass, and its child clicks go to onItemChildClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(manager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    public abstract BaseQuickAdapter getTimerAdapter();

    /**
     * Tapping the retry text reads the timers again.
     */
    @OnClick({R.id.retrieve_timing})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_timing:
                readTimer();
                break;
        }
    }

    public abstract void initImpl();

    /**
     * The list holds at most five timers; with five or more, a toast is shown and the editor is
     * not opened.
     */
    public void addTimer() {
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("light_timers", mTimerInfos);
            switchEditTimerActivity(bundle);
        }
    }

    public List<MeshLightTimerInfo> getTimerInfoList() {
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * Full replace: it collects the reply into a map by id, then rebuilds mTimerInfos from it.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> timerInfos) {
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        // Empty timers are left out; a repeated id keeps the last entry seen. Example: ids 1, 2, 1
        // give two rows, with the second id-1 entry kept.
        for (MeshLightTimerInfo timerInfo : timerInfos) {
            if (timerInfo.isEmptyTimer()) {
            } else {
                mTimerInfoMap.put(timerInfo.getId(), timerInfo);
            }
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        // Row order follows the HashMap's iteration order, not the order of the reply.
        mTimerInfos.addAll(mTimerInfoMap.values());

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }


    /**
     * Merge: each incoming timer replaces the entry with the same id, and an empty incoming timer
     * deletes it. Example: the list holds ids 1 and 2, and the reply has an empty id 2 and a full
     * id 3; the result is ids 1 and 3.
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timerInfos) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : timerInfos) {
            boolean isAdd = false;
            for (MeshLightTimerInfo timerInfo1 : mTimerInfos) {
                if (timerInfo.getId() == timerInfo1.getId()) {
                    isAdd = true;
                    // The matched entry is removed and the new one is appended, so an updated
                    // timer moves to the end of the list.
                    mTimerInfos.remove(timerInfo1);
                    if (timerInfo.isEmptyTimer()) {
                    } else {
                        mTimerInfos.add(timerInfo);
                    }
                    break;
                }
            }

            // With no matching id, a non-empty timer is added as new.
            if (!isAdd) {
                if (timerInfo.isEmptyTimer()) {
                } else {
                    mTimerInfos.add(timerInfo);
                }
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        // The timeout is cancelled before the null and empty checks, so even an ignored reply
        // stops the loading state.
        removeTimeoutTask();
        if (timerInfo == null) {
            return;
        }
        if (timerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isAdd = false;
        for (MeshLightTimerInfo timerInfo1 : mTimerInfos) {
            if (timerInfo.getId() == timerInfo1.getId()) {
                isAdd = true;
                // The existing object is updated in place, so its row keeps its position.
                timerInfo1.replaceTimerInfo(timerInfo);
                break;
            }
        }
        if (!isAdd) {
            mTimerInfos.add(timerInfo);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Removes the first entry whose id matches; if nothing matches, the list is unchanged but the
     * view state is still refreshed.
     */
    public synchronized void deletOnlyTimer(MeshLightTimerInfo timerInfo) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        MeshLightTimerInfo meshLightTimerInfo = null;
        for (MeshLightTimerInfo meshLightTimer : mTimerInfos) {
            if (timerInfo.getId() == meshLightTimer.getId()) {
                meshLightTimerInfo = meshLightTimer;
                break;
            }
        }
        if (meshLightTimerInfo != null) {
            mTimerInfos.remove(meshLightTimerInfo);
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Keeps only timers whose id is in ids. Example: list ids 1, 2, 3 and ids [1, 3] leave 1 and
     * 3. An empty ids list clears everything, while null leaves the list as it is.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        removeTimeoutTask();
        if (ids == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (!ids.contains(timerInfo.getId())) {
                mTimerInfos.remove(timerInfo);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }


    /**
     * The empty view is chosen whenever the list has no entries; otherwise the list is shown.
     */
    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 不可控，隐藏跳转和点击效果
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));

                clickTimerItem(mEditTimerInfo);
                break;
            // The Bundle carries the full list as well as the timer being edited, so the editor
            // can compare against the other timers.
            case R.id.ll_conent_click:

                int startWeek = mEditTimerInfo.getRepeate();
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(),
                        mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), startWeek);
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.tv_delete:
                // The SET timeout starts before deleteTimer, so a reply that reaches
                // deletOnlyTimer or another update handler cancels it.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);

                break;
            default:
                break;
        }
    }

    /**
     * Checks timerInfo against every other timer, skipping null entries and the one with the same
     * id. It toasts and returns true at the first conflict that has a non-empty description; a
     * conflict whose description is empty does not stop the scan.
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        MeshCheckConflictInfo meshCheckConflictInfo;
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo meshLightTimerBo = mTimerInfos.get(i);
            if (meshLightTimerBo == null) {
                continue;
            }
            if (meshLightTimerBo.getId() == timerInfo.getId()) {
                continue;
            }
            meshCheckConflictInfo = new MeshCheckConflictInfo(
                    timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(),
                    meshLightTimerBo.getStartHour(), meshLightTimerBo.getStartMin(), meshLightTimerBo.getEndHour(), meshLightTimerBo.getEndMin(),
                    timerInfo.getRepeate(), meshLightTimerBo.getRepeate(), meshLightTimerBo.getState()
            );
            if (MeshLightUtils.checkDateConflict(meshCheckConflictInfo)) {
                String conflictDescribe = MeshLightUtils.getConflictDescribe(mContext, meshCheckConflictInfo);
                if (!StringUtil.isEmpty(conflictDescribe)) {
                    showToast(conflictDescribe);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only while the fragment is resumed and the countdown-conflict flag is set.
     */
    public void updateCountdown(CountdownInfo info) {
        if (!isVisibleToUser) {
            return;
        }

        if (!mIsCheckConflictReadCountdown) {
            return;
        }
        int delay = info.getDelay();
        // The conflict check runs only for a positive delay. A delay of 0 or less starts the timer
        // at once with startTimer(false).
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            showConflictDialog(delay);
        } else {
            startTimer(false);
        }
    }

    /**
     * Any loading state is dismissed first. While a conflict dialog is already showing, a second
     * one is not opened.
     */
    public void showConflictDialog(int delay) {
        dismissLoading();

        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // The time shown is now plus delay seconds; for example, a delay of 90 shows the
        // wall-clock time 90,000 ms from now.
        String timeString = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + delay * 1000);
        String format = String.format(getString(R.string.socket103), timeString);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, format, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // On confirm, a SET timeout is started and startTimer(true) is called; cancel only
                // closes the dialog.
                executeTaskTimeout(LoadingType.SET);
                startTimer(true);
            }

            @Override
            public void onCancel() {
            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * Tests the countdown end point, delay seconds from now, against the time window and repeat
     * days of mOpenTimerInfo.
     */
    public boolean checkTimerCountdownConflict(int delay) {
        return MeshLightUtils.checkDateConflictPoint(false, delay, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(),
                mOpenTimerInfo.getRepeate(), 1);
    }

    public void executeTaskTimeout(LoadingType loadingType) {
        // Any earlier timeout is cancelled first, so only one is pending. After 15 s on the main
        // thread, loading is hidden; GET then shows the failed view and SET shows a toast.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable
                .timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (loadingType) {
                            case GET:
                                setViewLoadFailed();
                                break;
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                        }
                    }
                });
    }


    /**
     * Hides the loading state and cancels the pending timeout; every list-update handler calls it
     * first.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    /**
     * The open conflict dialog is closed and the timeout cancelled, so neither acts after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }


    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * Does nothing here; overriding it is how a subclass reacts to a countdown read result.
     */
    public void updateCountdownGetResult(int status, long countdownTime) {

    }

    /**
     * Does nothing here; overriding it is how a subclass reacts to a countdown set result.
     */
    public void updateCountdownSetResult(boolean isSuccess) {

    }

    public abstract void deleteTimer(MeshLightTimerInfo editTimerInfo);

    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    /**
     * Called from init and from the retry text.
     */
    public abstract void readTimer();

    /**
     * Called with false when no conflict was found, and with true after the user confirms the
     * conflict dialog.
     */
    public abstract void startTimer(boolean isImmediately);

    /**
     * Does nothing here; overriding it is how a subclass reacts to a timer set result.
     */
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int status) {

    }
}
