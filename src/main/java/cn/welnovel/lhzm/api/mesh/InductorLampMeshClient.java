package cn.welnovel.lhzm.api.mesh;

import cn.welnovel.lhzm.api.mesh.panel.BaseMeshClient;
import cn.welnovel.lhzm.util.ByteUtil;

public class InductorLampMeshClient extends BaseMeshClient {
    private static final String TAG = "InductorLampMeshClient";
    private static InductorLampMeshClient instance;

    InductorLampMeshClient() {
    }

    public static InductorLampMeshClient getInstance() {
        if (instance == null) {
            synchronized (InductorLampMeshClient.class) {
                if (instance == null) {
                    instance = new InductorLampMeshClient();
                }
            }
        }
        return instance;
    }

    public void getSomeMode(int destAddress, int mode, boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte)mode},needAck,isFrequently);
    }

    public void getCurrentMode(int destAddress,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x02,(byte) 0x00)},needAck,isFrequently);
    }

    public void switchMode(int destAddress, int mode, boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x03,(byte) mode)},needAck,isFrequently);
    }


    public void setManualParm(int destAddress, byte color, int brightness, int duration,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x00),color, (byte) brightness,(byte) duration},needAck,isFrequently);
    }

    public void setAutoParm(int destAddress, int duration, int brightness, int power, int temperature,int range,int rhythm,int autoOff,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x01), (byte) duration, (byte) brightness, (byte) power,(byte) temperature, (byte) range, (byte) rhythm,(byte) autoOff},needAck,isFrequently);
    }

    public void setAutoParm(int destAddress, int duration, int brightness, int power, int R, int G, int B, int tem, int range, int rhythm, boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x01), (byte) duration, (byte) brightness, (byte) power, (byte) R, (byte) G, (byte) B,(byte) tem,(byte) range, (byte) rhythm},needAck,isFrequently);
    }

    public void setMicroLightParm(int destAddress, int hourTemp, int minuteTemp, int hourBrightness, int minuteBrightness, int motionAfter,int lightBrightness,int duration,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x02), (byte) hourTemp, (byte) minuteTemp, (byte) hourBrightness,(byte) minuteBrightness, (byte) motionAfter, (byte) duration,(byte) lightBrightness},needAck,isFrequently);
    }

    public void setTimingParm(int destAddress,int brightness,int hourDuration,int minuteDuration,int range,int rhythm,int autoOff,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x03), (byte) brightness, (byte) hourDuration, (byte) minuteDuration,(byte) range, (byte) rhythm, (byte) autoOff},needAck,isFrequently);
    }

    public void getLinearTimingMode(int destAddress,int mode,boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte)0x06,(byte) mode},needAck,isFrequently);
    }

    public void setLinearAutoMode(int destAddress, int linearMode, int color, int brightness, int duration, int negativeProof,int autoOff, boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x05), (byte) linearMode, (byte) color, (byte) brightness, (byte) duration, (byte) negativeProof, (byte) autoOff}, needAck, isFrequently);
    }

    public void settLinearManuaMode(int destAddress, byte color, int brightness, int duration, boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x04),color, (byte) brightness, (byte) duration}, needAck, isFrequently);
    }

    public void setLinearTimingParm(int destAddress,int formLinearMode,int toLinearMode, int color, int brightness, int hourDuration, int minuteDuration, int time, int negativeProof, int autoOff, boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{ByteUtil.towByteToByte((byte) 0x01,(byte) 0x06), (byte) formLinearMode, (byte) toLinearMode, (byte) color, (byte) brightness, (byte) hourDuration, (byte) minuteDuration, (byte) time, (byte) negativeProof, (byte) autoOff}, needAck, isFrequently);
    }

}
