/*
 * Converts dp to pixels and reads the screen width and status bar height from the context's
 * display resources.
 */
package com.library.utils;

import android.content.Context;

public class Dp2PxUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and
        // 5.0 truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing platform dimension resource gives 0 instead of an exception.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
