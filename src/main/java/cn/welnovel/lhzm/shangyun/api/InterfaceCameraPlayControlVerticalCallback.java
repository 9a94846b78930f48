package cn.welnovel.lhzm.shangyun.api;

/**
 * 竖屏下控制按钮回调事件
 */

public interface InterfaceCameraPlayControlVerticalCallback {

    /**
     * 竖屏下截图
     */
    void vertical_screenshot();

    /**
     * Vertical alarm vertical button
     */
    void vertical_alarm();

    /**
     * 竖屏下音频开启或者关闭
     */
    void vertical_audioOnOrOFF();

    /**
     * Vertical Hd SD button
     */
    void vertical_changeVideoSharpness();

    /**
     * 开始录像
     */
    void vertical_startRecord();

    /**
     * 开始对讲
     */
    void vertical_startSpeaker(boolean isNoPower);


    /**
     * 关闭对讲
     */
    void vertical_stopSpeaker();

    /**
     * 切换镜头模式
     * @param mode
     */
    void vertical_CameraMode(int mode);

    /**
     * Y轴操作
     * @param direction 方向
     */
    void vertical_gimba(int direction);

    /**
     * 移动跟随
     * @param state
     */
    void mobile_tracking(int state);
}
