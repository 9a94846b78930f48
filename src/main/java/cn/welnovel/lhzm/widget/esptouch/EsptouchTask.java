/*
 * Sends network settings to devices that have not joined a network yet, encoding every byte as a
 * UDP packet length. The constructor packs a length header and the fields into mData.
 * executeForResults then alternates sendRound, which broadcasts the guide packet and two packets
 * per byte, with receiveReplies, a 300 ms window for 11-byte answers. It keeps one result per
 * device MAC and stops at the 60 s deadline, at expectCount devices, or when interrupted.
 * interrupt may be called from another thread: it sets a volatile flag and closes the socket,
 * which ends a blocked send or receive with an IOException.
 */
package cn.welnovel.lhzm.widget.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 一键配网(smart config)：设备还没入网、只能听到空中报文的长度，所以数据全编码在 UDP 报文的长度里。
 * 每轮先发一个长 GUIDE_LENGTH 的引导包，再对数据的第 i 个字节 b 发两包：长 INDEX_BASE + i、
 * 长 VALUE_BASE + b。数据 = [ssid 长, 密码长, bssid 长, ssid, 密码, bssid, 附加数据]。
 * 设备入网后向发送方的地址回 11 字节：[数据总长, 6 字节 MAC, 4 字节 IPv4]。
 */
public class EsptouchTask implements IEsptouchTask {
    /**
     * Value packets span 64 to 319 bytes, so they stay below the index packets that start at 512.
     */
    public static final int GUIDE_LENGTH = 1000;
    public static final int INDEX_BASE = 512;
    public static final int VALUE_BASE = 64;
    /**
     * Overall deadline for executeForResults; each round listens for replies in windows of 300 ms.
     */
    private static final long TIMEOUT_MS = 60_000;
    private static final int RECEIVE_WINDOW_MS = 300;

    /**
     * Static, so setTarget changes the destination for every task, including ones already running,
     * from their next send.
     */
    private static InetSocketAddress sTarget = new InetSocketAddress(limitedBroadcast(), 7001);

    private final byte[] mData;
    private IEsptouchListener mListener;
    private volatile boolean mInterrupted;
    private volatile DatagramSocket mSocket;

    /**
     * ssid, bssid and password must be non-null; only customData may be null. Example: a 2-byte
     * ssid, 8-byte password and 6-byte bssid give 19 bytes, starting [2, 8, 6].
     */
    public EsptouchTask(byte[] ssid, byte[] bssid, byte[] password, byte[] customData, Context context) {
        byte[] extra = customData == null ? new byte[0] : customData;
        mData = new byte[3 + ssid.length + password.length + bssid.length + extra.length];
        mData[0] = (byte) ssid.length;
        mData[1] = (byte) password.length;
        mData[2] = (byte) bssid.length;
        int offset = 3;
        // Copy order must match the header order: ssid, password, bssid, extra.
        for (byte[] part : new byte[][]{ssid, password, bssid, extra}) {
            System.arraycopy(part, 0, mData, offset, part.length);
            offset += part.length;
        }
    }

    /**
     * 发往的地址，默认 255.255.255.255:7001(本网段广播)
     */
    public static void setTarget(InetSocketAddress target) {
        sTarget = target;
    }

    private static InetAddress limitedBroadcast() {
        try {
            return InetAddress.getByAddress(new byte[]{-1, -1, -1, -1});
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        mListener = listener;
    }

    @Override
    public void interrupt() {
        mInterrupted = true;
        // Read into a local because the executing thread may set mSocket to null at the same
        // moment.
        DatagramSocket socket = mSocket;
        if (socket != null)
            socket.close();
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectCount) {
        Map<String, IEsptouchResult> found = new LinkedHashMap<>();
        // Uses wall-clock time for the 60 s deadline.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        try (DatagramSocket socket = new DatagramSocket()) {
            mSocket = socket;
            socket.setBroadcast(true);
            socket.setSoTimeout(RECEIVE_WINDOW_MS);
            // expectCount of 0 or less means keep going until the deadline or interrupt.
            while (!mInterrupted && System.currentTimeMillis() < deadline
                    && (expectCount <= 0 || found.size() < expectCount)) {
                sendRound(socket);
                receiveReplies(socket, found, expectCount);
            }
        } catch (IOException e) {
            // interrupt 关掉 socket 时到这里
        }
        mSocket = null;
        List<IEsptouchResult> results = new ArrayList<>(found.values());
        // The list is never empty: with no replies it holds one unsuccessful Result whose
        // cancelled flag records whether interrupt was called.
        if (results.isEmpty())
            results.add(new Result(false, mInterrupted, null, null));
        return results;
    }

    /**
     * One round is 1 + 2n packets, for example 39 for 19 bytes, each followed by a 2 ms pause.
     */
    private void sendRound(DatagramSocket socket) throws IOException {
        send(socket, GUIDE_LENGTH);
        for (int i = 0; i < mData.length && !mInterrupted; i++) {
            send(socket, INDEX_BASE + i);
            send(socket, VALUE_BASE + (mData[i] & 0xFF));
        }
    }

    private void send(DatagramSocket socket, int length) throws IOException {
        try {
            // The payload is all zeros; only the length carries data.
            socket.send(new DatagramPacket(new byte[length], length, sTarget));
        } catch (IOException e) {
            if (mInterrupted)
                throw e;
        }
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            mInterrupted = true;
        }
    }

    /**
     * Listens until 300 ms pass with no packet; each arriving reply starts a new 300 ms wait.
     */
    private void receiveReplies(DatagramSocket socket, Map<String, IEsptouchResult> found, int expectCount) throws IOException {
        byte[] buffer = new byte[64];
        while (!mInterrupted && (expectCount <= 0 || found.size() < expectCount)) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                return;
            }
            // Keeps only 11-byte replies whose first byte equals mData's length (19 in the
            // example), so replies carrying another payload length are skipped.
            if (packet.getLength() != 11 || (buffer[0] & 0xFF) != mData.length)
                continue;
            StringBuilder bssid = new StringBuilder();
            // Bytes 1 to 6 become 12 lowercase hex digits with no separators, for example
            // "aabbcc001122", which is the key for results.
            for (int i = 1; i <= 6; i++)
                bssid.append(String.format(Locale.ENGLISH, "%02x", buffer[i] & 0xFF));
            // Devices may answer more than once; the first reply is kept.
            if (found.containsKey(bssid.toString()))
                continue;
            // Bytes 7 to 10 are the device's IPv4 address.
            InetAddress address = InetAddress.getByAddress(new byte[]{buffer[7], buffer[8], buffer[9], buffer[10]});
            IEsptouchResult result = new Result(true, false, bssid.toString(), address);
            found.put(bssid.toString(), result);
            if (mListener != null)
                mListener.onEsptouchResultAdded(result);
        }
    }

    /**
     * Immutable outcome: either a found device with its MAC and address, or a failure with null
     * MAC and address.
     */
    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress inetAddress;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.inetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public InetAddress getInetAddress() {
            return inetAddress;
        }
    }
}
