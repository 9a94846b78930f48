// Stand-in for the AWS IoT SDK (com.amazonaws.mobileconnectors.iot.AWSIotMqttManager) for this app: an MQTT client
// of the in-process broker standin.iot.ShadowBroker instead of the AWS endpoint. Connect reports Connecting then
// Connected; messages come on the broker's thread.
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import java.nio.charset.StandardCharsets;

import standin.iot.ShadowBroker;

public class AWSIotMqttManager {
    private final String clientId;
    private volatile boolean connected;

    public AWSIotMqttManager(String clientId, String endpoint) {
        this.clientId = clientId;
    }

    public void setKeepAlive(int seconds) {
    }

    public void setReconnectRetryLimits(int minSeconds, int maxSeconds) {
    }

    public void setAutoReconnect(boolean enabled) {
    }

    public void setMaxAutoReconnectAttempts(int attempts) {
    }

    public void connect(CognitoCachingCredentialsProvider credentials, AWSIotMqttClientStatusCallback callback) {
        ShadowBroker.get().run(() -> {
            callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null);
            if (!ShadowBroker.get().isUp()) {
                callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, null);
                return;
            }
            connected = true;
            callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
        });
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        if (!connected) throw new IllegalStateException("Client is not connected");
        ShadowBroker.get().subscribe(clientId, topic, callback::onMessageArrived);
    }

    public void unsubscribeTopic(String topic) {
        ShadowBroker.get().unsubscribe(clientId, topic);
    }

    public void publishString(String message, String topic, AWSIotMqttQos qos,
                              AWSIotMqttMessageDeliveryCallback callback, Object userData) {
        if (!connected) {
            if (callback != null) callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail, userData);
            return;
        }
        ShadowBroker.get().publish(topic, message.getBytes(StandardCharsets.UTF_8));
        if (callback != null) callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Success, userData);
    }

    public void disconnect() {
        connected = false;
        ShadowBroker.get().unsubscribeAll(clientId);
    }
}
