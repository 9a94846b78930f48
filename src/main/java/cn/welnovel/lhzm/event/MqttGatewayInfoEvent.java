/*
 * Mutable event pairing a getShadow flag with a GatewayShadowInfo object; both come from the
 * constructor, have getters and setters, and appear in toString.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.bean.GatewayShadowInfo;

/**
 *  MQTT网关中的状态变化
 */
public class MqttGatewayInfoEvent {

    public MqttGatewayInfoEvent(boolean getShadow, GatewayShadowInfo shadowInfo) {
        this.getShadow = getShadow;
        this.shadowInfo = shadowInfo;
    }

    private boolean getShadow;

    /**
     * String concatenation in toString prints a null value as null rather than failing.
     */
    private GatewayShadowInfo shadowInfo;

    public boolean isGetShadow() {
        return getShadow;
    }

    public void setGetShadow(boolean getShadow) {
        this.getShadow = getShadow;
    }

    public GatewayShadowInfo getShadowInfo() {
        return shadowInfo;
    }

    public void setShadowInfo(GatewayShadowInfo shadowInfo) {
        this.shadowInfo = shadowInfo;
    }


    @Override
    public String toString() {
        return "MqttGatewayInfoEvent{" +
                "getShadow=" + getShadow +
                ", shadowInfo=" + shadowInfo +
                '}';
    }
}
