package cn.welnovel.lhzm.event;

public class BluetoothStateEvent {

    private int blueState;

    public int getBlueState() {
        return blueState;
    }
}
