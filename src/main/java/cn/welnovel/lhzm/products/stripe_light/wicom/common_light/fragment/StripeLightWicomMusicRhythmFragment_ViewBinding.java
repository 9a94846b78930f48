/*
 * Wires the music rhythm fragment's views: it finds each view by id, assigns it to the fragment's
 * fields, and attaches click listeners that forward to the fragment's handlers. The constructor
 * holds the target and each clickable view, so unbind can null the fields and detach each
 * listener. Many buttons share onViewClicked2, which receives the clicked view and has to branch
 * on it.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

public class StripeLightWicomMusicRhythmFragment_ViewBinding implements Unbinder {
  private StripeLightWicomMusicRhythmFragment target;

  /**
   * Each click view is kept only so unbind can remove its listener; several of these views have no
   * field on the target.
   */
  private View importMusicsBtClickView;

  private View playBtClickView;

  private View playModeClickView;

  private View radioMicroPhoneClickView;

  private View radioMusicFileClickView;

  private View syncRhythmClickView;

  private View addMusicClickView;

  private View addMusic2ClickView;

  private View playMoreClickView;

  private View nextBtClickView;

  private View previousBtClickView;

  public StripeLightWicomMusicRhythmFragment_ViewBinding(
      final StripeLightWicomMusicRhythmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id listed
    // here.
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    importMusicsBtClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onImportMusicsBtClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImportMusicsBtClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // play_bt and play_mode both go to onViewClicked2, which tells them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
    playBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
    target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
    playModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // These views are assigned to fields only and get no listener.
    target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", RelativeLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    // The whole microphone row is clickable; the radio ImageView bound above is only a field.
    view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", RelativeLayout.class);
    radioMicroPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The music-file row likewise forwards to onViewClicked2, which separates it from the
    // microphone row by the view it receives.
    view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", RelativeLayout.class);
    radioMusicFileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    target.view_space = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'view_space'", Space.class);
    target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", IndicatorSeekBar.class);
    target.layout_sensitivity = Utils.findRequiredViewAsType(source, R.id.layout_sensitivity, "field 'layout_sensitivity'", LinearLayout.class);
    // syncRhythmView is the only view routed to onClickDetails.
    view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
    target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
    syncRhythmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDetails(v);
      }
    });
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // add_music and add_music_2 both call onAddMusic and are not stored on the target, only kept
    // here for unbinding.
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
    addMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMusic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
    addMusic2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMusic(v);
      }
    });
    // The previous, next and more buttons are bound to onViewClicked2 alone, with no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
    previousBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
    nextBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
    playMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightWicomMusicRhythmFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped so the fragment no longer holds views from the destroyed
    // layout.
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
    target.layout_sensitivity = null;
    target.syncRhythmView = null;
    target.tvRhythmicCues = null;

    // Each anonymous listener captures the target, so it is removed before the view reference is
    // dropped; otherwise the views would keep the fragment reachable.
    importMusicsBtClickView.setOnClickListener(null);
    importMusicsBtClickView = null;
    playBtClickView.setOnClickListener(null);
    playBtClickView = null;
    playModeClickView.setOnClickListener(null);
    playModeClickView = null;
    radioMicroPhoneClickView.setOnClickListener(null);
    radioMicroPhoneClickView = null;
    radioMusicFileClickView.setOnClickListener(null);
    radioMusicFileClickView = null;
    syncRhythmClickView.setOnClickListener(null);
    syncRhythmClickView = null;
    addMusicClickView.setOnClickListener(null);
    addMusicClickView = null;
    addMusic2ClickView.setOnClickListener(null);
    addMusic2ClickView = null;
    previousBtClickView.setOnClickListener(null);
    previousBtClickView = null;
    nextBtClickView.setOnClickListener(null);
    nextBtClickView = null;
    playMoreClickView.setOnClickListener(null);
    playMoreClickView = null;
  }
}
