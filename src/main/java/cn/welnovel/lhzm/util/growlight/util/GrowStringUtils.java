/*
 * Builds the command strings sent to a grow light from scene, timer and power-on DTOs. Scene and
 * timer commands are fixed-order runs of two-digit lowercase hex fields made by intToHexString.
 * The scene command also gets its name appended as uppercase hex of the name's UTF-8 bytes, via
 * bytes2HexString. Power-on commands and plain id lists are comma-separated decimals instead. The
 * field orders match what ParseStringUtils reads back, so both sides must change together.
 */
package cn.welnovel.lhzm.util.growlight.util;

import android.util.Log;

import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;

/**
 * 封装一个用于拼接的类
 */
public class GrowStringUtils {
    private static final String TAG = "GrowStringUtils";
    /***
     * 把整型数组追加到字符串中，用逗号隔起来
     */
    public static String packagePara(StringBuilder strList, int... ids) {
        // Appends to the caller's builder, so any existing content stays in front, and a comma
        // goes before each id whenever the builder is non-empty: builder "3" with ids 4, 5 gives
        // "3,4,5", while an empty builder with no ids gives "".
        for (int i : ids) {
            if (strList.length() > 0)
                strList.append(',');
            strList.append(i);
        }
        return strList.toString();
    }

    /***
     * 将场景设置指令封装为一个字符串
     * 规则:按照l1,l2,l3,l4,days,startH,startM,endH,endM,id,iconId顺序转化为16进制，中间无逗号直接相连，
     * 最后接上名字UTF-8编码的16进制
     */
    public static String packageScenePara(PlantLightSceneDto dto) {
        // Each intToHexString call adds two characters for values 0 to 255, so these eleven fields
        // fill the first 22 characters. parseSceneList reads them back as bytes 0 to 10, with byte
        // 10 as the icon id.
        StringBuilder strList = new StringBuilder();
        strList.append(intToHexString(dto.getL1()));
        strList.append(intToHexString(dto.getL2()));
        strList.append(intToHexString(dto.getL3()));
        strList.append(intToHexString(dto.getL4()));
        strList.append(intToHexString(dto.getDays()));
        strList.append(intToHexString(dto.getStartH()));
        strList.append(intToHexString(dto.getStartM()));
        strList.append(intToHexString(dto.getEndH()));
        strList.append(intToHexString(dto.getEndM()));
        strList.append(intToHexString(dto.getId()));
        strList.append(intToHexString(dto.getIconId()));
        try {
            // getBytes("UTF-8") fixes the charset of the name bytes. If getName() returns null or
            // encoding fails, the exception is caught here and the string is returned without a
            // name part.
            strList.append(bytes2HexString(dto.getName().getBytes("UTF-8")));
            Log.e(TAG, "packageScenePara: "+dto.getName() );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strList.toString();
    }

    /***
     *将整型转为16进制字符串，负数按0处理，不足两位在前面补零
     */
    public static String intToHexString(int i) {
        // Negative input is clamped to 0, so no minus sign can enter the hex output.
        if (i < 0)
            i = 0;
        // Values below 16 get a leading zero: 5 gives "05", while 200 gives "c8".
        // Integer.toHexString writes lowercase, and values above 255 give three or more digits, so
        // a two-character field holds only for 0 to 255.
        if (i < 0x10)
            return "0" + Integer.toHexString(i);
        else
            return Integer.toHexString(i);
    }

    /***
     * 封装定时指令: state,startH,startM,endH,endM,repeat,sceneId,month,date,days
     */
    public static String packageTimerPara(PlantLightTimerDto dto) {
        // Ten two-digit fields, in the order parseTimerList reads them back as bytes 0 to 9; the
        // timer's own id is not part of the command.
        StringBuilder strList = new StringBuilder();
        strList.append(intToHexString(dto.getState()));
        strList.append(intToHexString(dto.getStartH()));
        strList.append(intToHexString(dto.getStartM()));
        strList.append(intToHexString(dto.getEndH()));
        strList.append(intToHexString(dto.getEndM()));
        strList.append(intToHexString(dto.getRepeat()));
        strList.append(intToHexString(dto.getSceneId()));
        strList.append(intToHexString(dto.getMonth()));
        strList.append(intToHexString(dto.getDate()));
        strList.append(intToHexString(dto.getDays()));
        return strList.toString();
    }

    /***
     * 封装开机指令: type,ctLum,CT,rgbLum,red,green,blue
     */
    public static String packagePowerOnPara(PlantLightPoweronDto dto) {
        // Unlike the scene and timer commands, values are written in decimal with commas between
        // them; parsePoweron splits this same seven-field layout.
        StringBuilder strList = new StringBuilder();
        strList.append(dto.getType()).append(',');
        strList.append(dto.getCtLum()).append(',');
        strList.append(dto.getCt()).append(',');
        strList.append(dto.getRgbLum()).append(',');
        strList.append(dto.getRed()).append(',');
        strList.append(dto.getGreen()).append(',');
        strList.append(dto.getBlue());
        return strList.toString();
    }

    /**
     * Uppercase digits, unlike the lowercase output of intToHexString.
     */
    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private static String bytes2HexString(byte[] b) {
        if (b == null)
            return "";
        int len = b.length;
        if (len <= 0)
            return "";
        // Each byte becomes two characters, so the buffer is twice the byte count.
        char[] buf = new char[len << 1];
        int index = 0;
        for (int i = 0; i < len; i++) {
            byte h = b[i];
            // The mask drops the sign bits that the shift carries in from a negative byte: 0xE4
            // (-28) shifts to -2, and -2 & 0x0f is 14, giving 'E'; the low nibble then gives '4'.
            buf[index++] = hexDigits[(h >> 4) & 0x0f];
            buf[index++] = hexDigits[(h & 0x0f)];
        }
        return new String(buf);
    }
}
