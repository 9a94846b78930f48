/*
 * Sends saved remote-control and smart-panel bindings for one light group to the hardware on a
 * background IntentService thread. start packs the group's mesh address, its MAC and a list of
 * panel records into an intent, and onHandleIntent unpacks them into fields that the send methods
 * read, so those fields are set before any send runs. A mesh address of 0 selects the MAC-based
 * PanelSwitchClient path; otherwise commands go through MeshLightUtils or GatewayClient by mesh
 * address. Each record's JSON config is parsed with Gson, the entry matching this group is found,
 * and its commands are sent one by one with sleeps between them.
 */
package cn.welnovel.lhzm.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.google.gson.Gson;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * IntentService runs onHandleIntent on a single worker thread and takes queued intents one after
 * another, so the fields below are rewritten for each intent without two runs using them at once.
 */
public class SendMeshConfigurationInfoService extends IntentService {
    /**
     * Serves both as the worker thread name passed to super and as the intent action that
     * onHandleIntent checks.
     */
    private final static String ACTION_INIT = "SendMeshConfigurationInfoService";

    /**
     * Zero means the target is a Wicom device addressed by groupMac rather than by mesh address.
     */
    private int groupMeshAddress;
    private String groupMac;
    /**
     * Derived from groupMeshAddress in onHandleIntent; both send methods branch on it to pick the
     * MAC path or the mesh-address path.
     */
    private boolean isWicomDevice;


    /**
     * The list travels as a Serializable extra; passing meshAddress 0 makes the service address
     * the target by groupMac instead.
     */
    public static void start(Context context, int meshAddress, String groupMac, ArrayList<MeshDeviceRelatedPanelInfo.PanelInfo> hasConfigMeshInfo) {

        Intent intent = new Intent(context, SendMeshConfigurationInfoService.class);
        intent.setAction(ACTION_INIT);
        intent.putExtra("bundle_key_mesh_meshaddress", meshAddress);
        intent.putExtra("bundle_key_wicom_mac", groupMac);
        intent.putExtra("mesh_configInfo", hasConfigMeshInfo);
        context.startService(intent);
    }

    public SendMeshConfigurationInfoService() {
        super(ACTION_INIT);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents built by start carry ACTION_INIT; intents with any other action are ignored.
        if (intent != null && intent.getAction().equals(ACTION_INIT)) {
            // A missing address extra defaults to 0, which also selects the Wicom path.
            groupMeshAddress = intent.getIntExtra("bundle_key_mesh_meshaddress", 0);
            groupMac = intent.getStringExtra("bundle_key_wicom_mac");
            // Example: an address of 5 gives false and the mesh path, while 0 gives true and the
            // MAC path.
            isWicomDevice = (groupMeshAddress) == 0;
            ArrayList<MeshDeviceRelatedPanelInfo.PanelInfo> configInfo = (ArrayList<MeshDeviceRelatedPanelInfo.PanelInfo>) intent.getSerializableExtra("mesh_configInfo");
            // A null or empty list sends nothing.
            if (configInfo != null && !configInfo.isEmpty()) {
                sendConfigInfoToDevice( configInfo);
            }
        }
    }

    /**
     * Walks the panel records in list order and dispatches by product type: 7 goes to the
     * remote-control sender, and 17 goes to the panel sender unless its series is a common panel.
     * Any other type, or a record with an empty config, is skipped. Each send blocks this worker
     * thread until its sleeps and commands finish, so records are handled strictly one after
     * another.
     */
    private void sendConfigInfoToDevice( ArrayList<MeshDeviceRelatedPanelInfo.PanelInfo> hasConfigPanelInfo) {
        Gson gson = new Gson();
        for (MeshDeviceRelatedPanelInfo.PanelInfo panelInfo : hasConfigPanelInfo) {
            int productType = panelInfo.getProductType();

            if (StringUtil.isEmpty(panelInfo.getDeviceConfig())) {
                continue;
            }
            switch (productType) {
                // 遥控器
                case 7:
                    try {
                        sendRemoteConfigInfo( panelInfo, gson);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                // 面板
                case 17:
                    // Here continue moves on to the next record, skipping this panel entirely,
                    // rather than just leaving the switch.
                    if (SmartPanelUtil.isCommonPanel(panelInfo.getSeriesCategory())) {
                        continue;
                    }
                    sendPanelInfo( panelInfo, gson);
                    break;
            }
        }
    }

    /**
     * Parses the config as ControllerConfigureInfo and sends the key mapping of the first group
     * that matches this service's target, by device MAC (compared case-insensitively) on the Wicom
     * path or by group mesh address otherwise. The keymap string goes through Integer.valueOf, so
     * a non-numeric keymap throws NumberFormatException.
     */
    private void sendRemoteConfigInfo( MeshDeviceRelatedPanelInfo.PanelInfo panelInfo, Gson gson) throws InterruptedException {
        String config = panelInfo.getDeviceConfig();
        // A config equal to MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL is handled like an empty
        // one and sends nothing.
        if (StringUtil.isEmpty(config) || MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL.equals(config)) {
            return;
        }
        final ControllerConfigureInfo controllerConfigInfo = gson.fromJson(config, ControllerConfigureInfo.class);
        if (controllerConfigInfo == null || controllerConfigInfo.getGroups() == null) {
            return;
        }

        String remoteSix = panelInfo.getMac();
        // The series number sets the old-version flag, which only the mesh-path call receives.
        boolean isOldDate = MeshLightUtils.isOldVersionRemoteControl(panelInfo.getSeriesNum());
        for (ControllerConfigureInfo.PackageControllerInfo group : controllerConfigInfo.getGroups()) {
            if (isWicomDevice) {
                // groupMac is the receiver of equalsIgnoreCase, so the Wicom path needs the MAC
                // extra to be non-null.
                if (groupMac.equalsIgnoreCase(group.getDeviceMac())) {
                    MeshLightUtils.setRemoteDataToDeviceForWiCom(group.getDeviceMac(), remoteSix, Integer.valueOf(group.getKeymap()), group);
                    // Only the first matching group is sent; any later groups for the same target
                    // are ignored.
                    break;
                }

            } else {
                if (groupMeshAddress == group.getGroupMeshAddress()) {
                    // The remote's own mesh address is parsed from its string form and used as the
                    // controller id; Bluetooth and IoT gateway status are read at the moment of
                    // sending.
                    int controllerId = Integer.parseInt(panelInfo.getMeshAddress());
                    MeshLightUtils.setRemoteDataToDevice(group.getGroupMeshAddress(), controllerId, Integer.valueOf(group.getKeymap()), GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline(), isOldDate, group);
                    break;
                }
            }
        }
    }


    /**
     * For the switch entry matching this target, sends up to three things in order: the key
     * binding, then the scene bound to that switch key, then the countdown bound to it. Each
     * command is preceded by a sleep of 200 ms when Bluetooth is online and 500 ms otherwise. If
     * no switch entry matches, nothing after the switch step is sent. An interrupt at any point
     * abandons the rest of this panel's commands.
     */
    private void sendPanelInfo( MeshDeviceRelatedPanelInfo.PanelInfo panelInfo, Gson gson) {
        try {
            String config = panelInfo.getDeviceConfig();
            if (StringUtil.isEmpty(config) || MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL.equals(config)) {
                return;
            }
            final SmartPanelConfigInfo smartPanelConfigInfo = gson.fromJson(config, SmartPanelConfigInfo.class);
            if (smartPanelConfigInfo == null || smartPanelConfigInfo.getSwitchInfo() == null) {
                return;
            }
            // Connectivity is sampled once, so every command for this panel uses the same
            // transport flags even if the state changes partway through.
            boolean isBLEOnline = GatewayUtils.getInstance().bluetoothOnline();
            boolean isGatewayOnLine = GatewayUtils.getInstance().iotOnline();

            // 发送开关指令
            final List<SmartPanelConfigInfo.SwitchInfo> switchInfos = smartPanelConfigInfo.getSwitchInfo();
            // Example: on the mesh path, a matching switch plus one scene with a custom task type
            // sends three commands after three sleeps, 600 ms in total with Bluetooth online or
            // 1500 ms without it.
            int delayTime = isBLEOnline ? 200 : 500;
            // panelId appears only in the GatewayClient calls; the Wicom path addresses the panel
            // by its MAC instead.
            final int panelId = MeshLightUtils.getMeshAddress(panelInfo.getMeshAddress());
            // Holds the first matching switch; it gates the scene and countdown steps and supplies
            // the key they are matched against.
            SmartPanelConfigInfo.SwitchInfo addedSwitchInfo = null;
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : switchInfos) {
                if (isWicomDevice) {
                    if (groupMac.equalsIgnoreCase(switchInfo.getMac())) {
                        Thread.sleep(delayTime);
                        addedSwitchInfo = switchInfo;
                        PanelSwitchClient.getInstance().bindGroup(switchInfo.getMac(), panelInfo.getMac(), switchInfo.getKey());
                        break;
                    }

                } else {
                    if (groupMeshAddress == switchInfo.getMeshAddress()) {
                        Thread.sleep(delayTime);
                        addedSwitchInfo = switchInfo;
                        GatewayClient.addKeyToSwitchLight(switchInfo.getMeshAddress(), switchInfo.getKey(), panelId, isBLEOnline, isGatewayOnLine);
                        break;
                    }
                }
            }
            List<SmartPanelConfigInfo.Scene> scenes = smartPanelConfigInfo.getScene();
            // Scene entries are filtered below to those whose switch key equals the matched
            // switch's key.
            if (!ListUtil.isEmpty(scenes) && addedSwitchInfo != null) {
                for (SmartPanelConfigInfo.Scene scene : scenes) {
                    List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfoList = scene.getSceneInfo();
                    if (ListUtil.isEmpty(sceneInfoList)) {
                        continue;
                    }
                    for (SmartPanelConfigInfo.Scene.SceneInfo bindSceneInfo : sceneInfoList) {
                        if (addedSwitchInfo.getKey() != bindSceneInfo.getSwitchInfo_key()) {
                            continue;
                        }
                        // Task type 0 sends nothing; 1 and 2 send the scene key with false/0 and
                        // true/1 respectively; any other value sends a custom brightness scene
                        // with RGB or CCT.
                        switch (bindSceneInfo.getTaskType()) {
                            case 0:
                                break;
                            case 1:
                                Thread.sleep(delayTime);
                                if (isWicomDevice) {
                                    PanelSwitchClient.getInstance().setScene(groupMac, panelInfo.getMac(), scene.getPanelKey(), false);
                                } else {
                                    GatewayClient.addSceneKeyToSwitchLight(groupMeshAddress, scene.getPanelKey(), panelId, 0, isBLEOnline, isGatewayOnLine);
                                }
                                break;
                            case 2:
                                Thread.sleep(delayTime);
                                if (isWicomDevice) {
                                    PanelSwitchClient.getInstance().setScene(groupMac, panelInfo.getMac(), scene.getPanelKey(), true);
                                } else {
                                    GatewayClient.addSceneKeyToSwitchLight(groupMeshAddress, scene.getPanelKey(), panelId, 1, isBLEOnline, isGatewayOnLine);
                                }
                                break;
                            default:
                                Thread.sleep(delayTime);
                                if (isWicomDevice) {
                                    if (bindSceneInfo.getIsRGB()) {
                                        PanelSwitchClient.getInstance().setCustomRGBScene(groupMac, panelInfo.getMac(), scene.getPanelKey(), bindSceneInfo.getBrightness(), bindSceneInfo.getRgb());
                                    } else {
                                        PanelSwitchClient.getInstance().setCustomCCTScene(groupMac, panelInfo.getMac(), scene.getPanelKey(), bindSceneInfo.getBrightness(), bindSceneInfo.getCct());
                                    }
                                } else {
                                    // On the mesh path a custom scene takes two commands: the
                                    // panel key is bound to the scene id with the fixed argument
                                    // 8, then brightness, colour and CCT are written to the group.
                                    GatewayClient.addKeyToScene(groupMeshAddress, scene.getPanelKey(), panelId, 8, scene.getSceneId(), isBLEOnline, isGatewayOnLine);
                                    Thread.sleep(delayTime);
                                    // RGB scenes send their rgb value as the colour; CCT scenes
                                    // send 0 and carry their temperature only in the deviceCct
                                    // argument.
                                    int color = bindSceneInfo.getIsRGB() ? bindSceneInfo.getRgb() : 0;
                                    GatewayClient.addSceneInfoToDevice(groupMeshAddress, scene.getSceneId(), bindSceneInfo.getBrightness(), color, bindSceneInfo.getDeviceCct(), isBLEOnline, isGatewayOnLine);
                                }
                                break;
                        }
                        // Only the first matching scene info of each scene is handled; the outer
                        // loop then moves on to the next scene.
                        break;
                    }
                }
            }
            if (addedSwitchInfo != null) {
                // The countdown is sent only when a switch matched, whether or not there are scenes.
                SmartPanelConfigInfo.Countdown countdown = smartPanelConfigInfo.getCountdown();
                if (countdown == null) {
                    return;
                }
                List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdownInfoList = countdown.getCountDownInfo();
                if (ListUtil.isEmpty(countdownInfoList)) {
                    return;
                }
                // Only the first countdown entry with the matched key counts: the return after it
                // ends the method whether or not that entry is marked for execution.
                for (SmartPanelConfigInfo.Countdown.CountdownInfo c : countdownInfoList) {
                    if (addedSwitchInfo.getKey() != c.getSwitchInfo_key()) {
                        continue;
                    }
                    if (c.getIsExecute()) {
                        Thread.sleep(delayTime);
                        if (isWicomDevice) {
                            // The Wicom path sends the delay in a single call addressed by group
                            // MAC and panel MAC.
                            PanelSwitchClient.getInstance().setCountDown(groupMac, panelInfo.getMac(), countdown.getDelay());
                        } else {
                            // The mesh path binds the panel to a countdown and then writes the
                            // delay, using the fixed values 24, 101 and 0xFF; the same 101 is
                            // passed to both calls.
                            GatewayClient.addKeyToCountdown(groupMeshAddress, 24, panelId, 101, isBLEOnline, isGatewayOnLine);
                            Thread.sleep(delayTime);
                            GatewayClient.addCountdownInfoToDevice(groupMeshAddress, 101, 0xFF, countdown.getDelay(), isBLEOnline, isGatewayOnLine);
                        }
                    }
                    return;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
