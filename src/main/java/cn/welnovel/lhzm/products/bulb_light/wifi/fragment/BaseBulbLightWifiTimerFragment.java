/*
 * Base screen for a bulb light's timer list. It reads the current device from the application,
 * shows up to five timers in a RecyclerView, and switches between the list, an empty view and a
 * retry view. Subclasses supply the layout, the adapter, and the reading, editing, deleting and
 * starting of timers. Device replies come back through updateTimers, refreshTimers,
 * updateOnlyTimer, updateTimersByIds and updateCountdown. Each of the four timer-update methods
 * first cancels the 15-second loading timeout that executeTaskTimeout arms, so only a missing
 * reply reaches the failure view or toast.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseBulbLightWifiTimerFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Milliseconds the loading indicator waits for a device reply before executeTaskTimeout
     * reports failure.
     */
    public static final int SHOWLOADING_TIMEOUT = 15000;

    protected abstract int getLayout();

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;

    /**
     * Set in init; when it is null, init stops early and none of the list setup below runs.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Scratch map used by updateTimers to keep one non-empty timer per id; its values are then
     * copied into mTimerInfos.
     */
    public HashMap<Integer, MeshLightTimerInfo> mTimerInfoMap;
    public BaseQuickAdapter mTimerAdapter;
    /**
     * Copy-on-write list, so the loops below can remove entries while iterating: each iterator
     * walks a snapshot and does not throw on concurrent change.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * True between onResume and onPause; updateCountdown ignores countdown replies while it is
     * false.
     */
    public boolean isVisibleToUser;
    public SettingDeviceButton mSettingDeviceButton;
    private ConflictCenterDialog mConflictCenterDialog;
    public Dialog mConflictDialog;
    /**
     * Timer whose hours and repeat value checkTimerCountdownConflict tests, so it must be set
     * before updateCountdown reaches that check.
     */
    public MeshLightTimerInfo mOpenTimerInfo;
    /**
     * Gate for updateCountdown: countdown replies are acted on only while this is true.
     */
    public boolean mIsCheckConflictReadCountdown;
    /**
     * Timer of the last clicked list item, set in onItemChildClick before any branch uses it.
     */
    public MeshLightTimerInfo mEditTimerInfo;

    public Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    /**
     * Order matters: subclass setup runs first, then the adapter, then the empty view, then the
     * first read, whose reply fills the list through the update methods.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initRecyclerView();
        setViewEmpty();
        readTimer();
    }

    public Subscription timeoutSubscription;

    public abstract void initImpl();

    /**
     * Shows the "no timers" text and hides the list and the retry text; skipped once mDestroy is
     * set, so views are not touched after teardown.
     */
    public void setViewEmpty() {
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

    /**
     * Used when a GET timeout fires. It hides the list and puts HTML-formatted text in
     * retrieveTiming, picking the string by whether HomeUtil reports a pro lamp.
     */
    private void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        boolean isPro = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        String format = String.format(getString(isPro ? R.string.common_mix_500 : R.string.common_mix_338));
        Spanned spanned = StringUtil.getFromHtmlString(format);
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
     * Creates mTimerInfos and the subclass adapter; the adapter reports child-view clicks to
     * onItemChildClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTimers.setLayoutManager(layoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = getTimerAdapter();
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }


    public abstract BaseQuickAdapter getTimerAdapter();

    /**
     * Tapping the retry text issues another read.
     */
    @OnClick({R.id.retrieve_timing})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_timing:
                readTimer();
                break;
        }
    }

    public abstract void readTimer();

    /**
     * Caps the list at five timers: with five already present, a toast is shown and the editor is
     * not opened. Otherwise the editor receives the current list under "light_timers".
     */
    public void addTimer() {
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        switchEditTimerActivity(bundle);
    }

    public abstract void switchEditTimerActivity(Bundle bundle);

    /**
     * Creates the list lazily, so callers get an empty list instead of null when init stopped
     * early.
     */
    public List<MeshLightTimerInfo> getTimerInfoList() {
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        return mTimerInfos;
    }

    /**
     * Full replace. Empty timers are dropped and entries with the same id collapse, the later one
     * winning, so [id 1, id 2 empty, id 1'] leaves just id 1'. The list order then follows HashMap
     * iteration, not the order of the reply.
     */
    public synchronized void updateTimers(List<MeshLightTimerInfo> meshLightTimerInfo) {
        removeTimeoutTask();

        if (mTimerInfoMap == null) {
            mTimerInfoMap = new HashMap<>();
        }
        mTimerInfoMap.clear();
        for (MeshLightTimerInfo info : meshLightTimerInfo) {
            if (info.isEmptyTimer()) {
                continue;
            }
            mTimerInfoMap.put(info.getId(), info);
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
     * Merge. For each incoming timer, an entry with the same id is removed and the incoming one is
     * appended unless it is empty, so an empty timer deletes its id. An unknown non-empty id is
     * appended, and existing timers missing from the reply stay.
     */
    public synchronized void refreshTimers(List<MeshLightTimerInfo> meshLightTimerInfos) {
        removeTimeoutTask();

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        for (MeshLightTimerInfo timerInfo : meshLightTimerInfos) {
            boolean isContains = false;
            for (MeshLightTimerInfo info : mTimerInfos) {
                if (timerInfo.getId() == info.getId()) {
                    isContains = true;
                    mTimerInfos.remove(info);
                    if (!timerInfo.isEmptyTimer()) {
                        mTimerInfos.add(timerInfo);
                    }
                    break;
                }
            }
            //定时器不存在时，非空定时器就插入
            if (!isContains && !timerInfo.isEmptyTimer()) {
                mTimerInfos.add(timerInfo);
            }
        }


        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Single-timer update. A null or empty timer is ignored and deletes nothing. A known id is
     * updated in place through replaceTimerInfo, so that entry keeps its position, and an unknown
     * id is appended.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        removeTimeoutTask();

        if (meshLightTimerInfo == null || meshLightTimerInfo.isEmptyTimer()) {
            return;
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        boolean isContains = false;

        for (MeshLightTimerInfo info : mTimerInfos) {
            if (meshLightTimerInfo.getId() == info.getId()) {
                isContains = true;
                info.replaceTimerInfo(meshLightTimerInfo);
                break;
            }
        }

        if (!isContains) {
            mTimerInfos.add(meshLightTimerInfo);
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }

        setInterfaceUI();
    }

    public void updateTimerSetResult(MeshLightTimerInfo meshLightTimerInfo, int ret) {

    }


    /**
     * Keeps only timers whose id appears in the given list; for example, ids [1, 3] with timers 1,
     * 2 and 3 leaves 1 and 3. A null list leaves everything as it is, though the timeout is still
     * cancelled first.
     */
    public synchronized void updateTimersByIds(List<Integer> meshLightTimerIds) {
        removeTimeoutTask();

        if (meshLightTimerIds == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        //删除不在列表的定时器
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (!meshLightTimerIds.contains(info.getId())) {
                mTimerInfos.remove(info);
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
        setInterfaceUI();
    }

    /**
     * Needs mTimerInfos to be non-null; each caller in this class creates it first.
     */
    private void setInterfaceUI() {
        if (mTimerInfos.isEmpty()) {
            setViewEmpty();
        } else {
            setViewLoadSuccess();
        }
    }


    /**
     * Nothing happens when HomeUtil reports the device as not controllable or when the clicked
     * position has no item.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        boolean isControllable = HomeUtil.isControllable(mDeviceDto, getActivity());
        if (!isControllable) {
            return;
        }
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        if (mEditTimerInfo == null) {
            return;
        }
        LogUtil.e("-onItemChildClick-" + mEditTimerInfo);
        switch (view.getId()) {
            case R.id.open:
                mSettingDeviceButton = (SettingDeviceButton) view;
                mSettingDeviceButton.setProLight(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()));
                // Only a timer with state 0 and repeat value 0x80 is checked against the others
                // before clickTimerItem; a conflict stops the click.
                if (mEditTimerInfo.getState() == 0 && mEditTimerInfo.getRepeate() == 0x80) {
                    if (checkOnlyTimerConflict(mEditTimerInfo)) {
                        return;
                    }
                }
                clickTimerItem(mEditTimerInfo);

                break;

            case R.id.tv_delete:
                // The timeout is armed before the delete request, so a missing reply ends in the
                // SET toast.
                executeTaskTimeout(LoadingType.SET);
                deleteTimer(mEditTimerInfo);
                break;
            case R.id.ll_conent_click:
                MeshLightUtils.checkTimeContain(mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(),
                        mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(), mEditTimerInfo.getRepeate());
                // The editor gets the whole list under the same key addTimer uses, plus the
                // clicked timer under "edit_timer_info".
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LogUtil.e("-switchAddTimerActivity-" + mEditTimerInfo);
                switchEditTimerActivity(bundle);

                break;
        }
    }

    /**
     * Returns true only when some other non-null timer with a different id conflicts with the
     * given one and the conflict description is non-empty; that description is then shown as a
     * toast. A null list returns false.
     */
    private boolean checkOnlyTimerConflict(MeshLightTimerInfo mEditTimerInfo) {
        if (mTimerInfos == null) {
            return false;
        }
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo item = mTimerInfos.get(i);
            if (item == null) {
                continue;
            }
            if (item.getId() == mEditTimerInfo.getId()) {
                continue;
            }
            //将两个定时器传入时间冲突数据类中
            MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo(
                    mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(),
                    mEditTimerInfo.getEndHour(), mEditTimerInfo.getEndMin(),
                    item.getStartHour(), item.getStartMin(),
                    item.getEndHour(), item.getEndMin(),
                    mEditTimerInfo.getRepeate(), item.getRepeate(),
                    item.getState());

            //判断冲突数据类是否有冲突
            if (MeshLightUtils.checkDateConflict(checkConflictInfo)) {
                //生成冲突描述
                String conflictDescribe = MeshLightUtils.getConflictDescribe(mContext, checkConflictInfo);
                if (!StringUtil.isEmpty(conflictDescribe)) {
                    showToast(conflictDescribe);
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void clickTimerItem(MeshLightTimerInfo item);

    public abstract void deleteTimer(MeshLightTimerInfo item);


    public enum LoadingType {
        GET,
        SET
    }

    /**
     * Only one timeout runs at a time, because the previous subscription is cancelled before a new
     * one starts. After 15000 ms on the main thread, the loading indicator is dismissed; GET then
     * shows the retry view and SET shows a toast.
     */
    public void executeTaskTimeout(final LoadingType type) {
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT,
                TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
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
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Called at the start of the timer-update methods, so a device reply cancels the pending
     * failure.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    /**
     * Dismisses an open conflict dialog and cancels the timeout, so neither outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
    }


    /**
     * Ignored unless the fragment is resumed and the check flag is set. A positive delay that
     * clashes with mOpenTimerInfo opens the confirm dialog; any other delay calls
     * startTimer(false) at once.
     */
    public void updateCountdown(CountdownInfo timerInfo) {
        if (!isVisibleToUser) {
            return;
        }

        if (!mIsCheckConflictReadCountdown) {
            return;
        }

        int delay = timerInfo.getDelay();

        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            showConflictDialog(delay);
        } else {
            startTimer(false);
        }
    }

    /**
     * The dialog text shows when the countdown ends: a delay of 90 gives now plus 90000 ms,
     * formatted with DateUtils format 5. Confirming arms the SET timeout and calls
     * startTimer(true), and cancelling does nothing. A dialog already showing is left in place and
     * no second one opens.
     */
    public void showConflictDialog(int delay) {
        dismissLoading();
        if (mConflictCenterDialog != null) {
            if (mConflictCenterDialog.isShowing()) {
                return;
            }
        }

        long timestamp = System.currentTimeMillis() + delay * 1000;
        String time = DateUtils.getCommonFormat(5).format(timestamp);

        String msg = String.format(getString(R.string.socket103), time);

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

    public boolean checkTimerCountdownConflict(int delay) {
        boolean isCheckToday = false;

        // Passes false as the today flag and 1 as the last argument, together with
        // mOpenTimerInfo's start and end times and repeat value.
        return MeshLightUtils.checkDateConflictPoint(isCheckToday, delay, mOpenTimerInfo.getStartHour(), mOpenTimerInfo.getStartMin(),
                mOpenTimerInfo.getEndHour(), mOpenTimerInfo.getEndMin(), mOpenTimerInfo.getRepeate(), 1);


    }

    public abstract void startTimer(boolean cancleCountdown);

    public void updateCountdownGetResult(int ret, long id) {

    }

    public void updateCountdownSetResult(boolean result) {

    }
}
