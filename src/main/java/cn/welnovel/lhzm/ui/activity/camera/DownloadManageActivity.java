/*
 * Shows the download entries kept by the download manager and lets the user pause, resume, retry
 * or play each one, or select entries in an edit mode and delete them. The data field is the same
 * list instance the adapter draws from, so every update changes it in place and then notifies the
 * adapter. While the screen is resumed, a single-thread timer reloads the list from the manager
 * once a second and merges it into the shown list. Item clicks, deletion and main-thread events
 * change entry states between reloads. Flags make the timer skip one tick after a click and hold
 * off while a deletion runs.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownloadingListAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CloudInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MoveDetectionDownloadInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.manger.MoveDetectionDownloadManager;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.PlayVideoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.MoveVideoUtils;
import com.library.utils.StatusBarUtils;
import com.library.widget.DialogRotateLoading;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadManageActivity extends BaseActivity {
    /**
     * Period of the list reload in milliseconds; the task scheduled in onResume runs once at once
     * and then every 1000 ms.
     */
    private static final int DURATION_REFRESH_TIMEOUT = 1000;
    @BindView(R.id.rv_downloading_list)
    RecyclerView rlDownloading;
    @BindView(R.id.ll_no_download_task)
    LinearLayout llNoDownloadTask;
    @BindView(R.id.tv_right)
    TextView txRight;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.btn_del)
    TextView btnDel;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    private DownloadingListAdapter downloadingListAdapter;
    /**
     * Backing list for the adapter, which receives this exact instance in initView; later code
     * changes it with clear, addAll and remove rather than assigning a new list.
     */
    private ArrayList<MoveDetectionDownloadInfo> data = new ArrayList<>();
    private Context context;
    private MoveDetectionDownloadManager manager;
    /**
     * True while delete() runs; the timer's reload is skipped meanwhile so it cannot put back
     * entries that are being removed.
     */
    private boolean isDeleting = false;
    /**
     * Set by a normal-mode row click; the next timer tick clears it and skips that reload, leaving
     * the state just set on the row in place until the following tick.
     */
    private boolean isItemClick = false;
    /**
     * Set to true only when the user confirms the mobile-data prompt in download(); after that,
     * later downloads on mobile data start without asking again for this activity instance.
     */
    private boolean isAllowDownload = false;

    // 是否处于编辑模式
    private boolean isEditStatus = false;

    // 是否选中全部view
    private boolean isAllChecked = false;
    public DialogRotateLoading mLoading;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Single worker thread for the periodic reload; it only posts work to the UI thread, where the
     * list is read and changed.
     */
    private ScheduledExecutorService refreshTimer = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("DownLoadingFragment-DownLoading-Thread");
            return thread;
        }
    });
    /**
     * Handle of the running reload task; onResume cancels it before rescheduling and onPause
     * cancels and clears it.
     */
    private ScheduledFuture<?> refreshFuture;
    Handler handler = new Handler();
    /**
     * Clears isDeleting; any pending post of it on handler is removed in onDestroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isDeleting = false;
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_download_manage;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        context = this;
        // A fresh list is assigned before initView so the adapter is built on this instance.
        data = new ArrayList<>();
        manager = MoveDetectionDownloadManager.getInstance();
        // initView must run before showData, because showData notifies the adapter created there.
        initView();
        setAudioMode();
        List<MoveDetectionDownloadInfo> moveDetectionDownloadList = manager.loadDownloadData();
        if (!ListUtil.isEmpty(moveDetectionDownloadList)) {
            showData(moveDetectionDownloadList);
        } else {
            showNotFoundDataPage();
        }
    }
    /**
     * Only when the speakerphone is on and the mode is in-communication does this switch back to
     * normal mode with the speaker off; any other combination is left as it is.
     */
    public  void  setAudioMode(){
        AudioManager audioManager = (AudioManager) MyApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isSpeakerphoneOn() && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }
    /**
     * Hides the list and the edit toggle and shows the empty view.
     */
    public void showNotFoundDataPage() {
        rlDownloading.setVisibility(View.GONE);
        llNoDownloadTask.setVisibility(View.VISIBLE);
        txRight.setVisibility(View.GONE);

    }

    /**
     * Merges a freshly loaded list with the shown one by id: a shown entry in state 3 wins over
     * the loaded copy, and every matching entry keeps the shown checked flag. For example, if
     * shown id 7 is in state 3 and checked while the loaded id 7 is in state 0, the shown object
     * replaces it, so the row stays in state 3 and selected. Entries found only in the old list
     * are dropped by the clear below.
     */
    public void showData(List<MoveDetectionDownloadInfo> moveDetectionDownloadList) {
        showDataPage();
        for (int i = 0; i < data.size(); i++) {
            for (int y = 0; y < moveDetectionDownloadList.size(); y++) {
                if (data.get(i).getId() == moveDetectionDownloadList.get(y).getId()) {
                    // 保留本地已暂停的条目
                    if (data.get(i).getState() == 3) {
                        moveDetectionDownloadList.set(y, data.get(i));
                    }
                    // When the shown object was kept above, this sets its own flag and leaves it
                    // unchanged.
                    moveDetectionDownloadList.get(y).setChecked(data.get(i).isChecked());
                }
            }
        }
        data.clear();
        data.addAll(moveDetectionDownloadList);
        // The merged entries are put in their natural order before the adapter redraws.
        Collections.sort(data);
        downloadingListAdapter.notifyDataSetChanged();

    }

    private void showDataPage() {
        rlDownloading.setVisibility(View.VISIBLE);
        llNoDownloadTask.setVisibility(View.GONE);
        txRight.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the select-all button, the delete button and the edit toggle; the select-all and
     * edit paths both end by refreshing the delete label and passing the current edit mode to the
     * adapter so its rows redraw.
     */
    @OnClick({R.id.btn_del, R.id.btn_cancel, R.id.tv_right})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: // 全选
                // The label is chosen from the flag before it flips, then every non-null entry is
                // set to the opposite of the old flag; with isAllChecked false, all entries become
                // checked and the flag becomes true.
                if (isAllChecked) {
                    btnCancel.setText(getString(R.string.safe231));// 取消全选
                } else {
                    btnCancel.setText(getString(R.string.downlight054));// 全选
                }

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) != null) {
                        if (isAllChecked) {
                            data.get(i).setChecked(false);
                        } else {
                            data.get(i).setChecked(true);
                        }

                    }
                }
                isAllChecked = !isAllChecked;
                updateDelTxt();
                if (null != downloadingListAdapter) {
                    downloadingListAdapter.setEditStatus(isEditStatus);
                }
                break;
            case R.id.btn_del:// 删除
                showDeleteDialog();
                break;
            case R.id.tv_right: // 编辑
                // Entering edit mode clears every selection, so selection always starts empty.
                if (!isEditStatus) {// 由常规-->编辑
                    txRight.setText(getString(R.string.common_group_021));// 完成
                    rlEdit.setVisibility(View.VISIBLE);
                    isEditStatus = true;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i) != null) {
                            data.get(i).setChecked(false);
                        }
                    }
                    isAllChecked = false;

                } else { // 由编辑-->常规
                    // Leaving edit mode hides the bar but keeps the checked flags; they are
                    // cleared on the next entry.
                    isEditStatus = false;
                    txRight.setText(getString(R.string.common_frame_076));// 编辑
                    rlEdit.setVisibility(View.GONE);
                }

                updateDelTxt();
                if (null != downloadingListAdapter) {
                    downloadingListAdapter.setEditStatus(isEditStatus);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The download service is started on every resume.
        mContext.startService(new Intent(mContext, MoveDetectionVideoDownloadService.class));
        // Any earlier task is cancelled first, so only one reload task is scheduled at a time.
        if (null != refreshFuture) {
            refreshFuture.cancel(false);
        }
        // Runs on refreshTimer's worker; it stops once the activity is finishing and otherwise
        // posts the reload to the UI thread.
        refreshFuture = refreshTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (null != context) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first tick after a normal-mode click only clears the flag and
                            // skips the reload.
                            if (isItemClick) {
                                isItemClick = false;
                                return;
                            }
                            // No reload during deletion; an empty load switches to the empty page.
                            if (!isDeleting) {
                                List<MoveDetectionDownloadInfo> moveDetectionDownloadList = manager.loadDownloadData();
                                if (!ListUtil.isEmpty(moveDetectionDownloadList)) {
                                    showData(moveDetectionDownloadList);
                                } else {
                                    showNotFoundDataPage();
                                }
                            }
                        }
                    });
                }
            }
        }, 0, DURATION_REFRESH_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    /**
     * Creates the adapter on data and wires two listeners: a row click that selects in edit mode
     * or acts on the download state otherwise, and a child click on the select icon that toggles
     * selection.
     */
    private void initView() {
        rlDownloading.setLayoutManager(new LinearLayoutManager(context));
        downloadingListAdapter = new DownloadingListAdapter(data, this);
        rlDownloading.setAdapter(downloadingListAdapter);
        downloadingListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // In edit mode the row toggles its checked flag and swaps the select icon
                // directly, then refreshes both labels without a full adapter refresh.
                if (isEditStatus) {// 编辑模式选择
                    ImageView view_btn_select = view.findViewById(R.id.btn_select);
                    if (data.get(position).isChecked()) {
                        data.get(position).setChecked(false);
                        view_btn_select.setImageResource(R.drawable.icon_no_select);
                    } else {
                        data.get(position).setChecked(true);
                        view_btn_select.setImageResource(R.drawable.icon_selected);
                    }
                    updateDelTxt();
                    updateSelectAllTxt();
                } else {// 常规模式点击
                    // The next timer tick skips its reload, see isItemClick.
                    isItemClick = true;
                    MoveDetectionDownloadInfo info = (MoveDetectionDownloadInfo) quickAdapter.getItem(position);

                    // May be null when no device matches the code; only states 5 and 6 need it.
                    DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceByDeviceCode(info.getDeviceCode());

                    TextView tvMoveDetectionDownloadState = view.findViewById(R.id.tv_download_state);
                    TextView tvMoveDetectionDownloadSpeed = view.findViewById(R.id.tv_download_speed);
                    Log.d("zxy", "info.getState(): " + info.getState());
                    // State codes: 0 and 4 pause; 1 plays the local file or downloads again if it
                    // is missing; 2 and 3 restart and then fall through into default, which sets
                    // the downloading label; 5 and 6 ask the server for a new URL first. Any other
                    // value only updates the label.
                    switch (info.getState()) {
                        case 0:
                        case 4:
                            // 正在下载，点击暂停
                            info.setState(3);
                            manager.pauseTask(context, info);

                            tvMoveDetectionDownloadState.setText(R.string.safe397);
                            tvMoveDetectionDownloadState.setTextColor(mContext.getResources().getColor(R.color.color_E1443A));
                            tvMoveDetectionDownloadSpeed.setVisibility(View.GONE);
                            break;
                        case 1: // 本地文件存在则播放，否则重新下载
                            // The local file is looked up by device code and entry id.
                            boolean isExistsDownloadFile = MoveVideoUtils.isExistsDownloadFile(getApplicationContext(), info.getDeviceCode(), String.valueOf(info.getId()));
                            if (!isExistsDownloadFile) {
                                info.setState(0);
                                download(info);

                                tvMoveDetectionDownloadState.setText(R.string.safe398);
                                tvMoveDetectionDownloadState.setTextColor(mContext.getResources().getColor(R.color.blue_519DFC));
                                tvMoveDetectionDownloadSpeed.setVisibility(View.VISIBLE);
                            } else {
                                String downloadFilePath = MoveVideoUtils.getMp4VideoFliePath(getApplicationContext(), info.getDeviceCode(), String.valueOf(info.getId()));
                                PlayVideoUtils.playM3u8Video(mContext, downloadFilePath);
                            }
                            break;
                        case 2: // 重新下载
                        case 3: // 已暂停，继续下载
                            info.setState(0);
                            download(info);
                        // Reached both by fall-through from 2 and 3 and by unlisted states.
                        default:
                            tvMoveDetectionDownloadState.setText(R.string.safe398);
                            tvMoveDetectionDownloadState.setTextColor(mContext.getResources().getColor(R.color.blue_519DFC));
                            tvMoveDetectionDownloadSpeed.setVisibility(View.VISIBLE);
                            break;
                        case 5: // 重新获取资源路径，失败的话显示已经过期
                        case 6: // 视频已过期
                            // Without a device there is no user code for the request, so the click
                            // is ignored.
                            if (null == deviceInfo) { // 找不到设备
                                return;
                            }

                            // The entry id is narrowed to int for the request.
                            mDeviceApi.getUserCloudVideoById((int) info.getId(), deviceInfo.getUserCode()).enqueue(new CallBack<CloudInfo>() {

                                @Override
                                public void success(CloudInfo cloudInfo) {
                                    if (null == cloudInfo) {
                                        return;
                                    }

                                    boolean isCanDownload;
                                    // urlType selects the server path: 0 takes getVideo6sPath and
                                    // 1 takes getVideoPath. Any other type, or an empty path,
                                    // marks the entry as expired.
                                    switch (info.getUrlType()) {
                                        case 0:
                                            isCanDownload = !TextUtils.isEmpty(cloudInfo.getCloudVideo().getVideo6sPath());
                                            if (isCanDownload) {
                                                info.setUrl(cloudInfo.getCloudVideo().getVideo6sPath());
                                                info.setUrlType(0);
                                            }
                                            break;
                                        case 1:
                                            isCanDownload = !TextUtils.isEmpty(cloudInfo.getCloudVideo().getVideoPath());
                                            if (isCanDownload) {
                                                info.setUrl(cloudInfo.getCloudVideo().getVideoPath());
                                                info.setUrlType(1);
                                            }
                                            break;
                                        default:
                                            isCanDownload = false;
                                            break;
                                    }

                                    // Here only the database row is updated; the row's text is not
                                    // changed in this callback.
                                    if (!isCanDownload) {
                                        info.setState(6);   // 视频已过期
                                        DBHelper.getInstance().updateMoveDetectionDownload(info.getId(), info);
                                    } else {
                                        info.setState(0);
                                        download(info);
                                        tvMoveDetectionDownloadState.setText(R.string.safe398);
                                        tvMoveDetectionDownloadState.setTextColor(mContext.getResources().getColor(R.color.blue_519DFC));
                                        tvMoveDetectionDownloadSpeed.setVisibility(View.VISIBLE);
                                    }

                                }

                                @Override
                                public void fail(int code) {
                                    // A failed request is only logged; the entry keeps its state.
                                    Logger.d("--getUserCloudVideoList--code = " + code);
                                }

                            });

                            break;
                    }
                }
            }
        });
        downloadingListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the select icon is handled; it toggles selection the same way as a row
                // click in edit mode.
                if (view.getId() == R.id.btn_select) { // 编辑模式下选择对钩
                    ImageView viewSelectImage = (ImageView) view;
                    if (data.get(position).isChecked()) {
                        data.get(position).setChecked(false);
                        viewSelectImage.setImageResource(R.drawable.icon_no_select);
                    } else {
                        data.get(position).setChecked(true);
                        viewSelectImage.setImageResource(R.drawable.icon_selected);
                    }
                    updateDelTxt();
                    updateSelectAllTxt();
                }
            }
        });
    }

    /**
     * Starts the task directly unless the connection is mobile and the user has not yet agreed. In
     * that case a dialog asks first, and its confirm button records consent and starts the task.
     * If it is not confirmed, no task starts and the entry keeps the state the caller set.
     */
    private void download(MoveDetectionDownloadInfo downloadInfo) {
        if (NetUtils.isMobileConnected(context)) {
            if (!isAllowDownload) {
                NormalDialog dialog = new NormalDialog(this);
                dialog.setContent(getString(R.string.safe401))
                        .setConfirmTxt(getString(R.string.safe402))
                        .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        isAllowDownload = true;
                        manager.startTask(context, downloadInfo);
                    }
                });
                // The dialog is not shown on a finishing activity or twice at once.
                if (!isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                manager.startTask(context, downloadInfo);
            }
        } else {
            manager.startTask(context, downloadInfo);
        }
    }

    /**
     * Keeps isAllChecked in line with the selection after a single toggle: when every entry is
     * checked and the flag is false it flips to true, and when fewer are checked and the flag is
     * true it flips to false, changing the button text with it. With an empty list, num and size
     * are both 0, so the flag becomes true.
     */
    private void updateSelectAllTxt() {
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                if (data.get(i).isChecked()) {
                    num++;
                }
            }
        }
        if (num == data.size() && !isAllChecked) {
            btnCancel.setText(getString(R.string.downlight054));// 全选
            isAllChecked = !isAllChecked;
        } else if (num < data.size() && isAllChecked) {
            btnCancel.setText(getString(R.string.safe231));// 取消全选
            isAllChecked = !isAllChecked;
        }
    }

    /**
     * Counts checked entries: with 2 checked, the button shows the delete text followed by (2) in
     * opaque red and accepts clicks; with 0 it shows the plain text in the lighter colour resource
     * and is not clickable.
     */
    private void updateDelTxt() {
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                if (data.get(i).isChecked()) {
                    num++;
                }
            }
        }
        if (num > 0) {
            btnDel.setText(getString(R.string.downlight014) + "(" + num + ")");
            btnDel.setClickable(true);
            btnDel.setTextColor(0xffFF0000);

        } else {
            btnDel.setClickable(false);
            btnDel.setTextColor(context.getResources().getColor(R.color.color_30FF0000));
            btnDel.setText(getString(R.string.downlight014));
        }
    }

    /**
     * Returns true when no non-null entry is unchecked, which includes an empty list.
     */
    private boolean isAllChecked() {
        boolean isChecked = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                if (!data.get(i).isChecked()) {
                    isChecked = false;
                    break;
                }
            }
        }
        return isChecked;

    }

    /**
     * Only the confirm button leads to delete().
     */
    private void showDeleteDialog() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(getString(R.string.safe404))
                .setConfirmTxt(getString(R.string.safe402))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                delete();
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /***
     * 删除列表
     */
    private void delete() {
        // Deletion runs in two passes: a new thread asks the manager to delete every checked
        // entry, then the UI thread removes the same checked entries from data. isDeleting stays
        // true across both so the timer does not reload midway.
        showLoading();
        isDeleting = true;
        Observable.just("")
                .observeOn(Schedulers.newThread())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        // The background loop walks a copy, not the list the UI thread changes.
                        List<MoveDetectionDownloadInfo> moveDetectionDownloadList = new ArrayList<>(data);
                        for (MoveDetectionDownloadInfo info : moveDetectionDownloadList) {
                            if (null != info && info.isChecked()) {
                                manager.deleteDownloadInfo(context, info);
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Removing through the iterator avoids a concurrent-modification error
                        // while walking the ArrayList.
                        Iterator<MoveDetectionDownloadInfo> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            MoveDetectionDownloadInfo info = iterator.next();
                            if (null != info && info.isChecked()) {
                                iterator.remove();
                            }
                        }

                        downloadingListAdapter.notifyDataSetChanged();
                        // An emptied list hides the edit bar and shows the empty page.
                        if (data.size() == 0) {
                            rlEdit.setVisibility(View.GONE);
                            showNotFoundDataPage();
                        }
                        dismissLoading();
                        isDeleting = false;
                    }
                });
    }


    /**
     * 更新条目的下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void updateOnlineState(MoveDetectionDownloadInfo info) {
        if (isFinishing()) {
            return;
        }
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == info.getId()) {
                if (info.getState() == 4) {
                    data.get(i).setState(4);
                    position = i;
                    break;
                }
            }
        }

        // Redraws only when a matching row was found.
        if (position > -1 && position < data.size()) {
            downloadingListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onPause() {
        // Stops the reloads while the screen is not visible; the worker thread stays alive for the
        // next onResume.
        if (null != refreshFuture) {
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        // Stops the worker thread for good; the timer cannot be scheduled again after this.
        refreshTimer.shutdownNow();
        super.onDestroy();
    }


}
