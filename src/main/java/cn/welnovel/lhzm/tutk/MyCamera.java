/*
 * Wraps the base Camera connection for one device with the commands the app sends, a listener that
 * turns device callbacks into Handler messages, and the inflated video control bar. Each command
 * method builds a payload and passes it to sendIOCtrl, mostly on mSelectedChannel. Replies arrive
 * in mIOTCListener, which filters by camera identity and channel, posts Messages to mHandler
 * (taken from a CameraPlayActivity context) and calls mDataListener on the UI thread. The first
 * I-frame triggers getCameraData, which sends a batch of queries once while isWaitForFirstI stays
 * set, and a result code of 3 starts mReconnectRunnable, which keeps reconnecting every 10 seconds
 * until session and channel are both up.
 */
package cn.welnovel.lhzm.tutk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.NewMediaCodecMonitor;
import com.tutk.IOTC.Packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Listener callbacks receive a Camera argument and compare it with this instance, so each
 * MyCamera's listener reacts only to events for its own device.
 */
public class MyCamera extends Camera {
    private static final String TAG = "MyCamera";
    /**
     * Cleared by the media codec Unavailable callback when the display is stopped for the switch
     * to software decoding.
     */
    public boolean bIsInLive = false;
    private int mEventCount = 0;
    private int nIsSupportTimeZone = 0;
    private int nGMTDiff = 0;
    /**
     * Holds a zero-terminated byte string, read back by getTimeZoneString up to the first zero
     * byte.
     */
    private byte[] szTimeZoneString = new byte[256];
    private String mName;
    /**
     * Random per instance and returned as text by getUUID; it is separate from the device UID in
     * mUID.
     */
    private UUID mUUID = UUID.randomUUID();
    /**
     * Device UID; the connect overrides refresh it only for non-null arguments, and
     * mReconnectRunnable reuses it to connect again.
     */
    public String mUID;
    /**
     * mAcc and mPwd are the credentials that mReconnectRunnable passes to start() when it reopens
     * the channel.
     */
    public String mAcc;
    public String mPwd;
    public int mOnlineNm;
    /**
     * The frame statistics below are overwritten by each receiveFrameInfo report for the selected
     * channel.
     */
    public long mVideoBPS;
    public int mFrameCount;
    public int mIncompleteFrameCount;
    public int mVideoFPS;
    /**
     * Difference between the frame counts of two consecutive reports, for example 325 after 300
     * gives 25.
     */
    public int mRecvFPS;
    /**
     * Zero width or height means no decoded size is known yet; the hardware decoding check treats
     * zero as a failed frame.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    public int mLightBrightness;
    public boolean admin;
    public int mVideoMode;
    /**
     * Last scale reported by the zoomSurface callback.
     */
    public float mZoomLevel;
    /**
     * Set once hardware decoding is dropped; while true getCameraData leaves checkForHw alone and
     * Unavailable returns at once.
     */
    public boolean mRunSoft;
    public String mDeviceId;

    /**
     * Synchronized so reads and clears from different threads do not corrupt it; disconnect
     * empties it and getSupportedStream copies it.
     */
    private List<AVIOCTRLDEFs.SStreamDef> mStreamDefs = Collections.synchronizedList(new ArrayList<AVIOCTRLDEFs.SStreamDef>());

    /**
     * The control bar sets 3 for standard and 1 for super definition before asking the activity to
     * send the setting.
     */
    public int mDefinitionLevel = 1;// 清晰度等级
    public int mBrightnessLevel = 3;// 亮度等级
    public int mContrastLevel = 3; // 对比度等级
    /**
     * Target channel for almost every command, and the only channel whose frame, IOCtrl and
     * channel callbacks are forwarded.
     */
    public int mSelectedChannel = 0;
    /**
     * -1 means no second channel; hardware frames on this channel only notify mNewChannelListener.
     */
    public int mSdVideoChannel = -1;
    public int mProductType = 1;

    public Context mContext;
    public Handler mHandler;

    /**
     * Updated from debugSessionInfo only when the reported value is zero or more, so a failed
     * report keeps the last good session id.
     */
    public int mSessionId = -1;

    /**
     * Set by the media codec monitorIsReady callback.
     */
    public boolean monitorIsReady = false;
    /**
     * The Handler is borrowed from the activity only when the context is a CameraPlayActivity;
     * otherwise mHandler stays null and the listener's null checks skip the Handler messages.
     */
    public MyCamera(Context context, String deviceName, String uid, String acc, String pwd) {
        mName = deviceName;
        mContext = context;
        if (context instanceof CameraPlayActivity){
            mHandler = ((CameraPlayActivity) context).mHandler;
        }

        // A null uid leaves mUID null until a connect call supplies one.
        if (uid != null) {
            mUID = uid;
        }
        this.mAcc = acc;
        this.mPwd = pwd;
    }

    /**
     * The view fields below are filled by initControlView from one inflated layout.
     */
    public RelativeLayout mRlParent;
    public View mLlControl;
    public TextView mTvDefinition;
    public TextView mTvBrightness;
    public TextView mTvContrast;
    public ImageView mIvMulti;
    public ImageView mIvFull;
    public View mVSpace;

    private TextView mTvStandard;
    private TextView mTvSuper;
    /**
     * The layout is inflated with no parent, so the caller must add mLlControl to a container;
     * call this before any click reaches mControlClickListener, which writes to mTvDefinition.
     */
    public void initControlView() {
        mLlControl = LayoutInflater.from(mContext).inflate(R.layout.layout_video_control, null);
        mTvDefinition = (TextView) mLlControl.findViewById(R.id.tv_definition);// 清晰度
        mTvBrightness = (TextView) mLlControl.findViewById(R.id.tv_brightness);// 亮度
        mTvContrast = (TextView) mLlControl.findViewById(R.id.tv_contrast);// 对比度
        mIvMulti = (ImageView) mLlControl.findViewById(R.id.iv_multi);// 多设备
        mIvFull = (ImageView) mLlControl.findViewById(R.id.iv_full); // 全屏
        mVSpace = mLlControl.findViewById(R.id.v_space);

        mTvStandard = (TextView) mLlControl.findViewById(R.id.tv_standard_definition);// 标准
        mTvSuper = (TextView) mLlControl.findViewById(R.id.tv_super_definitio);// 超清

        // All seven views share one listener; views with no case in its switch, such as brightness
        // and contrast, get no action on click.
        setControlClickListener(mTvDefinition, mTvBrightness, mTvContrast, mIvMulti, mIvFull,
                mTvStandard, mTvSuper);
    }

    private void setControlClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(mControlClickListener);
        }
    }

    /**
     * isWaitForFirstI gates the one-time query batch in getCameraData; isCheckHW becomes true once
     * hardware decoding shows a real size; checkForHw counts I-frames that arrived without one.
     */
    public boolean isWaitForFirstI;
    public boolean isCheckHW;
    public int checkForHw;

    @Override
    public void connect(String uid, String viewPwd) {
        // The base connect runs first, then the uid is recorded so a later reconnect can reuse it.
        super.connect(uid, viewPwd);
        if (uid != null) {
            mUID = uid;
        }
    }

    @Override
    public void connect(String uid) {
        super.connect(uid);
        if (uid != null) {
            mUID = uid;
        }
    }

    @Override
    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return super.unregisterIOTCListener(listener);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Stream definitions belong to one session, so they are dropped and getSupportedStream
        // returns an empty array until refilled.
        mStreamDefs.clear();
    }

    public String getUUID() {
        return mUUID.toString();
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getUID() {
        return this.mUID;
    }

    public String getPassword() {
        return mPwd;
    }

    public void setPassword(String viewPassword) {
        this.mPwd = viewPassword;
    }

    public void resetEventCount() {
        mEventCount = 0;
    }

    public int getEventCount() {
        return mEventCount;
    }

    public int getIsSupportTimeZone() {
        return nIsSupportTimeZone;
    }

    public int getGMTDiff() {
        return nGMTDiff;
    }

    /**
     * Counts bytes up to the first zero and copies that many, so a buffer holding "GMT+8" then
     * zeros yields a 5-byte array.
     */
    public byte[] getTimeZoneString() {
        byte[] tmp = null;
        int nTmpLen = 0;
        for (int i = 0; i < szTimeZoneString.length; i++) {
            if (szTimeZoneString[i] == 0)
                break;
            nTmpLen++;
        }
        // 没有结束符时返回空数组
        if (nTmpLen == szTimeZoneString.length) {
            nTmpLen = 0;
        }
        tmp = new byte[nTmpLen];
        System.arraycopy(szTimeZoneString, 0, tmp, 0, tmp.length);
        return tmp;
    }

    /**
     * Copies into an array sized at call time; later changes to the list do not reach the returned
     * array.
     */
    public AVIOCTRLDEFs.SStreamDef[] getSupportedStream() {
        AVIOCTRLDEFs.SStreamDef[] defs = new AVIOCTRLDEFs.SStreamDef[mStreamDefs.size()];
        for (int i = 0; i < mStreamDefs.size(); i++) {
            defs[i] = mStreamDefs.get(i);
        }

        return defs;
    }

    /**
     * Capability bits in the channel service type are inverted: a clear bit means supported, so a
     * value of 4 (bit 2 set) makes this return false.
     */
    public boolean getPanTiltSupported(int channel) {
        return (getChannelServiceType(channel) & (1 << 2)) == 0;
    }

    public void commandGetTimeZoneWithChannel(int channel) {
        // Sent on the given channel with the request payload built with no arguments.
        sendIOCtrl(channel, 8248, AVIOCTRLDEFs.SMsgAVIoctrlNewTimeZone.parseContent());
    }

    public boolean getTimeZone(int channel){
        // Same inverted test on bit 16 of the service type.
        return (getChannelServiceType(channel) & (1 << 16)) == 0;
    }


    /**
     * The payload is built from the raw buffer and the zone value, and the request goes to the
     * given channel.
     */
    public void commandSetTimeZone(int channel, byte[] tmpBuf, int timeZone) {
        sendIOCtrl(channel, 8250, AVIOCTRLDEFs.SMsgAVIoctrlNewTimeZone.parseContent(tmpBuf, timeZone));
    }

    public void commandGetDeviceStrength(){
        int channel = mSelectedChannel;
        // Requests with an empty payload carry no fields; the device reply comes back through
        // receiveIOCtrlData.
        sendIOCtrl(channel, 32784,new byte[0] );
    }

    /**
     * 设置设备名称
     * @param byDeviceName
     */
    public void commandSetDeviceName(byte[] byDeviceName) {
        int channel = mSelectedChannel;
        // Uses the selected channel, not a parameter, like most set commands in this class.
        sendIOCtrl(channel,8206,AVIOCTRL_MSGTYPE.DeviceName.parseContent(byDeviceName));
    }

    /**
     * 获取音频的格式类型
     *
     * @param channel
     */
    public void commandGetAudioOutFormatWithChannel(int channel) {
        // The "WithChannel" queries send on the given channel and also put that channel into the
        // payload.
        sendIOCtrl(channel, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent(channel));
    }

    /**
     * 获取清晰度
     */
    public void commandGetQVGAWithChannel(int channel) {
        sendIOCtrl(channel, 802, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(channel));
    }

    /**
     * 发送获取亮度
     *
     * @param channel
     */
    public void commandGetBrightnessWithChannel(int channel) {
        sendIOCtrl(channel, 1538, AVIOCTRLDEFs.SMsgAVIoctrlGetBrightReq.parseContent(channel));
    }

    /**
     * 获取对比度
     *
     * @param channel
     */
    public void commandGetContrastWithChannel(int channel) {
        sendIOCtrl(channel, 1542, AVIOCTRLDEFs.SMsgAVIoctrlGetContrastReq.parseContent(channel));
    }

    /**
     * 获取视屏模式
     *
     * @param channel
     */
    public void commandGetVideoModeWithChannel(int channel) {
        sendIOCtrl(channel, 882, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(channel));
    }

    /**
     * 修改设备管理员密码
     *
     * @param mOldPassWord
     * @param mNewPassword
     */
    public void commandSetPasswordWithOld(String mOldPassWord, String mNewPassword) {
        int channel = mSelectedChannel;
        // The old and new passwords go into the payload builder as strings.
        sendIOCtrl(channel, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(mOldPassWord, mNewPassword));
    }

    /**
     * 获取设备信息
     */
    public void commandGetDeviceInfo() {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 8220, new byte[0]);
    }

    /**
     * 获取SD卡信息
     */
    public void commandGetSDInfo() {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 8228, new byte[0]);
    }

    /**
     * 获取正在上传的图片
     */
    public void commandUPLOADING() {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 8244, new byte[0]);
    }

    /**
     * 格式化SD卡
     */
    public void commandClearSDData() {
        int channel = mSelectedChannel;
        // The payload builder receives 0 here, not the channel.
        sendIOCtrl(channel, 896, AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
    }

    /**
     * 查询环境模式
     */
    public void commandGetEnvironmentMode() {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 866, AVIOCTRLDEFs.SMsgAVIoctrlGetEnvironmentReq.parseContent(channel));
    }

    /**
     * 查询推送配置
     */
    public void commandGetDeviceMsgPush(){
        int channel = mSelectedChannel;
        sendIOCtrl(channel,8196,new byte[0]);
    }

    /**
     * 设置消息推送
     * @param type 推送类型
     * @param enable 开关
     */
    public void commandSetDeviceMsgPush(int type,int enable){
        int channel = mSelectedChannel;
        sendIOCtrl(channel,8198,AVIOCTRL_MSGTYPE.MessagePush.parseContent(type,enable));
    }

    /**
     * 设置环境模式
     * @param mode 环境模式
     */
    public void commandSetEnvironmentMode(int mode) {
        int channel = mSelectedChannel;
        // The mode is cast to a byte, so values above 255 keep only their low eight bits.
        sendIOCtrl(channel, 864, AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(channel, (byte) mode));
    }

    /**
     * 设置存储路径
     */
    public void commandSetStoragePath(int type){
        // The type travels as four little-endian bytes, so 1 becomes 01 00 00 00.
        sendIOCtrl(mSelectedChannel, 8194,Packet.intToByteArray_Little(type));
    }
    public void commandGetStoragePath(){
        sendIOCtrl(mSelectedChannel, 8192, new byte[0]);
    }

    /**
     * 获取网络设置
     */
    public void commandGetNetSetting() {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 8208, new byte[0]);
    }

    public void commandSetNetSetting(byte[] resolution) {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 8210,resolution);
    }

    /**
     * 获取录像模式
     */
    public void commandGetRecordMode(){
        int channel = mSelectedChannel;
        sendIOCtrl(channel,8212,new byte[0]);
    }

    /**
     * 获取预制位
     */
    public void commandGetSnapList(){
        int channel = mSelectedChannel;
        sendIOCtrl(channel,8216,new byte[0]);
    }

    /**
     * 获取灯信息
     */
    public void commandGetLightInfo(){
        int channel = mSelectedChannel;
        sendIOCtrl(channel,8224,new byte[0]);
        // Also queries the stream quality on the same channel right after the light request.
        commandGetQVGAWithChannel(channel);
    }

    /**
     * 版本更新通知
     */
    public void commandVersionUpdate(){
        sendIOCtrl(mSelectedChannel, 8238, new byte[0]);
    }

    /**
     * 查询版本更新进度
     */
    public void commandVersionUpdateResult(){
        sendIOCtrl(mSelectedChannel, 8240, new byte[0]);
    }

    public void commandVersionUpdateState(){
        sendIOCtrl(mSelectedChannel, 8242, new byte[0]);
    }

    /**
     * 设置灯信息
     * @param info
     */
    public void commandSetLightInfo(byte[] info){
        int channel = mSelectedChannel;
        sendIOCtrl(channel,8226,info);
    }

    /**
     * 设置录像模式
     */
    public void commandSetRecordMode(int mode, byte[] time){
        int channel = mSelectedChannel;
        // The mode is always the first four little-endian bytes of the payload.
        byte[] data = Packet.intToByteArray_Little(mode);
        if (time==null){
            // Without a time block only those four bytes are sent.
            sendIOCtrl(channel,8214, data);
        }else {
            // With a time block the payload is a fixed 120 bytes: mode at bytes 0 to 3 and the
            // time data from byte 4, zero-padded; time data longer than 116 bytes makes arraycopy
            // throw.
            byte[] b = new byte[120];
            System.arraycopy(data,0,b,0,data.length);
            System.arraycopy(time,0,b,4,time.length);
            sendIOCtrl(channel,8214,b);
        }
    }

    public void commandSetSnap(byte[] info){
        int channel = mSelectedChannel;
        sendIOCtrl(channel,8218,info);
    }

    /**
     * 请求呼叫
     */
    public void commandCallReq() {
        int channel = mSelectedChannel;
        // The call request payload is built with the call response builder from a zero byte and 1.
        sendIOCtrl(channel, 1793, AVIOCTRLDEFs.SMsgAVIoctrlCallResp.paraseContent((byte) 0, 1));
    }

    /**
     * 设置录像
     */
    public void commandSetRecordReq(int channel, int record_type) {
        // The channel argument only goes into the payload; the request itself is sent on
        // mSelectedChannel.
        sendIOCtrl(mSelectedChannel, 784, AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(channel, record_type));
    }

    public void commandGetMotionDetect() {
        int channel = mSelectedChannel;
        // Sends on mSelectedChannel with that same channel in the payload.
        sendIOCtrl(mSelectedChannel, 806, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(channel));
    }

    /**
     * 报警图片列表
     * @param start_time
     * @param stop_time
     * @param event  报警类型
     * @param event_tag  标签
     */
    public void commandListEventReq(long start_time, long stop_time, int event, int event_tag) {
        // All three list overloads use message type 8234 and differ only in payload builder; here
        // the event type is cast to a byte, so values above 127 become negative.
        sendIOCtrl(mSelectedChannel, 8234, AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(event_tag, start_time, stop_time, (byte) event, (byte) 0));
    }
    public void commandListEventReq(long start_time, long stop_time){
        // Builds the payload from the time range alone.
        sendIOCtrl(mSelectedChannel, 8234, AVIOCTRL_MSGTYPE.AlbumList.parseContent(start_time,stop_time));
    }

    /**
     *
     * @param index 翻页方向
     * @param type  报警类型
     * @param start_time
     * @param stop_time
     */
    public void commandListEventReq(int index,int type, long start_time, long stop_time){
        // Adds a paging direction and an alarm type to the time range.
        sendIOCtrl(mSelectedChannel,8234,AVIOCTRL_MSGTYPE.AlbumList.parseContentType(index,type,start_time,stop_time));
    }

    /**
     * 开启报警
     */
    public void commandSetMotionDetectReq(int alarm_switch, int alarm_sensitive) {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 804, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(alarm_switch, alarm_sensitive));
    }
    /**
     * 发送心跳包
     */
    public void commandHeart() {
        int channel = mSelectedChannel;
        sendIOCtrl(channel, 8236, new byte[0]);
        // Logs the UID so heartbeats from several cameras can be told apart.
        LogUtil.e(TAG,mUID+"发心跳包");
    }

    public void commandDebug(byte data){
        int channel = mSelectedChannel;
        // The payload is exactly the one byte given.
        byte[] value = new byte[1];
        value[0] = data;
        sendIOCtrl(channel,8246,value);
    }

    /**
     * 实时播放，根据清晰度改变码率
     *
     * @param channel
     * @param stream_ctrl 清晰度
     */
    public void commandSetStreamReq(int channel, int stream_ctrl) {
        // Sent on mSelectedChannel while the channel argument goes into the payload; the level is
        // cast to a byte.
        sendIOCtrl(mSelectedChannel, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(channel, (byte) stream_ctrl));
    }

    /**
     * 发送设置亮度命令
     *
     * @param channel
     * @param flourish
     */
    public void commandSetBrightnessReq(int channel, int flourish) {
        // Same pattern: selected channel for sending, the argument channel and a byte-cast value
        // in the payload.
        sendIOCtrl(mSelectedChannel, 1540, AVIOCTRLDEFs.SMsgAVIoctrlSetBrightReq.parseContent(channel, (byte) flourish));
    }

    /**
     * 发送设置对比度命令
     *
     * @param channel
     * @param contrast
     */
    public void commandSetContrastReq(int channel, int contrast) {
        // Same pattern as brightness, with the contrast value cast to a byte.
        sendIOCtrl(mSelectedChannel, 1544, AVIOCTRLDEFs.SMsgAVIoctrSetContrastReq.parseContent(channel, (byte) contrast));
    }

    /**
     * 发送视屏模式命令
     *
     * @param channel
     * @param mode
     */
    public void commandSetVideoModeReq(int channel, int mode) {
        // Same pattern, with the video mode cast to a byte.
        sendIOCtrl(mSelectedChannel, 880, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(channel, (byte) mode));
    }

    /**
     * 设置摄像头进入睡眠状态
     */
    public void commandDeviceSleepReq() {
        int channel = mSelectedChannel;
        // Sends on the selected channel with the same channel in the payload.
        sendIOCtrl(channel, 1824, AVIOCTRLDEFs.SMsgAVIoctrlSetDeviceSleepReq.parseContent(channel));
    }

    /**
     * 播放指定文件的录像
     *
     * @param fileName
     * @param oflag
     * @param cmdPara
     */
    public void commandRecordPlayControl(String fileName, int oflag, int cmdPara) {
        LogUtil.e(TAG,"===Unavailable=======发送======"+oflag);
        // Fixed 44-byte layout: file name bytes from offset 0, oflag as little-endian int at 36,
        // cmdPara at 40; a name longer than 44 bytes makes arraycopy throw.
        byte[] p = new byte[44];
        // getBytes uses the platform default charset, so the byte length can exceed the character
        // count.
        byte[] value = fileName.getBytes();
        System.arraycopy(value, 0, p, 0, value.length);

        value = Packet.intToByteArray_Little(oflag);
        System.arraycopy(value, 0, p, 36, value.length);
        value = Packet.intToByteArray_Little(cmdPara);
        System.arraycopy(value, 0, p, 40, value.length);
        sendIOCtrl(mSelectedChannel, 8232, p);
    }

    /**
     * 发送图片播放
     */
    public void commandPicPlay(String fileName){
        // The name is zero-padded into 36 bytes; a name longer than 36 bytes is silently not sent
        // at all.
        byte[] p = new byte[36];
        byte[] value = fileName.getBytes();
        if (value.length<=36) {
            System.arraycopy(value, 0, p, 0, value.length);
            sendIOCtrl(mSelectedChannel, 8230,p);
        }
    }
    public void commandPicPlay(byte[] data){
        // Sends the caller's bytes unchanged, so the caller owns the layout.
        sendIOCtrl(mSelectedChannel, 8230,data);
    }

    /**
     * 获取设备的wifi列表 832
     */
    public void commandListWifiApReq() {
        // Replies arrive through receiveIOCtrlData like the other queries.
        sendIOCtrl(mSelectedChannel, 832, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
    }
    /**
     * 连接指定wifi 834
     */
    public void commandSetWifiReq(byte[] ssid, byte[] password, byte mode, byte enctype) {
        // The SSID and password bytes plus mode and encryption type are packed by the payload
        // builder.
        sendIOCtrl(mSelectedChannel, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid, password, mode, enctype));
    }

    /**
     * Called on the UI thread for session result codes with null data and for IOCtrl replies on
     * the selected channel with non-null data.
     */
    public interface OnReceiveDataListener {
        void onReceiveDataByte(MyCamera myCamera, int resultCode, byte[] data);
    }

    public OnReceiveDataListener mDataListener;

    public void setOnReceiveDataListener(OnReceiveDataListener onReceiveDataListener) {
        mDataListener = onReceiveDataListener;
    }

    /**
     * Called from the hardware frame callback when frames arrive on mSdVideoChannel.
     */
    public interface OnNewChannelListener{
        void onReceiveDataByte(Camera myCamera,int resultCode, int channel);
    }
    public OnNewChannelListener mNewChannelListener;

    public void setOnNewChannelListener(OnNewChannelListener newChannelListener){
        mNewChannelListener = newChannelListener;
    }

    /**
     * Bit 0 of the service type, inverted like the other capability tests: clear means supported.
     */
    public boolean getAudioInSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & 1) == 0);
    }

    /**
     * Bit 1, tested with mask 2.
     */
    public boolean getAudioOutSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & 2) == 0);
    }

    /**
     * The following tests walk bits 3 to 15 of the same value, each returning true when its bit is
     * clear.
     */
    public boolean getEventListSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 3)) == 0);
    }

    public boolean getPlaybackSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 4)) == 0);
    }

    public boolean getWiFiSettingSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 5)) == 0);
    }

    public boolean getEventSettingSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 6)) == 0);
    }

    public boolean getRecordSettingSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 7)) == 0);
    }

    public boolean getSDCardFormatSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 8)) == 0);
    }

    public boolean getVideoFlipSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 9)) == 0);
    }

    public boolean getEnvironmentModeSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 10)) == 0);
    }

    public boolean getMultiStreamSupported(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 11)) == 0);
    }

    public int getAudioOutEncodingFormat(int nCurrentChannel) {
        // Unlike the support tests, a set bit 12 selects the first format: set gives 139, clear
        // gives 141.
        boolean aec = ((getChannelServiceType(nCurrentChannel) & (1 << 12)) != 0);
        return aec ? 139 : 141;
    }

    public boolean getVideoQualitySettingSupport(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 13)) == 0);
    }

    public boolean getDeviceInfoSupport(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 14)) == 0);
    }

    public boolean getSyncToCloudSupport(int nCurrentChannel) {
        return ((getChannelServiceType(nCurrentChannel) & (1 << 15)) == 0);
    }

    public int mAudioFormat;

    public LinearLayout mLlOffline;
    public LinearLayout mLlSvHard;
    public LinearLayout mLlSvSoft;

    /**
     * Software-decoding view, paired with mLlSvSoft; mSvHardMonitor is the hardware-decoding view.
     */
    public Monitor mSvSoftMonitor;
    public int mScreenHeight;
    public int mScreenWidth;

    /**
     * Debug values start at -1 and are overwritten by the debug callbacks in mIOTCListener.
     */
    public int debugSID=-1;
    public int debugavIndex=-1;
    public int debugavIOType=-1;
    public int debugavIOret=-1;

    public NewMediaCodecMonitor mSvHardMonitor;
    /**
     * Receives decoder events from the hardware monitor; Unavailable moves playback to software
     * decoding.
     */
    public MediaCodecListener mMediaCodecListener = new MediaCodecListener() {
        @Override
        public void Unavailable() {
            // The hardware check can request Unavailable on every frame once its counter passes 5,
            // so this guard makes the switch happen only once.
            if ( mRunSoft ){
                return;
            }
            mRunSoft = true;
            // Stores the flag with Hawk under "hawk_run_soft".
            Hawk.put("hawk_run_soft",mRunSoft);
            // Playback stops first, then restarts after 1000 ms through the activity, which now
            // sees mRunSoft set; mHandler must be non-null here.
            stopShow(mSelectedChannel);
            bIsInLive = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((CameraPlayActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CameraPlayActivity)mContext).startPlayVideo(MyCamera.this);
                        }
                    });

                }
            }, 1000);
            // 横屏时手动显示控制界面
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                ((CameraPlayActivity)mContext).setControlViewVisible(MyCamera.this);
            }
        }

        @Override
        public void monitorIsReady() {
            // Set before the activity hides the loading indicator.
            monitorIsReady = true;
            ((CameraPlayActivity)mContext).dismissLoadingPb(MyCamera.this);
        }

        @Override
        public void zoomSurface(float scale) {
            mZoomLevel = scale;
        }
    };

    /*
     * 控制视图点击事件
     * */
    private View.OnClickListener mControlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_standard_definition:// 标清
                    mTvDefinition.setText(R.string.safe073);
                    // Standard stores 3 and super stores 1; both then let the activity send the
                    // setting with argument 0.
                    mDefinitionLevel = 3;
                    ((CameraPlayActivity)mContext).sendSetCommand(MyCamera.this,0);
                    break;
                case R.id.tv_super_definitio:// 超清
                    mTvDefinition.setText(R.string.safe074);
                    mDefinitionLevel = 1;
                    ((CameraPlayActivity)mContext).sendSetCommand(MyCamera.this,0);
                    break;
                case R.id.iv_full:// 全屏
                    // Toggles orientation; only the switch to landscape also shows the control
                    // view.
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        ((BaseActivity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ((CameraPlayActivity)mContext).setControlViewVisible(MyCamera.this);
                    }else{
                        ((BaseActivity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
            }
        }
    };

    /**
     * Shared by every callback; most handlers check both the camera object and mSelectedChannel
     * before forwarding.
     */
    public IRegisterIOTCListener mIOTCListener = new IRegisterIOTCListener() {
        @Override
        public void receiveFrameInfo(Camera obj, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
            if (obj == MyCamera.this && avChannel == mSelectedChannel) {
                // Must run before mFrameCount is overwritten, because the delta uses the previous
                // count.
                mRecvFPS = frameCount - mFrameCount;
                mVideoFPS = frameRate;
                mVideoBPS = bitRate;
                mOnlineNm = onlineNm;
                mFrameCount = frameCount;
                mIncompleteFrameCount = incompleteFrameCount;
                if (mHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("avChannel", avChannel);

                    Message msg = mHandler.obtainMessage();
                    // The Handler tells these apart by what: 99 for frame info, 97 for
                    // start-channel results, 96 for debug updates, and the raw result code or
                    // IOCtrl type otherwise.
                    msg.what = 99;
                    msg.setData(bundle);
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveFrameData(Camera obj, int avChannel, int videoWidth, int videoHeight, boolean isIframe) {//软解
            LogUtil.e(TAG,"=MyCameraListener=receiveFrameData===");
            if (obj == MyCamera.this && avChannel == mSelectedChannel) {
                // Software-decoding path: an I-frame starts the one-time query batch and hides the
                // loading indicator.
                if (isIframe) {
                    getCameraData((MyCamera) obj);
                    ((CameraPlayActivity) mContext).dismissLoadingPb((MyCamera) obj);

                }
                mVideoWidth = videoWidth;
                mVideoHeight = videoHeight;
            }
        }

        @Override
        public void receiveFrameDataForMediaCodec(final Camera obj, int avChannel, byte[] buf, int length, int pFrmNo, byte[] frameInfo, boolean isIframe, int codecId) {//硬解
            if (obj != MyCamera.this){
                return;
            }

            if (MyCamera.this.mSelectedChannel == avChannel) {
                if (mSvHardMonitor != null) {
                    // A size change reported by the hardware monitor re-runs getCameraData and
                    // caches the new size.
                    if (mVideoWidth != mSvHardMonitor.getVideoWidth()
                            || mVideoHeight != mSvHardMonitor.getVideoHeight()) {
                        getCameraData((MyCamera)obj);
                        mVideoWidth = mSvHardMonitor.getVideoWidth();
                        mVideoHeight = mSvHardMonitor.getVideoHeight();
                    }

                    // Hardware check trace: getCameraData sets checkForHw to 0; each I-frame still
                    // without a size adds 1, so after six such I-frames the count is 6 and the
                    // next frame without a size requests Unavailable on the UI thread.
                    if (isWaitForFirstI && !isCheckHW) {
                        // Any non-zero size ends the check for good by setting isCheckHW.
                        if (mVideoWidth != 0 && mVideoHeight != 0) {
                            isCheckHW = true;
                            checkForHw = 0;
                        } else {
                            if (checkForHw > 5) {
                                LogUtil.e("MyCamera", "==== checkForHw>5 Run ====");
                                ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((MyCamera)obj).mMediaCodecListener.Unavailable();
                                    }
                                });
                            }
                            if (isIframe) {
                                checkForHw++;
                            }
                        }
                    }

                    // Every I-frame calls getCameraData, which sends its queries only while
                    // isWaitForFirstI is still false.
                    if (isIframe) {
                        getCameraData((MyCamera) obj);
                    }
                }
            } else if (MyCamera.this.mSdVideoChannel == avChannel && mNewChannelListener!=null){
                // Passes the channel in the resultCode position and 10001 in the channel position
                // of the listener call.
                mNewChannelListener.onReceiveDataByte(obj,avChannel,10001);
            }
        }

        @Override
        public void receiveSessionInfo(final Camera obj, final int resultCode) {//收到sesionInfo回调
            LogUtil.e(TAG, "==== receiveSessionInfo ==== stat = " + resultCode);
            if (obj == MyCamera.this) {
                if (MyCamera.this.mHandler != null) {
                    Bundle bundle = new Bundle();

                    Message msg = mHandler.obtainMessage();
                    // The session result code itself becomes the message what, with an empty
                    // bundle.
                    msg.what = resultCode;
                    msg.setData(bundle);
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }

                ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mDataListener != null) {
                            mDataListener.onReceiveDataByte((MyCamera) obj, resultCode, null);
                            // Codes 8 and 6 disconnect only when a data listener is set, because
                            // the check sits inside that branch.
                            if (resultCode == 8||resultCode==6){
                                disconnect();
                            }
                            LogUtil.e(TAG,"receiveSessionInfo mDataListener.onReceiveDataByte resultCode="+resultCode);
                        }
                    }
                });
            }

            // Code 3 is handled outside the identity check; removeCallbacks before posting keeps
            // only one reconnect run pending.
            if (resultCode == 3) {
                LogUtil.e("MyCamera", "===通道断开,重新连接=====");
                if (mContext instanceof CameraPlayActivity) {
                    ((CameraPlayActivity) mContext).showLoadingPb((MyCamera) obj);
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mReconnectRunnable);
                    mHandler.postDelayed(mReconnectRunnable, 0);
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera obj, int avChannel, int resultCode) {
            LogUtil.i(TAG, "==== receiveChannelInfo ==== chanel = " + avChannel);
            // Only results for the selected channel are forwarded, with the channel number in the
            // bundle.
            if (MyCamera.this.mSelectedChannel == avChannel){
                MyCamera myCamera = (MyCamera) obj;
                if (obj == MyCamera.this && avChannel == myCamera.mSelectedChannel) {
                    if (MyCamera.this.mHandler != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("avChannel", avChannel);

                        Message msg = mHandler.obtainMessage();
                        msg.what = resultCode;
                        msg.setData(bundle);
                        msg.obj = obj;
                        mHandler.sendMessage(msg);
                    }
                }
            }
            // Same reconnect handling as in receiveSessionInfo, whatever the channel.
            if (resultCode == 3) {
                LogUtil.e("MyCamera", "===通道断开,重新连接===camera");
                if (mContext instanceof CameraPlayActivity) {
                    ((CameraPlayActivity) mContext).showLoadingPb((MyCamera) obj);
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mReconnectRunnable);
                    mHandler.postDelayed(mReconnectRunnable, 0);
                }
            }
        }
        /*
                设备返回的数据
         */
        @Override
        public void receiveIOCtrlData(final Camera obj, final int avChannel, final int avIOCtrlMsgType, final byte[] data) {
            LogUtil.e(TAG, "=MyCameraListener=receiveIOCtrlData===" + avIOCtrlMsgType );
            // Replies from other channels are only logged.
            if ( mSelectedChannel == avChannel){
                if (obj == MyCamera.this) {

                    if (MyCamera.this.mHandler != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("avChannel", avChannel);
                        // The reply bytes travel under "data" with the channel under "avChannel".
                        bundle.putByteArray("data", data);

                        Message msg = mHandler.obtainMessage();
                        msg.what = avIOCtrlMsgType;
                        msg.setData(bundle);
                        msg.obj = obj;
                        mHandler.sendMessage(msg);
                    }

                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener gets only replies with data, since session results use
                            // null data through the other path.
                            if (mDataListener != null &&data!=null) {
                                mDataListener.onReceiveDataByte((MyCamera) obj, avIOCtrlMsgType, data);
                                LogUtil.e(TAG,"receiveIOCtrlData mDataListener.onReceiveDataByte");
                            }
                        }
                    });
                    // Records the last reply type for the debug display.
                    debugavIOType = avIOCtrlMsgType;
                }
            }
            LogUtil.e(TAG, "====== receiveIOCtrlData ====== type = " + avIOCtrlMsgType+"=avChannel="+avChannel+"==="+mSelectedChannel+"==="+mSdVideoChannel);
        }

        @Override
        public void retStartChannel(Camera obj, int i, int avIndex) {
            LogUtil.e(TAG, "=MyCameraListener=retStartChannel===" + avIndex);
            // Start results for other channels are ignored before anything is sent.
            if ( mSelectedChannel != i){
                return;
            }
            LogUtil.e(TAG, "==== retStartChannel ==== ret = " + avIndex);
            if (obj == MyCamera.this && MyCamera.this.mHandler != null) {
                Bundle bundle = new Bundle();
                // The avIndex from the start call is passed under "ret".
                bundle.putInt("ret", avIndex);

                Message msg = mHandler.obtainMessage();
                msg.what = 97;
                msg.setData(bundle);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void retStartListen(Camera obj, int i, Boolean aBoolean) {
            LogUtil.e(TAG,"=retStartListen=");
        }

        @Override
        public void debugSessionInfo(Camera obj, int ret) {
            LogUtil.e(TAG, "==== debugSessionInfo ==== stat = " + ret);
            if (obj == MyCamera.this) {
                // debugSID keeps any value, including negative ones, while mSessionId only takes
                // valid ones.
                debugSID = ret;
                if (debugSID>=0) {
                    mSessionId = debugSID;
                }
                if (MyCamera.this.mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 96;
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }

            }
        }

        @Override
        public void debugChannelInfo(Camera obj, int ch, int resultCode) {
            LogUtil.e(TAG, "==== debugChannelInfo == = "+resultCode);
            // Debug reports for other channels are dropped.
            if (mSelectedChannel != ch){
                return;
            }
            if (obj == MyCamera.this) {
                if (MyCamera.this.mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 96;
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }

                // Stored after the message is posted, so a handler reading debugavIndex right away
                // may still see the previous value.
                debugavIndex = resultCode;

            }
        }

        @Override
        public void debugIOCtrlData(Camera obj, int ch, int type, int errorCode,byte[] data) {
            LogUtil.e(TAG, "=MyCameraListener=debugIOCtrlData==="+type+"==="+errorCode);
            if (mSelectedChannel != ch){
                return;
            }
            if (obj == MyCamera.this) {
                if (MyCamera.this.mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 96;
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }
                // Stored after the message is posted, like debugavIndex.
                debugavIOType = type;
                debugavIOret = errorCode;

            }
        }
    };

    /**
     * Reconnect loop: if either link is down it stops the channel, disconnects, reconnects after
     * 200 ms and schedules itself again 10 seconds later; it ends only when a run finds both
     * connected.
     */
    private Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSessionConnected() && isChannelConnected(mSelectedChannel)) {
                return;
            }

            LogUtil.e(TAG, "===通道断开,重新连接===" +isSessionConnected() + "===" + isChannelConnected(mSelectedChannel ) );
            // The channel is stopped before the session is torn down, and disconnect also clears
            // the stream definitions.
            stop(mSelectedChannel);
            disconnect();
            mHandler.postDelayed(
                    new Runnable() {

                        @Override
                        public void run() {
                            // Uses the stored UID and credentials, so the connect overrides must
                            // have recorded them beforehand.
                            MyCamera.this.connect(mUID);
                            MyCamera.this.start(mSelectedChannel, mAcc, mPwd);
                            // Re-checks after 10 seconds rather than trusting the connect call to
                            // succeed.
                            mHandler.postDelayed(mReconnectRunnable, 10000);
                        }
                    }, 200);

        }
    };

    public void getCameraData(MyCamera camera) {
        // Calls for another camera are ignored, so a shared listener cannot trigger queries on the
        // wrong device.
        if ( camera != this){
            return;
        }
        if (!camera.isWaitForFirstI) {
            camera.isWaitForFirstI = true;

            if (!camera.mRunSoft) {
                // In hardware mode this restarts the I-frame counter used by the hardware decoding
                // check.
                camera.checkForHw = 0;
            }

            // 获取音频格式
            camera.commandGetAudioOutFormatWithChannel(mSelectedChannel);
            // 获取清晰度
            camera.commandGetQVGAWithChannel(mSelectedChannel);
            // 发送获取亮度
            camera.commandGetBrightnessWithChannel(mSelectedChannel);
            // 获取对比度
            camera.commandGetContrastWithChannel(mSelectedChannel);
            // 发送获取视屏模式命令
            camera.commandGetVideoModeWithChannel(mSelectedChannel);
            LogUtil.e(TAG, "getCameraData获取数据指令已发");
        }
    }

}
