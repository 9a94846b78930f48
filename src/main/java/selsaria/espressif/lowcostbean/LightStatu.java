/*
 * Plain holder for a light's default state: a mode code whose two named values are the constants
 * "01" and "00", an RGB string, and CW colour temperature and brightness; toString prints all four
 * fields.
 */
package selsaria.espressif.lowcostbean;

public class LightStatu {

    public static final String before_stute = "01";//用其设备前的状态
    public static final String defult_stute = "00";//用其设计者默认的状态

    public String mode;              //  指示默认状态
    public String default_RGB;       //  默认的 RGB 灯光模式
    public int default_cw_cct;         //  默认 CW 灯光模式的色温
    public int default_cw_lum;         //  默认 CW 灯光模式的亮度

    @Override
    public String toString() {
        return "LightStatu{" +
                "mode='" + mode + '\'' +
                ", default_RGB='" + default_RGB + '\'' +
                ", default_cw_cct='" + default_cw_cct + '\'' +
                ", default_cw_lum='" + default_cw_lum + '\'' +
                '}';
    }
}
