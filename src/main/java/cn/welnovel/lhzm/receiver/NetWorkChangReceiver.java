/*
 * Turns Wi-Fi enabled and disabled broadcasts into NetWorkChangEvent posts on EventBus. It
 * suppresses those that arrive within two seconds of the first change this receiver instance saw.
 */
package cn.welnovel.lhzm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import cn.welnovel.lhzm.event.NetWorkChangEvent;

import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangReceiver extends BroadcastReceiver {
    /**
     * Zero means no change has been seen yet; after the first change it holds that change's time
     * and is never moved again.
     */
    private long lastNetWorkUpdateTime = 0;
    private boolean mNetworkStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            LogUtil.e("NetWorkChangReceiver--wifiState:" + wifiState);
            // Only the two settled states lead to a call; transitional or unknown states are
            // logged and nothing else.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED://wifi已关闭
                    onNetWorkChang(false);
                    break;
                case WifiManager.WIFI_STATE_ENABLED://开启wifi

                    onNetWorkChang(true);
                    break;
            }
        }
    }

    /**
     * 网络变化处理
     */
    private synchronized void onNetWorkChang(boolean isConnect) {
        LogUtil.e("---NetWorkChangReceiver---onNetWorkChang---" + isConnect);
        mNetworkStatus = isConnect;
        // The very first change only records the time and posts nothing. For example, with the
        // first change at t=0, a change at 1500 ms is dropped, while one at 2500 ms or any later
        // one is posted.
        if (lastNetWorkUpdateTime == 0) {
            lastNetWorkUpdateTime = System.currentTimeMillis();
        } else {
            //距首次变化不足2秒则忽略
            if (System.currentTimeMillis() - lastNetWorkUpdateTime < 2000) {
                return;
            } else {
                EventBus.getDefault().post(new NetWorkChangEvent(isConnect));

            }
        }


    }
}
