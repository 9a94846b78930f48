// Stand-in for the JCore SDK (cn.jiguang.api) for this app.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void testCountryCode(Context context, String countryCode) {
    }
}
