package com.cyvelia.sigmeshlib.bean;

import java.util.Arrays;

/**
 * Remote key bean, opcode MK_OP_RMTKEY (0x2a); the constructor always creates rmtkey, so it is
 * non-null unless reassigned.
 */
public class MK_RMTKEY_PARA extends Raw {
    public byte cmd; /**0- 修改，1- 读取，2- 增加一个key，3- 删除一个key*/
    public byte ack;
    /**
     * A non-static inner class, so each item needs an enclosing MK_RMTKEY_PARA instance to be
     * created.
     */
    public class MK_RMTKEY_ITEM_T{
        /**
         * mac is allocated at 6 bytes and para at 4; nothing stops reassignment with another
         * length.
         */
        public byte mac[]=new byte[6]; //remote addr mac;
         public byte key; //remote key;
        public byte op; //add key operation &0x7f;
        public byte para[]=new byte[4];// key operation para
        public int  lux; //add control prensence lux;
        public int  pir; // add control pir
        public int  keep; // key control keep time;
        /**
         * Example with the unit in the comment: delay 50 means 500 ms.
         */
        public int  delay; //delay time*10 ms
        @Override
        public String toString() {
            return "MK_RMTKEY_ITEM_T{" +
                    "mac=" + Arrays.toString(mac) +
                    ", key=" + key +
                    ", op=" + op +
                    ", para=" + Arrays.toString(para) +
                    ", lux=" + lux +
                    ", pir=" + pir +
                    ", keep=" + keep +
                    ", delay=" + delay +
                    '}';
        }
    }
    public MK_RMTKEY_ITEM_T rmtkey;

    public MK_RMTKEY_PARA() {
        super();
        opCode = Raw.MK_OP_RMTKEY;
        rmtkey=new MK_RMTKEY_ITEM_T();
    }

    @Override
    public String toString() {
        return "MK_RMTKEY_PARA{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", rmtkey=" + rmtkey +
                ", srcAddress=" + srcAddress +
                ", opCode=" + opCode +
                ", dst='" + dst + '\'' +
                '}';
    }
}
