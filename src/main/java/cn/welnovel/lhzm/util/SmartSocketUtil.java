/*
 * Supports a smart-socket style device screen: it turns timer and countdown records into display
 * text, tests whether timers and countdowns overlap by date, weekday bitmask, time of day and port
 * bitmask, builds semicolon-separated shadow payloads, and subscribes devices to MQTT shadow
 * topics. Timestamps passed in are in seconds and are multiplied by 1000 before going to
 * DateUtils. The static singleton shares one cached thread pool, held in a volatile field, which
 * getInstance and startGetShadowThreadPool create when it is null. shutdownConnectThreadPool shuts
 * the pool down and clears the field, so the next getInstance builds a fresh pool.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CountdownTask;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.TimedTask;
import cn.welnovel.lhzm.util.wifilight.LocalWiFiController;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class SmartSocketUtil {
    private static final String TAG = "SmartSocketUtil";
    private static SmartSocketUtil instance;

    /**
     * Upper bound for the countdown id search in foundCountdownId; once this id is taken, the
     * search wraps to 0.
     */
    private static final int COUNTDOWN_ID_MAX = 1;
    /**
     * Volatile so that a thread reading the field sees the null written by
     * shutdownConnectThreadPool; users copy it to a local before calling it.
     */
    private static volatile ExecutorService connectThreadExecutor;

    /**
     * Synchronized, so the singleton and the pool are created once, and the pool is rebuilt here
     * after a shutdown has nulled it.
     */
    public static synchronized SmartSocketUtil getInstance() {
        if (instance == null) {
            instance = new SmartSocketUtil();
        }
        if (connectThreadExecutor == null) {
            connectThreadExecutor = Executors.newCachedThreadPool();
        }
        return instance;
    }

    private SmartSocketUtil() {
    }

    /**
     * 获取的countdowns的id号，不能读取countdowns数组下标，和App端维护的mCountdownId对不上
     *
     * @return 获取后countdowns的数组的索引值，和App端的倒计时控制口的mCountdownId相对应，通过这个id去读取countdowns数据
     */
    public static int foundCountdownId(int countdownId, List<CountdownTask> countdownTasks) {
        // A null or empty list means nothing is taken, so the requested id is returned unchanged.
        if (ListUtil.isEmpty(countdownTasks)) {
            return countdownId;
        }
        int foundId = countdownId;
        // When the id is taken, the search recurses with id + 1; the loop then goes on with the
        // incremented id. Trace: for ids {0}, 0 matches and recursion with 1 finds no match, so
        // the result is 1. For ids {0,1}, the recursion with 1 matches and hits COUNTDOWN_ID_MAX,
        // so the result is 0.
        for (CountdownTask countdownTask : countdownTasks) {
            if (countdownTask.getCountdownId() == countdownId) {
                if (countdownId == COUNTDOWN_ID_MAX) {
                    foundId = 0;
                    break;
                }
                countdownId = countdownId + 1;
                foundId = foundCountdownId(countdownId, countdownTasks);
            }
        }

        return foundId;
    }

    public static String getTimedByTimeDConflictShow(Context context, TimedTask timedTask) {
        StringBuilder portPrefix = new StringBuilder();
        // Ports from 1 to 255 take the first label and port 256 takes the second; 0, negative
        // values and values above 256 fall through to the third.
        if (timedTask.getPort() > 0 && timedTask.getPort() < 256) {
            portPrefix.append(context.getString(R.string.socket001));
        } else if (timedTask.getPort() == 256) {
            portPrefix.append(context.getString(R.string.common_mix_372));
        } else {
            portPrefix.append(context.getString(R.string.socket097));
        }

        // "\b" is the backspace character, used here as the separator between the port label and
        // the "HH:mm~HH:mm" range, as in getRepeatCycle.
        StringBuilder portStr = portPrefix.append("\b").append(formatHourMinute(timedTask.getStartTime())).append("~")
                .append(formatHourMinute(timedTask.getEndTime()));
        return String.format(context.getString(R.string.socket104), portStr.toString());
    }

    /**
     * Same label and time-range building as getTimedByTimeDConflictShow; only the outer format
     * resource differs.
     */
    public static String getTimeConflictShow(Context context, TimedTask conflictTimed) {
        StringBuilder portPrefix = new StringBuilder();

        if (conflictTimed.getPort() > 0 && conflictTimed.getPort() < 256) {
            portPrefix.append(context.getString(R.string.socket001));
        } else if (conflictTimed.getPort() == 256) {
            portPrefix.append(context.getString(R.string.common_mix_372));
        } else {
            portPrefix.append(context.getString(R.string.socket097));
        }

        StringBuilder portStr = portPrefix.append("\b").append(formatHourMinute(conflictTimed.getStartTime())).append("~")
                .append(formatHourMinute(conflictTimed.getEndTime()));
        return String.format(context.getString(R.string.common_mix_28), portStr.toString());
    }

    public static String getCountdownConflictShow(Context context, List<CountdownTask> list) {
        StringBuilder portPrefix = new StringBuilder();
        // A single task is labelled by its port, and two or more tasks always get socket097. An
        // empty list leaves the prefix empty, so the template gets "".
        if (list.size() == 1) {
            CountdownTask countdownTask = list.get(0);
            if (countdownTask.getPort() > 0 && countdownTask.getPort() < 256) {
                portPrefix.append(context.getString(R.string.socket001));
            } else if (countdownTask.getPort() == 256) {
                portPrefix.append(context.getString(R.string.common_mix_372));
            } else {
                portPrefix.append(context.getString(R.string.socket097));
            }
        } else if (list.size() > 1) {
            portPrefix.append(context.getString(R.string.socket097));
        }

        return String.format(context.getString(R.string.socket103), portPrefix.toString());
    }

    /**
     * 定时列表UI的显示
     */

    public static String getTimerUIShow(long startTime, long endTime, String portStr) {
        StringBuilder timerBuilder = new StringBuilder();
        timerBuilder.append(formatHourMinute(startTime)).append("~").append(formatHourMinute(endTime));
        return timerBuilder.toString() + " " + portStr;
    }

    /**
     * 倒计时UI的显示
     */

    public static String getCountDownShow(Context context, int state, long countdownTime) {
        // Trace for 3725 seconds: hour 1, remainder 125, minute 2, second 5, giving " 01:02:05".
        // Hours above 99 print with more digits because %02d only pads.
        int hour = (int) (countdownTime / 3600);       // 小时除3600
        long temp = countdownTime % 3600;
        int minute = (int) (temp / 60);                //分钟除60
        int second = (int) (temp % 60);                //余数都是秒
        StringBuffer showStr = new StringBuffer();
        showStr.append(" ");
        showStr.append(String.format("%02d", hour));
        showStr.append(":");
        showStr.append(String.format("%02d", minute));
        showStr.append(":");
        showStr.append(String.format("%02d", second));
        // State 0 selects the socket051 template and any other state selects common_mix_245; both
        // receive the same time text.
        return state == 0 ? String.format(context.getString(R.string.socket051), showStr.toString()) : String.format(context.getString(R.string.common_mix_245), showStr.toString());
    }

    public static String formatHourMinute(long hourMinuteByTimeStarmp) {
        // Converts seconds to milliseconds, the unit DateUtils takes here.
        return DateUtils.formatHourMinute(hourMinuteByTimeStarmp * 1000);
    }

    /**
     * Null or empty lists return at once, and null items or items without device info are skipped.
     * The loop stops as soon as the pool is found shut down.
     */
    public void startGetShadowThreadPool(List<DeviceListMultipleItem> mListDeviceMultipleIterms) {
        if (ListUtil.isEmpty(mListDeviceMultipleIterms)) {
            return;
        }

        // A local copy keeps this method on one executor even if shutdownConnectThreadPool clears
        // the field meanwhile.
        ExecutorService executor = connectThreadExecutor;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            connectThreadExecutor = executor;
        }

        for (DeviceListMultipleItem temp : mListDeviceMultipleIterms) {
            if (executor.isShutdown()) {
                break;
            }

            if (temp == null) {
                continue;
            }

            DevicelistInfo.DeviceInfo deviceInfo = temp.getDeviceInfo();

            if (deviceInfo == null) {
                continue;
            }

            switch (deviceInfo.getProductType()) {
                // Product type 6 gets both subscriptions plus a delayed shadow fetch through
                // subscribeAccepted.
                case 6: {
                    subscribeAccepted(deviceInfo.getDeviceCode());
                    break;
                }

                case 13: {
                    // Product type 13 gets only the update-accepted subscription, with 3 as the
                    // argument, and no delayed getShadow.
                    MqttManager.getInstance().subscribeUpdateAccepted(deviceInfo.getDeviceCode(), 3);
                    break;
                }

                default: {
                    // For other types, only Wi-Fi lamps are handled;
                    // LocalWiFiController.init(true) runs once for each matching item, before its
                    // subscriptions.
                    if (HomeUtil.isWiFiLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory(), deviceInfo.getConnectModel())) {
                        LocalWiFiController.getInstance().init(true);
                        subscribeAccepted(deviceInfo.getDeviceCode());
                    }
                    break;
                }
            }
        }
    }

    public void subscribeAccepted(String deviceCode) {
        // The subscriptions are made even when the pool is missing; only the delayed getShadow
        // depends on the executor.
        MqttManager.getInstance().subscribeUpdateAccepted(deviceCode, 1);
        MqttManager.getInstance().subscribeGetAccepted(deviceCode, 6);
        ExecutorService executor = connectThreadExecutor;
        if (executor == null || executor.isShutdown()) {
            return;
        }
        try {
            // The 2-second sleep runs on a pool thread, so the caller is not blocked, and
            // getShadow is sent only after the pause.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000L);
                        MqttManager.getInstance().getShadow(deviceCode);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    public void updateShadow(String deviceCode, String updateShadowTask) {
        String updateTopic = AWSIotConfig.updateTopic(deviceCode);
        // The three update methods differ in the third updateShadow argument: -1 here, 1 for the
        // detail switch and 0 for the home switch.
        MqttManager.getInstance().updateShadow(updateTopic, updateShadowTask, -1);
    }

    public void updateDetailSwitchShadow(String deviceCode, String updateShadowTask) {
        String updateTopic = AWSIotConfig.updateTopic(deviceCode);
        LKLog.debug("lk_smart_socket_show_not_net_work = 3 --- 1");
        MqttManager.getInstance().updateShadow(updateTopic, updateShadowTask, 1);
    }

    public void updateHomeSwitchShadow(String deviceCode, String switchSatet) {
        // The payload embeds the stored countdown for port 1 of this device, read from the
        // database, together with the new switch state.
        String updateShadowTask = JsonParser.packageDeviceSwitch("socket", DBHelper.getInstance().getCountdownByDeviceCodeAndPort(deviceCode, 1), switchSatet);
        Logger.d(TAG + "--" + "deviceCode = " + deviceCode);
        Logger.d(TAG + "--" + "updateShadowTask = " + updateShadowTask);

        String updateTopic = AWSIotConfig.updateTopic(deviceCode);
        MqttManager.getInstance().updateShadow(updateTopic, updateShadowTask, 0);
    }

    /**
     * Compares times of day only. It returns true when now is before the start or inside [start,
     * end] inclusive, and false only after the end.
     */
    public static boolean isHourMinuteTimestampToCurrentTime(TimedTask temp) {
        // func 把时间戳转成当天的小时:分钟的时间戳
        long startTime = TimerUtils.getHourMinuteTimestamp(temp.getStartTime());
        long endTime = TimerUtils.getHourMinuteTimestamp(temp.getEndTime());
        long currentSystemTime = TimerUtils.getHourMinuteTimestamp(System.currentTimeMillis() / 1000);

        Logger.d(TAG + "---startTime=" + startTime + ", currentSystemTime=" + currentSystemTime + ", endTime = " + endTime);

        if (currentSystemTime < startTime) {
            return true;
        }

        if (currentSystemTime >= startTime && currentSystemTime <= endTime) {
            return true;
        }

        return false;
    }

    public static boolean isDaySame(long startTime, long currentSystemTime) {
        // Both second timestamps are formatted to calendar dates, and the strings are compared, so
        // any two times on the same local day match.
        boolean and = DateUtils.formatMillisecondToYearMonthDay(startTime * 1000).equals(DateUtils.formatMillisecondToYearMonthDay(currentSystemTime * 1000));
        Logger.d(TAG + "--" + "and = " + and);
        if (and) {
            return true;
        }

        return false;
    }

    public static boolean isWeekSame(long currentSystemTime, TimedTask temp) {
        int currentWeek = DateUtils.getCountdownWeek(currentSystemTime * 1000);
        // The weekday value from getCountdownWeek is ANDed with the repeat bitmask, and any shared
        // bit counts as a match.
        int and = currentWeek & temp.getRepeat();

        Logger.d(TAG + "--" + "and = " + and);
        if (and > 0) {
            return true;
        }

        return false;
    }

    public static boolean comparedTimerToCountdownTime(long timeStamp, TimedTask timeTask) {
        switch (timeTask.getRepeat()) {
            // Repeat 0 or 128 is compared against the absolute start and end timestamps,
            // inclusive. Any other repeat needs a matching weekday bit and a time of day inside
            // the window.
            case 0:
            case 128:
                if (timeStamp >= timeTask.getStartTime() && timeStamp <= timeTask.getEndTime()) {
                    return true;
                }
                break;
            default: {
                if (isWeekSame(timeStamp, timeTask)) {
                    if (parseHourMinuteSecond(timeStamp, timeTask)) {
                        return true;
                    }
                }
                break;
            }
        }

        return false;
    }

    public static boolean isPortSame(int timerPort, int countDownPort) {
        // Ports are bitmasks, so 3 & 2 = 2 overlaps and 1 & 2 = 0 does not; 256 shares no bit with
        // 1 to 255.
        int and = timerPort & countDownPort;
        Logger.d(TAG + "--" + "and = " + and);

        if (and > 0) {
            return true;
        }

        return false;
    }

    /**
     * There are four cases. Two one-off timers must fall on the same calendar day. A one-off
     * checked against a repeating timer needs the one-off's start weekday in the other's mask, in
     * either direction. Two repeating timers need their masks to intersect.
     */
    public static boolean isTimerWeekSame(TimedTask timedTask, TimedTask existConflictTime) {
        switch (timedTask.getRepeat()) {
            case 0:
            case 128: {
                if (parseTimerRepeat(existConflictTime)) {
                    return isDaySame(timedTask.getStartTime(), existConflictTime.getStartTime());
                }

                return isWeekSame(timedTask.getStartTime(), existConflictTime);
            }

            default: {
                if (parseTimerRepeat(existConflictTime)) {
                    return isWeekSame(existConflictTime.getStartTime(), timedTask);
                }

                int and = timedTask.getRepeat() & existConflictTime.getRepeat();
                if (and > 0) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * @param timedTask 解析定时对象的
     */
    private static boolean parseTimerRepeat(TimedTask timedTask) {
        // Repeat values 0 and 128 are the non-repeating forms; every other value is read as a
        // weekday mask.
        switch (timedTask.getRepeat()) {
            case 0:
            case 128:
                return true;
            default:
                return false;
        }
    }

    /**
     * @param timeStamp currentTime
     * @param timedTask object
     */
    public static boolean parseHourMinuteSecond(long timeStamp, TimedTask timedTask) {
        // Reduces all three timestamps to time of day, so the date is ignored; both window ends
        // count as inside.
        long startTime = TimerUtils.getHourMinuteTimestamp(timedTask.getStartTime());
        long endTime = TimerUtils.getHourMinuteTimestamp(timedTask.getEndTime());
        long currentTime = TimerUtils.getHourMinuteTimestamp(timeStamp);

        if (currentTime >= startTime && currentTime <= endTime) {
            return true;
        }

        return false;
    }

    public static boolean comparedToStartTime(long timedStartTime, long otherStartTime) {
        long gte = TimerUtils.getHourMinuteTimestamp(timedStartTime);
        long smallTime = TimerUtils.getHourMinuteTimestamp(otherStartTime);

        // Strictly greater, so equal start times return false.
        if (gte > smallTime) {
            return true;
        }
        return false;
    }

    /**
     * Builds "port;switch;start;end;repeat;pow;name", for example "1;1;3600;7200;127;0;a". A null
     * task yields "".
     */
    public static String getUpdateShadow(int switchState, TimedTask timedTask) {
        StringBuilder stringBuffer = new StringBuilder();

        if (timedTask != null) {
            stringBuffer.append(timedTask.getPort());
            stringBuffer.append(";");
            stringBuffer.append(switchState);
            stringBuffer.append(";");
            stringBuffer.append(timedTask.getStartTime());
            stringBuffer.append(";");
            stringBuffer.append(timedTask.getEndTime());
            stringBuffer.append(";");
            stringBuffer.append(timedTask.getRepeat());
            stringBuffer.append(";");
            stringBuffer.append(timedTask.getPow());
            stringBuffer.append(";");
            stringBuffer.append(timedTask.getName());
        }

        return stringBuffer.toString();
    }

    /**
     * Builds "port;1|0;time"; for example (true, 1, 3600) gives "1;1;3600".
     */
    public static String getCountdownTask(boolean countdownSwitchState, int port, long countdownTimerByTimestamp) {
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(port);
        stringBuffer.append(";");
        stringBuffer.append(countdownSwitchState ? 1 : 0);
        stringBuffer.append(";");
        stringBuffer.append(countdownTimerByTimestamp);
        return stringBuffer.toString();
    }

    public static boolean prepareDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // Returns true when the info cannot be used, meaning it is null or has an empty device
        // code.
        return deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode());
    }

    public static String getRepeatCycle(Context context, long repeatDate, int repeatCycle) {
        StringBuilder repeatBuffString = new StringBuilder();

        // 127 has all seven weekday bits set and gets a single label. 0 gets its own label, and
        // 128 shows the calendar date of repeatDate.
        if (repeatCycle == 127) {
            repeatBuffString.append(context.getString(R.string.socket048));
        } else if (repeatCycle == 0) {
            repeatBuffString.append(context.getString(R.string.downlight031));
        } else if (repeatCycle == 128) {
            String formatterDate = DateUtils.formatMillisecondToYearMonthDay(repeatDate * 1000);
            repeatBuffString.append(formatterDate);
        } else {
            // Bits 0 to 6 each append one weekday label, with "\b" before every label after bit 0.
            // For 5 (bits 0 and 2) the result is common_mix_371 + "\b" + common_mix_366. If bit 0
            // is clear, the text starts with "\b".
            if (NumberUtils.getBinary(repeatCycle, 0) == 1)
                repeatBuffString.append(context.getString(R.string.common_mix_371));

            if (NumberUtils.getBinary(repeatCycle, 1) == 1)
                repeatBuffString.append("\b").append(context.getString(R.string.common_mix_365));

            if (NumberUtils.getBinary(repeatCycle, 2) == 1)
                repeatBuffString.append("\b").append(context.getString(R.string.common_mix_366));

            if (NumberUtils.getBinary(repeatCycle, 3) == 1)
                repeatBuffString.append("\b").append(context.getString(R.string.common_mix_367));

            if (NumberUtils.getBinary(repeatCycle, 4) == 1)
                repeatBuffString.append("\b").append(context.getString(R.string.common_mix_368));
            if (NumberUtils.getBinary(repeatCycle, 5) == 1)
                repeatBuffString.append("\b").append(context.getString(R.string.common_mix_369));

            if (NumberUtils.getBinary(repeatCycle, 6) == 1)
                repeatBuffString.append("\b").append(context.getString(R.string.common_mix_370));
        }

        return repeatBuffString.toString();
    }

    public static long getCurrentYearMonthDayTimeStamp(long endTime) {
        // function 获取时间：HH:mm返回时间戳
        long currentTimeStamp = TimerUtils.getHourMinuteTimestamp(System.currentTimeMillis() / 1000);
        Logger.d(TAG + "--" + "currentTimeStamp = " + currentTimeStamp + ", endTimeStamp = " + endTime);

        // endTime is compared as given with today's time of day, so it must already be in the
        // getHourMinuteTimestamp form. Before the end, today's date stamp is returned; at or after
        // it, tomorrow's.
        if (currentTimeStamp < endTime) {
            return DateUtils.getCurrentYearMonthDayTimeStamp(new Date());
        } else {
            return DateUtils.getCurrentYearMonthDayTimeStamp(DateUtils.tomorrow(new Date()));
        }
    }

    /**
     * Keeps the current pick unless timedTemp applies today, has not ended by time of day, and
     * starts earlier in the day than the current pick, or there is no pick yet. Feeding each
     * result back in over a list leaves the earliest such timer.
     */
    public static TimedTask getTimedTask(TimedTask startTime, TimedTask timedTemp) {
        TimedTask timedTask = startTime;
        switch (timedTemp.getRepeat()) {
            case 0:
            case 128: {
                // Non-repeating timers apply only on the calendar day of their start.
                if (isDaySame(timedTemp.getStartTime(), System.currentTimeMillis() / 1000)) {
                    if (SmartSocketUtil.isHourMinuteTimestampToCurrentTime(timedTemp)) {
                        if (timedTask == null || SmartSocketUtil.comparedToStartTime(timedTask.getStartTime(), timedTemp.getStartTime())) {
                            timedTask = timedTemp;
                        }
                    }
                }
                break;
            }

            default: {
                // Repeating timers apply when today's weekday bit is in their repeat mask.
                if (isWeekSame(System.currentTimeMillis() / 1000, timedTemp)) {
                    // This static method is reached through the instance; the behaviour matches
                    // the call at 473.
                    if (SmartSocketUtil.getInstance().isHourMinuteTimestampToCurrentTime(timedTemp)) {
                        if (timedTask == null || SmartSocketUtil.comparedToStartTime(timedTask.getStartTime(), timedTemp.getStartTime())) {
                            timedTask = timedTemp;
                        }
                    }
                }
            }
        }
        return timedTask;
    }

    public static List<String> getHourList() {
        List<String> hourList = new ArrayList<>();
        // Zero-padded labels "00" to "23", 24 entries.
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        return hourList;
    }

    public static List<String> getMinuteList() {
        List<String> minuteList = new ArrayList<>();
        // Zero-padded labels "00" to "59", 60 entries.
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }
        return minuteList;
    }

    /**
     * @return 如果获取判断"V"字符串开头，返回原始字符串，没有则意味着返回的字符串，则自加一个“V”
     */
    public static String getFirmwareVersion(String firmwareVer) {
        // "1.2" becomes "V1.2", while "v1.2" and "V1.2" are kept as they are. A null argument
        // throws NullPointerException from startsWith.
        if (!firmwareVer.startsWith("v") && !firmwareVer.startsWith("V")) {
            firmwareVer = "V" + firmwareVer;
        }

        return firmwareVer;
    }

    public void shutdownConnectThreadPool() {
        if (connectThreadExecutor != null && !connectThreadExecutor.isShutdown()) {
            // shutdown lets tasks already queued, including ones still in their 2-second sleep,
            // run to completion. Nulling the field lets getInstance or startGetShadowThreadPool
            // create a new pool.
            connectThreadExecutor.shutdown();
            connectThreadExecutor = null;
        }
    }

    public static boolean isAPModeSelectWiFi(String ssid) {
        // Null or empty SSIDs return false; otherwise the SSID must start with one of the two
        // prefixes.
        return !TextUtils.isEmpty(ssid) && (ssid.startsWith("HomeLinking") || ssid.startsWith("Life_is_good")) ? true : false;
    }

    public static String getYDMString(String YMDString, String formatter1, String formatter2) {
        // func 实现国际化的年月日
        StringBuilder YDMStringBuilder = new StringBuilder();
        // Puts YMDString first in the year-month-day order, otherwise last; the other two parts
        // keep their order, joined with "/".
        if (DateUtils.isYearMonthDayFormat()) {
            YDMStringBuilder.append(YMDString);
            YDMStringBuilder.append("/");
            YDMStringBuilder.append(formatter1);
            YDMStringBuilder.append("/");
            YDMStringBuilder.append(formatter2);
        } else {
            YDMStringBuilder.append(formatter1);
            YDMStringBuilder.append("/");
            YDMStringBuilder.append(formatter2);
            YDMStringBuilder.append("/");
            YDMStringBuilder.append(YMDString);
        }

        return YDMStringBuilder.toString();
    }
}
