/*
 * Callback fired on a single tap to toggle the control bar.
 */
package cn.welnovel.lhzm.shangyun.api;

public interface InterfaceCameraPlayViewClickCallBack {

    /**
     * 点击控制栏消失或者显示回调
     */
    void onSingleTap();

}
