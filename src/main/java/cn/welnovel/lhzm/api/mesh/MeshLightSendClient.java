/*
 * Builds fixed-layout byte payloads for mesh light commands and hands each one, with a one-byte
 * opcode and a destination mesh address, to the singleton returned by
 * TelinkLightService.Instance(). Every method is static and keeps no state: it packs its int
 * arguments into a new byte array, where each cast to byte keeps only the low 8 bits. Then it logs
 * the array through printParams (all but addCountdown do this) and calls sendCommandNoResponse.
 * Opcodes group the commands, for example 0xd0 for power, mode and light-belt effects, 0xf8 for
 * timing slots, 0xd7 for groups and 0xec for remote-controller bindings. Methods returning boolean
 * pass on whatever the send call returns; the others discard it.
 */
package cn.welnovel.lhzm.api.mesh;

import android.graphics.Color;

import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;

import com.library.utils.LogUtil;

import java.util.Date;

public class MeshLightSendClient {

    /**
     * Renders each byte as its unsigned value (p & 0xFF) followed by a dash, so 0x99 is logged as
     * 153 rather than -103. The meshAddress logged is whatever the caller passes, which for a few
     * remote methods differs from the address the frame is sent to.
     */
    private static void printParams(int meshAddress, byte[] params, String source) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte p : params) {
            stringBuffer.append((p & 0xFF) + "-");
        }
        LogUtil.e("MeshLightSendClient（" + source + "）--meshAddress:" + meshAddress + "---params:[" + stringBuffer.toString() + "]");
    }


    /**
     * Mode payload on opcode 0xd0: first byte 1 and two zero bytes. sendOpenLightDefaultState
     * sends these same three bytes plus a fourth byte, 0x99.
     */
    public static void sendOpenCCT(int address) {
        byte[] modeCCT = new byte[]{1, 0, 0};
        printParams(address, modeCCT, "sendOpenCCT");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, modeCCT);
    }

    /**
     * Same three-byte 0xd0 layout as sendOpenCCT, with 0x10 as the first byte instead of 1.
     */
    public static void sendOpenRGB(int address) {
        byte[] modeRGB = new byte[]{0x10, 0, 0};
        printParams(address, modeRGB, "sendOpenRGB");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, modeRGB);
    }

    public static void sendOpenLightDefaultState(int address) {
        byte[] modeDefaultState = new byte[]{1, 0, 0, (byte) 0x99};
        printParams(address, modeDefaultState, "sendOpenLightDefaultState");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, modeDefaultState);
    }

    /**
     * All three mode bytes are zero on opcode 0xd0.
     */
    public static void sendCloseLight(int address) {
        byte[] modeClose = new byte[]{0, 0, 0};
        printParams(address, modeClose, "sendCloseLight");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, modeClose);
    }

    /**
     * First byte 0x20 on opcode 0xd0; the two trailing bytes stay zero.
     */
    public static void sendFindLocation(int address) {
        byte[] findLocation = new byte[]{0x20, 0, 0};
        printParams(address, findLocation, "sendFindLocation");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, findLocation);
    }

    /**
     * Single byte 0xFE on opcode 0xd2, the same opcode sendSetBrightness uses, so
     * sendSetBrightness(address, 254) produces an identical frame.
     */
    public static void sendMusicStart(int address) {
        byte[] musicStart = new byte[]{(byte) 0xFE};
        printParams(address, musicStart, "sendMusicStart");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd2, address, musicStart);
    }

    /**
     * 0xFF on opcode 0xd2; this matches sendSetBrightness(address, 255) byte for byte.
     */
    public static void sendMusicStop(int address) {
        byte[] musicStop = new byte[]{(byte) 0xFF};
        printParams(address, musicStop, "sendMusicStop");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd2, address, musicStop);
    }

    /**
     * One of three methods, with getLightBeltDynamicInfo and sendMeshLightRGB, that use the send
     * overload taking isResponse, which is passed through unchanged.
     */
    public static void getPowerState(int address,boolean isResponse) {
        byte[] getPowerState = new byte[]{0x24};
        printParams(address, getPowerState, "getPowerState");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, getPowerState,isResponse);
    }

    /**
     * Subcommand 0x23 followed by seven fields, each truncated to one byte. year and year1 go out
     * as two separate bytes, so the caller must split any value above 255 itself.
     */
    public static void setPowerState(int address, int year, int year1, int month, int day, int hour, int minute, int second) {
        byte[] setTime = new byte[]{0x23, (byte) year, (byte) year1, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
        printParams(address, setTime, "setPowerState");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, setTime);
    }

    /**
     * Subcommand 0x26 followed by the group and index bytes; isResponse goes straight to the
     * service.
     */
    public static void getLightBeltDynamicInfo(int address, int flash_group, int flash_index, boolean isResponse) {
        byte[] getLightBeltDynamicSceneData = new byte[]{0x26, (byte) flash_group, (byte) flash_index};
        printParams(address, getLightBeltDynamicSceneData, "getLightBeltDynamicInfo");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, getLightBeltDynamicSceneData, isResponse);
    }

    /**
     * Subcommand 0x25 followed by group, red, green, blue, warm, brightness and time, eight bytes
     * in all. Each is cut to its low 8 bits, so a time of 300 is sent as 44.
     */
    public static void setLightBeltDynamicColor(int address, int flashgroup, int c_red, int c_green, int c_blue, int c_warm, int c_bright, int time) {
        byte[] setLightBeltDynamicScene = new byte[]{0x25, (byte) flashgroup, (byte) c_red, (byte) c_green, (byte) c_blue, (byte) c_warm, (byte) c_bright, (byte) time};
        printParams(address, setLightBeltDynamicScene, "setLightBeltDynamicColor");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, setLightBeltDynamicScene);
    }

    public static void setLightBeltDynamicMode(int address, int FlashID, int FlashMode, int speed, int timeout) {
        LogUtil.e("=setLightBeltDynamicMode=delayTime=" + timeout);
        // Only temp[0] and temp[1] reach the payload, so timeout must fit in the first two bytes
        // of the conversion; anything beyond them is dropped.
        byte[] temp = ByteUtil.intToByteArray_Little(timeout);
        // Shares subcommand 0x25 and the id position with setLightBeltDynamicColor, but puts 0xFF
        // where that method puts red, and sends seven bytes instead of eight.
        byte[] setLightBeltDynamicScene = new byte[]{0x25, (byte) FlashID, (byte) 0xFF, (byte) FlashMode, (byte) speed,temp[0],temp[1]};
        printParams(address, setLightBeltDynamicScene, "setLightBeltDynamicMode");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, setLightBeltDynamicScene);
    }

    /**
     * Subcommand 0x27 plus the one-byte id. deleteLightBeltDynamic uses the same two-byte shape
     * with 0x28.
     */
    public static void startLightBeltDynamic(int address, int FlashID) {
        byte[] startLightBeltDynamicScene = new byte[]{0x27, (byte) FlashID};
        printParams(address, startLightBeltDynamicScene, "startLightBeltDynamic");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, startLightBeltDynamicScene);
    }

    public static void deleteLightBeltDynamic(int address, int FlashID) {
        byte[] deleteLightBeltDynamicScene = new byte[]{0x28, (byte) FlashID};
        printParams(address, deleteLightBeltDynamicScene, "deleteLightBeltDynamic");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd0, address, deleteLightBeltDynamicScene);
    }

    public static void sendMeshLightRGB(int address, int color, boolean isResponse) {
        // Color.red, green and blue take the 8-bit channels from a packed ARGB int and ignore
        // alpha. For example, 0xFF336699 yields 0x33, 0x66, 0x99 after subcommand 0x04 on opcode
        // 0xe2.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        byte[] rgbByte = new byte[]{0x04, (byte) red, (byte) green, (byte) blue};
        printParams(address, rgbByte, "sendMeshLightRGB");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xe2, address, rgbByte, isResponse);
    }

    /**
     * Sends a raw single byte on 0xd2 with no subcommand prefix. Values above 255 wrap, so 256 is
     * sent as 0.
     */
    public static void sendSetBrightness(int address, int br) {
        byte[] brightness = new byte[]{(byte) br};
        printParams(address, brightness, "sendSetBrightness");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd2, address, brightness);
    }

    /**
     * Subcommand 0x05 on opcode 0xe2, the opcode sendMeshLightRGB uses with subcommand 0x04.
     */
    public static void sendSetTemperature(int address, int temperature) {
        byte[] temperatures = new byte[]{0x05, (byte) temperature};
        printParams(address, temperatures, "sendSetTemperature");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xe2, address, temperatures);
    }

    /**
     * Opcode 0xee with leading byte 0x01, then group, id, the three colour channels, warm and
     * brightness.
     */
    public static void sendMeshLightAddScene(int address, int scene_group, int scene_id, int scene_red, int scene_green, int scene_blue, int scene_warm, int scene_br) {
        byte[] addScene = new byte[]{0x01, (byte) scene_group, (byte) scene_id, (byte) scene_red, (byte) scene_green, (byte) scene_blue, (byte) scene_warm, (byte) scene_br};
        printParams(address, addScene, "sendTopLightAddScene");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xee, address, addScene);
    }

    /**
     * Leading 0x00 on opcode 0xee followed only by the group byte, where adding a scene uses 0x01
     * and seven fields.
     */
    public static void sendTopLightDeleteScene(int address, int scenegroup) {
        byte[] deleteGroup = new byte[]{0x00, (byte) scenegroup};
        printParams(address, deleteGroup, "sendTopLightDeleteScene");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xee, address, deleteGroup);
    }

    /**
     * Opcode 0xef carries only the group byte, with no subcommand prefix.
     */
    public static void sendLoadingScene(int address, int scene_group) {
        byte[] loadingSceneByte = new byte[]{(byte) scene_group};
        printParams(address, loadingSceneByte, "sendLoadingScene");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xef, address, loadingSceneByte);
    }

    /**
     * Subcommand 0x10 with scene byte 0 on opcode 0xc0, byte for byte the same as
     * sendGetSceneById(address, 0).
     */
    public static void sendGetAllScene(int address) {
        byte[] sendReadSceneByte = new byte[]{0x10, 0x00};
        printParams(address, sendReadSceneByte, "sendGetAllScene");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc0, address, sendReadSceneByte);
    }

    public static void sendGetSceneById(int address, int scenegroup) {
        byte[] sendReadSceneByte = new byte[]{0x10, (byte) scenegroup};
        printParams(address, sendReadSceneByte, "sendGetSceneById");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc0, address, sendReadSceneByte);
    }


    /**
     * Uses opcode 0xf0, the same opcode cancelCountdown uses with leading byte 0x02 instead of
     * 0x01. Unlike every other sender here, it does not log its payload.
     */
    public static boolean addCountdown(int address, int cmd_id, int flash_id, int timingMode, int delay) {
        // delays above 64800 are split: the excess goes into the last two bytes
        byte[] excessBytes = null;
        // Example: 70000 sets excessBytes to the conversion of 5200 and clamps delay to 64800, so bytes
        // 5-6 carry 64800 and bytes 7-8 carry 5200. At 64800 or below, bytes 5-6 are zero and the
        // delay sits in bytes 7-8.
        if (delay > 64800) {
            excessBytes = ByteUtil.intToByteArray_Little(delay - 64800);
            delay = 64800;
        }

        // Must run after the clamp above, so that delayBytes holds 64800 whenever excessBytes is set. Only the
        // first two bytes of each conversion reach cmdData.
        byte[] delayBytes = ByteUtil.intToByteArray_Little(delay);

        // flash_id fills both byte 2 and byte 3. All four conditional bytes test the same
        // excessBytes null check, so a frame never mixes the split and unsplit delay layouts.
        byte[] cmdData = new byte[]{0x01, (byte) cmd_id, (byte) flash_id, (byte) flash_id, (byte) timingMode,
                excessBytes == null ? (byte) 0x00 : delayBytes[0],
                excessBytes == null ? (byte) 0x00 : delayBytes[1],
                excessBytes == null ? delayBytes[0] : excessBytes[0],
                excessBytes == null ? delayBytes[1] : excessBytes[1]};
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf0, address, cmdData);
    }

    /**
     * Sends a single id byte on opcode 0xf1.
     */
    public static boolean startCountdown(int address, int id) {
        byte[] createGroup = new byte[]{(byte) id};
        printParams(address, createGroup, "startCountdown");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf1, address, createGroup);
    }

    /**
     * Both countdown reads use opcode 0xf2 and differ only in the first byte: 0x10 here, 0x21 in
     * readCountdownRemain.
     */
    public static boolean readCountdownById(int address, int id) {
        byte[] createGroup = new byte[]{0x10, (byte) id};
        printParams(address, createGroup, "readCountdownById");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf2, address, createGroup);
    }

    public static boolean readCountdownRemain(int address, int id) {
        byte[] createGroup2 = new byte[]{0x21, (byte) id};
        printParams(address, createGroup2, "readCountdownRemain");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf2, address, createGroup2);
    }

    /**
     * Leading 0x02 on opcode 0xf0, then the id and five fixed bytes, making seven bytes against
     * the nine that addCountdown sends.
     */
    public static boolean cancelCountdown(int address, int id) {
        byte[] createGroup = new byte[]{0x02, (byte) id, (byte) 0xFE, (byte) 0xFF, (byte) 0x00, (byte) 0xA0, (byte) 0x00};
        printParams(address, createGroup, "cancelCountdown");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf0, address, createGroup);
    }


    public static void setLightTime(int address) {
        // One Date instance feeds every field, so all the fields describe the same instant and
        // cannot straddle a tick between calls.
        Date date = new Date();
        int year = DateUtils.getYear(date);
        int month = DateUtils.getMonth(date);
        int day = DateUtils.getDay(date);
        int hour = DateUtils.getHour(date);
        int minute = DateUtils.getMinute(date);
        int second = DateUtils.getSecond(date);
        // The year is split into two bytes by the short conversion. Month through second are each
        // sent as one byte, exactly as DateUtils returns them.
        byte[] yearBtye = ByteUtil.shortToByteArray_Little((short) year);

        // Unlike setPowerState, no subcommand byte comes before the time fields on opcode 0xe4.
        byte[] data = new byte[]{yearBtye[0], yearBtye[1], (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
        printParams(address, data, "setLightTime");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xe4, address, data);
    }

    public static void getLightTime(int address) {
        byte[] data = new byte[]{0x10};
        printParams(address, data, "sendTopLightTime");
        // Only the byte 0x10 is sent, on opcode 0xe8.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xe8, address, data);
    }

    public static void getMeshLightDeviceInfo(int address, int cmd) {
        int type = 0x00;
        // The switch maps 0, 1 and 2 to themselves. Any other cmd keeps the default 0, so cmd 7
        // sends the same byte as cmd 0.
        switch (cmd) {
            case 0:
                type = 0x00;
                break;
            case 1:
                type = 0x01;
                break;
            case 2:
                type = 0x02;
                break;
        }
        byte[] sensor = new byte[]{(byte) type};
        printParams(address, sensor, "getMeshLightDeviceInfo");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf5, address, sensor);
    }


    public static void eliminateDeviceMesh(int address) {
        byte[] params = new byte[]{0x01};
        printParams(address, params, "eliminateDeviceMesh");
        // Sends the single byte 0x01 on opcode 0xe3.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xe3, address, params);
    }

    public static boolean addTiming(int address, int index, int status, int onHour, int onMinute, int offHour, int offMinute, int loopDay, int hueMode, int gpbMode) {
        // An hour of 0x18 (24) forces its minute to 0 before packing: onHour 24 with onMinute 30
        // sends minute 0, while other hours keep the minute as given.
        if (onHour == 0x18) {
            onMinute = 0x00;
        }
        if (offHour == 0x18) {
            offMinute = 0x00;
        }
        // Byte 2 is always 0x01. hueMode and gpbMode are sent only when status equals 1; for any
        // other status both trailing bytes are 0 and the rest of the frame is unchanged.
        byte[] timing = new byte[]{0x01, (byte) index, (byte) 0x01, (byte) onHour, (byte) onMinute, (byte) offHour, (byte) offMinute, (byte) loopDay, status == 1 ? (byte) hueMode : (byte) 0x00, status == 1 ? (byte) gpbMode : (byte) 0x00};
        printParams(address, timing, "addTiming");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf8, address, timing);
    }

    /**
     * Timing slot commands share opcode 0xf8 and differ only in the first byte: 0x00 deleteTiming,
     * 0x01 addTiming, 0x02 startTiming, 0x03 stopTiming and 0x04 queryTiming.
     */
    public static boolean queryTiming(int address, int index) {
        byte[] timingQuery = new byte[]{0x04, (byte) index};
        printParams(address, timingQuery, "queryTiming");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf8, address, timingQuery);
    }

    public static boolean startTiming(int address, int index) {
        byte[] timingQuery = new byte[]{0x02, (byte) index};
        printParams(address, timingQuery, "startTiming");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf8, address, timingQuery);
    }

    public static boolean stopTiming(int address, int index) {
        byte[] stop = new byte[]{0x03, (byte) index};
        printParams(address, stop, "stopTiming");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf8, address, stop);
    }

    public static boolean deleteTiming(int address, int index) {
        byte[] deleteTiming = new byte[]{0x00, (byte) index};
        printParams(address, deleteTiming, "deleteTiming");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xf8, address, deleteTiming);
    }

    /**
     * Group commands use opcode 0xd7, where 0x01 adds and 0x00 removes; group_id and device_id are
     * one byte each.
     */
    public static boolean addGroup(int address, int group_id, int device_id) {
        byte[] addGroup = new byte[]{0x01, (byte) group_id, (byte) device_id};
        printParams(address, addGroup, "addGroup");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd7, address, addGroup);
    }

    public static boolean deleteGroups(int address, int group_id, int device_id) {
        byte[] deleteGroups = new byte[]{0x00, (byte) group_id, (byte) device_id};
        printParams(address, deleteGroups, "deleteGroups");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd7, address, deleteGroups);
    }

    public static boolean deleteGroupsAll(int address) {
        // Sends 0x00, 0xFF, 0xFF, the same payload as deleteGroups(address, 255, 255).
        byte[] deleteGroupsAll = new byte[]{0x00, (byte) 0xFF, (byte) 0xFF};
        printParams(address, deleteGroupsAll, "deleteGroupsAll");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xd7, address, deleteGroupsAll);
    }


    public static boolean addRemoterBasic(int address, int cmd_id, int key_id, int controller_id) {
        // Only the first two bytes of the controller_id conversion are sent. cmd_id and key_id
        // lead the payload in place of a fixed subcommand.
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        byte[] addController = new byte[]{(byte) cmd_id, (byte) key_id, data[0], data[1]};
        printParams(address, addController, "addRemoterBasic==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, address, addController);
    }

    public static boolean addRemoterBasic(int address, int cmd_id, int key_id, int controller_id, int control_group, int effect_id) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        // Same four leading bytes as the shorter overload, followed by the group and effect bytes.
        byte[] addController = new byte[]{(byte) cmd_id, (byte) key_id, data[0], data[1], (byte) control_group, (byte) effect_id};
        printParams(address, addController, "addRemoterBasic==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, address, addController);
    }

    public static boolean addRemoteTiming(int address, int cmd_id, int key_id, int controller_id, int second,int minute,int hour) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        // Same leading bytes as addRemoterBasic, followed by second, minute and hour in that
        // order; the log entry uses the addRemoterBasic label.
        byte[] addController = new byte[]{(byte) cmd_id, (byte) key_id, data[0], data[1], (byte) second,(byte) minute,(byte) hour};
        printParams(address, addController, "addRemoterBasic==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, address, addController);
    }

    public static boolean addRemoterGroup(int address, int group_id, int controller_id) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        // A fixed leading 0x01 followed by the group byte and two controller bytes.
        byte[] addController = new byte[]{0x01, (byte) group_id, data[0], data[1]};
        printParams(address, addController, "addRemoterGroup==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, address, addController);
    }

    public static boolean addRemoterScene(int address, int scene_id, int controller_id, int key_id) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        // A fixed 0x08 sits between the controller bytes and key_id.
        byte[] addController = new byte[]{0x01, (byte) scene_id, data[0], data[1], 0x08, (byte) key_id};
        printParams(address, addController, "addRemoterScene==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, address, addController);
    }

    public static boolean implementRemoter(int key_id, int address, int somebyte) {
        // The address argument is packed into bytes 2 and 3 of the payload, but the frame goes to
        // mesh address 0xFFFF. printParams still logs the argument as the address.
        byte[] data = ByteUtil.intToByteArray_Little(address);
        byte[] addController = new byte[]{0x03, (byte) key_id, data[0], data[1], (byte) somebyte};
        printParams(address, addController, "implementRemoter==remoterAddr:" + address);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, 0xFFFF, addController);
    }

    public static boolean implementRemoterRgb(int key_id, int address, int controlType, int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        byte[] data = ByteUtil.intToByteArray_Little(address);
        // Same prefix as implementRemoter, with controlType in place of somebyte and three colour
        // channels appended; for example, 0xFF00FF00 appends 0, 255, 0.
        byte[] addController = new byte[]{0x03, (byte) key_id, data[0], data[1], (byte) controlType, (byte) red, (byte) green, (byte) blue};
        printParams(address, addController, "implementRemoter==remoterAddr:" + address);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, 0xFFFF, addController);
    }

    public static boolean queryRemoter(int cmd_id, int key_id, int controller_id) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        // cmd_id is used as the destination mesh address of the frame, not as a payload byte; the
        // payload starts with a fixed 0x02.
        byte[] addController = new byte[]{0x02, (byte) key_id, data[0], data[1]};
        printParams(cmd_id, addController, "queryRemoter==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, cmd_id, addController);
    }

    public static boolean deleteControllerKey(int cmd_id, int key_id, int controller_id) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        // Leading 0x00 with the given key_id. deleteDeviceConfigure puts 0xFF in the key position
        // instead, and cmd_id again serves as the destination.
        byte[] deleteController = new byte[]{0x00, (byte) key_id, data[0], data[1]};

        printParams(cmd_id, deleteController, "deleteControllerKey==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, cmd_id, deleteController);
    }

    public static boolean deleteDeviceConfigure(int cmd_id, int controller_id) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        byte[] deleteController = new byte[]{0x00, (byte) 0xFF, data[0], data[1]};

        printParams(cmd_id, deleteController, "deleteRemoter==remoterAddr:" + controller_id);
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, cmd_id, deleteController);
    }

    public static boolean deleteDeviceConfigure(int cmd_id) {
        // Fills the key byte and both controller bytes with 0xFF, where the two-argument form
        // takes its controller bytes from controller_id.
        byte[] deleteController = new byte[]{0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

        printParams(cmd_id, deleteController, "deleteRemoter");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, cmd_id, deleteController);
    }

    public static boolean deleteControllerConfigure(int controller_id) {
        byte[] data = ByteUtil.intToByteArray_Little(controller_id);
        // Gives the same payload and destination as deleteDeviceConfigure(0xFFFF, controller_id),
        // with the destination fixed at 0xFFFF.
        byte[] deleteController = new byte[]{0x00, (byte) 0xFF, data[0], data[1]};

        printParams(0xFFFF, deleteController, "deleteRemoter");
        return TelinkLightService.Instance().sendCommandNoResponse((byte) 0xec, 0xFFFF, deleteController);
    }
}
