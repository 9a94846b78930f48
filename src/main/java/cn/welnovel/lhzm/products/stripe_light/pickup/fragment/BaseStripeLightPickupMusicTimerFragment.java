/*
 * Shows a device's light timers in a list and keeps that list in step with timer replies that
 * subclasses read from the device. init takes the current device from the application, runs the
 * subclass setup, builds the list and adapter, shows the empty view and asks the subclass to read
 * timers. Replies arrive through updateTimers, refreshTimers, updateOnlyTimer or
 * updateTimersByIds. Each of these cancels the pending timeout, edits mTimerInfos and switches
 * between the list and empty views. executeTaskTimeout shows loading and, if nothing cancels it
 * within six seconds, reports failure. Countdown replies are checked against mOpenTimerInfo before
 * the subclass starts the timer.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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

public abstract class BaseStripeLightPickupMusicTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    //6s
    public static final int SHOWLOADING_TIMEOUT = 6000;

    /**
     * Device taken from the application in init; when it is null, init stops early and the list,
     * the adapter and the first read are all skipped.
     */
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
     * Rows shown by the adapter. It is a copy-on-write list, so the loops in refreshTimers and
     * updateTimersByIds can remove entries while iterating, because each loop walks a snapshot
     * taken when it began.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;

    /**
     * Timer that updateCountdown checks a countdown against; it must be set before a countdown
     * with a positive delay arrives, since checkTimerCountdownConflict reads its fields directly.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    /**
     * Timer of the last row whose child view was tapped; it is set in onItemChildClick and passed
     * on to toggle, edit or delete.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    public Dialog mConflictDialog;
    public Subscription timeoutSubscription;

    /**
     * Scratch map that updateTimers refills on each call to keep one timer per id; a later entry
     * with the same id replaces an earlier one.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    public BaseQuickAdapter mTimerAdapter;
    public SettingDeviceButton mSettingDeviceButton;
    /**
     * When this is false, updateCountdown ignores every countdown reply.
     */
    public boolean mIsCheckConflictReadCountdown;//是否开启倒计时冲突检测
    //当前页面是否显示
    public boolean isVisibleToUser;

    /**
     * removeTimeoutTask and onDestroy clear every callback posted to this handler.
     */
    public Handler mHandler = new Handler();
    private ConflictCenterDialog mConflictCenterDialog;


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
        // initImpl runs before getTimerAdapter is called, and the list and adapter exist before
        // readTimer starts, so the update methods find them when replies come in.
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();

    }

    /**
     * UI界面 初始化
     */
    public void setViewEmpty() {

        // mDestroy comes from the base fragment; the check keeps late replies from touching views
        // after it has been set.
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);

        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }


    /**
     * UI界面 设置/读取 成功
     */
    private void setViewLoadSuccess() {

        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * UI界面 加载失败
     */
    public void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);

        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        // The failure text is chosen by whether HomeUtil.isProLamp reports a pro lamp, then parsed
        // as HTML so markup in the string resource is shown styled.
        Spanned htmlStr = StringUtil.getFromHtmlString(String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
        retrieveTiming.setText(htmlStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume and cleared on pause, so updateCountdown only reacts while the fragment is
        // in the foreground.
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    /**
     * Tells executeTaskTimeout what to do when it expires: GET shows the failed-load view with its
     * retry text, while SET only shows a toast.
     */
    public enum LoadingType {
        GET,
        SET
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(layoutManager);

        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        // Child-view taps in each row are delivered to this fragment's onItemChildClick.
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }


    @OnClick({R.id.retrieve_timing})
    public void  UIClick(View view) {
        switch (view.getId()) {
            // Tapping the failure text retries by reading the timers again.
            case R.id.retrieve_timing: {//加载失败
                readTimer();
            }
            break;
            default:
                break;
        }
    }

    public void addTimer() {
        // With five rows, 5 >= 5, so the toast is shown and the edit screen is not opened.
        if (mTimerInfos.size() >= 5) {//限制一个定时最多添加5个
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The whole current list goes into the bundle under light_timers; CopyOnWriteArrayList is
        // Serializable, so it can be stored this way.
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public List<MeshLightTimerInfo> getTimerInfoList() {
        if(mTimerInfos == null){
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * Replaces the whole list with a full reply. Empty timers are dropped and the map keeps one
     * entry per id, so for ids 1, 2, 1 only two rows remain, and id 1 holds the last entry. Rows
     * come out in HashMap order, not in reply order. All four update methods synchronize on the
     * fragment, so their edits don't interleave.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> timerInfoList) {
        // Any reply first cancels the pending timeout and hides loading.
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo timerInfo : timerInfoList) {
            if (timerInfo.isEmptyTimer()) continue;
            mTimerInfoMap.put(timerInfo.getId(), timerInfo);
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
     * 局部更新部分定时器
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timerInfoList) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Merges a partial reply by id. A matching row is removed and, unless the new entry is
        // empty, its replacement is appended at the end. An unknown non-empty id is appended, and
        // an empty entry only deletes its row. Rows changed this way move to the end of the list.
        for (MeshLightTimerInfo bleTimerInfo : timerInfoList) {
            boolean isContain = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                if (bleTimerInfo.getId() == timerInfo.getId()) {
                    isContain = true;
                    mTimerInfos.remove(timerInfo);
                    if (!bleTimerInfo.isEmptyTimer()) {
                        mTimerInfos.add(bleTimerInfo);
                    }
                    break;
                }
            }
            if (!isContain && !bleTimerInfo.isEmptyTimer()) {
                mTimerInfos.add(bleTimerInfo);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    //更新某个定时器
    public synchronized void updateOnlyTimer(MeshLightTimerInfo meshOpenTimerInfo) {
        removeTimeoutTask();
        // A null or empty timer only cancels the timeout; unlike refreshTimers, this method never
        // removes a row.
        if (meshOpenTimerInfo == null || meshOpenTimerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        boolean isContains = false;
        for (MeshLightTimerInfo openTimerInfo : mTimerInfos) {
            if (meshOpenTimerInfo.getId() == openTimerInfo.getId()) {
                // The existing row object is updated in place through replaceTimerInfo, so it
                // keeps its position in the list.
                openTimerInfo.replaceTimerInfo(meshOpenTimerInfo);
                isContains = true;
                break;
            }
        }
        if (!isContains) {
            mTimerInfos.add(meshOpenTimerInfo);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Keeps only the rows whose id is in idsList. For example, rows 1, 2 and 3 with ids 1 and 3
     * leave rows 1 and 3. Ids with no matching row are not added, and a null list only cancels the
     * timeout.
     */
    public synchronized void updateTimersByIds(List<Integer> idsList) {
        removeTimeoutTask();
        if (idsList == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (!idsList.contains(timerInfo.getId())) {
                mTimerInfos.remove(timerInfo);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }

        setInterfaceUI();
    }

    /**
     * Every update method ends here: an empty list shows the empty view, otherwise the list is
     * shown.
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

        // Taps do nothing when HomeUtil.isControllable refuses the device; the cast requires the
        // host activity to be a BaseActivity.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;

        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-"+mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open: {//定时器状态切换
                // The tapped toggle is kept in mSettingDeviceButton and set up for pro lamps
                // before clickTimerItem runs.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
            }
            break;
            case R.id.ll_conent_click: {//跳转到定时器编辑页面
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(),
                        mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                // The edit screen receives both the full list and the tapped timer, under separate
                // keys.
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-"+mEditTimerInfo);
                switchEditTimerActivity(bundle);
            }
            break;
            case R.id.tv_delete: {
                // The timeout starts before deleteTimer, so any later reply through the update
                // methods cancels it; if no reply comes within six seconds, a toast is shown.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
            }
            break;
            default:
                break;
        }
    }

    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        // 检查定时器是否和其他定时器有冲突
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo meshLightTimerInfo = mTimerInfos.get(i);
            if (meshLightTimerInfo == null) continue;
            if (meshLightTimerInfo.getId() == timerInfo.getId()) continue;
            MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo(
                    timerInfo.getStartHour(),
                    timerInfo.getStartMin(),
                    timerInfo.getEndHour(),
                    timerInfo.getEndMin(),
                    meshLightTimerInfo.getStartHour(),
                    meshLightTimerInfo.getStartMin(),
                    meshLightTimerInfo.getEndHour(),
                    meshLightTimerInfo.getEndMin(),
                    timerInfo.getRepeate(),
                    meshLightTimerInfo.getRepeate(),
                    meshLightTimerInfo.getState()
            );
            boolean conflict = MeshLightUtils.checkDateConflict(conflictInfo);
            if (conflict) {
                String describe = MeshLightUtils.getConflictDescribe(mContext, conflictInfo);
                if (!StringUtil.isEmpty(describe)) {
                    showToast(describe);
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void clickTimerItem(MeshLightTimerInfo meshOpenTimerInfo);

    /**
     * Empty hooks that subclasses may override to handle results for timer and countdown set and
     * get.
     */
    public void updateTimerSetResult(MeshLightTimerInfo meshOpenTimerInfo, int result) {

    }

    public abstract void deleteTimer(MeshLightTimerInfo meshOpenTimerInfo);

    public void updateCountdownSetResult(boolean isSuccess) {

    }

    public void updateCountdownGetResult(int rpt, long delay) {

    }


    protected abstract int getLayout();

    public abstract void startTimer(boolean isForce);

    public abstract void readTimer();

    public abstract void initImpl();

    public abstract void switchEditTimerActivity(Bundle bundle);

    public abstract BaseQuickAdapter getTimerAdapter();

    /**
     * 更新倒计时
     */
    public void updateCountdown(CountdownInfo countdownInfo) {
        // Ignored while paused or when conflict checks are off. A positive delay that overlaps
        // mOpenTimerInfo opens the conflict dialog; a zero or negative delay, or no overlap,
        // starts the timer without forcing it.
        if (!isVisibleToUser) return;
        if (!mIsCheckConflictReadCountdown) return;
        int delay = countdownInfo.getDelay();
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            showConflictDialog(delay);
        } else {
            startTimer(false);
        }
    }

    /**
     * 显示倒计时、定时器冲突弹框
     */
    public void showConflictDialog(int delay) {
        // Loading is hidden first, and no second dialog opens while one is already showing.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) return;
        // Countdown end in wall-clock milliseconds, so a delay of 90 gives now plus 90000. The
        // product delay * 1000 is computed in int before widening, so it overflows for delays
        // above 2147483 seconds.
        long time = System.currentTimeMillis() + (delay * 1000);
        String format = DateUtils.getCommonFormat(5).format(time);
        String msg = String.format(getString(R.string.socket103), format);

        // Confirm restarts the timeout and forces the timer start despite the conflict; cancel
        // does nothing.
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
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
     * 检测冲突
     */
    public boolean checkTimerCountdownConflict(int timeConsuming) {
        // Passes the countdown length and the open timer's start, end and repeat values to
        // MeshLightUtils.checkDateConflictPoint, along with the fixed arguments false and 1.
        return MeshLightUtils.checkDateConflictPoint(
                false,
                timeConsuming,
                mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(),
                mOpenTimerInfo.getRepeate(), 1);
    }


    /**
     * Only one timeout runs at a time: the earlier subscription is dropped before the new one
     * starts. The callback runs on the main thread after six seconds unless removeTimeoutTask
     * cancels it first.
     */
    public void executeTaskTimeout(final LoadingType type) {
        unSubscribe(timeoutSubscription);
        showLoading();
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

    /**
     * Every update method calls this first, so any device reply ends the loading state and its
     * pending timeout.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onDestroy() {
        // A showing conflict dialog is dismissed, and the timeout and handler callbacks are
        // cancelled, so none of them fire after the fragment is gone.
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacksAndMessages(null);
    }
}
