/*
 * Builds JSON shadow messages for WiFi lights and sends them over a local-network channel, a cloud
 * IoT channel, or both. It also turns reported shadow JSON back into light entities. Each public
 * setter validates its input and builds a payload with inherited package* helpers. It then passes
 * through updateShadow to baseShadow, which stamps a shared, incrementing seq and an addressing
 * header and routes by communication type. Reads always go through the local channel only.
 * parseWiFiLightIotData stores every reported section through DBHelper and posts EventBus events,
 * while the get* methods parse one section and return it without storing anything.
 */
package cn.welnovel.lhzm.util.wifilight;

import android.text.TextUtils;

import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightPowerOn;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.db.WiFiLightTimeZone;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightScenesListInfoEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WiFiLightManager extends BaseWiFi {

    /**
     * Volatile so that a thread which sees a non-null instance outside the lock in getInstance
     * also sees a fully constructed object.
     */
    private static volatile WiFiLightManager instance;
    /**
     * Routing selector for baseShadow: DEFAULT sends to both channels, or to the local channel
     * only in test mode. LOCAL sends to the local channel only, and AWS_IOT to the cloud channel
     * only.
     */
    private static final int COMM_TYPE_DEFAULT = 0;
    private static final int COMM_TYPE_LOCAL = 1;
    private static final int COMM_TYPE_AWS_IOT = 2;
    private LocalWiFiUtil mLocalWiFi;//局域网通信
    private IotWiFiUtil mIotWiFi;//aws iot云端通信
    /**
     * Message sequence counter stamped into every outgoing payload. It starts at a random value in
     * the range 0 to 9999999 and is advanced under this object's lock.
     */
    private int seq;
    /**
     * When true, DEFAULT-type updates skip the cloud channel and go only to the local channel.
     * Explicit LOCAL and AWS_IOT routes ignore this flag.
     */
    private boolean isTestLocal = false;

    private WiFiLightManager() {
        if (mLocalWiFi == null) {
            mLocalWiFi = new LocalWiFiUtil();
        }
        if (mIotWiFi == null) {
            mIotWiFi = new IotWiFiUtil();
        }
        // A random start makes sequence numbers from a fresh instance unlikely to match those of
        // an earlier instance, for example after setDestroy.
        seq = new Random().nextInt(10000000);
    }

    /**
     * Double-checked locking. The second null test inside the lock stops two threads that both saw
     * null from each building an instance.
     */
    public static WiFiLightManager getInstance() {
        if (null == instance) {
            synchronized (WiFiLightManager.class) {
                if (null == instance) {
                    instance = new WiFiLightManager();
                }
            }
        }
        return instance;
    }

    public void setTestLocal(boolean isTestLocal) {
        this.isTestLocal = isTestLocal;
    }

    public boolean isTestLocal() {
        return isTestLocal;
    }

    //shadow控制
    private void baseShadow(String deviceCode, JSONObject jsonObject, int type) {
        String updateDate;
        synchronized (this) {
            seq++;
            updateDate = packageUpdateShadow(deviceCode, jsonObject);
        }
        Logger.d("--updateDate = " + updateDate);
        switch (type) {
            case COMM_TYPE_LOCAL:
                mLocalWiFi.updateShadow(deviceCode, updateDate);
                break;
            case COMM_TYPE_AWS_IOT:
                mIotWiFi.updateShadow(deviceCode, updateDate);
                break;
            case COMM_TYPE_DEFAULT:
            default:
                if (isTestLocal) {
                    mLocalWiFi.updateShadow(deviceCode, updateDate);
                } else {
                    mLocalWiFi.updateShadow(deviceCode, updateDate);//局域网通信
                    mIotWiFi.updateShadow(deviceCode, updateDate);//aws iot云端通信
                }
                break;
        }
    }

    /**
     * Mutates the caller's JSONObject in place, adding dst, src, seq and a setpts timestamp in
     * seconds, and overwrites any keys of the same name. It reads seq without advancing it, so
     * callers must increment first.
     */
    private String packageUpdateShadow(String deviceCode, JSONObject jsonObject) {
        jsonObject.put("dst", deviceCode);
        jsonObject.put("src", Http.getUserCode());
        jsonObject.put("seq", seq);
        jsonObject.put("setpts", DateUtils.getTimeStampSecond());
        return jsonObject.toString();
    }

    /**
     * shadow控制
     *
     * @param deviceCode
     * @param jsonObject
     */
    private void updateShadow(String deviceCode, JSONObject jsonObject, int type) {
        // Empty codes or a missing payload are dropped silently, so nothing is sent and no seq
        // number is used.
        if (TextUtils.isEmpty(deviceCode) || null == jsonObject) return;
        baseShadow(deviceCode, jsonObject, type);
    }

    /**
     * shadow控制
     *
     * @param deviceInfo
     * @param jsonObject
     */
    private void updateShadow(DevicelistInfo.DeviceInfo deviceInfo, JSONObject jsonObject, int type) {
        // A group is addressed by its small group code, and a single light by its device code. The
        // log line runs before the null check, so a null device is still logged as "null".
        LogUtil.e("---updateShadow---deviceCode:" + (null == deviceInfo ? null : (deviceInfo.isGroup() ? deviceInfo.getSmallGroupCode() : deviceInfo.getDeviceCode())) + "---json:" + jsonObject);
        if (null == deviceInfo || null == jsonObject) return;
        baseShadow(deviceInfo.isGroup() ? deviceInfo.getSmallGroupCode() : deviceInfo.getDeviceCode(), jsonObject, type);
    }

    /**
     * 读取shadow内容
     *
     * @param deviceInfo
     * @param content
     */
    private void baseRead(DevicelistInfo.DeviceInfo deviceInfo, String content) {
        // Wraps content under a "read" key and adds the same header as updates. seq is not
        // advanced here: readShadow advances it before calling, but readScene, readEffect and
        // readAlarm reuse the current value. deviceInfo must be non-null, because it is
        // dereferenced without a check.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("read", content);
        String updateDate = packageUpdateShadow(deviceInfo.isGroup() ? deviceInfo.getSmallGroupCode() : deviceInfo.getDeviceCode(), jsonObject);
        Logger.d("--readDate = " + updateDate);
        mLocalWiFi.readShadow(updateDate);
    }


    /**
     * 读取设备信息
     */
    public void readShadow(DevicelistInfo.DeviceInfo deviceInfo, String type) {
        StringBuilder stringBuilder = new StringBuilder();
        synchronized (this) {
            seq++;
        }
        switch (type) {
            case "alarm":
                stringBuilder.append("alarm");
                stringBuilder.append(",");
                stringBuilder.append("0");
                break;
            case "effect":
                stringBuilder.append("effect");
                stringBuilder.append(",");
                stringBuilder.append("0");
                break;
            case "scene":
                stringBuilder.append("scene");
                stringBuilder.append(",");
                stringBuilder.append("0");
                break;
            default:
                stringBuilder.append(type);
                break;
        }
        baseRead(deviceInfo, stringBuilder.toString());
    }

    /**
     * 读取情景
     *
     * @param deviceInfo
     * @param sceneId
     */
    public void readScene(DevicelistInfo.DeviceInfo deviceInfo, int sceneId) {
        // Reads one scene by index, for example sceneId 3 gives the read string "scene,3".
        baseRead(deviceInfo, "scene," + sceneId);
    }

    /**
     * 读取变奏
     *
     * @param deviceInfo
     * @param effectId
     */
    public void readEffect(DevicelistInfo.DeviceInfo deviceInfo, int effectId) {
        baseRead(deviceInfo, "effect," + effectId);
    }

    /**
     * 读取定时
     *
     * @param deviceInfo
     * @param timerId
     */
    public void readAlarm(DevicelistInfo.DeviceInfo deviceInfo, int timerId) {
        baseRead(deviceInfo, "alarm," + timerId);
    }

    /**
     * 添加定时
     *
     * @param deviceInfo
     * @param timer
     */
    public void addTimerShadow(DevicelistInfo.DeviceInfo deviceInfo, WiFiLightTimer timer) {
        // The timer is first serialized by addTimerBaseShadow, and the result is then keyed by the
        // timer's own id by packageAddTimer.
        if (null == timer || null == deviceInfo) return;
        String timeJson = addTimerBaseShadow(timer);
        JSONObject jsonObject = packageAddTimer(timer.getTimerId(), timeJson);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 添加情景
     *
     * @param deviceInfo
     * @param scene
     * @param isTap
     */
    public void addSceneShadow(DevicelistInfo.DeviceInfo deviceInfo, WiFiLightScene scene, WiFiLightEffect effect, boolean isTap) {
        // The effect id is chosen in this order: the scene's own effectId if it is non-zero,
        // otherwise the supplied effect's id. For example, a scene effectId of 0 with an effect id
        // of 5 sends 5. With no effect, the id stays 0 and the effect value stays null whatever
        // the scene holds. A null deviceInfo is not checked here and is dropped by updateShadow.
        if (null == scene) return;
        int effectId = 0;
        String effectValue = null;
        if (null != effect) {
            effectId = scene.getEffectId();
            if (effectId == 0) {
                effectId = effect.getEffectId();
            }
            effectValue = getEffectJsonValue(effect);
        }
        JSONObject jsonObject = packageAddScene(scene, effectId, effectValue, isTap);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 添加变奏
     *
     * @param deviceInfo
     * @param effect
     * @param isTap
     */
    public void addEffectShadow(DevicelistInfo.DeviceInfo deviceInfo, WiFiLightEffect effect, boolean isTap) {
        // An effect whose serialized value is empty is not sent at all.
        if (null == effect) return;
        String effectValue = getEffectJsonValue(effect);
        if (TextUtils.isEmpty(effectValue)) return;
        JSONObject jsonObject = packageAddEffect(effect.getEffectId(), effectValue, isTap);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 添加倒计时
     *
     * @param deviceInfo
     * @param countdown
     */
    public void addCountdownShadow(DevicelistInfo.DeviceInfo deviceInfo, WiFiLightCountdown countdown) {
        // A countdown without a type is skipped. The device is checked later, in updateShadow.
        if (null == countdown || TextUtils.isEmpty(countdown.getType())) return;
        JSONObject jsonObject = packageAddCountdown(countdown);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 开关, 立即执行
     *
     * @param deviceInfo
     * @param countdown
     */
    public void switchDeviceShadow(DevicelistInfo.DeviceInfo deviceInfo, WiFiLightCountdown countdown) {
        // Same guard as addCountdownShadow, but the payload comes from packageSwitch, so the
        // action runs immediately rather than after a delay.
        if (null == countdown || TextUtils.isEmpty(countdown.getType())) return;
        JSONObject jsonObject = packageSwitch(countdown);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 设置时区
     *
     * @param deviceInfo
     * @param timeZoneDto
     */
    public void updateTimeZone(DevicelistInfo.DeviceInfo deviceInfo, TimeZoneDto timeZoneDto) {
        // Sends to a known device over the default route, both channels unless in test mode. A
        // zone without an ID is ignored.
        if (null == timeZoneDto || TextUtils.isEmpty(timeZoneDto.getTimeZoneID())) return;
        JSONObject jsonObject = packageTimeZone(timeZoneDto);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 设置时区
     *
     * @param deviceCode
     * @param timeZoneDto
     */
    public void updateTimeZone(String deviceCode, TimeZoneDto timeZoneDto) {
        // Code-only variant. Unlike the DeviceInfo overload, it routes over the cloud channel
        // only.
        if (null == timeZoneDto || TextUtils.isEmpty(timeZoneDto.getTimeZoneID())) return;
        JSONObject jsonObject = packageTimeZone(timeZoneDto);
        updateShadow(deviceCode, jsonObject, COMM_TYPE_AWS_IOT);
    }

    /**
     * 设置上电恢复
     *
     * @param deviceInfo
     * @param powerOn
     */
    public void updatePowerOn(DevicelistInfo.DeviceInfo deviceInfo, WiFiLightPowerOn powerOn) {
        // Both arguments are required, and either one being null means nothing is sent.
        if (null == deviceInfo || null == powerOn) return;
        JSONObject jsonObject = packagePowerOn(powerOn);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 删除某一个定时
     *
     * @param deviceInfo
     * @param timerId
     */
    public void deleteTimerShadow(DevicelistInfo.DeviceInfo deviceInfo, int timerId) {
        // timerId is not range-checked here. A null deviceInfo is dropped by updateShadow.
        JSONObject jsonObject = packageDeleteTimer(timerId);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 删除情景
     *
     * @param deviceInfo
     */
    public void deleteSceneShadow(DevicelistInfo.DeviceInfo deviceInfo, int type, int sceneId) {
        JSONObject jsonObject = packageDeleteScene(type, sceneId);
        updateShadow(deviceInfo, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 设备升级
     *
     * @param deviceCode
     */
    public void deviceUpgradeShadow(String deviceCode) {
        // The upgrade request is a bare "up" flag set to 1 over the default route.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("up", 1);
        updateShadow(deviceCode, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 组群
     *
     * @param deviceCode
     * @param groupCode
     */
    public void deviceAddToGroupShadow(String deviceCode, String groupCode) {
        // Group membership changes go over the cloud channel only, never the local one.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group", groupCode);
        updateShadow(deviceCode, jsonObject, COMM_TYPE_AWS_IOT);
    }

    /**
     * 解散组群
     *
     * @param deviceCode
     */
    public void disbandGroupShadow(String deviceCode) {
        JSONObject jsonObject = new JSONObject();
        // Leaving the group code empty removes the light from its group. disbandGroupShadow and
        // removeDeviceToGroupShadow send the same payload.
        jsonObject.put("group", "");
        updateShadow(deviceCode, jsonObject, COMM_TYPE_AWS_IOT);
    }

    /**
     * 移出组群
     *
     * @param deviceCode
     */
    public void removeDeviceToGroupShadow(String deviceCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group", "");
        updateShadow(deviceCode, jsonObject, COMM_TYPE_AWS_IOT);
    }

    /**
     * 恢复初始设定
     *
     * @param deviceCode
     */
    public void resetDevice(String deviceCode) {
        JSONObject jsonObject = new JSONObject();
        // The fixed numeric values sent under reset, hi and clear are passed through unchanged.
        // clearDefaultConfigAndUp and clearDefaultConfig differ only in that value, and both use
        // the cloud channel.
        jsonObject.put("reset", 20201123);
        updateShadow(deviceCode, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 定位
     *
     * @param deviceCode
     */
    public void positionLight(String deviceCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hi", 20201208);
        updateShadow(deviceCode, jsonObject, COMM_TYPE_DEFAULT);
    }

    /**
     * 清除默认配置
     *
     * @param deviceCode
     */
    public void clearDefaultConfigAndUp(String deviceCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clear", 20201208);
        updateShadow(deviceCode, jsonObject, COMM_TYPE_AWS_IOT);
    }

    /**
     * 清除默认配置
     *
     * @param deviceCode
     */
    public void clearDefaultConfig(String deviceCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clear", 19701234);
        updateShadow(deviceCode, jsonObject, COMM_TYPE_AWS_IOT);
    }

    /**
     * 设置同步的音乐设备
     *
     * @param deviceInfo1
     * @param deviceInfo2
     */
    public void setDeviceRhythmTopic(DevicelistInfo.DeviceInfo deviceInfo1, DevicelistInfo.DeviceInfo deviceInfo2) {
        // The rhythm topic is derived from the first device (its group code if it is a group) and
        // written into the second device's shadow, so the second device follows the first. If the
        // derived code is empty, nothing is sent.
        if (null == deviceInfo1 || null == deviceInfo2) return;
        String deviceCode;
        if (deviceInfo1.isGroup()) {
            deviceCode = getRhythmDeviceCode(deviceInfo1.getSmallGroupCode());
        } else {
            deviceCode = getRhythmDeviceCode(deviceInfo1.getDeviceCode());
        }
        if (TextUtils.isEmpty(deviceCode)) return;
        JSONObject object = new JSONObject();
        object.put("rhythm", deviceCode);
        updateShadow(deviceInfo2, object, COMM_TYPE_DEFAULT);
    }

    /**
     * 取消同步
     *
     * @param deviceInfo
     */
    public void clearRhythmTopic(DevicelistInfo.DeviceInfo deviceInfo) {
        if (null == deviceInfo) return;
        JSONObject object = new JSONObject();
        // An empty rhythm string clears the sync. setControllerRhythm writes "localmic" into the
        // same key instead.
        object.put("rhythm", "");
        updateShadow(deviceInfo, object, COMM_TYPE_DEFAULT);
    }

    /**
     * 灯具设为控制器
     *
     * @param deviceInfo
     */
    public void setControllerRhythm(DevicelistInfo.DeviceInfo deviceInfo) {
        if (null == deviceInfo) return;
        JSONObject object = new JSONObject();
        object.put("rhythm", "localmic");
        updateShadow(deviceInfo, object, COMM_TYPE_DEFAULT);
    }

    /**
     * 控制同步灯具开关音乐
     *
     * @param deviceCode
     */
    public void startMusic(String deviceCode, int type, int music, int r, int g, int b) {
        // The command is not addressed to deviceCode itself but to the rhythm code derived from
        // it. Either code being empty stops the send.
        if (TextUtils.isEmpty(deviceCode)) return;
        String deviceCode1 = getRhythmDeviceCode(deviceCode);
        if (TextUtils.isEmpty(deviceCode1)) return;
        JSONObject object = packageStartMusic(type, music, r, g, b);
        updateShadow(deviceCode1, object, COMM_TYPE_DEFAULT);
    }

    /**
     * 设置群组灯具数据
     *
     * @param deviceCode
     * @param wiFiLightSceneList
     * @param wiFiLightTimerList
     * @param wiFiLightEffectList
     * @param wiFiLightCountdown
     * @param wiFiLightDeviceInfo
     * @param powerOn
     */
    public void setGroupDeviceData(String deviceCode, List<WiFiLightScene> wiFiLightSceneList, List<WiFiLightTimer> wiFiLightTimerList,
                                   List<WiFiLightEffect> wiFiLightEffectList, WiFiLightCountdown wiFiLightCountdown,
                                   WiFiLightDeviceInfo wiFiLightDeviceInfo, WiFiLightTimeZone timeZone, WiFiLightPowerOn powerOn) {
        // The whole bundle of group data is packaged into one payload and sent over the cloud
        // channel only.
        JSONObject object = packageGroupDeviceData(wiFiLightSceneList, wiFiLightTimerList,
                wiFiLightEffectList, wiFiLightCountdown, wiFiLightDeviceInfo, timeZone, powerOn);
        updateShadow(deviceCode, object, COMM_TYPE_AWS_IOT);
    }

    /**
     * 解析aws iot数据
     *
     * @param deviceCode
     * @param json
     */
    public WiFiLightDeviceInfo parseWiFiLightIotData(String deviceCode, String json, boolean isAWSIot) {
        // Expects JSON shaped as {"state":{"reported":{...}}}. The device info bean is mapped from
        // the whole reported object, stored, then returned. Each optional section (timer, alarm,
        // effect, scene) is handled only when its key is present and non-empty. Power-on is always
        // parsed and stored. Any exception is caught and logged: writes made before it remain in
        // the database, the list event is not posted, and the result may be null.
        WiFiLightDeviceInfo wiFiLightDeviceInfo = null;
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json))
            return wiFiLightDeviceInfo;
        MqttWiFiLightListInfoEvent mqttWiFiLightListInfoEvent = new MqttWiFiLightListInfoEvent();
        mqttWiFiLightListInfoEvent.setDeviceCode(deviceCode);
        try {
            JSONObject stateJson = JSON.parseObject(json);
            // If "state" is absent, jo is null and the next call throws. The catch handles it, so
            // the method returns null.
            JSONObject jo = stateJson.getJSONObject("state");
            if (jo.containsKey("reported")) {
                String reported = jo.getString("reported");
                //设备信息
                wiFiLightDeviceInfo = JSONObject.parseObject(reported, WiFiLightDeviceInfo.class);
                JSONObject reportedJo = jo.getJSONObject("reported");
                // Called before the null test below, so it receives whatever the bean mapping
                // produced, including null.
                parseWiFiLightDeviceInfo(wiFiLightDeviceInfo, reportedJo);
                if (null != wiFiLightDeviceInfo) {
                    wiFiLightDeviceInfo.setDeviceCode(deviceCode);
                    DBHelper.getInstance().insertWiFiLightDeviceInfoTable(wiFiLightDeviceInfo);
                }

                // The time zone is parsed from the raw reported string and attached to the event,
                // and it is stored only when the parse yields a result.
                WiFiLightTimeZone wiFiLightTimeZone = parseTimeZone(deviceCode, jo.getString("reported"));
                mqttWiFiLightListInfoEvent.setTimeZone(wiFiLightTimeZone);
                if (null != wiFiLightTimeZone)
                    DBHelper.getInstance().insertWiFiLightTimeZone(wiFiLightTimeZone);

                if (reportedJo.containsKey("timer") && !TextUtils.isEmpty(reportedJo.getString("timer"))) {
                    //倒计时
                    JSONObject timerJo = reportedJo.getJSONObject("timer");
                    WiFiLightCountdown wiFiLightCountdown =
                            parseWiFiLightCountdown(deviceCode, timerJo.getString("op"));
                    mqttWiFiLightListInfoEvent.setCountdown(wiFiLightCountdown);
                    if (null != wiFiLightCountdown) {
                        // The pts value is read only when a countdown was parsed from "op". A
                        // missing pts then throws and ends all further processing.
                        long pts = timerJo.getLong("pts");
                        wiFiLightCountdown.setDeviceCode(deviceCode);
                        wiFiLightCountdown.setPts(pts);
                        DBHelper.getInstance().insertWiFiLightCountdown(wiFiLightCountdown);
                    }
                }

                //定时
                if (reportedJo.containsKey("alarm") && !TextUtils.isEmpty(reportedJo.getString("alarm"))) {
                    JSONObject timerJo = reportedJo.getJSONObject("alarm");
                    List<WiFiLightTimer> wiFiLightTimerList =
                            parseWiFiLightTimerList(deviceCode, timerJo);
                    DBHelper.getInstance().insertWiFiLightTimerList(wiFiLightTimerList);
                    mqttWiFiLightListInfoEvent.setWiFiLightTimerList(wiFiLightTimerList);
                }

                //变奏
                if (reportedJo.containsKey("effect") && !TextUtils.isEmpty(reportedJo.getString("effect"))) {
                    JSONObject effectJo = reportedJo.getJSONObject("effect");
                    // Effects are stored but not attached to the list event, unlike timers.
                    List<WiFiLightEffect> wiFiLightEffectList = parseWiFiLightEffectList(deviceCode, effectJo);
                    DBHelper.getInstance().insertWiFiLightEffectList(wiFiLightEffectList);
                }

                //情景
                if (reportedJo.containsKey("scene") && !TextUtils.isEmpty(reportedJo.getString("scene"))) {
                    JSONObject sceneJo = reportedJo.getJSONObject("scene");
                    List<WiFiLightScene> wiFiLightSceneList = parseWiFiLightSceneList(deviceCode, sceneJo);
                    Logger.d("--wiFiLightSceneList = " + wiFiLightSceneList);
                    DBHelper.getInstance().insertWiFiLightSceneList(wiFiLightSceneList);
                    // Scenes go out in their own event, posted before the general list event, and
                    // carry the isAWSIot source flag.
                    MqttWiFiLightScenesListInfoEvent scenesListInfoEvent = new MqttWiFiLightScenesListInfoEvent(deviceCode, wiFiLightSceneList, isAWSIot);
                    EventBus.getDefault().post(scenesListInfoEvent);
                }

                //上电恢复
                WiFiLightPowerOn powerOn = parseWiFiLightPowerOn(deviceCode, reportedJo);
                DBHelper.getInstance().insertWiFiLightPowerOn(powerOn);
                mqttWiFiLightListInfoEvent.setPowerOn(powerOn);
                mqttWiFiLightListInfoEvent.setFromIot(isAWSIot);
                // Posted only when a reported block exists and every earlier step succeeded.
                EventBus.getDefault().post(mqttWiFiLightListInfoEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Exception = " + e.toString());
        }
        return wiFiLightDeviceInfo;
    }

    /**
     * Same device-info step as parseWiFiLightIotData, but with no storage, no try block and no
     * device code set on the bean. Parse errors reach the caller.
     */
    public WiFiLightDeviceInfo getWiFiLightDeviceInfo(String deviceCode, String json) {
        WiFiLightDeviceInfo wiFiLightDeviceInfo = null;
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json)) return wiFiLightDeviceInfo;
        JSONObject stateJson = JSON.parseObject(json);
        JSONObject jo = stateJson.getJSONObject("state");
        if (jo.containsKey("reported")) {
            String reported = jo.getString("reported");
            //设备信息
            wiFiLightDeviceInfo = JSONObject.parseObject(reported, WiFiLightDeviceInfo.class);
            parseWiFiLightDeviceInfo(wiFiLightDeviceInfo, jo.getJSONObject("reported"));
            return wiFiLightDeviceInfo;
        }
        return wiFiLightDeviceInfo;
    }

    /**
     * Returns null for empty inputs, and otherwise a list that is empty when there is no scene
     * section. Every key other than "run" must be numeric. A non-numeric key throws, the catch
     * ends the loop, and the scenes gathered so far are returned.
     */
    public List<WiFiLightScene> getWiFiLightScene(String deviceCode, String json) {
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json)) return null;
        List<WiFiLightScene> wiFiLightSceneList = new ArrayList<>();
        try {
            JSONObject stateJson = JSON.parseObject(json);
            JSONObject jo = stateJson.getJSONObject("state");
            if (jo.containsKey("reported")) {
                JSONObject reportedJo = jo.getJSONObject("reported");
                //情景
                if (reportedJo.containsKey("scene") && !TextUtils.isEmpty(reportedJo.getString("scene"))) {
                    JSONObject sceneJo = reportedJo.getJSONObject("scene");
                    Set<String> sceneJoKeySet = sceneJo.keySet();
                    for (String key : sceneJoKeySet) {
                        // "run" is not a scene slot, so it is skipped here and read only as a
                        // fallback below.
                        if (TextUtils.isEmpty(key) || key.equalsIgnoreCase("run")) continue;
                        WiFiLightScene wiFiLightScene = null;
                        String hexString = sceneJo.getString(key);
                        int sceneId = Integer.parseInt(key);
                        if (TextUtils.isEmpty(hexString)) {
                            //空的数据
                            wiFiLightScene = new WiFiLightScene();
                            wiFiLightScene.setSceneId(sceneId);
                            wiFiLightScene.setEditScene(false);
                        } else {
                            //情景
                            byte[] esfByte = ByteUtil.hexStringToByteArray(hexString);
                            if (null != esfByte && esfByte.length > 0) {
                                wiFiLightScene = parseWiFiLightScene(deviceCode, sceneId, esfByte);
                                wiFiLightScene.setEditScene(true);
                            }
                        }
                        // When the value decoded to no bytes, the scene id is taken from the first
                        // comma field of "run", so "2,1" gives scene 2. If "run" has no comma
                        // either, null itself is added to the list.
                        if (null == wiFiLightScene) {
                            String runStr = sceneJo.getString("run");
                            if (!TextUtils.isEmpty(runStr) && runStr.contains(",")) {
                                String[] runArray = runStr.split(",");
                                wiFiLightScene = new WiFiLightScene();
                                wiFiLightScene.setDeviceCode(deviceCode);
                                wiFiLightScene.setSceneId(Integer.parseInt(runArray[0]));
                            }
                        }

                        wiFiLightSceneList.add(wiFiLightScene);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wiFiLightSceneList;
    }

    /**
     * Each non-empty timer value must decode to at least 10 bytes. Shorter input throws, and the
     * catch returns the timers built so far.
     */
    public List<WiFiLightTimer> getWiFiLightTimer(String deviceCode, String json) {
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json)) return null;
        List<WiFiLightTimer> wiFiLightTimerList = new ArrayList<>();
        try {
            JSONObject stateJson = JSON.parseObject(json);
            JSONObject jo = stateJson.getJSONObject("state");
            if (jo.containsKey("reported")) {
                JSONObject reportedJo = jo.getJSONObject("reported");
                //定时
                if (reportedJo.containsKey("alarm") && !TextUtils.isEmpty(reportedJo.getString("alarm"))) {
                    JSONObject sceneJo = reportedJo.getJSONObject("alarm");
                    Set<String> sceneJoKeySet = sceneJo.keySet();
                    for (String key : sceneJoKeySet) {
                        if (TextUtils.isEmpty(key)) continue;
                        WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
                        String hexString = sceneJo.getString(key);
                        int sceneId = Integer.parseInt(key);
                        if (TextUtils.isEmpty(hexString)) {
                            //空的数据
                            wiFiLightTimer.setTimerId(sceneId);
                            wiFiLightTimer.setEditTimer(false);
                        } else {
                            //定时
                            byte[] esfByte = ByteUtil.hexStringToByteArray(hexString);
                            if (null != esfByte && esfByte.length > 0) {
                                wiFiLightTimer.setDeviceCode(deviceCode);
                                wiFiLightTimer.setTimerId(sceneId);
                                // Bytes 0 to 9 map in order to enable, sh, sm, eh, em, repeat,
                                // type, red, green and blue. Each is masked with 0xff so it reads
                                // as unsigned, for example byte -1 becomes 255.
                                wiFiLightTimer.setEnable(esfByte[0] & 0xff);
                                wiFiLightTimer.setSh(esfByte[1] & 0xff);
                                wiFiLightTimer.setSm(esfByte[2] & 0xff);
                                wiFiLightTimer.setEh(esfByte[3] & 0xff);
                                wiFiLightTimer.setEm(esfByte[4] & 0xff);
                                wiFiLightTimer.setRepeat(esfByte[5] & 0xff);
                                wiFiLightTimer.setType(esfByte[6] & 0xff);
                                wiFiLightTimer.setRed(esfByte[7] & 0xff);
                                wiFiLightTimer.setGreen(esfByte[8] & 0xff);
                                wiFiLightTimer.setBlue(esfByte[9] & 0xff);
                                wiFiLightTimer.setEditTimer(true);
                            }
                        }
                        wiFiLightTimerList.add(wiFiLightTimer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wiFiLightTimerList;
    }

    /**
     * Returns the first entry parsed from the effect section. If that list is empty, it falls back
     * to the first comma field of "run" as the effect id. There is no try block, so parse errors
     * reach the caller.
     */
    public WiFiLightEffect getWiFiLightEffect(String deviceCode, String json) {
        WiFiLightEffect wiFiLightEffect = null;
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json))
            return wiFiLightEffect;
        JSONObject stateJson = JSON.parseObject(json);
        JSONObject jo = stateJson.getJSONObject("state");
        if (jo.containsKey("reported")) {
            JSONObject reportedJo = jo.getJSONObject("reported");
            if (reportedJo.containsKey("effect")
                    && !TextUtils.isEmpty(reportedJo.getString("effect"))) {
                JSONObject effectJo = reportedJo.getJSONObject("effect");
                List<WiFiLightEffect> wiFiLightEffectList = parseWiFiLightEffectList(deviceCode, effectJo);
                if (!ListUtil.isEmpty(wiFiLightEffectList)) {
                    wiFiLightEffect = wiFiLightEffectList.get(0);
                } else {
                    String runStr = reportedJo.getJSONObject("effect").getString("run");
                    if (!TextUtils.isEmpty(runStr) && runStr.contains(",")) {
                        String[] runArray = runStr.split(",");
                        wiFiLightEffect = new WiFiLightEffect();
                        wiFiLightEffect.setDeviceCode(deviceCode);
                        wiFiLightEffect.setEffectId(Integer.parseInt(runArray[0]));
                    }
                }
            }
        }
        return wiFiLightEffect;
    }

    /**
     * Same countdown logic as parseWiFiLightIotData, but nothing is stored. Returns null when
     * there is no non-empty timer section.
     */
    public WiFiLightCountdown getWiFiLightCountdown(String deviceCode, String json) {
        WiFiLightCountdown wiFiLightCountdown = null;
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json))
            return wiFiLightCountdown;
        JSONObject stateJson = JSON.parseObject(json);
        JSONObject jo = stateJson.getJSONObject("state");
        if (jo.containsKey("reported")) {
            JSONObject reportedJo = jo.getJSONObject("reported");
            if (reportedJo.containsKey("timer") && !TextUtils.isEmpty(reportedJo.getString("timer"))) {
                //倒计时
                JSONObject timerJo = reportedJo.getJSONObject("timer");
                wiFiLightCountdown =
                        parseWiFiLightCountdown(deviceCode, timerJo.getString("op"));
                if (null != wiFiLightCountdown) {
                    long pts = timerJo.getLong("pts");
                    wiFiLightCountdown.setDeviceCode(deviceCode);
                    wiFiLightCountdown.setPts(pts);
                }
            }
        }
        return wiFiLightCountdown;
    }

    /**
     * Returns null when there is no reported block. Otherwise the result is whatever parseTimeZone
     * makes of the raw reported string.
     */
    public WiFiLightTimeZone getWiFiLightTimeZone(String deviceCode, String json) {
        WiFiLightTimeZone wiFiLightTimeZone = null;
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json))
            return wiFiLightTimeZone;
        JSONObject stateJson = JSON.parseObject(json);
        JSONObject jo = stateJson.getJSONObject("state");
        if (jo.containsKey("reported")) {
            wiFiLightTimeZone = parseTimeZone(deviceCode, jo.getString("reported"));
            return wiFiLightTimeZone;
        }
        return wiFiLightTimeZone;
    }

    /**
     * Unlike the other sections, power-on is parsed whenever a reported block exists, without
     * checking for a key first.
     */
    public WiFiLightPowerOn getWiFiLightPowerOn(String deviceCode, String json) {
        WiFiLightPowerOn wiFiLightPowerOn = null;
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(json))
            return wiFiLightPowerOn;
        JSONObject stateJson = JSON.parseObject(json);
        JSONObject jo = stateJson.getJSONObject("state");
        if (jo.containsKey("reported")) {
            JSONObject reportedJo = jo.getJSONObject("reported");
            //上电恢复
            wiFiLightPowerOn = parseWiFiLightPowerOn(deviceCode, reportedJo);
        }
        return wiFiLightPowerOn;
    }

    /**
     * 设置群组时区, 开关状态
     *
     * @param deviceCode 群组code
     */
    public void setGroupTimeZoneAndSwitch(String deviceCode) {
        // Waits 1500 ms before sending, using an RxJava timer that fires off the calling thread.
        // The current time zone is read when the timer fires, not when the method is called. If
        // none is available, nothing is sent. The subscription is not kept, so the send cannot be
        // cancelled.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    TimeZoneDto timeZoneDto = TimeZoneUtils.getTimeZoneDto();
                    if (null == timeZoneDto || TextUtils.isEmpty(timeZoneDto.getTimeZoneID()))
                        return;
                    JSONObject jsonObject = packageTimeZoneAndSwitch(timeZoneDto);
                    updateShadow(deviceCode, jsonObject, COMM_TYPE_AWS_IOT);
                });
    }

    /**
     * Clears the singleton so the next getInstance builds a new manager with a fresh random seq.
     * Resetting seq affects only callers still holding this instance.
     */
    public void setDestroy() {
        instance = null;
        seq = 0;
    }

    /**
     * Returns a fixed filter string that is the same for every instance.
     */
    public String getFilter() {
        return "Manka";
    }
}
