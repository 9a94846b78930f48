/*
 * Decides whether one schedule entry clashes in time with any entry in a list, where each entry is
 * either a plain date range or a set of repeating weekdays, each with a daily start and end time.
 * timeIsConflict first splits every entry whose end time is not after its start time into two
 * non-crossing parts, then tests every pair across the two sides. The isOverlap variants compare
 * days or weekdays first and the time window second, and the first overlapping pair ends the
 * search.
 */
package cn.welnovel.lhzm.util.timeconflict;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 *
 * 解决冲突问题的工具包
 */
public class HLEDateConflictTool {
    /**
     * 时间冲突判断
     * @param conflictItems 需要判断冲突的model 元素
     * @param resultItem 需要判断的比较item
     * @return 是否冲突 true-冲突 false未冲突
     */
    public static boolean timeIsConflict(ArrayList<HLEDateConflictItem> conflictItems, HLEDateConflictItem resultItem) {
        // Splitting first lets every later check assume start time is before end time on a single
        // day.
        ArrayList<HLEDateConflictItem> conflicts = handleCrossDates(conflictItems);
        ArrayList<HLEDateConflictItem> result = handleCrossItem(resultItem);
        for (HLEDateConflictItem conflict : conflicts) {
            for (HLEDateConflictItem el : result) {
                // Both loops stop at the first overlapping pair. With an empty list on either
                // side, nothing is compared and the result is false.
                if (isOverlap(conflict, el)){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断是否冲突
     */
    private static boolean isOverlap(HLEDateConflictItem item1, HLEDateConflictItem item2){
        if (item1.getDateType() == ConflictDateType.CONFLICT_DATE_TYPE_PLAIN && item2.getDateType()== ConflictDateType.CONFLICT_DATE_TYPE_PLAIN){
            return isOverlapForPlainAndPlain(item1, item2);
        }else if(item1.getDateType() == ConflictDateType.CONFLICT_DATE_TYPE_PLAIN && item2.getDateType()== ConflictDateType.CONFLICT_DATE_TYPE_REPEAT){
            return isOverlapForPlainAndRepeat(item1, item2);
        }else if (item1.getDateType() == ConflictDateType.CONFLICT_DATE_TYPE_REPEAT && item2.getDateType()== ConflictDateType.CONFLICT_DATE_TYPE_PLAIN){
            // The arguments are swapped so the plain-and-repeat check always receives the plain
            // item first.
            return isOverlapForPlainAndRepeat(item2, item1);
        }else {
            // Covers repeat-repeat and any other remaining combination of types.
            return isOverlapForRepeatAndRepeat(item1, item2);
        }
    }


    /**
     * plain 和plain类型碰撞检查
     */
    private static boolean isOverlapForPlainAndPlain(HLEDateConflictItem item1, HLEDateConflictItem item2){

        LocalDate loopStartDate = item1.getStartDate();
        // This walks item1 one day at a time from its start date through its end date, inclusive.
        for (; loopStartDate.isAfter(item1.getEndDate()) == false; ){
            // The walk only moves forward, so once item2 has ended no later day can be shared.
            if (item2.getEndDate().isBefore(loopStartDate)){
                return false;
            }
            if (item2.getStartDate().isAfter(loopStartDate)){
                // minusDays(-1) moves the date one day forward.
                loopStartDate = loopStartDate.minusDays(-1);
                continue;
            }

            // The overlap test is strict, so touching ends do not clash. For example, 09:00–10:00
            // against 10:00–11:00 fails because 10:00 is not after 10:00.
            if (item1.getEndTime().isAfter(item2.getStartTime()) && item1.getStartTime().isBefore(item2.getEndTime())){
                return true;
            }
            loopStartDate = loopStartDate.minusDays(-1);
        }
        return false;
    }


    /**
     * plain和repeat 进行碰撞检查
     */
    private static boolean isOverlapForPlainAndRepeat(HLEDateConflictItem item1, HLEDateConflictItem item2){
        LocalDate loopStartDate = item1.getStartDate();
        for (; loopStartDate.isAfter(item1.getEndDate()) == false; ){
            // getValue gives 1 for Monday through 7 for Sunday, and WeekDay.valueOf maps that
            // number to the weekday used in the repeat list.
            int dayOfWeek = loopStartDate.getDayOfWeek().getValue();
            WeekDay cWD = WeekDay.valueOf(dayOfWeek);
            if (item2.getRepeatTypes().contains(cWD) == false){
                loopStartDate = loopStartDate.minusDays(-1);
                continue;
            }

            if (item1.getEndTime().isAfter(item2.getStartTime()) && item1.getStartTime().isBefore(item2.getEndTime())){
                return true;
            }
            loopStartDate = loopStartDate.minusDays(-1);
        }
        return false;
    }


    /**
     * repeat 和repeat碰撞检查
     */
    private static boolean isOverlapForRepeatAndRepeat(HLEDateConflictItem item1, HLEDateConflictItem item2){
        Iterator<WeekDay> it = item1.getRepeatTypes().iterator();
        for (; it.hasNext() == true; ){
            WeekDay day = it.next();
            // A clash needs at least one weekday in common plus a time overlap under the same
            // strict test.
            boolean hasOne = item2.getRepeatTypes().contains(day);
            if (hasOne){
                if (item1.getEndTime().isAfter(item2.getStartTime()) && item1.getStartTime().isBefore(item2.getEndTime())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 将跨天的行程拆分为两次.
     */
    private static ArrayList<HLEDateConflictItem> handleCrossDates(ArrayList<HLEDateConflictItem> conflict){
        ArrayList<HLEDateConflictItem> result = new ArrayList<>();
        for (int i=0; i<conflict.size(); i++){
            // Each entry becomes one item, or two if it crosses midnight, and all of them are
            // collected into a single flat list.
            ArrayList<HLEDateConflictItem> items = handleCrossItem(conflict.get(i));
            result.addAll(items);
        }
        return result;
    }

    /**
     * 结束时间不晚于开始时间时视为跨天, 拆分为当天到23:59:59和次日00:00:00到结束时间两段
     */
    private static ArrayList<HLEDateConflictItem> handleCrossItem(HLEDateConflictItem item){
        ArrayList<HLEDateConflictItem> result = new ArrayList<>();
        // Equal start and end times also count as crossing midnight. For example, 08:00–08:00
        // becomes 08:00–23:59:59 plus 00:00–08:00 on the next day.
        if (item.getEndTime().isAfter(item.getStartTime())){
            result.add(item);
        }else {
            if (item.getDateType() == ConflictDateType.CONFLICT_DATE_TYPE_PLAIN){
                LocalDate startDate = item.getStartDate();
                LocalDate endDate = item.getEndDate();
                // For 22:00–02:00 on days D to E, the parts are 22:00–23:59:59 on D to E and
                // 00:00–02:00 on D+1 to E+1.
                LocalDate cStartDate = startDate.minusDays(-1);
                LocalDate cEndDate = endDate.minusDays(-1);
                HLEDateConflictItem item11 = new HLEDateConflictItem(item.getStartTime(), transformStringToTime("23:59:59", "HH:mm:ss"), item.getStartDate(), item.getEndDate());
                HLEDateConflictItem item22 = new HLEDateConflictItem(transformStringToTime("00:00:00", "HH:mm:ss"), item.getEndTime(), cStartDate, cEndDate);
                result.add(item11);result.add(item22);
            }else {
                ArrayList<WeekDay> repeats = new ArrayList<>();
                ArrayList<WeekDay> cRepeats = item.getRepeatTypes();
                // Each weekday is shifted forward by afterOneDay, so an item repeating on certain
                // days gets its after-midnight part on the days that follow them.
                List<WeekDay> repeats1 = cRepeats.stream().map(el -> el.afterOneDay()).collect(Collectors.toList());
                repeats.addAll(repeats1);

                // The first part reuses the original weekday list, and only the second part gets
                // the shifted copy.
                HLEDateConflictItem item11 = new HLEDateConflictItem(item.getStartTime(), transformStringToTime("23:59:59", "HH:mm:ss"), item.getRepeatTypes());
                HLEDateConflictItem item22 = new HLEDateConflictItem(transformStringToTime("00:00:00", "HH:mm:ss"), item.getEndTime(), repeats);
                result.add(item11);result.add(item22);
            }
        }
        return result;
    }

    /**
     * 字符串转换为LocalTime类型
     * @param time 需要转换的时间字符串
     * @param pattern 时间格式
     * @return LocalTime类型
     */
    private static LocalTime transformStringToTime(String time, String pattern){
        // A new formatter is built on every call, so each split parses its fixed boundary strings
        // again.
        return LocalTime.parse(time, DateTimeFormatter.ofPattern(pattern));
    }
}
