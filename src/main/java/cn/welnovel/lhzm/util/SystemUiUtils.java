/*
 * Shows or hides the status and navigation bars of an activity's window by setting decor-view
 * visibility flags chosen by API level. It also reads the running-task list to tell whether a
 * given activity or this app is on top, and moves this app's task to the front when it is not. All
 * of the task checks use ActivityManager.getRunningTasks, which on newer Android versions reports
 * only the caller's own tasks.
 */
package cn.welnovel.lhzm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.List;

public class SystemUiUtils {
    /**
     * true routes to show and false to hint. Each call replaces the window's previous visibility
     * flags rather than adding to them.
     */
    public static void setSystemUi(Activity context, boolean isShow) {
        if (isShow) {
            show(context);
        } else {
            hint(context);
        }
    }

    private static void show(Activity context) {
        // API levels 12 to 18 get SYSTEM_UI_FLAG_VISIBLE, levels 19 and up get
        // SYSTEM_UI_FLAG_FULLSCREEN, and levels 11 or lower get no change.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            context.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private static void hint(Activity context) {
        //作用：隐藏状态栏及NavigationBar
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Level 19 and up add sticky immersive mode, so a swipe reveals the bars only for a
        // moment. Older levels, which lack that flag, dim the bars with low-profile mode instead.
        if (Build.VERSION.SDK_INT >= 19) {
            uiFlags |= 0x00001000;    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    /**
     * 判断指定的Activity是否位于栈顶
     */
    public static boolean isActivityTop(Class cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and the full class name of its top activity is compared
        // with cls.getName(); a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0).topActivity.getClassName().equals(cls.getName());
        }
        return false;
    }


    /**
     * 检查当前应用是否在前台运行
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (!runningTaskInfos.isEmpty()) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            // Both must hold: the package must be this app, and the top class must be in the
            // cn.welnovel.lhzm namespace.
            if (cn.getPackageName().equals(context.getPackageName()) && cn.getClassName().contains("cn.welnovel.lhzm"))
                return true;
        }
        return false;
    }

    /**
     * 设置应用在前台运行
     */
    public static void setTopApp(Context context) {
        // Returns early when isRunningForeground already reports this app on top, so no task is
        // moved.
        if (isRunningForeground(context)) {
            return;
        }
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        // Walks up to 100 tasks in the order returned, moves the first qualifying task of this
        // package to the front, then stops.
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            //找到当前应用的task，并启动task的栈顶activity，达到程序切换到前台
            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                // For these two package names a task is brought forward only when its top activity
                // is a cn.welnovel.lhzm class. Any other package takes the first task it owns.
                if (context.getPackageName().equals("com.hle.lhzm") ||
                        context.getPackageName().equals("com.hle.china.smarthome")) {
                    if (rti.topActivity.getClassName().contains("cn.welnovel.lhzm")) {
                        activityManager.moveTaskToFront(rti.id, 1);
                        break;
                    }
                } else {
                    activityManager.moveTaskToFront(rti.id, 1);
                    break;
                }
            }
        }
    }


}
