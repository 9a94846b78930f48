package cn.welnovel.lhzm.util;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * The cached home device list and the order of devices in each family and room.
 */
public class DeviceListCacheUtil {

    /**
     * Numbers the items 1, 2, ... in list order (family or room sort number) and sends that order
     * to the server in the background. sorts is a JSON array of {code, isGroup, sortCode, sortNum,
     * isFamily}, sortCode being the family or room.
     */
    public static Subscription saveDeviceListSort(List<DeviceListMultipleItem> list, String code, boolean isFamily, String reason) {
        JsonArray sorts = new JsonArray();
        if (list != null) for (int i = 0; i < list.size(); i++) {
            DevicelistInfo.DeviceInfo info = list.get(i).getDeviceInfo();
            if (info == null) continue;
            if (isFamily) info.setFamilySortNum(i + 1);
            else info.setRoomSortNum(i + 1);
            JsonObject item = new JsonObject();
            item.addProperty("code", info.isGroup() ? info.getSmallGroupCode() : info.getDeviceCode());
            item.addProperty("isGroup", info.isGroup());
            item.addProperty("sortCode", code);
            item.addProperty("sortNum", i + 1);
            item.addProperty("isFamily", isFamily);
            sorts.add(item);
        }
        LogUtil.e("DeviceListCacheUtil saveDeviceListSort " + reason + " code:" + code + " sorts:" + sorts);
        if (!HomeUtil.isLogin() || sorts.size() == 0) return null;
        return Observable.just(sorts.toString())
                .observeOn(Schedulers.io())
                .subscribe(json -> {
                    try {
                        Http.http.createApi(DeviceApi.class).setDeviceListSort(Http.getUserCode(), json).execute();
                    } catch (IOException e) {
                        LogUtil.e("DeviceListCacheUtil saveDeviceListSort failed: " + e.getMessage());
                    }
                }, throwable -> LogUtil.e("DeviceListCacheUtil saveDeviceListSort failed: " + throwable.getMessage()));
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
