/*
 * Runs the screen for adding or editing a light timer. The user picks a start and end time on the
 * timing view, then either weekdays or a date range to repeat on, and a scene to apply. Times land
 * in the start and end hour and minute fields, weekday toggles in selectArray, and the range in
 * calendarSelectDay; getRepeatWeek folds the toggles into a bitmask. On save, UIClick checks these
 * in a fixed order, then either writes the timer at once or first checks it against the existing
 * timers and asks the subclass for the light's countdown before addTimer runs. Subclasses supply
 * the device calls: loading scenes, reading and deleting the countdown, and writing the timer.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.mesh.CommonLightAddTimingAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshCheckConflictInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.event.AddTimerCompleteEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightChoonseSceneActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.ChooseDateRangeActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TimerConflictUtils;
import cn.welnovel.lhzm.widget.MeshLightTimingView;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * telink灯的定时页面合集
 */
public abstract class BaseDownLightTelinkAddTimerActivity extends BaseActivity {

    /**
     * The two values of timerRepeatStyle. Only one style is in force at a time, and picking a date
     * range switches the screen from the first to the second.
     */
    public static final int REPEAT_WEEK = 1;    //每周重复定时
    public static final int REPEAT_DATE = 2;    //选择时间范围重复定时

    /**
     * Request codes that onActivityResult uses to tell a scene result from a date-range result.
     */
    public static final int REQUESTCODE_SCENE = 0x01;
    public static final int REQUESTCODE_DATE = 0x02;

    /**
     * Milliseconds before runnableTimeOut ends a save; addTimer also passes it to showLoading. It
     * is static and not final, so changing it affects every instance.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;  //添加定时请求超时的时间

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;

    /**
     * Weekday labels from R.array.timing_repeat. Index i is the label for key i of selectArray and
     * for bit i of the repeat mask.
     */
    private List<String> mRepeatList = new ArrayList<>();
    public CommonLightAddTimingAdapter mAdapter;
    /**
     * Selected state per grid position. Keys missing from a SparseBooleanArray read as false, so
     * getRepeatWeek treats them as unselected.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    public int sceneId;
    /**
     * Repeat bitmask last built by getRepeatWeek. It is refreshed on save, in addTimer, and in the
     * mixed-style branch of the conflict check.
     */
    public int repeate;
    /**
     * Span of the timer on screen. addTimer sends an end hour of 0 as 24, and get24To0 shows 24 as
     * 0.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Set in addTimer to the edited timer's id, or else to the lowest free id from getTimerId.
     */
    public int mSetupTimerId; //设置到telink灯定时的id

    /**
     * Created on the looper of the thread building the activity, which is the main thread. It
     * carries the save timeout and the delayed timer write, and onDestroy clears both.
     */
    public Handler mHandler = new Handler();


    /**
     * Set to true once addTimerByScene has been called. Nothing in this class resets it.
     */
    public boolean isReadIds;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Non-null only when editing. It drives initData, is skipped by id in the conflict check, and
     * supplies the id that addTimer reuses.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;

    public boolean isPlantLight;//是否植物灯的定时

    public int timerRepeatStyle = REPEAT_WEEK;//定时重复方式，默认为每周重复
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;

    /**
     * Existing timers passed in the bundle, used for the conflict check and the free-id search.
     * When it is null, no conflict is found and getTimerId gives 0.
     */
    private List<MeshLightTimerInfo> mTimerInfos;

    /**
     * Range picked in ChooseDateRangeActivity. Null means no range yet, which blocks a save in
     * REPEAT_DATE and makes getDatesByChooseCalendarDay return null.
     */
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public int chooseDate;//选择的日期
    public int chooseMonth;//选择的月份
    /**
     * Checked on save for grow lamps with no weekday chosen. This class never assigns it, so it
     * stays 0 unless a subclass sets it.
     */
    public int chooseDays; //选择的天数
    public boolean isContainGateway;//是否包含网关
    /**
     * Reset to false at each save; this class does not read it.
     */
    public boolean isNeedStopCountdown;//是否需要停止倒计时

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both casts are unchecked. A missing key gives null, which later means there are no
        // existing timers, or that this is a new timer.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_telink_add_timing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, nothing else is set up: the listeners, the repeat list and the times
        // stay unset.
        if (mDeviceDto == null) return;
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);//一周显示七天数据
        repeatRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        //设置日期选择
        String[] stringArray = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(stringArray));
        // Every label starts unselected, so getRepeatWeek returns 0x80 until the user taps a day.
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        if (mEditIdTimerInfo != null) {//修改操作
            // Until a scene is set, for example by resolveData matching the timer's scene id,
            // saving shows the no-scene toast.
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }

            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // Example: a repeat of 5 gives a bit string ending in 101. Reversed, indexes 0 and 2
            // hold '1', so positions 0 and 2 come back selected.
            String binString = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            //二进制字符串数据反转（倒序），使android的索引与二进制的对应位数一致
            StringBuffer buffer = new StringBuffer(binString);
            String valueBin = buffer.reverse().toString();

            if (!mEditIdTimerInfo.isWeekRepeate()) {//以日期重复的定时
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(valueBin);
        } else {//新增操作
            // A new timer starts and ends at the current hour and minute, so its span is empty
            // until the user moves one end.
            Date date = new Date();
            startHour = DateUtils.getHour(date);
            startMinute = DateUtils.getMinute(date);
            endHour = startHour;
            endMinute = startMinute;
        }
        // Runs on both paths so the time labels and the next-day marker match the loaded or
        // current time.
        updateTimingViewUI();
    }

    @OnClick({R.id.repeat_date_btn, R.id.toolbar_back, R.id.save_btn, R.id.application_scenario_btn})
    public void UIClick(View view) {
        // A new bundle for each click; only the scene and date branches fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn://应用场景
                if (mChooseSceneInfo != null)
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.save_btn://保存
                // Each check stops the save with a toast, in this order: scene, date range,
                // plant-light weekday, end time already past, Bluetooth.
                if (mChooseSceneInfo == null) {//未选择场景
                    showToast(R.string.common_mix_308);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {//以选择日期重复但是未选择日期
                    showToast(R.string.repeat_date028);
                    return;
                }
                // Refreshed here because the checks below and addTimer read this field. 0x80 means
                // no weekday is selected.
                repeate = getRepeatWeek();
                // Plant-light timers in weekday mode need at least one day. 0x80 is what
                // getRepeatWeek returns when none is chosen.
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 0x80) {
                    showToast(R.string.repeat_week027);
                    return;
                }

                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }

                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())
                        && !BluetoothManager.isBluetoothEnabled() && !HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !isContainGateway) {//为蓝牙设备-蓝牙未开启，直接提示开启蓝牙
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }
                // Loading is shown from here on, so every early return below dismisses it again.
                showLoading();
                isNeedStopCountdown = false;
                // Sigmesh and WiCom lights skip the local conflict check and the countdown query,
                // and the timer is written right away.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    addTimer(false);
                } else {
                    if (isConflictFromCurrentTimers()) {//不允许冲突问题
                        dismissLoading();
                        return;
                    }
                    // A grow lamp with no weekday chosen also needs chooseDays set, or the save is
                    // refused.
                    if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && repeate == 0x80 && chooseDays == 0) {
                        dismissLoading();
                        showToast(R.string.option_date012);
                        return;
                    }
                    // The timeout is armed before the countdown query. The flow then goes on in
                    // the subclass's getCountdownRemain, and runnableTimeOut fires unless it is
                    // removed from mHandler first.
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    isCountDownEventResponse = false;
                    getCountdownRemain();
                }
                break;
            case R.id.repeat_date_btn://选择重复日期
                if (calendarSelectDay != null) {//已经选择日期
                    // Reopens the picker with the last range and tells it whether date mode is
                    // active.
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
        }

    }

    /**
     * Tells whether the timer's end already lies behind the clock today. UIClick uses the result
     * only in REPEAT_DATE.
     */
    private boolean isLessCurrentTime() {
        boolean isLess = false;
        Date currentDate = new Date();
        boolean isToday = false;
        // Weekday mode: today counts when today's bit is set in the mask.
        if (timerRepeatStyle == REPEAT_WEEK) {//每周重复模式
            int todayWeek = DateUtils.getTodayWeek();
            int todayWeekBinary = DateUtils.getWeekBinary(todayWeek);
            int repeatWeek = getRepeatWeek();
            if ((todayWeekBinary & repeatWeek) > 0) isToday = true;
        } else {//以日期范围
            // Date mode: TimerConflictUtils.isContainToday decides "today" from the last selected
            // day of the range.
            CalendarDay lastDay = calendarSelectDay.getLastSelectDay();
            isToday = TimerConflictUtils.isContainToday(
                    lastDay.getYear(), lastDay.getMonth(), lastDay.getDay());
        }

        // Only the end time is compared, in minutes since midnight. Example: end 08:30 is 510, now
        // 09:00 is 540, so 510 <= 540 and the timer counts as already over.
        // An end on the next day (crossing or ending at midnight) is still ahead of any time today.
        if (isToday && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int currentHour = DateUtils.getHour(currentDate);
            int currentMin = DateUtils.getMinute(currentDate);
            int endTotalMin = endHour * 60 + endMinute;
            int currentTotalMin = currentHour * 60 + currentMin;
            isLess = endTotalMin <= currentTotalMin;
        }
        return isLess;
    }

    /**
     * Compares the new timer with each stored timer and stops at the first conflict that has a
     * description, showing it as a toast. A conflict whose description is empty does not block the
     * save.
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) return false;
        int newWeeks = getRepeatWeek();
        for (MeshLightTimerInfo oldInfo : mTimerInfos) {
            // The timer being edited is skipped by id, so it cannot conflict with its own stored
            // copy.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == oldInfo.getId())
                continue;
            if ((oldInfo.isWeekRepeate() && (timerRepeatStyle == REPEAT_WEEK))) {//每周重复
                // Both timers repeat weekly: MeshLightUtils compares the spans and masks directly
                // and is also given the old timer's state.
                MeshCheckConflictInfo meshCheckConflictInfo = new MeshCheckConflictInfo();
                meshCheckConflictInfo.setNewSh(startHour);
                meshCheckConflictInfo.setNewSm(startMinute);
                meshCheckConflictInfo.setNewEh(endHour);
                meshCheckConflictInfo.setNewEm(endMinute);
                meshCheckConflictInfo.setNewRe(newWeeks);

                meshCheckConflictInfo.setOldSh(oldInfo.getStartHour());
                meshCheckConflictInfo.setOldSm(oldInfo.getStartMin());
                meshCheckConflictInfo.setOldEh(oldInfo.getEndHour());
                meshCheckConflictInfo.setOldEm(oldInfo.getEndMin());
                meshCheckConflictInfo.setOldRe(oldInfo.getRepeate());
                meshCheckConflictInfo.setState(oldInfo.getState());

                boolean isConflict = MeshLightUtils.checkDateConflict(meshCheckConflictInfo);
                if (isConflict) {
                    String content = MeshLightUtils.getConflictDescribe(this, meshCheckConflictInfo);
                    if (!StringUtil.isEmpty(content)) {
                        showToast(content);
                        return true;
                    }
                }
            } else if (!oldInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                //都以日期范围重复时，比较两者日期时间段是否有交叉
                Map<String, List<Date>> oldDates = getDatesByOldTimerInfo(oldInfo);
                Map<String, List<Date>> newDates = getDatesByChooseCalendarDay();
                boolean isConflict = isConflictByDates(oldDates, newDates);
                if (isConflict) {
                    String content = getConflictDescribe(oldInfo.getStartHour(), oldInfo.getStartMin(), oldInfo.getEndHour(), oldInfo.getEndMin());
                    if (!StringUtil.isEmpty(content)) {
                        showToast(content);
                        return true;
                    }
                }
            } else {
                //每周和日期不同模式之间，转换为具体时间段比较
                Map<String, List<Date>> oldDates = null;
                if (oldInfo.isWeekRepeate()) {
                    oldDates = TimerConflictUtils.getDatesByWeeks(oldInfo.getRepeate(),
                            oldInfo.getStartHour(), oldInfo.getStartMin(), oldInfo.getEndHour(), oldInfo.getEndMin());
                } else {
                    oldDates = getDatesByOldTimerInfo(oldInfo);
                }
                Map<String, List<Date>> newDates = null;
                if (timerRepeatStyle == REPEAT_WEEK) {
                    // This branch also overwrites the repeate field, with the same value
                    // getRepeatWeek gave at save.
                    repeate = getRepeatWeek();
                    newDates = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
                } else {
                    newDates = getDatesByChooseCalendarDay();
                }

                // If either side could not be expanded, such as when no range is chosen, this
                // timer is skipped rather than counted as a conflict.
                if (oldDates == null || newDates == null) continue;
                boolean isConflict = isConflictByDates(oldDates, newDates);
                if (isConflict) {
                    String content = getConflictDescribe(oldInfo.getStartHour(), oldInfo.getStartMin(), oldInfo.getEndHour(), oldInfo.getEndMin());
                    if (!StringUtil.isEmpty(content)) {
                        showToast(content);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each map value is expected to hold a start and an end Date; entries of any other size are
     * ignored. Every old entry is checked against every new one, and the first overlap returns
     * true.
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldDates, Map<String, List<Date>> newDates) {
        for (String oKey : oldDates.keySet()) {
            List<Date> oldList = oldDates.get(oKey);
            if (oldList == null || oldList.size() != 2) continue;
            for (String nKey : newDates.keySet()) {
                List<Date> newList = newDates.get(nKey);
                if (newList == null || newList.size() != 2) continue;
                //冲突
                if (DateUtils.isCrossByTimeDomain(oldList.get(0),
                        oldList.get(1), newList.get(0), newList.get(1))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stored months are lowered by one, while getDatesByChooseCalendarDay passes CalendarDay
     * months unchanged. The code therefore treats stored months as one higher than CalendarDay
     * months.
     */
    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo oldInfo) {
        return TimerConflictUtils.getDatesByDateAndTimeSection(
                oldInfo.getStartYear(), (oldInfo.getStartMonth() - 1), (oldInfo.getStartDate()),
                oldInfo.getEndYear(), (oldInfo.getEndMonth() - 1), oldInfo.getEndDate(),
                oldInfo.getStartHour(), oldInfo.getStartMin(), oldInfo.getEndHour(), oldInfo.getEndMin());
    }

    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Save refuses REPEAT_DATE without a range before the conflict check runs, so the
        // date-only branch never receives this null.
        if (calendarSelectDay == null) return null;
        CalendarDay firstDay = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastDay = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(
                firstDay.getYear(), firstDay.getMonth(), firstDay.getDay(),
                lastDay.getYear(), lastDay.getMonth(), lastDay.getDay(),
                startHour, startMinute, endHour, endMinute);
    }

    /**
     * Only the old timer's times are filled in, so the message can describe just the existing
     * timer's span.
     */
    private String getConflictDescribe(int oldSh, int oldSm, int oldEh, int oldEm) {
        MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
        conflictInfo.setOldSh(oldSh);
        conflictInfo.setOldSm(oldSm);
        conflictInfo.setOldEh(oldEh);
        conflictInfo.setOldEm(oldEm);
        return MeshLightUtils.getConflictDescribe(this, conflictInfo);
    }


    /**
     * The local repeate hides the field, so this check leaves the field unchanged.
     */
    public boolean checkTimerCountdownConflict(int countdownSecond) {
        int repeate = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, countdownSecond, startHour, startMinute,
                endHour, endMinute, repeate, 1);
    }

    private ConflictCenterDialog mConflictCenterDialog;
    private Dialog mConflictDialog;

    /**
     * Dismisses loading and keeps at most one dialog on screen. The time shown is now plus
     * countdownSecond seconds; for example, 90 gives a moment 90,000 ms from now.
     */
    public void showConflictDialog(int countdownSecond) {
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) return;
        long triggerTime = System.currentTimeMillis() + countdownSecond * 1000;
        String time = DateUtils.getCommonFormat(5)
                .format(triggerTime);
        String content = String.format(getString(R.string.socket103), time);
        mConflictCenterDialog = new ConflictCenterDialog(
                mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming re-arms the timeout and writes the timer after deleting the
                // countdown. Cancelling leaves loading dismissed and saves nothing.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                addTimer(true);
            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * Reset before each countdown query on the non-Sigmesh, non-WiCom path; this class does not
     * read it.
     */
    public boolean isCountDownEventResponse;//是否从事件监听中获取到倒计时的返回

    /**
     * Asks the device for its countdown. It is called once per save on the non-Sigmesh, non-WiCom
     * path.
     */
    protected abstract void getCountdownRemain();//获取倒计时

    /**
     * Called from addTimer only when the user confirmed in the conflict dialog.
     */
    protected abstract void deleteCountdown();//删除倒计时

    /**
     * Needs mChooseSceneInfo set, which save checks first. When a countdown is deleted, the write
     * waits 1000 ms so the deletion goes out first; otherwise it is posted with no delay. The
     * posted block reads the fields at the moment it runs.
     */
    public void addTimer(boolean isDeleteCountdown) {
        showLoading(SHOWLOADING_TIMEOUT);
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();
        if (isDeleteCountdown) deleteCountdown();//删除倒计时
        int delay = isDeleteCountdown ? 1000 : 0;
        mHandler.postDelayed(() -> {
            // An end hour of 0 is sent as 24, so a span ending at midnight reads as the end of the
            // day: 22:00 to 00:00 goes out as 22:00 to 24:00.
            int setupEndHour = endHour == 0 ? 24 : endHour;
            addTimerByScene(mSetupTimerId, startHour, startMinute, setupEndHour, endMinute, repeate, sceneId);
            isReadIds = true;
            // The flag and the event follow the call to addTimerByScene, not a reply from the
            // light.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, delay);
    }

    private int getTimerId() {
        // Returns the lowest id from 1 to 19 that no existing timer uses, or 0 when all are taken
        // or there is no list. Example: ids 1, 2 and 4 in use give 3.
        if (mTimerInfos == null) return 0;

        for (int i = 1; i < 20; i++) {
            boolean has = false;
            for (MeshLightTimerInfo info : mTimerInfos) {
                if (info.getId() == i) {
                    has = true;
                }
            }
            if (!has) return i;
        }
        return 0;
    }

    /**
     * Loads the light's scenes; resolveData restores an edited timer's scene from such a list.
     */
    protected abstract void getSceneList();

    /**
     * Writes the timer to the device. eh can be 24, as set in addTimer.
     */
    protected abstract void addTimerByScene(int id, int sh, int sm, int eh, int em,
                                            int repeate, int sceneId);


    //每周重复的点击
    public int getRepeatWeek() {
        // Bit i of the result is set when position i is selected. Example: positions 0 and 2 build
        // 10100000, which reversed is 00000101, or 5. With no day selected it returns 0x80 instead
        // of 0, the top bit of the eight.
        boolean allUnSelect = true;
        StringBuilder valueBuilder = new StringBuilder();
        for (int i = 0; i < 7; i++) {//选中为1，未选中为0
            String value = selectArray.get(i) ? "1" : "0";
            valueBuilder.append(value);
            if (selectArray.get(i)) allUnSelect = false;
        }
        valueBuilder.append("0");//最高位补0
        int total;
        if (allUnSelect) {
            total = 0x80;
        } else {
            StringBuffer buffer = new StringBuffer(valueBuilder.toString());
            String reverseValue = buffer.reverse().toString();
            total = Integer.parseInt(reverseValue, 2);
        }
        return total;
    }

    /**
     * Ends loading with a timeout toast. It runs unless removed from mHandler first, as onDestroy
     * does.
     */
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };


    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    /**
     * Tap on a weekday cell; the subclass decides what happens. updateSelectArray is the helper
     * here that toggles a position.
     */
    protected abstract void onWeekItemChildClick(int position);

    //RecyclerView条目点击事件监听
    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on the week_btn child are forwarded.
            if (view.getId() == R.id.week_btn) {
                onWeekItemChildClick(position);
            }
        }
    };

    //设置选中缓存的值和显示在TextView中
    public void updateSelectArray(int position) {
        // Toggles the tapped position and rebuilds the repeat label in one pass. With none
        // selected the label is downlight031, or blank for plant lights; with all selected it is
        // socket048; otherwise it is the chosen names, each with a leading space.
        boolean allChecked = true;
        boolean allChecked0 = true;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean isCheck = selectArray.get(i);
                selectArray.put(i, !isCheck);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                allChecked0 = false;
                builder.append(" ")
                        .append(mRepeatList.get(i));
            } else {
                allChecked = false;
            }
        }
        if (allChecked0) {//全未选中，植物灯不显示
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (allChecked) {//全选中
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {//刷新TextView
            tvRepeat.setText(builder.toString());
        }
    }

    /**
     * 24 shows as 00; any other hour passes through unchanged.
     */
    public int get24To0(int hour) {
        return hour == 24 ? 0 : hour;
    }

    /**
     * Picker callback: stores the four values and refreshes the labels without checking their
     * order, since a span may run past midnight.
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startH, int startM, int endH, int endM) {
            startHour = startH;
            startMinute = startM;
            endHour = endH;
            endMinute = endM;
            //更新ui
            updateTimingViewUI();
        }
    };


    public void updateTimingViewUI() {
        String startTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endTime = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // The next-day marker shows when MeshLightUtils.isTomorrow judges that the end falls on
        // the next day.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute,
                endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    private void initEditViewUI(String valueBin) {
        // Loads the picker, with 24 shown as 0, then rebuilds the weekday state from the reversed
        // bit string, skipping its last character. The label rules match updateSelectArray.
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        //星期设置
        boolean allChecked = true;
        boolean allChecked0 = true;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < valueBin.length() - 1; i++) {
            selectArray.put(i, valueBin.charAt(i) == '1');
            if (selectArray.get(i)) {
                allChecked0 = false;
                builder.append(" ")
                        .append(mRepeatList.get(i));
            } else {
                allChecked = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (allChecked0) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (allChecked) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(builder.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout and any delayed timer write, so neither runs after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUESTCODE_SCENE) {//选择场景
            mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
            if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {//设置场景
                tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
            }
            // Called even when the result held no scene, so an override can receive null.
            setDefaultInfoByChooseScene(mChooseSceneInfo);
        } else if (requestCode == REQUESTCODE_DATE) {
            calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
            if (calendarSelectDay != null) {
                // Choosing a range leaves weekday mode and clears the weekday grid, so
                // getRepeatWeek then gives 0x80.
                if (timerRepeatStyle == REPEAT_WEEK) {
                    setRepeatDefaultUI(false);
                    timerRepeatStyle = REPEAT_DATE;
                }
                CalendarDay firstDay = calendarSelectDay.getFirstSelectDay();
                CalendarDay lastDay = calendarSelectDay.getLastSelectDay();
                setRepeatDateText(firstDay.toDate(), lastDay.toDate());
            }
        }
    }

    /**
     * 重复方式的默认设置
     * true重置日期范围；false清空星期选择
     */
    public void setRepeatDefaultUI(boolean isRepeatDate) {
        if (isRepeatDate) {//日期范围
            calendarSelectDay = null;
            tvRepeatDate.setText(R.string.start_end029);
        } else {//星期重复
            // timerRepeatStyle is left as it is; the caller switches it, as onActivityResult does
            // after this call.
            for (int i = 0; i < selectArray.size(); i++) {//星期选择清空
                selectArray.put(i, false);
            }
            mAdapter.notifyDataSetChanged();
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        }

    }

    /**
     * Empty by default; overriding classes can show the chosen range.
     */
    public void setRepeatDateText(Date startDate, Date endDate) {

    }

    /**
     * Empty by default; runs after each scene result, with null if none came back.
     */
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {

    }

    /**
     * Empty by default; initData calls it only for a timer that repeats by date, before the
     * weekday UI is filled in.
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo timerInfo) {

    }

    /**
     * 解析场景数据
     *
     * @param packageSceneInfoList 场景列表
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfoList) {
        // Needs mEditIdTimerInfo set. The first scene with the same id wins. With no match the
        // scene stays unset, and save is refused until one is chosen.
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : packageSceneInfoList) {
            if (mEditIdTimerInfo.getSceneId() == sceneInfo.getSceneId()) {
                mChooseSceneInfo = sceneInfo;
                tvApplicationScenario.setText(sceneInfo.getSceneName());
                break;
            }
        }
    }
}
