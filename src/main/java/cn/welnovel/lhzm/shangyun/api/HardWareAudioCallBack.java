/*
 * Callback that receives raw audio bytes, their length and a codec ID.
 */
package cn.welnovel.lhzm.shangyun.api;

public interface HardWareAudioCallBack {
    public void HwRenderAudio(byte[] rawAudio, int raw_len, int codecID);
}
