/*
 * Connects StripeLightProMusicRhythmFragment's fields to views from its inflated layout and
 * attaches debounced click listeners to the clickable ones. Most clicks go to onViewClicked2;
 * syncRhythmView's click goes to onClickDetails. The constructor keeps its own reference to each
 * clicked view, including those with no matching field, so that unbind can remove every listener.
 * unbind may run only once after construction; it nulls the fragment's view fields, then detaches
 * and drops the held views.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmModeSwitchView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeViewV2;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

public class StripeLightProMusicRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * cleared.
   */
  private StripeLightProMusicRhythmFragment target;

  /**
   * These views are held only so unbind can remove their click listeners; the fragment has no
   * field for several of them.
   */
  private View importMusicsBtView;
  private View playBtView;
  private View playModeView;
  private View radioMicroPhoneViewView;
  private View radioMusicFileViewView;
  private View syncRhythmViewView;
  private View previousBtView;
  private View nextBtView;
  private View playMoreView;
  private View addMusicView;
  private View addMusic2View;

  public StripeLightProMusicRhythmFragment_ViewBinding(
      final StripeLightProMusicRhythmFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the field where there is one,
    // and given a listener.
    View view;
    // The description names both the field and the handler method, and appears only in the error
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onViewClicked2'");
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    importMusicsBtView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler is given the clicked view, so a single method can serve many buttons by
        // checking which view it receives.
        target.onViewClicked2(p0);
      }
    });
    // These views are only assigned to fields and get no listener; the fragment sets them up
    // itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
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
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeViewV2.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", RelativeLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    // Bound as a plain View, so no cast is made and any view type with this ID is accepted.
    target.musicWave = Utils.findRequiredView(source, R.id.music_wave, "field 'musicWave'");
    target.rhythmModeSwitchView = Utils.findRequiredViewAsType(source, R.id.rhythm_mode_switch_view, "field 'rhythmModeSwitchView'", RhythmModeSwitchView.class);
    // The radio icons are not clickable here; clicks are taken by the surrounding layouts bound
    // next.
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    // The microphone and music-file rows both route to onViewClicked2, which tells them apart by
    // the view passed in.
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
    target.view_space = Utils.findRequiredView(source, R.id.view_space, "field 'view_space'");
    target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", IndicatorSeekBar.class);
    target.layout_sensitivity = Utils.findRequiredViewAsType(source, R.id.layout_sensitivity, "field 'layout_sensitivity'", LinearLayout.class);
    // The only view whose clicks go to onClickDetails rather than onViewClicked2.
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
    // Previous, next, more and both add-music buttons have no fields; only their listeners are
    // bound, and the views are kept for unbind.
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
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onViewClicked2'");
    addMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // Both add-music views share the handler, so a click on either is passed on with its own view.
    view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onViewClicked2'");
    addMusic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a
    // repeated call fails at once instead of clearing twice.
    StripeLightProMusicRhythmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the fragment from holding the old view tree after its views
    // are destroyed.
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
    target.rhythmModeSwitchView = null;
    target.radioMusicFile = null;
    target.radioMicroPhone = null;
    target.radioMicroPhoneView = null;
    target.radioMusicFileView = null;
    target.view_space = null;
    target.sensitivity_seekbar = null;
    target.layout_sensitivity = null;
    target.syncRhythmView = null;
    target.tvRhythmicCues = null;

    // Each held view has its listener removed before the reference is dropped, so the views no
    // longer call back into the fragment.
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
    syncRhythmViewView.setOnClickListener(null);
    syncRhythmViewView = null;
    previousBtView.setOnClickListener(null);
    previousBtView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
    playMoreView.setOnClickListener(null);
    playMoreView = null;
    addMusicView.setOnClickListener(null);
    addMusicView = null;
    addMusic2View.setOnClickListener(null);
    addMusic2View = null;
  }
}
