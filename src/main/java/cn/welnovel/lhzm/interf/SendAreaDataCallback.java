package cn.welnovel.lhzm.interf;

/** Answer of a device to the region data sent over the LAN socket. */
public interface SendAreaDataCallback {
    void success(String data);

    void fail(String error);
}
