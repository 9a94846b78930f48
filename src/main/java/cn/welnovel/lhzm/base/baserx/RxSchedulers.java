package cn.welnovel.lhzm.base.baserx;

public class RxSchedulers {
}
