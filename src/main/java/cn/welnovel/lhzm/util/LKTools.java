/*
 * Lower-cases strings and maps seekbar values in min..max to whole percents and back with integer
 * division.
 */
package cn.welnovel.lhzm.util;

public class LKTools {

    public static String toLower(String x)
    {
        String y="";
        for(int   i=0;   i<x.length();   i++)
        {
            y+=x.substring(i,i+1).toLowerCase();
        }
        return y;
    }

    public static int seekbarValueToPercent(int max, int min, int value) {
        return (value - min) / ((max - min) / 100);
    }

    public static int percentToSeekbarValue(int max, int min, int newbright) {
        return (newbright * ((max - min) / 100)) + min;
    }

    public static int correctValue(int max, int min, int value) {
        // With max 1100, min 100 the step is 10, so 457 becomes 35% and back 450: values snap down
        // to a percent step.
        return percentToSeekbarValue(max, min, seekbarValueToPercent(max, min, value));
    }
}
