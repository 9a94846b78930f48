// Stand-in of the app's cloud server: a small HTTP server on 127.0.0.1 and a free port that keeps in
// memory what the app sends (accounts, families, rooms, groups, devices, shares, messages, friends,
// favourites, orders...) and answers from it in the JsonResult envelope {"status","message","model"}.
// Point the app at it with Http.setBaseUrl(url()); its server-country config names url() again.
// Paths nothing stores for answer success with an empty model shaped from the Retrofit interfaces.
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.iot.ShadowBroker;

public class CloudServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] APIS = {"com.library.api.AppApi", "cn.welnovel.lhzm.api.AuthApi",
            "cn.welnovel.lhzm.api.UserApi", "cn.welnovel.lhzm.api.DeviceApi", "cn.welnovel.lhzm.api.RequestApi",
            "cn.welnovel.lhzm.api.http.ApiService", "cn.welnovel.lhzm.api.FamilyShareApi"};

    private final HttpServer server;
    final Cloud cloud;
    /** Empty answer per path, shaped from the return type the interfaces declare for it. */
    private final Map<String, Object> emptyModels = new HashMap<>();

    /** A request as the handlers see it: form fields (query, url-encoded or multipart text), files, headers. */
    static class Req {
        final String path;
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        String f(String name) {
            return form.get(name);
        }

        int i(String name) {
            try {
                return Integer.parseInt(form.get(name).trim());
            } catch (RuntimeException e) {
                return 0;
            }
        }

        /** The calling user: the userCode field, else the header RequestHeaderInterceptor adds. */
        String user() {
            String u = form.get("userCode");
            return u != null && !u.isEmpty() ? u : headers.get("usercode");
        }
    }

    /** A failed answer: the app's error code (com.library.http.ErrorType). */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status) {
            super("status " + status);
            this.status = status;
        }
    }

    /** An answer written as it is, not wrapped in the envelope. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud = new Cloud(this);
        // a device's record holds the firmware version the device reports on the IoT endpoint (after an upgrade, the new one)
        ShadowBroker.get().onVersionReported((thing, version) -> {
            synchronized (cloud) {
                Map<String, Object> d = cloud.devices.get(thing);
                if (d != null) d.put("firmwareVersion", version);
            }
        });
        readInterfaces();
        server.createContext("/", this::exchange);
        server.start();
    }

    public static CloudServer start() {
        try {
            return new CloudServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base address, e.g. http://127.0.0.1:40123 (no trailing slash, as the app's base URLs). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code sent to the account (phone or e-mail), or null. */
    public String lastCode(String account) {
        synchronized (cloud) {
            return cloud.codes.get(account);
        }
    }

    /** The weather the weather call answers from now on (null city: none). */
    public void setWeather(String city, String country, String text, int code, int temperature) {
        synchronized (cloud) {
            cloud.weather = city == null ? null : Cloud.map("city", city, "country", country, "text", text,
                    "code", code, "temperature", temperature);
        }
    }

    /** Stores a firmware version for a device (its deviceCode), offered when newer than the one it reports. */
    public void setFirmware(String deviceCode, String version, String downloadUrl) {
        synchronized (cloud) {
            // the image the cloud serves there: its bytes 2-5 are its version, as a Telink lamp's image carries it
            byte[] image = ("\0\0" + version + "\0\0").getBytes(StandardCharsets.US_ASCII);
            cloud.files.put(java.net.URI.create(downloadUrl).getPath(), image);
            // a Telink mesh lamp's firmware (connect model 2) can be passed on over its mesh (meshUpgradeFlag 1)
            Map<String, Object> device = cloud.devices.get(deviceCode);
            cloud.firmware.put(deviceCode, Cloud.map("version", version, "downloadUrl", downloadUrl, "url", downloadUrl,
                    "fileMd5Val", String.format("%032x", new java.math.BigInteger(1, md5(image))),
                    "meshUpgradeFlag", device != null && Integer.valueOf(2).equals(device.get("connectModel")) ? 1 : 0));
        }
        ShadowBroker.get().offerFirmware(deviceCode, version);
    }

    private static byte[] md5(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores an app version, offered when newer than the one the app reports; force: 1 forced, 0 not. */
    public void setAppVersion(String version, String url, int force) {
        synchronized (cloud) {
            cloud.appVersion = Cloud.map("version", version, "url", url, "isForce", force);
        }
    }

    /** Marks an order paid; only this call does. */
    public void markPaid(String orderNo) {
        synchronized (cloud) {
            Map<String, Object> o = cloud.order(orderNo);
            if (o == null) return;
            long start = System.currentTimeMillis();
            o.put("useStatus", "1");
            o.put("orderStartTime", String.valueOf(start));
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(start);
            end.add(((Number) o.get("packageTimeUnit")).intValue() == 4 ? Calendar.YEAR : Calendar.MONTH, ((Number) o.get("packageTime")).intValue());
            o.put("orderEndTime", String.valueOf(end.getTimeInMillis()));
        }
    }

    /**
     * Records a device the maker built, so the app's device lookup (returnDeviceInfo) finds it by its
     * serial number, MAC or camera uiid. Product type, series category and connect model as the app's
     * AppConfig numbers them. Returns the deviceCode the cloud gives it.
     */
    public String addProduct(String serialOrMac, String name, int productType, int seriesCategory, int connectModel) {
        synchronized (cloud) {
            return cloud.addProduct(serialOrMac, name, productType, seriesCategory, connectModel);
        }
    }

    public String addProduct(String serial, String mac, String name, int productType, int seriesCategory, int connectModel) {
        synchronized (cloud) {
            return cloud.addProduct(serial, mac, name, productType, seriesCategory, connectModel);
        }
    }

    /** The maker's customized code of a product (its deviceCode), "0" until set: "5" is a pickup-music strip. */
    public void setCustomizedCode(String deviceCode, String customizedCode) {
        synchronized (cloud) {
            cloud.devices.get(deviceCode).put("customizedCode", customizedCode);
        }
    }

    /** The firmware a product (its deviceCode) left the factory with. */
    public void setFirmwareVersion(String deviceCode, String firmwareVersion) {
        synchronized (cloud) {
            cloud.devices.get(deviceCode).put("firmwareVersion", firmwareVersion);
        }
    }

    /** The chip maker of a product (its deviceCode) and the firmware it left the factory with: 4 is a Xinchip panel, whose firmware names its version after a V. */
    public void setChipMaker(String deviceCode, int chipMaker, String firmwareVersion) {
        synchronized (cloud) {
            cloud.devices.get(deviceCode).put("chipMaker", chipMaker);
            cloud.devices.get(deviceCode).put("firmwareVersion", firmwareVersion);
        }
    }

    private void readInterfaces() {
        for (String api : APIS) {
            Class<?> c;
            try {
                c = Class.forName(api);
                c.getDeclaredMethods();
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            for (Method m : c.getDeclaredMethods()) {
                String p = pathOf(m);
                if (p == null || emptyModels.containsKey(p)) continue;
                try {
                    emptyModels.put(p, emptyOf(m.getGenericReturnType()));
                } catch (RuntimeException | LinkageError e) {
                    emptyModels.put(p, new LinkedHashMap<>());
                }
            }
        }
    }

    private static String pathOf(Method m) {
        retrofit2.http.POST post = m.getAnnotation(retrofit2.http.POST.class);
        retrofit2.http.GET get = m.getAnnotation(retrofit2.http.GET.class);
        String p = post != null ? post.value() : get != null ? get.value() : "";
        return p.isEmpty() ? null : p.startsWith("/") ? p : "/" + p;
    }

    /** Call<JsonResult<List>> → [], <String> → "", numbers → 0, others → {}; Observable<String> → {} in the envelope. */
    private static Object emptyOf(Type t) {
        if (t instanceof ParameterizedType) {
            Type inner = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (inner instanceof ParameterizedType && ((ParameterizedType) inner).getRawType().getTypeName().endsWith("JsonResult")) {
                Type model = ((ParameterizedType) inner).getActualTypeArguments()[0];
                Type raw = model instanceof ParameterizedType ? ((ParameterizedType) model).getRawType() : model;
                if (raw instanceof Class && List.class.isAssignableFrom((Class<?>) raw)) return new ArrayList<>();
                if (raw == String.class) return "";
                if (raw == Integer.class || raw == Long.class) return 0;
                if (raw == Boolean.class) return false;
            }
            if ("okhttp3.ResponseBody".equals(inner.getTypeName())) return new Raw("application/octet-stream", new byte[0]);
        }
        return new LinkedHashMap<>();
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            Req r = read(ex);
            Object model;
            try {
                synchronized (cloud) {
                    model = cloud.handle(r);
                    if (model == Cloud.NONE) model = emptyModels.getOrDefault(r.path, new LinkedHashMap<>());
                }
                if (model instanceof Raw) {
                    type = ((Raw) model).type;
                    out = ((Raw) model).body;
                } else {
                    out = envelope(200, "success", model);
                }
            } catch (Fail f) {
                if (f.status == 403) status = 403;
                out = envelope(f.status, "fail", null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(500, String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] envelope(int status, String message, Object model) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        if (model != null) m.put("model", model);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        decodeForm(ex.getRequestURI().getRawQuery(), r.form);
        byte[] body = readAll(ex.getRequestBody());
        String ct = r.headers.getOrDefault("content-type", "");
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (ct.startsWith("multipart/")) {
            readMultipart(body, "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Multipart parts: a part with a filename goes to files under its name, others to the form. */
    private static void readMultipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String key = name.group(1);
                while (r.files.containsKey(key)) key += "+";
                r.files.put(key, bytes);
            } else {
                r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
