// Stand-in WiCom inductor (PIR) lamp: a WiComLamp that also answers the PIR frames of the app's
// InductorLampWiComClient (opcode 50, answered with 51): cmd, ack, then the sub-command's fields, little endian.
// A person passing it (sense) is detected: the lamp lights and reports the detection to the cloud (takeDetections).
package standin.ble;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class InductorWiComLamp extends WiComLamp {
    /** Mode (1 byte) and the auto, dimming, timer and lux settings, as the app writes them (35 bytes). */
    private final byte[] mode = new byte[35];
    private final byte[] alarm = new byte[37], push = new byte[37];
    /** PIR sensitivity: 253, 254 or 255, as the app's sensitivity page writes it; factory-new the middle one. */
    private byte threshold = (byte) 254;

    private static final List<Detection> REPORTED = new ArrayList<>();

    public InductorWiComLamp(String mac, String name, String serialNumber, String firmware) {
        super(mac, name, serialNumber, firmware);
    }

    /** A detection the lamp reported: its serial number, when, the PIR mode it was in, whether it lit its light for it. */
    public static final class Detection {
        public final String serialNumber;
        public final long time;
        public final int mode;
        public final boolean lit;

        Detection(String serialNumber, long time, int mode, boolean lit) {
            this.serialNumber = serialNumber;
            this.time = time;
            this.mode = mode;
            this.lit = lit;
        }
    }

    /** A person passes the lamp: it detects them, switches its light on (lit: it was off) and reports the detection. */
    public void sense() {
        boolean lit = !on;
        on = true;
        synchronized (REPORTED) {
            REPORTED.add(new Detection(serialNumber, System.currentTimeMillis(), mode[0], lit));
        }
    }

    /** The detections the lamps reported since the last call (the cloud takes them). */
    public static List<Detection> takeDetections() {
        synchronized (REPORTED) {
            List<Detection> out = new ArrayList<>(REPORTED);
            REPORTED.clear();
            return out;
        }
    }

    /** The PIR mode the app last selected. */
    public int mode() {
        return mode[0];
    }

    /**
     * Sub-commands: 0/1 set/read mode settings, 2/3 switch (on, lum, ct)/read, 4 select mode, 5/6 set/read alarm,
     * 7/8 set/read sensitivity (answered as 8), 9/10 set/read push, 11 state.
     */
    @Override
    protected boolean answerFamily(int op, ByteBuffer body, ByteBuffer a) {
        if (op != 50 || !body.hasRemaining()) return false;
        int cmd = body.get();
        if (body.hasRemaining()) body.get();
        switch (cmd) {
            case 0:
            case 1:
                if (cmd == 0 && body.remaining() >= mode.length) body.get(mode);
                a.put((byte) cmd).put((byte) 0).put(mode);
                return true;
            case 2:
            case 3:
                if (cmd == 2 && body.remaining() >= 3) {
                    on = body.get() != 0;
                    int l = body.get() & 0xFF, c = body.get() & 0xFF;
                    if (l >= 1 && l <= 100) lum = l;
                    if (c <= 100) ct = c;
                }
                a.put((byte) cmd).put((byte) 0).put((byte) (on ? 1 : 0)).put((byte) lum).put((byte) ct);
                return true;
            case 4:
                if (body.hasRemaining()) mode[0] = body.get();
                a.put((byte) cmd).put((byte) 0).put(mode[0]);
                return true;
            case 5:
            case 6:
            case 9:
            case 10: {
                byte[] kept = cmd <= 6 ? alarm : push;
                if ((cmd == 5 || cmd == 9) && body.remaining() >= kept.length) body.get(kept);
                a.put((byte) cmd).put((byte) 0).put(kept);
                return true;
            }
            case 7:
            case 8:
                if (cmd == 7 && body.hasRemaining()) threshold = body.get();
                a.put((byte) 8).put((byte) 0).put(threshold);
                return true;
            case 11:
                a.put((byte) cmd).put((byte) 0).putInt((int) (System.currentTimeMillis() / 1000))
                        .put((byte) ((mode[0] & 7) | (on ? 0x10 : 0))).put((byte) lum).put((byte) ct);
                return true;
            default:
                return false;
        }
    }
}
