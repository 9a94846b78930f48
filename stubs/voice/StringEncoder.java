// Stand-in for the sound-wave Wi-Fi sender library (voice) for this app: how text is turned into bytes and back.
package voice;

public interface StringEncoder {
    byte[] string2Bytes(String s);

    String bytes2String(byte[] bytes, int index, int len);
}
