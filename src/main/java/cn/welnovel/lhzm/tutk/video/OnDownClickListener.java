/*
 * Callbacks that a monitor view fires on a tap and on a long press.
 */
package cn.welnovel.lhzm.tutk.video;

import android.view.MotionEvent;
import android.view.View;

public interface OnDownClickListener {
	public void onDown(View v);

	public void onLongDown(MotionEvent event, View view);
}
