/*
 * Callback that reports a status code together with a bitmap.
 */
package cn.welnovel.lhzm.tutk;

import android.graphics.Bitmap;

public interface IState {
    void getState(int stat, Bitmap bitmap);//当前状态回调

}
