package cn.welnovel.lhzm.api.mesh.panel;

import cn.welnovel.lhzm.util.ByteUtil;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

public abstract class PanelSendCodeClient extends BaseMeshClient {

    public void addCountdown(int meshAddress, int index, int targetId, int delay, int order,boolean isMeshOnline,boolean isNativeMode) {
        byte[] delayByte;
        byte[] delayByte2;

        int data = delay;
        int data2 = 0;

        byte first = (byte) targetId;
        byte m = 0;
        // delays above 64800 are split into two parts
        if (delay > 64800) {
            first = 0;
            m = (byte) targetId;

            data2 = delay % 64800;
            data = 64800;

        }
        Logger.d("---delay = " + data + ", delay2 = " + data2);
        delayByte = ByteUtil.intToByteArray_Little(data);

        delayByte2 = ByteUtil.intToByteArray_Little(data2);

        Logger.d("--Arrays.toString(delayByte2) = " + Arrays.toString(delayByte2));

        sendCommand(meshAddress, (byte) -16,
                new byte[]{1, (byte) index, 0, first, m, delayByte[0], delayByte[1], delayByte2[0], delayByte2[1], (byte) order},isMeshOnline,isNativeMode);
    }

}
