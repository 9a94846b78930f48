package cn.welnovel.lhzm.api.gateway;

import android.graphics.Color;

import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshLightSendClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;
import com.library.utils.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GatewayClient {
    private static final String TAG = "GatewayClient";
    private static byte[] defaultData = {};
    private static byte[] originalAddr = {0, 0};
    public static final byte CODE_D0 = (byte) 0xD0;
    public static final byte CODE_D2 = (byte) 0xD2;
    public static final byte CODE_E2 = (byte) 0xE2;
    public static final byte CODE_F0 = (byte) 0xF0;
    public static final byte CODE_F2 = (byte) 0xF2;
    public static final byte CODE_E8 = (byte) 0xE8;
    public static final byte CODE_F1 = (byte) 0xF1;
    public static final byte CODE_C0 = (byte) 0xC0;
    public static final byte CODE_EF = (byte) 0xEF;
    public static final byte CODE_EE = (byte) 0xEE;
    public static final byte CODE_EC = (byte) 0xEC;
    public static final byte CODE_F8 = (byte) 0xF8;
    public static final byte CODE_D7 = (byte) 0xD7;
    public static final byte CODE_E3 = (byte) 0xE3;
    public static final byte CODE_E4 = (byte) 0xE4;
    public static final byte CODE_F5 = (byte) 0xF5;

    //获取三个随机数byte
    private static byte[] getRandomByteArr() {
        byte[] bytes = new byte[3];
        Random random = new Random();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) random.nextInt(100);
        }
        return bytes;
    }

    // Pads the parameters with zeros up to 10 bytes
    private static byte[] getFullParams(byte[] sendParams) {

        int addLength = 10 - sendParams.length;
        if (addLength > 0) {
            byte[] addByte = new byte[addLength];
            for (int i = 0; i < addByte.length; i++) {
                addByte[i] = 0;
            }
            return MeshUtil.byteMerger(sendParams, addByte);
        }
        return sendParams;
    }

    private static String getSendMessage(byte sendCode, int address, byte[] sendParams) {

        byte[] randomByte = getRandomByteArr();
        byte[] addressByte = ByteUtil.shortToByteArray_Little((short) address);
        byte[] headByte = new byte[]{sendCode, 0X11, 0X02};
        byte[] data = MeshUtil.byteMergerGateway(defaultData, randomByte, originalAddr, addressByte, headByte, getFullParams(sendParams));
        String reqStr = StringUtil.bytes2HexString(data);
        JSONObject json = new JSONObject();
        json.put("req", reqStr);

        return json.toJSONString();
    }

    private static List<String> getPublishTopic() {
        List<String> publishTopicList = new ArrayList<>();
        Set<Map.Entry<String, Boolean>> entries = AWSIotConfig.gatewayStateList.entrySet();
        for (Map.Entry<String, Boolean> entry : entries) {
            if (entry.getValue()) {
                String meshGatewayName = entry.getKey();
                if (StringUtil.unEmpty(meshGatewayName)) {
                    String publishTopic = AWSIotConfig.appUpdateMeshToGatewayTopic(meshGatewayName);
                    publishTopicList.add(publishTopic);
                }
            }
        }
        return publishTopicList;
    }


    public static void sendMessge(byte sendCode, int address, byte[] sendParams) {
        List<String> publishTopicList = getPublishTopic();

        String sendMessage = getSendMessage(sendCode, address, sendParams);

        for (String topic : publishTopicList) {
            if (StringUtil.unEmpty(topic) && StringUtil.unEmpty(sendMessage)) {
                LogUtil.e("GatewayClient---sendCode:" + Integer.toHexString(sendCode) + "---topic:" + topic + "---address:" + address + "---sendMessage:" + sendMessage + "---sendParams:" + Arrays.toString(sendParams));
                MqttManager.getInstance().updateShadow(topic, sendMessage, 2);
            }
        }

    }

    public static boolean getMeshOnline(boolean onLine) {
        if (BluetoothManager.isBluetoothEnabled() && onLine) {
            return true;
        }
        return false;
    }

    public static void sendOpenCCT(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendOpenCCT(dstAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{1, 0, 0});
            }
        }
    }

    public static void sendOpenRGB(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendOpenRGB(dstAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x10, 0, 0});
            }
        }
    }

    public static void sendOpenLightDefaultState(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendOpenLightDefaultState(dstAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{1, 0, 0, (byte) 0x99});
            }
        }
    }

    public static void sendCloseLight(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendCloseLight(dstAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{});
            }
        }
    }

    public static void sendFindLocation(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendFindLocation(dstAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x20, 0, 0});
            }
        }
    }

    public static void sendMusicStart(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendMusicStart(dstAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D2, dstAddress, new byte[]{});
            }
        }
    }

    public static void sendMusicStop(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendMusicStop(dstAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D2, dstAddress, new byte[]{(byte) 0xFF});
            }
        }
    }

    public static void getPowerState(int dstAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.getPowerState(dstAddress, true);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{});
            }
        }
    }


    public static void setPowerState(int dstAddress, int dimming1, int dimming2, int dimming3, int red, int green, int blue, int dimming, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.setPowerState(dstAddress, dimming1, dimming2, dimming3, red, green, blue, dimming);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x23, (byte) dimming1, (byte) dimming2, (byte) dimming3, (byte) red, (byte) green, (byte) blue, (byte) dimming});
            }
        }
    }

    public static void getLightBeltDynamicInfo(int dstAddress, int index, int state, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.getLightBeltDynamicInfo(dstAddress, index, state, true);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x26, (byte) index, (byte) state});
            }
        }
    }

    public static void setLightBeltDynamicColor(int dstAddress, int index, int itemIndex, int red, int green, int blue, int dimming, int stepTime, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.setLightBeltDynamicColor(dstAddress, index, itemIndex, red, green, blue, dimming, stepTime);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x25, (byte) index, (byte) itemIndex, (byte) red, (byte) green, (byte) blue, (byte) dimming, (byte) stepTime});
            }
        }
    }

    public static void setLightBeltDynamicMode(int dstAddress, int index, int gradualTime, int itemTime, int endColor, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.setLightBeltDynamicMode(dstAddress, index, gradualTime, itemTime, endColor);
        } else {
            if (offLine) {
                byte[] endColorByte = ByteUtil.intToByteArray_Little(endColor);
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x25, (byte) index, (byte) 0xFF, (byte) gradualTime, (byte) itemTime, endColorByte[0], endColorByte[1]});
            }
        }
    }

    public static void startLightBeltDynamic(int dstAddress, int index, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.startLightBeltDynamic(dstAddress, index);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x27, (byte) index});
            }
        }
    }

    public static void deleteLightBeltDynamic(int dstAddress, int index, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.deleteLightBeltDynamic(dstAddress, index);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(GatewayClient.CODE_D0, dstAddress, new byte[]{0x28, (byte) index});
            }
        }
    }

    //MARK: RGB灯--------------------------------------------------------
    public static void sendMeshLightRGB(int address, int color, boolean onLine, boolean offLine) {

        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendMeshLightRGB(address, color, true);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_E2, address, new byte[]{0x04, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)});
            }
        }
    }

    public static void sendSetBrightness(int address, int brightness, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendSetBrightness(address, brightness);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_D2, address, new byte[]{(byte) brightness});
            }
        }
    }

    public static void sendSetTemperature(int address, int temperature, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendSetTemperature(address, temperature);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_E2, address, new byte[]{0x05, (byte) temperature});
            }
        }
    }

    public static void sendMeshLightAddScene(int address, int typeValue, int holdTime, int gradualTime, int red, int green, int blue, int dimming, boolean onLine, boolean offLine) {

        if (getMeshOnline(onLine)) {

            MeshLightSendClient.sendMeshLightAddScene(address, typeValue, holdTime, gradualTime, red, green, blue, dimming);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_EE, address, new byte[]{0x01, (byte) typeValue, (byte) holdTime, (byte) gradualTime, (byte) red, (byte) green, (byte) blue, (byte) dimming});
            }
        }
    }

    public static void sendTopLightDeleteScene(int address, int sceneId, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendTopLightDeleteScene(address, sceneId);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_EE, address, new byte[]{0x00, (byte) sceneId});
            }
        }
    }

    public static void sendLoadingScene(int address, int sceneId, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendLoadingScene(address, sceneId);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_EF, address, new byte[]{(byte) sceneId});
            }
        }
    }

    public static void sendGetAllScene(int address, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendGetAllScene(address);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_C0, address, new byte[]{});

            }
        }
    }

    public static void sendGetSceneById(int address, int sceneId, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.sendGetSceneById(address, sceneId);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_C0, address, new byte[]{0x10, (byte) sceneId});
            }
        }
    }

    //MARK: 倒计时
    public static void addCountdown(int address, int state, int sceneId, int gradualTime, int delay, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {

            MeshLightSendClient.addCountdown(address, state, sceneId, gradualTime, delay);
        } else {
            if (offLine) {
                byte[] delaybyte = ByteUtil.intToByteArray_Little(Math.min(delay, 0xFCE0));
                byte[] delaybyte2 = null;
                if (delay > 0xFCE0) {
                    int delay2 = (delay - 0xFCE0);
                    delaybyte2 = ByteUtil.intToByteArray_Little(delay2);
                }

                byte[] sendParams = new byte[]{0x01, (byte) state, (byte) sceneId, (byte) sceneId, (byte) gradualTime, delaybyte2 == null ? 0 : delaybyte[0], delaybyte2 == null ? 0 : delaybyte[1], delaybyte2 == null ? delaybyte[0] : delaybyte2[0], delaybyte2 == null ? delaybyte[1] : delaybyte2[1]};
                GatewayClient.sendMessge(CODE_F0, address, sendParams);
            }
        }
    }


    public static void startCountdown(int address, int index, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.startCountdown(address, index);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F1, address, new byte[]{(byte) index});
            }
        }
    }

    public static void readCountdownById(int address, int index, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.readCountdownById(address, index);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F2, address, new byte[]{0x10, (byte) index});
            }
        }
    }

    public static void readCountdownRemain(int address, int index, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.readCountdownRemain(address, index);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F2, address, new byte[]{0x21, (byte) index});
            }
        }
    }

    public static void cancelCountdown(int address, int index, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.cancelCountdown(address, index);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F0, address, new byte[]{});
            }
        }
    }

    //MARK: 校准时间
    public static void setLightTime(int address, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.setLightTime(address);
        } else {
            if (offLine) {
                Date date = new Date();
                int year = DateUtils.getYear(date);
                int month = DateUtils.getMonth(date);
                int day = DateUtils.getDay(date);
                int hour = DateUtils.getHour(date);
                int minute = DateUtils.getMinute(date);
                int second = DateUtils.getSecond(date);
                byte[] yearByte = ByteUtil.shortToByteArray_Little((short) year);
                GatewayClient.sendMessge(CODE_E4, address, new byte[]{yearByte[0], yearByte[1], (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second});
            }
        }
    }

    public static void getLightTime(int address, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.getLightTime(address);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_E8, address, new byte[]{});
            }
        }
    }

    public static void getMeshLightDeviceInfo(int address, int typeValue, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.getMeshLightDeviceInfo(address, typeValue);
        } else {
            if (offLine) {
                int type = 0;
                switch (typeValue) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                }
                GatewayClient.sendMessge(CODE_F5, address, new byte[]{(byte) type});
            }
        }
    }

    /**
     * 移除灯
     * @param address
     */
    public static void eliminateDeviceMesh(int address, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.eliminateDeviceMesh(address);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_E3, address, new byte[]{});
            }
        }
    }

    /**
     * 添加定时的任务
     * @param address
     * @param typeNumber 添加的序号
     * @param loop_exe 是否循环周期 是否是循环任务 周循环 0为否，1为是
     * @param red 开灯时间 时 hour = red
     * @param green 开灯时间 分 minute = green
     * @param blue 关灯时间 时 hour = blue
     * @param date 关灯时间 分 minute  =  date
     * @param time_6 1-6为设备星期 1代表生效，0代表不生效 周循环1生效
     * @param sceneId_sun 0-6为周日，  临时任务 第1、2位有效。按dec计算的日期，0为1号，1为2号。。。30为31号
     * @param sceneId_single_times 8位组成一个序号场景,序号.注意0为空.（删除任务）
     * @param onLine
     * @param offLine
     */
    public static void addTimer(int address, int typeNumber, int loop_exe, int red, int green, int blue, int date, int time_6, int sceneId_sun, int sceneId_single_times, boolean onLine, boolean offLine) {
        if(getMeshOnline(onLine)) {
            /**
             * 使用蓝牙的方式进行数据的传输
             */
            MeshLightSendClient.addTiming(address, typeNumber, loop_exe, red, green, blue, date, time_6, sceneId_sun, sceneId_single_times);

        }else {
            if(offLine){
                int g = green;//开灯时间 分钟
                int day = date;//关灯时间 分钟
                if(red == 24) {//二进制 - 开灯时间
                    g = 0;
                }
                if(blue == 24){//二进制 - day 关灯时间
                    day = 0;
                }
                int flag_weekAndSun = time_6;//多选填充周和日
                int taskRepeat = loop_exe;
                /**
                 * typeNumber 添加的序号
                 * taskRepeat 是否是循环任务 //周循环 0为否 1为是
                 * red 开灯时间 时  g 开灯时间 分
                 * blue 关灯时间 时 day 关灯时间 分
                 * flag 1-6为设备星期 //1代表生效 0代表不生效 周循环1生效
                 * sceneId_ 8位组成一个序号 场景. 注意0为空. （删除任务）
                 */
                GatewayClient.sendMessge(CODE_F8, address, new byte[]{0x01,(byte)typeNumber, 0x01,
                        (byte)red, (byte)g, (byte)blue ,(byte)day,
                        (byte) flag_weekAndSun, (taskRepeat == 1 ? (byte) sceneId_sun:0x00), (taskRepeat == 1 ? (byte) sceneId_single_times:0x00),});
            }
        }
    }

    /**
     * 获取某一个序号定时的参数
     * @param address
     * @param typeNumber 添加的序号
     * @param onLine
     * @param offLine
     */
    public static void getTimer(int address, int typeNumber, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.queryTiming(address, typeNumber);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F8, address, new byte[]{0x04,(byte)typeNumber});
            }
        }
    }

    /**
     * 开启任务
     * @param address
     * @param typeNumber 添加的序号
     * @param onLine
     * @param offLine
     */
    public static void startTimer(int address, int typeNumber, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.startTiming(address, typeNumber);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F8, address, new byte[]{0x02,(byte)typeNumber});
            }
        }
    }

    /**
     * 关闭任务
     * @param address
     * @param typeNumber 添加的序号
     * @param onLine
     * @param offLine
     */
    public static void stopTimer(int address, int typeNumber, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.stopTiming(address, typeNumber);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F8, address, new byte[]{0x03,(byte)typeNumber});
            }
        }
    }

    public static void deleteTimer(int address, int typeNumber, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.deleteTiming(address, typeNumber);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_F8, address, new byte[]{0x00,(byte)typeNumber});
            }
        }
    }

    public static void addGroup(int address, int operateType, int groupAddress, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {

            MeshLightSendClient.addGroup(address, operateType, groupAddress);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_D7, address, new byte[]{0x01,(byte)operateType, (byte)groupAddress});
            }
        }
    }

    public static void deleteGroups(int address, int groupAddress1, int groupAddress2, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.deleteGroups(address, groupAddress1, groupAddress2);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_D7, address, new byte[]{0x00, (byte) groupAddress1, (byte) groupAddress2});
            }
        }
    }

    /**
     * 删除所有
     * @param address
     * @param onLine
     * @param offLine
     */
    public static void deleteGroupsAll(int address, boolean onLine, boolean offLine) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.deleteGroupsAll(address);
        } else {
            if (offLine) {
                GatewayClient.sendMessge(CODE_D7, address, new byte[]{});
            }
        }
    }

    /**
     * 配置一个遥控器的基本参数
     * @param address
     * @param index
     * @param remoterState
     * @param controllerAddress
     * @param online
     * @param offline
     */
    public static void addRemoterBasic(int address, int index, int remoterState, int controllerAddress, boolean online, boolean offline) {
        if (getMeshOnline(online)) {

            MeshLightSendClient.addRemoterBasic(address, index, remoterState, controllerAddress);
        } else {
            if (offline) {
                byte[] controllerAddressByte = ByteUtil.intToByteArray_Little(controllerAddress);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{(byte) index, (byte) remoterState, controllerAddressByte[0], controllerAddressByte[1]});
            }
        }
    }

    public static void addRemoterBasic(int address, int index, int remoterState, int controllerAddress, int sceneId, int r_s_type, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {

            MeshLightSendClient.addRemoterBasic(address, index, remoterState, controllerAddress, sceneId, r_s_type);
        } else {
            if (offline) {
                byte[] controllerAddressByte = ByteUtil.intToByteArray_Little(controllerAddress);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{(byte) index, (byte) remoterState, controllerAddressByte[0], controllerAddressByte[1], (byte) sceneId, (byte) r_s_type});
            }
        }
    }
    //针对倒計時
    public static void addRemoteTiming(int address, int index, int remoterState, int controllerAddress, int sceneId, int g_time, int c_delay, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.addRemoteTiming(address, index, remoterState, controllerAddress, sceneId, g_time, c_delay);
        } else {
            if (offline) {
                byte[] controllerAddressByte = ByteUtil.intToByteArray_Little(controllerAddress);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{(byte) index, (byte) remoterState, controllerAddressByte[0], controllerAddressByte[1], (byte) sceneId, (byte)g_time, (byte) c_delay});
            }
        }
    }

    //配置遙控器的組地址
    public static void addRemoterGroup(int address, int index, int groupAddress, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.addRemoterGroup(address, index, groupAddress);
        } else {
            if (offline) {
                byte[] groupByte = ByteUtil.intToByteArray_Little(groupAddress);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x01,(byte)index, groupByte[0], groupByte[1]});
            }
        }
    }

    //配置遙控器的場景序號
    public static void addRemoterScene(int address, int index, int sceneId, int remoterState, boolean onLine, boolean offline) {
        int g_sence = 8;//級聯
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.addRemoterScene(address, index, sceneId, remoterState);
        } else {
            if (offline) {
                byte[] sceneIdByte = ByteUtil.intToByteArray_Little(sceneId);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x01, (byte) index, sceneIdByte[0], sceneIdByte[1], (byte) g_sence, (byte) remoterState});
            }
        }
    }

    //執行遙控器控制的指令
    public static void implementRemoter(int index, int keyCode, int perssType, boolean onLine, boolean offline) {
        int address = 0xFFFF;
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.implementRemoter(index, keyCode, perssType);
        } else {
            if (offline) {
                byte[] keyCodeByte = ByteUtil.intToByteArray_Little(keyCode);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x03,(byte)index, keyCodeByte[0], keyCodeByte[1], (byte) perssType});
            }
        }
    }

    //控制遙控器的RGB值
    public static void implementRemoterRgb(int index, int keyCode, int perssType, int color, boolean onLine, boolean offline) {
        int address = 0xFFFF;
        if (getMeshOnline(onLine)) {

            MeshLightSendClient.implementRemoterRgb(index, keyCode, perssType, color);
        } else {
            if (offline) {
                byte[] keyCodeByte = ByteUtil.intToByteArray_Little(keyCode);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x03,(byte)index, keyCodeByte[0], keyCodeByte[1], (byte) perssType,
                        (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color),});
            }
        }
    }

    //獲取遙控器的基本信息
    public static void queryRemoter(int address, int index, int keyCode, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.queryRemoter(address, index, keyCode);
        } else {
            if (offline) {
                byte[] keyCodeByte = ByteUtil.intToByteArray_Little(keyCode);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x02,(byte)index, keyCodeByte[0], keyCodeByte[1]});
            }
        }
    }

    //刪除key鍵
    public static void deleteControllerKey(int address, int index, int keyCode, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.deleteControllerKey(address, index, keyCode);
        } else {
            if (offline) {
                byte[] keyCodeByte = ByteUtil.intToByteArray_Little(keyCode);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x00, (byte) index, keyCodeByte[0], keyCodeByte[1]});
            }
        }
    }

    /**
     * 刪除這個通道的全部配置
     *
     * @param address
     * @param index
     */
    public static void deleteDeviceConfigure(int address, int index, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.deleteDeviceConfigure(address, index);
        } else {
            if (offline) {
                byte[] keyCodeByte = ByteUtil.intToByteArray_Little(index);
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x00,(byte)0xFF, keyCodeByte[0], keyCodeByte[1]});
            }
        }
    }

    public static void deleteDeviceConfigure(int address, int index) {
        MeshLightSendClient.deleteDeviceConfigure(address, index);

        byte[] keyCodeByte = ByteUtil.intToByteArray_Little(index);
        GatewayClient.sendMessge(CODE_EC, address, new byte[]{0x00,(byte)0xFF, keyCodeByte[0], keyCodeByte[1]});
    }

    public static void deleteDeviceConfigure(int address, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {
            MeshLightSendClient.deleteDeviceConfigure(address);
        } else {
            if (offline) {
                GatewayClient.sendMessge(CODE_EC, address, new byte[]{});
            }
        }
    }


    /**
     * 刪除这个遙控器的配置
     *
     * @param address
     */

    public static void deleteControllerConfigure(int address) {
        MeshLightSendClient.deleteControllerConfigure(address);

        byte[] keyCodeByte = ByteUtil.intToByteArray_Little(address);
        GatewayClient.sendMessge(CODE_EC, 0xFFFF, new byte[]{0x00, (byte) 0xFF, keyCodeByte[0], keyCodeByte[1]});
    }

    //混控器添加按鍵
    public static void addKeyBase(int address, int codeF0OrF2, int pressType, int keyCode, byte codeE0OrE1OrE2, int groupAddress, boolean onLine, boolean offline) {
        byte[] keyCodeByte = ByteUtil.intToByteArray_Little(keyCode);
        sendLPWPanelCode(CODE_EC, address, new byte[]{(byte) codeF0OrF2, (byte) pressType, keyCodeByte[0], keyCodeByte[1], codeE0OrE1OrE2, (byte) groupAddress}, onLine, offline);

    }

    //添加按鍵开关
    public static void addKeyToSwitchLight(int address, int pressType, int keyCode, boolean onLine, boolean offline) {

        addKeyBase(address, 0x01, pressType, keyCode, (byte) 0x12, 0x00, onLine, offline);
    }

    //    直接添加場景使用的
    public static void addKeyToScene(int address, int pressType, int keyCode, int code, int sceneId, boolean onLine, boolean offline) {

        addKeyBase(address, 0x01, pressType, keyCode, (byte) code, sceneId, onLine, offline);
    }

    //    添加場景按鍵-場景開關
    public static void addSceneKeyToSwitchLight(int address, int pressType, int keyCode, int sceneId, boolean onLine, boolean offline) {
        addKeyBase(address, 0x01, pressType, keyCode, (byte) sceneId, 0x00, onLine, offline);
    }

    //添加按鍵-軟件倒計時
    public static void addKeyToCountdown(int address, int pressType, int keyCode, int granularTime, boolean onLine, boolean offline) {
        addKeyBase(address, 0x01, pressType, keyCode, (byte) 0x09, granularTime, onLine, offline);
    }

    //添加場景信息
    public static void addSceneInfoToDevice(int address, int sceneId, int dimmlingValue, int color, int colorTempByte, boolean onLine, boolean offline) {

        sendLPWPanelCode(CODE_EE, address, new byte[]{0x01, (byte) sceneId, (byte) dimmlingValue, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) colorTempByte, 0x00}, onLine, offline);
    }

    //添加倒計時信息
    public static void addCountdownInfoToDevice(int address, int enable, int g_sence, int delay, boolean onLine, boolean offline) {
        int delayValue = 0;
        int delay2 = 0;
        byte flag1 = (byte) g_sence;
        byte flag2 = 0x00;
        if (delay > 0xFCE0) {
            flag1 = 0;
            flag2 = (byte) g_sence;
            delayValue = 0xFCE0;
            delay2 = delay % 0xFCE0;
        } else {
            delayValue = delay;
        }
        Logger.d("---delay = " + delayValue + ", delay2 = " + delay2);
        byte[] delayByte = ByteUtil.intToByteArray_Little(delayValue);
        byte[] delayByte2 = ByteUtil.intToByteArray_Little(delay2);
        Logger.d("--Arrays.toString(delayByte2) = " + Arrays.toString(delayByte2));

        sendLPWPanelCode(CODE_F0, address, new byte[]{0x01, (byte) enable, 0x00, flag1, flag2, delayByte[0], delayByte[1], delayByte2[0], delayByte2[1], 0x00}, onLine, offline);
    }

    private static void sendLPWPanelCode(byte opcode, int address, byte[] params, boolean onLine, boolean offline) {
        if (getMeshOnline(onLine)) {
            TelinkLightService.Instance().sendCommandNoResponse(opcode, address, params);
        } else {

            if (offline) {
                GatewayClient.sendMessge(opcode, address, params);
            }
        }
    }


    /**
     * 发送智能网络升级指令
     *
     * @param taskId     任务Id
     * @param taskDesc   任务描述
     * @param startMark  开始网关标识
     * @param startOrder
     * @param endMark    结束网关标识
     * @param endOrder
     * @param upgradUrl  升级地址
     * @param offLine    任务类型，true 为 1，false 为 0
     */
    public static void sendNetworkUpgrade(String taskId, String taskDesc, int startMark, int startOrder, int endMark, int endOrder, String upgradUrl, boolean offLine) {
        String startNode = startMark + "," + startOrder;
        String endNode = endMark + "," + endOrder;

        String message = GatewayUtils.getInstance().meshNetworkUpgradeTask(taskId, taskDesc, startNode, endNode, offLine ? 1 : 0, upgradUrl);
        List<String> publishTopicList = getPublishTopic();


        for (String topic : publishTopicList) {
            if (StringUtil.unEmpty(topic) && StringUtil.unEmpty(message)) {
                LogUtil.e("=sendNetworkUpgrade=topic:" + topic + "=Message:" + message);
                MqttManager.getInstance().updateShadow(topic, message, -1);
            }
        }
    }


}
