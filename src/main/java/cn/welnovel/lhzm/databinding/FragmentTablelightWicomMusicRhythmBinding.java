/*
 * Declares the typed view fields for the fragment_tablelight_wicom_music_rhythm layout and the
 * static entry points that produce them. An inflate or bind call hands the layout id to
 * ViewDataBinding, which builds the concrete subclass, and that subclass passes each mapped view
 * into the protected constructor. The constructor stores them once in public final fields that
 * callers then use directly. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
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

public abstract class FragmentTablelightWicomMusicRhythmBinding extends ViewDataBinding {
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
  public final IndicatorSeekBar sensitivitySeekbar;

  @NonNull
  public final SyncRhythmView syncRhythmView;

  @NonNull
  public final TextView tvRadioMicrophone;

  @NonNull
  public final TextView tvRadioMusicfile;

  @NonNull
  public final TextView tvRhythmicCues;

  @NonNull
  public final Space viewSpace;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * The parameter order here is the contract with the subclass's super call: a view passed in the
   * wrong position is stored in the wrong field. _localFieldCount tells ViewDataBinding how many
   * observable fields to track, and the subclass passes 0.
   */
  protected FragmentTablelightWicomMusicRhythmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addMusic, ImageView addMusic2, TextView importMusicsBt,
      ImageView layoutMusicBg, LinearLayout layoutSensitivity, LinearLayout llRhythm,
      SwitchRhytmEffectView musicEffect, View musicLines, SwitchRhytmModeView musicModes,
      RecyclerView musicRecycleView, ConstraintLayout musicSource, RelativeLayout musicWave,
      Button nextBt, RelativeLayout notPlayListLayout, Button playBt,
      RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
      RelativeLayout playContentTop, RelativeLayout playContentTop2,
      RelativeLayout playListLayout, Button playMode, Button playMore, Button previousBt,
      ImageView radioMicrophone, LinearLayout radioMicrophoneView, ImageView radioMusicfile,
      LinearLayout radioMusicfileView, TextView rhythmHint, IndicatorSeekBar sensitivitySeekbar,
      SyncRhythmView syncRhythmView, TextView tvRadioMicrophone, TextView tvRadioMusicfile,
      TextView tvRhythmicCues, Space viewSpace, WaveformSeekBar waveformSeekBar) {
    // Must run first so the base class holds the root and component before any field is set.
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

  /**
   * Inflates the layout with the default component. When attachToRoot is true, LayoutInflater adds
   * the new hierarchy to root; when it is false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentTablelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTablelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflation and turns the result into a binding. The cast to this
    // type relies on the layout id naming this same layout.
    return ViewDataBinding.<FragmentTablelightWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_tablelight_wicom_music_rhythm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTablelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is detached and must be added to a container by
    // the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTablelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no layout parameters come from a parent.
    return ViewDataBinding.<FragmentTablelightWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_tablelight_wicom_music_rhythm, null, false, component);
  }

  /**
   * Wraps an already inflated root of this layout instead of inflating a new one. It uses the
   * default component like the inflate overloads.
   */
  public static FragmentTablelightWicomMusicRhythmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTablelightWicomMusicRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of fragment_tablelight_wicom_music_rhythm, so the binding
    // found for that layout id is of this type.
    return (FragmentTablelightWicomMusicRhythmBinding)bind(component, view, R.layout.fragment_tablelight_wicom_music_rhythm);
  }
}
