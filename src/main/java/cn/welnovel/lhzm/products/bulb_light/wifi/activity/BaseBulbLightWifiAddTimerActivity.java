/*
 * Builds a screen for creating or editing a timed scene on a bulb light: the user picks a start
 * and end time, a scene, and either weekdays or a date range, and the save button validates the
 * choice before handing it to subclass-specific device calls. Weekday choices live in selectArray
 * and are packed into a bit mask by getRepeatWeek. Existing timers passed in the bundle are
 * checked for overlap, comparing weekday timers directly and expanding date-based ones into
 * concrete date spans. Subclasses supply the countdown query, countdown deletion, scene loading
 * and the actual send; addTimer sequences these through mHandler.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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

public abstract class BaseBulbLightWifiAddTimerActivity extends BaseActivity {

    /**
     * Request codes used to tell apart the scene picker result and the date range picker result in
     * onActivityResult.
     */
    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;
    /**
     * Values for timerRepeatStyle: REPEAT_WEEK repeats on the selected weekdays, REPEAT_DATE runs
     * across the range held in calendarSelectDay.
     */
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    /**
     * Weekday labels from the timing_repeat string array; an index here is the same index used in
     * selectArray and the bit position in the repeat mask.
     */
    private List<String> mRepeatList = new ArrayList<>();
    public CommonLightAddTimingAdapter mAdapter;
    /**
     * Maps a weekday index to whether it is selected; the adapter reads it directly, so every
     * change must be followed by an adapter notify call.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;


    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;

    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;

    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;

    public Handler mHandler = new Handler();
    /**
     * Delay in milliseconds passed to postDelayed for runnableTimeOut and to showLoading in
     * addTimer.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;

    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * 按照星期重复（默认）
     */
    public int timerRepeatStyle = REPEAT_WEEK;
    /**
     * 是否包含网关
     */
    public boolean isContainGateway;
    /**
     * Scene chosen for the timer; save is refused while it is null, and addTimer reads its scene
     * id.
     */
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public int chooseMonth;
    public int chooseDate;
    /**
     * Read only by the grow-lamp check in the save handler, where zero together with no selected
     * weekday blocks saving.
     */
    public int chooseDays;
    public int sceneId;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Repeat bit mask as produced by getRepeatWeek; 128 means no weekday is selected.
     */
    public int repeate;
    /**
     * Id sent with the timer: the edited timer's id, or the first free id from getTimerId.
     */
    public int mSetupTimerId;
    /**
     * 倒计时查询是否已响应
     */
    public boolean isCountDownEventResponse;
    public boolean isNeedStopCountdown;
    public boolean isReadIds;
    public boolean isPlantLight;
    /**
     * Existing timers of the device, used both for conflict checks and for picking a free id; null
     * when the bundle carried none, which disables both.
     */
    private ArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * Timer being edited, or null when a new timer is being added; it decides between edit and
     * create paths in initData and addTimer.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;
    private Dialog mConflictDialog;

    @Override
    protected void onGetBundle(Bundle savedInstanceState) {
        // Both extras are optional; a missing one leaves the field null, which the rest of the
        // class treats as no existing timers or as create mode.
        mTimerInfos = (ArrayList<MeshLightTimerInfo>) savedInstanceState.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) savedInstanceState.getSerializable("edit_timer_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing else is set up, so the list, adapter and time view stay
        // uninitialized.
        if (mDeviceDto == null) return;
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // The adapter must exist before initRepeatList calls notifyDataSetChanged on it, and
        // initData needs both the labels and the adapter for the edit UI.
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        // Seven columns so the weekday buttons fit in one row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        String[] mRepeat = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(mRepeat));
        // Every weekday starts unselected, which makes getRepeatWeek return 128 until the user
        // picks one.
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        if (mEditIdTimerInfo != null) {
            // In edit mode the times and repeat mask are copied from the stored timer; the scene
            // itself is matched later in resolveData once the subclass has loaded the scene list.
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            String binString = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            // Reversing puts the lowest bit first, so character i of the string matches weekday
            // index i in selectArray.
            binString = new StringBuffer(binString).reverse().toString();
            // Date-range timers hand their dates to the subclass hook; the weekday string is still
            // applied below.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(binString);
        } else {
            // A new timer starts as a zero-length span at the current hour and minute.
            Date date = new Date();
            endHour = startHour = DateUtils.getHour(date);
            endMinute = startMinute = DateUtils.getMinute(date);
        }
        updateTimingViewUI();
    }

    /**
     * Hook with an empty body, called from initData only for edited timers that are not
     * weekday-based.
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo timerInfo) {

    }

    /**
     * Routes clicks on a weekday button to the subclass, which decides how the toggle is applied.
     */
    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.week_btn:
                    onWeekItemChildClick(position);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Called with the adapter position of the tapped weekday button.
     */
    protected abstract void onWeekItemChildClick(int position);

    /**
     * 更新选择重复星期表
     */
    public void updateSelectArray(int position) {
        // Toggles the tapped weekday and rebuilds the repeat label in a single pass over all
        // entries. With none selected the label is empty for plant lights or the downlight031
        // string otherwise; with all seven selected it is socket048; otherwise the names are
        // joined, each preceded by a space. Example: selecting indices 0 and 2 yields " name0
        // name2".
        StringBuilder tempChoose = new StringBuilder();
        boolean noChoose = true;
        boolean allChoose = true;
        for (int j = 0; j < selectArray.size(); j++) {
            if (position == j) {
                boolean temp = selectArray.get(j);
                selectArray.put(j, !temp);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(j)) {
                noChoose = false;
                tempChoose.append(" ");
                tempChoose.append(mRepeatList.get(j));
            } else {
                allChoose = false;
            }
        }
        if (noChoose) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (allChoose) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(tempChoose.toString());
        }
    }

    /**
     * 设备定时时间段
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startHour, int startMinute, int endHour, int endMinute) {
            BaseBulbLightWifiAddTimerActivity.this.startHour = startHour;
            BaseBulbLightWifiAddTimerActivity.this.startMinute = startMinute;
            BaseBulbLightWifiAddTimerActivity.this.endHour = endHour;
            BaseBulbLightWifiAddTimerActivity.this.endMinute = endMinute;

            updateTimingViewUI();

        }
    };

    public void updateTimingViewUI() {
        // Hour 24 is displayed as 00, so an end at midnight reads 00:00 instead of 24:00.
        String startTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endTime = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // The tomorrow marker is shown when MeshLightUtils.isTomorrow reports that the span runs
        // past the start day.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps hour 24 to 0 for display and for the picker; addTimer maps an end hour of 0 back to 24
     * before sending.
     */
    public int get24To0(int endHour) {
        if (endHour == 24) return 0;
        return endHour;
    }


    /**
     * Restores the picker and weekday selection from the stored timer. The loop stops one
     * character short of the end, so the last character of the reversed string never reaches
     * selectArray; the label rules are the same as in updateSelectArray.
     */
    private void initEditViewUI(String binString) {
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        StringBuilder tempChoose = new StringBuilder();
        boolean noChoose = true;
        boolean allChoose = true;
        for (int i = 0; i < binString.length() - 1; i++) {
            // A character of '1' marks the weekday at that index as selected.
            boolean flag = binString.charAt(i) == '1' ? true : false;
            selectArray.put(i, flag);
            if (selectArray.get(i)) {
                noChoose = false;
                tempChoose.append(" ");
                tempChoose.append(mRepeatList.get(i));
            } else {
                allChoose = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (noChoose) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (allChoose) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(tempChoose.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this activity through the app's AppManager before the default back handling.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_bulblight_wifi_add_timing;
    }

    @OnClick({R.id.toolbar_back, R.id.save_btn, R.id.application_scenario_btn, R.id.repeat_date_btn})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.save_btn:
                // Save checks run in this order and each failure stops with a toast: a scene must
                // be chosen, date mode needs a range, plant lights in weekday mode need at least
                // one day, and a date-mode span must not have already ended today.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                repeate = getRepeatWeek();
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 128) {
                    showToast(R.string.repeat_week027);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }
                // Devices outside the Wi-Fi, WiCom and sigmesh types need Bluetooth on, or a
                // gateway in the home, to be reached.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !BluetoothManager.isBluetoothEnabled() && !HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    if (!isContainGateway) {
                        showToast(getResources().getString(R.string.barn007));
                        return;
                    }
                }
                showLoading();
                // Sigmesh and WiCom lamps skip the local conflict check and the countdown query
                // and are written directly with no countdown deletion.
                isNeedStopCountdown = false;
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    addTimer(false);
                    return;
                }
                // A conflict with a stored timer already showed its own toast, so only the loading
                // indicator needs dismissing here.
                if (isConflictFromCurrentTimers()) {
                    dismissLoading();
                    return;
                }
                // For grow lamps, no weekday selected (mask 128) together with zero chooseDays is
                // rejected.
                if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory()) && repeate == 128 && chooseDays == 0) {
                    dismissLoading();
                    showToast(R.string.option_date012);
                    return;
                }
                // The timeout is scheduled before the subclass countdown query, so loading is
                // dismissed with socket019 if runnableTimeOut is still queued on mHandler after
                // SHOWLOADING_TIMEOUT ms.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                isCountDownEventResponse = false; // 初始化为默认未响应
                getCountdownRemain();
                break;
            case R.id.application_scenario_btn:
                if (mChooseSceneInfo != null) {
                    // Passes the current scene id so the picker can mark it; with no scene chosen
                    // the bundle is empty.
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle,REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn:
                if (calendarSelectDay != null) {
                    // Passes the current range back to the date picker, along with whether the
                    // screen is already in date mode.
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
        }
    }

    /**
     * Reports whether the chosen span has already ended today, counted in minutes since midnight.
     * Today counts if its weekday bit is in the repeat mask, or in date mode if isContainToday
     * accepts the last selected day. An end before the start wraps to the next day: start 22:00
     * and end 01:00 give choose = 60 + 1440 = 1500, so at 23:00 (1380) the result is false.
     */
    private boolean isLessCurrentTime() {
        Date date = new Date();
        boolean contain = false;
        if (timerRepeatStyle == REPEAT_WEEK) {
            contain = (DateUtils.getWeekBinary(DateUtils.getTodayWeek()) & getRepeatWeek()) > 0;
        } else {
            CalendarDay cd = calendarSelectDay.getLastSelectDay();
            contain = TimerConflictUtils.isContainToday(cd.getYear(), cd.getMonth(), cd.getDay());
        }
        if (contain) {
            int nowTime = DateUtils.getHour(date) * 60 + DateUtils.getMinute(date);
            int choose = endHour * 60 + endMinute;
            if (choose < startHour * 60 + startMinute) choose += 24 * 60;
            return choose <= nowTime;
        }
        return false;
    }

    /**
     * Compares the new timer with each stored timer and stops at the first conflict that yields a
     * non-empty description, after showing it as a toast; a conflict with an empty description is
     * passed over. Weekday against weekday uses MeshLightUtils.checkDateConflict, date against
     * date compares expanded date spans, and mixed pairs expand the weekday side into dates with
     * getDatesByWeeks.
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) return false;

        int repeat = getRepeatWeek();
        for (MeshLightTimerInfo info : mTimerInfos) {
            // 编辑时不检查自身
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == info.getId()) {
                continue;
            }
            if (info.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                MeshCheckConflictInfo checkInfo = new MeshCheckConflictInfo();
                checkInfo.setNewSh(startHour);
                checkInfo.setNewSm(startMinute);
                checkInfo.setNewEh(endHour);
                checkInfo.setNewEm(endMinute);
                checkInfo.setNewRe(repeat);
                checkInfo.setOldSh(info.getStartHour());
                checkInfo.setOldSm(info.getStartMin());
                checkInfo.setOldEh(info.getEndHour());
                checkInfo.setOldEm(info.getEndMin());
                checkInfo.setOldRe(info.getRepeate());
                checkInfo.setState(info.getState());
                if (MeshLightUtils.checkDateConflict(checkInfo)) {
                    String conflictDescribe = MeshLightUtils.getConflictDescribe(this, checkInfo);
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else if (!info.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                Map<String, List<Date>> oldDateMap = getDatesByOldTimerInfo(info);
                Map<String, List<Date>> newDateMap = getDatesByChooseCalendarDay();
                if (isConflictByDates(oldDateMap, newDateMap)) {
                    String conflictDescribe = getConflictDescribe(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else {
                Map<String, List<Date>> oldDateMap;
                if (info.isWeekRepeate()) {
                    oldDateMap = TimerConflictUtils.getDatesByWeeks(info.getRepeate(), info.getStartHour(), info.getStartMin(),
                            info.getEndHour(), info.getEndMin());
                } else {
                    oldDateMap = getDatesByOldTimerInfo(info);
                }
                Map<String, List<Date>> newDateMap;
                if (timerRepeatStyle == REPEAT_WEEK) {
                    // In this branch the repeate field is also updated from the current selection
                    // as a side effect.
                    newDateMap = TimerConflictUtils.getDatesByWeeks(repeate = getRepeatWeek(), startHour, startMinute, endHour, endMinute);
                } else {
                    newDateMap = getDatesByChooseCalendarDay();
                }
                // A side that cannot be expanded, such as a missing calendar range, is skipped
                // rather than treated as a conflict.
                if (oldDateMap == null || newDateMap == null) {
                    continue;
                }
                if (isConflictByDates(oldDateMap, newDateMap)) {
                    String conflictDescribe = getConflictDescribe(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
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
     * Each map value is expected to be a two-element start and end pair; entries of any other size
     * are skipped. Returns true as soon as any old pair crosses any new pair, so the cost is the
     * product of the two map sizes.
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldDateMap, Map<String, List<Date>> newDateMap) {
        for (String oldKey : oldDateMap.keySet()) {
            List<Date> oldDates = oldDateMap.get(oldKey);
            if (oldDates != null && oldDates.size() == 2) {
                for (String newKey : newDateMap.keySet()) {
                    List<Date> newDates = newDateMap.get(newKey);
                    if (newDates == null || newDates.size() != 2) continue;
                    if (DateUtils.isCrossByTimeDomain(oldDates.get(0), oldDates.get(1), newDates.get(0), newDates.get(1))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo info) {
        // The stored timer's months are shifted down by one before the call, while
        // getDatesByChooseCalendarDay passes the calendar months unchanged.
        return TimerConflictUtils.getDatesByDateAndTimeSection(info.getStartYear(), info.getStartMonth() - 1, info.getStartDate(),
                info.getEndYear(), info.getEndMonth() - 1, info.getEndDate(), info.getStartHour(), info.getStartMin(),
                info.getEndHour(), info.getEndMin());
    }

    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Null when no range has been chosen; the mixed branch of the conflict check skips on
        // null.
        if (calendarSelectDay == null) return null;
        // The span covers every day from the first to the last selected calendar day, using the
        // activity's current start and end time.
        CalendarDay first = calendarSelectDay.getFirstSelectDay();
        CalendarDay last = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(first.getYear(), first.getMonth(), first.getDay(),
                last.getYear(), last.getMonth(), last.getDay(),
                startHour, startMinute, endHour, endMinute);
    }

    /**
     * Only the old timer's times are filled in, so the message describes the existing timer that
     * conflicts.
     */
    private String getConflictDescribe(int startHour, int startMinute, int endHour, int endMinute) {
        MeshCheckConflictInfo checkInfo = new MeshCheckConflictInfo();
        checkInfo.setOldSh(startHour);
        checkInfo.setOldSm(startMinute);
        checkInfo.setOldEh(endHour);
        checkInfo.setOldEm(endMinute);
        return MeshLightUtils.getConflictDescribe(this, checkInfo);
    }


    /**
     * Subclass query for a running countdown; isCountDownEventResponse is reset just before it is
     * called from the save handler.
     */
    protected abstract void getCountdownRemain();

    protected abstract void deleteCountdown();

    /**
     * 加载超时处理
     */
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * 检测新定时时间是否和预约倒计时冲突
     */
    public boolean checkTimerCountdownConflict(int minute) {
        int repeat = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, minute, startHour, startMinute, endHour, endMinute, repeat, 1);
    }

    /**
     * 设备定时冲突提示
     */
    public void showConflictDialog(int time) {
        // Does nothing further while a conflict dialog is already visible, so repeated results
        // cannot stack dialogs.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) return;
        // time is treated as seconds, converted to milliseconds and added to the current time to
        // show when the countdown ends.
        String remainTime = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + time * 1000);
        String content = String.format(getString(R.string.socket103), remainTime);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming restarts the timeout and adds the timer with countdown deletion;
                // cancelling leaves loading already dismissed above.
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
     * Requires mChooseSceneInfo to be non-null; the save handler checks this before any path that
     * reaches here.
     */
    public void addTimer(boolean isDeletePoint) {
        showLoading(SHOWLOADING_TIMEOUT);
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();
        if (isDeletePoint) {
            // When the countdown must be removed, the send is delayed by 1000 ms after
            // deleteCountdown; otherwise it is still posted to mHandler with zero delay and runs
            // after the current message.
            deleteCountdown(); // 添加新定时前先同步删除倒计时
        }
        mHandler.postDelayed(() -> {
            // An end hour of 0 is sent as 24, undoing get24To0 used for display.
            int endH = endHour == 0 ? 24 : endHour;
            addTimerByScene(mSetupTimerId, startHour, startMinute, endH, endMinute, repeate, sceneId);
            isReadIds = true;
            // isReadIds is set and AddTimerCompleteEvent is posted right after addTimerByScene
            // returns, inside the same posted task.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isDeletePoint ? 1000 : 0);
    }

    protected abstract void addTimerByScene(int timerId, int his, int mins, int endH, int endM, int repeat, int SceneId);

    /**
     * Returns the smallest id from 1 to 19 not used by a stored timer; ids {1, 2, 4} give 3.
     * Returns 0 when no list was passed in or all of 1 to 19 are taken.
     */
    private int getTimerId() {
        if (mTimerInfos == null) return 0;
        for (int i = 1; i < 20; i++) {
            boolean isContain = false;
            for (MeshLightTimerInfo info : mTimerInfos) {
                if (info.getId() == i) {
                    isContain = true;
                }
            }
            if (!isContain) return i; // 取第一个不包含的ID
        }
        return 0;
    }

    protected abstract void getSceneList();


    /**
     * Packs weekdays 0 to 6 into bits 0 to 6: the string is built with day 0 first plus a trailing
     * 0, then reversed before parsing as binary. Selecting days 0 and 2 gives "10100000", reversed
     * "00000101", which is 5. Bit 7 is set only by the 128 returned when nothing is selected.
     */
    public int getRepeatWeek() {
        StringBuilder binString = new StringBuilder();
        boolean allNoChoose = true;
        for (int i = 0; i < 7; i++) {
            binString.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) allNoChoose = false;
        }
        binString.append("0");
        if (allNoChoose) return 128; // 未选择任何星期时返回128
        binString = new StringBuilder(binString.toString()).reverse();
        return Integer.parseInt(binString.toString(), 2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts and delayed sends, so none of them runs against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUESTCODE_SCENE) {
            // The scene is replaced even by a null result, and the hook is then called with that
            // value.
            mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
            if (mChooseSceneInfo != null) {
                if (!StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
            }
            setDefaultInfoByChooseScene(mChooseSceneInfo); // 选择场景后更新默认信息
        } else if (requestCode == REQUESTCODE_DATE) {
            calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
            if (calendarSelectDay != null) {
                // Switching from weekday mode to date mode clears the weekday selection, since the
                // two styles are not combined.
                if (timerRepeatStyle == REPEAT_WEEK) {
                    setRepeatDefaultUI(false);
                    timerRepeatStyle = REPEAT_DATE;
                }

                CalendarDay start = calendarSelectDay.getFirstSelectDay();
                CalendarDay end = calendarSelectDay.getLastSelectDay();
                setRepeatDateText(start.toDate(), end.toDate());
            }
        }
    }

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo) {

    }

    /**
     * Hook with an empty body, called after a range is picked with the first and last selected
     * days.
     */
    public void setRepeatDateText(Date startDate, Date endDate) {

    }

    /**
     * true clears the date range and restores the placeholder text; false clears every weekday and
     * resets the repeat label with the same empty-selection rule as updateSelectArray.
     */
    public void setRepeatDefaultUI(boolean defaultUI) {
        if (defaultUI) {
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
     * Used in edit mode to match the stored timer's scene id against the loaded scenes; the first
     * match sets both the label and mChooseSceneInfo. It reads mEditIdTimerInfo without a null
     * check, so it is meant for the edit path only.
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> sceneList) {
        for (CommonLightScenesInfo.PackageSceneInfo info : sceneList) {
            if (mEditIdTimerInfo.getSceneId() == info.getSceneId()) {
                tvApplicationScenario.setText(info.getSceneName());
                mChooseSceneInfo = info;
                break;
            }
        }
    }
}
