/*
 * Keeps an in-memory cache, keyed by family code, of each family's list items (small groups plus
 * devices), and keeps the family-level and room-level sort numbers of those items consistent.
 * initDevices fills the cache from the database families on an io thread. On the non-cache path it
 * also renumbers unsorted items and saves the family and room orders through DeviceListCacheUtil.
 * The later mutators read the cached lists from the static map and edit them in place, so they
 * only see data once initDevices has stored it. Family lists are ordered by familySortNum and room
 * lists by roomSortNum, both through deviceListSort.
 */
package cn.welnovel.lhzm.manger;

import android.text.TextUtils;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.base.baserx.RxSchedulers;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.DeviceListCacheUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;

import com.cyvelia.sigmeshlib.utils.Utils;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceInfoManager {
    private volatile static DeviceInfoManager deviceInfoManager;
    /**
     * Static, so the cache is shared by every instance and outlives the singleton reset in
     * clearMap; only clearMap or initDevices replace entries. The ConcurrentHashMap lets io-thread
     * writes in initDevices and main-thread lookups touch the map at the same time.
     */
    private static volatile Map<String, ArrayList<DeviceListMultipleItem>> maps = new ConcurrentHashMap<>(); //key:familyCode ，value:DeviceItem

    private DeviceInfoManager() {
    }

    // 单例模式
    public static DeviceInfoManager getInstance() {
        // Double-checked locking: the volatile field lets a caller that skips the lock still see a
        // fully built instance.
        if (deviceInfoManager == null) {
            synchronized (DeviceInfoManager.class) {
                if (deviceInfoManager == null) {
                    deviceInfoManager = new DeviceInfoManager();
                }
            }
        }
        return deviceInfoManager;
    }

    /**
     * Emits one Boolean per family from getFamilyList(1), true when that family is the default
     * family; with no families it emits a single true. When `is` is true the built lists are
     * cached as they are. When false, unsorted items are renumbered and the orders are saved.
     */
    public Observable<Boolean> initDevices(final boolean is) {
        List<FamilyRoomInfo> list = DBHelper.getInstance().getFamilyList(1);
        if (ListUtil.isEmpty(list)) {
            return Observable.just("null").map(data -> {
                return true;
            });
        }
        // Each family is processed on the io scheduler, and results are delivered through the
        // given main-thread scheduler helper.
        return Observable.from(list)
                .observeOn(Schedulers.io())
                .map(familyRoomInfo -> {
                    ArrayList<DeviceListMultipleItem> devices = DeviceInfoManager.getInstance().getFamilyDeviceList(familyRoomInfo.getCode(), is);
                    // The old entry is always dropped, so a family whose device list is now empty
                    // does not keep stale items.
                    maps.remove(familyRoomInfo.getCode());
                    if (ListUtil.isEmpty(devices)) {
                        maps.remove(familyRoomInfo.getCode());
                        // An empty family still gets an empty list, so lookups for it return a
                        // list rather than null.
                        maps.put(familyRoomInfo.getCode(), new ArrayList<>());
                    } else {
                        // The list put in the map is the same object reordered below, so the cache
                        // ends up holding the renumbered, sorted order.
                        maps.put(familyRoomInfo.getCode(), devices);

                        if (is) {
                            return DeviceInfoManager.getInstance().isDefaultFamily(familyRoomInfo);
                        } else {
                            ArrayList<DeviceListMultipleItem> mNoSortDeviceInfoList = new ArrayList<>();
                            ArrayList<DeviceListMultipleItem> mSortDeviceInfoList = new ArrayList<>();
                            List<String> roomCodes = new ArrayList<>();
                            int mIndex = 1;//Smallest starting value
                            for (DeviceListMultipleItem item : devices) {
                                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                                // Both numbers zero means never sorted; such items get consecutive
                                // numbers from 1 in list order. Example: A(0,0), B(3,2), C(0,0)
                                // gives A=1 and C=2, and B goes to the sorted list.
                                if (deviceInfo.getFamilySortNum() == 0 && deviceInfo.getRoomSortNum() == 0) {
                                    deviceInfo.setFamilySortNum(mIndex);
                                    deviceInfo.setRoomSortNum(mIndex);
                                    mNoSortDeviceInfoList.add(item);
                                    mIndex++;
                                } else {
                                    mSortDeviceInfoList.add(item);
                                }

                                // Each distinct room code is kept once, so every room's order is
                                // saved only once below.
                                if (!roomCodes.contains(deviceInfo.getRoomCode())) {
                                    roomCodes.add(deviceInfo.getRoomCode());
                                }
                            }
                            devices.clear();
                            if (!ListUtil.isEmpty(mNoSortDeviceInfoList)) {
                                //Indicate that there are devices without sorting
                                devices.addAll(mNoSortDeviceInfoList);

                                // Already sorted items are shifted past the new ones. With two
                                // unsorted items, B's (3,2) becomes (5,4), so A=1 and C=2 sort
                                // ahead of it while sorted items keep their relative order.
                                int currSize = mNoSortDeviceInfoList.size();
                                for (DeviceListMultipleItem item : mSortDeviceInfoList) {
                                    DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                                    deviceInfo.setFamilySortNum(currSize + deviceInfo.getFamilySortNum());
                                    deviceInfo.setRoomSortNum(currSize + deviceInfo.getRoomSortNum());
                                }
                            }
                            devices.addAll(mSortDeviceInfoList);
                            // The family order is sorted by familySortNum and saved under the
                            // family code. Each room's slice is then sorted by roomSortNum and
                            // saved under its room code.
                            DeviceInfoManager.getInstance().deviceListSort(devices, true);
                            DeviceListCacheUtil.saveDeviceListSort(devices, familyRoomInfo.getCode(), true, "Family initDevices");
                            for (String roomCode : roomCodes) {
                                List<DeviceListMultipleItem> childData = HomeUtil.getRoomDeviceListWithGroup(devices, roomCode);
                                DeviceInfoManager.getInstance().deviceListSort(childData, false);
                                DeviceListCacheUtil.saveDeviceListSort(childData, roomCode, false, "Room initDevices");
                            }
                        }

                    }

                    // Reached for empty families and for the renumbering path; the cache-data path
                    // returns the same value earlier.
                    return DeviceInfoManager.getInstance().isDefaultFamily(familyRoomInfo);
                })
                .compose(RxSchedulers.rxSchedulerHelper(AndroidSchedulers.mainThread()));

    }

    /**
     * Orders families as: the current user's default family, then the user's other families, then
     * families owned by other users. Within each group the input order is kept. A new list is
     * returned and the input is not changed.
     */
    public List<FamilyRoomInfo> getFamilyInfoListSort(List<FamilyRoomInfo> list) {
        List<FamilyRoomInfo> mDefaultFamilys = new ArrayList<>();
        List<FamilyRoomInfo> mFamilys = new ArrayList<>();
        List<FamilyRoomInfo> mThirdFamilys = new ArrayList<>();
        FamilyRoomInfo defaultInfo = null;
        for (FamilyRoomInfo info : list) {
            if (info.getUserCode().equals(Http.getUserCode())) {
                if (info.getIsDefault() == 1) {
                    defaultInfo = info;
                } else {
                    mFamilys.add(info);
                }
            } else {
                mThirdFamilys.add(info);
            }
        }
        if (defaultInfo != null) {
            mDefaultFamilys.add(defaultInfo);
        }
        if (!ListUtil.isEmpty(mFamilys)) {
            mDefaultFamilys.addAll(mFamilys);
        }
        if (!ListUtil.isEmpty(mThirdFamilys)) {
            mDefaultFamilys.addAll(mThirdFamilys);
        }
        return mDefaultFamilys;
    }


    public boolean isDefaultFamily(FamilyRoomInfo familyRoomInfo) {
        // True only when isDefault is 1 and the family either belongs to the current user or
        // nobody is logged in.
        return familyRoomInfo.getIsDefault() == 1 && (familyRoomInfo.getUserCode().equals(Http.getUserCode()) || !HomeUtil.isLogin());
    }


    /**
     * Removes the first cached item with this device code from the family's list, then removes
     * that item from HomeFragment.mData. Empty codes, an empty map or a family with no cached list
     * end the call early.
     */
    public void removeDevice(String familyCode, String deviceCode) {
        if (TextUtils.isEmpty(familyCode) || TextUtils.isEmpty(deviceCode)) {
            return;
        }
        if (maps == null || maps.size() == 0) {
            return;
        }
        List<DeviceListMultipleItem> items = maps.get(familyCode);
        if (ListUtil.isEmpty(items)) {
            return;
        }
        DeviceListMultipleItem item = null;
        // The loop breaks right after the removal, so the shifted indexes are never used again.
        for (int i = 0; i < items.size(); i++) {
            if (deviceCode.equals(items.get(i).getDeviceInfo().getDeviceCode())) {
                item = items.get(i);
                items.remove(item);
                break;
            }
        }

        HomeFragment.mData.remove(item);
    }

    /**
     * Builds the device list of a family: its small groups first, then its devices, with room names filled in.
     */
    private ArrayList<DeviceListMultipleItem> getFamilyDeviceList(String familyCode, boolean isCacheData) {
        // Returned as is for an empty family code.
        ArrayList<DeviceListMultipleItem> itemList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(familyCode)) {
                return itemList;
            }
            //Query all small groups of this family
            List<FamilyRoomInfo> groupList = DBHelper.getInstance().getGroupListByUpSCode(familyCode);
            // Each small group of the family becomes a pseudo device item that carries the group's
            // codes, addresses, sort numbers and auth types.
            if (!ListUtil.isEmpty(groupList)) {
                //Add a classification group
                for (FamilyRoomInfo info : groupList) {
                    DevicelistInfo infos = new DevicelistInfo();
                    DevicelistInfo.DeviceInfo device = infos.new DeviceInfo();
                    device.setDeviceName(info.getName());
                    device.setFamilyCode(info.getUpSCode());
                    device.setRoomCode(info.getUpCode());
                    device.setSmallGroupCode(info.getCode());
                    device.setMeshAddress(info.getUserMeshAddress());
                    device.setSigmeshAddress(info.getSigmeshAddress());
                    // The group's Wicom id is stored as a MAC-like string built by getWicomGroup.
                    device.setDeviceMac(getWicomGroup(info.getWicomId()));
                    device.setCollectInfo(info.getIsCollectInfo());
                    device.setRoomSortNum(info.getRoomSortNum());
                    device.setFamilySortNum(info.getFamilySortNum());
                    device.setCollectInfo(info.getIsCollectInfo());
                    device.setAuthType(info.getAuthType());
                    device.setVideoAuthType(info.getVideoAuthType());
                    HomeUtil.getGroupsDeviceInfo(device, info.getCode());
                    // Groups are wrapped with item type 5 and listed only when HomeUtil reports at
                    // least one member device. The brightness step below still runs on unlisted
                    // groups.
                    DeviceListMultipleItem item = new DeviceListMultipleItem(5, device);
                    if (device.getGroupDeviceNum() > 0) {
                        itemList.add(item);
                    }
                    if (!isCacheData) {
                        // On non-cache builds, a group whose code equals the app's
                        // actionGroupCode, ignoring case, is shown at brightness 100.
                        String actionGroupCode = MyApplication.getApp().actionGroupCode;
                        LogUtil.e("actionGroupCode_group:" + actionGroupCode + " ,name:" + info.getName() + " ,groupCode:" + info.getCode());
                        if (!StringUtil.isEmpty(actionGroupCode) && info.getCode().equalsIgnoreCase(actionGroupCode)) {
                            device.setLightBrightness(100);
                        }
                    }
                }
            }
            // The family's devices are taken from HomeFragment.mData and follow the groups in the
            // list.
            List<DeviceListMultipleItem> itemListSub = HomeUtil.getFamilyDeviceList(HomeFragment.mData, familyCode, isCacheData);
            itemList.addAll(itemListSub);
            // Clearing here means that in one initDevices pass only the first family processed can
            // match actionGroupCode.
            if (!isCacheData) {
                MyApplication.getApp().actionGroupCode = null;
            }
            // Fills in room names before the list is returned to initDevices.
            return updateDeviceRoomName(itemList);
        } catch (Exception e) {

        }
        // Any exception is caught, and the items gathered so far are returned.
        return itemList;
    }

    /**
     * Keeps the low 24 bits of groupAddress as three big-endian bytes, hex-encodes them and
     * prefixes "FFFFFF". Example: 0x012345 gives bytes 01 23 45, so the result is FFFFFF followed
     * by 012345 in the case bytesToHex uses. Higher bits are dropped.
     */
    private String getWicomGroup(final int groupAddress) {
        byte[] addressArray = new byte[3];
        addressArray[0] = (byte) ((groupAddress >> 16) & 0xFF);
        addressArray[1] = (byte) ((groupAddress >> 8) & 0xFF);
        addressArray[2] = (byte) ((groupAddress) & 0xFF);
        return "FFFFFF" + Utils.bytesToHex(addressArray);
    }

    //Set the room name on devices that belong to a room
    private ArrayList<DeviceListMultipleItem> updateDeviceRoomName(List<DeviceListMultipleItem> itemList) {
        // A new list is returned, but it holds the same item objects, so room names are also set
        // on the caller's items.
        ArrayList<DeviceListMultipleItem> resultt = new ArrayList<>();
        if (ListUtil.isEmpty(itemList)) {
            return resultt;
        }
        resultt.addAll(itemList);
        for (DeviceListMultipleItem item : resultt) {
            if (item == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo info = item.getDeviceInfo();
            if (info == null) {
                continue;
            }
            if (!TextUtils.isEmpty(info.getRoomCode())) {
                // One database lookup per item with a room code; items whose room is not found
                // keep their current name.
                FamilyRoomInfo roomInfo = DBHelper.getInstance().getRoomInfo(info.getRoomCode());
                if (roomInfo != null) {
                    info.setRoomName(roomInfo.getName());
                }
            }
        }
        return resultt;
    }

    /**
     * Delete a group from Mesh (disconnect)
     * remove from sort
     *
     * @param deviceInfo Information about objects that need to be deleted from Mesh
     */
    public void removeMeshGroup(DevicelistInfo.DeviceInfo deviceInfo) {
        // Works on the app's current family list, which is the live cached list, so removals and
        // additions change the cache directly.
        List<DeviceListMultipleItem> itemList = getCurrentAllDevicesWithGroup();
        if (ListUtil.isEmpty(itemList)) {
            return;
        }
        DeviceListMultipleItem groupItem = null;
        // Only the first group item whose smallGroupCode matches is removed.
        for (DeviceListMultipleItem multipleItem : itemList) {
            DevicelistInfo.DeviceInfo info = multipleItem.getDeviceInfo();
            if (info.isGroup()) {
                if (info.getSmallGroupCode().equals(deviceInfo.getSmallGroupCode())) {
                    groupItem = multipleItem;
                    break;
                }
            }
        }
        if (groupItem != null) {
            itemList.remove(groupItem);
        }


        // For device types that may join several groups, only the group entry goes. Otherwise
        // every member device is returned to the top-level list.
        boolean canBindMoreGroup = HomeUtil.isCanBindMoreGroup(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory());
        if (!canBindMoreGroup) {
            //This device cannot be bound in multiple groups, and all devices need to exit the group
            List<DeviceListMultipleItem> groupDevices = HomeUtil.getDevicesByGroupcode(deviceInfo.getSmallGroupCode());
            if (!ListUtil.isEmpty(groupDevices)) {
                // Example: 10 items give a base of 110, so members get 111, 112 and so on for both
                // sort numbers. That places them after existing items numbered below the base.
                int sortBaseValue = itemList.size() + 100;//current max value to start adding
                for (DeviceListMultipleItem item : groupDevices) {
                    DevicelistInfo.DeviceInfo info1 = item.getDeviceInfo();
                    info1.setRoomSortNum(++sortBaseValue);
                    info1.setFamilySortNum(sortBaseValue);
                    // An empty group code detaches the device, and the group code is also taken
                    // out of its collect-code list.
                    info1.setSmallGroupCode("");
                    List<String> collectCodes = item.getDeviceInfo().getCollectCodeList();
                    if (collectCodes != null) {
                        collectCodes.remove(deviceInfo.getSmallGroupCode());
                    }
                }
            }
            if (!ListUtil.isEmpty(groupDevices)) {
                itemList.addAll(groupDevices);
            }
        }

        // The family order is saved first, then the order of the deleted group's room, taken from
        // the updated family list.
        deviceListSort(itemList, true);
        DeviceListCacheUtil.saveDeviceListSort(itemList, MyApplication.getApp().getFamilyRoomInfo().getCode(), true, "Family removeMeshGroup");
        List<DeviceListMultipleItem> itemListRoom = HomeUtil.getRoomDeviceListWithGroup(itemList, deviceInfo.getRoomCode());
        if (!ListUtil.isEmpty(itemListRoom)) {
            deviceListSort(itemListRoom, false);
            DeviceListCacheUtil.saveDeviceListSort(itemListRoom, deviceInfo.getRoomCode(), false, "Room removeMeshGroup");
        }

    }

    /**
     * Sorts in place, ascending, by familySortNum for whole-family lists and roomSortNum
     * otherwise. Locking on the list makes other code that locks the same list wait.
     * Collections.sort is stable, so equal numbers keep their current order.
     */
    public void deviceListSort(List<DeviceListMultipleItem> mDatas, boolean isAllDeviceList) {
        synchronized (mDatas) {
            Collections.sort(mDatas, (o1, o2) -> {
                DevicelistInfo.DeviceInfo o1Info = o1.getDeviceInfo();
                DevicelistInfo.DeviceInfo o2Info = o2.getDeviceInfo();
                int o1SortNum = isAllDeviceList ? o1Info.getFamilySortNum() : o1Info.getRoomSortNum();
                int o2SortNum = isAllDeviceList ? o2Info.getFamilySortNum() : o2Info.getRoomSortNum();
                return Integer.compare(o1SortNum, o2SortNum);
            });
        }
    }


    /**
     * Remove a device from the group (Leave mesh / group)
     *
     * @param deviceCode Device number to delete
     * @param isAddToAll Whether to remove the device's group entry from the list of all devices
     */
    public void removeDeviceFromGroup(String deviceCode, boolean isAddToAll) {
        if (TextUtils.isEmpty(deviceCode)) {
            return;
        }
        // The device is found in HomeFragment.mData by code, and its group and room codes drive
        // the rest of the method.
        DeviceListMultipleItem item = getDevice(HomeFragment.mData, deviceCode);
        if (item == null) {
            return;
        }
        DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        // The live cached list of the current family; changes below edit the cache.
        List<DeviceListMultipleItem> itemList = getCurrentAllDevicesWithGroup();
        if (ListUtil.isEmpty(itemList)) {
            return;
        }

        if (isAddToAll) {
            //Removed successfully, delete from the list in the group
            DeviceListMultipleItem groupItem = null;
            for (DeviceListMultipleItem multipleItem : itemList) {
                DevicelistInfo.DeviceInfo info = multipleItem.getDeviceInfo();
                if (info.isGroup()) {
                    if (info.getSmallGroupCode().equals(deviceInfo.getSmallGroupCode())) {
                        groupItem = multipleItem;
                        break;
                    }
                }
            }
            if (groupItem != null) {
                itemList.remove(groupItem);
            }
        }
        // A device type that cannot join several groups is put back into the top-level list.
        // Example: 8 items give sort number 108 for both family and room, placing it after
        // lower-numbered items.
        boolean canBindMoreGroup = HomeUtil.isCanBindMoreGroup(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory());
        if (!canBindMoreGroup) {
            int sortBaseValue = itemList.size() + 100;//current max value to start adding
            deviceInfo.setRoomSortNum(sortBaseValue);
            deviceInfo.setFamilySortNum(sortBaseValue);
            itemList.add(item);
        }
        // The family order is saved, then the order of the device's room.
        deviceListSort(itemList, true);
        DeviceListCacheUtil.saveDeviceListSort(itemList, MyApplication.getApp().getFamilyRoomInfo().getCode(), true, "Family removeDeviceFromGroup");
        //Save room information
        List<DeviceListMultipleItem> itemListRoom = HomeUtil.getRoomDeviceListWithGroup(itemList, deviceInfo.getRoomCode());
        if (!ListUtil.isEmpty(itemListRoom)) {
            deviceListSort(itemListRoom, false);
            DeviceListCacheUtil.saveDeviceListSort(itemListRoom, deviceInfo.getRoomCode(), false, "Room removeDeviceFromGroup");
        }
    }

    /**
     * Moves fromItem to beforeItem's position in the family's cached list with adjacent swaps. It
     * then writes each item's index as userSortNum and reports each group's new index to HomeUtil.
     * Groups are located by smallGroupCode, where the last match wins; devices are located by list
     * equality.
     */
    public void sort(String familyCode, DeviceListMultipleItem fromItem, DeviceListMultipleItem beforeItem) {
        List<DeviceListMultipleItem> itemList = maps.get(familyCode);
        if (ListUtil.isEmpty(itemList)) {
            return;
        }
        int from = 0;
        if (fromItem.getDeviceInfo().isGroup()) {
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getDeviceInfo().isGroup()) {
                    if (itemList.get(i).getDeviceInfo().getSmallGroupCode().equals(fromItem.getDeviceInfo().getSmallGroupCode())) {
                        from = i;
                    }
                }
            }
        } else {
            from = itemList.indexOf(fromItem);

        }

        int to = 0;
        if (beforeItem.getDeviceInfo().isGroup()) {
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getDeviceInfo().isGroup()) {
                    if (itemList.get(i).getDeviceInfo().getSmallGroupCode().equals(beforeItem.getDeviceInfo().getSmallGroupCode())) {
                        to = i;
                    }
                }
            }
        } else {
            to = itemList.indexOf(beforeItem);

        }
        // Example: from 1 to 4 swaps (1,2), (2,3) and (3,4), leaving the item at 4 and shifting
        // the old items 2 to 4 up by one. The bounds checks stop swaps at the list end.
        if (from < to) {
            for (int i = from; i < to; i++) {
                if (i < itemList.size()) {
                    if ((i + 1) < itemList.size()) {
                        Collections.swap(itemList, i, i + 1);
                    }
                }
            }
        } else {
            // Backward move: from 4 to 1 swaps (4,3), (3,2) and (2,1).
            for (int i = from; i > to; i--) {
                Collections.swap(itemList, i, i - 1);
            }
        }

        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).getDeviceInfo().setUserSortNum(i);
            if (itemList.get(i).getDeviceInfo().isGroup()) {
                HomeUtil.setGroupInfo(itemList.get(i).getDeviceInfo().getSmallGroupCode(), i);
            }
        }
    }

    /**
     * Move the device or group to another family
     */
    public void moveDeviceOrGroupToOtherFamily(String fromFamily, String roomCode, String groudOrDeviceCode, boolean isGroup) {
        if (StringUtil.isEmpty(fromFamily) || StringUtil.isEmpty(roomCode) || StringUtil.isEmpty(groudOrDeviceCode)) {
            return;
        }
        // The room's items are taken from the cached list of the source family.
        List<DeviceListMultipleItem> devices = getInstance().getFamilyDevicesWithGroup(fromFamily);
        if (ListUtil.isEmpty(devices)) {
            return;
        }
        List<DeviceListMultipleItem> roomDevices = HomeUtil.getRoomDeviceListWithGroup(devices, roomCode);
        // When the room has no items, a bare placeholder carrying only the group flag and the code
        // is saved, so the room order still contains it.
        if (ListUtil.isEmpty(roomDevices)) {//This room does not have any devices, need to add devices manually
            roomDevices = new ArrayList<>();
            DevicelistInfo infos = new DevicelistInfo();
            DevicelistInfo.DeviceInfo device = infos.new DeviceInfo();
            DeviceListMultipleItem item = new DeviceListMultipleItem(device);
            roomDevices.add(item);
            device.setGroup(isGroup);
            if (isGroup) {
                device.setSmallGroupCode(groudOrDeviceCode);
            } else {
                device.setDeviceCode(groudOrDeviceCode);
            }
        } else {
            DeviceListMultipleItem destItem = HomeUtil.getDeviceInfoByCode(groudOrDeviceCode, isGroup);
            // Inserted at the front; after the stable sort by roomSortNum it stays ahead of items
            // with the same number.
            roomDevices.add(0, destItem);
        }

        //Reorder
        deviceListSort(roomDevices, false);
        DeviceListCacheUtil.saveDeviceListSort(roomDevices, roomCode, false, "Room moveDeviceOrGroupToOtherFamily");
    }

    /**
     * get device
     */
    private DeviceListMultipleItem getDevice(List<DeviceListMultipleItem> list, String deviceCode) {
        // Returns the first item whose device code equals deviceCode, or null for an empty code,
        // an empty list or no match.
        DeviceListMultipleItem item = null;
        if (TextUtils.isEmpty(deviceCode) || ListUtil.isEmpty(list)) {
            return item;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceInfo().getDeviceCode().equals(deviceCode)) {
                item = list.get(i);
                return item;
            }
        }
        return item;
    }

    /**
     * Devices and groups of the current family
     */
    public ArrayList<DeviceListMultipleItem> getCurrentAllDevicesWithGroup() {
        // Returns the stored list itself, not a copy, or null when the app, its current family or
        // the entry is missing.
        if (maps == null || MyApplication.getApp() == null || MyApplication.getApp().getFamilyRoomInfo() == null) {
            return null;
        }
        return maps.get(MyApplication.getApp().getFamilyRoomInfo().getCode());
    }

    public List<DeviceListMultipleItem> getFamilyDevicesWithGroup(String familyCode) {
        if (maps == null || StringUtil.isEmpty(familyCode)) {
            return null;
        }
        // Also returns the live cached list, so callers' edits change the cache.
        return maps.get(familyCode);
    }

    /**
     * Empties the shared map and drops the singleton, so the next getInstance builds a new manager
     * over an empty cache.
     */
    public void clearMap() {
        if (maps != null) {
            maps.clear();
        }
        deviceInfoManager = null;
    }

}
