/*
 * Shows the current device's socket timers in a list and lets the user add, edit, enable, disable
 * or delete them, sending each change to the device as a shadow update and then waiting for the
 * device's answer. onResume reloads the list from the local database on an IO thread, and
 * notifyData puts it into the adapter. A toggle runs onStateChanged, then foundTimedTask, then
 * getCountdownTask (only when enabling), then switchActive, which checks for timer and countdown
 * conflicts before updateActiveShadow sends the update. A deletion runs from the popup to
 * deleteShadowTask. Both kinds of send set updateShadowType and start a 15-second timeout, and the
 * reply comes back through mqttUpdateEvent, where parseShadow reads updateShadowType, mTimerId and
 * mSelectPos, so those fields must stay unchanged between a request and its reply.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.socket.TimerTaskAdapter;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CountdownTask;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.TimedTask;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.interf.OnItemStateChangedListener;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.util.TimerUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnItemStateChangedListener so that the adapter's switches call onStateChanged with
 * the requested state and the timer id.
 */
public class SocketTimerActivity extends BaseActivity implements OnItemStateChangedListener {
    private static final String TAG = "SocketTimerActivity";
    @BindView(R.id.timer_recyclerView)
    RecyclerView timerRecyclerView;
    /**
     * Not bound by annotation: addFooterView assigns it from the footer layout, and notifyData and
     * removeTimer depend on it being set before they run.
     */
    RelativeLayout add_timer_btn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private TimedTask mTimedTask;
    private PopupWindowDialog deleteDialog;
    /**
     * mSelectPos is an index into mTimerTaskList, mTimerId is the id of the timer being toggled or
     * deleted, and mActive holds the state the timer had before the toggle, which is compared with
     * the device's reply.
     */
    private int mSelectPos, mTimerId, mActive;
    private DevicelistInfo.DeviceInfo deviceInfo;
    private List<TimedTask> mTimerTaskList = new ArrayList<>();
    private TimerTaskAdapter timerTaskAdapter;
    /**
     * Type of the update waiting for a reply: 5 is a toggle, 6 is a delete, -1 means nothing is
     * pending.
     */
    private int updateShadowType = -1;

    /**
     * The footer's add button is hidden once the list holds this many timers.
     */
    private static final int MAX_TIMER_NUMBER = 5;
    private List<CountdownTask> mCountdownTaskList = new ArrayList<>();
    /**
     * Countdowns on the same port that clash with the timer being enabled; it is refilled on each
     * check and read again when the conflict dialog is confirmed.
     */
    private List<CountdownTask> conflictCountdownList = new ArrayList<>();
    private Subscription requestTimeOutSubscription;
    private BaseQuickAdapter.OnItemChildClickListener timerChildClick = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
            // Tapping the row content opens the edit screen for that timer; tapping delete stores
            // the row position for deleteClick and removeTimer, then shows the popup.
            switch (view.getId()) {
                case R.id.content:
                    //选择定时
                    startSocketAddTimerActivity(mTimerTaskList.get(pos));
                    break;
                case R.id.lly_delete_timer:
                    mSelectPos = pos;
                    showDeletePopupWindow(view);
                    break;
            }
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_socket_timer;
    }

    @Override
    protected void onGetBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        toolbarTitle.setText(getText(R.string.socket089));
        ((SimpleItemAnimator) timerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        timerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        timerTaskAdapter = new TimerTaskAdapter(mTimerTaskList);
        timerTaskAdapter.setOnItemStateChangedListener(this, this);
        timerRecyclerView.setAdapter(timerTaskAdapter);
        timerTaskAdapter.setOnItemChildClickListener(timerChildClick);
        // Runs after the adapter exists because the footer is attached to it, and add_timer_btn
        // must be set before the first notifyData in onResume.
        addFooterView();
    }

    /**
     * 添加FooterView
     */
    private void addFooterView() {
        View footerView = View.inflate(this, R.layout.footer_timer_task, null);
        add_timer_btn = (RelativeLayout) footerView.findViewById(R.id.add_timer_btn);
        add_timer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSocketAddTimerActivity(null);
            }
        });
        timerTaskAdapter.addFooterView(footerView);
    }


    /**
     * 进入插座添加定时界面
     *
     * @param timedTask 要编辑的定时，新增时为null
     */
    private void startSocketAddTimerActivity(TimedTask timedTask) {
        Bundle bundle = new Bundle();
        // A null task is put in the bundle when adding, so the next screen receives no timer to
        // edit.
        bundle.putSerializable("timedTask", timedTask);
        startActivity(bundle, SocketAddTimerActivity.class);
    }

    /**
     * @return true:线上 false:线下
     */
    private boolean isDeviceOnline() {
        // Shows the offline toast as a side effect whenever it returns false.
        if (deviceInfo == null || !deviceInfo.isDeviceOnLine()) {
            showToast(R.string.common_mix_142);
            return false;
        }
        return true;
    }

    /**
     * 定时删除弹窗
     *
     * @param view 弹窗锚点
     */
    private void showDeletePopupWindow(View view) {
        if (deleteDialog == null) {
            deleteDialog = new PopupWindowDialog(this);
            deleteDialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
                @Override
                public void deleteClick() {
                    // The timer id is read from the list at confirm time, using the position
                    // stored when the delete icon was tapped.
                    if (!isDeviceOnline()) {
                        return;
                    }
                    if (!ListUtil.isEmpty(mTimerTaskList)) {
                        mTimerId = mTimerTaskList.get(mSelectPos).getTimerId();
                        deleteShadowTask();
                    }
                }

                @Override
                public void cancelClick() {
                }
            });
        }
        if (!isFinishing()) {
            deleteDialog.showPop(view);
        }
    }


    /**
     * 获取倒计时数据
     */
    private void getCountdownTask(int active) {
        // Nothing loads when prepareDeviceInfo returns true, and in that case switchActive is
        // never reached.
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) return;
        Observable.just(mTimedTask.getPort())
                .observeOn(Schedulers.io())
                .map(port -> {
                    // Ports at or above 0x0101 load every countdown of the device; lower ports
                    // load only that port's countdowns. The query runs on the IO scheduler and the
                    // result is handled on the main thread.
                    if (port >= 0x0101) {
                        return DBHelper.getInstance().getAllCountdownList(deviceInfo.getDeviceCode());
                    } else {
                        return DBHelper.getInstance().getCountdownListByPort(deviceInfo.getDeviceCode(), port);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        countdownTaskList -> {
                            Logger.d(TAG + "--countdownTaskList = " + countdownTaskList);
                            if (!ListUtil.isEmpty(countdownTaskList)) {
                                // onStateChanged clears this list before calling, so it holds only
                                // the countdowns loaded for this toggle.
                                mCountdownTaskList.addAll(countdownTaskList);
                            }
                            // switchActive runs even when no countdowns were found; on an error it
                            // is not called and only a log entry is written.
                            switchActive(active);
                        }, throwable -> {
                            Logger.e(TAG + "--throwable = " + throwable.toString());
                        }
                );
    }

    @Override
    public void onResume() {
        super.onResume();
        getTimerTaskList();
    }

    /**
     * 获取定时列表
     */
    private void getTimerTaskList() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) return;
        Observable.just("getTimerTaskList")
                .observeOn(Schedulers.io())
                .map(str -> {
                    // The result goes through notifyData on the main thread, which replaces the
                    // whole list.
                    return DBHelper.getInstance().getAllTimedTask(deviceInfo.getDeviceCode());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        timerTasks -> {
                            Logger.d(TAG + "--timerTasks = " + timerTasks.toString());
                            notifyData(timerTasks);
                        }
                );
    }

    /**
     * 定时冲突弹窗
     *
     * @param conflictTimedTask 冲突的定时
     */
    private void showTimerConflictDialog(TimedTask conflictTimedTask) {
        // The dialog has no cancel button; the user can only acknowledge the clash.
        String conflict = SmartSocketUtil.getTimedByTimeDConflictShow(this, conflictTimedTask);
        NormalDialog dialog = new NormalDialog(this);
        dialog.setDialogTitle(getString(R.string.socket019))
                .setContent(conflict)
                .isShowCancelBtn(false);
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 定时开启有冲突倒计时弹窗
     */
    private void showCountdownConflictDialog(String updateShadow) {
        String conflict = SmartSocketUtil.getCountdownConflictShow(this, conflictCountdownList);
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(conflict).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Confirming sends the timer update together with the clashing countdowns in one
                // message, and cancelling sends nothing.
                updateActiveShadow(JsonParser.packageDeviceTimedAndCountDown(conflictCountdownList, mTimerId, updateShadow));
            }
        });
        dialog.show();
    }

    /**
     * 更新定时，给设备改时间 禁用不改
     */
    private TimedTask getTimedTask(boolean actionChanged) {

        // Builds a new TimedTask from mTimedTask and leaves mTimedTask itself unchanged; repeating
        // timers keep their stored start and end values.
        long startTime = mTimedTask.getStartTime();
        long endTime = mTimedTask.getEndTime();
        // A one-shot timer (repeat 0) gets absolute times: a day base plus the hour-minute part of
        // each stored time. For example, with base D the start becomes D plus the hour-minute
        // value of the stored start. When enabling, the base comes from SmartSocketUtil using the
        // end time; otherwise it is today's date.
        if (mTimedTask.getRepeat() == 0) {
            long timeStamp;
            if (actionChanged) {
                //当前时分毫秒时间转时间戳
                timeStamp = SmartSocketUtil.getCurrentYearMonthDayTimeStamp(TimerUtils.getHourMinuteTimestamp(mTimedTask.getEndTime()));
            } else {
                timeStamp = DateUtils.getCurrentYearMonthDayTimeStamp(new Date());
            }
            startTime = timeStamp + TimerUtils.getHourMinuteTimestamp(mTimedTask.getStartTime());
            endTime = timeStamp + TimerUtils.getHourMinuteTimestamp(mTimedTask.getEndTime());
        }
        TimedTask timedTask = new TimedTask();
        timedTask.setDeviceCode(deviceInfo.getDeviceCode());
        timedTask.setTimerId(mTimedTask.getTimerId());
        timedTask.setPort(mTimedTask.getPort());
        timedTask.setActive(mTimedTask.getActive());
        timedTask.setStartTime(startTime);
        timedTask.setEndTime(endTime);
        timedTask.setRepeat(mTimedTask.getRepeat());
        timedTask.setPow(1);
        timedTask.setName(mTimedTask.getName());

        return timedTask;
    }

    /**
     * 切换active
     */
    private void switchActive(int active) {
        TimedTask timedTask;
        // Enabling checks the timer first: a null task, or a repeating timer whose end hour-minute
        // is not after the current time, fails with a toast.
        if (active == 1) {//切换为有效，需要重新给设备设置时间(之前是无效)
            //如果是重复 结束时间小于当前时间时, appoint setting 无效
            if (mTimedTask == null || TimerUtils.getHourMinuteTimestamp(mTimedTask.getEndTime()) <= DateUtils.getCurrentTimeSeconds() && mTimedTask.getRepeat() != 0) {
                dismissLoading();
                showToast(R.string.common_mix_123);
                return;
            }
            timedTask = getTimedTask(true);
            // A true result means the conflict dialog is already shown, so nothing is sent.
            if (prepareTimerList(timedTask)) return;
        } else {//切换为无效，将数据库取出的数据返回(之前是有效)
            timedTask = getTimedTask(false);
        }
        String updateShadow = SmartSocketUtil.getUpdateShadow(active, timedTask);
        // An empty update string, or prepareDeviceInfo returning true, aborts with the failure
        // toast before anything is sent.
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo) || TextUtils.isEmpty(updateShadow)) {
            showToast(R.string.common_mix_123);
            return;
        }
        // Only clashing countdowns on the same port make the user confirm; without any, the timer
        // update is sent at once.
        boolean isCountdown = prepareTimerAndCountdown(timedTask);
        if (isCountdown) {
            showCountdownConflictDialog(updateShadow);
        } else {
            updateActiveShadow(JsonParser.packageDeviceTimed(mTimerId, updateShadow));
        }
    }

    /**
     * 检查同端口、同星期的其他定时是否时间重叠，重叠时弹出冲突提示
     *
     * @return true:有冲突
     */
    private boolean prepareTimerList(TimedTask timedTask) {
        if (ListUtil.isEmpty(mTimerTaskList)) {
            return false;
        }
        // Times are compared by their hour-minute values with inclusive bounds. For example, a new
        // timer running from 10 to 20 against another running from 15 to 30 clashes because 20
        // lies inside 15..30, and ending exactly at 15 would clash too.
        int startMinute = TimerUtils.getHourMinuteTimestamp(timedTask.getStartTime());
        int endMinute = TimerUtils.getHourMinuteTimestamp(timedTask.getEndTime());
        for (TimedTask otherTask : mTimerTaskList) {
            // The timer being toggled and timers on a port that isSamePort rejects are skipped; &&
            // binds before ||, so the id test only applies when mTimedTask is set.
            if (mTimedTask != null && otherTask.getTimerId() == mTimedTask.getTimerId()
                    || !SmartSocketUtil.isPortSame(otherTask.getPort(), timedTask.getPort())) {
                continue;
            }
            int otherStart = TimerUtils.getHourMinuteTimestamp(otherTask.getStartTime());
            int otherEnd = TimerUtils.getHourMinuteTimestamp(otherTask.getEndTime());
            // The three tests catch a start inside the other timer, an end inside it, or the new
            // timer wholly covering it, but only when isTimerWeekSame finds shared days.
            if (SmartSocketUtil.isTimerWeekSame(otherTask, timedTask)
                    && (startMinute >= otherStart && startMinute <= otherEnd
                    || endMinute >= otherStart && endMinute <= otherEnd
                    || startMinute <= otherStart && endMinute >= otherEnd)) {
                showTimerConflictDialog(otherTask);
                return true;
            }
        }
        return false;
    }


    /**
     * 上传数据
     *
     * @param message 影子数据
     */
    private void updateActiveShadow(String message) {
        try {
            showLoading();
            Logger.d(TAG + "---shadow = " + message);
            SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), message);
            // Set only after updateShadow returns; if it throws, the pending type is left as it
            // was, loading is dismissed and the failure toast is shown.
            updateShadowType = 5;
            requestTimeOut();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(R.string.common_mix_123);
        }
    }

    /**
     * 与定时和倒计时准备数据
     *
     * @param timedTask 要开启的定时
     */
    private boolean prepareTimerAndCountdown(TimedTask timedTask) {
        // Cleared first so that a dialog shown later lists only the clashes found by this call.
        conflictCountdownList.clear();
        if (!ListUtil.isEmpty(mCountdownTaskList)) {
            for (CountdownTask countdownTask : mCountdownTaskList) {
                if (!SmartSocketUtil.isPortSame(countdownTask.getPort(), timedTask.getPort()))
                    continue;
                // Only countdowns on the timer's port whose start time
                // comparedTimerToCountdownTime flags are collected.
                if (SmartSocketUtil.comparedTimerToCountdownTime(countdownTask.getStart(), timedTask)) {
                    conflictCountdownList.add(countdownTask);
                }
            }
        }
        if (!ListUtil.isEmpty(conflictCountdownList)) {
            return true;
        }
        return false;
    }

    /**
     * 删除多路定时任务上传影子
     */
    private void deleteShadowTask() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            // The delete path shows its own toast, not the generic failure toast, when
            // prepareDeviceInfo returns true.
            showToast(R.string.common_mix_417);
            return;
        }
        try {
            showLoading();
            String deleteShadow = JsonParser.packageDeleteTimedTask(mTimerId);
            Logger.d(TAG + "--deleteShadow = " + deleteShadow);
            SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), deleteShadow);
            updateShadowType = 6;
            requestTimeOut();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(R.string.common_mix_123);
        }

    }

    public void requestTimeOut() {
        // Any earlier timeout is cancelled, so only one is ever pending; parseShadow cancels it
        // when a matching reply arrives.
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(15000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        // After 15 seconds with no reply, the message shown depends on whether the
                        // device is still online.
                        if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
                            showToast(R.string.common_mix_246);
                        } else {
                            showToast(R.string.common_mix_142);
                        }
                        unSubscribe(requestTimeOutSubscription);
                    }
                });
    }


    /**
     * 解析定时影子数据
     *
     * @param json json
     */
    private void parseShadow(String json) {
        // Payloads for which isExistTimer is false are ignored completely, so the pending type and
        // the timeout stay in place.
        if (JsonParser.isExistTimer(json)) {
            dismissLoading();
            unSubscribe(requestTimeOutSubscription);
            // The timer is looked up in the reply by mTimerId, so a delete or toggle for another
            // id must not overwrite it while a reply is pending.
            TimedTask timedTask = JsonParser.parseTimedTask(deviceInfo.getDeviceCode(), json, String.valueOf(mTimerId));
            Logger.d(TAG + "---timedTask = " + timedTask);
            switch (updateShadowType) {
                case 5:
                    // For a toggle, a missing timer in the reply is a failure; otherwise the
                    // device's reported state decides the row.
                    if (timedTask == null) {
                        showToast(R.string.common_mix_123);
                    } else {
                        Logger.d(TAG + "---mActive = " + mActive);
                        updateTimerTaskList(timedTask.getActive());
                    }
                    break;
                case 6:
                    // For a delete, a timer that is still present means the device refused the
                    // delete; only a missing timer removes the database row and the list entry.
                    if (timedTask != null) {
                        showToast(R.string.common_mix_417);
                    } else {
                        DBHelper.getInstance().deleteTimedByDeviceCodeAndTimerId(deviceInfo.getDeviceCode(), mTimerId);
                        removeTimer();
                    }
                    break;
                default:
                    Logger.d("--default---");
                    // Matching updates that arrive with nothing pending, such as changes made
                    // elsewhere, reload the whole list from the database.
                    getTimerTaskList();
                    break;
            }
            // Reset so that the next unsolicited update takes the reload path.
            updateShadowType = -1;
        }
    }


    /**
     * 填充插座定时页面数据
     */
    private void notifyData(List<TimedTask> list) {
        mTimerTaskList.clear();
        // The button is shown first and hidden again only when the list is full; for example, 5
        // timers hide it and 4 show it.
        add_timer_btn.setVisibility(View.VISIBLE);
        if (!ListUtil.isEmpty(list)) {
            mTimerTaskList.addAll(list);
            if (list.size() >= MAX_TIMER_NUMBER) {
                add_timer_btn.setVisibility(View.GONE);
            }
        }
        timerTaskAdapter.notifyDataSetChanged();
    }

    /**
     * 删除Adapter列表数据
     */
    private void removeTimer() {
        // mSelectPos is bounds-checked because the list may have been reloaded since the delete
        // icon was tapped.
        if (mSelectPos >= 0 && !ListUtil.isEmpty(mTimerTaskList) && mSelectPos < mTimerTaskList.size()) {
            mTimerTaskList.remove(mSelectPos);
            timerTaskAdapter.notifyItemRemoved(mSelectPos);
            if (mTimerTaskList.size() >= MAX_TIMER_NUMBER) {
                add_timer_btn.setVisibility(View.GONE);
            } else {
                add_timer_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        // Replies requested by the user, events without a device code, and events for other
        // devices are dropped, so only this device's pushed updates reach parseShadow.
        if (isFinishing() || event == null || event.isUserGetRequest() || TextUtils.isEmpty(event.getDeviceCode()) || TextUtils.isEmpty(deviceInfo.getDeviceCode()) || !deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
            return;
        }
        parseShadow(event.getUpdateAccepted());
    }

    /**
     * 手机返回键
     */
    @Override
    public void onBackPressed() {
        // The activity is removed from AppManager's stack before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick(R.id.toolbar_back)
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 定时状态切换
     *
     * @param timerId 当前点中的定时id
     */
    @Override
    public void onStateChanged(int active, int timerId) {
        Logger.d(TAG + "---active = " + active + ", timerId = " + timerId);
        //判断是否在线
        if (!isDeviceOnline()) return;
        // mTimerId must be set before foundTimedTask, which looks the task up by this id.
        mTimerId = timerId;
        foundTimedTask();
        // Cleared for every toggle so countdowns loaded for an earlier timer cannot count as
        // clashes.
        mCountdownTaskList.clear();
        if (active == 1) {
            // mActive stores the state before the toggle, the opposite of the requested state, so
            // updateTimerTaskList can tell whether the device applied it.
            mActive = 0;
            if (mTimedTask != null) {
                getCountdownTask(active);
            } else {
                showToast(R.string.common_mix_123);
            }
        } else {
            mActive = 1;
            if (mTimedTask != null) {
                switchActive(active);
            } else {
                showToast(R.string.common_mix_123);
            }
        }
    }

    /**
     * 按定时id查找当前定时
     */
    private void foundTimedTask() {
        // If no entry matches, mSelectPos and mTimedTask keep whatever values they held before.
        if (!ListUtil.isEmpty(mTimerTaskList)) {
            int size = mTimerTaskList.size();
            for (int i = 0; i < size; i++) {
                TimedTask timedTask = mTimerTaskList.get(i);
                if (timedTask.getTimerId() == mTimerId) {
                    mSelectPos = i;
                    mTimedTask = timedTask;
                    break;
                }
            }
        }
    }

    /**
     * 更新定时切换列表
     *
     * @param active 设备返回的状态
     */
    private void updateTimerTaskList(int active) {
        // A reply reporting the old state means the toggle did not take effect; otherwise the row
        // at mSelectPos gets the device's state and only that row is redrawn.
        if (mActive == active) {
            showToast(R.string.common_mix_123);
        } else if (!ListUtil.isEmpty(mTimerTaskList)) {
            mTimerTaskList.get(mSelectPos).setActive(active);
            timerTaskAdapter.notifyItemChanged(mSelectPos);
        }
    }

    @Override
    public void onDestroy() {
        // The pending timeout is cancelled before teardown so its callback cannot fire after the
        // activity is gone.
        unSubscribe(requestTimeOutSubscription);
        super.onDestroy();
        if (timerTaskAdapter != null) {
            timerTaskAdapter.setDestroy();
        }
        timerChildClick = null;
    }
}
