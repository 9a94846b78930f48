/*
 * Vertical alignment for waveform bars; only BOTTOM is defined.
 */
package cn.welnovel.lhzm.widget.music;

/**
 * 波形柱的对齐方式
 */
public enum WaveGravity {
    BOTTOM
}
