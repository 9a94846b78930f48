package cn.welnovel.lhzm.shangyun.api;

/**
 * 开始对讲界面窗口
 */

public interface InterfaceCameraPlaySpeakerUIHandle {

    /**
     * 开始对讲UI回调
     */
    void startSpeakerUIHandle(boolean isSelected);

    /**
     * 停止对讲UI回调
     */
    void stopSpeakerUIHandle();

}
