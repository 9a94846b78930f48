/*
 * Keeps one shared client that opens and tracks camera connections over two transports: TUTK
 * sessions held as MyCamera objects and SYConnectCamera connections, each in its own map keyed by
 * device uid. startConnectThreadPool walks the device list and sends series 12, 31 and 34 to the
 * SYConnectCamera path. Other product-type-1 devices, except series 3 and 32, go to the TUTK path
 * while not yet flagged for reconnect; the method then arms one repeating timer that retries
 * offline SYConnectCamera devices. Connect work runs on the ThreadPoolManager executor, and
 * results are reported as CameraOnLineEvent, CameraReconnectEvent and CameraNeedListenerEvent
 * posts on the EventBus. TUTK feedback arrives through the listener registered in searchThread and
 * is turned into events by handleResult.
 */
package cn.welnovel.lhzm.tutk;

import android.content.Context;
import android.os.AsyncTask;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.event.CameraNeedListenerEvent;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.CameraReconnectEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.tutk.IOTC.Camera;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @Description: 连接管理TUTK
 */
public class ConnectTuTkClient {
    private static final String TAG = "ConnectTuTkClient";

    /**
     * Lazily created by getInstance; release sets it back to null so the next getInstance builds a
     * new client with empty maps.
     */
    private static ConnectTuTkClient instance;
    /**
     * TUTK cameras keyed by device uid, put by cameraConnect and removed by listener callbacks,
     * removeCamera and disconnectAllCamera; as a ConcurrentHashMap its key iterator tolerates
     * removal during iteration, which disconnectAllCamera relies on.
     */
    private ConcurrentHashMap<String, MyCamera> mMap = new ConcurrentHashMap<>();
    /**
     * SYConnectCamera connections keyed by device uid; addSYConnectCameraMap never replaces an
     * existing entry. A plain HashMap, so disconnectAllCamera copies its key set before removing
     * entries.
     */
    private HashMap<String, SYConnectCamera> mSYConnectCameraMap = new HashMap<>();
    /**
     * Non-null while the retry timer is subscribed; timedReconnect uses it as a guard so only one
     * timer runs.
     */
    private Subscription timedReconnectSubscription;
    private RequestApi requestApi;


    ConnectTuTkClient() {
        // Builds the RequestApi used by cleanUserTodayBuyOrder once per client instance.
        requestApi = Http.http.createApi(RequestApi.class);
    }

    public static ConnectTuTkClient getInstance() {
        // Creates the client on first use under a lock on the class, rechecking inside the lock so
        // two racing callers don't both construct one.
        if (instance == null) {
            synchronized (ConnectTuTkClient.class) {
                if (instance == null) {
                    instance = new ConnectTuTkClient();
                }
            }
        }
        return instance;
    }

    public void release() {
        // Only drops the singleton reference; the old instance's connections, maps and retry timer
        // are not touched, and callers still holding it keep using it.
        instance = null;
    }

    public ConcurrentHashMap<String, MyCamera> getMap() {
        // Returns the live map itself, so callers see and can change the same entries this client
        // uses.
        return mMap;
    }

    public void startConnectThreadPool(Context mContext, List<DeviceListMultipleItem> mList, int from) {
        // Connects each eligible device in mList, then arms the retry timer with the same list. A
        // shut-down executor ends the loop; null device info or a product type other than 1 skips
        // the item. The from value is only passed on to sYCameraThreadPool, where it is logged.
        if (ListUtil.isEmpty(mList)) {
            return;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (ThreadPoolManager.getInstance().getExecutor().isShutdown()) {
                break;
            }
            DeviceListMultipleItem deviceListMultipleItem = mList.get(i);
            final DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }

            if (deviceInfo.getProductType() != 1) {
                continue;
            }
            // Series 3 and 32 are left unconnected; 12, 31 and 34 go to SYConnectCamera regardless
            // of the reconnect flag; any other series uses TUTK only while isReconnect is false,
            // and cameraConnect sets it true, so a DeviceInfo object reaches cameraConnect once
            // unless the flag is cleared elsewhere.
            switch (deviceInfo.getSeriesCategory()) {
                case 3:
                case 32:
                    break;
                case 12:
                case 31:
                case 34:
                    sYCameraThreadPool(deviceInfo, from);
                    break;
                default:
                    if (!deviceInfo.isReconnect()) cameraConnect(mContext, deviceInfo);
                    break;
            }

        }
        // Runs even after an early break; if a timer already exists, it keeps the list from the
        // earlier call.
        timedReconnect(mList);
    }

    public void unTimedReconnectSubscription() {
        // Stops the retry timer and clears the guard so the next startConnectThreadPool can start
        // a fresh timer with its own list.
        if (timedReconnectSubscription != null) {
            timedReconnectSubscription.unsubscribe();
            timedReconnectSubscription = null;
        }
    }

    //每隔10秒重连一次设备
    private void timedReconnect(final List<DeviceListMultipleItem> deviceListMultipleItemList) {
        // Because of this guard, the running timer keeps iterating the list it was created with,
        // not lists passed later.
        if (timedReconnectSubscription != null) {
            //已经有定时器了
            return;
        }
        // interval without a scheduler argument emits on RxJava's computation scheduler, so the
        // loop runs off the main thread; the first tick comes 10 seconds after subscribing.
        timedReconnectSubscription = Observable
                .interval(10L, 10L, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Size is read on every tick, so changes to the captured list between
                        // ticks are seen.
                        int size = deviceListMultipleItemList.size();
                        for (int i = 0; i < size; i++) {
                            if (ThreadPoolManager.getInstance().getExecutor().isShutdown()) {
                                break;
                            }
                            DeviceListMultipleItem deviceListMultipleItem = deviceListMultipleItemList.get(i);
                            final DevicelistInfo.DeviceInfo tempDeviceInfo = deviceListMultipleItem.getDeviceInfo();
                            // Only devices reported offline are retried, and only series 12, 31
                            // and 34; TUTK-path devices are never retried by this timer.
                            if (tempDeviceInfo == null || tempDeviceInfo.isDeviceOnLine()) {
                                continue;
                            }

                            if (tempDeviceInfo.getProductType() != 1) {
                                continue;
                            }
                            //重新启动连接
                            switch (tempDeviceInfo.getSeriesCategory()) {
                                case 12:
                                case 31:
                                case 34:
                                    // Passes 1 as the origin, which sYCameraThreadPool only logs.
                                    sYCameraThreadPool(tempDeviceInfo, 1);
                                    break;
                            }
                        }
                    }
                });
    }


    public void addSYConnectCameraMap(SYConnectCamera sYConnectCamera, String uid, String deviceCode) {
        // The device code is set on the passed object even when the uid already has an entry; in
        // that case the stored object stays and the passed one is not kept.
        sYConnectCamera.setDeviceCode(deviceCode);
        if (!mSYConnectCameraMap.containsKey(uid)) {
            mSYConnectCameraMap.put(uid, sYConnectCamera);
        }
    }

    public void sYCameraThreadPool(DevicelistInfo.DeviceInfo deviceInfoa, int connectInt) {
        // Queues a connect when the uid has no cached connection or the device's connect status is
        // 0; otherwise it only refreshes the cached object's device code. Example: a known uid
        // with status 1 queues nothing. The reconnect flag is set first, and the map entry is
        // added on the calling thread after the task is queued.
        SYConnectCamera sYConnectCamera;
        boolean sky = false;
        LogUtil.e("sYCameraThreadPool from:" + connectInt);
        deviceInfoa.setReconnect(true);
        if (mSYConnectCameraMap.containsKey(deviceInfoa.getDeviceUiid())) {
            sYConnectCamera = mSYConnectCameraMap.get(deviceInfoa.getDeviceUiid());
            LogUtil.e("ConnectTuTkClient---deviceInfoa.getDeviceConnectStatus() = " + deviceInfoa.getDeviceConnectStatus() + ", deviceCode = " + deviceInfoa.getDeviceCode());
            if (deviceInfoa.getDeviceConnectStatus() == 0) {
                sky = true;
            }
        } else {
            sky = true;
            // A new connection takes its mode from HomeUtil.is30Camera for the device's series.
            sYConnectCamera = new SYConnectCamera(HomeUtil.is30Camera(deviceInfoa.getSeriesCategory()));
        }
        if (sky) {
            // setDeviceConnectStatus(1, 9) and the CameraNeedListenerEvent are issued on the
            // calling thread, before the blocking connect runs on the pool.
            deviceInfoa.setDeviceConnectStatus(1, 9);
            EventBus.getDefault().post(new CameraNeedListenerEvent(deviceInfoa.getDeviceCode(), 1));
            SYConnectCamera finalSYConnectCamera = sYConnectCamera;
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    sYCameraConnect(finalSYConnectCamera, deviceInfoa, connectInt);
                }
            });
        }
        addSYConnectCameraMap(sYConnectCamera, deviceInfoa.getDeviceUiid(), deviceInfoa.getDeviceCode());
    }

    private void sYCameraConnect(SYConnectCamera sYConnectCamera, DevicelistInfo.DeviceInfo deviceInfo, int connectInt) {
        // Runs on a pool thread and blocks in connect. Status -1 posts reconnect-false and
        // offline; 0 starts the connection, queues the region command and posts online; 1 posts
        // online only where is30Camera is true for the series; any other status posts nothing.
        int status = sYConnectCamera.connect(deviceInfo.getDeviceUiid(), "sYCameraConnect");

        Logger.d(TAG + "--sYCameraConnect--status = " + status + "--deviceInfo.getDeviceCode = " + deviceInfo.getDeviceCode() + " ,from:" + connectInt);
        switch (status) {
            case -1:
                EventBus.getDefault().post(new CameraReconnectEvent(deviceInfo.getDeviceCode(), false));
                EventBus.getDefault().post(new CameraOnLineEvent(deviceInfo.getDeviceCode(), false));
                break;
            case 0:
                sYConnectCamera.start();
                setServiceRegionCmd(sYConnectCamera);
                EventBus.getDefault().post(new CameraOnLineEvent(deviceInfo.getDeviceCode(), true));
                break;
            case 1:
                if (HomeUtil.is30Camera(deviceInfo.getSeriesCategory())) {
                    EventBus.getDefault().post(new CameraOnLineEvent(deviceInfo.getDeviceCode(), true));
                }
                break;
        }
    }

    public void setServiceRegionCmd(SYConnectCamera sYConnectCamera) {
        // Sends the region command after a 100 ms delay on the Android main thread instead of on
        // the caller's thread; a null connection is ignored when the timer fires.
        Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (sYConnectCamera != null) {
                    sYConnectCamera.setServiceRegionCmd();
                }
            }
        });
    }

    /**
     * @param mContext
     * @param deviceInfo 连接Camera
     */
    private void cameraConnect(final Context mContext, final DevicelistInfo.DeviceInfo deviceInfo) {
        // Reuses the cached MyCamera for the uid or builds one from the device's name, uid,
        // account and password. The listener is registered on the pool only for a new camera or
        // status 0, but TK_connect and TK_start run on this thread every time, for cached cameras
        // too; the camera is cached only if its uid is not already a key.
        MyCamera camera;
        boolean sky = false;
        deviceInfo.setReconnect(true);
        if (mMap.containsKey(deviceInfo.getDeviceUiid())) {
            camera = mMap.get(deviceInfo.getDeviceUiid());
            Logger.d(TAG + "---groupDeviceInfo.getStatus() = " + deviceInfo.getDeviceConnectStatus());
            if (deviceInfo.getDeviceConnectStatus() == 0) {
                sky = true;
            }
        } else {
            sky = true;
            camera = new MyCamera(mContext, deviceInfo.getDeviceName(), deviceInfo.getDeviceUiid(), deviceInfo.getAccount(), deviceInfo.getPassword());
        }
        if (sky) {
            EventBus.getDefault().post(new CameraNeedListenerEvent(deviceInfo.getDeviceCode(), 1));
            MyCamera finalCamera = camera;
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    searchThread(deviceInfo, finalCamera);
                }
            });
        }
        camera.TK_connect(camera.mUID, camera.mAcc, camera.mPwd);//密码
        camera.TK_start(camera.mSelectedChannel);
        //将camera值保存到缓存中
        if (!mMap.containsKey(camera.mUID)) {
            mMap.put(camera.mUID, camera);
        }
    }

    /**
     * 加载线程,查询设备状态
     *
     * @param deviceDto
     * @param myCamera
     */
    public void searchThread(final DevicelistInfo.DeviceInfo deviceDto, final MyCamera myCamera) {
        // Registers a listener on myCamera and returns; a null myCamera does nothing. Session
        // callbacks reach handleResult as type 0 and channel callbacks as type 1, so only channel
        // feedback can report the device online.
        Logger.e(TAG + "---查询设备的在线状态---");
        if (myCamera != null) {
            myCamera.registerIOTCListener(new MyIOTCListener() {
                @Override
                public void receiveSessionInfo(Camera camera, int resultCode) {
                    // The callback's camera is cast to MyCamera for handleResult, while the
                    // teardown below acts on the captured myCamera.
                    handleResult((MyCamera) camera, resultCode, deviceDto, 0);
                    // anything other than connecting (1) or connected (2) tears the connection down
                    if (resultCode != 1 && resultCode != 2) {
                        if (myCamera == null) return;
                        myCamera.TK_stop(myCamera.mSelectedChannel);
                        myCamera.TK_disconnect();
                        mMap.remove(myCamera.mUID);

                    }
                }

                @Override
                public void receiveFrameData(Camera camera, int i, int i1, int i2, boolean b) {

                }

                @Override
                public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
                    MyCamera myCamera1 = (MyCamera) camera;
                    Logger.e(TAG + "--searchThread receiveChannelInfo--" + myCamera1.mUID + "====" + " stat = " + resultCode + "===channel==" + avChannel);
                    // Feedback for channels other than the selected one is ignored, so it neither
                    // marks the device online nor tears it down.
                    if (myCamera1.mSelectedChannel != avChannel) {
                        return;
                    }
                    handleResult(myCamera1, resultCode, deviceDto, 1);
                    if (resultCode != 1 && resultCode != 2) {
                        if (myCamera == null) return;
                        myCamera.TK_stop(myCamera.mSelectedChannel);
                        myCamera.TK_disconnect();
                        mMap.remove(myCamera.mUID);

                    }
                }

                @Override
                public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
                    // Only logs the three message types; other types and other channels are
                    // ignored.
                    if (((MyCamera) camera).mSelectedChannel != avChannel) {
                        return;
                    }
                    if (avIOCtrlMsgType == 8237) {
                        Logger.e(TAG + "--心跳回复--" + data.length);
                    } else if (avIOCtrlMsgType == 8225) {
                        Logger.e(TAG + "--灯信息反馈，数据长度--" + data.length);
                    } else if (avIOCtrlMsgType == 8227) {
                        Logger.e(TAG + "--灯设置反馈--");
                    }
                }

                @Override
                public void debugSessionInfo(Camera camera, int i) {
                    super.debugSessionInfo(camera, i);
                    // Keeps the latest session id on the captured camera object.
                    myCamera.mSessionId = i;

                }

                @Override
                public void retStartListen(Camera camera, int i, Boolean aBoolean) {

                }
            });
        }
    }

    /**
     * 处理连接设备的反馈状态
     *
     * @param camera     TUTK 封装的连接对象
     * @param resultCode
     * @param deviceInfo
     * @param type       判断是否是启用频道的反馈
     */
    private void handleResult(MyCamera camera, int resultCode, final DevicelistInfo.DeviceInfo deviceInfo, int type) {
        // Maps a TUTK result code to events. For code 2 only channel feedback (type 1) acts: it
        // notifies the data listener, calls commandUPLOADING when getUserTodayBuyOrder is 1, and
        // posts online. Codes 3, 4 and 6 post reconnect-false and offline; 5 posts only
        // reconnect-false; 8245 clears the purchase flag on the server. Example: session feedback
        // with code 2 does nothing here.
        Logger.e("ConnectTuTkClient--handleResult--resultCode = " + resultCode + "=====, receiveType = " + type + ", camera.mUID = " + camera.mUID);
        switch (resultCode) {
            case 2:
                if (type == 1) {
                    if (camera.mDataListener != null) {
                        camera.mDataListener.onReceiveDataByte(camera, 2, null);
                    }
                    if (deviceInfo.getUserTodayBuyOrder() == 1) {
                        LogUtil.d(TAG, "---同步设备购买云服务----");
                        //同步设备购买云服务
                        camera.commandUPLOADING();
                    }
                    EventBus.getDefault().post(new CameraOnLineEvent(deviceInfo.getDeviceCode(), true));
                }
                break;
            case 3:
            case 4:
            case 6:
                EventBus.getDefault().post(new CameraReconnectEvent(deviceInfo.getDeviceCode(), false));
                EventBus.getDefault().post(new CameraOnLineEvent(deviceInfo.getDeviceCode(), false));
                break;
            case 5:
                EventBus.getDefault().post(new CameraReconnectEvent(deviceInfo.getDeviceCode(), false));
                break;
            case 8245:
                Logger.d(TAG + "---同步购买云服务回调----");
                LogUtil.d(TAG + "---同步购买云服务回调----");
                cleanUserTodayBuyOrder(deviceInfo.getDeviceCode());
                break;
            default:
                break;
        }

    }

    public void cleanUserTodayBuyOrder(String deviceCode) {
        // Fire-and-forget request with the current user code; both callbacks are empty, so neither
        // outcome changes anything locally.
        requestApi.CleanUserTodayBuyOrder(Http.getUserCode(), deviceCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo object) {

            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }


    public MyCamera foundCamera(DevicelistInfo.DeviceInfo deviceInfoa) {
        // Linear scan of the uid keys with CheckUtil.checkEqual; returns the first match or null.
        for (String key : mMap.keySet()) {
            if (CheckUtil.checkEqual(deviceInfoa.getDeviceUiid(), key)) {
                return mMap.get(key);
            }
        }
        return null;
    }

    public SYConnectCamera foundSYConnectCamera(DevicelistInfo.DeviceInfo deviceInfoa) {
        // Linear scan of the uid keys with CheckUtil.checkEqual; returns the first match or null.
        for (String key : mSYConnectCameraMap.keySet()) {
            if (CheckUtil.checkEqual(deviceInfoa.getDeviceUiid(), key)) {
                return mSYConnectCameraMap.get(key);
            }
        }
        return null;
    }

    public void removeCamera(DevicelistInfo.DeviceInfo deviceInfoa) {
        if (deviceInfoa == null) return;
        // Series for which HomeUtil.is19Camera is true are handled as SYConnectCamera connections,
        // all others as TUTK.
        if (HomeUtil.is19Camera(deviceInfoa.getSeriesCategory())) {
            removeSYConnectCamera(deviceInfoa);
            return;
        }
        MyCamera camera = foundCamera(deviceInfoa);
        Logger.e(TAG + "--removeCamera--");
        if (camera != null) {
            // Stop, unregister, disconnect and removal run in this order; if a step throws, the
            // later steps, including removal from mMap, are skipped and the error is only logged.
            try {
                camera.stop(camera.mSelectedChannel);
                camera.unregisterIOTCListener(camera.mIOTCListener);
                camera.disconnect();
                Logger.e(TAG + "--断开--" + camera.mUID);
                mMap.remove(camera.mUID);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG + "--removeCamera--e = " + e.toString());
            }
        }
    }

    public void disconnectAllCamera(String from) {
        Logger.d(TAG + "--disconnect--disconnectAllCamera = " + from);
        // Removing during this iteration is allowed because mMap is a ConcurrentHashMap; here
        // disconnect precedes unregistering, and stop is not called.
        Iterator<String> iterator = mMap.keySet().iterator();
        while (iterator.hasNext()) {
            MyCamera camera = mMap.get(iterator.next());
            if (camera != null) {

                try {
                    camera.disconnect();
                    camera.unregisterIOTCListener(camera.mIOTCListener);
                    mMap.remove(camera.mUID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Keys are copied first because mSYConnectCameraMap is a HashMap, and removing from it
        // while iterating its own key set would throw ConcurrentModificationException.
        Set<String> keys = new HashSet<>();
        keys.addAll(mSYConnectCameraMap.keySet());
        iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            SYConnectCamera camera = mSYConnectCameraMap.get(key);
            if (camera != null) {
                camera.removeDeviceDisconnect("disconnectAllCamera");
            }
            // The entry is removed even when its value is null.
            mSYConnectCameraMap.remove(key);
        }
    }

    public void disNetWorkConnect() {
        // Disconnects every connection in the background without removing map entries, so later
        // lookups still find these objects. Each disconnect is a separate AsyncTask.execute task,
        // which Android runs one at a time on its serial executor.
        Set<String> keys = new HashSet<>();
        keys.addAll(mSYConnectCameraMap.keySet());
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The connection is looked up when the task runs, so one removed from the
                        // map by then is skipped.
                        SYConnectCamera camera = mSYConnectCameraMap.get(key);
                        if (camera != null) {
                            LogUtil.e("onNetWorkChangEvent SYConnectCamera error for key00: " + key);
                            camera.disconnectNetwork();
                            LogUtil.e("onNetWorkChangEvent SYConnectCamera error for key111: " + key);
                        }
                    } catch (Exception e) {
                        LogUtil.e("Disconnect SYConnectCamera error for key: " + key + ", error: " + e.getMessage());
                    }
                }

            });
        }

        iterator = mMap.keySet().iterator();
        while (iterator.hasNext()) {
            String uid = iterator.next();
            // Here the camera is read now and captured by the task, unlike the run-time lookup
            // used for SYConnectCamera tasks above.
            MyCamera camera = mMap.get(uid);
            if (camera != null) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            camera.disconnect();
                        } catch (Exception e) {
                            LogUtil.e("Disconnect MyCamera error for key: " + uid + ", error: " + e.getMessage());
                        }
                    }
                });

            }
        }

    }


    private void removeSYConnectCamera(DevicelistInfo.DeviceInfo deviceInfoa) {
        // Disconnects and drops the SYConnectCamera for the uid; if removeDeviceDisconnect throws,
        // the entry stays in the map and the error is logged.
        SYConnectCamera camera = foundSYConnectCamera(deviceInfoa);
        Logger.e(TAG + "--removeCamera--");
        if (camera != null) {
            try {
                camera.removeDeviceDisconnect("removeSYConnectCamera");
                Logger.e(TAG + "--断开--" + deviceInfoa.getDeviceUiid());
                mSYConnectCameraMap.remove(deviceInfoa.getDeviceUiid());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG + "--removeSYConnectCamera--e = " + e.toString());
            }
        }
    }


}
