/*
 * Abstract base fragment that lists the timers of the current panel light and keeps that list in
 * step with device replies, while subclasses supply the layout, the adapter and the commands that
 * read, toggle, delete and start timers. init takes the device from the application, then builds
 * the list and calls readTimer. Replies come in through updateTimers (full replace), refreshTimers
 * (merge by id), updateOnlyTimer (single upsert) and updateTimersByIds (prune). Each of these
 * first cancels the pending loading timeout and, unless it returns early on null or empty input,
 * redraws the adapter and switches between the empty and filled views. Commands arm a 15-second
 * timeout with executeTaskTimeout, which hides loading and reports failure if no reply cancels it.
 * Switching a timer on and applying a countdown are both checked for time conflicts first.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
 * 面板灯定时
 **/
public abstract class BasePanelLightTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set true in onResume and false in onPause; updateCountdown ignores countdown replies while
     * it is false.
     */
    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    /**
     * Working list of non-empty timers. It is a CopyOnWriteArrayList, so the update methods can
     * remove entries while iterating it. The whole list is put in the bundle for the edit screen.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Used only by updateTimers to collapse duplicate ids, so the last timer with a given id wins.
     * Because it is a HashMap, the list rebuilt from it follows hash order rather than the reply
     * order.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    /**
     * Row item last tapped in onItemChildClick; later calls act on it.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    /**
     * Switch view of the row whose open control was last tapped.
     */
    public SettingDeviceButton mSettingDeviceButton;


    /*设置页面加载的超时时间*/
    public static final int SHOWLOADING_TIMEOUT = 1000 * 15;
    /**
     * Pending timeout from executeTaskTimeout, cancelled by removeTimeoutTask and onDestroy.
     */
    public Subscription timeoutSubscription;
    public Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a current device the method returns before the list is built, so mTimerInfos
        // stays null until getTimerInfoList or an update method creates it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        // Creates mTimerInfos and the adapter before readTimer, so replies to the read have a list
        // to fill.
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    public abstract void initImpl();

    public void setViewEmpty() {
        // Guard so replies that arrive after destroy do not touch released views.
        if(mDestroy){
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    private void setViewLoadSuccess() {
        if(mDestroy){
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * Reached only when a GET timeout fires. It swaps the empty text for the retry text, whose
     * wording depends on whether the device counts as a pro lamp.
     */
    private void setViewLoadFailed() {
        if(mDestroy){
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(),
                mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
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

    /**
     * Vertical list whose row child clicks come back to onItemChildClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager llayoutManager = new LinearLayoutManager(mContext);
        llayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTimers.setLayoutManager(llayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    @OnClick({
            R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                readTimer();
                break;
        }
    }

    public abstract void readTimer();

    public abstract BaseQuickAdapter getTimerAdapter();

    public void addTimer() {
        // At most five timers. With five already present, a toast is shown and the edit screen is
        // not opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The edit screen receives the current list under "light_timers", with no
        // "edit_timer_info" entry as in the row-edit path.
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * Creates the list on demand so callers get an empty list instead of null before init has run.
     */
    public List<MeshLightTimerInfo> getTimerInfoList() {
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * Full replace. Empty timers are dropped and duplicate ids collapse in the map. For example, a
     * reply of ids 3, 1, 3 leaves two entries, and id 3 holds the later copy.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> timers) {
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo info : timers) {
            if (!info.isEmptyTimer()) {
                mTimerInfoMap.put(info.getId(), info);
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
     * Merge by id. A known id is removed and re-added only if the new copy is not empty, so it
     * moves to the end. An unknown non-empty id is appended. For example, a list of ids 1 and 2
     * with a reply of 2 (empty) and 4 becomes 1 and 4.
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timers) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isContains;
        for (MeshLightTimerInfo newTimer : timers) {
            isContains = false;
            // The inner loop walks a snapshot, so removing and adding here is allowed. The break
            // stops after the first match.
            for (MeshLightTimerInfo timer : mTimerInfos) {
                if(newTimer.getId() == timer.getId()){
                    isContains = true;
                    mTimerInfos.remove(timer);
                    if(!newTimer.isEmptyTimer()){
                        mTimerInfos.add(newTimer);
                    }
                    break;
                }
            }

            if(!isContains && !newTimer.isEmptyTimer()){
                mTimerInfos.add(newTimer);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();

    }


    public synchronized void updateOnlyTimer(MeshLightTimerInfo info) {
        removeTimeoutTask();
        // A null or empty timer changes nothing, but the timeout has already been cancelled above.
        if (info == null || info.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isEdit = false;
        for (MeshLightTimerInfo item : mTimerInfos) {
            if (info.getId() == item.getId()) {
                isEdit = true;
                // An existing entry is updated in place, so its position in the list is kept. A
                // new id is appended.
                item.replaceTimerInfo(info);
                break;
            }
        }
        if (!isEdit) {
            mTimerInfos.add(info);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Keeps only the timers whose id is in ids. An empty list removes every timer, while a null
     * list returns before any redraw.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        removeTimeoutTask();
        if (ids == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Removing while iterating is allowed because the loop walks a copy-on-write snapshot.
        for (MeshLightTimerInfo item : mTimerInfos) {
            if (!ids.contains(item.getId())) {
                mTimerInfos.remove(item);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    private void setInterfaceUI() {
        // Relies on callers having created mTimerInfos first, which every update method does.
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row action stops here if the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.tv_delete:
                // The SET timeout is armed before the delete command so loading covers the wait,
                // and a reply cancels it through the update methods.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                //检查定时器时间段
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(),
                        mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                // The edit screen receives both the full list and the tapped timer.
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                // The switch is told the lamp type before any toggle is sent.
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                //判断开还是关，如果开有没有冲突
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 128
                        && checkOnlyTimerConflict(mEditTimerInfo)) {
                    // A conflict was found and its toast has been shown, so the toggle is not
                    // sent.
                    return;
                }
                clickTimerItem(mEditTimerInfo);
                break;
            default:
                break;
        }
    }


    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    public abstract void deleteTimer(MeshLightTimerInfo item);

    // ============================== 检测冲突 ==============================
    public boolean mIsCheckConflictReadCountdown;
    public Dialog mConflictDialog;
    /**
     * Timer that checkTimerCountdownConflict reads. It must be set before updateCountdown gets a
     * positive delay.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * 判断点击项与其他定时器是否有冲突，有冲突则提示
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo lightTimerInfo) {
        // Checks the tapped timer against each other timer, skipping nulls and its own id. The
        // first conflict that has a non-empty description shows that text and returns true. A
        // conflict with an empty description is passed over.
        if (mTimerInfos == null) {
            return false;
        }
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo timerInfo = mTimerInfos.get(i);
            if (timerInfo == null || timerInfo.getId() == lightTimerInfo.getId()) {
                continue;
            }

            MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo(
                    lightTimerInfo.getStartHour(),
                    lightTimerInfo.getStartMin(),
                    lightTimerInfo.getEndHour(),
                    lightTimerInfo.getEndMin(),
                    timerInfo.getStartHour(),
                    timerInfo.getStartMin(),
                    timerInfo.getEndHour(),
                    timerInfo.getEndMin(),
                    lightTimerInfo.getRepeate(),
                    timerInfo.getRepeate(),
                    timerInfo.getState());
            if (MeshLightUtils.checkDateConflict(conflictInfo)) {
                String describe = MeshLightUtils.getConflictDescribe(mContext, conflictInfo);
                if (!StringUtil.isEmpty(describe)) {
                    showToast(describe);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called with false on the normal path and with true after the user confirms the conflict
     * dialog.
     */
    public abstract void startTimer(boolean isForce);

    public void updateCountdownSetResult(boolean success) {

    }

    public void updateCountdownGetResult(int min, long seconds) {

    }

    /**
     * Acts only while the page is resumed and mIsCheckConflictReadCountdown is set. A delay of
     * zero or less, or no conflict, starts the timer directly.
     */
    public void updateCountdown(CountdownInfo info) {
        if (!isVisibleToUser) {
            return;
        }
        if (!mIsCheckConflictReadCountdown) {
            return;
        }
        int delay = info.getDelay();
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            showConflictDialog(delay);
        } else {
            startTimer(false);
        }
    }

    public void showConflictDialog(int delay) {
        // Loading is hidden first. A dialog already on screen is reused, so a second one is never
        // stacked.
        dismissLoading();
        if (mConflictCenterDialog != null) {
            if (mConflictCenterDialog.isShowing()) {
                return;
            }
        }
        // Shows the clock time when the countdown ends. For example, a delay of 90 gives the
        // current time plus 90,000 ms.
        String countdownTime = DateUtils.getCommonFormat(5).format(Long.valueOf(System.currentTimeMillis() + delay * 1000));
        String msg = String.format(getString(R.string.socket103), countdownTime);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming re-arms the SET timeout and forces the start. Cancelling sends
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

    public boolean checkTimerCountdownConflict(int delay) {
        // Dereferences mOpenTimerInfo, so it must be non-null when called.
        return MeshLightUtils.checkDateConflictPoint(false, delay,
                mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(),
                mOpenTimerInfo.getRepeate(), 1);
    }

    /**
     * GET marks reads, whose timeout shows the retry view. SET marks commands, whose timeout shows
     * a toast.
     */
    public enum LoadingType {
        GET,
        SET
    }

    public void updateTimerSetResult(MeshLightTimerInfo modifyTimerInfo, int addState) {

    }

    public void executeTaskTimeout(LoadingType loadingType) {
        // Only one timeout is live at a time, since any earlier one is cancelled before a new one
        // is armed.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after 15,000 ms unless removeTimeoutTask cancels it first.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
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
     * Called at the start of every update method, so any device reply ends the loading state.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timeout and closes the dialog so neither touches the fragment after destroy.
        unSubscribe(timeoutSubscription);
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        mConflictCenterDialog = null;
    }
}
