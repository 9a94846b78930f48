/*
 * Builds SMVM_MLO_RMTKEY remote-key messages and sends them through the inherited sendMessage.
 * Through this path it binds, unbinds, adds, deletes, reads and executes key configurations: cmd
 * 0x00 adds or binds, 0x01 deletes or unbinds, 0x02 reads, and 0x07 executes. Each command method
 * builds a fresh message and REMOTE_KEY_ITEM_T, fills dst, cmd, ack and the key, op and para
 * fields, then sends it. Incoming responses reach devicesResponse because the singleton registers
 * itself as a listener on the shared WiComClient, and remote-key replies are reposted on the
 * default EventBus. The inner CustomParser fixes the wire order of those fields for opcode 0x2A
 * (outgoing) and 0x2B (incoming).
 */
package cn.welnovel.lhzm.api.wicom.remotecontrol;

import android.util.Log;

import selsaria.espressif.util.Utils;
import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;

import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.WiComCallback;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.panel.REMOTE_KEY_ITEM_T;
import cn.welnovel.lhzm.api.wicom.panel.SMVM_MLO_RMTKEY;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteEvent;
import cn.welnovel.lhzm.util.ByteUtil;

import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class WiComRemoteControlClient extends WiComClient implements WiComCallback{

    /**
     * Lazily created singleton. It is volatile so that the double-checked read in getInstance sees
     * a fully constructed object, not one whose fields another thread is still writing.
     */
    private static volatile WiComRemoteControlClient instance;

    /**
     * Twelve hex digits, so six address bytes, all set. Every execute method except
     * executeRemoterRgb uses it as dst instead of a caller-supplied address.
     */
    private static final String BRODE_ADDR = "FFFFFFFFFFFF";

    /**
     * Scene numbers 118 to 127 are contiguous and are meant as sceneData for executeRemoter. That
     * method casts them to a byte, and all of them fit in a signed byte because the largest is
     * 127.
     */
    public static final int SCENE_NIGHT_LAMP = 118; /* 夜灯 */
    public static final int SCENE_PNL_SCN1 = 119; /* 开 */
    public static final int SCENE_COLOR = 120; /* 彩光 */
    public static final int SCENE_GORGEOUS = 121; /* 绚丽 */
    public static final int SCENE_HAPPY = 122; /* 欢乐 */
    public static final int SCENE_ROMANTIC = 123; /* 浪漫 */
    public static final int SCENE_PARTY = 124; /* 派对 */
    public static final int SCENE_WORK = 125; /* 工作 */
    public static final int SCENE_GOODNIGHT = 126; /* 夜间 */
    public static final int SCENE_READ = 127; /* 阅读 */


    /**
     * Only used here to register this object as a listener. The sendMessage calls in this class go
     * through the method this object inherits, not through mWiComClient.
     */
    private final WiComClient mWiComClient;
    private static final String TAG = "WicomRemoteControlClient";

    /**
     * Registration happens once per construction, so the singleton is what keeps this object from
     * being added to the listener list twice.
     */
    private WiComRemoteControlClient() {
        mWiComClient = WiComClient.getInstance();
        mWiComClient.addListeners(this);
    }

    /**
     * The first null check avoids locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each building a client and each registering a
     * listener.
     */
    public static WiComRemoteControlClient getInstance() {
        if (instance == null) {
            synchronized (RemoteControlClient.class) {
                if (instance == null) {
                    instance = new WiComRemoteControlClient();
                }
            }
        }
        return instance;
    }

    /**
     * 回调
     * @param raw
     */
    @Override
    public void devicesResponse(Raw raw) {
        // Every response is logged, but only SMVM_MLO_RMTKEY messages are forwarded. They are
        // wrapped in a WiComRemoteEvent so subscribers on the default EventBus receive them off
        // this callback.
        Log.e(TAG,"devicesResponse");
        if (raw instanceof SMVM_MLO_RMTKEY){
            SMVM_MLO_RMTKEY msg = (SMVM_MLO_RMTKEY) raw;
            EventBus.getDefault().post(new WiComRemoteEvent(msg));
        }
    }

    /**
     * 绑定远控器组
     * @param groupAddress 面板灯组号
     * @param remoterMac  遥控器mac
     * @param remoterKey  该遥控器关联的group配置key
     */
    public void bindGroup(String groupAddress,String remoterMac,int remoterKey){
        // Bind uses cmd and ack 0x00 with op fixed at 1, and converts the MAC with
        // SmartPanelUtil.getMacBytes rather than Utils.toByteArray. The key is narrowed to one
        // byte, so remoterKey 300 goes out as 300 - 256 = 44.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.dst=groupAddress;
        msg.cmd= 0x00;
        msg.ack= 0x00;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes= SmartPanelUtil.getMacBytes(remoterMac,null);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)remoterKey;
        remote_key_item_t.op=1;
        msg.rmtkey=remote_key_item_t;
        LogUtil.e("WicomRemoteControlClient-bindGroup-" + msg);
        sendMessage(msg);
    }

    /**
     *解绑远控器组
     * @param dstAddress   面板灯组号
     * @param remoterMac   遥控器mac
     * @param remoterKey   该遥控器关联的group配置key
     */
    public void unBindGroup(String dstAddress,String remoterMac,int remoterKey){

        // Unbind uses cmd and ack 0x01. Like bindGroup, it resolves the MAC through
        // SmartPanelUtil.getMacBytes and sends op 1, but it always puts key 0 in the item.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.dst=dstAddress;
        msg.cmd= 0x01;
        msg.ack= 0x01;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=SmartPanelUtil.getMacBytes(remoterMac,null);

        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte) 0;
        remote_key_item_t.op=1;
        msg.rmtkey=remote_key_item_t;
        Log.e("TestUnbindBug","send unBindGroup message " +dstAddress);
        LogUtil.e("WicomRemoteControlClient-unBindGroup-" + msg);

        sendMessage(msg);
    }

    /**
     * 控制灯组
     *
     * @param brightness
     * @param colorTemperature
     */
    public void setBrightness(int brightness, int colorTemperature) {

    }

    /**
     * 颜色
     *
     * @param rgbRcolor
     * @param rgbGcolor
     */
    public void setTemperature(int rgbRcolor, int rgbGcolor) {

    }

    /**
     * 执行场景
     *
     * @param sceneData 场景号
     * @param rmtAddr 远控器地址
     * @param versionCode     是否支持新版
     */
    public void executeRemoter(int sceneData, String rmtAddr, int versionCode) {
        // Execute requests are broadcast to BRODE_ADDR with cmd and ack 0x07. The op byte carries
        // versionCode rather than an operation code, and both sceneData and versionCode keep only
        // their low 8 bits.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd= 0x07;
        msg.ack= 0x07;
        msg.dst=BRODE_ADDR;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes= Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte) sceneData;
        remote_key_item_t.op=(byte) versionCode;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);

    }


    /**
     * 执行颜色场景
     *
     * @param colorData 场景号
     * @param rmtAddr 远控器地址
     * @param para
     */
    public void executeRemoterForRGB(int colorData, String rmtAddr,int op, byte[] para) {

        // Unlike the other execute methods, this one replaces the item's para array with the
        // caller's array. The parser writes para as-is, so the caller decides exactly which
        // parameter bytes follow op.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x07;
        msg.ack=0x07;
        msg.dst=BRODE_ADDR;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=  Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key= (byte) colorData;
        remote_key_item_t.op= (byte) op;
        remote_key_item_t.para= para;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }


    /**
     * 白光情况下调色
     *
     * @param sceneData 场景号
     * @param rmtAddr 远控器地址
     * @param highByte
     */
    public void executeRemoterWhiteLight(int sceneData, String rmtAddr,int op, int para, int highByte) {
        // This writes into the item's own para array and so requires that array to have at least
        // two elements. Indexes 0 and 1 take the low byte of para and of highByte. For example,
        // 500 split as para=500 and highByte=1 sends 0xF4 then 0x01.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();

        msg.cmd=0x07;
        msg.ack=0x07;
        msg.dst=BRODE_ADDR;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)sceneData;
        remote_key_item_t.op=(byte)op;
        remote_key_item_t.para[0]=(byte)para;
        remote_key_item_t.para[1]=(byte)highByte;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    //执行定时场景
    public void executeRemoterTimer(int data, String rmtAddr,int op){
        // Same broadcast execute frame as executeRemoter, but op is caller-chosen and para keeps
        // whatever REMOTE_KEY_ITEM_T starts with.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd= 0x07;
        msg.ack= 0x07;
        msg.dst=BRODE_ADDR;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=  Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte) data;
        remote_key_item_t.op=(byte) op;

        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 添加远控
     *
     * @param dstAddr       目标设备地址
     * @param method        执行方式
     * @param key           远控键值
     * @param rmtAddr       远控MAC地址
     */
    public void addRemoteBasic(String dstAddr, int method, int key, String rmtAddr) {
        // The parameter order (dstAddr, method, key, rmtAddr) differs from the overloads below,
        // which take (dstAddr, key, rmtAddr, method). Swapping arguments between overloads
        // therefore compiles only when the types line up and silently sends key and op in the
        // wrong places. Here para is left at its initial contents.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x00;
        msg.ack=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        remote_key_item_t.op=(byte)method;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 添加远控
     *
     * @param dstAddr       目标设备地址
     * @param key           远控键值
     * @param rmtAddr       远控MAC地址
     * @param method        执行方式
     * @param data          执行数据 如果是场景 数据就是场景号 如果是远控分组 数据就是地址 如果是控制 灯 数据就是灯组号 0x00表示灯组0x01，以此类推 0xFF表示所有灯组，如果是选择了全彩灯，1-8位bit数据部分保持不变 低8位表示亮度数据并固定 在0x2F-0x4F
     */
    public void addRemoteBasic(String dstAddr, int key, String rmtAddr, int method, int data) {
        // Only para[0] is set, from the low byte of data. Per the Javadoc, 0xFF in that byte
        // stands for all lamp groups.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x00;
        msg.ack=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        remote_key_item_t.op=(byte)method;
        remote_key_item_t.para[0]=(byte)data;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }


    /**
     * 添加远控-定时
     *
     * @param dstAddr       目标设备地址
     * @param key           远控键值
     * @param rmtAddr       远控MAC地址
     * @param data          执行数据 如果是场景 数据就是场景号 如果是远控分组 数据就是地址 如果是控制 灯 数据就是灯组号 0x00表示灯组0x01，以此类推 0xFF表示所有灯组，如果是选择了全彩灯，1-8位bit数据部分保持不变 低8位表示亮度数据并固定 在0x2F-0x4F
     */
    public void addRemoteBasicForTimer(String dstAddr, int key, String rmtAddr, int method, int data) {
        // Unlike the previous overload, which keeps only the low byte of data, this one replaces
        // the whole para array with the array that ByteUtil.intToByteArray_Little builds from
        // data.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x00;
        msg.ack=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        remote_key_item_t.op=(byte)method;
        remote_key_item_t.para= ByteUtil.intToByteArray_Little(data);
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }


    /**
     * 添加远控器场景
     *
     * @param dstAddr
     * @param key
     * @param rmtAddr
     * @param method
     * @param data
     * @param highByte
     */
    public void addRemoteBasic(String dstAddr, int key, String rmtAddr, int method, int data, int highByte) {
        // Two-byte variant that stores the low byte of data in para[0] and the low byte of
        // highByte in para[1]. It carries the same precondition on para length as
        // executeRemoterWhiteLight.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x00;
        msg.ack=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        remote_key_item_t.op=(byte)method;

        remote_key_item_t.para[0]=(byte)data;
        remote_key_item_t.para[1]=(byte)highByte;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 删除远控
     *
     * @param deviceGroup 设备地址
     * @param key         远控键值
     * @param rmtAddr     远控MAC地址
     */
    public void deleteRemoteKey(String deviceGroup, int key, String rmtAddr) {
        // Deletion sends cmd and ack 0x01 and identifies the entry by device address, remote
        // address and key. op is not set, so it keeps its initial value.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x01;
        msg.ack=0x01;
        msg.dst=deviceGroup;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes= Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 远控器配置灯-设置倒计时
     *
     * @param dstAddress   目标组地址
     * @param groupAddress 远控器配置分组
     * @param countdown    倒计时间单位s
     */
    public void setCountDown(String dstAddress, String groupAddress, int countdown) {
        // The key is fixed at 0x12 and the op at 0x0C, and the countdown in seconds goes into para
        // through ByteUtil.intToByteArray_Little. The group address is converted the same way as
        // in bindGroup, through SmartPanelUtil.getMacBytes.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.dst=dstAddress;
        msg.cmd = 0x00;
        msg.ack= 0x00;
        REMOTE_KEY_ITEM_T remoteKeyItemT=new REMOTE_KEY_ITEM_T();
        byte[] macBytes= SmartPanelUtil.getMacBytes(groupAddress,null);
        remoteKeyItemT.rmtAddr=macBytes;
        remoteKeyItemT.key = 0x12;
        remoteKeyItemT.op = 0x0C;
        remoteKeyItemT.para=ByteUtil.intToByteArray_Little(countdown);
        msg.rmtkey = remoteKeyItemT;
        LogUtil.e("WicomRemoteControlClient-setCountDown-" + msg);
        sendMessage(msg);
    }

    /**
     * 添加远控定时
     *
     * @param dstAddr
     * @param method   执行方式
     * @param key      远控时间
     * @param rmtAddr
     * @param data0
     * @param data1    执行数据
     * @param time     定时时长
     */
    public void addRemoteTimer(String dstAddr, int method, int key, String rmtAddr, int data0, int data1, int time) {
        // ack is left at its default, unlike most add methods that set it to 0x00. data1 and time
        // each contribute only their low 8 bits, so a time of 300 is sent as 44.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();

        msg.cmd=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=  Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        remote_key_item_t.op=(byte)method;
        remote_key_item_t.para[0]=(byte)data1;
        remote_key_item_t.para[1]=(byte)time;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);

    }

    /**
     * 增加远控器倒计时
     *
     * @param dstAddr
     * @param key          远控键值
     * @param method       关或开
     * @param data0
     * @param countingDown
     */
    public void addRemoteCountdown(String dstAddr, int key, int method, int data0, int countingDown) {
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 添加远控分组
     *
     * @param dstAddr     目标设备地址
     * @param key         远控键值
     * @param groupAddress 远控地址
     */
    public void addRemoterGroup(String dstAddr, int key, String groupAddress) {
        // The group address travels in the rmtAddr slot with the given key. op and para keep their
        // initial values.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(groupAddress);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte) key;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 添加远控场景
     *
     * @param dstAddr
     * @param key
     * @param rmtAddr
     * @param scene   场景
     */
    public void addRemoteScene(String dstAddr, int key, String rmtAddr, int scene) {
        // Scene assignment always uses op 0x0B and puts the low byte of the scene number in
        // para[0]. For example, SCENE_WORK (125) is sent as 0x7D.
        SMVM_MLO_RMTKEY msg=new SMVM_MLO_RMTKEY();
        msg.cmd=0x00;
        msg.ack=0x00;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t = new REMOTE_KEY_ITEM_T();
        byte[] macBytes = Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte) key;
        remote_key_item_t.op=0x0B;
        remote_key_item_t.para[0]=(byte) scene;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    //执行彩光场景
    public void executeRemoterRgb(String dstAddr, int key, String rmtAddr, int ota, int data0) {
        // Unlike the other execute methods, this one sends cmd 0x07 to the caller's dstAddr rather
        // than to BRODE_ADDR. ack, op and para stay at their defaults.
        SMVM_MLO_RMTKEY msg = new SMVM_MLO_RMTKEY();
        msg.cmd = 0x07;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    //读取远控分组
    public void readRemoter(String dstAddr, int key, String rmtAddr) {
        // Read requests use cmd 0x02. Any SMVM_MLO_RMTKEY reply that arrives through
        // devicesResponse is reposted as a WiComRemoteEvent, and that is where a caller picks up
        // the result.
        SMVM_MLO_RMTKEY msg = new SMVM_MLO_RMTKEY();
        msg.cmd = 0x02;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        remote_key_item_t.key=(byte)key;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }


    /**
     * 删除设备指定的遥控配置
     *
     * @param dsrAddr
     * @param rmtAddr
     */
    public void deleteDeviceSingleRemoteConfigure(String dsrAddr, String rmtAddr) {
        // Sends a 0x01 delete naming the device and the remote address but no key. Its body
        // matches deleteRemoteConfigure.
        SMVM_MLO_RMTKEY msg = new SMVM_MLO_RMTKEY();
        msg.cmd = 0x01;
        msg.dst=dsrAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes=Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 删除设备的遥控配置
     *
     * @param rmtAddr
     */
    public void deleteDeviceConfigure(String rmtAddr) {
        // Here the single argument becomes the destination address, and the item carries no remote
        // address or key of its own.
        SMVM_MLO_RMTKEY msg = new SMVM_MLO_RMTKEY();
        msg.cmd = 0x01;
        msg.dst=rmtAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }


    /**
     * 删除远控配置
     *
     * @param dstAddr
     * @param rmtAddr
     */
    public void deleteRemoteConfigure(String dstAddr, String rmtAddr) {
        // Builds the same cmd 0x01 frame as deleteDeviceSingleRemoteConfigure from the same two
        // inputs.
        SMVM_MLO_RMTKEY msg = new SMVM_MLO_RMTKEY();
        msg.cmd = 0x01;
        msg.dst=dstAddr;
        REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
        byte[] macBytes= Utils.toByteArray(rmtAddr);
        remote_key_item_t.rmtAddr=macBytes;
        msg.rmtkey=remote_key_item_t;
        sendMessage(msg);
    }

    /**
     * 获取设备类型
     */
    @Override
    public byte getType() {
        // Device type 4. The parser's getDeviceType returns this same value, so the two always
        // agree.
        return 4;
    }

    /**
     * 设备解析器
     *
     * @param version
     * @return
     */
    @Override
    public WiComParseUtil.CustomParser psrser(String version) {
        return null;
    }


    /**
     * Defines the byte layout of remote-key frames in both directions: an outgoing frame for
     * opcode 0x2A and an incoming one for opcode 0x2B.
     */
    WiComParseUtil.CustomParser mCustomParser = new WiComParseUtil.CustomParser() {

        @Override
        protected byte getDeviceType() {
            return WiComRemoteControlClient.this.getType();
        }

        @Override
        protected Raw customParser(Raw.Head mHead, WiComParseUtil.ByteReceive byteReceive) {
            // Incoming frames with opcode 0x2B are read strictly in the order cmd, ack, six
            // address bytes, key, op. That gives ten bytes after the head, and para is not read
            // back. Any other opcode yields null.
            if (mHead.opCode== 0x2B){
                SMVM_MLO_RMTKEY msg = new SMVM_MLO_RMTKEY();
                msg.copyHead(mHead);
                msg.cmd = byteReceive.get(); //getMessageId 三个方法 get 或者getShort getInt 或者 getBytes
                msg.ack = byteReceive.get();
                REMOTE_KEY_ITEM_T remote_key_item_t=new REMOTE_KEY_ITEM_T();
                // The remote address is read as a fixed six bytes, the same length as BRODE_ADDR,
                // and the key and op offsets depend on that length.
                byte[] rmtAddr=  byteReceive.get(new byte[6]);

                remote_key_item_t.rmtAddr=rmtAddr;
                remote_key_item_t.key=byteReceive.get();
                remote_key_item_t.op=byteReceive.get();
                msg.rmtkey = remote_key_item_t;
                return msg;
            } else {
                return null;
            }
        }

        @Override
        protected void customParser(Raw msg, WiComParseUtil.ByteSent byteSent) {
            // Outgoing 0x2A frames are written as cmd, ack, rmtAddr, key, op, para, mirroring the
            // read order plus para. The cast assumes every 0x2A message is an SMVM_MLO_RMTKEY with
            // rmtkey set, and every command method in this class sets rmtkey before sending.
            if (msg.opCode== 0x2A){ //发送数据byteSent
                SMVM_MLO_RMTKEY sendMessage= (SMVM_MLO_RMTKEY) msg;
                byteSent.put(sendMessage.cmd); //putMessageid 三个方法 put 或者putShort put或者Int 或者 putBytes
                byteSent.put(sendMessage.ack);
                byteSent.put(sendMessage.rmtkey.rmtAddr);
                byteSent.put(sendMessage.rmtkey.key);
                byteSent.put(sendMessage.rmtkey.op);
                byteSent.put(sendMessage.rmtkey.para);
            }

        }
    };

}
