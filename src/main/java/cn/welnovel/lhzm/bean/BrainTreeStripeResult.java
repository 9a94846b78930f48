/*
 * Holds one pay result flag; the field is package-private and defaults to false, so an unset
 * result reads false.
 */
package cn.welnovel.lhzm.bean;

public class BrainTreeStripeResult {
    boolean payResult;

    @Override
    public String toString() {
        return "BrainTreeStripeResult{" +
                "payResult=" + payResult +
                '}';
    }

    public boolean isPayResult() {
        return payResult;
    }

    public void setPayResult(boolean payResult) {
        this.payResult = payResult;
    }
}
