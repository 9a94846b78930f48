package cn.welnovel.lhzm.interf;

/** Events of the LAN socket to a device being configured. */
public interface SocketClientDelegate {
    void onResponse(String data);

    void onClose(String reason);
}
