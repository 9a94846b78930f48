/*
 * Checks the server for a newer app version and walks the user through installing it. checkUpgrade
 * fetches version data and calls showUpdateDialog, at most once per day unless the update is
 * forced. Confirming runs checkHasApk, which installs a cached package or downloads it with
 * FileDownloader and installs it on completion. A forced update cannot be dismissed: cancelling
 * exits the app and back finishes the activity. mContext and mUpdateInfo are shared by all steps
 * and hold the values from the latest showUpdateDialog call.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.VersionUpdateInfo;
import cn.welnovel.lhzm.dialog.UpdateIngDialog;
import cn.welnovel.lhzm.dialog.UpdateVersionDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * app版本升级辅助类
 */
public class AppUpgradeUtils {
    private DeviceApi mDeviceApi;
    private Context mContext;
    private VersionUpdateInfo.VersionData mUpdateInfo;
    /**
     * isForce value marking a forced update; any other value is treated as optional.
     */
    private final int UPDATE_STATE_FORCE = 1;
    private final int BUFFER_SIZE = 1024;


    public AppUpgradeUtils() {
        this.mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    public void checkUpgrade(Context context) {
        // Sends the user code together with this fixed version string; a failed request is ignored
        // and no prompt appears.
        mDeviceApi.checkSystemUpdate(Http.getUserCode(), "5.3.1").enqueue(new CallBack<VersionUpdateInfo>() {
            @Override
            public void success(VersionUpdateInfo data) {
                mUpdateInfo = data.getVersionInfo();
                if (mUpdateInfo != null) {
                    // The stored value is the date of the last prompt. An optional update found
                    // twice on the same day prompts only the first time; a forced one prompts
                    // every time and also refreshes the date.
                    String today_is_prompt = SPUtils.getInstance().getString("today_is_prompt");
                    String timeNow = DateUtils.formatMillisecondToYearMonthDay(System.currentTimeMillis());
                    if (mUpdateInfo.getIsForce() != UPDATE_STATE_FORCE && today_is_prompt.equals(timeNow)) {
                        // 非强制升级且今天已提示过
                        return;
                    }
                    SPUtils.getInstance().put("today_is_prompt", timeNow);
                    showUpdateDialog(context, mUpdateInfo);
                }
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    public CommonCenterDialog mNewVersionDialog;

    /**
     * Builds the dialog on the first call; later calls cancel a showing dialog and only swap its
     * texts. The back-key listener therefore keeps the context from the first call, while mContext
     * and mUpdateInfo follow the latest call.
     */
    public void showUpdateDialog(Context context, VersionUpdateInfo.VersionData updateInfo) {
        String content;
        if (updateInfo == null) {
            return;
        }
        mContext = context;
        mUpdateInfo = updateInfo;
        content = mContext.getString(R.string.remote074) + mUpdateInfo.getVersion() + mContext.getString(R.string.common_mix_165);
        String btn1Content = mContext.getString(R.string.common_mix_166);
        // A forced update gets different text on the second button, and pressing it exits the app
        // in onCancel.
        String btn2Content = mContext.getString(mUpdateInfo.getIsForce() == UPDATE_STATE_FORCE ? R.string.common_group_021 : R.string.common_mix_167);

        if (mNewVersionDialog == null) {
            mNewVersionDialog = new CommonCenterDialog(context, content, btn1Content, btn2Content, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {

                    // 先看对应的路径有 没有下载好的apk
                    checkHasApk();
                }

                @Override
                public void onCancel() {
                    if (mUpdateInfo.getIsForce() == UPDATE_STATE_FORCE) {
                        AppManager.getAppManager().appExit(mContext);
                    }
                }
            });

            mNewVersionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on a forced update finishes the activity and consumes the key; context
                    // must be a BaseActivity for this cast.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mUpdateInfo.getIsForce() == UPDATE_STATE_FORCE) {
                        BaseActivity activity = (BaseActivity) context;
                        activity.finishSimple();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            if (mNewVersionDialog.isShowing()) {
                mNewVersionDialog.cancel();
            }
            mNewVersionDialog.setContent(content);
            mNewVersionDialog.setButContent(btn1Content, btn2Content);
        }
        mNewVersionDialog.show();
        // The button colour is applied after show.
        mNewVersionDialog.setButColor(mContext.getResources().getColor(R.color.blue_519DFC));
    }

    private UpdateIngDialog mUpdatingDialog;

    /**
     * The updating dialog appears before the cache check and is cancelled before installing,
     * either here or when the download ends.
     */
    private void checkHasApk() {
        // 先弹出 正在升级的对话框 再对比本地 是否有安装包， 再判断是否去下载
        mUpdatingDialog = new UpdateIngDialog(mContext, R.style.Dialog_fullscreen);
        mUpdatingDialog.show();
        //判断安装包在不在 如果在直接安装 ，不在下载
        String filePath = StorageUtils.getCacheDirectory(mContext) + "/instaPackage";
        // The package name carries the version, e.g. version 2.1 gives app_package_2.1.apk, so a
        // package cached for another version is not reused.
        String appName = "app_package_" + mUpdateInfo.getVersion() + ".apk";
        File file = new File(filePath, appName);

        if (file.exists()) {
            // 安装
            if (null != mUpdatingDialog) {
                mUpdatingDialog.cancel();
            }
            ApkUtils.install(mContext, file);
            // All activities are finished once the installer has been started.
            AppManager.getAppManager().finishAllActivity();
        } else {
            // The download's target directory is created first.
            FileUtil.mkdirs(file.getParentFile());
            downloadApk(mUpdateInfo.getUrl(), file);
        }
    }

    private void downloadApk(String url, final File file) {
        FileDownloader.getImpl().create(url)
                .setPath(file.getAbsolutePath())
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long l, long l1) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long l, long l1) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LogUtil.e("---下载成功---");

                        if (null != mUpdatingDialog) {
                            mUpdatingDialog.cancel();
                        }

                        // 安装
                        ApkUtils.install(mContext, file);
                        AppManager.getAppManager().finishAllActivity();
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, long l, long l1) {

                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        LogUtil.e("---下载失败---");
                        if (null != mUpdatingDialog) {
                            mUpdatingDialog.cancel();
                        }
                        // On failure a retry dialog is shown; confirm runs checkHasApk again,
                        // which opens a new updating dialog and repeats the cache check.
                        UpdateVersionDialog mUpdateVersionDialog = new UpdateVersionDialog(mContext, R.style.Dialog_fullscreen,
                                mContext.getString(R.string.safe132), mContext.getString(R.string.common_mix_164), mContext.getString(R.string.common_mix_167));
                        mUpdateVersionDialog.setOnDialogClick(new UpdateVersionDialog.OnDialogClick() {
                            @Override
                            public void confirm() {
                                checkHasApk();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        mUpdateVersionDialog.show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {

                    }
                }).start();
    }
}
