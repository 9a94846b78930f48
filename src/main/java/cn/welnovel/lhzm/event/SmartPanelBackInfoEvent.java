/*
 * Immutable record of a smart-panel reply, built only through the nested Builder. The private
 * constructor copies every Builder field once, and afterwards the values are reachable only
 * through getters. Any field the caller never set on the Builder keeps Java's default of 0. Two
 * fields are byte and the rest are int, so the Builder setters for those two take byte arguments.
 */
package cn.welnovel.lhzm.event;

/**
 * 智慧场景 添加遥控器发送的命令后，调用API进行处理后查询返回结果
 */
public class SmartPanelBackInfoEvent {

    private int destAddress;

    private int action;

    private int key;

    /**
     * Stored as a signed byte, so a raw value of 0xFF reads back as -1 from getSecond_byte; mask
     * it with 0xFF where an unsigned value is required.
     */
    private byte second_byte;

    private byte third_byte;


    /**
     * These byte-named fields are ints, so unlike second_byte and third_byte they keep whatever
     * int is passed: 200 stays 200 rather than wrapping to -56.
     */
    private int fourth_byte;
    private int fifth_byte;
    private int sixth_byte;
    private int seventh_byte;
    private int eight_byte;
    private int ninth_byte;

    /**
     * Private, so instances come only from Builder.build. Each call copies the Builder's current
     * values, so one Builder can produce several events, and later changes to the Builder do not
     * affect events already built.
     */
    private SmartPanelBackInfoEvent(Builder builder) {
        destAddress = builder.destAddress;
        action = builder.action;
        key = builder.key;
        second_byte = builder.second_byte;
        third_byte = builder.third_byte;
        fourth_byte = builder.fourth_byte;
        fifth_byte = builder.fifth_byte;
        sixth_byte = builder.sixth_byte;
        seventh_byte = builder.seventh_byte;
        eight_byte = builder.eight_byte;
        ninth_byte = builder.ninth_byte;
    }

    public int getDestAddress() {
        return destAddress;
    }

    public int getAction() {
        return action;
    }

    public int getKey() {
        return key;
    }

    public byte getSecond_byte() {
        return second_byte;
    }

    public byte getThird_byte() {
        return third_byte;
    }

    public int getFourth_byte() {
        return fourth_byte;
    }

    public int getFifth_byte() {
        return fifth_byte;
    }

    public int getSixth_byte() {
        return sixth_byte;
    }

    public int getSeventh_byte() {
        return seventh_byte;
    }

    public int getEight_byte() {
        return eight_byte;
    }

    public int getNinth_byte() {
        return ninth_byte;
    }

    /**
     * Lists all eleven fields; the two byte fields print as signed decimals.
     */
    @Override
    public String
    toString() {
        return "SmartPanelBackInfoEvent{" +
                "destAddress=" + destAddress +
                ", action=" + action +
                ", key=" + key +
                ", second_byte=" + second_byte +
                ", third_byte=" + third_byte +
                ", fourth_byte=" + fourth_byte +
                ", fifth_byte=" + fifth_byte +
                ", sixth_byte=" + sixth_byte +
                ", seventh_byte=" + seventh_byte +
                ", eight_byte=" + eight_byte +
                ", ninth_byte=" + ninth_byte +
                '}';
    }

    /**
     * Fluent builder: each setter stores its argument and returns this, so calls chain. Setters
     * may be called in any order or repeated, and the last value wins.
     */
    public static class Builder {
        private int action;
        private int destAddress;
        private int eight_byte;
        private int fifth_byte;
        private int fourth_byte;
        private int key;
        private int ninth_byte;
        private byte second_byte;
        private int seventh_byte;
        private int sixth_byte;
        private byte third_byte;

        public Builder destAddress(int destAddress) {
            this.destAddress = destAddress;
            return this;
        }

        public Builder action(int action) {
            this.action = action;
            return this;
        }

        public Builder key(int key) {
            this.key = key;
            return this;
        }

        /**
         * Takes a byte, so int callers must cast; for example, (byte) 0x80 stores -128.
         */
        public Builder second_byte(byte second_byte) {
            this.second_byte = second_byte;
            return this;
        }

        public Builder third_byte(byte third_byte) {
            this.third_byte = third_byte;
            return this;
        }

        public Builder fourth_byte(int fourth_byte) {
            this.fourth_byte = fourth_byte;
            return this;
        }

        public Builder fifth_byte(int fifth_byte) {
            this.fifth_byte = fifth_byte;
            return this;
        }

        public Builder sixth_byte(int sixth_byte) {
            this.sixth_byte = sixth_byte;
            return this;
        }

        public Builder seventh_byte(int seventh_byte) {
            this.seventh_byte = seventh_byte;
            return this;
        }

        public Builder eight_byte(int eight_byte) {
            this.eight_byte = eight_byte;
            return this;
        }

        public Builder ninth_byte(int ninth_byte) {
            this.ninth_byte = ninth_byte;
            return this;
        }

        public SmartPanelBackInfoEvent build() {
            return new SmartPanelBackInfoEvent(this);
        }
    }
}
