/*
 * Base fragment for a flood light's timer list. init loads the current device from MyApplication,
 * lets the subclass set up, builds the list, shows the empty state and asks the subclass to read
 * the timers. Device replies come back through updateTimers, refreshTimers, updateOnlyTimer and
 * updateTimersByIds. Each of these cancels the pending loading timeout, changes mTimerInfos,
 * refreshes the adapter and switches between the list and the empty view. Commands such as delete
 * or a confirmed countdown first call executeTaskTimeout, so a reply that never arrives ends in a
 * failure view or toast after 15 seconds. Countdown replies are checked against mOpenTimerInfo for
 * conflicts before startTimer is called.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseFloodLightTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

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
     * Shared list behind the adapter. It is a CopyOnWriteArrayList, so each loop over it walks a
     * snapshot and may remove or add entries while iterating, as refreshTimers and
     * updateTimersByIds do.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;

    /**
     * Item last tapped in the list, set by onItemChildClick before any edit, toggle or delete.
     */
    public MeshLightTimerInfo mEditTimerInfo;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public SettingDeviceButton mSettingDeviceButton;

    public Handler mHandler = new Handler();

    /**
     * Milliseconds before executeTaskTimeout stops waiting: 15 * 1000 = 15000, which is 15
     * seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 15 * 1000;
    /**
     * Pending timeout. Only one is live at a time, because executeTaskTimeout unsubscribes the old
     * one before starting a new one.
     */
    public Subscription timeoutSubscription;

    /**
     * Used only by updateTimers to collapse entries with the same id before they are copied into
     * mTimerInfos.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * Timer that checkTimerCountdownConflict compares a countdown against. Its fields are read
     * directly, so it must be non-null by the time updateCountdown reaches that check.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    /**
     * updateCountdown returns without doing anything unless this is true.
     */
    public boolean mIsCheckConflictReadCountdown;//是否检查冲突时去读取倒计时
    public Dialog mConflictDialog;

    /**
     * Set true in onResume and false in onPause; updateCountdown ignores replies while it is
     * false.
     */
    public boolean isVisibleToUser;
    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing else is set up, so mTimerInfos stays null until
        // getTimerInfoList or one of the update methods creates it lazily.
        if (mDeviceDto == null) {
            return;
        }
        // Subclass setup runs first, then the list and adapter are built, then the empty state is
        // shown, and only then is the read sent, so replies find the adapter already in place.
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    /**
     * 设置界面未加载成功
     */
    public void setViewEmpty() {
        // Each view helper returns early once mDestroy is set, since replies and timeouts can
        // arrive after the fragment is gone.
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    /**
     * 设置界面加载成功
     */
    private void setViewLoadSuccess() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * 设置界面未加载失败
     */
    private void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        // Picks one of two messages depending on whether HomeUtil.isProLamp reports a pro lamp,
        // then renders it as HTML for the tap-to-retry text.
        String str = String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338));
        Spanned spanned = StringUtil.getFromHtmlString(str);
        retrieveTiming.setText(spanned);
    }

    public abstract void initImpl();

    @OnClick(R.id.retrieve_timing)
    public void UIClick(View view) {
        int id = view.getId();
        if (id == R.id.retrieve_timing) {
            // Tapping the retry text repeats the read through the subclass's readTimer.
            readTimer();
        }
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

        // Created before getTimerAdapter runs, so a subclass adapter can be built on this list.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();

        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    public void addTimer() {
        // At most five timers are allowed: with five entries already listed, the toast is shown
        // and the editor is not opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
        } else {
            Bundle bundle = new Bundle();
            // The editor receives the whole current list in the bundle.
            bundle.putSerializable("light_timers", mTimerInfos);
            switchEditTimerActivity(bundle);
        }
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    public abstract void readTimer();

    public abstract BaseQuickAdapter getTimerAdapter();

    public List<MeshLightTimerInfo> getTimerInfoList() {
        // Lazily creates the list, so callers get an empty list rather than null even when init
        // returned early.
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    public enum LoadingType {
        GET,
        SET,
    }

    /**
     * 设置定时结果
     *
     * @param meshLightTimerInfo
     * @param errorCode
     */

    public void updateTimerSetResult(MeshLightTimerInfo meshLightTimerInfo, int errorCode) {

    }

    /**
     * 设置所有定时
     *
     * @param timers
     */

    public synchronized void updateTimers(List<MeshLightTimerInfo> timers) {
        // Any reply counts as the answer to the pending request, so the timeout and loading
        // indicator are cleared first.
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        // Full rebuild: the incoming list replaces everything. Empty timers are dropped, and a
        // later entry with the same id overwrites an earlier one, so ids [3, 1, 3] give two
        // entries and keep the second id-3 timer. The resulting order follows HashMap iteration,
        // not the order received.
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo dto : timers) {
            if (dto.isEmptyTimer()) {
                continue;
            }
            mTimerInfoMap.put(dto.getId(), dto);

        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(mTimerInfoMap.values());

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        // Shows the list when any timer remains and the empty state otherwise.
        setInterfaceUI();
    }

    /**
     * 刷新定时信息
     *
     * @param timers
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timers) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Merges a partial list. An incoming timer with a known id replaces the old one and moves
        // to the end, an empty incoming timer deletes it, and a new id is appended unless it is
        // empty. Example: list [1, 2] with incoming [1 updated, 4] gives [2, 1, 4].
        for (MeshLightTimerInfo dto : timers) {
            boolean isContains = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                if (dto.getId() == timerInfo.getId()) {
                    isContains = true;
                    mTimerInfos.remove(timerInfo);
                    if (!dto.isEmptyTimer()) {
                        mTimerInfos.add(dto);
                    }
                    break;
                }
            }
            if (!isContains && !dto.isEmptyTimer()) {
                mTimerInfos.add(dto);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 设置单个定时
     *
     * @param timer
     */

    public synchronized void updateOnlyTimer(MeshLightTimerInfo timer) {
        removeTimeoutTask();
        // A null or empty timer is ignored here rather than treated as a delete; deletions go
        // through refreshTimers or updateTimersByIds.
        if (timer == null || timer.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isContains = false;
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (timer.getId() == timerInfo.getId()) {
                isContains = true;
                // The existing object is updated in place, so the item keeps its position in the
                // list.
                timerInfo.replaceTimerInfo(timer);
                break;
            }
        }
        if (!isContains) {
            mTimerInfos.add(timer);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 移除不在ID列表中的定时
     *
     * @param ids
     */

    public synchronized void updateTimersByIds(List<Integer> ids) {
        removeTimeoutTask();
        // A null id list changes nothing, while an empty list removes every timer.
        if (ids == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Keeps only timers whose id is in ids: list [1, 2, 5] with ids [2, 5] leaves [2, 5].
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
     * 设置界面UI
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
        // Taps are ignored when HomeUtil.isControllable refuses the device.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            // Tapping the item body opens the editor with both the full list and the tapped timer.
            case R.id.ll_conent_click: {

                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
            }
            break;
            case R.id.open: {
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));

                // A tapped timer is checked against the others first only when its state is 0 and
                // its repeat value is 128. A conflict shows a toast and stops the toggle.
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 128) {
                    boolean isConflict = checkOnlyTimerConflict(mEditTimerInfo);
                    if (isConflict) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);
            }
            break;
            case R.id.tv_delete: {
                // The timeout starts before the delete is sent, so the reply's removeTimeoutTask
                // cancels it. With no reply, a failure toast follows after 15 seconds.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
            }
            break;
        }
    }

    /**
     * 检查定时是否与其他定时冲突，冲突时提示
     *
     * @param timerInfo
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        // Pairs this timer with every other non-null timer, skipping itself by id, in a
        // MeshCheckConflictInfo.
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo tempTimerInfo = mTimerInfos.get(i);
            if (tempTimerInfo == null) {
                continue;
            }
            if (tempTimerInfo.getId() == timerInfo.getId()) {
                continue;
            }
            MeshCheckConflictInfo info = new MeshCheckConflictInfo(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(),
                    tempTimerInfo.getStartHour(), tempTimerInfo.getStartMin(), tempTimerInfo.getEndHour(), tempTimerInfo.getEndMin(), timerInfo.getRepeate(), tempTimerInfo.getRepeate(), tempTimerInfo.getState());
            boolean isContain = MeshLightUtils.checkDateConflict(info);
            if (isContain) {
                String conflictDescribe = MeshLightUtils.getConflictDescribe(mContext, info);
                // A conflict blocks only when MeshLightUtils also returns a non-empty description,
                // which is then shown as a toast. Otherwise the scan moves on to the next timer.
                if (!StringUtil.isEmpty(conflictDescribe)) {
                    showToast(conflictDescribe);
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    public abstract void deleteTimer(MeshLightTimerInfo timerInfo);

    /**
     * 校验为读取倒计时时的处理
     *
     * @param delay
     * @param errorCode
     */

    public void updateCountdownGetResult(int errorCode, long delay) {

    }


    /**
     * 设置倒计时
     *
     * @param errorCode
     */

    public void updateCountdownSetResult(boolean errorCode) {

    }

    /**
     * 更新读取的倒计时
     *
     * @param countdownInfo
     */

    public void updateCountdown(CountdownInfo countdownInfo) {
        // Acts only while the fragment is resumed, and only when a countdown read was requested as
        // part of the conflict check.
        if (!isVisibleToUser){
            return;
        }
        if (!mIsCheckConflictReadCountdown) {
            return;
        }
        int delaySecond = countdownInfo.getDelay();
        // A delay of 0 or less skips the check and calls startTimer(false) straight away.
        if (delaySecond > 0) {
            boolean isConflictDate = checkTimerCountdownConflict(delaySecond);
            if (isConflictDate) {
                showConflictDialog(delaySecond);
                return;
            }
        }
        startTimer(false);
    }

    public void showConflictDialog(int delaySecond) {
        dismissLoading();
        // Only one conflict dialog is shown at a time; a second reply while it is open is dropped.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        SimpleDateFormat sdf = DateUtils.getCommonFormat(5);
        // The open time is now plus the delay. A delay of 90 seconds gives now plus 90000 ms,
        // which is formatted with DateUtils format 5 into the message.
        long opentimer = System.currentTimeMillis() + delaySecond * 1000;
        String openTimerStr = sdf.format(opentimer);
        String content = String.format(getString(R.string.socket103), openTimerStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming starts a new timeout and calls startTimer with true; cancelling does
                // nothing.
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
     * 检查是否与定时冲突
     *
     * @param delaySecond
     * @return
     */
    public boolean checkTimerCountdownConflict(int delaySecond) {
        // Passes the delay, together with mOpenTimerInfo's start and end times and its repeat
        // value, to MeshLightUtils.checkDateConflictPoint. mOpenTimerInfo must be non-null here.
        return MeshLightUtils.checkDateConflictPoint(false, delaySecond, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    public abstract void startTimer(boolean isContainHistoryTimer);

    public void executeTaskTimeout(final LoadingType loadingType) {
        // Any earlier timeout is cancelled first, so only the latest request can fire.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after 15000 ms unless a reply calls removeTimeoutTask
        // first. A GET timeout shows the retry view and a SET timeout shows a toast.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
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

    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog and drops the pending timeout, so neither acts on a destroyed
        // fragment.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }
}
