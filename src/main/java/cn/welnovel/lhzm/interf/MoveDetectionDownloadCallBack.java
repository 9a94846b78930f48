package cn.welnovel.lhzm.interf;

public interface MoveDetectionDownloadCallBack {
}
