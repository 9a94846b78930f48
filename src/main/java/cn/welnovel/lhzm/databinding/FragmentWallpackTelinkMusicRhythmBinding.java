/*
 * Gives typed access to thirty-five identified views of the fragment_wallpack_telink_music_rhythm
 * layout. They cover a music-file or microphone source choice, rhythm effect and mode switches, a
 * sensitivity seek bar, a track list, playback buttons and a waveform seek bar. The fields mix
 * platform views, AndroidX widgets, the IndicatorSeekBar library and the app's own rhythm widgets.
 * The static inflate and bind methods pass this layout's id to ViewDataBinding, which creates the
 * concrete binding. That binding resolves the views and passes them to the protected constructor,
 * and callers then work on the public fields directly.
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

public abstract class FragmentWallpackTelinkMusicRhythmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addMusic;

  /**
   * A separate ImageView from addMusic. The binding only stores the pair and does nothing to keep
   * them in step.
   */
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
   * Declared as plain View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View musicLines;

  @NonNull
  public final SwitchRhytmModeView musicModes;

  /**
   * The binding sets no adapter or layout manager on this list, so the code using the binding has
   * to provide both before anything is shown.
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
   * Comes from the com.warkiz IndicatorSeekBar library, so its range and listeners follow that
   * library's API rather than the platform SeekBar's.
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
   * A Space view only takes up layout room and draws nothing.
   */
  @NonNull
  public final Space viewSpace;

  /**
   * An app widget from the cn.welnovel.lhzm.widget.music package, so its seek and waveform
   * behavior is defined there.
   */
  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * The thirty-five views arrive positionally, in alphabetical field order. Several share a type,
   * such as seven RelativeLayouts and five Buttons, so a swapped argument still compiles and
   * silently puts the wrong view in a field.
   */
  protected FragmentWallpackTelinkMusicRhythmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addMusic, ImageView addMusic2, TextView importMusicsBt,
      ImageView layoutMusicBg, LinearLayout layoutSensitivity, LinearLayout llRhythm,
      SwitchRhytmEffectView musicEffect, View musicLines, SwitchRhytmModeView musicModes,
      RecyclerView musicRecycleView, ConstraintLayout musicSource, RelativeLayout musicWave,
      Button nextBt, RelativeLayout notPlayListLayout, Button playBt,
      RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
      RelativeLayout playContentTop, RelativeLayout playContentTop2, RelativeLayout playListLayout,
      Button playMode, Button playMore, Button previousBt, ImageView radioMicrophone,
      LinearLayout radioMicrophoneView, ImageView radioMusicfile, LinearLayout radioMusicfileView,
      TextView rhythmHint, IndicatorSeekBar sensitivitySeekbar, SyncRhythmView syncRhythmView,
      TextView tvRadioMicrophone, TextView tvRadioMusicfile, TextView tvRhythmicCues,
      Space viewSpace, WaveformSeekBar waveformSeekBar) {
    // The field count is forwarded to ViewDataBinding, which sizes its observable-field tracking
    // from it.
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
  public static FragmentWallpackTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout through inflateInternal. attachToRoot decides whether the new view is
    // added to root or root only provides layout parameters.
    return ViewDataBinding.<FragmentWallpackTelinkMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_music_rhythm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpackTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form for callers that attach the view themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout parameters declared on the layout's root element have no
    // parent to resolve against and are not applied.
    return ViewDataBinding.<FragmentWallpackTelinkMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_music_rhythm, null, false, component);
  }

  public static FragmentWallpackTelinkMusicRhythmBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackTelinkMusicRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding type to build for the view, which is what
    // the cast relies on.
    return (FragmentWallpackTelinkMusicRhythmBinding)bind(component, view, R.layout.fragment_wallpack_telink_music_rhythm);
  }
}
