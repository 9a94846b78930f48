package com.cyvelia.sigmeshlib.utils;

import android.content.Context;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class Utils {
    private static final String PREFS_LOCATION_NOT_REQUIRED = "location_not_required";
    private static final int C0 = 0xC0;

    /**
     * The low 6 bits of a vendor opcode byte: 0xC5 gives 0x05.
     */
    public static int opcde(int opCode) {
        return opCode & 0xFF & ~C0;
    }

    /**
     * Two lower-case hex digits a byte: {0x0A, 0xFF} gives "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * value as len big-endian bytes in hex: (0x0102, 2) gives "0102".
     */
    public static String intToToHex(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = len - 1; i >= 0; i--, value >>= 8) {
            bytes[i] = (byte) value;
        }
        return bytesToHex(bytes);
    }

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String base64EncodeStr(byte[] bytes) {
        return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Whether text is one or more decimal digits.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * The user code of the first provisioner of an exported mesh network, the network's owner;
     * null when there is none or the text is no network.
     */
    public static String obtain(String networkJson) {
        try {
            JSONArray provisioners = new JSONObject(networkJson).optJSONArray("provisioners");
            if (provisioners == null || provisioners.length() == 0) {
                return null;
            }
            String userCode = provisioners.getJSONObject(0).optString("userCode", null);
            return userCode == null || userCode.isEmpty() ? null : userCode;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A step of adding a lamp as text, e.g. "App key status received".
     */
    public static String onMeshNodeStateUpdated(ProvisionerStates state) {
        String name = state.name().toLowerCase().replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * The service data of uuid in the advertisement, or null.
     */
    public static byte[] getServiceData(ScanResult result, UUID uuid) {
        ScanRecord record = result.getScanRecord();
        return record == null ? null : record.getServiceData(new ParcelUuid(uuid));
    }

    public static boolean isLocationEnabled(Context context) {
        int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Whether scanning needs location on; true until markLocationNotRequired.
     */
    public static boolean isLocationRequired(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFS_LOCATION_NOT_REQUIRED, true);
    }

    public static void markLocationNotRequired(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREFS_LOCATION_NOT_REQUIRED, false).apply();
    }
}
