/*
 * Converts between request and response objects and the hex-text frames exchanged with the light
 * devices, plus a shorter format for a sensor lamp. packData writes a frame as the marker FBFBFB,
 * a two-character command, an eight-character device code and a command-specific body, usually
 * pads it to 40 characters, and puts the target address and a dash in front.
 * packMiniSensorLampData builds the shorter format with no marker and no padding.
 * parseLowcostDatas and parseMiniSensorDatas go the other way: they read fixed-width fields by
 * character offset into the matching response type, and return null for commands they do not know.
 * Config responses that arrive as several packets are collected in two static buffers, shared by
 * every call, until the last packet arrives.
 */
package selsaria.espressif.protrocol;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import selsaria.espressif.lowcostbean.RGBTimer;
import selsaria.espressif.lowcostbean.SendLowcostData;
import selsaria.espressif.request.pro_light.BICYCLE_CONFIG_PARAM_GROUP_REQ;
import selsaria.espressif.request.pro_light.BICYCLE_CONFIG_PARAM_GROUP_RESP;
import selsaria.espressif.request.pro_light.BICYCLE_CONFIG_PARAM_REQ;
import selsaria.espressif.request.pro_light.BICYCLE_CONFIG_PARAM_RESP;
import selsaria.espressif.request.pro_light.BaseReqMode;
import selsaria.espressif.request.pro_light.CMD_DELETE_AUTO_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_DISSOLVE_DEV_GROUP_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_COEXIST_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_COLOUR_LIGHT_CONFIG_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_COLOUR_LIGHT_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_COUNT_DOWN_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_GROUP_ID_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_DEV_TIMING_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_MARQ_CAPS_REQ;
import selsaria.espressif.request.pro_light.CMD_GET_OPEN_LIGHT_STATU_REQ;
import selsaria.espressif.request.pro_light.CMD_LIGHT_RFRMT_REQ;
import selsaria.espressif.request.pro_light.CMD_LIGHT_STATUS_REQ;
import selsaria.espressif.request.pro_light.CMD_PACKUP_MUSIC_DIY_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ;
import selsaria.espressif.request.pro_light.CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_RHYTHM_SENSITIV_REQ;
import selsaria.espressif.request.pro_light.CMD_SAVE_AUTO_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_BIND_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_COEXIST_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_COLOUR_LIGHT_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_COUNT_DOWN_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_GROUP_ID_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_TIME_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DEV_TIMING_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_DIY_DYNAMIC_SEVEN_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_MARQUEE_CFG_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_MARQ_CHN_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_OPEN_LIGHT_STATU_REQ;
import selsaria.espressif.request.pro_light.CMD_SET_SELECT_MODE_REQ;
import selsaria.espressif.request.pro_light.CMD_VENDOR_CONFIG_REQ;
import selsaria.espressif.request.pro_light.SettingOffLight;
import selsaria.espressif.request.pro_light.SettingOnLight;
import selsaria.espressif.request.pro_light.dev_open_light_statu_t;
import selsaria.espressif.request.pro_light.test.CMD_SET_PWM_REQ;
import selsaria.espressif.request.pro_light.test.CMD_START_TEST_REQ;
import selsaria.espressif.request.pro_light.test.SeetingFactoryModel;
import selsaria.espressif.response.mini_sensor.MINI_SENSOR_LAMP_BIND_ACK;
import selsaria.espressif.response.mini_sensor.MINI_SENSOR_LAMP_READ_BATT_ACK;
import selsaria.espressif.response.mini_sensor.MINI_SENSOR_LAMP_SENS_CFG;
import selsaria.espressif.response.mini_sensor.MINI_SENSOR_LAMP_SENS_CFG_ACK;
import selsaria.espressif.response.mini_sensor.MINI_SENSOR_LAMP_TIP_CFG;
import selsaria.espressif.response.mini_sensor.MINI_SENSOR_LAMP_TIP_CFG_ACK;
import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_CONFIG_RMTKEY_ECHO;
import selsaria.espressif.response.pro_light.CMD_CONFIG_RMTKEY_ECHO_SET;
import selsaria.espressif.response.pro_light.CMD_DELETE_AUTO_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_DISSOLVE_DEV_GROUP_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_COEXIST_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_CONFIG_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_COUNT_DOWN_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_GROUP_ID_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_TIMING_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_LOCATION_REQ;
import selsaria.espressif.response.pro_light.CMD_GET_MARQ_CAPS_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_OPEN_LIGHT_STATU_ECHO;
import selsaria.espressif.response.pro_light.CMD_LIGHT_RFRMT_ECHO;
import selsaria.espressif.response.pro_light.CMD_LIGHT_STATUS_NOTIFY;
import selsaria.espressif.response.pro_light.CMD_PACKUP_MUSIC_DIY_RHYTHM_ECHO;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.response.pro_light.CMD_SAVE_AUTO_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_SCAN_DEV_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_BIND_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_COEXIST_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_COLOUR_LIGHT_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_COUNT_DOWN_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_GROUP_ID_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_TIME_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_TIMING_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DIY_DYNAMIC_RESP;
import selsaria.espressif.response.pro_light.CMD_SET_MARQUEE_CFG_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_OPEN_LIGHT_STATU_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_SELECT_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_VENDOR_CONFIG_ECHO;
import selsaria.espressif.response.pro_light.REMOTE_KEY_ITEM_T_PRO;
import selsaria.espressif.response.pro_light.RGBCount_down_t;
import selsaria.espressif.response.pro_light.RGBTimer_t;
import selsaria.espressif.response.pro_light.test.S_TEST_ECHO;
import selsaria.espressif.response.pro_light.test.SeetingFactoryModelReslt;
import selsaria.espressif.util.BluUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LowcostDevicesUtil {
    private static final String TAG = "LowcostDevicesUtil";
    /**
     * Lowercase digit table used only by bytesToStr. bytes2HexString and byteToHex use their own
     * uppercase tables, so the case of hex output depends on which helper wrote it.
     */
    private static final String HEX = "0123456789abcdef";
    /**
     * Buffer into which the B1 branch of parseLowcostDatas joins all buffered packet bodies before
     * decoding them. It is static and shared by every call, and it is emptied with setLength(0)
     * only after handleColourLightConfigSet returns.
     */
    private static StringBuilder sbColourLightConfig = new StringBuilder();
    /**
     * Bodies of the B1 packets received so far, keyed by packet number. Because this is a
     * LinkedHashMap, iteration follows first-insertion order, not key order, so the joined config
     * keeps the order in which packets first arrived. A repeated packet number replaces its
     * earlier body without growing the map.
     */
    private static LinkedHashMap<Integer, String> subcontractData = new LinkedHashMap<>();

    /**
     * Turns every two hex characters into one char with that code, so "4142" gives "AB". The input
     * must have even length, because an odd trailing character makes substring run past the end
     * and throw. A pair that is not hex makes parseInt throw NumberFormatException.
     */
    private static String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder("");
        for (int i = 0; i < hexStr.length(); i += 2) {
            String str = hexStr.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }

    /**
     * Reads the 22-character header used by the B-series echoes: marker (6), command (2), device
     * code (8), then length, total packet and current packet as one hex byte each. It stores them
     * on baseRespMode and returns the offset where the body begins, which is always 22 when it
     * returns. rawData must already start at the marker, which is why callers pass the substring
     * from indexOf. Example: "050201" at offsets 16 to 22 gives length 5, total_packet 2 and
     * current_packet 1.
     */
    public static int subBaseData(String rawData,  BaseRespMode baseRespMode){
        int index = 0;
        // Each substring call moves index forward by the length of its placeholder literal. The
        // literals only supply field widths; their text is never compared with the data.
        String flag_FBFBFB = rawData.substring(index,index+="FBFBFB".length());
        String command = rawData.substring(index,index+="XX".length());
        String ms = rawData.substring(index,index+="00000000".length());
        String ll = rawData.substring(index,index+="XX".length());
        String t = rawData.substring(index,index+="XX".length());
        String c = rawData.substring(index,index+="XX".length());
        baseRespMode.cmdResponse = command;
        baseRespMode.deviceCode = ms;
        baseRespMode.length_num = Integer.parseInt(ll, 16);
        baseRespMode.total_packet = Integer.parseInt(t, 16);
        baseRespMode.current_packet = Integer.parseInt(c, 16);
        Log.e(TAG, "subBaseData total_packet:" + t + " current_packet:" + c + "---" + baseRespMode.total_packet + "---" + baseRespMode.current_packet);
        return index;
    }

    /**
     * Parses a B6 echo. After the 22-character header come a colour count, then for each colour
     * six hex digits of RGB and one brightness byte, then an on/off byte. Color.parseColor on
     * "#RRGGBB" gives an opaque ARGB int, so "FF0000" with lum "64" becomes rgb 0xFFFF0000 and lum
     * 100. With a count of zero the list is empty and the on/off byte is read straight after the
     * count. isOn is true only for the value 1.
     */
    public static void handleColourLightGet(String rawData, CMD_GET_COLOUR_LIGHT_ECHO baseRespMode){
        int index = rawData.indexOf("FBFBFB");
        String data = rawData.substring(index);
        int lengthIndex = subBaseData(data,baseRespMode);
        int subNum = lengthIndex + "XX".length();
        int subNum_s = Integer.parseInt(data.substring(lengthIndex,subNum), 16);
        baseRespMode.subNum = subNum_s;
        ArrayList<CMD_GET_COLOUR_LIGHT_ECHO.RGB> colorCodes = new ArrayList<CMD_GET_COLOUR_LIGHT_ECHO.RGB>();
        // subNum also serves as the read cursor. It starts just after the count byte and moves 8
        // characters per colour, so the on/off byte is read wherever the last colour ended.
        for(int i = 0;i < subNum_s;i++){
            CMD_GET_COLOUR_LIGHT_ECHO.RGB colorCode = new CMD_GET_COLOUR_LIGHT_ECHO().new RGB();
            int color_from = subNum;
            int color_to = subNum += 6;
            int parseColor = Color.parseColor("#" + data.substring(color_from, color_to));
            int lum_from = subNum;
            int lum_to = subNum += 2;
            int parseLum =Integer.parseInt(data.substring(lum_from, lum_to), 16);
            colorCode.rgb = parseColor;
            colorCode.lum = parseLum;
            colorCodes.add(colorCode);
        }
        baseRespMode.rgbs = colorCodes;
        int isOn_from = subNum;
        int isOn_to = subNum += 2;
        int spit = Integer.parseInt(data.substring(isOn_from, isOn_to), 16);
        baseRespMode.isOn = spit == 1;
        Log.e(TAG, "CMD_GET_COLOUR_LIGHT_ECHO " + baseRespMode);
    }

    /**
     * Reads the single status byte after the 22-character header and sets isSuccess when it is 00.
     * parseLowcostDatas reuses this method for the B4, B8, BA and C0 echoes, so a change to its
     * offsets affects all four.
     */
    public static void handleColourLightSet(String rawData, BaseRespMode baseRespMode) {
        int index = rawData.indexOf("FBFBFB");
        String data = rawData.substring(index);
        int lengthIndex = subBaseData(data,baseRespMode);
        int subNum = lengthIndex + "XX".length();
        String suc = data.substring(lengthIndex, subNum);
        baseRespMode.isSuccess = Integer.parseInt(suc, 16) == 0;
    }

    /**
     * Parses an F7 echo by fixed offsets after the 16-character header. The byte at 16 goes to
     * action, the byte at 18 sets isSuccess (00 means success), and the byte at 20 goes to value.
     * These positions match the F6 request built in packData, which writes cmd, a 00 placeholder
     * and value in that order. Unlike subBaseData, it reads no length or packet bytes.
     */
    public static void handleMusicRhythmSet(String rawData, CMD_RHYTHM_SENSITIV_ECHO resp) {
        int index = rawData.indexOf("FBFBFB");
        String data = rawData.substring(index);
        String flag_FBFBFB = data.substring(0,"FBFBFB".length());
        String command = data.substring("FBFBFB".length(),"FBFBFB".length() + "XX".length());
        String msg = data.substring("FBFBFB".length() + "XX".length(),"FBFBFB".length() + "XX".length() + "00000000".length());
        String frequency = data.substring("FBFBFB".length() + "XX".length() + "00000000".length(),"FBFBFB".length() + "XX".length() + "00000000".length()  + "XX".length());
        String successData = data.substring("FBFBFB".length() + "XX".length() + "00000000".length() + "XX".length(),"FBFBFB".length() + "XX".length() + "00000000".length()  + "XX".length() + "XX".length());
        String sensitive = data.substring("FBFBFB".length() + "XX".length() + "00000000".length() + "XX".length() + "XX".length(),"FBFBFB".length() + "XX".length() + "00000000".length()  + "XX".length() + "XX".length() + "XX".length());
        resp.cmdResponse = command;
        resp.deviceCode = msg;
        int suc = Integer.parseInt(successData, 16);
        resp.isSuccess = suc == 0;
        resp.action = Integer.parseInt(frequency, 16);
        resp.value = Integer.parseInt(sensitive, 16);
    }

    /**
     * Builds the F9 response from the header alone and keeps the rest as undecoded text. respData
     * runs from offset 16 up to, but not including, the last character of the frame, so a
     * 40-character frame gives 23 characters. A frame of exactly 16 characters would put the end
     * index before the start and make substring throw.
     */
    public static BaseRespMode handleDiyDynamic(String rawData){
        int index = rawData.indexOf("FBFBFB");

        String data = rawData.substring(index);
        String flag_FBFBFB = data.substring(0,"FBFBFB".length());
        String command = data.substring("FBFBFB".length(),"FBFBFB".length() + "XX".length());
        String msg = data.substring("FBFBFB".length() + "XX".length(),"FBFBFB".length() + "XX".length() + "00000000".length());
        CMD_SET_DIY_DYNAMIC_RESP resp = new CMD_SET_DIY_DYNAMIC_RESP();
        resp.cmdResponse = command;
        resp.deviceCode = msg;
        resp.respData = data.substring("FBFBFB".length() + "XX".length() + "00000000".length(), data.length() - 1);
        return resp;
    }

    /**
     * Parses a remote-key echo. The byte at offset 16 selects the layout and the byte at 18 is a
     * count. When the selector is 0x02 the result is a CMD_CONFIG_RMTKEY_ECHO holding a list of
     * key items. Any other value gives a CMD_CONFIG_RMTKEY_ECHO_SET with an ack byte and exactly
     * one item. In both layouts every item field is kept as raw hex text, not as a number.
     */
    public static BaseRespMode handlePanelSwitch(String rawData){
        int index = rawData.indexOf("FBFBFB");

        String data = rawData.substring(index);
        String flag_FBFBFB = data.substring(0,"FBFBFB".length());
        String command = data.substring("FBFBFB".length(),"FBFBFB".length() + "XX".length());
        String msg = data.substring("FBFBFB".length() + "XX".length(),"FBFBFB".length() + "XX".length() + "00000000".length());

        // The value is parsed as an int and then narrowed to a byte, so 0x80 to 0xFF become
        // negative. This does not affect the test against 0x02, which matches only the positive
        // value 2.
        byte cmd = (byte) Integer.parseInt(data.substring("FBFBFB".length() + "XX".length() + "00000000".length(),"FBFBFB".length() + "XX".length() + "00000000".length() + "XX".length()), 16);

        byte cnt = (byte) Integer.parseInt(data.substring("FBFBFB".length() + "XX".length() + "00000000".length() + "XX".length(),"FBFBFB".length() + "XX".length() + "00000000".length() + "XX".length() + "XX".length()), 16);

        if(cmd == 0x02){
            CMD_CONFIG_RMTKEY_ECHO resp = new CMD_CONFIG_RMTKEY_ECHO();
            resp.cmdResponse = command;
            resp.deviceCode = msg;
            resp.cmd = cmd;
            resp.cnt = cnt;

            List<REMOTE_KEY_ITEM_T_PRO> rk = new ArrayList<>();
            // The number of items comes from the remaining length, not from cnt. 48 remaining
            // characters give two items, and a trailing piece shorter than 24 characters is
            // ignored because the division rounds down.
            String rkDatas = data.substring("FBFBFB".length() + "XX".length() + "00000000".length() + "XX".length() + "XX".length());
            // Each key item: address (12), key (2), op (2) and four params (2 each)
            for(int i = 0; i < rkDatas.length() / 24; i++){
                REMOTE_KEY_ITEM_T_PRO remoteKeyItemTPro = new REMOTE_KEY_ITEM_T_PRO();
                // start is recomputed from i for each item, so one item's widths cannot shift the
                // next item. The widths in the note above add up to exactly 24.
                int start = i * 24;
                int name = start; start += "XXXXXXXXXXXX".length();
                remoteKeyItemTPro.rmtAddr = rkDatas.substring(name, start);
                int key = start; start += "XX".length();
                remoteKeyItemTPro.key = rkDatas.substring(key, start);
                int op = start; start += "XX".length();
                remoteKeyItemTPro.op = rkDatas.substring(op, start);
                int para0 = start; start += "XX".length();
                remoteKeyItemTPro.para[0] = rkDatas.substring(para0, start);
                int para1 = start; start += "XX".length();
                remoteKeyItemTPro.para[1] = rkDatas.substring(para1, start);
                int para2 = start; start += "XX".length();
                remoteKeyItemTPro.para[2] = rkDatas.substring(para2, start);
                int para3 = start; start += "XX".length();
                remoteKeyItemTPro.para[3] = rkDatas.substring(para3, start);
                rk.add(remoteKeyItemTPro);
            }
            resp.rk = rk;
            return resp;
        }else{
            CMD_CONFIG_RMTKEY_ECHO_SET resp = new CMD_CONFIG_RMTKEY_ECHO_SET();
            resp.cmdResponse = command;
            resp.deviceCode = msg;
            resp.cmd = cmd;
            // In this layout the ack byte sits at offset 20, where the list layout begins its
            // items. The single item follows from 22 to 46, so the frame needs at least 46
            // characters.
            int ack_from = "FBFBFB".length() + "XX".length() + "00000000".length() + "XX".length() + "XX".length();
            int ack_to = ack_from + "XX".length();
            resp.ack = (byte) Integer.parseInt(data.substring(ack_from, ack_to), 16);
            REMOTE_KEY_ITEM_T_PRO remoteKeyItemTPro = new REMOTE_KEY_ITEM_T_PRO();
            int name_from = ack_to;
            int name_to = name_from + "XXXXXXXXXXXX".length();
            remoteKeyItemTPro.rmtAddr = data.substring(name_from, name_to);
            int key_from = name_to;
            int key_to = key_from + "XX".length();
            remoteKeyItemTPro.key = data.substring(key_from, key_to);
            int op_from = key_to;
            int op_to = op_from + "XX".length();
            remoteKeyItemTPro.op = data.substring(op_from, op_to);
            int ps_name_from = op_to;
            int ps_name_to = ps_name_from + "XX".length();
            remoteKeyItemTPro.para[0] = data.substring(ps_name_from, ps_name_to);
            ps_name_from = ps_name_to;
            ps_name_to = ps_name_from + "XX".length();
            remoteKeyItemTPro.para[1] = data.substring(ps_name_from, ps_name_to);
            ps_name_from = ps_name_to;
            ps_name_to = ps_name_from + "XX".length();
            remoteKeyItemTPro.para[2] = data.substring(ps_name_from, ps_name_to);
            ps_name_from = ps_name_to;
            ps_name_to = ps_name_from + "XX".length();
            remoteKeyItemTPro.para[3] = data.substring(ps_name_from, ps_name_to);
            resp.rmtkey = remoteKeyItemTPro;
            return resp;
        }
    }

    /**
     * Decodes the body of a B1 configuration after its packets have been joined, so rawData starts
     * at the body, not at a marker, and offsets count from zero. Widths in hex characters: 10
     * rgbSeq, 2 max_lum, 4 node_num, 2 colour count and 4 per colour, 2 mode count. Each mode then
     * has a 40-character name plus 8 characters per colour slot. Next come 2 for the cycle count,
     * and each cycle has 2 modeId, 2 modeNum, 2 switchTime and 2 per listed id. Up to the modes,
     * these widths match what the AE branch of packData writes.
     */
    public static void handleColourLightConfigSet(String rawData, CMD_GET_COLOUR_LIGHT_CONFIG_ECHO baseRespMode){
        int index = 0;
        int deviceType_from = index;
        int deviceType_to = deviceType_from + "XXXXXXXXXX".length();
        // rgbSeq is filled in place, in the array the response already holds. Only ten characters
        // are passed, so hexStringToByteArray leaves the array untouched unless it is at most five
        // bytes long.
        byte[] rgbSeq = baseRespMode.rgbSeq;
        hexStringToByteArray(rawData.substring(deviceType_from, deviceType_to), rgbSeq);

        int maxLum_from = deviceType_to;
        int maxLum_to = maxLum_from + "XX".length();
        baseRespMode.max_lum = Integer.parseInt(rawData.substring(maxLum_from, maxLum_to), 16);

        int node_from = maxLum_to;
        int node_to = node_from + "XXXX".length();
        // node_num joins two bytes big-endian. For example, "0040" splits into 0x00 and 0x40 and
        // gives 64.
        baseRespMode.node_num = byteArrayToInt(Integer.parseInt(rawData.substring(node_from, node_from + "XX".length()), 16), Integer.parseInt(rawData.substring(node_from + "XX".length(), node_to), 16));

        int subNum_from = node_to;
        int subNum_to = subNum_from + "XX".length();
        baseRespMode.subNum = Integer.parseInt(rawData.substring(subNum_from, subNum_to), 16);

        int index3 = subNum_to;
        Log.e(TAG, "---handleColourLightConfigSet---" + index3);

        baseRespMode.color_sets = new ArrayList<>();
        // subNum_to is reused as the cursor. Each colour reads two one-byte halves and joins them
        // big-endian, so "01F4" yields 500, and the cursor moves 4 characters per colour.
        for(int i = 0; i < baseRespMode.subNum; i++){
            int color_from = subNum_to;
            int color_to = color_from + "XX".length();
            int lum_from = color_to;
            int lum_to = lum_from + "XX".length();
            int color = byteArrayToInt(Integer.parseInt(rawData.substring(color_from, color_to), 16), Integer.parseInt(rawData.substring(lum_from, lum_to), 16));
            subNum_to = lum_to;
            baseRespMode.color_sets.add(color);
        }

        int mode_num_from = subNum_to;
        int mode_num_to = mode_num_from + "XX".length();
        baseRespMode.mode_num = Integer.parseInt(rawData.substring(mode_num_from, mode_num_to), 16);
        index = mode_num_to;
        baseRespMode.mode_sets = new ArrayList<>();
        // Each mode gets an id equal to its position plus one, not a value read from the frame.
        // The inner loop reuses the colour count read earlier, so each mode takes 40 + 8 × subNum
        // characters, which is 56 with two colours.
        for(int i = 0; i < baseRespMode.mode_num; i++){
            CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData modeData = new CMD_GET_COLOUR_LIGHT_CONFIG_ECHO().new ModeData();
            baseRespMode.mode_sets.add(modeData);
            modeData.id = i + 1;
            int mode_name_from = index;
            int mode_name_to = mode_name_from + "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX".length();
            // hexStringToString accepts exactly 40 characters and returns null otherwise. This
            // slice is always 40 characters long whenever the text reaches that far.
            modeData.name = hexStringToString(rawData.substring(mode_name_from, mode_name_to));

            modeData.subNumDatas = new ArrayList<>();
            int start = mode_name_to;
            for(int j = 0; j < baseRespMode.subNum; j++){
                CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.SubNumData subNumData = new CMD_GET_COLOUR_LIGHT_CONFIG_ECHO().new SubNumData();
                modeData.subNumDatas.add(subNumData);
                int rgb_sw_modej_from = start;
                int rgb_sw_modej_to = rgb_sw_modej_from + "XX".length();
                subNumData.rgb_sw_mode = Integer.parseInt(rawData.substring(rgb_sw_modej_from, rgb_sw_modej_to), 16);

                int scene_mode_idj_from = rgb_sw_modej_to;
                int scene_mode_idj_to = scene_mode_idj_from + "XX".length();
                subNumData.scene_mode_id = Integer.parseInt(rawData.substring(scene_mode_idj_from, scene_mode_idj_to), 16);

                int pointj_from = scene_mode_idj_to;
                int pointj_to = pointj_from + "XX".length();
                int point_from = pointj_to;
                int point_to = point_from + "XX".length();

                // point joins the two bytes after scene_mode_id big-endian, in the same way as the
                // colours.
                int point = byteArrayToInt(Integer.parseInt(rawData.substring(pointj_from, pointj_to), 16), Integer.parseInt(rawData.substring(point_from, point_to), 16));
                subNumData.point = point;
                start = point_to;
            }
            index = start;
        }

        int cycle_num_from = index;
        int cycle_num_to = cycle_num_from + "XX".length();
        baseRespMode.cycle_num = Integer.parseInt(rawData.substring(cycle_num_from, cycle_num_to), 16);
        baseRespMode.cycle_datas = new ArrayList<>();
        int start = cycle_num_to;
        // Each cycle's id list is sized from its own modeNum, so cycles differ in length. A cycle
        // with modeNum 3 takes 2 + 2 + 2 + 3 × 2 = 12 characters, and start carries the cursor
        // from one cycle to the next.
        for(int i = 0; i < baseRespMode.cycle_num; i++){
            CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData cycleData = new CMD_GET_COLOUR_LIGHT_CONFIG_ECHO().new CycleData();
            baseRespMode.cycle_datas.add(cycleData);

            int modeId_from = start;
            int modeId_to = modeId_from + "XX".length();
            cycleData.modeId = Integer.parseInt(rawData.substring(modeId_from, modeId_to), 16);

            int modeNum_from = modeId_to;
            int modeNum_to = modeNum_from + "XX".length();
            cycleData.modeNum = Integer.parseInt(rawData.substring(modeNum_from, modeNum_to), 16);

            int switchTime_from = modeNum_to;
            int switchTime_to = switchTime_from + "XX".length();
            cycleData.switchTime = Integer.parseInt(rawData.substring(switchTime_from, switchTime_to), 16);

            cycleData.ids = new int[cycleData.modeNum];

            int modeId_from_start = switchTime_to;
            for(int j = 0; j < cycleData.modeNum; j++){
                int ids_j_from = modeId_from_start;
                int ids_j_to = ids_j_from + "XX".length();
                cycleData.ids[j] = Integer.parseInt(rawData.substring(ids_j_from, ids_j_to), 16);
                modeId_from_start = ids_j_to;
            }
            start = modeId_from_start;
        }

    }

    /**
     * Reads the first body byte, at offsets 16 and 17 just after marker, command and device code.
     * It reports success only for the exact text 00 and expects rawData to start at the marker.
     */
    private static boolean setResult(String rawData){
        String result = rawData.substring(16, 16 + 2);
        if(TextUtils.equals(result, "00")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Decodes exactly 40 hex characters into 20 bytes and then into UTF-8 text. Any other length
     * returns null. trim() removes leading and trailing characters up to U+0020, which includes
     * zero bytes, so a name zero-padded as in packData's AE branch comes back without the padding.
     * Bytes that are not valid UTF-8 become replacement characters instead of causing an error.
     */
    public static String hexStringToString(String hexString) {
        if (hexString.length() != 40){
            return null;
        }

        byte[] bytes = new byte[20];
        int start = 0;
        for (int i = 0; i < bytes.length; i++) {
            int end = start + 2;
            String byteString = hexString.substring(start, end);
            byte b = (byte) Integer.parseInt(byteString, 16);
            bytes[i] = b;
            start = end;
        }

        return new String(bytes, StandardCharsets.UTF_8).trim();
    }

    /**
     * Fills byteArray in place from the first 2 × length characters and ignores anything after
     * them. For example, "0A0B0C" into a two-byte array gives {0x0A, 0x0B}. If the text is too
     * short it returns at once, and the array keeps whatever it held before.
     */
    public static void hexStringToByteArray(String hexString, byte[] byteArray) {
        if (hexString.length() < byteArray.length * 2){
            return;
        }

        int start = 0;
        for (int i = 0; i < byteArray.length; i++) {
            int end = start + 2;
            String byteString = hexString.substring(start, end);
            byte b = (byte) Integer.parseInt(byteString, 16);
            byteArray[i] = b;
            start = end;
        }
    }

    /**
     * Copies the frame text, device code and command into the common response fields. Most
     * parseLowcostDatas branches call it with data, so raw keeps the frame from the marker
     * onwards.
     */
    private static void setValue(String rawData,String command,String ms,BaseRespMode baseRespMode){
        baseRespMode.raw = rawData;
        baseRespMode.deviceCode = ms;
        baseRespMode.cmdResponse = command;
    }

    /**
     * True only for a non-null device whose name is non-empty, contains the first marker substring
     * tested below and does not contain the second one. A null device or a null or empty name
     * gives false, and a match is logged.
     */
    public static boolean isLowcost(BluetoothDevice device){
        boolean islowcos = false;
        if(device != null){
            String deviceName = device.getName();
            islowcos = !TextUtils.isEmpty(deviceName) && deviceName.contains("BTL-PRO") && !deviceName.contains("iPhone");
            if(islowcos){
                Log.e(TAG, "isLowcost: " + deviceName);
            }
        }
        return islowcos;
    }

    /**
     * Uppercase digit table used by bytes2HexString.
     */
    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };
    /**
     * Writes two uppercase hex digits per byte, so {0x0A, (byte)0xFF} becomes "0AFF". Null or
     * empty input gives "". The high digit is shifted from the sign-extended byte and then masked
     * with 0x0f, so negative bytes still give the correct digit.
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null){
            return "";
        }
        int len = bytes.length;
        if (len <= 0){
            return "";
        }
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            ret[j++] = hexDigits[bytes[i] >> 4 & 0x0f];
            ret[j++] = hexDigits[bytes[i] & 0x0f];
        }
        return new String(ret);
    }

    private final static String[] hexArray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * Formats one value as exactly two uppercase hex digits. Negative values are moved up by 256,
     * so -1 gives "FF". The input must lie in -256..255, because anything larger makes highNibble
     * exceed 15 and the table lookup throw. Example: 44 splits into 2 and 12, giving "2C".
     */
    public static String byteToHex(int mByte) {
        if (mByte < 0) {
            mByte += 256;
        }
        int highNibble = mByte / 16;
        int lowNibble = mByte % 16;
        return hexArray[highNibble] + hexArray[lowNibble];
    }

    /**
     * Joins two bytes big-endian: highByte 0x01 and lowByte 0x2C give 0x012C = 300. Only lowByte is masked, so highByte
     * is expected in 0..255.
     */
    public static int byteArrayToInt(int highByte, int lowByte) {
        return highByte << 8 | (lowByte & 0xff);
    }

    /**
     * Formats the first length bytes as lowercase hex pairs, each followed by a space, so {0x0A,
     * (byte)0xFF} gives "0a ff " with a trailing space. length must lie between 0 and data.length,
     * and 0 returns an empty string. Both branches write two digits, so every byte takes the same
     * width.
     */
    public static String bytesToStr(byte[] data, int length) {
        StringBuilder buffer = new StringBuilder("");
        int cur = 0;
        while (cur != length) {
            if ((data[cur] & 0xf0) == 0) {
                buffer.append("0");
                buffer.append(HEX.charAt(data[cur] & 0x0f));
            } else {
                buffer.append(HEX.charAt((data[cur] >> 4) & 0x0f));
                buffer.append(HEX.charAt(data[cur] & 0x0f));
            }
            buffer.append(" ");
            cur++;
        }
        return buffer.toString();
    }


    /**
     * Parses hex text into bytes. Either letter case is accepted because the text is uppercased
     * first. An odd length gets a leading 0, so "ABC" becomes "0ABC" and then {0x0A, (byte)0xBC}.
     * Null, empty or all-whitespace input returns null, and any character that is not hex makes
     * hex2Int throw IllegalArgumentException.
     */
    public static byte[] hexString2Bytes(String hexString) {
        if (isSpace(hexString)) {
            return null;
        }
        int len = hexString.length();
        if (len % 2 != 0) {
            hexString = "0" + hexString;
            len = len + 1;
        }
        char[] hexBytes = hexString.toUpperCase().toCharArray();
        byte[] ret = new byte[len >> 1];
        for (int i = 0; i < len; i += 2) {
            ret[i >> 1] = (byte) (hex2Int(hexBytes[i]) << 4 | hex2Int(hexBytes[i + 1]));
        }
        return ret;
    }

    /**
     * Handles only 0-9 and A-F. Lowercase letters would throw, which is why hexString2Bytes
     * uppercases its input first.
     */
    private static int hex2Int(final char hexChar) {
        if (hexChar >= '0' && hexChar <= '9') {
            return hexChar - '0';
        } else if (hexChar >= 'A' && hexChar <= 'F') {
            return hexChar - 'A' + 10;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * True for null, for the empty string and for text made only of whitespace.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a sensor lamp command from the address, a dash, the command and, for C4 and C6 only,
     * one hex byte taken from show or sens. There is no marker, device code or padding, unlike
     * packData. For example, address A, command C6 and sens 3 give "A-C603". Any other command is
     * sent with no payload.
     */
    public static String packMiniSensorLampData(BaseReqMode baseReqMode){
        StringBuilder sb = new StringBuilder();
        String reqCmd = baseReqMode.reqCmd;
        sb.append(reqCmd);
        switch (reqCmd){
            case "C4" : {
                sb.append(getDoubleChar(((MINI_SENSOR_LAMP_TIP_CFG)baseReqMode).show));
                break;
            }
            case "C6" : {
                sb.append(getDoubleChar(((MINI_SENSOR_LAMP_SENS_CFG)baseReqMode).sens));
                break;
            }
        }
        sb.insert(0,baseReqMode.address + "-");
        return sb.toString();
    }

    /**
     * Parses sensor lamp replies, whose first two characters are the command and which carry no
     * marker. Each known command requires an exact length and returns null otherwise, and unknown
     * commands also give null. C3, C5 and C7 replies are four characters long. Their single value
     * is read with Integer.parseInt in base 10, so "10" gives 10 and "0A" throws
     * NumberFormatException.
     */
    public static BaseRespMode parseMiniSensorDatas(String rawData){
        Log.e(TAG,"parseMiniSensorDatas: \u539f\u59cb\u6570\u636e" + rawData);
        String command = rawData.substring(0, "XX".length());
        Log.e(TAG,"parseMiniSensorDatas: cmd:" +command);
        switch (command){
            case "C1" : {
                // A C1 reply must be 2 + 12 + 44 = 58 characters. The 12 characters of mac are
                // kept as text, 32 characters of serial are decoded to 16 ASCII chars, and 12
                // characters of version are decoded to 6.
                if(rawData.length() != "XX".length() + "XXXXXXXXXXXX".length() + 22 * "XX".length()){
                    return null;
                }
                MINI_SENSOR_LAMP_BIND_ACK mini_sensor_lamp_bind_ack = new MINI_SENSOR_LAMP_BIND_ACK();
                int index = "XX".length();
                mini_sensor_lamp_bind_ack.cmdResponse = command;
                String mac = rawData.substring(index,index += "XXXXXXXXXXXX".length());
                mini_sensor_lamp_bind_ack.mac = mac;

                String sn = rawData.substring(index,index += 16 * "XX".length());
                mini_sensor_lamp_bind_ack.sn = hexToAscii(sn);
                String ver = rawData.substring(index,index += 6 * "XX".length());
                mini_sensor_lamp_bind_ack.ver = hexToAscii(ver);
                Log.e(TAG,"MINI_SENSOR_LAMP_BIND:" +mini_sensor_lamp_bind_ack);
                return mini_sensor_lamp_bind_ack;
            }
            case "C3" : {
                if(rawData.length() != "XX".length() + ("XX".length())){
                    return null;
                }
                MINI_SENSOR_LAMP_READ_BATT_ACK mini_sensor_lamp_read_batt_ack = new MINI_SENSOR_LAMP_READ_BATT_ACK();
                int index = "XX".length();
                mini_sensor_lamp_read_batt_ack.cmdResponse = command;
                String mac = rawData.substring(index,index += "XX".length());
                mini_sensor_lamp_read_batt_ack.state = Integer.parseInt(mac);
                Log.e(TAG,"MINI_SENSOR_LAMP_READ_BATT_ACK:" +mini_sensor_lamp_read_batt_ack);
                return mini_sensor_lamp_read_batt_ack;
            }
            case "C5" : {
                if(rawData.length() != "XX".length() + ("XX".length())){
                    return null;
                }
                MINI_SENSOR_LAMP_TIP_CFG_ACK mini_sensor_lamp_tip_cfg_ack = new MINI_SENSOR_LAMP_TIP_CFG_ACK();
                int index = "XX".length();
                mini_sensor_lamp_tip_cfg_ack.cmdResponse = command;
                String mac = rawData.substring(index,index += "XX".length());
                mini_sensor_lamp_tip_cfg_ack.show = Integer.parseInt(mac);
                Log.e(TAG,"MINI_SENSOR_LAMP_TIP_CFG_ACK:" +mini_sensor_lamp_tip_cfg_ack);
                return mini_sensor_lamp_tip_cfg_ack;
            }
            case "C7" : {
                if(rawData.length() != "XX".length() + ("XX".length())){
                    return null;
                }
                MINI_SENSOR_LAMP_SENS_CFG_ACK mini_sensor_lamp_sens_cfg_ack = new MINI_SENSOR_LAMP_SENS_CFG_ACK();
                int index = "XX".length();
                mini_sensor_lamp_sens_cfg_ack.cmdResponse = command;
                String mac = rawData.substring(index,index += "XX".length());
                mini_sensor_lamp_sens_cfg_ack.sens = Integer.parseInt(mac);
                Log.e(TAG,"MINI_SENSOR_LAMP_SENS_CFG_ACK:" +mini_sensor_lamp_sens_cfg_ack);
                return mini_sensor_lamp_sens_cfg_ack;
            }
        }
        return null;
    }

    /**
     * Builds one request frame for baseReqMode as text: FBFBFB, the request command, then a body
     * chosen by that command. Most branches start the body with the eight-character device code
     * from addDeviceCodeZero. Each branch's cast assumes the object's type fits the command, and a
     * mismatch throws ClassCastException. After the switch, addEndZero pads the frame and the
     * address plus a dash is put in front, for example "addr-FBFBFB08" followed by the code and
     * zeros. A command not listed produces only marker, command and padding.
     */
    public static String packData(BaseReqMode baseReqMode){
        String reqCmd = baseReqMode.reqCmd;
        StringBuilder stringBuilder = new StringBuilder();
        String address = baseReqMode.address;

        // A null or empty address is rejected with a RuntimeException that names the command,
        // before anything else is built.
        if (TextUtils.isEmpty(address)) {
            throw new RuntimeException(reqCmd + "\u8be5\u6307\u4ee4\u7684address\u5f02\u5e38:" + address);
        }

        stringBuilder.append("FBFBFB");
        stringBuilder.append(reqCmd);
        switch (reqCmd){
            case "06": {
                CMD_SET_DEV_GROUP_ID_REQ cmd_set_dev_group_id_req = (CMD_SET_DEV_GROUP_ID_REQ)baseReqMode;

                addDeviceCodeZero(cmd_set_dev_group_id_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_set_dev_group_id_req.group_id,stringBuilder);
                break;
            }
            case "08": {
                CMD_GET_DEV_GROUP_ID_REQ cmd_get_dev_group_id_reqs = (CMD_GET_DEV_GROUP_ID_REQ)baseReqMode;
                addDeviceCodeZero(cmd_get_dev_group_id_reqs.dev_rolling_code,stringBuilder);
                break;
            }
            // Command 0A is shared by four request types, told apart with instanceof in this
            // order. The first three break out to the common padding, and any other type is cast
            // to CMD_SET_DEV_MODE_REQ.
            case "0A": {
                if (baseReqMode instanceof CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ) {
                    CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ mCMD_packup_music_rhythm_mode_req = (CMD_PACKUP_MUSIC_RHYTHM_MODE_REQ) baseReqMode;
                    addDeviceCodeZero(mCMD_packup_music_rhythm_mode_req.dev_rolling_code, stringBuilder);
                    // Here group_id is a short written as four hex digits, unlike the string group
                    // ids that addGroupZero pads.
                    getHexByShort(mCMD_packup_music_rhythm_mode_req.group_id, stringBuilder);
                    stringBuilder.append(getDoubleChar(mCMD_packup_music_rhythm_mode_req.scene_mode_id));
                    stringBuilder.append(getDoubleChar(mCMD_packup_music_rhythm_mode_req.RGB_brightness));
                    addLightSpeed(mCMD_packup_music_rhythm_mode_req.RGB_speed, stringBuilder);
                    stringBuilder.append(getDoubleChar(mCMD_packup_music_rhythm_mode_req.RGB_sw_mode));
                    stringBuilder.append(getDoubleChar(mCMD_packup_music_rhythm_mode_req.append_flag));
                    for (byte v : mCMD_packup_music_rhythm_mode_req.RGB_value) {
                        stringBuilder.append(getDoubleChar(v));
                    }
                    stringBuilder.append(getDoubleChar(mCMD_packup_music_rhythm_mode_req.extra_scene_id));
                    break;
                }
                if (baseReqMode instanceof SettingOffLight) {
                    SettingOffLight cmd_set_offlight_mode = (SettingOffLight) baseReqMode;
                    addDeviceCodeZero(cmd_set_offlight_mode.dev_rolling_code,stringBuilder);
                    addGroupZero(cmd_set_offlight_mode.group_id,stringBuilder);
                    // scene_id is parsed as hex, narrowed to a byte and printed again. Values from
                    // 0 to 0x7F come out unchanged and are left-padded to two digits, so "5"
                    // becomes "05".
                    int i = Integer.parseInt(cmd_set_offlight_mode.scene_id,16);
                    byte b = (byte)i;
                    String mode =  Integer.toHexString(b);
                    addValue(2,mode.length(),stringBuilder);
                    stringBuilder.append(mode);
                    break;
                }
                if (baseReqMode instanceof SettingOnLight) {
                    SettingOnLight cmd_set_onlight_mode = (SettingOnLight) baseReqMode;
                    addDeviceCodeZero(cmd_set_onlight_mode.dev_rolling_code,stringBuilder);
                    addGroupZero(cmd_set_onlight_mode.group_id,stringBuilder);
                    int i = Integer.parseInt(cmd_set_onlight_mode.scene_id,16);
                    byte b = (byte)i;
                    String mode = Integer.toHexString(b);
                    addValue(2,mode.length(),stringBuilder);
                    stringBuilder.append(mode);
                    break;
                }

                // The plain mode-set branch puts the address in front itself and returns directly,
                // so its frame does not go through addEndZero. When append_flag is set, each
                // appended packet follows after a comma as a separate address-prefixed frame, so
                // one returned string can hold several frames.
                stringBuilder.insert(0, address + "-");
                CMD_SET_DEV_MODE_REQ cmd_set_dev_mode = (CMD_SET_DEV_MODE_REQ)baseReqMode;
                addDeviceCodeZero(cmd_set_dev_mode.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_set_dev_mode.group_id,stringBuilder);
                addScene_mode_id(cmd_set_dev_mode,stringBuilder);
                addLightBrightness(cmd_set_dev_mode.RGB_brightness,stringBuilder);
                addLightSpeed(cmd_set_dev_mode.RGB_speed,stringBuilder);
                addSwitchMode(cmd_set_dev_mode.RGB_sw_mode,stringBuilder);
                // append_flag is written as 01 or 00 and also decides whether the extra frames
                // follow. RGB_value0 and extra_scene_id are appended as given text, so their hex
                // width is set by the caller.
                stringBuilder.append(cmd_set_dev_mode.append_flag ? "01": "00");
                stringBuilder.append(cmd_set_dev_mode.RGB_value0);
                stringBuilder.append(cmd_set_dev_mode.extra_scene_id);
                if(cmd_set_dev_mode.append_flag ){
                    addDeviceRGBZero(cmd_set_dev_mode,stringBuilder,address);
                }
                return stringBuilder.toString();
            }

            case "0E": {
                CMD_SET_DEV_COUNT_DOWN_REQ cmd_set_dev_count_down_req = (CMD_SET_DEV_COUNT_DOWN_REQ)baseReqMode;
                addDeviceCodeZero(cmd_set_dev_count_down_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_set_dev_count_down_req.group_id,stringBuilder);
                // Four zero characters sit between the group id and the countdown. The countdown
                // follows as eight hex digits (300 becomes 0000012c), then the action as given
                // text.
                stringBuilder.append("0000");
                RGBCount_down_t rgbCount_down_t = cmd_set_dev_count_down_req.mRGBCount_down_t;
                addTimeZero(rgbCount_down_t.count_down_time,stringBuilder);
                stringBuilder.append(rgbCount_down_t.action);
                break;
            }
            case "10": {
                CMD_GET_DEV_COUNT_DOWN_REQ cmd_get_dev_count_down_req = (CMD_GET_DEV_COUNT_DOWN_REQ)baseReqMode;
                addDeviceCodeZero(cmd_get_dev_count_down_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_get_dev_count_down_req.group_id,stringBuilder);
                break;
            }
            case "12": {
                CMD_SET_DEV_TIMING_REQ cmd_set_dev_timing_req= (CMD_SET_DEV_TIMING_REQ)baseReqMode;
                addDeviceCodeZero(cmd_set_dev_timing_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_set_dev_timing_req.group_id,stringBuilder);
                // After the same 0000 filler, combined_var and repeat go through byteToHex, while
                // mode and action are appended as given text. start_s and end_s are written as
                // four hex digits each, which is also how the 13 echo reads them, so start_s 90
                // becomes 005a.
                stringBuilder.append("0000");
                RGBTimer_t rgbTimer_t = cmd_set_dev_timing_req.mRGBTimer_t;
                stringBuilder.append(byteToHex(rgbTimer_t.combined_var));
                stringBuilder.append(rgbTimer_t.mode);
                stringBuilder.append(byteToHex(rgbTimer_t.repeat));
                stringBuilder.append(rgbTimer_t.action);
                String start_s = Integer.toHexString(rgbTimer_t.start_s);
                addValue(4,start_s.length(),stringBuilder);
                stringBuilder.append(start_s);
                String end_s = Integer.toHexString(rgbTimer_t.end_s);
                addValue(4,end_s.length(),stringBuilder);
                stringBuilder.append(end_s);
                break;
            }
            case "14": {
                CMD_GET_DEV_TIMING_REQ cmd_get_dev_timing_req = (CMD_GET_DEV_TIMING_REQ)baseReqMode;
                addDeviceCodeZero(cmd_get_dev_timing_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_get_dev_timing_req.group_id,stringBuilder);
                break;
            }
            case "16": {
                CMD_DISSOLVE_DEV_GROUP_REQ cmd_dissolve_dev_group_req = (CMD_DISSOLVE_DEV_GROUP_REQ)baseReqMode;
                addGroupZero(cmd_dissolve_dev_group_req.group_id,stringBuilder);
                break;
            }
            case "18": {
                CMD_SET_DEV_TIME_REQ cmd_set_dev_time_req = (CMD_SET_DEV_TIME_REQ)baseReqMode;
                addDeviceCodeZero(cmd_set_dev_time_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_set_dev_time_req.group_id,stringBuilder);
                stringBuilder.append("0000");
                // The time is written as at least eight hex digits. A negative int also prints
                // eight digits, because toHexString prints its two's complement.
                String time = Integer.toHexString(cmd_set_dev_time_req.time);
                addValue(8,time.length(),stringBuilder);
                stringBuilder.append(time);
                break;
            }
            case "32": {
                CMD_GET_LOCATION_REQ mCMD_get_location_req = (CMD_GET_LOCATION_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_get_location_req.dev_rolling_code,stringBuilder);
                break;
            }
            case "1A": {
                CMD_SET_BIND_REQ mCMD_set_bind_req = (CMD_SET_BIND_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_set_bind_req.dev_rolling_code,stringBuilder);
                // magic and nrc are appended as given text with no padding, so their widths come
                // straight from the request object.
                stringBuilder.append(mCMD_set_bind_req.magic);
                stringBuilder.append(mCMD_set_bind_req.nrc);
                break;
            }
            case "1C": {
                CMD_SET_MARQUEE_CFG_REQ mCMD_set_marquee_cfg_req = (CMD_SET_MARQUEE_CFG_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_set_marquee_cfg_req.dev_rolling_code,stringBuilder);
                String nodeCount = Integer.toHexString(mCMD_set_marquee_cfg_req.nodeCount);
                String rgbSeq = Integer.toHexString(mCMD_set_marquee_cfg_req.rgbSeq);
                String protocol = Integer.toHexString(mCMD_set_marquee_cfg_req.protocol);
                addValue(4,nodeCount.length(),stringBuilder);
                stringBuilder.append(nodeCount);
                addValue(2,rgbSeq.length(),stringBuilder);
                stringBuilder.append(rgbSeq);
                addValue(2,protocol.length(),stringBuilder);
                stringBuilder.append(protocol);
                // nrs decides whether the optional tail is written at all. When nrs is present,
                // segCnt and every rsvd byte follow, so rsvd is iterated whenever nrs is non-null.
                if(mCMD_set_marquee_cfg_req.nrs != null){
                    for (byte v : mCMD_set_marquee_cfg_req.nrs){
                        stringBuilder.append(getDoubleChar(v));
                    }
                    stringBuilder.append(getDoubleChar(mCMD_set_marquee_cfg_req.segCnt));
                    for (byte v : mCMD_set_marquee_cfg_req.rsvd){
                        stringBuilder.append(getDoubleChar(v));
                    }
                }
                Log.e(TAG,"CMD_SET_MARQUEE_CFG_REQ------" + mCMD_set_marquee_cfg_req.toString());
                break;
            }
            case "1E": {
                CMD_SET_MARQ_CHN_REQ cmd_set_marq_chn_req = (CMD_SET_MARQ_CHN_REQ)baseReqMode;
                addDeviceCodeZero(cmd_set_marq_chn_req.dev_rolling_code,stringBuilder);
                stringBuilder.append(getDoubleChar(cmd_set_marq_chn_req.chn));
                stringBuilder.append(getDoubleChar(cmd_set_marq_chn_req.prot));
                Log.e(TAG,"cmd_set_marq_chn_req:" + cmd_set_marq_chn_req.toString());
                break;
            }
            case "20": {
                CMD_SET_COEXIST_REQ cmd_set_coexist_req = (CMD_SET_COEXIST_REQ)baseReqMode;
                addDeviceCodeZero(cmd_set_coexist_req.dev_rolling_code,stringBuilder);
                // The coexist and capability requests write group_id through getHexByShort, so a
                // short of 0x12 becomes 0012.
                getHexByShort(cmd_set_coexist_req.group_id,stringBuilder);
                stringBuilder.append(getDoubleChar(cmd_set_coexist_req.coexist));
                break;
            }

            case "22": {
                CMD_GET_COEXIST_REQ cmd_get_coexist_req = (CMD_GET_COEXIST_REQ)baseReqMode;
                addDeviceCodeZero(cmd_get_coexist_req.dev_rolling_code,stringBuilder);
                getHexByShort(cmd_get_coexist_req.group_id,stringBuilder);
                break;
            }

            case "24": {
                CMD_GET_MARQ_CAPS_REQ cmd_get_marq_caps_req = (CMD_GET_MARQ_CAPS_REQ)baseReqMode;
                addDeviceCodeZero(cmd_get_marq_caps_req.dev_rolling_code,stringBuilder);
                getHexByShort(cmd_get_marq_caps_req.group_id,stringBuilder);
                stringBuilder.append(getDoubleChar(cmd_get_marq_caps_req.protocol));
                Log.e(TAG,"cmd_get_marq_caps_req:" + cmd_get_marq_caps_req.toString());
                break;
            }

            case "A0": {
                CMD_SET_OPEN_LIGHT_STATU_REQ cmd_set_open_light_statu_req = (CMD_SET_OPEN_LIGHT_STATU_REQ)baseReqMode;
                addDeviceCodeZero(cmd_set_open_light_statu_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_set_open_light_statu_req.group_id,stringBuilder);
                dev_open_light_statu_t mDev_open_light_statu_t = cmd_set_open_light_statu_req.mDev_open_light_statu_t;
                // mode and default_RGB are appended as given text. Only the two numeric fields are
                // padded to two hex digits.
                stringBuilder.append(mDev_open_light_statu_t.mode);
                stringBuilder.append(mDev_open_light_statu_t.default_RGB);
                String hexT = Integer.toHexString(mDev_open_light_statu_t.default_cw_cct);
                addValue(2,hexT.length(),stringBuilder);
                stringBuilder.append(hexT);
                String hexL = Integer.toHexString(mDev_open_light_statu_t.default_cw_lum);
                addValue(2,hexL.length(),stringBuilder);
                stringBuilder.append(hexL);
                break;
            }
            case "A2": {
                CMD_GET_DEV_MODE_REQ cmd_get_dev_mode_req = (CMD_GET_DEV_MODE_REQ)baseReqMode;
                addDeviceCodeZero(cmd_get_dev_mode_req.dev_rolling_code,stringBuilder);
                addGroupZero(cmd_get_dev_mode_req.group_id,stringBuilder);
                break;
            }
            case "A6": {
                CMD_GET_OPEN_LIGHT_STATU_REQ mCMD_get_open_light_statu_req = (CMD_GET_OPEN_LIGHT_STATU_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_get_open_light_statu_req.dev_rolling_code,stringBuilder);
                addGroupZero(mCMD_get_open_light_statu_req.group_id,stringBuilder);
                break;
            }

            case "A8": {
                CMD_START_TEST_REQ mCMD_Perf_test_req = (CMD_START_TEST_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_Perf_test_req.dev_rolling_code,stringBuilder);
                // The test request appends its six fields as given text with no padding, so each
                // field's width comes straight from the request object.
                stringBuilder.append(mCMD_Perf_test_req.cmd);
                stringBuilder.append(mCMD_Perf_test_req.red);
                stringBuilder.append(mCMD_Perf_test_req.green);
                stringBuilder.append(mCMD_Perf_test_req.blue);
                stringBuilder.append(mCMD_Perf_test_req.warm);
                stringBuilder.append(mCMD_Perf_test_req.cool);
                break;
            }

            case "A9":{
                CMD_SET_PWM_REQ mCMD_set_pwm_req = (CMD_SET_PWM_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_set_pwm_req.dev_rolling_code,stringBuilder);
                // Each channel goes through byteToHex, which gives exactly two digits for values
                // from -256 to 255.
                String pwm_red= byteToHex(mCMD_set_pwm_req.R);
                String pwm_green= byteToHex(mCMD_set_pwm_req.G);
                String pwm_blue= byteToHex(mCMD_set_pwm_req.B);
                String pwm_warm= byteToHex(mCMD_set_pwm_req.W);
                String pwm_cool= byteToHex(mCMD_set_pwm_req.C);

                stringBuilder.append(pwm_red);
                stringBuilder.append(pwm_green);
                stringBuilder.append(pwm_blue);
                stringBuilder.append(pwm_warm);
                stringBuilder.append(pwm_cool);
                break;
            }
            case "AA": {
                CMD_LIGHT_STATUS_REQ cmd_light_status_req = (CMD_LIGHT_STATUS_REQ)baseReqMode;
                addDeviceCodeZero(cmd_light_status_req.dev_rolling_code,stringBuilder);
                break;
            }
            case "AC": {
                // The vendor config frame is the only frame addEndZero leaves unpadded, because it
                // starts with FBFBFBAC, so its length is just the sum of its fields. node takes
                // four hex digits and lum two, keyFunc is given text, and lightType goes through
                // byteToHex.
                CMD_VENDOR_CONFIG_REQ cmd_vendor_config_req = (CMD_VENDOR_CONFIG_REQ)baseReqMode;
                addDeviceCodeZero(cmd_vendor_config_req.dev_rolling_code,stringBuilder);
                stringBuilder.append(cmd_vendor_config_req.op);
                stringBuilder.append(cmd_vendor_config_req.seq);
                String node = Integer.toHexString(cmd_vendor_config_req.node);
                addValue(4,node.length(),stringBuilder);
                stringBuilder.append(node);
                String lum = Integer.toHexString(cmd_vendor_config_req.lum);
                addValue(2,lum.length(),stringBuilder);
                stringBuilder.append(lum);
                stringBuilder.append(cmd_vendor_config_req.keyFunc);
                stringBuilder.append(byteToHex(cmd_vendor_config_req.lightType));
                break;
            }
            case "B5": {
                CMD_GET_COLOUR_LIGHT_REQ cmd_get_colour_light_req = (CMD_GET_COLOUR_LIGHT_REQ)baseReqMode;
                addDeviceCodeZero(cmd_get_colour_light_req.dev_rolling_code,stringBuilder);
                break;
            }
            case "B3":{
                CMD_SET_COLOUR_LIGHT_REQ set_colour_light_req = (CMD_SET_COLOUR_LIGHT_REQ)baseReqMode;
                addDeviceCodeZero(set_colour_light_req.dev_rolling_code,stringBuilder);
                // B3, B7, B9 and BF place the length, total-packet and current-packet bytes from
                // spellCommonData right after the device code. This matches the header that
                // subBaseData reads from their echoes.
                spellCommonData(set_colour_light_req,stringBuilder);
                stringBuilder.append(getDoubleChar(set_colour_light_req.colorIndex));
                // rgb is appended as given text between the byte-sized fields.
                stringBuilder.append(set_colour_light_req.rgb);
                stringBuilder.append(getDoubleChar(set_colour_light_req.lum));
                stringBuilder.append(getDoubleChar(set_colour_light_req.onOff));
            }
            break;

            case "B0": {
                CMD_GET_COLOUR_LIGHT_CONFIG_REQ mCMD_get_colour_light_config_req = (CMD_GET_COLOUR_LIGHT_CONFIG_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_get_colour_light_config_req.dev_rolling_code,stringBuilder);
                break;
            }

            case "B7":{
                CMD_SAVE_AUTO_MODE_REQ mCMD_save_auto_mode_req = (CMD_SAVE_AUTO_MODE_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_save_auto_mode_req.dev_rolling_code,stringBuilder);
                spellCommonData(mCMD_save_auto_mode_req,stringBuilder);
                stringBuilder.append(getDoubleChar(mCMD_save_auto_mode_req.cycle_id));
                CMD_SAVE_AUTO_MODE_REQ.CycleData cycle_data = mCMD_save_auto_mode_req.cycle_data;
                stringBuilder.append(getDoubleChar(cycle_data.loopNum));
                stringBuilder.append(getDoubleChar(cycle_data.switchTime));
                int[] modeIds = cycle_data.modeIds;
                // Each mode id becomes one byte, so a three-id cycle adds six characters after
                // loopNum and switchTime.
                for (int id : modeIds){
                    stringBuilder.append(getDoubleChar(id));
                }
            }
            break;

            case "B9":{
                CMD_SET_SELECT_MODE_REQ mCMD_set_select_mode_req = (CMD_SET_SELECT_MODE_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_set_select_mode_req.dev_rolling_code,stringBuilder);
                spellCommonData(mCMD_set_select_mode_req,stringBuilder);
                stringBuilder.append(getDoubleChar(mCMD_set_select_mode_req.mode_data));
                stringBuilder.append(getDoubleChar(mCMD_set_select_mode_req.cycle_data));
                stringBuilder.append(getDoubleChar(mCMD_set_select_mode_req.lum));
                stringBuilder.append(getDoubleChar(mCMD_set_select_mode_req.speed));
                stringBuilder.append(getDoubleChar(mCMD_set_select_mode_req.onOff));
            }
            break;

            case "BF":{
                CMD_DELETE_AUTO_MODE_REQ mCMD_delete_auto_mode_req = (CMD_DELETE_AUTO_MODE_REQ)baseReqMode;
                addDeviceCodeZero(mCMD_delete_auto_mode_req.dev_rolling_code,stringBuilder);
                spellCommonData(mCMD_delete_auto_mode_req,stringBuilder);
                stringBuilder.append(getDoubleChar(mCMD_delete_auto_mode_req.cycle_id));
            }
            break;

            case "F0":{
                BICYCLE_CONFIG_PARAM_GROUP_REQ cmd_bicycle_config_param_group_req = (BICYCLE_CONFIG_PARAM_GROUP_REQ)baseReqMode;
                addDeviceCodeZero(cmd_bicycle_config_param_group_req.dev_rolling_code,stringBuilder);
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_group_req.cmd_ack));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_group_req.auto_team));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_group_req.secret_team));
                // Either byte array may be null and is then left out, which moves read_member and
                // device_identify earlier in the frame. The F1 echo parser always reads four
                // secret bytes and six mac bytes.
                if(cmd_bicycle_config_param_group_req.secret_arr != null){
                    for (byte v :cmd_bicycle_config_param_group_req.secret_arr){
                        stringBuilder.append(getDoubleChar(v));
                    }
                }
                if(cmd_bicycle_config_param_group_req.secret_mac != null){
                    for (byte v : cmd_bicycle_config_param_group_req.secret_mac){
                        stringBuilder.append(getDoubleChar(v));
                    }
                }

                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_group_req.read_member));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_group_req.device_identify));
            }
            break;

            case "F2":{
                BICYCLE_CONFIG_PARAM_REQ cmd_bicycle_config_param_req = (BICYCLE_CONFIG_PARAM_REQ)baseReqMode;
                addDeviceCodeZero(cmd_bicycle_config_param_req.dev_rolling_code,stringBuilder);
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_req.cmd_ack));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_req.light_sensitive_enable));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_req.shake_enable));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_req.brake_enable));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_req.disyplay_charge_enable));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_req.shake_time_level));
                stringBuilder.append(getDoubleChar(cmd_bicycle_config_param_req.bicycle_type));
            }
            break;
            case "F4":{
                CMD_LIGHT_RFRMT_REQ bb = (CMD_LIGHT_RFRMT_REQ)baseReqMode;
                addDeviceCodeZero(bb.dev_rolling_code,stringBuilder);
                stringBuilder.append(getDoubleChar(bb.cmd));
                stringBuilder.append(getDoubleChar(bb.ack));
                stringBuilder.append(getDoubleChar(bb.mode));
                stringBuilder.append(getDoubleChar(bb.count));
            }
            break;
            case "F6":{
                CMD_RHYTHM_SENSITIV_REQ bb = (CMD_RHYTHM_SENSITIV_REQ)baseReqMode;
                addDeviceCodeZero(bb.dev_rolling_code,stringBuilder);
                stringBuilder.append(getDoubleChar(bb.cmd));
                // A fixed 00 sits between cmd and value. The F7 echo reads its success byte from
                // this same position.
                stringBuilder.append("00");
                stringBuilder.append(getDoubleChar(bb.value));
            }
            break;
            case "F8":{
                // F8 carries three request types with different field orders. The dynamic request
                // writes a 00 byte and then cmd_ack before gap. The seven variant writes gap
                // before cmd_ack and has no run_mode or group_len. The music DIY variant starts
                // with append_flag and has no background colour. A request of any other type adds
                // nothing after the command.
                if (baseReqMode instanceof CMD_SET_DIY_DYNAMIC_REQ) {
                    CMD_SET_DIY_DYNAMIC_REQ bb = (CMD_SET_DIY_DYNAMIC_REQ)baseReqMode;
                    addDeviceCodeZero(bb.dev_rolling_code,stringBuilder);
                    stringBuilder.append("00");
                    stringBuilder.append(getDoubleChar(bb.cmd_ack));
                    // gap takes four hex digits through addLightSpeed, so 200 becomes 00c8.
                    addLightSpeed(bb.gap,stringBuilder);
                    stringBuilder.append(getDoubleChar(bb.id));
                    stringBuilder.append(getDoubleChar(bb.mode));
                    stringBuilder.append(getDoubleChar(bb.run_mode));
                    stringBuilder.append(getDoubleChar(bb.group_len));
                    stringBuilder.append(getDoubleChar(bb.pnt));
                    if(bb.bgColor != null){
                        stringBuilder.append(getDoubleChar(bb.bgColor.lum));
                        stringBuilder.append(getDoubleChar(bb.bgColor.red_lum));
                        stringBuilder.append(getDoubleChar(bb.bgColor.green_ct));
                        stringBuilder.append(getDoubleChar(bb.bgColor.blue));
                    }
                    // Each colour adds four bytes: lum, red_lum, green_ct and blue. The colour
                    // count is not written to the frame, so the list length alone decides how long
                    // the frame is.
                    for (CMD_SET_DIY_DYNAMIC_REQ.Color color : bb.colors){
                        stringBuilder.append(getDoubleChar(color.lum));
                        stringBuilder.append(getDoubleChar(color.red_lum));
                        stringBuilder.append(getDoubleChar(color.green_ct));
                        stringBuilder.append(getDoubleChar(color.blue));
                    }
                } else if (baseReqMode instanceof CMD_SET_DIY_DYNAMIC_SEVEN_REQ) {
                    CMD_SET_DIY_DYNAMIC_SEVEN_REQ bb = (CMD_SET_DIY_DYNAMIC_SEVEN_REQ)baseReqMode;
                    addDeviceCodeZero(bb.dev_rolling_code,stringBuilder);
                    addLightSpeed(bb.gap,stringBuilder);
                    stringBuilder.append(getDoubleChar(bb.cmd_ack));
                    stringBuilder.append(getDoubleChar(bb.id));
                    stringBuilder.append(getDoubleChar(bb.mode));
                    stringBuilder.append(getDoubleChar(bb.pnt));
                    if(bb.bgColor != null){
                        stringBuilder.append(getDoubleChar(bb.bgColor.lum));
                        stringBuilder.append(getDoubleChar(bb.bgColor.red_lum));
                        stringBuilder.append(getDoubleChar(bb.bgColor.green_ct));
                        stringBuilder.append(getDoubleChar(bb.bgColor.blue));
                    }
                    for (CMD_SET_DIY_DYNAMIC_SEVEN_REQ.Color color : bb.colors){
                        stringBuilder.append(getDoubleChar(color.lum));
                        stringBuilder.append(getDoubleChar(color.red_lum));
                        stringBuilder.append(getDoubleChar(color.green_ct));
                        stringBuilder.append(getDoubleChar(color.blue));
                    }
                } else if (baseReqMode instanceof CMD_PACKUP_MUSIC_DIY_MODE_REQ) {
                    CMD_PACKUP_MUSIC_DIY_MODE_REQ bb = (CMD_PACKUP_MUSIC_DIY_MODE_REQ)baseReqMode;
                    addDeviceCodeZero(bb.dev_rolling_code,stringBuilder);
                    stringBuilder.append(getDoubleChar(bb.append_flag));
                    stringBuilder.append(getDoubleChar(bb.cmd_ack));
                    addLightSpeed(bb.gap,stringBuilder);
                    stringBuilder.append(getDoubleChar(bb.id));
                    stringBuilder.append(getDoubleChar(bb.mode));
                    stringBuilder.append(getDoubleChar(bb.run_mode));
                    stringBuilder.append(getDoubleChar(bb.group_len));
                    stringBuilder.append(getDoubleChar(bb.pnt));
                    for (CMD_PACKUP_MUSIC_DIY_MODE_REQ.Color color : bb.colors){
                        stringBuilder.append(getDoubleChar(color.lum));
                        stringBuilder.append(getDoubleChar(color.red_lum));
                        stringBuilder.append(getDoubleChar(color.green_ct));
                        stringBuilder.append(getDoubleChar(color.blue));
                    }
                }
                Log.e(TAG, " ,sendLowcostData:" + baseReqMode + " ,stringBuilder:" + stringBuilder);
            }
            break;
            case "FC":{
                CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ bb = (CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ)baseReqMode;
                addDeviceCodeZero(bb.dev_rolling_code,stringBuilder);
                addLightSpeed(bb.gap,stringBuilder);
                stringBuilder.append(getDoubleChar(bb.cmd_ack));
                stringBuilder.append(getDoubleChar(bb.lum));
                stringBuilder.append(getDoubleChar(bb.mode));
                stringBuilder.append(getDoubleChar(bb.run_mode));
                stringBuilder.append(getDoubleChar(bb.landing_status));
                stringBuilder.append(getDoubleChar(bb.pnt));

                for (CMD_PACKUP_MUSIC_DIY_RHYTHM_REQ.Color color : bb.colors){
                    stringBuilder.append(getDoubleChar(color.lum));
                    stringBuilder.append(getDoubleChar(color.red_lum));
                    stringBuilder.append(getDoubleChar(color.green_ct));
                    stringBuilder.append(getDoubleChar(color.blue));
                }
            }
            break;
            case "AE":{
                // Factory settings frame: Rgbseq as given text, Max_lum, Node_num as four digits
                // and the channel count N. Then comes one four-digit colour per Color_set entry in
                // the map's iteration order, then Mode_num. Each mode then adds a fixed 20-byte
                // name and N channel entries.
                SeetingFactoryModel bb = (SeetingFactoryModel)baseReqMode;
                addDeviceCodeZero(bb.dev_rolling_code,stringBuilder);
                stringBuilder.append(bb.Rgbseq);
                stringBuilder.append(getDoubleChar(bb.Max_lum));
                String nodeStr = Integer.toHexString(bb.Node_num);
                addValue(4,nodeStr.length(),stringBuilder);
                stringBuilder.append(nodeStr);
                stringBuilder.append(getDoubleChar(bb.N));
                for (Map.Entry<String,String> entry : bb.Color_set.entrySet()){
                    String key = entry.getKey();
                    String value = entry.getValue();
                    Log.e(TAG, "packData: key:" + key + " value: " + value);
                    // Color_set values are decimal text converted to hex, so "500" is written as
                    // 01f4.
                    String value_s = Integer.toHexString(Integer.parseInt(value));
                    addValue(4,value_s.length(),stringBuilder);
                    stringBuilder.append(value_s);
                }
                int N = bb.N;
                stringBuilder.append(getDoubleChar(bb.Mode_num));
                for (SeetingFactoryModel.model md : bb.list){
                    // The name is copied into a zeroed 20-byte array, so shorter names are padded
                    // with zero bytes. A name longer than 20 bytes in UTF-8 makes arraycopy throw.
                    byte[] nameBytes = new byte[20];
                    byte[] name = md.name.getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(name,0,nameBytes,0,name.length);
                    stringBuilder.append(BluUtil.bytesToHex(nameBytes));
                    List<SeetingFactoryModel.EffectType> effectTypes = md.effect;
                    LinkedHashMap coloursLight = md.coloursLight;
                    // Per channel: effect type, effect value, then the channel colour
                    for (int i = 0; i < N; i++){
                        SeetingFactoryModel.EffectType effectType = effectTypes.get(i);
                        stringBuilder.append(getDoubleChar(effectType.typeValue));
                        stringBuilder.append(getDoubleChar(effectType.effectValue));
                        // coloursLight is looked up by the one-based channel number as a string
                        // key, "1" to N, and its value is decimal text. effect must hold at least
                        // N entries for get(i) to succeed.
                        String effectVules = Integer.toHexString(Integer.parseInt((String) coloursLight.get(""+ (i + 1))));
                        addValue(4,effectVules.length(),stringBuilder);
                        stringBuilder.append(effectVules);
                    }
                }
            }
            break;
        }
        // Padding runs before the address is inserted, so the 40-character target counts only the
        // frame itself.
        addEndZero(stringBuilder);
        stringBuilder.insert(0, address + "-");
        return stringBuilder.toString();
    }



    /**
     * Finds the first FBFBFB marker, ignoring anything before it, reads the two-character command
     * and the eight-character device code, and dispatches on the command to build the matching
     * response. It returns null when there is no marker, for an unknown command, and for any B1
     * packet that does not complete a full set. Branches that call a handle helper pass rawData,
     * and the helper finds the marker again. The other branches work on data, so their offsets
     * count from the marker.
     */
    public static BaseRespMode parseLowcostDatas(String rawData) {
        Log.e(TAG, "parseLowcostData: \u539f\u59cb\u6570\u636e" + rawData);
        int index = rawData.indexOf("FBFBFB");
        if(index == -1){
            return null;
        }

        String data = rawData.substring(index);
        boolean contains = data.contains("FBFBFB01");
        BaseRespMode baseRespMode = null;

        // command_tag covers the marker plus the command, and the command is its last two
        // characters. The String switch compares them case-sensitively against uppercase labels.
        String command_tag = data.substring(0, "FBFBFBXX".length());
        String command = command_tag.substring("FBFBFB".length());
        Log.e(TAG, "parseLowcostData: cmd:" +command);
        // ms is the eight-character device code at offsets 8 to 16, passed to setValue by most
        // branches.
        String ms = data.substring("FBFBFBXX".length(), "FBFBFBXX00000000".length());
        switch (command) {
            case "01": {
                // The scan echo keeps 16 + 32 characters as raw: the header plus 16 bytes of
                // serial, decoded to ASCII. The version is everything from the first V in the
                // whole input onward, so text before the marker is searched as well.
                String msg = rawData.substring(index, index + "FBFBFBXX00000000".length() + 16 * "XX".length());
                CMD_SCAN_DEV_ECHO cmd_scan_dev_echo = new CMD_SCAN_DEV_ECHO();
                setValue(msg,command,ms,cmd_scan_dev_echo);

                String serial_number16 = msg.substring("FBFBFB".length() + "XX".length() + "00000000".length(), "FBFBFB".length() + "XX".length() + "00000000".length() + 16 * "XX".length());
                String serial_number = hexToAscii(serial_number16);

                int index_ver = rawData.indexOf("V");
                String ver = rawData.substring(index_ver);

                cmd_scan_dev_echo.serialNumber = serial_number;
                cmd_scan_dev_echo.version = ver;
                baseRespMode = cmd_scan_dev_echo;
                break;
            }
            case "07": {
                CMD_SET_DEV_GROUP_ID_ECHO cmd_set_dev_group_id_echo = new CMD_SET_DEV_GROUP_ID_ECHO();
                setValue(data,command,ms,cmd_set_dev_group_id_echo);
                cmd_set_dev_group_id_echo.result = setResult(data);
                baseRespMode = cmd_set_dev_group_id_echo;
                break;
            }
            case "09": {
                CMD_GET_DEV_GROUP_ID_ECHO cmd_get_dev_group_id_echo = new CMD_GET_DEV_GROUP_ID_ECHO();
                // group_id is the four characters right after the header, kept as text.
                int index_from = "FBFBFBXX00000000".length();
                int index_to = index_from + "XXXX".length();
                cmd_get_dev_group_id_echo.group_id = data.substring(index_from,index_to);
                setValue(data,command,ms,cmd_get_dev_group_id_echo);
                baseRespMode = cmd_get_dev_group_id_echo;
                break;
            }

            case "0B": {
                CMD_SET_DEV_MODE_ECHO cmd_set_dev_mode_echo = new CMD_SET_DEV_MODE_ECHO();
                setValue(data,command,ms,cmd_set_dev_mode_echo);
                cmd_set_dev_mode_echo.result = setResult(data);
                baseRespMode = cmd_set_dev_mode_echo;
                break;
            }

            case "0F": {
                CMD_SET_DEV_COUNT_DOWN_ECHO cmd_set_dev_count_down_echo = new CMD_SET_DEV_COUNT_DOWN_ECHO();
                setValue(data,command,ms,cmd_set_dev_count_down_echo);
                cmd_set_dev_count_down_echo.result = setResult(data);
                RGBCount_down_t mRGBCount_down_t = cmd_set_dev_count_down_echo.mRGBCount_down_t;
                // The 0F echo skips eight characters after the header: the result byte read by
                // setResult and six more. It then reads an eight-digit countdown, so "0000012c"
                // gives 300, and a two-character action.
                int index_time_from = "FBFBFBXX00000000XXXXXXXX".length();
                int index_time_to = index_time_from + "XXXXXXXX".length();
                String time = data.substring(index_time_from,index_time_to);
                mRGBCount_down_t.count_down_time = Integer.parseInt(time,16);
                mRGBCount_down_t.action = data.substring(index_time_to,index_time_to + "XX".length());
                baseRespMode = cmd_set_dev_count_down_echo;
                break;
            }

            case "11": {
                CMD_GET_DEV_COUNT_DOWN_ECHO cmd_get_dev_count_down_echo = new CMD_GET_DEV_COUNT_DOWN_ECHO();
                setValue(data,command,ms,cmd_get_dev_count_down_echo);

                int index_time_from = "FBFBFBXX00000000".length();
                int index_time_to = index_time_from + "XXXXXXXX".length();
                String time = data.substring(index_time_from,index_time_to);
                cmd_get_dev_count_down_echo.mRGBCount_down_t.count_down_time = Integer.parseInt(time,16);
                String result = data.substring(index_time_to,index_time_to + "XX".length());
                // Only an action of exactly 01 is kept; any other value is stored as 00.
                cmd_get_dev_count_down_echo.mRGBCount_down_t.action = TextUtils.equals(result,"01") ? "01" : "00";
                baseRespMode = cmd_get_dev_count_down_echo;
                break;
            }

            case "13": {
                CMD_SET_DEV_TIMING_ECHO cmd_set_dev_timing_echo = new CMD_SET_DEV_TIMING_ECHO();
                setValue(data,command,ms,cmd_set_dev_timing_echo);
                cmd_set_dev_timing_echo.result = setResult(data);

                // Layout of the 13 echo after the header: result at 16, action at 18, combined_var
                // at 20, then two skipped characters. The echoed timer follows: combined_var,
                // mode, repeat, action, and four-digit start_s and end_s, ending at offset 40.
                int index_from = "FBFBFBXX00000000XX".length();
                int index_to = index_from + "XX".length();

                String action = data.substring(index_from,index_to);
                cmd_set_dev_timing_echo.action = action;

                int index_from_0 = index_to;
                int index_to_0 = index_from_0 + "XX".length();

                String combined_var = data.substring(index_from_0,index_to_0);
                cmd_set_dev_timing_echo.combined_var = Integer.parseInt(combined_var,16);

                int index_rgbtimer = index_to_0 + "XX".length();

                RGBTimer_t tmr = cmd_set_dev_timing_echo.tmr;

                int index_from_1 = index_rgbtimer;
                int index_to_1 = index_from_1 + "XX".length();

                String combined_var1 = data.substring(index_from_1,index_to_1);
                tmr.combined_var = Integer.parseInt(combined_var1,16);

                int index_from_2 = index_to_1;
                int index_to_2 = index_from_2 + "XX".length();

                String mode = data.substring(index_from_2,index_to_2);
                tmr.mode = mode;

                int index_from_3 = index_to_2;
                int index_to_3 = index_from_3 + "XX".length();

                String repeat = data.substring(index_from_3,index_to_3);
                tmr.repeat = Integer.parseInt(repeat,16);

                int index_from_4 = index_to_3;
                int index_to_4 = index_from_4 + "XX".length();

                String tmr_action = data.substring(index_from_4,index_to_4);
                tmr.action = tmr_action;

                int index_from_5 = index_to_4;
                int index_to_5 = index_from_5 + "XXXX".length();

                String start_s = data.substring(index_from_5,index_to_5);
                tmr.start_s = Integer.parseInt(start_s,16);

                int index_from_6 = index_to_5;
                int index_to_6 = index_from_6 + "XXXX".length();

                String end_s = data.substring(index_from_6,index_to_6);
                tmr.end_s = Integer.parseInt(end_s,16);

                baseRespMode = cmd_set_dev_timing_echo;
                break;
            }

            case "15": {
                CMD_GET_DEV_TIMING_ECHO cmd_get_dev_timing_echo = new CMD_GET_DEV_TIMING_ECHO();
                setValue(data,command,ms,cmd_get_dev_timing_echo);
                int index_from = "FBFBFBXX00000000".length();
                // The 15 echo reads total and current package numbers, skips four characters, then
                // reads one timer in the same field order as the 13 echo. index_from moves forward
                // through the += inside each substring argument.
                String total_package = data.substring(index_from,index_from += "XX".length());
                cmd_get_dev_timing_echo.total_package = Integer.parseInt(total_package,16);

                String cur_package_index = data.substring(index_from,index_from += "XX".length());
                cmd_get_dev_timing_echo.cur_package_index = Integer.parseInt(cur_package_index,16);

                RGBTimer_t rgbTimer_t = cmd_get_dev_timing_echo.timing_task;

                index_from += "XXXX".length();

                String combined_var = data.substring(index_from,index_from += "XX".length());
                int combined_var_i = Integer.parseInt(combined_var,16);
                rgbTimer_t.combined_var = combined_var_i;

                String mode = data.substring(index_from,index_from += "XX".length());
                rgbTimer_t.mode = mode;

                String repeat = data.substring(index_from,index_from += "XX".length());
                int repeat_i = Integer.parseInt(repeat,16);
                rgbTimer_t.repeat = repeat_i;

                String action = data.substring(index_from,index_from += "XX".length());
                rgbTimer_t.action = action;

                String start_s = data.substring(index_from,index_from += "XXXX".length());
                rgbTimer_t.start_s = Integer.parseInt(start_s,16);

                String end_s = data.substring(index_from,index_from += "XXXX".length());
                rgbTimer_t.end_s = Integer.parseInt(end_s,16);

                baseRespMode = cmd_get_dev_timing_echo;
                break;
            }

            case "17": {
                CMD_DISSOLVE_DEV_GROUP_ECHO cmd_dissolve_dev_group_echo = new CMD_DISSOLVE_DEV_GROUP_ECHO();
                int index_from = "FBFBFBXX00000000".length();
                String group_id = data.substring(index_from,index_from += "XXXX".length());
                cmd_dissolve_dev_group_echo.group_id = group_id;
                // result is the byte after the group id and counts as success only when it is 00.
                String result = data.substring(index_from,index_from + "XX".length());
                if(TextUtils.equals(result,"00")){
                    cmd_dissolve_dev_group_echo.result = true;
                }else{
                    cmd_dissolve_dev_group_echo.result = false;
                }
                setValue(data,command,ms,cmd_dissolve_dev_group_echo);
                baseRespMode = cmd_dissolve_dev_group_echo;
                break;
            }

            case "19": {
                CMD_SET_DEV_TIME_ECHO cmd_set_dev_time_echo = new CMD_SET_DEV_TIME_ECHO();
                setValue(data,command,ms,cmd_set_dev_time_echo);
                cmd_set_dev_time_echo.result = setResult(data);
                baseRespMode = cmd_set_dev_time_echo;
                break;
            }

            case "1B": {
                CMD_SET_BIND_ECHO cmd_set_bind_echo = new CMD_SET_BIND_ECHO();
                setValue(data,command,ms,cmd_set_bind_echo);
                cmd_set_bind_echo.result = setResult(data);
                baseRespMode = cmd_set_bind_echo;
                break;
            }

            case "1D": {
                CMD_SET_MARQUEE_CFG_ECHO cmd_set_marquee_cfg_echo = new CMD_SET_MARQUEE_CFG_ECHO();
                setValue(data,command,ms,cmd_set_marquee_cfg_echo);

                int index_from = "FBFBFBXX00000000".length();

                String nodeCount = data.substring(index_from,index_from += "XXXX".length());

                String rgbSeq = data.substring(index_from,index_from += "XX".length());

                String protocol = data.substring(index_from,index_from += "XX".length());

                cmd_set_marquee_cfg_echo.nodeCount = Integer.parseInt(nodeCount,16);
                cmd_set_marquee_cfg_echo.rgbSeq = Integer.parseInt(rgbSeq,16);
                cmd_set_marquee_cfg_echo.protocol = Integer.parseInt(protocol,16);
                // nrs is always five bytes here and segCnt follows it, so the frame must be at
                // least 16 + 4 + 2 + 2 + 10 + 2 = 36 characters.
                cmd_set_marquee_cfg_echo.nrs = new byte[5];
                cmd_set_marquee_cfg_echo.nrs[0] = (byte) Integer.parseInt(data.substring(index_from,index_from += "XX".length()),16);
                cmd_set_marquee_cfg_echo.nrs[1] = (byte) Integer.parseInt(data.substring(index_from,index_from += "XX".length()),16);
                cmd_set_marquee_cfg_echo.nrs[2] = (byte) Integer.parseInt(data.substring(index_from,index_from += "XX".length()),16);
                cmd_set_marquee_cfg_echo.nrs[3] = (byte) Integer.parseInt(data.substring(index_from,index_from += "XX".length()),16);
                cmd_set_marquee_cfg_echo.nrs[4] = (byte) Integer.parseInt(data.substring(index_from,index_from += "XX".length()),16);

                cmd_set_marquee_cfg_echo.segCnt = (byte) Integer.parseInt(data.substring(index_from,index_from += "XX".length()),16);

                Log.e(TAG,"cmd_set_marquee_cfg_echo-------" + cmd_set_marquee_cfg_echo.toString());

                baseRespMode = cmd_set_marquee_cfg_echo;
                break;
            }

            case "21": {
                CMD_SET_COEXIST_ECHO mCMD_set_marq_chn_echo = new CMD_SET_COEXIST_ECHO();
                // The coexist and capability branches pass rawData, not data, because their
                // helpers find the marker again themselves.
                handleCoexistSet(rawData,mCMD_set_marq_chn_echo);
                baseRespMode = mCMD_set_marq_chn_echo;
                break;
            }

            case "23": {
                CMD_GET_COEXIST_ECHO mCMD_get_coexist_echo = new CMD_GET_COEXIST_ECHO();
                handleCoexistGet(rawData,mCMD_get_coexist_echo);
                baseRespMode = mCMD_get_coexist_echo;
                break;
            }

            case "25": {
                CMD_GET_MARQ_CAPS_ECHO cmd_get_marq_caps_echo = new CMD_GET_MARQ_CAPS_ECHO();
                handleMaroCapsGet(rawData,cmd_get_marq_caps_echo);
                baseRespMode = cmd_get_marq_caps_echo;
                break;
            }

            case "A1": {
                CMD_SET_OPEN_LIGHT_STATU_ECHO cmd_set_open_light_statu_echo = new CMD_SET_OPEN_LIGHT_STATU_ECHO();
                setValue(data,command,ms,cmd_set_open_light_statu_echo);
                cmd_set_open_light_statu_echo.result = setResult(data);
                baseRespMode = cmd_set_open_light_statu_echo;
                break;
            }

            case "A3": {
                CMD_GET_DEV_MODE_ECHO cmd_get_dev_mode_echo = new CMD_GET_DEV_MODE_ECHO();
                setValue(data,command,ms,cmd_get_dev_mode_echo);

                // The A3 echo skips the four-character group id, so the scene byte is at offset
                // 20. Its low nibble is the scene id and its high nibble the mode id, the same
                // split addScene_mode_id writes: 0x13 gives scene 03 and mode 01.
                int index_from = "FBFBFBXX00000000XXXX".length();
                int index_to = index_from + "XX".length();

                String scene_mode_id = data.substring(index_from,index_to);
                int scene_mode_id_i = Integer.parseInt(scene_mode_id,16);
                cmd_get_dev_mode_echo.scene_id = byteToHex(scene_mode_id_i & 0x0F);
                cmd_get_dev_mode_echo.mode_id = byteToHex(scene_mode_id_i >> 4);

                int index_from_0 = index_to;
                int index_to_0 = index_from_0 + "XX".length();

                String RGB_brightness = data.substring(index_from_0,index_to_0);
                cmd_get_dev_mode_echo.RGB_brightness = Integer.parseInt(RGB_brightness,16);


                // After brightness come four digits of speed, sw_mode as text, append_flag, six
                // characters of RGB_value0 and an open byte. append_flag and open_or_close are
                // true only for the value 1.
                String RGB_speed = data.substring(index_to_0,index_to_0 + "XXXX".length());
                cmd_get_dev_mode_echo.RGB_speed = Integer.parseInt(RGB_speed,16);

                int index_from_1 = index_to_0 + "XXXX".length();
                int index_to_1 = index_from_1 + "XX".length();

                String sw_mode = data.substring(index_from_1,index_to_1);
                cmd_get_dev_mode_echo.RGB_sw_mode = sw_mode;

                int index_from_2 = index_to_1;
                int index_to_2 = index_from_2 + "XX".length();

                String append_flag = data.substring(index_from_2,index_to_2);
                cmd_get_dev_mode_echo.append_flag = Integer.parseInt(append_flag,16) == 1;

                int index_from_3 = index_to_2;
                int index_to_3 = index_from_3 + "XXXXXX".length();
                String RGB_value0 = data.substring(index_from_3,index_to_3);
                cmd_get_dev_mode_echo.RGB_value0 = RGB_value0;

                String open_or_close = data.substring(index_to_3,index_to_3 + "XX".length());
                cmd_get_dev_mode_echo.open_or_close = Integer.parseInt(open_or_close,16) == 1;

                baseRespMode = cmd_get_dev_mode_echo;
                break;
            }

            case "A5": {
                CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO cmd_get_dev_mode_append_echo = new CMD_GET_DEV_MODE_ECHO.CMD_GET_DEV_MODE_APPEND_ECHO();
                setValue(data,command,ms,cmd_get_dev_mode_append_echo);

                // Appended packet of a mode report. After the group id come the total and current
                // package bytes, then two six-character RGB values kept as text.
                int index_from = "FBFBFBXX00000000XXXX".length();
                int index_to = index_from + "XX".length();

                String total_package = data.substring(index_from,index_to);
                cmd_get_dev_mode_append_echo.total_package = Integer.parseInt(total_package,16);

                int index_from_0 = index_to;
                int index_to_0 = index_from_0 + "XX".length();

                String curr_package_index = data.substring(index_from_0,index_to_0);
                cmd_get_dev_mode_append_echo.curr_package_index = Integer.parseInt(curr_package_index,16);

                int index_from_1 = index_to_0;
                int index_to_1 = index_from_1 + "XXXXXX".length();

                String RGB_value1 = data.substring(index_from_1,index_to_1);
                cmd_get_dev_mode_append_echo.RGB_value1 = RGB_value1;

                int index_from_2 = index_to_1;
                int index_to_2 = index_from_2 + "XXXXXX".length();

                String RGB_value2 = data.substring(index_from_2,index_to_2);
                cmd_get_dev_mode_append_echo.RGB_value2 = RGB_value2;

                baseRespMode = cmd_get_dev_mode_append_echo;
                break;
            }

            case "A7": {
                CMD_GET_OPEN_LIGHT_STATU_ECHO cmd_get_open_light_statu_echo = new CMD_GET_OPEN_LIGHT_STATU_ECHO();
                setValue(data,command,ms,cmd_get_open_light_statu_echo);

                // A7 body: mode (2) and default_RGB (6) are kept as text, cct and lum (2 each)
                // become numbers, and a result byte of 00 means true. The body ends at offset 30.
                int index_from = "FBFBFBXX00000000".length();
                int index_to = index_from + "XX".length();
                String mode = data.substring(index_from,index_to);
                cmd_get_open_light_statu_echo.mDev_open_light_statu_t.mode = mode;

                int index_from_0 = index_to;
                int index_to_0 = index_from_0 + "XXXXXX".length();
                String default_RGB = data.substring(index_from_0,index_to_0);
                cmd_get_open_light_statu_echo.mDev_open_light_statu_t.default_RGB = default_RGB;

                int index_from_1 = index_to_0;
                int index_to_1 = index_from_1 + "XX".length();
                String default_cw_cct = data.substring(index_from_1,index_to_1);
                cmd_get_open_light_statu_echo.mDev_open_light_statu_t.default_cw_cct = Integer.parseInt(default_cw_cct,16);

                int index_from_2 = index_to_1;
                int index_to_2 = index_from_2 + "XX".length();
                String default_cw_lum = data.substring(index_from_2,index_to_2);
                cmd_get_open_light_statu_echo.mDev_open_light_statu_t.default_cw_lum = Integer.parseInt(default_cw_lum,16);

                String result = data.substring(index_to_2,index_to_2 + 2);
                if(TextUtils.equals(result,"00")){
                    cmd_get_open_light_statu_echo.result = true;
                }else{
                    cmd_get_open_light_statu_echo.result = false;
                }
                baseRespMode = cmd_get_open_light_statu_echo;
                break;
            }

            case "AB": {
                CMD_LIGHT_STATUS_NOTIFY cmd_light_status_notify = new CMD_LIGHT_STATUS_NOTIFY();
                setValue(data,command,ms,cmd_light_status_notify);

                // The AB notification has no group id, so the scene byte is at 16 and is split
                // into nibbles as in A3. Then come brightness, three colour bytes kept as text, cw
                // brightness, ct, alarm and timer, one byte each, ending at offset 34.
                int index_from = "FBFBFBXX00000000".length();
                int index_to = index_from + "XX".length();
                String scene_id = data.substring(index_from,index_to);
                int scene_id_i = Integer.parseInt(scene_id,16);
                cmd_light_status_notify.scene_id = byteToHex(scene_id_i & 0x0F);
                cmd_light_status_notify.mode_id = byteToHex(scene_id_i >> 4);

                String rgblum = data.substring(index_to,index_to + "XX".length());
                cmd_light_status_notify.rgblum = Integer.parseInt(rgblum,16);

                String red = data.substring(index_to + "XX".length(),index_to + "XXXX".length());
                cmd_light_status_notify.red = red;

                String green = data.substring(index_to + "XXXX".length(),index_to + "XXXXXX".length());
                cmd_light_status_notify.green = green;

                String blue = data.substring(index_to + "XXXXXX".length(),index_to + "XXXXXXXX".length());
                cmd_light_status_notify.blue = blue;

                String cwlum = data.substring(index_to + "XXXXXXXX".length(),index_to + "XXXXXXXXXX".length());
                cmd_light_status_notify.cwlum = Integer.parseInt(cwlum,16);

                String ct = data.substring(index_to + "XXXXXXXXXX".length(),index_to + "XXXXXXXXXXXX".length());
                cmd_light_status_notify.ct = Integer.parseInt(ct,16);

                String alarm = data.substring(index_to + "XXXXXXXXXXXX".length(),index_to + "XXXXXXXXXXXXXX".length());
                cmd_light_status_notify.alarm = Integer.parseInt(alarm,16);

                String timer = data.substring(index_to + "XXXXXXXXXXXXXX".length(),index_to + "XXXXXXXXXXXXXXXX".length());
                cmd_light_status_notify.timer = Integer.parseInt(timer,16);

                // Later firmware appends optional fields
                if(data.length() > index_to + "XXXXXXXXXXXXXXXX".length()){
                    String effectAuto = data.substring(index_to + "XXXXXXXXXXXXXXXX".length(),index_to + "XXXXXXXXXXXXXXXX".length() + "XX".length());
                    cmd_light_status_notify.effectAuto = Integer.parseInt(effectAuto,16);
                }

                // battery is read only when the frame is longer than 36 characters, and charge_sta
                // only when it is longer than 38. Shorter frames leave these fields as the
                // response object set them at creation.
                if(data.length() > index_to + "XXXXXXXXXXXXXXXX".length() + "XX".length()){
                    String battery = data.substring(index_to + "XXXXXXXXXXXXXXXX".length() + "XX".length(),index_to + "XXXXXXXXXXXXXXXX".length() + "XX".length() + "XX".length());
                    cmd_light_status_notify.battery = Integer.parseInt(battery,16);
                }

                if(data.length() > index_to + "XXXXXXXXXXXXXXXX".length() + "XX".length()+ "XX".length()){
                    String battery = data.substring(index_to + "XXXXXXXXXXXXXXXX".length() + "XX".length()+ "XX".length(),index_to + "XXXXXXXXXXXXXXXX".length() + "XX".length() + "XX".length()+ "XX".length());
                    cmd_light_status_notify.charge_sta = Integer.parseInt(battery,16);
                }

                baseRespMode = cmd_light_status_notify;
                break;
            }
            case "AD": {
                CMD_VENDOR_CONFIG_ECHO cmd_vendor_config_echo = new CMD_VENDOR_CONFIG_ECHO();
                setValue(data,command,ms,cmd_vendor_config_echo);
                String ack = data.substring("FBFBFBXX00000000".length(),"FBFBFBXX00000000XX".length());
                // ack is true when the byte after the header is 00.
                cmd_vendor_config_echo.ack = Integer.parseInt(ack,16) == 0;
                baseRespMode = cmd_vendor_config_echo;
                break;
            }

            case "A9": {
                S_TEST_ECHO s_test_echo = new S_TEST_ECHO();
                setValue(data,command,ms,s_test_echo);
                // The test echo keeps the echoed command byte as text and treats a following byte
                // of 00 as success.
                s_test_echo.cmd = data.substring("FBFBFBXX00000000".length(),"FBFBFBXX00000000XX".length());
                s_test_echo.success = TextUtils.equals(data.substring("FBFBFBXX00000000XX".length(),"FBFBFBXX00000000XXXX".length()),"00");
                baseRespMode = s_test_echo;
                break;
            }

            case "B6": {
                CMD_GET_COLOUR_LIGHT_ECHO cmd_get_colour_light_echo = new CMD_GET_COLOUR_LIGHT_ECHO();
                handleColourLightGet(rawData,cmd_get_colour_light_echo);
                baseRespMode = cmd_get_colour_light_echo;
                break;
            }

            case "B4":{
                CMD_SET_COLOUR_LIGHT_ECHO cmd_set_colour_light_echo = new CMD_SET_COLOUR_LIGHT_ECHO();
                handleColourLightSet(rawData,cmd_set_colour_light_echo);
                baseRespMode = cmd_set_colour_light_echo;
            }
            break;
            case "B1": {
                // Each B1 packet's header is read with subBaseData, and only the body after offset
                // 22 is stored, keyed by its packet number, in the static buffer shared across
                // calls.
                Log.e(TAG, "\u676d\u5dde\u5b9a\u5236_\u914d\u7f6e\u6570\u636e: " + rawData);
                CMD_GET_COLOUR_LIGHT_CONFIG_ECHO echo = new CMD_GET_COLOUR_LIGHT_CONFIG_ECHO();
                int index1 = rawData.indexOf("FBFBFB");

                String data1 = rawData.substring(index1);
                int lengthIndex = subBaseData(data1,echo);
                int total_packet = echo.total_packet;
                int current_packet = echo.current_packet;
                Log.e(TAG, "\u676d\u5dde\u5b9a\u5236_total_packet\uff1a" + total_packet + "  current_packet" + current_packet);
                // The config arrives in several packets that are buffered until the last one
                if (current_packet == total_packet) {
                    int size = subcontractData.size();
                    // On the last packet, the set is used only if exactly total_packet - 1 other
                    // packets are buffered; otherwise the buffer is cleared and null is returned.
                    // With total 3, packets 1 and 2 are stored first, and packet 3 finds size 2,
                    // joins all three bodies and decodes them. A one-packet config (total 1) is
                    // decoded at once.
                    if (size != total_packet - 1) {
                        subcontractData.clear();
                        break;
                    }

                    subcontractData.put(current_packet, data1.substring(lengthIndex));
                    for (Map.Entry<Integer, String> entry : subcontractData.entrySet()) {
                        // Bodies are joined in the map's insertion order.
                        sbColourLightConfig.append(entry.getValue());
                    }

                    subcontractData.clear();

                    String config1 = sbColourLightConfig.toString();
                    handleColourLightConfigSet(config1, echo);
                    baseRespMode = echo;
                    Log.e(TAG, "\u676d\u5dde\u5b9a\u5236_\u89e3\u6790\u6570\u636e: " + baseRespMode.toString());
                    sbColourLightConfig.setLength(0);
                } else {
                    subcontractData.put(current_packet, data1.substring(lengthIndex));
                }
                break;
            }

            case "B8":{
                CMD_SAVE_AUTO_MODE_ECHO cmd_save_auto_mode_echo = new CMD_SAVE_AUTO_MODE_ECHO();
                // B8, BA and C0 reuse handleColourLightSet, which reads the status byte after the
                // 22-character header.
                handleColourLightSet(rawData,cmd_save_auto_mode_echo);
                baseRespMode = cmd_save_auto_mode_echo;
            }
            break;

            case "BA":{
                CMD_SET_SELECT_MODE_ECHO cmd_set_colour_light_echo = new CMD_SET_SELECT_MODE_ECHO();
                handleColourLightSet(rawData,cmd_set_colour_light_echo);
                baseRespMode = cmd_set_colour_light_echo;
            }
            break;

            case "C0":{
                CMD_DELETE_AUTO_MODE_ECHO mCMD_delete_auto_mode_echo = new CMD_DELETE_AUTO_MODE_ECHO();
                handleColourLightSet(rawData,mCMD_delete_auto_mode_echo);
                baseRespMode = mCMD_delete_auto_mode_echo;
            }
            break;

            case "F1":{
                BICYCLE_CONFIG_PARAM_GROUP_RESP cmd_bicycle_config_param_group_resp = new BICYCLE_CONFIG_PARAM_GROUP_RESP();
                handleSetBicycleGroupResp(rawData,cmd_bicycle_config_param_group_resp);
                baseRespMode = cmd_bicycle_config_param_group_resp;
            }
            break;
            case "F3":{
                BICYCLE_CONFIG_PARAM_RESP s = new BICYCLE_CONFIG_PARAM_RESP();
                handleSetBicycleResp(rawData,s);
                baseRespMode = s;
            }
            break;
            case "F5":{
                CMD_LIGHT_RFRMT_ECHO bb = new CMD_LIGHT_RFRMT_ECHO();
                handleLightRfrmt(rawData,bb);
                baseRespMode = bb;
            }
            break;
            case "F7":{
                CMD_RHYTHM_SENSITIV_ECHO bb = new CMD_RHYTHM_SENSITIV_ECHO();
                handleMusicRhythmSet(rawData,bb);
                baseRespMode = bb;
            }
            break;
            case "F9":{
                baseRespMode = handleDiyDynamic(rawData);
            }
            break;
            case "FD":{
                CMD_PACKUP_MUSIC_DIY_RHYTHM_ECHO bb = new CMD_PACKUP_MUSIC_DIY_RHYTHM_ECHO();
                handleMusicRhythmDiySet(rawData,bb);
                baseRespMode = bb;
            }
            break;
            case "AF":{
                SeetingFactoryModelReslt s = new SeetingFactoryModelReslt();
                s.cmdResponse = command;
                // The factory echo sets only cmdResponse and result, the byte right after the
                // header read as a number. raw and deviceCode are not set here.
                s.result = Integer.parseInt(
                        data.substring(
                                "FBFBFBXX00000000".length(),
                                "FBFBFBXX00000000".length() + "XX".length()),16);
                baseRespMode = s;
            }
            break;

        }
        return baseRespMode;
    }

    /**
     * Reads an F1 echo at fixed widths after the 16-character header: cmd_ack, auto_team,
     * secret_team, four secret bytes, six mac bytes, read_member and device_identify, ending at
     * offset 46. The device code is stored in macAddress, and the echo object passed in is filled
     * and returned.
     */
    private static BICYCLE_CONFIG_PARAM_GROUP_RESP handleSetBicycleGroupResp(String rawData, BICYCLE_CONFIG_PARAM_GROUP_RESP echo){
        String data = rawData.substring(rawData.indexOf("FBFBFB"));
        int index = 0;
        String flag_FBFBFB = data.substring(index,index+=6);
        String command = data.substring(index,index+=2);
        String ms = data.substring(index,index+="00000000".length());
        String c = data.substring(index,index+="XX".length());

        String auto_team = data.substring(index,index+="XX".length());
        String secret_team = data.substring(index,index+="XX".length());

        byte[] secret_arr = new byte[4];
        int j = index;
        // j mirrors index. Each substring moves index by two, and the next line moves j by two and
        // copies it back, so the cursor steps exactly two characters per byte.
        for(int i = 0;i < secret_arr.length;i++){
            String secret = data.substring(index,index+="XX".length());
            byte b = (byte)Integer.parseInt(secret, 16);
            secret_arr[i] = b;
            index=j+="XX".length();
        }

        byte[] secret_mac = new byte[6];
        j = index;
        for(int i = 0;i < secret_mac.length;i++){
            String mac = data.substring(index,index+="XX".length());
            byte b = (byte)Integer.parseInt(mac, 16);
            secret_mac[i] = b;
            index=j+="XX".length();
        }

        String read_member = data.substring(index,index+="XX".length());
        String device_identify = data.substring(index,index+="XX".length());

        echo.cmdResponse = command;
        echo.macAddress = ms;
        echo.cmd_ack = (byte)Integer.parseInt(c, 16);
        echo.auto_team = (byte)Integer.parseInt(auto_team, 16);
        echo.secret_team = (byte)Integer.parseInt(secret_team, 16);
        echo.secret_arr = secret_arr;
        echo.secret_mac = secret_mac;
        echo.read_member = (byte)Integer.parseInt(read_member, 16);
        echo.device_identify = (byte)Integer.parseInt(device_identify, 16);
        Log.e(TAG, "handleSetBicycleGroupResp rawData:" + rawData +" ,echo:" + echo);
        return echo;
    }

    /**
     * F3 echo: seven one-byte fields after the header, in the order packData writes the F2
     * request, ending at offset 30. Each field is narrowed to a byte, and the device code goes
     * into macAddress.
     */
    private static BICYCLE_CONFIG_PARAM_RESP handleSetBicycleResp(String rawData, BICYCLE_CONFIG_PARAM_RESP echo) {
        String data = rawData.substring(rawData.indexOf("FBFBFB"));
        int index = 0;
        String flag_FBFBFB = data.substring(index,index+=6);
        String command = data.substring(index,index+=2);
        String ms = data.substring(index,index+="00000000".length());
        String cmd_ack = data.substring(index,index+="XX".length());

        String light_sensitive_enable = data.substring(index,index+="XX".length());
        String shake_enable = data.substring(index,index+="XX".length());

        String brake_enable = data.substring(index,index+="XX".length());
        String disyplay_charge_enable = data.substring(index,index+="XX".length());

        String shake_time_level = data.substring(index,index+="XX".length());
        String bicycle_type = data.substring(index,index+="XX".length());

        echo.cmdResponse = command;
        echo.macAddress = ms;
        echo.cmd_ack = (byte)Integer.parseInt(cmd_ack, 16);
        echo.light_sensitive_enable = (byte)Integer.parseInt(light_sensitive_enable, 16);
        echo.shake_enable = (byte)Integer.parseInt(shake_enable, 16);
        echo.brake_enable = (byte)Integer.parseInt(brake_enable, 16);
        echo.disyplay_charge_enable = (byte)Integer.parseInt(disyplay_charge_enable, 16);
        echo.shake_time_level = (byte)Integer.parseInt(shake_time_level, 16);
        echo.bicycle_type = (byte)Integer.parseInt(bicycle_type, 16);
        Log.e(TAG, "handleSetBicycleResp rawData:" + rawData +" ,echo:" + echo);
        return echo;
    }

    /**
     * 25 echo: protocol, rsvd and three capacity counts, one hex byte each. Short.parseShort with
     * radix 16 on two digits always gives 0..255.
     */
    private static CMD_GET_MARQ_CAPS_ECHO handleMaroCapsGet(String rawData, CMD_GET_MARQ_CAPS_ECHO mCMD_get_marq_caps_echo) {
        String data = rawData.substring(rawData.indexOf("FBFBFB"));
        int index = 0;
        String flag_FBFBFB = data.substring(index,index+=6);
        String command = data.substring(index,index+=2);
        String ms = data.substring(index,index+="00000000".length());
        String protocol = data.substring(index,index+="XX".length());
        String rsvd = data.substring(index,index+="XX".length());
        String maxOneshotNodeCnt = data.substring(index,index+="XX".length());
        String maxLogicNodeCnt = data.substring(index,index+="XX".length());
        String maxBufNodeCnt = data.substring(index,index+="XX".length());
        mCMD_get_marq_caps_echo.cmdResponse = command;
        mCMD_get_marq_caps_echo.macAddress = ms;
        mCMD_get_marq_caps_echo.protocol = (byte)Integer.parseInt(protocol, 16);
        mCMD_get_marq_caps_echo.rsvd = (byte)Integer.parseInt(rsvd, 16);
        mCMD_get_marq_caps_echo.maxOneshotNodeCnt = Short.parseShort(maxOneshotNodeCnt, 16);
        mCMD_get_marq_caps_echo.maxLogicNodeCnt = Short.parseShort(maxLogicNodeCnt, 16);
        mCMD_get_marq_caps_echo.maxBufNodeCnt = Short.parseShort(maxBufNodeCnt, 16);
        Log.e(TAG, "handleMaroCapsGet " + mCMD_get_marq_caps_echo);
        return mCMD_get_marq_caps_echo;
    }

    /**
     * 23 echo: the single coexist byte after the header, narrowed to a byte.
     */
    private static CMD_GET_COEXIST_ECHO handleCoexistGet(String rawData, CMD_GET_COEXIST_ECHO mCMD_get_coexist_echo) {
        String data = rawData.substring(rawData.indexOf("FBFBFB"));
        int index = 0;
        String flag_FBFBFB = data.substring(index,index+=6);
        String command = data.substring(index,index+=2);
        String deviceCode = data.substring(index,index+="00000000".length());
        String coexist = data.substring(index,index+="XX".length());

        mCMD_get_coexist_echo.cmdResponse = command;
        mCMD_get_coexist_echo.deviceCode = deviceCode;
        mCMD_get_coexist_echo.coexist = (byte)Integer.parseInt(coexist, 16);
        Log.e(TAG, "handleCoexistGet " + mCMD_get_coexist_echo);
        return mCMD_get_coexist_echo;
    }

    /**
     * 21 echo: the single result byte after the header, stored as a raw byte rather than a success
     * flag.
     */
    private static CMD_SET_COEXIST_ECHO handleCoexistSet(String rawData, CMD_SET_COEXIST_ECHO cmd_set_marq_chn_echo) {
        String data = rawData.substring(rawData.indexOf("FBFBFB"));
        int index = 0;
        String flag_FBFBFB = data.substring(index,index+=6);
        String command = data.substring(index,index+=2);
        String deviceCode = data.substring(index,index+="00000000".length());
        String result = data.substring(index,index+="XX".length());

        cmd_set_marq_chn_echo.cmdResponse = command;
        cmd_set_marq_chn_echo.deviceCode = deviceCode;
        cmd_set_marq_chn_echo.result = (byte)Integer.parseInt(result, 16);
        Log.e(TAG, "handleCoexistSet " + cmd_set_marq_chn_echo);
        return cmd_set_marq_chn_echo;
    }

    /**
     * FD echo: only the command and device code are taken, and anything after them is ignored.
     */
    private static void handleMusicRhythmDiySet(String rawData, CMD_PACKUP_MUSIC_DIY_RHYTHM_ECHO resp) {
        String data = rawData.substring(rawData.indexOf("FBFBFB"));
        int index = 0;
        String flag_FBFBFB = data.substring(index,index+=6);

        String command = data.substring(index,index+="XX".length());
        String msg = data.substring(index,index+="00000000".length());
        resp.cmdResponse = command;
        resp.deviceCode = msg;
    }

    /**
     * F5 echo: cmd, ack, mode and count bytes after the header, in the same order the F4 request
     * writes them.
     */
    private static CMD_LIGHT_RFRMT_ECHO handleLightRfrmt(String rawData,CMD_LIGHT_RFRMT_ECHO baseRespMode){
        String data = rawData.substring(rawData.indexOf("FBFBFB"));
        int index = 0;
        String flag_FBFBFB = data.substring(index,index+=6);
        String command = data.substring(index,index+=2);
        String msg = data.substring(index,index+="00000000".length());

        String cmd = data.substring(index,index+="XX".length());
        String ack = data.substring(index,index+="XX".length());

        String mode = data.substring(index,index+="XX".length());
        String count = data.substring(index,index+="XX".length());

        baseRespMode.cmdResponse = command;
        baseRespMode.cmd = (byte)Integer.parseInt(cmd, 16);
        baseRespMode.ack = (byte)Integer.parseInt(ack, 16);
        baseRespMode.mode = (byte)Integer.parseInt(mode, 16);
        baseRespMode.count = (byte)Integer.parseInt(count, 16);
        baseRespMode.deviceCode = msg;
        return baseRespMode;
    }

    /**
     * Writes length, total packet and current packet as one hex byte each. getDoubleChar pads but
     * never cuts, so a value above 255 widens its field.
     */
    public static void spellCommonData(BaseReqMode baseReqMode,StringBuilder stringBuilder){
        stringBuilder.append(getDoubleChar(baseReqMode.length_num));
        stringBuilder.append(getDoubleChar(baseReqMode.total_packet));
        stringBuilder.append(getDoubleChar(baseReqMode.current_packet));
    }

    /**
     * Lowercase hex padded on the left to at least two digits: 5 gives "05", 300 gives "12c" with
     * no truncation, and a negative int gives eight digits from its two's complement. Byte
     * arguments go to the byte overload instead, chosen by static type.
     */
    public static String getDoubleChar(int num){
        String hexString = Integer.toHexString(num);
        while(hexString.length() < 2){
            hexString = "0" + hexString;
        }
        return hexString;
    }

    /**
     * Masks with 0xFF first, so (byte)-1 gives "ff" rather than eight digits.
     */
    public static String getDoubleChar(byte num){
        String hexString = Integer.toHexString(num & 0xFF);
        while(hexString.length() < 2){
            hexString = "0" + hexString;
        }
        return hexString;
    }

    /**
     * Writes a startup light state from sendLowcostData: mode and default_RGB as given text, then
     * cct and brightness as at least two hex digits each. This is the same layout as the A0 branch
     * of packData.
     */
    private static void addLightStatu(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String mode = sendLowcostData.mLightStatu.mode;
        int default_cw_cct = sendLowcostData.mLightStatu.default_cw_cct;
        String default_RGB = sendLowcostData.mLightStatu.default_RGB;
        int default_cw_lum = sendLowcostData.mLightStatu.default_cw_lum;

        String default_cw_cct_s = Integer.toHexString(default_cw_cct);
        stringBuilder.append(mode);

        stringBuilder.append(default_RGB);

        int lent = default_cw_cct_s.length();
        addValue(2,lent,stringBuilder);
        stringBuilder.append(default_cw_cct_s);

        String default_cw_lum_s = Integer.toHexString(default_cw_lum);
        int lent1 = default_cw_lum_s.length();
        addValue(2,lent1,stringBuilder);
        stringBuilder.append(default_cw_lum_s);
    }

    /**
     * Packs mode and scene ids, both given as hex text, into one byte: mode 1 and scene 3 give 1
     * << 4 | 3 = 0x13, written as "13". With both ids in 0..F, the result is always two digits.
     */
    private static void addScene_mode_id(CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req,StringBuilder stringBuilder){
        int sceneValue = Integer.parseInt(cmd_set_dev_mode_req.scene_id,16);
        byte sceneByte = (byte) sceneValue;

        int modeValue = Integer.parseInt(cmd_set_dev_mode_req.mode_id,16);
        byte modeByte = (byte) modeValue;

        // Mode id in the high nibble, scene id in the low nibble
        String id =  Integer.toHexString(modeByte << 4 | sceneByte);

        int lent = id.length();
        addValue(2,lent,stringBuilder);
        stringBuilder.append(id);
    }

    /**
     * Same packing as the overload above, reading mode and scenarioMode from SendLowcostData.
     */
    private static void addScene_mode_id(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        int sceneValue = Integer.parseInt(sendLowcostData.scenarioMode,16);
        byte sceneByte = (byte) sceneValue;

        int modeValue = Integer.parseInt(sendLowcostData.mode,16);
        byte modeByte = (byte) modeValue;

        String id =  Integer.toHexString(modeByte << 4 | sceneByte);

        int lent = id.length();
        addValue(2,lent,stringBuilder);
        stringBuilder.append(id);
    }

    /**
     * A null or empty switch mode becomes 00; otherwise the text is written unchanged.
     */
    private static void addSwitchMode(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        if(!TextUtils.isEmpty(sendLowcostData.switchMode)){
            stringBuilder.append(sendLowcostData.switchMode);
        }else{
            stringBuilder.append("00");
        }
    }

    private static void addSwitchMode(String switchMode,StringBuilder stringBuilder){
        if(!TextUtils.isEmpty(switchMode)){
            stringBuilder.append(switchMode);
        }else{
            stringBuilder.append("00");
        }
    }

    /**
     * Current Unix time in whole seconds, cast to int and written as at least eight hex digits.
     */
    private static void addSysTime(StringBuilder stringBuilder) {
        long currentTimeMillis = System.currentTimeMillis();
        int i = (int)(currentTimeMillis / 1000);
        String s = Integer.toHexString(i);
        int lent = s.length();
        addValue(8,lent,stringBuilder);
        stringBuilder.append(s);
    }

    /**
     * Writes a timer from SendLowcostData: combined_var, repeat and action padded to two hex
     * digits, mode as given text, and start_s padded to eight digits. The padding loops add zeros
     * only when a value is shorter, so longer values keep all their digits.
     */
    private static void addRGBTimer_data(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        RGBTimer rgbTimer = sendLowcostData.mRGBTimer;

        String combined_var = Integer.toHexString(rgbTimer.combined_var);
        int lent = combined_var.length();
        if(2 - lent != 0 ){
            for(int i = 0;i < (2 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(combined_var);

        stringBuilder.append(rgbTimer.mode);

        String repeat = Integer.toHexString(rgbTimer.repeat);
        int lent1 = repeat.length();
        if(2 - lent1 != 0 ){
            for(int i = 0;i < (2 - lent1) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(repeat);

        String action = Integer.toHexString(rgbTimer.action);
        int lent2 = action.length();
        if(2 - lent2 != 0 ){
            for(int i = 0;i < (2 - lent2) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(action);

        String start_s = Integer.toHexString(rgbTimer.start_s);
        int lent3 = start_s.length();
        if(8 - lent3 != 0 ){
            for(int i = 0;i < (8 - lent3) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(start_s);

    }

    /** Appends zeros so that a value of length lent fills atLeast characters. */
    private static void addValue(int atLeast,int lent,StringBuilder stringBuilder){
        // When lent already reaches or exceeds atLeast the loop does not run, so oversized values
        // are never cut: addValue(4, 5, sb) adds nothing.
        if(atLeast - lent != 0 ){
            for(int i = 0;i < (atLeast - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
    }

    /**
     * Appends each RGB string as given; a null array adds nothing.
     */
    private static void addRGBValue(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String[] rgbArray = sendLowcostData.rgbArray;
        if(rgbArray != null){
            for (String rgb : rgbArray){
                stringBuilder.append(rgb);
            }
        }
    }

    /**
     * Current package number as at least two hex digits.
     */
    private static void addCurrPackage(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String curr_package = Integer.toHexString(sendLowcostData.curr_package);
        int lent = curr_package.length();
        if(2 - lent != 0 ){
            for(int i = 0;i < (2 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(curr_package);
    }

    /**
     * Total package count as at least two hex digits.
     */
    private static void addTotalPackage(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String total_package = Integer.toHexString(sendLowcostData.total_package);
        int lent = total_package.length();
        if(2 - lent != 0 ){
            for(int i = 0;i < (2 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(total_package);
    }

    /**
     * Speed as at least four hex digits, so 1000 becomes 03e8.
     */
    private static void addLightSpeed(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String rgb_speed = Integer.toHexString(sendLowcostData.RGB_speed);
        int lent = rgb_speed.length();
        if(4 - lent != 0 ){
            for(int i = 0;i < (4 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(rgb_speed);
    }

    /**
     * Writes a short as at least four hex digits, so 0x12 gives "0012". The short is widened to
     * int first, so a negative value prints eight digits.
     */
    private static void getHexByShort(short shorvalue,StringBuilder stringBuilder) {
        String id = Integer.toHexString(shorvalue);
        int lent = id.length();
        if (4 - lent != 0) {
            for (int i = 0; i < (4 - lent); i++) {
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(id);
    }

    /**
     * Four-digit overload for plain ints, used for both speed and gap.
     */
    private static void addLightSpeed(int value,StringBuilder stringBuilder){
        String rgb_speed = Integer.toHexString(value);
        int lent = rgb_speed.length();
        if(4 - lent != 0 ){
            for(int i = 0;i < (4 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(rgb_speed);
    }

    /**
     * Brightness as at least two hex digits, so 255 becomes ff.
     */
    private static void addLightBrightness(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String RGB_brightness = Integer.toHexString(sendLowcostData.RGB_brightness);
        int lent = RGB_brightness.length();
        if(2 - lent != 0 ){
            for(int i = 0;i < (2 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(RGB_brightness);
    }

    /**
     * Two-digit overload for plain ints, used by the 0A mode-set branch.
     */
    private static void addLightBrightness(int value,StringBuilder stringBuilder){
        String rgb_speed = Integer.toHexString(value);
        int lent = rgb_speed.length();
        if(2 - lent != 0 ){
            for(int i = 0;i < (2 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(rgb_speed);
    }

    /**
     * Group id text left-padded to four characters, or 0000 when empty. Text longer than four
     * characters is written whole.
     */
    private static void addGroupZero(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String str = sendLowcostData.group;
        if(TextUtils.isEmpty(str)){
            stringBuilder.append("0000");
        }else{
            int lent = str.length();
            if(4 - lent != 0 ){
                for(int i = 0;i < (4 - lent) ;i++ ){
                    stringBuilder.append("0");
                }
            }
            stringBuilder.append(str);
        }
    }

    /**
     * Same as the overload above, for a group id passed directly as a string.
     */
    private static void addGroupZero(String str,StringBuilder stringBuilder){
        if(TextUtils.isEmpty(str)){
            stringBuilder.append("0000");
        }else{
            int lent = str.length();
            if(4 - lent != 0 ){
                for(int i = 0;i < (4 - lent) ;i++ ){
                    stringBuilder.append("0");
                }
            }
            stringBuilder.append(str);
        }
    }

    /**
     * Action as at least two hex digits.
     */
    private static void addActionZero(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String str = Integer.toHexString(sendLowcostData.action);
        int lent = str.length();
        if(2 - lent != 0 ){
            for(int i = 0;i < (2 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(str);
    }

    /**
     * Time as at least eight hex digits.
     */
    private static void addTimeZero(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String time = Integer.toHexString(sendLowcostData.time);
        int lent = time.length();
        if(8 - lent != 0 ){
            for(int i = 0;i < (8 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(time);
    }

    /**
     * Plain-int overload used for the 0E countdown, so 300 becomes 0000012c.
     */
    private static void addTimeZero(int value,StringBuilder stringBuilder){
        String time = Integer.toHexString(value);
        int lent = time.length();
        if(8 - lent != 0 ){
            for(int i = 0;i < (8 - lent) ;i++ ){
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(time);
    }

    /**
     * RGB text as given, or 000000 when empty.
     */
    private static void addDeviceRGBZero(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        String rgb = sendLowcostData.rgb;
        if(TextUtils.isEmpty(rgb)){
            stringBuilder.append("000000");
        }else{
            stringBuilder.append(rgb);
        }
    }

    /**
     * For each appended packet, writes a full extra frame after a comma and its own address
     * prefix: marker, command, rolling code and group id as given text, package numbers through
     * byteToHex, both RGB values and a closing 0000. These frames never go through addEndZero. An
     * empty array appends nothing.
     */
    private static void addDeviceRGBZero(CMD_SET_DEV_MODE_REQ cmd_set_dev_mode_req, StringBuilder stringBuilder,String address){
        for (CMD_SET_DEV_MODE_REQ.CMD_SET_DEV_MODE_APPEND_REQ append_req : cmd_set_dev_mode_req.mCMD_get_dev_mode_append_echoArra){
            stringBuilder.append("," + address + "-");
            stringBuilder.append("FBFBFB");
            stringBuilder.append(append_req.reqCmd);
            stringBuilder.append(append_req.dev_rolling_code);
            stringBuilder.append(append_req.group_id);
            stringBuilder.append(byteToHex(append_req.total_package));
            stringBuilder.append(byteToHex(append_req.curr_package_index));
            stringBuilder.append(append_req.RGB_value1);
            stringBuilder.append(append_req.RGB_value2);
            stringBuilder.append("0000");
        }
    }

    /**
     * Writes the device name's UTF-8 bytes as uppercase hex, then pads with zeros after the value
     * rather than before it, up to 16 characters. Names longer than eight bytes are written whole.
     */
    private static void addDeviceNameZero(SendLowcostData sendLowcostData,StringBuilder stringBuilder) {
        String deviceName = sendLowcostData.deviceName;
        try {
            byte[] bytes = deviceName.getBytes("UTF-8");
            Log.e(TAG,"deviceName\u8bbe\u5907\u540d\u79f0\u957f\u5ea6\u6b63\u5e38\u4e3a8\u4e2a\u5b57\u8282: " + bytes.length);
            String s = bytes2HexString(bytes);
            stringBuilder.append(s);
            String time = s;
            int lent = time.length();
            if (16 - lent != 0) {
                for (int i = 0; i < (16 - lent); i++) {
                    stringBuilder.append("0");
                }
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * An empty code becomes 00000000; a non-empty code is written unchanged with no width check.
     */
    private static void addDeviceCodeZero(SendLowcostData sendLowcostData,StringBuilder stringBuilder){
        if(TextUtils.isEmpty(sendLowcostData.deviceCode)){
            stringBuilder.append("00000000");
        }else{
            stringBuilder.append(sendLowcostData.deviceCode);
        }
    }

    /**
     * Same as the overload above. Every later offset in the frame relies on this code being eight
     * characters.
     */
    private static void addDeviceCodeZero(String deviceCode,StringBuilder stringBuilder){
        if(TextUtils.isEmpty(deviceCode)){
            stringBuilder.append("00000000");
        }else{
            stringBuilder.append(deviceCode);
        }
    }

    // Pads the frame to 40 characters, except vendor config frames
    private static void addEndZero(StringBuilder stringBuilder){
        // Frames already 40 characters or longer get nothing, because 40 - lent is then zero or
        // negative. The startsWith check looks at the whole builder, so this must run before the
        // address prefix is inserted, as packData does.
        int lent = stringBuilder.length();
        if(40 - lent != 0 ){
            if(!stringBuilder.toString().startsWith("FBFBFBAC")) {
                for (int i = 0; i < (40 - lent); i++) {
                    stringBuilder.append("0");
                }
            }
        }
    }
}
