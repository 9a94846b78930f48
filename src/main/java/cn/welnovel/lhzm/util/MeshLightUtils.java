package cn.welnovel.lhzm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.wicom.remotecontrol.WiComRemoteControlClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshCheckConflictInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.library.http.CallBack;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rules shared by the mesh light screens: which member of a group to address, page styles from
 * the colourful page codes (1 dynamic, 2 CCT, 3 RGB, 4 white), default colours and scenes,
 * firmware version forms ("SMLOS001_A037", whose digits give 1037), timer windows and conflicts.
 */
public class MeshLightUtils {

    public enum SliderStyle {YELLOW, BLUE}

    /** Last on/off state and brightness seen per device or group code. */
    private static final Map<String, Boolean> cacheStates = new ConcurrentHashMap<>();
    private static final Map<String, Integer> cacheLums = new ConcurrentHashMap<>();
    private static long lastCommandTime;

    // ---- devices and groups ----

    private static List<DevicelistInfo.DeviceInfo> allDevices() {
        List<DevicelistInfo.DeviceInfo> list = new ArrayList<>();
        if (HomeFragment.mData != null) for (DeviceListMultipleItem item : HomeFragment.mData) {
            if (item.getDeviceInfo() != null) list.add(item.getDeviceInfo());
        }
        return list;
    }

    /** A group is addressed by its small group code, a device by its device code. */
    public static String getDeviceCodeByDeviceInfo(DevicelistInfo.DeviceInfo info) {
        return info.isGroup() ? info.getSmallGroupCode() : info.getDeviceCode();
    }

    /** Members of a group (not the group entry itself). */
    public static ArrayList<DevicelistInfo.DeviceInfo> getDeviceListByGroupCode(String groupCode) {
        ArrayList<DevicelistInfo.DeviceInfo> list = new ArrayList<>();
        if (StringUtil.isEmpty(groupCode)) return list;
        for (DevicelistInfo.DeviceInfo info : allDevices()) {
            if (!info.isGroup() && HomeUtil.isDeviceWithinGroup(groupCode, info)) list.add(info);
        }
        return list;
    }

    public static List<DevicelistInfo.DeviceInfo> getDeviceInfosByGroupCode(String groupCode) {
        return getDeviceListByGroupCode(groupCode);
    }

    private static boolean isReachable(DevicelistInfo.DeviceInfo info) {
        return info.isDeviceOnLine() || info.isGatewayOnLine() || isAlwaysOnlineMeshDevice(info);
    }

    /** The first member reachable by mesh or gateway, or null. */
    public static DevicelistInfo.DeviceInfo getGroupOnlineDevice(String groupCode) {
        for (DevicelistInfo.DeviceInfo info : getDeviceListByGroupCode(groupCode)) {
            if (isReachable(info)) return info;
        }
        return null;
    }

    /** A reachable member of the list; if none is reachable, the first one; null for an empty list. */
    public static DevicelistInfo.DeviceInfo foundOnlineDevice(List<DevicelistInfo.DeviceInfo> list, DevicelistInfo.DeviceInfo device) {
        if (ListUtil.isEmpty(list)) return device.isGroup() ? null : device;
        for (DevicelistInfo.DeviceInfo info : list) if (isReachable(info)) return info;
        return list.get(0);
    }

    public static DevicelistInfo.DeviceInfo getSingleDeviceByGroupCode(String groupCode) {
        List<DevicelistInfo.DeviceInfo> list = getDeviceListByGroupCode(groupCode);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The device code to query: for a group that of a reachable member (else the first). */
    public static String getSingleDeviceByDeviceInfo(DevicelistInfo.DeviceInfo info) {
        if (!info.isGroup()) return info.getDeviceCode();
        DevicelistInfo.DeviceInfo member = foundOnlineDevice(getDeviceListByGroupCode(info.getSmallGroupCode()), info);
        return member == null ? null : member.getDeviceCode();
    }

    public static DevicelistInfo.DeviceInfo getOnlineDeviceInfoByDeviceCode(String code, boolean isGroup) {
        return isGroup ? getGroupOnlineDevice(code) : getDeviceInfoByDeviceCode(code);
    }

    public static DevicelistInfo.DeviceInfo getDeviceInfoByDeviceCode(String deviceCode) {
        if (StringUtil.isEmpty(deviceCode)) return null;
        for (DevicelistInfo.DeviceInfo info : allDevices()) {
            if (deviceCode.equals(info.getDeviceCode()) || (info.isGroup() && deviceCode.equals(info.getSmallGroupCode())))
                return info;
        }
        return null;
    }

    public static DevicelistInfo.DeviceInfo getDeviceByDeviceCode(String deviceCode) {
        return getDeviceInfoByDeviceCode(deviceCode);
    }

    /** Mesh address of a reachable member, or -1. */
    public static int getOnlineMeshAddressByGroupCode(String groupCode) {
        DevicelistInfo.DeviceInfo info = getGroupOnlineDevice(groupCode);
        return info == null ? -1 : transformMeshAddress(info.getMeshAddress());
    }

    public static boolean groupIsContainMeshAddress(String groupCode, int meshAddress) {
        for (DevicelistInfo.DeviceInfo info : getDeviceListByGroupCode(groupCode)) {
            if (transformMeshAddress(info.getMeshAddress()) == meshAddress) return true;
        }
        return false;
    }

    public static boolean isContainDevice(ArrayList<DevicelistInfo.DeviceInfo> groupDevices, DevicelistInfo.DeviceInfo device, int meshAddress) {
        if (!device.isGroup()) return transformMeshAddress(device.getMeshAddress()) == meshAddress;
        if (groupDevices != null) for (DevicelistInfo.DeviceInfo info : groupDevices) {
            if (transformMeshAddress(info.getMeshAddress()) == meshAddress) return true;
        }
        return false;
    }

    public static List<DevicelistInfo.DeviceInfo> getMeshLightListByFamilyCode(String familyCode) {
        List<DevicelistInfo.DeviceInfo> list = new ArrayList<>();
        for (DevicelistInfo.DeviceInfo info : allDevices()) {
            if (!info.isGroup() && familyCode != null && familyCode.equals(info.getFamilyCode())
                    && (HomeUtil.isBluetoothLamp(info.getMeshAddress()) || HomeUtil.isWiCom(info.getConnectModel()))
                    && !HomeUtil.isRemote(info.getProductType()) && !HomeUtil.isPanel(info.getProductType()))
                list.add(info);
        }
        return list;
    }

    /** Devices of the home list by device code. */
    public static Map<String, DevicelistInfo.DeviceInfo> getFamilyDevicesToMap() {
        Map<String, DevicelistInfo.DeviceInfo> map = new HashMap<>();
        for (DevicelistInfo.DeviceInfo info : allDevices()) if (!info.isGroup()) map.put(info.getDeviceCode(), info);
        return map;
    }

    public static FamilyRoomInfo getGroupInfoByGroupCode(String groupCode) {
        return DBHelper.getInstance().getGroupInfo(groupCode);
    }

    /** The room the device with this code lies in. */
    public static FamilyRoomInfo getRoomInfoByDeviceCode(String deviceCode) {
        DevicelistInfo.DeviceInfo device = getFamilyDevicesToMap().get(deviceCode);
        return device == null ? null : DBHelper.getInstance().getRoomInfo(device.getRoomCode());
    }

    /** Lamps whose mesh or gateway link is not tracked (Wi-Fi and sigmesh Wi-Fi) count as online. */
    public static boolean isAlwaysOnlineMeshDevice(DevicelistInfo.DeviceInfo info) {
        return isAlwaysOnlineMeshDevice(info.getProductType(), info.getSeriesCategory(), info.getConnectModel());
    }

    public static boolean isAlwaysOnlineMeshDevice(int productType, int seriesCategory, int connectModel) {
        return HomeUtil.isSigmeshWifiLamp(connectModel) || HomeUtil.isWiFiLamp(productType, seriesCategory, connectModel);
    }

    public static boolean isSameMeshDevice(DevicelistInfo.DeviceInfo info, boolean isTelink, boolean isSigMesh, boolean isProLamp, boolean isWicom) {
        int model = info.getConnectModel();
        if (isSigMesh) return HomeUtil.isSigmeshOrSigmeshWifiLamp(model);
        if (isWicom) return HomeUtil.isWicomLamp(model);
        if (isProLamp) return HomeUtil.isProLamp(info.getProductType(), info.getSeriesCategory());
        return isTelink && HomeUtil.isBluetoothLamp(info.getMeshAddress());
    }

    /** Whether a status report comes from this single device (by MAC for pro/WiCom, by address otherwise). */
    public static boolean isSingleDeviceWhitResp(OnlineStatusEvent event, DevicelistInfo.DeviceInfo info, boolean isSigMesh, boolean isProLamp, boolean isWicom) {
        if (isProLamp || isWicom) return event.getMac() != null && event.getMac().equalsIgnoreCase(info.getDeviceMac());
        String address = isSigMesh ? info.getSigmeshAddress() : info.getMeshAddress();
        return transformMeshAddress(address) == event.getMeshAddress();
    }

    /** Whether a status report comes from a member of the group: elements maps MAC or address to index. */
    public static boolean isGroupDeviceWhitResp(OnlineStatusEvent event, Map<String, Integer> elements, boolean isProLamp, boolean isWicom) {
        if (elements == null) return false;
        if (isProLamp || isWicom) return event.getMac() != null && elements.containsKey(event.getMac().toUpperCase());
        return elements.containsKey(String.valueOf(event.getMeshAddress()));
    }

    /** Copies a status report onto the device. */
    public static void setLampStatusInfo(OnlineStatusEvent event, DevicelistInfo.DeviceInfo info) {
        if (event == null || info == null) return;
        info.setLightBrightness(event.getBrightness());
        info.setTemperature(event.getTemperature());
        info.setSceneMode(event.getSceneMode());
        info.setTenTimingId(event.getTenId());
        info.setDeviceOnLine(event.isConnected());
        info.setRGBState(event.isRgbState());
        setDeviceCacheState(getDeviceCodeByDeviceInfo(info), event.getBrightness() > 0);
    }

    // ---- addresses ----

    /** A stored mesh address as a number; 0 when missing or not numeric. */
    public static int transformMeshAddress(String meshAddress) {
        try {
            return StringUtil.isEmpty(meshAddress) ? 0 : Integer.parseInt(meshAddress.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getMeshAddress(String meshAddress) {
        return transformMeshAddress(meshAddress);
    }

    /** Where reads go: a group is read through one reachable member. */
    public static int getReadMeshAddress(DevicelistInfo.DeviceInfo info) {
        if (!info.isGroup()) return transformMeshAddress(info.getMeshAddress());
        DevicelistInfo.DeviceInfo member = getGroupOnlineDevice(info.getSmallGroupCode());
        return member == null ? transformMeshAddress(info.getMeshAddress()) : transformMeshAddress(member.getMeshAddress());
    }

    /** "AABBCCDDEEFF" or with ':' or '-' separators. */
    public static boolean isMacAddress(String text) {
        return text != null && text.matches("^([0-9A-Fa-f]{2}[:-]?){5}[0-9A-Fa-f]{2}$");
    }

    /** The lamp's own MAC is the BLE address plus one (the advertised address is one below). */
    public static String calculateNewMac(String address) {
        String hex = address.replace(":", "");
        long value = (Long.parseLong(hex, 16) + 1) & 0xFFFFFFFFFFFFL;
        return getAppendMac(String.format("%012X", value));
    }

    /** "AABBCCDDEEFF" as "AA:BB:CC:DD:EE:FF". */
    public static String getAppendMac(String mac) {
        String hex = mac.replace(":", "").toUpperCase(Locale.US);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) builder.append(':');
            builder.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return builder.toString();
    }

    // ---- page styles and colours ----

    public static ColorfulPageStyle getColorfulPageStyle(String colorfulPageCode) {
        if (StringUtil.isEmpty(colorfulPageCode)) return null;
        return getPageStyle(java.util.Arrays.asList(colorfulPageCode.split(",")));
    }

    public static ColorfulPageStyle getPageStyle(List<String> codes) {
        boolean dynamic = codes.contains("1"), cct = codes.contains("2"), rgb = codes.contains("3"), white = codes.contains("4");
        if (rgb && cct) return dynamic ? ColorfulPageStyle.DYNAMIC_RGB_CCT : ColorfulPageStyle.RGB_CCT;
        if (rgb && white) return dynamic ? ColorfulPageStyle.DYNAMIC_RGB_WHITE : ColorfulPageStyle.RGB_WHITE;
        if (rgb) return dynamic ? ColorfulPageStyle.DYNAMIC_RGB : ColorfulPageStyle.RGB;
        if (cct) return dynamic ? ColorfulPageStyle.DYNAMIC_CCT : ColorfulPageStyle.CCT;
        if (white) return dynamic ? ColorfulPageStyle.DYNAMIC_WHITE : ColorfulPageStyle.WHITE;
        return null;
    }

    /** 1 for colour lamps, 0 for white-only ones (the rhythm screen's light style). */
    public static int getLightStyle(List<String> codes) {
        return codes != null && codes.contains("3") ? 1 : 0;
    }

    private static boolean hasRgb(ColorfulPageStyle style) {
        return style != null && style.name().contains("RGB");
    }

    public static boolean isCachePageNotEmpty(CommonLightInfo info) {
        return info != null && !StringUtil.isEmpty(info.getColorfulPageCode());
    }

    /**
     * The rhythm tab shows when the lamp takes sound from the phone's or the controller's
     * microphone (its cached flags), or, with nothing cached, when the device list says it
     * supports rhythm (1). A bottom bar loses only its rhythm item.
     */
    public static void showRhythmTab(DevicelistInfo.DeviceInfo info, View tab) {
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(getDeviceCodeByDeviceInfo(info));
        boolean show = lightInfo != null ? lightInfo.getIsSupportPhoneMike() || lightInfo.getIsSupportControllerMike()
                : info.getIsSupportRhythm() == 1;
        if (tab instanceof BottomNavigationView) {
            MenuItem item = ((BottomNavigationView) tab).getMenu().findItem(R.id.tab_rhythm);
            if (item != null) item.setVisible(show);
        } else {
            tab.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Mirage needs its flag (the lamp's functions list the mirage function). */
    public static boolean isSupportMirage(CommonLightInfo info, int seriesCategory) {
        return info != null && info.getIsSupportMirage();
    }

    /** Modes need the colour page (code 3) among the lamp's pages. */
    public static boolean isSupportMode(CommonLightInfo info, int seriesCategory) {
        return info != null && !StringUtil.isEmpty(info.getColorfulPageCode())
                && java.util.Arrays.asList(info.getColorfulPageCode().split(",")).contains("3");
    }

    /** Device brightness (0-100, below 1 when off; a mesh lamp in colour mode reports 100 more) as a slider value of 1-100. */
    public static int getBrightness(int brightness) {
        return Math.max(1, Math.min(100, brightness > 100 ? brightness - 100 : brightness));
    }

    private static final int[] RGB_BLOCK = {0xFFFF0000, 0xFFFF7F00, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFF8B00FF};

    public static ArrayList<ColorInfo> getRGBDefaultColorBlock(Context context) {
        ArrayList<ColorInfo> list = new ArrayList<>();
        for (int color : RGB_BLOCK) list.add(new ColorInfo(color));
        return list;
    }

    /** Five temperatures from warm (0) to cold (100); warm-blue lamps go from warm to blue. */
    public static ArrayList<ColorInfo> getCCTDefaultColorBlock(Context context, boolean isWarmBlue) {
        ArrayList<ColorInfo> list = new ArrayList<>();
        for (int temp = 0; temp <= 100; temp += 25) {
            int color = isWarmBlue ? getWarmBlueColorByTemp(context, temp) : getCCTColorByTemp(context, temp);
            list.add(new ColorInfo(color, temp, 100));
        }
        return list;
    }

    public static ArrayList<ColorInfo> getWhiteDefaultColorBlock(Context context) {
        ArrayList<ColorInfo> list = new ArrayList<>();
        for (int brig = 20; brig <= 100; brig += 20) list.add(new ColorInfo(getWhiteColorByBrig(context, brig), 255, brig));
        return list;
    }

    private static int blend(int from, int to, float ratio) {
        ratio = Math.max(0, Math.min(1, ratio));
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio));
    }

    /** Display colour of a colour temperature percent: 0 warm amber, 100 cold white. */
    public static int getCCTColorByTemp(Context context, int temp) {
        return blend(0xFFFFB74D, 0xFFE3F2FD, temp / 100f);
    }

    /** Warm-blue lamps: 0 warm amber, 100 blue. */
    public static int getWarmBlueColorByTemp(Context context, int temp) {
        return blend(0xFFFFB74D, 0xFF2196F3, temp / 100f);
    }

    /** Grey at low brightness up to white at full. */
    public static int getWhiteColorByBrig(Context context, int brightness) {
        return blend(0xFF9E9E9E, 0xFFFFFFFF, brightness / 100f);
    }

    /** Evenly spaced Kelvin values from min to max (five of them). */
    public static List<Integer> getDefaultCctValues(int max, int min, boolean isWarmBlue) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) list.add(min + (max - min) * i / 4);
        return list;
    }

    /** "2700-6500" (or "2700,6500") as [2700, 6500]; empty when not parsable. */
    public static List<Integer> cutTemperatureValue(String text) {
        List<Integer> list = new ArrayList<>();
        if (StringUtil.isEmpty(text)) return list;
        for (String part : text.split("[-,~]")) {
            String digits = part.replaceAll("\\D", "");
            if (!digits.isEmpty()) list.add(Integer.parseInt(digits));
        }
        return list.size() >= 2 ? list : new ArrayList<>();
    }

    /** The lamp's [min, max] Kelvin: its own colour temperature, else 2700-6500. */
    public static List<Integer> getTemperatureRange(DevicelistInfo.DeviceInfo info) {
        List<Integer> range = cutTemperatureValue(info.getColorTemperature());
        if (range.size() < 2) {
            range = new ArrayList<>();
            range.add(2700);
            range.add(6500);
        }
        return range;
    }

    /** Music sensitivity 0-100 as the minimum volume in dB a beat needs (100 = most sensitive). */
    public static int getRhythmSensitiv(int value) {
        return 20 + (100 - Math.max(0, Math.min(100, value))) * 60 / 100;
    }

    /** Throttle for slider streams: true at most once per interval (ms). */
    public static synchronized boolean isCanSendCommand(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastCommandTime < interval) return false;
        lastCommandTime = now;
        return true;
    }

    public static boolean isFollowLightStyle(int mode) {
        return mode == MeshConfig.FOLLOW_THE_LIGHT
                || (mode >= MeshConfig.FOLLOW_LIGHT_MODE_RAINBOW && mode <= MeshConfig.FOLLOW_LIGHT_MODE_LINE);
    }

    /** Colours as hex "RRGGBB" strings, in pairs (one append frame each: RGB_value1, RGB_value2). */
    public static List<List<String>> getColorsSendList(List<Integer> colors) {
        List<List<String>> result = new ArrayList<>();
        List<String> current = null;
        for (Integer color : colors) {
            if (current == null || current.size() == 2) {
                current = new ArrayList<>();
                result.add(current);
            }
            current.add(String.format("%06X", color & 0xFFFFFF));
        }
        return result;
    }

    /** A strip's channel order ("RGB", "GRB", ...) as its index among the six orders. */
    public static int getSerialRgbNum(String order) {
        String[] orders = {"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};
        for (int i = 0; i < orders.length; i++) if (orders[i].equalsIgnoreCase(order)) return i;
        return 0;
    }

    public static int getRadix(int scale) {
        return scale == 16 ? 16 : 10;
    }

    public static int getRssiIcon(int rssi) {
        if (rssi >= -55) return R.drawable.ic_wifi_strength_4;
        if (rssi >= -65) return R.drawable.ic_wifi_strength_3;
        if (rssi >= -75) return R.drawable.ic_wifi_strength_2;
        if (rssi >= -85) return R.drawable.ic_wifi_strength_1;
        return R.drawable.ic_wifi_strength_0;
    }

    public static void setSeekBarSliderStyle(Context context, SeekBar seekBar, SliderStyle style, boolean isPressed) {
        int id = style == SliderStyle.YELLOW ? (isPressed ? R.mipmap.icon_seekbar_lump_touch_temperature : R.mipmap.icon_seekbar_lump_temperature)
                : (isPressed ? R.mipmap.icon_seekbar_lump_touch : R.mipmap.icon_seekbar_lump);
        seekBar.setThumb(ContextCompat.getDrawable(context, id));
    }

    // ---- scenes ----

    /** Default scenes 1-4 are white scenes; colour lamps add 5-8. */
    private static List<Integer> defaultScenes(ColorfulPageStyle style) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= (hasRgb(style) ? 8 : 4); i++) ids.add(i);
        return ids;
    }

    public static List<Integer> getTelinkScenesIds(ColorfulPageStyle style) {
        return defaultScenes(style);
    }

    public static List<Integer> getSigmeshScenesIds(ColorfulPageStyle style) {
        return defaultScenes(style);
    }

    public static List<Integer> getWicomScenesIds(ColorfulPageStyle style) {
        return defaultScenes(style);
    }

    public static List<Integer> getProLightDefaultScenesIds(ColorfulPageStyle style) {
        return defaultScenes(style);
    }

    /** Icons 1-8 repeat along the scene ids. */
    public static int getSceneDefaultIconId(int sceneId) {
        return (Math.max(sceneId, 1) - 1) % 8 + 1;
    }

    /** String resource "scene_default_&lt;id&gt;", else "Scene &lt;id&gt;". */
    public static String getSceneDefaultName(Context context, int sceneId) {
        String name = StringUtil.getResName(context, "scene_default_" + sceneId);
        return StringUtil.isEmpty(name) ? context.getString(R.string.scene020) + " " + sceneId : name;
    }

    public static List<CommonLightScenesInfo.PackageSceneInfo> getDefaultScenes(Context context, List<Integer> sceneIds, ColorfulPageStyle style) {
        List<CommonLightScenesInfo.PackageSceneInfo> list = new ArrayList<>();
        CommonLightScenesInfo holder = new CommonLightScenesInfo();
        for (Integer id : sceneIds) {
            CommonLightScenesInfo.PackageSceneInfo scene = holder.new PackageSceneInfo(getSceneDefaultName(context, id), getSceneDefaultIconId(id), id);
            int[] factory = getFactoryScene(id);
            scene.setSceneType(factory[0]);
            scene.setRgbBri(factory[1]);
            if (factory[0] == 2) {
                scene.setCct(factory[2]);
                scene.setCctBri(factory[1]);
            } else {
                scene.setRgb(Color.rgb(factory[3], factory[4], factory[5]));
            }
            list.add(scene);
        }
        return list;
    }

    /**
     * The lamps' own scene of that id, which the default scenes run: type (2 white, 3 colour), brightness, colour
     * temperature, r, g, b. 1-4 white, dimmer and warmer; 5-8 red, green, blue, orange.
     */
    public static int[] getFactoryScene(int sceneId) {
        int id = (Math.max(sceneId, 1) - 1) % 8 + 1;
        if (id <= 4) return new int[]{2, 100 - 20 * (id - 1), 100 - 25 * (id - 1), 0, 0, 0};
        int[][] colours = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}, {255, 160, 0}};
        int[] c = colours[id - 5];
        return new int[]{3, 100, 0, c[0], c[1], c[2]};
    }

    /** Removes a light strip's scene configuration on the server (fire and forget). */
    public static void deleteLightBeltSceneConfigureInfo(String deviceCode, DeviceApi api) {
        if (api == null || StringUtil.isEmpty(deviceCode)) return;
        api.setDeviceConfigItem(deviceCode, "", null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    public static String getNameByLanguage(String cn, String en, String jp, String de, String fr, String es, String it, String ru) {
        String language = Locale.getDefault().getLanguage();
        String name;
        switch (language) {
            case "zh": name = cn; break;
            case "ja": name = jp; break;
            case "de": name = de; break;
            case "fr": name = fr; break;
            case "es": name = es; break;
            case "it": name = it; break;
            case "ru": name = ru; break;
            default: name = en;
        }
        return StringUtil.isEmpty(name) ? en : name;
    }

    // ---- cached state ----

    public static void setDeviceCacheState(String code, boolean isOpen) {
        if (code != null) cacheStates.put(code, isOpen);
    }

    public static boolean getDeviceCacheState(String code) {
        Boolean state = code == null ? null : cacheStates.get(code);
        return state != null && state;
    }

    public static void setDeviceCacheLum(String code, int lum) {
        if (code != null) cacheLums.put(code, lum & 0xFF);
    }

    /** Last brightness seen, 100 when unknown. */
    public static int getDeviceCacheLum(String code) {
        Integer lum = code == null ? null : cacheLums.get(code);
        return lum == null ? 100 : lum;
    }

    // ---- firmware versions ----

    /** The digits of a text ("SMLOS001_A037" gives "001037"). */
    public static String getNumberByString(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /** The version number: the digits as a number ("SMLOS001_A037" and "1.0.37" give 1037). */
    public static int getDeviceFirmwareVersion(String version) {
        String digits = getNumberByString(version);
        if (digits.isEmpty()) return 0;
        if (digits.length() > 9) digits = digits.substring(digits.length() - 9);
        return Integer.parseInt(digits);
    }

    /** Whether a firmware URL's file name, after its last '/', holds two '_' around its version. */
    public static boolean hasVersionTail(String url) {
        int slash = url.lastIndexOf('/');
        int underscore = url.lastIndexOf('_');
        return slash >= 0 && underscore > slash && url.lastIndexOf('_', underscore - 1) > slash;
    }

    /**
     * The server's form "SMLOS001_A037": fixed-size device text without NULs or blanks, upper case,
     * '_' before the last four characters.
     */
    public static String packageFirmwareVersion(String version) {
        if (version == null) return "";
        String v = version.replace("\0", "").trim().toUpperCase(Locale.US);
        if (v.endsWith(".BIN")) v = v.substring(0, v.length() - 4);
        if (!v.contains("_") && v.length() > 4 && Character.isLetter(v.charAt(v.length() - 4)))
            v = v.substring(0, v.length() - 4) + "_" + v.substring(v.length() - 4);
        return v;
    }

    public static String packageDeviceFirmwareVersion(String version) {
        return packageFirmwareVersion(version);
    }

    public static String getRequestFirmwareVersion(String version) {
        return packageFirmwareVersion(version);
    }

    /** Whether the server's version is newer than the device's. */
    public static boolean compareFirmwareVersion(String serverVersion, String deviceVersion) {
        if (StringUtil.isEmpty(serverVersion) || StringUtil.isEmpty(deviceVersion)) return false;
        return getDeviceFirmwareVersion(serverVersion) > getDeviceFirmwareVersion(deviceVersion);
    }

    /** Firmware above the old line (1061) knows the newer dynamic modes. */
    public static boolean isNewFirmwareVersion(DevicelistInfo.DeviceInfo info) {
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(getDeviceCodeByDeviceInfo(info));
        return lightInfo != null && getDeviceFirmwareVersion(lightInfo.getDeviceVersion()) > MeshConfig.OLD_DEVICE_FIRMWARE_VERSION;
    }

    /** Remotes of batch numbers before 2020 use the old key layout. */
    public static boolean isOldVersionRemoteControl(String productNum) {
        String digits = getNumberByString(productNum);
        return digits.length() >= 4 && Integer.parseInt(digits.substring(0, 4)) < 2020;
    }

    // ---- timers ----

    /** Whether the end lies on the next day (end not after start: equal times run to the next day). */
    public static boolean isTomorrow(int startHour, int startMinute, int endHour, int endMinute) {
        return endHour * 60 + endMinute <= startHour * 60 + startMinute;
    }

    private static boolean inWindow(int minute, int start, int end) {
        return start < end ? (minute >= start && minute < end) : (minute >= start || minute < end);
    }

    /** Whether now lies in the window start-end (which may cross midnight). */
    public static boolean checkCurrentTimeAndTimeDomainConflict(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar now = Calendar.getInstance();
        return inWindow(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE), startHour * 60 + startMinute, endHour * 60 + endMinute);
    }

    /** Whether the timer is running now: in its window on a repeat day (128 = no repeat, today). */
    public static boolean checkTimeContain(int startHour, int startMinute, int endHour, int endMinute, int repeat) {
        int today = DateUtils.getWeekBinary(DateUtils.getTodayWeek());
        return (repeat == 128 || (repeat & today) != 0) && checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute);
    }

    /**
     * Whether the moment delay seconds from now falls inside the timer window on one of its repeat
     * days (128 = once, today); with isCheckToday only today counts.
     */
    public static boolean checkDateConflictPoint(boolean isCheckToday, int delay, int startHour, int startMinute, int endHour, int endMinute, int repeat, int type) {
        Calendar point = Calendar.getInstance();
        point.add(Calendar.SECOND, delay);
        int week = DateUtils.getWeekBinary(point.get(Calendar.DAY_OF_WEEK) - 1);
        boolean dayMatches = repeat == 128 || (repeat & week) != 0;
        if (isCheckToday) dayMatches &= point.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return dayMatches && inWindow(point.get(Calendar.HOUR_OF_DAY) * 60 + point.get(Calendar.MINUTE),
                startHour * 60 + startMinute, endHour * 60 + endMinute);
    }

    /** Two weekly timers conflict when they share a day and their windows overlap. */
    public static boolean checkDateConflict(MeshCheckConflictInfo info) {
        int newDays = info.getNewRe() == 128 ? DateUtils.getWeekBinary(DateUtils.getTodayWeek()) : info.getNewRe();
        int oldDays = info.getOldRe() == 128 ? DateUtils.getWeekBinary(DateUtils.getTodayWeek()) : info.getOldRe();
        if ((newDays & oldDays & 0x7F) == 0) return false;
        int ns = info.getNewSh() * 60 + info.getNewSm(), ne = info.getNewEh() * 60 + info.getNewEm();
        int os = info.getOldSh() * 60 + info.getOldSm(), oe = info.getOldEh() * 60 + info.getOldEm();
        return inWindow(ns, os, oe) || inWindow(os, ns, ne) || ns == os;
    }

    /** The conflicting timer's window, e.g. "08:00-10:00". */
    public static String getConflictDescribe(Context context, MeshCheckConflictInfo info) {
        return formatTimingTimeSlot(context, info.getOldSh(), info.getOldSm(), info.getOldEh(), info.getOldEm());
    }

    public static String getConflictDescribe(Context context, int startHour, int startMin, int endHour, int endMin) {
        return formatTimingTimeSlot(context, startHour, startMin, endHour, endMin);
    }

    /** "HH:mm-HH:mm", hour 24 shown as 00. */
    public static String formatTimingTimeSlot(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        return fomatString(startHour % 24, startMinute) + "-" + fomatString(endHour % 24, endMinute);
    }

    public static String fomatString(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    // ---- remotes and panels ----

    /** Binds a remote key to the group (control group 0x01, the group's address as effect). */
    public static void setRemoteDataToDevice(int groupAddress, int remoteAddress, int key, boolean meshOnline, boolean gatewayOnline, boolean isOldVersion, ControllerConfigureInfo.PackageControllerInfo info) throws InterruptedException {
        int keymap = isOldVersion ? key & 0xFF : key;
        RemoteControlClient.getInstance().addRemoteBasic(groupAddress, 1, keymap, remoteAddress, 0x01, groupAddress & 0xFF, meshOnline, gatewayOnline);
    }

    public static void setRemoteDataToDeviceForWiCom(String deviceMac, String remoteAddress, int key, ControllerConfigureInfo.PackageControllerInfo info) throws InterruptedException {
        WiComRemoteControlClient.getInstance().bindGroup(deviceMac, remoteAddress, key);
    }

    /** Group keys are stored as two bytes by older remotes; keeps only the low byte. */
    public static void doubleByteToSingleByte(ArrayList<ControllerConfigureInfo.PackageControllerInfo> list) {
        if (list != null) for (ControllerConfigureInfo.PackageControllerInfo info : list) info.setKeymap(info.getKeymap() & 0xFF);
    }

    public static ControllerConfigureInfo.PackageControllerInfo getControllerInfoByAddress(ArrayList<ControllerConfigureInfo.PackageControllerInfo> list, int meshAddress, String mac) {
        if (list != null) for (ControllerConfigureInfo.PackageControllerInfo info : list) {
            if (info.getGroupMeshAddress() == meshAddress || (mac != null && mac.equalsIgnoreCase(info.getDeviceMac()))) return info;
        }
        return null;
    }

    /** The entry binding that WiCom lamp to that key, or null. */
    public static ControllerConfigureInfo.PackageControllerInfo filterControllerInfoByWiComDevice(ArrayList<ControllerConfigureInfo.PackageControllerInfo> list, String mac, int key) {
        if (list != null && mac != null) for (ControllerConfigureInfo.PackageControllerInfo info : list) {
            if (info.getKeymap() == key && mac.equalsIgnoreCase(info.getDeviceMac())) return info;
        }
        return null;
    }

    /** The entry another key has already bound to the device's address. */
    public static ControllerConfigureInfo.PackageControllerInfo getBoundDeviceFromOtherKey(ArrayList<ControllerConfigureInfo.PackageControllerInfo> list, String deviceAddress) {
        if (list != null) for (ControllerConfigureInfo.PackageControllerInfo info : list) {
            if (String.valueOf(info.getGroupMeshAddress()).equals(deviceAddress) || (deviceAddress != null && deviceAddress.equalsIgnoreCase(info.getDeviceMac())))
                return info;
        }
        return null;
    }

    /**
     * type 1 a key bound to a group or lamp: adds the entry when bound, removes it when unbound; 2 a scene, 3 the
     * night light, 4 and 5 the timing keys: set on the entry bound to the same lamp (a WiCom lamp's MAC, else the mesh address).
     */
    public static void setControllerConfigureInfo(int type, boolean isBind, ArrayList<ControllerConfigureInfo.PackageControllerInfo> list, ControllerConfigureInfo.PackageControllerInfo info) {
        if (list == null || info == null) return;
        if (type != 1) {
            for (ControllerConfigureInfo.PackageControllerInfo item : list) {
                if (info.getDeviceMac() != null ? !info.getDeviceMac().equalsIgnoreCase(item.getDeviceMac())
                        : item.getGroupMeshAddress() != info.getGroupMeshAddress()) continue;
                if (type == 2) {
                    if (item.getSceneInfos() == null) item.setSceneInfos(new ArrayList<>());
                    item.getSceneInfos().removeIf(scene -> scene.getKeymap() == info.getSceneInfos().get(0).getKeymap());
                    if (isBind) item.getSceneInfos().addAll(info.getSceneInfos());
                } else if (type == 3) {
                    item.setNightLightState(isBind);
                    item.setNightLight(info.getNightLight());
                } else if (type == 4) {
                    item.setTiming15State(isBind);
                    item.setWhiteLight(info.getWhiteLight());
                } else {
                    item.setTiming30State(isBind);
                    item.setCountdown(info.getCountdown());
                }
            }
            return;
        }
        Iterator<ControllerConfigureInfo.PackageControllerInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ControllerConfigureInfo.PackageControllerInfo item = iterator.next();
            if (item.getKeymap() == info.getKeymap() && (type != 1 || item.isGroup() == info.isGroup())) iterator.remove();
        }
        if (isBind) list.add(info);
    }

    /** A binding whose group or device is no longer in the home list. */
    public static boolean deviceStateChange(ControllerConfigureInfo.PackageControllerInfo info) {
        return info.isGroup() ? getDeviceListByGroupCode(info.getGroupCode()).isEmpty() : getDeviceInfoByDeviceCode(info.getGroupCode()) == null;
    }

    /** Saves the remote's configuration to the server. */
    public static void updateDatabaseRemoteConfigInfo(ArrayList<ControllerConfigureInfo.PackageControllerInfo> list, DevicelistInfo.DeviceInfo info, DeviceApi api, Gson gson) {
        ControllerConfigureInfo configureInfo = new ControllerConfigureInfo();
        configureInfo.setGroups(list);
        api.setDeviceConfigItem(info.getDeviceCode(), gson.toJson(configureInfo), null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    /** Drops the stored panel and remote bindings that point at a removed device. */
    public static void clearDeviceBoundControllerConfig(String deviceCode) {
        DBHelper.getInstance().deleteDeviceSynchDevices(deviceCode);
    }

    public static void updatePanelConfigureInfoByDeviceCode(String deviceCode) {
        clearDeviceBoundControllerConfig(deviceCode);
    }

    /**
     * Sigmesh and WiCom lamps join up to 8 groups, other lamps one. When the device is already in
     * that many, the limit is shown in a dialog and true is returned.
     */
    public static boolean createGroupMaxShowDialog(Context context, int connectModel, int groupCount) {
        int max = HomeUtil.isSigmeshOrSigmeshWifiLamp(connectModel) || HomeUtil.isWicomLamp(connectModel) ? 8 : 1;
        if (groupCount < max) return false;
        DialogUtil.showNormalConfirmDialog(context, null, context.getString(R.string.add42, groupCount, max), (String) null);
        return true;
    }
}
