package cn.welnovel.lhzm.shangyun.api;

/**
 * 帧率和码率获取回调
 */

public interface InterfaceCameraPlayBitRateUIHandle {

    /**
     * 帧率和码率更新UI回调
     */
    void frameBitRateUIHandle(final float fps);

}
