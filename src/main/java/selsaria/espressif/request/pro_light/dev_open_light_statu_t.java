/*
 * Power-on light state settings: a mode string, a default RGB string and default cw
 * colour-temperature and brightness ints. The four constants give the string codes that mode can
 * take.
 */
package selsaria.espressif.request.pro_light;

public class dev_open_light_statu_t  {

    /**
     * Codes for mode: they are not assigned automatically, so mode stays null until a caller picks
     * one.
     */
    public static final String STATE_BEF = "00";
    public static final String STATE_DEF = "01";
    public static final String BEF_RGB = "02";
    public static final String DEF_RGB = "03";

    public String mode;

    /**
     * Null by default, and toString prints it as 'null'.
     */
    public String default_RGB;

    public int default_cw_cct ;

    public int default_cw_lum;

    @Override
    public String toString() {
        return "dev_open_light_statu_t{" +
                "mode='" + mode + '\'' +
                ", default_RGB='" + default_RGB + '\'' +
                ", default_cw_cct=" + default_cw_cct +
                ", default_cw_lum=" + default_cw_lum +
                '}';
    }
}
