/*
 * Contract for easing curves that take elapsed time, start value, total change and duration, and
 * return the interpolated value; Cubic implements it.
 */
package cn.welnovel.lhzm.shangyun.glsurfaceview;

public interface Easing {

    // 加速 至转折点
    double easeIn(double currentTime, double startValue, double changeValue,
                  double duration);

    // 加速至转折点 后 减速;
    double easeInOut(double currentTime, double startValue,
                     double changeValue, double duration);

    // 减速;
    double easeOut(double currentTime, double startValue,
                   double changeValue, double duration);

}
