package cn.welnovel.lhzm.interf;

public class HomeItemDragAndSwipeCallback {
}
