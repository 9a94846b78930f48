/*
 * Connects MusicRhythmFragment to its inflated views. The constructor looks up each required view
 * in source, stores most of them in the fragment's fields, and attaches debouncing click listeners
 * that forward to the fragment's handler methods. The views that have listeners are also kept
 * here, so unbind can detach them. unbind clears the fragment fields and the listeners. It may run
 * only once, because a second call finds target null and throws.
 */
package cn.welnovel.lhzm.ui.fragment.music;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

public class MusicRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private MusicRhythmFragment target;

  /**
   * Views with click listeners, kept so unbind can detach them, including those not stored on the
   * fragment.
   */
  private View importMusicsBtView;
  private View playBtView;
  private View playModeView;
  private View radioMicroPhoneViewView;
  private View radioMusicFileViewView;
  private View addMusicView;
  private View addMusic2View;
  private View previousBtView;
  private View nextBtView;
  private View playMoreView;

  public MusicRhythmFragment_ViewBinding(final MusicRhythmFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, and the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    importMusicsBtView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportMusicsBtClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // Play, mode, microphone, music file, previous, next and more all share onViewClicked2, which
    // has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
    playBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
    target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
    playModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // A typed lookup throws if the view is missing or is not the stated class.
    target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", RelativeLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    // The radio views have two layers: the ImageViews above are only stored, while these
    // containers receive the clicks.
    view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", RelativeLayout.class);
    radioMicroPhoneViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", RelativeLayout.class);
    radioMusicFileViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.view_space = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'view_space'", Space.class);
    target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", SeekBar.class);
    // Both add-music views call onAddMusic and are not stored on the fragment, so only this class
    // holds them.
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
    addMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
    addMusic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    // Previous, next and more are bound only to the click handler, not to fragment fields.
    view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
    previousBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
    playMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local copy lets the field be cleared first, so a repeated unbind fails on the null
    // check.
    MusicRhythmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these fields gets null instead of a destroyed
    // view.
    target.import_musics_bt = null;
    target.recyclerView = null;
    target.play_bt = null;
    target.play_mode = null;
    target.waveformSeekBar = null;
    target.musicModes = null;
    target.musicSource = null;
    target.playListLayout = null;
    target.notPlayListLayout = null;
    target.musicWave = null;
    target.musicEffect = null;
    target.radioMusicFile = null;
    target.radioMicroPhone = null;
    target.radioMicroPhoneView = null;
    target.radioMusicFileView = null;
    target.view_space = null;
    target.sensitivity_seekbar = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    importMusicsBtView.setOnClickListener(null);
    importMusicsBtView = null;
    playBtView.setOnClickListener(null);
    playBtView = null;
    playModeView.setOnClickListener(null);
    playModeView = null;
    radioMicroPhoneViewView.setOnClickListener(null);
    radioMicroPhoneViewView = null;
    radioMusicFileViewView.setOnClickListener(null);
    radioMusicFileViewView = null;
    addMusicView.setOnClickListener(null);
    addMusicView = null;
    addMusic2View.setOnClickListener(null);
    addMusic2View = null;
    previousBtView.setOnClickListener(null);
    previousBtView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
    playMoreView.setOnClickListener(null);
    playMoreView = null;
  }
}
