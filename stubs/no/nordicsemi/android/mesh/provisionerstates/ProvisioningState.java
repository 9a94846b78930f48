// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the steps of provisioning, each with its status code.
package no.nordicsemi.android.mesh.provisionerstates;

public class ProvisioningState {
    public enum States {
        PROVISIONING_INVITE(0), PROVISIONING_FAILED(1), PROVISIONING_CAPABILITIES_RECEIVED(2), PROVISIONING_START(3),
        PROVISIONING_DATA_SENT(4), PROVISIONING_COMPLETE(5);

        private final int state;

        States(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
