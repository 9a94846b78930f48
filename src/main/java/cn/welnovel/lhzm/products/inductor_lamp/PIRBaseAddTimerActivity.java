/*
 * Builds or edits one timed schedule for a PIR lamp: a start and end time, a weekday or date-range
 * repeat, and a progress value from 1 to 100. The bundle supplies the existing timers and the
 * timer being edited, and intent extras supply an alarm record whose values, when valid, replace
 * the ones initData set up. Picks from the timing view, the weekday grid and the scene and date
 * screens are written into shared fields. On save, the input is checked, then addTimer packs the
 * times and a weekday bit mask and hands them to the subclass through addTimerByScene. Subclasses
 * also supply the weekday click handling, the scene list loading and the countdown handling.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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
import cn.welnovel.lhzm.products.inductor_lamp.wicom.AlarmTimerInfo;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightChoonseSceneActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.ChooseDateRangeActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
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

/**
 * Subclasses must implement onWeekItemChildClick, getSceneList, deleteCountdown,
 * getCountdownRemain and addTimerByScene; the remaining hooks have empty bodies here and may be
 * overridden.
 */
public abstract class PIRBaseAddTimerActivity extends BaseActivity {

    /**
     * Decides whether the repeat comes from the weekday grid or from a calendar range, and with it
     * which checks and conflict paths apply.
     */
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;
    /**
     * Request codes that onActivityResult uses to tell the scene picker result from the date range
     * result.
     */
    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;

    /**
     * Taken from the application in init; when it is null, init returns before any other setup
     * runs.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightAddTimingAdapter mAdapter;
    private List<String> mRepeatList = new ArrayList<>();
    /**
     * The adapter holds this same instance, so toggling an entry here and notifying the adapter is
     * enough to redraw that weekday button; index i matches entry i of R.array.timing_repeat.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    /**
     * Hours run from 0 to 24: addTimer sends an end hour of 0 as 24, and get24To0 turns 24 back
     * into 0 for display.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;


    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;

    public Handler mHandler = new Handler();
    public boolean isReadIds;
    public boolean isContainGateway;
    /**
     * Holds the id chosen by the last addTimer call, either a free id or the id of the timer being
     * edited.
     */
    public int mSetupTimerId;


    /**
     * Switches to REPEAT_DATE once a date range comes back from the date picker while the weekday
     * style is active.
     */
    public int timerRepeatStyle = REPEAT_WEEK;
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public int repeate, sceneId;
    public int chooseDate;
    public int chooseDays;
    public int chooseMonth;

    public boolean isPlantLight;
    /**
     * The timers that already exist; getTimerId uses them to pick a free id and
     * isConflictFromCurrentTimers uses them to test for overlaps.
     */
    private ArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Null means a new timer is being added; otherwise its id, times, repeat and scene fill the
     * form.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;
    public boolean isNeedStopCountdown;
    public boolean isCountDownEventResponse;
    private Dialog mConflictDialog;
    private ConflictCenterDialog mConflictCenterDialog;

    @Override
    protected int getViewId() {
        return R.layout.pir_activity_common_light_add_timing;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both values may be missing; null for the edit entry switches initData to add mode.
        mTimerInfos = (ArrayList<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Returns before anything else, so the listeners and the intent extras below are not set
        // up when no device is selected.
        if (mDeviceDto == null) return;

        viewMeshLightTiming.setIItemSelectedListener(timeSelected);

        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // The adapter has to exist before initRepeatList calls notifyDataSetChanged, and the
        // repeat labels have to be loaded before initData, because initEditViewUI reads
        // mRepeatList by index.
        initRecyclerView();
        initRepeatList();

        initData();

        // The slider's value is shown in two labels; the text resource picked depends on whether
        // the screen was opened from push settings.
        seekBar_3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the value again from the bar, which gives the same number as the progress
                // argument.
                progress = seekBar.getProgress();
                show_tv.setText(progress+"");
                if (isItFromPushSetting){
                    // The literal "50" in the resource text is replaced by the current value, so
                    // at 30 the sentence reads with 30 in that place.
                    show_times.setText(getResources().getString(R.string.Induction_lamp_041).replace("50", progress+""));
                }else {
                    show_times.setText(getResources().getString(R.string.Induction_lamp_034).replace("50", progress+""));
                }

                LKLog.debug("lk_dev_wicom_pir_PIRSensitiveDistanceSettingActivity -- "+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Stops a drag at 0 by pushing the bar back to 1, so the saved value stays in the
                // range 1 to 100.
                if (seekBar.getProgress() == 0) {
                    seekBar_3.setProgress(1);
                }
            }
        });
        // These extras are read after initData and setSeekbarValue(1), so the label text chosen by
        // setSeekbarValue already uses the push flag read here.
        smvm_mlo_pir = (SMVM_MLO_PIR) getIntent().getSerializableExtra("smvm_mlo_pir");
        mAlarmTimerInfo = (AlarmTimerInfo) getIntent().getSerializableExtra("mAlarmTimerInfo");
        isItFromPushSetting = getIntent().getBooleanExtra("isItFromPush", false);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        setSeekbarValue(1);
        // When the alarm record is valid, its times, repeat mask and slider value replace whatever
        // initData set from the bundle or the clock.
        if (mAlarmTimerInfo.isVailData()) {
            startHour = mAlarmTimerInfo.getStartHour();
            startMinute = mAlarmTimerInfo.getStartMin();
            endHour = mAlarmTimerInfo.getEndHour();
            endMinute = mAlarmTimerInfo.getEndMin();
            repeate = mAlarmTimerInfo.getRepeate();
            // Reverses the binary text of the mask so that character i stands for bit i, which is
            // the order the weekday grid uses.
            String weekBin = new StringBuffer(StringUtil.getBitBinString(mAlarmTimerInfo.getRepeate())).reverse().toString();
            initEditViewUI(weekBin);
            updateTimingViewUI();
            setSeekbarValue(mAlarmTimerInfo.getSensorProgress());
        }
    }

    /**
     * 初始化布局
     */
    private void initRecyclerView() {
        // Seven columns lay the weekday buttons out in a single row.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(manager);
        // The adapter receives the shared selectArray and mRepeatList, so changes made to them
        // elsewhere show up after a notify call.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    /**
     * 周期列表item点击事件
     */
    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on the weekday button itself are passed to the subclass.
            if (view.getId() != R.id.week_btn) return;
            onWeekItemChildClick(position);
        }
    };

    /**
     * Called with the tapped grid index; updateSelectArray(position) is the base helper that
     * toggles that day and rewrites the repeat text.
     */
    protected abstract void onWeekItemChildClick(int position);

    /**
     * 初始化周期列表
     */
    private void initRepeatList() {
        // Fills the labels and marks every day as unselected, which gives selectArray one entry
        // per label.
        String[] repeats = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(repeats));
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // In add mode both the start and the end are set to the current hour and minute, so the
        // range starts out empty.
        if (mEditIdTimerInfo == null) {    //添加定时
            Date date = new Date();
            startHour = endHour = DateUtils.getHour(date);
            startMinute = endMinute = DateUtils.getMinute(date);
        } else {    //修改定时
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // For a mask of 5 the bits for days 0 and 2 are set; after the reversal those days
            // come first in the string.
            String weekBin = new StringBuffer(StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate())).reverse().toString();

            // Date-range timers pass through the hook setPlantLightTimerEditInfo, which is empty
            // here, before the weekday grid is filled.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(weekBin);
        }
        updateTimingViewUI();
    }

    protected abstract void getSceneList();

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo chooseSceneInfo) {
    }

    public void setPlantLightTimerEditInfo(MeshLightTimerInfo editIdTimerInfo) {

    }

    /**
     * Toggles only the entry at position, then rebuilds the repeat text from every entry in a
     * single pass.
     */
    public void updateSelectArray(int position) {
        StringBuilder builder = new StringBuilder();
        boolean isAllSelect = true;
        boolean isAllNoSelect = true;
        for (int i = 0; i < selectArray.size(); i++) {
            // The flip happens inside the loop, so the label check just below already sees the new
            // state of the tapped day.
            if (position == i) {
                boolean isSelect = selectArray.get(i);
                selectArray.put(i, !isSelect);
                mAdapter.notifyItemChanged(position);
            }
            // isAllSelect ends true only when no day is selected, and isAllNoSelect ends true only
            // when every day is selected.
            if (selectArray.get(i)) {
                builder.append(" ").append(mRepeatList.get(i));
                isAllSelect = false;
            } else {
                isAllNoSelect = false;
            }
        }
        // With no day picked the text is downlight031, or empty for plant lights; with all seven
        // picked it is socket048; otherwise it lists the chosen day names, each after a space.
        if (isAllSelect) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllNoSelect){
            tvRepeat.setText(getResources().getString(R.string.socket048));
        }else {
            tvRepeat.setText(builder.toString());
        }
    }

    public void updateTimingViewUI() {
        // An hour of 24 is shown as 00, so an end of 24:00 reads 00:00.
        String startTimeUIStr = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endTimeUIStr = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startTimeUIStr);
        tvEndTime.setText(endTimeUIStr);
        // Shows the tomorrow marker when MeshLightUtils.isTomorrow reports that the range runs
        // past midnight into the next day.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    private void initEditViewUI(String weekBin) {
        // Moves the timing picker to the loaded times, with 24 turned into 0 first.
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        StringBuilder builder = new StringBuilder();
        boolean isAllSelect = true;
        boolean isAllNoSelect = true;
        // Uses length minus one, so the last character, which is the highest bit after the
        // reversal, never becomes a grid entry; the same label rules as updateSelectArray follow.
        for (int i = 0; i < weekBin.length() - 1; i++) {
            selectArray.put(i, weekBin.charAt(i) == '1');
            if (selectArray.get(i)) {
                builder.append(" ").append(mRepeatList.get(i));
                isAllSelect = false;
            } else {
                isAllNoSelect = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (isAllSelect) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllNoSelect){
            tvRepeat.setText(getResources().getString(R.string.socket048));
        }else {
            tvRepeat.setText(builder.toString());
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    /**
     * A shared handler for the toolbar, picker and save buttons; each case builds its own bundle
     * and uses only the keys it needs.
     */
    @OnClick({R.id.toolbar_back, R.id.repeat_date_btn, R.id.application_scenario_btn, R.id.save_btn,  R.id.minus_in_alarm, R.id.plus_in_alarm})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.application_scenario_btn:
                if (mChooseSceneInfo != null) {
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn:
                // Sends the current range back to the date picker only when one exists, together
                // with a flag saying whether date repeat is active.
                if (calendarSelectDay != null) {
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.minus_in_alarm:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- minus_in_alarm");
                int progress = seekBar_3.getProgress();
                // The minus and plus buttons keep the value between 1 and 100; setProgress calls
                // the listener, which updates the labels.
                if (progress > 1) {
                    progress--;
                    seekBar_3.setProgress(progress);
                }
                break;
            case R.id.plus_in_alarm:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- plus_in_alarm");
                int progress2 = seekBar_3.getProgress();
                if (progress2 < 100) {
                    progress2++;
                    seekBar_3.setProgress(progress2);
                }
                break;
            case R.id.save_btn:
                // A value of 0 cannot be saved; the drag clamp and the buttons keep it from being
                // reached through them.
                if (seekBar_3.getProgress() == 0) return;
                // Date repeat needs a chosen range before anything else is checked.
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                // Builds the mask from the grid before the plant-light check, which rejects 128,
                // the value getRepeatWeek returns when no day is picked.
                repeate = getRepeatWeek();
                if (isPlantLight) {
                    // 128 means no weekday is selected
                    if (timerRepeatStyle == REPEAT_WEEK && repeate == 128) {
                        showToast(R.string.repeat_week027);
                        return;
                    }
                }
                // A date range that covers today is rejected when its end time today has already
                // passed.
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }

                // addTimer(false) starts the save; the subclass's addTimerByScene is expected to
                // end the loading state.
                showLoading();
                addTimer(false);
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private boolean isLessCurrentTime() {
        Date now = new Date();
        boolean isConflictByDayMatching = false;
        if (timerRepeatStyle == REPEAT_WEEK) {
            // For weekday repeat, today matches when its bit is set in the mask.
            int weekBinary = DateUtils.getWeekBinary(DateUtils.getTodayWeek());
            int repeatWeek = getRepeatWeek();
            isConflictByDayMatching = (weekBinary & repeatWeek) > 0;    //日期是否吻合。按周比较时，当前周在重复周期上
        } else {
            CalendarDay lastDay = calendarSelectDay.getLastSelectDay();
            isConflictByDayMatching = TimerConflictUtils.isContainToday(lastDay.getYear(), lastDay.getMonth(), lastDay.getDay());     //后选中的日期包含今天
        }

        // Ranges that run past midnight are never rejected here; only same-day ranges on a
        // matching day compare their end time with the clock.
        if (isConflictByDayMatching && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {  //如果日期吻合，再比较时间
            int nowHour = DateUtils.getHour(now);
            int nowMinute = DateUtils.getMinute(now);
            // Compares minutes of the day: an end at 08:30 is 510 and now at 09:00 is 540, so 510
            // <= 540 marks the timer as already over.
            return endHour * 60 + endMinute <= nowHour * 60 + nowMinute;    //结束时间小于等于当前时间，非法。
        }
        return false;
    }

    /**
     * Checks the new settings against every stored timer and shows a toast for the first conflict
     * found; the timer being edited is skipped by id.
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) return false;
        int newRepeate = getRepeatWeek();
        for (MeshLightTimerInfo item : mTimerInfos) {
            // Without this skip, an edited timer would conflict with its own stored copy.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == item.getId()) {
                continue;
            }
            // When both timers repeat weekly, MeshLightUtils compares times and masks directly;
            // the stored timer's state is passed along for that check.
            if (item.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {  //新旧都是周重复，按周状态判断冲突。使用旧的代码比较。
                MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();

                conflictInfo.setNewSh(startHour);
                conflictInfo.setNewSm(startMinute);
                conflictInfo.setNewEh(endHour);
                conflictInfo.setNewEm(endMinute);
                conflictInfo.setNewRe(newRepeate);

                conflictInfo.setOldSh(item.getStartHour());
                conflictInfo.setOldSm(item.getStartMin());
                conflictInfo.setOldEh(item.getEndHour());
                conflictInfo.setOldEm(item.getEndMin());
                conflictInfo.setOldRe(item.getRepeate());
                conflictInfo.setState(item.getState());
                boolean overlap = MeshLightUtils.checkDateConflict(conflictInfo);
                if (overlap) {
                    String conflictDescribe = MeshLightUtils.getConflictDescribe(this, conflictInfo);
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else if (!item.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {  //新旧都是日期重复，按日期判断冲突
                // When both timers use date ranges, each is expanded into its dated time sections
                // and the sections are compared in pairs.
                Map<String, List<Date>> datesByOldWeeks = getDatesByOldTimerInfo(item);
                Map<String, List<Date>> datesByChooseCalendarDay = getDatesByChooseCalendarDay();
                //如果[datesByOldWeeks]、[datesByChooseCalendarDay]中的任意时间段，存在时间交叉，则时间冲突
                boolean isConflictByDates = isConflictByDates(datesByOldWeeks, datesByChooseCalendarDay);
                if (isConflictByDates) {
                    String conflictDescribe = getConflictDescribe(item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else {
                // Mixed styles: a weekday timer is expanded by TimerConflictUtils.getDatesByWeeks
                // and a date timer by its range, so both sides can be compared as dated sections.
                Map<String, List<Date>> datesByOldWeeks = null;
                if (item.isWeekRepeate()) {
                    datesByOldWeeks = TimerConflictUtils.getDatesByWeeks(item.getRepeate(), item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin());
                } else {  //旧日期、新周重复 [或，旧周重复、新日期]，按日期判断冲突
                    datesByOldWeeks = getDatesByOldTimerInfo(item);
                }
                Map<String, List<Date>> datesByNewWeeks = null;
                if (timerRepeatStyle == REPEAT_WEEK) {
                    repeate = getRepeatWeek();
                    datesByNewWeeks = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
                } else {
                    datesByNewWeeks = getDatesByChooseCalendarDay();
                }
                // break leaves the whole loop, so the method returns false and timers later in the
                // list are not checked.
                if (datesByOldWeeks == null || datesByNewWeeks == null) {
                    break;
                }
                //如果[datesByOldWeeks]、[datesByNewWeeks]中的任意时间段，存在时间交叉，则时间冲突
                boolean isConflictByCalendar = isConflictByDates(datesByOldWeeks, datesByNewWeeks);
                if (isConflictByCalendar) {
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
     * @Description 获取是否存在交叉时间段
     */
    private boolean isConflictByDates(Map<String, List<Date>> datesByOldWeeks, Map<String, List<Date>> datesByChooseCalendarDay) {
        // Each section must be a list of exactly two dates, start then end; any other size is
        // ignored, and one crossing pair is enough to report a conflict.
        Set<String> oldKeys = datesByOldWeeks.keySet();
        for (String oldKey : oldKeys) {
            List<Date> oldSection = datesByOldWeeks.get(oldKey);
            if (oldSection == null || oldSection.size() != 2) continue;
            Set<String> newKeys = datesByChooseCalendarDay.keySet();
            for (String newKey : newKeys) {
                List<Date> newSection = datesByChooseCalendarDay.get(newKey);
                if (newSection == null || newSection.size() != 2) continue;
                boolean isCross = DateUtils.isCrossByTimeDomain(oldSection.get(0), oldSection.get(1), newSection.get(0), newSection.get(1));    //新旧时间段存在交叉，冲突
                if (isCross) return true;
            }
        }
        return false;
    }

    /**
     * @Description 获取所有区间日期
     */
    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo timerInfo) {
        // Stored months are reduced by one before the call, while getDatesByChooseCalendarDay
        // passes CalendarDay months unchanged, so both sources must match the month base the
        // helper expects.
        return TimerConflictUtils.getDatesByDateAndTimeSection(timerInfo.getStartYear(), timerInfo.getStartMonth() - 1,
                timerInfo.getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth() - 1, timerInfo.getEndDate(), timerInfo.getStartHour(),
                timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
    }

    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Returns null without a chosen range; the mixed path in isConflictFromCurrentTimers then
        // stops checking.
        if (calendarSelectDay == null) return null;
        CalendarDay firstDay = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastDay = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(firstDay.getYear(), firstDay.getMonth(), firstDay.getDay(),
                lastDay.getYear(), lastDay.getMonth(), lastDay.getDay(), startHour, startMinute, endHour, endMinute);
    }

    private String getConflictDescribe(int oldStartHour, int oldStartMinute, int oldEndHour, int oldEndMinute) {
        // Only the stored timer's times are filled in, so the message text is built from the
        // existing timer alone.
        MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
        checkConflictInfo.setOldSh(oldStartHour);
        checkConflictInfo.setOldSm(oldStartMinute);
        checkConflictInfo.setOldEh(oldEndHour);
        checkConflictInfo.setOldEm(oldEndMinute);
        return MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
    }

    public boolean checkTimerCountdownConflict(int newTimerId) {
        int newRepeat = getRepeatWeek();
        // Checks the current times and mask for the given id through
        // MeshLightUtils.checkDateConflictPoint; the false and 1 arguments are passed through as
        // they stand.
        return MeshLightUtils.checkDateConflictPoint(false, newTimerId, startHour, startMinute, endHour, endMinute, newRepeat, 1);
    }

    /**
     * Ten seconds, used as the delay of runnableTimeOut, which ends the loading state and shows
     * socket019.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    public Runnable runnableTimeOut = new Runnable() {

        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * Turns a remaining time in seconds into a clock time and asks the user whether to go ahead
     * with the save.
     */
    public void showConflictDialog(int remainSec) {
        dismissLoading();
        // Prevents a second dialog from opening over one that is already showing.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // The conflict time is the current time plus remainSec seconds, formatted by
        // DateUtils.getCommonFormat(5).
        String conflictTime = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + remainSec * 1000);
        String messageContent = String.format(getString(R.string.socket103), conflictTime);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, messageContent, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // The timeout is posted before the save is retried, so a save that never returns
                // still ends the loading state after ten seconds.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                addTimer(true);
            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();
    }

    protected abstract void deleteCountdown();

    protected abstract void getCountdownRemain();

    public void addTimer(boolean isCycle) {
        // A new timer gets the lowest free id, while an edited timer keeps its own id; that id is
        // passed in addTimerByScene's first argument.
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        int endHourFor24 = endHour;
        // An end hour of 0 is sent as 24, so a range of 22:00 to 00:00 is sent as 22:00 to 24:00.
        if (endHourFor24 == 0) {
            endHourFor24 = 24;
        }
        addTimerByScene(mSetupTimerId, startHour, startMinute, endHourFor24, endMinute, repeate, seekBar_3.getProgress());
    }

    /**
     * Receives the id, the times with the end hour already mapped to 24, the weekday mask and the
     * slider value from 1 to 100.
     */
    protected abstract void addTimerByScene(int sceneId, int startHour, int startMinute, int endHour, int endMinute, int repeate, int progress);

    /**
     * 获取一个可用的定时id
     *
     * @return 可用的定时id
     */
    private int getTimerId() {
        // Returns 0 both when no timer list was passed in and when ids 1 to 19 are all in use.
        if (mTimerInfos == null) return 0;
        // Tries ids from 1 upward and returns the first one not in use; with stored ids 1, 2 and 4
        // it returns 3.
        for (int i = 1; i < 20; i++) {
            boolean isNo = false;
            for (MeshLightTimerInfo item : mTimerInfos) {
                if (item.getId() == i) {
                    isNo = true;
                }
            }
            if (!isNo) return i;
        }

        return 0;
    }

    /**
     * 保存(编辑)定时，获取周期
     *
     * @return 二进制周期
     */
    public int getRepeatWeek() {
        // Day i becomes bit i: with days 0 and 2 chosen the text is "10100000", reversed
        // "00000101", which parses as 5.
        boolean allNo = true;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            builder.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                allNo = false;
            }
        }
        // The extra zero becomes the highest of the eight bits after the reversal, so picked days
        // alone never set bit 7.
        builder.append("0");
        // With no day selected the result is 128, only bit 7 set, which is the value the
        // plant-light save check rejects.
        return allNo ? 128 : Integer.parseInt(new StringBuilder(builder.toString()).reverse().toString(), 2);
    }

    /**
     * The display side of the 0 and 24 mapping in addTimer; all other hours pass through
     * unchanged.
     */
    public int get24To0(int hour) {
        if (hour == 24) {
            hour = 0;
        }
        return hour;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending timeout so its toast and dismissLoading cannot run after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    /**
     * Copies the four picked values into the activity fields, using the qualified this because the
     * parameters have the same names, and then refreshes the labels.
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startHour, int startMinute, int endHour, int endMinute) {
            PIRBaseAddTimerActivity.this.startHour = startHour;
            PIRBaseAddTimerActivity.this.startMinute = startMinute;
            PIRBaseAddTimerActivity.this.endHour = endHour;
            PIRBaseAddTimerActivity.this.endMinute = endMinute;
            updateTimingViewUI();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker changes nothing, and the current scene and date range are kept.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUESTCODE_SCENE:
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE:
                // The picker returns the range under the same key the button sends it with.
                calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    // Choosing a date range while weekday repeat is active clears all weekday
                    // picks first, so the two styles are not both set.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        setRepeatDefaultUI(false);    //设置重复日期导致周期删除
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay firstDay = calendarSelectDay.getFirstSelectDay();
                    CalendarDay lastDay = calendarSelectDay.getLastSelectDay();
                    setRepeatDateText(firstDay.toDate(), lastDay.toDate());
                }
                break;
        }
    }

    /**
     * true clears the date range and resets its label; false clears every weekday and resets the
     * repeat text.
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

    public void setRepeatDateText(Date firstDate, Date lastDate) {

    }

    /**
     * Picks the scene whose id matches the edited timer and shows its name; mEditIdTimerInfo must
     * be set, and only the first match is used.
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos) {
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageSceneInfos) {
            // The loop ends at the first match, so a list with duplicate ids uses the earlier
            // entry.
            if (mEditIdTimerInfo.getSceneId() == packageSceneInfo.getSceneId()) {
                mChooseSceneInfo = packageSceneInfo;
                tvApplicationScenario.setText(packageSceneInfo.getSceneName());
                break;
            }
        }
    }

    @BindView(R.id.indicator_for_progress)
    public TextView show_tv;

    @BindView(R.id.show_times)
    public  TextView show_times;

    @BindView(R.id.seekBar_3)
    public SeekBar seekBar_3;
    boolean isEdit=false;
    /**
     * Sets the bar and both labels directly; setProgress also runs the change listener when the
     * value differs from the current one.
     */
    void setSeekbarValue(int progress)
    {

        seekBar_3.setProgress(progress);
        show_tv.setText(progress+"");
        if (isItFromPushSetting){
            show_times.setText(getResources().getString(R.string.Induction_lamp_041).replace("50", progress+""));
        }else {
            show_times.setText(getResources().getString(R.string.Induction_lamp_034).replace("50", progress+""));
        }
    }
    /**
     * Filled from intent extras in init, after the listener and initData have run.
     */
    SMVM_MLO_PIR smvm_mlo_pir=null;
    boolean isItFromPushSetting=false;
    AlarmTimerInfo mAlarmTimerInfo;
}
