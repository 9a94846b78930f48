package cn.welnovel.lhzm.event;

public class WeChatPaymentResultsEvent {

    public String resp;
}
