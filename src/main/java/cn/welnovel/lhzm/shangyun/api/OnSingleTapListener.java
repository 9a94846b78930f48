/*
 * Listener with one callback, invoked on a single tap.
 */
package cn.welnovel.lhzm.shangyun.api;

public interface OnSingleTapListener {

    void onSingleTap();

}
