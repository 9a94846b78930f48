/*
 * Holds typed references to the 34 views of the fragment_panellight_telink_rhythm layout. These
 * cover a mode switch, microphone and music-file source choices, an effect switch, a play list
 * with transport buttons, a sensitivity seek bar, a waveform seek bar and a rhythm sync view. The
 * static inflate methods inflate that layout, and the bind methods wrap a view that is already
 * inflated. The overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one. Each path ends in ViewDataBinding, which builds the concrete subclass
 * and sets every final field once through the protected constructor.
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

public abstract class FragmentPanellightTelinkRhythmBinding extends ViewDataBinding {
  /**
   * addMusic is the view with id add_music, and addMusic2 is the one with id add_music_2. They are
   * two separate ImageViews, so a handler set on one does not reach the other.
   */
  @NonNull
  public final ImageView addMusic;

  @NonNull
  public final ImageView addMusic2;

  /**
   * importMusicsBt is a TextView, not a Button, even though it sits among the button fields.
   */
  @NonNull
  public final TextView importMusicsBt;

  /**
   * Despite its name, layoutMusicBg is an ImageView, not a container, so it cannot hold child
   * views.
   */
  @NonNull
  public final ImageView layoutMusicBg;

  @NonNull
  public final LinearLayout layoutSensitivity;

  @NonNull
  public final LinearLayout llRhythm;

  @NonNull
  public final SwitchRhytmEffectView musicEffect;

  /**
   * musicLines is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View musicLines;

  @NonNull
  public final SwitchRhytmModeView musicModes;

  /**
   * The field name follows the id music_recycleView, keeping its spelling.
   */
  @NonNull
  public final RecyclerView musicRecycleView;

  /**
   * musicSource is the ConstraintLayout whose id comes third in the implementation's slot table.
   */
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
   * IndicatorSeekBar comes from the com.warkiz.widget library, not from this app's widget package,
   * so its listener types are that library's own.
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
   * viewSpace is an android.widget.Space, which takes up layout room but draws nothing.
   */
  @NonNull
  public final Space viewSpace;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Parameters follow the same alphabetical order as the fields, and the subclass must pass views
   * in exactly this order. playContentBottom, playContentBottom2, playContentTop, playContentTop2
   * and playListLayout are five RelativeLayouts in a row, so swapping two of them still compiles
   * but binds the wrong view.
   */
  protected FragmentPanellightTelinkRhythmBinding(Object _bindingComponent, View _root,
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
  public static FragmentPanellightTelinkRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing DataBindingUtil's default component makes this three-argument call behave like the
    // four-argument one when no component is set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPanellightTelinkRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // LayoutInflater does the inflating. With attachToParent false, the new root is not added to
    // parent, but parent still supplies its layout parameters. With a null parent, no parent
    // layout parameters are applied.
    return ViewDataBinding.<FragmentPanellightTelinkRhythmBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_rhythm, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPanellightTelinkRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component, so the root ends up with
    // no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPanellightTelinkRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root carries no parent layout parameters until the caller adds
    // it to a container.
    return ViewDataBinding.<FragmentPanellightTelinkRhythmBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_rhythm, null, false, component);
  }

  public static FragmentPanellightTelinkRhythmBinding bind(@NonNull View view) {
    // Uses the default component, just as the inflate overloads without a component do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightTelinkRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class for that layout. The cast only
    // succeeds when the view came from fragment_panellight_telink_rhythm.
    return (FragmentPanellightTelinkRhythmBinding)bind(component, view, R.layout.fragment_panellight_telink_rhythm);
  }
}
