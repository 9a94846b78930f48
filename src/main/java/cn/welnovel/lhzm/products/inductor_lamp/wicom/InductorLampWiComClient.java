/*
 * Turns the application's sensor-lamp requests into WiCom packets and turns the lamp's binary
 * replies back into typed packets that are posted on the EventBus. The shared WiComClient delivers
 * incoming data to devicesResponse through the listener this class registers. Incoming bytes are
 * read by mCustomParser's read side for opCode 51, and outgoing SMVM_MLO_PIR packets are written
 * by its write side for opCode 242. Both sides switch on the same cmd byte, so each payload layout
 * must read and write fields in the same order. Each public request method builds a fresh
 * SMVM_MLO_PIR with a destination and a cmd, then calls sendMessage.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import android.util.Log;

import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;

import cn.welnovel.lhzm.api.wicom.WiComCallback;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.util.LKLog;

import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;

import org.greenrobot.eventbus.EventBus;

/**
 * A lazily created singleton that is both a WiComClient subclass, which supplies sendMessage and
 * the parser hook, and a WiComCallback registered with the shared base client.
 */
public class InductorLampWiComClient extends WiComClient implements WiComCallback {
    private static final String TAG = "InductorLampWiComClient";
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile InductorLampWiComClient instance;
    /**
     * The shared base client. It is kept only so this object can register itself as a listener in
     * the constructor.
     */
    private final WiComClient mWiComClient;
    private static final String BRODE_ADDR = "FFFFFFFFFFFF";

    /**
     * Sets the inherited deviceType to 0x5, the same value getType returns. It then registers with
     * the shared client so parsed replies reach devicesResponse. Because the constructor is
     * private, getInstance is the only path to it, so registration happens once per process.
     */
    private InductorLampWiComClient() {
        deviceType = 0x5;
        mWiComClient = WiComClient.getInstance();
        mWiComClient.addListeners(this);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, made under
     * the class lock, stops two threads that both saw null from creating and registering two
     * listeners.
     */
    public static InductorLampWiComClient getInstance() {
        if (instance == null) {
            synchronized (InductorLampWiComClient.class) {
                if (instance == null) {
                    instance = new InductorLampWiComClient();
                }
            }

        }
        return instance;
    }

    /**
     * Returns the single mCustomParser for every destination; dstAddress does not affect which
     * parser is used.
     */
    @Override
    public WiComParseUtil.CustomParser psrser(String dstAddress) {
        LKLog.debug("lk_dev_wicom_pir --- 4 -- WiComParseUtil.CustomParser psrser(String dstAddress) "   );
        return mCustomParser;
    }

    /**
     * Holds both directions of the payload codec: one customParser overload decodes bytes into an
     * SMVM_MLO_PIR, and the other encodes an SMVM_MLO_PIR into bytes.
     */
    WiComParseUtil.CustomParser mCustomParser = new WiComParseUtil.CustomParser() {
        // Delegates to the outer getType, so the parser and the client always report the same type
        // value, 0x5.
        @Override
        protected byte getDeviceType() {
            LKLog.debug("lk_dev_wicom_pir --- PIR customParser--- 22222 " );
            return InductorLampWiComClient.this.getType();
        }

        // Builds the result from the head plus sequential reads from byteReceive. The order of
        // each get, getShort and getInt call defines the wire layout, so reordering, adding or
        // dropping a read shifts every field after it. Returns null for any opCode other than 51
        // and for unknown cmd values.
        @Override
        protected Raw customParser(Raw.Head head, WiComParseUtil.ByteReceive byteReceive) {
            LKLog.debug("lk_dev_wicom_pir --- PIR customParser --- Raw customParser() " + head.opCode + " | " + head.toString());
            Raw ret = null;

            // Only opCode 51 is decoded here. The write side uses 242, so the two directions are
            // told apart by opCode.
            switch (head.opCode) {

                case 51:
                    LKLog.debug("lk_dev_wicom_pir --- PIR customParser --- PIRConst.MANKA_LIGHT_ACK_PIR "  );
                    // Every reply starts with the same two bytes, cmd and then ack, before the
                    // cmd-specific payload. copyHead carries over the header fields, including
                    // src, which devicesResponse uses.
                    SMVM_MLO_PIR pirPacket = new SMVM_MLO_PIR();
                    pirPacket.copyHead(head);
                    pirPacket.cmd = byteReceive.get();
                    pirPacket.ack = byteReceive.get();
                    LKLog.debug("lk_dev_wicom_pir --- PIR customParser --- PIRConst.MANKA_LIGHT_ACK_PIR resp.cmd = " + pirPacket.cmd + " | resp.ack = " + pirPacket.ack    );
                    // Each cmd fills a different sub-object on pirPacket. devicesResponse later
                    // reads that same sub-object for the same cmd, so the two switches must stay
                    // paired.
                    switch (pirPacket.cmd) {
                        case 0:
                        case 1:
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser -1-- PIRConst.MLO_SUBCMD_PL_MODE_GET "  );
                            // Mode configuration layout after cmd and ack: mode 1 byte, auto block
                            // 3 bytes plus 4 shorts, dim block 4 bytes plus 4 shorts, timer block
                            // 2 bytes plus 2 shorts, lux block 1 short plus 2 bytes, and exto 1
                            // byte. That is 1+11+12+6+4+1 = 35 bytes, matching what the write side
                            // emits for cmd 0.
                            pirmode_config_t pirmodeConfigT = new pirmode_config_t();
                            pirmodeConfigT.mode = byteReceive.get();

                            pirmodeConfigT.autoCfg_tmrOrLux = byteReceive.get();
                            pirmodeConfigT.autoCfg_lum = byteReceive.get();
                            pirmodeConfigT.autoCfg_ct = byteReceive.get();
                            pirmodeConfigT.autoCfg_enter = byteReceive.getShort();
                            pirmodeConfigT.autoCfg_exit = byteReceive.getShort();
                            pirmodeConfigT.autoCfg_lux = byteReceive.getShort();
                            pirmodeConfigT.autoCfg_delay = byteReceive.getShort();

                            pirmodeConfigT.dimCfg_tmrOrLux = byteReceive.get();
                            pirmodeConfigT.dimCfg_lum = byteReceive.get();
                            pirmodeConfigT.dimCfg_ct = byteReceive.get();
                            pirmodeConfigT.dimCfg_dim = byteReceive.get();
                            pirmodeConfigT.dimCfg_enter = byteReceive.getShort();
                            pirmodeConfigT.dimCfg_exit = byteReceive.getShort();
                            pirmodeConfigT.dimCfg_lux = byteReceive.getShort();
                            pirmodeConfigT.dimCfg_delay = byteReceive.getShort();

                            pirmodeConfigT.tmrCfg_lum = byteReceive.get();
                            pirmodeConfigT.tmrCfg_ct = byteReceive.get();
                            pirmodeConfigT.tmrCfg_enter = byteReceive.getShort();
                            pirmodeConfigT.tmrCfg_exit = byteReceive.getShort();

                            pirmodeConfigT.luxCfg_lux = byteReceive.getShort();
                            pirmodeConfigT.luxCfg_lum = byteReceive.get();
                            pirmodeConfigT.luxCfg_ct = byteReceive.get();

                            pirmodeConfigT.exto = byteReceive.get();

                            pirPacket.pirmode_config_t = pirmodeConfigT;
                            ret = pirPacket;
                            break;

                        // For cmd 4 the single mode byte is consumed, but it is not attached to
                        // pirPacket, so the returned packet carries only cmd, ack and the copied
                        // head.
                        case 4:
                            new pirmode_config_t().mode = byteReceive.get();
                            ret = pirPacket;
                            break;

                        case 5:
                        case 6:
                            LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_ALM_GET --- "  );
                            // Alarm layout: five enter shorts, five exit shorts, then five bytes
                            // each for repeat, enable and tmrCnt, then sche and count. That is
                            // 20+15+2 = 37 bytes, the same order the write side uses for cmd 5.
                            // Indexes 0 to 4 assume the arrays in pir_alarm_config_t hold at least
                            // five entries.
                            pir_alarm_config_t pir_alarm_config_t = new pir_alarm_config_t();
                            pir_alarm_config_t.enter[0] = byteReceive.getShort();
                            pir_alarm_config_t.enter[1] = byteReceive.getShort();
                            pir_alarm_config_t.enter[2] = byteReceive.getShort();
                            pir_alarm_config_t.enter[3] = byteReceive.getShort();
                            pir_alarm_config_t.enter[4] = byteReceive.getShort();
                            pir_alarm_config_t.exit[0] = byteReceive.getShort();
                            pir_alarm_config_t.exit[1] = byteReceive.getShort();
                            pir_alarm_config_t.exit[2] = byteReceive.getShort();
                            pir_alarm_config_t.exit[3] = byteReceive.getShort();
                            pir_alarm_config_t.exit[4] = byteReceive.getShort();

                            pir_alarm_config_t.repeat[0] = byteReceive.get();
                            pir_alarm_config_t.repeat[1] = byteReceive.get();
                            pir_alarm_config_t.repeat[2] = byteReceive.get();
                            pir_alarm_config_t.repeat[3] = byteReceive.get();
                            pir_alarm_config_t.repeat[4] = byteReceive.get();

                            pir_alarm_config_t.enable[0] = byteReceive.get();
                            pir_alarm_config_t.enable[1] = byteReceive.get();
                            pir_alarm_config_t.enable[2] = byteReceive.get();
                            pir_alarm_config_t.enable[3] = byteReceive.get();
                            pir_alarm_config_t.enable[4] = byteReceive.get();

                            pir_alarm_config_t.tmrCnt[0] = byteReceive.get();
                            pir_alarm_config_t.tmrCnt[1] = byteReceive.get();
                            pir_alarm_config_t.tmrCnt[2] = byteReceive.get();
                            pir_alarm_config_t.tmrCnt[3] = byteReceive.get();
                            pir_alarm_config_t.tmrCnt[4] = byteReceive.get();

                            pir_alarm_config_t.sche = byteReceive.get();
                            pir_alarm_config_t.count = byteReceive.get();

                            pirPacket.pir_alarm_config_t = pir_alarm_config_t;
                            ret = pirPacket;
                            break;

                        // Both cmd 3 and cmd 2 replies carry three bytes, on, lum and ct, stored
                        // directly on the packet rather than in a sub-object.
                        case 3:
                            LKLog.debug("lk_dev_wicom_pir_MLO_SUBCMD_PL_MAN_GET --- customParserBuildRaw MLO_SUBCMD_PL_MAN_SET --- "  );
                            pirPacket.on = byteReceive.get();
                            pirPacket.lum = byteReceive.get();
                            pirPacket.ct = byteReceive.get();
                            ret = pirPacket;
                            break;
                        case 2:
                            LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_MAN_SET --- "  );
                            pirPacket.on = byteReceive.get();
                            pirPacket.lum = byteReceive.get();
                            pirPacket.ct = byteReceive.get();
                            ret = pirPacket;
                            break;
                        case 8:
                            LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_THR_GET --- "  );
                            // The threshold reply is one byte. It is the same single field that
                            // sendSensitiveCommand writes with cmd 7.
                            pir_threshold_config_t pir_threshold_config_t = new pir_threshold_config_t();
                            pir_threshold_config_t.thr = byteReceive.get();
                            pirPacket.pir_threshold_config_t = pir_threshold_config_t;
                            LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_THR_GET --- thr = " + pirPacket.pir_threshold_config_t.thr );
                            ret = pirPacket;
                            break;
                        case 9:
                        case 10:
                            LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_PUSH_SET --- "  );
                            // The push configuration uses exactly the alarm layout, 37 bytes, but
                            // stores the result in pir_push_config_t so devicesResponse can tell
                            // the two apart by cmd.
                            pir_push_config_t pir_push_config_t = new pir_push_config_t();
                            pir_push_config_t.enter[0] = byteReceive.getShort();
                            pir_push_config_t.enter[1] = byteReceive.getShort();
                            pir_push_config_t.enter[2] = byteReceive.getShort();
                            pir_push_config_t.enter[3] = byteReceive.getShort();
                            pir_push_config_t.enter[4] = byteReceive.getShort();
                            pir_push_config_t.exit[0] = byteReceive.getShort();
                            pir_push_config_t.exit[1] = byteReceive.getShort();
                            pir_push_config_t.exit[2] = byteReceive.getShort();
                            pir_push_config_t.exit[3] = byteReceive.getShort();
                            pir_push_config_t.exit[4] = byteReceive.getShort();

                            pir_push_config_t.repeat[0] = byteReceive.get();
                            pir_push_config_t.repeat[1] = byteReceive.get();
                            pir_push_config_t.repeat[2] = byteReceive.get();
                            pir_push_config_t.repeat[3] = byteReceive.get();
                            pir_push_config_t.repeat[4] = byteReceive.get();

                            pir_push_config_t.enable[0] = byteReceive.get();
                            pir_push_config_t.enable[1] = byteReceive.get();
                            pir_push_config_t.enable[2] = byteReceive.get();
                            pir_push_config_t.enable[3] = byteReceive.get();
                            pir_push_config_t.enable[4] = byteReceive.get();

                            pir_push_config_t.tmrCnt[0] = byteReceive.get();
                            pir_push_config_t.tmrCnt[1] = byteReceive.get();
                            pir_push_config_t.tmrCnt[2] = byteReceive.get();
                            pir_push_config_t.tmrCnt[3] = byteReceive.get();
                            pir_push_config_t.tmrCnt[4] = byteReceive.get();

                            pir_push_config_t.sche = byteReceive.get();
                            pir_push_config_t.count = byteReceive.get();

                            pirPacket.pir_push_config_t = pir_push_config_t;
                            ret = pirPacket;
                            break;
                        case 11:
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser -11-- PIRConst.MLO_SUBCMD_PL_STATE "  );
                            // State layout: a 4-byte pts, one packed flag byte, then lum and ct
                            // bytes, which is 7 bytes after cmd and ack.
                            pir_state_t pir_state_t = new pir_state_t();
                            pir_state_t.pts = byteReceive.getInt();
                            // The flag byte is turned into an 8-character string with the most
                            // significant bit first, so substring index 0 is bit 7 and index 7 is
                            // bit 0.
                            String str = getBinaryStrFromByte(byteReceive.get());
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser str ==> " +  str   );
                            // Substring ranges map to bit groups. For example, the byte 0x1D gives
                            // "00011101": bits 2 to 0 are "101" (5), bit 3 is "1", bit 4 is "1",
                            // bit 5 is "0" and bits 7 to 6 are "00". These values go to the log.
                            // In this branch only pts, lum and ct are stored on pir_state_t.
                            String mode = str.substring(5, 8);
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser mode 5 - 8 ==> " + mode +  " | " + Integer.valueOf(mode,2) );
                            String pir = str.substring(4, 5);
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser pir 4 - 5 ==> " + pir +  " | " + Integer.valueOf(pir,2) );
                            String on = str.substring(3, 4);
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser on 3 - 4 ==> " + on +  " | " + Integer.valueOf(on,2) );
                            String alarm = str.substring(2, 3);
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser alarm 2 - 3 ==> " + alarm +  " | " + Integer.valueOf(alarm,2) );
                            String rsvd = str.substring(0, 2);
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser rsvd 0 - 2 ==> " + rsvd +  " | " + Integer.valueOf(rsvd,2) );
                            pir_state_t.lum = byteReceive.get();
                            pir_state_t.ct = byteReceive.get();
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser lum  ==> " +   pir_state_t.lum );
                            LKLog.debug("lk_dev_wicom_pir --- PIR customParser ct  ==> " +  pir_state_t.ct );

                            pirPacket.pir_state_t = pir_state_t;
                            ret = pirPacket;
                            break;

                        default:
                            break;
                    }
                    break;
                // Any opCode other than 51 leaves ret null.
                default:
                    break;
            }
            return ret;
        }

        // Appends the payload for an outgoing packet to byteSent. Nothing is written unless opCode
        // is 242.
        @Override
        protected void customParser(Raw raw, WiComParseUtil.ByteSent byteSent) {
            LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw --- 3333 byteSent ->" + raw.opCode    );
            // The cast assumes any Raw with opCode 242 is an SMVM_MLO_PIR; any other Raw type with
            // that opCode would throw ClassCastException.
            if (raw.opCode == 242) {
                SMVM_MLO_PIR pir = (SMVM_MLO_PIR) raw;
                LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw --- SMVM_MLO_PIR => " + pir.cmd  );

                switch (pir.cmd) {
                    // Writes cmd, ack and the 35-byte mode configuration in the same order the
                    // read side decodes it. pirmode_config_t must be set first, as setMode does,
                    // or the first field access throws NullPointerException.
                    case 0:
                        LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_MODE_SET --- "  );
                        byteSent.put(pir.cmd);
                        byteSent.put(pir.ack);
                        byteSent.put(pir.pirmode_config_t.mode);
                        byteSent.put(pir.pirmode_config_t.autoCfg_tmrOrLux);
                        byteSent.put(pir.pirmode_config_t.autoCfg_lum);
                        byteSent.put(pir.pirmode_config_t.autoCfg_ct);
                        byteSent.putShort(pir.pirmode_config_t.autoCfg_enter);
                        byteSent.putShort(pir.pirmode_config_t.autoCfg_exit);
                        byteSent.putShort(pir.pirmode_config_t.autoCfg_lux);
                        byteSent.putShort(pir.pirmode_config_t.autoCfg_delay);
                        byteSent.put(pir.pirmode_config_t.dimCfg_tmrOrLux);
                        byteSent.put(pir.pirmode_config_t.dimCfg_lum);
                        byteSent.put(pir.pirmode_config_t.dimCfg_ct);
                        byteSent.put(pir.pirmode_config_t.dimCfg_dim);
                        byteSent.putShort(pir.pirmode_config_t.dimCfg_enter);
                        byteSent.putShort(pir.pirmode_config_t.dimCfg_exit);
                        byteSent.putShort(pir.pirmode_config_t.dimCfg_lux);
                        byteSent.putShort(pir.pirmode_config_t.dimCfg_delay);
                        byteSent.put(pir.pirmode_config_t.tmrCfg_lum);
                        byteSent.put(pir.pirmode_config_t.tmrCfg_ct);
                        byteSent.putShort(pir.pirmode_config_t.tmrCfg_enter);
                        byteSent.putShort(pir.pirmode_config_t.tmrCfg_exit);
                        byteSent.putShort(pir.pirmode_config_t.luxCfg_lux);
                        byteSent.put(pir.pirmode_config_t.luxCfg_lum);
                        byteSent.put(pir.pirmode_config_t.luxCfg_ct);
                        byteSent.put(pir.pirmode_config_t.exto);
                        break;
                    // A read request writes only cmd and ack; readMode leaves ack at whatever
                    // value SMVM_MLO_PIR starts with.
                    case 1:
                        LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_MODE_GET --- "  );
                        byteSent.put(pir.cmd);
                        byteSent.put(pir.ack);
                        break;
                    // Writes cmd, ack and one mode byte. selectMode always attaches a
                    // pirmode_config_t, so this branch has a mode to read.
                    case 4:
                        LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_MODE_SW --- "   + pir.pirmode_config_t.mode);
                        byteSent.put(pir.cmd);
                        byteSent.put(pir.ack);
                        byteSent.put(pir.pirmode_config_t.mode);
                        break;
                    // Writes cmd, ack and the 37-byte alarm layout. pir_alarm_config_t must be
                    // non-null, as setAlarm supplies.
                    case 5:
                        byteSent.put(pir.cmd);
                        byteSent.put(pir.ack);
                        byteSent.putShort(pir.pir_alarm_config_t.enter[0]);
                        byteSent.putShort(pir.pir_alarm_config_t.enter[1]);
                        byteSent.putShort(pir.pir_alarm_config_t.enter[2]);
                        byteSent.putShort(pir.pir_alarm_config_t.enter[3]);
                        byteSent.putShort(pir.pir_alarm_config_t.enter[4]);
                        byteSent.putShort(pir.pir_alarm_config_t.exit[0]);
                        byteSent.putShort(pir.pir_alarm_config_t.exit[1]);
                        byteSent.putShort(pir.pir_alarm_config_t.exit[2]);
                        byteSent.putShort(pir.pir_alarm_config_t.exit[3]);
                        byteSent.putShort(pir.pir_alarm_config_t.exit[4]);

                        byteSent.put(pir.pir_alarm_config_t.repeat[0]);
                        byteSent.put(pir.pir_alarm_config_t.repeat[1]);
                        byteSent.put(pir.pir_alarm_config_t.repeat[2]);
                        byteSent.put(pir.pir_alarm_config_t.repeat[3]);
                        byteSent.put(pir.pir_alarm_config_t.repeat[4]);

                        byteSent.put(pir.pir_alarm_config_t.enable[0]);
                        byteSent.put(pir.pir_alarm_config_t.enable[1]);
                        byteSent.put(pir.pir_alarm_config_t.enable[2]);
                        byteSent.put(pir.pir_alarm_config_t.enable[3]);
                        byteSent.put(pir.pir_alarm_config_t.enable[4]);

                        byteSent.put(pir.pir_alarm_config_t.tmrCnt[0]);
                        byteSent.put(pir.pir_alarm_config_t.tmrCnt[1]);
                        byteSent.put(pir.pir_alarm_config_t.tmrCnt[2]);
                        byteSent.put(pir.pir_alarm_config_t.tmrCnt[3]);
                        byteSent.put(pir.pir_alarm_config_t.tmrCnt[4]);

                        byteSent.put(pir.pir_alarm_config_t.sche);
                        byteSent.put(pir.pir_alarm_config_t.count);
                        break;
                    // cmd 6 writes only the cmd byte and no ack. The same holds for cmd 3, 8, 10
                    // and 13 below, unlike cmd 1, which also writes ack.
                    case 6:
                        byteSent.put(pir.cmd);
                        break;
                    case 2:
                        LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_MAN_SET --- "  );
                        byteSent.put(pir.cmd);
                        byteSent.put(pir.ack);
                        byteSent.put(pir.on);
                        byteSent.put(pir.lum);
                        byteSent.put(pir.ct);
                        break;
                    case 3:
                        byteSent.put(pir.cmd);
                        break;
                    case 8:
                        LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_THR_SET --- " );
                        byteSent.put(pir.cmd);
                        break;
                    // The threshold write is cmd, ack and one thr byte. It needs
                    // pir_threshold_config_t, which sendSensitiveCommand creates.
                    case 7:
                        LKLog.debug("lk_dev_wicom_pir --- customParserBuildRaw MLO_SUBCMD_PL_THR_SET --- " );
                        byteSent.put(pir.cmd);
                        byteSent.put(pir.ack);
                        byteSent.put(pir.pir_threshold_config_t.thr);
                        break;
                    // Writes cmd, ack and the 37-byte push layout from pir_push_config_t, which
                    // setPush supplies.
                    case 9:
                        byteSent.put(pir.cmd);
                        byteSent.put(pir.ack);
                        byteSent.putShort(pir.pir_push_config_t.enter[0]);
                        byteSent.putShort(pir.pir_push_config_t.enter[1]);
                        byteSent.putShort(pir.pir_push_config_t.enter[2]);
                        byteSent.putShort(pir.pir_push_config_t.enter[3]);
                        byteSent.putShort(pir.pir_push_config_t.enter[4]);
                        byteSent.putShort(pir.pir_push_config_t.exit[0]);
                        byteSent.putShort(pir.pir_push_config_t.exit[1]);
                        byteSent.putShort(pir.pir_push_config_t.exit[2]);
                        byteSent.putShort(pir.pir_push_config_t.exit[3]);
                        byteSent.putShort(pir.pir_push_config_t.exit[4]);

                        byteSent.put(pir.pir_push_config_t.repeat[0]);
                        byteSent.put(pir.pir_push_config_t.repeat[1]);
                        byteSent.put(pir.pir_push_config_t.repeat[2]);
                        byteSent.put(pir.pir_push_config_t.repeat[3]);
                        byteSent.put(pir.pir_push_config_t.repeat[4]);

                        byteSent.put(pir.pir_push_config_t.enable[0]);
                        byteSent.put(pir.pir_push_config_t.enable[1]);
                        byteSent.put(pir.pir_push_config_t.enable[2]);
                        byteSent.put(pir.pir_push_config_t.enable[3]);
                        byteSent.put(pir.pir_push_config_t.enable[4]);

                        byteSent.put(pir.pir_push_config_t.tmrCnt[0]);
                        byteSent.put(pir.pir_push_config_t.tmrCnt[1]);
                        byteSent.put(pir.pir_push_config_t.tmrCnt[2]);
                        byteSent.put(pir.pir_push_config_t.tmrCnt[3]);
                        byteSent.put(pir.pir_push_config_t.tmrCnt[4]);

                        byteSent.put(pir.pir_push_config_t.sche);
                        byteSent.put(pir.pir_push_config_t.count);
                        break;
                    case 10:
                        byteSent.put(pir.cmd);

                        break;
                    case 13:
                        byteSent.put(pir.cmd);
                        break;
                    // Unknown cmd values add nothing beyond what the caller already placed in
                    // byteSent.
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Receives parsed packets from the shared client. It acts only on SMVM_MLO_PIR instances with
     * opCode 51 and reposts them as events. Because the parser returns null for other opCodes,
     * only decoded packets with a matching cmd carry the sub-objects that the log lines here
     * dereference.
     */
    @Override
    public void devicesResponse(Raw raw) {
        LKLog.debug("lk_dev_wicom_pir --- 4 -- devicesResponse(Raw raw)" + raw.toString());
        Log.e(TAG, "devicesResponse");
        if (raw instanceof SMVM_MLO_PIR) {
            SMVM_MLO_PIR pirPacket = (SMVM_MLO_PIR) raw;

            // Every cmd the parser fills, except 4, is reposted as a WiComInductorLampEvent. cmd 4
            // and unknown values post nothing.
            if (raw.opCode == 51) {
                switch (pirPacket.cmd) {
                    case 0:
                    case 1:
                        LKLog.debug("lk_dev_wicom_pir --- parseResponse_MLO_SUBCMD_PL_MODE_GET -- devicesResponse(Raw raw) = " + pirPacket.pirmode_config_t.toString());
                        EventBus.getDefault().post(new WiComInductorLampEvent(pirPacket));
                        break;
                    case 5:
                    case 6:
                        LKLog.debug("lk_dev_wicom_pir --- parseResponse_MLO_SUBCMD_PL_ALM_GET -- devicesResponse(Raw raw) = " + pirPacket.pir_alarm_config_t.toString());
                        EventBus.getDefault().post(new WiComInductorLampEvent(pirPacket));
                        break;
                    case 2:
                    case 3:
                        EventBus.getDefault().post(new WiComInductorLampEvent(pirPacket));
                        break;
                    case 8:
                        LKLog.debug("lk_dev_wicom_pir --- parseResponse_MLO_SUBCMD_PL_THR_GET -- devicesResponse(Raw raw) = " + pirPacket.pir_threshold_config_t.toString());
                        EventBus.getDefault().post(new WiComInductorLampEvent(pirPacket));
                        break;
                    // A state report posts two events, in this order: a SigmeshLightStateEvent
                    // whose dst is the reporting device's src, flagged isWiCom, and then the lamp
                    // event. Subscribers of the light-state event therefore see the device address
                    // rather than the state fields.
                    case 11:
                        LKLog.debug("lk_dev_wicom_pir --- parseResponse_MLO_SUBCMD_PL_STATE -- devicesResponse(Raw raw) = " + pirPacket.pir_state_t.toString());
                        SMVM_MLA_LIGHT_STATE smvm_mla_light_state = new SMVM_MLA_LIGHT_STATE();
                        smvm_mla_light_state.dst = pirPacket.src;
                        smvm_mla_light_state.isWiCom = true;
                        EventBus.getDefault().post(new SigmeshLightStateEvent(smvm_mla_light_state));
                        EventBus.getDefault().post(new WiComInductorLampEvent(pirPacket));
                        break;
                    case 9:
                    case 10:
                        LKLog.debug("lk_dev_wicom_pir --- parseResponse_MLO_SUBCMD_PL_PUSH_GET -- devicesResponse(Raw raw) = " + pirPacket.pir_push_config_t.toString());
                        EventBus.getDefault().post(new WiComInductorLampEvent(pirPacket));
                        break;
                    // Ignored cmd values produce no event, so subscribers never see them.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Must match the deviceType set in the constructor, because the parser's getDeviceType returns
     * this value.
     */
    @Override
    public byte getType() {
        LKLog.debug("lk_dev_wicom_pir --- 4 -- getType() "  );
        return 0x5;
    }


    /**
     * 读模式
     */
    public void readMode(String dst) {
        // Sends cmd 1, a payload of only cmd and ack. The mode configuration arrives later through
        // devicesResponse as a WiComInductorLampEvent carrying pirmode_config_t.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 1;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- readMode ---" + smvm_mlo_pir.toString()   );
    }


    /**
     * Builds the string from the lowest bit up. Each pass clears the low bit by shifting right
     * then left, compares with the saved value to learn whether that bit was 1, prepends the digit
     * and shifts right once more. For 0x05 the passes produce "1", "01", "101" and finally
     * "00000101". For a negative byte such as 0x90 the arithmetic shift keeps ones in the upper
     * bits, but after exactly 8 passes the result is still "10010000".
     */
    public static String getBinaryStrFromByte(byte b) {
        String result = "";
        byte a = b;
        for (int i = 0; i < 8; i++) {
            byte c = a;
            a = (byte) (a >> 1);//每移一位如同将10进制数除以2并去掉余数。
            a = (byte) (a << 1);
            // Equal values mean the cleared bit was already 0.
            if (a == c) {
                result = "0" + result;
            } else {
                result = "1" + result;
            }
            // Moves to the next bit. The loop count, not the value of a, ends the loop, so a
            // sign-filled a cannot make it run forever.
            a = (byte) (a >> 1);
        }
        return result;
    }

    /**
     * 设置模式
     */
    public void setMode(String dst, pirmode_config_t pirmode_config_t) {
        // Sends cmd 0 with the caller's configuration. The caller owns that object, and a null
        // value fails when the parser writes the payload.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 0;
        smvm_mlo_pir.pirmode_config_t = pirmode_config_t;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- setMode ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 选择模式
     */
    public void selectMode(String dst, int mode) {
        // Sends cmd 4 with a new config whose only meaningful field is mode. The int is narrowed
        // to a byte, so 300 becomes 44, and values above 255 wrap.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;

        smvm_mlo_pir.cmd = 4;
        pirmode_config_t pirmode_config_t = new pirmode_config_t();
        pirmode_config_t.mode = (byte) mode;
        smvm_mlo_pir.pirmode_config_t = pirmode_config_t;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- setMode ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 发送开关指令
     */
    public void sendSwitchCommand(String dst, int on, int lum, int ct) {
        // Sends cmd 2 with on, lum and ct narrowed to bytes. A value such as 200 becomes -56 in
        // Java but keeps the same 0xC8 bit pattern on the wire. The reply is decoded by the cmd 2
        // branch into the same three fields.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 2;
        smvm_mlo_pir.on = (byte) on;
        smvm_mlo_pir.lum = (byte) lum;
        smvm_mlo_pir.ct = (byte) ct;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir_sendSwitchCommand ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 发送读指令
     */
    public void readLightData(String dst) {
        // Sends cmd 3, which the write side encodes as the single cmd byte. The reply carries on,
        // lum and ct.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 3;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir_readLightData ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 发送敏感度指令
     */
    public void sendSensitiveCommand(String dst, int thr) {
        // Sends cmd 7 with one threshold byte narrowed from thr. Reading the value back uses cmd 8
        // through readSensitive.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 7;
        pir_threshold_config_t pir_threshold_config_t = new pir_threshold_config_t();
        pir_threshold_config_t.thr = (byte) thr;
        smvm_mlo_pir.pir_threshold_config_t = pir_threshold_config_t;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- sendSwitchCommand ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 读敏感度
     */
    public void readSensitive(String dst) {
        // Sends cmd 8 as a single byte. The reply fills pir_threshold_config_t and is posted as a
        // WiComInductorLampEvent.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 8;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- read sensitive ---" + smvm_mlo_pir.toString()  );
    }


    /**
     * 读取预览
     */
    public void previewAlarm(String dst) {
        // Sends cmd 13, a single byte. The parser has no cmd 13 branch, so any reply with that cmd
        // decodes to null.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 13;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- previewAlarm ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 读取报警设置
     */
    public void readAlarmSetting(String dst) {
        // Sends cmd 6 as a single byte. The reply is decoded with the 37-byte alarm layout into
        // pir_alarm_config_t.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 6;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- readAlarmSetting ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 设置报警
     */
    public void setAlarm(String dst, pir_alarm_config_t pir_alarm_config_t) {
        // Sends cmd 5 with the caller's alarm configuration, which must be non-null and have at
        // least five entries in each array.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 5;
        smvm_mlo_pir.pir_alarm_config_t = pir_alarm_config_t;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- setAlarm ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 读取APP推送设置
     */
    public void readPushSetting(String dst) {
        // Sends cmd 10 as a single byte. The reply uses the 37-byte push layout and reaches
        // subscribers through the cmd 9 and 10 branch of devicesResponse.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 10;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- readPushSetting ---" + smvm_mlo_pir.toString()  );
    }

    /**
     * 推送设置
     */
    public void setPush(String dst, pir_push_config_t pir_push_config_t) {
        // Sends cmd 9 with the caller's push configuration, which is written in the same 37-byte
        // order the read side decodes.
        SMVM_MLO_PIR smvm_mlo_pir = new SMVM_MLO_PIR();
        smvm_mlo_pir.dst = dst;
        smvm_mlo_pir.cmd = 9;
        smvm_mlo_pir.pir_push_config_t = pir_push_config_t;
        sendMessage(smvm_mlo_pir);
        LKLog.debug("lk_dev_wicom_pir --- setPushSetting ---" + smvm_mlo_pir.toString()  );
    }
}
