/*
 * Reply listing remote keys: a command byte, a count byte and the key items. toString uses the
 * label SMVM_ACK_READ_RMTKEY and prints no base fields.
 */
package selsaria.espressif.response.pro_light;

import java.util.List;

public class CMD_CONFIG_RMTKEY_ECHO extends BaseRespMode {
    public byte cmd;
    public byte cnt;
    public List<REMOTE_KEY_ITEM_T_PRO> rk;

    @Override
    public String toString() {
        return "SMVM_ACK_READ_RMTKEY{" +
                "cmd=" + cmd +
                ", cnt=" + cnt +
                ", rk=" + rk +
                '}';
    }
}
