/*
 * Receives the list of music entries when a local scan finishes or is stopped.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import java.util.List;

public interface MusicUtilsCallback {

    void onScanMusics(List<MusicDTO> list);
}
