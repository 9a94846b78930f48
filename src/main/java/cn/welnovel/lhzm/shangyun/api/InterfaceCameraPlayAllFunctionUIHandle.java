package cn.welnovel.lhzm.shangyun.api;

/**
 * 所有界面功能操作回调
 */

public interface InterfaceCameraPlayAllFunctionUIHandle {

    /**
     * 所有界面功能操作回调
     */
    void changeAllFunctionUIHandle(boolean isMirror);

}
