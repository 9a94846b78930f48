/*
 * Callbacks a player implements to receive decoded video and audio, the first I-frame, read
 * timeouts, frame size changes, frame info and decode results.
 */
package cn.welnovel.lhzm.shangyun.api;

import cn.welnovel.lhzm.bean.AudioData;
import cn.welnovel.lhzm.bean.VideoData;

import java.util.List;

public interface SYRegisterIOTListener {

    void firstIFrameCallback();

    void renderVideo(List<VideoData> videoDataList);

    void renderAudio(List<AudioData> audioData);

    void readTimeOut();

    void changePlayFrameWH(int videoFWidth, int videoFHeight);

    void releaseAacSuccess();

    void receiveFrameInfo(float frameInfo);

    void decodeRetState(boolean decodeSuccess);

}
