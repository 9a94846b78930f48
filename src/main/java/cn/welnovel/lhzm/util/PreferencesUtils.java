/*
 * Keeps strings in one private SharedPreferences file. A list is stored as a Gson JSON string
 * under its key and parsed back into a list of strings on read.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own key-value store.
 */
public class PreferencesUtils {
    private static final String NAME = "lhzm_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, which putStringList
        // passes on.
        return preferences(context).edit().putString(key, value).commit();
    }

    /** The stored text, or null. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static boolean putStringList(Context context, String key, List<String> list) {
        return putString(context, key, new Gson().toJson(list));
    }

    /** The stored list, or an empty one. */
    public static List<String> getStringList(Context context, String key) {
        String json = getString(context, key);
        // A missing key, or stored JSON that parses to null, becomes a new empty list, so callers
        // never receive null.
        List<String> list = json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
