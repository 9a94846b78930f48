// Stand-in for the TUTK IOTC camera SDK (com.tutk.IOTC): session check of a stand-in session.
package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;

public class IOTCAPIs {
    /** 0 and the session's UID for a live session id, -14 (invalid session) otherwise. */
    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        Camera camera = Camera.bySession(sid);
        if (camera == null) return -14;
        byte[] uid = camera.sessionUid().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(uid, 0, info.UID, 0, Math.min(uid.length, info.UID.length));
        info.Mode = 2; // LAN
        return 0;
    }
}
