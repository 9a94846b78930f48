/*
 * Connects the music rhythm fragment's layout to its fields and click handlers. The constructor
 * looks up each view by id in `source`, stores it in the target's field under the expected type,
 * and attaches debouncing click listeners that call back into the target. Views that carry a
 * listener are also kept in the `bound*` fields so `unbind` can detach them later. Call `unbind`
 * exactly once after construction; a second call throws `IllegalStateException`.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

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

/**
 * Holds the binding between one fragment instance and its view tree until `unbind` releases it.
 */
public class DownLightWicomMusicRhythmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` treats null as "already cleared" and
   * throws.
   */
  private DownLightWicomMusicRhythmFragment target;

  /**
   * Each `bound*` field keeps the view that received a listener, so `unbind` can remove that
   * listener without searching the tree again.
   */
  private View boundImportMusicsBt;

  private View boundPlayBt;

  private View boundPlayMode;

  private View boundRadioMicroPhoneView;

  private View boundRadioMusicFileView;

  private View boundSyncRhythmView;

  private View boundAddMusic;

  private View boundAddMusic2;

  private View boundPreviousBt;

  private View boundNextBt;

  private View boundPlayMore;

  /**
   * A missing id or a wrong view type fails immediately in the `Utils` lookups, so the layout must
   * contain every id used here with a compatible class.
   */
  public DownLightWicomMusicRhythmFragment_ViewBinding(DownLightWicomMusicRhythmFragment target,
      View source) {
    this.target = target;

    View view;
    // The description text names both the field and the handler, and it only shows up in the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    boundImportMusicsBt = view;
    // `DebouncingOnClickListener` drops repeated clicks that arrive in quick succession, so the
    // target handlers see a fast double tap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportMusicsBtClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // `play_bt`, `play_mode`, both radio views, `previous_bt`, `next_bt` and `play_more` all go to
    // `onViewClicked2`, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
    boundPlayBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
    target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
    boundPlayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // Views without a click handler are found and cast in a single call and need no `bound*`
    // field.
    target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
    boundRadioMicroPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
    boundRadioMusicFileView = view;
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
    target.layout_sensitivity = Utils.findRequiredViewAsType(source, R.id.layout_sensitivity, "field 'layout_sensitivity'", LinearLayout.class);
    // The sync rhythm view is both stored on the target and routed to `onClickDetails`, unlike the
    // shared `onViewClicked2` controls.
    view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
    target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
    boundSyncRhythmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetails(p0);
      }
    });
    target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
    // `add_music` and `add_music_2` have no target field; they exist here only to forward clicks
    // to `onAddMusic`, and the view is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
    boundAddMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
    boundAddMusic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    // These three controls are looked up only to attach the shared `onViewClicked2` handler; the
    // fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
    boundPreviousBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
    boundNextBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
    boundPlayMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  /**
   * Releases the fragment's view references and detaches every listener set in the constructor.
   */
  @Override
  public void unbind() {
    DownLightWicomMusicRhythmFragment target = this.target;
    // Guards against a double unbind, which would otherwise try to clear already-nulled `bound*`
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` before the work means any later `unbind` call fails fast at the check
    // above.
    this.target = null;

    // Nulling the fragment's view fields stops it from keeping the old view tree alive after its
    // views are gone.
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
    target.layout_sensitivity = null;
    target.syncRhythmView = null;
    target.tvRhythmicCues = null;

    // Each listener's inner class refers to `target`, so removing the listeners breaks the path
    // from the views back to the fragment.
    boundImportMusicsBt.setOnClickListener(null);
    boundImportMusicsBt = null;
    boundPlayBt.setOnClickListener(null);
    boundPlayBt = null;
    boundPlayMode.setOnClickListener(null);
    boundPlayMode = null;
    boundRadioMicroPhoneView.setOnClickListener(null);
    boundRadioMicroPhoneView = null;
    boundRadioMusicFileView.setOnClickListener(null);
    boundRadioMusicFileView = null;
    boundSyncRhythmView.setOnClickListener(null);
    boundSyncRhythmView = null;
    boundAddMusic.setOnClickListener(null);
    boundAddMusic = null;
    boundAddMusic2.setOnClickListener(null);
    boundAddMusic2 = null;
    boundPreviousBt.setOnClickListener(null);
    boundPreviousBt = null;
    boundNextBt.setOnClickListener(null);
    boundNextBt = null;
    boundPlayMore.setOnClickListener(null);
    boundPlayMore = null;
  }
}
