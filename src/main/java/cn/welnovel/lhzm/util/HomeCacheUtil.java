/*
 * Keeps the shared home device list, HomeFragment.mData, in step with two RxJava jobs held by one
 * shared instance: a 10-second timer that clears the temporary virtual-online flag to show real
 * states, and a save job that writes the list as JSON to a cache file or deletes the file when the
 * list is empty. Each start method cancels its own earlier job first, setIsGoToSearchDevice(true)
 * cancels the timer while marking devices virtual-online, and setDestroy cancels both.
 */
package cn.welnovel.lhzm.util;

import android.text.TextUtils;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.RefreshDeviceListEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 缓存工具类
 */
public class HomeCacheUtil {

    private static volatile HomeCacheUtil instance;

    private HomeCacheUtil() {
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked check see a fully built
     * object, and the locked recheck stops two racing threads from each creating one.
     */
    public static HomeCacheUtil getInstance() {
        if (instance == null) {
            synchronized (HomeCacheUtil.class) {
                if (instance == null)
                    instance = new HomeCacheUtil();
            }
        }
        return instance;
    }

    public static final int INTERVAL_TIME = 60;
    /**
     * Set true when the 10-second timer fires, even on an empty list; no code here resets it.
     */
    public boolean isVirtualOnLineTimeout = false;
    private volatile boolean isFromSearchDevice = false;

    private Subscription showReallyOnlineStatueSubscription;
    private Subscription saveHomeDeviceListSubscription;

    public boolean isIsFromSearchDevice() {
        return isFromSearchDevice;
    }

    /**
     * Each call cancels a pending reveal timer first so virtual states stay shown. A repeated true
     * is ignored, so the list is walked once per search; false only clears the flag and starts no
     * timer.
     */
    public void setIsGoToSearchDevice(boolean isGoToSearchDevice) {
        unShowReallyOnlineStatueSubscribe();
        if (isGoToSearchDevice) {
            //已经标记过则不再重新遍历
            if (isFromSearchDevice)
                return;
            isFromSearchDevice = true;
            traverseHomeDeviceList();
        } else {
            isFromSearchDevice = false;
        }
    }

    private void traverseHomeDeviceList() {
        if (ListUtil.isEmpty(HomeFragment.mData))
            return;
        for (DeviceListMultipleItem deviceListMultipleItem : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if (deviceInfo == null)
                continue;
            // OR keeps an existing mark: virtual false, device false, gateway true gives true, and
            // nothing in this loop turns a mark off.
            boolean virtualOnline = deviceInfo.isVirtualOnLine() || deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine();
            deviceInfo.setVirtualOnLine(virtualOnline);
        }
    }

    /**
     * 设置定时器，定时10s，去显示真实的在线状态
     */
    public void setTimerToShowReallyOnlineStatus() {
        unShowReallyOnlineStatueSubscribe();
        // Observable.timer emits once on RxJava's computation scheduler, so this walk over mData
        // runs off the main thread.
        showReallyOnlineStatueSubscription = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    isVirtualOnLineTimeout = true;

                    if (ListUtil.isEmpty(HomeFragment.mData))
                        return;
                    //网络状态
                    boolean isNetWorkConnected = NetworkUtils.isConnected();
                    //蓝牙状态
                    boolean isBluetoothOpen = false;
                    if (BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported()) {
                        isBluetoothOpen = true;
                    }

                    for (int i = 0; i < HomeFragment.mData.size(); i++) {
                        DeviceListMultipleItem deviceListMultipleItem = HomeFragment.mData.get(i);
                        if (deviceListMultipleItem == null)
                            continue;
                        DevicelistInfo.DeviceInfo lockDevice = deviceListMultipleItem.getDeviceInfo();
                        if (lockDevice == null)
                            continue;
                        // All devices lose the virtual flag; only LPW devices get new device and
                        // gateway flags, from Bluetooth and network state, while others keep their
                        // stored ones.
                        lockDevice.setVirtualOnLine(false);
                        if (HomeUtil.isLPWDevice(lockDevice)) {
                            //如果是LPW设备，则显示LPW设备的本身的状态
                            lockDevice.setDeviceOnLine(isBluetoothOpen);
                            lockDevice.setGatewayOnLine(isNetWorkConnected);
                        }
                    }
                    // Reached only after a non-empty list was walked, telling subscribers to
                    // redraw with real states.
                    EventBus.getDefault().post(new RefreshDeviceListEvent());
                });
    }

    /**
     * 开启定时缓存首页设备列表数据
     */
    public void startTimerSaveHomeData() {
        Logger.d("--startTimerSaveHomeData--");
        unSubscribe(saveHomeDeviceListSubscription);
        // Observable.just emits one item, so each call saves once; serialising and file work run
        // on the io scheduler, and errors are only logged.
        saveHomeDeviceListSubscription = Observable.just("saveHomeData")
                .observeOn(Schedulers.io())
                .map(o -> {
                    Gson gson = new Gson();
                    if (ListUtil.isEmpty(HomeFragment.mData))
                        return "";
                    return gson.toJson(HomeFragment.mData);
                })
                .subscribe(data -> {
                    if (!TextUtils.isEmpty(data)) {
                        //缓存数据
                        writeFile(data);
                    }else {
                        //没有数据则删除文件
                        deleteFile();
                    }
                }, throwable -> {
                    Logger.e("--throwable = " + throwable.getMessage());
                });
    }

    private void deleteFile() {
        String file = Constant.getSaveDeviceListPath();
        File f = new File(file);
        if (f.exists()){
            Logger.d("--deleteFile--");
            f.delete();
        }
    }

    private void writeFile(String data) {
        String file = Constant.getSaveDeviceListPath();
        try {
            File f = new File(file);
            // Parent folders are made first so createNewFile and FileWriter find the path.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            if (!f.exists()) {
                f.createNewFile();
            }
            // Append false truncates, so each save replaces the whole file; a newline follows the
            // JSON.
            FileWriter fw = new FileWriter(f, false);

            BufferedWriter bw = new BufferedWriter(fw);
            try {
                bw.write(data);
                bw.newLine();
            } finally {
                // Closing in finally frees the file even if write fails; the IOException still
                // reaches the outer catch, which only prints it.
                bw.close();
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void unShowReallyOnlineStatueSubscribe() {
        unSubscribe(showReallyOnlineStatueSubscription);
        showReallyOnlineStatueSubscription = null;
    }

    public void unSubscribe(Subscription s) {
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
        }
    }

    public void setDestroy(){
        unShowReallyOnlineStatueSubscribe();
        unSubscribe(saveHomeDeviceListSubscription);
    }
}
