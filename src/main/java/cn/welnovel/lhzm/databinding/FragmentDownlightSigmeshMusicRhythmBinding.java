/*
 * Declares the binding type for the music-rhythm screen's layout: forty public final fields hold
 * its views, from playback buttons and list containers to seek bars and the project's own rhythm
 * widgets. The protected constructor stores each view once. The static inflate and bind overloads
 * create or recover an instance for R.layout.fragment_downlight_sigmesh_music_rhythm. The
 * overloads without a component forward with DataBindingUtil's default component to the deprecated
 * ones, which call ViewDataBinding directly.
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
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

public abstract class FragmentDownlightSigmeshMusicRhythmBinding extends ViewDataBinding {
  /**
   * addMusic and addMusic2 are two distinct ImageViews bound to different ids, so changing one
   * leaves the other as it is.
   */
  @NonNull
  public final ImageView addMusic;

  @NonNull
  public final ImageView addMusic2;

  /**
   * The four debugRhythmCommand buttons are separate views of the same type, each filled from its
   * own slot.
   */
  @NonNull
  public final Button debugRhythmCommand1;

  @NonNull
  public final Button debugRhythmCommand2;

  @NonNull
  public final Button debugRhythmCommand3;

  @NonNull
  public final Button debugRhythmCommand4;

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
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View musicLines;

  @NonNull
  public final SwitchRhytmModeView musicModes;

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

  /**
   * playContentBottom2 and playContentTop2 are containers separate from playContentBottom and
   * playContentTop, not aliases of them.
   */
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

  @NonNull
  public final RelativeLayout rlRhythm;

  @NonNull
  public final LightBrightnessSeekBarView sensitivitySeekbar;

  @NonNull
  public final SyncRhythmView syncRhythmView;

  @NonNull
  public final TextView tvRadioMicrophone;

  @NonNull
  public final TextView tvRadioMusicfile;

  @NonNull
  public final TextView tvRhythmicCues;

  /**
   * A Space view, which takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space viewSpace;

  /**
   * WaveformSeekBar comes from the widget.music package, unlike the other project views here,
   * which come from widget.
   */
  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Arguments arrive in alphabetical field order, matching the order of the casts in
   * FragmentDownlightSigmeshMusicRhythmBindingImpl. With forty views and few distinct types,
   * swapping two arguments of the same type, such as nextBt and playBt, still compiles but binds
   * the wrong view.
   */
  protected FragmentDownlightSigmeshMusicRhythmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addMusic, ImageView addMusic2, Button debugRhythmCommand1,
      Button debugRhythmCommand2, Button debugRhythmCommand3, Button debugRhythmCommand4,
      TextView importMusicsBt, ImageView layoutMusicBg, LinearLayout layoutSensitivity,
      LinearLayout llRhythm, SwitchRhytmEffectView musicEffect, View musicLines,
      SwitchRhytmModeView musicModes, RecyclerView musicRecycleView, ConstraintLayout musicSource,
      RelativeLayout musicWave, Button nextBt, RelativeLayout notPlayListLayout, Button playBt,
      RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
      RelativeLayout playContentTop, RelativeLayout playContentTop2, RelativeLayout playListLayout,
      Button playMode, Button playMore, Button previousBt, ImageView radioMicrophone,
      LinearLayout radioMicrophoneView, ImageView radioMusicfile, LinearLayout radioMusicfileView,
      TextView rhythmHint, RelativeLayout rlRhythm, LightBrightnessSeekBarView sensitivitySeekbar,
      SyncRhythmView syncRhythmView, TextView tvRadioMicrophone, TextView tvRadioMusicfile,
      TextView tvRhythmicCues, Space viewSpace, WaveformSeekBar waveformSeekBar) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addMusic = addMusic;
    this.addMusic2 = addMusic2;
    this.debugRhythmCommand1 = debugRhythmCommand1;
    this.debugRhythmCommand2 = debugRhythmCommand2;
    this.debugRhythmCommand3 = debugRhythmCommand3;
    this.debugRhythmCommand4 = debugRhythmCommand4;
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
    this.rlRhythm = rlRhythm;
    this.sensitivitySeekbar = sensitivitySeekbar;
    this.syncRhythmView = syncRhythmView;
    this.tvRadioMicrophone = tvRadioMicrophone;
    this.tvRadioMusicfile = tvRadioMusicfile;
    this.tvRhythmicCues = tvRhythmicCues;
    this.viewSpace = viewSpace;
    this.waveformSeekBar = waveformSeekBar;
  }

  @NonNull
  public static FragmentDownlightSigmeshMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set through DataBindingUtil, and the
    // forwarded call accepts that null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through ViewDataBinding, which builds the matching implementation for this layout
    // id; the type argument only fixes the return type.
    return ViewDataBinding.<FragmentDownlightSigmeshMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_music_rhythm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so attaching the view and giving it layout params are left to the
    // caller.
    return ViewDataBinding.<FragmentDownlightSigmeshMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_music_rhythm, null, false, component);
  }

  public static FragmentDownlightSigmeshMusicRhythmBinding bind(@NonNull View view) {
    // Recovers the binding for an existing view from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshMusicRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds for views inflated from this layout, whose id is passed here.
    return (FragmentDownlightSigmeshMusicRhythmBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_music_rhythm);
  }
}
