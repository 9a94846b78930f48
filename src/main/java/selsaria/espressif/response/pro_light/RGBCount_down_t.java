/*
 * Describes a countdown as an on/off action code plus a time, with the two-digit action codes
 * fixed as constants.
 */
package selsaria.espressif.response.pro_light;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RGBCount_down_t {
    public static final String ACTION_ON = "01";
    public static final String ACTION_OFF = "00";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ACTION_ON,
            ACTION_OFF
    })
    public @interface Action{}

    /**
     * Expected to hold ACTION_ON or ACTION_OFF, but it starts null until set.
     */
    public String action ;
    public int count_down_time ;

    @Override
    public String toString() {
        return "RGBCount_down_t{" +
                "count_down_time=" + count_down_time +
                ", action='" + action + '\'' +
                '}';
    }

}
