// Tokens of the stand-in push SDKs (JPush, HMS, vivo, Mi, Heytap): one random token per SDK and install, kept in the
// app's preferences until the SDK unregisters. The stand-ins register and give a token; they deliver nothing
// unless a test hands a message to the app's receiver or service.
package standin.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushTokens {
    private PushTokens() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("standin_push", Context.MODE_PRIVATE);
    }

    public static synchronized String token(Context context, String sdk) {
        SharedPreferences p = prefs(context);
        String token = p.getString(sdk, null);
        if (token == null) {
            token = sdk + "-" + UUID.randomUUID().toString().replace("-", "");
            p.edit().putString(sdk, token).apply();
        }
        return token;
    }

    /** The token if the SDK has registered, else "". */
    public static String existing(Context context, String sdk) {
        return prefs(context).getString(sdk, "");
    }

    public static void drop(Context context, String sdk) {
        prefs(context).edit().remove(sdk).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
