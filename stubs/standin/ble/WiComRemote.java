// Stand-in WiCom remote controller (product type 7): a WiCom device the app adds as it adds a WiCom lamp (the
// WiComLamp advertising, add and device-info frames). The app binds its keys in the lamps: frames of opcode 42 to a
// lamp name the remote's address and a key, and the lamp keeps them (WiComLamp.remoteKeys); the remote's screen presses
// a key as a frame broadcast in the remote's name, which the lamps that keep the key obey.
package standin.ble;

import java.util.Map;
import java.util.Set;

public class WiComRemote extends WiComLamp {
    public WiComRemote(String mac, String name, String serialNumber, String firmware) {
        super(mac, name, serialNumber, firmware);
    }

    /** The remote's keys as the lamps of its user keep them: key, then the addresses of the lamps that obey it. */
    public Map<Integer, Set<String>> keys() {
        return keptKeys();
    }
}
