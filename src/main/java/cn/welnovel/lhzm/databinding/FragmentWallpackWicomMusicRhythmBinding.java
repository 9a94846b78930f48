/*
 * Exposes typed references to the views of the fragment_wallpack_wicom_music_rhythm layout. The
 * fields cover a playlist area, an empty-playlist area, playback buttons, source selection between
 * microphone and music file, a sensitivity seek bar, a waveform seek bar and rhythm hints. The
 * fields are a mix of platform views and custom widgets from the app and from libraries. The
 * component-free factories fetch the default component and delegate to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id. A concrete subclass supplies every view through the constructor, which stores each one in a
 * final field.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Each public field is final and non-null, so callers can reach views directly without null checks
 * once a binding exists.
 */
public abstract class FragmentWallpackWicomMusicRhythmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addMusic;

  @NonNull
  public final ImageView addMusic2;

  @NonNull
  public final TextView importMusicsBt;

  @NonNull
  public final ImageView layoutMusicBg;

  @NonNull
  public final LinearLayout layoutSensitivity;

  @NonNull
  public final LinearLayout llRhythm;

  @NonNull
  public final SwitchRhytmEffectView musicEffect;

  /**
   * Declared as a plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View musicLines;

  @NonNull
  public final SwitchRhytmModeView musicModes;

  /**
   * The adapter and layout manager are not set here; callers must attach them before the list
   * shows items.
   */
  @NonNull
  public final RecyclerView musicRecycleView;

  @NonNull
  public final ConstraintLayout musicSource;

  @NonNull
  public final RelativeLayout musicWave;

  @NonNull
  public final Button nextBt;

  @NonNull
  public final RelativeLayout notPlayListLayout;

  @NonNull
  public final Button playBt;

  @NonNull
  public final RelativeLayout playContentBottom;

  @NonNull
  public final RelativeLayout playContentBottom2;

  @NonNull
  public final RelativeLayout playContentTop;

  @NonNull
  public final RelativeLayout playContentTop2;

  @NonNull
  public final RelativeLayout playListLayout;

  @NonNull
  public final Button playMode;

  @NonNull
  public final Button playMore;

  @NonNull
  public final Button previousBt;

  @NonNull
  public final ImageView radioMicrophone;

  @NonNull
  public final LinearLayout radioMicrophoneView;

  @NonNull
  public final ImageView radioMusicfile;

  @NonNull
  public final LinearLayout radioMusicfileView;

  @NonNull
  public final TextView rhythmHint;

  /**
   * Typed as the IndicatorSeekBar library widget rather than the platform SeekBar, so its listener
   * and range API come from that library.
   */
  @NonNull
  public final IndicatorSeekBar sensitivitySeekbar;

  @NonNull
  public final SyncRhythmView syncRhythmView;

  @NonNull
  public final TextView tvRadioMicrophone;

  @NonNull
  public final TextView tvRadioMusicfile;

  @NonNull
  public final TextView tvRhythmicCues;

  /**
   * A Space takes room in layout but draws nothing; it is held here so callers can change its
   * visibility or size.
   */
  @NonNull
  public final Space viewSpace;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * There are 35 view parameters, in the alphabetical order of the fields rather than layout
   * order; the subclass must pass each view in exactly this position, since several neighbours
   * share a type and a swap would still compile.
   */
  protected FragmentWallpackWicomMusicRhythmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addMusic, ImageView addMusic2, TextView importMusicsBt,
      ImageView layoutMusicBg, LinearLayout layoutSensitivity, LinearLayout llRhythm,
      SwitchRhytmEffectView musicEffect, View musicLines, SwitchRhytmModeView musicModes,
      RecyclerView musicRecycleView, ConstraintLayout musicSource, RelativeLayout musicWave,
      Button nextBt, RelativeLayout notPlayListLayout, Button playBt,
      RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
      RelativeLayout playContentTop, RelativeLayout playContentTop2, RelativeLayout playListLayout,
      Button playMode, Button playMore, Button previousBt, ImageView radioMicrophone,
      LinearLayout radioMicrophoneView, ImageView radioMusicfile,
      LinearLayout radioMusicfileView, TextView rhythmHint, IndicatorSeekBar sensitivitySeekbar,
      SyncRhythmView syncRhythmView, TextView tvRadioMicrophone, TextView tvRadioMusicfile,
      TextView tvRhythmicCues, Space viewSpace, WaveformSeekBar waveformSeekBar) {
    // _localFieldCount sets how many observable fields the base class tracks; it must be passed
    // before the fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addMusic = addMusic;
    this.addMusic2 = addMusic2;
    this.importMusicsBt = importMusicsBt;
    this.layoutMusicBg = layoutMusicBg;
    this.layoutSensitivity = layoutSensitivity;
    this.llRhythm = llRhythm;
    this.musicEffect = musicEffect;
    this.musicLines = musicLines;
    this.musicModes = musicModes;
    this.musicRecycleView = musicRecycleView;
    this.musicSource = musicSource;
    this.musicWave = musicWave;
    this.nextBt = nextBt;
    this.notPlayListLayout = notPlayListLayout;
    this.playBt = playBt;
    this.playContentBottom = playContentBottom;
    this.playContentBottom2 = playContentBottom2;
    this.playContentTop = playContentTop;
    this.playContentTop2 = playContentTop2;
    this.playListLayout = playListLayout;
    this.playMode = playMode;
    this.playMore = playMore;
    this.previousBt = previousBt;
    this.radioMicrophone = radioMicrophone;
    this.radioMicrophoneView = radioMicrophoneView;
    this.radioMusicfile = radioMusicfile;
    this.radioMusicfileView = radioMusicfileView;
    this.rhythmHint = rhythmHint;
    this.sensitivitySeekbar = sensitivitySeekbar;
    this.syncRhythmView = syncRhythmView;
    this.tvRadioMicrophone = tvRadioMicrophone;
    this.tvRadioMusicfile = tvRadioMusicfile;
    this.tvRhythmicCues = tvRhythmicCues;
    this.viewSpace = viewSpace;
    this.waveformSeekBar = waveformSeekBar;
  }

  @NonNull
  public static FragmentWallpackWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which stays null unless an app-wide one
    // was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only supplies LayoutParams; the caller
    // still adds the view itself.
    return ViewDataBinding.<FragmentWallpackWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_music_rhythm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpackWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the no-parent case, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root carries no LayoutParams until placed in a
    // container.
    return ViewDataBinding.<FragmentWallpackWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_music_rhythm, null, false, component);
  }

  public static FragmentWallpackWicomMusicRhythmBinding bind(@NonNull View view) {
    // Binds an existing view tree that was inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackWicomMusicRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base binding type returned by ViewDataBinding.bind to this class.
    return (FragmentWallpackWicomMusicRhythmBinding)bind(component, view, R.layout.fragment_wallpack_wicom_music_rhythm);
  }
}
