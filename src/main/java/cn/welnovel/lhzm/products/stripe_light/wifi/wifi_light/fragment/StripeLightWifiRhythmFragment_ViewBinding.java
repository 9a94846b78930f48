/*
 * Connects StripeLightWifiRhythmFragment to its layout: the constructor looks up every view by id,
 * stores the typed views in the fragment's fields and attaches click listeners that forward to the
 * fragment's handler methods. Each lookup is required, so a layout lacking any of these ids makes
 * construction fail instead of leaving a null field. Eleven clickable views are also kept in
 * fields of this binder so that unbind can detach their listeners. The binder is meant to be
 * constructed when the view is created and unbound once when it is destroyed, after which the
 * fragment's view fields are null.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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

public class StripeLightWifiRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind clears it and checks it to detect a repeated call.
   */
  private StripeLightWifiRhythmFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for every other
   * field ending in Click below.
   */
  private View importMusicsBtClick;

  private View playBtClick;

  private View playModeClick;

  private View radioMicroPhoneViewClick;

  private View radioMusicFileViewClick;

  private View syncRhythmViewClick;

  private View addMusicClick;

  private View addMusic2Click;

  private View previousBtClick;

  private View nextBtClick;

  private View playMoreClick;

  /**
   * source must be the fragment's inflated root containing all ids used here.
   */
  public StripeLightWifiRhythmFragment_ViewBinding(final StripeLightWifiRhythmFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method only for the error message raised when the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    // castView checks that the found view is a TextView and fails with this message if the layout
    // uses another type.
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    importMusicsBtClick = view;
    // DebouncingOnClickListener ignores a further click that follows too quickly after one already
    // handled, so a double tap does not trigger the import twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportMusicsBtClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // play_bt, play_mode, the two source rows, previous_bt, next_bt and play_more all route to
    // onViewClicked2, which receives the clicked view and must tell these sources apart by it.
    view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
    playBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
    target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
    playModeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // The plain views bound from here on get no listener from this binder; fragment code may still
    // attach its own.
    target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    // The microphone and music-file source rows are clickable containers; the radio image views
    // bound just above are separate and carry no listener here.
    view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
    radioMicroPhoneViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
    radioMusicFileViewClick = view;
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
    // syncRhythmView is both stored in the fragment and clickable, forwarding to onClickDetails.
    view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
    target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
    syncRhythmViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetails(p0);
      }
    });
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // add_music and add_music_2 have no fragment field; both forward to onAddMusic, so the
    // fragment gets the same handler from either button.
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
    addMusicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
    addMusic2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    // previous_bt, next_bt and play_more are likewise listener-only, with no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
    previousBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
    nextBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
    playMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StripeLightWifiRhythmFragment target = this.target;
    // Guards against a second call: target is nulled right after, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the views be collected while the fragment instance
    // lives on; fragment code must not touch these fields after this point.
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

    // Each stored view has its listener removed before the reference is dropped, so the anonymous
    // listeners, which hold the fragment, no longer keep it reachable through the views.
    importMusicsBtClick.setOnClickListener(null);
    importMusicsBtClick = null;
    playBtClick.setOnClickListener(null);
    playBtClick = null;
    playModeClick.setOnClickListener(null);
    playModeClick = null;
    radioMicroPhoneViewClick.setOnClickListener(null);
    radioMicroPhoneViewClick = null;
    radioMusicFileViewClick.setOnClickListener(null);
    radioMusicFileViewClick = null;
    syncRhythmViewClick.setOnClickListener(null);
    syncRhythmViewClick = null;
    addMusicClick.setOnClickListener(null);
    addMusicClick = null;
    addMusic2Click.setOnClickListener(null);
    addMusic2Click = null;
    previousBtClick.setOnClickListener(null);
    previousBtClick = null;
    nextBtClick.setOnClickListener(null);
    nextBtClick = null;
    playMoreClick.setOnClickListener(null);
    playMoreClick = null;
  }
}
