// Cloud videos of the cloud stand-in (CloudServer): the clips the stand-in cameras record on motion and upload
// (standin.camera.StandinCameras.motion) are kept per device, listed by date and page for the device's main user,
// and served as a playlist with its segment and a snapshot, as the motion-detection screens and downloads read them.
package standin.cloud;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.camera.StandinCameras;
import standin.cloud.CloudServer.Req;

class CloudVideo {
    /** How Cloud registers a handler for its paths. */
    interface Routes {
        void on(Cloud.H h, String... paths);
    }

    private final CloudServer server;
    private final Cloud cloud;
    /** Clips kept, oldest first: id, deviceCode, time, paths. */
    private final List<Map<String, Object>> clips = new ArrayList<>();
    private int nextId = 1;

    CloudVideo(CloudServer server, Cloud cloud) {
        this.server = server;
        this.cloud = cloud;
    }

    private static boolean eq(Object a, Object b) {
        return a != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Takes the clips the cameras uploaded; those of a camera on no account are dropped. */
    private void receive() {
        for (StandinCameras.Clip c : StandinCameras.takeClips()) {
            Map<String, Object> device = null;
            for (Map<String, Object> d : cloud.devices.values()) if (eq(d.get("deviceUiid"), c.uid)) device = d;
            if (device == null || device.get("mainUserCode") == null) continue;
            int id = nextId++;
            String dir = "/cloud-video/" + device.get("deviceCode") + "/" + id;
            String picture = dir + "_" + format(c.time, "HHmmss") + ".jpg";
            cloud.files.put(picture, c.picture);
            cloud.files.put(dir + ".ts", c.video);
            cloud.files.put(dir + ".m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\n" + id + ".ts\n#EXT-X-ENDLIST\n")
                    .getBytes(StandardCharsets.UTF_8));
            clips.add(Cloud.map("id", id, "deviceCode", device.get("deviceCode"), "_time", c.time, "picturePath", server.url() + picture,
                    "videoPath", server.url() + dir + ".m3u8", "video6sPath", server.url() + dir + ".m3u8", "videoTime", "6", "video6sTime", "6",
                    "uploadTime", format(c.time, "HH:mm:ss"), "createDate", format(c.time, "yyyyMMdd"),
                    "createTimestamp", String.valueOf(c.time)));
        }
    }

    private Map<String, Object> paidOrder(String deviceCode) {
        for (Map<String, Object> o : cloud.orders) if (eq(o.get("deviceCode"), deviceCode) && eq(o.get("useStatus"), "1")) return o;
        return null;
    }

    private Map<String, Object> view(Map<String, Object> clip) {
        Map<String, Object> v = new LinkedHashMap<>(clip);
        v.remove("_time");
        v.put("deviceIsUseOrder", paidOrder((String) clip.get("deviceCode")) != null ? "1" : "0");
        return v;
    }

    /** The device's clips of the day (yyyyMMdd), newest first, when the user is its main user. */
    private List<Map<String, Object>> clipsOf(Req r, String deviceCode, String date) {
        receive();
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> d = cloud.devices.get(deviceCode);
        if (d == null || !eq(d.get("mainUserCode"), r.user())) return out;
        for (Map<String, Object> c : clips)
            if (eq(c.get("deviceCode"), deviceCode) && (date == null || eq(c.get("createDate"), date))) out.add(0, c);
        return out;
    }

    void routes(Routes routes) {
        routes.on(r -> {
            Map<String, Integer> dates = new TreeMap<>();
            for (Map<String, Object> c : clipsOf(r, r.f("deviceCode"), null)) dates.put((String) c.get("createDate"), 1);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : dates.entrySet()) list.add(Cloud.map("date", e.getKey(), "status", e.getValue()));
            return Cloud.map("orderInfo", paidOrder(r.f("deviceCode")), "cloudVideoDateList", list);
        }, "/app/user-cloud/getUserCloudVideoDateList");
        routes.on(r -> {
            List<Map<String, Object>> all = clipsOf(r, r.f("deviceCode"), r.f("date"));
            int size = Math.max(r.i("pageSize"), 1), from = (Math.max(r.i("pageNum"), 1) - 1) * size;
            List<Object> page = new ArrayList<>();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(view(all.get(i)));
            return Cloud.map("list", page);
        }, "/app/user-cloud/getUserCloudVideoList");
        routes.on(r -> {
            receive();
            for (Map<String, Object> c : clips)
                if (eq(c.get("id"), r.f("id")) && eq(cloud.devices.get((String) c.get("deviceCode")).get("mainUserCode"), r.user()))
                    return Cloud.map("cloudVideo", view(c));
            throw new CloudServer.Fail(100003);
        }, "/app/user-cloud/getUserCloudVideo");
        routes.on(r -> {
            receive();
            int index = 0;
            for (int i = clips.size() - 1; i >= 0; i--) {
                Map<String, Object> c = clips.get(i);
                Map<String, Object> d = cloud.devices.get((String) c.get("deviceCode"));
                if (!eq(d.get("deviceUiid"), r.f("uiid")) || !eq(c.get("createDate"), r.f("date"))) continue;
                if (eq(format((Long) c.get("_time"), "HHmmss"), r.f("time"))) return Cloud.map("pageNum", index / 10 + 1);
                index++;
            }
            return Cloud.map("pageNum", 1);
        }, "/app/user-cloud/getUserCloudJumpVideoListPageInfo");
    }
}
