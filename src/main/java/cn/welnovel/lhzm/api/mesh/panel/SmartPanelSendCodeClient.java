package cn.welnovel.lhzm.api.mesh.panel;

import android.graphics.Color;

import cn.welnovel.lhzm.util.ByteUtil;

public class SmartPanelSendCodeClient extends PanelSendCodeClient {

    private static volatile SmartPanelSendCodeClient instance = null;
    public static SmartPanelSendCodeClient getInstance() {
        if (instance == null) {
            synchronized (SmartPanelSendCodeClient.class) {
                if (instance == null) {
                    instance = new SmartPanelSendCodeClient();
                }
            }
        }
        return instance;
    }

    /**
     * 添加 设备 与按钮 关联
     * @param address panel
     * @param index panel 按钮
     * @param deviceId panel 需要控制的灯
     */
    public void addDeviceToSwitch(int address, int index, int deviceId,boolean isMeshOnline,boolean isNativeMode) {
        byte [] deviceBytes =ByteUtil.intToByteArray_Little(deviceId);
        sendPanelCtrl(address, (byte) -20,
                new byte[]{0x01, (byte) index,  deviceBytes[0], deviceBytes[1]}, isMeshOnline,isNativeMode);
    }

    /**
     * 添加 组设备 与按钮 关联
     * @param address panel
     * @param index panel 按钮
     * @param deviceIds panel 需要控制的灯
     */

    public void addGroupDeviceToSwitch(int address, int index, byte[] deviceIds,boolean isMeshOnline,boolean isNativeMode) {
        if(deviceIds==null){
            return;
        }
        int size = deviceIds.length;
        int control = size/8;
        int mod = size%8;
        byte [] data = new byte[10];
        data[0] = 0x04;
        data[1] = (byte) index;
        int i=0;
        // each queued command gets its own copy, since data is reused for the next chunk
        for (; i <control ; i++) {
            System.arraycopy(deviceIds,i*8,data,2,8);
            sendPanelCtrl(address, (byte) -20,
                    new byte[]{04, (byte) index, data[2],data[3],data[4],data[5],data[6],data[7],data[8],data[9]}, isMeshOnline,isNativeMode);
        }
        if(mod>0){
            System.arraycopy(deviceIds,i*8,data,2,mod);
        }
        sendPanelCtrl(address, (byte) -20,
                new byte[]{04, (byte) index, data[2],data[3],data[4],data[5],data[6],data[7],data[8],data[9]}, isMeshOnline,isNativeMode);
    }

    public void deleteDeviceToSwitch(int address, int index, int relationAddress,boolean isMeshOnline,boolean isNativeMode) {

        byte [] deviceBytes =ByteUtil.intToByteArray_Little(relationAddress);
        sendPanelCtrl(address, (byte) -20,
                new byte[]{0x00, (byte) index,  deviceBytes[0], deviceBytes[1]}, isMeshOnline,isNativeMode);

    }

    public void deleteGroupToSwitch(int address, int index, int relationAddress,boolean isMeshOnline,boolean isNativeMode) {
        deleteDeviceToSwitch(address, index, relationAddress, isMeshOnline,isNativeMode);
    }

    public void deleteGroupDeviceToSwitch(int address, int index, int deviceId,boolean isMeshOnline,boolean isNativeMode){
        byte [] data = new byte[10];
        data[0] = 0x05;
        data[1] = (byte) index;
        data[2] = (byte) deviceId;
        sendPanelCtrl(address, (byte) -20,
               data, isMeshOnline,isNativeMode);

    }


    public void clearGroupDeviceToSwitch(int address, int index, boolean isMeshOnline, boolean isNativeMode) {
        sendPanelCtrl(address, (byte) -20,
                new byte[]{0x0a, (byte) index}, isMeshOnline, isNativeMode);
    }

    public void readDeviceToSwitch(int address, int index,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(address, (byte) -20,
                new byte[]{0x02, (byte) index}, isMeshOnline,isNativeMode);
    }

    /**
     * 读取群组与按键的绑定关系
     * @param address
     * @param index
     */
    public void readGroupToSwitch(int address, int index,boolean isMeshOnline,boolean isNativeMode) {
        readDeviceToSwitch(address,index,isMeshOnline,isNativeMode);
    }


    /**
     * 读取panel组设备  read-group-info
     * @param address
     * @param index
     */
    public void readGroupDevice(int address, int index,byte order,boolean isMeshOnline,boolean isNativeMode){
        sendPanelCtrl(address, (byte) -20,
                new byte[]{order, (byte) index}, isMeshOnline,isNativeMode);
    }

    /**
     * 读取面板单个按钮关联设备
     * @param address
     * @param panelId
     * @param index
     */
    public void readGroupDeviceToSwitch(int address,int panelId,int index,boolean isMeshOnline,boolean isNativeMode) {

        switch (index>>6){
            case 3:
                readGroupDevice(address,panelId, (byte) 0x09,isMeshOnline,isNativeMode);
            case 2:
                readGroupDevice(address,panelId, (byte) 0x08,isMeshOnline,isNativeMode);
            case 1:
                readGroupDevice(address,panelId, (byte) 0x07,isMeshOnline,isNativeMode);
            case 0:
                readGroupDevice(address,panelId, (byte) 0x06,isMeshOnline,isNativeMode);
                break;
            default:
                break;
        }
    }


    /**
     * //添加场景信息
     *
     * @param meshAddress
     * @param id
     * @param index
     * @param colorRGB
     * @param level
     * @param order
     */
    public void setScene(int meshAddress, int id, int index, int colorRGB, int level, int order,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(meshAddress, (byte) -18,
                new byte[]{1, (byte) id, (byte) index, (byte) Color.red(colorRGB), (byte) Color.green(colorRGB), (byte) Color.blue(colorRGB),
                        (byte) level, 0, (byte) order}, isMeshOnline,isNativeMode);
    }



    public void deleteSceneBySwitchId(int address, int switchId, int sceneId,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(address, (byte) -18,
                new byte[]{0, (byte) switchId, (byte) sceneId}, isMeshOnline,isNativeMode);
    }


    public void getSceneBySwitchId(int address, int switchId, int sceneId,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(address,(byte) -64,
                new byte[]{16,(byte)switchId,(byte)sceneId},isMeshOnline,isNativeMode);
    }




    public void executeScene(int address, int index,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(address, (byte) -17,
                new byte[]{(byte) index}, isMeshOnline,isNativeMode);
    }


    /**
     * 添加倒计时
     */
    public void panelAddCountdown(int address, int index, int id, int delay,int order,boolean isMeshOnline,boolean isNativeMode) {

        addCountdown(address,index,id,delay,order, isMeshOnline,isNativeMode);

    }

    /**
     * 开始倒计时
     * @param address
     * @param index
     */

    public void panelStartCountdown(int address, int index,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(address, (byte) -15,
                new byte[]{(byte) index}, isMeshOnline,isNativeMode);
    }


    /**
     * 查看panel倒计时情况
     */
    public void panelReadCountdownRemain(int address, int index,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(address, (byte) -14,
                new byte[]{0x21, (byte) index},isMeshOnline,isNativeMode);
    }

    /**
     *  取消倒计时
     */

    public void panelCancelCountdown(int address, int index,boolean isMeshOnline,boolean isNativeMode) {
        sendPanelCtrl(address,(byte) -16,
                new byte[]{},isMeshOnline,isNativeMode);
    }

    /**
     * 获取当前panel作为设备的信息
     */
    public void getPanelDeviceInfo(int address,boolean isMeshOnline,boolean isNativeMode){
        sendPanelCtrl(address,(byte) -11,new byte[]{},isMeshOnline,isNativeMode);
        sendPanelCtrl(address,(byte) -11,new byte[]{},isMeshOnline,isNativeMode);
        sendPanelCtrl(address,(byte) -11,new byte[]{},isMeshOnline,isNativeMode);
    }


    private void sendPanelCtrl(int destAddress, byte opcode, byte[] params,boolean isMeshOnline,boolean isNativeMode) {
        sendCommand(destAddress, opcode, params, isMeshOnline,isNativeMode);
    }



}
