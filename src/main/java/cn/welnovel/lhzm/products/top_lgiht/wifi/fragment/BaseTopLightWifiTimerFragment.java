/*
 * Base fragment for the timer list of a Wi-Fi top light. On init it takes the current device from
 * the application, builds the list with an adapter from the subclass, shows the empty state and
 * then asks the subclass to read timers. Replies reach updateTimers, refreshTimers,
 * updateOnlyTimer or updateTimersByIds; each cancels the pending loading timeout, edits
 * mTimerInfos in place and switches between the list and the empty view. Item taps toggle a timer,
 * open the edit screen with the whole list, or delete with a 15-second timeout. Countdown replies
 * are checked for a clash with mOpenTimerInfo before startTimer runs, and a clash asks the user
 * first.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class   BaseTopLightWifiTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    //所有时间
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Keyed by timer id and filled only in updateTimers, so a reply with the same id twice keeps
     * the later entry. The rebuilt list then follows HashMap iteration order, not reply order.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;

    public BaseQuickAdapter mTimerAdapter;
    /**
     * Item under the last child click, set before that click's action runs.
     */
    public MeshLightTimerInfo mEditTimerInfo;
    /**
     * Not assigned in this class, so a subclass must set it before a countdown reply with a
     * positive delay arrives; checkTimerCountdownConflict reads its fields directly.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    public Dialog mConflictDialog;
    /**
     * Milliseconds: 15 * 1000 = 15000, so the loading state gives up after 15 seconds.
     */
    public static final int SHOWLOADING_TIMEOUT = 15 * 1000;
    /**
     * 是否校验冲突并且读取倒计时成功
     */
    public boolean mIsCheckConflictReadCountdown;
    /**
     * At most one pending timeout; executeTaskTimeout unsubscribes the old one before it creates a
     * new one.
     */
    public Subscription timeoutSubscription;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * True between onResume and onPause; updateCountdown drops replies while it is false.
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
        // Without a current device nothing below runs, so no adapter is attached and mTimerInfos
        // stays null until an update method creates it.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before the list is built, and the empty view is shown before readTimer, so
        // the user sees it until data arrives.
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }
    /**
     * 初始化额外的的内容
     */
    public abstract void initImpl();
    //读取计时器
    public abstract void readTimer();

    /**
     * 显示空的界面
     */
    public void setViewEmpty() {
        // Replies can arrive after the fragment is destroyed, so each view switch checks mDestroy
        // first.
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
        // The retry text is one of two string resources, chosen by whether the device is a pro
        // lamp, and is parsed as HTML.
        Spanned spanned = StringUtil.getFromHtmlString(
                String.format(getString(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338)));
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
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvTimers.setLayoutManager(manager);
        // A new empty list replaces any earlier one; the update methods change this same object
        // and then call notifyDataSetChanged.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }



    @OnClick(R.id.retrieve_timing)
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                // Tapping the retry text on the failed view reads the timers again.
                readTimer();
                break;
            default:
                break;
        }
    }


    /***********************************************************alarm***************************************************************/

    //添加计时器
    public void addTimer() {
        // Five timers is the cap: a sixth add shows a toast and does not open the edit screen.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        // The whole list goes to the edit screen as a Serializable under "light_timers".
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }
    public abstract void switchEditTimerActivity(Bundle bundle);

    public List<MeshLightTimerInfo> getTimerInfoList() {
        // Created on demand so callers never get null, even when init returned early.
        if (mTimerInfos == null) mTimerInfos = new CopyOnWriteArrayList();
        return mTimerInfos;
    }


    //更新全部的闹钟
    public synchronized void updateTimers(List<MeshLightTimerInfo> timers) {
        // A reply has arrived, so the loading dialog and its timeout are cancelled first.
        removeTimeoutTask();
        if (mTimerInfoMap == null) mTimerInfoMap = new HashMap<>();
        mTimerInfoMap.clear();
        Iterator<MeshLightTimerInfo> iterator = timers.iterator();
        while (iterator.hasNext()) {
            MeshLightTimerInfo timer = iterator.next();
            // Example: a reply [id 1, id 2 empty, id 1 again] leaves one entry, the second id 1;
            // id 2 is dropped.
            if (!timer.isEmptyTimer()) mTimerInfoMap.put(timer.getId(), timer);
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

    //刷新全部的比对后的闹钟
    public synchronized void refreshTimers(List<MeshLightTimerInfo> timers) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : timers) {
            boolean isExit = false;
            // Removing inside this loop is allowed because a CopyOnWriteArrayList iterator walks a
            // snapshot. The break stops after the first match.
            for (MeshLightTimerInfo timer : mTimerInfos) {
                if (timerInfo.getId() == timer.getId()) {
                    isExit = true;
                    mTimerInfos.remove(timer);
                    if (!timerInfo.isEmptyTimer()) {
                        // A replaced timer goes to the end of the list, so its position can
                        // change.
                        mTimerInfos.add(timerInfo);
                    }
                    break;
                }
            }
            if (!isExit && !timerInfo.isEmptyTimer()) {
                mTimerInfos.add(timerInfo);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }
    //更新独立的一个闹钟
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        removeTimeoutTask();
        // A null or empty timer still cancels the timeout, but the list and views stay as they
        // are.
        if (timerInfo == null || timerInfo.isEmptyTimer()) return;

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isExit = false;
        for (MeshLightTimerInfo timer : mTimerInfos) {
            if (timerInfo.getId() == timer.getId()) {
                isExit = true;
                // An existing entry is updated in place, so it keeps its list position; an unknown
                // id is appended.
                timer.replaceTimerInfo(timerInfo);
                break;
            }
        }

        if (!isExit) {
            mTimerInfos.add(timerInfo);
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }
    /**
     * 更新id闹钟
     * 根据id从已拥有的闹钟中删除其他无用的闹钟
     * @param timers
     */
    public synchronized void updateTimersByIds(List<Integer> timers) {
        removeTimeoutTask();
        if (timers == null) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timer : mTimerInfos) {
            if (!timers.contains(timer.getId())) {
                // Safe to remove here because the loop walks a snapshot of the
                // CopyOnWriteArrayList.
                mTimerInfos.remove(timer);
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }



    /**
     * 根据定时器数量设置界面
     */
    private void setInterfaceUI() {
        // An empty list shows the "no timers" text, not the failed view with the retry text.
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }
    public abstract BaseQuickAdapter getTimerAdapter();
    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);
    public abstract void deleteTimer(MeshLightTimerInfo timer);


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        // A position with no item ends the click with no action.
        if (mEditTimerInfo == null) return;
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);

        switch (view.getId()) {
            case R.id.open:
                // The tapped switch is stored in mSettingDeviceButton and told whether the device
                // is a pro lamp before clickTimerItem runs.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                clickTimerItem(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                // The edit screen gets the whole list plus the tapped timer under
                // "edit_timer_info".
                bundle.putSerializable("light_timers", mTimerInfos);

                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.tv_delete:
                // The 15-second timeout starts before deleteTimer, so a missing reply ends in the
                // SET toast.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
        }
    }
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timer) {
        if (mTimerInfos == null) return false;
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo timerInfo = mTimerInfos.get(i);
            if (timerInfo != null && timerInfo.getId() != timer.getId()) {
                MeshCheckConflictInfo checkModel = new MeshCheckConflictInfo(timer.getStartHour(), timer.getStartMin(), timer.getEndHour(), timer.getEndMin(),
                        timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timer.getRepeate(), timerInfo.getRepeate(), timerInfo.getState());
                if (MeshLightUtils.checkDateConflict(checkModel)) {
                    String describe = MeshLightUtils.getConflictDescribe(mContext, checkModel);
                    if (!StringUtil.isEmpty(describe)) {
                        showToast(describe);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 倒计时有关内容
     */



    //更新倒计时信息
    public void updateCountdown(CountdownInfo countdown) {
        // Drops replies while the fragment is hidden or before the conflict flag is set.
        if (!isVisibleToUser) return;
        if (!mIsCheckConflictReadCountdown) return;
        int temDelay = countdown.getDelay();
        // A delay of 0 skips the conflict check and calls startTimer(false) directly.
        if (temDelay > 0 && checkTimerCountdownConflict(temDelay)) {
            showConflictDialog(temDelay);
        } else {
            startTimer(false);
        }
    }

    public void updateCountdownGetResult(int iR, long counDownLong) {
    }
    public void showConflictDialog(int counDownLong) {
        dismissLoading();
        // While a conflict dialog is already showing, a second one is not created.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // The end time is now plus the delay in seconds; for example, 90 becomes 90000 ms later,
        // formatted by DateUtils.getCommonFormat(5).
        String temDateStr = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + counDownLong * 1000);
        String dialogTip = String.format(getString(R.string.socket103), temDateStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, dialogTip, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirm shows loading with a SET timeout and then forces the countdown with
                // startTimer(true); cancel does nothing.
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
     * 时间计，校验冲突
     *
     * @param delay
     * @return true ，有冲突，不允许
     * <p>
     * false , 无冲突，允许
     */
    public boolean checkTimerCountdownConflict(int delay) {
        // Checks the countdown delay against the start, end and repeat of mOpenTimerInfo; true
        // means they clash.
        return MeshLightUtils.checkDateConflictPoint(false, delay, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);
    }
    /**
     * @param isMandatoryFaulting 是否强制删除冲突
     */
    public abstract void startTimer(boolean isMandatoryFaulting);
    public void updateCountdownSetResult(boolean isOpenCountDown){
    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo,int iR){
    }

    /**
     * 定时超时功能
     *
     * @param type get 获取 ； set 设置
     */
    public void executeTaskTimeout(final LoadingType type) {
        // Starting a new timeout replaces any pending one, so only the latest request can time
        // out.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer fires once, on the main thread, 15000 ms later unless an update method cancels
        // it first.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (type) {
                    case GET:
                        // A timed-out read shows the failed view with the retry text.
                        setViewLoadFailed();
                        break;
                    case SET:
                        // A timed-out write only shows a toast; the list stays as it was.
                        showToast(R.string.common_mix_123);
                        break;
                }
            }
        });
    }

    /**
     * Each update method calls this, so any reply ends the loading state.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the timeout cancelled so neither touches views after
        // destroy.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }

    /**
     * GET is for reads, where a timeout shows the retry view; SET is for writes, where a timeout
     * shows a toast.
     */
    public enum LoadingType {
        GET, SET
    }


    public SettingDeviceButton mSettingDeviceButton;
    public Handler mHandler = new Handler();

}
