/*
 * Singleton that listens to Telink Bluetooth mesh SDK events through MyApplication, turns
 * notification payloads into app event objects, and posts them on the default EventBus.
 * addEventListener links opcode bytes to type names and subscribes this object. performed then
 * sends scan, connection and status-change events straight out. Every other NotificationEvent goes
 * to switchNotificationEvent, which callers may also invoke directly with isGatewayBack set to
 * mark a copy that came through a gateway. Callers set deviceType and seriesCategory; they decide
 * which parser handles opcode -7, so they must match the device on screen before its replies
 * arrive. Online-status replies also update the current device held by MyApplication.
 */
package cn.welnovel.lhzm.api.mesh;

import android.os.Looper;
import android.text.TextUtils;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.AlarmInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BarnLampMesh;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.InductorLampMesh;
import cn.welnovel.lhzm.bean.LinearLampMesh;
import cn.welnovel.lhzm.bean.MeshNetworkUpgradeInfo;
import cn.welnovel.lhzm.event.GetBarnLampEvent;
import cn.welnovel.lhzm.event.GetInductorLampEvent;
import cn.welnovel.lhzm.event.GetLinearLampEvent;
import cn.welnovel.lhzm.event.GetMeshDeviceTime;
import cn.welnovel.lhzm.event.LightBeltDynamicEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshDeviceUpgradeStateEvent;
import cn.welnovel.lhzm.event.MeshLightAlarmInfoEvent;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.MeshLightGroupEvent;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.MeshLightScanEvent;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.MeshNetworkUpgradeEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnDeviceStateEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.PowerStateEvent;
import cn.welnovel.lhzm.event.ServiceConnectedEvent;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;

import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.LeScanEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Mesh返回数据处理
 */

public class MeshBack implements EventListener<String> {

    private final static String TAG = "MeshBack";
    /**
     * Starts at 0; only the opcode -7 branch in switchNotificationEvent reads it.
     */
    private int deviceType;
    /**
     * Starts at 0; read together with deviceType only when opcode -7 is dispatched.
     */
    private int seriesCategory;

    private static MeshBack instance;

    /**
     * Lazily creates the single instance. The method is synchronized, so concurrent first calls
     * still share one object and one set of listener registrations.
     */
    public static synchronized MeshBack getInstance() {
        if (instance == null) {
            instance = new MeshBack();
        }
        return instance;
    }

    private MeshBack() {
    }

    /**
     * @注册事件
     */
    public void addEventListener() {
        // Each opcode byte is registered under a type name, and the same names are subscribed
        // below. Notifications with these opcodes therefore reach performed under those names and
        // fall into its default branch.
        NotificationEvent.register((byte) -7, "com.telink.bluetooth.light.GET_MESH_LIGHT_INFO");
        NotificationEvent.register((byte) -10, "com.telink.bluetooth.light.EVENT_DEVICE_INFO");
        NotificationEvent.register((byte) -9, "com.telink.bluetooth.light.GET_MESH_REMOTER_INFO");
        NotificationEvent.register((byte) -13, "com.telink.bluetooth.light.GET_MESH_COUNTDOWN_INFO");
        NotificationEvent.register((byte) -5, "com.telink.bluetooth.light.GET_MESH_LIGHT_POWER_STATE");
        NotificationEvent.register((byte) -37, "com.telink.bluetooth.light.GET_LIGHT_BRIGHTNESS_RESPONSE");

        // Each subscription routes that event type to performed. Types without their own case
        // there, such as EVENT_ONLINE_STATUS, EVENT_GET_TIME or EVENT_GET_GROUP, are handled only
        // when the delivered object is a NotificationEvent.
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_DEVICE_INFO", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.GET_MESH_LIGHT_INFO", this);
        //设备状态信息更新
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this); // 状态改变
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this); // 在线状态
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_GET_TIME", this); // 时间
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_OFFLINE", this); // 掉线消息
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);//连接异常
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.GET_MESH_REMOTER_INFO", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.GET_MESH_COUNTDOWN_INFO", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.GET_MESH_LIGHT_POWER_STATE", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_GET_SCENE", this);

        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_COMPLETED", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);

        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this);
        MyApplication.getApp().addEventListener("com.telink.bluetooth.light.GET_LIGHT_BRIGHTNESS_RESPONSE", this);

    }

    public void removeEventListener() {
        // Undoes addEventListener through MyApplication's removeEventListener, passing this
        // listener.
        MyApplication.getApp().removeEventListener(this);
    }

    public void setDeviceType(int deviceType) {
        // Takes effect for the next opcode -7 reply; earlier replies are not re-parsed.
        this.deviceType = deviceType;
        Logger.d(TAG + "--deviceType = " + deviceType);
    }

    public void setSeriesCategory(int seriesCategory) {
        this.seriesCategory = seriesCategory;
        Logger.d(TAG + "--seriesCategory = " + seriesCategory);
    }

    public boolean isMainThread() {
        // Returns true only when the calling thread is the thread that owns the Android main
        // Looper.
        Looper mainLooper = Looper.getMainLooper();
        Thread thread = mainLooper.getThread();
        Thread currentThread = Thread.currentThread();
        return thread == currentThread;
    }

    @Override
    public void performed(Event<String> event) {
        // The SDK may deliver a null event; it is ignored instead of reaching the switch.
        if (event == null) return;

        String type = event.getType();
        switch (type) {
            case "com.telink.bluetooth.light.EVENT_LE_SCAN":// 搜索设备结果返回
                onLeScanEvent((LeScanEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT":
                // Scan results use state 1 with the scan args, timeout uses 2 and completion uses
                // 3; the last two carry no payload.
                EventBus.getDefault().post(new MeshLightScanEvent(2, null));
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_COMPLETED":
                EventBus.getDefault().post(new MeshLightScanEvent(3,null));
                break;
            case "com.telink.bluetooth.light.EVENT_OFFLINE":
                // Offline and error events post the same empty OffLineNotifyEvent, so subscribers
                // cannot tell them apart.
                offLineNotify();
                break;
            case "com.telink.bluetooth.light.EVENT_ERROR":
                offLineNotify();
                break;
            case "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED":
                onServiceConnectedEvent();
                break;
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                // Only a DeviceEvent is forwarded; the log line then reads the status from the
                // args cast to DeviceInfo.
                if (event instanceof DeviceEvent) {
                    DeviceEvent deviceEvent = (DeviceEvent) event;
                    onDeviceEventNotify(deviceEvent);
                    LogUtil.e("---DeviceEvent---status:" + ((DeviceInfo) deviceEvent.getArgs()).status);
                }
                break;
            default:
                // Any subscribed type without its own case lands here. It is parsed only when it
                // is a NotificationEvent, and the opcode then picks the parser.
                if (event instanceof NotificationEvent) {
                    NotificationEvent notificationEvent = (NotificationEvent) event;
                    int meshAddress = ((NotificationInfo) notificationEvent.getArgs()).deviceInfo.meshAddress;
                    int src = ((NotificationInfo) notificationEvent.getArgs()).src;
                    byte[] params = ((NotificationInfo) notificationEvent.getArgs()).params;

                    // The int opcode is narrowed to a byte so it can match the negative case
                    // labels; for example 0xF9 (249) becomes -7.
                    byte opcode = (byte) ((NotificationInfo) notificationEvent.getArgs()).opcode;
                    // Events from the SDK are always passed with isGatewayBack false.
                    switchNotificationEvent(opcode, params, src, notificationEvent, false);
                }
                break;
        }
    }

    /***
     * @定时处理
     */
    private void timingProcess() {
        Flowable.interval(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });

    }

    /**
     * 标准芯片的消息处理
     */
    public synchronized void switchNotificationEvent(byte opCode, byte[] params, int src, NotificationEvent notificationEvent, boolean isGatewayBack) {
        // synchronized, so SDK callbacks and gateway callers never parse at the same time or race
        // on deviceType. Gateway copies are dropped while the selected device is online, or while
        // the selected group has online members. For example, an online single device with
        // isGatewayBack true returns here before any parser runs. With no selected device, every
        // copy passes.
        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        if (deviceInfo != null) {
            if (deviceInfo.isGroup()) {
                if (!ListUtil.isEmpty(deviceInfo.getGroupOnlineDevice())) {
                    if (isGatewayBack) return;
                }
            } else {
                if (deviceInfo.isDeviceOnLine()) {
                    if (isGatewayBack) return;
                }
            }
        }
        // Opcodes without a case, including registered ones with no handler, are silently ignored.
        switch (opCode) {
            case -36:// 在线状态
                onlineStatusNotify(params, notificationEvent, isGatewayBack);
                break;
            case -63:
                onGetSceneNotify(params, src);
                break;
            case -44:
                onGroupNotify(params, src);
                break;
            case -56:// 设备状态
                onDeviceStateNotify(notificationEvent);
                break;
            case -7:
                // && binds tighter than ||, and branch order decides the parser. Type 10 or 12
                // with series 8 goes to the barn lamp, type 10 with series 10 to the inductor
                // lamp and to the barn lamp (its two screens read it with those two clients; the
                // barn parser posts only answers led by 0x81), and any other series of 10 or 12
                // falls through to the timer parser. With the default type 0, opcode -7 is ignored.
                if (deviceType == 10 && seriesCategory == 8 || deviceType == 12 && seriesCategory == 8 || deviceType == 5) {
                    onBarnLightInfoNotify(params);
                } else if (deviceType == 1 && seriesCategory == 3 || deviceType == 1 && seriesCategory == 32 || deviceType == 10 && seriesCategory == 10) {
                    if (deviceType == 10) onBarnLightInfoNotify(params);
                    onInductorLampInfoNotify(params);
                } else if (deviceType == 16) {
                    onLinearLampInfoNotify(params);
                } else if (deviceType == 4 || deviceType == 21 || deviceType == 18 || deviceType == 20 || deviceType == 2 || deviceType == 8 || deviceType == 9 || deviceType == 10 || deviceType == 11 || deviceType == 19 || deviceType == 12) {
                    onTimerNotify(params, src, isGatewayBack);// 定时值更新
                }

                break;
            case -9:
                // The same payload goes to two parsers with different minimum lengths. Seven to
                // nine bytes post only a remote event; ten or more post both a remote event and a
                // smart-panel event.
                onRemoterInfoNotify(params, src);
                onSmartPanelInfoNotify(params, src);
                break;
            case -13:
                // Countdown and timer replies keep the gateway flag, so subscribers can see where
                // the reply came from.
                onCountdownInfo(params, src, isGatewayBack);
                break;
            case -5:
                onPowerStateInfo(params, isGatewayBack);
                break;
            case -10:
                onStatusNotify(params, src);
                break;
            case -23:
                getTimeNotify(params);
                break;
            case -37:
                onDeviceUpgradeStateNotify(params);
                break;
            default:
                break;
        }
    }

    private void onDeviceUpgradeStateNotify(byte[] params) {
        // Needs at least six bytes. Byte 0 is the upgrade type and byte 1 the state. Bytes 2 and 3
        // are combined by ByteUtil.byteArrayToInt into the packet total.
        if (params == null || params.length < 6) {
            return;
        }
        int upgradeType = params[0] & 0xff;
        int state = params[1] & 0xff;
        int pkgsum = ByteUtil.byteArrayToInt(params[2], params[3]);
        // The version text is the hex of byte 4 followed by the hex of byte 5, passed through
        // StringUtil.addZeroForNum with length 2. For example, byte 4 = 0x1 gives the leading "1".
        String zigbeeVersion = Integer.toHexString(params[4] & 0xff) + StringUtil.addZeroForNum(Integer.toHexString(params[5] & 0xff), 2);
        MeshDeviceUpgradeStateEvent event = new MeshDeviceUpgradeStateEvent(upgradeType, state, pkgsum, zigbeeVersion);
        EventBus.getDefault().post(event);
    }


    private void onPowerStateInfo(byte[] params, boolean isGatewayBack) {
        // A null payload posts nothing.
        if (params == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // Becomes false at the first non-zero byte. An empty array or an all-zero payload keeps it
        // true and takes the bare-event path below.
        boolean isDataEmpty = true;
        for (int i = 0; i < params.length; i++) {
            sb.append("params[" + i + "] = " + (((int) params[i]) & 0xFF) + "; ");
            if (isDataEmpty && params[i] != 0) {
                isDataEmpty = false;
            }
        }
        if (isDataEmpty) {
            // The all-zero case posts a LightBeltDynamicEvent with nothing set, not even the
            // gateway flag, and stops before the length check.
            LightBeltDynamicEvent event = new LightBeltDynamicEvent();
            EventBus.getDefault().post(event);
            return;
        }
        // Non-zero payloads shorter than eight bytes are dropped, because both layouts below read
        // bytes 1 to 7.
        if (params.length < 8) {
            return;
        }
        int type = params[0] & 0xff;
        // Types 0xA5, 0x75 and 0 share one eight-byte layout. Any other type except 0x79 posts
        // nothing.
        if (type == 0xA5 || type == 0x75 || type == 0) {
            int status = params[1] & 0xff;
            int isTiming = params[2] & 0xff;
            int isAlram = params[3] & 0xff;
            int hour = params[4] & 0xff;
            int minute = params[5] & 0xff;
            int second = params[6] & 0xff;
            int bright = params[7] & 0xff;

            // The last argument is true only for type 0xA5; types 0x75 and 0 pass false.
            PowerStateEvent event = new PowerStateEvent(type, status, isTiming, isAlram, hour, minute, second, bright, type == 0xA5);
            EventBus.getDefault().post(event);
            LogUtil.e("=onPowerStateInfo=" + event.toString());
        } else if (type == 0x79) {//动态模式
            LightBeltDynamicEvent event = new LightBeltDynamicEvent();
            event.setGateway(isGatewayBack);
            event.setSceneId(params[1] & 0xFF);
            int colorId = params[2] & 0xFF;
            int int2 = params[3] & 0xFF;
            int int3 = params[4] & 0xFF;
            int int4 = params[5] & 0xFF;
            int int5 = params[6] & 0xFF;
            int int6 = params[7] & 0xFF;
            event.setColorId(colorId);
            // With color id 0xFF, bytes 3 and 4 are mode and spot count, and bytes 5 and 6 are
            // combined by ByteUtil into the delay; byte 7 is not used. Any other id reads bytes 3
            // to 7 as red, green, blue, cct and brightness.
            if (colorId == 0xFF) {
                event.setMode(int2);
                event.setSpotNumber(int3);
                event.setDelayTime(ByteUtil.byteArrayToInt(int4, int5));
            } else {
                event.setRed(int2);
                event.setGreen(int3);
                event.setBlue(int4);
                event.setCct(int5);
                event.setBrightness(int6);
            }
            EventBus.getDefault().post(event);
            LogUtil.e("=LightBeltDynamicEvent=" + event.toString());
        }

    }

    /**
     * 设备状态返回
     */
    private void onDeviceStateNotify(NotificationEvent event) {
        // The whole NotificationEvent is wrapped without parsing; subscribers decode it
        // themselves.
        OnDeviceStateEvent deviceStateEvent = new OnDeviceStateEvent(event);
        EventBus.getDefault().post(deviceStateEvent);
    }

    /**
     * 扫描设备
     */
    private void onLeScanEvent(LeScanEvent event) {

        // State 1 marks a found device; the scan args are passed on as they are.
        MeshLightScanEvent scanEvent = new MeshLightScanEvent(1, event.getArgs());
        EventBus.getDefault().post(scanEvent);
    }

    /***
     * 处理设备在线状态
     */
    private void onlineStatusNotify(byte[] params, NotificationEvent event, boolean isGatewayBack) {

        LogUtil.e(TAG + "-onlineStatusNotify---" + Arrays.toString(params)+"---isGateway:"+isGatewayBack);
        // Needs six bytes. Byte 0 is the mesh address, so only addresses 0 to 255 can be reported.
        // A non-zero byte 1 means connected, and byte 2 is the type that selects the layout.
        if (params == null || params.length < 6) {
            return;
        }
        int meshAddress = params[0] & 0xFF;
        int status = params[1] & 0xFF;
        int type = params[2] & 0xFF;
        // Defaults are used when a layout leaves a field unset: temperature 255, scene 255, color
        // 0, brightness 0.
        int temperature = 255;
        int rgbColor = 0;
        int sceneId = 255;
        int brightness = 0;
        // For types up to 100, byte 3 is brightness. A value of 252 in byte 4 means the
        // temperature is in byte 5 and the scene stays 255. For example, [5,1,50,80,252,40] gives
        // brightness 80, temperature 40 and scene 255.
        if (type <= 100) {
            brightness = params[3] & 0xFF;
            temperature = params[4] & 0xFF;
            if (temperature == 252) {
                temperature = params[5] & 0xFF;
            } else {
                sceneId = params[5] & 0xFF;
            }
        } else if (type == 201) {
            brightness = params[3] & 0xFF;
            temperature = params[4] & 0xFF;
            sceneId = params[5] & 0xFF;
        } else {
            // Every other type above 100 reads bytes 3 to 5 as red, green and blue through
            // ColorUtils. Brightness, temperature and scene keep their defaults.
            rgbColor = ColorUtils.getRgbToColor(params[3] & 0xFF, params[4] & 0xFF, params[5] & 0xFF);
        }
        OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(meshAddress, type, brightness, temperature, sceneId, status != 0, rgbColor);
        onlineStatusEvent.setTypeTelink();
        // This runs before setRgbState and setGateway. The cached device is therefore filled from
        // values set by the constructor and setTypeTelink only.
        setMyApplicationDeviceInfo(onlineStatusEvent, isGatewayBack);
        // The RGB flag follows the same split as the layout above: any type over 100, including
        // 201.
        onlineStatusEvent.setRgbState(type > 100);//100以内是暖光
        onlineStatusEvent.setGateway(isGatewayBack);
        EventBus.getDefault().post(onlineStatusEvent);
    }

    /**
     * 给当前在控制的设备赋值属性
     */
    private void setMyApplicationDeviceInfo(OnlineStatusEvent event, boolean isGatewayBack) {
        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        // Only a reply whose one-byte address equals the selected device's mesh address updates
        // it. A non-numeric address string makes Integer.parseInt throw NumberFormatException out
        // of this call.
        if (deviceInfo != null && StringUtil.unEmpty(deviceInfo.getMeshAddress()) && Integer.parseInt(deviceInfo.getMeshAddress()) == event.getMeshAddress()) {
            int meshAddress = event.getMeshAddress();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress()) && meshAddress == Integer.parseInt(deviceInfo.getMeshAddress())) {
                deviceInfo.setLightBrightness(event.getBrightness());
                deviceInfo.setTemperature(event.getTemperature());
                deviceInfo.setSceneMode(event.getSceneMode());
                deviceInfo.setTenTimingId(event.getTenId());
                deviceInfo.setDownLightRgb(event.getRgb());
                // A gateway reply only marks gateway reachability as true and never changes the
                // direct online flag. A direct reply sets that flag from the status byte, which
                // can clear it.
                if (isGatewayBack) {
                    deviceInfo.setGatewayOnLine(true);
                } else {
                    deviceInfo.setDeviceOnLine(event.isConnected());
                }
            }
        }
    }

    /***
     * 获取时间
     */
    private void getTimeNotify(byte[] params) {
        StringBuffer sb = new StringBuffer();
        // Builds a dash-separated unsigned dump for the log; the loop expects non-null params.
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i] & 0xFF).append("-");
        }
        Logger.e("-getTimeNotify-" + sb.toString());
        // Bytes 4 to 6 are hour, minute and second; bytes 0 to 3 are not used. For example,
        // 13:05:30 gives (13*60+5)*60+30 = 47130 seconds since midnight. Shorter payloads are only
        // logged.
        if (params.length >= 7) {
            int hour = params[4] & 0xFF;
            int minutes = params[5] & 0xFF;
            int seconds = params[6] & 0xFF;
            int time = (hour * 60 + minutes) * 60 + seconds;
            EventBus.getDefault().post(new GetMeshDeviceTime(time));
        }
    }

    /***
     * mesh谷仓灯信息返回
     */
    private void onBarnLightInfoNotify(byte[] params) {
        // Needs nine bytes. Bytes 1 to 8 are always parsed and logged. The event is posted only
        // when byte 0 equals 0x81, compared as the signed byte -127.
        if (params == null || params.length < 9) {
            return;
        }
        int red = params[1] & 0xFF;
        int green = params[2] & 0xFF;
        int blue = params[3] & 0xFF;
        int brightness = params[4] & 0xFF;
        int mode = params[5] & 0xFF;
        int speed = params[6] & 0xFF;
        int deviceId = params[7] & 0xFF;
        int dimming = params[8] & 0xFF;

        BarnLampMesh barnLampMesh = new BarnLampMesh(red, green, blue, brightness, mode, speed, deviceId, dimming);
        Logger.d("MeshBack" + "---BarnLampActivity---" + Arrays.toString(params) + barnLampMesh.toString());
        if (params[0] == (byte) 0x81) {
            GetBarnLampEvent infoEvent = new GetBarnLampEvent(barnLampMesh);
            EventBus.getDefault().post(infoEvent);
        }
    }

    /**
     * 感应灯数据
     */
    private void onInductorLampInfoNotify(byte[] params) {

        // An empty payload posts nothing. Byte 0 is split by ByteUtil.highByteToInt and
        // lowByteToInt into switchL and light, which choose the layout.
        if (params == null || params.length < 1) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            stringBuffer.append(params[i] & 0xf).append("===");
        }
        Logger.e("-onInductorLampInfoNotify === " + Arrays.toString(params));
        int switchL = ByteUtil.highByteToInt(params[0]);
        int light = ByteUtil.lowByteToInt(params[0]);
        int value = 0;
        int startHour = 0;
        int startMinute = 0;
        int endHour = 0;
        int endMinute = 0;
        int type = 0;
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        // Only switchL 0 reads more bytes. Any other value posts an event with only switchL and
        // light set and type forced to 1.
        if (switchL == 0) {
            if (light == 0) {
                // Light 0 reads three values from bytes 1 to 3 and needs four bytes. A shorter
                // payload posts nothing.
                if (params.length < 4) {
                    return;
                }
                value = params[1] & 0xFF;
                value1 = params[2] & 0xFF;
                value2 = params[3] & 0xFF;
            } else {
                if (params.length < 5) {
                    return;
                }
                // Every light value other than 0 reads a start time and an end time from bytes 1
                // to 4. A light value above 3 stops after this schedule.
                startHour = params[1] & 0xFF;
                startMinute = params[2] & 0xFF;
                endHour = params[3] & 0xFF;
                endMinute = params[4] & 0xFF;
                // 24点按23:59处理
                if (endHour == 24) {
                    endHour = 23;
                    endMinute = 59;
                }
                // Light 1 needs ten bytes: byte 5 is the type, and bytes 6 to 9 fill value1 to
                // value4.
                if (light == 1) {
                    if (params.length < 10) {
                        return;
                    }
                    type = params[5] & 0xFF;
                    value1 = params[6] & 0xFF;
                    value2 = params[7] & 0xFF;
                    value3 = params[8] & 0xFF;
                    value4 = params[9] & 0xFF;
                } else if (light == 2) {
                    if (params.length < 8) {
                        return;
                    }
                    // Light 2 needs eight bytes; byte 7 goes to value1 and byte 6 to value2, the
                    // reverse of byte order.
                    type = params[5] & 0xFF;
                    value1 = params[7] & 0xFF;
                    value2 = params[6] & 0xFF;
                } else if (light == 3) {
                    if (params.length < 7) {
                        return;
                    }
                    // Light 3 needs seven bytes and leaves type 0, so type becomes 1 below.
                    value1 = params[5] & 0xFF;
                    value2 = params[6] & 0xFF;
                }
            }
        }
        // A zero type, including every layout that never sets it, is posted as 1.
        if (type == 0) {
            type = 1;
        }
        InductorLampMesh inductorLampMesh = new InductorLampMesh(switchL, light, value, startHour, startMinute,
                endHour, endMinute, type, value1, value2, value3, value4);
        EventBus.getDefault().post(new GetInductorLampEvent(inductorLampMesh));
    }

    /**
     * 线性灯数据
     */
    private void onLinearLampInfoNotify(byte[] params) {

        // An empty payload posts nothing. Byte 0 is split by ByteUtil into switchL and light. Only
        // switchL 0 with light 4, 5 or 6 fills values; any other pair posts all zeros.
        if (params == null || params.length < 1) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            stringBuffer.append(params[i] & 0xf).append("===");
        }

        int switchL = ByteUtil.highByteToInt(params[0]);
        int light = ByteUtil.lowByteToInt(params[0]);

        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        int value5 = 0;
        int value6 = 0;
        int value7 = 0;
        int value8 = 0;
        int value9 = 0;
        int value10 = 0;
        int value11 = 0;
        int value12 = 0;
        int value13 = 0;
        int value14 = 0;
        int value15 = 0;
        int value16 = 0;
        if (switchL == 0) {
            // Light 4 needs four bytes and fills value1 to value3 from bytes 1 to 3.
            if (light == 4) {
                if (params.length < 4) {
                    return;
                }
                value1 = params[1] & 0xFF;
                value2 = params[2] & 0xFF;
                value3 = params[3] & 0xFF;
            } else if (light == 5) {
                if (params.length < 7) {
                    return;
                }
                // Light 5 needs seven bytes. Byte 3 goes to value7 and byte 4 to value6, so those
                // two are swapped compared with byte order.
                value4 = params[1] & 0xFF;
                value5 = params[2] & 0xFF;
                value7 = params[3] & 0xFF;
                value6 = params[4] & 0xFF;
                value8 = params[5] & 0xFF;
                value9 = params[6] & 0xFF;
            } else if (light == 6) {
                if (params.length < 10) {
                    return;
                }
                // Light 6 needs ten bytes. Bytes 6 and 7 reuse the value2 and value3 slots that
                // light 4 fills from bytes 1 and 2.
                value10 = params[1] & 0xFF;
                value11 = params[2] & 0xFF;
                value12 = params[3] & 0xFF;
                value13 = params[4] & 0xFF;
                value14 = params[5] & 0xFF;
                value2 = params[6] & 0xFF;
                value3 = params[7] & 0xFF;
                value15 = params[8] & 0xFF;
                value16 = params[9] & 0xFF;
            }
        }
        LinearLampMesh linearLampMesh = new LinearLampMesh(switchL, light, value1, value2, value3, value4, value5, value6,
                value7, value8, value9, value10, value11, value12, value13, value14, value15, value16);
        // The event is marked as not coming from the cache, since it was built from a live reply.
        linearLampMesh.setCacheInfo(false);
        LogUtil.e("-onLinearLampInfoNotify === " + linearLampMesh.toString());
        EventBus.getDefault().post(new GetLinearLampEvent(linearLampMesh));
    }

    private void onStatusNotify(byte[] params, int src) {
        // Null or empty payloads post nothing. Only a payload starting with 0xFE 0xC9 is read as a
        // mesh-network upgrade record, and that needs ten bytes.
        if (params != null && params.length > 0) {
            if (params.length > 1 && (params[0] & 0xFF) == 0xFE && (params[1] & 0xFF) == 0xc9) {
                if (params.length < 10) {
                    return;
                }
                int isUpgrading = params[2] & 0xFF;
                int packets = params[3] & 0xFF;
                int elapsed = params[4] & 0xFF;
                int readyTimes = params[5] & 0xFF;
                int outofTimes = params[6] & 0xFF;
                int resultByte = params[7] & 0xFF;
                // Byte 7 is split: the top bit is the result and the low seven bits are the code.
                // For example, 0x83 gives result 1 and code 3. The sign extension from >> is
                // removed by the & 0x01.
                int result = (params[7] >> 7) & 0x01;
                int resultCode = params[7] & 0x7F;
                // The version text uses the same hex scheme as the device upgrade reply, built
                // from bytes 8 and 9.
                String zigbeeVersion = Integer.toHexString(params[8] & 0xFF) + StringUtil.addZeroForNum(Integer.toHexString(params[9] & 0xFF), 2);
                MeshNetworkUpgradeInfo networkUpgradeInfo = new MeshNetworkUpgradeInfo(isUpgrading == 1, packets, elapsed, readyTimes, outofTimes, result, resultCode, zigbeeVersion);
                LogUtil.e("-MeshNetworkUpgradeEvent-params：" + Arrays.toString(params) + "---meshAddress：" + src + "---networkUpgradeInfo:" + networkUpgradeInfo + "===" + resultByte);
                EventBus.getDefault().post(new MeshNetworkUpgradeEvent(src, networkUpgradeInfo));
            } else {
                LogUtil.e("-MeshLightDeviceInfoEvent-" + Arrays.toString(params));
                // Any other status payload is forwarded raw with its source address.
                EventBus.getDefault().post(new MeshLightDeviceInfoEvent(src, params));
            }
        }

    }


    private void onDeviceEventNotify(DeviceEvent deviceEvent) {
        // A null event posts nothing.
        if (deviceEvent != null) {
            MeshDeviceEvent meshDeviceEvent = new MeshDeviceEvent(deviceEvent);
            EventBus.getDefault().post(meshDeviceEvent);
        }
    }

    private void onGetSceneNotify(byte[] params, int src) {
        // Needs nine bytes. The constructor takes them in a different order from the bytes:
        // openColorL (byte 5) comes third and openColorH (byte 4) sixth.
        if (params == null || params.length < 9) {
            return;
        }
        int organizationId = params[0] & 0xff;
        int inductionSatus = params[1] & 0xff;
        int inductionTime = params[2] & 0xff;
        int brightness = params[3] & 0xff;
        int openColorH = params[4] & 0xff;
        int openColorL = params[5] & 0xff;
        int colorType = params[6] & 0xff;
        int remeteId = params[7] & 0xff;
        int startSetting = params[8] & 0xff;
        SceneModelInfo modelInfo = new SceneModelInfo(organizationId, inductionSatus, openColorL, inductionTime, brightness, openColorH, startSetting, colorType);
        modelInfo.setMeshAddress(src);
        modelInfo.setSwitchId(remeteId);
        Logger.e(TAG + "--onGetSceneNotify:" + modelInfo.toString());
        // The id list holds every byte of the payload as unsigned values, including any bytes past
        // index 8 and any zeros.
        List<Integer> mData = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i] & 0xFF).append("===");
            mData.add(params[i] & 0xFF);
        }
        Logger.e("-onGetSceneNotify === " + Arrays.toString(params));

        modelInfo.setIds(mData);
        EventBus.getDefault().post(new MeshLightSceneInfoEvent(modelInfo));
    }

    private void onTimerNotify(byte[] params, int src, boolean isGatewayBack) {
        // Only a payload of exactly ten bytes is parsed; any other length posts nothing.
        if (params == null || params.length != 10) return;
        List<Integer> mData = new ArrayList<>();
        for (byte data : params) {
            int positiveInt = data & 0xFF;
            // Zero bytes are dropped from the timing-id list, so its length varies. For example,
            // [3,1,7,30,0,0,127,80,0,0] gives [3,1,7,30,127,80]. Byte 9 appears only in this list.
            if (positiveInt > 0) {
                mData.add(data & 0xFF);
            }
        }
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.setTimingIds(mData);
        int id = params[0] & 0xFF;
        alarmInfo.setId(id);
        int state = params[1] & 0xFF;
        alarmInfo.setState(state);
        int startHour = params[2] & 0xFF;
        alarmInfo.setStartHour(startHour);
        int startMin = params[3] & 0xFF;
        alarmInfo.setStartMin(startMin);
        int endHour = params[4] & 0xFF;
        alarmInfo.setEndHour(endHour);
        int endMin = params[5] & 0xFF;
        alarmInfo.setEndMin(endMin);
        int repeate = params[6] & 0xFF;
        alarmInfo.setRepeate(repeate);
        int brightness = params[7] & 0xFF;
        alarmInfo.setBrightness(brightness);
        int sceneId = params[8] & 0xFF;
        alarmInfo.setSceneId(sceneId);
        LogUtil.e(TAG + "--onTimerNotify:" + alarmInfo.toString());
        EventBus.getDefault().post(new MeshLightAlarmInfoEvent(src, alarmInfo, isGatewayBack));
    }


    private void onCountdownInfo(byte[] params, int src, boolean isGatewayBack) {

        // Needs nine bytes. Byte 0 is the id, byte 3 the on/off value and byte 8 the switch ids;
        // bytes 1 and 2 are only logged.
        if (params == null || params.length < 9) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, len = params.length; i < len; i++) {
            stringBuilder.append((params[i] & 0xFF) + "-");
        }
        LogUtil.e("---倒计时数据-------" + stringBuilder.toString());

        int id = params[0] & 0xFF;
        int onoff = params[3] & 0xFF;
        int time_l_h = params[5] & 0xFF;
        int time_l_l = params[4] & 0xFF;
        // Bytes 4 and 5 form a little-endian time, and bytes 6 and 7 a little-endian delay that is
        // added to it. For example, 0x2C,0x01 gives 300 and 10,0 gives 10, for a total of 310.
        int destTime = (time_l_h << 8) + time_l_l;
        Logger.d("---delay = " + destTime);
        int time_l_hH = (params[7] & 0xFF);
        int time_l_lL = (params[6] & 0xFF);
        int delay = (time_l_hH << 8) + time_l_lL;
        Logger.d("---delay2 = " + delay);
        if (delay >= 0)
            destTime += delay;
        int switch_ids = params[8] & 0xFF;

        CountdownInfo countdownInfo = new CountdownInfo(id, onoff, destTime);
        countdownInfo.setSwitch_ids(switch_ids);
        Logger.e("-onGetSceneNotify === " + Arrays.toString(params));

        EventBus.getDefault().post(new MeshLightCountDownEvent(src, countdownInfo, isGatewayBack));
        LogUtil.e(TAG + "--onCountdownInfo:" + countdownInfo.toString());
    }


    /***
     * 群组
     */
    private void onGroupNotify(byte[] params, int deviceId) {
        // Each byte becomes an unsigned group id, in order. An empty payload posts an empty list;
        // params must not be null.
        ArrayList<Integer> groupsList = new ArrayList<>();
        for (int i = 0; i < params.length; i++) {
            groupsList.add(params[i] & 0xFF);
        }
        EventBus.getDefault().post(new MeshLightGroupEvent(deviceId, groupsList));
    }


    private void onRemoterInfoNotify(byte[] params, int src) {
        // Needs seven bytes. Bytes 2 and 3 form a little-endian count; for example, 0x10,0x01
        // gives 0x0110 = 272.
        if (params == null || params.length < 7) {
            return;
        }
        ArrayList<Integer> groupsList = new ArrayList<>();
        for (int i = 0; i < params.length; i++) {
            groupsList.add(params[i] & 0xFF);
        }
        int loop = params[0] & 0xFF;
        int remeteType = params[1] & 0xFF;
        int remeteCount = (((int) params[3] & 0xFF) << 8) + ((int) params[2] & 0xFF);

        int remeteId = params[4] & 0xFF;
        int onoff = params[5] & 0xFF;
        int delay = params[6] & 0xFF;
        // The source address is passed on with the remote record, so subscribers can tell which
        // device replied.
        RemoteInfo remoteInfo = new RemoteInfo(loop, src, remeteType, remeteCount, remeteId, onoff, delay);
        LogUtil.e(TAG + "--onRemoterInfoNotify:" + remoteInfo.toString());
        EventBus.getDefault().post(new MeshLightRemoteEvent(remoteInfo));
    }


    private void onSmartPanelInfoNotify(byte[] params, int src) {
        // Needs ten bytes. Bytes 2 and 3 are passed as raw signed bytes, while every other field
        // is masked to 0 to 255 first.
        if (params == null || params.length < 10) {
            return;
        }
        int action = params[0] & 0xFF;
        int key = params[1] & 0xFF;
        int fourth_byte = params[4] & 0xFF;
        int fifth_byte = params[5] & 0xFF;
        int sixth_byte = params[6] & 0xFF;
        int seventh_byte = params[7] & 0xFF;
        int eighth_byte = params[8] & 0xFF;
        int ninth_byte = params[9] & 0xFF;
        SmartPanelBackInfoEvent event = new SmartPanelBackInfoEvent.Builder().destAddress(src).action(action)
                .key(key).second_byte(params[2]).third_byte(params[3]).fourth_byte(fourth_byte)
                .fifth_byte(fifth_byte).sixth_byte(sixth_byte).seventh_byte(seventh_byte)
                .eight_byte(eighth_byte).ninth_byte(ninth_byte).build();
        Logger.d(TAG + "--MeshBack--onSmartPanelInfoNotify:" + event);
        EventBus.getDefault().post(event);
    }

    /**
     * 设备掉线通知
     */
    private void offLineNotify() {
        // Posted for both offline and connection-error events, with no details.
        OffLineNotifyEvent offLineNotifyEvent = new OffLineNotifyEvent();
        EventBus.getDefault().post(offLineNotifyEvent);
    }

    /**
     * 服务已连接
     */
    private void onServiceConnectedEvent() {
        // Carries no data; it only signals that the SDK service is connected.
        ServiceConnectedEvent connectedEvent = new ServiceConnectedEvent();
        EventBus.getDefault().post(connectedEvent);
    }
}
