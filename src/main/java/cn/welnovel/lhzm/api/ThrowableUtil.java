/*
 * Turns HTTP errors into a forced logout. parseHttpThrowable calls loginExpired when the error's
 * localized message contains "403". loginExpired acts only while logged in: it stops the video
 * download service, finishes all activities, clears the database, opens LoginActivity in a fresh
 * task, and finally clears the stored user info.
 */
package cn.welnovel.lhzm.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.util.HomeUtil;

import com.library.utils.AppManager;
import com.orhanobut.logger.Logger;

public class ThrowableUtil {

    public static void parseHttpThrowable(Throwable e) {
        String message = e.getLocalizedMessage();

        Logger.d("message = " + message);
        // A null or empty message is ignored. The check is a substring match, so for example "HTTP
        // 403 Forbidden" triggers a logout, and so does any other message containing those three
        // digits.
        if (!TextUtils.isEmpty(message)) {
            if (message.contains("403")) {
                Logger.d("-------------------------");
                loginExpired();
            }
        }
    }

    public static void loginExpired() {
        // Does nothing when HomeUtil.isLogin() is false. This means repeated 403 errors after the
        // first logout do not restart the login screen.
        if (HomeUtil.isLogin()) {
            Context appContext = MyApplication.getApp();

            /** 停止MoveDetectionVideoDownloadService **/
            MyApplication.getApp().stopService(new Intent(appContext, MoveDetectionVideoDownloadService.class));
            AppManager.getAppManager().finishAllActivity();
            /** 清除app数据，数据库 **/
            DBHelper.getInstance().deleteFamilyRoomInfo();
            DBHelper.getInstance().clearDb();
            Intent intent = new Intent(appContext,
                    LoginActivity.class);
            // The application context is not an Activity, so NEW_TASK is required to start one
            // from it. CLEAR_TASK makes LoginActivity the only activity in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(intent);

            // User info is cleared last, after the login screen has been started.
            HomeUtil.clearUserInfo();

        }
    }
}
