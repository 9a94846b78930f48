// Stand-in for the AWS IoT SDK (com.amazonaws.mobileconnectors.iot) for this app: MQTT quality of service.
package com.amazonaws.mobileconnectors.iot;

public enum AWSIotMqttQos {
    QOS0, QOS1
}
