/*
 * Groups two list wrappers: Cmd, which a caller can only write through setCmd, and Ack, which a
 * caller can only read through getAck.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class IotBean implements Serializable {

    public static class Cmd implements Serializable {
        private List<String> cmd;

        public void setCmd(List<String> cmd) {
            this.cmd = cmd;
        }
    }

    public static class Ack implements Serializable {
        private List<String> ack;

        public List<String> getAck() {
            return ack;
        }
    }
}
