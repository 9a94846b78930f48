/*
 * Drives an abstract timer-editing screen for a light. The user picks a start and end time, either
 * repeat days or a calendar date range, and a scene. Saving validates these choices, then hands
 * them to subclass hooks that reach the device. Fields such as startHour, selectArray,
 * timerRepeatStyle, calendarSelectDay and mChooseSceneInfo hold the form state, which the picker
 * listener, the day grid and onActivityResult write. A timer passed in the bundle selects edit
 * mode, which fills the form and keeps that timer's id. On save, sigmesh and WiCom devices write
 * at once; others first check for conflicts locally, then query the countdown through the
 * subclass.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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
 * Subclasses supply the device-specific parts: reading scenes, querying and deleting the
 * countdown, writing the timer, and handling day taps. The validation, conflict checks and form
 * handling are shared here.
 */
public abstract class BaseHighVoltageWicomAddTimerActivity extends BaseActivity {


    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    /**
     * Current device from the application. init stops early when it is null, which leaves the
     * picker listener, the day grid and the form unset.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Day labels from R.array.timing_repeat. The adapter holds this same list, so entries appear
     * once notifyDataSetChanged is called.
     */
    private List<String> mRepeatList = new ArrayList<>();
    public CommonLightAddTimingAdapter mAdapter;
    /**
     * Form state. An hour of 24 is shown as 0, and addTimer sends an end hour of 0 as 24. repeate
     * holds the packed mask from getRepeatWeek, where 0x80 means no day is picked. chooseDays is
     * read only in the grow-lamp check, where 0 blocks a save whose mask is 0x80.
     */
    public int startHour, endHour, startMinute, endMinute, repeate, chooseMonth, chooseDate, chooseDays;
    /**
     * Selection per day-grid position, shared with the adapter. Positions 0 to 6 feed the mask
     * built in getRepeatWeek.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    /**
     * Main-thread handler for the delayed timer write and the timeout runnable. onDestroy clears
     * all of its pending callbacks.
     */
    public Handler mHandler = new Handler();
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    public boolean isReadIds;
    /**
     * Existing timers from the bundle, used for conflict checks and to find a free id. May be
     * null.
     */
    private ArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Timer being edited. Non-null means edit mode: its id is skipped in the conflict check and
     * reused on save.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;
    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;
    public static final int REPEAT_WEEK = 1;    //每周重复
    public static final int REPEAT_DATE = 2;        //日期重复

    public int timerRepeatStyle = REPEAT_WEEK;  //定时任务重复类型
    public CalendarSelectDay<CalendarDay> calendarSelectDay;    //日历选择的日期范围

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    public boolean isCountDownEventResponse;
    public boolean isNeedStopCountdown;//是否需要停止倒计时
    private Dialog mConflictDialog;
    public boolean isPlantLight;//是否是植物灯，植物灯比较特殊 repeat为0时(1000 0000)为仅一次
    private ConflictCenterDialog mConflictCenterDialog;//冲突中心提示框
    /**
     * Limit in milliseconds, used both for showLoading and for posting runnableTimeOut.
     */
    public static int SHOWLOADING_TIMEOUT =10000;
    /**
     * Set once in init. A gateway in the home lets save proceed even when no direct link to the
     * device is available.
     */
    public boolean isContainGateway;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both keys are optional. A missing edit_timer_info leaves the screen in create mode.
        mTimerInfos = (ArrayList<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // initRecyclerView must run before initRepeatList, because initRepeatList calls
        // notifyDataSetChanged on the adapter created there.
        initRecyclerView();
        initRepeatList();

        // Runs after the grid is filled, so edit mode can mark days by position and look up their
        // labels.
        initData();
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the same selectArray and mRepeatList objects, so changes made in this
        // class show after a notify call.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the week button forwards its position. Subclasses decide how a tap changes the
            // selection, for example through updateSelectArray.
            switch (view.getId()) {
                case R.id.week_btn:

                    onWeekItemChildClick(position);

                    break;
            }
        }
    };

    protected abstract void onWeekItemChildClick(int position);

    private void initRepeatList() {
        String[] stringArray = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(stringArray));
        // Every label starts unselected, so a new timer begins with no days, which getRepeatWeek
        // packs as 0x80.
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        if (mEditIdTimerInfo != null) {
            // Loads scenes through the subclass so that resolveData can match the edited timer's
            // scene id.
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // Reversed so that, for a binary string written most-significant bit first, character
            // i is bit i. That is the same order getRepeatWeek packs grid positions in.
            String repeatBinary = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            repeatBinary = new StringBuffer(repeatBinary).reverse().toString();

            // A timer that does not repeat by week goes to the plant-light hook, which is empty
            // here and open to subclasses.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }

            initEditViewUI(repeatBinary);

        } else {
            // A new timer starts with start and end both at the current hour and minute.
            Date date = new Date();
            startHour = endHour = DateUtils.getHour(date);
            startMinute = endMinute = DateUtils.getMinute(date);
        }

        // Both branches end by showing the chosen times and the next-day marker.
        updateTimingViewUI();
    }

    protected abstract void getSceneList();

    //设置编辑状态植物灯的时间特殊重复
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo mEditIdTimerInfo) {

    }

    /**
     * Toggles one position and rebuilds the repeat text in the same pass. For example, if
     * positions 0 and 2 are on, the text is those two labels, each with a leading space. With
     * every position on it is the all-days string. With none on it is empty for plant lights, or
     * the default string otherwise.
     */
    public void updateSelectArray(int position) {
        boolean markRepeat = true, selectAll = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean isSelect = selectArray.get(i);
                selectArray.put(i, !isSelect);
                mAdapter.notifyItemChanged(position);
            }

            if (selectArray.get(i)) {
                stringBuilder.append(" ");
                stringBuilder.append(mRepeatList.get(i));
                markRepeat = false;
            } else {
                selectAll = false;
            }
        }

        //根据所选的日期显示重复时间
        if (markRepeat) {
            tvRepeat.setText(isPlantLight?"":getResources().getString(R.string.downlight031));
        } else if (selectAll) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(stringBuilder.toString());
        }
    }

    //更新时间选择器上的UI
    public void updateTimingViewUI() {
        // An hour of 24 is shown as 00, so an end stored as 24:00 reads 00:00.
        String strStartTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String strEndTime = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(strStartTime);
        tvEndTime.setText(strEndTime);

        // The next-day marker is shown when MeshLightUtils.isTomorrow reports that this end falls
        // on the day after the start.
        boolean isTmr = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
        tvTomorrow.setVisibility(isTmr ?View.VISIBLE: View.GONE);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_highvoltage_wicom_add_timing;
    }

    //初始化编辑状态时的UI
    private void initEditViewUI(String repeatBinary) {
        // The picker gets 0 in place of 24, matching the text fields.
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute,get24To0(endHour), endMinute);
        StringBuilder stringBuilder = new StringBuilder();
        boolean isChoose = true, selectAll = true;
        // Stops one short of the string's end, so the last character is never read. For an
        // eight-character mask, that is the 0x80 bit.
        for (int i = 0; i < repeatBinary.length() - 1; i++) {
            selectArray.put(i, repeatBinary.charAt(i) == '1');
            if (selectArray.get(i)) {
                stringBuilder.append(" ");
                stringBuilder.append(mRepeatList.get(i));
                isChoose = false;
            } else {
                selectAll = false;
            }
        }
        mAdapter.notifyDataSetChanged();

        //根据所选的日期显示重复时间
        if (isChoose) {
            tvRepeat.setText(isPlantLight?"":getResources().getString(R.string.downlight031));
        } else if (selectAll) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(stringBuilder.toString());
        }
    }

    /**
     * Each picker change copies all four values and refreshes the labels, so the fields match what
     * the picker shows.
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int sh, int sm, int eh, int em) {
            startHour = sh;
            startMinute = sm;
            endHour = eh;
            endMinute = em;
            updateTimingViewUI();
        }
    };

    /**
     * Maps 24 to 0 for display and for the picker. Any other value passes through unchanged.
     */
    public int get24To0(int hour) {
        if (hour == 24) {
            return 0;
        } else {
            return hour;
        }
    }


    @OnClick({R.id.toolbar_back, R.id.save_btn, R.id.repeat_date_btn, R.id.application_scenario_btn})
    public void UIClick(View view) {
        // A new bundle is made per click and carries extras only for the two pages opened for a
        // result.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn:
                //选择应用场景
                if (mChooseSceneInfo != null) bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.save_btn:

                // Checks run in a fixed order, and each one stops the save with its own toast: a
                // scene is chosen; a range exists in date mode; plant lights in week mode have at
                // least one day; the end has not passed in date mode; and some link to the device
                // exists.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }

                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                repeate = getRepeatWeek();
                // 0x80 is the value getRepeatWeek returns when no day is picked.
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 0x80) {
                    showToast(R.string.repeat_week027);//提示一周至少选择一次
                    return;
                }

                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }

                // Save is blocked only when none of these holds: a WiFi lamp, Bluetooth turned on,
                // WiCom, a sigmesh or sigmesh-WiFi lamp, or a gateway in the home.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())
                        && !BluetoothManager.isBluetoothEnabled() &&
                        !HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                        && !(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()))
                        && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }

                showLoading();
                isNeedStopCountdown =false;
                // These device types skip both the local conflict check and the countdown query,
                // and write the timer at once.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())||HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    //sigmesh
                    addTimer(false);
                } else {
                    if (isConflictFromCurrentTimers()) {
                        dismissLoading();
                        return;
                    }
                    // Grow lamps with a mask of 0x80 and chooseDays of 0 are refused with their
                    // own toast.
                    if (HomeUtil.isGrowLamp(mDeviceDto.getProductType() ,mDeviceDto.getSeriesCategory()) && repeate == 0x80 && chooseDays == 0) {
                        dismissLoading();
                        showToast(R.string.option_date012);
                        return;
                    }
                    // Unless runnableTimeOut is removed first, loading closes with a send-failure
                    // toast after SHOWLOADING_TIMEOUT ms. isCountDownEventResponse starts false
                    // before getCountdownRemain asks the subclass for the countdown state.
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    isCountDownEventResponse = false;
                    getCountdownRemain();//查询倒计时剩余时间
                }
                break;
            case R.id.repeat_date_btn:
                //日期重复
                if (calendarSelectDay != null) {
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
        }
    }


    /**
     * 当前时间是否已达到或超过结束时间
     */
    private boolean isLessCurrentTime() {
        // Works in two steps: first decide whether today is among the timer's days, then compare
        // the end time with now.
        boolean isInclude = false;

        Date nowDate = new Date();
        // Week mode tests today's bit from DateUtils.getWeekBinary against the mask. Date mode
        // asks TimerConflictUtils.isContainToday about the last day of the chosen range, so
        // calendarSelectDay must be set; the save click checks that first.
        if (timerRepeatStyle == REPEAT_WEEK) {
            int week = getRepeatWeek();
            int todayWeek = DateUtils.getWeekBinary(DateUtils.getTodayWeek());
            isInclude = (week & todayWeek) > 0;
        } else {
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            int eyear = lastSelectDay.getYear();
            int emonth = lastSelectDay.getMonth();
            int eday = lastSelectDay.getDay();

            isInclude = TimerConflictUtils.isContainToday(eyear, emonth, eday);
        }

        // Compares minutes of the day. An end of 08:30 gives 510 and now at 09:00 gives 540, so
        // the end counts as passed. When the end equals now it also counts as passed.
        // An end that falls on the next day, midnight included, has not passed today.
        if (isInclude && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int nh = DateUtils.getHour(nowDate);
            int nm = DateUtils.getMinute(nowDate);

            int endTime = endHour * 60 + endMinute;
            int nowTime = nh * 60 + nm;

            if (endTime <= nowTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从当前定时项中判断是否存在冲突项
     *
     * @return 是否有冲突项
     */
    private boolean isConflictFromCurrentTimers() {
        // With no timer list there is nothing to compare, so there is no conflict.
        if (mTimerInfos == null) return false;

        //当前选择的时间信息
        int currentRepeat = getRepeatWeek();

        for (MeshLightTimerInfo info : mTimerInfos) {
            // The timer being edited is skipped so it never conflicts with itself.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == info.getId()) continue;

            // Three cases. When both repeat by week, MeshLightUtils.checkDateConflict compares the
            // two masks and time windows. When both repeat by date, concrete date spans are
            // compared. A mix falls through to the code below, which turns the weekly side into
            // dates as well.
            if (info.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
                conflictInfo.setNewSh(startHour);
                conflictInfo.setNewSm(startMinute);
                conflictInfo.setNewEh(endHour);
                conflictInfo.setNewEm(endMinute);
                conflictInfo.setNewRe(currentRepeat);

                conflictInfo.setOldSh(info.getStartHour());
                conflictInfo.setOldSm(info.getStartMin());
                conflictInfo.setOldEh(info.getEndHour());
                conflictInfo.setOldEm(info.getEndMin());
                conflictInfo.setOldRe(info.getRepeate());
                conflictInfo.setState(info.getState());

                // A conflict counts only when a description comes back. An empty description lets
                // the loop go on to the next timer.
                if (MeshLightUtils.checkDateConflict(conflictInfo)) {
                    //显示冲突信息
                    String conflictDefibe = MeshLightUtils.getConflictDescribe(this, conflictInfo);
                    if (!StringUtil.isEmpty(conflictDefibe)) {
                        showToast(conflictDefibe);
                        return true;
                    }
                }
                continue;
            } else if (!info.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                //缓存的日期
                Map<String, List<Date>> dates1 = getDatesByOldTimerInfo(info);

                //判断当前选择的时间段是否与其他时间段冲突
                boolean isConflict = isConflictByDates(dates1, getDatesByChooseCalendarDay());
                if (isConflict) {
                    String conflictDefibe = getConflictDescribe(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
                    if (!StringUtil.isEmpty(conflictDefibe)) {
                        showToast(conflictDefibe);
                        return true;
                    }
                }
                continue;
            }

            // Mixed case: one side repeats weekly and the other over a date range.
            Map<String, List<Date>> dates1;
            if (info.isWeekRepeate()) {
                dates1 = TimerConflictUtils.getDatesByWeeks(info.getRepeate(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
            } else {
                dates1 = getDatesByOldTimerInfo(info);
            }

            //时间段所覆盖的7天的时间段
            Map<String, List<Date>> dates2;
            if (timerRepeatStyle == REPEAT_WEEK) {
                // Also writes the current mask back into repeate.
                repeate = getRepeatWeek();
                dates2 = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
            } else {
                dates2 = getDatesByChooseCalendarDay();
            }

            // A missing date map, such as when no range is chosen, ends the loop, and the method
            // then reports no conflict.
            if (dates1 == null || dates2 == null) break;

            boolean isConflict = isConflictByDates(dates1, dates2);
            if (isConflict) {
                String conflictDefibe = getConflictDescribe(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
                if (!StringUtil.isEmpty(conflictDefibe)) {
                    showToast(conflictDefibe);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断两个时间段是否相交
     */
    private boolean isConflictByDates(Map<String, List<Date>> dates1, Map<String, List<Date>> dates2) {
        // Each map value is expected to be a start and end pair; entries of any other size are
        // skipped. Any crossing pair makes the result true, and an empty map gives false.
        for (String key1 : dates1.keySet()) {
            List<Date> items1 = dates1.get(key1);
            if (items1 == null || items1.size() != 2) continue;

            for (String key2 : dates2.keySet()) {
                List<Date> items2 = dates2.get(key2);
                if (items2 == null || items2.size() != 2) continue;

                if (DateUtils.isCrossByTimeDomain(items1.get(0), items1.get(1), items2.get(0), items2.get(1))) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo info) {
        // Stored months are lowered by one before the call, while getDatesByChooseCalendarDay
        // passes CalendarDay months unchanged. For example, a stored month of 3 is passed as 2.
        return TimerConflictUtils.getDatesByDateAndTimeSection(info.getStartYear(), (info.getStartMonth() - 1), info.getStartDate(),
                info.getEndYear(), (info.getEndMonth() - 1), info.getEndDate(), info.getStartHour(),
                info.getStartMin(), info.getEndHour(), info.getEndMin());
    }

    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Returns null when no range was chosen, which the caller treats as no conflict.
        if (calendarSelectDay == null) return null;

        CalendarDay first = calendarSelectDay.getFirstSelectDay();
        CalendarDay last = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(first.getYear(), first.getMonth(), first.getDay(),
                last.getYear(), last.getMonth(), last.getDay(), startHour, startMinute, endHour, endMinute);
    }

    /**
     * 生成冲突提示字符串
     */
    private String getConflictDescribe(int sh, int sm, int eh, int em) {
        // Only the existing timer's times are filled in; the new side and the repeat fields keep
        // their defaults for the description.
        MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
        conflictInfo.setOldSh(sh);
        conflictInfo.setOldSm(sm);
        conflictInfo.setOldEh(eh);
        conflictInfo.setOldEm(em);
        return MeshLightUtils.getConflictDescribe(this, conflictInfo);
    }

    protected abstract void getCountdownRemain();


    /**
     * Tests the countdown's remaining time against the selected window and day mask using
     * MeshLightUtils.checkDateConflictPoint.
     */
    public boolean checkTimerCountdownConflict(int remainTime) {
        int currentRepeat = getRepeatWeek();
        //判断是否存在冲突
        return MeshLightUtils.checkDateConflictPoint(false, remainTime, startHour, startMinute, endHour, endMinute, currentRepeat, 1);
    }

    public void showConflictDialog(int remainTime) {
        dismissLoading();
        // Loading is closed first, and a dialog already on screen is not shown a second time.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) return;

        // remainTime is in seconds: it is multiplied by 1000 and added to the current
        // milliseconds, which gives the moment the countdown ends.
        String currentTime = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + remainTime * 1000);

        String attentionStr = String.format(getString(R.string.socket103), currentTime);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, attentionStr, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming restarts the timeout, then writes the timer after the countdown has
                // been deleted.
                mHandler.postDelayed(runnableTimeOut,SHOWLOADING_TIMEOUT);
                addTimer(true);
            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();

    }

    protected abstract void deleteCountdown();

    public void addTimer(boolean isDeleteCountdown) {
        showLoading(SHOWLOADING_TIMEOUT);
        // Editing keeps the old id. A new timer takes the first free id, or 0 when none is free or
        // no list was given.
        mSetupTimerId = mEditIdTimerInfo ==null?getTimerId():mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        // mChooseSceneInfo must be set here; the save click ensures that before any path reaches
        // this method.
        sceneId = mChooseSceneInfo.getSceneId();

        // When the countdown is deleted, deleteCountdown runs first and the write below is delayed
        // by 1000 ms. Otherwise the write is posted with no delay.
        if (isDeleteCountdown) {
            deleteCountdown();
        }

        mHandler.postDelayed(() -> {
            // An end hour of 0 is sent as 24, so an end at 00:00 goes out as 24:00; get24To0
            // undoes this for display.
            int endH = endHour == 0 ? 24 : endHour;
            addTimerByScene(mSetupTimerId, startHour, startMinute, endH, endMinute, repeate, sceneId);
            // After the write, isReadIds is set and AddTimerCompleteEvent is posted on the default
            // EventBus.
            isReadIds = true;
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isDeleteCountdown ? 1000:0);
    }

    //获取第一个未被占用的定时Id（1~19），没有则返回0
    private int getTimerId() {
        // A null list also gives 0.
        if (mTimerInfos == null) return 0;
        for (int i = 1; i < 20; i++) {
            boolean isContain = false;
            for (MeshLightTimerInfo info : mTimerInfos) {
                if (info.getId() == i) {
                    isContain = true;
                }
            }
            if (!isContain) return i;
        }
        return 0;
    }

    protected abstract void addTimerByScene(int id, int sh, int sm, int eh, int em, int rp, int sceneId);

    public int mSetupTimerId, sceneId;
    //获取设备重复星期的Bin
    public int getRepeatWeek() {
        // Grid position i becomes bit i, with bit 7 left as 0. With no day picked, the result is
        // 0x80 instead. For example, positions 0 and 2 on give the string 10100000, which reverses
        // to 00000101 and parses as 5. All seven positions on give 127.
        StringBuilder builder = new StringBuilder();
        boolean isChoose = true;
        for (int i = 0; i < 7; i++) {
            builder.append(selectArray.get(i) ? 1 : 0);
            if (selectArray.get(i)) {
                isChoose = false;
            }
        }
        builder.append(0);
        if (isChoose) {
            return 0x80;
        }
        return Integer.parseInt(new StringBuilder(builder.toString()).reverse().toString(), 2);
    }

    /**
     * Closes loading and shows the send-failure toast. It is posted with SHOWLOADING_TIMEOUT
     * before a countdown query or a confirmed write.
     */
    public Runnable runnableTimeOut=new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);//下发失败，请重试
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed timer write and any pending timeout, so neither runs after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected=null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUESTCODE_SCENE:
                // The scene may come back null; the hook is still called with it.
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE://返回选择的日期范围
                calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay == null) {
                    return;
                }

                // Picking a range switches from week mode to date mode, clearing every day
                // selection first.
                if (timerRepeatStyle == REPEAT_WEEK) {
                    setRepeatDefaultUI(false);
                    timerRepeatStyle = REPEAT_DATE;
                }

                CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
                CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
                // Shows the range through setRepeatDateText, a hook that is empty here.
                setRepeatDateText(firstSelectDay.toDate(), lastSelectDay.toDate());
                break;
        }
    }

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo info) {

    }

    //根据时间范围返回对应的重复日期
    public void setRepeatDateText(Date firstDay, Date lastDay) {

    }

    /**
     * true clears the date range and restores the default date label. false clears every day and
     * resets the repeat text the same way updateSelectArray does when no day is on.
     */
    public void setRepeatDefaultUI(boolean isWeekRepeat) {
        if (isWeekRepeat) {
            calendarSelectDay = null;
            tvRepeatDate.setText(R.string.start_end029);
        } else {
            for (int i = 0; i < selectArray.size(); i++) {
                selectArray.put(i, false);
            }
            mAdapter.notifyDataSetChanged();
            tvRepeat.setText(isPlantLight?"":getResources().getString(R.string.downlight031));
        }
    }

    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> data) {
        //筛选指定场景
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : data) {
            // mEditIdTimerInfo must be non-null, as it is in edit mode, where initData asks for
            // the scene list. With no match the scene stays unset, and save then asks the user to
            // pick one.
            if (mEditIdTimerInfo.getSceneId() == sceneInfo.getSceneId()) {
                mChooseSceneInfo = sceneInfo;
                tvApplicationScenario.setText(sceneInfo.getSceneName());
                break;
            }
        }
    }


}
