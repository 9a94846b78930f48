/*
 * Checks the topic strings AWSIotConfig builds: a reply's device can be read back from its shadow
 * topic, and the gateway topics keep the prefixes the reply router matches on.
 */
package cn.welnovel.lhzm.api.iot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Replies are routed to a device by the third segment of their shadow topic. */
public class AWSIotConfigTest {

    @Test
    public void shadowTopicsCarryTheDeviceAsThirdSegment() {
        // Splitting "$aws/things/A1B2/..." on "/" gives "$aws", "things", "A1B2", so index 2 holds
        // the device.
        assertEquals("A1B2", AWSIotConfig.subscribeGetAcceptedTopic("A1B2").split("/")[2]);
        assertEquals("A1B2", AWSIotConfig.subscribeUpdateAcceptedTopic("A1B2").split("/")[2]);
        assertEquals("$aws/things/A1B2/shadow/update", AWSIotConfig.updateTopic("A1B2"));
    }

    @Test
    public void gatewayTopicsAreThoseTheReplyRouterKnows() {
        assertEquals(true, AWSIotConfig.appSubSigmeshTopic("M").contains("smgw/appsub/"));
        assertEquals(true, AWSIotConfig.appSubWiComTopic("M").contains("wigw/appsub/"));
        assertEquals(true, AWSIotConfig.subscribeMeshDeviceUpdateTopic("M").contains("meshgateway/devpub/"));
    }
}
