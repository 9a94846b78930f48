/*
 * Base fragment that lists a device's light timers and drives reading, adding, editing, deleting
 * and toggling them through abstract hooks that subclasses implement. init takes the current
 * device from the application, runs initImpl, builds the list adapter, shows the empty view and
 * calls readTimer. Results come back through updateTimers, refreshTimers, updateOnlyTimer or
 * updateTimersByIds; each one cancels the pending timeout, rewrites mTimerInfos, notifies the
 * adapter and switches between the list and the empty view. executeTaskTimeout shows loading and
 * arms a 15-second main-thread timer that reports failure unless a result method cancels it first.
 * Countdown results are checked against mOpenTimerInfo and may raise a confirm dialog before
 * startTimer runs.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseStripeLightTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Taken from the application in init; when it is null, init stops before the adapter, list or
     * first read are set up.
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
     * Supplied by the subclass through getTimerAdapter; its item child clicks come back to
     * onItemChildClick.
     */
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Copy-on-write, so the loops in refreshTimers and updateTimersByIds can remove entries while
     * iterating over a snapshot without a ConcurrentModificationException. The list itself is also
     * put into bundles as a Serializable for the editor.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Item the user last touched in the list, set in onItemChildClick and handed to deleteTimer,
     * clickTimerItem or the editor.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    public Handler mHandler = new Handler();
    /**
     * This class only reads it, in checkTimerCountdownConflict, without a null check.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    /**
     * Gate for updateCountdown: countdown results are ignored unless this is true.
     */
    public boolean mIsCheckConflictReadCountdown;
    public Dialog mConflictDialog;
    /**
     * True between onResume and onPause; updateCountdown drops results while it is false.
     */
    public boolean isVisibleToUser;
    /**
     * Keyed by timer id so updateTimers keeps one entry per id, the last one in the input;
     * mTimerInfos then follows HashMap order rather than input order.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    /**
     * Replaced on each executeTaskTimeout and cancelled by removeTimeoutTask and onDestroy.
     */
    public Subscription timeoutSubscription;//界面的超时时间
    /**
     * Milliseconds, so the loading timeout is 15 seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 15000;
    /**
     * The switch from the last "open" click, with its pro-lamp flag already set.
     */
    public SettingDeviceButton mSettingDeviceButton;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        // initImpl runs first so subclass setup is done before getTimerAdapter is called; the
        // empty view stays until readTimer's result or timeout arrives.
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    public abstract void initImpl();


    public void setViewEmpty() {
        // Guarded by mDestroy because these view methods are reached from asynchronous results
        // that can arrive after the fragment is destroyed.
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
        // Only the container is hidden; the empty and retry texts inside it keep whatever
        // visibility they had.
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
        // The retry text is chosen by HomeUtil.isProLamp and rendered as HTML; tapping it reaches
        // UIClick and reads again.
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
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    public abstract BaseQuickAdapter getTimerAdapter();

    @OnClick(R.id.retrieve_timing)
    public void UIClick(View view) {
        int id = view.getId();
        if (id == R.id.retrieve_timing) {
            readTimer();
        }
    }

    public abstract void readTimer();

    public abstract void deleteTimer( MeshLightTimerInfo meshLightTimerInfo);

    public void addTimer() {
        // At five or more timers a toast is shown and the editor is not opened.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The current list goes to the editor so it can see the timers that already exist.
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    public List<MeshLightTimerInfo> getTimerInfoList() {
        // Created lazily so callers never get null, even if init returned early.
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * Full replace: empty timers are dropped and duplicate ids collapse. Example: input ids [1
     * (empty), 2, 2'] gives the map {2: 2'} and mTimerInfos [2']. Synchronized with the other
     * update methods on this fragment.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> list) {
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        // Cleared each call so timers missing from the new list disappear.
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo meshLightTimerInfo : list) {
            if (!meshLightTimerInfo.isEmptyTimer()) {
                mTimerInfoMap.put(meshLightTimerInfo.getId(), meshLightTimerInfo);
            }
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        Collection<MeshLightTimerInfo> timerInfoList = mTimerInfoMap.values();
        mTimerInfos.addAll(timerInfoList);
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Merge: for each incoming timer, an existing entry with the same id is removed and re-added
     * at the end if not empty; new non-empty ids are appended. Example: current [1, 2, 3],
     * incoming [2 (empty), 4] gives [1, 3, 4]; an updated id moves to the end.
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> list) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo meshLightTimerInfo : list) {
            boolean isContain = false;
            for (MeshLightTimerInfo meshLightTimerInfo1 : mTimerInfos) {
                if (meshLightTimerInfo.getId() == meshLightTimerInfo1.getId()) {
                    isContain = true;
                    // Removing during this loop is allowed on the copy-on-write list, and the
                    // break ends the loop at once.
                    mTimerInfos.remove(meshLightTimerInfo1);
                    if (!meshLightTimerInfo.isEmptyTimer()) {
                        mTimerInfos.add(meshLightTimerInfo);
                    }
                    break;
                }
            }
            if (!isContain && !meshLightTimerInfo.isEmptyTimer()) {
                mTimerInfos.add(meshLightTimerInfo);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Single upsert. A null or empty timer still cancels the timeout but changes nothing. A match
     * keeps its position and object, with its fields overwritten through replaceTimerInfo;
     * otherwise the timer is appended.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        removeTimeoutTask();
        if (meshLightTimerInfo == null || meshLightTimerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isContain = false;
        for (MeshLightTimerInfo meshLightTimerInfo1 : mTimerInfos) {
            if (meshLightTimerInfo.getId() == meshLightTimerInfo1.getId()) {
                isContain = true;
                meshLightTimerInfo1.replaceTimerInfo(meshLightTimerInfo);
                break;
            }
        }
        if (!isContain) {
            mTimerInfos.add(meshLightTimerInfo);
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Keeps only timers whose id is in the list. Example: ids [1, 2, 3] with list [3] leaves [3];
     * an empty list removes all and shows the empty view. A null list returns after cancelling the
     * timeout, with no view change.
     */
    public synchronized void updateTimersByIds(List<Integer> list) {
        removeTimeoutTask();
        if (list == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            // getId is boxed here, so contains matches by value.
            if (!list.contains(meshLightTimerInfo.getId())) {
                mTimerInfos.remove(meshLightTimerInfo);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    private void setInterfaceUI() {
        // Relies on mTimerInfos being non-null, which every caller ensures first.
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    /**
     * Chooses what a timeout reports: GET shows the retry view, SET shows a toast.
     */
    public enum LoadingType {
        GET,
        SET,
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // When the device is not controllable, clicks do nothing.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            // Row tap opens the editor with the whole list plus the timer being edited.
            case R.id.ll_conent_click:
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.tv_delete:
                // The SET timeout is armed before the delete so loading shows; a result method
                // cancels it.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                //定时开启，单次的指令，时间不能冲突
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 128) {
                    if (checkOnlyTimerConflict(mEditTimerInfo)) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);
                break;
        }
    }

    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    /**
     * Compares the candidate with each other non-null timer, skipping its own id, building a
     * MeshCheckConflictInfo from the candidate's range, the other's range, both repeat values and
     * the other's state. It returns true at the first conflict with a non-empty description and
     * shows that text; a conflict with an empty description does not block, and the loop goes on.
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        String msg;
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo meshLightTimerInfo = mTimerInfos.get(i);
            if (meshLightTimerInfo != null && meshLightTimerInfo.getId() != timerInfo.getId()) {
                MeshCheckConflictInfo otherConflictInfo = new MeshCheckConflictInfo(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(),
                        meshLightTimerInfo.getStartHour(), meshLightTimerInfo.getStartMin(), meshLightTimerInfo.getEndHour(), meshLightTimerInfo.getEndMin(),
                        timerInfo.getRepeate(), meshLightTimerInfo.getRepeate(), meshLightTimerInfo.getState());
                if (MeshLightUtils.checkDateConflict(otherConflictInfo)) {
                    msg = MeshLightUtils.getConflictDescribe(mContext, otherConflictInfo);
                    if (!StringUtil.isEmpty(msg)) {
                        showToast(msg);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void updateCountdownSetResult(boolean isSuccess) {

    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int result) {

    }

    /**
     * A positive delay that conflicts with mOpenTimerInfo raises the dialog; a zero or negative
     * delay skips the check and calls startTimer(false).
     */
    public void updateCountdown(CountdownInfo countdownInfo) {
        if (!isVisibleToUser) {
            return;
        }
        if (!mIsCheckConflictReadCountdown) {
            return;
        }
        int countdown = countdownInfo.getDelay();
        if (countdown > 0 && checkTimerCountdownConflict(countdown)) {
            showConflictDialog(countdown);
        } else {
            startTimer(false);
        }
    }

    public void updateCountdownGetResult(int countdown, long startTime) {

    }

    private ConflictCenterDialog mConflictCenterDialog;

    public void showConflictDialog(final int countdown) {
        // Loading is dismissed first; if a dialog is already showing, repeat results do not stack
        // another.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // The countdown is in seconds: 90 puts the shown time 90000 ms after now.
        String time = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + countdown * 1000);
        String msg = String.format(getString(R.string.socket103), time);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirm arms a SET timeout and calls startTimer(true); cancel does nothing.
                executeTaskTimeout(LoadingType.SET);
                startTimer(true);

            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();
    }

    public boolean checkTimerCountdownConflict(int countdown) {
        // Passes the countdown with mOpenTimerInfo's start, end and repeat to
        // MeshLightUtils.checkDateConflictPoint, so mOpenTimerInfo must be set before this runs.
        return MeshLightUtils.checkDateConflictPoint(false, countdown, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }

    public abstract void startTimer(boolean isAddTimer);

    public void executeTaskTimeout(LoadingType loadingType) {
        // The previous timeout is cancelled so only one is pending at a time.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after 15000 ms; it then dismisses loading and reports by
        // loadingType.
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
     * Called first in each update method, so any result, even a null or empty one, cancels the
     * pending timeout.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog and cancelling the timer stops callbacks from touching views after
        // destroy.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }
}
