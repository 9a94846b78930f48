/*
 * Shows and maintains the timers stored on a mesh light, while subclasses supply the adapter, the
 * timer reads and writes, and the edit screen. init loads the current device, runs the subclass
 * setup, builds the list, shows the empty state and asks the subclass to read timers. Replies from
 * the light arrive through updateTimers, refreshTimers, updateOnlyTimer or updateTimersByIds. Each
 * of these first cancels the pending loading timeout, then changes the shared mTimerInfos list,
 * notifies the adapter and picks the list view or the empty view. Switching a timer on can be
 * blocked by a clash with another timer, and a countdown reply can open a dialog that lets the
 * user override a clash.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
 * Subclasses provide the layout, the adapter, the timer reads and writes and the edit screen. This
 * class keeps the list state and the view switching, and it is the adapter's child click listener.
 */
public abstract class BaseTopLightTelinkTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    /**
     * Taken from application-wide state in init; when it is null, init stops early and leaves
     * mTimerInfos and the adapter unset.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * 定时数据
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Created once in initRecyclerView from getTimerAdapter; every update method notifies it only
     * when it is non-null.
     */
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Kept so that showConflictDialog never stacks a second dialog, and so that onDestroy can
     * dismiss an open one.
     */
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * The timer whose row was last tapped; it is set before any branch in onItemChildClick runs,
     * so delete, edit and toggle all act on it.
     */
    public MeshLightTimerInfo mEditTimerInfo;


    /**
     * -------------------以下为同步逻辑所必须代码-----------------------------
     */
    //当前界面是否对用户可见
    public boolean isVisibleToUser;

    public Handler mHandler = new Handler();

    /**
     * The pending loading timeout; it is replaced each time one is armed and unsubscribed by
     * removeTimeoutTask and onDestroy, so at most one can fire.
     */
    public Subscription timeoutSubscription;
    /**
     * Timeout in milliseconds: 15000 ms, or 15 s, before executeTaskTimeout runs its failure
     * handling.
     */
    public static final int SHOWLOADING_TIMEOUT = 15000;

    /**
     * 必须重写的函数
     */
    public abstract BaseQuickAdapter getTimerAdapter();


    /**
     * Runs after mDeviceDto is set but before initRecyclerView, so subclass setup can read the
     * device but not mTimerInfos or the adapter.
     */
    public abstract void initImpl();

    /**
     * Opens the add or edit screen; from this class the bundle always carries the current list
     * under light_timers, and carries edit_timer_info when an existing row is edited.
     */
    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * Called at the end of init and from the retry text; replies are expected through the update
     * methods, which clear any timeout.
     */
    public abstract void readTimer();


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing below runs, so the list stays null until getTimerInfoList or an
        // update method creates it.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initRecyclerView();
        // The empty state shows until a reply switches the view through setInterfaceUI.
        setViewEmpty();
        readTimer();
    }


    /**
     * 设置空视图
     */
    public void setViewEmpty() {
        // Does nothing once mDestroy is set, so replies that arrive late do not touch the views.
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }

    /**
     * Hides the whole placeholder block; the two texts inside it keep whatever visibility they
     * last had.
     */
    private void setViewLoadSuccess() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * The failure state after a read times out: the placeholder shows the retry text in place of
     * the empty text.
     */
    private void setViewLoadFailed() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        int strId;
        // Pro lamps get a different retry message; the chosen string is parsed as HTML before it
        // is shown.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            strId = R.string.common_mix_500;
        } else {
            strId = R.string.common_mix_338;
        }

        Spanned fromHtmlString = StringUtil.getFromHtmlString(String.format(getString(strId)));
        retrieveTiming.setText(fromHtmlString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateCountdown reads this flag, which follows resume and pause, to stay silent while
        // the screen is not in the foreground.
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(layoutManager);
        // mTimerInfos is created before getTimerAdapter runs, so a subclass can hand this list to
        // its adapter.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        // Taps on buttons inside a row reach onItemChildClick through this registration.
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    @OnClick({R.id.retrieve_timing})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_timing://重试
                readTimer();
                break;
        }
    }

    public void addTimer() {
        // At most five timers: a sixth add shows a toast and does not open the editor.
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }


    /**
     * 获取本地定时的数据
     *
     * @return
     */
    public List<MeshLightTimerInfo> getTimerInfoList() {
        // Created on demand, so callers never get null even when init returned early.
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }


    /**
     * Sends the timer being switched on; it receives true only after the user confirms the
     * conflict dialog, and false when the countdown check found no clash.
     */
    public abstract void startTimer(boolean cancelConflict);

    /**
     * Removes one timer on the light; onItemChildClick arms a SET timeout just before calling it.
     */
    public abstract void deleteTimer(MeshLightTimerInfo timerinfo);

    /**
     * Scratch map used only by updateTimers to key the incoming timers by id.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;

    /**
     * 刷新灯回调的定时的数据
     *
     * @param list
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> list) {
        // A reply has arrived, so the loading indicator and the pending timeout are cleared before
        // anything else, even for an empty list.
        removeTimeoutTask();
        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        // Rebuilt on every call: empty slots are skipped, and a repeated id keeps its last entry.
        // For example, ids 1, 2, 1 give two timers, and the second timer with id 1 wins.
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo timerInfo : list) {
            if (timerInfo.isEmptyTimer()) continue;
            mTimerInfoMap.put(timerInfo.getId(), timerInfo);
        }

        if (null == mTimerInfos) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        // The whole list is replaced, and its row order comes from HashMap iteration, not from the
        // order of the reply.
        mTimerInfos.addAll(mTimerInfoMap.values());
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * 刷新灯回调的定时的数据
     *
     * @param list
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> list) {
        removeTimeoutTask();
        if (null == mTimerInfos) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Merges a partial reply. An incoming id replaces the known timer, an empty incoming timer
        // deletes it, and an unknown non-empty id is appended. For example, known 1, 2 plus
        // incoming 2 (empty) and 3 gives 1, 3.
        for (MeshLightTimerInfo timerInfo : list) {
            boolean isContain = false;
            for (MeshLightTimerInfo knownTimerInfo : mTimerInfos) {
                if (timerInfo.getId() == knownTimerInfo.getId()) {
                    isContain = true;
                    // Removing inside the loop works because the copy-on-write iterator walks a
                    // snapshot; a replaced timer is re-added at the end, so an edited timer moves
                    // to the bottom.
                    mTimerInfos.remove(knownTimerInfo);
                    //如果timerInfo的时间不是零 就是改变定时   否则就是删除定时
                    if (!timerInfo.isEmptyTimer()) {
                        mTimerInfos.add(timerInfo);
                    }
                    break;
                }
            }
            if (!isContain) {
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
     * 刷新灯回调的定时的数据
     *
     * @param timerInfo
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        removeTimeoutTask();
        // The timeout is already cleared at this point; unlike in refreshTimers, an empty timer
        // here is ignored rather than treated as a delete.
        if (timerInfo == null || timerInfo.isEmptyTimer()) return;
        if (null == mTimerInfos) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        boolean isContain = false;
        for (MeshLightTimerInfo knownTimerInfo : mTimerInfos) {
            if (timerInfo.getId() == knownTimerInfo.getId()) {
                isContain = true;
                // A known id is updated through replaceTimerInfo and keeps its position; an
                // unknown id is appended below.
                knownTimerInfo.replaceTimerInfo(timerInfo);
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
     * 刷新灯回调的定时的数据
     *
     * @param ids
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        removeTimeoutTask();
        // A null list leaves the timers untouched, though the timeout has already been cleared.
        if (ids == null) {
            return;
        }
        if (null == mTimerInfos) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Keeps only the timers whose id is in ids, and never adds an id that is not known. For
        // example, known 1, 2, 3 with ids [1, 3, 4] leaves 1, 3; the copy-on-write snapshot lets
        // the loop remove entries.
        for (MeshLightTimerInfo knownTimerInfo : mTimerInfos) {
            if (!ids.contains(knownTimerInfo.getId())) {
                mTimerInfos.remove(knownTimerInfo);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }


    /**
     * Every update method ends here; an empty list brings back the empty state, otherwise the list
     * is shown.
     */
    private void setInterfaceUI() {
        //如果定时列表为空 则显示为空界面
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // All row taps are ignored when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        // A null item, for example from a position outside the data, ends the click without
        // action.
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.ll_conent_click://右侧整个区域
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);
                break;
            case R.id.tv_delete:
                // Loading with a SET timeout is shown before the delete is sent, so a missing
                // reply ends in a toast after 15 s.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.open://开关
                // The tapped switch is stored in a public field and told whether the device is a
                // pro lamp before the toggle is sent.
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                // The conflict check runs only for a timer with state 0 and repeat value 128; when
                // it reports a clash, a toast has been shown and the toggle is not sent.
                if (0 == mEditTimerInfo.getState()
                        && 128 == mEditTimerInfo.getRepeate()) {
                    if (checkOnlyTimerConflict(mEditTimerInfo)) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);
                break;
        }
    }


    /**
     * Sends the toggle for the tapped timer once the conflict check in onItemChildClick has passed
     * or been skipped.
     */
    public abstract void clickTimerItem(MeshLightTimerInfo timerInfo);

    /**
     * 检测仅一次的定时是否冲突
     *
     * @param timerInfo
     * @return
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo timerInfo) {
        boolean isConfict = false;
        if (mTimerInfos == null) {
            return isConfict;
        }
        // Compares the timer with every other entry and skips its own id. Each pair is packed with
        // both time windows, both repeat values and the other timer's state.
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo timerInfoCMP = mTimerInfos.get(i);
            if (timerInfoCMP != null) {
                if (timerInfoCMP.getId() == timerInfo.getId()) {
                    //无意义  自身和自身对比
                    continue;
                }
                MeshCheckConflictInfo meshCheckConflictInfo = new MeshCheckConflictInfo(timerInfo.getStartHour(),
                        timerInfo.getStartMin()
                        , timerInfo.getEndHour(), timerInfo.getEndMin()
                        , timerInfoCMP.getStartHour(), timerInfoCMP.getStartMin(), timerInfoCMP.getEndHour(),
                        timerInfoCMP.getEndMin(), timerInfo.getRepeate(), timerInfoCMP.getRepeate(), timerInfoCMP.getState());

                isConfict = MeshLightUtils.checkDateConflict(meshCheckConflictInfo);
                // Stops with true only when a clash also has a non-empty description to show as a
                // toast; a clash without a description is passed over and the scan goes on.
                if (isConfict) {
                    String describe = MeshLightUtils.getConflictDescribe(mContext, meshCheckConflictInfo);
                    if (!StringUtil.isEmpty(describe)) {
                        showToast(describe);
                        return isConfict;
                    }
                }
            }
        }
        // Reached when no clash with a description was found, so the toggle goes ahead.
        return false;
    }


    /**
     * The switch from the last toggle tap, set by onItemChildClick.
     */
    public SettingDeviceButton mSettingDeviceButton;
    //主动查询的时候回调查状态回来  查询是否冲突  如果冲突 提示用户 就不下发了  让用户重新开启 下发
    public boolean mIsCheckConflictReadCountdown;

    //延迟开关回调执行结果
    public void updateCountdown(CountdownInfo countdownInfo) {
        if (!isVisibleToUser) {
            //如果界面不处于可视状态 就不提示下发失败
            return;
        }

        if (!mIsCheckConflictReadCountdown) {
            //如果mIsCheckConflictReadCountdown为false表示不需要检测  则返回
            return;
        }

        // The delay is in seconds, since showConflictDialog multiplies it by 1000; zero or less
        // means there is no countdown, and the timer is sent straight away.
        int delay = countdownInfo.getDelay();
        if (delay > 0) {
            // A clash between the countdown and mOpenTimerInfo stops the send and asks the user;
            // without a clash, startTimer(false) sends it.
            boolean countdownConflict = checkTimerCountdownConflict(delay);
            if (countdownConflict) {
                showConflictDialog(delay);
                return;
            }
        }
        startTimer(false);
    }

    public Dialog mConflictDialog;

    public void showConflictDialog(int delay) {
        // Loading is closed even when an open dialog makes this method return early.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // Shows when the countdown ends: now plus delay seconds, so a delay of 90 adds 90000 ms.
        // The product is int arithmetic and is exact only up to 2147483 seconds.
        String formatString = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + delay * 1000);
        String string = getString(R.string.socket103);
        String format = String.format(string, formatString);
        // Confirm re-arms a SET timeout and sends with cancelConflict true; cancel sends nothing.
        mConflictCenterDialog = new ConflictCenterDialog(mContext, format, new ConflictCenterDialog.OnClickListener() {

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
     * mOpenTimerInfo is read here without a null check, so it must be assigned before a countdown
     * reply is checked.
     */
    public boolean checkTimerCountdownConflict(int delay) {
        return MeshLightUtils.checkDateConflictPoint(false, delay, mOpenTimerInfo.getStartHour(),
                mOpenTimerInfo.getStartMin(), mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(),
                1);
    }

    /**
     * The timer being switched on; it supplies the window and repeat value for the countdown clash
     * check.
     */
    public MeshLightTimerInfo mOpenTimerInfo;

    /**
     * These three result hooks are empty here; subclasses override them to react to countdown
     * reads, countdown writes and timer writes.
     */
    public void updateCountdownGetResult(int errorCode, long meshAddress) {

    }

    public void updateCountdownSetResult(boolean result) {

    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int errorCode) {

    }

    /**
     * 显示加载框，超时后按类型提示失败
     *
     * @param loadingType
     */
    public void executeTaskTimeout(LoadingType loadingType) {
        // Cancels any earlier timeout, so only the latest request can fire.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after 15 s unless an update method or onDestroy
        // unsubscribes it first; GET then shows the retry view, SET only a toast.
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

    /**
     * Called at the top of every update method, so any reply counts as an answer and stops the
     * failure handling.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses an open conflict dialog and cancels the timeout, so neither acts after the
        // fragment is gone.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }

    /**
     * GET marks a read, whose timeout shows the retry view; SET marks a write, whose timeout shows
     * a toast.
     */
    public enum LoadingType {
        GET, SET
    }


    /**
     * The layout resource, which getViewId returns.
     */
    protected abstract int getLayout();
}
