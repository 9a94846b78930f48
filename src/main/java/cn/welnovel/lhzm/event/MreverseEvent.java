package cn.welnovel.lhzm.event;

public class MreverseEvent {
}
