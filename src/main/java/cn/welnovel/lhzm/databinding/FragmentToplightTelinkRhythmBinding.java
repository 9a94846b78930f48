/*
 * Gives typed access to the views of the fragment_toplight_telink_rhythm layout. The static
 * inflate and bind methods hand the layout id to ViewDataBinding. The concrete binding then passes
 * each located view into the protected constructor, which stores it in a public final field that
 * callers use with no findViewById lookups. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, so every path ends at
 * inflateInternal or bind. The class declares no binding variables.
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
 * Abstract so a layout-specific subclass supplies the id table and the rebinding cycle; callers
 * receive instances as this type, from inflate or bind.
 */
public abstract class FragmentToplightTelinkRhythmBinding extends ViewDataBinding {
  /**
   * addMusic and addMusic2 are distinct views with ids add_music and add_music_2. The
   * playContentTop and playContentBottom views and their _2 twins are likewise separate, so
   * changing one member of a pair leaves the other as it was.
   */
  public final ImageView addMusic;

  public final ImageView addMusic2;

  public final TextView importMusicsBt;

  public final ImageView layoutMusicBg;

  public final LinearLayout layoutSensitivity;

  public final LinearLayout llRhythm;

  public final SwitchRhytmEffectView musicEffect;

  public final View musicLines;

  public final SwitchRhytmModeView musicModes;

  public final RecyclerView musicRecycleView;

  public final ConstraintLayout musicSource;

  public final RelativeLayout musicWave;

  public final Button nextBt;

  public final RelativeLayout notPlayListLayout;

  public final Button playBt;

  public final RelativeLayout playContentBottom;

  public final RelativeLayout playContentBottom2;

  public final RelativeLayout playContentTop;

  public final RelativeLayout playContentTop2;

  public final RelativeLayout playListLayout;

  public final Button playMode;

  public final Button playMore;

  public final Button previousBt;

  public final ImageView radioMicrophone;

  public final LinearLayout radioMicrophoneView;

  public final ImageView radioMusicfile;

  public final LinearLayout radioMusicfileView;

  public final TextView rhythmHint;

  public final IndicatorSeekBar sensitivitySeekbar;

  public final SyncRhythmView syncRhythmView;

  public final TextView tvRadioMicrophone;

  public final TextView tvRadioMusicfile;

  public final TextView tvRhythmicCues;

  public final Space viewSpace;

  public final WaveformSeekBar waveformSeekBar;

  /**
   * Stores each argument unchanged in the field of the same name. The subclass passes the views in
   * exactly this parameter order, so adding, removing or reordering a view here means editing its
   * cast list to match. _localFieldCount is the number of observed fields, and the subclass passes
   * 0.
   */
  protected FragmentToplightTelinkRhythmBinding(Object _bindingComponent, View _root,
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
   * Uses the default component; parent supplies the root's layout params, and when attachToParent
   * is true the root is also added to it.
   */
  public static FragmentToplightTelinkRhythmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightTelinkRhythmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // inflateInternal inflates this layout id through DataBindingUtil and returns the binding the
    // library builds for that id.
    return ViewDataBinding.<FragmentToplightTelinkRhythmBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_rhythm, parent, attachToParent, component);
  }

  /**
   * No parent and no attaching, so the root carries no container layout params until it is added
   * somewhere.
   */
  public static FragmentToplightTelinkRhythmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightTelinkRhythmBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentToplightTelinkRhythmBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_rhythm, null, false, component);
  }

  public static FragmentToplightTelinkRhythmBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightTelinkRhythmBinding bind(View view, Object component) {
    // The library picks the binding class from the layout id and the result is cast to this type,
    // so the view is expected to be the root of this layout.
    return (FragmentToplightTelinkRhythmBinding)bind(component, view, R.layout.fragment_toplight_telink_rhythm);
  }
}
