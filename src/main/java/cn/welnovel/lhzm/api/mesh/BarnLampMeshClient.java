package cn.welnovel.lhzm.api.mesh;

import cn.welnovel.lhzm.api.mesh.panel.BaseMeshClient;

/**
 * Barn and high-bay lamps: mode, manual light and timers, on opcode 0xF8 unless the caller names
 * one. Sub-commands: 0x01 manual light, 0x02 read, or the caller's (2 writes a timer).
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

    /** Asks the lamp for one item: a state code or a timer id. */
    public void getBarnLampInfo(int destAddress, int type, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{0x02, (byte) type}, isMeshOnline, isGatewayOnline);
    }

    /** Switches the lamp's mode with the given opcode. */
    public void switchMode(int destAddress, int mode, int opcode, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) opcode, new byte[]{(byte) mode}, isMeshOnline, isGatewayOnline);
    }

    public void setManualMode(int destAddress, byte onOff, int brightness, int colorTemp, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{0x01, onOff, (byte) brightness, (byte) colorTemp}, isMeshOnline, isGatewayOnline);
    }

    /** Writes (cmd 2) a timer: id, start and end time, brightness and colour temperature; all 0 but the id deletes it. */
    public void setBarnLampInfo(int destAddress, int cmd, int startHour, int startMin, int endHour, int endMin, int timerId,
                                int brightness, int colorTemp, boolean isMeshOnline, boolean isGatewayOnline) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte) cmd, (byte) timerId, (byte) startHour, (byte) startMin,
                (byte) endHour, (byte) endMin, (byte) brightness, (byte) colorTemp}, isMeshOnline, isGatewayOnline);
    }
}
