/*
 * Collects the integer codes used by the PIR messages: opcode and ack values, sub-command numbers,
 * lighting modes, timeout steps, a two-way choice and threshold levels.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

public class PIRConst {
    /**
     * SMVM_MLO_PIR assigns this value as its opCode in its constructor.
     */
    public static final int MANKA_LIGHT_OP_PIR = 242;

    public static final  int MANKA_LIGHT_ACK_PIR=51;

    /**
     * Sub-command codes run from 0 to 13 with no gaps, one for each set, get or other request.
     */
    public static final int MLO_SUBCMD_PL_MODE_SET = 0;
    public static final int MLO_SUBCMD_PL_MODE_GET = 1;
    public static final int MLO_SUBCMD_PL_MAN_SET = 2;
    public static final int MLO_SUBCMD_PL_MAN_GET = 3;
    public static final int MLO_SUBCMD_PL_MODE_SW = 4;
    public static final int MLO_SUBCMD_PL_ALM_SET = 5;
    public static final int MLO_SUBCMD_PL_ALM_GET = 6;

    public static final int MLO_SUBCMD_PL_THR_SET = 7;
    public static final int MLO_SUBCMD_PL_THR_GET = 8;

    public static final int MLO_SUBCMD_PL_PUSH_SET = 9;
    public static final int MLO_SUBCMD_PL_PUSH_GET = 10;
    public static final int MLO_SUBCMD_PL_STATE = 11;
    public static final int MLO_SUBCMD_PL_VOICE_SET = 12;

    public static final int MLO_SUBCMD_PL_SIM_ALM = 13;

    /**
     * These mode numbers match the 0 to 4 numbering noted on pir_state_t.mode.
     */
    public static final int PIR_MODE_NONE = 0;
    public static final int PIR_MODE_AUTO = 1;
    public static final int PIR_MODE_DIM = 2;
    public static final int PIR_MODE_TMR = 3;
    public static final int PIR_MODE_LUX = 4;

    /**
     * The steps are consecutive indexes from 0 to 13, not hour counts: EXTO_2H is 3 and EXTO_12H
     * is 13.
     */
    public static final int EXTO_NEVER = 0;
    public static final int EXTO_0P5H = 1;
    public static final int EXTO_1H = 2;
    public static final int EXTO_2H = 3;
    public static final int EXTO_3H = 4;
    public static final int EXTO_4H = 5;
    public static final int EXTO_5H = 6;
    public static final int EXTO_6H = 7;
    public static final int EXTO_7H = 8;
    public static final int EXTO_8H = 9;
    public static final int EXTO_9H = 10;
    public static final int EXTO_10H = 11;
    public static final int EXTO_11H = 12;
    public static final int EXTO_12H = 13;

    public static final int USE_TMR = 0;
    public static final int USE_LUX = 1;


    /**
     * Values above 127 do not fit a signed byte. Stored in a byte such as
     * pir_threshold_config_t.thr, 0xFF reads back as -1, 0xFE as -2 and 0xFD as -3.
     */
    public static final int PIR_THRESHOLD_HIGH =  0xFF;
    public static final int PIR_THRESHOLD_LOW =   0xFD;
    public static final int PIR_THRESHOLD_MED =   0xFE;

    public static final int MANKA_LIGHT_OP_PIR_SET_MODE = 1;
    public static final int MANKA_LIGHT_ACK_PIR_SET_MODE  = 1;

}
