/*
 * Converts second-based timestamps between time zones through DateUtils, and reduces a timestamp
 * to its seconds within the day.
 */
package cn.welnovel.lhzm.util;

import java.util.Date;

public class TimerUtils {

    /**
     * UTC时间戳转成GMT时间戳
     * @param time
     * @return
     */
    public static long getUTCToGMTTimestamp(long time){
        // Seconds are scaled to milliseconds for DateUtils and then back, and integer division
        // drops any sub-second part.
        long resultTimer = DateUtils.getGMTUnixTime(time * 1000l);
        return resultTimer/1000l;
    }

    /**
     * GMT时间戳转成UTC
     * @param time
     * @return
     */
    public static long getGMTToUTCTimestamp(long time){

        long resultTimer = DateUtils.getCurrentTimeZoneUnixTime(time *1000l);
        return resultTimer/1000l;
    }


    public static  int getHourMinuteTimestamp(long time){
        Date date = new Date(time*1000l);
        int hour = DateUtils.getHour(date);
        int min = DateUtils.getMinute(date);
        int sec = DateUtils.getSecond(date);
        // Gives seconds since midnight, from 0 to 86399; for example, 13:05:30 gives
        // (13*60+5)*60+30 = 47130.
        return (hour * 60 + min)*60 +sec;
    }
}
