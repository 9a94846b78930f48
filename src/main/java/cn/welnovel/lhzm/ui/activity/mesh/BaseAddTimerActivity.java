/*
 * Adds a new lighting timer to the current device, or edits an existing one, then hands the result
 * to a subclass that sends it to the lamp. The start and end times come from the timing view. The
 * repeat rule is either a weekday mask built from the seven-cell grid or a date range from
 * ChooseDateRangeActivity, and the scene comes from a scene picker. Saving validates these inputs.
 * For some connection types it then calls addTimer at once; for the rest it first checks locally
 * for overlap with existing timers and then asks the subclass for the countdown's remaining time.
 * Every asynchronous step posts runnableTimeOut on mHandler, which hides the loading view and
 * shows a timeout message.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public abstract class BaseAddTimerActivity extends BaseActivity {

    /**
     * Values for timerRepeatStyle: REPEAT_WEEK uses the weekday mask from selectArray, REPEAT_DATE
     * uses the range held in calendarSelectDay.
     */
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;
    @BindView(R.id.application_scenario_btn)
    RelativeLayout applicationScenarioBtn;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    public CommonLightAddTimingAdapter mAdapter;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    public int sceneId;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private List<String> mRepeatList = new ArrayList<>();
    /**
     * One entry per weekday cell, keyed by grid position; getRepeatWeek turns position i into bit
     * i of the repeat mask.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    /**
     * The start and end of the timer window, written by the timing view listener, by initData, or
     * from the edited timer; an hour of 24 can occur and is shown as 0.
     */
    public int startHour, startMinute;
    public int endHour, endMinute;
    /**
     * Weekday bit mask as returned by getRepeatWeek, where 128 means no weekday is selected; it is
     * refreshed before each save and send.
     */
    public int repeate;
    public int chooseMonth;
    public int chooseDate;
    public int chooseDays;
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public Handler mHandler = new Handler();
    /**
     * Id of the timer being written, set in addTimer; it stays -1 until the first send.
     */
    public int mSetupTimerId = -1;
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;//10s 超时打底
    public boolean isContainGateway;
    private List<MeshLightTimerInfo> mTimerInfos;
    private ConflictCenterDialog mConflictCenterDialog;
    public boolean isReadIds;
    public boolean isStartEditTimer;
    public MeshLightTimerInfo mEditIdTimerInfo;
    /**
     * Both flags are reset on save before the countdown is read and are used by the subclasses
     * that handle the countdown response.
     */
    public boolean isNeedStopCountdown;
    public boolean isCountDownEventResponse;
    public boolean isPlantLight;
    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;
    /**
     * Starts in weekday mode and switches to date mode after a date range comes back from
     * ChooseDateRangeActivity.
     */
    public int timerRepeatStyle = REPEAT_WEEK;

    private Dialog mConflictDialog;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras may be absent. With no timer list, conflict checks pass and new timers get
        // id 1. With no edit timer, the screen creates a new timer.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_add_timing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing below runs, so the adapter, repeat list and times stay
        // unset.
        if (mDeviceDto == null) return;
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        // Seven columns, so the repeat labels lay out as a single row of weekdays.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
        // Devices with customized code 9 or 12 have no scene choice; save skips the scene check
        // for them and addTimer sends scene id 1.
        if (mDeviceDto.getCustomizedCode().equalsIgnoreCase("9") || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
            applicationScenarioBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The label array fixes how many weekday cells exist; each starts unselected so that
     * selectArray.size() matches the label count.
     */
    private void initRepeatList() {
        String[] stringArray = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(stringArray));
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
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
            // The edited timer's mask is written out as a bit string and reversed, mirroring the
            // reversal in getRepeatWeek, so that character i feeds selectArray position i in
            // initEditViewUI.
            String weeks = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            String revertWeeks = new StringBuffer(weeks).reverse().toString();
            // Timers that do not repeat by weekday carry a date range, which the overridable hook
            // is given the chance to load.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(revertWeeks);
        } else {
            final Date currentDate = new Date();
            // A new timer starts as an empty window at the current hour and minute.
            endHour = startHour = DateUtils.getHour(currentDate);
            endMinute = startMinute = DateUtils.getMinute(currentDate);
        }
        updateTimingViewUI();
    }

    /**
     * Overridable hook that does nothing here; it is called in edit mode for timers that do not
     * repeat by weekday.
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo timerInfo) {
    }

    /**
     * Copies each selection from the timing view into the shared time fields and refreshes the
     * labels; onDestroy sets this to null.
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startHour, int startMinute, int endHours, int endMinute) {
            BaseAddTimerActivity.this.startHour = startHour;
            BaseAddTimerActivity.this.startMinute = startMinute;
            BaseAddTimerActivity.this.endHour = endHours;
            BaseAddTimerActivity.this.endMinute = endMinute;
            updateTimingViewUI();
        }
    };

    /**
     * 更新面板UI
     */
    public void updateTimingViewUI() {
        // Hour 24 is shown as 00. The "tomorrow" label appears when MeshLightUtils.isTomorrow
        // judges that the end falls on the next day.
        int realStartHour = get24To0(startHour);
        String timeStartContent = String.format("%02d:%02d", realStartHour, startMinute);
        int realEndHour = get24To0(endHour);
        String timeEndContent = String.format("%02d:%02d", realEndHour, endMinute);
        tvStartTime.setText(timeStartContent);
        tvEndTime.setText(timeEndContent);
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps only 24 to 0; for example 24:00 is displayed and preselected as 00:00, and addTimer
     * maps an end hour of 0 back to 24.
     */
    public int get24To0(int hour) {
        return hour == 24 ? 0 : hour;
    }

    /**
     * 初始化编辑页面UI
     *
     * @param repeat
     */

    private void initEditViewUI(String repeat) {
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        StringBuilder stringBuilder = new StringBuilder();
        boolean isAll = true;
        boolean isNo = true;
        // The loop stops one character short of the string, so the last character is never copied
        // into selectArray. The label is "none" (or empty for plant lights), "every day", or the
        // chosen weekday names separated by spaces.
        for (int i = 0; i < repeat.length() - 1; i++) {
            selectArray.put(i, repeat.charAt(i) == '1');
            if (selectArray.get(i)) {
                stringBuilder.append(" ");
                stringBuilder.append(mRepeatList.get(i));
                isNo = false;
            } else {
                isAll = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (isNo) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAll) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(stringBuilder.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is removed through AppManager before the default back handling runs.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.application_scenario_btn, R.id.save_btn, R.id.repeat_date_btn, R.id.toolbar_back})
    public void UIClick(View view) {
        // A fresh bundle is built per click and carries only the extras of the branch that runs.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.application_scenario_btn:
                // The current scene id is passed so the picker can preselect it; with no scene
                // chosen yet, the picker opens with an empty bundle.
                if (mChooseSceneInfo != null) {
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn:
                // A previous range is handed back for editing; the flag tells the picker whether
                // that range is the active repeat rule.
                if (calendarSelectDay != null) {
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.save_btn:
                // The checks run in this order and stop at the first failure: scene chosen (unless
                // code 9 or 12), date range present in date mode, weekday chosen for plant lights
                // in weekday mode, window not already over today in date mode, then a usable link
                // to the lamp.
                if (!mDeviceDto.getCustomizedCode().equalsIgnoreCase("9") && !mDeviceDto.getCustomizedCode().equalsIgnoreCase("12") && mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                repeate = getRepeatWeek();
                // A value of 128 is the "no weekday" result of getRepeatWeek.
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 128) {
                    showToast(R.string.repeat_week027);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }
                // The send is blocked only when the lamp is none of the Wi-Fi, WiCom or Sigmesh
                // kinds, Bluetooth is off, and the home has no gateway.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }
                //添加定时器到灯端，是一个耗时过程，为防止异常退出，一直停留在一个页面，这里添加一个超时处理。
                showLoading();
                isNeedStopCountdown = false;
                // For these lamps the timer is sent directly, without the local conflict check or
                // the countdown read.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel()) || mDeviceDto.getCustomizedCode().equalsIgnoreCase("9") || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    addTimer(false);
                } else {
                    //先在本地检查与已有定时的冲突，再读取倒计时剩余时间
                    if (isConflictFromCurrentTimers()) {
                        // isConflictFromCurrentTimers has already shown the conflict text, so only
                        // the loading view is closed.
                        dismissLoading();
                        return;
                    } else {
                        HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
                        mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                        // Cleared before the asynchronous countdown request, so a response can be
                        // told apart from a stale one.
                        isCountDownEventResponse = false;
                        getCountdownRemain();
                    }
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    private boolean isLessCurrentTime() {
        final Date currentDate = new Date();
        boolean isToday;
        if (timerRepeatStyle == REPEAT_WEEK) {
            int todayWeek = DateUtils.getTodayWeek();
            int todayBinary = DateUtils.getWeekBinary(todayWeek);
            // Weekday mode: true when today's weekday bit is in the selected mask.
            boolean isToday1 = (todayBinary & getRepeatWeek()) > 0;
            isToday = isToday1;
        } else {
            // Date mode: today counts only when TimerConflictUtils.isContainToday accepts the last
            // day of the range, so this needs a non-null calendarSelectDay; save checks that
            // first.
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            int year = lastSelectDay.getYear();
            int month = lastSelectDay.getMonth();
            int day = lastSelectDay.getDay();
            isToday = TimerConflictUtils.isContainToday(year, month, day);
        }
        // Windows that end the next day are never treated as already over.
        if (isToday && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int currentHour          = DateUtils.getHour(currentDate);
            int currentMiniute       = DateUtils.getMinute(currentDate);
            int ph = this.endHour,pm = this.endMinute;
            // The comparison is in minutes of the day; for example an end of 08:30 (510) against a
            // current time of 09:00 (540) gives true, and an end equal to the current minute also
            // counts as over.
            if(ph * 60 + pm <= currentHour * 60 + currentMiniute){
                return true;
            }
        }
        return false;
    }

    /**
     * 返回true,表示有定时冲突
     *
     * @return
     */
    private boolean isConflictFromCurrentTimers() {
        // Returns true only after a conflict text has been shown; a detected overlap whose
        // description is empty does not stop the save.
        if (mTimerInfos == null) return false;
        int repeat = getRepeatWeek();
        for (MeshLightTimerInfo info : mTimerInfos) {
            // When editing, the timer's own stored copy is skipped so that it cannot conflict with
            // itself.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == info.getId())
                continue;
            // Two weekday timers are compared by MeshLightUtils using both windows, both masks and
            // the existing timer's state.
            if(info.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK){//周定时和周定时比较
                MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
                conflictInfo.setNewSh(startHour);
                conflictInfo.setNewSm(startMinute);
                conflictInfo.setNewEh(endHour);
                conflictInfo.setNewEm(endMinute);
                conflictInfo.setNewRe(repeat);

                conflictInfo.setOldSh(info.getStartHour());
                conflictInfo.setOldSm(info.getStartMin());
                conflictInfo.setOldEh(info.getEndHour());
                conflictInfo.setOldEm(info.getEndMin());
                conflictInfo.setOldRe(info.getRepeate());

                conflictInfo.setState(info.getState());
                if (MeshLightUtils.checkDateConflict(conflictInfo)) {
                    String describe = MeshLightUtils.getConflictDescribe(BaseAddTimerActivity.this, conflictInfo);
                    if (!StringUtil.isEmpty(describe)) {
                        showToast(describe);
                        return true;
                    }
                }
                continue;
            }

            // Two date timers are expanded to per-day time windows over their ranges and checked
            // for any overlap.
            if(!info.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE){//日期的和日期的，需要比较开始日期和结束日期的区间
                Map<String,List<Date>> oldDates = getDatesByOldTimerInfo(info);
                Map<String,List<Date>> newDates = getDatesByChooseCalendarDay();
                if(isConflictByDates(oldDates,newDates)){
                    String describe = getConflictDescribe(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
                    if (!StringUtil.isEmpty(describe)) {
                        showToast(describe);
                        return true;
                    }
                }
                continue;
            }

            //日期和周期比较
            Map<String,List<Date>> oldDates;
            // Mixed case: the weekday side is expanded into dated windows by getDatesByWeeks so
            // both sides share the date-map form.
            if(info.isWeekRepeate()){
                oldDates = TimerConflictUtils.getDatesByWeeks(info.getRepeate(),info.getStartHour(),info.getStartMin(),info.getEndHour(),info.getEndMin());
            }else{
                oldDates = getDatesByOldTimerInfo(info);
            }
            Map<String,List<Date>> newDates;
            if(timerRepeatStyle == REPEAT_WEEK){
                // This also refreshes the repeate field as a side effect.
                repeate = getRepeatWeek();
                newDates = TimerConflictUtils.getDatesByWeeks(repeate,startHour,startMinute,endHour,endMinute);
            }else{
                newDates = getDatesByChooseCalendarDay();
            }
            // If either side yields no date map, this timer is skipped and the loop moves on to
            // the remaining timers.
            if(oldDates == null || newDates == null){
                continue;
            }
            if(isConflictByDates(oldDates,newDates)){
                String describe = getConflictDescribe(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
                if (!StringUtil.isEmpty(describe)) {
                    showToast(describe);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 判断两个日期集合里的时间是否存在交叉
     * @param oldDates
     * @param newDates
     * @return
     */
    private boolean isConflictByDates(Map<String,List<Date>> oldDates,Map<String,List<Date>> newDates){
        // Each map value must be a two-element [start, end] list; other entries are skipped, and
        // the first crossing pair of windows ends the search with true.
        Set<String> oldDateSets = oldDates.keySet();
        for(String oldDateKey : oldDateSets){
            List<Date> oldDateList = oldDates.get(oldDateKey);
            if(oldDateList == null || oldDateList.size() != 2){
                continue;
            }
            //判断两组时间（4个时间点）是否交叉
            Set<String> newDateSets = newDates.keySet();
            for(String newDateKey : newDateSets){
                List<Date> newDateList = newDates.get(newDateKey);
                if(newDateList == null || newDateList.size() != 2){
                    continue;
                }
                // Every old window is checked against every new window, so the cost grows with the
                // product of the two map sizes.
                if(DateUtils.isCrossByTimeDomain(oldDateList.get(0),oldDateList.get(1),newDateList.get(0),newDateList.get(1))){
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String,List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo info){
        // The stored start and end months are passed one lower than stored, while
        // getDatesByChooseCalendarDay passes CalendarDay months unchanged.
        return TimerConflictUtils.getDatesByDateAndTimeSection(info.getStartYear(),info.getStartMonth()-1,info.getStartDate(),
                info.getEndYear(),info.getEndMonth() - 1,info.getEndDate(),info.getStartHour(),info.getStartMin(),info.getEndHour(),info.getEndMin());
    }

    private Map<String,List<Date>> getDatesByChooseCalendarDay(){
        // Returns null when no range is chosen; the mixed-case branch of
        // isConflictFromCurrentTimers then skips the timer.
        if(calendarSelectDay == null) return null;
        CalendarDay startDay = calendarSelectDay.getFirstSelectDay();

        CalendarDay endDay = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(startDay.getYear(),startDay.getMonth(),startDay.getDay(),
                endDay.getYear(),endDay.getMonth(),endDay.getDay(),startHour,startMinute,endHour,endMinute);
    }

    /**
     * Only the existing timer's window is filled in, which is all this description needs.
     */
    private String getConflictDescribe(int startHour, int startMin, int endHour, int endMin) {
        MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
        conflictInfo.setOldSh(startHour);
        conflictInfo.setOldSm(startMin);
        conflictInfo.setOldEh(endHour);
        conflictInfo.setOldEm(endMin);
        return MeshLightUtils.getConflictDescribe(BaseAddTimerActivity.this, conflictInfo);
    }

    /**
     * 检查当前设置的定时与倒计时是否冲突
     *
     * @param timerId
     * @return
     */
    public boolean checkTimerCountdownConflict(int timerId) {
        // Checks the current window and weekday mask against a countdown for the given timer id,
        // using MeshLightUtils.checkDateConflictPoint.
        int repeat = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, timerId, startHour, startMinute, endHour, endMinute, repeat, 1);
    }

    /**
     * 显示定时器冲突的dialog
     *
     * @param second
     */
    public void showConflictDialog(int second) {
        dismissLoading();
        // The loading view is closed first; if a conflict dialog is already showing, no second one
        // is stacked.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing())
            return;
        // The countdown's end time is now plus the remaining seconds; for example 90 seconds at
        // 10:00:00 gives 10:01:30, which is formatted into the message.
        long currentTimer = System.currentTimeMillis() + second * 1000;
        String dateString = DateUtils.getCommonFormat(5).format(currentTimer);
        String content = String.format(getString(R.string.socket103), dateString);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming restarts the timeout and sends with isConflict true, which deletes
                // the countdown before writing the timer; cancelling does nothing.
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
     * 判断重复选项UI点击
     *
     * @param position
     */
    protected abstract void onWeekItemChildClick(int position);

    protected abstract void getSceneList();

    /**
     * 更新选择星期几的选中数组
     *
     * @param position
     */
    public void updateSelectArray(int position) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isAll = true;
        boolean isNo = true;
        // Toggles only the tapped position, then rebuilds the repeat label from all cells using
        // the same none / every day / list rule as initEditViewUI.
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean select = selectArray.get(i);
                selectArray.put(i, !select);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                stringBuilder.append(" ");
                stringBuilder.append(mRepeatList.get(i));
                isNo = false;
            } else {
                isAll = false;
            }
        }
        if (isNo) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAll) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(stringBuilder.toString());
        }
    }

    protected abstract void getCountdownRemain();

    public void addTimer(boolean isConflict) {
        showLoading(SHOWLOADING_TIMEOUT);
        // Edits reuse the stored id; new timers get the lowest free id from getTimerId.
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        // Devices with code 9 or 12 always send scene id 1; all others need mChooseSceneInfo,
        // which save has already checked.
        if (mDeviceDto.getCustomizedCode().equalsIgnoreCase("9") || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
            sceneId = 1;
        } else {
            sceneId = mChooseSceneInfo.getSceneId();
        }
        // The countdown is deleted first, and the write is delayed by 1000 ms; without a conflict
        // the delay is 0 and the write runs on the next handler turn.
        if (isConflict) {
            deleteCountdown();
        }
        mHandler.postDelayed(() -> {
            isStartEditTimer = true;
            // An end hour of 0 is sent as 24, the reverse of get24To0; for example 22:00–00:00
            // goes out as 22:00–24:00.
            int realEndHour = this.endHour == 0 ? 24 : this.endHour;
            addTimerByScene(mSetupTimerId, startHour, startMinute, realEndHour, endMinute, repeate, sceneId);
            // Flags for subclass response handling are set after the send call, and the completion
            // event is posted right after the send call is made, not when the lamp replies.
            isReadIds = true;
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isConflict ? 1000 : 0);
    }

    protected abstract void deleteCountdown();

    protected abstract void addTimerByScene(int mSetupTimerId, int startHour, int startMinute, int realEndHour, int endMinute, int repeate, int sceneId);

    /**
     * Scans ids 1 to 19 in order and returns the first one no existing timer uses; for example
     * with timers 1, 2 and 4 it returns 3.
     */
    private int getTimerId() {
        if (mTimerInfos == null) return 1;
        int getId = 1;
        for (int i = 1; i < 20; i++) {
            boolean isAdd = false;
            for (MeshLightTimerInfo info : mTimerInfos) {
                if (info.getId() == i) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                getId = i;
                break;
            }
        }
        return getId;
    }

    /**
     * 获取重复
     *
     * @return
     */
    public int getRepeatWeek() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isNo = true;
        // Position i is written as the i-th character and a trailing 0 is added; reversing makes
        // position i bit i and leaves bit 7 clear.
        for (int i = 0; i < 7; i++) {
            stringBuilder.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                isNo = false;
            }
        }
        stringBuilder.append("0");
        // Example: positions 0 and 2 selected give "10100000", reversed "00000101", so 5; all
        // seven give 127, and none gives 128.
        return isNo ? 128 : Integer.parseInt(new StringBuilder(stringBuilder.toString()).reverse().toString(), 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending timeouts and delayed sends are dropped, so none of them touches views after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    /**
     * Posted before each asynchronous step; if it is not removed from mHandler first, it closes
     * the loading view after SHOWLOADING_TIMEOUT and shows the timeout text.
     */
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
        // Cancelled or failed picker results leave the current state unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUESTCODE_SCENE) {
            mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
            if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
            }
            setDefaultInfoByChooseScene(this.mChooseSceneInfo);
        } else if (requestCode == REQUESTCODE_DATE) {
            calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
            if (calendarSelectDay == null) return;
            // Choosing a range while in weekday mode clears the weekday selection and switches to
            // date mode; in date mode the new range simply replaces the old one.
            if (timerRepeatStyle == REPEAT_WEEK) {
                setRepeatDefaultUI(false);
                timerRepeatStyle = REPEAT_DATE;
            }
            CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            setRepeatDateText(firstSelectDay.toDate(), lastSelectDay.toDate());
        }
    }

    /**
     * Overridable hooks that do nothing here, called after a date range or a scene is picked.
     */
    public void setRepeatDateText(Date firstDate, Date lastDate) {
    }

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo chooseSceneInfo) {
    }

    /**
     * True clears the date range and its label; false clears every weekday cell and resets the
     * repeat label.
     */
    public void setRepeatDefaultUI(boolean isNo) {
        if (isNo) {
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
     * Called with the scene list in edit mode; getSceneList runs from initData only when
     * mEditIdTimerInfo is set. The first scene whose id matches the edited timer becomes the
     * current choice.
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> sceneInfoList) {
        for (CommonLightScenesInfo.PackageSceneInfo info : sceneInfoList) {
            if (mEditIdTimerInfo.getSceneId() == info.getSceneId()) {
                mChooseSceneInfo = info;
                tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                break;
            }
        }
    }

    /**
     * Only taps on the week button inside a cell reach the subclass, which decides how the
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
}
