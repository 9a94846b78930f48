/*
 * Pairs an int code with a String value.
 */
package cn.welnovel.lhzm.event;

public class SYCameraStringEvent
{

    private int code;
    private String values;

    public SYCameraStringEvent(int code, String values)
    {
        this.code = code;
        this.values = values;
    }

    /**
     * Sets only the value; code keeps Java's default of 0, which looks the same as an explicit
     * code of 0.
     */
    public SYCameraStringEvent(String value)
    {
        this.values = value;
    }


    public int getCode()
    {
        return code;
    }


    public String getValues()
    {
        return values;
    }
}
