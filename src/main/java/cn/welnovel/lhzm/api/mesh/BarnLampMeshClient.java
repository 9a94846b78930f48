package cn.welnovel.lhzm.api.mesh;

import cn.welnovel.lhzm.api.mesh.panel.BaseMeshClient;

/**
 * Barn, mining and high-bay lamps: mode, manual light and timers, on opcode 0xF8 unless the caller names
 * one. Sub-commands: 0x00 read, the caller's 1 (auto timer) or 2 (one of the timers 1-5), 0x03 manual
 * light. The lamp answers a read on 0xF9 with 0x81, its mode and the timer (BarnLampMesh's fields in order).
 */
public class BarnLampMeshClient extends BaseMeshClient {
    private static BarnLampMeshClient instance;

    BarnLampMeshClient() {
    }

    public static BarnLampMeshClient getInstance() {
        if (instance == null) {
            synchronized (BarnLampMeshClient.class) {
                if (instance == null) instance = new BarnLampMeshClient();
            }
        }
        return instance;
    }

    /** Asks the lamp for one timer (id 0 auto, 1-5) or, with 221 (0xDD), the current mode's settings. */
    public void getBarnLampInfo(int destAddress, int type, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{0x00, (byte) type}, isMeshOnline, isGatewayOnline);
    }

    /** Switches the lamp's mode with the given opcode. */
    public void switchMode(int destAddress, int mode, int opcode, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) opcode, new byte[]{(byte) mode}, isMeshOnline, isGatewayOnline);
    }

    public void setManualMode(int destAddress, byte onOff, int brightness, int colorTemp, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{0x03, onOff, (byte) brightness, (byte) colorTemp}, isMeshOnline, isGatewayOnline);
    }

    /**
     * Writes a timer (cmd 1 the auto timer, 2 one of timers 1-5): id, start and end time, brightness and colour
     * temperature; all 0 but the id deletes it.
     */
    public void setBarnLampInfo(int destAddress, int cmd, int startHour, int startMin, int endHour, int endMin, int timerId,
                                int brightness, int colorTemp, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte) cmd, (byte) startHour, (byte) startMin, (byte) endHour,
                (byte) endMin, (byte) timerId, (byte) brightness, (byte) colorTemp}, isMeshOnline, isGatewayOnline);
    }
}
