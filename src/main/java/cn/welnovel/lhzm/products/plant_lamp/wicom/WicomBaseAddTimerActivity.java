/*
 * Backs a screen for adding or editing a light's timer. The user sets start and end times on the
 * timing view, picks either weekday repeat (a grid of toggles in selectArray) or a date range
 * (calendarSelectDay), and chooses a scene. On save the class checks the input, past times,
 * overlap with the timers passed in, a running countdown and connectivity, then calls addTimer,
 * which hands the values to the subclass's addTimerByScene. Subclasses supply the device-specific
 * steps: the scene list, sending the timer, reading or deleting the countdown, and weekday clicks.
 * The time fields, repeate, timerRepeatStyle and calendarSelectDay are shared by these steps and
 * by the subclasses.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.app.Dialog;
import android.content.Context;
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
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshCheckConflictInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.event.AddTimerCompleteEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class WicomBaseAddTimerActivity extends BaseActivity {

    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.view_mesh_light_timing)
    MeshLightTimingView viewMeshLightTiming;
    @BindView(R.id.tv_application_scenario)
    TextView tvApplicationScenario;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;

    @BindView(R.id.repeat_prompt)
    TextView repeatPprompt;

    @BindView(R.id.tv_repeat_date)
    TextView tvRepeatDate;


    @BindView(R.id.ll_repeat_date)
    LinearLayout llRepeatDate;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Used both as the showLoading timeout and as the postDelayed delay for runnableTimeOut, so it
     * is in milliseconds: 10 s.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;

    /**
     * Created in initRecyclerView; it shares selectArray and mRepeatList by reference, so changes
     * to them appear only after a notify call.
     */
    public CommonLightAddTimingAdapter mAdapter;
    private List<String> mRepeatList = new ArrayList<>();
    /**
     * Maps weekday index 0..6 (the order of R.array.timing_repeat) to selected or not.
     * getRepeatWeek turns it into the repeat bitmask.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();
    public Handler mHandler = new Handler();
    public CommonLightScenesInfo.PackageSceneInfo mChooseSceneInfo;
    /**
     * Taken from MyApplication in init; when it is null, init returns before any view is set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Holds -1 until addTimer assigns either a free id from getTimerId or the edited timer's id.
     */
    public int mSetupTimerId = -1;
    /**
     * Timers already on the device, read from the "light_timers" extra. Used for conflict checks
     * and to pick a free id; null turns both off.
     */
    private ArrayList<MeshLightTimerInfo> mTimerInfos;
    /**
     * A non-null value means edit mode: initData fills the form from it, and conflict checks skip
     * the timer with the same id.
     */
    public MeshLightTimerInfo mEditIdTimerInfo;

    /**
     * Forwards only clicks on the week button inside a grid cell. The subclass decides how a
     * weekday toggle behaves, usually through updateSelectArray.
     */
    private BaseQuickAdapter.OnItemChildClickListener repeatClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.week_btn) {
                onWeekItemChildClick(position);
            }
        }
    };

    protected abstract void onWeekItemChildClick(int position);

    public static final int REQUESTCODE_SCENE = 1;
    public static final int REQUESTCODE_DATE = 2;


    /**
     * Weekday bitmask as built by getRepeatWeek: bit i is weekday index i, and 0x80 means no
     * weekday chosen. It is reassigned on save and in addTimer.
     */
    public int repeate;
    public int sceneId;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    /**
     * Cleared just before getCountdownRemain on the non-Sigmesh, non-WiCom save path; it is only
     * read outside this class.
     */
    public boolean isCountDownEventResponse;
    public boolean isNeedStopCountdown;
    /**
     * Computed once in init. It lets saving go ahead without Bluetooth when the home has a
     * gateway.
     */
    public boolean isContainGateway;
    /**
     * Set to true after addTimerByScene runs inside addTimer; nothing in this class reads it back.
     */
    public boolean isReadIds;
    /*是否是植物灯 这里将“都不选择”和“从不”区分开来，只针对植物灯产品*/
    public boolean isPlantLight;

    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_DATE = 2;

    /**
     * 周重复还是日期重复
     */
    public int timerRepeatStyle = REPEAT_WEEK;
    /**
     * Decides which kind of conflict check runs and whether a date range is required on save.
     * Choosing a date range or a scene switches it to REPEAT_DATE.
     */
    public int chooseDays;

    /**
     * Chosen range of days. It is set by the date picker result or by setDefaultInfoByChooseScene,
     * and cleared by setRepeatDefaultUI(true).
     */
    public CalendarSelectDay<CalendarDay> calendarSelectDay;
    public int chooseDate;
    public int chooseMonth;

    /**
     * Set only in setDefaultInfoByChooseScene, to today and to the scene's last day.
     */
    public Date startDate;
    public Date endDate;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras are optional: a missing key yields null, which means "no existing timers"
        // and "add mode".
        mTimerInfos = (ArrayList<MeshLightTimerInfo>) bundle.getSerializable("light_timers");
        mEditIdTimerInfo = (MeshLightTimerInfo) bundle.getSerializable("edit_timer_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_common_light_add_timing;
    }

    /**
     * Order matters: the adapter must exist before initRepeatList notifies it, and initData needs
     * both the adapter and the repeat labels to restore an edited timer.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.socket111);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        viewMeshLightTiming.setIItemSelectedListener(timeSelected);
        isContainGateway = HomeUtil.isContainGatewayByDevices();
        initRecyclerView();
        initRepeatList();
        initData();
    }

    private void initRecyclerView() {
        // Seven columns put one weekday per cell in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        repeatRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommonLightAddTimingAdapter(selectArray, mRepeatList);
        repeatRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(repeatClick);
    }


    /**
     * Every label starts unselected, so getRepeatWeek gives 0x80 until the user toggles a day or
     * an edited timer is restored.
     */
    private void initRepeatList() {
        String[] weeks = getResources().getStringArray(R.array.timing_repeat);
        mRepeatList.addAll(Arrays.asList(weeks));

        for (int i = 0; i < mRepeatList.size(); i++) {
            selectArray.put(i, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * In edit mode the times and weekdays come from the stored timer, and the scene is looked up
     * through getSceneList and resolveData. In add mode both start and end are set to the current
     * hour and minute, an empty interval the user then adjusts.
     */
    private void initData() {
        if (mEditIdTimerInfo != null) {
            getSceneList();
            if (!StringUtil.isEmpty(mEditIdTimerInfo.getName()))
                tvApplicationScenario.setText(mEditIdTimerInfo.getName());
            startHour = mEditIdTimerInfo.getStartHour();
            startMinute = mEditIdTimerInfo.getStartMin();
            endHour = mEditIdTimerInfo.getEndHour();
            endMinute = mEditIdTimerInfo.getEndMin();
            repeate = mEditIdTimerInfo.getRepeate();
            // After reversal, character i stands for weekday index i, the layout initEditViewUI
            // reads. The stored bitmask keeps weekday i in bit i, the same layout getRepeatWeek
            // writes.
            String reverseRepeate = StringUtil.getBitBinString(mEditIdTimerInfo.getRepeate());
            reverseRepeate = new StringBuffer(reverseRepeate).reverse().toString();

            if (!mEditIdTimerInfo.isWeekRepeate()) {   //说明是日期重复
                setPlantLightTimerEditInfo(mEditIdTimerInfo);
            }

            initEditViewUI(reverseRepeate);
        } else {
            Date date = new Date();
            int hour = DateUtils.getHour(date);
            int minute = DateUtils.getMinute(date);
            startHour = endHour = hour;
            startMinute = endMinute = minute;
        }

        updateTimingViewUI();
    }

    /**
     * Does nothing here. It is called for date-repeat timers in edit mode, so a subclass can
     * override it to restore the date range.
     */
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo mEditIdTimerInfo) {

    }

    /**
     * Flips the tapped index, then rebuilds the label from every index. Example: with only the
     * first and third labels selected the text is " " + first + " " + third. All selected shows
     * socket048, and none selected shows downlight031, or an empty string for plant lights.
     */
    public void updateSelectArray(int position) {
        StringBuilder builder = new StringBuilder();
        boolean selectNone = true;
        boolean everyDay = true;

        for (int i = 0; i < selectArray.size(); i++) {
            // Toggling inside the loop means the state read just below is already the new one for
            // the tapped position.
            if (position == i) {
                boolean select = selectArray.get(i);
                selectArray.put(i, !select);
                mAdapter.notifyItemChanged(position);
            }
            if (selectArray.get(i)) {
                builder.append(" ").append(mRepeatList.get(i));
                selectNone = false;
            } else {
                everyDay = false;
            }
        }
        //所有的都没有选择
        if (selectNone) {
            //是植物灯只选择都不选择 显示为空字符串
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else {
            //所有的都选择了
            if (everyDay) {
                tvRepeat.setText(getResources().getString(R.string.socket048));
            } else {
                tvRepeat.setText(builder.toString());
            }
        }
    }

    /**
     * An hour of 24 is shown as 00, since get24To0 maps 24 to 0. The "tomorrow" marker is shown
     * when MeshLightUtils.isTomorrow judges the end to fall on the next day.
     */
    public void updateTimingViewUI() {
        String startTime = String.format("%02d:%02d", get24To0(startHour), startMinute);
        String endTime = String.format("%02d:%02d", get24To0(endHour), endMinute);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour,
                startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化界面
     */
    private void initEditViewUI(String repeat) {
        // Moves the picker to the restored times. 24 is mapped to 0 because the picker works in
        // 0..23.
        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute,
                get24To0(endHour), endMinute);
        StringBuilder builder = new StringBuilder();
        boolean selectNone = true;
        boolean everyDay = true;
        // Stops one short of the string's end, so the last character is never mapped to a weekday.
        // With eight bits that is the 0x80 "none" flag.
        for (int i = 0; i < repeat.length() - 1; i++) {
            selectArray.put(i, repeat.charAt(i) == '1');
            if (selectArray.get(i)) {
                builder.append(" ").append(mRepeatList.get(i));
                selectNone = false;
            } else {
                everyDay = false;
            }
        }
        mAdapter.notifyDataSetChanged();

        if (selectNone) {
            //是植物灯只选择都不选择 显示为空字符串
            tvRepeat.setText(isPlantLight ? "" : getResources().getString(R.string.downlight031));
        } else if (everyDay) {
            tvRepeat.setText(getResources().getString(R.string.socket048));
        } else {
            tvRepeat.setText(builder.toString());
        }
    }

    /**
     * AppManager's finishActivity runs before the default back handling; both run on every back
     * press, including the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.save_btn, R.id.application_scenario_btn, R.id.repeat_date_btn})
    public void UIClick(View view) {
        Bundle dataBundle;
        switch (view.getId()) {
            // The current range and whether date repeat is active are passed only once a range
            // exists, so the first visit opens the picker with no preset.
            case R.id.repeat_date_btn:
                dataBundle = new Bundle();

                if (null != calendarSelectDay) {
                    dataBundle.putBoolean("is_choose_date_range", timerRepeatStyle == REPEAT_DATE);
                    dataBundle.putSerializable("choose_date_range", calendarSelectDay);
                }

                startForResult(dataBundle, REQUESTCODE_DATE, ChooseDateRangeActivity.class);


                break;

            // The current scene id goes to the picker, and the result comes back in
            // onActivityResult under REQUESTCODE_SCENE.
            case R.id.application_scenario_btn:

                dataBundle = new Bundle();
                if (mChooseSceneInfo != null) {
                    dataBundle.putInt("choose_scene_id", mChooseSceneInfo.getSceneId());
                }

                LKLog.debug("dev_wicom_plant_timer_navigate => choose scene for plant light");
                startForResult(dataBundle, REQUESTCODE_SCENE, WicomCommonLightChoonseSceneActivity.class);
                break;
            // Checks run in a fixed order and the first failure shows a toast and stops: scene
            // chosen, date range present in date mode, plant-light weekday choice, interval not
            // already past today, connectivity, overlap with existing timers, then countdown
            // overlap.
            case R.id.save_btn:
                if (mChooseSceneInfo == null) {
                    showToast(R.string.common_mix_308);
                    return;
                } else if (timerRepeatStyle == REPEAT_DATE && null == calendarSelectDay) {

                    showToast(R.string.repeat_date028);
                    return;
                }

                // getRepeatWeek returns 0x80 when no weekday is selected. Plant lights in week
                // mode need at least one day, hence the check just below.
                repeate = getRepeatWeek();

                if (isPlantLight && timerRepeatStyle == REPEAT_WEEK && repeate == 0x80) {
                    showToast(R.string.repeat_week027);
                    return;
                }

                //检查设置的小于当前时间
                boolean isConflict = true;

                // If calendarSelectDay is null, as in week mode before any date or scene was
                // picked, the exception is caught and isConflict stays true, so this check does
                // not stop the save.
                try {
                    CalendarDay endLastDay = calendarSelectDay.getLastSelectDay();  //得到结束日期

                    boolean isToday = TimerConflictUtils.isContainToday(endLastDay.getYear(), endLastDay.getMonth(), endLastDay.getDay()); //如果日期包含今天

                    int currentHour = DateUtils.getHour(new Date());

                    int currentMinute = DateUtils.getMinute(new Date());

                    //全以分钟计算

                    int endTime = endHour * 60 + endMinute;

                    int startTime = startHour * 60 + startMinute;

                    int currentTime = currentHour * 60 + currentMinute;

                    boolean isEndBeforeCurrent = endTime < currentTime;

                    boolean isStartBeforeCurrent = startTime < currentTime;

                    boolean startBeforeEnd = endTime > startTime;

                    LKLog.debug("verify_6557____" + isToday + " | " + isEndBeforeCurrent + " | " + isStartBeforeCurrent + " | " + startBeforeEnd);


                    // Saving is refused only when the range ends today and the whole interval lies
                    // before now. Example at 14:00 (840): start 08:00 (480) and end 10:00 (600)
                    // give true, true, true, so the save is refused. End 15:00 (900) is not before
                    // now and passes.
                    isConflict = !(isToday && isEndBeforeCurrent && isStartBeforeCurrent && startBeforeEnd);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isConflict) {
                    showToast(R.string.time_reminder100);
                    return;
                }

                LKLog.debug("dev_plant_light_for_wicom____add_timer____come_in___4 ");

                // At least one path to the device is required: a Wi-Fi or WiCom lamp, a Sigmesh
                // lamp, Bluetooth turned on, or a gateway in the home.
                if (!HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())
                        && !BluetoothManager.isBluetoothEnabled()
                        && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                        && !HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        && !isContainGateway) {
                    showToast(getResources().getString(R.string.barn007));
                    return;
                }
                LKLog.debug("dev_plant_light_for_wicom____add_timer____come_in___5 ");
                // Loading is shown before the conflict checks, so every early return after this
                // point must dismiss it.
                showLoading();

                isNeedStopCountdown = false;
                if (isConflictFromCurrentTimers()) {

                    LKLog.debug("dev_plant_light_for_wicom____add_timer => conflict ");

                    dismissLoading();
                    return;
                }

                LKLog.debug("dev_plant_light_for_wicom____add_timer____come_in___6 == countdown_delay => " + WicomPlantLightTimerFragment.countdown_delay);

                // Compares the new weekday timer with the countdown seconds held by
                // WicomPlantLightTimerFragment. Only a nonzero countdown opens the dialog;
                // confirming it cancels the countdown in addTimer(true).
                if (checkTimerCountdownConflict(WicomPlantLightTimerFragment.countdown_delay)) {

                    if (WicomPlantLightTimerFragment.countdown_delay != 0) {
                        showConflictDialog(WicomPlantLightTimerFragment.countdown_delay);
                        LKLog.debug("test_count_down_overlap_timer_____isOverLap______true");
                        return;
                    }
                }

                LKLog.debug("test_count_down_overlap_timer_____isOverLap______false");


                //Sigmesh 或 WiCom 灯直接添加定时
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    // The timeout is armed before the command is sent, so the user gets socket019
                    // if nothing stops loading within 10 s.
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    addTimer(false);
                } else {
                    LKLog.debug("dev_plant_light_for_wicom____add_timer____come_in___7 ");
                    if (isConflictFromCurrentTimers()) {
                        dismissLoading();
                        return;
                    }

                    HomeUtil.isGrowLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());

                    // Other lamps read the remaining countdown first through the subclass; that
                    // response is expected to carry the save forward.
                    mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                    isCountDownEventResponse = false;
                    getCountdownRemain();

                }

                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }


    private Dialog mConflictDialog;

    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * Shows when the countdown ends: now plus delay seconds, formatted with DateUtils format 5.
     * Example: delay 90 gives the time 90 s from now. A dialog that is already open is left as it
     * is rather than stacked.
     */
    public void showConflictDialog(int delay) {
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) return;

        SimpleDateFormat simpleDateFormat = DateUtils.getCommonFormat(5);
        String count_down_time = simpleDateFormat.format(System.currentTimeMillis() + (delay * 1000));
        count_down_time = String.format(getString(R.string.socket103), count_down_time);

        mConflictCenterDialog = new ConflictCenterDialog(mContext, count_down_time, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
            }

            // Confirming arms the loading timeout and adds the timer with countdown cancellation,
            // which delays the add by 1 s.
            @Override
            public void onConfirm() {
                //直接修改定时
                mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
                addTimer(true);

            }
        });
        mConflictCenterDialog.show();
    }


    /**
     * Decides whether the timer applies today, by the weekday bit in week mode or by the range's
     * last day in date mode, then checks the interval against the current minute. Only then can it
     * toast and return true. A past end and an end before start are reported with different
     * messages.
     */
    private boolean isLessCurrentTime() {
        Date currentDate = new Date();
        boolean isToday = false;
        if (timerRepeatStyle == REPEAT_WEEK) {
            int week = DateUtils.getTodayWeek();
            isToday = (DateUtils.getWeekBinary(week) & getRepeatWeek()) > 0;
        } else {
            CalendarDay calendarDay = calendarSelectDay.getLastSelectDay();
            isToday = TimerConflictUtils.isContainToday(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        }

        LKLog.debug("test_end_time_verify_logic_____today_is__" + isToday);


        if (isToday) {
            int hour = DateUtils.getHour(currentDate);
            int minute = DateUtils.getMinute(currentDate);
            // Writes 0 back into the endHour field itself, so the interval is measured as ending
            // at midnight from here on.
            if (endHour == 24) {
                endHour = 0;
            }
            int endTime_2 = endHour * 60 + endMinute;
            int startTime_2 = startHour * 60 + startMinute;
            int currentTime = hour * 60 + minute;

            boolean isEndLessCurrent = endTime_2 < currentTime;
            boolean isIntervalLittle = endTime_2 < startTime_2;

            LKLog.debug("test_end_time_verify_logic_____endTime__" + endTime_2 + " | hour: " + endHour + " | minute: " + endMinute);
            LKLog.debug("test_end_time_verify_logic_____currentTime__" + currentTime + " | hour: " + hour + " | minute: " + minute);
            LKLog.debug("test_end_time_verify_logic_____result__" + isEndLessCurrent + " | " + isIntervalLittle);

            if (isEndLessCurrent && !isIntervalLittle) {
                //结束时间早于当前时间，且结束时间不小于开始时间，提示时间小于当前时间
                showToast(R.string.time_reminder100);
                return true;
            }
            if (!isEndLessCurrent && isIntervalLittle) {
                //结束时间不早于当前时间，且结束时间小于开始时间
                showToast(R.string.time_reminder023);
                return true;
            }
            if (isEndLessCurrent && isIntervalLittle) {
                //结束时间早于当前时间，且结束时间小于开始时间，提示时间小于当前时间
                showToast(R.string.time_reminder100);
                return true;
            }
        }
        return false;
    }

    protected abstract void getSceneList();

    /**
     * 判断定时时间是否冲突
     */
    private boolean isConflictFromCurrentTimers() {
        if (mTimerInfos == null) return false;

        int repeatWeek = getRepeatWeek();

        //所有重复的定时
        LKLog.debug("dev_timer_verify_for_wicom_plant_light________1");
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            LKLog.debug("dev_timer_verify_for_wicom_plant_light________2");
            LKLog.debug("dev_timer_verify_for_wicom_plant_light________2____timerInfo.getState()___" + timerInfo.getState());

            // In edit mode the timer's own stored copy would always overlap itself, so it is
            // skipped by id.
            if (mEditIdTimerInfo != null && mEditIdTimerInfo.getId() == timerInfo.getId()) {
                continue;
            }

            if (timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_WEEK) {

                LKLog.debug("dev_timer_verify_for_wicom_plant_light________3____" + timerInfo.getState());

                MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
                checkConflictInfo.setNewSh(startHour);
                checkConflictInfo.setNewSm(startMinute);
                checkConflictInfo.setNewEh(endHour);
                checkConflictInfo.setNewEm(endMinute);
                checkConflictInfo.setNewRe(repeatWeek);
                checkConflictInfo.setOldSh(timerInfo.getStartHour());
                checkConflictInfo.setOldSm(timerInfo.getStartMin());
                checkConflictInfo.setOldEh(timerInfo.getEndHour());
                checkConflictInfo.setOldEm(timerInfo.getEndMin());
                checkConflictInfo.setOldRe(timerInfo.getRepeate());
                // The old timer's state is passed along too, so checkDateConflict can take it into
                // account.
                checkConflictInfo.setState(timerInfo.getState());

                if (MeshLightUtils.checkDateConflict(checkConflictInfo)) {
                    String conflictDescribe = MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else if (!timerInfo.isWeekRepeate() && timerRepeatStyle == REPEAT_DATE) {
                //两个日期重复的间隔进行日期检查
                LKLog.debug("dev_timer_verify_for_wicom_plant_light________4");
                // getDatesByOldTimerInfo lowers the stored month by one;
                // getDatesByChooseCalendarDay passes CalendarDay months as they are. Both sides
                // reach TimerConflictUtils with the same month base.
                Map<String, List<Date>> datesByOldTimerInfo = getDatesByOldTimerInfo(timerInfo);
                Map<String, List<Date>> datesByChooseCalendarDay = getDatesByChooseCalendarDay();

                boolean conflictByDates = isConflictByDates(datesByOldTimerInfo, datesByChooseCalendarDay);

                if (conflictByDates) {
                    String conflictDescribe = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
                    if (!StringUtil.isEmpty(conflictDescribe)) {
                        showToast(conflictDescribe);
                        return true;
                    }
                }
            } else {
                LKLog.debug("dev_timer_verify_for_wicom_plant_light________5");
                //同时支持日期重复和周重复的情况
                Map<String, List<Date>> oldDates;
                Map<String, List<Date>> newDates;

                if (timerInfo.isWeekRepeate()) {
                    LKLog.debug("dev_timer_verify_for_wicom_plant_light________5___1");
                    oldDates = TimerConflictUtils.getDatesByWeeks(timerInfo.getRepeate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());

                } else {
                    LKLog.debug("dev_timer_verify_for_wicom_plant_light________5___2");
                    oldDates = getDatesByOldTimerInfo(timerInfo);
                }


                if (timerRepeatStyle == REPEAT_WEEK) {
                    LKLog.debug("dev_timer_verify_for_wicom_plant_light________5___3");
                    // Also overwrites the repeate field. It is recomputed the same way in
                    // addTimer, so the saved value does not change.
                    repeate = getRepeatWeek();
                    newDates = TimerConflictUtils.getDatesByWeeks(repeate, startHour, startMinute, endHour, endMinute);
                } else {
                    LKLog.debug("dev_timer_verify_for_wicom_plant_light________5___4");
                    newDates = getDatesByChooseCalendarDay();
                }

                // A null date map skips this timer, and the remaining timers are still compared.
                if (oldDates == null || newDates == null) continue;

                // Mixed kinds use isCrossByTimeDomain2, not the isCrossByTimeDomain used for two
                // date-repeat timers.
                boolean conflictByDates = isConflictByDates2(oldDates, newDates);
                if (conflictByDates) {
                    String conflictDescribe = getConflictDescribe(timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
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
     * 判断两个星期的区间有没有重叠
     */
    public static boolean isWeekOverLap(String oldWeek, String newWeek) {
        for (int i = 0; i < oldWeek.length(); i++) {
            for (int j = 0; j < newWeek.length(); j++) {
                if (oldWeek.charAt(i) == newWeek.charAt(j)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过时间段解析得到 时间区间
     */
    public static AreaTimeWithWeekObject getAreaTimeFromString(String str, String week) {
        /*
         * 例如
         * 6:00~10:00  就是只有当天 周为传入的week星期
         *
         * 7:00~tmr10:00 就是早上七点到明天的10:00 周为传入的week星期 + 传入的week星期+1天 去重
         */

        int beganTime = 0;
        int endTime = 0;
        boolean isTwenty = false;

        String[] strArray = str.split("~");

        if (strArray != null && strArray.length == 2) {
            String began = strArray[0].trim();
            String end;

            if (strArray[1].indexOf("tmr") != -1) {
                end = strArray[1].trim().replace("tmr", "").trim();
                week = increaseWeek(week);  //星期递增一天
                isTwenty = true;
            } else {
                end = strArray[1].trim();
            }

            System.out.println(began + " | " + end + " | " + isTwenty);

            beganTime = getCountMinuteFromTime(began, false);
            endTime = getCountMinuteFromTime(end, isTwenty);

            System.out.println(beganTime + " | " + endTime);
        }

        return new AreaTimeWithWeekObject(beganTime, endTime, week, isTwenty);
    }

    /**
     * Holds one parsed interval: start and end in minutes, the weekday digits it touches, and
     * whether it runs past midnight (end offset by 1440).
     */
    static class AreaTimeWithWeekObject {
        public int beganTime;
        public int endTime;
        public String weekStr;
        public boolean isTwenty;

        public AreaTimeWithWeekObject(int beganTime, int endTime, String weekStr, boolean isTwenty) {
            this.beganTime = beganTime;
            this.endTime = endTime;
            this.weekStr = weekStr;
            this.isTwenty = isTwenty;
        }

        @Override
        public String toString() {
            return "AreaTimeWithWeekObject{" +
                    "beganTime=" + beganTime +
                    ", endTime=" + endTime +
                    ", weekStr='" + weekStr + '\'' +
                    ", isTwenty=" + isTwenty +
                    '}';
        }
    }

    /**
     * 每个星期数字同时加入其后一天（6 不再后推），去重后返回
     * 没有可加入的数字时返回原字符串
     */
    public static String increaseWeek(String week) {
        List<String> recordList = new ArrayList<>();
        for (int i = 0; i < week.length(); i++) {
            char s = week.charAt(i);
            if (s == '0') {
                recordList.add("0");
                recordList.add("1");
            } else if (s == '1') {
                recordList.add("1");
                recordList.add("2");
            } else if (s == '2') {
                recordList.add("2");
                recordList.add("3");
            } else if (s == '3') {
                recordList.add("3");
                recordList.add("4");
            } else if (s == '4') {
                recordList.add("4");
                recordList.add("5");
            } else if (s == '5') {
                recordList.add("5");
                recordList.add("6");
            }
        }

        //利用set自动过滤重复的元素存放到temp里
        HashSet<String> tempSet = new HashSet<>(recordList);
        //再重新赋给list
        List<String> resultList = new ArrayList<>(tempSet);

        StringBuffer resultBuffer = new StringBuffer();

        for (String s : resultList) {
            resultBuffer.append(s);
        }

        if (resultBuffer.length() > 0) {
            return resultBuffer.toString();
        } else {
            return week;
        }
    }


    /**
     * Expects "H:MM" with an integer on each side of the colon; otherwise Integer.parseInt or the
     * array index throws. Example: "7:30" gives 450, or 1890 with isTwenty.
     */
    public static int getCountMinuteFromTime(String time, boolean isTwenty) {

        String[] data = time.split(":");

        int hour = Integer.parseInt(data[0]);
        int minute = Integer.parseInt(data[1]);

        if (isTwenty) return hour * 60 + minute + 60 * 24;

        return hour * 60 + minute;
    }


    /**
     * 判断两个时间段有没有重叠
     */
    private static boolean judgeTwoAreaOverlap1(AreaTimeWithWeekObject object1, AreaTimeWithWeekObject object2) {

        boolean isOverLap = false;

        //隔天
        if (object1.isTwenty) {
            // Example: first 22:00~tmr02:00 (1320..1560) and second 01:00..03:00 (60..180). The
            // plain test fails, but shifting the second by 1440 gives 1500..1620, which overlaps.
            boolean overLap1 = (object2.beganTime < object1.endTime) && (object2.endTime > object1.beganTime);
            boolean overLap2 = (object2.beganTime + 60 * 24 < object1.endTime) && (object2.endTime + 60 * 24 > object1.beganTime);
            if (overLap1 || overLap2) {
                isOverLap = true;
            }
        } else {
            //判断隔天 1440 = 60 * 24

            if (object2.isTwenty) {
                boolean overLap1 = (object2.beganTime < object1.endTime + 60 * 24) && (object2.endTime > object1.beganTime + 60 * 24);
                boolean overLap2 = (object2.beganTime < object1.endTime) && (object2.endTime + 60 * 24 > object1.beganTime);
                if (overLap1 || overLap2) {
                    isOverLap = true;
                }
            }

            //两个时间段有交集即重叠
            if ((object2.beganTime < object1.endTime) && (object2.endTime > object1.beganTime)) {
                isOverLap = true;
            }
        }

        return isOverLap;
    }

    /**
     * 将星期选择串转换为星期数字串
     */
    public static String getWeekExpress(String weekChooseStrOrigin, Context context, boolean isFromTimer) {

        String weekChooseStr = weekChooseStrOrigin;

        if (weekChooseStr.length() < 7) {
            return "";
        } else {
            StringBuffer weekExpressBuffer = new StringBuffer();
            StringBuffer tempBuffer = new StringBuffer();
            for (int i = 0; i < 7; i++) {
                switch (i) {
                    case 0:
                        if (isFromTimer)
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "0" : "");
                        else
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "0" : "");

                        tempBuffer.append(weekChooseStr.charAt(i) == '1' ? "0" : "");
                        break;
                    case 1:

                        if (isFromTimer)
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "1" : "");
                        else
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "1" : "");
                        tempBuffer.append(weekChooseStr.charAt(i) == '1' ? "1" : "");
                        break;
                    case 2:

                        if (isFromTimer)
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "2" : "");
                        else
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "2" : "");
                        tempBuffer.append(weekChooseStr.charAt(i) == '1' ? "2" : "");
                        break;
                    case 3:

                        if (isFromTimer)
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "3" : "");
                        else
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "3" : "");
                        tempBuffer.append(weekChooseStr.charAt(i) == '1' ? "3" : "");
                        break;
                    case 4:

                        if (isFromTimer)
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "4" : "");
                        else
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "4" : "");
                        tempBuffer.append(weekChooseStr.charAt(i) == '1' ? "4" : "");
                        break;

                    case 5:

                        if (isFromTimer)
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "5" : "");
                        else
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "5" : "");
                        tempBuffer.append(weekChooseStr.charAt(i) == '1' ? "5" : "");
                        break;
                    case 6:

                        if (isFromTimer)
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "6" : "");
                        else
                            weekExpressBuffer.append(weekChooseStr.charAt(i) == '1' ? "6" : "");
                        tempBuffer.append(weekChooseStr.charAt(i) == '1' ? "6" : "");
                        break;
                }
            }

            if (tempBuffer.toString().equals("0123456")) {
                return "0123456";
            }

            if (tempBuffer.toString().equals("12345")) {
                return "12345";
            }
            return weekExpressBuffer.toString();


        }
    }


    /**
     * 判断日期重复是否有冲突
     */
    private boolean isConflictByDates(Map<String, List<Date>> dates1, Map<String, List<Date>> dates2) {
        boolean isConflict = false;

        //两个时间库两两比较
        for (String key1 : dates1.keySet()) {
            List<Date> dates_1 = dates1.get(key1);
            if (dates_1 == null || dates_1.size() != 2) continue;
            for (String key2 : dates2.keySet()) {
                List<Date> dates_2 = dates2.get(key2);

                if (dates_2 == null || dates_2.size() != 2) continue;

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");


                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____1____" + formatter.format(dates_1.get(0)));
                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____2____" + formatter.format(dates_1.get(1)));
                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____3____" + formatter.format(dates_2.get(0)));
                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____4____" + formatter.format(dates_2.get(1)));

                boolean isOverLap1 = DateUtils.isCrossByTimeDomain(dates_1.get(0), dates_1.get(1), dates_2.get(0), dates_2.get(1));

                if (isOverLap1) {
                    isConflict = true;
                    return true;
                }
            }
        }

        return isConflict;
    }


    /**
     * Same pairwise scan as isConflictByDates, but each pair is tested with
     * DateUtils.isCrossByTimeDomain2; it is used when the two timers have different repeat kinds.
     */
    private boolean isConflictByDates2(Map<String, List<Date>> dates1, Map<String, List<Date>> dates2) {
        boolean isConflict = false;

        //两个时间库两两比较
        for (String key1 : dates1.keySet()) {
            List<Date> dates_1 = dates1.get(key1);
            if (dates_1 == null || dates_1.size() != 2) continue;
            for (String key2 : dates2.keySet()) {
                List<Date> dates_2 = dates2.get(key2);

                if (dates_2 == null || dates_2.size() != 2) continue;

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");


                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____1____" + formatter.format(dates_1.get(0)));
                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____2____" + formatter.format(dates_1.get(1)));
                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____3____" + formatter.format(dates_2.get(0)));
                LKLog.debug("dev_timer_verify_for_wicom_plant_light_____4____4____" + formatter.format(dates_2.get(1)));

                boolean isOverLap1 = DateUtils.isCrossByTimeDomain2(dates_1.get(0), dates_1.get(1), dates_2.get(0), dates_2.get(1));

                if (isOverLap1) {
                    isConflict = true;
                    return true;
                }
            }
        }

        return isConflict;
    }

    /**
     * Stored months are lowered by one before use, which puts them on the same month base as the
     * CalendarDay values passed by getDatesByChooseCalendarDay.
     */
    private Map<String, List<Date>> getDatesByOldTimerInfo(MeshLightTimerInfo timerInfo) {
        return TimerConflictUtils.getDatesByDateAndTimeSection(timerInfo.getStartYear(), timerInfo.getStartMonth() - 1, timerInfo.getStartDate(),
                timerInfo.getEndYear(), timerInfo.getEndMonth() - 1, timerInfo.getEndDate(),
                timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin());
    }

    /**
     * Returns null when no range is chosen; the mixed branch of isConflictFromCurrentTimers skips
     * the timer in that case.
     */
    private Map<String, List<Date>> getDatesByChooseCalendarDay() {
        if (calendarSelectDay == null) return null;

        CalendarDay startCalendar = calendarSelectDay.getFirstSelectDay();
        CalendarDay endCalendar = calendarSelectDay.getLastSelectDay();

        return TimerConflictUtils.getDatesByDateAndTimeSection(startCalendar.getYear(), startCalendar.getMonth(), startCalendar.getDay(),
                endCalendar.getYear(), endCalendar.getMonth(), endCalendar.getDay(),
                this.startHour, this.startMinute, this.endHour, this.endMinute);
    }

    /**
     * Only the existing timer's times are filled in, so the description is built from the timer
     * that blocks the save.
     */
    private String getConflictDescribe(int startHour, int startMinute, int endHour, int endMinute) {
        MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo();
        checkConflictInfo.setOldSh(startHour);
        checkConflictInfo.setOldSm(startMinute);
        checkConflictInfo.setOldEh(endHour);
        checkConflictInfo.setOldEm(endMinute);

        return MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
    }

    /**
     * 检测当前设置的周重复定时 和倒计时间是否冲突
     */
    public boolean checkTimerCountdownConflict(int remainTime) {
        int week = getRepeatWeek();
        return MeshLightUtils.checkDateConflictPoint(false, remainTime, startHour, startMinute, endHour, endMinute, week, 1);
    }


    /**
     * 添加定时
     */
    protected abstract void addTimerByScene(int id, int startHour, int startMinute, int endHour, int endMinute, int repeat, int sceneId);


    /**
     * Picks the timer id and takes repeate and sceneId from the form; mChooseSceneInfo must be
     * non-null. With isCancelCountdown the WiCom countdown delete is sent first and the add waits
     * 1 s, so the two commands go out in that order. The add then runs through addTimerByScene and
     * posts AddTimerCompleteEvent.
     */
    public void addTimer(boolean isCancelCountdown) {

        //显示loading超时
        showLoading(SHOWLOADING_TIMEOUT);

        mSetupTimerId = mEditIdTimerInfo == null ? getTimerId() : mEditIdTimerInfo.getId();
        repeate = getRepeatWeek();
        sceneId = mChooseSceneInfo.getSceneId();

        //添加定时之前如果存在倒计时 需要先取消
        if (isCancelCountdown) {

            // The delete command is told whether the running countdown is one that turns the light
            // on.
            boolean isCountdownLightOpen = WicomPlantLightTimerFragment.mCountdownLightOpen; //得到当前是否有倒计时开

            DownLightWIComClient.getInstance().delCountdown(mDeviceDto.getDeviceMac(), isCountdownLightOpen);

        }

        mHandler.postDelayed(() -> {

            //结束时间 0 点按 24 点下发
            int realEndHour = endHour == 0 ? 24 : endHour;

            addTimerByScene(mSetupTimerId, startHour, startMinute, realEndHour,
                    endMinute, repeate, sceneId);

            isReadIds = true;

            EventBus.getDefault().post(new AddTimerCompleteEvent());
        }, isCancelCountdown ? 1000 : 0);
    }

    /**
     * Returns the smallest id from 1 to 19 that no stored timer uses. Example: ids {1, 2, 4} give
     * 3. A null list, or all 19 ids taken, gives 1.
     */
    private int getTimerId() {
        if (mTimerInfos == null) {
            return 1;
        }

        for (int j = 1; j < 20; j++) {
            boolean isUse = false;
            for (MeshLightTimerInfo dto : mTimerInfos) {
                if (dto.getId() != j) continue;
                isUse = true;
            }
            if (!isUse)
                return j;
        }

        return 1;
    }

    /**
     * Index i becomes bit i and bit 7 stays 0. Example: indices 0 and 2 build "10100000", reversed
     * "00000101", giving 5. isAll stays true only when nothing is selected, and then 0x80 is
     * returned instead of 0.
     */
    public int getRepeatWeek() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isAll = true;
        for (int i = 0; i < 7; i++) {
            String bin;
            if (selectArray.get(i)) {
                bin = "1";
            } else {
                bin = "0";
            }
            stringBuilder.append(bin);
            if (selectArray.get(i)) {
                isAll = false;
            }
        }


        stringBuilder.append("0");

        if (isAll) {
            return 0x80;
        }
        String reverseRepeat = new StringBuilder(stringBuilder.toString()).reverse().toString();
        return Integer.parseInt(reverseRepeat, 2);
    }

    /**
     * 删除倒计时
     */
    protected abstract void deleteCountdown();

    /**
     * 获取剩余倒计时
     */
    protected abstract void getCountdownRemain();

    /**
     * Maps 24 to 0 for display and for the picker; every other hour is returned as it is.
     */
    public int get24To0(int hour) {
        return hour == 24 ? 0 : hour;
    }


    /**
     * Each picker change copies all four values into the fields and refreshes the labels, so save
     * always reads what the picker last reported.
     */
    private MeshLightTimingView.IItemSelectedListener timeSelected = new MeshLightTimingView.IItemSelectedListener() {
        @Override
        public void onItemSelected(int startHour, int startMinute, int endHour, int endMinute) {
            LKLog.debug("test__for__6261___come_here");
            WicomBaseAddTimerActivity.this.startHour = startHour;
            WicomBaseAddTimerActivity.this.startMinute = startMinute;
            WicomBaseAddTimerActivity.this.endHour = endHour;
            WicomBaseAddTimerActivity.this.endMinute = endMinute;
            updateTimingViewUI();
        }
    };

    /**
     * Removing every callback stops a pending timeout toast or delayed add from running after the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        timeSelected = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled picker leaves the scene, the date range and the repeat style as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case REQUESTCODE_SCENE:
                // The scene result carries two extras. setDefaultInfoByChooseScene needs both the
                // package scene and the plant scene (selectSceneObj) to be non-null.
                CommonLightScenesInfo.PackageSceneInfo sceneInfo = (CommonLightScenesInfo.PackageSceneInfo)
                        intent.getSerializableExtra("result_choose_scene");

                this.mChooseSceneInfo = sceneInfo;


                selectSceneObj = (PlantLightSceneDto) intent.getSerializableExtra("BUNDLE_KEY_RESULT_CHOOSE_SCENE_2");


                if (null != mChooseSceneInfo && !StringUtil.isEmpty(mChooseSceneInfo.getSceneName()))
                    tvApplicationScenario.setText(mChooseSceneInfo.getSceneName());
                setDefaultInfoByChooseScene(mChooseSceneInfo);

                break;
            case REQUESTCODE_DATE:

                calendarSelectDay = (CalendarSelectDay<CalendarDay>) intent.getSerializableExtra("choose_date_range");
                if (null != calendarSelectDay) {

                    // Choosing a date range clears the weekday toggles and switches to date
                    // repeat; the two styles are not kept at the same time.
                    if (timerRepeatStyle == REPEAT_WEEK) {
                        setRepeatDefaultUI(false);
                        timerRepeatStyle = REPEAT_DATE;
                    }

                    CalendarDay start_date = calendarSelectDay.getFirstSelectDay();

                    CalendarDay end_date = calendarSelectDay.getLastSelectDay();


                    setRepeatDateText(start_date.toDate(), end_date.toDate());

                }
                break;
        }
    }

    /**
     * Does nothing here. It receives the chosen first and last day, so a subclass can override it
     * to show them.
     */
    public void setRepeatDateText(Date date, Date date1) {

    }


    //恢复默认：true 清空已选日期，false 清空周重复选择
    public void setRepeatDefaultUI(boolean isStartDateUI) {
        if (isStartDateUI) {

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
     * Set from the scene picker's second extra. setDefaultInfoByChooseScene reads its times and
     * day count.
     */
    PlantLightSceneDto selectSceneObj = null;


    /**
     * Copies the scene's start and end times into the form. It then sets the date range to start
     * today and end days-1 days later, and switches to date repeat. Example: days = 3 ends the
     * range two days after today; days of 0 or 1 give a single day.
     */
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        LKLog.debug("optimize_mChooseSceneInfo______1_____" + packageSceneInfo.toString());
        if (selectSceneObj != null) {
            LKLog.debug("optimize_mChooseSceneInfo______2_____selectSceneObj____" + selectSceneObj.toString());
        }

        // Reached even when selectSceneObj is null; the null check above guards only the log line.
        startHour = selectSceneObj.getStartH();
        startMinute = selectSceneObj.getStartM();
        endHour = get24To0(selectSceneObj.getEndH());
        endMinute = selectSceneObj.getEndM();


        updateTimingViewUI();


        viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);

        calendarSelectDay = new CalendarSelectDay<>();
        Date beginDate = new Date();

        int sy = DateUtils.getYear(beginDate);
        int sm = DateUtils.getMonth(beginDate);
        int sd = DateUtils.getDay(beginDate);

        // Adds whole days in milliseconds from now, in long arithmetic (1000L), so long day counts
        // do not overflow int.
        beginDate = new Date(System.currentTimeMillis() + (selectSceneObj.getDays() > 1 ? ((selectSceneObj.getDays() - 1) * (1000L * 60 * 60 * 24)) : 0));

        int ey = DateUtils.getYear(beginDate);
        int em = DateUtils.getMonth(beginDate);
        int ed = DateUtils.getDay(beginDate);


        Calendar calendarStart = Calendar.getInstance();
        // The month from DateUtils.getMonth is lowered by one here and for every CalendarDay
        // below, matching Calendar.set's zero-based months.
        calendarStart.set(sy, sm - 1, sd);
        beginDate = calendarStart.getTime();

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(ey, em - 1, ed);
        calendarEnd.getTime();

        startDate = new CalendarDay(sy, sm - 1, sd).toDate();
        this.endDate = new CalendarDay(ey, em - 1, ed).toDate();

        LKLog.debug("optimize_mChooseSceneInfo______3_____" + ey + " | " + em + " | " + ed);
        calendarSelectDay.setFirstSelectDay(new CalendarDay(sy, sm - 1, sd));
        calendarSelectDay.setLastSelectDay(new CalendarDay(ey, em - 1, ed));


        LKLog.debug("optimize_mChooseSceneInfo______4_____" + startHour + " | " + startMinute + " | " + endHour + " | " + endMinute);

        tvTomorrow.setVisibility(MeshLightUtils.isTomorrow(startHour,
                startMinute, endHour, endMinute) ? View.VISIBLE : View.GONE);


        if (null != calendarSelectDay) {

            if (timerRepeatStyle == REPEAT_WEEK) {
                setRepeatDefaultUI(false);
                timerRepeatStyle = REPEAT_DATE;
            }

            CalendarDay start_date = calendarSelectDay.getFirstSelectDay();

            CalendarDay end_date = calendarSelectDay.getLastSelectDay();

            setRepeatDateText(start_date.toDate(), end_date.toDate());
        }


    }


    /**
     * Finds the scene whose id matches the edited timer's and shows its name. mEditIdTimerInfo
     * must be non-null. With no match, mChooseSceneInfo and the label stay unchanged.
     */
    public void resolveData(List<CommonLightScenesInfo.PackageSceneInfo> packageScenes) {
        for (CommonLightScenesInfo.PackageSceneInfo packageSceneInfo : packageScenes) {
            if (mEditIdTimerInfo.getSceneId() == packageSceneInfo.getSceneId()) {
                mChooseSceneInfo = packageSceneInfo;
                tvApplicationScenario.setText(packageSceneInfo.getSceneName());
                break;
            }
        }
    }

    /**
     * Inclusive test, so touching intervals count as overlapping. Example: 60..120 and 120..180
     * give true.
     */
    private static boolean judgeTwoAreaOverlap(int began1, int end1, int began2, int end2) {
        if (began2 <= end1 && end2 >= began1) {  //存在时间交集
            return true;
        }
        return false;
    }

    /**
     * Armed before each send. If it runs, loading is dismissed and socket019 is shown.
     */
    public Runnable runnableTimeOut = () -> {
        //超时提醒
        dismissLoading();
        showToast(R.string.socket019);
    };

}
