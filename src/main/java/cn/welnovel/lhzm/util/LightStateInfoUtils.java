/*
 * Unpacks a 52-byte light status record into a LightInfo object as 13 consecutive 4-byte integers.
 */
package cn.welnovel.lhzm.util;

import cn.welnovel.lhzm.bean.LightInfo;

import com.tutk.IOTC.Packet;

public class LightStateInfoUtils {


    /**
     * Thirteen fields of four bytes each; a record of any other length is not parsed.
     */
    public static final int LIGHT_INFO_LENGHT = 52;

    public static LightInfo getLightInfo(byte[] temp)
    {

        LightInfo mLightInfo = new LightInfo();
        // On a length mismatch the returned LightInfo keeps whatever values its constructor sets,
        // so callers get an object rather than null.
        if(temp.length==LIGHT_INFO_LENGHT) {
            // One scratch buffer is reused: each arraycopy overwrites all four bytes before
            // Packet.byteArrayToInt_Little reads them, so no value leaks into the next field.
            byte[] buffer = new byte[4];
            System.arraycopy(temp, 0, buffer, 0, 4);
            mLightInfo.setOnff(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 4, buffer, 0, 4);
            mLightInfo.setBrightness(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 8, buffer, 0, 4);
            mLightInfo.setMode(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 12, buffer, 0, 4);
            mLightInfo.setLux(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 16, buffer, 0, 4);
            mLightInfo.setPir_time(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 20, buffer, 0, 4);
            mLightInfo.setPir_len(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 24, buffer, 0, 4);
            mLightInfo.setPir_alarm(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 28, buffer, 0, 4);
            mLightInfo.setAuto_start(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 32, buffer, 0, 4);
            mLightInfo.setAuto_end(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 36, buffer, 0, 4);
            mLightInfo.setShimmer_start(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 40, buffer, 0, 4);
            mLightInfo.setShimmer_end(Packet.byteArrayToInt_Little(buffer));
            System.arraycopy(temp, 44, buffer, 0, 4);
            mLightInfo.setTiming_start(Packet.byteArrayToInt_Little(buffer));
            // The offset is field index times four; timing end, the 13th field, sits at 12 × 4 =
            // 48 and ends at byte 51.
            System.arraycopy(temp, 48, buffer, 0, 4);
            mLightInfo.setTiming_end(Packet.byteArrayToInt_Little(buffer));
        }
        return mLightInfo;
    }


}
