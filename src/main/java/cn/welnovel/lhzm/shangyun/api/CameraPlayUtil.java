/*
 * Collects static helpers for the camera playback screens: building timestamped screenshot paths,
 * writing a playback view's current frame to a JPEG file, sliding control bars in and out with 300
 * ms translate animations, deciding whether the camera's do-not-disturb schedule is active,
 * mapping light and night-mode codes to localized strings or drawables, and unpacking mirror and
 * flip bits. The methods share no state. Each reads only its arguments, the clock, application
 * resources or shared preferences. Each public show/hide entry picks start and end offsets, given
 * as fractions of the view's own size, and passes them to a private X-axis or Y-axis worker.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CameraLightInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.TimerUtils;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayView;

import com.blankj.utilcode.util.SPUtils;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraPlayUtil {

    /**
     * 截图
     *
     * @param dirPath
     * @return
     */
    public static String saveScreenshot(String dirPath) {
        // Every separator in the pattern is an underscore, so the name has no colons or spaces and
        // can be used as a file name; formatting uses the default time zone.
        SimpleDateFormat time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String date = time.format(new Date());
        return FileUtil.getScreenshotPath(Constant.MEDIA_PATH + File.separator + dirPath,
                date + ".jpg");
    }

    /**
     * home页面截图
     *
     * @return
     */
    public static String saveHomeShowScreenshot(String directory) {
        String mediaCachePath = Constant.getMediaCachePath(directory);
        File file = new File(mediaCachePath);
        LogUtil.e("--FileUtil--file.getPath() = " + file.getPath());
        // Only an existing cache directory is removed, so earlier home screenshots do not pile up
        // next to the new one.
        if (file.exists()) {
            //Must be emptied
            FileUtil.deleteDirWihtFile(file);
        }
        // The name is Unix seconds, e.g. 1700000000.jpg, so two calls within the same second
        // produce the same file name.
        return FileUtil.getScreenshotPath(mediaCachePath, System.currentTimeMillis()/1000+".jpg");
    }

    /**
     * 硬解码数据转JPG
     *
     * @param cameraPlayView
     * @param filename
     * @return
     */
    public static int hardDecodeSaveJPG(CameraPlayView cameraPlayView, String filename) {
        // Returns 0 for failure when there is no view or no decoded frame size yet, because
        // Bitmap.createBitmap rejects zero dimensions; 1 means the JPEG was written.
        if (cameraPlayView == null || cameraPlayView.mFrameWidth == 0 || cameraPlayView.mFrameHeight == 0) {
            return 0;
        }
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filename));
            // RGB_565 has no alpha channel, which JPEG cannot store anyway; TextureView.getBitmap
            // draws the current frame into this bitmap, scaled to its size.
            Bitmap bitmap = Bitmap.createBitmap(cameraPlayView.mFrameWidth, cameraPlayView.mFrameHeight, Bitmap.Config.RGB_565);
            Bitmap sc = cameraPlayView.mTextureView.getBitmap(bitmap);
            sc.compress(Bitmap.CompressFormat.JPEG, 70, os);
            sc.recycle();
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.d("--CameraPlayUtil--e = " + e.toString());
            return 0;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * 硬解码数据转JPG
     *
     * @param cameraPlayView
     * @param filename
     * @return
     */
    public static int hardDecodeSaveJPG(CameraPlayPlusView cameraPlayView, String filename) {
        // Same steps as the CameraPlayView overload; only the view type differs.
        if (cameraPlayView == null || cameraPlayView.mFrameWidth == 0 || cameraPlayView.mFrameHeight == 0) {
            return 0;
        }
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filename));
            Bitmap bitmap = Bitmap.createBitmap(cameraPlayView.mFrameWidth, cameraPlayView.mFrameHeight, Bitmap.Config.RGB_565);
            Bitmap sc = cameraPlayView.mTextureView.getBitmap(bitmap);
            sc.compress(Bitmap.CompressFormat.JPEG, 70, os);
            sc.recycle();
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.d("--CameraPlayUtil--e = " + e.toString());
            return 0;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * 显示或者隐藏头部view
     */
    public static void showOrGoneTopView(View view, boolean isShow) {
        // Offsets are fractions of the view's own height: showing slides from -1 (one height
        // above) to 0, and hiding slides from 0 up to -1.
        int startY = isShow ? -1 : 0;
        int endY = isShow ? 0 : -1;
        showOrGoneYAxisView(view, isShow, startY, endY);
    }

    /**
     * 显示或者隐藏底部view
     */
    public static void showOrGoneBottomView(View view, boolean isShow) {
        // The bottom bar uses +1, one height below its resting position.
        int startY = isShow ? 1 : 0;
        int endY = isShow ? 0 : 1;
        showOrGoneYAxisView(view, isShow, startY, endY);
    }

    /**
     * 显示或者隐藏右边view
     */
    public static void showOrGoneRightView(View view, boolean isShow) {
        // The right panel uses +1, one width to the right of its resting position.
        int startX = isShow ? 1 : 0;
        int endX = isShow ? 0 : 1;
        showOrGoneXAxisView(view, isShow, startX, endX);
    }

    /**
     * 显示或者隐藏X轴的view
     */
    private static void showOrGoneXAxisView(View view, boolean isShow, int startX, int endX) {
        // When showing, startX is always -1 or 1, so a show animates even from a hidden state; a
        // hide (startX 0) animates only if the view is currently visible.
        if (view.getVisibility() == View.VISIBLE || startX == -1 || startX == 1) {
            // Only X moves; the Y start and end are both 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, startX, Animation.RELATIVE_TO_SELF, endX,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(300);
            view.startAnimation(translateAnimation);
        }
        // Visibility is applied as soon as the animation starts, not when it ends.
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the panel's layout space, unlike the GONE used by the Y-axis helper
            // for top and bottom bars.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示或者隐藏Y轴的view
     */
    private static void showOrGoneYAxisView(View view, boolean isShow, int startY, int endY) {
        if (view.getVisibility() == View.VISIBLE || startY == -1 || startY == 1) {
            // Only Y moves; the X start and end are both 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, startY,
                    Animation.RELATIVE_TO_SELF, endY);
            translateAnimation.setDuration(300);
            view.startAnimation(translateAnimation);
        }
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 旋转图片
     */
    public static void startRotateImageView(View PTZ_bg, float start, float end) {
        float from, to;
        if (PTZ_bg != null) {
            from = start;
            to = end;
            // Animates the rotation property in degrees over 200 ms; a null view is a no-op.
            ObjectAnimator.ofFloat(PTZ_bg, "rotation", from, to).setDuration(200).start();
        }
    }

    /**
     * Judge whether DND mode is enabled
     */
    public static boolean isCameraSleep(SYCameraSleepData cameraSleepData) {
        if (cameraSleepData == null) {
            return false;
        }
        // Mode 1 is always asleep, mode 2 uses a daily window, and any other mode is awake.
        switch (cameraSleepData.getMode()) {
            case 1:
                return true;
            case 2:
                // The current time is compared directly with the stored start and end, so all
                // three must use the same time-of-day units.
                long currentTime = TimerUtils.getHourMinuteTimestamp(System.currentTimeMillis()/1000);
                // An end before start means the window wraps past midnight: with start 22:00 and
                // end 07:00, 23:00 and 06:00 count as sleeping and 12:00 does not. Otherwise start
                // is inclusive and end exclusive, and equal start and end is never sleeping.
                if (cameraSleepData.getEndTime() < cameraSleepData.getStartTime()){
                    return !(currentTime < cameraSleepData.getStartTime()
                            && currentTime >= cameraSleepData.getEndTime());
                } else {
                    return !(currentTime < cameraSleepData.getStartTime()
                            || currentTime >= cameraSleepData.getEndTime());
                }
        }
        return false;
    }

    //region 灯光风格切换
    public static final int MODE = 0;
    public static final int AUTO_OPEN_TIME = 1;
    public static final int AUTO_CLOSE_TIME = 2;
    public static final int AUTO_BRIGHTNESS = 3;
    public static final int AUTO_CCT = 4;
    public static final int AUTO_DELAY_TIME = 5;
    public static final int MANUAL_BRIGHTNESS = 6;
    public static final int MANUAL_CCT = 7;
    public static final int LUNAR_OPEN_TIME = 8;
    public static final int LUNAR_CLOSE_TIME = 9;
    public static final int LUNAR_BRIGHTNESS = 10;
    public static final int LUNAR_CCT = 11;
    public static final int LUNAR_DELAY_TIME = 12;
    public static final int TIMING_OPEN_TIME = 13;
    public static final int TIMING_CLOSE_TIME = 14;
    public static final int TIMING_BRIGHTNESS = 15;
    public static final int TIMING_CCT = 16;

    /**
     * Maps light modes 0–3 to their labels; any other value falls back to a default string.
     */
    public static String getLightMode(int mode) {
        int stringId;
        switch (mode) {
            case 0:
                stringId = R.string.common_mix_075;
                break;
            case 1:
                stringId = R.string.common_mix_175;
                break;
            case 2:
                stringId = R.string.common_mix_174;
                break;
            case 3:
                stringId = R.string.downlight005;
                break;
            default:
                stringId = R.string.common_mix_492;
        }
        return MyApplication.getApp().getString(stringId);
    }

    /**
     * The open type and the close type of a mode both compare that mode's pair of times;
     * brightness, CCT, delay, manual and MODE types return false.
     */
    public static boolean isOpenCloseTimeSame(CameraLightInfo cameraLightInfo, int pushType) {
        switch (pushType) {
            case LUNAR_OPEN_TIME:
            case LUNAR_CLOSE_TIME:
                return cameraLightInfo.getLunar_open_time() == cameraLightInfo.getLunar_close_time();
            case AUTO_OPEN_TIME:
            case AUTO_CLOSE_TIME:
                return cameraLightInfo.getAuto_open_time() == cameraLightInfo.getAuto_close_time();
            case TIMING_OPEN_TIME:
            case TIMING_CLOSE_TIME:
                return cameraLightInfo.getTiming_open_time() ==
                        cameraLightInfo.getTiming_close_time();
        }
        return false;
    }

    /**
     * pushTime holds one of the setting-type codes above: the three brightness types and MODE get
     * labels, and every other type yields a single space. MODE is not a brightness type, so the
     * two switches never both match.
     */
    public static String getPushTime(int pushTime) {
        String timeTemp = " ";

        //亮度
        switch (pushTime) {
            case CameraPlayUtil.AUTO_BRIGHTNESS:
                timeTemp = MyApplication.getApp().getString(R.string.common_mix_084);
                break;
            case CameraPlayUtil.LUNAR_BRIGHTNESS:
                timeTemp = MyApplication.getApp().getString(R.string.common_mix_088);
                break;
            case CameraPlayUtil.MANUAL_BRIGHTNESS:
                timeTemp = MyApplication.getApp().getString(R.string.safe292);
                break;

            default:
                break;
        }

        switch (pushTime) {
            case CameraPlayUtil.MODE:
                timeTemp = MyApplication.getApp().getString(R.string.common_mix_486);
                break;
            default:
                break;
        }
        return timeTemp;
    }
    //endregion

    public static void showPermissionDialog(String message, Context context) {
        NormalDialog normalDialog = new NormalDialog(context);
        // The confirm callback body is empty; whatever happens on confirm is left to NormalDialog
        // itself.
        normalDialog.setContent(message)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                    }
                });
        normalDialog.show();
    }

    public static String getTimeZoneName(TimeZoneDto timeZoneDto) {

        if (timeZoneDto != null) {
            String lang = SPUtils.getInstance("language").getString("system_language");
            // Only the stored value "zh" selects the Chinese country name; every other language
            // gets the English one.
            if (lang.equals("zh")) {
                return timeZoneDto.getCnCountry();
            } else {
                return timeZoneDto.getEnCountry();
            }
        } else {
            // A null zone yields a single space rather than null.
            return " ";
        }

    }

    public static int getTimestampToHour(int timestamp) {

        // Whole hours by integer division: 9000 s gives 2.
        return timestamp / (60 * 60);
    }

    public static int getTimestampToMinute(int timestamp) {

        // Minutes within the hour: 9000 % 3600 = 1800, and 1800 / 60 = 30, so 9000 s reads as
        // 2:30.
        return timestamp % (60 * 60) / 60;
    }

    /**
     * @description 判断蓝牙耳机是否连接
     * @return 是否已连接
     */
    public static boolean isBluetoothHeadsetConnected() {
        // Checks only the headset profile's connection state.
        return BluetoothProfile.STATE_CONNECTED ==
                BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
    }

    //region 夜景模式
    public static int getNightMode(int mode) {
        // Steps to the next night mode: non-positive input is treated as 3, then 3→1, 1→2, 2→3;
        // any other value also yields 3.
        if (mode <= 0) {
            mode = 3;
        }
        int result = 3;
        switch (mode) {
            case 3:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
        }
        return result;
    }

    public static int getNightModeImage(int mode, boolean isPlus) {
        int imageRes;
        switch (mode) {
            // The default label shares case 3, so unknown modes show the auto icon; isPlus picks
            // the plus-view variant.
            default:
            case 3:
                imageRes = isPlus ? R.drawable.camera_mode_auto_plus_selector :
                        R.drawable.camera_mode_auto_selector;
                break;
            case 1:
                imageRes = isPlus ? R.drawable.camera_mode_on_plus_selector :
                        R.drawable.camera_mode_on_selector;
                break;
            case 2:
                imageRes = isPlus ? R.drawable.camera_mode_off_plus_selector :
                        R.drawable.camera_mode_off_selector;
                break;
        }
        return imageRes;
    }
    //endregion

    /**
     * 时间间隔
     *
     * @return
     */
    public static int getTimeInterval(int cloudStorageType) {
        // Storage types 0, 1 and 2 map to 3, 6 and 10; anything else yields 0.
        int interval = 0;
        if (cloudStorageType == 0) {
            interval = 3;
        } else if (cloudStorageType == 1) {
            interval = 6;
        } else if (cloudStorageType == 2) {
            interval = 10;
        }
        return interval;
    }

    /**
     * 获取Video镜像
     * @param reverse
     * @return
     */
    public static int getVideoMirror(int reverse){
        // Bit 0 is the mirror flag: reverse 3 (binary 11) gives 1.
        return reverse & 0x1;
    }

    /**
     * 获取Video翻转
     * @param reverse
     * @return
     */
    public static int getVideoReverse(int reverse){
        // The shift binds tighter than &, so this reads bit 1: reverse 2 gives 1, and reverse 1
        // gives 0.
        return reverse>>1 & 0x1;
    }

    /**
     * 通过左移位 获取Video翻转
     * @param reverse
     * @return
     */
    public static int getVideoReverseByShiftRight(int reverse){
        // Shifts left by one and keeps the low four bits: reverse 1 gives 2, and reverse 9 (binary
        // 1001) gives 18 & 0xF = 2.
        return reverse << 1 & 0XF;
    }
}
