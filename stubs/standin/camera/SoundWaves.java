// The stand-in cameras' ear for the sound-wave Wi-Fi sender (voice.encoder stand-in): decodes the tone symbols into
// the SSID and password; a camera waiting for Wi-Fi (StandinCameras.awaitWifi) then joins and answers the LAN search.
package standin.camera;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class SoundWaves {
    private static volatile String lastSsid;
    private static volatile String lastPassword;

    private SoundWaves() {
    }

    public static String lastSsid() {
        return lastSsid;
    }

    public static String lastPassword() {
        return lastPassword;
    }

    public static void hear(String symbols) {
        if (symbols.length() < 2 || Character.digit(symbols.charAt(0), 19) != 16) return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int high = -1;
        for (int i = 1; i < symbols.length(); i++) {
            int s = Character.digit(symbols.charAt(i), 19);
            if (s == 17) break;
            int nibble = s == 18 ? previousNibble(symbols, i) : s;
            if (high < 0) {
                high = nibble;
            } else {
                bytes.write(high << 4 | nibble);
                high = -1;
            }
        }
        byte[] b = bytes.toByteArray();
        int zero = 0;
        while (zero < b.length && b[zero] != 0) zero++;
        if (zero == b.length) return;
        lastSsid = new String(b, 0, zero, StandardCharsets.UTF_8);
        lastPassword = new String(b, zero + 1, b.length - zero - 1, StandardCharsets.UTF_8);
        StandinCameras.wifiHeard(lastSsid, lastPassword);
    }

    /** The nibble a repeat symbol stands for: the nearest earlier symbol that is not a repeat. */
    private static int previousNibble(String symbols, int i) {
        int j = i - 1;
        while (j > 0 && Character.digit(symbols.charAt(j), 19) == 18) j--;
        return Character.digit(symbols.charAt(j), 19);
    }
}
