/*
 * Converts between byte packets and Raw objects, leaving body formats to CustomParser subclasses
 * that the registered listener picks by hex destination address. Decoding reads the wid and the
 * destination, gets candidate parsers from selectParser2, and each one re-reads the full 20-byte
 * header (wid, destination, source, sequence/opcode word) into a shared Head before its body code
 * runs. Encoding asks selectParser for one parser. That parser writes the header with the next
 * global sequence number, lets the subclass append the body and copies the result out through
 * put(). All these paths share two static 230-byte buffers and lock WiComParseUtil.class.
 */
package selsaria.espressif.util;

import android.util.Log;

import selsaria.espressif.wicom.OnWiComCallbackLisListener;
import selsaria.espressif.wicom.bean.Raw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class WiComParseUtil {
    /**
     * While this is null, decoding returns an empty list and encoding returns null.
     */
    static OnWiComCallbackLisListener mOnWiComCallbackLisListener;
    private static final String TAG = "WiComParseUtil";
    /**
     * Little-endian, so header ints are read least significant byte first; its capacity is the
     * longest packet accepted.
     */
    private static final ByteBuffer BYTE_BUFFER_RECEIVE = ByteBuffer.allocate(230).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * Leaves 210 bytes after the 20-byte header; writing past 230 bytes throws
     * BufferOverflowException.
     */
    private static final ByteBuffer BYTE_BUFFER_SENT = ByteBuffer.allocate(230).order(ByteOrder.LITTLE_ENDIAN);

    private static final byte[] cache = new byte[230];
    private static final byte[] address = new byte[6];
    /**
     * Every decode returns this same list and clears it at the start of the next one, so keep a
     * copy if the results must outlive that call.
     */
    static ArrayList<Raw> mRaws = new ArrayList<Raw>();

    /**
     * 解析接收数据
     */
    public synchronized static ArrayList<Raw> parser(byte[] paramsByte) {
        BYTE_BUFFER_RECEIVE.clear();
        mRaws.clear();
        // A packet needs 4 bytes of wid plus 6 of address; a 9-byte packet logs "invalid packet
        // length 9" and returns the empty list.
        if (paramsByte == null || paramsByte.length > BYTE_BUFFER_RECEIVE.capacity()
                || paramsByte.length < 4 + address.length) {
            Log.e(TAG, "parser: invalid packet length " + (paramsByte == null ? -1 : paramsByte.length));
            return mRaws;
        }
        BYTE_BUFFER_RECEIVE.put(paramsByte);
        BYTE_BUFFER_RECEIVE.flip();
        // Read only to move past the wid to the destination bytes.
        int wid = BYTE_BUFFER_RECEIVE.getInt();
        BYTE_BUFFER_RECEIVE.get(address);
        String dst = Utils.bytesToHex(address, false);
        if (mOnWiComCallbackLisListener != null) {
            // Each parser gets the original array and refills the same receive buffer itself, so
            // the parsers decode one after another from the same bytes.
            ArrayList<CustomParser> mCustomParser = mOnWiComCallbackLisListener.selectParser2(dst, null);
            if (mCustomParser != null && mCustomParser.size() > 0) {
                for (int i = 0; i < mCustomParser.size(); i++) {
                    // A null result means the packet is not that parser's; kept results follow
                    // parser order.
                    Raw mRaw = mCustomParser.get(i).parser(paramsByte);
                    if (mRaw != null) {
                        mRaws.add(mRaw);
                    }
                }
                return mRaws;
            }
        }
        return mRaws;
    }

    /**
     * 命令封装
     *
     * @param paramsRaw Raw 发送指令请求对象
     * @return byte[] ble字节码数据
     */
    public synchronized static byte[] parser(Raw paramsRaw) {
        BYTE_BUFFER_SENT.clear();
        int opCode = paramsRaw.opCode;
        BYTE_BUFFER_SENT.putInt(paramsRaw.wid);
        String dst = paramsRaw.dst;
        if (mOnWiComCallbackLisListener != null) {
            CustomParser mCustomParser = mOnWiComCallbackLisListener.selectParser(dst, paramsRaw);
            Log.e("WiComParseUtil", "  lk_d_config_network -- lib -- 2 -- 1 WiComParseUtil.parser - " + CustomParser.class);

            if (mCustomParser != null)
                return mCustomParser.parser(paramsRaw);
        }
        return null;
    }

    /**
     * For example, {0x41, 0x42} becomes {0x41, 0x42, 0x00}.
     */
    private static byte[] add0(byte[] src) {
        byte[] bytes = new byte[src.length + 1];
        System.arraycopy(src, 0, bytes, 0, src.length);
        bytes[bytes.length - 1] = 0x00;
        return bytes;
    }

    private static byte[] put() {
        // flip rewinds to 0 and sets the limit at the bytes written, so a 20-byte header plus a
        // 5-byte body gives a 25-byte array.
        BYTE_BUFFER_SENT.flip();
        int remaining = BYTE_BUFFER_SENT.remaining();
        int position = BYTE_BUFFER_SENT.position();
        byte[] bytes = new byte[remaining];
        Log.e("TAG", "parser: " + position + "  " + remaining + "  " + "remaining" + ": " + remaining);
        BYTE_BUFFER_SENT.get(bytes, position, remaining);
        Log.e("TAG", "parser:发送send " + Utils.bytesToHex(bytes, false));
        return bytes;
    }

    /**
     * Lets subclasses append body fields straight after the header, in the send buffer's
     * little-endian order.
     */
    public static class ByteSent {
        private ByteBuffer mByteBuffer;

        public ByteSent(ByteBuffer byteBuffer) {
            mByteBuffer = byteBuffer;
        }

        public void put(byte b) {
            mByteBuffer.put(b);
        }

        public void putInt(int value) {
            mByteBuffer.putInt(value);
        }

        public void put(byte[] src) {
            mByteBuffer.put(src);
        }

        public void putShort(short value) {
            mByteBuffer.putShort(value);
        }

        public void putChar(char value) {
            mByteBuffer.putChar(value);
        }


        public void putFloat(float value) {
            mByteBuffer.putFloat(value);
        }

        public void putLong(long value) {
            mByteBuffer.putLong(value);
        }
    }

    /**
     * Reads continue from the current position, which is 20 after the header; limit() minus 20 is
     * the body length.
     */
    public static class ByteReceive {
        public ByteBuffer mByteBuffer;

        public ByteReceive(ByteBuffer byteBuffer) {
            mByteBuffer = byteBuffer;
        }

        public int getInt() {
            return mByteBuffer.getInt();
        }

        public byte[] get(byte[] srcByte) {
            mByteBuffer.get(srcByte);
            return srcByte;
        }

        public byte get() {
            return mByteBuffer.get();
        }

        public short getShort() {
            return mByteBuffer.getShort();
        }

        public char getChar() {
            return mByteBuffer.getChar();
        }

        public float getFloat() {
            return mByteBuffer.getFloat();
        }

        public long getLong() {
            return mByteBuffer.getLong();
        }

        public int limit() {
            return mByteBuffer.limit();
        }
    }


    /**
     * Handles one device's packet format, with subclasses supplying the body codecs and the device
     * type. Head is a single static instance overwritten on each decode, so customParser must copy
     * what it keeps, for example with Raw.copyHead.
     */
    public abstract static class CustomParser {
        private static final ByteReceive mByteReceive = new ByteReceive(BYTE_BUFFER_RECEIVE);
        private static final ByteSent mByteSent = new ByteSent(BYTE_BUFFER_SENT);
        private static final Raw.Head head = new Raw.Head();
        protected static final byte[] address = new byte[6];

        public Raw parser(byte[] paramsByte) {
            // Same lock as the static synchronized methods, and re-entrant when called from
            // parser(byte[]).
            synchronized (WiComParseUtil.class) {
            BYTE_BUFFER_RECEIVE.clear();
            // The header is 4 + 6 + 6 + 4 = 20 bytes; shorter packets give null.
            if (paramsByte == null || paramsByte.length > BYTE_BUFFER_RECEIVE.capacity()
                    || paramsByte.length < 4 + address.length * 2 + 4) {
                Log.e(TAG, "parser: invalid packet length " + (paramsByte == null ? -1 : paramsByte.length));
                return null;
            }
            BYTE_BUFFER_RECEIVE.put(paramsByte);
            BYTE_BUFFER_RECEIVE.flip();
            int wid = BYTE_BUFFER_RECEIVE.getInt();
            BYTE_BUFFER_RECEIVE.get(address);
            String dst = Utils.bytesToHex(address, false);

            BYTE_BUFFER_RECEIVE.get(address);
            String src = Utils.bytesToHex(address, false);
            // For 0x1C012345 (wire bytes 45 23 01 1C), >>> 24 gives the unsigned 0x1C for
            // Utils.opcde, and the mask keeps only 0x2345 as seq.
            int seqOpcode = BYTE_BUFFER_RECEIVE.getInt();
            int opcode = Utils.opcde(seqOpcode >>> 24);
            head.setHead(wid, dst, src,
                    0xffff & seqOpcode, opcode,
                    paramsByte, getDeviceType());
            return customParser(head, mByteReceive);
            }
        }

        public byte[] parser(Raw paramsRaw) {
            synchronized (WiComParseUtil.class) {
            BYTE_BUFFER_SENT.clear();
            BYTE_BUFFER_SENT.putInt(paramsRaw.wid);
            BYTE_BUFFER_SENT.put(Utils.toByteArray(paramsRaw.dst));
            BYTE_BUFFER_SENT.put(Utils.toByteArray(paramsRaw.src));
            // The shared counter stays in 1..0xFFFFFF to fit below the opcode byte: 0xFFFFFF steps
            // to 0x1000000 and wraps to 1.
            Raw.sendseqs++;
            if (Raw.sendseqs > 0x00ffffff)
                Raw.sendseqs = 1;
            Log.e("WiComParseUtil", "parser: " + Raw.sendseqs);
            // A sendOpcde result of 0x10 with sequence 5 gives 0x10000005, sent as 05 00 00 10.
            int seqOp = (Utils.sendOpcde(paramsRaw.opCode) << 24) | Raw.sendseqs;
            BYTE_BUFFER_SENT.putInt(seqOp);
            customParser(paramsRaw, mByteSent);
            return put();
            }
        }

        /**
         * Runs with the buffer positioned at the body; return null to decline the packet.
         */
        protected abstract Raw customParser(Raw.Head head, ByteReceive byteReceive);

        protected abstract void customParser(Raw raw, ByteSent byteSent);

        protected abstract byte getDeviceType();
    }

    public static Raw CustomParser(byte[] paramsByte, CustomParser customParser) {
        return customParser.parser(paramsByte);
    }

    public static void setOnWiComCallbackLisListener(OnWiComCallbackLisListener mOnWiComCallbackLisListener) {
        WiComParseUtil.mOnWiComCallbackLisListener = mOnWiComCallbackLisListener;
    }

    /**
     * Big-endian, unlike the buffers: 0x01020304 becomes {1, 2, 3, 4}.
     */
    private static byte[] intToByteArray(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((value >> 24) & 0xFF);
        bytes[1] = (byte) ((value >> 16) & 0xFF);
        bytes[2] = (byte) ((value >> 8) & 0xFF);
        bytes[3] = (byte) (value & 0xFF);
        return bytes;
    }
}
