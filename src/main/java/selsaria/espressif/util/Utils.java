/*
 * Static helpers shared across the app: Intent-extra keys and request codes, checks of Bluetooth
 * state, Android version and runtime permissions, Base64 and hex conversion, and opcode bit
 * masking. The permission helpers work through the default SharedPreferences. The mark methods
 * store flags that the DeniedForever checks and isLocationRequired read later, so a mark call has
 * to happen when the request is made. Hex output comes in two cases: bytesToHex(byte[]) and
 * intToToHex give lowercase, while the other bytesToHex overloads give uppercase.
 */
package selsaria.espressif.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * desc   : 工具类
 */
public class Utils {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_ELEMENT_ADDRESS = "EXTRA_ELEMENT_ADDRESS";


    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static final String EXTRA_MODEL_ID = "EXTRA_MODEL_ID";
    public static final String DIALOG_FRAGMENT_KEY_STATUS = "DIALOG_FRAGMENT_KEY_STATUS";
    public static final String RANGE_TYPE = "RANGE_TYPE";
    /**
     * Holds the same string as RESULT_KEY, so an extra stored under either name reads back under
     * the other.
     */
    public static final String ACTIVITY_RESULT = "RESULT_KEY";
    public static final String RESULT_KEY_LIST_SIZE = "RESULT_KEY_LIST_SIZE";
    public static final String RESULT_KEY = "RESULT_KEY";
    public static final String RESULT_KEY_INDEX = "RESULT_KEY_INDEX";
    /**
     * Masks the top two bits of a byte. It is not final, so changing it changes what opcde and
     * sendOpcde return.
     */
    public static int C0 = 192;//11000000
    public static final int MESSAGE_TIME_OUT = 10000;
    /**
     * Masks an opcode down to its low byte. It is not final and is read on each opcde or sendOpcde
     * call.
     */
    public static int OPCODE_CUSTOM = 255;//custom opcode
    public static final int MANAGE_NET_KEY = 0;
    public static final int ADD_NET_KEY = 1;
    public static final int MANAGE_APP_KEY = 2;
    public static final int ADD_APP_KEY = 3;
    public static final int BIND_APP_KEY = 4;
    public static final int PUBLICATION_APP_KEY = 5;
    public static final int HEARTBEAT_PUBLICATION_NET_KEY = 6;
    public static final String EDIT_KEY = "EDIT_KEY";
    public static final int SELECT_KEY = 2011;
    public static final String NETWORK_TRANSMIT_SET_COMPLETED = "NETWORK_TRANSMIT_SET_COMPLETED";
    public static final String COMPOSITION_DATA_COMPLETED = "COMPOSITION_DATA_COMPLETED";
    public static final String DEFAULT_GET_COMPLETED = "DEFAULT_GET_COMPLETED";
    public static final String APP_KEY_ADD_COMPLETED = "APP_KEY_ADD_COMPLETED";
    public static final String PROVISIONING_COMPLETED = "PROVISIONING_COMPLETED";
    public static final String PROVISIONER_UNASSIGNED = "PROVISIONER_UNASSIGNED";
    public static final String EXTRA_DATA_MODEL_NAME = "EXTRA_DATA_MODEL_NAME";
    public static final int HEARTBEAT_SETTINGS_SET = 2022;
    public static final String EXTRA_DATA_PROVISIONING_SERVICE = "EXTRA_DATA_PROVISIONING_SERVICE";
    public static final int PROVISIONING_SUCCESS = 2112;
    public static final int CONNECT_TO_NETWORK = 2113;
    public static final int SELECT_SCENE = 6;
    public static final int STORE_SCENE = 6;

    /**
     * Uppercase digit table indexed by nibble value 0 to 15.
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public final static int UNICAST_RANGE = 0;
    public final static int GROUP_RANGE = 1;
    public final static int SCENE_RANGE = 2;
    /**
     * The + needs at least one character, so an empty string does not match.
     */
    public static final String HEX_PATTERN = "^[0-9a-fA-F]+$";

    private static final String PREFS_PERMISSION_REQUESTED = "permission_requested";
    private static final String PREFS_LOCATION_NOT_REQUIRED = "location_not_required";
    private static final String PREFS_WRITE_STORAGE_PERMISSION_REQUESTED = "write_storage_permission_requested";
    private static final String PREFS_READ_STORAGE_PERMISSION_REQUESTED = "read_storage_permission_requested";
    private static final String APPLICATION_KEYS = "APPLICATION_KEYS";

    public Utils() {
    }


    public static boolean isBleEnabled() {
        // getDefaultAdapter returns null on a device with no Bluetooth, and that case counts as
        // disabled.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        return mAdapter != null && mAdapter.isEnabled();
    }

    public static boolean isLocationPermissionsGranted(@NonNull final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationPermissionDeniedForever(@NonNull final Activity activity) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user picks "don't ask again". The stored requested flag separates those two cases,
        // so this is true only after markLocationPermissionRequested has run.
        return !Utils.isLocationPermissionsGranted(activity) &&
                preferences.getBoolean(Utils.PREFS_PERMISSION_REQUESTED, false) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Checks if location is enabled on the device.
     *
     * @param context the context
     * @return true if location is enabled on the device, false otherwise
     */
    @SuppressWarnings("deprecation")
    public static boolean isLocationEnabled(@NonNull final Context context) {
        // Below Android 6.0 the method reports enabled without reading any setting.
        boolean location = true;
        if (Utils.isMarshmallowOrAbove()) {
            // If LOCATION_MODE cannot be found, mode stays OFF and the result is false.
            int mode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (final Settings.SettingNotFoundException ex) {
                // Do nothing
            }
            location = mode != Settings.Secure.LOCATION_MODE_OFF;
        }
        return location;
    }


    public static boolean isLocationRequired(@NonNull final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the answer is true on Android 6.0 and above and false below.
        // markLocationNotRequired stores false, so later calls return false on any version.
        return preferences.getBoolean(PREFS_LOCATION_NOT_REQUIRED, Utils.isMarshmallowOrAbove());
    }

    public static void markLocationNotRequired(@NonNull final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREFS_LOCATION_NOT_REQUIRED, false).apply();
    }

    public static void markLocationPermissionRequested(@NonNull final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREFS_PERMISSION_REQUESTED, true).apply();
    }

    public static boolean isWriteExternalStoragePermissionsGranted(@NonNull final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void markWriteStoragePermissionRequested(@NonNull final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREFS_WRITE_STORAGE_PERMISSION_REQUESTED, true).apply();
    }

    public static boolean isWriteExternalStoragePermissionDeniedForever(@NonNull final Activity activity) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Same three-part test as the location check, keyed on the flag that
        // markWriteStoragePermissionRequested sets.
        return !Utils.isWriteExternalStoragePermissionsGranted(activity) &&
                preferences.getBoolean(PREFS_WRITE_STORAGE_PERMISSION_REQUESTED, false) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns true if device is running Android 6.0 (Marshmallow) or newer
     *
     * @return true on Android >= 6.0
     */
    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Returns true if device is running Android 5.0 (Lollipop) or newer
     *
     * @return true on Android >= 5.0
     */
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    /**
     * Returns true if device is running Android 4.4 (KitKat) or newer
     *
     * @return true on Android >= 4.4
     */
    public static boolean isKitkatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 判断手机是否是android8.0或者以上版本
     *
     * @return boolean
     */
    public static boolean checkIfVersionIsOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;  // SDK是26或者以上
    }

    public static int opcde(int param) {


        // Keeps only the low six bits. For example, 0xC5 (197) & 0xFF & ~0xC0 gives 0x05, and
        // 0x1FF gives 0x3F.
        return (param & OPCODE_CUSTOM & (~C0));
    }

    public static int sendOpcde(int param) {
        // & binds tighter than |, so this is (param & 0xFF) | 0xC0, which sets the top two bits of
        // the low byte. For example, 5 gives 0xC5 (197), the reverse of opcde.
        return (param & OPCODE_CUSTOM | C0);
    }


    /**
     * 解码
     */
    public static byte[] base64Decode(String key) {
        byte[] encode = null;
        // Android Base64.decode throws IllegalArgumentException on input with bad padding.
        encode = Base64.decode(key, Base64.NO_WRAP);
        return encode;
    }

    public static byte[] base64Decodeb(byte[] bytes, int flag) {
        byte[] encode = null;
        encode = Base64.decode(bytes, flag);
        return encode;
    }

    public static String base64DecodeStr(String key) {
        byte[] encode = base64Decode(key);
        // Decodes the bytes with the platform default charset.
        return new String(encode);
    }

    /***
     * 编码
     */
    public static byte[] base64Encode(byte[] bytes) {
        byte[] encode = null;
        // NO_WRAP leaves out line breaks, so the output is one unbroken run of Base64 characters.
        encode = Base64.encode(bytes, Base64.NO_WRAP);
        return encode;
    }

    public static String base64EncodeStr(byte[] bytes) {
        byte[] encode = base64Encode(bytes);
        return new String(encode);
    }

    public static String intToToHex(int i, int len) {
        // Writes i as len big-endian bytes in lowercase hex. For example, intToToHex(0x1234, 3)
        // gives "001234".
        return bytesToHex(intToBytes(i, len));
    }

    public static String bytesToHex(byte[] bytes) {
        int val;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // & 0xff undoes sign extension, so byte -1 becomes 255 and prints as "ff", not
            // "ffffffff".
            val = ((int) bytes[i]) & 0xff;
            String tempString = Integer.toHexString(val);
            // Pads single-digit values, so 0x0A becomes "0a" and each byte always takes two
            // characters.
            if (tempString.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(tempString);
        }
        return stringBuffer.toString();
    }

    private static byte[] intToBytes(int i, int len) {
        byte[] b = new byte[len];
        // Fills from the last index backward and shifts i right 8 bits per byte. A len under 4
        // drops the high bytes: (0x12345, 2) gives {0x23, 0x45}. A len over 4 fills the front with
        // zeros.
        for (int j = len - 1; j >= 0; i >>>= 8, j--) {
            b[j] = (byte) (i & 0xFF);
        }
        return b;
    }

    /**
     * Bytes to hex
     */
    public static String bytesToHex(byte[] bytes, boolean hasPrefix) {
        if (bytes == null) {
            return "";
        }
        return bytesToHex(bytes, 0, bytes.length, hasPrefix);
    }

    public static String bytesToHex(byte[] bytes, int start, int lenth, boolean hasPrefix) {
        // Returns "" for null input, for a start at or past the end, and for a non-positive
        // length.
        if (bytes == null || bytes.length <= start || lenth <= 0) {
            return "";
        }
        // Clamps the count to the bytes left after start. For bytes {0x0A, 0xFF, 0x10}, start 1
        // and length 5, end is min(5, 2) = 2, giving "FF10", or "0xFF10" with the prefix.
        int end = Math.min(lenth, bytes.length - start);
        char[] hexChars = new char[end * 2];
        for (int j = 0; j < end; j++) {
            int v = bytes[j + start] & 0xFF;
            // The high nibble comes first, so 0xAB maps to 'A' then 'B'.
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        if (!hasPrefix) {
            return new String(hexChars);
        } else {
            return "0x" + new String(hexChars);
        }
    }

    //***************只需要将字符串逐一转为对应的byte放到byte数组中然后返回byte[] 即可*************************//
    public static byte[] toByteArray(String hexString) {

        // Expects an even-length string. With an odd length, the last step reads charAt(i+1) past
        // the end and throws StringIndexOutOfBoundsException.
        int byteArrayLength = hexString.length();
        byte[] byteArray = new byte[byteArrayLength / 2];
        for (int i = 0; i < byteArrayLength; i+=2) {
            // Two characters make one byte, for example "1a" gives 0x1A. Character.digit returns
            // -1 for a non-hex character, and that -1 goes into the sum unchecked.
            byteArray[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i+1), 16));
        }
        return byteArray;
    }

    /**
     * Whether the high order bits of the integer are all 0 or all 1.
     */
    public static boolean isValidUint8(final int val) {
        // Passes 0 to 255, where the bits above the low byte are 0, and -256 to -1, where they are
        // all 1, as with a sign-extended byte. For example, 200 and -1 pass, while 256 and -257
        // fail.
        return (val & ~0xff) == 0 || (val & ~0xff) == -256;
    }

}
