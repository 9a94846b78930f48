package com.library.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Converts an answer's data, as Gson first read it (maps and lists), into the caller's type.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromObject(Object model, Class<T> clazz) {
        return GSON.fromJson(GSON.toJsonTree(model), clazz);
    }

    public static <T> T fromObject(Object model, TypeToken<T> type) {
        return GSON.fromJson(GSON.toJsonTree(model), type.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
