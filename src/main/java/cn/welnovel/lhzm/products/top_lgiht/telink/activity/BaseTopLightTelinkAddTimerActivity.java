/*
 * Backs a screen that creates or edits one light timer: a start and end time picked on a timeline
 * view, a repeat rule that is either a weekday bit mask or a calendar date range, and a scene to
 * run. The time fields, the weekday selection, the date range and the chosen scene are shared
 * fields, filled by the timeline callback, the repeat-day clicks and the results of the scene and
 * date chooser screens. Saving runs a chain of checks and a conflict test against the device's
 * existing timers. It then either sends the timer at once or first asks the subclass for the
 * remaining countdown, which may lead to a conflict dialog whose confirm deletes the countdown and
 * sends. Subclasses supply all device communication: loading scenes, querying and deleting the
 * countdown, sending the timer and handling weekday clicks.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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

// Telink 添加定时页面基类
public abstract class BaseTopLightTelinkAddTimerActivity extends BaseActivity {
    /**
     * Request codes passed to startForResult and matched again in onActivityResult.
     */
    public static final int REQUESTCODE_SCENE = 1;                  // 选择情景模式请求码
    public static final int REQUESTCODE_DATE = 2;                   // 选择日期区间请求码
    /**
     * Values of timerRepeatStyle; only one repeat mode is in force at a time.
     */
    public static final int REPEAT_WEEK = 1;                        // 按周循环
    public static final int REPEAT_DATE = 2;                        // 按日期循环
    /**
     * Used both as the loading-dialog timeout and as the delay of runnableTimeOut; it is static
     * and not final, so a change applies to every instance.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;              // 超时
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.view_mesh_light_timing) MeshLightTimingView viewMeshLightTiming;  // 时间轴
    @BindView(R.id.tv_tomorrow) TextView tvTomorrow;
    @BindView(R.id.tv_start_time) TextView tvStartTime;             // 开始时间
    @BindView(R.id.tv_end_time) TextView tvEndTime;                 // 结束时间
    @BindView(R.id.repeat_prompt) TextView repeatPprompt;
    @BindView(R.id.repeat_recyclerView) RecyclerView repeatRecyclerView;  // 周数列表
    @BindView(R.id.tv_repeat) TextView tvRepeat;                    // 星期天数详细列表
    @BindView(R.id.ll_repeat_date) LinearLayout llRepeatDate;       // 日期范围
    @BindView(R.id.tv_repeat_date) TextView tvRepeatDate;           // 日期范围
    @BindView(R.id.tv_application_scenario) TextView tvApplicationScenario; // 场景选择
    private List<String> mRepeatList = new ArrayList<>();           // 星期天数
    /**
     * Key i is the weekday at index i of mRepeatList and becomes bit i of the mask built by
     * getRepeatWeek.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    public Handler mHandler = new Handler();
    /**
     * Set to true once addTimer has handed the timer to addTimerByScene.
     */
    public boolean isReadIds;
    /**
     * Either the edited timer's id or a free id from getTimerId, which is 0 when none is free.
     */
    public int mSetupTimerId;                                       // 定时器id
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo; // 选择的场景
    /**
     * Null means a new timer is being added; non-null switches init, id choice and conflict checks
     * to edit mode.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;                     // 编辑的定时
    /**
     * Switches to REPEAT_DATE only when a date range comes back from the chooser screen.
     */
    public int timerRepeatStyle = REPEAT_WEEK;                      // 循环方式,默认按周
    public boolean isContainGateway;                                // 判断是否添加网关
    /**
     * Supplied through the bundle; when null, the conflict check finds nothing and getTimerId
     * returns 0.
     */
    private List<MeshLightTimerInfo> mTimerInfos;              // 所有定时列表信息
    public boolean isNeedStopCountdown;                             // 是否需要停止倒计时
    private ConflictCenterDialog mConflictCenterDialog;             // 定时冲突倒计时提示框
    /**
     * Reset before each countdown query so a reply can be recognised as new.
     */
    public boolean isCountDownEventResponse;                        // 是否已经回复倒计时事件
    public int chooseMonth;
    public int chooseDate;
    public int chooseDays;                                          // 隔几天开灯,单位:天
    private Dialog mConflictDialog;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Non-null means a date range has been chosen; the save, conflict and date-button code all
     * test it.
     */
    public CalendarSelectDay<CalendarDay> calendarSelectDay;        // 选择日期范围
    public int startHour;                                           // 开始时
    public int startMinute;                                         // 开始分
    public int endHour;                                             // 结束时
    public int endMinute;                                           // 结束分
    /**
     * Weekday bit mask from getRepeatWeek; 128 means no weekday was selected.
     */
    public int repeate;                                             // 星期
    public int sceneId;                                             // 场景编号
    public CommonLightAddTimingAdapter mAdapter;                    // 重复星期适配器

    // 子类参数
    public boolean isPlantLight;                                    // 是否植物灯

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras are optional; a missing edit_timer_info leaves the screen in add mode.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_toplight_telink_add_timing;
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing below runs, so the list, listeners and time fields stay
        // unset.
        if (mDeviceDto == null) {
            return;
        }
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();  // 判断是否添加网关
        // The adapter must exist before initRepeatList calls notifyDataSetChanged, and both must
        // run before initData, whose edit path reads mRepeatList and the adapter.
        initRecyclerView();                                       // 初始化RecyclerView
        initRepeatList();
        initData();

    }


    // 初始化重复星期列表
    private void initRecyclerView() {
        // Seven columns put one weekday per cell in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is handed selectArray and mRepeatList, so every later change to them is
        // followed by a notify call to refresh the grid.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    // 初始化重复列表
    private void initRepeatList() {
        // The labels give both the display text and the number of selectable days; getRepeatWeek
        // reads keys 0 to 6, and a missing key reads as false.
        String[] repeatArray = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(repeatArray));
        for (int i = 0; i < mRepeatList.size(); i++) {
            // Every day starts unselected, which getRepeatWeek turns into 128.
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化定时数据，编辑时使用原定时信息，新增时使用当前时间
     */
    private void initData() {
        // Edit mode copies the stored timer into the fields; the scene shows its stored name until
        // resolveData finds the matching scene in the subclass's list.
        if (mEditIdTimerInfo != null) {
            getSceneList();                                             // 获取场景列表
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName()))
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());        // 设置场景名称
            startHour = mEditIdTimerInfo.getStartHour();               // 开始小时
            startMinute = mEditIdTimerInfo.getStartMin();              // 开始分钟
            endHour = mEditIdTimerInfo.getEndHour();                   // 结束小时
            endMinute = mEditIdTimerInfo.getEndMin();                  // 结束分钟
            repeate = mEditIdTimerInfo.getRepeate();                   // 星期天数

            // 获取星期的二进制字符串并反转
            String sourceDate = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            // The reversal lists the bits from bit 0 upward, matching the order getRepeatWeek
            // builds before its own reversal, so character i maps back to selectArray[i].
            StringBuffer bfDate = new StringBuffer(sourceDate).reverse();
            // Only a timer with a date rule goes to the subclass hook to restore its extra
            // settings.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(bfDate.toString());
        } else {
            // A new timer starts as an empty window at the current minute, with start equal to
            // end.
            Date date = new Date();
            startHour = DateUtils.getHour(date);
            startMinute = DateUtils.getMinute(date);
            endHour = startHour;
            endMinute = startMinute;
        }
        // Both paths end here so the start, end and next-day labels show the loaded values.
        updateTimingViewUI();
    }


    /**
     * 修改列表选中状态
     * @param position 选择位置
     */
    public void updateSelectArray(int position) {
        // Walks every key once, flipping only the clicked one, and builds the label text in the
        // same pass so the toggled state is already counted.
        StringBuilder selectDay = new StringBuilder();
        boolean checkNone = true;
        boolean checkAll = true;
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean checked = selectArray.get(i);
                selectArray.put(i, !checked);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                selectDay.append(" ").append(mRepeatList.get(i));
                checkNone = false;
            } else {
                checkAll = false;
            }
        }

        // No days gives an empty label for plant lights and a default text otherwise; all days
        // gives one summary text; otherwise the names are joined with leading spaces, e.g. " Mon
        // Wed".
        if (checkNone) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (checkAll) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(selectDay.toString());
        }
    }


    /**
     * 24点显示为0点
     * @param hour 小时
     * @return 显示用的小时
     */
    public int get24To0(int hour) {
        // Hour values run up to 24, used for midnight at the end; the display and the timeline
        // view take 0 instead.
        if (hour == 24) {
            return 0;
        }
        return hour;
    }


    public void updateTimingViewUI() {
        // e.g. startHour 24, startMinute 5 shows "00:05".
        String startFormat = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endFormat = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startFormat);
        tvEndTime.setText(endFormat);
        // The next-day marker follows MeshLightUtils.isTomorrow on the same four values that the
        // labels show.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }


    private void initEditViewUI(String bitString) {
        // Moves the timeline selector to the stored window before the weekday list is restored.
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        boolean isNotSelect = true;
        boolean isSelectAll = true;
        StringBuilder selectDay = new StringBuilder();
        // 最后一位不是星期位，只处理前面的位
        for (int i = 0; i < bitString.length() - 1; i++) {
            // The loop stops one short of the string's end, so the last character never reaches
            // selectArray.
            selectArray.put(i, bitString.charAt(i) == '1');
            if (selectArray.get(i)) {
                selectDay.append(" ").append(mRepeatList.get(i));
                isNotSelect = false;
            } else {
                isSelectAll = false;
            }
        }
        // One full refresh after all keys are set, then the label follows the same none/all/some
        // rule as updateSelectArray.
        mAdapter.notifyDataSetChanged();
        if (isNotSelect) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isSelectAll) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(selectDay.toString());
        }
    }

    // 重选周循环
    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on the week button go to the subclass; other child views of a row are
            // ignored.
            switch (view.getId()) {
                case R.id.week_btn:
                    onWeekItemChildClick(position);
                    break;
            }
        }
    };

    // 子类实现周点击事件
    protected abstract void onWeekItemChildClick(int position);

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }


    @OnClick({R.id.toolbar_back, R.id.save_btn, R.id.repeat_date_btn, R.id.application_scenario_btn})
    public void UIClick(View view) {
        // A fresh bundle per click carries the current choice to whichever chooser screen is
        // opened.
        Bundle dataBundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn:
                // 选择情景模式
                if (mChooseSceneInfo != null) {
                    // The current scene id is sent only after a scene has been chosen.
                    dataBundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(dataBundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn:
                // 选择日期范围
                if (calendarSelectDay != null) {
                    // The flag and range are sent only when a range exists; the flag is true only
                    // while the date rule is active.
                    dataBundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    dataBundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(dataBundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.save_btn:
                // 设置定时器
                if (mChooseSceneInfo == null) {
                    // Checks run in order and each failure shows a message and returns before any
                    // loading dialog or device call.
                    showToast(R.string.common_mix_308);
                    return;
                }

                // 按日期循环但未选择日期
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }

                // 星期天数
                repeate = getRepeatWeek();

                // 植物灯提示
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 128) {
                    showToast(R.string.repeat_week027);
                    return;
                }

                // 按日期循环时比较结束时间与当前时间
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                    // A date rule whose active window today has already ended is rejected; see
                    // isLessCurrentTime.
                    showToast(R.string.time_reminder100);
                    return;
                }

                // 提示连接设备(wifi灯、wicom、蓝牙+网关)
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                        && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        && !isContainGateway) {
                    // Saving needs some route to the device: a WiFi lamp, WiCom, a Sigmesh lamp,
                    // Bluetooth turned on, or a gateway in the home.
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }

                // 显示加载
                showLoading();

                // From here on the loading dialog is visible, so every early return below
                // dismisses it first.
                isNeedStopCountdown = false;

                // WiCom、Sigmesh灯、点击保存按钮时，不需要检查是否冲突
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    // These device types skip both the local conflict check and the countdown
                    // query and send directly without deleting a countdown.
                    addTimer(false);
                    return;
                }

                // 检查与已有定时器的时间冲突
                if (isConflictFromCurrentTimers()) {
                    // isConflictFromCurrentTimers has already shown the conflict text.
                    dismissLoading();
                    return;
                }

                // 植物灯仅一天定时且未选择隔几天开灯
                if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    // A grow lamp with no weekday selected must have a day interval set.
                    if (repeate == 128 && chooseDays == 0) {
                        dismissLoading();
                        showToast(R.string.option_date012);
                        return;
                    }
                }

                // 超时处理
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                // runnableTimeOut is posted before the query so the loading dialog closes if no
                // countdown answer arrives within SHOWLOADING_TIMEOUT.
                isCountDownEventResponse = false;
                getCountdownRemain();  // 获取倒计时时间
                break;
        }
    }


    /**
     * 判断今天是否生效且结束时间已不晚于当前时间
     * @return true:今天生效且结束时间不晚于当前时间  false:其他情况
     */
    private boolean isLessCurrentTime() {
        // The same clock reading serves both the weekday test and the minute comparison below.
        Date date = new Date();
        boolean isTodayEnable = false;

        // Weekly rule: today counts when today's weekday bit is in the selected mask.
        if (timerRepeatStyle == REPEAT_WEEK) {
            int week = DateUtils.getWeekBinary(DateUtils.getTodayWeek()); // 当前星期
            int chooseWeek = getRepeatWeek();
            isTodayEnable = (week & chooseWeek) > 0;
        } else {
            // Date rule: only the range's last selected day is passed to
            // TimerConflictUtils.isContainToday.
            CalendarDay endDay = calendarSelectDay.getLastSelectDay();
            isTodayEnable = TimerConflictUtils.isContainToday(endDay.getYear(), endDay.getMonth(), endDay.getDay());
        }

        // An end on the next day (crossing or ending at midnight) is still ahead of any time today.
        if (isTodayEnable && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int currentHour = DateUtils.getHour(date);
            int currentMin = DateUtils.getMinute(date);
            // The names say seconds but the values are minutes since midnight, e.g. end 08:30
            // gives 510 and a current time of 09:00 gives 540.
            int endTotalSecond = endHour * 60 + endMinute;
            int currentTotalSecond = currentHour * 60 + currentMin;
            // 510 <= 540 makes the window already past; an end equal to the current minute also
            // counts as past.
            return endTotalSecond <= currentTotalSecond;
        }
        return false;
    }


    /**
     * 保存定时时先比对当前设备所有定时器，是否存在时间冲突，冲突则不通讯发送
     * @return true:有冲突
     */
    private boolean isConflictFromCurrentTimers() {
        // Without a list of existing timers nothing can clash, so saving goes ahead.
        if (mTimerInfos == null) {
            return false;
        }
        // The mask is worked out once and reused for every weekly comparison.
        int newRepeat = getRepeatWeek();

        for (MeshLightTimerInfo oldTimerInfo : mTimerInfos) {
            // When editing, the timer's own stored copy is skipped so it cannot clash with itself.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == oldTimerInfo.getId()) {
                continue;
            }

            // Two weekly timers are compared by MeshLightUtils on times and masks; the old timer's
            // state is passed along too.
            if (oldTimerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                // 新旧定时器都按周重复
                MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
                conflictInfo.setNewSh(startHour);
                conflictInfo.setNewSm(startMinute);
                conflictInfo.setNewEh(endHour);
                conflictInfo.setNewEm(endMinute);
                conflictInfo.setNewRe(newRepeat);
                conflictInfo.setOldSh(oldTimerInfo.getStartHour());
                conflictInfo.setOldSm(oldTimerInfo.getStartMin());
                conflictInfo.setOldEh(oldTimerInfo.getEndHour());
                conflictInfo.setOldEm(oldTimerInfo.getEndMin());
                conflictInfo.setOldRe(oldTimerInfo.getRepeate());
                conflictInfo.setState(oldTimerInfo.getState());
                // A clash blocks saving only when a description text comes back; with an empty
                // text the loop moves on to the next timer.
                if (MeshLightUtils.checkDateConflict(conflictInfo)) {
                    String describe = MeshLightUtils.getConflictDescribe(this, conflictInfo);
                    if (!StringUtil.isEmpty(describe)) {
                        showToast(describe);
                        return true;
                    }
                }
                continue;
            } else if (!oldTimerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {

                // Two date-range timers are both expanded into start/end blocks and compared block
                // by block.
                Map<String, List<Date>> oldRangeDate = getDatesByOldTimerInfo(oldTimerInfo);
                Map<String, List<Date>> newRangeDate = getDatesByChooseCalendarDay();

                // The message names the old timer's window, built by getConflictDescribe below.
                if (isConflictByDates(oldRangeDate, newRangeDate)) {
                    String describe = getConflictDescribe(oldTimerInfo.getStartHour(), oldTimerInfo.getStartMin(),
                            oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin());
                    if (!StringUtil.isEmpty(describe)) {
                        showToast(describe);
                        return true;
                    }
                }
                continue;
            }

            // 以下逻辑: 新旧定时器一个按周循环，另一个按日期循环
            Map<String, List<Date>> oldRangeDate = null;
            // Mixed case: the weekly side is expanded from its mask and times and the date side
            // from its range, so both become maps of start/end blocks.
            Map<String, List<Date>> newRangeDate = null;
            // 获取旧定时器将每天的时间都处理为一个时间块
            if (oldTimerInfo.isWeekRepeate()) {
                // The old timer is expanded from its own stored times and mask, not from the
                // screen's values.
                oldRangeDate = TimerConflictUtils.getDatesByWeeks(oldTimerInfo.getRepeate(), oldTimerInfo.getStartHour(),
                        oldTimerInfo.getStartMin(), oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin());
            } else {
                oldRangeDate = getDatesByOldTimerInfo(oldTimerInfo);
            }

            // 按照选中的重复方式，获取每天的时间段
            if (timerRepeatStyle == REPEAT_WEEK) {
                // This also refreshes the repeate field as a side effect.
                repeate = getRepeatWeek();
                newRangeDate = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
            } else {
                // 按日期
                newRangeDate = getDatesByChooseCalendarDay();
            }
            // If either side could not be built, the loop ends at once and the method reports no
            // conflict.
            if (oldRangeDate == null || newRangeDate == null) {
                break;
            }

            // Same reporting rule as above: a non-empty description blocks saving, an empty one
            // lets the loop go on.
            if (isConflictByDates(oldRangeDate, newRangeDate)) {
                String describe = getConflictDescribe(oldTimerInfo.getStartHour(), oldTimerInfo.getStartMin(),
                        oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin());
                // Only the first clashing timer is reported.
                if (!StringUtil.isEmpty(describe)) {
                    showToast(describe);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断两组时间段中是否有交叉
     * @param oldRangeDate 旧定时器的时间段
     * @param newRangeDate 新定时器的时间段
     * @return true:有交叉
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldRangeDate, Map<String, List<Date>> newRangeDate) {
        // Every old block is tested against every new block and the first crossing pair ends the
        // search, so the cost grows with the product of the two map sizes.
        for (String key : oldRangeDate.keySet()) {
            List<Date> startEndOldDateList = oldRangeDate.get(key);
            // An entry is used only if it holds exactly a start and an end Date.
            if (startEndOldDateList == null || startEndOldDateList.size() != 2) {
                continue;
            }
            for (String newKey : newRangeDate.keySet()) {
                List<Date> startEndDateList = newRangeDate.get(newKey);
                if (startEndDateList == null || startEndDateList.size() != 2) {
                    continue;
                }
                // Index 0 is taken as the start and index 1 as the end of each block.
                if (DateUtils.isCrossByTimeDomain(startEndOldDateList.get(0), startEndOldDateList.get(1),
                        startEndDateList.get(0), startEndDateList.get(1))) {
                    return true;
                }
            }
        }
        return false;
    }


    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo oldTimerInfo) {
        // Stored months are lowered by one so they share the base of the CalendarDay months that
        // getDatesByChooseCalendarDay passes unchanged.
        return TimerConflictUtils.getDatesByDateAndTimeSection(
                oldTimerInfo.getStartYear(), oldTimerInfo.getStartMonth() - 1, oldTimerInfo.getStartDate(),
                oldTimerInfo.getEndYear(), oldTimerInfo.getEndMonth() - 1, oldTimerInfo.getEndDate(),
                oldTimerInfo.getStartHour(), oldTimerInfo.getStartMin(),
                oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin()
        );
    }


    /**
     * 按选择的日期范围获取每天的时间段
     * @return 未选择日期时返回null
     */
    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Returns null when no range is chosen, which makes the mixed-case conflict check stop.
        if (calendarSelectDay == null) {
            return null;
        }

        CalendarDay start = calendarSelectDay.getFirstSelectDay();
        CalendarDay end = calendarSelectDay.getLastSelectDay();

        // Every day of the range gets the screen's current start and end time.
        return TimerConflictUtils.getDatesByDateAndTimeSection(
                start.getYear(), start.getMonth(), start.getDay(),
                end.getYear(), end.getMonth(), end.getDay(),
                startHour, startMinute, endHour, endMinute
        );

    }


    private String getConflictDescribe(int oldStartHour, int oldStartMinute, int oldEndHour, int oldEndMinute) {
        // Only the old timer's times are set, since the message describes the timer already in
        // place.
        MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
        conflictInfo.setOldSh(oldStartHour);
        conflictInfo.setOldSm(oldStartMinute);
        conflictInfo.setOldEh(oldEndHour);
        conflictInfo.setOldEm(oldEndMinute);
        return MeshLightUtils.getConflictDescribe(this, conflictInfo);
    }


    /**
     * 判断是否与倒计时冲突
     * @return true:冲突
     */
    public boolean checkTimerCountdownConflict(int timerId) {
        // The screen's current window and mask are tested against the given countdown timer id.
        int countdownHour = startHour;
        int countdownMinute = startMinute;
        int countdownEndHour = endHour;
        int countdownEndMinute = endMinute;
        int newRepeat = getRepeatWeek();
        // Passed unchanged to MeshLightUtils.checkDateConflictPoint on every call.
        int conflictTimerId = 1;
        return MeshLightUtils.checkDateConflictPoint(false, timerId, countdownHour, countdownMinute, countdownEndHour, countdownEndMinute, newRepeat, conflictTimerId);
    }


    /**
     * 显示冲突提示dialog
     * @param second 指定延迟时间
     */
    public void showConflictDialog(int second) {
        dismissLoading();
        // 冲突提示dialog
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            // The loading dialog is already dismissed above, so a second request while the dialog
            // is open just returns.
            return;
        }

        // The countdown end is now plus the given seconds, formatted for the message, e.g. 90
        // seconds from 10:00:00 gives 10:01:30.
        long timeMillis = System.currentTimeMillis() + second * 1000;
        String timeStr = DateUtils.getCommonFormat(5).format(timeMillis);
        String message = String.format(getString(R.string.socket103), timeStr);

        // Confirming re-arms the timeout and sends with countdown deletion; cancelling only closes
        // the dialog.
        mConflictCenterDialog = new ConflictCenterDialog(mContext, message,
                new ConflictCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Posted again because the loading dialog was dismissed when the conflict
                        // dialog opened.
                        mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                        addTimer(true);  // 删除倒计时
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        mConflictCenterDialog.show();
    }


    /**
     * 添加定时器
     * @param isCountdown 是否需要先删除倒计时
     */
    public void addTimer(boolean isCountdown) {
        // Shows loading with the same timeout length that runnableTimeOut uses.
        showLoading(SHOWLOADING_TIMEOUT);
        // 编辑时沿用原定时器id，新增时取空闲id
        if (mEditIdTimerInfo == null) {
            // A new timer takes the lowest free id; an edit keeps its id so the device overwrites
            // that timer.
            mSetupTimerId = getTimerId();
        } else {
            mSetupTimerId = mEditIdTimerInfo.getId();
        }
        // The mask and scene id are read at send time so the latest selection is used.
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();
        // 删除倒计时
        if (isCountdown) {
            // The delete command goes out first and the add command follows one second later.
            deleteCountdown(); // 发送删除倒计时指令
        }
        // With no countdown to delete the runnable is posted with zero delay; it still runs on the
        // handler.
        mHandler.postDelayed(() -> {
            // 结束时间为0，表示24点
            int end = endHour == 0 ? 24 : endHour;
            // 根据定时id，启动时间，结束时间，星期数，场景编号操作定时功能
            addTimerByScene(mSetupTimerId, startHour, startMinute, end, endMinute, repeate, sceneId);
            // Set only after addTimerByScene returns, and the completion event is posted straight
            // after.
            isReadIds = true;
            EventBus.getDefault().post(new AddTimerCompleteEvent());  // 添加定时完成事件
        }, isCountdown ? 1000 : 0);
    }


    /**
     * 获取未被占用的定时器id
     * @return 定时器id，没有可用id时返回0
     */
    private int getTimerId() {
        // Without the list no id can be chosen, so 0 is returned.
        if (mTimerInfos == null) {
            return 0;
        }

        // Searches ids 1 to 19 and returns the first one no existing timer uses, e.g. ids {1, 2,
        // 4} give 3; if all are taken the result is 0.
        for (int id = 1; id < 20; id++) {
            boolean exist = false;
            for (MeshLightTimerInfo info : mTimerInfos) {
                if (info.getId() == id) {
                    exist = true;
                }
            }

            if (!exist) {
                return id;
            }
        }
        return 0;
    }


    /**
     * 获取每周重复天数
     * @return 星期位值，未选择时为128
     */
    public int getRepeatWeek() {
        // Builds the day flags lowest index first, adds an always-zero eighth position, reverses
        // the string and parses it as binary, so day i becomes bit i.
        boolean noSelected = true;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            builder.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                noSelected = false;
            }
        }
        // e.g. days 0 and 2 selected: "10100000" reverses to "00000101", which is 5. No day
        // selected returns 0x80 (128), a value no selection can produce because bit 7 is always
        // zero otherwise.
        builder.append("0");
        // 00000000 -> 仅一天
        return noSelected ? 0x80 : Integer.parseInt(new StringBuilder(builder.toString()).reverse().toString(), 2);
    }


    // 时间轴变化回调
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startHour1, int startMinute1, int endHour1, int endMinute1) {
            // The view reports all four values on every change and the labels are redrawn right
            // away.
            startHour = startHour1;
            startMinute = startMinute1;
            endHour = endHour1;
            endMinute = endMinute1;
            updateTimingViewUI();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout and any delayed addTimer send, so neither runs after the
        // screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        //防止时间轴持有Activity的时候会导致内存泄露
        timeSelected = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the current scene and date range unchanged.
        if (resultCode != RESULT_OK) {  // 返回数据不为OK，则返回
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SCENE:
                // The scene label changes only when the result has a name.
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo)
                        data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                // The subclass hook runs even when the result has no scene object, so it can
                // receive null.
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE:
                // A null result leaves the current repeat rule unchanged.
                calendarSelectDay = (CalendarSelectDay) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    // Picking a range while the weekly rule is active clears the weekdays first
                    // and then switches the mode; the switch is done here, not in
                    // setRepeatDefaultUI.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        // 修改周循环为按日期循环，清空周循环选中
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay startDay = calendarSelectDay.getFirstSelectDay();
                    CalendarDay endDay = calendarSelectDay.getLastSelectDay();
                    // Both ends are given to the subclass hook as Date values for display.
                    setRepeatDateText(startDay.toDate(), endDay.toDate());
                }
                break;
        }
    }


    /**
     * 设置重置按周循环或按日期循环的界面
     */
    public void setRepeatDefaultUI(boolean isWeekRepeate) {
        // true means switching to the weekly rule and drops the date range; false means switching
        // to the date rule and clears every weekday. Neither branch changes timerRepeatStyle.
        if (isWeekRepeate) {
            // 重置日期范围
            calendarSelectDay = null;
            tvRepeatDate.setText(R.string.start_end029);
        } else {
            // 按周,重置所有选择
            for (int i = 0; i < selectArray.size(); i++) {
                // The label then follows the same empty/default rule as when no day is selected.
                selectArray.put(i, false);
            }
            mAdapter.notifyDataSetChanged();
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        }
    }


    /**
     * 对获取的场景列表进行解析，显示编辑定时对应的场景
     * @param packageSceneInfos 场景列表
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos) {
        // Needs mEditIdTimerInfo to be set; the first scene with a matching id becomes the chosen
        // scene and no match leaves it unset.
        for (CommonLightScenesInfo.PackageSceneInfo info : packageSceneInfos) {
            if (mEditIdTimerInfo.getSceneId() == info.getSceneId()) {
                mChooseSceneInfo = info;
                tvApplicationScenario.setText(info.getSceneName());
                break;
            }
        }
    }


    /**
     * 子类实现, 选择定时日期范围返回值, default 为空实现
     * @param def1 开始日期
     * @param def2 结束日期
     */
    public void setRepeatDateText(Date def1, Date def2) {
    }


    /**
     * 子类实现
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo mEditIdTimerInfo) {
    }

    /**
     * 子类实现，设置选择的场景的默认值
     * @param chooseSceneInfo 选择的场景
     */
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo chooseSceneInfo) {
    }


    /**
     * 子类实现获取场景列表
     */
    protected abstract void getSceneList();


    /**
     * 子类实现获取倒计时信息
     */
    protected abstract void getCountdownRemain();


    /**
     * 子类实现删除倒计时
     */
    protected abstract void deleteCountdown();


    /**
     * 子类实现根据定时id，启动时间，结束时间，星期数，场景编号操作定时功能
     * @param setupTimerId 定时器id
     * @param startHour 开始时
     * @param startMinute 开始分
     * @param endHour 结束时
     * @param endMinute 结束分
     * @param repeate 星期
     * @param sceneId 场景编号
     */
    protected abstract void addTimerByScene(int setupTimerId, int startHour, int startMinute, int endHour, int endMinute, int repeate, int sceneId);


    /**
     * 加载超时处理
     */
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            // Closes the loading dialog and shows a timeout message when no outcome arrived within
            // SHOWLOADING_TIMEOUT.
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

}
