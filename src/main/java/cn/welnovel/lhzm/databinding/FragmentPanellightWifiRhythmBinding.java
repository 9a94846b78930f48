/*
 * Gives typed access to the views of the fragment_panellight_wifi_rhythm layout, along with the
 * static entry points that create or attach to it. Callers either inflate a new tree through an
 * inflate overload or wrap an existing view through bind. Both paths go through ViewDataBinding,
 * which returns a concrete subclass whose constructor fills every public view field once. Each
 * overload without a component argument supplies DataBindingUtil's default component and forwards
 * to the deprecated overload that takes one.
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
 * The class is abstract so that a subclass locates the views. Apart from storing those references,
 * it only routes factory calls to one shared layout id.
 */
public abstract class FragmentPanellightWifiRhythmBinding extends ViewDataBinding {
    /**
     * Each field is final and is assigned exactly once in the constructor below. The fields are
     * public so callers can use views directly instead of looking them up by id.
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
    public final LinearLayout llRhythm;
    @NonNull
    public final SwitchRhytmEffectView musicEffect;
    /**
     * Unlike its neighbours, this field is typed only as View, so only the base View methods are
     * available through it.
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
   * The parameters arrive in alphabetical order of field name, not layout order, and a subclass
   * must pass each view in exactly this position. Swapping two arguments of the same type, such as
   * playContentTop and playContentTop2, would still compile but would wire the wrong view to the
   * field.
   */
  protected FragmentPanellightWifiRhythmBinding(Object _bindingComponent, android.view.View _root,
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
    // _localFieldCount tells ViewDataBinding how many observable local fields to track. The
    // concrete subclass passes 0.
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
   * This overload behaves like the four-argument form with DataBindingUtil's default component.
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentPanellightWifiRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths that take a parent end here. inflateInternal inflates
   * R.layout.fragment_panellight_wifi_rhythm and returns the binding, typed by the generic
   * argument.
   */
  @NonNull
  @Deprecated
  public static FragmentPanellightWifiRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPanellightWifiRhythmBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_rhythm, root, attachToRoot, component);
  }

  /**
   * This overload inflates with no parent, so the root view gets no layout parameters until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentPanellightWifiRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightWifiRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is fixed at null and attach at false, matching the one-argument overload.
    return ViewDataBinding.<FragmentPanellightWifiRhythmBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_rhythm, null, false, component);
  }

  /**
   * This wraps a view that already holds this layout instead of inflating a new one.
   */
  public static FragmentPanellightWifiRhythmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightWifiRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This delegates to ViewDataBinding.bind with the same layout id and casts the result. The
    // cast holds only when the view came from that layout.
    return (FragmentPanellightWifiRhythmBinding)bind(component, view, R.layout.fragment_panellight_wifi_rhythm);
  }
}
