/*
 * Base screen for creating or editing a light timer that runs a chosen scene between a start and
 * end time, repeating on chosen weekdays or over a chosen date range. The bundle supplies the
 * existing timers and an optional timer to edit, and init fills the weekday grid, the time picker
 * and the labels from them. Picking times, weekdays, a scene or a date range updates shared fields
 * that the save button then validates, checks for conflicts and hands to addTimer. Subclasses
 * supply the device-specific steps: weekday clicks, loading scenes, reading and deleting the
 * countdown, and sending the timer.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePanelLightWifiAddTimerActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;//重复提示

    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;//应用场景

    @BindView(R.id.tv_repeat)
    TextView tvRepeat;

    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;

    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;//开始结束时间view

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;//是隔天


    /**
     * 每星期
     */
    public static final int REPEAT_WEEK = 1;
    /**
     * 每日期
     */
    public static final int REPEAT_DATE = 2;
    /**
     * Starts in weekday mode and becomes REPEAT_DATE once a date range is returned from the
     * picker; both the save checks and the conflict checks branch on this value.
     */
    public int timerRepeatStyle = REPEAT_WEEK; //重复类型
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;

    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;


    /**
     * When true, an empty weekday selection shows an empty label, and saving in weekday mode with
     * no day chosen is refused.
     */
    public boolean isPlantLight;//是植物灯

    public int chooseMonth;
    public int chooseDate;
    public int chooseDays;
    private List<String> mRepeatList = new ArrayList<>();
    /**
     * Keys are weekday positions in mRepeatList order; the adapter reads the same instance, so
     * changes here must be followed by a notify call.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    public CommonLightAddTimingAdapter mAdapter;
    public int sceneId;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Existing timers of the device, used both to detect conflicts and to find a free id; may be
     * null, in which case both checks fall back to defaults.
     */
    private ArrayList<MeshLightTimerInfo> mTimerInfos;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Weekday bit mask in the form getRepeatWeek returns; save and addTimer recompute it, so an
     * older value here may be stale.
     */
    public int repeate;
    public boolean isContainGateway;
    public boolean isReadIds;
    /**
     * Milliseconds, as posted to mHandler before the timeout toast.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;
    private ConflictCenterDialog mConflictCenterDialog;
    private Dialog mConflictDialog;
    public boolean isCountDownEventResponse;//是否请求了获取倒计时的事件回调
    public MeshLightTimerInfo mEditIdTimerInfo;//修改的定时器的实例
    public boolean isNeedStopCountdown;//是否需要停止倒计时
    public int mSetupTimerId;//设置的定时器id
    /**
     * Created with the activity, so its callbacks run on the thread that created the activity;
     * every pending callback is dropped in onDestroy.
     */
    public Handler mHandler = new Handler();


    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast of the serialized list; a missing extra leaves the field null.
        mTimerInfos = (ArrayList<MeshLightTimerInfo>) bundle.getSerializable("light_timers");//定时器列表
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");//编辑的定时器
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, none of the later setup runs and the screen keeps its layout
        // defaults.
        if (mDeviceDto == null) {
            return;
        }
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // Order matters: initRepeatList notifies mAdapter, so the adapter must exist first, and
        // initData reads the labels that initRepeatList loads.
        initRecyclerView();
        initRepeatList();
        initData();
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_panellight_wifi_add_timing;
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);//一行显示一周七天
        repeatRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets selectArray and mRepeatList before initRepeatList fills them, so later
        // changes to these shared instances are what the grid shows.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        String[] timing_repeat_list = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(timing_repeat_list));
        for (int i = 0; i < mRepeatList.size(); i++) {
            // Every position gets an explicit false entry, so selectArray.size() equals the label
            // count, which updateSelectArray and setRepeatDefaultUI loop over.
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        if (mEditIdTimerInfo != null) {
            // Only in edit mode are scenes fetched; resolveData later matches the edited timer's
            // scene id and sets mChooseSceneInfo, which saving requires.
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // The repeat value's binary string is reversed so that character i can be read as
            // weekday position i, the same order in which getRepeatWeek writes bit i.
            String binStr = new StringBuffer(StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate())).reverse().toString();
            // Date-range timers hand their extra fields to the subclass hook before the weekday
            // grid and labels are rebuilt.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(binStr);
        } else {
            // For a new timer, start and end both default to the current hour and minute.
            Date date = new Date();
            startHour = DateUtils.getHour(date);
            endHour = DateUtils.getHour(date);
            startMinute = DateUtils.getMinute(date);
            endMinute = DateUtils.getMinute(date);
        }
        updateTimingViewUI();
    }

    /**
     * 设置植物灯编辑时的UI
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo editTimerInfo) {

    }

    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.week_btn) {
                onWeekItemChildClick(position);
            }
        }
    };

    /**
     * 星期重复
     */
    protected abstract void onWeekItemChildClick(int position);

    /**
     * 切换某一天的选中状态并刷新重复文案
     */
    public void updateSelectArray(int position) {

        StringBuilder builder = new StringBuilder();
        boolean isNoSelect = true;
        boolean isAllSelect = true;
        for (int index = 0; index < selectArray.size(); index++) {
            if (position == index) {
                boolean select = selectArray.get(index);
                selectArray.put(index, !select);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(index)) {
                builder.append(" ");
                builder.append(mRepeatList.get(index));
                isNoSelect = false;
            } else {
                isAllSelect = false;
            }
        }

        if (isNoSelect) {//如果没选择那么就是不重复
            // With nothing selected, plant lights show an empty label; other devices show the
            // no-repeat text.
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllSelect) {//如果是全选那么就是每天
            tvRepeat.setText(getResources().getString(R.string.socket048));
        }

        else {
            tvRepeat.setText(builder.toString());
        }
    }

    /**
     * The device side uses 24 for an end at midnight, while the picker and the labels use 0; this
     * maps 24 back to 0 and leaves all other hours unchanged.
     */
    public int get24To0(int hour) {
        if (hour == 24) {
            return 0;
        } else {
            return hour;
        }
    }

    public void updateTimingViewUI() {
        // For example, end hour 24 and minute 5 are shown as "00:05".
        String startStr = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endStr = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startStr);
        tvEndTime.setText(endStr);
        // The next-day marker is shown whenever MeshLightUtils judges that the end falls on the
        // following day.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the picker, the weekday grid and the repeat label from an edited timer, using the
     * same label rules as updateSelectArray.
     */
    private void initEditViewUI(String binStr) {

        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        StringBuilder builder = new StringBuilder();
        boolean isNoSelect = true;
        boolean isAllSelect = true;
        // Reads every character except the last and overwrites selectArray at those positions,
        // then one notifyDataSetChanged redraws the grid.
        for (int index = 0; index < binStr.length() - 1; index++) {
            selectArray.put(index, binStr.charAt(index) == '1');
            if (selectArray.get(index)) {
                builder.append(" ");
                builder.append(mRepeatList.get(index));
                isNoSelect = false;
            } else {
                isAllSelect = false;
            }
        }
        mAdapter.notifyDataSetChanged();//更新星期UI

        if (isNoSelect) {//如果没选择那么就是不重复
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllSelect) {//如果是全选那么就是每天
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(builder.toString());
        }
    }

    @OnClick({R.id.toolbar_back, R.id.application_scenario_btn, R.id.repeat_date_btn, R.id.save_btn})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back://返回上一级
                onBackPressed();
                break;
            case R.id.application_scenario_btn://应用场景
                CommonLightScenesInfo.PackageSceneInfo info = mChooseSceneInfo;
                if (info != null) {
                    bundle.putInt("choose_scene_id", info.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn://重复日期
                // Without an earlier range, the date picker opens with an empty bundle.
                if (calendarSelectDay != null) {
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            // Checks run in order and stop at the first failure: a scene must be chosen, a date
            // range must exist in date mode, plant lights need at least one weekday, a date-mode
            // window must not already have ended today, and some transport must be usable.
            case R.id.save_btn://保存
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && calendarSelectDay == null) {
                    showToast(R.string.repeat_date028);
                    return;
                }
                repeate = getRepeatWeek();
                // 128 is what getRepeatWeek returns when no weekday is selected.
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 128) {
                    //植物灯一次性需要选择日期
                    showToast(R.string.repeat_week027);
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {//单次并且比现在的时间小  那么就不允许设置
                    showToast(R.string.time_reminder100);
                    return;
                }
                // Refused only when every path is unavailable: the device is not a WiFi lamp, not
                // WiCom and not sigmesh, Bluetooth is off and the home has no gateway.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }
                showLoading();
                isNeedStopCountdown = false;
                // Sigmesh and WiCom devices go straight to addTimer without deleting the
                // countdown; the local conflict scan and the countdown read are used only for
                // other devices.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {//mesh设备或者和Mesh相同协议的设备
                    addTimer(false);
                    return;
                } else {//其他设备
                    boolean isConflict = isConflictFromCurrentTimers();//获取本地数据验证是否有冲突
                    if (isConflict) {//本地有冲突
                        dismissLoading();
                        return;
                    }
                    if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory()) && repeate == 128 && chooseDays == 0) {
                        //生长灯一次性需要选择日期
                        dismissLoading();
                        showToast(R.string.option_date012);
                        return;
                    }
                    // The timeout toast is armed before the countdown request, and the response
                    // flag is cleared so the subclass can tell whether its reply arrived.
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    isCountDownEventResponse = false;
                    getCountdownRemain();
                }
                break;
        }
    }

    /**
     * 单次选择的时间  是否小于当前的时间
     */
    private boolean isLessCurrentTime() {
        Date nowDate = new Date();
        boolean isNeedToDate = false;
        if (timerRepeatStyle == REPEAT_WEEK) {
            int todayWeek = DateUtils.getTodayWeek();
            int weekBinary = DateUtils.getWeekBinary(todayWeek);//当前星期对应的二进制位
            int repeatWeek = getRepeatWeek();
            // Today counts when its weekday bit is set in the mask from getRepeatWeek.
            isNeedToDate = (weekBinary & repeatWeek) > 0;   //只要选择了这个星期就做判断
        } else {
            CalendarDay lastDate = calendarSelectDay.getLastSelectDay();
            // In date mode, only the last selected day is passed to TimerConflictUtils to decide
            // whether today must be checked.
            isNeedToDate = TimerConflictUtils.isContainToday(lastDate.getYear(), lastDate.getMonth(), lastDate.getDay());
        }
        if (isNeedToDate && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int hour = DateUtils.getHour(nowDate);
            int minute = DateUtils.getMinute(nowDate);
            return endHour * 60 + endMinute <= hour * 60 + minute;
        }
        return false;
    }


    /**
     * 检查当前手机上定时器的冲突
     *
     * @return true 代表有冲突，false代表没有
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) {
            return false;
        }
        int newRepeat = getRepeatWeek();
        for (MeshLightTimerInfo oldTimerInfo : mTimerInfos) {
            // When editing, the timer being edited is skipped, so it is never reported as
            // conflicting with itself.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == oldTimerInfo.getId()) {
                continue;
            }
            // Two weekday timers are compared through their repeat masks with checkDateConflict;
            // the other cases expand both timers to concrete date and time spans instead.
            if (oldTimerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {//原来是周重复  现在也是周重复
                MeshCheckConflictInfo meshCheckConflictInfo = new MeshCheckConflictInfo();
                meshCheckConflictInfo.setNewSh(startHour);
                meshCheckConflictInfo.setNewSm(startMinute);
                meshCheckConflictInfo.setNewEh(endHour);
                meshCheckConflictInfo.setNewEm(endMinute);
                meshCheckConflictInfo.setNewRe(newRepeat);
                meshCheckConflictInfo.setOldSh(oldTimerInfo.getStartHour());
                meshCheckConflictInfo.setOldSm(oldTimerInfo.getStartMin());
                meshCheckConflictInfo.setOldEh(oldTimerInfo.getEndHour());
                meshCheckConflictInfo.setOldEm(oldTimerInfo.getEndMin());
                meshCheckConflictInfo.setOldRe(oldTimerInfo.getRepeate());
                meshCheckConflictInfo.setState(oldTimerInfo.getState());
                boolean isInCredible = MeshLightUtils.checkDateConflict(meshCheckConflictInfo);
                if (isInCredible) {
                    String hint = MeshLightUtils.getConflictDescribe(this, meshCheckConflictInfo);
                    // A conflict is reported and the scan stops only when a description text
                    // exists; with an empty text the scan moves on to the next timer.
                    if (!StringUtil.isEmpty(hint)) {
                        showToast(hint);
                        return true;
                    }
                }
            } else if (!oldTimerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {//原来是单次重复 现在也是单次重复
                Map<String, List<Date>> dateMap = getDatesByOldTimerInfo(oldTimerInfo);
                Map<String, List<Date>> dateData = getDatesByChooseCalendarDay();
                boolean inCredible = isConflictByDates(dateMap, dateData);
                if (inCredible) {
                    String hint = getConflictDescribe(oldTimerInfo.getStartHour(), oldTimerInfo.getStartMin(), oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin());
                    if (!StringUtil.isEmpty(hint)) {
                        showToast(hint);
                        return true;
                    }
                }
            } else {
                // Mixed case: each side is expanded in its own way, weekday masks through
                // getDatesByWeeks and date ranges through date sections, before the spans are
                // compared.
                Map<String, List<Date>> dateMap = null;
                if (oldTimerInfo.isWeekRepeate()) {
                    dateMap = TimerConflictUtils.getDatesByWeeks(oldTimerInfo.getRepeate(), oldTimerInfo.getStartHour(), oldTimerInfo.getStartMin(), oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin());
                } else {
                    dateMap = getDatesByOldTimerInfo(oldTimerInfo);
                }
                Map<String, List<Date>> dateData;
                if (timerRepeatStyle == REPEAT_WEEK) {
                    repeate = getRepeatWeek();
                    dateData = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
                } else {
                    dateData = getDatesByChooseCalendarDay();
                }

                // If either side yields no map, the loop ends here and the method returns false
                // without looking at the remaining timers.
                if (dateMap == null || dateData == null) {
                    break;
                }
                boolean inCredible = isConflictByDates(dateMap, dateData);
                if (inCredible) {
                    //冲突
                    String hint = getConflictDescribe(oldTimerInfo.getStartHour(), oldTimerInfo.getStartMin(), oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin());
                    if (!StringUtil.isEmpty(hint)) {
                        showToast(hint);
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 检查两组时间段是否有交叉
     */
    private boolean isConflictByDates(Map<String, List<Date>> dateMap, Map<String, List<Date>> dateData) {
        // Each map value must be a two-element list of start and end; any other entry is skipped.
        // Every pair across the two maps is tested, and the first overlap returns true.
        for (String keyMap : dateMap.keySet()) {
            List<Date> timeSectionMap = dateMap.get(keyMap);
            if (timeSectionMap == null || timeSectionMap.size() != 2) {
                continue;
            }
            for (String keyData : dateData.keySet()) {
                List<Date> timeSectionData = dateData.get(keyData);
                if (timeSectionData == null || timeSectionData.size() != 2) {
                    continue;
                }
                boolean isCross = DateUtils.isCrossByTimeDomain(timeSectionMap.get(0), timeSectionMap.get(1), timeSectionData.get(0), timeSectionData.get(1));
                if (isCross) {
                    //冲突
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 把单次的老的定时数据转化为日期范围
     */
    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo oldTimerInfo) {
        // Stored months are shifted down by one to match the base of CalendarDay.getMonth(), which
        // getDatesByChooseCalendarDay passes unchanged.
        return TimerConflictUtils.getDatesByDateAndTimeSection(oldTimerInfo.getStartYear(), oldTimerInfo.getStartMonth() - 1, oldTimerInfo.getStartDate(),
                oldTimerInfo.getEndYear(), oldTimerInfo.getEndMonth() - 1, oldTimerInfo.getEndDate(), oldTimerInfo.getStartHour(), oldTimerInfo.getStartMin(), oldTimerInfo.getEndHour(), oldTimerInfo.getEndMin());
    }

    /**
     * 获取选择的时间域中的日期
     */
    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Returns null when no range has been chosen; the mixed-case caller treats null as no
        // further checking.
        if (calendarSelectDay == null) {
            return null;
        }
        CalendarDay firstDate = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastDate = calendarSelectDay.getLastSelectDay();
        return TimerConflictUtils.getDatesByDateAndTimeSection(firstDate.getYear(), firstDate.getMonth(), firstDate.getDay(),
                lastDate.getYear(), lastDate.getMonth(), lastDate.getDay(), startHour, startMinute, endHour, endMinute);
    }

    /**
     * 获取冲突信息描述
     */
    private String getConflictDescribe(int startHour0, int startMinute0, int endHour0, int endMinute0) {
        MeshCheckConflictInfo meshCheckConflictInfo = new MeshCheckConflictInfo();
        meshCheckConflictInfo.setOldSh(startHour0);
        meshCheckConflictInfo.setOldSm(startMinute0);
        meshCheckConflictInfo.setOldEh(endHour0);
        meshCheckConflictInfo.setOldEm(endMinute0);
        return MeshLightUtils.getConflictDescribe(this, meshCheckConflictInfo);
    }

    /**
     * 检查定时器倒计时冲突的问题
     *
     * @return true 代表冲突了
     */
    public boolean checkTimerCountdownConflict(int timer) {
        // Uses the current weekday mask and window together with the given timer value to decide
        // the conflict.
        int repeatWeek = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, timer, startHour, startMinute, endHour, endMinute, repeatWeek, 1);
    }

    protected abstract void getCountdownRemain();

    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    /**
     * surPlustime is in seconds; for example, 90 shows the clock time 90000 ms from now. The
     * product surPlustime * 1000 is computed in int before it is added to the long. A dialog that
     * is already showing is not replaced.
     */
    public void showConflictDialog(int surPlustime) {
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        DateFormat format = DateUtils.getCommonFormat(5);
        long surPlus30After = System.currentTimeMillis() + surPlustime * 1000;
        String dateTip = format.format(surPlus30After);
        String conflictText = String.format(getString(R.string.socket103), dateTip);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, conflictText, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming re-arms the timeout and saves with countdown deletion; cancelling
                // leaves the countdown and the timer unchanged.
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
     * 添加定时器
     */
    public void addTimer(boolean isNeedDeleteCountdown) {
        showLoading(SHOWLOADING_TIMEOUT);
        // New timers get the first free id from getTimerId, while edits keep the existing id so
        // the stored timer is overwritten. mChooseSceneInfo must be non-null here, which the save
        // checks ensure before any path reaches this method.
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();
        if (isNeedDeleteCountdown) {
            deleteCountdown();//设置定时任务前先关闭倒计时
        }
        // Runs after a 1000 ms delay when the countdown was deleted, otherwise on the next handler
        // turn; onDestroy drops it if the screen closes first.
        mHandler.postDelayed(() -> {
            int endHour0 = endHour;
            // A midnight end (0) is sent as 24, the reverse of get24To0.
            if (endHour0 == 0) {
                endHour0 = 24;
            }
            addTimerByScene(mSetupTimerId, startHour, startMinute, endHour0, endMinute, repeate, sceneId);
            isReadIds = true;
            // The completion event is posted right after addTimerByScene returns, without waiting
            // for any device reply.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isNeedDeleteCountdown ? 1000:0);//关闭了倒计时则延迟1秒再添加

    }

    protected abstract void deleteCountdown();

    /**
     * 添加定时任务
     */
    protected abstract void addTimerByScene(int timerId, int startHour, int startMinute, int endHour, int endMinute, int week, int sceneId);

    /**
     * 获取1-19中第一个未被使用的定时器id
     */
    private int getTimerId() {
        // Returns the smallest id from 1 to 19 that no existing timer uses, or 0 when the list is
        // missing or every id is taken. For example, used ids {1, 2, 4} give 3.
        if (mTimerInfos == null) {
            return 0;
        }
        for (int timerId = 1; timerId < 20; timerId++) {
            boolean isFindTimerId = false;
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                if (timerInfo.getId() == timerId) {
                    isFindTimerId = true;
                }
            }
            if (!isFindTimerId) {
                return timerId;
            }
        }
        return 0;
    }

    /**
     * 每周选择的星期转为整数，未选择时返回128
     */
    public int getRepeatWeek() {
        // Position i becomes bit i and bit 7 is always 0 when any day is set. For example,
        // positions 0 and 2 build "10100000", which reversed is "00000101", or 5. With nothing
        // selected, the result is 128, bit 7 alone.
        boolean isNoSelectWeekRepeat = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Missing keys read as false, so an unfilled selectArray counts as no selection.
            sb.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                isNoSelectWeekRepeat = false;
            }
        }
        sb.append("0");
        if (isNoSelectWeekRepeat) {
            return 128;
        }
        return Integer.parseInt(new StringBuilder(sb.toString()).reverse().toString(), 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending timeout toast and any delayed addTimer, so neither runs after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    public void onBackPressed() {
        // Removes this screen through AppManager before the default back handling runs.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;

    /**
     * Null until a range is returned from the date picker, and cleared again by
     * setRepeatDefaultUI(true); date mode and date conflict checks need it.
     */
    public CalendarSelectDay<CalendarDay> calendarSelectDay;//选择的日期的范围
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    //获取场景列表
    protected abstract void getSceneList();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SCENE://选择场景
                // A missing extra sets the scene to null, and the subclass hook is still called
                // with that null.
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE://选择日期
                calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    // The first range returned switches the screen from weekday to date mode and
                    // clears the weekday selection; if the range is null, the mode stays as it
                    // was.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay fisrtDate = calendarSelectDay.getFirstSelectDay();
                    CalendarDay lastDate = calendarSelectDay.getLastSelectDay();
                    setRepeatDateText(fisrtDate.toDate(), lastDate.toDate());
                }
                break;
        }

    }

    /**
     * 根据选择的场景设置默认信息
     */
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo chooseSceneInfo) {

    }
    public void setRepeatDateText(Date fisrtDate,Date lastDate){

    }

    /**
     * 设置日期等时间的默认UI
     */
    public void setRepeatDefaultUI(boolean isDateToWeek) {
        if (isDateToWeek) {
            calendarSelectDay = null;
            tvRepeatDate.setText(R.string.start_end029);
        } else {
            for (int index = 0; index < selectArray.size(); index++) {
                selectArray.put(index, false);
            }
            mAdapter.notifyDataSetChanged();
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        }
    }

    /**
     * 处理场景返回的数据
     *
     * @param sceneInfos 场景列表
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos) {
        // Reads mEditIdTimerInfo without a null check, so it needs the edit-mode context in which
        // initData calls getSceneList. The first scene whose id matches becomes the chosen scene.
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : sceneInfos) {
            if (mEditIdTimerInfo.getSceneId() == packageSceneInfo.getSceneId()) {
                mChooseSceneInfo = packageSceneInfo;
                tvApplicationScenario.setText(packageSceneInfo.getSceneName());
                break;
            }
        }
    }

    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {

        @Override
        public void onItemSelected(int startHour0, int startMinute0, int endHour0, int endMinute0) {

            startHour = startHour0;
            startMinute = startMinute0;
            endHour = endHour0;
            endMinute = endMinute0;
            updateTimingViewUI();
        }
    };

}
