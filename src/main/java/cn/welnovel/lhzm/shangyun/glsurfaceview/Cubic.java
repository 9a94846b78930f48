/*
 * Cubic easing curves: each method maps elapsed time to a value that moves from startValue toward
 * startValue + changeValue, following t³ of the normalized time t = currentTime / duration. For
 * example, at half the duration easeIn gives startValue + 0.125·changeValue and easeOut gives
 * startValue + 0.875·changeValue.
 */
package cn.welnovel.lhzm.shangyun.glsurfaceview;

public class Cubic implements Easing {
    @Override
    public double easeIn(double currentTime, double startValue, double changeValue, double duration) {
        return changeValue * (currentTime /= duration) * currentTime * currentTime
                + startValue;
    }

    @Override
    public double easeOut(double currentTime, double startValue, double changeValue, double duration) {
        return changeValue * ((currentTime = currentTime / duration - 1) * currentTime * currentTime + 1)
                + startValue;
    }

    @Override
    public double easeInOut(double currentTime, double startValue, double changeValue, double duration) {
        // Time is normalized against half the duration, so values below 1 fall in the first half;
        // at currentTime = duration the second branch gets t = 2 and returns exactly startValue +
        // changeValue.
        if ((currentTime /= duration / 2) < 1) {
            return changeValue / 2 * currentTime * currentTime * currentTime
                    + startValue;
        } else {
            return changeValue / 2
                    * ((currentTime -= 2) * currentTime * currentTime + 2)
                    + startValue;
        }
    }

}
