/*
 * Gives typed access to the views of the fragment_wicom_music_rhythm layout, plus static factories
 * that build that access either by inflating the layout or by attaching to a view already inflated
 * from it. The inflate and bind overloads without a component argument fetch DataBindingUtil's
 * default component and pass it to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. Every view field is
 * final and set once by the protected constructor, which a subclass calls with views it has
 * already located in the hierarchy.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

/**
 * Abstract, so the concrete subclass decides how the views are found; callers get instances from
 * the static inflate and bind methods rather than from the protected constructor.
 */
public abstract class FragmentWicomMusicRhythmBinding extends ViewDataBinding {
  /**
   * addMusic and addMusic2 are two distinct image views that the subclass fills from different
   * positions, so code that changes one leaves the other untouched.
   */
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
  public final SwitchRhytmEffectView musicEffect;

  /**
   * Typed as plain View, so only View methods are usable without a cast.
   */
  @NonNull
  public final View musicLines;

  @NonNull
  public final SwitchRhytmModeView musicModes;

  @NonNull
  public final RecyclerView musicRecycleView;

  @NonNull
  public final RelativeLayout musicSource;

  @NonNull
  public final RelativeLayout musicWave;

  @NonNull
  public final Button nextBt;

  @NonNull
  public final RelativeLayout notPlayListLayout;

  @NonNull
  public final Button playBt;

  /**
   * The top and bottom play containers come in two sets, one with the 2 suffix; each field is its
   * own view, and showing or hiding one set has no effect on the other.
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
  public final RelativeLayout radioMicrophoneView;

  @NonNull
  public final ImageView radioMusicfile;

  @NonNull
  public final RelativeLayout radioMusicfileView;

  @NonNull
  public final TextView rhythmHint;

  /**
   * sensitivitySeekbar is a standard SeekBar, separate from the custom waveformSeekBar declared
   * below.
   */
  @NonNull
  public final SeekBar sensitivitySeekbar;

  @NonNull
  public final TextView tvRadioMicrophone;

  @NonNull
  public final TextView tvRadioMusicfile;

  @NonNull
  public final Space viewSpace;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and each view argument is stored
   * unchanged in the field of the same name. Adding a view therefore means a new parameter here
   * and a matching argument at every subclass call, in this exact order.
   */
  protected FragmentWicomMusicRhythmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addMusic, ImageView addMusic2, TextView importMusicsBt,
      ImageView layoutMusicBg, LinearLayout layoutSensitivity, SwitchRhytmEffectView musicEffect,
      View musicLines, SwitchRhytmModeView musicModes, RecyclerView musicRecycleView,
      RelativeLayout musicSource, RelativeLayout musicWave, Button nextBt,
      RelativeLayout notPlayListLayout, Button playBt, RelativeLayout playContentBottom,
      RelativeLayout playContentBottom2, RelativeLayout playContentTop,
      RelativeLayout playContentTop2, RelativeLayout playListLayout, Button playMode,
      Button playMore, Button previousBt, ImageView radioMicrophone,
      RelativeLayout radioMicrophoneView, ImageView radioMusicfile,
      RelativeLayout radioMusicfileView, TextView rhythmHint, SeekBar sensitivitySeekbar,
      TextView tvRadioMicrophone, TextView tvRadioMusicfile, Space viewSpace,
      WaveformSeekBar waveformSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMusic = addMusic;
    this.addMusic2 = addMusic2;
    this.importMusicsBt = importMusicsBt;
    this.layoutMusicBg = layoutMusicBg;
    this.layoutSensitivity = layoutSensitivity;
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
    this.tvRadioMicrophone = tvRadioMicrophone;
    this.tvRadioMusicfile = tvRadioMusicfile;
    this.viewSpace = viewSpace;
    this.waveformSeekBar = waveformSeekBar;
  }

  @NonNull
  public static FragmentWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which is null unless the
    // app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true the inflated hierarchy is added to
    // root; when false a non-null root only supplies layout parameters.
    return ViewDataBinding.<FragmentWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_wicom_music_rhythm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated root gets no layout parameters from a container
    // and is attached nowhere; the caller must add it to a parent itself.
    return ViewDataBinding.<FragmentWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_wicom_music_rhythm, null, false, component);
  }

  public static FragmentWicomMusicRhythmBinding bind(@NonNull View view) {
    // The view is expected to come from the fragment_wicom_music_rhythm layout, since the layout
    // id is what ViewDataBinding.bind is given to match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWicomMusicRhythmBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base binding type, so the result is cast to this class.
    return (FragmentWicomMusicRhythmBinding)bind(component, view, R.layout.fragment_wicom_music_rhythm);
  }
}
