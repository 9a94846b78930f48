package cn.welnovel.lhzm.widget.colorpicker;

/**
 * 取色盘颜色的订阅者
 */
public interface ColorObserver {
    /**
     * @param fromUser      是手指取的色
     * @param shouldPropagate 按下/抬起时为 true(应立即发出)，拖动中为 false
     */
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
