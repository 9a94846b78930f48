/*
 * Extends Telink's LightService to publish the running instance statically, to create and start a
 * LightAdapter on creation, and to space out Bluetooth scans. startScanDelay stores the scan
 * parameters and reposts a single pending scan on a Handler created in onCreate, delayed so that
 * consecutive scans start at least 10 s apart.
 */
package cn.welnovel.lhzm.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.telink.bluetooth.light.LightAdapter;
import com.telink.bluetooth.light.LightService;
import com.telink.bluetooth.light.Parameters;

public class TelinkLightService extends LightService {
    /**
     * Set in onCreate, so Instance() returns null until the service has been created.
     */
    private static TelinkLightService mThis = null;

    public static TelinkLightService Instance() {
        return mThis;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // A LocalBinder is created once and stored in the inherited mBinder before the superclass
        // handles the bind.
        if (mBinder == null) {
            mBinder = new LocalBinder();
        }
        return super.onBind(intent);
    }

    public class LocalBinder extends Binder {
        public TelinkLightService getService() {
            return TelinkLightService.this;
        }

    }

    private Parameters params = null;
    private long lastScanTime = 0;
    public Handler mHandler;
    /**
     * Records the time when the scan actually starts, not when it was scheduled, so the 10 s
     * spacing is measured between real scans.
     */
    public Runnable delayScanRunnable = () -> {
        lastScanTime = System.currentTimeMillis();
        mAdapter.startScan(params,this);
    };

    private static final long MAX_RECONNECT_DELAY = 10 * 1000;

    /**
     * 获取延时搜索的时间
     * 保证两次scan间相隔至少10S，距上次scan超过10S时不延时
     * 返回毫秒
     * @return
     */
    public Long getDelayScanTime() {
        // Example: 3 s after the last scan this returns 7000, and 12 s after it returns 0; before
        // any scan lastScanTime is 0, so the elapsed time is huge and no delay applies.
        long currentTimeMillis = System.currentTimeMillis() - lastScanTime;
        if (currentTimeMillis > MAX_RECONNECT_DELAY)
            return 0l;
        return MAX_RECONNECT_DELAY - currentTimeMillis;
    }

    public void startScanDelay(Parameters params) {
        this.params = params;
        // Removing any pending run first makes repeated calls collapse into one scan that uses the
        // newest params.
        mHandler.removeCallbacks(delayScanRunnable);
        mHandler.postDelayed(delayScanRunnable, getDelayScanTime());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mThis = this;

        if (mAdapter == null) {
            mAdapter = new LightAdapter();
        }
        mAdapter.start(this);

        // startScanDelay posts to this handler, so it must not be called before onCreate has run.
        mHandler = new Handler();
    }

    public void stop(){
        if (mAdapter != null) mAdapter.stopLeScan();
    }

}
