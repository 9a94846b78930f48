package cn.welnovel.lhzm.interf;

/** Outcome of a runtime permission request, one call per permission. */
public interface OnPermissionCallback {
    void onRequestAllow(String permission);

    void onRequestRefuse(String permission);

    /** Refused with "don't ask again". */
    void onRequestNoAsk(String permission);
}
