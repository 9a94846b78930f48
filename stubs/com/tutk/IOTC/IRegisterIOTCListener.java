// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC) for this app: the callbacks a Camera sends to its
// registered listeners.
package com.tutk.IOTC;

public interface IRegisterIOTCListener {
    void receiveFrameData(Camera camera, int avChannel, int videoWidth, int videoHeight, boolean isIframe);

    void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo, byte[] frameInfo, boolean isIframe, int codecId);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    void retStartChannel(Camera camera, int avChannel, int ret);

    void retStartListen(Camera camera, int avChannel, Boolean hasAudio);

    void debugSessionInfo(Camera camera, int sessionId);

    void debugChannelInfo(Camera camera, int avChannel, int resultCode);

    void debugIOCtrlData(Camera camera, int avChannel, int type, int errorCode, byte[] data);
}
