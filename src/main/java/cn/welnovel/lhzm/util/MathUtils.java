/*
 * Formats x / y as a whole number when exact, else with one decimal, e.g. 1500 ms gives 1.5s.
 */
package cn.welnovel.lhzm.util;

import java.text.DecimalFormat;

public class MathUtils {

    public static String decimal(int x ,int y)
    {
        if (x % y == 0) {
            return String.valueOf(x / y);
        } else {
            // 保留1位小数
            DecimalFormat df = new DecimalFormat("0.0");
            double num = (float)x / y;
            return df.format(num);
        }
    }

    public static String msTos(int num) {
        return decimal(num,1000)+"s";
    }

}
