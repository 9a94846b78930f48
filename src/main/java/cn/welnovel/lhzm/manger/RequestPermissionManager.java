/*
 * Wraps RxPermissions to request runtime permissions and to check their state for one Activity
 * held by a shared singleton. with() must be called first to store that Activity. Without it,
 * request does nothing, hasPermission returns true and isNeedShowRequestPermission returns false.
 * request routes each permission's result to one of three OnPermissionCallback methods, while
 * isNeedShowRequestPermission checks a fixed set of permissions that depends on the Android
 * version.
 */
package cn.welnovel.lhzm.manger;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import cn.welnovel.lhzm.interf.OnPermissionCallback;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class RequestPermissionManager {

	private static RequestPermissionManager instance;
	/**
	 * The last Activity passed to with(). Every later call on the singleton uses it until it is
	 * replaced.
	 */
	private Activity activity;

	public static RequestPermissionManager instance() {
		if (instance == null) {
			synchronized (RequestPermissionManager.class) {
				if (instance == null) {
					instance = new RequestPermissionManager();
				}
			}
		}
		return instance;
	}

	public RequestPermissionManager with(Activity activity) {
		this.activity = activity;
		return this;
	}

	public void request(final OnPermissionCallback permissionCallback, String... permissions) {
		// Below API 23, or with no Activity or no callback, the method returns without calling the
		// callback at all.
		if (!isMarshmallow() || null == activity || permissionCallback == null) {
			return;
		}
		RxPermissions rxPermission = new RxPermissions(activity);
		// requestEach emits one Permission per requested name, so exactly one callback method runs
		// for each.
		rxPermission.requestEach(permissions)
				.subscribe(new Action1<Permission>() {
					@Override
					public void call(Permission permission) {
						if (permission.granted) {
							// `permission.name` is granted !
							permissionCallback.onRequestAllow(permission.name);
						} else {
							if (permission.shouldShowRequestPermissionRationale) {
								// Denied permission without ask never again
								permissionCallback.onRequestRefuse(permission.name);
							} else {
								// Denied permission with ask never again
								// Need to go to the settings
								permissionCallback.onRequestNoAsk(permission.name);
							}
						}
					}
				});
	}

	public boolean hasPermission(String permission) {
		// Below API 23, or without an Activity, every permission is treated as granted.
		if (Build.VERSION.SDK_INT < 23 || null == activity) {
			return true;
		}
		RxPermissions rxPermission = new RxPermissions(activity);
		return rxPermission.isGranted(permission);
	}

	/**
	 * 判断是否存在权限未授权
	 */
	public boolean isNeedShowRequestPermission(OnPermissionCallback permissionCallback) {
		if (!isMarshmallow() || null == activity) {
			// On this early path the callback is still told that WRITE_EXTERNAL_STORAGE is
			// allowed, and false means no request is needed.
			if (permissionCallback != null) {
				permissionCallback.onRequestAllow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			return false;
		}
		RxPermissions rxPermission = new RxPermissions(activity);
		boolean needShowRecorderPermission = !rxPermission.isGranted(Manifest.permission.RECORD_AUDIO);
		//读写文件权限
		boolean isFileGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
				? rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				: rxPermission.isGranted(Manifest.permission.READ_MEDIA_IMAGES)
				&& rxPermission.isGranted(Manifest.permission.READ_MEDIA_AUDIO)
				&& rxPermission.isGranted(Manifest.permission.READ_MEDIA_VIDEO);
		// isFileGranted checks WRITE_EXTERNAL_STORAGE below API 33. From API 33 it requires all
		// three READ_MEDIA permissions, because && binds tighter than ?:. The callback hears of it
		// only when granted, and always under the WRITE_EXTERNAL_STORAGE name.
		if (permissionCallback!=null&&isFileGranted){
			permissionCallback.onRequestAllow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		boolean isCameraGranted = rxPermission.isGranted(Manifest.permission.CAMERA);
		boolean needShowRequestPermission;
		//需要显示权限申请
		if (isOreo()) {
			// From API 26 coarse location is also required. Example: on API 34 with audio, camera,
			// location and two of the three media permissions granted, isFileGranted is false, so
			// the result is true and no callback is made.
			boolean isLocationGranted = rxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
			needShowRequestPermission = needShowRecorderPermission || !isFileGranted ||
					!isCameraGranted || !isLocationGranted;
		} else {
			needShowRequestPermission = needShowRecorderPermission || !isFileGranted
					|| !isCameraGranted;
		}
		return needShowRequestPermission;
	}

	private boolean isMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	private boolean isOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}
