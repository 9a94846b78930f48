/*
 * Helps with denied runtime permissions. isPermanentlyDenied asks EasyPermissions whether any
 * listed permission is permanently denied. guideSetPermissionDialog shows one shared dialog whose
 * confirm button calls switchSetingPage to open this app's system settings page.
 */
package com.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.library.R;
import com.library.widget.diaglog.PermissionDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtils {

    private static PermissionDialog permissionDialog;

    public static void switchSetingPage(Activity activity) {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package-scheme URI holding this app's package name selects the app's own details page
        // in system settings.
        Uri uri = Uri.fromParts("package", AppUtils.getAppPackageName(), (String)null);
        localIntent.setData(uri);
        activity.startActivity(localIntent);
    }

    public static boolean isPermanentlyDenied(Context context,String ... permission){
        for (String p : permission){
            // The context is cast to Activity, so callers must pass one. The first permanently
            // denied permission returns true, and an empty list returns false.
            if (EasyPermissions.permissionPermanentlyDenied((Activity) context, p)){
                return true;
            }
        }
        return false;
    }


    public static void guideSetPermissionDialog(Activity activity,String msg) {
        // A dialog that is still visible is dismissed before the static field is replaced, so at
        // most one shows at a time.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        String title = activity.getResources().getString(R.string.common_mix_1001);
        String confirm = activity.getResources().getString(R.string.common_mix_1002);
        String cancel = activity.getResources().getString(R.string.common_mix_1003);
        Log.e("ceshi","---"+msg);
        permissionDialog = new PermissionDialog(activity, title, msg, confirm, cancel, new PermissionDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                switchSetingPage(activity);
            }

            // Cancel performs no action here.
            @Override
            public void onCancel() {

            }
        });
        permissionDialog.show();
    }
}
