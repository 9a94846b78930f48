// Stand-in for the sound-wave Wi-Fi sender library (voice.encoder) for this app: encodes an SSID and password as a
// string of tone symbols ('0'..'i', the index of a tone in the player's table): start (16), then each byte of
// "ssid \0 password" as two hex nibbles, a repeated symbol written as 18, and end (17).
package voice.encoder;

import java.nio.charset.StandardCharsets;

import voice.StringEncoder;

public class DataEncoder {
    static final int START = 16;
    static final int END = 17;
    static final int REPEAT = 18;
    private static StringEncoder encoder;

    public static void setStringEncoder(StringEncoder stringEncoder) {
        encoder = stringEncoder;
    }

    private static byte[] bytes(String s) {
        return encoder != null ? encoder.string2Bytes(s) : s.getBytes(StandardCharsets.UTF_8);
    }

    public static String encodeSSIDWiFi(String ssid, String pwd) {
        byte[] a = bytes(ssid == null ? "" : ssid);
        byte[] b = bytes(pwd == null ? "" : pwd);
        StringBuilder out = new StringBuilder().append(Character.forDigit(START, 19));
        int last = START;
        for (int i = 0; i < a.length + 1 + b.length; i++) {
            int v = i < a.length ? a[i] & 0xff : i == a.length ? 0 : b[i - a.length - 1] & 0xff;
            for (int nibble : new int[]{v >> 4, v & 0xf}) {
                int symbol = nibble == last ? REPEAT : nibble;
                out.append(Character.forDigit(symbol, 19));
                last = symbol;
            }
        }
        return out.append(Character.forDigit(END, 19)).toString();
    }
}
