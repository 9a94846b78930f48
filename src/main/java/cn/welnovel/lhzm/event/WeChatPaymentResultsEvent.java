/*
 * Event carrying a WeChat SDK response in a public field that the sender fills in.
 */
package cn.welnovel.lhzm.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WeChatPaymentResultsEvent {

    public BaseResp resp;
}
