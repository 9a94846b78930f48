// Stand-in for the AppGallery Connect config (com.huawei.agconnect.config) for this app: reads a value by its
// "section/key" path from assets/agconnect-services.json, null when absent.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class AGConnectServicesConfig {
    private final JSONObject config;

    private AGConnectServicesConfig(JSONObject config) {
        this.config = config;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json"); Scanner s = new Scanner(in, "UTF-8")) {
            json = new JSONObject(s.useDelimiter("\\A").next());
        } catch (Exception ignored) {
            // no config file
        }
        return new AGConnectServicesConfig(json);
    }

    public String getString(String path) {
        Object node = config;
        for (String key : path.split("/")) {
            if (!(node instanceof JSONObject)) return null;
            node = ((JSONObject) node).opt(key);
        }
        return node == null ? null : node.toString();
    }
}
