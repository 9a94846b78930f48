/*
 * Abstract screen for creating or editing one scene timer on a flood light, with the device
 * commands left to subclasses. The user picks a start and end time, either weekdays or a date
 * range, and a scene; the choices live in shared fields (selectArray, the hour and minute fields,
 * timerRepeatStyle, calendarSelectDay). Saving validates them, checks them against the timers
 * passed in the bundle, and then either sends the timer at once through addTimer or arms a timeout
 * and calls getCountdownRemain. addTimer turns the fields into the id, repeat mask and scene id
 * passed to addTimerByScene. onGetBundle must fill the timer list and edit target before init
 * reads them.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the week-button behaviour, the scene list, the countdown query and delete, and
 * the actual timer send; this base keeps the form state and the save, conflict and id logic.
 */
public abstract class BaseFloodLightAddTimerActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;
    private List<String> mRepeatList = new ArrayList<>(); // 一周代表字符串
    /**
     * Keys match mRepeatList indexes; getRepeatWeek reads keys 0 to 6 as bits 0 to 6 of the repeat
     * mask, and a missing key reads as false.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray(); // 一周选中状态

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo; // 当前选择的场景
    public CommonLightAddTimingAdapter mAdapter;

    public Handler mHandler = new Handler();
    /**
     * Within this class it changes only in onActivityResult, from week to date, when a date range
     * comes back.
     */
    public int timerRepeatStyle = 1;
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;
    public CalendarSelectDay<CalendarDay> calendarSelectDay; // 选择的时间范围
    public int startHour, startMinute, endHour, endMinute; // 开始、结束时间
    /**
     * Holds the mask from getRepeatWeek; save, the mixed-type conflict branch and addTimer all
     * reassign it.
     */
    public int repeate; // 重复
    public int sceneId; // 下发给SDK场景id
    /**
     * Kept equal to the edited timer's id, or the first free id from getTimerId for a new timer.
     */
    public int mSetupTimerId; // 下发给SDK 定时器id
    public MeshLightTimerInfo mEditIdTimerInfo; // 编辑定时器 的 定时器信息
    private List<MeshLightTimerInfo> mTimerInfos; // 所有计时器信息
    public boolean isContainGateway; // 是否包含网关
    public boolean isNeedStopCountdown; // 是否需要关闭倒计时
    public boolean isCountDownEventResponse;
    private Dialog mConflictDialog; // 冲突提示dialog
    /**
     * Set to true right after each addTimerByScene call.
     */
    public boolean isReadIds;
    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;
    public boolean isPlantLight;


    public int chooseDate;
    public int chooseMonth;
    /**
     * Read on save for grow lamps: with no weekday chosen (mask 128), a value of 0 stops the save
     * with a toast.
     */
    public int chooseDays;

    /**
     * Milliseconds; used both as the loading-dialog limit and as the delay of runnableTimeOut.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both values may be absent. A null timer list turns off the conflict scan and makes
        // getTimerId return 0. A null edit target means a new timer is being added.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_floodlight_add_timing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, the listener, week grid and starting times are never set up.
        if (mDeviceDto == null) return;
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // The adapter must exist before initRepeatList notifies it, and the labels must be loaded
        // before initData reads them in initEditViewUI.
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        // Seven columns, one per weekday button.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7); // 分成7栏
        repeatRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        String[] repeatStr = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(repeatStr));
        // Every label gets an explicit false entry so selectArray.size() equals the label count;
        // updateSelectArray and setRepeatDefaultUI loop by that size.
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        if (mEditIdTimerInfo != null) {
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName()))
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            StringBuffer stringBuffer = new StringBuffer(StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate()));
            // getRepeatWeek reverses its bit string before parsing, so reversing here lines
            // character i up with selectArray index i again.
            String repeatWeek = stringBuffer.reverse().toString(); // 获得每周重复,当前选中位数相对应的数字
            if (!mEditIdTimerInfo.isWeekRepeate()) { // 非星期重复时，设置编辑信息
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(repeatWeek);
        } else {
            // A new timer starts with start and end both at the current hour and minute.
            Date date = new Date();
            startHour = endHour = DateUtils.getHour(date);
            startMinute = endMinute = DateUtils.getMinute(date);
        }
        // Runs for both new and edited timers so the labels match the fields.
        updateTimingViewUI();
    }

    /**
     * Only the week button is handled, and the subclass decides what a click does.
     */
    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.week_btn:
                    onWeekItemChildClick(position);
                    break;
            }
        }
    };

    /**
     * 更新选择数组
     *
     * @param position
     */
    public void updateSelectArray(int position) {
        // Toggles the clicked day inside the loop, before that day is read, so the label text uses
        // the new state. Each selected day adds a space and its label, so the text keeps a leading
        // space. No selection shows an empty text for plant lights, or the default string
        // otherwise; all selected shows the socket048 string.
        StringBuilder sbWeek = new StringBuilder();
        boolean isNotSel = true;
        boolean isTotal = true;
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean selectValue = selectArray.get(i);
                selectArray.put(i, !selectValue);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                sbWeek.append(" ");
                sbWeek.append(mRepeatList.get(i));
                isNotSel = false;
            } else {
                isTotal = false;
            }
        }
        // 当前全不选时，显示默认文字
        if (isNotSel) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isTotal) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(sbWeek.toString());
        }
    }

    protected abstract void onWeekItemChildClick(int position);

    /**
     * 点击事件
     */
    @OnClick({R.id.toolbar_back, R.id.application_scenario_btn, R.id.repeat_date_btn, R.id.save_btn})
    public void UIClick(View view) {
        // A fresh bundle on each click, so extras from one click never reach another screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn: // 选择场景
                // The current scene id is passed so the chooser can mark it; the result comes back
                // under REQUESTCODE_SCENE.
                if (mChooseSceneInfo != null)
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn:
                // Extras are sent only once a range exists; the flag is true only while the form
                // is in date mode.
                if (calendarSelectDay != null) {
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.save_btn:
                // 检验是否选择场景
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }
                // 检验是否选择时间范围
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                // 检验是否选择重复方式
                int repeatWeek = getRepeatWeek();
                repeate = repeatWeek;
                // 128 is the value getRepeatWeek returns when no weekday is ticked, so plant
                // lights in week mode need at least one day.
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeatWeek == 128) {
                    showToast(R.string.repeat_week027);
                    return;
                }
                // 检验选择的结束时间是否已早于当前时间
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }
                if (mDeviceDto == null) return;
                // The save continues only if some path to the device exists: a WiFi lamp,
                // Bluetooth turned on, a WiCom or Sigmesh model, or a gateway in the home.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())
                        && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                        && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }
                showLoading();
                isNeedStopCountdown = false;
                // Sigmesh and WiCom models send straight away and skip the local conflict scan.
                // Other models run the scan and the grow-lamp check, then query the countdown
                // first.
                if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        addTimer(false);
                        return;
                    }
                    // 检查当前定时器是否存在冲突
                    if (isConflictFromCurrentTimers()) {
                        // Loading was shown above, so each early return here must dismiss it.
                        dismissLoading();
                        return;
                    }
                    // 生长灯重复日期 没有选择提示
                    if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) &&
                            repeate == 128 && chooseDays == 0) {
                        dismissLoading();
                        showToast(R.string.option_date012);
                        return;
                    }
                    // 下发指令
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    isCountDownEventResponse = false; // 是否接收倒计时事件
                    getCountdownRemain();
                } else {
                    addTimer(false); // 场景定时实现
                }
                break;
        }
    }

    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };
    protected abstract void getCountdownRemain();
    protected abstract void getSceneList();
    protected abstract void deleteCountdown();
    protected abstract void addTimerByScene(int timerId, int startHour, int startMinute,
                                            int endHour, int endMinute, int repeate, int sceneId);

    /**
     * Maps 24 to 0 and returns every other hour unchanged, for example 24 to 0 and 23 to 23.
     * addTimer does the reverse for an end hour of 0.
     */
    public int get24To0(int h) {
        if (h == 24) h = 0;
        return h;
    }

    public void updateTimingViewUI() {
        // For example, 7 and 5 give "07:05", and an end of 24:00 shows as "00:00".
        String start = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String end = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(start);
        tvEndTime.setText(end);
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    /**
     * @param repeatWeek 当前定时器 的 选择数组
     */
    private void initEditViewUI(String repeatWeek) {
        // Copies the decoded weekday string into selectArray. The loop stops one character short,
        // so the final character is never copied; for an 8-digit string, indexes 0 to 6 are
        // filled. It then rebuilds the repeat label the same way updateSelectArray does.
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        StringBuilder sbWeek = new StringBuilder();
        boolean isNotSel = true;
        boolean isTotal = true;
        for (int i = 0; i < repeatWeek.length() - 1; i++) {
            selectArray.put(i, repeatWeek.charAt(i) == '1');
            if (selectArray.get(i)) {
                sbWeek.append(" ");
                sbWeek.append(mRepeatList.get(i));
                isNotSel = false;
            } else {
                isTotal = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        // 当前全不选时，显示默认文字
        if (isNotSel) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isTotal) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(sbWeek.toString());
        }
    }

    /**
     * Removes this activity from AppManager's stack before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    /**
     * The picker reports all four values at once; they are copied into the fields and the labels
     * refreshed.
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startHours, int startMinute, int endHour, int endMinute) {
            BaseFloodLightAddTimerActivity.this.startHour = startHours;
            BaseFloodLightAddTimerActivity.this.startMinute = startMinute;
            BaseFloodLightAddTimerActivity.this.endHour = endHour;
            BaseFloodLightAddTimerActivity.this.endMinute = endMinute;
            updateTimingViewUI();
        }
    };

    /**
     * 检测所选日期是否 小于当前时间
     *
     * @return
     */
    private boolean isLessCurrentTime() {
        // In week mode, today counts if today's weekday bit is in the mask; in date mode, it
        // counts if the last selected day is today. An end time at or before now then fails: an
        // end of 18:30 (1110 minutes) against a time of 19:00 (1140) returns true, and an equal
        // minute also counts as passed.
        Date currentDate = new Date();
        boolean isContainToday = false;
        // 得到所选日期是否 包含当前日期
        if (timerRepeatStyle == REPEAT_WEEK) {
            int todayWeek = DateUtils.getTodayWeek();
            isContainToday = (DateUtils.getWeekBinary(todayWeek) & getRepeatWeek()) > 0;
        } else {
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            isContainToday = TimerConflictUtils.isContainToday(lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay());
        }
        // An end on the next day (crossing or ending at midnight) is still ahead of any time today.
        if (isContainToday && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int hour = DateUtils.getHour(currentDate);
            int minute = DateUtils.getMinute(currentDate);
            return (endHour * 60 + endMinute) <= (hour * 60 + minute);
        } else {
            return false;
        }
    }

    /**
     * 检测定时器是否存在冲突
     *
     * @return
     */
    private boolean isConflictFromCurrentTimers() {
        // Timers are checked in list order. The first conflict that has a non-empty description is
        // toasted and ends the scan; a conflict with an empty description is passed over.
        if (mTimerInfos == null) return false;
        int repeatWeek = getRepeatWeek();
        for (MeshLightTimerInfo data : mTimerInfos) {
            // 排除编辑中的timer
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == data.getId()) continue;
            // 比较当前定时器[新增或者编辑]和之前的定时器是否存在冲突
            // 之前是星期重复 && 当前是星期重复
            if (data.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                // Both timers repeat weekly, so both time spans, both masks and the old timer's
                // state go to MeshLightUtils for a direct check.
                MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
                conflictInfo.setNewSh(startHour);
                conflictInfo.setNewSm(startMinute);
                conflictInfo.setNewEh(endHour);
                conflictInfo.setNewEm(endMinute);
                conflictInfo.setNewRe(repeatWeek);
                conflictInfo.setOldSh(data.getStartHour());
                conflictInfo.setOldSm(data.getStartMin());
                conflictInfo.setOldEh(data.getEndHour());
                conflictInfo.setOldEm(data.getEndMin());
                conflictInfo.setOldRe(data.getRepeate());
                conflictInfo.setState(data.getState());
                boolean conflict = MeshLightUtils.checkDateConflict(conflictInfo);
                if (conflict) {
                    String errorMsg = MeshLightUtils.getConflictDescribe(this, conflictInfo);
                    if (!StringUtil.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                        return true;
                    }
                }
            } else if (!data.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                // Both timers use date ranges, so each range is expanded into per-day spans and
                // every pair is compared.
                boolean conflictByDates = isConflictByDates(getDatesByOldTimerInfo(data)
                        , getDatesByChooseCalendarDay());
                if (conflictByDates) {
                    String errorMsg = getConflictDescribe(data.getStartHour()
                            , data.getStartMin(), data.getEndHour(), data.getEndMin());
                    if (!StringUtil.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                        return true;
                    }
                }
            } else {
                // 之前为重复返回的是星期中指定时间 key--date value--[开始时间，结束时间]
                Map<String, List<Date>> oldDates = null;
                // 当前的为重复
                Map<String, List<Date>> newDates = null;
                if (data.isWeekRepeate()) {
                    // Mixed case: the weekly side is expanded through TimerConflictUtils and the
                    // date side through the same helpers as above.
                    oldDates = TimerConflictUtils.getDatesByWeeks(data.getRepeate()
                            , data.getStartHour(), data.getStartMin(), data.getEndHour(), data.getEndMin());
                } else {
                    oldDates = getDatesByOldTimerInfo(data);
                }
                if (timerRepeatStyle == REPEAT_WEEK)
                    newDates = TimerConflictUtils.getDatesByWeeks(repeate = getRepeatWeek(), startHour, startMinute, endHour, endMinute);
                else newDates = getDatesByChooseCalendarDay();
                // If either side cannot be expanded, this timer is skipped and the scan moves on
                // to the remaining timers.
                if (oldDates == null || newDates == null) continue;
                boolean conflictByDates = isConflictByDates(oldDates, newDates);
                if (conflictByDates) {
                    String errorMsg = getConflictDescribe(data.getStartHour()
                            , data.getStartMin(), data.getEndHour(), data.getEndMin());
                    if (!StringUtil.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 两个日期存在重叠为冲突
     *
     * @param oldDates
     * @param newDates
     * @return
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldDates, Map<String, List<Date>> newDates) {
        // Compares every old span with every new span, so one old day against a 30-day range makes
        // 30 checks. Entries that are not exactly a start and an end are skipped, and empty maps
        // give false.
        Set<String> keySet = oldDates.keySet();
        for (String keyDate : keySet) {
            List<Date> timeList = oldDates.get(keyDate);
            if (timeList == null || timeList.size() != 2) continue;
            Set<String> dateSet = newDates.keySet();
            for (String date : dateSet) {
                List<Date> timeListInner = newDates.get(date);
                if (timeListInner == null || timeListInner.size() != 2) continue;
                boolean isConflict = DateUtils.isCrossByTimeDomain(timeList.get(0), timeList.get(1),
                        timeListInner.get(0), timeListInner.get(1));
                if (isConflict) return true;
            }
        }
        return false;
    }

    /**
     * 获取当前的年月日开始的结束的 日期集合
     *
     * @param data
     * @return
     */
    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo data) {
        int startYear = data.getStartYear();
        // Stored months are lowered by one, while getDatesByChooseCalendarDay passes CalendarDay
        // months unchanged. Both calls therefore rely on the helper using the same month base.
        int startMonth = data.getStartMonth() - 1;
        int startDay = data.getStartDate();
        int endYear = data.getEndYear();
        int endMonth = data.getEndMonth() - 1;
        int endDay = data.getEndDate();
        return TimerConflictUtils.getDatesByDateAndTimeSection(startYear, startMonth, startDay, endYear, endMonth
                , endDay, data.getStartHour(), data.getStartMin(), data.getEndHour(), data.getEndMin());
    }

    /**
     * 获取当前选择中日期的 开始的日期集合 到 结束的日期集合
     *
     * @return
     */
    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Returns null with no range; the mixed branch then skips that timer. The save checks
        // ensure a range exists in date mode.
        if (calendarSelectDay == null) return null;
        CalendarDay firstSelect = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(firstSelect.getYear(), firstSelect.getMonth(), firstSelect.getDay()
                , lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay(), startHour, startMinute, endHour, endMinute);
    }

    /**
     * 冲突项描述语句
     *
     * @param sh
     * @param sm
     * @param eh
     * @param em
     * @return
     */
    private String getConflictDescribe(int sh, int sm, int eh, int em) {
        // Only the old timer's times are set, since the message describes the existing timer that
        // clashes.
        MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
        conflictInfo.setOldSh(sh);
        conflictInfo.setOldSm(sm);
        conflictInfo.setOldEh(eh);
        conflictInfo.setOldEm(em);
        return MeshLightUtils.getConflictDescribe(this, conflictInfo);
    }

    /**
     * 检测倒计时是否存在冲突
     *
     * @param countdownTimerId
     * @return
     */
    public boolean checkTimerCountdownConflict(int countdownTimerId) {
        int repeatWeek = getRepeatWeek();
        // Checks the form's current times and mask against the countdown with the given id.
        return MeshLightUtils.checkDateConflictPoint(false, countdownTimerId, startHour, startMinute
                , endHour, endMinute, repeatWeek, 1);
    }

    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * countDowm is taken as seconds: 90 adds 90000 ms to now for the time shown in the message. A
     * dialog already on screen is not replaced. Cancel does nothing more because loading is
     * already dismissed. Confirm re-arms the timeout and sends with isFromConflict set.
     */
    public void showConflictDialog(int countDowm) {
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing())
            return;
        long currentTime = System.currentTimeMillis();
        String dateString = DateUtils.getCommonFormat(5).format(currentTime + countDowm * 1000);
        String message = String.format(getString(R.string.socket103), dateString);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, message, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                addTimer(true);
            }
        });
        mConflictCenterDialog.show();
    }

    public void addTimer(boolean isFromConflict) {
        showLoading(SHOWLOADING_TIMEOUT);
        // Editing keeps the timer's own id; a new timer takes the first free slot.
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        // Assumes a scene is chosen, which the save path checks before it can get here.
        sceneId = mChooseSceneInfo.getSceneId();
        if (isFromConflict) deleteCountdown(); // 如果是冲突设置，先删除倒计时数据
        // With a conflict, the send waits 1000 ms after deleteCountdown. Otherwise the delay is 0,
        // but the send still runs as a later message rather than inline.
        mHandler.postDelayed(() -> {
            // For example, 22:00 to 00:00 is sent with an end hour of 24.
            int hour = endHour == 0 ? 24 : endHour; // 结束时间0点按24点下发
            addTimerByScene(mSetupTimerId, startHour, startMinute, hour, endMinute, repeate, sceneId);
            isReadIds = true;
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isFromConflict ? 1000L : 0L);
    }

    /**
     * 获得定时器id
     *
     * @return
     */
    private int getTimerId() {
        // Returns the lowest id from 1 to 19 that no timer uses; existing ids {1, 2, 4} give 3. It
        // gives 0 when the list is null or all 19 ids are taken, because id is reset on each pass
        // and set only on a break.
        if (mTimerInfos == null) return 0;
        int id = 0;
        for (int i = 1; i < 20; i++) {
            boolean isHave = false;
            for (MeshLightTimerInfo data : mTimerInfos) {
                if (data.getId() == i) {
                    isHave = true;
                }
            }
            id = 0;
            if (!isHave) {
                id = i;
                break;
            }
        }
        return id;
    }
    /**
     * Index i becomes bit i. Indexes 0 and 2 give the string "10100000", reversed to "00000101",
     * which is 5. All seven days give 127. No days gives 0x80 (128), the one-time flag that bit 7
     * stands for.
     */
    public int getRepeatWeek() {
        StringBuilder sb = new StringBuilder();
        boolean isNon = true;
        for (int i = 0; i < 7; i++) {
            sb.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) isNon = false;
        }
        sb.append("0"); // 最后补0
        // -----星期重复-----
        // 重复周期,每按照一周7天,对应位数1-7之间是星期一到星期日
        // 循环时,选中位数对应值为1
        // 最后一位是指星期重复还是一次性,0-循环，1-一次性
        int repeatWeek;
        if (isNon) // 如果一个都不选，按一次性
            repeatWeek = 0x80;
        else
            repeatWeek = Integer.parseInt(new StringBuilder(sb.toString()).reverse().toString(), 2);
        return repeatWeek;
    }

    /**
     * 非星期重复的定时器编辑信息处理
     *
     * @param data
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo data) {

    }

    /**
     * Empty hook; it is called after every scene result, even when the scene is null.
     */
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo temp) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除定时任务
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; an OK result is expected to carry data.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUESTCODE_SCENE: // 选择场景
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName()))
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE: // 选择时间范围
                calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    // Going from weeks to dates first clears the ticked days, so a single mode
                    // holds the schedule.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay startDay = calendarSelectDay.getFirstSelectDay();
                    CalendarDay endDay = calendarSelectDay.getLastSelectDay();
                    Date start = startDay.toDate();
                    Date end = endDay.toDate();
                    setRepeatDateText(start, end);
                }
                break;
        }
    }

    /**
     * Empty hook for showing the chosen range; called with the first and last selected days.
     */
    public void setRepeatDateText(Date start, Date end) {
    }

    /**
     * true clears the date range and its label; false clears every weekday and resets the repeat
     * label as in updateSelectArray.
     */
    public void setRepeatDefaultUI(boolean isDate) {
        if (isDate) {
            calendarSelectDay = null;
            tvRepeatDate.setText(R.string.start_end029);
        } else {
            for (int i = 0; i < selectArray.size(); i++) {
                selectArray.put(i, false);
            }
            mAdapter.notifyDataSetChanged();
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        }
    }

    /**
     * 解析获取的场景数据
     *
     * @param meshScenesInfos
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> meshScenesInfos) {
        // Uses mEditIdTimerInfo, which initData sets before asking for the scene list. Picks the
        // first scene whose id matches; if none matches, mChooseSceneInfo stays null and saving
        // asks for a scene.
        for (CommonLightScenesInfo.PackageSceneInfo data : meshScenesInfos) {
            if (mEditIdTimerInfo.getSceneId() == data.getSceneId()) {
                // 如果存在
                mChooseSceneInfo = data;
                tvApplicationScenario.setText(data.getSceneName());
                break;
            }
        }
    }
}
