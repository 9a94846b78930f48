/*
 * Reply reporting marquee capabilities: a protocol byte, a reserved byte and three node-count
 * limits. The limits are Java shorts, which are signed, so each one can hold values from -32768 to
 * 32767.
 */
package selsaria.espressif.response.pro_light;

public class CMD_GET_MARQ_CAPS_ECHO extends BaseRespMode {
    public byte protocol;//协议
    public byte rsvd;
    public short  maxOneshotNodeCnt;  /**< 一次性跑马灯演示允许的最大节点个数 */
    public short  maxLogicNodeCnt;    /**< 逻辑跑马灯允许的最大节点个数 */
    public short  maxBufNodeCnt;      /**< 缓存的最大节点个数 */
    @Override
    public String toString() {
        return "CMD_GET_MARO_CAPS_ECHO{" +
                "cmdResponse='" + cmdResponse + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", protocol=" + protocol +
                ", rsvd=" + rsvd +
                ", maxOneshotNodeCnt=" + maxOneshotNodeCnt +
                ", maxLogicNodeCnt=" + maxLogicNodeCnt +
                ", maxBufNodeCnt=" + maxBufNodeCnt +
                '}';
    }
}
