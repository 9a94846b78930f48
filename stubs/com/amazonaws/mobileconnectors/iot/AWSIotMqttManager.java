// Stand-in for the AWS IoT SDK (com.amazonaws.mobileconnectors.iot.AWSIotMqttManager) for this app: an MQTT client
// of the in-process broker standin.iot.ShadowBroker instead of the AWS endpoint. Connect returns at once; as the SDK, its
// own thread (the broker's) reports Connecting, then Connected once the connection is made, which takes the handshake's
// time (credentials, then the endpoint) on the phone's clock; messages come on the broker's thread.
package com.amazonaws.mobileconnectors.iot;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import java.nio.charset.StandardCharsets;

import standin.iot.ShadowBroker;

public class AWSIotMqttManager {
    /** The time a connection takes to be made: on a phone, the credentials are fetched and the endpoint shakes hands. */
    private static final long HANDSHAKE_MS = 2000;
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
        ShadowBroker.get().run(() -> callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null));
        new Handler(Looper.getMainLooper()).postDelayed(() -> ShadowBroker.get().run(() -> {
            if (!ShadowBroker.get().isUp()) {
                callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, null);
                return;
            }
            connected = true;
            callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
        }), HANDSHAKE_MS);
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
