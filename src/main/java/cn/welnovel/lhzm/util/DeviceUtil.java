/*
 * Static helpers that read screen and build facts, change an activity's window flags and system
 * UI, hide the soft keyboard, open Wi-Fi settings, vibrate, and turn content URIs into file paths.
 * The methods share no state and can be called in any order. The screen-size methods all read the
 * same DisplayMetrics through getDisplayMetrics, and hideNavigation hands its window to
 * hideNavigationBar. Both URI methods return null instead of throwing when the lookup or copy
 * fails.
 */
package cn.welnovel.lhzm.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Phone facts and window helpers: screen size, system bars, vendor, vibration, file paths.
 */
public class DeviceUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // The 0.5 is added before the int cast so the value rounds to nearest instead of
        // truncating: at density 2.625, 10dp is 26.25px and gives 26, while 3dp is 7.875px and
        // gives 8.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no dimension of that name, so the method
        // then reports 0 instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(Window window) {
        // With sticky immersive mode, a swipe shows the bars briefly and they hide again on their
        // own. LAYOUT_HIDE_NAVIGATION lets content lay out in the bar's space. This call replaces
        // every flag set earlier on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void hideNavigation(Activity activity) {
        hideNavigationBar(activity.getWindow());
    }

    public static void showNavigation(Activity activity) {
        // VISIBLE is zero, so this clears all system UI flags, including any set by other code,
        // not only the navigation ones.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null && manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void switchWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starting an activity from a context that is not an Activity requires a new task,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void vibrate(Context context, int milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // VibrationEffect exists only from API 26. Older releases use the millisecond overload. A
        // device with no vibrator service returns above.
        if (isOOrAbove()) vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        else vibrator.vibrate(milliseconds);
    }

    /** The file behind a media content URI, or null. */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            // The DATA column holds the media store's file path. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException, a runtime exception that is
            // caught below, as are provider errors. Any of these gives null.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** A copy in the cache folder of the file a provider URI points at, or null. */
    public static String getFilePathFromFileProviderUri(Context context, Uri uri) {
        // Each copy is named by the current millisecond, and this method never deletes these
        // copies.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // The FileOutputStream has already created the output file, so a null stream leaves an
            // empty file behind and returns null.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as a missing cache folder or a read error, gives null, and
            // whatever was partly written stays on disk.
            return null;
        }
    }
}
