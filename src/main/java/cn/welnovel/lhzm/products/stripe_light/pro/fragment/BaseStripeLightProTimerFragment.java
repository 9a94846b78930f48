/*
 * Shows a device's schedule timers in a list and keeps that list in step with replies from the
 * device. Once init finds the current device, it builds the list, shows the empty state and calls
 * the abstract readTimer. Replies come back through updateTimers, refreshTimers, updateOnlyTimer
 * or updateTimersByIds. Each of these first cancels the loading timeout that executeTaskTimeout
 * started, then edits the shared mTimerInfos, refreshes the adapter and picks the empty or list
 * view. Row taps go to abstract edit, delete and switch hooks. A countdown reply is checked for a
 * clash with mOpenTimerInfo before startTimer runs.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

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

public abstract class BaseStripeLightProTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    /**
     * Supplied by getTimerAdapter during initRecyclerView and null before that, which is why every
     * update method checks it before notifying.
     */
    public BaseQuickAdapter mTimerAdapter;
    /**
     * The timers the adapter shows, with empty slots filtered out. Its iterator walks a snapshot,
     * so the update methods can remove entries inside a for-each loop without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;

    public SettingDeviceButton mSettingDeviceButton;
    /**
     * True only between onResume and onPause; updateCountdown drops any reply that arrives outside
     * that window.
     */
    public boolean isVisibleToUser;
    public Handler mHandler = new Handler();

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * After 15 000 ms, a timeout started by executeTaskTimeout drops the loading indicator and
     * reports failure, unless an update method cancels it first.
     */
    public static final int SHOWLOADING_TIMEOUT = 1000 * 15;//loading超时时间
    public Subscription timeoutSubscription;

    public Dialog mConflictDialog;
    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * Selects what a timeout reports: GET switches to the retry view, SET shows a toast.
     */
    public enum LoadingType {
        GET,
        SET
    }

    /**
     * Must be true for updateCountdown to act on a countdown reply at all.
     */
    public boolean mIsCheckConflictReadCountdown;
    /**
     * Scratch map used only by updateTimers; keying it by timer id collapses duplicate ids.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;

    /**
     * The timer that checkTimerCountdownConflict compares a countdown against; it must be set
     * before a reply with a positive delay arrives.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    /**
     * The row last tapped, kept in a field so the subclass hooks can refer back to it.
     */
    public MeshLightTimerInfo mEditTimerInfo;

    protected abstract int getLayout();

    public abstract BaseQuickAdapter getTimerAdapter();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device nothing is built or read, and the fields above stay null.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initRecyclerView();
        setViewEmpty();
        // The empty view stays up until one of the update methods handles the reply.
        readTimer();
    }

    public abstract void initImpl();

    public void setViewEmpty() {
        // View callbacks and timeouts can arrive after the fragment is destroyed; the flag stops
        // them from touching released views.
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

    private void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        // Pro lamps get a different retry prompt than other products.
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        // The list is always created anew here, so anything added through getTimerInfoList before
        // init is discarded.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                readTimer();
                break;
        }
    }

    public void addTimer() {
        // Caps a device at five timers: with five already listed, a toast shows and the editor is
        // not opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public List<MeshLightTimerInfo> getTimerInfoList(){
        // Created lazily so callers never receive null, even before init has run.
        if (mTimerInfos == null){
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * 更新定时器信息
     *
     * @param list
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> list) {
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        // Empty slots are skipped, and a later entry with the same id replaces an earlier one; ids
        // [1, 2, 1] give two timers, with the second id 1 kept.
        for (MeshLightTimerInfo timerInfo : list) {
            if (timerInfo.isEmptyTimer()) {
                continue;
            }
            mTimerInfoMap.put(timerInfo.getId(), timerInfo);
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        // The rows come out in the HashMap's iteration order, not in the order the reply listed
        // them.
        mTimerInfos.addAll(mTimerInfoMap.values());
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 刷新定时器，空定时器会被删除
     *
     * @param list
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> list) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // A merge, not a replacement. With the list holding ids 1, 2, 3 and a reply of [2 empty,
        // 4], the result is 1, 3, 4: timer 2 is dropped and 4 is appended.
        for (MeshLightTimerInfo timerInfo : list) {
            boolean isNew = true;
            for (MeshLightTimerInfo meshTimerInfo : mTimerInfos) {
                if (timerInfo.getId() == meshTimerInfo.getId()) {
                    isNew = false;
                    mTimerInfos.remove(meshTimerInfo);
                    if (!timerInfo.isEmptyTimer()) {
                        // The updated timer is re-added at the end, so an edited row moves to the
                        // bottom of the list.
                        mTimerInfos.add(timerInfo);
                    }
                    break;
                }
            }
            if (isNew) {
                if (!timerInfo.isEmptyTimer()) {
                    mTimerInfos.add(timerInfo);
                }
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 更新定时器，只更新一个
     *
     * @param meshLightTimerInfo
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        removeTimeoutTask();
        // A null or empty reply only cancels the timeout; the list and the visible state stay as
        // they were.
        if (meshLightTimerInfo == null || meshLightTimerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isNew = true;
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == timerInfo.getId()) {
                isNew = false;
                // Copies the new values into the existing object, so the row keeps its position.
                timerInfo.replaceTimerInfo(meshLightTimerInfo);
                break;
            }
        }
        if (isNew) {
            mTimerInfos.add(meshLightTimerInfo);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    public synchronized void updateTimersByIds(List<Integer> ints) {
        removeTimeoutTask();
        if (ints == null) {
            return;
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Keeps only timers whose id is in ints. List 1, 2, 3 with ints [1, 3] leaves 1 and 3, and
        // an empty ints clears every row.
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (!ints.contains(timerInfo.getId())) {
                mTimerInfos.remove(timerInfo);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    public void updateTimerSetResult(MeshLightTimerInfo meshLightTimerInfo, int success) {

    }

    /**
     * 设置界面
     */
    private void setInterfaceUI() {
        // Relies on mTimerInfos being non-null; each caller creates it first if needed.
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps do nothing while the device cannot be controlled.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-"+mEditTimerInfo);
        switch (view.getId()) {
            case R.id.ll_conent_click:
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-"+mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.tv_delete:
                // The SET timeout starts before the delete hook, so loading stays up until an
                // update method handles the reply or 15 s pass.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.open:
                // The tapped switch is kept so the subclass can change its state once
                // clickTimerItem's request completes.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
                break;
        }
    }

    public abstract void deleteTimer(MeshLightTimerInfo meshLightTimerInfo);

    public abstract void clickTimerItem(MeshLightTimerInfo meshLightTimerInfo);

    /**
     * 只检测与其它定时器的冲突
     *
     * @param meshLightTimerInfo
     * @return
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo meshLightTimerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        // Compares the timer with every other non-null timer that has a different id. The first
        // clash that yields a non-empty description is toasted and returns true; a clash without a
        // description does not stop the loop.
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo lightTimerInfo = mTimerInfos.get(i);
            if (lightTimerInfo == null) {
                continue;
            }
            if (lightTimerInfo.getId() == meshLightTimerInfo.getId()) {
                continue;
            }
            MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo(meshLightTimerInfo.getStartHour(), meshLightTimerInfo.getStartMin(), meshLightTimerInfo.getEndHour(), meshLightTimerInfo.getEndMin(),
                    lightTimerInfo.getStartHour(), lightTimerInfo.getStartMin(), lightTimerInfo.getEndHour(), lightTimerInfo.getEndMin(),
                    meshLightTimerInfo.getRepeate(), lightTimerInfo.getRepeate(),lightTimerInfo.getState());
            boolean isConflict = MeshLightUtils.checkDateConflict(checkConflictInfo);
            if (isConflict) {
                String describe = MeshLightUtils.getConflictDescribe(mContext, checkConflictInfo);
                if (!StringUtil.isEmpty(describe)) {
                    showToast(describe);
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    public abstract void startTimer(boolean canCover);

    public void updateCountdown(CountdownInfo countdownInfo) {
        if (!isVisibleToUser) {
            return;
        }
        if (!mIsCheckConflictReadCountdown) {
            return;
        }
        int delay = countdownInfo.getDelay();
        // A delay of zero or less skips the clash check and calls startTimer(false) at once.
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            showConflictDialog(delay);
        } else {
            startTimer(false);
        }
    }

    /**
     * 冲突提示
     */
    public void showConflictDialog(int delay) {
        dismissLoading();
        // At most one conflict dialog is shown at a time.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // The clash time is the current time plus delay seconds; a delay of 90 formats the time 90
        // 000 ms from now.
        String formatDate = DateUtils.getCommonFormat(5).format(Long.valueOf(System.currentTimeMillis() + delay * 1000));
        String content = String.format(getString(R.string.socket103), formatDate);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming starts a fresh SET timeout, then asks the subclass to start the timer
                // with overwriting allowed.
                executeTaskTimeout(LoadingType.SET);
                startTimer(true);
            }
        });
        mConflictCenterDialog.show();
    }

    public boolean checkTimerCountdownConflict(int second) {
        return MeshLightUtils.checkDateConflictPoint(false, second, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin()
                , mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(),
                1);
    }

    public void executeTaskTimeout(LoadingType type) {
        // Cancelling first keeps only one timeout pending, so a new request restarts the full 15
        // s.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread, which lets the callback change views directly.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (type) {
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

    public void updateCountdownSetResult(boolean open) {

    }

    public void updateCountdownGetResult(int all, long countdownTime) {

    }

    public abstract void readTimer();

    /**
     * Called at the start of every update method, so any reply cancels both the loading view and
     * the pending timeout.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout from firing into the destroyed fragment, and closes the dialog
        // so it does not outlive the fragment.
        unSubscribe(timeoutSubscription);
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
    }
}
