package cn.welnovel.lhzm.shangyun.api;

/**
 * 摄像头断开连接回调
 */

public interface InterfaceCameraPlayConnectStatusHandle {

    /**
     * 视频转圈和视频结束 回调
     */
    void connectStatus(int connectStatus);

    /**
     * 设备离线UI回调
     */
    void changeOffLineUIHandle();


}
