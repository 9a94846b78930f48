package com.cyvelia.sigmeshlib.utils;

/**
 * The steps of adding a lamp: provisioning (codes 0 to 5, those of ProvisioningState.States),
 * then the setup messages that follow.
 */
public enum ProvisionerStates {
    PROVISIONING_INVITE(0),
    PROVISIONING_FAILED(1),
    PROVISIONING_CAPABILITIES(2),
    PROVISIONING_START(3),
    PROVISIONING_DATA_SENT(4),
    PROVISIONING_COMPLETE(5),
    PROVISIONER_UNASSIGNED(6),
    COMPOSITION_DATA_GET_SENT(7),
    COMPOSITION_DATA_STATUS_RECEIVED(8),
    SENDING_DEFAULT_TTL_GET(9),
    DEFAULT_TTL_STATUS_RECEIVED(10),
    SENDING_APP_KEY_ADD(11),
    APP_KEY_STATUS_RECEIVED(12),
    SENDING_NETWORK_TRANSMIT_SET(13),
    NETWORK_TRANSMIT_STATUS_RECEIVED(14),
    SENDING_BLOCK_ACKNOWLEDGEMENT(15),
    BLOCK_ACKNOWLEDGEMENT_RECEIVED(16);

    private final int state;

    ProvisionerStates(int state) {
        this.state = state;
    }

    /**
     * The step of that code; PROVISIONER_UNASSIGNED for an unknown code.
     */
    public static ProvisionerStates fromStatusCode(int statusCode) {
        for (ProvisionerStates s : values()) {
            if (s.state == statusCode) {
                return s;
            }
        }
        return PROVISIONER_UNASSIGNED;
    }
}
