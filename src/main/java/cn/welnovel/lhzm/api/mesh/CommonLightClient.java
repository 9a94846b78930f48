package cn.welnovel.lhzm.api.mesh;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.panel.BaseMeshClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;

import com.library.utils.LogUtil;

import java.util.Date;

public class CommonLightClient extends BaseMeshClient {
    private static final String TAG = "CommonLightClient";
    private static volatile CommonLightClient instance;

    public static CommonLightClient getInstance() {
        if (instance == null) {
            synchronized (CommonLightClient.class) {
                if (instance == null) {
                    instance = new CommonLightClient();
                }
            }
        }
        return instance;
    }

    public void addTimer(int destAddress, int index, int hour, int minute, int second, int type, int week, int action, int sceneId, boolean isOpen, boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte) 0x01, (byte) index, 0x01, (byte)hour, (byte)minute, (byte)second, (byte)type, (byte)week, isOpen ? (byte)0xFF : (byte)action, (byte)sceneId},needAck,isFrequently);
    }

    public void addTimerByScene(int destAddress, int index, int hour, int minute, int second, int type, int week, int sceneId,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte) 0x01, (byte) index, 0x01, (byte)hour, (byte)minute, (byte)second, (byte)type, (byte)week, (byte)0xFF, (byte)sceneId},needAck,isFrequently);
    }

    public void getTimer(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte)0x04, (byte)index},needAck,isFrequently);
    }

    public void startTimer(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte)0x02, (byte)index},needAck,isFrequently);
    }

    public void stopTimer(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte)0x03, (byte)index},needAck,isFrequently);
    }

    public void deleteTimer(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF8, new byte[]{(byte)0x00, (byte)index},needAck,isFrequently);
    }

    public void addCountdown(int destAddress, int index, int type, int brightness, int countDownSeconds, boolean needAck,boolean isFrequently) {
        // durations above 18 hours are split into an 18 hour part and the remainder
        byte[] overflowBytes = null;
        if(countDownSeconds>18*3600){
            overflowBytes = ByteUtil.intToByteArray_Little(countDownSeconds - 18*3600);
            countDownSeconds = 18*3600;
        }
        byte[] secondBytes = ByteUtil.intToByteArray_Little(countDownSeconds);
        sendCommand(destAddress, (byte) 0xF0, new byte[]{(byte) 0x01, (byte)index, (byte)type, (byte)type, (byte)brightness, overflowBytes == null ? 0 : secondBytes[0], overflowBytes == null ? 0 : secondBytes[1], overflowBytes == null ? secondBytes[0] : overflowBytes[0], overflowBytes == null ? secondBytes[1] : overflowBytes[1]},needAck,isFrequently);
    }

    public void startCountdownTask(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF1, new byte[]{(byte)index},needAck,isFrequently);
    }

    public void getCountdownById(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF2, new byte[]{0x10, (byte)index},needAck,isFrequently);
    }

    public void getCountdownRemain(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF2, new byte[]{0x21, (byte)index},needAck,isFrequently);
    }

    public void deleteCountdown(int destAddress, int index,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xF0, new byte[]{0x02, (byte)index},needAck,isFrequently);
    }

    public void getDynamicInfo(int destAddress, int index, int dynamicId,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x26, (byte)index, (byte)dynamicId},needAck,isFrequently);
    }


    public void setDynamicRgbColor(int destAddress, int index, int r, int g, int b, int brightness, int speed,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x25, (byte)index, (byte)r, (byte)g, (byte)b,(byte)brightness, 0x00,(byte)speed},needAck,isFrequently);
    }

    public void setDynamicCctColor(int destAddress, int index, int brightness, int temp, int speed,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x25, (byte)index,(byte)brightness,0x00,0x00,0x00, (byte)temp,(byte)speed},needAck,isFrequently);
    }

    public void setDynamicMode(int destAddress, int index, int type, int color, int speed,boolean isVariant,boolean needAck,boolean isFrequently) {
        byte cmdType = (byte) 0xFF;
        // modes 1/2/3 switch to 7/8/9 when the variant flag is set, and back when it is not
        switch (type) {
            case 1:
                if (isVariant) {
                    type = 7;
                }
                break;
            case 2:
                if (isVariant) {
                    type = 8;
                }
                break;
            case 3:
                if (isVariant) {
                    type = 9;
                }
                break;
            case 7:
                if (!isVariant) {
                    type = 1;
                }
                break;
            case 8:
                if (!isVariant) {
                    type = 2;
                }
                break;
            case 9:
                if (!isVariant) {
                    type = 3;
                }
                break;
        }
        byte[] intervalByte = ByteUtil.intToByteArray_Little(speed);
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x25, (byte)index,cmdType,(byte)type,(byte)color,intervalByte[0],intervalByte[1]},needAck,isFrequently);
    }

    public void setFollowLightNode(int destAddress, int node,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x2C, 0x00, 0x00, (byte) node},needAck,isFrequently);
    }

    public void startDynamic(int destAddress, int dynamicId,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x27, (byte)dynamicId},needAck,isFrequently);
    }

    public void deleteDynamic(int destAddress, int dynamicId,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x28, (byte)dynamicId},needAck,isFrequently);
    }

    public void getDeviceInfo(int destAddress, int type,boolean needAck,boolean isFrequently) {
        int cmdType = 0x00;
        switch (type) {
            case 0:
                cmdType = 0x00;
                break;
            case 1:
                cmdType = 0x01;
                break;
            case 2:
                cmdType = 0x02;
                break;
        }
        sendCommand(destAddress, (byte) 0xF5, new byte[]{(byte)cmdType}, needAck,isFrequently);
    }


    public void setRGB(int destAddress, int color,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xE2, new byte[]{0x04, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)}, needAck,isFrequently);
    }

    public void sendTemperature(int destAddress,int value,boolean needAck,boolean isFrequently){
        sendCommand(destAddress,(byte)0xE2,new byte[]{5,(byte)value},needAck,isFrequently);
    }
    //获取所有场景
    public void getScenesList( int destAddress,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xC0, new byte[]{},needAck,isFrequently);
    }

    //获取场景ID列表
    public void getScenesIds( int destAddress,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xC0, new byte[]{},needAck,isFrequently);
    }

    //查询单个场景
    public void getScenesById( int destAddress,int sceneSn,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xC0, new byte[]{0x10, (byte)sceneSn},needAck,isFrequently);
    }

    //新增场景
    public void addScenes( int destAddress,int sceneSn, int data0, int data1, int data2, int data3, int data4, int data5,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xEE, new byte[]{0x01, (byte)sceneSn, (byte)data0, (byte)data1, (byte)data2, (byte)data3, (byte)data4, (byte)data5},needAck,isFrequently);
    }

    //删除场景
    public void deleteScenes( int destAddress,int sceneId,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xEE, new byte[]{0x00, (byte)sceneId},needAck,isFrequently);
    }

    //加载场景
    public void loadScenes( int destAddress,int sceneId,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xEF, new byte[]{(byte)sceneId},needAck,isFrequently);
    }

    //获取时间
    public void getDeviceTime( int destAddress,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xE8, new byte[]{},needAck,isFrequently);
    }

    //设置时间
    public void setCurrentTimeToDevice(int destAddress,boolean needAck,boolean isFrequently){
        Date currentDate = new Date();
        final int year = DateUtils.getYear(currentDate);
        final int month = DateUtils.getMonth(currentDate);
        final int day = DateUtils.getDay(currentDate);
        final int hour = DateUtils.getHour(currentDate);
        final int minute = DateUtils.getMinute(currentDate);
        final int second = DateUtils.getSecond(currentDate);
        byte[] yearByte = ByteUtil.shortToByteArray_Little((short) year);
        sendCommand(destAddress,(byte) 0xE4, new byte[]{yearByte[0], yearByte[1], (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second},needAck,isFrequently);
    }

    //启动动态 249
    public void startControlRhythm(int destAddress,boolean needAck,boolean isFrequently){
        LogUtil.e(TAG+"---startControlRhythm---destAddress:"+destAddress);
        startDynamic(destAddress, 249,needAck,isFrequently);
    }

    //开始灯控指令  0xD2 0xFE: music mode on (as MeshLightSendClient.sendMusicStart)
    public void startMike(int destAddress,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xD2, new byte[]{(byte) 0xFE},needAck,isFrequently);
        LogUtil.e(TAG+"---startMike---destAddress:"+destAddress);
    }

    //停止灯控指令  0xD2 0xFF: music mode off (as MeshLightSendClient.sendMusicStop)
    public void stopMike(int destAddress,boolean needAck,boolean isFrequently){
        sendCommand(destAddress, (byte) 0xD2, new byte[]{(byte) 0xFF},needAck,isFrequently);
        LogUtil.e(TAG+"---stopMike---destAddress:"+destAddress);
    }

    public void setMicrophoneRhythm(int color, int sensitive, int lightMode) {
        sendCommand(65535, (byte) 0xD0, new byte[]{0x29, 0x00, 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) sensitive, (byte) lightMode},false,false);
    }

    public void setPhoneRhythm(int sensitive, int red, int green, int blue, int mode, int brightness) {
        LogUtil.e("-----handleValues-----"+sensitive+"---"+red+"----"+green+""+blue+"---"+mode+"----"+brightness);
        sendCommand(65535, (byte) 0xD0, new byte[]{0x2D, 0x00, 0x00,  (byte)sensitive, (byte) red,  (byte) green, (byte) blue, (byte) mode,(byte) brightness},true,false);
    }

    public void stopAllMike(int destAddress, boolean isClearQueue){
        //清除发送队列
        if(isClearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        //关闭灯控
        stopMike(destAddress,false,false);
        //亮度设为100
        setBrightness(destAddress, 100,false,false);

    }

    public void addDevieToGroup(int destAddress, int meshGroupAddress, int status, boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD7, new byte[]{0x01, (byte)meshGroupAddress, (byte)status},needAck,isFrequently);
    }

    public void deleteDeviceGroup(int destAddress, int meshGroupAddress, int status, boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD7, new byte[]{0x00, (byte)meshGroupAddress,(byte)status},needAck,isFrequently);
    }

    public void deleteDeviceAllGroup(int destAddress, boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD7, new byte[]{},needAck,isFrequently);
    }

    public void sendFindLocation(int destAddress,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{},needAck,isFrequently);
    }

    public void getPowerState(int destAddress,boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x24},needAck,isFrequently);
    }

    public void setPowerState(int destAddress, int type,int brightness, int r, int g,int b, int turnOnMinutes,int turnOffMinutes, boolean needAck,boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xD0, new byte[]{0x23, (byte)type,(byte) r,(byte) g,(byte) b,(byte) turnOnMinutes,(byte) turnOffMinutes,(byte) brightness},needAck,isFrequently);
    }

    //开关机升级
    public void setNetworkUpgrade(int destAddress, boolean isFromNet, int lightId, int resistance, int groupId , int networkVersion, boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xFC, new byte[]{(byte)0x01,(byte)0xFF,(byte)0xC9, (byte)(isFromNet ?1:0), (byte)lightId, (byte)resistance, (byte)groupId, (byte)networkVersion,(byte) 0x00,(byte) 0x00},needAck,isFrequently);
    }

    //获取开关机升级配置
    public void getNetworkUpgrade(int destAddress, boolean needAck, boolean isFrequently) {
        sendCommand(destAddress, (byte) 0xFC, new byte[]{},needAck,isFrequently);
    }
}
