/*
 * Runs motion-detection video downloads in the background: broadcasts carrying a
 * MoveDetectionDownloadInfo start or pause a download. At most three tasks may be going at once,
 * and extra requests are stored as state 4; checkLineUp starts them when a task finishes, is
 * paused or fails. Each download is an M3U8DownloadTask kept in the static downloadList, keyed by
 * the row id as a string. Its listener writes progress, speed and the final state back through
 * DBHelper and posts the info on EventBus. Listener callbacks act only while their id is still in
 * downloadList and the stored row is in state 0, and rows flagged isShow have their cached m3u8
 * merged into an mp4 on an io thread once complete.
 */
package cn.welnovel.lhzm.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MoveDetectionDownloadInfo;
import cn.welnovel.lhzm.event.DownloadResultEvent;
import cn.welnovel.lhzm.manger.MoveDetectionDownloadManager;
import cn.welnovel.lhzm.util.HomeUtil;

import com.hdl.m3u8.M3U8DownloadTask;
import com.hdl.m3u8.bean.OnDownloadListener;
import com.hdl.m3u8.utils.MUtils;
import com.hdl.m3u8.utils.NetSpeedUtils;
import com.library.utils.AppUtils;
import com.library.utils.MoveVideoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MoveDetectionVideoDownloadService extends Service {

    private Context mContext;
    /**
     * Upper limit of tasks that may be going at once; isRunningBeyond compares against it.
     */
    private int countTask = 3;
    /**
     * Set once initReceiver has registered downloadReceiver, and cleared in onDestroy before the
     * receiver is unregistered.
     */
    private boolean isReceiver = false;
    /**
     * Static, so one map serves every instance of the service. An entry is added when a download
     * or merge starts and removed when it finishes, fails for good or is paused. onDestroy swaps
     * in a fresh map, so callbacks of older tasks find no entry and return.
     */
    private static Map<String, M3U8DownloadTask> downloadList = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; a bind attempt gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        if (!isReceiver) {
            initReceiver();
        }
    }

    /**
     * 是否超过三个任务
     */
    private synchronized boolean isRunningBeyond() {
        // With fewer entries than the limit there cannot be three going tasks, so the scan is
        // skipped.
        if (downloadList.size() < countTask) {
            return false;
        }
        // Only tasks whose isGoing is true count. For example, four entries with two going give
        // num 2 and the result false, so a stalled entry does not block a slot.
        int num = 0;
        for (Map.Entry<String, M3U8DownloadTask> entry : downloadList.entrySet()) {
            M3U8DownloadTask task = entry.getValue();
            if (task.isGoing()) {
                num++;
            }
        }
        return num >= countTask;
    }

    private DownloadReceiver downloadReceiver;

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Both action strings are matched again, by exact equality, in DownloadReceiver.onReceive.
        intentFilter.addAction("com.hle.lhzmDOWNLOAD_CLOUD_VIDEO_TASK");
        intentFilter.addAction("com.hle.lhzmPAUSE_DOWNLOAD_CLOUD_VIDEO_TASK");
        downloadReceiver = new DownloadReceiver();
        AppUtils.registerBroadcast(mContext, downloadReceiver, intentFilter);
        isReceiver = true;
    }

    /**
     * A download request does one of three things: it records a file that already exists, starts
     * or restarts a task, or queues the row as state 4. A pause request stops the task and hands
     * its slot to the queue.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.hle.lhzmDOWNLOAD_CLOUD_VIDEO_TASK".equals(intent.getAction())) {
                MoveDetectionDownloadInfo moveDetectionDownloadInfo = (MoveDetectionDownloadInfo) intent.getSerializableExtra("moveDetectionVideoDownloadInfo");
                if (moveDetectionDownloadInfo != null) {
                    // With isShow the row is flagged and stored before anything else. That flag
                    // later decides whether a finished download is merged into an mp4.
                    boolean isShow = intent.getBooleanExtra("isShow", false);
                    if (isShow) {
                        moveDetectionDownloadInfo.setIsShow(true);
                        DBHelper.getInstance().updateMoveDetectionDownloadIsShow(true, moveDetectionDownloadInfo);
                    }
                    // When a finished file is already on disk, no download starts; the row is only
                    // recorded as downloaded, with a toast just for isShow requests.
                    if (MoveVideoUtils.isExistsDownloadFile(getApplicationContext(), moveDetectionDownloadInfo.getDeviceCode(), String.valueOf(moveDetectionDownloadInfo.getId()))) {
                        if (isShow)
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.safe102), Toast.LENGTH_SHORT).show();
                        DBHelper.getInstance().insertOrUpdateMoveDetectionDownloaded(moveDetectionDownloadInfo);
                    } else {
                        if (!isRunningBeyond()) {
                            // An id with no entry is written to the DB and then started. An
                            // existing entry that is not going is restarted. An id that is already
                            // going is left alone.
                            M3U8DownloadTask downloadTask = downloadList.get(String.valueOf(moveDetectionDownloadInfo.getId()));
                            if (downloadTask == null) {
                                DBHelper.getInstance().insertOrupdateMoveDetectionDownload(moveDetectionDownloadInfo.getId(), moveDetectionDownloadInfo);
                                download(moveDetectionDownloadInfo);
                            } else {
                                if (!downloadTask.isGoing()) {
                                    download(moveDetectionDownloadInfo);
                                }
                            }
                        } else {
                            // At the limit the request waits in state 4 and is stored and posted
                            // so listeners see it queued; checkLineUp picks it up when a slot
                            // frees.
                            moveDetectionDownloadInfo.setState(4);
                            EventBus.getDefault().post(moveDetectionDownloadInfo);
                            DBHelper.getInstance().insertOrupdateMoveDetectionDownload(moveDetectionDownloadInfo.getId(), moveDetectionDownloadInfo);
                        }
                    }
                } else {
                    // A download broadcast without info only fills free slots from stored rows;
                    // the id 0 makes checkOtherTask skip no row.
                    checkOtherTask(0);
                }
            } else if ("com.hle.lhzmPAUSE_DOWNLOAD_CLOUD_VIDEO_TASK".equals(intent.getAction())) {
                MoveDetectionDownloadInfo moveDetectionVideoDownloadInfo = (MoveDetectionDownloadInfo) intent.getSerializableExtra("moveDetectionVideoDownloadInfo");
                // State 3 is stored before the task stops, so any callback still arriving sees a
                // non-zero state and skips its updates.
                moveDetectionVideoDownloadInfo.setState(3);
                DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                M3U8DownloadTask downloadTask = downloadList.get(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                if (downloadTask != null && downloadTask.isGoing())
                    downloadTask.stop();
                // The entry is removed even when no task was going; checkLineUp may then start a
                // queued row in the freed slot.
                downloadList.remove(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                checkLineUp();
            }
        }
    }

    /**
     * The checks run in order. If no device matches the device code, the row gets state 6 and
     * nothing else happens. An id with a cache but no mp4 goes to createMp4FromM3u8. An id with
     * both is recorded as downloaded. Only otherwise is a new task created and registered.
     */
    private synchronized void download(MoveDetectionDownloadInfo moveDetectionVideoDownloadInfo) {
        if (moveDetectionVideoDownloadInfo == null)
            return;
        if (HomeUtil.getDeviceByDeviceCode(moveDetectionVideoDownloadInfo.getDeviceCode()) == null) {
            moveDetectionVideoDownloadInfo.setState(6);
            DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
            return;
        }
        // Runs on every attempt that gets past the device check, including those that end in a
        // merge or in recording an existing file.
        MoveDetectionDownloadManager.keepCacheNum(getApplicationContext());

        if (!MoveVideoUtils.isExistsDownloadFile(getApplicationContext(), moveDetectionVideoDownloadInfo.getDeviceCode(), String.valueOf(moveDetectionVideoDownloadInfo.getId())) &&
                MoveVideoUtils.isExistsDownloadCacheFile(getApplicationContext(), moveDetectionVideoDownloadInfo.getDeviceCode(), String.valueOf(moveDetectionVideoDownloadInfo.getId()))) {
            createMp4FromM3u8(moveDetectionVideoDownloadInfo);
            return;
        } else if (MoveVideoUtils.isExistsDownloadCacheFile(getApplicationContext(), moveDetectionVideoDownloadInfo.getDeviceCode(), String.valueOf(moveDetectionVideoDownloadInfo.getId()))) {
            DBHelper.getInstance().insertOrUpdateMoveDetectionDownloaded(moveDetectionVideoDownloadInfo);
            checkLineUp();
            return;
        }

        moveDetectionVideoDownloadInfo.setFileName(MoveVideoUtils.getM3u8FileName(moveDetectionVideoDownloadInfo.getDeviceCode(), String.valueOf(moveDetectionVideoDownloadInfo.getId())));
        M3U8DownloadTask task = new M3U8DownloadTask(getApplicationContext(), String.valueOf(moveDetectionVideoDownloadInfo.getId()));
        MoveVideoUtils.getDownloadCacheFileDir(getApplicationContext(), moveDetectionVideoDownloadInfo.getDeviceCode(), String.valueOf(moveDetectionVideoDownloadInfo.getId()));
        task.setSaveFileDir(moveDetectionVideoDownloadInfo.getDeviceCode());
        // The task is registered before download is called, because every listener callback
        // returns early when the id has no entry.
        downloadList.put(String.valueOf(moveDetectionVideoDownloadInfo.getId()), task);
        task.download(moveDetectionVideoDownloadInfo.getUrl(), moveDetectionVideoDownloadInfo.getDeviceCode(), (int) moveDetectionVideoDownloadInfo.getId(), new OnDownloadListener() {
            // Byte count at the last accepted onProgress call; the difference to the next count
            // becomes the speed text.
            private long lastLength;

            @Override
            public void onDownloading(int videoId, long fileSize, int total, int progress) {
                // Progress is written only when the callback is for this row, progress does not
                // exceed total, the task is going and the stored row is still in state 0. A paused
                // (3) or failed row is therefore not turned back into a running one.
                M3U8DownloadTask registeredTask = downloadList.get(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                if (registeredTask == null)
                    return;
                MoveDetectionDownloadInfo info = DBHelper.getInstance().getMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId());
                if (total >= progress && videoId == moveDetectionVideoDownloadInfo.getId()) {
                    moveDetectionVideoDownloadInfo.setFileSize(fileSize);
                    moveDetectionVideoDownloadInfo.setTotal(total);
                    if (task.isGoing() && (info != null && info.getState() == 0)) {
                        moveDetectionVideoDownloadInfo.setState(0);
                        // Progress never moves back: it is the largest of the in-memory, stored
                        // and reported values, so 40, 45 and 42 give 45.
                        int oldProgress = Math.max(moveDetectionVideoDownloadInfo.getProgress(), info.getProgress());
                        moveDetectionVideoDownloadInfo.setProgress(Math.max(oldProgress, progress));
                        EventBus.getDefault().post(moveDetectionVideoDownloadInfo);
                        Log.e("zxy", "onDownloading: " + moveDetectionVideoDownloadInfo.toString());
                        DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                    }
                }
            }

            @Override
            public void onProgress(long currentLength) {
                M3U8DownloadTask registeredTask = downloadList.get(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                if (registeredTask == null)
                    return;
                MoveDetectionDownloadInfo info = DBHelper.getInstance().getMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId());
                // Only positive growth counts, and lastLength moves only when a speed is written,
                // so skipped calls fold into the next difference. Going from 1000 to 3048 bytes
                // gives 2048 bytes as formatted by displayFileSize, plus /S.
                if (currentLength - lastLength > 0) {
                    if (task.isGoing() && info != null && info.getState() == 0) {
                        String netSpeed = NetSpeedUtils.getInstance().displayFileSize(currentLength - lastLength) + "/S";
                        lastLength = currentLength;
                        moveDetectionVideoDownloadInfo.setNetSpeed(netSpeed);
                        DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                    }
                }
            }


            @Override
            public void onSuccess() {
                M3U8DownloadTask downloadTask = downloadList.get(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                if (downloadTask == null)
                    return;
                // A stored state other than 0, such as 3 after a pause, makes the success a no-op;
                // a missing row falls through to the else branch.
                MoveDetectionDownloadInfo info = DBHelper.getInstance().getMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId());
                if (info != null && info.getState() != 0)
                    return;
                // Only isShow rows are merged into an mp4; other rows are marked done directly.
                if (info != null && info.getIsShow()) {
                    String pathDir = MoveVideoUtils.getDownloadFileDir(getApplicationContext());
                    File dirFile = new File(pathDir);
                    if (!dirFile.getParentFile().exists()) {
                        dirFile.mkdirs();
                    }
                    String cachePath = MoveVideoUtils.getDownloadCacheFileDir(getApplicationContext(), info.getDeviceCode(), String.valueOf(info.getId()));
                    File cacheFile = new File(cachePath);
                    // observeOn(Schedulers.io()) moves the merge in map onto an io thread. The
                    // result returns on the main thread for the state update and the queue check.
                    Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String json) {
                            boolean isTrue = false;
                            try {
                                if (cacheFile.exists()) {
                                    isTrue = MUtils.mergeM3u8ToMp4File(mContext, cachePath, info.getDeviceCode(), String.valueOf(info.getId()));
                                }
                            } catch (Exception e) {
                                isTrue = false;
                                Log.e("zxy", "dirCopy  error: ");
                            }
                            // a failed merge marks the row as failed (state 2)

                            if (!isTrue) {
                                moveDetectionVideoDownloadInfo.setState(2);
                                DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                            }
                            return isTrue;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isTrue) {
                            // The entry is removed and checkLineUp runs whatever the merge result;
                            // only a successful merge stores state 1 and posts result 1.
                            downloadList.remove(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                            Log.e("zxy", "下载成功");
                            // A total of 0 becomes 1 of 1 so the row reads as complete, while a
                            // total of 120 gives progress 120 of 120.
                            moveDetectionVideoDownloadInfo.setProgress(moveDetectionVideoDownloadInfo.getTotal() == 0 ? 1 : moveDetectionVideoDownloadInfo.getTotal());
                            if (moveDetectionVideoDownloadInfo.getTotal() == 0)
                                moveDetectionVideoDownloadInfo.setTotal(1);
                            if (isTrue) {
                                moveDetectionVideoDownloadInfo.setState(1);
                                DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                                EventBus.getDefault().post(new DownloadResultEvent(1));
                            }
                            checkLineUp();
                        }
                    });

                } else {
                    Log.e("zxy", "下载成功");
                    downloadList.remove(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                    // Same completion rule as the merge branch, but state 1 is set and stored with
                    // no merge and no result event.
                    moveDetectionVideoDownloadInfo.setProgress(moveDetectionVideoDownloadInfo.getTotal() == 0 ? 1 : moveDetectionVideoDownloadInfo.getTotal());
                    if (moveDetectionVideoDownloadInfo.getTotal() == 0)
                        moveDetectionVideoDownloadInfo.setTotal(1);
                    moveDetectionVideoDownloadInfo.setState(1);
                    DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                    checkLineUp();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable errorMsg) {
                // An error for an id that is no longer in downloadList is ignored.
                M3U8DownloadTask downloadTask = downloadList.get(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                if (downloadTask == null) {
                    return;
                }
                // A "Task running" error keeps the entry and changes no state; any other message
                // frees the slot.
                if (!"Task running".equals(errorMsg.getMessage()))
                    downloadList.remove(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                MoveDetectionDownloadInfo dbInfo = DBHelper.getInstance().getMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId());
                // Rows already stored as failed (2) or expired (5) get no further event or state
                // change.
                if (dbInfo != null && dbInfo.getState() != 2 && dbInfo.getState() != 5) {
                    if (dbInfo != null && dbInfo.getIsShow()) {
                        EventBus.getDefault().post(new DownloadResultEvent(2));
                    }
                    Log.d("zxy", "下载失败了" + errorMsg.getMessage());
                    // The task is stopped and its state replaced only for a row still in state 0.
                    // "m3u8 has expired" gives 5, any other message gives 2, and the freed slot
                    // goes to the queue.
                    if (!"Task running".equals(errorMsg.getMessage()) && dbInfo.getState() == 0) {
                        task.stop();

                        if ("m3u8 has expired".equals(errorMsg.getMessage())) {
                            moveDetectionVideoDownloadInfo.setState(5);
                        } else {
                            moveDetectionVideoDownloadInfo.setState(2);
                        }
                        DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                        checkLineUp();
                    }
                }
            }
        });
    }

    /**
     * Builds the mp4 from an already complete cache without downloading. For an isShow row, an
     * unstarted task sits in downloadList for the length of the merge, so queue scans find an
     * entry for this id. Success posts result 1 and records the row as downloaded; failure leaves
     * state 2. The entry is removed afterwards either way.
     */
    private void createMp4FromM3u8(MoveDetectionDownloadInfo moveDetectionVideoDownloadInfo) {
        MoveDetectionDownloadInfo info = DBHelper.getInstance().getMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId());
        if (info != null && info.getIsShow()) {
            M3U8DownloadTask placeholderTask = new M3U8DownloadTask(getApplicationContext(), String.valueOf(moveDetectionVideoDownloadInfo.getId()));
            downloadList.put(String.valueOf(moveDetectionVideoDownloadInfo.getId()), placeholderTask);
            String pathDir = MoveVideoUtils.getDownloadFileDir(getApplicationContext());
            File dirFile = new File(pathDir);
            if (!dirFile.getParentFile().exists()) {
                dirFile.mkdirs();
            }
            String cachePath = MoveVideoUtils.getDownloadCacheFileDir(getApplicationContext(), info.getDeviceCode(), String.valueOf(info.getId()));
            File cacheFile = new File(cachePath);
            Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String json) {
                    boolean isTrue = false;
                    try {
                        if (cacheFile.exists()) {
                            isTrue = MUtils.mergeM3u8ToMp4File(mContext, cachePath, info.getDeviceCode(), String.valueOf(info.getId()));
                        }
                    } catch (Exception e) {
                        isTrue = false;
                    }
                    // a failed merge marks the row as failed (state 2)

                    if (!isTrue) {
                        moveDetectionVideoDownloadInfo.setState(2);
                        DBHelper.getInstance().updateMoveDetectionDownload(moveDetectionVideoDownloadInfo.getId(), moveDetectionVideoDownloadInfo);
                    }
                    return isTrue;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isTrue) {
                    if (isTrue) {
                        EventBus.getDefault().post(new DownloadResultEvent(1));
                        DBHelper.getInstance().insertOrUpdateMoveDetectionDownloaded(moveDetectionVideoDownloadInfo);
                    }
                    downloadList.remove(String.valueOf(moveDetectionVideoDownloadInfo.getId()));
                    checkLineUp();
                }
            });

        } else {
            // Rows that are not isShow, or have no stored row, are recorded as downloaded without
            // any merge.
            DBHelper.getInstance().insertOrUpdateMoveDetectionDownloaded(moveDetectionVideoDownloadInfo);
            checkLineUp();
        }
    }

    /**
     * 检查是否有下载任务，有则下载
     */
    private synchronized void checkOtherTask(long id) {
        // Candidates are the rows returned for states 4 and 0, except the one whose id is passed
        // (0 skips none). An id with no entry is started and ends the scan, so at most one
        // brand-new task is created per call. An entry that is not going is restarted and the scan
        // continues. States are not reset before starting.
        if (!isRunningBeyond()) {
            List<MoveDetectionDownloadInfo> hDownloadInfos = DBHelper.getInstance().getMoveDetectionDownloadByStates(4, 0);
            for (MoveDetectionDownloadInfo info : hDownloadInfos) {
                if (id != 0 && info.getId() == id) {
                    continue;
                }
                M3U8DownloadTask task = downloadList.get(String.valueOf(info.getId()));
                if (task == null) {
                    download(info);
                    break;
                } else {
                    if (!task.isGoing())
                        download(info);
                }
            }
        } else {
            Log.d("zxy", "超过了3个下载任务: ");
        }
    }

    /**
     * 排队任务逻辑
     */
    private synchronized void checkLineUp() {
        Log.d("zxy", "checkLineUp: ");
        if (!isRunningBeyond()) {
            // Only queued rows (state 4) are taken, in the order the DB helper returns them. Each
            // is set to state 0 and stored before download, because the listener callbacks act
            // only on rows stored as 0. An id with no entry ends the scan after starting; a
            // stalled entry is restarted and the scan continues.
            List<MoveDetectionDownloadInfo> hDownloadInfos = DBHelper.getInstance().getMoveDetectionDownloadByState(4);
            for (MoveDetectionDownloadInfo info : hDownloadInfos) {
                M3U8DownloadTask task = downloadList.get(String.valueOf(info.getId()));
                if (task == null) {
                    info.setState(0);
                    DBHelper.getInstance().updateMoveDetectionDownload(info.getId(), info);
                    download(info);
                    break;
                } else {
                    if (!task.isGoing()) {
                        info.setState(0);
                        DBHelper.getInstance().updateMoveDetectionDownload(info.getId(), info);
                        download(info);
                    }
                }
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the going tasks are stopped, and isReceiver is
        // cleared to match.
        isReceiver = false;
        unregisterReceiver(downloadReceiver);
        for (Map.Entry<String, M3U8DownloadTask> entry : downloadList.entrySet()) {
            M3U8DownloadTask task = entry.getValue();
            if (task.isGoing())
                task.stop();
        }
        // A new map replaces the static one, so callbacks from stopped tasks find no entry and
        // return without touching the DB.
        downloadList = new HashMap<>();
        super.onDestroy();
    }

}
