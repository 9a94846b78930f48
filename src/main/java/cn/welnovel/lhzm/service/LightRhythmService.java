/*
 * Turns microphone loudness into lighting commands for mesh, WiFi, low-cost, SIG mesh or wicom
 * lamps while the service is bound or started. Intent extras are read by getIntentData, which
 * calls startRhythm. That opens the AudioRecord, decides the firmware path once, starts an Rx
 * timer on the main thread and runs a blocking read loop on a pool thread. The loop sends some
 * commands directly. Other paths queue brightness and index values in lums/indexs, which the timer
 * sends as full batches. The static isAudioRecord flag blocks a second start, and onDestroy stops
 * the loop, frees the recorder and cancels the timer.
 */
package cn.welnovel.lhzm.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import selsaria.espressif.lowcostbean.SendLowcostData;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.util.ByteUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.util.rhythm.MusicRhythmManage;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 灯带音律模式service
 */
public class LightRhythmService extends Service {

    private static final String TAG = "LightRhythmService";
    private int deviceMode;
    private boolean isGroupDevice;//是否组设备
    private String mainDeviceCode;//主设备code
    private String deviceSerialNumber;
    private int seriescategory;//设备系列
    private int lightStype;
    private boolean isSupportRgb;

    private AudioRecord mAudioRecord; // 声音记录器
    private static final int SAMPLE_RATE_IN_HZ = 8000; // 采样率
    /**
     * Computed once at class load for 8 kHz mono 16-bit input; the same number is used both as the
     * recorder buffer size and as the length of the short array the loop reads into.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT); // 计算实际的缓冲大小
    /**
     * Static, so it is shared by every instance: startRhythm sets it, stopRhythm clears it, and
     * the read loop runs only while it is true.
     */
    public static boolean isAudioRecord = false;
    /**
     * Set from outside; isNewVersion strips its non-digit characters in place, so after the first
     * check it holds only digits.
     */
    public static String deviceVersion;
    /**
     * Last dB value that handleNewVersionValues accepted; a new reading is dropped when it differs
     * from this by less than the loudness-dependent threshold.
     */
    private int lastVolume;//最近的音量
    private Random random = new Random();
    /**
     * indexs and lums are parallel lists. The reader thread appends one entry to each under the
     * lums lock, and the timer reads matching positions and clears both together.
     */
    private ArrayList<Integer> indexs = new ArrayList<>();
    private ArrayList<Integer> lums = new ArrayList<>();

    public boolean isNeedSendCommToDevice = true;//是否需要发送命令到设备
    private boolean isNewFirmwareVersion = false;//是否新版本固件
    /**
     * The timer sends only when this many values are queued; startRhythm lowers it to 2 for SIG
     * mesh, whose send call takes two brightness/index pairs.
     */
    public int maxLumSize = 3;//每次发送所需的亮度数量
    public int switchMode;//音律效果模式
    private MusicRhythmManage.FixedModeInfo fixedModeInfo; //飞系列 单独自定义的模式ID，场景ID，速度，亮度等

    //Blufi模式发送参数对象封装
    private SendLowcostData sendLowcostData;
    public Subscription sendSubscription;
    public long intervalTime = 20000L;//20秒
    /**
     * Starting at 31 makes the first SIG mesh tick a skip and the next one a time sync; see the
     * timer for the full cycle.
     */
    public int sendNum = 31;//计数，超过31时发送时间同步
    /**
     * Static; set to the time of the last SIG mesh time-sync broadcast and reset to 0 whenever
     * sending is paused.
     */
    public static long lastCalibrationTime;

    private String mainDeviceMac;

    /**
     * Besides gating sends in both the read loop and the timer, this promotes the service to the
     * foreground with a notification when true and drops foreground state when false.
     */
    public void setSendCommState(boolean flag) {
        LogUtil.e(TAG + " setSendCommState phone rhythm state:" + flag);
        isNeedSendCommToDevice = flag;
        if (flag) {// 是否需要发送音律命令到设备
            showNotification();
        } else {
            stopNotification();
        }
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    //飞系列自定义模式
    public void setFixedModeInfo(MusicRhythmManage.FixedModeInfo modeInfo) {
        LogUtil.e(TAG + " modeInfo:" + modeInfo);
        fixedModeInfo = modeInfo;
    }

    @Override
    public IBinder onBind(Intent intent) {
        getIntentData(intent);
        return new RhythmBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e(TAG + " onCreate_onServiceDisconnected");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent when it restarts the service, so extras are read only
        // when an intent is present.
        if (intent != null) getIntentData(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 得到intent的数据
     */
    public void getIntentData(Intent intent) {
        // Some extras are read only for certain modes: the main device code only for WiFi, and the
        // serial number and group flag only for the low-cost mode. In other modes those fields
        // keep their earlier values.
        mainDeviceMac = intent.getStringExtra("rhythm_maindevicemac");
        deviceMode = intent.getIntExtra("rhythm_device_type", LightType.MODE_MESH);
        if (deviceMode == LightType.MODE_WIFI) {
            mainDeviceCode = intent.getStringExtra("rhythm_maindevicecode");
        }
        seriescategory = intent.getIntExtra("rhythm_seriescategory", 0);

        if (deviceMode == LightType.MODE_MINI){
            deviceSerialNumber = intent.getStringExtra("rhythm_device_code");
            isGroupDevice = intent.getBooleanExtra("rhythm_device_isgroup", false);
        }

        lightStype = intent.getIntExtra("rhythm_light_style", LightStyle.STYLE_RGB);
        isSupportRgb = intent.getBooleanExtra("support_rgb_device", true);

        // Created once and reused across later intents; only its group or deviceCode field is
        // updated here.
        if (sendLowcostData == null) {//异常处理
            sendLowcostData = new SendLowcostData();
        }
        // A group writes the serial number into group; otherwise it goes to deviceCode, which can
        // be null when no low-cost extras were ever supplied.
        if (isGroupDevice) {
            sendLowcostData.group = deviceSerialNumber;
        } else {
            sendLowcostData.deviceCode = deviceSerialNumber;
        }
        startRhythm();
    }

    /**
     * 设置灯带音律模式
     */
    private void startRhythm() {
        LogUtil.e(TAG + " ," + "startRhythm:" + isAudioRecord);
        // Guard against a second start while the static flag is still set; the first start's
        // recorder, timer and loop keep running.
        if (isAudioRecord) return;
        isAudioRecord = true;

        // The recorder is reused if present; stopRhythm nulls it, so the next start after a stop
        // creates a fresh one.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        }
        mAudioRecord.startRecording();
        indexs.clear();
        lums.clear();
        // Firmware version is evaluated once per start, so deviceVersion must already be set by
        // then.
        isNewFirmwareVersion = isNewVersion();
        // intervalScanDevice returns without starting the timer when Bluetooth and location
        // permissions are missing. In that case queued values are never sent, and the queue stays
        // full.
        intervalScanDevice();
        // Set before the reader thread starts, and the timer's first tick comes one full period
        // later, so both see the reduced batch size.
        if (deviceMode == LightType.MODE_SIGMESH) {//sigmesh每次发送两个值
            maxLumSize = 2;
        }
        // The read loop blocks and sleeps, so it runs on a pool thread instead of the main thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                setDecibelsRgbToLight();
            }
        });
    }

    /**
     * 获取麦克风采样频率(音频采集渲染)并设置到灯带
     */
    private void setDecibelsRgbToLight() {
        try {
            final short[] buffer;
            buffer = new short[BUFFER_SIZE];
            while (isAudioRecord) {
                // r是实际读取的数据长度
                // 一般而言r会小于buffersize
                long v = 0;
                int randomRgb;
                int randomTemperature;
                int r;
                // Reads happen under the same lock that stopRhythm uses to release the recorder,
                // so a read never runs on a released recorder; a null recorder ends the loop.
                synchronized (this) {
                    if (mAudioRecord == null) break;
                    r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                }
                for (int i = 0; i < BUFFER_SIZE; i++) {
                    // Sum of squared 16-bit samples kept in a long; each square is at most 2^30,
                    // so a buffer cannot overflow it.
                    v += buffer[i] * buffer[i];
                }

                // 平方和除以数据长度，得到音量大小。
                double mean = v / (double) r;
                int db = (int) (10 * Math.log10(mean)) + 15;
                // Frames at or below MINVOLUME are skipped with no sleep, so quiet input makes the
                // loop read again at once.
                if (db > MINVOLUME) {
                    // The listener gets the raw samples as bytes on this background thread,
                    // whether or not commands are being sent.
                    if (onReadByteBuffListener != null)
                        onReadByteBuffListener.onRead(ByteUtil.toByteArray(buffer));
                    if (isNeedSendCommToDevice){//是否需要发送命令到设备（申请到设备了）
                        randomRgb = ColorUtils.COLOR_LIST_100[(int) (Math.random() * 100)];
                        randomTemperature = ColorUtils.CCT_LIST_5[(int) (Math.random() * 10)];
                        // For example 55 dB gives (55-20)*2 = 70; see getBrightness for the
                        // limits.
                        int brightness = getBrightness(db);
                        switch (deviceMode){
                            case LightType.MODE_MESH://mesh
                                // Mesh with new firmware sends a loudness colour straight away
                                // with no pause; old firmware waits 400 ms and sends a random
                                // colour, brightness and temperature.
                                if (isNewFirmwareVersion) {
                                    sendProLightRyhthm(db);
                                } else {
                                    Thread.sleep(400);
                                    CommonLightClient.getInstance().setMicrophoneRhythm(randomRgb, brightness, randomTemperature);
                                }
                                break;
                            case LightType.MODE_WIFI://wifi
                                // Without a main device code nothing is sent and the loop
                                // continues without sleeping.
                                if (StringUtil.isEmpty(mainDeviceCode)) break;
                                Thread.sleep(400);
                                WiFiLightManager.getInstance().startMusic(mainDeviceCode,brightness,randomTemperature,Color.red(randomRgb),Color.green(randomRgb),Color.blue(randomRgb));
                                break;
                            case LightType.MODE_MINI://低成本
                                switch (lightStype){
                                    case LightStyle.STYLE_RGB://rgb
                                        if (isNewFirmwareVersion) {
                                            Thread.sleep(400);
                                            sendProLightRyhthm(db);
                                        } else {
                                            Thread.sleep(400);
                                            ProLampClient.getInstance().setPhoneRhythm(randomRgb);
                                        }
                                        break;
                                    case LightStyle.STYLE_CW://CW
                                        // New-firmware CW and C lamps go through the queue; only
                                        // the dB value affects what is queued.
                                        if (isNewFirmwareVersion) {
                                            handleNewVersionValues(db, randomTemperature);
                                        } else {
                                            Thread.sleep(400);
                                            ProLampClient.getInstance().setDeviceCW(brightness, randomTemperature);
                                        }
                                        break;
                                    case LightStyle.STYLE_C://C
                                        if (isNewFirmwareVersion) {
                                            handleNewVersionValues(db, brightness);
                                        } else {
                                            Thread.sleep(400);
                                            ProLampClient.getInstance().setDeviceCctBrightness(brightness);
                                        }
                                        break;
                                }
                                break;
                            // SIG mesh and wicom always use the queue, whatever the firmware
                            // version.
                            case LightType.MODE_SIGMESH://sigmesh
                            case LightType.MODE_WICOM://公网wicom
                                handleNewVersionValues(db, randomRgb);
                                break;
                            default:
                                Thread.sleep(400);
                                break;
                        }
                    } else {
                        //不需要发送命令，休眠线程
                        Thread.sleep(600);
                    }
                }
            }
        } catch (InterruptedException e) {
            LogUtil.e("-Exception-" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Maps loudness into one of three fixed colour bands: below 55, 55 to 69, and 70 or above. For
     * example 62 dB picks the middle triple. With fixedModeInfo present, its mode and scene ids
     * are sent as hex text through getDoubleChar, together with its brightness and speed;
     * otherwise switchMode selects the effect.
     */
    private void sendProLightRyhthm(int db) {
        int modeId, sceneId, lum, speed;
        int rhythmRed, rhythmGreen, rhythmBlue;
        if (db < 55) {
            rhythmRed = 0x24;
            rhythmGreen = 0x0A;
            rhythmBlue = 0x24;
        } else if (db < 70) {
            rhythmRed = 0x4C;
            rhythmGreen = 0x32;
            rhythmBlue = 0x4C;
        } else {
            rhythmRed = 0x64;
            rhythmGreen = 0x4A;
            rhythmBlue = 0x64;
        }
        if (fixedModeInfo != null) {
            modeId = fixedModeInfo.modeId;
            sceneId = fixedModeInfo.sceneId;
            lum = fixedModeInfo.lum;
            speed = fixedModeInfo.speed;
            ProLampClient.getInstance().setPhoneRhythmValue(StringUtil.getDoubleChar(Integer.toHexString(modeId)), StringUtil.getDoubleChar(Integer.toHexString(sceneId)),
                    lum, speed, rhythmRed, rhythmGreen, rhythmBlue);
        } else {
            ProLampClient.getInstance().setPhoneRhythm(switchMode, rhythmRed, rhythmGreen, rhythmBlue);
        }
    }

    /**
     * 处理新麦克风的数值
     */
    private void handleNewVersionValues(int pianiGain, int currentIndex) throws InterruptedException {
        // The 200 ms pause limits how fast values are queued; once a full batch is waiting,
        // further readings are dropped until the timer clears it.
        Thread.sleep(200);
        if (lums.size() >= maxLumSize) return;
        int dTemp = 0;
        // Quieter input needs a bigger change to be queued: below 30 dB it takes 10, while at 70
        // or above the threshold is 0, so any change passes. For example lastVolume 45 and a new
        // 50 fall in the under-60 band (threshold 4), and a difference of 5 is accepted.
        if (pianiGain < 30) {
            dTemp = 10;
        } else if (pianiGain < 40) {
            dTemp = 8;
        } else if (pianiGain < 50) {
            dTemp = 6;
        } else if (pianiGain < 60) {
            dTemp = 4;
        } else if (pianiGain < 70) {
            dTemp = 1;
        }
        if (Math.abs(lastVolume - pianiGain) < dTemp) return;
        lastVolume = pianiGain;
        int value;
        // For SIG mesh, loud readings (60 dB or more) pick an index from 0 to 5 and quieter ones
        // from 6 to 23; other modes pick from 0 to 23.
        if (deviceMode == LightType.MODE_SIGMESH) {
            if (pianiGain >= 60) {
                value = random.nextInt(6);
            } else {
                value = random.nextInt(18) + 6;
            }
        } else {
            value = random.nextInt(24);
        }
        // The lock is shared with the timer, so both lists grow together and stay aligned by
        // position.
        synchronized (lums) {
            indexs.add(value);
            int currBrightness = getBrightness(pianiGain);
            lums.add(currBrightness);
        }
    }

    /**
     * 间隔定时扫描,发送消息
     */
    public void intervalScanDevice() {
        if (!PermissionsManager.getInstance(null).isAcceptBluAndLoactionPermis()) {//没有蓝牙权限就不再自动连接mesh
            return;
        }
        if (sendSubscription != null && sendSubscription.isUnsubscribed()) return;

        // Tick period by mode: 600 ms for low-cost RGB, CW and C, 700 ms for wicom and SIG mesh,
        // and 450 ms for everything else.
        int mIntervalMills = 450;
        switch (deviceMode){
            case LightType.MODE_MESH:
                break;
            case LightType.MODE_WIFI:
                break;
            case LightType.MODE_MINI:
                switch (lightStype){
                    case LightStyle.STYLE_RGB://RGB
                    case LightStyle.STYLE_CW://CW
                    case LightStyle.STYLE_C://C
                        mIntervalMills =600;
                        break;
                }
                break;
            case LightType.MODE_WICOM://wicom
                mIntervalMills =700;
                break;
            case LightType.MODE_SIGMESH://sigmesh
                mIntervalMills =700;
                break;
        }
        // The first tick comes after one full period, and ticks run on the main thread.
        sendSubscription = Observable.interval(mIntervalMills, mIntervalMills, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe((Long aLong) -> {
            // Pausing resets the calibration state, so the next resume starts again with one
            // skipped tick followed by a time sync.
            if (!isNeedSendCommToDevice) {
                lastCalibrationTime = 0;
                sendNum = 31;
                return;//不需要灯来随音律变化
            }
            // SIG mesh cycle: at 31 the tick is skipped and the count becomes 32. The next tick
            // sends a time sync and resets the count to 0. Each batch sent after that adds one, so
            // after 31 batches there is another skip, then a sync.
            if (deviceMode == LightType.MODE_SIGMESH) {
                long current = System.currentTimeMillis();
                if (sendNum == 31) {//首次跳过
                    sendNum++;
                    return;
                } else if (sendNum > 31) {//计数超过31，发送时间同步
                    sendNum = 0;
                    if (isNewFirmwareVersion) {
                        SigmeshClient.getInstance().syncTimeSimpleBroadcast();
                    } else {
                        SigmeshClient.getInstance().syncTimeBroadcast();
                    }
                    lastCalibrationTime = current;
                    return;
                }
            }
            synchronized (lums) {
            // Only full batches are sent. Mesh reads three pairs and SIG mesh two. WiFi sends
            // nothing, and its queue is only cleared.
            if (lums.size() >= maxLumSize) {
                sendNum++;
                switch (deviceMode) {
                    case LightType.MODE_MESH:
                        CommonLightClient.getInstance().setPhoneRhythm(lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), lums.get(2), indexs.get(2));
                        break;
                    case LightType.MODE_WIFI:
                        break;
                    case LightType.MODE_MINI:
                        if (fixedModeInfo == null) {
                            // The low-cost path sends the three queued brightness values as its
                            // colour levels; indexs is not used here.
                            ProLampClient.getInstance().setPhoneRhythm(switchMode, lums.get(0), lums.get(1), lums.get(2));
                        } else {//自定义模式，设置红绿蓝
                            ProLampClient.getInstance().setPhoneRhythmValue(StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.modeId)), StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.sceneId)),
                                    fixedModeInfo.lum, fixedModeInfo.speed, lums.get(0), lums.get(1), lums.get(2));
                        }
                        break;
                    case LightType.MODE_WICOM:
                        SigmeshClient.getInstance().setPhoneRhythm(mainDeviceMac, 0xff0000, lums.get(0), indexs.get(0),
                                lums.get(1), indexs.get(1), lums.get(2), indexs.get(2), switchMode);
                        break;
                    case LightType.MODE_SIGMESH:
                        // The target node is chosen on every tick. Without device info the tick
                        // returns before clearing, so the batch stays queued and is retried on the
                        // next tick.
                        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
                        if (deviceInfo == null) {
                            return;
                        }
                        if (deviceInfo.isGroup()) {
                            SigmeshUtils.setNode(SigMeshBack.getInstance().connNodeAddress);
                        } else {
                            SigmeshUtils.setNode(deviceInfo);
                        }
                        SigmeshClient.getInstance().setPhoneRhythm(lums.get(0), indexs.get(0), lums.get(1), indexs.get(1), switchMode);
                        break;
                }
                // Clearing both lists lets the reader thread queue the next batch.
                indexs.clear();
                lums.clear();
            }
            }
        });
    }

    /**
     * 判断是不是新版本
     */
    public boolean isNewVersion() {
        // A missing version counts as new. Otherwise non-digits are removed, so "V1.0.85" becomes
        // 1085, which passes the SIG mesh limit. A version with no digits leaves an empty string,
        // and parseInt throws on it. Low-cost series other than 0, 25 and 27 fall through to the
        // 1126 limit, as do mesh and WiFi.
        if (StringUtil.isEmpty(deviceVersion)) return true;//如果获取不到固件版本号默认是新的
        deviceVersion = deviceVersion.replaceAll("\\D", "");
        switch (deviceMode){
            case LightType.MODE_MINI://飞系列
                switch (seriescategory){
                    case 0:
                        return  true;
                    case 25://太阳
                        return Integer.parseInt(deviceVersion) >= 1028;
                    case 27://月球
                        return Integer.parseInt(deviceVersion) >= 1033;
                }
                break;
            case LightType.MODE_SIGMESH://sigmesh
                return Integer.parseInt(deviceVersion) >= 1085;
            case LightType.MODE_WICOM://wicom
                return Integer.parseInt(deviceVersion) >= 1049;
        }
        return Integer.parseInt(deviceVersion) >= 1126;
    }

    /**停止音律*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops recording and the timer; foreground state is not removed here.
        stopRhythm();
        LogUtil.e(TAG + " onDestroy");
    }

    private void stopRhythm() {
        // The flag is cleared before taking the lock, so the loop exits after its current read;
        // the recorder is then stopped and released under the read lock.
        isAudioRecord = false;
        synchronized (this) {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();//释放资源
            mAudioRecord = null;
        }
        }
        // Queued values are not cleared here; startRhythm clears them on the next start.
        if (sendSubscription != null) sendSubscription.unsubscribe();
    }

    /**
     * Public and mutable: it sets both the dB a frame must exceed and the zero point for
     * brightness.
     */
    public static int MINVOLUME = 20;

    /**
     * Brightness is (dB-20)*2, with negatives raised to 10 and anything over 80 set to 100. For
     * example 45 dB gives 50 and 61 dB gives 82, which becomes 100.
     */
    private int getBrightness(int pianiGain) {
        int brightness = (pianiGain - MINVOLUME) * 2;//放大两倍
        //底线是10
        if (brightness < 0) {
            brightness = 10;
        }
        //超过80取100
        if (brightness > 80) {
            brightness = 100;
        }
        return brightness;
    }

    /**
     * Values arrive in the rhythm_device_type extra; mesh is the default when the extra is
     * missing.
     */
    public class LightType {//灯带操作类型
        public static final int MODE_SIGMESH = 4;
        public static final int MODE_MESH = 1;
        public static final int MODE_MINI = 3;
        public static final int MODE_WIFI = 2;
        public static final int MODE_WICOM = 5;
    }

    /**
     * Read from rhythm_light_style, where RGB is the default.
     */
    public class LightStyle {//灯带类型，RGB、CW、C
        public static final int STYLE_RGB = 1;
        public static final int STYLE_CW = 2;
        public static final int STYLE_C = 3;
    }

    /**
     * Bound clients use getService to call setters such as setSendCommState, setSwitchMode and
     * setFixedModeInfo on this running instance.
     */
    public class RhythmBinder extends Binder {

        public LightRhythmService getService() {
            return LightRhythmService.this;
        }
    }

    /////////////////////////////获取分贝的音频流/////////////////////////////
    public interface OnReadByteBuffListener {
        /**
         * Called on the audio pool thread for every frame above MINVOLUME.
         */
        void onRead(byte[] byteBuff);
    }

    public void setReadByteBuffListener(OnReadByteBuffListener listener) {
        this.onReadByteBuffListener = listener;
    }

    private OnReadByteBuffListener onReadByteBuffListener;
    /*///////////////////////////前台通知///////////////////////////////////*/
    private String notificationId = "serviceid";
    private String notificationName = "servicename";
    private Notification notification;
    /**
     * On Android O and later, a high-importance channel is created first. The notification is
     * built once and cached, and it is always shown under id 1.
     */
    private void showNotification(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        if (notification == null){
            notification = getNotification();
        }
        startForeground(1,notification);
    }

    private Notification getNotification(){
        // The text is empty; the channel id is set only where channels exist, matching
        // showNotification.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.icon_app)
                .setContentTitle(getResources().getString(R.string.strip066))
                .setContentText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    /**
     * 停止前台服务
     */
    private void stopNotification(){
        // The service keeps running and recording; only its foreground status is dropped.
        stopForeground(true);//true将状态栏的通知删除
    }
}
