/*
 * Callback for progress changes from touch (fromUser true) or from setProgress (fromUser false).
 */
package cn.welnovel.lhzm.widget.music;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser);
}
