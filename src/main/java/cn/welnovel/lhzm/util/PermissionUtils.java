/*
 * Reports whether the app currently holds the camera permission, comparing ContextCompat's check
 * with PERMISSION_GRANTED.
 */
package cn.welnovel.lhzm.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasCameraPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
