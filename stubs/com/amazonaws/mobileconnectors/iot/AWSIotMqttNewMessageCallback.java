// Stand-in for the AWS IoT SDK (com.amazonaws.mobileconnectors.iot): a message on a subscribed topic.
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttNewMessageCallback {
    void onMessageArrived(String topic, byte[] data);
}
