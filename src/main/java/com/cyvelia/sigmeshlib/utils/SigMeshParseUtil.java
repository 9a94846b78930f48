/*
 * Converts between the byte payloads of vendor mesh messages and typed Raw beans, in both
 * directions. Incoming messages go to parser(VendorModelMessageStatus), which copies the
 * parameters into a shared little-endian buffer, resolves the opcode and reads the fields of the
 * matching bean in wire order; an unknown opcode or any exception gives null. Outgoing beans go to
 * parser(Raw), which writes the fields selected by raw.opCode into a second shared buffer, and
 * put() copies the written bytes into a new array. Both parsers are synchronized on the class
 * because they reuse the static buffers between calls. Small helpers pack and split bytes that
 * hold a 1-bit flag and a 7-bit value, add zero terminators to strings and split ints into bytes.
 */
package com.cyvelia.sigmeshlib.utils;

import android.util.Log;

import com.cyvelia.sigmeshlib.bean.MK_ACK_TIMEZONE;
import com.cyvelia.sigmeshlib.bean.MK_ALARM_PARAM;
import com.cyvelia.sigmeshlib.bean.MK_CFG_GRP_IDX_PARAM;
import com.cyvelia.sigmeshlib.bean.MK_MARQ_DIY_PARA;
import com.cyvelia.sigmeshlib.bean.MK_OP_RMTKEY_CONTROL;
import com.cyvelia.sigmeshlib.bean.MK_RHYTHM_SENS_PARA;
import com.cyvelia.sigmeshlib.bean.MK_RMTKEY_PARA;
import com.cyvelia.sigmeshlib.bean.MK_SCENE_PARAM;
import com.cyvelia.sigmeshlib.bean.MK_SET_TIMEZONE;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_EFFECT;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC_CFG;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_MUSIC_V2;
import com.cyvelia.sigmeshlib.bean.MO_ONOFF_SCENE;
import com.cyvelia.sigmeshlib.bean.NEW_MK_WIFICFG_PARA;
import com.cyvelia.sigmeshlib.bean.NEW_SMVM_MLO_EFFECT_PARAM;
import com.cyvelia.sigmeshlib.bean.NEW_SMVM_MLO_UPDATE_PARAM;
import com.cyvelia.sigmeshlib.bean.Raw;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_UPDATE_PROGRESS;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ACK_DEVINFO;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_CLR_CFG_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONOFF_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ONSTATE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SCENE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SYNCTIME_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_SYNCTIME_SIMPLE_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_TIMER_PARAM;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import no.nordicsemi.android.mesh.transport.VendorModelMessageStatus;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

/**
 * All members are static, so no instance is needed.
 */
public class SigMeshParseUtil {
    private static final String TAG = "SigMeshParseUtil";
    /**
     * Little-endian order means every getShort, getInt, putShort and putInt in this class treats
     * the first byte on the wire as the lowest, so bytes 34 12 read as the short 0x1234. Each
     * incoming parse reuses this buffer, so its contents are valid only until the next call.
     */
    public static final ByteBuffer BYTE_BUFFER_RECEIVE = ByteBuffer.allocate(220).order(ByteOrder.LITTLE_ENDIAN);  // 定义最大有效负载长度， 直接设220， 防止越界。
    /**
     * Outgoing counterpart: it is reset at the start of each encode and drained by put(), and the
     * synchronized parser(Raw) keeps concurrent encodes from mixing their bytes.
     */
    public static final ByteBuffer BYTE_BUFFER_SENT = ByteBuffer.allocate(220).order(ByteOrder.LITTLE_ENDIAN);  // 定义最大有效负载长度， 直接设220， 防止越界。

    public static final byte[] cache = new byte[220];

    /**
     * Sets the header fields shared by decoded beans. The payload field receives the reference it
     * is given, not a copy.
     */
    private static void put(Raw raw, int opCode, byte[] palyLoad, int srcAddress) {
        raw.opCode = opCode; // 操作码
        raw.palyLoad = palyLoad; // 有效负载
        raw.srcAddress = srcAddress; // 源地址
    }


    /**
     * 解析数据
     */
    public static synchronized Raw parser(VendorModelMessageStatus status) {
        // Any runtime exception inside a case is caught below and turns into a null result. This
        // includes BufferUnderflowException when the payload is shorter than the layout being
        // read, and BufferOverflowException when it is longer than 220 bytes.
        try {

            // clear() resets the position and the limit but does not zero the bytes. The flip
            // after the put limits reads to exactly this payload, so bytes left over from an
            // earlier, longer message cannot be read.
            BYTE_BUFFER_RECEIVE.clear();

            int modelId = status.getModelIdentifier();
            int opCode = 0;
            // Model identifier 65535 keeps the opcode as reported, while any other model passes it
            // through Utils.opcde first. The case labels below are compared with the resulting
            // value.
            if (modelId != 65535) {
                opCode = Utils.opcde(status.getOpCode());
            } else {
                opCode = status.getOpCode();
            }
            // The same array both fills the buffer and is stored on the result through put(Raw,
            // ...).
            byte[] palyLoad = status.getParameters();
            int srcao = status.getSrc();
            BYTE_BUFFER_RECEIVE.put(palyLoad);
            BYTE_BUFFER_RECEIVE.flip();
            Log.e(TAG, "响应->" + " receive-data " + ",opcde:" + opCode + " ,parameters: " + MeshParserUtils.bytesToHex(palyLoad, false));

            // Each case reads its fields in wire order, so moving a single get shifts every field
            // after it. Cases return directly, so an opcode with no case leaves the switch and the
            // method returns null.
            switch (opCode) {
                // This case, MK_ACK_TIMEZONE, MK_ACK_RMTKEY_CONTROL and MK_ACK_RHYTHM_SENSITIV do
                // not call put, so their results are not given the opcode, payload or source
                // address.
                case Raw.MK_ACK_CFG_GRP_IDX: {
                    MK_CFG_GRP_IDX_PARAM mk_cfg_grp_idx_param = new MK_CFG_GRP_IDX_PARAM();
                    // Layout is a 2-byte little-endian address followed by two single bytes, 4
                    // bytes in total.
                    mk_cfg_grp_idx_param.addr = BYTE_BUFFER_RECEIVE.getShort();
                    mk_cfg_grp_idx_param.idx = BYTE_BUFFER_RECEIVE.get();
                    mk_cfg_grp_idx_param.total = BYTE_BUFFER_RECEIVE.get();
                    return mk_cfg_grp_idx_param;
                }
                case Raw.SMVM_MANKA_LIGHT_ACK_ONOFF: { // 上报灯珠状态
                    SMVM_MLA_LIGHT_STATE smvm_mla_light_state = new SMVM_MLA_LIGHT_STATE();
                    put(smvm_mla_light_state, opCode, palyLoad, srcao);
                    // Eight consecutive single bytes, so the payload needs at least 8 bytes.
                    smvm_mla_light_state.stat = BYTE_BUFFER_RECEIVE.get();
                    smvm_mla_light_state.lum = BYTE_BUFFER_RECEIVE.get();
                    smvm_mla_light_state.ct_red = BYTE_BUFFER_RECEIVE.get();
                    smvm_mla_light_state.green = BYTE_BUFFER_RECEIVE.get();
                    smvm_mla_light_state.blue = BYTE_BUFFER_RECEIVE.get();
                    smvm_mla_light_state.scene = BYTE_BUFFER_RECEIVE.get();
                    smvm_mla_light_state.effect = BYTE_BUFFER_RECEIVE.get();
                    smvm_mla_light_state.alarm = BYTE_BUFFER_RECEIVE.get();
                    // isIot is set only for model 65535, the same condition that skipped opcode
                    // conversion above.
                    if (modelId == 65535) {
                        smvm_mla_light_state.isIot = true;
                    }
                    return smvm_mla_light_state;
                }
                case Raw.SMVM_MANKA_LIGHT_ACK_UPPROG:  // 上报版本和升级进度
                    SMVM_MLA_UPDATE_PROGRESS smvm_mla_update_progress = new SMVM_MLA_UPDATE_PROGRESS();
                    put(smvm_mla_update_progress, opCode, palyLoad, srcao);
                    // Layout is one progress byte followed by seven version bytes, 8 bytes in
                    // total.
                    byte[] buf = new byte[7];
                    smvm_mla_update_progress.progress = BYTE_BUFFER_RECEIVE.get();
                    BYTE_BUFFER_RECEIVE.get(buf);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("V");
                    // Each version byte is appended as a signed decimal followed by a dot, except
                    // that a nonzero last byte gets no dot. For example {1,2,3,4,5,6,7} gives
                    // V1.2.3.4.5.6.7, while {1,2,3,0,0,0,0} gives V1.2.3.0.0.0.0. with a trailing
                    // dot.
                    for (int i = 0; i < buf.length; i++) {
                        stringBuilder.append(buf[i]);
                        if (i == (buf.length - 1) && buf[i] != 0) {
                            continue;
                        }
                        stringBuilder.append(".");
                    }
                    String content = stringBuilder.toString();
                    Log.e(TAG, "parser: " + content);
                    smvm_mla_update_progress.ver = content;
                    return smvm_mla_update_progress;
                case Raw.SMVM_MANKA_LIGHT_ACK_ON_STATE: // 上报开关机状态
                    SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param = new SMVM_MLO_ONSTATE_PARAM();
                    put(smvm_mlo_onstate_param, opCode, palyLoad, srcao);
                    // Nine single bytes in a fixed order, read exactly as parser(Raw) writes them
                    // for SMVM_MANKA_LIGHT_OP_ON_STATE.
                    smvm_mlo_onstate_param.cmd = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.ack = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.mode = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.lum = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.ct = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.rgblum = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.red = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.green = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_onstate_param.blue = BYTE_BUFFER_RECEIVE.get();
                    return smvm_mlo_onstate_param;
                case Raw.SMVM_MANKA_LIGHT_ACK_CLR_CFG:// 已被清除配置
                    SMVM_MLO_CLR_CFG_PARAM smvm_mlo_clr_cfg_param = new SMVM_MLO_CLR_CFG_PARAM();
                    put(smvm_mlo_clr_cfg_param, opCode, palyLoad, srcao);
                    // Only cmd and ack are read, and any bytes after them are ignored.
                    smvm_mlo_clr_cfg_param.cmd = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_clr_cfg_param.ack = BYTE_BUFFER_RECEIVE.get();
                    return smvm_mlo_clr_cfg_param;
                case Raw.SMVM_MANKA_LIGHT_ACK_UPDATE: // 上报所处于哪个模式
                    NEW_SMVM_MLO_UPDATE_PARAM param = new NEW_SMVM_MLO_UPDATE_PARAM();
                    put(param, opCode, palyLoad, srcao);
                    // Three single bytes: cmd, ack and mode.
                    param.cmd = BYTE_BUFFER_RECEIVE.get();
                    param.ack = BYTE_BUFFER_RECEIVE.get();
                    param.mode = BYTE_BUFFER_RECEIVE.get();
                    return param;
                case Raw.MK_ACK_TIMEZONE:
                    MK_ACK_TIMEZONE mk_ack_timezone = new MK_ACK_TIMEZONE();
                    // Two single bytes, read without any header byte in front of them.
                    mk_ack_timezone.zone_id = BYTE_BUFFER_RECEIVE.get();
                    mk_ack_timezone.led_state = BYTE_BUFFER_RECEIVE.get();
                    return mk_ack_timezone;
                case Raw.SMVM_MANKA_LIGHT_ACK_SYNCTIME: { // 同步时间
                    SMVM_MLO_SYNCTIME_PARAM smvm_mlo_synctime_param = new SMVM_MLO_SYNCTIME_PARAM();
                    put(smvm_mlo_synctime_param, opCode, palyLoad, srcao);
                    // utc0 is the first 4 bytes read as a little-endian int, and the next int
                    // packs two fields.
                    smvm_mlo_synctime_param.utc0 = BYTE_BUFFER_RECEIVE.getInt();
                    int usAndAck = BYTE_BUFFER_RECEIVE.getInt();
                    // The low 24 bits are us and the top byte is cmd_ack. For example, bytes 10 27
                    // 00 01 read as 0x01002710, which gives us = 10000 and cmd_ack = 1.
                    smvm_mlo_synctime_param.us = (0x00FFFFFF & usAndAck);
                    smvm_mlo_synctime_param.cmd_ack = (byte) (usAndAck >> 24);
                    return smvm_mlo_synctime_param;
                }
                case Raw.SMVM_MANKA_LIGHT_ACK_WIFICFG: // 获取WiFi信息
                    NEW_MK_WIFICFG_PARA new_mk_wificfg_para = new NEW_MK_WIFICFG_PARA();
                    put(new_mk_wificfg_para, opCode, palyLoad, srcao);
                    new_mk_wificfg_para.cmd = BYTE_BUFFER_RECEIVE.get();
                    new_mk_wificfg_para.ack = BYTE_BUFFER_RECEIVE.get();
                    // When cmd is 0, the message ends after cmd and ack, so only those two fields
                    // are filled.
                    if (new_mk_wificfg_para.cmd == 0) {
                        return new_mk_wificfg_para;
                    }
                    // Otherwise two reserved bytes and a 4-byte nid follow, which puts the ssid at
                    // offset 8.
                    new_mk_wificfg_para.rsvd_1 = BYTE_BUFFER_RECEIVE.get();
                    new_mk_wificfg_para.rsvd_2 = BYTE_BUFFER_RECEIVE.get();
                    new_mk_wificfg_para.nid = BYTE_BUFFER_RECEIVE.getInt();
                    byte[] sz = new byte[100];
                    // The ssid is read byte by byte up to its zero terminator, for at most 100
                    // bytes. The terminator is consumed, so the password starts right after it. A
                    // zero first byte returns with ssid and pass unset, and if no zero appears
                    // within 100 bytes the loop ends with ssid unset.
                    for (int i = 0; i < 100; i++) {
                        byte ssidByte = BYTE_BUFFER_RECEIVE.get();
                        if (ssidByte != 0) {
                            sz[i] = ssidByte;
                            continue;
                        }
                        if (i == 0) {
                            return new_mk_wificfg_para;
                        }
                        byte[] ssid = new byte[i];
                        System.arraycopy(sz, 0, ssid, 0, i);
                        // new String decodes with the platform default charset.
                        new_mk_wificfg_para.ssid = new String(ssid);
                        break;
                    }
                    byte[] ssz = new byte[100];

                    // Same scan for the password. An empty password, meaning a zero first byte,
                    // leaves pass unset but the bean is still returned.
                    for (int j = 0; j < 100; j++) {
                        byte passByte = BYTE_BUFFER_RECEIVE.get();
                        if (passByte != 0) {
                            ssz[j] = passByte;
                            continue;
                        }
                        if (j == 0) {
                            break;
                        }
                        byte[] pass = new byte[j];
                        System.arraycopy(ssz, 0, pass, 0, j);
                        new_mk_wificfg_para.pass = new String(pass);
                        break;
                    }
                    return new_mk_wificfg_para;
                case Raw.SMVM_MANKA_LIGHT_ACK_DEVINFO:
                    SMVM_MLO_ACK_DEVINFO smvm_mlo_ack_devinfo = new SMVM_MLO_ACK_DEVINFO();
                    put(smvm_mlo_ack_devinfo, opCode, palyLoad, srcao);
                    // The first 16 bytes become sn, decoded with the default charset. Zero padding
                    // bytes remain in the string as NUL characters.
                    byte[] buf2 = new byte[16];
                    BYTE_BUFFER_RECEIVE.get(buf2);
                    String head = new String(buf2);
                    smvm_mlo_ack_devinfo.sn = head;
                    // getInt reads little-endian and intToByteArray splits big-endian, so the four
                    // bytes come out in reverse wire order. For example, wire bytes 31 32 33 34
                    // become "4321" and then V4.3.2.1.
                    byte[] buffer = intToByteArray(BYTE_BUFFER_RECEIVE.getInt());
                    char[] chars = new String(buffer).toCharArray();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("V");
                    // Every character except the last is followed by a dot.
                    for (int i = 0; i < chars.length; i++) {
                        stringBuilder2.append(chars[i]);
                        if (i == (chars.length - 1)) {
                            continue;
                        }
                        stringBuilder2.append(".");
                    }
                    String content2 = stringBuilder2.toString();
                    Log.e(TAG, "parser: " + content2);
                    smvm_mlo_ack_devinfo.ver = content2;

                    // A second version is read into ver1 only when bytes remain after the first
                    // 20. It is formatted the same way.
                    if (BYTE_BUFFER_RECEIVE.hasRemaining()) {
                        buffer = intToByteArray(BYTE_BUFFER_RECEIVE.getInt());
                        chars = new String(buffer).toCharArray();
                        stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("V");
                        for (int i = 0; i < chars.length; i++) {
                            stringBuilder2.append(chars[i]);
                            if (i == (chars.length - 1)) {
                                continue;
                            }
                            stringBuilder2.append(".");
                        }
                        content2 = stringBuilder2.toString();
                        Log.e(TAG, "parser: " + content2);
                        smvm_mlo_ack_devinfo.ver1 = content2;
                    }
                    return smvm_mlo_ack_devinfo;
                case Raw.SMVM_MANKA_LIGHT_ACK_EFFECT: { // 上报效果
                    NEW_SMVM_MLO_EFFECT_PARAM new_smvm_mlo_effect_param = new NEW_SMVM_MLO_EFFECT_PARAM();
                    put(new_smvm_mlo_effect_param, opCode, palyLoad, srcao);
                    // Six single header bytes, followed by pnt groups of four bytes.
                    new_smvm_mlo_effect_param.cmd = BYTE_BUFFER_RECEIVE.get();
                    new_smvm_mlo_effect_param.ack = BYTE_BUFFER_RECEIVE.get();
                    new_smvm_mlo_effect_param.id = BYTE_BUFFER_RECEIVE.get();
                    new_smvm_mlo_effect_param.mode = BYTE_BUFFER_RECEIVE.get();
                    new_smvm_mlo_effect_param.speed = BYTE_BUFFER_RECEIVE.get();
                    new_smvm_mlo_effect_param.pnt = BYTE_BUFFER_RECEIVE.get();
                    // pnt is a signed byte, so a stored value of 0x80 or more is negative and the
                    // loop adds no points. For example, pnt = 3 reads 12 more bytes, for 18 in
                    // total.
                    for (int i = 0; i < new_smvm_mlo_effect_param.pnt; i++) {
                        NEW_SMVM_MLO_EFFECT_PARAM.rgblc rgblc = new NEW_SMVM_MLO_EFFECT_PARAM.rgblc();
                        rgblc.lum = BYTE_BUFFER_RECEIVE.get();
                        rgblc.red_lum = BYTE_BUFFER_RECEIVE.get();
                        rgblc.green_ct = BYTE_BUFFER_RECEIVE.get();
                        rgblc.blue = BYTE_BUFFER_RECEIVE.get();
                        new_smvm_mlo_effect_param.rgblc.add(rgblc);
                    }
                    return new_smvm_mlo_effect_param;
                }
                case Raw.SMVM_MANKA_LIGHT_ACK_TIMER://同步定时器
                    SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param = new SMVM_MLO_TIMER_PARAM();
                    put(smvm_mlo_timer_param, opCode, palyLoad, srcao);
                    // trigger is a 4-byte little-endian int followed by three single bytes, 7
                    // bytes in total.
                    smvm_mlo_timer_param.trigger = BYTE_BUFFER_RECEIVE.getInt();
                    smvm_mlo_timer_param.cmd = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_timer_param.ack = BYTE_BUFFER_RECEIVE.get();
                    smvm_mlo_timer_param.func = BYTE_BUFFER_RECEIVE.get();
                    return smvm_mlo_timer_param;
                case Raw.MK_ACK_RMTKEY:
                    MK_RMTKEY_PARA mk_rmtkey_para = new MK_RMTKEY_PARA();
                    put(mk_rmtkey_para, opCode, palyLoad, srcao);
                    mk_rmtkey_para.cmd = BYTE_BUFFER_RECEIVE.get();
                    mk_rmtkey_para.ack = BYTE_BUFFER_RECEIVE.get();
                    // The 12-byte key block (a 6-byte mac, key, op and a 4-byte para) is read only
                    // if anything follows cmd and ack. A partial block throws, and the method then
                    // returns null.
                    if (BYTE_BUFFER_RECEIVE.hasRemaining()) {
                        byte[] mac = new byte[6];
                        BYTE_BUFFER_RECEIVE.get(mac);
                        mk_rmtkey_para.rmtkey.mac = mac;
                        mk_rmtkey_para.rmtkey.key = BYTE_BUFFER_RECEIVE.get();
                        mk_rmtkey_para.rmtkey.op = BYTE_BUFFER_RECEIVE.get();
                        byte[] para = new byte[4];
                        BYTE_BUFFER_RECEIVE.get(para);
                        mk_rmtkey_para.rmtkey.para = para;
                    }
                    // Four more ints, 16 bytes, are read only if bytes still remain after the key
                    // block.
                    if (BYTE_BUFFER_RECEIVE.hasRemaining()) {
                        mk_rmtkey_para.rmtkey.lux = BYTE_BUFFER_RECEIVE.getInt();
                        mk_rmtkey_para.rmtkey.pir = BYTE_BUFFER_RECEIVE.getInt();
                        mk_rmtkey_para.rmtkey.keep = BYTE_BUFFER_RECEIVE.getInt();
                        mk_rmtkey_para.rmtkey.delay = BYTE_BUFFER_RECEIVE.getInt();
                    }
                    return mk_rmtkey_para;
                case Raw.MK_ACK_RMTKEY_CONTROL:
                    MK_OP_RMTKEY_CONTROL mk_op_rmtkey_control = new MK_OP_RMTKEY_CONTROL();
                    // Four single bytes, the same layout parser(Raw) writes for
                    // MK_OP_RMTKEY_CONTROL.
                    mk_op_rmtkey_control.cmd = BYTE_BUFFER_RECEIVE.get();
                    mk_op_rmtkey_control.ack = BYTE_BUFFER_RECEIVE.get();
                    mk_op_rmtkey_control.mode = BYTE_BUFFER_RECEIVE.get();
                    mk_op_rmtkey_control.count = BYTE_BUFFER_RECEIVE.get();
                    return mk_op_rmtkey_control;
                case Raw.MK_ACK_RHYTHM_SENSITIV: {
                    MK_RHYTHM_SENS_PARA mk_rhythm_sens_para = new MK_RHYTHM_SENS_PARA();
                    // Three single bytes: cmd, ack and value.
                    mk_rhythm_sens_para.cmd = BYTE_BUFFER_RECEIVE.get();
                    mk_rhythm_sens_para.ack = BYTE_BUFFER_RECEIVE.get();
                    mk_rhythm_sens_para.value = BYTE_BUFFER_RECEIVE.get();
                    return mk_rhythm_sens_para;
                }
                case Raw.MK_ACK_GRP_DIY: {
                    MK_MARQ_DIY_PARA mk_marq_diy_para = new MK_MARQ_DIY_PARA();
                    put(mk_marq_diy_para, opCode, palyLoad, srcao);
                    // Eleven single header bytes come first, then pnt four-byte points as in the
                    // effect case. total and curr arrive here as two separate bytes.
                    mk_marq_diy_para.cmd = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.ack = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.total = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.curr = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.id = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.lum = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.speed = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.mode = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.run_mode = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.seg_len = BYTE_BUFFER_RECEIVE.get();
                    mk_marq_diy_para.pnt = BYTE_BUFFER_RECEIVE.get();
                    for (int i = 0; i < mk_marq_diy_para.pnt; i++) {
                        MK_MARQ_DIY_PARA.rgblc rgblc = new MK_MARQ_DIY_PARA.rgblc();
                        rgblc.lum = BYTE_BUFFER_RECEIVE.get();
                        rgblc.red_lum = BYTE_BUFFER_RECEIVE.get();
                        rgblc.green_ct = BYTE_BUFFER_RECEIVE.get();
                        rgblc.blue = BYTE_BUFFER_RECEIVE.get();
                        mk_marq_diy_para.rgblc.add(rgblc);
                    }
                    return mk_marq_diy_para;
                }
                case Raw.SMVM_MANKA_LIGHT_ACK_ALARM: { //闹钟
                    MK_ALARM_PARAM mk_alarm_param = new MK_ALARM_PARAM();
                    put(mk_alarm_param, opCode, palyLoad, srcao);
                    // The entry count is the payload length divided by 7, rounded down. After the
                    // single cmd_ack byte, each entry takes 7 bytes. For example, a 15-byte
                    // payload gives a count of 2 and reads 1 + 2 × 7 = 15 bytes.
                    int count = BYTE_BUFFER_RECEIVE.limit() / 7;
                    mk_alarm_param.cmd_ack = BYTE_BUFFER_RECEIVE.get();
                    for (int i = 0; i < count; i++) {
                        MK_ALARM_PARAM.manka_alarm_t manka_alarm_t = new MK_ALARM_PARAM.manka_alarm_t();
                        manka_alarm_t.enter = BYTE_BUFFER_RECEIVE.getShort();
                        manka_alarm_t.exit = BYTE_BUFFER_RECEIVE.getShort();
                        // The flag byte holds enable in its top bit and id in the low seven bits.
                        // For example, 0x85 gives the string 10000101, so enable is true and id is
                        // 5.
                        String enableAndIdBits = getBinaryStrFromByte((byte) (BYTE_BUFFER_RECEIVE.get() & 0xFF));
                        manka_alarm_t.id = (byte) Integer.parseInt(enableAndIdBits.substring(1, 8), 2);
                        manka_alarm_t.enable = (Integer.parseInt(enableAndIdBits.substring(0, 1), 2) == 1);
                        manka_alarm_t.func = BYTE_BUFFER_RECEIVE.get();
                        manka_alarm_t.repeat = (byte) (BYTE_BUFFER_RECEIVE.get() & 0xFF);
                        mk_alarm_param.alm.add(manka_alarm_t);
                    }
                    Log.e(TAG, "  MK_ALARM_PARAM ,param:" + mk_alarm_param);
                    return mk_alarm_param;
                }
                // Matched on the literal opcode 19. Layout is cmd and ack followed by scene
                // entries.
                case 19: { //场景

                    MK_SCENE_PARAM mk_scene_param = new MK_SCENE_PARAM();
                    ArrayList<MK_SCENE_PARAM.manka_scene_t> scn = mk_scene_param.scn;
                    put(mk_scene_param, opCode, palyLoad, srcao);
                    // The count is the payload length divided by 7, rounded down, and is computed
                    // before any byte is read. Each entry below consumes six bytes.
                    int count = BYTE_BUFFER_RECEIVE.limit() / 7;
                    mk_scene_param.cmd = BYTE_BUFFER_RECEIVE.get();
                    mk_scene_param.ack = BYTE_BUFFER_RECEIVE.get();
                    for (int i = 0; i < count; i++) {
                        // manka_scene_t is an inner class, so each entry is created through a
                        // fresh outer MK_SCENE_PARAM, and only the inner object is kept.
                        MK_SCENE_PARAM.manka_scene_t manka_scene_t = new MK_SCENE_PARAM().new manka_scene_t();
                        manka_scene_t.id = BYTE_BUFFER_RECEIVE.get();
                        // The top bit of this byte is eft and the low seven bits are lum. They are
                        // split with the same binary-string helper used for alarms.
                        String content3 = getBinaryStrFromByte(BYTE_BUFFER_RECEIVE.get());
                        manka_scene_t.lum = (byte) Integer.parseInt(content3.substring(1, 8), 2);
                        manka_scene_t.eft = (Integer.parseInt(content3.substring(0, 1), 2) == 1);
                        manka_scene_t.ct_speed = BYTE_BUFFER_RECEIVE.get();
                        manka_scene_t.red_main = BYTE_BUFFER_RECEIVE.get();
                        manka_scene_t.green_sub = BYTE_BUFFER_RECEIVE.get();
                        manka_scene_t.blue = BYTE_BUFFER_RECEIVE.get();
                        scn.add(manka_scene_t);
                    }
                    return mk_scene_param;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // The stack trace is only printed. Callers get null, the same result as for an unknown
            // opcode.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes raw into a new payload array, with the layout chosen by raw.opCode. The cast in each
     * case throws ClassCastException if the object's class does not fit the opcode, and nothing
     * here catches it. An opcode with no case produces an empty array.
     */
    public static synchronized byte[] parser(Raw raw) { // 解析raw数据
        // Resetting the position to 0 makes each encode start at the first byte. Bytes left past
        // the new write position are never returned, because put() flips at the current position.
        BYTE_BUFFER_SENT.clear();
        int opcode = raw.opCode;
        Log.e(TAG, "opcode: " + opcode);
        switch (opcode) {

            case Raw.SMVM_MANKA_LIGHT_OP_UPDATE: // 切换模式
                NEW_SMVM_MLO_UPDATE_PARAM param = (NEW_SMVM_MLO_UPDATE_PARAM)raw;
                // Three single bytes, mirroring the decode of SMVM_MANKA_LIGHT_ACK_UPDATE.
                BYTE_BUFFER_SENT.put(param.cmd);
                BYTE_BUFFER_SENT.put(param.ack);
                BYTE_BUFFER_SENT.put(param.mode);
                break;
            case Raw.MK_OP_RMTKEY_CONTROL: {//遥控器
                MK_OP_RMTKEY_CONTROL op_rmtkey_control = (MK_OP_RMTKEY_CONTROL) raw;
                // Four single bytes in the same order the decoder reads them.
                BYTE_BUFFER_SENT.put(op_rmtkey_control.cmd);
                BYTE_BUFFER_SENT.put(op_rmtkey_control.ack);
                BYTE_BUFFER_SENT.put(op_rmtkey_control.mode);
                BYTE_BUFFER_SENT.put(op_rmtkey_control.count);
                break;
            }
            case Raw.MK_OP_RHYTHM_SENSITIV: {
                MK_RHYTHM_SENS_PARA mk_rhythm_sens_para = (MK_RHYTHM_SENS_PARA) raw;
                BYTE_BUFFER_SENT.put(mk_rhythm_sens_para.cmd);
                BYTE_BUFFER_SENT.put(mk_rhythm_sens_para.ack);
                BYTE_BUFFER_SENT.put(mk_rhythm_sens_para.value);
                break;
            }
            case Raw.MK_OP_RMTKEY: {
                // Writes a fixed 30-byte layout: cmd, ack, a 6-byte mac, key, op, a 4-byte para
                // and four little-endian ints. mac and para are copied at their actual length, so
                // they must hold 6 and 4 bytes to keep the later fields in place.
                MK_RMTKEY_PARA para = (MK_RMTKEY_PARA) raw;
                BYTE_BUFFER_SENT.put(para.cmd);
                BYTE_BUFFER_SENT.put(para.ack);
                MK_RMTKEY_PARA.MK_RMTKEY_ITEM_T rmtkey = para.rmtkey;
                BYTE_BUFFER_SENT.put(rmtkey.mac);
                BYTE_BUFFER_SENT.put(rmtkey.key);
                BYTE_BUFFER_SENT.put(rmtkey.op);
                BYTE_BUFFER_SENT.put(rmtkey.para);
                BYTE_BUFFER_SENT.putInt(rmtkey.lux);
                BYTE_BUFFER_SENT.putInt(rmtkey.pir);
                BYTE_BUFFER_SENT.putInt(rmtkey.keep);
                BYTE_BUFFER_SENT.putInt(rmtkey.delay);
                break;
            }
            case Raw.MK_SET_TIMEZONE: {
                MK_SET_TIMEZONE set_timezone = (MK_SET_TIMEZONE) raw;
                // Three single bytes: cmd, zone_id and led_state.
                BYTE_BUFFER_SENT.put(set_timezone.cmd);
                BYTE_BUFFER_SENT.put(set_timezone.zone_id);
                BYTE_BUFFER_SENT.put(set_timezone.led_state);
                break;
            }
            case Raw.MK_OP_CFG_GRP_IDX: {
                MK_CFG_GRP_IDX_PARAM mk_cfg_grp_idx_param = (MK_CFG_GRP_IDX_PARAM) raw;
                // The address goes out low byte first because the buffer is little-endian.
                BYTE_BUFFER_SENT.putShort(mk_cfg_grp_idx_param.addr);
                BYTE_BUFFER_SENT.put(mk_cfg_grp_idx_param.idx);
                BYTE_BUFFER_SENT.put(mk_cfg_grp_idx_param.total);
                break;
            }
            case Raw.MK_OP_GRP_DIY: {
                MK_MARQ_DIY_PARA mk_marq_diy_para = (MK_MARQ_DIY_PARA) raw;
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.cmd);
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.ack);
                // curr fills the high nibble and total the low one, because << binds tighter than
                // & and & binds tighter than |. For example, curr 2 and total 3 give 0x23. curr
                // must be at most 15, or its higher bits are lost in the byte cast.
                BYTE_BUFFER_SENT.put((byte) (mk_marq_diy_para.curr << 4 | mk_marq_diy_para.total & 0x0F));// 高四位当前包个数，低四位总的包个数
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.id);
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.lum);
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.speed);
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.mode);
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.run_mode);
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.seg_len);
                // pnt is written from its field, while the number of points written comes from
                // rgblc.size(), at 4 bytes each.
                BYTE_BUFFER_SENT.put(mk_marq_diy_para.pnt);
                for (int i = 0; i < mk_marq_diy_para.rgblc.size(); i++) {
                    MK_MARQ_DIY_PARA.rgblc rgblc = mk_marq_diy_para.rgblc.get(i);
                    BYTE_BUFFER_SENT.put(rgblc.lum);
                    BYTE_BUFFER_SENT.put(rgblc.red_lum);
                    BYTE_BUFFER_SENT.put(rgblc.green_ct);
                    BYTE_BUFFER_SENT.put(rgblc.blue);
                }
                break;
            }
            case Raw.SMVM_MANKA_LIGHT_OP_SYNCTIME_SIMPLE: {
                SMVM_MLO_SYNCTIME_SIMPLE_PARAM smvm_mlo_synctime_simple_param = (SMVM_MLO_SYNCTIME_SIMPLE_PARAM) raw;
                // Only the 4-byte utc0 is sent, with no microsecond or ack part.
                BYTE_BUFFER_SENT.putInt(smvm_mlo_synctime_simple_param.utc0);
                break;
            }
            case Raw.SMVM_MANKA_LIGHT_OP_WIFICFG: {
                NEW_MK_WIFICFG_PARA mk_wificfg_para = (NEW_MK_WIFICFG_PARA) raw;
                BYTE_BUFFER_SENT.put(mk_wificfg_para.cmd);
                // When cmd is 2, only the cmd byte is sent.
                if (mk_wificfg_para.cmd == 2) {
                    break;
                }

                // Otherwise ack, two reserved bytes and nid take 7 bytes, followed by five
                // zero-terminated strings in the order ssid, pass, region, host and name. getBytes
                // uses the default charset. A null string throws NullPointerException, and a total
                // over 220 bytes throws BufferOverflowException, because this method has no catch.
                BYTE_BUFFER_SENT.put(mk_wificfg_para.ack);
                BYTE_BUFFER_SENT.put(mk_wificfg_para.rsvd_1);
                BYTE_BUFFER_SENT.put(mk_wificfg_para.rsvd_2);
                BYTE_BUFFER_SENT.putInt(mk_wificfg_para.nid);
                byte[] sz = mk_wificfg_para.ssid.getBytes();
                byte[] pa = mk_wificfg_para.pass.getBytes();
                byte[] ssid = add0(sz);
                byte[] pass = add0(pa);
                Log.e(TAG, " ssid:" + Arrays.toString(ssid));
                BYTE_BUFFER_SENT.put(ssid);
                BYTE_BUFFER_SENT.put(pass);
                byte[] region = add0(mk_wificfg_para.region.getBytes());
                byte[] host = add0(mk_wificfg_para.host.getBytes());
                Log.e(TAG, " region:" + Arrays.toString(region));
                Log.e(TAG, " host:" + Arrays.toString(host));
                BYTE_BUFFER_SENT.put(region);
                BYTE_BUFFER_SENT.put(host);
                byte[] name = add0(mk_wificfg_para.name.getBytes());
                Log.e(TAG, " name:" + Arrays.toString(name));
                BYTE_BUFFER_SENT.put(name);

                break;
            }

            case Raw.SMVM_MANKA_LIGHT_OP_ON_STATE: {
                SMVM_MLO_ONSTATE_PARAM smvm_mlo_onstate_param = (SMVM_MLO_ONSTATE_PARAM) raw;
                // Nine single bytes, the same order the decoder reads for
                // SMVM_MANKA_LIGHT_ACK_ON_STATE.
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.cmd);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.ack);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.mode);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.lum);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.ct);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.rgblum);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.red);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.green);
                BYTE_BUFFER_SENT.put(smvm_mlo_onstate_param.blue);
                break;
            }

            case Raw.SMVM_MANKA_LIGHT_OP_CLR_CFG: {
                SMVM_MLO_CLR_CFG_PARAM smvm_mlo_clr_cfg_param = (SMVM_MLO_CLR_CFG_PARAM) raw;
                BYTE_BUFFER_SENT.put(smvm_mlo_clr_cfg_param.cmd);
                BYTE_BUFFER_SENT.put(smvm_mlo_clr_cfg_param.ack);
                // This makes the message 9 bytes in total.
                BYTE_BUFFER_SENT.put(new byte[7]);  // 后面预留的字节
                break;
            }

            case Raw.SMVM_MANKA_LIGHT_OP_DEVINFO:
                // The device info request carries no parameters, so the cleared buffer yields an
                // empty array.
                BYTE_BUFFER_SENT.clear();
                break;

            case Raw.SMVM_MANKA_LIGHT_OP_ONOFF:
                // The instanceof checks run in order, and the first match decides the layout: 8
                // bytes for MO_ONOFF_MUSIC, 6 for the V2 variant, 4 for MO_ONOFF_MUSIC_CFG and 6
                // for MO_ONOFF_EFFECT. Any other object is cast to SMVM_MLO_ONOFF_PARAM, which
                // throws if it is not one.
                if (raw instanceof MO_ONOFF_MUSIC) {
                    MO_ONOFF_MUSIC music = (MO_ONOFF_MUSIC) raw;
                    BYTE_BUFFER_SENT.put(music.func);
                    BYTE_BUFFER_SENT.put(music.lum1);
                    BYTE_BUFFER_SENT.put(music.idx1);
                    BYTE_BUFFER_SENT.put(music.lum2);
                    BYTE_BUFFER_SENT.put(music.idx2);
                    BYTE_BUFFER_SENT.put(music.lum3);
                    BYTE_BUFFER_SENT.put(music.idx3);
                    BYTE_BUFFER_SENT.put(music.mode);
                } else if (raw instanceof MO_ONOFF_MUSIC_V2) {
                    MO_ONOFF_MUSIC_V2 music = (MO_ONOFF_MUSIC_V2) raw;
                    BYTE_BUFFER_SENT.put(music.func);
                    BYTE_BUFFER_SENT.put(music.lum1);
                    BYTE_BUFFER_SENT.put(music.idx1);
                    BYTE_BUFFER_SENT.put(music.lum2);
                    BYTE_BUFFER_SENT.put(music.idx2);
                    BYTE_BUFFER_SENT.put(music.mode);
                } else if (raw instanceof MO_ONOFF_MUSIC_CFG) {
                    MO_ONOFF_MUSIC_CFG music = (MO_ONOFF_MUSIC_CFG) raw;
                    BYTE_BUFFER_SENT.put(music.func);
                    BYTE_BUFFER_SENT.put(music.run);
                    BYTE_BUFFER_SENT.put(music.buf_0);
                    BYTE_BUFFER_SENT.put(music.buf_1);
                } else if (raw instanceof MO_ONOFF_SCENE) {
                    MO_ONOFF_SCENE scene = (MO_ONOFF_SCENE) raw;
                    BYTE_BUFFER_SENT.put(scene.func);
                    BYTE_BUFFER_SENT.put(scene.id);
                    BYTE_BUFFER_SENT.put(scene.addrLow);
                    // rsvd and pts are written byte by byte at whatever length they have, so the
                    // message length follows these two arrays.
                    byte[] rsvd = scene.rsvd;
                    for (byte b : rsvd) {
                        BYTE_BUFFER_SENT.put(b);
                    }
                    byte[] pts = scene.pts;
                    for (byte b : pts) {
                        BYTE_BUFFER_SENT.put(b);
                    }
                } else if (raw instanceof MO_ONOFF_EFFECT) {
                    MO_ONOFF_EFFECT effect = (MO_ONOFF_EFFECT) raw;
                    BYTE_BUFFER_SENT.put(effect.func);
                    BYTE_BUFFER_SENT.put(effect.lum);
                    BYTE_BUFFER_SENT.put(effect.main);
                    BYTE_BUFFER_SENT.put(effect.sub);
                    BYTE_BUFFER_SENT.put(effect.speed);
                    BYTE_BUFFER_SENT.put(effect.addrLow);
                } else {
                    // Default layout: six single bytes ending with addrLow.
                    SMVM_MLO_ONOFF_PARAM smvm_mlo_onoff_param2 = (SMVM_MLO_ONOFF_PARAM) raw;
                    BYTE_BUFFER_SENT.put(smvm_mlo_onoff_param2.func);
                    BYTE_BUFFER_SENT.put(smvm_mlo_onoff_param2.lum);
                    BYTE_BUFFER_SENT.put(smvm_mlo_onoff_param2.ct_red);
                    BYTE_BUFFER_SENT.put(smvm_mlo_onoff_param2.green);
                    BYTE_BUFFER_SENT.put(smvm_mlo_onoff_param2.blue);
                    BYTE_BUFFER_SENT.put(smvm_mlo_onoff_param2.addrLow);
                }

                break;
            case Raw.SMVM_MANKA_LIGHT_OP_TIMER:
                SMVM_MLO_TIMER_PARAM smvm_mlo_timer_param = (SMVM_MLO_TIMER_PARAM) raw;
                // A 4-byte trigger and three single bytes are followed by two zero bytes, 9 bytes
                // in total.
                BYTE_BUFFER_SENT.putInt(smvm_mlo_timer_param.trigger);
                BYTE_BUFFER_SENT.put(smvm_mlo_timer_param.cmd);
                BYTE_BUFFER_SENT.put(smvm_mlo_timer_param.ack);
                BYTE_BUFFER_SENT.put(smvm_mlo_timer_param.func);
                BYTE_BUFFER_SENT.putShort((short) 0);
                break;
            case Raw.SMVM_MANKA_LIGHT_OP_EFFECT:
                NEW_SMVM_MLO_EFFECT_PARAM smvm_mlo_effect_param = (NEW_SMVM_MLO_EFFECT_PARAM) raw;
                BYTE_BUFFER_SENT.put(smvm_mlo_effect_param.cmd);
                BYTE_BUFFER_SENT.put(smvm_mlo_effect_param.ack);
                BYTE_BUFFER_SENT.put(smvm_mlo_effect_param.id);
                BYTE_BUFFER_SENT.put(smvm_mlo_effect_param.mode);
                BYTE_BUFFER_SENT.put(smvm_mlo_effect_param.speed);
                BYTE_BUFFER_SENT.put(smvm_mlo_effect_param.pnt);
                // The number of points written comes from rgblc.size(), at four bytes each,
                // regardless of the value of pnt.
                for (int i = 0; i < smvm_mlo_effect_param.rgblc.size(); i++) {
                    NEW_SMVM_MLO_EFFECT_PARAM.rgblc rgblc = smvm_mlo_effect_param.rgblc.get(i);
                    BYTE_BUFFER_SENT.put(rgblc.lum);
                    BYTE_BUFFER_SENT.put(rgblc.red_lum);
                    BYTE_BUFFER_SENT.put(rgblc.green_ct);
                    BYTE_BUFFER_SENT.put(rgblc.blue);
                }
                break;

            case Raw.SMVM_MANKA_LIGHT_OP_SCENE:
                // MK_SCENE_PARAM is sent as cmd and ack followed by six bytes per scene. The flag
                // byte is packed as the reverse of the decoder's split.
                if (raw instanceof MK_SCENE_PARAM) {
                    MK_SCENE_PARAM mk_scene_param = (MK_SCENE_PARAM) raw;
                    BYTE_BUFFER_SENT.put(mk_scene_param.cmd);
                    BYTE_BUFFER_SENT.put(mk_scene_param.ack);
                    for (int i = 0; i < mk_scene_param.scn.size(); i++) {
                        MK_SCENE_PARAM.manka_scene_t manka_scene_t = mk_scene_param.scn.get(i);
                        BYTE_BUFFER_SENT.put(manka_scene_t.id);
                        // eft goes into the top bit and lum into the low seven bits. For example,
                        // lum 100 with eft true gives 0xE4 = 228, which is written as the byte
                        // -28.
                        int anded = combineBit1And7(manka_scene_t.lum, manka_scene_t.eft);
                        Log.e(TAG, "1And7: " + anded + " | " + Integer.toHexString(anded));
                        BYTE_BUFFER_SENT.put((byte) anded);
                        BYTE_BUFFER_SENT.put(manka_scene_t.ct_speed);
                        BYTE_BUFFER_SENT.put(manka_scene_t.red_main);
                        BYTE_BUFFER_SENT.put(manka_scene_t.green_sub);
                        BYTE_BUFFER_SENT.put(manka_scene_t.blue);
                    }
                } else {
                    // Any other object is cast to SMVM_MLO_SCENE_PARAM and written as seven bytes
                    // per scene with no header, with cmd_ack repeated in each scene.
                    SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param2 = (SMVM_MLO_SCENE_PARAM) raw;
                    for (int i = 0; i < smvm_mlo_scene_param2.smvm_mlo_scene.size(); i++) {
                        SMVM_MLO_SCENE_PARAM.SMVM_MLO_SCENE scene = smvm_mlo_scene_param2.smvm_mlo_scene.get(i);
                        BYTE_BUFFER_SENT.put(scene.cmd_ack);
                        BYTE_BUFFER_SENT.put(scene.id);
                        BYTE_BUFFER_SENT.put(scene.red);
                        BYTE_BUFFER_SENT.put(scene.green);
                        BYTE_BUFFER_SENT.put(scene.blue);
                        BYTE_BUFFER_SENT.put(scene.lum);
                        BYTE_BUFFER_SENT.put(scene.ct);
                    }
                }
                break;
            case Raw.SMVM_MANKA_LIGHT_OP_ALARM: {
                // Only MK_ALARM_PARAM is encoded. Any other object leaves the buffer empty, and
                // the result is an empty array.
                if (raw instanceof MK_ALARM_PARAM) {
                    MK_ALARM_PARAM mk_alarm_param = (MK_ALARM_PARAM) raw;
                    BYTE_BUFFER_SENT.put(mk_alarm_param.cmd_ack);
                    // One cmd_ack byte is followed by 7 bytes per alarm, so n alarms give 1 + 7n
                    // bytes, which matches the decoder's count of the length divided by 7.
                    for (int i = 0; i < mk_alarm_param.alm.size(); i++) {
                        MK_ALARM_PARAM.manka_alarm_t manka_alarm_t = mk_alarm_param.alm.get(i);
                        BYTE_BUFFER_SENT.putShort(manka_alarm_t.enter);
                        BYTE_BUFFER_SENT.putShort(manka_alarm_t.exit);
                        int anded = combineBit1And7(manka_alarm_t.id, manka_alarm_t.enable);
                        Log.e(TAG, "1And7: " + anded + " | " + Integer.toHexString(anded));
                        BYTE_BUFFER_SENT.put((byte) anded);
                        BYTE_BUFFER_SENT.put(manka_alarm_t.func);
                        BYTE_BUFFER_SENT.put(manka_alarm_t.repeat);
                    }
                }
            }
            break;
            case Raw.SMVM_MANKA_LIGHT_OP_SYNCTIME:
                SMVM_MLO_SYNCTIME_PARAM smvm_mlo_synctime_param = (SMVM_MLO_SYNCTIME_PARAM) raw;
                // Packs cmd_ack into the top byte and us into the low 24 bits. For example,
                // cmd_ack 1 and us 10000 give 0x01002710, which is sent as 10 27 00 01 after the
                // 4-byte utc0. us is expected to fit in 24 bits, because any higher bits would OR
                // into the cmd_ack byte.
                int usAndAck = 0;
                usAndAck |= smvm_mlo_synctime_param.cmd_ack << 24;
                usAndAck |= smvm_mlo_synctime_param.us;
                BYTE_BUFFER_SENT.putInt(smvm_mlo_synctime_param.utc0);
                BYTE_BUFFER_SENT.putInt(usAndAck);
                break;

        }
        // The written bytes are copied out, so the returned array does not share storage with the
        // buffer.
        byte[] bytes = put();
        Log.e(TAG, "发送->" + " send-data " + ",param:" + raw + " ,bytes:" + Arrays.toString(bytes));
        return bytes;
    }

    /**
     * Returns a copy one byte longer that ends in a zero terminator. For example, the bytes 61 62
     * become 61 62 00.
     */
    private static byte[] add0(byte[] dat) {
        byte[] rsult = new byte[dat.length + 1];
        System.arraycopy(dat, 0, rsult, 0, dat.length);
        rsult[rsult.length - 1] = 0;
        return rsult;
    }

    /**
     * flip sets the limit to the number of bytes written and the position to 0. index is therefore
     * always 0 here and length is the encoded size, so get fills the array from offset 0. For
     * example, writing 9 bytes produces an array of length 9.
     */
    private static byte[] put() {
        BYTE_BUFFER_SENT.flip();
        int index = BYTE_BUFFER_SENT.position();
        int length = BYTE_BUFFER_SENT.remaining();
        byte[] array = new byte[length];
        Log.e(TAG, "parser: " + index + "  " + length);
        BYTE_BUFFER_SENT.get(array, index, length);
        Log.e(TAG, "parser:send " + MeshParserUtils.bytesToHex(array, false));
        return array;
    }

    /**
     * 将1byte数据的7bit与1bit合并在一个字节中
     */
    public static int combineBit1And7(int bit7, boolean bit1) {
        // Sets bit 7 when bit1 is true and otherwise returns bit7 unchanged. bit7 should use only
        // the low seven bits, since any higher bit is kept. For example, 5 with true gives 0x85 =
        // 133, which becomes -123 once cast to a byte.
        int result = bit7;
        if (bit1) {
            result = bit7 | 0x80;
        }
        return result;
    }

    /**
     * Builds an 8-character string of b's bits, most significant first, as the inverse view of
     * combineBit1And7.
     */
    public static String getBinaryStrFromByte(byte b) {

        String result = "";

        byte a = 0;

        for (int i = 0; i < 8; i++) {

            // Clearing the lowest bit with a right shift and then a left shift, and comparing the
            // result with b, tests that bit: equal means 0. Prepending each result puts the
            // earlier, lower bits at the end. For example, 0x85 (the byte -123) yields 10000101.
            // The sign bits that the arithmetic shift copies in are never examined, because the
            // loop stops after eight bits.
            a = (byte) (b >> 1);//每移一位如同将10进制数除以2并去掉余数。

            a = (byte) (a << 1);

            if (a == b) {

                result = "0" + result;

            } else {

                result = "1" + result;

            }

            b = (byte) (b >> 1);

        }

        return result;

    }


    /**
     * Splits i big-endian, putting the most significant byte at index 0. For example, 0x01020304
     * gives {1, 2, 3, 4}.
     */
    private static byte[] intToByteArray(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) ((i >> 24) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);
        return result;
    }

}
