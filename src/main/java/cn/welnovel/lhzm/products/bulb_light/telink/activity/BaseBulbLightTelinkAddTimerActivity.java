/*
 * Drives the shared screen for creating or editing a scheduled timer on a mesh bulb light, built
 * from a start/end time picker, seven weekday toggles or a calendar date range, and a chosen
 * scene. The bundle supplies the device's existing timers and, when editing, the timer being
 * changed; init then fills the shared time, weekday and scene fields either from that timer or
 * from the current clock. On save, UIClick validates the input and then takes one of two paths.
 * For sigmesh and WiCom connect models it calls addTimer at once. For other models it checks
 * overlaps against the existing timers and then asks the subclass for any running countdown, whose
 * conflict can lead through showConflictDialog to addTimer(true). Subclasses supply the
 * device-specific steps: countdown query and deletion, scene loading, weekday toggling and the
 * actual timer write.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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
 * Subclasses implement five abstract hooks and may override the empty setPlantLightTimerEditInfo,
 * setDefaultInfoByChooseScene and setRepeatDateText hooks to add plant-light date handling and
 * scene defaults.
 */
public abstract class BaseBulbLightTelinkAddTimerActivity extends BaseActivity {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Timers already on the device, read from the "light_timers" extra; when null, the overlap
     * check reports no conflict and getTimerId returns 0.
     */
    private List<MeshLightTimerInfo> mTimerInfos;
    /**
     * Timer being edited, or null for a new one; when set, its id is reused on save and it is
     * skipped in the overlap check against itself.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;

    /**
     * Filled in init; a gateway in the home lets save proceed even with Bluetooth off.
     */
    public boolean isContainGateway;

    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;

    public static final int REPEAT_WEEK = 1;//星期重复
    public static final int REPEAT_DATE = 2;//某一天/多天重复

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;

    /**
     * Hours may hold 24 when loaded from an edited timer; display and picker pass them through
     * get24To0, and addTimer sends an end hour of 0 as 24.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Weekday bitmask produced by getRepeatWeek; recomputed on save, during mixed-style conflict
     * checks and in addTimer, so earlier values do not survive.
     */
    public int repeate;
    public int sceneId;

    public int chooseDate;//选某一天
    public int chooseMonth;
    /**
     * Read on save: a grow lamp with no weekday selected (mask 128) and chooseDays of 0 is
     * refused.
     */
    public int chooseDays;//选择多天
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    /**
     * Reset to false at the start of each save attempt that passes validation.
     */
    public boolean isNeedStopCountdown;
    public boolean isPlantLight;
    /**
     * Cleared just before getCountdownRemain so the subclass can tell whether its countdown reply
     * has arrived.
     */
    public boolean isCountDownEventResponse;
    /**
     * Weekday toggle states keyed 0 to 6, in the same order as mRepeatList; index i becomes bit i
     * of the mask built by getRepeatWeek.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    public CommonLightAddTimingAdapter mAdapter;
    private List<String> mRepeatList = new ArrayList<>();
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * Id handed to addTimerByScene: a free id for a new timer or the edited timer's own id.
     */
    public int mSetupTimerId;
    /**
     * Holds the save timeout and the delayed timer write; all of its callbacks are removed in
     * onDestroy.
     */
    public Handler mHandler = new Handler();
    /**
     * 最长等待时间
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    /**
     * 1 week 2 date
     * 定时器重复方式
     */
    public int timerRepeatStyle = REPEAT_WEEK;
    /**
     * Set to true once a timer write has been handed to addTimerByScene.
     */
    public boolean isReadIds;
    private Dialog mConflictDialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_bulblight_telink_add_timing;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras are optional; a missing "edit_timer_info" puts the screen in create mode.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info init stops here, so the picker listener, weekday grid and data are
        // left uninitialized.
        if (mDeviceDto == null) {
            return;
        }
        // Picker changes flow through timeSelected into the four time fields and the time labels.
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // The recycler must be set up first because initRepeatList calls notifyDataSetChanged on
        // the adapter created here.
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        // Seven columns lay the weekday toggles out in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares selectArray and mRepeatList by reference, so changing them and
        // notifying is enough to redraw the grid.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        String[] stringArray = getResources().getStringArray(R.array.timing_repeat);
        // Labels come from the timing_repeat array; every label starts unselected.
        mRepeatList.addAll(Arrays.asList(stringArray));
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only week_btn clicks are forwarded; updateSelectArray is available to the subclass for
     * flipping a toggle and refreshing the summary text.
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

    protected abstract void onWeekItemChildClick(int position);

    //初始化数据
    private void initData() {
        // Edit mode copies the stored times and mask, starts scene loading so resolveData can
        // later match the stored scene id, and rebuilds the weekday grid.
        if (mEditIdTimerInfo != null) {
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }

            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            String binString = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            // Reversal puts the lowest bit first so character i matches selectArray index i; for
            // an eight-digit string "00000101" (mask 5) it gives "10100000", selecting indexes 0
            // and 2.
            binString = new StringBuffer(binString).reverse().toString();

            // Date-style timers are passed to the hook so a subclass can restore their date range.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }

            initEditViewUI(binString);
        } else {
            // A new timer starts with start and end both at the current hour and minute.
            Date date = new Date();
            int hour = DateUtils.getHour(date);
            int minute = DateUtils.getMinute(date);
            startHour = hour;
            endHour = hour;
            startMinute = minute;
            endMinute = minute;
        }

        updateTimingViewUI();
    }

    public void setPlantLightTimerEditInfo(MeshLightTimerInfo timerInfo) {
    }

    /**
     * 更新时间
     */
    public void updateTimingViewUI() {
        // Example: startHour 24 with startMinute 5 shows as "00:05".
        String stringSH = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String stringEH = String.format("%02d:%02d", get24To0(endHour), endMinute);

        tvStartTime.setText(stringSH);
        tvEndTime.setText(stringEH);

        // The tomorrow label appears only when MeshLightUtils reports that the end time falls on
        // the following day.
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            tvTomorrow.setVisibility(View.VISIBLE);
        } else {
            tvTomorrow.setVisibility(View.GONE);
        }
    }

    /**
     * 获取真实的24小时值
     *
     * @param hour
     * @return
     */
    public int get24To0(int hour) {
        // Maps 24 to 0 and returns every other hour unchanged.
        return hour == 24 ? 0 : hour;
    }

    /**
     * Picker callback; every change rewrites all four time fields and refreshes the labels.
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
     * 编辑时重复日期UI
     */
    private void initEditViewUI(String binString) {
        // The labeled blocks only group statements; nothing breaks out of them.
        the__time_selected:
        {
            // The picker receives hours through get24To0, so a stored 24 is shown as 0.
            viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        }

        the__get_selected_days:
        {
            StringBuilder repeatBuilder = new StringBuilder();
            boolean isClear = true;
            boolean isAllSelect = true;
            // The loop stops one short of the string's length, so the last character is not mapped
            // to a toggle; an eight-digit string fills indexes 0 to 6.
            for (int i = 0; i < binString.length() - 1; i++) {
                boolean selected = binString.charAt(i) == '1';
                selectArray.put(i, selected);
                if (selectArray.get(i)) {
                    repeatBuilder.append(" ").append(mRepeatList.get(i));
                    isClear = false;
                } else {
                    isAllSelect = false;
                }
            }
            mAdapter.notifyDataSetChanged();
            // Summary text: nothing selected shows an empty string for plant lights and the
            // downlight031 string otherwise, all selected shows socket048, and anything else lists
            // the chosen labels each preceded by a space.
            if (isClear) {
                tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
            } else if (isAllSelect) {
                tvRepeat.setText(getResources().getString(R.string.socket048));
            } else {
                tvRepeat.setText(repeatBuilder.toString());
            }
        }
    }

    /**
     * Flips the toggle at position and rebuilds the summary in the same pass; a position outside 0
     * to size-1 flips nothing but still refreshes the text.
     */
    public void updateSelectArray(int position) {
        StringBuilder repeatBuilder = new StringBuilder();
        boolean isClear = true;
        boolean isAllSelect = true;
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean selected = selectArray.get(i);
                selectArray.put(i, !selected);
                mAdapter.notifyItemChanged(position);
            }

            if (selectArray.get(i)) {
                repeatBuilder.append(" ").append(mRepeatList.get(i));
                isClear = false;
            } else {
                isAllSelect = false;
            }
        }
        if (isClear) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllSelect) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(repeatBuilder.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished through AppManager before the default back handling runs.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.application_scenario_btn, R.id.save_btn, R.id.repeat_date_btn})
    public void UIClick(View v) {
        // One bundle serves every branch; only the scene and date branches fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn:
                //应用场景
                if (mChooseSceneInfo != null) {
                    // The current scene id is passed so the picker can preselect it.
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);

                break;
            case R.id.repeat_date_btn:
                if (calendarSelectDay != null) {
                    // Both extras are sent only once a range exists, telling the picker whether
                    // date style is active.
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);

                break;
            case R.id.save_btn:
                // Save checks run in this order: scene chosen, date range present, plant-light
                // weekday chosen, end time not already past, a usable connection, then overlap and
                // grow-lamp checks.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }

                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }

                //保存的逻辑
                repeate = getRepeatWeek();

                // 0b10000000 is the value getRepeatWeek returns when no weekday is selected.
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 0b10000000) {
                    showToast(R.string.repeat_week027);
                    return;
                }

                if (timerRepeatStyle == REPEAT_DATE) {
                    //按日期重复
                    if (isLessCurrentTime()) {
                        showToast(R.string.time_reminder100);
                        return;
                    }
                }

                // Non-WiFi lamps need Bluetooth on unless the model is WiCom or sigmesh, or the
                // home has a gateway.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    if (!BluetoothManager.isBluetoothEnabled() && !HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !isContainGateway) {
                        showToast(getResources().getString(R.string.barn007));
                        return;
                    }
                }

                showLoading();
                isNeedStopCountdown = false;
                // These models skip the local overlap and countdown checks and write the timer
                // directly without deleting a countdown.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    addTimer(false);
                    return;
                }

                // The overlap check shows its own toast, so only the loading state is cleared
                // here.
                if (isConflictFromCurrentTimers()) {
                    dismissLoading();
                    return;
                }

                // 128 equals 0b10000000, the no-weekday mask.
                if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && repeate == 128 && chooseDays == 0) {
                    dismissLoading();
                    showToast(R.string.option_date012);
                    return;
                }

                // The timeout fires after SHOWLOADING_TIMEOUT if it is still posted; the countdown
                // reply from getCountdownRemain then decides whether the timer is written.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                isCountDownEventResponse = false;
                getCountdownRemain();
                break;

        }
    }

    /**
     * Ends the wait with a toast when no response comes back in time.
     */
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * 如果选择了当日，则对比当日时间，判断绑定的日期时间是否合法
     *
     * @return
     */
    private boolean isLessCurrentTime() {
        // Compares the timer's end with the clock in minutes since midnight; an end earlier than
        // the start counts as the next day. Example: 22:00 to 01:00 gives 60+1440=1500, so at
        // 23:30 (1410) it is still allowed, while 08:00 to 09:00 at 10:00 gives 540 ≤ 600 and is
        // refused.
        Date currentDate = new Date();
        int hour = DateUtils.getHour(currentDate);
        int minute = DateUtils.getMinute(currentDate);
        boolean isToday;
        if (timerRepeatStyle == REPEAT_WEEK) {
            int todayWeek = DateUtils.getTodayWeek();
            todayWeek = DateUtils.getWeekBinary(todayWeek);
            // Week style counts as today when today's weekday bit is present in the current mask.
            isToday = (todayWeek & getRepeatWeek()) > 0;
        } else {
            // Date style looks only at the last selected day of the range.
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            isToday = TimerConflictUtils.isContainToday(lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay());
        }

        if (!isToday) {
            return false;
        }
        int currentByMin = hour * 60 + minute;
        int setupByMin = endHour * 60 + endMinute;
        if (setupByMin < startHour * 60 + startMinute) setupByMin += 24 * 60;
        return setupByMin <= currentByMin;
    }

    /**
     * 定时器重叠判断规则
     *
     * @return
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) {
            return false;
        }
        // The new timer's mask is computed once and reused for every weekly comparison.
        int newRepeat = getRepeatWeek();
        for (int i = 0; i < mTimerInfos.size(); i++) {
            MeshLightTimerInfo meshTimerInfo = mTimerInfos.get(i);
            if (mEditIdTimerInfo != null) {
                //默认是新建的定时器 如果是编辑的排除旧的
                if (mEditIdTimerInfo.getId() == meshTimerInfo.getId()) {
                    continue;
                }
            }

            // Three cases follow: both weekly goes to MeshLightUtils.checkDateConflict, both
            // date-based expands each range into dated time windows, and mixed styles expand the
            // weekly side with TimerConflictUtils.getDatesByWeeks before comparing windows.
            if (meshTimerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                //从设备返回的信息为true 需要比较每周的时间段
                MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
                conflictInfo.setNewSh(startHour);
                conflictInfo.setNewSm(startMinute);
                conflictInfo.setNewEh(endHour);
                conflictInfo.setNewEm(endMinute);
                conflictInfo.setNewRe(newRepeat);

                conflictInfo.setOldSh(meshTimerInfo.getStartHour());
                conflictInfo.setOldSm(meshTimerInfo.getStartMin());
                conflictInfo.setOldEh(meshTimerInfo.getEndHour());
                conflictInfo.setOldEm(meshTimerInfo.getEndMin());
                conflictInfo.setOldRe(meshTimerInfo.getRepeate());
                conflictInfo.setState(meshTimerInfo.getState());

                boolean checkDateConflict = MeshLightUtils.checkDateConflict(conflictInfo);
                if (checkDateConflict) {
                    String conflictDescribe = MeshLightUtils.getConflictDescribe(this, conflictInfo);
                    // A conflict is reported only when a description comes back non-empty;
                    // otherwise the loop moves to the next timer.
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }

            } else if (!meshTimerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                //从设备返回的信息为false  需要比较每日期段的区间
                //每个日期可能会有多个定时器，需要遍历对每个进行对比；

                //获取老数据中所有已经设置的定时器
                Map<String, List<Date>> oldDateMap = getDatesByOldTimerInfo(meshTimerInfo);

                //获取新设置的定时器
                Map<String, List<Date>> newDateMap = getDatesByChooseCalendarDay();

                // Compares every old window with every new window.
                boolean isSameDay = isConflictByDates(oldDateMap, newDateMap);

                //存在相同的继续比较时间段
                if (isSameDay) {
                    String conflictDescribe = getConflictDescribe(meshTimerInfo.getStartHour(),
                            meshTimerInfo.getStartMin(), meshTimerInfo.getEndHour(), meshTimerInfo.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }

            } else {

                //存在一種情況新老數據的星期重複不同
                Map<String, List<Date>> oldDateMap;
                Map<String, List<Date>> newDateMap;

                if (meshTimerInfo.isWeekRepeate()) {
                    oldDateMap = TimerConflictUtils.getDatesByWeeks(meshTimerInfo.getRepeate(), meshTimerInfo.getStartHour(),
                            meshTimerInfo.getStartMin(), meshTimerInfo.getEndHour(), meshTimerInfo.getEndMin());
                } else {
                    //date 重複方式
                    oldDateMap = getDatesByOldTimerInfo(meshTimerInfo);
                }

                if (timerRepeatStyle == REPEAT_WEEK) {
                    //week
                    repeate = getRepeatWeek();
                    newDateMap = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
                } else {
                    //date
                    newDateMap = getDatesByChooseCalendarDay();
                }

                // A null map skips this timer; later timers in the list are still examined.
                if (oldDateMap == null || newDateMap == null) {
                    continue;
                }

                boolean isSameDay = isConflictByDates(oldDateMap, newDateMap);

                //存在相同的继续比较时间段
                if (isSameDay) {
                    String conflictDescribe = getConflictDescribe(meshTimerInfo.getStartHour(),
                            meshTimerInfo.getStartMin(), meshTimerInfo.getEndHour(), meshTimerInfo.getEndMin());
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
     * Each map value is expected to be a [start, end] pair; other lists are skipped, keys are
     * ignored, and the first pair that DateUtils.isCrossByTimeDomain reports as crossing returns
     * true.
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldDateMap, Map<String, List<Date>> newDateMap) {
        boolean isSameDay = false;
        for (String oldKey : oldDateMap.keySet()) {
            List<Date> listOld = oldDateMap.get(oldKey);
            if (listOld == null || listOld.size() != 2) {
                continue;
            }
            for (String key : newDateMap.keySet()) {
                List<Date> listDate = newDateMap.get(key);
                if (listDate != null && listDate.size() == 2) {
                    isSameDay = DateUtils.isCrossByTimeDomain(listOld.get(0), listOld.get(1), listDate.get(0), listDate.get(1));
                    if (isSameDay) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo meshTimerInfo) {
        // Stored months are decremented by one to match the month numbering
        // getDatesByChooseCalendarDay passes straight from CalendarDay.
        return TimerConflictUtils.getDatesByDateAndTimeSection(meshTimerInfo.getStartYear(), meshTimerInfo.getStartMonth() - 1, meshTimerInfo.getStartDate(),
                meshTimerInfo.getEndYear(), meshTimerInfo.getEndMonth() - 1, meshTimerInfo.getEndDate(), meshTimerInfo.getStartHour(),
                meshTimerInfo.getStartMin(), meshTimerInfo.getEndHour(), meshTimerInfo.getEndMin());
    }

    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        Map<String, List<Date>> newDateMap;
        //date
        if (calendarSelectDay == null) {
            // Returns null when no range has been chosen.
            return null;
        }
        CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
        newDateMap = TimerConflictUtils.getDatesByDateAndTimeSection(firstSelectDay.getYear(), firstSelectDay.getMonth(), firstSelectDay.getDay(),
                lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay(), startHour,
                startMinute, endHour, endMinute);
        return newDateMap;
    }

    /**
     * 错误定时器信息
     *
     * @param sh
     * @param sm
     * @param eh
     * @param em
     * @return
     */
    private String getConflictDescribe(int sh, int sm, int eh, int em) {
        // Only the existing timer's times are filled in; the new-timer fields keep their defaults.
        MeshCheckConflictInfo checkInfo = new MeshCheckConflictInfo();
        checkInfo.setOldSh(sh);
        checkInfo.setOldSm(sm);
        checkInfo.setOldEh(eh);
        checkInfo.setOldEm(em);
        return MeshLightUtils.getConflictDescribe(this, checkInfo);
    }

    /**
     * @param id 倒计时的id
     * @return true 存在时间冲突
     */
    public boolean checkTimerCountdownConflict(int id) {
        // Checks the current times and mask against the countdown with the given id.
        int repeatWeek = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, id, startHour, startMinute, endHour, endMinute,
                repeatWeek, 1);
    }

    protected abstract void getCountdownRemain();

    protected abstract void deleteCountdown();

    /**
     * 弹窗提示倒计时时间
     *
     * @param second
     */
    public void showConflictDialog(int second) {
        dismissLoading();
        // An already visible dialog is kept and no second one is stacked.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // Seconds become milliseconds added to now; for 90 seconds the message shows the moment
        // 90000 ms from now in format 5.
        long timeStamp = System.currentTimeMillis() + (second * 1000);
        String dateStr = DateUtils.getCommonFormat(5).format(timeStamp);
        String msg = String.format(getString(R.string.socket103), dateStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                //重新设置定时器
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
     * 定时器添加到步骤继续
     */
    public void addTimer(boolean isNeedDeleteTimerRemain) {
        // Loading is shown with its own timeout because this method is also reached directly from
        // save for sigmesh and WiCom models.
        showLoading(SHOWLOADING_TIMEOUT);
        if (mEditIdTimerInfo == null) {
            //新建定时器
            mSetupTimerId = getTimerId();
        } else {
            //修改定时器操作id
            mSetupTimerId = mEditIdTimerInfo.getId();
        }
        repeate = getRepeatWeek();
        // mChooseSceneInfo must be non-null here; save checks this before any path reaches
        // addTimer.
        sceneId = mChooseSceneInfo.getSceneId();

        //倒计时与定时器冲突
        if (isNeedDeleteTimerRemain) {
            deleteCountdown();
        }

        // After a countdown deletion the write waits 1000 ms so the deletion goes out first;
        // otherwise it is still posted and runs asynchronously.
        mHandler.postDelayed(() -> {
            // An end hour of 0 is sent as 24, so an end of 00:30 goes out as 24:30.
            int hour24 = endHour == 0 ? 24 : endHour;
            addTimerByScene(mSetupTimerId, startHour, startMinute, hour24, endMinute, repeate, sceneId);
            isReadIds = true;
            // The completion event is posted right after the write is handed to the subclass.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isNeedDeleteTimerRemain ? 1000 : 0);
    }

    protected abstract void addTimerByScene(int id, int sh, int sm, int eh, int em, int repeat, int sceneId);

    /**
     * Returns the smallest id from 1 to 19 that no existing timer uses; for ids {1, 2, 4} it
     * returns 3, and it returns 0 when the list is null or all 19 ids are taken.
     */
    private int getTimerId() {
        if (mTimerInfos == null) {
            return 0;
        }
        int timerId = 0;
        for (int i = 1; i < 20; i++) {
            boolean find = false;
            for (MeshLightTimerInfo meshTimerInfo : mTimerInfos) {
                if (meshTimerInfo.getId() == i) {
                    find = true;
                }
            }
            if (!find) {
                timerId = i;
                break;
            }
        }
        return timerId;
    }

    /**
     * 在week的情况下，重复星期Bin
     *
     * @return
     */
    public int getRepeatWeek() {
        // Builds the mask lowest bit first: index i sets bit i and bit 7 is always 0, so indexes 0
        // and 2 give "10100000", reversed to binary 101, which is 5; no selection returns
        // 0b10000000 (128).
        StringBuilder builder = new StringBuilder();
        boolean isClear = true;
        for (int i = 0; i < 7; i++) {
            builder.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) isClear = false;
        }
        builder.append("0");//最后一位
        //如果不选择 就是0b10000000
        return isClear ? 0b10000000 : Integer.parseInt(new StringBuilder(builder.toString()).reverse().toString(), 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout and any delayed timer write so neither runs after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the current scene and range untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SCENE:
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null) {
                    if (!StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                        tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                    }
                }
                // The hook runs even when no scene came back.
                setDefaultInfoByChooseScene(mChooseSceneInfo);

                break;
            case REQUESTCODE_DATE: {
                calendarSelectDay = (CalendarSelectDay) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    // Choosing a range while in week style clears the weekday toggles and switches
                    // the style to date.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        //恢复week UI
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
                    CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
                    setRepeatDateText(firstSelectDay.toDate(), lastSelectDay.toDate());
                }
            }
            break;
        }
    }

    /**
     * 设置重复UI到默认状态
     *
     * @param isToWeek
     */
    public void setRepeatDefaultUI(boolean isToWeek) {
        // Switching to week style drops the date range and resets its label; switching to date
        // style clears the weekday toggles and summary.
        if (isToWeek) {
            //week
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

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
    }

    public void setRepeatDateText(Date startDate, Date endDate) {
    }

    protected abstract void getSceneList();

    /**
     * Called with the loaded scenes in edit mode; the first scene whose id matches the edited
     * timer's scene becomes the chosen scene, and mEditIdTimerInfo must be non-null.
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> sceneCombinationInfo) {
        for (CommonLightScenesInfo.PackageSceneInfo sceneInfo : sceneCombinationInfo) {
            if (mEditIdTimerInfo.getSceneId() == sceneInfo.getSceneId()) {
                mChooseSceneInfo = sceneInfo;
                tvApplicationScenario.setText(sceneInfo.getSceneName());
                break;
            }
        }
    }

}
