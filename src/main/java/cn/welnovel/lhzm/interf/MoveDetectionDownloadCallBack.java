/*
 * Groups the model and presenter contracts for downloads. The model loads
 * MoveDetectionDownloadInfo records, either all of them or by context and DownloadState, and lists
 * local M3U8 videos. The presenter starts, pauses or deletes one record at a time.
 */
package cn.welnovel.lhzm.interf;

import android.content.Context;

import cn.welnovel.lhzm.db.MoveDetectionDownloadInfo;

import com.hdl.m3u8.bean.M3U8;

import java.util.List;

/** Motion-detection video downloads: where they are kept and how they are driven. */
public interface MoveDetectionDownloadCallBack {

    enum DownloadState {
    }

    interface IDownloadModel {
        List<MoveDetectionDownloadInfo> loadDownloadData(Context context, DownloadState state);

        List<MoveDetectionDownloadInfo> loadDownloadData();

        List<M3U8> getAllLocalVideoWithCurrentUser();
    }

    interface IDownloadPresenter {
        void deleteDownloadInfo(Context context, MoveDetectionDownloadInfo info);

        void pauseTask(Context context, MoveDetectionDownloadInfo info);

        void startTask(Context context, MoveDetectionDownloadInfo info);
    }
}
