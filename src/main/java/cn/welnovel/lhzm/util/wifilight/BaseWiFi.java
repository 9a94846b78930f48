/*
 * Encodes light settings (scenes, alarms, effects, countdown, switch, time zone, power-on, music)
 * into fastjson objects for a device shadow, and decodes shadow values back into database
 * entities. The packers turn each field into two hex digits with intToHexString and join them in a
 * fixed byte order; the parsers read the same order back from the bytes that
 * ByteUtil.hexStringToByteArray returns. A delete is sent as a key holding an empty string, and
 * the list parsers treat an empty value as a delete, removing the row through DBHelper. Switch,
 * countdown, power-on and music use comma-separated values instead of hex. packageGroupDeviceData
 * combines the individual encodings into one snapshot object.
 */
package cn.welnovel.lhzm.util.wifilight;

import android.text.TextUtils;

import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightEffectColor;
import cn.welnovel.lhzm.db.WiFiLightPowerOn;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.db.WiFiLightTimeZone;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BaseWiFi {
    /**
     * 彩灯有关的命令
     */

    protected String getRhythmDeviceCode(String deviceCode) {
        // Returns an empty string for a null or empty code; otherwise it appends the digit 6, so
        // "A1B2" becomes "A1B26".
        if (TextUtils.isEmpty(deviceCode)) {
            return "";
        }
        return deviceCode + "6";
    }

    /**
     * 获取effect的json
     * @param wiFiLightEffect
     * @return
     */
    protected String getEffectJsonValue(WiFiLightEffect wiFiLightEffect) {
        // The result is mode, color count, two time bytes, then five bytes per color (red, green,
        // blue, lm, ct), each byte written as two hex digits; an effect with no colors yields null
        // rather than a header-only string.
        List<WiFiLightEffectColor> cols = wiFiLightEffect.getEffectColorList();
        if (ListUtil.isEmpty(cols)) {
            return null;
        }
        // Only the first two bytes of the little-endian time array are written, so the time must
        // fit in 16 bits; parseWiFiLightEffectList reads them back from offsets 2 and 3 with
        // byteArrayToInt_Little.
        byte[] timeBytes = ByteUtil.intToByteArray_Little(wiFiLightEffect.getTime());
        StringBuilder buffer = new StringBuilder();
        buffer.append(intToHexString(wiFiLightEffect.getMode())); //mode
        // The count comes from the colorNum field, not from the list size, and the parser reads
        // exactly that many five-byte groups, so the two must agree. Example: two colors give 4 +
        // 2 × 5 = 14 bytes, a 28-digit string.
        buffer.append(intToHexString(wiFiLightEffect.getColorNum())); //colorNum
        buffer.append(intToHexString(timeBytes[0] & 0xff)); //time
        buffer.append(intToHexString(timeBytes[1] & 0xff)); //time
        for (WiFiLightEffectColor color : cols) { //r,g,b,lum,ct
            buffer.append(intToHexString(color.getRed())); //r
            buffer.append(intToHexString(color.getGreen())); //g
            buffer.append(intToHexString(color.getBlue())); //b
            buffer.append(intToHexString(color.getLm())); //lm
            buffer.append(intToHexString(color.getCt())); //ct
        }
        return buffer.toString();
    }

    /*************************************************************************/

    /**
     * iot 数据快包装方法
     */

    /**
     * 包装一个timer 的alarm json的value值
     * @param dt
     * @param json
     * @return
     */
    protected JSONObject packageAddTimer(int dt, String json) {
        // The value is stored under the timer id as a string key inside "alarm", e.g. dt 3 gives
        // {"alarm":{"3":"<hex>"}}.
        JSONObject alarm = new JSONObject();
        alarm.put(String.valueOf(dt), json);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("alarm", alarm);
        return jsonObject;
    }

    /**
     * 构建timer的json的value值里的内容部分 例如"0000 0000 0000 00 0000"
     * @param wiFiLightTimer
     * @return
     */
    protected String addTimerBaseShadow(WiFiLightTimer wiFiLightTimer) {
        // Writes ten bytes in a fixed order (enable, sh, sm, eh, em, repeat, type, red, green,
        // blue) as 20 hex digits, which parseWiFiLightTimerList reads back at offsets 0 to 9.
        // Example: enable 1, sh 7, sm 30, eh 22, em 5 start the string with "01071e1605".
        StringBuilder builder = new StringBuilder();
        builder.append(intToHexString(wiFiLightTimer.getEnable()));
        builder.append(intToHexString(wiFiLightTimer.getSh()));
        builder.append(intToHexString(wiFiLightTimer.getSm()));
        builder.append(intToHexString(wiFiLightTimer.getEh()));
        builder.append(intToHexString(wiFiLightTimer.getEm()));
        builder.append(intToHexString(wiFiLightTimer.getRepeat()));
        builder.append(intToHexString(wiFiLightTimer.getType()));
        builder.append(intToHexString(wiFiLightTimer.getRed()));
        builder.append(intToHexString(wiFiLightTimer.getGreen()));
        builder.append(intToHexString(wiFiLightTimer.getBlue()));
        return builder.toString();
    }

    /**
     * 包装一个删除timer 的alarm json的value值
     * @param dt
     * @return
     */
    protected JSONObject packageDeleteTimer(int dt) {
        // An empty string under the timer id is the delete marker; parseWiFiLightTimerList treats
        // an empty value the same way, deleting the stored timer and returning a placeholder with
        // edit off.
        JSONObject alarm = new JSONObject();
        alarm.put(String.valueOf(dt), "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("alarm", alarm);
        return jsonObject;
    }

    /**
     * 增加scene的场景
     * @param wiFiLightScene
     * @param flag
     * @param effectCol
     * @param isRun 是否应用
     * @return
     */
    protected JSONObject packageAddScene(WiFiLightScene wiFiLightScene, int flag, String effectCol, boolean isRun) {
        // The scene value is red, green and blue, then either the literal "FF" plus the effect
        // flag or lum plus cct, then the picture id and, if present, the hex-encoded name;
        // parseWiFiLightScene decodes this layout.
        StringBuilder builder = new StringBuilder();
        builder.append(intToHexString(wiFiLightScene.getRed()));
        builder.append(intToHexString(wiFiLightScene.getGreen()));
        builder.append(intToHexString(wiFiLightScene.getBlue()));
        JSONObject jsonObjectEffect = null;
        // The effect branch needs both a non-empty effect string and a non-zero flag; otherwise
        // the scene keeps its own lum and cct. When the branch is taken, the effect body is also
        // sent under "effect", keyed by the same flag, in the same update.
        if (!TextUtils.isEmpty(effectCol) && flag != 0) {
            // On decode, a fourth byte of 255 makes parseWiFiLightScene read the next byte as an
            // effect id instead of cct.
            builder.append("FF");
            builder.append(intToHexString(flag));

            jsonObjectEffect = new JSONObject();
            jsonObjectEffect.put(String.valueOf(flag), effectCol);
        } else {
            builder.append(intToHexString(wiFiLightScene.getLum()));
            builder.append(intToHexString(wiFiLightScene.getCct()));
        }
        builder.append(intToHexString(wiFiLightScene.getPictureId()));
        if (!TextUtils.isEmpty(wiFiLightScene.getSceneName())) {
            builder.append(ByteUtil.stringToHexString(wiFiLightScene.getSceneName()));
        }

        JSONObject jsonObjectScene = new JSONObject();
        jsonObjectScene.put(String.valueOf(wiFiLightScene.getSceneId()), builder.toString());

        if (isRun) {
            // The run entry is "sceneId,seconds since the epoch", e.g. scene 2 at time t gives
            // "2,t"; the scene and effect parsers skip any "run" key.
            long time = System.currentTimeMillis() / 1000;
            String runStr = wiFiLightScene.getSceneId() + "," + time;
            jsonObjectScene.put("run", runStr);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scene", jsonObjectScene);
        if (jsonObjectEffect != null) {
            jsonObject.put("effect", jsonObjectEffect);
        }
        return jsonObject;
    }

    /**
     * 删除scene的场景
     * @param sceneId
     * @return
     */
    protected JSONObject packageDeleteScene(int sceneId, int effectId) {
        // The scene key is always sent with an empty value. The effect key is added only when
        // effectId is above zero, so an id of 0 or below deletes the scene alone.
        JSONObject jsonObject = new JSONObject();

        JSONObject valueScene = new JSONObject();
        valueScene.put(String.valueOf(sceneId), "");
        jsonObject.put("scene", valueScene);

        if (effectId > 0) {
            JSONObject valueEffect = new JSONObject();
            valueEffect.put(String.valueOf(effectId), "");
            jsonObject.put("effect", valueEffect);
        }
        return jsonObject;
    }

    protected JSONObject packageAddEffect(int flag, String effectCol, boolean isRun) {
        // Stores the effect body under its flag; with isRun it also adds "run" as
        // "flag,epochSeconds", the same form packageAddScene uses for scenes.
        JSONObject jsonObjectEffect = new JSONObject();
        jsonObjectEffect.put(String.valueOf(flag), effectCol);
        if (isRun) {
            long time = System.currentTimeMillis() / 1000;
            String runStr = flag + "," + time;
            jsonObjectEffect.put("run", runStr);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("effect", jsonObjectEffect);
        return jsonObject;
    }

    /**
     * 新增定时器
     * @param wiFiLightCountdown
     * @return
     */
    protected JSONObject packageAddCountdown(WiFiLightCountdown wiFiLightCountdown) {
        // op is "type,red,green,blue,lum", the comma form that parseWiFiLightCountdown splits back
        // by position; pts is passed through unchanged.
        JSONObject timer = new JSONObject();
        timer.put("pts", wiFiLightCountdown.getPts());
        timer.put("op", wiFiLightCountdown.getType() + ","
                + wiFiLightCountdown.getRed() + ","
                + wiFiLightCountdown.getGreen() + ","
                + wiFiLightCountdown.getBlue() + ","
                + wiFiLightCountdown.getLum());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timer", timer);
        return jsonObject;
    }

    protected JSONObject packageSwitch(WiFiLightCountdown wiFiLightCountdown) {
        // Builds the same five-part string as the countdown op, but sends it as an immediate
        // "switch" value; e.g. type "on" with 255,0,0 and lum 80 gives "on,255,0,0,80".
        String state = wiFiLightCountdown.getType();
        int r = wiFiLightCountdown.getRed();
        int g = wiFiLightCountdown.getGreen();
        int b = wiFiLightCountdown.getBlue();
        int lum = wiFiLightCountdown.getLum();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("switch", state + ","+ r + "," + g + "," + b + "," + lum);
        return jsonObject;
    }

    /**
     * 设置时区
     * @param timeZoneDto
     * @return
     */
    protected JSONObject packageTimeZone(TimeZoneDto timeZoneDto) {
        // Sends the time zone as {"tz":{"id":...,"str":...}}, the shape parseTimeZone reads back
        // into WiFiLightTimeZone.
        JSONObject tz = new JSONObject();
        tz.put("id", timeZoneDto.getTimeZoneID());
        tz.put("str", timeZoneDto.getTzstr());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tz", tz);
        return jsonObject;
    }

    /**
     * 设置上电状态
     * @param wiFiLightPowerOn
     * @return
     */
    protected JSONObject packagePowerOn(WiFiLightPowerOn wiFiLightPowerOn) {
        // Power-on uses the same seven-field comma string as the group snapshot, built by
        // getWiFiPowerOnJsonValue.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("poweron", getWiFiPowerOnJsonValue(wiFiLightPowerOn));
        return jsonObject;
    }

    /**
     * 设置时区并关灯
     * @param timeZoneDto
     * @return
     */
    protected JSONObject packageTimeZoneAndSwitch(TimeZoneDto timeZoneDto) {
        // Sends the same tz object as packageTimeZone plus "switch":"off", so one update sets the
        // zone and turns the light off.
        JSONObject tz = new JSONObject();
        tz.put("id", timeZoneDto.getTimeZoneID());
        tz.put("str", timeZoneDto.getTzstr());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tz", tz);
        jsonObject.put("switch", "off");
        return jsonObject;
    }

    /**
     * 像device shadow同步灯的电源开关的初始状态
     * @param wiFiLightPowerOn
     * @return
     */
    protected String getWiFiPowerOnJsonValue(WiFiLightPowerOn wiFiLightPowerOn) {
        // The field order type, ctLum, ct, rgbLum, red, green, blue must match indexes 0 to 6 in
        // parseWiFiLightPowerOn; e.g. type 1, ctLum 80, ct 50, rgbLum 100 and pure red give
        // "1,80,50,100,255,0,0".
        return wiFiLightPowerOn.getType() + "," + wiFiLightPowerOn.getCtLum() + ","
                + wiFiLightPowerOn.getCt() + "," + wiFiLightPowerOn.getRgbLum() + ","
                + wiFiLightPowerOn.getRed() + "," + wiFiLightPowerOn.getGreen() + "," + wiFiLightPowerOn.getBlue();
    }

    /**
     * 包装音乐控制命令
     * @param type
     * @param an1
     * @param an2
     * @param an3
     * @param an4
     * @return
     */
    protected JSONObject packageStartMusic(int type, int an1,int an2,int an3,int an4) {
        // The value is the type followed by the four an values, comma-separated, e.g. type 1 with
        // 10, 20, 30, 40 gives "1,10,20,30,40".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("music", type + "," + an1 + "," + an2 + "," + an3 + "," + an4);
        return jsonObject;
    }

    /**
     * 整包组和包
     */
    protected JSONObject packageGroupDeviceData(List<WiFiLightScene> wiFiLightSceneList,
                                                List<WiFiLightTimer> wiFiLightTimerList,
                                                List<WiFiLightEffect> wiFiLightEffectList,
                                                WiFiLightCountdown wiFiLightCountdown,
                                                WiFiLightDeviceInfo wiFiLightDeviceInfoLocal,
                                                WiFiLightTimeZone wiFiLightTimeZone,
                                                WiFiLightPowerOn wiFiLightPowerOn) {
        // Builds one object with a key per section. A section is added only when its list is
        // non-empty or its object is non-null, and null list elements are skipped, so partial data
        // produces a partial snapshot.
        JSONObject jsonObject = new JSONObject();
        if (!ListUtil.isEmpty(wiFiLightSceneList)) {
            JSONObject jsonObject1 = new JSONObject();
            for (WiFiLightScene wiFiLightScene : wiFiLightSceneList) {
                if (wiFiLightScene == null) continue;
                StringBuilder builder = new StringBuilder();
                builder.append(intToHexString(wiFiLightScene.getRed()));
                builder.append(intToHexString(wiFiLightScene.getGreen()));
                builder.append(intToHexString(wiFiLightScene.getBlue()));
                // Unlike packageAddScene, which takes a flag argument, this branch is chosen by
                // the scene's own effectId, with 0 meaning a plain color scene.
                if (wiFiLightScene.getEffectId() == 0) {
                    builder.append(intToHexString(wiFiLightScene.getLum()));
                    builder.append(intToHexString(wiFiLightScene.getCct()));
                } else {
                    builder.append("FF");
                    builder.append(intToHexString(wiFiLightScene.getEffectId()));
                }

                builder.append(intToHexString(wiFiLightScene.getPictureId()));

                if (!TextUtils.isEmpty(wiFiLightScene.getSceneName())) {
                    String sceneNameHex = ByteUtil.stringToHexString(wiFiLightScene.getSceneName());
                    builder.append(sceneNameHex);
                }

                jsonObject1.put(String.valueOf(wiFiLightScene.getSceneId()), builder.toString());
            }
            jsonObject.put("scene", jsonObject1);
        }

        if (!ListUtil.isEmpty(wiFiLightTimerList)) {
            JSONObject jsonObject1 = new JSONObject();
            for (WiFiLightTimer wiFiLightTimer : wiFiLightTimerList) {
                if (wiFiLightTimer == null) continue;
                jsonObject1.put(String.valueOf(wiFiLightTimer.getTimerId()), addTimerBaseShadow(wiFiLightTimer));
            }
            jsonObject.put("alarm", jsonObject1);
        }

        if (!ListUtil.isEmpty(wiFiLightEffectList)) {
            JSONObject jsonObject2 = new JSONObject();
            for (WiFiLightEffect wiFiLightEffect : wiFiLightEffectList) {
                if (wiFiLightEffect == null) continue;
                // getEffectJsonValue returns null for an effect with no colors, so such an entry
                // is put with a null value.
                jsonObject2.put(String.valueOf(wiFiLightEffect.getEffectId()), getEffectJsonValue(wiFiLightEffect));
            }
            jsonObject.put("effect", jsonObject2);
        }

        if (wiFiLightCountdown != null) {
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("pts", wiFiLightCountdown.getPts());
            // Uses the same op layout as packageAddCountdown, so both produce the same "timer"
            // shape.
            jsonObject3.put("op", wiFiLightCountdown.getType() + ","
                    + wiFiLightCountdown.getRed() + ","
                    + wiFiLightCountdown.getGreen() + ","
                    + wiFiLightCountdown.getBlue() + ","
                    + wiFiLightCountdown.getLum());
            jsonObject.put("timer", jsonObject3);
        }

        if (wiFiLightDeviceInfoLocal != null) {
            if (!TextUtils.isEmpty(wiFiLightDeviceInfoLocal.getType())) {
                StringBuilder builder = new StringBuilder();
                // The stored type maps to a switch string: "red" becomes "rgb,r,g,b,lum", "ct"
                // becomes "cw,lum,ct", "scn" and "eft" carry their id, and "nor" becomes "on" or
                // "off" depending on whether lum is above zero. Any other type, such as "tmr",
                // "alm" or "music" set by parseWiFiLightDeviceInfo, leaves the builder empty, and
                // no "switch" key is written.
                switch (wiFiLightDeviceInfoLocal.getType()) {
                    case "red":
                        builder.append("rgb");
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getRed());
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getGreen());
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getBlue());
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getLum());
                        break;
                    case "ct":
                        builder.append("cw");
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getLum());
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getCt());
                        break;
                    case "scn":
                        builder.append("scn");
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getScn());
                        break;
                    case "eft":
                        builder.append("eft");
                        builder.append(",");
                        builder.append(wiFiLightDeviceInfoLocal.getEft());
                        break;
                    case "nor":
                        if (wiFiLightDeviceInfoLocal.getLum() > 0) {
                            builder.append("on");
                        } else {
                            builder.append("off");
                        }
                        break;
                    default:
                        break;
                }

                if (!TextUtils.isEmpty(builder.toString())) {
                    jsonObject.put("switch", builder.toString());
                }
            }
        }

        // The time zone is skipped when its id is empty, even if str is set.
        if (wiFiLightTimeZone != null && !TextUtils.isEmpty(wiFiLightTimeZone.getId())) {
            JSONObject timezoneJsonObject = new JSONObject();
            timezoneJsonObject.put("id", wiFiLightTimeZone.getId());
            timezoneJsonObject.put("str", wiFiLightTimeZone.getStr());
            jsonObject.put("tz", timezoneJsonObject);
        }

        if (wiFiLightPowerOn != null) {
            jsonObject.put("poweron", getWiFiPowerOnJsonValue(wiFiLightPowerOn));
        }
        return jsonObject;
    }

    /*************************************************************************/
    /**
     * iot 解析方法
     */

    protected String intToHexString(int inputNumber) {
        // Pads 0 to 15 to two digits, e.g. 10 gives "0a" and 200 gives "c8". Output is lower case,
        // and values above 255 give more than two digits, so callers keep values in byte range to
        // preserve the fixed two-digit layout the parsers expect.
        if (inputNumber < 16) {
            return "0" + Integer.toHexString(inputNumber);
        } else {
            return Integer.toHexString(inputNumber);
        }
    }

    /**
     * 判断索引的值位不为null且为数字类型的值，然后转整型
     * @param position
     * @param strArray
     * @return
     */
    protected int getStringToInteger(int position, String[] strArray) {
        // Returns 0 when the position is past the end of the array or the element fails
        // StringUtil.isAmount, so missing or non-numeric fields read as 0 instead of throwing.
        int result = 0;
        if (position < strArray.length) {
            String temp = strArray[position];
            if (StringUtil.isAmount(temp)) {
                result = Integer.parseInt(temp);
            }
        }
        return result;
    }

    /**
     * 同步配置上本地的数据
     * @param wiFiLightDeviceInfoLocal
     * @param jsonObject
     */
    protected void parseWiFiLightDeviceInfo(WiFiLightDeviceInfo wiFiLightDeviceInfoLocal, JSONObject jsonObject) {
        // Does nothing without a "state" key. Otherwise the state is mapped onto a fresh object,
        // its type is derived from which keys carry non-empty values, and the result is copied
        // into the local object.
        if (jsonObject.containsKey("state")) {
            WiFiLightDeviceInfo wiFiLightDeviceInfo =
                    JSONObject.parseObject(jsonObject.getString("state"), WiFiLightDeviceInfo.class);
            if (wiFiLightDeviceInfo == null) return;
            JSONObject jsonObject1 = jsonObject.getJSONObject("state");
            Set<String> keys = jsonObject1.keySet();
            // Precedence: "alm" always wins, "music" sets its type and lum 100, "scn" and "eft"
            // win unless the type is already "alm", and "red", "ct" and "tmr" only fill an empty
            // type. So "red" then "scn" ends as "scn", and "scn" then "red" also ends as "scn".
            for (String key: keys) {
                if (TextUtils.isEmpty(jsonObject1.getString(key))) continue;
                switch (key) {
                    case "red":
                    case "ct":
                    case "tmr":
                        //type不存在时才设置
                        if (TextUtils.isEmpty(wiFiLightDeviceInfo.getType())) {
                            wiFiLightDeviceInfo.setType(key);
                        }
                        break;
                    case "alm":
                        wiFiLightDeviceInfo.setType(key);
                        break;
                    case "scn":
                    case "eft":
                        //type不为alm 的情况下 同步type和亮度
                        if (TextUtils.isEmpty(wiFiLightDeviceInfo.getType())
                                || !wiFiLightDeviceInfo.getType().equals("alm")) {
                            wiFiLightDeviceInfo.setType(key);
                            // A lum of -1 is replaced with 100 when the state is a scene or
                            // effect; any other lum is kept.
                            if (wiFiLightDeviceInfo.getLum() == -1) {
                                wiFiLightDeviceInfo.setLum(100);
                            }
                        }
                        break;
                    case "music":
                        wiFiLightDeviceInfo.setType(key);
                        wiFiLightDeviceInfo.setLum(100);
                        break;
                    default:
                        break;
                }
            }

            // With no recognised key, the type falls back to "nor", which packageGroupDeviceData
            // turns into "on" or "off".
            if (TextUtils.isEmpty(wiFiLightDeviceInfo.getType())) {
                wiFiLightDeviceInfo.setType("nor");
            }
            // The copy writes into the caller's object in place, so the local device info reflects
            // the shadow after this call.
            copyWiFiLightDeviceInfo(wiFiLightDeviceInfoLocal, wiFiLightDeviceInfo);
        }
    }

    /**
     * 复制wiFiLightDeviceInfo对象到另外一个对象
     *
     * @param wiFiLightDeviceInfo
     * @param wiFiLightDeviceInfo1
     */
    protected void copyWiFiLightDeviceInfo(WiFiLightDeviceInfo wiFiLightDeviceInfo,
                                         WiFiLightDeviceInfo wiFiLightDeviceInfo1) {
        if (wiFiLightDeviceInfo == null) wiFiLightDeviceInfo = wiFiLightDeviceInfo1;
        // Copies type, lum, ct, red, green, blue, scn, eft, tmr and alm from the second argument
        // onto the first, field by field.
        wiFiLightDeviceInfo.setType(wiFiLightDeviceInfo1.getType());
        wiFiLightDeviceInfo.setLum(wiFiLightDeviceInfo1.getLum());
        wiFiLightDeviceInfo.setCt(wiFiLightDeviceInfo1.getCt());
        wiFiLightDeviceInfo.setRed(wiFiLightDeviceInfo1.getRed());
        wiFiLightDeviceInfo.setGreen(wiFiLightDeviceInfo1.getGreen());
        wiFiLightDeviceInfo.setBlue(wiFiLightDeviceInfo1.getBlue());
        wiFiLightDeviceInfo.setScn(wiFiLightDeviceInfo1.getScn());
        wiFiLightDeviceInfo.setEft(wiFiLightDeviceInfo1.getEft());
        wiFiLightDeviceInfo.setTmr(wiFiLightDeviceInfo1.getTmr());
        wiFiLightDeviceInfo.setAlm(wiFiLightDeviceInfo1.getAlm());
    }

    /**
     * 解析倒计时数据，本地没有则取数据库的取出来
     * @param deviceCode
     * @param countDownStr 倒计时的值
     * @return
     */
    protected WiFiLightCountdown parseWiFiLightCountdown(String deviceCode, String countDownStr) {
        // An empty string means the shadow carries no countdown, so the stored one for this device
        // code is loaded from the database.
        if (TextUtils.isEmpty(countDownStr)) {
            return DBHelper.getInstance().getWiFiLightCountdown(deviceCode);
        } else {
            WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
            // Fields are read by position as type, red, green, blue, lum; extra fields are
            // ignored, and a non-numeric color or lum throws NumberFormatException to the caller.
            // Example: "on,255,0,0,80" sets type "on", red 255 and lum 80.
            if (countDownStr.contains(",")) {
                String[] strArray = countDownStr.split(",");
                for (int i = 0; i < strArray.length; i++) {
                    switch (i) {
                        case 0:
                            wiFiLightCountdown.setType(strArray[i]);
                            break;
                        case 1:
                            wiFiLightCountdown.setRed(Integer.parseInt(strArray[i]));
                            break;
                        case 2:
                            wiFiLightCountdown.setGreen(Integer.parseInt(strArray[i]));
                            break;
                        case 3:
                            wiFiLightCountdown.setBlue(Integer.parseInt(strArray[i]));
                            break;
                        case 4:
                            wiFiLightCountdown.setLum(Integer.parseInt(strArray[i]));
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Without a comma the whole string is the type, e.g. "off", and the color and lum
                // stay at their defaults.
                wiFiLightCountdown.setType(countDownStr);
            }
            return wiFiLightCountdown;
        }
    }

    /**
     * 从shadow字符中解析到timer
     * @param deviceCode
     * @param jsonObject
     * @return
     */
    protected List<WiFiLightTimer> parseWiFiLightTimerList(String deviceCode, JSONObject jsonObject) {
        // Each key is a timer id. An empty value deletes that timer from the database and adds a
        // placeholder with edit off; a non-empty value is decoded into ten bytes. A non-numeric
        // key or a value shorter than ten bytes throws inside the try, which ends the loop and
        // returns the timers parsed so far.
        if (jsonObject == null) return null;
        Set<String> keys = jsonObject.keySet();
        List<WiFiLightTimer> wiFiLightTimerList = new ArrayList<>();
        try {
            for (String key: keys) {
                if (TextUtils.isEmpty(key)) continue;
                String timerStr = jsonObject.getString(key);
                int dt = Integer.parseInt(key);
                if (TextUtils.isEmpty(timerStr)) {
                    DBHelper.getInstance().deleteWiFiLightTimedByDT(deviceCode, dt);
                    WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
                    wiFiLightTimer.setTimerId(dt);
                    wiFiLightTimer.setEditTimer(false);
                    wiFiLightTimerList.add(wiFiLightTimer);
                } else {
                    byte[] hexBytes = ByteUtil.hexStringToByteArray(timerStr);
                    WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
                    wiFiLightTimer.setDeviceCode(deviceCode);
                    wiFiLightTimer.setTimerId(dt);
                    // If decoding yields no bytes, the key is skipped and no entry is added.
                    if (hexBytes == null || hexBytes.length <= 0) continue;
                    wiFiLightTimer.setEnable(hexBytes[0] & 0xff);
                    wiFiLightTimer.setSh(hexBytes[1] & 0xff);
                    wiFiLightTimer.setSm(hexBytes[2] & 0xff);
                    wiFiLightTimer.setEh(hexBytes[3] & 0xff);
                    wiFiLightTimer.setEm(hexBytes[4] & 0xff);
                    wiFiLightTimer.setRepeat(hexBytes[5] & 0xff);
                    wiFiLightTimer.setType(hexBytes[6] & 0xff);
                    wiFiLightTimer.setRed(hexBytes[7] & 0xff);
                    wiFiLightTimer.setGreen(hexBytes[8] & 0xff);
                    wiFiLightTimer.setBlue(hexBytes[9] & 0xff);
                    wiFiLightTimer.setEditTimer(true);
                    wiFiLightTimerList.add(wiFiLightTimer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wiFiLightTimerList;
    }

    /**
     * 从shadow字符中解析到effect
     * @param deviceCode
     * @param jsonObject
     * @return
     */
    protected List<WiFiLightEffect> parseWiFiLightEffectList(String deviceCode, JSONObject jsonObject) {
        // Keys are effect ids, and "run" is skipped. An empty value deletes the effect from the
        // database and, unlike timers and scenes, adds nothing to the list. Any parse error ends
        // the loop and returns what was built so far.
        if (jsonObject == null) return null;
        Set<String> keys = jsonObject.keySet();
        List<WiFiLightEffect> wiFiLightEffectList = new ArrayList<>();
        try {
            for (String key: keys) {
                if (TextUtils.isEmpty(key)) continue;
                if (key.equalsIgnoreCase("run")) continue;
                String effectStr = jsonObject.getString(key);
                int efc = Integer.parseInt(key);
                if (TextUtils.isEmpty(effectStr)) {
                    DBHelper.getInstance().deleteWiFiLightEffectByDE(deviceCode, efc);
                } else {
                    byte[] hexBytes = ByteUtil.hexStringToByteArray(effectStr);
                    if (hexBytes == null || hexBytes.length <= 0) continue;
                    WiFiLightEffect wiFiLightEffect = new WiFiLightEffect();
                    int count = 0;
                    wiFiLightEffect.setDeviceCode(deviceCode);
                    wiFiLightEffect.setEffectId(efc);
                    wiFiLightEffect.setMode(hexBytes[count++] & 0xff);
                    wiFiLightEffect.setColorNum(hexBytes[count++] & 0xff);
                    byte[] timeBytes = new byte[2];
                    // Bytes 2 and 3 hold the time, the two bytes getEffectJsonValue writes from
                    // the little-endian array.
                    System.arraycopy(hexBytes, 2, timeBytes, 0, 2);
                    wiFiLightEffect.setTime(ByteUtil.byteArrayToInt_Little(timeBytes, 0));
                    // The flag is the device code joined with the id as text, e.g. "AB12" and 3
                    // give "AB123", and it tags each decoded color.
                    wiFiLightEffect.setFlag(deviceCode + efc);
                    // With a color count of zero, no color list is set and the stored colors for
                    // this effect are left as they were.
                    if (wiFiLightEffect.getColorNum() > 0) {
                        wiFiLightEffect.setEffectColorList(parseWiFiLightEffectColorList(deviceCode, efc,
                                wiFiLightEffect.getFlag(), wiFiLightEffect.getColorNum(), hexBytes));
                    }
                    wiFiLightEffectList.add(wiFiLightEffect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wiFiLightEffectList;
    }

    /**
     * 从shadow字段中解析色彩列表
     * @param deviceCode
     * @param effectId
     * @param colorFlag
     * @param colorNum
     * @param hexBytes
     * @return
     */
    protected List<WiFiLightEffectColor> parseWiFiLightEffectColorList(String deviceCode, int effectId,
                                                                       String colorFlag, int colorNum, byte[] hexBytes) {
        //删除旧的
        DBHelper.getInstance().deleteWiFiLightEffectColorListByDE(deviceCode, effectId);
        List<WiFiLightEffectColor> wiFiLightEffectColorList = new ArrayList<>();
        // Colors start after the four-byte header and take five bytes each, so color j begins at
        // offset 4 + 5j. The array must hold 4 + 5 × colorNum bytes or indexing throws, which the
        // caller's try catches; e.g. two colors read offsets 4 to 13.
        int count = 4;
        for (int j = 0; j < colorNum; j++) {
            WiFiLightEffectColor wiFiLightEffectColor = new WiFiLightEffectColor();
            wiFiLightEffectColor.setColorFlag(colorFlag);
            wiFiLightEffectColor.setDeviceCode(deviceCode);
            wiFiLightEffectColor.setEffectId(effectId);
            wiFiLightEffectColor.setRed(hexBytes[count++] & 0xff);
            wiFiLightEffectColor.setGreen(hexBytes[count++] & 0xff);
            wiFiLightEffectColor.setBlue(hexBytes[count++] & 0xff);
            wiFiLightEffectColor.setLm(hexBytes[count++] & 0xff);
            wiFiLightEffectColor.setCt(hexBytes[count++] & 0xff);
            wiFiLightEffectColorList.add(wiFiLightEffectColor);
        }
        // The delete above runs before any decoding, so if decoding throws, this effect is left
        // with no stored colors.
        DBHelper.getInstance().insertWiFiLightEffectColorList(wiFiLightEffectColorList);
        return wiFiLightEffectColorList;
    }

    /**
     * 从shadow字段中解析场景列表
     * @param deviceCode
     * @param jsonObject
     * @return
     */
    protected List<WiFiLightScene> parseWiFiLightSceneList(String deviceCode, JSONObject jsonObject) {
        // Keys are scene ids, and "run" is skipped. An empty value deletes the scene and adds a
        // placeholder with edit off; otherwise the bytes go to parseWiFiLightScene. A non-numeric
        // key or a short value ends the loop, returning the scenes parsed so far.
        if (jsonObject == null) return null;
        Set<String> keys = jsonObject.keySet();
        List<WiFiLightScene> wiFiLightSceneList = new ArrayList<>();
        try {
            for (String key: keys) {
                if (TextUtils.isEmpty(key)) continue;
                if (key.equalsIgnoreCase("run")) continue;
                String sceneStr = jsonObject.getString(key);
                int ds = Integer.parseInt(key);
                if (TextUtils.isEmpty(sceneStr)) {
                    DBHelper.getInstance().deleteWiFiLightSceneByDS(deviceCode, ds);
                    WiFiLightScene wiFiLightScene = new WiFiLightScene();
                    wiFiLightScene.setSceneId(ds);
                    wiFiLightScene.setEditScene(false);
                    wiFiLightSceneList.add(wiFiLightScene);
                } else {
                    byte[] hexBytes = ByteUtil.hexStringToByteArray(sceneStr);
                    if (hexBytes == null || hexBytes.length <= 0) continue;
                    wiFiLightSceneList.add(parseWiFiLightScene(deviceCode, ds, hexBytes));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wiFiLightSceneList;
    }

    /**
     * 解析WiFi 灯的时区
     * @param deviceCode
     * @param timezoneStr
     * @return
     */
    protected WiFiLightTimeZone parseTimeZone(String deviceCode, String timezoneStr) {
        // The string must be a JSON object with a "tz" member. The result is null when the string
        // or that member is empty; otherwise it carries the device code.
        if (TextUtils.isEmpty(timezoneStr)) return null;
        JSONObject jsonObject = JSON.parseObject(timezoneStr);
        WiFiLightTimeZone wiFiLightTimeZone = null;
        if (jsonObject.containsKey("tz") && !TextUtils.isEmpty(jsonObject.getString("tz"))) {
            wiFiLightTimeZone = JSONObject.parseObject(jsonObject.getString("tz"), WiFiLightTimeZone.class);
            if (wiFiLightTimeZone != null) {
                wiFiLightTimeZone.setDeviceCode(deviceCode);
            }

        }
        return wiFiLightTimeZone;
    }

    /**
     * 从shadow中提取数据并作为一个对象保存
     * @param deviceCode
     * @param ds
     * @param hexBytes
     * @return
     */
    protected WiFiLightScene parseWiFiLightScene(String deviceCode, int ds, byte[] hexBytes) {
        // Reads red, green, blue and a fourth byte. If that byte is 255, the next byte is an
        // effect id and lum stays 255; otherwise the next byte is cct. Example: bytes ff 00 00 ff
        // 03 give red 255 and effect 3. Any remaining bytes are an optional picture id followed by
        // the name.
        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setIsEditScene(true);
        int count = 0;
        wiFiLightScene.setDeviceCode(deviceCode); //内容设备id
        wiFiLightScene.setSceneId(ds); //内容场景id
        wiFiLightScene.setRed(hexBytes[count++] & 0xff); //red
        wiFiLightScene.setGreen(hexBytes[count++] & 0xff); //green
        wiFiLightScene.setBlue(hexBytes[count++] & 0xff); //blue
        wiFiLightScene.setLum(hexBytes[count++] & 0xff); //lum
        if (wiFiLightScene.getLum() == 255) { //ff为开启了effect ff+flag
            wiFiLightScene.setEffectId(hexBytes[count++] & 0xff);
        } else {
            wiFiLightScene.setCct(hexBytes[count++] & 0xff); //ct 冷暖
        }
        //剩余字节依次为图片id和场景名称
        if (count < hexBytes.length) {
            wiFiLightScene.setPictureId(hexBytes[count++] & 0xff);
            if (count < hexBytes.length) {
                // The name is decoded from all remaining bytes using the platform default charset.
                wiFiLightScene.setSceneName(new String(hexBytes, count, hexBytes.length - count));
            }
        }
        return wiFiLightScene;
    }

    /**
     * 解析灯的上电配置项
     * @param deviceCode 灯的mac
     * @param jsonObject 上传的字段
     * @return
     */
    protected WiFiLightPowerOn parseWiFiLightPowerOn(String deviceCode, JSONObject jsonObject) {
        WiFiLightPowerOn wiFiLightPowerOn = null;
        // Returns null when the key is missing, the value is empty, or a single value is not a
        // number.
        if (jsonObject.containsKey("poweron")) {
            String powerOnStr = jsonObject.getString("poweron");
            if (TextUtils.isEmpty(powerOnStr)) return null;
            // The comma form fills the seven fields written by getWiFiPowerOnJsonValue by index,
            // with missing or non-numeric entries read as 0; e.g. "2,80" sets type 2, ctLum 80 and
            // the rest 0.
            if (powerOnStr.contains(",")) {
                wiFiLightPowerOn = new WiFiLightPowerOn();
                String[] powerOnArray = powerOnStr.split(",");
                wiFiLightPowerOn.setType(getStringToInteger(0, powerOnArray));
                wiFiLightPowerOn.setCtLum(getStringToInteger(1, powerOnArray));
                wiFiLightPowerOn.setCt(getStringToInteger(2, powerOnArray));
                wiFiLightPowerOn.setRgbLum(getStringToInteger(3, powerOnArray));
                wiFiLightPowerOn.setRed(getStringToInteger(4, powerOnArray));
                wiFiLightPowerOn.setGreen(getStringToInteger(5, powerOnArray));
                wiFiLightPowerOn.setBlue(getStringToInteger(6, powerOnArray));
            } else {
                // A lone number sets only the type, e.g. "1".
                if (StringUtil.isAmount(powerOnStr)) {
                    //只有一个数字
                    wiFiLightPowerOn = new WiFiLightPowerOn();
                    wiFiLightPowerOn.setType(Integer.parseInt(powerOnStr));
                }
            }
            if (wiFiLightPowerOn != null) {
                wiFiLightPowerOn.setDeviceCode(deviceCode);
            }
        }
        return wiFiLightPowerOn;
    }
}
