/*
 * Event reporting a camera's Wi-Fi result code, SSID and signal strength, built only through the
 * nested Builder. Callers chain the result, ssid and strength setters in any order and finish with
 * build, which copies the three values into a new instance that offers getters only. A skipped
 * setter leaves 0 for the ints or null for ssid.
 */
package cn.welnovel.lhzm.event;

public class CameraWiFiSignalStrengthEvent {
    private int result;
    private String ssid;
    private int strength;

    /**
     * Private, so instances come only from Builder.build.
     */
    private CameraWiFiSignalStrengthEvent(Builder builder) {
        result = builder.result;
        ssid = builder.ssid;
        strength = builder.strength;
    }

    public int getResult() {
        return result;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStrength() {
        return strength;
    }

    @Override
    public String toString() {
        return "CameraWiFiSignalStrengthEvent{" +
                "result=" + result +
                ", ssid='" + ssid + '\'' +
                ", strength=" + strength +
                '}';
    }

    public static class Builder {
        private int result;
        private String ssid;
        private int strength;


        public Builder result(int result) {
            this.result = result;
            return this;
        }

        public Builder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder strength(int strength) {
            this.strength = strength;
            return this;
        }

        public CameraWiFiSignalStrengthEvent build() {
            return new CameraWiFiSignalStrengthEvent(this);
        }
    }
}
