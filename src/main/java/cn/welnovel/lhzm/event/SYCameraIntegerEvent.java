/*
 * Immutable holder pairing an int code with one int value, both set once in the constructor and
 * read back through getters; toString prints both for logging.
 */
package cn.welnovel.lhzm.event;

public class SYCameraIntegerEvent
{

    private int code;
    private int integerValues;

    public SYCameraIntegerEvent(int code, int integerValues)
    {
        this.code = code;
        this.integerValues = integerValues;
    }

    public int getIntegerValues()
    {
        return integerValues;
    }

    public int getCode()
    {
        return code;
    }


    @Override
    public String toString() {
        return "SYCameraIntegerEvent{" +
                "code=" + code +
                ", integerValues=" + integerValues +
                '}';
    }
}
