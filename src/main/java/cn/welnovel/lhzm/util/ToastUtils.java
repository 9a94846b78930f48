/*
 * Turns a server error code into user feedback. Most codes map to a string resource shown as a
 * short toast, and code 100030 opens a CommonCenterDialog4 instead. Code 403 for a logged-in user
 * also signs the user out and restarts at LoginActivity. The return value is false only when a
 * toast was shown.
 */
package cn.welnovel.lhzm.util;

import android.content.Intent;
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog4;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.orhanobut.logger.Logger;

public class ToastUtils {

    public static boolean showToast(BaseActivity activity, int errorCode) {

        int msgId = 0;
        // 100003 returns true before anything else, so it is neither logged nor shown.
        if (errorCode == 100003) {
            return true;
        }
        // Codes without a case leave msgId at 0, so nothing is shown and the method returns true;
        // for example, 999 returns true, while 500 toasts common_group_058 and returns false.
        switch (errorCode) {
            case 403:
                msgId = R.string.common_group_057;
                break;
            case 500:
                msgId = R.string.common_group_058;
                break;
            case 100003:
                return true;
            case 100002:
                msgId = R.string.common_group_060;
                break;
            case 100004:
                msgId = R.string.common_group_061;
                break;
            case 100005:
                msgId = R.string.common_group_062;
                break;
            case 100006:
                msgId = R.string.safe479;
                break;
            case 100007:
                msgId = R.string.common_group_068;
                break;
            case 100008:
                msgId = R.string.common_group_069;
                break;
            case 100009:
                msgId = R.string.common_group_070;
                break;
            case 100010:
                msgId = R.string.common_group_071;
                break;
            case 100011:
                msgId = R.string.common_group_072;
                break;
            case 100014:
                msgId = R.string.common_group_073;
                break;
            case 100015:
                msgId = R.string.common_group_063;
                break;
            case 100016:
                msgId = R.string.common_group_075;
                break;
            case 100017:
                msgId = R.string.common_group_064;
                break;
            case 100018:
                msgId = R.string.common_group_065;
                break;
            case 100019:
                msgId = R.string.strip124;
                break;
            case 100020:
                msgId = R.string.common_group_066;
                break;
            case 100021:
                msgId = R.string.common_group_074;
                break;
            case 100022:
                msgId = R.string.common_group_047;
                break;
            case 100023:
                msgId = R.string.common_frame_413;
                break;
            case 100024:
                msgId = R.string.common_mix_290;
                break;
            case 100025:
                msgId = R.string.common_mix_291;
                break;
            case 100026:
                msgId = R.string.common_frame_119;
                break;
            case 500001:
                msgId = R.string.safe481;
                break;
            case 100029:
                msgId = R.string.common_mix_315;
                break;
            case 100030:
                // The dialog leaves msgId at 0, so this code also returns true after showing it.
                CommonCenterDialog4 dialog2 = new CommonCenterDialog4(activity);
                dialog2.show();
                break;
            case 100031:
                msgId = R.string.strip098;
                break;
            case 100032:
                msgId = R.string.strip099;
                break;
            case 100033:
                msgId = R.string.strip097;
                break;

        }
        Logger.e("---ToastUtils--" + errorCode);
        // The download service is stopped and all activities are finished. The family room data
        // and the database are then cleared before LoginActivity starts in a new, cleared task.
        // User info is cleared last and the calling activity finished, and the 403 toast is still
        // shown afterwards.
        if (errorCode == 403 && HomeUtil.isLogin()) {
            activity.stopService(new Intent(activity, MoveDetectionVideoDownloadService.class));
            AppManager.getAppManager().finishAllActivity();
            DBHelper.getInstance().deleteFamilyRoomInfo();
            DBHelper.getInstance().clearDb();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            HomeUtil.clearUserInfo();
            activity.finish();
        }
        if (msgId != 0) {
            Toast toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
            toast.setText(activity.getString(msgId));
            toast.show();
            return false;
        }
        return true;
    }

}
