/*
 * Static helpers for smart switch panels. They build default scene, countdown and switch-info
 * records keyed by switch number, and read a panel's address bitmap. They convert address and MAC
 * strings to and from byte form, and map panel series categories and reported keys to switch
 * counts, display keys and panel types. Switch keys from a panel (19–21, 25–27) are folded onto
 * 1–3 by getSwitchShowKey and setExecuteSwitchId, and keys 1–3 become bits 0–2 of an execute mask.
 * The online-state copiers move lists from a SwitchInfo into scene or countdown configs, and the
 * removal helpers send clear commands through panel clients or a server request. The only state is
 * the scene icon table.
 */
package cn.welnovel.lhzm.api.mesh.panel;

import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.bean.CountdownInfoConfig;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.SceneInfoConfig;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NumberUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.WiComUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.library.http.CallBack;
import com.library.http.Http;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SmartPanelUtil {
    /**
     * Icon table indexed by scene type: type 0 is the first entry, and the last entry is the
     * custom icon that getSceneImageByType also uses as its fallback.
     */
    private static final int[] sceneImages = {
            //第一组通用场景
            R.drawable.panel_go_home_selector,
            R.drawable.panel_leave_home_selector,
            R.drawable.panel_get_together_selector,
            R.drawable.panel_work_selector,
            R.drawable.panel_cinema_selector,
            R.drawable.panel_read_selector,
            R.drawable.panel_rest_selector,
            R.drawable.panel_motion_selector,
            R.drawable.panel_sleep_selector,
            R.drawable.panel_meal_selector,
            R.drawable.panel_night_light_selector,
            R.drawable.panel_warm_selector,
            R.drawable.panel_meeting_selector,
            R.drawable.panel_romantic_selector,
            //第二组自定义图标
            R.drawable.panel_customize_selector,
    };

    /**
     * Returns the table array itself, not a copy, so a caller writing into it changes the icons
     * every later lookup sees.
     */
    public static int[] getSceneImage() {
        return sceneImages;
    }

    /**
     * Any type outside 0..length-1, including negatives, gets the custom icon, so an unknown or
     * future type never throws. Type 14 also lands on the custom icon because it is the last slot.
     */
    public static int getSceneImageByType(int type) {
        if (type >= 0 && type < sceneImages.length) {
            return sceneImages[type];
        } else {
            return R.drawable.panel_customize_selector;
        }
    }

    /**
     * @param list 设备地址集合
     * @return byte数组
     **/
    public static byte[] getGroupDeviceAddress(List<String> list) {
        // One byte per address, in list order. Each string is parsed as decimal and cast to byte,
        // keeping only the low 8 bits: "300" becomes 44, and a non-numeric string throws
        // NumberFormatException out of this method.
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(list.get(i));
        }
        return bytes;
    }

    /**
     * @param setIndex   记录索引
     * @param infoEvent
     * @return 解析传过来的设备地址
     */
    public static List<String> getGroupDeviceAddressList(int setIndex, SmartPanelBackInfoEvent infoEvent) {
        Logger.d("--infoEvent = " + infoEvent);
        List<String> list = new ArrayList<>();
        // A bit that reads 0 marks an address as included. With setIndex 0 the added term
        // value is 0, so bit i of the n-th data byte (n counting from 0, starting at
        // getSecond_byte) gives address i + 8n. For example, bit 3 of getFourth_byte gives 3 + 16
        // = 19. With setIndex 1 the term 64 is added once, so bit 2 of getThird_byte gives
        // 64 + 2 + 8 = 74.
        int value = 64 * setIndex;
        // Eight data bytes are each scanned bit by bit, so one call covers 64 addresses in the
        // block selected by setIndex.
        for (int i = 0; i < 8; i++) {
            //第1个字节
            int second_value = NumberUtils.getBinary(infoEvent.getSecond_byte(), i);
            if (second_value == 0) {
                int second = value + i + 0;
                // Address 0 is never added, so with setIndex 0 a clear bit 0 in the first data
                // byte contributes nothing. With setIndex 1 the same bit yields 64 and is kept.
                if (second != 0) {
                    list.add(String.valueOf(second));
                }
            }
            // 第2个字节
            if (NumberUtils.getBinary(infoEvent.getThird_byte(), i) == 0) {
                list.add(String.valueOf(value + i + 8));
            }
            //第3个字节
            if (NumberUtils.getBinary(infoEvent.getFourth_byte(), i) == 0) {
                list.add(String.valueOf(value + i + 16));
            }
            //第4个字节
            if (NumberUtils.getBinary(infoEvent.getFifth_byte(), i) == 0) {
                list.add(String.valueOf(value + i + 24));
            }
            //第5个字节
            if (NumberUtils.getBinary(infoEvent.getSixth_byte(), i) == 0) {
                list.add(String.valueOf(value + i + 32));
            }
            //第6个字节
            if (NumberUtils.getBinary(infoEvent.getSeventh_byte(), i) == 0) {
                list.add(String.valueOf(value + i + 40));
            }
            //第7个字节
            if (NumberUtils.getBinary(infoEvent.getEight_byte(), i) == 0) {
                list.add(String.valueOf(value + i + 48));
            }
            //第8个字节
            if (NumberUtils.getBinary(infoEvent.getNinth_byte(), i) == 0) {
                list.add(String.valueOf(value + i + 56));
            }

        }
        // Addresses come out grouped by bit position rather than sorted. With setIndex 0 and bit 1
        // clear in both the first and second data bytes, the list is "1" then "9".
        return list;
    }

    /**
     * 是否包含
     * @param first 显示设备
     * @param second
     * @return
     */
    public static boolean isListContainsAll(List<String> first, List<String> second) {
        // Both lists must be non-empty, so an empty second list gives false here even though
        // containsAll alone would return true.
        return !ListUtil.isEmpty(first) && !ListUtil.isEmpty(second) && first.containsAll(second);
    }

    public static boolean isListEqual(List<String> first, List<String> second) {
        // Mutual containment ignores order and duplicates: ["1","1","2"] and ["2","1"] count as
        // equal, and two empty or null lists count as unequal.
        return !ListUtil.isEmpty(first) && !ListUtil.isEmpty(second) && first.containsAll(second) && second.containsAll(first);
    }

    /**
     * @param scene 场景
     * @return 获取触发开关id
     */
    public static int getExecuteSwitchId(SmartPanelConfigInfo.Scene scene) {
        // Builds a bitmask of the switches the scene's entries use: key 1 sets bit 0, key 2 sets
        // bit 1 and key 3 sets bit 2. Entries with keys 1 and 3 give 0x0005.
        List<SmartPanelConfigInfo.Scene.SceneInfo> infoList = scene.getSceneInfo();
        int switchKey = 0x0000;
        if (ListUtil.isEmpty(infoList)) {
            // A scene with no entries, or a null entry list, has no triggering switch and yields
            // 0.
            return 0;
        }
        for (SmartPanelConfigInfo.Scene.SceneInfo info : infoList) {
            // Keys other than 1–3 are ignored, and repeated keys are harmless because OR is
            // idempotent.
            switch (info.getSwitchInfo_key()) {
                case 1:
                    //第一路开关
                    switchKey |= 0x0001;
                    break;
                case 2:
                    //第二路
                    switchKey = switchKey | 0x0002;
                    break;
                case 3:
                    //第三路
                    switchKey = switchKey | 0x0004;
                    break;
            }
        }
        return switchKey;
    }

    /**
     * 获取灯的mesh 地址
     **/
    public static int getGroupDeviceAddress(SceneInfoConfig info) {
        // For a group, the first group-online address wins and the first gateway-online address is
        // the fallback. With neither present the result is 0. A single device uses its own mesh
        // address.
        int meshAddress;
        if (info.isGroup()) {
            // Addresses are stored as decimal strings, so a non-numeric first entry throws
            // NumberFormatException here.
            meshAddress = ListUtil.isEmpty(info.getGatewayOnlineAddress()) ? 0 : Integer.parseInt(info.getGatewayOnlineAddress().get(0));
            if (!ListUtil.isEmpty(info.getGroupOnlineAddress())) {
                meshAddress = Integer.parseInt(info.getGroupOnlineAddress().get(0));
            }
        } else {
            meshAddress = info.getMeshAddress();
        }
        return  meshAddress;
    }

    /**
     * 获取场景信息
     **/
    public static void getSceneInfo(SmartPanelConfigInfo.Scene.SceneInfo sceneInfo, SceneInfoConfig info, SceneInfoConfig config) {
        // Copies the edited values from info into sceneInfo. For whichever colour mode is
        // inactive, the values come from config instead, so both colour settings are filled.
        sceneInfo.setSwitchInfo_key(info.getSwitchInfo_key());
        sceneInfo.setBrightness(info.getBrightness());
        sceneInfo.setColorPercentage(info.getColorPercentage());
        sceneInfo.setRGB(info.isRGB());
        // In RGB mode the colour comes from info and the colour-temperature fields from config;
        // otherwise the temperature fields come from info and the RGB value from config.
        if (info.isRGB()) {
            sceneInfo.setRgb(info.getRgb());
            sceneInfo.setCct(config.getCct());
            sceneInfo.setDeviceCct(config.getDeviceCct());
        } else {
            sceneInfo.setDeviceCct(info.getDeviceCct());
            sceneInfo.setCct(info.getCct());
            sceneInfo.setRgb(config.getRgb());
        }
        sceneInfo.setTaskType(info.getTaskType());
        // Marks the entry as edited. Entries from getDefaultSceneInfo carry false, which separates
        // configured entries from untouched defaults.
        sceneInfo.setCompile(true);
    }

    /**
     * 设置空的开关信息
     * @param switchInfo 开关信息
     */
    public static void setEmptySwitchInfo(SmartPanelConfigInfo.SwitchInfo switchInfo) {
        // Resets every binding field to an "unbound" value: empty strings, address 0, -1 for
        // connect model, product type and series category, and offline flags. The switch key is
        // left untouched.
        switchInfo.setDeviceName("");
        switchInfo.setRoomName("");
        switchInfo.setMeshAddress(0);
        switchInfo.setSigmeshAddress(0);
        // Existing lists are cleared in place rather than replaced, so any object still holding
        // the same list sees it empty. A null list is replaced with a new empty one so later reads
        // need no null check.
        if (switchInfo.getGroupDeviceMeshAddress() == null) {
            switchInfo.setGroupDeviceMeshAddress(new ArrayList<>());
        } else {
            switchInfo.getGroupDeviceMeshAddress().clear();
        }

        if (switchInfo.getGroupDeviceSigmeshAddress() == null) {
            switchInfo.setGroupDeviceSigmeshAddress(new ArrayList<>());
        } else {
            switchInfo.getGroupDeviceSigmeshAddress().clear();
        }

        if (switchInfo.getGroupDeviceMacs() == null) {
            switchInfo.setGroupDeviceMacs(new ArrayList<>());
        } else {
            switchInfo.getGroupDeviceMacs().clear();
        }
        switchInfo.setDeviceCode("");
        switchInfo.setRoomCode("");
        switchInfo.setGroupCode("");
        // -1 serves as "no value" for these codes because 0 may be a real code.
        switchInfo.setConnectModel(-1);
        switchInfo.setProductType(-1);
        switchInfo.setSeriesCategory(-1);
        switchInfo.setCctMax(0);
        switchInfo.setCctMin(0);
        switchInfo.setSmallGroup(false);
        switchInfo.setDeviceOnLine(false);
        if (switchInfo.getGroupOnlineAddress() == null) {
            switchInfo.setGroupOnlineAddress(new ArrayList<>());
        } else {
            switchInfo.getGroupOnlineAddress().clear();
        }

        if (switchInfo.getGatewayOnlineAddress() == null) {
            switchInfo.setGatewayOnlineAddress(new ArrayList<>());
        } else {
            switchInfo.getGatewayOnlineAddress().clear();
        }

        if (switchInfo.getGroupOnlineMacs() == null) {
            switchInfo.setGroupOnlineMacs(new ArrayList<>());
        } else {
            switchInfo.getGroupOnlineMacs().clear();
        }

        if (switchInfo.getGatewayOnlineMacs() == null) {
            switchInfo.setGatewayOnlineMacs(new ArrayList<>());
        } else {
            switchInfo.getGatewayOnlineMacs().clear();
        }
    }

    /**
     *
     * @param key 开关key
     * @return 默认的开关信息
     */
    public static SmartPanelConfigInfo.SwitchInfo getDefaultSwitchInfo(int key) {
        // The key is set before the reset because setEmptySwitchInfo never touches it.
        SmartPanelConfigInfo.SwitchInfo info = new SmartPanelConfigInfo.SwitchInfo();
        info.setKey(key);
        setEmptySwitchInfo(info);
        return info;
    }

    public static List<SmartPanelConfigInfo.Scene.SceneInfo> getSceneInfo(int countSwitch, int startIndex, int brightness, int taskType) {
        List<SmartPanelConfigInfo.Scene.SceneInfo> list = new ArrayList<>();
        // Builds one entry per switch, with keys startIndex through startIndex+countSwitch-1:
        // countSwitch 3 and startIndex 1 give keys 1, 2, 3. A countSwitch of 0 or less yields an
        // empty list.
        for (int i = startIndex; i < countSwitch + startIndex; i++) {
            SmartPanelConfigInfo.Scene.SceneInfo defaultSceneInfo = getDefaultSceneInfo(i, taskType);
            // Brightness is the one value applied on top of the defaults, and every entry gets the
            // same value.
            defaultSceneInfo.setBrightness(brightness);
            list.add(defaultSceneInfo);
        }
        return list;
    }

    /**
     * Defaults to colour-temperature mode: rgb -1 with RGB off, a deviceCct of 50 and compile
     * false. getSceneInfo later marks the entry true when a user edits it.
     */
    public static SmartPanelConfigInfo.Scene.SceneInfo getDefaultSceneInfo(int key, int lightType) {
        SmartPanelConfigInfo.Scene.SceneInfo info = new SmartPanelConfigInfo.Scene.SceneInfo();
        info.setSwitchInfo_key(key);
        info.setTaskType(lightType);
        info.setRgb(-1);
        info.setRGB(false);
        info.setCct(0);
        info.setDeviceCct(50);
        info.setCompile(false);
        info.setColorPercentage(0.682828f);
        return info;
    }

    public static List<SmartPanelConfigInfo.Countdown.CountdownInfo> getCountdownInfoList(int countSwitch, int startIndex) {
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> list = new ArrayList<>();
        // Uses the same key range rule as the scene list. Each countdown entry starts enabled for
        // execution.
        for (int i = startIndex; i < countSwitch + startIndex; i++) {
            SmartPanelConfigInfo.Countdown.CountdownInfo info = new SmartPanelConfigInfo.Countdown.CountdownInfo();
            info.setSwitchInfo_key(i);
            info.setExecute(true);
            list.add(info);
        }
        return list;

    }

    /**
     * 从设备编码中获取设备的mesh地址
     * @param groupDevices 设备
     */
    public static List<String> getGroupDeviceAddresss(List<DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes> groupDevices) {
        // One entry per code, in input order, with no filtering, so null or duplicate addresses
        // pass through. A null input list throws NullPointerException from the for-each loop.
        List<String> addressList = new ArrayList<>();
        for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes code : groupDevices) {
            addressList.add(code.getMeshAddress());
        }
        return addressList;
    }

    /**
     * 获取设备的sigmesh地址
     * @param groupDeviceCodes 设备
     */
    public static List<String> getGroupDeviceSigemshAddresss(List<DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes> groupDeviceCodes) {
        // Same shape as getGroupDeviceAddresss, but reads each code's sigmesh address.
        List<String> sigmeshAddressList = new ArrayList<>();
        for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes code : groupDeviceCodes) {
            sigmeshAddressList.add(code.getSigmeshAddress());
        }
        return sigmeshAddressList;
    }

    /**
     * 获取设备的 mac
     * @param groupDeviceCodes 设备
     */
    public static List<String> getGroupDeviceMacs(List<DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes> groupDeviceCodes) {
        // Same shape again, collecting each code's MAC string.
        List<String> macs = new ArrayList<>();
        for (DeviceRelatedInfo.GroupDeviceInfo.GroupDeviceCodes code : groupDeviceCodes) {
            macs.add(code.getMac());
        }
        return macs;
    }


    /**
     * 获取在线的mesh 的地址
     **/
    public static void getGroupOnlineAddress(SceneInfoConfig info, SmartPanelConfigInfo.SwitchInfo switchInfo) {
        // Copies the lists into new ArrayLists so that later clearing of switchInfo's lists by
        // setEmptySwitchInfo does not empty the scene config as well. A null source list makes
        // addAll throw NullPointerException.
        List<String> deviceAddress = new ArrayList<>();
        List<String> groupAddress = new ArrayList<>();
        List<String> gatewayAddress = new ArrayList<>();
        deviceAddress.addAll(switchInfo.getGroupDeviceMeshAddress());
        groupAddress.addAll(switchInfo.getGroupOnlineAddress());
        gatewayAddress.addAll(switchInfo.getGatewayOnlineAddress());
        info.setGatewayOnlineAddress(gatewayAddress);
        // Online flags come only from the address lists here. The gateway is online when any
        // gateway address exists, and the device when any group-online address exists.
        info.setGatewayOnLine(gatewayAddress.size() > 0);
        info.setDeviceOnLine(groupAddress.size() > 0);
        info.setGroupDeviceAddress(deviceAddress);
        info.setGroupOnlineAddress(groupAddress);

    }

    /**
     * 获取在线的macs
     **/
    public static void getGroupOnlineMacs(SceneInfoConfig info, SmartPanelConfigInfo.SwitchInfo switchInfo) {
        // MAC counterpart of getGroupOnlineAddress(SceneInfoConfig, …). It sets the same two
        // online flags from the MAC lists, so when both methods run, the one called last decides
        // the flags.
        List<String> groupDeviceMacs = new ArrayList<>();
        List<String> groupOnlineMacs = new ArrayList<>();
        List<String> gatewayOnlineMacs = new ArrayList<>();
        groupDeviceMacs.addAll(switchInfo.getGroupDeviceMacs());
        groupOnlineMacs.addAll(switchInfo.getGroupOnlineMacs());
        gatewayOnlineMacs.addAll(switchInfo.getGatewayOnlineMacs());
        info.setGroupDeviceMacs(groupDeviceMacs);
        info.setGroupOnlineMacs(groupOnlineMacs);
        info.setGatewayOnlineMacs(gatewayOnlineMacs);
        info.setGatewayOnLine(gatewayOnlineMacs.size() > 0);
        info.setDeviceOnLine(groupOnlineMacs.size() > 0);
    }

    /**
     * 获取在线的 mesh地址
     **/
    public static void getGroupOnlineAddress(CountdownInfoConfig countdownInfoConfig, SmartPanelConfigInfo.SwitchInfo switchInfo) {
        // Copies all three families (mesh address, MAC, sigmesh) into fresh lists for the
        // countdown config, for the same in-place-clear reason as the scene version.
        List<String> deviceAddress = new ArrayList<>();
        List<String> groupAddress = new ArrayList<>();
        List<String> gatewayAddress = new ArrayList<>();
        List<String> deviceMacs = new ArrayList<>();
        List<String> groupMacs = new ArrayList<>();
        List<String> gatewayMacs = new ArrayList<>();
        List<String> deviceSigmesh = new ArrayList<>();
        List<String> groupSigmesh = new ArrayList<>();
        List<String> gatewaySigmesh = new ArrayList<>();
        deviceAddress.addAll(switchInfo.getGroupDeviceMeshAddress());
        groupAddress.addAll(switchInfo.getGroupOnlineAddress());
        gatewayAddress.addAll(switchInfo.getGatewayOnlineAddress());
        deviceMacs.addAll(switchInfo.getGroupDeviceMacs());
        groupMacs.addAll(switchInfo.getGroupOnlineMacs());
        gatewayMacs.addAll(switchInfo.getGatewayOnlineMacs());
        deviceSigmesh.addAll(switchInfo.getGroupDeviceSigmeshAddress());
        groupSigmesh.addAll(switchInfo.getGroupOnlineSigmesh());
        gatewaySigmesh.addAll(switchInfo.getGatewayOnlineSigmesh());
        countdownInfoConfig.setGroupDeviceAddress(deviceAddress);
        countdownInfoConfig.setGroupOnlineAddress(groupAddress);
        countdownInfoConfig.setGatewayOnlineAddress(gatewayAddress);
        countdownInfoConfig.setGroupDeviceMacs(deviceMacs);
        countdownInfoConfig.setGroupOnlineMacs(groupMacs);
        countdownInfoConfig.setGatewayOnlineMacs(gatewayMacs);
        countdownInfoConfig.setGroupDeviceSigmesh(deviceSigmesh);
        countdownInfoConfig.setGroupOnlineSigmesh(groupSigmesh);
        countdownInfoConfig.setGatewayOnlineSigmesh(gatewaySigmesh);
        // Here a device or gateway counts as online if either its address list or its MAC list is
        // non-empty. The sigmesh lists do not affect the flags.
        countdownInfoConfig.setDeviceOnLine(groupAddress.size() > 0 || groupMacs.size() > 0);
        countdownInfoConfig.setGatewayOnLine(gatewayAddress.size() > 0 || gatewayMacs.size() > 0);
    }

    /**
     * 删除面板上的设备关联信息
     * @param deviceRelatedInfo mesh 设备的mesh地址
     * @param deviceInfo 面板
     */
    public static void removeDeviceToPanelRelated(DeviceRelatedInfo deviceRelatedInfo, DevicelistInfo.DeviceInfo deviceInfo) {
        // Either argument null means there is nothing to clear, so no commands are sent.
        if (deviceRelatedInfo == null || deviceInfo == null) {
            return;
        }

        //清除灯上的关联信息
        if (!ListUtil.isEmpty(deviceRelatedInfo.getDevice())) {
            for (DeviceRelatedInfo.MeshDeviceInfo meshDeviceInfo : deviceRelatedInfo.getDevice()) {
                // The panel's connect model picks the channel. WiCom panels clear by light MAC and
                // panel MAC; other panels send an LPW clear command using numeric mesh addresses.
                if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                    //vien面板
                    PanelSwitchClient.getInstance().clearData(meshDeviceInfo.getMac(), deviceInfo.getDeviceMac());
                } else {
                    //lpw面板
                    if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                        // A panel without a mesh address ends the whole method, skipping any
                        // remaining lights and every group entry as well.
                        return;
                    }
                    int panelAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                    // Lights without a mesh address are skipped. The address strings are parsed as
                    // decimal.
                    if (!StringUtil.isEmpty(meshDeviceInfo.getMeshAddress())) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(Integer.parseInt(meshDeviceInfo.getMeshAddress()), panelAddress, false, false);
                    }
                }
            }
        }

        //清除灯组上的关联信息
        if (!ListUtil.isEmpty(deviceRelatedInfo.getDeviceGroup())) {
            for (DeviceRelatedInfo.GroupDeviceInfo groupInfo : deviceRelatedInfo.getDeviceGroup()) {
                if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                    //vien面板
                    PanelSwitchClient.getInstance().clearData(WiComUtil.getMacById(groupInfo.getWicomId()), deviceInfo.getDeviceMac());
                } else {
                    //上面没有清除关联，这里清除面板里面的关联
                    if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                        // Same early exit as the light loop: a panel without a mesh address stops
                        // all remaining clears.
                        return;
                    }
                    int panelAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                    //lpw面板
                    if (!StringUtil.isEmpty(groupInfo.getMeshAddress())) {
                        LPWPanelSendCodeClient.getInstance().clearDeviceToPanelAllRelation(Integer.parseInt(groupInfo.getMeshAddress()), panelAddress, false, false);
                    }
                }
            }
        }

    }

    /**
     *
     * @param groupInfo 智能面板设备信息
     * @return json string
     */
    public static String getPanelConfigItem(SmartPanelConfigInfo groupInfo) {
        // DisableCircularReferenceDetect makes fastjson write repeated object references in full
        // rather than as "$ref" entries, so identical sub-objects shared between switches
        // serialize as plain JSON.
        String result = JSONObject.toJSONString(groupInfo, new SerializerFeature[]{SerializerFeature.DisableCircularReferenceDetect});
        Logger.d("--configItem = " + result);
        return result;
    }

    /**
     * 删除面板设备的关联信息
     */
    public static void deletePanelDeviceRelated(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean) {
        String wiCom = null;
        String lpwPanel = null;
        // At most one of the two codes is set: product types 17 and 7 take the LPW slot; otherwise
        // a device that HomeUtil says can bind to a remote or panel takes the WiCom slot.
        if (deviceInfoBean.getProductType() == 17 || deviceInfoBean.getProductType() == 7) {
            lpwPanel = deviceInfoBean.getOnlyCode();
        } else if (HomeUtil.isCanBoundToRemoteOrPanel(deviceInfoBean.getConnectModel(), deviceInfoBean.getProductType())) {
            wiCom = deviceInfoBean.getOnlyCode();
        }
        // Devices that fit neither case send no request at all.
        if (TextUtils.isEmpty(wiCom) && TextUtils.isEmpty(lpwPanel)) {
            return;
        }
        //删除对应的关联
        Http.http.createApi(DeviceApi.class).deleteDeviceRelated(lpwPanel, wiCom, null).enqueue(new CallBack<EmptyInfo>() {

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
            }

            @Override
            public void success(EmptyInfo response) {

            }
        });
    }

    /**
     * @param info 设备信息
     * @return 获取面板类型
     */
    public static PanelType getType(DevicelistInfo.DeviceInfo info) {
        // A null device is treated as a WiCom panel.
        if (info == null) {
            return PanelType.WICOM;
        }
        // Order matters: a Bluetooth-connected device with chip maker 4 is XINCHIP even if a later
        // test would also match. Only after the WiCom test does the series category split COMMON
        // from LPW (series 21, 22, 23).
        if (HomeUtil.isConnectBlu(info.getConnectModel()) && info.getChipMaker() == 4) {
            //新芯片的面板
            return PanelType.XINCHIP;
        } else if (HomeUtil.isWicomLamp(info.getConnectModel())) {
            return PanelType.WICOM;
        } else if (isCommonPanel(info.getSeriesCategory())) {
            //正常面板
            return PanelType.COMMON;
        } else {
            return PanelType.LPW;
        }
    }

    /**
     * Returns null for an empty string or for any part that is not hex. A colon anywhere in the
     * string overrides the given separator.
     */
    public static byte[] getMacBytes(String macStr, String flag) {
        try {
            if (StringUtil.isEmpty(macStr)) {
                return null;
            }
            if (macStr.contains(":")) {
                flag = ":";
            }
            if (StringUtil.isEmpty(flag)) {
                // With no separator the string is read as consecutive hex pairs: "A1B2" becomes
                // {0xA1, 0xB2}. The index is advanced before the store, which is why the slot is
                // i/2-1.
                char[] chars = macStr.toCharArray();
                byte[] bytes = new byte[chars.length / 2];
                for (int i = 0; i < chars.length; ) {
                    String s = macStr.substring(i, i + 2);
                    int byt = Integer.parseInt(s, 16);
                    i = i + 2;
                    bytes[i / 2 - 1] = (byte) byt;
                }
                return bytes;
            } else {
                // With a separator the result is always a 6-byte array. Fewer parts leave the
                // trailing bytes 0, so "A1:B2" gives {0xA1, 0xB2, 0, 0, 0, 0}.
                byte[] addr = new byte[6];

                // String.split treats the separator as a regular expression, so a separator such
                // as "." needs escaping.
                String[] macArr = macStr.split(flag);
                for (int index = 0x0; index < macArr.length; index++) {
                    addr[index] = (byte) Integer.parseInt(macArr[index], 16);
                }
                return addr;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }


    /**
     * @param macFromBack 16进制数组
     * @return 转化为字符串
     */
    public static String getMacString(byte[] macFromBack) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < macFromBack.length; i++) {
            // Masking with 0xFF turns signed bytes into 0–255 before hex conversion. Single digits
            // are zero-padded, so {0x0A, 0xFF} gives "0aff": lowercase with no separators, the
            // inverse of the unseparated form in getMacBytes.
            String subString = Integer.toHexString(macFromBack[i] & 0xFF);
            subString = subString.length() == 1 ? "0" + subString : subString;
            builder.append(subString);
        }
        return builder.substring(0);

    }

    /**
     * @param seriesCategory 面板返回的设备系列属性
     * @return 获取对应的开关个数
     */
    public static int getSwitchNumBySeriesCategory(int seriesCategory) {
        int switchNum;
        // Series 18 and 21 are one-switch panels, and 19 and 22 are two-switch panels. Every other
        // value, including unknown ones, counts as three switches.
        switch (seriesCategory) {
            case 18:
            case 21:
                switchNum = 1;
                break;
            case 19:
            case 22:
                switchNum = 2;
                break;
            default:
                switchNum = 3;
                break;

        }
        return switchNum;
    }

    /**
     * @param panelSwitchKey 从面板返回的开关key
     * @return 转化面板返回的对应开关key
     */
    public static int getSwitchShowKey(int panelSwitchKey) {
        int switchKey;
        // Panel keys 19/25, 20/26 and 21/27 fold onto display keys 1, 2 and 3. Any other value,
        // including 1–3 themselves, is returned unchanged, so calling this twice is harmless.
        switch (panelSwitchKey) {
            case 19:
            case 25:
                switchKey = 1;
                break;
            case 20:
            case 26:
                switchKey = 2;
                break;
            case 21:
            case 27:
                switchKey = 3;
                break;
            default:
                switchKey = panelSwitchKey;
                break;
        }
        return switchKey;
    }

    /**
     * 是否是普通面板
     *
     * @param seriesCategory 1路 2路 3路旧像芯片，新芯片单独处理
     *                       4路是节能面板
     * @return
     */
    public static boolean isCommonPanel(int seriesCategory) {
        // Only series 21, 22 and 23 are excluded. Every other value, unknown ones included, counts
        // as common.
        switch (seriesCategory) {
            case 21:
            case 22:
            case 23:
                //旧像芯片
                return false;
        }
        return true;
    }

    /**
     * @param addOrCancel 设置或取消
     * @param switchKey   设置的Key
     */
    public static int setExecuteSwitchId(boolean addOrCancel, int executeId, int switchKey) {
        //当前需要设置的开关key
        switch (switchKey) {
            // Display keys and both kinds of panel key map to the same bit, matching
            // getSwitchShowKey, so callers may pass either form. An unrecognised key returns
            // executeId unchanged.
            case 1:
            case 19:
            case 25:
                //第一路开关亮
                if (addOrCancel) {
                    // Adding ORs in the switch's bit: executeId 0x01 with key 3 gives 0x05.
                    executeId |= 0x0001;
                } else {
                    //取消
                    executeId &= 0xFE;
                }
                break;
            case 2:
            case 20:
            case 26:
                //第二路
                if (addOrCancel) {
                    executeId |= 0x0002;
                } else {
                    //取消
                    executeId &= 0xFD;
                }
                // Clearing ANDs with an 8-bit mask, so only bits 0–7 survive any cancel: 0x07
                // cancelled for key 2 gives 0x07 & 0xFD = 0x05.
                break;
            case 3:
            case 21:
            case 27:
                //第三路开关亮
                if (addOrCancel) {
                    executeId |= 0x0004;
                } else {
                    //取消
                    executeId &= 0xFB;
                }
                break;
        }
        return executeId;
    }
}
