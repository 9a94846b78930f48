package cn.welnovel.lhzm.interf;

import cn.welnovel.lhzm.bean.VideoInfo;

/** What the motion-detection list asks of the screen that holds it. */
public interface MoveDetectionFragmentCallback {
    void playCloudVideo(VideoInfo videoDto);

    void updateDate(String date);

    void loadFail(int code);

    void onEmpty();
}
