/*
 * Models a status report that the light pushes without being asked. It carries scene and colour
 * mode, brightness, the RGB channels, white level, colour temperature, alarm, timer, effect mode,
 * battery and charge state. The constructor tags each instance with its command code before any
 * parser fills the fields.
 */
package selsaria.espressif.response.pro_light;

/**
 * 灯设备主动上报状态
 */
public class CMD_LIGHT_STATUS_NOTIFY extends BaseRespMode {
    /**
     * Presets the inherited command code, so a new instance already reads "AB" unless something
     * overwrites it.
     */
    public CMD_LIGHT_STATUS_NOTIFY(){
        cmdResponse = "AB" ;
    }

    /**
     * The scene and mode ids are kept as text, not numbers, so comparing them to the noted ranges
     * needs parsing first.
     */
    public String scene_id ;    //01-04 是白光模式  1-5
    public String mode_id ;     //彩光模式   0-3    内置模式   1-3
    public int rgblum ;         // 3-100
    /**
     * Each colour channel is two-digit hex text, so "ff" must be parsed as base 16 to get 255.
     */
    public String red ;         //00-ff
    public String green;        //00-ff
    public String blue;         //00-ff
    public int cwlum ;          //0-100
    public int ct ;             //0-100
    public int alarm ;          // 0-15
    public int timer;           // 1-34

    public int effectAuto ;     //00：自动灵光  01：静音  02：手动  03：全互动  04：灵能互动（默认）
    public int battery ;
    public int charge_sta ;     //0：未充电  1：充电中

    @Override
    public String toString() {
        return "CMD_LIGHT_STATUS_NOTIFY{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", scene_id='" + scene_id + '\'' +
                ", mode_id='" + mode_id + '\'' +
                ", rgblum=" + rgblum +
                ", red='" + red + '\'' +
                ", green='" + green + '\'' +
                ", blue='" + blue + '\'' +
                ", cwlum=" + cwlum +
                ", ct=" + ct +
                ", alarm=" + alarm +
                ", timer=" + timer +
                ", effectAuto=" + effectAuto +
                ", battery=" + battery +
                ", charge_sta=" + charge_sta +
                '}';
    }
}
