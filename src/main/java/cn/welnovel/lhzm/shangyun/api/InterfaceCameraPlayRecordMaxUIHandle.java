package cn.welnovel.lhzm.shangyun.api;

/**
 * 录制最大时长回调
 */

public interface InterfaceCameraPlayRecordMaxUIHandle {

    /**
     *录制最大时长
     */
    void onRecordMax();

}
