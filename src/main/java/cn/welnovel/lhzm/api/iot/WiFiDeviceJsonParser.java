package cn.welnovel.lhzm.api.iot;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.MqttSmartSocketInfoEvent;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Routes a Wi-Fi device's reported shadow (from the cloud or the LAN) by the device's kind:
 * gateways post their state, grow lamps go to GrowLightManager's listeners, Wi-Fi lights are parsed and stored, anything else (sockets) is stored and its state posted to the device lists;
 * lights and sockets then get the message as an update.
 */
public class WiFiDeviceJsonParser {
    private static final WiFiDeviceJsonParser instance = new WiFiDeviceJsonParser();

    public static WiFiDeviceJsonParser getInstance() {
        return instance;
    }

    /**
     * id is the device code or MAC the message came for, json the {"state":{"reported":..}}
     * document, message the text as received.
     */
    public void parseSubscribeTopic(String id, String json, boolean getShadow, boolean isFromIot, String message) {
        DevicelistInfo.DeviceInfo device = findDevice(id);
        String deviceCode = device == null ? id : device.getDeviceCode();
        // a gateway being added (GatewayConfigureNetworkActivity's device) is in no list yet
        DevicelightInfo.ResultBean adding = MyApplication.getApp().getResultBean();
        boolean addingGateway = device == null && adding != null && adding.getDeviceInfo() != null
                && id.equals(adding.getDeviceInfo().getOnlyCode()) && HomeUtil.isGateway(adding.getDeviceInfo().getProductType());
        if (device != null && HomeUtil.isGateway(device.getProductType()) || addingGateway) {
            GatewayShadowInfo info = JsonParser.parseGatewayShadow(deviceCode, json);
            if (info != null) EventBus.getDefault().post(new MqttGatewayInfoEvent(getShadow, info));
        } else if (device != null && HomeUtil.isGrowLamp(device.getProductType(), device.getSeriesCategory())) {
            GrowLightManager.getInstance().loadingIotData(deviceCode, json, getShadow);
        } else if (device != null && HomeUtil.isWiFiLamp(device.getProductType(), device.getSeriesCategory(), device.getConnectModel())) {
            WiFiLightDeviceInfo info = WiFiLightManager.getInstance().parseWiFiLightIotData(deviceCode, json, isFromIot);
            if (info != null) EventBus.getDefault().post(new MqttWiFiLightInfoEvent(info, isFromIot));
            EventBus.getDefault().post(new MqttUpdateEvent(deviceCode, json, getShadow, isFromIot));
        } else {
            SmartSocketInfo socketInfo = JsonParser.parseUpdateDB(deviceCode, json);
            if (socketInfo != null) EventBus.getDefault().post(new MqttSmartSocketInfoEvent(socketInfo));
            EventBus.getDefault().post(new MqttUpdateEvent(deviceCode, message, getShadow, isFromIot));
        }
    }

    /** The device of the list, else the one whose screen is open. */
    private static DevicelistInfo.DeviceInfo findDevice(String id) {
        if (id == null) return null;
        if (HomeFragment.mData != null) {
            for (DeviceListMultipleItem item : HomeFragment.mData) {
                if (isDevice(item.getDeviceInfo(), id)) return item.getDeviceInfo();
            }
        }
        DevicelistInfo.DeviceInfo open = MyApplication.getApp().getDeviceInfo();
        return isDevice(open, id) ? open : null;
    }

    private static boolean isDevice(DevicelistInfo.DeviceInfo info, String id) {
        if (info == null || info.isGroup()) return false;
        if (id.equals(info.getDeviceCode())) return true;
        return info.getDeviceMac() != null && info.getDeviceMac().replace(":", "").equalsIgnoreCase(id.replace(":", ""));
    }
}
