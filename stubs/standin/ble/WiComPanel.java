// Stand-in WiCom panel switch (product type 17): a WiCom device the app adds as it adds a WiCom lamp (the WiComLamp
// advertising, add and device-info frames). Its screen binds a key in a lamp: a frame of opcode 42 to the lamp names
// the panel's address and the key, which the lamp keeps (WiComLamp.remoteKeys); the screen's switch presses the key
// in the panel's name, and the lamps that keep it obey and report their light state.
package standin.ble;

import java.util.Set;
import java.util.TreeSet;

public class WiComPanel extends WiComLamp {
    public WiComPanel(String mac, String name, String serialNumber, String firmware) {
        super(mac, name, serialNumber, firmware);
    }

    /** The panel's key table as the lamps of its user keep it: the addresses of the lamps bound to the key. */
    public Set<String> boundTo(int key) {
        return keptKeys().getOrDefault(key, new TreeSet<>());
    }

    /** The key's switch state: on while a lamp bound to it is on. */
    public boolean isOn(int key) {
        Set<String> bound = boundTo(key);
        for (WiComLamp lamp : attached()) if (lamp.on && bound.contains(lamp.address)) return true;
        return false;
    }
}
