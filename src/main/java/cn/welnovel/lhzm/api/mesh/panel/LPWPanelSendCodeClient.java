package cn.welnovel.lhzm.api.mesh.panel;

import android.graphics.Color;

import cn.welnovel.lhzm.util.ByteUtil;

public class LPWPanelSendCodeClient extends PanelSendCodeClient {
    private static volatile LPWPanelSendCodeClient instance = null;

    public static LPWPanelSendCodeClient getInstance() {
        if (instance == null) {
            synchronized(LPWPanelSendCodeClient.class) {
                if (instance == null)
                {
                    instance = new LPWPanelSendCodeClient();
                }
            }
        }
        return instance;
    }

    public void addKeyBase(int meshAddress, int type, int index, int targetId, byte order, int level, boolean isMeshOnline, boolean isNativeMode) {
        int keyId = targetId;
        byte[] arrayOfByte = ByteUtil.intToByteArray_Little(keyId);
        sendPanelCtrl(meshAddress, (byte) -20,
                new byte[]{(byte) type, (byte) index, arrayOfByte[0], arrayOfByte[1],order, (byte) level}, isMeshOnline, isNativeMode);
    }

    /**
     * 添加设备按键
     * @param meshAddress
     */
    public void addKeyToSwitchLight(int meshAddress, int index, int targetId,boolean isMeshOnline,boolean isNativeMode) {
        int keyId = targetId;
        addKeyBase(meshAddress,1,index,keyId,(byte) 0x12,0,isMeshOnline,isNativeMode);
    }

    /**
     * 添加场景按键 或者 群组二次编码按键的时候
     * @param meshAddress
     * @param index
     * @param targetId
     * @param order
     */
    public void addKeyToScene(int meshAddress, int index, int targetId,int order,int level,boolean isMeshOnline,boolean isNativeMode){
        addKeyBase(meshAddress,1,index,targetId,(byte) order,level,isMeshOnline,isNativeMode);
    }


    /**
     * 添加场景按键 或者 群组二次编码按键的时候
     * @param meshAddress
     * @param index
     * @param targetId
     * @param order
     */
    public void addSceneKeyToSwitchLight(int meshAddress, int index, int targetId, int order,boolean isMeshOnline,boolean isNativeMode){
        addKeyBase(meshAddress,1,index,targetId,(byte) order,0,isMeshOnline,isNativeMode);
    }

    /**
     * 添加倒计时按键
     * @param meshAddress
     * @param index
     * @param targetId
     */
    public void addKeyToCountdown(int meshAddress, int index, int targetId,int order,boolean isMeshOnline,boolean isNativeMode){
        addKeyBase(meshAddress,1,index,targetId,(byte) 0x09,order,isMeshOnline,isNativeMode);
    }

    /**
     * 请求按钮数据
     * @param meshAddress
     * @param index
     * @param targetId
     */
    public void getPanelKeyData(int meshAddress, int index, int targetId, boolean isMeshOnline, boolean isNativeMode) {
        int keyId = targetId;
        byte[] arrayOfByte = ByteUtil.intToByteArray_Little(keyId);
        sendPanelCtrl(meshAddress, (byte) -20,
                new byte[]{2, (byte) index,  arrayOfByte[0], arrayOfByte[1]}, isMeshOnline, isNativeMode);
    }


    /**
     * //执行按钮 广播给所以panelAdd 独立二次编码
     *
     * @param index
     * @param targetId
     */

    public void executeKeyBase(int index, int targetId, byte order,boolean isMeshOnline, boolean isNativeMode) {
        byte[] arrayOfByte = ByteUtil.intToByteArray_Little(targetId);
        sendPanelCtrl(65535, (byte) -20,
                new byte[]{3, (byte) index , arrayOfByte[0], arrayOfByte[1],order}, isMeshOnline, isNativeMode);
    }

    public void executeSwitch(int index, int targetId,boolean isMeshOnline,boolean isNativeMode) {
        executeKeyBase(index,targetId,(byte)0x12,isMeshOnline,isNativeMode);
    }


    public void executeScene(int index, int targetId,boolean isMeshOnline,boolean isNativeMode) {
        executeKeyBase(index,targetId,(byte)0x00,isMeshOnline,isNativeMode);
    }

    /**
     * 执行倒计时
     * @param targetId
     */
    public void executeCountdown(int targetId,boolean isMeshOnline,boolean isNativeMode) {
        executeKeyBase(24,targetId,(byte)0x00,isMeshOnline,isNativeMode);
    }

    /**
     * //添加场景信息
     *
     * @param meshAddress
     * @param id
     * @param index
     * @param colorRGB
     * @param delay
     */
    public void addSceneInfoToDevice(int meshAddress, int id, int index, int colorRGB, int delay, boolean isMeshOnline, boolean isNativeMode) {
        sendPanelCtrl(meshAddress, (byte) -18,
                new byte[]{1, (byte) id, (byte) index, (byte) Color.red(colorRGB), (byte) Color.green(colorRGB), (byte) Color.blue(colorRGB),
                        (byte) delay, 0}, isMeshOnline, isNativeMode);
    }


    /**
     * 删除设备按键关系添加
     * @param meshAddress
     * @param index
     * @param targetId
     */
    public void deleteKeyBindRelation(int meshAddress, int index, int targetId,boolean isMeshOnline,boolean isNativeMode) {
        int keyId = targetId;
        byte[] arrayOfByte = ByteUtil.intToByteArray_Little(keyId);

        sendPanelCtrl(meshAddress, (byte) -20,
                new byte[]{0, (byte) index, arrayOfByte[0], arrayOfByte[1], }, isMeshOnline, isNativeMode);
    }

    public void getSceneBySceneId(int meshAddress, int id, boolean isMeshOnline, boolean isNativeMode) {
        sendPanelCtrl(meshAddress, (byte) -64,
                new byte[]{16, (byte) id }, isMeshOnline, isNativeMode);
    }



    /**
     * 设置圆盘的倒计时的默认值
     * @param meshAddress
     * @param index
     * @param targetId
     * @param delay
     */

    public void lpwPanelAddCountdown(int meshAddress, int index, int targetId, int delay,boolean isMeshOnline,boolean isNativeMode) {
        addCountdown(meshAddress,index,targetId,delay,0,isMeshOnline,isNativeMode);
    }

    public void cancelPanelCountdown(int index,boolean isMeshOnline,boolean isNativeMode){
        executeKeyBase(24, index, (byte)0x0f,isMeshOnline,isNativeMode);
    }


    /**
     * 清除duangdan对多灯部分按键清除所有关系
     */
    public void clearDeviceToPanelAllRelation(int meshAddress, int index,boolean isMeshOnline,boolean isNativeMode) {
        int keyId = index;
        byte[] arrayOfByte = ByteUtil.intToByteArray_Little(keyId);

        sendPanelCtrl(meshAddress, (byte) -20,
                new byte[]{0, (byte) 0xff, arrayOfByte[0], arrayOfByte[1], }, isMeshOnline, isNativeMode);


    }

    private void sendPanelCtrl(int destAddress, byte opcode, byte[] params, boolean isMeshOnline, boolean isNativeMode) {
        sendCommand(destAddress, opcode, params, isMeshOnline, isNativeMode);
    }
}
