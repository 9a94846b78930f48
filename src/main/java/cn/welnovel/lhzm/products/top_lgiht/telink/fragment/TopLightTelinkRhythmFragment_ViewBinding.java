/*
 * Connects the rhythm fragment to its inflated layout with ButterKnife helpers, then undoes that
 * connection on request. The constructor looks up each view by id, stores it in the fragment's
 * field, and attaches debouncing click listeners that forward to the fragment's handlers. It keeps
 * its own references to every view that has a listener. unbind() later nulls the fragment's fields
 * and detaches those listeners, so the constructor must run first and unbind() can run only once.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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

public class TopLightTelinkRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null as "already unbound" and
   * fails.
   */
  private TopLightTelinkRhythmFragment target;

  /**
   * Each view that received a click listener is kept here so unbind() can remove it. Some of them,
   * such as add_music and next_bt, have no field on the fragment, so this is the only handle on
   * them.
   */
  private View importMusicsBtView;
  private View playBtView;
  private View playModeView;
  private View radioMicroPhoneLayoutView;
  private View radioMusicFileLayoutView;
  private View syncRhythmViewView;
  private View addMusicView;
  private View addMusic2View;
  private View previousBtView;
  private View nextBtView;
  private View playMoreView;

  /**
   * Each findRequiredView call fails at once if the id is missing from the source layout. A layout
   * that lacks any of these ids breaks binding rather than leaving a field null.
   */
  public TopLightTelinkRhythmFragment_ViewBinding(TopLightTelinkRhythmFragment target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error raised when the view is
    // absent or has the wrong type.
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    importMusicsBtView = view;
    // The listener keeps a reference to the fragment, which is why unbind() must clear it.
    // Debouncing suppresses rapid repeated clicks on the same control.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportMusicsBtClick(p0);
      }
    });
    // Bound by type with no listener; a wrong widget type in the layout fails here with a cast
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // play_bt, play_mode, the two radio rows, previous_bt, next_bt and play_more all call
    // onViewClicked2. That handler receives the clicked view, so it must tell them apart by view
    // id.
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
    target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    // The clickable container radio_microphone_view is distinct from the radio_microphone image
    // bound above. Only the container gets a listener.
    view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
    radioMicroPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
    radioMusicFileLayoutView = view;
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
    // The sync rhythm widget is both a field and a click target, routed to onClickDetails rather
    // than onViewClicked2.
    view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
    target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
    syncRhythmViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetails(p0);
      }
    });
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // add_music and add_music_2 both call onAddMusic. Neither is stored on the fragment.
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

  /**
   * Must be called once, after the constructor. A second call throws because target was nulled on
   * the first.
   */
  @Override
  public void unbind() {
    TopLightTelinkRhythmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a nested or repeated call hits the guard above.
    this.target = null;

    // Fields are nulled in the fragment so it no longer holds views from a layout that is being
    // discarded.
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

    // Removing listeners drops the views' references to the fragment held by the anonymous
    // listeners. The local handles are then nulled as well.
    importMusicsBtView.setOnClickListener(null);
    importMusicsBtView = null;
    playBtView.setOnClickListener(null);
    playBtView = null;
    playModeView.setOnClickListener(null);
    playModeView = null;
    radioMicroPhoneLayoutView.setOnClickListener(null);
    radioMicroPhoneLayoutView = null;
    radioMusicFileLayoutView.setOnClickListener(null);
    radioMusicFileLayoutView = null;
    syncRhythmViewView.setOnClickListener(null);
    syncRhythmViewView = null;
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
