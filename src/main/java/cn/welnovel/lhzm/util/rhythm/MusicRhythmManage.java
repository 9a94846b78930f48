/*
 * Holds one shared instance that starts and stops music-rhythm lighting on a main device and on a
 * list of devices synced to it, in PHONE, CONTROLLER or PLAYER mode. Callers first store the
 * device, mode and effect with a startRhythm overload. switchRhythmStyle or a stop method then
 * reads that shared state and branches on the main device's connection type: WiCom, WiFi,
 * Bluetooth (pro lamp or common light) or sigmesh. Each branch calls the matching client. PHONE
 * starts go through an audio permission request, send the open command twice 600 ms apart, then
 * bind LightRhythmService. Once bound, the service gets the mode state, and the byte arrays it
 * reports are drawn on the waveform bar; PHONE stops clear the send flag at once and send the
 * device stop 800 ms later.
 */
package cn.welnovel.lhzm.util.rhythm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import selsaria.espressif.BluManager;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * music rhythm manager class
 **/

public class MusicRhythmManage {
    /**
     * Prefix for this class's log lines.
     */
    public static final String TAG = "MusicRhythmManage";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static MusicRhythmManage instance;
    /**
     * Set in onServiceConnected and nulled in stopService, so non-null means the service is bound.
     * switchRhythmStyle uses it to skip the permission request on a repeat PHONE start.
     */
    public LightRhythmService rhythmService;
    private static Activity mActivity;
    /**
     * Effect sent to the service through setSwitchMode. Pro lamps use it as the scene when fixed
     * mode is off, and WiCom devices use it as the effect.
     */
    public int musicEffectType;
    public SwitchRhytmModeView.ModeType switchModeType;
    public boolean isContainRGBPage;
    /**
     * Set true by sendOpenPhoneRhythm and cleared by stopServiceSend and startController. The
     * delayed step in setPhoneRhythm checks it, so a stop or controller start inside the 600 ms
     * window cancels the second open and the binding.
     */
    public boolean isPhoneRhythm;
    /**
     * Assigned only in the fixed-mode startRhythm, where it becomes true. While true, the pro lamp
     * branches build their commands from fixedModeInfo instead of the effect type.
     */
    private boolean isFixedMode;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Devices that follow the main device; setSyncDeviceList does nothing while this is null.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    private WaveformSeekBar mWaveformSeekBar;
    /**
     * Created lazily and then reused rather than replaced; onServiceConnected hands this same
     * object to the service.
     */
    private FixedModeInfo fixedModeInfo;
    public CommonLightInfo mCommonLightInfo;
    /**
     * Filled only by getSigmeshNodeAddr and parsed as a decimal int when sigmesh followers sync to
     * the main device. getSigmeshNodeAddr must run first, or Integer.parseInt gets null and throws
     * NumberFormatException.
     */
    private String sigmeshRhythmAddress;

    /**
     * Every call replaces the static activity, even when the instance already exists. Permission
     * requests and UI posts go through the activity passed last; binding uses the application context.
     */
    public static MusicRhythmManage getInstance(Activity activity) {
        // Assigned before the null check, so every caller, not only the first, updates the
        // activity.
        mActivity = activity;
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (MusicRhythmManage.class) {
                if (instance == null) {
                    instance = new MusicRhythmManage();
                }
            }
        }
        return instance;
    }

    /**
     * get phone rhythm state
     */
    public boolean getPhoneRhythmState() {
        // Reports the bound service's isNeedSendCommToDevice flag; returns false while no service
        // is bound.
        if (rhythmService != null) {
            return rhythmService.isNeedSendCommToDevice;
        }
        return false;
    }

    /**
     * Effect-type start: stores the device, mode, effect, waveform bar and followers, then
     * dispatches by mode. It leaves isFixedMode and fixedModeInfo as they were.
     */
    public void startRhythm(DevicelistInfo.DeviceInfo deviceInfo, WaveformSeekBar waveformSeekBar, SwitchRhytmModeView.ModeType modeType, int musicEffect, List<DevicelistInfo.DeviceInfo> lastSynchDevice) {
        mDeviceInfo = deviceInfo;
        switchModeType = modeType;
        musicEffectType = musicEffect;
        mWaveformSeekBar = waveformSeekBar;
        mSynchDeviceInfos = lastSynchDevice;
        switchRhythmStyle();
    }

    /**
     * @param deviceInfo     device info
     * @param lastModeType   last open rhythm mode type
     * @param modeId         open rhythm mode id
     * @param sceneId        open rhythm scene id
     * @param lum            open rhythm brightness
     * @param speed          open rhythm speed
     * @param isCustomEffect is open custom rhythm effect
     */
    public void startRhythm(DevicelistInfo.DeviceInfo deviceInfo, WaveformSeekBar waveformSeekBar, SwitchRhytmModeView.ModeType lastModeType, int modeId, int sceneId, int lum, int speed, boolean isCustomEffect, List<DevicelistInfo.DeviceInfo> lastSynchDevice) {
        LogUtil.e(TAG + " startRhythm ，modeType：" + lastModeType + " ,modeId：" + modeId + " ,sceneId:" + sceneId + " ,lum:" + lum + " ,speed:" + speed);
        // Marks fixed mode so the pro lamp branches send fixedModeInfo. musicEffectType is not
        // updated by this overload.
        isFixedMode = true;
        mDeviceInfo = deviceInfo;
        switchModeType = lastModeType;
        mWaveformSeekBar = waveformSeekBar;
        mSynchDeviceInfos = lastSynchDevice;

        if (fixedModeInfo == null) {
            fixedModeInfo = new FixedModeInfo();
        }
        fixedModeInfo.isCustom = isCustomEffect;
        // A custom effect is stored as mode 0xFF whatever modeId was passed, so
        // Integer.toHexString later yields "ff".
        fixedModeInfo.modeId = isCustomEffect ? 0xFF : modeId;
        fixedModeInfo.sceneId = sceneId;
        fixedModeInfo.lum = lum;
        fixedModeInfo.speed = speed;

        switchRhythmStyle();
    }

    public void updateFixedModeInfo(SwitchRhytmModeView.ModeType lastModeType, int modeId, int sceneId, int lum, int speed, boolean isCustomEffect) {
        LogUtil.e(TAG + " updateFixedModeInfo ，lastModeType：" + lastModeType + " ,modeId：" + modeId + " ,sceneId:" + sceneId + " ,lum:" + lum + " ,speed:" + speed);
        if (fixedModeInfo == null) {
            fixedModeInfo = new FixedModeInfo();
        }
        fixedModeInfo.isCustom = isCustomEffect;
        // As in startRhythm, a custom effect is stored as mode 0xFF whatever modeId was passed.
        fixedModeInfo.modeId = isCustomEffect ? 0xFF : modeId;
        fixedModeInfo.sceneId = sceneId;
        fixedModeInfo.lum = lum;
        fixedModeInfo.speed = speed;
        // In PLAYER mode the new values are only stored; nothing is sent until a later dispatch.
        if (lastModeType == SwitchRhytmModeView.ModeType.PLAYER) {
            return;
        }
        switchRhythmStyle();
    }

    /**
     * PHONE starts at once when the service is already bound, and otherwise asks for the audio
     * permission first. CONTROLLER binds or updates the service, sends the device start, then
     * syncs followers as non-master. Any other mode does nothing.
     */
    public void switchRhythmStyle() {
        if (switchModeType == SwitchRhytmModeView.ModeType.PHONE) {
            if (rhythmService != null) {
                setPhoneRhythm(true);
            } else {
                checkPermission();
            }
        } else if (switchModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            if (mDeviceInfo == null) return;
            // Runs before the device command. On a bound service it sets the send state to false,
            // because the mode here is CONTROLLER.
            startService();
            if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
                DownLightWIComClient.getInstance().startDeviceRhythm(mDeviceInfo.getDeviceMac(), musicEffectType, false);
            } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
                WiFiLightManager.getInstance().setControllerRhythm(mDeviceInfo);
            } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
                if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    if (isFixedMode) {
                        // A custom fixed effect sends no pro lamp command on this path.
                        if (!fixedModeInfo.isCustom) {
                            // Values go out as hex text; for example sceneId 12 gives "c" from
                            // Integer.toHexString, which StringUtil.getDoubleChar then formats.
                            String rhythmMode = StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.modeId));
                            String hexSceneId = StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.sceneId));
                            ProLampClient.getInstance().setControlRhythm(rhythmMode, hexSceneId, fixedModeInfo.lum, fixedModeInfo.speed);
                        }
                    } else {
                        String sceneId = StringUtil.getDoubleChar(Integer.toHexString(musicEffectType));
                        ProLampClient.getInstance().setControlRhythm(sceneId);
                    }
                } else {
                    // The mesh address is stored as a decimal string and parsed for each command.
                    int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                    CommonLightClient.getInstance().startControlRhythm(meshAddress, false, false);
                }
            } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
                SigmeshUtils.setNode(mDeviceInfo);
                // Passes true only when the follower list is non-empty.
                SigmeshClient.getInstance().startDeviceRhythm(!mSynchDeviceInfos.isEmpty());
            }
            // false marks the main device as the sync source rather than the phone.
            setSyncDeviceList(false, true);
        }
    }

    /**
     * For each follower, sends a start (state true) or stop (state false), choosing the command by
     * the main device's connection type. isMaster picks the source: the phone side (WiCom 0,
     * sigmesh provisioner address) or the main device (its MAC, or sigmeshRhythmAddress).
     */
    public void setSyncDeviceList(boolean isMaster, boolean state) {
        if (mSynchDeviceInfos == null) return;
        if (mDeviceInfo == null) return;
        for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
            LogUtil.e("setSyncDeviceLista getMeshAddress:" + deviceInfo.getMeshAddress());
            // Every branch tests mDeviceInfo, not the follower, so all followers are handled as
            // the main device's connection type.
            if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
                if (state) {
                    if (isMaster) {
                        DownLightWIComClient.getInstance().startSyncDeviceRhythm(deviceInfo.getDeviceMac(), 0);
                    } else {
                        DownLightWIComClient.getInstance().startSyncDeviceRhythm(deviceInfo.getDeviceMac(), mDeviceInfo.getDeviceMac());
                    }
                } else {
                    DownLightWIComClient.getInstance().stopRhythm(deviceInfo.getDeviceMac());
                }
            } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
                if (state) {
                    WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceInfo, deviceInfo);
                } else {
                    WiFiLightManager.getInstance().clearRhythmTopic(deviceInfo);
                }
            } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
                if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    // pro lamps get no per-device sync command
                } else {
                    if (state) {
                        if (switchModeType == SwitchRhytmModeView.ModeType.PHONE) {
                            // Bluetooth common lights choose between mike and controller commands
                            // by the current mode; in PLAYER mode nothing is sent.
                            CommonLightClient.getInstance().startMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
                        } else if (switchModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                            CommonLightClient.getInstance().startControlRhythm(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
                        }
                    } else {
                        if (switchModeType == SwitchRhytmModeView.ModeType.PHONE) {
                            CommonLightClient.getInstance().stopMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
                        } else if (switchModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
                            // A CONTROLLER stop sets the follower to brightness 100, passing the
                            // main device's online and gateway flags, not the follower's.
                            CommonLightClient.getInstance().setBrightness(Integer.parseInt(deviceInfo.getMeshAddress()), 100, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        }
                    }
                }
            } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
                if (state) {
                    if (isMaster) {
                        // Master sync uses the provisioner's address as the source node.
                        Integer nodeAddr = SigMeshManager.getInstance().provisionerAddress();
                        // SigmeshUtils.setNode is called with the device a command concerns before
                        // each SigmeshClient call.
                        SigmeshUtils.setNode(deviceInfo);
                        SigmeshClient.getInstance().startSyncDeviceRhythm(nodeAddr);
                    } else {
                        SigmeshUtils.setNode(deviceInfo);
                        // Requires getSigmeshNodeAddr to have filled sigmeshRhythmAddress.
                        SigmeshClient.getInstance().startSyncDeviceRhythm(Integer.parseInt(sigmeshRhythmAddress));
                    }
                } else {
                    SigmeshUtils.setNode(deviceInfo);
                    SigmeshClient.getInstance().stopRhythm();
                }
            }
        }
    }

    /**
     * close all rhythm
     */
    public void stopAllRhythm() {
        // Stops by the current mode; PLAYER or a null mode stops nothing.
        if (switchModeType == SwitchRhytmModeView.ModeType.PHONE) {
            stopPhone();
        } else if (switchModeType == SwitchRhytmModeView.ModeType.CONTROLLER) {
            stopController();
        }
    }

    /**
     * stop phone rhythm ,unbind phone rhythm service
     */
    public void stopService() {
        if (rhythmService != null) {
            // Unbinds through the application context. rhythmService is nulled so the next PHONE
            // start requests permission and binds again.
            mActivity.getApplicationContext().unbindService(serviceConnection);
            rhythmService = null;
        }
    }

    /**
     * close phone rhythm
     */
    public void stopPhone() {
        // setPhoneRhythm(false) already stops the followers as master, so the next call sends the
        // follower stop commands a second time.
        setPhoneRhythm(false);
        setSyncDeviceList(true, false);
    }


    /**
     * @param effectType controller rhythm effect type
     */
    public void startController(int effectType) {
        // Clearing the flag first makes a pending 600 ms PHONE re-send return early.
        isPhoneRhythm = false;
        if (mDeviceInfo == null) return;
        if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().startDeviceRhythm(mDeviceInfo.getDeviceMac(), effectType, false);
        } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
            WiFiLightManager.getInstance().setControllerRhythm(mDeviceInfo);
        } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
            if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                // Here a custom fixed effect is also sent, as mode 0xFF, unlike in
                // switchRhythmStyle.
                if (isFixedMode) {
                    String rhythmMode = StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.modeId));
                    String hexSceneId = StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.sceneId));
                    ProLampClient.getInstance().setControlRhythm(rhythmMode, hexSceneId, fixedModeInfo.lum, fixedModeInfo.speed);
                } else {
                    String value = StringUtil.getDoubleChar(Integer.toHexString(effectType));
                    ProLampClient.getInstance().setControlRhythm(StringUtil.getDoubleChar(value));
                }
            } else {
                int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                CommonLightClient.getInstance().startControlRhythm(meshAddress, false, false);
            }
        } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceInfo);
            // Always passes true, even when there are no followers.
            SigmeshClient.getInstance().startDeviceRhythm(true);
        }
    }

    /**
     * close controller rhythm
     */
    public void stopController() {
        // Sends the stop for the main device's connection type, then stops the followers with the
        // main device as source.
        if (mDeviceInfo == null) return;
        if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().stopRhythm(mDeviceInfo.getDeviceMac());
        } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
            WiFiLightManager.getInstance().clearRhythmTopic(mDeviceInfo);
        } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
            if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                // With an RGB page the stop command is sent twice; without one the lamp gets CW
                // 50, 50 instead.
                if (isContainRGBPage) {
                    ProLampClient.getInstance().setStopRhythm();
                    ProLampClient.getInstance().setStopRhythm();
                } else {
                    ProLampClient.getInstance().setDeviceCW(50, 50);
                }
            } else {
                // Common Bluetooth lights are stopped by setting brightness 100.
                CommonLightClient.getInstance().setBrightness(Integer.parseInt(mDeviceInfo.getMeshAddress()), 100, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
        } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceInfo);
            SigmeshClient.getInstance().stopRhythm();
        }
        setSyncDeviceList(false, false);
    }

    /**
     * switch controller rhythm mode
     *
     * @param effectType rhythm effect type
     */
    public void switchControllerMode(int effectType) {
        // Only WiCom devices and Bluetooth pro lamps receive a mode change; every other type
        // returns without sending.
        if (mDeviceInfo == null) return;
        if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().startDeviceRhythm(mDeviceInfo.getDeviceMac(), effectType, false);
        } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
            // WiFi lights get no mode switch command
        } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
            if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                ProLampClient.getInstance().setControlRhythm(StringUtil.getDoubleChar(Integer.toHexString(effectType)));
            }
        } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
            // sigmesh lights get no mode switch command
        }
    }

    /**
     * Runtime permissions exist only from Android 6 (API 23), so older versions start at once.
     * Otherwise PHONE starts only when the AUDIO request succeeds, and a denial starts nothing.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setPhoneRhythm(true);
            return;
        }
        PermissionsManager.getInstance(mActivity).requestPermission(new CallBack() {
            @Override
            public void result(List<PermResult> result, boolean isOk) {
                if (isOk) {
                    setPhoneRhythm(true);
                }
            }
        }, PermType.AUDIO);
    }

    /**
     * @param open open or close phone rhythm
     */
    public void setPhoneRhythm(boolean open) {
        // synch other device status
        setSyncDeviceList(true, open);
        // Open sends the command now and again 600 ms later on the main looper, then binds or
        // updates the service. Example: a stop at 300 ms clears isPhoneRhythm, so the 600 ms step
        // returns without resending or binding.
        if (open) {
            sendOpenPhoneRhythm();
            handler.postDelayed(() -> {
                if (!isPhoneRhythm) return;
                sendOpenPhoneRhythm();
                startService();
            }, 600);
        } else {
            stopPhoneRhythm();
        }
    }

    /**
     * A bound service only gets its send state (true only in PHONE mode) and effect. Otherwise an
     * intent is built and bound, and the service arrives later in serviceConnection.
     */
    private void startService() {
        if (rhythmService != null) {
            rhythmService.setSendCommState(switchModeType == SwitchRhytmModeView.ModeType.PHONE);
            rhythmService.setSwitchMode(musicEffectType);
            return;
        }
        if (mDeviceInfo == null) return;
        // Defaults to 1 when no stored colorful page code exists.
        int lightStyle = 1;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            // The page code is split on commas, so "a,b" becomes a list of two codes.
            String[] colorPageArr = commonLightInfo.getColorfulPageCode().split(",");
            List<String> colorPage = Arrays.asList(colorPageArr);
            lightStyle = MeshLightUtils.getLightStyle(colorPage);
        }
        int deviceType;
        // Type codes: WiCom 5, WiFi 2, Bluetooth pro lamp 3, other Bluetooth 1, sigmesh 4; any
        // other connection type also gets 1.
        if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
            deviceType = 5;
        } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
            deviceType = 2;
        } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
            if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                deviceType = 3;
            } else {
                deviceType = 1;
            }
        } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
            deviceType = 4;
        } else {
            deviceType = 1;
        }
        // A group is identified by its mesh address and a single device by its MAC.
        Intent intent = new Intent(mActivity, LightRhythmService.class).
                putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo)).
                putExtra("rhythm_maindevicemac", mDeviceInfo.getDeviceMac()).
                putExtra("rhythm_seriescategory", mDeviceInfo.getSeriesCategory()).
                putExtra("rhythm_device_type", deviceType).
                putExtra("rhythm_device_code", mDeviceInfo.isGroup() ? mDeviceInfo.getMeshAddress() : mDeviceInfo.getDeviceMac()).
                putExtra("rhythm_device_isgroup", mDeviceInfo.isGroup()).
                putExtra("rhythm_light_style", lightStyle);

        // Binds through the application context, matching the unbind in stopService.
        mActivity.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The service stops sending at once; the device stop follows 800 ms later on the main looper.
     */
    protected void stopPhoneRhythm() {
        stopServiceSend();

        handler.postDelayed(() -> {
            // mDeviceInfo is read when the delayed step runs, so a device set during the 800 ms is
            // the one stopped.
            if (mDeviceInfo == null) return;
            if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
                DownLightWIComClient.getInstance().stopRhythm(mDeviceInfo.getDeviceMac());
            } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
                WiFiLightManager.getInstance().clearRhythmTopic(mDeviceInfo);
            } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
                if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    // Queues are cleared before the stop commands: BluManager's for pro lamps,
                    // PanelClient's for common lights.
                    BluManager.getInstance().clearQueue();
                    if (isContainRGBPage) {
                        // Sends the same colour value twice when an RGB page exists; otherwise the
                        // lamp gets CW 50, 50.
                        ProLampClient.getInstance().setDeviceRgb(0xFF0000FF);
                        ProLampClient.getInstance().setDeviceRgb(0xFF0000FF);
                    } else {
                        ProLampClient.getInstance().setDeviceCW(50, 50);
                    }
                } else {
                    PanelClient.getInstance().clearQueue();
                    int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                    CommonLightClient.getInstance().stopMike(meshAddress, false, false);
                }
            } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
                SigmeshUtils.setNode(mDeviceInfo);
                SigmeshClient.getInstance().stopRhythm();
            }
        }, 800);
    }

    /**
     * On connect the service receives isPhoneRhythm (false for CONTROLLER bindings), the effect,
     * fixedModeInfo and a byte listener. A disconnect only logs and leaves rhythmService set.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.e(TAG + " rhythm_onServiceConnected");
            rhythmService = ((LightRhythmService.RhythmBinder) service).getService();
            rhythmService.setSendCommState(isPhoneRhythm);
            rhythmService.setSwitchMode(musicEffectType);
            rhythmService.setFixedModeInfo(fixedModeInfo);
            rhythmService.setReadByteBuffListener(bytes -> {
                if (bytes != null && bytes.length != 0) {
                    // Only non-empty arrays reach the waveform bar, posted through runOnUiThread
                    // of the last activity, so the view is updated on the UI thread.
                    mActivity.runOnUiThread(() -> mWaveformSeekBar.setRawAudioBytes(bytes));
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.e(TAG + " rhythm_onServiceDisconnected");
        }
    };

    /**
     * Clears the phone flag even when no service is bound, which still cancels a pending 600 ms
     * re-send.
     */
    public void stopServiceSend() {
        isPhoneRhythm = false;
        if (rhythmService != null) {
            rhythmService.setSendCommState(false);
        }
    }

    private void sendOpenPhoneRhythm() {
        // Set before the null check, so the flag is true even when no command can be sent.
        isPhoneRhythm = true;
        if (mDeviceInfo == null) return;
        if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().startSyncDeviceRhythm(mDeviceInfo.getDeviceMac(), 0);
        } else if (HomeUtil.isConnectWifi(mDeviceInfo.getConnectModel())) {
            WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceInfo, mDeviceInfo);
        } else if (HomeUtil.isConnectBlu(mDeviceInfo.getConnectModel())) {
            if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                // A pro lamp outside fixed mode gets no phone command here.
                if (isFixedMode) {
                    String rhythmMode = StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.modeId));
                    String hexSceneId = StringUtil.getDoubleChar(Integer.toHexString(fixedModeInfo.sceneId));
                    ProLampClient.getInstance().setPhoneRhythm(rhythmMode, hexSceneId, fixedModeInfo.lum, fixedModeInfo.speed, 0xFF0000FF);
                }
            } else {
                CommonLightClient.getInstance().startMike(Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
            }
        } else if (HomeUtil.isConnectSigmesh(mDeviceInfo.getConnectModel())) {
            SigMeshManager.getInstance().provisionerAddress();
            SigmeshUtils.setNode(mDeviceInfo);
            SigmeshClient.getInstance().sendCommandOfSyncRhythm();
        }
        // This check does not depend on connection type, and the switch state is cached only when
        // the last activity is a StripeLightProActivity.
        if (HomeUtil.isProLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            if (mActivity instanceof StripeLightProActivity) {
                ((StripeLightProActivity) mActivity).setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo), true);
            }
        }
    }

    /**
     * Delayed steps run on the main thread; the field is set during construction, before any
     * method can post to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fixed-mode parameters written by startRhythm and updateFixedModeInfo; modeId holds 0xFF for
     * a custom effect.
     */
    public class FixedModeInfo {
        public boolean isCustom;
        public int modeId;
        public int sceneId;
        public int lum;
        public int speed;

        @Override
        public String toString() {
            return "FixedModeInfo{" +
                    "isCustom=" + isCustom +
                    ", modeId=" + modeId +
                    ", sceneId=" + sceneId +
                    ", lum=" + lum +
                    ", speed=" + speed +
                    '}';
        }
    }

    /**
     * Starts with the main device's sigmesh address and, for a group, switches to the first online
     * member's address, keeping the group's own when none is online. The result is also stored for
     * setSyncDeviceList; with no device it returns "" and leaves the field unchanged.
     */
    public String getSigmeshNodeAddr() {
        if (mDeviceInfo == null) return "";
        //其中的一盏灯就可以了
        sigmeshRhythmAddress = mDeviceInfo.getSigmeshAddress();
        if (mDeviceInfo.isGroup()) {
            List<DeviceListMultipleItem> tempDevice = HomeUtil.getDevicesByGroupcode(mDeviceInfo.getSmallGroupCode());
            //其中的一盏灯就可以了
            for (DeviceListMultipleItem item : tempDevice) {
                DevicelistInfo.DeviceInfo tempInfo = item.getDeviceInfo();
                if (tempInfo.isDeviceOnLine()) {
                    sigmeshRhythmAddress = tempInfo.getSigmeshAddress();
                    break;
                }
            }
        }
        return sigmeshRhythmAddress;
    }

    /**
     * Broadcasts the action with extras like those of the bind intent, but the device type is
     * always 3 and no MAC is added. Returns without sending when no colorful page code is stored.
     */
    public void sendBroadcastStart(String action) {
        if (mDeviceInfo == null) return;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode()))
            return;
        // Light style is derived from the comma-split page codes, as in startService.
        String[] colorPageArr = commonLightInfo.getColorfulPageCode().split(",");
        List<String> colorPage = Arrays.asList(colorPageArr);
        Intent intent = new Intent(action)
                .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo))
                .putExtra("rhythm_seriescategory", mDeviceInfo.getSeriesCategory())
                .putExtra("rhythm_device_type", 3)
                .putExtra("rhythm_device_code", mDeviceInfo.isGroup() ? mDeviceInfo.getMeshAddress() : mDeviceInfo.getDeviceMac())
                .putExtra("rhythm_device_isgroup", mDeviceInfo.isGroup())
                .putExtra("rhythm_light_style", MeshLightUtils
                        .getLightStyle(colorPage));
        // Sent through the last activity passed to getInstance.
        mActivity.sendBroadcast(intent);
    }
}
