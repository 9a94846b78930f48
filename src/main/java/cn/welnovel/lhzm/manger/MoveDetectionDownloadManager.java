/*
 * Keeps the download records that DBHelper stores as MoveDetectionDownloadInfo, and starts or
 * pauses their downloads by sending broadcast intents that the receivers act on. startTask resets
 * a record's state to 0 and stores it before broadcasting. deleteDownloadInfo broadcasts a pause
 * before removing the row. keepCacheNum separately trims the on-disk cache by deleting state-1
 * records and their files on a background thread.
 */
package cn.welnovel.lhzm.manger;

import android.content.Context;
import android.content.Intent;

import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MoveDetectionDownloadInfo;
import cn.welnovel.lhzm.interf.MoveDetectionDownloadCallBack;
import cn.welnovel.lhzm.util.ListUtil;

import com.hdl.m3u8.bean.M3U8;
import com.library.http.Http;
import com.library.utils.MoveVideoUtils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

public class MoveDetectionDownloadManager implements MoveDetectionDownloadCallBack.IDownloadModel,MoveDetectionDownloadCallBack.IDownloadPresenter {

	/**
	 * Double-checked locking: volatile makes a fully constructed instance visible to threads that
	 * pass the unsynchronized null check at the top.
	 */
	private volatile static MoveDetectionDownloadManager instance;
	private MoveDetectionDownloadManager(){}
	public static MoveDetectionDownloadManager getInstance(){
		if(instance == null){
			synchronized (MoveDetectionDownloadManager.class){
				if(instance == null){
					instance = new MoveDetectionDownloadManager();
				}
			}
		}
		return instance;
	}

	@Override
	public List<MoveDetectionDownloadInfo> loadDownloadData(Context context,MoveDetectionDownloadCallBack.DownloadState state) {
		return DBHelper.getInstance().getMoveDetectionDownloadShow();
	}

	@Override
	public List<M3U8> getAllLocalVideoWithCurrentUser() {
		return null;
	}

	@Override
	public List<MoveDetectionDownloadInfo> loadDownloadData() {
		return DBHelper.getInstance().getMoveDetectionDownloadShow();
	}

	@Override
	public void deleteDownloadInfo(Context context, MoveDetectionDownloadInfo info) {
		// sendBroadcast returns without waiting for receivers, so the pause may be handled after
		// the row below is already deleted.
		pauseTask(context,info);
		DBHelper.getInstance().deleteMoveDetectionDownload(info.getId());
	}

	@Override
	public void pauseTask(Context context, MoveDetectionDownloadInfo info) {
		// Start and pause both carry the record under the same extra key,
		// "moveDetectionVideoDownloadInfo", so receivers read it the same way for either action.
		Intent intent = new Intent("com.hle.lhzmPAUSE_DOWNLOAD_CLOUD_VIDEO_TASK").putExtra("moveDetectionVideoDownloadInfo",info);
		context.sendBroadcast(intent);
	}

	@Override
	public void startTask(Context context, MoveDetectionDownloadInfo info) {
		// The state is reset to 0 and written back before the broadcast, so the stored row already
		// holds it when a receiver picks the task up.
		info.setState(0);
		DBHelper.getInstance().updateMoveDetectionDownload(info.getId(),info);
		Intent intent = new Intent("com.hle.lhzmDOWNLOAD_CLOUD_VIDEO_TASK").putExtra("moveDetectionVideoDownloadInfo",info);
		context.sendBroadcast(intent);
	}

	/**
	 * Counts the files in each subfolder of the download cache directory. When the total exceeds
	 * 49, it deletes up to total - 49 records with state 1, together with their cached files. It
	 * returns early if the cache directory is missing or cannot be listed.
	 */
	public static void keepCacheNum(Context context) {
		String path =MoveVideoUtils.getDownloadCacheDir(context);
		File toUpload = new File(path);
		if(!toUpload.exists()){
			return;
		}
		final File[] dirs = toUpload.listFiles();
		if(dirs == null){
			return;
		}
		int total = 0;
		for (int i = 0; i < dirs.length; i++) {
			File file = dirs[i];
			int num = file.listFiles().length;
			total+=num;
		}
		//缓存数超过49时清理已完成的缓存
		if(total > 49){
			int keep = total - 49;//应清掉的条数
			List<MoveDetectionDownloadInfo> infos = DBHelper.getInstance().getMoveDetectionDownloadCacheByState(1);
			if(!ListUtil.isEmpty(infos)) {
				// Example: 55 cached files give keep = 6, so with 4 state-1 records len is 4, and
				// with 10 it is 6. Each loop step removes one record and every file in its folder.
				final int len = Math.min(keep,infos.size());
				final List<MoveDetectionDownloadInfo> fileDeleteInfos = infos;
				// The deletion runs on a new thread so the caller returns at once. len and the
				// list are final locals captured by it.
				new Thread(){
					@Override
					public void run() {
						for (int i = 0; i < len; i++) {
							final MoveDetectionDownloadInfo info = fileDeleteInfos.get(i);
							String path = MoveVideoUtils.getDownloadCacheFileDir(context, info.getDeviceCode(), String.valueOf(info.getId()));
							File file = new File(path);
							if(file.exists()){
								File[] files = file.listFiles();
								for (int k = 0;k<files.length;k++) {
									// Each file's Hawk key is "ts" + the file name without its
									// extension + the current user code + the record id. The value
									// is overwritten with -1 and then the key is removed.
									String key = "ts" + files[k].getName().substring(0,files[k].getName().lastIndexOf(".")) +
											Http.getUserCode() + String.valueOf(info.getId());
									Hawk.put(key,-1l);
									Hawk.delete(key);
									files[k].delete();
								}
								// File.delete fails on a non-empty folder, so the parent folder is
								// only removed once this record's folder was its last entry.
								File parent = file.getParentFile();
								file.delete();
								if(parent.exists()){
									parent.delete();
								}
							}
							// The database row is removed even when no cache folder existed for
							// the record.
							DBHelper.getInstance().deleteMoveDetectionDownload(info.getId());
						}
						super.run();
					}
				}.start();
			}
		}
	}
}
