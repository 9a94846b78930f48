package cn.welnovel.lhzm.host;

import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A parcel filled from raw bytes (Parcel.unmarshall of a device's reply), read as a phone reads it:
 * ints little-endian from the byte position, the bytes handed back by marshall. Robolectric's parcel
 * keeps typed values and refuses raw bytes; every other parcel is left to it.
 */
@Implements(Parcel.class)
public class PhoneParcel extends ShadowParcel {
    private static final Map<Long, ByteBuffer> RAW = new ConcurrentHashMap<>();

    @Implementation
    protected static void nativeUnmarshall(long ptr, byte[] data, int offset, int length) {
        RAW.put(ptr, ByteBuffer.wrap(Arrays.copyOfRange(data, offset, offset + length)).order(ByteOrder.LITTLE_ENDIAN));
    }

    @Implementation
    protected static byte[] nativeMarshall(long ptr) {
        ByteBuffer raw = RAW.get(ptr);
        return raw == null ? ShadowParcel.nativeMarshall(ptr) : raw.array().clone();
    }

    @Implementation
    protected static int nativeDataSize(long ptr) {
        ByteBuffer raw = RAW.get(ptr);
        return raw == null ? ShadowParcel.nativeDataSize(ptr) : raw.capacity();
    }

    @Implementation
    protected static int nativeDataPosition(long ptr) {
        ByteBuffer raw = RAW.get(ptr);
        return raw == null ? ShadowParcel.nativeDataPosition(ptr) : raw.position();
    }

    @Implementation
    protected static void nativeSetDataPosition(long ptr, int position) {
        ByteBuffer raw = RAW.get(ptr);
        if (raw == null) {
            ShadowParcel.nativeSetDataPosition(ptr, position);
        } else {
            raw.position(Math.min(position, raw.capacity()));
        }
    }

    @Implementation
    protected static int nativeReadInt(long ptr) {
        ByteBuffer raw = RAW.get(ptr);
        if (raw == null) return ShadowParcel.nativeReadInt(ptr);
        return raw.remaining() >= 4 ? raw.getInt() : 0;
    }

    @Implementation
    protected static void nativeFreeBuffer(long ptr) {
        RAW.remove(ptr);
        ShadowParcel.nativeFreeBuffer(ptr);
    }

    @Implementation
    protected static void nativeDestroy(long ptr) {
        RAW.remove(ptr);
        ShadowParcel.nativeDestroy(ptr);
    }
}
