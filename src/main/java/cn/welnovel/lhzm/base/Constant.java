package cn.welnovel.lhzm.base;

public class Constant {
}
