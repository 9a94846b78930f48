// Stand-in for the nRF Mesh library (no.nordicsemi.android.mesh) for this app: a mesh message (sent or
// received) over its access message.
package no.nordicsemi.android.mesh.transport;

public abstract class MeshMessage {
    protected final AccessMessage mMessage;

    protected MeshMessage(AccessMessage message) {
        mMessage = message;
    }

    protected MeshMessage(int opCode, byte[] parameters) {
        mMessage = new AccessMessage();
        mMessage.setOpCode(opCode);
        mMessage.setParameters(parameters);
    }

    public int getOpCode() {
        return mMessage.getOpCode();
    }

    public byte[] getParameters() {
        return mMessage.getParameters();
    }

    public AccessMessage getMessage() {
        return mMessage;
    }

    public int getSrc() {
        return mMessage.getSrc();
    }

    public int getSrcAddress() {
        return mMessage.getSrc();
    }

    public int getDst() {
        return mMessage.getDst();
    }

    public int getAid() {
        return mMessage.getAid();
    }

    public int getAkf() {
        return mMessage.getAkf();
    }

    /** Opcode bytes (1 to 3) followed by the parameters. */
    public byte[] getAccessPayload() {
        int op = mMessage.getOpCode();
        int n = op > 0xFFFF ? 3 : op > 0xFF || op >= 0x80 ? 2 : 1;
        byte[] p = getParameters();
        byte[] out = new byte[n + p.length];
        for (int i = 0; i < n; i++) out[i] = (byte) (op >> 8 * (n - 1 - i));
        System.arraycopy(p, 0, out, n, p.length);
        return out;
    }

    /** A model identifier in config parameters: 2 bytes for a SIG model, company then model (4) for a vendor one. */
    static byte[] modelBytes(int modelId) {
        if ((modelId & 0xFFFF0000) == 0) return new byte[]{(byte) modelId, (byte) (modelId >> 8)};
        return new byte[]{(byte) (modelId >> 16), (byte) (modelId >> 24), (byte) modelId, (byte) (modelId >> 8)};
    }

    static int readModel(byte[] p, int at) {
        if (p.length - at >= 4) return (u16(p, at) << 16) | u16(p, at + 2);
        return p.length - at >= 2 ? u16(p, at) : 0;
    }

    static int u16(byte[] p, int at) {
        return (p[at] & 0xFF) | (p[at + 1] & 0xFF) << 8;
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] b : parts) n += b.length;
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] b : parts) {
            System.arraycopy(b, 0, out, at, b.length);
            at += b.length;
        }
        return out;
    }
}
