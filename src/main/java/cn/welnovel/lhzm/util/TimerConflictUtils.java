/*
 * Checks whether lighting timers overlap in time. Each timer is turned into a map of concrete
 * [start, end] Date windows, and the windows are then compared. Weekly timers are expanded by
 * getDatesByWeeks over the days from DateUtils.getBeforeDate(1) to one year later. Date-range
 * timers are expanded by getDatesByDateAndTimeSection over their own days. Both builders go
 * through putDateLitToDateMap, which splits a span that crosses midnight into two windows.
 * isConflictByDates tests every old window against every new one, while the countdown checks test
 * a single minute-truncated instant against each window.
 */
package cn.welnovel.lhzm.util;

import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.TimerConfictBean;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;

import com.library.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TimerConflictUtils {
    /**
     * Compares two weekly timers and returns false when either repeat mask selects no weekday,
     * because getDatesByWeeks then returns null.
     */
    public static boolean isConflictByWeekAndWeek(TimerConfictBean.ConflictByWeekAndWeek conflict){
        Map<String, List<Date>> oldMap = getDatesByWeeks(conflict.oldRepeate,conflict.oldSH,conflict.oldSM,conflict.oldEH,conflict.oldEM);
        Map<String, List<Date>> newMap = getDatesByWeeks(conflict.newRepeate,conflict.newSH,conflict.newSM,conflict.newEH,conflict.newEM);
        if(oldMap!=null&&newMap!=null){
            return isConflictByDates(oldMap,newMap);
        }
        return false;
    }

    /**
     * Compares a date-range timer (old) with a weekly timer (new); a weekly mask with no day bits
     * yields null and counts as no conflict.
     */
    public static  boolean isConflictByDateAndWeek(TimerConfictBean.ConflictByDateAndWeek conflict){
        Map<String, List<Date>> oldMap = getDatesByDateAndTimeSection(conflict.startYear, conflict.startMonth, conflict.startDate,
                conflict.endYear, conflict.endMonth, conflict.endDate,
                conflict.startHour, conflict.startMin, conflict.endHour, conflict.endMin);
        Map<String, List<Date>> newMap = getDatesByWeeks(conflict.newRepeate, conflict.newStartHour, conflict.newStartMin, conflict.newEndHour, conflict.newEndMin);
        if(oldMap!=null&&newMap!=null){
            return isConflictByDates(oldMap,newMap);
        }
        return false;
    }
    /**
     * getDatesByDateAndTimeSection always returns a map, so no null check is needed here. A range
     * whose start day is after its end day gives an empty map and therefore false.
     */
    public static  boolean isConflictByDateAndData(TimerConfictBean.ConflictByDateAndData conflict){
        Map<String, List<Date>> oldMap = getDatesByDateAndTimeSection(conflict.oldSYear, conflict.oldSMonth, conflict.oldSDate,
                conflict.oldEYear, conflict.oldEMonth, conflict.oldEDate,
                conflict.oldSHour, conflict.oldSMin, conflict.oldEHour, conflict.oldEMin);
        Map<String, List<Date>> newMap = getDatesByDateAndTimeSection(conflict.newSYear, conflict.newSMonth, conflict.newSDate,
                conflict.newEYear, conflict.newEMonth, conflict.newEDate,
                conflict.newSHour, conflict.newSMin, conflict.newEHour, conflict.newEMin);
        return isConflictByDates(oldMap,newMap);
    }

    /**
     * 时间戳格式
     * @return
     */
    public static boolean isConflictByCountdown(TimerConfictBean.ConflictByCountdownAndWeek conflict){
        // The countdown value is read as milliseconds. Seconds and milliseconds are both
        // zeroed before the compared instant is used.
        Date date=new Date(conflict.countdownTimestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //将秒转成0
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The windows cover the matching weekdays over the coming year, and both ends are
        // inclusive. Example: for 18:00–20:00 on Mondays, an instant at Monday 20:00:45 is
        // truncated to 20:00 and matches, while 20:01 does not.
        Map<String, List<Date>> winiMap = TimerConflictUtils.getDatesByWeeks(conflict.repeate, conflict.startHour, conflict.startMinute, conflict.endHour, conflict.endMinute);
        // A null map means the repeat mask has no weekday bits.
        if (winiMap == null) {
            return false;
        }
        for (String uuidKey : winiMap.keySet()) {
            List<Date> dateList = winiMap.get(uuidKey);
            if (dateList!=null&&dateList.size()==2){
                Date sDate = dateList.get(0);
                Date endDate = dateList.get(1);
                // The comparison uses epoch milliseconds, so both sides are compared as absolute
                // instants.
                boolean isIn=calendar.getTime().getTime()>=sDate.getTime()&&calendar.getTime().getTime()<=endDate.getTime();
                if (isIn){
                   return true;
                }
            }
        }
        return false;
    }

    /**
     * 时间戳格式
     * @return
     */
    public static boolean isConflictByCountdown(TimerConfictBean.ConflictByCountdownAndDate conflict){
        // Performs the same instant test as the weekly overload, but against the days of a date
        // range; a timestamp at 07:30:59 is compared as 07:30:00.
        Date date=new Date(conflict.countdownTimestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //将秒转成0
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Map<String, List<Date>> winiMap = TimerConflictUtils.getDatesByDateAndTimeSection(conflict.startYear,conflict.startMonth,conflict.startDate,
                conflict.endYear,conflict.endMonth,conflict.endDate,
                conflict.startHour, conflict.startMinute, conflict.endHour, conflict.endMinute);
        // No null check is needed because the builder always returns a map; an empty range skips
        // the loop and returns false.
        for (String uuidKey : winiMap.keySet()) {
            List<Date> dateList = winiMap.get(uuidKey);
            if (dateList!=null&&dateList.size()==2){
                Date sDate = dateList.get(0);
                Date endDate = dateList.get(1);
                LogUtil.e("====isConflictByCountdown======="+calendar.getTime().getTime()+"==="+sDate.getTime()+"==="+endDate.getTime());
                boolean isIn=calendar.getTime().getTime()>=sDate.getTime()&&calendar.getTime().getTime()<=endDate.getTime();
                if (isIn){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks every old window against every new one and returns on the first crossing reported by
     * DateUtils.isCrossByTimeDomain. Entries that are null or don't hold exactly two dates are
     * skipped. Both maps must be non-null. Two weekly timers can each yield dozens of windows per
     * selected weekday, so the cost grows with the product of both counts.
     */
    public static boolean isConflictByDates(Map<String, List<Date>> oldMap ,Map<String, List<Date>> newMap ){
        for (String oldKey : oldMap.keySet()) {
            List<Date> oldList = oldMap.get(oldKey);
            if(oldList!=null&&oldList.size()==2) {
                for (String newKey : newMap.keySet()) {
                    List<Date> newList = newMap.get(newKey);
                    if(newList!=null&&newList.size()==2) {
                        boolean isCross = DateUtils.isCrossByTimeDomain(oldList.get(0),oldList.get(1),newList.get(0),newList.get(1));
                        if(isCross){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Expands an inclusive date range into one daily window per day, or two per day for a span
     * that crosses midnight. Months are taken as Calendar's zero-based months. The time of day on
     * the range is irrelevant because only year, month and day are read later.
     */
    public static Map<String, List<Date>> getDatesByDateAndTimeSection(int startYear, int startMonth, int startDate,
                                                        int endYear, int endMonth, int endDate,
                                                        int startHour, int startMin, int endHour, int endMin){
        boolean isKua=false;//是否跨天，记录起止时间
        // Start and end are compared as minutes since midnight; for example, 22:30 gives 1350 and
        // 06:00 gives 360, so that span crosses midnight.
        int dateTimeSum = startHour * 60 + startMin;
        int endDataTimeSum = endHour * 60 + endMin;
        HashMap<String,List<Date>> timerMap = new HashMap<>();

        // Equal start and end count as crossing midnight: 08:00–08:00 becomes 08:00–23:59:59 on
        // the day plus 00:00–08:00 on the next day.
        if (dateTimeSum>=endDataTimeSum){
            isKua=true;
        }

        // A GregorianCalendar starts at the current time, and set keeps that hour and minute. This
        // is harmless because dateCompare and putDateLitToDateMap read only the calendar date.
        Calendar startCalendar = new GregorianCalendar();
        startCalendar.set(startYear,startMonth,startDate);
        Calendar endCalendar = new GregorianCalendar();
        endCalendar.set(endYear,endMonth,endDate);

        // The loop includes the end day, so 1 to 3 March adds three days, and a start after the
        // end adds nothing.
        while (dateCompare(startCalendar.getTime(),endCalendar.getTime())){
            putDateLitToDateMap(timerMap,isKua,startCalendar,startHour,startMin,endHour,endMin);
            startCalendar.add(Calendar.DATE, 1);
        }
        return timerMap;
    }

    /**
     * Returns the windows for each selected weekday from the day given by
     * DateUtils.getBeforeDate(1) through the same calendar day a year later. Returns null when the
     * mask selects no weekday. The same midnight-crossing rule as the date-range builder applies.
     */
    public static Map<String, List<Date>> getDatesByWeeks(int repeate, int startHour, int startMin, int endHour, int endMin){
        boolean isKua=false;//是否跨天，记录起止时间
        int dateTimeSum = startHour * 60 + startMin;
        int endDataTimeSum = endHour * 60 + endMin;
        HashMap<String,List<Date>> timerMap = new HashMap<>();

        if (dateTimeSum>=endDataTimeSum){
            isKua=true;
        }
        Date date=DateUtils.getBeforeDate(1);
        int year = DateUtils.getYear(date);
        // The month from DateUtils.getMonth is reduced by one for Calendar.set, which counts
        // months from zero.
        int month = DateUtils.getMonth(date)-1;
        int day = DateUtils.getDay(date);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(year,month,day,0,0,0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar = Calendar.getInstance();
        // With the inclusive loop, the span covers 366 or 367 calendar days, so a mask with one
        // weekday bit gives 52 or 53 matching days.
        endCalendar.set(year+1,month,day,0,0,0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        ArrayList<Integer> weeks = getWeeksByRepeat(repeate);
        // Every caller in this class treats a null result as no conflict.
        if (weeks.isEmpty()){
            return null;
        }

        while (dateCompare(startCalendar.getTime(),endCalendar.getTime())){
            // DAY_OF_WEEK yields the same Calendar.SUNDAY to Calendar.SATURDAY constants that
            // getWeeksByRepeat produces.
            int week = startCalendar.get(Calendar.DAY_OF_WEEK);
            if (weeks.contains(week)){
                putDateLitToDateMap(timerMap,isKua,startCalendar,startHour,startMin,endHour,endMin);
            }
            startCalendar.add(Calendar.DATE, 1);
        }
        return timerMap;
    }

    /**
     * Bit 0x01 is Sunday through bit 0x40 Saturday, and higher bits such as 0x80 select nothing.
     * Example: 0x41 gives [SUNDAY, SATURDAY], and 0 gives an empty list.
     */
    public static ArrayList<Integer> getWeeksByRepeat(int repeate){
        ArrayList<Integer> weeks = new ArrayList<>();
        if ((repeate&0x01)>0){
            weeks.add(Calendar.SUNDAY);
        }
        if ((repeate&0x02)>0){
            weeks.add(Calendar.MONDAY);
        }
        if ((repeate&0x04)>0){
            weeks.add(Calendar.TUESDAY);
        }
        if ((repeate&0x08)>0){
            weeks.add(Calendar.WEDNESDAY);
        }
        if ((repeate&0x10)>0){
            weeks.add(Calendar.THURSDAY);
        }
        if ((repeate&0x20)>0){
            weeks.add(Calendar.FRIDAY);
        }
        if ((repeate&0x40)>0){
            weeks.add(Calendar.SATURDAY);
        }
        return weeks;
    }

    /**
     * 比较startDate，endDate两个日期，只比较年月日，startDate<=endDate时返回true
     * @param startDate
     * @param endDate
     * @return
     */
    public static boolean dateCompare(Date startDate, Date endDate) {
        // Both dates are formatted as yyyyMMdd in the default time zone and compared as integers,
        // e.g. 20240229 <= 20240301. This orders days correctly for four-digit years and ignores
        // the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String startSDataStr = sdf.format(startDate);
        String endDataStr = sdf.format(endDate);
        int startSData = Integer.parseInt(startSDataStr);
        int endData = Integer.parseInt(endDataStr);
        return startSData<=endData;
    }

    /**
     * Adds one window, or two when isKua is true, for the calendar day of startCalendar. Each
     * window is stored under a fresh random UUID key, so calls never overwrite earlier entries and
     * map order carries no meaning.
     */
    public static void putDateLitToDateMap(Map<String,List<Date>> dateMap,boolean isKua,Calendar startCalendar,int startHour,int startMin,int endHour,int endMin){

        Calendar startResultCalendar = new GregorianCalendar();
        Calendar endResultCalendar = new GregorianCalendar();
        int startYear = startCalendar.get(Calendar.YEAR);
        // startDayOfMonth holds the zero-based month, not a day.
        int startDayOfMonth = startCalendar.get(Calendar.MONTH);
        int getDate = startCalendar.get(Calendar.DATE);

        if (isKua){//跨天
            List<Date> dateList = new ArrayList<>();
            startResultCalendar.set(startYear, startDayOfMonth, getDate, startHour, startMin,0);
            // The first half of a crossing span ends at 23:59:59, and the second half starts at
            // 00:00:00 on the next day.
            endResultCalendar.set(startYear, startDayOfMonth, getDate, 23, 59,59);
            startResultCalendar.set(Calendar.MILLISECOND, 0);
            endResultCalendar.set(Calendar.MILLISECOND, 0);
            dateList.add(startResultCalendar.getTime());
            dateList.add(endResultCalendar.getTime());
            dateMap.put(UUID.randomUUID().toString(),dateList);

            List<Date> dateList1 = new ArrayList<>();
            // getDate+1 relies on Calendar's default lenient mode to roll over the month. Example:
            // 22:00–06:00 on 31 January gives [31 Jan 22:00, 31 Jan 23:59:59] and [1 Feb 00:00, 1
            // Feb 06:00].
            startResultCalendar.set(startYear, startDayOfMonth, getDate+1, 0, 0,0);
            endResultCalendar.set(startYear, startDayOfMonth, getDate+1, endHour, endMin,0);
            startResultCalendar.set(Calendar.MILLISECOND, 0);
            endResultCalendar.set(Calendar.MILLISECOND, 0);
            dateList1.add(startResultCalendar.getTime());
            dateList1.add(endResultCalendar.getTime());
            dateMap.put(UUID.randomUUID().toString(),dateList1);

        }else {
            List<Date> dateList2 = new ArrayList<>();
            startResultCalendar.set(startYear, startDayOfMonth, getDate, startHour, startMin,0);
            endResultCalendar.set(startYear, startDayOfMonth, getDate, endHour, endMin,0);
            startResultCalendar.set(Calendar.MILLISECOND, 0);
            endResultCalendar.set(Calendar.MILLISECOND, 0);
            dateList2.add(startResultCalendar.getTime());
            dateList2.add(endResultCalendar.getTime());
            dateMap.put(UUID.randomUUID().toString(),dateList2);
        }
    }

    /**
     * 将定时同步列表时间转成APP设定时间，方便显示或者冲突检测
     * @param timerList
     * @param sceneMap
     * @return
     */
    public static  ArrayList<MeshLightTimerInfo> getTimersByIolDate( List<PlantLightTimerDto> timerList,Map<Integer, String> sceneMap){
        // Builds one MeshLightTimerInfo per entry, in list order, and timerList must be non-null.
        // A null sceneMap leaves the name unset, and a scene id missing from the map sets it to
        // null.
        ArrayList<MeshLightTimerInfo> meshLightTimerList = new ArrayList<>();
        for (PlantLightTimerDto plantLightTimerDto:timerList){
            MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo();
            meshLightTimerInfo.setId(plantLightTimerDto.getId());
            meshLightTimerInfo.setSortNum(plantLightTimerDto.getId());
            if (sceneMap!=null) {
                String sceneName = sceneMap.get(plantLightTimerDto.getSceneId());
                meshLightTimerInfo.setName(sceneName);
            }
            meshLightTimerInfo.setState(plantLightTimerDto.getState());
            meshLightTimerInfo.setStartHour(plantLightTimerDto.getStartH());
            meshLightTimerInfo.setStartMin(plantLightTimerDto.getStartM());
            meshLightTimerInfo.setEndHour(plantLightTimerDto.getEndH());
            meshLightTimerInfo.setEndMin(plantLightTimerDto.getEndM());
            meshLightTimerInfo.setRepeate(plantLightTimerDto.getRepeat());
            meshLightTimerInfo.setSceneId(plantLightTimerDto.getSceneId());

            meshLightTimerInfo.setMonth(plantLightTimerDto.getMonth());
            meshLightTimerInfo.setDate(plantLightTimerDto.getDate());
            meshLightTimerInfo.setDays(plantLightTimerDto.getDays());
            meshLightTimerInfo.isSame = false;
            // The month, date and days fields are turned into start and end calendar dates only
            // when repeat is 128.
            if(plantLightTimerDto.getRepeat() == 128){
                // month counts months from January 2021, starting at 0. Month 0 gives total 1, so
                // January 2021. Month 11 gives total 12 with remainder 0, which is corrected to
                // December 2021. Month 12 gives January 2022.
                int totalMonth = plantLightTimerDto.getMonth() + 1;
                int year = totalMonth/12+2021;
                int month = totalMonth%12;
                if(month == 0){
                    month = 12;
                    year -= 1;
                }
                int startDay = plantLightTimerDto.getDate();
                int days = plantLightTimerDto.getDays();

                int startYear = year;
                int startMonth = month;
                int startDate = startDay;
                SimpleDateFormat convertSDF = new SimpleDateFormat("yyyyMMdd");
                try {
                    // For 5 March 2021 this parses "20210305" with a one-based month, which is
                    // also the form stored as the start month. The end date lies the given number
                    // of days later, as computed by DateUtils.getAfterDate.
                    Date parse = convertSDF.parse(year + String.format("%02d", month) + String.format("%02d", startDay));
                    Date afterDate = DateUtils.getAfterDate(parse, days);
                    int endYear = DateUtils.getYear(afterDate);
                    int endMonth = DateUtils.getMonth(afterDate);
                    int endDate = DateUtils.getDay(afterDate);

                    meshLightTimerInfo.setStartYear(startYear);
                    meshLightTimerInfo.setStartMonth(startMonth);
                    meshLightTimerInfo.setStartDate(startDate);
                    meshLightTimerInfo.setEndYear(endYear);
                    meshLightTimerInfo.setEndMonth(endMonth);
                    meshLightTimerInfo.setEndDate(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            meshLightTimerList.add(meshLightTimerInfo);
        }
        return meshLightTimerList;
    }

    /**
     * 判断选择的日期是否包含在今天
     * @param startYear
     * @param startMonth
     * @param startDate
     * @return
     */
    public static boolean isContainToday(int startYear, int startMonth, int startDate){
        // Returns true only when the given day, with a zero-based month as Calendar takes it, is
        // today. Both calendars are set to midnight with zero milliseconds, so exact millisecond
        // equality decides the result.
        Date nowDate = new Date();
        Calendar startCalendar = new GregorianCalendar();
        int year = DateUtils.getYear(nowDate);
        int month = DateUtils.getMonth(nowDate)-1;
        int day = DateUtils.getDay(nowDate);
        startCalendar.set(year, month, day, 0, 0,0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        Calendar startResultCalendar = new GregorianCalendar();
        startResultCalendar.set(startYear, startMonth, startDate, 0, 0,0);
        startResultCalendar.set(Calendar.MILLISECOND, 0);
        return startCalendar.getTime().getTime()==startResultCalendar.getTime().getTime();
    }
}
