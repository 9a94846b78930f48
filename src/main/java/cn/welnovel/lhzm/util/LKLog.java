/*
 * Thin wrappers over android.util.Log that write everything at error level under fixed tags,
 * dropping the discoveryTaskLog: tag, any message equal to lk_dev_wicom_pir in any case, and all
 * weather messages.
 */
package cn.welnovel.lhzm.util;

import android.util.Log;

public class LKLog {
    public static void e(String strName, String strErrorMsg) {
        if(strName.equals("discoveryTaskLog:")) {
            return;
        }
        Log.e(strName,strErrorMsg);
    }

    public static void showSevenColorful(String msg)
    {
        Log.e("SevenColorful:",msg);
    }

    public static void showWeather(String msg)
    {
    }

    public static void showLogForResolveOppoReject(String msg)
    {
        Log.e("showLogForResolveOppoReject:",msg);
    }

    public static void debug(String msg)
    {
        if(msg.equalsIgnoreCase("lk_dev_wicom_pir"))
            return;
        Log.e("LKDebug:",msg);
    }
}
