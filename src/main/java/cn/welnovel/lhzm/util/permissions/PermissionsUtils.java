/*
 * Remembers in SPUtils' default preferences whether each kind of permission has already been asked
 * for. It also opens the system settings screens where the user can grant permissions or turn on
 * location and Bluetooth. Each isRequested... method reads the flag its matching setRequested...
 * method writes, so a flag stays false until that setter runs and then persists across launches.
 */
package cn.welnovel.lhzm.util.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.welnovel.lhzm.util.DeviceUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.library.utils.LocationUtils;

public class PermissionsUtils {

    /**
     * Preference keys; each flag is read with default false, so a missing key means not yet
     * requested.
     */
    public static final String LOCATION = "permissions_location";
    public static final String BLUETOOTH = "permissions_bluetooth";
    public static final String CAMERA = "permissions_camera";
    public static final String STORAGE = "permissions_read_write";
    public static final String AUDIO = "permissions_audio";

    /** 是否已经申请过 录音 权限 */
    public static boolean isRequestedAudio() {
        return SPUtils.getInstance().getBoolean(AUDIO, false);
    }
    /** 是否已经申请过 定位 权限 */
    public static boolean isRequestedLocation() {
        return SPUtils.getInstance().getBoolean(LOCATION, false);
    }
    /** 是否已经申请过 读写 权限 */
    public static boolean isRequestedStorage() {
        return SPUtils.getInstance().getBoolean(STORAGE, false);
    }
    /** 是否已经申请过 蓝牙 权限 */
    public static boolean isRequestedBluetooth() {
        return SPUtils.getInstance().getBoolean(BLUETOOTH, false);
    }
    /** 是否已经申请过 摄像头 权限 */
    public static boolean isRequestedCamera() {
        return SPUtils.getInstance().getBoolean(CAMERA, false);
    }

    /** 定位服务 是否开启 */
    public static boolean isOpenLocationService(Context context) {
        // 8.0以下且不是7.0及以上的miui 视为已开启，否则查询定位服务
        return !DeviceUtil.isOOrAbove()
                && (!DeviceUtil.isMIUI() || !DeviceUtil.isNOrAbove()) || LocationUtils.isOPen(context);
    }

    /**
     * These setters only write true; nothing in this class resets a flag to false.
     */
    public static void setRequestedLocation() {
        SPUtils.getInstance().put(LOCATION, true);
    }

    public static void setRequestedStorage() {
        SPUtils.getInstance().put(STORAGE, true);
    }

    public static void setRequestedBluetooth() {
        SPUtils.getInstance().put(BLUETOOTH, true);
    }

    public static void setRequestedCamera() {
        SPUtils.getInstance().put(CAMERA, true);
    }

    public static void setRequestedAudio() {
        SPUtils.getInstance().put(AUDIO, true);
    }

    /** 权限设置页 */
    public static void manualSetPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI for this app so the settings screen opens on the app's own details
        // page.
        Uri uri = Uri.fromParts("package", AppUtils.getAppPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }
    public static void manualSetLocationService(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The given requestCode comes back to the activity's onActivityResult when the user leaves
        // the location settings screen.
        activity.startActivityForResult(intent, requestCode);
    }
    public static void manualSetBluService(Activity activity) {
        // Started without a request code, so nothing is reported back to the activity when the
        // user returns.
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivity(intent);
    }
}
