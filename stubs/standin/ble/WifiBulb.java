// Stand-in Wi-Fi bulb (or other Wi-Fi light: top light, panel light, strip, grow lamp) in its BLE set-up mode (the
// app's selsaria.espressif.BluManager Wi-Fi light link): a bulb the
// host puts on the air, advertising "Manka" + its serial number, that serves the BluFi service ffff (write ff01,
// notify ff02). It takes the area JSON the app writes (the cloud host it is to reach), the station SSID and password,
// and on "connect AP" joins the stand-in Wi-Fi network when they are that network's: it answers {"netst":"1"}, then,
// with a host given, powers up on the stand-in IoT broker as its thing (standin.iot.ThingShadow) and answers
// {"netst":"2"}. A wrong network gets {"netst":"0"}. {"reset":...} forgets what it was given.
package standin.ble;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.iot.ShadowBroker;
import standin.iot.ThingShadow;

public class WifiBulb {
    public static final UUID SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final byte CTRL_CONNECT_AP = 3 << 2;
    private static final byte DATA_STA_SSID = (2 << 2) | 1;
    private static final byte DATA_STA_PASSWORD = (3 << 2) | 1;
    private static final byte DATA_CUSTOM = (0x13 << 2) | 1;

    public final String mac;
    public final String name;
    /** The thing name it has on the IoT broker (the cloud's device code for it). */
    public final String thing;
    private final String networkSsid, networkPassword;
    private String host, ssid, password;
    private int seq;
    /** The kind of light it powers up as on the IoT broker (ThingShadow.LIGHT, or GROW_LAMP). */
    public String kind = ThingShadow.LIGHT;
    /** Whether it has joined the Wi-Fi network. */
    public boolean joined;

    /** A bulb with its address, serial number and thing name, within reach of the Wi-Fi network given. */
    public WifiBulb(String mac, String serial, String thing, String networkSsid, String networkPassword) {
        this.mac = mac.toUpperCase();
        this.name = "Manka" + serial;
        this.thing = thing;
        this.networkSsid = networkSsid;
        this.networkPassword = networkPassword;
    }

    /** One frame the app wrote: type, frame control, sequence, length, payload. Returns the frames it answers. */
    public List<byte[]> handle(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        if (frame.length < 4) return out;
        String payload = new String(frame, 4, Math.min(frame[3] & 0xff, frame.length - 4), StandardCharsets.UTF_8);
        if (frame[0] == DATA_STA_SSID) {
            ssid = payload;
        } else if (frame[0] == DATA_STA_PASSWORD) {
            password = payload;
        } else if (frame[0] == DATA_CUSTOM && payload.startsWith("{")) {
            JSONObject json = JSON.parseObject(payload);
            if (json.containsKey("reset")) {
                host = ssid = password = null;
                joined = false;
            } else if (json.containsKey("host")) {
                host = json.getString("host");
            }
        } else if (frame[0] == CTRL_CONNECT_AP) {
            joined = networkSsid.equals(ssid) && networkPassword.equals(password == null ? "" : password);
            out.add(answer(joined ? "1" : "0"));
            if (joined && host != null && !host.isEmpty() && ShadowBroker.get().isUp()) {
                ShadowBroker.get().thing(thing).join(kind);
                out.add(answer("2"));
            }
        }
        return out;
    }

    private byte[] answer(String netst) {
        byte[] data = ("{\"netst\":\"" + netst + "\"}").getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[4 + data.length];
        frame[0] = DATA_CUSTOM;
        frame[2] = (byte) seq++;
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        return frame;
    }
}
