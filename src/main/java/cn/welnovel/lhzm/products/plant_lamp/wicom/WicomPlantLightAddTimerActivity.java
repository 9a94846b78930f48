/*
 * Adds or edits a timer for a WiFi plant grow light, in one of two repeat modes: a weekly day
 * bitmask (timerRepeatStyle 1) or a date range (timerRepeatStyle 2, sent with repeat 128). On
 * save, addTimerByScene turns the local start and end times into UTC minutes. Because the UTC date
 * can differ from the local one, it rotates the week bits or recomputes the range's start month,
 * day and length from UTC dates, then sends everything through DownLightWIComClient.
 * getCountdownRemain first checks the new timer against any running countdown cached for the
 * device. Either an EventBus timer event or an IoT shadow update carrying mSetupTimerId confirms
 * the save and closes the page. The chooseMonth, chooseDate and chooseDays fields, together with
 * startDate, endDate and calendarSelectDay, are shared between the date picker callbacks, edit
 * restore and the save path.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.os.Bundle;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.TimerConfictBean;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.ui.activity.mesh.plant.ChooseDateRangeActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 植物生长灯WiFi 添加定时器页面
 */
public class WicomPlantLightAddTimerActivity extends WicomBaseAddTimerActivity {

    /**
     * The open dialog that asks the user to confirm switching between weekly and date-range
     * repeat; it is kept so a new request can dismiss a dialog that is still showing.
     */
    private CommonCenterDialog repeatConflictDialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        LKLog.debug("dev_wicom_plant_timer_come_int => WicomPlantLightAddTimerActivity");
        // Marks this page as plant-light mode before the repeat UI is set up. When editing, the
        // stored timer decides the mode: a week-repeat timer gives style 1, anything else gives
        // style 2.
        isPlantLight = true;
        tvRepeat.setText("");
        if (mEditIdTimerInfo!=null){
            timerRepeatStyle = mEditIdTimerInfo.isWeekRepeate() ? 1 : 2;
            LKLog.debug("dev_wicom_plant_timer_come_int => 22 mEditIdTimerInfo => "+mEditIdTimerInfo.toString());
        }
        llRepeatDate.setVisibility(View.VISIBLE);
        repeatPprompt.setVisibility(View.VISIBLE);
        HomeUtil.getQueryDeviceCode(mDeviceDto);
    }

    @Override
    protected void addTimerByScene(int timerOnOffindex, int startHour, int startMinute, int endHour, int endMinute, int repeat, int sceneId) {
        // Weekly mode carries no date range, so the three range fields are zeroed. This also sends
        // weekly timers into the bit-rotation branch below.
        if (timerRepeatStyle == 1) {
            chooseMonth = 0;
            chooseDays = 0;
            chooseDate = 0;
        } else {
            // 128 is the repeat value that marks a date-range timer; setPlantLightTimerEditInfo
            // uses the same value to recognise one when editing.
            repeat = 128;
        }
        // An end of 24:00 is sent as hour 0, e.g. 18:00–24:00 becomes 18:00–00:00.
        endHour = endHour==24 ? 0: endHour;

        PlantLightTimerDto bean1 = new PlantLightTimerDto();
        bean1.setId(timerOnOffindex);
        bean1.setState(1);
        bean1.setStartH(startHour);
        bean1.setStartM(startMinute);
        bean1.setEndH(endHour);
        bean1.setEndM(endMinute);
        bean1.setRepeat(repeat);
        bean1.setSceneId(sceneId);
        bean1.setMonth(chooseMonth);
        bean1.setDate(chooseDate);
        bean1.setDays(chooseDays);
        LogUtil.e("==updateShadow======addTimerByScene========" + bean1);

        MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);

        LKLog.debug("dev_wicom_plant_timer_click_save_bt_start_time_with_end_time => addTimerByScene() => startTime: hour: " + startHour + " | minute:" + startMinute + " | endTime: hour: " + endHour + " | minute: " + endMinute);
        LKLog.debug("dev_wicom_plant_timer_click_save_bt => addTimerByScene() => chooseMonth:" + chooseMonth + " | chooseDays:" + chooseDays + " | chooseDate:" + chooseDate);

        // Both times become minutes of the UTC day, so the device receives times with the phone's
        // timezone already removed.
        int startTime = DateUtils.getUTCTimeByHM(startHour, startMinute);//utc minute
        int endTime = DateUtils.getUTCTimeByHM(endHour, endMinute);// utc minute

        // The three range fields are all zero in weekly mode. They are also zero in date mode when
        // no range has been set.
        if (chooseMonth == 0 && chooseDate == 0 && chooseDays == 0) {
            String selectDate_1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString();
            String[] string2 = selectDate_1.split("-");

            String selectDate = string2[0] + "-" + string2[1] + "-" + string2[2] + " " + startHour + ":" + startMinute;
            System.out.println(selectDate);

            UTCCovertDate utcCovertDate = getUTCTimeByHMForPlantLight(Integer.parseInt(string2[0]),
                    Integer.parseInt(string2[1]),
                    Integer.parseInt(string2[2]),
                    startHour, startMinute);

            // The UTC date of today's start time is compared with today's local date: 1 if UTC is
            // a day later, -1 if a day earlier, 0 if both are the same.
            int moveDirection = getMoveDirection(utcCovertDate.dateStr.split(" ")[0], selectDate.split(" ")[0]);
            System.out.println("getMoveDirection => " + moveDirection);

            LKLog.debug("dev_wicom_plant_timer_click_save_bt___111 => repeat: " + repeat);
            // The week mask is rotated one position so each selected day follows the UTC date
            // shift. For example, repeat 2 (bit 1) with direction -1 becomes 1 (bit 0), and repeat
            // 1 with direction -1 wraps to 64 (bit 6).
            repeat = operationWeek(getBinaryStrFromByte((byte) repeat), moveDirection);
        } else {
            //跨月
            LKLog.debug("dev_wicom_plant_timer_click_save_bt_____tvTomorrow___" + (tvTomorrow.getVisibility() == View.VISIBLE));

            // When the end time falls on the next day (tvTomorrow shown), the end date is moved
            // one day later. This changes a local copy, not the endDate field.
            Date rangeEndDate = endDate;
            // A visible "tomorrow" marker means the end time falls on the day after the range's
            // last day. The end date is moved one day later, so the UTC conversion uses the real
            // end moment.
            if (tvTomorrow.getVisibility() == View.VISIBLE) {
                Date rs = endDate;
                LKLog.debug("dev_wicom_plant_timer_click_save_bt_____endDate___" + endDate);
                Calendar ca = Calendar.getInstance();
                ca.setTime(rs);
                ca.add(Calendar.DATE, 1);
                rs = ca.getTime();
                rangeEndDate = rs;
            }

            // Dates are split into year, month and day strings so they can be rebuilt at the
            // chosen hour and minute and converted to UTC.
            String[] string1 = new SimpleDateFormat("yyyy-MM-dd").format(startDate).toString().split("-");
            String[] string2 = new SimpleDateFormat("yyyy-MM-dd").format(rangeEndDate).toString().split("-");

            LKLog.debug("dev_wicom_plant_timer_click_save_bt_____start_date___" + string1[0] + "-" + string1[1] + "-" + string1[2] + " " + startHour + ":" + startMinute);
            LKLog.debug("dev_wicom_plant_timer_click_save_bt_____end_date___" + string2[0] + "-" + string2[1] + "-" + string2[2] + " " + endHour + ":" + endMinute);

            UTCCovertDate startCovertDate = getUTCTimeByHMForPlantLight(Integer.parseInt(string1[0]), Integer.parseInt(string1[1]), Integer.parseInt(string1[2]), startHour, startMinute);
            UTCCovertDate endCovertDate = getUTCTimeByHMForPlantLight(Integer.parseInt(string2[0]), Integer.parseInt(string2[1]), Integer.parseInt(string2[2]), endHour, endMinute);

            // Start month and day come from the UTC date, so near midnight they can differ from
            // the local start date. The month is counted from January 2025, as the timer list
            // reads it back.
            chooseMonth = (startCovertDate.year - 2025) * 12 + startCovertDate.month - 1;
            // The day of month also comes from the UTC start date, matching chooseMonth.
            chooseDate = startCovertDate.day;

            // parse only reads the leading "yyyy-MM-dd" of the UTC "yyyy-MM-dd HH:mm:ss" string,
            // so both dates land on midnight. The local startDate and endDate shadow the fields of
            // the same name.
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = null;
            Date endDate = null;

            try {
                LKLog.debug("dev_wicom_plant_timer_click_save_bt_____startCovertDate____" + startCovertDate.dateStr);
                LKLog.debug("dev_wicom_plant_timer_click_save_bt_____endCovertDate____" + endCovertDate.dateStr);

                startDate = myFormatter.parse(startCovertDate.dateStr);
                endDate = myFormatter.parse(endCovertDate.dateStr);
                int c = 0;
                // Counts whole days from the UTC start date to the UTC end date by stepping one
                // calendar day at a time. For example, 2025-03-01 to 2025-03-03 gives 2, and equal
                // dates give 0.
                while (startDate.before(endDate)) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(startDate);
                    calendar1.add(Calendar.DATE, 1);
                    startDate = calendar1.getTime();
                    c++;
                }
                // If either date fails to parse, chooseDays keeps the value set earlier by
                // setRepeatDateText or resetChooseDateInfo.
                chooseDays = c;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Sends the timer to the device identified by the client's current MAC. The start and end
        // are UTC minutes, and the month, date and day fields are zero for weekly timers.
        DownLightWIComClient.getInstance().addTimerForPlantLight(DownLightWIComClient.mDeviceInfo.getDeviceMac(), startTime, endTime, timerOnOffindex, sceneId, true, repeat, chooseMonth, chooseDate, chooseDays);

        LKLog.debug("dev_wicom_plant_timer_click_save_bt => month: " + chooseMonth + " | day: " + chooseDate + " | duration: " + chooseDays);
        LKLog.debug("dev_wicom_plant_timer_click_save_bt => repeat: " + repeat);
    }


    /**
     * Builds an 8-character binary string of a byte, most significant bit first, e.g. 5 gives
     * "00000101" and (byte) 128 gives "10000000". Each pass reads the lowest bit, then shifts it
     * out.
     */
    public static String getBinaryStrFromByte(byte b) {
        String result = "";
        byte a = b;
        for (int i = 0; i < 8; i++) {
            byte c = a;
            a = (byte) (a >> 1);
            a = (byte) (a << 1);
            // Clearing the low bit with a right shift followed by a left shift leaves the value
            // unchanged only when that bit was 0.
            if (a == c) {
                result = "0" + result;
            } else {
                result = "1" + result;
            }
            // An arithmetic shift fills the top with sign bits on negative bytes. The loop still
            // reads exactly the original 8 bits, because each pass only tests the current lowest
            // bit.
            a = (byte) (a >> 1);
        }
        return result;
    }

    /**
     * @param weekBinary 8位二进制字符串
     * @param direction  //-1=往左移动，0=不移动，1=往右移动  (左移是域值变大，右移是域值变小)
     */
    public static int operationWeek(String weekBinary, int direction) {
        // String index 0 holds bit 7 (value 128) and index 7 holds bit 0. Only indices 1 to 7, the
        // low seven bits, are rotated; newWeekArray[0] is never written.
        int[] binaryArray = new int[8];
        int[] newWeekArray = new int[8];

        for (int i = 0; i < weekBinary.length(); i++) {
            binaryArray[i] = Integer.parseInt("" + weekBinary.charAt(i));
        }
        // Each day moves to the next lower bit (index i goes to i+1), and bit 0 wraps around to
        // bit 6. For example, "00000010" (2) becomes "00000001" (1).
        if (direction == -1) {//-1=往左移动，左移是域值变大，星期一 。。左移是值变大 →星期天
            //0->1, 1->2,   2->3.  3->4,  4->5,  5->6,  6->7,  7->1
            newWeekArray[7] = binaryArray[6];
            newWeekArray[6] = binaryArray[5];
            newWeekArray[5] = binaryArray[4];
            newWeekArray[4] = binaryArray[3];
            newWeekArray[3] = binaryArray[2];
            newWeekArray[2] = binaryArray[1];
            newWeekArray[1] = binaryArray[7];
        } else if (direction == 1) {//1=往右移动，右移动是值变小,从星期天 →星期一
            //2->1, 3->2,   4->3.  5->4,  6->5,  7->6,  1->7
            newWeekArray[7] = binaryArray[1];
            newWeekArray[6] = binaryArray[7];
            newWeekArray[5] = binaryArray[6];
            newWeekArray[4] = binaryArray[5];
            newWeekArray[3] = binaryArray[4];
            newWeekArray[2] = binaryArray[3];
            newWeekArray[1] = binaryArray[2];
        } else if (direction == 0) {
            newWeekArray[1] = binaryArray[1];
            newWeekArray[2] = binaryArray[2];
            newWeekArray[3] = binaryArray[3];
            newWeekArray[4] = binaryArray[4];
            newWeekArray[5] = binaryArray[5];
            newWeekArray[6] = binaryArray[6];
            newWeekArray[7] = binaryArray[7];
        }

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < newWeekArray.length; i++) {
            sb.append(newWeekArray[i]);
            System.out.print("" + newWeekArray[i]);
        }
        // The eight digits are read back as a base-2 integer, so the result is between 0 and 127.
        return Integer.parseInt(sb.toString(), 2);
    }

    /**
     * @return -1=往左移动，0=不移动，1=往右移动  (左移是域值变大，右移是域值变小)
     */
    public static int getMoveDirection(String dateStr1, String dateStr2) {
        // Expects two "yyyy-MM-dd" strings and compares year, then month, then day. It returns 1
        // when the first date is later and -1 when it is earlier. For example, ("2025-03-02",
        // "2025-03-01") gives 1.
        String[] string1 = dateStr1.split("-");
        int year1 = Integer.parseInt(string1[0]);
        int month1 = Integer.parseInt(string1[1]);
        int day1 = Integer.parseInt(string1[2]);

        String[] string2 = dateStr2.split("-");
        int year2 = Integer.parseInt(string2[0]);
        int month2 = Integer.parseInt(string2[1]);
        int day2 = Integer.parseInt(string2[2]);

        if (year1 != year2) {
            if (year1 > year2) {
                return 1;
            } else if (year1 < year2) {
                return -1;
            }
        } else {

            if (month1 != month2) {
                if (month1 > month2) {
                    return 1;
                } else if (month1 < month2) {
                    return -1;
                }
            } else {
                if (day1 == day2) {//year1==year2, month1==month2, day1==day2
                    return 0;
                }
                if (day1 > day2) {
                    return 1;
                } else if (day1 < day2) {
                    return -1;
                }
            }
            return 0;
        }
        return 0;
    }


    /**
     * Holds one moment converted to UTC: the full "yyyy-MM-dd HH:mm:ss" text, its separate year,
     * month and day numbers, and utcMinute, the minutes since UTC midnight (0 to 1439).
     */
    static class UTCCovertDate {
        String dateStr;
        int year, month, day;
        int utcMinute;

        @Override
        public String toString() {
            return "UTCCovertDate{" +
                    "dateStr='" + dateStr + '\'' +
                    ", year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    ", utcMinute=" + utcMinute +
                    '}';
        }
    }

    /**
     * Builds a local date-time from the given numbers, converts it with DateUtils.localToUTC, and
     * splits the UTC result into the fields of UTCCovertDate. It returns null if the text cannot
     * be parsed.
     */
    public static UTCCovertDate getUTCTimeByHMForPlantLight(int year, int month, int day, int hour, int minute) {
        String utc = null;
        try {
            // Fields are zero-padded to match the "yyyy-MM-dd HH:mm" pattern, e.g. 2025, 3, 7, 6,
            // 5 gives "2025-03-07 06:05".
            String datetime = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day) + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
            Date new_date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(datetime);
            Date date = DateUtils.localToUTC(new_date1);

            utc = covertDateToFormat(date);
            int utcYear = DateUtils.getYear(date);
            int utcMonth = DateUtils.getMonth(date);
            int utcDay = DateUtils.getDay(date);

            UTCCovertDate utcCovertDate = new UTCCovertDate();
            utcCovertDate.dateStr = utc;
            utcCovertDate.year = utcYear;
            utcCovertDate.month = utcMonth;
            utcCovertDate.day = utcDay;
            // Minutes since UTC midnight, e.g. a UTC hour of 22 and minute of 30 give 1350.
            utcCovertDate.utcMinute = (DateUtils.getHour(date) * 60 + DateUtils.getMinute(date));

            return utcCovertDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Formats a date as "yyyy-MM-dd HH:mm:ss" in the default timezone; callers above take the date
     * prefix from this text.
     */
    public static String covertDateToFormat(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(date);
    }

    /**
     * Turns a month index counted from January 2023, a day of month and a duration in days into
     * the start date and the date duration days later. It returns {startYear, startMonth, day,
     * endYear, endMonth, endDay}, with months 1-based. For example, (14, 5, 10) gives {2024, 3, 5,
     * 2024, 3, 15}. This is the inverse of getMonth.
     */
    public static int[] covertDate(int month, int day, int duration) {
        int startMonth = month + 1;
        int baseYear = 2023;
        int baseYearMonth = baseYear * 12;

        // baseYearMonth % 12 is 0, so the year is 2023 + month / 12 and the month is month % 12 +
        // 1; index 14 therefore gives 2024 and March.
        int currentYear = baseYearMonth / 12 + month / 12;
        int currentMonth = baseYearMonth % 12 + month % 12 + 1;

        long startLong = 0;
        try {

            String date_time = currentYear + "-" + currentMonth + "-" + day + " 00:00:00";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Local midnight of the start date in epoch seconds. If parsing fails the value stays
            // 0.
            startLong = df.parse(date_time).getTime() / 1000;

            /** 日期转时间戳 */
            System.out.println("日期：" + date_time + " 对应的时间戳是：" + startLong);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** java中date类型的数据转换为String类型 */
        long endLong = startLong + 24 * 3600 * duration;
        // The duration is multiplied in int arithmetic, so it stays exact only up to 24855 days.
        // Appending "000" turns seconds into milliseconds for Date.
        Date date = new Date(Long.parseLong(endLong + "000"));
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ct = df1.format(date);
        System.out.println(df1.format(date));
        try {
            // The end moment is formatted and parsed again, which drops sub-second parts before
            // the end date is extracted.
            endLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ct).getTime() / 1000;
            System.out.println("日期：" + ct + " 对应的时间戳是：" + endLong);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("result of one day : " + (endLong - startLong));

        long endLong1 = endLong;
        Date date1 = new Date(Long.parseLong(endLong1 + "000"));
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        String ct1 = df2.format(date1);

        // Fixed positions of the "yyyy-MM-dd" text give year, month and day.
        int year2 = Integer.parseInt(ct1.substring(0, 4));
        int month2 = Integer.parseInt(ct1.substring(5, 7));
        int day2 = Integer.parseInt(ct1.substring(8, 10));

        System.out.println("" + year2);
        System.out.println("" + month2);
        System.out.println("" + day2);

        return new int[]{currentYear, currentMonth, day, year2, month2, day2};
    }


    /**
     * 定时器 添加 修改结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WicomPlantTimerEvent lightTimerEvent) {
        // Runs on the main thread through EventBus when the device reports a timer add or change.
        // An empty alarm list is ignored.
        LKLog.debug("dev_wicom_plant_timer_callback => onLightEvent() -> 111");
        ArrayList<SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM> alarmArr = lightTimerEvent.smvm_mlo_alarm_param.mSMVM_mlo_alarms;
        if (alarmArr.isEmpty()) {
            return;
        }

        LKLog.debug("dev_wicom_plant_timer_callback => onLightEvent() -> 222 id ==" + (int) alarmArr.get(0).id);
        LogUtil.e("-SigmeshLightTimerEvent-" + alarmArr.get(0).toString());

        // Only the first reported alarm is checked. If its id is the timer being saved, the
        // pending timeout is cancelled and the page closes with a success toast.
        if (alarmArr.get(0).id == mSetupTimerId) {//定时器通知
            LKLog.debug("dev_wicom_plant_timer_callback => onLightEvent() -> 333");
            dismissLoading();
            mHandler.removeCallbacks(runnableTimeOut);
            showToast(R.string.remote031);
            AppManager.getAppManager().finishActivity(WicomPlantLightAddTimerActivity.class);
        }
    }


    @Override
    protected void deleteCountdown() {
        // Removes the device's "off" countdown, using the device code derived from the current
        // device.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        GrowLightManager.getInstance().removeCountdown(deviceCode,"off");
    }

    @Override
    protected void getCountdownRemain() {
        // Reads the cached state for this device. With no data, no countdown, or a countdown that
        // has already ended, it proceeds straight to addTimer(false).
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowWIFiIotBean iotData = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        if (iotData == null) {
            addTimer(false);
            return;
        }
        GrowWIFiIotBean.StateBeanX.ReportedBean.TimerBean timerBean = iotData.getState().getReported().timer;
        if (timerBean == null) {
            addTimer(false);
            return;
        }
        // pts is the countdown's end time in epoch seconds, so this gives the seconds still left;
        // 0 or less means the countdown has already finished.
        int remain = (int) (timerBean.getPts() - DateUtils.getTimeStampSecond());
        if (remain <= 0){
            addTimer(false);
            return;
        }
        boolean isConflict;
        long pts = timerBean.getPts();
        // Weekly timers are checked against the countdown using the start and end times and the
        // selected week days.
        if(timerRepeatStyle == 1){
            TimerConfictBean bean = new TimerConfictBean();
            TimerConfictBean.ConflictByCountdownAndWeek p2 =
                    bean.new ConflictByCountdownAndWeek(pts * 1000, startHour, startMinute, endHour, endMinute, getRepeatWeek());
            isConflict = TimerConflictUtils.isConflictByCountdown(p2);
        }else{
            // Date-range timers are checked using the first and last days chosen in the calendar,
            // plus the same times.
            CalendarDay firstSelectDay = calendarSelectDay.getFirstSelectDay();
            CalendarDay lastSelectDay = calendarSelectDay.getLastSelectDay();
            int startYear = firstSelectDay.getYear();
            int startMonth = firstSelectDay.getMonth();
            int startDay = firstSelectDay.getDay();
            int endYear = lastSelectDay.getYear();
            int endMonth = lastSelectDay.getMonth();
            int endDay = lastSelectDay.getDay();

            TimerConfictBean bean = new TimerConfictBean();
            // pts is converted from seconds to milliseconds for the conflict check.
            TimerConfictBean.ConflictByCountdownAndDate p2 = bean.new ConflictByCountdownAndDate(pts*1000,startYear,startMonth,startDay,endYear,endMonth,endDay,
                    startHour,startMinute,endHour, endMinute);
            isConflict = TimerConflictUtils.isConflictByCountdown(p2);
        }
        // On a conflict the save timeout is cancelled and the user sees the remaining countdown
        // seconds instead of the timer being sent.
        if (isConflict){
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(remain);
        }else {
            addTimer(false);
        }
    }

    /** 编辑时根据定时器信息设置选中的情景 */
    @Override
    protected void getSceneList() {
        // Only when editing a timer that has a name is the chosen scene rebuilt from the timer's
        // name and scene id. Otherwise mChooseSceneInfo is left as it was and no scene list is
        // loaded.
        if (mEditIdTimerInfo!=null && !StringUtil.isEmpty(mEditIdTimerInfo.getName())){
            mChooseSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(
                    mEditIdTimerInfo.getName(), mEditIdTimerInfo.getSceneId(),mEditIdTimerInfo.getSceneId());
        }

    }

    @Override
    protected void onWeekItemChildClick(final int position) {
        // Tapping a week day goes through the mode check, so it may first ask to leave date-range
        // mode.
        checkRepeatConflict(true,position);
    }

    @Override
    public void setRepeatDateText(Date startDate, Date endDate) {
        super.setRepeatDateText(startDate, endDate);
        // Nothing is recorded unless both ends of the range are present.
        if (startDate == null || endDate == null) return;
        // The month index is counted from January 2023 (see getMonth). chooseDays comes from the
        // millisecond difference between the two dates.
        chooseMonth = getStartMonth(startDate);
        chooseDate = DateUtils.getDay(startDate);
        chooseDays = DateUtils.differentDaysByMillisecond(startDate,endDate);
        SimpleDateFormat chooseDateFormat = getChooseDateFormat();
        String date = String.format("%s~%s",chooseDateFormat.format(startDate),chooseDateFormat.format(endDate));
        // The range label is set here with a date format chosen by app language.
        tvRepeatDate.setText(date);

        LogUtil.e("=======setRepeatDateText=======" + "chooseMonth:" + chooseMonth + "  chooseDate:" + chooseDate + "  chooseDays:" + chooseDays);

        // The dates are kept in the fields that addTimerByScene converts to UTC on save.
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void setPlantLightTimerEditInfo(MeshLightTimerInfo meshLightTimerInfo) {
        super.setPlantLightTimerEditInfo(meshLightTimerInfo);
        // Only date-range timers (repeat 128) need the calendar selection and range fields
        // restored here.
        int repeate = meshLightTimerInfo.getRepeate();
        if (repeate!=128){
            return;
        }
        int startYear = meshLightTimerInfo.getStartYear();
        int startMonth = meshLightTimerInfo.getStartMonth();
        int startDate = meshLightTimerInfo.getStartDate();
        int endYear = meshLightTimerInfo.getEndYear();
        int endMonth = meshLightTimerInfo.getEndMonth();
        int endDate = meshLightTimerInfo.getEndDate();
        resetChooseDateInfo(startYear,startMonth,startDate,endYear,endMonth,endDate);
    }

    /**
     * 重置选中日期信息
     */
    private void resetChooseDateInfo(int startYear,int startMonth,int startDate,int endYear,int endMonth,int endDate){
        // Takes 1-based months. CalendarDay and Calendar both take 0-based months, hence the -1.
        // The range is rebuilt in the calendar selection, the range fields, the label and the
        // timing view.
        calendarSelectDay = new CalendarSelectDay<>();
        calendarSelectDay.setFirstSelectDay(new CalendarDay(startYear, startMonth - 1, startDate));
        calendarSelectDay.setLastSelectDay(new CalendarDay(endYear, endMonth - 1, endDate));
        // Calendar.getInstance keeps the current time of day; only year, month and day are
        // replaced. Both dates therefore share the same clock time when their difference is taken.
        Calendar cal = Calendar.getInstance();
        cal.set(startYear, startMonth - 1, startDate);
        Date sDate = cal.getTime();
        Calendar cal2 = Calendar.getInstance();
        cal2.set(endYear, endMonth - 1, endDate);
        Date dictationTime2 = cal2.getTime();

        chooseMonth = getStartMonth(sDate);
        chooseDate = DateUtils.getDay(sDate);
        chooseDays = DateUtils.differentDaysByMillisecond(sDate, dictationTime2);
        this.startDate = sDate;
        this.endDate = dictationTime2;
        String repeatTime = String.format(mContext.getResources().getString(R.string.plant_light03), startYear, startMonth, startDate, endYear, endMonth, endDate);
        tvRepeatDate.setText(repeatTime);
        updateTimingViewUI();
    }

    /**
     * 获取开始日期对应的月份
     */
    private int getStartMonth(Date date){
        // Converts a date into the month index that counts from January 2023.
        int year = DateUtils.getYear(date);
        int month = DateUtils.getMonth(date);
        return getMonth(year, month);
    }

    /**
     * @param month 1-12月
     * @return 根据年月计算获取当前月份
     */
    private int getMonth(int year,int month){
        // Counts months from January 2023 with a 1-based month input, e.g. year 2024, month 3
        // gives 12 + 2 = 14.
        int baseYear = 2023;
        int baseYearMonth = (year - baseYear)*12;
        return baseYearMonth + month-1;
    }

    /**
     * 检查选择重复模式与当前重复模式是否一致
     */
    private void checkRepeatConflict(boolean isChooseWeek,int position){
        // A week tap while in date mode, or a date request while in weekly mode, means switching
        // modes, which needs confirmation. A request in the current mode proceeds directly.
        if ((isChooseWeek && timerRepeatStyle == 2) || (!isChooseWeek && timerRepeatStyle == 1)){
            showRepeatConflictDialog(isChooseWeek,position);
        }else {
            startNextRepeat(isChooseWeek,position);
        }
    }
    private void showRepeatConflictDialog(final boolean isChooseWeek, final int position){
        // Any dialog still showing is dismissed so only one confirmation is on screen. Cancelling
        // leaves the current mode unchanged.
        if (repeatConflictDialog!=null && repeatConflictDialog.isShowing()){
            repeatConflictDialog.dismiss();
        }
        repeatConflictDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.information014), new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                startNextRepeat(isChooseWeek,position);
            }

            @Override
            public void onCancel() {

            }
        });
        repeatConflictDialog.show();
    }

    /**
     * Resets the repeat UI for the chosen mode, then either toggles the tapped week day or opens
     * the date-range picker with request code 2.
     */
    private void startNextRepeat(boolean isChooseWeek, int position){
        setRepeatDefaultUI(isChooseWeek);
        if (isChooseWeek){
            timerRepeatStyle = 1;
            updateSelectArray(position);
        }else {
            timerRepeatStyle = 2;
            Bundle bundle = new Bundle();
            // The current selection is passed so the picker opens on the existing range; without
            // one the picker gets an empty bundle.
            if (calendarSelectDay!=null){
                bundle.putSerializable("choose_date_range",calendarSelectDay);
            }
            startForResult(bundle,2, ChooseDateRangeActivity.class);
        }
    }

    /**
     * 获取日期的显示格式
     */
    private SimpleDateFormat getChooseDateFormat(){
        // Chinese and Japanese use the year, month and day characters; other languages use the ISO
        // "yyyy-MM-dd" form.
        return (LanguageUtils.isChinese() || LanguageUtils.isJapanese())?new SimpleDateFormat("yyyy年MM月dd日"):new SimpleDateFormat("yyyy-MM-dd");
    }

    /** 根据搜索到的情景设定界面默认的时间及日期 */
    @Override
    public void setDefaultInfoByChooseScene(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        super.setDefaultInfoByChooseScene(scenesInfo);
        LKLog.debug("setDefaultInfoByChooseScene____come_in___1");

        // Takes the device's reported scenes from the cache, finds the chosen scene by id, and
        // applies its times and day count as a date-range default. It returns without changes if
        // any step yields null.
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowWIFiIotBean iotData = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        if (iotData == null)
            return;
        Map<String, String> sceneMap = iotData.getState().getReported().getScene();
        if (sceneMap == null)
            return;
        List<PlantLightSceneDto> scenes = ParseStringUtils.parseSceneList(sceneMap);
        if (scenes == null)
            return;
        for (PlantLightSceneDto dto : scenes) {
            if (dto.getId() == scenesInfo.getSceneId()){ // id对上时
                // A scene default always switches the page to date-range mode.
                timerRepeatStyle = 2;
                setRepeatDefaultUI(false);

                startHour = dto.getStartH();
                startMinute = dto.getStartM();
                endHour = dto.getEndH();
                endMinute = dto.getEndM();
                // Times are passed through get24To0 before they reach the time selector.
                viewMeshLightTiming.setSelectorTime(get24To0(startHour), startMinute,get24To0(endHour), endMinute);
                int days = dto.getDays();
                Date today = new Date();
                int startYear = DateUtils.getYear(today);
                int startMonth = DateUtils.getMonth(today);
                int startDay = DateUtils.getDay(today);
                // The range covers days days including today, so days 1 gives today only and days
                // 3 ends two days later.
                Date afterDate = DateUtils.getAfterDate(today, days - 1);
                int endYear = DateUtils.getYear(afterDate);
                int endMonth = DateUtils.getMonth(afterDate);
                int endDay = DateUtils.getDay(afterDate);
                resetChooseDateInfo(startYear,startMonth,startDay,endYear,endMonth,endDay);
                // Only the first scene with a matching id is applied.
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the IoT listener so this page gets no device updates after it is destroyed.
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }

    /**
     * 监听设备数据变化
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String deviceCode, GrowWIFiIotBean iotBean) {
            // Parses the reported alarm list from each device update. This is a second path,
            // besides onLightEvent, to confirm the save.
            List<PlantLightTimerDto> timerList = ParseStringUtils.parseTimerList(iotBean.getState().getReported().alarm);
            if (timerList == null) {
                return;
            }
            for (PlantLightTimerDto dto3 : timerList) {
                // Timers other than the one being saved are skipped. A match dismisses loading,
                // cancels the timeout and closes the page.
                if (dto3.getId() != mSetupTimerId)
                    continue;
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(WicomPlantLightAddTimerActivity.class);
            }
        }
    };
}
