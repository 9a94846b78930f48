/*
 * Event carrying one device code in a public, mutable field.
 */
package cn.welnovel.lhzm.event;

public class PaymentSuccessEvent {

    public String deviceCode;

    public PaymentSuccessEvent(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
