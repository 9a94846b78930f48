/*
 * Drives the shared screen for adding or editing a timer: a start/end time picker, either weekday
 * buttons or a date range, and a scene to run. Subclasses supply the device-specific work through
 * five abstract hooks: weekday clicks, loading scenes, querying a running countdown, sending the
 * timer and deleting a countdown. On save, the input is validated. For most connection models it
 * is then checked locally against the existing timers from the bundle, and getCountdownRemain runs
 * under a loading timeout. addTimer picks a timer id, can delete a countdown first, and passes the
 * values to addTimerByScene. The weekday choice lives in selectArray, shared with the grid
 * adapter, and getRepeatWeek packs it into a bit mask.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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
 * Subclasses must implement the abstract hooks; setPlantLightTimerEditInfo,
 * setDefaultInfoByChooseScene and setRepeatDateText are empty here and are optional overrides.
 */
public abstract class BaseStringLightTelinkAddTimerActivity extends BaseActivity {
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;
    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;
    /**
     * Timeout in milliseconds (10 s), used both for the loading dialog and for runnableTimeOut; it
     * is a mutable static, so changing it affects every instance.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;
    public boolean isContainGateway; //是否包含网关
    public CommonLightAddTimingAdapter mAdapter;
    private List<String> mRepeatList = new ArrayList<>();
    /**
     * repeate holds the weekday bit mask produced by getRepeatWeek and is refreshed from
     * selectArray on save and again in addTimer; chooseDays is not written in this class, though
     * the grow-lamp check on save reads it.
     */
    public int startHour, startMinute, endHour, endMinute, repeate, chooseDate, chooseDays;
    public int chooseMonth;
    /**
     * Key i is weekday button i and the value is whether it is selected; the same index becomes
     * bit i in getRepeatWeek.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    /**
     * Created with the constructing thread's looper, the main thread for an Activity; it carries
     * the loading timeout and the delayed send in addTimer.
     */
    public Handler mHandler = new Handler();
    private Dialog mConflictDialog;
    /**
     * Reset to false just before each countdown query on save.
     */
    public boolean isCountDownEventResponse;
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private List<MeshLightTimerInfo> mTimerInfos;  //所有定时信息
    public int mSetupTimerId;   //设置定时的实际Id
    public MeshLightTimerInfo mEditIdTimerInfo;   //要修改定时的定时信息
    public int sceneId;
    private ConflictCenterDialog mConflictCenterDialog; //定时冲突提示dialog
    /**
     * Set to true once addTimerByScene has been called.
     */
    public boolean isReadIds;
    public int timerRepeatStyle = REPEAT_WEEK;   //默认按周重复 ，1-星期；2-日期
    /**
     * Stays null until the date-range picker returns a result; a null range in date mode blocks
     * saving.
     */
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public boolean isPlantLight; //是否是植物灯
    public boolean isNeedStopCountdown; //添加定时成功后，是否还需要停止倒计时

    @Override
    protected int getViewId() {
        return R.layout.activity_stringlight_telink_add_timing;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Either value may be missing: without timers, the local conflict check passes and
        // getTimerId returns 0; without an edit timer, the screen runs in add mode.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the screen stays blank: no picker listener, adapter or data are
        // set up.
        if (mDeviceDto == null) {
            return;
        }
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices(); //是否包含网关
        // Order matters: initRepeatList calls notifyDataSetChanged on mAdapter, so the adapter
        // must exist first, and initData reads mRepeatList labels, so the list must be filled
        // before it.
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        // Seven columns, so the weekday buttons sit in one row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(mGridLayoutManager);
        // The adapter is given selectArray and mRepeatList; later changes to selectArray are
        // followed by notify calls so the grid redraws.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }


    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on a weekday button are forwarded; other child views in a cell are
            // ignored.
            if (view.getId() == R.id.week_btn) {
                onWeekItemChildClick(position);
            }
        }
    };

    protected abstract void onWeekItemChildClick(int position);

    private void initRepeatList() {
        // Labels come from the timing_repeat array, and every index starts unselected.
        String[] repeats = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(repeats));

        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Edit mode copies the stored timer into the fields; getSceneList lets the subclass load
        // scenes, and resolveData then matches them to the timer's scene id.
        if (mEditIdTimerInfo != null) {
            getSceneList();
            if ((!StringUtil.isEmpty(mEditIdTimerInfo.getName()))) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // Reversing the binary string puts the lowest bit first, so character i lines up with
            // weekday button i, as in getRepeatWeek.
            String repeat = new StringBuffer(StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate())).reverse().toString();
            // Timers that do not repeat by week are handed to setPlantLightTimerEditInfo, which
            // does nothing in this class.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(repeat);
        } else {
            // Add mode sets both start and end to the current time, so the range is empty until
            // the picker is moved.
            Date date = new Date();
            startHour = endHour = DateUtils.getHour(date);
            startMinute = endMinute = DateUtils.getMinute(date);
        }
        updateTimingViewUI();
    }

    public void setPlantLightTimerEditInfo(MeshLightTimerInfo meshLightTimerInfo) {
    }

    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int firstH, int firstM, int secondH, int secondM) {
            startHour = firstH;
            startMinute = firstM;
            endHour = secondH;
            endMinute = secondM;
            updateTimingViewUI();
        }
    };

    /**
     * Flips the button at position and rebuilds the label from all buttons; for example, if only
     * buttons 0 and 2 end up selected, the label is a space before each of their two names.
     */
    public void updateSelectArray(int position) {
        StringBuilder builder = new StringBuilder();
        boolean isNoSelect = true;
        boolean isAllSelect = true;
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean isSelected = selectArray.get(i);
                selectArray.put(i, !isSelected);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                builder.append(" ");
                builder.append(mRepeatList.get(i));
                isNoSelect = false;
            } else {
                isAllSelect = false;
            }
        }

        if (isNoSelect) {
            // Nothing selected gives an empty label for plant lights and the default string
            // otherwise; all seven selected gives the single all-days string.
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllSelect) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(builder.toString());
        }
    }


    public void updateTimingViewUI() {
        // An hour of 24 is shown as 00, so an end at hour 24 reads 00:00.
        String startTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endTime = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // The next-day marker shows when MeshLightUtils.isTomorrow judges that the range runs past
        // midnight.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE :
                View.GONE);
    }

    private void initEditViewUI(String repeat) {
        // The picker takes hours 0–23, so a stored 24 is passed as 0.
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        StringBuilder builder = new StringBuilder();
        boolean isNoSelect = true;
        boolean isAllSelect = true;
        // Sets button i from character i of the reversed string; the loop stops one short of the
        // end, so the final character never sets a button.
        for (int i = 0; i < repeat.length() - 1; i++) {
            selectArray.put(i, repeat.charAt(i) == '1');
            if (selectArray.get(i)) {
                builder.append(" ");
                builder.append(mRepeatList.get(i));
                isNoSelect = false;
            } else {
                isAllSelect = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (isNoSelect) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllSelect) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(builder.toString());
        }


    }

    @Override
    public void onBackPressed() {
        // The activity is finished through AppManager before the default back handling.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.save_btn, R.id.toolbar_back, R.id.application_scenario_btn, R.id.repeat_date_btn})
    public void UIClick(View v) {
        // A fresh bundle for each click; it stays empty when there is nothing to preselect.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn:  //情景选择
                if (mChooseSceneInfo != null) {
                    // Passes the current scene so the picker can preselect it.
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn: //选择重复的日期范围
                if (calendarSelectDay != null) {
                    // Passes the current range and whether date mode is active; with no range yet,
                    // the picker opens without either.
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.save_btn:
                // Checks run in order: a scene is set, a range exists in date mode, plant lights
                // in week mode have a weekday, and a date-mode timer has not already ended today.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }

                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                // 128 is the value getRepeatWeek returns when no weekday is selected.
                repeate = getRepeatWeek();
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 128) {
                    showToast(R.string.repeat_week027);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }

                //蓝牙关闭且没有其他可用的连接方式时，提示检查与设备的连接
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto
                        .getConnectModel()) && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                } else {
                    // From here the loading dialog is showing, so every early return below
                    // dismisses it first.
                    showLoading();
                    isNeedStopCountdown = false;
                    // These models also skip the grow-lamp check and the countdown query below;
                    // addTimer(false) sends without deleting a countdown.
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                            HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {//不做本地冲突检测，直接保存
                        addTimer(false);
                        return;
                    } else {
                        if (isConflictFromCurrentTimers()) {    //检测时间是否与其他定时冲突，如有冲突，提示并不保存
                            dismissLoading();
                            return;
                        }
                    }

                    // A grow lamp with no weekday selected and chooseDays of 0 has nothing to
                    // repeat on, so saving stops.
                    if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                            && repeate == 128 && chooseDays == 0) {   //生长灯按天不重复不能设置定时
                        dismissLoading();
                        showToast(R.string.option_date012);
                        return;
                    }

                    // The timeout is posted before the query; if it fires, runnableTimeOut hides
                    // the loading dialog and shows a failure toast.
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    isCountDownEventResponse = false;
                    getCountdownRemain();
                }
                break;
            default:
                break;
        }
    }


    protected abstract void getCountdownRemain();

    //判断此定时是否比当前时间早
    private boolean isLessCurrentTime() {
        // Only ranges that may include today and end on the same day are compared with the clock.
        Date nowDate = new Date();
        boolean isContainToday = false;
        if (timerRepeatStyle == REPEAT_WEEK) {
            // ANDs today's weekday bit with the selected mask; any common bit means today is
            // included.
            isContainToday = (DateUtils.getWeekBinary(DateUtils.getTodayWeek()) & getRepeatWeek()) > 0;
        } else {
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            isContainToday = TimerConflictUtils.isContainToday(lastSelectDay.getYear(), lastSelectDay.getMonth(),
                    lastSelectDay.getDay());
        }

        // Example: an end of 08:30 is 510 minutes and a current time of 09:00 is 540 minutes; 510
        // <= 540, so the timer counts as already past. Ranges crossing midnight are never treated
        // as past.
        if (isContainToday && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int hour = DateUtils.getHour(nowDate);
            int minute = DateUtils.getMinute(nowDate);
            return endHour * 60 + endMinute <= hour * 60 + minute;
        }
        return false;
    }

    //获取星期，填充信息
    public int getRepeatWeek() {
        // Example: buttons 0 and 2 give "1010000" plus the trailing "0", so "10100000"; reversed
        // this is "00000101", which is 5. With nothing selected the result is 128, bit 7 alone.
        StringBuilder cmd = new StringBuilder();
        boolean isNoSelect = true;
        for (int i = 0; i < 7; i++) {
            cmd.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                isNoSelect = false;
            }
        }
        cmd.append("0");
        return isNoSelect ? 128 : Integer.parseInt(new StringBuilder(cmd.toString()).reverse().toString(), 2);
    }

    /**
     * 判断是否冲突，冲突给出相应提示，不添加定时，并返回
     **/
    private boolean isConflictFromCurrentTimers() {
        // Without the list of existing timers, nothing can conflict.
        if (mTimerInfos == null) {
            return false;
        }

        int nowRepeat = getRepeatWeek();

        for (MeshLightTimerInfo timerInfo : mTimerInfos) {  //循环现有所有定时
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == timerInfo.getId()) {    //排除要修改的那一条定时，
                continue;
            }

            // Both timers repeat by weekday: the times and masks are compared by MeshLightUtils,
            // including the old timer's state.
            if (timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
                checkConflictInfo.setNewSh(startHour);
                checkConflictInfo.setNewSm(startMinute);
                checkConflictInfo.setNewEh(endHour);
                checkConflictInfo.setNewEm(endMinute);
                checkConflictInfo.setNewRe(nowRepeat);
                checkConflictInfo.setOldSh(timerInfo.getStartHour());
                checkConflictInfo.setOldSm(timerInfo.getStartMin());
                checkConflictInfo.setOldEh(timerInfo.getEndHour());
                checkConflictInfo.setOldEm(timerInfo.getEndMin());
                checkConflictInfo.setOldRe(timerInfo.getRepeate());
                checkConflictInfo.setState(timerInfo.getState());
                // A conflict only blocks saving when a non-empty description comes back; otherwise
                // the loop goes on to the next timer.
                if (MeshLightUtils.checkDateConflict(checkConflictInfo)) { //时间冲突
                    String conflictDescribe = MeshLightUtils.getConflictDescribe(this, checkConflictInfo);    //获取冲突提示
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else if (!timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                // Both timers use date ranges: each range is expanded into concrete start/end
                // pairs, which are tested for overlap.
                Map<String, List<Date>> datesByOldTimerInfo = getDatesByOldTimerInfo(timerInfo);
                Map<String, List<Date>> datesByChooseCalendarDay = getDatesByChooseCalendarDay();
                if (isConflictByDates(datesByOldTimerInfo, datesByChooseCalendarDay)) {
                    String conflictDescribe = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(),
                            timerInfo.getEndHour(), timerInfo.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else {
                // Mixed case, one weekday timer and one date-range timer: each side is expanded
                // with the helper that fits its style, then compared as dates.
                Map<String, List<Date>> oldDatesSection = null;
                if (timerInfo.isWeekRepeate()) {
                    oldDatesSection = TimerConflictUtils.getDatesByWeeks(timerInfo.getRepeate(), timerInfo.getStartHour(),
                            timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
                } else {
                    oldDatesSection = getDatesByOldTimerInfo(timerInfo);
                }

                Map<String, List<Date>> newDatesSection = null;
                if (timerRepeatStyle == REPEAT_WEEK) {
                    // This also writes the freshly computed mask into the repeate field.
                    newDatesSection = TimerConflictUtils.getDatesByWeeks(repeate = getRepeatWeek(), startHour, startMinute,
                            endHour, endMinute);
                } else {
                    newDatesSection = getDatesByChooseCalendarDay();
                }
                // If either side cannot be expanded, this timer is skipped and the remaining
                // timers are still checked.
                if (oldDatesSection == null || newDatesSection == null) {
                    continue;
                }
                if (isConflictByDates(oldDatesSection, newDatesSection)) {
                    String conflictDescribe = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(),
                            timerInfo.getEndHour(), timerInfo.getEndMin());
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
     * Compares every [start, end] pair of the old timer with every pair of the new one and returns
     * true at the first overlap found by DateUtils.isCrossByTimeDomain.
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldDatesSection, Map<String, List<Date>> newDatesSection) {

        Set<String> dateSections = oldDatesSection.keySet();
        for (String sectionFirst : dateSections) {  //将以前的时间端和现在的时间比较
            List<Date> firstDateSections = oldDatesSection.get(sectionFirst);
            // Only entries holding exactly a start and an end date are usable; others are skipped.
            if (firstDateSections == null || firstDateSections.size() != 2) {
                continue;
            }
            Set<String> newDateSections = newDatesSection.keySet();
            for (String sectionSecond : newDateSections) {
                List<Date> secondDateSections = newDatesSection.get(sectionSecond);
                if (secondDateSections == null || secondDateSections.size() != 2) {
                    continue;
                }
                if (DateUtils.isCrossByTimeDomain(firstDateSections.get(0), firstDateSections.get(1),
                        secondDateSections.get(0), secondDateSections.get(1))) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo timerInfo) {
        // The stored start and end months are reduced by one, while getDatesByChooseCalendarDay
        // passes CalendarDay months unchanged to the same helper.
        return TimerConflictUtils.getDatesByDateAndTimeSection(timerInfo.getStartYear(), timerInfo.getStartMonth() - 1, timerInfo
                        .getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth() - 1, timerInfo.getEndDate(),
                timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
    }

    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Null when no range has been picked; the mixed-case caller then skips that timer.
        if (calendarSelectDay == null) {
            return null;
        }
        CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
        // The range runs from the first to the last selected day, each day using the screen's
        // current start and end times.
        return TimerConflictUtils.getDatesByDateAndTimeSection(firstSelectDay.getYear(), firstSelectDay.getMonth(), firstSelectDay.getDay(),
                lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay(), startHour, startMinute, endHour, endMinute);
    }

    private String getConflictDescribe(int startHour, int startMinute, int endHour, int endMinute) {
        // Only the existing timer's times are filled in; the description is built from those
        // alone.
        MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
        checkConflictInfo.setOldSh(startHour);
        checkConflictInfo.setOldSm(startMinute);
        checkConflictInfo.setOldEh(endHour);
        checkConflictInfo.setOldEm(endMinute);
        return MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
    }

    /**
     * 判断是否与倒计时冲突
     */
    public boolean checkTimerCountdownConflict(int cId) {
        // Compares the current times and weekday mask with the countdown timer identified by cId.
        int nowRepeat = getRepeatWeek();
        //与倒计时类型的定时对比
        return MeshLightUtils.checkDateConflictPoint(false, cId, startHour, startMinute, endHour, endMinute, nowRepeat, 1);
    }

    /**
     * Runs only if still queued when the timeout expires; it removes the loading dialog and
     * reports the failure.
     */
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };


    /**
     * Maps hour 24 to 0 for display and for the picker; addTimer performs the reverse mapping for
     * the end hour.
     */
    public int get24To0(int hour) {
        return hour == 24 ? 0 : hour;
    }

    protected abstract void getSceneList();


    /**
     * 冲突 重新保存提示
     */
    public void showConflictDialog(int countdownValue) {
        // The loading dialog is dismissed first so the prompt is not hidden behind it.
        dismissLoading();

        // A second conflict prompt is not stacked on one still showing.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {    //冲突提示框还在显示
            return;
        }

        // countdownValue is in seconds; for example, 90 gives a time 90 000 ms from now, formatted
        // with DateUtils pattern 5 into the message.
        long closeTime = System.currentTimeMillis() + countdownValue * 1000;
        String time = DateUtils.getCommonFormat(5).format(closeTime);
        String formatStr = String.format(getString(R.string.socket103), time);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, formatStr, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming re-arms the timeout and saves with the countdown deleted first;
                // cancelling does nothing.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                addTimer(true);
            }

            @Override
            public void onCancel() {

            }
        });//显示定时与其余定时冲突，是否需要保存
        mConflictCenterDialog.show();
    }


    /**
     * 保存定时
     */
    public void addTimer(boolean isNeedCancelCountdown) {
        // The loading dialog gets the same 10 s timeout as the runnable.
        showLoading(SHOWLOADING_TIMEOUT);
        // A new timer takes the first free id; an edit keeps its stored id so the device entry is
        // overwritten.
        if (mEditIdTimerInfo == null) {
            mSetupTimerId = getTimerId();
        } else {
            mSetupTimerId = mEditIdTimerInfo.getId();
        }
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();

        if (isNeedCancelCountdown) { //当倒计时再运作时，如果要设置定时，需要把倒计时关闭
            deleteCountdown();
        }
        // After deleting a countdown, the send waits 1000 ms; otherwise it is posted with no
        // delay.
        mHandler.postDelayed(() -> {
            // An end hour of 0 is sent as 24, so a range ending at midnight ends at the close of
            // the same day.
            int newEndHour = (endHour == 0) ? 24 : endHour;
            addTimerByScene(mSetupTimerId, startHour, startMinute, newEndHour, endMinute, repeate, sceneId);
            isReadIds = true;
            // The completion event is posted right after the send call, not after any reply from
            // the device.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isNeedCancelCountdown ? 1000 : 0);
    }

    /**
     * 获取定时Id
     */
    private int getTimerId() {
        // Without the timer list, id 0 is used.
        if (mTimerInfos == null) {
            return 0;
        }
        //id最多十九个，查询是否有未使用的,有就返回
        for (int i = 1; i < 20; i++) {
            // Example: with existing ids 1, 2 and 4, id 1 and id 2 match, id 3 does not, so 3 is
            // returned.
            boolean isMatch = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                if (timerInfo.getId() == i) {
                    isMatch = true;
                }
            }
            if (!isMatch) {
                return i;
            }
        }
        // Returned when ids 1 to 19 are all taken.
        return 0;
    }


    protected abstract void addTimerByScene(int setupTimerId, int startHour, int startMinute, int endHour, int endMinute,
                                            int repeate, int sceneId);

    /**
     * 关闭倒计时的定时
     */
    protected abstract void deleteCountdown();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending timeout and any delayed send, so neither runs after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current scene and range untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SCENE:
                // The scene label is only updated when the result has a non-empty name.
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                // The hook is called even when no scene came back, so overrides must accept null.
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE:
                calendarSelectDay = (CalendarSelectDay) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    // Choosing a range while in week mode clears the weekday buttons and switches
                    // to date mode.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
                    CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
                    // Both ends are passed as Date values to setRepeatDateText, which does nothing
                    // in this class.
                    setRepeatDateText(firstSelectDay.toDate(), lastSelectDay.toDate());
                }
                break;
            default:
                break;
        }
    }

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo) {

    }

    public void setRepeatDateText(Date startDate, Date endDate) {
    }

    public void setRepeatDefaultUI(boolean isChooseDate) {
        // true clears the date range and restores its placeholder text; false unselects every
        // weekday button and resets the repeat label.
        if (isChooseDate) {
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

    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> infoList) {
        // Requires mEditIdTimerInfo to be set, as it is when initData calls getSceneList; the
        // first scene with a matching id wins, and with no match nothing changes.
        for (CommonLightScenesInfo.PackageSceneInfo info : infoList) {
            if (mEditIdTimerInfo.getSceneId() == info.getSceneId()) {
                mChooseSceneInfo = info;
                tvApplicationScenario.setText(info.getSceneName());
                return;
            }
        }
    }

}
