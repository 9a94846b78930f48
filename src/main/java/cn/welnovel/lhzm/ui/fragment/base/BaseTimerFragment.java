/*
 * Abstract base for a device's timer list: init reads the current device, lets the subclass
 * prepare, builds a vertical list, shows the empty state and asks the subclass to read timers.
 * Replies come in through the update methods, which cancel the pending loading timeout, merge
 * timers into the shared copy-on-write list and switch between the empty and list views. Row taps
 * toggle, delete or edit a timer. A countdown reply may raise a conflict dialog before the
 * subclass starts the countdown. Subclasses supply the adapter, device commands and edit screen.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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

public abstract class BaseTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    /**
     * GET marks a timeout that ends in the retry view; SET marks one that only shows a failure
     * toast.
     */
    public enum LoadingType {
        GET,
        SET,
    }

    /**
     * Milliseconds a loading state waits for a reply before executeTaskTimeout reports failure,
     * here 15 seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 15000;
    public Handler mHandler = new Handler();
    /**
     * mEditTimerInfo holds the row last tapped; checkTimerCountdownConflict reads mOpenTimerInfo,
     * so it must be non-null when a countdown reply is checked.
     */
    public MeshLightTimerInfo mEditTimerInfo, mOpenTimerInfo;
    /**
     * Copy-on-write list, so the update methods can remove items while looping over it, because
     * each iterator walks a snapshot.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    public BaseQuickAdapter mTimerAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Dialog mConflictDialog;
    /**
     * updateCountdown ignores countdown replies unless this flag is set.
     */
    public boolean mIsCheckConflictReadCountdown;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * Set in onResume and cleared in onPause, so countdown replies that arrive while the screen is
     * paused are dropped.
     */
    public boolean isVisibleToUser;
    public Subscription timeoutSubscription;
    public SettingDeviceButton mSettingDeviceButton;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null) {
            return;
        }
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    public void setViewEmpty() {
        // Skips view changes once the base fragment is marked destroyed, since a device reply can
        // still arrive after that.
        if(mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if(mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    private void setViewLoadFailed() {
        if(mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        // Pro lamps get a different retry message; the text is parsed as HTML so it can carry
        // markup.
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(spanned);
    }

    public abstract void initImpl();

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
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        // The adapter comes from the subclass and shares no list with mTimerInfos here; subclasses
        // feed it the rows.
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

    public abstract BaseQuickAdapter getTimerAdapter();

    public abstract void readTimer();

    public void addTimer() {
        // With five or more timers a toast is shown and no edit screen opens.
        if(mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    public List<MeshLightTimerInfo> getTimerInfoList() {
        if(mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * 更新全部定时器
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> timerInfoList) {
        // Each update method first calls removeTimeoutTask, so a reply that arrives within 15
        // seconds stops the loading view and the failure path.
        removeTimeoutTask();
        if(mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        // Empty timers are dropped and duplicate ids collapse to the last one, e.g. ids [1,2,1]
        // give two rows, with id 1 taken from the third item; the order shown follows the HashMap,
        // not the input.
        for (MeshLightTimerInfo info : timerInfoList) {
            if(!info.isEmptyTimer()) {
                mTimerInfoMap.put(info.getId(), info);
            }
        }

        if(mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(mTimerInfoMap.values());
        if(mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 修改定时器不用全部刷新
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timerDtos) {
        removeTimeoutTask();
        if(mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // A matching row is removed and the new timer appended unless it is empty, so an empty
        // timer deletes its row and an edited row moves to the end: [A1,B2] with [A1'] becomes
        // [B2,A1'].
        for (MeshLightTimerInfo dbTimer : timerDtos) {
            boolean isExistItem = false;
            for (MeshLightTimerInfo item : mTimerInfos) {
                if(dbTimer.getId() == item.getId()) {
                    isExistItem = true;
                    // Removing during the loop is allowed on this list; the break limits the
                    // change to the first row with that id.
                    mTimerInfos.remove(item);
                    if(!dbTimer.isEmptyTimer()) {
                        mTimerInfos.add(dbTimer);
                    }
                    break;
                }
            }
            if(!isExistItem) {
                if(!dbTimer.isEmptyTimer()) {
                    mTimerInfos.add(dbTimer);
                }
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 修改单个定时器不用全部刷新
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        removeTimeoutTask();
        // Null or empty input changes nothing here, unlike refreshTimers where an empty timer
        // deletes the row, but the timeout is already cancelled.
        if(timerInfo == null || timerInfo.isEmptyTimer()) {
            return;
        }

        if(mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isExistItem = false;
        for (MeshLightTimerInfo item : mTimerInfos) {
            if(timerInfo.getId() == item.getId()) {
                isExistItem = true;
                // The existing object is updated in place, so the row keeps its position.
                item.replaceTimerInfo(timerInfo);
                break;
            }
        }

        if(!isExistItem) {
            mTimerInfos.add(timerInfo);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    public synchronized void updateTimersByIds(List<Integer> existIds) {
        removeTimeoutTask();
        if(existIds == null) {
            return;
        }
        if(mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        // Only rows whose id is in existIds stay: ids [1,2,3] with [1,3] leave [1,3]. A null list
        // leaves the rows untouched.
        for (MeshLightTimerInfo item : mTimerInfos) {
            if(!existIds.contains(item.getId())) {
                mTimerInfos.remove(item);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    private void setInterfaceUI() {
        if(mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when HomeUtil.isControllable rejects the device.
        if(!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if(mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                // Conflicts are checked only for a timer with state 0 and repeat value 128; if one
                // is found, a toast is shown and clickTimerItem is not called.
                if(mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 128 && checkOnlyTimerConflict(mEditTimerInfo)) {
                    return;
                }
                clickTimerItem(mEditTimerInfo);
                break;
            case R.id.tv_delete:
                // The SET timeout starts before the delete command, so a missing reply ends
                // loading with a toast after 15 seconds.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());

                // Editing passes both the full list and the tapped timer under "edit_timer_info",
                // while addTimer passes only the list.
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
        }
    }

    /**
     * 检测不重复定时器是否有冲突
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo localTimer) {
        if(mTimerInfos == null) {
            return false;
        }
        // Each other non-null timer is compared against localTimer, and timers with the same id
        // are skipped. The first conflict with a non-empty description shows that text and returns
        // true. A conflict with an empty description does not stop the toggle.
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo timerDto = mTimerInfos.get(i);
            if(timerDto == null) {
                continue;
            }
            if(timerDto.getId() == localTimer.getId()) {
                continue;
            }
            // The arguments are the local times, the other timer's times, both repeat values and
            // the other timer's state.
            MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo(localTimer.getStartHour(), localTimer.getStartMin(), localTimer.getEndHour(), localTimer.getEndMin(), timerDto.getStartHour(), timerDto.getStartMin(), timerDto.getEndHour(), timerDto.getEndMin(), localTimer.getRepeate(), timerDto.getRepeate(), timerDto.getState());
            if(MeshLightUtils.checkDateConflict(conflictInfo)) {
                String conflictTips = MeshLightUtils.getConflictDescribe(mContext, conflictInfo);
                if (!StringUtil.isEmpty(conflictTips)) {
                    showToast(conflictTips);
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void deleteTimer(MeshLightTimerInfo timerInfo);

    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    /**
     * Empty hook for subclasses to override; updateTimerSetResult and updateCountdownSetResult
     * work the same way.
     */
    public void updateCountdownGetResult(int result, long paramCmd) {

    }

    public void updateCountdown(CountdownInfo countdownInfo) {
        if(!isVisibleToUser) {
            return;
        }
        if(!mIsCheckConflictReadCountdown) {
            return;
        }
        int delay = countdownInfo.getDelay();
        // A delay of zero or less skips the conflict check and starts the countdown at once.
        if(delay > 0 && checkTimerCountdownConflict(delay)) {
            showConflictDialog(delay);
        } else {
            // 无冲突，直接开启倒计时
            startTimer(false);
        }
    }

    public void showConflictDialog(int delay) {
        dismissLoading();
        // A dialog that is already showing is kept, so repeated replies do not stack dialogs.
        if(mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }

        // The start time shown is now plus delay seconds; a delay of 90 puts it 90,000 ms ahead.
        String startTimeDesc = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + delay * 1000);
        String tips = String.format(getString(R.string.socket103), startTimeDesc);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, tips, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming starts a SET timeout and then startTimer(true); cancelling does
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

    public abstract void startTimer(boolean isGet);

    /**
     * 判断倒计时是否与当前开启的定时器冲突
     */
    public boolean checkTimerCountdownConflict(int delay) {
        return MeshLightUtils.checkDateConflictPoint(false, delay, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int paramCmd) {

    }

    public void updateCountdownSetResult(boolean isSuccess) {

    }

    public void executeTaskTimeout(LoadingType type) {
        // Any earlier timeout is unsubscribed, so only one is ever pending. It fires on the main
        // thread, so its view changes run there.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (type) {
                    case SET:
                        showToast(R.string.common_mix_123);
                        break;
                    case GET:
                        setViewLoadFailed();
                        break;
                }
            }
        });
    }

    public void removeTimeoutTask() {
        // Called as each reply arrives, so it both hides the loading view and stops the failure
        // action.
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog and the pending timeout are ended here so neither touches the fragment after
        // destroy.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }
}
