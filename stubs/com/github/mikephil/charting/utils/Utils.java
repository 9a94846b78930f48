// Replacement of MPAndroidChart 2.x for this app: number formatting.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /** The number rounded half-up to digitCount decimals, with thousands separators if asked ("1,235"). */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        BigDecimal rounded = new BigDecimal(Float.toString(number)).setScale(Math.max(0, digitCount), RoundingMode.HALF_UP);
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) pattern.append('0');
        }
        String text = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US)).format(rounded);
        return text.startsWith("-") && rounded.signum() == 0 ? text.substring(1) : text;
    }
}
