package cn.welnovel.lhzm.interf;

public interface OnPermissionCallback {
}
