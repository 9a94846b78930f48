package cn.welnovel.lhzm.shangyun.api;

/**
 * 开始录像回调
 */

public interface InterfaceCameraPlayRecordUIHandle {

    /**
     * 录像成功或者失败UI回调
     */
    void recordResultUIHandle(boolean isSuccess);

    /**
     * 开始录像UI回调
     */
    void startRecordFailUIHandle(boolean isSuccess);

}
