// Stand-in for the AWS SDK (com.amazonaws.services.iotdata) for this app: the app only holds a reference.
package com.amazonaws.services.iotdata;

public class AWSIotDataClient {
}
