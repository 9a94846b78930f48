package cn.welnovel.lhzm.interf;

public interface SocketClientDelegate {
}
