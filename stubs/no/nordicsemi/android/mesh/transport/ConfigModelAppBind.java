// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: binds an application key to
// a model of an element.
package no.nordicsemi.android.mesh.transport;

public class ConfigModelAppBind extends ConfigMessage {
    public ConfigModelAppBind(int elementAddress, int modelId, int appKeyIndex) {
        super(0x803D, concat(new byte[]{(byte) elementAddress, (byte) (elementAddress >> 8), (byte) appKeyIndex, (byte) (appKeyIndex >> 8)}, modelBytes(modelId)));
    }
}
