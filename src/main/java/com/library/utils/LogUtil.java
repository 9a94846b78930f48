/*
 * Logcat wrappers that print only while the static debug flag is true. The one-argument forms use
 * a fixed tag, and the error level splits long messages into chunks of LOG_MAXLENGTH characters.
 */
package com.library.utils;

import android.util.Log;

public class LogUtil {

    public static boolean debug = false;
    private static final String TAG = "LogUtil";
    //最长打印的长度
    private static int LOG_MAXLENGTH = 10240;

    public static void v(String msg) {
        if (debug) {
            v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (debug) {
            w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            e(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            // Prefixing an empty string turns a null message into the text "null".
            Log.v(tag, "" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // Each full chunk is logged under the tag with its index appended, and the remainder
            // under the plain tag. For example, 25000 chars gives tag0 for 0 to 10240, tag1 for
            // 10240 to 20480, then tag for 20480 to 25000. Text beyond 100 full chunks is not
            // printed.
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.e(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.e(tag, msg.substring(start, strLength));
                    break;
                }
            }



        }
    }

    public static void log(String msg) {
        if (debug) {
            // e(msg) checks debug again and uses the default tag with chunking.
            e(msg);
        }
    }


}
