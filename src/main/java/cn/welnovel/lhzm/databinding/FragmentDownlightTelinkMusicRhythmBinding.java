/*
 * Declares the typed handle for the fragment_downlight_telink_music_rhythm layout, exposing 35
 * views as final public fields that a subclass constructor fills once from its binding array. The
 * views mix platform widgets with custom classes from the widget and widget.music packages, plus
 * IndicatorSeekBar and a ConstraintLayout from libraries. Instances come from the inflate
 * overloads, which all end in ViewDataBinding.inflateInternal with this layout id, or from bind on
 * a view already inflated from it. Overloads without a component argument forward
 * DataBindingUtil's default component to their deprecated twins.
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

public abstract class FragmentDownlightTelinkMusicRhythmBinding extends ViewDataBinding {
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
   * Typed only as View, so the element with this id may be any view class. Callers needing more
   * than View methods must cast it themselves.
   */
  @NonNull
  public final View musicLines;

  @NonNull
  public final SwitchRhytmModeView musicModes;

  /**
   * No adapter or layout manager is attached here, and a RecyclerView shows no items until whoever
   * uses the binding sets both.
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

  /**
   * Field names ending in 2 refer to separate views with their own ids, not aliases of the
   * unnumbered ones; each field must be updated on its own.
   */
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
   * Comes from the com.warkiz IndicatorSeekBar library, so that dependency must stay on the
   * classpath for this class to load.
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
   * Typed as the platform Space widget, which reserves room in the layout but draws nothing.
   */
  @NonNull
  public final Space viewSpace;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Arguments are stored in the declared order, and the subclass must pass its casts in exactly
   * this order. The five consecutive RelativeLayout parameters from playContentBottom to
   * playListLayout would still compile if swapped, but they would bind the wrong views; the same
   * holds for the adjacent ImageView and TextView runs.
   */
  protected FragmentDownlightTelinkMusicRhythmBinding(Object _bindingComponent, View _root,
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
    // The component and local field count go to the superclass before any field is set, so the
    // fields are assigned only after ViewDataBinding has been initialised.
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
  public static FragmentDownlightTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot decides whether the inflated view
    // is also added to it; with a null root, no parent params apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal, which inflates the layout and creates the binding for its root
    // through the given component.
    return ViewDataBinding.<FragmentDownlightTelinkMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_music_rhythm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container before it is laid out.
    return ViewDataBinding.<FragmentDownlightTelinkMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_music_rhythm, null, false, component);
  }

  public static FragmentDownlightTelinkMusicRhythmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightTelinkMusicRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed selects which binding class the library builds for view. The cast
    // assumes view is the root of an inflated fragment_downlight_telink_music_rhythm layout.
    return (FragmentDownlightTelinkMusicRhythmBinding)bind(component, view, R.layout.fragment_downlight_telink_music_rhythm);
  }
}
