/*
 * Queues outgoing light requests and turns incoming BLE response strings into response objects for
 * a listener. A worker thread takes each request from reqBlockingQueue, packs it into an uppercase
 * string and sends it through one of BluManager's two controllers. Responses passed to addRespData
 * are parsed on the caller's thread, merged by proess when a mode echo arrives in several packets,
 * and posted to bluManager.mHandler for the callback. start must run before queued requests are
 * sent, and stop wakes the blocked workers with sentinel entries so their loops can end.
 */
package selsaria.espressif.protrocol;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import selsaria.espressif.BluManager;
import selsaria.espressif.pro.bean.BluClientSend;
import selsaria.espressif.request.pro_light.BaseReqMode;
import selsaria.espressif.request.pro_light.CMD_SET_BIND_REQ;
import selsaria.espressif.request.pro_light.SettingOnLight;
import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_MODE_ECHO;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Dispatcher {
    /**
     * Both queues drop an element equal to one already queued (see UniqueBlockingQueue) and hold
     * at most 100 entries; add on a full reqBlockingQueue throws IllegalStateException from
     * ArrayBlockingQueue.
     */
    public BlockingQueue<BaseReqMode> reqBlockingQueue = new UniqueBlockingQueue<BaseReqMode>(100);
    public BlockingQueue<String> respBlockingQueue = new UniqueBlockingQueue<String>(100);
    private final ExecutorService mExecutorService;
    private final ReqRunnable mReqRunnable;
    private final RespRunnable mResRunnable;
    private String TAG = Dispatcher.class.getName();
    /**
     * Both worker loops read isRun on each pass, but setting it false only ends a loop once its
     * blocked take returns, which is why stop also enqueues sentinels.
     */
    private boolean isRun = false;
    private String reqCmd = "";
    /**
     * mLruCache holds mode echoes still waiting for append packets, keyed by device code plus echo
     * code; with room for 20, storing a 21st drops the least recently used pending echo, and that
     * echo's later append packets then pass through unmerged.
     */
    LruCache<String, BaseRespMode> mLruCache;
    HashMap<String, BaseRespMode> mRepet;
    private final static long repetTime = 3;
    public BluManager bluManager;
    private final String exit = "exit";

    public Dispatcher(BluManager mbluManager) {
        bluManager = mbluManager;
        mLruCache = new LruCache<>(20);
        mRepet = new HashMap<>(20);
        // A cached pool gives each of the two endless loops its own thread.
        mExecutorService = Executors.newCachedThreadPool();
        mReqRunnable = new ReqRunnable();
        mResRunnable = new RespRunnable();
    }

    /**
     * Runs on the request worker thread; a null request or one with a null reqCmd is skipped,
     * which is how the sentinel from stop is consumed without sending anything.
     */
    private void handleRqeData(BaseReqMode baseReqMode) {
        if (baseReqMode == null || baseReqMode.reqCmd == null) {
            return;
        }
        // Mini sensor lamps use their own packing, and the result is uppercased so later
        // comparisons see uppercase hex.
        String data = (baseReqMode.isMiniSensorLamp()) ? LowcostDevicesUtil.packMiniSensorLampData(baseReqMode).toUpperCase() : LowcostDevicesUtil.packData(baseReqMode).toUpperCase();
        Log.e(TAG, "run:数据 " + data);
        String[] temp = data.split(",");
        // Only the text before the first comma is inspected; the limit -1 keeps a trailing empty
        // piece, so a head ending in a dash yields an empty duality[1] and nothing is sent.
        String[] duality = temp[0].split("-", -1);
        String address = duality[0];
        if (TextUtils.isEmpty(duality[1]) || TextUtils.equals(duality[1], exit)) {
            return;
        }
        // The whole packed string, not just the head, goes out as data, together with the mtu and
        // light type taken from the request.
        BluClientSend bluClientSend = new BluClientSend();
        bluClientSend.address = address;
        bluClientSend.data = data;
        bluClientSend.mtu = baseReqMode.mtu;
        bluClientSend.lightType = baseReqMode.lightType;
        // Only a bind request whose magic equals this exact string marks the send as a bind.
        if (baseReqMode instanceof CMD_SET_BIND_REQ && TextUtils.equals(((CMD_SET_BIND_REQ) baseReqMode).magic, "434D7521")) {
            bluClientSend.isBind = true;
        }
        // bluManager.flage chooses which of the two controllers sends; this class never changes
        // it.
        if (bluManager.flage) {
            Log.e(TAG, "run: mBleController.send");
            bluManager.mBleController.send(bluClientSend);
        } else {
            Log.e(TAG, "run: mBleControllers.send");
            bluManager.mBleControllers.send(bluClientSend);
        }
    }

    /**
     * Parses one "address-payload" string: for "AA-fbfbfb" the address is "AA" and the payload
     * becomes "FBFBFB". Any exception, such as a string with no dash leaving temp[1] out of range,
     * is caught and logged, so one bad string does not end the caller.
     */
    private void handleRespData(String source) {
        try {
            if (TextUtils.isEmpty(source) || TextUtils.equals(source, exit)) {
                return;
            }
            String[] temp = source.split("-");
            String address = temp[0];
            String data = temp[1].toUpperCase();
            // A payload containing PROTROCOL_FLAG goes to the lowcost parser and anything else to
            // the mini sensor parser; a null result means the payload was not recognised, and it
            // is dropped.
            BaseRespMode baseRespMode = data.contains(LowcostProtrocol.PROTROCOL_FLAG) ? LowcostDevicesUtil.parseLowcostDatas(data) : LowcostDevicesUtil.parseMiniSensorDatas(data);
            if (baseRespMode != null) {
                Log.e(TAG, "respBlockingQueue ,baseRespMode：" + baseRespMode);
            }
            if (baseRespMode == null) {
                return;
            }
            baseRespMode.macAddress = address;
            if (baseRespMode != null) {
                // proess returns null while a multi-packet mode echo is incomplete, so only a
                // finished object reaches the listener.
                final BaseRespMode finalBaseRespMode = proess(baseRespMode);
                if (finalBaseRespMode != null) {
                    Log.e(TAG, "run: " + finalBaseRespMode);
                    // The listener is read when the posted task runs on the handler's thread, so
                    // the listener set at that moment is the one called.
                    bluManager.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalBaseRespMode == null || bluManager.mOnBleLowcostCallbackLisListener == null) {
                                return;
                            }
                            bluManager.mOnBleLowcostCallbackLisListener.onScanBleLowCallback(finalBaseRespMode);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "handleRespData Exception e: ", e);
        }
    }

    /**
     * Returns true only when the echo code answers the request code held in reqCmd; the default
     * scan echo is accepted whatever was requested, and any unlisted code is rejected.
     */
    private boolean cmdProcess(String cmd) {
        boolean isProcess = false;
        switch (cmd) {
            case LowcostProtrocol.CmdType.CMD_SCAN_DEV_DEF_ECHO:
                isProcess = true;
                break;
            case LowcostProtrocol.CmdType.CMD_SET_DEV_GROUP_ID_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_SET_DEV_GROUP_ID_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_GET_DEV_GROUP_ID_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_GET_DEV_GROUP_ID_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_SET_DEV_MODE_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_SET_DEV_MODE_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_SET_DEV_COUNT_DOWN_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_SET_DEV_COUNT_DOWN_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_GET_DEV_COUNT_DOWN_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_GET_DEV_COUNT_DOWN_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_SET_DEV_TIMING_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_SET_DEV_TIMING_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_GET_DEV_TIMING_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_GET_DEV_TIMING_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_DISSOLVE_DEV_GROUP_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_DISSOLVE_DEV_GROUP_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_SET_DEV_TIME_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_SET_DEV_TIME_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_SET_OPEN_LIGHT_STATU_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_SET_OPEN_LIGHT_STATU_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_GET_DEV_MODE_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_GET_DEV_MODE_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_GET_DEV_MODE_APPEND_ECHO:
                // append packets belong to the mode request
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_GET_DEV_MODE_REQ);
                break;
            case LowcostProtrocol.CmdType.CMD_GET_OPEN_LIGHT_STATU_ECHO:
                isProcess = TextUtils.equals(reqCmd, LowcostProtrocol.CmdType.CMD_GET_OPEN_LIGHT_STATU_REQ);
                break;
            default:
                break;
        }
        return isProcess;
    }

    /**
     * Judges a response by its raw text. The first time a raw string is seen, put returns null and
     * the result is true; a repeat is accepted only if the earlier copy was a default scan echo. A
     * code refused by cmdProcess is rejected before it is recorded.
     */
    private boolean repetProcess(BaseRespMode baseRespMode) {
        String cmd = baseRespMode.cmdResponse;
        String key = baseRespMode.raw;

        if (!cmdProcess(cmd)) return false;
        BaseRespMode baseRespMode1 = mRepet.put(key, baseRespMode);
        if (baseRespMode1 == null) return true;
        if (TextUtils.equals(baseRespMode1.cmdResponse, LowcostProtrocol.CmdType.CMD_SCAN_DEV_DEF_ECHO)) {
            return true;
        }
        return false;
    }

    // Collects a mode echo and its append packets; returns null until the echo is complete
    private BaseRespMode proess(BaseRespMode baseRespMode) {
        String cmd = baseRespMode.cmdResponse;
        // key is used only to store a mode echo; append packets look the echo up under deviceCode
        // plus the echo code, because their own cmd differs.
        String key = baseRespMode.deviceCode + cmd;
        switch (cmd) {

            case LowcostProtrocol.CmdType.CMD_GET_DEV_MODE_ECHO:
                // Without append_flag the echo is already complete and is returned at once.
                boolean flag = ((CMD_GET_DEV_MODE_ECHO) baseRespMode).append_flag;
                if (flag) {
                    mLruCache.put(key, baseRespMode);
                    return null;
                }
                break;
            case LowcostProtrocol.CmdType.CMD_GET_DEV_MODE_APPEND_ECHO:
                String echoKey = baseRespMode.deviceCode + LowcostProtrocol.CmdType.CMD_GET_DEV_MODE_ECHO;
                CMD_GET_DEV_MODE_ECHO cmd_get_dev_mode_echo = (CMD_GET_DEV_MODE_ECHO) mLruCache.get(echoKey);
                if (cmd_get_dev_mode_echo != null) {
                    // Append packets collect in the stored echo's TreeSet, so a packet that
                    // compares equal to one already held does not raise the count.
                    TreeSet<CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO> cmd_get_dev_mode_append_echos = cmd_get_dev_mode_echo.mCMD_get_dev_mode_append_echoArra;
                    CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO cmd_get_dev_mode_append_echo = (CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO) baseRespMode;
                    Log.e(TAG, "proess: 获取灯模式附加包" + cmd_get_dev_mode_append_echo);
                    cmd_get_dev_mode_append_echos.add(cmd_get_dev_mode_append_echo);
                    // Completion compares total_package from the latest packet with the set size.
                    // With total_package 3, the third distinct append returns the echo and frees
                    // its cache slot.
                    if (cmd_get_dev_mode_append_echo.total_package == cmd_get_dev_mode_append_echos.size()) {
                        mLruCache.remove(echoKey);
                        return cmd_get_dev_mode_echo;
                    }
                    return null;
                }
                break;
            default:
                break;
        }
        return baseRespMode;
    }

    /**
     * Requests wait in the queue until start has launched the request worker, and a duplicate of
     * one still queued is dropped.
     */
    public void addReqData(BaseReqMode baseReqMode) {
        Log.e(TAG, "  addReqData  BaseReqMode:" + baseReqMode + "  isEmpty:" + reqBlockingQueue.isEmpty() + " isRun:" + isRun);
        reqBlockingQueue.add(baseReqMode);
    }

    /**
     * Responses are parsed directly on the calling thread rather than queued.
     */
    public void addRespData(String data) {
        Log.e(TAG, "  addRespData  data:" + data + "  isEmpty:" + respBlockingQueue.isEmpty() + " isRun:" + isRun);
        handleRespData(data);
    }

    /**
     * A second call while isRun is set launches no second pair of workers.
     */
    public void start() {
        if (isRun) return;
        isRun = true;
        mExecutorService.execute(mReqRunnable);
        mExecutorService.execute(mResRunnable);
    }

    /**
     * Clears both queues, then puts a request with a null reqCmd and the "exit" string, so each
     * worker blocked in take wakes, skips its sentinel and sees isRun false. Clearing first means
     * a sentinel cannot be dropped as a duplicate or blocked by a full queue.
     */
    public void stop() {
        isRun = false;
        try {
            SettingOnLight settingOnLight = new SettingOnLight();
            settingOnLight.reqCmd = null;
            reqBlockingQueue.clear();
            respBlockingQueue.clear();
            reqBlockingQueue.put(settingOnLight);
            respBlockingQueue.put(exit);
            bluManager.mHandler.removeCallbacks(mResRunnable);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    class ReqRunnable implements Runnable {

        @Override
        public void run() {
            while (isRun) {
                try {
                    Log.e(TAG, "run: take befer");
                    // take blocks until a request arrives; an interrupt is logged and the loop
                    // continues while isRun is true.
                    BaseReqMode baseReqMode = reqBlockingQueue.take();
                    Log.e(TAG, "run: take later");
                    handleRqeData(baseReqMode);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, "ReqRunnable run: ", e);
                }
            }
        }
    }

    class RespRunnable implements Runnable {
        @Override
        public void run() {
            while (isRun) {
                try {
                    // Within this class, only stop puts into this queue, adding the exit sentinel
                    // that handleRespData ignores.
                    String data = respBlockingQueue.take();
                    Log.e(TAG, "respBlockingQueue ,take：" + data);
                    handleRespData(data);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "RespRunnable run: ", e);
                }
            }
        }
    }

    class DataTime {
        public String data;
        public long time;

        @Override
        public String toString() {
            return "DataTime{" +
                    "data='" + data + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
