package cn.welnovel.lhzm.shangyun.api;

/**
 * 音频界面窗口
 */

public interface InterfaceCameraPlayAudioUIHandle {

    /**
     * 音频 打开或者关闭UI回调
     */
    void changeAudioTrackUIHandle(boolean isSelected);

}
