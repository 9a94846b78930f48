/*
 * Exposes the views of the fragment_bulbligjht_wifi_music_rhythm layout as typed public final
 * fields, so callers reach the buttons, seek bars, lists and custom rhythm widgets without
 * findViewById lookups. Callers get an instance in one of two ways: one of the static inflate
 * methods inflates the layout, or bind wraps a view that was already inflated from it. Both routes
 * go through ViewDataBinding with this layout id, and both end in the protected constructor, which
 * receives the views already found. That constructor only stores references, so each field is
 * assigned once and never changes, while the views stay owned by the inflated hierarchy.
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

public abstract class FragmentBulbligjhtWifiMusicRhythmBinding extends ViewDataBinding {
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
   * Takes the binding component, the root view and the count of observed local fields, then one
   * argument per view in the same order as the field declarations. Callers must keep that order
   * exactly: several parameters share a type, such as addMusic and addMusic2 or the four
   * playContent layouts, so swapping two of them would still compile but would attach each field
   * to the other view.
   */
  protected FragmentBulbligjhtWifiMusicRhythmBinding(Object _bindingComponent, View _root,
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
      TextView tvRadioMicrophone, TextView tvRadioMusicfile, TextView tvRhythmicCues, Space viewSpace,
      WaveformSeekBar waveformSeekBar) {
    // ViewDataBinding is initialised before any view field is set; because every field below is
    // final, each one must be assigned exactly once in this constructor.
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
   * Uses whatever default component DataBindingUtil currently holds and delegates to the
   * four-argument inflate, so the layout id stays defined in one place.
   */
  @NonNull
  public static FragmentBulbligjhtWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.fragment_bulbligjht_wifi_music_rhythm and returns its
   * binding; root supplies layout parameters and receives the new views as children only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static FragmentBulbligjhtWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulbligjhtWifiMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_bulbligjht_wifi_music_rhythm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: delegates with the default component to the two-argument form, which
   * passes a null root and attachToRoot false, so the caller must attach the returned root view
   * itself.
   */
  @NonNull
  public static FragmentBulbligjhtWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument inflate with root fixed to null and attachToRoot fixed to false, so
   * the root's layout parameters are not resolved against any parent.
   */
  @NonNull
  @Deprecated
  public static FragmentBulbligjhtWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBulbligjhtWifiMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_bulbligjht_wifi_music_rhythm, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static FragmentBulbligjhtWifiMusicRhythmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind keyed by this layout id and casts the result; the cast holds
   * because the lookup uses the same layout id that this class is bound to.
   */
  @Deprecated
  public static FragmentBulbligjhtWifiMusicRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBulbligjhtWifiMusicRhythmBinding)bind(component, view, R.layout.fragment_bulbligjht_wifi_music_rhythm);
  }
}
