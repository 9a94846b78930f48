/*
 * Screen that creates or edits a timer which runs a chosen scene between a start and an end time,
 * repeating either on selected weekdays or across a chosen date range. The bundle supplies the
 * existing timers and, when editing, the timer being changed; init then wires the time picker and
 * the seven-column weekday grid, and fills in the starting values. The weekday choice lives in
 * selectArray, which the adapter shares, and getRepeatWeek packs it into a bitmask each time the
 * timer is saved or checked. Saving validates the inputs and, for devices other than sigmesh and
 * WiCom, checks for overlaps with existing timers before asking the subclass for the remaining
 * countdown. Otherwise saving goes straight to addTimer, which passes the final values to the
 * subclass's addTimerByScene.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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

public abstract class BaseTopLightWifiAddTimerActivity extends BaseActivity {
    /**
     * Delay in milliseconds (10,000) used both for showLoading and for posting runnableTimeOut, so
     * a request that gets no answer ends with a toast after ten seconds.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;

    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;
    /**
     * Values for timerRepeatStyle: REPEAT_WEEK uses the weekday bitmask, and REPEAT_DATE uses the
     * calendarSelectDay range.
     */
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    /**
     * Set to true right after addTimerByScene is called in addTimer; nothing else in this class
     * reads it.
     */
    public boolean isReadIds = false;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    private List<String> mRepeatList = new ArrayList<>();

    public CommonLightAddTimingAdapter mAdapter;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Maps each position in mRepeatList to whether that day is selected. The adapter holds the
     * same instance, so flipping an entry and notifying the adapter is enough to redraw the grid.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();

    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Weekday bitmask in which bit i is grid position i. A value of 0x80 means no weekday is
     * selected; see getRepeatWeek.
     */
    public int repeate;
    public int sceneId;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;

    public boolean isPlantLight;
    public Handler mHandler = new Handler();
    /**
     * 场景定时的id
     */
    public int mSetupTimerId;

    /**
     * A non-null value means edit mode: it drives initData, is skipped during the conflict scan,
     * and is matched against by resolveData.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;

    /**
     * Cleared just before getCountdownRemain is called on save; subclasses read and set it.
     */
    public boolean isCountDownEventResponse;
    public boolean isNeedStopCountdown;
    /**
     * Existing timers from the bundle, used for overlap checks and for choosing a free id; when it
     * is null, both steps treat the device as having no timers.
     */
    private ArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * The chosen scene; saving is refused with a toast while it is null.
     */
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    /*设备是否包含网关*/
    public boolean isContainGateway;
    public int timerRepeatStyle = REPEAT_WEEK;
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public int chooseDate;
    /**
     * Read on save for grow lamps: no weekday selected (0x80) together with zero here blocks the
     * save.
     */
    public int chooseDays;
    public int chooseMonth;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The casts assume the caller stored an ArrayList and a MeshLightTimerInfo under these
        // keys; either value may be absent and is then null.
        mTimerInfos = (ArrayList<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_toplight_wifi_add_timing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing is initialised, and the picker, grid and adapter remain unset.
        if (mDeviceDto == null) {
            return;
        }
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // The order matters: initRepeatList calls notifyDataSetChanged on the adapter created
        // here, and initData then reads both mRepeatList and the adapter.
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        // Seven columns, so each row of the grid holds one day label from timing_repeat.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(manager);
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        String[] stringArray = getResources().getStringArray(R.array.timing_repeat);
        // Fills the list the adapter already references, and starts every position as unselected
        // so that selectArray.size() matches the list length.
        mRepeatList.addAll(Arrays.asList(stringArray));
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        if (mEditIdTimerInfo != null) {
            // The scene list is requested so that resolveData can later find the scene whose id
            // matches the edited timer.
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // The bit string of the stored mask is reversed, mirroring the reversal getRepeatWeek
            // applies before parsing, so character i is read back as grid position i.
            String repeat = new StringBuffer(StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate())).reverse().toString();
            // Timers that repeat by date pass through setPlantLightTimerEditInfo, which does
            // nothing here and can be overridden by subclasses.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(repeat);
        } else {
            // A new timer starts with both start and end set to the current hour and minute.
            Date date = new Date();
            startHour = DateUtils.getHour(date);
            endHour = startHour;
            startMinute = DateUtils.getMinute(date);
            endMinute = startMinute;
        }
        updateTimingViewUI();
    }

    /**
     * 更新recyclerView选中的item
     */
    public void updateSelectArray(int position) {
        // Flips the tapped position and then rebuilds the summary text from every position in a
        // single pass.
        StringBuilder stringBuilder = new StringBuilder();
        boolean nullSign = true;
        boolean allSing = true;
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean selected = selectArray.get(i);
                selectArray.put(i, !selected);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                stringBuilder.append(" ").append(mRepeatList.get(i));
                nullSign = false;
            } else {
                allSing = false;
            }
        }
        // With nothing selected the label shows downlight031, or stays empty for plant lights;
        // with every day selected it shows socket048; otherwise it lists the chosen day names,
        // each preceded by a space.
        if (nullSign) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (allSing) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(String.valueOf(stringBuilder.toString()));
        }
    }

    /**
     * Both the back button and the two pickers route through here. The scene and date pickers
     * receive the current choice so they can preselect it.
     */
    @OnClick({R.id.toolbar_back, R.id.save_btn, R.id.repeat_date_btn, R.id.application_scenario_btn})
    public void UIClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn:
                // 选场景
                if (mChooseSceneInfo != null) {
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn:
                if (calendarSelectDay != null) {
                    // The date picker receives the range together with a flag telling it whether
                    // date-range mode is active.
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.save_btn:
                // Save checks run in order, and each failure shows a toast and stops: no scene,
                // date mode without a range, a plant light with no weekday, or a date range whose
                // last day is today and has already ended.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                // The mask is refreshed from the grid before any check reads the repeate field.
                repeate = getRepeatWeek();
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 0x80) {
                    showToast(R.string.repeat_week027);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }
                if (mDeviceDto == null) {
                    return;
                }
                // Saving continues if any route to the device exists: a WiFi lamp, Bluetooth
                // switched on, WiCom, sigmesh, or a gateway in the home.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                        && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }
                showLoading();
                isNeedStopCountdown = false;
                // For devices other than sigmesh and WiCom, conflicts are checked locally and the
                // countdown is queried first; the subclass's getCountdownRemain carries the flow
                // on, with runnableTimeOut as the fallback.
                if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    if (isConflictFromCurrentTimers()) {
                        dismissLoading();
                        // A conflict has already shown its own toast inside
                        // isConflictFromCurrentTimers, so only the loader needs to be closed.
                        break;
                    }
                    if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && repeate == 0x80 && chooseDays == 0) {
                        dismissLoading();
                        showToast(R.string.option_date012);
                        return;
                    }
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    isCountDownEventResponse = false;
                    getCountdownRemain();
                    break;
                }
                // Sigmesh and WiCom devices skip both the local conflict scan and the countdown
                // query.
                addTimer(false);
                return;
            default:
                break;
        }
    }

    /**
     * 预设时间是否小于当前时间
     *
     * @return true:表示小于当前时间，false:表示大于当前时间
     */
    private boolean isLessCurrentTime() {
        Date date = new Date();
        boolean isEqualToday = false;
        // The week branch checks whether today's weekday bit is in the mask. The only caller on
        // save passes in date mode, which instead tests whether the range's last day is today.
        if (timerRepeatStyle == REPEAT_WEEK) {
            isEqualToday = (DateUtils.getWeekBinary(DateUtils.getTodayWeek()) & getRepeatWeek()) > 0;
        } else {
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            isEqualToday = TimerConflictUtils.isContainToday(lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay());
        }

        boolean isLess = false;
        // Overnight spans, which isTomorrow decides, never count as passed. Example: an end time
        // of 08:30 is 510 minutes, and at 09:00 (540 minutes) 510 ≤ 540 returns true.
        if (isEqualToday && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            isLess = endHour * 60 + endMinute <= DateUtils.getHour(date) * 60 + DateUtils.getMinute(date);
        }
        return isLess;
    }

    /**
     * 新定时器执行的日期和时间范围内是否存在设备本地的定时
     */
    private boolean isConflictFromCurrentTimers() {
        // Each existing timer is compared by one of three methods, chosen by whether the old and
        // the new timer repeat by week or by date. The first conflict that has a non-empty
        // description is shown as a toast and returns true.
        if (mTimerInfos == null) {
            return false;
        }
        int repeatWeek = getRepeatWeek();
        for (MeshLightTimerInfo item : mTimerInfos) {
            // While editing, the timer's own old entry is ignored so it cannot conflict with
            // itself.
            if (mEditIdTimerInfo != null) {
                if (mEditIdTimerInfo.getId() == item.getId()) {
                    continue;
                }
            }
            Map<String, List<Date>> oldDateMap = null;
            Map<String, List<Date>> newDateMap = null;
            /*星期重复的定时器*/
            if (item.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
                checkConflictInfo.setNewSh(startHour);
                checkConflictInfo.setNewSm(startMinute);
                checkConflictInfo.setNewEh(endHour);
                checkConflictInfo.setNewEm(endMinute);
                checkConflictInfo.setNewRe(repeatWeek);

                checkConflictInfo.setOldSh(item.getStartHour());
                checkConflictInfo.setOldSm(item.getStartMin());
                checkConflictInfo.setOldEh(item.getEndHour());
                checkConflictInfo.setOldEm(item.getEndMin());
                checkConflictInfo.setOldRe(item.getRepeate());
                checkConflictInfo.setState(item.getState());
                /*check conflict*/
                if (MeshLightUtils.checkDateConflict(checkConflictInfo)) {
                    String conflictDescribe = MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
                    // A conflict whose description comes back empty is not reported, and the scan
                    // moves on to the next timer.
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else if (!item.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                if (isConflictByDates(getDatesByOldTimerInfo(item), getDatesByChooseCalendarDay())) {
                    String conflictDescribe = getConflictDescribe(item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else {
                if (item.isWeekRepeate()) {
                    oldDateMap = TimerConflictUtils.getDatesByWeeks(item.getRepeate(), item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin());
                } else {
                    oldDateMap = getDatesByOldTimerInfo(item);
                }
                if (timerRepeatStyle == REPEAT_WEEK) {
                    // This writes the shared repeate field, which the save handler has already set
                    // to the same value.
                    repeate = getRepeatWeek();
                    newDateMap = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
                } else {
                    newDateMap = getDatesByChooseCalendarDay();
                }
                if (oldDateMap == null || newDateMap == null) {
                    continue;
                }
                if (isConflictByDates(oldDateMap, newDateMap)) {
                    String conflictDescribe = getConflictDescribe(item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断指定日期-时间段，是否存在冲突
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldMaps, Map<String, List<Date>> newMaps) {
        // Every map entry holding exactly two dates is treated as a [start, end] interval. The
        // check compares every old interval with every new one and returns on the first overlap;
        // malformed entries are skipped.
        for (String oldStr : oldMaps.keySet()) {
            List<Date> oldSectionDate = oldMaps.get(oldStr);
            if (oldSectionDate == null || oldSectionDate.size() != 2) {
                continue;
            }
            for (String newStr : newMaps.keySet()) {
                List<Date> newSectionDate = newMaps.get(newStr);
                if (newSectionDate == null || newSectionDate.size() != 2) {
                    continue;
                }
                if (DateUtils.isCrossByTimeDomain(oldSectionDate.get(0), oldSectionDate.get(1),
                        newSectionDate.get(0), newSectionDate.get(1))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 指定格式的oldTimerInfo转Map<String,List<Date>>格式
     */
    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo oldInfo) {
        // The stored start and end months are reduced by one, whereas getDatesByChooseCalendarDay
        // passes CalendarDay months unchanged.
        return TimerConflictUtils.getDatesByDateAndTimeSection(oldInfo.getStartYear(), oldInfo.getStartMonth() - 1, oldInfo.getStartDate(),
                oldInfo.getEndYear(), oldInfo.getEndMonth() - 1, oldInfo.getEndDate(),
                oldInfo.getStartHour(), oldInfo.getStartMin(), oldInfo.getEndHour(), oldInfo.getEndMin());
    }

    /**
     * 获取用户点击的日期-时间范围的Map<String,List<Date>>格式
     */
    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Returns null when no range has been chosen; the mixed-kind conflict branch skips such
        // cases.
        if (calendarSelectDay == null) {
            return null;
        }
        CalendarDay calendar1 = calendarSelectDay.getFirstSelectDay();
        CalendarDay calendar2 = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(calendar1.getYear(), calendar1.getMonth(), calendar1.getDay(),
                calendar2.getYear(), calendar2.getMonth(), calendar2.getDay(),
                startHour, startMinute, endHour, endMinute);
    }

    /**
     * 获取指定时间段的描述
     */
    private String getConflictDescribe(int oldStartHour, int oldStartMinute, int oldEndHour, int oldEndMinute) {
        // Only the old timer's times are filled in, so the message describes the existing timer
        // the new one clashes with.
        MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
        checkConflictInfo.setOldSh(oldStartHour);
        checkConflictInfo.setOldSm(oldStartMinute);
        checkConflictInfo.setOldEh(oldEndHour);
        checkConflictInfo.setOldEm(oldEndMinute);
        return MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
    }

    /**
     * 倒计时时判断定时任务冲突
     *
     * @param minuteSeconds 倒计时时间
     * @return true:表示有冲突，false:表示无冲突
     */
    public boolean checkTimerCountdownConflict(int minuteSeconds) {
        // The new timer's times and weekday mask are checked against a countdown lasting
        // minuteSeconds, using MeshLightUtils.checkDateConflictPoint.
        int repeatWeek = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, minuteSeconds, startHour, startMinute, endHour, endMinute, repeatWeek, 1);
    }

    public void showConflictDialog(int value) {
        dismissLoading();
        // A second call while the dialog is open is ignored, so only one prompt is shown at a
        // time.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // value is taken as seconds from now. Example: 90 gives a moment 90,000 ms ahead, which is
        // formatted with DateUtils common format 5 into the socket103 message.
        long time = System.currentTimeMillis() + value * 1000;
        String timeStr = DateUtils.getCommonFormat(5).format(time);
        String content = String.format(getString(R.string.socket103), timeStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming restarts the timeout and saves with isCountdownCancel set to true, so
                // deleteCountdown runs before the timer is sent. Cancel leaves the loader closed
                // and does nothing more.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                addTimer(true);
            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * Called on save for devices other than sigmesh and WiCom, after local checks pass and the
     * timeout has been posted.
     */
    protected abstract void getCountdownRemain();

    private ConflictCenterDialog mConflictCenterDialog;
    private Dialog mConflictDialog;

    /**
     * Called by addTimer when the countdown must be removed before the timer is sent.
     */
    protected abstract void deleteCountdown();

    /**
     * Called only in edit mode; the subclass is expected to deliver the list to resolveData.
     */
    protected abstract void getSceneList();

    /**
     * Receives the final values from addTimer; an end hour of 0 arrives as 24.
     */
    protected abstract void addTimerByScene(int setupTimerId, int startHour, int startMinute, int endHour, int endMinute, int repeate, int sceneId);

    /**
     * 时间选择监听
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        /**
         * Callback method to be invoked when an item in this view has been selected.
         */
        @Override
        public void onItemSelected(int sHour, int sMin, int eHour, int eMin) {
            // Copies the picker's choice into the fields that save, conflict checks and addTimer
            // read, then refreshes the labels.
            startHour = sHour;
            startMinute = sMin;
            endHour = eHour;
            endMinute = eMin;
            updateTimingViewUI();
        }
    };

    /**
     * 确认添加定时的操作
     *
     * @param isCountdownCancel true (增加延时来上报的定时），false (立即添加定时)
     */
    public void addTimer(boolean isCountdownCancel) {
        showLoading(SHOWLOADING_TIMEOUT);
        // The timer id, weekday mask and scene id are fixed before the delayed send so the posted
        // task uses these values.
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();
        if (isCountdownCancel) {
            deleteCountdown();
        }
        // After a countdown deletion, the send waits 1000 ms so the delete goes out first. With no
        // deletion the delay is 0, but the task is still queued on mHandler, and onDestroy can
        // cancel it.
        mHandler.postDelayed(() -> {
            int tempEndHour = 0;
            if (endHour == 0) {//结束时间 00:00 按 24:00 下发
                tempEndHour = 24;
            } else {
                tempEndHour = endHour;
            }
            addTimerByScene(mSetupTimerId, startHour, startMinute, tempEndHour, endMinute, repeate, sceneId);
            isReadIds = true;
            // The event is posted right after addTimerByScene is called.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isCountdownCancel ? 1000 : 0);
    }

    private int getTimerId() {
        if (mTimerInfos == null) {
            return 0;
        }
        // Returns the lowest id from 1 to 19 that no existing timer uses. Example: with ids {1, 2,
        // 4} it returns 3. It returns 0 when all are taken or when there is no timer list.
        for (int i = 1; i < 20; i++) {
            boolean isTemp = false;
            for (MeshLightTimerInfo item : mTimerInfos) {
                if (item.getId() == i) {
                    isTemp = true;
                }
            }
            if (!isTemp) {
                return i;
            }
        }
        return 0;
    }

    public int get24To0(int hour) {
        // Maps hour 24 to 0 for display; the picker and labels show 00 where the stored end hour
        // may be 24.
        return hour == 24 ? 0 : hour;
    }

    public void updateTimingViewUI() {
        String sTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String eTime = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(sTime);
        tvEndTime.setText(eTime);
        // The tomorrow label appears whenever isTomorrow judges that the end time falls on the
        // next day.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    private void initEditViewUI(String binString) {
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        StringBuilder stringBuilder = new StringBuilder();
        boolean nullSign = true;
        boolean allSign = true;
        // Only the first seven characters are used, so the eighth bit never becomes a grid
        // selection. This fills selectArray and builds the same summary text as updateSelectArray.
        for (int i = 0; i < binString.length() - 1; i++) {
            // 第8位暂时不用
            if ('1' == binString.charAt(i)) {
                selectArray.put(i, true);
            } else {
                selectArray.put(i, false);
            }
            if (selectArray.get(i)) {
                stringBuilder.append(" ").append(mRepeatList.get(i));
                nullSign = false;
            } else {
                allSign = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (nullSign) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (allSign) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(String.valueOf(stringBuilder.toString()));
        }
    }

    public int getRepeatWeek() {
        boolean selectNothing = true;
        StringBuilder sb = new StringBuilder();
        // Position i is written as the i-th character, and after the string is reversed it becomes
        // bit i. Example: positions 0 and 2 give "10100000", which reverses to "00000101", or 5.
        for (int i = 0; i < 7; i++) {
            sb.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                selectNothing = false;
            }
        }
        // 第8位暂时不用
        sb.append("0");
        // 反转字符串
        int repeat;
        if (selectNothing) {
            // No selection is encoded as 0x80 (128). The save and grow-lamp checks compare against
            // this value.
            repeat = 0x80;
        } else {
            repeat = Integer.parseInt(new StringBuilder(sb.toString()).reverse().toString(), 2);
        }
        return repeat;
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    public void setPlantLightTimerEditInfo(MeshLightTimerInfo mEditIdTimerInfo) {

    }

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
    }

    protected abstract void onWeekItemChildClick(int position);

    /**
     * Only taps on week_btn inside a grid item are forwarded, and the subclass decides how the
     * selection changes.
     */
    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.week_btn) {
                onWeekItemChildClick(position);
            }
        }
    };

    /**
     * 设置重复日期的文本
     */
    public void setRepeatDateText(Date startDate, Date endDate) {
    }

    /**
     * 设置默认的重复日期的UI
     *
     * @param isRepeatWeek true:重置重复日期的UI，false:重置重复星期的UI
     */
    public void setRepeatDefaultUI(boolean isRepeatWeek) {
        // Switching modes clears the other mode's state: true drops the date range and resets its
        // label, while false clears every weekday and resets the repeat label.
        if (isRepeatWeek) {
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
     * 解析场景列表的数据
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> sceneLists) {
        // Selects the scene whose id matches the edited timer and shows its name; this needs
        // mEditIdTimerInfo to be set, as it is whenever getSceneList is called.
        for (CommonLightScenesInfo.PackageSceneInfo item : sceneLists) {
            if (mEditIdTimerInfo.getSceneId() == item.getSceneId()) {
                mChooseSceneInfo = item;
                tvApplicationScenario.setText(item.getSceneName());
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout toast and any addTimer send that is still queued, so neither
        // runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SCENE:
                // The returned scene may be null. It still replaces the current choice and is
                // passed to setDefaultInfoByChooseScene.
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE:
                calendarSelectDay = (CalendarSelectDay) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    // The first date range chosen while in week mode clears the weekday grid and
                    // switches the timer to date mode; later ranges only update the text.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
                    CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
                    setRepeatDateText(firstSelectDay.toDate(), lastSelectDay.toDate());
                }
                break;
            default:
                break;
        }
    }
}
