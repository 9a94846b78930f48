// Registry of the stand-in cameras that the TUTK and PPCS stand-ins connect to: a camera exists for each UID
// the app dials (created on first dial, online); a test may take one offline or put it on the LAN search. A camera
// dialled through the PPCS stand-in (or made with p2p) is a CS2 camera, any other a TUTK camera.
// A camera that sees motion records a clip and uploads it for the cloud (motion), which takes the uploads (takeClips).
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

    /** Whether a stand-in camera of this UID (or DID) exists. */
    public static boolean around(String uid) {
        return TUTK.containsKey(uid) || P2P.containsKey(uid);
    }

    /** Makes the camera answer the LAN search. */
    public static synchronized void putOnLan(String uid) {
        if (!LAN.contains(uid)) LAN.add(uid);
    }

    /**
     * The cameras on the LAN that answer the TUTK search (tutk true) or the CS2 search: each kind answers only
     * its own SDK's search packet.
     */
    public static synchronized List<String> onLan(boolean tutk) {
        List<String> found = new ArrayList<>();
        for (String uid : LAN) if (P2P.containsKey(uid) != tutk) found.add(uid);
        return found;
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

    /** A clip a camera recorded on motion: when, a snapshot and the video as transport-stream bytes. */
    public static final class Clip {
        public final String uid;
        public final long time;
        public final byte[] picture;
        public final byte[] video;

        Clip(String uid, long time, byte[] picture, byte[] video) {
            this.uid = uid;
            this.time = time;
            this.picture = picture;
            this.video = video;
        }
    }

    private static final List<Clip> UPLOADS = new ArrayList<>();

    /** The camera with this UID sees motion now: it records a short clip and uploads it. */
    public static synchronized void motion(String uid) {
        long now = System.currentTimeMillis();
        byte[] video = new byte[188 * 8];
        for (int i = 0; i < video.length; i += 188) video[i] = 0x47; // transport-stream packets (sync byte), blank
        UPLOADS.add(new Clip(uid, now, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}, video));
    }

    /** The clips uploaded since the last call (the cloud takes them). */
    public static synchronized List<Clip> takeClips() {
        List<Clip> out = new ArrayList<>(UPLOADS);
        UPLOADS.clear();
        return out;
    }

    public static synchronized void reset() {
        UPLOADS.clear();
        awaitingWifi = null;
        TUTK.clear();
        P2P.clear();
        LAN.clear();
    }
}
