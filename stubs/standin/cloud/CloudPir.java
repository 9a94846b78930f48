// PIR logs of the cloud stand-in (CloudServer): the detections the stand-in inductor lamps report
// (standin.ble.InductorWiComLamp.sense) are kept per device and counted by day and by hour of today, listed by day,
// and cleared, for the device's main user, as the inductor lamp's log page and its detail page read them.
package standin.cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import standin.ble.InductorWiComLamp;
import standin.cloud.CloudServer.Req;

class CloudPir {
    private final Cloud cloud;
    /** Detections kept, oldest first: deviceCode, time, mode, lit. */
    private final List<Object[]> detections = new ArrayList<>();

    CloudPir(Cloud cloud) {
        this.cloud = cloud;
    }

    private static boolean eq(Object a, Object b) {
        return a != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Takes the detections the lamps reported; those of a lamp on no account are dropped. */
    private void receive() {
        for (InductorWiComLamp.Detection d : InductorWiComLamp.takeDetections())
            for (Map<String, Object> device : cloud.devices.values())
                if (eq(device.get("serialNum"), d.serialNumber) && device.get("mainUserCode") != null)
                    detections.add(new Object[]{device.get("deviceCode"), d.time, d.mode, d.lit});
    }

    /** The device's detections, oldest first, when the user is its main user. */
    private List<Object[]> detectionsOf(Req r, String deviceCode) {
        receive();
        List<Object[]> out = new ArrayList<>();
        Map<String, Object> d = cloud.devices.get(deviceCode);
        if (d == null || !eq(d.get("mainUserCode"), r.user())) return out;
        for (Object[] x : detections) if (eq(x[0], deviceCode)) out.add(x);
        return out;
    }

    void routes(CloudVideo.Routes routes) {
        routes.on(r -> {
            String code = r.f("deviceCode");
            Map<String, int[]> days = new TreeMap<>();
            for (Object[] x : detectionsOf(r, code)) {
                int[] n = days.computeIfAbsent(format((Long) x[1], "yyyy-MM-dd"), k -> new int[2]);
                n[0]++;
                if ((Boolean) x[3]) n[1]++;
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, int[]> e : days.entrySet())
                list.add(Cloud.map("date", e.getKey(), "count", e.getValue()[0], "lightCount", e.getValue()[1], "deviceCode", code));
            return Cloud.map("list", list);
        }, "/app/devicePir/getDayCount");
        routes.on(r -> {
            List<Object[]> all = new ArrayList<>();
            for (Object[] x : detectionsOf(r, r.f("deviceCode"))) if (eq(format((Long) x[1], "yyyy-MM-dd"), r.f("date"))) all.add(0, x);
            int size = Math.max(r.i("pageSize"), 1), from = (Math.max(r.i("page"), 1) - 1) * size;
            List<Object> page = new ArrayList<>();
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                Object[] x = all.get(i);
                long time = (Long) x[1];
                page.add(Cloud.map("onlyCode", x[0], "deviceModel", String.valueOf(x[2]), "personFlag", 1, "lightFlag", (Boolean) x[3] ? 1 : 0,
                        "alarmFlag", 0, "isRead", 0, "zoneRawOffset", TimeZone.getDefault().getOffset(time), "date", format(time, "yyyy-MM-dd"),
                        "time", format(time, "HH:mm:ss"), "hour", format(time, "H")));
            }
            return Cloud.map("list", page);
        }, "/app/devicePir/getByDate4Page");
        routes.on(r -> {
            String today = format(System.currentTimeMillis(), "yyyy-MM-dd");
            Map<Integer, int[]> hours = new TreeMap<>();
            int count = 0, lit = 0;
            for (Object[] x : detectionsOf(r, r.f("deviceCode"))) {
                if (!eq(format((Long) x[1], "yyyy-MM-dd"), today)) continue;
                int[] n = hours.computeIfAbsent(Integer.parseInt(format((Long) x[1], "H")), k -> new int[2]);
                n[0]++;
                count++;
                if ((Boolean) x[3]) {
                    n[1]++;
                    lit++;
                }
            }
            List<Object> statistics = new ArrayList<>();
            for (Map.Entry<Integer, int[]> e : hours.entrySet())
                statistics.add(Cloud.map("hour", String.valueOf(e.getKey()), "totalCount", e.getValue()[0], "lightCount", e.getValue()[1]));
            return Cloud.map("todayCount", count, "todayLightCount", lit, "statistics", statistics);
        }, "/app/devicePir/getPeriodStatistics");
        routes.on(r -> {
            List<Object[]> gone = detectionsOf(r, r.f("deviceCode"));
            detections.removeAll(gone);
            return null;
        }, "/app/devicePir/delAll");
    }
}
