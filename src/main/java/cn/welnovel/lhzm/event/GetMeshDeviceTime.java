/*
 * Carries one int time, fixed at construction and read through getTime.
 */
package cn.welnovel.lhzm.event;

public class GetMeshDeviceTime {

    private int time;

    public GetMeshDeviceTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
