package cn.welnovel.lhzm.interf;

import android.view.View;

/**
 * Tells a single click from a double click: a click within DOUBLE_CLICK_TIME of the one before is
 * a double click.
 */
public abstract class OnTwoClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_TIME = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < DOUBLE_CLICK_TIME) {
            lastClickTime = 0;
            onTwoClick(v);
        } else {
            lastClickTime = now;
            onOneClick(v);
        }
    }

    protected abstract void onOneClick(View v);

    protected abstract void onTwoClick(View v);
}
