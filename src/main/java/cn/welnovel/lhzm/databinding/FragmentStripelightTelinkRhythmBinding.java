/*
 * Exposes every view of the fragment_stripelight_telink_rhythm layout as a typed final field and
 * provides the inflate and bind factories for that layout. A caller gets an instance either by
 * inflating the layout or by binding an existing root view. A concrete subclass then finds the
 * views and passes all thirty-five to the protected constructor, which stores them. The fields mix
 * platform widgets, RecyclerView, ConstraintLayout, the library IndicatorSeekBar and the app's own
 * view types. Code using a field gets that type's API directly, without a findViewById call or a
 * cast.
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

public abstract class FragmentStripelightTelinkRhythmBinding extends ViewDataBinding {
  /**
   * addMusic and addMusic2 are separate ImageViews, so any change applied to one is not mirrored
   * on the other unless the caller does both.
   */
  @NonNull
  public final ImageView addMusic;

  @NonNull
  public final ImageView addMusic2;

  /**
   * Declared as TextView even though the name ends in Bt, so only TextView methods are available
   * without a cast.
   */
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
   * Typed as plain View, so only the base View API is reachable through this field.
   */
  @NonNull
  public final View musicLines;

  @NonNull
  public final SwitchRhytmModeView musicModes;

  /**
   * A RecyclerView shows no items until a layout manager and an adapter are set. This binding sets
   * neither, so the caller must do both.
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
   * The Top/Bottom fields and their 2 counterparts are four distinct RelativeLayouts, each
   * referenced separately.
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

  /**
   * The microphone and music-file entries each come as an ImageView, a LinearLayout container and
   * a TextView label. Keep the matching fields together when editing one of them.
   */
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
   * IndicatorSeekBar comes from the com.warkiz widget library, not from the platform SeekBar, so
   * its listener and value API differ from android.widget.SeekBar.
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
   * A Space takes up layout room but draws nothing.
   */
  @NonNull
  public final Space viewSpace;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  /**
   * The parameters are in alphabetical field order. The subclass's super call must use the same
   * order, or views of the same type, such as the many RelativeLayouts and Buttons, would silently
   * land in the wrong fields.
   */
  protected FragmentStripelightTelinkRhythmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addMusic, ImageView addMusic2, TextView importMusicsBt,
      ImageView layoutMusicBg, LinearLayout layoutSensitivity, LinearLayout llRhythm,
      SwitchRhytmEffectView musicEffect, View musicLines, SwitchRhytmModeView musicModes,
      RecyclerView musicRecycleView, ConstraintLayout musicSource, RelativeLayout musicWave,
      Button nextBt, RelativeLayout notPlayListLayout, Button playBt,
      RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
      RelativeLayout playContentTop, RelativeLayout playContentTop2, RelativeLayout playListLayout,
      Button playMode, Button playMore, Button previousBt, ImageView radioMicrophone,
      LinearLayout radioMicrophoneView, ImageView radioMusicfile,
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
  public static FragmentStripelightTelinkRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root. root also supplies layout
    // parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which resource is inflated. inflateInternal returns the concrete binding
    // for it.
    return ViewDataBinding.<FragmentStripelightTelinkRhythmBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_rhythm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStripelightTelinkRhythmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller places the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkRhythmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same path as the four-argument form, with root null and attachToRoot false.
    return ViewDataBinding.<FragmentStripelightTelinkRhythmBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_rhythm, null, false, component);
  }

  public static FragmentStripelightTelinkRhythmBinding bind(@NonNull View view) {
    // Uses the default component, so callers need only the root view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripelightTelinkRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout, and the looked-up binding is
    // cast to this type.
    return (FragmentStripelightTelinkRhythmBinding)bind(component, view, R.layout.fragment_stripelight_telink_rhythm);
  }
}
