/*
 * Light-on request with the same command "0A" as SettingOffLight, which differs only by scene
 * "01".
 */
package selsaria.espressif.request.pro_light;

public class SettingOnLight extends BaseReqMode {
    public String group_id;
    public String scene_id = "01";//场景编号开灯

    public SettingOnLight() {
        reqCmd = "0A";
    }
}
