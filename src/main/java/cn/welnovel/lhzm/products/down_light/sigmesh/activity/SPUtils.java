package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * OTA settings kept between upgrades: the key remembered per firmware file, and whether the key
 * goes out with command 0x74 (else 0x05).
 */
public class SPUtils {
    private static final String NAME = "sigmesh_ota";
    private static final String KEY_CMD_0X74 = "ota_key_cmd_0x74";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The remembered key of that file, or null. */
    public static String getOtaKey(Context context, String fileName) {
        return preferences(context).getString("ota_key_" + fileName, null);
    }

    /** Remembers the key of that file; null forgets it. */
    public static void putOtaKey(Context context, String fileName, String key) {
        preferences(context).edit().putString("ota_key_" + fileName, key).apply();
    }

    public static boolean getOtaKeyCmd0x74Mode(Context context) {
        return preferences(context).getBoolean(KEY_CMD_0X74, false);
    }

    public static void putOtaKeyCmd0x74Mode(Context context, boolean cmd0x74) {
        preferences(context).edit().putBoolean(KEY_CMD_0X74, cmd0x74).apply();
    }
}
