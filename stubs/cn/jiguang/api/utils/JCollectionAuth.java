// Stand-in for the JCore SDK (cn.jiguang.api.utils): the user's consent to data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
