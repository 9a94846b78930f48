package cn.welnovel.lhzm.base;

import android.content.Context;
import android.os.Environment;

import cn.welnovel.lhzm.R;

import com.blankj.utilcode.util.Utils;
import com.library.http.Http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keys and app-storage paths shared by the screens. Paths sit under the app's external files
 * directory; the device list and camera thumbnails are kept per user.
 */
public class Constant {

    /** Long-term key the BLE mesh lights are provisioned with (the mesh SDK's default). */
    public static final byte[] BLUETOOTH_LIGHT_PARAM_LONG_TERM_KEY = {(byte) 0xC0, (byte) 0xC1, (byte) 0xC2,
            (byte) 0xC3, (byte) 0xC4, (byte) 0xC5, (byte) 0xC6, (byte) 0xC7, (byte) 0xC8, (byte) 0xC9, (byte) 0xCA,
            (byte) 0xCB, (byte) 0xCC, (byte) 0xCD, (byte) 0xCE, (byte) 0xCF};

    /** Launch pictures live at DEFAULT_PAGE_PATH + userCode + "/" + name. */
    public static final String DEFAULT_PAGE_PATH = String.valueOf(Utils.getApp().getExternalFilesDir(null));

    /** Pictures picked for feedback; "" stands for the add button. */
    public static final List<String> imageList = new ArrayList<>();

    /** Camera screenshots and recordings; set by initMediaPath. */
    public static String MEDIA_PATH;

    public static void initMediaPath() {
        File dir = new File(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DCIM), "HomeLinking");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        MEDIA_PATH = dir.getPath();
    }

    /** The cached device list of the signed-in user. */
    public static String getSaveDeviceListPath() {
        return DEFAULT_PAGE_PATH + File.separator + Http.getUserCode() + File.separator + "deviceList.json";
    }

    /** Directory holding the last home-page screenshot of one camera. */
    public static String getMediaCachePath(String uiid) {
        return Utils.getApp().getCacheDir() + File.separator + "media" + File.separator + Http.getUserCode()
                + File.separator + uiid;
    }

    /** The last home-page screenshot of one camera, or null when there is none. */
    public static File getMediaCacheFile(String uiid) {
        File[] files = new File(getMediaCachePath(uiid)).listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    /** The user's sex as shown: 1 male, 2 female, anything else not set. */
    public static String getGenderStr(Context context, int sex) {
        return context.getString(sex == 1 ? R.string.gender_male : sex == 2 ? R.string.gender_female : R.string.gender_not_set);
    }
}
