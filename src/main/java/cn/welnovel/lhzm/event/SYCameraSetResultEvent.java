/*
 * Immutable pair of an int code and an int result, fixed at construction and exposed through two
 * getters and a logging toString.
 */
package cn.welnovel.lhzm.event;

public class SYCameraSetResultEvent
{

    private int code;
    private int result;

    public SYCameraSetResultEvent(int code, int result)
    {
        this.code = code;
        this.result = result;
    }

    public int getCode()
    {
        return code;
    }

    public int getResult()
    {
        return result;
    }

    @Override
    public String toString() {
        return "SYCameraSetResultEvent{" +
                "code=" + code +
                ", result=" + result +
                '}';
    }
}
