/*
 * Turns a seven-character day mask into display text and maps a day index to its short name.
 * Position i of the mask, for i from 0 to 6, counts as selected when it holds '1'. getWeekExpress
 * collects the selected names from the long or short resources, and separately records the
 * selected indices so that the full set and the set 1–5 can be replaced by single summary strings.
 * getWeekName returns the same short names that getWeekExpress uses for indices 0–6.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;

import cn.welnovel.lhzm.R;

public class WeekUtils {

    /**
     * weeks needs at least seven characters; anything after the seventh is ignored, any character
     * other than '1' counts as unselected, and a null weeks throws NullPointerException.
     */
    public static String getWeekExpress(String weeks, Context context,boolean isLongDesc) {
        if (weeks.length() < 7) {
            return "";
        }
        // sb gathers display names, each followed by a space; ss gathers the digit of each
        // selected position, and afterwards it is compared against fixed patterns.
        StringBuffer sb = new StringBuffer();
        StringBuffer ss = new StringBuffer();
        // For "0111110", ss becomes "12345" and the common_mix_188 string is returned; for
        // "1111111", ss is "0123456" and socket048 is returned; for "1000001", the names for
        // positions 0 and 6 are returned, each with a trailing space.
        for (int i = 0; i < 7; i++) {

            switch (i) {
                case 0:
                    if(isLongDesc){
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.socket047) + " " : "");
                    }else {
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.common_mix_371) + " " : "");
                    }
                    ss.append(weeks.charAt(i) == '1' ? "0" : "");

                    break;
                case 1:
                    if(isLongDesc){
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.socket041) + " " : "");
                    }else {
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.common_mix_365) + " " : "");
                    }
                    ss.append(weeks.charAt(i) == '1' ? "1" : "");
                    break;
                case 2:
                    if(isLongDesc){
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.socket042) + " " : "");
                    }else {
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.common_mix_366) + " " : "");
                    }
                    ss.append(weeks.charAt(i) == '1' ? "2" : "");
                    break;
                case 3:
                    if(isLongDesc){
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.socket043) + " " : "");
                    }else {
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.common_mix_367) + " " : "");
                    }
                    ss.append(weeks.charAt(i) == '1' ? "3" : "");
                    break;
                case 4:
                    if(isLongDesc){
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.socket044) + " " : "");
                    }else {
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.common_mix_368) + " " : "");
                    }
                    ss.append(weeks.charAt(i) == '1' ? "4" : "");
                    break;
                case 5:
                    if(isLongDesc){
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.socket045) + " " : "");
                    }else {
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.common_mix_369) + " " : "");
                    }
                    ss.append(weeks.charAt(i) == '1' ? "5" : "");
                    break;
                case 6:
                    if(isLongDesc){
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.socket046) + " " : "");
                    }else {
                        sb.append(weeks.charAt(i) == '1' ? context.getString(R.string.common_mix_370) + " " : "");
                    }
                    ss.append(weeks.charAt(i) == '1' ? "6" : "");
                    break;
            }
        }

        // The summary strings take priority over sb, so isLongDesc only affects masks that match
        // neither pattern; an all-zero mask returns an empty string.
        if (ss.toString().equals("0123456")) {
            return context.getString(R.string.socket048);
        } else if (ss.toString().equals("12345")) {
            return context.getString(R.string.common_mix_188);
        } else {
            return sb.toString();
        }

    }



    /**
     * Uses the short names, matching getWeekExpress with isLongDesc false; any index outside 0–6
     * returns an empty string.
     */
    public static String getWeekName(int weekInt, Context context) {
        switch (weekInt) {
            case 0:
                return context.getString(R.string.common_mix_371);
            case 1:
                return context.getString(R.string.common_mix_365);
            case 2:
                return context.getString(R.string.common_mix_366);
            case 3:
                return context.getString(R.string.common_mix_367);
            case 4:
                return context.getString(R.string.common_mix_368);
            case 5:
                return context.getString(R.string.common_mix_369);
            case 6:
                return context.getString(R.string.common_mix_370);
        }
        return "";
    }

}
