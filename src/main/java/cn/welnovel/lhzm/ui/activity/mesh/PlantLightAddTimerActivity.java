/*
 * Adds or edits a grow-light timer that repeats either on chosen weekdays or over a custom date
 * range, building on BaseAddTimerActivity. timerRepeatStyle holds the mode (1 weekly, 2 date
 * range), and chooseMonth, chooseDate and chooseDays encode the range that addTimerByScene sends
 * with the timer through GrowLightManager. Before a timer is added, getCountdownRemain compares
 * the device's reported countdown with the timer window and either shows a conflict dialog or
 * calls addTimer(false). An IoT listener registered in init and removed in onDestroy watches the
 * reported alarm list and finishes the screen once an alarm with mSetupTimerId appears.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.TimerConfictBean;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.ui.activity.mesh.plant.ChooseDateRangeActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LanguageUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.TimerConflictUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.cyvelia.calendarlibrary.model.CalendarDay;
import com.cyvelia.calendarlibrary.model.CalendarSelectDay;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlantLightAddTimerActivity extends BaseAddTimerActivity {

    private CommonCenterDialog repeatConflictDialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isPlantLight = true;
        //title
        tvRepeat.setText("");
        //data
        if (mEditIdTimerInfo != null) {
            // An edited timer that repeats by weekday starts in weekly mode (1); any other edited
            // timer starts in date-range mode (2).
            timerRepeatStyle = mEditIdTimerInfo.isWeekRepeate() ? 1 : 2;
        }
        //default
        llRepeatDate.setVisibility(View.VISIBLE);
        repeatPprompt.setVisibility(View.VISIBLE);
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        // Registered against the query device code; onDestroy removes it again so the manager
        // stops calling into this activity.
        GrowLightManager.getInstance().addIotListener(deviceCode, iotUpdateListener);
    }

    @Override
    protected void addTimerByScene(int id, int startH, int startM, int endH, int endM, int week, int sceneId) {
        if (timerRepeatStyle == 1) {
            chooseMonth = 0;
            chooseDate = 0;
            chooseDays = 0;
        } else {
            week = 128;
        }

        PlantLightTimerDto timerDto = new PlantLightTimerDto();
        timerDto.setId(id);
        timerDto.setState(1);
        timerDto.setStartH(startH);
        timerDto.setStartM(startM);
        timerDto.setEndH(endH);
        timerDto.setEndM(endM);
        timerDto.setRepeat(week);
        timerDto.setSceneId(sceneId);
        timerDto.setMonth(chooseMonth);
        timerDto.setDate(chooseDate);
        timerDto.setDays(chooseDays);
        LogUtil.e("==updateShadow======addTimerByScene========" + timerDto);
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        GrowLightManager.getInstance().addTimer(deviceCode, timerDto);
    }

    @Override
    protected void deleteCountdown() {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        GrowLightManager.getInstance().removeCountdown(deviceCode, "off");
    }

    //获取定时器的倒计时
    @Override
    protected void getCountdownRemain() {
        // Missing device data, no reported countdown, an expired countdown or no overlap with the
        // new timer all lead straight to addTimer(false); only an active overlapping countdown
        // stops the add.
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowWIFiIotBean lightIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        if (lightIotBean == null) {
            addTimer(false);
        } else {
            GrowWIFiIotBean.StateBeanX.ReportedBean.TimerBean timerBean = lightIotBean.getState().getReported().timer;
            if (timerBean == null) {
                addTimer(false);
            } else {
                // pts is compared in seconds with the current time, so the difference is the
                // seconds left; for example pts 1000 at now 940 leaves 60, while 0 or less means
                // the countdown is over.
                int remainTime = (int) (timerBean.getPts() - DateUtils.getTimeStampSecond());
                if (remainTime > 0) {
                    // The long literal keeps the millisecond product in long range, so it cannot
                    // overflow as an int would.
                    long changeTimeStamp = timerBean.getPts() * 1000l;
                    boolean isConflict;
                    if (timerRepeatStyle == 1) {
                        //每周
                        isConflict = TimerConflictUtils.isConflictByCountdown(new TimerConfictBean().new ConflictByCountdownAndWeek(changeTimeStamp, startHour, startMinute, endHour, endMinute, getRepeatWeek()));
                    } else {
                        // Range mode needs calendarSelectDay to be set already, either from the
                        // picker result or from resetChooseDateInfo; months are passed exactly as
                        // stored in CalendarDay, which resetChooseDateInfo fills with month minus
                        // one.
                        CalendarDay start = calendarSelectDay.getFirstSelectDay();
                        CalendarDay end = calendarSelectDay.getLastSelectDay();
                        int startYear = start.getYear();
                        int startMonth = start.getMonth();
                        int startDate = start.getDay();
                        int endYear = end.getYear();
                        int endMonth = end.getMonth();
                        int endDate = end.getDay();
                        isConflict = TimerConflictUtils.isConflictByCountdown(new TimerConfictBean().new ConflictByCountdownAndDate(changeTimeStamp, startYear, startMonth, startDate, endYear, endMonth, endDate, startHour, startMinute, endHour, endMinute));
                    }
                    if (isConflict) {
                        // The timeout is cancelled so it cannot fire while the dialog is waiting
                        // for the user.
                        mHandler.removeCallbacks(runnableTimeOut);
                        //倒计时存在,有冲突，提醒用户关闭倒计时
                        showConflictDialog(remainTime);
                    } else {
                        addTimer(false);
                    }
                } else {
                    //倒计时过期
                    addTimer(false);
                }
            }
        }
    }

    //获取数据，初始化未传入的数据
    @Override
    protected void getSceneList() {
        // The scene is restored only when the edited timer has a name; its scene id is passed for
        // both id arguments.
        if (mEditIdTimerInfo != null && !StringUtil.isEmpty(mEditIdTimerInfo.getName())) {
            mChooseSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(mEditIdTimerInfo.getName(), mEditIdTimerInfo.getSceneId(), mEditIdTimerInfo.getSceneId());
        }
    }

    //按周重复
    @Override
    protected void onWeekItemChildClick(int position) {
        // Picking a weekday goes through the mode check, so leaving range mode asks for
        // confirmation first.
        checkRepeatConflict(true, position);
    }

    //自定义时间报警
    @Override
    public void setRepeatDateText(Date st, Date et) {
        super.setRepeatDateText(st, et);
        if (st != null && et != null) {
            // chooseMonth counts months since January 2021 and chooseDate is the day of the month;
            // a start of 15 March 2022 gives chooseMonth (2022-2021)*12 + (3-1) = 14 and
            // chooseDate 15.
            chooseMonth = getStartMonth(st);
            chooseDate = DateUtils.getDay(st);
            chooseDays = DateUtils.differentDaysByMillisecond(st, et);
            SimpleDateFormat format = getChooseDateFormat();
            // Gives text such as 2022-03-15~2022-03-20 outside Chinese and Japanese.
            String formatDate = String.format("%s~%s", format.format(st), format.format(et));
            //日期
            tvRepeatDate.setText(formatDate);
            LogUtil.e("=======setRepeatDateText=======chooseMonth:" + chooseMonth + "  chooseDate:" + chooseDate + "  chooseDays:" + chooseDays);
        }
    }

    @Override
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo meshLightTimerInfo) {
        super.setPlantLightTimerEditInfo(meshLightTimerInfo);
        //自定义定时器
        if (meshLightTimerInfo.getRepeate() != 128) {
            return;
        }
        // Only a timer whose repeat value is 128 carries a date range; its start and end dates
        // rebuild the calendar selection and the encoded range fields.
        int startYear = meshLightTimerInfo.getStartYear();
        int startMonth = meshLightTimerInfo.getStartMonth();
        int startDate = meshLightTimerInfo.getStartDate();
        int endYear = meshLightTimerInfo.getEndYear();
        int endMonth = meshLightTimerInfo.getEndMonth();
        int endDate = meshLightTimerInfo.getEndDate();
        resetChooseDateInfo(startYear, startMonth, startDate, endYear, endMonth, endDate);
    }

    /**
     * Takes months counted from 1. CalendarDay and Calendar both receive month minus one, while
     * the display string gets the months unchanged.
     */
    private void resetChooseDateInfo(int startYear, int startM, int startD, int endYear, int endM, int endD) {
        calendarSelectDay = new CalendarSelectDay<>();
        calendarSelectDay.setFirstSelectDay(new CalendarDay(startYear, startM - 1, startD));
        calendarSelectDay.setLastSelectDay(new CalendarDay(endYear, endM - 1, endD));

        Calendar curCal = Calendar.getInstance();
        curCal.set(startYear, startM - 1, startD);
        Date st = curCal.getTime();
        // A fresh Calendar for the end date means both dates keep the current clock time, so only
        // their date fields differ.
        curCal = Calendar.getInstance();
        curCal.set(endYear, endM - 1, endD);
        Date et = curCal.getTime();
        chooseMonth = getStartMonth(st);
        chooseDate = DateUtils.getDay(st);
        chooseDays = DateUtils.differentDaysByMillisecond(st, et);
        //设置显示日期
        String formatDate = String.format(mContext.getResources().getString(R.string.plant_light03), startYear, startM, startD, endYear, endM, endD);
        tvRepeatDate.setText(formatDate);
        //刷新UI
        updateTimingViewUI();
    }

    /**
     * Converts a date to the month offset from January 2021 that the device timer stores.
     */
    private int getStartMonth(Date date) {
        int year = DateUtils.getYear(date);
        int month = DateUtils.getMonth(date);
        return getMonth(year, month);
    }

    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String deviceCode, GrowWIFiIotBean deviceIotBean) {
            // Updates are ignored until a save has started, so alarm reports that arrive earlier
            // cannot close the screen.
            if (!isStartEditTimer) {
                return;
            }
            List<PlantLightTimerDto> timerList = ParseStringUtils.parseTimerList(deviceIotBean.getState().getReported().alarm);
            if (timerList == null) {
                return;
            }
            for (PlantLightTimerDto timerDto : timerList) {
                // An alarm carrying the id just sent counts as the device confirming the save:
                // loading and the timeout stop, a toast shows and the screen closes.
                if (timerDto.getId() == mSetupTimerId) {
                    dismissLoading();
                    mHandler.removeCallbacks(runnableTimeOut);
                    showToast(R.string.remote031);
                    AppManager.getAppManager().finishActivity(PlantLightAddTimerActivity.class);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }

    private void checkRepeatConflict(boolean isChooseWeek, int position) {
        //切换重复方式时需要确认
        if ((isChooseWeek && timerRepeatStyle == 2) || (!isChooseWeek && timerRepeatStyle == 1)) {
            showRepeatConflictDialog(isChooseWeek, position);
        } else {
            startNextRepeat(isChooseWeek, position);
        }
    }

    private void showRepeatConflictDialog(boolean isChooseWeek, int position) {
        // Any dialog already showing is dismissed, so only one is on screen at a time.
        if (repeatConflictDialog != null && repeatConflictDialog.isShowing()) {
            repeatConflictDialog.dismiss();
        }
        repeatConflictDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.information014), new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                startNextRepeat(isChooseWeek, position);
            }

            @Override
            public void onCancel() {
            }
        });
        repeatConflictDialog.show();
    }

    /**
     * The mode is switched before the picker returns, so range mode is already active even if the
     * user leaves the picker without choosing.
     */
    private void startNextRepeat(boolean isChooseWeek, int position) {
        setRepeatDefaultUI(isChooseWeek);
        if (isChooseWeek) {
            timerRepeatStyle = 1;
            //回复选择状态
            updateSelectArray(position);
        } else {
            //定义重复日期
            timerRepeatStyle = 2;
            Bundle bundle = new Bundle();
            if (calendarSelectDay != null) {
                // Passing the current selection lets the picker open on the range already chosen.
                bundle.putSerializable("choose_date_range", calendarSelectDay);
            }
            startForResult(bundle, 2, ChooseDateRangeActivity.class);
        }
    }

    /**
     * Expects a month counted from 1; January 2021 gives 0 and February 2023 gives 2*12 + 1 = 25,
     * while years before 2021 give negative values.
     */
    private int getMonth(int year, int month) {
        int differentYear = year - 2021;
        int differentMonth = month - 1;
        return differentYear * 12 + differentMonth;
    }

    private SimpleDateFormat getChooseDateFormat() {
        //区分中英文日期
        SimpleDateFormat format;
        // Chinese and Japanese use year, month and day characters; every other language uses
        // dashes.
        if (LanguageUtils.isChinese() || LanguageUtils.isJapanese()) {
            format = new SimpleDateFormat("yyyy年MM月dd日");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        return format;
    }


    @Override
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        super.setDefaultInfoByChooseScene(packageSceneInfo);
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowWIFiIotBean lightIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        if (lightIotBean == null) {
            return;
        }
        Map<String, String> scene = lightIotBean.getState().getReported().getScene();
        if (scene == null) {
            return;
        }
        List<PlantLightSceneDto> sceneList = ParseStringUtils.parseSceneList(scene);
        if (sceneList == null) {
            return;
        }
        for (PlantLightSceneDto lightSceneDto : sceneList) {
            if (lightSceneDto.getId() == packageSceneInfo.getSceneId()) {
                timerRepeatStyle = 2;
                setRepeatDefaultUI(false);
                startHour = lightSceneDto.getStartH();
                startMinute = lightSceneDto.getStartM();
                endHour = lightSceneDto.getEndH();
                endMinute = lightSceneDto.getEndM();
                viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute, get24To0(endHour), endMinute);
                int days = lightSceneDto.getDays();
                Date nowDate = new Date();
                int year = DateUtils.getYear(nowDate);
                int month = DateUtils.getMonth(nowDate);
                int date = DateUtils.getDay(nowDate);
                Date afterDate = DateUtils.getAfterDate(nowDate, days - 1);
                int startYear = DateUtils.getYear(afterDate);
                int startMonth = DateUtils.getMonth(afterDate);
                int startDate = DateUtils.getDay(afterDate);
                // The startYear, startMonth and startDate locals hold the last day of the range
                // here, so they are passed as the end date.
                resetChooseDateInfo(year, month, date, startYear, startMonth, startDate);
                break;
            }
        }
    }

}
