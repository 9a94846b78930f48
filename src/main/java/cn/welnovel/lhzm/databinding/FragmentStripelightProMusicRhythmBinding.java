/*
 * Gives typed access to the views of the fragment_stripelight_pro_music_rhythm layout and provides
 * the static factories that create a binding for it. A caller either inflates the layout through
 * an inflate overload or wraps an already inflated view tree with bind. Both routes end in the
 * data binding library, which returns a concrete subclass; that subclass finds the views and
 * passes them to the protected constructor. Each field is final and set once, so a binding
 * instance keeps referring to the views of the single tree it was made from.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmModeSwitchView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeViewV2;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Abstract, so an instance can only come from a subclass that locates the views; callers obtain
 * one through the static inflate or bind methods rather than a constructor.
 */
public abstract class FragmentStripelightProMusicRhythmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addMusic;

  @NonNull
  public final ImageView addMusic2;

  @NonNull
  public final TextView importMusicsBt;

  @NonNull
  public final LinearLayout layoutSensitivity;

  /**
   * Declared as a plain View, so only View methods are reachable through this field without a
   * cast.
   */
  @NonNull
  public final View musicLines;

  /**
   * Custom widget type from this app; the subclass casts the located view to this exact class, so
   * changing the widget class in the layout also requires changing this type.
   */
  @NonNull
  public final SwitchRhytmModeViewV2 musicModes;

  @NonNull
  public final RecyclerView musicRecycleView;

  @NonNull
  public final RelativeLayout musicSource;

  @NonNull
  public final LinearLayout musicWave;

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
  public final RelativeLayout radioMicrophoneView;

  @NonNull
  public final ImageView radioMusicfile;

  @NonNull
  public final RelativeLayout radioMusicfileView;

  @NonNull
  public final TextView rhythmHint;

  @NonNull
  public final RhythmModeSwitchView rhythmModeSwitchView;

  /**
   * IndicatorSeekBar comes from the com.warkiz library rather than the platform, so its listener
   * and range methods follow that library's API.
   */
  @NonNull
  public final IndicatorSeekBar sensitivitySeekbar;

  @NonNull
  public final SyncRhythmView syncRhythmView;

  @NonNull
  public final TextView tvRhythmicCues;

  @NonNull
  public final View viewSpace;

  /**
   * WaveformSeekBar lives in the widget.music package, apart from the other custom widgets.
   */
  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * Stores each view handed over by the subclass. The parameter order must match the subclass's
   * argument list exactly: several parameters share a type, such as the many RelativeLayout and
   * Button ones, so a reordering would assign views to the wrong fields silently instead of
   * failing to compile. _localFieldCount is passed to ViewDataBinding as the number of observable
   * fields to track.
   */
  protected FragmentStripelightProMusicRhythmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addMusic, ImageView addMusic2, TextView importMusicsBt,
      LinearLayout layoutSensitivity, View musicLines, SwitchRhytmModeViewV2 musicModes,
      RecyclerView musicRecycleView, RelativeLayout musicSource, LinearLayout musicWave,
      Button nextBt, RelativeLayout notPlayListLayout, Button playBt, RelativeLayout playContentBottom,
      RelativeLayout playContentBottom2, RelativeLayout playContentTop, RelativeLayout playContentTop2,
      RelativeLayout playListLayout, Button playMode, Button playMore, Button previousBt,
      ImageView radioMicrophone, RelativeLayout radioMicrophoneView, ImageView radioMusicfile,
      RelativeLayout radioMusicfileView, TextView rhythmHint, RhythmModeSwitchView rhythmModeSwitchView,
      IndicatorSeekBar sensitivitySeekbar, SyncRhythmView syncRhythmView, TextView tvRhythmicCues,
      View viewSpace, WaveformSeekBar waveformSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMusic = addMusic;
    this.addMusic2 = addMusic2;
    this.importMusicsBt = importMusicsBt;
    this.layoutSensitivity = layoutSensitivity;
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
    this.rhythmModeSwitchView = rhythmModeSwitchView;
    this.sensitivitySeekbar = sensitivitySeekbar;
    this.syncRhythmView = syncRhythmView;
    this.tvRhythmicCues = tvRhythmicCues;
    this.viewSpace = viewSpace;
    this.waveformSeekBar = waveformSeekBar;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters. With true, LayoutInflater also adds the inflated tree to root.
   */
  @NonNull
  public static FragmentStripelightProMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that passes the given component through to inflateInternal, keyed by this
   * layout's id; the generic argument fixes the returned type.
   */
  @NonNull
  @Deprecated
  public static FragmentStripelightProMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightProMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_stripelight_pro_music_rhythm, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which is the same as passing a null root and attachToRoot false, as
   * the overload it delegates to shows.
   */
  @NonNull
  public static FragmentStripelightProMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Calls inflateInternal with a null root and attachToRoot false, so the returned binding's root
   * is detached and has no parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentStripelightProMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightProMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_stripelight_pro_music_rhythm, null, false, component);
  }

  /**
   * Wraps a view tree that already exists, using the default component; the lookup is keyed by
   * this layout's id.
   */
  @NonNull
  public static FragmentStripelightProMusicRhythmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightProMusicRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the library returning this class's subtype for the
    // fragment_stripelight_pro_music_rhythm layout id.
    return (FragmentStripelightProMusicRhythmBinding)bind(component, view, R.layout.fragment_stripelight_pro_music_rhythm);
  }
}
