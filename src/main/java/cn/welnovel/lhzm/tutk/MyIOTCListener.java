/*
 * Base listener giving empty bodies to seven IRegisterIOTCListener callbacks, so a subclass
 * overrides only those it needs. The anonymous subclass in ConnectTuTkClient.searchThread adds the
 * session, channel, frame-data and listen callbacks itself and calls super.debugSessionInfo, which
 * does nothing here.
 */
package cn.welnovel.lhzm.tutk;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

public abstract class MyIOTCListener implements IRegisterIOTCListener {


    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int out_Size, int outType, byte[] pFrmInfoBuf, boolean isIframe, int nReserve2) {

    }

    @Override
    public void debugIOCtrlData(Camera camera, int avChannel, int type, int dataSize, byte[] pbResult) {

    }

    @Override
    public void debugSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {

    }

    @Override
    public void retStartChannel(Camera camera, int avChannel, int ret) {

    }
}
