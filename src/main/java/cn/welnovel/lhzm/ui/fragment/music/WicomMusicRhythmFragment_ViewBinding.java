/*
 * Binds the music-rhythm fragment's layout to the fragment. The constructor looks up each required
 * view under the root view judge, casts it, and stores it in the fragment's fields. It also
 * attaches debounced click listeners that forward to the fragment's handlers. Every view that gets
 * a listener is also kept in a private view field so unbind can detach it later. unbind clears
 * every view field and listener it set and drops the target; a second call throws
 * IllegalStateException.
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

/**
 * Implements ButterKnife's Unbinder so the owner can release all bound view references and
 * listeners with one unbind call.
 */
public class WicomMusicRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private WicomMusicRhythmFragment target;

  /**
   * Holds the import button so unbind can remove its listener; each private View field below plays
   * the same role for one clickable view.
   */
  private View view7f090476;

  private View view7f09088c;

  private View view7f090893;

  private View view7f0908cc;

  private View view7f0908ce;

  private View view7f09008b;

  private View view7f09008c;

  private View view7f0908a8;

  private View view7f090802;

  private View view7f090894;

  /**
   * findRequiredView throws if an id is absent from judge's hierarchy, and castView throws if the
   * view has a different class; the description string only feeds those error messages, so binding
   * fails at once instead of leaving a field null.
   */
  public WicomMusicRhythmFragment_ViewBinding(final WicomMusicRhythmFragment target, View judge) {
    this.target = target;

    View view;
    // The import button is both stored in a field and wired to onImportMusicsBtClick, so it goes
    // through findRequiredView plus castView instead of the one-step typed lookup.
    view = Utils.findRequiredView(judge, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    view7f090476 = view;//保存点击事件View
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportMusicsBtClick(p0);//实现点击事件
      }
    });
    // Views that need no listener use findRequiredViewAsType, which looks up and casts in one step
    // and keeps no extra reference for unbind.
    target.recyclerView = Utils.findRequiredViewAsType(judge, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // play_bt, play_mode and several views below all forward to onViewClicked2, so that handler
    // must tell them apart by the View it receives.
    view = Utils.findRequiredView(judge, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
    view7f09088c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(judge, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
    target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
    view7f090893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.waveformSeekBar = Utils.findRequiredViewAsType(judge, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
    target.musicModes = Utils.findRequiredViewAsType(judge, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(judge, R.id.music_source, "field 'musicSource'", RelativeLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(judge, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(judge, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(judge, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(judge, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    target.radioMusicFile = Utils.findRequiredViewAsType(judge, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(judge, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    // The click goes to the RelativeLayout radio_microphone_view, not to the radioMicroPhone
    // ImageView bound above, which gets no listener; the music-file pair below follows the same
    // split.
    view = Utils.findRequiredView(judge, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", RelativeLayout.class);
    view7f0908cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(judge, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", RelativeLayout.class);
    view7f0908ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.view_space = Utils.findRequiredViewAsType(judge, R.id.view_space, "field 'view_space'", Space.class);
    target.tv_radio_microphone = Utils.findRequiredViewAsType(judge, R.id.tv_radio_microphone, "field 'tv_radio_microphone'", TextView.class);
    target.tv_radio_musicfile = Utils.findRequiredViewAsType(judge, R.id.tv_radio_musicfile, "field 'tv_radio_musicfile'", TextView.class);
    target.sensitivity_seekbar = Utils.findRequiredViewAsType(judge, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", SeekBar.class);
    target.layout_music_bg = Utils.findRequiredViewAsType(judge, R.id.layout_music_bg, "field 'layout_music_bg'", ImageView.class);
    // add_music and add_music_2 get a listener but no fragment field, and both call onAddMusic;
    // only the private view fields keep them reachable for unbind.
    view = Utils.findRequiredView(judge, R.id.add_music, "method 'onAddMusic'");
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    view = Utils.findRequiredView(judge, R.id.add_music_2, "method 'onAddMusic'");
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    // previous_bt, next_bt and play_more are also listener-only views routed to the shared
    // onViewClicked2 handler.
    view = Utils.findRequiredView(judge, R.id.previous_bt, "method 'onViewClicked2'");
    view7f0908a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(judge, R.id.next_bt, "method 'onViewClicked2'");
    view7f090802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(judge, R.id.play_more, "method 'onViewClicked2'");
    view7f090894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the lines below can still reach the
    // fragment.
    WicomMusicRhythmFragment target = this.target;
    // A null target means unbind already ran; throwing here stops the code below from
    // dereferencing view fields that were already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each bound field means the fragment no longer holds its views; fragment code must
    // not use these fields after unbind.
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
    target.tv_radio_microphone = null;
    target.tv_radio_musicfile = null;
    target.sensitivity_seekbar = null;
    target.layout_music_bg = null;

    // Each listener captures target, so it is removed before its view reference is dropped;
    // otherwise a click on a still-attached view would call into the fragment after unbind.
    view7f090476.setOnClickListener(null);
    view7f090476 = null;
    view7f09088c.setOnClickListener(null);
    view7f09088c = null;
    view7f090893.setOnClickListener(null);
    view7f090893 = null;
    view7f0908cc.setOnClickListener(null);
    view7f0908cc = null;
    view7f0908ce.setOnClickListener(null);
    view7f0908ce = null;
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
    view7f0908a8.setOnClickListener(null);
    view7f0908a8 = null;
    view7f090802.setOnClickListener(null);
    view7f090802 = null;
    view7f090894.setOnClickListener(null);
    view7f090894 = null;
  }
}
