// Registry of the stand-in cameras that the TUTK and PPCS stand-ins connect to: a camera exists for each UID
// the app dials (created on first dial, online); a test may take one offline or put it on the LAN search.
package standin.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandinCameras {
    private static final Map<String, TutkCameraDevice> TUTK = new ConcurrentHashMap<>();
    private static final Map<String, P2pCameraDevice> P2P = new ConcurrentHashMap<>();
    private static final List<String> LAN = new ArrayList<>();

    private StandinCameras() {
    }

    public static TutkCameraDevice tutk(String uid) {
        return TUTK.computeIfAbsent(uid, TutkCameraDevice::new);
    }

    public static P2pCameraDevice p2p(String did) {
        return P2P.computeIfAbsent(did, P2pCameraDevice::new);
    }

    /** Makes the camera answer the LAN search. */
    public static synchronized void putOnLan(String uid) {
        if (!LAN.contains(uid)) LAN.add(uid);
    }

    public static synchronized List<String> onLan() {
        return new ArrayList<>(LAN);
    }

    private static String awaitingWifi;

    /** The camera with this UID waits for Wi-Fi from the sound-wave sender; once it hears it, it joins the LAN. */
    public static synchronized void awaitWifi(String uid) {
        awaitingWifi = uid;
    }

    static synchronized void wifiHeard(String ssid, String password) {
        if (awaitingWifi != null && !ssid.isEmpty()) {
            putOnLan(awaitingWifi);
            awaitingWifi = null;
        }
    }

    public static synchronized void reset() {
        awaitingWifi = null;
        TUTK.clear();
        P2P.clear();
        LAN.clear();
    }
}
