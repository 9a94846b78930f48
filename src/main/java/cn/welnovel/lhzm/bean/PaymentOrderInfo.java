/*
 * Wraps one OrderInfo for an unpaid order on a device: order number, package, price strings, start
 * and end times and a cycle length. Only deviceName has a setter. useStatus is public, so it can
 * also be written directly, while every other field stays as filled.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class PaymentOrderInfo implements Serializable {

    private OrderInfo notPayOrder;

    public OrderInfo getNotPayOrder() {
        return notPayOrder;
    }

    public static class OrderInfo implements Serializable {
        /**
         * useStatus is public and is also read through getUseStatus, so the getter returns
         * whatever a direct assignment last stored.
         */
        public String useStatus;
        private String deviceCode;
        private String deviceName;
        private String createTime;
        private String orderNo;
        private String deviceSerialNum;
        private String packageName;
        private String orderStartTime;
        private String orderEndTime;
        private String packagePriceType;
        /**
         * Prices and times are Strings, so any arithmetic or comparison needs parsing by the
         * caller.
         */
        private String packagePrice;
        private String discountPrice;
        private String packageId;
        /**
         * cycleDays is the only int here and reads 0 when never filled.
         */
        private int cycleDays;

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUseStatus() {
            return useStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getDeviceSerialNum() {
            return deviceSerialNum;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getOrderStartTime() {
            return orderStartTime;
        }

        public String getOrderEndTime() {
            return orderEndTime;
        }

        public String getPackagePriceType() {
            return packagePriceType;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getPackageId() {
            return packageId;
        }

        public int getCycleDays() {
            return cycleDays;
        }
    }
}
