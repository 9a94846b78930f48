/*
 * Carries the list of Wi-Fi networks a light keeps, for opcode 46. The constructor stamps the
 * opcode. cmd_ack picks the action. One list holds the networks being written or read back, and
 * the other holds the slot indexes to delete.
 */
package selsaria.espressif.wicom.color;

import java.util.ArrayList;

import selsaria.espressif.wicom.bean.Raw;

/**
 * The Wi-Fi networks a light keeps (opcode 46, answered by 47). cmd_ack 0 writes ssidPaw, 1
 * deletes the entries at delIndex, 2 reads the list.
 */
public class SMVM_MLO_WIFI extends Raw {
    public byte cmd_ack;
    public byte total;
    /**
     * Both lists start empty rather than null, so callers can add to them straight away and
     * toString prints [] for an unused list.
     */
    public ArrayList<SSIDPaw> ssidPaw = new ArrayList<>();
    public ArrayList<Byte> delIndex = new ArrayList<>();

    public SMVM_MLO_WIFI() {
        // opCode comes from Raw and is set here, so every instance made with the no-argument
        // constructor is already tagged as a Wi-Fi frame.
        opCode = MANKA_LIGHT_OP_WIFI;
    }

    @Override
    public String toString() {
        return "SMVM_MLO_WIFI{" +
                "dst='" + dst + '\'' +
                ", src='" + src + '\'' +
                ", opCode=" + opCode +
                ", cmd_ack=" + cmd_ack +
                ", total=" + total +
                ", ssidPaw=" + ssidPaw +
                ", delIndex=" + delIndex +
                '}';
    }

    /**
     * One network: its slot index, priority, SSID and password.
     */
    public static class SSIDPaw {
        public String ssid;
        public String pwd;
        public byte index;
        public byte priority;

        public SSIDPaw(String ssid, String pwd, byte index, byte priority) {
            this.ssid = ssid;
            this.pwd = pwd;
            this.index = index;
            this.priority = priority;
        }

        @Override
        public String toString() {
            // pwd is left out of this text, so logging an entry shows only ssid, index and
            // priority.
            return "SSIDPaw{" +
                    "ssid='" + ssid + '\'' +
                    ", index=" + index +
                    ", priority=" + priority +
                    '}';
        }
    }
}
