/*
 * Reads the device locale: setAppLanguage logs the system language and stores it under
 * "system_language" in the "language" preferences store before returning it. getCountry returns
 * the primary locale's country, choosing the configuration API that the running SDK level
 * supports.
 */
package com.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

public class LanguageUtils {

    public static String EN = "en";
    public static String JA = "ja";
    public static String ZH = "zh";
    public static String TH = "th";

    public static String setAppLanguage(Context context) {
        // 获得系统语言
        Locale sysLocale = context.getResources().getConfiguration().locale;

        String currentLanguage = sysLocale.getLanguage();
        LogUtil.e("setAppLanguage language:" + currentLanguage + " ,country:" + sysLocale.getCountry());
        SPUtils.getInstance("language").put("system_language", currentLanguage);
        return currentLanguage;
    }

    public static String getCountry(Context context) {
        Resources resources = context.getResources();
        // From Android N the configuration holds a locale list, where index 0 is the primary one;
        // older levels expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return resources.getConfiguration().getLocales().get(0).getCountry();
        } else {
            return resources.getConfiguration().locale.getCountry();
        }

    }
}
