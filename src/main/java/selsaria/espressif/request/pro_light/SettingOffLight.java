/*
 * Light-off request with command "0A" and scene "00"; group_id starts null.
 */
package selsaria.espressif.request.pro_light;

public class SettingOffLight extends BaseReqMode {
    public String group_id;
    public String scene_id = "00";//场景编号关灯

    public SettingOffLight() {
        reqCmd = "0A";
    }
}
