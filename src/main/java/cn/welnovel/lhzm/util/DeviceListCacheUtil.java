package cn.welnovel.lhzm.util;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.blankj.utilcode.util.SPUtils;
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
     * Numbers the items in list order (family or room sort number) and remembers the order of
     * their codes under the family or room code, written on an io thread.
     */
    public static Subscription saveDeviceListSort(List<DeviceListMultipleItem> list, String code, boolean isFamily, String reason) {
        if (list == null || code == null) return null;
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            DevicelistInfo.DeviceInfo info = list.get(i).getDeviceInfo();
            if (info == null) continue;
            if (isFamily) info.setFamilySortNum(i);
            else info.setRoomSortNum(i);
            if (order.length() > 0) order.append(',');
            order.append(info.isGroup() ? info.getSmallGroupCode() : info.getDeviceCode());
        }
        return Observable.just(order.toString()).subscribeOn(Schedulers.io()).subscribe(text -> {
            SPUtils.getInstance().put("device_list_sort_" + code, text);
            LogUtil.e("DeviceListCacheUtil saveDeviceListSort " + reason + " code:" + code + " order:" + text);
        }, Throwable::printStackTrace);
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
