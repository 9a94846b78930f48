package cn.welnovel.lhzm.interf;

/** A list item's on/off switch was flipped: active is 1 for on, 0 for off. */
public interface OnItemStateChangedListener {
    void onStateChanged(int active, int timerId);
}
