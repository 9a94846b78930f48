// State and handlers of the cloud stand-in (CloudServer): a table of handlers by path over what the
// app has sent, kept in memory. Records are maps keyed by the field names the app's beans read.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import standin.cloud.CloudServer.Fail;
import standin.cloud.CloudServer.Raw;
import standin.cloud.CloudServer.Req;

class Cloud {
    static final Object NONE = new Object();
    /** The one-click sign-in stand-in issues this token prefix followed by the phone number. */
    static final String ONE_CLICK = "standin-oneclick-";

    interface H {
        Object on(Req r);
    }

    private final CloudServer server;
    private final Map<String, H> routes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Set<String> revoked = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    /** Families (grade 1) and rooms (grade 2). */
    final List<Map<String, Object>> groupings = new ArrayList<>();
    /** Small groups ("collects"); "_devices" holds their device codes in member order. */
    final Map<String, Map<String, Object>> collects = new LinkedHashMap<>();
    /** Devices the maker built (addProduct), by deviceCode; an added one also carries its owner and place. */
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    final List<Map<String, Object>> shares = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Map<String, Map<String, String>> friends = new HashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> favourites = new ArrayList<>();
    final List<Map<String, Object>> diys = new ArrayList<>();
    final List<Map<String, Object>> unpush = new ArrayList<>();
    final List<Map<String, Object>> guidePages = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final Map<String, Object> kept = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Map<String, Object>> firmware = new HashMap<>();
    Map<String, Object> appVersion;
    Map<String, Object> weather;

    /** A 1x1 PNG: the picture of every product and series, served under each product's own address. */
    private static final byte[] LOGO = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    Cloud(CloudServer server) {
        this.server = server;
        files.put("/files/logo.png", LOGO);
        accounts();
        system();
        families();
        devices();
        sharing();
        messagesAndFriends();
        favourites();
        orders();
        new CloudVideo(server, this).routes(this::on);
        new CloudPir(this).routes(this::on);
    }

    Object handle(Req r) {
        String token = r.headers.get("token");
        if (token != null && revoked.contains(token)) throw new Fail(403);
        H h = routes.get(r.path);
        if (h == null) {
            if (files.containsKey(r.path)) return new Raw("application/octet-stream", files.get(r.path));
            if (r.path.startsWith("/public/")) return page(r.path);
            return NONE;
        }
        Object model = h.on(r);
        return model == null ? NONE : model;
    }

    private void on(H h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? null : String.valueOf(v);
    }

    private static boolean eq(Object a, Object b) {
        return a != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : s.replaceAll("[\\[\\]\"]", "").split("[,;]")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> list(List<?> l) {
        return map("list", l);
    }

    private String saveFile(byte[] bytes, String name) {
        String path = "/files/" + (++seq) + "/" + name;
        files.put(path, bytes);
        return server.url() + path;
    }

    private static Raw page(String path) {
        String title = path.substring(path.lastIndexOf('/') + 1).replace('-', ' ');
        String html = "<html><body><h3>" + title + "</h3><p>Text of the " + title + " page of the local cloud.</p></body></html>";
        return new Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Numeric comparison of the digit groups of two versions ("V1.2.10" > "1.2.9"). */
    static boolean newer(String a, String b) {
        if (a == null) return false;
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = (b == null ? "" : b.replaceAll("[^0-9.]", "")).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    // ---- accounts ----

    private Map<String, Object> byAccount(String account) {
        for (Map<String, Object> u : users.values())
            if (account != null && (account.equals(u.get("phone")) || account.equalsIgnoreCase(s(u, "email")) || account.equals(u.get("userName")))) return u;
        return null;
    }

    private Map<String, Object> user(String code) {
        Map<String, Object> u = users.get(code);
        if (u == null) throw new Fail(100032);
        return u;
    }

    private Map<String, Object> newUser(String account, String password, String areaCode) {
        String code = next("U");
        boolean email = account.contains("@");
        users.put(code, map("id", String.valueOf(seq), "onlyCode", code, "userName", account, "hxId", "hx" + code.toLowerCase(),
                "nickName", account, "sex", 0, "phone", email ? null : account, "email", email ? account : null,
                "area", areaCode, "mesReceive", 1, "mesPanel", 1, "connectMode", 0));
        if (password != null) passwords.put(code, password);
        addFamily(code, "My Home", 1);
        return users.get(code);
    }

    private Map<String, Object> session(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "onlyCode"));
        return map("userCode", u.get("onlyCode"), "token", token);
    }

    /** A wrong code is a parameter error (100002); the right one sent more than five minutes ago has expired (100005). */
    private void checkCode(String account, String code) {
        if (code == null || !code.equals(codes.get(account))) throw new Fail(100002);
        if (System.currentTimeMillis() - codeTimes.get(account) > 5 * 60_000) throw new Fail(100005);
    }

    private void accounts() {
        on(r -> {
            String account = r.f("account");
            Map<String, Object> u = byAccount(account);
            int type = r.i("type");
            if (r.path.startsWith("/api/")) type = 0;
            if (u != null && (type == 1 || type == 3 || type == 6)) throw new Fail(100004);
            if (u == null && (type == 2 || type == 4 || type == 5)) throw new Fail(100015);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(account, code);
            codeTimes.put(account, System.currentTimeMillis());
            // The verification code is only printed to standard output, unlike a live cloud, which
            // sends it to the phone number or mailbox of the account.
            System.out.println("cloud stand-in: verification code for " + account + ": " + code);
            return null;
        }, "/app/user-info/getValidateCode", "/api/app/auth/getCaptchaOld.json");
        on(r -> {
            checkCode(r.f("account"), r.f("code"));
            return null;
        }, "/app/user-info/checkValidateCode");
        on(r -> {
            checkCode(r.f("account"), r.f("code"));
            if (byAccount(r.f("account")) != null) throw new Fail(100004);
            newUser(r.f("account"), r.f("password"), r.f("areaCode"));
            return null;
        }, "/app/user-info/register");
        on(r -> {
            Map<String, Object> u = byAccount(r.f("account"));
            if (u == null) throw new Fail(100015);
            if (!eq(passwords.get(s(u, "onlyCode")), r.f("password"))) throw new Fail(100006);
            return session(u);
        }, "/app/user-info/login");
        on(r -> {
            checkCode(r.f("account"), r.f("validateCode"));
            Map<String, Object> u = byAccount(r.f("account"));
            return session(u != null ? u : newUser(r.f("account"), null, r.f("areaCode")));
        }, "/app/user-info/login4ValidateCode");
        on(r -> {
            String token = r.f("token");
            if (token == null || !token.startsWith(ONE_CLICK)) throw new Fail(100002);
            String phone = token.substring(ONE_CLICK.length());
            Map<String, Object> u = byAccount(phone);
            return session(u != null ? u : newUser(phone, null, r.f("areaCode")));
        }, "/app/user-info/login4OneClick");
        on(r -> map("userInfo", user(r.user())), "/app/user-info/getUserInfo");
        on(r -> {
            Map<String, Object> u = user(r.f("onlyCode") != null ? r.f("onlyCode") : r.user());
            for (String k : new String[]{"nickName", "userName", "phone", "email", "hobby", "country", "province", "city", "area"})
                if (r.f(k) != null) u.put(k, r.f(k));
            if (r.f("sex") != null) u.put("sex", r.i("sex"));
            if (r.f("mesReceive") != null) u.put("mesReceive", r.i("mesReceive"));
            return null;
        }, "/app/user-info/updateUserInfo");
        on(r -> {
            String code = s(user(r.user()), "onlyCode");
            if (passwords.containsKey(code) && !eq(passwords.get(code), r.f("oldPassword"))) throw new Fail(100006);
            passwords.put(code, r.f("newPassword"));
            return null;
        }, "/app/user-info/updateUserPassword");
        on(r -> {
            checkCode(r.f("account"), r.f("code"));
            Map<String, Object> u = byAccount(r.f("account"));
            if (u == null) throw new Fail(100015);
            passwords.put(s(u, "onlyCode"), r.f("password"));
            return null;
        }, "/app/user-info/resetPassword");
        on(r -> {
            // the name the user goes by: the app shows it as the nickname (and keeps it as both)
            user(r.user()).put("aliasName", r.f("aliasName"));
            user(r.user()).put("nickName", r.f("aliasName"));
            return null;
        }, "/app/user-info/updateAliasName");
        on(r -> {
            user(r.user()).put("connectMode", r.i("connectMode"));
            return null;
        }, "/app/user-info/updateConnectMode");
        on(r -> {
            checkCode(r.f("account"), r.f("code"));
            Map<String, Object> other = byAccount(r.f("account"));
            Map<String, Object> u = user(r.user());
            if (other != null && other != u) throw new Fail(100004);
            String field = r.f("account").contains("@") ? "email" : "phone";
            // the account the user goes by (the app's userName) moves with the address it was
            if (eq(u.get("userName"), u.get(field))) u.put("userName", r.f("account"));
            u.put(field, r.f("account"));
            return null;
        }, "/app/user-info/rebinding");
        on(r -> {
            Map<String, Object> u = user(r.user());
            for (Map.Entry<String, byte[]> e : r.files.entrySet()) u.put("headImage", saveFile(e.getValue(), "head.jpg"));
            return null;
        }, "/app/user-info/uploadUserPicture");
        on(r -> {
            feedbacks.add(map("userCode", r.user(), "content", r.f("content"), "images", r.files.size(), "createTime", now()));
            return null;
        }, "/app/user-info/userFeedback");
        on(r -> {
            kept.put("push:" + r.user(), new HashMap<>(r.form));
            return null;
        }, "/app/user-info/setPushInfo");
        on(r -> {
            String token = r.headers.get("token");
            for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet()))
                if (token != null ? e.getKey().equals(token) : e.getValue().equals(r.user())) {
                    tokens.remove(e.getKey());
                    revoked.add(e.getKey());
                }
            return null;
        }, "/app/user-info/outLogin");
        on(r -> {
            checkCode(r.f("account"), r.f("code"));
            Map<String, Object> u = byAccount(r.f("account"));
            if (u == null) throw new Fail(100015);
            deleteUser(s(u, "onlyCode"));
            return null;
        }, "/app/user-info/unsubscribe");
        on(r -> {
            String url = null;
            for (byte[] b : r.files.values()) url = saveFile(b, "sigmesh.json");
            if (r.f("familyCode") != null) grouping(r.f("familyCode")).put("sigmeshConfigFile", url);
            else user(r.user()).put("sigmeshConfigFile", url);
            return map("sigmeshConfigFile", url);
        }, "/app/user-info/uploadSigmeshConfig", "/app/user-family-info/uploadSigmeshConfig");
    }

    private void deleteUser(String code) {
        users.remove(code);
        passwords.remove(code);
        for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet()))
            if (e.getValue().equals(code)) {
                tokens.remove(e.getKey());
                revoked.add(e.getKey());
            }
        groupings.removeIf(g -> eq(g.get("userCode"), code));
        collects.values().removeIf(c -> eq(c.get("userCode"), code));
        shares.removeIf(sh -> eq(sh.get("mainUserCode"), code) || eq(sh.get("beShareUserCode"), code));
        friends.remove(code);
        for (Map<String, String> f : friends.values()) f.remove(code);
        for (Map<String, Object> d : devices.values()) if (eq(d.get("mainUserCode"), code)) release(d);
    }

    // ---- system information ----

    private Map<String, Object> serverCountryConfig() {
        String url = server.url();
        List<Object> configs = new ArrayList<>();
        for (int id = 1; id <= 2; id++)
            configs.add(map("id", id, "serverName", id == 1 ? "China" : "North America", "appServerUrl", url,
                    "deviceServerUrl", "127.0.0.1", "adminServerUrl", url, "iotPlatform", "aws", "iotEndpoint", "127.0.0.1",
                    "iotAccessKey", "local", "iotAccessSecret", "local", "videoPlatform", "local", "videoEndpoint", "127.0.0.1",
                    "videoAccessKey", "local", "videoAccessSecret", "local", "iotPoolId", "local", "iotAndroidArea", id == 1 ? "cn-north-1" : "us-east-1"));
        Object[][] countries = {{"86", "CN", "zhongguo", "中国", "China", 1}, {"1", "US", "meiguo", "美国", "United States", 2},
                {"44", "GB", "yingguo", "英国", "United Kingdom", 2}, {"49", "DE", "deguo", "德国", "Germany", 2}};
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < countries.length; i++) {
            Object[] c = countries[i];
            list.add(map("id", i + 1, "areaNum", c[0], "nameAbb", c[1], "namePinyin", c[2], "nameCn", c[3], "nameEn", c[4], "serverId", c[5]));
        }
        return map("serverCountryList", list, "serverConfigList", configs);
    }

    /** Pages by title and path; their content is the page's full address here, as the app opens it in a web view. */
    private Map<String, Object> web(String... titleAndPath) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < titleAndPath.length; i += 2)
            l.add(map("title", titleAndPath[i], "content", server.url() + titleAndPath[i + 1], "type", i / 2 + 1));
        return list(l);
    }

    private void system() {
        on(r -> serverCountryConfig(), "/app/system-info/getServerCountryConfig");
        on(r -> web("User agreement", "/public/user-agreement", "Privacy policy", "/public/privacy-policy"),
                "/app/system-info/getAboutInfo");
        on(r -> map("content", server.url() + "/public/user-agreement", "title", "User agreement"), "/app/system-info/getUserAgreement");
        on(r -> web("Cloud storage agreement", "/public/cloud-storage-agreement"), "/app/system-info/getCloudProtocol");
        on(r -> web("Adding a device", "/public/adding-a-device", "Connecting to Wi-Fi", "/public/connecting-to-wi-fi",
                "Sharing a family", "/public/sharing-a-family"), "/app/system-info/getHelpInfo");
        on(r -> map("familyModuleFlag", "1"), "/app/system-info/getFamilyModuleFlag");
        // The cloud's music library: nothing is uploaded to it here.
        on(r -> list(new ArrayList<>()), "/app/music/find4Page", "/tourists/user/music/find4Page");
        on(r -> list(Arrays.asList(map("csHxId", "hxservice", "csName", "Customer service", "csHeadImg", server.url() + "/files/logo.png"))),
                "/app/system-info/getCustomerServiceInfo");
        on(r -> appVersion != null && newer(s(appVersion, "version"), r.f("clientVersion")) ? map("versionInfo", appVersion) : null,
                "/app/system-info/checkSystemUpdate", "/tourists/user/checkAppUpdate");
        on(r -> {
            Map<String, Object> fw = firmware.get(r.f("deviceCode"));
            return fw != null && newer(s(fw, "version"), r.f("version")) ? map("versionInfo", fw) : null;
        }, "/app/system-info/checkFirmwareUpdate");
        on(r -> {
            Map<String, Object> fw = firmware.get(r.f("deviceCode"));
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            String current = r.f("version") != null ? r.f("version") : s(d, "firmwareVersion");
            boolean need = fw != null && newer(s(fw, "version"), current);
            Object flag = fw == null ? 0 : fw.get("meshUpgradeFlag");
            Map<String, Object> v = need ? map("version", fw.get("version"), "downloadUrl", fw.get("downloadUrl"),
                    "isForce", 0, "meshUpgradeFlag", flag, "content", "Version " + fw.get("version"), "contentEn", "Version " + fw.get("version"),
                    "fileMd5Val", fw.get("fileMd5Val"))
                    : map("version", current, "isForce", 0, "meshUpgradeFlag", flag);
            // the user's other devices of the same product on the same firmware, which the upgrade can take along
            List<Object> others = new ArrayList<>();
            if (d != null) for (Map<String, Object> o : devicesOf(r.user()))
                if (!eq(o.get("deviceCode"), d.get("deviceCode")) && eq(seriesCode(o), seriesCode(d)) && eq(o.get("firmwareVersion"), d.get("firmwareVersion")))
                    others.add(map("deviceCode", o.get("deviceCode"), "deviceName", o.get("deviceName"), "deviceImg", o.get("logo"),
                            "roomCode", o.get("roomCode"), "roomName", o.get("roomName"), "meshAddress", o.get("meshAddress"),
                            "sigmeshAddress", o.get("sigmeshAddress"), "firmwareVersion", current, "firmwareNeedUpdate", need, "upgradeState", 0));
            return map("needUpgrade", need, "version", need ? fw.get("version") : current, "firmwareVersion", v, "otherDeviceList", others);
        }, "/app/hardware-firmware/checkFirmwareUpdate", "/app/hardware-firmware/checkFirmwareUpdateV2");
        on(r -> {
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            if (d != null && r.i("result") == 1) d.put("firmwareVersion", r.f("newVersion"));
            return null;
        }, "/app/hardware-firmware/updateResult", "/tourists/user/hardware-firmware/updateResult");
        on(r -> {
            if (weather == null) return new Raw("application/json", "{\"results\":[]}".getBytes(StandardCharsets.UTF_8));
            Map<String, Object> res = map("location", map("name", weather.get("city"), "country", weather.get("country")),
                    "now", map("text", weather.get("text"), "code", String.valueOf(weather.get("code")),
                            "temperature", String.valueOf(weather.get("temperature"))), "last_update", now());
            return new Raw("application/json", CloudServer.GSON.toJson(map("results", Arrays.asList(res))).getBytes(StandardCharsets.UTF_8));
        }, "/v3/weather/now.json");
        on(r -> {
            guidePages.removeIf(g -> eq(g.get("onlyCode"), r.f("onlyCode")));
            return null;
        }, "/app/user-guidepage/del");
        on(r -> list(filter(guidePages, "userCode", r.user())), "/app/user-guidepage/getList");
        on(r -> {
            String url = null;
            for (byte[] b : r.files.values()) url = saveFile(b, "guide.jpg");
            Map<String, Object> g = map("onlyCode", next("G"), "userCode", r.user(), "imageUrl", url, "isTop", false);
            guidePages.add(g);
            return g;
        }, "/app/user-guidepage/uploadImage");
        on(r -> {
            for (Map<String, Object> g : guidePages) if (eq(g.get("userCode"), r.user()))
                g.put("isTop", eq(g.get("onlyCode"), r.f("onlyCode")) && Boolean.parseBoolean(r.f("isTop")));
            return null;
        }, "/app/user-guidepage/setTop");
        on(r -> {
            String url = null;
            for (byte[] b : r.files.values()) url = saveFile(b, "report.jpg");
            return map("url", url, "imgUrl", url);
        }, "/v2/fileupload/img");
        on(r -> {
            feedbacks.add(new LinkedHashMap<>(r.form));
            return null;
        }, "/app/huanxin-illegalreporting/add");
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> l, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : l) if (eq(m.get(key), value)) out.add(m);
        return out;
    }

    // ---- families, rooms and groups ----

    private Map<String, Object> grouping(String code) {
        for (Map<String, Object> g : groupings) if (eq(g.get("code"), code)) return g;
        Map<String, Object> c = collects.get(code);
        if (c == null) throw new Fail(100003);
        return c;
    }

    private Map<String, Object> addGrouping(String user, int grade, String name, String up, int isDefault) {
        Map<String, Object> g = map("id", ++seq, "userCode", user, "userName", s(users.get(user), "nickName"),
                "code", (grade == 1 ? "F" : "R") + seq, "name", name, "grade", grade, "upCode", up, "upSCode", grade == 1 ? null : up,
                "isDefault", isDefault, "createTime", System.currentTimeMillis(), "roomSortNum", 0, "familySortNum", 0, "authType", 0, "videoAuthType", 0);
        if (grade == 1) {
            // A family is a mesh network of its owner: its Telink name and password, and the owner's id for the IoT topics.
            g.putAll(map("userMeshId", seq, "userMeshAccount", "mesh" + seq, "userMeshPassword", String.format("%08x", random.nextInt()),
                    "adminUserId", s(users.get(user), "id"), "wicomId", seq % 256));
        }
        groupings.add(g);
        return g;
    }

    private Map<String, Object> addFamily(String user, String name, int isDefault) {
        Map<String, Object> f = addGrouping(user, 1, name, "0", isDefault);
        addGrouping(user, 2, "Living room", s(f, "code"), 1);
        return f;
    }

    private String defaultRoom(String family) {
        for (Map<String, Object> g : groupings)
            if (eq(g.get("upCode"), family) && eq(g.get("grade"), 2) && eq(g.get("isDefault"), 1)) return s(g, "code");
        return null;
    }

    /** Families the user owns or was shared and accepted, with their share's rights. */
    private List<Map<String, Object>> familiesOf(String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : groupings) {
            if (!eq(g.get("grade"), 1)) continue;
            if (eq(g.get("userCode"), user)) out.add(g);
            Map<String, Object> sh = acceptedShare(s(g, "code"), user);
            if (sh != null) {
                Map<String, Object> c = new LinkedHashMap<>(g);
                c.put("authType", sh.get("authType"));
                c.put("videoAuthType", sh.get("videoAuthType"));
                c.put("isDefault", 0);
                out.add(c);
            }
        }
        return out;
    }

    private Map<String, Object> acceptedShare(String family, String user) {
        for (Map<String, Object> sh : shares)
            if (eq(sh.get("familyCode"), family) && eq(sh.get("beShareUserCode"), user) && eq(sh.get("status"), 1)) return sh;
        return null;
    }

    /** The accepted share that gives the user this device. */
    private Map<String, Object> acceptedShare(Map<String, Object> d, String user) {
        for (Map<String, Object> sh : shares)
            if (gives(sh, d) && eq(sh.get("beShareUserCode"), user) && eq(sh.get("status"), 1)) return sh;
        return null;
    }

    private Map<String, Object> groupList(String user) {
        List<Map<String, Object>> grouping = new ArrayList<>(), collectList = new ArrayList<>(), all = new ArrayList<>();
        for (Map<String, Object> f : familiesOf(user)) {
            grouping.add(f);
            for (Map<String, Object> g : groupings)
                if (eq(g.get("grade"), 2) && eq(g.get("upCode"), f.get("code"))) {
                    Map<String, Object> room = new LinkedHashMap<>(g);
                    room.put("authType", f.get("authType"));
                    grouping.add(room);
                }
            for (Map<String, Object> c : collects.values())
                if (eq(c.get("familyCode"), f.get("code"))) collectList.add(c);
        }
        all.addAll(grouping);
        for (Map<String, Object> c : collectList) {
            Map<String, Object> g = map("id", c.get("id"), "userCode", c.get("userCode"), "code", c.get("onlyCode"), "name", c.get("name"),
                    "grade", 3, "upCode", c.get("roomCode"), "upSCode", c.get("familyCode"), "sigmeshAddress", c.get("sigmeshAddress"),
                    "userMeshAddress", c.get("userMeshAddress"), "wicomId", c.get("wicomId"), "isDefault", 0);
            all.add(g);
        }
        return map("userGroupingList", grouping, "collectList", collectList, "list", all);
    }

    private Map<String, Object> addCollect(Req r) {
        String room = r.f("roomCode") != null ? r.f("roomCode") : defaultRoom(r.f("familyCode"));
        int controlType = r.path.contains("wicom") ? 2 : r.f("sigmeshAddress") != null ? 1 : 0;
        Map<String, Object> c = map("id", ++seq, "onlyCode", "C" + seq, "userCode", r.user(), "name", r.f("smallGroupName"),
                "familyCode", r.f("familyCode"), "roomCode", room, "seriesCode", null, "hasShareDevice", 0, "wicomId", seq % 256,
                "controlType", controlType, "sigmeshAddress", r.f("sigmeshAddress"),
                "userMeshAddress", controlType == 0 ? String.valueOf(0x8000 + seq % 255 + 1) : r.f("sigmeshAddress"), // a Telink group's address
                "createTime", System.currentTimeMillis(), "_devices", new ArrayList<String>());
        collects.put(s(c, "onlyCode"), c);
        List<Map<String, Object>> members = addToCollect(c, split(r.f("deviceCodes")));
        Map<String, Object> old = map("id", c.get("id"), "userCode", r.user(), "name", c.get("name"), "code", c.get("onlyCode"),
                "grade", 3, "upCode", room, "upSCode", c.get("familyCode"), "userMeshAddress", c.get("userMeshAddress"),
                "sigmeshAddress", c.get("sigmeshAddress"), "isDefault", 0, "createTime", now());
        return map("collect", c, "collectDeviceList", members, "smallGroupInfo", old);
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> c) {
        return (List<String>) c.get("_devices");
    }

    private List<Map<String, Object>> addToCollect(Map<String, Object> c, List<String> codes) {
        List<String> m = members(c);
        for (String d : codes) if (!m.contains(d)) m.add(d);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < m.size(); i++) out.add(map("collectCode", c.get("onlyCode"), "deviceCode", m.get(i), "memberNo", i + 1));
        return out;
    }

    private List<String> collectsOf(String device) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> c : collects.values()) if (members(c).contains(device)) out.add(s(c, "onlyCode"));
        return out;
    }

    private void families() {
        on(r -> groupList(r.user()), "/app/user-family-info/getProductUserGroupList", "/app/appWxmp/getProductUserGroupList");
        on(r -> {
            Map<String, Object> f = addFamily(r.user(), r.f("familyName"), 0);
            // with the user's families and rooms as they now are (list), which the app stores as the home screen's pull does
            Map<String, Object> answer = groupList(r.user());
            answer.putAll(map("familyGroupingInfo", f, "roomGroupingInfo", f));
            return answer;
        }, "/app/user-family-info/userAddFamilyGroup");
        on(r -> {
            Map<String, Object> f = grouping(r.f("familyCode"));
            if (!eq(f.get("userCode"), r.user())) throw new Fail(100016);
            for (Map<String, Object> d : devices.values()) if (eq(d.get("familyCode"), f.get("code"))) throw new Fail(100023);
            String code = s(f, "code");
            groupings.removeIf(g -> eq(g.get("code"), code) || eq(g.get("upCode"), code));
            collects.values().removeIf(c -> eq(c.get("familyCode"), code));
            shares.removeIf(sh -> eq(sh.get("familyCode"), code));
            return null;
        }, "/app/user-family-info/userRemoveFamilyGroup");
        on(r -> {
            Map<String, Object> g = grouping(r.f("groupCode"));
            g.put("name", r.f("name"));
            return null;
        }, "/app/user-family-info/updateUserGroupNme");
        on(r -> map("roomGroupingInfo", addGrouping(r.user(), 2, r.f("roomName"), r.f("familyCode"), 0)),
                "/app/user-family-info/userAddRoomGroup");
        on(r -> {
            String room = r.f("roomCode");
            for (Map<String, Object> d : devices.values()) if (eq(d.get("roomCode"), room)) throw new Fail(100024);
            for (Map<String, Object> c : collects.values()) if (eq(c.get("roomCode"), room)) throw new Fail(100025);
            groupings.removeIf(g -> eq(g.get("code"), room));
            return null;
        }, "/app/user-family-info/userRemoveRoomGroup");
        on(r -> {
            for (String code : split(r.f("deviceCodes"))) {
                Map<String, Object> d = devices.get(code);
                if (d != null) place(d, r.f("familyCode"), r.f("roomCode"));
            }
            return null;
        }, "/app/user-family-info/userAddRoomGroupDevice");
        on(this::addCollect, "/app/user-family-info/userAddSmallGroup", "/app/user-family-info/userAddSmallGroup4Sigmesh",
                "/app/wicom/userAddSmallGroup");
        on(r -> {
            Map<String, Object> c = collects.get(r.f("smallGroupCode"));
            if (c == null) throw new Fail(100003);
            return map("collect", c, "collectDeviceList", addToCollect(c, split(r.f("deviceCodes"))));
        }, "/app/user-family-info/userAddSmallGroupDevice");
        on(r -> {
            Map<String, Object> c = collects.get(r.f("smallGroupCode"));
            if (c != null) members(c).removeAll(split(r.f("deviceCodes")));
            return null;
        }, "/app/user-family-info/userRemoveSmallGroupDevice", "/app/user-family-info/userRemoveSmallGroupDevice4CopyConfig");
        on(r -> {
            collects.remove(r.f("smallGroupCode"));
            return null;
        }, "/app/user-family-info/userRemoveSmallGroup", "/app/user-family-info/userRemoveSmallGroup4CopyConfig");
        on(r -> {
            for (String code : split(r.f("deviceCodes"))) {
                Map<String, Object> d = devices.get(code);
                if (d == null) continue;
                place(d, r.f("toFamilyCode"), r.f("toRoomCode"));
                for (Map<String, Object> c : collects.values())
                    if (!eq(c.get("roomCode"), r.f("toRoomCode"))) members(c).remove(code);
            }
            return null;
        }, "/app/user-family-info/userMoveRoomDeviceToOtherRoom");
        on(r -> {
            Map<String, Object> c = collects.get(r.f("smallGroupCode"));
            if (c == null) throw new Fail(100003);
            c.put("familyCode", r.f("toFamilyCode"));
            c.put("roomCode", r.f("toRoomCode"));
            for (String code : members(c)) if (devices.containsKey(code)) place(devices.get(code), r.f("toFamilyCode"), r.f("toRoomCode"));
            return null;
        }, "/app/user-family-info/userMoveSmallGroupToOtherRoom");
        on(r -> {
            Map<String, Object> f = grouping(r.f("familyCode"));
            return map("familyAddressInfo", f.getOrDefault("_address", map()));
        }, "/app/user-family-info/getUserFamilyAddress");
        on(r -> {
            Map<String, Object> a = map();
            for (String k : new String[]{"country", "province", "city", "region", "address", "longitude", "latitude"}) a.put(k, r.f(k));
            grouping(r.f("familyCode")).put("_address", a);
            return null;
        }, "/app/user-family-info/userUpdateFamilyAddress");
        on(r -> {
            List<Map<String, Object>> own = new ArrayList<>(), groups = new ArrayList<>();
            Map<String, Object> c = r.f("smallGroupCode") == null || r.f("smallGroupCode").isEmpty() ? null : collects.get(r.f("smallGroupCode"));
            for (Map<String, Object> d : devices.values()) {
                boolean in = c != null ? members(c).contains(s(d, "deviceCode"))
                        : eq(d.get("roomCode"), r.f("roomCode")) || (r.f("roomCode") == null && eq(d.get("familyCode"), r.f("familyCode")));
                if (in) own.add(productView(d));
            }
            // the stand-in's groups are collects; it keeps no small groups of the older kind
            for (Map<String, Object> g : collects.values()) if (eq(g.get("roomCode"), r.f("roomCode"))) groups.add(g);
            // the versioned request is answered in the older shape (deviceList), which the app merges into ownDeviceList
            if (r.f("version") != null) {
                List<Map<String, Object>> old = new ArrayList<>();
                for (Map<String, Object> v : own) old.add(map("deviceCode", v.get("onlyCode"), "deviceName", v.get("name"), "productType", v.get("productType"),
                        "deviceLogo", v.get("logo"), "connectModel", v.get("connectModel"), "deviceMac", v.get("mac"), "meshAddress", v.get("meshAddress"),
                        "sigmeshAddress", v.get("sigmeshAddress"), "userSortNum", 0, "smallGroupCode", v.get("smallGroupCode")));
                return map("deviceList", old, "smallGroupList", new ArrayList<>(), "collectList", groups);
            }
            return map("ownDeviceList", own, "smallGroupList", new ArrayList<>(), "collectList", groups);
        }, "/app/user-family-info/getUserRoomGroupAlreadyAddDevice");
        on(r -> {
            List<Map<String, Object>> own = new ArrayList<>(), shared = new ArrayList<>();
            Map<String, Object> c = r.f("collectCode") == null ? null : collects.get(r.f("collectCode"));
            Map<String, Object> base = devices.get(r.f("deviceCode"));
            for (Map<String, Object> d : devices.values()) {
                if (d.get("familyCode") == null || !eq(d.get("familyCode"), r.f("familyCode"))) continue;
                if (c != null && members(c).contains(s(d, "deviceCode"))) continue;
                if (base != null && !eq(base.get("productType"), d.get("productType"))) continue;
                (eq(d.get("mainUserCode"), r.user()) || r.user() == null ? own : shared).add(productView(d));
            }
            return map("ownDeviceList", own, "shareDeviceList", shared);
        }, "/app/user-family-info/getUserRoomGroupNotAddDevice");
        on(r -> {
            kept.put("sort:" + r.user() + ":" + r.f("familyCode"), r.f("appSortContent"));
            return null;
        }, "/v3/userProductSort/commit4app");
        on(r -> map("appSortContent", kept.get("sort:" + r.user() + ":" + r.f("familyCode"))), "/v3/userProductSort/find");
    }

    // ---- devices ----

    String addProduct(String id, String name, int productType, int seriesCategory, int connectModel) {
        boolean mac = norm(id).matches("[0-9A-F]{12}");
        // A device carries both a MAC and a serial number: the one not given is made from the other.
        String macAddress = mac ? id : String.format("02%010X", norm(id).hashCode() & 0xFFFFFFFFL).replaceAll("(..)(?=.)", "$1:");
        return addProduct(mac ? norm(id) : id, macAddress, mac ? null : id, name, productType, seriesCategory, connectModel);
    }

    /** A product that carries both a serial number and a MAC (a WiCom lamp). */
    String addProduct(String serial, String mac, String name, int productType, int seriesCategory, int connectModel) {
        return addProduct(serial, mac, serial, name, productType, seriesCategory, connectModel);
    }

    private String addProduct(String serial, String macAddress, String uiid, String name, int productType, int seriesCategory, int connectModel) {
        String code = next("D"), logo = "/files/logo/P" + productType + "-" + seriesCategory + ".png";
        files.put(logo, LOGO);
        devices.put(code, map("id", seq, "deviceCode", code, "deviceName", name, "productType", productType,
                "seriesCategory", seriesCategory, "connectModel", connectModel, "deviceMac", macAddress,
                "serialNum", serial, "deviceUiid", uiid, "productNum", "P" + productType + "-" + seriesCategory,
                "logo", server.url() + logo, "customizedCode", "0", "account", "admin",
                "password", String.format("%08x", random.nextInt()), "activeStatus", 1, "isEnabled", 1, "deviceShow", 1, "firmwareVersion", "1.0.0",
                "hleCode", String.format("HL%08X", norm(serial).hashCode())));
        // a SIG mesh lamp (connect model 5, 6) leaves the factory with the firmware the follow-light groups need (1090)
        if (connectModel == 5 || connectModel == 6) devices.get(code).put("firmwareVersion", "1.0.9.0");
        return code;
    }

    /** The device whose serial number, MAC, camera uiid or device code is id. */
    private boolean known(Map<String, Object> d, String id) {
        String n = norm(id);
        return eq(norm(s(d, "serialNum")), n) || eq(norm(s(d, "deviceMac")), n) || eq(norm(s(d, "deviceUiid")), n) || eq(d.get("deviceCode"), id);
    }

    /**
     * A lamp's functions as the control screens read them: page 2 (colour temperature) for every lamp, page 3
     * (RGB) and the phone microphone (10) for the RGB lamps (HomeUtil.isRgbLampBySeries) and the colour lamps below, the mirage effects
     * (15) for mirage lamps and pro strips, and for the pro strips DIY scenes (21) of the DIY modes the mirage function
     * lists, with the colourful function (16) and colour order (17); the follow light, the controller's microphone, the music player
     * and the white light page (4) as below (a SIG lamp's with its follow-light modes), and for the pickup-music strips their rhythm
     * modes. Cameras, sockets, gateways, remotes and panels have none.
     */
    private static List<Object> functions(Map<String, Object> d) {
        List<Object> l = new ArrayList<>();
        int type = d == null ? 0 : num(d.get("productType")), series = d == null ? 0 : num(d.get("seriesCategory"));
        if (d == null || type == 6 || type == 7 || type == 13 || type == 17 || (type == 1 && series != 3 && series != 32)) return l;
        // the second of a pair (serial number ending in 2) keeps the plainer set, so both forms of each page are seen
        boolean sig = num(d.get("connectModel")) == 5 || num(d.get("connectModel")) == 6, second = s(d, "serialNum").endsWith("2");
        // the Telink, Wi-Fi and WiCom downlights, wall packs, bulbs, panel lights, string lights and table lamps have a colour
        // page too, after their colour temperature page
        boolean colour = !sig && !second && List.of(4, 11, 18, 19, 20, 21).contains(type);
        boolean rgb = type == 2 || type == 8 || type == 9 || type == 27 || colour;
        if (rgb) l.add(map("functionalCode", "3", "functionalIsPage", 1, "sortNum", colour ? 3 : 1));
        l.add(map("functionalCode", "2", "functionalIsPage", 1, "sortNum", 2));
        if (rgb) l.add(map("functionalCode", "10", "functionalIsPage", 0, "sortNum", 3));
        // the follow light (6, its style on the dynamic colour page 1), the controller's microphone (11) and the music player (20)
        // for the RGB lamps and the SIG lamps, but the pickup-music strips (customized code 5)
        if ((rgb || sig) && !eq(d.get("customizedCode"), "5") && !second) {
            if (rgb) l.add(map("functionalCode", "1", "functionalIsPage", 1, "sortNum", 3));
            for (String code : new String[]{"6", "11", "20"}) l.add(map("functionalCode", code, "functionalIsPage", 0, "sortNum", 6));
            // a SIG lamp's follow light runs its colourful and white modes (23, LightEffects): a colour lamp, its colour page (3) after the colour temperature
            if (sig && !rgb) l.add(map("functionalCode", "3", "functionalIsPage", 1, "sortNum", 3));
            if (sig) l.add(map("functionalCode", "23", "functionalIsPage", 0, "sortNum", 6, "downlightLighteffectVersionTypeList", LightEffects.mirage(),
                    "downlightWhiteLighteffectList", LightEffects.white()));
        }
        // the mirage function carries its effect lists: the strips' catalogue (LightEffects), none for the mirage lamp; its colour
        // types (which the generic mini strip screen reads) hold the mirage effects too, each type's effects as its item list
        boolean strip = type == 8 && (series == 25 || series == 27);
        // a strip but the second of a pair (its MAC ends in 2; a strip's serial number ends in 00): the colourful function (16), which
        // gives a pro strip's add-colour dialog its switch to white, its colour types the mirage function's (listed first: the screens
        // write both to one list, 15 last), and the colour order (17) that the mesh add screens send a strip they add
        boolean firstStrip = strip && !s(d, "deviceMac").endsWith("2");
        if (firstStrip) l.add(map("functionalCode", "16", "functionalIsPage", 0, "sortNum", 4, "colorTypeList", LightEffects.mirage(), "lighteffectVersionTypeList", LightEffects.mirage()));
        if (firstStrip) l.add(map("functionalCode", "17", "functionalIsPage", 0, "sortNum", 5, "rgbcwOrder", "GRB"));
        // the white light page (4), after the others, for the first of a pair of each family of RGB or SIG lamps (the pickup-music
        // strips too) but the mirage lamp, the grow lamps and the HZ mini strips, whose screens build none
        if ((rgb || sig) && !second && (!strip || firstStrip) && type != 27 && series != 26 && !eq(d.get("customizedCode"), "1"))
            l.add(map("functionalCode", "4", "functionalIsPage", 1, "sortNum", 9));
        if (type == 27 || strip)
            l.add(map("functionalCode", "15", "functionalIsPage", 0, "sortNum", 4, "lighteffectVersionTypeList", strip ? LightEffects.mirage() : new ArrayList<>(),
                    "colorTypeList", strip ? LightEffects.mirage() : new ArrayList<>(), "basicLighteffectVersionTypeList", strip ? LightEffects.basic() : new ArrayList<>(), "basicColorTypeList", new ArrayList<>(),
                    "whiteLighteffectList", strip ? LightEffects.white() : new ArrayList<>(),
                    "diyList", strip ? List.of(map("diyId", "02", "name", "Gradient", "nameEn", "Gradient"),
                            map("diyId", "03", "name", "Flash", "nameEn", "Flash")) : new ArrayList<>()));
        if (strip) l.add(map("functionalCode", "21", "functionalIsPage", 0, "sortNum", 5));
        // a pickup-music strip (customized code 5): its rhythm types (22); from firmware 1.0.28 also the controller's microphone (11)
        // and its music player (20), an older one keeps the phone's microphone alone
        if (strip && eq(d.get("customizedCode"), "5")) {
            l.add(map("functionalCode", "22", "functionalIsPage", 0, "sortNum", 6, "rhythmVersionTypeList", LightEffects.rhythms()));
            if (num(String.valueOf(d.get("firmwareVersion")).replace(".", "")) >= 1028) {
                l.add(map("functionalCode", "11", "functionalIsPage", 0, "sortNum", 7));
                l.add(map("functionalCode", "20", "functionalIsPage", 0, "sortNum", 8));
            }
        }
        return l;
    }

    /**
     * The addressable-LED driver chips a mirage strip's controller drives: model, the function code the lamp
     * takes for it, node limits (common minimum and maximum, subsection minimum, maximum and count) and its
     * signal type (1: 3 channels RGB, 2: 4 channels RGBW, 3: 5 channels RGBCW).
     */
    private static final Object[][] CHIPS = {{"WS2811", 1, 20, 1300, 1, 300, 30, 1}, {"SK6812", 2, 20, 1000, 1, 250, 30, 2},
            {"SM16825", 3, 20, 600, 1, 150, 30, 3}};

    /**
     * A product class's extension as ProLightMirageInfoTwo.ChipTypeModel reads it: the chips and colour
     * orders of the products with the mirage function (15), none for the others.
     */
    private static Map<String, Object> classExtend(Map<String, Object> d) {
        boolean mirage = false;
        for (Object f : functions(d)) mirage |= eq(((Map<?, ?>) f).get("functionalCode"), "15");
        List<Object> chips = new ArrayList<>();
        if (!mirage) return map("chipTypeList", chips);
        List<String> models = new ArrayList<>();
        for (Object[] c : CHIPS) {
            chips.add(map("model", c[0], "functionCode", c[1], "commonNodeMini", c[2], "commonNodeMax", c[3], "subsectionNodeMini", c[4],
                    "subsectionNodeMax", c[5], "subsectionNodeCount", c[6], "type", c[7]));
            models.add((String) c[0]);
        }
        List<String> orders = new ArrayList<>();
        for (char first : "RGB".toCharArray())
            for (char second : "RGB".toCharArray())
                if (second != first) orders.add("" + first + second + "RGB".replace(String.valueOf(first), "").replace(String.valueOf(second), ""));
        return map("chipTypeList", chips, "thirdModels", String.join(",", models), "rgbTypes", String.join(",", orders));
    }

    /**
     * The RF remotes a lamp pairs with, as RemoteSetListInfo reads them: one per colour page of the lamp (RGB,
     * colour temperature), each with its pairing guide page here.
     */
    private List<Object> remotes(Map<String, Object> d) {
        List<Object> l = new ArrayList<>();
        for (Object f : functions(d)) {
            Object code = ((Map<?, ?>) f).get("functionalCode");
            if (!eq(code, "3") && !eq(code, "2")) continue;
            String en = eq(code, "3") ? "RGB remote" : "Colour temperature remote";
            l.add(map("url", server.url() + "/public/pairing-the-" + en.toLowerCase().replace(' ', '-'), "titleCn", eq(code, "3") ? "RGB遥控器" : "色温遥控器",
                    "titleEn", en, "titleJa", en, "titleTh", en));
        }
        return l;
    }

    /** The product series the cloud knows (one per series code) whose code or name holds the keyword. */
    private List<Map<String, Object>> series(String keyword) {
        Map<Object, Map<String, Object>> out = new LinkedHashMap<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        for (Map<String, Object> d : devices.values())
            if (!k.isEmpty() && (String.valueOf(d.get("productNum")).toLowerCase().contains(k) || String.valueOf(d.get("deviceName")).toLowerCase().contains(k)))
                out.putIfAbsent(seriesCode(d), map("id", seriesCode(d), "onlyCode", seriesCode(d), "seriesName", d.get("deviceName"),
                        "seriesCode", seriesCode(d), "seriesPicture", d.get("logo"), "seriesCategory", d.get("seriesCategory"),
                        "productType", d.get("productType"), "connectModel", d.get("connectModel"), "customizedCode", d.get("customizedCode")));
        return new ArrayList<>(out.values());
    }

    /** A device's series: its product number, with its connect model when that is not Wi-Fi (1), one connect model a series. */
    private static String seriesCode(Map<String, Object> d) {
        return eq(d.get("connectModel"), 1) ? s(d, "productNum") : s(d, "productNum") + "-" + d.get("connectModel");
    }

    private static String norm(String id) {
        return id == null ? "" : id.replaceAll("[:\\-\\s]", "").toUpperCase();
    }

    /** The product record as DevicelightInfo.DeviceInfoBean and SameSeriesDeviceInfo.OwnDeviceListInfo read it. */
    private Map<String, Object> productView(Map<String, Object> d) {
        Map<String, Object> room = null;
        for (Map<String, Object> g : groupings) if (eq(g.get("code"), d.get("roomCode"))) room = g;
        return map("id", d.get("id"), "onlyCode", d.get("deviceCode"), "name", d.get("deviceName"), "systemName", d.get("deviceName"),
                "productType", d.get("productType"), "seriesCategory", d.get("seriesCategory"), "connectModel", d.get("connectModel"),
                "productNum", d.get("productNum"), "onlySerialNum", d.get("serialNum"), "uiid", d.get("deviceUiid"), "mac", d.get("deviceMac"),
                "activeStatus", d.get("activeStatus"), "isEnabled", 1, "logo", d.get("logo"), "firmwareVersion", d.get("firmwareVersion"),
                "chipMaker", d.get("chipMaker"), "meshAddress", d.get("meshAddress"), "sigmeshAddress", d.get("sigmeshAddress"), "smallGroupCode", d.get("smallGroupCode"),
                "collectCodeList", collectsOf(s(d, "deviceCode")), "userSortNum", 0,
                "roomInfo", room == null ? null : map("id", room.get("id"), "name", room.get("name")),
                "mainUser", d.get("mainUserCode") == null ? null : map("onlyCode", d.get("mainUserCode")));
    }

    /** The device as the home tab's DevicelistInfo.DeviceInfo reads it, for the given user. */
    private Map<String, Object> homeView(Map<String, Object> d, String user) {
        Map<String, Object> v = new LinkedHashMap<>(d);
        v.put("userCode", user);
        v.put("isMainser", eq(d.get("mainUserCode"), user) ? 1 : 0);
        // music rhythm (1 yes, 2 no): the lamps with the phone microphone function
        v.put("isSupportRhythm", functions(d).stream().anyMatch(f -> eq(((Map<?, ?>) f).get("functionalCode"), "10")) ? 1 : 2);
        for (Map<String, Object> g : groupings) if (eq(g.get("code"), d.get("roomCode"))) v.put("roomName", g.get("name"));
        // a Telink lamp is in its family's mesh: its mesh name, account and password are the family's
        for (Map<String, Object> g : groupings)
            if (d.get("meshAddress") != null && eq(g.get("code"), d.get("familyCode")) && g.get("userMeshAccount") != null)
                v.putAll(map("meshName", g.get("userMeshAccount"), "meshAccount", g.get("userMeshAccount"), "meshPassword", g.get("userMeshPassword")));
        v.put("collectCodeList", collectsOf(s(d, "deviceCode")));
        Map<String, Object> sh = acceptedShare(d, user);
        if (sh != null) {
            v.put("authType", sh.get("authType"));
            v.put("videoAuthType", sh.get("videoAuthType"));
            v.put("isWholeTime", sh.get("isWholeTime"));
            v.put("startTime", sh.get("startTime"));
            v.put("endTime", sh.get("endTime"));
        }
        int shared = 0;
        for (Map<String, Object> x : shares) if (gives(x, d) && eq(x.get("status"), 1)) shared++;
        v.put("mainUserShareNum", shared);
        boolean paid = false;
        for (Map<String, Object> o : orders) paid |= eq(o.get("deviceCode"), d.get("deviceCode")) && eq(o.get("useStatus"), "1");
        v.put("userBuyOrder", paid ? 1 : 0);
        return v;
    }

    private List<Map<String, Object>> devicesOf(String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : devices.values())
            if (eq(d.get("mainUserCode"), user) || (d.get("mainUserCode") != null && acceptedShare(d, user) != null))
                out.add(homeView(d, user));
        return out;
    }

    private void place(Map<String, Object> d, String family, String room) {
        if (family != null) d.put("familyCode", family);
        d.put("roomCode", room != null && !room.isEmpty() ? room : defaultRoom(s(d, "familyCode")));
    }

    private void release(Map<String, Object> d) {
        for (String k : new String[]{"userCode", "mainUserCode", "familyCode", "roomCode", "meshAddress", "sigmeshAddress", "wifiInfo"})
            d.remove(k);
        d.put("activeStatus", 1);
        for (Map<String, Object> c : collects.values()) members(c).remove(s(d, "deviceCode"));
    }

    /** Adds the devices to the user's family (its default room); one owned by someone else fails. */
    private List<Map<String, Object>> addDevices(Req r, List<String> codes) {
        List<Map<String, Object>> out = new ArrayList<>();
        String family = r.f("familyCode");
        if (family == null || family.isEmpty())
            for (Map<String, Object> f : familiesOf(r.user())) if (eq(f.get("isDefault"), 1)) family = s(f, "code");
        for (String code : codes) {
            Map<String, Object> d = devices.get(code);
            if (d == null) throw new Fail(100003);
            if (d.get("mainUserCode") != null && !eq(d.get("mainUserCode"), r.user())) throw new Fail(100033);
            d.put("mainUserCode", r.user());
            d.put("userCode", r.user());
            devices.put(code, devices.remove(code)); // the user's devices list in the order they were added
            d.put("activeStatus", 3);
            d.put("connectStatus", 1);
            place(d, family, null);
            if (r.f("meshAddress") != null) d.put("meshAddress", r.f("meshAddress"));
            if (r.f("sigmeshAddress") != null) d.put("sigmeshAddress", r.f("sigmeshAddress"));
            message("device", r.user(), null, d.get("deviceName") + " was added", "deviceCode", code);
            out.add(map("deviceCode", code, "result", 1, "success", true));
        }
        return out;
    }

    private void devices() {
        on(r -> {
            List<Object> result = new ArrayList<>();
            for (String id : split(r.f("devices"))) {
                for (Map<String, Object> d : devices.values()) {
                    if (!known(d, id)) continue;
                    if (r.f("seriesCode") != null && !eq(seriesCode(d), r.f("seriesCode"))) continue; // a device of another series
                    Map<String, Object> owner = users.get(s(d, "mainUserCode"));
                    Map<String, Object> info = productView(d);
                    info.put("seriesNum", r.f("seriesCode"));
                    result.add(map("deviceInfo", info, "meshAddress", meshAddress(d),
                            "deviceUserInfo", owner == null ? map("deviceCode", d.get("deviceCode"))
                                    : map("mainUserCode", owner.get("onlyCode"), "isMainUser", eq(owner.get("onlyCode"), r.user()) ? 1 : 0,
                                    "deviceCode", d.get("deviceCode"), "userCode", owner.get("onlyCode"), "userName", owner.get("nickName"), "status", 1),
                            "deviceClassInfo", map("seriesCode", r.f("seriesCode") != null ? r.f("seriesCode") : seriesCode(d),
                                    "productNum", d.get("productNum"), "productName", d.get("deviceName")),
                            "seriesInfo", map("customizedCode", d.get("customizedCode")), "deviceOtherAdd", owner != null && !eq(owner.get("onlyCode"), r.user())));
                }
            }
            return map("result", result);
        }, "/app/product-info/returnDeviceInfo", "/tourists/user/returnDeviceInfo");
        on(r -> {
            addDevices(r, Arrays.asList(r.f("deviceCode")));
            return null;
        }, "/app/product-mesh/mainUserAddMeshDevice", "/app/product-mesh/mainUserAddMeshDevice4Sigmesh", "/app/product-wifi/mainUserAddWifiDevice");
        on(r -> list(addDevices(r, split(r.f("deviceCodes")))), "/app/product-wifi/mainUserAddWifiDevices",
                "/app/product-mesh/mainUserAddNoGatewayMeshDevice", "/app/wicom/batchAdd");
        on(r -> {
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            if (d == null) throw new Fail(100003);
            if (!eq(d.get("mainUserCode"), r.user())) throw new Fail(100014);
            release(d);
            message("device", r.user(), null, d.get("deviceName") + " was removed", "deviceCode", d.get("deviceCode"));
            return null;
        }, "/app/product-mesh/mainUserRemoveMeshDevice", "/app/product-wifi/mainUserRemoveWifiDevice");
        on(r -> map("list", devicesOf(r.user())), "/app/product-info/getUserDeviceList", "/app/appWxmp/getUserDeviceList");
        on(r -> {
            List<Object> cloud = new ArrayList<>(), unCloud = new ArrayList<>();
            for (Map<String, Object> d : devicesOf(r.user())) {
                Map<String, Object> o = paidOrder(s(d, "deviceCode"));
                (o != null ? cloud : unCloud).add(map("deviceCode", d.get("deviceCode"), "logo", d.get("logo"), "name", d.get("deviceName"),
                        "packageName", o == null ? null : o.get("packageName"), "remainingTime", o == null ? 0 : o.get("cycleDays")));
            }
            return map("cloudList", cloud, "unCloudList", unCloud);
        }, "/app/user-cloud/getUserDeviceList");
        on(r -> {
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            if (d == null) throw new Fail(100003);
            Map<String, Object> v = homeView(d, r.user());
            v.putAll(productView(d));
            // a lamp's product gives its colour-temperature range (the range the app takes when none is given)
            return map("deviceInfo", v, "deviceClassInfo", map("productNum", d.get("productNum"), "productName", d.get("deviceName"),
                    "productPicture", d.get("logo"), "colorTemperature", functions(d).isEmpty() ? null : "2700K-6500K"));
        }, "/app/product-info/getDeviceInfo", "/tourists/user/getDeviceInfo");
        on(r -> {
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            if (d == null) throw new Fail(100003);
            d.put("deviceName", r.f("deviceName"));
            return null;
        }, "/app/product-info/setDeviceName");
        on(r -> {
            for (Map<String, Object> d : devices.values())
                if (known(d, r.f("deviceSerialNum")))
                    d.put("deviceMac", r.f("deviceMac"));
            return null;
        }, "/app/product-info/setDeviceMac");
        on(r -> {
            kept.put("sort:" + r.user(), r.f("sorts"));
            return null;
        }, "/app/product-info/setDeviceListSort");
        on(r -> {
            for (String code : split(r.f("deviceCodes"))) if (devices.containsKey(code)) devices.get(code).put("wifiInfo", r.f("wifiInfo"));
            return null;
        }, "/app/product-info/setWifiInfo4Batch");
        on(r -> {
            if (devices.containsKey(r.f("deviceCode"))) devices.get(r.f("deviceCode")).put("connectModel", 7);
            return null;
        }, "/app/deviceConnectModelChange/wifi2wicom");
        on(r -> {
            kept.put("config:" + r.f("deviceCode"), map("configItem", r.f("configItem"), "version", r.f("version")));
            return null;
        }, "/app/product-info/setDeviceConfigItem", "/tourists/user/setDeviceConfigItem");
        on(r -> {
            Map<String, Object> config = (Map<String, Object>) kept.get("config:" + r.f("deviceCode"));
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            // A configuration the app cleared (its mark "-10000") is answered as that mark, which the remotes' screens read
            // as none stored; a Telink mini remote's (series 7, connect model 2) screen reads its keys' groups only, so to it none
            // is an empty list (a WiCom remote's screen, connect model 7, reads the mark).
            if (config != null && eq(config.get("configItem"), "-10000") && d != null && eq(d.get("productType"), 7) && eq(d.get("seriesCategory"), 7)
                    && eq(d.get("connectModel"), 2))
                return map("configItemInfo", map("configItem", "{\"groups\":[]}", "version", config.get("version")));
            return map("configItemInfo", config);
        }, "/app/product-info/getDeviceConfigItem", "/tourists/user/getDeviceConfigItem");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : devicesOf(r.user()))
                if (d.get("meshAddress") != null) l.add(map("deviceCode", d.get("deviceCode"), "meshAddress", d.get("meshAddress")));
            return list(l);
        }, "/app/product-mesh/getUserMeshList");
        on(r -> {
            int used = 0;
            for (Map<String, Object> d : devices.values()) if (eq(d.get("mainUserCode"), r.user())) used = Math.max(used, meshAddress(d));
            return map("meshAddress", used + 1);
        }, "/app/product-mesh/getMainUserMeshAddress");
        on(r -> {
            for (Map<String, Object> d : devices.values())
                if (eq(d.get("mainUserCode"), r.user()) && eq(d.get("meshAddress"), r.f("meshAddress"))) d.remove("meshAddress");
            return null;
        }, "/app/product-mesh/delMainUserMeshAddress");
        on(r -> {
            List<Map<String, Object>> found = series(r.f("searchCode"));
            Map<String, Object> u = byAccount(r.f("searchCode"));
            if (found.isEmpty() && u != null) return map("searchType", "2", "userInfo", u);
            return map("searchType", "1", "list", found);
        }, "/app/search-info/infoSearch");
        on(r -> {
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            if (d == null) throw new Fail(100003);
            return classExtend(d);
        }, "/app/product-info/getClassExtend", "/tourists/user/getClassExtend");
        on(r -> {
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            if (d == null) throw new Fail(100003);
            return list(remotes(d));
        }, "/app/rfControllerSpecification/getByDeviceCode");
        on(r -> map("functionalList", functions(devices.get(r.f("deviceCode")))), "/app/product-info/getDeviceFunctionalList",
                "/app/product-info/getDeviceFunctionalListV2", "/tourists/user/getDeviceFunctionalListV2");
        on(r -> {
            kept.put("follow:" + r.f("collectCode"), r.f("deviceCodeSortNums"));
            return followList(r.f("collectCode"));
        }, "/v2/collect/setDeviceSortNum");
        on(r -> {
            kept.remove("follow:" + r.f("collectCode"));
            return followList(r.f("collectCode"));
        }, "/v2/collect/resetDeviceSortNum");
        on(r -> followList(r.f("collectCode")), "/v2/collect/findDeviceSortNum");
        // device linkage (panel switches and sensors driving devices or groups)
        on(r -> {
            List<Map<String, Object>> rel = related(r.f("deviceCode"));
            rel.removeIf(x -> split(r.f("delDeviceCode")).contains(s(x, "relatedDeviceCode"))
                    || split(r.f("delDeviceGroupCode")).contains(s(x, "relatedDeviceGroupCode")));
            if (r.f("relatedDeviceCode") != null || r.f("relatedDeviceGroupCode") != null)
                rel.add(map("onlyCode", next("L"), "deviceCode", r.f("deviceCode"), "relatedDeviceCode", r.f("relatedDeviceCode"),
                        "relatedDeviceGroupCode", r.f("relatedDeviceGroupCode"), "relatedDeviceKey", r.f("relatedDeviceKey")));
            return null;
        }, "/app/product-related/addDeviceRelated", "/app/product-related/addDeviceRelatedV2", "/app/product-related/delDeviceRelated");
        on(r -> {
            List<Object> ds = new ArrayList<>(), gs = new ArrayList<>();
            for (Map<String, Object> x : related(r.f("deviceCode"))) {
                for (String code : split(s(x, "relatedDeviceCode"))) {
                    Map<String, Object> d = devices.get(code);
                    if (d != null) ds.add(map("deviceCode", code, "roomCode", d.get("roomCode"), "meshAddress", d.get("meshAddress"),
                            "sigmeshAddress", d.get("sigmeshAddress"), "mac", d.get("deviceMac"), "key", x.get("relatedDeviceKey")));
                }
                for (String code : split(s(x, "relatedDeviceGroupCode"))) {
                    Map<String, Object> c = collects.get(code);
                    if (c == null) continue;
                    List<Object> inner = new ArrayList<>();
                    for (String m : members(c)) {
                        Map<String, Object> d = devices.getOrDefault(m, map());
                        inner.add(map("groupDeviceCode", m, "meshAddress", d.get("meshAddress"), "mac", d.get("deviceMac"), "sigmeshAddress", d.get("sigmeshAddress")));
                    }
                    gs.add(map("deviceGroupCode", code, "roomCode", c.get("roomCode"), "meshAddress", c.get("userMeshAddress"),
                            "sigmeshAddress", c.get("sigmeshAddress"), "wicomId", c.get("wicomId"), "key", x.get("relatedDeviceKey"), "groupDeviceCodes", inner));
                }
            }
            return map("device", ds, "deviceGroup", gs);
        }, "/app/product-related/getDeviceRelated");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, Object> e : kept.entrySet()) {
                if (!e.getKey().startsWith("related:")) continue;
                Map<String, Object> panel = devices.get(e.getKey().substring(8));
                if (panel == null) continue;
                for (Map<String, Object> x : related(e.getKey().substring(8)))
                    if (split(s(x, "relatedDeviceCode")).contains(r.f("deviceCode")) || split(s(x, "relatedDeviceGroupCode")).contains(r.f("deviceGroupCode"))) {
                        Map<String, Object> room = null, family = null;
                        for (Map<String, Object> g : groupings) {
                            if (eq(g.get("code"), panel.get("roomCode"))) room = g;
                            if (eq(g.get("code"), panel.get("familyCode"))) family = g;
                        }
                        l.add(map("deviceName", panel.get("deviceName"), "familyName", s(family, "name"), "roomName", s(room, "name"),
                                "seriesCategory", String.valueOf(panel.get("seriesCategory")), "meshAddress", panel.get("meshAddress"),
                                "productType", panel.get("productType"), "key", x.get("relatedDeviceKey"), "deviceCode", panel.get("deviceCode"),
                                "mac", panel.get("deviceMac"), "deviceConfig", configItem(s(panel, "deviceCode"))));
                    }
            }
            return list(l);
        }, "/app/product-related/getRelatedListInfo");
        // message push settings per device
        on(r -> {
            kept.put("pushSwitch:" + r.f("deviceCode"), r.f("switchType") != null ? r.i("switchType") : r.i("pushSwitch"));
            return null;
        }, "/app/user-push/pushSwitch", "/v3/device/pushSwitch");
        on(r -> {
            kept.put("pushInterval:" + r.f("deviceCode"), r.f("intervalTime") != null ? r.i("intervalTime") : r.i("pushInterval"));
            return null;
        }, "/app/user-push/pushIntervalTime", "/v3/device/pushIntervalTime");
        on(r -> map("list", filter(unpush, "deviceCode", r.f("deviceCode")), "pushSwitch", kept.getOrDefault("pushSwitch:" + r.f("deviceCode"), 1),
                "pushInterval", kept.getOrDefault("pushInterval:" + r.f("deviceCode"), 0)), "/app/user-push/getUnpushIntervalList");
        on(r -> {
            Map<String, Object> u = map("onlyCode", next("I"), "deviceCode", r.f("deviceCode"), "userCode", r.user(),
                    "startTime", r.f("startTime"), "endTime", r.f("endTime"));
            unpush.add(u);
            return u;
        }, "/app/user-push/addUnpushInterval");
        on(r -> {
            for (Map<String, Object> u : filter(unpush, "onlyCode", r.f("onlyCode"))) {
                u.put("startTime", r.f("startTime"));
                u.put("endTime", r.f("endTime"));
            }
            return null;
        }, "/app/user-push/updateUnpushInterval");
        on(r -> {
            unpush.removeIf(u -> eq(u.get("onlyCode"), r.f("onlyCode")));
            return null;
        }, "/app/user-push/delUnpushInterval");
    }

    @SuppressWarnings("unchecked")
    private String configItem(String device) {
        return s((Map<String, Object>) kept.get("config:" + device), "configItem");
    }

    private static int meshAddress(Map<String, Object> d) {
        try {
            return Integer.parseInt(s(d, "meshAddress"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> related(String device) {
        return (List<Map<String, Object>>) kept.computeIfAbsent("related:" + device, k -> new ArrayList<Map<String, Object>>());
    }

    private Map<String, Object> followList(String collect) {
        List<Object> l = new ArrayList<>();
        Object stored = kept.get("follow:" + collect);
        if (stored != null && String.valueOf(stored).contains("+")) {
            // the follow-light screen's order: "code+group," pairs
            for (String pair : String.valueOf(stored).split(","))
                if (pair.contains("+")) l.add(map("deviceCode", pair.substring(0, pair.lastIndexOf('+')),
                        "sortNum", Integer.parseInt(pair.substring(pair.lastIndexOf('+') + 1).trim())));
        } else if (stored != null) {
            JsonElement e = JsonParser.parseString(String.valueOf(stored));
            if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(CloudServer.GSON.fromJson(x, Map.class));
            else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                l.add(map("deviceCode", x.getKey(), "sortNum", x.getValue().getAsInt()));
        } else if (collects.containsKey(collect)) {
            List<String> m = members(collects.get(collect));
            for (int i = 0; i < m.size(); i++) l.add(map("deviceCode", m.get(i), "sortNum", i + 1));
        }
        return map("sortNumList", l);
    }

    // ---- family sharing ----

    private Map<String, Object> share(int id) {
        for (Map<String, Object> sh : shares) if (eq(sh.get("id"), id)) return sh;
        throw new Fail(100029);
    }

    /** A family share gives all the family's devices; a device share the codes of its rooms' devices, groups and collects; shares taken as one what any of them gives. */
    private int deviceCount(List<Map<String, Object>> g) {
        Set<Object> codes = new HashSet<>();
        for (Map<String, Object> sh : g)
            if (sh.get("_given") != null) codes.addAll((List<?>) sh.get("_given"));
            else for (Map<String, Object> d : devices.values()) if (gives(sh, d)) codes.add(d.get("deviceCode"));
        return codes.size();
    }

    /** The shares of sh's family from its owner to its user, of its share type (the accepted ones only if asked): the app lists, details and unshares them as one. */
    private List<Map<String, Object>> together(Map<String, Object> sh, boolean accepted) {
        List<Map<String, Object>> g = new ArrayList<>();
        for (Map<String, Object> x : shares)
            if ((!accepted || eq(x.get("status"), 1)) && eq(x.get("familyCode"), sh.get("familyCode")) && eq(x.get("mainUserCode"), sh.get("mainUserCode"))
                    && eq(x.get("beShareUserCode"), sh.get("beShareUserCode")) && eq(x.get("shareType"), sh.get("shareType"))) g.add(x);
        return g;
    }

    private static boolean gives(Map<String, Object> sh, Map<String, Object> d) {
        return eq(sh.get("familyCode"), d.get("familyCode")) && (sh.get("_given") == null || ((List<?>) sh.get("_given")).contains(s(d, "deviceCode")));
    }

    private static List<String> given(JsonObject o) {
        if (!o.has("roomInfo") || !o.get("roomInfo").isJsonArray()) return null;
        List<String> codes = new ArrayList<>();
        for (JsonElement room : o.getAsJsonArray("roomInfo"))
            for (String k : new String[]{"deviceCodes", "groupCodes", "collectCodes"})
                if (room.getAsJsonObject().has(k)) for (JsonElement c : room.getAsJsonObject().getAsJsonArray(k)) codes.add(c.getAsString());
        return codes;
    }

    private Map<String, Object> message(String kind, String to, Map<String, Object> from, String content, Object... extra) {
        Map<String, Object> m = map("id", ++seq, "_kind", kind, "_to", to, "title", content, "content", content,
                "createTime", System.currentTimeMillis(), "createTimestamp", String.valueOf(System.currentTimeMillis()), "targetUserReceiveStatus", 0,
                "userName", s(from, "nickName"), "userHeadImg", s(from, "headImage"), "_read", false);
        m.putAll(map(extra));
        messages.add(m);
        return m;
    }

    private void sharing() {
        on(r -> {
            String json = r.f("familyShareInfo");
            JsonObject o = json != null ? JsonParser.parseString(json).getAsJsonObject() : CloudServer.GSON.toJsonTree(r.form).getAsJsonObject();
            String main = o.has("mainUserCode") ? o.get("mainUserCode").getAsString() : r.user();
            String target = o.has("beShareUserCode") ? o.get("beShareUserCode").getAsString() : null;
            String family = o.has("familyCode") ? o.get("familyCode").getAsString() : null;
            if (target == null || !users.containsKey(target)) throw new Fail(100032);
            if (eq(main, target)) throw new Fail(100010);
            Map<String, Object> f = grouping(family);
            Map<String, Object> sh = map("id", ++seq, "mainUserCode", main, "beShareUserCode", target, "familyCode", family,
                    "familyName", f.get("name"), "isWholeTime", str(o, "isWholeTime"), "startTime", str(o, "startTime"),
                    "endTime", str(o, "endTime"), "authType", str(o, "authType"), "videoAuthType", str(o, "videoAuthType"),
                    "shareType", str(o, "shareType"), "status", 0, "_given", given(o));
            shares.add(sh);
            Map<String, Object> from = users.get(main);
            message("share", target, from, s(from, "nickName") + (eq(sh.get("shareType"), 2) ? " shares the family " : " shares devices of the family ")
                    + f.get("name"), "familyCode", family,
                    "shareType", sh.get("shareType"), "type", 1, "_share", sh.get("id"));
            return null;
        }, "/app/user-family-share/addFamilyShare", "/app/appWxmp/share/addFamilyShare");
        on(r -> {
            Map<String, Object> sh = share(shareIdOf(r.i("shareMessageId")));
            Map<String, Object> from = users.get(s(sh, "mainUserCode"));
            return map("shareMesDetails", map("mainUserCode", sh.get("mainUserCode"), "mainUserHeadImg", s(from, "headImage"),
                    "mainUserName", s(from, "nickName"), "beShareUserCode", sh.get("beShareUserCode"), "familyCode", sh.get("familyCode"),
                    "familyName", sh.get("familyName"), "isWholeTime", num(sh.get("isWholeTime")), "startTime", sh.get("startTime"),
                    "endTime", sh.get("endTime"), "authType", num(sh.get("authType")), "deviceShareNum", deviceCount(List.of(sh))));
        }, "/app/user-family-share/getReceiveShareMessageDetails");
        on(r -> {
            Map<String, Object> sh = share(shareIdOf(r.i("shareMessageId")));
            sh.put("status", 1);
            markMessage(r.i("shareMessageId"), 1);
            Map<String, Object> by = users.get(s(sh, "beShareUserCode"));
            message("system", s(sh, "mainUserCode"), by, s(by, "nickName") + (eq(sh.get("shareType"), 2) ? " joined the family " : " accepted devices of the family ") + sh.get("familyName"));
            return null;
        }, "/app/user-family-share/beShareUserAgreeShareInvite", "/app/appWxmp/share/beShareUserAgreeShareInvite");
        on(r -> {
            shares.remove(share(shareIdOf(r.i("shareMessageId"))));
            markMessage(r.i("shareMessageId"), 2);
            return null;
        }, "/app/user-family-share/beShareUserRefuseShareInvite");
        on(r -> {
            String user = r.user(), family = r.f("familyCode");
            String target = r.f("userCode") != null ? r.f("userCode") : r.f("beShareUserCode"), type = r.f("shareType");
            shares.removeIf(sh -> eq(sh.get("familyCode"), family) && (type == null || eq(sh.get("shareType"), type)) && (eq(sh.get("beShareUserCode"), user)
                    || (eq(sh.get("mainUserCode"), user) && (target == null || eq(sh.get("beShareUserCode"), target)))));
            return null;
        }, "/app/user-family-share/beShareUserReleaseFamilyShare", "/app/user-family-share/mainUserReleaseFamilyShare",
                "/app/appWxmp/share/deleteFamilyShare");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> sh : shares)
                if (eq(sh.get("mainUserCode"), r.user()) && (r.f("familyCode") == null || eq(sh.get("familyCode"), r.f("familyCode"))) && together(sh, false).get(0) == sh) {
                    Map<String, Object> u = users.get(s(sh, "beShareUserCode"));
                    l.add(map("userName", s(u, "nickName"), "userCode", sh.get("beShareUserCode"), "shareType", num(sh.get("shareType")),
                            "productCount", String.valueOf(deviceCount(together(sh, false))), "userHeadImg", s(u, "headImage"),
                            "status", sh.get("status")));
                }
            return map("familyShareInfo", l);
        }, "/app/user-family-share/getMainUserFamilyShareInfo", "/app/appWxmp/share/getMainUserFamilyShareInfo");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> sh : shares)
                if (eq(sh.get("beShareUserCode"), r.user()) && eq(sh.get("status"), 1) && together(sh, true).get(0) == sh) {
                    Map<String, Object> u = users.get(s(sh, "mainUserCode"));
                    l.add(map("name", sh.get("familyName"), "familyCode", sh.get("familyCode"), "familyName", sh.get("familyName"),
                            "userName", s(u, "nickName"), "shareType", num(sh.get("shareType")), "userCode", sh.get("mainUserCode"),
                            "productCount", String.valueOf(deviceCount(together(sh, true))), "isDefault", 0));
                }
            return map("familyShareInfo", l);
        }, "/app/user-family-share/getBeShareUserReceiveFamilyShareInfo", "/app/appWxmp/share/getBeShareUserReceiveFamilyShareInfo");
        on(r -> {
            if (eq(r.f("beShareUserCode"), r.f("mainUserCode") != null ? r.f("mainUserCode") : r.user())) throw new Fail(100010);
            if (r.f("beShareUserCode") != null && !users.containsKey(r.f("beShareUserCode"))) throw new Fail(100032);
            return null;
        }, "/app/user-family-share/checkFamilyIsCanShareUser");
        on(r -> map("familyShareInfo", map("roomInfo", roomsForShare(r.f("familyCode")))),
                "/app/user-family-share/getCanShareFamilyInfo", "/v3/shareProduct/getCanShareFamilyInfo");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : devices.values()) {
                Map<String, Object> sh = null;
                for (Map<String, Object> x : shares)
                    if (gives(x, d) && eq(x.get("familyCode"), r.f("familyCode")) && eq(x.get("beShareUserCode"), r.f("beShareUserCode"))
                            && (r.f("shareType") == null || eq(x.get("shareType"), r.f("shareType")))) sh = x;
                if (sh != null)
                    l.add(map("imgUrl", d.get("logo"), "name", d.get("deviceName"), "startTime", s(sh, "startTime"),
                            "endTime", s(sh, "endTime"), "authType", num(sh.get("authType"))));
            }
            return map("shareDeviceInfo", l);
        }, "/app/user-family-share/getFamilyShareDeviceInfo", "/app/appWxmp/share/getFamilyShareDeviceInfo");
        on(r -> list(messageList("share", r.user())), "/app/user-family-share/getReceiveMessage");
        on(r -> {
            messages.removeIf(m -> eq(m.get("id"), r.i("messageId")));
            return null;
        }, "/app/user-family-share/deleteMessage");
        on(r -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> d : devices.values())
                if (eq(d.get("mainUserCode"), r.user())) {
                    int n = 0;
                    for (Map<String, Object> sh : shares) if (gives(sh, d) && eq(sh.get("status"), 1)) n++;
                    if (n > 0) mine.add(map("alreadyShareNum", n, "deviceCode", d.get("deviceCode"), "deviceName", d.get("deviceName"),
                            "deviceLogo", d.get("logo"), "surplusShareNum", Math.max(0, 10 - n)));
                }
            return map("myShareDeviceArrayInfo", mine, "familyShareArrayInfo", new ArrayList<>());
        }, "/app/product-wifi/getUserAboutDeviceShareList");
    }

    private List<Object> roomsForShare(String family) {
        List<Object> rooms = new ArrayList<>();
        for (Map<String, Object> g : groupings)
            if (eq(g.get("grade"), 2) && eq(g.get("upCode"), family)) {
                List<Object> ds = new ArrayList<>(), gs = new ArrayList<>();
                for (Map<String, Object> d : devices.values())
                    if (eq(d.get("roomCode"), g.get("code")))
                        ds.add(map("seriesCategory", String.valueOf(d.get("seriesCategory")), "productType", String.valueOf(d.get("productType")),
                                "imgUrl", d.get("logo"), "name", d.get("deviceName"), "code", d.get("deviceCode")));
                for (Map<String, Object> c : collects.values())
                    if (eq(c.get("roomCode"), g.get("code"))) gs.add(map("name", c.get("name"), "code", c.get("onlyCode")));
                rooms.add(map("roomName", g.get("name"), "roomCode", g.get("code"), "deviceInfo", ds, "groupInfo", gs, "collectInfo", new ArrayList<>()));
            }
        return rooms;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static int num(Object o) {
        try {
            return Integer.parseInt(String.valueOf(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The share a share message points at; the app passes the message id. */
    private int shareIdOf(int messageId) {
        for (Map<String, Object> m : messages) if (eq(m.get("id"), messageId) && m.get("_share") != null) return num(m.get("_share"));
        return messageId;
    }

    private void markMessage(int id, int status) {
        for (Map<String, Object> m : messages) if (eq(m.get("id"), id)) m.put("targetUserReceiveStatus", status);
    }

    // ---- messages and friends ----

    private List<Map<String, Object>> messageList(String kind, String user) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : messages) if (eq(m.get("_kind"), kind) && eq(m.get("_to"), user)) {
            m.put("_read", true);
            l.add(0, m);
        }
        return l;
    }

    private int unread(String kind, String user) {
        int n = 0;
        for (Map<String, Object> m : messages) if (eq(m.get("_kind"), kind) && eq(m.get("_to"), user) && !Boolean.TRUE.equals(m.get("_read"))) n++;
        return n;
    }

    private Map<String, Object> latest(String kind, String user) {
        Map<String, Object> last = null;
        for (Map<String, Object> m : messages) if (eq(m.get("_kind"), kind) && eq(m.get("_to"), user)) last = m;
        return last == null ? null : map("content", last.get("content"));
    }

    private Map<String, String> friendsOf(String user) {
        return friends.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private void messagesAndFriends() {
        on(r -> list(messageList("device", r.user())), "/app/product-mes/getReceiveMessage");
        on(r -> list(messageList("system", r.user())), "/app/system-mes/getReceiveMessage");
        on(r -> list(messageList("friend", r.user())), "/app/user-friend/getReceiveMessage");
        on(r -> {
            messages.removeIf(m -> eq(m.get("id"), r.i("messageId")));
            return null;
        }, "/app/product-mes/deleteMessage", "/app/system-mes/deleteMessage", "/app/user-friend/deleteMessage");
        on(r -> map("deviceUnreadNum", String.valueOf(unread("device", r.user())), "systemUnreadNum", String.valueOf(unread("system", r.user())),
                "familyShareUnreadNum", String.valueOf(unread("share", r.user()))),
                "/app/user-notice/getUserDeviceAndSystemNotice");
        on(r -> map("deviceUnread", unread("device", r.user()), "friendUnread", unread("friend", r.user()),
                "systemUnread", unread("system", r.user())), "/api/app/mes/getUnreadNum.json");
        on(r -> {
            String friend = r.f("uid");
            friendsOf(r.user()).remove(friend);
            friendsOf(friend).remove(r.user());
            return null;
        }, "/api/app/friends/delFriend.json");
        on(r -> map("systemNewMsg", latest("system", r.user()), "deviceNewMsg", latest("device", r.user()),
                "familyShareNewMsg", latest("share", r.user())), "/app/user-notice/getUserNewSystemDeviceMsg");
        on(r -> {
            kept.put("known:" + r.user() + ":" + r.f("type"), true);
            return null;
        }, "/app/system-mes/saveUserAlreadyKnowMes");
        on(r -> {
            Map<String, Object> u = byAccount(r.f("account"));
            if (u == null) throw new Fail(100009);
            if (eq(u.get("onlyCode"), r.user())) throw new Fail(100010);
            return map("userInfo", u);
        }, "/app/user-friend/searchFriend");
        on(r -> {
            String friend = r.f("friendCode");
            if (!users.containsKey(friend)) throw new Fail(100009);
            if (eq(friend, r.user())) throw new Fail(100010);
            if (friendsOf(r.user()).containsKey(friend)) throw new Fail(100011);
            message("friend", friend, users.get(r.user()), r.f("content"), "type", 1, "_from", r.user());
            return null;
        }, "/app/user-friend/addFriend");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : messages)
                if (eq(m.get("_kind"), "friend") && eq(m.get("_to"), r.user())) {
                    Map<String, Object> from = users.get(s(m, "_from"));
                    l.add(map("id", m.get("id"), "messageId", m.get("id"), "friendCode", m.get("_from"), "friendName", s(from, "nickName"),
                            "friendHeadImg", s(from, "headImage"), "content", m.get("content"), "status", m.get("targetUserReceiveStatus"),
                            "createTime", m.get("createTime")));
                }
            return list(l);
        }, "/app/user-friend/getFriendAddMyList");
        on(r -> {
            for (Map<String, Object> m : messages)
                if (eq(m.get("id"), r.i("messageId")) && eq(m.get("_kind"), "friend")) {
                    String a = s(m, "_to"), b = s(m, "_from");
                    friendsOf(a).put(b, null);
                    friendsOf(b).put(a, null);
                    m.put("targetUserReceiveStatus", 1);
                }
            return null;
        }, "/app/user-friend/agreeFriend");
        on(r -> {
            markMessage(r.i("messageId"), 2);
            return null;
        }, "/app/user-friend/rejectFriend");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, String> e : friendsOf(r.user()).entrySet()) {
                Map<String, Object> u = users.get(e.getKey());
                if (u != null) l.add(map("friendCode", e.getKey(), "friendName", u.get("nickName"), "friendRemark", e.getValue(),
                        "friendHxId", u.get("hxId"), "friendHeadImg", u.get("headImage")));
            }
            Map<String, Object> newest = null;
            for (Map<String, Object> m : messages) if (eq(m.get("_kind"), "friend") && eq(m.get("_to"), r.user()) && eq(m.get("targetUserReceiveStatus"), 0))
                newest = map("friendName", m.get("userName"), "content", m.get("content"), "friendHeadImg", m.get("userHeadImg"));
            return map("list", l, "newFriend", newest);
        }, "/app/user-friend/getMyFriendList");
        on(r -> {
            if (!friendsOf(r.user()).containsKey(r.f("friendCode"))) throw new Fail(100003);
            friendsOf(r.user()).put(r.f("friendCode"), r.f("remark"));
            return null;
        }, "/app/user-friend/updateFriendRemark");
        on(r -> {
            for (Map<String, Object> u : users.values())
                if (eq(u.get("hxId"), r.f("hxId"))) {
                    Map<String, Object> v = new LinkedHashMap<>(u);
                    v.put("friendRemark", friendsOf(r.headers.get("usercode")).get(s(u, "onlyCode")));
                    return map("userInfo", v, "friendInfo", v);
                }
            throw new Fail(100009);
        }, "/app/user-friend/getFriendInfo");
    }

    // ---- colour favourites and DIY effects ----

    private void favourites() {
        on(r -> {
            Map<String, Object> f = new LinkedHashMap<>(r.form);
            f.put("onlyCode", next("V"));
            f.putIfAbsent("userCode", r.user());
            favourites.add(f);
            return map("proDeviceColorFavorites", f);
        }, "/app/deviceColorFavorites/add");
        on(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> f : favourites) if (eq(f.get("deviceCode"), r.f("deviceCode")) && eq(f.get("userCode"), r.user())) l.add(f);
            return list(l);
        }, "/app/deviceColorFavorites/findByUserAndDevice");
        on(r -> {
            favourites.removeIf(f -> eq(f.get("onlyCode"), r.f("onlyCode")));
            return null;
        }, "/app/deviceColorFavorites/delete");
        on(r -> {
            Map<String, Object> d = new LinkedHashMap<>(r.form);
            d.put("onlyCode", next("E"));
            diys.add(d);
            return null;
        }, "/app/lighteffect/deviceDiy/add");
        on(r -> {
            for (Map<String, Object> d : filter(diys, "onlyCode", r.f("onlyCode")))
                for (String k : new String[]{"name", "img", "command", "content"}) if (r.f(k) != null) d.put(k, r.f(k));
            return null;
        }, "/app/lighteffect/deviceDiy/update");
        on(r -> {
            diys.removeIf(d -> eq(d.get("onlyCode"), r.f("onlyCode")));
            return null;
        }, "/app/lighteffect/deviceDiy/del");
        on(r -> list(filter(diys, "deviceCode", r.f("deviceCode"))), "/app/lighteffect/deviceDiy/getByDeviceCode");
    }

    // ---- cloud storage and orders (unpaid unless CloudServer.markPaid) ----

    /** id, name, price, package time, video loop days, package time unit as the package list reads it (3 a month, 4 a year). */
    private static final Object[][] PACKAGES = {{"1", "7-day video loop, monthly", "9.90", 1, 7, 3}, {"2", "30-day video loop, yearly", "199.00", 1, 30, 4}};

    Map<String, Object> order(String orderNo) {
        for (Map<String, Object> o : orders) if (eq(o.get("orderNo"), orderNo)) return o;
        return null;
    }

    private Map<String, Object> paidOrder(String device) {
        for (Map<String, Object> o : orders) if (eq(o.get("deviceCode"), device) && eq(o.get("useStatus"), "1")) return o;
        return null;
    }

    private Map<String, Object> paidCheck(Req r) {
        Map<String, Object> o = order(r.f("orderNo"));
        if (o == null) throw new Fail(100003);
        return o;
    }

    private void orders() {
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Object[] p : PACKAGES)
                l.add(map("packageId", p[0], "packageName", p[1], "packagePriceId", p[0], "priceUnit", "USD", "price", p[2],
                        "discountPrice", p[2], "packageTime", p[3], "packageTimeUnit", p[5], "videoCycleDay", String.valueOf(p[4]),
                        "payProductCode", "cloud_" + p[0]));
            return list(l);
        }, "/app/user-order-buy/getCloudPackageList");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Object[] p : PACKAGES)
                l.add(map("packageType", 1, "id", Integer.parseInt((String) p[0]), "onlyCode", p[0], "productId", "cloud_" + p[0],
                        "cycleDaysId", p[4], "cycleDays", String.valueOf(p[4]), "content", p[1], "name", p[1], "priceDescription", p[2]));
            return list(l);
        }, "/app/user-order/getCloudPackage");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Object[] p : PACKAGES) l.add(map("id", p[0], "productName", p[1], "price", p[2], "favorablePrice", p[2], "check", false));
            return map("products", l, "currentId", PACKAGES[0][0]);
        }, "/api/app/order/productList.json");
        on(r -> {
            String pkg = r.f("packagePriceId") != null ? r.f("packagePriceId") : r.f("packageCode");
            Object[] p = PACKAGES[0];
            for (Object[] x : PACKAGES) if (x[0].equals(pkg)) p = x;
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            Map<String, Object> o = map("orderNo", "O" + System.currentTimeMillis() + (++seq), "userCode", r.user(), "deviceCode", r.f("deviceCode"),
                    "deviceName", s(d, "deviceName"), "deviceSerialNum", s(d, "serialNum"), "createTime", String.valueOf(System.currentTimeMillis()), "useStatus", "0", "packageTime", p[3],
                    "packageId", p[0], "packageName", p[1], "packagePrice", p[2], "discountPrice", p[2], "packagePriceType", "USD",
                    "cycleDays", p[4], "packageTimeUnit", p[5], "orderStartTime", null, "orderEndTime", null);
            orders.add(o);
            return map("notPayOrder", o, "orderInfo", o);
        }, "/app/user-order-buy/getReadyPayOrderInfo", "/app/user-order/getReadyPayOrderInfo");
        on(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : orders)
                if (eq(o.get("userCode"), r.user()) && (r.f("deviceCode") == null || eq(o.get("deviceCode"), r.f("deviceCode")))
                        && (r.f("validType") == null || eq(o.get("useStatus"), r.i("validType") == 1 ? "1" : "2"))) l.add(o);
            Map<String, Object> paid = r.f("deviceCode") == null ? null : paidOrder(r.f("deviceCode"));
            return map("list", l, "cloudCount", String.valueOf(l.size()), "remainingTime", paid == null ? 0 : paid.get("cycleDays"),
                    "lastOrderEndTime", s(paid, "orderEndTime"));
        }, "/app/user-cloud/getDeviceOrder", "/app/user-order/getUserOrderList");
        on(r -> {
            Map<String, Object> d = devices.get(r.f("deviceCode"));
            if (d == null) throw new Fail(100002);
            return map("isMainUser", String.valueOf(d != null && eq(d.get("mainUserCode"), r.user())), "isPurchase", String.valueOf(paidOrder(r.f("deviceCode")) != null));
        }, "/app/user-order/checkDeviceIsPurchase", "/app/user-order-buy/checkDeviceIsPurchase");
        on(r -> {
            if (!eq(paidCheck(r).get("useStatus"), "1")) throw new Fail(100002);
            return null;
        }, "/app/user-order/paySuccess", "/app/user-order-buy/paySuccess");
        on(r -> map("payResult", eq(paidCheck(r).get("useStatus"), "1")), "/app/user-order-buy/checkBrainTreeStripe");
        on(r -> map("tradeStatus", eq(paidCheck(r).get("useStatus"), "1") ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY", "orderNo", r.f("orderNo")),
                "/app/user-order-buy/alipay/query4PublicKey");
        on(r -> {
            Map<String, Object> o = paidCheck(r);
            // The sign is the hex hash code of the order number followed by the package price,
            // made without any payment provider's key. The prepay id, client token and partner id
            // are fixed local strings built from the order number, unlike a live cloud, which
            // returns the values Alipay, WeChat Pay or Braintree issue for the order.
            String sign = Integer.toHexString((r.f("orderNo") + o.get("packagePrice")).hashCode());
            return map("orderNo", r.f("orderNo"), "sign", sign, "orderStr", "out_trade_no=" + r.f("orderNo") + "&total_amount=" + o.get("packagePrice") + "&sign=" + sign,
                    "appid", r.f("appId"), "partnerid", "local", "prepayid", "prepay-" + r.f("orderNo"), "noncestr", sign,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "clientToken", "local-" + r.f("orderNo"), "attrValue", "local-" + r.f("orderNo"), "amount", o.get("packagePrice"));
        }, "/app/user-order-buy/alipay/getSign", "/app/user-order-buy/alipay/getSign4PublicKey", "/app/user-order-buy/wxpay/unifiedorder",
                "/app/user-order-buy/getBrainTreeStripeAttr");
        on(r -> {
            orders.removeIf(o -> eq(o.get("orderNo"), r.f("orderNo")) && !eq(o.get("useStatus"), "1"));
            return null;
        }, "/app/user-order-buy/cancelUserOrder");
        on(r -> {
            orders.removeIf(o -> eq(o.get("deviceCode"), r.f("deviceCode")) && !eq(o.get("useStatus"), "1"));
            return null;
        }, "/app/user-order/cleanUserTodayBuyOrder", "/app/user-order-buy/cleanUserTodayBuyOrder");
        on(r -> map("payPlatformList", Arrays.asList(map("id", 1, "payMark", "3", "payPlatform", "Alipay", "payIsOpen", 1, "isDefault", 1),
                map("id", 2, "payMark", "4", "payPlatform", "WeChat Pay", "payIsOpen", 1, "isDefault", 0),
                map("id", 3, "payMark", "5", "payPlatform", "PayPal", "payIsOpen", 1, "isDefault", 0))), "/app/pay-platform/getPayPlatformList");
    }
}
