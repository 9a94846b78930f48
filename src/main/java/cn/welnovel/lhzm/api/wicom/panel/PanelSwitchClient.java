/*
 * Builds remote-key command frames for panel switches and remote controls, sends them through the
 * inherited sendMessage, and turns incoming remote-key frames into EventBus events. Most public
 * commands fill a fresh SMVM_MLO_RMTKEY: dst picks the target, the cmd/ack pair picks the
 * operation, and a REMOTE_KEY_ITEM_T carries the switch address, key, op and sometimes para. reset
 * and resetPanel send SMVM_MLO_CLR_CFG_PARAM instead, and setLocation sends SMVM_MLO_ONOFF_PARAM.
 * The command methods keep no state between calls. Incoming frames arrive because the constructor
 * registers this object as a listener on the shared WiComClient, and customParser encodes opcode
 * 42 and decodes opcode 43 in the same field order.
 */
package cn.welnovel.lhzm.api.wicom.panel;

import android.graphics.Color;

import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;
import selsaria.espressif.wicom.bean.SMVM_MLO_CLR_CFG_PARAM;
import selsaria.espressif.wicom.bean.SMVM_MLO_ONOFF_PARAM;

import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.WiComCallback;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.util.ByteUtil;

import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class PanelSwitchClient extends WiComClient implements WiComCallback {
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * synchronized block in getInstance.
     */
    private static volatile PanelSwitchClient mPanelSwitchClient = null;
    /**
     * The same twelve-character string that clearData(String) writes into dst as a literal.
     */
    public static final String BRODE_ADDR = "FFFFFFFFFFFF";
    /**
     * The shared WiComClient this object registers with in its constructor; the command methods
     * send through super.sendMessage rather than through this field.
     */
    private final WiComClient mWiComClient;

    private static final String TAG = "PanelSwitchClient 发送---";

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static PanelSwitchClient getInstance() {
        if (mPanelSwitchClient == null) {
            // Runs on every call that finds no instance yet, before the lock is taken, so the
            // DownLightWIComClient singleton exists before this client is built.
            DownLightWIComClient.getInstance();
            synchronized (PanelSwitchClient.class) {
                if (mPanelSwitchClient == null) {
                    mPanelSwitchClient = new PanelSwitchClient();
                }
            }
        }
        return mPanelSwitchClient;
    }

    /**
     * Each construction adds this object to the shared client's listeners, so every instance
     * created receives devicesResponse callbacks.
     */
    public PanelSwitchClient() {
        mWiComClient = WiComClient.getInstance();
        mWiComClient.addListeners(this);
    }


    /**
     * Only SMVM_MLO_RMTKEY frames are forwarded as WiComPanelEvent posts; any other Raw subtype is
     * ignored silently.
     */
    @Override
    public void devicesResponse(Raw rawData) {
        if (rawData instanceof SMVM_MLO_RMTKEY) {
            SMVM_MLO_RMTKEY smvm_mlo_rmtkey = (SMVM_MLO_RMTKEY) rawData;
            EventBus.getDefault().post(new WiComPanelEvent(smvm_mlo_rmtkey));
        }
    }

    /**
     * The device type 2 is also what customParser reports through getDeviceType.
     */
    @Override
    public byte getType() {
        return 2;
    }

    /**
     * Decodes opcode 43 frames into SMVM_MLO_RMTKEY and writes the body of opcode 42 frames; every
     * other opcode returns null on receive and writes nothing on send.
     */
    private WiComParseUtil.CustomParser customParser = new WiComParseUtil.CustomParser() {

        @Override
        protected Raw customParser(Raw.Head head, WiComParseUtil.ByteReceive byteReceive) {
            // 43: remote key response
            if (head.opCode != 43) {
                return null;
            }

            // Bytes are consumed in wire order: cmd, ack, six address bytes, key, then op.
            // Changing this order misaligns every field after the change. para is not read, so it
            // keeps its four zero bytes.
            SMVM_MLO_RMTKEY data = new SMVM_MLO_RMTKEY();
            data.copyHead(head);
            data.cmd = byteReceive.get();
            data.ack = byteReceive.get();

            REMOTE_KEY_ITEM_T item = new REMOTE_KEY_ITEM_T();
            item.rmtAddr = byteReceive.get(new byte[6]);
            item.key = byteReceive.get();
            item.op = byteReceive.get();

            data.rmtkey = item;
            return data;
        }

        @Override
        protected byte getDeviceType() {
            return PanelSwitchClient.this.getType();
        }

        // Writes the body in the same order the decoder reads it: cmd, ack, rmtAddr, key, op.
        @Override
        protected void customParser(Raw send, WiComParseUtil.ByteSent byteSent) {
            // 42: remote key request
            if (send.opCode == 42) {
                // Any opcode-42 Raw that is not an SMVM_MLO_RMTKEY makes this cast throw
                // ClassCastException. A null rmtkey fails on the next field access.
                SMVM_MLO_RMTKEY data = (SMVM_MLO_RMTKEY) send;
                byteSent.put(data.cmd);
                byteSent.put(data.ack);

                REMOTE_KEY_ITEM_T item = data.rmtkey;
                byteSent.put(item.rmtAddr);
                byteSent.put(item.key);
                byteSent.put(item.op);
            }
        }
    };

    @Override
    public WiComParseUtil.CustomParser psrser(String devAddr) {
        return null;
    }


    /**
     * 复位设备
     *
     * @param devAddr
     */
    public void reset(String devAddr) {
        // Differs from resetPanel only in cmd_ack: 0x80 here, 0x20 there. The log line is written
        // after the send.
        SMVM_MLO_CLR_CFG_PARAM data = new SMVM_MLO_CLR_CFG_PARAM();
        data.dst = devAddr;
        data.cmd_ack = (byte) 0x80;

        super.sendMessage(data);
        LogUtil.e(TAG + "-reset-" + data.toString());
    }

    /**
     * 复位面板
     *
     * @param devAddr
     */
    public void resetPanel(String devAddr) {
        SMVM_MLO_CLR_CFG_PARAM data = new SMVM_MLO_CLR_CFG_PARAM();
        data.dst = devAddr;
        data.cmd_ack = 0x20;

        super.sendMessage(data);
        LogUtil.e(TAG + "-resetPanel-" + data.toString());
    }

    /**
     * 绑定从设备到总设，使遥控开关和面料开关绑定，即遥控开关的控制也可以直接控制面料开关
     *
     * @param devAddr
     * @param groupAddr
     * @param key
     */
    public void bindGroup(String devAddr, String groupAddr, int key) {
        // cmd=0, ack=0, op=1. groupAddr is turned into the address bytes by
        // SmartPanelUtil.getMacBytes.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = devAddr;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(groupAddr, null);
        // The narrowing cast keeps the low eight bits. For example, key 200 becomes the byte -56,
        // which is the same bit pattern 0xC8.
        remote_key_item_t.key = (byte) key; //面板开关数量的
        remote_key_item_t.op = 1;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;

        LogUtil.e(TAG + "-bindGroup-" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }


    /**
     * 解绑组
     *
     * @param devAddr
     * @param groupAddr
     * @param key
     */
    public void unBindGroup(String devAddr, String groupAddr, int key) {
        // Identical to bindGroup except that cmd and ack are both 1 instead of 0.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = devAddr;
        smvm_mlo_rmtkey.cmd = 1;
        smvm_mlo_rmtkey.ack = 1;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(groupAddr, null);
        remote_key_item_t.key = (byte) key;
        remote_key_item_t.op = 1;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "-unBindGroup-" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }


    /**
     * 清除从设备数据
     *
     * @param groupAddr
     */
    public void clearData(String groupAddr) {
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        // Goes to the same broadcast string as BRODE_ADDR. The overload below sends the same frame
        // to a chosen meshId instead.
        smvm_mlo_rmtkey.dst = "FFFFFFFFFFFF";
        smvm_mlo_rmtkey.cmd = 1;
        smvm_mlo_rmtkey.ack = 1;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(groupAddr, null);
        // op is never assigned here, so it is sent as the byte default 0.
        remote_key_item_t.key = 0;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "-clearData-" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    /**
     * 清除从设备数据
     *
     * @param meshId
     * @param groupAddr
     */
    public void clearData(String meshId, String groupAddr) {
        // Same frame as clearData(String); only dst differs, and the log also shows meshId.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = meshId;
        smvm_mlo_rmtkey.cmd = 1;
        smvm_mlo_rmtkey.ack = 1;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(groupAddr, null);
        remote_key_item_t.key = 0;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "-clearData-" + smvm_mlo_rmtkey + " , devAddr:" + meshId);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    /**
     * 打开灯
     *
     * @param devGroup
     * @param switchAddr
     * @param index
     */
    public void openLight(String devGroup, String switchAddr, int index) {

        // Passes op=1. closeLight passes op=0. The two methods log at opposite points, after the
        // send here and before it there.
        executeTask(devGroup, switchAddr, index, 1);
        LogUtil.e(TAG + "-openLight-");
    }

    /***
     * 关闭灯
     * @param devGroup
     * @param switchAddr
     * @param index
     */
    public void closeLight(String devGroup, String switchAddr, int index) {
        LogUtil.e(TAG + "-closeLight-");
        executeTask(devGroup, switchAddr, index, 0);
    }

    /**
     * 开关灯的状态
     *
     * @param devGroup
     * @param switchAddr
     * @param index
     * @param isOpen
     */
    public void switchAllLight(String devGroup, String switchAddr, int index, boolean isOpen) {
        // Passes each argument through unchanged; only the boolean chooses between op 1 and op 0.
        if (isOpen) {
            openLight(devGroup, switchAddr, index);
        } else {
            closeLight(devGroup, switchAddr, index);
        }
    }

    /**
     * executeTask SMVM_MLO_RMTKEY
     *
     * @param devGroup
     * @param switchAddr
     * @param index
     * @param op
     */
    public void executeTask(String devGroup, String switchAddr, int index, int op) {

        // cmd/ack 7 marks a direct execute. index becomes the key byte and op the state byte, each
        // keeping only its low eight bits.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = devGroup;
        smvm_mlo_rmtkey.cmd = 7;
        smvm_mlo_rmtkey.ack = 7;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);
        remote_key_item_t.key = (byte) index; //面板开关数量的
        remote_key_item_t.op = (byte) op;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;

        LogUtil.e(TAG + "-executeSwitch-" + smvm_mlo_rmtkey);

        super.sendMessage(smvm_mlo_rmtkey);
    }

    /**
     * 设置场景
     *
     * @param dst
     * @param switchAddr
     * @param index
     * @param op
     */
    public void setScene(String dst, String switchAddr, int index, boolean op) {
        // Uses the same cmd/ack 0 as bindScene, and op is 1 when op is true and 0 when it is
        // false.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);
        remote_key_item_t.key = (byte) index;
        remote_key_item_t.op = op ? (byte) 1 : (byte) 0;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;

        LogUtil.e(TAG + "-setScene-" + smvm_mlo_rmtkey);

        super.sendMessage(smvm_mlo_rmtkey);
    }

    /**
     * 删除场景
     *
     * @param dst
     * @param switchAddr
     * @param index
     */
    public void delScene(String dst, String switchAddr, int index) {
        // cmd/ack 1 with op fixed at 0b1011. para stays at its default four zero bytes.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 1;
        smvm_mlo_rmtkey.ack = 1;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);
        remote_key_item_t.key = (byte) index;
        remote_key_item_t.op = 0b1011;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "-delScene-" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }


    /**
     * Scene command with op 0x0f. para carries value1 and value2 in its first two bytes and zeros
     * in the last two.
     */
    public void setCustomCCTScene(String devGroup, String switchAddr, int key, int value1, int value2) {
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = devGroup;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);

        remote_key_item_t.key = (byte) key;
        remote_key_item_t.op = 0x0f;

        byte[] tempby = new byte[4];

        // Only the low byte of each value survives. For example, value1 300 is 0x12C and becomes
        // 44 (0x2C).
        tempby[0] = (byte) value1;
        tempby[1] = (byte) value2;
        tempby[2] = 0;
        tempby[3] = 0;

        remote_key_item_t.para = tempby;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;

        LogUtil.e(TAG + "-setCustomCCTScene-" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);

    }


    /**
     * Same op 0x0f as the CCT variant, but para holds the mode byte followed by red, green and
     * blue.
     */
    public void setCustomRGBScene(String devGroup, String switchAddr, int key, int mode, int colorInt) {
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = devGroup;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);

        remote_key_item_t.key = (byte) key;
        remote_key_item_t.op = 0x0f;

        byte[] tempby = new byte[4];
        // mode is offset by 100 before the narrowing cast. For example, mode 3 gives 103, while
        // mode 30 gives 130, which wraps to -126.
        tempby[0] = (byte) (mode +100); //模式值加100
        tempby[1] = (byte) Color.red(colorInt);
        tempby[2] = (byte) Color.green(colorInt);
        tempby[3] = (byte) Color.blue(colorInt);
        remote_key_item_t.para = tempby;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;

        LogUtil.e(TAG + "-setCustomRGBScene-" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    public void setCountDown(String dst, String switchAddr, int second) {
        // key 0x12 and op 0x0c are shared with delCountDown and bindTimer. para is replaced
        // wholesale by the array that ByteUtil.intToByteArray_Little returns for second.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);
        remote_key_item_t.key = 0x12;
        remote_key_item_t.op = 0x0c;
        byte[] khdf = ByteUtil.intToByteArray_Little(second);
        remote_key_item_t.para = khdf;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + " setCountDown,  devAddr:" + dst + " , param:" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    /**
     * Same key and op as setCountDown, with cmd/ack 1 and para left at its default.
     */
    public void delCountDown(String dst, String switchAddr) {
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 1;
        smvm_mlo_rmtkey.ack = 1;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);
        remote_key_item_t.key = 0x12;
        remote_key_item_t.op = 0x0c;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "-delCountDown-" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }


    /**
     * Uses the execute pair cmd/ack 7 with op 0x0d on key 0x12.
     */
    public void stopCountDown(String dst, String switchAddr) {

        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 7;
        smvm_mlo_rmtkey.ack = 7;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(switchAddr, null);
        remote_key_item_t.key = 0x12;
        remote_key_item_t.op = 0x0d;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "-stopCountDown-" + smvm_mlo_rmtkey);

        super.sendMessage(smvm_mlo_rmtkey);
    }


    /**
     * Sends a different message type, with func=-6 and lum=-1. It carries no switch address.
     */
    public void setLocation(String devAddr) {
        SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param = new SMVM_MLO_ONOFF_PARAM();
        smvm_mlo_onoff_param.dst = devAddr;
        smvm_mlo_onoff_param.func = -6;
        smvm_mlo_onoff_param.lum = -1;

        LogUtil.e(TAG + "----setLocation---" + smvm_mlo_onoff_param);
        super.sendMessage(smvm_mlo_onoff_param);
    }

    public void readBind(String dst, String swAddr, int swCount) {

        // cmd=2 with ack=0. op is left at 0, and key carries swCount.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 2;
        smvm_mlo_rmtkey.ack = 0;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(swAddr, null);
        remote_key_item_t.key = (byte) swCount; //面板开关数量的

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "---xinchip---readBind:" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    public void delBind(String dst, String swAddr, int swCount) {

        // cmd=1 but ack=0, unlike unBindGroup and delScene, which send ack=1.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 1;
        smvm_mlo_rmtkey.ack = 0;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(swAddr, null);
        remote_key_item_t.key = (byte) swCount;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "---xinchip---delBind:" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    public void bindSwitch(String dst, String swAddr, int swCount) {

        // cmd/ack 0 with op left at 0. para is set to a new four-byte array, which Java fills with
        // zeros.
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(swAddr, null);
        remote_key_item_t.key = (byte) swCount; //面板开关数量的

        byte[] tempby = new byte[4];
        remote_key_item_t.para = tempby;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;

        LogUtil.e(TAG + "---xinchip---addBind:" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    /**
     * Same frame as bindSwitch, except that op is 1 when isOpen is true and 0 when it is false.
     */
    public void bindScene(String dst, String swAddr, int swCount, boolean isOpen) {
        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;

        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(swAddr, null);
        remote_key_item_t.key = (byte) swCount;
        remote_key_item_t.op = isOpen ? (byte) 1 : (byte) 0;

        byte[] tempby = new byte[4];
        remote_key_item_t.para = tempby;

        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;

        LogUtil.e(TAG + "---xinchip---bindScene:" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }

    /**
     * Uses the countdown key 0x12 and op 0x0c, like setCountDown, but builds a fixed four-byte
     * para.
     */
    public void bindTimer(String dst, String swAddr, int swCount) {

        SMVM_MLO_RMTKEY smvm_mlo_rmtkey = new SMVM_MLO_RMTKEY();
        smvm_mlo_rmtkey.dst = dst;
        smvm_mlo_rmtkey.cmd = 0;
        smvm_mlo_rmtkey.ack = 0;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        remote_key_item_t.rmtAddr = SmartPanelUtil.getMacBytes(swAddr, null);
        remote_key_item_t.key = 0x12;
        remote_key_item_t.op = 0x0c;
        // Only the first two bytes of the converted value are kept and the last two are zeroed, so
        // para is always four bytes long. This throws if the helper returns fewer than two bytes.
        byte[] khdf = ByteUtil.intToByteArray_Little(swCount);
        byte[] tempby = new byte[4];
        tempby[0] = khdf[0];
        tempby[1] = khdf[1];
        tempby[2] = 0;
        tempby[3] = 0;
        remote_key_item_t.para = tempby;
        smvm_mlo_rmtkey.rmtkey = remote_key_item_t;
        LogUtil.e(TAG + "---xinchip---bindTimer:" + smvm_mlo_rmtkey);
        super.sendMessage(smvm_mlo_rmtkey);
    }
}
