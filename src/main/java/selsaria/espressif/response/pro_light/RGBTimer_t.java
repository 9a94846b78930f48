/*
 * Holds one timer entry: the packed combined_var, mode, repeat count, an add/modify/delete action
 * code, and start and end values. mode and action start preset to "00" and "01".
 */
package selsaria.espressif.response.pro_light;

/**
 * combined_var :24bit: RGBTimer_t ;   8bit : 重复次数
 */
public class RGBTimer_t {
    /**
     * The action codes are two-digit text, matching the string stored in action below.
     */
    public static final String ACTION_ADD = "01" ;
    public static final String ACTION_MOD = "02" ;
    public static final String ACTION_DEL = "03" ;

    public int combined_var ; // 2 bit/每周  只支持周一到周日（声纹一样）
    public String mode = "00" ;
    public int repeat ;
    /**
     * Defaults to "01", the same as ACTION_ADD, so a new timer counts as an add unless changed.
     */
    public String action = "01" ;      //add mod del
    public int start_s ;
    public int end_s ;

    @Override
    public String toString() {
        return "RGBTimer_t{" +
                "combined_var=" + combined_var +
                ", mode='" + mode + '\'' +
                ", repeat=" + repeat +
                ", action='" + action + '\'' +
                ", start_s=" + start_s +
                ", end_s=" + end_s +
                '}';
    }
}
