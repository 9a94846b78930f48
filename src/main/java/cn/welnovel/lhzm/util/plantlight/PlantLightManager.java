/*
 * Translates plant-light commands into shadow updates, each sent through BaseIotLight.updateShadow
 * on both channels. Switch commands put a single "switch" string made of a keyword and
 * comma-separated numbers. Scenes, timers, power-on behaviour and time zone use their own
 * top-level keys, with values built by the inherited package... helpers. Every command method
 * builds a fresh JSONObject, so the only message state shared between calls is the inherited
 * sequence counter.
 */
package cn.welnovel.lhzm.util.plantlight;

import android.graphics.Color;

import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.alibaba.fastjson.JSONObject;

public class PlantLightManager extends BaseIotLight {

    private static volatile PlantLightManager instance;

    /**
     * Lazily creates the single shared instance with double-checked locking on the volatile field,
     * so all callers share one sequence counter.
     */
    public static PlantLightManager getInstance() {
        if (instance == null) {
            synchronized (WiFiLightManager.class) {
                if (instance == null) {
                    instance = new PlantLightManager();
                }
            }
        }
        return instance;
    }

    public void switchOn(String deviceCode) {
        JSONObject json = new JSONObject();
        json.put("switch", "on");
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    public void switchOff(String deviceCode) {
        JSONObject json = new JSONObject();
        json.put("switch", "off");
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    /**
     * For example, lum 80 and ct 50 send {"switch":"cw,80,50"} plus the dst, src, seq and setpts
     * fields.
     */
    public void switchCw(String deviceCode, int lum, int ct) {
        JSONObject json = new JSONObject();
        StringBuilder param = new StringBuilder("cw");
        super.packagePara(param, lum, ct);
        json.put("switch", param.toString());
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    /**
     * Sends -1 in the colour-temperature slot, so the message is "cw,<lum>,-1".
     */
    public void switchCwLum(String deviceCode, int lum) {
        switchCw(deviceCode, lum, -1);
    }

    public void switchCwCt(String deviceCode, int ct) {
        switchCw(deviceCode, -1, ct);
    }

    /**
     * Splits the packed colour into its red, green and blue bytes; 0xFF00FF00 with brightness 60
     * gives "rgb,0,255,0,60".
     */
    public void switchRgb(String deviceCode, int rgb, int rgb_lum) {
        JSONObject json = new JSONObject();
        StringBuilder param = new StringBuilder("rgb");
        super.packagePara(param, Color.red(rgb), Color.green(rgb), Color.blue(rgb), rgb_lum);
        json.put("switch", param.toString());
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    /**
     * Sends -1 in the brightness slot after the three colour values.
     */
    public void switchNolyRgb(String deviceCode, int rgb) {
        switchRgb(deviceCode, rgb, -1);
    }

    /**
     * Passing -1 as the colour makes Color.red, green and blue each return 255, so the message is
     * "rgb,255,255,255,<lum>".
     */
    public void switchRgbLum(String deviceCode, int rgb_lum) {
        switchRgb(deviceCode, -1, rgb_lum);
    }

    /**
     * Single-number command: scene 3 gives "scn,3". switchEft and switchLum follow the same
     * pattern with "eft" and "lum".
     */
    public void switchScene(String deviceCode, int sceneID) {
        JSONObject json = new JSONObject();
        StringBuilder param = new StringBuilder("scn");
        super.packagePara(param, sceneID);
        json.put("switch", param.toString());
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    public void switchEft(String deviceCode, int eftID) {
        JSONObject json = new JSONObject();
        StringBuilder param = new StringBuilder("eft");
        super.packagePara(param, eftID);
        json.put("switch", param.toString());
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    public void switchLum(String deviceCode, int totalLum) {
        JSONObject json = new JSONObject();
        StringBuilder param = new StringBuilder("lum");
        super.packagePara(param, totalLum);
        json.put("switch", param.toString());
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    /**
     * Sends four raw channel values in red, green, blue, white order, for example
     * "led,255,0,0,100".
     */
    public void switchLed(String deviceCode, int red, int green, int blue, int white) {
        JSONObject json = new JSONObject();
        StringBuilder param = new StringBuilder("led");
        super.packagePara(param, red, green, blue, white);
        json.put("switch", param.toString());
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    /**
     * Nests the hex scene string under its id, so id 2 gives {"plscn":{"2":"<scene hex>"}}.
     */
    public void addScene(String deviceCode, PlantLightSceneDto dto) {
        JSONObject plscnValJs = new JSONObject();
        plscnValJs.put(String.valueOf(dto.getId()), super.packageScenePara(dto));

        JSONObject plscnJs = new JSONObject();
        plscnJs.put("plscn", plscnValJs);
        super.updateShadow(deviceCode, plscnJs, COMM_TYPE_DEFAULT);
    }

    /**
     * Uses the same nesting as addScene under the "plalm" key, keyed by timer id and holding the
     * hex timer string.
     */
    public void addTimer(String deviceCode, PlantLightTimerDto dto) {
        JSONObject plalmValJs = new JSONObject();
        plalmValJs.put(String.valueOf(dto.getId()), super.packageTimerPara(dto));

        JSONObject plalmJs = new JSONObject();
        plalmJs.put("plalm", plalmValJs);
        super.updateShadow(deviceCode, plalmJs, COMM_TYPE_DEFAULT);
    }

    /**
     * The poweron value is the decimal comma-separated list from packagePowerOnPara.
     */
    public void setPoweron(String deviceCode, PlantLightPoweronDto dto) {
        JSONObject json = new JSONObject();
        json.put("poweron", super.packagePowerOnPara(dto));
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

    /**
     * Wraps the time zone's id and string in a nested "tz" object.
     */
    public void setTimeZone(String deviceCode, TimeZoneDto dto) {
        JSONObject tzJs = new JSONObject();
        tzJs.put("id", dto.getTimeZoneID());
        tzJs.put("str", dto.getTzstr());

        JSONObject json = new JSONObject();
        json.put("tz", tzJs);
        super.updateShadow(deviceCode, json, COMM_TYPE_DEFAULT);
    }

}
