/*
 * Base for a down light's timer list: it reads timers from the device, keeps them in mTimerInfos
 * and shows them in a RecyclerView. It handles edit, delete and on/off taps on list rows through
 * subclass hooks. Each request shows a loading state guarded by a 15-second timeout, and each
 * update method cancels that timeout first, so a reply arriving in time stops the failure path.
 * The four update methods rewrite the list in different ways and then switch between the empty
 * view and the list view. Countdown replies are checked against mOpenTimerInfo and may ask the
 * user to confirm forcing the timer.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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

public abstract class BaseDownLightTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    public BaseQuickAdapter mTimerAdapter;
    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public SettingDeviceButton mSettingDeviceButton;
    /**
     * Row last tapped in the list; it is set before the edit, delete or toggle branch runs.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    public Dialog mConflictDialog;
    public boolean mIsCheckConflictReadCountdown;
    /**
     * Timer that the countdown conflict check reads; it must be set before updateCountdown gets a
     * positive delay.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    /**
     * True between onResume and onPause; updateCountdown ignores replies while it is false.
     */
    public boolean isVisibleToUser;
    public static final int SHOWLOADING_TIMEOUT = 15000;
    /**
     * Copy-on-write list, so the update methods can remove items while iterating over it without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * Scratch map rebuilt by updateTimers to collapse entries that share an id.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    public Handler mHandler = new Handler();
    /**
     * Pending timeout from executeTaskTimeout; it is replaced or cancelled on each new request.
     */
    public Subscription timeoutSubscription;


    @Override
    protected int getViewId() {
        return getLayout();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up: mTimerInfos and the adapter stay null and no
        // read is sent.
        if (mDeviceDto == null) return;
        // initImpl runs before getTimerAdapter is called, so the adapter may rely on state that
        // initImpl sets.
        initImpl();
        initRecyclerView();
        // The empty view shows until the first reply fills the list.
        setViewEmpty();

        readTimer();
    }

    public void setViewEmpty() {
        // Skipped once the fragment is destroyed, since the bound views may be gone.
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    private void setViewLoadFailed() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);

        // The retry message text depends on whether the device counts as a pro lamp.
        Spanned fromHtmlString = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(fromHtmlString);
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

    public enum LoadingType {
        GET, SET
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    public abstract void readTimer();

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    @OnClick({R.id.retrieve_timing})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_timing:
                // Tapping the retry text reads the timers again.
                readTimer();
                break;
        }

    }

    public abstract BaseQuickAdapter getTimerAdapter();

    /**
     * 添加timer
     */
    public void addTimer() {
        int size = mTimerInfos.size();
        // At most five timers are allowed; with five already present a toast is shown and the
        // editor does not open.
        if (size >= 5) {
            showToast(R.string.barn019);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public List<MeshLightTimerInfo> getTimerInfoList() {
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * Full replace: empty timers are dropped and entries sharing an id collapse to the last one.
     * The list order then follows the HashMap's iteration, not the input order. Example: input [1,
     * 2 (empty), 1'] gives the single entry 1'.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> timerInfos) {
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo timerInfo : timerInfos) {
            if (!timerInfo.isEmptyTimer()) {
                mTimerInfoMap.put(timerInfo.getId(), timerInfo);
            }
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();

        mTimerInfos.addAll(mTimerInfoMap.values());
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }


    /**
     * Merge: a matching id is removed and, unless the incoming timer is empty, re-added at the
     * end. New non-empty ids are appended, and all other entries stay. Example: list [1, 2] with
     * input [2 (empty), 3] gives [1, 3].
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timerInfos) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : timerInfos) {
            boolean isContain = false;
            for (MeshLightTimerInfo info : mTimerInfos) {
                if (timerInfo.getId() == info.getId()) {
                    isContain = true;
                    mTimerInfos.remove(info);
                    if (!timerInfo.isEmptyTimer()) {
                        mTimerInfos.add(timerInfo);
                    }
                    break;
                }
            }
            if (!isContain && !timerInfo.isEmptyTimer()) {
                mTimerInfos.add(timerInfo);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * The timeout is cancelled even when the timer is null or empty and is then ignored.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        removeTimeoutTask();
        if (timerInfo == null || timerInfo.isEmptyTimer()) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isContain = false;
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (timerInfo.getId() == info.getId()) {
                isContain = true;
                // An existing entry is updated in place, so its position in the list stays the
                // same.
                info.replaceTimerInfo(timerInfo);
                break;
            }
        }

        if (!isContain) {
            mTimerInfos.add(timerInfo);
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Keeps only timers whose id is in ids: list [1, 2, 3] with ids [1, 3] gives [1, 3]. An empty
     * ids list clears everything, while null leaves the list unchanged.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        removeTimeoutTask();
        if (ids == null) return;

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (!ids.contains(info.getId())) {
                mTimerInfos.remove(info);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }


    private void setInterfaceUI() {
        // Chooses between the empty view and the list view from the current list size.
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps do nothing when HomeUtil reports that the device can't be controlled.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.ll_conent_click:
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                // The editor receives the full list plus the row being edited.
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.tv_delete:
                // Loading and its timeout start before the delete is sent, so a missing reply ends
                // in a toast after 15 seconds.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                // The tapped switch is stored in mSettingDeviceButton and told whether the device
                // is a pro lamp.
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                // a disabled one-shot timer (repeat value 128) must not overlap other timers
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 128) {
                    // A conflict found here stops the toggle; the user sees a toast instead.
                    if (checkOnlyTimerConflict(mEditTimerInfo)) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);
                break;
        }
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * 检测唯一定时器是否有冲突
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        // Compares the timer with every other row, matched by id. The first conflict with a
        // non-empty description is shown as a toast and returns true. A conflict with no
        // description is passed over, and the search goes on.
        if (mTimerInfos == null) return false;
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo info = mTimerInfos.get(i);
            if (info != null) {
                if (info.getId() != timerInfo.getId()) {
                    MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(),
                            info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(),
                            timerInfo.getRepeate(), info.getRepeate(), info.getState());
                    boolean conflict = MeshLightUtils.checkDateConflict(conflictInfo);
                    if (conflict) {
                        String conflictDescribe = MeshLightUtils.getConflictDescribe(mContext, conflictInfo);
                        if (!StringUtil.isEmpty(conflictDescribe)) {
                            showToast(conflictDescribe);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    public abstract void deleteTimer(MeshLightTimerInfo timerInfo);


    public void updateCountdown(CountdownInfo countdownInfo) {
        // Countdown replies count only while the page is resumed and mIsCheckConflictReadCountdown
        // is set.
        if (!isVisibleToUser) return;
        if (!mIsCheckConflictReadCountdown) return;

        int delay = countdownInfo.getDelay();
        // A delay of zero or less skips the check and starts the timer without forcing.
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            showConflictDialog(delay);
        } else {
            startTimer(false);
        }
    }

    /**
     * Empty hook; subclasses may override it.
     */
    public void updateCountdownGetResult(int mode, long delay) {

    }

    public void updateCountdownSetResult(boolean success) {

    }

    public void showConflictDialog(int delay) {
        dismissLoading();
        // Loading is dismissed even if a dialog is already up, in which case no second dialog is
        // created.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // delay is in seconds: with delay 90 the shown time is now plus 90000 ms, formatted with
        // DateUtils format 5.
        String time = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + delay * 1000);
        String format = String.format(getString(R.string.socket103), time);

        mConflictCenterDialog = new ConflictCenterDialog(mContext, format, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming starts a SET timeout and forces the timer despite the conflict.
                executeTaskTimeout(LoadingType.SET);
                startTimer(true);
            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();
    }

    public boolean checkTimerCountdownConflict(int delay) {
        // Checks the delay against the start, end and repeat values of mOpenTimerInfo.
        return MeshLightUtils.checkDateConflictPoint(false, delay, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int resultCode) {

    }

    public abstract void startTimer(boolean isForce);

    public void executeTaskTimeout(final LoadingType type) {
        // Any earlier timeout is cancelled, so only the newest request can fail.
        unSubscribe(timeoutSubscription);
        showLoading();
        // 15秒超时
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT,
                                               TimeUnit.MILLISECONDS,
                                               AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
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

    /**
     * Each update method calls this when a reply arrives.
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
        // Cancelling here stops the timeout from firing after the fragment is gone.
        unSubscribe(timeoutSubscription);
    }
}
