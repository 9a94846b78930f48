/*
 * Reply carrying a single coexist byte; toString prints only that byte and the reply command.
 */
package selsaria.espressif.response.pro_light;

public class CMD_GET_COEXIST_ECHO extends BaseRespMode {

    public byte coexist;
    @Override
    public String toString() {
        return "CMD_GET_COEXIST_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", coexist=" + coexist +
                '}';
    }
}
