package cn.welnovel.lhzm.api.mesh;

import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.util.ByteUtil;

import android.graphics.Color;

import com.library.utils.LogUtil;

import java.util.Arrays;

/**
 * Remote-control bindings stored in the lamps, on opcode 0xEC, queued as the lamps' other commands
 * (PanelClient: over the mesh when Bluetooth reaches the lamp, through the gateway when it is online,
 * else both), one send interval apart. Payloads are those of MeshLightSendClient:
 * a sub-command (0 delete, 1 add, 2 read, 3 execute, or the caller's), the key, the remote's
 * address (two bytes, little endian), then the action's own bytes.
 */
public class RemoteControlClient {
    private static RemoteControlClient instance;

    public static RemoteControlClient getInstance() {
        if (instance == null) {
            synchronized (RemoteControlClient.class) {
                if (instance == null) instance = new RemoteControlClient();
            }
        }
        return instance;
    }

    static byte[] payload(int cmd, int key, int remoteAddress, int... extra) {
        byte[] address = ByteUtil.intToByteArray_Little(remoteAddress);
        byte[] data = new byte[4 + extra.length];
        data[0] = (byte) cmd;
        data[1] = (byte) key;
        data[2] = address[0];
        data[3] = address[1];
        for (int i = 0; i < extra.length; i++) data[4 + i] = (byte) extra[i];
        return data;
    }

    private void send(int address, byte[] params, boolean meshOnline, boolean gatewayOnline) {
        LogUtil.e("RemoteControlClient--address:" + address + "--params:" + Arrays.toString(params));
        PanelClient.getInstance().sendPanelCtrl(address, (byte) 0xEC, params, meshOnline, gatewayOnline);
    }

    /** Binds key of the remote to an action (control group, effect) in the lamp at address. */
    public void addRemoteBasic(int address, int cmd, int key, int remoteAddress, int controlGroup, int effect, boolean meshOnline, boolean gatewayOnline) {
        send(address, payload(cmd, key, remoteAddress, controlGroup, effect), meshOnline, gatewayOnline);
    }

    /** Binds a timing key; the three values follow the address. */
    public void addRemoteTimer(int address, int cmd, int key, int remoteAddress, int value1, int value2, int value3, boolean meshOnline, boolean gatewayOnline) {
        send(address, payload(cmd, key, remoteAddress, value1, value2, value3), meshOnline, gatewayOnline);
    }

    /** Binds key to the lamp's scene: 0x08 marks a scene, the scene's id follows it (read back as the key's binding). */
    public void addRemoteScene(int address, int key, int remoteAddress, int sceneId, boolean meshOnline, boolean gatewayOnline) {
        send(address, payload(1, key, remoteAddress, 0x08, sceneId), meshOnline, gatewayOnline);
    }

    public void readRemoter(int address, int key, int remoteAddress, boolean meshOnline, boolean gatewayOnline) {
        send(address, payload(2, key, remoteAddress), meshOnline, gatewayOnline);
    }

    public void deleteRemoteKey(int address, int key, int remoteAddress, boolean meshOnline, boolean gatewayOnline) {
        send(address, payload(0, key, remoteAddress), meshOnline, gatewayOnline);
    }

    /** Removes every key of that remote from the lamp. */
    public void deleteDeviceSingleRemoteConfigure(int address, int remoteAddress, boolean meshOnline, boolean gatewayOnline) {
        send(address, payload(0, 0xFF, remoteAddress), meshOnline, gatewayOnline);
    }

    /** Removes every remote's keys from the lamp. */
    public void deleteDeviceConfigure(int address, boolean meshOnline, boolean gatewayOnline) {
        send(address, payload(0, 0xFF, 0xFFFF), meshOnline, gatewayOnline);
    }

    /** Acts as if the remote's key were pressed; goes to every lamp (0xFFFF). */
    public void executeRemoter(int key, int remoteAddress, int action, boolean meshOnline, boolean gatewayOnline) {
        send(0xFFFF, payload(3, key, remoteAddress, action), meshOnline, gatewayOnline);
    }

    public void executeRemoterRgb(int key, int remoteAddress, int controlType, int color, boolean meshOnline, boolean gatewayOnline) {
        send(0xFFFF, payload(3, key, remoteAddress, controlType, Color.red(color), Color.green(color), Color.blue(color)), meshOnline, gatewayOnline);
    }
}
