/*
 * Converts between objects and JSON through one shared Gson instance. It returns null instead of
 * throwing for null input, empty text or malformed JSON.
 */
package cn.welnovel.lhzm.util.growlight.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 功能：Json转化辅助类
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";
    private static Gson sGson = new Gson();

    /**
     * obj To json
     */
    public static String obj2Json(Object object) {
        if (object != null) {
            return sGson.toJson(object);
        }
        return null;
    }

    /**
     * json To obj
     */
    public static <T> T json2Obj(String json, Class<T> classOfT) {
        T obj = null;
        // A JsonSyntaxException is printed and swallowed, so the caller gets null just as for
        // empty input.
        try {
            if (!TextUtils.isEmpty(json)) {
                obj = sGson.fromJson(json, classOfT);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
