/*
 * Connects the music rhythm fragment to its layout: the constructor looks up each required view by
 * id in `source`, casts it and stores it in the fragment's fields. For views that take clicks it
 * also keeps the view in a private field here and attaches a listener that calls one of the
 * fragment's handlers. Many buttons share `onViewClicked2`, so that handler has to tell them apart
 * by the view it receives. `unbind` undoes everything once: it clears the fragment's fields,
 * detaches every listener and drops the stored views, and a second call throws
 * `IllegalStateException`.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

public class DownLightTelinkMusicRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; the null value is what marks the bindings as
   * already cleared.
   */
  private DownLightTelinkMusicRhythmFragment target;

  /**
   * Each `view…` field keeps a clicked view only so `unbind` can detach its listener; views that
   * get no listener are not kept here.
   */
  private View view7f09034c;

  private View view7f09070e;

  private View view7f090346;

  private View view7f0905f2;

  private View view7f0903eb;

  private View view7f090543;

  private View view7f09043d;

  private View view7f09023e;

  private View view7f09055a;

  private View view7f09038c;

  private View view7f090347;

  public DownLightTelinkMusicRhythmFragment_ViewBinding(
      final DownLightTelinkMusicRhythmFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws `IllegalStateException` with this description when the id is
    // missing, so the layout must contain every id looked up in this constructor.
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    // The reference is stored before the listener is set, so `unbind` can later reach this view
    // even though the fragment field holds it too.
    view7f09034c = view;
    // ButterKnife's `DebouncingOnClickListener` ignores further clicks until the current one's
    // handling has finished on the main thread, so a quick double tap reaches
    // `onImportMusicsBtClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportMusicsBtClick(p0);
      }
    });
    // `findRequiredViewAsType` does the lookup and the cast in one call; it is used for views that
    // are only read and get no click handler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // `play_bt` and `play_mode` both call `onViewClicked2`; the handler receives the clicked view
    // as `p0` and must branch on its id.
    view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
    view7f09070e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
    target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
    view7f090346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    // `radioMusicFile` and `radioMicroPhone` are only bound; clicks are taken by the wrapping
    // `..._view` layouts bound below.
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    // The whole microphone row is the click target and routes to the same `onViewClicked2` handler
    // as the player buttons.
    view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
    view7f0905f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
    view7f0903eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.view_space = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'view_space'", Space.class);
    target.tv_radio_microphone = Utils.findRequiredViewAsType(source, R.id.tv_radio_microphone, "field 'tv_radio_microphone'", TextView.class);
    target.tv_radio_musicfile = Utils.findRequiredViewAsType(source, R.id.tv_radio_musicfile, "field 'tv_radio_musicfile'", TextView.class);
    target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", IndicatorSeekBar.class);
    target.layout_music_bg = Utils.findRequiredViewAsType(source, R.id.layout_music_bg, "field 'layout_music_bg'", ImageView.class);
    // `syncRhythmView` is the one view routed to `onClickDetails`.
    view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
    target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
    view7f090543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetails(p0);
      }
    });
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // `add_music` and `add_music_2` get no fragment field; both call `onAddMusic`, so the fragment
    // only ever sees them as the `p0` argument.
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
    view7f09043d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    // Previous, next and `play_more` are also kept only here and share `onViewClicked2`, which
    // therefore handles eight views in all.
    view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
    view7f09055a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
    view7f09038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so any later call hits the
    // guard and throws.
    DownLightTelinkMusicRhythmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views once the layout is gone.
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
    target.syncRhythmView = null;
    target.tvRhythmicCues = null;

    // Each listener is an anonymous class that captured `target`, so removing it keeps a view that
    // outlives this binding from keeping the fragment reachable.
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f09070e.setOnClickListener(null);
    view7f09070e = null;
    view7f090346.setOnClickListener(null);
    view7f090346 = null;
    view7f0905f2.setOnClickListener(null);
    view7f0905f2 = null;
    view7f0903eb.setOnClickListener(null);
    view7f0903eb = null;
    view7f090543.setOnClickListener(null);
    view7f090543 = null;
    view7f09043d.setOnClickListener(null);
    view7f09043d = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
  }
}
