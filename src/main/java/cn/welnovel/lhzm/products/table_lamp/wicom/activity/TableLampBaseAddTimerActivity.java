/*
 * Provides the shared screen for creating or editing a lamp timer. A time-range picker, a
 * seven-column weekday grid, a scene picker and a date-range picker fill the start and end fields,
 * the weekday selection array and the chosen scene. On save, the input is checked in a fixed order
 * and compared against the timers passed in the bundle, except for Sigmesh and WiCom devices. It
 * is then handed to subclass hooks that query or delete a countdown and send the timer. Weekday
 * choices become a bit mask with one bit per grid position, and a timeout runnable on the shared
 * Handler covers each send.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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
 * 添加定时器
 */
public abstract class TableLampBaseAddTimerActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The picker; each selection flows through timeSelected into the four time fields.
     */
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;

    /**
     * Shown only when the range ends on the next day, as decided in updateTimingViewUI.
     */
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;

    /**
     * 启动时间
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    /**
     * 结束时间
     */
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Holds the scene name, set from the stored timer name, the scene screen result or
     * resolveData.
     */
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;

    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;
    /**
     * Shows the weekday label built by updateSelectArray, initEditViewUI and setRepeatDefaultUI.
     */
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;//重复日期

    /**
     * Weekday labels from R.array.timing_repeat; position i here, in selectArray and in the grid
     * refers to the same item.
     */
    private List<String> mRepeatList = new ArrayList<String>();
    public CommonLightAddTimingAdapter mAdapter;
    /**
     * Maps grid position to selected state; getRepeatWeek reads positions 0 to 6, and position i
     * becomes bit i of the repeat mask.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();

    /**
     * Taken from the application in init; if it is null, init stops before the picker, grid and
     * data are set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Carries the send timeout and the delayed send from addTimer; onDestroy clears every pending
     * callback on it.
     */
    public Handler mHandler = new Handler();
    /**
     * Milliseconds, used both as the loading indicator limit and as the delay before
     * runnableTimeOut fires.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;
    /**
     * Hours may be 24 when loaded from a timer; get24To0 shows that as 0, and addTimer sends an
     * end hour of 0 as 24.
     */
    public int startHour; //开始小时
    public int startMinute; //开始分钟
    public int endHour; //结束小时
    public int endMinute; //结束分钟
    public int sceneId; //场景id
    /**
     * Weekday mask from getRepeatWeek, recomputed on save, in the mixed-style conflict branch and
     * in addTimer.
     */
    public int repeate; //星期重复

    /**
     * Computed once in init; a gateway lets save go ahead even when Bluetooth is off.
     */
    public boolean isContainGateway; // 是否有网关

    /**
     * Stays -1 until addTimer assigns the edited timer's id or the first free id from getTimerId.
     */
    public int mSetupTimerId = -1;
    /**
     * Kept so that showConflictDialog does not open a second dialog while one is showing.
     */
    private ConflictCenterDialog mConflictCenterDialog;
    private Dialog mConflictDialog;

    /**
     * Required before saving; set from the scene screen result or, in edit mode, by resolveData.
     */
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    /**
     * Set to true after each send in addTimer; nothing in this class sets it back.
     */
    public boolean isReadIds;
    /** 选择的天数 */
    public int chooseDays;
    /** 选择的月份 */
    public int chooseMonth;
    /** 选择日的子项 */
    public int chooseDate;

    /** 当前添加的定时器类型 1：按周重复 2：按日期重复 */
    public int timerRepeatStyle = 1;

    /**
     * The two values of timerRepeatStyle; a returned date range switches to date style, and
     * setRepeatDefaultUI(true) clears the range for week style.
     */
    public static final int REPEAT_WEEK = 1; // 按周重复
    public static final int REPEAT_DATE = 2; // 按日期重复

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_add_timing;
    }

    /**
     * Request codes passed to startForResult and matched in onActivityResult, which handles only
     * RESULT_OK results.
     */
    public static final int REQUESTCODE_SCENE = 1; // 选择场景
    public static final int REQUESTCODE_DATE = 2; // 选择日期


    /**
     * Non-null means edit mode: initData fills the fields from it, addTimer reuses its id, and the
     * conflict check skips the list entry with the same id.
     */
    public MeshLightTimerInfo mEditIdTimerInfo; // 外部id编辑进来，则会有定时器信息。

    /**
     * Timers already set on the device; when null, the conflict check is skipped and getTimerId
     * returns 1.
     */
    private ArrayList<MeshLightTimerInfo> mTimerInfos; // 当前的定时器列表

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Either extra may be absent, which leaves its field null; a missing edit timer means add
        // mode and a missing list means no conflict list.
        mTimerInfos = (ArrayList<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    /**
     * When true, an empty weekday selection shows a blank label, and saving in week style requires
     * at least one day.
     */
    public boolean isPlantLight;
    /**
     * Null until a range comes back from the date screen; required on save in date style and
     * cleared when switching back to week style.
     */
    public CalendarSelectDay<CalendarDay> calendarSelectDay; //选择日期的安排

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the rest of setup is skipped, so the adapter and the time listener stay
        // unset.
        if (mDeviceDto == null) {
            return;
        }

        viewMeshLightTiming.setIItemSelectedListener(timeSelected);

        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // The adapter must exist before initRepeatList, which fills the shared list and notifies
        // mAdapter; initData then relies on both in edit mode.
        initRecyclerView();
        initRepeatList();

        initData();
    }

    private void initRecyclerView() {
        // Seven columns, one for each weekday position that getRepeatWeek reads.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same array and list objects, so later changes to them appear
        // after a notify call.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        String[] res = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(res));
        for (int i = 0; i < mRepeatList.size(); i++) {
            // Every item starts unselected, and selectArray gets one entry per label;
            // updateSelectArray and setRepeatDefaultUI loop over that size.
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 如果有编辑进来的定时器，会走入该方法
     */
    private void initData() {
        if (mEditIdTimerInfo != null) {
            // Starts loading the scenes so the edited timer's scene can be matched later; the
            // stored timer name is shown meanwhile.
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }

            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();

            // 改变02为20
            StringBuffer repeatTxt = new StringBuffer(StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate())).reverse();

            // Timers that do not repeat by weekday have their date details passed to the hook,
            // which does nothing in this class.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }

            // Must run after the times are copied, because it moves the picker to them.
            initEditViewUI(repeatTxt.toString());
        } else {
            // A new timer starts with a zero-length range at the current time, for example 14:05
            // to 14:05.
            Date date = new Date();
            startHour = DateUtils.getHour(date);
            endHour = startHour;
            startMinute = DateUtils.getMinute(date);
            endMinute = startMinute;
        }
        // Runs on both paths so the labels and the next-day marker match the fields.
        updateTimingViewUI();
    }

    /**
     * Only taps on the week_btn child reach onWeekItemChildClick; the subclass decides how the
     * selection changes.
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
     * Toggles the item at pos and rebuilds the repeat label in the same pass. selectsum stays 1
     * only if no item is selected, and sum stays 1 only if all are. With labels A to G, no
     * selection gives the none text (blank for plant lights) and all seven give the every-day
     * text. Picking positions 0 and 2 gives " A C", with a leading space. A pos outside the array
     * toggles nothing but still refreshes the label.
     */
    public void updateSelectArray(int pos) {
        int sum = 1;
        int selectsum = 1;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectArray.size(); i++) {
            if (pos == i) {
                boolean b = selectArray.get(i);
                selectArray.put(i, !b);
                mAdapter.notifyItemChanged(pos);
            }

            if (selectArray.get(i)) {
                stringBuilder.append(" ").append(mRepeatList.get(i));
                selectsum = 0;
            } else {
                //如果全部选择，数值就一直是1
                sum = 0;
            }
        }
        if (selectsum != 0) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (sum != 0) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(stringBuilder.toString());
        }
    }

    /**
     * Receives the grid position of a tapped weekday button; updateSelectArray is the helper that
     * toggles it and refreshes the label.
     */
    protected abstract void onWeekItemChildClick(int position);


    /**
     * Copies the four picked values and refreshes the labels, so the fields always hold the last
     * range chosen.
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int mShour, int mSminutes, int mEhour, int mEminutes) {
            startHour = mShour;
            startMinute = mSminutes;
            endHour = mEhour;
            endMinute = mEminutes;
            updateTimingViewUI();
        }
    };

    /**
     * Converts 24 to 0 only for display; the next-day marker is computed from the raw fields by
     * MeshLightUtils.isTomorrow.
     */
    public void updateTimingViewUI() {
        // 24点显示为00
        String startTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endTime = String.format("%02d:%02d", get24To0(endHour), endMinute);

        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only exactly 24 maps to 0; every other value passes through unchanged.
     */
    public int get24To0(int hour) {
        if (hour == 24) {
            return 0;
        }
        return hour;
    }

    /**
     * Marks position j selected when character j of repeatTxt is '1'. The loop stops one character
     * short, so the last character never becomes a grid item. The label follows the same none, all
     * or list-of-names rules as updateSelectArray.
     */
    private void initEditViewUI(String repeatTxt) {
        // 24点显示为00
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        int sum = 1;
        int selectsum = 1;
        boolean selete;
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < repeatTxt.length() - 1; j++) {
            selete = repeatTxt.charAt(j) == '1';
            selectArray.put(j, selete);

            if (selectArray.get(j)) {
                stringBuilder.append(" ").append(mRepeatList.get(j));
                selectsum = 0;
            } else {
                sum = 0;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (selectsum != 0) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (sum != 0) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(stringBuilder.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // AppManager finishes the activity before the default back handling runs.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.save_btn, R.id.repeat_date_btn, R.id.application_scenario_btn})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.save_btn:
                if (mChooseSceneInfo == null) { // 没有选择场景，提示选择场景
                    showToast(R.string.common_mix_308);
                    return;
                }

                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) { // 按日期重复，且没有选择时间，提示选择日期
                    showToast(R.string.repeat_date028);
                    return;
                }

                // Recomputed before the plant-light check, where 128 is the value getRepeatWeek
                // returns when no weekday is selected.
                repeate = getRepeatWeek();

                // 植物灯按周重复时必须选择星期
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 128) {
                    showToast(R.string.repeat_week027);
                    return;
                }

                //	不能选择小于或等于当前时间的定时器
                if (timerRepeatStyle == REPEAT_DATE &&
                        isLessCurrentTime()) {
                    showToast(R.string.time_reminder100);
                    return;
                }

                // The save is refused only when every route fails at once: not a Wi-Fi lamp,
                // Bluetooth off, not WiCom, not Sigmesh and no gateway in the home.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())
                        && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                        && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }

                // Loading shows before both send paths; the conflict path below hides it again,
                // and otherwise the timeout eventually does.
                showLoading();
                isNeedStopCountdown = false;
                // Sigmesh and WiCom devices send right away, skipping the local conflict check and
                // the countdown query.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    addTimer(false);
                    return;
                }

                // Reached only for other device types; when it returns true, the conflict toast
                // has already been shown.
                if (isConflictFromCurrentTimers()) {
                    dismissLoading();
                    return;
                }

                HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                // Reset before getCountdownRemain so the subclass can tell whether a countdown
                // reply has arrived; the timeout posted just before covers a missing reply.
                isCountDownEventResponse = false;
                getCountdownRemain();
                break;
            case R.id.repeat_date_btn:
                // Passes the current range so the date screen opens on it, with a flag saying
                // whether date style is active.
                if (calendarSelectDay != null) {
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.application_scenario_btn:
                // The current scene id lets the scene screen mark the existing choice.
                if (mChooseSceneInfo != null) {
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, TableLampLightChoonseSceneActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 判断选择时间段小于当前时间
     *
     * @return ==> true 表示：不能添加定时器
     */
    private boolean isLessCurrentTime() {
        Date date = new Date();
        // In week style, the method returns false when today's bit is not in the mask. Save calls
        // it only in date style, so save never takes this branch.
        if (timerRepeatStyle == REPEAT_WEEK) {
            int todayWeek = DateUtils.getTodayWeek();
            if ((DateUtils.getWeekBinary(todayWeek) & getRepeatWeek()) <= 0) {
                return false;
            }
        }
        else {
            // In date style, the time comparison runs only when TimerConflictUtils.isContainToday
            // accepts the range's last day.
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            if (!TimerConflictUtils.isContainToday(lastSelectDay.getYear(),lastSelectDay.getMonth(),lastSelectDay.getDay())) {
                return false;
            }
        }
        // A range that ends on the next day is never rejected here.
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            return false;
        }
        int hour = DateUtils.getHour(date);
        int minute = DateUtils.getMinute(date);
        // Compares minutes of the day. An end of 08:30 is 510 and a current time of 09:00 is 540,
        // so 510 <= 540 returns true and the save is refused; an end equal to the current minute
        // is refused too.
        if ((endHour * 60 + endMinute) <= hour * 60 + minute) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否与当前已安排的定时器重叠，如重叠提示。
     *
     * @return true ： 与当前定时器重叠
     * false ： 不重叠
     */
    private boolean isConflictFromCurrentTimers() {

        // Without a list there is nothing to compare against.
        if (mTimerInfos == null) {
            return false;
        }

        // Computed once and used for the week-to-week comparison.
        int repeatWeek = getRepeatWeek();

        for (MeshLightTimerInfo timerInfo : mTimerInfos) {

            if (mEditIdTimerInfo != null) {
                if (mEditIdTimerInfo.getId() == timerInfo.getId()) { // 编辑的时候，需要跳过自己的原始命令
                    continue;
                }
            }

            //按周重复与按周重复对比
            if (timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                // Both timers repeat by weekday, so MeshLightUtils compares their times and masks
                // directly, with the old timer's state included.
                MeshCheckConflictInfo info = new MeshCheckConflictInfo();
                info.setNewSh(startHour);
                info.setNewSm(startMinute);
                info.setNewEh(endHour);
                info.setNewEm(endMinute);
                info.setNewRe(repeatWeek);
                info.setOldSh(timerInfo.getStartHour());
                info.setOldSm(timerInfo.getStartMin());
                info.setOldEh(timerInfo.getEndHour());
                info.setOldEm(timerInfo.getEndMin());
                info.setOldRe(timerInfo.getRepeate());
                info.setState(timerInfo.getState());
                if (MeshLightUtils.checkDateConflict(info)) {
                    String conflictDescribe = MeshLightUtils.getConflictDescribe(this, info);
                    // A conflict counts only when a description comes back; an empty description
                    // lets the loop go on to the next timer.
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            }
            //按日期和按日期对比
            else if (!timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                // Both timers are expanded into maps of date ranges, and any overlapping pair
                // counts as a conflict.
                Map<String, List<Date>> oldDates = getDatesByOldTimerInfo(timerInfo);
                Map<String, List<Date>> newDates = getDatesByChooseCalendarDay();
                if (isConflictByDates(oldDates, newDates)) {
                    String conflictDes = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
                    if (!StringUtil.isEmpty(conflictDes)) {
                        showToast(conflictDes);
                        return true;
                    }
                }
            }
            //按周与按日期对比
            else {
                Map<String, List<Date>> oldDates;
                Map<String, List<Date>> newDates;

                // Each stored timer is expanded according to its own style; weekday masks go
                // through getDatesByWeeks.
                if (timerInfo.isWeekRepeate()) {
                    oldDates = TimerConflictUtils.getDatesByWeeks(timerInfo.getRepeate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
                } else {
                    oldDates = getDatesByOldTimerInfo(timerInfo);
                }

                if (timerRepeatStyle == REPEAT_WEEK) {
                    // This branch also overwrites the repeate field with the current mask.
                    repeate = getRepeatWeek();
                    newDates = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
                } else {
                    newDates = getDatesByChooseCalendarDay();
                }

                // A missing map skips this timer, and timers later in the list are still examined.
                if (oldDates == null || newDates == null) {
                    continue;
                }

                if (isConflictByDates(oldDates, newDates)) {
                    String conflictDes = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
                    if (!StringUtil.isEmpty(conflictDes)) {
                        showToast(conflictDes);
                        return true;
                    }
                }
            }
        }

        // Reaching here means no timer produced a described conflict.
        return false;
    }

    /**
     * 判断两个日期是否相交
     *
     * @param oldDates 旧的集合
     * @param newDates 新的集合
     * @return ==> true ： 相交
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldDates, Map<String, List<Date>> newDates) {
        // Reads each map value as a two-element start and end pair and ignores values of any other
        // size. Every old pair is compared with every new pair, stopping at the first crossing
        // reported by DateUtils.isCrossByTimeDomain. An empty map on either side gives false.
        for (String oldKey : oldDates.keySet()) {
            List<Date> oldDateList = oldDates.get(oldKey);
            if (oldDateList != null && oldDateList.size() == 2) {
                for (String newKey : newDates.keySet()) {
                    List<Date> newDateList = newDates.get(newKey);
                    if (newDateList != null && newDateList.size() == 2 &&
                            DateUtils.isCrossByTimeDomain(oldDateList.get(0), oldDateList.get(1),
                                    newDateList.get(0), newDateList.get(1))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo timerInfo) {
        // Stored months have one subtracted before the call, while getDatesByChooseCalendarDay
        // passes CalendarDay months unchanged.
        return TimerConflictUtils.getDatesByDateAndTimeSection(timerInfo.getStartYear(), timerInfo.getStartMonth() - 1,
                timerInfo.getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth() - 1,
                timerInfo.getEndDate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
    }

    /**
     * 选择的日期范围转为 map 日期集合
     */
    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // A null result here makes the mixed-style branch skip the timer.
        if (calendarSelectDay == null) {
            return null;
        }
        // The first and last selected days bound the dates, and the times come from the picker
        // fields.
        CalendarDay startDate = calendarSelectDay.getFirstSelectDay();
        CalendarDay endDate = calendarSelectDay.getLastSelectDay();

        return TimerConflictUtils.getDatesByDateAndTimeSection(startDate.getYear(), startDate.getMonth(),
                startDate.getDay(), endDate.getYear(), endDate.getMonth(), endDate.getDay(), startHour, startMinute, endHour, endMinute);
    }

    private String getConflictDescribe(int startHour, int startMinute, int endHour, int endMinute) {
        // Only the old timer's times are filled in; the new-timer fields are left unset when the
        // description is built.
        MeshCheckConflictInfo info = new MeshCheckConflictInfo();
        info.setOldSh(startHour);
        info.setOldSm(startMinute);
        info.setOldEh(endHour);
        info.setOldEm(endMinute);
        return MeshLightUtils.getConflictDescribe(this, info);
    }

    /**
     * 判断新设置的定时是否会和原来的倒计时冲突
     *
     * @param countdownId 倒计时id
     * @return ==> true 冲突
     */
    public boolean checkTimerCountdownConflict(int countdownId) {
        // Delegates using the current weekday mask; the false flag and the trailing 1 are fixed
        // arguments.
        int newRe = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, countdownId, startHour, startMinute, endHour, endMinute, newRe, 1);
    }

    /**
     * 显示与倒计时的关系弹窗
     *
     * @param remainSecond 倒计时剩余秒数
     */
    public void showConflictDialog(int remainSecond) {
        // Loading is hidden first so the dialog can be used; if a dialog is already showing,
        // nothing more happens.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // The countdown end is now plus remainSecond seconds, formatted with common format 5; for
        // example, 90 gives the time 90 seconds from now.
        String format = DateUtils.getCommonFormat(5).format(new Date(System.currentTimeMillis() + remainSecond * 1000));
        String title = String.format(getString(R.string.socket103), format);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, title, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming restarts the timeout and sends with isDeleteCountDown set to true;
                // cancelling leaves the screen as it is, with loading already hidden.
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
     * Runs SHOWLOADING_TIMEOUT milliseconds after each post unless removed first, and reports
     * failure with a toast.
     */
    public Runnable runnableTimeOut = () -> {
        // 加载超时处理
        dismissLoading();
        showToast(R.string.socket019);
    };

    /**
     * Called from addTimer just before the send, when the user has agreed to remove the countdown.
     */
    protected abstract void deleteCountdown();


    /**
     * The last step of a save for devices other than Sigmesh and WiCom, called after the timeout
     * has been posted.
     */
    protected abstract void getCountdownRemain();


    public boolean isCountDownEventResponse; // 倒计时状态返回
    /**
     * Set to false at the start of each save.
     */
    public boolean isNeedStopCountdown;  // 是否停止倒计时

    /**
     * 添加定时器
     *
     * @param isDeleteCountDown 是否先删除倒计时
     */
    public void addTimer(boolean isDeleteCountDown) {
        showLoading(SHOWLOADING_TIMEOUT);
        // A new timer gets the lowest free id; an edited timer sends its own id again.
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        // Requires a chosen scene; save checks for it before any path reaches here.
        sceneId = mChooseSceneInfo.getSceneId();

        if (isDeleteCountDown) {
            deleteCountdown();
        }

        // A one-second gap after deleteCountdown puts the countdown delete ahead of the timer
        // send; without deletion, the send is still posted to the Handler instead of running
        // inline.
        long delayTime = isDeleteCountDown ? 1000 : 0;
        mHandler.postDelayed(() -> {
            // An end hour of 0 is sent as 24, so a range ending at 00:00 reads as ending at the
            // end of the day.
            final int end_time = this.endHour == 0 ? 24 : this.endHour;

            addTimerByScene(mSetupTimerId, startHour, startMinute, end_time, endMinute, repeate, sceneId);
            isReadIds = true;
            // isReadIds and the event are set right after the hook is called, whether or not the
            // device has replied.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, delayTime);
    }

    /**
     * Receives the end hour already mapped from 0 to 24 and the weekday mask from getRepeatWeek.
     */
    protected abstract void addTimerByScene(int id, int startHour, int startMinute, int endHour, int endMinute, int repeats, int sceneId);

    /**
     * Returns the smallest id from 1 to 19 that no listed timer uses; for example, ids 1, 2 and 4
     * give 3. If all nineteen are taken, or the list is null, it returns 1.
     */
    private int getTimerId() {
        if (mTimerInfos == null) {
            return 1;
        }

        for (int k = 1; k < 20; k++) {
            boolean isContain = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                int id = timerInfo.getId();

                if (id == k) {
                    isContain = true;
                }
            }

            if (!isContain) {
                return k;
            }
        }
        return 1;
    }


    /**
     * Writes positions 0 to 6 as characters, appends a '0', reverses the string and parses it as
     * binary, so position i lands on bit i and bit 7 is 0. Positions 0 and 2 give binary 00000101,
     * which is 5, and all seven give 127. With nothing selected, it returns 128 instead of 0.
     */
    public int getRepeatWeek() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isAdd = true;
        for (int i = 0; i < 7; i++) {
            stringBuilder.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                isAdd = false;
            }
        }
        stringBuilder.append("0"); // 末尾添加0
        return isAdd ? 128 : Integer.parseInt(new StringBuilder(stringBuilder.toString()).reverse().toString(), 2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout and any delayed send so that neither runs after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the scene and the range untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUESTCODE_SCENE:
                // A missing extra stores null, so the next save asks for a scene again.
                CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");

                mChooseSceneInfo = packageSceneInfo;
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                // The hook is called even when the scene is null; it does nothing in this class.
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE:
                calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
                // A missing range leaves the field null and skips the style switch and the date
                // text.
                if (calendarSelectDay == null) {
                    return;
                }
                // Picking a range switches week style to date style, clearing the weekday
                // selection first.
                if (timerRepeatStyle == REPEAT_WEEK) { // 当前如果是按周 选择 则需要改为按日期
                    setRepeatDefaultUI(false);
                    timerRepeatStyle = REPEAT_DATE;
                }

                CalendarDay startDate = calendarSelectDay.getFirstSelectDay();
                CalendarDay endDate = calendarSelectDay.getLastSelectDay();

                // Control then falls through into default, which only breaks.
                setRepeatDateText(startDate.toDate(), endDate.toDate());
            default:
                break;
        }
    }

    /**
     * 设置重复UI选择
     *
     * @param isWeekRepeat 为true时是改成按周重复 界面，否则是按日期重复界面
     */
    public void setRepeatDefaultUI(boolean isWeekRepeat) {
        // true forgets the date range and restores the placeholder text; false clears every
        // weekday item and the repeat label. Neither branch changes timerRepeatStyle.
        if (isWeekRepeat) {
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
     * 从场景列表中找出编辑的定时器所用的场景
     *
     * @param packageList 场景列表
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> packageList) {
        // Needs mEditIdTimerInfo to be non-null. It takes the first scene whose id matches and
        // leaves the scene unset when none does.
        for (CommonLightScenesInfo.PackageSceneInfo info : packageList) {
            if (mEditIdTimerInfo.getSceneId() == info.getSceneId()) {
                mChooseSceneInfo = info;
                tvApplicationScenario.setText(info.getSceneName());
                break;
            }
        }
    }

    /**
     * 设置重复时间安排日期
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public void setRepeatDateText(Date startDate, Date endDate) {}

    /**
     * 选择的场景颜色信息等
     */
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo choose) {}

    /**
     * 编辑按日期重复的定时器时设置其信息
     *
     * @param timerInfo 定时器信息
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo timerInfo) {

    }

    /**
     * Called only in edit mode, from initData; resolveData is the method here that matches a scene
     * list against the edited timer.
     */
    protected abstract void getSceneList();

}
