/*
 * Opens a P2P session to one camera and sends it control commands. connect reuses an existing
 * session when the library check on it succeeds; otherwise it opens a new session, records whether
 * the path is same-subnet, other LAN or relayed, and force-closes the handle on failure. Each
 * command method builds a byte packet with SignalCode and passes it to the inherited sendIOCtrl
 * along with its command code. Query commands send only a header built from 0 and the same code
 * they are sent under. Session handle, device code, the frame-close flag and the decode buffer
 * size all come from SYStreamMediaCamera.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.text.TextUtils;

import cn.welnovel.lhzm.util.ByteUtil;

import com.library.dto.ServerCountryConfigInfo;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.SignalCode;
import com.p2p.pppp_api.st_PPCS_Session;

import java.util.Arrays;

public class SYConnectCamera extends SYStreamMediaCamera {

    private static final String TAG = "SYConnectCamera";
    /**
     * Stays 1 until a successful new connection stores the result of getMode (0, 1 or 2); reusing
     * an existing session does not change it.
     */
    private int connectMode = 1;
    /**
     * Non-30A cameras get a decode buffer sized for 1920*1080 = 2,073,600 pixels, while 30A
     * cameras keep the size set by the parent class.
     */
    public SYConnectCamera(boolean is30ACamera) {
        this.is30ACamera=is30ACamera;
        if (!is30ACamera){
            DECODE_BUF_WIDTH_HEIGHT =1920*1080;
        }
    }

    /**
     * bsp SDK连接设备
     *
     * @param DeviceDIDStr 设备DID
     * @param from 调用来源
     * @return 1已在线，0连接成功，-1连接失败
     */
    public synchronized int connect(String DeviceDIDStr, String from) {
        Logger.d("SYConnectCamera--mHandleSessionID = " + mHandleSessionID + " ,deviceDID:" + DeviceDIDStr + " ,from：" + from);
        // A non-negative handle from an earlier connect is checked first, and if the check returns
        // 0 the method returns 1 without opening a new session.
        if (mHandleSessionID >= 0) {
            st_PPCS_Session Sinfo = new st_PPCS_Session();
            int result = PPCS_APIs.PPCS_Check(mHandleSessionID, Sinfo);
            Logger.d("SYConnectCamera--check_result = " + result);
            if (result == 0) {//sessionID是否在线
                Logger.d("SYConnectCamera--Connected Success!! " + "gSessionID="
                        + mHandleSessionID);
                return 1;
            }
        }

        // A non-negative return is the new session handle; a negative one is an error code, which
        // is kept in mHandleSessionID as well.
        mHandleSessionID = PPCS_APIs.PPCS_Connect(DeviceDIDStr,(byte)126, 0);
        Logger.d("SYConnectCamera--deviceDID:" + DeviceDIDStr + ", mDeviceCode:" + mDeviceCode +", mHandleSessionID:" + mHandleSessionID);
        String Version;
        if (mHandleSessionID >= 0) {
            st_PPCS_Session Sinfo = new st_PPCS_Session();
            int result = PPCS_APIs.PPCS_Check(mHandleSessionID, Sinfo);
            Logger.d("SYConnectCamera--check_result = " + result);
            if (result == 0) {
                Logger.d("SYConnectCamera--wan = " + (Version = String.format("Wan Address=%s:%d", new Object[]{Sinfo.getMyWanIP(), Sinfo.getMyWanPort()})));
                // Works out the connection mode from the session's SDK mode and its local and
                // remote IPs; the result is kept in connectMode for getConnectMode.
                int nMode = getMode(Sinfo.getMode(), Sinfo.getMyLocalIP(), Sinfo.getRemoteIP());
                Version = String.format("Remote Address=%s:%d", Sinfo.getRemoteIP(), Sinfo.getRemotePort()) + "," + String.format("Mode= %s", new Object[]{nMode});

                this.connectMode = nMode;

                updateStatus(Version + "\n");
                Version = "Connect Success!! gSessionID=" + mHandleSessionID;
                updateStatus(Version + "\n");
                return 0;
            }
        } else if (mHandleSessionID == -19) {
            updateStatus("Connect break is called !\n");
        } else {
            String strError = this.getErrorMessage(mHandleSessionID);
            Version = String.format("Connect failed(%d) : %s \n", new Object[]{Integer.valueOf(mHandleSessionID), strError});
            updateStatus(Version);
        }
        // Reached on every failure path: a negative handle, and also a new handle whose check did
        // not return 0.
        int result = PPCS_APIs.PPCS_ForceClose(mHandleSessionID);
        Logger.d("SYConnectCamera-mDeviceCode = " + mDeviceCode + "-result = " + result);
        return -1;
    }

    /**
     * 连接断开
     */
    public void connectBreak(){
        // Its effect surfaces in connect as the -19 branch.
        int result = PPCS_APIs.PPCS_Connect_Break();
        Logger.d("SYConnectCamera-connectBreak = mDeviceCode = " + mDeviceCode + ", break_result = " + result);
    }

    private int getMode(int nMode, String strMyLanIP, String strRemoteIP) {
        if (nMode == 0) {
            if (TextUtils.isEmpty(strMyLanIP) || TextUtils.isEmpty(strRemoteIP)) {
                return 1;
            }
            String[] myLanIps = strMyLanIP.split("\\.");
            String[] remoteIps = strRemoteIP.split("\\.");

            if (myLanIps == null || myLanIps.length <= 0 || remoteIps == null || remoteIps.length <= 0) {
                return 1;
            }

            if (myLanIps[0].equals(remoteIps[0]) && myLanIps[1].equals(remoteIps[1]) && myLanIps[2].equals(remoteIps[2]) ) {
                nMode = 0;
            }else {
                nMode = 1;
            }
            return nMode;
        } else {
            return 2;
        }
    }

    public int getConnectMode() {
        return connectMode;
    }

    /**
     * 获取设备网络信息
     */
    public void getDeviceNetWorkStatusCmd() {
        // Query commands use this same form: a header built from 0 and the command code, sent
        // under that same code.
        byte[] cmd = SignalCode.packageRequestHeader(0, 61443);
        sendIOCtrl(61443, cmd);
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfoCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61451);
        sendIOCtrl(61451, cmd);
    }

    /**
     * 设备升级指令
     */
    public  void deviceUpgradeCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61459);
        sendIOCtrl(61459, cmd);
    }

    /**
     * 获取设备升级状态
     */
    public void getDeviceUpgradeStatusCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61461);
        sendIOCtrl(61461, cmd);

    }

    /**
     * 设置设备时区
     */
    public void setDeviceTimeZoneCmd(int timeZoneMin, String deviceTimeZone) {
        byte[] cmd = SignalCode.packageSetDeviceTimeZone(timeZoneMin, deviceTimeZone);
        // When the time-zone packet cannot be built, nothing is sent and the caller gets no signal
        // that this happened.
        if (null == cmd) {
            return;
        }
        sendIOCtrl(61465, cmd);
    }

    /**
     * 获取设备时区
     */
    public void getDeviceTimeZoneCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61467);
        sendIOCtrl(61467, cmd);
    }

    //    >>>发送自定义信令相关代码

    /**
     * 发送开启设备讲话指令
     * */
    public  void startAudioSpeechCmd(int audioSpeechType)
    {
        byte[] cmd = SignalCode.packageStartAudioSpeech(audioSpeechType);
        sendIOCtrl(61473, cmd);

    }

    /**
     * 发送暂停设备讲话指令
     */
    public  void stopAudioSpeechCmd()
    {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61475);
        sendIOCtrl(61475, cmd);
    }

    /**
     * 打开接收视频命令
     */
    public void openReceiveVideoCmd(int videoType, String from) {
        LogUtil.e("openReceiveVideoCmda videoType:"+videoType+" ,from:"+from);
        // Clears the inherited close flag before sending the open request; closeReceiveVideoCmd
        // sets the flag back to true before sending its close request.
        isUserCloseAVFrame=false;
        byte[] cmd = SignalCode.packageOpenReceiveVideo(videoType);
        sendIOCtrl(61479, cmd);
    }

    /**
     * 关闭接收视频命令
     */
    public void closeReceiveVideoCmd() {
        isUserCloseAVFrame=true;
        byte[] cmd = SignalCode.packageRequestHeader(0, 61481);
        sendIOCtrl(61481, cmd);
    }

    /**
     * 发送设置视频镜像的命令
     */
    public void setVideoMirrorCmd(int mode) {
        byte[] cmd = SignalCode.packageSetVideoMirror(mode);
        sendIOCtrl(61483, cmd);
    }

    /**
     * 获取视屏镜像的状态
     */
    public void getVideoMirrorCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61485);
        sendIOCtrl(61485, cmd);
    }

    /**
     * 设置动测灵敏度信息
     */
    public void setMDSensitivityCmd(int recvMDSensitiveValue, int subto801MDSensitiveValue, int mDhumanDetectValue) {
        // The byte casts keep only the low 8 bits of each value, so an argument of 300 would go
        // out as 44.
        byte[] cmd = SignalCode.packageSetMDSensitivity((byte) recvMDSensitiveValue, (byte) subto801MDSensitiveValue, (byte) mDhumanDetectValue);
        sendIOCtrl(61487, cmd);
    }

    /**
     * 获得动测灵敏度信息
     */
    public void getMDSensitivityCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61489);
        sendIOCtrl(61489, cmd);
    }

    /**
     * 设置侦测区域
     */
    public void setDetectionRegionCmd(int nStartX, int nStartY, int nWidth, int nHeight) {
        byte[] cmd = SignalCode.packageSetDetectionRegion(nStartX, nStartY, nWidth, nHeight);
        sendIOCtrl(61491, cmd);
    }

    /**
     * 获取侦测区域信息
     */
    public void getDetectionRegionCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61493);
        sendIOCtrl(61493, cmd);
    }

    /**
     * 设置推送间隔时间
     */
    public void setPushTimeIntervalCmd(int nPushTimeInterval) {
        byte[] cmd = SignalCode.packageSetPushTimeInterval(nPushTimeInterval);
        sendIOCtrl(61495, cmd);
    }

    /**
     * 获取推送间隔时间
     */
    public void getPushTimeIntervalCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61497);
        sendIOCtrl(61497, cmd);
    }

    /**
     * 同步云录像
     * */
    public void setSyncCloudVideoCmd()
    {
        byte[] cmd=SignalCode.packageRequestHeader(0, 61499);
        sendIOCtrl(61499,cmd);
    }

    /**
     * 设置设备运行模式
     */
    public void setMediaStatusCmd(int nAutoCtrl, int nTime, int nActionInterval) {
        byte[] cmd = SignalCode.packageSetMediaStatus(nAutoCtrl, nTime, nActionInterval);
        sendIOCtrl(61501, cmd);
    }

    /**
     * 获取设备运行模式信息
     */
    public void getMediaStatusCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61503);
        sendIOCtrl(61503, cmd);
    }

    /**
     * 设置夜间模式
     */
    public void setNightModeCmd(int nNightMode) {
        byte[] cmd = SignalCode.packageSetNightMode(nNightMode);
        sendIOCtrl(61505, cmd);
    }

    /**
     * 获取夜间模式信息
     */
    public void getNightModeCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61507);
        sendIOCtrl(61507, cmd);
    }

    /**
     * 设置灯的模式
     */
    public void setLightModeCmd(byte[] lightData) {
        byte[] cmd = SignalCode.packageSetLightMode(lightData);
        // Logs the finished packet as hex so the light settings actually sent can be checked.
        Logger.d("SYConnectCamera--setLightModeCmd--lightMode = " + ByteUtil.bytes2HexString(cmd));
        sendIOCtrl(61509, cmd);
    }

    /**
     * 获取灯的模式
     */
    public void getLightModeCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61511);
        sendIOCtrl(61511, cmd);
    }

    /**
     * 设置声光报警属性
     * @param alarmValue 选择的闪灯时间
     */
    public void  setTimeOutVoiceCmd(int alarmValue){
        byte[] cmd = SignalCode.packageSetVoiceTimeout(alarmValue);
        LogUtil.e("SYConnectCamera setOutTimeCmd set ,lightInfo:"+alarmValue+",timeInterval:"+ Arrays.toString(cmd));
        sendIOCtrl(61539,cmd);

    }

    /**
     * 获取声光报警属性
     */
    public void getTimeOutVoiceCmd(){
        byte[] cmd = SignalCode.packageRequestHeader(0, 61541);
        sendIOCtrl(61541, cmd);
    }

    /**
     * 设置一键报警
     */
    public void setAKeyAlarmCmd(int timeInterval) {
        byte[] cmd = SignalCode.packageSetAKeyAlarm(timeInterval);
        sendIOCtrl(61513, cmd);
    }

    /**
     * 获取一键告警的间隔
     */
    public void getAKeyAlarmCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61515);
        sendIOCtrl(61515, cmd);
    }

    /**
     * 设置灯运行状态
     */
    public void setStatusLampCmd(int lightMode) {
        byte[] cmd = SignalCode.packageSetStatusLamp(lightMode);
        LogUtil.e("lightMode-----"+Arrays.toString(cmd)+"-----"+lightMode);
        sendIOCtrl(61517, cmd);
    }

    /*
     * 获取灯运行状态
     * */
    public void getStatusLampCmd() {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61519);
        sendIOCtrl(61519, cmd);
    }

    /**
     * 设置服务区域
     */
    public void setServiceRegionCmd(){
        // Region and server URL are read from Hawk storage; when either entry is missing, null is
        // passed on to the packet builder.
        ServerCountryConfigInfo.CountryInfo countryInfo= (ServerCountryConfigInfo.CountryInfo) Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo server_config_info= (ServerCountryConfigInfo.ConfigInfo) Hawk.get("server_config_info");
        String mRegion=countryInfo!=null?countryInfo.getNameAbb():null;
        String mCity=server_config_info!=null?server_config_info.getDeviceServerUrl():null;
        // The third argument is a fixed string that goes into every region packet.
        byte[] cmd = SignalCode.packageSetServiceRegion(mRegion, mCity,"HomeLinking");
        sendIOCtrl(61531, cmd);
    }

    /**
     * 获取设备wifi信号强度61533
     */
    public  void getDeviceWifiSignalStrength()
    {
        byte[] cmd = SignalCode.packageRequestHeader(0, 61533);
        sendIOCtrl(61533, cmd);
    }

    //云台转动控制 61560
    public  void setCameraGimbal(int gimbal)
    {
        byte[] cmd = SignalCode.packageSetCameraGimbal(gimbal);
        LogUtil.e("SYConnectCamera setCameraGimbal:"+Arrays.toString(cmd));
        sendIOCtrl(61560, cmd);
    }

    //获取动测灵敏度信息 61558
    public void getMoveSensitiveAlarm()
    {
        // Get and set for the motion alarm both travel under 61558; only the packet built by
        // SignalCode tells the two apart, unlike the other get/set pairs, which each use two
        // separate codes.
        byte[] cmd=SignalCode.packageGetMoveSensitivesetAlarm();
        LogUtil.e("SYConnectCamera getMoveSensitiveAlarm:"+Arrays.toString(cmd));
        sendIOCtrl(61558, cmd);
    }

    //设置动测灵敏度信息 61558
    public void setMoveSensitiveAlarm(int sensitive_level,int sensitive_status,int alarminterval,int arming_status,int audio_type)
    {
        byte[] cmd=SignalCode.packageSetMoveSensitivesetAlarm(sensitive_level, sensitive_status, alarminterval, arming_status, audio_type);
        LogUtil.e("SYConnectCamera setMoveSensitiveAlarm:"+Arrays.toString(cmd));
        sendIOCtrl(61558, cmd);
    }

    /**
     *恢复出厂设置 61463
     */
    public void restoreDevice()
    {
        // Sent under 61463, the code that falls between the upgrade command and the upgrade-status
        // query.
        byte[] cmd=SignalCode.packageRestoreDevice();
        LogUtil.e("SYConnectCamera restoreDevice:"+Arrays.toString(cmd));
        sendIOCtrl(61463, cmd);
    }

}
