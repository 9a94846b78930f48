/*
 * Singleton entry point for sending commands to grow lights and reading their reported state. Each
 * command method builds a new GrowWiFiLightComm, sets dst and one payload field, and passes it to
 * updateShadow. updateShadow stamps it with the next sequence number, the user code and the
 * current second, serialises it to JSON, and sends it over the local network, AWS IoT, or both.
 * Every command method here uses COMM_TYPE_DEFAULT, so each one goes to both channels. Incoming
 * IoT data, listener registration and state lookup are delegated to the single Dispatch instance
 * the singleton owns.
 */
package cn.welnovel.lhzm.util.growlight;

import android.graphics.Color;
import android.text.TextUtils;

import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.GrowStringUtils;
import cn.welnovel.lhzm.util.wifilight.IotWiFiUtil;
import cn.welnovel.lhzm.util.wifilight.LocalWiFiUtil;

import com.library.http.Http;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class GrowLightManager {
    public static final String TAG = "GrowLightManager";
    /**
     * Listener key meaning "every device"; Dispatch notifies listeners under this key for every
     * dst.
     */
    public static final String DEF_TYPE = "all";
    /*默认通信方式*/
    public static final int COMM_TYPE_DEFAULT = 0;
    /*本地局域网通信*/
    public static final int COMM_TYPE_LOCAL = 1;
    /*AWS IOT通信*/
    public static final int COMM_TYPE_AWS_IOT = 2;
    /**
     * Starts at a random value from 0 to 9999999 and is only changed inside the synchronized
     * setBaseData, which hands each command the next value.
     */
    private int seq;
    private LocalWiFiUtil mLocalWiFi;
    private IotWiFiUtil mIotWiFi;
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private volatile static GrowLightManager instance;
    private final Dispatch mDispatch;

    private GrowLightManager() {
        seq = new Random().nextInt(10000000);
        if (mLocalWiFi == null) {
            mLocalWiFi = new LocalWiFiUtil();
        }
        if (mIotWiFi == null) {
            mIotWiFi = new IotWiFiUtil();
        }
        mDispatch = new Dispatch();
    }


    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two managers.
     */
    public static GrowLightManager getInstance() {
        if (instance == null) {
            synchronized (GrowLightManager.class) {
                if (instance == null) {
                    instance = new GrowLightManager();
                }
            }
        }
        return instance;
    }

    public void clearDefaultConfig() {

    }

    /**
     * 补光灯开关
     */
    public void switchOn(String codeId) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        sw.switchX = "on";
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }

    /***
     * 关
     */
    public void switchOff(String codeId) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        sw.switchX = "off";
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }


    /**
     * 补光灯亮度和色温
     */
    public void switchCw(String codeId, int brt, int ct) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        StringBuilder sb = new StringBuilder();
        sb.append("cw");
        // switchCwLum and switchCwCt pass -1 for the value they leave out; how -1 is written is
        // decided by GrowStringUtils.packagePara.
        GrowStringUtils.packagePara(sb, brt, ct);
        sw.switchX = sb.toString();
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }


    /**
     * 补光灯亮度
     */
    public void switchCwLum(String codeId, int brt) {
        // Brightness only: ct is -1.
        switchCw(codeId, brt, -1);
    }


    /**
     * 补光灯色温
     */
    public void switchCwCt(String codeId, int temp) {
        // Colour temperature only: brt is -1.
        switchCw(codeId, -1, temp);
    }


    /**
     * 炫彩灯光
     */
    public void switchRgb(String codeId, int color /*Color*/, int bright) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        StringBuilder sb = new StringBuilder();
        sb.append("rgb");
        // Color.red/green/blue take the 0 to 255 channels of an ARGB int and drop alpha; for
        // example, 0xFF336699 gives 51, 102 and 153.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        GrowStringUtils.packagePara(sb, red, green, blue, bright);
        sw.switchX = sb.toString();
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }

    /**
     * 炫彩灯光-无亮度
     */
    public void switchNolyRgb(String codeId, int color) {
        // -1 stands in for brightness, so only the three channels carry values.
        switchRgb(codeId, color, -1);
    }

    /**
     * 炫彩灯光-仅亮度
     */
    public void switchRgbLum(String codeId, int bright) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        StringBuilder sb = new StringBuilder();
        sb.append("rgb");
        // Brightness-only variant; -1 fills each colour channel slot.
        GrowStringUtils.packagePara(sb, -1, -1, -1, bright);
        sw.switchX = sb.toString();
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }

    /**
     * 设置补光灯模式
     */
    public void switchScene(String codeId, int color) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        StringBuilder sb = new StringBuilder();
        sb.append("scn");
        // The int argument is packed as the single parameter after the "scn" prefix.
        GrowStringUtils.packagePara(sb, color);
        sw.switchX = sb.toString();
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }

    /**
     * 设置补光灯动态灯效
     *
     * @param cmdEffect
     */
    public void switchEft(String codeId, int cmdEffect) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        StringBuilder sb = new StringBuilder();
        sb.append("eft");
        GrowStringUtils.packagePara(sb, cmdEffect);
        sw.switchX = sb.toString();
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }

    /**
     * 设置补光亮度
     */
    public void switchLum(String codeId, int lum) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        StringBuilder sb = new StringBuilder();
        sb.append("lum");
        GrowStringUtils.packagePara(sb, lum);
        sw.switchX = sb.toString();
        updateShadow(sw, COMM_TYPE_DEFAULT);
    }

    /**
     * Four channel values follow the "led" prefix in the order r, g, b, c.
     */
    public void switchLed(String codeId, int r, int g, int b, int c) {
        GrowWiFiLightComm sw = new GrowWiFiLightComm();
        sw.dst = codeId;
        StringBuilder sb = new StringBuilder();
        sb.append("led");
        GrowStringUtils.packagePara(sb, r, g, b, c);
        sw.switchX = sb.toString();
        updateShadow(sw, COMM_TYPE_DEFAULT);

    }


    /**
     * 添加场景
     */
    public void addScene(String dst, PlantLightSceneDto plantLightScene) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        // The plscn map is keyed by the scene id as a string; its value is the packed scene
        // description.
        mGrowWiFiLightComm.plscn.put(String.valueOf(plantLightScene.getId()), GrowStringUtils.packageScenePara(plantLightScene));
        mGrowWiFiLightComm.dst = dst;
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 删除或者停用场景
     *
     * @param sceneId
     */
    public void delScene(String dst, int sceneId) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        // An empty value under the scene id is the only difference from addScene and marks the
        // scene for deletion or disabling.
        mGrowWiFiLightComm.plscn.put(String.valueOf(sceneId), "");
        mGrowWiFiLightComm.dst = dst;
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 添加定时器
     */
    public void addTimer(String dst, PlantLightTimerDto plantLightTimer) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.dst = dst;
        // The plalm entry is keyed by the timer id as a string; its value is the packed timer
        // description.
        mGrowWiFiLightComm.plalm.put(String.valueOf(plantLightTimer.getId()), GrowStringUtils.packageTimerPara(plantLightTimer));
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 删除或停用闹钟
     *
     * @param alarmId
     */
    public void removeTimer(String dst, int alarmId) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.dst = dst;
        // An empty value under the alarm id marks it for deletion or disabling, mirroring
        // delScene.
        mGrowWiFiLightComm.plalm.put(String.valueOf(alarmId), "");
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 添加倒计时
     *
     * @param onTime
     * @param op
     */
    public void addCountdown(String dst, long onTime, String op) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.timer = new GrowWiFiLightComm.TimerBean();
        mGrowWiFiLightComm.dst = dst;
        GrowWiFiLightComm.TimerBean timer = mGrowWiFiLightComm.timer;
        // The (int) cast keeps only the low 32 bits, so onTime must fit in an int.
        timer.setPts((int) onTime);
        timer.setOp(op);
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 删除倒计时
     *
     * @param op
     */
    public void removeCountdown(String dst, String op) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.timer = new GrowWiFiLightComm.TimerBean();
        mGrowWiFiLightComm.dst = dst;
        GrowWiFiLightComm.TimerBean timer = mGrowWiFiLightComm.timer;
        // pts 0 with the same op is the only thing that separates a removal from addCountdown.
        timer.setPts(0);
        timer.setOp(op);
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }


    /**
     * 上电自动模式
     */
    public void setPoweron(String dst, PlantLightPoweronDto plantLightPoweron) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.dst = dst;
        // The power-on behaviour travels as the string built by packagePowerOnPara.
        mGrowWiFiLightComm.poweron = GrowStringUtils.packagePowerOnPara(plantLightPoweron);
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 隶属的组
     *
     * @param groupName
     */
    public void setGroup(String codeId, String groupName) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.dst = codeId;
        mGrowWiFiLightComm.group = groupName;
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 设置时区
     *
     * @param timeZone
     */
    public void setTimeZone(String codeId, TimeZoneDto timeZone) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.dst = codeId;
        GrowWiFiLightComm.TzBean tz = new GrowWiFiLightComm.TzBean();
        // Both the zone id and its tz string are sent, taken from the supplied TimeZoneDto.
        tz.setId(timeZone.getTimeZoneID());
        tz.setStr(timeZone.getTzstr());
        mGrowWiFiLightComm.tz = tz;
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * Set the current time zone after a short delay
     */
    public void setGroupTimeZoneAndSwitch(String codeId) {
        // Emits once after 1.5 s on RxJava's default timer scheduler; the subscription is not
        // kept, so it cannot be cancelled and fires even if the caller is gone.
        Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe((aLong) -> {
            TimeZoneDto timeZoneDto = TimeZoneUtils.getTimeZoneDto();
            // Does nothing when no zone can be resolved or its id is empty.
            if (timeZoneDto != null && !TextUtils.isEmpty(timeZoneDto.getTimeZoneID())) {
                setTimeZone(codeId, TimeZoneUtils.getTimeZoneDto());
            }
        });
    }

    /**
     * 定位灯具
     */
    public void positionLight(String codeId) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.dst = codeId;
        // positionLight and clearDefaultConfigAndUp send the same fixed constant, in hi and in
        // clear respectively.
        mGrowWiFiLightComm.hi = 20201208;
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * 清除默认配置
     */
    public void clearDefaultConfigAndUp(String codeId) {
        GrowWiFiLightComm mGrowWiFiLightComm = new GrowWiFiLightComm();
        mGrowWiFiLightComm.dst = codeId;
        mGrowWiFiLightComm.clear = 20201208;
        updateShadow(mGrowWiFiLightComm, COMM_TYPE_DEFAULT);
    }

    /**
     * Synchronized so that concurrent commands each get a distinct seq and no increment is lost.
     */
    private synchronized void setBaseData(GrowWiFiLightComm command) {
        seq++;
        String currentUserCode = Http.getUserCode();
        command.src = currentUserCode;
        command.seq = seq;
        long timeStampSecond = DateUtils.getTimeStampSecond();
        // Seconds since the epoch are narrowed to int, which holds such values only up to 2^31 −
        // 1.
        command.setpts = (int) timeStampSecond;
    }


    /**
     * @param command       指令Bean
     * @param communicateType
     */
    public void updateShadow(GrowWiFiLightComm command, int communicateType) {
        // Must run before obj2Json so that seq, src and setpts appear in the serialised JSON.
        setBaseData(command);
        String json = GrowWiFiLightComm.obj2Json(command);

        // Any value other than COMM_TYPE_LOCAL or COMM_TYPE_AWS_IOT, including COMM_TYPE_DEFAULT
        // (0) or an unknown 7, takes the default branch and sends on both channels.
        switch (communicateType) {
            default:
                /*局域网||Iot指令都发送--保持设备状态同步*/
                mLocalWiFi.updateShadow(command.dst, json);
                mIotWiFi.updateShadow(command.dst, json);
                break;
            case COMM_TYPE_LOCAL:
                /*局域网指令*/
                mLocalWiFi.updateShadow(command.dst, json);
                break;
            case COMM_TYPE_AWS_IOT:
                /*Iot指令*/
                mIotWiFi.updateShadow(command.dst, json);
                break;
        }

    }


    /**
     * 获取AWS IOT 数据
     *
     * @param codeId
     * @param iotJson
     */
    public void loadingIotData(String codeId, String iotJson, boolean allData) {
        // Only JSON containing "reported" changes the cache; see Dispatch.loadingIotData for the
        // replace and merge rules.
        mDispatch.loadingIotData(codeId, iotJson, allData);
    }

    /**
     * 添加所有灯的数据通知
     *
     * @param needIotListener
     */
    public void addIotListener(IotUpdateListener needIotListener) {
        // Registers under DEF_TYPE, so the listener hears about every device and receives "all" as
        // its key.
        addIotListener(DEF_TYPE, needIotListener);
    }

    /**
     * 添加对应ID灯的数据通知
     *
     * @param dst         ID
     * @param iotListener
     */
    public void addIotListener(String dst, IotUpdateListener iotListener) {
        mDispatch.addIotListener(dst, iotListener);
    }

    /**
     * 移除注册
     *
     * @param iotListener
     */
    public void removeIotListener(IotUpdateListener iotListener) {
        // Removes the listener from every key, whether it was registered for one device or for
        // all.
        mDispatch.removeIotListener(iotListener);
    }

    /**
     * 获取IOT灯数据
     */
    public GrowWIFiIotBean getGrowLightData(String codeId) {
        // Returns null until IoT data with "reported" has arrived for codeId; otherwise returns
        // the live cached object, which later merges may change.
        return mDispatch.getGrowWIFiIotBean(codeId);
    }

}
