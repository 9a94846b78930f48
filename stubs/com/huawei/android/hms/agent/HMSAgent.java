// Stand-in for the HMS agent (com.huawei.android.hms.agent) for this app.
package com.huawei.android.hms.agent;

import android.content.Context;

public class HMSAgent {
    public static boolean init(Context context) {
        return true;
    }
}
