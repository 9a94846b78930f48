/*
 * Lets the user create or edit a timed scene for a panel light: a start and end time from
 * MeshLightTimingView, a repeat rule of either weekdays from a seven-column grid or a date range
 * from a separate picker, and a scene from a chooser screen. The times and repeat state live in
 * shared fields (startHour to endMinute, selectArray, calendarSelectDay, timerRepeatStyle). The
 * time listener, onActivityResult and the save path all read and write them. Saving runs a fixed
 * chain of checks, then either calls addTimer at once or posts a timeout and hands over to the
 * subclass's getCountdownRemain. Subclasses supply the device calls: reading scenes, reading and
 * deleting the countdown, sending the timer and handling weekday taps.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePanelLightTelinkAddTimerActivity extends BaseActivity {

    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;
    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    /**
     * Weekday labels from R.array.timing_repeat. Index i here, in selectArray and in the grid
     * becomes bit i of the mask built by getRepeatWeek.
     */
    private List<String> mRepeatList = new ArrayList<>();

    /**
     * Request codes passed to startForResult and matched in onActivityResult.
     */
    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;
    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;
    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * An hour of 24 read from a stored timer is shown as 0 by get24To0, and addTimer sends an end
     * hour of 0 as 24.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public boolean isContainGateway;
    public int sceneId;
    /**
     * Weekday bit mask as built by getRepeatWeek, where 128 (bit 7 alone) means no weekday is
     * chosen. It is rebuilt from selectArray on save, in addTimer and in the mixed conflict check.
     */
    public int repeate;
    /**
     * Id sent with the timer: a free id from getTimerId for a new timer, or the edited timer's own
     * id.
     */
    public int mSetupTimerId;
    /**
     * Timers already on the device, read from the bundle. Used for conflict checks and the free-id
     * search, and may be null.
     */
    private List<MeshLightTimerInfo> mTimerInfos;
    /**
     * Non-null means edit mode: initData fills the fields from it, and conflict checks skip the
     * stored timer with the same id.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;

    /**
     * Selection flag per weekday index, handed to the adapter. getRepeatWeek reads indices 0 to 6.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    public CommonLightAddTimingAdapter mAdapter;

    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;//选中的场景

    /**
     * Runs the save timeout and the delayed timer send on the main thread. onDestroy clears all
     * its callbacks.
     */
    public Handler mHandler = new Handler();

    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * Set to true right after addTimer has handed the timer to addTimerByScene.
     */
    public boolean isReadIds;     // 是否读取定时器id列表
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;//10s超时

    //中止倒计时
    public boolean isNeedStopCountdown;
    public boolean isPlantLight;
    /**
     * Reset to false right before getCountdownRemain is called.
     */
    public boolean isCountDownEventResponse;

    public int timerRepeatStyle = REPEAT_WEEK;//制定定时器的重复方式， 1表示按照星期重复定时，2表示按照日期重复定时
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    /**
     * Read by the save path: a grow lamp with no weekdays and chooseDays 0 is refused.
     */
    public int chooseDays;//日期重复模式，选择的天数
    public int chooseDate;
    public int chooseMonth;
    private Dialog mConflictDialog;//冲突对话框

    //超时处理
    public Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.socket019);
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_panellight_telink_add_timing;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked casts of Serializable extras. A missing key leaves the field null, meaning no
        // stored timers or add mode.
        mTimerInfos = (List<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the early return leaves the listener, the grid and the time fields
        // unset.
        if (mDeviceDto == null) {
            return;
        }
        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        // Cached once here. The save path uses it to allow saving through a gateway when no direct
        // link is available.
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        initRecyclerView();
        initRepeatList();
        initData();
    }


    private void initRecyclerView() {
        // Seven columns, one per weekday label.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }


    /**
     * Calls notifyDataSetChanged on mAdapter, so it must run after initRecyclerView.
     */
    private void initRepeatList() {
        String[] repeatWeek = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(repeatWeek));
        //默认不选中
        for (int j = 0; j < mRepeatList.size(); j++) {
            selectArray.put(j, false);
        }
        mAdapter.notifyDataSetChanged();
    }


    private void initData() {
        if (mEditIdTimerInfo != null) {
            // Edit mode requests the scene list so resolveData can re-select the timer's scene.
            // Until then mChooseSceneInfo stays null and save is refused.
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            }
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // The mask becomes a binary string that is reversed, so read from the left it runs
            // from the lowest bit up. This is the order in which getRepeatWeek maps selectArray
            // indices to bits.
            String binString = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            StringBuffer stringBuffer = new StringBuffer(binString);
            String repeatBinString = stringBuffer.reverse().toString();
            // A date-repeat timer hands its stored range to the subclass hook. Weekday flags are
            // still loaded below from the same mask.
            if (!mEditIdTimerInfo.isWeekRepeate()) {
                //是按照日期重复定时的
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }
            initEditViewUI(repeatBinString);
        } else {
            // Add mode starts with start and end both at the current time, so the range is empty
            // until the user picks times.
            Date date = new Date();
            startHour = DateUtils.getHour(date);
            endHour = startHour;
            startMinute = DateUtils.getMinute(date);
            endMinute = startMinute;
        }
        updateTimingViewUI();
    }

    /**
     * Empty hook that subclasses fill to load a date-repeat timer's range when editing.
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo mEditIdTimerInfo) {

    }

    /**
     * Flips the flag at position, then rebuilds the repeat label in the same pass. With no flag
     * set the label is blank for a plant light and R.string.downlight031 otherwise. With all flags
     * set it is R.string.socket048, and otherwise the chosen labels, each preceded by a space. A
     * position outside the array toggles nothing but still refreshes the label.
     */
    public void updateSelectArray(int position) {
        StringBuilder sb = new StringBuilder();
        boolean noSelect = true;
        boolean isAllSelect = true;
        for (int i = 0; i < selectArray.size(); i++) {
            if (position == i) {
                boolean last = selectArray.get(i);
                selectArray.put(i, !last);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                sb.append(" ").append(mRepeatList.get(i));
                noSelect = false;
            } else {
                isAllSelect = false;
            }
        }
        if (noSelect) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllSelect) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(sb.toString());
        }
    }

    /**
     * Maps 24 to 0 and leaves every other value as it is, e.g. 24 gives 0 and 23 stays 23.
     */
    public int get24To0(int value) {
        return value == 24 ? 0 : value;
    }

    /**
     * Shows both times as HH:mm, e.g. startHour 24 with startMinute 5 gives 00:05. Shows the
     * next-day label when MeshLightUtils.isTomorrow reports that the end falls on the following
     * day.
     */
    public void updateTimingViewUI() {
        String startTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endTime = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            tvTomorrow.setVisibility(View.VISIBLE);
        } else {
            tvTomorrow.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes the loaded times into the picker and sets selectArray from the bit string, character
     * j to index j. The loop stops one short of the string's end, so the last character is never
     * read as a weekday. The label rules match updateSelectArray.
     */
    private void initEditViewUI(String binString) {
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
        boolean noSelect = true;
        boolean isAllSelect = true;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < binString.length() - 1; j++) {
            selectArray.put(j, binString.charAt(j) == '1');
            if (selectArray.get(j)) {
                noSelect = false;
                sb.append(" ").append(mRepeatList.get(j));
            } else {
                isAllSelect = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (noSelect) {
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (isAllSelect) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(sb.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes through AppManager before the default back handling runs.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.application_scenario_btn, R.id.save_btn, R.id.repeat_date_btn})
    public void UIClick(View view) {
        // One bundle per click. Only the branches that launch a screen fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.application_scenario_btn:
                // Passes the current scene so the chooser can mark it.
                if (mChooseSceneInfo != null) {
                    bundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }
                startForResult(bundle, REQUESTCODE_SCENE, CommonLightChoonseSceneActivity.class);
                break;

            case R.id.repeat_date_btn:
                // The current range, and whether date mode is active, are passed only once a range
                // exists.
                if (calendarSelectDay != null) {
                    bundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE ? true : false);
                    bundle.putSerializable("choose_date_range", calendarSelectDay);//已经选择的日期范围
                }
                startForResult(bundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);
                break;

            case R.id.save_btn:
                //场景为空，提示
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                }

                //如果是日期方式，还需要判断日期是否为空
                if (timerRepeatStyle == REPEAT_DATE) {
                    if (calendarSelectDay == null) {
                        showToast(R.string.repeat_date028);
                        return;
                    }
                }

                // Weekday mask from the grid. 128 means no weekday is chosen, which a plant light
                // refuses in week mode.
                repeate = getRepeatWeek();
                if (isPlantLight) {
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        if (repeate == 128) {
                            showToast(R.string.repeat_week027);
                            return;
                        }
                    }
                }

                //日期模式，将过期日期过滤
                if (timerRepeatStyle == REPEAT_DATE) {
                    // Only reached in date mode, where isLessCurrentTime checks the range's last
                    // day against today.
                    if (isLessCurrentTime()) {
                        showToast(R.string.time_reminder100);
                        return;
                    }
                }

                // Refused only when none of these paths is open: Wi-Fi lamp, Bluetooth on, WiCom,
                // Sigmesh or Sigmesh-Wi-Fi lamp, or a gateway in the home.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())
                        && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                        && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }

                showLoading();
                isNeedStopCountdown = false;
                //判断是否是直连或mesh模式
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    addTimer(false);
                    return;
                }

                //判断是否与当前定时器冲突
                if (isConflictFromCurrentTimers()) {
                    dismissLoading();
                    return;
                }

                // A grow lamp needs either weekdays or a number of chosen days.
                if (HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                        && repeate == 128
                        && chooseDays == 0) {
                    dismissLoading();
                    showToast(R.string.option_date012);
                    return;
                }

                //增加超时时间
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                isCountDownEventResponse = false;

                getCountdownRemain();

                break;

            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 是否小于当前设置的时间
     * @return true 表示小于，false表示不小于
     */
    private boolean isLessCurrentTime() {
        Date date = new Date();
        boolean result = false;
        boolean hasValid = false;
        if (timerRepeatStyle == REPEAT_WEEK) {
            int todayWeekBinary = DateUtils.getWeekBinary(DateUtils.getTodayWeek());
            if ((getRepeatWeek() & todayWeekBinary) > 0) {
                hasValid = true;
            } else {
                hasValid = false;
            }
        } else {
            //日期重复
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            hasValid = TimerConflictUtils.isContainToday(lastSelectDay.getYear(), lastSelectDay.getMonth(), lastSelectDay.getDay());
        }

        // An end on the next day (crossing or ending at midnight) is still ahead of any time today.
        if (hasValid && !MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            int currentHour = DateUtils.getHour(date);
            int currentMinute = DateUtils.getMinute(date);
            if ((endHour*60 + endMinute) <= (currentHour * 60 + currentMinute)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否与当前定时器冲突
     *
     * @return 是否冲突  true  产生冲突， false  没有冲突
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) {
            return false;
        }

        //需要添加的时间范围
        int addRepeatWeek = getRepeatWeek();
        Map<String, List<Date>> addWeekTemps;
        Map<String, List<Date>> oldWeekTemps;

        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (mEditIdTimerInfo != null) {
                if (mEditIdTimerInfo.getId() == timerInfo.getId()) {
                    continue;
                }
            }

            if (timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {
                MeshCheckConflictInfo conflictInfo = new MeshCheckConflictInfo();
                conflictInfo.setNewSh(startHour);
                conflictInfo.setNewSm(startMinute);
                conflictInfo.setNewEh(endHour);
                conflictInfo.setNewEm(endMinute);
                conflictInfo.setNewRe(addRepeatWeek);

                conflictInfo.setOldSh(timerInfo.getStartHour());
                conflictInfo.setOldSm(timerInfo.getStartMin());
                conflictInfo.setOldEh(timerInfo.getEndHour());
                conflictInfo.setOldEm(timerInfo.getEndMin());
                conflictInfo.setOldRe(timerInfo.getRepeate());
                conflictInfo.setState(timerInfo.getState());

                boolean isConflick = MeshLightUtils.checkDateConflict(conflictInfo);
                if (isConflick) {
                    String conflictMsg = MeshLightUtils.getConflictDescribe(this, conflictInfo);
                    if (!StringUtil.isEmpty(conflictMsg)) {
                        showToast(conflictMsg);
                        return true;
                    }
                }
                continue;
            }

            //新增定时是日期重复方式
            if (!timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                Map<String, List<Date>> old = getDatesByOldTimerInfo(timerInfo);
                Map<String, List<Date>> newDate = getDatesByChooseCalendarDay();
                if (isConflictByDates(old, newDate)) {
                    String msg = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
                    if (!StringUtil.isEmpty(msg)) {
                        showToast(msg);
                        return true;
                    }
                }
                continue;
            }

            //一方是星期重复方式，另一方是日期重复方式
            if (timerInfo.isWeekRepeate()) {
                oldWeekTemps = TimerConflictUtils.getDatesByWeeks(timerInfo.getRepeate(), timerInfo.getStartHour(), timerInfo.getStartMin(),
                        timerInfo.getEndHour(), timerInfo.getEndMin());
            } else {
                oldWeekTemps = getDatesByOldTimerInfo(timerInfo);
            }


            if (timerRepeatStyle == REPEAT_WEEK) {
                // Also overwrites the repeate field as a side effect.
                repeate = getRepeatWeek();
                addWeekTemps = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute,
                        endHour, endMinute);
            } else {
                addWeekTemps = getDatesByChooseCalendarDay();
            }


            // If either map is null the loop ends and false is returned, so later timers are not
            // checked.
            if (oldWeekTemps == null || addWeekTemps == null) {
                break;
            }

            //判断日期是否有冲突
            if (isConflictByDates(oldWeekTemps, addWeekTemps)) {
                String msg = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
                if (!StringUtil.isEmpty(msg)) {
                    showToast(msg);
                    return true;
                }
            }

        }// end for
        return false;
    }


    /**
     * 根据map判断日期是否冲突
     *
     * @param oldWeekTemps   原有的星期日期map
     * @param addWeekTemps   添加的星期日期map
     * @return true 表示日期有冲突， false表示日期没有冲突
     */
    private boolean isConflictByDates(Map<String, List<Date>> oldWeekTemps, Map<String, List<Date>> addWeekTemps) {
        Set<String> oldKeys = oldWeekTemps.keySet();
        Set<String> addKeys = addWeekTemps.keySet();
        for (String oldKey : oldKeys) {
            List<Date> dates = oldWeekTemps.get(oldKey);
            if (dates != null && dates.size() == 2) {
                Date old1 = dates.get(0);
                Date old2 = dates.get(1);

                for (String addKey : addKeys) {
                    List<Date> addDates = addWeekTemps.get(addKey);
                    if (addDates != null && addDates.size() == 2) {
                        Date add1 = addDates.get(0);
                        Date add2 = addDates.get(1);

                        //判断时间段是否交叉
                        if (DateUtils.isCrossByTimeDomain(old1, old2, add1, add2)) {
                            return true;
                        }
                    }
                }
            }
        }//end for
        return false;
    }


    /**
     * 根据原始定时器信息返回开始时间与结束时间集合
     *
     * @return 包含开始时间与结束时间的集合
     */
    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo oldTimerInfo) {
        int y_1_y2 = oldTimerInfo.getStartYear();
        // Stored months are lowered by one here, while getDatesByChooseCalendarDay passes the
        // CalendarDay month unchanged.
        int m_1_y2 = oldTimerInfo.getStartMonth() - 1;
        int d_1_y2 = oldTimerInfo.getStartDate();
        int y_2_y1 = oldTimerInfo.getEndYear();
        int m_2_y1 = oldTimerInfo.getEndMonth() - 1;
        int d_2_y1 = oldTimerInfo.getEndDate();
        int sh_1_y2 = oldTimerInfo.getStartHour();
        int sm_1_y2 = oldTimerInfo.getStartMin();
        int eh_1_y2 = oldTimerInfo.getEndHour();
        int em_1_y2 = oldTimerInfo.getEndMin();

        return TimerConflictUtils.getDatesByDateAndTimeSection(y_1_y2, m_1_y2, d_1_y2,
                y_2_y1, m_2_y1, d_2_y1, sh_1_y2, sm_1_y2, eh_1_y2, em_1_y2);
    }

    /**
     * Builds the map for the chosen range with the current times. Returns null when no range is
     * chosen, which ends the mixed check in isConflictFromCurrentTimers.
     */
    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        if (calendarSelectDay == null) {
            return null;
        }
        CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
        CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
        int y_1_y2 = firstSelectDay.getYear();
        int m_1_y2 = firstSelectDay.getMonth();
        int d_1_y2 = firstSelectDay.getDay();
        int y_2_y1 = lastSelectDay.getYear();
        int m_2_y1 = lastSelectDay.getMonth();
        int d_2_y1 = lastSelectDay.getDay();
        int sh_1_y2 = startHour;//开始时
        int sm_1_y2 = startMinute;//开始分
        int eh_1_y2 = endHour;//结束时
        int em_1_y2 = endMinute;//结束分

        return TimerConflictUtils.getDatesByDateAndTimeSection(y_1_y2, m_1_y2, d_1_y2,
                y_2_y1, m_2_y1, d_2_y1, sh_1_y2, sm_1_y2, eh_1_y2, em_1_y2);
    }


    /**
     * 根据参数返回冲突说明
     *
     * @param oldSh 原有的定时器开始时间-时
     * @param oldSm 原有的定时器开始时间-分
     * @param oldEh 原有的定时器结束时间-时
     * @param oldEm 原有的定时器结束时间-分
     * @return 返回冲突信息
     */
    private String getConflictDescribe(int oldSh, int oldSm, int oldEh, int oldEm) {
        // Only the stored timer's times are filled in. The new-timer fields stay at their
        // defaults.
        MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
        checkConflictInfo.setOldSh(oldSh);
        checkConflictInfo.setOldSm(oldSm);
        checkConflictInfo.setOldEh(oldEh);
        checkConflictInfo.setOldEm(oldEm);
        return MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
    }


    /**
     * 判断倒计时时间是否和当前所选择的时间冲突
     *
     * @param duration 倒计时剩余时间
     * @return true表示冲突，false表示不冲突
     */
    public boolean checkTimerCountdownConflict(int duration) {
        // Uses the weekday mask even in date mode, and always passes REPEAT_WEEK as the style.
        int repeat = getRepeatWeek();
        //星期重复
        return MeshLightUtils.checkDateConflictPoint(false, duration, startHour, startMinute, endHour, endMinute, repeat, REPEAT_WEEK);
    }

    /**
     * 显示冲突对话框
     */
    public void showConflictDialog(int second) {
        // Ends the loading state first. A dialog that is already showing is left alone, so
        // repeated calls do not stack dialogs.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }

        // The countdown's end time, shown to the user: now plus second seconds, e.g. 90 gives a
        // time 1.5 minutes ahead.
        String dateString = DateUtils.getCommonFormat(5).format(System.currentTimeMillis() + second * 1000);

        String message = String.format(getString(R.string.socket103), dateString);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, message, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Confirm restarts the timeout, then sends the timer with the countdown deleted
                // first.
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                addTimer(true);
            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * @param isConflict 是否添加定时，不管冲突
     */
    public void addTimer(boolean isConflict) {
        showLoading(SHOWLOADING_TIMEOUT);
        // Assumes mChooseSceneInfo is set; the save path refuses a null scene before any call to
        // addTimer.
        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();
        if (isConflict) {//与之前的冲突
            //删除倒计时
            deleteCountdown();
        }

        // When the countdown is deleted first, the send waits 1000 ms so the delete goes out
        // before the new timer. Otherwise it runs on a later turn of the handler.
        long delayDelete = isConflict ? 1000L : 0;
        mHandler.postDelayed(() -> {
            //添加定时器，结束时间0点按24提交
            int addEndHour = endHour;
            // An end of 0 is sent as 24, e.g. 22:00 to 00:00 goes out as 22:00 to 24:00.
            if (endHour == 0) {
                addEndHour = 24;
            }
            addTimerByScene(mSetupTimerId, startHour, startMinute, addEndHour, endMinute, repeate, sceneId);
            isReadIds = true;
            // Posted right after the send call, not after any device reply.
            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, delayDelete);


    }


    /**
     * Called at the end of the save path, after the timeout is posted.
     */
    protected abstract void getCountdownRemain();

    /**
     * 删除倒计时
     */
    protected abstract void deleteCountdown();


    //返回可用定时器Id
    private int getTimerId() {
        if (mTimerInfos == null)
            return 0;
        for (int j = 1; j < 20; j++) {
            boolean isUsed = false;
            //需要小于20才可以使用
            for (MeshLightTimerInfo timerInfo : mTimerInfos) {
                if (timerInfo.getId() == j) {
                    isUsed = true;
                }
            }
            if (!isUsed) {
                return j;
            }
        }
        return 0;
    }

    //获取星期
    public int getRepeatWeek() {
        int repeat;
        boolean isAllZero = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            stringBuilder.append(selectArray.get(i) ? "1" : "0");
            if (selectArray.get(i)) {
                isAllZero = false;
            }
        }
        stringBuilder.append("0");
        String s = stringBuilder.toString();
        String repeatS = new StringBuilder(s).reverse().toString();
        repeat = isAllZero ? 1 << 7 : Integer.parseInt(repeatS, 2);
        return repeat;
    }


    /**
     * Forwards taps on a weekday button to the subclass; other child views are ignored.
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
     * 星期点击
     *
     * @param position index
     */
    protected abstract void onWeekItemChildClick(int position);

    //时间选择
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout and any delayed send, so neither runs after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_SCENE:
                mChooseSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("result_choose_scene");
                if (mChooseSceneInfo != null && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName())) {
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                }
                // Runs even when the result holds no scene, in which case the label keeps its old
                // text.
                setDefaultInfoByChooseScene(mChooseSceneInfo);
                break;

            case REQUESTCODE_DATE:
                // Choosing a range switches week mode to date mode and clears the weekday flags
                // first.
                calendarSelectDay = (CalendarSelectDay<CalendarDay>) data.getSerializableExtra("choose_date_range");
                if (calendarSelectDay != null) {
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        //此时需要将星期selectArray设置为false
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }

                    CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
                    CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
                    setRepeatDateText(firstSelectDay.toDate(), lastSelectDay.toDate());

                }
                break;

        }
    }

    //解析场景列表
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> scenesInfoList) {
        for (CommonLightScenesInfo.PackageSceneInfo info : scenesInfoList) {
            if (mEditIdTimerInfo.getSceneId() == info.getSceneId()) {
                mChooseSceneInfo = info;
                tvApplicationScenario.setText(info.getSceneName());
                break;
            }
        }

    }

    //选择了场景之后，执行回调
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {

    }


    /**
     * true drops the chosen range and resets its label. false clears every weekday flag and resets
     * the repeat label, as updateSelectArray does when nothing is selected.
     */
    public void setRepeatDefaultUI(boolean isDateRepeat) {
        if (isDateRepeat) {
            calendarSelectDay = null;
            tvRepeatDate.setText(R.string.start_end029);
        } else {
            //默认不选中
            for (int j = 0; j < selectArray.size(); j++) {
                selectArray.put(j, false);
            }
            mAdapter.notifyDataSetChanged();
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        }

    }

    /**
     * Empty hook for showing the chosen date range.
     */
    public void setRepeatDateText(Date startDate, Date endDate) {
    }


    /**
     * Called from initData, only in edit mode.
     */
    protected abstract void getSceneList();

    /**
     * Called from addTimer with an end hour of 0 already turned into 24.
     */
    protected abstract void addTimerByScene(int timerId, int startHour, int startMinute, int endHour, int endMinute, int repeat, int sceneId);
}
