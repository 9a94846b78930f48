/*
 * Shows a device's list of timers and relays the user's timer actions to subclasses, which talk to
 * the light. init reads the current device, lets the subclass set up, builds the list and adapter,
 * then calls readTimer. Replies come back through updateTimers, refreshTimers, updateOnlyTimer or
 * updateTimersByIds. Each of these cancels the pending loading timeout, edits the shared
 * mTimerInfos list, refreshes the adapter and switches between the empty view and the list view.
 * executeTaskTimeout must be started before a request so that a missing reply shows a failure
 * after 15 seconds.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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

public abstract class BaseStringLightTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    /**
     * Set true in onResume and false in onPause. updateCountdown ignores countdown replies while
     * this is false.
     */
    public boolean isVisibleToUser;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Handler mHandler = new Handler();
    public enum LoadingType {
        GET, SET
    }
    /**
     * Milliseconds that executeTaskTimeout waits for a reply before it treats the request as
     * failed.
     */
    public static final int SHOWLOADING_TIMEOUT = 15 * 1000;
    public Subscription timeoutSubscription;
    public BaseQuickAdapter mTimerAdapter;
    /**
     * The list behind the adapter. A CopyOnWriteArrayList lets the update methods remove entries
     * while looping over it without a ConcurrentModificationException, because each loop reads a
     * snapshot.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    /**
     * Must be true for updateCountdown to act on a countdown reply. Subclasses set it around their
     * own countdown read.
     */
    public boolean mIsCheckConflictReadCountdown;
    /**
     * updateCountdown reads this through checkTimerCountdownConflict, so it must be non-null
     * before a countdown reply arrives with the flag above set.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    private ConflictCenterDialog mConflictCenterDialog;
    public Dialog mConflictDialog;
    public MeshLightTimerInfo mEditTimerInfo;
    public SettingDeviceButton mSettingDeviceButton;

    @Override
    protected int getViewId() {
        return getLayout();
    }
    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null) return;
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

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
     * Shows the "no timers" state: the list is hidden, and the empty text is shown instead of the
     * retry text.
     */
    public void setViewEmpty() {
        if(mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }
    private void setViewLoadSuccess(){
        if(mDestroy) return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }
    /**
     * Used only by the GET branch of the timeout. It swaps the empty text for a retry link whose
     * HTML text depends on whether HomeUtil treats the device as a pro lamp.
     */
    private void setViewLoadFailed(){
        if(mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        boolean isProLamp = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        String str = String.format(getString(isProLamp ? R.string.common_mix_500 : R.string.common_mix_338));
        Spanned spanned = StringUtil.getFromHtmlString(str);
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

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(layoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    public abstract BaseQuickAdapter getTimerAdapter();

    /**
     * Allows at most 5 timers. At 5 or more it shows a toast and does not open the editor. The
     * editor receives the whole current list under "light_timers".
     */
    public void addTimer(){
        if(mTimerInfos.size()  >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }
    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * Creates the list on first use, so callers never get null, even before initRecyclerView has
     * run.
     */
    public List<MeshLightTimerInfo> getTimerInfoList(){
        if(mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }
    /**
     * Replaces the whole list with the non-empty timers from infos, keyed by id. If two entries
     * share an id, the later one wins. The new order follows HashMap iteration, not the input
     * order. For example, ids 3, 1, 3 give two rows, and the second 3 is kept.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> infos) {
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo info : infos) {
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
     * Merges a partial reply into the current list. For each incoming timer, an entry with the
     * same id is removed, then added back only if the incoming timer is not empty. An empty timer
     * therefore deletes that id. A changed timer moves to the end of the list.
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> infos){
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        //update timers
        for (MeshLightTimerInfo info : infos) {
            boolean isContain = false;
            for (MeshLightTimerInfo timer : mTimerInfos) {
                // The break stops the search after the first match, so only one entry per id is
                // replaced.
                if (info.getId() == timer.getId()) {
                    isContain = true;
                    mTimerInfos.remove(timer);
                    if (!info.isEmptyTimer()) {
                        //add timer
                        mTimerInfos.add(info);
                    }
                    break;
                }
            }
            if (!isContain && !info.isEmptyTimer()) {
                //new timer
                mTimerInfos.add(info);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }
    /**
     * Handles one timer. It overwrites a matching entry in place through replaceTimerInfo, which
     * keeps the row's position, or appends a new one. Null or empty timers are ignored, but the
     * loading timeout is still cancelled.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo info) {
        removeTimeoutTask();
        if (info != null && !info.isEmptyTimer()) {
            if (mTimerInfos == null) {
                mTimerInfos = new CopyOnWriteArrayList<>();
            }
            boolean isContain = false;
            for (MeshLightTimerInfo timer : mTimerInfos) {
                if (info.getId() == timer.getId()) {
                    timer.replaceTimerInfo(info);
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                //new timer
                mTimerInfos.add(info);
            }
            if (mTimerAdapter != null) {
                mTimerAdapter.notifyDataSetChanged();
            }
            setInterfaceUI();
        }
    }
    /**
     * Keeps only the timers whose ids appear in ids and drops the rest. An empty list clears
     * everything, while null returns after cancelling the timeout and leaves the list untouched.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        removeTimeoutTask();
        if (ids == null) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo info : mTimerInfos) {
            // ids holds Integer objects, so the int id is boxed and contains compares by value.
            if (!ids.contains(info.getId())) {
                mTimerInfos.remove(info);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Expects mTimerInfos to be non-null. Every caller creates it first.
     */
    private void setInterfaceUI(){
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }
    public abstract void readTimer();

    public abstract void clickTimerItem(MeshLightTimerInfo editTimerInfo);
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(!HomeUtil.isControllable(mDeviceDto,(BaseActivity) getActivity())){
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.tv_delete:
                // Starts the 15 second timeout before sending the delete, so a missing reply ends
                // in a toast.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                // The result of this call is discarded. The editor is opened with the full list
                // and the chosen timer.
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(),mEditTimerInfo.getStartMin(),mEditTimerInfo.getEndHour(),
                        mEditTimerInfo.getEndMin(),mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                boolean isGroup = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
                mSettingDeviceButton.setProLight(isGroup);
                // The conflict check runs only when state is 0 and repeat equals 0x80. If a clash
                // is found, clickTimerItem is skipped and the user sees only the toast.
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 0x80) {
                    if (checkOnlyTimerConflict(mEditTimerInfo)) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);
                break;
        }
    }

    /**
     * If the countdown delay is positive and falls inside mOpenTimerInfo's window, the user is
     * asked to confirm. Otherwise startTimer(false) runs directly. A delay of 0 or less always
     * takes the direct path.
     */
    public void updateCountdown(CountdownInfo countdownInfo){
        if(!isVisibleToUser) return;
        if(!mIsCheckConflictReadCountdown) return;
        int timerInterval = countdownInfo.getDelay();
        if (timerInterval > 0 && checkTimerCountdownConflict(timerInterval)) {
            showConflictDialog(timerInterval);
        } else {
            startTimer(false);
        }
    }
    /**
     * Shows only one dialog at a time. The time shown is now plus timerInterval seconds; for
     * example, 90 gives now + 90000 ms, formatted with DateUtils format 5. Confirming starts a SET
     * timeout and calls startTimer(true). Cancelling does nothing.
     */
    public void showConflictDialog(int timerInterval) {
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) return;
        String time = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + timerInterval * 1000);
        String tip = String.format(getString(R.string.socket103), time);
        mConflictCenterDialog =
                new ConflictCenterDialog(mContext, tip, new ConflictCenterDialog.OnClickListener() {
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
    public abstract void startTimer(boolean isStart) ;

    /**
     * Compares the tapped timer with every other timer that has a different id. It returns true,
     * and shows a toast, only when MeshLightUtils reports a date conflict and also returns a
     * non-empty description. A conflict with an empty description is not treated as blocking.
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo editTimerInfo) {
        if (mTimerInfos == null) return false;
        MeshCheckConflictInfo conflictInfo;
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo info = mTimerInfos.get(i);
            if (info != null && info.getId() != editTimerInfo.getId()) {
                conflictInfo = new MeshCheckConflictInfo(
                        editTimerInfo.getStartHour(), editTimerInfo.getStartMin(),
                        editTimerInfo.getEndHour(), editTimerInfo.getEndMin(),
                        info.getStartHour(), info.getStartMin(),
                        info.getEndHour(), info.getEndMin(),
                        editTimerInfo.getRepeate(), info.getRepeate(), info.getState());
                if (MeshLightUtils.checkDateConflict(conflictInfo)) {
                    String tips = MeshLightUtils.getConflictDescribe(mContext,conflictInfo);
                    if (!StringUtil.isEmpty(tips)) {
                        showToast(tips);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Passes the countdown offset and the window and repeat of mOpenTimerInfo to
     * MeshLightUtils.checkDateConflictPoint.
     */
    public boolean checkTimerCountdownConflict(int countdownOffset) {
        return MeshLightUtils.checkDateConflictPoint(false, countdownOffset,
                mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(),
                mOpenTimerInfo.getRepeate(), 1);
    }
    public abstract void deleteTimer(MeshLightTimerInfo timerInfo);

    /**
     * These three result hooks are empty here. Subclasses override the ones they need.
     */
    public void updateTimerSetResult(MeshLightTimerInfo editTimerInfo, int checkStatus) {

    }
    public void updateCountdownSetResult(boolean isCountdownOpen) {

    }
    public void updateCountdownGetResult(int checkStatus, long countdownTime) {

    }

    /**
     * Cancels any earlier timeout so only one is pending, then shows loading. If no update method
     * calls removeTimeoutTask within 15000 ms, it hides loading on the main thread and then shows
     * the retry view for GET or a toast for SET.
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
     * Called first by every update method, so any reply both hides the spinner and stops the
     * failure action.
     */
    public void removeTimeoutTask(){
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }
}
