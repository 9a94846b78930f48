package com.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * time (ms) in format; a null format gives "yyyy年MM月dd日 HH:mm" in Chinese and
     * "MM/dd/yyyy HH:mm" otherwise.
     */
    public static String getDataByLong(long time, String format, boolean isChinese) {
        if (format == null) {
            format = isChinese ? "yyyy年MM月dd日 HH:mm" : "MM/dd/yyyy HH:mm";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static String getDataByLongAddHour(long time, int hour, String format, boolean isChinese) {
        return getDataByLong(time + hour * 3600_000L, format, isChinese);
    }
}
