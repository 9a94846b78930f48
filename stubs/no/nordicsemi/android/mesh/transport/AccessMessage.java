// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: the access layer of a
// message: source, destination, opcode, parameters, and the network PDUs
// it went out in with their sequence numbers.
package no.nordicsemi.android.mesh.transport;

import android.util.SparseArray;

import java.util.ArrayList;

public class AccessMessage {
    private int src, dst, opCode, aid, akf;
    private byte[] parameters = new byte[0];
    private final SparseArray<byte[]> networkLayerPdu = new SparseArray<>();
    private final ArrayList<String> sqs = new ArrayList<>();

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getDst() {
        return dst;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }

    public int getOpCode() {
        return opCode;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters == null ? new byte[0] : parameters;
    }

    public int getAid() {
        return aid;
    }

    public int getAkf() {
        return akf;
    }

    /** Application-key messages: akf 1 and the key's id. */
    public void setKey(int akf, int aid) {
        this.akf = akf;
        this.aid = aid;
    }

    public SparseArray<byte[]> getNetworkLayerPdu() {
        return networkLayerPdu;
    }

    public ArrayList<String> getSqs() {
        return sqs;
    }
}
