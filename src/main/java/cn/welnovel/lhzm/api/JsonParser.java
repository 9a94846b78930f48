/*
 * Builds and reads the JSON text exchanged with devices, the server and push messages, using
 * fastjson throughout and Gson for one bean. The package methods nest a payload as state, then
 * desired, then a section (firmwave, timer or cdt), and return the text. The reading methods walk
 * state, then reported, then the same sections, so a value written by a package method can be read
 * back from the device's reported copy. Other readers take server replies that carry status and
 * model, push messages that carry responseInfo and content, and hex resp frames read by byte
 * offset. Several readers write to DBHelper as they parse, and most catch every exception and
 * return a default such as "", null, -1, 0 or false instead.
 */
package cn.welnovel.lhzm.api;

import android.text.TextUtils;

import cn.welnovel.lhzm.bean.FamilyAddressInfo;
import cn.welnovel.lhzm.bean.FamilyShareDeviceInfo;
import cn.welnovel.lhzm.bean.FamilyShareInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.bean.ShareMessageDetails;
import cn.welnovel.lhzm.db.CountdownTask;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.db.TimedTask;
import cn.welnovel.lhzm.db.WeatherInfo;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import com.library.utils.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : Json解析类
 * </pre>
 */
public class JsonParser {

    /**
     * Puts value under the port key inside firmwave; when countdownTask is non-null, a cdt entry
     * keyed by its countdown id with an empty string is sent with it. Example: port "1", value
     * "1", countdown id 0 gives, up to key order,
     * {"state":{"desired":{"firmwave":{"1":"1"},"cdt":{"0":""}}}}. On readback an empty cdt value
     * makes getCountdownTask return null, and parseCountdownTaskList then deletes the stored row
     * for that id.
     */
    public static String packageDeviceSwitch(String port, CountdownTask countdownTask,
                                             String value) {
        JSONObject firmwaveJsonObj = new JSONObject();
        firmwaveJsonObj.put(port, value);
        JSONObject desiredDataJsonObj = new JSONObject();
        desiredDataJsonObj.put("firmwave", firmwaveJsonObj);
        if (countdownTask != null) {
            JSONObject cdtJsonObj = new JSONObject();
            cdtJsonObj.put(String.valueOf(countdownTask.getCountdownId()), "");
            desiredDataJsonObj.put("cdt", cdtJsonObj);
        }
        JSONObject desiredJsonObj = new JSONObject();
        desiredJsonObj.put("desired", desiredDataJsonObj);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("state", desiredJsonObj);
        return jsonObj.toString();
    }

    /**
     * Sends the safe value under firmwave in the desired envelope; isExistSafe and parseSafe read
     * the same key back from reported.
     */
    public static String packageSafe(String safe) {
        JSONObject firmwaveJsonObj = new JSONObject();
        firmwaveJsonObj.put("safe", safe);
        JSONObject desiredDataJsonObj = new JSONObject();
        desiredDataJsonObj.put("firmwave", firmwaveJsonObj);
        JSONObject desiredJsonObj = new JSONObject();
        desiredJsonObj.put("desired", desiredDataJsonObj);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("state", desiredJsonObj);
        return jsonObj.toString();
    }

    /**
     * The int port becomes the string key under timer and updateShadow is sent as given;
     * parseTimedTaskList only reads keys "0" to "4" back, as timer ids.
     */
    public static String packageDeviceTimed(int port, String updateShadow) {
        JSONObject timerJsonObj = new JSONObject();
        timerJsonObj.put(String.valueOf(port), updateShadow);
        return packageTaskJson("timer", timerJsonObj);
    }

    /**
     * countdownList must not be null, because the for-each loop would throw; null items are
     * skipped, and a repeated id collapses into one key.
     */
    public static String packageDeviceTimedAndCountDown(List<CountdownTask> countdownList, int port, String updateShadow) {
        JSONObject timerJsonObj = new JSONObject();
        timerJsonObj.put(String.valueOf(port), updateShadow);

        // Each listed countdown id is given an empty string, the form that makes the readback path
        // delete that id's stored row.
        JSONObject cdtJsonObj = new JSONObject();
        for (CountdownTask item : countdownList) {
            if (item != null)
                cdtJsonObj.put(String.valueOf(item.getCountdownId()), "");
        }

        JSONObject desiredDataJsonObj = new JSONObject();
        // The cdt section is left out when no usable ids remained, so an empty object is never
        // sent, while timer is always present.
        if (!cdtJsonObj.isEmpty())
            desiredDataJsonObj.put("cdt", cdtJsonObj);
        desiredDataJsonObj.put("timer", timerJsonObj);
        JSONObject desiredJsonObj = new JSONObject();
        desiredJsonObj.put("desired", desiredDataJsonObj);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("state", desiredJsonObj);
        return jsonObj.toString();
    }

    /**
     * Same envelope as packageDeviceTimed, but the entry goes under cdt; the port key is what
     * parseCountdownTaskList reads back as the countdown id, for "0" and "1" only.
     */
    public static String packageDeviceCountDown(int port, String updateShadow) {

        JSONObject cdtJsonObj = new JSONObject();
        cdtJsonObj.put(String.valueOf(port), updateShadow);
        return packageTaskJson("cdt", cdtJsonObj);
    }

    /**
     * Sends the cdt entry and, when timedTask is given, re-encodes that task with
     * SmartSocketUtil.getUpdateShadow under its own timer id in the same message.
     */
    public static String packageDeviceCountDownAndTimer(int port, String updateShadow, TimedTask timedTask) {
        JSONObject cdtJsonObj = new JSONObject();
        cdtJsonObj.put(String.valueOf(port), updateShadow);

        JSONObject desiredDataJsonObj = new JSONObject();
        desiredDataJsonObj.put("cdt", cdtJsonObj);
        JSONObject timeJsonObj = new JSONObject();
        if (timedTask != null)
            timeJsonObj.put(String.valueOf(timedTask.getTimerId()), SmartSocketUtil.getUpdateShadow(0, timedTask));
        // timeJsonObj is only filled when timedTask is non-null, so this check is what keeps the
        // timer section out when there is no task.
        if (!timeJsonObj.isEmpty())
            desiredDataJsonObj.put("timer", timeJsonObj);
        JSONObject desiredJsonObj = new JSONObject();
        desiredJsonObj.put("desired", desiredDataJsonObj);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("state", desiredJsonObj);
        return jsonObj.toString();
    }

    /**
     * Shared envelope builder: the given object is placed under taskName, then desired, then
     * state, and the nested result is returned as text.
     */
    public static String packageTaskJson(String taskName, JSONObject mTshJsonObj) {
        JSONObject desiredDataJsonObj = new JSONObject();
        desiredDataJsonObj.put(taskName, mTshJsonObj);
        JSONObject desiredJsonObj = new JSONObject();
        desiredJsonObj.put("desired", desiredDataJsonObj);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("state", desiredJsonObj);
        return jsonObj.toString();
    }

    /**
     * 包装设备发送WIFI和密码给wifi模块时需要发送的key
     *
     * @param ssid WIFI名
     * @param pwd  WIFI密码
     */
    public static String packageWiFiSsidPwd(String ssid, String pwd, String rgn, String host, String name) {
        // The code field is always "199", and ssid and pwd are always set; rgn, host and name are
        // added only when StringUtil.unEmpty accepts them, so blank values are left out of the
        // message.
        JSONObject jo = new JSONObject();
        jo.put("code", "199");
        jo.put("ssid", ssid);
        jo.put("pwd", pwd);
        if (StringUtil.unEmpty(rgn))
            jo.put("rgn", rgn);
        if (StringUtil.unEmpty(host))
            jo.put("host", host);
        if (StringUtil.unEmpty(name))
            jo.put("name", name);
        return jo.toString();
    }

    /**
     * Uses the same "199" code as packageWiFiSsidPwd, but always includes rgn, host and name, even
     * when blank.
     */
    public static String packageAreaData(String rgn, String host, String name) {
        JSONObject jo = new JSONObject();
        jo.put("code", "199");
        jo.put("rgn", rgn);
        jo.put("host", host);
        jo.put("name", name);
        // lan is 1 when the stored preference lan_add_device is true and 0 otherwise, including
        // when the preference was never set.
        jo.put("lan", SPUtils.getInstance().getBoolean("lan_add_device", false) ? 1 : 0);
        return jo.toString();
    }

    /**
     * Returns null when SigMeshManager has no instance; otherwise run is 1 or 0 from success and
     * addr is the provisioner address that instance reports.
     */
    public static String packageSigmeshResp(boolean success) {
        if (SigMeshManager.getInstance() == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        int provisionAddress = SigMeshManager.getInstance().provisionerAddress();
        jo.put("run", success ? 1 : 0);
        jo.put("addr", provisionAddress);
        return jo.toString();
    }

    /**
     * Uses the same null guard as packageSigmeshResp, but addr is the fixed 1 instead of the
     * provisioner address.
     */
    public static String packageWiComResp(boolean success) {
        if (SigMeshManager.getInstance() == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        jo.put("run", success ? 1 : 0);
        jo.put("addr", 1);
        return jo.toString();
    }

    /**
     * 包装发送201指令的key
     */
    public static String packageCode() {
        // The message is only the code field, with no state envelope.
        JSONObject jo = new JSONObject();
        jo.put("code", "201");
        return jo.toString();
    }

    /**
     * A flat object with the single power key and no state envelope; parsePower reads the same
     * key.
     */
    public static String packagePower(String power) {
        JSONObject jo = new JSONObject();
        jo.put("power", power);
        return jo.toString();
    }

    /**
     * An empty string under the timer slot; when the device reports it back, getTimerTask returns
     * null and parseTimedTaskList deletes the matching stored row.
     */
    public static String packageDeleteTimedTask(int port) {
        JSONObject timerJsonObj = new JSONObject();
        timerJsonObj.put(String.valueOf(port), "");
        return JsonParser.packageTaskJson("timer", timerJsonObj);
    }

    /**
     * The cdt counterpart of packageDeleteTimedTask: an empty value for the slot, which the
     * readback path turns into a delete of the stored countdown row.
     */
    public static String packageDeleteCountdown(int port) {
        JSONObject cdtJsonObj = new JSONObject();
        cdtJsonObj.put(String.valueOf(port), "");
        return JsonParser.packageTaskJson("cdt", cdtJsonObj);
    }

    /**
     * Returns only the inner {"port":""} object, without the state and desired envelope, so a
     * caller must wrap it before sending it as a shadow update.
     */
    public static String getEmptyCountdown(int port) {
        JSONObject jo = new JSONObject();
        jo.put(String.valueOf(port), "");
        return jo.toString();
    }

    /**
     * Sends update 1 under firmwave; isExistUpdate and parseUpgrade look for the update key in the
     * reported copy.
     */
    public static String packageDeviceUpgrade() {
        JSONObject firmwaveJsonObj = new JSONObject();
        firmwaveJsonObj.put("update", 1);
        JSONObject desiredDataJsonObj = new JSONObject();
        desiredDataJsonObj.put("firmwave", firmwaveJsonObj);
        JSONObject desiredJsonObj = new JSONObject();
        desiredJsonObj.put("desired", desiredDataJsonObj);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("state", desiredJsonObj);
        return jsonObj.toString();
    }

    /**
     * Sends reset 1 under firmwave; isExistReset and parseReset read the reset key from reported.
     */
    public static String packageDeviceReset() {
        JSONObject firmwaveJsonObj = new JSONObject();
        firmwaveJsonObj.put("reset", 1);
        JSONObject desiredDataJsonObj = new JSONObject();
        desiredDataJsonObj.put("firmwave", firmwaveJsonObj);
        JSONObject desiredJsonObj = new JSONObject();
        desiredJsonObj.put("desired", desiredDataJsonObj);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("state", desiredJsonObj);
        return jsonObj.toString();
    }

    public static String packageAddFamilyShare(String familyCode, String beShareUserCode, String isWholeTime,
                                               String startTime, String endTime, String authType,
                                               int videoAuthType, String deviceShareNum, String roomInfo,
                                               int shareType) {
        // mainUserCode comes from Http.getUserCode, not from a parameter, so it is always the
        // current user's code.
        JSONObject jo = new JSONObject();
        jo.put("mainUserCode", Http.getUserCode());
        jo.put("familyCode", familyCode);
        jo.put("beShareUserCode", beShareUserCode);
        jo.put("isWholeTime", isWholeTime);
        jo.put("startTime", startTime);
        jo.put("endTime", endTime);
        jo.put("authType", authType);
        jo.put("videoAuthType", videoAuthType);
        jo.put("deviceShareNum", deviceShareNum);
        jo.put("shareType", shareType);
        // roomInfo is parsed so that it is embedded as a real JSON array instead of a quoted
        // string; text that is not a valid array makes JSON.parseArray throw, and nothing here
        // catches it.
        jo.put("roomInfo", JSON.parseArray(roomInfo));
        return jo.toString();
    }

    public static String parseCode(String jsonData) {
        // Returns "" when the code key is absent or parsing throws, so callers cannot tell a
        // missing code from a bad message.
        String code = "";
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("code"))
                code = jsonObj.getString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }


    public static String parseBssid(String jsonData) {
        // Same pattern as parseCode for the bssid key, with "" as the default.
        String bssid = "";
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("bssid"))
                bssid = jsonObj.getString("bssid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bssid;
    }

    public static String parsePower(String jsonData) {
        // Unlike parseCode and parseBssid, the default here is null, so callers must null-check
        // the result.
        String power = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("power"))
                power = jsonObj.getString("power");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return power;
    }

    public static SmartSocketInfo parseUpdateDB(String deviceCode, String jsonData) {

        // Main shadow reader: each section of state.reported is turned into beans and written to
        // the database while the method parses.
        SmartSocketInfo socketInfo = null;

        try {
            // A payload without state makes json null, so the containsKey call below throws and
            // the catch returns null.
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    // firmwave is mapped as a whole onto SmartSocketInfo by fastjson's bean
                    // mapping, stamped with deviceCode, and inserted before timer and cdt are
                    // handled.
                    socketInfo = JSONObject.parseObject(stateJsonObj.getString("firmwave"), SmartSocketInfo.class);
                    socketInfo.setDeviceCode(deviceCode);
                    DBHelper.getInstance().insertSmartSocketInfoTable(socketInfo);
                }

                // Once reported exists, callers get a non-null object, blank when there was no
                // firmwave section.
                if (socketInfo == null)
                    socketInfo = new SmartSocketInfo();

                if (stateJsonObj.containsKey("timer")) {
                    // parseTimedTaskList already deletes the rows for empty slots; if it throws
                    // part-way, those deletes stay and this insert is skipped, because the catch
                    // below ends the method.
                    List<TimedTask> taskList = parseTimedTaskList(deviceCode, stateJsonObj.getString("timer"));
                    DBHelper.getInstance().insertTimedTaskList(taskList);
                }

                if (stateJsonObj.containsKey("cdt")) {
                    // Same order as the timer branch: the deletes for empty countdown slots happen
                    // inside the parse, and the non-empty tasks are inserted here.
                    List<CountdownTask> countdownList = parseCountdownTaskList(deviceCode, stateJsonObj.getString("cdt"));
                    DBHelper.getInstance().insertCountdownTaskList(countdownList);
                }
            }
        } catch (Exception e) {
            // Any failure leaves the earlier database writes in place and returns whatever
            // socketInfo held at that point.
            e.printStackTrace();
            Logger.d("Exception = " + e.toString());
        }
        return socketInfo;
    }

    /**
     * 解析timer数据
     *
     * @param jsonData
     */
    private static List<TimedTask> parseTimedTaskList(String deviceCode, String jsonData) {
        // Only keys "0" to "4" are checked, so at most five tasks are returned and any other key
        // is ignored; there is no try here, so a malformed slot throws to the caller after the
        // earlier slots were handled.
        List<TimedTask> timedTaskList = new ArrayList<>();

        JSONObject timerJsonObj = JSON.parseObject(jsonData);

        // Example: {"0":"","1":"1;1;100;200;0;1;a"} deletes the stored timer 0 for this device and
        // returns a list holding only timer 1.
        if (timerJsonObj.containsKey("0")) {
            TimedTask timedTask = getTimerTask(deviceCode, "0", timerJsonObj);
            if (timedTask != null)
                timedTaskList.add(timedTask);
            else
                DBHelper.getInstance().deleteTimedByDeviceCodeAndTimerId(deviceCode, Integer.valueOf("0"));
        }
        if (timerJsonObj.containsKey("1")) {
            TimedTask timedTask = getTimerTask(deviceCode, "1", timerJsonObj);
            if (timedTask != null)
                timedTaskList.add(timedTask);
            else
                DBHelper.getInstance().deleteTimedByDeviceCodeAndTimerId(deviceCode, Integer.valueOf("1"));
        }
        if (timerJsonObj.containsKey("2")) {
            TimedTask timedTask = getTimerTask(deviceCode, "2", timerJsonObj);
            if (timedTask != null)
                timedTaskList.add(timedTask);
            else
                DBHelper.getInstance().deleteTimedByDeviceCodeAndTimerId(deviceCode, Integer.valueOf("2"));
        }
        if (timerJsonObj.containsKey("3")) {
            TimedTask timedTask = getTimerTask(deviceCode, "3", timerJsonObj);
            if (timedTask != null)
                timedTaskList.add(timedTask);
            else
                DBHelper.getInstance().deleteTimedByDeviceCodeAndTimerId(deviceCode, Integer.valueOf("3"));
        }
        if (timerJsonObj.containsKey("4")) {
            TimedTask timedTask = getTimerTask(deviceCode, "4", timerJsonObj);
            if (timedTask != null)
                timedTaskList.add(timedTask);
            else
                DBHelper.getInstance().deleteTimedByDeviceCodeAndTimerId(deviceCode, Integer.valueOf("4"));
        }
        return timedTaskList;
    }

    private static TimedTask getTimerTask(String deviceCode, String timerId, JSONObject jsonObject) {
        TimedTask task = null;

        // A missing key gives null and an empty value gives "", and TextUtils.isEmpty treats both
        // as empty, so the method returns null.
        String dataJson = jsonObject.getString(timerId);
        if (!TextUtils.isEmpty(dataJson)) {
            // At least seven fields are needed: port;active;start;end;repeat;pow;name, and extra
            // fields are ignored. String.split drops trailing empty strings, so "1;1;100;200;0;1;"
            // has only six parts and index 6 throws.
            String[] data = dataJson.split(";");

            // The two times are parsed as long before the task is created, so a bad number throws
            // before any object exists; a NumberFormatException here is not caught in this method.
            long startTime = Long.valueOf(data[2]);
            long endTime = Long.valueOf(data[3]);

            // Example: "2;1;100;200;127;0;Lamp" under key "3" gives timer id 3, port 2, active 1,
            // start 100, end 200, repeat 127, pow 0 and name "Lamp".
            task = new TimedTask();
            task.setTimerId(Integer.valueOf(timerId));
            task.setDeviceCode(deviceCode);
            task.setPort(Integer.valueOf(data[0]));
            task.setActive(Integer.valueOf(data[1]));
            task.setStartTime(startTime);
            task.setEndTime(endTime);
            task.setRepeat(Integer.valueOf(data[4]));
            task.setPow(Integer.valueOf(data[5]));
            task.setName(data[6]);
        }
        return task;
    }

    public static List<CountdownTask> parseCountdownTaskList(String deviceCode, String jsonData) {

        // Only countdown keys "0" and "1" are read; an empty value deletes the stored row for that
        // id instead of adding a task, and parse errors propagate to the caller.
        List<CountdownTask> countdownList = new ArrayList<>();

        JSONObject cdtJsonObj = JSON.parseObject(jsonData);

        if (cdtJsonObj.containsKey("0")) {
            CountdownTask countdownTask = getCountdownTask(deviceCode, "0", cdtJsonObj);
            if (countdownTask != null)
                countdownList.add(countdownTask);
            else
                DBHelper.getInstance().deleteCountdownByDeviceCodeAndCountdownId(deviceCode, Integer.valueOf("0"));
        }
        if (cdtJsonObj.containsKey("1")) {
            CountdownTask countdownTask = getCountdownTask(deviceCode, "1", cdtJsonObj);
            if (countdownTask != null)
                countdownList.add(countdownTask);
            else
                DBHelper.getInstance().deleteCountdownByDeviceCodeAndCountdownId(deviceCode, Integer.valueOf("1"));
        }

        return countdownList;
    }

    private static CountdownTask getCountdownTask(String deviceCode, String countdownId, JSONObject jsonObject) {
        CountdownTask task = null;
        // Absent and empty values both give null, as in getTimerTask.
        String dataJson = jsonObject.getString(countdownId);
        if (!TextUtils.isEmpty(dataJson)) {
            // At least three fields are needed; field 1 is pow and field 2 is the start time, not
            // the other way round. Example: "1;0;1650" gives port 1, pow 0 and start 1650.
            String[] data = dataJson.split(";");
            long startTime = Long.valueOf(data[2]);
            task = new CountdownTask();
            task.setDeviceCode(deviceCode);
            task.setCountdownId(Integer.valueOf(countdownId));
            task.setPort(Integer.valueOf(data[0]));
            task.setStart(startTime);
            task.setPow(Integer.valueOf(data[1]));
        }
        return task;
    }

    public static boolean isExistTimer(String jsonData) {
        // True as soon as reported has a timer key, even when its value is empty; a payload
        // without state throws on json and ends up as false.
        boolean result = false;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject reported = json.getJSONObject("reported");
                if (reported.containsKey("timer")) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static TimedTask parseTimedTask(String deviceCode, String jsonData, String startId) {
        // Reads one slot, chosen by startId, with no database writes; unlike parseTimedTaskList it
        // catches malformed fields and returns null.
        TimedTask timedTask = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("timer")) {
                    // The timer section is read as an object here, while parseUpdateDB passes it
                    // on as text.
                    timedTask = getTimerTask(deviceCode, startId, stateJsonObj.getJSONObject("timer"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timedTask;
    }

    public static boolean isExistCDT(String jsonData) {
        // Same check as isExistTimer, for the cdt key.
        boolean result = false;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject reported = json.getJSONObject("reported");
                if (reported.containsKey("cdt")) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static CountdownTask parseAddCountdownTask(String deviceCode, String jsonData, String startId) {
        // Reads the single countdown slot named by startId; it returns null when reported, cdt or
        // the slot is missing or empty, or when a field fails to parse.
        CountdownTask task = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("cdt")) {
                    task = getCountdownTask(deviceCode, startId, stateJsonObj.getJSONObject("cdt"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    public static int parseUpgrade(String jsonData) {
        // Returns -1 when reported, firmwave or update is missing or parsing throws; otherwise the
        // reported integer, which packageDeviceUpgrade sets to 1 on the desired side.
        int result = -1;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("update")) {
                        result = firmwaveJsonObj.getInteger("update");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static boolean parseConnected(String jsonData) {
        // Defaults to false, so an absent connected key reads the same as a reported false.
        boolean result = false;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("connected")) {
                        result = firmwaveJsonObj.getBoolean("connected");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String parseVer(String jsonData) {
        // Returns the ver text, or null when any level of the path is missing.
        String result = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("ver")) {
                        result = firmwaveJsonObj.getString("ver");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static boolean isExistUpdate(String jsonData) {
        // Only checks that firmwave in reported has an update key; the value is read by
        // parseUpgrade.
        boolean result = false;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("update")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isExistVer(String jsonData) {
        // A presence check matching parseVer; true even if ver holds an empty value.
        boolean result = false;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("ver")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String parseDesired(String jsonData) {
        // Reads the desired side, not reported, and returns that whole section as JSON text for
        // the caller to parse further; null otherwise.
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("desired")) {
                return json.getString("desired");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Exception = " + e.toString());
        }
        return null;
    }

    public static boolean isContainsReported(String jsonData) {
        // There is no try here: text that does not parse, or a payload without state, throws to
        // the caller instead of returning false.
        JSONObject jsonObj = JSON.parseObject(jsonData);
        JSONObject json = jsonObj.getJSONObject("state");
        if (json.containsKey("reported")) {
            return true;
        }
        return false;
    }


    public static boolean isExistReset(String jsonData) {
        // A presence check on the reset key; parseReset returns its value.
        boolean result = false;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("reset")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int parseReset(String jsonData) {
        // Returns -1 when reset is absent or parsing fails; packageDeviceReset sends 1 on the
        // desired side.
        int result = -1;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("reset")) {
                        result = firmwaveJsonObj.getInteger("reset");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static boolean isExistSafe(String jsonData) {
        // A presence check on the safe key that packageSafe writes on the desired side.
        boolean result = false;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("safe")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String parseSafe(String jsonData) {
        // Defaults to "" where parseVer defaults to null, so each caller checks a different empty
        // value.
        String result = "";
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject json = jsonObj.getJSONObject("state");
            if (json.containsKey("reported")) {
                JSONObject stateJsonObj = json.getJSONObject("reported");
                if (stateJsonObj.containsKey("firmwave")) {
                    JSONObject firmwaveJsonObj = stateJsonObj.getJSONObject("firmwave");
                    if (firmwaveJsonObj.containsKey("safe")) {
                        result = firmwaveJsonObj.getString("safe");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static WeatherInfo parseWeatherInfo(String jsonData) {
        // Returns null when results is missing or empty; only the first result is used.
        WeatherInfo weatherInfo = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("results")) {
                JSONArray resultsJsonArr = jsonObj.getJSONArray("results");
                if (resultsJsonArr.size() > 0) {
                    //默认取第一组天气数据
                    JSONObject weatherDataObj = resultsJsonArr.getJSONObject(0);
                    if (weatherDataObj.containsKey("now")) {
                        // The now object is mapped onto WeatherInfo field by field.
                        weatherInfo = JSON.parseObject(weatherDataObj.getString("now"), WeatherInfo.class);
                    }
                    // Without location the object from now is returned with no time, city or
                    // country set.
                    if (weatherDataObj.containsKey("location")) {
                        JSONObject locationObj = weatherDataObj.getJSONObject("location");
                        if (weatherInfo == null)
                            weatherInfo = new WeatherInfo();

                        // The time is seconds since the epoch: 1,700,000,000,123 ms divided by
                        // 1000 gives 1,700,000,000.
                        weatherInfo.setTime(System.currentTimeMillis() / 1000L);
                        if (locationObj.containsKey("name"))
                            weatherInfo.setCity(locationObj.getString("name"));
                        if (locationObj.containsKey("country"))
                            weatherInfo.setCountry(locationObj.getString("country"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weatherInfo;
    }

    public static List<FamilyRoomInfo> parseFamilyRoomInfo(String jsonData) {
        // Returns the parsed list, or null when status is not 200, model or list is missing, or
        // parsing throws; a status key that is absent fails the int unboxing and also ends up as
        // null.
        List<FamilyRoomInfo> familyRoomInfoList = null;
        try {
            LogUtil.e("--JsonParser--jsonData = " + jsonData);
            JSONObject jsonObj = JSON.parseObject(jsonData);
            int status = jsonObj.getInteger("status");
            if (status == 200 && jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("list")) {
                    String familyRoomInfoJson = modelJsonObj.getString("list");
                    familyRoomInfoList = JSONObject.parseArray(familyRoomInfoJson, FamilyRoomInfo.class);
                    LogUtil.e("--JsonParser--familyRoomInfoList = " + familyRoomInfoList);
                    // A non-empty list replaces the whole room table, deleting first and inserting
                    // second; an empty list leaves the table untouched but is still returned.
                    if (!ListUtil.isEmpty(familyRoomInfoList)) {
                        DBHelper.getInstance().deleteFamilyRoomInfo();
                        DBHelper.getInstance().insertFamilyRoomInfoList(familyRoomInfoList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("--JsonParser--parseFamilyRoomInfo Exception = " + e.toString());
        }
        return familyRoomInfoList;
    }

    public static void updateFamilyInfoToDB(List<FamilyRoomInfo> familyRoomInfoList) {
        // Applies the same replace rule as parseFamilyRoomInfo: null or empty lists are ignored,
        // so the stored rooms are never cleared to nothing.
        if (familyRoomInfoList != null && !familyRoomInfoList.isEmpty()) {
            DBHelper.getInstance().deleteFamilyRoomInfo();
            DBHelper.getInstance().insertFamilyRoomInfoList(familyRoomInfoList);
        }
    }

    public static int parseStatus(String jsonData) {
        // Returns 0 when status is absent or the text does not parse, so 0 also stands for an
        // unreadable reply.
        int status = 0;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("status"))
                status = jsonObj.getInteger("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static void parseRoomInfo(String jsonData) {
        // Unlike parseFamilyRoomInfo there is no status check and nothing is deleted: the one
        // roomGroupingInfo object is inserted next to the existing rows, and nothing is returned.
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("roomGroupingInfo")) {
                    String familyRoomInfoStr = modelJsonObj.getString("roomGroupingInfo");
                    FamilyRoomInfo familyRoomInfo = JSONObject.parseObject(familyRoomInfoStr, FamilyRoomInfo.class);
                    DBHelper.getInstance().insertFamilyRoomInfo(familyRoomInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("--JsonParser--parseRoomInfo Exception = " + e.toString());
        }
    }

    public static FamilyRoomInfo parseGroupInfo(String jsonData) {
        // Same flow as parseRoomInfo for the smallGroupInfo key, also mapped onto FamilyRoomInfo
        // and inserted, but the object is also returned, or null when absent.
        FamilyRoomInfo smallGroupInfo = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("smallGroupInfo")) {
                    String smallGroupStr = modelJsonObj.getString("smallGroupInfo");
                    smallGroupInfo = JSONObject.parseObject(smallGroupStr, FamilyRoomInfo.class);
                    DBHelper.getInstance().insertFamilyRoomInfo(smallGroupInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("--JsonParser--parseGroupInfo Exception = " + e.toString());
        }
        return smallGroupInfo;
    }

    public static FamilyAddressInfo parseFamilyAddressInfo(String jsonData) {
        // Does not check status and does not touch the database; it returns
        // model.familyAddressInfo mapped onto FamilyAddressInfo, or null.
        FamilyAddressInfo familyAddressInfo = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("familyAddressInfo")) {
                    String familyAddressInfoStr = modelJsonObj.getString("familyAddressInfo");
                    familyAddressInfo = JSONObject.parseObject(familyAddressInfoStr, FamilyAddressInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return familyAddressInfo;
    }

    public static FamilyShareInfo parseFamilyShareInfo(String jsonData) {
        // Needs status 200; the familyShareInfo text is mapped with Gson instead of fastjson, so
        // Gson's field-name rules apply to FamilyShareInfo.
        FamilyShareInfo familyShareInfo = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            int status = jsonObj.getInteger("status");
            if (status == 200 && jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("familyShareInfo")) {
                    String familyShareInfoStr = modelJsonObj.getString("familyShareInfo");
                    Gson gson = new Gson();
                    familyShareInfo = gson.fromJson(familyShareInfoStr, FamilyShareInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("--Exception = " + e.toString());
        }
        return familyShareInfo;
    }

    public static List<FamilyShareDeviceInfo> parseFamilyShareDeviceInfo(String jsonData) {
        // Needs status 200; shareDeviceInfo is read as an array of FamilyShareDeviceInfo, and null
        // is returned when it is absent or invalid.
        List<FamilyShareDeviceInfo> deviceInfoList = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            int status = jsonObj.getInteger("status");
            if (status == 200 && jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("shareDeviceInfo")) {
                    String shareDeviceInfoStr = modelJsonObj.getString("shareDeviceInfo");
                    deviceInfoList = JSONObject.parseArray(shareDeviceInfoStr, FamilyShareDeviceInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfoList;
    }

    public static ShareMessageDetails parseShareMessageDetails(String jsonData) {
        // Needs status 200 and maps model.shareMesDetails; null otherwise.
        ShareMessageDetails shareMessageDetails = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            int status = jsonObj.getInteger("status");
            if (status == 200 && jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("shareMesDetails")) {
                    String shareMesDetailsStr = modelJsonObj.getString("shareMesDetails");
                    shareMessageDetails = JSONObject.parseObject(shareMesDetailsStr, ShareMessageDetails.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareMessageDetails;
    }

    /**
     * 解析推送消息类型
     *
     * @param jsonData
     */
    public static int parsePushMessageType(String jsonData) {
        // Returns -1 when responseInfo has no type; a message without responseInfo throws on the
        // null object and is also caught as -1.
        int type = -1;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject responseInfoJsonObj = jsonObj.getJSONObject("responseInfo");
            if (responseInfoJsonObj.containsKey("type"))
                type = responseInfoJsonObj.getInteger("type");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("--parsePushMessageType--Exception = " + e.getMessage());
        }
        return type;
    }

    public static int parsePushFamilyShareType(String jsonData) {
        // The text of responseInfo is parsed a second time by parseContentFamilyShareType, which
        // needs content.familyShareType.
        int shareType = -1;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            String contentJsonStr = jsonObj.getString("responseInfo");
            shareType = parseContentFamilyShareType(contentJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareType;
    }

    public static int parseContentFamilyShareType(String jsonData) {
        // Returns -1 when content or familyShareType is missing; this method is also public, so it
        // can take a responseInfo body directly.
        int type = -1;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            if (jsonObj.containsKey("content")) {
                JSONObject contentJsonObj = jsonObj.getJSONObject("content");
                if (contentJsonObj.containsKey("familyShareType"))
                    type = contentJsonObj.getInteger("familyShareType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static String parsemeshAddress(String jsonData) {
        // Needs status 200 and returns model.meshAddress as text, or null, without converting it
        // to a number.
        String address = null;
        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            int status = jsonObj.getInteger("status");
            if (status == 200 && jsonObj.containsKey("model")) {
                JSONObject modelJsonObj = jsonObj.getJSONObject("model");
                if (modelJsonObj.containsKey("meshAddress")) {
                    address = modelJsonObj.getString("meshAddress");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * 网关设备解析网关影子的基本信息和网关状态开关
     *
     * @param deviceCode 设备码
     * @param jsonData   网关影子的信息
     */
    public static GatewayShadowInfo parseGatewayShadow(String deviceCode, String jsonData) {

        // Returns null when state.reported is missing or parsing fails.
        GatewayShadowInfo gatewayShadowInfo = null;

        try {
            JSONObject jsonObj = JSON.parseObject(jsonData);
            JSONObject jo = jsonObj.getJSONObject("state");
            if (jo.containsKey("reported")) {
                // The whole reported object is mapped onto GatewayShadowInfo; the up key is then
                // checked again on the raw object, because its bean value alone does not show an
                // empty value.
                gatewayShadowInfo = JSONObject.parseObject(jo.getString("reported"), GatewayShadowInfo.class);
                JSONObject reportJo = jo.getJSONObject("reported");
                // up present but null or "" is recorded as 2; an absent up key keeps the bean's
                // mapped value.
                if (reportJo.containsKey("up") && TextUtils.isEmpty(reportJo.getString("up"))) {
                    gatewayShadowInfo.setUp(2);
                }
                gatewayShadowInfo.setDeviceCode(deviceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Exception = " + e.toString());
        }
        return gatewayShadowInfo;
    }

    /**
     * 网关设备解析接收SIGMESH发送类型（第14字节）
     *
     * @param jsonData
     */
    public static byte parseGatewayPublishToCode(String jsonData) {
        // resp is decoded by ByteUtil.hexStringToByteArray, and the byte at index 14 is returned.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            String respData = jsonObject.getString("resp");
            if (StringUtil.unEmpty(respData)) {
                byte[] buffer = ByteUtil.hexStringToByteArray(respData);
                // Needs at least 15 bytes: a 16-byte buffer returns buffer[14], and a 14-byte one
                // falls through to 0, the same as a real zero byte.
                if (buffer.length > 14)
                    return buffer[14];
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Exception = " + e.toString());
        }
        return 0;
    }

    /**
     * 网关设备解析接收SIGMESH地址（第10、11字节）
     *
     * @param jsonData
     */
    public static int parseGatewayPublishToAddress(String jsonData) {
        // Bytes at indexes 10 and 11 are combined by ByteUtil.byteArrayToInt.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            String respData = jsonObject.getString("resp");
            if (StringUtil.unEmpty(respData)) {
                byte[] buffer = ByteUtil.hexStringToByteArray(respData);
                // Needs at least 12 bytes; shorter frames, an empty resp and parse errors all
                // return 0.
                if (buffer.length > 11) {
                    return ByteUtil.byteArrayToInt(buffer[10], buffer[11]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Exception = " + e.toString());
        }
        return 0;
    }

    /**
     * 网关设备解析接收SIGMESH发送透传数据（第17字节起）
     *
     * @param jsonData
     */
    public static byte[] parseGatewayPublishToByteArr(String jsonData) {
        // Returns everything from byte index 17 to the end of the decoded resp.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            String respData = jsonObject.getString("resp");
            if (StringUtil.unEmpty(respData)) {
                byte[] buffer = ByteUtil.hexStringToByteArray(respData);
                // Example: a 20-byte buffer gives a 3-byte array holding indexes 17, 18 and 19; a
                // buffer of exactly 17 bytes returns null, not an empty array.
                if (buffer.length > 17) {
                    int length = buffer.length - 17;
                    byte[] content = new byte[length];
                    System.arraycopy(buffer, 17, content, 0, length);
                    return content;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Exception = " + e.toString());
        }
        return null;
    }

    public static DetectionEvent parseContent(String jsonData) {
        // Needs content.deviceMark; time, newsid and mark are read as strings, and any of them
        // that is absent is passed to DetectionEvent as null.
        DetectionEvent detectionEvent = null;
        try {
            JSONObject jsonObj = JSONObject.parseObject(jsonData);
            if (jsonObj.containsKey("content")) {
                JSONObject contentJsonObj = jsonObj.getJSONObject("content");
                if (contentJsonObj.containsKey("deviceMark")) {
                    JSONObject deviceMarkJsonObj = contentJsonObj.getJSONObject("deviceMark");
                    String time = deviceMarkJsonObj.getString("time");
                    String newsid = deviceMarkJsonObj.getString("newsid");
                    String mark = deviceMarkJsonObj.getString("mark");
                    detectionEvent = new DetectionEvent(time, newsid, mark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detectionEvent;
    }

    public static DetectionEvent parseDetectionEvent(String jsonData) {
        // Pulls the responseInfo text out of a push message and hands it to parseContent, so the
        // event sits at responseInfo.content.deviceMark; null when any level is missing.
        DetectionEvent detectionEvent = null;
        try {
            JSONObject jsonObj = JSONObject.parseObject(jsonData);
            String contentJsonStr = jsonObj.getString("responseInfo");
            detectionEvent = parseContent(contentJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detectionEvent;
    }
}
