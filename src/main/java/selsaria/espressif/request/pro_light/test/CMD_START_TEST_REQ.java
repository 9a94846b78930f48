/*
 * Request message that asks a device to run a self-test. It carries a test command code and five
 * two-character colour channel values, all starting at "00". The constructor sets request command
 * "A8" and rolling code "FFFFFFFF"; callers fill the public fields afterwards.
 */
package selsaria.espressif.request.pro_light.test;

import selsaria.espressif.request.pro_light.BaseReqMode;

/*
 * app向设备请求设备自检
 * Byte0       : 请求测试命令(1:start ; 2:exit)
 * Byte1       : RED value
 * Byte2       : GREEN value
 * Byte3       : BLUE value
 * Byte4       ：Warm
 * Byte5:      : Cool
 */
public class CMD_START_TEST_REQ extends BaseReqMode {

    /**
     * Starts at cmdtest_start ("01"). That constant is a compile-time value, so reading it before
     * its declaration is legal and already holds "01".
     */
    public String cmd = cmdtest_start;
    public String red = "00";
    public String green = "00";
    public String blue = "00";
    public String warm = "00";//warm
    public String cool = "00";

    public CMD_START_TEST_REQ() {
        super();
        reqCmd = "A8";
        this.dev_rolling_code = "FFFFFFFF";
    }

    /**
     * The values cmd can take are start, exit, custom and rhythm, each a two-digit string.
     */
    public static final String cmdtest_start = "01";
    public static final String cmdtest_exit = "02";
    public static final String cmdtest_custom = "03";//灯的3种参数c/w/rgb
    public static final String cmdtest_rhythm = "04";

    @Override
    public String toString() {
        return "CMD_START_TEST_REQ{" +
                "cmd='" + cmd + '\'' +
                ", red='" + red + '\'' +
                ", green='" + green + '\'' +
                ", blue='" + blue + '\'' +
                ", warm='" + warm + '\'' +
                ", cool='" + cool + '\'' +
                ", reqCmd='" + reqCmd + '\'' +
                ", dev_rolling_code='" + dev_rolling_code + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
