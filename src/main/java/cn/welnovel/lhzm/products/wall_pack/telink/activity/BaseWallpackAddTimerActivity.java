/*
 * Builds and checks a scene timer for a wall-pack light, either new or edited, before subclasses
 * send it to the device. The timing view supplies start and end times. The weekday grid or a
 * chosen calendar range supplies the repeat, and a picked scene supplies what runs. Saving checks
 * the input, then the connection, then clashes with mTimerInfos. It then either asks the subclass
 * for the device countdown through getCountdownRemain, or goes straight to addTimer. The time
 * fields, selectArray, timerRepeatStyle, calendarSelectDay and mChooseSceneInfo are shared by
 * every step. mHandler carries both the failure timeout and the delayed send.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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

public abstract class BaseWallpackAddTimerActivity extends BaseActivity {

    /**
     * Values of timerRepeatStyle: REPEAT_WEEK uses the weekday toggles in selectArray, REPEAT_DATE
     * uses the range held in calendarSelectDay.
     */
    public static final int REPEAT_WEEK = 0x01;
    public static final int REPEAT_DATE = 0x02;

    /**
     * Delay in milliseconds (10 s) before runnableTimeOut reports failure; it is also passed to
     * showLoading in addTimer.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;

    /**
     * Id sent with the timer: the edited timer's own id, or the first free slot from getTimerId
     * for a new one.
     */
    public int mSetupTimerId;
    private List<String> mRepeatList = new ArrayList<>();
    public CommonLightAddTimingAdapter mAdapter;
    /**
     * Key is the position in the timing_repeat string array, value is whether that weekday is on;
     * the adapter holds this same instance.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Existing timers from the bundle, used for clash checks and id allocation; when null, both
     * are skipped (no clash, id 0).
     */
    private List<MeshLightTimerInfo> mTimerInfos;
    public MeshLightTimerInfo mEditIdTimerInfo;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int chooseDate;
    /**
     * Weekday bitmask built by getRepeatWeek, where bit i is entry i and 128 means no weekday
     * chosen.
     */
    public int repeate;
    public int sceneId;
    public int chooseDays;
    public int chooseMonth;
    /**
     * Set to true once the add command has been posted.
     */
    public boolean isReadIds;
    public Handler mHandler = new Handler();
    public int timerRepeatStyle = REPEAT_WEEK;
    /**
     * Cleared just before the countdown query is started from the save button.
     */
    public boolean isCountDownEventResponse;
    public boolean isNeedStopCountdown;
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public boolean isContainGateway;
    public boolean isPlantLight;

    public static final int REQUESTCODE_SCENE = 0x01;
    public static final int REQUESTCODE_DATE = 0x02;

    @Override
    protected int getViewId() {
        return R.layout.activity_wallpack_add_timing;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked casts of serialized extras; either key may be absent and yield null.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        // A non-null value puts initData into edit mode and makes addTimer reuse this timer's id.
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);//添加定时
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info, init returns before the listener, grid and data are set up, so the
        // views keep their layout defaults.
        if (null == mDeviceDto) {
            return;
        }

        // Each time change in the timing view goes through timeSelected, which copies it into the
        // four time fields.
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        // Order matters: mAdapter must exist before initRepeatList calls notifyDataSetChanged, and
        // mRepeatList must be filled before initData can index it by weekday.
        initRecyclerView();
        initRepeatList();
        initData();
    }

    /**
     * 初始化rv
     */
    private void initRecyclerView() {
        // Seven columns, one cell per weekday entry.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter shares selectArray and mRepeatList by reference, so later toggles show after
        // a notify call without handing over new data.
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }

    private void initRepeatList() {
        String[] repeats = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(repeats));
        // Every entry starts off, which also fixes selectArray.size() to the array length that
        // updateSelectArray loops over.
        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }


    private void initData() {
        if (mEditIdTimerInfo != null) {
            // Starts the scene list request; resolveData later matches this timer's scene id to
            // restore mChooseSceneInfo.
            getSceneList();//透传命令获取场景列表
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            String tempStr = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            // Reversing puts bit 0 at index 0, undoing the reversal in getRepeatWeek; for repeate
            // 5 (bits 0 and 2), entries 0 and 2 come out selected.
            String binString = new StringBuffer(tempStr).reverse().toString();
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                // Only date-based timers go to this hook; the base version does nothing.
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(binString);
        } else {
            // A new timer starts and ends at the current hour and minute, so start equals end
            // until the user changes it.
            Date date = new Date();
            startHour = endHour = DateUtils.getHour(date);
            startMinute = endMinute = DateUtils.getMinute(date);
        }
        // Runs in both branches so the start/end labels and the next-day marker match the fields.
        updateTimingViewUI();
    }


    /**
     * Flips the entry at position and rebuilds the repeat label in one pass. isRepeatAll stays
     * true only when no day is on, and isNotRepeat only when every day is on. Any other mix lists
     * the chosen names, each with a leading space.
     */
    public void updateSelectArray(int position) {
        boolean isRepeatAll = true;
        boolean isNotRepeat = true;

        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < selectArray.size(); index++) {
            // The toggle happens inside the loop before the read below, so the label reflects the
            // new state.
            if (position == index) {
                boolean isSelect = selectArray.get(index);
                selectArray.put(index, !isSelect);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(index)) { //每选中一天以下方法执行1次

                stringBuilder.append(" ").append(mRepeatList.get(index));
                isRepeatAll = false;
            } else {
                isNotRepeat = false;
            }
        }
        if (isRepeatAll) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));//每天
        } else {
            if (isNotRepeat) {
                tvRepeat.setText(getResources().getString(R.string.socket048));//勿扰模式
            } else {
                tvRepeat.setText(stringBuilder.toString());
            }
        }
    }


    /**
     * start end
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startHour1, int startMinute1, int endHour1, int endMinute1) {
            startHour = startHour1;
            startMinute = startMinute1;
            endHour = endHour1;
            endMinute = endMinute1;
            updateTimingViewUI();
        }
    };

    public void updateTimingViewUI() {
        // Hours are shown through get24To0, so an hour of 24 reads as 00, e.g. 24:00 shows as
        // "00:00".
        String start = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String end = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(start);
        tvEndTime.setText(end);
        // The next-day marker is visible only when MeshLightUtils.isTomorrow says the window ends
        // on the following day.
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    /**
     * 转化24点到0点
     */
    public int get24To0(int time) {
        // Only 24 is mapped; every other hour passes through unchanged.
        return time == 24 ? 0 : time;
    }

    /**
     * Restores the timing view and weekday grid from an edited timer's reversed bit string and
     * labels it as updateSelectArray does.
     */
    private void initEditViewUI(String binString) {
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);//选择当前的时间
        boolean isRepeatAll = true;
        boolean isNotRepeat = true;
        StringBuilder stringBuilder = new StringBuilder();

        // The last character is skipped: it is the top bit, which getRepeatWeek only sets in the
        // no-weekday value 128. With an eight-character string for 128, all seven entries stay
        // off.
        for (int index = 0; index < binString.length() - 1; index++) {
            char repeat = binString.charAt(index);
            boolean isSelect = repeat == '1';
            selectArray.put(index, isSelect);
            if (selectArray.get(index)) { //每选中一天以下方法执行1次
                stringBuilder.append(" ").append(mRepeatList.get(index));
                isRepeatAll = false;
            } else {
                isNotRepeat = false;
            }
        }
        // One full refresh after all entries are written, rather than one per item.
        mAdapter.notifyDataSetChanged();
        if (isRepeatAll) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));//每天
        } else {
            if (isNotRepeat) {
                tvRepeat.setText(getResources().getString(R.string.socket048));//勿扰模式
            } else {
                tvRepeat.setText(stringBuilder.toString());
            }
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the weekday button's child clicks are routed; other child views in the cell are
            // ignored.
            switch (view.getId()) {
                case R.id.week_btn://星期几按钮
                    onWeekItemChildClick(position);
                    break;
            }
        }
    };

    /**
     * 当星期几点击时
     */
    protected abstract void onWeekItemChildClick(int position);

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    /**
     * Handles back, save, scene picking and date range picking; the bundle is filled only for the
     * two picker screens.
     */
    @OnClick({R.id.toolbar_back, R.id.save_btn, R.id.application_scenario_btn, R.id.repeat_date_btn})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.application_scenario_btn: //应用场景
                if (mChooseSceneInfo != null) {
                    // Passes the current scene so the picker can mark it; with none chosen yet,
                    // the bundle stays empty.
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;
            case R.id.repeat_date_btn: //选择日期和时间段
                if (calendarSelectDay != null) {
                    // Tells the picker whether date mode is active and hands back the current
                    // range, only when a range exists.
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;
            case R.id.save_btn:
                // Save checks run in this order: scene chosen, range chosen in date mode, weekday
                // chosen for plant lights, range not already over, a usable connection, then
                // clashes.
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);//请选择一种应用场景
                    return;
                }
                if (timerRepeatStyle == REPEAT_DATE) { //判断日期是否选择
                    if (calendarSelectDay == null) {
                        showToast(R.string.repeat_date028);//请选择您要重复的日期和时间段
                        return;
                    }
                }
                int repeatWeek = getRepeatWeek();
                // repeate is refreshed from the grid before the checks below, including the
                // grow-lamp test that reads it.
                repeate = repeatWeek;
                // 128 is the value getRepeatWeek returns when no weekday is selected.
                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeatWeek == 128) {
                    showToast(R.string.repeat_week027);//请选择您要重复的星期
                    return;
                } else {
                    if (timerRepeatStyle == REPEAT_DATE && isLessCurrentTime()) {
                        showToast(R.string.time_reminder100);//当天不选择，您的定时器不会在完成设置后立即执行
                        return;
                    }
                }
                // Saving needs at least one route to the device: a Wi-Fi lamp, Bluetooth on, a
                // WiCom or sigmesh model, or a gateway among the home's devices.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel()) &&
                        !BluetoothManager.isBluetoothEnabled() && !HomeUtil.isWiCom(mDeviceDto.getConnectModel()) &&
                        !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }
                showLoading();
                // Loading is dismissed on a clash, on the grow-lamp refusal, by runnableTimeOut,
                // or when showConflictDialog opens.
                isNeedStopCountdown = false;
                // Sigmesh and WiCom models skip both the local clash scan and the countdown query
                // and are sent at once; all other models go through both.
                if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) { //判断是否是sigmesh灯
                    if (isConflictFromCurrentTimers())
                        dismissLoading();
                    else {
                        //生长灯添加定时判断
                        if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && repeate == 128 && chooseDays == 0) {
                            dismissLoading();
                            showToast(R.string.option_date012);
                            return;
                        }
                        // runnableTimeOut fires after SHOWLOADING_TIMEOUT unless removed from
                        // mHandler; this class removes it only in onDestroy.
                        mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                        isCountDownEventResponse = false;
                        getCountdownRemain();//获取设备倒计时
                    }
                } else {
                    addTimer(false); //sigmesh灯直接添加定时
                }
                break;
        }
    }

    /**
     * True when the new timer applies today and today's end time has already passed. From the save
     * button it runs only in date mode, where the last day of the range is tested against today.
     */
    private boolean isLessCurrentTime() {
        Date date = new Date();
        boolean isToday;
        if (timerRepeatStyle == REPEAT_WEEK) {
            isToday = (DateUtils.getWeekBinary(DateUtils.getTodayWeek()) & getRepeatWeek()) > 0;
        } else {
            // Not null here, because the save handler already returned when date mode had no
            // range.
            CalendarDay calendarDay = calendarSelectDay.getLastSelectDay();
            isToday = TimerConflictUtils.isContainToday(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        }
        // An end on the next day (crossing or ending at midnight) is still ahead of any time today.
        if (isToday && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            // Both sides are minutes since midnight: at 18:30 with an end of 18:00, 1110 >= 1080,
            // so the timer is reported as already past.
            return DateUtils.getHour(date) * 60 + DateUtils.getMinute(date) >= endHour * 60 + endMinute;
        } else {
            return false;
        }
    }

    /**
     * Scans existing timers and shows a toast and returns true at the first clash that has a
     * non-empty description. Weekly-to-weekly pairs use MeshLightUtils.checkDateConflict.
     * Date-to-date pairs and mixed pairs are expanded to per-day windows and compared.
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) return false;
        final int repeatWeek = getRepeatWeek();

        for (MeshLightTimerInfo oldInfo : mTimerInfos) {
            // The timer being edited is skipped so it cannot clash with its own stored copy.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == oldInfo.getId())
                continue;

            if (oldInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                MeshCheckConflictInfo infos = new MeshCheckConflictInfo();
                infos.setNewSh(startHour);
                infos.setNewSm(startMinute);
                infos.setNewEh(endHour);
                infos.setNewEm(endMinute);
                infos.setNewRe(repeatWeek);
                infos.setOldSh(oldInfo.getStartHour());
                infos.setOldSm(oldInfo.getStartMin());
                infos.setOldEh(oldInfo.getEndHour());
                infos.setOldEm(oldInfo.getEndMin());
                infos.setOldRe(oldInfo.getRepeate());
                infos.setState(oldInfo.getState());

                // A clash whose description comes back empty does not stop the scan; later timers
                // are still checked.
                if (MeshLightUtils.checkDateConflict(infos)) {//判断时间是否有冲突
                    String describe = MeshLightUtils.getConflictDescribe(this, infos);
                    if (!StringUtil.isEmpty(describe)) {
                        showToast(describe);
                        return true;
                    }
                }
            } else if (!oldInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                if (isConflictByDates(getDatesByOldTimerInfo(oldInfo), getDatesByChooseCalendarDay())) {
                    String conflictDescribe = getConflictDescribe(oldInfo.getStartHour(), oldInfo.getStartMin(),
                            oldInfo.getEndHour(), oldInfo.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else {
                Map<String, List<Date>> oldDates;
                if (oldInfo.isWeekRepeate()) {
                    // A weekly timer is turned into dated windows so it can be compared with a
                    // date-range timer.
                    oldDates = TimerConflictUtils.getDatesByWeeks(oldInfo.getRepeate(), oldInfo.getStartHour(), oldInfo.getStartMin(),
                            oldInfo.getEndHour(), oldInfo.getEndMin());
                } else {
                    oldDates = getDatesByOldTimerInfo(oldInfo);
                }
                Map<String, List<Date>> newDates;
                if (timerRepeatStyle == REPEAT_WEEK) {
                    // The assignment also refreshes the repeate field as a side effect.
                    newDates = TimerConflictUtils.getDatesByWeeks(repeate = getRepeatWeek(),
                            startHour, startMinute, endHour, endMinute);
                } else {
                    newDates = getDatesByChooseCalendarDay();
                }
                if (oldDates == null || newDates == null) {
                    // A null map skips this timer, and the scan moves on to the remaining timers.
                    continue;
                }
                if (isConflictByDates(oldDates, newDates)) {
                    String conflictDescribe = getConflictDescribe(oldInfo.getStartHour(), oldInfo.getStartMin(),
                            oldInfo.getEndHour(), oldInfo.getEndMin());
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
     * Compares every old window with every new window and returns true at the first overlap found
     * by DateUtils.isCrossByTimeDomain. Map keys are ignored. Entries that are not a two-item
     * start/end list are skipped.
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldDates, Map<String, List<Date>> newDates) {

        for (String oldDatesKey : oldDates.keySet()) {
            List<Date> oldTimes = oldDates.get(oldDatesKey);
            if (oldTimes == null || oldTimes.size() != 2) continue;

            for (String newDatesKey : newDates.keySet()) {
                List<Date> newTimes = newDates.get(newDatesKey);
                if (newTimes == null || newTimes.size() != 2) continue;

                if (DateUtils.isCrossByTimeDomain(oldTimes.get(0), oldTimes.get(1), newTimes.get(0), newTimes.get(1))) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo oldInfo) {
        // Stored months are lowered by one so they match the CalendarDay months, which
        // getDatesByChooseCalendarDay passes unchanged.
        return TimerConflictUtils.getDatesByDateAndTimeSection(
                oldInfo.getStartYear(), oldInfo.getStartMonth() - 1, oldInfo.getStartDate(),
                oldInfo.getEndYear(), oldInfo.getEndMonth() - 1, oldInfo.getEndDate(),
                oldInfo.getStartHour(), oldInfo.getStartMin(), oldInfo.getEndHour(), oldInfo.getEndMin()
        );
    }

    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        // Null when no range has been picked; the mixed branch of the clash scan then skips that
        // timer.
        if (calendarSelectDay == null) {
            return null;
        }
        CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();

        return TimerConflictUtils.getDatesByDateAndTimeSection(
                firstSelectDay.getYear(), firstSelectDay.getMonth(), firstSelectDay.getDay(),
                lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay(),
                startHour, startMinute, endHour, endMinute);
    }

    /**
     * Only the old timer's times are set on the info, which is all the describe call is given
     * here.
     */
    private String getConflictDescribe(int startHour, int startMinute, int endHour, int endMinute) {
        MeshCheckConflictInfo infos = new MeshCheckConflictInfo();
        infos.setOldSh(startHour);
        infos.setOldSm(startMinute);
        infos.setOldEh(endHour);
        infos.setOldEm(endMinute);
        return MeshLightUtils.getConflictDescribe(this, infos);
    }


    /**
     * Checks the device countdown, remain, against the new window and the weekday mask from the
     * grid.
     */
    public boolean checkTimerCountdownConflict(int remain) {
        int repeatWeek = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, remain, startHour, startMinute, endHour, endMinute, repeatWeek, 1);
    }

    //提示开启关闭定时时显示的对话框
    private ConflictCenterDialog mConflictCenterDialog;
    private Dialog mConflictDialog;

    /**
     * Dismisses loading and opens at most one countdown prompt at a time; a second call while the
     * dialog is showing does nothing.
     */
    public void showConflictDialog(int remainSecond) {
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) return;

        // Trigger time is now plus remainSecond seconds; a remain of 90 shows a time 90 000 ms
        // ahead.
        String triggerTime = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + remainSecond * 1000);
        String promptText = String.format(getString(R.string.socket103), triggerTime);

        mConflictCenterDialog = new ConflictCenterDialog(mContext, promptText, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming re-arms the timeout and sends with add true, so the countdown is
                // removed first. Cancelling does nothing more, and loading is already dismissed.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                //continue add
                addTimer(true);
            }

            @Override
            public void onCancel() {
            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * 添加定时
     */
    public void addTimer(boolean add) {
        // Relies on mChooseSceneInfo being set, which the save handler checks first.
        showLoading(SHOWLOADING_TIMEOUT);
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();
        // When the countdown has to be removed first, the send waits 1000 ms after
        // deleteCountdown; otherwise it is posted with no delay.
        if (add) {//需要先关闭倒计时时
            deleteCountdown();//关闭倒计时
        }
        mHandler.postDelayed(() -> {
            // Inverse of get24To0: an end hour of 0 is sent as 24, so an end of 00:00 goes out as
            // 24:00.
            int hour = endHour == 0 ? 24 : endHour;
            addTimerByScene(mSetupTimerId, startHour, startMinute, hour, endMinute, repeate, sceneId);//透传添加定时
            isReadIds = true;
            // The completion event is posted right after addTimerByScene returns, inside the same
            // delayed task.
            EventBus.getDefault().post(new AddTimerCompleteEvent());//发送添加定时成功通知
        }, add ? 1000 : 0);
    }

    /**
     * 关闭倒计时
     */
    protected abstract void deleteCountdown();

    /**
     * Returns the smallest id from 1 to 19 not used by an existing timer; with ids {1, 2, 4} it
     * returns 3. It returns 0 when the list is null or all 19 are taken.
     */
    private int getTimerId() {
        if (mTimerInfos == null) {
            return 0;
        } else {
            for (int i = 1; i < 20; i++) {//创建定时索引,没有重复的有效定时索引
                boolean isRepeat = false;

                for (MeshLightTimerInfo tempInfo : mTimerInfos) {
                    if (tempInfo.getId() == i) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    return i;//没有重复的定时Id
                }
            }
            return 0;
        }
    }

    //获取星期
    public int getRepeatWeek() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isNotRepeat = true;
        for (int index = 0; index < 7; index++) {
            stringBuilder.append(selectArray.get(index) ? "1" : "0");
            if (selectArray.get(index)) {
                isNotRepeat = false;
            }
        }
        stringBuilder.append("0");
        if (isNotRepeat) {
            return 128;
        }
        String reverse = new StringBuilder(stringBuilder.toString()).reverse().toString();
        return Integer.parseInt(reverse, 2);
    }

    /**
     * Subclass query for the device's countdown, started by the save button after the timeout is
     * armed.
     */
    protected abstract void getCountdownRemain();

    //设置超时
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            //定时设置失败
            showToast(R.string.socket019);//action failed
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout and any delayed send so neither runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SCENE:
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                // The hook is called even when no scene came back, so subclasses receive null in
                // that case.
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;
            case REQUESTCODE_DATE:
                calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");//获取选择的日期时间段
                if (calendarSelectDay != null) {
                    // The first range picked while in weekday mode clears the weekday toggles and
                    // switches to date mode; later picks only update the range.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }
                    CalendarDay firstCalendarDate = calendarSelectDay.getFirstSelectDay();
                    CalendarDay lastCalendarDate = calendarSelectDay.getLastSelectDay();
                    setRepeatDateText(firstCalendarDate.toDate(), lastCalendarDate.toDate());
                }
                break;
        }
    }

    public void setRepeatDateText(Date firstDate, Date lastDate) {

    }

    /**
     * true clears the date range and resets its label; false clears every weekday toggle and shows
     * the default repeat text.
     */
    public void setRepeatDefaultUI(boolean isUpdateWeekUI) {
        if (isUpdateWeekUI) {
            calendarSelectDay = null;
            tvRepeatDate.setText(R.string.start_end029);//请选择
        } else {
            for (int index = 0; index < selectArray.size(); index++) {
                selectArray.put(index, false);
            }
            mAdapter.notifyDataSetChanged();
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));//每天
        }
    }

    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo) {

    }

    public void setPlantLightTimerEditInfo(MeshLightTimerInfo mEditIdTimerInfo) {

    }

    protected abstract void getSceneList();

    /**
     * Needs mEditIdTimerInfo to be non-null. The first scene with a matching id wins; with no
     * match the scene stays unset and saving is refused.
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> list) {
        for (CommonLightScenesInfo.PackageSceneInfo dto : list) {
            if (mEditIdTimerInfo.getSceneId() == dto.getSceneId()) {
                mChooseSceneInfo = dto;
                tvApplicationScenario.setText(dto.getSceneName());
                break;
            }
        }
    }

    /**
     * Receives the end hour already mapped from 0 to 24 and the repeat mask from getRepeatWeek.
     */
    protected abstract void addTimerByScene(int mSetupTimerId, int startHour, int startMinute, int endHour, int endMinute, int repeate, int sceneId);
}
